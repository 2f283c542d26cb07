/*
 * Asks the server to send notifications, with the recipients carried in the FireBaseModel body.
 * The three methods differ only in their route, which targets devices by traveller id, traveller
 * agents by agent id, or devices by profile id.
 */
package app.zaltanix.com.hotelmanagement.WebApi;

import app.zaltanix.com.hotelmanagement.model.FireBaseModel;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface FireBaseApi
{

    /**
     * Each of these calls returns the server's reply as a list of strings.
     */
    @POST("Calculation/SendNotificationForMultipleDeviceByTravellerId")
    Call<ArrayList<String>> send(@Header("Authorization") String token, @Body FireBaseModel fireBaseModel);

    @POST("Calculation/SendNotificationForMultipleTravellerAgentByTravellerAgentId")
    Call<ArrayList<String>> sendAgent(@Header("Authorization") String token, @Body FireBaseModel fireBaseModel);

    @POST("Calculation/SendNotificationForMultipleDeviceByProfileId")
    Call<ArrayList<String>> sendProfile(@Header("Authorization") String token, @Body FireBaseModel fireBaseModel);

}
