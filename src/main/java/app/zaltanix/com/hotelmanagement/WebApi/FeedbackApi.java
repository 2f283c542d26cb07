/*
 * Posts hotel feedback and customer feedback to two separate endpoints using the same FeedBack
 * body type, and reads a booking's customer feedback by its id.
 */
package app.zaltanix.com.hotelmanagement.WebApi;

import app.zaltanix.com.hotelmanagement.model.FeedBack;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface FeedbackApi
{
    @POST("HotelFeedbacks")
    Call<FeedBack> postHotelFeedback(@Header("Authorization") String token, @Body FeedBack feedBack);

    @POST("CustomerFeedBacks")
    Call<FeedBack> postCustomerFeedback(@Header("Authorization") String token, @Body FeedBack feedBack);

    /**
     * The booking id goes in the path of a RoomBooking route, and the reply is a list of FeedBack
     * entries.
     */
    @GET("RoomBooking/GetCustomerFeedBackByBookingId/{BookingId}")
    Call<ArrayList<FeedBack>> getCustomerFeedBack(@Header("Authorization") String token, @Path("BookingId") int id);

}
