/*
 * Declares Retrofit calls for room inventory and OTA bookings. Most of them carry pmsId and
 * hotelId as query parameters and the key in the X-SF-API-KEY header. getAvailablityofHotel
 * differs: it sends an Authorization header and a JSON body. A returned Call does nothing until it
 * is executed or enqueued, and each Call can run only once.
 */
package app.zaltanix.com.hotelmanagement.ChannelManager.StayFlexi.WebAPI;

import app.zaltanix.com.hotelmanagement.ChannelManager.StayFlexi.Model.RoomCount.RequestForRoomCount;
import app.zaltanix.com.hotelmanagement.ChannelManager.StayFlexi.Model.RoomCount.RoomCount;
import app.zaltanix.com.hotelmanagement.ChannelManager.StayFlexi.Model.RoomCount.Root;
import app.zaltanix.com.hotelmanagement.model.AvailabiltyCheckPostData;
import app.zaltanix.com.hotelmanagement.model.AvailablityResponse;
import app.zaltanix.com.hotelmanagement.model.OTABookingDetails.BookingDetails;
import app.zaltanix.com.hotelmanagement.model.OTABookingList.OTABookingList;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface InventoryAPI {

    /**
     * Sends daysIncluded as a single query string rather than as a body. Retrofit leaves out a
     * query parameter whose value is null.
     */
    @POST("inventory")
    Call<RoomCount> postinventory(@Query("pmsId") int pmsId, @Query("hotelId") int hotleIs,
                                  @Query("daysIncluded") String daysincluded,
                                  @Header("X-SF-API-KEY") String accesskey);

    @GET("getroomcount")
    Call<RoomCount> getAvailablity(@Query("pmsId") int pmsId, @Query("hotelId") int hotleIs,
                                   @Query("roomTypeId") int roomTypeId,@Query("fromDate") String fromDate,
                                   @Query("toDate") String toDate,@Header("X-SF-API-KEY") String accesskey);

    @POST("Agent/GetAvailabilityOfCategoryBetweenDatesOfParticularHotel")
    Call<ArrayList<AvailablityResponse>> getAvailablityofHotel(@Header("Authorization") String accesskey,
                                                               @Body AvailabiltyCheckPostData data);

    /**
     * Posts the whole list of RequestForRoomCount as the body and parses the reply as Root. Like
     * getroomcount and getroomcount/ below, inventory and inventory/ are different request URLs,
     * so which method is called decides the exact path sent.
     */
    @POST("inventory/")
    Call<Root> postinventorys(@Query("pmsId") int pmsId, @Query("hotelId") int hotleIs,
                              @Body List<RequestForRoomCount> data,
                              @Header("X-SF-API-KEY") String accesskey);
    @GET("getroomcount/")
    Call<RoomCount> getAvailablitys(@Query("pmsId") int pmsId, @Query("hotelId") int hotleIs,
                                   @Query("roomTypeId") int roomTypeId,@Query("fromDate") String fromDate,
                                   @Query("toDate") String toDate,@Header("X-SF-API-KEY") String accesskey);

    @GET("bookinglist")
    Call<ArrayList<OTABookingList>> getOTABookingsByHotelId(@Query("pmsId") int pmsId,
                                                            @Query("hotelId") int hotelId,
                                                            @Header("X-SF-API-KEY") String accesskey);

    /**
     * A POST whose only inputs are query parameters and the header. bookingId is a String, unlike
     * the int ids used elsewhere.
     */
    @POST("bookingdetail/")
    Call<BookingDetails> getOTABookingDetails(@Query("pmsId") int pmsId, @Query("hotelId") int hotelId,
                                              @Query("bookingId") String bookingId,
                                              @Header("X-SF-API-KEY") String accesskey);
}
