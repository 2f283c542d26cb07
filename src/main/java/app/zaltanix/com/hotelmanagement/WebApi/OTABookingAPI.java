/*
 * Declares Retrofit calls over OTA booking details: list them for a hotel, fetch one by id, and
 * replace one by id with the body given.
 */
package app.zaltanix.com.hotelmanagement.WebApi;

import app.zaltanix.com.hotelmanagement.model.OTABookings;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface OTABookingAPI {
    @GET("OTABookingDetails/GetOTABookingDetailsByHotelId/{HotelId}")
    Call<ArrayList<OTABookings>> getOTABookingsByHotelId(@Header("Authorization") String key, @Path("HotelId") int id);
    @GET("OTABookingDetails/{id}")
    Call<OTABookings> getOTABookingsById(@Header("Authorization") String authentication, @Path("id") int otaBookingId);
    /**
     * Puts the full OTABookings body to the id in the path, and the response is parsed back into
     * the same model.
     */
    @PUT("OTABookingDetails/{id}")
    Call<OTABookings> updateOTABookings (@Header("Authorization") String authkey, @Path("id") int id, @Body OTABookings otaBookings);

}
