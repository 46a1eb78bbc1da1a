/*
 * Slides a BottomNavigationView inside a CoordinatorLayout off the bottom edge when a vertical
 * nested scroll consumes downward movement, and back in when it consumes upward movement. The
 * height captured at layout time sets how far the bar slides. The public fab is hidden or shown as
 * each slide starts, so it must be assigned before the first scroll reaches this behavior.
 */
package com.bridavo.full.screen.video.whatsuppstatus.NewVideo_Digital10_Media.ui.view;

import android.animation.Animator;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class BottomNavigationViewBehavior extends CoordinatorLayout.Behavior<BottomNavigationView> {
    /**
     * Child height from the latest layout pass. Translating by it moves the bar down by exactly
     * its own height, out of view.
     */
    private int peekHeight;
    public FloatingActionButton fab;

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, BottomNavigationView child, int layoutDirection) {
        // Re-read on every layout, so a bar whose height changes still slides fully out.
        peekHeight = child.getHeight();
        return super.onLayoutChild(parent, child, layoutDirection);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, BottomNavigationView child, View directTargetChild, View target, int nestedScrollAxes) {

        // Only a purely vertical scroll is followed. The equality test rejects horizontal scrolls
        // and any mix of both axes.
        return nestedScrollAxes == View.SCROLL_AXIS_VERTICAL;
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, BottomNavigationView child,
                               View target, int dxConsumed, int dyConsumed, int dxUnconsumed,
                               int dyUnconsumed) {

        // Positive dyConsumed means the scrolling view moved its content toward its end, so the
        // bar hides. Zero leaves the bar where it is.
        if (dyConsumed > 0) {
            hideNavigation(child);
        } else if (dyConsumed < 0) {
            showNavigation(child);
        }
    }

    private void hideNavigation(BottomNavigationView child) {
        // Stops any running view animation first. The new animate() call also replaces the
        // listener set by the previous slide.
        child.clearAnimation();

        child.animate().translationY(peekHeight).setDuration(200L)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        fab.hide();
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }
                });
    }

    private void showNavigation(BottomNavigationView child) {
        child.clearAnimation();

        child.animate().translationY(0).setDuration(200L)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        fab.show();
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }
                });
    }
}
