/*
 * Parsed reply to an OTAInventoryAvailable request. It echoes the hotel, room and OTA ids, carries
 * status, message and error code strings, and holds one Availablity entry per date.
 */
package app.zaltanix.com.hotelmanagement.ChannelManager.AxisRoom.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ResponseOTAAvailable implements Serializable {

    /**
     * This list is null when the key is missing from the response, so callers must check it before
     * iterating.
     */
    @SerializedName("availability")
    public ArrayList<Availablity> availability;

    @SerializedName("message")
    public String message;

    @SerializedName("errorCode")
    public String errorCode;

    @SerializedName("hotelId")
    public String hotelId;

    @SerializedName("status")
    public String status;

    @SerializedName("otaId")
    public String otaId;

    @SerializedName("roomId")
    public String roomId;

    public ArrayList<Availablity> getAvailability() {
        return availability;
    }


    public String getMessage() {
        return message;
    }


    public String getStatus() {
        return status;
    }


}
