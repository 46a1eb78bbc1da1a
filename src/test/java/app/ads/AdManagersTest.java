/*
 * Robolectric tests of what the ad managers visibly do. The full-screen manager keeps a progress
 * dialog up and holds back the next screen until the main looper runs, then closes the dialog and
 * starts the given intent once. The banner manager ends with a StartApp Banner in its slot, and
 * the native manager leaves its slot empty.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;

import com.startapp.android.publish.ads.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdManagersTest {

    /**
     * JUnit builds a fresh test object for each test, so each test gets its own started activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void fullScreenGateStartsPendingIntentOnceAfterBothNetworksFail() {
        Intent next = new Intent(activity, Activity.class);
        new FullScreenAdManager(activity, next);
        ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        // Nothing starts during construction; the switch waits for queued main-thread work.
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(wait.isShowing());
        assertEquals(next, shadowOf(activity).getNextStartedActivity());
        // A second read is empty, which shows the intent was started exactly once.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void fullScreenGateWithNullIntentStartsNothing() {
        new FullScreenAdManager(activity, null);
        shadowOf(Looper.getMainLooper()).idle();
        // With a null intent the dialog still opens and is then closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void bannerFallsBackToStartAppBannerAndNativeStaysEmpty() {
        LinearLayout banner = new LinearLayout(activity);
        LinearLayout nativeSlot = new LinearLayout(activity);
        new BannerAdManager(activity, banner);
        new NativeAdManager(activity, nativeSlot);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof Banner);
        assertEquals(0, nativeSlot.getChildCount());
    }
}
