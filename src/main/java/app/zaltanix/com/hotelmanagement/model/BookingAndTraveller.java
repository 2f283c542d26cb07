/*
 * Pairs a booking with its guest, either read by Gson or built by a screen with the two-argument
 * constructor. The no-argument constructor leaves both fields null.
 */
package app.zaltanix.com.hotelmanagement.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A booking together with its guest, as the custom booking lists of the hotel API return them. The
 * traveller is null when the guest is not known.
 */
public class BookingAndTraveller implements Serializable {
    @SerializedName("RoomBooking")
    private Bookings1 RoomBooking;

    /**
     * Holds a single Traveller object, although the key name is plural.
     */
    @SerializedName("Travellers")
    private Traveller Travellers;

    public BookingAndTraveller() {
    }

    public BookingAndTraveller(Bookings1 roomBooking, Traveller travellers) {
        RoomBooking = roomBooking;
        Travellers = travellers;
    }

    public Bookings1 getRoomBooking() {
        return RoomBooking;
    }

    public Traveller getTravellers() {
        return Travellers;
    }
}
