/*
 * Shows a banner ad in the given LinearLayout, trying a native banner from the com.facebook.ads
 * library first and falling back to a StartApp Banner only when that load reports an error. The
 * constructor records the activity and starts the load at once. Both paths clear the layout before
 * adding their view, so the layout ends up holding a single ad view.
 */
package app.ads;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.bridavo.full.screen.video.whatsuppstatus.R;
import com.startapp.android.publish.ads.banner.Banner;

public class BannerAdManager {
    Banner banner;
    NativeBannerAd nativeBannerAd;
    Activity activity;

    public BannerAdManager(Activity activity, LinearLayout linearLayout) {
        this.activity = activity;
        // The activity field must be set before loading, because the fallback banner is built from
        // the field rather than from this method's parameter.
        loadNativeBanner(activity, linearLayout);
    }

    public void loadNativeBanner(final Activity activity, final LinearLayout layout) {
         layout.removeAllViews();
        nativeBannerAd = new NativeBannerAd(activity, activity.getResources().getString(R.string.fb_native_banner_ad_id));
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                 showStartAppBanner(layout);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                View adView = NativeBannerAdView.render(activity, nativeBannerAd, NativeBannerAdView.Type.HEIGHT_120);
                // Clearing here as well as at the start keeps repeated loads into the same layout
                // from stacking rendered banners.
                layout.removeAllViews();
                layout.addView(adView);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Handle the ad click event here if needed
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Handle logging impression if needed
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
                // Handle media download event if needed
            }
        });



        // Nothing is shown until one of the listener callbacks above runs, so the layout stays
        // empty meanwhile.
        nativeBannerAd.loadAd();
    }


    private void  showStartAppBanner(LinearLayout layout ){
         layout.removeAllViews();
        banner = new Banner(activity);
        RelativeLayout.LayoutParams bannerParameters =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layout.addView(banner,bannerParameters);
    }

}
