/*
 * Read-only Retrofit calls for one hotel, each taking the Authorization header value and the hotel
 * id as a path segment. getHotelByHotelId uses the same Hotels/{id} endpoint as HotelOperations.
 */
package app.zaltanix.com.hotelmanagement.WebApi;

import app.zaltanix.com.hotelmanagement.model.HotelDetails;
import app.zaltanix.com.hotelmanagement.model.Maps;
import app.zaltanix.com.hotelmanagement.model.RoomCategories;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

/**
 * One hotel's record, its room categories and its map entries.
 */
public interface HotelsDetailsAPI {

    @GET("Hotels/{id}")
    Call<HotelDetails> getHotelByHotelId(@Header("Authorization") String Authorization,
                                         @Path("id") int hotelId);

    /**
     * Returns all room categories of the hotel in one list; hotel 8 gives
     * RoomCategories/GetRoomCategoriesByHotelId/8.
     */
    @GET("RoomCategories/GetRoomCategoriesByHotelId/{HotelId}")
    Call<ArrayList<RoomCategories>> getCategoriesByHotelId(@Header("Authorization") String Authorization,
                                                           @Path("HotelId") int hotelId);

    @GET("Maps/GetMapsByHotelId/{HotelId}")
    Call<ArrayList<Maps>> getHotelMapByHotelId(@Header("Authorization") String Authorization,
                                               @Path("HotelId") int hotelId);
}
