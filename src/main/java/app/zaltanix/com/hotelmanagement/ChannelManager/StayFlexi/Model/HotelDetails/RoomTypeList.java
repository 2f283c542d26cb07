/*
 * Decodes one entry of HotelDetails.roomTypeList: a room type's id, name, occupancy limits,
 * amenities and images, without any price. It mirrors RoomType field for field except for
 * defaultPrice, so a change to a shared JSON key has to be made in both classes for them to keep
 * decoding the same payload.
 */
package app.zaltanix.com.hotelmanagement.ChannelManager.StayFlexi.Model.HotelDetails;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RoomTypeList implements Serializable{

    @SerializedName("roomTypeId")
    public String roomTypeId;

    @SerializedName("roomTypeName")
    public String roomTypeName;

    /**
     * Occupancy counts decode as 0 when missing, and nothing here checks that defaultOccupancy
     * stays within maxOccupancy or that maxChildren fits it.
     */
    @SerializedName("defaultOccupancy")
    public int defaultOccupancy;

    @SerializedName("maxOccupancy")
    public int maxOccupancy;

    @SerializedName("maxChildren")
    public int maxChildren;

    /**
     * The key is spelled exactly as in the JSON that Gson reads, and RoomType uses the same
     * spelling.
     */
    @SerializedName("roomTypeAmenitites")
    public List<String> roomTypeAmenitites;

    @SerializedName("roomTypeImages")
    public List<String> roomTypeImages;

    public int getDefaultOccupancy() {
        return defaultOccupancy;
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
