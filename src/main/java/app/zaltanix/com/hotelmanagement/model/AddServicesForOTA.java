/*
 * Holds one added service line for an OTA booking, with each field bound to its JSON key by
 * @SerializedName. Gson reads and writes the fields directly, so the accessors matter only to app
 * code, and a key missing from the JSON leaves its field at 0, 0.0 or null. Serializable lets an
 * instance travel through Java serialization.
 */
package app.zaltanix.com.hotelmanagement.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AddServicesForOTA implements Serializable {
    /**
     * The fields have package access, so code in this package can change them without going
     * through the setters.
     */
    @SerializedName("ServicesForOTAId")
    int servicesForOTAId;

    @SerializedName("OTABookingDetailsId")
    int otaBookingDetailsId;

    @SerializedName("Description")
    String description;

    /**
     * Amount is a double, so sums can pick up binary rounding, as 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    @SerializedName("Amount")
    double amount;

    @SerializedName("Quantity")
    int quantity;

    @SerializedName("ServiceStatus")
    String serviceStatus;

    @SerializedName("StatusReason")
    String statusReason;

    @SerializedName("PaymentMode")
    String paymentMode;

    /**
     * The date stays the raw JSON string and nothing here parses it or checks its format.
     */
    @SerializedName("PaymentDate")
    String paymentDate;

    @SerializedName("PaidStatus")
    String paidStatus;

    public double getAmount() {
        return amount;
    }

    public String getDescription() {
        return description;
    }

    public int getOTABookingDetailsId() {
        return otaBookingDetailsId;
    }

    public String getPaidStatus() {
        return paidStatus;
    }

    public String getPaymentDate() {
        return paymentDate;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getServiceStatus() {
        return serviceStatus;
    }

    public int getServicesForOTAId() {
        return servicesForOTAId;
    }

    public String getStatusReason() {
        return statusReason;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The parameter is capitalised, but it sets the camel-case field, which is still serialised as
     * OTABookingDetailsId.
     */
    public void setOTABookingDetailsId(int OTABookingDetailsId) {
        this.otaBookingDetailsId = OTABookingDetailsId;
    }

    public void setPaidStatus(String paidStatus) {
        this.paidStatus = paidStatus;
    }

    public void setPaymentDate(String paymentDate) {
        this.paymentDate = paymentDate;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setServiceStatus(String serviceStatus) {
        this.serviceStatus = serviceStatus;
    }

    public void setServicesForOTAId(int servicesForOTAId) {
        this.servicesForOTAId = servicesForOTAId;
    }

    public void setStatusReason(String statusReason) {
        this.statusReason = statusReason;
    }
}
