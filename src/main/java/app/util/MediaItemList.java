/*
 * Reads and writes a whole list of videos as one JSON string, using Gson in both directions.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import app.api.model.MediaItem;

/**
 * A list of videos saved as JSON under one key of a private preferences file; the stores above
 * share it.
 */
class MediaItemList {

    private final SharedPreferences preferences;
    private final String key;

    MediaItemList(Context context, String key) {
        preferences = context.getSharedPreferences("media_lists", Context.MODE_PRIVATE);
        this.key = key;
    }

    /** The saved list, or null when nothing was ever saved. */
    ArrayList<MediaItem> read() {
        String json = preferences.getString(key, null);
        if (json == null) {
            return null;
        }
        // The TypeToken keeps the element type, so Gson builds MediaItem objects rather than maps.
        // A saved empty list reads back empty, unlike the never-saved null.
        return new Gson().fromJson(json, new TypeToken<ArrayList<MediaItem>>() { }.getType());
    }

    void write(ArrayList<MediaItem> items) {
        // apply updates memory at once and the disk later, so a read right after a write sees the
        // new list. Writing null stores "null", which reads back as null.
        preferences.edit().putString(key, new Gson().toJson(items)).apply();
    }
}
