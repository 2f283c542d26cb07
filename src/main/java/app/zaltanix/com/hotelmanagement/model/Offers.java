/*
 * Carries an offer between the app and the Offers routes through Gson. Title and OfferImage go
 * both ways, while HotelId has only a setter, so it is filled for outgoing bodies and never read
 * back by Java code.
 */
package app.zaltanix.com.hotelmanagement.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An offer of the hotel shown in the guest app (Offers): title and image address.
 */
public class Offers implements Serializable {
    @SerializedName("HotelId")
    private int HotelId;

    @SerializedName("Title")
    private String Title;

    @SerializedName("OfferImage")
    private String OfferImage;

    public String getOfferImage() {
        return OfferImage;
    }

    public String getTitle() {
        return Title;
    }

    public void setHotelId(int hotelId) {
        HotelId = hotelId;
    }

    public void setOfferImage(String offerImage) {
        OfferImage = offerImage;
    }

    public void setTitle(String title) {
        Title = title;
    }
}
