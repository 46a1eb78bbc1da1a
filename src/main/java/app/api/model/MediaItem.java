/*
 * Carries one media post as Gson fills it from the API, plus local fields for download state, list
 * position and grid layout. Getters and setters read and write single fields with no checks,
 * except setColumns, which returns the item for chaining, and setViewType, which forwards to it.
 * Several counts and flags have no default and stay null until JSON or a setter fills them, while
 * review, shares, font, publishDatetime and publishStatus start with non-null values.
 */
package app.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MediaItem {


    
    @Expose
    @SerializedName("color")
    private String color;
    @Expose
    @SerializedName("comment")
    private Boolean comment;

    /**
     * Like views, like, downloads, id and userid, this Integer has no initializer, so it is null
     * until set; unboxing it into an int then throws NullPointerException.
     */
    @Expose
    @SerializedName("comments")
    private Integer comments;
    @Expose
    @SerializedName("created")
    private String created;
    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("downloads")
    private Integer downloads;
    @Expose
    @SerializedName("extension")
    private String extension;

    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("kind")
    private String kind;
    /**
     * This field and the next two carry no mapping annotations, unlike the fields around them; the
     * app fills them through setSourceTag, setLocalPath and setDownloaded.
     */
    private String sourceTag;


    private String localPath;


    private boolean downloaded;
    @Expose
    @SerializedName("like")
    private Integer like;
    @Expose
    @SerializedName("original")
    private String original;

    /**
     * Starts false, but setReview can still store null, so getReview may return null after that
     * call.
     */
    @Expose
    @SerializedName("review")
    private Boolean review = false;
    @Expose
    @SerializedName("shares")
    private Integer shares =0;

    @Expose
    @SerializedName("tags")
    private String tags;
    @Expose
    @SerializedName("thumbnail")
    private String thumbnail;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("font")
    private Integer font =0;

    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("user")
    private String user;
    @Expose
    @SerializedName("userid")
    private Integer userid;
    @Expose
    @SerializedName("userimage")
    private String userImage;
    @Expose
    @SerializedName("views")
    private Integer views;

    @Expose
    @SerializedName("publish_datetime")
    private String publishDatetime="";

    /**
     * A primitive boolean, so getPublishStatus returns a boxed true or false and never null.
     */
    @Expose
    @SerializedName("publish_status")
    private boolean publishStatus=false;


    /**
     * Set only through setPosition; nothing in this class updates it when the item moves.
     */
    private int position;

    /**
     * Defaults to 2. FavoritesFragment adds items built with setColumns(6) between favorites when
     * ads are on, so 6 there marks a filler row rather than a stored item.
     */
    private int columns=2;

    public int getColumns() {
        return columns;
    }

    /**
     * Returns the Integer as stored, which can be null; unbox only after a null check.
     */
    public Integer getViews() {
        return views;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setComment(Boolean comment) {
        this.comment = comment;
    }

    /**
     * May return null when the JSON lacks the comment key and setComment was never called.
     */
    public Boolean getComment() {
        return comment;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getCreated() {
        return created;
    }

    public void setShares(Integer shares) {
        this.shares = shares;
    }

    public void setUserid(Integer userid) {
        this.userid = userid;
    }

    public String getExtension() {
        return extension;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public Integer getId() {
        return id;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public Integer getLike() {
        return like;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }


    public int getPosition() {
        return position;
    }

    public String getPublishDatetime() {
        return publishDatetime;
    }

    /**
     * Boxes the primitive field, so the result is never null.
     */
    public Boolean getPublishStatus() {
        return publishStatus;
    }

    public Boolean getReview() {
        return review;
    }

    public Integer getShares() {
        return shares;
    }

    public String getTags() {
        return tags;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUser() {
        return user;
    }

    public Integer getUserid() {
        return userid;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setComments(Integer comments) {
        this.comments = comments;
    }

    public void setReview(Boolean review) {
        this.review = review;
    }

    public Integer getComments() {
        return comments;
    }

    public void setLike(Integer like) {
        this.like = like;
    }

    public String getDescription() {
        return description;
    }

    public Integer getDownloads() {
        return downloads;
    }

    public void setOriginal(String original) {
        this.original = original;
    }

    public Integer getFont() {
        return font;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getKind() {
        return kind;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSourceTag() {
        return sourceTag;
    }

    public String getOriginal() {
        return original;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    public void setViews(Integer views) {
        this.views = views;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Returns this so a new item can be created and configured in one expression, as in new
     * MediaItem().setColumns(6).
     */
    public MediaItem setColumns(int columns) {
        this.columns = columns;
        return this;
    }

    /**
     * The row kind under the name the feeds use; the same value as columns.
     */
    public MediaItem setViewType(int viewType) {
        return setColumns(viewType);
    }

    public String getColor() {
        return color;
    }

    public void setDownloads(Integer downloads) {
        this.downloads = downloads;
    }
    public void setColor(String color) {
        this.color = color;
    }
}
