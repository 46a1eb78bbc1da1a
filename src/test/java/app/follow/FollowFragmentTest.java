/*
 * Drives FollowFragment against a FeedServer. setUp serves two followed users and stores a
 * logged-in user 7 with language 2, which end up in the paged video query. The tests cover paging,
 * the empty and error panels, a failing users call and scrolling while a retry waits.
 */
package app.follow;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bridavo.full.screen.video.whatsuppstatus.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.api.FeedServer;
import app.util.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FollowFragmentTest {

    private FeedServer server;

    @Before
    public void setUp() throws Exception {
        server = new FeedServer().json("/user/following/", "[{\"id\":3,\"name\":\"Ravi\"},{\"id\":4,\"name\":\"Mina\"}]");
        PrefsHelper prefs = new PrefsHelper(RuntimeEnvironment.getApplication());
        prefs.putString("LOGGED", "TRUE");
        prefs.putString("ID_USER", "7");
        // These three values show up as user=7 and language=2 in the registered query strings.
        prefs.putString("LANGUAGE_DEFAULT", "2");
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void aRowOfFollowedUsersThenTheirVideosPageByPage() throws Exception {
        server.json("/video/following/?page=0&language=2&user=7", FragmentHost.videos(1, 10))
                .json("/video/following/?page=1&language=2&user=7", FragmentHost.videos(11, 3));
        FollowFragment fragment = new FollowFragment();
        AppCompatActivity activity = FragmentHost.show(fragment);
        // Ten videos plus one leading row of kind 7 give 11 items.
        FeedServer.await(() -> fragment.items.size() == 11);
        assertEquals(7, fragment.items.get(0).getColumns());
        assertEquals(2, fragment.users.size());

        // Scrolling past the end asks for page 1, whose three videos bring the list to 14 and move
        // the page counter to 2.
        fragment.recyclerView.scrollBy(0, 10000);
        FeedServer.await(() -> fragment.items.size() == 14);
        assertEquals(2, fragment.page.intValue());
    }

    @Test
    public void anEmptyFeedShowsTheEmptyImageAndAnErrorTheErrorPanel() {
        // Stored without a query, so every page of the feed gets this empty answer through the
        // fallback.
        server.json("/video/following/", "[]");
        FollowFragment fragment = new FollowFragment();
        FragmentHost.show(fragment);
        FeedServer.await(() -> fragment.emptyImage.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, fragment.errorLayout.getVisibility());

        // Replaces the empty answer, so the retry gets a 500 and the error panel takes the empty
        // image's place.
        server.status("/video/following/", 500);
        fragment.getView().findViewById(R.id.button_try_again).performClick();
        FeedServer.await(() -> fragment.errorLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, fragment.emptyImage.getVisibility());
    }

    @Test
    public void anErrorOnTheUsersCallStillLoadsTheFeed() {
        server.status("/user/following/", 500).json("/video/following/", FragmentHost.videos(1, 10));
        FollowFragment fragment = new FollowFragment();
        FragmentHost.show(fragment);
        // Ten items, not eleven: with the users call failing no kind-7 row is added, yet the
        // videos still arrive and refreshing stops.
        FeedServer.await(() -> fragment.items.size() == 10 && !fragment.swipeRefresh.isRefreshing());
        assertEquals(View.VISIBLE, fragment.recyclerView.getVisibility());
    }

    @Test
    public void theListScrollsWhileTryAgainWaitsForTheServer() {
        server.json("/video/following/", FragmentHost.videos(1, 10));
        FollowFragment fragment = new FollowFragment();
        FragmentHost.show(fragment);
        FeedServer.await(() -> fragment.items.size() == 11 && fragment.recyclerView.getChildCount() > 0);

        // Delays the users answer by half a second so the retry is still pending while the list
        // scrolls. The item count must settle back at 11 rather than grow.
        server.slow("/user/following/", 500);
        fragment.getView().findViewById(R.id.button_try_again).performClick();
        fragment.recyclerView.scrollBy(0, 3000);
        FeedServer.await(() -> fragment.items.size() == 11);
    }
}
