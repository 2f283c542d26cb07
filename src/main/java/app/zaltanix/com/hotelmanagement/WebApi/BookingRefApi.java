/*
 * Posts a BookingRef to BookingRefDatas with the caller's token in the Authorization header and
 * returns the created reference as a Call.
 */
package app.zaltanix.com.hotelmanagement.WebApi;

import app.zaltanix.com.hotelmanagement.model.BookingRef;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface BookingRefApi
{
    @POST("BookingRefDatas")
    Call<BookingRef> postBookingRef(@Header("Authorization") String token, @Body BookingRef ref);
}
