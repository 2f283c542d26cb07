/*
 * Lists all restaurant image records, posts a new one, and updates one by id under the
 * RestaurantImages route.
 */
package app.zaltanix.com.hotelmanagement.WebApi;

import app.zaltanix.com.hotelmanagement.model.RestaurantImage;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface UploadRestoImagesApi {

    /**
     * Takes no restaurant or hotel id, so any filtering of the returned list is left to the
     * caller.
     */
    @GET("RestaurantImages")
    Call<ArrayList<RestaurantImage>>
    getImages(@Header("Authorization") String Authorization);

    @POST("RestaurantImages")
    Call<RestaurantImage>
    uploadImages(@Header("Authorization") String Authorization,
                 @Body RestaurantImage restaurantImage);


    @PUT("RestaurantImages/{id}")
    Call<RestaurantImage>
    updateImages(@Header("Authorization") String Authorization,
                 @Path("id") int id,
                 @Body RestaurantImage restaurantImage);
}
