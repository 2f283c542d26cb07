/*
 * Lists a hotel's room categories by hotel id, creates one, and updates one by id, with the
 * Authorization header value supplied by each caller.
 */
package app.zaltanix.com.hotelmanagement.WebApi;

import app.zaltanix.com.hotelmanagement.model.RoomCategories;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface RoomCategoryAPI {

    @GET("RoomCategories/GetRoomCategoriesByHotelId/{HotelId}")
    Call<ArrayList<RoomCategories>>
    getCategories(@Header("Authorization") String Authorization,
                  @Path("HotelId") int hotelId);



    /**
     * Sends exactly the same GET as getCategories, with the same path and header, so both return
     * the same list for a given hotel id.
     */
    @GET("RoomCategories/GetRoomCategoriesByHotelId/{HotelId}")
    Call<ArrayList<RoomCategories>>
   getCategoriesByHotelId(@Header("Authorization") String Authorization,
                          @Path("HotelId") int hotelId);



    @POST("RoomCategories/AddRoomCategories")
    Call<RoomCategories>
    addRoomCategory(@Header("Authorization") String Authorization,
                    @Body RoomCategories roomCategories);

    /**
     * Unlike the other update methods here, the body comes before the id; Retrofit maps arguments
     * by annotation, so this order matters only to callers.
     */
    @PUT("RoomCategories/UpdateRoomCategories/{id}")
    Call<RoomCategories> updateRoomCategory(@Header("Authorization") String Authorization,
                                            @Body RoomCategories roomCategories,
                                            @Path("id") int id);
}
