/*
 * Holds the in-stay bookings for one calendar entry in two lists, one of BookingAndTraveller and
 * one of OTABookings, both null until set.
 */
package app.zaltanix.com.hotelmanagement.model;

import java.io.Serializable;
import java.util.ArrayList;

public class CalendarInventoryStay implements Serializable{

    private ArrayList<BookingAndTraveller> staybookingAndTravellerArrayList;
    private ArrayList<OTABookings> stayotaBookingsArrayList;

    /**
     * Returns the stored list rather than a copy, or null if nothing was set.
     */
    public ArrayList<BookingAndTraveller> getStaybookingAndTravellerArrayList() {
        return staybookingAndTravellerArrayList;
    }

    public ArrayList<OTABookings> getStayotaBookingsArrayList() {
        return stayotaBookingsArrayList;
    }

    public void setStaybookingAndTravellerArrayList(ArrayList<BookingAndTraveller> staybookingAndTravellerArrayList) {
        this.staybookingAndTravellerArrayList = staybookingAndTravellerArrayList;
    }

    public void setStayotaBookingsArrayList(ArrayList<OTABookings> stayotaBookingsArrayList) {
        this.stayotaBookingsArrayList = stayotaBookingsArrayList;
    }
}
