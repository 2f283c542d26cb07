/*
 * Retrofit interface for hotel records and their links to profiles. A profile reaches the hotels
 * it owns through getHotelByProfileId and the hotels tagged to it through getTaggedHotels;
 * addProfileHotelTag creates such a tag. All calls take the Authorization header value and put ids
 * in the path.
 */
package app.zaltanix.com.hotelmanagement.WebApi;

import app.zaltanix.com.hotelmanagement.model.HotelDetails;
import app.zaltanix.com.hotelmanagement.model.ProfileHotelTag;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * Hotel lookups: one hotel by id, the hotels a profile owns and the hotels tagged to it; adding a
 * hotel, updating its basic info and tagging a hotel to a profile.
 */
public interface HotelOperations {

    /**
     * Same endpoint as HotelsDetailsAPI.getHotelByHotelId.
     */
    @GET("Hotels/{id}")
    Call<HotelDetails> getHotelByHotelId(@Header("Authorization") String Authorization,
                                         @Path("id") int hotelId);

    /**
     * The profile id goes into the path, so profile 3 gives Hotels/GetHotelsByProfileId/3.
     */
    @GET("Hotels/GetHotelsByProfileId/{ProfileId}")
    Call<ArrayList<HotelDetails>> getHotelByProfileId(@Header("Authorization") String Authorization,
                                                      @Path("ProfileId") int profileId);

    /**
     * Each entry holds the hotels tagged to the profile.
     */
    @GET("ProfileHotelMapping/GetTaggedHotelsByProfileId/{ProfileId}")
    Call<ArrayList<ProfileHotelTag>> getTaggedHotels(@Header("Authorization") String Authorization,
                                                     @Path("ProfileId") int profileId);

    /**
     * Creates a hotel; the reply carries its new HotelId.
     */
    @POST("Hotels/AddHotels")
    Call<HotelDetails> addHotel(@Header("Authorization") String Authorization,
                                @Body HotelDetails hotelDetails);

    /**
     * Both the path id and the body are sent; the path id picks which hotel changes.
     */
    @PUT("Hotels/UpdateHotels/{id}")
    Call<HotelDetails> updateHotel(@Header("Authorization") String Authorization,
                                   @Path("id") int hotelId,
                                   @Body HotelDetails hotelDetails);

    /**
     * Tags a hotel to a profile (ProfileId, HotelId), so getTaggedHotels lists it.
     */
    @POST("ProfileHotelMappings")
    Call<ProfileHotelTag> addProfileHotelTag(@Header("Authorization") String Authorization,
                                             @Body ProfileHotelTag profileHotelTag);
}
