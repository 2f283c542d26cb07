/*
 * One hotel inside an InventoryAndRate request, pairing a hotel id with rooms that can carry both
 * per-date availability and rate plans.
 */
package app.zaltanix.com.hotelmanagement.ChannelManager.AxisRoom.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Hotels implements Serializable {



    @SerializedName("hotelId")
    public String hotelId;

    @SerializedName("rooms")
    public ArrayList<Rooms> rooms;

    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    public void setRooms(ArrayList<Rooms> rooms) {
        this.rooms = rooms;
    }
}
