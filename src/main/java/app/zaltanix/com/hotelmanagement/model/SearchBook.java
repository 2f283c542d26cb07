/*
 * Carries one booking search result as Gson builds it from the JSON keys BookingNumber,
 * BookingStatus, CheckInDate, CheckOutDate, FirstName and RoomNo. It has getters and no setters,
 * so its values come only from deserialization and are then read as they are.
 */
package app.zaltanix.com.hotelmanagement.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One hit of the booking search (RoomBookings/SearchBooking): the booking joined with its guest's
 * first name and room number.
 */
public class SearchBook implements Serializable {
    @SerializedName("BookingNumber")
    private String BookingNumber;

    @SerializedName("BookingStatus")
    private String BookingStatus;

    /**
     * Both dates stay the raw strings the server sent; nothing here parses or checks their format.
     */
    @SerializedName("CheckInDate")
    private String CheckInDate;

    @SerializedName("CheckOutDate")
    private String CheckOutDate;

    @SerializedName("FirstName")
    private String FirstName;

    @SerializedName("RoomNo")
    private String RoomNo;

    public String getBookingNumber() {
        return BookingNumber;
    }

    public String getBookingStatus() {
        return BookingStatus;
    }

    public String getCheckInDate() {
        return CheckInDate;
    }

    public String getCheckOutDate() {
        return CheckOutDate;
    }

    public String getFirstName() {
        return FirstName;
    }

    public String getRoomNo() {
        return RoomNo;
    }
}
