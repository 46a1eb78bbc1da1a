// Stand-in for the StartApp SDK (not served here): no ad server can be reached, so every load
// answers "failed to receive" on the main looper and nothing is shown.
package com.startapp.android.publish.ads.nativead;

import android.graphics.Bitmap;
import android.view.View;

public interface NativeAdDetails {
    Bitmap getImageBitmap();

    String getTitle();

    String getDescription();

    void registerViewForInteraction(View view);
}
