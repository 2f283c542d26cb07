/*
 * A read-only view of a notification record that Gson fills from the API through the
 * @SerializedName keys; it has no setters and no constructor besides the default. Every field is a
 * String, even the counts, ids and amounts, so each value arrives as text and callers parse what
 * they need.
 */
package app.zaltanix.com.hotelmanagement.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A logged notification about a booking (BookingsNotificationManagers), as listed on the
 * notification screen. Message holds the booking number after its first ':'.
 */
public class BookingNotificationManager implements Serializable {
    @SerializedName("Booking")
    private String Booking;

    @SerializedName("BookingDateTime")
    private String BookingDateTime;

    @SerializedName("BookingType")
    private String BookingType;

    @SerializedName("CategoryId")
    private String CategoryId;

    @SerializedName("CheckInDate")
    private String CheckInDate;

    @SerializedName("CheckOutDate")
    private String CheckOutDate;

    /**
     * Gson stores a JSON number here as its text, so a value of 250.5 arrives as "250.5". A
     * missing key gives null rather than 0, so callers must check before parsing.
     */
    @SerializedName("CommissionAmount")
    private String CommissionAmount;

    @SerializedName("Message")
    private String Message;

    @SerializedName("NetAmount")
    private String NetAmount;

    /**
     * A count kept as text: Integer.parseInt on it throws if it is null or not a whole number.
     */
    @SerializedName("NoOfGuest")
    private String NoOfGuest;

    @SerializedName("NotificationDate")
    private String NotificationDate;

    /**
     * Kept apart from NotificationDate, so any ordering of notifications by time has to combine
     * the two strings itself.
     */
    @SerializedName("NotificationTime")
    private String NotificationTime;

    @SerializedName("Title")
    private String Title;

    @SerializedName("TotalAmount")
    private String TotalAmount;

    @SerializedName("TravellerName")
    private String TravellerName;

    public String getBooking() {
        return Booking;
    }

    public String getBookingDateTime() {
        return BookingDateTime;
    }

    public String getBookingType() {
        return BookingType;
    }

    public String getCategoryId() {
        return CategoryId;
    }

    public String getCheckInDate() {
        return CheckInDate;
    }

    public String getCheckOutDate() {
        return CheckOutDate;
    }

    public String getCommissionAmount() {
        return CommissionAmount;
    }

    public String getMessage() {
        return Message;
    }

    public String getNetAmount() {
        return NetAmount;
    }

    public String getNoOfGuest() {
        return NoOfGuest;
    }

    public String getNotificationDate() {
        return NotificationDate;
    }

    public String getNotificationTime() {
        return NotificationTime;
    }

    public String getTitle() {
        return Title;
    }

    public String getTotalAmount() {
        return TotalAmount;
    }

    public String getTravellerName() {
        return TravellerName;
    }
}
