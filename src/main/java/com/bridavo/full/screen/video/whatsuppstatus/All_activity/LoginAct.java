/*
 * Collects a mobile number and an email, checks them, and on confirmation stores them with an
 * "active" flag in the "MyPref" preferences before opening MainActivity. The verify button
 * validates the input, then showConfirmDialog asks the user to accept the number. Only the
 * dialog's confirm button writes preferences, and only when the network is available.
 * FirstActivity reads "active" to skip this screen on later starts.
 */
package com.bridavo.full.screen.video.whatsuppstatus.All_activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bridavo.full.screen.video.whatsuppstatus.Model_cls.CoinStore;
import com.bridavo.full.screen.video.whatsuppstatus.R;

public class LoginAct extends AppCompatActivity {
    SharedPreferences prefs;
    EditText mobileEdit;
    EditText emailEdit;
    Button verifyButton;
    /**
     * Set on each verify tap and read later by the confirm button, so the saved values are those
     * from the last tap.
     */
    String mobile, email;
    private Activity activity;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        activity = this;
        prefs = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        mobileEdit = findViewById(R.id.e_num);
        emailEdit = findViewById(R.id.e_email);
        verifyButton = findViewById(R.id.btn_verify);

        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mobile = mobileEdit.getText().toString().trim();
                email = emailEdit.getText().toString().trim();
                if (TextUtils.isEmpty(mobile)) {
                    mobileEdit.setError("Please enter mobile");
                    mobileEdit.requestFocus();
                } else if (TextUtils.isEmpty(email)) {
                    emailEdit.setError("Please enter email");
                    emailEdit.requestFocus();
                } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    emailEdit.setError("Enter a valid email");
                    emailEdit.requestFocus();
                } else {
                    showConfirmDialog(mobile);
                }
            }
        });
    }

    /**
     * number appears only in the dialog text; the confirm button saves the mobile and email fields
     * instead.
     */
    public void showConfirmDialog(final String number) {
        try {
            // The parent is given only for layout params; attachToRoot false leaves it to the
            // dialog to add the view.
            final View viewDialog = LayoutInflater.from(this).inflate(R.layout.confirm_login, (ViewGroup) findViewById(android.R.id.content), false);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(viewDialog);
            final AlertDialog alertDialog = builder.create();
            // The dialog cannot be cancelled, so only its two buttons close it.
            alertDialog.setCancelable(false);
            alertDialog.show();
            final TextView des = viewDialog.findViewById(R.id.tv_Des);
            final Button cancel = viewDialog.findViewById(R.id.bt_cancel);
            final Button confirm = viewDialog.findViewById(R.id.bt_confirm);
            String text = "Your number " + number + " will be used for all the PayTM transactions on " + getResources().getString(R.string.app_name) + ". Please verify your number for this purpose.";
            des.setText(text);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    // Without a network nothing is saved, and the user stays on this screen to try
                    // again.
                    if (CoinStore.isNetworkAvailable(getApplicationContext())) {
                        Intent intent = new Intent(LoginAct.this, MainActivity.class);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("key_mobile", mobile);
                        editor.putString("key_mail", (email));
                        // "active" true makes FirstActivity open OneAct instead of this screen.
                        editor.putBoolean("active", true);
                        editor.apply();
                        startActivity(intent);
                    } else {
                        CoinStore.showNetworkError(activity);
                    }
                }
            });

        } catch (Resources.NotFoundException e) {
            // A missing layout or string resource in the lookups above is only logged.
            e.printStackTrace();
        }

    }
}
