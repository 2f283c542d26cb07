/*
 * One room inside a HotelBulkInventory entry. It sets a single availability count for every date
 * from startDate through endDate.
 */
package app.zaltanix.com.hotelmanagement.ChannelManager.AxisRoom.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RoomBullkInventory implements Serializable {


    @SerializedName("roomId")
    public String roomId;
    /**
     * A single int for the whole range, unlike Rooms, which lists a separate Availablity for each
     * date; if it is never set it is sent as 0.
     */
    @SerializedName("availability")
    public  int availability;
    @SerializedName("startDate")
    public String startDate;
    @SerializedName("endDate")
    public String endDate;

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setAvailability(int availability) {
        this.availability = availability;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
