/*
 * Declares Retrofit calls for two kinds of map records. Hotel maps are added, listed by hotel id
 * and updated by map id. Restaurant maps are listed in full, posted and updated by id. Every call
 * sends the Authorization header value given as its first argument.
 */
package app.zaltanix.com.hotelmanagement.WebApi;

import app.zaltanix.com.hotelmanagement.model.Maps;
import app.zaltanix.com.hotelmanagement.model.RestaurantMaps;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface MapApi {
    @POST("Maps/AddMaps")
    Call<Maps> addMapDetails(@Header("Authorization") String uuid, @Body Maps maps);
    @GET("Maps/GetMapsByHotelId/{HotelId}")
    Call<ArrayList<Maps>> getMapDetails(@Header("Authorization") String uuid, @Path("HotelId") int id);

    @PUT("Maps/UpdateMaps/{id}")
    Call<Maps> updateMapDetails(@Header("Authorization") String uuid, @Path("id") int mapId , @Body Maps maps);

    /**
     * This list call takes no hotel id, so it returns whatever restaurant maps the server exposes
     * for this key.
     */
    @GET("RestaurantMaps")
    Call<ArrayList<RestaurantMaps>> getRestaurantMaps(@Header("Authorization") String authkey);

    @POST("RestaurantMaps")
    Call<RestaurantMaps> postRestaurantMap(@Header("Authorization") String authkey, @Body RestaurantMaps restaurantMap);

    @PUT("RestaurantMaps/{id}")
    Call<RestaurantMaps> updateRestaurantMap(@Header("Authorization") String authkey, @Path("id") int mapId, @Body RestaurantMaps restaurantMap);
}
