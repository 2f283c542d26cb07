/*
 * Maps one restaurant to and from JSON through Gson, with the @SerializedName keys fixing the wire
 * names. Almost every field has both a getter and a setter, so one object serves for reading,
 * editing and sending. HotelId and RestaurantProfileId have setters only and are filled for
 * outgoing bodies, while the HotelImage list is only ever read. Keys missing from a response leave
 * strings null, ids 0 and Approved false.
 */
package app.zaltanix.com.hotelmanagement.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A restaurant of the hotel (Restaurants) with its address, hours and images. HotelImage holds
 * the restaurant's images.
 */
public class Restaurants implements Serializable {
    @SerializedName("RestaurantId")
    private int RestaurantId;

    @SerializedName("HotelId")
    private int HotelId;

    @SerializedName("RestaurantProfileId")
    private int RestaurantProfileId;

    @SerializedName("RestaurantName")
    private String RestaurantName;

    @SerializedName("DisplayName")
    private String DisplayName;

    /**
     * BuiltYear and StarRating are strings, not numbers, so they are sent and shown exactly as
     * typed, and any numeric use needs parsing by the caller.
     */
    @SerializedName("BuiltYear")
    private String BuiltYear;

    @SerializedName("StarRating")
    private String StarRating;

    /**
     * Opening and closing times are kept as free text; nothing here parses them or checks that
     * StartTime comes before EndTime.
     */
    @SerializedName("StartTime")
    private String StartTime;

    @SerializedName("EndTime")
    private String EndTime;

    @SerializedName("PlaceName")
    private String PlaceName;

    /**
     * The key keeps the spelling "Localty".
     */
    @SerializedName("Localty")
    private String Localty;

    @SerializedName("City")
    private String City;

    @SerializedName("State")
    private String State;

    @SerializedName("Country")
    private String Country;

    @SerializedName("PinCode")
    private String PinCode;

    /**
     * A primitive boolean, so a response without this key reads as not approved rather than as
     * unknown.
     */
    @SerializedName("Approved")
    private boolean Approved;

    /**
     * The list holds RestaurantImage entries, each with its own OrderNo. It is filled only from
     * responses, has no setter, and is null when the key is absent.
     */
    @SerializedName("HotelImage")
    private ArrayList<RestaurantImage> HotelImage;

    public boolean getApproved() {
        return Approved;
    }

    public String getBuiltYear() {
        return BuiltYear;
    }

    public String getCity() {
        return City;
    }

    public String getCountry() {
        return Country;
    }

    public String getDisplayName() {
        return DisplayName;
    }

    public String getEndTime() {
        return EndTime;
    }

    public ArrayList<RestaurantImage> getHotelImage() {
        return HotelImage;
    }

    public String getLocalty() {
        return Localty;
    }

    public String getPinCode() {
        return PinCode;
    }

    public String getPlaceName() {
        return PlaceName;
    }

    public int getRestaurantId() {
        return RestaurantId;
    }

    public String getRestaurantName() {
        return RestaurantName;
    }

    public String getStarRating() {
        return StarRating;
    }

    public String getStartTime() {
        return StartTime;
    }

    public String getState() {
        return State;
    }

    public void setApproved(boolean approved) {
        Approved = approved;
    }

    public void setBuiltYear(String builtYear) {
        BuiltYear = builtYear;
    }

    public void setCity(String city) {
        City = city;
    }

    public void setCountry(String country) {
        Country = country;
    }

    public void setDisplayName(String displayName) {
        DisplayName = displayName;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public void setHotelId(int hotelId) {
        HotelId = hotelId;
    }

    public void setLocalty(String localty) {
        Localty = localty;
    }

    public void setPinCode(String pinCode) {
        PinCode = pinCode;
    }

    public void setPlaceName(String placeName) {
        PlaceName = placeName;
    }

    /**
     * Unlike RestaurantImage's own id, this id can be set as well as read, so a caller can put an
     * existing id into a body it sends.
     */
    public void setRestaurantId(int restaurantId) {
        RestaurantId = restaurantId;
    }

    public void setRestaurantName(String restaurantName) {
        RestaurantName = restaurantName;
    }

    public void setRestaurantProfileId(int restaurantProfileId) {
        RestaurantProfileId = restaurantProfileId;
    }

    public void setStarRating(String starRating) {
        StarRating = starRating;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public void setState(String state) {
        State = state;
    }
}
