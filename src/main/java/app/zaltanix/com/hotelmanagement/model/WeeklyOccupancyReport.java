/*
 * Carries one week's occupancy and revenue summary as received from JSON through Gson, exposing
 * each figure by getter and setter with no computation of its own. Every field is a primitive, so
 * a key absent from the JSON leaves it at 0 (0.0 for the percentage), and a zero cannot be told
 * apart from a missing value. Unlike the services model it has no Expose marks and is not
 * Serializable, so a Gson built to include only exposed fields would skip every field here, and
 * the object cannot pass through Java serialization.
 */
package app.zaltanix.com.hotelmanagement.model;

import com.google.gson.annotations.SerializedName;

public class WeeklyOccupancyReport {

    /**
     * JSON keys are matched case-sensitively against these SerializedName strings, which mix
     * capitalisation (unsoldRooms is lower camel, the others upper), so keys must be copied
     * exactly; the Java field names play no part in matching.
     */
    @SerializedName("TotalOccupiedRooms")
    private int totalOccupiedRooms;

    @SerializedName("TotalNoOfRooms")
    private int totalNoOfRooms;

    /**
     * The only floating-point field; Gson rejects a JSON value with a fractional part for the int
     * fields, so any figure that can carry decimals has to be a double like this one.
     */
    @SerializedName("OccupancyPercentage")
    private double OccupancyPercentage;

    @SerializedName("WeeklyARR")
    private int weeklyARR;

    @SerializedName("unsoldRooms")
    private int unsoldRooms;

    @SerializedName("ExpectedCheckIn")
    private int ExpectedCheckIn;

    /**
     * The revenue figures from here on are stored as delivered; nothing in this class checks that
     * the channel amounts, discount, GST and commission add up to the seven-day or net totals.
     */
    @SerializedName("SevenDayRevenueTotalCost")
    private int SevenDayRevenueTotalCost;

    @SerializedName("WeeklyOfflineTotalAmount")
    private int WeeklyOfflineTotalAmount;

    @SerializedName("WeeklyB2BTotalAmount")
    private int WeeklyB2BTotalAmount;

    @SerializedName("WeeklyOTATotalAmount")
    private int WeeklyOTATotalAmount;

    @SerializedName("WeeklyDiscountAmount")
    private int WeeklyDiscountAmount;

    @SerializedName("WeeklyGSTAmount")
    private int WeeklyGSTAmount;

    @SerializedName("CommissionAmount")
    private int CommissionAmount;

    @SerializedName("NetAmount")
    private int NetAmount;

    public int getCommissionAmount() {
        return CommissionAmount;
    }

    public int getExpectedCheckIn() {
        return ExpectedCheckIn;
    }

    public int getNetAmount() {
        return NetAmount;
    }

    public double getOccupancyPercentage() {
        return OccupancyPercentage;
    }

    public int getSevenDayRevenueTotalCost() {
        return SevenDayRevenueTotalCost;
    }

    public int getTotalNoOfRooms() {
        return totalNoOfRooms;
    }

    public int getTotalOccupiedRooms() {
        return totalOccupiedRooms;
    }

    public int getUnsoldRooms() {
        return unsoldRooms;
    }

    public int getWeeklyARR() {
        return weeklyARR;
    }

    public int getWeeklyB2BTotalAmount() {
        return WeeklyB2BTotalAmount;
    }

    public int getWeeklyDiscountAmount() {
        return WeeklyDiscountAmount;
    }

    public int getWeeklyGSTAmount() {
        return WeeklyGSTAmount;
    }

    public int getWeeklyOTATotalAmount() {
        return WeeklyOTATotalAmount;
    }

    public int getWeeklyOfflineTotalAmount() {
        return WeeklyOfflineTotalAmount;
    }

    /**
     * Setters assign the capitalised fields without this, which works because the parameter names
     * start in lower case and so do not shadow them.
     */
    public void setCommissionAmount(int commissionAmount) {
        CommissionAmount = commissionAmount;
    }

    public void setExpectedCheckIn(int expectedCheckIn) {
        ExpectedCheckIn = expectedCheckIn;
    }

    public void setNetAmount(int netAmount) {
        NetAmount = netAmount;
    }

    /**
     * Stored as given with no scaling, so whether it is on a 0 to 100 or a 0 to 1 scale is
     * whatever the JSON carries.
     */
    public void setOccupancyPercentage(double occupancyPercentage) {
        OccupancyPercentage = occupancyPercentage;
    }

    public void setSevenDayRevenueTotalCost(int sevenDayRevenueTotalCost) {
        SevenDayRevenueTotalCost = sevenDayRevenueTotalCost;
    }

    public void setTotalNoOfRooms(int totalNoOfRooms) {
        this.totalNoOfRooms = totalNoOfRooms;
    }

    public void setTotalOccupiedRooms(int totalOccupiedRooms) {
        this.totalOccupiedRooms = totalOccupiedRooms;
    }

    public void setUnsoldRooms(int unsoldRooms) {
        this.unsoldRooms = unsoldRooms;
    }

    public void setWeeklyARR(int weeklyARR) {
        this.weeklyARR = weeklyARR;
    }

    public void setWeeklyB2BTotalAmount(int weeklyB2BTotalAmount) {
        WeeklyB2BTotalAmount = weeklyB2BTotalAmount;
    }

    public void setWeeklyDiscountAmount(int weeklyDiscountAmount) {
        WeeklyDiscountAmount = weeklyDiscountAmount;
    }

    public void setWeeklyGSTAmount(int weeklyGSTAmount) {
        WeeklyGSTAmount = weeklyGSTAmount;
    }

    public void setWeeklyOTATotalAmount(int weeklyOTATotalAmount) {
        WeeklyOTATotalAmount = weeklyOTATotalAmount;
    }

    public void setWeeklyOfflineTotalAmount(int weeklyOfflineTotalAmount) {
        WeeklyOfflineTotalAmount = weeklyOfflineTotalAmount;
    }
}
