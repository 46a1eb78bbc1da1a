/*
 * Builds a CoordinatorLayout by hand holding a tall NestedScrollView, a FloatingActionButton, and
 * a 150-pixel BottomNavigationView at the bottom using BottomNavigationViewBehavior. It then sends
 * nested scrolls through the content. Scrolling down by 40 should push the bar down by its full
 * height and hide the button; scrolling up by 40 should bring both back.
 */
package com.bridavo.full.screen.video.whatsuppstatus.NewVideo_Digital10_Media.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BottomNavigationViewBehaviorTest {

    @Test
    public void scrollingDownHidesTheBarAndButtonAndUpBringsThemBack() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CoordinatorLayout coordinator = new CoordinatorLayout(activity);
        NestedScrollView content = new NestedScrollView(activity);
        TextView tall = new TextView(activity);
        // 5000 pixels is far taller than the 640dp screen, so the content can actually scroll.
        tall.setHeight(5000);
        content.addView(tall);
        coordinator.addView(content, new CoordinatorLayout.LayoutParams(-1, -1));
        FloatingActionButton fab = new FloatingActionButton(activity);
        // -2 is WRAP_CONTENT and -1 MATCH_PARENT.
        coordinator.addView(fab, new CoordinatorLayout.LayoutParams(-2, -2));
        BottomNavigationView bar = new BottomNavigationView(activity);
        bar.getMenu().add("Home");
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(-1, 150);
        params.gravity = Gravity.BOTTOM;
        BottomNavigationViewBehavior behavior = new BottomNavigationViewBehavior();
        // The behavior hides and shows this button along with the bar.
        behavior.fab = fab;
        params.setBehavior(behavior);
        coordinator.addView(bar, params);
        activity.setContentView(coordinator, new ViewGroup.LayoutParams(-1, -1));
        shadowOf(Looper.getMainLooper()).idle();
        // the bar's height is taken as it is laid out: a second pass, as any later layout gives
        coordinator.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();

        // CoordinatorLayout accepts a nested scroll only when some child's behavior accepts it, so
        // true here shows the behavior took the vertical axis.
        assertTrue(content.startNestedScroll(View.SCROLL_AXIS_VERTICAL));
        // A positive dy of 40 means the content scrolled down.
        content.dispatchNestedScroll(0, 40, 0, 0, null);
        // Lets the hide animations run to the end before the positions are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // 150 is the bar's height from its layout params, so the bar sits fully below the bottom
        // edge.
        assertEquals(150f, bar.getTranslationY(), 0.01f);
        assertTrue(fab.isOrWillBeHidden());

        // A negative dy means the content scrolled up.
        content.dispatchNestedScroll(0, -40, 0, 0, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(0f, bar.getTranslationY(), 0.01f);
        assertFalse(fab.isOrWillBeHidden());
    }
}
