/*
 * Declares a single Retrofit call that posts a RatePlans body to RatePlan/AddRatePlan with the
 * caller's Authorization header.
 */
package app.zaltanix.com.hotelmanagement.WebApi;

import app.zaltanix.com.hotelmanagement.model.RatePlans;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface RatePlaneApi {
    @POST("RatePlan/AddRatePlan")
    Call<RatePlans> addRatePlane(@Header("Authorization") String uuid, @Body RatePlans ratePlans);
}
