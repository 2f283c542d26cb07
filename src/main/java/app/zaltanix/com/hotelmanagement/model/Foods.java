package app.zaltanix.com.hotelmanagement.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A food item of a restaurant category (Foods) with its prices and images.
 */
public class Foods implements Serializable {
    @SerializedName("FoodId")
    private int FoodId;

    @SerializedName("FoodName")
    private String FoodName;

    @SerializedName("SellingPrice")
    private int SellingPrice;

    @SerializedName("DisplayPrice")
    private int DisplayPrice;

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
}
