/*
 * Declares Retrofit calls to fetch and update a profile by id.
 */
package app.zaltanix.com.hotelmanagement.WebApi;

import app.zaltanix.com.hotelmanagement.model.Profile1;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface ProfileApi {
    /**
     * Here the Authorization header comes last; Retrofit matches parameters by annotation, so the
     * order only changes how callers pass arguments.
     */
    @GET("Profiles/{id}")
    Call<Profile1> getAllProfile(@Path("id") int id, @Header("Authorization") String key );

    @PUT("Profiles/{id}")
    Call<Profile1> updateProfile(@Path("id") int id, @Body Profile1 profile, @Header("Authorization") String key);
}
