/*
 * One hotel's entry in a bulk inventory request, pairing a hotel id with the rooms whose
 * availability is being set for a date range.
 */
package app.zaltanix.com.hotelmanagement.ChannelManager.AxisRoom.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class HotelBulkInventory  implements Serializable {

    @SerializedName("hotelId")
    public String hotelId;
    /**
     * The Java name is roomsBulk, but the JSON key is "rooms", so payloads and parsing code must
     * use "rooms".
     */
    @SerializedName("rooms")
    public ArrayList<RoomBullkInventory> roomsBulk;



    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    public void setRoomsBulk(ArrayList<RoomBullkInventory> roomsBulk) {
        this.roomsBulk = roomsBulk;
    }
}
