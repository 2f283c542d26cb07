/*
 * An Android screen that loads a room's delayed booking, shows it for review, and lets staff check
 * the guest in, cancel the booking, or mark it as a no-show. The room arrives in the intent either
 * as a serialized Rooms object or as a bare room id. In the first case getDetails() fetches the
 * booking. In the second, getDetails(int) and getRoomDetails run side by side. The booking
 * callback fills the form and starts further requests for standard times, traveller details and
 * the traveller's document. Each of the three buttons first sends an updated booking status and,
 * only on a 204, sends a room status update, then restarts the dashboard as a new task. All three
 * act on the shared booking and passedRoom fields in place and refuse to run while either is still
 * null.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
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
import app.zaltanix.com.hotelmanagement.login.IRegistrasionService;
import app.zaltanix.com.hotelmanagement.model.Bookings1;
import app.zaltanix.com.hotelmanagement.model.HotelDetails;
import app.zaltanix.com.hotelmanagement.model.Rooms;
import app.zaltanix.com.hotelmanagement.model.Traveller;
import app.zaltanix.com.hotelmanagement.model.TravellerDocuments;
import app.zaltanix.com.hotelmanagement.ui.mainscreens.DashBoardForHotelScreen;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The screen's widgets plus two pieces of shared state, booking and passedRoom, which the loading
 * callbacks fill and the three action methods change in place.
 */
public class DelayedBook extends AppCompatActivity {

    private TextView mFDate;
    private TextView mTDate;
    /**
     * Shows the text built by duration(), for example "1 Days 2 Hours 3 Minutes".
     */
    private TextView mDuration;
    private TextView mTravellerDOB;
    private EditText mAdult;
    private EditText mChild;
    private EditText mCITime;
    private EditText mdelayedExtraCharges;
    private EditText mdelayedRoomDisplayRate;
    private EditText mdelayedSellRate;
    private EditText mdelayedDiscount;
    private EditText mdelayedRoomGst;
    private EditText mdelayedRoomGstAmount;
    private EditText mdelayedRoomType;
    private EditText mdelayedTotalRoomRent;
    /**
     * Filled with total minus paid by the booking loaders; checkinBooking parses it back with
     * Integer.parseInt, so it must hold a plain integer string such as "2500".
     */
    private EditText mdelayedRoomBalanceAmount;
    private EditText mdelayedRoomPrepaidAmount;
    private EditText mdelayedRoomnumber;
    private EditText mdelayedRoomFloor;
    private EditText mCOTime;
    /**
     * Set from the "Rooms" extra in onCreate or later by getRoomDetails; delayedRoom and
     * updateRoom change its status on this same object before sending it.
     */
    private Rooms passedRoom;
    /**
     * Room id from the "Room_ID" extra; it stays 0 when the extra is absent, and onCreate then
     * starts no loading through this path.
     */
    private int roomid;
    private String fDate;
    private String tDate;
    private RadioButton male, female, mTransGender;
    private EditText mTravellerPhone, mTravellerFirstName, mTravellerLastName, mTravellerMidName, mTravellerEmail,
            mTravellerDocu, mTravellerPin, mTravellerAdrz;
    private Button mCheckInBtn, mCancel, mNoShow;
    /**
     * Check-in and check-out times, taken from the booking or, when either is missing there, from
     * the hotel's standard times in getTime.
     */
    private String cinTime, coutTime;
    Traveller traveller;
    private ProgressDialog progressDialog;
    /**
     * Last entry of the delayed booking list; null until a getDetails response arrives, and the
     * action methods edit this object directly before sending it.
     */
    Bookings1 booking;
    private Spinner mdelayedBookingSourceType, mdelayedBookingSource, mDelayBookingStatus;
    /**
     * Loaded in onCreate before any request starts, so it is ready when the booking callbacks look
     * up the source type's position in it.
     */
    String[] bookingSourceTitles;
    String[] bookingStatusTitles;
    ArrayList<Bookings1> bookingList;
    int noOfAdults, noOfChildren;

    /**
     * This method cancels the delayed booking.
     */
    private void cancelBooking() {
        // Both fields are filled by asynchronous callbacks, so a tap before they arrive stops here
        // with a toast and sends nothing.
        if (booking == null || passedRoom == null) {
            Toast.makeText(DelayedBook.this, "Please try after some time", Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog cannot be cancelled by the user, so the screen stays blocked until one of the
        // callbacks dismisses it.
        ProgressDialog loadingDialog = new ProgressDialog(this);
        String title = getResources().getString(R.string.loader_message);
        loadingDialog.setTitle(title);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        String token = Util.getToken(this);
        BookingApi service = Util.getClient().create(BookingApi.class);
        // bookings1 is the same object as the booking field, so the Cancelled status stays on
        // booking even if the request fails, until another button overwrites it.
        Bookings1 bookings1 = booking;
        bookings1.setBookingStatus("Cancelled");
        // The whole booking object goes as the request body, together with its id.
        Call<String> call = service.updateBookingStatus(token, booking.getBookingId(), bookings1);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                int code = response.code();
                // Only 204 counts as success here; any other code, 200 included, shows the retry
                // toast and leaves the room unchanged.
                if (code == 204) {
                    try {
                        // The room is set back to Available only after the booking update is
                        // confirmed, so a failed status change never frees the room.
                        updateRoom();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    Toast.makeText(DelayedBook.this, "Please try after some time", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (loadingDialog != null) {
                    // A network failure only closes the dialog: no toast appears, and booking
                    // keeps the status set above.
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * This method confirms the delayed booking.
     */
    private void checkinBooking() {
        if (booking == null || passedRoom == null) {
            Toast.makeText(DelayedBook.this, "Please try after some time", Toast.LENGTH_SHORT).show();
            return;
        }

        ProgressDialog loadingDialog = new ProgressDialog(this);
        loadingDialog.setTitle(getResources().getString(R.string.loader_message));
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        String token = Util.getToken(this);
        BookingApi service = Util.getClient().create(BookingApi.class);
        // The form's values are copied onto the same booking object, so dates and times edited on
        // screen are what the server receives.
        Bookings1 bookings1 = booking;
        try {
            bookings1.setBookingStatus("Active");
            // parseInt runs first: if the balance text is not a plain integer, for example empty,
            // it throws, the catch logs it and the date and time setters below are skipped, but
            // the Active status set above is still sent.
            bookings1.setBalanceAmount(Integer.parseInt(mdelayedRoomBalanceAmount.getText().toString()));
            // The actual and the opt check-in dates both take the on-screen value, and the same
            // goes for the two check-out dates below.
            bookings1.setCheckInDate(mFDate.getText().toString());
            bookings1.setOptCheckInDate(mFDate.getText().toString());
            bookings1.setCheckOutDate(mTDate.getText().toString());
            bookings1.setOptCheckOutDate(mTDate.getText().toString());
            bookings1.setCheckOutTime(mCOTime.getText().toString());
            bookings1.setCheckInTime(mCITime.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        Call<String> call = service.updateBookingStatus(token, booking.getBookingId(), bookings1);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                int code = response.code();
                // A confirmed status change leads to delayedRoom, which marks the room Booked and
                // leaves the screen; any other code leaves the room untouched.
                if (code == 204) {
                    try {
                        delayedRoom();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    Toast.makeText(DelayedBook.this, "Please try after some time", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Marks the room of the checked-in booking as Booked and then returns to the dashboard.
     * passedRoom must be set by now. When the screen was opened with only a room id, it comes from
     * getRoomDetails, which runs asynchronously. checkinBooking does not proceed while it is null.
     */
    private void delayedRoom() {
        ProgressDialog loadingDialog = new ProgressDialog(this);
        loadingDialog.setTitle(getResources().getString(R.string.loader_message));
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        String token = Util.getToken(this);
        RoomApi roomApi = Util.getClient().create(RoomApi.class);
        // rooms is the field object itself, so the status change stays on passedRoom after the
        // call.
        Rooms rooms = passedRoom;
        // Booked is set before the request, so passedRoom is marked Booked locally even when the
        // update fails.
        rooms.setStatus("Booked");
        Call<Rooms> call = roomApi.updateRoom(token, rooms.getRoomId(), rooms);
        call.enqueue(new Callback<Rooms>() {
            @Override
            public void onResponse(Call<Rooms> call, Response<Rooms> response) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                int code = response.code();
                // Navigation happens only on a 200 with a non-null body; a 200 with an empty body
                // closes the dialog and does nothing else.
                if (code == 200) {
                    try {
                        if (response.body() != null) {
                            Toast.makeText(DelayedBook.this, "Booking is successfull", Toast.LENGTH_SHORT).show();
                            // The flags in effect when the intent is started are CLEAR_TASK and
                            // NEW_TASK, so the dashboard opens in a fresh task and back does not
                            // return here.
                            Intent i = new Intent(DelayedBook.this, DashBoardForHotelScreen.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(i);
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    Toast.makeText(DelayedBook.this, "Please try after some time", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Rooms> call, Throwable t) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                Toast.makeText(DelayedBook.this, "Please try after some time", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fetches the hotel's standard check-in and check-out times when the booking has none.
     */
    private void getTime() {
        // The hotel id comes from stored preferences, not from the booking.
        int hotelID = PreferenceHandler.getInstance(DelayedBook.this).getHotelID();
        IRegistrasionService service = Util.getClient().create(IRegistrasionService.class);
        Call<HotelDetails> call = service.getHotelById(Util.getToken(this), hotelID);
        call.enqueue(new Callback<HotelDetails>() {
            @Override
            public void onResponse(Call<HotelDetails> call, Response<HotelDetails> response) {
                try {
                    int statusCode = response.code();
                    // A 200 with no body throws inside the try, is logged, and leaves the time
                    // fields as they were.
                    if (statusCode == 200) {
                        cinTime = response.body().getStandardCheckInTime();
                        coutTime = response.body().getStandardCheckOutTime();

                        mCITime.setText(cinTime);
                        mCOTime.setText(coutTime);
                        // duration() reads the times from the views, so it has to run after both
                        // fields are set; when the booking lacked times, this is the only place it
                        // runs.
                        duration();
                    } else {
                        // The toast carries only the status code, for example " failed due to
                        // status code:500".
                        String message = " failed due to status code:" + statusCode;
                        Toast.makeText(DelayedBook.this, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<HotelDetails> call, Throwable t) {
                // A network failure is only logged; the time fields and the duration stay blank.
                Log.e("TAG", t.toString());
            }
        });
    }

    /**
     * Puts the number of the first document returned for the traveller into the document field; an
     * empty list leaves the field untouched.
     */
    private void getTravelerDoc(int trvlerIdFg) {
        // The dialog is kept in the progressDialog field, so each call replaces the reference;
        // getTravellerDetails uses its own local dialog, so both can be on screen at once.
        progressDialog = new ProgressDialog(this);
        String title = "please wait..";
        progressDialog.setTitle(title);
        progressDialog.setCancelable(false);
        progressDialog.show();
        String token = Util.getToken(this);
        IBookings iBookings = Util.getClient().create(IBookings.class);
        Call<ArrayList<TravellerDocuments>> call = iBookings.getTravellerDocument(token, trvlerIdFg);
        call.enqueue(new Callback<ArrayList<TravellerDocuments>>() {
            @Override
            public void onResponse(Call<ArrayList<TravellerDocuments>> call,
                                   Response<ArrayList<TravellerDocuments>> response) {
                int statusCode = response.code();
                // 200, 201, 203 and 204 all count as success; Retrofit gives a null body for 204,
                // so size() throws into the catch and the field stays empty.
                if (statusCode == 200 || statusCode == 201 || statusCode == 203 || statusCode == 204) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    try {
                        ArrayList<TravellerDocuments> travellerDocuments = response.body();
                        if (travellerDocuments.size() != 0) {
                            // Only the first document is shown; any further ones are ignored.
                            TravellerDocuments travellerDocuments1 = travellerDocuments.get(0);
                            if (travellerDocuments1 != null) {
                                mTravellerDocu.setText(travellerDocuments1.getDocumentNumber());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    String message = " failed due to : " + response.message();
                    // Any other code shows the HTTP reason phrase from response.message().
                    Toast.makeText(DelayedBook.this, message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<TravellerDocuments>> call, Throwable t) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Log.e("TAG", t.toString());
            }
        });
    }

    /**
     * Loads the traveller's details into the form.
     */
    private void getTravellerDetails(int travellerIDFg) {
        ProgressDialog loadingDialog = new ProgressDialog(this);
        loadingDialog.setTitle(getResources().getString(R.string.loader_message));
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        // The id is stored in preferences before the request is sent, so it is saved even if
        // loading fails.
        PreferenceHandler.getInstance(this).setTravelerId(travellerIDFg);
        String token = Util.getToken(this);
        TravellerApi travellerApi = Util.getClient().create(TravellerApi.class);
        Call<Traveller> call = travellerApi.getTravellerDetails(token, travellerIDFg);
        call.enqueue(new Callback<Traveller>() {
            @Override
            public void onResponse(Call<Traveller> call, Response<Traveller> response) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                int code = response.code();
                // Non-200 codes close the dialog and show nothing.
                if (code == 200) {
                    try {
                        // The response is kept in the traveller field; nothing else in this class
                        // reads it.
                        traveller = response.body();

                        if (traveller != null) {
                            // Gender picks one radio button by an exact, case-sensitive match. A
                            // null or empty gender checks Male, and an unrecognised value leaves
                            // all three buttons as they were.
                            if (traveller.getGender() != null && !traveller.getGender().isEmpty()) {
                                if (traveller.getGender().equals("Male")) {
                                    male.setChecked(true);

                                } else if (traveller.getGender().equals("Female")) {
                                    female.setChecked(true);

                                } else if (traveller.getGender().equals("Transgender")) {
                                    mTransGender.setChecked(true);
                                }
                            } else {

                                male.setChecked(true);
                            }

                            // Each text field is set only when its value is non-empty, so blank
                            // values from the server do not clear what is already on screen.
                            if (traveller.getFirstName() != null && !traveller.getFirstName().isEmpty()) {
                                mTravellerFirstName.setText(traveller.getFirstName());
                            }

                            if (traveller.getEmail() != null && !traveller.getEmail().isEmpty()) {
                                mTravellerEmail.setText(traveller.getEmail());
                            }
                            if (traveller.getDob() != null && !traveller.getDob().isEmpty()) {
                                mTravellerDOB.setText(traveller.getDob());
                            }
                            if (traveller.getPinCode() != null && !traveller.getPinCode().isEmpty()) {
                                mTravellerPin.setText(traveller.getPinCode());
                            }
                            if (traveller.getAddress() != null && !traveller.getAddress().isEmpty()) {
                                mTravellerAdrz.setText(traveller.getAddress());
                            }
                            if (traveller.getPhoneNumber() != null
                                    && !traveller.getPhoneNumber().isEmpty()) {
                                mTravellerPhone.setText(traveller.getPhoneNumber());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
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
     * This method is for no show booking.
     */
    private void noShowBooking() {
        if (booking == null || passedRoom == null) {
            Toast.makeText(DelayedBook.this, "Please try after some time", Toast.LENGTH_SHORT).show();
            return;
        }
        ProgressDialog loadingDialog = new ProgressDialog(this);
        loadingDialog.setTitle(getResources().getString(R.string.loader_message));
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        String token = Util.getToken(this);
        BookingApi service = Util.getClient().create(BookingApi.class);
        Bookings1 bookings1 = booking;
        // A no-show is sent as status Abandoned; after that the flow matches cancelBooking,
        // including the shared updateRoom step.
        bookings1.setBookingStatus("Abandoned");

        Call<String> call = service.updateBookingStatus(token, booking.getBookingId(), bookings1);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                int code = response.code();
                // As with cancel, only 204 moves on to freeing the room.
                if (code == 204) {
                    try {
                        updateRoom();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    Toast.makeText(DelayedBook.this, "Please try after some time", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A network failure closes the dialog silently and booking keeps the Abandoned
                // status.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Shared by cancel and no-show. It sets the room back to Available on the same passedRoom
     * object and then returns to the dashboard, clearing the task.
     */
    private void updateRoom() {

        ProgressDialog loadingDialog = new ProgressDialog(this);
        loadingDialog.setTitle(getResources().getString(R.string.loader_message));
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        String token = Util.getToken(this);
        RoomApi roomApi = Util.getClient().create(RoomApi.class);
        Rooms rooms = passedRoom;
        // Available is set before the request, so passedRoom changes locally even if the update
        // fails.
        rooms.setStatus("Available");
        Call<Rooms> call = roomApi.updateRoom(token, rooms.getRoomId(), rooms);
        call.enqueue(new Callback<Rooms>() {
            @Override
            public void onResponse(Call<Rooms> call, Response<Rooms> response) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                int code = response.code();
                if (code == 200) {
                    try {
                        if (response.body() != null) {
                            // Cancel and no-show both end here, so both show the same "Cancelled"
                            // toast.
                            Toast.makeText(DelayedBook.this, "Booking is Cancelled", Toast.LENGTH_SHORT).show();
                            Intent i = new Intent(DelayedBook.this, DashBoardForHotelScreen.class);
                            // CLEAR_TASK with NEW_TASK starts the dashboard in a fresh task,
                            // removing this screen from the back stack.
                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(i);
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    Toast.makeText(DelayedBook.this, "Please try after some time", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Rooms> call, Throwable t) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                Toast.makeText(DelayedBook.this, "Please try after some time", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * This method calculate the stay duration during booking.
     */
    public void duration() {
        // The views are expected to hold dates as MM/dd/yyyy and times as HH:mm, and ":00"
        // supplies the seconds the pattern needs; any text that does not fit makes parse throw.
        String dateStart = mFDate.getText().toString() + " " + mCITime.getText().toString() + ":00";
        String dateStop = mTDate.getText().toString() + " " + mCOTime.getText().toString() + ":00";
        String diff = null;
        //HH converts hour in 24 hours format (0-23), day calculation
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        try {
            Date d1;
            Date d2;
            d1 = format.parse(dateStart);
            d2 = format.parse(dateStop);
            //in milliseconds
            long diffms = d2.getTime() - d1.getTime();
            // Minutes and hours keep only their remainder below the next unit, while days are
            // unbounded. A negative gap of -5,400,000 ms gives "0 Days -1 Hours -30 Minutes",
            // because Java's division and % keep the sign.
            long diffMinutes = diffms / (60 * 1000) % 60;
            long diffHours = diffms / (60 * 60 * 1000) % 24;
            long diffDays = diffms / (24 * 60 * 60 * 1000);
            diff = diffDays + " Days " + diffHours + " Hours " + diffMinutes + " Minutes";
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If either parse fails, diff is still null and that null is what the view receives.
        mDuration.setText(diff);
    }

    /**
     * Loads the latest delayed booking of the room passed in the intent.
     */
    public void getDetails() {
        ProgressDialog loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage(getResources().getString(R.string.loader_message));
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        String token = Util.getToken(this);
        BookingApi service = Util.getClient().create(BookingApi.class);
        // passedRoom must not be null here; onCreate calls this overload only in that case.
        Call<ArrayList<Bookings1>> call = service.getDelayByHotelRoomId(token,
                PreferenceHandler.getInstance(this).getHotelID(), passedRoom.getRoomId());
        call.enqueue(new Callback<ArrayList<Bookings1>>() {
            @Override
            public void onResponse(Call<ArrayList<Bookings1>> call, Response<ArrayList<Bookings1>> response) {
                int code = response.code();
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                if (code == 200) {
                    try {
                        // The last element is taken as the current delayed booking, so the
                        // server's list order decides which booking is shown; an empty or null
                        // list leaves booking null and every action button refuses to run.
                        bookingList = response.body();
                        if (bookingList != null && bookingList.size() != 0) {
                            booking = bookingList.get(bookingList.size() - 1);
                            if (booking != null) {
                                fDate = booking.getCheckInDate();
                                tDate = booking.getCheckOutDate();
                                noOfAdults = booking.getNoOfAdults();
                                noOfChildren = booking.getNoOfChild();
                                cinTime = booking.getCheckInTime();
                                coutTime = booking.getCheckOutTime();

                                mFDate.setText(fDate);
                                mTDate.setText(tDate);
                                mAdult.setText(noOfAdults + "");
                                mChild.setText(noOfChildren + "");

                                // The booking's own times are used only when both are present;
                                // otherwise getTime fetches the hotel's standard times and
                                // computes the duration in its own callback.
                                if (cinTime != null && coutTime != null) {
                                    mCITime.setText(cinTime);
                                    mCOTime.setText(coutTime);
                                    duration();
                                } else {
                                    getTime();
                                }
                                // The traveller and document requests run in parallel with each
                                // other and with the rest of this method, and their fields fill in
                                // as each response arrives.
                                getTravellerDetails(booking.getTravellerId());
                                getTravelerDoc(booking.getTravellerId());

                                mdelayedRoomDisplayRate.setText(booking.getDeclaredRate() + "");
                                mdelayedSellRate.setText(booking.getSellRate() + "");
                                mdelayedExtraCharges.setText(booking.getExtraCharges() + "");
                                // The "%" is only for display; checkinBooking does not read this
                                // field back.
                                mdelayedDiscount.setText(booking.getDiscount() + "%");
                                mdelayedRoomGst.setText(booking.getGst() + "");
                                mdelayedRoomGstAmount.setText(booking.getGstAmount() + "");
                                mdelayedRoomType.setText(booking.getRoomCategory() + "");
                                mdelayedTotalRoomRent.setText(booking.getTotalAmount() + "");
                                // Sums all payments to get the prepaid amount. For example, a
                                // total of 5000 with payments of 1000 and 1500 gives paid 2500 and
                                // balance 2500. A null payment list throws into the catch, leaving
                                // the balance, prepaid and source fields unset.
                                int paidamount = 0;
                                int size = booking.getPaymentList().size();
                                if (size != 0) {
                                    for (int i = 0; i < size; i++) {
                                        paidamount += booking.getPaymentList().get(i).getAmount();
                                    }
                                }
                                mdelayedRoomBalanceAmount.setText((booking.getTotalAmount() - paidamount) + "");
                                mdelayedRoomPrepaidAmount.setText(paidamount + "");
                                // indexOf is an exact string match against the
                                // booking_source_title array loaded in onCreate.
                                String dbSourceTitle = booking.getBookingSourceType();
                                List<String> list = Arrays.asList(bookingSourceTitles);
                                int index = list.indexOf(dbSourceTitle);
                                mdelayedBookingSourceType.setSelection(index);
                                // A null source type throws here into the catch; by then every
                                // field above has already been filled.
                                if (dbSourceTitle.equals("OTA")) {
                                    // Each branch swaps the second spinner's items for the string
                                    // array that matches the source type before setting its
                                    // selection.
                                    String[] bookingSources = getResources().getStringArray(R.array.OTA_items);
                                    GeneralAdapter adapter = new GeneralAdapter(DelayedBook.this, bookingSources);
                                    mdelayedBookingSource.setAdapter(adapter);
                                    index = list.indexOf(dbSourceTitle);
                                    mdelayedBookingSource.setSelection(index);
                                } else if (dbSourceTitle.equals("B2B")) {
                                    String[] bookingSources = getResources().getStringArray(R.array.B2B_items);
                                    GeneralAdapter adapter = new GeneralAdapter(DelayedBook.this, bookingSources);
                                    mdelayedBookingSource.setAdapter(adapter);
                                    index = list.indexOf(dbSourceTitle);
                                    mdelayedBookingSource.setSelection(index);
                                } else if (dbSourceTitle.equals("Offline_items")) {
                                    String[] bookingSources = getResources().getStringArray(R.array.Offline_items);
                                    GeneralAdapter adapter = new GeneralAdapter(DelayedBook.this, bookingSources);
                                    mdelayedBookingSource.setAdapter(adapter);
                                    index = list.indexOf(dbSourceTitle);
                                    mdelayedBookingSource.setSelection(index);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // A non-200 shows the HTTP reason phrase.
                    Toast.makeText(DelayedBook.this, response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Bookings1>> call, Throwable t) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // On a network failure the toast shows the throwable's message, and the form stays
                // empty.
                Toast.makeText(DelayedBook.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Same loading as getDetails(), but keyed by a bare room id for when the intent carries only
     * "Room_ID".
     */
    public void getDetails(int room_id) {
        ProgressDialog loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage(getResources().getString(R.string.loader_message));
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        String token = Util.getToken(this);
        BookingApi service = Util.getClient().create(BookingApi.class);
        // Only the room id's source differs from getDetails(); the response handling below is
        // duplicated, so a change to one should be made in both.
        Call<ArrayList<Bookings1>> call = service.getDelayByHotelRoomId(token,
                PreferenceHandler.getInstance(this).getHotelID(), room_id);
        call.enqueue(new Callback<ArrayList<Bookings1>>() {
            @Override
            public void onResponse(Call<ArrayList<Bookings1>> call, Response<ArrayList<Bookings1>> response) {
                int code = response.code();
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                if (code == 200) {
                    try {
                        bookingList = response.body();
                        if (bookingList != null && bookingList.size() != 0) {
                            // As in getDetails(), the last list element becomes the current
                            // booking, and an empty list leaves booking null.
                            booking = bookingList.get(bookingList.size() - 1);
                            if (booking != null) {
                                fDate = booking.getCheckInDate();
                                tDate = booking.getCheckOutDate();
                                noOfAdults = booking.getNoOfAdults();
                                noOfChildren = booking.getNoOfChild();
                                cinTime = booking.getCheckInTime();
                                coutTime = booking.getCheckOutTime();

                                mFDate.setText(fDate);
                                mTDate.setText(tDate);
                                mAdult.setText(noOfAdults + "");
                                mChild.setText(noOfChildren + "");

                                // Same rule: both stored times are needed, otherwise the hotel's
                                // standard times are fetched.
                                if (cinTime != null && coutTime != null) {
                                    mCITime.setText(cinTime);
                                    mCOTime.setText(coutTime);
                                    duration();
                                } else {
                                    getTime();
                                }
                                getTravellerDetails(booking.getTravellerId());
                                getTravelerDoc(booking.getTravellerId());

                                mdelayedRoomDisplayRate.setText(booking.getDeclaredRate() + "");
                                mdelayedSellRate.setText(booking.getSellRate() + "");
                                mdelayedExtraCharges.setText(booking.getExtraCharges() + "");
                                mdelayedDiscount.setText(booking.getDiscount() + "%");
                                mdelayedRoomGst.setText(booking.getGst() + "");
                                mdelayedRoomGstAmount.setText(booking.getGstAmount() + "");
                                mdelayedRoomType.setText(booking.getRoomCategory() + "");
                                mdelayedTotalRoomRent.setText(booking.getTotalAmount() + "");
                                // Prepaid is the sum of every payment and balance is the total
                                // minus that sum.
                                int paidamount = 0;
                                int size = booking.getPaymentList().size();
                                if (size != 0) {
                                    for (int i = 0; i < size; i++) {
                                        paidamount += booking.getPaymentList().get(i).getAmount();
                                    }
                                }
                                mdelayedRoomBalanceAmount.setText((booking.getTotalAmount() - paidamount) + "");
                                mdelayedRoomPrepaidAmount.setText(paidamount + "");
                                String dbSourceTitle = booking.getBookingSourceType();
                                List<String> list = Arrays.asList(bookingSourceTitles);
                                int index = list.indexOf(dbSourceTitle);
                                mdelayedBookingSourceType.setSelection(index);
                                // The branches match getDetails(): the source type picks which
                                // string array fills the second spinner.
                                if (dbSourceTitle.equals("OTA")) {
                                    String[] bookingSources = getResources().getStringArray(R.array.OTA_items);
                                    GeneralAdapter adapter = new GeneralAdapter(DelayedBook.this, bookingSources);
                                    mdelayedBookingSource.setAdapter(adapter);
                                    index = list.indexOf(dbSourceTitle);
                                    mdelayedBookingSource.setSelection(index);
                                } else if (dbSourceTitle.equals("B2B")) {
                                    String[] bookingSources = getResources().getStringArray(R.array.B2B_items);
                                    GeneralAdapter adapter = new GeneralAdapter(DelayedBook.this, bookingSources);
                                    mdelayedBookingSource.setAdapter(adapter);
                                    index = list.indexOf(dbSourceTitle);
                                    mdelayedBookingSource.setSelection(index);
                                } else if (dbSourceTitle.equals("Offline_items")) {
                                    String[] bookingSources = getResources().getStringArray(R.array.Offline_items);
                                    GeneralAdapter adapter = new GeneralAdapter(DelayedBook.this, bookingSources);
                                    mdelayedBookingSource.setAdapter(adapter);
                                    index = list.indexOf(dbSourceTitle);
                                    mdelayedBookingSource.setSelection(index);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(DelayedBook.this, response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Bookings1>> call, Throwable t) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                Toast.makeText(DelayedBook.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fetches the full room so that passedRoom holds an object that check-in, cancel and no-show
     * can update. Failures are ignored, leaving passedRoom null.
     */
    public void getRoomDetails(int room_id) {
        String token = Util.getToken(this);
        RoomApi roomApi = Util.getClient().create(RoomApi.class);
        // The booking load does not wait for this request; until it answers, passedRoom stays null
        // and the action buttons show the retry toast.
        Call<Rooms> call = roomApi.getRoom(token, room_id);
        call.enqueue(new Callback<Rooms>() {
            @Override
            public void onResponse(Call<Rooms> call, Response<Rooms> response) {
                int code = response.code();
                if (code == 200) {
                    try {
                        if (response.body() != null) {
                            // On the room-id path this is where passedRoom gets filled, and the
                            // room number and floor come from the same body.
                            DelayedBook.this.passedRoom = response.body();
                            mdelayedRoomnumber.setText(response.body().getRoomNo() + "");
                            mdelayedRoomFloor.setText(response.body().getFloor() + " Floor");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(Call<Rooms> call, Throwable t) {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setup runs inside one try: an exception at any step, such as getSupportActionBar()
        // returning null, skips the rest of onCreate, including the loading requests, and is only
        // logged.
        try {
            setContentView(R.layout.activity_delayed_book);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            setTitle("Delay Booking");

            mFDate = findViewById(R.id.delay_book_from_date);
            mTDate = findViewById(R.id.delay_book_to_date);
            mTravellerPhone = findViewById(R.id.delay_phone_traveler);
            mTravellerFirstName = findViewById(R.id.delay_first_name_traveler);
            mTravellerLastName = findViewById(R.id.delay_last_name_traveler);
            // Last and middle name fields are hidden, and getTravellerDetails never fills them.
            mTravellerLastName.setVisibility(View.GONE);
            mTravellerMidName = findViewById(R.id.delay_middle_name_traveler);
            mTravellerMidName.setVisibility(View.GONE);
            mTravellerEmail = findViewById(R.id.delay_email_traveler);
            mTravellerDOB = findViewById(R.id.delay_dob_traveler);
            mTravellerDocu = findViewById(R.id.delay_document_id_traveler);
            mTravellerAdrz = findViewById(R.id.delay_permanent_address_traveler);
            mTravellerPin = findViewById(R.id.delay_pin_code);
            mAdult = findViewById(R.id.delay_adults);
            mChild = findViewById(R.id.delay_child);
            mDuration = findViewById(R.id.delay_duration);
            mCITime = findViewById(R.id.delay_checkin_time);
            mCOTime = findViewById(R.id.delay_check_out_time);
            mdelayedRoomnumber = findViewById(R.id.delay_room_number);
            mdelayedRoomFloor = findViewById(R.id.delay_floor);
            mdelayedRoomDisplayRate = findViewById(R.id.delay_display_rate);
            mdelayedSellRate = findViewById(R.id.delay_sell_amount);
            mdelayedExtraCharges = findViewById(R.id.delay_extra_charges);
            mdelayedDiscount = findViewById(R.id.delay_discount);
            mdelayedRoomGst = findViewById(R.id.delay_gst_percentage);
            mdelayedRoomGstAmount = findViewById(R.id.delay_gst_value_of_sell_rate);
            mdelayedRoomType = findViewById(R.id.delay_room_type);
            mdelayedTotalRoomRent = findViewById(R.id.delay_total_room_rent_with_gst);
            mdelayedRoomPrepaidAmount = findViewById(R.id.delay_total_room_rent_paid);
            mdelayedRoomBalanceAmount = findViewById(R.id.delay_total_balance_room_rent);
            male = findViewById(R.id.delay_male);
            female = findViewById(R.id.delay_female);
            mTransGender = findViewById(R.id.delay_transgender);
            mCheckInBtn = findViewById(R.id.delay_confirm);
            mCancel = findViewById(R.id.delay_cancel);
            mNoShow = findViewById(R.id.delay_no_show);
            mdelayedBookingSourceType = findViewById(R.id.delay_source_title);
            mdelayedBookingSource = findViewById(R.id.delay_source_name);
            mDelayBookingStatus = findViewById(R.id.delay_booking_status);

            // Loaded here, before the requests at the end of onCreate, so the booking callbacks
            // can look up the source type's position in it.
            bookingSourceTitles = getResources().getStringArray(R.array.booking_source_title);
            GeneralAdapter adapter = new GeneralAdapter(this, bookingSourceTitles);
            mdelayedBookingSourceType.setAdapter(adapter);

            bookingStatusTitles = getResources().getStringArray(R.array.booking_status_title);
            GeneralAdapter gAdapter = new GeneralAdapter(this, bookingStatusTitles);
            mDelayBookingStatus.setAdapter(gAdapter);

            /**
             * Click listeners open the time pickers for check-in and check-out time
             */

            mCITime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openTimePicker(mCITime);
                }
            });

            mCOTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openTimePicker(mCOTime);
                }
            });

            /**
             * Click listener is used to cancel the delay booking
             *
             */
            mCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cancelBooking();
                }
            });

            /**
             * Click listener is used to active the booking
             */
            mCheckInBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    checkinBooking();
                }
            });
            /**
             * Click listener marks the booking as no show.
             */
            mNoShow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    noShowBooking();
                }
            });

            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // The extras may carry a serialized Rooms, a Room_ID, or both; a Rooms object
                // takes priority below.
                passedRoom = (Rooms) bundle.getSerializable("Rooms");
                // getInt returns 0 when "Room_ID" is absent.
                roomid = bundle.getInt("Room_ID");
                if (passedRoom != null) {
                    mdelayedRoomnumber.setText(passedRoom.getRoomNo() + "");
                    mdelayedRoomFloor.setText(passedRoom.getFloor() + " Floor");
                }
            }

            // With a Rooms object, only the booking needs fetching; with just an id, both booking
            // and room are fetched; with neither, the form stays empty and every action shows the
            // retry toast.
            if (passedRoom != null) {
                getDetails();
            } else if (roomid != 0) {
                getDetails(roomid);
                // Booking and room requests run in parallel, so the booking may be shown before
                // passedRoom is filled.
                getRoomDetails(roomid);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the activity, then control falls through to the superclass call, whose
        // result is returned.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Shows a 12-hour time picker that starts at the current time and writes the chosen time into
     * whichever of the two time fields was passed; picking a time does not recompute the duration.
     */
    public void openTimePicker(final TextView timeField) {

        final Calendar calendar = Calendar.getInstance();

        int hour;
        int minute;

        /**
         * Using calendar get logic , get the current hour and minute value
         */

        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);

        TimePickerDialog timePicker;

        //Create time picker dialog
        timePicker = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker tp, int sHour, int sMinute) {

                try {

                    // equals on a View compares identity, so only the two time fields are matched;
                    // for any other view the chosen time is discarded.
                    if (timeField.equals(mCITime)) {
                        String AM_PM;
                        // Hours 0 and 12 both show as 12, and other hours use hour % 12. For
                        // example, sHour 0 gives "12:xx AM", 12 gives "12:xx PM", and 13 with
                        // minute 5 gives "01:05 PM".
                        AM_PM = sHour < 12 ? "AM" : "PM";
                        mCITime.setText(String.format("%02d:%02d %s ",
                                (sHour == 12 || sHour == 0) ? 12 : sHour % 12, sMinute, AM_PM));
                    } else if (timeField.equals(mCOTime)) {
                        String AM_PM;
                        // Check-out uses the same 12-hour conversion and AM/PM marker as check-in.
                        AM_PM = sHour < 12 ? "AM" : "PM";
                        mCOTime.setText(String.format("%02d:%02d %s",
                                (sHour == 12 || sHour == 0) ? 12 : sHour % 12, sMinute, AM_PM));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, hour, minute, false);

        // The title tells which of the two times is being picked; for any other view the dialog
        // keeps its default title.
        if (timeField.equals(mCITime)) {
            String title = "Check-In Time";
            timePicker.setTitle(title);
        } else if (timeField.equals(mCOTime)) {
            String title = "Check-Out Time";
            timePicker.setTitle(title);
        }

        timePicker.show();
    }
}
