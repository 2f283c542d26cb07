/*
 * Declares the Retrofit endpoints for profiles, hotels, room categories, rooms, documents, maps
 * and bank details, each path resolved against the base URL of the Retrofit instance that creates
 * the service. Every method sends the caller's token as the Authorization header, so a token has
 * to be at hand before any request. Calling a method only builds a Call: nothing is sent until
 * execute() or enqueue() runs, and each Call runs once, so a retry needs clone(). Replies are
 * turned into the model types by the instance's converter, except that ResponseBody is handed back
 * raw.
 */
package app.zaltanix.com.hotelmanagement.login;

import app.zaltanix.com.hotelmanagement.model.BankDetails;
import app.zaltanix.com.hotelmanagement.model.City;
import app.zaltanix.com.hotelmanagement.model.Document1;
import app.zaltanix.com.hotelmanagement.model.HotelDetails;
import app.zaltanix.com.hotelmanagement.model.HotelDocuments;
import app.zaltanix.com.hotelmanagement.model.Maps;
import app.zaltanix.com.hotelmanagement.model.Profile;
import app.zaltanix.com.hotelmanagement.model.Profile1;
import app.zaltanix.com.hotelmanagement.model.RatePlans;
import app.zaltanix.com.hotelmanagement.model.ReferCodeModel;
import app.zaltanix.com.hotelmanagement.model.RoomCategories;
import app.zaltanix.com.hotelmanagement.model.Rooms;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface IRegistrasionService {

    /**
     * Posts the Document1 as the body and returns the raw ResponseBody, which the caller has to
     * read or close so the connection is released.
     */
    @POST ("Documents/AddDocument")
    Call<ResponseBody> uploadDocuments(@Header("Authorization") String token,@Body Document1 document);

    @GET ("Cities")
    Call<ArrayList<City>> fetchCities(@Header("Authorization") String token);

    /**
     * The hotelId is written into {id}, so hotel 42 is fetched from Hotels/42.
     */
    @GET ("Hotels/{id}")
    Call<HotelDetails> getHotelById(@Header("Authorization") String token,@Path("id") int hotelId );

    @POST ("BankDetails/AddBankDetails")
    Call<BankDetails> addBankDetails(@Header("Authorization") String token,@Body BankDetails bankDetails);

    @POST ("Maps/AddMaps")
    Call<Maps> addMaps(@Header("Authorization") String token,@Body Maps maps);

    /**
     * Only the hotel id in the path is sent, as RatePlanByHotelId/{HotelId}, with no request body;
     * the reply is read as a list of RatePlans.
     */
    @POST ("RatePlanByHotelId/{HotelId}")
    Call<ArrayList<RatePlans>> getRatePlanByHotelId(@Header("Authorization") String token,@Path("HotelId") int hotelId);

    @GET ("Profiles/{id}")
    Call<Profile1> getProfile(@Header("Authorization") String token,@Path("id") int pid);

    /**
     * The user name is URL-encoded into the path, so a space or slash in it is escaped instead of
     * splitting the path; the reply is read as a single String.
     */
    @GET ("Profiles/GetProfileByName/{UserName}")
    Call<String> getProfileByUserName(@Header("Authorization") String token,@Path("UserName") String name);

    /**
     * The lookup key travels in the Profile1 body rather than the URL, so only the fields the
     * endpoint reads need to be filled in.
     */
    @POST ("Profiles/GetProfileByEmail")
    Call<String> getProfileByEmail(@Header("Authorization") String token, @Body Profile1 profile1);

    @POST ("Profiles/GetProfileByPhone")
    Call<ArrayList<Profile1>> getProfileByPhone(@Header("Authorization") String token, @Body Profile1 profile1);

    /**
     * A non-2xx reply does not throw: it comes back as a Response whose isSuccessful() is false
     * and whose body() is null, so check that before reading the list.
     */
    @POST ("Profiles/GetProfileByUserNameAndPassword")
    Call<ArrayList<Profile1>> loginApiByUsernamePassword(@Header("Authorization") String token, @Body Profile1 profile1);

    /**
     * Posts to Profiles/AddProfile, which creates a profile.
     */
    @POST ("Profiles/AddProfile")
    Call<Profile1> addProfile(@Header("Authorization") String token, @Body Profile1 profile1);

    /**
     * The path id selects the record to update and the Profile1 body carries the new values, both
     * in one PUT.
     */
    @PUT ("Profiles/{id}")
    Call<Profile1> updateProfile(@Header("Authorization") String token, @Path("id") int pid, @Body Profile1 profile1);

    @GET ("Profiles")
    Call<ArrayList<Profile>> fetchProfiles(@Header("Authorization") String token);

    @GET ("Maps")
    Call<ArrayList<Maps>> getMap(@Header("Authorization") String token);

    /**
     * Sends the same GET RoomCategories request as fetchRoomCategories, and both return the full
     * list.
     */
    @GET ("RoomCategories")
    Call<ArrayList<RoomCategories>> getRoomCategores(@Header("Authorization") String token);

    @GET ("RoomCategories")
    Call<ArrayList<RoomCategories>> fetchRoomCategories(@Header("Authorization") String token);

    /**
     * Both referral lookups post under the Profile/ prefix rather than Profiles/, with the code
     * carried in a ReferCodeModel body.
     */
    @POST ("Profile/GetProfileByReferralCode")
    Call<ArrayList<Profile1>> getProfileByReferCode(@Header("Authorization") String token, @Body ReferCodeModel parm);

    @POST ("Profile/GetTravellerAgentProfilesByReferralCodeUsed")
    Call<ArrayList<Profile1>> getProfilesByUsedReferCode(@Header("Authorization") String token,@Body ReferCodeModel params);

   // Add Room Category
   @POST ("RoomCategories/AddRoomCategories")
   Call<Object> addRoomCategory(@Header("Authorization") String token, @Body RoomCategories homeItem);


    /**
     * Sends the same RoomCategories/{id} request as getRoomCategoryById.
     */
    @GET ("RoomCategories/{id}")
    Call<RoomCategories> getRoomCategoresById(@Header("Authorization") String token,@Path("id") int pid);

    @GET ("RoomCategories/{id}")
    Call<RoomCategories> getRoomCategoryById(@Header("Authorization") String token,@Path("id") int id);

    //Update Room category
    @PUT ("RoomCategories/UpdateRoomCategories/{id}")
    Call<RoomCategories> updateRoomCategory(@Header("Authorization") String token,@Body RoomCategories homeItem,@Path("id") int id);

    // Get Hotel Documents By Hotel Id
    @GET ("Hotels/GetHotelDocumentsByHotelId/{HotelId}")
    Call<ArrayList<HotelDocuments>> getHotelDocuments(@Header("Authorization") String token,@Path("HotelId") int pid);

    //Add Hotel Documents
    @POST ("HotelDocuments/AddHotelDocuments")
    Call<HotelDocuments> addHotelDocuments(@Header("Authorization") String token,@Body HotelDocuments homeItem);

    //Update Hotel Documents
    @PUT ("HotelDocuments/UpdateHotelDocuments/{id}")
    Call<HotelDocuments> updateHotelDocuments(@Header("Authorization") String token,@Path("id") int pid, @Body HotelDocuments homeItem);


    //Delete Hotel Document
    @DELETE ("HotelDocuments/DeleteHotelDocuments/{id}")
    Call<HotelDocuments> deleteDocument(@Header("Authorization") String token,@Path("id") int id);

    //Add Rooms
    @POST ("Rooms/AddRooms")
    Call<Rooms> addRooms(@Header("Authorization") String token,@Body Rooms rooms);

    //Get Rooms by Hotel Id
    @GET ("Hotels/GetRoomsByHotelId/{HotelId}")
    Call<ArrayList<Rooms>> getRoomsByHotelId(@Header("Authorization") String token,@Path("HotelId") int pid);

    /**
     * Unlike the unfiltered RoomCategories list, this returns only the categories for the hotel id
     * in the path.
     */
    @GET ("RoomCategories/GetRoomCategoriesByHotelId/{HotelId}")
    Call<ArrayList<RoomCategories>> fetchRoomCategoriesByHotelId(@Header("Authorization") String token,@Path("HotelId") int pid);


    // update Maps
    @PUT ("Maps/UpdateMaps/{id}")
    Call<Maps> updateMaps(@Header("Authorization") String token, @Path("id") int pid, @Body Maps maps);

    /**
     * A record that is not found arrives as an unsuccessful Response with a null body, not as an
     * exception.
     */
    @GET ("Rooms/{id}")
    Call<Rooms> getRoom(@Header("Authorization") String token, @Path("id") int pid);


    @GET ("HotelDocuments/{id}")
    Call<HotelDocuments> getHotelDocumentsById(@Header("Authorization") String token,@Path("id") int pid);
}
