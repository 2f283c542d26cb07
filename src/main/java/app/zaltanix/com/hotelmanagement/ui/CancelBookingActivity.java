/*
 * Shows the money side of a cancelled booking and, when something is owed back, records how it is
 * returned. onCreate works out paid and charge from the booking's total, balance and stored refund
 * amount. It then sets the done button to one of two actions: when the refund is positive it runs
 * saveRefund, otherwise it goes straight to the dashboard. saveRefund writes the chosen mode and
 * the whole-number refund onto the same booking object before sending it. Every way out of the
 * screen (Up, Back, done, a saved refund) goes through goToDashboard.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.BookingApi;
import app.zaltanix.com.hotelmanagement.adapter.GeneralAdapter;
import app.zaltanix.com.hotelmanagement.model.Bookings1;
import app.zaltanix.com.hotelmanagement.ui.mainscreens.DashBoardForHotelScreen;

import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Refund after a booking was cancelled with a charge. ExtendActivity has already saved the
 * booking as Cancelled with its refund (paid minus the cancel charge) and freed the room; it
 * passes that booking as "RefundBooking". This screen shows the figures, lets the front desk
 * choose how the money goes back and saves that mode on the booking, then returns to the
 * dashboard.
 */
public class CancelBookingActivity extends AppCompatActivity {
    /**
     * The booking read from the extra; saveRefund changes and sends this same object, so its
     * fields must stay as ExtendActivity saved them apart from the refund mode and amount.
     */
    private Bookings1 booking;
    private Spinner mRefundMode;
    private String[] refundModes;
    /**
     * Refund as a whole number, truncated from the booking's refund string, or 0 when that string
     * cannot be read; its sign picks which button action onCreate sets.
     */
    private int refund;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_cancel_booking);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            setTitle("Cancelled Booking");

            TextView bookingNumber = findViewById(R.id.cancel_booking_number);
            TextView dates = findViewById(R.id.cancel_booking_dates);
            TextView total = findViewById(R.id.cancel_booking_total);
            TextView paid = findViewById(R.id.cancel_booking_paid);
            TextView charge = findViewById(R.id.cancel_booking_charge);
            TextView refundView = findViewById(R.id.cancel_booking_refund);
            View refundModeLayout = findViewById(R.id.cancel_booking_refund_mode_layout);
            mRefundMode = findViewById(R.id.cancel_booking_refund_mode);
            Button doneButton = findViewById(R.id.cancel_booking_done);

            // The spinner shows refundModes in array order, so an index into refundModes is also a
            // spinner position.
            refundModes = getResources().getStringArray(R.array.cancel_booking_refund_modes);
            mRefundMode.setAdapter(new GeneralAdapter(this, refundModes));

            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // Stays null when the extra is absent or is not a Bookings1, and the check below
                // then closes the screen.
                booking = (Bookings1) bundle.getSerializable("RefundBooking");
            }
            // Nothing can be shown or saved without the booking, so the screen closes before any
            // view is filled.
            if (booking == null) {
                Toast.makeText(this, "Sorry, some data is missing", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }

            // Going through double accepts values such as "3500.75" and truncates toward zero,
            // giving 3500; a null or non-numeric string throws and lands in the catch.
            try {
                refund = (int) Double.parseDouble(booking.getRefundAmount());
            } catch (Exception e) {
                // An unreadable amount counts as no refund, so the mode picker is hidden and only
                // Done is offered.
                refund = 0;
            }
            // ExtendActivity: refund = total - balance - charge, so paid = total - balance and
            // charge = paid - refund. Total 5000, balance 1000, charge 500 give 4000 paid and
            // 3500 refund.
            int paidAmount = booking.getTotalAmount() - booking.getBalanceAmount();
            bookingNumber.setText("Booking No: " + booking.getBookingNumber() + " (" + booking.getBookingStatus() + ")");
            dates.setText(booking.getCheckInDate() + " To " + booking.getCheckOutDate());
            total.setText("\u20b9 " + booking.getTotalAmount());
            paid.setText("\u20b9 " + paidAmount);
            // The charge is not stored on the booking; it is derived as paid minus refund, e.g.
            // 4000 - 3500 = 500.
            charge.setText("\u20b9 " + (paidAmount - refund));
            if (refund > 0) {
                refundView.setText("\u20b9 " + refund);
                // Preselects the mode already stored on the booking; when it is absent or not one
                // of the listed modes, indexOf gives -1 and the spinner stays on its first entry.
                int index = Arrays.asList(refundModes).indexOf(booking.getRefundsMode());
                if (index >= 0) {
                    mRefundMode.setSelection(index);
                }
                doneButton.setText("Refund \u20b9 " + refund);
                // This is the only path to saveRefund, so a refund of zero or less is never sent.
                doneButton.setOnClickListener(v -> saveRefund());
            } else {
                // A charge above the amount paid leaves nothing to give back.
                refundView.setText(refund < 0 ? "No refund, guest owes \u20b9 " + (-refund) : "No refund");
                // Nothing is handed back, so no refund mode is asked for.
                refundModeLayout.setVisibility(View.GONE);
                doneButton.setText("Done");
                doneButton.setOnClickListener(v -> goToDashboard());
            }
        } catch (Exception e) {
            // A failure here leaves the screen open and partly filled; it is not closed.
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up goes to the dashboard just like Back, since the earlier screens no longer match
            // the booking.
            goToDashboard();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The booking is already cancelled and its room freed, so the screens behind are stale.
     */
    @Override
    public void onBackPressed() {
        goToDashboard();
    }

    /**
     * Saves the chosen refund mode on the cancelled booking (PUT RoomBookings/{id}, 204).
     */
    private void saveRefund() {
        // A dialog that cannot be cancelled blocks a second tap on Refund while the request is
        // running.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loader_message));
        progressDialog.setCancelable(false);
        progressDialog.show();
        booking.setRefundsMode(mRefundMode.getSelectedItem().toString());
        // The whole-number refund replaces the stored string, e.g. "3500.75" is sent back as
        // "3500".
        booking.setRefundAmount(String.valueOf(refund));
        BookingApi api = Util.getClient().create(BookingApi.class);
        api.updateBookingStatus(Util.getToken(this), booking.getBookingId(), booking).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressDialog.dismiss();
                // Only 204 counts as saved; any other code leaves the user on this screen to tap
                // Refund again.
                if (response.code() == 204) {
                    Toast.makeText(CancelBookingActivity.this, "Refund of \u20b9 " + refund + " saved", Toast.LENGTH_SHORT).show();
                    goToDashboard();
                } else {
                    Toast.makeText(CancelBookingActivity.this, "Please try after some time", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(CancelBookingActivity.this, "Please try after some time", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void goToDashboard() {
        Intent intent = new Intent(this, DashBoardForHotelScreen.class);
        // CLEAR_TASK together with NEW_TASK removes every screen in the task, so Back on the
        // dashboard cannot come back here.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }
}
