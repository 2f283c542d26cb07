/*
 * Adds, deletes, reads and updates a single food item over Retrofit. Every call except the add
 * puts the item id in the path, and each call sends the token in the Authorization header.
 */
package app.zaltanix.com.hotelmanagement.WebApi;

import app.zaltanix.com.hotelmanagement.model.Foods;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface FoodApi
{
    @POST("Foods")
    Call<Foods> addFoods(@Header("Authorization") String token,@Body Foods foods);
    @DELETE("Foods/{id}")
    Call<Foods> deleteFoods(@Header("Authorization") String token, @Path("id") int id);
    @GET("Foods/{id}")
    Call<Foods> getFoods(@Header("Authorization") String token, @Path("id") int id);
    /**
     * The update sends the whole Foods body to the id-specific path.
     */
    @PUT("Foods/{id}")
    Call<Foods> updateFoods(@Header("Authorization") String token, @Path("id") int id, @Body Foods foods1);

}
