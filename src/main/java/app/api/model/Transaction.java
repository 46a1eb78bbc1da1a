/*
 * Describes one transaction record from the API: account, amount, date, method, name and state as
 * strings and points as an Integer, all exposed through getters only.
 */
package app.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Transaction {

    @Expose
    @SerializedName("account")
    private String account;
    /**
     * The amount stays a String, so sums or comparisons need parsing and a plan for values that do
     * not parse.
     */
    @Expose
    @SerializedName("amount")
    private String amount;
    @Expose
    @SerializedName("date")
    private String date;
    @Expose
    @SerializedName("method")
    private String method;
    @Expose
    @SerializedName("name")
    private String name;
    /**
     * The only numeric field; it is null when the key is missing, so unboxing getPoints into an
     * int then throws NullPointerException.
     */
    @Expose
    @SerializedName("points")
    private Integer points;
    @Expose
    @SerializedName("state")
    private String state;

    /**
     * 
     * @return
     *     The account
     */
    public String getAccount() {
        return account;
    }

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
     *     The date
     */
    public String getDate() {
        return date;
    }

    /**
     * 
     * @return
     *     The method
     */
    public String getMethod() {
        return method;
    }

    /**
     * 
     * @return
     *     The name
     */
    public String getName() {
        return name;
    }

    /**
     * 
     * @return
     *     The points
     */
    public Integer getPoints() {
        return points;
    }

    /**
     * 
     * @return
     *     The state
     */
    public String getState() {
        return state;
    }

}
