/*
 * Lets the user move a booking's check-out later, either charged or free, or cancel the booking
 * with a cancellation charge. The mode string passed in with the booking, traveller and room
 * decides which. Date and time pickers set the new check-out and show how far it moves, and a
 * calculate button turns that span into a price. The main button validates the input, then either
 * opens Checkout for Online payments, whose success callback builds the same service record, or
 * builds that record directly. addService posts it, adds a payment when it is paid, then
 * updateBooking saves the new check-out or the cancellation; a cancellation also frees the room
 * through updateRoom.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.CommonAppMember;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.BookingApi;
import app.zaltanix.com.hotelmanagement.WebApi.PaymentApi;
import app.zaltanix.com.hotelmanagement.WebApi.RoomApi;
import app.zaltanix.com.hotelmanagement.WebApi.ServiceApi;
import app.zaltanix.com.hotelmanagement.adapter.PaidStatusSpinnerAdapter;
import app.zaltanix.com.hotelmanagement.model.Bookings1;
import app.zaltanix.com.hotelmanagement.model.Payment;
import app.zaltanix.com.hotelmanagement.model.Rooms;
import app.zaltanix.com.hotelmanagement.model.Service;
import app.zaltanix.com.hotelmanagement.model.Traveller;

import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements PaymentResultListener so that Checkout, which startPayment opens in this activity,
 * reports its outcome back through onPaymentSuccess and onPaymentError here.
 */
public class ExtendActivity extends AppCompatActivity implements PaymentResultListener {

    /**
     * Only the pickers change the extend date and time views, and those views always hold the new
     * check-out. The current views keep the booking's stored check-out for reference and are not
     * touched after onCreate.
     */
    private TextView mExtendDate, mExtendTime, mCurrentCheckOutDate, mCurrentCheckOutTime;
    /**
     * The price field holds what validateFields sends. It is typed by hand, filled by the
     * calculate button from the hourly or flat charge, or fixed at 0 for a free extension. The
     * text watchers in onCreate keep the hourly and flat fields exclusive of each other.
     */
    private EditText mExtendServiceName, mExtendServicePrice, mHrChargesEdittext, mFlatHrCharges;
    /**
     * The payment mode choices depend on the paid status: a status change swaps the mode spinner's
     * adapter between the paid and unpaid mode arrays.
     */
    private Spinner mExtendPaidStatus, mExtendPaymentType;
    private Button mExtendBtn, mCalculatePriceBtn;
    /**
     * Row containers that cancel mode hides as a group, because a cancellation needs no new date,
     * time or hourly pricing.
     */
    private LinearLayout mExtendDateTime, mCurrentDateTime, mAlreadyHrCharges, mFlatCharges;

    /**
     * Booking, traveller and room arrive as serializable intent extras. The pricing and duration
     * code reads the booking's check-out fields, and updateBooking rewrites them; updateRoom
     * changes room in place.
     */
    Bookings1 booking;
    Traveller traveller;
    Rooms room;
    /**
     * Holds PaidExtend, FreeExtend or PaidCancel, compared ignoring case. It sets up the screen in
     * onCreate and picks the path again in validateFields and updateBooking.
     */
    String extendStatus;
    /**
     * Shows the span between the stored and the new check-out; both pickers rewrite it.
     */
    private TextView mExtendedTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            setContentView(R.layout.activity_extend);

            // Shows the up arrow, and onOptionsItemSelected closes the screen when it is pressed.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);

            mExtendDate = findViewById(R.id.book_extend_date);
            mCurrentCheckOutDate = findViewById(R.id.book_current_checkout_date);
            mCurrentCheckOutTime = findViewById(R.id.book_current_checkout_time);
            mExtendTime = findViewById(R.id.book_extend_time);
            mExtendServiceName = findViewById(R.id.extend_name);
            mExtendServicePrice = findViewById(R.id.extend_price);
            mHrChargesEdittext = findViewById(R.id.hourly_charges);
            mFlatHrCharges = findViewById(R.id.hourly_flat_charges);
            mExtendPaidStatus = findViewById(R.id.extend_paid_status);
            mExtendPaymentType = findViewById(R.id.extend_payment_mode);
            mExtendBtn = findViewById(R.id.extend_or_cancel_stay);
            mExtendDateTime = findViewById(R.id.extend_date_time_layout);
            mCurrentDateTime = findViewById(R.id.current_date_time_layout);
            mAlreadyHrCharges = findViewById(R.id.already_hr_charges);
            mFlatCharges = findViewById(R.id.already_flat_hr_charges);
            mCalculatePriceBtn = findViewById(R.id.calculate_extend_price);
            mExtendedTime = findViewById(R.id.hours_extended);

            // Preloads Checkout here so that startPayment can open it when the chosen payment mode
            // is Online.
            Checkout.preload(this);
            // The paid status array and the paid-mode array fill the two spinners. The unpaid-mode
            // array is kept for the status listener below.
            String[] paidStatus = ExtendActivity.this.getResources().getStringArray(R.array.paid_status_array);
            PaidStatusSpinnerAdapter paidAdapter = new PaidStatusSpinnerAdapter(this, paidStatus);
            mExtendPaidStatus.setAdapter(paidAdapter);
            String[] paymentsMode = ExtendActivity.this.getResources().getStringArray(R.array.payments_mode_array);
            PaidStatusSpinnerAdapter modeAdapter = new PaidStatusSpinnerAdapter(this, paymentsMode);
            mExtendPaymentType.setAdapter(modeAdapter);
            String[] notPaymentsMode = ExtendActivity.this.getResources().getStringArray(R.array.unpaid_payments_mode_array);
            // A Spinner also reports its first selection once it is laid out, so the mode list
            // follows the initial status too. Setting a new adapter moves the mode choice back to
            // its first entry, so changing the status drops any mode picked before.
            mExtendPaidStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    PaidStatusSpinnerAdapter modeAdapter;
                    if (paidStatus[i].equalsIgnoreCase("Paid")) {
                        modeAdapter = new PaidStatusSpinnerAdapter(ExtendActivity.this, paymentsMode);
                    } else {
                        modeAdapter = new PaidStatusSpinnerAdapter(ExtendActivity.this, notPaymentsMode);
                    }
                    mExtendPaymentType.setAdapter(modeAdapter);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            // Extras are read only when the intent carries any. extendStatus must be present:
            // without it the mode check below throws into the outer catch before any click
            // listener is attached.
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                booking = (Bookings1) bundle.getSerializable("ExtendBooking");
                traveller = (Traveller) bundle.getSerializable("ExtendTraveller");
                room = (Rooms) bundle.getSerializable("ExtendRoom");
                extendStatus = bundle.getString("ExtendStatus");

                // The stored check-out date may be in server form with dashes or in US form with
                // slashes. Server dates are shown as MM/dd/yyyy, so the extend date view always
                // holds that pattern, which updateBooking relies on when it parses the view back.
                // A date with neither separator leaves all four views empty, and any exception
                // here is only logged.
                try {
                    if (booking != null) {

                        if (booking.getCheckOutDate().contains("-")) {
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                            Date date = simpleDateFormat.parse(booking.getCheckOutDate());
                            SimpleDateFormat usDateFormat = new SimpleDateFormat("MM/dd/yyyy");
                            String usDate = usDateFormat.format(date);
                            mExtendDate.setText(usDate);
                            mCurrentCheckOutDate.setText(usDate);
                            mExtendTime.setText(booking.getCheckOutTime());
                            mCurrentCheckOutTime.setText(booking.getCheckOutTime());
                        } else if (booking.getCheckOutDate().contains("/")) {
                            mExtendDate.setText(booking.getCheckOutDate());
                            mCurrentCheckOutDate.setText(booking.getCheckOutDate());
                            mExtendTime.setText(booking.getCheckOutTime());
                            mCurrentCheckOutTime.setText(booking.getCheckOutTime());
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // PaidExtend prefills the hourly charge from the booking and locks the name and
                // flat charge, so the price comes from hours. The watchers are added later, so
                // this text does not re-enable the flat field, but clearing the hourly field
                // afterwards does.
                if (extendStatus.equalsIgnoreCase("PaidExtend")) {
                    setTitle("Extend Stay");
                    mExtendBtn.setText("Extend Stay");
                    mExtendServiceName.setText("Late check out charge");
                    mExtendServicePrice.setHint("Hourly Charges");
                    mHrChargesEdittext.setText(booking.getHourlyCharges() + "");
                    mExtendServiceName.setEnabled(false);
                    mFlatHrCharges.setEnabled(false);
                } else if (extendStatus.equalsIgnoreCase("FreeExtend")) {
                    setTitle("Extend Stay");
                    mExtendBtn.setText("Extend Stay");
                    mExtendServiceName.setText("Late check out charge");
                    // A free extension fixes both the price and the hourly charge at zero, locks
                    // them and hides the calculation, so the price stays 0.
                    mCalculatePriceBtn.setVisibility(View.GONE);
                    mExtendServicePrice.setText("0");
                    mExtendServicePrice.setHint("Hourly Charges");
                    mHrChargesEdittext.setText("0");
                    mExtendServiceName.setEnabled(false);
                    mExtendServicePrice.setEnabled(false);
                    mFlatHrCharges.setEnabled(false);
                } else if (extendStatus.equalsIgnoreCase("PaidCancel")) {
                    setTitle("Cancel Booking");
                    mExtendDateTime.setVisibility(View.GONE);
                    mCurrentDateTime.setVisibility(View.GONE);
                    mCalculatePriceBtn.setVisibility(View.GONE);
                    mAlreadyHrCharges.setVisibility(View.GONE);
                    mFlatCharges.setVisibility(View.GONE);
                    mExtendBtn.setText("Cancel");
                    mExtendServicePrice.setHint("Enter Cancel charges");
                    mExtendServiceName.setText("Cancel Charges");
                    mExtendServiceName.setEnabled(false);
                }

            }

            // validateFields decides between opening Checkout and posting a service at once.
            mExtendBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    validateFields();
                }
            });

            // Both pickers write back into the extend views and refresh the extended-time text.
            mExtendTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openTimePicker(mExtendTime);
                }
            });

            mExtendDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openDatePicker(mExtendDate);
                }
            });

            // Checks run in the order date, time, then at least one of the two charges, and stop
            // at the first gap with an error on that view. With no flat charge the price comes
            // from the hourly charge and the time between the two check-outs; otherwise the flat
            // charge is copied as the price.
            mCalculatePriceBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String date = mExtendDate.getText().toString();
                    String time = mExtendTime.getText().toString();
                    String hrCharges = mHrChargesEdittext.getText().toString();
                    String flatPrice = ExtendActivity.this.mFlatHrCharges.getText().toString();

                    if (date == null || date.isEmpty()) {
                        mExtendDate.setError("Please select date");
                        mExtendDate.requestFocus();
                        return;
                    } else if (time == null || time.isEmpty()) {
                        mExtendTime.setError("Please select time");
                        mExtendTime.requestFocus();
                        return;
                    } else if ((hrCharges == null || hrCharges.isEmpty()) && (flatPrice == null || flatPrice.isEmpty())) {
                        mHrChargesEdittext.setError("Please enter amount");
                        ExtendActivity.this.mFlatHrCharges.setError("Please enter amount");
                        mHrChargesEdittext.requestFocus();
                        return;
                    } else if (ExtendActivity.this.mFlatHrCharges.getText() != null && ExtendActivity.this.mFlatHrCharges.getText().toString().isEmpty()) {
                        try {
                            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm");
                            SimpleDateFormat serverDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                            SimpleDateFormat timeIn24HFormat = new SimpleDateFormat("HH:mm");
                            SimpleDateFormat timeIn12HFormat = new SimpleDateFormat("hh:mm a");
                            String checkInstr1;
                            String newTime1;
                            String checkOutStr12;
                            String newTime2;
                            String checkOutStr1;
                            String newTime;
                            String checkOutStr;
                            checkInstr1 = booking.getCheckInDate() + " " + booking.getCheckInTime();
                            Date date1;
                            Date checkOut1;
                            // Rebuilds the stored check-out as a Date. A time containing AM or PM
                            // is first turned into 24-hour form, e.g. 02:30 PM becomes 14:30. The
                            // date separator then picks the server pattern for dashes and the US
                            // pattern otherwise.
                            if (booking.getCheckOutDate().contains("-")) {
                                if (booking.getCheckOutTime().contains("AM") || booking.getCheckOutTime().contains("PM")) {
                                    date1 = timeIn12HFormat.parse(booking.getCheckOutTime());
                                    newTime1 = timeIn24HFormat.format(date1);
                                    checkOutStr12 = booking.getCheckOutDate() + " " + newTime1;
                                } else {
                                    checkOutStr12 = booking.getCheckOutDate() + " " + booking.getCheckOutTime();
                                }
                                checkOut1 = serverDateFormat.parse(checkOutStr12);
                            } else {
                                if (booking.getCheckOutTime().contains("AM") || booking.getCheckOutTime().contains("PM")) {
                                    date1 = timeIn12HFormat.parse(booking.getCheckOutTime());
                                    newTime2 = timeIn24HFormat.format(date1);
                                    checkOutStr1 = booking.getCheckOutDate() + " " + newTime2;
                                } else {
                                    checkOutStr1 = booking.getCheckOutDate() + " " + booking.getCheckOutTime();
                                }
                                checkOut1 = dateFormat.parse(checkOutStr1);
                            }

                            // The new check-out is built the same way from the extend views, whose
                            // time the picker writes in the booking's own style.
                            if (mExtendTime.getText().toString().contains("AM") || mExtendTime.getText().toString().contains("PM")) {
                                date1 = timeIn12HFormat.parse(mExtendTime.getText().toString());
                                newTime = timeIn24HFormat.format(date1);
                                checkOutStr = mExtendDate.getText().toString() + " " + newTime;
                            } else {
                                checkOutStr = mExtendDate.getText().toString() + " " + mExtendTime.getText().toString();
                            }
                            String newCheckOutText = checkOutStr;

                            Date checkOut = null;
                            if (mExtendDate.getText().toString().contains("-")) {
                                checkOut = serverDateFormat.parse(newCheckOutText);
                            } else {
                                checkOut = dateFormat.parse(newCheckOutText);
                            }
                            // Milliseconds from the stored to the new check-out. A new check-out
                            // earlier than the stored one makes this negative, and below a day
                            // that yields a negative price.
                            long difference_In_TIme = checkOut.getTime() - checkOut1.getTime();

                            // fractional hours, counted in whole seconds
                            double hours = (int) difference_In_TIme / 1000 / 3600.0;
                            // Below one day the price is hours times the hourly charge, e.g. 5.5 h
                            // at 100 gives 550. From 24 hours up, one night's rate (the stay's sell
                            // rate over its booked nights, or over the nights between its dates
                            // where none are stored) is added plus the hourly charge for the hours
                            // past the last whole day, e.g. 26.5 h at 100 with a sell rate of 4000
                            // for 2 nights gives 2000 + 100 × 2.5 = 2250. 50 h still adds one
                            // night only, plus 2 hours. Math.round makes the result whole, so
                            // validateFields can read it back with Integer.parseInt.
                            if (hours >= 24) {
                                double remaining = hours % 24;
                                long nights = booking.getDurationOfStay() > 0 ? booking.getDurationOfStay()
                                        : CommonAppMember.getDays(booking.getCheckInDate(), booking.getCheckOutDate());
                                // Above one day the hourly charge must be a whole number, because
                                // it is read with Integer.parseInt. A value such as 99.5 throws
                                // into the catch below and leaves the price unchanged.
                                double totalPrice = booking.getSellRate() / Math.max(nights, 1) + Integer.parseInt(hrCharges) * remaining;
                                mExtendServicePrice.setText(Math.round(totalPrice) + "");

                            } else {
                                // Under a day the hourly charge may carry decimals, e.g. 99.5 for
                                // 2 hours gives 199.
                                double totalPrice = Double.parseDouble(hrCharges) * hours;
                                mExtendServicePrice.setText(Math.round(totalPrice) + "");
                            }

                        } catch (Exception e) {
                            // unparsable dates or charges leave the price unchanged
                        }
                    } else {
                        // A filled flat charge becomes the price as typed, whatever the span of
                        // hours. validateFields later needs it to parse as a whole number.
                        ExtendActivity.this.mExtendServicePrice.setText(ExtendActivity.this.mFlatHrCharges.getText().toString());
                    }
                }
            });

            // The hourly and flat charge fields exclude each other: text in one disables the
            // other, and emptying it re-enables the other, so normally only one of them holds
            // text.
            mHrChargesEdittext.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    if (charSequence.toString().equals("")) {
                        ExtendActivity.this.mFlatHrCharges.setEnabled(true);
                    }
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    if (!charSequence.toString().equals("")) {
                        ExtendActivity.this.mFlatHrCharges.setEnabled(false);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (editable.toString().equals("")) {
                        ExtendActivity.this.mFlatHrCharges.setEnabled(true);
                    }
                }
            });

            // Mirror of the hourly watcher, applied to the flat field and toggling the hourly one.
            ExtendActivity.this.mFlatHrCharges.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    if (charSequence.toString().equals("")) {
                        mHrChargesEdittext.setEnabled(true);
                    }
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    if (!charSequence.toString().equals("")) {
                        mHrChargesEdittext.setEnabled(false);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (editable.toString().equals("")) {
                        mHrChargesEdittext.setEnabled(true);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Home finishes the screen and still passes the item to the superclass, whose result is
     * returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads the name, the price and both spinner choices, then requires a name and a price before
     * building anything. The price must parse as a whole number, and a spinner with no selection
     * fails the toString call. Either failure throws into the catch at the end, so nothing is
     * sent.
     */
    private void validateFields() {
        try {
            String name = mExtendServiceName.getText().toString();
            String price = mExtendServicePrice.getText().toString();
            String status = mExtendPaidStatus.getSelectedItem().toString();
            String type = mExtendPaymentType.getSelectedItem().toString();

            if (name == null || name.isEmpty()) {
                mExtendServiceName.setError("Should Not be Empty");
                mExtendServiceName.requestFocus();
            } else if (price == null || price.isEmpty()) {
                mExtendServicePrice.setError("Should Not be Empty");
                mExtendServicePrice.requestFocus();
            } else {
                Service service;
                // A cancellation needs no date or time. For Online mode the service is not built
                // here: startPayment opens Checkout, and onPaymentSuccess builds the service once
                // the payment goes through.
                if (extendStatus.equalsIgnoreCase("PaidCancel")) {
                    if (type.equalsIgnoreCase("Online")) {
                        startPayment();
                        return;
                    }
                    service = new Service();
                    service.setService(name);
                    service.setAmount(Integer.parseInt(price));
                    // The payment date is today in MM/dd/yyyy, not the new check-out date.
                    java.text.DateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
                    String dateForOurServer = formatter.format(new Date());
                    service.setPaymentDate(dateForOurServer);
                    service.setBookingId(booking.getBookingId());
                    service.setBookingNumber(booking.getBookingNumber());
                    service.setPaidStatus(status);
                    service.setPaymentMode(type);
                } else {
                    // An extension also needs the new check-out date and time. They are checked
                    // before any payment starts, so an Online payment never opens without them.
                    String date = mExtendDate.getText().toString();
                    String time = mExtendTime.getText().toString();

                    if (date == null || date.isEmpty()) {
                        mExtendDate.setError("Should Not be Empty");
                        mExtendDate.requestFocus();
                        return;
                    } else if (time == null || time.isEmpty()) {
                        mExtendTime.setError("Should Not be Empty");
                        mExtendTime.requestFocus();
                        return;
                    }

                    if (type.equalsIgnoreCase("Online")) {
                        startPayment();
                        return;
                    }

                    service = new Service();
                    service.setService(name);
                    service.setAmount(Integer.parseInt(price));
                    service.setPaidStatus(status);
                    service.setPaymentMode(type);
                    java.text.DateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
                    String dateForOurServer = formatter.format(new Date());
                    service.setPaymentDate(dateForOurServer);
                    service.setBookingNumber(booking.getBookingNumber());
                    service.setBookingId(booking.getBookingId());
                }

                // Both branches end here with a filled service, and addService then chains the
                // payment and booking updates.
                addService(service);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Posts the service with the stored token behind a progress dialog that cannot be cancelled.
     * Success means HTTP 200 with a body. A Paid service then also gets a payment record carrying
     * the same date, amount, mode and booking id, and updateBooking runs in both cases. Any other
     * code, a 200 without a body, or a network failure shows a retry toast and leaves the screen
     * open.
     */
    private void addService(final Service service) {
        final ProgressDialog progressDialog = new ProgressDialog(ExtendActivity.this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        String token = Util.getToken(ExtendActivity.this);
        Call<Service> call = Util.getClient().create(ServiceApi.class).addService(token, service);
        call.enqueue(new Callback<Service>() {
            @Override
            public void onResponse(Call<Service> call, Response<Service> response) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Service serv = response.body();
                if (response.code() == 200 && serv != null) {
                    try {
                        // The Paid branch leaves closing the screen to addPayment. The unpaid
                        // branch calls finish at once, yet updateBooking below is still started,
                        // so its request goes out while the screen is closing.
                        if (service.getPaidStatus().equalsIgnoreCase("Paid")) {
                            Payment payment = new Payment();
                            payment.setPaymentDate(service.getPaymentDate());
                            payment.setAmount(service.getAmount());
                            payment.setPaymentName("Service Payment");
                            payment.setPaymentType(service.getPaymentMode());
                            payment.setBookingId(service.getBookingId());
                            addPayment(payment);
                        } else {
                            Toast.makeText(ExtendActivity.this, "Service added successfully", Toast.LENGTH_LONG).show();
                            finish();
                        }
                        // Runs alongside addPayment when the service is paid. The two requests are
                        // independent, and each can close the screen on its own success.
                        updateBooking();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(ExtendActivity.this, "Please try after some time", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Service> call, Throwable t) {
                Toast.makeText(ExtendActivity.this, "Please try after some time", Toast.LENGTH_SHORT).show();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Records the payment for a paid service, again requiring HTTP 200 with a body, and closes the
     * screen on success. A failure shows a toast but does not undo the service that was already
     * added.
     */
    private void addPayment(final Payment payment) {
        final ProgressDialog progressDialog = new ProgressDialog(ExtendActivity.this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        String token = Util.getToken(ExtendActivity.this);
        Call<Payment> call = Util.getClient().create(PaymentApi.class).addPayment(token, payment);
        call.enqueue(new Callback<Payment>() {
            @Override
            public void onResponse(Call<Payment> call, Response<Payment> response) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Payment serv = response.body();
                if (response.code() == 200 && serv != null) {
                    try {
                        if (serv != null) {
                            Toast.makeText(ExtendActivity.this, "Service added successfully", Toast.LENGTH_LONG).show();
                        }
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(ExtendActivity.this, "Please try after some time", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Payment> call, Throwable t) {
                Toast.makeText(ExtendActivity.this, "Please try after some time", Toast.LENGTH_SHORT).show();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }


    /**
     * Applies the change to the booking object in memory, then sends it with updateBookingStatus.
     * Errors while changing the fields are only logged, so the request still goes out with
     * whichever fields were set.
     */
    private void updateBooking() {
        final ProgressDialog progressDialog = new ProgressDialog(ExtendActivity.this);
        progressDialog.setTitle(getResources().getString(R.string.loader_message));
        progressDialog.setCancelable(false);
        progressDialog.show();

        try {
            String date = mExtendDate.getText().toString();
            String time = mExtendTime.getText().toString();
            SimpleDateFormat serverFormat = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat usFormat = new SimpleDateFormat("MM/dd/yyyy");
            SimpleDateFormat timeIn24HFormat = new SimpleDateFormat("HH:mm");
            SimpleDateFormat timeIn12HFormat = new SimpleDateFormat("hh:mm a");

            // For extensions the new date keeps the booking's existing date style, and the time
            // keeps its existing time style. A booking with 24-hour times gets a picked 12-hour
            // time converted, e.g. 09:15 PM becomes 21:15, while a 12-hour booking keeps the
            // picked text.
            if (extendStatus.equalsIgnoreCase("PaidExtend") || extendStatus.equalsIgnoreCase("FreeExtend")) {
                if (booking.getCheckOutDate().contains("-")) {
                    try {
                        // The extend date view always holds MM/dd/yyyy, so it is parsed with the
                        // US pattern and written back with dashes to match the stored style;
                        // setOptCheckOutDate gets the same value.
                        String serverDate = serverFormat.format(usFormat.parse(date));
                        booking.setCheckOutDate(serverDate);
                        booking.setOptCheckOutDate(serverDate);
                        if (!booking.getCheckOutTime().contains("AM") && !booking.getCheckOutTime().contains("PM")) {
                            booking.setCheckOutTime(time.contains("AM") || time.contains("PM") ? timeIn24HFormat.format(timeIn12HFormat.parse(time)) : time);
                        } else {
                            booking.setCheckOutTime(time);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    booking.setCheckOutDate(date);
                    booking.setOptCheckOutDate(date);
                    if (booking.getCheckOutTime().contains("AM") || booking.getCheckOutTime().contains("PM")) {
                        booking.setCheckOutTime(time);
                    } else {
                        try {
                            booking.setCheckOutTime(time.contains("AM") || time.contains("PM") ? timeIn24HFormat.format(timeIn12HFormat.parse(time)) : time);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else if (extendStatus.equalsIgnoreCase("PaidCancel")) {
                // The refund is what has been paid, total minus balance, less the cancellation
                // charge: a total of 5000, a balance of 1000 and a charge of 500 give 3500. A
                // charge above the paid amount gives a negative refund. It is stored as text, with
                // Cash as the refund mode.
                booking.setBookingStatus("Cancelled");
                booking.setRefundAmount("" + (booking.getTotalAmount() - booking.getBalanceAmount()
                        - Integer.parseInt(mExtendServicePrice.getText().toString())));
                booking.setRefundsMode("Cash");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // HTTP 204 counts as success. A cancellation then goes on to updateRoom, which takes over
        // the progress dialog, while an extension closes the screen. A network failure only
        // dismisses the dialog and shows no toast.
        Call<String> call = Util.getClient().create(BookingApi.class).updateBookingStatus(Util.getToken(ExtendActivity.this),
                booking.getBookingId(), booking);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.code() == 204) {
                    try {
                        if (extendStatus.equalsIgnoreCase("PaidCancel")) {
                            updateRoom(progressDialog, booking);
                        } else {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(ExtendActivity.this, "Please try after some time", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
    }


    /**
     * Marks the room that came in with the intent as Available, changing that object in place, and
     * sends it; it relies on the room extra read in onCreate. Success is HTTP 200. With a body,
     * the cancelled booking goes to CancelBookingActivity under RefundBooking and this screen
     * closes, while a 200 with no body only dismisses the dialog.
     */
    private void updateRoom(final Dialog progressDialog, final Bookings1 booking) {

        String token = Util.getToken(ExtendActivity.this);
        RoomApi roomApi = Util.getClient().create(RoomApi.class);
        Rooms rooms = room;
        rooms.setStatus("Available");
        Call<Rooms> call = roomApi.updateRoom(token,
                rooms.getRoomId(), rooms);
        call.enqueue(new Callback<Rooms>() {
            @Override
            public void onResponse(Call<Rooms> call, Response<Rooms> response) {
                if (response.code() == 200) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }

                    try {
                        if (response.body() != null) {

                            Toast.makeText(ExtendActivity.this, "Booking is cancelled successfully", Toast.LENGTH_SHORT).show();

                            Intent in = new Intent(ExtendActivity.this, CancelBookingActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("RefundBooking", booking);

                            in.putExtras(bundle);
                            startActivity(in);
                            finish();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(ExtendActivity.this, "Please try after some time", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Rooms> call, Throwable t) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Toast.makeText(ExtendActivity.this, "Please try after some time", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Opens on today's date, not on the stored check-out. For the extend date view it also
     * recomputes and shows the span to the stored check-out; any other view only gets the date.
     */
    public void openDatePicker(final TextView mDate) {

        final Calendar calendar = Calendar.getInstance();
        final int year = calendar.get(Calendar.YEAR);
        final int month = calendar.get(Calendar.MONTH);
        final int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {

                Log.d("Date", "DATE SELECTED " + dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                Calendar selectedTime = Calendar.getInstance();
                selectedTime.set(year, monthOfYear, dayOfMonth);
                // The month index is zero-based, hence the plus one. Parsing and formatting again
                // zero-pads the result, e.g. month index 2 and day 5 become 03/05 in MM/dd/yyyy.
                String date = (monthOfYear + 1) + "/" + dayOfMonth + "/" + year;
                SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");

                if (mDate.equals(mExtendDate)) {

                    try {
                        Date date1 = sdf.parse(date);
                        String str = sdf.format(date1);
                        mDate.setText(str);

                        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm");
                        SimpleDateFormat serverDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        SimpleDateFormat timeIn24HFormat = new SimpleDateFormat("HH:mm");
                        SimpleDateFormat timeIn12HFormat = new SimpleDateFormat("hh:mm a");
                        String checkOutStr1;
                        String newTime1;
                        String checkOutStr12;
                        String newTime2;
                        String newTime;
                        String checkOutStr;
                        String newCheckOutText;
                        Date checkOut = null;
                        Date checkOut1;
                        // Same conversion of the stored check-out as in the calculate button: a
                        // 12-hour time goes to 24-hour form, and the separator picks the pattern.
                        if (booking.getCheckOutDate().contains("-")) {
                            if (booking.getCheckOutTime().contains("AM") || ExtendActivity.this.booking.getCheckOutTime().contains("PM")) {
                                date1 = timeIn12HFormat.parse(booking.getCheckOutTime());
                                newTime1 = timeIn24HFormat.format(date1);
                                checkOutStr12 = booking.getCheckOutDate() + " " + newTime1;
                            } else {
                                checkOutStr12 = booking.getCheckOutDate() + " " + booking.getCheckOutTime();
                            }
                            checkOut1 = serverDateFormat.parse(checkOutStr12);
                        } else {
                            if (booking.getCheckOutTime().contains("AM") || ExtendActivity.this.booking.getCheckOutTime().contains("PM")) {
                                date1 = timeIn12HFormat.parse(booking.getCheckOutTime());
                                newTime2 = timeIn24HFormat.format(date1);
                                checkOutStr1 = booking.getCheckOutDate() + " " + newTime2;
                            } else {
                                checkOutStr1 = booking.getCheckOutDate() + " " + booking.getCheckOutTime();
                            }
                            checkOut1 = dateFormat.parse(checkOutStr1);
                        }

                        // Combines the newly set date with the current extend time, so picking the
                        // date after the time keeps the chosen time.
                        if (ExtendActivity.this.mExtendTime.getText().toString().contains("AM") || ExtendActivity.this.mExtendTime.getText().toString().contains("PM")) {
                            date1 = timeIn12HFormat.parse(ExtendActivity.this.mExtendTime.getText().toString());
                            newTime = timeIn24HFormat.format(date1);
                            checkOutStr = ExtendActivity.this.mExtendDate.getText().toString() + " " + newTime;
                        } else {
                            checkOutStr = ExtendActivity.this.mExtendDate.getText().toString() + " " + ExtendActivity.this.mExtendTime.getText().toString();
                        }

                        newCheckOutText = checkOutStr;

                        if (ExtendActivity.this.mExtendDate.getText().toString().contains("-")) {
                            checkOut = serverDateFormat.parse(newCheckOutText);
                        } else {
                            checkOut = dateFormat.parse(newCheckOutText);
                        }

                        long difference_In_TIme = checkOut.getTime() - checkOut1.getTime();

                        // Minutes are what remains after whole hours, e.g. 150 minutes shows as 2
                        // Hours 30 Minutes. Both values are truncated, and an earlier new
                        // check-out shows both as negative.
                        long difference_In_Minutes = (difference_In_TIme
                                / (1000 * 60))
                                % 60;

                        long difference_In_Hours = (int) difference_In_TIme / 1000 / 3600;

                        ExtendActivity.this.mExtendedTime.setText("You have extended " + difference_In_Hours + " Hours " + difference_In_Minutes + " Minutes");
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    Date date1;
                    try {
                        date1 = sdf.parse(date);
                        String str = sdf.format(date1);
                        mDate.setText(str);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        DatePickerDialog datePickerDialog = new DatePickerDialog(ExtendActivity.this, date, year, month, day);
        datePickerDialog.show();
    }

    /**
     * Opens at the current time with the 24-hour view off. Only the extend time view is handled.
     * The text is written in the booking's own time style, and then the span to the stored
     * check-out is recomputed as in openDatePicker, using the date already in the extend date
     * view.
     */
    public void openTimePicker(final TextView mTime) {
        final Calendar currentTime = Calendar.getInstance();
        int hour = currentTime.get(Calendar.HOUR_OF_DAY);
        int minute = currentTime.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker;
        mTimePicker = new TimePickerDialog(ExtendActivity.this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {

                try {
                    if (mTime.equals(mExtendTime)) {
                        String time = String.format("%02d:%02d:00", selectedHour,
                                selectedMinute);

                        String AM_PM;

                        // Hours 0 to 11 are AM. In 12-hour form both 0 and 12 show as 12 and other
                        // hours as the hour mod 12, e.g. 13:05 becomes 01:05 PM and 00:15 becomes
                        // 12:15 AM. The trailing space does not stop the 12-hour pattern from
                        // parsing it.
                        if (selectedHour < 12) {
                            AM_PM = "AM";
                        } else {
                            AM_PM = "PM";
                        }
                        // keep the same 12h/24h style as the booking's check-out time
                        if (booking.getCheckOutTime().contains("AM") || booking.getCheckOutTime().contains("PM")) {
                            mExtendTime.setText(String.format("%02d:%02d %s ",
                                    (selectedHour == 12 ||
                                            selectedHour == 0) ?
                                            12 : selectedHour % 12,
                                    selectedMinute,
                                    AM_PM));

                        } else {
                            // Bookings with 24-hour times get plain HH:mm, e.g. 13:05.
                            mExtendTime.setText(String.format("%02d:%02d",
                                    selectedHour,
                                    selectedMinute));
                        }
                        try {
                            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm");
                            SimpleDateFormat serverDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                            SimpleDateFormat timeIn24HFormat = new SimpleDateFormat("HH:mm");
                            SimpleDateFormat timeIn12HFormat = new SimpleDateFormat("hh:mm a");
                            String checkInstr1;
                            String newTime1;
                            String checkOutStr12;
                            String newTime2;
                            String checkOutStr1;
                            String newTime;
                            String checkOutStr;
                            String newCheckOutText;
                            Date checkOut = null;
                            checkInstr1 = booking.getCheckInDate() + " " + booking.getCheckInTime();
                            Date checkOut1;
                            if (booking.getCheckOutDate().contains("-")) {
                                if (booking.getCheckOutTime().contains("AM") || booking.getCheckOutTime().contains("PM")) {
                                    Date date1 = timeIn12HFormat.parse(booking.getCheckOutTime());
                                    newTime1 = timeIn24HFormat.format(date1);
                                    checkOutStr12 = booking.getCheckOutDate() + " " + newTime1;
                                } else {
                                    checkOutStr12 = booking.getCheckOutDate() + " " + booking.getCheckOutTime();
                                }
                                checkOut1 = serverDateFormat.parse(checkOutStr12);
                            } else {
                                if (booking.getCheckOutTime().contains("AM") || booking.getCheckOutTime().contains("PM")) {
                                    Date date1 = timeIn12HFormat.parse(booking.getCheckOutTime());
                                    newTime2 = timeIn24HFormat.format(date1);
                                    checkOutStr1 = booking.getCheckOutDate() + " " + newTime2;
                                } else {
                                    checkOutStr1 = booking.getCheckOutDate() + " " + booking.getCheckOutTime();
                                }
                                checkOut1 = dateFormat.parse(checkOutStr1);
                            }

                            if (mExtendTime.getText().toString().contains("AM") || mExtendTime.getText().toString().contains("PM")) {
                                Date date1 = timeIn12HFormat.parse(mExtendTime.getText().toString());
                                newTime = timeIn24HFormat.format(date1);
                                checkOutStr = mExtendDate.getText().toString() + " " + newTime;
                            } else {
                                checkOutStr = mExtendDate.getText().toString() + " " + mExtendTime.getText().toString();
                            }

                            newCheckOutText = checkOutStr;

                            if (mExtendDate.getText().toString().contains("-")) {
                                checkOut = serverDateFormat.parse(newCheckOutText);
                            } else {
                                checkOut = dateFormat.parse(newCheckOutText);
                            }

                            long difference_In_TIme = checkOut.getTime() - checkOut1.getTime();

                            long difference_In_Minutes = (difference_In_TIme
                                    / (1000 * 60))
                                    % 60;

                            // Truncated hours and leftover minutes, shown the same way as in the
                            // date picker.
                            long difference_In_Hours = (int) difference_In_TIme / 1000 / 3600;


                            mExtendedTime.setText("You have extended " + difference_In_Hours + " Hours " + difference_In_Minutes + " Minutes");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, hour, minute, false);
        mTimePicker.show();


    }


    /**
     * Called by Checkout after an Online payment goes through. It rebuilds the service from the
     * current views and marks it Paid whatever the status spinner shows, so addService also
     * records the payment. The mode sent is the selected one, which led here only when it was
     * Online.
     */
    @Override
    public void onPaymentSuccess(String s) {
        try {
            Service service = new Service();
            service.setService(mExtendServiceName.getText().toString());
            service.setAmount(Integer.parseInt(mExtendServicePrice.getText().toString()));
            service.setPaidStatus("Paid");
            service.setPaymentMode(mExtendPaymentType.getSelectedItem().toString());
            java.text.DateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
            service.setPaymentDate(formatter.format(new Date()));
            service.setBookingNumber(booking.getBookingNumber());
            service.setBookingId(booking.getBookingId());
            addService(service);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPaymentError(int i, String s) {

    }

    /**
     * Opens Checkout in this activity, with the hotel name from preferences, a description from
     * the service name, and currency INR. If the price is not a whole number, or building the
     * options fails, a toast shows the error and no checkout opens.
     */
    public void startPayment() {
        final Activity activity = this;

        final Checkout co = new Checkout();

        try {
            JSONObject options = new JSONObject();
            // Whole rupees only: a price of 550 is sent below as 55000.
            int priceInt = Integer.parseInt(mExtendServicePrice.getText().toString());
            options.put("name", PreferenceHandler.getInstance(ExtendActivity.this).getHotelName());
            options.put("description", "For  " + mExtendServiceName.getText().toString());
            options.put("currency", "INR");
            // amount in paise
            options.put("amount", priceInt * 100);

            JSONObject preFill = new JSONObject();
            // The traveller's email and phone number prefill the checkout only when a traveller
            // came with the intent; otherwise an empty prefill object is sent.
            if (traveller != null) {
                preFill.put("email", traveller.getEmail());
                preFill.put("contact", traveller.getPhoneNumber());
            }

            options.put("prefill", preFill);

            co.open(activity, options);
        } catch (Exception e) {
            Toast.makeText(activity, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }


}
