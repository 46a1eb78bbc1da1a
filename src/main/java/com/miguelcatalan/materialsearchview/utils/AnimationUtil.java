/*
 * Two ways to show a hidden view: fadeInView makes it visible at alpha 0 and animates alpha to 1
 * over the given time, and circleRevealView makes it visible and grows a circular clip from a
 * point near its right edge. Both report progress through AnimationListener; the fade reports
 * start and end only, while the reveal reports start, end and cancel.
 */
package com.miguelcatalan.materialsearchview.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewAnimationUtils;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

public class AnimationUtil {

    public static int ANIMATION_DURATION = 400;

    /**
     * Fades from alpha 0, set here first so the view never flashes at full opacity. listener may
     * be null.
     */
    public static void fadeInView(final View view, int duration, final AnimationListener listener) {
        view.setVisibility(View.VISIBLE);
        view.setAlpha(0);

        // Callbacks map by name, while cancel is ignored. A false return switches the drawing
        // cache, off at end and on at start.
        ViewPropertyAnimatorListener animatorListener = listener != null ? new ViewPropertyAnimatorListener() {

            @Override
            public void onAnimationEnd(View view) {
                if (!listener.onAnimationEnd(view)) {
                    view.setDrawingCacheEnabled(false);
                }
            }

            @Override
            public void onAnimationStart(View view) {
                if (!listener.onAnimationStart(view)) {
                    view.setDrawingCacheEnabled(true);
                }
            }

            @Override
            public void onAnimationCancel(View view) {
                // no-op
            }
        } : null;

        // The compat animator starts by itself on the next frame, so no start call follows; the
        // duration is in milliseconds.
        ViewPropertyAnimatorCompat animation = ViewCompat.animate(view);
        animation.alpha(1f);
        animation.setDuration(duration);
        animation.setListener(animatorListener);

    }

    /**
     * Needs API 21 and a non-null listener. The view should be attached and measured, because the
     * centre is taken from its current size.
     */
    @TargetApi(21)
    public static void circleRevealView(final View view, final AnimationListener listener) {
        // reveal starts 24dp from the right edge, vertically centred
        Animator revealAnimator = ViewAnimationUtils.createCircularReveal(view,
                (view.getWidth() - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, view.getResources().getDisplayMetrics())),
                view.getHeight() / 2,
                0,
                Math.max(view.getWidth(), view.getHeight()));

        // Made visible before start, so the reveal grows from radius 0.
        view.setVisibility(View.VISIBLE);

        // The listener gets each start, end and cancel.
        revealAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancelled Animator also calls onAnimationEnd afterwards, so the listener then
                // sees cancel followed by end.
                listener.onAnimationCancel(view);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onAnimationEnd(view);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // no-op
            }

            @Override
            public void onAnimationStart(Animator animation) {
                listener.onAnimationStart(view);
            }
        });
        // Example: on a 1080 by 200 px view at density 3, 24dp becomes 72 px. The circle is then
        // centred at (1008, 100) and its radius grows from 0 to 1080, the larger side.
        revealAnimator.start();
    }

    /**
     * The cancel return is never read, and the reveal ignores every return; only the fade reads
     * the start and end returns.
     */
    public interface AnimationListener {

        boolean onAnimationStart(View view);

        boolean onAnimationEnd(View view);

        boolean onAnimationCancel(View view);

    }

}
