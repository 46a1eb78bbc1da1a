/*
 * Checks the onboarding slides. Next moves one page at a time through seven slides, and the label
 * changes to DONE on the last one. DONE then opens the video feed. Skip, pressed without
 * storage-write permission, sends the user to PermissionActivity instead.
 */
package com.bridavo.full.screen.video.whatsuppstatus.NewVideo_Digital10_Media.ui.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bridavo.full.screen.video.whatsuppstatus.R;
import com.github.vivchar.viewpagerindicator.ViewPagerIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SlideActivityTest {

    @Test
    public void nextWalksTheSevenSlidesAndDoneLeavesForTheFeed() throws Exception {
        // Storage writing is granted here so that the last click goes to VideoActivity; the skip
        // test leaves it out and expects PermissionActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SlideActivity activity = Robolectric.buildActivity(SlideActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager_slide);
        TextView label = activity.findViewById(R.id.text_view_next_done);
        assertEquals(7, pager.getAdapter().getCount());
        // The indicator has one child per page, so both counts must be seven.
        assertEquals(7, ((ViewPagerIndicator) activity.findViewById(R.id.view_pager_indicator)).getChildCount());

        // Pages 1 to 6 are indexes reached by six clicks. Only index 6, the last page, shows DONE.
        // None of these clicks may start an activity or close the screen.
        for (int page = 1; page <= 6; page++) {
            activity.findViewById(R.id.linear_layout_next).performClick();
            assertEquals(page, pager.getCurrentItem());
            assertEquals(page == 6 ? "DONE" : "NEXT", label.getText().toString());
            assertFalse(activity.isFinishing());
            assertEquals(null, shadowOf(activity).getNextStartedActivity());
        }
        // DONE on the last slide leaves
        activity.findViewById(R.id.linear_layout_next).performClick();
        // The seventh click, made while DONE is shown, is the one that leaves.
        assertEquals(VideoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void skipWithoutStorageWritingAsksForIt() {
        // No permission is granted in this test, so skip must detour to PermissionActivity and
        // finish.
        SlideActivity activity = Robolectric.buildActivity(SlideActivity.class).setup().get();
        activity.findViewById(R.id.linear_layout_skip).performClick();
        assertEquals(PermissionActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
