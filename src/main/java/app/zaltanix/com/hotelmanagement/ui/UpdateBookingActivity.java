/*
 * Lets staff edit or cancel an existing hotel booking that arrives in the intent extra "Booking",
 * together with its traveller details and its room. On every resume, the booking's stored values
 * fill the form, and two requests fetch the traveller and the room. Text watchers on the display
 * rate, sell rate and extra charges recompute the discount, GST slab and total after short timer
 * delays. They share nightly state through fields such as diffDays and room_sell. Update copies
 * the form back onto the same booking object and sends it; a successful send for a booking with a
 * room id then marks that room Available. Cancel sets the status to Cancelled and goes through the
 * same send path.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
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
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.BookingApi;
import app.zaltanix.com.hotelmanagement.WebApi.IBookings;
import app.zaltanix.com.hotelmanagement.WebApi.RoomApi;
import app.zaltanix.com.hotelmanagement.WebApi.TravellerApi;
import app.zaltanix.com.hotelmanagement.adapter.GeneralAdapter;
import app.zaltanix.com.hotelmanagement.adapter.PaidStatusSpinnerAdapter;
import app.zaltanix.com.hotelmanagement.login.IRegistrasionService;
import app.zaltanix.com.hotelmanagement.model.Bookings1;
import app.zaltanix.com.hotelmanagement.model.Rooms;
import app.zaltanix.com.hotelmanagement.model.Traveller;
import app.zaltanix.com.hotelmanagement.ui.mainscreens.DashBoardForHotelScreen;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateBookingActivity extends AppCompatActivity {
    private EditText mBookedRoomDisplayRate;
    private EditText mBookedSellRate;
    private EditText mBookedTotalRoomRent;
    private EditText mTravellerFirstName;
    private EditText mTravellerEmail;
    private EditText mAdult;
    private EditText mChild;
    private EditText mCITime;
    private EditText mCOTime;
    private EditText mBookedExtraCharges;
    private EditText mBookedDiscount;
    private EditText mBookedRoomGst;
    private EditText mBookedRoomGstAmount;
    private EditText mBookedRoomType;
    /**
     * The booking being edited, read from the intent in onResume. validate and the cancel dialog
     * change this same object in place before sending it, so after a send it holds the new values.
     */
    Bookings1 booking;
    int adultCount;
    /**
     * Display rate minus sell rate for one night, written by both rate watchers. validate
     * multiplies it by the night count before storing it.
     */
    private int disAmnt;
    /**
     * That per-night difference as a percentage of the display rate. validate stores only its
     * whole-number part as the discount.
     */
    private double disCount2;
    private Button mTrav;
    /**
     * sourceTypeTitles and sourceTypeValues are both loaded from booking_source_title, so a
     * position in one names the same entry in the other. setFields looks positions up in the
     * titles, while the source type spinner lists the values.
     */
    String[] sourceTypeTitles;
    String[] sourceTypeValues;
    String[] ratePlans;
    private EditText mBookedCompany;
    private Spinner mBookedBookingSourceType;
    private Spinner mBookedBookingSource;
    private Spinner mBookedRatePlan;
    private RadioButton male;
    private ProgressDialog progressDialog;
    private Button mUpdate;
    private Button mCancel;
    Traveller traveller;
    private RadioButton mTransGender;
    private EditText mTravellerPhone;
    private TextView mFDate;
    private TextView mTDate;
    private TextView mTravellerDOB;
    private TextView mTravellerDocu;
    private EditText mTravellerAdrz;
    private EditText mTravellerPin;
    private RadioButton female;

    /**
     * Replaced on every edit of a watched field. Each Timer runs one delayed task, which posts its
     * work back to the UI thread.
     */
    private Timer timer;
    /**
     * Parsed check-in date, set by dateCal and by the date picker. It is compared with td before a
     * to date is accepted.
     */
    private Date fd;

    /**
     * Stay values as loaded from the booking in setFields, before any edits.
     */
    private String fDate;
    private String tDate;
    private String cinTime;
    private String coutTime;
    /**
     * Whole nights between fd and td, computed by dateCal. It starts at zero and keeps its last
     * value whenever either date fails to parse.
     */
    private long diffDays;

    private Date td;

    /**
     * Nights times (sell rate plus per-night GST amount). Written by the sell rate watcher and
     * read by the extra charges watcher as the base of the total.
     */
    private double room_sell;
    /**
     * Extra charges as last parsed by the extra charges watcher. The sum of room_sell and this
     * value is room_total.
     */
    private int room_extra;
    private double room_total;
    /**
     * Room fetched by getRoomById. updateRoom sends it back with status Available; the field stays
     * null if that fetch never succeeds.
     */
    private Rooms rooms;
    /**
     * Traveller of the booking, set in setFields. addTraveler replaces it with the id the server
     * returns, and validateTrav sends a new traveller only while it is zero.
     */
    int travellerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_booking2);
        // All view wiring sits in one try block. An exception at any step is only printed, and the
        // listeners after that step are never attached.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            setTitle("Edit Booking");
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
            mCancel = findViewById(R.id.cancel);
            mBookedBookingSourceType = findViewById(R.id.booked_edit_source_title);
            mBookedBookingSource = findViewById(R.id.booked_edit_source_name);
            mBookedRatePlan = findViewById(R.id.booked_edit_rate_plan);

            // The titles array is kept so that setFields can turn the stored source type into a
            // spinner position.
            sourceTypeTitles = getResources().getStringArray(R.array.booking_source_title);
            GeneralAdapter adapter = new GeneralAdapter(this, sourceTypeTitles);
            mBookedBookingSourceType.setAdapter(adapter);

            ratePlans = getResources().getStringArray(R.array.rate_plan_array);
            GeneralAdapter adapterRate = new GeneralAdapter(this, ratePlans);
            mBookedRatePlan.setAdapter(adapterRate);
            sourceTypeValues = getResources().getStringArray(R.array.booking_source_title);
            // This adapter replaces the one set a few lines above, so the source type spinner
            // shows sourceTypeValues.
            PaidStatusSpinnerAdapter adapter1 = new PaidStatusSpinnerAdapter(this, sourceTypeValues);
            mBookedBookingSourceType.setAdapter(adapter1);

            mTravellerDocu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            // Changing the source type swaps the list in the source spinner: OTA, B2B and Offline
            // each load their own array. Any other title leaves the previous list in place.
            mBookedBookingSourceType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    PaidStatusSpinnerAdapter adapter1;
                    if (sourceTypeValues[i].equals("OTA")) {
                        String[] OTA_item = getResources().getStringArray(R.array.OTA_items);
                        adapter1 = new PaidStatusSpinnerAdapter(UpdateBookingActivity.this, OTA_item);
                        mBookedBookingSource.setAdapter(adapter1);
                    } else if (sourceTypeValues[i].equals("B2B")) {
                        String[] B2B_item = getResources().getStringArray(R.array.B2B_items);
                        adapter1 = new PaidStatusSpinnerAdapter(UpdateBookingActivity.this, B2B_item);
                        mBookedBookingSource.setAdapter(adapter1);
                    } else if (sourceTypeValues[i].equals("Offline")) {
                        String[] Offline_item = getResources().getStringArray(R.array.Offline_items);
                        adapter1 = new PaidStatusSpinnerAdapter(UpdateBookingActivity.this, Offline_item);
                        mBookedBookingSource.setAdapter(adapter1);
                    }
                    // This also fires once after setFields (first layout); keep the booking's
                    // stored source when the new list holds it.
                    if (booking != null) {
                        // Scans every entry, so if the list holds duplicates the last match stays
                        // selected. With no match, the spinner keeps whatever position the new
                        // adapter started at.
                        for (int k = 0; k < mBookedBookingSource.getCount(); k++) {
                            if (mBookedBookingSource.getItemAtPosition(k).equals(booking.getBookingSource())) {
                                mBookedBookingSource.setSelection(k);
                            }
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            mCITime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openTimePicker(mCITime);
                }
            });

            mFDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openDatePicker(mFDate);
                }
            });
            mTDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openDatePicker(mTDate);
                }
            });
            mTravellerDOB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openDatePicker(mTravellerDOB);
                }
            });
            mCOTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openTimePicker(mCOTime);
                }
            });

            // Half a second after the display rate changes, recomputes only the discount. The GST
            // and total are handled by the sell rate watcher.
            mBookedRoomDisplayRate.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {


                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                // Both rates default to zero. The sell rate is parsed first, so a
                                // bad sell rate also skips the display rate, and a zero display
                                // rate shows 0%. With display 2000 and sell 1500, dis is 500 and
                                // the discount shows 25%.
                                int sellRate = 0;
                                int displayRate = 0;

                                @Override
                                public void run() {
                                    String sellRate1 = mBookedSellRate.getText().toString();
                                    if (sellRate1 != null || !sellRate1.isEmpty()) {

                                        try {

                                            sellRate = Integer.parseInt(mBookedSellRate.getText().toString());
                                            displayRate = Integer.parseInt(mBookedRoomDisplayRate.getText().toString());

                                        } catch (NumberFormatException e) {

                                        }
                                        // The ##.### pattern keeps up to three decimals, so a
                                        // third of the display rate shows as 33.333%.
                                        DecimalFormat df = new DecimalFormat("##.###");


                                        // Guards the division below against a zero display rate.
                                        if (displayRate == 0) {
                                            mBookedDiscount.setText("0%");
                                        } else {
                                            double dis = displayRate - sellRate;
                                            disAmnt = (int) dis;
                                            disCount2 = (dis / displayRate) * 100;

                                            mBookedDiscount.setText(df.format(disCount2) + "%");
                                        }

                                    }
                                }
                            });
                        }
                    }, 500);
                }
            });
            // The sell rate drives the full recalculation of nights, discount, GST slab, GST
            // amount and total. Because setFields writes this field, the watcher also runs once
            // after loading a booking.
            mBookedSellRate.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Before each edit: if at least one date is filled, an empty display rate gets
                    // an error and focus. If both dates are empty, the from date takes focus and a
                    // toast appears.
                    String displayRateText = mBookedRoomDisplayRate.getText().toString();
                    if (!(mFDate.getText().toString().isEmpty() && mTDate.getText().toString().isEmpty())) {

                        if (displayRateText == null || displayRateText.isEmpty()) {
                            mBookedRoomDisplayRate.setError("Display Rate need");
                            mBookedRoomDisplayRate.requestFocus();
                        }
                    } else {
                        mFDate.requestFocus();
                        Toast.makeText(UpdateBookingActivity.this, "Please select fro and to date", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Runs on every keystroke without the date check, so an empty display rate
                    // pulls focus back to itself while the sell rate is typed.
                    String displayRateText = mBookedRoomDisplayRate.getText().toString();
                    if (displayRateText == null || displayRateText.isEmpty()) {
                        mBookedRoomDisplayRate.setError("Display Rate need");
                        mBookedRoomDisplayRate.requestFocus();
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                    // Fifty milliseconds after each edit, the recalculation runs on the UI thread.
                    // A later edit replaces timer, but a task that is already scheduled still
                    // runs.
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                int sellRate = 0;
                                int displayRate = 0;

                                @Override
                                public void run() {

                                    // Goes on when at least one of the dates is filled. dateCal
                                    // below needs both dates to parse before it refreshes
                                    // diffDays.
                                    if (!(mFDate.getText().toString().isEmpty() && mTDate.getText().toString().isEmpty())) {
                                        String sellRate1 = mBookedSellRate.getText().toString();

                                        if (!sellRate1.isEmpty()) {
                                            try {
                                                // Integer parsing: a decimal such as 1500.5 in
                                                // either rate throws, and the catch below then skips
                                                // the whole recalculation, leaving every derived
                                                // field as it was.
                                                sellRate = Integer.parseInt(mBookedSellRate.getText().toString());
                                                displayRate = Integer.parseInt(mBookedRoomDisplayRate.getText().toString());

                                                DecimalFormat df = new DecimalFormat("##.###");
                                                // Refreshes diffDays from the date fields before the
                                                // total below uses it.
                                                dateCal();
                                                if (displayRate == 0) {
                                                    mBookedDiscount.setText("0%");
                                                } else {
                                                    double dis = displayRate - sellRate;
                                                    disAmnt = (int) dis;
                                                    disCount2 = (dis / displayRate) * 100;

                                                    mBookedDiscount.setText(df.format(disCount2) + "%");
                                                }
                                                // GST slab depends on the sell rate
                                                if (sellRate <= 999.99) {
                                                    mBookedRoomGst.setText("0%");
                                                    double ba = sellRate * 0 / 100;
                                                    mBookedRoomGstAmount.setText(ba + "");


                                                } else if (sellRate >= 1000 && sellRate <= 7499.99) {
                                                    mBookedRoomGst.setText("12%");
                                                    // sellRate is an int, so this product uses integer
                                                    // division: a sell rate of 1234 gives 1234 * 12 /
                                                    // 100 = 148, shown as 148.0.
                                                    double ba = sellRate * 12 / 100;
                                                    mBookedRoomGstAmount.setText(ba + "");
                                                } else if (sellRate >= 7500) {
                                                    mBookedRoomGst.setText("18%");
                                                    double ba = sellRate * 18 / 100;
                                                    mBookedRoomGstAmount.setText(ba + "");
                                                }
                                                // Reads the GST amount back from the field just
                                                // written, so the total uses the same value that is
                                                // shown.
                                                double sellR = Integer.parseInt(mBookedSellRate.getText().toString());
                                                double gst = Double.parseDouble(mBookedRoomGstAmount.getText().toString());

                                                // The total before extras is nights times the taxed
                                                // nightly rate: 2 nights at sell 5000 with GST 600.0
                                                // give 11200.0.
                                                double room_sellfinal = diffDays * (sellR + gst);
                                                room_sell = room_sellfinal;
                                                String Ecarges = mBookedExtraCharges.getText().toString();
                                                // Extra charges are added once for the whole stay,
                                                // not per night: 11200.0 plus 300 shows 11500.0.
                                                if (Ecarges == null || Ecarges.isEmpty()) {
                                                    mBookedTotalRoomRent.setText(room_sell + "");
                                                } else {
                                                    double extra = Double.parseDouble(Ecarges);
                                                    double total_final = room_sell + extra;
                                                    mBookedTotalRoomRent.setText(total_final + "");
                                                }

                                            } catch (Exception e) {
                                            }
                                        } else {
                                            // Clearing the sell rate shows this toast and leaves
                                            // the GST and total fields as they were.
                                            Toast.makeText(UpdateBookingActivity.this, "Please Enter Sell Rate", Toast.LENGTH_SHORT).show();

                                        }
                                    } else {
                                        Toast.makeText(UpdateBookingActivity.this, "Please select fro and to date", Toast.LENGTH_SHORT).show();

                                    }

                                }
                            });
                        }
                    }, 50);
                }
            });
            // One second after the extra charges change, the total is rebuilt from room_sell plus
            // the new amount. The date and GST steps are not rerun.
            mBookedExtraCharges.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {

                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        int ecarges;
                                        String Ecarges = mBookedExtraCharges.getText().toString();
                                        if (Ecarges != null && !Ecarges.isEmpty()) {
                                            // Integer parsing, so a decimal amount throws and the
                                            // total stays unchanged.
                                            ecarges = Integer.parseInt(Ecarges);
                                        } else {
                                            ecarges = 0;
                                        }
                                        room_extra = ecarges;
                                        // room_sell is zero until the sell rate watcher has run
                                        // once. setFields writes the sell rate text, which
                                        // triggers that watcher, so the value is filled after
                                        // loading.
                                        room_total = room_sell + room_extra;
                                        // throws (and skips the update) while the total is not a number
                                        Double.parseDouble(mBookedTotalRoomRent.getText().toString());
                                        // When the field is empty, the total shows room_sell
                                        // alone, without extras.
                                        if (!Ecarges.isEmpty()) {
                                            mBookedTotalRoomRent.setText(room_total + "");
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


            // Checks the phone number as it is typed, setting an error and focus when it fails
            // isValidPhone.
            mTravellerPhone.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    try {
                        // start is the index where the edit begins, so the check runs when the
                        // tenth character is typed or changed. Shorter numbers are not checked
                        // here.
                        if (start == 9) {
                            if (!isValidPhone(mTravellerPhone.getText().toString())) {
                                mTravellerPhone.requestFocus();
                                mTravellerPhone.setError("Enter Correct Phone ..!!");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // Update runs validate, which checks the form and sends the edited booking.
            mUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        validate();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            });

            // On Yes, the loaded booking object is sent with its status set to Cancelled. Form
            // edits are not copied onto it here. updateBooking then marks the room Available when
            // the booking has a room id.
            mCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        AlertDialog.Builder alert = new AlertDialog.Builder(UpdateBookingActivity.this);
                        alert.setTitle("Do you want to cancel this booking?");
                        alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Bookings1 bookings = booking;
                                bookings.setBookingStatus("Cancelled");
                                updateBooking(bookings);
                            }
                        });
                        alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alert.create().show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            // The traveller save button is hidden from the start; its click handler below runs
            // only once the button is shown.
            mTrav.setVisibility(View.GONE);
            mTrav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        validateTrav();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow closes this screen, and the item is still passed to the
        // superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    /**
     * Posts a new traveller behind a non-cancelable progress dialog. On 200, 201, 203 or 204 with
     * a body, it keeps the returned id in travellerId and opens TravelerDocUpload with that id
     * under the key Travellerid.
     */
    private void addTraveler(Traveller traveller) {
        progressDialog = new ProgressDialog(UpdateBookingActivity.this);
        progressDialog.setTitle("please wait..");
        progressDialog.setCancelable(false);
        progressDialog.show();

        String token = Util.getToken(UpdateBookingActivity.this);
        Util.getClient().create(IBookings.class).addTraveler(token, traveller).enqueue(new Callback<Traveller>() {
            @Override
            public void onResponse(Call<Traveller> call, Response<Traveller> response) {
                try {
                    int code = response.code();
                    if (code == 200 || code == 201 || code == 203 || code == 204) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        Traveller data = response.body();
                        // A success code with an empty body only closes the dialog and stays on
                        // this screen.
                        if (data != null) {
                            travellerId = data.getTravellerId();
                            Intent intent = new Intent(getApplicationContext(), TravelerDocUpload.class);
                            intent.putExtra("Travellerid", travellerId);
                            startActivity(intent);
                        }

                    } else {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        // Other codes close the dialog and show the server's status message.
                        Toast.makeText(UpdateBookingActivity.this, " failed due to : " + response.message(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Traveller> call, Throwable t) {
                // A network failure only closes the dialog and logs the error; the user sees no
                // message.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Log.e("TAG", t.toString());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Runs on every resume, not only the first, so returning from another screen reloads
            // the stored booking over unsaved form edits. A missing extras bundle throws here and
            // is only printed, leaving the form empty.
            booking = (Bookings1) getIntent().getExtras().getSerializable("Booking");
            if (booking != null) {

                setFields(booking);
                // Fetches the room now, so that updateRoom already has it when an update succeeds.
                getRoomById(booking.getRoomId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns ten percent of the first booking's total when that total is below the second's, and
     * zero otherwise: totals 8000 and 10000 give 800.0, and equal totals give 0.0.
     */
    private double getCalculatedCommission(Bookings1 booking, Bookings1 rooms) {
        double totalCommission = 0.0;
        if (booking.getTotalAmount() < rooms.getTotalAmount()) {
            totalCommission = booking.getTotalAmount() * 1.0 * 10 / 100;
        }

        return totalCommission;
    }

    /**
     * Loads a room by id into the rooms field. Any code other than 200 shows No Room Assigned and
     * leaves rooms as it was, and a failure is only logged.
     */
    private void getRoomById(int id) {

        IRegistrasionService registrasionService = Util.getClient().create(IRegistrasionService.class);
        Call<Rooms> allRoom = registrasionService.getRoom(Util.getToken(this), id);
        allRoom.enqueue(new Callback<Rooms>() {
            @Override
            public void onResponse(Call<Rooms> call, Response<Rooms> response) {
                if (response.code() == 200) {
                    try {
                        rooms = response.body();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), " No Room Assigned", Toast.LENGTH_SHORT).show();
                }
            }


            @Override
            public void onFailure(Call<Rooms> call, Throwable t) {

                Log.e("TAG", t.toString());

            }
        });

    }

    /**
     * Saves the id in PreferenceHandler before the request. On 200, it fills the traveller fields
     * and checks the radio button matching the stored gender. The dialog closes on every response
     * and on failure.
     */
    private void getTravellerDetails(int id) {
        final ProgressDialog loadingDialog = new ProgressDialog(this);
        loadingDialog.setTitle(getResources().getString(R.string.loader_message));
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        PreferenceHandler.getInstance(this).setTravelerId(id);
        String token = Util.getToken(this);
        TravellerApi travellerApi = Util.getClient().create(TravellerApi.class);
        Call<Traveller> travellerCall = travellerApi.getTravellerDetails(token, id);
        travellerCall.enqueue(new Callback<Traveller>() {
            @Override
            public void onResponse(Call<Traveller> call, Response<Traveller> response) {
                try {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    if (response.code() == 200) {
                        // The fetched traveller is kept in the traveller field. validateTrav
                        // builds its own Traveller from the form instead of reading this one.
                        traveller = response.body();
                        if (traveller != null) {
                            mTravellerFirstName.setText(traveller.getFirstName());
                            mTravellerEmail.setText(traveller.getEmail());
                            mTravellerDOB.setText(traveller.getDob());
                            mTravellerPin.setText(traveller.getPinCode());
                            mTravellerAdrz.setText(traveller.getAddress());
                            mTravellerPhone.setText(traveller.getPhoneNumber());
                            // A gender other than Male, Female or Transgender leaves all three
                            // buttons as they were.
                            if (traveller.getGender() != null) {
                                if (traveller.getGender().equals("Male")) {
                                    male.setChecked(true);
                                } else if (traveller.getGender().equals("Female")) {
                                    female.setChecked(true);
                                } else if (traveller.getGender().equals("Transgender")) {
                                    mTransGender.setChecked(true);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Traveller> call, Throwable t) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        });


    }

    /**
     * Accepts exactly ten characters that Patterns.PHONE matches, that start with a digit and that
     * contain no hyphen, dot or space. Ten plain digits pass; a leading plus sign or any separator
     * fails.
     */
    public static final boolean isValidPhone(String target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {

            if (target.length() == 10 && Patterns.PHONE.matcher(target).matches()) {
                return target.matches("[0-9][^-. ]*");

            } else {
                return false;
            }
        }
    }

    /**
     * Opens a picker starting at today and writes the chosen day into the given view as
     * MM/dd/yyyy. The from and to fields also update fd or td and recompute the total. Any other
     * view, such as the birth date, only gets the text.
     */
    public void openDatePicker(final TextView dateView) {
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                try {
                    Log.d("Date", "DATE SELECTED " + day + "-" + (month + 1) + "-" + year);
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(year, month, day);
                    // The picker's month is zero-based, hence the +1. end is the following day,
                    // built by adding one to the day number. SimpleDateFormat parses leniently by
                    // default, so day 31 plus one rolls over to the first of the next month.
                    String start = (month + 1) + "/" + day + "/" + year;
                    String end = (month + 1) + "/" + (day + 1) + "/" + year;
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy");
                    // The view is identified by comparing it with the fields, so one listener
                    // serves all three date views.
                    if (dateView.equals(UpdateBookingActivity.this.mFDate)) {
                        try {
                            UpdateBookingActivity.this.fd = simpleDateFormat.parse((month + 1) + "/" + day + "/" + year);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        SimpleDateFormat spf = new SimpleDateFormat("MM/dd/yyyy");
                        Date newDate, newDateEndDate;
                        try {
                            newDate = spf.parse(start);
                            newDateEndDate = spf.parse(end);
                            spf = new SimpleDateFormat("MM/dd/yyyy");
                            // Reformatting pads single digits, so month 3 and day 5 become 03/05.
                            start = spf.format(newDate);
                            end = spf.format(newDateEndDate);
                            dateView.setText(start);
                            // The to date is set to the next day only when it is empty; an
                            // existing to date is kept even if it now falls before the from date.
                            if (UpdateBookingActivity.this.mTDate.getText().toString().isEmpty()) {
                                UpdateBookingActivity.this.mTDate.setText(end);
                            }
                            totalValue();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    } else if (dateView.equals(UpdateBookingActivity.this.mTDate)) {
                        try {
                            UpdateBookingActivity.this.td = simpleDateFormat.parse((month + 1) + "/" + day + "/" + year);
                            // The from date is reread from its field, so the check uses what is
                            // shown. If it fails to parse, fd keeps its earlier value.
                            UpdateBookingActivity.this.fd = simpleDateFormat.parse(UpdateBookingActivity.this.mFDate.getText().toString());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // A to date equal to or before the from date is rejected: the field is
                        // cleared and focused, and no total is computed.
                        if (UpdateBookingActivity.this.fd.compareTo(UpdateBookingActivity.this.td) >= 0) {
                            Toast.makeText(UpdateBookingActivity.super.getApplicationContext(), "Check out date should not be before to Check in date", Toast.LENGTH_LONG).show();
                            dateView.setText("");
                            dateView.requestFocus();
                            return;
                        }
                        SimpleDateFormat spf = new SimpleDateFormat("MM/dd/yyyy");
                        Date newDate;
                        try {
                            newDate = spf.parse(start);
                            spf = new SimpleDateFormat("MM/dd/yyyy");
                            start = spf.format(newDate);
                            dateView.setText(start);
                            totalValue();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    } else {
                        SimpleDateFormat spf = new SimpleDateFormat("MM/dd/yyyy");
                        Date newDate;
                        try {
                            newDate = spf.parse(start);
                            spf = new SimpleDateFormat("MM/dd/yyyy");
                            start = spf.format(newDate);
                            dateView.setText(start);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, year, month, day);
        datePickerDialog.show();
    }

    /**
     * Shows a 12-hour picker starting at the current time and writes hh:mm AM/PM: hour 0 shows 12
     * AM, 12 shows 12 PM and 13 shows 01 PM. The check-in text carries a trailing space that the
     * check-out text lacks.
     */
    public void openTimePicker(final TextView textView) {
        final Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker = new TimePickerDialog(UpdateBookingActivity.this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                try {
                    if (textView.equals(mCITime)) {
                        boolean ampm = (selectedHour >= 12);
                        textView.setText(String.format("%02d:%02d %s ", (selectedHour == 12 || selectedHour == 0) ? 12 : selectedHour % 12, selectedMinute, ampm == false ? "AM" : "PM"));
                    } else if (textView.equals(mCOTime)) {
                        boolean ampm = (selectedHour >= 12);
                        textView.setText(String.format("%02d:%02d %s", (selectedHour == 12 || selectedHour == 0) ? 12 : selectedHour % 12, selectedMinute, ampm == false ? "AM" : "PM"));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }, hour, minute, false);
        // Only the two time fields get a title; any other view opens an untitled picker whose
        // choice writes no text.
        if (textView.equals(mCITime)) {
            mTimePicker.setTitle("Check-In Time");
        } else if (textView.equals(mCOTime)) {
            mTimePicker.setTitle("Check-Out Time");
        }

        mTimePicker.show();
    }

    /**
     * Parses both date fields and sets diffDays to the whole days between them, dividing the
     * millisecond gap by 86,400,000 and truncating. A field that fails to parse leaves the earlier
     * fd or td in place, and a null date leaves diffDays unchanged.
     */
    public void dateCal() {
        SimpleDateFormat pattern = new SimpleDateFormat("MM/dd/yyyy");

        try {
            fd = pattern.parse(mFDate.getText().toString());
            td = pattern.parse(mTDate.getText().toString());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        try {
            diffDays = ((td.getTime() - fd.getTime()) / (24 * 60 * 60 * 1000));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Recomputes the stay total as nights times (sell rate plus GST amount) plus extra charges,
     * the same formula the sell rate watcher uses. All three fields must be non-empty; otherwise
     * the first empty one, checked in the order sell rate, extra charges, GST amount, gets an
     * error. For 3 nights, sell 2000, GST 240 and extras 0, it shows 6720.0.
     */
    public void totalValue() {
        dateCal();
        double a = 0.0, b = 0.0, c = 0.0, d = 0.0;

        String sellR1 = mBookedSellRate.getText().toString();
        String Ecarges1 = mBookedExtraCharges.getText().toString();
        String gst = mBookedRoomGstAmount.getText().toString();

        if (sellR1 != null && !sellR1.isEmpty()) {
            if (Ecarges1 != null && !Ecarges1.isEmpty()) {
                if (gst != null && !gst.isEmpty()) {
                    try {
                        a = Double.parseDouble(mBookedSellRate.getText().toString());
                        b = Double.parseDouble(mBookedExtraCharges.getText().toString());
                        c = Double.parseDouble(mBookedRoomGstAmount.getText().toString());

                        d = (diffDays * (a + c)) + b;

                        mBookedTotalRoomRent.setText(d + "");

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
     * Fills the form from a stored booking and starts the traveller request. The date texts are
     * set before dateCal, because the rates below are divided by the nights it produces.
     */
    private void setFields(Bookings1 booking) {
        String fromDate = booking.getCheckInDate();
        fDate = fromDate;
        tDate = booking.getCheckOutDate();
        adultCount = booking.getNoOfAdults();
        cinTime = booking.getCheckInTime();
        coutTime = booking.getCheckOutTime();
        mFDate.setText(fDate);
        mTDate.setText(tDate);
        mAdult.setText(adultCount + "");
        mChild.setText(booking.getNoOfChild() + "");
        mCITime.setText(cinTime);
        mCOTime.setText(coutTime);
        getTravellerDetails(booking.getTravellerId());
        travellerId = booking.getTravellerId();

        // The booking stores its rates for the whole stay; the fields show them per night.
        dateCal();
        // Math.max keeps the divisor at least one, so an unparsed or same-day stay divides by one.
        // A declared rate of 6000 over 3 nights shows 2000.
        long nights = Math.max(diffDays, 1);
        mBookedRoomDisplayRate.setText(booking.getDeclaredRate() / nights + "");
        // Setting this text fires the sell rate watcher. Fifty milliseconds later it recomputes
        // the discount, GST and total from these per-night values, overwriting the stored ones
        // written below.
        mBookedSellRate.setText(booking.getSellRate() / nights + "");
        // Extra charges and the total are shown as stored, not split per night.
        mBookedExtraCharges.setText(booking.getExtraCharges() + "");
        mBookedDiscount.setText(booking.getDiscount() + "%");
        mBookedRoomGst.setText(booking.getGst() + "");
        mBookedRoomGstAmount.setText(booking.getGstAmount() / nights + "");
        mBookedRoomType.setText(booking.getRoomCategory() + "");
        mBookedTotalRoomRent.setText(booking.getTotalAmount() + "");
        String title = booking.getBookingSourceType();
        // Positions come from sourceTypeTitles, which lists the same entries as the spinner's
        // sourceTypeValues.
        List<String> tittleList = Arrays.asList(sourceTypeTitles);
        int posto = tittleList.indexOf(title);
        mBookedBookingSourceType.setSelection(posto);
        // The source list loaded here is loaded again by the item listener when the type selection
        // settles, and that listener reselects the stored source.
        if (title.equals("OTA")) {
            String[] OTA_item = getResources().getStringArray(R.array.OTA_items);
            GeneralAdapter adapter1 = new GeneralAdapter(this, OTA_item);
            mBookedBookingSource.setAdapter(adapter1);
            List<String> tittleList1 = Arrays.asList(OTA_item);
            int pos = tittleList1.indexOf(booking.getBookingSource());
            mBookedBookingSource.setSelection(pos);
        } else if (title.equals("B2B")) {
            String[] B2B_items = getResources().getStringArray(R.array.B2B_items);
            GeneralAdapter adapter1 = new GeneralAdapter(this, B2B_items);
            mBookedBookingSource.setAdapter(adapter1);
            List<String> tittleList1 = Arrays.asList(B2B_items);
            int pos = tittleList1.indexOf(booking.getBookingSource());
            mBookedBookingSource.setSelection(pos);
        } else if (title.equals("Offline_items")) {
            String[] Offline_items = getResources().getStringArray(R.array.Offline_items);
            GeneralAdapter adapter1 = new GeneralAdapter(this, Offline_items);
            mBookedBookingSource.setAdapter(adapter1);
            List<String> tittleList1 = Arrays.asList(sourceTypeTitles);
            int pos = tittleList1.indexOf(title);
            mBookedBookingSource.setSelection(pos);
        }
        // The rate plan is selected only when the booking has one.
        if (booking.getBookingPlan() != null) {
            List<String> tittleList1 = Arrays.asList(ratePlans);
            int pos = tittleList1.indexOf(booking.getBookingPlan());
            mBookedRatePlan.setSelection(pos);
        }


    }

    /**
     * All six traveller fields must be filled. It builds a Traveller with empty middle and last
     * names, the place name Place and user role 1. It sends this through addTraveler only when
     * travellerId is zero; with an existing id, it sets the id on the built object and sends
     * nothing.
     */
    public void validateTrav() {
        String first = mTravellerFirstName.getText().toString();
        String dob = mTravellerDOB.getText().toString();
        String mail = mTravellerEmail.getText().toString();
        String phone = mTravellerPhone.getText().toString();
        String pAddress = mTravellerAdrz.getText().toString();
        String Pin = mTravellerPin.getText().toString();


        if (first == null || first.isEmpty() || dob == null || dob.isEmpty() || mail == null || mail.isEmpty() || phone == null || phone.isEmpty() || pAddress == null || pAddress.isEmpty() || Pin == null || Pin.isEmpty()) {
            Toast.makeText(this, "Field should not be empty", Toast.LENGTH_SHORT).show();
        } else {
            Traveller traveller = new Traveller();
            traveller.setFirstName(first);
            traveller.setMiddleName("");
            traveller.setLastName("");
            traveller.setPhoneNumber(phone);
            traveller.setEmail(mail);
            // Gender stays unset when no radio button is checked.
            if (male.isChecked()) {
                traveller.setGender("Male");
            } else if (female.isChecked()) {
                traveller.setGender("Female");
            } else if (mTransGender.isChecked()) {
                traveller.setGender("Transgender");
            }

            traveller.setDob(dob);
            traveller.setPlaceName("Place");
            traveller.setAddress(pAddress);
            traveller.setPinCode(Pin);
            traveller.setUserRoleId(1);

            if (travellerId != 0) {

                traveller.setTravellerId(travellerId);


            } else {
                addTraveler(traveller);
            }
        }

    }

    /**
     * Checks that every required field is non-empty, then writes the form onto the loaded booking
     * and sends it. It relies on diffDays from the last dateCal, run by the sell rate watcher or a
     * date pick, to turn per-night rates back into stay totals.
     */
    public void validate() {
        String fDate = mFDate.getText().toString();
        String tDate = mTDate.getText().toString();
        String cIn = mCITime.getText().toString();
        String cOut = mCOTime.getText().toString();
        String adult = mAdult.getText().toString();
        String child = mChild.getText().toString();
        String displayRate = mBookedRoomDisplayRate.getText().toString();
        String sellRate = mBookedSellRate.getText().toString();
        String roomGST = mBookedRoomGst.getText().toString();
        String roomGSTAmount = mBookedRoomGstAmount.getText().toString();
        String roomTotal = mBookedTotalRoomRent.getText().toString();

        // Extra charges, company and discount are not among the required fields.
        if (fDate == null || fDate.isEmpty() || tDate == null || tDate.isEmpty() || cIn == null || cIn.isEmpty() || cOut == null || cOut.isEmpty() || adult == null || adult.isEmpty() || child == null || child.isEmpty() || displayRate == null || displayRate.isEmpty() || sellRate == null || sellRate.isEmpty() || roomGST == null || roomGST.isEmpty() || roomGSTAmount == null || roomGSTAmount.isEmpty() || roomTotal == null || roomTotal.isEmpty()) {
            Toast.makeText(this, "Field should not be empty", Toast.LENGTH_SHORT).show();
        } else {

            // This is the same object as booking, so every setter below also changes the loaded
            // booking.
            Bookings1 bookings = booking;
            bookings.setCheckInDate(fDate);
            bookings.setCheckOutDate(tDate);
            bookings.setCheckInTime(cIn);
            bookings.setCheckOutTime(cOut);
            bookings.setNoOfAdults(Integer.parseInt(adult));
            bookings.setNoOfChild(Integer.parseInt(child));
            bookings.setBookingPlan(mBookedRatePlan.getSelectedItem().toString());
            bookings.setHotelId(PreferenceHandler.getInstance(UpdateBookingActivity.this).getHotelID());
            bookings.setBookingSourceType(mBookedBookingSourceType.getSelectedItem().toString());
            bookings.setBookingSource(mBookedBookingSource.getSelectedItem().toString());
            // The per-night fields are stored as totals for the stay, with its nights, as the
            // booking screens store them.
            bookings.setDeclaredRate(Integer.parseInt(displayRate) * (int) diffDays);
            bookings.setSellRate(Integer.parseInt(sellRate) * (int) diffDays);
            bookings.setDurationOfStay((int) diffDays);
            // The GST text may carry a percent sign: both 12% and 12 store 12.
            bookings.setGst(Integer.parseInt(roomGST.split("%", 2)[0]));
            // The per-night GST amount is multiplied back up: 600.0 over 3 nights stores 1800.
            bookings.setGstAmount((int) (Double.parseDouble(roomGSTAmount) * diffDays));
            // The balance is the new total less what had been paid (the old total less the old
            // balance).
            bookings.setBalanceAmount((int) Double.parseDouble(roomTotal) - (booking.getTotalAmount() - booking.getBalanceAmount()));
            // This must come after the balance line, which reads the old total from this same
            // object. An old total of 10000 with balance 4000 means 6000 was paid, so a new total
            // of 12000 leaves a balance of 6000.
            bookings.setTotalAmount((int) Double.parseDouble(roomTotal));
            // disAmnt is per night, so a difference of 500 over 3 nights stores 1500.
            bookings.setDiscountAmount(disAmnt * (int) diffDays);
            bookings.setDiscount((int) disCount2);
            String extraCharges = mBookedExtraCharges.getText().toString();
            // Empty extra charges store 0; a decimal amount keeps only its whole part.
            bookings.setExtraCharges(extraCharges.isEmpty() ? 0 : (int) Double.parseDouble(extraCharges));
            bookings.setCompany(((!(mBookedCompany.getText().toString() == null)) || (!mBookedCompany.getText().toString().isEmpty())) ? mBookedCompany.getText().toString() : "");
            getCalculatedCommission(bookings, this.booking);

            updateBooking(bookings);

        }

    }

    /**
     * Sends the booking under the loaded booking's id. On 200, 201 or 204, it continues to
     * updateRoom when the booking has a room id; otherwise it opens the hotel dashboard and closes
     * this screen. Other codes and failures only show a toast, and no progress dialog is shown
     * during the request.
     */
    private void updateBooking(Bookings1 bookings) {
        BookingApi bookingApi = Util.getClient().create(BookingApi.class);
        String token = Util.getToken(UpdateBookingActivity.this);
        Call<String> call = bookingApi.updateBookingStatus(token, booking.getBookingId(), bookings);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    if (response.code() == 204 || response.code() == 200 || response.code() == 201) {
                        if (bookings.getRoomId() != 0) {
                            updateRoom();
                        } else {
                            Intent intent = new Intent(getApplicationContext(), DashBoardForHotelScreen.class);
                            startActivity(intent);
                            finish();
                            Toast.makeText(UpdateBookingActivity.this, "Success", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(UpdateBookingActivity.this, "Please try after some time", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(UpdateBookingActivity.this, "Failed", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Marks the fetched room Available and sends it. On 200, it opens RoomViewStayActivity and
     * closes this screen. If getRoomById never filled rooms, nothing is sent and the user is asked
     * to try later.
     */
    private void updateRoom() {
        final ProgressDialog loadingDialog = new ProgressDialog(this);
        loadingDialog.setTitle(getResources().getString(R.string.loader_message));
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        try {
            String token = Util.getToken(UpdateBookingActivity.this);
            RoomApi roomApi = Util.getClient().create(RoomApi.class);
            Rooms room = null;
            if (rooms != null) {
                room = rooms;
                // This changes the shared rooms object itself, so a later send carries the same
                // Available status.
                room.setStatus("Available");
            }
            if (room == null) {
                loadingDialog.dismiss();
                Toast.makeText(UpdateBookingActivity.this, "Please try after some time", Toast.LENGTH_SHORT).show();
                return;
            }
            Call<Rooms> call = roomApi.updateRoom(token, room.getRoomId(), room);
            call.enqueue(new Callback<Rooms>() {
                @Override
                public void onResponse(Call<Rooms> call, Response<Rooms> response) {
                    try {
                        // Only 200 counts as success here, unlike the booking send, which also
                        // accepts 201 and 204.
                        if (response.code() == 200) {
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            Intent intent = new Intent(getApplicationContext(), RoomViewStayActivity.class);
                            startActivity(intent);
                            finish();
                            Toast.makeText(UpdateBookingActivity.this, "Success", Toast.LENGTH_SHORT).show();
                        } else {
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }

                            Toast.makeText(UpdateBookingActivity.this, "Please try after some time", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<Rooms> call, Throwable t) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    Toast.makeText(UpdateBookingActivity.this, "Please try after some time", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
