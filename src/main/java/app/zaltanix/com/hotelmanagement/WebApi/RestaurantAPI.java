/*
 * Declares Retrofit calls to create, list, fetch, update and delete restaurants, each sending the
 * caller's Authorization header value. Single-restaurant calls address the Restaurants resource by
 * id.
 */
package app.zaltanix.com.hotelmanagement.WebApi;

import app.zaltanix.com.hotelmanagement.model.Restaurants;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface RestaurantAPI {
    @POST("Restaurants")
    Call<Restaurants> postRestaurant(@Header("Authorization") String uuid, @Body Restaurants restaurants);
    /**
     * The hotel-level list is read from the RestaurantImages resource and parsed into Restaurants
     * objects.
     */
    @GET("RestaurantImages/GetRestaurantImageByHotelId/{HotelId}")
    Call<ArrayList<Restaurants>> getRestaurantByHotelId(@Header("Authorization") String uuid, @Path("HotelId") int id);
    @GET("Restaurants/{id}")
    Call<Restaurants> getRestaurant(@Header("Authorization") String uuid, @Path("id") int id);
    @PUT("Restaurants/{id}")
    Call<Restaurants> updateRestaurant(@Header("Authorization") String uuid, @Path("id") int id, @Body Restaurants restaurants);
  /**
   * Deletion carries no body; the restaurant id in the path alone identifies the record.
   */
  @DELETE("Restaurants/{id}")
    Call<Restaurants> deleteRestaurants(@Header("Authorization") String uuid, @Path("id") int restaurantId);
}
