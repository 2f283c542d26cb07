/*
 * Declares a single Retrofit call that posts a LogoutModel to the FrontOfficeUserReports resource
 * with the caller's Authorization header.
 */
package app.zaltanix.com.hotelmanagement.WebApi;

import app.zaltanix.com.hotelmanagement.model.LogoutModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface LogoutAPI {
    @POST("FrontOfficeUserReports")
    Call<LogoutModel> postLogout(@Header("Authorization") String uuid, @Body LogoutModel logoutModel);
}
