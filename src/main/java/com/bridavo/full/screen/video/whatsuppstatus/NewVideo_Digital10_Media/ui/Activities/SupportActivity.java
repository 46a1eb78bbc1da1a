/*
 * A support form collects a name, an email and a message and sends them to the server through
 * ApiService.sendMessage. FieldWatcher revalidates each field as the user types, and submitForm
 * validates all three again before sending. findViews must run before bindListeners, because the
 * watchers, the button handler and the validators all use the fields it assigns. A ProgressDialog
 * stays up while the request runs. On success a toast appears, the fields are cleared and the
 * activity finishes; an unsuccessful response or a failure shows an error toast and keeps the form
 * open.
 */
package com.bridavo.full.screen.video.whatsuppstatus.NewVideo_Digital10_Media.ui.Activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;
import com.bridavo.full.screen.video.whatsuppstatus.R;

import app.api.ApiClient;
import app.api.ApiService;
import app.api.model.ApiResponse;

import es.dmoral.toasty.Toasty;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SupportActivity extends AppCompatActivity {

    /**
     * These layouts show the error text set by the validators, below each field.
     */
    private TextInputLayout nameLayout, messageLayout, emailLayout;
    private Button sendButton;
    public EditText emailInput, messageInput, nameInput;
    /**
     * Assigned in submitForm and dismissed by whichever Retrofit callback runs.
     */
    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.action_infos));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The order matters: bindListeners attaches watchers to views that findViews must already
        // have found.
        findViews();
        bindListeners();
    }


    public void findViews(){
        emailInput = findViewById(R.id.support_input_email);
        messageInput = findViewById(R.id.support_input_message);
        nameInput = findViewById(R.id.support_input_name);

        emailLayout = findViewById(R.id.support_input_layout_email);
        messageLayout = findViewById(R.id.support_input_layout_message);
        nameLayout = findViewById(R.id.support_input_layout_name);
        sendButton = findViewById(R.id.support_button);
    }

    public void bindListeners(){
        emailInput.addTextChangedListener(new FieldWatcher(emailInput));
        nameInput.addTextChangedListener(new FieldWatcher(nameInput));
        messageInput.addTextChangedListener(new FieldWatcher(messageInput));

        sendButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    submitForm();
                }
            });
    }

    /**
     * One watcher is attached per field. It keeps that field's view so afterTextChanged can choose
     * a validator by view id.
     */
    private class FieldWatcher implements TextWatcher {

            private View view;

            private FieldWatcher(View view) {
                this.view = view;
            }

            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            /**
             * Typing in the name field calls validateName, for example, which can also move focus
             * to that field and show the keyboard.
             */
            public void afterTextChanged(Editable editable) {
                switch (view.getId()) {
                    case R.id.support_input_name:
                        validateName();
                        return;
                    case R.id.support_input_message:
                        validateMessage();
                        return;
                    case R.id.support_input_email:
                        validateEmail();
                        return;
                    default:
                        return;
                }
            }
        }


    public void submitForm() {
        // The || chain stops at the first failure, checking email, then name, then message. If the
        // email is invalid, the name and message are not checked this time, so only the email
        // shows its error and takes focus.
        if (!validateEmail() || !validateName() || !validateMessage()) {
            return;
        }

        // The dialog opens before the asynchronous call starts, and each callback path closes it.
        progressDialog = ProgressDialog.show(this, null, getString(R.string.progress_login));

        ApiClient.getClient().create(ApiService.class)
            .sendMessage(emailInput.getText().toString(), nameInput.getText().toString(), messageInput.getText().toString())
            .enqueue(new Callback<ApiResponse>() {
                    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                        // isSuccessful is true for HTTP 2xx codes. Any other status takes the
                        // error toast branch, though the server did answer.
                        if (response.isSuccessful()) {
                            Toasty.success(
                                getApplicationContext(),
                                getResources().getString(R.string.message_sended),
                                Toast.LENGTH_SHORT)
                                .show();

                            // Setting the text to empty fires each FieldWatcher, so the validators
                            // run on the empty fields just before finish().
                            emailInput.setText("");
                            messageInput.setText("");
                            nameInput.setText("");
                            finish();
                        } else {
                            Toasty.error(
                                getApplicationContext(),
                                getString(R.string.no_connexion),
                                Toast.LENGTH_SHORT)
                                .show();
                        }
                        // Dismissed after both branches, so the dialog closes on success as well
                        // as on an error status.
                        progressDialog.dismiss();
                    }

                    public void onFailure(Call<ApiResponse> call, Throwable t) {
                        progressDialog.dismiss();
                        Toasty.error(
                            getApplicationContext(),
                            getString(R.string.no_connexion),
                            Toast.LENGTH_SHORT)
                            .show();
                    }
                });
    }

    public boolean validateEmail() {
        String email = emailInput.getText().toString().trim();

        // The text is trimmed before matching against Patterns.EMAIL_ADDRESS, so surrounding
        // spaces alone do not make an address invalid.
        if (email.isEmpty() || !isValidEmail(email)) {
            emailLayout.setError(getString(R.string.error_mail_valide));
            focusView(emailInput);
            return false;
        } else {
            // Disabling the error clears the message the layout shows for this field.
            emailLayout.setErrorEnabled(false);
        }

        return true;
    }

    public boolean validateName() {
        // The emptiness test uses trimmed text, but the length test uses raw text. So "   " fails
        // as empty, while "  ab" passes because its raw length is 4.
        if (nameInput.getText().toString().trim().isEmpty() || nameInput.getText().length() < 3) {
            nameLayout.setError(getString(R.string.error_short_value));
            focusView(nameInput);
            return false;
        } else {
            nameLayout.setErrorEnabled(false);
        }

        return true;
    }

    public boolean validateMessage() {
        // This uses the same rule as the name field: blank after trimming, or fewer than 3 raw
        // characters, fails.
        if (messageInput.getText().toString().trim().isEmpty() || messageInput.getText().length() < 3) {
            messageLayout.setError(getString(R.string.error_short_value));
            focusView(messageInput);
            return false;
        } else {
            messageLayout.setErrorEnabled(false);
        }

        return true;
    }

    private static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * The keyboard is forced visible only if the field actually took focus.
     */
    private void focusView(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    public void onBackPressed() {
        super.onBackPressed();
        // The back transition plays when the activity closes through the back key.
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow closes the activity the same way as the back key, with
                // the same transition.
                super.onBackPressed();
                overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
