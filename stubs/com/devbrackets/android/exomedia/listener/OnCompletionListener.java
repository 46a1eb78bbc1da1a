// Stand-in for ExoMedia's OnCompletionListener (com.devbrackets.android:exomedia, not served here).
package com.devbrackets.android.exomedia.listener;

public interface OnCompletionListener {

    void onCompletion();
}
