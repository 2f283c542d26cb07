/*
 * Declares one Retrofit call that lists the OTA entries for a hotel id, parses each into
 * OTAMapping, and sends the given Authorization value.
 */
package app.zaltanix.com.hotelmanagement.WebApi;

import app.zaltanix.com.hotelmanagement.model.OTAMapping;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

public interface OTAListAPI {
    @GET("OTALists/GetOTAListByHotelId/{HotelId}")
    Call<ArrayList<OTAMapping>> getOTAsByHotelId(@Header("Authorization") String uuidkey, @Path("HotelId") int id);
}
