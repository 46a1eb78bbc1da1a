// Stand-in for the StartApp SDK (not served here): no ad server can be reached, so every load
// answers "failed to receive" on the main looper and nothing is shown.
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.widget.FrameLayout;

/** The banner view: it stays empty, as no ad fills it. */
public class Banner extends FrameLayout {
    public Banner(Context context) {
        super(context);
    }
}
