/*
 * Holds one service entry that Gson fills from its Amount, Description and ServicesId keys.
 */
package app.zaltanix.com.hotelmanagement.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Services implements Serializable {
    /**
     * Amount is an int, so Gson accepts only whole numbers here; a fractional value such as 12.5
     * fails to parse, and an absent key leaves 0.
     */
    @SerializedName("Amount")
    private int Amount;

    @SerializedName("Description")
    private String Description;

    @SerializedName("ServicesId")
    private int ServicesId;

    public int getAmount() {
        return Amount;
    }

    public String getDescription() {
        return Description;
    }

    public int getServicesId() {
        return ServicesId;
    }

    public void setAmount(int amount) {
        Amount = amount;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setServicesId(int servicesId) {
        ServicesId = servicesId;
    }
}
