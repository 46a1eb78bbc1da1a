/*
 * Sets each page's transparency from its distance to the centre while the pager scrolls.
 */
package com.bridavo.full.screen.video.whatsuppstatus.LandScape_Video.Util_l;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** Fades a page in as it moves to the centre and out as it leaves. */
public class PageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        // For example, position 0.25 gives alpha 0.75. Pages a full page or more away are fully
        // transparent.
        if (position <= -1f || position >= 1f) {
            page.setAlpha(0f);
        } else {
            page.setAlpha(1f - Math.abs(position));
        }
    }
}
