/*
 * Top-level request body that sends per-date availability and rate plans together. Credentials sit
 * at the top, and the data nests hotels, then rooms, then dated entries.
 */
package app.zaltanix.com.hotelmanagement.ChannelManager.AxisRoom.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class InventoryAndRate implements Serializable {

    @SerializedName("accessKey")
    public String accessKey;

    @SerializedName("channelId")
    public String channelId;

    @SerializedName("hotels")
    public ArrayList<Hotels> hotels;

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setHotels(ArrayList<Hotels> hotels) {
        this.hotels = hotels;
    }

}
