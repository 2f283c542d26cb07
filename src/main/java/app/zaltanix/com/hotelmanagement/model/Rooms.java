/*
 * Maps one hotel room to and from JSON through Gson, keyed by the @SerializedName names. One
 * object carries identity, placement, descriptive text, the ids of category, view, bed type and
 * occupancy, the status, and the price fields. Callers fill it through setters before sending and
 * read it back through getters. HotelId, BlockingReason, the two room sizes and TotalRooms have
 * setters only, so they are written for outgoing bodies but never read by Java code.
 */
package app.zaltanix.com.hotelmanagement.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A room of the hotel (Rooms routes) with its rates, category, view, bed type and occupancy.
 * Status is one of Available, Booked, Blocked, Delay or Unclean.
 */
public class Rooms implements Serializable {
    /**
     * RoomId has a setter too, so an existing room's id can be placed into a body the caller
     * sends; a new room left unset goes out as 0.
     */
    @SerializedName("RoomId")
    private int RoomId;

    @SerializedName("HotelId")
    private int HotelId;

    @SerializedName("RoomNo")
    private String RoomNo;

    @SerializedName("Floor")
    private String Floor;

    @SerializedName("DisplayName")
    private String DisplayName;

    @SerializedName("LongDescription")
    private String LongDescription;

    /**
     * RoomCat holds the category as text next to the numeric RoomCategoryId. The two are set
     * separately, and nothing here keeps them in agreement.
     */
    @SerializedName("RoomCat")
    private String RoomCat;

    @SerializedName("RoomCategoryId")
    private int RoomCategoryId;

    @SerializedName("RoomViewId")
    private int RoomViewId;

    @SerializedName("BedTypeId")
    private int BedTypeId;

    @SerializedName("RoomOccupancyId")
    private int RoomOccupancyId;

    /**
     * A plain string compared by whoever reads it, so the exact spelling and case of the five
     * values matter; a value outside them is stored unchanged.
     */
    @SerializedName("Status")
    private String Status;

    @SerializedName("BlockingReason")
    private String BlockingReason;

    /**
     * DisplayRate, SellRate, ExtraRate, GstAmnt and HourlyCharges are ints, so amounts are whole
     * units and a fractional value in a response makes Gson's parse fail. DiscountPer and
     * TotatRent are doubles and keep decimals.
     */
    @SerializedName("DisplayRate")
    private int DisplayRate;

    @SerializedName("SellRate")
    private int SellRate;

    @SerializedName("ExtraRate")
    private int ExtraRate;

    /**
     * No total is computed here. Discount, GST and rent are stored exactly as set or received, so
     * a caller that changes one must update the others itself.
     */
    @SerializedName("DiscountPer")
    private double DiscountPer;

    @SerializedName("GstPer")
    private int GstPer;

    @SerializedName("GstAmnt")
    private int GstAmnt;

    /**
     * The key keeps the spelling "TotatRent".
     */
    @SerializedName("TotatRent")
    private double TotatRent;

    @SerializedName("HourlyCharges")
    private int HourlyCharges;

    /**
     * Room dimensions and the room count are strings sent as typed; any unit or numeric meaning is
     * left to the caller.
     */
    @SerializedName("RoomSizeInLength")
    private String RoomSizeInLength;

    @SerializedName("RoomSizeInBreadth")
    private String RoomSizeInBreadth;

    @SerializedName("TotalRooms")
    private String TotalRooms;

    public int getBedTypeId() {
        return BedTypeId;
    }

    public double getDiscountPer() {
        return DiscountPer;
    }

    public String getDisplayName() {
        return DisplayName;
    }

    public int getDisplayRate() {
        return DisplayRate;
    }

    public int getExtraRate() {
        return ExtraRate;
    }

    public String getFloor() {
        return Floor;
    }

    public int getGstAmnt() {
        return GstAmnt;
    }

    public int getGstPer() {
        return GstPer;
    }

    public int getHourlyCharges() {
        return HourlyCharges;
    }

    public String getLongDescription() {
        return LongDescription;
    }

    public String getRoomCat() {
        return RoomCat;
    }

    public int getRoomCategoryId() {
        return RoomCategoryId;
    }

    public int getRoomId() {
        return RoomId;
    }

    public String getRoomNo() {
        return RoomNo;
    }

    public int getRoomOccupancyId() {
        return RoomOccupancyId;
    }

    public int getRoomViewId() {
        return RoomViewId;
    }

    public int getSellRate() {
        return SellRate;
    }

    public String getStatus() {
        return Status;
    }

    public double getTotatRent() {
        return TotatRent;
    }

    public void setBedTypeId(int bedTypeId) {
        BedTypeId = bedTypeId;
    }

    public void setBlockingReason(String blockingReason) {
        BlockingReason = blockingReason;
    }

    public void setDiscountPer(double discountPer) {
        DiscountPer = discountPer;
    }

    public void setDisplayName(String displayName) {
        DisplayName = displayName;
    }

    public void setDisplayRate(int displayRate) {
        DisplayRate = displayRate;
    }

    public void setExtraRate(int extraRate) {
        ExtraRate = extraRate;
    }

    public void setFloor(String floor) {
        Floor = floor;
    }

    public void setGstAmnt(int gstAmnt) {
        GstAmnt = gstAmnt;
    }

    public void setGstPer(int gstPer) {
        GstPer = gstPer;
    }

    public void setHotelId(int hotelId) {
        HotelId = hotelId;
    }

    public void setHourlyCharges(int hourlyCharges) {
        HourlyCharges = hourlyCharges;
    }

    public void setLongDescription(String longDescription) {
        LongDescription = longDescription;
    }

    public void setRoomCat(String roomCat) {
        RoomCat = roomCat;
    }

    public void setRoomCategoryId(int roomCategoryId) {
        RoomCategoryId = roomCategoryId;
    }

    public void setRoomId(int roomId) {
        RoomId = roomId;
    }

    public void setRoomNo(String roomNo) {
        RoomNo = roomNo;
    }

    public void setRoomOccupancyId(int roomOccupancyId) {
        RoomOccupancyId = roomOccupancyId;
    }

    public void setRoomSizeInBreadth(String roomSizeInBreadth) {
        RoomSizeInBreadth = roomSizeInBreadth;
    }

    public void setRoomSizeInLength(String roomSizeInLength) {
        RoomSizeInLength = roomSizeInLength;
    }

    public void setRoomViewId(int roomViewId) {
        RoomViewId = roomViewId;
    }

    public void setSellRate(int sellRate) {
        SellRate = sellRate;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public void setTotalRooms(String totalRooms) {
        TotalRooms = totalRooms;
    }

    public void setTotatRent(double totatRent) {
        TotatRent = totatRent;
    }
}
