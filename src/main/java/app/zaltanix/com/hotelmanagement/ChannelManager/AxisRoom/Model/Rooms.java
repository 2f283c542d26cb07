/*
 * One room inside an InventoryAndRate hotel, pairing a room id with per-date availability entries
 * and optional rate plans.
 */
package app.zaltanix.com.hotelmanagement.ChannelManager.AxisRoom.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Rooms implements Serializable {

    @SerializedName("roomId")
    public String roomId;

    @SerializedName("availability")
    public ArrayList<Availablity> availability;


    /**
     * There is no setter for this list, so it must be assigned through the public field.
     */
    @SerializedName("rateplans")
    public ArrayList<RatePlan> rateplans;

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setAvailability(ArrayList<Availablity> availability) {
        this.availability = availability;
    }
}
