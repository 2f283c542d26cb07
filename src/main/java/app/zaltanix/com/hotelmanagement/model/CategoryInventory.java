/*
 * Carries one category's inventory figures as read or written by Gson, with each field bound to
 * the JSON key named in its annotation. The fields are public, so they can be used directly as
 * well as through the accessors.
 */
package app.zaltanix.com.hotelmanagement.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CategoryInventory implements Serializable {

    @SerializedName("CategoryName")
    public String CategoryName;

    /**
     * Gson leaves an int field at 0 when its key is missing from the JSON.
     */
    @SerializedName("CategoryInventoryId")
    public int CategoryInventoryId;

    @SerializedName("InventoryNotificationManagerId")
    public int InventoryNotificationManagerId;

    /**
     * The count is a String, unlike the two id fields, so callers need to parse it before any
     * arithmetic.
     */
    @SerializedName("CategoryCount")
    public String CategoryCount;

    public String getCategoryCount() {
        return CategoryCount;
    }

    public int getCategoryInventoryId() {
        return CategoryInventoryId;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public int getInventoryNotificationManagerId() {
        return InventoryNotificationManagerId;
    }

    public void setCategoryCount(String categoryCount) {
        CategoryCount = categoryCount;
    }

    public void setCategoryInventoryId(int categoryInventoryId) {
        CategoryInventoryId = categoryInventoryId;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public void setInventoryNotificationManagerId(int inventoryNotificationManagerId) {
        InventoryNotificationManagerId = inventoryNotificationManagerId;
    }
}
