/*
 * Reads and updates a traveller by id, adds and updates traveller documents, looks travellers up
 * by hotel id or phone number, and lists a traveller's room bookings. Every method passes the
 * caller's Authorization value as a header and returns an unsent Call. The lookups return
 * ArrayLists that the Retrofit converter builds from the response.
 */
package app.zaltanix.com.hotelmanagement.WebApi;

import app.zaltanix.com.hotelmanagement.model.Bookings1;
import app.zaltanix.com.hotelmanagement.model.Traveller;
import app.zaltanix.com.hotelmanagement.model.TravellerDocuments;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface TravellerApi {

    @GET("Travellers/{id}")
    Call<Traveller> getTravellerDetails(@Header("Authorization") String Authorization,
                                        @Path("id") int TravellerId);

    @PUT("Travellers/{id}")
    Call<Traveller> updateTravellerDetails(@Header("Authorization") String Authorization,
                                           @Path("id") int TravellerId,
                                           @Body Traveller traveller);


    @POST("TravellerDocuments")
    Call<TravellerDocuments>
    addTravelerDocuments(@Header("Authorization") String Authorization,
                         @Body TravellerDocuments travellerDocuments);

    @PUT("TravellerDocuments/{id}")
    Call<TravellerDocuments>
    updateTravellerDoc(@Header("Authorization") String Authorization,
                       @Path("id") int id,
                       @Body TravellerDocuments travellerDocuments);

    /**
     * The route text is sent exactly as written, including the capital L in HoteLId.
     */
    @GET("Travellers/GetTravellerHoteLId/{HotelId}")
    Call<ArrayList<Traveller>>
    getTravellerByHotelId(@Header("Authorization") String Authorization,
                          @Path("HotelId") int HotelId);

    /**
     * The phone number travels as a path segment, so Retrofit percent-encodes reserved characters
     * in it and rejects null.
     */
    @GET("Travellers/GetTravellerByPhoneNumber/{PhoneNumber}")
    Call<ArrayList<Traveller>> getTravellerByPhone(@Header("Authorization") String Authorization,
                                                          @Path("PhoneNumber") String PhoneNumber);

    /**
     * Calls a RoomBookings route rather than a Travellers one, and returns Bookings1 lists like
     * the check-in queries in RoomBookingsApi.
     */
    @GET("RoomBookings/GetAllRoomBookingsByTravellerId/{TravellerId}")
    Call<ArrayList<Bookings1>>
     getBookingsByTravellerId(@Header("Authorization") String Authorization,
                                   @Path("TravellerId") int TravellerId);


}
