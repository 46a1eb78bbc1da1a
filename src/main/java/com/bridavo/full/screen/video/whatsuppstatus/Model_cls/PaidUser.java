/*
 * Holds one paid winner's details as strings, filled in through setters. Only the name and the
 * amount have getters, for display.
 */
package com.bridavo.full.screen.video.whatsuppstatus.Model_cls;

/**
 * One winner of the paid_user.json asset, shown in OneAct's winner line.
 */
public class PaidUser {
    private String name;
    private String mobileNumber;
    /**
     * The amount is kept as a string, so any arithmetic on it needs the caller to parse it first.
     */
    private String amount;
    private String userImage;
    private String transactionId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }
}
