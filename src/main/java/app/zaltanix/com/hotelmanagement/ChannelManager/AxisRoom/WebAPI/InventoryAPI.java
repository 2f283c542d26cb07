/*
 * Retrofit interface for three POST calls, each taking its request object as a JSON body. The
 * otaAvailability and inventory calls resolve against the Retrofit base URL with no extra headers.
 * The hotel-availability call also sends the given token as the Authorization header and decodes a
 * JSON array into an ArrayList.
 */
package app.zaltanix.com.hotelmanagement.ChannelManager.AxisRoom.WebAPI;

import app.zaltanix.com.hotelmanagement.ChannelManager.AxisRoom.Model.InventoryAndRateBulk;
import app.zaltanix.com.hotelmanagement.ChannelManager.AxisRoom.Model.OTAInventoryAvailable;
import app.zaltanix.com.hotelmanagement.ChannelManager.AxisRoom.Model.ResponseModel;
import app.zaltanix.com.hotelmanagement.ChannelManager.AxisRoom.Model.ResponseOTAAvailable;
import app.zaltanix.com.hotelmanagement.model.AvailabiltyCheckPostData;
import app.zaltanix.com.hotelmanagement.model.AvailablityResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface InventoryAPI {

    @POST("otaAvailability")
    Call<ResponseOTAAvailable> getAvailablity(@Body OTAInventoryAvailable otaAvailable);

    /**
     * The token is sent exactly as passed, so any scheme prefix must already be part of the
     * string.
     */
    @POST("Agent/GetAvailabilityOfCategoryBetweenDatesOfParticularHotel")
    Call<ArrayList<AvailablityResponse>> getAvailablityofHotel(@Header("Authorization") String token, @Body AvailabiltyCheckPostData availablityCheckPostData);




    @POST("inventory")
    Call<ResponseModel> postinventory(@Body InventoryAndRateBulk inventoryRate);
}
