/*
 * Inserts, reads and updates room rates. The three date-range routes are POSTs that take their
 * input as a body and reply with a list of HotelRates. A single rate can also be replaced by id
 * with a PUT.
 */
package app.zaltanix.com.hotelmanagement.WebApi;

import app.zaltanix.com.hotelmanagement.model.HotelRates;
import app.zaltanix.com.hotelmanagement.model.HotelRatesGet;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface HotelRateAPI {

    @POST("Rates/InsertRatesBetweenTheDates")
    Call<ArrayList<HotelRates>> postRate(
            @Header("Authorization") String token, @Body HotelRates hotelRates);

    /**
     * This is a read done as a POST, because the filter travels in a HotelRatesGet body rather
     * than in the URL.
     */
    @POST("Rates/GetRatesBetweenTheDatesByHotelIdAndRoomCategoryId")
    Call<ArrayList<HotelRates>> getRatesBetweenDates(
            @Header("Authorization") String token, @Body HotelRatesGet hotelrate);

    /**
     * Updating a range reuses the HotelRates body type of postRate and returns a list, whereas
     * updateRates below changes one record by id and returns only that record.
     */
    @POST("Rates/UpdateRatesBetweenTheDates")
    Call<ArrayList<HotelRates>> updateRatesBetweenDates(
            @Header("Authorization") String token, @Body HotelRates hotelRates);

    @PUT("Rates/{id}")
    Call<HotelRates> updateRates(
            @Header("Authorization") String token, @Path("id") int id,
            @Body HotelRates hotelRates);
}
