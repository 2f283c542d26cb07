/*
 * Shows one hotel room booking passed in through the intent, lets staff change its status, and
 * writes two PDFs from it. onCreate reads the booking, initUI binds the views, and
 * setBookingDetails fills them, works out the net, per-room-night, total, paid and remaining
 * figures, and wires the buttons. setBookingDetails also starts getHotelDetails, whose callbacks
 * later fill hotelDetails, the hotel contact strings and mGSTNumber. The status buttons reload the
 * cached booking list from a local JSON file before updateBookings sends the change; on success
 * the list is written back. Both PDF builders read their values back from the filled text views,
 * so they rely on setBookingDetails having run first.
 */
package app.zaltanix.com.hotelmanagement.ui.bookingDetailsScreens;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.CommonAppMember;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.BookingApi;
import app.zaltanix.com.hotelmanagement.WebApi.ContactOperations;
import app.zaltanix.com.hotelmanagement.WebApi.GST;
import app.zaltanix.com.hotelmanagement.WebApi.HotelsDetailsAPI;
import app.zaltanix.com.hotelmanagement.customviews.CustomFontTextView;
import app.zaltanix.com.hotelmanagement.model.BookingAndTraveller;
import app.zaltanix.com.hotelmanagement.model.Bookings1;
import app.zaltanix.com.hotelmanagement.model.ContactDetails;
import app.zaltanix.com.hotelmanagement.model.GSTDetails;
import app.zaltanix.com.hotelmanagement.model.HotelDetails;
import app.zaltanix.com.hotelmanagement.model.Payment;
import app.zaltanix.com.hotelmanagement.model.Service;
import app.zaltanix.com.hotelmanagement.model.Traveller;
import app.zaltanix.com.hotelmanagement.ui.ViewPDF;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The view fields below are the state shared between the screen and the PDFs. setBookingDetails
 * writes formatted text into them, and the PDF builders read that text back, sometimes parsing it
 * as numbers. Changing how a figure is shown on screen therefore changes, or can break, the PDF
 * output.
 */
public class RoomBookingOverViewScreen extends AppCompatActivity {
    CustomFontTextView guestName,additionalCharges,guestEmailView,guestMobile,hotelToPayOta,customerPayAtHotel,
            hotelToZaltanix,netAmount,netArr,totalAmount,paidAmount,remainingAmount ;
    Button checkOutButton, noShowButton, cancelButton, sendPdfHotelierButton,sendPdfButton;
    /**
     * Set only from the "RoomBookingAndTraveller" extra. When the extra is absent it stays null,
     * setBookingDetails is skipped, and none of the buttons get click listeners.
     */
    BookingAndTraveller booking;
    /**
     * Null until the hotel lookup answers with a 200 response. The voucher's booking table and the
     * invoice header fall back to PreferenceHandler values while it is null.
     */
    HotelDetails hotelDetails;
    /**
     * Replaced whole by parseCartJSONRoom each time a status dialog is confirmed. After a
     * successful update it is written back whole, with only the entry at selectedIndex swapped.
     */
    ArrayList<BookingAndTraveller> bookingList;
    /**
     * Opened by createPdfForHotel and filled by addParagraph, which adds to whatever document this
     * field holds. addParagraph therefore only works between that method's open and close.
     */
    Document pdfDocument;
    /**
     * Root paragraph that the addChild helpers append to. addParagraph creates a new one on each
     * run, so text from an earlier voucher never carries into the next.
     */
    Paragraph content;
    TextView paymentShortName, guestFullName, bookingStatusText, bookingId,
            otaBookingId, bookingSource,
            bookingDate,bookingStatus,checkIn,checkOut,nights,roomType, rooms,
            guestCount,ratePlan,paymentMode, inclusion ;
    CustomFontTextView roomCharge ;
    CustomFontTextView extraCharges , hotelTaxes,grossCharges,otaCommission,zaltanixCommission,
    otaToPayHotel ;
    /**
     * These fonts are static and shared by every instance. catFontw is white, for text on the gray
     * or red header cells, and catFonts is the smaller red footer font.
     */
    public static  Font catFont = new Font(Font.FontFamily.TIMES_ROMAN, 18, Font.NORMAL, BaseColor.RED);
    public static  Font catFonts = new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.NORMAL, BaseColor.RED);
    public static  Font catFontw = new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.NORMAL, BaseColor.WHITE);
    private static Font subFont = new Font(Font.FontFamily.TIMES_ROMAN, 16, Font.BOLD);
    private static Font smallBold = new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.BOLD);
    private static Font small = new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.NORMAL);
    /**
     * Shows at most two decimals and drops trailing zeros: 4700.0 formats as "4700" and 2350.456
     * as "2350.46".
     */
    DecimalFormat decimalFormat = new DecimalFormat("#.##");
    /**
     * Index of this booking inside bookingList. parseCartJSONRoom sets it to -1 when the booking
     * is not in the cached list, and updateBookings writes the cache only for a non-negative
     * index.
     */
    int selectedIndex = 0;
    /**
     * Null until the GST lookup answers with a 200 response and a list. While it is null or empty,
     * the guest invoice button does nothing.
     */
    private String mGSTNumber;
    /**
     * These three are printed in the invoice header. They stay empty if the contact lookup fails
     * or has not answered yet. They become "No Mobile", "No Phone" and "No Email" when it answers
     * with no contacts.
     */
    private String hotelMobile = "";
    private String hotelPhone = "";
    private String hotelEmail = "";
    /**
     * Built by initializeFonts at the start of each guest invoice. createHeadings,
     * createHeadingsTitle, createContent and printPageNumber all draw with them.
     */
    private BaseFont bf;
    private BaseFont bfBold;
    /**
     * Counts printPageNumber calls over the life of the activity; starting a new invoice does not
     * reset it.
     */
    private int pageNumber = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during setup, including a missing action bar reported by requireNonNull,
        // is printed and swallowed. The screen can then open partly filled instead of crashing.
        try {
            setContentView(R.layout.activity_room_booking_over_view_screen);
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            setTitle("Booking Over View");
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // The extra is read as a Serializable and cast, so the sender must put a
                // BookingAndTraveller under exactly this key.
                booking = (BookingAndTraveller) extras.getSerializable("RoomBookingAndTraveller");
            }
            // initUI has to run after booking is read, because it uses booking to decide whether
            // to fill the views at all.
            initUI();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's Up arrow closes this screen; the event is still passed on to the
        // superclass afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Binds every view first and fills them only afterwards, because setBookingDetails writes into
     * these fields and its button listeners capture them.
     */
    public void initUI() {
        guestName = findViewById(R.id.guest_name);
        guestEmailView = findViewById(R.id.guest_email);
        guestMobile = findViewById(R.id.guest_mobile);
        paymentShortName = findViewById(R.id.payment_short_name);
        guestFullName = findViewById(R.id.guest_full_name);
        bookingStatusText = findViewById(R.id.booking_details_booking_status);
        bookingId = findViewById(R.id.details_booking_id);
        otaBookingId = findViewById(R.id.details_booking_ota_id);
        bookingSource = findViewById(R.id.details_booking_source);
        bookingDate = findViewById(R.id.details_booking_date);
        bookingStatus = findViewById(R.id.details_booking_status);
        checkIn= findViewById(R.id.details_check_in);
        checkOut= findViewById(R.id.details_check_out);
        nights= findViewById(R.id.details_booking_nights);
        roomType= findViewById(R.id.details_room_type);
        rooms= findViewById(R.id.details_booking_rooms);
        guestCount= findViewById(R.id.details_guest_count);
        ratePlan= findViewById(R.id.details_booking_rate_plan);
        paymentMode= findViewById(R.id.details_booking_payment);
        inclusion= findViewById(R.id.details_booking_inclusion);
        roomCharge= findViewById(R.id.details_room_charge);
        extraCharges= findViewById(R.id.details_extra_charges);
        hotelTaxes= findViewById(R.id.details_hotel_taxes);
        grossCharges= findViewById(R.id.details_gross_charges);
        otaCommission= findViewById(R.id.details_ota_commision);
        zaltanixCommission= findViewById(R.id.details_zaltanix_commission);
        additionalCharges= findViewById(R.id.details_additional_charges);
        otaToPayHotel= findViewById(R.id.details_ota_hotel);
        hotelToPayOta= findViewById(R.id.details_hotel_ota);
          customerPayAtHotel= findViewById(R.id.details_customer_pah);
        hotelToZaltanix= findViewById(R.id.details_hotel_zaltanix);
        netAmount= findViewById(R.id.details_net_amount);
          netArr= findViewById(R.id.details_net_arr);
        totalAmount = findViewById(R.id.details_totalamount);
        paidAmount = findViewById(R.id.details_paidamount);
        remainingAmount = findViewById(R.id.details_remainingamount);
        checkOutButton = findViewById(R.id.update_check_out);
        noShowButton = findViewById(R.id.update_no_show);
        cancelButton = findViewById(R.id.update_cancel);
        sendPdfHotelierButton = findViewById(R.id.send_pdf_report_hotelier);
        sendPdfButton = findViewById(R.id.send_pdf_report);
        if(booking != null) {
            setBookingDetails();
        }
    }

    public void setBookingDetails() {
        String bStatus;
        // The room booking is used below without a null check; only the traveller may be missing.
        Bookings1 roomBooking = booking.getRoomBooking();
        Traveller travellers = booking.getTravellers();
        // A hotel id of 0 is treated as no hotel, so no lookup starts and hotelDetails stays null.
        // The lookup answers asynchronously, after this method has returned.
        if (booking.getRoomBooking().getHotelId() != 0) {
            getHotelDetails(booking.getRoomBooking().getHotelId());
        }
        // The running totals are ints. nightCount stays 0 unless both dates are present, and that
        // 0 reaches the per-room-night figure below.
        int totalAllAmount = 0;
        int nightCount = 0;
        int paidSellAmount = 0;
        // Without a traveller, the name, email and mobile views keep their layout text. Email and
        // mobile are made visible only when non-empty; otherwise they keep the visibility set in
        // the layout.
        if (travellers != null) {
            guestName.setText(travellers.getFirstName());
            guestFullName.setText(travellers.getFirstName());
            if (travellers.getEmail() != null && !travellers.getEmail().isEmpty()) {
                guestEmailView.setVisibility(View.VISIBLE);
                guestEmailView.setText(travellers.getEmail());
            }
            if (travellers.getPhoneNumber() != null && !travellers.getPhoneNumber().isEmpty()) {
                guestMobile.setVisibility(View.VISIBLE);
                guestMobile.setText(travellers.getPhoneNumber());
            }
        }
        // Any non-zero balance, negative included, marks the booking as pay-at-hotel. Both views
        // get the same label. The PDF code later compares paymentMode's text with "PRE" and "P@H",
        // ignoring case, so these two strings decide the PDF layout.
        if (roomBooking.getBalanceAmount() != 0) {
            bStatus = "P@H";
        } else {
            bStatus = "Pre";
        }

        paymentShortName.setText(bStatus);
        paymentMode.setText(bStatus);

        // Booking 1042 shows as "#1042". The PDFs copy this text with the hash, and the invoice
        // number adds "BN" to it.
        String mstr = "#" + roomBooking.getBookingId();
        bookingId.setText(mstr);
        // An empty OTA id clears the view, so layout text is never shown in its place.
        if (roomBooking.getOTABookingID() != null && !roomBooking.getOTABookingID().isEmpty()) {
            mstr = "" + roomBooking.getOTABookingID();
            otaBookingId.setText(mstr);
        } else {
            otaBookingId.setText("");
        }

        if (roomBooking.getBookingSource() != null)
            bookingSource.setText(roomBooking.getBookingSource());
        if (roomBooking.getBookingDate() != null && !roomBooking.getBookingDate().isEmpty()) {
            bookingDate.setText(CommonAppMember.getDisplayDateFormat(roomBooking.getBookingDate()));
        }

        // A cancelled status also paints the banner red; any other non-empty status only sets the
        // text. The match ignores case.
        if (roomBooking.getBookingStatus() != null && !roomBooking.getBookingStatus().isEmpty()) {
            if (roomBooking.getBookingStatus().equalsIgnoreCase("cancelled")) {
                bookingStatus.setText(roomBooking.getBookingStatus());
                bookingStatusText.setText(roomBooking.getBookingStatus());
                bookingStatusText.setBackgroundColor(ContextCompat.getColor(this, R.color.red));
            } else {
                bookingStatusText.setText(roomBooking.getBookingStatus());
                bookingStatus.setText(roomBooking.getBookingStatus());
            }
        }

        if (roomBooking.getCheckInDate() != null && !roomBooking.getCheckInDate().isEmpty()) {
            checkIn.setText(CommonAppMember.getDisplayDateFormat(roomBooking.getCheckInDate()));
        }
        if (roomBooking.getCheckOutDate() != null && !roomBooking.getCheckOutDate().isEmpty()) {
            checkOut.setText(CommonAppMember.getDisplayDateFormat(roomBooking.getCheckOutDate()));
        }

        if (roomBooking.getCheckInDate() != null && !roomBooking.getCheckInDate().isEmpty() && roomBooking.getCheckOutDate() != null && !roomBooking.getCheckOutDate().isEmpty()) {
            // The result of getDays is truncated to int. generateDetail parses the "3 Night(s)"
            // text again by splitting on the space, so the number must stay first.
            nightCount = (int) CommonAppMember.getDays(roomBooking.getCheckInDate(), roomBooking.getCheckOutDate());
            mstr = nightCount + " Night(s)";
            nights.setText(mstr);
        }
        if (roomBooking.getRoomCategory() != null && !roomBooking.getRoomCategory().isEmpty()) {
            roomType.setText(roomBooking.getRoomCategory());
        }

        // Plain integer text; generateDetail parses it back as a double.
        rooms.setText(String.valueOf(roomBooking.getNoOfRooms()));

        mstr = roomBooking.getNoOfAdults() + " Adult(s)," + roomBooking.getNoOfChild() + " child(ren)";
        guestCount.setText(mstr);

        // Unknown plan codes get the same inclusion text as EP. A null or empty plan leaves both
        // the rate plan and inclusion views with their layout text.
        if (roomBooking.getBookingPlan() != null && !roomBooking.getBookingPlan().isEmpty()) {
            ratePlan.setText(roomBooking.getBookingPlan());
            if (roomBooking.getBookingPlan().equalsIgnoreCase("EP")) {
                inclusion.setText("Room Only,Taxes");
            } else if (roomBooking.getBookingPlan().equalsIgnoreCase("CP")) {
                inclusion.setText("Breakfast,WiFi,Taxes");
            } else if (roomBooking.getBookingPlan().equalsIgnoreCase("AP")) {
                inclusion.setText("Breakfast,Lunch,Dinner,Taxes");
            } else if (roomBooking.getBookingPlan().equalsIgnoreCase("MAP")) {
                inclusion.setText("Breakfast,Lunch/Dinner,Taxes");
            } else {
                inclusion.setText("Room Only,Taxes");
            }
        }
        // These are raw values, not passed through decimalFormat. The PDF payment tables parse the
        // extraCharges and additionalCharges text back as doubles to decide whether to show those
        // rows.
        roomCharge.setText(String.valueOf(roomBooking.getSellRate()));
        extraCharges.setText(String.valueOf(roomBooking.getExtraCharges()));
        hotelTaxes.setText(String.valueOf(roomBooking.getGstAmount()));
        grossCharges.setText(String.valueOf(roomBooking.getTotalAmount()));
        otaCommission.setText(String.valueOf(roomBooking.getOTATotalCommissionAmount()));
        zaltanixCommission.setText(String.valueOf(roomBooking.getZaltanixCommision()));
        additionalCharges.setText(String.valueOf(roomBooking.getAdditionalCharges()));
        // Only bookings whose source type is OTA, ignoring case, fill these three views. For any
        // other source type they keep their layout text, which the voucher then prints.
        if (roomBooking.getBookingSourceType() != null && roomBooking.getBookingSourceType().equalsIgnoreCase("OTA")) {

            // A negative settlement amount is shown as "0" instead.
            if (roomBooking.getOTAToPayHotel() < 0.0)
                otaToPayHotel.setText("0");
            else
                otaToPayHotel.setText(String.valueOf(decimalFormat.format(roomBooking.getOTAToPayHotel())));

            if (roomBooking.getHotelToPayOTA() < 0)
                hotelToPayOta.setText("0");
            else
                hotelToPayOta.setText(String.valueOf(decimalFormat.format(roomBooking.getHotelToPayOTA())));

            // If the guest paid part at the OTA, the rest is due here: a total of 5000 with
            // 1999.75 paid at the OTA gives 5000 - 1999 = 3001, because the cast drops the
            // fraction. Otherwise a non-zero balance makes the whole total due. In the remaining
            // case the OTA payment itself is shown, which is zero on that path.
            if (roomBooking.getCustomerPaymentAtOTA() != 0.0) {
                int pendingAmount = roomBooking.getTotalAmount() -
                        (int)(roomBooking.getCustomerPaymentAtOTA());
                customerPayAtHotel.setText(String.valueOf(pendingAmount));

            } else if(roomBooking.getBalanceAmount() != 0) {
                customerPayAtHotel.setText(String.valueOf(roomBooking.getTotalAmount()));
            } else {
                customerPayAtHotel.setText(String.valueOf(roomBooking.getCustomerPaymentAtOTA()));
            }
        }
            // This line and the net figures below run for every source type; they sit outside the
            // OTA block despite the indent.
            hotelToZaltanix.setText(String.valueOf(roomBooking.getHotelToZaltanix()));
            // Net is the total less both commissions, TCS and OTA service fees: 6000 - 900 - 300 -
            // 60 - 40 = 4700.
            Double netAmt = roomBooking.getTotalAmount() - roomBooking.getOTATotalCommissionAmount() - roomBooking.getZaltanixCommision() - roomBooking.getTCS() - roomBooking.getOTAServiceFees();

            // Net per room-night: 4700 over 2 nights and 1 room gives 2350. The division is done
            // in double, so a zero night or room count gives infinity or NaN instead of an
            // exception.
            Double netArrF = (netAmt / (nightCount * roomBooking.getNoOfRooms()));
            netAmount.setText(String.valueOf(decimalFormat.format(netAmt)));

            netArr.setText(String.valueOf(decimalFormat.format(netArrF)));

            // calculations for total and paid and rem amounts
            totalAllAmount = roomBooking.getTotalAmount();
            // Every service adds to the grand total, but only services marked "Paid", ignoring
            // case, add to the paid figure.
            if (roomBooking.getServicesList() != null && roomBooking.getServicesList().size() != 0) {
                for (Service services : roomBooking.getServicesList()) {
                    totalAllAmount = totalAllAmount + services.getAmount();
                    if (services.getPaidStatus() != null && services.getPaidStatus().equalsIgnoreCase("Paid")) {
                        paidSellAmount = paidSellAmount + services.getAmount();
                    }

                }

            }
            // Each recorded payment counts toward the paid figure at its full amount.
            if (roomBooking.getPaymentList() != null && roomBooking.getPaymentList().size() != 0) {
                for (Payment pay : roomBooking.getPaymentList()) {
                    paidSellAmount = paidSellAmount + pay.getAmount();
                }
            }
            // A zero balance with no recorded payments, as a prepaid booking has, counts the whole
            // booking total as paid, on top of any paid services. Payments already take the
            // balance to zero, so they are not counted twice.
            if (roomBooking.getBalanceAmount() == 0 && (roomBooking.getPaymentList() == null || roomBooking.getPaymentList().size() == 0)) {
                paidSellAmount = paidSellAmount + roomBooking.getTotalAmount();

            }
            // Example: a total of 5000, a paid service of 300, an unpaid service of 200, zero
            // balance and no payments give a total of 5500, paid of 300 + 5000 = 5300, and 200
            // remaining.
            totalAmount.setText(String.valueOf(decimalFormat.format(totalAllAmount)));
            paidAmount.setText(String.valueOf(decimalFormat.format(paidSellAmount)));
            remainingAmount.setText(String.valueOf(decimalFormat.format(totalAllAmount - paidSellAmount)));

        // An Active booking offers "Check Out"; every other status, and a null one, offers "Check
        // In". The label and the hidden buttons are set once here and are not refreshed after an
        // update.
        if (roomBooking.getBookingStatus() != null) {
            if (roomBooking.getBookingStatus().equalsIgnoreCase("Active")) {
                bStatus = "Check Out";
            } else {
                bStatus = "Check In";
            }
            if (roomBooking.getBookingStatus().equalsIgnoreCase("Cancelled")) {
                cancelButton.setVisibility(View.GONE);
            } else if (roomBooking.getBookingStatus().equalsIgnoreCase("Abandoned")) {
                noShowButton.setVisibility(View.GONE);
            }
        } else {
            bStatus = "Check In";
        }
        checkOutButton.setText(bStatus);
        // The listener reads the status again at click time. After a successful update, the dialog
        // therefore offers the next step even though the button label set above has not changed.
        checkOutButton.setOnClickListener(view -> {
            String bookingText;
            if (roomBooking.getBookingStatus() != null && roomBooking.getBookingStatus().equalsIgnoreCase("Active")) {
                bookingText = "Check Out";
            } else {
                bookingText = "Check In";
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(RoomBookingOverViewScreen.this);
            builder.setTitle("Lodgeway Hotel");
            builder.setMessage( getResources().getString(R.string.dialog_want)).setCancelable(false)
                    .setPositiveButton(bookingText, (dialog, id) -> {
                        // The cache is reloaded before the request so that bookingList and
                        // selectedIndex describe the current file when the response arrives. The
                        // file read runs synchronously inside the dialog callback.
                        getSavedRoomBookings(this,booking);
                        // Active moves to Completed; any other status, including Completed or
                        // Cancelled, moves to Active.
                        if (roomBooking.getBookingStatus() != null && roomBooking.getBookingStatus().equalsIgnoreCase("Active")) {
                            updateBookings(roomBooking, "Completed",booking);
                        } else
                            updateBookings(roomBooking, "Active", booking);

                    })
                    .setNegativeButton("No", (dialog, id) -> dialog.cancel());
            AlertDialog alert = builder.create();
            alert.show();

        });

        // After confirmation, marks the booking Abandoned. It reloads the cache first, as the
        // check-in dialog does.
        noShowButton.setOnClickListener(view -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(RoomBookingOverViewScreen.this);
            builder.setTitle("Lodgeway Hotel");
            builder.setMessage( getResources().getString(R.string.dialog_want)).setCancelable(false)
                    .setPositiveButton("No Show", (dialog, id) -> {
                        getSavedRoomBookings(this,booking);
                        updateBookings(roomBooking, "Abandoned",booking);
                    })
                    .setNegativeButton("No", (dialog, id) -> dialog.cancel());
            AlertDialog alert = builder.create();
            alert.show();
        });

        // After confirmation, sets the status to Cancelled. The cancel button is hidden only when
        // the screen opened on an already cancelled booking.
        cancelButton.setOnClickListener(view -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(RoomBookingOverViewScreen.this);
            builder.setTitle("Lodgeway Hotel");
            builder.setMessage( getResources().getString(R.string.dialog_want)).setCancelable(false)
                    .setPositiveButton("Cancel", (dialog, id) -> {
                        getSavedRoomBookings(this,booking);
                        updateBookings(roomBooking, "Cancelled",booking);
                    })
                    .setNegativeButton("Dismiss", (dialog, id) -> dialog.cancel());
            AlertDialog alert = builder.create();
            alert.show();
        });
        // The file is written even before hotel details load; the viewer then opens with an empty
        // address, because the address comes from hotelDetails.
        sendPdfHotelierButton.setOnClickListener(v -> {
            // The path and file name given to the viewer repeat the ones createPdfForHotel writes,
            // so the two must change together. "Value" set to "Hotel" marks this as the hotelier
            // copy; the guest bundle leaves that key out.
            if (createPdfForHotel()) {
                    File path = Environment.getExternalStorageDirectory();
                    Bundle bundle3 = new Bundle();
                    bundle3.putString("PDF", path.getAbsolutePath() + "/Guesto App/Pdf/" + booking.getRoomBooking().getBookingId() + "_guesto.pdf");
                    bundle3.putString("FILE", booking.getRoomBooking().getBookingId() + "_guesto.pdf");
                    bundle3.putString("EMAIL","");
                    bundle3.putString("Name","Sir/Madam");
                    bundle3.putString("Address", hotelDetails != null ? hotelDetails.getLocalty()+","+hotelDetails.getCity()+","+hotelDetails.getState() : "");
                    bundle3.putInt("BookingIdCustomerFeedBack", 0);
                    bundle3.putString("Value", "Hotel");
                    Intent intent = new Intent(this, ViewPDF.class);
                    intent.putExtras(bundle3);
                    startActivity(intent);
            }
        });

        // The guest invoice is built only once the GST lookup has stored a value. hotelDetails is
        // then non-null, because that lookup starts from its callback. The viewer opens only when
        // writing succeeded.
        sendPdfButton.setOnClickListener(v -> {
            File path = Environment.getExternalStorageDirectory();
            if(mGSTNumber != null && !mGSTNumber.isEmpty()) {
                if (!createPdfForGuest()) {
                    return;
                }
                Bundle bundle3 = new Bundle();
                // Must match the directory and name that createPdfForGuest writes, including the
                // Guest subfolder.
                bundle3.putString("PDF", path.getAbsolutePath() + "/Guesto App/Pdf/Guest/" + booking.getRoomBooking().getBookingId() + "_Guesto_Guest.pdf");
                bundle3.putString("FILE", booking.getRoomBooking().getBookingId() + "_Guesto_Guest.pdf");
                bundle3.putString("EMAIL", "");
                bundle3.putString("Name", "Sir/Madam");
                bundle3.putString("Address", hotelDetails.getLocalty() + "," + hotelDetails.getCity() + "," + hotelDetails.getState());
                bundle3.putInt("BookingIdCustomerFeedBack", 0);
                Intent intent = new Intent(this, ViewPDF.class);
                intent.putExtras(bundle3);
                startActivity(intent);
            }
        });
    }

    private void updateBookings(Bookings1 roomBooking, String newStatus, BookingAndTraveller bookingAndTraveller) {
        // The status is written into the object before the request. Because booking wraps this
        // same roomBooking, the entry later stored in bookingList already carries the new status.
        // A rejection or failure restores the old status.
        final String previousStatus = roomBooking.getBookingStatus();
        roomBooking.setBookingStatus(newStatus);
        BookingApi bookingApi = Util.getClient().create(BookingApi.class);
        // Sends the whole booking object, new status included, to the update endpoint for this
        // booking id, with the stored auth token. The result arrives in the callback below.
        bookingApi.updateBookings(Util.getToken(this),roomBooking.getBookingId(),roomBooking).enqueue(new Callback<Bookings1>() {
            @Override
            public void onResponse(@NonNull Call<Bookings1> call, @NonNull Response<Bookings1> response) {

                // Responses 200, 201 and 204 all count as success, and the response body is not
                // used.
                if(response.code() == 200 || response.code() == 204 || response.code() == 201) {
                    try {
                        Toast.makeText(RoomBookingOverViewScreen.this, "Booking Updated Successfully", Toast.LENGTH_SHORT).show();
                        // The local JSON cache is rewritten only when getSavedRoomBookings found
                        // this booking in a non-empty list; otherwise the file is left untouched.
                        if((bookingList != null) && (bookingList.size() != 0) && selectedIndex >= 0) {
                            // The index check matters because parseCartJSONRoom leaves -1 when the
                            // booking is missing from the file, and set would throw for that
                            // index. After the swap, CommonAppMember saves the whole list.
                            bookingList.set(selectedIndex, bookingAndTraveller);
                            CommonAppMember.addBookingAndTravellersToJson(RoomBookingOverViewScreen.this,bookingList);
                            notifyAll();
                        }
                    }catch(Exception e ) {
                        e.printStackTrace();
                    }
                } else {
                    roomBooking.setBookingStatus(previousStatus);
                    Toast.makeText(RoomBookingOverViewScreen.this, "Failed due to "+response.message(), Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(@NonNull Call<Bookings1> call, @NonNull Throwable t) {
                roomBooking.setBookingStatus(previousStatus);
                Toast.makeText(RoomBookingOverViewScreen.this, "Failed due to "+t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Reads the hotel's cached booking list from BookingList_<hotelId>.json in app-private
     * storage. It uses the hotel id saved in preferences, not the booking's own. A missing or
     * unreadable file is only logged, and bookingList and selectedIndex keep their previous
     * values, so no cache write follows unless an earlier load succeeded.
     */
    private void getSavedRoomBookings(Context context, BookingAndTraveller booking) {
        int hotelId= PreferenceHandler.getInstance(context).getHotelID();
        try {
            File file = new File(context.getFilesDir().getPath() + "/BookingList_" + hotelId + ".json");
            FileInputStream stream = new FileInputStream(file);
            String jsonStr = null;
            // The whole file is read in one call into a buffer sized by available(), then decoded
            // as UTF-8 before parsing.
            int size = stream.available();
            byte[] buffer = new byte[size];
            int readJson = stream.read(buffer);
            System.out.println("" + readJson);
            stream.close();
            jsonStr = new String(buffer, StandardCharsets.UTF_8);
            parseCartJSONRoom(jsonStr,booking);
        } catch (IOException ex) {
            Log.e("TAG", "Error in Reading: " + ex.getLocalizedMessage());
        }
    }
    /**
     * Writes the hotelier voucher to a fixed folder on external storage, one file per booking id,
     * replacing any earlier copy. Only failures in creating the file or loading the logo return
     * false. addParagraph handles its own exceptions, so a failed body still returns true, with a
     * file that holds only the logo.
     */
    private boolean createPdfForHotel() {
        pdfDocument = null;
        try {
            File path = Environment.getExternalStorageDirectory();
            String fileName = booking.getRoomBooking().getBookingId()+"_guesto.pdf";
            File dir = new File(path.getAbsolutePath() + "/Guesto App/Pdf");
            // The result of mkdirs is only printed. If the folder is still missing, opening the
            // output stream throws and the method returns false.
            if (!dir.exists() && !dir.isDirectory()) {
                boolean test = dir.mkdirs();
                System.out.println("Test "+test);
            }
            File file = new File(dir, fileName);
            // Document() uses iText's default A4 page, 595 by 842 points, so the logo at (450,
            // 780), scaled to 25 percent, sits near the top right corner.
            pdfDocument = new Document();
            PdfWriter.getInstance(pdfDocument, new FileOutputStream(file));
            pdfDocument.open();
            // The logo is loaded from app assets, decoded to a Bitmap and re-encoded as PNG bytes,
            // because iText's Image takes encoded image data rather than an Android Bitmap.
            InputStream ims = getAssets().open("logo.png");
            Bitmap bmp = BitmapFactory.decodeStream(ims);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
            Image logo = Image.getInstance(stream.toByteArray());
            logo.setAbsolutePosition(450,780);
            logo.scalePercent(25f);
            pdfDocument.add(logo);
            addParagraph();
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        finally {
            // The finally block closes the document on success and on failure alike; closing is
            // what completes the file the viewer later opens.
            if (pdfDocument != null) {
                try {
                    pdfDocument.close();
                }catch(Exception ex){
                    ex.printStackTrace();
                }
            }
        }
        return true;
    }

    /**
     * Centres a paragraph and appends it to content. content must already exist, which is only
     * true once addParagraph has started.
     */
    public void addChild(Paragraph cont){

        cont.setAlignment(Element.ALIGN_CENTER);
        this.content.add(cont);
    }

    /**
     * Same as addChild but left-aligned; used for the notes section.
     */
    public void addChildLeft(Paragraph cont){

        cont.setAlignment(Element.ALIGN_LEFT);
        this.content.add(cont);
    }

    /**
     * Sets ALIGN_BOTTOM as the paragraph's alignment and appends it like the other helpers.
     */
    public void addFooter(Paragraph cont){

        cont.setAlignment(Element.ALIGN_BOTTOM);
        this.content.add(cont);
    }


    /**
     * Builds the whole voucher into content and adds it to pdfDocument in one call at the end, so
     * an exception before that leaves the file with only the logo. The parts come in this order:
     * header, greeting, payment sentence, booking table, payment breakup, payment status, notes
     * and footer.
     */
    public void addParagraph() {
        try {
            content = new Paragraph();

            Paragraph Child = new Paragraph("Brightvale Lodging Co.", catFont);

            addChild(Child);

            Child = new Paragraph("Mob: +00- 0000 000 000", subFont);
            addChild(Child);

            Child = new Paragraph("Email- bookings@lodgeway.example", subFont);
            addChild(Child);

            addEmptyLine(this.content,1);

            Child = new Paragraph("Dear Hotel Partner,\n", smallBold);
            this.content.add(Child);
            Font greenText = FontFactory.getFont("Garamond", 12, Font.BOLD, BaseColor.GREEN);
            Font redTextp = FontFactory.getFont("Garamond", 12, Font.BOLD, BaseColor.RED);

            Font blackText = FontFactory.getFont("Garamond", 12, BaseColor.BLACK);

            // Prepaid bookings always say Rs 0 is to be collected. Every other mode prints the
            // text of the pay-at-hotel view, which only OTA bookings fill.
            if(paymentMode.getText().toString().equalsIgnoreCase("PRE")){
                this.content.add(new Chunk("This is a ", blackText));
                this.content.add(new Chunk("PREPAID/ONLINE ",greenText));
                this.content.add(new Chunk("booking.Please collect ",blackText));
                this.content.add(new Chunk("Rs 0",greenText));
                this.content.add(new Chunk(" from the Guest",blackText));

            }else{
                this.content.add(new Chunk("This is a ", blackText));
                this.content.add(new Chunk("PaY@HOTEL ",redTextp));
                this.content.add(new Chunk("booking.Please collect ",blackText));
                this.content.add(new Chunk("Rs "+customerPayAtHotel.getText().toString(),redTextp));
                this.content.add(new Chunk(" from the Guest",blackText));
            }

            createTables(this.content);

            this.content.add(new Paragraph("Payment Breakup", smallBold));
            addEmptyLine(this.content,1);

            // Non-OTA bookings get the direct breakup; OTA or untyped ones depend on the payment mode
            String bookingType = booking.getRoomBooking().getBookingSourceType();
            if ((bookingType == null) || bookingType.equalsIgnoreCase("OTA")) {
                // paymentMode only ever holds "P@H" or "Pre", so one of the two tables is always
                // added on this branch.
                if(paymentMode.getText().toString().equalsIgnoreCase("P@H")){
                    createTablesPaymentHotel(this.content);
                }else{
                    if(paymentMode.getText().toString().equalsIgnoreCase("PRE")){
                        createTablesPayment(this.content);
                    }

                }

            } else {
                createTablesPaymentDirect(this.content);
            }
            this.content.add(new Paragraph("Payment Status", smallBold));

            createTablesPaymentStatus(this.content);

            addEmptyLine(this.content,1);
            addChildLeft(new Paragraph("IMPORTANT NOTE:", subFont));
            // The notes follow the same mode test: pay-at-hotel bookings get the cancellation and
            // deposit notes, and all others get the no-charge notes.
            if(paymentMode.getText().toString().equalsIgnoreCase("P@H")) {
                addChildLeft(new Paragraph("• If the booking is cancelled or changed by guest at a later stage, you will be notified. In such a case, this confirmation email & OTA Booking ID will be null and void.\n" +
                        "• Since this is a Pay at Hotel booking, OTA will not pay any retention charge in case the booking is changed or cancelled or there is a no-show.\n" +
                        "• As this is pay at check-out booking, you may ask for a security deposit as per hotel policy at the time of check-in\n" +
                        "• If the customer does not show up by 5:00 pm on the day of check-in and does not intimate the same in advance, you may release the room.\n" +
                        "• Within a day of the customer's check-in, OTA will send you an automated email asking if the customer checked-in or there was a no-show. Please mark the appropriate response.\n" +
                        "• In case there is any discrepancy in the voucher related to payment , we request you to let the guest check-in and send us your issue to bookings@lodgeway.example. Our team will assist you regarding the payments and settlements.\n", small));
            }else{
                addChildLeft(new Paragraph("• Under no circumstances must you charge guest for services listed on this voucher!\n"+
                        "• Only payments for extra services are to be collected from clients\n" +
                        "• Hotel shall issue invoice to the customer/guests, as and when required by the customer/Guest", small));
            }

            addEmptyLine(this.content,2);

            addFooter(new Paragraph("                                                                         Lodgeway.example" +
                    "\n#1, Example Street, Example City-000000" +
                    "\n                                                                        " +
                    "www.lodgeway.example", catFonts));
            pdfDocument.add(this.content);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Adds one paragraph holding a single space for each requested line; a count of zero or less
     * adds nothing.
     */
    private static void addEmptyLine(Paragraph paragraph, int number) {
        for (int i = 0; i < number; i++) {
            paragraph.add(new Paragraph(" "));
        }
    }

    /**
     * Two-column booking summary copied from the screen views. setHeaderRows(1) repeats the gray
     * Description/Details row if iText splits the table across pages.
     */
    private void createTables(Paragraph subCatPart)   {
        PdfPTable table = new PdfPTable(2);
        PdfPCell c1 = new PdfPCell(new Phrase("Description",catFontw));
        c1.setHorizontalAlignment(Element.ALIGN_CENTER);
        c1.setBackgroundColor(BaseColor.GRAY);
        table.addCell(c1);

        c1 = new PdfPCell(new Phrase("Details",catFontw));
        c1.setHorizontalAlignment(Element.ALIGN_CENTER);
        c1.setBackgroundColor(BaseColor.GRAY);
        table.addCell(c1);

        table.setHeaderRows(1);

        table.addCell("BOOKING ID");
        table.addCell(bookingId.getText().toString());
        table.addCell("Booking Source");
        table.addCell(bookingSource.getText().toString());

        table.addCell("HOTEL NAME");

        // Uses the fetched hotel name once the lookup has answered, otherwise the name saved in
        // preferences.
        String hotelName =(hotelDetails != null)?hotelDetails.getHotelName():PreferenceHandler.getInstance(this).getHotelName();
        table.addCell(hotelName);

        table.addCell("GUEST NAME");

        table.addCell(guestFullName.getText().toString());

        table.addCell("GUEST MOBILE");

        table.addCell(guestMobile.getText().toString());

        table.addCell("BOOKING DATE");


        table.addCell(bookingDate.getText().toString());
        table.addCell("CHECK-IN DATE");

        table.addCell(checkIn.getText().toString());
        table.addCell("CHECK-OUT DATE");

        table.addCell(checkOut.getText().toString());
        table.addCell("NUMBER OF NIGHTS");

        table.addCell(nights.getText().toString());
        table.addCell("ROOM TYPE");

        table.addCell(roomType.getText().toString());
        table.addCell("TOTAL ROOM(S)");

        table.addCell(rooms.getText().toString());
        table.addCell("TOTAL GUEST(S)");

        table.addCell(guestCount.getText().toString());
        table.addCell("RATE PLAN");

        table.addCell(ratePlan.getText().toString());
        table.addCell("INCLUSION");

        table.addCell(inclusion.getText().toString());

        subCatPart.add(table);

    }

    /**
     * Breakup for prepaid OTA bookings. The row numbering depends on extra charges: "0" gives (ii)
     * taxes with gross labelled i+ii, while "250" gives (ii) extra, (iii) taxes and gross labelled
     * i+ii+iii. Text that does not parse as a number drops the tax and gross rows and prints the
     * stack trace.
     */
    private void createTablesPayment(Paragraph subCatPart) {
        PdfPTable table = new PdfPTable(2);

        PdfPCell c1 = new PdfPCell(new Phrase("Description",catFontw));
        c1.setHorizontalAlignment(Element.ALIGN_CENTER);
        c1.setBackgroundColor(BaseColor.GRAY);
        table.addCell(c1);

        c1 = new PdfPCell(new Phrase("Amount",catFontw));
        c1.setHorizontalAlignment(Element.ALIGN_CENTER);
        c1.setBackgroundColor(BaseColor.GRAY);
        table.addCell(c1);

        table.setHeaderRows(1);

        table.addCell("(i) ROOM CHARGES\n"+rooms.getText().toString()+" Room, "+nights.getText().toString()+" Night");
        table.addCell("INR "+ roomCharge.getText().toString());

        String totalExtraAmount = extraCharges.getText().toString();
        // Empty text takes the same two-row path as zero.
        if (!totalExtraAmount.isEmpty()) {
            try {
                double finalTotalExtraAmount = Double.parseDouble(totalExtraAmount);
                if (finalTotalExtraAmount != 0) {
                    table.addCell("(ii) EXTRA CHARGES");
                    table.addCell("INR " + extraCharges.getText().toString());
                    table.addCell("(iii) HOTEL TAXES");
                    table.addCell("INR " + hotelTaxes.getText().toString());
                    table.addCell("(A) HOTEL GROSS CHARGES (i+ii+iii)");
                    table.addCell("INR " + grossCharges.getText().toString());
                } else {
                    table.addCell("(ii) HOTEL TAXES");
                    table.addCell("INR " + hotelTaxes.getText().toString());
                    table.addCell("(A) HOTEL GROSS CHARGES (i+ii)");
                    table.addCell("INR " + grossCharges.getText().toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            table.addCell("(ii) HOTEL TAXES");
            table.addCell("INR " + hotelTaxes.getText().toString());
            table.addCell("(A) HOTEL GROSS CHARGES (i+ii)");
            table.addCell("INR "+grossCharges.getText().toString());
        }
        table.addCell("(B) OTA COMMISSION");
        table.addCell("INR "+otaCommission.getText().toString());

        table.addCell("(C)Hotel to Pay Lodgeway");
        table.addCell("INR "+ hotelToZaltanix.getText().toString());

        table.addCell("NET AMOUNT (A-B-C)");
        table.addCell("INR "+netAmount.getText().toString());
        table.addCell("NET ARR");
        table.addCell("INR "+netArr.getText().toString());
        subCatPart.add(table);
    }
    /**
     * Same layout as createTablesPayment but without the OTA commission row. The platform line
     * shows zaltanixCommission and the net label reads A-B.
     */
    private void createTablesPaymentDirect(Paragraph subCatPart) {
        PdfPTable table = new PdfPTable(2);

        PdfPCell c1 = new PdfPCell(new Phrase("Description",catFontw));
        c1.setHorizontalAlignment(Element.ALIGN_CENTER);
        c1.setBackgroundColor(BaseColor.GRAY);
        table.addCell(c1);

        c1 = new PdfPCell(new Phrase("Amount",catFontw));
        c1.setHorizontalAlignment(Element.ALIGN_CENTER);
        c1.setBackgroundColor(BaseColor.GRAY);
        table.addCell(c1);

        table.setHeaderRows(1);

        table.addCell("(i) ROOM CHARGES\n"+rooms.getText().toString()+" Room, "+nights.getText().toString()+" Night");
        table.addCell("INR "+ roomCharge.getText().toString());

        String totalExtraAmount = extraCharges.getText().toString();
        if (!totalExtraAmount.isEmpty()) {
            try {
                double finalTotalExtraAmount = Double.parseDouble(totalExtraAmount);
                if (finalTotalExtraAmount != 0) {
                    table.addCell("(ii) EXTRA CHARGES");
                    table.addCell("INR " + extraCharges.getText().toString());
                    table.addCell("(iii) HOTEL TAXES");
                    table.addCell("INR " + hotelTaxes.getText().toString());
                    table.addCell("(A) HOTEL GROSS CHARGES (i+ii+iii)");
                    table.addCell("INR " + grossCharges.getText().toString());
                } else {
                    table.addCell("(ii) HOTEL TAXES");
                    table.addCell("INR " + hotelTaxes.getText().toString());
                    table.addCell("(A) HOTEL GROSS CHARGES (i+ii)");
                    table.addCell("INR " + grossCharges.getText().toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            table.addCell("(ii) HOTEL TAXES");
            table.addCell("INR " + hotelTaxes.getText().toString());
            table.addCell("(A) HOTEL GROSS CHARGES (i+ii)");
            table.addCell("INR "+grossCharges.getText().toString());
        }

        table.addCell("Hotel to Pay Lodgeway");
        table.addCell("INR "+ zaltanixCommission.getText().toString());

        table.addCell("NET AMOUNT (A-B)");
        table.addCell("INR "+netAmount.getText().toString());
        table.addCell("NET ARR");
        table.addCell("INR "+netArr.getText().toString());
        subCatPart.add(table);
    }

    /**
     * Pay-at-hotel variant of createTablesPayment. The platform share is labelled (C) and taken
     * from zaltanixCommission rather than hotelToZaltanix.
     */
    private void createTablesPaymentHotel(Paragraph subCatPart) {
        // Row layout matches createTablesPayment up to (B); only the rows after the OTA commission
        // differ.
        PdfPTable table = new PdfPTable(2);
        PdfPCell c1 = new PdfPCell(new Phrase("Description",catFontw));
        c1.setHorizontalAlignment(Element.ALIGN_CENTER);
        c1.setBackgroundColor(BaseColor.GRAY);
        table.addCell(c1);

        c1 = new PdfPCell(new Phrase("Amount",catFontw));
        c1.setHorizontalAlignment(Element.ALIGN_CENTER);
        c1.setBackgroundColor(BaseColor.GRAY);
        table.addCell(c1);

        table.setHeaderRows(1);

        table.addCell("(i) ROOM CHARGES\n"+rooms.getText().toString()+" Room, "+nights.getText().toString()+" Night");
        table.addCell("INR "+ roomCharge.getText().toString());

        String totalExtraAmount = extraCharges.getText().toString();
        if (!totalExtraAmount.isEmpty()) {
            try {
                double finalTotalExtraAmount = Double.parseDouble(totalExtraAmount);
                if (finalTotalExtraAmount != 0) {
                    table.addCell("(ii) EXTRA CHARGES");
                    table.addCell("INR " + extraCharges.getText().toString());
                    table.addCell("(iii) HOTEL TAXES");
                    table.addCell("INR " + hotelTaxes.getText().toString());
                    table.addCell("(A) HOTEL GROSS CHARGES (i+ii+iii)");
                    table.addCell("INR " + grossCharges.getText().toString());
                } else {
                    table.addCell("(ii) HOTEL TAXES");
                    table.addCell("INR " + hotelTaxes.getText().toString());
                    table.addCell("(A) HOTEL GROSS CHARGES (i+ii)");
                    table.addCell("INR " + grossCharges.getText().toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            table.addCell("(ii) HOTEL TAXES");
            table.addCell("INR " + hotelTaxes.getText().toString());
            table.addCell("(A) HOTEL GROSS CHARGES (i+ii)");
            table.addCell("INR "+grossCharges.getText().toString());
        }

        table.addCell("(B) OTA COMMISSION");
        table.addCell("INR "+otaCommission.getText().toString());
        // The additional charges row appears only for a parseable non-zero amount, and it sits
        // between (B) and (C); the net label does not include (D).
        String ad_charges = additionalCharges.getText().toString();
        if (!ad_charges.isEmpty()) {
            try {
                double additional_charges = Double.parseDouble(ad_charges);
                if (additional_charges != 0) {
                    table.addCell("(D) Additional Charges");
                    table.addCell("INR " + additionalCharges.getText().toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        table.addCell("Hotel to Pay Lodgeway(C)");
        table.addCell("INR "+ zaltanixCommission.getText().toString());

        table.addCell("NET AMOUNT (A-B-C)");
        table.addCell("INR "+netAmount.getText().toString());
        table.addCell("NET ARR");
        table.addCell("INR "+netArr.getText().toString());
        subCatPart.add(table);
    }


    /**
     * Pre bookings get a green header in the small black font and a green "Completed" cell. Every
     * other mode gets a red header in white text and a red "Pending" cell. The second header cell
     * from either branch is added once, after the if.
     */
    private void createTablesPaymentStatus(Paragraph subCatPart) {
        PdfPTable table = new PdfPTable(2);
        String status = paymentMode.getText().toString();

        PdfPCell c1;
        if(status.equalsIgnoreCase("Pre")) {
             c1 = new PdfPCell(new Phrase("Description", small));
            c1.setHorizontalAlignment(Element.ALIGN_CENTER);
            c1.setBackgroundColor(BaseColor.GREEN);
            table.addCell(c1);

            c1 = new PdfPCell(new Phrase("Details", small));
            c1.setHorizontalAlignment(Element.ALIGN_CENTER);
            c1.setBackgroundColor(BaseColor.GREEN);
        }else{
            c1 = new PdfPCell(new Phrase("Description",catFontw));
            c1.setHorizontalAlignment(Element.ALIGN_CENTER);
            c1.setBackgroundColor(BaseColor.RED);
            table.addCell(c1);

            c1 = new PdfPCell(new Phrase("Details",catFontw));
            c1.setHorizontalAlignment(Element.ALIGN_CENTER);
            c1.setBackgroundColor(BaseColor.RED);
        }

        table.addCell(c1);

        table.setHeaderRows(1);

        table.addCell("Payment Mode");
        table.addCell(""+paymentMode.getText().toString());

        table.addCell("Payment Status");
       if(status.equalsIgnoreCase("Pre")) {
           c1 = new PdfPCell(new Phrase("Completed", smallBold));
           c1.setHorizontalAlignment(Element.ALIGN_CENTER);
           c1.setBackgroundColor(BaseColor.GREEN);
       }else{
           c1 = new PdfPCell(new Phrase("Pending", smallBold));
           c1.setHorizontalAlignment(Element.ALIGN_CENTER);
           c1.setBackgroundColor(BaseColor.RED);
       }
        table.addCell(c1);
        table.addCell("Customer To Pay@Hotel");
        // Prepaid shows INR 0 whatever the view holds; otherwise it shows the text of the
        // pay-at-hotel view.
        table.addCell((status.equalsIgnoreCase("Pre"))?"INR "+"0":"INR "+customerPayAtHotel.getText().toString());
        subCatPart.add(table);

    }

    /**
     * Draws bold 8-point text starting at (x, y), in points from the bottom-left corner. bfBold
     * must already be set, and text must be non-null because trim is called on it.
     */
    private void createHeadings(PdfContentByte cb, float x, float y, String text){
        cb.beginText();
        cb.setFontAndSize(bfBold, 8);
        cb.setTextMatrix(x,y);
        cb.showText(text.trim());
        cb.endText();

    }
    /**
     * The title always starts at (200, 750) in 15-point bold, whatever its length.
     */
    private void createHeadingsTitle(PdfContentByte cb, String text){
        cb.beginText();
        cb.setFontAndSize(bfBold, 15);
        cb.setTextMatrix(200,750);
        cb.showText(text.trim());
        cb.endText();

    }

    /**
     * Regular 8-point text; align decides whether its left end, centre or right end falls at x. An
     * empty string draws nothing visible.
     */
    private void createContent(PdfContentByte cb, float x, float y, String text, int align){
        cb.beginText();
        cb.setFontAndSize(bf, 8);
        cb.showTextAligned(align,text.trim(),x,y,0);
        cb.endText();
    }

    /**
     * Right-aligns "Page No. n" at x 570, 10 points above the bottom edge, then advances
     * pageNumber.
     */
    private void printPageNumber(PdfContentByte cb){
        cb.beginText();
        cb.setFontAndSize(bfBold, 8);
        cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, "Page No. " + (pageNumber + 1), 570, 10, 0);
        cb.endText();
        pageNumber++;
    }
    /**
     * Draws the fixed invoice grid in points from the bottom-left of a LETTER page, 612 by 792.
     * The top-right box spans x 400 to 585 and y 660 to 760 and is cut into five 20-point rows and
     * split at x 480. Labels sit at x 402, and generateHeader writes the values at x 482 into the
     * same rows.
     */
    private void generateLayout(PdfContentByte cb){
        try {
            cb.setLineWidth(1f);
            cb.rectangle(400f, 660f, 185f, 100f);
            cb.moveTo(400f, 680f);
            cb.lineTo(585f, 680f);
            cb.moveTo(400f, 720f);
            cb.lineTo(585f, 720f);
            cb.moveTo(400f, 740f);
            cb.lineTo(585f, 740f);
            cb.moveTo(400f, 700f);
            cb.lineTo(585f, 700f);
            cb.moveTo(480f, 660f);
            cb.lineTo(480f, 760f);
            cb.stroke();
            createHeadings(cb,402f,743f,"GST#");
            createHeadings(cb,402f,723f,"Room No");
            createHeadings(cb,402f,703f,"CheckIn Date");
            createHeadings(cb,402f,683f,"CheckOut Date");
            createHeadings(cb,402f,663f,"Customer Support");

            // The total labels at y 300, 280 and 260 fall inside the three rows of the box drawn
            // below, which spans y 256 to 316.
            createHeadings(cb, 422f, 300f, "Total");
            createHeadings(cb, 422f, 280f, "Amount Paid");
            createHeadings(cb, 422f, 260f, "Balance Due");
            // The rectangle covers y 340 to 540. The line at 560 and the taller verticals add a
            // 20-point header band above it, where the column titles sit at y 543. The edges at x
            // 240, 340 and 430 split it into Particulars, Tariff, Quantity and Amount.
            cb.rectangle(110f, 340f, 395f, 200f);
            cb.moveTo(110f, 560f);
            cb.lineTo(505f, 560f);
            cb.moveTo(110f, 340f);
            cb.lineTo(110f, 560f);
            cb.moveTo(240f, 340f);
            cb.lineTo(240f, 560f);
            cb.moveTo(340f, 340f);
            cb.lineTo(340f, 560f);
            cb.moveTo(430f, 340f);
            cb.lineTo(430f, 560f);
            cb.moveTo(505f, 340f);
            cb.lineTo(505f, 560f);
            cb.stroke();
            createHeadings(cb,135f, 543f,"Particulars");
            createHeadings(cb,270f, 543f,"Tariff");
            createHeadings(cb,370f, 543f,"Quantity");
            createHeadings(cb,460f, 543f,"Amount");

            cb.rectangle(420f, 256f, 150f, 60f);
            cb.moveTo(420f, 276f);
            cb.lineTo(570f, 276f);
            cb.moveTo(420f, 296f);
            cb.lineTo(570f, 296f);
            cb.moveTo(480f, 256f);
            cb.lineTo(480f, 316f);
            cb.stroke();
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }
    /**
     * Fills the grid drawn by generateLayout, and each y here lines up with a row there, such as
     * check-in at 703 in the row from 700 to 720, so moving one means moving the other. The Room
     * No row is left blank.
     */
    private void generateHeader(PdfContentByte cb){
        try{
            String hotelName ,address;
            if(hotelDetails != null) {
                hotelName = hotelDetails.getHotelName();
                address = hotelDetails.getLocalty()+","+hotelDetails.getCity()+","+hotelDetails.getState();

            } else {
                hotelName = PreferenceHandler.getInstance(this).getHotelName();
                address = PreferenceHandler.getInstance(this).getHotelPlace();

            }
            // The hotel name and address come from hotelDetails when it is set, otherwise from
            // preferences. mGSTNumber is written into the GST# row.
            createHeadingsTitle(cb,hotelName+" Invoice");
            createHeadings(cb,100f,730f,"Hotel Inforamation");
            createHeadings(cb,100f,715f,"Hotel Name: "+hotelName);
            createHeadings(cb,100f,700f,"Hotel E-mail: "+hotelEmail);
            createHeadings(cb,100f,685f,"Hotel Phone Number: "+hotelPhone+" | "+hotelMobile);
            createHeadings(cb,100f,670f,"Address "+address);
            createHeadings(cb,482f,743f,mGSTNumber);
            createHeadings(cb,100f,640f,"Guest Inforamation");
            createHeadings(cb,482f,663f,"hello@lodgeway.example");
            createHeadings(cb,100f,625f,"Guest Name: "+guestFullName.getText().toString());
            createHeadings(cb,100f,595f,"Phone Number: "+guestMobile.getText().toString());
            createHeadings(cb,100f,580f,"Booking Number: "+bookingId.getText().toString());
            // The invoice number is the booking id text plus "BN", for example "#1042BN".
            createHeadings(cb,402f,580f,"Invoice Number: "+bookingId.getText().toString()+"BN");
            createHeadings(cb,482f,703f,checkIn.getText().toString());
            createHeadings(cb,482f,683f,checkOut.getText().toString());

            // Total shows grossCharges, the booking amount alone, while the paid and balance cells
            // come from the screen figures that also count services.
            createHeadings(cb,482f,300f,""+grossCharges.getText().toString());
            createHeadings(cb,482f,280f,""+paidAmount.getText().toString());
            createHeadings(cb,482f,260f,""+remainingAmount.getText().toString());

        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Order matters. Fonts come before any text drawing, and the writer before open(). Metadata
     * and page size also come before open(), so they apply to the file and its first page.
     * Exceptions are printed, the partial file is still closed, and false is returned to the
     * caller.
     */
    private boolean createPdfForGuest() {
        // Each call makes a new Document and writer and keeps neither in a field.
        Document dc =  new Document();
        PdfWriter dw = null;
        PdfContentByte cb ;
        // The fonts are built before the try. A failure there is only printed, and the drawing
        // methods below catch their own errors.
        initializeFonts();
        try {
            File path = Environment.getExternalStorageDirectory();
            String fileName = booking.getRoomBooking().getBookingId()+"_Guesto_Guest.pdf";
            File dir = new File(path.getAbsolutePath() + "/Guesto App/Pdf/Guest/");
            if (!dir.exists() && !dir.isDirectory()) {
                boolean test = dir.mkdirs();
                System.out.println("Created "+test);
            }
            File file = new File(dir, fileName);
            dw = PdfWriter.getInstance(dc, new FileOutputStream(file));
            dc.addAuthor("Brightvale Lodging Co.");
            dc.addCreationDate();
            dc.addProducer();
            dc.addCreator("lodgeway.example");
            dc.addTitle("Invoice");
            dc.setPageSize(PageSize.LETTER);

            dc.open();
            // Direct content draws at absolute coordinates on the current page, outside the
            // flowing layout the voucher uses, so the whole invoice goes on this single page.
            cb = dw.getDirectContent();

            generateLayout(cb);
            generateHeader(cb);
            // Bookings with no discount and no declared rate get the GST-split detail; every other
            // booking gets the per-room-night detail.
            if((booking.getRoomBooking().getDiscount() == 0)&&(booking.getRoomBooking().getDeclaredRate() == 0))
                generateDetailZero(cb);
            else
                generateDetail(cb);
            printPageNumber(cb);
            // Returning from inside the try still runs finally, so the document is closed and the
            // file complete before the caller starts the viewer.
            return true;


        } catch (DocumentException de) {
            de.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            dc.close();
            if(dw != null)
                dw.close();
        }
        return false;
    }

    /**
     * Uses iText's built-in Helvetica faces in CP1252 without embedding them, so characters
     * outside that code page cannot be drawn.
     */
    private void initializeFonts() {
        try {
            bfBold = BaseFont.createFont(BaseFont.HELVETICA_BOLD, BaseFont.CP1252, false);
            bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the screen text back into numbers. Rooms "2", nights "3 Night(s)" split to 3, a room
     * charge of 9000 and tax of 1080 give 6 room-nights, a tariff of 1500.0, quantity "3.0*2.0"
     * and tax per room-night of 180. A parse failure stops the drawing at that point, and the
     * exception is printed.
     */
    private void generateDetail(PdfContentByte cb) {
        try {
            double noOfRooms = Double.parseDouble(rooms.getText().toString());
            double noOfDays = Double.parseDouble(nights.getText().toString().split(" ")[0]);
            double totalAmount = Double.parseDouble(roomCharge.getText().toString());
            double tax = Double.parseDouble(hotelTaxes.getText().toString());
            createContent(cb,135f,525f,"Room Charges",PdfContentByte.ALIGN_LEFT);
            double roomNights = (noOfDays * noOfRooms);
            createContent(cb,300f,525f,""+totalAmount/roomNights,PdfContentByte.ALIGN_LEFT);
            createContent(cb,380f,525f,noOfDays+"*"+noOfRooms,PdfContentByte.ALIGN_CENTER);
            createContent(cb,500f,525f,""+totalAmount,PdfContentByte.ALIGN_RIGHT);

            createContent(cb,135f,510f,"Extra Charges",PdfContentByte.ALIGN_LEFT);
            // Extra charges are always printed as 0 here, whatever the booking holds.
            createContent(cb,300f,510f,"0",PdfContentByte.ALIGN_LEFT);
            createContent(cb,380f,510f,"-",PdfContentByte.ALIGN_CENTER);
            createContent(cb,500f,510f,"0",PdfContentByte.ALIGN_RIGHT);

            createContent(cb,135f,485f,"Hotel Taxes",PdfContentByte.ALIGN_LEFT);
            DecimalFormat df = new DecimalFormat("#.##");
            createContent(cb,300f,485f,""+df.format(tax/roomNights),PdfContentByte.ALIGN_LEFT);
            createContent(cb,380f,485f,noOfDays+"*"+noOfRooms,PdfContentByte.ALIGN_CENTER);
            createContent(cb,500f,485f,""+tax,PdfContentByte.ALIGN_RIGHT);

            createContent(cb,135f,480f,"",PdfContentByte.ALIGN_LEFT);
            createContent(cb,300f,480f,"",PdfContentByte.ALIGN_LEFT);
            createContent(cb,380f,480f,"",PdfContentByte.ALIGN_CENTER);
            createContent(cb,500f,480f,"",PdfContentByte.ALIGN_RIGHT);

            createContent(cb,135f,400f,"",PdfContentByte.ALIGN_LEFT);
            createContent(cb,300f,400f,"",PdfContentByte.ALIGN_LEFT);
            createContent(cb,380f,400f,"",PdfContentByte.ALIGN_CENTER);
            createContent(cb,500f,400f,"",PdfContentByte.ALIGN_RIGHT);

            createContent(cb,135f,355f,"Total Amount",PdfContentByte.ALIGN_LEFT);
            createContent(cb,300f,355f,grossCharges.getText().toString(),PdfContentByte.ALIGN_LEFT);
            createContent(cb,380f,355f,"-",PdfContentByte.ALIGN_CENTER);
            createContent(cb,500f,355f,grossCharges.getText().toString(),PdfContentByte.ALIGN_RIGHT);

            createContent(cb,48f,240f,"Additional Notes",PdfContentByte.ALIGN_LEFT);
            createContent(cb,48f,220f,"This is computer generated Invoice.",PdfContentByte.ALIGN_LEFT);

            createContent(cb,48f,200f,"All rights reserved by "+hotelDetails.getHotelName(),PdfContentByte.ALIGN_LEFT);
            createContent(cb,48f,180f,"This Hotel is powered by LodgewayHotels.",PdfContentByte.ALIGN_LEFT);

        }catch(Exception ex){
            ex.printStackTrace();
        }
    }


    /**
     * CGST and SGST are each half the booking's GST amount, which already covers every night, as
     * the room charge row does. GST 180 over 2 nights gives 90 per line and 90 in each amount
     * cell. The "##.###" format keeps up to three decimals.
     */
    private void generateDetailZero(PdfContentByte cb) {
        DecimalFormat df = new DecimalFormat("##.###");
        try {
            createContent(cb,135f,525f,"Room Charges",PdfContentByte.ALIGN_LEFT);
            // The tariff is the sell rate, and the amount is the room charge view, which was also
            // filled from getSellRate, so both columns show the same figure. The quantity is the
            // nights text, such as "3 Night(s)".
            createContent(cb,300f,525f,""+booking.getRoomBooking().getSellRate(),PdfContentByte.ALIGN_LEFT);
            createContent(cb,380f,525f,nights.getText().toString(),PdfContentByte.ALIGN_CENTER);
            createContent(cb,500f,525f,""+roomCharge.getText().toString(),PdfContentByte.ALIGN_RIGHT);

            createContent(cb,135f,510f,"Extra Charges",PdfContentByte.ALIGN_LEFT);
            createContent(cb,300f,510f,""+extraCharges.getText().toString(),PdfContentByte.ALIGN_LEFT);
            createContent(cb,380f,510f,"-",PdfContentByte.ALIGN_CENTER);
            createContent(cb,500f,510f,""+extraCharges.getText().toString(),PdfContentByte.ALIGN_RIGHT);

            createContent(cb,135f,480f,"",PdfContentByte.ALIGN_LEFT);
            createContent(cb,300f,480f,"",PdfContentByte.ALIGN_LEFT);
            createContent(cb,380f,480f,"",PdfContentByte.ALIGN_CENTER);
            createContent(cb,500f,480f,"",PdfContentByte.ALIGN_RIGHT);

            createContent(cb,135f,465f,"GST Percentage",PdfContentByte.ALIGN_LEFT);
            // The GST rate is printed as stored, with no percent sign.
            createContent(cb,300f,465f,""+booking.getRoomBooking().getGst(),PdfContentByte.ALIGN_LEFT);
            createContent(cb,380f,465f,"-",PdfContentByte.ALIGN_CENTER);
            createContent(cb,500f,465f,"",PdfContentByte.ALIGN_RIGHT);

            double gstAmount = (Double.parseDouble(""+booking.getRoomBooking().getGstAmount())/2);

            createContent(cb,135f,430f,"CGST",PdfContentByte.ALIGN_LEFT);
            createContent(cb,300f,430f,""+df.format(gstAmount),PdfContentByte.ALIGN_LEFT);
            createContent(cb,380f,430f,nights.getText().toString(),PdfContentByte.ALIGN_CENTER);
            createContent(cb,500f,430f,df.format(gstAmount),PdfContentByte.ALIGN_RIGHT);

            createContent(cb,135f,415f,"SGST",PdfContentByte.ALIGN_LEFT);
            createContent(cb,300f,415f,""+df.format(gstAmount),PdfContentByte.ALIGN_LEFT);
            createContent(cb,380f,415f,nights.getText().toString(),PdfContentByte.ALIGN_CENTER);
            createContent(cb,500f,415f,df.format(gstAmount),PdfContentByte.ALIGN_RIGHT);

            createContent(cb,135f,400f,"",PdfContentByte.ALIGN_LEFT);
            createContent(cb,300f,400f,"",PdfContentByte.ALIGN_LEFT);
            createContent(cb,380f,400f,"",PdfContentByte.ALIGN_CENTER);
            createContent(cb,500f,400f,"",PdfContentByte.ALIGN_RIGHT);

            // Sums every service whether paid or not, unlike the on-screen paid figure. A missing
            // services list counts as 0.
            double totalServiceAmount = 0;
            if(booking.getRoomBooking().getServicesList() != null && booking.getRoomBooking().getServicesList().size() != 0){
                for(int i=0;i<booking.getRoomBooking().getServicesList().size();i++){
                    totalServiceAmount = totalServiceAmount + booking.getRoomBooking().getServicesList().get(i).getAmount();
                }
            }

            createContent(cb,135f,385f,"Service Amount(Inc.GST)",PdfContentByte.ALIGN_LEFT);
            // Printed unformatted as a double, for example "500.0".
            createContent(cb,300f,385f,""+totalServiceAmount,PdfContentByte.ALIGN_LEFT);
            createContent(cb,380f,385f,"-",PdfContentByte.ALIGN_CENTER);
            createContent(cb,500f,385f,""+totalServiceAmount,PdfContentByte.ALIGN_RIGHT);

            createContent(cb,135f,370f,"",PdfContentByte.ALIGN_LEFT);
            createContent(cb,300f,370f,"",PdfContentByte.ALIGN_LEFT);
            createContent(cb,380f,370f,"",PdfContentByte.ALIGN_CENTER);
            createContent(cb,500f,370f,"",PdfContentByte.ALIGN_RIGHT);

            createContent(cb,135f,355f,"Total Amount",PdfContentByte.ALIGN_LEFT);
            // The total is the screen grand total, which already includes every service.
            createContent(cb,300f,355f,totalAmount.getText().toString(),PdfContentByte.ALIGN_LEFT);
            createContent(cb,380f,355f,"-",PdfContentByte.ALIGN_CENTER);
            createContent(cb,500f,355f,totalAmount.getText().toString(),PdfContentByte.ALIGN_RIGHT);

            createContent(cb,48f,240f,"Additional Notes",PdfContentByte.ALIGN_LEFT);
            createContent(cb,48f,220f,"This is computer generated Invoice.",PdfContentByte.ALIGN_LEFT);

            createContent(cb,48f,200f,"All rights reserved by "+hotelDetails.getHotelName(),PdfContentByte.ALIGN_LEFT);
            createContent(cb,48f,180f,"This Hotel is powered by LodgewayHotels.",PdfContentByte.ALIGN_LEFT);

        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Replaces bookingList with the parsed file content; Gson gives null for empty input.
     * selectedIndex is set to the first entry whose booking id matches. If none matches, it is
     * -1 and the cache is not rewritten.
     */
    private void parseCartJSONRoom(String bookingJSON,BookingAndTraveller book) {
        selectedIndex = -1;
        bookingList = new Gson().fromJson(bookingJSON, new TypeToken<List<BookingAndTraveller>>() {
        }.getType());
        if ((bookingList != null) && (bookingList.size() != 0)) {
            for (int i = 0; i < bookingList.size(); i++) {
                // The first matching id wins, so any later duplicate of the same booking is never
                // updated.
                if (bookingList.get(i).getRoomBooking().getBookingId() == book.getRoomBooking().getBookingId()) {
                    selectedIndex = i;
                    break;
                }
            }
        }
    }

    /**
     * Fetches the hotel, then uses its id to start the contact and GST requests side by side. The
     * results only land in fields; nothing on screen is refreshed, and the PDF builders pick them
     * up the next time they run. A non-200 hotel response or a failed request leaves hotelDetails
     * as it was, and the two follow-up requests never start.
     */
    public void getHotelDetails(int hotelId) {

        String token = Util.getToken(RoomBookingOverViewScreen.this);
        HotelsDetailsAPI hotelsDetailsAPI = Util.getClient().create(HotelsDetailsAPI.class);
        hotelsDetailsAPI.getHotelByHotelId(token,hotelId).enqueue(new Callback<HotelDetails>() {
            @Override
            public void onResponse(Call<HotelDetails> call, Response<HotelDetails> response) {
                if(response.code() == 200) {
                     // Assigned before the null check, so a 200 response with an empty body sets
                     // hotelDetails back to null.
                     hotelDetails = response.body();

                    if (hotelDetails != null) {

                        // Reads the token again for the nested calls; this local shadows the outer
                        // token.
                        String token = Util.getToken(RoomBookingOverViewScreen.this);
                        ContactOperations contactOperations = Util.getClient().create(ContactOperations.class);
                        contactOperations.getContactByHotelId(token,hotelDetails.getHotelId()).enqueue(new Callback<ArrayList<ContactDetails>>() {
                            @Override
                            public void onResponse(Call<ArrayList<ContactDetails>> call, Response<ArrayList<ContactDetails>> response1) {
                                try {
                                    ArrayList<ContactDetails> contactDetails = response1.body();
                                    if ((response1.code() == 200 ) && (contactDetails != null) && (contactDetails.size() != 0)) {
                                        // The last contact in the list is taken as the current
                                        // one.
                                        ContactDetails contactDetails1 = contactDetails.get(contactDetails.size() - 1);
                                         hotelMobile = contactDetails1.getHotelMobile();
                                         hotelPhone = contactDetails1.getHotelPhone();
                                         hotelEmail = contactDetails1.getHotelEmail();

                                    } else {
                                        // A non-200 response and an empty list both store these
                                        // placeholders, which the invoice header then prints. A
                                        // failed request leaves the previous values.
                                        hotelMobile = "No Mobile";
                                        hotelPhone = "No Phone";
                                        hotelEmail = "No Email";
                                    }

                                }catch(Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(Call<ArrayList<ContactDetails>> call, Throwable t) {

                            }
                        });

                        // Uses the same token and hotel id as the contact request. A failure is
                        // silent and leaves mGSTNumber as it was, so the guest invoice button
                        // stays inactive.
                        GST gst = Util.getClient().create(GST.class);
                        gst.fetchGST(token,hotelDetails.getHotelId()).enqueue(new Callback<ArrayList<GSTDetails>>() {
                            @Override
                            public void onResponse(Call<ArrayList<GSTDetails>> call, Response<ArrayList<GSTDetails>> response) {
                                try {
                                    if (response.code() == 200) {
                                        ArrayList<GSTDetails> gstList = response.body();
                                        if (gstList != null) {
                                            // An empty list stores "No GSTIN", which is non-empty
                                            // and so still enables the guest invoice; otherwise
                                            // the last entry's number is used. A null body or a
                                            // non-200 response leaves mGSTNumber unchanged.
                                            if (gstList.size() == 0)
                                                mGSTNumber = "No GSTIN";
                                            else
                                                mGSTNumber = gstList.get(gstList.size() - 1).getGSTNumber();
                                        }
                                    }
                                }catch(Exception ex) {
                                    ex.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(Call<ArrayList<GSTDetails>> call, Throwable t) {

                            }
                        });
                    }
                }
            }
            @Override
            public void onFailure(Call<HotelDetails> call, Throwable t) {
                Log.e("TAG",t.toString());
            }
        });
    }
}
