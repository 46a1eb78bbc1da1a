/*
 * Robolectric tests for ProfileFragment that write login values through PrefsHelper, serve canned
 * JSON from a local FeedServer, and then read the fragment's views. The main test follows one
 * logged-in session in order: the profile header and counts, the first page of videos, the next
 * page after scrolling, the followers dialog, and the edit screen intent. A second test checks
 * that without login values the login panel shows and no request is sent. A third checks the count
 * shortening helper directly.
 */
package app.follow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bridavo.full.screen.video.whatsuppstatus.NewVideo_Digital10_Media.ui.Activities.EditActivity;
import com.bridavo.full.screen.video.whatsuppstatus.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.api.FeedServer;
import app.util.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProfileFragmentTest {

    /**
     * Recreated before every test and closed after it, so routes and the recorded request list
     * never carry over between tests.
     */
    private FeedServer server;
    /**
     * Built from the Robolectric application, so values written here are what the fragment reads;
     * the profile request assertion shows ID_USER reaching the query.
     */
    private final PrefsHelper prefs = new PrefsHelper(RuntimeEnvironment.getApplication());

    @Before
    public void setUp() throws Exception {
        server = new FeedServer();
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    /**
     * Returns a TextView's current text under root; a missing id gives a NullPointerException and
     * an id on another view type gives a ClassCastException.
     */
    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheLoggedInUsersProfileVideosAndFollowers() throws Exception {
        // All three values matter here: without them the fragment shows the login panel, ID_USER
        // fills both the user and me query parameters, and NAME_USER is the name the header shows,
        // since the profile response carries no name.
        prefs.putString("LOGGED", "TRUE");
        prefs.putString("ID_USER", "7");
        prefs.putString("NAME_USER", "Asha");
        // Profile values arrive as name/value pairs: followers 1500 must render as 1k, status
        // 2000000 as 2M, and trusted true shows the verified badge. Page 0 holds ten videos and
        // page 1 two more, so the list grows from 10 to 12.
        server.json("/user/profile/", "{\"code\":200,\"values\":[{\"name\":\"trusted\",\"value\":\"true\"},"
                        + "{\"name\":\"followers\",\"value\":\"1500\"},{\"name\":\"followings\",\"value\":\"12\"},"
                        + "{\"name\":\"status\",\"value\":\"2000000\"}]}")
                .json("/video/by/user/?page=0&user=7", FragmentHost.videos(1, 10))
                .json("/video/by/user/?page=1&user=7", FragmentHost.videos(11, 2))
                .json("/user/followers/", "[{\"id\":3,\"name\":\"Ravi\"},{\"id\":4,\"name\":\"Mina\"}]");
        ProfileFragment fragment = new ProfileFragment();
        AppCompatActivity activity = FragmentHost.show(fragment);
        View root = fragment.getView();
        // Waits on both the list size and the status count because they come from separate routes,
        // so neither result implies the other has arrived.
        FeedServer.await(() -> fragment.items.size() == 10 && text(root, R.id.text_view_status_count_activity_user).equals("2M"));
        // On one's own profile both user and me come from ID_USER, so each equals 7.
        assertEquals("GET /user/profile/?user=7&me=7", server.requests.stream().filter(r -> r.contains("profile")).findFirst().get());
        assertEquals("Asha", text(root, R.id.text_view_profile_user_activity));
        // 1500 becomes 1k, not 2k, because the shortening truncates; see countsAreShortened.
        assertEquals("1k", text(root, R.id.text_view_followers_count_user_activity));
        assertEquals("12", text(root, R.id.text_view_following_count_activity_user));
        assertEquals(View.VISIBLE, root.findViewById(R.id.image_view_status_verified).getVisibility());

        // the end of the list asks for the next page
        fragment.recyclerView.scrollBy(0, 10000);
        // Scrolling well past ten rows reaches the end of the list, which requests page=1 and
        // appends its two items.
        FeedServer.await(() -> fragment.items.size() == 12);

        // The followers list lives in a dialog filled from /user/followers/, so the wait needs
        // both the dialog showing and its list view present.
        root.findViewById(R.id.linear_layout_followers).performClick();
        FeedServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.user_rows) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView users = dialog.findViewById(R.id.user_rows);
        // The canned followers array has two entries, so the adapter has two rows.
        assertEquals(2, users.getAdapter().getCount());
        dialog.dismiss();

        root.findViewById(R.id.button_edit_user_activity).performClick();
        // getNextStartedActivity removes the recorded intent, so only the edit click's intent is
        // checked here.
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        // ID_USER is stored as the string "7" but the extra is read as an int, so the fragment has
        // to convert it before sending.
        assertEquals(7, edit.getIntExtra("id", 0));
        assertEquals("Asha", edit.getStringExtra("name"));
    }

    @Test
    public void loggedOutShowsTheLoginPanel() {
        ProfileFragment fragment = new ProfileFragment();
        FragmentHost.show(fragment);
        // With no login values the login panel is shown and the profile layout is GONE.
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.linear_layout_profile_fragment_me).getVisibility());
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.relative_layout_profile_fragment).getVisibility());
        // When logged out no request reaches the server at all.
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void countsAreShortened() {
        // Values below 1000 pass through unchanged. Larger values are cut down and truncated:
        // 15999 gives 15k and 1234567 gives 1M. The sign is kept, and Long.MAX_VALUE reaches the E
        // suffix as 9E.
        assertEquals("999", ProfileFragment.formatToString(999));
        assertEquals("1k", ProfileFragment.formatToString(1500));
        assertEquals("15k", ProfileFragment.formatToString(15_999));
        assertEquals("1M", ProfileFragment.formatToString(1_234_567));
        assertEquals("-1k", ProfileFragment.formatToString(-1500));
        assertEquals("9E", ProfileFragment.formatToString(Long.MAX_VALUE));
    }
}
