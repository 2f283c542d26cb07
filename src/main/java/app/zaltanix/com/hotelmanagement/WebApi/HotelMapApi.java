/*
 * Adds, looks up by hotel and deletes hotel-to-device mappings through Retrofit. None of the three
 * methods takes a token parameter, so this interface sets no Authorization header.
 */
package app.zaltanix.com.hotelmanagement.WebApi;

import app.zaltanix.com.hotelmanagement.model.HotelMap;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface HotelMapApi
{
    @POST("HotelDeviceMappings")
    Call<HotelMap> addHotelMap(@Body HotelMap hotelMap);

    @GET("HotelDeviceMapping/GetDeviceIDByHotelId/{HotelId}")
    Call<ArrayList<HotelMap>> getMappingId(@Path("HotelId") int hotelId);

    /**
     * Deletes by the mapping's own id, not by the hotel id that getMappingId uses.
     */
    @DELETE("HotelDeviceMappings/{id}")
    Call<HotelMap> deleteHotelMap( @Path("id") int id);
}
