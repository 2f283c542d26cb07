/*
 * Groups a stay's room count, night count and start date as Gson reads them, all kept as strings.
 */
package app.zaltanix.com.hotelmanagement.model.OTABookingDetails;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NightStay implements Serializable
{
    /**
     * The counts are text, so a caller wanting numbers must parse them; Integer.parseInt on "3"
     * gives 3, but a missing key leaves null and parsing that throws NumberFormatException.
     */
    @SerializedName("numRooms")
    private String numRooms;

    @SerializedName("numNights")
    private String numNights;

    @SerializedName("startDate")
    private String startDate;

    public String getNumNights() {
        return numNights;
    }

    public String getNumRooms() {
        return numRooms;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setNumNights(String numNights) {
        this.numNights = numNights;
    }

    public void setNumRooms(String numRooms) {
        this.numRooms = numRooms;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [numRooms = "+numRooms+", numNights = "+numNights+", startDate = "+startDate+"]";
    }
}
