/*
 * Carries, for one room category, its name, its total room count and the Availablity count, each
 * read from its JSON key.
 */
package app.zaltanix.com.hotelmanagement.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AvailablityResponse implements Serializable {
    @SerializedName("Availablity")
    private int Availablity;

    @SerializedName("CategoryName")
    private String CategoryName;

    /**
     * The annotation still binds to TotalRooms across the blank line, and a missing key leaves the
     * field at 0.
     */
    @SerializedName("TotalRooms")

    private int TotalRooms;

    public int getAvailablity() {
        return Availablity;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public int getTotalRooms() {
        return TotalRooms;
    }

    public void setAvailablity(int availablity) {
        Availablity = availablity;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public void setTotalRooms(int totalRooms) {
        TotalRooms = totalRooms;
    }
}
