/*
 * Request body for asking which units are free for one room, for one OTA and over a date range.
 * The caller fills in the credentials, the ids and the two date strings through the setters, and
 * Gson then turns the object into JSON. ResponseOTAAvailable carries the same otaId, hotelId and
 * roomId keys, together with the per-date availability list.
 */
package app.zaltanix.com.hotelmanagement.ChannelManager.AxisRoom.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * All fields are private. Gson reads private fields by reflection, so whatever the setters filled
 * in is serialized. The dates are plain strings passed through without checks.
 */
public class OTAInventoryAvailable implements Serializable {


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

    @SerializedName("startDate")
    private String startDate;

    @SerializedName("endDate")
    private String endDate;

    /**
     * Getters exist only for the hotel, the room and the dates. The credentials and the OTA id can
     * be set but not read back, so code that needs them later must keep its own copy.
     */
    public String getHotelId() {
        return hotelId;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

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

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

}
