/*
 * Wraps the MediaItemList under the key "downloads". getItems returns null until saveItems has run
 * once, and each save replaces the whole list.
 */
package app.util;

import android.content.Context;

import java.util.ArrayList;

import app.api.model.MediaItem;

/**
 * The videos downloaded to this device, each with its local file in the source tag.
 */
public class DownloadStore {

    private final MediaItemList list;

    public DownloadStore(Context context) {
        list = new MediaItemList(context, "downloads");
    }

    public ArrayList<MediaItem> getItems() {
        return list.read();
    }

    public void saveItems(ArrayList<MediaItem> items) {
        list.write(items);
    }
}
