/*
 * Holds the departure-side bookings for one calendar entry in two lists, one of
 * BookingAndTraveller and one of OTABookings. Each list is null until its setter runs.
 */
package app.zaltanix.com.hotelmanagement.model;

import java.io.Serializable;
import java.util.ArrayList;

public class CalendarInventoryDepature implements Serializable{

    private ArrayList<BookingAndTraveller> depaturebookingAndTravellerArrayList;
    private ArrayList<OTABookings> depatureotaBookingsArrayList;

    public ArrayList<BookingAndTraveller> getDepaturebookingAndTravellerArrayList() {
        return depaturebookingAndTravellerArrayList;
    }

    public ArrayList<OTABookings> getDepatureotaBookingsArrayList() {
        return depatureotaBookingsArrayList;
    }

    /**
     * Keeps the caller's list rather than a copy, so later edits to that list show through the
     * getters.
     */
    public void setDepaturebookingAndTravellerArrayList(ArrayList<BookingAndTraveller> depaturebookingAndTravellerArrayList) {
        this.depaturebookingAndTravellerArrayList = depaturebookingAndTravellerArrayList;
    }

    public void setDepatureotaBookingsArrayList(ArrayList<OTABookings> depatureotaBookingsArrayList) {
        this.depatureotaBookingsArrayList = depatureotaBookingsArrayList;
    }
}
