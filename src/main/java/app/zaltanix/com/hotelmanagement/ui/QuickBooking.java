/*
 * Runs a one-screen quick booking for a traveller: dates, a nightly sell rate with a GST band,
 * totals, the prepaid amount and the balance. Text watchers and the date picker recompute the GST,
 * total and balance fields as the user types, using the day count held in diffDays. A ten-digit
 * phone number triggers a server lookup that fills the traveller fields and stores travellerIid.
 * On check-in, validate() creates the traveller first if travellerIid is still 0, then
 * validateBook() builds a Bookings1 from the screen's text and updateRoomBooking() posts it and
 * opens the hotel dashboard on success.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.Util.ThreadExecuter;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.IBookings;
import app.zaltanix.com.hotelmanagement.adapter.PaidStatusSpinnerAdapter;
import app.zaltanix.com.hotelmanagement.model.Bookings1;
import app.zaltanix.com.hotelmanagement.model.Traveller;
import app.zaltanix.com.hotelmanagement.ui.mainscreens.DashBoardForHotelScreen;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuickBooking extends AppCompatActivity {
    /**
     * Shared "MM/dd/yyyy" formatter used for the default dates; every date string on this screen,
     * including those sent in the booking, uses this month-first pattern.
     */
    SimpleDateFormat dateFormat;
    private TextView mFDate,mTDate;
    private EditText mTphone,mTFirst,mTMiddle,mTLast, mTEmail;
    private EditText mChild,mAdult,mSell,mGst,mGSTAmnt,mTotal,mPrepaid,mBalance;
    /**
     * Server id of the traveller the booking is for; 0 means none is known yet, and validate()
     * then creates one through addTraveler() before booking.
     */
    private int travellerIid;
    Bookings1 booking;
    /**
     * Whole days between the from-date and the to-date, set by dateCal() and used as the night
     * multiplier for the total; it keeps its last value if a later dateCal() cannot compute a new
     * one.
     */
    private long diffDays;
    private RadioButton mTMale,mTFemale,mTTrans;
    private Spinner mBookingPlan;
    private Button mCheckIn;
    String[] ratePlans;
    /**
     * fd and td are shared by dateCal() and the date picker, so each overwrites the other's last
     * parsed dates; random holds the time used for the last booking number.
     */
    private Date fd, td,random;
    private String bookingnumber;
    /**
     * Reassigned with a new Timer on every sell-rate edit, so each edit schedules its own delayed
     * recalculation.
     */
    private Timer timer;
    String bookingTimestamp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_booking);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Quick Booking");

        mFDate = findViewById(R.id.quick_from_date);
        mTDate = findViewById(R.id.quick_to_date);
        mTphone = findViewById(R.id.quick_phone_traveler);
        mTFirst = findViewById(R.id.quick_first_name_traveler);
        mTMiddle = findViewById(R.id.quick_middle_name_traveler);
        mTLast = findViewById(R.id.quick_last_name_traveler);
        mTEmail = findViewById(R.id.quick_email_traveler);
        mChild = findViewById(R.id.quick_child);
        mAdult = findViewById(R.id.quick_adults);
        mSell = findViewById(R.id.quick_sell_amount);
        mGst = findViewById(R.id.quick_gst_percentage);
        mGSTAmnt = findViewById(R.id.quick_gst_value);
        mTotal = findViewById(R.id.quick_total);
        mPrepaid = findViewById(R.id.quick_paid);
        mBalance = findViewById(R.id.quick_balance);
        mTMale = findViewById(R.id.quick_male);
        mTFemale = findViewById(R.id.quick_female);
        mTTrans = findViewById(R.id.quick_transgender);
        mBookingPlan = findViewById(R.id.quick_plan_name);
        mCheckIn = findViewById(R.id.quick_check);

        // The default stay is one night: the from-date shows today and the to-date shows tomorrow,
        // so a total can be computed before any date is picked.
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_YEAR, 1);
        Date dt = cal.getTime();

        dateFormat = new SimpleDateFormat("MM/dd/yyyy");

        mFDate.setText(dateFormat.format(new Date()));
        mTDate.setText(dateFormat.format(dt));

        mFDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDatePicker(mFDate);
            }
        });
        mTDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDatePicker(mTDate);
            }
        });

        mTphone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit to the phone number drops the previously matched traveller, so a
                // changed number is never booked under an old id.
                travellerIid = 0;
                // start is the index where the change begins, so this runs when the tenth
                // character is typed or replaced; a valid ten-digit number then triggers the
                // server lookup.
                if (start == 9) {
                    if (!isValidPhone(mTphone.getText().toString())) {
                        mTphone.requestFocus();
                        mTphone.setError("Enter Correct Phone ..!!");
                    } else {
                        getTravelerByPhone(mTphone.getText().toString());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });



        ratePlans = getResources().getStringArray(R.array.rate_plan_array);
        PaidStatusSpinnerAdapter spinnerAdapter = new PaidStatusSpinnerAdapter(this, ratePlans);
        mBookingPlan.setAdapter(spinnerAdapter);

        mSell.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Checks only when both date fields are empty; the toast fires before the change
                // is applied, once for each edit.
                if (mFDate.getText().toString().isEmpty() && mTDate.getText().toString().isEmpty()) {
                    mFDate.requestFocus();
                    Toast.makeText(QuickBooking.this, "Please select fro and to date", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The recalculation runs 500 ms after the edit, on the timer's background thread.
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // View and Toast calls must run on the UI thread, so the timer task hands
                        // the work back to it.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Starts at 0 so that empty or unparseable input gives zero GST
                                // and a zero total.
                                int sellRate = 0;
                                if (mFDate.getText().toString().isEmpty() && mTDate.getText().toString().isEmpty()) {
                                    Toast.makeText(QuickBooking.this, "Please select fro and to date", Toast.LENGTH_SHORT).show();
                                } else {
                                    if (!mSell.getText().toString().isEmpty()) {
                                        try {
                                            // A non-numeric rate fails to parse. The rate then
                                            // stays 0, falls in the 0% band, and the total
                                            // becomes 0. A decimal rate such as "1500.50" is cut
                                            // to 1500.
                                            sellRate = (int) Double.parseDouble(mSell.getText().toString());

                                        } catch (NumberFormatException e) {

                                        }

                                        // Refreshes diffDays from the date fields before the total
                                        // below multiplies by it.
                                        dateCal();
                                        // The rate is an int, so the bands are effectively 0–999
                                        // at 0%, 1000–7499 at 12% and 7500 and above at 18%;
                                        // negative rates fall in the first band.
                                        if (sellRate <= 999.99) {
                                            mGst.setText("0%");
                                            double gst = sellRate * 0 / 100;
                                            mGSTAmnt.setText("" + gst);
                                        } else if (sellRate >= 1000 && sellRate <= 7499.99) {
                                            mGst.setText("12%");
                                            // Integer arithmetic: 1500 gives 1500 * 12 / 100 =
                                            // 180, shown as "180.0"; 1234 gives 14808 / 100 = 148,
                                            // dropping the fraction.
                                            double gst = sellRate * 12 / 100;
                                            mGSTAmnt.setText("" + gst);
                                        } else if (sellRate >= 7500) {
                                            mGst.setText("18%");
                                            double gst = sellRate * 18 / 100;
                                            mGSTAmnt.setText("" + gst);

                                        }
                                        int roomCharge = sellRate;
                                        // Reads back the GST text just written, so the value is
                                        // per night; for example a rate of 1500 over 2 nights
                                        // gives (1500 + 180.0) * 2 = 3360.0.
                                        double total = (roomCharge + Double.parseDouble(mGSTAmnt.getText().toString())) * diffDays;
                                        mTotal.setText("" + total);
                                        // Setting the prepaid text to itself fires mPrepaid's
                                        // watcher, which recomputes the balance against the new
                                        // total.
                                        mPrepaid.setText(mPrepaid.getText().toString());
                                    } else {
                                        Toast.makeText(QuickBooking.this, "Please Enter Sell Rate", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        });
                    }
                }, 500);
            }

        });

        // Keeps the balance in step with the prepaid amount; it needs a sell rate and a total to
        // already be present, and the before and on hooks only warn and move focus.
        mPrepaid.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (mFDate.getText().toString().isEmpty() && mTDate.getText().toString().isEmpty()) {
                    Toast.makeText(QuickBooking.this, "Please select from and to date", Toast.LENGTH_SHORT).show();
                    mFDate.requestFocus();
                }
                if (mSell.getText().toString().isEmpty()) {
                    mSell.setError("Should not be empty");
                    mSell.requestFocus();
                }
                if (mTotal.getText().toString().isEmpty()) {
                    mTotal.setError("Should not be empty");
                    mTotal.requestFocus();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mFDate.getText().toString().isEmpty() && mTDate.getText().toString().isEmpty()) {
                    Toast.makeText(QuickBooking.this, "Please select from and to date", Toast.LENGTH_SHORT).show();
                    mTDate.requestFocus();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mFDate.getText().toString().isEmpty() && mTDate.getText().toString().isEmpty()) {
                    Toast.makeText(QuickBooking.this, "Please select from and to date", Toast.LENGTH_SHORT).show();
                    mFDate.requestFocus();
                } else {
                    if (mSell.getText().toString().isEmpty()) {
                        mSell.setError("Should not be empty");
                        mSell.requestFocus();
                    } else if (mTotal.getText().toString().isEmpty()) {
                        mTotal.setError("Should not be empty");
                        mTotal.requestFocus();
                    } else {
                        // An empty prepaid amount means nothing is paid, so the balance is the
                        // whole total text.
                        if (mPrepaid.getText().toString().isEmpty()) {
                            String total = mTotal.getText().toString();
                            mBalance.setText("" + total);
                        } else {
                            String total = mTotal.getText().toString();
                            String prepaid = mPrepaid.getText().toString();
                            try {
                                // For example a total of "3360.0" and a prepaid of "1000" give
                                // 2360.0; unparseable input leaves the balance unchanged.
                                double balance = Double.parseDouble(total) - Double.parseDouble(prepaid);
                                mBalance.setText("" + balance);
                            } catch (NumberFormatException e) {
                            }
                        }
                    }
                }
            }
        });

        mCheckIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check-in button starts the chain validate() → addTraveler() if needed →
                // validateBook() → updateRoomBooking().
                validate();
            }
        });
    }
    /**
     * Creates the traveller on the server, then continues to validateBook() using the id it
     * returns; a non-cancelable progress dialog blocks input until a callback dismisses it.
     */
    private void addTraveler(final Traveller traveller) {
        final ProgressDialog progressDialog = new ProgressDialog(QuickBooking.this);
        progressDialog.setTitle("please wait..");
        progressDialog.setCancelable(false);
        progressDialog.show();
        ThreadExecuter executer = new ThreadExecuter();
        executer.execute(new Runnable() {
            @Override
            public void run() {
                String token = Util.getToken(QuickBooking.this);
                IBookings api = Util.getClient().create(IBookings.class);
                Call<Traveller> apiCall = api.addTraveler(token, traveller);
                // Retrofit's enqueue is asynchronous, and on Android it delivers these callbacks
                // on the main thread, which the dialog and Toast calls rely on.
                apiCall.enqueue(new Callback<Traveller>() {
                    @Override
                    public void onFailure(Call<Traveller> call, Throwable t) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        Log.e("TAG", t.toString());
                    }

                    @Override
                    public void onResponse(Call<Traveller> call, Response<Traveller> response) {
                        // The listed 2xx codes count as success; any other code only shows the
                        // response message, and no booking is attempted.
                        switch (response.code()) {
                            case 200:
                            case 201:
                            case 203:
                            case 204:
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                Traveller travelerResponse = response.body();
                                if (travelerResponse != null) {
                                    // The stored id is read by validateBook() when it fills the
                                    // booking's traveller id; a success with an empty body stops
                                    // the chain here without any message.
                                    travellerIid = travelerResponse.getTravellerId();
                                    validateBook();
                                }
                                break;
                            default:
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                Toast.makeText(QuickBooking.this, " failed due to : " + response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * Looks up travellers by phone and fills the form from the first match, storing its id so that
     * validate() skips creating a new traveller.
     */
    private void getTravelerByPhone(final String phone) {
        final ProgressDialog progressDialog = new ProgressDialog(QuickBooking.this);
        progressDialog.setTitle("please wait..");
        progressDialog.setCancelable(false);
        progressDialog.show();
        ThreadExecuter executer = new ThreadExecuter();
        executer.execute(new Runnable() {
            @Override
            public void run() {
                String token = Util.getToken(QuickBooking.this);
                IBookings iBooking = Util.getClient().create(IBookings.class);
                Call<ArrayList<Traveller>> travelerFetchPut = iBooking.fetchTravelerByPhone(token, phone);
                travelerFetchPut.enqueue(new Callback<ArrayList<Traveller>>() {
                    @Override
                    public void onFailure(Call<ArrayList<Traveller>> call, Throwable t) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        Log.e("TAG", t.toString());
                    }

                    @Override
                    public void onResponse(Call<ArrayList<Traveller>> call, Response<ArrayList<Traveller>> response) {
                        switch (response.code()) {
                            case 200:
                            case 201:
                            case 203:
                            case 204:
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                ArrayList<Traveller> travelerResponse = response.body();
                                // An empty list or body leaves the form as typed and travellerIid
                                // at 0, so a new traveller is created on check-in.
                                if (travelerResponse != null && travelerResponse.size() != 0) {
                                    Traveller traveler = travelerResponse.get(0);
                                    if (traveler != null) {
                                        travellerIid = traveler.getTravellerId();
                                        mTFirst.setText(traveler.getFirstName());
                                        mTMiddle.setText(traveler.getMiddleName());
                                        mTLast.setText(traveler.getLastName());
                                        mTEmail.setText(traveler.getEmail());
                                        // Only the three exact strings select a radio button; any
                                        // other gender value leaves the current selection as it
                                        // is.
                                        if (traveler.getGender().equals("Male")) {
                                            mTMale.setChecked(true);
                                        } else if (traveler.getGender().equals("Female")) {
                                            mTFemale.setChecked(true);
                                        } else if (traveler.getGender().equals("Transgender")) {
                                            mTTrans.setChecked(true);
                                        }
                                    }
                                }
                                break;
                            default:
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                Toast.makeText(QuickBooking.this, " failed due to : " + response.message(), Toast.LENGTH_SHORT).show();

                        }
                    }
                });
            }
        });
    }

    /**
     * Accepts exactly 10 characters that match Android's PHONE pattern, then applies a stricter
     * regex; empty or null text is rejected first.
     */
    public static final boolean isValidPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        } else {
            if (phone.length() == 10) {
                if (android.util.Patterns.PHONE.matcher(phone).matches()) {
                    // The first character must be a digit and no later character may be a hyphen,
                    // a dot or a space; "9876543210" passes, while "98765-4321" fails here.
                    if (phone.matches("[0-9][^-. ]*")) {
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
    }

    /**
     * Checks the traveller fields in a fixed order (gender, first name, last name, email, phone)
     * and flags only the first one that fails, so the user fixes them one by one.
     */
    private void validate() {

        String phntraveler = mTphone.getText().toString();

        String fTraveler = mTFirst.getText().toString();
        String lTraveler = mTLast.getText().toString();
        String email = mTEmail.getText().toString();

        if (mTMale.isChecked() || mTFemale.isChecked() || mTTrans.isChecked()) {
            if (fTraveler != null && !fTraveler.isEmpty()) {
                if (lTraveler != null && !lTraveler.isEmpty()) {
                    if (email != null && !email.isEmpty()) {
                        if (phntraveler != null && !phntraveler.isEmpty()) {
                            final Traveller traveller = new Traveller();
                            traveller.setFirstName(fTraveler);
                            traveller.setMiddleName(mTMiddle.getText().toString());
                            traveller.setLastName(lTraveler);
                            traveller.setPhoneNumber(phntraveler);
                            traveller.setEmail(email);

                            if (mTMale.isChecked()) {
                                traveller.setGender("Male");
                            } else if (mTFemale.isChecked()) {
                                traveller.setGender("Female");
                            } else if (mTTrans.isChecked()) {
                                traveller.setGender("Transgender");
                            }
                            traveller.setUserRoleId(1);
                            // A non-zero id comes from the phone lookup or an earlier
                            // addTraveler(), so the booking proceeds directly; the Traveller built
                            // above is then not sent.
                            if(travellerIid != 0){
                                validateBook();
                            }else {
                                addTraveler(traveller);
                            }
                        } else {
                            mTphone.setError("Enter valid phone");
                            mTphone.requestFocus();
                        }
                    } else {
                        mTEmail.setError("Enter valid email id");
                        mTEmail.requestFocus();
                    }
                } else {
                    mTLast.setError("Should not be empty");
                    mTLast.requestFocus();
                }
            } else {
                mTFirst.setError("Should not be empty");
                mTFirst.requestFocus();
            }
        } else {
            Toast.makeText(this, "Please select gender", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requires every booking field to be non-empty, then converts the screen text into a Bookings1
     * and posts it; any missing field shows the same generic toast.
     */
    private void validateBook() {

        String checkIn = mFDate.getText().toString();
        String checkOut = mTDate.getText().toString();
        String adult = mAdult.getText().toString();
        String child = mChild.getText().toString();
        String sellRate = mSell.getText().toString();
        String gstPercentage = mGst.getText().toString();
        String gstAmount = mGSTAmnt.getText().toString();
        String total = mTotal.getText().toString();
        String prepaid = mPrepaid.getText().toString();
        String balance = mBalance.getText().toString();

        if (checkIn != null && !checkIn.isEmpty()) {
            if (checkOut != null && !checkOut.isEmpty()) {
                if (adult != null && !adult.isEmpty()) {
                    if (child != null && !child.isEmpty()) {
                        if (sellRate != null && !sellRate.isEmpty()) {
                            if (gstPercentage != null && !gstPercentage.isEmpty()) {
                                if (gstAmount != null && !gstAmount.isEmpty()) {
                                    if (total != null && !total.isEmpty()) {
                                        if (balance != null && !balance.isEmpty()) {
                                            if (prepaid != null && !prepaid.isEmpty()) {

                                                booking = new Bookings1();

                                                // Generates a new booking number on each attempt, so
                                                // a retry after a failed post sends a different
                                                // number.
                                                bookingnumber = this.randomByDate();

                                                booking.setBookingNumber(bookingnumber);
                                                booking.setTravellerId(travellerIid);
                                                booking.setCheckInDate(checkIn);
                                                booking.setOptCheckInDate(checkIn);
                                                booking.setCheckOutDate(checkOut);
                                                booking.setOptCheckOutDate(checkOut);
                                                booking.setHotelId(PreferenceHandler.getInstance(QuickBooking.this).getHotelID());
                                                // Integer.parseInt throws on non-integer counts such
                                                // as "2.5"; the money fields below go through Double
                                                // and are then cut to int, so "3360.0" becomes 3360.
                                                booking.setNoOfAdults(Integer.parseInt(adult));
                                                booking.setNoOfChild(Integer.parseInt(child));
                                                booking.setBookingStatus("Quick");
                                                booking.setSellRate((int) Double.parseDouble(sellRate));
                                                booking.setGstAmount((int) Double.parseDouble(gstAmount));
                                                String gst = gstPercentage;
                                                // The GST field holds text such as "12%"; splitting
                                                // on "%" leaves "12" in tokens[0], which is stored
                                                // as the integer rate.
                                                String[] tokens = gst.split("%", 2);
                                                int splitGst = Integer.parseInt(tokens[0]);
                                                booking.setGst(splitGst);
                                                booking.setTotalAmount((int) Double.parseDouble(total));
                                                booking.setBalanceAmount((int) Double.parseDouble(balance));
                                                booking.setBookingPlan(mBookingPlan.getSelectedItem().toString());

                                                // Booking date and time come from the device clock
                                                // at submit time, not from the stay dates.
                                                long date = System.currentTimeMillis();
                                                SimpleDateFormat bookingDateFormat = new SimpleDateFormat("MM/dd/yyyy");
                                                String dateString = bookingDateFormat.format(date);
                                                booking.setBookingDate(dateString);

                                                // The "hh:mm a" pattern gives a 12-hour time with an
                                                // AM/PM marker.
                                                SimpleDateFormat time = new SimpleDateFormat("hh:mm a");
                                                String date1 = time.format(new Date());
                                                booking.setBookingTime(date1);

                                                updateRoomBooking(booking);
                                            } else {
                                                Toast.makeText(this,"Please fill the fields",Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            Toast.makeText(this,"Please fill the fields",Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(this,"Please fill the fields",Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(this,"Please fill the fields",Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(this,"Please fill the fields",Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(this,"Please fill the fields",Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this,"Please fill the fields",Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this,"Please fill the fields",Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this,"Please fill the fields",Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this,"Please fill the fields",Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Parses both date fields and stores the whole-day difference in diffDays; on a parse error fd
     * and td keep their last values.
     */
    public void dateCal() {
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
        try {
            fd = format.parse(mFDate.getText().toString());
            td = format.parse(mTDate.getText().toString());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            long differenceInMillis = td.getTime() - fd.getTime();
            // Integer division drops any partial day: a 10th-to-12th stay gives 2 days, and equal
            // dates give 0, which makes the total 0.
            diffDays = differenceInMillis / 1000 / 60 / 60 / 24;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId) {
            // Pressing the action-bar Up arrow closes this screen; the call still falls through to
            // the superclass afterwards.
            case android.R.id.home: {
                finish();

            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows a date picker that writes the chosen date into the given field, which must be mFDate
     * or mTDate; the dialog always opens on today's date.
     */
    public void openDatePicker(final TextView datePicker) {

        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int date = cal.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(QuickBooking.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int date) {

                Log.d("Date", "DATE SELECTED " + date + "-" + (month + 1) + "-"
                        + year);

                Calendar cal = Calendar.getInstance();
                cal.set(year, month, date);

                // Built without zero padding (for example "3/5/…"), then normalised to
                // "MM/dd/yyyy" by the parse and format below.
                String fDate = (month + 1) + "/" + date + "/" + year;
                // The day is simply incremented, so day 31 becomes day 32, and the default lenient
                // SimpleDateFormat rolls that to day 1 of the next month when parsing.
                String tDate = (month + 1) + "/" + (date + 1) + "/" + year;

                SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");


                // Picking a from-date always resets the to-date to the following day, discarding
                // any to-date picked earlier.
                if (datePicker.equals(mFDate)) {
                    try {
                        fd = dateFormat.parse((month + 1) + "/" + date + "/" + year);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    dateFormat = new SimpleDateFormat("MM/dd/yyyy");
                    Date fromDate = null;
                    Date toDate = null;
                    try {
                        fromDate = dateFormat.parse(fDate);
                        toDate = dateFormat.parse(tDate);
                        String formatFromDate = dateFormat.format(fromDate);
                        String formatToDate = dateFormat.format(toDate);
                        datePicker.setText(formatFromDate);
                        mTDate.setText(formatToDate);

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                } else if (datePicker.equals(mTDate)) {
                    try {
                        // The from-date is re-read from its field so the comparison uses what is
                        // shown, not an fd left over from an earlier dateCal().
                        td = dateFormat.parse((month + 1) + "/" + date + "/" + year);
                        fd = dateFormat.parse(mFDate.getText().toString());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // A to-date equal to or before the from-date is refused and the field is
                    // cleared, so a stay is always at least one day.
                    if (fd.compareTo(td) >= 0) {
                        Toast.makeText(QuickBooking.this, "Check out date should not be before to Check in date",
                                Toast.LENGTH_LONG).show();
                        datePicker.setText("");
                        datePicker.requestFocus();
                    } else {
                        dateFormat = new SimpleDateFormat("MM/dd/yyyy");
                        Date date1 = null;
                        try {
                            // In this branch fDate holds the picked to-date, so the field receives
                            // that date in padded form.
                            date1 = dateFormat.parse(fDate);
                            String formatDate = dateFormat.format(date1);
                            datePicker.setText(formatDate);

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Setting the sell text to itself fires its watcher, which recomputes GST, total
                // and balance for the new nights; the cursor is then moved back to the end.
                if (!mSell.getText().toString().isEmpty() && !mTDate.getText().toString().isEmpty()) {
                    mSell.setText(mSell.getText().toString());
                    mSell.setSelection(mSell.getText().length());
                }
            }
        }, year, month, date);
        datePickerDialog.show();
    }

    /**
     * Builds the booking number from a fixed prefix and the current local time to the second, for
     * example prefix + "…143015", so two bookings made in the same second get the same number.
     */
    public String randomByDate() {
        SimpleDateFormat timeZoneDate = new SimpleDateFormat("yyyyMMddHHmmss");

        random = new Date();
        bookingTimestamp = timeZoneDate.format(random);

        return "ZALTANIX" + bookingTimestamp;
    }

    /**
     * Posts the booking; on a successful response with a body it confirms and opens the hotel
     * dashboard, and on any failure it only dismisses the dialog and logs or toasts.
     */
    private void updateRoomBooking(final Bookings1 bookingRequest) {

        final ProgressDialog progressDialog = new ProgressDialog(QuickBooking.this);
        progressDialog.setTitle("please wait..");
        progressDialog.setCancelable(false);
        progressDialog.show();

        ThreadExecuter executer = new ThreadExecuter();
        executer.execute(new Runnable() {
            @Override
            public void run() {
                String token = Util.getToken(QuickBooking.this);
                IBookings api = Util.getClient().create(IBookings.class);
                Call<Bookings1> apiPost = api.postBooking(token, bookingRequest);
                apiPost.enqueue(new Callback<Bookings1>() {
                    @Override
                    public void onFailure(Call<Bookings1> call, Throwable t) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        Log.e("TAG", t.toString());
                    }

                    @Override
                    public void onResponse(Call<Bookings1> call, Response<Bookings1> response) {
                        // The same success codes as the traveller calls; a success with an empty
                        // body only dismisses the dialog and stays on this screen.
                        switch (response.code()) {
                            case 200:
                            case 201:
                            case 203:
                            case 204:
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                Bookings1 bookingsResponse = response.body();
                                if (bookingsResponse != null) {
                                    Toast.makeText(QuickBooking.this, "Booking done successfully",
                                            Toast.LENGTH_SHORT).show();
                                    // The dashboard is started on top of this screen; this screen
                                    // is not finished here.
                                    Intent mainIntent = new Intent(QuickBooking.this, DashBoardForHotelScreen.class);
                                    QuickBooking.this.startActivity(mainIntent);
                                }
                                break;
                            default:
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                Toast.makeText(QuickBooking.this, " failed due to : " + response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }
}
