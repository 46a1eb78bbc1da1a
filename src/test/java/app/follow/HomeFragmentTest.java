/*
 * Tests the Latest page, the first page fragment of VideoActivity, against a FeedServer serving
 * one featured slide, twelve categories and three pages of newest-first videos, the third of them
 * empty. kinds reads the fragment's item kinds as a digit string. The tests use it to check
 * paging, retry, the stop on an empty page and the span each row takes once ad rows are mixed in.
 */
package app.follow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.full.screen.video.whatsuppstatus.NewVideo_Digital10_Media.ui.Activities.VideoActivity;
import com.bridavo.full.screen.video.whatsuppstatus.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.api.FeedServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeFragmentTest {

    /**
     * Filled with the page number and the order field, for example page 1 by publishDateTime.
     */
    static final String PAGE = "/video/all/?page=%d&order=%s&language=";
    private FeedServer server;

    @Before
    public void setUp() throws Exception {
        // Granted up front, because VideoActivity is started directly here.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StringBuilder categories = new StringBuilder("[");
        for (int i = 1; i <= 12; i++) {
            categories.append(i > 1 ? "," : "").append("{\"id\":").append(i).append(",\"title\":\"Cat ").append(i).append("\"}");
        }
        server = new FeedServer()
                .json("/featured/all/", "[{\"title\":\"Top pick\",\"status\":" + FeedServer.video(50, "http://127.0.0.1:9/50.mp4") + "}]")
                .json("/category/all/", categories + "]")
                .json(String.format(PAGE, 0, "publishDateTime"), videos(1, 9, true))
                .json(String.format(PAGE, 1, "publishDateTime"), videos(20, 2, false))
                .json(String.format(PAGE, 2, "publishDateTime"), "[]");
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    /** count videos from id first; with an image item among them when asked. */
    static String videos(int first, int count, boolean withImage) {
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < count; i++) {
            json.append(i > 0 ? "," : "").append(FeedServer.video(first + i, "http://127.0.0.1:9/" + (first + i) + ".mp4"));
        }
        // The image entry carries only an id and kind "image", and it goes last in the array.
        return json + (withImage ? ",{\"id\":99,\"kind\":\"image\"}]" : "]");
    }

    static HomeFragment start() {
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class).setup().get();
        // Index 0 of pageFragments is the Latest page.
        return (HomeFragment) activity.pageFragments.get(0);
    }

    static String kinds(HomeFragment home) {
        StringBuilder kinds = new StringBuilder();
        for (int i = 0; i < home.feedItems.size(); i++) {
            // getColumns gives each item's kind, so the string has one digit per item.
            kinds.append(home.feedItems.get(i).getColumns());
        }
        return kinds.toString();
    }

    @Test
    public void latestShowsSlidesCategoriesAndVideosThenPagesAndRetries() throws Exception {
        HomeFragment home = start();
        FeedServer.await(() -> !home.feedItems.isEmpty());
        // Eleven items: one of kind 8, one of kind 1, then nine of kind 2 for the nine videos of
        // page 0. The image entry adds none.
        assertEquals("81222222222", kinds(home));
        assertEquals(11, home.categories.size());
        // Twelve categories were served, yet the list holds eleven and the last slot is null.
        assertNull(home.categories.get(10));

        RecyclerView list = home.getView().findViewById(R.id.recycler_view_status_fragment);
        list.scrollBy(0, 20000);
        // Page 1 adds its two videos, ids 20 and 21, so the count goes from 11 to 13 and the last
        // item is Video 21.
        FeedServer.await(() -> home.feedItems.size() == 13);
        assertEquals("Video 21", home.feedItems.get(12).getTitle());

        home.getView().findViewById(R.id.button_try_again).performClick();
        // The retry reloads from page 0, so that URL has now been asked for twice. The list is
        // rebuilt with the same eleven kinds and the page counter is back at 1.
        FeedServer.await(() -> server.count("GET " + String.format(PAGE, 0, "publishDateTime")) == 2 && !home.feedItems.isEmpty());
        assertEquals("81222222222", kinds(home));
        assertEquals(Integer.valueOf(1), home.pageIndex);
    }

    @Test
    public void pagingStopsOnAnEmptyPage() throws Exception {
        HomeFragment home = start();
        FeedServer.await(() -> !home.feedItems.isEmpty());
        RecyclerView list = home.getView().findViewById(R.id.recycler_view_status_fragment);
        for (int i = 0; i < 3; i++) {
            list.scrollBy(0, 20000);
            // Each round waits until the fragment may load again or page 2 has been asked for.
            // Scrolling back a little lets the next round pass the end once more.
            FeedServer.await(() -> home.canLoadMore || server.count("GET " + String.format(PAGE, 2, "publishDateTime")) == 1);
            list.scrollBy(0, -200);
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The empty page 2 stops paging: it is asked for once however often the list reaches the
        // end, and the list keeps its 13 items.
        assertEquals(1, server.count("GET " + String.format(PAGE, 2, "publishDateTime")));
        assertEquals(Integer.valueOf(2), home.pageIndex);
        assertEquals(13, home.feedItems.size());
    }

    @Test
    public void adRowsFallWhereTheSpanLookupsMakeFullWidthRows() throws Exception {
        // Three rounds: no slide and no categories, no slide only, then both present. Each round
        // starts a fresh activity.
        String[][] headers = {{"/featured/all/", "/category/all/"}, {"/featured/all/"}, {}};
        for (String[] missing : headers) {
            for (String path : missing) {
                server.json(path, "[]");
            }
            HomeFragment home = start();
            FeedServer.await(() -> !home.feedItems.isEmpty());
            home.adsEnabled = true;
            // These settings are changed after the first load, so the retry below builds the list
            // with them.
            home.adInterval = 3;
            long asked = server.count("GET /video/all/");
            home.getView().findViewById(R.id.button_try_again).performClick();
            FeedServer.await(() -> server.count("GET /video/all/") > asked && !home.feedItems.isEmpty());
            GridLayoutManager.SpanSizeLookup spans = home.layoutManager.getSpanSizeLookup();
            int ads = 0;
            for (int i = 0; i < home.feedItems.size(); i++) {
                int kind = home.feedItems.get(i).getColumns();
                ads += kind == 6 ? 1 : 0;
                // Kind 2 rows take one span, and every other row, ads included, takes two, the
                // full width.
                assertEquals("row " + i + " of " + kinds(home), kind == 2 ? 1 : 2, spans.getSpanSize(i));
            }
            // Each round ends with exactly three ad rows of kind 6.
            assertEquals(3, ads);
        }
    }
}
