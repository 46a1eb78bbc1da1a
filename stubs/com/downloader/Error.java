// Stand-in for PRDownloader's Error (com.mindorks.android:prdownloader, not served here): a failed
// download, the server's refusal or a connection or file fault.
package com.downloader;

public class Error {

    public Error() {
    }
}
