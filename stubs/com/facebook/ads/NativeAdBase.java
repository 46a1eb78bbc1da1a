// Stand-in for the Facebook Audience Network SDK (not served here): no ad server can be reached,
// so every load answers "no fill" on the main looper and the app's own fallbacks run.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/** What the native ad and the native banner share: a listener and a load that never fills. */
public abstract class NativeAdBase implements Ad {
    private NativeAdListener listener;

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onError(this, AdError.NO_FILL);
            }
        });
    }
}
