// Stand-in for com.nabinbhandari.android.permissions (Permissions library, not served here): asks
// Android for the permissions through PermissionsActivity and calls onGranted once all are granted.
package com.nabinbhandari.android.permissions;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class Permissions {

    /**
     * The rationale is never shown; the library displays it in a dialog when a permission was
     * refused before, and after a permanent refusal it offers to open the app's settings.
     */
    public static void check(Context context, String[] permissions, String rationale, Options options,
                             PermissionHandler handler) {
        boolean allGranted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
            }
        }
        if (allGranted) {
            handler.onGranted();
            return;
        }
        PermissionsActivity.handler = handler;
        Intent intent = new Intent(context, PermissionsActivity.class);
        intent.putExtra(PermissionsActivity.EXTRA_PERMISSIONS, permissions);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Dialog titles; this stand-in shows Android's own permission prompt only. */
    public static class Options {
        String rationaleDialogTitle;
        String settingsDialogTitle;

        public Options setRationaleDialogTitle(String title) {
            rationaleDialogTitle = title;
            return this;
        }

        public Options setSettingsDialogTitle(String title) {
            settingsDialogTitle = title;
            return this;
        }
    }
}
