/*
 * Lists hotel image records by hotel id, posts a new HotelImage as a converted request body, and
 * updates one by id.
 */
package app.zaltanix.com.hotelmanagement.WebApi;

import app.zaltanix.com.hotelmanagement.model.HotelImage;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface UploadHotelImagesApi {

    /**
     * Its route sits under Hotels, not under HotelImages, which the post and put use.
     */
    @GET("Hotels/GetHotelImagesByHotelId/{HotelId}")
    Call<ArrayList<HotelImage>>
    getHotelImages(@Header("Authorization") String Authorization,
                                            @Path("HotelId") int HotelId);

    @POST("HotelImages")
    Call<HotelImage>
    uploadImages(@Header("Authorization") String Authorization,
                 @Body HotelImage hotelImage);

    @PUT("HotelImages/{id}")
    Call<HotelImage>
    updateImages(@Header("Authorization") String Authorization,
                                                @Path("id") int id,
                                                @Body HotelImage hotelImage);

}
