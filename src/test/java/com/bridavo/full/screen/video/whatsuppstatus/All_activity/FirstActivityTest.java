/*
 * Robolectric test of FirstActivity's start button, run through three states in order: no
 * permissions, permissions granted but not yet active, and active with a stored mobile number. The
 * first tap only asks Android for permissions, the second opens LoginAct, and the third opens
 * OneAct and copies the number in MyPref from key_mobile to mbl_new.
 */
package com.bridavo.full.screen.video.whatsuppstatus.All_activity;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.bridavo.full.screen.video.whatsuppstatus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FirstActivityTest {

    @Test
    public void tapAsksForPermissionsThenOpensLoginFirstAndTheHubOnceActive() {
        FirstActivity activity = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // With nothing granted, the tap requests storage write, storage read and camera, in that
        // order.
        activity.findViewById(R.id.start_iv).performClick();
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE, CAMERA},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // Android's permission screen is all that opens.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());

        // READ_EXTERNAL_STORAGE stays ungranted, yet the next tap moves on to LoginAct.
        shadowOf(activity.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE, CAMERA);
        activity.findViewById(R.id.start_iv).performClick();
        assertEquals(LoginAct.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // apply() writes to the in-memory preferences right away, so the very next click already
        // sees the active flag.
        activity.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit()
                .putBoolean("active", true).putString("key_mobile", "9876543210").apply();
        activity.findViewById(R.id.start_iv).performClick();
        assertEquals(OneAct.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Going to OneAct also saves the stored mobile number under mbl_new.
        assertEquals("9876543210", activity.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getString("mbl_new", null));
    }
}
