/*
 * Reads a hotel's GST details and posts a new GSTDetails record, with each call authorized by the
 * caller's token.
 */
package app.zaltanix.com.hotelmanagement.WebApi;

import app.zaltanix.com.hotelmanagement.model.GSTDetails;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface GST {

    /**
     * Returns a list even though a single hotel is requested, so callers must handle zero entries
     * or several.
     */
    @GET("Hotels/GetGSTDetailsByHotelId/{HotelId}")
    Call<ArrayList<GSTDetails>> fetchGST(
            @Header("Authorization") String token,
            @Path("HotelId") int hotelId);

    @POST("GSTDetails")
    Call<GSTDetails> postGST(@Header("Authorization") String token, @Body GSTDetails gstDetails);
}
