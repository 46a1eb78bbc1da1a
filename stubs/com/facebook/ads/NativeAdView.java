// Stand-in for the Facebook Audience Network SDK (not served here): no ad server can be reached,
// so every load answers "no fill" on the main looper and the app's own fallbacks run.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdView {
    public enum Type { HEIGHT_300 }

    /** An ad that never loads renders as an empty view. */
    public static View render(Context context, NativeAd nativeAd, Type type) {
        return new View(context);
    }
}
