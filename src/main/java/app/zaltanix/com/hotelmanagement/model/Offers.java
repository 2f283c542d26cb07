package app.zaltanix.com.hotelmanagement.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An offer of the hotel shown in the guest app (Offers): title and image address.
 */
public class Offers implements Serializable {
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
}
