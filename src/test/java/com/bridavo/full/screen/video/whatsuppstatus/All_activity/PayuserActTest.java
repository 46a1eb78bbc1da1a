/*
 * Tests the payout screen's coin check, which pays only when the stored coins cover the requested
 * amount. open() writes the mobile number to "MyPref" and launches the screen with the amount
 * extra. request() taps the payment button and returns the dialog that answers it. Exactly equal
 * coins succeed and OK deducts the amount; one coin short gives a refusal and leaves the balance
 * untouched.
 */
package com.bridavo.full.screen.video.whatsuppstatus.All_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;


import com.bridavo.full.screen.video.whatsuppstatus.Model_cls.AppConstants;
import com.bridavo.full.screen.video.whatsuppstatus.Model_cls.CoinStore;
import com.bridavo.full.screen.video.whatsuppstatus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PayuserActTest {

    private PayuserAct open(int amount) {
        Context context = RuntimeEnvironment.getApplication();
        // commit() writes before the screen launches, so the number is present when the screen
        // reads it at creation.
        context.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().putString("mbl_new", "9876543210").commit();
        Intent intent = new Intent(context, PayuserAct.class).putExtra(AppConstants.EXTRA_AMOUNT, amount);
        return Robolectric.buildActivity(PayuserAct.class, intent).setup().get();
    }

    private Dialog request(PayuserAct activity) {
        activity.findViewById(R.id.reqpayment).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void exactlyEnoughCoinsPaysAndOkDeducts() {
        // Coins equal to the amount are the boundary case, and they are enough to pay.
        CoinStore.setCoins(6000);
        PayuserAct activity = open(6000);
        assertEquals("Mobile Number: 9876543210", ((TextView) activity.findViewById(R.id.number)).getText().toString());

        Dialog dialog = request(activity);
        assertEquals("Success", ((TextView) dialog.findViewById(R.id.dilg_title)).getText().toString());
        // The deduction happens when OK is pressed, which also closes the dialog: 6000 − 6000
        // leaves "0".
        dialog.findViewById(R.id.tv_ok).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("0", CoinStore.getCoins());
    }

    @Test
    public void tooFewCoinsSaysSorryAndDeductsNothing() {
        // One coin below the 6000 amount is enough to fail the check.
        CoinStore.setCoins(5999);
        Dialog dialog = request(open(6000));
        assertEquals("Sorry", ((TextView) dialog.findViewById(R.id.dilg_title)).getText().toString());
        assertEquals("You have not enough coins", ((TextView) dialog.findViewById(R.id.dialog_msg)).getText().toString());
        dialog.findViewById(R.id.tv_ok).performClick();
        assertEquals("5999", CoinStore.getCoins());
    }
}
