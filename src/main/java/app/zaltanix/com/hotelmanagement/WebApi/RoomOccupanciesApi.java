/*
 * Creates, reads, updates and deletes single room occupancy records; every method but creation
 * keys the record by numeric id in the path, while creation posts the whole model.
 */
package app.zaltanix.com.hotelmanagement.WebApi;

import app.zaltanix.com.hotelmanagement.model.RoomOccupancy;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface RoomOccupanciesApi {

    /**
     * The response body is converted into a new RoomOccupancy, separate from the object passed in.
     */
    @POST("RoomOccupancies/AddRoomOccupancies")
        Call<RoomOccupancy> postRoomOccupency
            (@Header("Authorization")String Authorization,
             @Body RoomOccupancy occupanciesModel);

    /**
     * Sent with the id in the path and the model as body.
     */
    @PUT("RoomOccupancies/UpdateRoomOccupancies/{id}")
    Call<RoomOccupancy> updateRoomOccupency
            (@Header("Authorization")String Authorization,
             @Path("id")int RoomOcuncyId,
             @Body RoomOccupancy occupanciesModel);

    @DELETE("RoomOccupancies/DeleteRoomOccupancies/{id}")
    Call<RoomOccupancy> deleteRoomOccupency
            (@Header("Authorization")String Authorization,
             @Path("id")int RoomOcuncyId);

    /**
     * Its route has no action segment, unlike the add, update and delete routes above.
     */
    @GET("RoomOccupancies/{id}")
    Call<RoomOccupancy>getRoomOccupancyById
            (@Header("Authorization")String Authorization,
             @Path("id")int RoomOcuncyId);

}
