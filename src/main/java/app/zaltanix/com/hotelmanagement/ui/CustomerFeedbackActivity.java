/*
 * Collects a star rating and an optional comment for one booking, posts them to the feedback
 * endpoint, and on success moves on to HotelFeedBackActivity for the same booking. onCreate reads
 * the booking ID and an optional "Pending" string from the launching intent into fields. The
 * submit listener builds a FeedBack from the widgets and today's date, then hands it to
 * postFeedBack. postFeedBack blocks the screen with a non-cancelable dialog until the Retrofit
 * callback dismisses it, then forwards bookingId and pending to the next screen. Back and the
 * toolbar home button both skip that flow and open RoomViewStayActivity with displayview set to 1.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.FeedbackApi;
import app.zaltanix.com.hotelmanagement.model.FeedBack;

import java.text.SimpleDateFormat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CustomerFeedbackActivity extends AppCompatActivity {

    RatingBar ratingBar;
    EditText commentInput;
    TextView submitFeedback;
    /**
     * Stays 0 when the intent has no "BookingIdCustomerFeedBack" extra, and the submit listener
     * treats 0 as no booking and refuses to post.
     */
    private int bookingId;
    /**
     * Forwarded to HotelFeedBackActivity only when the launching intent supplied it; otherwise the
     * key is left out of the next bundle.
     */
    private String pending;

    private void postFeedBack(FeedBack feedBack) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        FeedbackApi feedbackApi = Util.getClient().create(FeedbackApi.class);

        // The call runs asynchronously, so this method returns at once and the dialog stays up
        // until one of the callbacks below dismisses it.
        Call<FeedBack> call = feedbackApi.postCustomerFeedback(Util.getToken(this), feedBack);
        call.enqueue(new Callback<FeedBack>() {
            @Override
            public void onResponse(Call<FeedBack> call, Response<FeedBack> response) {
                if(progressDialog != null && progressDialog.isShowing())
                {
                    progressDialog.dismiss();
                }
                FeedBack res = response.body();
                // Only an exact 200 with a parsed body counts as success. Any other status, or a
                // 200 with an empty body, shows the retry toast and leaves the user on this screen
                // to submit again.
                if(response.code() == 200 && res != null){
                    try {
                        Toast.makeText(CustomerFeedbackActivity.this, "Feedback posted successfully", Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(CustomerFeedbackActivity.this, HotelFeedBackActivity.class);
                        // The booking ID is re-keyed as "BookingIdHotelFeedBack" for the next
                        // screen. The finish below removes this form, so Back from there does not
                        // return to it.
                        Bundle bundle = new Bundle();                                        bundle.putInt("BookingIdHotelFeedBack", bookingId);
                        if(pending != null){
                            bundle.putString("Pending", pending);
                        }
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else {
                    Toast.makeText(CustomerFeedbackActivity.this, "Please try after some time", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FeedBack> call, Throwable t) {
                // A failed call keeps the screen open with the chosen rating and typed comment
                // still in place, so the user can resubmit.
                Toast.makeText(CustomerFeedbackActivity.this, "Please try after some time", Toast.LENGTH_SHORT).show();
                if(progressDialog != null && progressDialog.isShowing())
                {
                    progressDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity first, and the explicit start then opens
        // RoomViewStayActivity in its place with displayview set to 1.
        super.onBackPressed();
        Intent intent = new Intent(this, RoomViewStayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("displayview", 1);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_customer_feed_back);
            setTitle("Customer Feedback");
            ratingBar = findViewById(R.id.customer_rating_bar);
            commentInput = findViewById(R.id.customer_comments);
            submitFeedback = findViewById(R.id.submit_customer_feedback);
            Bundle bundle = getIntent().getExtras();
            if(bundle != null){
                // getInt returns 0 when the key is absent, which is the value the submit listener
                // rejects.
                bookingId = bundle.getInt("BookingIdCustomerFeedBack");
                pending = bundle.getString("Pending");
            }
            submitFeedback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Util.hideKeyboard(CustomerFeedbackActivity.this);
                    // getRating returns a float, so a three-star rating is sent as "3.0", not "3".
                    String rating = String.valueOf(ratingBar.getRating());
                    // The zero-rating check comes first, so a missing star is reported even when
                    // no booking ID was supplied.
                    if(ratingBar.getRating() == 0){
                        Toast.makeText(getApplicationContext(),"Please give star rating atleast one",Toast.LENGTH_LONG).show();
                    }else if(bookingId != 0) {
                        FeedBack feedBack = new FeedBack();
                        feedBack.setStarRating(rating);
                        // Resolves to the typed text, or to an empty string when the box is empty.
                        feedBack.setComment(commentInput.getText().toString() == null || !(commentInput.getText().toString().isEmpty()) ? commentInput.getText().toString() : "");
                        if (bookingId != 0) {
                            feedBack.setBookingId(bookingId);
                        }
                        long dateinmilli = System.currentTimeMillis();
                        // Uses the device's local day, formatted month first with a two-digit
                        // month and day and a four-digit year.
                        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
                        String dateString = formatter.format(dateinmilli);
                        feedBack.setFeedbackDate(dateString);
                        postFeedBack(feedBack);
                    }else {
                        Toast.makeText(getApplicationContext(),"Please try after some time",Toast.LENGTH_LONG).show();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Same destination as the Back key, but without calling super.onBackPressed; finish
            // closes this screen after the new one starts.
            case android.R.id.home:
                try {
                    Intent intent = new Intent(this, RoomViewStayActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("displayview", 1);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
