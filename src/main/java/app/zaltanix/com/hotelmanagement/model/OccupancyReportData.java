/*
 * Carries one occupancy and revenue report as Gson maps it from JSON: totals by booking source,
 * commission, tax, discount, net amount, an average rate, expected check-ins, occupied and unsold
 * room counts, and an occupancy percentage. Every field is an int except the percentage, which is
 * a double. Unlike the OTA model classes, it does not implement Serializable, so Java
 * serialization of an instance throws NotSerializableException.
 */
package app.zaltanix.com.hotelmanagement.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson fills each field from its key; a key missing from the JSON leaves the int at 0, so an
 * absent figure reads the same as a real zero.
 */
public class OccupancyReportData {

    /**
     * These amounts are ints, so Gson accepts 1250 or 1250.0 but rejects a value with a fraction
     * such as 1250.5 with a JsonSyntaxException instead of rounding it.
     */
    @SerializedName("B2BTotalAmount")
    private int B2BTotalAmount;

    @SerializedName("CommissionAmount")
    private int CommissionAmount;

    @SerializedName("DailyARR")
    private int DailyARR;

    /**
     * The key text DailylyRevenueTotalCost must match the JSON exactly; the field can be renamed
     * without effect as long as the annotation string stays the same.
     */
    @SerializedName("DailylyRevenueTotalCost")
    private int DailylyRevenueTotalCost;

    @SerializedName("ExpectedCheckIn")
    private int ExpectedCheckIn;

    @SerializedName("GSTAmount")
    private int GSTAmount;

    @SerializedName("NetAmount")
    private int NetAmount;

    @SerializedName("OTATotalAmount")
    private int OTATotalAmount;

    /**
     * A double, so a fractional value such as 62.5 keeps its decimals; the class only stores it
     * and does not derive it from the room counts.
     */
    @SerializedName("OccupancyPercentage")
    private double OccupancyPercentage;

    @SerializedName("OfflineTotalAmount")
    private int OfflineTotalAmount;

    @SerializedName("TotalDiscountAmount")
    private int TotalDiscountAmount;

    /**
     * Unlike most keys in this class, this one starts in lower case; Gson's matching is
     * case-sensitive, so the case must stay as written.
     */
    @SerializedName("totalOccupiedRoomByActiveStatus")
    private int totalOccupiedRoomByActiveStatus;

    @SerializedName("unsoldRooms")
    private int unsoldRooms;

    public int getB2BTotalAmount() {
        return B2BTotalAmount;
    }

    public int getCommissionAmount() {
        return CommissionAmount;
    }

    public int getDailyARR() {
        return DailyARR;
    }

    public int getDailylyRevenueTotalCost() {
        return DailylyRevenueTotalCost;
    }

    public int getExpectedCheckIn() {
        return ExpectedCheckIn;
    }

    public int getGSTAmount() {
        return GSTAmount;
    }

    public int getNetAmount() {
        return NetAmount;
    }

    public int getOTATotalAmount() {
        return OTATotalAmount;
    }

    public double getOccupancyPercentage() {
        return OccupancyPercentage;
    }

    public int getOfflineTotalAmount() {
        return OfflineTotalAmount;
    }

    public int getTotalDiscountAmount() {
        return TotalDiscountAmount;
    }

    public int getTotalOccupiedRoomByActiveStatus() {
        return totalOccupiedRoomByActiveStatus;
    }

    public int getUnsoldRooms() {
        return unsoldRooms;
    }

    public void setB2BTotalAmount(int b2BTotalAmount) {
        B2BTotalAmount = b2BTotalAmount;
    }

    public void setCommissionAmount(int commissionAmount) {
        CommissionAmount = commissionAmount;
    }

    public void setDailyARR(int dailyARR) {
        DailyARR = dailyARR;
    }

    public void setDailylyRevenueTotalCost(int dailylyRevenueTotalCost) {
        DailylyRevenueTotalCost = dailylyRevenueTotalCost;
    }

    public void setExpectedCheckIn(int expectedCheckIn) {
        ExpectedCheckIn = expectedCheckIn;
    }

    public void setGSTAmount(int GSTAmount) {
        this.GSTAmount = GSTAmount;
    }

    public void setNetAmount(int netAmount) {
        NetAmount = netAmount;
    }

    public void setOTATotalAmount(int OTATotalAmount) {
        this.OTATotalAmount = OTATotalAmount;
    }

    public void setOccupancyPercentage(double occupancyPercentage) {
        OccupancyPercentage = occupancyPercentage;
    }

    public void setOfflineTotalAmount(int offlineTotalAmount) {
        OfflineTotalAmount = offlineTotalAmount;
    }

    public void setTotalDiscountAmount(int totalDiscountAmount) {
        TotalDiscountAmount = totalDiscountAmount;
    }

    public void setTotalOccupiedRoomByActiveStatus(int totalOccupiedRoomByActiveStatus) {
        this.totalOccupiedRoomByActiveStatus = totalOccupiedRoomByActiveStatus;
    }

    public void setUnsoldRooms(int unsoldRooms) {
        this.unsoldRooms = unsoldRooms;
    }
}
