/*
 * Carries a room's occupancy limits to and from JSON through Gson. The no-argument constructor is
 * the one Gson can use; the six-argument one builds a new record without an id, and the
 * seven-argument one builds a record that already has an id. All counts are ints, stored as given.
 */
package app.zaltanix.com.hotelmanagement.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Occupancy limits of a room (RoomOccupancies): base adults and children and the most adults,
 * children, infants and guests allowed.
 */
public class RoomOccupancy implements Serializable {
    @SerializedName("RoomOccupancyId")
    private int RoomOccupancyId;

    @SerializedName("NoOfAdults")
    private int NoOfAdults;

    @SerializedName("NoOfChild")
    private int NoOfChild;

    @SerializedName("MaximumNoOfAdultAllowed")
    private int MaximumNoOfAdultAllowed;

    @SerializedName("MaximumNoOfChildAllowed")
    private int MaximumNoOfChildAllowed;

    /**
     * The four maximums are independent numbers. Nothing here checks them against each other or
     * against NoOfAdults and NoOfChild; for example, a guest maximum of 3 with an adult maximum of
     * 4 is stored as is.
     */
    @SerializedName("MaximumNoOfInfantAllowed")
    private int MaximumNoOfInfantAllowed;

    @SerializedName("MaximumNoOfGuestAllowed")
    private int MaximumNoOfGuestAllowed;

    public RoomOccupancy() {
    }

    /**
     * Leaves RoomOccupancyId at 0, so a body built this way carries no existing id;
     * setRoomOccupancyId can add one later.
     */
    public RoomOccupancy(int noOfAdults, int noOfChild, int maximumNoOfAdultAllowed,
            int maximumNoOfChildAllowed, int maximumNoOfInfantAllowed,
            int maximumNoOfGuestAllowed) {
        NoOfAdults = noOfAdults;
        NoOfChild = noOfChild;
        MaximumNoOfAdultAllowed = maximumNoOfAdultAllowed;
        MaximumNoOfChildAllowed = maximumNoOfChildAllowed;
        MaximumNoOfInfantAllowed = maximumNoOfInfantAllowed;
        MaximumNoOfGuestAllowed = maximumNoOfGuestAllowed;
    }

    /**
     * Same as the six-argument form but with the id first. The argument order must match exactly,
     * since all seven parameters are ints and a swap compiles silently.
     */
    public RoomOccupancy(int roomOccupancyId, int noOfAdults, int noOfChild,
            int maximumNoOfAdultAllowed, int maximumNoOfChildAllowed, int maximumNoOfInfantAllowed,
            int maximumNoOfGuestAllowed) {
        RoomOccupancyId = roomOccupancyId;
        NoOfAdults = noOfAdults;
        NoOfChild = noOfChild;
        MaximumNoOfAdultAllowed = maximumNoOfAdultAllowed;
        MaximumNoOfChildAllowed = maximumNoOfChildAllowed;
        MaximumNoOfInfantAllowed = maximumNoOfInfantAllowed;
        MaximumNoOfGuestAllowed = maximumNoOfGuestAllowed;
    }

    public int getMaximumNoOfAdultAllowed() {
        return MaximumNoOfAdultAllowed;
    }

    public int getMaximumNoOfChildAllowed() {
        return MaximumNoOfChildAllowed;
    }

    public int getMaximumNoOfGuestAllowed() {
        return MaximumNoOfGuestAllowed;
    }

    public int getMaximumNoOfInfantAllowed() {
        return MaximumNoOfInfantAllowed;
    }

    public int getNoOfAdults() {
        return NoOfAdults;
    }

    public int getNoOfChild() {
        return NoOfChild;
    }

    public int getRoomOccupancyId() {
        return RoomOccupancyId;
    }

    public void setNoOfAdults(int noOfAdults) {
        NoOfAdults = noOfAdults;
    }

    public void setRoomOccupancyId(int roomOccupancyId) {
        RoomOccupancyId = roomOccupancyId;
    }
}
