/*
 * Declares Retrofit calls for room rates: reading, inserting and updating rates across a date
 * range, and listing the rates for a hotel. The date-range reads are POSTs, so the criteria travel
 * in the request body rather than in the URL.
 */
package app.zaltanix.com.hotelmanagement.WebApi;

import app.zaltanix.com.hotelmanagement.model.AvailabiltyCheckPostData;
import app.zaltanix.com.hotelmanagement.model.HotelRates;
import app.zaltanix.com.hotelmanagement.model.Rates;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface RateApi {
    @POST("Rates/GetRatesBetweenTheDatesByHotelIdAndRoomCategoryId")
    Call<ArrayList<Rates>> getRates(@Header("Authorization") String uuid, @Body Rates rate1);

    /**
     * This hits the same endpoint as getRates but sends an AvailabiltyCheckPostData body, so
     * callers can query with that model instead of a Rates object; the response is parsed the same
     * way.
     */
    @POST("Rates/GetRatesBetweenTheDatesByHotelIdAndRoomCategoryId")
    Call<ArrayList<Rates>> getRatesForDate(@Header("Authorization") String access_token, @Body AvailabiltyCheckPostData availabiltyCheckPostData);

    /**
     * This call returns HotelRates rather than Rates.
     */
    @GET("Rates/GetRatesByHotelId/{HotelId}")
    Call<ArrayList<HotelRates>> getRatesByHotelId(@Header("Authorization") String uuid, @Path("HotelId") int id);

    @POST("Rates/InsertRatesBetweenTheDates")
    Call<ArrayList<Rates>> postRate(@Header("Authorization") String uuid, @Body Rates rate);

    @POST("Rates/UpdateRatesBetweenTheDates")
    Call<ArrayList<Rates>> updateRatesBetweenDates(@Header("Authorization") String uuid, @Body Rates rate1);

}
