/*
 * Rate row exchanged with the Rates routes. Gson fills it from replies, and a rate form writes the
 * prices, dates and ids through setters before the object is serialized as a request. Read access
 * is narrower than write access: only CalendarDate, RateId, room category, meal plan, hourly
 * charge, the four sell rates and the extra-adult declared rate have getters, while the other
 * declared rates, the date range and the hotel, rate plan and company ids can only be set.
 */
package app.zaltanix.com.hotelmanagement.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One rate row of a hotel (Rates routes): sell and declared rates per occupancy for a room
 * category and meal plan, by calendar date or over a FromDate-ToDate range.
 */
public class HotelRates implements Serializable {
    /**
     * No setter, so a rate built in the app goes out with RateId 0; only a server reply fills it.
     */
    @SerializedName("RateId")
    private int RateId;

    @SerializedName("HotelId")
    private int HotelId;

    @SerializedName("RoomCategoryId")
    private int RoomCategoryId;

    @SerializedName("RatePlanId")
    private int RatePlanId;

    /**
     * CompanyId, RatePlanId and HotelId are primitive, so any id left unset is sent as 0 rather
     * than omitted.
     */
    @SerializedName("CompanyId")
    private int CompanyId;

    @SerializedName("MealPlanType")
    private String MealPlanType;

    /**
     * FromDate and ToDate are write-only text with no format check here; the only date readable
     * back is CalendarDate.
     */
    @SerializedName("FromDate")
    private String FromDate;

    @SerializedName("ToDate")
    private String ToDate;

    @SerializedName("CalendarDate")
    private String CalendarDate;

    /**
     * All amounts are whole ints, so fractions cannot be held, and every unset amount is
     * serialized as 0, which a receiver cannot tell apart from a real zero rate.
     */
    @SerializedName("HourlyCharges")
    private int HourlyCharges;

    /**
     * Declared and sell rates are independent fields; nothing here keeps a sell rate at or below
     * its declared rate, or a higher occupancy's rate above a lower one's.
     */
    @SerializedName("DeclaredRateForSingle")
    private int DeclaredRateForSingle;

    @SerializedName("DeclaredRateForDouble")
    private int DeclaredRateForDouble;

    @SerializedName("DeclaredRateForTriple")
    private int DeclaredRateForTriple;

    @SerializedName("DeclaredRateForExtraAdult")
    private int DeclaredRateForExtraAdult;

    @SerializedName("SellRateForSingle")
    private int SellRateForSingle;

    @SerializedName("SellRateForDouble")
    private int SellRateForDouble;

    @SerializedName("SellRateForTriple")
    private int SellRateForTriple;

    @SerializedName("SellRateForExtraAdult")
    private int SellRateForExtraAdult;

    public String getCalendarDate() {
        return CalendarDate;
    }

    public int getDeclaredRateForExtraAdult() {
        return DeclaredRateForExtraAdult;
    }

    public int getHourlyCharges() {
        return HourlyCharges;
    }

    public String getMealPlanType() {
        return MealPlanType;
    }

    public int getRateId() {
        return RateId;
    }

    public int getRoomCategoryId() {
        return RoomCategoryId;
    }

    public int getSellRateForDouble() {
        return SellRateForDouble;
    }

    public int getSellRateForExtraAdult() {
        return SellRateForExtraAdult;
    }

    public int getSellRateForSingle() {
        return SellRateForSingle;
    }

    public int getSellRateForTriple() {
        return SellRateForTriple;
    }

    public void setCompanyId(int companyId) {
        CompanyId = companyId;
    }

    public void setDeclaredRateForDouble(int declaredRateForDouble) {
        DeclaredRateForDouble = declaredRateForDouble;
    }

    public void setDeclaredRateForExtraAdult(int declaredRateForExtraAdult) {
        DeclaredRateForExtraAdult = declaredRateForExtraAdult;
    }

    public void setDeclaredRateForSingle(int declaredRateForSingle) {
        DeclaredRateForSingle = declaredRateForSingle;
    }

    public void setDeclaredRateForTriple(int declaredRateForTriple) {
        DeclaredRateForTriple = declaredRateForTriple;
    }

    public void setFromDate(String fromDate) {
        FromDate = fromDate;
    }

    public void setHotelId(int hotelId) {
        HotelId = hotelId;
    }

    public void setHourlyCharges(int hourlyCharges) {
        HourlyCharges = hourlyCharges;
    }

    public void setMealPlanType(String mealPlanType) {
        MealPlanType = mealPlanType;
    }

    public void setRatePlanId(int ratePlanId) {
        RatePlanId = ratePlanId;
    }

    public void setRoomCategoryId(int roomCategoryId) {
        RoomCategoryId = roomCategoryId;
    }

    public void setSellRateForDouble(int sellRateForDouble) {
        SellRateForDouble = sellRateForDouble;
    }

    public void setSellRateForExtraAdult(int sellRateForExtraAdult) {
        SellRateForExtraAdult = sellRateForExtraAdult;
    }

    public void setSellRateForSingle(int sellRateForSingle) {
        SellRateForSingle = sellRateForSingle;
    }

    public void setSellRateForTriple(int sellRateForTriple) {
        SellRateForTriple = sellRateForTriple;
    }

    public void setToDate(String toDate) {
        ToDate = toDate;
    }
}
