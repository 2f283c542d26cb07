/*
 * Declares Retrofit calls to save a notification, list the booking notifications for one hotel,
 * and list notifications with no filter; each is authorised through the Authorization header.
 */
package app.zaltanix.com.hotelmanagement.WebApi;

import app.zaltanix.com.hotelmanagement.model.BookingNotificationManager;
import app.zaltanix.com.hotelmanagement.model.NotificationManager;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface NotificationManagerApi {
    @POST("NotificationManagers")
    Call<NotificationManager> saveNotification(@Header("Authorization") String uuid, @Body NotificationManager notificationManager);
    /**
     * Booking notifications come from a separate BookingsNotificationManagers resource and parse
     * into BookingNotificationManager, not NotificationManager.
     */
    @GET("BookingsNotificationManagers/GetBookingNMByHotelId/{HotelId}")
    Call<ArrayList<BookingNotificationManager>> getBookingNotification(@Header("Authorization") String authkey,@Path("HotelId") int id);

    @GET("NotificationManagers")
    Call<ArrayList<NotificationManager>> getNotification(@Header("Authorization") String authkey);
}
