/*
 * Maps one menu category and its nested sub-categories from JSON through Gson. The getters expose
 * what the server returns, including CategoriesId and SubCategoriesList. The setters cover only
 * name, description and restaurant id, the fields a caller fills to send a new or changed
 * category.
 */
package app.zaltanix.com.hotelmanagement.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A menu category of a restaurant (RestaurantCategories) with its sub-categories.
 */
public class RestaurantCategories implements Serializable {
    @SerializedName("CategoriesId")
    private int CategoriesId;

    @SerializedName("RestaurantId")
    private int RestaurantId;

    @SerializedName("CategoriesName")
    private String CategoriesName;

    @SerializedName("Description")
    private String Description;

    @SerializedName("CategoriesImage")
    private String CategoriesImage;

    /**
     * Filled from the nested list in the response and returned by reference. It stays null when
     * the key is absent, so callers must check it before iterating.
     */
    @SerializedName("SubCategoriesList")
    private ArrayList<RestaurantSubCategories> SubCategoriesList;

    public int getCategoriesId() {
        return CategoriesId;
    }

    public String getCategoriesImage() {
        return CategoriesImage;
    }

    public String getCategoriesName() {
        return CategoriesName;
    }

    public String getDescription() {
        return Description;
    }

    public ArrayList<RestaurantSubCategories> getSubCategoriesList() {
        return SubCategoriesList;
    }

    public void setCategoriesName(String categoriesName) {
        CategoriesName = categoriesName;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setRestaurantId(int restaurantId) {
        RestaurantId = restaurantId;
    }
}
