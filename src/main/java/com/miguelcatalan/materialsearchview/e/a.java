package com.miguelcatalan.materialsearchview.e;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewAnimationUtils;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

public class a {

    public static int a = 400;

    /**
     * Fades from alpha 0, set here first so the view never flashes at full opacity. listener may
     * be null.
     */
    public static void a(final View view, int duration, final c_2 listener) {
        view.setVisibility(View.VISIBLE);
        view.setAlpha(0);

        // Callbacks map by name: b to listener.b and c to listener.c, while a is ignored. A false
        // return switches the drawing cache, off for b and on for c.
        ViewPropertyAnimatorListener animatorListener = listener != null ? new ViewPropertyAnimatorListener() {

            @Override
            public void onAnimationEnd(View view) {
                if (!listener.b(view)) {
                    view.setDrawingCacheEnabled(false);
                }
            }

            @Override
            public void onAnimationStart(View view) {
                if (!listener.c(view)) {
                    view.setDrawingCacheEnabled(true);
                }
            }

            @Override
            public void onAnimationCancel(View view) {
                // no-op
            }
        } : null;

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
    public static void a(final View view, final c_2 listener) {
        // reveal starts 24dp from the right edge, vertically centred
        Animator revealAnimator = ViewAnimationUtils.createCircularReveal(view,
                (view.getWidth() - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, view.getResources().getDisplayMetrics())),
                view.getHeight() / 2,
                0,
                Math.max(view.getWidth(), view.getHeight()));

        // Made visible before start, so the reveal grows from radius 0.
        view.setVisibility(View.VISIBLE);

        // The listener gets c on start, b on end and a on cancel.
        revealAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationCancel(Animator animation) {
                listener.a(view);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listener.b(view);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // no-op
            }

            @Override
            public void onAnimationStart(Animator animation) {
                listener.c(view);
            }
        });
        revealAnimator.start();
    }

    public interface c_2 {

        boolean c(View view);

        boolean b(View view);

        boolean a(View view);

    }

}
