/*
 * Refreshes the locally cached booking list for the stored hotel in a background IntentService.
 * onHandleIntent reads the hotel id from PreferenceHandler, calls BookingApi.getAllBooking
 * synchronously with the stored token, and hands a usable list to
 * CommonAppMember.addBookingAndTravellersToJson. Whatever happens, the finally block tells
 * WakefulBroadcastReceiver that the intent is done, so the wake lock taken when the service was
 * started is released.
 */
package app.zaltanix.com.hotelmanagement.services;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.legacy.content.WakefulBroadcastReceiver;

import app.zaltanix.com.hotelmanagement.Util.CommonAppMember;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.BookingApi;
import app.zaltanix.com.hotelmanagement.model.BookingAndTraveller;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Response;

/**
 * Started by UpdateAllBookingsReciever: refreshes the chosen hotel's cached booking list,
 * BookingList_<hotelId>.json in the app files directory (CommonAppMember.addBookingAndTravellersToJson),
 * then releases the receiver's wake lock.
 */
public class UpdateAllBookingsService extends IntentService {

    public UpdateAllBookingsService() {
        // The name is given to the IntentService's worker thread.
        super("UpdateAllBookingsService");
    }

    /**
     * Runs on the worker thread, so the call is made synchronously. Only a non-empty
     * 200/201/204 list replaces the file; no hotel chosen, a failure or another code leave it.
     */
    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        try {
            int hotelId = PreferenceHandler.getInstance(this).getHotelID();
            // A stored id of 0 counts as no hotel and skips the request.
            if (hotelId != 0) {
                Response<ArrayList<BookingAndTraveller>> response = Util.getClient().create(BookingApi.class)
                        .getAllBooking(Util.getToken(this), hotelId).execute();
                // Retrofit gives a null body for error codes and may for 204, which is why the
                // null check follows.
                ArrayList<BookingAndTraveller> bookings = response.body();
                if ((response.code() == 200 || response.code() == 201 || response.code() == 204)
                        && bookings != null && bookings.size() != 0) {
                    // An empty list is not written, so the earlier cached list survives an empty
                    // response.
                    CommonAppMember.addBookingAndTravellersToJson(this, bookings);
                }
            }
        } catch (IOException | RuntimeException e) {
            Log.e("UpdateAllBookings", "Bookings not refreshed: " + e);
        } finally {
            // Runs on every path; skipping it would keep the wake lock held. A null intent has no
            // lock to release.
            if (intent != null) {
                WakefulBroadcastReceiver.completeWakefulIntent(intent);
            }
        }
    }
}
