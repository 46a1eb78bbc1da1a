/*
 * Tests the spinning wheel by fixing where it stops. The wheel's shared static random is seeded so
 * that its next draw is a chosen value. A tap then runs the spin, the main looper is advanced past
 * the animation, and the result dialog's text is read. The tests check the points paid, the
 * counters kept in the coin store, the free scratch card given on the last step, that a tap during
 * a turn is ignored, and that watching refills spins when none are left.
 */
package com.bridavo.full.screen.video.whatsuppstatus.All_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.bridavo.full.screen.video.whatsuppstatus.Model_cls.CoinStore;
import com.bridavo.full.screen.video.whatsuppstatus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class LuckySpinnerTest {

    @Before
    public void soundsPlay() {
        // Robolectric plays no media unless told what it holds: the silent sounds are short clips.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    /** Seeds the wheel's random so the next spin rests at target 7000 + r. */
    static void nextSpin(int r) {
        // Searches seeds from 0 upward for the first one whose first nextInt(360) equals r. So r
        // must lie between 0 and 359, or the search has no seed to find.
        for (long seed = 0; ; seed++) {
            if (new Random(seed).nextInt(360) == r) {
                // Seeding the wheel's own static random makes its next nextInt(360) return r,
                // because a freshly seeded Random repeats the same sequence.
                LuckySpinner.random.setSeed(seed);
                return;
            }
        }
    }

    static String spin(LuckySpinner activity) {
        activity.findViewById(R.id.imgSpin).performClick();
        // Eight seconds of looper time are long enough for the spin animation to end and the
        // result dialog to appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(R.id.tvDescription)).getText().toString();
    }

    @Test
    public void spinPaysTheSegmentAndCountsIt() {
        LuckySpinner activity = Robolectric.buildActivity(LuckySpinner.class).setup().get();
        nextSpin(100); // rests at 7100: angle 100, the "04" segment
        assertEquals("You got 4 points!", spin(activity));
        // The coin store is left with four coins, nine spins left, a scratch-card count of four
        // and a spin count of one after this single spin.
        assertEquals("4", CoinStore.getCoins());
        assertEquals("9", CoinStore.getSpinsLeft());
        assertEquals("4", CoinStore.getScratchCards());
        assertEquals("1", CoinStore.getSpinCount());
        assertEquals("Spin Left : 9", ((TextView) activity.findViewById(R.id.tvSpinLeft)).getText().toString());
    }

    @Test
    public void aSecondTapWhileTheWheelTurnsStartsNoSecondSpin() {
        LuckySpinner activity = Robolectric.buildActivity(LuckySpinner.class).setup().get();
        nextSpin(100); // rests at angle 100, the "04"
        // This first tap starts the turn, and the reseed that follows would change the outcome
        // only if a second spin actually drew again.
        activity.findViewById(R.id.imgSpin).performClick();
        nextSpin(200); // a second spin would rest at angle 160, the "06"
        // The result is still the "04" and only one spin is counted, so the tap made by spin()
        // while the wheel was turning was ignored.
        assertEquals("You got 4 points!", spin(activity));
        assertEquals("4", CoinStore.getCoins());
        assertEquals("9", CoinStore.getSpinsLeft());
        assertEquals("1", CoinStore.getSpinCount());
    }

    @Test
    public void lastScratchStepOffersTheFreeCardAndOkOpensIt() {
        // Presetting the counter to 1 puts the next spin on the last step before a free scratch
        // card.
        CoinStore.saveValue("scratchBySpin", "1");
        LuckySpinner activity = Robolectric.buildActivity(LuckySpinner.class).setup().get();
        nextSpin(185); // angle 15, the first "02"
        // The spin takes the counter from 1 to 0, and the message then adds the free card to the
        // points.
        assertEquals("You got 2 points! and got 1 free scratch card.", spin(activity));
        assertEquals("0", CoinStore.getScratchCards());
        // OK on this dialog opens the scratch card screen rather than only closing.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Scratch_Card.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void outOfSpinsWatchRefillsThem() {
        // With zero spins left, a tap opens the watch dialog instead of turning the wheel.
        CoinStore.saveValue("spin", "0");
        LuckySpinner activity = Robolectric.buildActivity(LuckySpinner.class).setup().get();
        activity.findViewById(R.id.imgSpin).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnWatch).performClick();
        assertEquals(CoinStore.defaultValue, CoinStore.getSpinsLeft());
        assertEquals("Spin Left : " + CoinStore.defaultValue, ((TextView) activity.findViewById(R.id.tvSpinLeft)).getText().toString());
        assertTrue(!dialog.isShowing());
        // The refill resets the spins left but counts no spin, so the spin count stays at zero.
        assertEquals("0", CoinStore.getSpinCount());
    }

    /** Where the wheel rests (target 7000 + r) and the points under the pointer. */
    @Test
    public void restingAngleChoosesTheSegment() {
        // A large counter keeps the free-card step from being reached during the six spins, so
        // every message is the plain points text.
        CoinStore.saveValue("scratchBySpin", "100");
        LuckySpinner activity = Robolectric.buildActivity(LuckySpinner.class).setup().get();
        int[][] cases = {
                {185, 2},  // angle 15: first degree of "02"
                {216, 12}, // angle 344: last degree of "12"
                {215, 1},  // angle 345: "01" begins
                {200, 1},  // angle 360: "01" wraps past 360
                {190, 1},  // angle 10: below every range, paid as 1
                {101, 4},  // angle 99: "04" is [75, 105)
        };
        int coins = 0;
        // All cases run on the same activity, so the coins accumulate. Here the total is 2 + 12 +
        // 1 + 1 + 1 + 4 = 21.
        for (int[] c : cases) {
            nextSpin(c[0]);
            assertEquals("r=" + c[0], "You got " + c[1] + " points!", spin(activity));
            // Each result dialog is dismissed before the next case spins.
            ShadowDialog.getLatestDialog().dismiss();
            coins += c[1];
        }
        assertEquals(String.valueOf(coins), CoinStore.getCoins());
    }
}
