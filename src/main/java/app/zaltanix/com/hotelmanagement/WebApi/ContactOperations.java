/*
 * Adds and updates contacts and lists a hotel's contacts over Retrofit, putting the token in the
 * Authorization header and contact or hotel ids in the path.
 */
package app.zaltanix.com.hotelmanagement.WebApi;

import app.zaltanix.com.hotelmanagement.model.ContactDetails;
import app.zaltanix.com.hotelmanagement.model.HotelContacts;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface ContactOperations {

    @POST("Contacts/AddContacts")
    Call<ContactDetails> addContact(
             @Header("Authorization") String token, @Body ContactDetails contactdata);

    @PUT("Contacts/UpdateContacts/{id}")
    Call<ContactDetails> updateContact(
            @Header("Authorization") String token, @Path("id") int contactId, @Body ContactDetails contactdata);

    /**
     * Targets the same PUT Contacts/UpdateContacts/{id} route as updateContact, but serializes a
     * HotelContacts body and decodes the reply as HotelContacts, so callers pick the method that
     * matches the model they hold.
     */
    @PUT("Contacts/UpdateContacts/{id}")
    Call<HotelContacts> updateContactHotel(
            @Header("Authorization") String token, @Path("id") int contactId, @Body HotelContacts contactdata);

    /**
     * This lookup sits under the Hotels route and is keyed by hotel id, yet it returns
     * ContactDetails items.
     */
    @GET("Hotels/GetContactsByHotelId/{HotelId}")
    Call<ArrayList<ContactDetails>> getContactByHotelId(
            @Header("Authorization") String token, @Path("HotelId") int id);
}
