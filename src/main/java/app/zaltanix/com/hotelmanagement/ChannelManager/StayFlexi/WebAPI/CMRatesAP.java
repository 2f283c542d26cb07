/*
 * Declares Retrofit calls for reading and posting room rates. Each path is relative to the base
 * URL of whichever Retrofit instance creates this interface, and the API key travels in the
 * X-SF-API-KEY header.
 */
package app.zaltanix.com.hotelmanagement.ChannelManager.StayFlexi.WebAPI;

import app.zaltanix.com.hotelmanagement.ChannelManager.StayFlexi.Model.RoomCount.Root;
import app.zaltanix.com.hotelmanagement.ChannelManager.StayFlexi.Model.RoomRates.RequestRoomRates;
import app.zaltanix.com.hotelmanagement.ChannelManager.StayFlexi.Model.RoomRates.RoomRates;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CMRatesAP {
    @POST("getroomrates")
    Call<RoomRates> getPrices(@Query("pmsId") int pmsId,@Query("hotelId") int hotleIs,
                              @Query("roomTypeId")int roomTypeId,@Query("ratePlanId") int ratePlanId,
                              @Query("fromDate")String fromDate,@Query("toDate")String toDate,
                              @Header("X-SF-API-KEY")String accesKey);
    /**
     * Sends the whole list as a single request body, so several rate updates go out in one call.
     * The reply is parsed as Root.
     */
    @POST("rates/")
    Call<Root> updatePrices(@Query("pmsId") int pmsId, @Query("hotelId") int hotleIs,
                            @Body ArrayList<RequestRoomRates> data,
                            @Header("X-SF-API-KEY") String accesKey);
}
