package app.zaltanix.com.hotelmanagement.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A hotel tagged to a profile (profile-hotel mapping); Hotels is the tagged hotel.
 */
public class ProfileHotelTag implements Serializable {
    @SerializedName("Hotels")
    private HotelDetails Hotels;

    public HotelDetails getHotels() {
        return Hotels;
    }
}
