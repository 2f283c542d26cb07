/*
 * Records a payment against a hotel booking. onCreate reads the booking, traveller and optional
 * booking id from the launching intent, then shows the room number, total and outstanding balance.
 * It also wires two spinners that pick the payment name and the payment mode. The save button
 * checks the form and then either opens the Razorpay Checkout for the "Online" mode, whose success
 * callback records the payment, or records it directly through addPayment. addPayment posts the
 * payment from a background executor. On success it returns to RoomInfo when the "Bookings" extra
 * was given; otherwise, if the payment covers the remaining balance, it hands the booking's
 * services to updateService. The paidAmount and serviceAmount fields are filled in onCreate and
 * read again in addPayment's balance check.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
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
import app.zaltanix.com.hotelmanagement.WebApi.PaymentApi;
import app.zaltanix.com.hotelmanagement.WebApi.ServiceApi;
import app.zaltanix.com.hotelmanagement.adapter.PaidStatusSpinnerAdapter;
import app.zaltanix.com.hotelmanagement.login.IRegistrasionService;
import app.zaltanix.com.hotelmanagement.model.Bookings1;
import app.zaltanix.com.hotelmanagement.model.Payment;
import app.zaltanix.com.hotelmanagement.model.Rooms;
import app.zaltanix.com.hotelmanagement.model.Service;
import app.zaltanix.com.hotelmanagement.model.Traveller;

import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements PaymentResultListener so the Checkout opened in startPayment reports back through
 * onPaymentSuccess and onPaymentError on this activity.
 */
public class PaymentDetail extends AppCompatActivity implements PaymentResultListener {
    private static final String TAG = "PaymentDetail";

    EditText nameInput, amountInput, remarksInput;
    Spinner paymentModeSpinner, paymentTypeSpinner;
    TextView roomNumberText, roomTotalText, roomBalanceText;
    Button saveButton;
    LinearLayout amountLayout, paymentModeLayout, othersLayout;
    /**
     * Kept as a field so the type spinner's selection listener can look up the label at the
     * selected position.
     */
    String[] paymentTypes;
    Bookings1 booking;
    Traveller traveller;
    /**
     * bookingsExtra is non-null only when the intent carried a "Bookings" string; it changes the
     * balance display, which booking id is sent, and whether a successful save returns to
     * RoomInfo.
     */
    String bookingsExtra = null;
    /**
     * paidAmount and serviceAmount stay 0 when bookingsExtra is set, because onCreate sums them
     * only when it is null.
     */
    int bookingId = 0, paidAmount = 0, serviceAmount = 0;

    /**
     * The Payment is built from the form before any dialog appears, so an exception while reading
     * the form only shows a toast and sends nothing.
     */
    private void addPayment() {

        final Payment newPayment = new Payment();
        try {

            // Integer.parseInt throws on an empty string or a value like "12.5", and that lands in
            // the catch below.
            int parseAmount = Integer.parseInt(amountInput.getText().toString());
            newPayment.setAmount(parseAmount);
            newPayment.setPaymentType(paymentModeSpinner.getSelectedItem().toString());
            if (remarksInput.getText().toString() != null && !remarksInput.getText().toString().isEmpty())
                newPayment.setRemarks(remarksInput.getText().toString());

            // The id from the intent is used only when it is non-zero and the "Bookings" extra is
            // present; otherwise the id comes from the serialized booking.
            int id = 0;
            if (bookingId != 0 && bookingsExtra != null)
                id = bookingId;
            else
                id = booking.getBookingId();

            newPayment.setBookingId(id);
            // With "Others" selected the free-text name becomes the payment name; any other type
            // uses the spinner label itself.
            String name = paymentTypeSpinner.getSelectedItem().toString().equalsIgnoreCase("Others") ? nameInput.getText().toString() :
                    paymentTypeSpinner.getSelectedItem().toString();
            newPayment.setPaymentName(name);
            // The payment date is today's date as month/day/year text in the device's default
            // locale and time zone.
            String date = new SimpleDateFormat("MM/dd/yyyy").format(new Date());
            newPayment.setPaymentDate(date);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Enter a valid amount", Toast.LENGTH_SHORT).show();
            return;
        }

        // Not cancelable, so the user cannot leave the form while the request is pending; both
        // callbacks dismiss it.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The Retrofit call is only enqueued from the executor's thread; enqueue runs the request
        // asynchronously and delivers the callbacks through Retrofit's callback executor.
        new ThreadExecuter().execute(new Runnable() {
            @Override
            public void run() {
                String token = Util.getToken(PaymentDetail.this);
                Util.getClient().create(PaymentApi.class).addPayment(token, newPayment)
                        .enqueue(new Callback<Payment>() {
                            @Override
                            public void onFailure(Call<Payment> call, Throwable t) {
                                Toast.makeText(PaymentDetail.this, "Please try after some time", Toast.LENGTH_SHORT).show();
                                if (progressDialog != null && progressDialog.isShowing())
                                    progressDialog.dismiss();
                            }

                            @Override
                            public void onResponse(Call<Payment> call, Response<Payment> response) {
                                if (progressDialog != null && progressDialog.isShowing())
                                    progressDialog.dismiss();

                                // A save counts only for a 200 response with a non-null body; any
                                // other code shows the retry toast.
                                Payment savedPayment = response.body();
                                if (response.code() == 200 && savedPayment != null) {
                                    try {

                                        Toast.makeText(PaymentDetail.this, "Payment added successfully", Toast.LENGTH_LONG).show();
                                        // With the "Bookings" extra, success always goes to
                                        // RoomInfo with the room id and booking status, and the
                                        // balance check below is skipped.
                                        if (bookingsExtra != null) {
                                            Intent intent = new Intent(PaymentDetail.this, RoomInfo.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putString("Activity", "Payment");
                                            bundle.putInt("Room_ID", booking.getRoomId());
                                            bundle.putString("BookingStatus", booking.getBookingStatus());
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                            finish();
                                            return;
                                        }

                                        // This is the balance left before this payment, using the
                                        // sums from onCreate. For example, a total of 1000 with
                                        // 200 in services and 500 paid gives 700: a payment of 700
                                        // or more goes on to updateService, while 600 just closes
                                        // the screen.
                                        int sBal = booking.getTotalAmount() + serviceAmount - paidAmount;
                                        if (sBal <= newPayment.getAmount()) {

                                            updateService(booking.getServicesList());
                                            return;
                                        }

                                        finish();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    Toast.makeText(PaymentDetail.this, "Please try after some time", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            }
        });
    }

    /**
     * Fetches the room by the booking's room id only to show its number; a failure is only logged
     * and leaves the text unchanged.
     */
    private void getRoom() {
        new ThreadExecuter().execute(new Runnable() {
            @Override
            public void run() {
                Util.getClient().create(IRegistrasionService.class)
                        .getRoom(Util.getToken(PaymentDetail.this),
                                booking.getRoomId())
                        .enqueue(new Callback<Rooms>() {
                            @Override
                            public void onFailure(Call<Rooms> call, Throwable t) {
                                Log.e("TAG", t.toString());
                            }

                            @Override
                            public void onResponse(Call<Rooms> call, Response<Rooms> response) {
                                if (response.code() == 200) {
                                    try {
                                        // Any exception here, including one from a null body, is
                                        // caught and printed, so the room field is left as it was.
                                        roomNumberText.setText(response.body().getRoomNo());

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            }
                        });

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All setup runs inside one try, so an exception at any step skips the remaining setup and
        // only prints the trace.
        try {
        setContentView(R.layout.activity_payment_detail);

        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        setTitle("Add Payments");
        // "BOOKINGS" and "TRAVELLER" are serialized objects, "Bookings" is a string used as a
        // flag, and getInt gives 0 for an absent "BookingId".
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            booking = (Bookings1) bundle.getSerializable("BOOKINGS");
            traveller = (Traveller) bundle.getSerializable("TRAVELLER");
            bookingsExtra = bundle.getString("Bookings");
            bookingId = bundle.getInt("BookingId");
        }

        nameInput = findViewById(R.id.payment_name);
        roomNumberText = findViewById(R.id.payment_room);
        roomTotalText = findViewById(R.id.payment_room_total);
        roomBalanceText = findViewById(R.id.payment_room_balance);
        amountInput = findViewById(R.id.payment_amount);
        remarksInput = findViewById(R.id.payment_remarks);

        othersLayout = findViewById(R.id.payment_others);
        amountLayout = findViewById(R.id.payment_amount_layout);
        paymentModeLayout = findViewById(R.id.payment_mode_layout);
        paymentModeSpinner = findViewById(R.id.payment_mode);
        paymentTypeSpinner = findViewById(R.id.payment_spinner);

        saveButton = findViewById(R.id.payment_save_btn);

        // Runs before the totals are computed; the room number arrives later through its callback.
        getRoom();

        // A first value for the total; on the plain path it is replaced just below by the total
        // including services.
        roomTotalText.setText(booking.getTotalAmount() + "");

        // tt is the total including services and tp the sum of earlier payments. For example, a
        // room total of 1000, services of 150 and 50, and payments of 300 and 200 give tt 1200, tp
        // 500 and a shown balance of 700.
        int tt = 0, tp = 0;
        if (bookingsExtra == null) {
            // A null payment list matches neither branch, so tp stays 0 just as it does for an
            // empty list.
            if (booking.getPaymentList() != null && booking.getPaymentList().size() == 0) {
                tp = 0;
            } else if (booking.getPaymentList() != null && booking.getPaymentList().size() > 0) {
                for (int i = 0; i < booking.getPaymentList().size(); i++) {
                    tp += booking.getPaymentList().get(i).getAmount();
                }
            }
            paidAmount = tp;

            // A null services list likewise leaves serviceAmount at 0.
            if (booking.getServicesList() != null && booking.getServicesList().size() == 0) {
                serviceAmount = 0;
            } else if (booking.getServicesList() != null && booking.getServicesList().size() > 0) {
                for (int i = 0; i < booking.getServicesList().size(); i++) {
                    serviceAmount += booking.getServicesList().get(i).getAmount();
                }
            }
            tt = booking.getTotalAmount() + serviceAmount;
            roomTotalText.setText(tt + "");
            roomBalanceText.setText((tt - tp) + "");

        } else {
            // With the "Bookings" extra, nothing is summed and the shown balance is just the
            // booking's total amount.
            roomBalanceText.setText(booking.getTotalAmount() + "");

        }
        // Both spinners use the same adapter class over string-array resources. The checks below
        // compare against the labels "Others", "None", "Select" and "Online": case-sensitively in
        // the selection listener and ignoring case in the save handler.
        String[] paymentMode = getResources().getStringArray(R.array.payments_mode_array);
        PaidStatusSpinnerAdapter paidStatusSpinnerAdapter = new PaidStatusSpinnerAdapter(this, paymentMode);
        paymentModeSpinner.setAdapter(paidStatusSpinnerAdapter);

        paymentTypes = getResources().getStringArray(R.array.payment_type_spinners);
        PaidStatusSpinnerAdapter paymentSpinnerAdapter = new PaidStatusSpinnerAdapter(this, paymentTypes);
        paymentTypeSpinner.setAdapter(paymentSpinnerAdapter);
        paymentTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                // "Others" shows the name field. "None" hides name, mode and amount and returns
                // early, so the last two lines don't show them again. Any other type hides only
                // the name field.
                if (paymentTypes[pos].equals("Others")) {
                    othersLayout.setVisibility(View.VISIBLE);
                } else if (paymentTypes[pos].equals("None")) {
                    othersLayout.setVisibility(View.GONE);
                    paymentModeLayout.setVisibility(View.GONE);
                    amountLayout.setVisibility(View.GONE);
                    return;
                } else {
                    othersLayout.setVisibility(View.GONE);
                }
                paymentModeLayout.setVisibility(View.VISIBLE);
                amountLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen type picks the path: "None" leaves without saving, "Others" needs
                // both a name and an amount, and any other type needs an amount and must not be
                // the "Select" entry.
                String name = nameInput.getText().toString();
                String pType = paymentTypeSpinner.getSelectedItem().toString();
                String amount = amountInput.getText().toString();
                String paymentMode = paymentModeSpinner.getSelectedItem().toString();
                String remarks = remarksInput.getText().toString();

                // "None" records nothing, but with the "Bookings" extra it still opens RoomInfo
                // before finishing, as a successful save would.
                if (pType.equalsIgnoreCase("None")) {
                    if (bookingsExtra != null) {
                        Intent intent = new Intent(PaymentDetail.this, RoomInfo.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("Room_ID", booking.getRoomId());
                        bundle.putString("Activity", "Payment");
                        bundle.putString("BookingStatus", booking.getBookingStatus());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                    finish();
                } else if (pType.equalsIgnoreCase("Others")) {
                    if (name == null || name.isEmpty()) {
                        nameInput.setError("Should not be empty");
                        return;
                    } else if (amount == null || amount.isEmpty()) {
                        amountInput.setError("Should not be empty");
                        return;
                    }

                    // Online mode defers saving: the checkout opens, and addPayment runs from
                    // onPaymentSuccess once it reports success.
                    if (paymentMode.equalsIgnoreCase("Online")) {
                        startPayment();
                        return;
                    }
                    addPayment();

                } else {
                    // The amount is checked before the "Select" entry, so an empty amount shows
                    // the field error first.
                    if (amount == null || amount.isEmpty()) {
                        amountInput.setError("Should not be empty");
                        return;
                    }

                    if (pType.equalsIgnoreCase("Select")) {
                        Toast.makeText(PaymentDetail.this, "Select valid Payment Type", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (paymentMode.equalsIgnoreCase("Online")) {
                        startPayment();
                        return;
                    }

                    addPayment();


                }

            }
        });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up button closes the activity, and the event is still passed on to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPaymentSuccess(String razorpayPaymentID) {
        try {
            addPayment();

            Toast.makeText(this, "Payment Successful: " + razorpayPaymentID, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.e(TAG, "Exception in onPaymentSuccess", e);
        }
    }

    @Override
    public void onPaymentError(int code, String response) {
        try {
            Toast.makeText(this, "Payment failed: " + code + " " + response, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.e(TAG, "Exception in onPaymentError", e);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

    }

    /**
     * Builds the checkout options from the hotel name stored in preferences, the name field and
     * the entered amount, and prefills the traveller's email and phone.
     */
    public void startPayment() {
        /**
         * Instantiate Checkout
         */
        Checkout checkout = new Checkout();

        /**
         * Pass your payment options to the Razorpay Checkout as a JSONObject
         */
        try {
            JSONObject options = new JSONObject();
            // Parsing happens inside the try, so an empty or non-numeric amount shows the error
            // toast and no checkout opens.
            int parseInt = Integer.parseInt(amountInput.getText().toString());

            options.put("name", PreferenceHandler.getInstance(this).getHotelName());
            options.put("description", "For  " + nameInput.getText().toString());
            options.put("currency", "INR");
            // For example, an entered 250 becomes 25000.
            int finalAmount = parseInt * 100;
            // amount is in paise, so multiply it by 100
            options.put("amount", finalAmount);

            JSONObject preFill = new JSONObject();
            // Reads the traveller from the intent; any exception while building the options
            // reaches the same catch and toast.
            preFill.put("email", traveller.getEmail());
            preFill.put("contact", traveller.getPhoneNumber());
            options.put("prefill", preFill);
            checkout.open(this, options);
        } catch (Exception e) {
            Toast.makeText(this, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    // Marks every service with unpaid status as paid
    public void updateService(ArrayList<Service> servicesList) {
        // With no unpaid service the payment alone settles the bill, and the screen closes as
        // after any other payment (each service update below closes it otherwise).
        boolean anyUnpaid = false;
        for (int i = 0; servicesList != null && i < servicesList.size(); i++) {
            anyUnpaid = anyUnpaid || "Unpaid".equalsIgnoreCase(servicesList.get(i).getPaidStatus());
        }
        if (!anyUnpaid) {
            finish();
            return;
        }
        // Each unpaid service gets its own update request, and each records the mode chosen on
        // this form.
        for (int i = 0; i < servicesList.size(); i++) {
            if (servicesList.get(i).getPaidStatus().equalsIgnoreCase("Unpaid")) {
                String token = Util.getToken(this);

                Service service = servicesList.get(i);

                try {
                    // The status is changed on the service object held in the booking's list,
                    // before its request is sent.
                    service.setPaidStatus("Paid");
                    service.setPaymentMode(paymentModeSpinner.getSelectedItem().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                final Service finalService = service;
                Util.getClient().create(ServiceApi.class).updateService(token, service.getServiceId(), finalService).
                        enqueue(new Callback<Service>() {
                            @Override
                            public void onFailure(Call<Service> call, Throwable t) {
                                // Any failed request shows a toast and closes the screen, whether
                                // or not other updates are still pending.
                                Toast.makeText(PaymentDetail.this, "Service status not updated, please try after some time", Toast.LENGTH_SHORT).show();
                                finish();
                            }

                            @Override
                            public void onResponse(Call<Service> call, Response<Service> response) {
                                Service updatedService = response.body();
                                // Only a 200 response with a body closes the screen here; other
                                // codes leave it open without a message.
                                if (response.code() == 200 && updatedService != null) {
                                    try {

                                        finish();


                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });

            }
        }
    }
}
