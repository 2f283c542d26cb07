/*
 * Holds one hotel rate plan as read from JSON through Gson: its name, payment mode, meal plan and
 * active flag. It also provides a shared comparator that orders plans by name.
 */
package app.zaltanix.com.hotelmanagement.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Comparator;

public class RatePlans implements Serializable {

    /**
     * Compares upper-cased names in reverse order. For example, "alpha" and "Beta" become "ALPHA"
     * and "BETA", so Beta sorts first. A null name throws NullPointerException, and upper-casing
     * follows the default locale.
     */
    public static Comparator<RatePlans> ratePlansComparator = (o1, o2) -> {

        String ratePlanName1 = o1.getRatePlanName().toUpperCase();
        String ratePlanName2 = o2.getRatePlanName().toUpperCase();

        //descending order
        return ratePlanName2.compareTo(ratePlanName1);
    };
    @SerializedName("HotelId")
    private int HotelId;
    /**
     * Its JSON key is lowercase "hotel", unlike the capitalized keys of the other fields.
     */
    @SerializedName("hotel")
    private HotelDetails hotel;
    @SerializedName("RatePlanId")
    private int RatePlanId;
    @SerializedName("RatePlanName")
    private String RatePlanName;
    @SerializedName("PaymentMode")
    private String PaymentMode;
    @SerializedName("MealPlan")
    private String MealPlan;
    @SerializedName("ActivationFlag")
    private boolean ActivationFlag;

    public boolean getActivationFlag() {
        return ActivationFlag;
    }

    public HotelDetails getHotel() {
        return hotel;
    }

    public int getHotelId() {
        return HotelId;
    }

    public String getMealPlan() {
        return MealPlan;
    }

    public String getPaymentMode() {
        return PaymentMode;
    }

    public int getRatePlanId() {
        return RatePlanId;
    }

    public String getRatePlanName() {
        return RatePlanName;
    }

    /**
     * Returns the same field as getActivationFlag; both read ActivationFlag, which is false by
     * default.
     */
    public boolean isActivationFlag() {
        return ActivationFlag;
    }

    public void setActivationFlag(boolean activationFlag) {
        ActivationFlag = activationFlag;
    }

    public void setHotel(HotelDetails hotel) {
        this.hotel = hotel;
    }

    public void setHotelId(int hotelId) {
        HotelId = hotelId;
    }

    public void setMealPlan(String mealPlan) {
        MealPlan = mealPlan;
    }

    public void setPaymentMode(String paymentMode) {
        PaymentMode = paymentMode;
    }

    public void setRatePlanId(int ratePlanId) {
        RatePlanId = ratePlanId;
    }

    public void setRatePlanName(String ratePlanName) {
        RatePlanName = ratePlanName;
    }
}
