/*
 * Shows one booking's figures for a night audit and records the audit on the server. The booking
 * id comes from the launching intent, and getBookings fetches the booking, fills the fields,
 * totals today's payments and then starts two more lookups for the room number and the guest name.
 * The fetched booking and auditId are shared state that the two click handlers read later. The
 * transaction link opens the payment list only when a payment is dated today. The update button
 * either updates the booking's first audit record or posts a new one, both with zeroed auditing
 * amounts and a pending status, and Retrofit delivers every response on the main thread so
 * callbacks set views directly.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.Util.ThreadExecuter;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.AuditApi;
import app.zaltanix.com.hotelmanagement.WebApi.BookingApi;
import app.zaltanix.com.hotelmanagement.WebApi.RoomApi;
import app.zaltanix.com.hotelmanagement.WebApi.TravellerApi;
import app.zaltanix.com.hotelmanagement.model.AuditSettlement;
import app.zaltanix.com.hotelmanagement.model.Bookings1;
import app.zaltanix.com.hotelmanagement.model.Payment;
import app.zaltanix.com.hotelmanagement.model.Rooms;
import app.zaltanix.com.hotelmanagement.model.Traveller;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NightAuditCheckActivity extends AppCompatActivity {
    /**
     * Filled from the fetched booking; they are assigned in onCreate after getBookings is
     * enqueued, which works because the response callback is posted to the main thread and cannot
     * run until onCreate returns.
     */
    EditText bookingNumberEdit,roomNoEdit,guestNameEdit,checkInEdit,checkOutEdit,sellRateEdit,gstEdit,extraChargesEdit,totalAmountEdit,todayPaymentEdit;
    Button updateButton;
    int bookingId;
    /**
     * Null until a booking response with a body arrives; the transaction click returns early while
     * it is null, and the update path reads its audit list.
     */
    Bookings1 booking;
    TextView transactionView;
    /**
     * Set to 1 by the transaction click once a payment dated today is found, and read right after
     * the loop to decide whether to show the no-transaction toast.
     */
    int paymentFound = 0;
    /**
     * Id of the booking's first audit settlement, or 0 when the booking has none; the update
     * button uses it to choose between updating an existing record and posting a new one.
     */
    private int auditId = 0;

    /**
     * Posts a new audit settlement for the booking; on success with a body it toasts and closes
     * the screen, so the user returns to the previous screen.
     */
    private void audit(AuditSettlement auditSettlement) {
        String g = Util.getToken(this);
        AuditApi auditApi = Util.getClient().create(AuditApi.class);

        Call<AuditSettlement> call = auditApi.postAudit(g, auditSettlement);
        call.enqueue(new Callback<AuditSettlement>() {
            @Override
            public void onResponse(Call<AuditSettlement> call, Response<AuditSettlement> response) {
                int statusCode = response.code();
                // Any of these four codes counts as success, but the screen closes only when
                // Retrofit also returned a non-null body; other codes are ignored without a
                // message.
                if (statusCode == 201||statusCode == 200||statusCode == 204 || statusCode == 202 ) {
                    try {
                        AuditSettlement result = response.body();
                        if (null != result) {
                            Toast.makeText(NightAuditCheckActivity.this, "Audit Success", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(Call<AuditSettlement> call, Throwable t) {
                Toast.makeText(NightAuditCheckActivity.this, "Please check your Internet Connection try after sometime", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Appends midnight to both dates and parses them as MM/dd/yyyy, then reads their epoch
     * milliseconds; a date in any other form throws ParseException, which is caught and printed.
     */
    public void duration(String d3, String d4) {

        String checkInTime = d3 + " " + "00:00:00";
        String checkOutTime = d4 + " " + "00:00:00";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        try {
            Date checkin = simpleDateFormat.parse(checkInTime);
            Date checkout = simpleDateFormat.parse(checkOutTime);

            long a = checkout.getTime();
            long b = checkin.getTime();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fetches the booking for bookingId, copies its figures into the fields and records auditId.
     * It sums the payments made today, then chains the room and guest lookups, which need ids that
     * only this response provides.
     */
    public void getBookings() {

        String g = Util.getToken(this);
        BookingApi bookingApi = Util.getClient().create(BookingApi.class);
        Call<Bookings1> call = bookingApi.getBookingById(g, bookingId);
        call.enqueue(new Callback<Bookings1>() {
            @Override
            public void onResponse(Call<Bookings1> call, Response<Bookings1> response) {
                int statusCode = response.code();
                // Only 200 is handled; any other status leaves the fields as they were without a
                // message.
                if (statusCode == 200) {
                    try {
                        booking = response.body();
                        if (null != booking) {
                            bookingNumberEdit.setText(booking.getBookingNumber());
                            checkInEdit.setText(booking.getCheckInDate());
                            checkOutEdit.setText(booking.getCheckOutDate());
                            // Concatenating with an empty string turns the numeric amounts into
                            // text for the EditText fields.
                            sellRateEdit.setText(""+booking.getSellRate());
                            gstEdit.setText(""+booking.getGstAmount());
                            extraChargesEdit.setText(""+booking.getExtraCharges());
                            totalAmountEdit.setText(""+booking.getTotalAmount());

                            duration(booking.getCheckInDate(),booking.getCheckOutDate());

                            // Only the first audit settlement is used; its id becomes the target
                            // of a later update.
                            if (booking.getAuditSettlementList().size() != 0) {
                                auditId = booking.getAuditSettlementList().get(0).getAuditSettlementId();
                            }
                            if(booking.getPaymentList().size() != 0) {
                                double payment = 0;

                                DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                                for (int i=0;i < booking.getPaymentList().size();i++) {
                                    Payment pay = booking.getPaymentList().get(i);
                                    // Payment dates arrive as timestamps with a T separator, so
                                    // the part before T is the yyyy-MM-dd day that is compared.
                                    String paymentDateParts[] = pay.getPaymentDate().split("T");
                                    Date payDate = null;
                                    Date todayDate = null;

                                    try {
                                        payDate = new SimpleDateFormat("yyyy-MM-dd").parse(paymentDateParts[0]);
                                        // Today's date is formatted and parsed back so that it
                                        // becomes local midnight, the same as the parsed payment
                                        // day; the millisecond values then match only when both
                                        // fall on the same calendar day.
                                        todayDate = new SimpleDateFormat("yyyy-MM-dd").parse(sdf.format(System.currentTimeMillis()));
                                    } catch (ParseException e1) {
                                        e1.printStackTrace();
                                    }
                                    if(todayDate.getTime() == payDate.getTime()) {
                                        // Only payments dated today add to the total. For example,
                                        // amounts of 500 today, 300 yesterday and 200 today give
                                        // 700.0 in the field.
                                        payment = payment+booking.getPaymentList().get(i).getAmount();
                                    }
                                }
                                todayPaymentEdit.setText(""+payment);
                            }else{
                                // With no payments at all, today's total is shown as 0.0.
                                todayPaymentEdit.setText(""+0.0);
                            }
                            getRoomNo(booking.getRoomId(),roomNoEdit);
                            getTravellerName(booking.getTravellerId(),guestNameEdit);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<Bookings1> call, Throwable t) {
                Toast.makeText(NightAuditCheckActivity.this, "Please check your Internet Connection try after sometime", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Looks up a room by id and writes its room number into the given view; a non-200 status or an
     * empty body leaves the view unchanged.
     */
    public void getRoomNo(int roomId, final TextView roomEdit) {
        String g = Util.getToken(this);
        RoomApi roomApi =  Util.getClient().create(RoomApi.class);
        Call<Rooms> call = roomApi.getRoom(g,roomId);
        call.enqueue(new Callback<Rooms>() {
            @Override
            public void onResponse(Call<Rooms> call, Response<Rooms> response) {
                int statusCode = response.code();
                if (statusCode == 200) {
                    try {
                        Rooms room = response.body();
                        if (null != room) {
                            roomEdit.setText(room.getRoomNo());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<Rooms> call, Throwable t) {
                Toast.makeText(NightAuditCheckActivity.this, "Please check your Internet Connection try after sometime", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Looks up a traveller by id and writes only the first name into the given view.
     */
    public void getTravellerName(int travellerId, final TextView tvName) {
        String g = Util.getToken(this);
        TravellerApi travellerApi =  Util.getClient().create(TravellerApi.class);
        Call<Traveller> call = travellerApi.getTravellerDetails(g,travellerId);
        call.enqueue(new Callback<Traveller>() {
            @Override
            public void onResponse(Call<Traveller> call, Response<Traveller> response) {
                int statusCode = response.code();
                if (statusCode == 200) {
                    try {
                        Traveller traveller = response.body();
                        if (null != traveller) {
                            tvName.setText(traveller.getFirstName());
                        }

                    } catch (Exception e) {

                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(Call<Traveller> call, Throwable t) {
                Toast.makeText(NightAuditCheckActivity.this, "Please check your Internet Connection try after sometime", Toast.LENGTH_SHORT).show();
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            setContentView(R.layout.activity_night_audit_check);

            getWindow().setSoftInputMode(163);
            // Lets the window resize when the soft keyboard opens, so the form's fields can move
            // above it.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            setTitle("Night Audit");

            // The booking id comes from the BookingId extra; when it is absent, bookingId stays 0
            // and no fetch is made.
            Bundle bn = getIntent().getExtras();
            if (bn != null) {
                bookingId = bn.getInt("BookingId");
            }

            if (bookingId != 0) {
                getBookings();
            }

            bookingNumberEdit = findViewById(R.id.audit_settle_bNum);
            roomNoEdit = findViewById(R.id.audit_settle_room);
            guestNameEdit = findViewById(R.id.audit_settle_guest);
            checkInEdit = findViewById(R.id.audit_settle_cit);
            checkOutEdit = findViewById(R.id.audit_settle_cot);
            sellRateEdit = findViewById(R.id.audit_settle_sell);
            gstEdit = findViewById(R.id.audit_settle_gst);
            extraChargesEdit = findViewById(R.id.audit_settle_extra);
            totalAmountEdit = findViewById(R.id.audit_settle_total);
            todayPaymentEdit = findViewById(R.id.audit_settle_today);

            transactionView = findViewById(R.id.transaction);

            // Opens the payment list when the loaded booking has a payment dated today, and
            // otherwise explains why there is nothing to show.
            transactionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (booking == null) {
                        return;
                    }
                    if (booking.getPaymentList().size() != 0) {
                        // Uses the same day-matching method as getBookings: the part of the
                        // payment date before T is compared with today at local midnight.
                        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                        for (int i=0;i < booking.getPaymentList().size();i++) {
                            Payment pay = booking.getPaymentList().get(i);
                            String paymentDateParts[] = pay.getPaymentDate().split("T");
                            Date payDate = null;
                            Date todayDate = null;

                            try {
                                payDate = new SimpleDateFormat("yyyy-MM-dd").parse(paymentDateParts[0]);
                                todayDate = new SimpleDateFormat("yyyy-MM-dd").parse(sdf.format(System.currentTimeMillis()));
                            } catch (ParseException e1) {
                                e1.printStackTrace();
                            }
                            if (todayDate.getTime() == payDate.getTime()) {
                                // This runs inside the loop, so it happens once for each payment
                                // dated today, and each time it passes the booking number and id
                                // to the payment list.
                                paymentFound = 1;
                                Intent intent = new Intent(getApplicationContext(), NightAuditPaymentList.class);
                                intent.putExtra("BookingNumber", booking.getBookingNumber());
                                intent.putExtra("BookingID", booking.getBookingId());
                                startActivity(intent);
                            }
                        }
                        if (paymentFound == 0) {
                            Toast.makeText(NightAuditCheckActivity.this, "Today,There is no transaction happened for this booking", Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        Toast.makeText(NightAuditCheckActivity.this, "There is no transaction happened for this booking", Toast.LENGTH_SHORT).show();
                    }

                }
            });

            updateButton = findViewById(R.id.audit_settle_update);

            updateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A nonzero auditId means the booking already has an audit record. That record
                    // is edited in place and sent with updateAudit, otherwise a new record is
                    // built and posted through audit.
                    if (auditId != 0) {

                        AuditSettlement audit = booking.getAuditSettlementList().get(0);

                        // Auditing amounts and the difference are zeroed and the status set to
                        // pending, so the record only marks the night audit as done for this
                        // booking.
                        audit.setAuditingExtra(0);
                        audit.setAuditingSellRate(0);
                        audit.setAuditingGST(0);
                        audit.setDifferenceAmount(0);
                        audit.setPaymentMode("Pending");
                        audit.setPaymentStatus("Pending");
                        audit.setRemark("NA DONE");
                        audit.setBookingId(bookingId);
                        // The creator is the full name of the logged-in user, as stored by
                        // PreferenceHandler.
                        audit.setCreatedBy(PreferenceHandler.getInstance(NightAuditCheckActivity.this).getUserFullName());
                        // The settlement time is the device's current local time in MM/dd/yyyy
                        // HH:mm format.
                        audit.setSettlementDate(new SimpleDateFormat("MM/dd/yyyy HH:mm").format(new Date()));

                        updateAudit(audit,auditId);

                    } else {

                        AuditSettlement audit = new AuditSettlement();

                        audit.setAuditingExtra(0);
                        audit.setAuditingSellRate(0);
                        audit.setAuditingGST(0);
                        audit.setDifferenceAmount(0);
                        audit.setPaymentMode("Pending");
                        audit.setPaymentStatus("Pending");
                        audit.setRemark("NA DONE");
                        audit.setBookingId(bookingId);
                        audit.setCreatedBy(PreferenceHandler.getInstance(NightAuditCheckActivity.this).getUserFullName());
                        audit.setSettlementDate(new SimpleDateFormat("MM/dd/yyyy HH:mm").format(new Date()));

                        audit(audit);
                    }
                }
            });
        } catch (Exception e) {
            // If any setup step throws, the exception is printed and the screen stays with
            // whatever setup finished before it.
            e.printStackTrace();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The action bar's up arrow closes this screen.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * onResume also runs right after onCreate, so the booking is requested on first launch and
     * again each time the screen returns to the foreground, for example after the payment list
     * closes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Bundle bn = getIntent().getExtras();
        if (bn != null) {
            bookingId = bn.getInt("BookingId");
        }

        if (bookingId != 0) {
            getBookings();
        }
    }

    /**
     * Shows a progress dialog that cannot be cancelled, then sends the edited record to the audit
     * update endpoint through ThreadExecuter. The dialog is dismissed on both response and
     * failure, so the user is never left blocked.
     */
    public void updateAudit(final AuditSettlement auditSettlement, final int auditId) {
        final ProgressDialog progress;
        progress = new ProgressDialog(this);
        progress.setCancelable(false);
        progress.setTitle("Updating...");
        progress.show();

        final ThreadExecuter executer = new ThreadExecuter();

        executer.execute(new Runnable() {
            @Override
            public void run() {
                String g = Util.getToken(NightAuditCheckActivity.this);

                AuditApi auditApi = Util.getClient().create(AuditApi.class);

                Call<AuditSettlement> call = auditApi.updateAudit(g, auditId, auditSettlement);
                call.enqueue(new Callback<AuditSettlement>() {
                    @Override
                    public void onResponse(Call<AuditSettlement> call, Response<AuditSettlement> response) {
                        int statusCode = response.code();
                        if (progress != null) {
                            progress.dismiss();
                        }
                        // The raw status code is shown first; only 204 counts as a successful
                        // update and closes the screen, while any other status shows the response
                        // message.
                        Toast.makeText(NightAuditCheckActivity.this, "" + statusCode, Toast.LENGTH_SHORT).show();
                        if (statusCode == 204) {
                            try {
                                Toast.makeText(NightAuditCheckActivity.this, "Update Success", Toast.LENGTH_SHORT).show();
                                finish();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            Toast.makeText(NightAuditCheckActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<AuditSettlement> call, Throwable t) {
                        if (progress != null) {
                            progress.dismiss();
                        }
                        Toast.makeText(NightAuditCheckActivity.this, "Please check your Internet Connection try after sometime", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
}
