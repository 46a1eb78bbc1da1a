// Stand-in for PRDownloader's Progress (com.mindorks.android:prdownloader, not served here).
package com.downloader;

public class Progress {

    public long currentBytes;
    /** -1 when the server names no length. */
    public long totalBytes;

    public Progress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}
