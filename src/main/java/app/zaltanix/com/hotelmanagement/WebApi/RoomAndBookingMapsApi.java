/*
 * Declares one Retrofit call that lists the room-and-booking map entries for a room id, parses
 * them into RoomAndBookingModel, and sends the caller's Authorization header.
 */
package app.zaltanix.com.hotelmanagement.WebApi;

import app.zaltanix.com.hotelmanagement.model.RoomAndBookingModel;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

public interface RoomAndBookingMapsApi {
    @GET("RoomAndBookingMaps/GetRoomAndBookingsMapByRoomId/{RoomId}")
    Call<ArrayList<RoomAndBookingModel>> getRoomAndBookingByRoomId(@Header("Authorization") String uuid, @Path("RoomId") int id);
}
