package app.zaltanix.com.hotelmanagement.model.OTABookingList;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One booking of the StayFlexi channel manager's booking list (bookinglist).
 */
public class OTABookingList implements Serializable {
    @SerializedName("bookingStatus")
    private String bookingStatus;

    @SerializedName("checkin")
    private String checkin;

    @SerializedName("checkout")
    private String checkout;

    public String getBookingStatus() {
        return bookingStatus;
    }

    public String getCheckin() {
        return checkin;
    }

    public String getCheckout() {
        return checkout;
    }
}
