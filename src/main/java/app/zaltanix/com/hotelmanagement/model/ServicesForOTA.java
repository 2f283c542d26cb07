/*
 * Holds one service line attached to an OTA booking as Gson maps it to and from JSON, with plain
 * getters and setters and no logic or validation. Each field is matched only by the key in its
 * SerializedName, so renaming a Java field leaves the JSON format unchanged, while editing a key
 * string stops that field from being filled. Implementing Serializable lets the object go through
 * Java serialization as long as every value it holds is itself serializable.
 */
package app.zaltanix.com.hotelmanagement.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ServicesForOTA implements Serializable {

    /**
     * Wrapper types are used throughout, so a key missing from the JSON leaves the field null
     * rather than zero, and callers must null-check before unboxing. Expose only takes effect when
     * the Gson instance is built with excludeFieldsWithoutExposeAnnotation; otherwise fields are
     * included either way.
     */
    @SerializedName("OTABookingDetailsId")
    @Expose
    private Integer oTABookingDetailsId;
    /**
     * Declared as Object, so Gson fills it with generic structures (maps for JSON objects, lists
     * for arrays, Double for numbers) rather than a typed model, and readers must cast to match.
     */
    @SerializedName("otaBookingDetails")
    @Expose
    private Object otaBookingDetails;
    @SerializedName("ServicesForOTAId")
    @Expose
    private Integer servicesForOTAId;
    @SerializedName("ServiceStatus")
    @Expose
    private String serviceStatus;
    @SerializedName("PaidStatus")
    @Expose
    private String paidStatus;
    @SerializedName("PaymentMode")
    @Expose
    private String paymentMode;
    /**
     * Kept as the raw JSON string; no date parsing or format check happens here.
     */
    @SerializedName("PaymentDate")
    @Expose
    private String paymentDate;
    @SerializedName("StatusReason")
    @Expose
    private String statusReason;
    /**
     * Amount and Quantity are stored side by side and nothing here derives one from the other or
     * computes a total.
     */
    @SerializedName("Amount")
    @Expose
    private Integer amount;
    @SerializedName("Description")
    @Expose
    private String description;
    @SerializedName("Quantity")
    @Expose
    private Integer quantity;

    public Integer getAmount() {
        return amount;
    }

    public String getDescription() {
        return description;
    }

    public Integer getOTABookingDetailsId() {
        return oTABookingDetailsId;
    }

    /**
     * Returns the stored reference itself, so changes made to a returned map or list are seen by
     * this object too.
     */
    public Object getOtaBookingDetails() {
        return otaBookingDetails;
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

    public Integer getQuantity() {
        return quantity;
    }

    public String getServiceStatus() {
        return serviceStatus;
    }

    public Integer getServicesForOTAId() {
        return servicesForOTAId;
    }

    public String getStatusReason() {
        return statusReason;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setOTABookingDetailsId(Integer oTABookingDetailsId) {
        this.oTABookingDetailsId = oTABookingDetailsId;
    }

    public void setOtaBookingDetails(Object otaBookingDetails) {
        this.otaBookingDetails = otaBookingDetails;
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

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public void setServiceStatus(String serviceStatus) {
        this.serviceStatus = serviceStatus;
    }

    public void setServicesForOTAId(Integer servicesForOTAId) {
        this.servicesForOTAId = servicesForOTAId;
    }

    public void setStatusReason(String statusReason) {
        this.statusReason = statusReason;
    }
}
