/*
 * Declares one Retrofit call that puts a RoomInventory to RoomInventories/{id}, where the id is
 * the int argument, and sends the caller's Authorization header value.
 */
package app.zaltanix.com.hotelmanagement.WebApi;

import app.zaltanix.com.hotelmanagement.model.RoomInventory;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface ManageRoomInventoryApi {

    @PUT("RoomInventories/{id}")
    Call<RoomInventory> updateRoomInventory(@Header("Authorization") String authorization,  @Path("id") int ManageRoomInventoryId, @Body RoomInventory manageRoomInventory);
}
