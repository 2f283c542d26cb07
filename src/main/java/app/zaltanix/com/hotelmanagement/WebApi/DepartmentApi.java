/*
 * Creates a restaurant department by POSTing a Departments body with the caller's token and
 * returns the reply as a Call of Departments.
 */
package app.zaltanix.com.hotelmanagement.WebApi;

import app.zaltanix.com.hotelmanagement.model.Departments;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface DepartmentApi
{
    @POST("RestaurantDepartments")
    Call<Departments> addDepartment( @Header("Authorization") String token,@Body Departments departments);
}
