package app.zaltanix.com.hotelmanagement.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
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
import app.zaltanix.com.hotelmanagement.model.Rooms;
import app.zaltanix.com.hotelmanagement.model.Traveller;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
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
 * getDetails and shown by the callback class BookedRoomActivity$20, which fills the fields below.
 */
public class BookedRoomActivity extends AppCompatActivity {
    TextView mRoomNumber, mGuestName, mBookingHeader, mDuration;
    TextView mFDate, mTDate, mAdult, mChild, mCITime, mCOTime, mExtendedHrCharges;
    TextView mBookedRoomDisplayRate, mBookedSellRate, mBookedExtraCharges, mBookedDiscount,
            mBookedRoomGst, mBookedRoomGstAmount, mBookedRoomType, mBookedTotalRoomRent;
    TextView mTotalAmount, mPaidAmount, mBalanceAmount, mTotalServiceAmount, mServicePaiAmount,
            mServiceBalanceAmount, mRefundAmount;
    /**
     * Row shown only when payments exceed the bill.
     */
    View mRefundParent;
    Spinner mBookedBookingSourceType, mBookedBookingSource, mBookedRatePlan;
    String[] bookingSourceTitles, ratePlans;
    ArrayList<Bookings1> bookingList;
    /**
     * Last booking of the room's active bookings; null until a load succeeds.
     */
    Bookings1 booking;
    Traveller traveller;
    /**
     * Room from the "Rooms" extra. When set, loads go through getDetails() and check-out frees
     * this object.
     */
    Rooms room_id;
    /**
     * Room fetched by getRoomDetails when only "Room_ID" was given.
     */
    Rooms room;
    /**
     * "Room_ID" extra, 0 when absent.
     */
    int intentRoomId;
    String fDate, tDate, cinTime, coutTime, bookNumber, bookingStatus, pendingExtra;
    int adults, bookId, bookingID, roomId;
    /**
     * Sum of the booking's payments, set when it has any.
     */
    int totalRoomPaid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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

            // The spinners only show the booking's values; $20 selects them by position in these
            // arrays.
            bookingSourceTitles = getResources().getStringArray(R.array.booking_source_title);
            mBookedBookingSourceType.setAdapter(new GeneralAdapter(this, bookingSourceTitles));
            ratePlans = getResources().getStringArray(R.array.rate_plan_array);
            mBookedRatePlan.setAdapter(new GeneralAdapter(this, ratePlans));
            mBookedBookingSourceType.setEnabled(false);
            mBookedBookingSource.setEnabled(false);
            mBookedRatePlan.setEnabled(false);

            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                room_id = (Rooms) bundle.getSerializable("Rooms");
                intentRoomId = bundle.getInt("Room_ID", 0);
                pendingExtra = bundle.getString("Pending");
                if (room_id != null) {
                    mRoomNumber.setText("Room No: " + room_id.getRoomNo());
                }
            }

            checkOutButton.setOnClickListener(v -> checkOut());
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
            cancelButton.setOnClickListener(v -> {
                if (isLoaded()) {
                    openExtend("PaidCancel");
                }
            });
            editButton.setOnClickListener(v -> {
                if (isLoaded()) {
                    Intent intent = new Intent(this, BookedEdit.class);
                    intent.putExtra("RoomId", booking.getRoomId());
                    startActivity(intent);
                }
            });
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
            if (room_id != null) {
                getDetails();
            } else if (intentRoomId != 0) {
                getDetails(intentRoomId);
                getRoomDetails(intentRoomId);
            } else {
                Toast.makeText(this, "No room selected", Toast.LENGTH_SHORT).show();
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
        getDetails(room_id.getRoomId());
    }

    /**
     * Loads the active bookings of a room; BookedRoomActivity$20 shows the last one.
     */
    public void getDetails(int roomId) {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loader_message));
        progressDialog.setCancelable(false);
        progressDialog.show();
        mRefundParent.setVisibility(View.GONE);
        BookingApi api = Util.getClient().create(BookingApi.class);
        api.getDetailsByHotelRoomId(Util.getToken(this), PreferenceHandler.getInstance(this).getHotelID(), roomId)
                .enqueue(new BookedRoomActivity$20(this, progressDialog));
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
                    if (response.code() == 200 && response.body() != null) {
                        room = response.body();
                        mRoomNumber.setText("Room No: " + room.getRoomNo());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Rooms> call, Throwable t) {
            }
        });
    }

    /**
     * Shows the booking number and status, then fetches the guest for the name line.
     */
    void getTravellerDetails(int travellerId) {
        mBookingHeader.setText("Booking No: " + bookNumber + " (" + bookingStatus + ")");
        TravellerApi api = Util.getClient().create(TravellerApi.class);
        api.getTravellerDetails(Util.getToken(this), travellerId).enqueue(new Callback<Traveller>() {
            @Override
            public void onResponse(Call<Traveller> call, Response<Traveller> response) {
                try {
                    if (response.code() == 200 && response.body() != null) {
                        traveller = response.body();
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
            SimpleDateFormat format = fromDate.contains("-")
                    ? new SimpleDateFormat("yyyy-MM-dd", Locale.US) : new SimpleDateFormat("MM/dd/yyyy", Locale.US);
            Date from = format.parse(fromDate.split("T")[0]);
            Date to = format.parse(toDate.split("T")[0]);
            long nights = TimeUnit.DAYS.convert(to.getTime() - from.getTime(), TimeUnit.MILLISECONDS);
            mDuration.setText(nights + " Night(s)");
        } catch (Exception e) {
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
        if (room_id == null && room == null) {
            Toast.makeText(this, "Room details are not loaded yet", Toast.LENGTH_SHORT).show();
            getRoomDetails(intentRoomId);
            return;
        }
        int balance;
        try {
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
        booking.setBookingStatus("Completed");
        BookingApi api = Util.getClient().create(BookingApi.class);
        api.updateBookingStatus(Util.getToken(this), booking.getBookingId(), booking).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.code() == 204) {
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
        final Rooms target = room_id != null ? room_id : room;
        if (target == null) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            Toast.makeText(this, "Room details are not loaded yet", Toast.LENGTH_SHORT).show();
            return;
        }
        target.setStatus("Available");
        RoomApi api = Util.getClient().create(RoomApi.class);
        api.updateRoom(Util.getToken(this), target.getRoomId(), target).enqueue(new Callback<Rooms>() {
            @Override
            public void onResponse(Call<Rooms> call, Response<Rooms> response) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                try {
                    if (response.code() == 200 && response.body() != null) {
                        if (message.equalsIgnoreCase("No data")) {
                            Toast.makeText(BookedRoomActivity.this, "Room Update Successfully", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(BookedRoomActivity.this, message, Toast.LENGTH_SHORT).show();
                            Bundle bundle = new Bundle();
                            bundle.putInt("BookingIdCustomerFeedBack", bookingID);
                            if (pendingExtra != null) {
                                bundle.putString("Pending", pendingExtra);
                            }
                            Intent intent = new Intent(BookedRoomActivity.this, CustomerFeedbackActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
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
        Rooms target = room_id != null ? room_id : room;
        if (target == null) {
            Toast.makeText(this, "Room details are not loaded yet", Toast.LENGTH_SHORT).show();
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("ExtendBooking", booking);
        bundle.putSerializable("ExtendTraveller", traveller);
        bundle.putSerializable("ExtendRoom", target);
        bundle.putString("ExtendStatus", status);
        Intent intent = new Intent(this, ExtendActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
