/*
 * Declares Retrofit calls to read, add and update a hotel's detailed contact entries, each sending
 * the caller's Authorization header value.
 */
package app.zaltanix.com.hotelmanagement.WebApi;

import app.zaltanix.com.hotelmanagement.model.ContactInfo;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface IDetaildContacts {


    /**
     * Contacts are read through the Hotels resource by hotel id and come back as a list, while
     * adding and updating go through the DetailedContacts resource.
     */
    @GET("Hotels/GetDetailedContactsByHotelId/{HotelId}")
    Call<ArrayList<ContactInfo>>fetchDetailedContact(@Header("Authorization") String uuid, @Path("HotelId") int id);

    @POST("DetailedContacts/AddDetailedContact")
    Call<ContactInfo> postDetailedContact(@Header("Authorization") String uuid, @Body ContactInfo hotelDetailsInfo);

    /**
     * The path id selects which entry to change, and the body carries its new values.
     */
    @PUT("DetailedContacts/UpdateDetailedContact/{DetailedContactId}")
    Call<ContactInfo> updateContactDetails(@Header("Authorization") String uuid, @Path("DetailedContactId") int id, @Body ContactInfo contactInfo);


}
