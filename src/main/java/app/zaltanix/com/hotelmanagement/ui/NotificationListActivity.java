/*
 * Loads the booking notifications for the hotel id held in PreferenceHandler and shows them in a
 * RecyclerView, or a no-data text when there are none or the request fails. onCreate binds the
 * views and starts the single asynchronous request. Its Retrofit callback hides the blocking
 * progress dialog, then chooses between the list and the empty text. Back and Up both go through
 * goBack, which starts NotificationOptionsActivity afresh and closes this screen.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.NotificationManagerApi;
import app.zaltanix.com.hotelmanagement.adapter.BookingNotificationManagerAdapter;
import app.zaltanix.com.hotelmanagement.model.BookingNotificationManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The booking notifications logged for the stored hotel, newest first. A row opens
 * RoomBookingNotifyActivity with the source "Notification", whose Back reopens this list. Back and
 * Up go to the notification options screen, as the other notification lists do.
 */
public class NotificationListActivity extends AppCompatActivity {

    /**
     * Gets its adapter only once a non-empty 200 response arrives; until then it shows nothing.
     */
    RecyclerView notificationList;
    TextView noDataText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception while binding views or starting the request is only printed, so the screen
        // may stay blank rather than crash.
        try {
            setContentView(R.layout.activity_booking_notification_list);
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            setTitle("Booking Notifications");

            notificationList = findViewById(R.id.booking_notification_list);
            noDataText = findViewById(R.id.booking_notification_no_data);
            notificationList.setLayoutManager(new LinearLayoutManager(this));

            // Runs after the layout manager and both views are set, because the callback writes to
            // them.
            getBookingNotifications();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The default handling already finishes this activity; goBack then starts the options
        // screen, so Back lands there rather than on whatever lay under this list.
        super.onBackPressed();
        goBack();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the action bar's Up arrow is handled here; other items fall through to the default
        // handling.
        if (item.getItemId() == android.R.id.home) {
            goBack();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Starts a new options screen instead of relying on the back stack, then closes this one.
     */
    private void goBack() {
        startActivity(new Intent(this, NotificationOptionsActivity.class));
        finish();
    }

    private void getBookingNotifications() {
        // Not cancelable, so the user cannot dismiss it; both callback paths dismiss it before
        // touching the views.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loader_message));
        progressDialog.setCancelable(false);
        progressDialog.show();
        NotificationManagerApi api = Util.getClient().create(NotificationManagerApi.class);
        // The token and hotel id are read when the call is built, from Util and the stored
        // preferences, and the call uses the shared Retrofit client from Util.
        Call<ArrayList<BookingNotificationManager>> call = api.getBookingNotification(Util.getToken(this),
                PreferenceHandler.getInstance(this).getHotelID());
        // enqueue runs the request off the main thread, and Retrofit on Android delivers these
        // callbacks on the main thread, so they may touch the views directly.
        call.enqueue(new Callback<ArrayList<BookingNotificationManager>>() {
            @Override
            public void onResponse(Call<ArrayList<BookingNotificationManager>> call,
                                   Response<ArrayList<BookingNotificationManager>> response) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                ArrayList<BookingNotificationManager> notifications = response.body();
                // All three conditions must hold to show the list. For example, a 200 with an
                // empty array shows the no-data text and no toast, while a 500 shows the no-data
                // text plus the toast "Failed due to status code:500".
                if (response.code() == 200 && notifications != null && notifications.size() != 0) {
                    // The server lists them oldest first.
                    Collections.reverse(notifications);
                    // The reversal changes the response list itself, and that same list becomes
                    // the adapter's data.
                    notificationList.setAdapter(new BookingNotificationManagerAdapter(NotificationListActivity.this,
                            notifications, "Notification"));
                    notificationList.setVisibility(View.VISIBLE);
                    noDataText.setVisibility(View.GONE);
                } else {
                    notificationList.setVisibility(View.GONE);
                    noDataText.setVisibility(View.VISIBLE);
                    // A 200 with a null or empty body also reaches this branch but is treated as
                    // no data, not as an error.
                    if (response.code() != 200) {
                        Toast.makeText(NotificationListActivity.this, "Failed due to status code:" + response.code(),
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<BookingNotificationManager>> call, Throwable t) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // A network or parsing failure leaves the same empty state as a missing body, plus
                // a connectivity toast.
                notificationList.setVisibility(View.GONE);
                noDataText.setVisibility(View.VISIBLE);
                Toast.makeText(NotificationListActivity.this, "Please check your Internet Connection try after sometime",
                        Toast.LENGTH_SHORT).show();
                Log.e("TAG", t.toString());
            }
        });
    }
}
