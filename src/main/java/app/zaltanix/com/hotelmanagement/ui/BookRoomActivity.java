/*
 * Collects a booking for the chosen rooms: onCreate reads the extras, keeps the selected rooms,
 * sets default dates and times and adds one rate row per room, then either loads the booking to be
 * replaced or fetches the hotel's standard times. Every edit of a row's display, sell or extra
 * amount and every date pick runs updateTotals, which refreshes the cached nights and each row's
 * summary. validateAndContinue resolves the traveller id through findGuest and, for an unknown
 * phone, addGuest. openBookingShow then writes the stay figures into the Rooms objects and starts
 * BookingShow. selectedRooms and roomRows stay aligned by index.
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
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.BookingApi;
import app.zaltanix.com.hotelmanagement.WebApi.IBookings;
import app.zaltanix.com.hotelmanagement.WebApi.TravellerApi;
import app.zaltanix.com.hotelmanagement.adapter.GeneralAdapter;
import app.zaltanix.com.hotelmanagement.login.IRegistrasionService;
import app.zaltanix.com.hotelmanagement.model.BookingRef;
import app.zaltanix.com.hotelmanagement.model.Bookings1;
import app.zaltanix.com.hotelmanagement.model.HotelDetails;
import app.zaltanix.com.hotelmanagement.model.RoomCategories;
import app.zaltanix.com.hotelmanagement.model.Rooms;
import app.zaltanix.com.hotelmanagement.model.SelectingRoomModel;
import app.zaltanix.com.hotelmanagement.model.Traveller;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Books the rooms chosen on the room board, in AvailableRoom or from a guest's room request.
 * "ROOM_LIST" carries every room with its isSelected flag; only the selected ones are booked.
 * With "BookingNumber" the booking under that number (a quick or agent booking) is loaded and
 * replaced by one booking per room; otherwise it is a new booking for "FromDate"-"ToDate". The
 * guest is found by phone or added, rates are entered per room (GST 0/12/18 % by the nightly
 * sell rate, as in the quick booking), and BookingShow confirms and posts the bookings.
 */
public class BookRoomActivity extends AppCompatActivity {

    private EditText mPhone, mName, mEmail, mAdults, mChildren, mCompany, mCommission;
    private RadioButton mMale, mFemale, mTransgender;
    private TextView mFromDate, mToDate, mCheckInTime, mCheckOutTime, mNights, mTotal;
    private Spinner mSourceType, mSource, mRatePlan;
    private LinearLayout mRoomsLayout;
    /**
     * Both arrays also back their spinners, so an index into them is a spinner position;
     * fillFromBooking relies on this to select stored values.
     */
    private String[] sourceTypes, ratePlans;
    /**
     * Source to select once the source list of the chosen type is in place (prefill from an
     * existing booking); the type listener swaps the list after layout.
     */
    private String pendingSource;
    /**
     * Source type whose list the source spinner shows; the list is only replaced on a new type.
     */
    private String loadedSourceType;
    /**
     * Parallel to roomRows: the room at index i belongs to the row at index i, because addRoomRow
     * is the only place either list grows and it adds to both.
     */
    private final ArrayList<Rooms> selectedRooms = new ArrayList<>();
    private final ArrayList<View> roomRows = new ArrayList<>();
    /**
     * A non-empty bookingNumber switches onCreate to loading that booking; notification is only
     * passed on to BookingShow.
     */
    private String bookingNumber, notification;
    /**
     * 0 when the caller sent no agent; a non-zero id makes BookingShow receive a Notification
     * extra even when the caller sent none.
     */
    private int agentId;
    /**
     * The booking loaded by "BookingNumber"; its id goes to BookingShow as "BookId" so that it is
     * deleted once the new per-room bookings are posted.
     */
    private Bookings1 existingBooking;
    /**
     * Guest found or added for the phone in the form; 0 until then, and reset when the phone
     * changes.
     */
    private int travellerId;
    /**
     * Cached by updateTotals, fillFromBooking and validateAndContinue; rowTotal reads this field,
     * so it must be refreshed from the dates before rowTotal is used.
     */
    private long nights;
    /**
     * One pattern shared by the date fields, the pickers and stayNights, so whatever one writes
     * the others can parse.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

    /**
     * Shared by the display, sell and extra fields of every row; any keystroke in them recomputes
     * all rows and the grand total.
     */
    private final TextWatcher amountsWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateTotals();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_book_room);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            setTitle("Book Rooms");

            mPhone = findViewById(R.id.book_room_phone);
            mName = findViewById(R.id.book_room_name);
            mEmail = findViewById(R.id.book_room_email);
            mMale = findViewById(R.id.book_room_male);
            mFemale = findViewById(R.id.book_room_female);
            mTransgender = findViewById(R.id.book_room_transgender);
            mFromDate = findViewById(R.id.book_room_from_date);
            mToDate = findViewById(R.id.book_room_to_date);
            mCheckInTime = findViewById(R.id.book_room_check_in_time);
            mCheckOutTime = findViewById(R.id.book_room_check_out_time);
            mNights = findViewById(R.id.book_room_nights);
            mAdults = findViewById(R.id.book_room_adults);
            mChildren = findViewById(R.id.book_room_children);
            mSourceType = findViewById(R.id.book_room_source_type);
            mSource = findViewById(R.id.book_room_source);
            mRatePlan = findViewById(R.id.book_room_rate_plan);
            mCompany = findViewById(R.id.book_room_company);
            mCommission = findViewById(R.id.book_room_commission);
            mRoomsLayout = findViewById(R.id.book_room_rooms_layout);
            mTotal = findViewById(R.id.book_room_total);
            Button searchGuest = findViewById(R.id.book_room_search_guest);
            Button continueButton = findViewById(R.id.book_room_continue);

            sourceTypes = getResources().getStringArray(R.array.booking_source_title);
            mSourceType.setAdapter(new GeneralAdapter(this, sourceTypes));
            ratePlans = getResources().getStringArray(R.array.rate_plan_array);
            mRatePlan.setAdapter(new GeneralAdapter(this, ratePlans));
            // Setting the adapter makes the spinner report position 0 once laid out, so the first
            // type's source list loads without a tap.
            mSourceType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The adapter was built from sourceTypes, so the position indexes that array
                    // directly.
                    setSourceList(sourceTypes[position]);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            // With no extras every value stays null or 0, and the room check below closes the
            // screen.
            Bundle bundle = getIntent().getExtras();
            ArrayList<SelectingRoomModel> roomList = null;
            String fromDate = null, toDate = null;
            if (bundle != null) {
                // Unchecked cast of the caller's list; entries that are null, not selected or
                // without a room are dropped below.
                roomList = (ArrayList<SelectingRoomModel>) bundle.getSerializable("ROOM_LIST");
                fromDate = bundle.getString("FromDate");
                toDate = bundle.getString("ToDate");
                bookingNumber = bundle.getString("BookingNumber");
                notification = bundle.getString("Notification");
                agentId = bundle.getInt("AgentId", 0);
            }
            if (roomList != null) {
                for (SelectingRoomModel model : roomList) {
                    if (model != null && model.getIsSelected() && model.getRooms() != null) {
                        selectedRooms.add(model.getRooms());
                    }
                }
            }
            // finish() only takes effect after onCreate returns, so the return keeps the rest of
            // setup from running.
            if (selectedRooms.isEmpty()) {
                Toast.makeText(this, "Please Select Room", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }

            // Without dates from the caller the stay starts today for one night.
            Calendar calendar = Calendar.getInstance();
            mFromDate.setText(fromDate != null ? fromDate : dateFormat.format(calendar.getTime()));
            calendar.add(Calendar.DAY_OF_YEAR, 1);
            // When the caller passes only one of the two dates, the other still takes its default,
            // so the night count can start at 0 until corrected.
            mToDate.setText(toDate != null ? toDate : dateFormat.format(calendar.getTime()));
            // Placeholders until getHotelTimes or the loaded booking replaces them.
            mCheckInTime.setText("12:00 PM");
            mCheckOutTime.setText("11:00 AM");
            mAdults.setText("1");
            mChildren.setText("0");
            mCommission.setText("0");
            mMale.setChecked(true);

            boolean categoryMissing = false;
            for (Rooms room : selectedRooms) {
                addRoomRow(room);
                // One missing category anywhere is enough to fetch the whole category list once.
                categoryMissing |= room.getRoomCat() == null || room.getRoomCat().isEmpty();
            }
            // Rates are still empty here, so every row and the total read 0 while the night count
            // already shows.
            updateTotals();
            if (categoryMissing) {
                getCategories();
            }

            mFromDate.setOnClickListener(v -> openDatePicker(mFromDate));
            mToDate.setOnClickListener(v -> openDatePicker(mToDate));
            mCheckInTime.setOnClickListener(v -> openTimePicker(mCheckInTime));
            mCheckOutTime.setOnClickListener(v -> openTimePicker(mCheckOutTime));
            searchGuest.setOnClickListener(v -> {
                // The same ten-digit rule that validateAndContinue applies.
                if (isValidPhone(mPhone.getText().toString().trim())) {
                    // false: a found guest only fills the form; nothing is submitted.
                    findGuest(false);
                } else {
                    mPhone.setError("Please enter a 10 digit phone number");
                    mPhone.requestFocus();
                }
            });
            continueButton.setOnClickListener(v -> validateAndContinue());
            mPhone.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // A changed phone is another guest; it is looked up again on continue.
                    travellerId = 0;
                }
            });

            // getBooking falls back to getHotelTimes when the number finds nothing, so the times
            // are filled either way except on a network failure.
            if (bookingNumber != null && !bookingNumber.isEmpty()) {
                getBooking(bookingNumber);
            } else {
                getHotelTimes();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * One row per selected room: number and category, nightly display and sell rate, extra
     * charges for the stay and the hourly charge for late check-out.
     */
    private void addRoomRow(Rooms room) {
        View row = LayoutInflater.from(this).inflate(R.layout.book_room_item, mRoomsLayout, false);
        setRowTitle(row, room);
        EditText display = row.findViewById(R.id.book_room_item_display_rate);
        EditText sell = row.findViewById(R.id.book_room_item_sell_rate);
        EditText extra = row.findViewById(R.id.book_room_item_extra_charges);
        EditText hourly = row.findViewById(R.id.book_room_item_hourly_charges);
        // Display and sell stay empty; intOf reads them as 0 until typed.
        extra.setText("0");
        hourly.setText("0");
        // The hourly field is not watched because rowTotal does not use it.
        display.addTextChangedListener(amountsWatcher);
        sell.addTextChangedListener(amountsWatcher);
        extra.addTextChangedListener(amountsWatcher);
        mRoomsLayout.addView(row);
        // Appended right after the view, keeping roomRows aligned with selectedRooms.
        roomRows.add(row);
    }

    private void setRowTitle(View row, Rooms room) {
        TextView title = row.findViewById(R.id.book_room_item_title);
        // Gives e.g. "Room 101", extended with " - " and the category name once it is known.
        String text = "Room " + room.getRoomNo();
        if (room.getRoomCat() != null && !room.getRoomCat().isEmpty()) {
            text = text + " - " + room.getRoomCat();
        }
        title.setText(text);
    }

    /**
     * Rooms from the room lists may carry only their category id; the booking needs the
     * category name, which the category inventory matches bookings by.
     */
    private void getCategories() {
        // Only called when at least one selected room has no category name.
        IRegistrasionService service = Util.getClient().create(IRegistrasionService.class);
        service.fetchRoomCategoriesByHotelId(Util.getToken(this), PreferenceHandler.getInstance(this).getHotelID())
                .enqueue(new Callback<ArrayList<RoomCategories>>() {
                    @Override
                    public void onResponse(Call<ArrayList<RoomCategories>> call, Response<ArrayList<RoomCategories>> response) {
                        try {
                            if (response.code() == 200 && response.body() != null) {
                                // Walks by index so the matching row can be retitled.
                                for (int i = 0; i < selectedRooms.size(); i++) {
                                    Rooms room = selectedRooms.get(i);
                                    // Rooms that already carry a name are left as they are.
                                    if (room.getRoomCat() != null && !room.getRoomCat().isEmpty()) {
                                        continue;
                                    }
                                    for (RoomCategories category : response.body()) {
                                        if (category.getRoomCategoryId() == room.getRoomCategoryId()) {
                                            // The name is written into the shared Rooms object, so
                                            // it also reaches BookingShow.
                                            room.setRoomCat(category.getCategoryName());
                                            setRowTitle(roomRows.get(i), room);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // On failure the titles keep the bare number; openBookingShow later fills a
                    // missing category from the loaded booking or with an empty string.
                    @Override
                    public void onFailure(Call<ArrayList<RoomCategories>> call, Throwable t) {
                    }
                });
    }

    private static int intOf(TextView view) {
        try {
            // Parsed as a double and rounded, so "1999.6" gives 2000; empty or non-numeric text
            // gives 0.
            return (int) Math.round(Double.parseDouble(view.getText().toString().trim()));
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * GST band of a nightly sell rate, the same bands as the quick booking: up to 999 → 0 %,
     * 1000 to 7499 → 12 %, 7500 and above → 18 %.
     */
    private static int gstPercent(int nightlySell) {
        // The input is the already rounded rate, so a typed 999.4 reads as 999 and pays no GST.
        if (nightlySell < 1000) {
            return 0;
        } else if (nightlySell < 7500) {
            return 12;
        }
        return 18;
    }

    /**
     * Whole nights from the two date fields (MM/dd/yyyy); 0 when either is missing or the stay is
     * not at least one night.
     */
    private long stayNights() {
        try {
            Date from = dateFormat.parse(mFromDate.getText().toString());
            Date to = dateFormat.parse(mToDate.getText().toString());
            // The conversion truncates, so a check-out before check-in gives a negative count that
            // the next line clamps to 0, and equal dates give 0.
            long days = TimeUnit.DAYS.convert(to.getTime() - from.getTime(), TimeUnit.MILLISECONDS);
            return Math.max(days, 0);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Stay total of one row: (sell + GST) per night times nights, plus the extra charges. A sell
     * rate of 2000 for 3 nights with 500 extra gives (2000 + 240) * 3 + 500 = 7220.
     */
    private int rowTotal(View row) {
        int sell = intOf(row.<EditText>findViewById(R.id.book_room_item_sell_rate));
        int extra = intOf(row.<EditText>findViewById(R.id.book_room_item_extra_charges));
        // Integer division floors the GST: a sell rate of 2999 at 12 % gives 35988 / 100 = 359 per
        // night.
        int gstNight = sell * gstPercent(sell) / 100;
        // Uses the cached nights field, not the dates.
        return (int) ((sell + gstNight) * nights) + extra;
    }

    private void updateTotals() {
        // Refreshed first so every rowTotal below uses the current dates.
        nights = stayNights();
        mNights.setText(nights + " Night(s)");
        int total = 0;
        for (View row : roomRows) {
            int sell = intOf(row.<EditText>findViewById(R.id.book_room_item_sell_rate));
            int percent = gstPercent(sell);
            int rowTotal = rowTotal(row);
            total += rowTotal;
            TextView summary = row.findViewById(R.id.book_room_item_summary);
            // The per-night GST in the label is floored the same way as in rowTotal.
            summary.setText("GST " + percent + "% (\u20b9 " + (sell * percent / 100) + "/night)  Total \u20b9 " + rowTotal);
        }
        mTotal.setText("\u20b9 " + total);
    }

    /**
     * Fills the source list of a source type; a type outside OTA, B2B and Offline keeps the list.
     */
    private void setSourceList(String type) {
        String[] items = null;
        if ("OTA".equals(type)) {
            items = getResources().getStringArray(R.array.OTA_items);
        } else if ("B2B".equals(type)) {
            items = getResources().getStringArray(R.array.B2B_items);
        } else if ("Offline".equals(type)) {
            items = getResources().getStringArray(R.array.Offline_items);
        }
        // An unknown type leaves both the list and pendingSource untouched, so a pending source
        // waits for a known type.
        if (items == null) {
            return;
        }
        // Reselecting the same type keeps the adapter and with it the user's current source
        // choice.
        if (!type.equals(loadedSourceType)) {
            mSource.setAdapter(new GeneralAdapter(this, items));
            loadedSourceType = type;
        }
        if (pendingSource != null) {
            int index = Arrays.asList(items).indexOf(pendingSource);
            if (index >= 0) {
                mSource.setSelection(index);
            }
            // Consumed even when not found, so a stored source missing from the list is dropped
            // and the spinner keeps its position.
            pendingSource = null;
        }
    }

    /**
     * Server dates come as yyyy-MM-ddTHH:mm:ss; the form and BookingShow use MM/dd/yyyy.
     */
    private String toFormDate(String date) {
        if (date == null) {
            return null;
        }
        try {
            // Text without a dash is taken to be in form format already and returned unchanged.
            if (date.contains("-")) {
                // Only the part before "T" is parsed, so the time of day is dropped; on a parse
                // error the input comes back as is.
                Date parsed = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date.split("T")[0]);
                return dateFormat.format(parsed);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Loads the booking to be replaced and fills the form with its stay, source, guest and its
     * nightly rate per room (the quick booking stores the sell rate for all rooms and nights).
     */
    private void getBooking(String number) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loader_message));
        progressDialog.setCancelable(false);
        progressDialog.show();
        BookingApi api = Util.getClient().create(BookingApi.class);
        api.getBookingByNum(Util.getToken(this), number).enqueue(new Callback<ArrayList<Bookings1>>() {
            @Override
            public void onResponse(Call<ArrayList<Bookings1>> call, Response<ArrayList<Bookings1>> response) {
                // The booking only prefills the form; the rooms still come from the caller's list.
                progressDialog.dismiss();
                try {
                    if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                        // Only the first booking returned for the number is used and replaced.
                        existingBooking = response.body().get(0);
                        fillFromBooking(existingBooking);
                    } else {
                        Toast.makeText(BookRoomActivity.this, "Booking " + bookingNumber + " not found", Toast.LENGTH_SHORT).show();
                        // A number that finds nothing is treated as a new booking: existingBooking
                        // stays null, so BookingShow gets BookId 0.
                        getHotelTimes();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Bookings1>> call, Throwable t) {
                progressDialog.dismiss();
                // Neither the booking nor the hotel times are loaded; the form keeps its defaults.
                Toast.makeText(BookRoomActivity.this, "Failed due to " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void fillFromBooking(Bookings1 booking) {
        // Stored dates replace any FromDate and ToDate from the caller.
        if (booking.getCheckInDate() != null) {
            mFromDate.setText(toFormDate(booking.getCheckInDate()));
        }
        if (booking.getCheckOutDate() != null) {
            mToDate.setText(toFormDate(booking.getCheckOutDate()));
        }
        if (booking.getCheckInTime() != null && !booking.getCheckInTime().isEmpty()) {
            mCheckInTime.setText(booking.getCheckInTime());
        }
        if (booking.getCheckOutTime() != null && !booking.getCheckOutTime().isEmpty()) {
            mCheckOutTime.setText(booking.getCheckOutTime());
        }
        // A stored count of 0 adults shows as 1, which validation requires.
        mAdults.setText(String.valueOf(Math.max(booking.getNoOfAdults(), 1)));
        mChildren.setText(String.valueOf(booking.getNoOfChild()));
        if (booking.getCompany() != null) {
            mCompany.setText(booking.getCompany());
        }
        mCommission.setText(String.valueOf(booking.getCommissionAmount()));
        // A null or unknown type gives -1 and leaves both source spinners as they are.
        int typeIndex = Arrays.asList(sourceTypes).indexOf(booking.getBookingSourceType());
        if (typeIndex >= 0) {
            // Set before the type changes so setSourceList can apply it.
            pendingSource = booking.getBookingSource();
            // Selecting the position already selected fires no listener, so the list is set here
            // directly; otherwise the listener applies pendingSource after the change.
            if (mSourceType.getSelectedItemPosition() == typeIndex) {
                setSourceList(sourceTypes[typeIndex]);
            } else {
                mSourceType.setSelection(typeIndex);
            }
        }
        int planIndex = Arrays.asList(ratePlans).indexOf(booking.getBookingPlan());
        if (planIndex >= 0) {
            mRatePlan.setSelection(planIndex);
        }
        // Needed before the stored totals are divided by the nights.
        nights = stayNights();
        int rooms = Math.max(booking.getNoOfRooms(), 1);
        // Stored totals are split evenly by room and night: a sell rate of 12000 for 2 rooms and 3
        // nights gives 2000. The max with 1 keeps a zero-night stay from dividing by zero.
        int perNight = (int) (booking.getSellRate() / rooms / Math.max(nights, 1));
        int declaredPerNight = (int) (booking.getDeclaredRate() / rooms / Math.max(nights, 1));
        // A zero per-night rate leaves the rows empty for manual entry.
        if (perNight > 0) {
            for (View row : roomRows) {
                row.<EditText>findViewById(R.id.book_room_item_sell_rate).setText(String.valueOf(perNight));
                // The display rate never falls below the sell rate, the same rule
                // validateAndContinue enforces.
                row.<EditText>findViewById(R.id.book_room_item_display_rate)
                        .setText(String.valueOf(Math.max(declaredPerNight, perNight)));
                row.<EditText>findViewById(R.id.book_room_item_hourly_charges)
                        .setText(String.valueOf(booking.getHourlyCharges()));
            }
        }
        updateTotals();
        // 0 means no guest on the booking, so the phone is left for the user to enter.
        if (booking.getTravellerId() != 0) {
            getTraveller(booking.getTravellerId());
        }
    }

    private void fillGuest(Traveller traveller) {
        mPhone.setText(traveller.getPhoneNumber());
        if (traveller.getFirstName() != null) {
            mName.setText(traveller.getFirstName());
        }
        if (traveller.getEmail() != null) {
            mEmail.setText(traveller.getEmail());
        }
        // Anything else, including a null gender, checks Male.
        if ("Female".equals(traveller.getGender())) {
            mFemale.setChecked(true);
        } else if ("Transgender".equals(traveller.getGender())) {
            mTransgender.setChecked(true);
        } else {
            mMale.setChecked(true);
        }
        // Set after the phone text, whose watcher clears it.
        travellerId = traveller.getTravellerId();
    }

    private void getTraveller(int id) {
        TravellerApi api = Util.getClient().create(TravellerApi.class);
        // A failed lookup leaves the guest fields empty without a message.
        api.getTravellerDetails(Util.getToken(this), id).enqueue(new Callback<Traveller>() {
            @Override
            public void onResponse(Call<Traveller> call, Response<Traveller> response) {
                try {
                    if (response.code() == 200 && response.body() != null) {
                        fillGuest(response.body());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Traveller> call, Throwable t) {
            }
        });
    }

    /**
     * Pre-fills check-in and check-out with the hotel's standard times, when it has them.
     */
    private void getHotelTimes() {
        IRegistrasionService service = Util.getClient().create(IRegistrasionService.class);
        service.getHotelById(Util.getToken(this), PreferenceHandler.getInstance(this).getHotelID())
                .enqueue(new Callback<HotelDetails>() {
                    @Override
                    public void onResponse(Call<HotelDetails> call, Response<HotelDetails> response) {
                        try {
                            HotelDetails hotel = response.body();
                            if (response.code() == 200 && hotel != null) {
                                // TextUtils.isEmpty covers both null and empty times, so the
                                // defaults stay for either.
                                if (!TextUtils.isEmpty(hotel.getStandardCheckInTime())) {
                                    mCheckInTime.setText(hotel.getStandardCheckInTime());
                                }
                                if (!TextUtils.isEmpty(hotel.getStandardCheckOutTime())) {
                                    mCheckOutTime.setText(hotel.getStandardCheckOutTime());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<HotelDetails> call, Throwable t) {
                    }
                });
    }

    /**
     * Looks the guest up by phone. A known guest fills the form; an unknown one is added from the
     * form when continuing. With continueAfter the confirmation screen opens once the guest is
     * known.
     */
    private void findGuest(final boolean continueAfter) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loader_message));
        progressDialog.setCancelable(false);
        progressDialog.show();
        IBookings api = Util.getClient().create(IBookings.class);
        // Sends the trimmed phone, the same text the validation checked.
        api.fetchTravelerByPhone(Util.getToken(this), mPhone.getText().toString().trim())
                .enqueue(new Callback<ArrayList<Traveller>>() {
                    @Override
                    public void onResponse(Call<ArrayList<Traveller>> call, Response<ArrayList<Traveller>> response) {
                        progressDialog.dismiss();
                        try {
                            int code = response.code();
                            // 204 usually comes with no body, which falls into the new-guest
                            // branches below.
                            if (code == 200 || code == 201 || code == 203 || code == 204) {
                                ArrayList<Traveller> travellers = response.body();
                                if (travellers != null && !travellers.isEmpty()) {
                                    if (continueAfter) {
                                        // Only the id is taken; the form keeps what the user
                                        // typed.
                                        travellerId = travellers.get(0).getTravellerId();
                                        openBookingShow();
                                    } else {
                                        // When several guests share the phone, the first one
                                        // returned is used.
                                        fillGuest(travellers.get(0));
                                    }
                                } else if (continueAfter) {
                                    // The new guest is built from the form, and addGuest opens
                                    // BookingShow once it has an id.
                                    addGuest();
                                } else {
                                    Toast.makeText(BookRoomActivity.this, "New guest, please fill the details", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(BookRoomActivity.this, "Failed due to " + response.message(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<Traveller>> call, Throwable t) {
                        progressDialog.dismiss();
                        Toast.makeText(BookRoomActivity.this, "Failed due to " + t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void addGuest() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loader_message));
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The whole name goes into the first name; middle and last name are sent empty.
        Traveller traveller = new Traveller();
        traveller.setFirstName(mName.getText().toString().trim());
        traveller.setMiddleName("");
        traveller.setLastName("");
        traveller.setPhoneNumber(mPhone.getText().toString().trim());
        traveller.setEmail(mEmail.getText().toString().trim());
        traveller.setGender(mFemale.isChecked() ? "Female" : mTransgender.isChecked() ? "Transgender" : "Male");
        traveller.setHotelId(PreferenceHandler.getInstance(this).getHotelID());
        traveller.setUserRoleId(1);
        IBookings api = Util.getClient().create(IBookings.class);
        api.addTraveler(Util.getToken(this), traveller).enqueue(new Callback<Traveller>() {
            @Override
            public void onResponse(Call<Traveller> call, Response<Traveller> response) {
                progressDialog.dismiss();
                try {
                    int code = response.code();
                    // A success code without a body is reported as a failure, since the new id is
                    // needed.
                    if ((code == 200 || code == 201 || code == 203 || code == 204) && response.body() != null) {
                        travellerId = response.body().getTravellerId();
                        openBookingShow();
                    } else {
                        Toast.makeText(BookRoomActivity.this, "Failed due to " + response.message(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Traveller> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(BookRoomActivity.this, "Failed due to " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static boolean isValidPhone(String phone) {
        // Exactly ten ASCII digits; a country code, spaces or any separator make it fail, as
        // matches needs the whole string.
        return phone != null && phone.matches("[0-9]{10}");
    }

    private void validateAndContinue() {
        // Refreshed so the night check and openBookingShow see the current dates.
        nights = stayNights();
        // Checks run in form order, and the first failure stops with its field marked.
        if (!isValidPhone(mPhone.getText().toString().trim())) {
            mPhone.setError("Please enter a 10 digit phone number");
            mPhone.requestFocus();
            return;
        }
        if (mName.getText().toString().trim().isEmpty()) {
            mName.setError("Please enter the guest name");
            mName.requestFocus();
            return;
        }
        String email = mEmail.getText().toString().trim();
        // An empty email is allowed; a non-empty one must match the platform's address pattern.
        if (!email.isEmpty() && !android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            mEmail.setError("Please enter a valid email");
            mEmail.requestFocus();
            return;
        }
        if (nights < 1) {
            mToDate.setError("Check-out must be after check-in");
            Toast.makeText(this, "Check-out must be after check-in", Toast.LENGTH_SHORT).show();
            return;
        }
        if (intOf(mAdults) < 1) {
            mAdults.setError("At least one adult");
            mAdults.requestFocus();
            return;
        }
        // The source list stays empty until a type with a known list has been selected.
        if (mSource.getSelectedItem() == null) {
            Toast.makeText(this, "Please select the booking source", Toast.LENGTH_SHORT).show();
            return;
        }
        for (View row : roomRows) {
            EditText sell = row.findViewById(R.id.book_room_item_sell_rate);
            // Each row needs a positive sell rate; the loop stops at the first row without one.
            if (intOf(sell) <= 0) {
                sell.setError("Please enter the sell rate");
                sell.requestFocus();
                return;
            }
            EditText display = row.findViewById(R.id.book_room_item_display_rate);
            // Lifting the display rate to the sell rate keeps the discount computed in
            // openBookingShow at zero or above.
            if (intOf(display) < intOf(sell)) {
                // The display rate is the rate before discount, never below the sell rate.
                display.setText(sell.getText().toString());
            }
        }
        // A known id skips the lookup; the phone watcher clears it whenever the phone changes.
        if (travellerId != 0) {
            openBookingShow();
        } else {
            findGuest(true);
        }
    }

    /**
     * Fills each room with its stay figures (display and sell rate for all nights, GST, total
     * rent) and opens BookingShow with the booking, its reference and the rooms. "Phone" carries
     * the guest's traveller id, which BookingShow looks up.
     */
    private void openBookingShow() {
        try {
            int total = 0;
            // Same index in both lists; rowTotal reads the nights field refreshed by
            // validateAndContinue.
            for (int i = 0; i < selectedRooms.size(); i++) {
                Rooms room = selectedRooms.get(i);
                View row = roomRows.get(i);
                int display = intOf(row.<EditText>findViewById(R.id.book_room_item_display_rate));
                int sell = intOf(row.<EditText>findViewById(R.id.book_room_item_sell_rate));
                int extra = intOf(row.<EditText>findViewById(R.id.book_room_item_extra_charges));
                int hourly = intOf(row.<EditText>findViewById(R.id.book_room_item_hourly_charges));
                int percent = gstPercent(sell);
                int rowTotal = rowTotal(row);
                // The per-night rates become stay totals here; extra and hourly charges are stored
                // as entered.
                room.setDisplayRate((int) (display * nights));
                room.setSellRate((int) (sell * nights));
                room.setExtraRate(extra);
                // Discount percent to two decimals: display 2500 and sell 2000 give round(500 *
                // 10000 / 2500) / 100 = 20.0.
                room.setDiscountPer(display == 0 ? 0 : Math.round((display - sell) * 10000.0 / display) / 100.0);
                room.setGstPer(percent);
                // GST per night is floored before multiplying: sell 2000 at 12 % for 3 nights
                // gives 240 * 3 = 720.
                room.setGstAmnt((int) (sell * percent / 100 * nights));
                // Includes the extra charges; hourly charges stay out of the total.
                room.setTotatRent(rowTotal);
                room.setHourlyCharges(hourly);
                if (room.getRoomCat() == null || room.getRoomCat().isEmpty()) {
                    room.setRoomCat(existingBooking != null ? existingBooking.getRoomCategory() : "");
                }
                total += rowTotal;
            }

            // One template booking for all rooms; each room carries its own rates in ROOM_LIST.
            Bookings1 booking = new Bookings1();
            booking.setTravellerId(travellerId);
            booking.setHotelId(PreferenceHandler.getInstance(this).getHotelID());
            booking.setProfileId(PreferenceHandler.getInstance(this).getUserId());
            booking.setCheckInDate(mFromDate.getText().toString());
            // The opt dates carry the same stay as the actual dates.
            booking.setOptCheckInDate(mFromDate.getText().toString());
            booking.setCheckOutDate(mToDate.getText().toString());
            booking.setOptCheckOutDate(mToDate.getText().toString());
            booking.setCheckInTime(mCheckInTime.getText().toString());
            booking.setCheckOutTime(mCheckOutTime.getText().toString());
            booking.setNoOfAdults(intOf(mAdults));
            booking.setNoOfChild(intOf(mChildren));
            // Each room becomes its own booking, so each counts as one room.
            booking.setNoOfRooms(1);
            booking.setDurationOfStay((int) nights);
            booking.setBookingSourceType(mSourceType.getSelectedItem().toString());
            booking.setBookingSource(mSource.getSelectedItem().toString());
            booking.setBookingPlan(mRatePlan.getSelectedItem().toString());
            booking.setCompany(mCompany.getText().toString().trim());
            booking.setCommissionAmount(intOf(mCommission));
            booking.setBookingStatus("Active");
            if (existingBooking != null) {
                // Kept so that the replacing bookings carry the original number, date and time.
                booking.setBookingNumber(existingBooking.getBookingNumber());
                booking.setBookingDate(existingBooking.getBookingDate());
                booking.setBookingTime(existingBooking.getBookingTime());
                // The OTA booking id of the replaced booking is carried as well.
                booking.setOTABookingID(existingBooking.getOTABookingID());
            }

            BookingRef bookingRef = new BookingRef();
            // Null for a new booking, so the reference then carries no number either.
            bookingRef.setBookingNumber(booking.getBookingNumber());
            bookingRef.setTotalAmount(total);
            // Nothing is paid yet, so the balance equals the total and there is no service amount.
            bookingRef.setBalanceAmount(total);
            bookingRef.setServiceAmount(0);

            Bundle bundle = new Bundle();
            bundle.putInt("Phone", travellerId);
            // An agent's booking is answered with a push to the agent ("Room Allocated").
            if (notification != null) {
                bundle.putString("Notification", notification);
            } else if (agentId != 0) {
                // The caller's notification takes precedence; an agent booking without one sends
                // the fixed value "Notification".
                bundle.putString("Notification", "Notification");
            }
            // 0 when nothing is replaced.
            bundle.putInt("BookId", existingBooking != null ? existingBooking.getBookingId() : 0);
            bundle.putInt("AgentId", agentId);
            bundle.putSerializable("Bookings", booking);
            bundle.putSerializable("BookingsRef", bookingRef);
            // The rooms now carry the stay figures written in the loop above.
            bundle.putSerializable("ROOM_LIST", selectedRooms);
            Intent intent = new Intent(this, BookingShow.class);
            intent.putExtras(bundle);
            // This screen is not finished, so it stays behind BookingShow.
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openDatePicker(final TextView field) {
        Calendar calendar = Calendar.getInstance();
        try {
            // The picker opens at the field's current date.
            calendar.setTime(dateFormat.parse(field.getText().toString()));
        } catch (Exception e) {
            // keeps today
        }
        new DatePickerDialog(this, (view, year, month, day) -> {
            Calendar chosen = Calendar.getInstance();
            // chosen keeps the current time of day, which the date format drops.
            chosen.set(year, month, day);
            field.setText(dateFormat.format(chosen.getTime()));
            field.setError(null);
            // Only a check-in change adjusts the other field; a check-out moved before check-in is
            // left for validation.
            if (field == mFromDate && stayNights() < 1) {
                // Keeps at least one night when the check-in moves past the check-out.
                chosen.add(Calendar.DAY_OF_YEAR, 1);
                // e.g. moving check-in to the day after the current check-out puts check-out one
                // day after the new check-in.
                mToDate.setText(dateFormat.format(chosen.getTime()));
            }
            // Date changes do not pass through amountsWatcher, so totals are recomputed here.
            updateTotals();
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void openTimePicker(final TextView field) {
        Calendar calendar = Calendar.getInstance();
        // Opens at the current clock time rather than the field's value, in 12-hour mode.
        new TimePickerDialog(this, (view, hour, minute) -> {
            Calendar chosen = Calendar.getInstance();
            chosen.set(Calendar.HOUR_OF_DAY, hour);
            chosen.set(Calendar.MINUTE, minute);
            // The same hh:mm AM/PM shape as the defaults such as "12:00 PM".
            field.setText(new SimpleDateFormat("hh:mm a", Locale.US).format(chosen.getTime()));
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false).show();
    }
}
