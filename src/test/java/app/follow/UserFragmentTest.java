/*
 * Robolectric tests for UserFragment showing another user's videos or the logged-in user's own
 * videos, with each request answered by a local FeedServer. The tests cover paging by scrolling,
 * pull to refresh that restarts at page 0, a failing next page, an empty refresh, and a retry
 * after an error. setUp stores ID_USER 7 and LANGUAGE_DEFAULT 2. These values decide which
 * endpoint is used and appear as language=2 in every /video/user/ query.
 */
package app.follow;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UserFragmentTest {

    /**
     * A fresh server for each test, so route overrides and recorded requests do not leak between
     * tests.
     */
    private FeedServer server;

    @Before
    public void setUp() throws Exception {
        server = new FeedServer();
        PrefsHelper prefs = new PrefsHelper(RuntimeEnvironment.getApplication());
        // Matching this id against the fragment's user argument is what separates one's own videos
        // (/video/my/) from another user's (/video/user/).
        prefs.putString("ID_USER", "7");
        prefs.putString("LANGUAGE_DEFAULT", "2");
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    /**
     * Builds a fragment for the given user id with type "user"; the arguments must be set before
     * FragmentHost.show attaches it.
     */
    private UserFragment user(int id) {
        UserFragment fragment = new UserFragment();
        Bundle args = new Bundle();
        args.putInt("user", id);
        args.putString("type", "user");
        fragment.setArguments(args);
        return fragment;
    }

    @Test
    public void anotherUsersVideosPageByPageAndRefresh() throws Exception {
        // Page 0 returns ten items and page 1 two, so a full first page followed by a short second
        // one grows the list from 10 to 12.
        server.json("/video/user/?order=created&language=2&user=9&page=0", FragmentHost.videos(1, 10))
                .json("/video/user/?order=created&language=2&user=9&page=1", FragmentHost.videos(11, 2));
        UserFragment fragment = user(9);
        AppCompatActivity activity = FragmentHost.show(fragment);
        FeedServer.await(() -> fragment.items.size() == 10 && fragment.recyclerView.getVisibility() == View.VISIBLE);

        // Scrolling far past the last row triggers the page=1 request.
        fragment.recyclerView.scrollBy(0, 10000);
        FeedServer.await(() -> fragment.items.size() == 12);

        // pull to refresh starts again from page 0
        server.requests.clear();
        // Calls the listener SwipeRefreshLayout keeps in its private mListener field directly, as
        // a pull gesture would; this depends on that field name.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(fragment.swipeRefresh)).onRefresh();
        FeedServer.await(() -> !fragment.swipeRefresh.isRefreshing());
        // Ten, not 12: the refresh replaces the paged items with page 0 rather than adding to
        // them.
        assertEquals(10, fragment.items.size());
        assertEquals("GET /video/user/?order=created&language=2&user=9&page=0", server.requests.get(0));
    }

    @Test
    public void anErrorOnTheNextPageHidesTheIndicatorAndAnEmptyRefreshEmptiesTheList() throws Exception {
        server.json("/video/user/?order=created&language=2&user=9&page=0", FragmentHost.videos(1, 10))
                .status("/video/user/?order=created&language=2&user=9&page=1", 500);
        UserFragment fragment = user(9);
        FragmentHost.show(fragment);
        FeedServer.await(() -> fragment.items.size() == 10 && fragment.recyclerView.getVisibility() == View.VISIBLE);
        fragment.recyclerView.scrollBy(0, 10000);
        // Waits for exactly one page=1 request and for the loading footer to be GONE, so a failed
        // next page must hide the indicator rather than leave it showing.
        FeedServer.await(() -> server.count("GET /video/user/?order=created&language=2&user=9&page=1") == 1
                && fragment.loadingLayout.getVisibility() == View.GONE);

        // Registering the same route again replaces its body, so the refresh now gets an empty
        // array.
        server.json("/video/user/?order=created&language=2&user=9&page=0", "[]");
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(fragment.swipeRefresh)).onRefresh();
        FeedServer.await(() -> !fragment.swipeRefresh.isRefreshing());
        // Scrolling back to the top makes the list lay out from the start; zero children means the
        // empty refresh cleared the list.
        fragment.recyclerView.scrollBy(0, -3000);
        FeedServer.await(() -> fragment.recyclerView.getChildCount() == 0);
    }

    @Test
    public void theLoggedInUsersOwnVideosAndTryAgainAfterAnError() {
        // Registered by path alone, so it answers any query; the next assertion shows
        // page=0&user=7 was sent.
        server.status("/video/my/", 500);
        // Id 7 equals ID_USER, so the own-videos endpoint is used instead of /video/user/.
        UserFragment fragment = user(7);
        FragmentHost.show(fragment);
        FeedServer.await(() -> fragment.errorLayout.getVisibility() == View.VISIBLE);
        assertEquals("GET /video/my/?page=0&user=7", server.requests.get(0));

        // Swapping the route before the click lets the retry succeed with three items.
        server.json("/video/my/", FragmentHost.videos(1, 3));
        fragment.getView().findViewById(R.id.button_try_again).performClick();
        FeedServer.await(() -> fragment.items.size() == 3);
        assertEquals(View.GONE, fragment.errorLayout.getVisibility());
        assertEquals(View.VISIBLE, fragment.recyclerView.getVisibility());
    }
}
