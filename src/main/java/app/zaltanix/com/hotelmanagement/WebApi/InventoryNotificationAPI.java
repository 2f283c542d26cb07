/*
 * Declares Retrofit calls that post one inventory notification log entry and fetch all entries for
 * a hotel as a list; both send the Authorization header.
 */
package app.zaltanix.com.hotelmanagement.WebApi;

import app.zaltanix.com.hotelmanagement.model.InventoryNotificationMangaers;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface InventoryNotificationAPI {
    /**
     * The body is serialized by the Retrofit converter, and the server's response is parsed into
     * the same model.
     */
    @POST("InventoryNotificationManagers")
    Call<InventoryNotificationMangaers> postLogs(@Header("Authorization") String uuid, @Body InventoryNotificationMangaers inventoryNotificationMangaers);
    /**
     * The hotel id is placed in the path.
     */
    @GET("InventoryNotificationManagers/GetInventoryNotificationManagerByHotelId/{HotelId}")
    Call<ArrayList<InventoryNotificationMangaers>> fetchLogs(@Header("Authorization") String authoKey, @Path("HotelId") int hotelId);
}
