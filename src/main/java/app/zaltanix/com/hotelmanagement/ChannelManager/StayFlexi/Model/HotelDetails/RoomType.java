/*
 * Describes one room type inside a rate plan as Gson decodes it, with the same identity, occupancy
 * and media fields as RoomTypeList plus a defaultPrice, and is reached through
 * RatePlanList.roomTypes.
 */
package app.zaltanix.com.hotelmanagement.ChannelManager.StayFlexi.Model.HotelDetails;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RoomType implements Serializable{

    @SerializedName("roomTypeId")
    public String roomTypeId;

    @SerializedName("roomTypeName")
    public String roomTypeName;

    /**
     * The int fields are primitives, so an absent key decodes as 0, and a defaultOccupancy of 0
     * may only mean the value was not sent.
     */
    @SerializedName("defaultOccupancy")
    public int defaultOccupancy;

    @SerializedName("maxOccupancy")
    public int maxOccupancy;

    @SerializedName("maxChildren")
    public int maxChildren;

    /**
     * Gson matches the annotation string against the JSON key letter for letter, so it must stay
     * as spelled here even if the field is renamed.
     */
    @SerializedName("roomTypeAmenitites")
    public List<String> roomTypeAmenitites;

    @SerializedName("roomTypeImages")
    public List<String> roomTypeImages;

    /**
     * Held as a whole int, so Gson reads a JSON number such as 2500 directly, while a fractional
     * value such as 2500.5 does not fit an int field and fails the parse.
     */
    @SerializedName("defaultPrice")
    public int defaultPrice;

    public int getDefaultOccupancy() {
        return defaultOccupancy;
    }

    public int getDefaultPrice() {
        return defaultPrice;
    }

    public int getMaxChildren() {
        return maxChildren;
    }

    public int getMaxOccupancy() {
        return maxOccupancy;
    }

    public List<String> getRoomTypeAmenitites() {
        return roomTypeAmenitites;
    }

    public String getRoomTypeId() {
        return roomTypeId;
    }

    public List<String> getRoomTypeImages() {
        return roomTypeImages;
    }

    public String getRoomTypeName() {
        return roomTypeName;
    }

    public void setDefaultOccupancy(int defaultOccupancy) {
        this.defaultOccupancy = defaultOccupancy;
    }

    public void setDefaultPrice(int defaultPrice) {
        this.defaultPrice = defaultPrice;
    }

    public void setMaxChildren(int maxChildren) {
        this.maxChildren = maxChildren;
    }

    public void setMaxOccupancy(int maxOccupancy) {
        this.maxOccupancy = maxOccupancy;
    }

    public void setRoomTypeAmenitites(List<String> roomTypeAmenitites) {
        this.roomTypeAmenitites = roomTypeAmenitites;
    }

    public void setRoomTypeId(String roomTypeId) {
        this.roomTypeId = roomTypeId;
    }

    public void setRoomTypeImages(List<String> roomTypeImages) {
        this.roomTypeImages = roomTypeImages;
    }

    public void setRoomTypeName(String roomTypeName) {
        this.roomTypeName = roomTypeName;
    }

}
