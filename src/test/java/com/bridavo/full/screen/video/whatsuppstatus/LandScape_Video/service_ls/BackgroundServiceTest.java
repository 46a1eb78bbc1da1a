/*
 * Starts the background sync service under Robolectric against a FakeVideoServer and checks the
 * outcome through a VideoRepository built on the same service context. Each video type should be
 * asked for what changed after its own last update, the synced clips should be stored next to the
 * videos already present, and the service should stop itself. The server is created before the
 * service so the service's requests reach it, and the finally block shuts it down even when an
 * assertion fails.
 */
package com.bridavo.full.screen.video.whatsuppstatus.LandScape_Video.service_ls;

import static com.bridavo.full.screen.video.whatsuppstatus.LandScape_Video.Activity_l.FakeVideoServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.bridavo.full.screen.video.whatsuppstatus.LandScape_Video.Activity_l.FakeVideoServer;
import com.bridavo.full.screen.video.whatsuppstatus.LandScape_Video.Util_l.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.video.status.full.screen.player.common.api.VideoItem;
import app.video.status.full.screen.player.common.repository.VideoRepository;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;

@RunWith(RobolectricTestRunner.class)
public class BackgroundServiceTest {

    /**
     * Collects the titles in list order, so the assertions can use contains() on plain strings
     * instead of matching VideoItem objects.
     */
    private static List<String> titles(List<VideoItem> videos) {
        List<String> titles = new ArrayList<>();
        for (VideoItem v : videos) {
            titles.add(v.getTitle());
        }
        return titles;
    }

    @Test
    public void syncsBothTypesFromTheirLastUpdateThenStops() throws Exception {
        FakeVideoServer server = new FakeVideoServer();
        server.syncTitle = "Fresh clip";
        try {
            BackgroundService service = Robolectric.buildService(BackgroundService.class).create().startCommand(0, 1).get();
            // The test treats the service stopping itself as the end of the sync; reading the
            // repository before that point could miss the clips it stores.
            waitFor(() -> shadowOf(service).isStoppedBySelf());

            VideoRepository repository = new VideoRepository(service);
            assertTrue(titles(repository.getVideos(Constants.GRID_VIDEO_TYPE)).contains("Fresh clip 1"));
            // The grid type must hold both the synced clip and the video it already had, so the
            // sync adds to the stored videos rather than replacing them.
            assertTrue(titles(repository.getVideos(Constants.GRID_VIDEO_TYPE)).contains("Sunset over the sea"));
            assertTrue(titles(repository.getVideos(Constants.LIST_VIDEO_TYPE)).contains("Fresh clip 2"));
            assertEquals(2000000000L, repository.getLastUpdated(Constants.LIST_VIDEO_TYPE));
            // Each type is asked for what changed after its newest shipped video.
            assertEquals(2, server.requests.size());
            for (HttpUrl request : server.requests) {
                assertEquals("/videos/sync", request.encodedPath());
                // Requests for type "1" must carry updated_after 1578096000, and requests for any
                // other type 1578009600.
                assertEquals(request.queryParameter("type").equals("1") ? "1578096000" : "1578009600",
                        request.queryParameter("updated_after"));
            }
        } finally {
            server.stop();
        }
    }
}
