/*
 * Callbacks for when a wheel's scrolling starts and finishes.
 */
package com.bridavo.full.screen.video.whatsuppstatus.Callback_cls;

public interface OnWheelScrollListener {
    void onScrollingFinished(WheelView wheelView);

    void onScrollingStarted(WheelView wheelView);
}
