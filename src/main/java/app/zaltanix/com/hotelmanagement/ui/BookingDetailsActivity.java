/*
 * Shows one room booking with its traveller, lets users on the "Normal" plan change the booking
 * status, and builds a one-page PDF invoice that is opened in ViewPDF. onCreate reads the booking
 * from intent extras, fills the views through setUpFields, and starts Retrofit calls for the GST
 * number, hotel address and hotel contacts. Those callbacks, along with getRooms, write into
 * fields (mGSTNumber, hotelAddress, hotelPhone, hotelMobile, hotelEmail, roomNo) that
 * generateHeader reads later, so a PDF made before they return prints empty, "null" or placeholder
 * values. duration fills diffDays, which the invoice rows multiply by. A status change runs
 * updateBooking, then getRoom, then updateRoom to mark the room Booked or Available.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.Util.ThreadExecuter;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.BookingApi;
import app.zaltanix.com.hotelmanagement.WebApi.ContactOperations;
import app.zaltanix.com.hotelmanagement.WebApi.GST;
import app.zaltanix.com.hotelmanagement.WebApi.HotelOperations;
import app.zaltanix.com.hotelmanagement.WebApi.IBookings;
import app.zaltanix.com.hotelmanagement.WebApi.RoomApi;
import app.zaltanix.com.hotelmanagement.adapter.PaymentsAdapter;
import app.zaltanix.com.hotelmanagement.adapter.ServicesAdapter;
import app.zaltanix.com.hotelmanagement.model.BookingAndTraveller;
import app.zaltanix.com.hotelmanagement.model.Bookings1;
import app.zaltanix.com.hotelmanagement.model.ContactDetails;
import app.zaltanix.com.hotelmanagement.model.GSTDetails;
import app.zaltanix.com.hotelmanagement.model.HotelDetails;
import app.zaltanix.com.hotelmanagement.model.Rooms;
import app.zaltanix.com.hotelmanagement.model.Traveller;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BookingDetailsActivity extends AppCompatActivity {

    TextView shortNameView;
    TextView personNameView;
    TextView bookingStatusView;
    TextView bookingIdView;
    TextView checkInView;
    TextView checkOutView;
    TextView roomTypeView;
    TextView guestCountView;
    TextView totalAmountView;
    TextView statusView;
    TextView bookingDateView;
    TextView basePriceView;
    TextView gstPriceView;
    TextView noPaymentView;
    TextView noServiceView;
    RecyclerView paymentsList;
    RecyclerView servicesList;
    Button sendPdfButton;
    Button checkOutButton;
    Button noShowButton;
    Button cancelButton;
    LinearLayout updateButtonParent;
    /**
     * fileName and filePath are set by createPDF before it writes the file; filePath is reset to
     * null when writing fails, and the PDF button checks it for that.
     */
    String fileName;
    String filePath;
    /**
     * Room number shown in the PDF header; filled asynchronously by getRooms and stays null until
     * that call returns 200.
     */
    String roomNo;

    BookingAndTraveller bookingAndTraveller;
    Traveller traveller;
    Bookings1 booking;
    /**
     * Both totals are recomputed on each generateHeader call, from the payment list and the
     * booking total.
     */
    private double totalRoomPaid;
    private double totalRoomBalance;
    /**
     * Whole days between check-in and check-out, computed by duration(); it keeps its previous
     * value (initially 0) when the dates fail to parse.
     */
    private long diffDays;
    /**
     * String form of diffDays, printed in the Quantity column; it stays null if duration() never
     * parses successfully.
     */
    private String duration;
    /**
     * GST number from getGSTNumber: the last entry's number, "No GSTIN" for an empty list, or null
     * when the call did not return 200.
     */
    private String mGSTNumber;
    /**
     * Hotel contact fields are filled by getContactByHotelId and gethotelDetails, and are read
     * only while building the PDF header.
     */
    String hotelPhone;
    String hotelMobile;
    String hotelEmail;
    String hotelAddress;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The whole setup runs inside one try, so an exception prints a stack trace and leaves the
        // remaining views and listeners unset.
        try {
            setContentView(R.layout.activity_booking_details);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            shortNameView = findViewById(R.id.details_short_name);
            personNameView = findViewById(R.id.details_person_name);
            bookingStatusView = findViewById(R.id.booking_details_booking_status);
            bookingIdView = findViewById(R.id.details_booking_id);
            checkInView = findViewById(R.id.details_check_in);
            checkOutView = findViewById(R.id.details_check_out);
            roomTypeView = findViewById(R.id.details_room_type);
            guestCountView = findViewById(R.id.details_guest_count);
            totalAmountView = findViewById(R.id.details_total_amount);
            statusView = findViewById(R.id.details_booking_status);
            bookingDateView = findViewById(R.id.details_booking_date);
            basePriceView = findViewById(R.id.details_base_price);
            gstPriceView = findViewById(R.id.details_gst_price);
            noPaymentView = findViewById(R.id.no_payment_data);
            noServiceView = findViewById(R.id.no_service_data);
            sendPdfButton = findViewById(R.id.send_pdf_report);
            checkOutButton = findViewById(R.id.update_check_out);
            noShowButton = findViewById(R.id.update_no_show);
            cancelButton = findViewById(R.id.update_cancel);
            updateButtonParent = findViewById(R.id.update_button_parent);
            paymentsList = findViewById(R.id.detailed_payments_lists);
            servicesList = findViewById(R.id.detailed_services_lists);

            // Three extra layouts are accepted and tried in order: a full BookingAndTraveller, a
            // separate traveller and booking pair, or a booking alone.
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {

                // When "BookingDetails" is present it takes priority, and the other two extras are
                // ignored.
                bookingAndTraveller = (BookingAndTraveller) bundle.getSerializable("BookingDetails");

                Traveller travellerExpectedCheckInsOrCheck = (Traveller) bundle.getSerializable("ExpectedCheckInsOrCheckOutActivityTraveller");

                Bookings1 bookingExpectedCheckInsOrCheckOut = (Bookings1) bundle.getSerializable("ExpectedCheckInsOrCheckOutActivityBooking");


                if (bookingAndTraveller != null) {
                    try {
                        setUpFields(bookingAndTraveller);
                        traveller = bookingAndTraveller.getTravellers();
                        booking = bookingAndTraveller.getRoomBooking();

                        // Quick and Delay bookings have not checked in yet, so the button offers
                        // Check In; Active offers Check out; any other status keeps the layout's
                        // text.
                        if ((booking.getBookingStatus().equalsIgnoreCase("Quick") || booking.getBookingStatus().equalsIgnoreCase("Delay"))) {
                            checkOutButton.setText("Check In");
                        } else if ((booking.getBookingStatus().equalsIgnoreCase("Active"))) {
                            checkOutButton.setText("Check out");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (travellerExpectedCheckInsOrCheck != null && bookingExpectedCheckInsOrCheckOut != null) {
                    try {
                        setUpFields(new BookingAndTraveller(bookingExpectedCheckInsOrCheckOut, travellerExpectedCheckInsOrCheck));
                        booking = bookingExpectedCheckInsOrCheckOut;
                        traveller = travellerExpectedCheckInsOrCheck;

                        if ((booking.getBookingStatus().equalsIgnoreCase("Quick") || booking.getBookingStatus().equalsIgnoreCase("Delay"))) {
                            checkOutButton.setText("Check In");
                        } else if ((booking.getBookingStatus().equalsIgnoreCase("Active"))) {
                            checkOutButton.setText("Check out");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (bookingExpectedCheckInsOrCheckOut != null) {
                    try {
                        booking = bookingExpectedCheckInsOrCheckOut;
                        getTravelerById(booking);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Update buttons appear only for the "Normal" plan, and only while the status is
            // quick, delay or active (any case). Finished, cancelled or no-show bookings hide
            // them.
            if (PreferenceHandler.getInstance(this).getUserPlans().equalsIgnoreCase("Normal")) {
                if (booking.getBookingStatus() != null && (booking.getBookingStatus().equalsIgnoreCase("quick") || booking.getBookingStatus().equalsIgnoreCase("delay") || booking.getBookingStatus().equalsIgnoreCase("active"))) {
                    updateButtonParent.setVisibility(View.VISIBLE);
                } else {
                    updateButtonParent.setVisibility(View.GONE);
                }
            } else {
                updateButtonParent.setVisibility(View.GONE);
            }

            // With status Active, the tap sends Completed (check-out); with any other status it
            // sends Active (check-in). The branch reads the booking in memory, which updateBooking
            // changes.
            checkOutButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (booking != null) {

                        if (booking.getBookingStatus().equalsIgnoreCase("Active")) {

                            updateBooking(booking, "Completed");
                        } else {
                            updateBooking(booking, "Active");
                        }

                    }
                }
            });

            // No Show is stored as status "Abandoned", which setUpFields displays as "No Show".
            noShowButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (booking != null) updateBooking(booking, "Abandoned");

                }
            });

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (booking != null) updateBooking(booking, "Cancelled");
                }
            });

            // These three requests run in parallel and only feed the PDF header; nothing on screen
            // waits for them.
            setTitle("Booking Details");

            getGSTNumber();


            gethotelDetails();
            getContactByHotelId();


            // The PDF is built synchronously on the UI thread when tapped, using whatever header
            // data has arrived by then.
            sendPdfButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (booking != null && traveller != null) {
                            createPDF();
                            // filePath null means createPDF caught an exception, so ViewPDF is not
                            // opened.
                            if (filePath == null) {
                                Toast.makeText(BookingDetailsActivity.this, "Unable to create the PDF", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            Bundle bundle = new Bundle();
                            bundle.putString("PDF", filePath);
                            bundle.putString("FILE", fileName);
                            // The recipient email is left empty and a generic salutation is
                            // passed; feedback booking id 0 is handed to ViewPDF as is.
                            bundle.putString("EMAIL", "");
                            bundle.putString("Name", "Sir/Madam");
                            bundle.putString("Address", hotelAddress);
                            bundle.putInt("BookingIdCustomerFeedBack", 0);
                            Intent intent = new Intent(BookingDetailsActivity.this, ViewPDF.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {
                            Toast.makeText(BookingDetailsActivity.this, "Some details are not there, Please generate manual vouchers", Toast.LENGTH_SHORT).show();
                        }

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
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.update_booking_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Home closes this screen; action_update opens UpdateBookingActivity with the current
        // booking. Both cases still fall through to super.
        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                break;

            case R.id.action_update:
                Intent intent = new Intent(this, UpdateBookingActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("Booking", booking);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The passed booking's status is changed in memory before the request is sent. It is
     * restored if the server rejects it or the call fails.
     */
    private void updateBooking(final Bookings1 booking, final String status) {

        // The dialog cannot be cancelled, which blocks further taps until a callback dismisses it.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getResources().getString(R.string.loader_message));
        progressDialog.setCancelable(false);
        progressDialog.show();

        BookingApi bookingApi = Util.getClient().create(BookingApi.class);
        // The old status is captured before the change so both failure paths can restore it.
        final String previousStatus = booking.getBookingStatus();
        booking.setBookingStatus(status);
        final String token = Util.getToken(this);
        // The changed booking object is the request body, so the server receives the new status
        // together with every other field.
        Call<String> updateCall = bookingApi.updateBookingStatus(token, booking.getBookingId(), booking);

        updateCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                if (progressDialog != null) progressDialog.dismiss();

                // Only 204 counts as success; any other code restores the old status and shows a
                // retry toast.
                if (response.code() == 204) {

                    Toast.makeText(BookingDetailsActivity.this, "Booking is updated successfully", Toast.LENGTH_SHORT).show();

                    // Room id 0 means no room is assigned, so no room update follows. Active marks
                    // the room Booked; Completed, Abandoned or Cancelled frees it as Available.
                    if (booking.getRoomId() != 0) {
                        if (status.equalsIgnoreCase("Active")) {
                            getRoom(booking.getRoomId(), "Booked");
                        } else {
                            getRoom(booking.getRoomId(), "Available");
                        }
                    }

                } else {

                    // Because the booking keeps the new status only on 204, a later tap on
                    // checkOutButton branches on the status the server accepted.
                    booking.setBookingStatus(previousStatus);
                    Toast.makeText(BookingDetailsActivity.this, "Please try after some time", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

                // Network failure restores the status silently, without a toast.
                booking.setBookingStatus(previousStatus);
                if (progressDialog != null) progressDialog.dismiss();
            }
        });
    }

    /**
     * Fetches the current room so updateRoom can send the full object back with only its status
     * changed. A non-200 response or a failure is ignored silently.
     */
    private void getRoom(final int roomId, final String status) {

        final String token = Util.getToken(getBaseContext());
        RoomApi apiService = Util.getClient().create(RoomApi.class);
        Call<Rooms> getCall = apiService.getRoom(token, roomId);

        getCall.enqueue(new Callback<Rooms>() {
            @Override
            public void onResponse(Call<Rooms> call, Response<Rooms> response) {

                int statusCode = response.code();

                if (statusCode == 200) {

                    try {

                        if (response.body() != null) {

                            Rooms room = response.body();
                            updateRoom(room, status);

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

    /**
     * Sends the fetched room back with the new status; the Runnable runs through ThreadExecuter,
     * and enqueue itself is asynchronous too.
     */
    private void updateRoom(final Rooms room, final String status) {

        ThreadExecuter executer = new ThreadExecuter();

        executer.execute(new Runnable() {
            @Override
            public void run() {

                final String token = Util.getToken(getBaseContext());
                RoomApi apiService = Util.getClient().create(RoomApi.class);
                // The status is overwritten on the fetched object just before sending, so all
                // other room fields go back as the server returned them.
                room.setStatus(status);
                Call<Rooms> updateCall = apiService.updateRoom(token, room.getRoomId(), room);

                updateCall.enqueue(new Callback<Rooms>() {
                    @Override
                    public void onResponse(Call<Rooms> call, Response<Rooms> response) {

                        int statusCode = response.code();

                        if (statusCode == 200) {

                            try {

                                // The response body is read and discarded, so the outcome has no
                                // effect on this screen.
                                response.body();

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
        });

    }

    /**
     * Fills every view from one booking and traveller pair; a null booking only shows a toast. It
     * is called from onCreate, or later from the traveller fetch callback.
     */
    private void setUpFields(BookingAndTraveller data) {


        if (data.getRoomBooking() != null) {

            // Initials come from the first letters of the first and last names (first name Jo,
            // last name Ng gives "JN"). With no last name, only the first initial and the first
            // name are shown; with no first name, both views keep their layout text.
            if (data.getTravellers() != null) {
                if (data.getTravellers().getFirstName() != null && !data.getTravellers().getFirstName().isEmpty()) {
                    if (data.getTravellers().getLastName() != null && !data.getTravellers().getLastName().isEmpty()) {
                        shortNameView.setText("" + data.getTravellers().getFirstName().charAt(0) + data.getTravellers().getLastName().charAt(0));
                        personNameView.setText(data.getTravellers().getFirstName() + " " + data.getTravellers().getLastName());
                    } else {
                        shortNameView.setText("" + data.getTravellers().getFirstName().charAt(0));
                        personNameView.setText(data.getTravellers().getFirstName());
                    }
                }

            }

            // Server statuses are relabelled for display: Delay as "Upcoming", Quick as "Advance",
            // Abandoned as "No Show". Active, Cancelled and Completed show as they are; any other
            // value leaves the view unchanged.
            if (data.getRoomBooking().getBookingStatus() != null && data.getRoomBooking().getBookingStatus().equalsIgnoreCase("Active")) {
                bookingStatusView.setText(data.getRoomBooking().getBookingStatus());
            } else if (data.getRoomBooking().getBookingStatus() != null && data.getRoomBooking().getBookingStatus().equalsIgnoreCase("Delay")) {
                bookingStatusView.setText("Upcoming");
            } else if (data.getRoomBooking().getBookingStatus() != null && data.getRoomBooking().getBookingStatus().equalsIgnoreCase("Quick")) {
                bookingStatusView.setText("Advance");
            } else if (data.getRoomBooking().getBookingStatus() != null && data.getRoomBooking().getBookingStatus().equalsIgnoreCase("Cancelled")) {
                bookingStatusView.setText(data.getRoomBooking().getBookingStatus());
            } else if (data.getRoomBooking().getBookingStatus() != null && data.getRoomBooking().getBookingStatus().equalsIgnoreCase("Abandoned")) {
                bookingStatusView.setText("No Show");
            } else if (data.getRoomBooking().getBookingStatus() != null && data.getRoomBooking().getBookingStatus().equalsIgnoreCase("Completed")) {
                bookingStatusView.setText(data.getRoomBooking().getBookingStatus());
            }


            // Must run before a PDF is built, because it sets diffDays and duration, which the
            // invoice rows multiply by.
            duration(data.getRoomBooking().getCheckInDate(), data.getRoomBooking().getCheckOutDate());


            // The room number is looked up asynchronously into roomNo, for the PDF header only.
            if (data.getRoomBooking().getRoomId() != 0) {
                getRooms(data.getRoomBooking().getRoomId());
            }

            bookingIdView.setText("" + data.getRoomBooking().getBookingId());

            // This second status view shows the raw server value, unlike bookingStatusView above.
            statusView.setText(data.getRoomBooking().getBookingStatus());

            // A date containing "/" is read as MM/dd/yyyy and shown as day and short month without
            // the year; one containing "-" is read as yyyy-MM-dd and shown with the year. Other
            // strings leave the view unchanged, and a null date throws out to the caller's catch.
            if (data.getRoomBooking().getCheckInDate().contains("/")) {
                checkInView.setText(getBookingDateFormate(data.getRoomBooking().getCheckInDate()));
            } else if (data.getRoomBooking().getCheckInDate().contains("-")) {
                checkInView.setText(getBookedFormate(data.getRoomBooking().getCheckInDate()));
            }

            if (data.getRoomBooking().getCheckOutDate().contains("/")) {
                checkOutView.setText(getBookingDateFormate(data.getRoomBooking().getCheckOutDate()));
            } else if (data.getRoomBooking().getCheckOutDate().contains("-")) {
                checkOutView.setText(getBookedFormate(data.getRoomBooking().getCheckOutDate()));
            }

            if (data.getRoomBooking().getBookingDate().contains("/")) {
                bookingDateView.setText(getBookingDateFormate(data.getRoomBooking().getBookingDate()));
            } else if (data.getRoomBooking().getBookingDate().contains("-")) {
                bookingDateView.setText(getBookedFormate(data.getRoomBooking().getBookingDate()));
            }

            // Only the adult count is shown as the guest count.
            guestCountView.setText("" + data.getRoomBooking().getNoOfAdults());

            roomTypeView.setText(data.getRoomBooking().getRoomCategory());

            // Amounts are prefixed with the rupee sign; the total text is also copied into the
            // PDF's Total row.
            totalAmountView.setText("\u20B9 " + data.getRoomBooking().getTotalAmount());
            basePriceView.setText("\u20B9 " + data.getRoomBooking().getSellRate());
            gstPriceView.setText("\u20B9 " + data.getRoomBooking().getGstAmount());

            // Each list shows its adapter when non-empty; otherwise the list is hidden and its "no
            // data" text shown. Null and empty lists are treated the same.
            if (data.getRoomBooking().getServicesList() != null && data.getRoomBooking().getServicesList().size() != 0) {
                noServiceView.setVisibility(View.GONE);
                servicesList.setVisibility(View.VISIBLE);
                ServicesAdapter servicesAdapter = new ServicesAdapter(BookingDetailsActivity.this, data.getRoomBooking().getServicesList());
                servicesList.setAdapter(servicesAdapter);
            } else {
                noServiceView.setVisibility(View.VISIBLE);
                servicesList.setVisibility(View.GONE);
            }

            if (data.getRoomBooking().getPaymentList() != null && data.getRoomBooking().getPaymentList().size() != 0) {
                noPaymentView.setVisibility(View.GONE);
                paymentsList.setVisibility(View.VISIBLE);
                PaymentsAdapter paymentsAdapter = new PaymentsAdapter(BookingDetailsActivity.this, data.getRoomBooking().getPaymentList());
                paymentsList.setAdapter(paymentsAdapter);
            } else {
                noPaymentView.setVisibility(View.VISIBLE);
                paymentsList.setVisibility(View.GONE);
            }
        } else {
            Toast.makeText(this, "Sorry, some data is missing", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Used when only the booking came in the extras. It loads the traveller by the booking's
     * travellerId and fills the screen when the traveller arrives.
     */
    private void getTravelerById(final Bookings1 booking) {

        final String token = Util.getToken(this);
        IBookings iBookings = Util.getClient().create(IBookings.class);

        Call<Traveller> travellerCall = iBookings.fetchTravelerById(token, booking.getTravellerId());

        travellerCall.enqueue(new Callback<Traveller>() {
            @Override
            public void onResponse(Call<Traveller> call, Response<Traveller> response) {

                int statusCode = response.code();
                try {

                    // Any of 200, 201, 203 or 204 counts as success. A 204 carries no body, so
                    // traveller is null and nothing is filled.
                    if (statusCode == 200 || statusCode == 201|| statusCode == 203 || statusCode == 204) {

                        Traveller traveller = response.body();

                        if (traveller != null) {

                            setUpFields(new BookingAndTraveller(booking, traveller));
                            // The traveller is stored only after a successful fill, and the PDF
                            // button needs it to be non-null.
                            BookingDetailsActivity.this.traveller = traveller;

                            // This reads the activity's booking field, which onCreate set to the
                            // same object passed in here.
                            if ((BookingDetailsActivity.this.booking.getBookingStatus().equalsIgnoreCase("Quick") || BookingDetailsActivity.this.booking.getBookingStatus().equalsIgnoreCase("Delay"))) {
                                checkOutButton.setText("Check In");
                            } else if ((BookingDetailsActivity.this.booking.getBookingStatus().equalsIgnoreCase("Active"))) {
                                checkOutButton.setText("Check out");
                            }
                        }

                    } else {

                        // On other codes the fields are filled without a traveller: name views
                        // keep their layout text, and the activity's traveller stays null, so the
                        // PDF button shows the manual voucher toast.
                        setUpFields(new BookingAndTraveller(booking, null));

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<Traveller> call, Throwable t) {

                // On a network failure the screen stays unfilled, apart from the views set in
                // onCreate.
                Log.e("TAG", t.toString());
            }
        });

    }

    /**
     * Looks up the room through ThreadExecuter and stores its number in roomNo for the PDF header;
     * a non-200 response shows its status code in a toast.
     */
    private void getRooms(final int roomId) {

        ThreadExecuter executer = new ThreadExecuter();

        executer.execute(new Runnable() {
            @Override
            public void run() {

                final String token = Util.getToken(BookingDetailsActivity.this);
                RoomApi apiService = Util.getClient().create(RoomApi.class);
                Call<Rooms> getCall = apiService.getRoom(token, roomId);

                getCall.enqueue(new Callback<Rooms>() {
                    @Override
                    public void onResponse(Call<Rooms> call, Response<Rooms> response) {

                        try {

                            int statusCode = response.code();

                            if (statusCode == 200) {
                                Rooms room = response.body();
                                // A 200 with a null body throws here and is caught, leaving roomNo
                                // unchanged.
                                roomNo = room.getRoomNo();
                            } else {
                                Toast.makeText(BookingDetailsActivity.this, " failed due to status code:" + statusCode, Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<Rooms> call, Throwable t) {

                        Log.e("TAG", t.toString());

                        Toast.makeText(BookingDetailsActivity.this, "Please check your Internet Connection try after sometime", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }


    //PDF


    private BaseFont baseFont;
    /**
     * Both fonts are set by initializeFonts at the start of every createPDF call.
     */
    private BaseFont boldBaseFont;
    String docsSubPath = "";


    /**
     * Counter kept across createPDF calls in this activity instance; printPageNumber prints
     * pageNumber + 1 and then increments it.
     */
    private int pageNumber = 0;

    /**
     * Draws one 8-point regular text cell; coordinates are PDF points measured from the
     * bottom-left corner. With ALIGN_RIGHT, b_x is the right edge and with ALIGN_CENTER the
     * middle, which is how the table columns line up.
     */
    private void createContent(PdfContentByte over, float b_x, float b_y, String content, int textAllignment) {
        over.beginText();
        over.setFontAndSize(this.baseFont, 8);
        over.showTextAligned(textAllignment, content.trim(), b_x, b_y, 0);
        over.endText();
    }

    /**
     * Bold 8-point text, left-anchored at (x, y) through the text matrix; used both for labels and
     * for header values.
     */
    private void createHeadings(PdfContentByte cb, float x, float y, String text) {
        cb.beginText();
        cb.setFontAndSize(this.boldBaseFont, 8);
        cb.setTextMatrix(x, y);
        cb.showText(text.trim());
        cb.endText();
    }

    /**
     * Same as createHeadings at 15 points, used only for the invoice title line.
     */
    private void createHeadingsTitle(PdfContentByte cb, float x, float y, String text) {
        cb.beginText();
        cb.setFontAndSize(this.boldBaseFont, 15);
        cb.setTextMatrix(x, y);
        cb.showText(text.trim());
        cb.endText();
    }


    /**
     * Writes a one-page invoice to the Hotel App/Pdf/Checkout folder on external storage. It sets
     * fileName and filePath before writing, then draws the grid, the header, one of two charge
     * tables and the page number. Any exception resets filePath to null, which is the caller's
     * only failure signal.
     */
    private void createPDF() {

        Document doc = new Document();
        PdfWriter docWriter = null;


        initializeFonts();

        try {

            String path = Environment.getExternalStorageDirectory().getAbsolutePath();
            File pdfDirectory;
            // The current time in milliseconds serves as the file name, so each call writes a new
            // file.
            fileName = System.currentTimeMillis() + ".pdf";

            //Create a new folder if no one exists
            pdfDirectory = new File(path + "/Hotel App/Pdf/Checkout/");

            // Missing folders are created; the mkdirs result is not checked, and a failure
            // surfaces as an exception from FileOutputStream below, which nulls filePath.
            if (!pdfDirectory.exists() && !pdfDirectory.isDirectory()) {
                pdfDirectory.mkdirs();
            }

            filePath = path + "/Hotel App/Pdf/Checkout/" + fileName;

            File pdfFile = new File(pdfDirectory, fileName);
            String path1 = "docs/" + docsSubPath;

            docWriter = PdfWriter.getInstance(doc, new FileOutputStream(pdfFile));


            doc.addAuthor("ExampleVendor Company");
            doc.addCreationDate();
            doc.addProducer();
            doc.addCreator("vendor.example");
            doc.addTitle("Invoice");
            // In iText the page size must be set before open() for it to apply to the first page;
            // LETTER is 612 by 792 points.
            doc.setPageSize(PageSize.LETTER);

            doc.open();
            PdfContentByte cb = docWriter.getDirectContent();

            generateLayout(cb);
            generateHeader(cb);
            // When both discount and declared rate are zero, the sell-rate table without a
            // discount row is used; otherwise the declared-rate table with a discount row.
            if (booking.getDiscount() == 0 && booking.getDeclaredRate() == 0) {
                generateDetailZero(cb);
            } else {
                generateDetail(cb);
            }

            printPageNumber(cb);

        } catch (DocumentException dex) {
            dex.printStackTrace();
            filePath = null;
        } catch (Exception e) {
            e.printStackTrace();
            filePath = null;
        } finally {
            // Closing the document in finally flushes the page and releases the file even after an
            // exception.
            if (doc != null) {
                //close the doc
                doc.close();
            }
            if (docWriter != null) {
                //close the writer
                docWriter.close();
            }
        }
    }


    /**
     * Fills the charge table drawn by generateLayout. Rows step down 15 points from y 525, and the
     * columns sit at x 135 (particulars), 300 (tariff), 380 (quantity, centred) and 500 (amount,
     * right-aligned).
     */
    private void generateDetail(PdfContentByte cb) {

        // Prints at most three decimals with no grouping, e.g. 45.5 stays "45.5" and 12.34567
        // becomes "12.346".
        DecimalFormat df = new DecimalFormat("##.###");

        try {

            // Room amount is nights times the declared rate, e.g. 3 nights at 1500 gives 4500.
            String Declarateswdays = String.valueOf(diffDays * booking.getDeclaredRate());

            //RoomCharges
            this.createContent(cb, 135, 525, "Room Charges", PdfContentByte.ALIGN_LEFT);
            this.createContent(cb, 300, 525, "" + booking.getDeclaredRate(), PdfContentByte.ALIGN_LEFT);
            this.createContent(cb, 380, 525, duration, PdfContentByte.ALIGN_CENTER);
            this.createContent(cb, 500, 525, Declarateswdays, PdfContentByte.ALIGN_RIGHT);

            //ExtraCharges
            this.createContent(cb, 135, 510, "Extra Charges", PdfContentByte.ALIGN_LEFT);
            this.createContent(cb, 300, 510, "" + booking.getExtraCharges(), PdfContentByte.ALIGN_LEFT);
            this.createContent(cb, 380, 510, "-", PdfContentByte.ALIGN_CENTER);
            this.createContent(cb, 500, 510, "" + booking.getExtraCharges(), PdfContentByte.ALIGN_RIGHT);

            //Discount
            String Discounts = String.valueOf(diffDays * booking.getDiscountAmount());

            this.createContent(cb, 135, 495, "Discount", PdfContentByte.ALIGN_LEFT);
            this.createContent(cb, 300, 495, "" + booking.getDiscount(), PdfContentByte.ALIGN_LEFT);
            this.createContent(cb, 380, 495, duration, PdfContentByte.ALIGN_CENTER);
            this.createContent(cb, 500, 495, "-" + Discounts, PdfContentByte.ALIGN_RIGHT);


            // Rows of empty strings draw nothing and only keep a visual gap in the table.
            this.createContent(cb, 135, 480, "", PdfContentByte.ALIGN_LEFT);
            this.createContent(cb, 300, 480, "", PdfContentByte.ALIGN_LEFT);
            this.createContent(cb, 380, 480, "", PdfContentByte.ALIGN_CENTER);
            this.createContent(cb, 500, 480, "", PdfContentByte.ALIGN_RIGHT);

            //GST
            this.createContent(cb, 135, 465, "GST Percentage", PdfContentByte.ALIGN_LEFT);
            this.createContent(cb, 300, 465, "" + booking.getGst(), PdfContentByte.ALIGN_LEFT);
            this.createContent(cb, 380, 465, "-", PdfContentByte.ALIGN_CENTER);
            this.createContent(cb, 500, 465, "", PdfContentByte.ALIGN_RIGHT);

            //GST amount, split in equal CGST and SGST halves
            double cgstAmount = Double.parseDouble("" + booking.getGstAmount()) / 2;
            String cgstAmountD = df.format(cgstAmount);
            String cgstAmountdays = df.format(diffDays * cgstAmount);

            this.createContent(cb, 135, 430, "CGST", PdfContentByte.ALIGN_LEFT);
            this.createContent(cb, 300, 430, cgstAmountD, PdfContentByte.ALIGN_LEFT);
            this.createContent(cb, 380, 430, duration, PdfContentByte.ALIGN_CENTER);
            this.createContent(cb, 500, 430, cgstAmountdays, PdfContentByte.ALIGN_RIGHT);

            this.createContent(cb, 135, 415, "SGST", PdfContentByte.ALIGN_LEFT);
            this.createContent(cb, 300, 415, cgstAmountD, PdfContentByte.ALIGN_LEFT);
            this.createContent(cb, 380, 415, duration, PdfContentByte.ALIGN_CENTER);
            this.createContent(cb, 500, 415, cgstAmountdays, PdfContentByte.ALIGN_RIGHT);


            this.createContent(cb, 135, 400, "", PdfContentByte.ALIGN_LEFT);
            this.createContent(cb, 300, 400, "", PdfContentByte.ALIGN_LEFT);
            this.createContent(cb, 380, 400, "", PdfContentByte.ALIGN_CENTER);
            this.createContent(cb, 500, 400, "", PdfContentByte.ALIGN_RIGHT);

            //Services

            double servicestotal = 0.0;
            // The service amounts are summed as they are, since the label says they already
            // include GST; with a null or empty list the row shows 0.0.
            if (booking.getServicesList() != null && booking.getServicesList().size() != 0) {
                for (int i = 0; i < booking.getServicesList().size(); i++) {
                    servicestotal = servicestotal + booking.getServicesList().get(i).getAmount();
                }
            }

            this.createContent(cb, 135, 385, "Service Amount(Inc.GST)", PdfContentByte.ALIGN_LEFT);
            this.createContent(cb, 300, 385, "" + servicestotal, PdfContentByte.ALIGN_LEFT);
            this.createContent(cb, 380, 385, "-", PdfContentByte.ALIGN_CENTER);
            this.createContent(cb, 500, 385, "" + servicestotal, PdfContentByte.ALIGN_RIGHT);


            this.createContent(cb, 135, 370, "", PdfContentByte.ALIGN_LEFT);
            this.createContent(cb, 300, 370, "", PdfContentByte.ALIGN_LEFT);
            this.createContent(cb, 380, 370, "", PdfContentByte.ALIGN_CENTER);
            this.createContent(cb, 500, 370, "", PdfContentByte.ALIGN_RIGHT);


            // The total copies the on-screen text, so it carries the prefix set in setUpFields
            // rather than a recomputed sum of the rows above.
            this.createContent(cb, 135, 355, "Total Amount", PdfContentByte.ALIGN_LEFT);
            this.createContent(cb, 300, 355, totalAmountView.getText().toString(), PdfContentByte.ALIGN_LEFT);
            this.createContent(cb, 380, 355, "-", PdfContentByte.ALIGN_CENTER);
            this.createContent(cb, 500, 355, totalAmountView.getText().toString(), PdfContentByte.ALIGN_RIGHT);


            this.createContent(cb, 48, 240, "Additional Notes", PdfContentByte.ALIGN_LEFT);
            this.createContent(cb, 48, 220, "This is computer generated Invoice.", PdfContentByte.ALIGN_LEFT);
            // Footer lines sit at fixed positions below the totals box, starting at y 240.
            this.createContent(cb, 48, 200, "All rights reserved by " + PreferenceHandler.getInstance(BookingDetailsActivity.this).getHotelName(), PdfContentByte.ALIGN_LEFT);
            this.createContent(cb, 48, 180, "This Hotel is powered by ExampleVendor.", PdfContentByte.ALIGN_LEFT);


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Same table as generateDetail, but the room tariff is the sell rate and there is no discount
     * row; row 495 is left empty.
     */
    private void generateDetailZero(PdfContentByte cb) {

        DecimalFormat df = new DecimalFormat("##.###");

        try {

            // Room amount is nights times the sell rate, e.g. 2 nights at 1200 gives 2400.
            String Declarateswdays = String.valueOf(diffDays * booking.getSellRate());

            //RoomCharges
            this.createContent(cb, 135, 525, "Room Charges", PdfContentByte.ALIGN_LEFT);
            this.createContent(cb, 300, 525, "" + booking.getSellRate(), PdfContentByte.ALIGN_LEFT);
            this.createContent(cb, 380, 525, duration, PdfContentByte.ALIGN_CENTER);
            this.createContent(cb, 500, 525, Declarateswdays, PdfContentByte.ALIGN_RIGHT);

            //ExtraCharges
            this.createContent(cb, 135, 510, "Extra Charges", PdfContentByte.ALIGN_LEFT);
            this.createContent(cb, 300, 510, "" + booking.getExtraCharges(), PdfContentByte.ALIGN_LEFT);
            this.createContent(cb, 380, 510, "-", PdfContentByte.ALIGN_CENTER);
            this.createContent(cb, 500, 510, "" + booking.getExtraCharges(), PdfContentByte.ALIGN_RIGHT);

            this.createContent(cb, 135, 480, "", PdfContentByte.ALIGN_LEFT);
            this.createContent(cb, 300, 480, "", PdfContentByte.ALIGN_LEFT);
            this.createContent(cb, 380, 480, "", PdfContentByte.ALIGN_CENTER);
            this.createContent(cb, 500, 480, "", PdfContentByte.ALIGN_RIGHT);

            //GST
            this.createContent(cb, 135, 465, "GST Percentage", PdfContentByte.ALIGN_LEFT);
            this.createContent(cb, 300, 465, "" + booking.getGst(), PdfContentByte.ALIGN_LEFT);
            this.createContent(cb, 380, 465, "-", PdfContentByte.ALIGN_CENTER);
            this.createContent(cb, 500, 465, "", PdfContentByte.ALIGN_RIGHT);

            //GST amount, split in equal CGST and SGST halves
            double cgstAmount = Double.parseDouble("" + booking.getGstAmount()) / 2;
            String cgstAmountD = df.format(cgstAmount);
            String cgstAmountdays = df.format(diffDays * cgstAmount);

            this.createContent(cb, 135, 430, "CGST", PdfContentByte.ALIGN_LEFT);
            this.createContent(cb, 300, 430, cgstAmountD, PdfContentByte.ALIGN_LEFT);
            this.createContent(cb, 380, 430, duration, PdfContentByte.ALIGN_CENTER);
            this.createContent(cb, 500, 430, cgstAmountdays, PdfContentByte.ALIGN_RIGHT);

            this.createContent(cb, 135, 415, "SGST", PdfContentByte.ALIGN_LEFT);
            this.createContent(cb, 300, 415, cgstAmountD, PdfContentByte.ALIGN_LEFT);
            this.createContent(cb, 380, 415, duration, PdfContentByte.ALIGN_CENTER);
            this.createContent(cb, 500, 415, cgstAmountdays, PdfContentByte.ALIGN_RIGHT);


            this.createContent(cb, 135, 400, "", PdfContentByte.ALIGN_LEFT);
            this.createContent(cb, 300, 400, "", PdfContentByte.ALIGN_LEFT);
            this.createContent(cb, 380, 400, "", PdfContentByte.ALIGN_CENTER);
            this.createContent(cb, 500, 400, "", PdfContentByte.ALIGN_RIGHT);

            //Services

            double servicestotal = 0.0;
            // Same service sum as generateDetail; a null or empty list gives 0.0.
            if (booking.getServicesList() != null && booking.getServicesList().size() != 0) {
                for (int i = 0; i < booking.getServicesList().size(); i++) {
                    servicestotal = servicestotal + booking.getServicesList().get(i).getAmount();
                }
            }

            this.createContent(cb, 135, 385, "Service Amount(Inc.GST)", PdfContentByte.ALIGN_LEFT);
            this.createContent(cb, 300, 385, "" + servicestotal, PdfContentByte.ALIGN_LEFT);
            this.createContent(cb, 380, 385, "-", PdfContentByte.ALIGN_CENTER);
            this.createContent(cb, 500, 385, "" + servicestotal, PdfContentByte.ALIGN_RIGHT);


            this.createContent(cb, 135, 370, "", PdfContentByte.ALIGN_LEFT);
            this.createContent(cb, 300, 370, "", PdfContentByte.ALIGN_LEFT);
            this.createContent(cb, 380, 370, "", PdfContentByte.ALIGN_CENTER);
            this.createContent(cb, 500, 370, "", PdfContentByte.ALIGN_RIGHT);


            this.createContent(cb, 135, 355, "Total Amount", PdfContentByte.ALIGN_LEFT);
            this.createContent(cb, 300, 355, totalAmountView.getText().toString(), PdfContentByte.ALIGN_LEFT);
            this.createContent(cb, 380, 355, "-", PdfContentByte.ALIGN_CENTER);
            this.createContent(cb, 500, 355, totalAmountView.getText().toString(), PdfContentByte.ALIGN_RIGHT);


            this.createContent(cb, 48, 240, "Additional Notes", PdfContentByte.ALIGN_LEFT);
            this.createContent(cb, 48, 220, "This is computer generated Invoice.", PdfContentByte.ALIGN_LEFT);
            this.createContent(cb, 48, 200, "All rights reserved by " + PreferenceHandler.getInstance(BookingDetailsActivity.this).getHotelName(), PdfContentByte.ALIGN_LEFT);
            this.createContent(cb, 48, 180, "This Hotel is powered by ExampleVendor.", PdfContentByte.ALIGN_LEFT);


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Draws the title, the hotel and guest blocks on the left, and the values in the right-hand
     * box and the totals box. The values at x 482 line up with the labels generateLayout draws at
     * x 402 and 422. Hotel data comes from the asynchronously loaded fields, so values not yet
     * loaded print as "null".
     */
    private void generateHeader(PdfContentByte cb) {
        try {
            //Hotel Information

            this.createHeadingsTitle(cb, 200, 750, PreferenceHandler.getInstance(BookingDetailsActivity.this).getHotelName() + " Invoice");

            this.createHeadings(cb, 100, 730, "Hotel Inforamation");


            //Hotel Name

            this.createHeadings(cb, 100, 715, "Hotel Name: " + PreferenceHandler.getInstance(BookingDetailsActivity.this).getHotelName());
            //Hotel Email id
            this.createHeadings(cb, 100, 700, "Hotel E-mail: " + hotelEmail);
            //Hotel Phone
            this.createHeadings(cb, 100, 685, "Hotel Phone Number: " + (hotelPhone + " | " + hotelMobile));
            //Hotel Address
            this.createHeadings(cb, 100, 670, "Address " + hotelAddress);


            // Guest Information
            this.createHeadings(cb, 100, 640, "Guest Inforamation");

            //Name

            this.createHeadings(cb, 100, 625, "Guest Name: " + traveller.getFirstName());
            //guest Email
            this.createHeadings(cb, 100, 610, "E-mail: " + traveller.getEmail());
            //guest Phone
            this.createHeadings(cb, 100, 595, "Phone Number: " + traveller.getPhoneNumber());

            // Booking number and invoice number share the y 580 line; the invoice number is the
            // booking number with "BN" appended.
            this.createHeadings(cb, 100, 580, "Booking Number: " + booking.getBookingNumber());


            //Invoice No

            this.createHeadings(cb, 402, 580, "Invoice Number: " + booking.getBookingNumber() + "BN");

            long now = System.currentTimeMillis();
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");

            String strDate = sdf.format(now);

            //GST
            this.createHeadings(cb, 482, 743, mGSTNumber != null ? mGSTNumber : "");

            //room number
            this.createHeadings(cb, 482, 723, roomNo != null && !roomNo.isEmpty() ? roomNo : "No Room");

            //checkin
            this.createHeadings(cb, 482, 703, booking.getCheckInDate());

            //checkout
            this.createHeadings(cb, 482, 683, booking.getCheckOutDate());

            //help email
            this.createHeadings(cb, 482, 663, "support@vendor.example");

            //total
            this.createHeadings(cb, 482, 300, "" + booking.getTotalAmount());
            // Amount paid is the sum of all payments, and the balance is the total minus that sum.
            // For example, a total of 5000 with payments of 2000 and 1000 gives paid 3000 and
            // balance 2000; with no payments the whole total is due.
            if (booking.getPaymentList() != null && booking.getPaymentList().size() != 0) {

                totalRoomPaid = 0;

                for (int k = 0; k < booking.getPaymentList().size(); k++) {


                    totalRoomPaid = totalRoomPaid + booking.getPaymentList().get(k).getAmount();

                }
            }  else{
                totalRoomPaid = 0;
            }
            totalRoomBalance = booking.getTotalAmount() - totalRoomPaid;
            this.createHeadings(cb, 482, 280, "" + totalRoomPaid);
            this.createHeadings(cb, 482, 260, "" + totalRoomBalance);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Draws the invoice grid and its fixed labels, which the header and detail methods then fill
     * with values at matching coordinates.
     */
    private void generateLayout(PdfContentByte cb) {


        try {

            cb.setLineWidth(1f);

            // The right-hand info box spans x 400 to 585 and y 660 to 760. Lines at 680, 700, 720
            // and 740 cut it into five 20-point rows, and x 480 separates labels from values.
            cb.rectangle(400, 660, 185, 100);

            //Right side box
            cb.moveTo(400, 680);
            cb.lineTo(585, 680);

            cb.moveTo(400, 720);
            cb.lineTo(585, 720);

            cb.moveTo(400, 740);
            cb.lineTo(585, 740);
            cb.moveTo(400, 700);
            cb.lineTo(585, 700);

            cb.moveTo(480, 660);
            cb.lineTo(480, 760);

            // stroke paints every path segment collected since the last stroke, so all the lines
            // above appear at once.
            cb.stroke();


            this.createHeadings(cb, 402, 743, "GST#");

            this.createHeadings(cb, 402, 723, "Room No");

            this.createHeadings(cb, 402, 703, "CheckIn Date");

            this.createHeadings(cb, 402, 683, "CheckOut Date");

            this.createHeadings(cb, 402, 663, "Customer Support");

            // totalDue

            this.createHeadings(cb, 422, 300, "Total");

            this.createHeadings(cb, 422, 280, "Amount Paid");
            this.createHeadings(cb, 422, 260, "Balance Due");

            // The charge table spans x 110 to 505. The rectangle's top edge is at y 540, and the
            // line at 560 closes a header row that holds the column titles at y 543.
            cb.rectangle(110, 340, 395, 200);
            cb.moveTo(110, 560);
            cb.lineTo(505, 560);


            cb.moveTo(110, 340);
            cb.lineTo(110, 560);


            //tariff
            cb.moveTo(240, 340);
            cb.lineTo(240, 560);

            cb.moveTo(340, 340);
            cb.lineTo(340, 560);

            cb.moveTo(430, 340);
            cb.lineTo(430, 560);
            cb.moveTo(505, 340);
            cb.lineTo(505, 560);

            cb.stroke();

            this.createHeadings(cb, 135, 543, "Particulars");
            this.createHeadings(cb, 270, 543, "Tariff");
            this.createHeadings(cb, 370, 543, "Quantity");


            this.createHeadings(cb, 460, 543, "Amount");

            //totalshow

            cb.rectangle(420, 256, 150, 60);
            cb.moveTo(420, 276);
            cb.lineTo(570, 276);

            cb.moveTo(420, 296);
            cb.lineTo(570, 296);

            cb.moveTo(480, 256);
            cb.lineTo(480, 316);

            cb.stroke();


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Uses the built-in Helvetica fonts, unembedded and CP1252-encoded, so only characters in that
     * code page can be drawn. If creation fails, the fonts keep their previous values, and the
     * drawing calls throw while they are null.
     */
    private void initializeFonts() {
        try {
            boldBaseFont = BaseFont.createFont(BaseFont.HELVETICA_BOLD, BaseFont.CP1252, BaseFont.NOT_EMBEDDED);
            baseFont = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, BaseFont.NOT_EMBEDDED);

        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Prints the page label at the bottom-right corner (x 570, y 10) and advances the shared
     * counter.
     */
    private void printPageNumber(PdfContentByte cb) {

        cb.beginText();
        cb.setFontAndSize(boldBaseFont, 8);
        cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, "Page No. " + (pageNumber + 1), 570, 10, 0);
        cb.endText();

        pageNumber++;
    }

    /**
     * Appends midnight so the date-time patterns can parse plain dates. A "-" in the start date
     * selects yyyy-MM-dd, otherwise MM/dd/yyyy, and the end date is parsed with the same pattern.
     */
    public void duration(String startDate, String endDate) {

        String fillertime = " 00:00:00";
        startDate = startDate + fillertime;
        endDate = endDate + fillertime;


        final String inputFormate = "MM/dd/yyyy HH:mm:ss";
        final SimpleDateFormat formatdate = new SimpleDateFormat(inputFormate);
        final String inputFormate1 = "yyyy-MM-dd HH:mm:ss";
        final SimpleDateFormat format1 = new SimpleDateFormat(inputFormate1);

        try {
            // Parsing the date
            Date date1;
            Date date2;

            if (startDate.contains("-")) {
                date1 = format1.parse(startDate);
                date2 = format1.parse(endDate);
            } else {
                date1 = formatdate.parse(startDate);
                date2 = formatdate.parse(endDate);
            }

            // Whole days between the two dates
            diffDays = (date2.getTime() - date1.getTime()) / (1000 * 60 * 60 * 24);

            duration = String.valueOf(diffDays);

        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * Converts yyyy-MM-dd to day, short month and year; returns null when the text does not parse.
     */
    public String getBookedFormate(String CheckInDate) {
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd").parse(CheckInDate);
            return new SimpleDateFormat("dd MMM yyyy").format(date);


        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Converts MM/dd/yyyy to day and short month only, dropping the year; returns null on a parse
     * failure.
     */
    public String getBookingDateFormate(String CheckInDate) {
        try {
            Date date = new SimpleDateFormat("MM/dd/yyyy").parse(CheckInDate);
            return new SimpleDateFormat("dd MMM").format(date);


        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds hotelAddress as locality, city and state joined by commas without spaces. A non-200
     * response shows the server message in a toast; a null body throws and is caught.
     */
    private void gethotelDetails() {

        final String token = Util.getToken(BookingDetailsActivity.this);
        final HotelOperations apiServices = Util.getClient().create(HotelOperations.class);
        Call<HotelDetails> call = apiServices.getHotelByHotelId(token, PreferenceHandler.getInstance(this).getHotelID());
        call.enqueue(new Callback<HotelDetails>() {
            @Override
            public void onResponse(Call<HotelDetails> call, Response<HotelDetails> response) {
                try {

                    int statusCode = response.code();

                    if (statusCode == 200) {

                        BookingDetailsActivity.this.hotelAddress= response.body().getLocalty()+","+
                        response.body().getCity()+","+response.body().getState();

                    } else {
                        Toast.makeText(BookingDetailsActivity.this, "Login failed due to status code: " + response.message(), Toast.LENGTH_SHORT).show();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<HotelDetails> call, Throwable t) {
                Log.e("TAG", t.toString());
            }
        });
    }

    /**
     * Shows a loading dialog while the hotel's contacts load. It keeps the last contact in the
     * list, or uses "No Mobile", "No Phone" and "No Email" on a non-200 or empty response. A
     * network failure leaves the fields null.
     */
    public void getContactByHotelId() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loader_message));
        progressDialog.setCancelable(false);
        progressDialog.show();
        final String token = Util.getToken(this);
        ContactOperations apiServices = Util.getClient().create(ContactOperations.class);

        Call<ArrayList<ContactDetails>> contactCall = apiServices.getContactByHotelId(token,PreferenceHandler.getInstance(this).getHotelID());
        contactCall.enqueue(new Callback<ArrayList<ContactDetails>>() {
            @Override
            public void onFailure(Call<ArrayList<ContactDetails>> call, Throwable t) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onResponse(Call<ArrayList<ContactDetails>> call, Response<ArrayList<ContactDetails>> response) {

                try {
                    ArrayList<ContactDetails> contactDetailsList = response.body();

                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // When several contacts exist, only the last one in the list is used.
                    if (response.code() == 200 && contactDetailsList != null && contactDetailsList.size() != 0) {

                        ContactDetails contactDetails = contactDetailsList.get(contactDetailsList.size() - 1);
                        hotelMobile = contactDetails.getHotelMobile();
                        hotelPhone = contactDetails.getHotelPhone();
                        hotelEmail = contactDetails.getHotelEmail();

                    } else {

                        hotelMobile = "No Mobile";
                        hotelPhone = "No Phone";
                        hotelEmail = "No Email";
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Stores the GST number of the last entry in the list, or "No GSTIN" when the list is empty. A
     * non-200 response leaves mGSTNumber unchanged, and a network failure shows a connection
     * toast.
     */
    public void getGSTNumber() {

        final String token = Util.getToken(BookingDetailsActivity.this);
        GST gstServices = Util.getClient().create(GST.class);

        Call<ArrayList<GSTDetails>> gstCall = gstServices.fetchGST(token, PreferenceHandler.getInstance(this).getHotelID());

        gstCall.enqueue(new Callback<ArrayList<GSTDetails>>() {
            @Override
            public void onResponse(Call<ArrayList<GSTDetails>> call, Response<ArrayList<GSTDetails>> response) {
            try {

                int statusCode = response.code();

                if (statusCode == 200) {

                    ArrayList<GSTDetails> gstDetailsList = response.body();

                    if (gstDetailsList.size() == 0) {

                        mGSTNumber = "No GSTIN";

                    } else {
                        mGSTNumber = response.body().get(gstDetailsList.size() - 1).getGSTNumber();
                    }

                }
            }
            catch(Exception e){
                e.printStackTrace();
            }
            }

            @Override
            public void onFailure(Call<ArrayList<GSTDetails>> call, Throwable t) {

                Toast.makeText(BookingDetailsActivity.this, "Please check your Internet Connection try after sometime", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
