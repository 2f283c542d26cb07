/*
 * Describes one payment tied to an OTA booking: its id, name, amount, type, status, remarks and
 * date. It also holds the booking both as a nested OTABookings object and as a plain id. Gson
 * fills the package-private fields through the @SerializedName keys, and Serializable lets an
 * instance be written with Java object serialization.
 */
package app.zaltanix.com.hotelmanagement.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Java serialization also writes otaBookingDetails. A non-null value there needs OTABookings to be
 * Serializable too, or writeObject throws NotSerializableException.
 */
public class PaymentsForOTA implements Serializable {

    @SerializedName("PaymentsForOTABookingsId")
    int paymentsForOTABookingsId;
    @SerializedName("OTAPaymentName")
    String otaPaymentName;
    /**
     * amount is a double, so a fractional value such as 150.75 is read as is.
     */
    @SerializedName("Amount")
    double amount;
    @SerializedName("PaymentType")
    String paymentType;
    /**
     * Only this key starts in lower case, and the JSON must spell it exactly otaBookingDetails.
     * The nested object and otaBookingDetailsId are filled separately, so nothing keeps them in
     * agreement.
     */
    @SerializedName("otaBookingDetails")
    OTABookings otaBookingDetails;
    @SerializedName("OTABookingDetailsId")
    int otaBookingDetailsId;
    @SerializedName("PaymentStatus")
    String paymentStatus;
    @SerializedName("Remarks")
    String remarks;
    /**
     * paymentDate, like paymentStatus, stays the raw string from the JSON with no parsing or
     * format check.
     */
    @SerializedName("PaymentDate")
    String paymentDate;

    public double getAmount() {
        return amount;
    }

    public int getOTABookingDetailsId() {
        return otaBookingDetailsId;
    }

    public String getOTAPaymentName() {
        return otaPaymentName;
    }

    public OTABookings getOtaBookingDetails() {
        return otaBookingDetails;
    }

    public String getPaymentDate() {
        return paymentDate;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public int getPaymentsForOTABookingsId() {
        return paymentsForOTABookingsId;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setOTABookingDetailsId(int otaBookingDetailsId) {
        this.otaBookingDetailsId = otaBookingDetailsId;
    }

    public void setOTAPaymentName(String otaPaymentName) {
        this.otaPaymentName = otaPaymentName;
    }

    public void setOtaBookingDetails(OTABookings otaBookingDetails) {
        this.otaBookingDetails = otaBookingDetails;
    }

    public void setPaymentDate(String paymentDate) {
        this.paymentDate = paymentDate;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setPaymentsForOTABookingsId(int paymentsForOTABookingsId) {
        this.paymentsForOTABookingsId = paymentsForOTABookingsId;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
