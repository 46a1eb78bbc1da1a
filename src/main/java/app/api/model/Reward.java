/*
 * Holds one reward entry from the API as five strings (amount, created, image, label, points),
 * readable only through getters since no setters exist.
 */
package app.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Reward {

    /**
     * The amount is a String too, so its format is whatever the API sends.
     */
    @Expose
    @SerializedName("amount")
    private String amount;
    @Expose
    @SerializedName("created")
    private String created;
    @Expose
    @SerializedName("image")
    private String image;
    @Expose
    @SerializedName("label")
    private String label;
    /**
     * Points arrive as a String here, unlike Transaction, where points is an Integer; any
     * arithmetic needs parsing first.
     */
    @Expose
    @SerializedName("points")
    private String points;

    /**
     * 
     * @return
     *     The amount
     */
    public String getAmount() {
        return amount;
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
     * @return
     *     The image
     */
    public String getImage() {
        return image;
    }

    /**
     * 
     * @return
     *     The label
     */
    public String getLabel() {
        return label;
    }

    /**
     * 
     * @return
     *     The points
     */
    public String getPoints() {
        return points;
    }

}
