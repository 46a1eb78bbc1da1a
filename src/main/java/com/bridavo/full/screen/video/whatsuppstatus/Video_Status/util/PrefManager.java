/*
 * Reads and writes strings in the app's private "PrefData" preferences. Each call fetches them
 * again through AppController and stores them in prefs.
 */
package com.bridavo.full.screen.video.whatsuppstatus.Video_Status.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.bridavo.full.screen.video.whatsuppstatus.Model_cls.AppController;

public class PrefManager {

    public static SharedPreferences prefs;

    public static SharedPreferences getPrefs() {

        prefs = AppController.getInstance().getSharedPreferences("PrefData",
                Context.MODE_PRIVATE);

        return prefs;
    }

    public static String getString(String key) {
        // Returns null when the key was never stored.
        return getPrefs().getString(key, null);
    }

    public static void putString(String key, String value) {
        // apply() writes in the background without reporting failure.
        getPrefs().edit().putString(key, value).apply();
    }
}
