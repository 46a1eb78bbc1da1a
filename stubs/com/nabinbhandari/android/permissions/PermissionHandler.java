// Stand-in for com.nabinbhandari.android.permissions (Permissions library, not served here): the
// callback Permissions.check answers.
package com.nabinbhandari.android.permissions;

import android.content.Context;

import java.util.ArrayList;

public abstract class PermissionHandler {

    public abstract void onGranted();

    /**
     * Does nothing here, while the library's default shows a "denied" toast.
     */
    public void onDenied(Context context, ArrayList<String> deniedPermissions) {
    }
}
