/*
 * Retrofit calls that list a hotel's offers, with the hotel id in the path, and add one offer sent
 * as the JSON body. Both carry the Authorization header value.
 */
package app.zaltanix.com.hotelmanagement.WebApi;

import app.zaltanix.com.hotelmanagement.model.Offers;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The offers a hotel shows in its guest app.
 */
public interface OfferAPI {

    @GET("Offers/GetOffersByHotelId/{HotelId}")
    Call<ArrayList<Offers>> getOffersByHotelId(@Header("Authorization") String Authorization,
                                               @Path("HotelId") int hotelId);

    @POST("Offers/AddOffers")
    Call<Offers> addOffer(@Header("Authorization") String Authorization, @Body Offers offer);
}
