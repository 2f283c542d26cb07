/*
 * Food item as exchanged with the server. Gson fills all six fields on read, including the nested
 * image list. The app sets the category, name and both prices when it creates an item. FoodId and
 * FoodImages have no setters, so a new item goes out with id 0 and, under Gson's default settings,
 * with no image list.
 */
package app.zaltanix.com.hotelmanagement.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A food item of a restaurant category (Foods, CategoriesId) with its prices and images.
 */
public class Foods implements Serializable {
    @SerializedName("FoodId")
    private int FoodId;

    @SerializedName("CategoriesId")
    private int CategoriesId;

    @SerializedName("FoodName")
    private String FoodName;

    /**
     * Prices are whole ints, so fractional amounts cannot be held. SellingPrice and DisplayPrice
     * are independent, and nothing here checks one against the other.
     */
    @SerializedName("SellingPrice")
    private int SellingPrice;

    @SerializedName("DisplayPrice")
    private int DisplayPrice;

    /**
     * Null, not empty, when the reply has no FoodImages key, so callers must check before
     * iterating; the getter returns this same list, not a copy.
     */
    @SerializedName("FoodImages")
    private ArrayList<RestaurantImage> FoodImages;

    public int getDisplayPrice() {
        return DisplayPrice;
    }

    public int getFoodId() {
        return FoodId;
    }

    public ArrayList<RestaurantImage> getFoodImages() {
        return FoodImages;
    }

    public String getFoodName() {
        return FoodName;
    }

    public int getSellingPrice() {
        return SellingPrice;
    }

    public int getCategoriesId() {
        return CategoriesId;
    }

    public void setCategoriesId(int categoriesId) {
        CategoriesId = categoriesId;
    }

    public void setDisplayPrice(int displayPrice) {
        DisplayPrice = displayPrice;
    }

    public void setFoodName(String foodName) {
        FoodName = foodName;
    }

    public void setSellingPrice(int sellingPrice) {
        SellingPrice = sellingPrice;
    }
}
