/*
 * Carries one booking between the screens and the hotel API through Gson, which maps each JSON key
 * named in @SerializedName onto the private field beside it. A screen builds a booking through the
 * setters and hands the whole object to Gson, and a read comes back the other way and is consumed
 * through the getters. Many figures the server computes have a getter but no setter, while a few
 * request-only fields have a setter but no getter. Being Serializable, a booking can go through
 * Java serialization, which also needs the nested settlement, payment, service and OTA objects to
 * be serializable.
 */
package app.zaltanix.com.hotelmanagement.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One room booking as the hotel API stores it (RoomBookings). The amounts the screens enter are
 * whole numbers; the OTA, commission and tax figures the server works out carry decimals. Reads
 * from the server also fill in the booking's payments, services and night-audit settlements.
 */
public class Bookings1 implements Serializable {
    /**
     * Has no setter, so only a parse fills it. On a booking a screen builds it stays 0.0 and is
     * sent that way. It is a double, while ExtraCharges and HourlyCharges are ints.
     */
    @SerializedName("AdditionalCharges")
    private double AdditionalCharges;

    /**
     * Null, not empty, when the response omits the key or the booking was built on the device,
     * because no setter or initializer creates the list. The getter hands back this same list, so
     * edits made through it change the booking.
     */
    @SerializedName("AuditSettlementList")
    private ArrayList<AuditSettlement> AuditSettlementList;

    /**
     * Gson rejects a fractional JSON value in an int field: 1200.5 fails the whole parse, while
     * 1200 passes. A missing key leaves 0.
     */
    @SerializedName("BalanceAmount")
    private int BalanceAmount;

    @SerializedName("BookingDate")
    private String BookingDate;

    /**
     * Has no setter, so a booking built on a screen goes out with 0 here unless the object came
     * from a response.
     */
    @SerializedName("BookingId")
    private int BookingId;

    @SerializedName("BookingNumber")
    private String BookingNumber;

    @SerializedName("BookingPlan")
    private String BookingPlan;

    @SerializedName("BookingSource")
    private String BookingSource;

    @SerializedName("BookingSourceType")
    private String BookingSourceType;

    @SerializedName("BookingStatus")
    private String BookingStatus;

    @SerializedName("BookingTime")
    private String BookingTime;

    /**
     * Dates and times stay as the text the API uses. Nothing here parses or compares them, so
     * check-out after check-in is not enforced by this class.
     */
    @SerializedName("CheckInDate")
    private String CheckInDate;

    @SerializedName("CheckInTime")
    private String CheckInTime;

    @SerializedName("CheckOutDate")
    private String CheckOutDate;

    @SerializedName("CheckOutTime")
    private String CheckOutTime;

    /**
     * A whole-number commission with a setter. Setting it does not touch CommissionPercentage
     * below, a double with no setter that keeps its parsed value or 0.0.
     */
    @SerializedName("CommissionAmount")
    private int CommissionAmount;

    @SerializedName("CommissionPercentage")
    private double CommissionPercentage;

    @SerializedName("Company")
    private String Company;

    /**
     * CustomerPaymentAtOTA is another server-side double with no setter.
     */
    @SerializedName("CustomerPaymentAtOTA")
    private double CustomerPaymentAtOTA;

    /**
     * DeclaredRate and SellRate are separate setters, and neither derives the other.
     */
    @SerializedName("DeclaredRate")
    private int DeclaredRate;

    @SerializedName("Discount")
    private int Discount;

    @SerializedName("DiscountAmount")
    private int DiscountAmount;

    @SerializedName("DurationOfStay")
    private int DurationOfStay;

    @SerializedName("ExtraCharges")
    private int ExtraCharges;

    @SerializedName("Gst")
    private int Gst;

    @SerializedName("GstAmount")
    private int GstAmount;

    /**
     * Set by the screens so that the request names the hotel.
     */
    @SerializedName("HotelId")
    private int HotelId;

    /**
     * HotelToPayOTA, the double after it, the OTA commission, fee and pay-out figures below, TCS
     * and the last commission field all have getters only. They reach the app through Gson alone,
     * and a booking built on the device writes each of them as 0.0.
     */
    @SerializedName("HotelToPayOTA")
    private double HotelToPayOTA;

    @SerializedName("HotelToZaltanix")
    private double HotelToZaltanix;

    @SerializedName("HourlyCharges")
    private int HourlyCharges;

    /**
     * A String, unlike the int ProfileId, so it can carry several ids in one value. Nothing here
     * splits it.
     */
    @SerializedName("MultipleProfileId")
    private String MultipleProfileId;

    /**
     * Text while TotalAmount is an int: Gson stores a JSON number such as 1500.75 as "1500.75",
     * and callers must parse it. It has no setter, so a booking built on the device sends it only
     * if it was parsed earlier.
     */
    @SerializedName("NetAmount")
    private String NetAmount;

    @SerializedName("NoOfAdults")
    private int NoOfAdults;

    @SerializedName("NoOfChild")
    private int NoOfChild;

    @SerializedName("NoOfRooms")
    private int NoOfRooms;

    @SerializedName("OTABookingID")
    private String OTABookingID;

    /**
     * A nested object that only Gson fills. It is null when the key is absent, so callers must
     * check it before reading through it.
     */
    @SerializedName("OTABookings")
    private OTABookings OTABookings;

    @SerializedName("OTACommissionAmount")
    private double OTACommissionAmount;

    @SerializedName("OTACommissionGSTAmount")
    private double OTACommissionGSTAmount;

    @SerializedName("OTAServiceFees")
    private double OTAServiceFees;

    @SerializedName("OTAStatus")
    private String OTAStatus;

    @SerializedName("OTAToPayHotel")
    private double OTAToPayHotel;

    @SerializedName("OTATotalCommissionAmount")
    private double OTATotalCommissionAmount;

    /**
     * The two Opt dates have setters but no getters, so screens can send them, but a value parsed
     * into them can't be read back through this class.
     */
    @SerializedName("OptCheckInDate")
    private String OptCheckInDate;

    @SerializedName("OptCheckOutDate")
    private String OptCheckOutDate;

    /**
     * Follows the same null-when-absent rule as AuditSettlementList, and the getter returns the
     * live list.
     */
    @SerializedName("PaymentList")
    private ArrayList<Payment> PaymentList;

    @SerializedName("ProfileId")
    private int ProfileId;

    /**
     * Sent as text even though most amounts here are ints. The setter stores any string, with no
     * check that it is a number.
     */
    @SerializedName("RefundAmount")
    private String RefundAmount;

    @SerializedName("RefundsMode")
    private String RefundsMode;

    @SerializedName("RoomCategory")
    private String RoomCategory;

    @SerializedName("RoomId")
    private int RoomId;

    @SerializedName("SellRate")
    private int SellRate;

    /**
     * Also null when absent, and also returned without copying.
     */
    @SerializedName("ServicesList")
    private ArrayList<Service> ServicesList;

    @SerializedName("TCS")
    private double TCS;

    /**
     * No relation to the other amounts is kept: setting SellRate, Discount, GstAmount or
     * ExtraCharges does not recompute this, so whoever changes them must set it too.
     */
    @SerializedName("TotalAmount")
    private int TotalAmount;

    /**
     * Has a setter but no getter, so it only travels outward with a request.
     */
    @SerializedName("TravellerAgentId")
    private int TravellerAgentId;

    @SerializedName("TravellerId")
    private int TravellerId;

    @SerializedName("ZaltanixCommision")
    private double ZaltanixCommision;

    public double getAdditionalCharges() {
        return AdditionalCharges;
    }

    public ArrayList<AuditSettlement> getAuditSettlementList() {
        return AuditSettlementList;
    }

    public int getBalanceAmount() {
        return BalanceAmount;
    }

    public String getBookingDate() {
        return BookingDate;
    }

    public int getBookingId() {
        return BookingId;
    }

    public String getBookingNumber() {
        return BookingNumber;
    }

    public String getBookingPlan() {
        return BookingPlan;
    }

    public String getBookingSource() {
        return BookingSource;
    }

    public String getBookingSourceType() {
        return BookingSourceType;
    }

    public String getBookingStatus() {
        return BookingStatus;
    }

    public String getBookingTime() {
        return BookingTime;
    }

    public String getCheckInDate() {
        return CheckInDate;
    }

    public String getCheckInTime() {
        return CheckInTime;
    }

    public String getCheckOutDate() {
        return CheckOutDate;
    }

    public String getCheckOutTime() {
        return CheckOutTime;
    }

    public int getCommissionAmount() {
        return CommissionAmount;
    }

    public double getCommissionPercentage() {
        return CommissionPercentage;
    }

    public String getCompany() {
        return Company;
    }

    public double getCustomerPaymentAtOTA() {
        return CustomerPaymentAtOTA;
    }

    public int getDeclaredRate() {
        return DeclaredRate;
    }

    public int getDiscount() {
        return Discount;
    }

    public int getDiscountAmount() {
        return DiscountAmount;
    }

    public int getDurationOfStay() {
        return DurationOfStay;
    }

    public int getExtraCharges() {
        return ExtraCharges;
    }

    public int getGst() {
        return Gst;
    }

    public int getGstAmount() {
        return GstAmount;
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

    public int getHourlyCharges() {
        return HourlyCharges;
    }

    public String getMultipleProfileId() {
        return MultipleProfileId;
    }

    public String getNetAmount() {
        return NetAmount;
    }

    public int getNoOfAdults() {
        return NoOfAdults;
    }

    public int getNoOfChild() {
        return NoOfChild;
    }

    public int getNoOfRooms() {
        return NoOfRooms;
    }

    public String getOTABookingID() {
        return OTABookingID;
    }

    public OTABookings getOTABookings() {
        return OTABookings;
    }

    public double getOTACommissionAmount() {
        return OTACommissionAmount;
    }

    public double getOTACommissionGSTAmount() {
        return OTACommissionGSTAmount;
    }

    public double getOTAServiceFees() {
        return OTAServiceFees;
    }

    public String getOTAStatus() {
        return OTAStatus;
    }

    public double getOTAToPayHotel() {
        return OTAToPayHotel;
    }

    public double getOTATotalCommissionAmount() {
        return OTATotalCommissionAmount;
    }

    public ArrayList<Payment> getPaymentList() {
        return PaymentList;
    }

    public int getProfileId() {
        return ProfileId;
    }

    public String getRefundAmount() {
        return RefundAmount;
    }

    public String getRefundsMode() {
        return RefundsMode;
    }

    public String getRoomCategory() {
        return RoomCategory;
    }

    public int getRoomId() {
        return RoomId;
    }

    public int getSellRate() {
        return SellRate;
    }

    public ArrayList<Service> getServicesList() {
        return ServicesList;
    }

    public double getTCS() {
        return TCS;
    }

    public int getTotalAmount() {
        return TotalAmount;
    }

    public int getTravellerId() {
        return TravellerId;
    }

    public double getZaltanixCommision() {
        return ZaltanixCommision;
    }

    /**
     * Every setter just stores its argument. None checks sign or range, so a negative balance or
     * zero rooms reaches the server as given.
     */
    public void setBalanceAmount(int balanceAmount) {
        BalanceAmount = balanceAmount;
    }

    public void setBookingDate(String bookingDate) {
        BookingDate = bookingDate;
    }

    public void setBookingNumber(String bookingNumber) {
        BookingNumber = bookingNumber;
    }

    public void setBookingPlan(String bookingPlan) {
        BookingPlan = bookingPlan;
    }

    public void setBookingSource(String bookingSource) {
        BookingSource = bookingSource;
    }

    public void setBookingSourceType(String bookingSourceType) {
        BookingSourceType = bookingSourceType;
    }

    public void setBookingStatus(String bookingStatus) {
        BookingStatus = bookingStatus;
    }

    public void setBookingTime(String bookingTime) {
        BookingTime = bookingTime;
    }

    public void setCheckInDate(String checkInDate) {
        CheckInDate = checkInDate;
    }

    public void setCheckInTime(String checkInTime) {
        CheckInTime = checkInTime;
    }

    public void setCheckOutDate(String checkOutDate) {
        CheckOutDate = checkOutDate;
    }

    public void setCheckOutTime(String checkOutTime) {
        CheckOutTime = checkOutTime;
    }

    public void setCommissionAmount(int commissionAmount) {
        CommissionAmount = commissionAmount;
    }

    public void setCompany(String company) {
        Company = company;
    }

    public void setDeclaredRate(int declaredRate) {
        DeclaredRate = declaredRate;
    }

    public void setDiscount(int discount) {
        Discount = discount;
    }

    public void setDiscountAmount(int discountAmount) {
        DiscountAmount = discountAmount;
    }

    public void setDurationOfStay(int durationOfStay) {
        DurationOfStay = durationOfStay;
    }

    public void setExtraCharges(int extraCharges) {
        ExtraCharges = extraCharges;
    }

    public void setGst(int gst) {
        Gst = gst;
    }

    public void setGstAmount(int gstAmount) {
        GstAmount = gstAmount;
    }

    public void setHotelId(int hotelId) {
        HotelId = hotelId;
    }

    public void setHourlyCharges(int hourlyCharges) {
        HourlyCharges = hourlyCharges;
    }

    public void setMultipleProfileId(String multipleProfileId) {
        MultipleProfileId = multipleProfileId;
    }

    public void setNoOfAdults(int noOfAdults) {
        NoOfAdults = noOfAdults;
    }

    public void setNoOfChild(int noOfChild) {
        NoOfChild = noOfChild;
    }

    public void setNoOfRooms(int noOfRooms) {
        NoOfRooms = noOfRooms;
    }

    public void setOTABookingID(String oTABookingID) {
        OTABookingID = oTABookingID;
    }

    public void setOptCheckInDate(String optCheckInDate) {
        OptCheckInDate = optCheckInDate;
    }

    public void setOptCheckOutDate(String optCheckOutDate) {
        OptCheckOutDate = optCheckOutDate;
    }

    public void setProfileId(int profileId) {
        ProfileId = profileId;
    }

    public void setRefundAmount(String refundAmount) {
        RefundAmount = refundAmount;
    }

    public void setRefundsMode(String refundsMode) {
        RefundsMode = refundsMode;
    }

    public void setRoomCategory(String roomCategory) {
        RoomCategory = roomCategory;
    }

    public void setRoomId(int roomId) {
        RoomId = roomId;
    }

    public void setSellRate(int sellRate) {
        SellRate = sellRate;
    }

    public void setTotalAmount(int totalAmount) {
        TotalAmount = totalAmount;
    }

    public void setTravellerAgentId(int travellerAgentId) {
        TravellerAgentId = travellerAgentId;
    }

    public void setTravellerId(int travellerId) {
        TravellerId = travellerId;
    }
}
