/*
 * Nothing is stored until Save is pressed. The id and image are only displayed, and leaving
 * through the up arrow or Back discards any edit. The up arrow returns with the back_enter and
 * back_exit transitions instead of the default ones.
 */
package com.bridavo.full.screen.video.whatsuppstatus.NewVideo_Digital10_Media.ui.Activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bridavo.full.screen.video.whatsuppstatus.R;
import com.squareup.picasso.Picasso;

import app.util.PrefsHelper;

import es.dmoral.toasty.Toasty;

/**
 * Edits the logged-in user's name. Opened from ProfileFragment with the extras "id", "name" and
 * "image"; Save stores the new name as NAME_USER, where the profile reads it, and closes.
 */
public class EditActivity extends AppCompatActivity {

    private EditText nameInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.edit_title));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ImageView image = findViewById(R.id.image_view_edit_user);
        TextView idText = findViewById(R.id.text_view_edit_id);
        nameInput = findViewById(R.id.edit_text_edit_name);
        Button saveButton = findViewById(R.id.button_edit_save);

        // If the id extra is absent, this shows #0.
        idText.setText("#" + getIntent().getIntExtra("id", 0));
        nameInput.setText(getIntent().getStringExtra("name"));
        String url = getIntent().getStringExtra("image");
        // Null and empty URLs both become a null load. Picasso rejects an empty path with an
        // exception, while a null one just leaves the placeholder drawable shown.
        Picasso.with(this)
                .load(url == null || url.isEmpty() ? null : url)
                .placeholder(R.drawable.profile)
                .error(R.drawable.profile)
                .into(image);

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimmed before storing, so "  abc " is saved as "abc", and an entry of only
                // spaces is saved as an empty string.
                String name = nameInput.getText().toString().trim();
                new PrefsHelper(getApplicationContext()).putString("NAME_USER", name);
                Toasty.success(getApplicationContext(), getString(R.string.edit_saved), Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Runs the base back handling directly, then swaps in the reverse transition
            // animations. These have to be set after the finish to take effect.
            super.onBackPressed();
            overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
