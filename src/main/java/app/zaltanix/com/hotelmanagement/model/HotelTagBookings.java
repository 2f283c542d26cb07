/*
 * Wraps a single JSON list of Bookings1 entries that Gson maps under the key roombookingList.
 */
package app.zaltanix.com.hotelmanagement.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class HotelTagBookings {

    /**
     * Stays null until it is set or filled by Gson. The getter returns this same list.
     */
    @SerializedName("roombookingList")
    private ArrayList<Bookings1> roombookingList ;

    public ArrayList<Bookings1> getRoombookingList() {
        return roombookingList;
    }

    public void setRoombookingList(ArrayList<Bookings1> roombookingList) {
        this.roombookingList = roombookingList;
    }
}
