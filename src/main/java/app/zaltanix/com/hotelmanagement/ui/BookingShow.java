/*
 * Shows one booking for confirmation. The calling screen passes a Bookings1, a BookingRef, the
 * selected Rooms, a traveller id, an agent id, an existing booking id and an optional notification
 * flag as extras. On open it loads the traveller and their latest document, fills read-only fields
 * and lists the rooms through RoomAdapter. The two action buttons post one booking per room, built
 * from the screen and the room rows, and one BookingRef. When every post succeeds, any existing
 * booking is deleted, each room's status is updated, and intent() then sends a push notification
 * or opens payment or the dashboard. Fields such as bookingId, bookingNumber, existingBookId and
 * the three counters carry state between these asynchronous callbacks.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.Util.ThreadExecuter;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.BookingRefApi;
import app.zaltanix.com.hotelmanagement.WebApi.FireBaseApi;
import app.zaltanix.com.hotelmanagement.WebApi.IBookings;
import app.zaltanix.com.hotelmanagement.WebApi.RoomApi;
import app.zaltanix.com.hotelmanagement.WebApi.TravellerApi;
import app.zaltanix.com.hotelmanagement.model.BookingRef;
import app.zaltanix.com.hotelmanagement.model.Bookings1;
import app.zaltanix.com.hotelmanagement.model.FireBaseModel;
import app.zaltanix.com.hotelmanagement.model.Rooms;
import app.zaltanix.com.hotelmanagement.model.Traveller;
import app.zaltanix.com.hotelmanagement.model.TravellerDocuments;
import app.zaltanix.com.hotelmanagement.ui.mainscreens.DashBoardForHotelScreen;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every network step here is started inside a ThreadExecuter task and finished in a Retrofit
 * callback. Steps that must follow one another are chained by calling the next step from the
 * previous step's success branch, and shared counters are compared with selectedRooms.size().
 */
public class BookingShow extends AppCompatActivity {
    private TextView first_name_traveler,middle_name_traveler,last_name_traveler,phone_traveler,email_traveler,pin_code;
    private RadioButton male,female,transgender;
    private TextView adults,child,document_id_traveler,permanent_address_traveler;
    private TextView dob_traveler,book_from_date,book_to_date;
    private TextView check_out_time;
    /**
     * Null until the traveller lookup succeeds. getTravelersDetailsAndBook dereferences it, so a
     * button press before then throws, and the click handler's catch only prints the exception.
     */
    private Traveller bookingTraveller;
    private Button delay,booked,edit;
    /**
     * Written by randomByDate with the moment the last booking number was generated.
     */
    private Date random;
    private TextView checkin_time;
    /**
     * Comes from the ROOM_LIST extra. It is both the adapter's data and the list the booking and
     * room-update loops walk by index, so row i of booking_list must belong to room i.
     */
    private ArrayList<Rooms> selectedRooms;
    private RoomAdapter adapter;
    private ProgressDialog progressDialog;
    private TextView mComissionInPercentage,total_amount,
    mComissionInAmount,
    mBookingSourceText,
    mBookingSourceTypeText,
    mNetAmountToHotelier;
    private TextView mRatePlan;
    private TextView mBookingCompanyName;
    private ScrollView mBookingDetailsScrollView;
    /**
     * Starts as the Bookings extra. delayRoomBooking replaces it with a new instance, while
     * updateRoomBooking edits the extra's object in place. The result is later handed to the
     * payment screen.
     */
    private Bookings1 bookings;
    /**
     * Read only once, to show the total amount; the reference that gets posted is a new object.
     */
    private BookingRef bookingRef;
    private RecyclerView booking_list;
    /**
     * Overwritten by each successful booking post, so after several rooms it holds the id from
     * whichever response arrived last. intent() and the notification senders read it.
     */
    private int bookingId;
    /**
     * Set the same way as bookingId: the last successful response wins.
     */
    private String bookingNumber;
    /**
     * Zero means no agent is involved. intent() uses it to pick between traveller and agent
     * routes, and the booking loops only set an agent id when it is nonzero.
     */
    public int agentId;
    /**
     * Only used to start the traveller lookup in onCreate.
     */
    int requestedTravellerId;
    /**
     * Only tested for null in intent(): any non-null value takes the notification route.
     */
    String notification;
    /**
     * Filled from the traveller response. Zero blocks both booking actions in
     * getTravelersDetailsAndBook, so nothing can be booked until the lookup has succeeded.
     */
    public int travellerIid;
    String randomNumber;
    /**
     * Captured in onCreate before any booking method can change bookings. When an existing booking
     * is replaced, updateRoomBooking copies them back so the booking keeps its original date, time
     * and number.
     */
    String originalBookingDate,originalBookingTime,originalBookingNumber;
    /**
     * Holds the row being read in the current loop iteration; both booking loops overwrite it for
     * each index.
     */
    RoomAdapter.ViewHolder currentRoomHolder;
    /**
     * Nonzero means an earlier booking with this id is to be deleted after the new posts succeed.
     * deleteBooking sets it to 0 once the delete returns a body.
     */
    int existingBookId;
    /**
     * Counts 200 responses with a body in bookedRoom; intent() runs when it reaches the number of
     * selected rooms.
     */
    int updatedRoomCount=0;
    /**
     * Counts successful booking posts. Both booking methods reset it to 0 before posting, so a
     * previous attempt's responses do not count toward the current one.
     */
    int postedBookingCount=0;
    /**
     * delayRoom resets it to 0 and counts successful Delay updates toward the same room-count
     * threshold.
     */
    int delayedRoomCount=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_show);
        try{
            // The screen only displays values, so the soft keyboard is kept hidden when it opens.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            // Enables the up arrow; its press is handled as android.R.id.home in
            // onOptionsItemSelected.
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setTitle("Booking Confirm");

            Intent intent = getIntent();
            // The traveller id arrives as the int extra "Phone" and defaults to 0. It is the key
            // for the traveller lookup below.
            requestedTravellerId = intent.getIntExtra("Phone",0);
            notification = intent.getStringExtra("Notification");
            // Defaults to 0, which the booking methods treat as a new booking with no earlier one
            // to delete.
            existingBookId = intent.getIntExtra("BookId",0);
            agentId = intent.getIntExtra("AgentId",0);
            // The casts give null when an extra is missing. A null bookings makes the first getter
            // call below throw, and the outer catch then leaves the remaining views and listeners
            // unset.
            bookings  = (Bookings1) intent.getSerializableExtra("Bookings");
            bookingRef = (BookingRef)intent.getSerializableExtra("BookingsRef");
            selectedRooms = (ArrayList<Rooms> ) intent.getSerializableExtra("ROOM_LIST");
            // Started before the views are looked up. Retrofit on Android delivers callbacks on
            // the main thread after this method returns, so the fields are assigned by the time
            // the response fills them.
            getTravellerById(requestedTravellerId);

            mBookingDetailsScrollView = findViewById(R.id.user_show_details);
            // Resets the details scroll to the top when the screen opens.
            mBookingDetailsScrollView.scrollTo(0,0);
            book_from_date = findViewById(R.id.show_from_date);
            book_to_date = findViewById(R.id.show_to_date);
            first_name_traveler = findViewById(R.id.first_name_traveler_show);
            middle_name_traveler = findViewById(R.id.middle_name_traveler_show);
            // Middle and last names are hidden; getTravelersDetailsAndBook also blanks them on the
            // traveller object.
            middle_name_traveler.setVisibility(View.GONE);
            last_name_traveler = findViewById(R.id.last_name_traveler_show);
            last_name_traveler.setVisibility(View.GONE);
            phone_traveler = findViewById(R.id.phone_traveler_show);
            pin_code = findViewById(R.id.pin_code_show);
            mRatePlan = findViewById(R.id.booking_rate_plan);
            male = findViewById(R.id.male_show);
            female = findViewById(R.id.female_show);
            transgender = findViewById(R.id.transgender_show);
            document_id_traveler = findViewById(R.id.document_id_traveler_show);
            permanent_address_traveler = findViewById(R.id.permanent_address_traveler_show);
            dob_traveler = findViewById(R.id.dob_traveler_show);
            email_traveler = findViewById(R.id.email_traveler_show);
            adults = findViewById(R.id.adults_show);
            child = findViewById(R.id.child_show);
            checkin_time = findViewById(R.id.checkin_time_show);
            check_out_time = findViewById(R.id.check_out_time_show);
            mComissionInAmount = findViewById(R.id.booking_comission_in_rupees_show);
            mComissionInPercentage = findViewById(R.id.booking_comission_in_percentage_show);
            mBookingSourceTypeText = findViewById(R.id.booking_source_title_show);
            mBookingSourceText = findViewById(
                    R.id.booking_source_name_show);
            mNetAmountToHotelier = findViewById(R.id.net_amount_to_hotelier_show);
            booking_list = findViewById(R.id.booking_list_show);
            total_amount = findViewById(R.id.total_amount_show);
            mBookingCompanyName = findViewById(R.id.booking_show_company_name);
            delay = findViewById(R.id.pre_delay_show);
            booked = findViewById(R.id.pre_check_in_show);
            edit = findViewById(R.id.pre_edit);



            // Saved before either booking method can overwrite bookings, so a replacement booking
            // can reuse them.
            originalBookingDate = bookings.getBookingDate();
            originalBookingTime = bookings.getBookingTime();
            originalBookingNumber = bookings.getBookingNumber();
            book_from_date.setText(bookings.getCheckInDate());
            book_to_date.setText(bookings.getCheckOutDate());
            // Concatenating with "" turns the int into text. Both booking methods parse these
            // fields back with Integer.parseInt, so they must stay whole numbers.
            adults.setText(""+bookings.getNoOfAdults());
            child.setText(""+bookings.getNoOfChild());
            checkin_time.setText(bookings.getCheckInTime());
            check_out_time.setText(bookings.getCheckOutTime());
            // Parsed back with Integer.parseInt when booking. Text such as "150" works, but
            // "150.5" throws NumberFormatException, and that exception reaches the click handler's
            // catch before any post is made.
            mComissionInAmount.setText(""+bookings.getCommissionAmount());
            mComissionInPercentage.setText(""+bookings.getCommissionPercentage());
            mBookingSourceTypeText.setText(bookings.getBookingSourceType());
            mBookingSourceText.setText(bookings.getBookingSource());
            // The booking methods parse this with Double.parseDouble and cast it to int for the
            // reference, so "4250.75" is posted as 4250.
            total_amount.setText(""+bookingRef.getTotalAmount());
            mNetAmountToHotelier.setText(bookings.getNetAmount());
            mRatePlan.setText(bookings.getBookingPlan());
            mBookingCompanyName.setText(bookings.getCompany());
            // The delay button leads to delayRoomBooking, and the booked button below leads to
            // updateRoomBooking. Both go through getTravelersDetailsAndBook, which picks the path
            // by comparing the button it is handed.
            delay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        // Passes the button itself so the shared method can tell by identity which
                        // action was requested.
                        getTravelersDetailsAndBook(delay);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            });

            booked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        getTravelersDetailsAndBook(booked);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
            // Closes this screen and returns to the one that opened it, leaving the booking
            // unchanged.
            edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                     BookingShow.this.finish();
                }
            });
            // Binds the passed room list; the booking loops later read prices back from these
            // rows.
            adapter = new RoomAdapter(selectedRooms);
            booking_list.setAdapter(adapter);
        }catch (Exception e){
            e.printStackTrace();
        }



    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int menuItem = item.getItemId();
        // Only the action bar home item is handled. It closes the screen, and the call still falls
        // through to the superclass.
        switch (menuItem){
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a new booking with status "Delay" from the displayed values and posts one copy per
     * room on a background task. It then posts a BookingRef under the same generated number.
     * bookRef is called straight after the task is scheduled, not after the posts complete.
     */
    private void delayRoomBooking(final int travellerId) {
        // The first response, success or failure, dismisses this dialog, even if other rooms are
        // still being posted.
        progressDialog = new ProgressDialog(BookingShow.this);
        progressDialog.setTitle("please wait..");
        progressDialog.setCancelable(false);
        progressDialog.show();
        // A fresh object replaces the one from the extras, so any Bookings1 field not set below
        // keeps its default rather than the original value.
        bookings = new Bookings1();
        postedBookingCount=0;
        // Gives twelve digits, from two-digit year down to seconds. Two presses within the same
        // second therefore get the same number.
        final String generatedNumber = randomByDate();
        bookings.setBookingNumber(generatedNumber);
        bookings.setTravellerId(travellerId);
        bookings.setProfileId(PreferenceHandler.getInstance(
                this).getUserId());
        bookings.setCheckInDate(book_from_date.getText().toString());
        bookings.setBookingSourceType(
                mBookingSourceTypeText.getText().toString());
        bookings.setBookingSource(mBookingSourceText.getText()
                .toString());
        bookings.setOptCheckInDate(
                book_from_date.getText().toString());
        bookings.setCheckOutDate(
                book_to_date.getText().toString());
        bookings.setOptCheckOutDate(
                book_to_date.getText().toString());
        bookings.setCheckOutTime(check_out_time.getText().toString());
        bookings.setCheckInTime(checkin_time.getText().toString());
        // A non-integer commission throws here, before the background task starts, so no booking
        // or reference is posted for that press.
        bookings.setCommissionAmount(
                Integer.parseInt(mComissionInAmount.getText()
                        .toString()));
        bookings.setBookingPlan(mRatePlan.getText()
                .toString());
        bookings.setHotelId(PreferenceHandler.getInstance(
                this).getHotelID());
        bookings.setNoOfAdults(Integer.parseInt(adults.getText()
                .toString()));
        bookings.setNoOfChild(Integer.parseInt(child.getText()
                .toString()));
        // One booking is posted per room.
        bookings.setNoOfRooms(1);
        bookings.setProfileId(PreferenceHandler.getInstance(
                this).getUserId());
        bookings.setBookingStatus("Delay");
        // java.sql.Date extends java.util.Date, so SimpleDateFormat can format it like any other
        // Date.
        long millisecink = System.currentTimeMillis();
        java.sql.Date currentDate = new java.sql.Date(millisecink);
        SimpleDateFormat dateFormat= new SimpleDateFormat(
                "MM/dd/yyyy");
        String strDate= dateFormat.format(currentDate);
        bookings.setBookingDate(strDate);

        Date date = new Date();
        // Twelve-hour clock with an AM/PM marker, for example "02:30 PM".
        SimpleDateFormat fTime = new SimpleDateFormat("hh:mm a");
        String strtime = fTime.format(date);
        bookings.setBookingTime(strtime);

        // The per-room loop runs off the caller's thread. Each iteration updates the same bookings
        // object and enqueues its own post.
        new ThreadExecuter().execute(new Runnable() {
            @Override
            public void run() {
                try{
                    String token = Util.getToken(BookingShow.this);

                    IBookings iBookings = Util.getClient().create(
                            IBookings.class);
                    for(int i =0 ;i < selectedRooms.size();i++){
                        bookings.setRoomId(selectedRooms.get(i).getRoomId());
                        // Precondition: each room's row must currently have a bound view holder. A
                        // null holder makes the next line throw, and the outer catch then ends the
                        // loop, so rooms from that index on are not posted.
                        currentRoomHolder = (RoomAdapter.ViewHolder) booking_list.findViewHolderForAdapterPosition(i);
                        bookings.setRoomCategory(currentRoomHolder.room_type.getText().toString());
                        String itemDeclaredRateStr = currentRoomHolder.display_rate.getText().toString();
                        int itemDeclaredRate = Integer.parseInt(itemDeclaredRateStr);
                        bookings.setDeclaredRate(
                                itemDeclaredRate);
                        String itemSellRate = currentRoomHolder.sell_amount.getText().toString();
                        bookings.setSellRate(Integer.parseInt(
                                itemSellRate));
                        String itemExtraChargeStr =
                                currentRoomHolder.extra_charges.getText().toString();
                        int itemExtraCharge = Integer.parseInt(itemExtraChargeStr);
                        bookings.setExtraCharges(
                                itemExtraCharge);
                        String itemGstPercent = currentRoomHolder.mGstPercentage.getText().toString();
                        // The row shows GST as the number followed by "%", so "18%" splits to "18"
                        // and is stored as 18.
                        int gst = Integer.parseInt(itemGstPercent.split("%", 2)[0]);
                        bookings.setGst(gst);
                        String itemGstValueStr = currentRoomHolder.mGstValue.getText().toString();
                        int itemGstValue = Integer.parseInt(itemGstValueStr);
                        bookings.setGstAmount(itemGstValue);

                        // Discount amount is the declared rate minus the sell rate; for a display
                        // rate of 2000 and a sell rate of 1800 it is 200. Both must be integer
                        // text here.
                        int discountAmtInt = Integer.parseInt(currentRoomHolder.display_rate.getText().toString())-
                                Integer.parseInt(currentRoomHolder.sell_amount.getText().toString());
                        bookings.setDiscountAmount(discountAmtInt);
                        String itemDiscountStr =
                                currentRoomHolder.discount.getText().toString();
                        // The adapter writes the discount without "%", so the split returns the
                        // whole text. The value is parsed as a double and truncated, so "12.5"
                        // becomes 12.
                        String[] discountValue = itemDiscountStr.split("%");
                        double discountDouble = Double.parseDouble(discountValue[0]);
                        int itemDiscount = (int) discountDouble;
                        bookings.setDiscount(itemDiscount);
                        // Since bookings is a fresh object in this path, a zero agentId leaves the
                        // agent id at its default.
                        if(agentId!=0){
                            bookings.setTravellerAgentId(agentId);
                        }

                        String itemTotalRentStr =
                                currentRoomHolder.mTotalRoomRent.getText().toString();
                        // The row total is rounded rather than truncated, so "2124.6" becomes
                        // 2125. The balance is set equal to the total because nothing has been
                        // paid yet.
                        double itemTotalRentDouble = Double.parseDouble(itemTotalRentStr);
                        int itemTotalRentInt = (int) Math.round(itemTotalRentDouble);
                        bookings.setTotalAmount(itemTotalRentInt);
                        bookings.setBalanceAmount(itemTotalRentInt);
                        Call<Bookings1> callBooks = iBookings.postBooking(token,
                                bookings);
                        callBooks.enqueue(new Callback<Bookings1>() {
                            @Override
                            public void onResponse(Call<Bookings1> call,
                                                   Response<Bookings1> response) {
                                try{
                                    int statusCode = response.code();
                                    // 200, 201, 203 and 204 count as success; any other code, 202
                                    // included, goes to the failure toast.
                                    if (statusCode == 200 || statusCode == 201 ||
                                            statusCode == 203 ||
                                            statusCode == 204) {
                                        if (progressDialog != null)
                                            progressDialog.dismiss();
                                        Bookings1 bookings = response.body();
                                        // With an empty body, including a 204 response, the post
                                        // is not counted, so the room-count threshold is not
                                        // reached and the delete or room update does not start.
                                        if (bookings == null)
                                            return;
                                        // Each response overwrites these, so with several rooms
                                        // the last response to arrive supplies the values that
                                        // intent() sends on.
                                        bookingId=bookings.getBookingId();
                                        bookingNumber=bookings.getBookingNumber();
                                        postedBookingCount++;
                                        // The delete or room update runs once, after every
                                        // room's post has succeeded.
                                        if(postedBookingCount == selectedRooms.size()){
                                            if(existingBookId!=0){
                                                deleteBooking("delay");
                                            }else{
                                                delayRoom();
                                            }
                                        }
                                        // Shown once for each room whose post succeeds.
                                        Toast.makeText(BookingShow.this,
                                                "Booking done successfully",
                                                Toast.LENGTH_SHORT).show();
                                    }else {
                                        if (progressDialog != null)
                                            progressDialog.dismiss();
                                        Toast.makeText(BookingShow.this,
                                                " failed due to : " + response
                                                .message(),
                                                Toast.LENGTH_SHORT).show();

                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(Call<Bookings1> call,
                                                  Throwable t) {
                                // A failed call dismisses the dialog and is not counted, so the
                                // follow-up steps never start for this attempt.
                                if (progressDialog != null)
                                    progressDialog.dismiss();
                                Log.e("TAG", t.toString());
                            }
                        });
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        // The local variable has its class's name, so from here on BookingRef refers to the
        // variable, not the type.
        BookingRef BookingRef = new BookingRef();
        BookingRef.setBookingNumber(generatedNumber);
        String total_amt_str = total_amount.getText().toString();
        // The displayed total is parsed as a double and truncated toward zero for the reference.
        BookingRef.setTotalAmount((int) Double.parseDouble(
                total_amt_str));
        BookingRef.setServiceAmount(0);
        bookRef(BookingRef);
    }



    /**
     * Books the selected rooms as "Active", reusing the bookings object from the extras so fields
     * not set here keep their passed values. Like delayRoomBooking, it posts once per room and
     * then posts a reference.
     */
    private void updateRoomBooking(int travellerId) {
        // Replaces whatever dialog getTravellerById may have left in the field.
        this.progressDialog = new ProgressDialog(BookingShow.this);
        this.progressDialog.setTitle("please wait..");
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
        postedBookingCount=0;
        // Every field below overwrites the passed booking, so a replacement carries the screen's
        // current values.
        bookings.setTravellerId(travellerId);
        bookings.setProfileId(PreferenceHandler.getInstance(
                BookingShow.this).getUserId());
        bookings.setCheckInDate(
                book_from_date.getText().toString());
        bookings.setBookingSourceType(mBookingSourceTypeText
                .getText()
                .toString());
        bookings.setBookingSource(
                mBookingSourceText.getText().toString());
        bookings.setOptCheckInDate(
                book_from_date.getText().toString());
        bookings.setCheckOutDate(
                book_to_date.getText().toString());
        bookings.setOptCheckOutDate(
                book_to_date.getText().toString());
        bookings.setCheckOutTime(check_out_time.getText().toString());
        bookings.setCheckInTime(checkin_time.getText().toString());
        bookings.setCommissionAmount(
                Integer.parseInt(mComissionInAmount.getText()
                        .toString()));
        bookings.setBookingPlan(
                mRatePlan.getText()
                        .toString());
        bookings.setProfileId(PreferenceHandler.getInstance(
                this).getUserId());
        bookings.setHotelId(PreferenceHandler.getInstance(
                this).getHotelID());
        bookings.setNoOfAdults(Integer.parseInt(adults.getText()
                .toString()));
        bookings.setNoOfChild(Integer.parseInt(child.getText()
                .toString()));
        bookings.setBookingStatus("Active");
        long millisecink = System.currentTimeMillis();
        java.sql.Date currentDate = new java.sql.Date(millisecink);
        SimpleDateFormat dateFormat= new SimpleDateFormat(
                "MM/dd/yyyy");
        String currentDateForFireBase= dateFormat.format(currentDate);
        Date date = new Date();
        SimpleDateFormat fTime = new SimpleDateFormat("hh:mm a");
        String  currentTimeForFireBase= fTime.format(date);
        // Generated on every call but only used when no existing booking is being replaced.
        final String generatedNumber = randomByDate();
        // A replacement keeps the original booking date, time and number captured in onCreate. A
        // new booking takes the current date, the current time and the generated number.
        if(existingBookId!=0){
            bookings.setBookingDate(originalBookingDate);
            bookings.setBookingTime(originalBookingTime);
            bookings.setBookingNumber(originalBookingNumber);
        }else{
            bookings.setBookingDate(currentDateForFireBase);
            bookings.setBookingTime(currentTimeForFireBase);
            bookings.setBookingNumber(generatedNumber);
        }


        new ThreadExecuter().execute(new Runnable() {
            @Override
            public void run() {
                try{
                    String token = Util.getToken(BookingShow.this);

                    IBookings iBookings = Util.getClient().create(
                            IBookings.class);
                    for(int i =0 ;i < selectedRooms.size();i++){
                        bookings.setRoomId(selectedRooms.get(i).getRoomId());
                        // Same precondition as in delayRoomBooking: a row with no bound holder
                        // throws, and the outer catch stops the loop at that index.
                        currentRoomHolder = (RoomAdapter.ViewHolder) booking_list.findViewHolderForAdapterPosition(i);
                        bookings.setRoomCategory(currentRoomHolder.room_type.getText().toString());
                        String gstValueStr = currentRoomHolder.mGstValue.getText().toString();
                        int gstValueInt = Integer.parseInt(gstValueStr);
                        bookings.setGstAmount(gstValueInt);
                        String gstPercenteStr = currentRoomHolder.mGstPercentage.getText().toString();
                        String[] gstParts = gstPercenteStr.split("%", 2);
                        int gstPercent = Integer.parseInt(gstParts[0]);
                        bookings.setGst(gstPercent);
                        if(agentId!=0){
                            bookings.setTravellerAgentId(agentId);
                        }

                        // Here the display rate is parsed as a double, the sell rate is truncated
                        // to int, and the difference is truncated again. For "2000.9" and "1800.5"
                        // this gives 2000.9 − 1800 = 200.9, stored as 200.
                        int itemDiscountAmount = (int) (Double.parseDouble(currentRoomHolder.display_rate.getText().toString())-
                                (int) Double.parseDouble(currentRoomHolder.sell_amount.getText().toString()));
                        bookings.setDiscountAmount(itemDiscountAmount);

                        String itemDisplayRateStr =
                                currentRoomHolder.display_rate.getText().toString();
                        double itemDisplayRateDouble = Double.parseDouble(itemDisplayRateStr);
                        // In this path the declared, sell and extra charges accept decimal text
                        // and are truncated to int, unlike the Integer.parseInt calls in
                        // delayRoomBooking.
                        bookings.setDeclaredRate((int) itemDisplayRateDouble);
                        String itemSellRate =
                                currentRoomHolder.sell_amount.getText().toString();
                        double itemSellRateDouble = Double.parseDouble(itemSellRate);
                        bookings.setSellRate((int) itemSellRateDouble);

                        String itemExtraChargeStr =
                                currentRoomHolder.extra_charges.getText().toString();
                        double itemExtraChargeDouble = Double.parseDouble(itemExtraChargeStr);
                        bookings.setExtraCharges((int) itemExtraChargeDouble);
                        // Hourly charges are only copied in this path; delayRoomBooking does not
                        // set them.
                        String itemHourCharge = currentRoomHolder.mHrCharge.getText().toString();
                        bookings.setHourlyCharges((int) Double.parseDouble(itemHourCharge));
                        String itemDiscountedAmountStr =
                                currentRoomHolder.discount.getText().toString();
                        String[] discountValue = itemDiscountedAmountStr.split("%");
                        double discountAmtDouble = Double.parseDouble(discountValue[0]);
                        int itemDynamicDiscountAmountInt = (int) discountAmtDouble;
                        bookings.setDiscount(itemDynamicDiscountAmountInt);
                        String itemTotalRentStr =
                                currentRoomHolder.mTotalRoomRent.getText().toString();
                        double totalRentDouble = Double.parseDouble(itemTotalRentStr);
                        // Rounded to the nearest whole amount. The balance starts equal to the
                        // total, as in the delay path.
                        int totalRentInt = (int) Math.round(totalRentDouble);
                        bookings.setTotalAmount(totalRentInt);
                        bookings.setBalanceAmount(totalRentInt);
                        Call<Bookings1> callBooks = iBookings.postBooking(token,
                                bookings);
                        callBooks.enqueue(new Callback<Bookings1>() {
                            @Override
                            public void onResponse(Call<Bookings1> call,
                                                   Response<Bookings1> response) {
                                try {
                                    int statusCode = response.code();
                                    if (statusCode == 200 ||
                                            statusCode == 201 ||
                                            statusCode == 203 ||
                                            statusCode == 204) {

                                        Bookings1 bookRoom = response.body();
                                        // An empty body skips the count, so the delete or Booked
                                        // update waits for a threshold that will not be reached.
                                        if (bookRoom == null)
                                            return;
                                        bookingId = bookRoom.getBookingId();
                                        bookingNumber=bookRoom.getBookingNumber();
                                        postedBookingCount++;
                                        // "Active" routes the post-delete step to marking rooms
                                        // Booked. It runs once, after every room's post has
                                        // succeeded.
                                        if(postedBookingCount == selectedRooms.size()){
                                            if(existingBookId!=0){
                                                deleteBooking("Active");
                                            }else{
                                                bookedRoom();
                                            }
                                        }
                                        Toast.makeText(BookingShow.this,"Booking done successfully",
                                                Toast.LENGTH_SHORT).show();

                                    }else{
                                        Toast.makeText(BookingShow.this," failed due to : " +
                                                response.message(),Toast.LENGTH_SHORT).show();
                                    }
                                }catch (Exception e){}
                            }

                            @Override
                            public void onFailure(Call<Bookings1> call,
                                                  Throwable t) {
                                Log.e("TAG", t.toString());
                            }
                        });
                    }
                    // enqueue returns without waiting, so the dialog closes once every room has
                    // been queued, before the responses arrive.
                    if (progressDialog != null)
                        progressDialog.dismiss();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        // The reference carries the same number as the booking, so a replaced booking keeps its
        // original number here too.
        BookingRef BookingRef = new BookingRef();
        // Reads the number just set on bookings, so the reference matches the posted booking.
        BookingRef.setBookingNumber(bookings.getBookingNumber());
        String total_amt_str = total_amount.getText().toString();
        BookingRef.setTotalAmount((int) Double.parseDouble(
                total_amt_str));
        BookingRef.setServiceAmount(0);
        bookRef(BookingRef);

    }

    /**
     * Posts the reference record from a background task. Its outcome does not start any later
     * step, and a network failure produces no message or log entry.
     */
    private void bookRef(final BookingRef bookingRefData) {
      new ThreadExecuter().execute(new Runnable() {
          @Override
          public void run() {
              String token = Util.getToken(BookingShow.this);
              BookingRefApi bookingRefAPi = Util.getClient().create(
                      BookingRefApi.class);
              Call<BookingRef> bookingRefCall = bookingRefAPi.postBookingRef(token,
                      bookingRefData);
              bookingRefCall.enqueue(new Callback<BookingRef>() {
                  @Override
                  public void onResponse(Call<BookingRef> call,
                                         Response<BookingRef> response) {
                      try{
                          final int statusCode = response.code();
                          if (statusCode == 200) {
                              BookingRef bookRef = response.body();
                          }
                      }catch (Exception e){
                          e.printStackTrace();
                      }

                  }
                  @Override
                  public void onFailure(Call<BookingRef> call, Throwable t) {
                  }
              });
          }
      });

    }

    /**
     * Deletes the booking held in existingBookId, then updates the room statuses. An sts of
     * "delay", in any letter case, leads to delayRoom; any other value, such as "Active", leads to
     * bookedRoom.
     */
    private void deleteBooking(String sts) {
        // Captured in a final local so the callback can read the status after this method returns.
        final String sts1=sts;
        new ThreadExecuter().execute(new Runnable() {
            @Override
            public void run() {
                String token = Util.getToken(BookingShow.this);
                IBookings iBookings = Util.getClient().create(
                        IBookings.class);
                Call<Bookings1> call = iBookings.deleteBooking(token,existingBookId);
                call.enqueue(new Callback<Bookings1>() {
                    @Override
                    public void onResponse(Call<Bookings1> call,
                                           final Response<Bookings1> response) {
                        try {
                            int statusCode = response.code();
                            if (statusCode == 200 || statusCode == 201 ||
                                    statusCode == 203 ||
                                    statusCode == 204){
                                // A success code with an empty body, such as 204, ends here:
                                // neither the id reset nor a room update happens.
                                Bookings1 bookings = response.body();
                                if(bookings!=null){
                                    // Cleared so the next booking attempt from this screen is
                                    // treated as new and does not try to delete the same id again.
                                    existingBookId=0;
                                    if(sts1.equalsIgnoreCase("delay")){
                                        delayRoom();
                                    }else{
                                        bookedRoom();
                                    }
                                }
                            }else {
                                // A failed delete still moves on to the room update, and the toast
                                // reports the server message.
                                if(sts1.equalsIgnoreCase("delay")){
                                    delayRoom();
                                }else{
                                    bookedRoom();
                                }
                                Toast.makeText(BookingShow.this, " failed due to : " +
                                        response.message(), Toast.LENGTH_SHORT).show();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                    @Override
                    public void onFailure(Call<Bookings1> call, Throwable t) {
                        // A network failure only logs, so the room statuses are not updated and
                        // intent() is not reached.
                        Log.e("TAG", t.toString());
                    }
                });
            }
        });
    }

    /**
     * Loads the traveller with the given id and fills the read-only traveller fields. It
     * then chains the document lookup.
     */
    private void getTravellerById(int value) {
        // Shares the progressDialog field with the booking methods. The response or failure
        // handler below dismisses it.
        progressDialog = new ProgressDialog(BookingShow.this);
        progressDialog.setTitle("please wait..");
        progressDialog.setCancelable(false);
        progressDialog.show();
        new ThreadExecuter().execute(new Runnable() {
            @Override
            public void run() {
                String token = Util.getToken(BookingShow.this);
                TravellerApi travellerAPi = Util.getClient().create(
                        TravellerApi.class);

                Call<Traveller> call = travellerAPi.getTravellerDetails(token,
                        value);
                call.enqueue(new Callback<Traveller>() {
                    @Override
                    public void onResponse(Call<Traveller> call,
                                           Response<Traveller> response) {
                        try {
                            int statusCode = response.code();
                            // Same set of success codes as the booking posts. The dialog is
                            // dismissed before the body is checked, so an empty body just leaves
                            // the fields blank.
                            if (statusCode == 200 ||
                                    statusCode == 201 ||
                                    statusCode == 203 ||
                                    statusCode == 204) {
                                if (progressDialog != null)
                                    progressDialog.dismiss();
                                if(response.body()==null){
                                    return;
                                }
                                Traveller traveller = response.body();
                                if (traveller == null)
                                    return;
                                bookingTraveller=traveller;
                                // Setting this unlocks the booking buttons; it must be nonzero for
                                // getTravelersDetailsAndBook to post anything.
                                travellerIid=traveller.getTravellerId();
                                first_name_traveler.setText(
                                        traveller.getFirstName());
                                email_traveler.setText(
                                        traveller.getEmail());
                                phone_traveler.setText(
                                        traveller.getPhoneNumber());
                                permanent_address_traveler.setText(
                                        traveller.getAddress());
                                // Matching is case-sensitive; any other value leaves all three
                                // radio buttons unchecked. A null gender throws here, and the
                                // outer catch skips the date of birth, document lookup and pin
                                // code.
                                if (traveller.getGender().equals(
                                        "Male")) {
                                    male.setChecked(true);
                                } else if (traveller.getGender().equals(
                                        "Female")) {
                                    female.setChecked(true);
                                } else if (traveller.getGender().equals(
                                        "Transgender")) {
                                    transgender.setChecked(true);
                                }
                                // The stored date of birth is parsed and formatted again, so
                                // single-digit parts come back zero-padded. If it does not parse,
                                // the field stays empty and the rest continues.
                                SimpleDateFormat simpleFormat = new SimpleDateFormat(
                                        "MM/dd/yyyy");
                                try {
                                    String dobstring = traveller.getDob();
                                    Date dobDate = simpleFormat.parse(
                                            dobstring);
                                    if (dobDate != null)
                                        dob_traveler.setText(
                                                simpleFormat.format(
                                                        dobDate));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                // Runs only after the traveller id is known, since the document
                                // lookup is keyed by it.
                                getTravelerDoc(travellerIid);
                                pin_code.setText(
                                        traveller.getPinCode());
                            } else {
                                if (progressDialog != null)
                                    progressDialog.dismiss();
                                Toast.makeText(BookingShow.this, " failed due to : " +
                                        response.message(), Toast.LENGTH_SHORT).show();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onFailure(Call<Traveller> call, Throwable t) {
                        if (progressDialog != null)
                            progressDialog.dismiss();
                        Log.e("TAG", t.toString());
                    }
                });
            }
        });




    }

    /**
     * Fetches the traveller's documents and shows the number of the last one in the list. An empty
     * list leaves the field unchanged; a null body throws, and the catch only prints it.
     */
    private void getTravelerDoc(int travellerId) {
        final int travellerIdInt = travellerId;
        new ThreadExecuter().execute(new Runnable() {
            @Override
            public void run() {
                String token = Util.getToken(BookingShow.this);

                IBookings iBookings = Util.getClient().create(
                        IBookings.class);
                Call<ArrayList<TravellerDocuments>> call = iBookings
                        .getTravellerDocument( token, travellerIdInt);
                call.enqueue(new Callback<ArrayList<TravellerDocuments>>() {
                    @Override
                    public void onResponse(Call<ArrayList<TravellerDocuments>> call,
                                           final Response<ArrayList<TravellerDocuments>> response) {
                        try {
                            int statusCode = response.code();
                            if (statusCode == 200 || statusCode == 201 ||
                                    statusCode == 203 ||
                                    statusCode == 204) {

                                ArrayList<TravellerDocuments> allDocs = response.body();
                                TravellerDocuments activeDoc = null;
                                if (allDocs.size() != 0) {
                                    // The last element is taken as the current document, for
                                    // example index 2 of three entries.
                                    int lastIndex = allDocs.size() - 1;
                                    activeDoc = allDocs.get(lastIndex);
                                }
                                if (activeDoc != null)
                                    document_id_traveler.setText(
                                            activeDoc.getDocumentNumber());

                            }else {
                                Toast.makeText(BookingShow.this, " failed due to : " +
                                        response.message(), Toast.LENGTH_SHORT).show();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<TravellerDocuments>> call, Throwable t) {
                        // On a network failure the shared dialog is dismissed in case it is still
                        // showing.
                        if (progressDialog != null)
                            progressDialog.dismiss();
                        Log.e("TAG", t.toString());
                    }
                });
            }
        });

    }

    /**
     * Copies the displayed traveller values into bookingTraveller, then starts the booking path
     * for the button pressed. The parameter shadows the delay field, so this.delay is needed to
     * name the field.
     */
    private void getTravelersDetailsAndBook(final Button delay) {
        final Traveller traveller = bookingTraveller;
        traveller.setFirstName(first_name_traveler.getText()
                .toString());
        traveller.setMiddleName("");
        traveller.setLastName("");
        traveller.setPhoneNumber(phone_traveler.getText()
                .toString());
        traveller.setEmail(email_traveler.getText()
                .toString());
        // Only one gender can be written back; with none checked, the traveller keeps its loaded
        // gender.
        if (male.isChecked())
            traveller.setGender("Male");
        else if (female.isChecked())
            traveller.setGender("Female");
        else if (transgender.isChecked())
            traveller.setGender("Transgender");
        traveller.setDob(dob_traveler.getText()
                .toString());
        traveller.setAddress(
                permanent_address_traveler.getText().toString());
        traveller.setPinCode(pin_code.getText().toString());
        traveller.setUserRoleId(1);
        // Without a loaded traveller id, neither path runs and the press has no visible effect.
        if(travellerIid!=0) {
            // Button does not override equals, so this compares identity: the delay button leads
            // to delayRoomBooking and the booked button to updateRoomBooking.
            if (delay.equals(this.delay)) {
                delayRoomBooking(travellerIid);
            } else if (delay.equals(booked)) {
                updateRoomBooking(travellerIid);
            }
        }

    }
    /**
     * Sets each selected room's status to "Booked" and sends one update per room, each in its own
     * background task. intent() runs once all updates have returned 200 with a body; a non-200 or
     * failed update means it is not reached.
     */
    private void bookedRoom() {
        for (int i = 0; i < selectedRooms.size(); i++) {
            final Rooms room = selectedRooms.get(i);
            // The room object from selectedRooms is changed before it is sent, so the in-memory
            // list reflects the new status even if the update fails.
            room.setStatus("Booked");
            new ThreadExecuter().execute(new Runnable() {
                @Override
                public void run() {
                    String token = Util.getToken(BookingShow.this);

                    RoomApi roomAPi = Util.getClient().create(
                            RoomApi.class);
                    Call<Rooms> call = roomAPi.updateRoom(token,
                            room.getRoomId(), room);
                    call.enqueue(new Callback<Rooms>() {
                        @Override
                        public void onResponse(Call<Rooms> call,
                                               final Response<Rooms> response) {
                            try{
                                int statusCode = response.code();
                                if (statusCode == 200) {
                                    // This local shadows the captured room; only the server's copy
                                    // is checked here.
                                    Rooms room = response.body();
                                    if (room == null)
                                        return;
                                    updatedRoomCount++;
                                    // continue only after every selected room is updated
                                    if (updatedRoomCount == selectedRooms.size()) {
                                        intent();
                                    }
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Call<Rooms> call, Throwable t) {
                        }
                    });
                }
            });
        }
    }
    /**
     * Marks every selected room Delay. As in bookedRoom, the next step runs once after all of them
     * report 200 with a body.
     */
    private void delayRoom() {
        // Cleared so the count starts fresh for this round of updates.
        delayedRoomCount=0;
        for (int i=0;i<selectedRooms.size();i++) {
            final Rooms room = selectedRooms.get(i);
            // Changes the shared list entry itself, as bookedRoom does.
            room.setStatus("Delay");
            new ThreadExecuter().execute(new Runnable() {
                @Override
                public void run() {
                    String token = Util.getToken(BookingShow.this);
                    RoomApi roomAPi = Util.getClient().create(
                            RoomApi.class);
                    Call<Rooms> call = roomAPi.updateRoom(token,
                            room.getRoomId(), room);
                    call.enqueue(new Callback<Rooms>() {
                        @Override
                        public void onResponse(Call<Rooms> call,
                                               final Response<Rooms> response) {

                            try{
                                int statusCode = response.code();
                                if (statusCode == 200) {

                                    Rooms room = response.body();
                                    if (room == null)
                                        return;
                                    delayedRoomCount++;
                                    // continue only after every selected room is updated
                                    if (delayedRoomCount == selectedRooms.size()) {
                                        intent();
                                    }
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Call<Rooms> call, Throwable t) {
                        }
                    });
                }
            });
        }
    }

    /**
     * Decides where to go after the room updates finish. If a notification flag was passed, a push
     * is sent, to the traveller when there is no agent or to the agent otherwise. If not, a single
     * room goes to payment, after an agent push when there is an agent, and several rooms go to
     * the dashboard.
     */
    private void intent(){
        try{
            FireBaseModel fm;
            if(notification!=null){
                fm = new FireBaseModel();
                if(agentId==0) {
                    // The sender and server identifiers are fixed strings chosen by the
                    // traveller-or-agent branch; the agent branches below use their own pair.
                    fm.setSenderId("YOUR_TRAVELLER_APP_SENDER_ID");
                    fm.setServerId("YOUR_TRAVELLER_APP_SERVER_KEY");
                    fm.setTravellerId(travellerIid);
                    fm.setTitle("Room Acceptance");
                    // The message body is the booking id as text, from the last successful booking
                    // response.
                    fm.setMessage(""+bookingId);
                    sendNotification(fm);
                }else{
                    fm.setSenderId("YOUR_AGENT_APP_SENDER_ID");
                    fm.setServerId("YOUR_AGENT_APP_SERVER_KEY");
                    fm.setTravellerAgentProfileId(agentId);
                    fm.setTitle("Room Allocated");
                    fm.setMessage(""+bookingId);
                    sendNotificationAgent(fm);
                }

            }else{
                // Only a one-room booking leads to payment from here; with more rooms the flow
                // returns to the dashboard.
                if(selectedRooms.size()==1){
                    // A booking for no agent goes straight to payment. An agent's booking gets an
                    // agent notification first, and its success handler opens payment.
                    if(agentId==0){
                        Bundle bundlePass = new Bundle();
                        bundlePass.putString("Bookings","Booking");
                        bundlePass.putString("BookingNumber",bookingNumber);
                        bundlePass.putSerializable("TRAVELLER",bookingTraveller);
                        bundlePass.putInt("BookingId",bookingId);
                        bundlePass.putSerializable("BOOKINGS",bookings);
                        // Passes the number of rooms to the payment screen; in this branch it is
                        // 1.
                        bundlePass.putInt("BookPay",selectedRooms.size());
                        Intent paymentIntent = new Intent(getApplicationContext(),PaymentDetail.class);
                        paymentIntent.putExtras(bundlePass);
                        startActivity(paymentIntent);
                        finish();
                    }else{
                        fm = new FireBaseModel();
                        fm.setSenderId("YOUR_AGENT_APP_SENDER_ID");
                        fm.setServerId("YOUR_AGENT_APP_SERVER_KEY");
                        fm.setTravellerAgentProfileId(agentId);
                        fm.setTitle("Room Allocated");
                        fm.setMessage(""+bookingId);
                        sendNotificationAgent(fm);
                    }

                }else{
                    Intent intent = new Intent(
                            getApplicationContext(),
                            DashBoardForHotelScreen.class);
                    // Clearing the task means the back button cannot return to this booking screen
                    // or the screens before it.
                    intent.setFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK |
                                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Builds a twelve-digit number from the current time, two-digit year down to seconds. It also
     * stores the time and the result in fields. Calls within the same second return equal strings.
     */
    public String randomByDate(){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyMMddHHmmss");
        random = new Date();
        randomNumber=simpleDateFormat.format(random);
        return randomNumber;
    }

    /**
     * Posts the push model to the traveller send endpoint. On 200 it opens the dashboard without
     * clearing the task and closes this screen; other codes show the status, and failures only
     * log.
     */
    public  void sendNotification(final FireBaseModel fm) {
        new ThreadExecuter().execute(new Runnable() {
            @Override
            public void run() {
                String token = Util.getToken(BookingShow.this);

                FireBaseApi fireBaseApi = Util.getClient().create(
                        FireBaseApi.class);
                Call<ArrayList<String>> call = fireBaseApi.send(token,fm);
                call.enqueue(new Callback<ArrayList<String>>() {
                    @Override
                    public void onResponse(Call<ArrayList<String>> call,
                                           final Response<ArrayList<String>> response) {
                        try {
                            int statusCode = response.code();
                            if (statusCode == 200) {
                                Toast.makeText(BookingShow.this,"Notification Send Successfully",Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(getApplicationContext(),DashBoardForHotelScreen.class);
                                startActivity(intent);
                                finish();
                            }else {
                                Toast.makeText(BookingShow.this, " failed due to status code:" +
                                        statusCode, Toast.LENGTH_SHORT).show();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<String>> call, Throwable t) {
                        Log.e("TAG", t.toString());
                    }
                });
            }
        });


    }

    /**
     * Posts the push model to the agent send endpoint. On 200 it opens payment with the same
     * bundle that intent() builds for a single room.
     */
    public  void sendNotificationAgent(final FireBaseModel fm) {
        new ThreadExecuter().execute(new Runnable() {
            @Override
            public void run() {
                String token = Util.getToken(BookingShow.this);

                FireBaseApi fireBaseApi = Util.getClient().create(
                        FireBaseApi.class);
                Call<ArrayList<String>> call = fireBaseApi.sendAgent(token,fm);
                call.enqueue(new Callback<ArrayList<String>>() {
                    @Override
                    public void onResponse(Call<ArrayList<String>> call,
                                           final Response<ArrayList<String>> response) {
                        try {
                            int statusCode = response.code();
                            if (statusCode == 200) {
                                Toast.makeText(BookingShow.this,"Notification Send Successfully",Toast.LENGTH_SHORT).show();
                                Bundle bundlePass = new Bundle();
                                bundlePass.putString("Bookings","Booking");
                                bundlePass.putString("BookingNumber",bookingNumber);
                                bundlePass.putSerializable("TRAVELLER",bookingTraveller);
                                bundlePass.putInt("BookingId",bookingId);
                                bundlePass.putSerializable("BOOKINGS",bookings);
                                // When reached from the notification route, this can be more than
                                // 1, because that route does not check the room count.
                                bundlePass.putInt("BookPay",selectedRooms.size());
                                Intent paymentIntent = new Intent(getApplicationContext(),PaymentDetail.class);
                                paymentIntent.putExtras(bundlePass);
                                startActivity(paymentIntent);
                                finish();
                            }else {
                                Toast.makeText(BookingShow.this, " failed due to status code:" +
                                        statusCode, Toast.LENGTH_SHORT).show();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<String>> call, Throwable t) {
                        Log.e("TAG", t.toString());
                    }
                });
            }
        });


    }

    /**
     * Shows each selected room in a row of disabled EditTexts. Those rows are also where the
     * booking loops read each room's prices back, so the text written here must stay parseable in
     * the form those loops expect.
     */
    public class RoomAdapter extends RecyclerView.Adapter<RoomAdapter.ViewHolder> {
        private ArrayList<Rooms> list;

        public RoomAdapter(ArrayList<Rooms> list) {
            this.list = list;
        }

        @Override
        public int getItemCount() {
            return this.list.size();
        }

        @Override
        public void onBindViewHolder(RoomAdapter.ViewHolder holder,
                                     int position) {
            try{
                Rooms room = list.get(position);
                holder.room_number.setText(room.getRoomNo());
                holder.room_number.setEnabled(false);
                holder.floor.setText(room.getFloor());
                holder.floor.setEnabled(false);
                holder.display_rate.setText("" +room.getDisplayRate());
                holder.display_rate.setEnabled(false);
                holder.sell_amount.setText("" +room.getSellRate());
                holder.sell_amount.setEnabled(false);
                holder.extra_charges.setText("" +room.getExtraRate());
                holder.extra_charges.setEnabled(false);
                // Written without "%". The loops' split("%") then returns the whole text, which is
                // parsed as a double.
                holder.discount.setText("" + room.getDiscountPer());
                holder.discount.setEnabled(false);
                // Written with "%" appended, for example "18%". Both loops split on "%" and parse
                // the part before it as an int, so a decimal percentage here would throw there.
                holder.mGstPercentage.setText(
                        "" + room.getGstPer() + "%");
                holder.mGstPercentage.setEnabled(false);
                // Must be integer text, because both booking loops read it with Integer.parseInt.
                holder.mGstValue.setText("" +
                        room.getGstAmnt());
                holder.mGstValue.setEnabled(false);
                holder.room_type.setText(room.getRoomCat());
                holder.room_type.setEnabled(false);
                // Parsed as a double and rounded by the booking loops, so decimal text is accepted
                // here.
                holder.mTotalRoomRent.setText("" +room.getTotatRent());
                holder.mTotalRoomRent.setEnabled(false);
                // Only updateRoomBooking reads this row value.
                holder.mHrCharge.setText("" +room.getHourlyCharges());
                holder.mHrCharge.setEnabled(false);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        @Override
        public RoomAdapter.ViewHolder onCreateViewHolder(
                ViewGroup parent, int viewType) {
            try{
                View rowView = LayoutInflater.from(
                        parent.getContext()).inflate(
                        R.layout.room_detail_adapter,
                        parent, false);
                RoomAdapter.ViewHolder vh = new RoomAdapter.ViewHolder(rowView);
                return vh;
            }catch (Exception e){
                e.printStackTrace();
                // A null holder is returned if inflation fails.
                return  null;
            }
        }

        /**
         * Its fields are public so the outer booking loops can read each row's values through
         * findViewHolderForAdapterPosition.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            public EditText room_number;
            public  EditText floor;
            public EditText display_rate;
            public EditText sell_amount;
            public EditText extra_charges;
            public EditText discount;
            public EditText room_type;
            public EditText mGstPercentage;
            public EditText mGstValue;
            public EditText mTotalRoomRent;
            public EditText mHrCharge;

            public ViewHolder(View itemView) {
                super(itemView);
                // Rows are clickable, but no click listener is set on them.
                itemView.setClickable(true);
                room_number = itemView.findViewById(R.id.room_number);
                floor = itemView.findViewById(R.id.floor);
                display_rate = itemView.findViewById(R.id.display_rate);
                sell_amount = itemView.findViewById(R.id.sell_amount);
                extra_charges = itemView.findViewById(R.id.extra_charges);
                discount = itemView.findViewById(R.id.discount);
                room_type = itemView.findViewById(R.id.room_type);
                mGstPercentage = itemView.findViewById(R.id.gst_percentage);
                mGstValue = itemView.findViewById(
                        R.id.gst_value_of_sell_rate);
                mTotalRoomRent = itemView
                        .findViewById(R.id.total_room_rent_with_gst);
                mHrCharge = itemView.findViewById(R.id.hr_based_charges);

            }
        }
    }
}
