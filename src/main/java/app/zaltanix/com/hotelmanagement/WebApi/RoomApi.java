/*
 * Reads, updates and deletes one room by numeric id through Retrofit; each method returns an
 * unsent Call that runs only when executed or enqueued, and only once.
 */
package app.zaltanix.com.hotelmanagement.WebApi;

import app.zaltanix.com.hotelmanagement.model.Rooms;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface RoomApi {

    @GET("Rooms/{id}")
    Call<Rooms> getRoom(@Header("Authorization") String Authorization,
                        @Path("id") int id);


    /**
     * The id in the path picks the room, while the Rooms body is serialized by the converter set
     * on the Retrofit instance.
     */
    @PUT("Rooms/UpdateRooms/{id}")
    Call<Rooms>
    updateRoom(@Header("Authorization") String Authorization,
               @Path("id") int id,
               @Body Rooms rooms);

    @DELETE("Rooms/DeleteRooms/{id}")
    Call<Rooms>
    deleteRoom(@Header("Authorization") String Authorization,
               @Path("id") int roomId);

}
