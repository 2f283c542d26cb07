/*
 * Describes one dated price entry of a booking, with rate, tax, guest counts and the room, rate
 * plan and reservation identifiers Gson reads from the annotated keys. It carries the same
 * ratePlanId, roomTypeId, resId, numAdults and numChildren keys as RoomStays. An entry can
 * therefore be matched to a room stay by equal values, though these classes make no such link
 * themselves.
 */
package app.zaltanix.com.hotelmanagement.model.OTABookingDetails;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PerDayPriceList implements Serializable
{
    @SerializedName("date")
    private String date;

    /**
     * Hours, like timestamp below, are stored as sent, with no format enforced here.
     */
    @SerializedName("hours")
    private String hours;

    @SerializedName("numAdults")
    private String numAdults;

    /**
     * Rate and tax are strings, so totals need parsing first. For two entries with rates "1000"
     * and "1200", adding new BigDecimal of each gives 2200, while a null or non-numeric value
     * throws during parsing.
     */
    @SerializedName("rate")
    private String rate;

    @SerializedName("ratePlanId")
    private String ratePlanId;

    @SerializedName("numChildren")
    private String numChildren;

    @SerializedName("tax")
    private String tax;

    @SerializedName("resId")
    private String resId;

    @SerializedName("roomTypeId")
    private String roomTypeId;

    @SerializedName("timestamp")
    private String timestamp;

    public String getDate() {
        return date;
    }

    public String getHours() {
        return hours;
    }

    public String getNumAdults() {
        return numAdults;
    }

    public String getNumChildren() {
        return numChildren;
    }

    public String getRate() {
        return rate;
    }

    public String getRatePlanId() {
        return ratePlanId;
    }

    public String getResId() {
        return resId;
    }

    public String getRoomTypeId() {
        return roomTypeId;
    }

    public String getTax() {
        return tax;
    }

    public String getTimestamp()
    {
        return timestamp;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    public void setNumAdults(String numAdults) {
        this.numAdults = numAdults;
    }

    public void setNumChildren(String numChildren) {
        this.numChildren = numChildren;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setRatePlanId(String ratePlanId) {
        this.ratePlanId = ratePlanId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public void setRoomTypeId(String roomTypeId) {
        this.roomTypeId = roomTypeId;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [date = "+date+", hours = "+hours+", numAdults = "+numAdults+", rate = "+rate+", ratePlanId = "+ratePlanId+", numChildren = "+numChildren+", tax = "+tax+", resId = "+resId+", roomTypeId = "+roomTypeId+", timestamp = "+timestamp+"]";
    }
}
