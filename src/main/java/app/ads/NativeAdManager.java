package app.ads;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.bridavo.full.screen.video.whatsuppstatus.R;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;

/**
 * Puts one native ad into the given container. NativeAd is tried first, and a StartAppNativeAd is
 * loaded on its error.
 */
public class NativeAdManager {
    NativeAd nativeAd;

    public NativeAdManager(Activity activity, LinearLayout linearLayout) {
        loadFacebookNative(activity, linearLayout);
    }

    /**
     * Requests up to two ads but uses only the first one.
     */
    private void loadStartAppNative(Activity activity, final LinearLayout linearLayout) {
        StartAppNativeAd startAppNativeAd = new StartAppNativeAd(activity); // Ad Object
        NativeAdPreferences nativeAdPreferences = new NativeAdPreferences() // Create Native Ad Preferences
                .setAdsNumber(2)
                .setAutoBitmapDownload(true)    // Retrieve Ad Image/s Bitmap
                .setPrimaryImageSize(2);

        AdEventListener adListener = new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                // Ad Received - Process the Ad/s
                ArrayList<NativeAdDetails> ads = startAppNativeAd.getNativeAds(); // Get Native Ads List (from native ad object)

                NativeAdDetails nativeAdDetails = null;
                if (ads.size() > 0) {
                    nativeAdDetails = ads.get(0);
                }

                // If no ad came back, no ad layout is added.
                if (nativeAdDetails == null) {
                    return;
                }
                  LinearLayout nativeAdContainer = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.sp_native_ad_layout, null, false);
                 linearLayout.addView(nativeAdContainer);
                
                ImageView imgFreeApp = nativeAdContainer.findViewById(R.id.imgFreeApp);
                TextView txtFreeApp = nativeAdContainer.findViewById(R.id.txtFreeApp);
                TextView txtDesc = nativeAdContainer.findViewById(R.id.txtDesc);

                // Populate the views with data
                imgFreeApp.setImageBitmap(nativeAdDetails.getImageBitmap());
                txtFreeApp.setText(nativeAdDetails.getTitle());
                txtDesc.setText(nativeAdDetails.getDescription());
 
                //  ALWAYS PERFORM CALL TO registerViewForInteraction() FOR CORRECT AD FUNCTIONALITY
                nativeAdDetails.registerViewForInteraction(linearLayout);
            }

            // Nothing is added on failure, so the container keeps whatever it already had.
            @Override
            public void onFailedToReceiveAd(Ad ad) {
                // Failed to receive Ad
            }
        };

        // Load ads with given prefs, and a callback
        startAppNativeAd.loadAd(nativeAdPreferences, adListener);
    }

    public void loadFacebookNative(Activity activity, final LinearLayout linearLayout) {

        nativeAd = new NativeAd(activity, activity.getResources().getString(R.string.facebook_native_ads_id));
        // Add test device hashed ID
        AdSettings.addTestDevice(activity.getResources().getString(R.string.fbaddtestdevice));

        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(com.facebook.ads.Ad ad, AdError adError) {
                // The fallback adds its layout without clearing the container first.
                loadStartAppNative(activity, linearLayout);
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                // Renders the 300-height template and replaces any existing children.
                View adView = NativeAdView.render(activity, nativeAd, NativeAdView.Type.HEIGHT_300);
                linearLayout.removeAllViews();
                linearLayout.addView(adView);
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {
                // Handle the ad click event here if needed
            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {
                // Handle logging impression if needed
            }

            @Override
            public void onMediaDownloaded(com.facebook.ads.Ad ad) {
                // Handle media download event if needed
            }
        });

        // Load the ad
        nativeAd.loadAd();
    }
}
