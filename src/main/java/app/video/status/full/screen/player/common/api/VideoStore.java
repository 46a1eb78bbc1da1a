/*
 * Keeps one process-wide list of VideoItems behind a lazily created singleton; getInstance is
 * synchronized so only one store is ever made.
 */
package app.video.status.full.screen.player.common.api;

import java.util.ArrayList;

/** Holds the list of videos last shown by a search, for the app's whole run. */
public class VideoStore {

    private static VideoStore instance;

    private final ArrayList<VideoItem> videos = new ArrayList<>();

    public static synchronized VideoStore getInstance() {
        if (instance == null) {
            instance = new VideoStore();
        }
        return instance;
    }

    /**
     * Copies the given list's elements into the store's own list, so later changes to the caller's
     * list do not reach the store.
     */
    public void setVideos(ArrayList<VideoItem> list) {
        videos.clear();
        videos.addAll(list);
    }
}
