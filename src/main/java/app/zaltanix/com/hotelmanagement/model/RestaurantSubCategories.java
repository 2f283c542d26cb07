/*
 * Maps one menu sub-category to and from JSON through Gson. To send one, a caller sets
 * CategoriesId, name and description; SubCategoriesId has only a getter and comes from the server.
 */
package app.zaltanix.com.hotelmanagement.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A sub-category of a restaurant's menu category (RestaurantSubCategories); CategoriesId names
 * the category it belongs to.
 */
public class RestaurantSubCategories implements Serializable {
    @SerializedName("SubCategoriesId")
    private int SubCategoriesId;

    /**
     * Holds the same id as the parent's CategoriesId, which is how a sub-category read on its own
     * can be matched back to its RestaurantCategories entry.
     */
    @SerializedName("CategoriesId")
    private int CategoriesId;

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

    public int getCategoriesId() {
        return CategoriesId;
    }

    public void setCategoriesId(int categoriesId) {
        CategoriesId = categoriesId;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setSubCategoriesName(String subCategoriesName) {
        SubCategoriesName = subCategoriesName;
    }
}
