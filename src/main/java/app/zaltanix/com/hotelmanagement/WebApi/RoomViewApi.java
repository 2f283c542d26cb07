/*
 * Works with room views: one unfiltered GET returns the whole list, while add, update and delete
 * act on single views, with update and delete keyed by id.
 */
package app.zaltanix.com.hotelmanagement.WebApi;

import app.zaltanix.com.hotelmanagement.model.RoomView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface RoomViewApi {

    /**
     * Takes no hotel id or other filter, so the list holds whatever the server returns for this
     * route.
     */
    @GET("RoomViews")
    Call<ArrayList<RoomView>>
    getRoomViews (@Header("Authorization") String Authorization);

    /**
     * Posts the view as the request body, with no id in the path.
     */
    @POST("RoomViews/AddRoomViews")
    Call<RoomView>
    postRoomView(@Header("Authorization")String Authorization,
                 @Body RoomView view);

    /**
     * The int fills {id}.
     */
    @PUT("RoomViews/UpdateRoomView/{id}")
    Call<RoomView>
    updateRoomView(@Header("Authorization")String Authorization,
                   @Path("id")int RoomViewId,
                   @Body RoomView view);

    /**
     * Sent with no body.
     */
    @DELETE("RoomViews/DeleteRoomViews/{id}")
    Call<RoomView>
            deleteRoomView(@Header("Authorization")String Authorization,
                           @Path("id")int RoomViewId);


}
