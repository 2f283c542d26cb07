/*
 * Holds one room-count update for a hotel room type over a date range, and
 * InventoryAPI.postinventorys sends a list of these as its request body. Plain getters and setters
 * hold the state, and nothing checks the dates, counts or ids. Under Gson, fields without
 * @SerializedName are still serialized, under their own field names.
 */
package app.zaltanix.com.hotelmanagement.ChannelManager.StayFlexi.Model.RoomCount;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RequestForRoomCount implements Serializable {

    @SerializedName("hotelId")
    private int hotelId;

    @SerializedName("roomCount")
    private int roomCount;

    @SerializedName("roomTypeId")
    private String roomTypeId;

    @SerializedName("fromDate")
    private String fromDate;

    @SerializedName("toDate")
    private String toDate;

    private String otaId;

    private String channelId;

    private String accessKey;

    /**
     * status and message are public and unannotated, unlike the fields above. They stay false and
     * null until they are set or filled from JSON.
     */
    public boolean status;
    public String message;

    public String getAccessKey() {
        return accessKey;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getFromDate() {
        return fromDate;
    }

    public int getHotelId() {
        return hotelId;
    }

    public String getMessage() {
        return message;
    }

    public String getOtaId() {
        return otaId;
    }

    public int getRoomCount() {
        return roomCount;
    }

    public String getRoomTypeId() {
        return roomTypeId;
    }

    public String getToDate() {
        return toDate;
    }

    public boolean isStatus() {
        return status;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setHotelId(int hotelId) {
        this.hotelId = hotelId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOtaId(String otaId) {
        this.otaId = otaId;
    }

    public void setRoomCount(int roomCount) {
        this.roomCount = roomCount;
    }

    public void setRoomTypeId(String roomTypeId) {
        this.roomTypeId = roomTypeId;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

}
