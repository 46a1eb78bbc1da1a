/*
 * Holds a video's name and URL; being Serializable lets instances go through Java serialization,
 * such as Intent or Bundle extras.
 */
package com.bridavo.full.screen.video.whatsuppstatus.Video_Status.VideoStatusRecords;

import java.io.Serializable;

public class VideoItem implements Serializable {
    String name, url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
