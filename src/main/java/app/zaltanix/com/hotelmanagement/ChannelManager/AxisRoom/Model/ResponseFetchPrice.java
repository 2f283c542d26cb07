/*
 * Parsed reply to an OTAPriceDetails request. It echoes the hotel, room, rate plan and OTA ids,
 * carries a status string with a message and an error code, and lists the returned price entries.
 */
package app.zaltanix.com.hotelmanagement.ChannelManager.AxisRoom.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ResponseFetchPrice implements Serializable {

    /**
     * The list is null when the key is missing.
     */
    @SerializedName("priceDetails")
    public ArrayList<PriceDetails> priceDetails;

    @SerializedName("message")
    public String message;

    /**
     * The error code is kept as a string, so numeric codes arrive as text.
     */
    @SerializedName("errorCode")
    public String errorCode;

    @SerializedName("hotelId")
    public String hotelId;

    /**
     * The status is a raw string, and only it and the message have getters, so callers compare the
     * text themselves.
     */
    @SerializedName("status")
    public String status;

    @SerializedName("otaId")
    public String otaId;

    @SerializedName("roomId")
    public String roomId;

    @SerializedName("rateplanId")
    public String rateplanId;

    public ArrayList<PriceDetails> getPriceDetails() {
        return priceDetails;
    }


    public String getMessage() {
        return message;
    }


    public String getStatus() {
        return status;
    }


}
