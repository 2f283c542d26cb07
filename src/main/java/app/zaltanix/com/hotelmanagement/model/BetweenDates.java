/*
 * Holds a FromDate and ToDate pair as plain strings, with the key FromDate mapped to the field
 * fromdate; their format and order are not checked.
 */
package app.zaltanix.com.hotelmanagement.model;

import com.google.gson.annotations.SerializedName;

public class BetweenDates {
    @SerializedName("FromDate")
    private String fromdate;

    @SerializedName("ToDate")
    private String toDate;

    public String getFromdate() {
        return fromdate;
    }

    public String getToDate() {
        return toDate;
    }

    public void setFromdate(String fromdate) {
        this.fromdate = fromdate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }
}
