/*
 * Groups the arrival-side bookings for one calendar entry in two lists: direct bookings with
 * traveller data, and OTA bookings. Both lists stay null until their setters are called.
 */
package app.zaltanix.com.hotelmanagement.model;

import java.io.Serializable;
import java.util.ArrayList;

public class CalendarInventoryArrival implements Serializable{

    private ArrayList<BookingAndTraveller> arrivalbookingAndTravellerArrayList;
    private ArrayList<OTABookings> arrivalotaBookingsArrayList;

    /**
     * Returns the stored list itself, not a copy, so callers that add to it change this object's
     * contents.
     */
    public ArrayList<BookingAndTraveller> getArrivalbookingAndTravellerArrayList() {
        return arrivalbookingAndTravellerArrayList;
    }

    public ArrayList<OTABookings> getArrivalotaBookingsArrayList() {
        return arrivalotaBookingsArrayList;
    }

    public void setArrivalbookingAndTravellerArrayList(ArrayList<BookingAndTraveller> arrivalbookingAndTravellerArrayList) {
        this.arrivalbookingAndTravellerArrayList = arrivalbookingAndTravellerArrayList;
    }

    public void setArrivalotaBookingsArrayList(ArrayList<OTABookings> arrivalotaBookingsArrayList) {
        this.arrivalotaBookingsArrayList = arrivalotaBookingsArrayList;
    }
}
