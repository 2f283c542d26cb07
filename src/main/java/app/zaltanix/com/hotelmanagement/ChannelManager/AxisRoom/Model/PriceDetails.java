/*
 * One dated price entry within a rate plan: either a single date or a start and end range, the OTA
 * ids it targets, and the Price amounts.
 */
package app.zaltanix.com.hotelmanagement.ChannelManager.AxisRoom.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class PriceDetails implements Serializable {

    @SerializedName("date")
    public String date;

    /**
     * Setters exist for the range dates but not for date or otaIds, which are set only through the
     * public fields or by Gson.
     */
    @SerializedName("startDate")
    public String startDate;

    @SerializedName("endDate")
    public String endDate;

    /**
     * Here the OTA ids are a list of Integer, while RatePlan uses int[]; Gson writes both as a
     * JSON array of numbers.
     */
    @SerializedName("otaIds")
    public ArrayList<Integer> otaIds;

    @SerializedName("price")
    public Price price;

    public Price getPrice() {
        return price;
    }


    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setPrice(Price price) {
        this.price = price;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }
}
