/*
 * Top-level request body for a bulk price update. It holds the credentials and a list of hotels,
 * and each hotel nests rooms, rate plans and dated price entries. Gson writes the public fields
 * under their annotated keys.
 */
package app.zaltanix.com.hotelmanagement.ChannelManager.AxisRoom.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class BulkPrice implements Serializable {


    @SerializedName("accessKey")
    public String accessKey;
    @SerializedName("channelId")
    public String channelId;
    @SerializedName("hotels")
    public ArrayList<HotelBulkPrice> hotels;


    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }
    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
    public void setHotels(ArrayList<HotelBulkPrice> hotels) {
        this.hotels = hotels;
    }
}
