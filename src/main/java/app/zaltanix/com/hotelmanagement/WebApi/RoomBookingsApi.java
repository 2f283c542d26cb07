/*
 * Fetches booking lists for one hotel id: all bookings joined with traveller data, plus the
 * expected check-ins and check-outs as Bookings1 lists, each passing the caller's Authorization
 * value as a raw header.
 */
package app.zaltanix.com.hotelmanagement.WebApi;

import app.zaltanix.com.hotelmanagement.model.BookingAndTraveller;
import app.zaltanix.com.hotelmanagement.model.Bookings1;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

public interface RoomBookingsApi {


    /**
     * Its route starts with RoomBooking, not RoomBookings as in the two methods below.
     */
    @GET("RoomBooking/GetAllBookingCustomAPI/{HotelId}")
    Call<ArrayList<BookingAndTraveller>>
    getAllBookings(@Header("Authorization") String Authorization,
                   @Path("HotelId") int HotelId);


    @GET("RoomBookings/GetExpectedCheckInByHotelId/{HotelId}")
    Call<ArrayList<Bookings1>>
    getExpectedCheckIns(@Header("Authorization") String Authorization,
                        @Path("HotelId") int HotelId);

    @GET("RoomBookings/GetExpectedCheckOutByHotelId/{HotelId}")
    Call<ArrayList<Bookings1>>
    getExpectedCheckOuts(@Header("Authorization") String Authorization,
                         @Path("HotelId") int HotelId);

}
