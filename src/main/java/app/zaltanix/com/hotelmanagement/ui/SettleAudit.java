/*
 * Loads one booking by id, shows its booked figures, and lets the user enter audited amounts that
 * are saved as the booking's audit settlement. onCreate wires the views and spinners and starts
 * getBooking. When the booking arrives, showBooking fills the screen and fires separate lookups
 * for the room number and the guest name. Three text watchers keep the difference line current as
 * the amounts change. settle checks the inputs, fills the existing settlement or a new one, and
 * then updates or posts it. booking stays null until the fetch succeeds, and both the watchers and
 * settle test for that.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.AuditApi;
import app.zaltanix.com.hotelmanagement.WebApi.BookingApi;
import app.zaltanix.com.hotelmanagement.WebApi.RoomApi;
import app.zaltanix.com.hotelmanagement.WebApi.TravellerApi;
import app.zaltanix.com.hotelmanagement.model.AuditSettlement;
import app.zaltanix.com.hotelmanagement.model.Bookings1;
import app.zaltanix.com.hotelmanagement.model.Payment;
import app.zaltanix.com.hotelmanagement.model.Rooms;
import app.zaltanix.com.hotelmanagement.model.Traveller;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Settles one booking from a settlement list (extra "BookingId", an int): shows the booked sell
 * rate, GST, extras, total and payments, and records the audited amounts, their difference from
 * the booked total, the payment mode and status and a remark as the booking's audit settlement.
 * The booking's first settlement is updated when it has one, otherwise a new one is posted.
 */
public class SettleAudit extends AppCompatActivity {

    TextView bookingNumberView, roomView, guestView, checkInView, checkOutView, sellRateView,
            gstView, extraView, totalView, paidView, differenceView;
    EditText sellInput, gstInput, extraInput, remarkInput;
    Spinner paymentModeSpinner, paymentStatusSpinner;
    Button saveButton;

    /**
     * Zero means no booking: getInt gives 0 when the extra is missing, and onCreate then shows a
     * toast instead of fetching.
     */
    int bookingId;
    Bookings1 booking;
    /**
     * Set only when the booking already has a settlement. settle then edits this same object, so
     * fields it does not set, such as the id, carry over.
     */
    AuditSettlement existingAudit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_settle_audit);
            Objects.requireNonNull(getSupportActionBar()).setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setTitle("Settle Booking");

            bookingNumberView = findViewById(R.id.settle_audit_booking_no);
            roomView = findViewById(R.id.settle_audit_room);
            guestView = findViewById(R.id.settle_audit_guest);
            checkInView = findViewById(R.id.settle_audit_check_in);
            checkOutView = findViewById(R.id.settle_audit_check_out);
            sellRateView = findViewById(R.id.settle_audit_sell_rate);
            gstView = findViewById(R.id.settle_audit_gst);
            extraView = findViewById(R.id.settle_audit_extra);
            totalView = findViewById(R.id.settle_audit_total);
            paidView = findViewById(R.id.settle_audit_paid);
            differenceView = findViewById(R.id.settle_audit_difference);
            sellInput = findViewById(R.id.settle_audit_sell_input);
            gstInput = findViewById(R.id.settle_audit_gst_input);
            extraInput = findViewById(R.id.settle_audit_extra_input);
            remarkInput = findViewById(R.id.settle_audit_remark);
            paymentModeSpinner = findViewById(R.id.settle_audit_mode);
            paymentStatusSpinner = findViewById(R.id.settle_audit_status);
            saveButton = findViewById(R.id.settle_audit_save);

            paymentModeSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item,
                    getResources().getStringArray(R.array.settle_audit_payment_modes)));
            paymentStatusSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item,
                    getResources().getStringArray(R.array.settle_audit_payment_status)));

            // One watcher serves all three amount fields. Any edit in them recomputes the
            // difference, including the text that showBooking writes in.
            TextWatcher differenceWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    showDifference();
                }
            };
            sellInput.addTextChangedListener(differenceWatcher);
            gstInput.addTextChangedListener(differenceWatcher);
            extraInput.addTextChangedListener(differenceWatcher);

            saveButton.setOnClickListener(view -> settle());

            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                bookingId = extras.getInt("BookingId");
            }
            // With no extras, or with BookingId missing, bookingId keeps its default of 0 and only
            // the toast appears.
            if (bookingId != 0) {
                getBooking();
            } else {
                Toast.makeText(this, "Booking not found", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a non-cancelable progress dialog, fetches the booking with the stored token, and
     * dismisses the dialog on every outcome.
     */
    private void getBooking() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loader_message));
        progressDialog.setCancelable(false);
        progressDialog.show();

        Util.getClient().create(BookingApi.class).getBookingById(Util.getToken(this), bookingId).enqueue(new Callback<Bookings1>() {
            @Override
            public void onResponse(Call<Bookings1> call, Response<Bookings1> response) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (response.code() == 200 && response.body() != null) {
                    try {
                        // booking is assigned before showBooking runs. The watchers that fire when
                        // showBooking fills the inputs therefore find it set and show the
                        // difference straight away.
                        booking = response.body();
                        showBooking();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(SettleAudit.this, "Booking not found", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Bookings1> call, Throwable t) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(SettleAudit.this, "Please check your Internet Connection try after sometime", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fills the booked figures. The audited fields start from the existing settlement, or from
     * the booked amounts when there is none.
     */
    private void showBooking() {
        bookingNumberView.setText(booking.getBookingNumber());
        checkInView.setText(booking.getCheckInDate());
        checkOutView.setText(booking.getCheckOutDate());
        // The "" + prefix turns the numbers into text for setText.
        sellRateView.setText("" + booking.getSellRate());
        gstView.setText("" + booking.getGstAmount());
        extraView.setText("" + booking.getExtraCharges());
        totalView.setText("" + booking.getTotalAmount());

        // Paid is the int sum of all payment amounts, 0 when the list is null or empty. It is only
        // shown and plays no part in the difference.
        int paid = 0;
        if (booking.getPaymentList() != null) {
            for (Payment payment : booking.getPaymentList()) {
                paid = paid + payment.getAmount();
            }
        }
        paidView.setText("" + paid);

        // Only the first settlement in the list is loaded. Any later ones are neither shown nor
        // saved.
        if (booking.getAuditSettlementList() != null && booking.getAuditSettlementList().size() != 0) {
            existingAudit = booking.getAuditSettlementList().get(0);
            sellInput.setText("" + existingAudit.getAuditingSellRate());
            gstInput.setText("" + existingAudit.getAuditingGST());
            extraInput.setText("" + existingAudit.getAuditingExtra());
            // selectValue matches without regard to case. A stored mode or status that is not in
            // the array leaves the spinner where it was.
            selectValue(paymentModeSpinner, R.array.settle_audit_payment_modes, existingAudit.getPaymentMode());
            selectValue(paymentStatusSpinner, R.array.settle_audit_payment_status, existingAudit.getPaymentStatus());
            if (existingAudit.getRemark() != null) {
                remarkInput.setText(existingAudit.getRemark());
            }
        } else {
            // With no settlement yet, the audited fields start equal to the booked sell rate, GST
            // and extras.
            sellInput.setText("" + booking.getSellRate());
            gstInput.setText("" + booking.getGstAmount());
            extraInput.setText("" + booking.getExtraCharges());
        }

        // A quick booking has no room yet.
        if (booking.getRoomId() == 0) {
            // A room id of 0 is shown as "Quick" and skips the room lookup.
            roomView.setText("Quick");
        } else {
            getRoomNo(booking.getRoomId());
        }
        // The guest name is fetched separately from the room lookup, so the two calls can return
        // in either order.
        getTravellerName(booking.getTravellerId());
    }

    /**
     * Selects the first array entry equal to value, ignoring case. Null or no match leaves the
     * selection as it is.
     */
    private void selectValue(Spinner spinner, int arrayId, String value) {
        if (value == null) {
            return;
        }
        List<String> values = Arrays.asList(getResources().getStringArray(arrayId));
        for (int i = 0; i < values.size(); i++) {
            if (values.get(i).equalsIgnoreCase(value)) {
                spinner.setSelection(i);
                return;
            }
        }
    }

    /** Whole rupees from a field, or -1 when it is empty or not a number. */
    private int amountOf(EditText field) {
        String text = field.getText().toString().trim();
        if (text.isEmpty()) {
            return -1;
        }
        try {
            // Text such as 12.50 fails parseInt and gives -1. A typed negative parses, but callers
            // treat any result below 0 as missing.
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * The difference is audited sell + GST + extra minus the booked total. For example, 2000 + 240
     * + 100 against a total of 2500 shows -160. It stays blank while the booking is unloaded or
     * any field is empty or invalid.
     */
    private void showDifference() {
        int sell = amountOf(sellInput);
        int gst = amountOf(gstInput);
        int extra = amountOf(extraInput);
        if (booking == null || sell < 0 || gst < 0 || extra < 0) {
            differenceView.setText("");
            return;
        }
        differenceView.setText("" + (sell + gst + extra - booking.getTotalAmount()));
    }

    /**
     * The checks run in the order sell, GST, extra. Only the first bad field gets an error and the
     * focus, so nothing is sent until all three hold whole numbers of 0 or more.
     */
    private void settle() {
        if (booking == null) {
            Toast.makeText(this, "Booking is not loaded yet", Toast.LENGTH_SHORT).show();
            return;
        }
        int sell = amountOf(sellInput);
        int gst = amountOf(gstInput);
        int extra = amountOf(extraInput);
        if (sell < 0) {
            sellInput.setError("Enter the audited sell rate");
            sellInput.requestFocus();
            return;
        }
        if (gst < 0) {
            gstInput.setError("Enter the audited GST (0 if none)");
            gstInput.requestFocus();
            return;
        }
        if (extra < 0) {
            extraInput.setError("Enter the audited extra charges (0 if none)");
            extraInput.requestFocus();
            return;
        }

        // The new or loaded settlement is filled in place and becomes the request body for either
        // the update or the post.
        AuditSettlement audit = existingAudit != null ? existingAudit : new AuditSettlement();
        audit.setBookingId(bookingId);
        audit.setAuditingSellRate(sell);
        audit.setAuditingGST(gst);
        audit.setAuditingExtra(extra);
        // The same formula as showDifference, so the saved difference matches what the screen last
        // showed for these inputs.
        audit.setDifferenceAmount(sell + gst + extra - booking.getTotalAmount());
        audit.setPaymentMode(paymentModeSpinner.getSelectedItem().toString());
        audit.setPaymentStatus(paymentStatusSpinner.getSelectedItem().toString());
        String remark = remarkInput.getText().toString().trim();
        // An empty or blank remark is stored as "NA".
        audit.setRemark(remark.isEmpty() ? "NA" : remark);
        audit.setCreatedBy(PreferenceHandler.getInstance(this).getUserFullName());
        // Same local "MM/dd/yyyy HH:mm" stamp the night audit writes.
        audit.setSettlementDate(new SimpleDateFormat("MM/dd/yyyy HH:mm", Locale.US).format(new Date()));

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loader_message));
        progressDialog.setCancelable(false);
        progressDialog.show();

        AuditApi auditApi = Util.getClient().create(AuditApi.class);
        // It is an update only when a settlement was loaded and it carries a non-zero id. A loaded
        // settlement with id 0 is posted as new, using the same object.
        final boolean update = existingAudit != null && existingAudit.getAuditSettlementId() != 0;
        Call<AuditSettlement> call = update
                ? auditApi.updateAudit(Util.getToken(this), existingAudit.getAuditSettlementId(), audit)
                : auditApi.postAudit(Util.getToken(this), audit);
        call.enqueue(new Callback<AuditSettlement>() {
            @Override
            public void onResponse(Call<AuditSettlement> call, Response<AuditSettlement> response) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                int statusCode = response.code();
                // An update answers 204 without a body; a new settlement comes back with its id.
                boolean done = update ? statusCode == 204 || statusCode == 200
                        : (statusCode == 200 || statusCode == 201 || statusCode == 202 || statusCode == 204);
                if (done) {
                    Toast.makeText(SettleAudit.this, "Settlement saved", Toast.LENGTH_SHORT).show();
                    // Closing on success returns the user to the screen that opened this one.
                    finish();
                } else {
                    Toast.makeText(SettleAudit.this, "Settlement not saved: " + response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<AuditSettlement> call, Throwable t) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(SettleAudit.this, "Please check your Internet Connection try after sometime", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Runs without a progress dialog. A non-200 answer or an empty body leaves the room text
     * unchanged.
     */
    private void getRoomNo(int roomId) {
        Util.getClient().create(RoomApi.class).getRoom(Util.getToken(this), roomId).enqueue(new Callback<Rooms>() {
            @Override
            public void onResponse(Call<Rooms> call, Response<Rooms> response) {
                if (response.code() == 200 && response.body() != null) {
                    roomView.setText(response.body().getRoomNo());
                }
            }

            @Override
            public void onFailure(Call<Rooms> call, Throwable t) {
                Toast.makeText(SettleAudit.this, "Please check your Internet Connection try after sometime", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getTravellerName(int travellerId) {
        Util.getClient().create(TravellerApi.class).getTravellerDetails(Util.getToken(this), travellerId).enqueue(new Callback<Traveller>() {
            @Override
            public void onResponse(Call<Traveller> call, Response<Traveller> response) {
                if (response.code() == 200 && response.body() != null) {
                    Traveller traveller = response.body();
                    // The name is the first name, or empty if it is missing, plus a space and the
                    // last name when there is one, then trimmed. A missing first name with last
                    // name L therefore shows just "L".
                    String name = traveller.getFirstName() != null ? traveller.getFirstName() : "";
                    if (traveller.getLastName() != null && !traveller.getLastName().isEmpty()) {
                        name = name + " " + traveller.getLastName();
                    }
                    guestView.setText(name.trim());
                }
            }

            @Override
            public void onFailure(Call<Traveller> call, Throwable t) {
                Toast.makeText(SettleAudit.this, "Please check your Internet Connection try after sometime", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Up finishes the screen, and the item still reaches the superclass handler.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
