/*
 * Carries the filter for a booking search, serialized by Gson: a date range, a hotel id and a
 * phone number.
 */
package app.zaltanix.com.hotelmanagement.model;

import com.google.gson.annotations.SerializedName;

public class SearchBooking {
    /**
     * The field names differ from the keys: fromdate goes out as CheckInDate, toDate as
     * CheckOutDate and mobile as PhoneNumber, so renaming a field keeps the JSON the same but
     * changing an annotation changes it.
     */
    @SerializedName("CheckInDate")
    private String fromdate;
    @SerializedName("HotelId")
    private int hotelId;
    @SerializedName("PhoneNumber")
    private String mobile;
    @SerializedName("CheckOutDate")
    private String toDate;

    public String getFromdate() {
        return fromdate;
    }

    public int getHotelId() {
        return hotelId;
    }

    public String getMobile() {
        return mobile;
    }

    public String getToDate() {
        return toDate;
    }

    public void setFromdate(String fromdate) {
        this.fromdate = fromdate;
    }

    public void setHotelId(int hotelId) {
        this.hotelId = hotelId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }
}
