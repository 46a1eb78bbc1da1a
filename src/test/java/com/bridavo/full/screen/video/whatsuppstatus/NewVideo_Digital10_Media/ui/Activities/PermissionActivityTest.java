/*
 * Checks PermissionActivity's allow button and its result handling. Clicking allow requests
 * WRITE_EXTERNAL_STORAGE; the test then feeds results back through onRequestPermissionsResult with
 * the same request code. A denial must start nothing, and a grant must open VideoActivity and
 * finish.
 */
package com.bridavo.full.screen.video.whatsuppstatus.NewVideo_Digital10_Media.ui.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import com.bridavo.full.screen.video.whatsuppstatus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PermissionActivityTest {

    @Test
    public void onceStorageWritingIsGrantedItGoesOnToTheVideos() throws Exception {
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        activity.findViewById(R.id.button_permission_allow).performClick();
        ShadowActivity shadow = shadowOf(activity);
        // The test reuses this request's code and permissions for both results below, so both go
        // through the same path the system would use.
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        shadow.getNextStartedActivity(); // the system's permission dialog

        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // After a denial nothing is started, and the screen stays open for another try.
        assertNull(shadow.getNextStartedActivity());

        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Only the grant moves on to VideoActivity and closes this screen.
        assertEquals(VideoActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
