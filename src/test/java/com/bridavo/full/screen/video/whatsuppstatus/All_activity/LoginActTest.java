/*
 * Drives the login screen through its checks in the order they fire: an empty mobile field, then
 * an empty email, then a malformed email, each reported as a field error with no dialog yet. A
 * valid pair opens a confirm dialog that quotes the number. Confirming with no active network
 * writes nothing to the shared "MyPref" store, starts nothing and leaves the dialog open. With a
 * connected Wi-Fi network, a fresh verify and confirm saves the mobile, the email and an "active"
 * flag, then opens the profile screen.
 */
package com.bridavo.full.screen.video.whatsuppstatus.All_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.TextView;

import com.bridavo.full.screen.video.whatsuppstatus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginActTest {

    @Test
    public void checksTheFieldsThenConfirmsTheNumberAndSavesItOnlyWithANetwork() {
        LoginAct activity = Robolectric.buildActivity(LoginAct.class).setup().get();
        EditText mobile = activity.findViewById(R.id.e_num);
        EditText email = activity.findViewById(R.id.e_email);

        activity.findViewById(R.id.btn_verify).performClick();
        // Only the mobile error is set on the first click, so the email check runs only once a
        // number is present.
        assertEquals("Please enter mobile", mobile.getError().toString());
        mobile.setText("9876543210");
        activity.findViewById(R.id.btn_verify).performClick();
        assertEquals("Please enter email", email.getError().toString());
        email.setText("asha@");
        activity.findViewById(R.id.btn_verify).performClick();
        assertEquals("Enter a valid email", email.getError().toString());
        // Null here proves that no field failure reaches the confirm dialog; it first appears only
        // once every field passes.
        assertNull(ShadowDialog.getLatestDialog());

        email.setText("asha@example.com");
        activity.findViewById(R.id.btn_verify).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) confirm.findViewById(R.id.tv_Des)).getText().toString().contains("Your number 9876543210 "));

        ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is the case the confirm button must treat as offline.
        shadowOf(network).setActiveNetworkInfo(null);
        confirm.findViewById(R.id.bt_confirm).performClick();
        SharedPreferences prefs = activity.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        assertFalse(prefs.contains("key_mobile"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The dialog is still showing, so the user can retry on the same dialog once a network is
        // back.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        shadowOf(network).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        // Verify is clicked again so a new confirm dialog is shown, and the latest one is the one
        // that gets confirmed.
        activity.findViewById(R.id.btn_verify).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm).performClick();
        assertEquals("9876543210", prefs.getString("key_mobile", null));
        assertEquals("asha@example.com", prefs.getString("key_mail", null));
        // The false default makes this fail if the flag was never written, rather than passing on
        // a missing key.
        assertTrue(prefs.getBoolean("active", false));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
