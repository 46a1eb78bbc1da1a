/*
 * Holds one video's fields as Gson reads them under the server's JSON names and as VideoRepository
 * writes and reads them. viewType is not part of the JSON or the database row; adapters use it to
 * tell videos from marker rows. The no-argument constructor is for parsing, the viewType one
 * builds marker rows, and the full one builds videos from stored columns.
 */
package app.video.status.full.screen.player.common.api;

import com.google.gson.annotations.SerializedName;

/**
 * One video as the server sends it and the repository stores it. Lists also carry rows that are
 * no video: their view type says what the row is (4 a native ad after every fifth video, 5 the
 * loading row, 16 a footer); a video has view type 0.
 */
public class VideoItem {

    @SerializedName("id")
    private long id;
    @SerializedName("type")
    private int type;
    @SerializedName("title")
    private String title;
    @SerializedName("video_url")
    private String videoUrl;
    @SerializedName("image_url")
    private String imageUrl;
    @SerializedName("downloads")
    private int downloads;
    @SerializedName("created_at")
    private long createdAt;
    @SerializedName("updated_at")
    private long updatedAt;

    /**
     * Transient, so Gson neither reads nor writes it; every parsed or stored video starts at view
     * type 0.
     */
    private transient int viewType;

    public VideoItem() {
    }

    /**
     * Builds a marker row with no video data: the ids, counts and times stay 0 and the strings
     * stay null.
     */
    public VideoItem(int viewType) {
        this.viewType = viewType;
    }

    public VideoItem(long id, int type, String title, String videoUrl, String imageUrl, int downloads, long createdAt, long updatedAt) {
        this.id = id;
        this.type = type;
        this.title = title;
        this.videoUrl = videoUrl;
        this.imageUrl = imageUrl;
        this.downloads = downloads;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
    }

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getDownloads() {
        return downloads;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
