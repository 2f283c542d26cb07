/*
 * Retrofit interface with one GET. The caller passes the Authorization value, and the hotel id
 * goes into the path: hotel 12 becomes Accounts/GetAllBookingByHotelId/12 under the base URL.
 */
package app.zaltanix.com.hotelmanagement.WebApi;

import app.zaltanix.com.hotelmanagement.model.Bookings1;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

/**
 * Accounting view of a hotel's bookings: each booking comes with its payments, services and audit
 * settlements, which the settlement, night-audit and reconciliation screens read.
 */
public interface AccountApi {

    @GET("Accounts/GetAllBookingByHotelId/{HotelId}")
    Call<ArrayList<Bookings1>> getAllBookingByHotelId(@Header("Authorization") String Authorization,
                                                      @Path("HotelId") int hotelId);
}
