/*
 * Declares a single Retrofit call that records a payment against an OTA booking and sends the
 * caller's Authorization header.
 */
package app.zaltanix.com.hotelmanagement.WebApi;

import app.zaltanix.com.hotelmanagement.model.PaymentsForOTA;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface PaymentsForOTAapi {
    /**
     * Posts the payment as its body.
     */
    @POST("PaymentsForOTABookings")
    Call<PaymentsForOTA> addPaymentForOTABooking(@Header("Authorization") String authKey, @Body PaymentsForOTA payments);
}
