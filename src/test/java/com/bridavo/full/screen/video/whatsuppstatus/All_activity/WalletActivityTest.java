/*
 * Seeds the MyPref preferences and the CoinStore counters before WalletActivity is built, since
 * the screen reads them when it starts. It then checks each profile and counter label, and checks
 * that the edit and withdraw buttons start MainActivity and RedeemAct.
 */
package com.bridavo.full.screen.video.whatsuppstatus.All_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.bridavo.full.screen.video.whatsuppstatus.Model_cls.AppConstants;
import com.bridavo.full.screen.video.whatsuppstatus.Model_cls.CoinStore;
import com.bridavo.full.screen.video.whatsuppstatus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest {

    @Test
    public void showsProfileAndFiguresEditAndWithdrawOpenTheirScreens() {
        // apply() updates the in-memory preferences at once, so the name and number are already
        // there when onCreate reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit()
                .putString("name", "Asha").putString("mbl_new", "9876543210").apply();
        CoinStore.setCoins(120);
        CoinStore.saveValue("slotCount", "3");
        CoinStore.saveValue("spinCount", "2");
        WalletActivity activity = Robolectric.buildActivity(WalletActivity.class).setup().get();
        assertEquals("Asha", text(activity, R.id.tvname));
        assertEquals("9876543210", text(activity, R.id.tvmobb));
        assertEquals("120", text(activity, R.id.point_total));
        assertEquals("3", text(activity, R.id.slot_tv));
        assertEquals("2", text(activity, R.id.spin_tv));
        // The scratch count is never set, so its label is expected to read 0.
        assertEquals("0", text(activity, R.id.scratch_tv));

        activity.findViewById(R.id.bt_edit).performClick();
        // Idling runs anything the click posted before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The edit click also leaves a bitmap in AppConstants.sharedBitmap.
        assertNotNull(AppConstants.sharedBitmap);

        activity.findViewById(R.id.bt_Withdraw).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RedeemAct.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Reads a label's text by view id; a view that is not a TextView fails the cast.
     */
    private static String text(WalletActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
