/*
 * Location record: Gson fills the place name, coordinates and map id from replies, and the app
 * sets these plus the hotel id and place id before sending. Coordinates stay as text, so no
 * parsing or range check happens here.
 */
package app.zaltanix.com.hotelmanagement.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The hotel's map location (Maps): place, latitude and longitude as text.
 */
public class Maps implements Serializable {
    @SerializedName("MapId")
    private int MapId;

    @SerializedName("HotelId")
    private int HotelId;

    @SerializedName("Location")
    private String Location;

    @SerializedName("Latitude")
    private String Latitude;

    /**
     * The key keeps the spelling "Logitude".
     */
    @SerializedName("Logitude")
    private String Logitude;

    /**
     * PlaceID and HotelId have setters but no getters, so they only travel outward.
     */
    @SerializedName("PlaceID")
    private String PlaceID;

    public String getLatitude() {
        return Latitude;
    }

    public String getLocation() {
        return Location;
    }

    public String getLogitude() {
        return Logitude;
    }

    public int getMapId() {
        return MapId;
    }

    public void setHotelId(int hotelId) {
        HotelId = hotelId;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public void setLogitude(String logitude) {
        Logitude = logitude;
    }

    /**
     * Unlike most ids in these records, MapId has a setter, so an id read from a reply can be
     * copied onto a newly built instance.
     */
    public void setMapId(int mapId) {
        MapId = mapId;
    }

    public void setPlaceID(String placeID) {
        PlaceID = placeID;
    }
}
