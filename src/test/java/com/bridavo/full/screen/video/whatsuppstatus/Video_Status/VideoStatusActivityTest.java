/*
 * Tests the video hub and the category list under Robolectric, against a FakeDatabase server that
 * answers with two categories, a Love list of 12 videos and a Hindi language list of 3. setUp
 * fills the database, resets OneAct's shared lists and flags, starts OneAct and waits for its two
 * premium theme URLs, which the video grids use. Each test then starts its own activity and waits
 * on adapter counts before it asserts. The categories latch lets a test hold back only the
 * categories reply on the server's thread, and tearDown opens it before stopping the server.
 */
package com.bridavo.full.screen.video.whatsuppstatus.Video_Status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.full.screen.video.whatsuppstatus.All_activity.OneAct;
import com.bridavo.full.screen.video.whatsuppstatus.R;
import com.bridavo.full.screen.video.whatsuppstatus.Video_Status.VidePackgData.CategoryVideoListActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class VideoStatusActivityTest {

    private FakeDatabase database;
    /** A test closes it to hold the categories' answer back, as a slow network does. */
    private volatile CountDownLatch categories = new CountDownLatch(0);

    @Before
    public void setUp() throws Exception {
        // dispatch runs on the server's thread, so waiting on the latch there delays only the
        // Categ.json reply. Every other path, and Categ.json once the latch is open, gets
        // FakeDatabase's own answer; at count 0 the wait returns at once.
        database = new FakeDatabase() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().equals("/TwoParticleNew/Categ.json")) {
                    try {
                        categories.await();
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag and still goes on to send the reply, so an
                        // interrupted wait does not leave the request unanswered.
                        Thread.currentThread().interrupt();
                    }
                }
                return super.dispatch(request);
            }
        };
        // Granted, so the hub asks for nothing on start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Two categories, Love and Funny, but only Love gets a video list (12 entries), and one
        // language, Hindi, with 3; the tests count against these: 2 categories, 12 videos, 1
        // language, 3 videos.
        database.put("TwoParticleNew/Categ", "{\"c1\":{\"name\":\"Love\",\"icon\":\"" + database.url("love.png")
                        + "\"},\"c2\":{\"name\":\"Funny\",\"icon\":\"" + database.url("funny.png") + "\"}}")
                .put("TwoParticleNew/Love", database.videos("Love_", 12))
                .put("MasterParticle/VideoLyrical/LanguageList", "{\"l1\":{\"name\":\"Hindi\",\"icon\":\"" + database.url("hindi.png") + "\"}}")
                .put("MasterParticle/VideoLyrical/Hindi", database.videos("Hindi_", 3));
        // OneAct keeps these as static fields, so they are cleared here to keep one test's
        // leftovers out of the next, and so that the wait below sees this run's load reach 2.
        OneAct.freeThemeUrls.clear();
        OneAct.premiumThemeUrls.clear();
        OneAct.statusVideos.clear();
        OneAct.savedVideos.clear();
        OneAct.isLoading = false;
        OneAct.isRefreshing = false;
        // The hub loads the theme images the video grids show.
        Robolectric.buildActivity(OneAct.class).setup();
        FakeDatabase.await(() -> OneAct.premiumThemeUrls.size() == 2);
    }

    @After
    public void tearDown() throws Exception {
        // Opened before stop, so a test that closed the latch and failed before opening it does
        // not leave the dispatcher blocked while the server shuts down.
        categories.countDown();
        database.stop();
    }

    @Test
    public void bottomBarSwitchesTheListsAndATapPlaysTheVideo() throws Exception {
        VideoStatusActivity activity = Robolectric.buildActivity(VideoStatusActivity.class).setup().get();
        // A one-element array lets the polling lambda store the view it finds; it looks the view
        // up again on each poll, because a switch of tab can bring a new list.
        RecyclerView[] videos = new RecyclerView[1];
        // 12 is the size of the Love list, so the Category tab starts on the videos of Love, the
        // only category that has any.
        FakeDatabase.await(() -> count(videos[0] = activity.findViewById(R.id.rvVideoData)) == 12);
        assertEquals("Category Video", title(activity));
        assertEquals(2, count(activity.findViewById(R.id.rvCategory)));
        assertEquals(12, count(videos[0]));

        RecyclerView.ViewHolder first = videos[0].findViewHolderForAdapterPosition(0);
        first.itemView.performClick();
        // Drains the main looper so any work the click posted runs before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoStatusPlayerActivity.class.getName(), play.getComponent().getClassName());
        String name = ((TextView) first.itemView.findViewById(R.id.tvTitle)).getText().toString();
        assertEquals(name, play.getStringExtra("name"));
        // The test expects the URL to be the cell's title plus .mp4 on the database server.
        assertEquals(database.url(name + ".mp4"), play.getStringExtra("videoUrl"));

        BottomNavigationView bar = activity.findViewById(R.id.bottomNavigationView);
        // Trending also fills to 12, and its first two titles start with Love_, so it shows videos
        // taken from the Love list; the set is printed if the check fails.
        bar.setSelectedItemId(R.id.navTrending);
        FakeDatabase.await(() -> count(videos[0] = activity.findViewById(R.id.rvVideoData)) == 12);
        assertEquals("Trending Video", title(activity));
        Set<String> names = new HashSet<>();
        for (int i = 0; i < 2; i++) {
            names.add(((TextView) videos[0].findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tvTitle)).getText().toString());
        }
        assertTrue(names.toString(), names.stream().allMatch(n -> n.startsWith("Love_")));

        bar.setSelectedItemId(R.id.navLanguage);
        // The Language tab lists one language in rvCategory and waits for Hindi's 3 videos.
        FakeDatabase.await(() -> count(videos[0] = activity.findViewById(R.id.rvVideoData)) == 3);
        assertEquals("Language Video", title(activity));
        assertEquals(1, count(activity.findViewById(R.id.rvCategory)));

        // With no active network a tap starts nothing and instead shows a dialog whose OK button
        // is on screen.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        videos[0].findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).isShown());
    }

    @Test
    public void categoryListPutsTheAdCellAtEveryEleventhPlace() throws Exception {
        Intent intent = new Intent().putExtra("category", "Love");
        CategoryVideoListActivity activity = Robolectric.buildActivity(CategoryVideoListActivity.class, intent).setup().get();
        RecyclerView videos = activity.findViewById(R.id.rvVideoData);
        FakeDatabase.await(() -> count(videos) == 12);
        assertEquals("Love", title(activity));
        GridLayoutManager grid = (GridLayoutManager) videos.getLayoutManager();
        for (int position = 0; position < 12; position++) {
            // Of the 12 adapter positions only position 10, the eleventh, is the ad type 1, and it
            // spans 10 columns, twice the 5 that each video cell takes.
            boolean ad = position == 10;
            assertEquals(ad ? 1 : 0, videos.getAdapter().getItemViewType(position));
            assertEquals(ad ? 10 : 5, grid.getSpanSizeLookup().getSpanSize(position));
        }
    }

    @Test
    public void listsOpenWhileTheirEntriesAreOnTheWayOrWhenNoneCome() throws Exception {
        // The category view is made again before the categories have come.
        categories = new CountDownLatch(1);
        VideoStatusActivity activity = Robolectric.buildActivity(VideoStatusActivity.class).setup().get();
        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment shown = manager.findFragmentById(R.id.flFragment);
        manager.beginTransaction().detach(shown).commitNow();
        manager.beginTransaction().attach(shown).commitNow();
        categories.countDown();
        FakeDatabase.await(() -> count(activity.findViewById(R.id.rvVideoData)) == 12);
        assertEquals(2, count(activity.findViewById(R.id.rvCategory)));
        assertEquals(12, count(activity.findViewById(R.id.rvVideoData)));

        // No language comes.
        database.put("MasterParticle/VideoLyrical/LanguageList", "{}");
        ((BottomNavigationView) activity.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.navLanguage);
        // Waits for 0 rather than -1, so the list must exist with an empty adapter; and no dialog
        // must be showing.
        FakeDatabase.await(() -> count(activity.findViewById(R.id.rvCategory)) == 0);
        assertEquals(0, count(activity.findViewById(R.id.rvCategory)));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aCellTakenForAnotherVideoShowsTheOverlayOnlyForAThemedOne() throws Exception {
        // An address without a port is themed (with the overlay); the database's, with its port, loads as it is.
        StringBuilder love = new StringBuilder("{");
        for (int i = 0; i < 6; i++) {
            love.append(i == 0 ? "" : ",").append("\"k").append(i).append("\":{\"name\":\"").append(i % 2 == 0 ? "Song_" : "Clip_")
                    .append(i).append("\",\"videoUrl\":\"").append(i % 2 == 0 ? "http://cdn.example/" + i + ".mp4" : database.url(i + ".mp4")).append("\"}");
        }
        database.put("TwoParticleNew/Love", love.append("}").toString());
        CategoryVideoListActivity list = Robolectric.buildActivity(CategoryVideoListActivity.class, new Intent().putExtra("category", "Love")).setup().get();
        FakeDatabase.await(() -> count(list.findViewById(R.id.rvVideoData)) > 0);
        assertOverlayFollowsTheVideo(list.findViewById(R.id.rvVideoData));

        VideoStatusActivity hub = Robolectric.buildActivity(VideoStatusActivity.class).setup().get();
        FakeDatabase.await(() -> count(hub.findViewById(R.id.rvVideoData)) > 0);
        ((BottomNavigationView) hub.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.navTrending);
        // Lets the tab switch run before waiting, so the count that is checked is that of the
        // Trending list, which draws on the same Love entries.
        shadowOf(Looper.getMainLooper()).idle();
        FakeDatabase.await(() -> count(hub.findViewById(R.id.rvVideoData)) > 0);
        assertOverlayFollowsTheVideo(hub.findViewById(R.id.rvVideoData));
    }

    /** Binds one cell to every video in turn, twice over, as scrolling does, and checks its overlay. */
    private static void assertOverlayFollowsTheVideo(RecyclerView list) {
        // Only a cell of type 0 is made and reused; ad positions are skipped. Binding every video
        // in turn, twice over, makes a Song_ bind follow a Clip_ one and the reverse, so the
        // overlay must be both shown and hidden on the same views.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        RecyclerView.ViewHolder cell = adapter.createViewHolder(list, 0);
        for (int i = 0; i < 2 * adapter.getItemCount(); i++) {
            if (adapter.getItemViewType(i % adapter.getItemCount()) == 0) {
                adapter.bindViewHolder(cell, i % adapter.getItemCount());
                String title = ((TextView) cell.itemView.findViewById(R.id.tvTitle)).getText().toString();
                int overlay = title.startsWith("Song_") ? View.VISIBLE : View.GONE;
                assertEquals(title, overlay, cell.itemView.findViewById(R.id.imgLyrics).getVisibility());
                assertEquals(title, overlay, cell.itemView.findViewById(R.id.tvLyrics).getVisibility());
            }
        }
    }

    private static int count(RecyclerView list) {
        // Gives -1 when the list or its adapter is not there yet, so a wait for 0 cannot be met by
        // a view that has not been built.
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private static String title(Activity activity) {
        // Looks tvTitle up inside the toolbar, because the video cells hold a tvTitle of their
        // own.
        return ((TextView) activity.findViewById(R.id.toolbar).findViewById(R.id.tvTitle)).getText().toString();
    }
}
