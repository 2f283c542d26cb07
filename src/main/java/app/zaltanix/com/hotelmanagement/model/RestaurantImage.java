/*
 * Maps one restaurant image to and from JSON with Gson. To send one, callers set the restaurant
 * id, image address and order number. RestaurantImagesId has only a getter, so it is assigned by
 * the server and read back.
 */
package app.zaltanix.com.hotelmanagement.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An image of a restaurant (RestaurantImages). Images holds the image address; OrderNo the
 * display order.
 */
public class RestaurantImage implements Serializable {
    @SerializedName("RestaurantImagesId")
    private int RestaurantImagesId;

    @SerializedName("RestaurantId")
    private int RestaurantId;

    @SerializedName("Images")
    private String Images;

    /**
     * A plain int with no ordering applied here; sorting images by it is left to whoever reads the
     * list.
     */
    @SerializedName("OrderNo")
    private int OrderNo;

    public String getImages() {
        return Images;
    }

    public int getOrderNo() {
        return OrderNo;
    }

    public int getRestaurantId() {
        return RestaurantId;
    }

    public int getRestaurantImagesId() {
        return RestaurantImagesId;
    }

    public void setOrderNo(int orderNo) {
        OrderNo = orderNo;
    }

    public void setImages(String images) {
        Images = images;
    }

    public void setRestaurantId(int restaurantId) {
        RestaurantId = restaurantId;
    }
}
