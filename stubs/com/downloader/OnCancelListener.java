// Stand-in for PRDownloader's OnCancelListener (com.mindorks.android:prdownloader, not served here).
package com.downloader;

public interface OnCancelListener {

    void onCancel();
}
