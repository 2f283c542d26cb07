/*
 * One room inside a HotelBulkPrice entry, pairing a room id with the rate plans whose prices are
 * being set.
 */
package app.zaltanix.com.hotelmanagement.ChannelManager.AxisRoom.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class RoomBulkPrice implements Serializable {


    @SerializedName("roomId")
    public String roomId;

    @SerializedName("rateplans")
    public ArrayList<RatePlan> rateplans;

    public void setRateplans(ArrayList<RatePlan> rateplans) {
        this.rateplans = rateplans;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
