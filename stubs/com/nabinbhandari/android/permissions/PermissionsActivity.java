// Stand-in for com.nabinbhandari.android.permissions (Permissions library, not served here): the
// invisible activity that asks Android for the permissions and reports back to the handler.
package com.nabinbhandari.android.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;

public class PermissionsActivity extends Activity {

    static final String EXTRA_PERMISSIONS = "permissions";
    static PermissionHandler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            ActivityCompat.requestPermissions(this, getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ArrayList<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        PermissionHandler callback = handler;
        handler = null;
        finish();
        if (callback != null) {
            if (denied.isEmpty()) {
                callback.onGranted();
            } else {
                // Every refusal goes straight to onDenied; the library first singles out
                // permanently blocked permissions and can send the user to the app's settings.
                callback.onDenied(this, denied);
            }
        }
    }
}
