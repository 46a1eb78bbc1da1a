/*
 * Home screen activity that shows the user's saved name, number, photo and coin balance, and sends
 * each icon tap to another screen, mostly by handing an Intent to FullScreenAdManager. On create
 * it also parses a bundled list of paid users, starts loading theme URLs into two static lists,
 * copies a watermark asset into private storage once, and asks for storage permission. Each resume
 * restarts a Timer whose task picks a random paid user and posts a "won" line to the broadcast
 * text on the UI thread, so it relies on payedUsers being filled in onCreate, which runs before
 * onResume. Back press opens an exit dialog instead of leaving directly.
 */
package com.bridavo.full.screen.video.whatsuppstatus.All_activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import app.ads.BannerAdManager;
import app.ads.FullScreenAdManager;
import app.ads.NativeAdManager;

import com.bumptech.glide.Glide;
import com.google.firebase.database.DataSnapshot;
import com.bridavo.full.screen.video.whatsuppstatus.R;
import com.bridavo.full.screen.video.whatsuppstatus.LandScape_Video.Activity_l.Screen_Selact;
import com.bridavo.full.screen.video.whatsuppstatus.Model_cls.CoinStore;
import com.bridavo.full.screen.video.whatsuppstatus.Model_cls.PaidUser;
import com.bridavo.full.screen.video.whatsuppstatus.NewVideo_Digital10_Media.ui.Activities.VideoActivity;
import com.bridavo.full.screen.video.whatsuppstatus.Video_Status.VideoStatusActivity;
import com.bridavo.full.screen.video.whatsuppstatus.Video_Status.util.CommonUtils;
import com.bridavo.full.screen.video.whatsuppstatus.Video_Status.util.CommonUtils.LoadCallback;
import com.bridavo.full.screen.video.whatsuppstatus.Video_Status.VideoStatusRecords.StatusVideo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OneAct extends AppCompatActivity {
    TextView broadcastText;
    ImageView leftArrow;
    ImageView rightArrow;
    ImageView trendingIcon;
    ImageView videoIcon;
    ImageView popularIcon;
    ImageView walletIcon;
    ImageView inviteIcon;
    ImageView extraIcon;
    ImageView spinnerIcon;
    ImageView slotIcon;
    ImageView scratchIcon;
    ImageView rateIcon;
    ImageView telegramIcon;
    /**
     * Photo shown in photoImage; it starts as the static AppConstants.sharedBitmap, onCreate
     * replaces it with the image decoded from preferences or the default icon, and the left arrow
     * writes it back to sharedBitmap before opening MainActivity.
     */
    Bitmap profileBitmap;
    TextView nameText;
    TextView numberText;
    SharedPreferences prefs;
    CircleImageView photoImage;
    TextView toolbarPoints;
    /**
     * Shared by several click handlers; some handlers declare a local Intent instead, which leaves
     * this field unchanged.
     */
    Intent intent;
    /**
     * Recreated on every resume and set to null once cancelled in onDestroy.
     */
    Timer timer;
    TimerTask winnerTask;
    /**
     * Filled by loadThemes, which puts the first items, up to CommonUtils.requestCode, in
     * freeThemeUrls and every later one here; being static, both lists outlive this activity and
     * any class can reach them.
     */
    public static ArrayList<String> premiumThemeUrls = new ArrayList<>();
    public static ArrayList<String> freeThemeUrls = new ArrayList<>();
    public static boolean isRefreshing;
    public static boolean isLoading;
    public static ArrayList<StatusVideo> statusVideos = new ArrayList<>();
    public static ArrayList<StatusVideo> savedVideos = new ArrayList<>();
    Animation blinkAnimation;
    /**
     * Filled and shuffled from the paid_user.json asset in onCreate, then read from the Timer
     * thread by the task built in onResume to pick a winner.
     */
    public ArrayList<PaidUser> payedUsers;
    /**
     * Counts items placed in freeThemeUrls, plus one, and is compared with CommonUtils.requestCode
     * to choose the list for each new item.
     */
    int themeIndex;

    public OneAct() {
        profileBitmap = com.bridavo.full.screen.video.whatsuppstatus.Model_cls.AppConstants.sharedBitmap;
        payedUsers = new ArrayList<>();
        themeIndex = 1;
    }

    /**
     * Exit confirmation that carries a native ad in its ad_view; Yes finishes this activity and
     * the ones below it in the task with the same affinity, while No or a cancel only dismisses
     * it.
     */
    private void showExitDialog() {
        final Dialog dialog = new Dialog(this, R.style.custom_dialog_theme);
        dialog.setContentView(R.layout.exit_app_dialog);
        dialog.setCancelable(true);
        LinearLayout adLayout = dialog.findViewById(R.id.ad_view);
        new NativeAdManager(this, adLayout);

        dialog.findViewById(R.id.bt_yes).setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
                // finishAffinity exists from API 16; on older versions Yes only closes the dialog.
                if (Build.VERSION.SDK_INT >= 16) {
                    OneAct.this.finishAffinity();
                }
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.bt_no).setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Expects a root object with a payed_user array whose entries each carry the five string keys
     * read below. A missing key or bad JSON throws JSONException, which ends the loop, and users
     * added before that stay in the list.
     */
    private void loadPaidUsers() {
        try {
            JSONArray jsonArray = new JSONObject(readPaidUserJson()).getJSONArray("payed_user");
            for (int i = 0; i < jsonArray.length(); i++) {
                PaidUser paidUser = new PaidUser();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                paidUser.setName(jsonObject.getString("name"));
                paidUser.setMobileNumber(jsonObject.getString("mobile_number"));
                paidUser.setAmount(jsonObject.getString("amount"));
                paidUser.setUserImage(jsonObject.getString("user_image"));
                paidUser.setTransactionId(jsonObject.getString("transaction_id"));
                this.payedUsers.add(paidUser);
                // Shuffling after each add still leaves the complete list in random order once the
                // loop ends, so the broadcast does not follow the asset's order.
                Collections.shuffle(this.payedUsers);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads items for "Images" through CommonUtils.loadItems and splits them by the order they
     * arrive. themeIndex starts at 1 and grows only on free items, so the first requestCode items
     * go free and the rest premium; with requestCode 3, items 1 to 3 are free (themeIndex becomes
     * 4), and from item 4 on the check 4 > 3 sends them to premium.
     */
    public void loadThemes() {
        themeIndex = 1;
        CommonUtils.loadItems(this, "Images", new LoadCallback() {
            public void onLoadComplete() {
            }

            public void onItemLoaded(DataSnapshot snapshot) {
                if (OneAct.this.themeIndex > CommonUtils.requestCode) {
                    premiumThemeUrls.add(snapshot.child("themeUrl").getValue().toString());
                    return;
                }
                freeThemeUrls.add(snapshot.child("themeUrl").getValue().toString());
                themeIndex = themeIndex + 1;
            }
        });
    }

    /**
     * Below API 23 permissions are granted at install, so it returns true. From 23 on, 0 means
     * granted; otherwise it starts the request with code 1 and returns false at once, and the
     * outcome arrives later in onRequestPermissionsResult.
     */
    public boolean checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
                Log.v("OneAct", "Permission is granted");
                return true;
            }
            Log.v("OneAct", "Permission is revoked");
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
            return false;
        }
        Log.v("OneAct", "Permission is granted");
        return true;
    }

    /**
     * Back never leaves directly; the exit dialog decides.
     */
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * The layout must be set before any findViewById, and loadPaidUsers runs here so payedUsers is
     * filled before onResume schedules the winner task.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one);
        broadcastText = findViewById(R.id.broadcast_txt);
        leftArrow = findViewById(R.id.ll_LeftArrow);
        rightArrow = findViewById(R.id.ll_RightArrow);
        telegramIcon = findViewById(R.id.telegram);
        telegramIcon.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                intent = new Intent(OneAct.this, TelegramActivity.class);
                new FullScreenAdManager(OneAct.this,intent);
            }
        });
        // Load the animation
        blinkAnimation = AnimationUtils.loadAnimation(this, R.anim.blink);

// Start the animation
        telegramIcon.startAnimation(blinkAnimation);

        LinearLayout adLayout = findViewById(R.id.ad_view);
        new BannerAdManager(this, adLayout);
        loadPaidUsers();
        loadThemes();
        copyWatermark();
        checkStoragePermission();
        // MyPref holds the profile: image_new as a Base64 image, name, and mbl_new as the number.
        prefs = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        // If decoding throws, profileBitmap keeps the value from the constructor; if it yields no
        // bitmap, the null check below puts in the default user icon.
        try {
            String encodedImage = prefs.getString("image_new", "");
            byte[] imageBytes = Base64.decode(encodedImage, Base64.DEFAULT);
            profileBitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        nameText = findViewById(R.id.tv_name);
        numberText = findViewById(R.id.tv_num);
        toolbarPoints = findViewById(R.id.tv_point_toolbar);
        // The balance is shown as the String CoinStore returns; onResume sets it again after other
        // screens.
        toolbarPoints.setText(CoinStore.getCoins());
        photoImage = findViewById(R.id.img_photo);
        if (profileBitmap == null) {
            profileBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_user);
        }
        Glide.with(this).load(profileBitmap).into(this.photoImage);
        nameText.setText(prefs.getString("name", ""));
        String prefNumber = prefs.getString("mbl_new", "");
        numberText.setText(prefNumber);
        trendingIcon = findViewById(R.id.iv_trending);
        videoIcon = findViewById(R.id.iv_video);
        popularIcon = findViewById(R.id.iv_popular);
        walletIcon = findViewById(R.id.iv_wallet);
        inviteIcon = findViewById(R.id.iv_invite);
        extraIcon = findViewById(R.id.iv_extra);
        spinnerIcon = findViewById(R.id.iv_spinner);
        slotIcon = findViewById(R.id.iv_sloat);
        scratchIcon = findViewById(R.id.iv_scrach);
        rateIcon = findViewById(R.id.iv_rate);
        rateIcon.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                try {
                    // The market scheme opens the Play Store app; with no app to handle it,
                    // ActivityNotFoundException falls back to the store's web page for this
                    // package.
                    Uri uri = Uri.parse("market://details?id=" + OneAct.this.getPackageName());
                    OneAct.this.startActivity(new Intent("android.intent.action.VIEW", uri));
                } catch (ActivityNotFoundException e) {
                    OneAct.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + OneAct.this.getPackageName())));
                }
            }
        });
        // Unlike the other navigation icons, this one starts its activity directly, without
        // FullScreenAdManager, and first stores profileBitmap in AppConstants.sharedBitmap, which
        // the constructor of the next OneAct reads.
        leftArrow.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                CoinStore.animateClick(leftArrow);
                intent = new Intent(OneAct.this, MainActivity.class);
                com.bridavo.full.screen.video.whatsuppstatus.Model_cls.AppConstants.sharedBitmap = profileBitmap;
                startActivity(intent);
            }
        });
        // The right arrow and the wallet icon both lead to WalletActivity through
        // FullScreenAdManager.
        rightArrow.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                CoinStore.animateClick(rightArrow);
                intent = new Intent(OneAct.this, WalletActivity.class);
                new FullScreenAdManager(OneAct.this,intent);
            }
        });
        trendingIcon.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                CoinStore.animateClick(trendingIcon);
                intent = new Intent(OneAct.this, Screen_Selact.class);
                new FullScreenAdManager(OneAct.this,intent);
            }
        });
        videoIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CoinStore.animateClick(videoIcon);
                Intent intent = new Intent(OneAct.this, VideoStatusActivity.class);
                new FullScreenAdManager(OneAct.this,intent);


            }
        });
        popularIcon.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                CoinStore.animateClick(popularIcon);
                intent = new Intent(OneAct.this, VideoActivity.class);
                new FullScreenAdManager(OneAct.this,intent);
            }
        });
        walletIcon.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                CoinStore.animateClick(walletIcon);
                Intent intent = new Intent(OneAct.this, WalletActivity.class);
                new FullScreenAdManager(OneAct.this,intent);
            }
        });
        inviteIcon.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                CoinStore.animateClick(inviteIcon);
                Intent intent = new Intent(OneAct.this, InviteAct.class);
                new FullScreenAdManager(OneAct.this,intent);

            }
        });
        extraIcon.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                CoinStore.animateClick(extraIcon);
                Intent intent = new Intent(OneAct.this, BonusAct.class);
                new FullScreenAdManager(OneAct.this,intent);

            }
        });
        spinnerIcon.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                CoinStore.animateClick(spinnerIcon);
                Intent intent = new Intent(OneAct.this, LuckySpinner.class);
                new FullScreenAdManager(OneAct.this,intent);

            }
        });
        scratchIcon.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                CoinStore.animateClick(scratchIcon);
                Intent intent = new Intent(OneAct.this, Scratch_Card.class);
                new FullScreenAdManager(OneAct.this,intent);

            }
        });
        slotIcon.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                CoinStore.animateClick(slotIcon);
                Intent intent = new Intent(OneAct.this, SlotMachine.class);
                new FullScreenAdManager(OneAct.this,intent);
            }
        });
    }

    /**
     * Cancelling stops the winner task, so it no longer posts text to this activity once it is
     * destroyed.
     */
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    /**
     * Logs only a granted first result; a denial, or an empty result array when the request is
     * interrupted, is ignored, and nothing asks again.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == 0) {
            Log.v("OneAct", "Permission: " + permissions[0] + "was " + grantResults[0]);
        }
    }

    /**
     * Starts the winner broadcast: first after 5 s, then every 10 s, on the Timer's own thread. A
     * new Timer and task are built on every resume, after the previous Timer is cancelled.
     */
    protected void onResume() {
        // Cancelling any earlier Timer first keeps only one winner task running across repeated
        // resumes.
        try {
            if (timer != null) timer.cancel();
            timer = new Timer();
            winnerTask = new TimerTask() {
                public void run() {
                    // Picks a uniform index from 0 to size - 1: with 4 users, nextInt(4) gives 0
                    // to 3.
                    int broadCastIndex = new Random().nextInt(((OneAct.this.payedUsers.size() - 1) - 0) + 1) + 0;
                    if (broadcastText != null && payedUsers != null) {
                        showWinnerText(payedUsers.get(broadCastIndex).getName() + " won " + payedUsers.get(broadCastIndex).getAmount() + " today");
                    }
                }
            };
            // schedule throws IllegalStateException if the timer or task is already cancelled or
            // the task is already scheduled; that is swallowed so the coin text below still
            // refreshes.
            timer.schedule(winnerTask, 5000, 10000);
        } catch (IllegalStateException e) {
        }

        // Refreshes the balance, which other screens can change while this one is paused.
        toolbarPoints.setText(CoinStore.getCoins());

        super.onResume();
    }

    /**
     * Reads the whole asset with one read into a buffer sized by available(), decodes it as UTF-8,
     * and returns null on IOException.
     */
    public String readPaidUserJson() {
        try {
            InputStream inputStream = getAssets().open("paid_user.json");
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            return new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Copies the watermark.png asset into the app's private files directory only when that file is
     * absent, so later launches keep the existing copy; both streams close through
     * try-with-resources, and errors are only printed.
     */
    public void copyWatermark() {
        String watermarkPath = getFilesDir().getAbsolutePath() + "/watermark.png";
        AssetManager assetManager = getApplicationContext().getAssets();
        //copy watermark

        File watermarkFile = new File(watermarkPath);
        if (!watermarkFile.exists()) {
            try (InputStream in = assetManager.open("watermark.png");
                 OutputStream out = new FileOutputStream(watermarkPath)) {
                byte[] buffer = new byte[in.available()];
                while (true) {
                    int read = in.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    out.write(buffer, 0, read);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The TimerTask runs off the main thread, and views may only be changed on the main thread, so
     * the text update is posted with runOnUiThread.
     */
    private void showWinnerText(final String winner) {
        runOnUiThread(new Runnable() {
            public void run() {
                broadcastText.setText(winner);
            }
        });
    }
}
