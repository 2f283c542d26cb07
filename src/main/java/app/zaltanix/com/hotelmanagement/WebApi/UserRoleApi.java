/*
 * Fetches one user role by numeric id, sending the caller's Authorization value as a header; the
 * Call runs only when executed or enqueued.
 */
package app.zaltanix.com.hotelmanagement.WebApi;

import app.zaltanix.com.hotelmanagement.model.UserRole;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

public interface UserRoleApi {

    @GET("UserRoles/{id}")
    Call<UserRole> apiGetRolesById(@Header("Authorization") String Authorization,
                                   @Path("id") int id);

}
