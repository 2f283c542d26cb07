/*
 * Describes one room stay of a booking: guest counts, rate plan, room type and reservation id, all
 * as strings decoded by Gson. BookingDetails keeps these in an array, one element per JSON object.
 */
package app.zaltanix.com.hotelmanagement.ChannelManager.StayFlexi.Model.BookingDetails;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RoomStays implements Serializable{
    /**
     * Guest counts are strings, so a JSON 2 reads as "2"; joining numAdults "2" and numChildren
     * "1" with + gives "21" rather than a sum of 3.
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

    public String getNumAdults ()
    {
        return numAdults;
    }

    public String getNumChildren ()
    {
        return numChildren;
    }

    public String getRatePlanId ()
    {
        return ratePlanId;
    }

    public String getResId ()
    {
        return resId;
    }

    public String getRoomTypeId ()
    {
        return roomTypeId;
    }

    public void setNumAdults (String numAdults)
    {
        this.numAdults = numAdults;
    }

    public void setNumChildren (String numChildren)
    {
        this.numChildren = numChildren;
    }

    public void setRatePlanId (String ratePlanId)
    {
        this.ratePlanId = ratePlanId;
    }

    public void setResId (String resId)
    {
        this.resId = resId;
    }

    public void setRoomTypeId (String roomTypeId)
    {
        this.roomTypeId = roomTypeId;
    }

    @Override
    public String toString()
    {
        // All fields are scalars, so the output shows every value directly, with nulls as "null".
        return "ClassPojo [numAdults = "+numAdults+", ratePlanId = "+ratePlanId+", numChildren = "+numChildren+", resId = "+resId+", roomTypeId = "+roomTypeId+"]";
    }
}
