/*
 * Creates an ActivityHelper bound to this activity when it is created and keeps it in a field; no
 * layout or other setup happens here.
 */
package com.bridavo.full.screen.video.whatsuppstatus.All_activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bridavo.full.screen.video.whatsuppstatus.Model_cls.ActivityHelper;

public class ModelHostActivity extends AppCompatActivity {

    ActivityHelper helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        helper = new ActivityHelper(this);
    }
}
