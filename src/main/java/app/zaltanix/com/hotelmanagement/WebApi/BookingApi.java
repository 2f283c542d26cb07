/*
 * Describes the booking endpoints as a Retrofit interface: each method returns an unexecuted Call,
 * and no request is sent until a caller runs it with execute() or enqueue(). Hotel, room, profile
 * and booking ids are written into the URL path, while search criteria, date ranges and booking
 * updates travel as request bodies. Most methods put the caller's token in the Authorization
 * header, but the two Pagination methods take no token parameter.
 */
package app.zaltanix.com.hotelmanagement.WebApi;

import app.zaltanix.com.hotelmanagement.model.BetweenDates;
import app.zaltanix.com.hotelmanagement.model.BookingAndTraveller;
import app.zaltanix.com.hotelmanagement.model.Bookings1;
import app.zaltanix.com.hotelmanagement.model.HotelTagBookings;
import app.zaltanix.com.hotelmanagement.model.SearchBook;
import app.zaltanix.com.hotelmanagement.model.SearchBooking;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface BookingApi
{

    /**
     * The search criteria go in the POST body rather than the URL, and the reply is a list of
     * SearchBook rows, a different type from the SearchBooking filter that is sent.
     */
    @POST("RoomBookings/SearchBooking")
    Call<ArrayList<SearchBook>> getSearchBookings(@Header("Authorization") String token, @Body SearchBooking body);


    @GET("RoomBooking/GetAllBooking/{HotelId}")
    Call<ArrayList<Bookings1>> getBookingsByHotelId(@Header("Authorization") String token, @Path("HotelId") int hotelId);

    @GET("ProfileHotelMapping/GetRoomBookingsByProfileID/{ProfileId}")
    Call<ArrayList<HotelTagBookings>> getBookingsByProfileMappingId(@Header("Authorization") String token, @Path("ProfileId") int profileId);


    @GET("RoomBookingsAsync/GetAllBookingCustomAPI/{HotelId}")
    Call<ArrayList<BookingAndTraveller>> getAllBooking(@Header("Authorization") String token, @Path("HotelId") int hotelId);

    /**
     * Status is a String placed in the path, so Retrofit percent-encodes it: a status of "Checked
     * In" becomes Checked%20In. Paging goes in the query string, so page 2 with size 10 adds
     * ?pageNumber=2&pageSize=10.
     */
    @GET("Pagination/GetBookingByBookingStatusCustomAPI/{HotelId}/{Status}")
    Call<ArrayList<BookingAndTraveller>> getBookingsPagingByStatus(@Path("HotelId") int hotelId, @Path("Status") String status, @Query("pageNumber") int pageNumber, @Query("pageSize") int size);

    /**
     * Uses the same paging query parameters as the status variant above, but with no status filter
     * and no token parameter.
     */
    @GET("Pagination/GetAllBookingCustomAPI/{HotelId}")
    Call<ArrayList<BookingAndTraveller>> getAllBookingsPaging(@Path("HotelId") int hotelId, @Query("pageNumber") int pageNumber, @Query("pageSize") int size);

    @GET("RoomBookings/{id}")
    Call<Bookings1> getBookingById(@Header("Authorization") String token, @Path("id") int bookingId);


    /**
     * Returns plain Bookings1 records, whereas getBookingByStatus below calls a CustomAPI route
     * for the same hotel and status and yields BookingAndTraveller rows.
     */
    @GET("RoomBooking/GetBookingByBookingStatus/{HotelId}/{BookingStatus}")
    Call<ArrayList<Bookings1>> getBookingsByStatus(@Header("Authorization") String token, @Path("HotelId") int hotelId,  @Path("BookingStatus") String status);

    @GET("RoomBooking/GetDelayBookingByHotelIdAndRoomId/{HotelId}/{RoomId}")
    Call<ArrayList<Bookings1>> getDelayByHotelRoomId(@Header("Authorization") String token, @Path("HotelId") int hotelId,  @Path("RoomId") int roomId);

    @GET("RoomBooking/GetActiveBookingByRoomId/{HotelId}/{RoomId}")
    Call<ArrayList<Bookings1>> getDetailsByHotelRoomId(@Header("Authorization") String token, @Path("HotelId") int hotelId,  @Path("RoomId") int roomId);

    @GET("RoomBooking/GetBookingByBookingStatusCustomAPI/{HotelId}/{BookingStatus}")
    Call<ArrayList<BookingAndTraveller>> getBookingByStatus(@Header("Authorization") String token, @Path("HotelId") int hotelId, @Path("BookingStatus") String status);


    /**
     * This method and updateBookings send the same PUT to RoomBookings/{id}. They differ only in
     * the declared response type, String here and Bookings1 below, which decides how the reply
     * body is converted.
     */
    @PUT("RoomBookings/{id}")
    Call<String> updateBookingStatus(@Header("Authorization") String token, @Path("id") int id,  @Body Bookings1 bookings1);

    @PUT("RoomBookings/{id}")
    Call<Bookings1> updateBookings(@Header("Authorization") String token, @Path("id") int id,  @Body Bookings1 bookings1);

    /**
     * The date range is sent as a BetweenDates body on a POST, so its bounds never appear in the
     * URL.
     */
    @POST("RoomBookings/GetBookingBetweenTheDates")
    Call<ArrayList<Bookings1>> getBookingsBetweenDates(@Header("Authorization") String token, @Body BetweenDates datse);

    @POST("RoomBookings")
    Call<Bookings1> addRoomBookings(@Header("Authorization") String token, @Body Bookings1 booking);

    @GET("RoomBooking/GetActiveBooking/{HotelId}")
    Call<ArrayList<Bookings1>> getActiveBookingsByHotelId(@Header("Authorization") String token, @Path("HotelId") int hotelId);

    /**
     * The booking number is a String path value, so a space or slash in it is percent-encoded
     * instead of splitting the path. The reply is a list even though a single number is requested.
     */
    @GET("RoomBooking/GetBookingByBookingNumber/{BookingNumber}")
    Call<ArrayList<Bookings1>> getBookingByNum(@Header("Authorization") String token, @Path("BookingNumber") String bookingNumber);

}
