/*
 * Carries the details of one check-out: booking number, stay dates, hotel, room and traveller.
 * Gson binds each field to the JSON key in its annotation, and the accessors read and write the
 * fields with no checks.
 */
package app.zaltanix.com.hotelmanagement.model;

import com.google.gson.annotations.SerializedName;

public class CheckOutDetails
{
    @SerializedName("BookingNumber")
    private String bookingNumber;

    /**
     * Both dates are plain strings, and nothing here parses them or checks that check-out falls
     * after check-in.
     */
    @SerializedName("CheckInDate")
    private String checkInDate;

    @SerializedName("CheckOutDate")
    private String checkOutDate;

    /**
     * A missing hotel or traveller id comes through as 0, because Gson keeps the int default when
     * a key is absent.
     */
    @SerializedName("HotelId")
    private int hotelId;

    @SerializedName("RoomNo")
    private String roomNo;

    /**
     * The JSON key EmailAddress differs from the field name, so renaming the field keeps the
     * mapping, but editing the annotation changes which key fills it.
     */
    @SerializedName("EmailAddress")
    private String travellerEmail;

    @SerializedName("TravellerId")
    private int travellerId;

    public String getBookingNumber() {
        return bookingNumber;
    }

    public String getCheckInDate() {
        return checkInDate;
    }

    public String getCheckOutDate() {
        return checkOutDate;
    }

    public int getHotelId() {
        return hotelId;
    }

    public String getRoomNo() {
        return roomNo;
    }

    public String getTravellerEmail() {
        return travellerEmail;
    }

    public int getTravellerId() {
        return travellerId;
    }

    public void setBookingNumber(String bookingNumber) {
        this.bookingNumber = bookingNumber;
    }

    public void setCheckInDate(String checkInDate) {
        this.checkInDate = checkInDate;
    }

    public void setCheckOutDate(String checkOutDate) {
        this.checkOutDate = checkOutDate;
    }

    public void setHotelId(int hotelId) {
        this.hotelId = hotelId;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public void setTravellerEmail(String travellerEmail) {
        this.travellerEmail = travellerEmail;
    }

    public void setTravellerId(int travellerId) {
        this.travellerId = travellerId;
    }
}
