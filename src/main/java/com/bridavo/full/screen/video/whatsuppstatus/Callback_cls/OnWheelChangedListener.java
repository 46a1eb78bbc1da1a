/*
 * Callback receiving the wheel's previous and new values.
 */
package com.bridavo.full.screen.video.whatsuppstatus.Callback_cls;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheelView, int oldValue, int newValue);
}
