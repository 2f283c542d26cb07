/*
 * Holds one booking read from JSON with Gson. Each field is filled from the key named in its
 * @SerializedName annotation, not from the Java field name. Identifiers, dates and statuses stay
 * plain strings, while nights, price breakdown, payment and customer data sit in nested objects
 * and the rooms sit in a list of RoomStays, so a booking is one tree of these types. Gson writes
 * the private fields directly, so the getters and setters play no part in parsing, and keys absent
 * from the JSON leave fields null. With no serialVersionUID declared, adding or removing fields
 * changes the one Java computes for serialization.
 */
package app.zaltanix.com.hotelmanagement.model.OTABookingDetails;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BookingDetails implements Serializable
{
    @SerializedName("bookingSource")
    private String bookingSource;

    /**
     * Holds one entry per room in the JSON array. It is null, not empty, when the key is missing,
     * so callers must check before iterating.
     */
    @SerializedName("roomStays")
    private List<RoomStays> roomStays;

    @SerializedName("channelBookingId")
    private String channelBookingId;

    @SerializedName("hotelId")
    private String hotelId;

    @SerializedName("message")
    private String message;

    @SerializedName("bookingId")
    private String bookingId;

    /**
     * Check-in and check-out arrive as text and are never parsed here, so their format is whatever
     * the sender used and any date arithmetic falls to callers.
     */
    @SerializedName("checkin")
    private String checkin;

    @SerializedName("nightStay")
    private NightStay nightStay;

    /**
     * Kept apart from status below; both are copied as sent, and nothing in this class derives one
     * from the other.
     */
    @SerializedName("bookingStatus")
    private String bookingStatus;

    @SerializedName("specialRequests")
    private String specialRequests;

    @SerializedName("customerDetails")
    private CustomerDetails customerDetails;

    @SerializedName("paymentDetails")
    private PaymentDetails paymentDetails;

    @SerializedName("checkout")
    private String checkout;

    @SerializedName("finalRateAndTax")
    private FinalRateAndTax finalRateAndTax;

    @SerializedName("status")
    private String status;

    @SerializedName("bookingTime")
     private String bookingTime;

    public String getBookingId ()
    {
        return bookingId;
    }

    public String getBookingSource() {
        return bookingSource;
    }

    public String getBookingStatus() {
        return bookingStatus;
    }

    public String getBookingTime() {
        return bookingTime;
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

    public CustomerDetails getCustomerDetails() {
        return customerDetails;
    }

    public FinalRateAndTax getFinalRateAndTax() {
        return finalRateAndTax;
    }

    public String getHotelId() {
        return hotelId;
    }

    public String getMessage() {
        return message;
    }

    public NightStay getNightStay() {
        return nightStay;
    }

    public PaymentDetails getPaymentDetails() {
        return paymentDetails;
    }

    public List<RoomStays> getRoomStays() {
        return roomStays;
    }

    public String getSpecialRequests() {
        return specialRequests;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Setters store the value as given, including null, and apply no check against what Gson would
     * have produced.
     */
    public void setBookingId(String bookingId) {
        this.bookingId = bookingId;
    }

    public void setBookingSource(String bookingSource) {
        this.bookingSource = bookingSource;
    }

    public void setBookingStatus(String bookingStatus) {
        this.bookingStatus = bookingStatus;
    }

    public void setBookingTime(String bookingTime) {
        this.bookingTime = bookingTime;
    }

    public void setChannelBookingId(String channelBookingId) {
        this.channelBookingId = channelBookingId;
    }

    public void setCheckin(String checkin) {
        this.checkin = checkin;
    }

    public void setCheckout(String checkout) {
        this.checkout = checkout;
    }

    public void setCustomerDetails(CustomerDetails customerDetails) {
        this.customerDetails = customerDetails;
    }

    public void setFinalRateAndTax(FinalRateAndTax finalRateAndTax) {
        this.finalRateAndTax = finalRateAndTax;
    }

    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNightStay(NightStay nightStay) {
        this.nightStay = nightStay;
    }

    public void setPaymentDetails(PaymentDetails paymentDetails) {
        this.paymentDetails = paymentDetails;
    }

    public void setRoomStays(List<RoomStays> roomStays) {
        this.roomStays = roomStays;
    }

    public void setSpecialRequests(String specialRequests) {
        this.specialRequests = specialRequests;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Builds a debug string by concatenation, which calls toString on each nested object in turn
     * and prints null for any field left unset.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [bookingSource = "+bookingSource+", roomStays = "+roomStays+", channelBookingId = "+channelBookingId+", hotelId = "+hotelId+", message = "+message+", bookingId = "+bookingId+", checkin = "+checkin+", nightStay = "+nightStay+", bookingStatus = "+bookingStatus+", specialRequests = "+specialRequests+", customerDetails = "+customerDetails+", paymentDetails = "+paymentDetails+", checkout = "+checkout+", finalRateAndTax = "+finalRateAndTax+", status = "+status+"]";
    }
}
