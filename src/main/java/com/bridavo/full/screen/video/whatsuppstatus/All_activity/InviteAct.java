/*
 * Invite screen that shares a promo image and referral text through the system chooser. The button
 * first requests read and write storage through the Permissions helper. Only the helper's
 * onGranted callback builds the share, because writing the image to the MediaStore needs storage
 * access. Banner and native ads fill the two ad containers, and the toolbar title is set on create
 * and again on every resume.
 */
package com.bridavo.full.screen.video.whatsuppstatus.All_activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.BannerAdManager;
import app.ads.FullScreenAdManager;
import app.ads.NativeAdManager;
import com.bridavo.full.screen.video.whatsuppstatus.Model_cls.CoinStore;
import com.bridavo.full.screen.video.whatsuppstatus.R;
import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;

public class InviteAct extends AppCompatActivity {

    TextView inviteButton;
    public Activity activity;
    /**
     * Rebuilt on every granted tap; it is a field so the inner callback can assign it.
     */
    Intent shareIntent;

    @Override
    public void onBackPressed() {

        new FullScreenAdManager(InviteAct.this).handleBackPress();

        super.onBackPressed();
        // Applied after super.onBackPressed so the closing screen slides out to the right, the
        // reverse of the left slide-in used when screens open.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        activity = this;

        CoinStore.setToolbar(activity, getResources().getString(R.string.inviteFriends));

        LinearLayout adLayout = findViewById(R.id.ad_view);
        new BannerAdManager(InviteAct.this, adLayout);
        LinearLayout nativeLayout = findViewById(R.id.ad_view1);
        new NativeAdManager(InviteAct.this, nativeLayout);


        inviteButton = findViewById(R.id.bt_invitefrd);
        inviteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CoinStore.animateView(inviteButton);
                // The rationale text and the two dialog titles are passed to the Permissions
                // helper for its explanation dialogs.
                String rationale = "storage permissions are required because...";
                String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

                Permissions.Options options = new Permissions.Options();
                options.setRationaleDialogTitle("Warning!");
                options.setSettingsDialogTitle("Info");

                Permissions.check(activity, permissions, rationale, options, new PermissionHandler() {
                    @Override
                    public void onGranted() {
                        // Every tap inserts the promo drawable into the MediaStore again, so each
                        // share adds another copy. insertImage returns the new content URI as a
                        // string, or null if the insert fails; then only the text is shared.
                        String imageUri = MediaStore.Images.Media.insertImage(getContentResolver(),
                                BitmapFactory.decodeResource(getResources(), R.drawable.promo), null, null);

                        shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType(imageUri != null ? "image/*" : "text/plain");
                        if (imageUri != null) shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(imageUri));
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                        shareIntent.putExtra(Intent.EXTRA_TEXT, "\uD83D\uDC96 Free ₹50 for you \uD83D\uDC96\n" +
                                "\uD83D\uDCAF 100% Work \uD83D\uDCAF\n" +
                                "\n" +
                                "✅Watch and Earn ₹5000\n" +
                                "✅Earn ₹1000 Every Day\n" +
                                "✅Earn ₹30000 Per Month\n" +
                                "\uD83D\uDC47 Install Earn Money + ₹50 Free \uD83D\uDC47\n" +
                                "\n" +
                                "https://play.google.com/store/apps/details?id=com.bridavo.full.screen.video.whatsuppstatus" + "\n");
                        // Lets the chosen app read the content URI in EXTRA_STREAM; without this
                        // grant the target may be unable to open the image.
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // createChooser shows the app picker every time instead of going to a
                        // default share target.
                        startActivity(Intent.createChooser(shareIntent, "Share with..."));
                    }
                });
            }
        });
    }

    @Override
    protected void onResume() {
        // The title is applied again on each resume, not only in onCreate.
        CoinStore.setToolbar(activity, getResources().getString(R.string.inviteFriends));

        super.onResume();
    }
}
