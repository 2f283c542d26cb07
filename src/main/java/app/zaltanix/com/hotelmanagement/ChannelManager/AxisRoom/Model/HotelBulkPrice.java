/*
 * One hotel's entry in a bulk price request, pairing a hotel id with rooms that each carry their
 * own rate plans.
 */
package app.zaltanix.com.hotelmanagement.ChannelManager.AxisRoom.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class HotelBulkPrice implements Serializable {

    @SerializedName("hotelId")
    public String hotelId;
    /**
     * As in HotelBulkInventory, the field is named roomsBulk but is written and read under the key
     * "rooms".
     */
    @SerializedName("rooms")
    public ArrayList<RoomBulkPrice> roomsBulk;


    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    public void setRoomsBulk(ArrayList<RoomBulkPrice> roomsBulk) {
        this.roomsBulk = roomsBulk;
    }
}
