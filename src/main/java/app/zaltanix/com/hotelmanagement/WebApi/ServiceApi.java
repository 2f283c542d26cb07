/*
 * Lists the services for a booking by booking number, then adds, updates and deletes single
 * services by numeric id under the services route.
 */
package app.zaltanix.com.hotelmanagement.WebApi;

import app.zaltanix.com.hotelmanagement.model.Service;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface ServiceApi {

    /**
     * The booking number is a String path value, so Retrofit percent-encodes reserved characters
     * and throws if it is null.
     */
    @GET("services/GetServicesByBookingNumber/{BookingNumber}")
    Call<ArrayList<Service>> getServicesByBookingNum(@Header("Authorization") String Authorization,
                                                     @Path("BookingNumber") String BookingNumber);

    @POST("services")
    Call<Service> addService(@Header("Authorization") String Authorization, @Body Service service);

    @PUT("services/{id}")
    Call<Service> updateService(@Header("Authorization") String Authorization, @Path("id") int id,
                                @Body Service service);

    @DELETE("services/{id}")
    Call<Service> deleteService(@Header("Authorization") String Authorization, @Path("id") int id);

}
