/*
 * Request body for fetching the prices of one rate plan of one room, for one OTA and over a date
 * range. Every field is private and has no getter, so the values set here are only ever read when
 * Gson serializes the object. The matching reply shape is ResponseFetchPrice, which echoes otaId,
 * hotelId, roomId and rateplanId.
 */
package app.zaltanix.com.hotelmanagement.ChannelManager.AxisRoom.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OTAPriceDetails implements Serializable {

    @SerializedName("accessKey")
    private String accessKey;

    @SerializedName("channelId")
    private String channelId;

    @SerializedName("otaId")
    private String otaId;

    @SerializedName("hotelId")
    private String hotelId;

    @SerializedName("roomId")
    private String roomId;

    /**
     * The key is spelled "rateplanId", the same as in RatePlan and ResponseFetchPrice.
     */
    @SerializedName("rateplanId")
    private String rateplanId;

    /**
     * The start and end dates are free-form strings. Nothing here checks their format or whether
     * the start comes before the end.
     */
    @SerializedName("startDate")
    private String startDate;

    @SerializedName("endDate")
    private String endDate;

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setOtaId(String otaId) {
        this.otaId = otaId;
    }

    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRateplanId(String rateplanId) {
        this.rateplanId = rateplanId;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
