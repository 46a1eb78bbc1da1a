/*
 * Opens TelegramActivity and lets the main looper run so both ad requests have called back. It
 * then checks that the ad slot stays empty, that subscribe starts a view intent for the channel
 * address, and that the back button finishes the screen.
 */
package com.bridavo.full.screen.video.whatsuppstatus.All_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;

import com.bridavo.full.screen.video.whatsuppstatus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TelegramActivityTest {

    @Test
    public void adFallsBackSubscribeOpensChannelAndBackCloses() {
        TelegramActivity activity = Robolectric.buildActivity(TelegramActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Both networks answered no fill: the slot stays empty and the screen is still up.
        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.ad_view)).getChildCount());

        activity.findViewById(R.id.subscribe).performClick();
        // The shadow only records started intents; getNextStartedActivity takes the latest one
        // without launching anything.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://t.me/ExampleChannel", view.getDataString());

        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }
}
