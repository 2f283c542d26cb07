/*
 * Holds one settlement record that Gson maps to and from the hotel API through the @SerializedName
 * keys. A screen fills a new record through the setters before sending it, and a read fills every
 * field. The id is the one field with a getter and no setter, so it only ever comes from the
 * server. All amounts are whole numbers, and the date, mode, status and remark are kept as
 * unchecked text.
 */
package app.zaltanix.com.hotelmanagement.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The night-audit settlement of one booking (AuditSettlements): the audited figures, the difference
 * and how it was settled.
 */
public class AuditSettlement implements Serializable {
    /**
     * No setter exists, so a record built on the device keeps 0 here, and Gson writes that 0 out
     * when the record is sent.
     */
    @SerializedName("AuditSettlementId")
    private int AuditSettlementId;

    @SerializedName("AuditingExtra")
    private int AuditingExtra;

    @SerializedName("AuditingGST")
    private int AuditingGST;

    @SerializedName("AuditingSellRate")
    private int AuditingSellRate;

    /**
     * Has a setter but no getter: it links the record to its booking on the way out, and a value
     * parsed from a response can't be read back through this class.
     */
    @SerializedName("BookingId")
    private int BookingId;

    @SerializedName("CreatedBy")
    private String CreatedBy;

    /**
     * Stored exactly as given and never worked out from the auditing figures, so the caller must
     * compute it before calling setDifferenceAmount. Like the other int fields, it makes the parse
     * fail if the JSON holds a fractional value such as 150.5, while 150 is accepted.
     */
    @SerializedName("DifferenceAmount")
    private int DifferenceAmount;

    @SerializedName("PaymentMode")
    private String PaymentMode;

    @SerializedName("PaymentStatus")
    private String PaymentStatus;

    @SerializedName("Remark")
    private String Remark;

    /**
     * Kept as the API's text; nothing here parses it or enforces a date format.
     */
    @SerializedName("SettlementDate")
    private String SettlementDate;

    public int getAuditSettlementId() {
        return AuditSettlementId;
    }

    public int getAuditingExtra() {
        return AuditingExtra;
    }

    public int getAuditingGST() {
        return AuditingGST;
    }

    public int getAuditingSellRate() {
        return AuditingSellRate;
    }

    public String getCreatedBy() {
        return CreatedBy;
    }

    public int getDifferenceAmount() {
        return DifferenceAmount;
    }

    public String getPaymentMode() {
        return PaymentMode;
    }

    public String getPaymentStatus() {
        return PaymentStatus;
    }

    public String getRemark() {
        return Remark;
    }

    public String getSettlementDate() {
        return SettlementDate;
    }

    public void setAuditingExtra(int auditingExtra) {
        AuditingExtra = auditingExtra;
    }

    public void setAuditingGST(int auditingGST) {
        AuditingGST = auditingGST;
    }

    public void setAuditingSellRate(int auditingSellRate) {
        AuditingSellRate = auditingSellRate;
    }

    public void setBookingId(int bookingId) {
        BookingId = bookingId;
    }

    public void setCreatedBy(String createdBy) {
        CreatedBy = createdBy;
    }

    public void setDifferenceAmount(int differenceAmount) {
        DifferenceAmount = differenceAmount;
    }

    public void setPaymentMode(String paymentMode) {
        PaymentMode = paymentMode;
    }

    public void setPaymentStatus(String paymentStatus) {
        PaymentStatus = paymentStatus;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public void setSettlementDate(String settlementDate) {
        SettlementDate = settlementDate;
    }
}
