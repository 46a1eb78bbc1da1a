// Stand-in for the Facebook Audience Network SDK (not served here): no ad server can be reached,
// so every load answers "no fill" on the main looper and the app's own fallbacks run.
package com.facebook.ads;

import android.content.Context;

public class NativeBannerAd extends NativeAdBase {
    public NativeBannerAd(Context context, String placementId) {
    }
}
