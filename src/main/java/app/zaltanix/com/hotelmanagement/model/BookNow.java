/*
 * Carries the figures for booking one room: the category name and whole-number rates, rents, GST
 * values, discount, floor and room number, stored under JSON keys spelled like the fields. Every
 * numeric field is an int, so when Gson parses a value such as 12.5 into one it fails with a
 * JsonSyntaxException instead of rounding, while 12.0 is accepted. Serializable lets the object be
 * passed along with Java serialization.
 */
package app.zaltanix.com.hotelmanagement.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BookNow implements Serializable {
    @SerializedName("disCountP")
    private int disCountP;

    @SerializedName("displayRate")
    private int displayRate;

    @SerializedName("extraRate")
    private int extraRate;

    @SerializedName("floorNum")
    private int floorNum;

    /**
     * The GST amount and percentage are stored separately and nothing here derives one from the
     * other or from the rents, so whoever sets them must keep them consistent.
     */
    @SerializedName("gstAmnt")
    private int gstAmnt;

    @SerializedName("gstPer")
    private int gstPer;

    @SerializedName("roomBRent")
    private int roomBRent;

    /**
     * roomCat is the only text field, so a missing key leaves it null while the ints stay 0.
     */
    @SerializedName("roomCat")
    private String roomCat;

    @SerializedName("roomNum")
    private int roomNum;

    @SerializedName("roomPRent")
    private int roomPRent;

    @SerializedName("roomTRent")
    private int roomTRent;

    @SerializedName("sellRate")
    private int sellRate;

    public int getDisCountP() {
        return disCountP;
    }

    public int getDisplayRate() {
        return displayRate;
    }

    public int getExtraRate() {
        return extraRate;
    }

    public int getFloorNum() {
        return floorNum;
    }

    public int getGstAmnt() {
        return gstAmnt;
    }

    public int getGstPer() {
        return gstPer;
    }

    public int getRoomBRent() {
        return roomBRent;
    }

    public String getRoomCat() {
        return roomCat;
    }

    public int getRoomNum() {
        return roomNum;
    }

    public int getRoomPRent() {
        return roomPRent;
    }

    public int getRoomTRent() {
        return roomTRent;
    }

    public int getSellRate() {
        return sellRate;
    }

    public void setDisCountP(int disCountP) {
        this.disCountP = disCountP;
    }

    public void setDisplayRate(int displayRate) {
        this.displayRate = displayRate;
    }

    public void setExtraRate(int extraRate) {
        this.extraRate = extraRate;
    }

    public void setFloorNum(int floorNum) {
        this.floorNum = floorNum;
    }

    public void setGstAmnt(int gstAmnt) {
        this.gstAmnt = gstAmnt;
    }

    public void setGstPer(int gstPer) {
        this.gstPer = gstPer;
    }

    public void setRoomBRent(int roomBRent) {
        this.roomBRent = roomBRent;
    }

    public void setRoomCat(String roomCat) {
        this.roomCat = roomCat;
    }

    public void setRoomNum(int roomNum) {
        this.roomNum = roomNum;
    }

    public void setRoomPRent(int roomPRent) {
        this.roomPRent = roomPRent;
    }

    public void setRoomTRent(int roomTRent) {
        this.roomTRent = roomTRent;
    }

    public void setSellRate(int sellRate) {
        this.sellRate = sellRate;
    }
}
