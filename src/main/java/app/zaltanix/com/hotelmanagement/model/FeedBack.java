/*
 * Built by the app through its setters and sent as JSON, while a feedback that is read back
 * exposes only its comment and rating. StarRating is text, not a number, so the server receives it
 * in whatever form the caller writes it.
 */
package app.zaltanix.com.hotelmanagement.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A guest's feedback on a booking (CustomerFeedBacks): a star rating and a comment.
 */
public class FeedBack implements Serializable {
    @SerializedName("BookingId")
    private int BookingId;

    @SerializedName("Comment")
    private String Comment;

    /**
     * Date text in whatever format the caller supplies; nothing here parses or checks it.
     */
    @SerializedName("FeedbackDate")
    private String FeedbackDate;

    @SerializedName("StarRating")
    private String StarRating;

    public String getComment() {
        return Comment;
    }

    public String getStarRating() {
        return StarRating;
    }

    public void setBookingId(int bookingId) {
        BookingId = bookingId;
    }

    public void setComment(String comment) {
        Comment = comment;
    }

    public void setFeedbackDate(String feedbackDate) {
        FeedbackDate = feedbackDate;
    }

    public void setStarRating(String starRating) {
        StarRating = starRating;
    }
}
