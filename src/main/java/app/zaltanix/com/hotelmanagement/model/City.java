/*
 * Carries one city for Gson. A screen builds it with the five-argument constructor, and everyone
 * reads it through the getters. With no setters, its values are fixed once it is built.
 */
package app.zaltanix.com.hotelmanagement.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A city (Cities), added by a profile.
 */
public class City implements Serializable {
    @SerializedName("CityId")
    private int CityId;

    @SerializedName("CityName")
    private String CityName;

    @SerializedName("State")
    private String State;

    @SerializedName("CityCountry")
    private String CityCountry;

    @SerializedName("ProfileId")
    private int ProfileId;

    /**
     * The only constructor. Because it is not a no-argument constructor, Gson creates parsed
     * cities without running it and sets the fields straight from the JSON, leaving 0 or null for
     * missing keys.
     */
    public City(int cityId, String cityName, String state, String cityCountry, int profileId) {
        CityId = cityId;
        CityName = cityName;
        State = state;
        CityCountry = cityCountry;
        ProfileId = profileId;
    }

    public String getCityCountry() {
        return CityCountry;
    }

    public int getCityId() {
        return CityId;
    }

    public String getCityName() {
        return CityName;
    }

    public int getProfileId() {
        return ProfileId;
    }

    public String getState() {
        return State;
    }
}
