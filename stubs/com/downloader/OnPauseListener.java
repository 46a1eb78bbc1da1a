// Stand-in for PRDownloader's OnPauseListener (com.mindorks.android:prdownloader, not served here).
package com.downloader;

public interface OnPauseListener {

    void onPause();
}
