/*
 * Describes one room category of a hotel as exchanged in JSON through Gson: its name, description,
 * owning hotel id, room count, an IsCMEnabled flag, a commission amount and a nested rate plan.
 * Gson fills the private fields directly by their @SerializedName keys, and the getters and
 * setters only expose them.
 */
package app.zaltanix.com.hotelmanagement.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RoomCategories implements Serializable {
    @SerializedName("CategoryName")
    private String CategoryName;

    @SerializedName("Description")
    private String Description;

    @SerializedName("HotelsId")
    private int HotelsId;

    @SerializedName("IsCMEnabled")
    private boolean IsCMEnabled;

    @SerializedName("NoOfRooms")
    private int NoOfRooms;

    @SerializedName("RoomCategoryId")
    private int RoomCategoryId;

    @SerializedName("ZaltanixCommissionAmount")
    private double ZaltanixCommissionAmount;

    private int occupiedRoom;

    /**
     * This nested RatePlans object is left null when the JSON has no ratePlan key, so callers
     * should check it before use.
     */
    @SerializedName("ratePlan")
    private RatePlans ratePlan;

    public String getCategoryName() {
        return CategoryName;
    }

    public String getDescription() {
        return Description;
    }

    public int getHotelsId() {
        return HotelsId;
    }

    public int getNoOfRooms() {
        return NoOfRooms;
    }

    public int getOccupiedRoom() {
        return occupiedRoom;
    }

    public RatePlans getRatePlan() {
        return ratePlan;
    }

    public int getRoomCategoryId() {
        return RoomCategoryId;
    }

    public double getZaltanixCommissionAmount() {
        return ZaltanixCommissionAmount;
    }

    /**
     * The boolean accessors drop the Is prefix: isCMEnabled and setCMEnabled read and write the
     * IsCMEnabled field.
     */
    public boolean isCMEnabled() {
        return IsCMEnabled;
    }

    public void setCMEnabled(boolean CMEnabled) {
        IsCMEnabled = CMEnabled;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setHotelsId(int hotelsId) {
        HotelsId = hotelsId;
    }

    public void setNoOfRooms(int noOfRooms) {
        NoOfRooms = noOfRooms;
    }

    public void setOccupiedRoom(int occupiedRoom) {
        this.occupiedRoom = occupiedRoom;
    }

    public void setRatePlan(RatePlans ratePlan) {
        this.ratePlan = ratePlan;
    }

    public void setRoomCategoryId(int roomCategoryId) {
        RoomCategoryId = roomCategoryId;
    }

    public void setZaltanixCommissionAmount(double zaltanixCommissionAmount) {
        ZaltanixCommissionAmount = zaltanixCommissionAmount;
    }
}
