/*
 * Receives room availability for one hotel and room type, together with a status flag and a
 * message. It is the reply type of the getroomcount calls and postinventory in InventoryAPI, and
 * its public fields are also reachable through plain accessors.
 */
package app.zaltanix.com.hotelmanagement.ChannelManager.StayFlexi.Model.RoomCount;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;

public class RoomCount implements Serializable {
    @SerializedName("hotelId")
    public String hotelId;
    @SerializedName("roomTypeId")
    public String roomTypeId;
    /**
     * Maps each String key to an Integer count. The map stays null when the JSON has no
     * availability, so readers must check it before iterating. hotelId is a String here, although
     * the requests pass it as an int.
     */
    @SerializedName("availability")
    public HashMap<String, Integer> availability;

    @SerializedName("status")
    public boolean status;
    @SerializedName("message")
    public String message;

    public HashMap<String, Integer> getAvailability() {
        return availability;
    }

    public String getHotelId() {
        return hotelId;
    }

    public String getMessage() {
        return message;
    }

    public String getRoomTypeId() {
        return roomTypeId;
    }

    public boolean isStatus() {
        return status;
    }

    public void setAvailability(HashMap<String, Integer> availability) {
        this.availability = availability;
    }

    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRoomTypeId(String roomTypeId) {
        this.roomTypeId = roomTypeId;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
