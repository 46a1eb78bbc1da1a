/*
 * A thin wrapper over the private MyPref preferences file, opened through the application context
 * so the helper does not hold on to an activity.
 */
package com.bridavo.full.screen.video.whatsuppstatus.Model_cls;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's "MyPref" preferences (the profile: name, mbl_new, image_new...).
 */
public class ActivityHelper {

    private final SharedPreferences prefs;

    public ActivityHelper(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
    }

    public String getValue(String key) {
        // A key that is absent reads as an empty string.
        return prefs.getString(key, "");
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }
}
