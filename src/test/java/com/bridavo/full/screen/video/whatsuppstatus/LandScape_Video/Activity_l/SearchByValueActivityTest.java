/*
 * Runs SearchByValueActivity against a FakeVideoServer and checks both what the screen asks for,
 * read from the recorded request URLs, and what its lists then show. Each test builds the activity
 * through start, then drives the toolbar's search and filter actions, the suggestion list, and
 * paging. Paging is driven by dragging at the end of the list, which is expected to bring a
 * loading row and a request for the next page. Server answers come back on other threads, so every
 * check that follows a request goes through waitFor rather than a single idle.
 */
package com.bridavo.full.screen.video.whatsuppstatus.LandScape_Video.Activity_l;

import static com.bridavo.full.screen.video.whatsuppstatus.LandScape_Video.Activity_l.FakeVideoServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.full.screen.video.whatsuppstatus.LandScape_Video.Util_l.Constants;
import com.bridavo.full.screen.video.whatsuppstatus.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import okhttp3.HttpUrl;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SearchByValueActivityTest {

    /**
     * A new server per test, started in setUp and stopped in tearDown, so the URL property only
     * points at a live server while a test runs.
     */
    private FakeVideoServer server;

    @Before
    public void setUp() throws Exception {
        server = new FakeVideoServer();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * Builds the activity with the mode, which the server receives as identifier, a title and the
     * video type. It then waits for the first page: exactly one request and at least one row.
     */
    private SearchByValueActivity start(int mode, int type) throws Exception {
        Intent intent = new Intent();
        intent.putExtra("extra_identifyer", mode);
        intent.putExtra("extra_searched_image_title", "Search");
        intent.putExtra("extra_video_indentifyer", type);
        SearchByValueActivity activity = Robolectric.buildActivity(SearchByValueActivity.class, intent).setup().get();
        waitFor(() -> server.requests.size() == 1 && rows(activity).getAdapter().getItemCount() > 0);
        return activity;
    }

    private static RecyclerView rows(SearchByValueActivity activity) {
        return activity.findViewById(R.id.recyclerSearchedVideo);
    }

    /**
     * The newest recorded request; this throws if no request was made.
     */
    private HttpUrl lastRequest() {
        return server.requests.get(server.requests.size() - 1);
    }

    /** Scrolls to the last row and drags on (then holds still, so no fling follows), as a user at the end of the list does. */
    private static void dragAtEnd(RecyclerView list) {
        // Idling after the scroll lets layout place the last row before the drag starts.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        // Drags up 300 px, then holds still for 480 ms before lifting, so the lift carries next to
        // no velocity.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 800, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 300, 500, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 300, 500, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 300, 500, 0));
    }

    /**
     * Going by the assertions, 0 is a video row, 4 is the row placed at every fifth position, and
     * 5 is the loading row.
     */
    private static int lastViewType(RecyclerView list) {
        return list.getAdapter().getItemViewType(list.getAdapter().getItemCount() - 1);
    }

    @Test
    public void suggestionsSearchPagingErrorRetryAndTap() throws Exception {
        SearchByValueActivity activity = start(10, Constants.GRID_VIDEO_TYPE);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Opening the search action shows the suggestion list.
        toolbar.getMenu().performIdentifierAction(R.id.action_search, 0);
        shadowOf(Looper.getMainLooper()).idle();
        EditText query = findEditText(activity.findViewById(R.id.search_view));
        RecyclerView suggestions = activity.findViewById(R.id.recyclerSuggestion);
        assertEquals(View.VISIBLE, suggestions.getVisibility());

        // Stored grid titles containing "in" in any case, most downloaded first; list videos left out.
        query.setText("IN");
        waitFor(() -> suggestions.getAdapter().getItemCount() == 2);
        TextView first = (TextView) suggestions.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Rain on the window", first.getText().toString());
        assertEquals("Mountain road",
                ((TextView) suggestions.findViewHolderForAdapterPosition(1).itemView).getText().toString());
        // The matched part is bold: "in" starts at index 2 of "Rain", and it is found whatever the
        // query's case.
        StyleSpan[] marks = ((Spanned) first.getText()).getSpans(0, first.length(), StyleSpan.class);
        assertEquals(Typeface.BOLD, marks[0].getStyle());
        assertEquals(2, ((Spanned) first.getText()).getSpanStart(marks[0]));

        query.setText("sunset");
        // The keyboard's search action submits the query, which sends page 1 sorted by created_at
        // with 24 per page.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = rows(activity);
        waitFor(() -> server.requests.size() == 2 && list.getAdapter().getItemCount() == 29);
        HttpUrl search = lastRequest();
        assertEquals("sunset", search.queryParameter("search"));
        assertEquals("10", search.queryParameter("identifier"));
        assertEquals("1", search.queryParameter("page"));
        assertEquals("24", search.queryParameter("page_size"));
        assertEquals("created_at", search.queryParameter("sort_by"));
        // Submitting hides the suggestions and puts the query in the title.
        assertEquals(View.GONE, suggestions.getVisibility());
        assertEquals("sunset", ((TextView) activity.findViewById(R.id.txtTitle)).getText().toString());
        // 24 videos with a type-4 row at every fifth position.
        for (int i = 0; i < 29; i++) {
            // Positions 5, 10, 15, 20 and 25 are type 4, which with 24 videos makes 29 rows.
            assertEquals("row " + i, i > 0 && i % 5 == 0 ? 4 : 0, list.getAdapter().getItemViewType(i));
        }

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(Video_Player.class.getName(), play.getComponent().getClassName());
        // The first row is video 1 as FakeVideoServer builds it, so its title joins sort_by,
        // search and the id.
        assertEquals("http://127.0.0.1/v/1.mp4", play.getStringExtra("Video"));
        assertEquals("created_at sunset 1", play.getStringExtra("Title"));

        // The list's end shows a loading row while the next page loads.
        dragAtEnd(list);
        // While page 2 is pending, the last row is the loading row.
        assertEquals(5, lastViewType(list));
        // 58 rows are two pages of 29 rows each, and the loading row is gone once page 2 arrives.
        waitFor(() -> list.getAdapter().getItemCount() == 58);
        assertEquals("2", lastRequest().queryParameter("page"));
        assertEquals(0, lastViewType(list));

        // A failed page shows the server's message and is asked for again.
        server.failPageOnce = 3;
        // The next page asked for, page 3, answers with a 500 this one time.
        dragAtEnd(list);
        TextView error = activity.findViewById(R.id.txtError);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("Server busy", error.getText().toString());
        // A failed page adds no rows.
        assertEquals(58, list.getAdapter().getItemCount());
        // Dragging again asks for page 3 once more; its two videos, 49 and 50, bring the rows from
        // 58 to 60, and the error hides.
        dragAtEnd(list);
        waitFor(() -> list.getAdapter().getItemCount() == 60);
        assertEquals("3", lastRequest().queryParameter("page"));
        assertEquals(View.GONE, error.getVisibility());

        // 50 videos make 3 pages: no fourth is asked for.
        int asked = server.requests.size();
        dragAtEnd(list);
        // The pause gives any stray request time to reach the server before the count is compared.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(asked, server.requests.size());
        assertEquals(60, list.getAdapter().getItemCount());
    }

    @Test
    public void aNewSearchDropsThePageStillComingForTheOldOne() throws Exception {
        SearchByValueActivity activity = start(10, Constants.GRID_VIDEO_TYPE);
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_search, 0);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = rows(activity);
        // Starts page 2 of the unfiltered list, then submits a search before that page answers.
        dragAtEnd(list);
        EditText query = findEditText(activity.findViewById(R.id.search_view));
        query.setText("sunset");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Three requests: pages 1 and 2 of the unfiltered list, then page 1 of the search.
        waitFor(() -> server.requests.size() == 3 && list.getAdapter().getItemCount() >= 29);
        // The sleep and idle let the old page 2 answer arrive, so the row count below shows that
        // it was dropped.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        // The old page 2 was asked for, with no search parameter.
        assertTrue(server.requests.stream().anyMatch(r -> r.queryParameter("search") == null && "2".equals(r.queryParameter("page"))));
        assertEquals(29, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("created_at sunset 1", shadowOf(activity).getNextStartedActivity().getStringExtra("Title"));
        dragAtEnd(list);
        waitFor(() -> server.requests.size() == 4);
        // The search counts its own pages from 1, so its next page is 2.
        assertEquals("2", lastRequest().queryParameter("page"));
    }

    @Test
    public void filterModeReloadsInTheChosenOrder() throws Exception {
        // Mode 12 with list videos shows the filter menu instead of search, and the first load
        // uses created_at.
        SearchByValueActivity activity = start(12, Constants.LIST_VIDEO_TYPE);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertFalse(toolbar.getMenu().findItem(R.id.action_search).isVisible());
        assertTrue(toolbar.getMenu().findItem(R.id.menu_filter).isVisible());
        assertEquals("created_at", lastRequest().queryParameter("sort_by"));
        assertEquals("12", lastRequest().queryParameter("identifier"));
        assertEquals("2", lastRequest().queryParameter("type"));

        toolbar.getMenu().performIdentifierAction(R.id.menu_filter, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Opening the filter shows its panel and the viewSearchDisable overlay.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.clFillter).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.viewSearchDisable).getVisibility());

        // Choosing most popular reloads from page 1 sorted by downloads and moves the radio check.
        activity.findViewById(R.id.viewMostPopular).performClick();
        RecyclerView list = rows(activity);
        waitFor(() -> server.requests.size() == 2 && list.getAdapter().getItemCount() == 29);
        assertEquals("downloads", lastRequest().queryParameter("sort_by"));
        assertEquals("1", lastRequest().queryParameter("page"));
        assertTrue(((AppCompatRadioButton) activity.findViewById(R.id.rbMostPopular)).isChecked());
        assertFalse(((AppCompatRadioButton) activity.findViewById(R.id.rbNewToOld)).isChecked());
        TextView firstTitle = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtVideoTitle);
        // No search term was sent, so the fake server's title has null in its place.
        assertEquals("downloads null 1", firstTitle.getText().toString());

        // Picking the order already in force asks for nothing.
        activity.findViewById(R.id.viewMostPopular).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The count is still the two requests from before.
        assertEquals(2, server.requests.size());
    }

    /**
     * Searches depth-first for the first EditText under the view, returning null if there is none;
     * the loop test skips views that are not groups.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = findEditText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
