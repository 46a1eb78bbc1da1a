package app.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * User comment mapped by Gson. Every field except enabled is a string, including created and
 * trusted, so no date or flag parsing happens here.
 */
public class Comment {

    @Expose
    @SerializedName("content")
    private String content;
    @Expose
    @SerializedName("created")
    private String created;
    /**
     * Boxed Boolean that is null when the JSON omits enabled, so unboxing the getter's result can
     * throw.
     */
    @Expose
    @SerializedName("enabled")
    private Boolean enabled;
    @Expose
    @SerializedName("image")
    private String image;
    /**
     * Kept exactly as received in the JSON; this class never converts it to a boolean.
     */
    @Expose
    @SerializedName("trusted")
    private String trusted;
    @Expose
    @SerializedName("user")
    private String user;

    /**
     * 
     * @return
     *     The content
     */
    public String getContent() {
        return content;
    }

    /**
     * 
     * @return
     *     The created
     */
    public String getCreated() {
        return created;
    }

    /**
     * 
     * @param image
     *     The image
     */
    public void setImage(String image) {
        this.image = image;
    }

    /**
     * 
     * @return
     *     The image
     */
    public String getImage() {
        return image;
    }

    /**
     * 
     * @param user
     *     The user
     */
    public void setUser(String user) {
        this.user = user;
    }

    /**
     * 
     * @return
     *     The user
     */
    public String getUser() {
        return user;
    }

    /**
     * 
     * @param content
     *     The content
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * 
     * @param created
     *     The created
     */
    public void setCreated(String created) {
        this.created = created;
    }

    /**
     * 
     * @return
     *     The enabled
     */
    public Boolean getEnabled() {
        return enabled;
    }

    /**
     * 
     * @param trusted
     *     The trusted
     */
    public void setTrusted(String trusted) {
        this.trusted = trusted;
    }

    /**
     * 
     * @return
     *     The trusted
     */
    public String getTrusted() {
        return trusted;
    }

    /**
     * 
     * @param enabled
     *     The enabled
     */
    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    // The id is not stored.
    public void setId(Integer id) {
    }
}
