/*
 * Holds summary figures read from JSON by Gson: declared and sell rates, discount, extra charges,
 * total amount, and booking counts for today, the last seven days and all time. The
 * @SerializedName keys must match the capitalised JSON names exactly. Gson writes the fields
 * directly, so the setters serve only code that builds or changes an instance by hand.
 */
package app.zaltanix.com.hotelmanagement.model;

import com.google.gson.annotations.SerializedName;

public class OverAllStastics {

    /**
     * Every figure is an int, so a key absent from the JSON leaves 0, and a fractional value such
     * as 12.5 cannot be read into these fields.
     */
    @SerializedName("DeclaredRate")
    private int DeclaredRate;
    @SerializedName("DiscountAmount")
    private int DiscountAmount;
    @SerializedName("ExtraCharges")
    private int ExtraCharges;
    @SerializedName("LastSevenDayBookingCount")
    private int LastSevenDayBookingCount;
    @SerializedName("SellRate")
    private int SellRate;
    @SerializedName("TodayBookingCount")
    private int TodayBookingCount;
    @SerializedName("TotalAmount")
    private int TotalAmount;
    @SerializedName("TotalBookingTillDate")
    private int TotalBookingTillDate;

    public int getDeclaredRate() {
        return DeclaredRate;
    }

    public int getDiscountAmount() {
        return DiscountAmount;
    }

    public int getExtraCharges() {
        return ExtraCharges;
    }

    public int getLastSevenDayBookingCount() {
        return LastSevenDayBookingCount;
    }

    public int getSellRate() {
        return SellRate;
    }

    public int getTodayBookingCount() {
        return TodayBookingCount;
    }

    public int getTotalAmount() {
        return TotalAmount;
    }

    public int getTotalBookingTillDate() {
        return TotalBookingTillDate;
    }

    /**
     * Setters store the value as given with no range check, so negative amounts or counts are
     * kept.
     */
    public void setDeclaredRate(int declaredRate) {
        DeclaredRate = declaredRate;
    }

    public void setDiscountAmount(int discountAmount) {
        DiscountAmount = discountAmount;
    }

    public void setExtraCharges(int extraCharges) {
        ExtraCharges = extraCharges;
    }

    public void setLastSevenDayBookingCount(int lastSevenDayBookingCount) {
        LastSevenDayBookingCount = lastSevenDayBookingCount;
    }

    public void setSellRate(int sellRate) {
        SellRate = sellRate;
    }

    public void setTodayBookingCount(int todayBookingCount) {
        TodayBookingCount = todayBookingCount;
    }

    public void setTotalAmount(int totalAmount) {
        TotalAmount = totalAmount;
    }

    public void setTotalBookingTillDate(int totalBookingTillDate) {
        TotalBookingTillDate = totalBookingTillDate;
    }
}
