/*
 * Maps one post from the API, nesting a Category and a MediaItem under the keys category and
 * status beside plain image, title, type and url strings; Gson builds the nested objects, and the
 * class offers only getters.
 */
package app.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Post {

    @Expose
    @SerializedName("category")
    private Category category;
    @Expose
    @SerializedName("image")
    private String image;
    /**
     * The status key holds a whole MediaItem object, not a state string; it is null when the key
     * is missing.
     */
    @Expose
    @SerializedName("status")
    private MediaItem status;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("url")
    private String url;

    /**
     * 
     * @return
     *     The category
     */
    public Category getCategory() {
        return category;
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
     * @return
     *     The status
     */
    public MediaItem getStatus() {
        return status;
    }

    /**
     * 
     * @return
     *     The title
     */
    public String getTitle() {
        return title;
    }

    /**
     * 
     * @return
     *     The type
     */
    public String getType() {
        return type;
    }

    /**
     * 
     * @return
     *     The url
     */
    public String getUrl() {
        return url;
    }
}
