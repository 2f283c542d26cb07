/*
 * One rate plan of a room: its id, the OTA ids it applies to, and a list of dated price entries,
 * each holding a Price.
 */
package app.zaltanix.com.hotelmanagement.ChannelManager.AxisRoom.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class RatePlan implements Serializable {


    @SerializedName("rateplanId")
    public String rateplanId;

    /**
     * This is a plain int array, unlike the Integer list in PriceDetails; a null array is left out
     * rather than sent as empty only if Gson is not configured to write nulls.
     */
    @SerializedName("otaIds")
    public int[] otaIds;

    @SerializedName("priceDetails")
    public ArrayList<PriceDetails> priceDetails;

    public void setOtaIds(int[] otaIds) {
        this.otaIds = otaIds;
    }

    public void setPriceDetails(ArrayList<PriceDetails> priceDetails) {
        this.priceDetails = priceDetails;
    }

    public void setRateplanId(String rateplanId) {
        this.rateplanId = rateplanId;
    }
}
