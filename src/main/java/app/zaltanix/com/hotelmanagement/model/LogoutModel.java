/*
 * Holds a front office user report. It has a report id, the creator, counts of online, new walk-in
 * and new bookings, check-outs and feedback taken, plus remarks and a creation date. Gson maps
 * each field through its SerializedName key, and the class implements Serializable for Java
 * serialization.
 */
package app.zaltanix.com.hotelmanagement.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LogoutModel implements Serializable {

    /**
     * This is the only field whose Java name starts in lower case. Its JSON key still comes from
     * the annotation, so renaming the field does not change the JSON it reads or writes.
     */
    @SerializedName("FrontOfficeUserReportId")
    private int frontOfficeUserReportId;

    @SerializedName("CreatedBy")
    private String CreatedBy;

    /**
     * The counts are strings, not numbers. A missing key leaves null rather than 0, and totals
     * must be parsed before any sum.
     */
    @SerializedName("OnlineBooking")
    private String OnlineBooking;

    @SerializedName("TotalNewWalkinBooking")
    private String TotalNewWalkinBooking;

    @SerializedName("TotalNewBooking")
    private String TotalNewBooking;

    @SerializedName("TotalCheckOut")
    private String TotalCheckOut;

    @SerializedName("FeedbackTaken")
    private String FeedbackTaken;

    @SerializedName("Remarks")
    private String Remarks;

    /**
     * The creation date is free text, and nothing here enforces its format.
     */
    @SerializedName("CreateDate")
    private String CreateDate;

    public String getCreateDate() {
        return CreateDate;
    }

    public String getCreatedBy() {
        return CreatedBy;
    }

    public String getFeedbackTaken() {
        return FeedbackTaken;
    }

    public int getFrontOfficeUserReportId() {
        return frontOfficeUserReportId;
    }

    public String getOnlineBooking() {
        return OnlineBooking;
    }

    public String getRemarks() {
        return Remarks;
    }

    public String getTotalCheckOut() {
        return TotalCheckOut;
    }

    public String getTotalNewBooking() {
        return TotalNewBooking;
    }

    public String getTotalNewWalkinBooking() {
        return TotalNewWalkinBooking;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public void setCreatedBy(String createdBy) {
        CreatedBy = createdBy;
    }

    public void setFeedbackTaken(String feedbackTaken) {
        FeedbackTaken = feedbackTaken;
    }

    public void setFrontOfficeUserReportId(int frontOfficeUserReportId) {
        this.frontOfficeUserReportId = frontOfficeUserReportId;
    }

    public void setOnlineBooking(String onlineBooking) {
        OnlineBooking = onlineBooking;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public void setTotalCheckOut(String totalCheckOut) {
        TotalCheckOut = totalCheckOut;
    }

    public void setTotalNewBooking(String totalNewBooking) {
        TotalNewBooking = totalNewBooking;
    }

    public void setTotalNewWalkinBooking(String totalNewWalkinBooking) {
        TotalNewWalkinBooking = totalNewWalkinBooking;
    }
}
