/*
 * Shows the amounts for one OTA booking, passed in as the "Booking" extra, and records a new
 * payment against it. onCreate fills the total and balance labels, sets up the mode and type
 * spinners, and wires the save button. The save button checks the form, then either records the
 * payment directly through addPayment or, when the mode is "Online", first opens Razorpay Checkout
 * through startPayment. Razorpay reports back through onPaymentSuccess or onPaymentError on this
 * activity. On success addPayment runs and reads the same form fields again, so they must still
 * hold what was entered. The activity finishes once the server accepts the payment.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.Util.ThreadExecuter;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.PaymentsForOTAapi;
import app.zaltanix.com.hotelmanagement.adapter.PaidStatusSpinnerAdapter;
import app.zaltanix.com.hotelmanagement.model.Bookings1;
import app.zaltanix.com.hotelmanagement.model.PaymentsForOTA;

import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements PaymentResultListener so that this activity, passed to checkout.open, receives the
 * Razorpay result callbacks.
 */
public class PaymentForOTA extends AppCompatActivity implements PaymentResultListener {
    /**
     * Read from the intent extras and stays null if the extra is missing; in that case the labels
     * and spinners are not set up, but the save button is still wired.
     */
    Bookings1 booking;
    private EditText mName, mAmount;
    private Spinner mMode, mType;
    private Button mSave;
    private TextView mTotal, mBalance, mRemarks;
    private LinearLayout mOthers, mAmountLay, mModeLay;
    /**
     * Indexed by the selected spinner position in the type listener, so it must be the same array
     * that was handed to the type adapter.
     */
    String[] paymentTypes;
    /**
     * Running sum of the payments already recorded on the booking, added up once in onCreate; it
     * starts at 0 so the loop can add onto it.
     */
    double paidAmount = 0.0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_for_ot);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Payment Details");


        mName = findViewById(R.id.payment_name);
        mTotal = findViewById(R.id.payment_room_total);
        mBalance = findViewById(R.id.payment_room_balance);
        mAmount = findViewById(R.id.payment_amount);
        mRemarks = (android.widget.EditText) findViewById(R.id.payment_remarks);
        mOthers = findViewById(R.id.payment_others);
        mAmountLay = findViewById(R.id.payment_amount_layout);
        mModeLay = findViewById(R.id.payment_mode_layout);
        mMode = findViewById(R.id.payment_mode);
        mType = findViewById(R.id.payment_spinner);
        mSave = findViewById(R.id.payment_save_btn);


        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            booking = (Bookings1) bundle.getSerializable("Booking");
        }

        if (booking != null) {
            mTotal.setText("" + booking.getOTABookings().getTotalAmount());

            // A null list and an empty list both leave paidAmount at 0; only a non-empty list is
            // summed, so payments of 1000 and 1500 give 2500.
            if (booking.getOTABookings().getPaymentForOTABooking() != null&&booking.getOTABookings().getPaymentForOTABooking().size() == 0) {
                paidAmount = 0;
            } else if (booking.getOTABookings().getPaymentForOTABooking() != null&&booking.getOTABookings().getPaymentForOTABooking().size() > 0) {
                for (int c = 0; c < booking.getOTABookings().getPaymentForOTABooking().size(); c++) {
                    paidAmount = paidAmount + booking.getOTABookings().getPaymentForOTABooking().get(c).getAmount();

                }

            }

            // A non-empty, non-zero AmountToBeCollected is shown as it is; otherwise the balance
            // is the total minus paidAmount, so a total of "5000" less 2500 paid gives 2500.
            // Non-numeric text makes either parse throw NumberFormatException.
            if (booking.getOTABookings().getAmountToBeCollected() != null && !booking.getOTABookings().getAmountToBeCollected().isEmpty()) {
                double balance = Double.parseDouble(booking.getOTABookings().getAmountToBeCollected());
                if (balance != 0) {
                    // The "#.##" pattern keeps at most two decimals and drops trailing zeros:
                    // 1234.567 shows as "1234.57" and 1200.0 as "1200".
                    mBalance.setText("" + new DecimalFormat("#.##").format(balance));
                } else {
                    balance = Double.parseDouble(booking.getOTABookings().getTotalAmount()) - paidAmount;
                    // A Paid flag of "true" forces the label to 0 whatever the arithmetic gives,
                    // and any other non-empty value shows the computed balance; a null or empty
                    // flag leaves the balance label unchanged.
                    if (booking.getOTABookings().getPaid() != null && !booking.getOTABookings().getPaid().isEmpty()) {
                        if (booking.getOTABookings().getPaid().equalsIgnoreCase("true")) {
                            mBalance.setText("" + 0);
                        } else if (booking.getOTABookings().getPaid().equalsIgnoreCase("false")) {

                            mBalance.setText("" + new DecimalFormat("#.##").format(balance));
                        } else {
                            mBalance.setText("" + new DecimalFormat("#.##").format(balance));
                        }
                    }
                }
            } else {
                // Same fallback as the zero-balance case above, used when AmountToBeCollected is
                // null or empty.
                double balance = Double.parseDouble(booking.getOTABookings().getTotalAmount()) - paidAmount;
                if (booking.getOTABookings().getPaid() != null && !booking.getOTABookings().getPaid().isEmpty()) {
                    if (booking.getOTABookings().getPaid().equalsIgnoreCase("true")) {
                        mBalance.setText("" + 0);
                    } else if (booking.getOTABookings().getPaid().equalsIgnoreCase("false")) {

                        mBalance.setText("" + new DecimalFormat("#.##").format(balance));
                    } else {
                        mBalance.setText("" + new DecimalFormat("#.##").format(balance));
                    }
                }
            }

            // The mode text chosen here is compared with "Online" at save time to decide between
            // Razorpay and a direct save.
            final String[] paymentMode = getResources().getStringArray(R.array.payments_mode_array);
            PaidStatusSpinnerAdapter modeAdapter = new PaidStatusSpinnerAdapter(this, paymentMode);
            mMode.setAdapter(modeAdapter);

            paymentTypes = getResources().getStringArray(R.array.payment_type_spinners);
            PaidStatusSpinnerAdapter typeAdapter = new PaidStatusSpinnerAdapter(this, paymentTypes);
            mType.setAdapter(typeAdapter);
            // "None" hides the name, mode and amount rows and returns early; any other choice
            // shows mode and amount, and only "Others" also shows the free-text name row.
            mType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (paymentTypes[position].equals("Others")) {
                        mOthers.setVisibility(View.VISIBLE);
                    } else if (paymentTypes[position].equals("None")) {
                        mOthers.setVisibility(View.GONE);
                        mModeLay.setVisibility(View.GONE);
                        mAmountLay.setVisibility(View.GONE);
                        return;
                    } else {
                        mOthers.setVisibility(View.GONE);
                    }

                    mModeLay.setVisibility(View.VISIBLE);
                    mAmountLay.setVisibility(View.VISIBLE);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }

        // "None" closes the screen without saving. "Others" needs a name and an amount, and every
        // other type needs an amount and rejects the "Select" placeholder. After that, "Online"
        // mode goes through Razorpay and every other mode is saved directly.
        mSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String name = mName.getText().toString();
                String type = mType.getSelectedItem().toString();
                String amount = mAmount.getText().toString();
                String mode = mMode.getSelectedItem().toString();
                String remarks = mRemarks.getText().toString();

                if (type.equalsIgnoreCase("None")) {
                    finish();

                } else {

                    if (type.equalsIgnoreCase("Others")) {
                        if (name == null || name.isEmpty()) {
                            mName.setError("Should not be empty");
                        } else if (amount == null || amount.isEmpty()) {
                            mAmount.setError("Should not be empty");
                        } else if (mode.equalsIgnoreCase("Online")) {
                            startPayment();
                        } else {
                            addPayment();
                        }
                    } else {
                        if (amount == null || amount.isEmpty()) {
                            mAmount.setError("Should not be empty");
                        } else {
                            if (type.equalsIgnoreCase("Select")) {
                                Toast.makeText(PaymentForOTA.this, "Select valid Payment Type", Toast.LENGTH_SHORT).show();
                            } else {
                                if (mode.equalsIgnoreCase("Online")) {
                                    startPayment();
                                } else {
                                    addPayment();
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow closes the screen, and the event is still passed on to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home: {
                finish();
                break;
            }
        }
        return super.onOptionsItemSelected(item);

    }

    /**
     * Builds a payment from the current form and posts it; it is called both from the save button
     * and after a Razorpay success. The payment name is the typed name for "Others" and the
     * selected type label otherwise. An exception while filling the object, such as a non-numeric
     * amount, is caught and printed, the remaining setters are skipped, and the request is still
     * sent.
     */
    private void addPayment() {
        final PaymentsForOTA payment = new PaymentsForOTA();
        try {
            payment.setAmount(Double.parseDouble(mAmount.getText().toString()));
            payment.setPaymentType(mMode.getSelectedItem().toString());
            if (mRemarks.getText().toString() != null && !mRemarks.getText().toString().isEmpty()) {
                payment.setRemarks(mRemarks.getText().toString());
            }
            payment.setOTABookingDetailsId(booking.getOTABookings().getOTABookingDetailsId());
            payment.setOTAPaymentName(mType.getSelectedItem().toString().equalsIgnoreCase("Others") ?
                    mName.getText().toString() :
                    mType.getSelectedItem().toString());

            // Formats today's date in month/day/four-digit-year order using the device's default
            // locale.
            String date = new SimpleDateFormat("MM/dd/yyyy").format(new Date());
            payment.setPaymentDate(date);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The dialog cannot be cancelled, so the screen stays blocked until a Retrofit callback
        // dismisses it on failure or on any response.
        final ProgressDialog progressDialog = new ProgressDialog(PaymentForOTA.this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        new ThreadExecuter().execute(new Runnable() {
            @Override
            public void run() {
                // The token is read inside the runnable, just before the call is built.
                String token = Util.getToken(PaymentForOTA.this);
                Call<PaymentsForOTA> call = Util.getClient().create(PaymentsForOTAapi.class).addPaymentForOTABooking(token, payment);
                call.enqueue(new Callback<PaymentsForOTA>() {
                    @Override
                    public void onFailure(Call<PaymentsForOTA> call, Throwable t) {
                        Toast.makeText(PaymentForOTA.this, "Please try after some time", Toast.LENGTH_SHORT).show();
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onResponse(Call<PaymentsForOTA> call, Response<PaymentsForOTA> response) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        // Status 200, 201 and 204 count as success; any other status keeps the
                        // screen open with a retry message so the user can save again.
                        if (response.code() == 200 || response.code() == 201 || response.code() == 204) {
                            try {


                                Toast.makeText(PaymentForOTA.this, "Payment added successfully", Toast.LENGTH_LONG).show();
                                finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(PaymentForOTA.this, "Please try after some time", Toast.LENGTH_SHORT).show();
                        }


                    }
                });
            }
        });
    }

    @Override
    public void onPaymentError(int code, String response) {
        try {
            Toast.makeText(this, "Payment failed: " + code + " " + response, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }
    }

    @Override
    public void onPaymentSuccess(String razorpayPaymentID) {
        try {
            addPayment();
            Toast.makeText(this, "Payment Successful: " + razorpayPaymentID, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }
    }

    /**
     * Opens Razorpay Checkout with this activity as the result listener; the result arrives later
     * through onPaymentSuccess or onPaymentError.
     */
    public void startPayment() {

        Checkout checkout = new Checkout();
        try {
            JSONObject options = new JSONObject();

            // Converts rupees to paise by multiplying by 100 and rounding, so 150.5 becomes 15050
            // and 99.999 becomes 10000; a non-numeric amount throws here and is reported by the
            // catch below.
            long amount = Math.round(Double.parseDouble(mAmount.getText().toString()) * 100);
            options.put("name", PreferenceHandler.getInstance(PaymentForOTA.this).getHotelName());
            options.put("description", "For  " + mName.getText().toString());
            options.put("currency", "INR");
            options.put("amount", amount);// pass amount in currency subunits

            JSONObject prefill = new JSONObject();

            // The first guest's email and mobile number fill the prefill; with no guests, both
            // email and contact are sent as empty strings.
            String mobile = "";
            if (booking.getOTABookings().getOTAGuestDetails() != null && booking.getOTABookings().getOTAGuestDetails().size() != 0) {
                prefill.put("email", booking.getOTABookings().getOTAGuestDetails().get(0).getEmailId());
                mobile = booking.getOTABookings().getOTAGuestDetails().get(0).getMobileNo();
            } else {
                prefill.put("email", "");
            }

            prefill.put("contact", mobile);

            options.put("prefill", prefill);
            checkout.open(PaymentForOTA.this, options);
        } catch (Exception e) {
            // Any failure while building the options or opening checkout is shown as a toast, and
            // nothing is recorded.
            Toast.makeText(PaymentForOTA.this, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
}
