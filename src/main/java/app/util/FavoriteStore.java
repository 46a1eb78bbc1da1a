/*
 * Follows the same scheme as DownloadStore under the key "favorites", so both lists sit in one
 * file. getFavorites is null until the list is first saved.
 */
package app.util;

import android.content.Context;

import java.util.ArrayList;

import app.api.model.MediaItem;

/**
 * The videos the user liked, in the order they were added.
 */
public class FavoriteStore {

    private final MediaItemList list;

    public FavoriteStore(Context context) {
        list = new MediaItemList(context, "favorites");
    }

    public ArrayList<MediaItem> getFavorites() {
        return list.read();
    }

    public void saveFavorites(ArrayList<MediaItem> items) {
        list.write(items);
    }
}
