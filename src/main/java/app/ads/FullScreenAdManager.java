/*
 * Shows one full-screen ad and then launches a pending Intent. A com.facebook.ads interstitial is
 * tried first, and a StartApp interstitial is used when that one errors. The two-argument
 * constructor puts up a non-cancelable progress dialog and starts the load. The load and display
 * callbacks dismiss the dialog and start the Intent when the ad closes, cannot be shown or fails
 * to load. Each launch site clears pendingIntent afterwards, so the Intent starts at most once
 * even if several callbacks fire. The one-argument constructor sets up no dialog and no load,
 * leaving showStartAppAd and handleBackPress for the caller to drive.
 */
package app.ads;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;

import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.bridavo.full.screen.video.whatsuppstatus.R;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class FullScreenAdManager {

    Activity activity;
    Intent pendingIntent;
    StartAppAd startAppAd;
    private InterstitialAd interstitialAd;
    ProgressDialog progressDialog;

    public FullScreenAdManager(Activity activity, Intent pendingIntent) {
        startAppAd = new StartAppAd(activity);
        this.activity = activity;
        this.pendingIntent = pendingIntent;
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Please Wait");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        // The dialog is shown before the load begins and cannot be cancelled by the user, so it
        // stays up until one of the callbacks dismisses it.
        progressDialog.show();
        loadInterstitial(activity);

    }

    private void loadStartAppAd(final Activity activity) {
        startAppAd.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                progressDialog.dismiss();
                Log.e("FullScreenClass", "onReceiveAd: adloaded");
                // The fallback is shown as soon as it arrives, and the Intent then runs from the
                // display listener in showStartAppAd.
                showStartAppAd();
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
                Log.e("FullScreenClass", "onReceiveAd: adfailed");
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // With no ad to show, the Intent is launched straight away so the user still moves
                // on.
                if (pendingIntent != null) {
                    activity.startActivity(pendingIntent);
                    pendingIntent = null;
                }
            }
        });
    }

    public void handleBackPress() {
        // Passes the back key to the StartApp ad object, and callers invoke it from their own back
        // handling.
        startAppAd.onBackPressed();
    }

    public FullScreenAdManager(Activity activity) {
        startAppAd = new StartAppAd(activity);
        this.activity = activity;
    }

    public void loadInterstitial(final Activity activity) {

        interstitialAd = new InterstitialAd(activity, activity.getResources().getString(R.string.fb_fullscreen));


        // Set listeners for the Interstitial Ad
        interstitialAd.setAdListener(new InterstitialAdListener() {

            @Override
            public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
                // Interstitial displayed callback
                Log.e("FullScreenClass", "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                // Interstitial dismissed callback
                Log.e("FullScreenClass", "Interstitial ad dismissed.");
                // The Intent waits for the user to close the ad rather than running when the ad is
                // shown.
                if (pendingIntent != null) {

                    activity.startActivity(pendingIntent);
                    pendingIntent = null;
                }
            }

            @Override
            public void onError(com.facebook.ads.Ad ad, AdError adError) {
                // Ad error callback
                Log.e("FullScreenClass", "Interstitial ad failed to load: " + adError.getErrorMessage());
                // The progress dialog stays up here, and the fallback's receive or fail callback
                // is what dismisses it.
                loadStartAppAd(activity);
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                // Ad loaded callback
                Log.d("FullScreenClass", "Interstitial ad is loaded and ready to be displayed!");


                // Dismissed before show() so the dialog is gone when the interstitial appears.
                progressDialog.dismiss();
                // Show the ad
                interstitialAd.show();
            }


            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {
                // Ad clicked callback
                Log.d("FullScreenClass", "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {
                // Ad impression logged callback
                Log.d("FullScreenClass", "Interstitial ad impression logged!");
            }
        });


        interstitialAd.loadAd();
    }

    public void showStartAppAd() {
        startAppAd.showAd(new AdDisplayListener() {
            @Override
            public void adHidden(Ad ad) {
                if (pendingIntent != null) {
                    activity.startActivity(pendingIntent);
                    pendingIntent = null;
                }
            }

            @Override
            public void adDisplayed(Ad ad) {
            }

            @Override
            public void adClicked(Ad ad) {
                // Handle ad click event
            }

            @Override
            public void adNotDisplayed(Ad ad) {
                // Covers a loaded ad that still cannot be displayed, so the user is not left on
                // the current screen.
                if (pendingIntent != null) {
                    activity.startActivity(pendingIntent);
                    pendingIntent = null;
                }
            }
        });
    }
}
