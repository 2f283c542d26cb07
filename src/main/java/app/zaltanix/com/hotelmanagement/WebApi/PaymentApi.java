/*
 * Declares Retrofit calls to create, read and update payments by numeric id, and to list the
 * payments for a booking number.
 */
package app.zaltanix.com.hotelmanagement.WebApi;

import app.zaltanix.com.hotelmanagement.model.Payment;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface PaymentApi {
    @POST("Payments")
    Call<Payment> addPayment(@Header("Authorization") String uuid, @Body Payment payment);

    @GET("Payments/{id}")
    Call<Payment> getPayment(@Header("Authorization") String uuid, @Path("id") int paymentId);

    @PUT("Payments/{id}")
    Call<Payment> updatePayment(@Header("Authorization") String uuid,@Path("id") int paymentID, @Body Payment payment);
    /**
     * The booking number is a String rather than an int like the payment id, and it is URL-encoded
     * into the path; the result is a list.
     */
    @GET("Payments/GetPaymentsByBookingNumber/{BookingNumber}")
    Call<ArrayList<Payment>> getPaymentsByBookingNum(@Header("Authorization") String uuid, @Path("BookingNumber") String bookingNumber);
}
