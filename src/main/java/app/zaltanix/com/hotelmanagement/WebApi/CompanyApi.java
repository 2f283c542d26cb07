/*
 * Creates, deletes, lists by hotel and updates companies through Retrofit calls that each carry
 * the caller's token, with ids placed in the URL path.
 */
package app.zaltanix.com.hotelmanagement.WebApi;

import app.zaltanix.com.hotelmanagement.model.Company;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface CompanyApi
{
    @POST("Companies")
    Call<Company> postCompany(@Header("Authorization") String token, @Body Company company);

    /**
     * The DELETE sends no body, only the id in the path, yet its reply is still declared as a
     * Company.
     */
    @DELETE("Companies/{id}")
    Call<Company> deleteCompany(@Header("Authorization") String token, @Path("id") int id);

    @GET("Companies/GetCompaniesByHotelId/{HotelId}")
    Call<ArrayList<Company>> getCompaniesByHotelId(@Header("Authorization") String token, @Path("HotelId") int hotelId );

    /**
     * Unlike postCompany, the update reply is declared as a String rather than a Company object.
     */
    @PUT("Companies/{id}")
    Call<String> updateCompany(@Header("Authorization") String token, @Path("id") int id, @Body Company company);
}
