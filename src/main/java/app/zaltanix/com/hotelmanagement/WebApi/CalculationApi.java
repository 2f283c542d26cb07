/*
 * Asks the server for an occupancy percentage: the OccupencyPercentage body carries the inputs,
 * and the reply is converted to a single Double.
 */
package app.zaltanix.com.hotelmanagement.WebApi;

import app.zaltanix.com.hotelmanagement.model.OccupencyPercentage;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface CalculationApi {

    @POST("Calculation/GetOccupancyPercentage")
    Call<Double> getPercentageOfOccupency(@Header("Authorization") String token, @Body OccupencyPercentage priceCounts);
}
