/*
 * Carries one String value per weekday, each bound by @SerializedName to a JSON key spelled as the
 * capitalized day name. Unlike the other model classes here, it does not implement Serializable,
 * so Java serialization of an instance throws NotSerializableException.
 */
package app.zaltanix.com.hotelmanagement.ChannelManager.StayFlexi.Model.RoomRates;

import com.google.gson.annotations.SerializedName;

public class DaysIncluded {

    /**
     * The field names start with a capital to match the JSON keys. Each setter's parameter shadows
     * its field, so the setter needs this. to assign it. Any day absent from the JSON stays null.
     */
    @SerializedName("Friday")
    private String Friday;

    @SerializedName("Monday")
    private String Monday;

    @SerializedName("Saturday")
    private String Saturday;

    @SerializedName("Sunday")
    private String Sunday;

    @SerializedName("Thursday")
    private String Thursday;

    @SerializedName("Tuesday")
    private String Tuesday;

    @SerializedName("Wednesday")
    private String Wednesday;

    public String getFriday() {
        return Friday;
    }

    public String getMonday() {
        return Monday;
    }

    public String getSaturday() {
        return Saturday;
    }

    public String getSunday() {
        return Sunday;
    }

    public String getThursday() {
        return Thursday;
    }

    public String getTuesday() {
        return Tuesday;
    }

    public String getWednesday() {
        return Wednesday;
    }

    public void setFriday(String Friday) {
        this.Friday = Friday;
    }

    public void setMonday(String Monday) {
        this.Monday = Monday;
    }

    public void setSaturday(String Saturday) {
        this.Saturday = Saturday;
    }

    public void setSunday(String Sunday) {
        this.Sunday = Sunday;
    }

    public void setThursday(String Thursday) {
        this.Thursday = Thursday;
    }

    public void setTuesday(String Tuesday) {
        this.Tuesday = Tuesday;
    }

    public void setWednesday(String Wednesday) {
        this.Wednesday = Wednesday;
    }
}
