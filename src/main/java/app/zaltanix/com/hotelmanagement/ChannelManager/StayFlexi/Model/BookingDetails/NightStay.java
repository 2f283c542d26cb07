/*
 * Carries the room count, night count and start date of a booking as strings filled by Gson from
 * numRooms, numNights and startDate.
 */
package app.zaltanix.com.hotelmanagement.ChannelManager.StayFlexi.Model.BookingDetails;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NightStay implements Serializable{
    /**
     * Both counts are strings, so a JSON number 3 reads as "3" and needs Integer.parseInt before
     * use; a missing key gives null, which parseInt rejects.
     */
    @SerializedName("numRooms")
    private String numRooms;

    @SerializedName("numNights")
    private String numNights;

    @SerializedName("startDate")
    private String startDate;

    public String getNumRooms ()
    {
        return numRooms;
    }

    public String getNumNights ()
    {
        return numNights;
    }

    public String getStartDate ()
    {
        return startDate;
    }

    public void setNumRooms (String numRooms)
    {
        this.numRooms = numRooms;
    }

    public void setNumNights (String numNights)
    {
        this.numNights = numNights;
    }

    public void setStartDate (String startDate)
    {
        this.startDate = startDate;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [numRooms = "+numRooms+", numNights = "+numNights+", startDate = "+startDate+"]";
    }
}
