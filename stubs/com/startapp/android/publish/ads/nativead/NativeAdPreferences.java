// Stand-in for the StartApp SDK (not served here): no ad server can be reached, so every load
// answers "failed to receive" on the main looper and nothing is shown.
package com.startapp.android.publish.ads.nativead;

public class NativeAdPreferences {
    /**
     * Each setter ignores its argument, while the SDK's preferences shape the ad request.
     */
    public NativeAdPreferences setAdsNumber(int adsNumber) {
        return this;
    }

    public NativeAdPreferences setAutoBitmapDownload(boolean autoBitmapDownload) {
        return this;
    }

    public NativeAdPreferences setPrimaryImageSize(int primaryImageSize) {
        return this;
    }
}
