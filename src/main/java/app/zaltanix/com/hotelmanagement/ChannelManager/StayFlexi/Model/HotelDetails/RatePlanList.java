/*
 * Decodes one rate plan from JSON via Gson: its id, its name and the RoomType entries it covers,
 * each of which carries a defaultPrice that RoomTypeList lacks.
 */
package app.zaltanix.com.hotelmanagement.ChannelManager.StayFlexi.Model.HotelDetails;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

class RatePlanList implements Serializable{

    @SerializedName("ratePlanId")
    public String ratePlanId;

    @SerializedName("ratePlanName")
    public String ratePlanName;

    /**
     * Null when the key is missing from the payload; Gson fills it with RoomType objects, not
     * RoomTypeList.
     */
    @SerializedName("roomTypes")
    public List<RoomType> roomTypes;

    public String getRatePlanId() {
        return ratePlanId;
    }

    public String getRatePlanName() {
        return ratePlanName;
    }

    public List<RoomType> getRoomTypes() {
        return roomTypes;
    }

    public void setRatePlanId(String ratePlanId) {
        this.ratePlanId = ratePlanId;
    }

    public void setRatePlanName(String ratePlanName) {
        this.ratePlanName = ratePlanName;
    }

    public void setRoomTypes(List<RoomType> roomTypes) {
        this.roomTypes = roomTypes;
    }

}
