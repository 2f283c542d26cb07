/*
 * Lets the user pick a from/to check-in date range, filters the room bookings and OTA bookings
 * saved on the device to that range, adds up a set of reconciliation totals, shows the matching
 * bookings in a list and can export them with the totals to an Excel workbook. The date pickers
 * fill the two text views. The reconcile button runs setInitialize, which clears every total and
 * then runs the room pass, which chains into the OTA pass; the OTA pass ends by binding the
 * adapter and building the summary object. The generate button reads the same totals and result
 * list to write the workbook, then opens the summary screen. Reconcile has to run before generate,
 * or the totals are zero and the summary is null.
 */
package app.zaltanix.com.hotelmanagement.ui.accounting.reconciliation;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.CommonAppMember;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.adapter.BookingTravellerAndOTAReconciliationAdapter;
import app.zaltanix.com.hotelmanagement.model.BookingAndTraveller;
import app.zaltanix.com.hotelmanagement.model.BookingTravellerAndOTABooking;
import app.zaltanix.com.hotelmanagement.model.Bookings1;
import app.zaltanix.com.hotelmanagement.model.OTABookings;
import app.zaltanix.com.hotelmanagement.model.OTARoomType;
import app.zaltanix.com.hotelmanagement.model.Payment;
import app.zaltanix.com.hotelmanagement.model.PaymentsForOTA;
import app.zaltanix.com.hotelmanagement.model.ReconciliationTotalSummary;
import app.zaltanix.com.hotelmanagement.model.RoomCategories;

import com.shagi.materialdatepicker.date.DatePickerFragmentDialog;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.format.Alignment;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

/**
 * Screen state lives in instance fields. The passes write to them, and generateReport and the
 * summary intent read from them.
 */
public class CustomDateReconciliationScreen extends AppCompatActivity {

    private TextView custom_recon_from_date, custom_recon_to_date;

    Button generateReportButton;
    RecyclerView reconciliationList;
    /**
     * Source lists are loaded once in onCreate and only read afterwards. Each reconcile run
     * filters them again without reloading.
     */
    public ArrayList<BookingAndTraveller> bookingAndTravellerArrayList;
    public ArrayList<OTABookings> otaBookingsArrayList;
    public ArrayList<RoomCategories> roomCategoriesArrayList;
    /**
     * Holds the bookings that passed the filters in the last run, each wrapped and tagged with its
     * kind. Both the adapter and the Excel export read this same list.
     */
    public ArrayList<BookingTravellerAndOTABooking> bookingTravellerAndOTABookingArrayList = new ArrayList<>();
    BookingTravellerAndOTAReconciliationAdapter adapter;

    /**
     * The pickers always write year-month-day text, so this format reads the chosen dates and
     * every OTA check-in. Room check-ins may use the month/day/year format instead.
     */
    SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
    SimpleDateFormat slashDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

    /**
     * Copied from the two text views when reconcile is pressed. They are reused in the report file
     * name and in the summary intent.
     */
    String fromDate = "", toDate = "";
    int hotelId = 0;
    /**
     * Set by generateReport before the workbook is written and passed on to the summary screen. It
     * holds the full path even if writing then fails.
     */
    String reportFilePath;
    int totalRoomNights = 0;
    /**
     * Running totals. setInitialize zeroes them, the two passes add to them, and the end of the
     * OTA pass derives averageRoomRate, totalCollectedByHotel, payableByZaltanix and paymentDone
     * from the rest.
     */
    double averageRoomRate = 0.0, totalGrossRevenue = 0.0, totalOtaCommission = 0.0,
            netRevenue = 0.0, prepaidBookingRevenue = 0.0, payAtHotelRevenue = 0.0, hotelCollected = 0.0,
            totalCollectedByHotel = 0.0, hotelPayable = 0.0, otaAdjustment = 0.0, pendingOtaPayment = 0.0,
            prepaidZaltanix = 0.0, zaltanixCommission = 0.0, bookingComCommission = 0.0, payableByZaltanix = 0.0,
            advancePayment = 0.0, paymentDone = 0.0;

    /**
     * Stays null until an OTA pass ends with at least one matching booking, so a run with no
     * matches sends a null summary.
     */
    ReconciliationTotalSummary reconciliationSummary;
    TextView otaNoTextView, otaCommissionTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during setup is only printed. The screen can then show with some views or
        // listeners unset.
        try {
            setContentView(R.layout.activity_custom_date_reconciliation_screen);
            Objects.requireNonNull(getSupportActionBar()).setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setTitle("Custom Date  Reconciliation");

            hotelId = PreferenceHandler.getInstance(CustomDateReconciliationScreen.this).getHotelID();

            // ****************************** Initializations and type casting **********************************************
            custom_recon_from_date = findViewById(R.id.custom_recon_from_date);
            custom_recon_to_date = findViewById(R.id.custom_recon_to_date);
            Button custom_reconcilition = findViewById(R.id.custom_reconcilition);
            reconciliationList = findViewById(R.id.custom_reconciliation_list);
            generateReportButton = findViewById(R.id.generate_report_recon);
            otaNoTextView = findViewById(R.id.ota_no_recon);
            otaCommissionTextView = findViewById(R.id.ota_commission_recon);

            // Only one exact user name sees the OTA number and commission columns. A missing,
            // empty or different name hides both. generateReport repeats the same check for its
            // two extra sheet columns.
            String userName = PreferenceHandler.getInstance(CustomDateReconciliationScreen.this).getUserName();
            if (userName == null || userName.isEmpty()) {
                otaNoTextView.setVisibility(View.GONE);
                otaCommissionTextView.setVisibility(View.GONE);
            } else {
                if (userName.equals("zaltanixMasterTest")) {
                    otaNoTextView.setVisibility(View.VISIBLE);
                    otaCommissionTextView.setVisibility(View.VISIBLE);
                } else {
                    otaNoTextView.setVisibility(View.GONE);
                    otaCommissionTextView.setVisibility(View.GONE);
                }
            }
            // ****************************** Initializations and type casting **********************************************

            bookingAndTravellerArrayList = CommonAppMember.parseCartJSONRoom(CommonAppMember.getSavedRoomBookings(CustomDateReconciliationScreen.this));
            // The saved bookings and categories are parsed by CommonAppMember at creation time.
            // Bookings saved later are not seen until the screen is created again.
            otaBookingsArrayList = CommonAppMember.parseCartJSONOTA(CommonAppMember.getSavedOTABookings(CustomDateReconciliationScreen.this));
            roomCategoriesArrayList = CommonAppMember.parseCartCategories(CommonAppMember.getSavedCategories(CustomDateReconciliationScreen.this));

            /***********   Action for to date and date click ***********/
            custom_recon_from_date.setOnClickListener(view -> openDatePicker(custom_recon_from_date));
            // Both date views open the same picker. The callback tells them apart by reference, so
            // these two views must stay the ones passed in.
            custom_recon_to_date.setOnClickListener(view -> openDatePicker(custom_recon_to_date));

            // Both dates must be non-empty before a run. Their order is checked only when the to
            // date is picked in openDatePicker.
            custom_reconcilition.setOnClickListener(view -> {
                fromDate = custom_recon_from_date.getText().toString();
                toDate = custom_recon_to_date.getText().toString();

                if (fromDate.isEmpty()) {
                    Toast.makeText(CustomDateReconciliationScreen.this, "Please select from date", Toast.LENGTH_SHORT).show();
                } else {
                    if (toDate.isEmpty())
                        Toast.makeText(CustomDateReconciliationScreen.this, "Please select to date", Toast.LENGTH_SHORT).show();
                    else
                        setInitialize();
                }
            });

            // The summary screen opens only when the workbook was written. Extras go under the
            // string keys Summary, FileName, FromDate and ToDate, and any reader of this intent
            // has to use these exact keys.
            generateReportButton.setOnClickListener(view -> {
                if (bookingTravellerAndOTABookingArrayList != null)
                    if (generateReport(bookingTravellerAndOTABookingArrayList)) {
                        Intent totalSummaryIntent = new Intent(CustomDateReconciliationScreen.this, TotalReconciliationSummary.class);
                        Bundle detailsBundle = new Bundle();
                        detailsBundle.putSerializable("Summary", reconciliationSummary);
                        detailsBundle.putString("FileName", reportFilePath);
                        detailsBundle.putString("FromDate", fromDate);
                        detailsBundle.putString("ToDate", toDate);
                        totalSummaryIntent.putExtras(detailsBundle);
                        startActivity(totalSummaryIntent);
                    }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets every total and starts a fresh result list, then runs the passes. With room bookings
     * present, the room pass runs and chains into the OTA pass; otherwise only the OTA pass runs.
     * An unreadable booking is skipped inside the pass; any other exception in either pass is
     * only printed, leaving the totals as far as they had got.
     */
    private void setInitialize() {
        // Clearing the adapter means a run with no matches leaves the list empty rather than
        // showing the previous run's rows.
        reconciliationList.removeAllViews();
        reconciliationList.setAdapter(null);
        reconciliationSummary = null;
        totalRoomNights = 0;
        averageRoomRate = 0.0;
        totalGrossRevenue = 0.0;
        totalOtaCommission = 0.0;
        netRevenue = 0.0;
        prepaidBookingRevenue = 0.0;
        payAtHotelRevenue = 0.0;
        hotelCollected = 0.0;
        totalCollectedByHotel = 0.0;
        hotelPayable = 0.0;
        otaAdjustment = 0.0;
        pendingOtaPayment = 0.0;
        prepaidZaltanix = 0.0;
        zaltanixCommission = 0.0;
        bookingComCommission = 0.0;
        payableByZaltanix = 0.0;
        advancePayment = 0.0;
        paymentDone = 0.0;
        // A new list is made here rather than clearing the old one, so an adapter built earlier
        // keeps its own list until a new adapter replaces it.
        bookingTravellerAndOTABookingArrayList = new ArrayList<>();
        // Only one branch runs. The room pass calls the OTA pass itself at its end, so the OTA
        // pass must not also be called here.
        if (bookingAndTravellerArrayList != null && bookingAndTravellerArrayList.size() != 0) {
            try {
                checkDataWithRoomBookings();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (otaBookingsArrayList != null && otaBookingsArrayList.size() != 0) {
            try {
                checkDataWithOTABookings();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Adds up every room booking that is neither cancelled nor abandoned and whose check-in falls
     * in the chosen range, then hands over to the OTA pass, which finishes the totals. A
     * ParseException on a single booking is caught per booking. Any other exception leaves this
     * method before the OTA pass, so no list or summary is built.
     */
    private void checkDataWithRoomBookings() throws ParseException {
        // The range bounds are parsed once per run. Text not in year-month-day form throws out of
        // the method before any booking is read.
        Date tempFromDate = isoDateFormat.parse(fromDate);
        Date tempToDate = isoDateFormat.parse(toDate);
        for (BookingAndTraveller bookingAndTraveller : bookingAndTravellerArrayList) {

            try {
                // A wrapper with no room booking is skipped, and so is one whose status is null.
                Bookings1 bookings = bookingAndTraveller.getRoomBooking();

                /*********** Checking booking are not null *******************/
                if (bookings != null) {
                    // Status matching ignores case, so both Cancelled and CANCELLED are excluded.
                    if (bookings.getBookingStatus() != null && (!bookings.getBookingStatus().equalsIgnoreCase("cancelled") && !bookings.getBookingStatus().equalsIgnoreCase("abandoned"))) {

                        /*********** checking check-in date format here ***********/
                        if (bookings.getCheckInDate() != null && !bookings.getCheckInDate().isEmpty()) {
                            // A check-in containing a hyphen is read as year-month-day, and any
                            // other as month/day/year. A value that fits neither throws
                            // ParseException and skips only this booking.
                            SimpleDateFormat tempDateFormat = bookings.getCheckInDate().contains("-") ? isoDateFormat : slashDateFormat;
                            Date tempCheckInDate = tempDateFormat.parse(bookings.getCheckInDate());

                            /*********** check-in date should be between from and to date *************/
                            assert tempCheckInDate != null;
                            // Both ends are inclusive and compared as midnight times, so a
                            // check-in on the to date counts. Check-out plays no part in the
                            // filter.
                            if (tempCheckInDate.getTime() >= Objects.requireNonNull(tempFromDate).getTime() && tempCheckInDate.getTime() <= Objects.requireNonNull(tempToDate).getTime()) {

                                // Each payment is matched on its status text, ignoring case. A
                                // payment whose status fits none of the three adds nothing. A null
                                // status is safe here because the constant string is the receiver,
                                // or it is checked first.
                                if (bookings.getPaymentList() != null && bookings.getPaymentList().size() != 0) {
                                    for (int i = 0; i < bookings.getPaymentList().size(); i++) {
                                        if ("Payment Done By Zaltanix".equalsIgnoreCase(bookings.getPaymentList().get(i).getPaymentStatus()))
                                            advancePayment = advancePayment + bookings.getPaymentList().get(i).getAmount();

                                        if ("Zaltanix to pay Hotel".equalsIgnoreCase(bookings.getPaymentList().get(i).getPaymentStatus()))
                                            prepaidZaltanix = prepaidZaltanix + bookings.getPaymentList().get(i).getAmount();

                                        if (bookings.getPaymentList().get(i).getPaymentStatus() != null && bookings.getPaymentList().get(i).getPaymentStatus().equalsIgnoreCase("Adjustment"))
                                            otaAdjustment = otaAdjustment + bookings.getPaymentList().get(i).getAmount();
                                    }
                                }

                                // In this pass the pending amount depends on the OTA status. The
                                // OTA pass instead decides it by whether the booking has any
                                // payments.
                                if (bookings.getOTAStatus() != null && bookings.getOTAStatus().equalsIgnoreCase("Pending"))
                                    pendingOtaPayment = pendingOtaPayment + bookings.getOTAToPayHotel();

                                // Nights come from CommonAppMember.getDays, are truncated to int
                                // and are multiplied by the room count. For example, 2 rooms over
                                // 3 days add 6. A missing check-out counts as one night whatever
                                // the room count.
                                if (bookings.getCheckInDate() != null && !bookings.getCheckInDate().isEmpty() &&
                                        bookings.getCheckOutDate() != null && !bookings.getCheckOutDate().isEmpty()) {
                                    long noOfDays = CommonAppMember.getDays(bookings.getCheckInDate(), bookings.getCheckOutDate());
                                    totalRoomNights = totalRoomNights + (bookings.getNoOfRooms() * (int) noOfDays);
                                } else totalRoomNights += 1;

                                // Gross includes every matched booking, while OTA commission is
                                // added only for bookings whose source type is OTA. The
                                // Booking.com share is counted a second time in its own total, not
                                // taken out of totalOtaCommission.
                                totalGrossRevenue = totalGrossRevenue + bookings.getTotalAmount();
                                if (bookings.getBookingSourceType() != null && bookings.getBookingSourceType().equalsIgnoreCase("OTA")) {
                                    totalOtaCommission = totalOtaCommission + bookings.getOTATotalCommissionAmount();
                                    if (bookings.getBookingSource() != null && bookings.getBookingSource().equalsIgnoreCase("Booking.com"))
                                        bookingComCommission = bookingComCommission + bookings.getOTATotalCommissionAmount();
                                }
                                // Net is gross minus Zaltanix and OTA commission, e.g. 5000 - 500 - 750 =
                                // 3750.
                                netRevenue = netRevenue + (bookings.getTotalAmount() - bookings.getZaltanixCommision() - bookings.getOTATotalCommissionAmount());

                                // A zero balance counts the full amount as prepaid. Any other
                                // balance adds hotelToPayOTA to hotelPayable. The amount goes to
                                // pay-at-hotel if the guest paid nothing at the OTA. Otherwise the
                                // hotel's share is added as total minus the part paid at the OTA
                                // plus OTA service fees: 5000 - 2000 + 100 gives 3100.
                                if (bookings.getBalanceAmount() == 0)
                                    prepaidBookingRevenue = prepaidBookingRevenue + bookings.getTotalAmount();
                                else {
                                    hotelPayable = hotelPayable + bookings.getHotelToPayOTA();
                                    if (bookings.getCustomerPaymentAtOTA() == 0.0)
                                        payAtHotelRevenue = payAtHotelRevenue + bookings.getTotalAmount();
                                    else
                                        hotelCollected = hotelCollected + (bookings.getTotalAmount() - bookings.getCustomerPaymentAtOTA() + bookings.getOTAServiceFees());
                                }
                                // Commission is added for every matched booking, whatever its
                                // balance or source.
                                zaltanixCommission = zaltanixCommission + bookings.getZaltanixCommision();

                                // The type tag is how the adapter and the Excel writer tell room
                                // bookings from OTA bookings in the shared list.
                                BookingTravellerAndOTABooking bothBookings = new BookingTravellerAndOTABooking();
                                bothBookings.setBookingAndTraveller(bookingAndTraveller);
                                bothBookings.setType("RoomBookings");
                                bookingTravellerAndOTABookingArrayList.add(bothBookings);
                            }
                        }
                    }
                }
            } catch (ParseException e) {
                // Only a date that cannot be parsed is caught here. This booking is skipped, and
                // anything it already added to the totals stays counted.
                e.printStackTrace();
            }
        }

        // The OTA pass runs even when its list is empty, because it is the step that binds the
        // adapter and builds the summary. With a null OTA list the room results are never shown.
        if (otaBookingsArrayList != null)
            checkDataWithOTABookings();
    }

    /**
     * Adds up OTA bookings whose booking status and OTA status are both neither cancelled nor
     * abandoned and whose check-in is in the range. It then binds the result list and derives the
     * final totals. A booking that fails to parse, or hits a null, is skipped on its own and keeps
     * what it had already added.
     */
    private void checkDataWithOTABookings() throws ParseException {
        Date tempFromDate = isoDateFormat.parse(fromDate);
        Date tempToDate = isoDateFormat.parse(toDate);
        for (OTABookings bookings : otaBookingsArrayList) {

            try {
                /*********** Checking booking are not null *******************/
                if (bookings != null) {
                    // A null booking status excludes the booking, while a null OTA status lets it
                    // through.
                    if (bookings.getBookingStatus() != null && (!bookings.getBookingStatus().equalsIgnoreCase("cancelled") && !bookings.getBookingStatus().equalsIgnoreCase("abandoned"))) {

                        if (bookings.getOTAStatus() == null || (bookings.getOTAStatus() != null && (!bookings.getOTAStatus().equalsIgnoreCase("cancelled") && !bookings.getOTAStatus().equalsIgnoreCase("abandoned")))) {

                            if (bookings.getCheckInDate() != null && !bookings.getCheckInDate().isEmpty()) {
                                // OTA check-ins are read only as year-month-day. Any other form
                                // throws ParseException, which is caught below, so that booking is
                                // skipped.
                                Date tempCheckInDate = isoDateFormat.parse(bookings.getCheckInDate());

                                // The range check is inclusive at both ends, the same as in the
                                // room pass.
                                if (Objects.requireNonNull(tempCheckInDate).getTime() >= Objects.requireNonNull(tempFromDate).getTime() && tempCheckInDate.getTime() <= Objects.requireNonNull(tempToDate).getTime()) {

                                    // A booking with no payments at all is counted as pending by
                                    // its OTA-to-pay-hotel amount. A booking with any payment adds
                                    // nothing to pending, even if none of its statuses match.
                                    if (bookings.getPaymentForOTABooking() != null && bookings.getPaymentForOTABooking().size() != 0) {
                                        for (int i = 0; i < bookings.getPaymentForOTABooking().size(); i++) {
                                            if ("Payment Done By Zaltanix".equalsIgnoreCase(bookings.getPaymentForOTABooking().get(i).getPaymentStatus()))
                                                advancePayment = advancePayment + bookings.getPaymentForOTABooking().get(i).getAmount();

                                            if ("Zaltanix to pay Hotel".equalsIgnoreCase(bookings.getPaymentForOTABooking().get(i).getPaymentStatus()))
                                                prepaidZaltanix = prepaidZaltanix + bookings.getPaymentForOTABooking().get(i).getAmount();

                                            if (bookings.getPaymentForOTABooking().get(i).getPaymentStatus() != null && bookings.getPaymentForOTABooking().get(i).getPaymentStatus().equalsIgnoreCase("Adjustment"))
                                                otaAdjustment = otaAdjustment + bookings.getPaymentForOTABooking().get(i).getAmount();
                                        }
                                    } else
                                        pendingOtaPayment = pendingOtaPayment + bookings.getOTAToPayHotel();

                                    // Nights use the summed room counts across all room types.
                                    // With no room types, or a missing date, the booking counts as
                                    // one night.
                                    if (bookings.getCheckInDate() != null && !bookings.getCheckInDate().isEmpty() &&
                                            bookings.getCheckOutDate() != null && !bookings.getCheckOutDate().isEmpty() &&
                                            bookings.getOtaRoomType() != null && bookings.getOtaRoomType().size() != 0) {
                                        int totalOtaRoom = 0;
                                        for (OTARoomType oTARoomType : bookings.getOtaRoomType()) {
                                            // Room counts are strings. A non-numeric value throws
                                            // NumberFormatException, which skips the rest of this
                                            // booking; what it added above stays counted. Two room
                                            // types of 1 and 2 over 2 nights add 6.
                                            totalOtaRoom = totalOtaRoom + Integer.parseInt(oTARoomType.getNoOfRooms());
                                        }
                                        long noOfDays = CommonAppMember.getDays(bookings.getCheckInDate(), bookings.getCheckOutDate());
                                        totalRoomNights = totalRoomNights + (totalOtaRoom * (int) noOfDays);
                                    } else {
                                        totalRoomNights = totalRoomNights + 1;
                                    }

                                    // The total amount is a string here. Null or non-numeric text
                                    // throws and skips the rest of this booking the same way, after
                                    // its room nights were added.
                                    totalGrossRevenue = totalGrossRevenue + Double.parseDouble(bookings.getTotalAmount());
                                    // Unlike the room pass, commission is added for every matched
                                    // OTA booking. Net revenue takes the stored net amount as it
                                    // is, not gross minus commissions.
                                    totalOtaCommission = totalOtaCommission + bookings.getOTACommissionAmount();
                                    if (bookings.getBookingSource() != null && bookings.getBookingSource().equalsIgnoreCase("Booking.com"))
                                        bookingComCommission = bookingComCommission + bookings.getOTACommissionAmount();
                                    netRevenue = netRevenue + bookings.getNetAmount();

                                    // Paid is text with three outcomes. "true" counts the total as
                                    // prepaid. "false" counts it as pay-at-hotel and adds
                                    // hotelToPayOTA to hotelPayable. Any other value falls back to
                                    // the amount still to be collected, or failing that to
                                    // hotelToPayOTA alone.
                                    if (bookings.getPaid() != null && bookings.getPaid().equalsIgnoreCase("true"))
                                        prepaidBookingRevenue = prepaidBookingRevenue + Double.parseDouble(bookings.getTotalAmount());
                                    else if (bookings.getPaid() != null && bookings.getPaid().equalsIgnoreCase("false")) {
                                        payAtHotelRevenue = payAtHotelRevenue + Double.parseDouble(bookings.getTotalAmount());
                                        hotelPayable = hotelPayable + bookings.getHotelToPayOTA();
                                    } else if (bookings.getAmountToBeCollected() != null && !bookings.getAmountToBeCollected().isEmpty()) {
                                        // The hotel pays back only what the commission exceeds the
                                        // amount to be collected. Commission 800 with 300 to
                                        // collect adds 500, while zero, or an amount at or above
                                        // the commission, adds nothing.
                                        double amountToBeCollected = Double.parseDouble(bookings.getAmountToBeCollected());
                                        if (amountToBeCollected != 0.0 && amountToBeCollected < bookings.getOTACommissionAmount())
                                            hotelPayable = hotelPayable + (bookings.getOTACommissionAmount() - amountToBeCollected);
                                    } else {
                                        hotelPayable = hotelPayable + bookings.getHotelToPayOTA();
                                    }

                                    // Runs whatever the paid flag is. The hotel's share is the
                                    // total minus what is still to be collected, so 4000 with 1000
                                    // to collect adds 3000, and a zero amount adds nothing.
                                    if (bookings.getAmountToBeCollected() != null && !bookings.getAmountToBeCollected().isEmpty()) {
                                        double amountToBeCollected = Double.parseDouble(bookings.getAmountToBeCollected());
                                        if (amountToBeCollected != 0.0)
                                            hotelCollected = hotelCollected + (Double.parseDouble(bookings.getTotalAmount()) - amountToBeCollected);
                                    }
                                    // The commission comes from a separate field in this pass and
                                    // is added for every matched booking.
                                    zaltanixCommission = zaltanixCommission + bookings.getZaltanixCommissionAmount();

                                    BookingTravellerAndOTABooking bothBookings = new BookingTravellerAndOTABooking();
                                    bothBookings.setOtaBookings(bookings);
                                    bothBookings.setType("OTA");
                                    bookingTravellerAndOTABookingArrayList.add(bothBookings);
                                }
                            }
                        }
                    }
                }
            } catch (ParseException | NumberFormatException | NullPointerException e) {
                // NumberFormatException and NullPointerException are also caught per booking here,
                // so bad room counts, amounts or a null total skip only that booking.
                e.printStackTrace();
            }
        }
        // With no matches, the adapter stays cleared and the summary stays null, so generateReport
        // then writes a sheet with zero totals.
        if (bookingTravellerAndOTABookingArrayList != null && bookingTravellerAndOTABookingArrayList.size() != 0) {
            reconciliationList.removeAllViews();
            adapter = new BookingTravellerAndOTAReconciliationAdapter(CustomDateReconciliationScreen.this, bookingTravellerAndOTABookingArrayList, roomCategoriesArrayList);
            reconciliationList.setAdapter(adapter);
            // ARR is plain double division of gross revenue by all counted room nights, across
            // both passes.
            averageRoomRate = totalGrossRevenue / totalRoomNights;
            // The hotel's total collection is pay-at-hotel revenue plus the partial amounts the
            // hotel collected on bookings paid in part at the OTA.
            totalCollectedByHotel = payAtHotelRevenue + hotelCollected;
            // For example, prepaid 10000 - Zaltanix commission 1000 - pending 500 - adjustment 200 -
            // hotel payable 300 = 8000. With an advance of 2000, paymentDone below is 6000.
            payableByZaltanix = prepaidBookingRevenue - zaltanixCommission - pendingOtaPayment - otaAdjustment - hotelPayable;
            paymentDone = payableByZaltanix - advancePayment;

            /************* Preparing ReconciliationTotalSummary object here *******************/
            reconciliationSummary = new ReconciliationTotalSummary();
            reconciliationSummary.setTotalRoomNights(totalRoomNights);
            reconciliationSummary.setArr(averageRoomRate);
            reconciliationSummary.setTotalGrossRevenue(totalGrossRevenue);
            reconciliationSummary.setTotalOtaCommission(totalOtaCommission);
            reconciliationSummary.setNetRevenue(netRevenue);
            reconciliationSummary.setPrepaidBookingRevenue(prepaidBookingRevenue);
            reconciliationSummary.setPayHotelRevenue(payAtHotelRevenue);
            reconciliationSummary.setHotelCollected(hotelCollected);
            reconciliationSummary.setTotalCollectedbyhotel(totalCollectedByHotel);
            reconciliationSummary.setHotelPay(hotelPayable);
            reconciliationSummary.setOtaAdjust(otaAdjustment);
            reconciliationSummary.setPendingOta(pendingOtaPayment);
            reconciliationSummary.setPrepaidZaltanix(prepaidZaltanix);
            reconciliationSummary.setZaltanixCommission(zaltanixCommission);
            reconciliationSummary.setBookingComCommission(bookingComCommission);
            reconciliationSummary.setPayableByZaltanix(payableByZaltanix);
            reconciliationSummary.setAdvancePayment(advancePayment);
            reconciliationSummary.setPaymentDone(paymentDone);
        }
    }

    /**
     * Writes a two-sheet .xls file and returns true only once workbook.write has completed. Every
     * failure is printed and gives false, so the caller then does not open the summary screen. The
     * workbook is closed in finally whether or not writing worked.
     */
    private boolean generateReport(ArrayList<BookingTravellerAndOTABooking> bookingArrayList) {
        WritableWorkbook workbook = null;
        boolean toBeReturn = false;
        try {
            // The file sits in a fixed subfolder of external storage and is named from the two
            // dates and the hotel name. Running the same range again reuses the name and writes
            // over the earlier file.
            File directory = Environment.getExternalStorageDirectory();
            String fileName = fromDate + "_to_" + toDate + "_" + PreferenceHandler.getInstance(CustomDateReconciliationScreen.this).getHotelName() + ".xls";
            reportFilePath = directory.getAbsolutePath() + "/Guesto App/" + "Recon Report/Custom/" + fileName;

            File file = new File(directory.getAbsolutePath() + "/Guesto App/" + "Recon Report/Custom/");
            // Missing folders are created with mkdirs. Its result is only printed, so a folder
            // that cannot be made shows up later as a failure in createWorkbook.
            if (!file.exists() && !file.isDirectory()) {
                boolean b = file.mkdirs();
                System.out.println("File created " + b);
            }

            File finalFile = new File(file, fileName);

            WorkbookSettings settings = new WorkbookSettings();
            settings.setLocale(new Locale("en", "EN"));

            // Creating the workbook on a file is what fails when storage cannot be written. The
            // exception is caught below and the method returns false.
            workbook = Workbook.createWorkbook(finalFile, settings);

            // The sheet order is fixed: the booking list comes first at index 0 and the summary
            // second at index 1.
            WritableSheet bookingSheet = workbook.createSheet("Booking_List", 0);
            WritableSheet reconSheet = workbook.createSheet("Reconcilliation Summary", 1);

            // jxl cell positions are column then row, so the hotel name starts at column 5 of the
            // top row and is merged across columns 5 to 10. The next row is merged too but left
            // empty.
            bookingSheet.addCell(new Label(5, 0, PreferenceHandler.getInstance(CustomDateReconciliationScreen.this).getHotelName()));
            bookingSheet.mergeCells(5, 0, 10, 0);
            bookingSheet.mergeCells(5, 1, 10, 1);
            bookingSheet.addCell(new Label(3, 3, "Generated On " + dateTimeFormat.format(new Date())));
            bookingSheet.mergeCells(3, 3, 6, 3);
            bookingSheet.addCell(new Label(7, 3, "User : " + PreferenceHandler.getInstance(CustomDateReconciliationScreen.this).getUserFullName()));
            bookingSheet.mergeCells(7, 3, 10, 3);
            // Column widths are set in characters. They size the 19 booking columns written below
            // from 0 to 18, the last two of which appear only for the one user.
            bookingSheet.setColumnView(0, 5);
            bookingSheet.setColumnView(1, 10);
            bookingSheet.setColumnView(2, 25);
            bookingSheet.setColumnView(3, 12);
            bookingSheet.setColumnView(4, 12);
            bookingSheet.setColumnView(5, 12);
            bookingSheet.setColumnView(6, 12);
            bookingSheet.setColumnView(7, 15);
            bookingSheet.setColumnView(8, 30);
            bookingSheet.setColumnView(9, 15);
            bookingSheet.setColumnView(10, 15);
            bookingSheet.setColumnView(11, 20);
            bookingSheet.setColumnView(12, 20);
            bookingSheet.setColumnView(13, 20);
            bookingSheet.setColumnView(14, 20);
            bookingSheet.setColumnView(15, 20);
            bookingSheet.setColumnView(16, 20);
            bookingSheet.setColumnView(17, 20);
            bookingSheet.setColumnView(18, 30);
            // Three cell formats are made once and shared by many cells: centred for labels, right
            // for numbers and left, which is not used here.
            WritableCellFormat alignmentFormat = new WritableCellFormat();
            alignmentFormat.setAlignment(Alignment.CENTRE);
            WritableCellFormat alignmentFormatRight = new WritableCellFormat();
            alignmentFormatRight.setAlignment(Alignment.RIGHT);
            WritableCellFormat alignmentFormatLeft = new WritableCellFormat();
            alignmentFormatLeft.setAlignment(Alignment.LEFT);

            // The summary sheet uses three columns: a serial label, the particular and its amount
            // in rupees. The serials 1 to 6 and A to J sit in column 0, on the same rows as their
            // labels.
            reconSheet.setColumnView(0, 5);
            reconSheet.setColumnView(1, 50);
            reconSheet.setColumnView(2, 15);
            // Some rows are left blank for spacing, such as rows 6, 8 and 10. Each amount below
            // must go on the same row as its label, or the two will not line up.
            reconSheet.addCell(new Label(0, 0, "S.No", alignmentFormat));
            reconSheet.addCell(new Label(1, 0, "Total Summary", alignmentFormat));
            reconSheet.mergeCells(1, 0, 2, 0);
            reconSheet.addCell(new Label(0, 1, "1", alignmentFormat));
            reconSheet.addCell(new Label(1, 2, "Particulars", alignmentFormat));
            reconSheet.addCell(new Label(2, 2, "Rupees", alignmentFormat));
            reconSheet.addCell(new Label(0, 3, "2", alignmentFormat));
            reconSheet.addCell(new Label(0, 4, "3", alignmentFormat));
            reconSheet.addCell(new Label(0, 5, "4", alignmentFormat));
            reconSheet.addCell(new Label(0, 7, "5", alignmentFormat));
            reconSheet.addCell(new Label(0, 9, "6", alignmentFormat));
            reconSheet.addCell(new Label(0, 11, "A", alignmentFormat));
            reconSheet.addCell(new Label(0, 12, "B", alignmentFormat));
            reconSheet.addCell(new Label(0, 13, "(A+B)", alignmentFormat));
            reconSheet.addCell(new Label(0, 15, "C", alignmentFormat));
            reconSheet.addCell(new Label(0, 16, "D", alignmentFormat));
            reconSheet.addCell(new Label(0, 17, "E", alignmentFormat));
            reconSheet.addCell(new Label(0, 19, "F", alignmentFormat));
            reconSheet.addCell(new Label(0, 21, "G", alignmentFormat));
            reconSheet.addCell(new Label(0, 22, "H", alignmentFormat));
            reconSheet.addCell(new Label(0, 25, "I", alignmentFormat));
            reconSheet.addCell(new Label(0, 27, "J", alignmentFormat));
            reconSheet.addCell(new Label(1, 1, "Total Room Nights", alignmentFormat));
            reconSheet.addCell(new Label(1, 3, "ARR", alignmentFormat));
            reconSheet.addCell(new Label(1, 4, "Total Gross Revenue", alignmentFormat));
            reconSheet.addCell(new Label(1, 5, "Total OTA Commission(Incl OTA Gst)", alignmentFormat));
            reconSheet.addCell(new Label(1, 7, "Total Net Revenue(2-4)", alignmentFormat));
            reconSheet.addCell(new Label(1, 9, "Prepaid Booking", alignmentFormat));
            reconSheet.addCell(new Label(1, 11, "Pay@Hotel Booking", alignmentFormat));
            reconSheet.addCell(new Label(1, 12, "Prepaid Amount Collected by " + PreferenceHandler.getInstance(CustomDateReconciliationScreen.this).getHotelName(), alignmentFormat));
            reconSheet.addCell(new Label(1, 13, "Total Amount Collected By Hotel", alignmentFormat));
            reconSheet.addCell(new Label(1, 15, "Extra Payment By OTA(Hotel to Pay)", alignmentFormat));
            reconSheet.addCell(new Label(1, 16, "OTA Adjusted Amount", alignmentFormat));
            reconSheet.addCell(new Label(1, 17, "Pending Payment By OTA", alignmentFormat));
            reconSheet.addCell(new Label(1, 19, "Prepaid Amount Collected by Zaltanix", alignmentFormat));
            reconSheet.addCell(new Label(1, 21, "Zaltanix Commmission", alignmentFormat));
            reconSheet.addCell(new Label(1, 22, "Booking.com Commission", alignmentFormat));
            reconSheet.addCell(new Label(1, 24, "Payable Amount by Zaltanix", alignmentFormat));
            reconSheet.addCell(new Label(1, 25, "Advance Payment Done by Zaltanix", alignmentFormat));
            reconSheet.addCell(new Label(1, 27, "Payment to be Done", alignmentFormat));
            // The amounts go in column 2 as numeric cells, so a spreadsheet can still add them up.
            // Each row matches its label above; for example, row 13 is payAtHotelRevenue plus
            // hotelCollected.
            reconSheet.addCell(new jxl.write.Number(2, 1, totalRoomNights, alignmentFormatRight));
            reconSheet.addCell(new jxl.write.Number(2, 3, averageRoomRate, alignmentFormatRight));
            reconSheet.addCell(new jxl.write.Number(2, 4, totalGrossRevenue, alignmentFormatRight));
            reconSheet.addCell(new jxl.write.Number(2, 5, totalOtaCommission, alignmentFormatRight));
            reconSheet.addCell(new jxl.write.Number(2, 7, netRevenue, alignmentFormatRight));
            reconSheet.addCell(new jxl.write.Number(2, 9, prepaidBookingRevenue, alignmentFormatRight));
            reconSheet.addCell(new jxl.write.Number(2, 11, payAtHotelRevenue, alignmentFormatRight));
            reconSheet.addCell(new jxl.write.Number(2, 12, hotelCollected, alignmentFormatRight));
            reconSheet.addCell(new jxl.write.Number(2, 13, totalCollectedByHotel, alignmentFormatRight));
            reconSheet.addCell(new jxl.write.Number(2, 15, hotelPayable, alignmentFormatRight));
            reconSheet.addCell(new jxl.write.Number(2, 16, otaAdjustment, alignmentFormatRight));
            reconSheet.addCell(new jxl.write.Number(2, 17, pendingOtaPayment, alignmentFormatRight));
            reconSheet.addCell(new jxl.write.Number(2, 19, prepaidZaltanix, alignmentFormatRight));
            reconSheet.addCell(new jxl.write.Number(2, 21, zaltanixCommission, alignmentFormatRight));
            reconSheet.addCell(new jxl.write.Number(2, 22, bookingComCommission, alignmentFormatRight));
            reconSheet.addCell(new jxl.write.Number(2, 24, payableByZaltanix, alignmentFormatRight));
            reconSheet.addCell(new jxl.write.Number(2, 25, advancePayment, alignmentFormatRight));
            reconSheet.addCell(new jxl.write.Number(2, 27, paymentDone, alignmentFormatRight));

            // Row 6 holds the booking-list column headers. The booking rows from
            // CommonAppMember.setExcelSheet have to follow the same column order.
            bookingSheet.addCell(new Label(0, 6, "S.No", alignmentFormat));
            bookingSheet.addCell(new Label(1, 6, "Booking Id", alignmentFormat));
            bookingSheet.addCell(new Label(2, 6, "Guest Name", alignmentFormat));
            bookingSheet.addCell(new Label(3, 6, "Check-In", alignmentFormat));
            bookingSheet.addCell(new Label(4, 6, "CheckOut", alignmentFormat));
            bookingSheet.addCell(new Label(5, 6, "Booked On", alignmentFormat));
            bookingSheet.addCell(new Label(6, 6, "Total PAX", alignmentFormat));
            bookingSheet.addCell(new Label(7, 6, "Booking Source", alignmentFormat));
            bookingSheet.addCell(new Label(8, 6, "Room Category", alignmentFormat));
            bookingSheet.addCell(new Label(9, 6, "No Of Rooms", alignmentFormat));
            bookingSheet.addCell(new Label(10, 6, "Total Room Nights", alignmentFormat));
            bookingSheet.addCell(new Label(11, 6, "Room Charge", alignmentFormat));
            bookingSheet.addCell(new Label(12, 6, "Hotel Taxes", alignmentFormat));
            bookingSheet.addCell(new Label(13, 6, "Gross Charges", alignmentFormat));
            bookingSheet.addCell(new Label(14, 6, "Net Amount", alignmentFormat));
            bookingSheet.addCell(new Label(15, 6, "Payment Mode", alignmentFormat));
            bookingSheet.addCell(new Label(16, 6, "Customer PAH", alignmentFormat));
            // This repeats the user name check from onCreate, so only that user gets the OTA
            // booking number and commission headers in columns 17 and 18.
            String userName = PreferenceHandler.getInstance(CustomDateReconciliationScreen.this).getUserName();
            if (userName != null && !userName.isEmpty())
                if (userName.equals("zaltanixMasterTest")) {
                    bookingSheet.addCell(new Label(17, 6, "OTA Booking No", alignmentFormat));
                    bookingSheet.addCell(new Label(18, 6, "OTA Commission", alignmentFormat));
                }

            // The shared result list from the last reconcile run is written here by
            // CommonAppMember.setExcelSheet. If the list is empty, the sheet has headers only.
            CommonAppMember.setExcelSheet(CustomDateReconciliationScreen.this, bookingArrayList, bookingSheet);

            // The true result is set only after write returns, so any exception from the cells or
            // from writing leaves it false.
            workbook.write();
            toBeReturn = true;
        } catch (WriteException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing runs on both success and failure. A failure while closing is only printed
            // and does not change the result.
            if (workbook != null) {
                try {
                    workbook.close();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (WriteException e) {
                    e.printStackTrace();
                }
            }
        }
        return toBeReturn;
    }

    /**
     * Opens a date picker that starts at today, spans the years 2010 to 2100 and allows no date
     * after today. The callback writes the chosen date as year-month-day into the view that was
     * passed in.
     */
    private void openDatePicker(final TextView view) {
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH); // Note: zero based!
        int day = now.get(Calendar.DAY_OF_MONTH);
        // The same callback serves both views. It returns the picked year, the zero-based month
        // and the day of the month.
        final DatePickerFragmentDialog datePickerDialog = DatePickerFragmentDialog.newInstance((datePickerDialog1, year1, monthOfYear, dayOfMonth) -> {
            DecimalFormat df = new DecimalFormat("00");
            // The month is shifted by one and both month and day are padded to two digits, so
            // month index 2 and day 5 give -03-05 after the year. This is the form isoDateFormat
            // parses.
            String mon = df.format(monthOfYear + 1);
            String realDate = year1 + "-" + mon + "-" + df.format(dayOfMonth);

            // The from date is taken with no checks.
            if (view == custom_recon_from_date) {
                view.setText(realDate);

            } else {
                String tempFromDate = custom_recon_from_date.getText().toString();
                if (tempFromDate.isEmpty()) {
                    Toast.makeText(CustomDateReconciliationScreen.this, "Please Select From date first.", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        Date date1 = isoDateFormat.parse(tempFromDate);
                        Date date2 = isoDateFormat.parse(realDate);

                        // A to date equal to or earlier than the from date is rejected with a
                        // toast, so the range always spans at least two calendar days.
                        if (Objects.requireNonNull(date1).getTime() >= Objects.requireNonNull(date2).getTime()) {
                            Toast.makeText(CustomDateReconciliationScreen.this, "Please Select greater date than From Date", Toast.LENGTH_SHORT).show();
                        } else {
                            view.setText(realDate);

                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }
            }

        }, year, month, day);
        // The dialog is shown first and configured afterwards through its setters: year range,
        // today as the maximum date, colours and button text.
        datePickerDialog.show(getSupportFragmentManager(), null);
        datePickerDialog.setYearRange(2010, 2100);
        datePickerDialog.setMaxDate(System.currentTimeMillis());
        datePickerDialog.setCancelColor(getResources().getColor(R.color.colorPrimaryDark));
        datePickerDialog.setOkColor(getResources().getColor(R.color.colorPrimary));
        datePickerDialog.setAccentColor(getResources().getColor(R.color.colorAccent));
        datePickerDialog.setOkText(getResources().getString(R.string.ok_dob));
        datePickerDialog.setCancelText(getResources().getString(R.string.cancel_dob));
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The action bar's up arrow closes the screen. The call still goes on to super for every
        // item.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
