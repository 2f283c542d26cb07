/*
 * Image row: Gson fills the id, address and order from replies, and the app sets the hotel id,
 * address, order and hidden-image value when it sends one back. The static comparator sorts a list
 * into display order.
 */
package app.zaltanix.com.hotelmanagement.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Comparator;

/**
 * An image of the hotel shown in the guest app (HotelImages). Images holds the image address;
 * Image is set only while the image is hidden (the App screen shows the images without it).
 */
public class HotelImage implements Serializable {
    /**
     * Sorts images by OrderNo, lowest first.
     */
    public static Comparator<HotelImage> compareHotelImageByOrder =
            (o1, o2) -> Integer.compare(o1.getOrderNo(), o2.getOrderNo());

    @SerializedName("HotelImageId")
    private int HotelImageId;

    /**
     * Has a setter but no getter, so it only travels outward in the JSON.
     */
    @SerializedName("HotelId")
    private int HotelId;

    @SerializedName("Images")
    private String Images;

    @SerializedName("Image")
    private String Image;

    /**
     * The comparator reads this with Integer.compare, so even extreme values cannot overflow the
     * result; images with equal numbers compare as equal and keep their input order under a stable
     * sort.
     */
    @SerializedName("OrderNo")
    private int OrderNo;

    public String getImage() {
        return Image;
    }

    public String getImages() {
        return Images;
    }

    public int getOrderNo() {
        return OrderNo;
    }

    public int getHotelImageId() {
        return HotelImageId;
    }

    public void setHotelId(int hotelId) {
        HotelId = hotelId;
    }

    public void setImage(String image) {
        Image = image;
    }

    public void setImages(String images) {
        Images = images;
    }

    public void setOrderNo(int orderNo) {
        OrderNo = orderNo;
    }
}
