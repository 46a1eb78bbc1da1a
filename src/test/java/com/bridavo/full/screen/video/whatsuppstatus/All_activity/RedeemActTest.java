/*
 * Checks the redeem screen's tabs, its amount choice and its hand-off to the payout screen. The
 * activity is built as a field, so each test gets a fresh screen because JUnit makes a new
 * instance per test. Choosing the second tab shows its panel, hides the other and marks the tab
 * white. Choosing an amount marks only the latest pick. Redeem then starts the payout screen with
 * that amount and the tab flag, and with nothing chosen it only shows a toast.
 */
package com.bridavo.full.screen.video.whatsuppstatus.All_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bridavo.full.screen.video.whatsuppstatus.Model_cls.AppConstants;
import com.bridavo.full.screen.video.whatsuppstatus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RedeemActTest {

    private final RedeemAct activity = Robolectric.buildActivity(RedeemAct.class).setup().get();

    @Test
    public void tabsSwitchPanelsAndRedeemOpensPayoutWithTheChosenAmount() {
        View paytmPanel = activity.findViewById(R.id.paytm_payment_btn);
        View paypalPanel = activity.findViewById(R.id.paypal_payment_btn);
        activity.findViewById(R.id.paypal_lay).performClick();
        assertEquals(View.VISIBLE, paypalPanel.getVisibility());
        assertEquals(View.GONE, paytmPanel.getVisibility());
        assertEquals(activity.getColor(R.color.white), ((TextView) activity.findViewById(R.id.paypal_tv)).getCurrentTextColor());

        TextView second = activity.findViewById(R.id.paypal_2);
        TextView first = activity.findViewById(R.id.paypal_1);
        first.performClick();
        // Picking the second amount after the first moves the highlight: the first goes back to
        // black, so only one amount is marked at a time.
        second.performClick();
        assertEquals(activity.getColor(R.color.white), second.getCurrentTextColor());
        assertEquals(activity.getColor(R.color.black), first.getCurrentTextColor());

        activity.findViewById(R.id.tv_redeem).performClick();
        // The redeem result is posted, so the looper is idled before the started intent or the
        // toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayuserAct.class.getName(), started.getComponent().getClassName());
        // 10000 is the amount behind the second option picked above.
        assertEquals(10000, started.getIntExtra(AppConstants.EXTRA_AMOUNT, 0));
        // The default given here is true, so a false result means the screen wrote the flag as
        // false for the second tab.
        assertFalse(started.getBooleanExtra(AppConstants.EXTRA_PAYTM_SELECTED, true));
    }

    @Test
    public void redeemWithNothingChosenOnlyWarns() {
        activity.findViewById(R.id.tv_redeem).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please Select Valid Amount", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
