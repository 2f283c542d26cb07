/*
 * Declares Retrofit calls that create, read and update room inventories and rate inventories. Room
 * inventories use ManageRoomInventoryStringDate in both request and response, and rate inventories
 * use ManageRatesInventoriesDTO1. Creation posts the whole model, while updates put it to the id
 * given in the path.
 */
package app.zaltanix.com.hotelmanagement.WebApi;

import app.zaltanix.com.hotelmanagement.model.ManageRatesInventoriesDTO1;
import app.zaltanix.com.hotelmanagement.model.ManageRoomInventoryStringDate;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface IInventories {

    @POST("ManageRoomInventories")
    Call<ManageRoomInventoryStringDate> postRoomInventories(@Header("Authorization") String uuid, @Body ManageRoomInventoryStringDate managRoomInventory);

    @POST("ManageRateInventories")
    Call<ManageRatesInventoriesDTO1> postRateInventories(@Header("Authorization") String access_token, @Body ManageRatesInventoriesDTO1 managRateInventory);

    /**
     * Only room inventories can be fetched by id in this interface; there is no matching read for
     * rate inventories.
     */
    @GET("ManageRoomInventories/{ManageRoomInventoryId}")
        Call<ManageRoomInventoryStringDate> fetchRoomInventoriesById(@Header("Authorization") String uuid ,@Path("ManageRoomInventoryId")int manageRoomInventoryId);
    /**
     * The path id names the rate inventory to replace, and the body holds its new values.
     */
    @PUT("ManageRateInventories/{ManageRateInventoryId}")
    Call<ManageRatesInventoriesDTO1> updateRateInventories(@Header("Authorization") String uuid, @Path("ManageRateInventoryId") int id , @Body ManageRatesInventoriesDTO1 checkoutDTO );
    /**
     * The path id names the room inventory to replace, and the response is parsed back into the
     * same model.
     */
    @PUT("ManageRoomInventories/{ManageRoomInventoryId}")
    Call<ManageRoomInventoryStringDate> updateRoomInventories(@Header("Authorization") String uuid, @Path("ManageRoomInventoryId") int id , @Body ManageRoomInventoryStringDate manageRoomInventoryStringDate);
}
