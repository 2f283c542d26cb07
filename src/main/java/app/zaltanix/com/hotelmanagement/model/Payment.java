/*
 * Maps one payment to and from JSON through Gson, keyed by the @SerializedName names. Callers fill
 * amount, booking, date, name, type and remarks for a new payment. PaymentId and PaymentStatus
 * have only getters and so come back from the server, while BookingId and Remarks are write-only
 * from Java.
 */
package app.zaltanix.com.hotelmanagement.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A payment taken against a booking (Payments). PaymentDate is sent as MM/dd/yyyy and comes back as
 * yyyy-MM-ddTHH:mm:ss.
 */
public class Payment implements Serializable {
    /**
     * An int, so amounts are whole units; a JSON amount with a fraction makes Gson fail the whole
     * parse rather than round it.
     */
    @SerializedName("Amount")
    private int Amount;

    @SerializedName("BookingId")
    private int BookingId;

    @SerializedName("PaymentId")
    private int PaymentId;

    /**
     * Kept as text with no conversion in either direction, so whoever reads it must expect the
     * returned form, not the form it was set in.
     */
    @SerializedName("PaymentDate")
    private String PaymentDate;

    @SerializedName("PaymentName")
    private String PaymentName;

    @SerializedName("PaymentStatus")
    private String PaymentStatus;

    @SerializedName("PaymentType")
    private String PaymentType;

    @SerializedName("Remarks")
    private String Remarks;

    public int getAmount() {
        return Amount;
    }

    public String getPaymentDate() {
        return PaymentDate;
    }

    public int getPaymentId() {
        return PaymentId;
    }

    public String getPaymentName() {
        return PaymentName;
    }

    public String getPaymentStatus() {
        return PaymentStatus;
    }

    public String getPaymentType() {
        return PaymentType;
    }

    public void setAmount(int amount) {
        Amount = amount;
    }

    public void setBookingId(int bookingId) {
        BookingId = bookingId;
    }

    public void setPaymentDate(String paymentDate) {
        PaymentDate = paymentDate;
    }

    public void setPaymentName(String paymentName) {
        PaymentName = paymentName;
    }

    public void setPaymentType(String paymentType) {
        PaymentType = paymentType;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }
}
