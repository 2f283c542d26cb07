/*
 * Describes one room type booked through an OTA as Gson reads it: rate plan, room count, adult
 * count, taxes and charges, plus a list of per-day details. Counts and charges are Strings, so
 * callers parse them before arithmetic. Like the guest record, it points back to its booking by
 * OTABookingDetailsId and optionally by a nested OTABookings, which Gson fills only from JSON
 * nested inside this room type.
 */
package app.zaltanix.com.hotelmanagement.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class OTARoomType implements Serializable {

    @SerializedName("cityTax")
    public String cityTax;

    /**
     * Null when absent; the getter returns this same stored list, so changes to it change the room
     * type.
     */
    @SerializedName("dayWiseDetails")
    public ArrayList<DayWiseDetails> dayWiseDetails;

    /**
     * A String key kept apart from the int OTARoomTypeId; the two are stored as given and never
     * related by this class.
     */
    @SerializedName("id")
    public String id;

    /**
     * Text, not a number: a value such as "2" needs Integer.parseInt before use, which throws
     * NumberFormatException for "" or "2.0".
     */
    @SerializedName("noOfRooms")
    public String noOfRooms;

    @SerializedName("OTABookingDetailsId")
    public int OTABookingDetailsId;

    @SerializedName("OTARoomTypeId")
    public int OTARoomTypeId;

    @SerializedName("otaBookingDetails")
    public OTABookings otaBookingDetails;

    @SerializedName("ratePlanId")
    public String ratePlanId;

    @SerializedName("ratePlanName")
    public String  ratePlanName;

    /**
     * The JSON key begins with a capital R while the field does not; the key string must match the
     * server's member exactly.
     */
    @SerializedName("RoomCategoryName")
    public String roomCategoryName;

    @SerializedName("serviceCharge")
    public String serviceCharge;

    @SerializedName("totalAdults")
    public String totalAdults;

    @SerializedName("vat")
    public String vat;

    public String getCityTax() {
        return cityTax;
    }

    public ArrayList<DayWiseDetails> getDayWiseDetails() {
        return dayWiseDetails;
    }

    public String getId() {
        return id;
    }

    public String getNoOfRooms() {
        return noOfRooms;
    }

    public int getOTABookingDetailsId() {
        return OTABookingDetailsId;
    }

    public int getOTARoomTypeId() {
        return OTARoomTypeId;
    }

    public OTABookings getOtaBookingDetails() {
        return otaBookingDetails;
    }

    public String getRatePlanId() {
        return ratePlanId;
    }

    public String getRatePlanName() {
        return ratePlanName;
    }

    public String getRoomCategoryName() {
        return roomCategoryName;
    }

    public String getServiceCharge() {
        return serviceCharge;
    }

    public String getTotalAdults() {
        return totalAdults;
    }

    public String getVat() {
        return vat;
    }

    public void setCityTax(String cityTax) {
        this.cityTax = cityTax;
    }

    public void setDayWiseDetails(ArrayList<DayWiseDetails> dayWiseDetails) {
        this.dayWiseDetails = dayWiseDetails;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNoOfRooms(String noOfRooms) {
        this.noOfRooms = noOfRooms;
    }

    public void setOTABookingDetailsId(int OTABookingDetailsId) {
        this.OTABookingDetailsId = OTABookingDetailsId;
    }

    public void setOTARoomTypeId(int OTARoomTypeId) {
        this.OTARoomTypeId = OTARoomTypeId;
    }

    public void setOtaBookingDetails(OTABookings otaBookingDetails) {
        this.otaBookingDetails = otaBookingDetails;
    }

    public void setRatePlanId(String ratePlanId) {
        this.ratePlanId = ratePlanId;
    }

    public void setRatePlanName(String ratePlanName) {
        this.ratePlanName = ratePlanName;
    }

    public void setRoomCategoryName(String roomCategoryName) {
        this.roomCategoryName = roomCategoryName;
    }

    public void setServiceCharge(String serviceCharge) {
        this.serviceCharge = serviceCharge;
    }

    public void setTotalAdults(String totalAdults) {
        this.totalAdults = totalAdults;
    }

    public void setVat(String vat) {
        this.vat = vat;
    }

}
