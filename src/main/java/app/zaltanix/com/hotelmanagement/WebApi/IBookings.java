/*
 * Declares the Retrofit endpoints for travellers, room bookings and traveller documents. Retrofit
 * turns each method into an HTTP call against the base URL it was built with, and the first String
 * argument is always sent as the Authorization header. A traveller can be looked up by phone
 * number, which comes back as a list, or by numeric id, which comes back as one record.
 */
package app.zaltanix.com.hotelmanagement.WebApi;

import app.zaltanix.com.hotelmanagement.model.Bookings1;
import app.zaltanix.com.hotelmanagement.model.Traveller;
import app.zaltanix.com.hotelmanagement.model.TravellerDocuments;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface IBookings {


    @POST("Travellers")
    Call<Traveller> addTraveler(@Header("Authorization") String uuid,@Body Traveller traveller);


    /**
     * The phone number goes into the path as text, and Retrofit URL-encodes it by default, so
     * characters such as a leading plus sign are escaped.
     */
    @GET("Travellers/GetTravellerByPhoneNumber/{PhoneNumber}")
    Call<ArrayList<Traveller>> fetchTravelerByPhone(@Header("Authorization") String authorization,
                                                    @Path("PhoneNumber") String phoneNumber);

    @GET("Travellers/{id}")
    Call<Traveller> fetchTravelerById(@Header("Authorization") String authorization,
                                   @Path("id") int id);





    @POST("RoomBookings")
    Call<Bookings1> postBooking(@Header("Authorization") String accessToken, @Body Bookings1 booking1);
    /**
     * Deletion carries no body; the booking id in the path alone selects the record.
     */
    @DELETE("RoomBookings/{id}")
    Call<Bookings1> deleteBooking(@Header("Authorization") String uuid, @Path("id") int id);

    @GET("TravellerDocuments/GetTravellerDocumentByTravellerId/{TravellerId}")
    Call<ArrayList<TravellerDocuments>> getTravellerDocument(@Header("Authorization") String authKey, @Path("TravellerId")int travellerID);



}
