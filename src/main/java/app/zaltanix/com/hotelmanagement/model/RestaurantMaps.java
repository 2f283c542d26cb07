/*
 * Gson-mapped map entry for a restaurant, holding latitude, location and "Logitude" as Strings,
 * map and restaurant ids, and a nested Restaurants object. The accessors only read or write
 * fields, and the coordinates are never parsed as numbers.
 */
package app.zaltanix.com.hotelmanagement.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RestaurantMaps implements Serializable {
    @SerializedName("Latitude")
    private String Latitude;
    @SerializedName("Location")
    private String Location;
    /**
     * The key "Logitude" must match the incoming JSON exactly, or Gson leaves this field null.
     */
    @SerializedName("Logitude")
    private String Logitude;
    @SerializedName("MapId")
    private int MapId;
    @SerializedName("RestaurantId")
    private int RestaurantId;
    /**
     * Gson fills this nested object from the JSON, and nothing here checks that its id matches
     * RestaurantId.
     */
    @SerializedName("restaurant")
    private Restaurants restaurant;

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

    public Restaurants getRestaurant() {
        return restaurant;
    }

    public int getRestaurantId() {
        return RestaurantId;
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

    public void setMapId(int mapId) {
        MapId = mapId;
    }

    public void setRestaurant(Restaurants restaurant) {
        this.restaurant = restaurant;
    }

    public void setRestaurantId(int restaurantId) {
        RestaurantId = restaurantId;
    }
}
