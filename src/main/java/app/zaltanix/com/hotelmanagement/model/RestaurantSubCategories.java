package app.zaltanix.com.hotelmanagement.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A sub-category of a restaurant's menu category (RestaurantSubCategories).
 */
public class RestaurantSubCategories implements Serializable {
    @SerializedName("SubCategoriesId")
    private int SubCategoriesId;

    @SerializedName("SubCategoriesName")
    private String SubCategoriesName;

    @SerializedName("Description")
    private String Description;

    public String getDescription() {
        return Description;
    }

    public int getSubCategoriesId() {
        return SubCategoriesId;
    }

    public String getSubCategoriesName() {
        return SubCategoriesName;
    }
}
