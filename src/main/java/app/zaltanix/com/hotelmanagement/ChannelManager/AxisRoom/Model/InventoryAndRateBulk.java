/*
 * Top-level request body for a bulk inventory update. Instead of listing dates one by one, each
 * room carries a single availability count that applies across its start and end dates.
 */
package app.zaltanix.com.hotelmanagement.ChannelManager.AxisRoom.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class InventoryAndRateBulk implements Serializable  {

    @SerializedName("accessKey")
    public String accessKey;

    @SerializedName("channelId")
    public String channelId;

    @SerializedName("hotels")
    public ArrayList<HotelBulkInventory> hotels;


    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setHotels(ArrayList<HotelBulkInventory> hotels) {
        this.hotels = hotels;
    }
}
