/*
 * All state lives in one preferences file reached through the application instance, so nothing
 * here works before the application has been created. Every value is stored as a decimal string.
 * addCoins is the only read-modify-write: it parses the balance, adds to it and stores the text
 * again. Many public methods are plain aliases that forward to a single implementation, so
 * changing that target changes every caller.
 */
package com.bridavo.full.screen.video.whatsuppstatus.Model_cls;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.bridavo.full.screen.video.whatsuppstatus.R;

/**
 * The coin balance and the game counters, kept as strings in the "CoinStore" preferences (the
 * games compare and parse them as text). Points and coins are one balance. Also fills the header
 * the screens share (layout coin_header) and holds the small dialog, animation and sound helpers.
 */
public class CoinStore {

    /** Spins given at first start and by each refill. */
    public static final String defaultValue = "10";
    /**
     * Read defaults: slot plays left and scratch plays left report these counts until a value has
     * been stored.
     */
    public static final String slotRefill = "10";
    public static final String scratchRefill = "5";
    /** Spins until a free scratch card. */
    private static final String scratchBySpinStart = "5";

    /**
     * Opened anew on each call through the application instance. If that instance is not yet set,
     * this throws a NullPointerException.
     */
    private static SharedPreferences prefs() {
        return AppController.getInstance().getSharedPreferences("CoinStore", Context.MODE_PRIVATE);
    }

    private static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply writes in the background, but a read straight afterwards already sees the new
        // value.
        prefs().edit().putString(key, value).apply();
    }

    public static void saveValue(String key, String value) {
        putString(key, value);
    }

    public static String getCoins() {
        return getString("coins", "0");
    }

    public static void setCoins(int coins) {
        putString("coins", String.valueOf(coins));
    }

    public static void addCoins(int coins) {
        // A stored "40" plus 15 is parsed, summed and written back as "55". A stored value that is
        // not an integer makes parseInt throw NumberFormatException.
        setCoins(Integer.parseInt(getCoins()) + coins);
    }

    public static void addPoints(int points) {
        addCoins(points);
    }

    public static String getTotalPoints() {
        return getCoins();
    }

    public static String getSpinsLeft() {
        // Before any spin count has been stored, this reads 10, the starting count.
        return getString("spin", defaultValue);
    }

    public static String getScratchCards() {
        return getString("scratchBySpin", scratchBySpinStart);
    }

    public static String getSpinCount() {
        // The payout counters read 0 until a value is stored under their key.
        return getString("spinCount", "0");
    }

    public static String getSlotLeft() {
        return getString("slot", slotRefill);
    }

    public static String getSlotCount() {
        return getString("slotCount", "0");
    }

    public static String getScratchLeft() {
        return getString("scratch", scratchRefill);
    }

    public static String getScratchCount() {
        return getString("scratchCount", "0");
    }

    public static String getVideoCount() {
        return getString("videoCount", "0");
    }

    /** The wallet's per-source figures: how many times each source has paid out. */
    public static String getVideoPoints() {
        return getVideoCount();
    }

    public static String getSlotPoints() {
        return getSlotCount();
    }

    public static String getScratchPoints() {
        return getScratchCount();
    }

    public static String getSpinPoints() {
        return getSpinCount();
    }

    /** Shows the title and the coin total in the activity's coin_header; its back arrow goes back. */
    public static void updateHeader(final Activity activity, String title) {
        // Each view is looked up in the activity's layout and may be absent. Any view that is
        // absent is skipped, so layouts that contain only part of coin_header still work.
        TextView titleView = activity.findViewById(R.id.header_title);
        TextView coinsView = activity.findViewById(R.id.header_coins);
        View back = activity.findViewById(R.id.header_back);
        if (titleView != null) {
            titleView.setText(title);
        }
        if (coinsView != null) {
            // Shows the stored string as it is, read at the time of the call, so the header must
            // be updated again after the balance changes.
            coinsView.setText(getCoins());
        }
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.onBackPressed();
                }
            });
        }
    }

    /**
     * An alias of updateHeader, as are setToolbar, setTitle and setupToolbar below.
     */
    public static void setPageTitle(Activity activity, String title) {
        updateHeader(activity, title);
    }

    public static void setToolbar(Activity activity, String title) {
        updateHeader(activity, title);
    }

    public static void setTitle(Activity activity, String title) {
        updateHeader(activity, title);
    }

    public static void setupToolbar(Activity activity, String title) {
        updateHeader(activity, title);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager and no active network both count as offline. Otherwise the result is
        // whether the active network reports that it is connected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void showNetworkError(Activity activity) {
        showAlert(activity, "No Internet", "Please check your internet connection and try again.");
    }

    /**
     * The OK button has no listener, so it only closes the dialog.
     */
    public static void showAlert(Activity activity, String title, String text) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(text)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public static void showMessage(Activity activity, String title, String text) {
        showAlert(activity, title, text);
    }

    /** A short press: shrinks the view a little and lets it spring back. */
    public static void animateClick(final View view) {
        // Scales to 90 percent over 100 ms, then back to full size over another 100 ms, about 200
        // ms in all.
        view.animate().scaleX(0.9f).scaleY(0.9f).setDuration(100).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.animate().scaleX(1f).scaleY(1f).setDuration(100);
            }
        });
    }

    /**
     * An alias of animateClick, as are clickEffect and pulse.
     */
    public static void animateView(View view) {
        animateClick(view);
    }

    public static void clickEffect(View view) {
        animateClick(view);
    }

    public static void pulse(View view) {
        animateClick(view);
    }

    public static void playSound(int rawId) {
        // A new player is made for each call, so sounds can overlap. create returns null when the
        // resource cannot be played, and then nothing plays.
        MediaPlayer player = MediaPlayer.create(AppController.getInstance(), rawId);
        if (player == null) {
            return;
        }
        // Each player releases itself once playback completes, so callers keep no reference to it.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        player.start();
    }
}
