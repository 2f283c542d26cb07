/*
 * Runs a booking-edit screen: it loads the most recent booking for the room passed as the "RoomId"
 * extra, with its room, traveller and traveller document, and lets the user change dates, times,
 * guests, rates, source and traveller details before saving. onResume starts the load; getDetails
 * fills the fields and converts the booking's whole-stay rates to per-night values using dateCal's
 * night count. Text watchers on the display rate, sell rate and extra charges fields each schedule
 * a delayed task that posts back to the UI thread and recomputes discount, GST and totals into
 * shared fields (disAmnt, disCount2, room_sell, diffDays). The update button runs validate, which
 * writes the fields back into the loaded booking object and sends it; the traveller button runs
 * validateTrav, which either updates the known traveller or adds a new one and then opens document
 * upload.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.Util.ThreadExecuter;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.BookingApi;
import app.zaltanix.com.hotelmanagement.WebApi.IBookings;
import app.zaltanix.com.hotelmanagement.WebApi.RoomApi;
import app.zaltanix.com.hotelmanagement.WebApi.TravellerApi;
import app.zaltanix.com.hotelmanagement.adapter.GeneralAdapter;
import app.zaltanix.com.hotelmanagement.adapter.PaidStatusSpinnerAdapter;
import app.zaltanix.com.hotelmanagement.model.Bookings1;
import app.zaltanix.com.hotelmanagement.model.Rooms;
import app.zaltanix.com.hotelmanagement.model.Traveller;
import app.zaltanix.com.hotelmanagement.model.TravellerDocuments;
import app.zaltanix.com.hotelmanagement.ui.mainscreens.DashBoardForHotelScreen;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BookedEdit extends AppCompatActivity {
    private TextView mFDate, mTDate;
    /**
     * Holds the Timer most recently created by one of the three rate watchers; every
     * afterTextChanged call assigns a fresh Timer here, so each keystroke schedules its own
     * delayed recomputation.
     */
    private Timer timer;
    /**
     * room_extra is the last parsed extra charge; room_total is room_sell plus room_extra, both
     * written by the extra-charges watcher.
     */
    private int room_extra;
    /**
     * room_sell is the whole-stay amount from the sell-rate watcher, (sell rate + GST amount) ×
     * nights, kept so the extra-charges watcher can add extras to it without recomputing GST; it
     * stays 0 until that watcher has run once.
     */
    private double room_total, room_sell;
    /**
     * Parsed check-in (fd) and check-out (td) dates, written by dateCal and by the date picker; a
     * failed parse leaves the previous value in place.
     */
    private Date fd, td;
    private EditText mTravellerPhone, mTravellerFirstName,
            mTravellerEmail, mTravellerAdrz, mAdult, mChild, mCITime, mCOTime,
            mBookedRoomnumber, mBookedRoomFloor, mBookedRoomDisplayRate, mBookedSellRate,
            mBookedExtraCharges, mBookedDiscount, mBookedRoomGst, mBookedRoomGstAmount, mBookedRoomType,
            mBookedTotalRoomRent, mBookedCompany, mTravellerPin;
    private RadioButton male, female, mTransGender;
    private TextView mTravellerDOB, mTravellerDocu;
    private Button mUpdate;
    private Button mTrav;
    /**
     * Copies of the loaded booking's check-in/out dates and times, set in getDetails just before
     * they are shown.
     */
    private String fDate, tDate,cinTime,coutTime;
    /**
     * Whole nights between td and fd, recomputed by dateCal; it multiplies per-night rates into
     * stay totals both in the watchers and in validate.
     */
    private long diffDays;
    /**
     * The booking being edited: the last element of the list getDetails receives. validate writes
     * the edited values directly into this object and sends it, so it must be loaded before the
     * update button is used.
     */
    Bookings1 booking;
    Traveller traveller;
    private Spinner mBookedBookingSourceType, mBookedBookingSource, mBookedRatePlan;
    /**
     * bookingSourceTitles and bookingSourceItems are read from the same resource array, so a
     * position in one names the same entry in the other; ratePlans backs the rate-plan spinner.
     */
    private String bookingSourceItems[], bookingSourceTitles[],ratePlans[];
    private ProgressDialog progressDialog;
    /**
     * Discount percentage from the last rate recomputation, e.g. 25.0 for a 2000 display rate sold
     * at 1500; validate stores it truncated to int.
     */
    private double disCount2;
    /**
     * disAmnt is the per-night discount amount (display rate minus sell rate); travellerId is 0
     * when no traveller is known, and that 0 is what makes validateTrav add a new traveller
     * instead of updating one.
     */
    private int disAmnt, travellerId,adults;
    int roomId;
    /**
     * All bookings returned for the room; only the last one is edited.
     */
    ArrayList<Bookings1> bookings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_booked_edit);
        // All view wiring runs inside one try, so an exception partway through is only logged and
        // the listeners after that point are never attached.
        try {

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);// for back button
            getSupportActionBar().setHomeButtonEnabled(true);
            setTitle("Modify Booking");

            mFDate = findViewById(R.id.booked_edit_book_from_date);
            mTDate = findViewById(R.id.booked_edit_book_to_date);

            mTravellerPhone = findViewById(R.id.booked_edit_phone_traveler);

            mTravellerFirstName = findViewById(R.id.booked_edit_first_name_traveler);

            mTravellerEmail = findViewById(R.id.booked_edit_email_traveler);

            mTravellerDOB = findViewById(R.id.booked_edit_dob_traveler);

            mTravellerDocu = findViewById(R.id.booked_edit_document_id_traveler);

            mTravellerAdrz = findViewById(R.id.booked_edit_permanent_address_traveler);

            mTravellerPin = findViewById(R.id.booked_edit_pin_code);
            mTrav = findViewById(R.id.traveller_update);

            mAdult = findViewById(R.id.booked_edit_adults);

            mChild = findViewById(R.id.booked_edit_child);

            mCITime = findViewById(R.id.booked_edit_checkin_time);
            mCOTime = findViewById(R.id.booked_edit_check_out_time);

            mBookedRoomnumber = findViewById(R.id.booked_edit_room_number);
            mBookedRoomFloor = findViewById(R.id.booked_edit_floor);
            mBookedRoomDisplayRate = findViewById(R.id.booked_edit_display_rate);
            mBookedSellRate = findViewById(R.id.booked_edit_sell_amount);
            mBookedExtraCharges = findViewById(R.id.booked_edit_extra_charges);
            mBookedDiscount = findViewById(R.id.booked_edit_discount);
            mBookedRoomGst = findViewById(R.id.booked_edit_gst_percentage);
            mBookedRoomGstAmount = findViewById(R.id.booked_edit_gst_value_of_sell_rate);
            mBookedRoomType = findViewById(R.id.booked_edit_room_type);
            mBookedTotalRoomRent = findViewById(R.id.booked_edit_total_room_rent_with_gst);
            mBookedCompany = findViewById(R.id.booked_edit_company_name);

            male = findViewById(R.id.booked_edit_male);
            female = findViewById(R.id.booked_edit_female);
            mTransGender = findViewById(R.id.booked_edit_transgender);
            mUpdate = findViewById(R.id.update);

            mBookedBookingSourceType = findViewById(R.id.booked_edit_source_title);
            mBookedBookingSource = findViewById(R.id.booked_edit_source_name);
            mBookedRatePlan = findViewById(R.id.booked_edit_rate_plan);

            // Source titles and rate plans come from string-array resources; the spinners show
            // them in array order, which is why getDetails can select entries by their index in
            // these arrays.
            bookingSourceTitles = getResources().getStringArray(R.array.booking_source_title);
            GeneralAdapter generalAdapter = new GeneralAdapter(BookedEdit.this, bookingSourceTitles);
            mBookedBookingSourceType.setAdapter(generalAdapter);


            ratePlans = getResources().getStringArray(R.array.rate_plan_array);
            GeneralAdapter generalAdapter2 = new GeneralAdapter(BookedEdit.this, ratePlans);
            mBookedRatePlan.setAdapter(generalAdapter2);


            // This adapter replaces the GeneralAdapter set on the same spinner above, so the
            // source-type spinner shows PaidStatusSpinnerAdapter rows; both are built from
            // booking_source_title.
            bookingSourceItems = getResources().getStringArray(R.array.booking_source_title);
            PaidStatusSpinnerAdapter adapter = new PaidStatusSpinnerAdapter(BookedEdit.this, bookingSourceItems);
            mBookedBookingSourceType.setAdapter(adapter);
            // Opens document upload for whichever traveller is current; before any traveller is
            // loaded or found this passes 0.
            mTravellerDocu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getApplicationContext(), TravelerDocUpload.class);
                    intent.putExtra("Travellerid", travellerId);
                    startActivity(intent);
                }
            });
            // Picking a source type swaps the list in the source spinner: "OTA", "B2B" and
            // "Offline" each load their own resource array, and any other title leaves the
            // previous list in place.
            mBookedBookingSourceType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (bookingSourceItems[position].equals("OTA")) {
                        String[] ota_title = getResources().getStringArray(R.array.OTA_items);
                        PaidStatusSpinnerAdapter adapter = new PaidStatusSpinnerAdapter(BookedEdit.this, ota_title);
                        mBookedBookingSource.setAdapter(adapter);
                    } else if (bookingSourceItems[position].equals("B2B")) {
                        String[] b2b_title = getResources().getStringArray(R.array.B2B_items);
                        PaidStatusSpinnerAdapter adapter = new PaidStatusSpinnerAdapter(BookedEdit.this, b2b_title);
                        mBookedBookingSource.setAdapter(adapter);

                    } else if (bookingSourceItems[position].equals("Offline")) {
                        String[] offline_title = getResources().getStringArray(R.array.Offline_items);
                        PaidStatusSpinnerAdapter adapter = new PaidStatusSpinnerAdapter(BookedEdit.this, offline_title);
                        mBookedBookingSource.setAdapter(adapter);
                    }
                    // This also fires once after the booking's fields are filled (next layout);
                    // keep the booking's stored source when the new list holds it.
                    if (booking != null) {
                        // Every entry is checked, so if the stored source appears more than once
                        // the last match ends up selected; when the new list lacks it, the spinner
                        // keeps its default position.
                        for (int k = 0; k < mBookedBookingSource.getCount(); k++) {
                            if (mBookedBookingSource.getItemAtPosition(k).equals(booking.getBookingSource())) {
                                mBookedBookingSource.setSelection(k);
                            }
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // Check-in and check-out times use the shared time picker, which writes a 12-hour
            // string back into the tapped field.
            mCITime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openTimePicker(mCITime);
                }
            });
            // From date, to date and date of birth share one picker; openDatePicker tells them
            // apart by comparing the view it was given.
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

            mTravellerDOB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openDatePicker(mTravellerDOB);

                }
            });

            mCOTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openTimePicker(mCOTime);
                }
            });





            // 500 ms after each edit of the display rate, recomputes the discount from the current
            // sell and display rates. Example: display 2000, sell 1500 gives dis 500, disCount
            // 0.25, disCount2 25.0, shown as "25%", with disAmnt 500.
            mBookedRoomDisplayRate.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(final Editable s) {

                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // TimerTask.run executes on the Timer's background thread, and views
                            // may only be touched on the main thread, so the work is posted back
                            // with runOnUiThread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    String str1 = mBookedSellRate.getText().toString();
                                    int sellRate = 0, desplayRate = 0;


                                    if (str1 != null || !str1.isEmpty()) {
                                        // If the sell rate does not parse, the display rate is
                                        // never parsed and stays 0; if only the display rate
                                        // fails, it also stays 0. Either way the zero check below
                                        // shows "0%" instead of dividing.
                                        try {
                                            sellRate = Integer.parseInt(mBookedSellRate.getText().toString());
                                            desplayRate = Integer.parseInt(mBookedRoomDisplayRate.getText().toString());
                                        } catch (NumberFormatException e) {

                                        }
                                        // "##.###" prints at most three decimals and drops
                                        // trailing zeros, so 33.33333 shows as "33.333" and 25.0
                                        // as "25".
                                        DecimalFormat df = new DecimalFormat("##.###");
                                        // A zero display rate would make the division below
                                        // meaningless, so the discount is shown as 0% and disAmnt
                                        // and disCount2 keep their earlier values.
                                        if (desplayRate == 0) {
                                            mBookedDiscount.setText("0%");
                                        } else {

                                            Double dis = Double.valueOf(desplayRate) - Double.valueOf(sellRate);
                                            disAmnt = dis.intValue();
                                            Double disCount = dis / Double.valueOf(desplayRate);
                                            disCount2 = disCount.doubleValue() * 100;
                                            mBookedDiscount.setText(df.format(disCount2) + "%");
                                        }
                                    }
                                }
                            });
                        }
                    }, 500);
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, final int start, int before, final int count) {

                }
            });


            // 50 ms after each edit of the sell rate, recomputes nights, discount, GST slab, GST
            // amount and the stay total, in that order, because the total needs both the GST
            // amount just written and the fresh diffDays.
            mBookedSellRate.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(final Editable s) {

                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    // The warning shows only when both dates are empty; with
                                    // either one filled the computation goes ahead and relies on
                                    // dateCal.
                                    if (mFDate.getText().toString().isEmpty() && mTDate.getText().toString().isEmpty()) {
                                        Toast.makeText(BookedEdit.this, "Please select fro and to date", Toast.LENGTH_SHORT).show();

                                    } else {
                                        if (!mBookedSellRate.getText().toString().isEmpty()) {
                                            int sellRate = 0, desplayRate = 0;

                                            try {
                                                // If either rate fails to parse, the whole block
                                                // jumps to the catch below and discount, GST and
                                                // total keep their previous values.
                                                sellRate = Integer.parseInt(mBookedSellRate.getText().toString());
                                                desplayRate = Integer.parseInt(mBookedRoomDisplayRate.getText().toString());
                                                DecimalFormat df = new DecimalFormat("##.###");

                                                // Refreshes diffDays from the date fields before the
                                                // total multiplies by it.
                                                dateCal();

                                                if (desplayRate == 0) {
                                                    mBookedDiscount.setText("0%");
                                                } else {

                                                    Double dis = Double.valueOf(desplayRate) - Double.valueOf(sellRate);
                                                    disAmnt = dis.intValue();
                                                    Double disCount = dis / Double.valueOf(desplayRate);
                                                    disCount2 = disCount.doubleValue() * 100;
                                                    mBookedDiscount.setText(df.format(disCount2) + "%");

                                                }
                                                // Slabs on the integer sell rate: up to 999 gives
                                                // 0%, 1000 to 7499 gives 12%, 7500 and up gives 18%.
                                                // The amount is computed in integer arithmetic
                                                // before the cast, so 1500 gives 1500*12/100 = 180
                                                // shown as "180.0", while 1234 gives 148 (148.08
                                                // truncated) shown as "148.0".
                                                if (sellRate <= 999.99) {
                                                    mBookedRoomGst.setText(0+"%");

                                                    mBookedRoomGstAmount.setText((double) (sellRate * 0 / 100) + "");
                                                } else if (sellRate >= 1000 && sellRate <= 7499.99) {
                                                    mBookedRoomGst.setText(12+"%");
                                                    mBookedRoomGstAmount.setText((double) (sellRate * 12 / 100) + "");
                                                } else if (sellRate >= 7500) {
                                                    mBookedRoomGst.setText(18 + "%");
                                                    mBookedRoomGstAmount.setText((double) (sellRate * 18 / 100) + "");
                                                }

                                                // Per-night sell plus GST times nights: sell 1500,
                                                // GST 180, 3 nights gives 5040.0, kept in room_sell;
                                                // an extra charge of "200" below then shows 5240.0.
                                                double total = (Integer.parseInt(mBookedSellRate.getText().toString()) + Double.parseDouble(mBookedRoomGstAmount.getText().toString())) * diffDays;
                                                room_sell = total;

                                                String exCharge = mBookedExtraCharges.getText().toString();

                                                if (exCharge != null && !exCharge.isEmpty()) {

                                                    // A non-numeric extra charge throws here into the
                                                    // catch, so room_sell already holds the new stay
                                                    // total but the total field is not rewritten.
                                                    double exCharge2 = Double.parseDouble(exCharge);
                                                    double subTotal = total + exCharge2;
                                                    mBookedTotalRoomRent.setText(subTotal + "");

                                                } else {
                                                    mBookedTotalRoomRent.setText(total + "");
                                                }
                                            } catch (Exception e) {

                                            }
                                        } else {
                                            Toast.makeText(BookedEdit.this, "Please Enter Sell Rate", Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                }
                            });
                        }
                    }, 50);
                }

                // Runs before every change to the sell rate and only prompts, pointing focus at
                // the from date or at an empty display rate; the edit itself still goes through.
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    String displayRate = mBookedRoomDisplayRate.getText().toString();

                    if (mFDate.getText().toString().isEmpty() && mTDate.getText().toString().isEmpty()) {
                        mFDate.requestFocus();
                        Toast.makeText(BookedEdit.this, "Please select fro and to date", Toast.LENGTH_SHORT).show();

                    } else if (displayRate == null || displayRate.isEmpty()) {
                        mBookedRoomDisplayRate.setError("Display Rate need");
                        mBookedRoomDisplayRate.requestFocus();
                    }
                }

                // Repeats the display-rate prompt on every change, so an empty display rate keeps
                // taking focus back while the sell rate is typed.
                @Override
                public void onTextChanged(CharSequence s, final int start, int before, final int count) {

                    String displayRate = mBookedRoomDisplayRate.getText().toString();
                    if (displayRate == null || displayRate.isEmpty()) {
                        mBookedRoomDisplayRate.setError("Display Rate need");
                        mBookedRoomDisplayRate.requestFocus();
                    }

                }
            });
            // One second after each edit of the extra charges, rewrites the total as room_sell
            // plus the new charge, reusing the stay total the sell-rate watcher stored instead of
            // recomputing GST.
            mBookedExtraCharges.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(final Editable s) {
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    try {
                                        String str1 = mBookedExtraCharges.getText().toString();
                                        int exCharge = 0;
                                        if (str1 != null && !str1.isEmpty()) {
                                            // Integer.parseInt rejects decimals, so "150.5" throws
                                            // into the catch and the total keeps its previous
                                            // value.
                                            exCharge = Integer.parseInt(str1);
                                        }
                                        room_extra = exCharge;
                                        room_total = room_sell + room_extra;
                                        // The current total must itself parse as a number; if the
                                        // field is empty or non-numeric this throws and neither
                                        // branch below runs.
                                        double str2 = Double.parseDouble(mBookedTotalRoomRent.getText().toString());
                                        // An empty extra charge shows the stay total on its own,
                                        // e.g. 5040.0, rather than adding 0.
                                        if (!str1.isEmpty()) {
                                            mBookedTotalRoomRent.setText((room_total) + "");
                                        } else {
                                            mBookedTotalRoomRent.setText(room_sell + "");
                                        }

                                    } catch (Exception e) {

                                    }
                                }
                            });
                        }
                    }, 1000);
                }
            });

            // Looks a traveller up by phone as the user types the number.
            mTravellerPhone.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // start is the offset where the change began, so typing the tenth character at
                    // the end gives start == 9 and triggers the check. A change reported from
                    // offset 0, such as setText or pasting over the whole field, does not.
                    if (start == 9) {
                        try {
                            boolean isValidate = isValidPhone(mTravellerPhone.getText().toString());
                            if (!isValidate) {
                                mTravellerPhone.requestFocus();
                                mTravellerPhone.setError("Enter Correct Phone ..!!");

                            } else {
                                // Only a number that passes isValidPhone is sent to the server for
                                // lookup.
                                getTravelerByPhone(mTravellerPhone.getText().toString());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // Save booking: validate gathers and checks the fields; anything it throws is only
            // logged.
            mUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        validate();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            // Save traveller: validateTrav either updates the current traveller or creates one.
            mTrav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        validateTrav();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Posts a new traveller behind a non-cancelable progress dialog; on success it stores the
     * returned id as travellerId and opens document upload for it, so documents attach to the new
     * traveller.
     */
    private void addTraveler(Traveller tv) {
        progressDialog = new ProgressDialog(BookedEdit.this);
        progressDialog.setTitle("please wait..");
        progressDialog.setCancelable(false);
        progressDialog.show();
        String token = Util.getToken(BookedEdit.this);
        Call<Traveller> call = Util.getClient().create(IBookings.class).addTraveler(token, tv);
        call.enqueue(new Callback<Traveller>() {

            @Override
            public void onFailure(Call<Traveller> call, Throwable t) {
                if (progressDialog != null) progressDialog.dismiss();
                Log.e("TAG", t.toString());

            }

            @Override
            public void onResponse(Call<Traveller> call, Response<Traveller> response) {
                try {
                    // 200, 201, 203 and 204 all count as success. Retrofit gives no body for a
                    // 204, so that reply only dismisses the dialog and does not navigate.
                    if (response.code() == 200 || response.code() == 201 || response.code() == 203 || response.code() == 204) {
                        if (progressDialog != null) progressDialog.dismiss();
                        Traveller traveler = response.body();
                        if (traveler != null) {
                            travellerId = traveler.getTravellerId();

                            Intent intent = new Intent(getApplicationContext(), TravelerDocUpload.class);
                            intent.putExtra("Travellerid", travellerId);
                            startActivity(intent);
                        }
                    } else {
                        // Any other status dismisses the dialog and shows the server's reason
                        // message.
                        if (progressDialog != null) progressDialog.dismiss();
                        Toast.makeText(BookedEdit.this, " failed due to : " + response.message(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches travellers matching the phone and fills the traveller fields from the first match,
     * or clears them and resets travellerId to 0 when there is none.
     */
    private void getTravelerByPhone(final String phone) {
        progressDialog = new ProgressDialog(BookedEdit.this);
        progressDialog.setTitle("Please wait..");
        progressDialog.setCancelable(false);
        // The request is only enqueued from the executor's runnable; Retrofit on Android delivers
        // the callbacks on the main thread, which is why they set views directly.
        new ThreadExecuter().execute(new Runnable() {
            @Override
            public void run() {
                String token = Util.getToken(BookedEdit.this);
                Call<ArrayList<Traveller>> call = Util.getClient().create(IBookings.class).fetchTravelerByPhone(token, phone);
                call.enqueue(new Callback<ArrayList<Traveller>>() {
                    @Override
                    public void onFailure(Call<ArrayList<Traveller>> call, Throwable t) {
                        Log.e("TAG", t.toString());
                    }

                    @Override
                    public void onResponse(Call<ArrayList<Traveller>> call, Response<ArrayList<Traveller>> response) {
                        try {
                            if (response.code() == 200 || response.code() == 201 || response.code() == 203 || response.code() == 204) {
                                ArrayList<Traveller> list = response.body();
                                // A 204 reply has no body, so list is null and this check throws
                                // into the catch below, leaving the fields as they were.
                                if (list.size() != 0) {

                                    // Only the first matching traveller is used, and its id
                                    // becomes travellerId, so a later save updates that record.
                                    Traveller traveller = list.get(0);
                                    if (traveller != null) {

                                        travellerId = traveller.getTravellerId();
                                        mTravellerFirstName.setText(traveller.getFirstName());
                                        mTravellerEmail.setText(traveller.getEmail());
                                        mTravellerAdrz.setText(traveller.getAddress());
                                        // Gender strings must match exactly; any other value
                                        // leaves all three radio buttons as they were.
                                        if (traveller.getGender().equals("Male")) {
                                            male.setChecked(true);
                                        } else if (traveller.getGender().equals("Female")) {
                                            female.setChecked(true);
                                        } else if (traveller.getGender().equals("Transgender")) {
                                            mTransGender.setChecked(true);
                                        }

                                        // The date of birth is parsed and reformatted in
                                        // MM/dd/yyyy, which pads month and day to two digits; a
                                        // value it cannot parse throws ParseException, which is
                                        // logged, and the DOB field keeps its old text.
                                        SimpleDateFormat outputDate = new SimpleDateFormat("MM/dd/yyyy");
                                        try {

                                            Date date = outputDate.parse(traveller.getDob());

                                            if (date != null) {

                                                mTravellerDOB.setText(outputDate.format(date));
                                            }
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }

                                        // Loads the traveller's document number into the document
                                        // field.
                                        getTravelerDoc(travellerId);

                                        mTravellerPin.setText(traveller.getPinCode());

                                    }


                                } else {
                                    // No match: the form is cleared for a new traveller, gender
                                    // defaults to male, and travellerId is set to 0 so
                                    // validateTrav will add rather than update.
                                    mTravellerFirstName.setText("");
                                    mTravellerEmail.setText("");
                                    mTravellerAdrz.setText("");
                                    male.setChecked(true);
                                    female.setChecked(false);
                                    mTransGender.setChecked(false);
                                    mTravellerDOB.setText("");
                                    mTravellerPin.setText("");
                                    mTravellerDocu.setText("");

                                    travellerId = 0;

                                }


                            } else {
                                Toast.makeText(BookedEdit.this, " failed due to : " + response.message(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Fetches the traveller's documents and shows the first one's number. Failures and empty lists
     * leave the field unchanged, and only non-success statuses produce a toast.
     */
    private void getTravelerDoc(int _traveller_id) {

        progressDialog = new ProgressDialog(BookedEdit.this);
        String token = Util.getToken(BookedEdit.this);
        Call<ArrayList<TravellerDocuments>> call = Util.getClient().create(IBookings.class).getTravellerDocument(token, _traveller_id);
        call.enqueue(new Callback<ArrayList<TravellerDocuments>>() {
            @Override
            public void onFailure(Call<ArrayList<TravellerDocuments>> call, Throwable t) {
                Log.e("TAG", t.toString());
            }

            @Override
            public void onResponse(Call<ArrayList<TravellerDocuments>> call, Response<ArrayList<TravellerDocuments>> response) {
                try {
                    if (response.code() == 200 || response.code() == 201 || response.code() == 203 || response.code() == 204) {
                        ArrayList<TravellerDocuments> list = response.body();
                        if (list.size() != 0) {
                            TravellerDocuments travellerDocument = list.get(0);
                            if (travellerDocument != null) {
                                mTravellerDocu.setText(travellerDocument.getDocumentNumber());
                            }
                        }
                    } else {
                        Toast.makeText(BookedEdit.this, " failed due to : " + response.message(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Saves the traveller id in preferences, then loads that traveller and fills the traveller
     * fields; the loader is dismissed on both failure and response.
     */
    private void getTravellerDetails(int traveller_id){
        final ProgressDialog loader=new ProgressDialog(BookedEdit.this);
        loader.setTitle(getResources().getString(R.string.loader_message));
        loader.setCancelable(false);
        loader.show();

        PreferenceHandler.getInstance(BookedEdit.this).setTravelerId(traveller_id);
        String token = Util.getToken(BookedEdit.this);
        Call<Traveller> call = Util.getClient().create(TravellerApi.class).getTravellerDetails(token,traveller_id);
        call.enqueue(new Callback<Traveller>() {
            @Override
            public void onFailure(Call<Traveller> call, Throwable t) {
                if(loader != null) loader.dismiss();
            }

            @Override
            public void onResponse(Call<Traveller> call, Response<Traveller> response) {
                try {
                    if(loader != null) loader.dismiss();
                    // Only 200 fills the fields; other statuses dismiss the loader silently.
                    if(response.code() == 200){
                        traveller = response.body();
                        if(traveller !=null){

                            // setText reports the change from offset 0, so the phone watcher's
                            // start == 9 lookup does not run for this programmatic fill.
                            mTravellerPhone.setText(traveller.getPhoneNumber());
                            if(traveller.getGender().equals("Male"))
                            {
                                male.setChecked(true);
                            }else if(traveller.getGender().equals("Female"))
                            {
                                female.setChecked(true);
                            }else if(traveller.getGender().equals("Transgender"))
                            {
                                mTransGender.setChecked(true);
                            }
                            mTravellerFirstName.setText(traveller.getFirstName());
                            mTravellerEmail.setText(traveller.getEmail());
                            // The date of birth is shown exactly as the server returns it, unlike
                            // the phone-lookup path, which reformats it.
                            mTravellerDOB.setText(traveller.getDob());
                            mTravellerPin.setText(traveller.getPinCode());
                            mTravellerAdrz.setText(traveller.getAddress());

                        }
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Accepts only non-empty strings of exactly ten characters that match Patterns.PHONE, start
     * with a digit, and contain no '-', '.' or space after it. Ten digits pass; "12345-6789" fails
     * on its hyphen even though it is ten characters long.
     */
    public static final boolean isValidPhone(String phone) {

        boolean check = false;
        if (TextUtils.isEmpty(phone)) {
            return false;
        } else {
            check = false;
            if (phone.length() == 10) {
                if (Patterns.PHONE.matcher(phone).matches() == true) {
                    return phone.matches("[0-9][^-. ]*");
                }
            }
        }
        return check;

    }

    /**
     * Sends the edited booking under the loaded booking's id. validate passes the same object, so
     * b1 and booking are one instance here.
     */
    private void updateBooking(final Bookings1 b1) {
        String token = Util.getToken(BookedEdit.this);
        Call<String> call = Util.getClient().create(BookingApi.class).updateBookingStatus(token, booking.getBookingId(), b1);
        call.enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(BookedEdit.this, "Failed", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    Toast toast = null;
                    // Only 204 counts as success: the app returns to the dashboard, this screen
                    // finishes, and the success toast is still shown. Any other status asks the
                    // user to retry.
                    if (response.code() == 204) {
                        Intent intent = new Intent(getApplicationContext(), DashBoardForHotelScreen.class);
                        startActivity(intent);
                        finish();
                        toast = Toast.makeText(BookedEdit.this, "Success", Toast.LENGTH_SHORT);
                    } else {
                        toast = Toast.makeText(BookedEdit.this, "Please try after some time", Toast.LENGTH_SHORT);
                    }
                    toast.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Sends the edited traveller under its id; the request is enqueued from a ThreadExecuter
     * runnable, and Retrofit delivers the callbacks on the main thread.
     */
    private void updateTraveller(final int id, final Traveller traveller) {
        new ThreadExecuter().execute(new Runnable() {
            @Override
            public void run() {
                String token = Util.getToken(BookedEdit.this);
                Call<Traveller> call = Util.getClient().create(TravellerApi.class).updateTravellerDetails(token, id, traveller);
                call.enqueue(new Callback<Traveller>() {
                    @Override
                    public void onFailure(Call<Traveller> call, Throwable t) {
                        if (progressDialog != null) progressDialog.dismiss();
                        Log.e("TAG", t.toString());
                    }

                    @Override
                    public void onResponse(Call<Traveller> call, Response<Traveller> response) {
                        try {
                            Toast toast = null;

                            // These four statuses count as success, but a missing body returns
                            // before any toast is shown; Retrofit gives no body for a 204, so a
                            // 204 reply is silent.
                            if (response.code() == 200 || response.code() == 201 || response.code() == 203 || response.code() == 204) {
                                // progressDialog is the shared field, so this dismisses whichever
                                // dialog was created most recently by any method.
                                if (progressDialog != null) progressDialog.dismiss();

                                Traveller traveler = response.body();

                                if (traveler == null) {
                                    return;
                                }

                                toast = Toast.makeText(BookedEdit.this, "Traveller Updated Successfully", Toast.LENGTH_SHORT);


                            } else {
                                if (progressDialog != null) progressDialog.dismiss();
                                toast = Toast.makeText(BookedEdit.this, " failed due to : " + response.message(), Toast.LENGTH_SHORT);
                            }
                            toast.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Recomputes diffDays from the two date fields. Both are parsed as MM/dd/yyyy, and the
     * millisecond difference is divided by one day with integer division, so a check-out three
     * calendar days after check-in gives 3 and equal dates give 0. An unparsable field keeps the
     * previous fd or td, and if one is still null the subtraction throws, is logged, and diffDays
     * keeps its old value.
     */
    public void dateCal() {
        SimpleDateFormat inputDate = new SimpleDateFormat("MM/dd/yyyy");
        try {

            fd = inputDate.parse(mFDate.getText().toString());
            td = inputDate.parse(mTDate.getText().toString());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            long UNIX_DAY = 86400000;
            diffDays = (td.getTime() - fd.getTime()) / UNIX_DAY;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Fetches the bookings for this hotel and room, takes the last one as booking, and fills every
     * booking field. Setting the rate texts fires the rate watchers, which then recompute
     * discount, GST and total after their delays, so the shown values end up as recomputed.
     */
    public void getDetails(final int room_id){
        final ProgressDialog loader = new ProgressDialog(BookedEdit.this);
        loader.setMessage(getResources().getString(R.string.loader_message));
        loader.setCancelable(false);
        loader.show();
        new ThreadExecuter().execute(new Runnable() {
            @Override
            public void run() {

                String token = Util.getToken(BookedEdit.this);
                // The hotel id comes from preferences, so this depends on a hotel already being
                // stored there.
                Call<ArrayList<Bookings1>> call = Util.getClient().create(BookingApi.class).getDetailsByHotelRoomId(token, PreferenceHandler.getInstance(BookedEdit.this).getHotelID(),room_id);
                call.enqueue(new Callback<ArrayList<Bookings1>>() {
                    @Override
                    public void onFailure(Call<ArrayList<Bookings1>> call, Throwable t) {
                        Toast.makeText(BookedEdit.this, "Please check your Internet Connection try after sometime", Toast.LENGTH_SHORT).show();
                        if (loader != null) loader.dismiss();

                    }

                    @Override
                    public void onResponse(Call<ArrayList<Bookings1>> call, Response<ArrayList<Bookings1>> response) {
                        try {
                            int statusCode = response.code();

                            if (loader != null) loader.dismiss();


                            if (statusCode == 200) {
                                bookings = response.body();
                                if(bookings !=null && bookings.size() !=0){
                                    // The list's last entry is taken as the booking to edit.
                                    booking = bookings.get(bookings.size()-1);
                                    if(booking !=null){

                                        fDate=booking.getCheckInDate();
                                        tDate=booking.getCheckOutDate();
                                        adults=booking.getNoOfAdults();
                                        cinTime=booking.getCheckInTime();
                                        coutTime=booking.getCheckOutTime();

                                        // The dates are filled before the rates so that the
                                        // sell-rate watcher, fired by the rate texts below, finds
                                        // dates and a correct night count.
                                        mFDate.setText(fDate);
                                        mTDate.setText(tDate);
                                        mAdult.setText(""+adults);
                                        mChild.setText(""+booking.getNoOfChild());
                                        mCITime.setText(cinTime);
                                        mCOTime.setText(coutTime);
                                        // Both calls take the id as an argument, so setting
                                        // travellerId afterwards does not affect them; travellerId
                                        // then steers the document button and later saves.
                                        getTravellerDetails(booking.getTravellerId());
                                        getTravelerDoc(booking.getTravellerId());
                                        travellerId=booking.getTravellerId();
                                        // The booking stores its rates for the whole stay; the
                                        // fields show them per night.
                                        dateCal();
                                        // Clamps nights to at least 1, so a same-day stay or
                                        // unparsable dates cannot divide by zero. A declared rate
                                        // of 6000 over 3 nights shows 2000 per night.
                                        long nights = Math.max(diffDays, 1);
                                        mBookedRoomDisplayRate.setText(""+booking.getDeclaredRate() / nights);
                                        mBookedSellRate.setText(""+booking.getSellRate() / nights);
                                        mBookedExtraCharges.setText(""+booking.getExtraCharges());
                                        mBookedDiscount.setText(""+booking.getDiscount()+"%");
                                        mBookedRoomGst.setText(""+booking.getGst());
                                        mBookedRoomGstAmount.setText(""+booking.getGstAmount() / nights);
                                        mBookedRoomType.setText(""+booking.getRoomCategory());
                                        mBookedTotalRoomRent.setText(""+booking.getTotalAmount());

                                        String sourceType=booking.getBookingSourceType();

                                        // Selecting the stored source type also fires the
                                        // source-type listener on the next layout, which swaps the
                                        // source list again and reselects the stored source.
                                        int index=Arrays.asList(bookingSourceTitles).indexOf(sourceType);

                                        mBookedBookingSourceType.setSelection(index);

                                        // The source list is also set here so the stored source
                                        // can be selected immediately, without waiting for the
                                        // listener.
                                        if ("OTA".equals(sourceType)) {
                                            String[] ota_title = getResources().getStringArray(R.array.OTA_items);
                                            GeneralAdapter adapter = new GeneralAdapter(BookedEdit.this, ota_title);
                                            mBookedBookingSource.setAdapter(adapter);
                                            index=Arrays.asList(ota_title).indexOf(booking.getBookingSource());
                                            mBookedBookingSource.setSelection(index);
                                        } else if ("B2B".equals(sourceType)) {
                                            String[] b2b_title = getResources().getStringArray(R.array.B2B_items);
                                            GeneralAdapter adapter = new GeneralAdapter(BookedEdit.this, b2b_title);
                                            mBookedBookingSource.setAdapter(adapter);
                                            index=Arrays.asList(b2b_title).indexOf(booking.getBookingSource());
                                            mBookedBookingSource.setSelection(index);

                                        } else if ("Offline_items".equals(sourceType)) {
                                            String[] offline_title = getResources().getStringArray(R.array.Offline_items);
                                            GeneralAdapter adapter = new GeneralAdapter(BookedEdit.this, offline_title);
                                            mBookedBookingSource.setAdapter(adapter);
                                            index=Arrays.asList(bookingSourceTitles).indexOf(sourceType);
                                            mBookedBookingSource.setSelection(index);

                                        }

                                        // The rate plan is selected only when the booking has one;
                                        // otherwise the spinner stays on its default.
                                        if(booking.getBookingPlan() !=null){
                                            index=Arrays.asList(ratePlans).indexOf(booking.getBookingPlan());
                                            mBookedRatePlan.setSelection(index);
                                        }

                                    }
                                }
                            } else {

                                Toast.makeText(BookedEdit.this, response.message(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

    }

    /**
     * Loads the room and shows its number and floor, the floor with " Floor" appended; non-200
     * replies are ignored.
     */
    public void getRoomDetails(int room_id){

        String token = Util.getToken(BookedEdit.this);
        Call<Rooms> call = Util.getClient().create(RoomApi.class).getRoom(token,room_id);
        call.enqueue(new Callback<Rooms>() {
            @Override
            public void onFailure(Call<Rooms> call, Throwable t) {
                Toast.makeText(BookedEdit.this, "Please check your Internet Connection try after sometime", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<Rooms> call, Response<Rooms> response) {
                try {

                    if(response.code()==200){
                        Rooms rooms=response.body();
                        if(rooms !=null){
                            mBookedRoomnumber.setText(""+rooms.getRoomNo());
                            mBookedRoomFloor.setText(rooms.getFloor()+" Floor");
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * The action-bar back arrow closes this screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Coming back to this screen, e.g. from document upload, reloads the traveller and documents
     * for travellerId; onResume runs after this and reloads the booking too, refilling every
     * booking field.
     */
    @Override
    public void onRestart() {
        super.onRestart();  // Always call the superclass method first
        getTravellerDetails(travellerId);
        getTravelerDoc(travellerId);
    }

    /**
     * The room id is read on every resume; a missing extra gives 0 and nothing is loaded, so the
     * form stays empty.
     */
    @Override
    protected void onResume() {
        super.onResume();
        roomId= getIntent().getIntExtra("RoomId", 0);
        if(roomId !=0){
            getDetails(roomId);
            getRoomDetails(roomId);

        }


    }

    /**
     * Opens a date dialog starting at today and writes the chosen date, zero-padded as MM/dd/yyyy,
     * into the given view. Choosing a from or to date also reruns totalValue.
     */
    public void openDatePicker(final TextView view) {
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR); // current year
        int mMonth = c.get(Calendar.MONTH); // current month
        int mDay = c.get(Calendar.DAY_OF_MONTH); // current day

        // date picker dialog
        DatePickerDialog datePickerDialog = new DatePickerDialog(BookedEdit.this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker picker, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // set day of month , month and year value in the edit text
                        try {
                            Log.d("Date", "DATE SELECTED " + dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);

                            Calendar cal = Calendar.getInstance();
                            cal.set(year, monthOfYear, dayOfMonth);
                            // The strings are built without zero padding, e.g. month 3 day 7 as
                            // "3/7/…"; parsing and formatting them through MM/dd/yyyy pads them to
                            // "03/07/…".
                            String dateString = (monthOfYear + 1) + "/" + dayOfMonth + "/" + year;
                            // Adds one to the day without carrying into the month;
                            // SimpleDateFormat parses leniently by default, so day 32 of a month
                            // parses as the 1st of the next month, and day 32 of December as
                            // January 1 of the next year.
                            String nextDayDate = (monthOfYear + 1) + "/" + (dayOfMonth + 1) + "/" + year;
                            SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");

                            if (view.equals(mFDate)) {


                                try {
                                    fd = formatter.parse((monthOfYear + 1) + "/" + dayOfMonth + "/" + year);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                                SimpleDateFormat outputDate = new SimpleDateFormat("MM/dd/yyyy");

                                try {

                                    Date date = outputDate.parse(dateString);
                                    Date date2 = outputDate.parse(nextDayDate);

                                    String output = outputDate.format(date);
                                    String output2 = outputDate.format(date2);

                                    view.setText(output);
                                    String sTDate = mTDate.getText().toString();
                                    // A to date is proposed as the following day only when the to
                                    // field is empty, so an existing check-out is kept.
                                    if (sTDate.isEmpty()) {
                                        mTDate.setText(output2);
                                    }

                                    // Recomputes the stay total for the new night count.
                                    totalValue();
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            } else if (view.equals(mTDate)) {
                                try {
                                    td = formatter.parse((monthOfYear + 1) + "/" + dayOfMonth + "/" + year);
                                    // fd is re-read from the from field; if that field is empty
                                    // the parse fails and fd keeps its previous value, and a null
                                    // fd throws in the comparison below into the outer catch, so
                                    // nothing is set.
                                    fd = formatter.parse(mFDate.getText().toString());
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                // A check-out on or before the check-in is rejected and the field
                                // cleared, so at least one night always separates accepted dates.
                                if (fd.compareTo(td) >= 0) {

                                    Toast.makeText(BookedEdit.super.getApplicationContext(), "Check out date should not be before to Check in date",
                                            Toast.LENGTH_LONG).show();
                                    view.setText("");
                                    view.requestFocus();
                                } else {
                                    SimpleDateFormat outputDate = new SimpleDateFormat("MM/dd/yyyy");

                                    try {

                                        Date date = outputDate.parse(dateString);
                                        String output = outputDate.format(date);

                                        view.setText(output);
                                        totalValue();
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {

                                // Any other view, i.e. the date of birth, just receives the
                                // formatted date with no total recomputation.
                                SimpleDateFormat outputDate = new SimpleDateFormat("MM/dd/yyyy");

                                try {

                                    Date date = outputDate.parse(dateString);
                                    String output = outputDate.format(date);

                                    view.setText(output);
                                } catch (ParseException e) {

                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    /**
     * Opens a 12-hour time dialog starting at the current time and writes the choice into the
     * check-in or check-out field.
     */
    public void openTimePicker(final TextView view) {

        Calendar mcurrentTime = Calendar.getInstance();
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);
        final TimePickerDialog timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view2, int hour, int minute) {

                try {
                    boolean isPM;
                    if (view.equals(mCITime)) {
                        isPM = (hour >= 12);
                        // Converts the 24-hour picker values to 12-hour text: 0 becomes 12 AM, 12
                        // becomes 12 PM, 13 becomes 01 PM, and 9 becomes 09 AM.
                        mCITime.setText(String.format("%02d:%02d %s ", (hour == 12 || hour == 0) ? 12 : hour % 12, minute, isPM ? "PM" : "AM"));

                    } else if (view.equals(mCOTime)) {
                        isPM = (hour >= 12);
                        mCOTime.setText(String.format("%02d:%02d %s", (hour == 12 || hour == 0) ? 12 : hour % 12, minute, isPM ? "PM" : "AM"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, hour, minute, false);
        // The title depends only on which field was tapped; any other view gets an untitled
        // dialog.
        if (view.equals(mCITime)) {
            timePickerDialog.setTitle("Check-In Time");
        } else if (view.equals(mCOTime)) {
            timePickerDialog.setTitle("Check-Out Time");
        }
        timePickerDialog.show();
    }

    /**
     * Recomputes the stay total from the field values: (sell rate + GST amount) × nights + extra
     * charges. Sell 1500, GST 180, extra 200 over 3 nights gives 5240.0.
     */
    public void totalValue() {
        dateCal();
        String sellRate = mBookedSellRate.getText().toString();
        String excharge = mBookedExtraCharges.getText().toString();
        String gst = mBookedRoomGstAmount.getText().toString();

        // Unlike the watchers, this needs all three fields non-empty; the first empty one, checked
        // in order sell rate, extra charges, GST amount, gets an error and focus, and the total is
        // left alone.
        if (sellRate != null && !sellRate.isEmpty()) {
            if (excharge != null && !excharge.isEmpty()) {
                if (gst != null && !gst.isEmpty()) {
                    try {
                        double sell_rate = Double.parseDouble(sellRate);
                        double ex_charge = Double.parseDouble(excharge);
                        double gst_amnt = Double.parseDouble(gst);
                        double totalAmnt = (sell_rate + gst_amnt) * diffDays;

                        double finall_sub_total = totalAmnt + ex_charge;

                        mBookedTotalRoomRent.setText(finall_sub_total + "");
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                } else {
                    mBookedRoomGstAmount.setError("Should not be Empty");
                    mBookedRoomGstAmount.requestFocus();
                }
            } else {
                mBookedExtraCharges.setError("Should not be Empty");
                mBookedExtraCharges.requestFocus();
            }
        } else {
            mBookedSellRate.setError("Should not be Empty");
            mBookedSellRate.requestFocus();
        }
    }

    /**
     * Checks that every booking field is filled, then writes the form into booking and sends it. A
     * parse failure part-way, such as "2.5" adults, throws out of here after the earlier setters
     * have already changed the in-memory booking, and the update is never sent.
     */
    public void validate() {

        String fromDate = mFDate.getText().toString();
        String toDate = mTDate.getText().toString();
        String checkInTime = mCITime.getText().toString();
        String checkOutTime = mCOTime.getText().toString();
        String adult = mAdult.getText().toString();
        String child = mChild.getText().toString();
        String displayRate = mBookedRoomDisplayRate.getText().toString();
        String sellRate = mBookedSellRate.getText().toString();
        String gstPercent = mBookedRoomGst.getText().toString();
        String gstValue = mBookedRoomGstAmount.getText().toString();
        String totalAmount = mBookedTotalRoomRent.getText().toString();

        if (fromDate != null && !fromDate.isEmpty() && toDate != null && !toDate.isEmpty()
                && checkInTime != null && !checkInTime.isEmpty() && checkOutTime != null && !checkOutTime.isEmpty()
                && adult != null && !adult.isEmpty() && child != null && !child.isEmpty()
                && displayRate != null && !displayRate.isEmpty() && sellRate != null && !sellRate.isEmpty()
                && gstPercent != null && !gstPercent.isEmpty()
                && gstValue != null && !gstValue.isEmpty() && totalAmount != null && !totalAmount.isEmpty()) {

            // b1 is the loaded booking itself, not a copy, so every setter below changes booking
            // as well.
            Bookings1 b1 = booking;
            b1.setCheckInDate(fromDate);
            b1.setCheckOutDate(toDate);
            b1.setCheckInTime(checkInTime);
            b1.setCheckOutTime(checkOutTime);
            b1.setNoOfAdults(Integer.parseInt(adult));
            b1.setNoOfChild(Integer.parseInt(child));
            // The spinners' selected items are stored as text.
            b1.setBookingPlan(mBookedRatePlan.getSelectedItem().toString());
            b1.setHotelId(PreferenceHandler.getInstance(BookedEdit.this).getHotelID());
            // With no traveller id, the booking keeps the traveller it already had.
            if (travellerId != 0) {
                b1.setTravellerId(travellerId);
            }
            b1.setBookingSourceType(mBookedBookingSourceType.getSelectedItem().toString());
            b1.setBookingSource(mBookedBookingSource.getSelectedItem().toString());
            // The per-night fields are stored as totals for the stay, with its nights, as the
            // booking screens store them.
            b1.setDeclaredRate(Integer.parseInt(displayRate) * (int) diffDays);
            b1.setSellRate(Integer.parseInt(sellRate) * (int) diffDays);
            b1.setDurationOfStay((int) diffDays);
            // Strips the percent sign: "18%" gives "18". A GST field without one, as getDetails
            // fills it, still works because split then returns the whole string.
            String splt[] = gstPercent.split("%", 2);
            String whleNo = splt[0];
            b1.setGst(Integer.parseInt(whleNo));
            // GST amount and total are truncated to int, so "3100.75" is sent as 3100. The balance
            // is the new total less what had been paid (the old total less the old balance).
            b1.setGstAmount((int) (Double.parseDouble(gstValue) * diffDays));
            // Must stay before setTotalAmount so that booking.getTotalAmount() still returns the
            // old total. Old total 5000 and old balance 2000 mean 3000 was paid, so a new total of
            // 6000 gives a balance of 3000.
            b1.setBalanceAmount((int) Double.parseDouble(totalAmount) - (booking.getTotalAmount() - booking.getBalanceAmount()));
            b1.setTotalAmount((int) Double.parseDouble(totalAmount));
            // disAmnt is per night, so it is scaled by the nights like the rates; disCount2 is
            // stored truncated, so 33.333 becomes 33.
            b1.setDiscountAmount(disAmnt * (int) diffDays);
            b1.setDiscount((int) disCount2);
            String extraCharges = mBookedExtraCharges.getText().toString();
            // An empty extra-charge field is stored as 0, and a decimal value is truncated.
            b1.setExtraCharges(extraCharges.isEmpty() ? 0 : (int) Double.parseDouble(extraCharges));


            // The company field's text is stored as entered.
            String company = mBookedCompany.getText().toString();

            if (company == null && company.isEmpty()) {
                company = "";
            } else {
                company = mBookedCompany.getText().toString();
            }
            b1.setCompany(company);

            // Sends the mutated booking; the server's reply decides whether the screen closes.
            updateBooking(b1);
        } else {
            // One message covers every empty required field without saying which one.
            Toast.makeText(BookedEdit.this, "Field should not be empty", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Checks that all six traveller fields are filled, builds a Traveller from them, and either
     * updates the traveller with travellerId or, when it is 0, adds a new one and then goes on to
     * document upload.
     */
    public void validateTrav() {

        String firstName = mTravellerFirstName.getText().toString();
        String dob = mTravellerDOB.getText().toString();
        String email = mTravellerEmail.getText().toString();
        String phoneNumber = mTravellerPhone.getText().toString();
        String address = mTravellerAdrz.getText().toString();
        String pinCode = mTravellerPin.getText().toString();

        if (firstName != null && !firstName.isEmpty() && dob != null && !dob.isEmpty()
                && email != null && !email.isEmpty() && phoneNumber != null && !phoneNumber.isEmpty()
                && address != null && !address.isEmpty() && pinCode != null && !pinCode.isEmpty()) {


            Traveller tv=new Traveller();
            tv.setFirstName(firstName);
            // Middle and last names are sent empty and the place name fixed, so the full name
            // travels in the first-name field.
            tv.setMiddleName("");
            tv.setLastName("");
            tv.setPhoneNumber(phoneNumber);
            tv.setEmail(email);


            // With no radio button checked, no gender is set on the traveller.
            if (male.isChecked()) {
                tv.setGender("Male");
            } else if (female.isChecked()) {
                tv.setGender("Female");
            } else if (mTransGender.isChecked()) {
                tv.setGender("Transgender");
            }
            tv.setDob(dob);
            tv.setPlaceName("Place");
            tv.setAddress(address);
            tv.setPinCode(pinCode);
            // Every traveller saved from this screen gets user role id 1.
            tv.setUserRoleId(1);

            // The id is set on the body and also passed as the path argument for the update call.
            if (travellerId != 0) {
                tv.setTravellerId(travellerId);
                updateTraveller(travellerId,tv);
            } else {
                addTraveler(tv);
            }
        } else {
            Toast.makeText(BookedEdit.this, "Field should not be empty", Toast.LENGTH_SHORT).show();
        }

    }
}
