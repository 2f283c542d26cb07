/*
 * Holds one room-inventory record as parsed by Gson: date and weekday text, room type, blocking
 * type, available and blocked counts, and the owning hotel both as an id and as a nested
 * HotelDetails object. Its JSON keys are the same as those of RoomInventory, so one payload can be
 * read into either class; only this one implements Serializable.
 */
package app.zaltanix.com.hotelmanagement.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RoomInventories implements Serializable {
    /**
     * Dates and DaysOfWeek stay raw text in whatever format the JSON sends.
     */
    @SerializedName("Dates")
    private String Dates;
    @SerializedName("DaysOfWeek")
    private String DaysOfWeek;
    /**
     * HotelId and the nested Hotels object are filled independently from their own keys; nothing
     * here keeps them consistent.
     */
    @SerializedName("HotelId")
    private int HotelId;
    @SerializedName("Hotels")
    private HotelDetails Hotels;
    /**
     * The available and blocked counts are plain ints with no bounds check; an absent key leaves
     * 0.
     */
    @SerializedName("NoOfAvailableInventory")
    private int NoOfAvailableInventory;
    @SerializedName("NoOfBlockedInventory")
    private int NoOfBlockedInventory;
    @SerializedName("RoomInventoryId")
    private int RoomInventoryId;
    @SerializedName("RoomType")
    private String RoomType;
    @SerializedName("TypeOfBlocking")
    private String TypeOfBlocking;

    public String getDates() {
        return Dates;
    }

    public String getDaysOfWeek() {
        return DaysOfWeek;
    }

    public int getHotelId() {
        return HotelId;
    }

    public HotelDetails getHotels() {
        return Hotels;
    }

    public int getNoOfAvailableInventory() {
        return NoOfAvailableInventory;
    }

    public int getNoOfBlockedInventory() {
        return NoOfBlockedInventory;
    }

    public int getRoomInventoryId() {
        return RoomInventoryId;
    }

    public String getRoomType() {
        return RoomType;
    }

    public String getTypeOfBlocking() {
        return TypeOfBlocking;
    }

    public void setDates(String dates) {
        Dates = dates;
    }

    public void setDaysOfWeek(String daysOfWeek) {
        DaysOfWeek = daysOfWeek;
    }

    public void setHotelId(int hotelId) {
        HotelId = hotelId;
    }

    public void setHotels(HotelDetails hotels) {
        Hotels = hotels;
    }

    public void setNoOfAvailableInventory(int noOfAvailableInventory) {
        NoOfAvailableInventory = noOfAvailableInventory;
    }

    public void setNoOfBlockedInventory(int noOfBlockedInventory) {
        NoOfBlockedInventory = noOfBlockedInventory;
    }

    public void setRoomInventoryId(int roomInventoryId) {
        RoomInventoryId = roomInventoryId;
    }

    public void setRoomType(String roomType) {
        RoomType = roomType;
    }

    public void setTypeOfBlocking(String typeOfBlocking) {
        TypeOfBlocking = typeOfBlocking;
    }
}
