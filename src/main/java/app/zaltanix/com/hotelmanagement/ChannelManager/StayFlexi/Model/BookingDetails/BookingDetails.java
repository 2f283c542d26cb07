/*
 * Holds one booking as decoded from channel-manager JSON by Gson, which fills each field from the
 * key named in its @SerializedName regardless of where the field is declared. Scalar values are
 * kept as strings, and nested parts (customer, rate and tax, night stay, payment, room stays) are
 * kept as their own objects. A key missing from the JSON leaves its field null. The getters and
 * setters only read and write fields, and implementing Serializable lets the whole booking travel
 * in an Intent extra or Bundle.
 */
package app.zaltanix.com.hotelmanagement.ChannelManager.StayFlexi.Model.BookingDetails;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Java serialization also writes every nested object, so each nested type must be Serializable
 * too; FinalRateAndTax, NightStay, PaymentDetails and RoomStays are.
 */
public class BookingDetails implements Serializable{
    @SerializedName("bookingId")
    private String bookingId;

    @SerializedName("bookingSource")
    private String bookingSource;

    @SerializedName("bookingStatus")
    private String bookingStatus;

    public String getBookingId ()
    {
        return bookingId;
    }

    public String getBookingSource ()
    {
        return bookingSource;
    }

    public String getBookingStatus ()
    {
        return bookingStatus;
    }

    public String getChannelBookingId ()
    {
        return channelBookingId;
    }

    public String getCheckin ()
    {
        return checkin;
    }

    public String getCheckout ()
    {
        return checkout;
    }

    public CustomerDetails getCustomerDetails ()
    {
        return customerDetails;
    }

    public FinalRateAndTax getFinalRateAndTax ()
    {
        return finalRateAndTax;
    }

    public String getHotelId ()
    {
        return hotelId;
    }

    public String getMessage ()
    {
        return message;
    }

    public NightStay getNightStay ()
    {
        return nightStay;
    }

    public PaymentDetails getPaymentDetails ()
    {
        return paymentDetails;
    }

    /**
     * Returns the stored array itself, so changes to its elements change this booking; it is null
     * when the JSON had no roomStays key.
     */
    public RoomStays[] getRoomStays ()
    {
        return roomStays;
    }

    public String getSpecialRequests ()
    {
        return specialRequests;
    }

    public String getStatus ()
    {
        return status;
    }

    public void setBookingId (String bookingId)
    {
        this.bookingId = bookingId;
    }

    public void setBookingSource (String bookingSource)
    {
        this.bookingSource = bookingSource;
    }

    public void setBookingStatus (String bookingStatus)
    {
        this.bookingStatus = bookingStatus;
    }

    public void setChannelBookingId (String channelBookingId)
    {
        this.channelBookingId = channelBookingId;
    }

    public void setCheckin (String checkin)
    {
        this.checkin = checkin;
    }

    public void setCheckout (String checkout)
    {
        this.checkout = checkout;
    }

    public void setCustomerDetails (CustomerDetails customerDetails)
    {
        this.customerDetails = customerDetails;
    }

    public void setFinalRateAndTax (FinalRateAndTax finalRateAndTax)
    {
        this.finalRateAndTax = finalRateAndTax;
    }

    public void setHotelId (String hotelId)
    {
        this.hotelId = hotelId;
    }

    public void setMessage (String message)
    {
        this.message = message;
    }

    public void setNightStay (NightStay nightStay)
    {
        this.nightStay = nightStay;
    }

    public void setPaymentDetails (PaymentDetails paymentDetails)
    {
        this.paymentDetails = paymentDetails;
    }

    public void setRoomStays (RoomStays[] roomStays)
    {
        this.roomStays = roomStays;
    }

    public void setSpecialRequests (String specialRequests)
    {
        this.specialRequests = specialRequests;
    }

    public void setStatus (String status)
    {
        this.status = status;
    }

    @SerializedName("channelBookingId")
    private String channelBookingId;

    @SerializedName("checkin")
    private String checkin;

    @SerializedName("checkout")
    private String checkout;

    @SerializedName("customerDetails")
    private CustomerDetails customerDetails;

    @SerializedName("finalRateAndTax")
    private FinalRateAndTax finalRateAndTax;

    /**
     * Declared as a String, so a numeric hotelId such as 21990 in the JSON arrives as "21990" and
     * must be parsed before any arithmetic.
     */
    @SerializedName("hotelId")
    private String hotelId;

    @SerializedName("message")
    private String message;

    @SerializedName("nightStay")
    private NightStay nightStay;

    @SerializedName("paymentDetails")
    private PaymentDetails paymentDetails;

    /**
     * A JSON array becomes a Java array here; an empty JSON array gives length zero, not null.
     */
    @SerializedName("roomStays")
    private RoomStays[] roomStays;

    @SerializedName("specialRequests")
    private String specialRequests;

    @SerializedName("status")
    private String status;


    @Override
    public String toString()
    {
        // Nested objects print through their own toString, but roomStays is joined in as an array
        // reference rather than its elements.
        return "ClassPojo [bookingSource = "+bookingSource+", roomStays = "+roomStays+", channelBookingId = "+channelBookingId+", hotelId = "+hotelId+", message = "+message+", bookingId = "+bookingId+", checkin = "+checkin+", nightStay = "+nightStay+", bookingStatus = "+bookingStatus+", specialRequests = "+specialRequests+", customerDetails = "+customerDetails+", paymentDetails = "+paymentDetails+", checkout = "+checkout+", finalRateAndTax = "+finalRateAndTax+", status = "+status+"]";
    }

}
