/*
 * Drives the slot machine screen under Robolectric, stepping the shadow clock and the main looper
 * by hand so the reels' scroll can finish. It then checks the result dialog, the spin button and
 * the counters kept in CoinStore. The assertions expect each test to start from an empty store: no
 * coins, and nine slots left after one spin. A spin is settled in one of two ways: by a real click
 * followed by 8000 ms of clock, or by result, which sets the reels and makes the third one finish
 * a scroll of zero items.
 */
package com.bridavo.full.screen.video.whatsuppstatus.All_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.bridavo.full.screen.video.whatsuppstatus.Callback_cls.WheelView;
import com.bridavo.full.screen.video.whatsuppstatus.Model_cls.CoinStore;
import com.bridavo.full.screen.video.whatsuppstatus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SlotMachineTest {

    /**
     * Gives every media data source a 100 ms length and no prepare delay, so the shadow player can
     * prepare the screen's sounds; without a provider the shadow player rejects a source it has no
     * info for.
     */
    @Before
    public void soundsPlay() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    /**
     * Lets the reels run for ms milliseconds of clock, 16 ms at a time. The reels' scroller reposts
     * itself with no delay, so the looper cannot be idled while they turn.
     */
    static void run(long ms) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Each step moves the clock 16 ms first so that delayed frames come due: run(8000) makes
        // 500 steps, and run(500) makes 32 because the last step starts at 496.
        for (long t = 0; t < ms; t += 16) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            // Runs at most six tasks per step, or fewer once nothing is due, so a task that
            // reposts itself at once cannot hold the loop inside one step.
            for (int i = 0; i < 6 && !looper.isIdle(); i++) {
                looper.runOneTask();
            }
        }
    }

    static int item(SlotMachine activity, int id) {
        return ((WheelView) activity.findViewById(id)).getCurrentItem();
    }

    static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView text = dialog.findViewById(R.id.tvDescription);
        // Custom dialogs carry their text in tvDescription, while a plain alert dialog has only
        // the platform message view, so that view is the fallback.
        return (text != null ? text : (TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void spinScrollsTheReelsAndPaysWhatTheyShow() {
        SlotMachine activity = Robolectric.buildActivity(SlotMachine.class).setup().get();
        // A one-slot array lets the listener lambda keep a count, since a lambda can only capture
        // an effectively final local.
        int[] changes = new int[1];
        ((WheelView) activity.findViewById(R.id.wheelView1)).addChangingListener((wheel, oldValue, newValue) -> changes[0]++);
        activity.findViewById(R.id.btnSpin).performClick();
        // The button stays off while the reels turn.
        assertFalse(activity.findViewById(R.id.btnSpin).isEnabled());
        run(8000);
        assertTrue(activity.findViewById(R.id.btnSpin).isEnabled());
        int n1 = item(activity, R.id.wheelView1), n2 = item(activity, R.id.wheelView2), n3 = item(activity, R.id.wheelView3);
        // The reel went back 301 to 350 items, its current item changing at each step of the way.
        assertTrue(changes[0] > 100);
        // Three equal items pay 10, any two equal pay 5, and anything else pays 0; reels showing
        // 2, 5, 2 pay 5 through the n1 == n3 test.
        int pay = n1 == n2 && n2 == n3 ? 10 : n1 == n2 || n1 == n3 || n2 == n3 ? 5 : 0;
        assertEquals(pay == 0 ? "Better luck next time!" : "You got " + pay + " points!", dialogText());
        // With a store that starts at zero, the balance is exactly this spin's pay.
        assertEquals(String.valueOf(pay), CoinStore.getCoins());
        assertEquals("9", CoinStore.getSlotLeft());
        // One spin takes one slot off and adds one to the count.
        assertEquals("1", CoinStore.getSlotCount());
        assertEquals("Slot Left : 9", ((TextView) activity.findViewById(R.id.tvSlotLeft)).getText().toString());
    }

    /** Sets the reels, lets them finish a spin of no items, and returns what the dialog said. */
    static String result(SlotMachine activity, int n1, int n2, int n3) {
        ((WheelView) activity.findViewById(R.id.wheelView1)).setCurrentItem(n1);
        ((WheelView) activity.findViewById(R.id.wheelView2)).setCurrentItem(n2);
        WheelView third = activity.findViewById(R.id.wheelView3);
        third.setCurrentItem(n3);
        // A scroll of zero items over 100 ms leaves the set items in place. Only the third reel is
        // scrolled, and the result is read once its scroll ends, well inside the 32 steps of
        // run(500).
        third.scroll(0, 100);
        run(500);
        return dialogText();
    }

    @Test
    public void threeEqualPayTenAPairFiveNoneNothing() {
        SlotMachine activity = Robolectric.buildActivity(SlotMachine.class).setup().get();
        assertEquals("Better luck next time!", result(activity, 0, 1, 2));
        assertEquals("0", CoinStore.getCoins());
        // A loss leaves the cooldown at zero, so the later spins in this test are not held back.
        assertEquals("Time Left : 00", ((TextView) activity.findViewById(R.id.tvTimeLeft)).getText().toString());
        assertEquals("You got 10 points!", result(activity, 3, 3, 3));
        assertEquals("You got 5 points!", result(activity, 1, 1, 4));
        assertEquals("You got 5 points!", result(activity, 2, 4, 2));
        assertEquals("You got 5 points!", result(activity, 0, 2, 2));
        // Five spins pay 0 + 10 + 5 + 5 + 5 = 25 coins and leave 5 slots.
        assertEquals("25", CoinStore.getCoins());
        assertEquals("5", CoinStore.getSlotLeft());
        assertEquals("5", CoinStore.getSlotCount());
    }

    @Test
    public void aSpinDuringTheCooldownWaits() {
        SlotMachine activity = Robolectric.buildActivity(SlotMachine.class).setup().get();
        result(activity, 3, 3, 3); // a win starts the 30 seconds
        TextView timeLeft = activity.findViewById(R.id.tvTimeLeft);
        // The 30 second countdown reads 29 right after the win.
        assertEquals("Time Left : 29", timeLeft.getText().toString());
        activity.findViewById(R.id.btnSpin).performClick();
        assertEquals("Wait", shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString());
        // A refused spin leaves the button enabled.
        assertTrue(activity.findViewById(R.id.btnSpin).isEnabled());
        // Idling 30 seconds of clock runs the countdown's delayed posts down to 00.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("Time Left : 00", timeLeft.getText().toString());
        activity.findViewById(R.id.btnSpin).performClick();
        assertFalse(activity.findViewById(R.id.btnSpin).isEnabled());
    }

    @Test
    public void noSlotsLeftWatchRefillsThem() {
        // The value is saved before the activity is built, so the screen opens with no slots left.
        CoinStore.saveValue("slot", "0");
        SlotMachine activity = Robolectric.buildActivity(SlotMachine.class).setup().get();
        activity.findViewById(R.id.btnSpin).performClick();
        assertTrue(activity.findViewById(R.id.btnSpin).isEnabled());
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnWatch).performClick();
        assertFalse(dialog.isShowing());
        // The watch button closes its dialog and sets the slots left to CoinStore.slotRefill,
        // which the label then shows.
        assertEquals(CoinStore.slotRefill, CoinStore.getSlotLeft());
        assertEquals("Slot Left : " + CoinStore.slotRefill, ((TextView) activity.findViewById(R.id.tvSlotLeft)).getText().toString());
    }
}
