/*
 * Serves as both the request body and the parsed result of the rate routes through Gson. Before
 * sending, a caller sets the hotel, room category, company, meal plan, date range and the eight
 * rates. From a result only the ids and the dates can be read back, since the rate fields have
 * setters only.
 */
package app.zaltanix.com.hotelmanagement.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Rate body and result of the Rates range routes used by the rate plan screen: a room category's
 * sell and declared rates over FromDate-ToDate.
 */
public class Rates implements Serializable {
    @SerializedName("HotelId")
    private int HotelId;

    @SerializedName("RoomCategoryId")
    private int RoomCategoryId;

    @SerializedName("CompanyId")
    private int CompanyId;

    @SerializedName("MealPlanType")
    private String MealPlanType;

    /**
     * FromDate and ToDate are plain strings passed through unchanged, so the caller must format
     * them the way the route expects; nothing here checks that FromDate is not after ToDate.
     */
    @SerializedName("FromDate")
    private String FromDate;

    @SerializedName("ToDate")
    private String ToDate;

    /**
     * An int like every rate here, so only whole amounts can be sent, and a fractional value in a
     * response makes Gson's parse fail.
     */
    @SerializedName("HourlyCharges")
    private int HourlyCharges;

    /**
     * Declared rates come in four tiers: single, double, triple and per extra adult. The four sell
     * rates below mirror them one to one. Each tier is set separately, and an unset tier goes out
     * as 0.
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

    public int getCompanyId() {
        return CompanyId;
    }

    public String getFromDate() {
        return FromDate;
    }

    public int getHotelId() {
        return HotelId;
    }

    public int getRoomCategoryId() {
        return RoomCategoryId;
    }

    public String getToDate() {
        return ToDate;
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
