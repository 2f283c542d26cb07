/*
 * Lists, adds and updates bed types through three Retrofit calls, each sending the caller's token
 * in the Authorization header.
 */
package app.zaltanix.com.hotelmanagement.WebApi;

import app.zaltanix.com.hotelmanagement.model.BedType;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface ExtraBedApi
{
    @GET("BedTypes")
    Call<ArrayList<BedType>> getBedType( @Header("Authorization") String token);
    @POST("BedTypes/AddBedTypes")
    Call<BedType> addBedType( @Header("Authorization") String token,@Body BedType bedType);

    /**
     * The id in the path picks the bed type to update, while the full BedType goes in the body.
     */
    @PUT("BedTypes/UpdateBedTypes/{id}")
    Call<BedType> updateBedType( @Header("Authorization") String token, @Path("id") int id, @Body BedType bedType1);
}
