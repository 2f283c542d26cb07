/*
 * Bundles a BookingAndTraveller, an OTABookings record and a type label in one Serializable
 * holder. Nothing in this class links the type value to which reference is set.
 */
package app.zaltanix.com.hotelmanagement.model;

import java.io.Serializable;

public class BookingTravellerAndOTABooking implements Serializable {

    private BookingAndTraveller bookingAndTraveller;

    private OTABookings otaBookings;

    /**
     * Java serialization of this holder succeeds only if every non-null referenced object is
     * itself serializable.
     */
    private String type;

    public BookingAndTraveller getBookingAndTraveller() {
        return this.bookingAndTraveller;
    }

    public OTABookings getOtaBookings() {
        return this.otaBookings;
    }

    public String getType() {
        return this.type;
    }

    public void setBookingAndTraveller(BookingAndTraveller bookingAndTraveller) {
        this.bookingAndTraveller = bookingAndTraveller;
    }

    public void setOtaBookings(OTABookings otaBookings) {
        this.otaBookings = otaBookings;
    }

    public void setType(String type) {
        this.type = type;
    }
}
