/*
 * Start screen: shows a StartApp splash ad plus banner and native ads, then waits for a tap on the
 * start image. A tap goes on only when write-storage and camera permissions are granted. Otherwise
 * it asks for them through requestAppPermissions, and moving on waits for a later tap.
 * openNextScreen reads the "MyPref" preferences that LoginAct writes: "active" true sends the user
 * to OneAct, otherwise to LoginAct.
 */
package com.bridavo.full.screen.video.whatsuppstatus.All_activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.ads.BannerAdManager;
import app.ads.NativeAdManager;
import com.bridavo.full.screen.video.whatsuppstatus.Model_cls.CoinStore;
import com.bridavo.full.screen.video.whatsuppstatus.R;
import com.startapp.android.publish.ads.splash.SplashConfig;
import com.startapp.android.publish.adsCommon.StartAppAd;

public class FirstActivity extends AppCompatActivity {

    ImageView startImage;
    public Activity activity;

    private static Boolean isFabOpen = false;
    SharedPreferences prefs;

    private boolean hasCameraPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }


    private boolean hasReadStoragePermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private boolean hasWriteStoragePermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for all three permissions together when any of them is missing, and returns without
     * asking below Lollipop. 2001 is the request code returned with the result.
     */
    private void requestAppPermissions() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }

        // Unlike the tap check, this one also requires read storage; the tap only reaches it when
        // write storage or camera is missing.
        if (hasWriteStoragePermission() &&
                hasCameraPermission() &&
                hasReadStoragePermission()) {
            return;
        }

        ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                },
                2001);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_first);
        activity = this;
        StartAppAd.showSplash(this, savedInstanceState,
                new SplashConfig()
                        .setTheme(SplashConfig.Theme.OCEAN)
                        .setAppName(getResources().getString(R.string.app_name))
                        .setLogo(R.drawable.logo)
                        .setOrientation(SplashConfig.Orientation.PORTRAIT));
        startImage = findViewById(R.id.start_iv);

        LinearLayout adLayout = findViewById(R.id.ad_view);
        LinearLayout nativeLayout = findViewById(R.id.ad_view1);
        new BannerAdManager(FirstActivity.this, adLayout);
        new NativeAdManager(FirstActivity.this, nativeLayout);

        // Same "MyPref" file that LoginAct writes, so its "active" flag and "key_mobile" value are
        // visible here.
        prefs = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        startImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only write storage and camera are tested here. A tap that finds either one
                // missing only requests permissions and does not navigate.
                if (hasWriteStoragePermission() &&
                        hasCameraPermission()) {
                    openNextScreen();
                } else {
                    requestAppPermissions();
                }


            }
        });
    }

    private void openNextScreen() {
        CoinStore.animateView(startImage);
        // "active" is set true only by LoginAct's confirm button after a network check; until then
        // every tap leads to login.
        if (prefs.getBoolean("active", false)) {
            Intent intent = new Intent(activity, OneAct.class);
            startActivity(intent);
            // Copies the stored mobile from "key_mobile" into "mbl_new"; "image_new" and "name"
            // are written back with their current values or the empty default.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("image_new", (prefs.getString("image_new", "")));
            editor.putString("name", prefs.getString("name", ""));
            editor.putString("mbl_new", (prefs.getString("key_mobile", "")));
            editor.apply();
            // The transition is overridden right after startActivity so the next screen slides in
            // from the left.
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        } else {
            Intent intent = new Intent(activity, LoginAct.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        }
    }
}
