/*
 * Fetches the image records of one hotel with a single authorized GET, placing the hotel id in the
 * URL path and returning the images as a list.
 */
package app.zaltanix.com.hotelmanagement.WebApi;

import app.zaltanix.com.hotelmanagement.model.HotelImage;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

public interface HotelImagesAPI {

    @GET("Hotels/GetHotelImagesByHotelId/{HotelId}")
    Call<ArrayList<HotelImage>> getHotelImages(
            @Header("Authorization") String token, @Path("HotelId") int hotelId);
}
