/*
 * Wallet screen showing the profile (name, mobile number and image read from the "MyPref"
 * preferences) and point totals per source taken from CoinStore. onCreate sets the title, attaches
 * a banner ad, fills every view and wires the edit and withdraw buttons, each of which hands its
 * target intent to FullScreenAdManager instead of starting it directly. onResume re-reads only the
 * total and reapplies the title, so the per-source counts stay as they were at creation. The
 * profile bitmap is shared with MainActivity through the static AppConstants.sharedBitmap.
 */
package com.bridavo.full.screen.video.whatsuppstatus.All_activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.BannerAdManager;
import app.ads.FullScreenAdManager;

import com.bumptech.glide.Glide;
import com.bridavo.full.screen.video.whatsuppstatus.Model_cls.AppConstants;
import com.bridavo.full.screen.video.whatsuppstatus.Model_cls.AppController;
import com.bridavo.full.screen.video.whatsuppstatus.Model_cls.CoinStore;
import com.bridavo.full.screen.video.whatsuppstatus.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class WalletActivity extends AppCompatActivity {
    public Activity activity;
    CircleImageView profileImage;
    ImageView editButton;
    Intent intent;
    TextView nameText, mobileText, pointTotalText, videoText, slotText, scratchText, spinText, withdrawButton;
    SharedPreferences prefs;
    Bitmap profileBitmap;

    @Override
    public void onBackPressed() {
        // A full-screen ad is requested before the default back handling finishes the activity.
        new FullScreenAdManager(WalletActivity.this).showStartAppAd();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_wallet);
        activity = this;
        CoinStore.setTitle(activity, AppController.getInstance().getResources().getString(R.string.wallet));

        LinearLayout adContainer = findViewById(R.id.ad_view);
        new BannerAdManager(WalletActivity.this, adContainer);

        // Private preferences file whose keys name, mbl_new and image_new supply the profile shown
        // below.
        prefs = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        profileImage = findViewById(R.id.profile);
        nameText = findViewById(R.id.tvname);
        mobileText = findViewById(R.id.tvmobb);

        // image_new holds a Base64 string; an empty value skips decoding, and any decode exception
        // is only printed, so the fallback below still runs.
        try {
            String encodedImage = prefs.getString("image_new", "");
            if (!encodedImage.equalsIgnoreCase("")) {
                byte[] imageBytes = Base64.decode(encodedImage, Base64.DEFAULT);
                // decodeByteArray yields null when the bytes are not a valid image, which the
                // following null check catches.
                profileBitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Falls back to the bundled ic_user drawable when no image is stored or it could not be
        // decoded.
        if (profileBitmap == null) {
            profileBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_user);
        }

        Glide.with(WalletActivity.this).load(profileBitmap).into(profileImage);
        nameText.setText(prefs.getString("name", ""));
        mobileText.setText(prefs.getString("mbl_new", ""));
        String mobileNo = prefs.getString("mbl_new", "");

        pointTotalText = findViewById(R.id.point_total);
        videoText = findViewById(R.id.video_tv);
        slotText = findViewById(R.id.slot_tv);
        scratchText = findViewById(R.id.scratch_tv);
        spinText = findViewById(R.id.spin_tv);
        editButton = findViewById(R.id.bt_edit);
        withdrawButton = findViewById(R.id.bt_Withdraw);
        // Each CoinStore value is put straight into its TextView; only the total is refreshed
        // later in onResume.
        pointTotalText.setText(CoinStore.getTotalPoints());
        videoText.setText(CoinStore.getVideoPoints());
        slotText.setText(CoinStore.getSlotPoints());
        scratchText.setText(CoinStore.getScratchPoints());
        spinText.setText(CoinStore.getSpinPoints());
        editButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                intent = new Intent(activity, MainActivity.class);
                // The bitmap is handed over through a static field set just before the ad manager
                // receives the intent, not through intent extras.
                AppConstants.sharedBitmap = profileBitmap;
                new FullScreenAdManager(WalletActivity.this, intent);
            }
        });
        withdrawButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                intent = new Intent(activity, RedeemAct.class);
                new FullScreenAdManager(WalletActivity.this, intent);
            }
        });
    }

    @Override
    protected void onResume() {
        // Guarded because the field is assigned only partway through onCreate.
        if (pointTotalText != null)
            pointTotalText.setText(CoinStore.getTotalPoints());
        CoinStore.setTitle(activity, getResources().getString(R.string.wallet));
        super.onResume();
    }
}
