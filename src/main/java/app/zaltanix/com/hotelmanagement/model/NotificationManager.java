/*
 * Notification log entry: the app sets the hotel, profile, category and text before sending, and
 * reads back the hotel id, category and text. It shares its simple name with Android's
 * NotificationManager, so a file that uses both must refer to at least one by its full name.
 */
package app.zaltanix.com.hotelmanagement.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A logged notification (NotificationManagers), such as an inventory-update request or a
 * competitive-analysis report.
 */
public class NotificationManager implements Serializable {
    @SerializedName("HotelId")
    private int HotelId;

    @SerializedName("NotificationFor")
    private String NotificationFor;

    @SerializedName("NotificationText")
    private String NotificationText;

    /**
     * Has a setter but no getter, so it is only carried outward.
     */
    @SerializedName("ProfileId")
    private int ProfileId;

    public int getHotelId() {
        return HotelId;
    }

    public String getNotificationFor() {
        return NotificationFor;
    }

    public String getNotificationText() {
        return NotificationText;
    }

    public void setHotelId(int hotelId) {
        HotelId = hotelId;
    }

    public void setNotificationFor(String notificationFor) {
        NotificationFor = notificationFor;
    }

    public void setNotificationText(String notificationText) {
        NotificationText = notificationText;
    }

    public void setProfileId(int profileId) {
        ProfileId = profileId;
    }
}
