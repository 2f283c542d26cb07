/*
 * Holds one company record as Gson reads it from or writes it to JSON. Each field's
 * @SerializedName key matches its name exactly, capital letter included, so renaming a field keeps
 * the wire key, but editing an annotation changes the mapping. Getters and setters only copy
 * values: nothing is checked, converted or derived here. Because the class is Serializable, an
 * instance can travel whole in an Intent extra or a Bundle.
 */
package app.zaltanix.com.hotelmanagement.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A corporate client or travel agent the hotel deals with (Companies): contact details, payment
 * terms, commission and validity of the contract.
 */
public class Company implements Serializable {
    /**
     * Percentage and amount are separate whole-number fields. Nothing in this class relates one to
     * the other or picks which one applies.
     */
    @SerializedName("CommisionPercentage")
    private int CommisionPercentage;

    @SerializedName("CommissionAmount")
    private int CommissionAmount;

    /**
     * Gson sets only the keys it finds, so an id absent from the JSON stays 0. Absent string
     * fields stay null in the same way.
     */
    @SerializedName("CompanyId")
    private int CompanyId;

    @SerializedName("CompanyName")
    private String CompanyName;

    @SerializedName("CompanyType")
    private String CompanyType;

    /**
     * Stored as a bare int with no unit attached by this class.
     */
    @SerializedName("DuePeriod")
    private int DuePeriod;

    @SerializedName("Email")
    private String Email;

    @SerializedName("HotelId")
    private int HotelId;

    @SerializedName("PaymentType")
    private String PaymentType;

    @SerializedName("PhoneNumber")
    private String PhoneNumber;

    @SerializedName("Preferences")
    private String Preferences;

    @SerializedName("PriorityType")
    private String PriorityType;

    /**
     * Both validity dates stay as the strings received. There is no parsing and no order check, so
     * a From date later than the To date is kept as it is.
     */
    @SerializedName("ValidFromDate")
    private String ValidFromDate;

    @SerializedName("ValidToDate")
    private String ValidToDate;

    public int getCommisionPercentage() {
        return CommisionPercentage;
    }

    public int getCommissionAmount() {
        return CommissionAmount;
    }

    public int getCompanyId() {
        return CompanyId;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public String getCompanyType() {
        return CompanyType;
    }

    public int getDuePeriod() {
        return DuePeriod;
    }

    public String getEmail() {
        return Email;
    }

    public int getHotelId() {
        return HotelId;
    }

    public String getPaymentType() {
        return PaymentType;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public String getPreferences() {
        return Preferences;
    }

    public String getPriorityType() {
        return PriorityType;
    }

    public String getValidFromDate() {
        return ValidFromDate;
    }

    public String getValidToDate() {
        return ValidToDate;
    }

    /**
     * Setter names follow the field spellings, so this one is setCommissionAmount while the
     * percentage setter below is setCommisionPercentage.
     */
    public void setCommissionAmount(int commissionAmount) {
        CommissionAmount = commissionAmount;
    }

    public void setCommisionPercentage(int commisionPercentage) {
        CommisionPercentage = commisionPercentage;
    }

    public void setCompanyId(int companyId) {
        CompanyId = companyId;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public void setCompanyType(String companyType) {
        CompanyType = companyType;
    }

    public void setDuePeriod(int duePeriod) {
        DuePeriod = duePeriod;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public void setHotelId(int hotelId) {
        HotelId = hotelId;
    }

    public void setPaymentType(String paymentType) {
        PaymentType = paymentType;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public void setPreferences(String preferences) {
        Preferences = preferences;
    }

    public void setPriorityType(String priorityType) {
        PriorityType = priorityType;
    }

    public void setValidFromDate(String validFromDate) {
        ValidFromDate = validFromDate;
    }

    public void setValidToDate(String validToDate) {
        ValidToDate = validToDate;
    }
}
