/*
 * Tests the scratch card screen by drawing real touch strokes across the top card overlay. Enough
 * strokes clear the card, pay the points shown under it, use up one scratch and start a cooldown
 * that is kept in a static flag. A new card is laid on top once OK is pressed and time passes. The
 * tests also check that a small scratch pays nothing and that at zero scratches a watch prompt
 * refills them. They check that scratching at zero pays nothing and that the prompt stays hidden
 * while the cooldown runs.
 */
package com.bridavo.full.screen.video.whatsuppstatus.All_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridavo.full.screen.video.whatsuppstatus.Model_cls.AppController;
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

@RunWith(RobolectricTestRunner.class)
public class Scratch_CardTest {

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // The cooldown flag is static, so it is reset here to keep one test's cooldown from hiding
        // another test's prompt.
        AppController.scratchTimerRunning = false;
    }

    static String text(Scratch_Card activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The card on top: the last overlay in the card's frame. */
    static View card(Scratch_Card activity) {
        ViewGroup frame = activity.findViewById(R.id.mainreal);
        // Cards are stacked in this frame and the newest is added last, so the last child is the
        // one to scratch.
        return frame.getChildAt(frame.getChildCount() - 1);
    }

    /** A finger drawn across the card from left to right at the given height (share of it). */
    static void stroke(View card, float heightShare) {
        // The y value is a share of the card's height, so 0.5f draws along the middle row.
        float y = card.getHeight() * heightShare;
        long t = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, y, 0));
        // Moves are sent every 10 pixels from x = 0 to the card's width, so the whole row is
        // covered.
        for (int x = 0; x <= card.getWidth(); x += 10) {
            card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, card.getWidth(), y, 0));
    }

    @Test
    public void scratchingTheCardPaysItsPointsAndStartsTheCooldown() {
        Scratch_Card activity = Robolectric.buildActivity(Scratch_Card.class).setup().get();
        // The points are read before scratching, with the " Pt" suffix removed, so they can be
        // compared with the coin total.
        String points = text(activity, R.id.tvPoint).replace(" Pt", "");
        View card = card(activity);
        stroke(card, 0.1f);
        stroke(card, 0.3f);
        stroke(card, 0.5f);
        // Three strokes clear enough of the card for it to be hidden and paid.
        assertEquals(View.GONE, card.getVisibility());
        assertEquals(points, CoinStore.getCoins());
        // One scratch is used, 5 to 4, and the count of scratches done goes to 1.
        assertEquals("4", CoinStore.getScratchLeft());
        assertEquals("1", CoinStore.getScratchCount());
        assertEquals("Scratch Left : 4", text(activity, R.id.tvScratchLeft));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("You got " + points + " points!", ((TextView) dialog.findViewById(R.id.tvDescription)).getText().toString());
        dialog.findViewById(R.id.btnOk).performClick();

        // After 2.5 s, the new card is in place and the cooldown clock has begun.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        // A new card lies on top, with new points under it, and the cooldown counts.
        assertNotEquals(card, card(activity));
        assertEquals(View.VISIBLE, card(activity).getVisibility());
        assertTrue(text(activity, R.id.tvPoint).matches("\\d+ Pt"));
        // The coins are unchanged, so the new card pays nothing until it is scratched itself.
        assertEquals(points, CoinStore.getCoins());
        assertEquals("Time Left : 27", text(activity, R.id.tvTimeLeft));
        assertTrue(AppController.scratchTimerRunning);
        // Thirty more seconds run the cooldown to zero, and the flag is cleared so scratching is
        // allowed again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("Time Left : 00", text(activity, R.id.tvTimeLeft));
        assertFalse(AppController.scratchTimerRunning);
    }

    @Test
    public void scratchUnderThirtyPercentPaysNothing() {
        Scratch_Card activity = Robolectric.buildActivity(Scratch_Card.class).setup().get();
        View card = card(activity);
        stroke(card, 0.5f); // one stroke: about a fifth of the card
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals("0", CoinStore.getCoins());
        assertEquals("5", CoinStore.getScratchLeft());
        // With nothing paid, no dialog was ever shown, so the latest dialog is null.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void noScratchesLeftWatchRefillsThem() {
        CoinStore.saveValue("scratch", "0");
        Scratch_Card activity = Robolectric.buildActivity(Scratch_Card.class).setup().get();
        assertEquals("Please watch video ad to get more scratch.", text(activity, R.id.tvMessage));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llMessage).getVisibility());
        activity.findViewById(R.id.btnWatch).performClick();
        // Watching sets the scratches left to the refill constant rather than adding to them.
        assertEquals(CoinStore.scratchRefill, CoinStore.getScratchLeft());
        assertEquals("Scratch Left : " + CoinStore.scratchRefill, text(activity, R.id.tvScratchLeft));
        assertEquals(View.GONE, activity.findViewById(R.id.llMessage).getVisibility());
    }

    @Test
    public void atZeroScratchingPaysNothingAndWatchLeavesOneCardToScratch() {
        CoinStore.saveValue("scratch", "0");
        Scratch_Card activity = Robolectric.buildActivity(Scratch_Card.class).setup().get();
        View card = card(activity);
        // These are the same three strokes that pay on a normal card, but at zero scratches left
        // they pay nothing and the count stays at 0.
        stroke(card, 0.1f);
        stroke(card, 0.3f);
        stroke(card, 0.5f);
        assertEquals("0", CoinStore.getCoins());
        assertEquals("0", CoinStore.getScratchLeft());

        activity.findViewById(R.id.btnWatch).performClick();
        // One card to scratch, not a fresh one over the old.
        ViewGroup frame = activity.findViewById(R.id.mainreal);
        int visibleCards = 0;
        for (int i = 0; i < frame.getChildCount(); i++) {
            // Counts only visible children of type g.a.a.b, so the hidden scratched card and any
            // other children in the frame are left out.
            if (frame.getChildAt(i) instanceof g.a.a.b && frame.getChildAt(i).getVisibility() == View.VISIBLE) {
                visibleCards++;
            }
        }
        assertEquals(1, visibleCards);
    }

    @Test
    public void noWatchPromptWhileTheCooldownRuns() {
        CoinStore.saveValue("scratch", "0");
        // With the static flag set, the screen opens as if a cooldown were running.
        AppController.scratchTimerRunning = true;
        Scratch_Card activity = Robolectric.buildActivity(Scratch_Card.class).setup().get();
        // At zero scratches, the watch prompt stays hidden while the cooldown runs.
        assertEquals(View.GONE, activity.findViewById(R.id.llMessage).getVisibility());
    }
}
