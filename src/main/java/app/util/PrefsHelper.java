/*
 * Reads and writes string settings by key in the "app_prefs" preferences. Every instance opens the
 * same file, so values written through one are seen by all.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's string settings (LANGUAGE_DEFAULT, SUBSCRIBED, LOGGED, ID_USER...), kept in one
 * private preferences file.
 */
public class PrefsHelper {

    private static final String FILE = "app_prefs";

    private final SharedPreferences preferences;

    public PrefsHelper(Context context) {
        preferences = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** The stored value, or "" when the key was never set. */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        // apply writes in the background. A null value removes the key, so the next getString
        // returns "".
        preferences.edit().putString(key, value).apply();
    }
}
