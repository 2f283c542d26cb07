/*
 * Declares Retrofit calls to add, list, update and delete a hotel's paid amenities. Listing goes
 * through the Hotels resource by hotel id, while the other three calls use PaidAmenities paths.
 */
package app.zaltanix.com.hotelmanagement.WebApi;

import app.zaltanix.com.hotelmanagement.model.PaidAmenities;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface PaidAmenitiesOperations {
    @POST("PaidAmenities/AddPaidAmenities")
    Call<PaidAmenities> addPaidAmenities(@Header("Authorization") String uuid, @Body PaidAmenities paidAmenities);
    @GET("Hotels/GetPaidAmenitiesByHotelId/{HotelId}")
    Call<ArrayList<PaidAmenities>> getPaidAmenitiesByHotelId(@Header("Authorization") String uuid, @Path("HotelId") int id);
    /**
     * The path id picks the amenity to update, and the body carries its new state.
     */
    @PUT("PaidAmenities/UpdateAmenities/{id}")
    Call<PaidAmenities> updatePaidAmenities(@Header("Authorization")  String uuid, @Path("id") int paidAmenitiesId , @Body PaidAmenities paidAmenities);
    /**
     * Deletion sends no body; the amenity id in the path alone selects the record.
     */
    @DELETE("PaidAmenities/DeletePaidAmenities/{id}")
    Call<PaidAmenities> deletePaidAmenity(@Header("Authorization") String uuid ,@Path("id") int paidAmenityId);
}
