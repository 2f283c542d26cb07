/*
 * Records the link between one hotel and one OTA, as Gson maps it from JSON, along with an
 * activation flag. The hotel appears both as the HotelId number and as a nested HotelDetails under
 * the key hotels.
 */
package app.zaltanix.com.hotelmanagement.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OTAMapping implements Serializable {

    @SerializedName("HotelId")
    private int HotelId;

    /**
     * Holds a single HotelDetails even though the key is plural; null when the JSON lacks it.
     */
    @SerializedName("hotels")
    private HotelDetails hotels;

    @SerializedName("OTAListId")
    private int OTAListId;

    @SerializedName("OTAName")
    private String OTAName;

    @SerializedName("OTARefId")
    private int OTARefId;

    /**
     * Gson sets this field through the IsActivated key; isActivated() and setActivated() are the
     * bean accessors, and an absent key leaves false.
     */
    @SerializedName("IsActivated")
    private boolean IsActivated;


    public int getHotelId() {
        return HotelId;
    }

    public HotelDetails getHotels() {
        return hotels;
    }

    public int getOTAListId() {
        return OTAListId;
    }

    public String getOTAName() {
        return OTAName;
    }

    public int getOTARefId() {
        return OTARefId;
    }

    public boolean isActivated() {
        return IsActivated;
    }

    public void setActivated(boolean activated) {
        IsActivated = activated;
    }

    public void setHotelId(int hotelId) {
        HotelId = hotelId;
    }

    public void setHotels(HotelDetails hotels) {
        this.hotels = hotels;
    }

    public void setOTAListId(int OTAListId) {
        this.OTAListId = OTAListId;
    }

    public void setOTAName(String OTAName) {
        this.OTAName = OTAName;
    }

    public void setOTARefId(int OTARefId) {
        this.OTARefId = OTARefId;
    }
}
