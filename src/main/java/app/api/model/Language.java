/*
 * Maps one language from the API (id, image, language name) and adds a selected flag that the app
 * sets itself.
 */
package app.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Language {

    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("image")
    private String image;
    @Expose
    @SerializedName("language")
    private String language;
    /**
     * Has no mapping annotations, unlike the fields above; it starts false and changes only
     * through setSelected.
     */
    private boolean selected;


    public void setSelected(boolean selected) {
        this.selected = selected;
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
     *     The language
     */
    public String getLanguage() {
        return language;
    }
    public boolean isSelected() {
        return selected;
    }

    public Integer getId() {

        return id;
    }
}
