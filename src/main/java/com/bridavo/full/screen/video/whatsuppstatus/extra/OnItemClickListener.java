/*
 * Callback that AppsAdapter calls with the clicked view and its adapter position.
 */
package com.bridavo.full.screen.video.whatsuppstatus.extra;

import android.view.View;

public interface OnItemClickListener {
    public void onItemClick(View view, int position);
}
