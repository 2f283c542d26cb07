/*
 * Carries one inventory notification: ids for the manager record, hotel, traveller agent and
 * profile, a title and message, a date and time, and a list of CategoryInventory entries. Gson
 * fills each field from the JSON key in its SerializedName annotation. Because the class
 * implements Serializable, it can also go through Java serialization, provided the objects in its
 * list can too.
 */
package app.zaltanix.com.hotelmanagement.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class InventoryNotificationMangaers implements Serializable {

    /**
     * The fields are public and also have getters and setters. Code can change them either way,
     * and both paths act on the same value.
     */
    @SerializedName("InventoryNotificationManagerId")
    public int InventoryNotificationManagerId;

    @SerializedName("HotelId")
    public int HotelId;

    @SerializedName("TravellerAgentId")
    public int TravellerAgentId;

    @SerializedName("ProfileId")
    public int ProfileId;

    @SerializedName("Title")
    public String Title;

    @SerializedName("Message")
    public String Message;

    /**
     * The date and time arrive as two separate strings, and this class never parses or checks
     * them.
     */
    @SerializedName("NotificationDate")
    public String NotificationDate;

    @SerializedName("NotificationTime")
    public String NotificationTime;

    /**
     * Stays null when the JSON has no such key. The getter returns the stored list itself, so
     * changes a caller makes to it show up in this object.
     */
    @SerializedName("categoryInventoryList")
    public ArrayList<CategoryInventory> categoryInventoryList;

    public ArrayList<CategoryInventory> getCategoryInventoryList() {
        return categoryInventoryList;
    }

    public int getHotelId() {
        return HotelId;
    }

    public int getInventoryNotificationManagerId() {
        return InventoryNotificationManagerId;
    }

    public String getMessage() {
        return Message;
    }

    public String getNotificationDate() {
        return NotificationDate;
    }

    public String getNotificationTime() {
        return NotificationTime;
    }

    public int getProfileId() {
        return ProfileId;
    }

    public String getTitle() {
        return Title;
    }

    public int getTravellerAgentId() {
        return TravellerAgentId;
    }

    public void setCategoryInventoryList(ArrayList<CategoryInventory> categoryInventoryList) {
        this.categoryInventoryList = categoryInventoryList;
    }

    public void setHotelId(int hotelId) {
        HotelId = hotelId;
    }

    public void setInventoryNotificationManagerId(int inventoryNotificationManagerId) {
        InventoryNotificationManagerId = inventoryNotificationManagerId;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setNotificationDate(String notificationDate) {
        NotificationDate = notificationDate;
    }

    public void setNotificationTime(String notificationTime) {
        NotificationTime = notificationTime;
    }

    public void setProfileId(int profileId) {
        ProfileId = profileId;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void setTravellerAgentId(int travellerAgentId) {
        TravellerAgentId = travellerAgentId;
    }
}
