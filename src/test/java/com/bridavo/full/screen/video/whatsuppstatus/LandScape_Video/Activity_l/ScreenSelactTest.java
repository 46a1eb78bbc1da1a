/*
 * Checks the three-tab video screen on a fixed 360 by 640 dp screen, so that pages lay out and
 * their lists bind rows. start and selectTab idle the main looper after each step, because page
 * changes and list loads are posted. shows walks the view tree for a visible TextView with an
 * exact text, and findRecycler uses it to pick the list that holds a given title. The first test
 * covers tabs, icons, reloads of the saved page and the back arrow; the second plays a video,
 * saves it from the player and finds it on the saved page.
 */
package com.bridavo.full.screen.video.whatsuppstatus.LandScape_Video.Activity_l;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.full.screen.video.whatsuppstatus.LandScape_Video.Util_l.CustomViewPager;
import com.bridavo.full.screen.video.whatsuppstatus.LandScape_Video.service_ls.BackgroundService;
import com.bridavo.full.screen.video.whatsuppstatus.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.status.video.core.ui.main.tabs.SavedFragment;
import app.video.status.full.screen.player.common.repository.VideoRepository;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScreenSelactTest {

    private Screen_Selact start() {
        Screen_Selact activity = Robolectric.buildActivity(Screen_Selact.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void selectTab(TabLayout tabs, int i) {
        tabs.getTabAt(i).select();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean shows(View view, String text) {
        // isShown also needs every ancestor to be visible, so a hidden parent hides its whole
        // subtree from the search.
        if (view.getVisibility() != View.VISIBLE || !view.isShown()) {
            return false;
        }
        // The whole text must match exactly, not just a part of it.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void tabsShowPagesWithoutSwipeAnimateIconsReloadSavedAndBackLeaves() throws Exception {
        Screen_Selact activity = start();
        // Opening the screen starts BackgroundService, which the shadow records rather than runs.
        assertEquals(BackgroundService.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        CustomViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals(3, tabs.getTabCount());
        View root = activity.getWindow().getDecorView();
        assertTrue(shows(root, "Sunset over the sea"));

        // A swipe does not page.
        long t = SystemClock.uptimeMillis();
        // A 550 px drag to the left, from x 600 to 50; a plain ViewPager would page on this, but
        // this one must stay on page 0.
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 600, 600, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 600, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 600, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pager.getCurrentItem());

        selectTab(tabs, 1);
        assertEquals(1, pager.getCurrentItem());
        // Only the selected tab's icon animation runs; the icon of the tab left behind stops, and
        // it starts again once that tab is reselected.
        assertTrue(((AnimationDrawable) tabs.getTabAt(1).getIcon()).isRunning());
        assertFalse(((AnimationDrawable) tabs.getTabAt(0).getIcon()).isRunning());
        assertTrue(shows(root, "Good morning wishes"));
        selectTab(tabs, 0);
        assertTrue(((AnimationDrawable) tabs.getTabAt(0).getIcon()).isRunning());

        // The saved page, kept alive next to page 1, reloads when its tab is selected.
        selectTab(tabs, 1);
        // Reaching tab 2 by way of tab 1, and going back, keeps the saved page built, so the later
        // save only shows if selecting tab 2 reloads it.
        selectTab(tabs, 2);
        assertTrue(shows(root, activity.getString(R.string.ls_no_saved)));
        selectTab(tabs, 1);
        // Saves straight through the repository while the saved page already exists, not through
        // the player.
        new VideoRepository(activity).saveVideo("http://127.0.0.1/v.mp4", "Saved clip", null);
        selectTab(tabs, 2);
        assertTrue(shows(root, "Saved clip"));
        assertFalse(shows(root, activity.getString(R.string.ls_no_saved)));

        // The toolbar's back arrow goes through onBackPressed and its ad gate.
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The toolbar's navigation button is its first ImageButton child; navButton throws when
        // there is none.
        navButton(toolbar).performClick();
        assertTrue(activity.isFinishing());
    }

    private static View navButton(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                return toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no back arrow");
    }

    @Test
    public void tapPlaysVideoAndSaveThereShowsOnSavedPage() throws Exception {
        Screen_Selact activity = start();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        selectTab(tabs, 1);
        // Position 2 of the shown list is expected to be the row for this title.
        RecyclerView list = findRecycler(activity.findViewById(R.id.view_pager), "Good morning wishes");
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(Video_Player.class.getName(), play.getComponent().getClassName());
        // The player gets the video address and the title as the Video and Title extras.
        assertEquals("https://api.videos.example/media/morning.mp4", play.getStringExtra("Video"));
        assertEquals("Good morning wishes", play.getStringExtra("Title"));

        // The player is built from the intent the tap made.
        ActivityController<Video_Player> player = Robolectric.buildActivity(Video_Player.class, play).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(player.get().getWindow().getDecorView(), "Good morning wishes"));
        player.get().findViewById(R.id.btnSave).performClick();
        // Taking the player through pause, stop and destroy runs its teardown before the saved tab
        // is checked.
        player.pause().stop().destroy();

        selectTab(tabs, 2);
        assertTrue(shows(activity.getWindow().getDecorView(), "Good morning wishes"));
        RecyclerView saved = null;
        // The saved list is found through the fragment manager; if several SavedFragment instances
        // existed, the last one would win.
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page instanceof SavedFragment) {
                saved = page.getView().findViewById(R.id.recyclerVideos);
            }
        }
        assertTrue(shows(saved, "Good morning wishes"));
        // Exactly one saved row: the single save added exactly one item.
        assertEquals(1, saved.getAdapter().getItemCount());
    }

    /** The shown list that holds a row with the text. */
    static RecyclerView findRecycler(View view, String text) {
        // Searches depth-first and returns the first shown RecyclerView whose rows show the text,
        // or null when none does.
        if (view instanceof RecyclerView && view.isShown() && shows(view, text)) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findRecycler(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
