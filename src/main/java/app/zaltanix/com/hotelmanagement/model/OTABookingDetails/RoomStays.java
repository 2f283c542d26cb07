/*
 * Describes one room of a booking, as one element of the roomStays list in BookingDetails, with
 * the guest counts and the room type, rate plan and reservation identifiers that Gson copies from
 * the annotated keys.
 */
package app.zaltanix.com.hotelmanagement.model.OTABookingDetails;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RoomStays implements Serializable
{
    /**
     * Guest counts are text, so "2" adults must be parsed to 2 before use, and a missing key
     * leaves null rather than 0.
     */
    @SerializedName("numAdults")
    private String numAdults;

    @SerializedName("ratePlanId")
    private String ratePlanId;

    @SerializedName("numChildren")
    private String numChildren;

    @SerializedName("resId")
    private String resId;

    @SerializedName("roomTypeId")
    private String roomTypeId;

    public String getNumAdults() {
        return numAdults;
    }

    public String getNumChildren() {
        return numChildren;
    }

    public String getRatePlanId() {
        return ratePlanId;
    }

    public String getResId() {
        return resId;
    }

    public String getRoomTypeId() {
        return roomTypeId;
    }

    public void setNumAdults(String numAdults) {
        this.numAdults = numAdults;
    }

    public void setNumChildren(String numChildren) {
        this.numChildren = numChildren;
    }

    public void setRatePlanId(String ratePlanId) {
        this.ratePlanId = ratePlanId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public void setRoomTypeId(String roomTypeId) {
        this.roomTypeId = roomTypeId;
    }

    /**
     * Builds a debug string of all five fields, printing null for any left unset.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [numAdults = "+numAdults+", ratePlanId = "+ratePlanId+", numChildren = "+numChildren+", resId = "+resId+", roomTypeId = "+roomTypeId+"]";
    }
}
