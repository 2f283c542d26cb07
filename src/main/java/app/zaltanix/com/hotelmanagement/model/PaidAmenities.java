/*
 * Carries a paid amenity to and from the server through Gson, with the @SerializedName keys, not
 * the Java names, fixing the JSON keys. PaidAmenityId has only a getter, so it comes from the
 * server. HotelId has only a setter and is filled for outgoing bodies.
 */
package app.zaltanix.com.hotelmanagement.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A paid amenity of the hotel (PaidAmenities): its text and image address.
 */
public class PaidAmenities implements Serializable {
    @SerializedName("PaidAmenityId")
    private int PaidAmenityId;

    @SerializedName("HotelId")
    private int HotelId;

    @SerializedName("Text")
    private String Text;

    @SerializedName("Image")
    private String Image;

    public String getImage() {
        return Image;
    }

    public int getPaidAmenityId() {
        return PaidAmenityId;
    }

    public String getText() {
        return Text;
    }

    public void setHotelId(int hotelId) {
        HotelId = hotelId;
    }

    public void setImage(String image) {
        Image = image;
    }

    public void setText(String text) {
        Text = text;
    }
}
