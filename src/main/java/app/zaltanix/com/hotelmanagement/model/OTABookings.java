/*
 * Holds one OTA booking record as Gson maps it to and from JSON: each field's @SerializedName key
 * names the JSON member, and Gson reads and writes the fields directly, so the getters and setters
 * serve only app code. A booking nests its hotel, room types, guest details, payments and
 * services, and the getters hand back those same stored objects and lists rather than copies.
 * Money appears in two forms: doubles for the settlement figures and Strings for amounts, taxes
 * and counts, which callers must parse before any arithmetic. Implementing Serializable lets a
 * whole booking go through Java serialization, provided every nested object is Serializable too.
 */
package app.zaltanix.com.hotelmanagement.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No constructor is declared, so the implicit no-argument one is used and every field starts at
 * null, 0, 0.0 or false until Gson or a setter fills it; a key missing from the JSON leaves that
 * default in place.
 */
public class OTABookings implements Serializable {

    /**
     * Gson matches member names case-sensitively, so the key string, with its upper-case first
     * letter, must match the JSON exactly, whatever the field is called.
     */
    @SerializedName("HotelId")
    private int HotelId;

    /**
     * As with each double and int field here, a JSON null or an absent key leaves 0.0, because
     * Gson skips null for primitive fields, so a missing amount cannot be told apart from a real
     * zero.
     */
    @SerializedName("HotelToPayOTA")
    private double HotelToPayOTA;

    @SerializedName("HotelToZaltanix")
    private double HotelToZaltanix;

    @SerializedName("NetARR")
    private double NetARR;

    @SerializedName("NetAmount")
    private double NetAmount;

    /**
     * OTAGuestDetails and OTARoomType carry this same key as their int link back to a booking.
     */
    @SerializedName("OTABookingDetailsId")
    private int OTABookingDetailsId;

    @SerializedName("OTACommissionAmount")
    private double OTACommissionAmount;

    /**
     * Null when the JSON omits the key, since no list is created by default; a guest's own
     * otaBookingDetails is filled only if the JSON nests a booking inside that guest, because Gson
     * does not link a child back to the object that lists it.
     */
    @SerializedName("OTAGuestDetails")
    private ArrayList<OTAGuestDetails> OTAGuestDetails;

    @SerializedName("OTAStatus")
    private String OTAStatus;

    @SerializedName("OTAToPayHotel")
    private double OTAToPayHotel;

    @SerializedName("TCS")
    private double TCS;

    @SerializedName("ZaltanixCommissionAmount")
    private double ZaltanixCommissionAmount;

    @SerializedName("ZaltanixToHotel")
    private double ZaltanixToHotel;

    @SerializedName("accessKey")
    private String accessKey;

    /**
     * From here through totalPax, most amounts and counts are Strings, so for example
     * Double.parseDouble(totalAmount) is needed first, and it throws NumberFormatException on
     * empty or non-numeric text and NullPointerException on null.
     */
    @SerializedName("amountToBeCollected")
    private String amountToBeCollected;

    @SerializedName("bookedBy")
    private String bookedBy;

    @SerializedName("bookingDateTime")
    private String bookingDateTime;

    @SerializedName("bookingNo")
    private String bookingNo;

    @SerializedName("bookingSource")
    private String bookingSource;

    @SerializedName("bookingSourceRefId")
    private String bookingSourceRefId;

    @SerializedName("bookingStatus")
    private String bookingStatus;

    @SerializedName("checkInDate")
    private String checkInDate;

    @SerializedName("checkOutDate")
    private String checkOutDate;

    @SerializedName("children")
    private String children;

    /**
     * Gson sets this boolean through its key and field, so the accessor names isDayWisePrice() and
     * setDayWisePrice() play no part in JSON mapping; an absent key leaves false.
     */
    @SerializedName("isDayWisePrice")
    private boolean isDayWisePrice;

    @SerializedName("isGeniusBooker")
    private boolean isGeniusBooker;


    @SerializedName("ota")
    private String ota;

    @SerializedName("otaRefId")
    private String otaRefId;

    @SerializedName("paid")
    private String paid;

    @SerializedName("specialRequest")
    private String specialRequest;

    @SerializedName("supplierAmount")
    private String supplierAmount;

    @SerializedName("taxes")
    private String taxes;

    @SerializedName("totalAmount")
    private String totalAmount;

    @SerializedName("totalPax")
    private String totalPax;


    /**
     * Nested hotel object, null when the JSON has no hotel member.
     */
    @SerializedName("hotel")
    private HotelDetails hotel;

    @SerializedName("otaRoomType")
    private ArrayList<OTARoomType> otaRoomType;

    @SerializedName("paymentForOTABooking")
    private ArrayList<PaymentsForOTA> paymentForOTABooking;


    /**
     * The JSON key servicesForOTA differs from the field and accessor name servicesForOTABooking;
     * only the annotation string decides what Gson reads and writes.
     */
    @SerializedName("servicesForOTA")
    private ArrayList<ServicesForOTA> servicesForOTABooking;


    public String getAccessKey() {
        return accessKey;
    }

    public String getAmountToBeCollected() {
        return amountToBeCollected;
    }

    public String getBookedBy() {
        return bookedBy;
    }

    public String getBookingDateTime() {
        return bookingDateTime;
    }

    public String getBookingNo() {
        return bookingNo;
    }

    public String getBookingSource() {
        return bookingSource;
    }

    public String getBookingSourceRefId() {
        return bookingSourceRefId;
    }

    public String getBookingStatus() {
        return bookingStatus;
    }

    public String getCheckInDate() {
        return checkInDate;
    }

    public String getCheckOutDate() {
        return checkOutDate;
    }

    public String getChildren() {
        return children;
    }

    public HotelDetails getHotel() {
        return hotel;
    }

    public int getHotelId() {
        return HotelId;
    }

    public double getHotelToPayOTA() {
        return HotelToPayOTA;
    }

    public double getHotelToZaltanix() {
        return HotelToZaltanix;
    }

    public double getNetARR() {
        return NetARR;
    }

    public double getNetAmount() {
        return NetAmount;
    }

    public int getOTABookingDetailsId() {
        return OTABookingDetailsId;
    }

    public double getOTACommissionAmount() {
        return OTACommissionAmount;
    }

    /**
     * Returns the stored list itself, so adding or removing entries changes this booking; the
     * result may be null.
     */
    public ArrayList<OTAGuestDetails> getOTAGuestDetails() {
        return OTAGuestDetails;
    }

    public String getOTAStatus() {
        return OTAStatus;
    }

    public double getOTAToPayHotel() {
        return OTAToPayHotel;
    }

    public String getOta() {
        return ota;
    }

    public String getOtaRefId() {
        return otaRefId;
    }

    /**
     * Same stored list as the field, not a copy; may be null.
     */
    public ArrayList<OTARoomType> getOtaRoomType() {
        return otaRoomType;
    }

    public String getPaid() {
        return paid;
    }

    public ArrayList<PaymentsForOTA> getPaymentForOTABooking() {
        return paymentForOTABooking;
    }

    public ArrayList<ServicesForOTA> getServicesForOTABooking() {
        return servicesForOTABooking;
    }

    public String getSpecialRequest() {
        return specialRequest;
    }

    public String getSupplierAmount() {
        return supplierAmount;
    }

    public double getTCS() {
        return TCS;
    }

    public String getTaxes() {
        return taxes;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getTotalPax() {
        return totalPax;
    }

    public double getZaltanixCommissionAmount() {
        return ZaltanixCommissionAmount;
    }

    public double getZaltanixToHotel() {
        return ZaltanixToHotel;
    }

    public boolean isDayWisePrice() {
        return isDayWisePrice;
    }

    public boolean isGeniusBooker() {
        return isGeniusBooker;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public void setAmountToBeCollected(String amountToBeCollected) {
        this.amountToBeCollected = amountToBeCollected;
    }

    public void setBookedBy(String bookedBy) {
        this.bookedBy = bookedBy;
    }

    public void setBookingDateTime(String bookingDateTime) {
        this.bookingDateTime = bookingDateTime;
    }

    public void setBookingNo(String bookingNo) {
        this.bookingNo = bookingNo;
    }

    public void setBookingSource(String bookingSource) {
        this.bookingSource = bookingSource;
    }

    public void setBookingSourceRefId(String bookingSourceRefId) {
        this.bookingSourceRefId = bookingSourceRefId;
    }

    public void setBookingStatus(String bookingStatus) {
        this.bookingStatus = bookingStatus;
    }

    public void setCheckInDate(String checkInDate) {
        this.checkInDate = checkInDate;
    }

    public void setCheckOutDate(String checkOutDate) {
        this.checkOutDate = checkOutDate;
    }

    public void setChildren(String children) {
        this.children = children;
    }

    /**
     * Paired with isDayWisePrice(), this follows the JavaBeans naming for a boolean property
     * called dayWisePrice.
     */
    public void setDayWisePrice(boolean dayWisePrice) {
        isDayWisePrice = dayWisePrice;
    }

    public void setGeniusBooker(boolean geniusBooker) {
        isGeniusBooker = geniusBooker;
    }

    public void setHotel(HotelDetails hotel) {
        this.hotel = hotel;
    }

    public void setHotelId(int hotelId) {
        HotelId = hotelId;
    }

    public void setHotelToPayOTA(double hotelToPayOTA) {
        HotelToPayOTA = hotelToPayOTA;
    }

    public void setHotelToZaltanix(double hotelToZaltanix) {
        HotelToZaltanix = hotelToZaltanix;
    }

    public void setNetARR(double netARR) {
        NetARR = netARR;
    }

    public void setNetAmount(double netAmount) {
        NetAmount = netAmount;
    }

    public void setOTABookingDetailsId(int OTABookingDetailsId) {
        this.OTABookingDetailsId = OTABookingDetailsId;
    }

    public void setOTACommissionAmount(double OTACommissionAmount) {
        this.OTACommissionAmount = OTACommissionAmount;
    }

    /**
     * Keeps the caller's list by reference, so later changes to that list show up in this booking.
     */
    public void setOTAGuestDetails(ArrayList<OTAGuestDetails> OTAGuestDetails) {
        this.OTAGuestDetails = OTAGuestDetails;
    }

    public void setOTAStatus(String OTAStatus) {
        this.OTAStatus = OTAStatus;
    }

    public void setOTAToPayHotel(double OTAToPayHotel) {
        this.OTAToPayHotel = OTAToPayHotel;
    }

    public void setOta(String ota) {
        this.ota = ota;
    }

    public void setOtaRefId(String otaRefId) {
        this.otaRefId = otaRefId;
    }

    public void setOtaRoomType(ArrayList<OTARoomType> otaRoomType) {
        this.otaRoomType = otaRoomType;
    }

    public void setPaid(String paid) {
        this.paid = paid;
    }

    public void setSpecialRequest(String specialRequest) {
        this.specialRequest = specialRequest;
    }

    public void setSupplierAmount(String supplierAmount) {
        this.supplierAmount = supplierAmount;
    }

    public void setTCS(double TCS) {
        this.TCS = TCS;
    }

    public void setTaxes(String taxes) {
        this.taxes = taxes;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setTotalPax(String totalPax) {
        this.totalPax = totalPax;
    }

    public void setZaltanixCommissionAmount(double zaltanixCommissionAmount) {
        ZaltanixCommissionAmount = zaltanixCommissionAmount;
    }

    public void setZaltanixToHotel(double zaltanixToHotel) {
        ZaltanixToHotel = zaltanixToHotel;
    }

}
