/*
 * Holds one entry of the channel manager's booking list as Gson fills it from JSON. Every value,
 * ids and stay dates included, is kept as the raw string sent. There are only getters, so Java
 * code reads entries but never builds or edits one.
 */
package app.zaltanix.com.hotelmanagement.model.OTABookingList;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One booking of the StayFlexi channel manager's booking list (bookinglist).
 */
public class OTABookingList implements Serializable {
    @SerializedName("bookingId")
    private String bookingId;

    @SerializedName("bookingSource")
    private String bookingSource;

    @SerializedName("bookingStatus")
    private String bookingStatus;

    @SerializedName("channelBookingId")
    private String channelBookingId;

    /**
     * No date parsing happens here; callers get checkin and checkout in whatever text form the
     * list returned.
     */
    @SerializedName("checkin")
    private String checkin;

    @SerializedName("checkout")
    private String checkout;

    public String getBookingId() {
        return bookingId;
    }

    public String getBookingSource() {
        return bookingSource;
    }

    public String getBookingStatus() {
        return bookingStatus;
    }

    public String getChannelBookingId() {
        return channelBookingId;
    }

    public String getCheckin() {
        return checkin;
    }

    public String getCheckout() {
        return checkout;
    }
}
