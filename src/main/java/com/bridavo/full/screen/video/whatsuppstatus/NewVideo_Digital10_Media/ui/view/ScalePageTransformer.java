/*
 * Shrinks, fades and pulls inward each ViewPager page according to how far its center lies from
 * the pager's center.
 */
package com.bridavo.full.screen.video.whatsuppstatus.NewVideo_Digital10_Media.ui.view;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import androidx.core.view.ViewCompat;

public class ScalePageTransformer implements ViewPager.PageTransformer {

    private int offset;
    private ViewPager pager;

    public ScalePageTransformer(Context context) {
        offset = dpToPx(context, 180);
    }

    private int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 180 dp at density 2.0 gives 360.5, which truncates to 360.
        return (int) ((float) dp * density + 0.5f);
    }

    @Override
    public void transformPage(View view, float position) {
        if (pager == null)
            pager = (ViewPager) view.getParent();

        // Distance of the page center from the pager center in pager widths, scaled by 0.05. A
        // page one full width to the right gives 0.05, so scale becomes 0.95, and with a 360 px
        // offset translationX is -18 px.
        float centerDistance = (view.getLeft() - pager.getScrollX() + view.getMeasuredWidth() / 2 - pager.getMeasuredWidth() / 2) * 0.05f / pager.getMeasuredWidth();
        float absCenterDistance = Math.abs(centerDistance);
        float scale = 1 - absCenterDistance;

        if (scale > 0) {
            view.setScaleX(scale);
            view.setScaleY(scale);
            view.setTranslationX(-offset * centerDistance);
        }
        ViewCompat.setAlpha(view, scale);
    }
}
