/*
 * Lists, adds and updates cities through three authorized Retrofit calls, with the city id placed
 * in the update URL and the city sent as the request body.
 */
package app.zaltanix.com.hotelmanagement.WebApi;

import app.zaltanix.com.hotelmanagement.model.City;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface CityOperations {

    @GET("Cities")
    Call<ArrayList<City>> fetchCities(
            @Header("Authorization") String token);

    @POST("Cities/AddCity")
    Call<City> addCityApi(
            @Header("Authorization") String token, @Body City city);

    /**
     * Returns a raw ResponseBody instead of a City, so no converter runs and the caller must read
     * and close the reply itself.
     */
    @PUT("Cities/UpdateCity/{id}")
    Call<ResponseBody> updateCityById(
            @Header("Authorization") String token, @Path("id") int cityId, @Body City citydata);
}
