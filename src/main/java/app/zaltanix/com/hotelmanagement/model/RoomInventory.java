/*
 * Models one room-inventory record for Gson, mapping camel-case private fields to the same
 * capitalised JSON keys that RoomInventories uses, for example NoOfAvailableInventory onto
 * noOfAvailableInventories. Besides a no-argument constructor, it offers three constructors for
 * building records in code: with an id and without hotel details, with an id and hotel details,
 * and with hotel details but no id. Unlike RoomInventories it does not implement Serializable, so
 * Java serialization of it throws NotSerializableException.
 */
package app.zaltanix.com.hotelmanagement.model;

import com.google.gson.annotations.SerializedName;

public class RoomInventory {
    @SerializedName("RoomInventoryId")
    private int roomInventoryId;
    @SerializedName("RoomType")
    private String roomType;
    @SerializedName("Dates")
    private String dates;
    @SerializedName("DaysOfWeek")
    private String daysOfWeek;
    @SerializedName("TypeOfBlocking")
    private String typeOfBlocking;
    @SerializedName("NoOfAvailableInventory")
    private int noOfAvailableInventories;
    @SerializedName("NoOfBlockedInventory")
    private int noOfBlockedInventories;
    @SerializedName("Hotels")
    private HotelDetails hotelDetails;
    @SerializedName("HotelId")
    private int hotelId;

    /**
     * The empty constructor leaves every int at 0 and every reference at null until setters or
     * Gson fill them.
     */
    public RoomInventory() {
    }

    /**
     * This constructor takes no HotelDetails argument; call setHotelDetails afterwards, or use the
     * nine-argument form, when the nested hotel is needed.
     */
    public RoomInventory(int roomInventoryId, String roomType, String dates, String daysOfWeek, String typeOfBlocking, int noOfAvailableInventories, int noOfBlockedInventories, int hotelId) {
        this.roomInventoryId = roomInventoryId;
        this.roomType = roomType;
        this.dates = dates;
        this.daysOfWeek = daysOfWeek;
        this.typeOfBlocking = typeOfBlocking;
        this.noOfAvailableInventories = noOfAvailableInventories;
        this.noOfBlockedInventories = noOfBlockedInventories;
        this.hotelDetails = hotelDetails;
        this.hotelId = hotelId;
    }

    /**
     * Fills every field, with hotelDetails passed last after hotelId; the two are stored
     * separately and not checked against each other.
     */
    public RoomInventory(int roomInventoryId, String roomType, String dates, String daysOfWeek, String typeOfBlocking, int noOfAvailableInventories, int noOfBlockedInventories, int hotelId, HotelDetails hotelDetails) {
        this.roomInventoryId = roomInventoryId;
        this.roomType = roomType;
        this.dates = dates;
        this.daysOfWeek = daysOfWeek;
        this.typeOfBlocking = typeOfBlocking;
        this.noOfAvailableInventories = noOfAvailableInventories;
        this.noOfBlockedInventories = noOfBlockedInventories;
        this.hotelDetails = hotelDetails;
        this.hotelId = hotelId;
    }

    /**
     * This constructor omits roomInventoryId, so it stays 0, and a record built this way
     * serializes through Gson with RoomInventoryId 0.
     */
    public RoomInventory(String roomType, String dates, String daysOfWeek, String typeOfBlocking, int noOfAvailableInventories, int noOfBlockedInventories, int hotelId, HotelDetails hotelDetails) {
        this.roomType = roomType;
        this.dates = dates;
        this.daysOfWeek = daysOfWeek;
        this.typeOfBlocking = typeOfBlocking;
        this.noOfAvailableInventories = noOfAvailableInventories;
        this.noOfBlockedInventories = noOfBlockedInventories;
        this.hotelDetails = hotelDetails;
        this.hotelId = hotelId;
    }


    public String getDates() {
        return dates;
    }

    public String getDaysOfWeek() {
        return daysOfWeek;
    }

    public HotelDetails getHotelDetails() {
        return hotelDetails;
    }

    public int getHotelId() {
        return hotelId;
    }

    public int getNoOfAvailableInventories() {
        return noOfAvailableInventories;
    }

    public int getNoOfBlockedInventories() {
        return noOfBlockedInventories;
    }

    public int getRoomInventoryId() {
        return roomInventoryId;
    }

    public String getRoomType() {
        return roomType;
    }

    public String getTypeOfBlocking() {
        return typeOfBlocking;
    }

    public void setDates(String dates) {
        this.dates = dates;
    }

    public void setDaysOfWeek(String daysOfWeek) {
        this.daysOfWeek = daysOfWeek;
    }

    public void setHotelDetails(HotelDetails hotelDetails) {
        this.hotelDetails = hotelDetails;
    }

    public void setHotelId(int hotelId) {
        this.hotelId = hotelId;
    }

    public void setNoOfAvailableInventories(int noOfAvailableInventories) {
        this.noOfAvailableInventories = noOfAvailableInventories;
    }

    public void setNoOfBlockedInventories(int noOfBlockedInventories) {
        this.noOfBlockedInventories = noOfBlockedInventories;
    }

    public void setRoomInventoryId(int roomInventoryId) {
        this.roomInventoryId = roomInventoryId;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }

    public void setTypeOfBlocking(String typeOfBlocking) {
        this.typeOfBlocking = typeOfBlocking;
    }
}
