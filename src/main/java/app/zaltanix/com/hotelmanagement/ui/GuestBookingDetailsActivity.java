/*
 * Shows one booking's details for the booking id passed in the launching intent. onCreate binds
 * the views and reads the extras. setUpFields fetches the booking, and only once it arrives does
 * it start getTravelerById with the booking's traveller id and feedback with the same booking id,
 * because the traveller id is known only from the booking. Each of the three requests builds its
 * own progress dialog, so up to three may be open at once. Response handling writes straight into
 * the views, and an exception while filling them is printed and leaves the remaining views as they
 * were.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.ThreadExecuter;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.BookingApi;
import app.zaltanix.com.hotelmanagement.WebApi.FeedbackApi;
import app.zaltanix.com.hotelmanagement.WebApi.IBookings;
import app.zaltanix.com.hotelmanagement.model.Bookings1;
import app.zaltanix.com.hotelmanagement.model.FeedBack;
import app.zaltanix.com.hotelmanagement.model.Traveller;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GuestBookingDetailsActivity extends AppCompatActivity{

    /**
     * Bound in onCreate and written by the three request callbacks.
     */
    TextView shortNameView, personNameView, bookingStatusView, bookingNumberView, checkInView, checkOutView, roomTypeView, guestCountView;
    TextView totalAmountView;
    TextView bookingDateView,basePriceView,gstPriceView,paidAmountView;

    TextView starRatingView, feedbackView;
    TextView brecStatusView;
    /**
     * Booking returned by setUpFields. It is null until that reply arrives.
     */
    Bookings1 booking;
    /**
     * Read from the intent extras. A value of 0 means no id was passed, and nothing is fetched.
     */
    int bookingId;
    private String roomNum;

    /**
     * Feedback is requested for the booking shown, and the last entry of the returned
     * list is shown as-is. A null body throws inside the try and leaves the rating and comment
     * views unchanged.
     */
    private void feedback() {

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("please wait..");
        progressDialog.setCancelable(false);
        progressDialog.show();

        final Runnable r = new Runnable() {
            @Override
            public void run() {
                final String token = Util.getToken(GuestBookingDetailsActivity.this);
                // Uses the bookingId field set in onCreate rather than a parameter.
                final retrofit2.Call<ArrayList<FeedBack>> call = Util.getClient().create(FeedbackApi.class).getCustomerFeedBack(token, bookingId);
                call.enqueue(new Callback<ArrayList<FeedBack>>() {
                    @Override
                    public void onFailure(Call<ArrayList<FeedBack>> call, Throwable e) {
                        if (progressDialog != null)
                            progressDialog.dismiss();
                        Log.e("TAG", e.toString());
                    }

                    @Override
                    public void onResponse(Call<ArrayList<FeedBack>> call, Response<ArrayList<FeedBack>> response) {
                        int code = response.code();
                        // The dialog is dismissed for every reply here, before the status code is
                        // examined.
                        if (progressDialog != null)
                            progressDialog.dismiss();
                        // Only 200 counts as success here, while getTravelerById also accepts 201,
                        // 203 and 204.
                        if (code == 200) {
                            try {
                                ArrayList<FeedBack> feedBacks = response.body();
                                if (feedBacks.size() != 0) {
                                    // The latest feedback is shown
                                    FeedBack feedBack = feedBacks.get(feedBacks.size() - 1);

                                    if (feedBack != null) {
                                        // Concatenation turns the rating into text, so the
                                        // CharSequence form of setText is used. A bare int would
                                        // pick the resource-id form.
                                        starRatingView.setText("" + feedBack.getStarRating());
                                        feedbackView.setText(feedBack.getComment());

                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            if (progressDialog != null)
                                progressDialog.dismiss();
                            Toast.makeText(GuestBookingDetailsActivity.this, " failed due to status code:" + code, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        };

        new ThreadExecuter().execute(r);
    }
    /**
     * Fetches the traveller named on the booking and fills the full-name and initials views.
     */
    private void getTravelerById(final int travelerId) {

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("please wait..");
        progressDialog.setCancelable(false);
        progressDialog.show();

        final Runnable r = new Runnable() {
            @Override
            public void run() {
                final String token = Util.getToken(GuestBookingDetailsActivity.this);
                final retrofit2.Call<Traveller> call = Util.getClient().create(IBookings.class).fetchTravelerById(token, travelerId);
                call.enqueue(new Callback<Traveller>() {
                    @Override
                    public void onFailure(Call<Traveller> call, Throwable e) {
                        if (progressDialog != null)
                            progressDialog.dismiss();
                        Log.e("TAG", e.toString());
                    }

                    @Override
                    public void onResponse(Call<Traveller> call, Response<Traveller> response) {
                        int code = response.code();

                        // 203 and 204 are also accepted. A 204 carries no body, so traveller is
                        // null and both name views keep their layout text.
                        if (code == 200 || code == 201 || code == 203 || code == 204) {
                            if (progressDialog != null)
                                progressDialog.dismiss();
                            try {
                                Traveller traveller = response.body();
                                if (traveller != null) {
                                    // Joins first, middle and last name in that order with single
                                    // spaces.
                                    personNameView.setText(traveller.getFirstName() + " " + traveller.getMiddleName() + " " + traveller.getLastName());
                                    // Initials are the first character of the first name and of
                                    // the last name, so a first name starting with K and a last
                                    // name starting with P give KP. An empty name throws after the
                                    // full name is already set, so only the initials stay unset.
                                    shortNameView.setText("" + traveller.getFirstName().charAt(0) + traveller.getLastName().charAt(0));
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            if (progressDialog != null)
                                progressDialog.dismiss();
                            // Failures here show the HTTP reason phrase rather than the numeric
                            // code.
                            Toast.makeText(GuestBookingDetailsActivity.this, " failed due to : " + response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        };

        new ThreadExecuter().execute(r);

    }
    /**
     * Fetches the booking, fills its fields and starts the traveller and feedback requests.
     */
    private void setUpFields(final int bookingId) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        // Shows the loader_message string as the message, while the other two requests set a title
        // instead.
        progressDialog.setMessage(getResources().getString(R.string.loader_message));
        progressDialog.setCancelable(false);
        progressDialog.show();


        final Runnable r = new Runnable() {
            @Override
            public void run() {
                final String token = Util.getToken(GuestBookingDetailsActivity.this);
                final Call<Bookings1> call = Util.getClient().create(BookingApi.class).getBookingById(token,bookingId);
                call.enqueue(new Callback<Bookings1>() {
                    @Override
                    public void onFailure(Call<Bookings1> call, Throwable e) {
                        if (progressDialog != null)
                            progressDialog.dismiss();

                        // A transport failure shows a connectivity message to the user, while the
                        // other two requests only log theirs.
                        Toast.makeText(GuestBookingDetailsActivity.this, "Please check your Internet Connection try after sometime", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Call<Bookings1> call, Response<Bookings1> response) {
                        int code = response.code();
                        if (progressDialog != null)
                            progressDialog.dismiss();
                        if (code == 200) {
                            try {
                                // Kept in the field so the booking outlives this callback.
                                booking = response.body();
                                if (booking != null) {
                                    // Both follow-up requests start only here, because the
                                    // traveller id comes from this booking.
                                    getTravelerById(booking.getTravellerId());
                                    feedback();
                                    bookingNumberView.setText(booking.getBookingNumber());
                                    checkInView.setText(booking.getCheckInDate());
                                    checkOutView.setText(booking.getCheckOutDate());
                                    bookingStatusView.setText(booking.getBookingStatus());
                                    guestCountView.setText(""+booking.getNoOfAdults());
                                    totalAmountView.setText(""+booking.getTotalAmount());
                                    bookingDateView.setText(""+booking.getBookingDate());
                                    basePriceView.setText(""+booking.getSellRate());
                                    gstPriceView.setText(""+booking.getGstAmount());
                                    // Paid amount is the total minus the outstanding balance, held
                                    // as a double. A total of 5000 with a balance of 1200 shows
                                    // 3800.0.
                                    double paidAmount = booking.getTotalAmount()-booking.getBalanceAmount();
                                    paidAmountView.setText(""+paidAmount);

                                    // The same status goes into two views, bookingStatusView above
                                    // and brecStatusView here. A null status throws at
                                    // equalsIgnoreCase after both views are set, and the catch
                                    // prints it.
                                    String bookingStatus = booking.getBookingStatus();
                                    brecStatusView.setText(bookingStatus);
                                    if (bookingStatus.equalsIgnoreCase("Completed") ||
                                            bookingStatus.equalsIgnoreCase("Active") ||
                                            bookingStatus.equalsIgnoreCase("Delay") ||
                                            bookingStatus.equalsIgnoreCase("Quick")) {
                                    }
                                    else if (bookingStatus.equalsIgnoreCase("Cancelled")) {
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Non-200 replies show the HTTP reason phrase. The dialog was already
                            // dismissed above.
                            Toast.makeText(GuestBookingDetailsActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        };
        new ThreadExecuter().execute(r);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception in setup, such as a missing action bar, is printed and leaves the screen
        // partly set up.
        try {
            setContentView(R.layout.activity_guest_booking_details);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            setTitle("Guest Booking Information");

            shortNameView = findViewById(R.id.bre_details_short_name);
            personNameView = findViewById(R.id.bre_details_person_name);
            bookingStatusView = findViewById(R.id.bre_details_booking_status);
            brecStatusView = findViewById(R.id.bre_booking_details_brec_status);
            bookingNumberView = findViewById(R.id.bre_details_booking_id);
            checkInView = findViewById(R.id.bre_details_check_in);
            checkOutView = findViewById(R.id.bre_details_check_out);
            roomTypeView = findViewById(R.id.bre_details_room_type);
            guestCountView = findViewById(R.id.bre_details_guest_count);
            totalAmountView = findViewById(R.id.bre_details_total_amount);
            bookingDateView = findViewById(R.id.bre_details_booking_date);
            basePriceView = findViewById(R.id.bre_details_base_price);
            gstPriceView = findViewById(R.id.bre_details_gst_price);
            starRatingView = findViewById(R.id.bre_details_star_rating);
            feedbackView = findViewById(R.id.bre_details_feedback);
            paidAmountView = findViewById(R.id.bre_details_paid_amount);

            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // getInt returns 0 when the key is absent, and the check below treats 0 as no
                // booking.
                bookingId = extras.getInt("BookingDetails");
                roomNum = extras.getString("RoomNumber");
                if (bookingId != 0) {
                    setUpFields(bookingId);
                }
                // The room number comes only from the intent, not from the fetched booking, and is
                // shown in the room type view.
                if (roomNum != null) {
                    roomTypeView.setText(""+roomNum);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen, and the call to super still runs afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
