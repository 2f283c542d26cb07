/*
 * Collects the hotel's star rating and comment for one booking, posts them, then moves on in the
 * checkout flow. onCreate reads the booking id and the pending flag from the extras and wires the
 * submit button. The button validates the form, builds a FeedBack and calls postFeedBack. A
 * successful post, Back and the Up button all end in goNext, which picks the next screen from the
 * pending flag and finishes this one.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.FeedbackApi;
import app.zaltanix.com.hotelmanagement.model.FeedBack;

import java.text.SimpleDateFormat;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The hotel's own rating of the guest, the step after the guest's feedback at checkout
 * (CustomerFeedbackActivity). Extras: "BookingIdHotelFeedBack" (int) and, when the checkout was
 * started from the pending-checkout list, "Pending". After posting, or on Back, a pending checkout
 * returns to the pending-checkout list (which goes on to the dashboard once none is left); any
 * other checkout returns to the room board.
 */
public class HotelFeedBackActivity extends AppCompatActivity {

    RatingBar ratingBar;
    EditText commentInput;
    Button submitButton;
    /**
     * Stays 0 when the extras are missing, and submit then refuses to post.
     */
    private int bookingId;
    /**
     * Only whether this is null matters; its text is never read.
     */
    private String pending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_hotel_feed_back);
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            setTitle("Hotel Feedback");

            ratingBar = findViewById(R.id.hotel_rating_bar);
            commentInput = findViewById(R.id.hotel_comments);
            submitButton = findViewById(R.id.submit_hotel_feedback);
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                bookingId = bundle.getInt("BookingIdHotelFeedBack");
                pending = bundle.getString("Pending");
            }
            submitButton.setOnClickListener(view -> {
                Util.hideKeyboard(HotelFeedBackActivity.this);
                // The checks run in order: no stars first, then a missing booking id. A request is
                // sent only when both pass.
                if (ratingBar.getRating() == 0) {
                    Toast.makeText(getApplicationContext(), "Please give star rating atleast one", Toast.LENGTH_LONG).show();
                } else if (bookingId == 0) {
                    Toast.makeText(getApplicationContext(), "Please try after some time", Toast.LENGTH_LONG).show();
                } else {
                    FeedBack feedBack = new FeedBack();
                    feedBack.setBookingId(bookingId);
                    // The float rating is sent as text: 3.5 stars becomes "3.5" and 4 stars
                    // becomes "4.0".
                    feedBack.setStarRating(String.valueOf(ratingBar.getRating()));
                    feedBack.setComment(commentInput.getText().toString());
                    // Today's date as two-digit month, two-digit day and four-digit year,
                    // formatted with the device's default locale since no Locale is given.
                    feedBack.setFeedbackDate(new SimpleDateFormat("MM/dd/yyyy").format(System.currentTimeMillis()));
                    postFeedBack(feedBack);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only 200 with a body counts as posted; anything else keeps the form open.
     */
    private void postFeedBack(FeedBack feedBack) {
        // Not cancelable, so it covers the form until a callback dismisses it.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        FeedbackApi feedbackApi = Util.getClient().create(FeedbackApi.class);
        feedbackApi.postHotelFeedback(Util.getToken(this), feedBack).enqueue(new Callback<FeedBack>() {
            @Override
            public void onResponse(Call<FeedBack> call, Response<FeedBack> response) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // A 200 with an empty body is treated as a failure, so the form stays open for
                // another try.
                if (response.code() == 200 && response.body() != null) {
                    Toast.makeText(HotelFeedBackActivity.this, "Feedback posted successfully", Toast.LENGTH_LONG).show();
                    goNext();
                } else {
                    Toast.makeText(HotelFeedBackActivity.this, "Please try after some time", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FeedBack> call, Throwable t) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // A network failure also keeps the user on the form.
                Toast.makeText(HotelFeedBackActivity.this, "Please try after some time", Toast.LENGTH_SHORT).show();
                Log.e("TAG", t.toString());
            }
        });
    }

    /**
     * Leaves the checkout flow: to the pending-checkout list when it started there, otherwise to
     * the room board, as the guest feedback screen does.
     */
    private void goNext() {
        Intent intent;
        // Any "Pending" extra, even an empty string, sends the user to the pending-checkout list.
        // Without it, the room board is opened with displayview 1.
        if (pending != null) {
            intent = new Intent(this, PendingCheckOutActivities.class);
        } else {
            intent = new Intent(this, RoomViewStayActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("displayview", 1);
            intent.putExtras(bundle);
        }
        // finish after startActivity keeps this form off the back stack, so Back from the next
        // screen does not return here.
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The default handling finishes this activity; goNext still starts the next screen, so
        // Back does not simply reveal whatever was underneath.
        super.onBackPressed();
        goNext();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up leaves the same way as a successful post, without sending the feedback.
        if (item.getItemId() == android.R.id.home) {
            goNext();
        }
        return super.onOptionsItemSelected(item);
    }
}
