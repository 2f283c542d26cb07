/*
 * Declares Retrofit calls to add a hotel policy, list a hotel's policies through the Hotels
 * resource, and update one policy by id.
 */
package app.zaltanix.com.hotelmanagement.WebApi;

import app.zaltanix.com.hotelmanagement.model.Policy;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface PolicyOperations {
    @POST("Policies/AddPolicy")
    Call<Policy> addPolicy(@Header("Authorization") String uuid, @Body Policy policy);
    @GET("Hotels/GetPoliciesByHotelId/{HotelId}")
    Call<ArrayList<Policy>> getPolicyByHotelId(@Header("Authorization") String uuid, @Path("HotelId") int id);
    /**
     * The policy id goes into the path, and the body holds the new values.
     */
    @PUT("Policies/UpdatePolicy/{id}")
    Call<Policy> updatePolicy(@Header("Authorization") String uuid, @Path("id") int policyId, @Body Policy policy);
}
