/*
 * Plain holder of a video's name and URL, both null until set and returned unchanged by the
 * getters.
 */
package com.bridavo.full.screen.video.whatsuppstatus.Video_Status.VideoStatusRecords;

public class StatusVideo {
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
