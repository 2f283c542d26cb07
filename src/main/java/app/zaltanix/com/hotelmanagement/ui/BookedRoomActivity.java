/*
 * Loads a room's active bookings each time the screen resumes and shows the newest one as a bill,
 * then sends front-desk actions to other screens or back to the server. getDetails shows a
 * blocking progress dialog and hands the result to RoomBookingsCallback, which copies the booking
 * into the activity's fields, fills the views and starts getTravellerDetails for the guest line.
 * Every action needs booking to be non-null; check-out, extend and cancel also need passedRoom or
 * the room fetched by getRoomDetails. Check-out is a chain: checkOut confirms any balance,
 * completeBooking sets Completed, and only a 204 lets showResult free the room and open feedback.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.BookingApi;
import app.zaltanix.com.hotelmanagement.WebApi.RoomApi;
import app.zaltanix.com.hotelmanagement.WebApi.TravellerApi;
import app.zaltanix.com.hotelmanagement.adapter.GeneralAdapter;
import app.zaltanix.com.hotelmanagement.model.Bookings1;
import app.zaltanix.com.hotelmanagement.model.Payment;
import app.zaltanix.com.hotelmanagement.model.Rooms;
import app.zaltanix.com.hotelmanagement.model.Service;
import app.zaltanix.com.hotelmanagement.model.Traveller;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The bill of an occupied room: its active booking with rates, services, payments, balance or
 * refund, and the front-desk actions on it (check out, extend, cancel with a charge, edit, take a
 * payment, add a service). The room comes as "Rooms" (Serializable) or as the "Room_ID" extra;
 * "Pending" is forwarded to the feedback screen after a check-out. The booking list is loaded by
 * getDetails and shown by RoomBookingsCallback, which fills the fields below.
 */
public class BookedRoomActivity extends AppCompatActivity {
    /**
     * The view fields are looked up once in onCreate and are then written again on every
     * successful load by RoomBookingsCallback, so they always show the most recent booking the
     * server returned.
     */
    TextView mRoomNumber, mGuestName, mBookingHeader, mDuration;
    TextView mFDate, mTDate, mAdult, mChild, mCITime, mCOTime, mExtendedHrCharges;
    TextView mBookedRoomDisplayRate, mBookedSellRate, mBookedExtraCharges, mBookedDiscount,
            mBookedRoomGst, mBookedRoomGstAmount, mBookedRoomType, mBookedTotalRoomRent;
    /**
     * mBalanceAmount is also read back: checkOut parses its text as the balance. The last value
     * the callback wrote there therefore decides whether the check-out confirmation appears.
     */
    TextView mTotalAmount, mPaidAmount, mBalanceAmount, mTotalServiceAmount, mServicePaiAmount,
            mServiceBalanceAmount, mRefundAmount;
    /**
     * Row shown only when payments exceed the bill.
     */
    View mRefundParent;
    /**
     * All three spinners are display-only. The source spinner has no adapter until a load finds an
     * OTA, B2B or Offline booking with a non-empty source.
     */
    Spinner mBookedBookingSourceType, mBookedBookingSource, mBookedRatePlan;
    /**
     * Filled from resources in onCreate. The callback finds the booking's values in these arrays
     * with indexOf to choose the spinner positions.
     */
    String[] bookingSourceTitles, ratePlans;
    /**
     * Holds the body of the last 200 response, which may be null or empty. Only its last element
     * is used.
     */
    ArrayList<Bookings1> bookingList;
    /**
     * Last booking of the room's active bookings; null until a load succeeds.
     */
    Bookings1 booking;
    /**
     * Null until getTravellerDetails succeeds. The payment, service and extend screens receive it
     * as it stands, so they can get null if the guest fetch is still pending or has failed.
     */
    Traveller traveller;
    /**
     * Room from the "Rooms" extra. When set, loads go through getDetails() and check-out frees
     * this object.
     */
    Rooms passedRoom;
    /**
     * Room fetched by getRoomDetails when only "Room_ID" was given.
     */
    Rooms room;
    /**
     * "Room_ID" extra, 0 when absent.
     */
    int intentRoomId;
    /**
     * Copied from the booking on each load. bookingStatus also serves as the value completeBooking
     * restores when the Completed update fails. pendingExtra is only passed on to the feedback
     * screen.
     */
    String fDate, tDate, cinTime, coutTime, bookNumber, bookingStatus, pendingExtra;
    /**
     * bookId and bookingID both receive the booking id. bookingID is the one sent to the feedback
     * screen, and roomId is the booking's room id, not the extra.
     */
    int adults, bookId, bookingID, roomId;
    /**
     * Sum of the booking's payments, set when it has any.
     */
    int totalRoomPaid;

    /**
     * Only wires views, spinners, extras and click handlers. No data is fetched here, because
     * onResume runs after onCreate and does the loading.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception aborts the rest of the setup and is only printed. Views and click handlers
        // assigned after the failing line stay unset.
        try {
            setContentView(R.layout.activity_booked_room);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            setTitle("Booked Room");

            mRoomNumber = findViewById(R.id.booked_room_number);
            mGuestName = findViewById(R.id.booked_room_guest_name);
            mBookingHeader = findViewById(R.id.booked_room_booking_number);
            mDuration = findViewById(R.id.booked_room_duration);
            mFDate = findViewById(R.id.booked_room_from_date);
            mTDate = findViewById(R.id.booked_room_to_date);
            mAdult = findViewById(R.id.booked_room_adults);
            mChild = findViewById(R.id.booked_room_child);
            mCITime = findViewById(R.id.booked_room_check_in_time);
            mCOTime = findViewById(R.id.booked_room_check_out_time);
            mExtendedHrCharges = findViewById(R.id.booked_room_hourly_charges);
            mBookedRoomDisplayRate = findViewById(R.id.booked_room_display_rate);
            mBookedSellRate = findViewById(R.id.booked_room_sell_rate);
            mBookedExtraCharges = findViewById(R.id.booked_room_extra_charges);
            mBookedDiscount = findViewById(R.id.booked_room_discount);
            mBookedRoomGst = findViewById(R.id.booked_room_gst_percentage);
            mBookedRoomGstAmount = findViewById(R.id.booked_room_gst_amount);
            mBookedRoomType = findViewById(R.id.booked_room_type);
            mBookedTotalRoomRent = findViewById(R.id.booked_room_total_room_rent);
            mTotalAmount = findViewById(R.id.booked_room_total_amount);
            mPaidAmount = findViewById(R.id.booked_room_paid_amount);
            mBalanceAmount = findViewById(R.id.booked_room_balance_amount);
            mTotalServiceAmount = findViewById(R.id.booked_room_service_total);
            mServicePaiAmount = findViewById(R.id.booked_room_service_paid);
            mServiceBalanceAmount = findViewById(R.id.booked_room_service_balance);
            mRefundParent = findViewById(R.id.booked_room_refund_layout);
            mRefundAmount = findViewById(R.id.booked_room_refund_amount);
            mBookedBookingSourceType = findViewById(R.id.booked_room_source_type);
            mBookedBookingSource = findViewById(R.id.booked_room_source);
            mBookedRatePlan = findViewById(R.id.booked_room_rate_plan);
            Button checkOutButton = findViewById(R.id.booked_room_check_out);
            Button extendButton = findViewById(R.id.booked_room_extend);
            Button cancelButton = findViewById(R.id.booked_room_cancel);
            Button editButton = findViewById(R.id.booked_room_edit);
            Button paymentButton = findViewById(R.id.booked_room_add_payment);
            Button serviceButton = findViewById(R.id.booked_room_add_service);

            // The spinners only show the booking's values; RoomBookingsCallback selects them by
            // position in these arrays.
            bookingSourceTitles = getResources().getStringArray(R.array.booking_source_title);
            mBookedBookingSourceType.setAdapter(new GeneralAdapter(this, bookingSourceTitles));
            ratePlans = getResources().getStringArray(R.array.rate_plan_array);
            mBookedRatePlan.setAdapter(new GeneralAdapter(this, ratePlans));
            // Disabled so the booking's source and plan can be seen but not changed on this
            // screen.
            mBookedBookingSourceType.setEnabled(false);
            mBookedBookingSource.setEnabled(false);
            mBookedRatePlan.setEnabled(false);

            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // getSerializable returns null when "Rooms" is absent. The screen then depends on
                // intentRoomId for its room.
                passedRoom = (Rooms) bundle.getSerializable("Rooms");
                // 0 is the "absent" value. onResume shows "No room selected" when neither this nor
                // passedRoom is set.
                intentRoomId = bundle.getInt("Room_ID", 0);
                pendingExtra = bundle.getString("Pending");
                // When only "Room_ID" is given, the room number is written later by getRoomDetails
                // once the room arrives.
                if (passedRoom != null) {
                    mRoomNumber.setText("Room No: " + passedRoom.getRoomNo());
                }
            }

            // checkOut does its own loaded check and room check, so the handler needs no guard.
            checkOutButton.setOnClickListener(v -> checkOut());
            // Both "Paid" and "Free" go to ExtendActivity and differ only in the status string.
            // "Cancel" just closes the dialog.
            extendButton.setOnClickListener(v -> {
                if (isLoaded()) {
                    new AlertDialog.Builder(this)
                            .setTitle("Extend Stay")
                            .setMessage("Charge for the extra time?")
                            .setPositiveButton("Paid", (dialog, which) -> openExtend("PaidExtend"))
                            .setNegativeButton("Free", (dialog, which) -> openExtend("FreeExtend"))
                            .setNeutralButton("Cancel", (dialog, which) -> dialog.dismiss())
                            .show();
                }
            });
            // Cancelling a booking opens ExtendActivity directly in "PaidCancel" mode, with no
            // confirmation on this screen.
            cancelButton.setOnClickListener(v -> {
                if (isLoaded()) {
                    openExtend("PaidCancel");
                }
            });
            // Only the booking's room id goes to BookedEdit, under the key "RoomId". The edited
            // booking shows here after onResume reloads it.
            editButton.setOnClickListener(v -> {
                if (isLoaded()) {
                    Intent intent = new Intent(this, BookedEdit.class);
                    intent.putExtra("RoomId", booking.getRoomId());
                    startActivity(intent);
                }
            });
            // The payment screen gets the traveller and booking under "TRAVELLER" and "BOOKINGS".
            // traveller may still be null if the guest fetch has not come back.
            paymentButton.setOnClickListener(v -> {
                if (isLoaded()) {
                    Bundle extras = new Bundle();
                    extras.putSerializable("TRAVELLER", traveller);
                    extras.putSerializable("BOOKINGS", booking);
                    Intent intent = new Intent(this, PaymentDetail.class);
                    intent.putExtras(extras);
                    startActivity(intent);
                }
            });
            // The service screen expects its own keys, "ServiceBooking" and "ServiceTraveller",
            // which differ from the payment screen's keys.
            serviceButton.setOnClickListener(v -> {
                if (isLoaded()) {
                    Bundle extras = new Bundle();
                    extras.putSerializable("ServiceBooking", booking);
                    extras.putSerializable("ServiceTraveller", traveller);
                    Intent intent = new Intent(this, AddServicesActivity.class);
                    intent.putExtras(extras);
                    startActivity(intent);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads on every return, so an extension, payment or edit made on another screen shows up.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            // passedRoom takes precedence over intentRoomId. With only the id, the bookings fetch
            // and the room fetch run concurrently, and either may finish first.
            if (passedRoom != null) {
                getDetails();
            } else if (intentRoomId != 0) {
                getDetails(intentRoomId);
                getRoomDetails(intentRoomId);
            } else {
                // Nothing is loaded, so booking stays null and every action button only shows the
                // "not loaded" toast.
                Toast.makeText(this, "No room selected", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow closes the screen instead of moving to a parent activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * booking is assigned only in RoomBookingsCallback. After the first successful load this
     * passes even while a reload is in flight or has failed, and the actions then use the previous
     * booking.
     */
    private boolean isLoaded() {
        if (booking == null) {
            Toast.makeText(this, "Booking details are not loaded yet", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Loads the active bookings of the room passed as "Rooms".
     */
    public void getDetails() {
        // passedRoom must be non-null here. Both callers check that first.
        getDetails(passedRoom.getRoomId());
    }

    /**
     * Loads the active bookings of a room; RoomBookingsCallback shows the last one.
     */
    public void getDetails(int roomId) {
        // The dialog cannot be dismissed by the user. It is closed only by RoomBookingsCallback,
        // on either outcome, so the screen stays blocked until the request ends.
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loader_message));
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The refund row is hidden before each load. Only the callback makes it visible again, and
        // only when payments exceed the bill.
        mRefundParent.setVisibility(View.GONE);
        BookingApi api = Util.getClient().create(BookingApi.class);
        // The request carries the auth token, the hotel id from preferences and the room id.
        // Retrofit delivers the callback on the main thread, so the callback can update views
        // directly.
        api.getDetailsByHotelRoomId(Util.getToken(this), PreferenceHandler.getInstance(this).getHotelID(), roomId)
                .enqueue(new RoomBookingsCallback(this, progressDialog));
    }

    /**
     * Fetches the room so that check-out and cancellation have a room to free when only its id
     * was given.
     */
    public void getRoomDetails(int id) {
        RoomApi api = Util.getClient().create(RoomApi.class);
        api.getRoom(Util.getToken(this), id).enqueue(new Callback<Rooms>() {
            @Override
            public void onResponse(Call<Rooms> call, Response<Rooms> response) {
                try {
                    // room is assigned only on a 200 with a body. Other codes and failures leave
                    // it null, and checkOut asks for it again later.
                    if (response.code() == 200 && response.body() != null) {
                        room = response.body();
                        mRoomNumber.setText("Room No: " + room.getRoomNo());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Failure is silent: room stays null and the room number keeps its earlier text.
            @Override
            public void onFailure(Call<Rooms> call, Throwable t) {
            }
        });
    }

    /**
     * Shows the booking number and status, then fetches the guest for the name line.
     */
    void getTravellerDetails(int travellerId) {
        // Called by the callback after bookNumber and bookingStatus have been assigned, so the
        // header always reflects the booking just loaded.
        mBookingHeader.setText("Booking No: " + bookNumber + " (" + bookingStatus + ")");
        TravellerApi api = Util.getClient().create(TravellerApi.class);
        api.getTravellerDetails(Util.getToken(this), travellerId).enqueue(new Callback<Traveller>() {
            @Override
            public void onResponse(Call<Traveller> call, Response<Traveller> response) {
                try {
                    if (response.code() == 200 && response.body() != null) {
                        traveller = response.body();
                        // A null first name becomes empty. With a phone number set, the line is
                        // the first name, two spaces, then the phone, so a null name leaves two
                        // leading spaces before the phone.
                        String name = traveller.getFirstName() == null ? "" : traveller.getFirstName();
                        if (traveller.getPhoneNumber() != null) {
                            name = name + "  " + traveller.getPhoneNumber();
                        }
                        mGuestName.setText(name);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // On failure the guest line keeps whatever a previous load wrote.
            @Override
            public void onFailure(Call<Traveller> call, Throwable t) {
            }
        });
    }

    /**
     * Shows the booked nights between check-in and check-out (yyyy-MM-dd... or MM/dd/yyyy).
     */
    void duration(String fromDate, String toDate) {
        try {
            // The pattern is chosen from fromDate alone, so toDate must use the same form. Any
            // time part after "T" is cut off before parsing.
            SimpleDateFormat format = fromDate.contains("-")
                    ? new SimpleDateFormat("yyyy-MM-dd", Locale.US) : new SimpleDateFormat("MM/dd/yyyy", Locale.US);
            Date from = format.parse(fromDate.split("T")[0]);
            Date to = format.parse(toDate.split("T")[0]);
            // The millisecond difference is converted to whole days, truncating. A check-in on day
            // D and a check-out on day D+3 give "3 Night(s)".
            long nights = TimeUnit.DAYS.convert(to.getTime() - from.getTime(), TimeUnit.MILLISECONDS);
            mDuration.setText(nights + " Night(s)");
        } catch (Exception e) {
            // A parse failure, or a null date causing a NullPointerException, blanks the duration
            // instead of showing a stale value.
            mDuration.setText("");
        }
    }

    /**
     * Asks for confirmation when the guest still owes money, then completes the booking.
     */
    private void checkOut() {
        if (!isLoaded()) {
            return;
        }
        // showResult needs a room object to mark as Available. Without one, a fresh room fetch is
        // started so that a later tap can proceed.
        if (passedRoom == null && room == null) {
            Toast.makeText(this, "Room details are not loaded yet", Toast.LENGTH_SHORT).show();
            getRoomDetails(intentRoomId);
            return;
        }
        int balance;
        try {
            // The balance is taken from the displayed text, not from booking. A value such as
            // "1500" asks for confirmation, while "0", a negative value or unparseable text
            // completes the booking directly.
            balance = Integer.parseInt(mBalanceAmount.getText().toString().trim());
        } catch (NumberFormatException e) {
            balance = 0;
        }
        if (balance > 0) {
            new AlertDialog.Builder(this)
                    .setTitle("Guest has \u20b9 " + balance + " as Balance amount.Do you want to checkout?")
                    .setPositiveButton("Confirm", (dialog, which) -> completeBooking())
                    .setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss())
                    .show();
        } else {
            completeBooking();
        }
    }

    /**
     * Marks the booking Completed; on 204 showResult frees the room and opens the feedback.
     */
    private void completeBooking() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loader_message));
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The status is changed on the shared booking object before the request, because the whole
        // object is sent as the update body.
        booking.setBookingStatus("Completed");
        BookingApi api = Util.getClient().create(BookingApi.class);
        api.updateBookingStatus(Util.getToken(this), booking.getBookingId(), booking).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Only 204 counts as success. Any other code, including 200, puts the saved
                // bookingStatus back and leaves the room unchanged.
                if (response.code() == 204) {
                    // The progress dialog is handed on, so it stays up through the room update and
                    // is dismissed there.
                    showResult("Checkout is successfull", progressDialog);
                } else {
                    progressDialog.dismiss();
                    booking.setBookingStatus(bookingStatus);
                    Toast.makeText(BookedRoomActivity.this, "Please try after some time", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressDialog.dismiss();
                booking.setBookingStatus(bookingStatus);
                Toast.makeText(BookedRoomActivity.this, "Please try after some time", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Marks the room Available. "No data" (any case) is the reset offered when the room has no
     * active booking and closes this screen; any other message follows a check-out and opens the
     * customer feedback for the booking.
     */
    void showResult(final String message, final ProgressDialog progressDialog) {
        // passedRoom is preferred, as elsewhere. room is used only when the screen was opened with
        // "Room_ID".
        final Rooms target = passedRoom != null ? passedRoom : room;
        if (target == null) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            Toast.makeText(this, "Room details are not loaded yet", Toast.LENGTH_SHORT).show();
            return;
        }
        // The room object is changed in place before the request, so the body sent carries status
        // Available.
        target.setStatus("Available");
        RoomApi api = Util.getClient().create(RoomApi.class);
        api.updateRoom(Util.getToken(this), target.getRoomId(), target).enqueue(new Callback<Rooms>() {
            @Override
            public void onResponse(Call<Rooms> call, Response<Rooms> response) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                try {
                    // Only a 200 with a body counts as success. On anything else the screen stays
                    // open, the room object keeps Available locally, and a toast asks the user to
                    // try later.
                    if (response.code() == 200 && response.body() != null) {
                        if (message.equalsIgnoreCase("No data")) {
                            Toast.makeText(BookedRoomActivity.this, "Room Update Successfully", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(BookedRoomActivity.this, message, Toast.LENGTH_SHORT).show();
                            Bundle bundle = new Bundle();
                            // bookingID comes from the most recent load, so the feedback refers to
                            // the booking that was just completed.
                            bundle.putInt("BookingIdCustomerFeedBack", bookingID);
                            if (pendingExtra != null) {
                                bundle.putString("Pending", pendingExtra);
                            }
                            Intent intent = new Intent(BookedRoomActivity.this, CustomerFeedbackActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                        // finish runs on both success paths. On the check-out path it runs after
                        // the feedback activity has been started.
                        finish();
                    } else {
                        Toast.makeText(BookedRoomActivity.this, "Please try after some time", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Rooms> call, Throwable t) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Toast.makeText(BookedRoomActivity.this, "Please try after some time", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Opens ExtendActivity for "PaidExtend", "FreeExtend" or "PaidCancel" (cancel with a charge
     * and a refund, which frees the room).
     */
    private void openExtend(String status) {
        // ExtendActivity receives the room as well, so a room object must exist first, just as for
        // check-out.
        Rooms target = passedRoom != null ? passedRoom : room;
        if (target == null) {
            Toast.makeText(this, "Room details are not loaded yet", Toast.LENGTH_SHORT).show();
            return;
        }
        Bundle bundle = new Bundle();
        // booking is non-null here, because both callers check isLoaded. traveller may still be
        // null.
        bundle.putSerializable("ExtendBooking", booking);
        bundle.putSerializable("ExtendTraveller", traveller);
        bundle.putSerializable("ExtendRoom", target);
        bundle.putString("ExtendStatus", status);
        Intent intent = new Intent(this, ExtendActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Retrofit callback for a room's bookings. Fills the activity's fields and views from the last
     * booking in the list. Both paths dismiss the progress dialog before anything else.
     */
    private static class RoomBookingsCallback implements Callback<ArrayList<Bookings1>> {
        /**
         * The screen whose fields and views this callback writes, and the dialog that getDetails
         * opened for this request.
         */
        final BookedRoomActivity activity;
        final ProgressDialog progressDialog;

        RoomBookingsCallback(final BookedRoomActivity activity, final ProgressDialog progressDialog) {
            super();
            this.activity = activity;
            this.progressDialog = progressDialog;
        }

        /**
         * Retrofit calls this for network errors and for failures while converting the response,
         * not for non-200 HTTP codes.
         */
        @Override
        public void onFailure(final Call<ArrayList<Bookings1>> call, final Throwable t) {
            // Any exception while building the dialog or toast is printed and swallowed.
            try {
                if (this.progressDialog != null) {
                    this.progressDialog.dismiss();
                }
                final AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                // If the throwable has no message, the title reads "Due to null ...".
                builder.setTitle("Due to " + t.getMessage() + " no data is showing.Do you want to refresh?");
                builder.setPositiveButton("Refresh", new DialogInterface.OnClickListener() {
                    /**
                     * Refresh after a failed fetch. passedRoom wins when set; intentRoomId is used
                     * only when passedRoom is null and the id is nonzero. If neither is set,
                     * nothing happens.
                     */
                    @Override
                    public void onClick(final DialogInterface dialogInterface, final int which) {
                        if (activity.passedRoom != null) {
                            activity.getDetails();
                            return;
                        }
                        if (activity.intentRoomId != 0) {
                            activity.getDetails(activity.intentRoomId);
                            activity.getRoomDetails(activity.intentRoomId);
                        }
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    /**
                     * Cancel on the failure dialog only closes it; no retry is made.
                     */
                    @Override
                    public void onClick(final DialogInterface dialogInterface, final int which) {
                        dialogInterface.dismiss();
                    }
                });
                builder.create().show();
                // The same message is shown twice, in the dialog title and in a toast. A null
                // message gives a toast with the text "null" or an exception that the catch
                // swallows.
                Toast.makeText(this.activity, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void onResponse(final Call<ArrayList<Bookings1>> call, final Response<ArrayList<Bookings1>> response) {
            try {
                final int code = response.code();
                if (this.progressDialog != null) {
                    this.progressDialog.dismiss();
                }
                // Only 200 counts as success. Any other code shows response.message() as a toast,
                // with no retry dialog.
                if (code == 200) {
                    // The body is stored even when it is null, so bookingList always mirrors the
                    // last 200 response.
                    this.activity.bookingList = response.body();
                    // A null body and an empty list both lead to the "no data" dialog below.
                    if (this.activity.bookingList != null && this.activity.bookingList.size() != 0) {
                        // The last element is taken as the current booking; with 3 bookings, index
                        // 2 is used. This relies on the order the server returns.
                        this.activity.booking = this.activity.bookingList.get(this.activity.bookingList.size() - 1);
                        // A null last element sets booking to null, so isLoaded fails afterwards,
                        // and leaves every view from the previous load unchanged.
                        if (this.activity.booking != null) {
                            this.activity.fDate = this.activity.booking.getCheckInDate();
                            this.activity.tDate = this.activity.booking.getCheckOutDate();
                            this.activity.adults = this.activity.booking.getNoOfAdults();
                            this.activity.cinTime = this.activity.booking.getCheckInTime();
                            this.activity.coutTime = this.activity.booking.getCheckOutTime();
                            this.activity.bookNumber = this.activity.booking.getBookingNumber();
                            this.activity.bookId = this.activity.booking.getBookingId();
                            this.activity.roomId = this.activity.booking.getRoomId();
                            // Runs after fDate and tDate are assigned, because it is passed those
                            // values.
                            this.activity.duration(this.activity.fDate, this.activity.tDate);
                            this.activity.bookingStatus = this.activity.booking.getBookingStatus();
                            this.activity.mFDate.setText(this.activity.fDate);
                            this.activity.mTDate.setText(this.activity.tDate);
                            this.activity.mAdult.setText("" + this.activity.adults);
                            this.activity.mChild.setText("" + this.activity.booking.getNoOfChild());
                            // A null time shows a fixed default. cinTime and coutTime themselves
                            // stay null.
                            if (this.activity.cinTime == null) {
                                this.activity.mCITime.setText("12:00 AM");
                            }
                            else {
                                this.activity.mCITime.setText(this.activity.cinTime);
                            }
                            if (this.activity.coutTime == null) {
                                this.activity.mCOTime.setText("11:00 AM");
                            }
                            else {
                                this.activity.mCOTime.setText(this.activity.coutTime);
                            }
                            // Hourly charges are shown raw, with no unit or currency added.
                            this.activity.mExtendedHrCharges.setText("" + this.activity.booking.getHourlyCharges());
                            // Starts the asynchronous guest fetch. The header is written at once,
                            // but the name line fills in only after the response.
                            this.activity.getTravellerDetails(this.activity.booking.getTravellerId());
                            this.activity.bookingID = this.activity.booking.getBookingId();
                            this.activity.mBookedRoomDisplayRate.setText("" + this.activity.booking.getDeclaredRate());
                            this.activity.mBookedSellRate.setText("" + this.activity.booking.getSellRate());
                            this.activity.mBookedExtraCharges.setText("" + this.activity.booking.getExtraCharges());
                            // The discount is shown with a percent sign. GST percentage and amount
                            // are shown as plain numbers.
                            this.activity.mBookedDiscount.setText(this.activity.booking.getDiscount() + "%");
                            this.activity.mBookedRoomGst.setText("" + this.activity.booking.getGst());
                            this.activity.mBookedRoomGstAmount.setText("" + this.activity.booking.getGstAmount());
                            this.activity.mBookedRoomType.setText("" + this.activity.booking.getRoomCategory());
                            this.activity.mBookedTotalRoomRent.setText("" + this.activity.booking.getTotalAmount());
                            // Starts as the room total only. It is overwritten below when services
                            // exist.
                            this.activity.mTotalAmount.setText("" + this.activity.booking.getTotalAmount());
                            final String bookingSourceType = this.activity.booking.getBookingSourceType();
                            // indexOf returns -1 when the type is not in bookingSourceTitles, and
                            // that value is passed straight to setSelection.
                            final int index = Arrays.asList(this.activity.bookingSourceTitles).indexOf(bookingSourceType);
                            this.activity.mBookedBookingSourceType.setSelection(index);
                            // The source type is compared case-sensitively. A type other than OTA,
                            // B2B or Offline leaves the source spinner on its earlier adapter and
                            // selection.
                            if ("OTA".equals(bookingSourceType)) {
                                if (this.activity.booking.getBookingSource() != null && !this.activity.booking.getBookingSource().isEmpty()) {
                                    // Each source type swaps the source spinner's adapter to its
                                    // own resource array before selecting. If the source is null or
                                    // empty, the spinner keeps whatever adapter it had.
                                    final String[] otaItems = this.activity.getResources().getStringArray(R.array.OTA_items);
                                    this.activity.mBookedBookingSource.setAdapter(new GeneralAdapter(this.activity, otaItems));
                                    final int index2 = Arrays.asList(otaItems).indexOf(this.activity.booking.getBookingSource());
                                    this.activity.mBookedBookingSource.setSelection(index2);
                                }
                            }
                            else if ("B2B".equals(bookingSourceType)) {
                                if (this.activity.booking.getBookingSource() != null && !this.activity.booking.getBookingSource().isEmpty()) {
                                    final String[] b2bItems = this.activity.getResources().getStringArray(R.array.B2B_items);
                                    this.activity.mBookedBookingSource.setAdapter(new GeneralAdapter(this.activity, b2bItems));
                                    final int index3 = Arrays.asList(b2bItems).indexOf(this.activity.booking.getBookingSource());
                                    this.activity.mBookedBookingSource.setSelection(index3);
                                }
                            }
                            else if ("Offline".equals(bookingSourceType) && this.activity.booking.getBookingSource() != null && !this.activity.booking.getBookingSource().isEmpty()) {
                                final String[] offlineItems = this.activity.getResources().getStringArray(R.array.Offline_items);
                                this.activity.mBookedBookingSource.setAdapter(new GeneralAdapter(this.activity, offlineItems));
                                final int index4 = Arrays.asList(offlineItems).indexOf(this.activity.booking.getBookingSource());
                                this.activity.mBookedBookingSource.setSelection(index4);
                            }
                            // The rate plan is selected only when the booking has one; -1 is passed
                            // when it is not in ratePlans.
                            if (this.activity.booking.getBookingPlan() != null) {
                                final int index5 = Arrays.asList(this.activity.ratePlans).indexOf(this.activity.booking.getBookingPlan());
                                this.activity.mBookedRatePlan.setSelection(index5);
                            }
                            final ArrayList<Service> servicesList = this.activity.booking.getServicesList();
                            final ArrayList<Payment> paymentList = this.activity.booking.getPaymentList();
                            // balance is the server's balance, what is still owed once the payments
                            // are taken off; paid sums every payment, whatever its name.
                            int balance = this.activity.booking.getBalanceAmount();
                            int paid = 0;
                            // A null or empty payment list leaves paid at 0 and skips the loop,
                            // which matters for the totals below.
                            if (paymentList != null && paymentList.size() != 0) {
                                int j = 0;
                                while (j < paymentList.size()) {
                                    paid += paymentList.get(j).getAmount();
                                    if (paymentList.get(j).getPaymentName().equalsIgnoreCase("Room Prepaid Amount")) {
                                        final int amount = paymentList.get(j).getAmount();
                                    }
                                    ++j;
                                }
                                // Payments of 1000 and 2000 show 3000 paid.
                                this.activity.mPaidAmount.setText("" + paid);
                                this.activity.mBalanceAmount.setText("" + balance);
                                // Set only when payments exist; otherwise totalRoomPaid keeps its
                                // earlier value.
                                this.activity.totalRoomPaid = paid;
                            }
                            else {
                                // With no payments, the balance shown is the server's balance and
                                // totalRoomPaid is not updated.
                                this.activity.mBalanceAmount.setText("" + this.activity.booking.getBalanceAmount());
                                this.activity.mPaidAmount.setText("" + 0);
                            }
                            // Declared outside the services block, but only accumulated and read
                            // inside it.
                            int serviceUnpaid = 0;
                            // serviceTotal totals all services, servicePaid those marked exactly
                            // "Paid", and serviceUnpaid those marked exactly "Unpaid". Any other
                            // status counts only toward serviceTotal.
                            if (servicesList != null && servicesList.size() != 0) {
                                int l = 0;
                                int servicePaid = 0;
                                int serviceTotal = 0;
                                while (l < servicesList.size()) {
                                    serviceTotal += servicesList.get(l).getAmount();
                                    // Status matching is exact: a service marked "paid" in lower
                                    // case counts toward serviceTotal only.
                                    if (servicesList.get(l).getPaidStatus().equals("Paid")) {
                                        servicePaid += servicesList.get(l).getAmount();
                                    }
                                    else if (servicesList.get(l).getPaidStatus().equals("Unpaid")) {
                                        serviceUnpaid += servicesList.get(l).getAmount();
                                    }
                                    ++l;
                                }
                                // Grand total is services plus the room total. Services 500 and
                                // room 4000 give 4500.
                                final int grandTotal = serviceTotal + this.activity.booking.getTotalAmount();
                                this.activity.mTotalServiceAmount.setText("" + serviceTotal);
                                this.activity.mServicePaiAmount.setText("" + servicePaid);
                                this.activity.mServiceBalanceAmount.setText("" + serviceUnpaid);
                                this.activity.mTotalAmount.setText("" + grandTotal);
                                // This balance, the server balance plus unpaid services, is an
                                // intermediate value that is replaced by due a few lines later.
                                this.activity.mBalanceAmount.setText("" + (balance + serviceUnpaid));
                                // Only room payments (paid) are subtracted, not service amounts
                                // marked Paid. 4500 - 3000 = 1500. A negative result shows the
                                // refund row with its absolute value.
                                int due = grandTotal - paid;
                                if (due < 0) {
                                    this.activity.mRefundParent.setVisibility(View.VISIBLE);
                                    this.activity.mRefundAmount.setText("" + Math.abs(due));
                                    this.activity.mBalanceAmount.setText("0");
                                }
                                // Paid is written again with the same value set in the payment
                                // branch, so the view is correct even when there were no payments.
                                this.activity.mPaidAmount.setText("" + paid);
                                // This write runs after the ones above in every case, so the
                                // balance view ends up showing due, including a negative value.
                                this.activity.mBalanceAmount.setText("" + due);
                            }
                            else {
                                // Without services the total is the room total, and the shown
                                // balance is total minus payments.
                                this.activity.mTotalAmount.setText("" + this.activity.booking.getTotalAmount());
                                // With no payments, paid is still 0 here, so the shown balance is
                                // the whole room total.
                                this.activity.mPaidAmount.setText("" + paid);
                                // A room total of 4000 with 3000 paid shows 1000 here.
                                this.activity.mBalanceAmount.setText("" + (this.activity.booking.getTotalAmount() - paid));
                                // The refund row depends on the server balance. The amount
                                // shown is total minus payments.
                                if (balance < 0) {
                                    this.activity.mRefundParent.setVisibility(View.VISIBLE);
                                    this.activity.mRefundAmount.setText("" + Math.abs(this.activity.booking.getTotalAmount() - paid));
                                    this.activity.mBalanceAmount.setText("0");
                                }
                            }
                        }
                    }
                    else {
                        // Reached on a 200 whose body is null or empty. The room may still be
                        // marked occupied, so the dialog offers to reset it.
                        Toast.makeText(this.activity, "No data available", Toast.LENGTH_LONG).show();
                        final AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                        builder.setTitle("No data available for this room.Do you want to update this room as Available?");
                        builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
                            /**
                             * Update button of the "no data" dialog; hands the "No data" text and
                             * the progress dialog to showResult.
                             */
                            @Override
                            public void onClick(final DialogInterface dialogInterface, final int which) {
                                // showResult sets the room to Available and, for "No data", only
                                // shows a toast and closes this screen, without opening feedback.
                                activity.showResult("No data", progressDialog);
                            }
                        });
                        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            /**
                             * Cancel on the "no data" dialog only closes it; nothing is fetched or
                             * changed.
                             */
                            @Override
                            public void onClick(final DialogInterface dialogInterface, final int which) {
                                dialogInterface.dismiss();
                            }
                        });
                        builder.create().show();
                    }
                }
                else {
                    // response.message() is the HTTP reason phrase, which may be empty. The
                    // previous booking and views remain as they were.
                    Toast.makeText(this.activity, response.message(), Toast.LENGTH_SHORT).show();
                }
            }
            catch (Exception ex) {
                // An exception partway through leaves the remaining views as they were.
                ex.printStackTrace();
            }
        }
    }
}
