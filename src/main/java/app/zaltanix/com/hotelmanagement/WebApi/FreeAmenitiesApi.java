/*
 * Adds an amenity and lists one hotel's amenities through two Retrofit calls, each carrying the
 * caller's token.
 */
package app.zaltanix.com.hotelmanagement.WebApi;

import app.zaltanix.com.hotelmanagement.model.FreeAmenities;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface FreeAmenitiesApi
{
    @POST("Amenities/AddAmenities")
    Call<FreeAmenities> addAmenity(@Header("Authorization") String token, @Body FreeAmenities freeAmenities);

    /**
     * The path variable is named id, but it holds the hotel id under the Hotels route.
     */
    @GET("Hotels/GetAmenitiesByHotelId/{id}")
    Call<ArrayList<FreeAmenities>> getAmenitiesByHotelId(@Header("Authorization") String token, @Path("id") int id);
}
