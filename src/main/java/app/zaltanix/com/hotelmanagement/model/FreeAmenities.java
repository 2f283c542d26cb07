/*
 * Amenity record: Gson fills the name and description for display, and the app sets those plus the
 * hotel id to build one for sending. HotelId has no getter, so it only travels outward in the
 * JSON.
 */
package app.zaltanix.com.hotelmanagement.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A free amenity of the hotel (Amenities).
 */
public class FreeAmenities implements Serializable {
    @SerializedName("HotelId")
    private int HotelId;

    @SerializedName("AmenitiesName")
    private String AmenitiesName;

    @SerializedName("Description")
    private String Description;

    public String getAmenitiesName() {
        return AmenitiesName;
    }

    public String getDescription() {
        return Description;
    }

    public void setAmenitiesName(String amenitiesName) {
        AmenitiesName = amenitiesName;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setHotelId(int hotelId) {
        HotelId = hotelId;
    }
}
