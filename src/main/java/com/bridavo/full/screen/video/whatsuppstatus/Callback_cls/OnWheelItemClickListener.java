/*
 * Callback receiving the index of a clicked wheel item.
 */
package com.bridavo.full.screen.video.whatsuppstatus.Callback_cls;

public interface OnWheelItemClickListener {
    void onItemClicked(WheelView wheelView, int itemIndex);
}
