/*
 * Wraps one private SharedPreferences file with a typed getter and setter per key. Each call reads
 * or writes its key directly, with no cached copy, so a value set in one screen is seen by any
 * later getInstance in the process. Writes use apply(), which updates memory at once and saves to
 * disk in the background. Missing keys read as 0, false or the empty string; CloseButton, for one,
 * reads a UserId of 0 as no one logged in.
 */
package app.zaltanix.com.hotelmanagement.Util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user's and the chosen hotel's details, kept in the app's SharedPreferences so that
 * every screen and service reads the same values. {@link #clear()} forgets them all (logout).
 */
public class PreferenceHandler {
    /**
     * Util keeps the login token in this same file. Renaming it would split the two, and clear()
     * would no longer drop the token.
     */
    private static final String PREFS_NAME = "HotelManagementPrefs";
    /**
     * The only state; every getter and setter goes straight through it.
     */
    private final SharedPreferences prefs;

    private PreferenceHandler(Context context) {
        // Any Context works here. The application context gives the same file whether the caller
        // is an Activity, a service or a receiver.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The framework keeps one SharedPreferences per name, so every handler sees the same values. */
    public static PreferenceHandler getInstance(Context context) {
        return new PreferenceHandler(context);
    }

    public void clear() {
        // Removes every key in the file, including Util's token, not only the keys this class
        // writes.
        prefs.edit().clear().apply();
    }

    public int getHotelID() {
        // Returns 0 when no hotel is chosen; CloseButton treats 0 as no hotel.
        return prefs.getInt("HotelId", 0);
    }

    public void setHotelId(int value) {
        // apply() returns before the disk write, but a getHotelID() right after already sees the
        // new value.
        prefs.edit().putInt("HotelId", value).apply();
    }

    public String getHotelName() {
        return prefs.getString("HotelName", "");
    }

    public void setHotelName(String value) {
        prefs.edit().putString("HotelName", value).apply();
    }

    public String getHotelPlace() {
        return prefs.getString("HotelPlace", "");
    }

    public void setHotelPlace(String value) {
        prefs.edit().putString("HotelPlace", value).apply();
    }

    public String getHotelLogo() {
        return prefs.getString("HotelLogo", "");
    }

    public void setHotelLogo(String value) {
        prefs.edit().putString("HotelLogo", value).apply();
    }

    public String getHotelRating() {
        return prefs.getString("HotelRating", "");
    }

    public int getHotelRooms() {
        return prefs.getInt("HotelRooms", 0);
    }

    public void setHotelRooms(int value) {
        prefs.edit().putInt("HotelRooms", value).apply();
    }

    /**
     * RoomCount is a separate key from HotelRooms; setting one leaves the other unchanged.
     */
    public void setRoomCount(int value) {
        prefs.edit().putInt("RoomCount", value).apply();
    }

    public boolean getHotelApproved() {
        return prefs.getBoolean("HotelApproved", false);
    }

    public void setHotelApproved(boolean value) {
        prefs.edit().putBoolean("HotelApproved", value).apply();
    }

    public boolean getCMEnabled() {
        return prefs.getBoolean("CMEnabled", false);
    }

    public void setCMEnabled(boolean value) {
        prefs.edit().putBoolean("CMEnabled", value).apply();
    }

    public boolean getEnabled() {
        return prefs.getBoolean("Enabled", false);
    }

    public int getMappingId() {
        return prefs.getInt("MappingId", 0);
    }

    public void setMappingId(int value) {
        prefs.edit().putInt("MappingId", value).apply();
    }

    public String getHotelCheckInTime() {
        return prefs.getString("HotelCheckInTime", "");
    }

    public void setHotelCheckInTime(String value) {
        prefs.edit().putString("HotelCheckInTime", value).apply();
    }

    public String getHotelCheckOutTime() {
        return prefs.getString("HotelCheckOutTime", "");
    }

    public void setHotelCheckOutTime(String value) {
        prefs.edit().putString("HotelCheckOutTime", value).apply();
    }

    public void setSignUpDate(String value) {
        prefs.edit().putString("SignUpDate", value).apply();
    }

    /**
     * Returns 0 when no one is logged in; CloseButton then opens the start screen.
     */
    public int getUserId() {
        return prefs.getInt("UserId", 0);
    }

    public void setUserId(int value) {
        prefs.edit().putInt("UserId", value).apply();
    }

    public String getUserName() {
        return prefs.getString("UserName", "");
    }

    public void setUserName(String value) {
        prefs.edit().putString("UserName", value).apply();
    }

    public String getUserFullName() {
        return prefs.getString("UserFullName", "");
    }

    public void setUserFullName(String value) {
        prefs.edit().putString("UserFullName", value).apply();
    }

    public String getPhoneNumber() {
        return prefs.getString("PhoneNumber", "");
    }

    public void setPhoneNumber(String value) {
        prefs.edit().putString("PhoneNumber", value).apply();
    }

    public String getUserPlans() {
        return prefs.getString("UserPlans", "");
    }

    public void setUserPlans(String value) {
        prefs.edit().putString("UserPlans", value).apply();
    }

    public String getUserRoleUniqueID() {
        return prefs.getString("UserRoleUniqueID", "");
    }

    public void setUserRoleUniqueID(String value) {
        prefs.edit().putString("UserRoleUniqueID", value).apply();
    }

    public void setUserStatus(String value) {
        prefs.edit().putString("UserStatus", value).apply();
    }

    public void setCommissionAmount(double value) {
        // SharedPreferences has no double type, so the double's 64 bits are stored as a long. A
        // reader must turn them back with Double.longBitsToDouble, not read the long as an amount.
        prefs.edit().putLong("CommissionAmount", Double.doubleToRawLongBits(value)).apply();
    }

    public void setCommissionPercentage(double value) {
        // Stored as raw double bits like CommissionAmount, not as a whole-number percentage.
        prefs.edit().putLong("CommissionPercentage", Double.doubleToRawLongBits(value)).apply();
    }

    public void setReferalAmount(double value) {
        prefs.edit().putLong("ReferalAmount", Double.doubleToRawLongBits(value)).apply();
    }

    public void setReferedAmount(double value) {
        prefs.edit().putLong("ReferedAmount", Double.doubleToRawLongBits(value)).apply();
    }

    public int getRestaurantId() {
        return prefs.getInt("RestaurantId", 0);
    }

    /**
     * Returns 0 while no restaurant is stored.
     */
    public void setRestaurantId(int value) {
        prefs.edit().putInt("RestaurantId", value).apply();
    }

    public void setRestaurantName(String value) {
        prefs.edit().putString("RestaurantName", value).apply();
    }

    public void setRestaurantLocality(String value) {
        prefs.edit().putString("RestaurantLocality", value).apply();
    }

    public void setRestaurantApproved(boolean value) {
        prefs.edit().putBoolean("RestaurantApproved", value).apply();
    }

    public void setKitchenDepartmentId(int value) {
        prefs.edit().putInt("KitchenDepartmentId", value).apply();
    }

    public void setServiceDepartmentId(int value) {
        prefs.edit().putInt("ServiceDepartmentId", value).apply();
    }

    public void setTravelerId(int value) {
        prefs.edit().putInt("TravelerId", value).apply();
    }

    public void setVersionCode(String value) {
        prefs.edit().putString("VersionCode", value).apply();
    }
}
