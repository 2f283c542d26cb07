/*
 * Builds a weekly reconciliation of hotel bookings. It loads saved room bookings, OTA bookings and
 * room categories, splits a chosen month into seven-day ranges starting on Monday, shows them in a
 * grid, and filters both booking lists by check-in date into one row list with running money
 * totals. onCreate sets the default range through getEachWeekDate before the first setInitialize,
 * and each later range change, by grid tap or month pick, sets fromDate and toDate and calls
 * setInitialize again. setInitialize zeroes the shared totals and runs the room pass, which hands
 * on to the OTA pass, whose tail derives the composite totals and fills the summary object. The
 * report button writes those totals and rows to a spreadsheet and opens the summary screen only
 * when writing succeeds.
 */
package app.zaltanix.com.hotelmanagement.ui.accounting.reconciliation;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltanix.com.hotelmanagement.CustomInterfaces.CustomCalendar.CustomMonthPicker;
import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.CommonAppMember;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.adapter.BookingTravellerAndOTAReconciliationAdapter;
import app.zaltanix.com.hotelmanagement.adapter.WeekCustomGridAdapter;
import app.zaltanix.com.hotelmanagement.customviews.CustomGridView;
import app.zaltanix.com.hotelmanagement.model.BookingAndTraveller;
import app.zaltanix.com.hotelmanagement.model.BookingTravellerAndOTABooking;
import app.zaltanix.com.hotelmanagement.model.Bookings1;
import app.zaltanix.com.hotelmanagement.model.OTABookings;
import app.zaltanix.com.hotelmanagement.model.OTARoomType;
import app.zaltanix.com.hotelmanagement.model.ReconciliationTotalSummary;
import app.zaltanix.com.hotelmanagement.model.RoomCategories;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.format.Alignment;
import jxl.write.Label;
import jxl.write.Number;
import jxl.write.WritableCellFormat;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

/**
 * Keeps the loaded booking data, the selected range and the running totals in fields, so the
 * listeners, both filtering passes and the report writer all read the same values; the totals only
 * agree with the shown rows right after setInitialize returns.
 */
public class WeekBasedReconciliationScreen extends AppCompatActivity {

    /**
     * Tapping this label opens the month picker; its text is set at start and after each pick, and
     * nothing reads it back.
     */
    TextView monthSelector;
    ImageView filterIcon;
    LinearLayout filterLayout;
    /**
     * Rows shown in the list and passed to the report; setInitialize replaces it with a new list
     * on each run, so an adapter built earlier keeps pointing at the old list.
     */
    public ArrayList<BookingTravellerAndOTABooking> bookingTravellerAndOTABookingArrayList = new ArrayList<>();
    BookingTravellerAndOTAReconciliationAdapter adapter;
    /**
     * Parsed once in onCreate from saved JSON and never reloaded here, so a range change only
     * refilters this snapshot.
     */
    public ArrayList<BookingAndTraveller> bookingAndTravellerArrayList;
    public ArrayList<OTABookings> otaBookingsArrayList;
    /**
     * Handed to every adapter built for the list; the filtering passes themselves never read it.
     */
    public ArrayList<RoomCategories> roomCategoriesArrayList;
    /**
     * Parses and formats every range bound, every OTA check-in and room check-ins that contain a
     * dash; parse reads from the start of the text, so any trailing time after the day is ignored.
     */
    SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    /**
     * Used only for the generation timestamp in the report header.
     */
    SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
    /**
     * Fallback for room check-in dates written without a dash.
     */
    SimpleDateFormat usDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    CustomGridView weekGrid;
    /**
     * Each inner list holds a start and an end date string in yyyy-MM-dd form; a grid position
     * indexes this list directly because the grid adapter is built from it.
     */
    List<List<String>> weeks;
    RecyclerView weeklyReconciliationList;
    Button generateReportRecon;
    TextView otaNoRecon;
    /**
     * This view and otaNoRecon are visible only for one hard-coded user name; the report adds
     * matching columns for that same name.
     */
    TextView otaCommissionRecon;

    /**
     * Inclusive bounds of the range being reconciled, in yyyy-MM-dd. They are empty until
     * getEachWeekDate runs, and an empty value makes the parse at the start of either pass throw.
     */
    String fromDate = "";
    String toDate = "";

    /**
     * Grid position of the highlighted week, or -1 when no week has been tapped yet.
     */
    int selectedWeekIndex = -1;

    int hotelId = 0;

    /**
     * Running totals, reset at the top of setInitialize and only added to by the two passes. arr,
     * totalCollectedByHotel and the two payable figures are instead derived at the end of
     * checkDataWithOTABookings, and only when at least one row matched.
     */
    int totalRoomNights = 0;
    double arr = 0;
    double totalGrossRevenue = 0;
    double totalOtaCommission = 0;
    double netRevenue = 0;
    double prepaidBookingRevenue = 0;
    double payHotelRevenue = 0;
    double hotelCollected = 0;
    double totalCollectedByHotel = 0;
    double hotelPay = 0;
    double otaAdjust = 0;
    double pendingOta = 0;
    double prepaidZaltanix = 0;
    double zaltanixCommission = 0;
    double bookingComCommission = 0;
    double payableByZaltanix = 0;
    double advancePayment = 0;
    double paymentDone = 0;

    /**
     * Snapshot of the totals handed to the summary screen. setInitialize replaces it with a fresh
     * object, so when no row matches, the next screen gets an object on which no setter has been
     * called.
     */
    ReconciliationTotalSummary reconciliationSummary;

    /**
     * Absolute path of the last spreadsheet; it is assigned before the file is created, so it
     * holds the path even when writing then fails.
     */
    String reportFilePath;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One catch covers the whole setup: if any step throws, the later listeners and the first
        // load are skipped.
        try {
            setContentView(R.layout.activity_week_reconciliation_screen);
            // requireNonNull throws when the theme provides no action bar, and the surrounding
            // catch absorbs that before any data loads.
            Objects.requireNonNull(getSupportActionBar()).setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setTitle("Weekly  Reconciliation");

            hotelId = PreferenceHandler.getInstance(WeekBasedReconciliationScreen.this).getHotelID();
            final String roomBookingJSON = CommonAppMember.getSavedRoomBookings(WeekBasedReconciliationScreen.this);
            // All three lists come from JSON saved locally and read through CommonAppMember; the
            // passes check the two booking lists for null and emptiness before using them.
            bookingAndTravellerArrayList = CommonAppMember.parseCartJSONRoom(roomBookingJSON);
            final String otaBookingJSON = CommonAppMember.getSavedOTABookings(WeekBasedReconciliationScreen.this);
            otaBookingsArrayList = CommonAppMember.parseCartJSONOTA(otaBookingJSON);

            final String categoriesJSON = CommonAppMember.getSavedCategories(WeekBasedReconciliationScreen.this);
            roomCategoriesArrayList = CommonAppMember.parseCartCategories(categoriesJSON);

            monthSelector = findViewById(R.id.month_selector);
            filterIcon = findViewById(R.id.filter_icon);
            filterLayout = findViewById(R.id.filter_layout);
            weekGrid = findViewById(R.id.week_grid);
            otaNoRecon = findViewById(R.id.ota_no_recon);
            otaCommissionRecon = findViewById(R.id.ota_commission_recon);
            final String userName = PreferenceHandler.getInstance(WeekBasedReconciliationScreen.this).getUserName();
            // Only one hard-coded user name sees the OTA booking number and commission views; a
            // null or empty name hides them, as does every other name.
            if (userName != null && !userName.isEmpty()){
                if (userName.equals("demoAdmin")){
                    otaNoRecon.setVisibility(View.VISIBLE);
                    otaCommissionRecon.setVisibility(View.VISIBLE);
                }
                else {
                    otaNoRecon.setVisibility(View.GONE);
                    otaCommissionRecon.setVisibility(View.GONE);
                }
            }
            else {
                otaNoRecon.setVisibility(View.GONE);
                otaCommissionRecon.setVisibility(View.GONE);
            }
            weeklyReconciliationList = findViewById(R.id.weekly_reconciliation_list);
            generateReportRecon = findViewById(R.id.generate_report_recon);
            // With nested scrolling off, the list does not run its own nested scroll inside the
            // parent layout.
            weeklyReconciliationList.setNestedScrollingEnabled(false);

            monthSelector.setOnClickListener(v -> {
                // A new picker is built on each tap, and it always starts at the current month
                // rather than the month last chosen.
                monthYearPicker().show();
            });
            // Toggles only between VISIBLE and GONE; a layout left INVISIBLE would not react to
            // the icon.
            filterIcon.setOnClickListener(v -> {
                if (filterLayout.getVisibility() == View.VISIBLE) {
                    filterLayout.setVisibility(View.GONE);
                } else if (filterLayout.getVisibility() == View.GONE) {
                    filterLayout.setVisibility(View.VISIBLE);
                }
            });

            // The label starts at the current month, which matches the year and month passed to
            // getEachWeekDate just below.
            SimpleDateFormat monthYearFormat = new SimpleDateFormat("MMM yyyy", Locale.US);
            final String displayMonthYear = monthYearFormat.format(new Date());
            monthSelector.setText(displayMonthYear);
            final Calendar calendar = Calendar.getInstance();
            final int year = calendar.get(Calendar.YEAR);
            final int month = calendar.get(Calendar.MONTH);

            // Must run before setInitialize: it fills weeks and sets fromDate and toDate to the
            // last range, and without that both passes would fail to parse the empty bounds.
            getEachWeekDate(year, month);

            setInitialize();

            // Only one week is grey at a time: the previous highlight goes back to white before
            // the tapped view is marked, and the new range triggers a full rebuild.
            weekGrid.setOnItemClickListener((parent, view, position, id) -> {
                if (selectedWeekIndex != -1) {
                    View previousWeek = weekGrid.getChildAt(selectedWeekIndex);
                    if (previousWeek != null) {
                        previousWeek.setBackgroundColor(Color.WHITE);
                    }
                }
                view.setBackgroundColor(Color.GRAY);
                selectedWeekIndex = position;
                // Index 0 is the Monday start and index 1 is the end, which for the current week
                // is today's date.
                fromDate = weeks.get(position).get(0);
                toDate = weeks.get(position).get(1);

                setInitialize();
            });

            // The spreadsheet is written first, and the summary screen opens with the summary,
            // file path and range only when generateReport returns true.
            generateReportRecon.setOnClickListener(v -> {
                if (bookingTravellerAndOTABookingArrayList != null){
                    if (generateReport(bookingTravellerAndOTABookingArrayList)) {
                        Intent intent = new Intent(WeekBasedReconciliationScreen.this, TotalReconciliationSummary.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("Summary", reconciliationSummary);
                        bundle.putString("FileName", reportFilePath);
                        bundle.putString("FromDate", fromDate);
                        bundle.putString("ToDate", toDate);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds every total and the row list for the current fromDate and toDate. Totals and the
     * adapter are finalised only at the end of checkDataWithOTABookings. The room path calls it
     * even with no OTA bookings, and the else branch covers the case with no room bookings.
     */
    private void setInitialize() {

        // Drops the list's current child views before a new empty adapter is attached, so rows
        // from the previous range disappear even when nothing matches the new one.
        weeklyReconciliationList.removeAllViews();

        // Every accumulator goes back to zero, because both passes only ever add to them.
        totalRoomNights = 0;
        arr = 0;
        totalGrossRevenue = 0;
        totalOtaCommission = 0;
        netRevenue = 0;
        prepaidBookingRevenue = 0;
        payHotelRevenue = 0;
        hotelCollected = 0;
        totalCollectedByHotel = 0;
        hotelPay = 0;
        otaAdjust = 0;
        pendingOta = 0;
        prepaidZaltanix = 0;
        zaltanixCommission = 0;
        bookingComCommission = 0;
        payableByZaltanix = 0;
        advancePayment = 0;
        paymentDone = 0;

        // A fresh list and adapter replace the old ones. The OTA pass attaches another adapter
        // over this same list once rows exist; otherwise this empty one stays.
        bookingTravellerAndOTABookingArrayList = new ArrayList<>();
        adapter = new BookingTravellerAndOTAReconciliationAdapter(WeekBasedReconciliationScreen.this, bookingTravellerAndOTABookingArrayList, roomCategoriesArrayList);
        weeklyReconciliationList.setAdapter(adapter);
        reconciliationSummary = new ReconciliationTotalSummary();

        // With neither booking list filled, no pass runs, and the screen keeps the empty adapter
        // and the zeroed totals.
        if (bookingAndTravellerArrayList != null && bookingAndTravellerArrayList.size() != 0) {
            try {
                // An exception that escapes the room pass also skips the OTA pass and the final
                // derived totals.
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

    private void checkDataWithRoomBookings() throws ParseException {

        // Both bounds parse to midnight, as check-in dates do, so the inclusive comparison below
        // keeps any check-in from the start day through the end day.
        Date from = isoDateFormat.parse(fromDate);
        Date to = isoDateFormat.parse(toDate);

        for (int i = 0; i < bookingAndTravellerArrayList.size(); i++) {
            // Only ParseException is caught per booking: a bad check-in date skips that one
            // booking, while any other exception leaves the method and ends the whole run.
            try {
                Bookings1 bookings1 = bookingAndTravellerArrayList.get(i).getRoomBooking();
                if (bookings1 != null) {
                    // Cancelled and abandoned bookings are dropped in any letter case, and so is a
                    // booking whose status is null.
                    if (bookings1.getBookingStatus() != null && !bookings1.getBookingStatus().equalsIgnoreCase("cancelled") && !bookings1.getBookingStatus().equalsIgnoreCase("abandoned")) {
                        if (bookings1.getCheckInDate() != null && !bookings1.getCheckInDate().isEmpty()) {
                            Date checkInDate;
                            // The format depends on whether the text has a dash: yyyy-MM-dd with
                            // one, MM/dd/yyyy without.
                            if (bookings1.getCheckInDate().contains("-")) {
                                checkInDate = isoDateFormat.parse(bookings1.getCheckInDate());
                            } else {
                                checkInDate = usDateFormat.parse(bookings1.getCheckInDate());
                            }
                            // Check-in alone decides membership, so a stay that began before the
                            // range is left out even if it runs into the range.
                            if (checkInDate.getTime() >= from.getTime() && checkInDate.getTime() <= to.getTime()) {
                                if (bookings1.getPaymentList() != null && bookings1.getPaymentList().size() != 0){
                                    // Each payment entry is sorted by its status text in any
                                    // letter case. The constant-first calls tolerate a null
                                    // status, and an entry can match at most one of the three
                                    // statuses.
                                    for (int j = 0; j < bookings1.getPaymentList().size(); j++){
                                        if ("Payment Done By Zaltanix".equalsIgnoreCase(bookings1.getPaymentList().get(j).getPaymentStatus())){
                                            advancePayment += bookings1.getPaymentList().get(j).getAmount();
                                        }
                                        if ("Zaltanix to pay Hotel".equalsIgnoreCase(bookings1.getPaymentList().get(j).getPaymentStatus())){
                                            prepaidZaltanix += bookings1.getPaymentList().get(j).getAmount();
                                        }
                                        if (bookings1.getPaymentList().get(j).getPaymentStatus() != null && bookings1.getPaymentList().get(j).getPaymentStatus().equalsIgnoreCase("Adjustment")){
                                            otaAdjust += bookings1.getPaymentList().get(j).getAmount();
                                        }
                                    }
                                }
                                // Room bookings count as pending only when their OTA status says
                                // so; the OTA pass instead treats a booking with no payment
                                // entries as pending.
                                if (bookings1.getOTAStatus() != null && bookings1.getOTAStatus().equalsIgnoreCase("Pending")){
                                    pendingOta += bookings1.getOTAToPayHotel();
                                }
                                // Check-in is already known to be present here, so the one-night
                                // fallback applies only when check-out is missing. Otherwise
                                // nights are rooms times days: 2 rooms over 3 days from getDays
                                // add 6.
                                totalRoomNights += (bookings1.getCheckInDate() == null || bookings1.getCheckInDate().isEmpty() || bookings1.getCheckOutDate() == null || bookings1.getCheckOutDate().isEmpty()) ? 1 : bookings1.getNoOfRooms() * (int) CommonAppMember.getDays(bookings1.getCheckInDate(), bookings1.getCheckOutDate());
                                totalGrossRevenue += bookings1.getTotalAmount();
                                // Commission counts only for OTA-sourced bookings, and the amount
                                // for one named booking source is also tallied on its own.
                                if (bookings1.getBookingSourceType() != null && bookings1.getBookingSourceType().equalsIgnoreCase("OTA")) {
                                    totalOtaCommission += bookings1.getOTATotalCommissionAmount();
                                    if (bookings1.getBookingSource() != null && bookings1.getBookingSource().equalsIgnoreCase("Booking.com")){
                                        bookingComCommission += bookings1.getOTATotalCommissionAmount();
                                    }
                                }
                                // Net revenue subtracts both stored commission amounts for every
                                // booking, whether it is OTA-sourced or not.
                                netRevenue += bookings1.getTotalAmount() - bookings1.getZaltanixCommision() - bookings1.getOTATotalCommissionAmount();
                                // A zero balance means fully prepaid. Otherwise the hotel's
                                // payable to the OTA is added, and the booking counts as
                                // pay-at-hotel when nothing was paid at the OTA; else it adds what
                                // the hotel collected: a total of 5000 with 3000 paid at the OTA
                                // and 100 in service fees adds 2100.
                                if (bookings1.getBalanceAmount() == 0) {
                                    prepaidBookingRevenue += bookings1.getTotalAmount();
                                } else {
                                    hotelPay += bookings1.getHotelToPayOTA();
                                    if (bookings1.getCustomerPaymentAtOTA() == 0.0) {
                                        payHotelRevenue += bookings1.getTotalAmount();
                                    } else {
                                        hotelCollected += (bookings1.getTotalAmount() - bookings1.getCustomerPaymentAtOTA()) + bookings1.getOTAServiceFees();
                                    }
                                }
                                zaltanixCommission += bookings1.getZaltanixCommision();
                                // The row wraps the whole booking-and-traveller pair and is tagged
                                // with the type string RoomBookings, the counterpart of the OTA
                                // tag set in the OTA pass.
                                BookingTravellerAndOTABooking bookingTravellerAndOTABooking = new BookingTravellerAndOTABooking();
                                bookingTravellerAndOTABooking.setBookingAndTraveller(bookingAndTravellerArrayList.get(i));
                                bookingTravellerAndOTABooking.setType("RoomBookings");
                                bookingTravellerAndOTABookingArrayList.add(bookingTravellerAndOTABooking);
                            }
                        }
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // The OTA pass runs even for an empty OTA list, because the final totals and the adapter
        // are only set at its end.
        if (otaBookingsArrayList != null) {
            checkDataWithOTABookings();
        }
    }

    private void checkDataWithOTABookings() throws ParseException {
        // The bounds are parsed again because this pass can also be entered directly from
        // setInitialize.
        Date from = isoDateFormat.parse(fromDate);
        Date to = isoDateFormat.parse(toDate);

        for (int i = 0; i < otaBookingsArrayList.size(); i++) {
            // Parse, number-format and null-pointer failures are caught per booking, so one bad
            // record is skipped and the loop goes on with the next.
            try {
                OTABookings otaBookings = otaBookingsArrayList.get(i);
                if (otaBookings != null) {
                    if (otaBookings.getBookingStatus() != null && !otaBookings.getBookingStatus().equalsIgnoreCase("cancelled") && !otaBookings.getBookingStatus().equalsIgnoreCase("abandoned")) {
                        // A null OTA status is allowed, while a cancelled or abandoned OTA status
                        // drops the booking just as the booking status does.
                        if (otaBookings.getOTAStatus() == null || otaBookings.getOTAStatus() != null && (!otaBookings.getOTAStatus().equalsIgnoreCase("cancelled") && !otaBookings.getOTAStatus().equalsIgnoreCase("abandoned"))) {
                            if (otaBookings.getCheckInDate() != null && !otaBookings.getCheckInDate().isEmpty()) {

                                // OTA check-ins are parsed only as yyyy-MM-dd; any other shape
                                // throws and skips the booking.
                                Date checkInDate = isoDateFormat.parse(otaBookings.getCheckInDate());
                                if (checkInDate.getTime() >= from.getTime() && checkInDate.getTime() <= to.getTime()) {
                                    // With payment entries, the same three statuses are summed as
                                    // in the room pass; with none at all, the whole amount the OTA
                                    // owes the hotel counts as pending.
                                    if (otaBookings.getPaymentForOTABooking() != null && otaBookings.getPaymentForOTABooking().size() != 0) {
                                        for (int j = 0; j < otaBookings.getPaymentForOTABooking().size(); j++) {
                                            if ("Payment Done By Zaltanix".equalsIgnoreCase(otaBookings.getPaymentForOTABooking().get(j).getPaymentStatus())) {
                                                advancePayment += otaBookings.getPaymentForOTABooking().get(j).getAmount();
                                            }
                                            if ("Zaltanix to pay Hotel".equalsIgnoreCase(otaBookings.getPaymentForOTABooking().get(j).getPaymentStatus())) {
                                                prepaidZaltanix += otaBookings.getPaymentForOTABooking().get(j).getAmount();
                                            }
                                            if (otaBookings.getPaymentForOTABooking().get(j).getPaymentStatus() != null && otaBookings.getPaymentForOTABooking().get(j).getPaymentStatus().equalsIgnoreCase("Adjustment")) {
                                                otaAdjust += otaBookings.getPaymentForOTABooking().get(j).getAmount();
                                            }
                                        }
                                    } else {
                                        pendingOta += otaBookings.getOTAToPayHotel();
                                    }
                                    int totalNights = 0;
                                    // Nights are the room counts summed over all room types, times
                                    // the stay length: types with 1 and 2 rooms over 3 days give
                                    // 9. Missing dates or an empty room-type list count as one
                                    // night.
                                    if (otaBookings.getCheckInDate() != null && !otaBookings.getCheckInDate().isEmpty() && otaBookings.getCheckOutDate() != null && !otaBookings.getCheckOutDate().isEmpty() && otaBookings.getOtaRoomType() != null && otaBookings.getOtaRoomType().size() != 0) {
                                        int rooms = 0;
                                        for (OTARoomType otaRoomType : otaBookings.getOtaRoomType()) {
                                            // Each room-type count must be a numeric string. Otherwise
                                            // the exception skips the rest of this booking; what it
                                            // added above stays counted.
                                            rooms += Integer.parseInt(otaRoomType.getNoOfRooms());
                                        }
                                        totalNights = rooms * (int) CommonAppMember.getDays(otaBookings.getCheckInDate(), otaBookings.getCheckOutDate());
                                    } else {
                                        totalNights += 1;
                                    }
                                    totalRoomNights += totalNights;
                                    // The total is stored as text and parsed again at each use
                                    // below; a non-numeric value throws at this first parse.
                                    totalGrossRevenue += Double.parseDouble(otaBookings.getTotalAmount());
                                    totalOtaCommission += otaBookings.getOTACommissionAmount();
                                    if (otaBookings.getBookingSource() != null && otaBookings.getBookingSource().equalsIgnoreCase("Booking.com")) {
                                        bookingComCommission += otaBookings.getOTACommissionAmount();
                                    }
                                    // Net comes straight from the stored net amount instead of
                                    // being derived as in the room pass.
                                    netRevenue += otaBookings.getNetAmount();
                                    // Paid is a text flag: true counts as prepaid, and false
                                    // counts as pay-at-hotel plus the hotel's payable to the OTA.
                                    // With no flag, a non-zero amount to collect below the
                                    // commission makes the hotel owe the gap: a commission of 800
                                    // with 500 to collect adds 300. With neither a flag nor an
                                    // amount, the stored payable is added.
                                    if (otaBookings.getPaid() != null && otaBookings.getPaid().equalsIgnoreCase("true")) {
                                        prepaidBookingRevenue += Double.parseDouble(otaBookings.getTotalAmount());
                                    } else if (otaBookings.getPaid() != null && otaBookings.getPaid().equalsIgnoreCase("false")) {
                                        payHotelRevenue += Double.parseDouble(otaBookings.getTotalAmount());
                                        hotelPay += otaBookings.getHotelToPayOTA();
                                    } else if (otaBookings.getAmountToBeCollected() != null && !otaBookings.getAmountToBeCollected().isEmpty()) {
                                        double hotelCollects = Double.parseDouble(otaBookings.getAmountToBeCollected());
                                        if (hotelCollects != 0.0 && hotelCollects < otaBookings.getOTACommissionAmount()) {
                                            hotelPay += otaBookings.getOTACommissionAmount() - hotelCollects;
                                        }
                                    } else {
                                        hotelPay += otaBookings.getHotelToPayOTA();
                                    }
                                    // This is separate from the branch above: any non-zero amount
                                    // to collect adds the total minus that amount to
                                    // hotelCollected, whatever the paid flag says; a total of 5000
                                    // with 500 to collect adds 4500.
                                    if (otaBookings.getAmountToBeCollected() != null && !otaBookings.getAmountToBeCollected().isEmpty()) {
                                        double hotelCollects = Double.parseDouble(otaBookings.getAmountToBeCollected());
                                        if (hotelCollects != 0.0) {
                                            hotelCollected += Double.parseDouble(otaBookings.getTotalAmount()) - hotelCollects;
                                        }
                                    }
                                    zaltanixCommission += otaBookings.getZaltanixCommissionAmount();
                                    BookingTravellerAndOTABooking bookingTravellerAndOTABooking = new BookingTravellerAndOTABooking();
                                    bookingTravellerAndOTABooking.setOtaBookings(otaBookings);
                                    bookingTravellerAndOTABooking.setType("OTA");
                                    bookingTravellerAndOTABookingArrayList.add(bookingTravellerAndOTABooking);
                                }
                            }
                        }
                    }
                }
            } catch (ParseException | NumberFormatException | NullPointerException e) {
                e.printStackTrace();
            }
        }
        // The derived totals and the summary are set only when some row matched; otherwise the
        // summary from setInitialize stays with no values set.
        if (bookingTravellerAndOTABookingArrayList != null && bookingTravellerAndOTABookingArrayList.size() != 0) {
            weeklyReconciliationList.removeAllViews();
            // A new adapter over the filled list replaces the empty one attached in setInitialize.
            adapter = new BookingTravellerAndOTAReconciliationAdapter(WeekBasedReconciliationScreen.this, bookingTravellerAndOTABookingArrayList, roomCategoriesArrayList);
            weeklyReconciliationList.setAdapter(adapter);
            // Average rate per room night: 30000 gross over 6 nights gives 5000.
            arr = totalGrossRevenue / totalRoomNights;
            totalCollectedByHotel = payHotelRevenue + hotelCollected;
            // Example: prepaid 10000, minus commission 1000, pending 500, adjustment 200 and hotel
            // payable 300, leaves 8000; with 3000 already paid in advance, the next line gives
            // 5000.
            payableByZaltanix = prepaidBookingRevenue - zaltanixCommission - pendingOta - otaAdjust - hotelPay;
            paymentDone = payableByZaltanix - advancePayment;

            // A fresh object receives every total, so the summary screen sees exactly these
            // values.
            reconciliationSummary = new ReconciliationTotalSummary();
            reconciliationSummary.setTotalRoomNights(totalRoomNights);
            reconciliationSummary.setArr(arr);
            reconciliationSummary.setTotalGrossRevenue(totalGrossRevenue);
            reconciliationSummary.setTotalOtaCommission(totalOtaCommission);
            reconciliationSummary.setNetRevenue(netRevenue);
            reconciliationSummary.setPrepaidBookingRevenue(prepaidBookingRevenue);
            reconciliationSummary.setPayHotelRevenue(payHotelRevenue);
            reconciliationSummary.setHotelCollected(hotelCollected);
            reconciliationSummary.setTotalCollectedbyhotel(totalCollectedByHotel);
            reconciliationSummary.setHotelPay(hotelPay);
            reconciliationSummary.setOtaAdjust(otaAdjust);
            reconciliationSummary.setPendingOta(pendingOta);
            reconciliationSummary.setPrepaidZaltanix(prepaidZaltanix);
            reconciliationSummary.setZaltanixCommission(zaltanixCommission);
            reconciliationSummary.setBookingComCommission(bookingComCommission);
            reconciliationSummary.setPayableByZaltanix(payableByZaltanix);
            reconciliationSummary.setAdvancePayment(advancePayment);
            reconciliationSummary.setPaymentDone(paymentDone);
        }
    }

    /**
     * Writes the week's rows and totals to an .xls file under external storage and returns true
     * only after the workbook is written; any exception makes it return false. The parameter hides
     * the field of the same name, and onCreate passes that field in.
     */
    private boolean generateReport(ArrayList<BookingTravellerAndOTABooking> bookingTravellerAndOTABookingArrayList) {
        WritableWorkbook workbook = null;
        try {

            File root = Environment.getExternalStorageDirectory();
            // The name combines the range bounds and the hotel name, so the same week and hotel
            // always map to the same file name.
            String fileName = fromDate + "_to_" + toDate + "_" + PreferenceHandler.getInstance(WeekBasedReconciliationScreen.this).getHotelName() + ".xls";
            reportFilePath = root.getAbsolutePath() + "/Guesto App/Recon Report/Week/" + fileName;

            File newDir = new File(root.getAbsolutePath() + "/Guesto App/Recon Report/Week/");

            //Make sure the path directory exists.
            if (!newDir.exists() && !newDir.isDirectory()) {
                newDir.mkdirs();
            }
            File myFile = new File(newDir, fileName);

            WorkbookSettings wbSettings = new WorkbookSettings();
            wbSettings.setLocale(new Locale("en", "EN"));

            workbook = Workbook.createWorkbook(myFile, wbSettings);

            // Two sheets: index 0 for the booking rows and index 1 for the totals.
            WritableSheet list_sheet = workbook.createSheet("Booking_List", 0);
            WritableSheet summary_sheet = workbook.createSheet("Reconcilliation Summary", 1);

            // Row 0 holds the hotel name across columns 5 to 10; row 1 is merged over the same
            // span but left empty.
            Label hotelName = new Label(5, 0, PreferenceHandler.getInstance(WeekBasedReconciliationScreen.this).getHotelName());
            list_sheet.addCell(hotelName);
            list_sheet.mergeCells(5,0, 10,0);
            list_sheet.mergeCells(5,1,10,1);

            //Added Report Date
            Label reportDate = new Label(3, 3, "Generated On " + dateTimeFormat.format(new Date()));
            list_sheet.addCell(reportDate);
            list_sheet.mergeCells(3,3, 6,3);
            //Added User
            Label user = new Label(7, 3, "User : "+ PreferenceHandler.getInstance(WeekBasedReconciliationScreen.this).getUserFullName());
            list_sheet.addCell(user);
            list_sheet.mergeCells(7,3, 10,3);

            // Widths in jxl character units, one per list column, from the serial number at 0 to
            // the rate plan at 19.
            list_sheet.setColumnView(0, 5);
            list_sheet.setColumnView(1, 10);
            list_sheet.setColumnView(2, 25);
            list_sheet.setColumnView(3, 12);
            list_sheet.setColumnView(4, 12);
            list_sheet.setColumnView(5, 12);
            list_sheet.setColumnView(6, 12);
            list_sheet.setColumnView(7, 15);
            list_sheet.setColumnView(8, 30);
            list_sheet.setColumnView(9, 15);
            list_sheet.setColumnView(10, 15);
            list_sheet.setColumnView(11, 20);
            list_sheet.setColumnView(12, 20);
            list_sheet.setColumnView(13, 20);
            list_sheet.setColumnView(14, 20);
            list_sheet.setColumnView(15, 20);
            list_sheet.setColumnView(16, 20);
            list_sheet.setColumnView(17, 20);
            list_sheet.setColumnView(18, 30);
            list_sheet.setColumnView(19, 20);
            // Centred text for captions and headers, right alignment for amounts.
            WritableCellFormat cFormat = new WritableCellFormat();
            cFormat.setAlignment(Alignment.CENTRE);
            WritableCellFormat cFormat1 = new WritableCellFormat();
            cFormat1.setAlignment(Alignment.RIGHT);
            WritableCellFormat cFormat2 = new WritableCellFormat();
            cFormat2.setAlignment(Alignment.LEFT);
            // The summary sheet keeps serial markers in column 0, captions in column 1 and amounts
            // in column 2, lined up by row number.
            summary_sheet.setColumnView(0, 5);
            summary_sheet.setColumnView(1, 50);
            summary_sheet.setColumnView(2, 15);

            // The title is merged over columns 1 and 2 on row 0; serial 1 sits on row 1 beside the
            // room-night count, above the Particulars and Rupees headers on row 2.
            Label summary_sn = new Label(0, 0, "S.No", cFormat);
            summary_sheet.addCell(summary_sn);

            Label summarySummary = new Label(1, 0, "Total Summary", cFormat);
            summary_sheet.addCell(summarySummary);
            summary_sheet.mergeCells(1,0,2,0);

            Label summarySno1 = new Label(0, 1, "1", cFormat);
            summary_sheet.addCell(summarySno1);

            Label summaryParti = new Label(1, 2, "Particulars", cFormat);
            summary_sheet.addCell(summaryParti);

            Label summaryRupees = new Label(2, 2, "Rupees", cFormat);
            summary_sheet.addCell(summaryRupees);

            Label summarySno2 = new Label(0, 3, "2", cFormat);
            summary_sheet.addCell(summarySno2);

            Label summarySno3 = new Label(0, 4, "3", cFormat);
            summary_sheet.addCell(summarySno3);

            Label summarySno4 = new Label(0, 5, "4", cFormat);
            summary_sheet.addCell(summarySno4);

            Label summarySno5 = new Label(0, 7, "5", cFormat);
            summary_sheet.addCell(summarySno5);

            Label summarySno6 = new Label(0, 9, "6", cFormat);
            summary_sheet.addCell(summarySno6);

            // Letters mark the money rows, with blank spacer rows between groups. Row 13, marked
            // (A+B), holds totalCollectedByHotel, which is exactly row 11's pay-at-hotel revenue
            // plus row 12's hotel-collected amount.
            Label summaryA = new Label(0, 11, "A", cFormat);
            summary_sheet.addCell(summaryA);

            Label summaryB = new Label(0, 12, "B", cFormat);
            summary_sheet.addCell(summaryB);

            Label summaryC = new Label(0, 13, "(A+B)", cFormat);
            summary_sheet.addCell(summaryC);

            Label summaryD = new Label(0, 15, "C", cFormat);
            summary_sheet.addCell(summaryD);

            Label summaryE = new Label(0, 16, "D", cFormat);
            summary_sheet.addCell(summaryE);

            Label summaryF = new Label(0, 17, "E", cFormat);
            summary_sheet.addCell(summaryF);

            Label summaryG = new Label(0, 19, "F", cFormat);
            summary_sheet.addCell(summaryG);

            Label summaryH = new Label(0, 21, "G", cFormat);
            summary_sheet.addCell(summaryH);

            Label summaryI = new Label(0, 22, "H", cFormat);
            summary_sheet.addCell(summaryI);

            Label summaryJ = new Label(0, 25, "I", cFormat);
            summary_sheet.addCell(summaryJ);

            Label summaryK = new Label(0, 27, "J", cFormat);
            summary_sheet.addCell(summaryK);


            Label TotalRoomNights = new Label(1, 1, "Total Room Nights", cFormat);
            summary_sheet.addCell(TotalRoomNights);

            Label Arr = new Label(1, 3, "ARR", cFormat);
            summary_sheet.addCell(Arr);

            Label totalGross = new Label(1, 4, "Total Gross Revenue", cFormat);
            summary_sheet.addCell(totalGross);

            Label totalOTA = new Label(1, 5, "Total OTA Commission(Incl OTA Gst)", cFormat);
            summary_sheet.addCell(totalOTA);

            Label totalNet = new Label(1, 7, "Total Net Revenue(2-4)", cFormat);
            summary_sheet.addCell(totalNet);

            Label prepaidBooking = new Label(1, 9, "Prepaid Booking", cFormat);
            summary_sheet.addCell(prepaidBooking);

            Label pahBooking = new Label(1, 11, "Pay@Hotel Booking", cFormat);
            summary_sheet.addCell(pahBooking);

            // The hotel name from preferences is appended to this caption.
            Label prepaidAmtBy = new Label(1, 12, "Prepaid Amount Collected by " + PreferenceHandler.getInstance(WeekBasedReconciliationScreen.this).getHotelName(), cFormat);
            summary_sheet.addCell(prepaidAmtBy);

            Label totalAmtColleByHotel = new Label(1, 13, "Total Amount Collected By Hotel", cFormat);
            summary_sheet.addCell(totalAmtColleByHotel);

            Label extraPayment = new Label(1, 15, "Extra Payment By OTA(Hotel to Pay)", cFormat);
            summary_sheet.addCell(extraPayment);

            Label otaAdjustedAmt = new Label(1, 16, "OTA Adjusted Amount", cFormat);
            summary_sheet.addCell(otaAdjustedAmt);

            Label pendingPayment = new Label(1, 17, "Pending Payment By OTA", cFormat);
            summary_sheet.addCell(pendingPayment);

            Label prepaidAmtColleByZaltanix = new Label(1, 19, "Prepaid Amount Collected by Acme", cFormat);
            summary_sheet.addCell(prepaidAmtColleByZaltanix);

            Label zaltanixComm = new Label(1, 21, "Acme Commmission", cFormat);
            summary_sheet.addCell(zaltanixComm);

            Label bookingCom = new Label(1, 22, "Booking.com Commission", cFormat);
            summary_sheet.addCell(bookingCom);

            Label payableByZaltanix = new Label(1, 24, "Payable Amount by Acme", cFormat);
            summary_sheet.addCell(payableByZaltanix);

            Label advPayDoneZaltanix = new Label(1, 25, "Advance Payment Done by Acme", cFormat);
            summary_sheet.addCell(advPayDoneZaltanix);

            Label paymentDone = new Label(1, 27, "Payment to be Done", cFormat);
            summary_sheet.addCell(paymentDone);


            // Amounts are read from the fields, not from reconciliationSummary; after a pass with
            // matching rows, both hold the same values.
            Number totalNights = new Number(2, 1, totalRoomNights, cFormat1);
            summary_sheet.addCell(totalNights);

            Number arrNum = new Number(2, 3, arr, cFormat1);
            summary_sheet.addCell(arrNum);

            Number totalGrossNum = new Number(2, 4, totalGrossRevenue, cFormat1);
            summary_sheet.addCell(totalGrossNum);

            Number totalOTANum = new Number(2, 5, totalOtaCommission, cFormat1);
            summary_sheet.addCell(totalOTANum);

            Number netRevNum = new Number(2, 7, netRevenue, cFormat1);
            summary_sheet.addCell(netRevNum);

            Number prepaidBookingNum = new Number(2, 9, prepaidBookingRevenue, cFormat1);
            summary_sheet.addCell(prepaidBookingNum);

            Number pahBookingNum = new Number(2, 11, payHotelRevenue, cFormat1);
            summary_sheet.addCell(pahBookingNum);

            Number prepaidAmtByNum = new Number(2, 12, hotelCollected, cFormat1);
            summary_sheet.addCell(prepaidAmtByNum);

            Number totalAmtColleByHotelNum = new Number(2, 13, totalCollectedByHotel, cFormat1);
            summary_sheet.addCell(totalAmtColleByHotelNum);

            Number extraPaymentNum = new Number(2, 15, hotelPay, cFormat1);
            summary_sheet.addCell(extraPaymentNum);

            Number otaAdjustedAmtNum = new Number(2, 16, otaAdjust, cFormat1);
            summary_sheet.addCell(otaAdjustedAmtNum);

            Number pendingPaymentNum = new Number(2, 17, pendingOta, cFormat1);
            summary_sheet.addCell(pendingPaymentNum);

            Number prepaidAmtColleByZaltanixNum = new Number(2, 19, prepaidZaltanix, cFormat1);
            summary_sheet.addCell(prepaidAmtColleByZaltanixNum);

            Number zaltanixCommNum = new Number(2, 21, zaltanixCommission, cFormat1);
            summary_sheet.addCell(zaltanixCommNum);

            Number bookingComNum = new Number(2, 22, bookingComCommission, cFormat1);
            summary_sheet.addCell(bookingComNum);

            // A local Label named payableByZaltanix shadows the field above, so "this." is required
            // to get the number.
            Number payableByZaltanixNum = new Number(2, 24, this.payableByZaltanix, cFormat1);
            summary_sheet.addCell(payableByZaltanixNum);

            Number advPayDoneZaltanixNum = new Number(2, 25, advancePayment, cFormat1);
            summary_sheet.addCell(advPayDoneZaltanixNum);

            Number paymentDoneNum = new Number(2, 27, this.paymentDone, cFormat1);
            summary_sheet.addCell(paymentDoneNum);




            // Row 6 holds the list headers; CommonAppMember.setExcelSheet writes the booking rows
            // after them from the shared row list.
            Label sno = new Label(0, 6, "S.No", cFormat);
            list_sheet.addCell(sno);
            Label bookingId = new Label(1, 6, "Booking Id", cFormat);
            list_sheet.addCell(bookingId);
            Label guestName = new Label(2, 6, "Guest Name", cFormat);
            list_sheet.addCell(guestName);
            Label checkInDate = new Label(3, 6, "Check-In", cFormat);
            list_sheet.addCell(checkInDate);
            Label checkOutDate = new Label(4, 6, "CheckOut", cFormat);
            list_sheet.addCell(checkOutDate);
            Label bookedON = new Label(5, 6, "Booked On", cFormat);
            list_sheet.addCell(bookedON);
            Label totalPax = new Label(6, 6, "Total PAX", cFormat);
            list_sheet.addCell(totalPax);
            Label bookingSource = new Label(7, 6, "Booking Source", cFormat);
            list_sheet.addCell(bookingSource);
            Label roomCategory = new Label(8, 6, "Room Category", cFormat);
            list_sheet.addCell(roomCategory);
            Label noOfRooms = new Label(9, 6, "No Of Rooms", cFormat);
            list_sheet.addCell(noOfRooms);
            Label totalRoomNights = new Label(10, 6, "Total Room Nights", cFormat);
            list_sheet.addCell(totalRoomNights);
            Label roomCharge = new Label(11, 6, "Room Charge", cFormat);
            list_sheet.addCell(roomCharge);
            Label hotelTaxes = new Label(12, 6, "Hotel Taxes", cFormat);
            list_sheet.addCell(hotelTaxes);
            Label grossCharges = new Label(13, 6, "Gross Charges", cFormat);
            list_sheet.addCell(grossCharges);
            Label netAmount = new Label(14, 6, "Net Amount", cFormat);
            list_sheet.addCell(netAmount);
            Label paymentMode = new Label(15, 6, "Payment Mode", cFormat);
            list_sheet.addCell(paymentMode);
            Label customerPAH = new Label(16, 6, "Customer PAH", cFormat);
            list_sheet.addCell(customerPAH);
            final String userName = PreferenceHandler.getInstance(WeekBasedReconciliationScreen.this).getUserName();
            // Columns 17 and 18 get headers only for the same user name that sees those fields on
            // screen; column 19 always gets its header.
            if (userName != null && !userName.isEmpty()){
                if (userName.equals("demoAdmin")){
                    Label otaBookingNo = new Label(17, 6, "OTA Booking No", cFormat);
                    list_sheet.addCell(otaBookingNo);
                    Label otaCommission = new Label(18, 6, "OTA Commission", cFormat);
                    list_sheet.addCell(otaCommission);
                }
            }
            Label ratePlan = new Label(19, 6, "Rate Plan", cFormat);
            list_sheet.addCell(ratePlan);

            CommonAppMember.setExcelSheet(WeekBasedReconciliationScreen.this, bookingTravellerAndOTABookingArrayList, list_sheet);

            // write must come before close. The return runs the finally block first, and that
            // block closes the workbook.
            workbook.write();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // workbook is still null when the failure happened before createWorkbook, and close is
            // skipped then.
            if (workbook != null) {
                try {
                    workbook.close();
                } catch (IOException | WriteException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after a caught exception, so the summary screen is not opened.
        return false;
    }

    /**
     * Replaces the grid's adapter with one for the given month and sets the range to its last
     * week, which for the current month is the week containing today, ending today. weeks is never
     * empty, since the 1st of the month always enters the range loop, so the bounds are always
     * set.
     */
    private void getEachWeekDate(int year, int month) {
        weeks = getWeekRanges(year, month);
        if (weeks != null && weeks.size() != 0) {
            WeekCustomGridAdapter weekCustomGridAdapter = new WeekCustomGridAdapter(WeekBasedReconciliationScreen.this, weeks);
            weekGrid.setAdapter(weekCustomGridAdapter);

            fromDate = weeks.get(weeks.size() - 1).get(0);
            toDate = weeks.get(weeks.size() - 1).get(1);
        }
    }

    /**
     * Splits a month into seven-day ranges as yyyy-MM-dd strings. Ranges cross month edges: if the
     * 1st is a Wednesday, the first range starts two days earlier, in the previous month, and the
     * last range may end in the next month. It stops early at the range that reaches today and
     * clips that range's end to today.
     */
    private List<List<String>> getWeekRanges(int year, int month) {
        List<List<String>> weeks = new ArrayList<>();

        // c keeps the current time of day; that matters only for the comparison with now below,
        // and formatting drops it.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, month);
        c.set(Calendar.DAY_OF_MONTH, 1);

        //keep going while we are still in the requested month
        while (c.get(Calendar.MONTH) == (month)) {
            List<String> dates = new ArrayList<>();
            //if wo don't look for the first monday we could add days from previous month that are not from this month
            //go to first monday of the month
            while (c.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
                c.add(Calendar.DAY_OF_MONTH, -1);
            }

            String startDate = isoDateFormat.format(c.getTime());
            dates.add(startDate);
            //add six days, giving first and last day of the week
            c.add(Calendar.DAY_OF_MONTH, 6);

            String endDate;
            Date toDate = c.getTime();
            Date todayDate = new Date();
            // Now on or before this range's last day marks the current week: its end becomes today
            // and the loop stops, so later weeks are never listed.
            if (todayDate.getTime() <= toDate.getTime()) {
                endDate = isoDateFormat.format(new Date().getTime());
                dates.add(endDate);
                weeks.add(dates);
                //increase c by 1 so when we jump to monday, we are effectively jumping a week
                c.add(Calendar.DAY_OF_MONTH, 1);
                break;
            } else {
                endDate = isoDateFormat.format(c.getTime());
                dates.add(endDate);
                weeks.add(dates);
                //increase c by 1 so when we jump to monday, we are effectively jumping a week
                c.add(Calendar.DAY_OF_MONTH, 1);
            }

        }

        return weeks;
    }

    /**
     * Builds the month picker preset to today's month and year; its positive button reloads the
     * weeks and rows for the chosen month.
     */
    private CustomMonthPicker monthYearPicker() {
        final Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);

        return new CustomMonthPicker(WeekBasedReconciliationScreen.this)
                .setLocale(Locale.ENGLISH)
                .setSelectedMonth(month)
                .setSelectedYear(year)
                .setPositiveButton((numSelectedMonth, newMonthName, numMonth, newYear, yearLong) -> {

                    String[] months = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
                    // The picker's month number is treated as 1-based: 3 gives Mar and passes
                    // Calendar month 2.
                    int monthIndex = numSelectedMonth - 1;
                    String monthYear = months[monthIndex] + " " + newYear;
                    monthSelector.setText(monthYear);
                    try {

                        // The week grid and the default range change here, and the booking list
                        // is rebuilt for that range.
                        getEachWeekDate(newYear, monthIndex);
                        setInitialize();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                })
                .setNegativeButton(Dialog::dismiss);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen; super still runs for every item.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
