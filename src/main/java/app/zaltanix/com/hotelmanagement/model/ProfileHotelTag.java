/*
 * Links a profile to a hotel for the profile-hotel routes. Callers set ProfileId and HotelId to
 * send a tag and read the nested Hotels record that Gson fills from the response; the ids cannot
 * be read back.
 */
package app.zaltanix.com.hotelmanagement.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A hotel tagged to a profile (profile-hotel mapping); Hotels is the tagged hotel.
 */
public class ProfileHotelTag implements Serializable {
    @SerializedName("ProfileId")
    private int ProfileId;

    @SerializedName("HotelId")
    private int HotelId;

    @SerializedName("Hotels")
    private HotelDetails Hotels;

    public HotelDetails getHotels() {
        return Hotels;
    }

    public void setProfileId(int profileId) {
        ProfileId = profileId;
    }

    public void setHotelId(int hotelId) {
        HotelId = hotelId;
    }
}
