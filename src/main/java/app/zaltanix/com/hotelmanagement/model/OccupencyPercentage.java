/*
 * Holds three room counts from JSON (total, booked and blocked) under Java field names that differ
 * from the JSON keys, so the @SerializedName strings alone decide the mapping. No percentage is
 * computed in this class, and a missing key reads as 0.
 */
package app.zaltanix.com.hotelmanagement.model;

import com.google.gson.annotations.SerializedName;

public class OccupencyPercentage {

    /**
     * The field is named totalBlockedRooms but reads the key TotalNoOfBlockedRooms; renaming the
     * field does not change which JSON member it reads.
     */
    @SerializedName("TotalNoOfBlockedRooms")
    private int totalBlockedRooms;

    @SerializedName("TotalNoOfBookedRooms")
    private int totalBookedRooms;

    @SerializedName("TotalNoOfRooms")
    private int totalNoOfRooms;



    public int getTotalBlockedRooms() {
        return totalBlockedRooms;
    }

    public int getTotalBookedRooms() {
        return totalBookedRooms;
    }

    public int getTotalNoOfRooms() {
        return totalNoOfRooms;
    }

    public void setTotalBlockedRooms(int totalBlockedRooms) {
        this.totalBlockedRooms = totalBlockedRooms;
    }

    public void setTotalBookedRooms(int totalBookedRooms) {
        this.totalBookedRooms = totalBookedRooms;
    }

    public void setTotalNoOfRooms(int totalNoOfRooms) {
        this.totalNoOfRooms = totalNoOfRooms;
    }
}
