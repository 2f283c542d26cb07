/*
 * Fetches the full list of hotel chains with one authorized GET; the Call does nothing until it is
 * executed or enqueued.
 */
package app.zaltanix.com.hotelmanagement.WebApi;

import app.zaltanix.com.hotelmanagement.model.ChainName;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

public interface ChainNameApi {
    @GET("Chains")
    Call<ArrayList<ChainName>> getChains(@Header("Authorization") String Token);
}
