// Stand-in for ExoMedia's OnPreparedListener (com.devbrackets.android:exomedia, not served here).
package com.devbrackets.android.exomedia.listener;

public interface OnPreparedListener {

    void onPrepared();
}
