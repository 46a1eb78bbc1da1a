/*
 * Gives every activity that extends it a toolbar up arrow that behaves exactly like the Back
 * button, and leaves all other menu items to the default handling.
 */
package com.bridavo.full.screen.video.whatsuppstatus.LandScape_Video.Activity_l;

import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

/** The toolbar's back arrow acts as Back. */
public class BaseActivity extends AppCompatActivity {

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
