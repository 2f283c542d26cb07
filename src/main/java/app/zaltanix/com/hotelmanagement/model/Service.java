/*
 * Holds one service line of a booking, which Gson fills from JSON and, through the setters, can
 * also be built by the app before being sent. Every field maps to the JSON key in its annotation.
 * Getters and setters pair one-to-one, except that Quantity has only a getter.
 */
package app.zaltanix.com.hotelmanagement.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A charged service (room service, extras) on a booking (services), with whether and how it was
 * paid and, for guest requests, its acceptance status.
 */
public class Service implements Serializable {
    /**
     * An int field: when the key is absent, Gson leaves it at 0, and the same holds for BookingId,
     * Quantity and ServiceId.
     */
    @SerializedName("Amount")
    private int Amount;

    @SerializedName("BookingId")
    private int BookingId;

    @SerializedName("BookingNumber")
    private String BookingNumber;

    @SerializedName("PaidStatus")
    private String PaidStatus;

    /**
     * Payment date and mode are plain strings as exchanged with the server; no date parsing
     * happens here.
     */
    @SerializedName("PaymentDate")
    private String PaymentDate;

    @SerializedName("PaymentMode")
    private String PaymentMode;

    /**
     * Has a getter but no setter, so a Service built in the app keeps Quantity at 0 unless Gson
     * filled it.
     */
    @SerializedName("Quantity")
    private int Quantity;

    /**
     * The Java field is ServiceName but the JSON key is "Service", and getService/setService keep
     * the JSON name, so renaming either side must keep the annotation.
     */
    @SerializedName("Service")
    private String ServiceName;

    @SerializedName("ServiceId")
    private int ServiceId;

    @SerializedName("ServiceStatus")
    private String ServiceStatus;

    public int getAmount() {
        return Amount;
    }

    public int getBookingId() {
        return BookingId;
    }

    public String getBookingNumber() {
        return BookingNumber;
    }

    public String getPaidStatus() {
        return PaidStatus;
    }

    public String getPaymentDate() {
        return PaymentDate;
    }

    public String getPaymentMode() {
        return PaymentMode;
    }

    public int getQuantity() {
        return Quantity;
    }

    public String getService() {
        return ServiceName;
    }

    public int getServiceId() {
        return ServiceId;
    }

    public String getServiceStatus() {
        return ServiceStatus;
    }

    public void setAmount(int amount) {
        Amount = amount;
    }

    public void setBookingId(int bookingId) {
        BookingId = bookingId;
    }

    public void setBookingNumber(String bookingNumber) {
        BookingNumber = bookingNumber;
    }

    public void setPaidStatus(String paidStatus) {
        PaidStatus = paidStatus;
    }

    public void setPaymentDate(String paymentDate) {
        PaymentDate = paymentDate;
    }

    public void setPaymentMode(String paymentMode) {
        PaymentMode = paymentMode;
    }

    public void setService(String serviceName) {
        ServiceName = serviceName;
    }

    public void setServiceId(int serviceId) {
        ServiceId = serviceId;
    }

    public void setServiceStatus(String serviceStatus) {
        ServiceStatus = serviceStatus;
    }
}
