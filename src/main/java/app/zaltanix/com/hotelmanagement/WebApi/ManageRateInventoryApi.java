/*
 * Declares one Retrofit call that puts a RateInventory to RateInventories/{id}, where the id is
 * the int argument, and sends the caller's Authorization header.
 */
package app.zaltanix.com.hotelmanagement.WebApi;

import app.zaltanix.com.hotelmanagement.model.RateInventory;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface ManageRateInventoryApi {

    @PUT("RateInventories/{id}")
    Call<RateInventory> updateRateInventory(@Header("Authorization") String authorization, @Path("id") int ManageRateInventoryId ,@Body RateInventory manageRateInventory);
}
