/*
 * Holds one guest of an OTA booking as Gson reads it from JSON, keyed by the @SerializedName
 * strings. The fields are public as well as reachable through getters and setters, so code may
 * read or write them without the accessors. A guest links to its booking in two ways: by the int
 * OTABookingDetailsId and by an optional nested OTABookings object.
 */
package app.zaltanix.com.hotelmanagement.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OTAGuestDetails  implements Serializable {

    @SerializedName("countryCode")
    public String countryCode;

    @SerializedName("emailId")
    public String emailId;


    @SerializedName("guestName")
    public String guestName;

    @SerializedName("mobileNo")
    public String mobileNo;

    /**
     * An int, so a missing key reads as 0, which cannot be told apart from a real id of 0.
     */
    @SerializedName("OTABookingDetailsId")
    public int OTABookingDetailsId;

    @SerializedName("OTAGuestDetailsId")
    public int  OTAGuestDetailsId;

    /**
     * Filled only when the JSON nests a booking inside this guest; Gson does not point it at the
     * booking whose list contains the guest.
     */
    @SerializedName("otaBookingDetails")
    public OTABookings otaBookingDetails;

    @SerializedName("title")
    public String title;



    public String getCountryCode() {
        return countryCode;
    }

    public String getEmailId() {
        return emailId;
    }

    public String getGuestName() {
        return guestName;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public int getOTABookingDetailsId() {
        return OTABookingDetailsId;
    }

    public int getOTAGuestDetailsId() {
        return OTAGuestDetailsId;
    }

    public OTABookings getOtaBookingDetails() {
        return otaBookingDetails;
    }

    public String getTitle() {
        return title;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public void setGuestName(String guestName) {
        this.guestName = guestName;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setOTABookingDetailsId(int OTABookingDetailsId) {
        this.OTABookingDetailsId = OTABookingDetailsId;
    }

    public void setOTAGuestDetailsId(int OTAGuestDetailsId) {
        this.OTAGuestDetailsId = OTAGuestDetailsId;
    }

    public void setOtaBookingDetails(OTABookings otaBookingDetails) {
        this.otaBookingDetails = otaBookingDetails;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
