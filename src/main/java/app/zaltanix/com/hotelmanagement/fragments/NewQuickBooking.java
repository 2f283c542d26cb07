/*
 * Collects a quick room booking in one form and posts it to the booking service: traveller phone,
 * first name, email and gender, stay dates and times, room category, rate plan, booking source,
 * room count and sell rate. onCreateView fills defaults from the fragment arguments, stored
 * preferences and two lookups, and text watchers recompute the GST tier, GST amount and total
 * whenever the sell rate or room count changes. A button press runs validate, which either reuses
 * the traveller found by phone lookup or first creates one through addTraveler. validateBook then
 * builds a Bookings1 and updateRoomBooking posts it and opens the next screen. The fields fd, td
 * and diffDays are shared state written by dateCal and the date picker and read by the totals and
 * the booking, while travellerIid carries the picked or created traveller into the booking.
 */
package app.zaltanix.com.hotelmanagement.fragments;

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
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.Util.ThreadExecuter;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.HotelOperations;
import app.zaltanix.com.hotelmanagement.WebApi.IBookings;
import app.zaltanix.com.hotelmanagement.adapter.AutocompleteCustomArrayAdapter;
import app.zaltanix.com.hotelmanagement.adapter.PaidStatusSpinnerAdapter;
import app.zaltanix.com.hotelmanagement.adapter.RoomTypeAdapter;
import app.zaltanix.com.hotelmanagement.customviews.CustomAutoCompleteView;
import app.zaltanix.com.hotelmanagement.login.IRegistrasionService;
import app.zaltanix.com.hotelmanagement.model.Bookings1;
import app.zaltanix.com.hotelmanagement.model.HotelDetails;
import app.zaltanix.com.hotelmanagement.model.RoomCategories;
import app.zaltanix.com.hotelmanagement.model.Traveller;
import app.zaltanix.com.hotelmanagement.ui.AvailableRoom;
import app.zaltanix.com.hotelmanagement.ui.CategoryBasedInventoryActivity;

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

/**
 * Form fragment whose state lives in its views plus the fields below. Each network call runs a
 * Runnable on a ThreadExecuter that enqueues a Retrofit call, and the callback updates the views.
 */
public class NewQuickBooking extends Fragment {
    private TextView mFDate,mTDate,mCheckintime,mCheckouttime;
    private EditText mTphone;
    private CustomAutoCompleteView mTFirst;
    private EditText mTMiddle;
    /**
     * mGst, mGSTAmnt and mTotal are written by the sell rate and room count watchers and read back
     * as text by validateBook, so the booking uses whatever they last showed.
     */
    private EditText mTLast,mTEmail,mRoomCount,mChild,mAdult,mSell,mGst,mGSTAmnt,mTotal;
    private Spinner mRoomCat,mBookingPlan,mBookingSourceTitleSpinner,mBookingSourceSpinner;
    private RadioButton mTMale,mTFemale,mTTrans;
    private Button mCheckIn,mBookNow;
    /**
     * Id of the traveller the booking will use, where 0 means none yet. It is set by an
     * autocomplete pick, by a match in isexist or by a successful addTraveler, and validate checks
     * it to decide whether a traveller must be created first.
     */
    private int travellerIid;
    private String bookingnumber;
    /**
     * The three argument strings come from the fragment argument keys from, to and type. The
     * arrays hold the rate plan and source title resources shown in the spinners.
     */
    String fromDateArg,toDateArg,roomTypeArg,generatedBookingNumber,ratePlans[],bookingSourceTitles[];
    Bookings1 booking;
    /**
     * Travellers returned by the last phone lookup that found any. isexist searches this list, and
     * it stays null until such a lookup returns.
     */
    ArrayList<Traveller> travellers;
    SimpleDateFormat dateFormat;
    /**
     * Check-in and check-out dates parsed from the date fields, written by dateCal and the date
     * picker; a failed parse leaves the previous value in place.
     */
    private Date fd,td,random;
    /**
     * Whole days between td and fd, written only by dateCal. The totals and the booking multiply
     * by it, so dateCal must run before any of them is computed from new dates.
     */
    private long diffDays;
    /**
     * Holds the most recently created debounce timer; each sell rate or room count edit replaces
     * it with a new one.
     */
    private Timer timer;

    /**
     * Registers for options menu callbacks so onPrepareOptionsMenu runs and can hide the host's
     * items while this form is shown.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * Creates the traveller on the server. On a success status with a body it stores the returned
     * id in travellerIid and continues into validateBook with the same action, so a booking is
     * only built once a traveller id exists. Other statuses show the server message in a toast and
     * stop the chain, and a transport failure only writes a log line.
     */
    private void addTraveler(final Traveller traveler, String action) {
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle("please wait..");
        progressDialog.setCancelable(false);
        progressDialog.show();
        ThreadExecuter executer = new ThreadExecuter();
        executer.execute(new Runnable() {
            @Override
            public void run() {
                final String token = Util.getToken(getActivity());
                IBookings service = Util.getClient().create(IBookings.class);
                // Every request carries the token from Util.getToken. enqueue returns at once and
                // Retrofit delivers the callback on the main thread, which is why the dialog and
                // views can be touched inside it.
                final Call<Traveller> call = service.addTraveler(token,traveler);
                call.enqueue(new Callback<Traveller>() {
                    @Override
                    public void onResponse(Call<Traveller> call, Response<Traveller> response) {
                        int statuscode = response.code();
                        try {
                            // Statuses 200, 201, 203 and 204 all count as success. A 204 normally
                            // has no body, in which case the id is not set and validateBook is not
                            // reached.
                            if ((statuscode == 200||statuscode==201||statuscode==203||statuscode==204)) {
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                Traveller body = response.body();
                                if (body != null )
                                {
                                    travellerIid=body.getTravellerId();
                                    validateBook(action);
                                }

                            } else {
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                Toast.makeText(getActivity()," failed due to : " + response.message(), Toast.LENGTH_SHORT).show();
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                    // Dismissing the dialog here makes the form usable again; the user sees no
                    // message for a transport failure, only the log.
                    @Override
                    public void onFailure(Call<Traveller> call, Throwable t) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        Log.e("TAG", t.toString());
                    }
                });
            }
        });
    }
    /**
     * Loads the hotel's room categories into the category spinner. With a type argument, the
     * adapter is set and the matching entry selected only when a category name equals it exactly;
     * with no match the spinner gets no adapter at all. Without an argument the full list is shown
     * and the spinner starts on its first entry.
     */
    private void getCategories() {
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle("please wait..");
        progressDialog.setCancelable(false);
        progressDialog.show();

        ThreadExecuter executer = new ThreadExecuter();
        executer.execute(new Runnable() {
            @Override
            public void run() {
                final String token = Util.getToken(getActivity());
                IRegistrasionService service = Util.getClient().create(IRegistrasionService.class);
                // The hotel id is read from stored preferences, so the list belongs to the hotel
                // saved there.
                final Call<ArrayList<RoomCategories>> call = service.fetchRoomCategoriesByHotelId(token,PreferenceHandler.getInstance(getActivity()).getHotelID());

                call.enqueue(new Callback<ArrayList<RoomCategories>>() {
                    @Override
                    public void onResponse(Call<ArrayList<RoomCategories>> call, Response<ArrayList<RoomCategories>> response) {
                        int statuscode = response.code();
                        try {
                            if (statuscode == 200) {
                                ArrayList<RoomCategories> roomCategories = response.body();
                                // roomTypeArg is read inside the callback, not when the request
                                // starts. onCreateView calls this method before it reads the
                                // arguments, but the callback cannot run until onCreateView
                                // returns on the main thread, so the argument is set by then.
                                if (roomTypeArg != null) {
                                    for (int i = 0; i < roomCategories.size(); i++) {
                                        if (roomTypeArg.equals(roomCategories.get(i).getCategoryName())) {
                                            RoomTypeAdapter roomTypeAdapter = new RoomTypeAdapter(NewQuickBooking.this.getActivity(), roomCategories);
                                            NewQuickBooking.this.mRoomCat.setAdapter(roomTypeAdapter);
                                            NewQuickBooking.this.mRoomCat.setSelection(i);
                                            break;
                                        }
                                    }
                                } else {
                                    RoomTypeAdapter roomTypeAdapter = new RoomTypeAdapter(NewQuickBooking.this.getActivity(), roomCategories);
                                    NewQuickBooking.this.mRoomCat.setAdapter(roomTypeAdapter);
                                }
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                            } else {
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                // Only 200 counts as success here, while the other calls in this
                                // class also accept 201, 203 and 204.
                                Toast.makeText(getActivity(), "Failed due to status code:" + statuscode, Toast.LENGTH_SHORT).show();
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onFailure(Call<ArrayList<RoomCategories>> call, Throwable t) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        Log.e("TAG", t.toString());
                    }
                });
            }
        });
    }
    /**
     * Fetches the hotel record only to fill the standard check-in and check-out times. It shows no
     * progress dialog, and each time field is written only when the record holds a non-null value,
     * so any text already there otherwise stays.
     */
    private void getHotelDetails(final int id1) {

        ThreadExecuter executer = new ThreadExecuter();
        executer.execute(new Runnable() {
            @Override
            public void run() {
                final String token = Util.getToken(getActivity());
                HotelOperations service = Util.getClient().create(HotelOperations.class);
                final Call<HotelDetails> call = service.getHotelByHotelId(token,id1);
                call.enqueue(new Callback<HotelDetails>() {
                    @Override
                    public void onResponse(Call<HotelDetails> call, Response<HotelDetails> response) {
                        int statuscode = response.code();
                        try {
                            if ((statuscode == 200||statuscode==204||statuscode==201)) {
                                HotelDetails body = response.body();
                                if (body != null )
                                {
                                    if(response.body().getStandardCheckInTime()!=null)
                                        mCheckintime.setText(response.body().getStandardCheckInTime());
                                    if(response.body().getStandardCheckOutTime()!=null)
                                        mCheckouttime.setText(response.body().getStandardCheckOutTime());
                                }

                            }

                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onFailure(Call<HotelDetails> call, Throwable t) {
                        // getActivity is checked because this failure can arrive after the
                        // fragment has been detached.
                        if (getActivity() != null) Toast.makeText(getActivity(), "Please check your data connection", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
    /**
     * Looks up travellers by the given phone number. When any exist, they become the autocomplete
     * suggestions of the first-name field and the list kept for isexist; an empty result leaves
     * the previous adapter and list as they were.
     */
    private void getTravelerByPhone(final String number) {
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle("please wait..");
        progressDialog.setCancelable(false);
        progressDialog.show();
        ThreadExecuter executer = new ThreadExecuter();
        executer.execute(new Runnable() {
            @Override
            public void run() {
                final String token = Util.getToken(getActivity());
                IBookings service = Util.getClient().create(IBookings.class);
                final Call<ArrayList<Traveller>> call = service.fetchTravelerByPhone(token,number);
                call.enqueue(new Callback<ArrayList<Traveller>>() {
                    @Override
                    public void onResponse(Call<ArrayList<Traveller>> call, Response<ArrayList<Traveller>> response) {
                        int statuscode = response.code();
                        try {
                            if ((statuscode == 200||statuscode==201||statuscode==203||statuscode==204)) {
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                // A null body would throw here and land in the catch below; the
                                // dialog has already been dismissed above, so the form stays
                                // usable.
                                if(response.body().size()!=0) {
                                    travellers = response.body();
                                    AutocompleteCustomArrayAdapter  arrayAdapter = new AutocompleteCustomArrayAdapter(getActivity(), R.layout.hotels_row, travellers);
                                    // Threshold 1 makes suggestions appear after a single typed
                                    // character of the first name.
                                    mTFirst.setThreshold(1);
                                    mTFirst.setAdapter(arrayAdapter);
                                }
                            } else {
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                Toast.makeText(getActivity()," failed due to : " + response.message(), Toast.LENGTH_SHORT).show();
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onFailure(Call<ArrayList<Traveller>> call, Throwable t) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        Log.e("TAG", t.toString());
                    }
                });
            }
        });
    }

    /**
     * Binds the form, fills defaults and attaches every listener. Dates come from the from, to and
     * type arguments when all three are present, otherwise today and tomorrow. Check-in and
     * check-out times come from preferences or, failing that, the hotel record. Any exception
     * while building returns null instead of a view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
        try {
            View view=inflater.inflate(R.layout.fragment_new_quick_booking, container, false);

            mFDate= view.findViewById(R.id.quick_from_date);
            mTDate= view.findViewById(R.id.quick_to_date);
            mCheckintime= view.findViewById(R.id.quick_checkin_time);
            mCheckouttime= view.findViewById(R.id.quick_check_out_time);
            mTphone= view.findViewById(R.id.quick_phone_traveler);
            mTFirst= view.findViewById(R.id.quick_first_name_traveler);
            mTMiddle= view.findViewById(R.id.quick_middle_name_traveler);
            // Middle and last name stay hidden; validate always sends both as empty strings.
            mTMiddle.setVisibility(View.GONE);
            mTLast= view.findViewById(R.id.quick_last_name_traveler);
            mTLast.setVisibility(View.GONE);
            mTEmail= view.findViewById(R.id.quick_email_traveler);
            mChild= view.findViewById(R.id.quick_child);
            mAdult= view.findViewById(R.id.quick_adults);
            mSell= view.findViewById(R.id.quick_sell_amount);
            mGst= view.findViewById(R.id.quick_gst_percentage);
            mGSTAmnt= view.findViewById(R.id.quick_gst_value);
            mTotal= view.findViewById(R.id.quick_total);
            mRoomCount= view.findViewById(R.id.quick_room_count);
            mRoomCat= view.findViewById(R.id.quick_room_category);
            mTMale= view.findViewById(R.id.quick_male);
            mTFemale= view.findViewById(R.id.quick_female);
            mTTrans= view.findViewById(R.id.quick_transgender);
            mBookingPlan= view.findViewById(R.id.quick_plan_name);
            mCheckIn= view.findViewById(R.id.quick_check);
            mBookNow= view.findViewById(R.id.quick_book_now);
            mBookingSourceTitleSpinner = view.findViewById(R.id.quick_source_title);
            mBookingSourceSpinner = view.findViewById(R.id.quick_source_name);

            // Both stored times must be non-empty for preferences to be used. If either is
            // missing, the hotel record is fetched and only its non-null times fill the fields.
            String str1 = PreferenceHandler.getInstance(getActivity()).getHotelCheckInTime();
            String str2 = PreferenceHandler.getInstance(getActivity()).getHotelCheckOutTime();
            if((str1!=null && !str1.isEmpty())&&(str2!=null && !str2.isEmpty())) {
                if(str1!=null && !str1.isEmpty() && str2!=null && !str2.isEmpty()) {
                    mCheckintime.setText(str1);
                    mCheckouttime.setText(str2);
                }
            }else getHotelDetails(PreferenceHandler.getInstance(getActivity()).getHotelID());

            getCategories();

            Bundle b=getArguments();
            if(b!=null)
            {
                fromDateArg = b.getString("from");
                toDateArg = b.getString("to");
                roomTypeArg = b.getString("type");
            }
            // All three arguments are needed for the dates. A from and to without a type fall back
            // to today and tomorrow, while getCategories still preselects by whatever type was
            // given.
            if(fromDateArg!=null&&toDateArg!=null&&roomTypeArg!=null){
                mFDate.setText(fromDateArg);
                mTDate.setText(toDateArg);

            }else {
                // Default stay of one night: the from date is today and the to date tomorrow, both
                // in MM/dd/yyyy, the format dateCal and the pickers parse.
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DAY_OF_YEAR, 1);
                Date tom = calendar.getTime();
                dateFormat = new SimpleDateFormat("MM/dd/yyyy");
                mFDate.setText(dateFormat.format(new Date()));
                mTDate.setText(dateFormat.format(tom));
            }

            // Picking a suggestion fills name, gender and email from the chosen traveller and
            // records its id. validate can then skip creating a traveller while the fields still
            // match that entry.
            mTFirst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        Traveller t = (Traveller) parent.getItemAtPosition(position);
                        mTFirst.setText(t.getFirstName());
                        // A gender other than the three known values leaves the radio buttons as
                        // they were. A null gender throws, and the catch then skips setting the
                        // email and the id.
                        if(t.getGender().equalsIgnoreCase("Male")) {
                            mTMale.setChecked(true);
                        } else if(t.getGender().equalsIgnoreCase("Female")) {
                            mTFemale.setChecked(true);
                        } else if(t.getGender().equalsIgnoreCase("transgender")) {
                            mTTrans.setChecked(true);
                        }
                        mTEmail.setText(t.getEmail());
                        travellerIid=t.getTravellerId();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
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
            mCheckintime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openTimePicker(mCheckintime);
                }
            });
            mCheckouttime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openTimePicker(mCheckouttime);
                }
            });
            // Watches the phone field and starts a traveller lookup once the tenth character is
            // typed and the number passes isValidPhone.
            mTphone.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // i is the start of the changed range, so 9 means the edit began at the tenth
                    // character, as when typing the tenth digit. Pasting a whole number into an
                    // empty field starts at 0 and does not trigger a lookup.
                    if (i == 9) {
                        if (!isValidPhone(mTphone.getText().toString())) {
                            mTphone.requestFocus();
                            mTphone.setError("Enter Correct Phone ..!!");

                            return;
                        }
                        getTravelerByPhone(mTphone.getText().toString());

                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            // Rate plans and source titles come from string array resources; the plan spinner's
            // selected text becomes the booking plan.
            ratePlans = getResources().getStringArray(R.array.rate_plan_array);
            PaidStatusSpinnerAdapter paidStatusSpinnerAdapter = new PaidStatusSpinnerAdapter(getActivity(), ratePlans);
            mBookingPlan.setAdapter(paidStatusSpinnerAdapter);

            bookingSourceTitles = getResources().getStringArray(R.array.booking_source_title);
            PaidStatusSpinnerAdapter sourceTitleSpinnerAdapter = new PaidStatusSpinnerAdapter(getActivity(), bookingSourceTitles);
            mBookingSourceTitleSpinner.setAdapter(sourceTitleSpinnerAdapter);
            // Fills the source name spinner from the list matching the chosen title: OTA, B2B and
            // Offline each load their own resource array, and any other title leaves the previous
            // list in place. validateBook stores the selected text as the booking source.
            mBookingSourceTitleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (bookingSourceTitles[position].equals("OTA")) {
                        String[] OTAs = getResources().getStringArray(R.array.OTA_items);
                        PaidStatusSpinnerAdapter sourceTitleSpinnerAdapter = new PaidStatusSpinnerAdapter(getActivity(), OTAs);
                        mBookingSourceSpinner.setAdapter(sourceTitleSpinnerAdapter);
                    }
                    else if (bookingSourceTitles[position].equals("B2B")) {
                        String[] B2Bs = getResources().getStringArray(R.array.B2B_items);
                        PaidStatusSpinnerAdapter sourceTitleSpinnerAdapter = new PaidStatusSpinnerAdapter(getActivity(), B2Bs);
                        mBookingSourceSpinner.setAdapter(sourceTitleSpinnerAdapter);
                    }
                    else if (bookingSourceTitles[position].equals("Offline")) {
                        String[] Offline = getResources().getStringArray(R.array.Offline_items);
                        PaidStatusSpinnerAdapter sourceTitleSpinnerAdapter = new PaidStatusSpinnerAdapter(getActivity(), Offline);
                        mBookingSourceSpinner.setAdapter(sourceTitleSpinnerAdapter);
                    }
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            // Recomputes the GST tier, GST amount and total 500 ms after each sell rate edit.
            mSell.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // These toasts are hints only, because returning from beforeTextChanged
                    // neither undoes nor blocks the edit. The date hint shows only when both date
                    // fields are empty.
                    if(mFDate.getText().toString().isEmpty() && mTDate.getText().toString().isEmpty())
                    {
                        mFDate.requestFocus();
                        Toast.makeText(getActivity(),"Please select fro and to date", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if(mRoomCount.getText().toString().isEmpty())
                    {
                        Toast.makeText(getActivity(),"Please enter no of rooms required", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }
                @Override
                public void afterTextChanged(final Editable editable) {
                    // Without a room count no total is computed, because the task below parses the
                    // room count with no default.
                    if(mRoomCount.getText().toString().isEmpty())
                    {
                        Toast.makeText(getActivity(),"Please enter no of rooms required", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Each edit creates its own Timer. Every task reads the fields when it runs,
                    // so after a burst of typing the last task to run shows values for the final
                    // text.
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        public int sellRate = 0;
                        @Override
                        public void run() {
                            // The timer thread can fire after the fragment is detached. With no
                            // activity there is nothing to update, and view work has to move to
                            // the UI thread.
                            final FragmentActivity activity = getActivity();
                            if (activity == null) {
                                return;
                            }
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(mFDate.getText().toString().isEmpty() && mTDate.getText().toString().isEmpty())
                                    {
                                        Toast.makeText(getActivity(),"Please select fro and to date", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    if(mSell.getText().toString().isEmpty())
                                    {
                                        Toast.makeText(getActivity(),"Please Enter Sell Rate", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    try {
                                        // Only whole numbers parse. Text such as 1200.50 fails,
                                        // sellRate keeps the task's starting value 0, and GST and
                                        // total both become 0.0.
                                        sellRate = Integer.parseInt(mSell.getText().toString());
                                    } catch (NumberFormatException e) {
                                    }

                                    // Refreshes diffDays from the current date fields before the
                                    // total multiplies by it.
                                    dateCal();
                                    // sellRate is an int, so the tiers are 999 and below at 0%,
                                    // 1000 to 7499 at 12%, and 7500 upward at 18%. Every int,
                                    // negatives included, falls in exactly one branch, so the GST
                                    // amount field is always rewritten before it is read back
                                    // below.
                                    if(sellRate <= 999.99){
                                        mGst.setText("0%");
                                        double gst = ( sellRate * 0 )/100;
                                        mGSTAmnt.setText("" + gst);
                                    }
                                    else if(sellRate >= 1000 && sellRate <= 7499.99){
                                        mGst.setText("12%");
                                        // The product and division are int arithmetic before the
                                        // result widens to double. So 1500 gives 180.0, and 1499
                                        // gives 179.0 because 17988 / 100 drops the fraction.
                                        double gst = ( sellRate * 12 )/100;
                                        mGSTAmnt.setText("" + gst);
                                    }
                                    else if(sellRate >= 7500) {
                                        mGst.setText("18%");
                                        double gst = ( sellRate * 18 )/100;
                                        mGSTAmnt.setText("" + gst);
                                    }

                                    // The total reads the GST amount back from the field just
                                    // written. Example: rate 1500, GST 180.0, 2 nights and 3 rooms
                                    // give (1500 + 180.0) * 2 * 3 = 10080.0.
                                    double amount = sellRate + Double.parseDouble(mGSTAmnt.getText().toString());
                                    int RoomCount = Integer.parseInt(mRoomCount.getText().toString());
                                    amount = amount * diffDays  * RoomCount;
                                    mTotal.setText(""+amount);
                                }
                            });
                        }
                    }, 500);
                }
            });
                    // Recomputes the same GST and total 500 ms after each room count edit, but
                    // only once a sell rate has been entered.
                    mRoomCount.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(final Editable s) {
                    if(mSell.getText().toString()==null||mSell.getText().toString().isEmpty())
                    {
                        return;
                    }
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        public int sellRate = 0;
                        @Override
                        public void run() {
                            final FragmentActivity activity = getActivity();
                            if (activity == null) {
                                return;
                            }
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // A rate that is not a whole number leaves sellRate at 0,
                                        // as in the sell rate watcher.
                                        sellRate = Integer.parseInt(mSell.getText().toString());
                                    } catch (NumberFormatException e) {

                                    }
                                    dateCal();
                                    if (sellRate <= 999.99) {
                                        mGst.setText("0%");
                                        double gst = (sellRate * 0)/100;
                                        mGSTAmnt.setText("" + gst);
                                    } else if (sellRate >= 1000 && sellRate <= 7499.99) {
                                        mGst.setText("12%");
                                        double gst = (sellRate * 12)/100;
                                        mGSTAmnt.setText("" + gst);
                                    } else if (sellRate >= 7500) {
                                        mGst.setText("18%");
                                        double gst = (sellRate * 18)/100;
                                        mGSTAmnt.setText("" + gst);
                                    }
                                    double amount = sellRate + Double.parseDouble(mGSTAmnt.getText().toString());
                                    // Unlike the sell rate watcher, an emptied room count falls
                                    // back to one room here, so clearing the field shows the total
                                    // for a single room.
                                    int roomCount = 1;
                                    if(mRoomCount.getText().toString()!=null && !mRoomCount.getText().toString().isEmpty())
                                    roomCount = Integer.parseInt(mRoomCount.getText().toString());
                                    amount = amount * diffDays * roomCount;
                                    mTotal.setText("" + amount);
                                }
                            });
                        }
                    }, 500);
                }
            });
            // Book Now passes the action BookNow, which after a successful post opens
            // AvailableRoom with the returned booking number.
            mBookNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    validate("BookNow");
                }
            });
            // Check In passes an empty action, which after a successful post opens
            // CategoryBasedInventoryActivity with TABNAME 3 and finishes the host activity.
            mCheckIn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    validate("");
                }
            });
            return view;
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Returns true when the last lookup list holds a traveller whose first name, phone and email
     * all match the form, ignoring case, with the form values trimmed. It copies that traveller's
     * id into travellerIid, and the first match in list order wins. Entries with a null first
     * name, phone or email never match, and a null or empty list gives false.
     */
    private boolean isexist(ArrayList<Traveller> list) {
        if(list==null||list.size()==0)
        {
            return false;
        }
        String tempfname=mTFirst.getText().toString().toLowerCase().trim();
        String mphone=mTphone.getText().toString().trim();
        String memail=mTEmail.getText().toString().trim();
        for(int i=0;i<list.size();i++)
        {
            Traveller t=list.get(i);
            if(t.getFirstName()!=null&&t.getPhoneNumber()!=null&&t.getEmail()!=null) {
                if (t.getFirstName().equalsIgnoreCase(tempfname) && t.getPhoneNumber().equalsIgnoreCase(mphone) && t.getEmail().equalsIgnoreCase(memail)) {
                    travellerIid=t.getTravellerId();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Posts the finished booking. On a success status with a body, an empty action shows a toast,
     * opens CategoryBasedInventoryActivity with TABNAME 3 and finishes the host activity. Any
     * other action opens AvailableRoom with the returned booking number and the name Quick and
     * leaves this activity open beneath it.
     */
    private void updateRoomBooking(final Bookings1 bookings, final String action) {
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle("please wait..");
        progressDialog.setCancelable(false);
        progressDialog.show();
        ThreadExecuter executer = new ThreadExecuter();
        executer.execute(new Runnable() {
            @Override
            public void run() {
                final String token = Util.getToken(getActivity());
                IBookings service = Util.getClient().create(IBookings.class);
                final Call<Bookings1> call = service.postBooking(token,bookings);
                call.enqueue(new Callback<Bookings1>() {
                    @Override
                    public void onResponse(Call<Bookings1> call, Response<Bookings1> response) {
                        int statuscode = response.code();
                        try {
                            if ((statuscode == 200||statuscode==201||statuscode==203||statuscode==204)) {
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                Bookings1 body = response.body();
                                if (body != null )
                                {
                                    if (action.equalsIgnoreCase("")) {
                                        Toast.makeText(getActivity(), "Booking done successfully",Toast.LENGTH_SHORT).show();
                                        Intent i = new Intent(getActivity(), CategoryBasedInventoryActivity.class);
                                        i.putExtra("TABNAME",3);
                                        startActivity(i);
                                        getActivity().finish();
                                    }
                                    else {
                                        Bundle bundle = new Bundle();
                                        // The booking number passed on is the one in the server's
                                        // response body, not the one generated locally in
                                        // validateBook.
                                        bundle.putString("BookingNumber", body.getBookingNumber());
                                        bundle.putString("BookingName", "Quick");
                                        Intent in = new Intent(getActivity(), AvailableRoom.class);
                                        in.putExtras(bundle);
                                        startActivity(in);
                                    }
                                }
                            } else {
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                Toast.makeText(getActivity()," failed due to : " + response.message(), Toast.LENGTH_SHORT).show();
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onFailure(Call<Bookings1> call, Throwable t) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        Log.e("TAG", t.toString());
                    }
                });
            }
        });
    }

    /**
     * Checks the traveller fields in a fixed order (gender, first name, email, phone) and stops at
     * the first gap, so only one error shows at a time. When all are present it builds a Traveller
     * and either reuses travellerIid or creates a traveller first; either way validateBook runs
     * next with the same action.
     */
    private void validate(String action) {
        try {
            String phone=mTphone.getText().toString();
            String name=mTFirst.getText().toString();
            String email=mTEmail.getText().toString();
            if(!(mTMale.isChecked())&&!(mTFemale.isChecked())&&!(mTTrans.isChecked())){
                Toast.makeText(getActivity(), "Please select gender", Toast.LENGTH_SHORT).show();
            }else if (name==null || name.isEmpty()) {
                mTFirst.setError("Should not be empty");
                mTFirst.requestFocus();
            } else if (email==null || email.isEmpty()) {
                mTEmail.setError("Enter valid email id");
                mTEmail.requestFocus();
            } else if (phone==null || phone.isEmpty()) {
                mTphone.setError("Enter valid phone");
                mTphone.requestFocus();
            } else {
                // Middle and last name are always sent empty because their fields are hidden, and
                // the user role id is fixed at 1.
                Traveller t = new Traveller();
                t.setFirstName(name);
                t.setMiddleName("");
                t.setLastName("");
                t.setPhoneNumber(phone);
                t.setEmail(email);
                if (mTMale.isChecked() ) {
                    t.setGender("Male");
                } else if (mTFemale.isChecked()) {
                    t.setGender("Female");
                }else if (mTTrans.isChecked()) {
                    t.setGender("Transgender");
                }
                t.setUserRoleId(1);
                // A non-zero id is reused only if the form still matches a traveller from the last
                // lookup. Editing the name, phone or email after picking a suggestion therefore
                // creates a new traveller.
                if(travellerIid!=0){
                    if(isexist(travellers)) {
                        validateBook(action);
                    }else{
                        addTraveler(t, action);
                    }
                }else {
                    addTraveler(t, action);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Checks the stay and price fields, then builds a Bookings1 from the form, the stored hotel
     * and user ids and freshly recomputed nights, and hands it to updateRoomBooking. Each gap
     * shows a toast and stops, and any parse or null failure is caught at the end, so no request
     * is sent.
     */
    private void validateBook(String action){
        try {
            String fdate = mFDate.getText().toString();
            String tdate = mTDate.getText().toString();
            String ad=mAdult.getText().toString();
            String ch=mChild.getText().toString();
            String sell=mSell.getText().toString();
            String gst=mGst.getText().toString();
            String gstamnt=mGSTAmnt.getText().toString();
            String total=mTotal.getText().toString();
            String checkInTime=mCheckintime.getText().toString();
            String checkOutTime=mCheckouttime.getText().toString();
            // getSelectedItem is null when the category spinner has no adapter or no items. The
            // call on cat then throws, and the catch ends the method before any check or request.
            RoomCategories cat=(RoomCategories)mRoomCat.getSelectedItem();
            String category=cat.getCategoryName();
            if (fdate==null || fdate.isEmpty()) {
                Toast.makeText(getActivity(), "Please fill the fields", Toast.LENGTH_SHORT).show();
            } else if (tdate==null || tdate.isEmpty()) {
                Toast.makeText(getActivity(), "Please fill the fields", Toast.LENGTH_SHORT).show();
            } else if (checkInTime==null || checkInTime.isEmpty()) {
                Toast.makeText(getActivity(), "Please select check in time", Toast.LENGTH_SHORT).show();
            } else if (checkOutTime==null || checkOutTime.isEmpty()) {
                Toast.makeText(getActivity(), "Please select check out time", Toast.LENGTH_SHORT).show();
            } else if (ad==null || ad.isEmpty()) {
                Toast.makeText(getActivity(), "Please fill the fields", Toast.LENGTH_SHORT).show();
            } else if (ch==null || ch.isEmpty()) {
                Toast.makeText(getActivity(), "Please fill the fields", Toast.LENGTH_SHORT).show();
            } else if (category==null || category.isEmpty()) {
                Toast.makeText(getActivity(), "Please fill the fields", Toast.LENGTH_SHORT).show();
            } else if (sell==null || sell.isEmpty()) {
                Toast.makeText(getActivity(), "Please fill the fields", Toast.LENGTH_SHORT).show();
            } else if (gst==null || gst.isEmpty()) {
                Toast.makeText(getActivity(), "Please fill the fields", Toast.LENGTH_SHORT).show();
            } else if (gstamnt==null || gstamnt.isEmpty()) {
                Toast.makeText(getActivity(), "Please fill the fields", Toast.LENGTH_SHORT).show();
            } else if (total==null || total.isEmpty()) {
                Toast.makeText(getActivity(), "Please fill the fields", Toast.LENGTH_SHORT).show();
            } else {
                // Recomputes diffDays so the amounts below match the dates now in the fields, even
                // if they changed after the last recompute.
                dateCal();
                booking = new Bookings1();
                // The local booking number is the device clock down to the second, taken from
                // randomByDate.
                bookingnumber=randomByDate();
                booking.setBookingNumber(bookingnumber);
                booking.setTravellerId(travellerIid);
                booking.setCheckInDate(fdate);
                booking.setOptCheckInDate(fdate);
                booking.setCheckOutDate(tdate);
                booking.setOptCheckOutDate(tdate);
                // Both source spinners need a selection. If the source spinner was never given a
                // list, its selection is null and the toString call throws into the catch.
                booking.setBookingSourceType(mBookingSourceTitleSpinner.getSelectedItem().toString());
                booking.setBookingSource(mBookingSourceSpinner.getSelectedItem().toString());

                booking.setHotelId(PreferenceHandler.getInstance(getActivity()).getHotelID());
                booking.setNoOfAdults(Integer.parseInt(ad));
                booking.setNoOfChild(Integer.parseInt(ch));
                booking.setBookingStatus("Quick");
                // The GST percent is read back from the text the watchers set: 12% splits at the
                // first % into 12, which is stored as an int.
                String [] k= gst.split("%",2);
                int gps=Integer.parseInt(k[0]);
                booking.setGst(gps);
                // Total is (sell + GST amount) for one room and one night, times nights, times
                // rooms, with an empty room count taken as 1, then truncated to int. The same
                // value is stored as both total and balance. Example: sell 2000, GST 240, 1 night
                // and 2 rooms give 4480.
                double v=(Double.parseDouble(sell) + Double.parseDouble(gstamnt)) * diffDays
                        * (mRoomCount.getText().toString().isEmpty() ? 1 : Integer.parseInt(mRoomCount.getText().toString()));
                int i=(int) v;
                booking.setTotalAmount(i);
                booking.setBalanceAmount(i);
                booking.setBookingPlan(mBookingPlan.getSelectedItem().toString());
                booking.setRoomCategory(category);
                booking.setProfileId(PreferenceHandler.getInstance(getActivity()).getUserId());
                // Whole nights from dateCal(), recomputed above from the chosen dates.
                booking.setDurationOfStay((int) diffDays);
                booking.setCheckInTime(mCheckintime.getText().toString());
                booking.setCheckOutTime(mCheckouttime.getText().toString());

                // Sell rate and GST amount are stored for the whole stay: each is truncated to
                // int, then multiplied by rooms and nights. With 1500, 180.0, 3 rooms and 2 nights
                // they become 9000 and 1080, which add up to the total of 10080 from the same
                // inputs.
                if(mRoomCount.getText().toString().isEmpty()) {
                    booking.setNoOfRooms(1);
                    v = Double.parseDouble(sell);
                    i = (int) v;
                    i = i * 1 * (int)diffDays;
                    booking.setSellRate(i);
                    v = Double.parseDouble(gstamnt);
                    i = (int) v;
                    i = i * 1 * (int)diffDays;
                    booking.setGstAmount(i);

                } else {
                    booking.setNoOfRooms(Integer.parseInt(mRoomCount.getText().toString()));
                    v = Double.parseDouble(sell);
                    i = (int) v;
                    i = i * Integer.parseInt(mRoomCount.getText().toString()) * (int)diffDays;
                    booking.setSellRate(i);
                    v = Double.parseDouble(gstamnt);
                    i = (int) v;
                    i = i * Integer.parseInt(mRoomCount.getText().toString()) * (int)diffDays;
                    booking.setGstAmount(i);
                }

                // Booking date and time come from the device's local clock when the booking is
                // built. The date uses the same MM/dd/yyyy format as the stay dates, and the time
                // is in 12-hour form with AM or PM.
                long milliSeconds=System.currentTimeMillis();
                SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
                String bookingdate = formatter.format(milliSeconds);
                booking.setBookingDate(bookingdate);
                String bookingtime = new SimpleDateFormat("hh:mm a").format(new Date());
                booking.setBookingTime(bookingtime);
                updateRoomBooking(booking,action);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        }

    /**
     * Accepts exactly ten characters that Android's phone pattern matches, starting with a digit
     * and containing no hyphen, dot or space. For example, 0123456789 passes, while a
     * ten-character entry starting with + or containing a hyphen fails. Any exception gives false.
     */
    public static final boolean isValidPhone(String target) {
        try {
        if (TextUtils.isEmpty(target)) {
            return false;
        } else if(target.length()!=10) {
            return false;
        }else if(!Patterns.PHONE.matcher(target).matches()){
            return false;
        }else{
            return target.matches("[0-9][^-. ]*");
        }
        }
        catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Hides the refresh, notification, booking refresh and booking search items when the host menu
     * contains them; absent items are skipped.
     */
    @Override
    public void onPrepareOptionsMenu (Menu menu) {
        try {
            if (menu != null) {
                if(menu.findItem(R.id.action_refresh)!=null){
                    menu.findItem(R.id.action_refresh).setVisible(false);
                }
                if(menu.findItem(R.id.action_notification)!=null){
                    menu.findItem(R.id.action_notification).setVisible(false);
                }
                if(menu.findItem(R.id.booking_action_refresh)!=null){
                    menu.findItem(R.id.booking_action_refresh).setVisible(false);
                }
                if(menu.findItem(R.id.search_booking_action)!=null){
                    menu.findItem(R.id.search_booking_action).setVisible(false);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows a date picker opened on today and writes the pick into the given field. Picking a from
     * date also sets the to date to the next day. Picking a to date is accepted only if it falls
     * after the from date, otherwise the to date is cleared. fd and td change here but diffDays
     * does not; dateCal recomputes it when needed.
     */
    public void openDatePicker(final TextView textView) {
        try {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // DatePicker months are 0-based, so 1 is added to get the calendar month for
                    // the MM/dd/yyyy text.
                    int mon = monthOfYear + 1;
                    Log.d("Date", "DATE SELECTED " + dayOfMonth + "-" + mon + "-" + year);

                    Calendar c = Calendar.getInstance();
                    c.set(year, monthOfYear, dayOfMonth);
                    String date1 = mon + "/" + dayOfMonth + "/" + year;
                    // The next day is built by adding 1 to the day number. SimpleDateFormat parses
                    // leniently by default, so day 32 of a 31-day month rolls into the 1st of the
                    // next month, and the format call below pads both parts to two digits.
                    String date2 = mon + "/" + (dayOfMonth + 1) + "/" + year;
                    SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");

                    if (textView.equals(mFDate)) {

                        try {
                            fd = formatter.parse(mon + "/" + dayOfMonth + "/" + year);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
                        try {
                            Date date1Format = sdf.parse(date1);
                            Date date2Format = sdf.parse(date2);
                            String newDate1 = sdf.format(date1Format);
                            String newDate2 = sdf.format(date2Format);

                            textView.setText(newDate1);
                            mTDate.setText(newDate2);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    } else if (textView.equals(mTDate)) {
                        try {
                            td = formatter.parse(mon + "/" + dayOfMonth + "/" + year);
                            // fd is re-read from the from field so the comparison uses the date
                            // shown there, not an older pick.
                            fd = formatter.parse(mFDate.getText().toString());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // Equal dates are rejected too, so an accepted stay is at least one night.
                        // The cleared to date then makes validateBook stop at its date check.
                        if ((fd.compareTo(td) >= 0)) {
                            Toast.makeText(getActivity(), "Check out date should not be before to Check in date", Toast.LENGTH_LONG).show();
                            textView.setText("");
                            textView.requestFocus();
                        } else {
                            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
                            try {
                                Date date1Format = sdf.parse(date1);
                                String newDate1 = sdf.format(date1Format);
                                textView.setText(newDate1);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }, year, month, day);
            datePickerDialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        }

    /**
     * Shows a 12-hour time picker opened on the current time and writes the pick into the check-in
     * or check-out field as hh:mm with AM or PM.
     */
    public void openTimePicker(final TextView textView) {
        try {
            final Calendar c = Calendar.getInstance();
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);
            TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    if (textView.equals(mCheckintime)) {
                        boolean isPM = (hourOfDay >= 12);
                        // Hour 0 shows as 12 AM, hour 12 as 12 PM, and other hours use hourOfDay %
                        // 12. For example, 15:05 becomes 03:05 PM and 00:30 becomes 12:30 AM.
                        mCheckintime.setText(String.format("%02d:%02d %s ", (hourOfDay == 12 || hourOfDay == 0) ? 12 : hourOfDay % 12, minute, isPM ? "PM" : "AM"));
                    } else if (textView.equals(mCheckouttime)) {
                        boolean isPM = (hourOfDay >= 12);
                        mCheckouttime.setText(String.format("%02d:%02d %s", (hourOfDay == 12 || hourOfDay == 0) ? 12 : hourOfDay % 12, minute, isPM ? "PM" : "AM"));
                    }
                }
            }, hour, minute, false);
            timePickerDialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        }

    /**
     * Parses both date fields as MM/dd/yyyy and stores the number of whole 24-hour spans between
     * them in diffDays. A field that does not parse keeps the previous fd or td, and if either is
     * still null the error is printed and diffDays keeps its old value.
     */
    public void dateCal() {
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
        try {
            fd = formatter.parse(mFDate.getText().toString());
            td = formatter.parse(mTDate.getText().toString());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            // Example: day 10 and day 13 of the same month are 3 * 86,400,000 ms apart, so
            // diffDays is 3; a to date before the from date gives a negative count.
            diffDays = ((td.getTime() - fd.getTime()) / (1000 * 60 * 60 * 24));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
     /**
      * Returns the current local time as a 14-digit yyyyMMddHHmmss string and also keeps it in
      * random and generatedBookingNumber. Two calls within the same second return the same value.
      */
     public String randomByDate () {
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
        random = new Date();
        generatedBookingNumber = df.format(random);
        String finalString = "" + generatedBookingNumber;
        return finalString;
    }
}
