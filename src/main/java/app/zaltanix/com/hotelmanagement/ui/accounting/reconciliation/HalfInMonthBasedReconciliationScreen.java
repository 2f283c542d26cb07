/*
 * Computes a half-month reconciliation of saved room bookings and OTA bookings, shows the matching
 * bookings in a list and exports them, with a totals summary, to an .xls workbook. onCreate loads
 * the saved data, get15days turns a month into half-month ranges and selects the latest one, and
 * setInitialize zeroes the shared running totals before it reruns the counting passes for the
 * selected range. The room-booking pass adds its rows first and then calls the OTA pass when an
 * OTA list was loaded; that pass adds its own rows, derives the final figures and builds the list
 * adapter and summary object. Picking a month or clicking a grid cell moves fromDate and toDate
 * and calls setInitialize again. The report button writes the workbook through generateReport and
 * opens the summary screen with the summary, file path and range only when the write succeeds.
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
 * The activity's fields hold both the source data loaded in onCreate and the running totals of the
 * selected range. The counting methods, generateReport and the click handlers all read and write
 * these fields directly, so the order in which they run decides what each one sees.
 */
public class HalfInMonthBasedReconciliationScreen extends AppCompatActivity {

    /**
     * Room bookings, OTA bookings and room categories are parsed from saved data in onCreate.
     * setInitialize treats a null or empty room list as absent and then falls back to the OTA list
     * alone.
     */
    public ArrayList<BookingAndTraveller> bookingAndTravellerArrayList;
    /**
     * Rows of the selected range in the order they were added: every matching room booking first,
     * then every matching OTA booking. setInitialize replaces it with a new list before each
     * recount, so the adapter and the report never see rows from an earlier range.
     */
    public ArrayList<BookingTravellerAndOTABooking> bookingTravellerAndOTABookingArrayList = new ArrayList<>();
    public ArrayList<RoomCategories> roomCategoriesArrayList;
    public ArrayList<OTABookings> otaBookingsArrayList;

    Button generateReportButton;
    /**
     * Pairs of [from, to] strings from get15DaysValue, one pair per grid cell. The grid click
     * handler reads them by item position.
     */
    List<List<String>> dateRanges;

    TextView monthSelector;
    LinearLayout filterLayout;
    CustomGridView halfMonthGrid;
    ImageView filterIcon;
    RecyclerView reconciliationList;
    BookingTravellerAndOTAReconciliationAdapter reconciliationAdapter;
    ReconciliationTotalSummary reconciliationSummary;

    /**
     * Parses check-in dates and range bounds. SimpleDateFormat.parse(String) reads from the start
     * and ignores trailing text, so a value with a time after the date still parses. It is lenient
     * by default, so the single-digit months built in get15DaysValue parse too.
     */
    SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
    /**
     * Used only for room-booking check-in dates that contain no hyphen.
     */
    SimpleDateFormat usDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    /**
     * Bounds of the selected range, inclusive at both ends. They stay empty until get15days finds
     * a range, and parsing an empty bound throws a ParseException, which setInitialize catches.
     */
    String fromDate = "";
    String toDate = "";
    /**
     * Grid position currently shown grey, or -1 when no cell has been clicked since the activity
     * started.
     */
    int selectedPosition = -1;
    /**
     * Set by generateReport before the file is written and passed on to the summary screen.
     */
    String reportFilePath;

    int hotelId = 0;
    /**
     * Running totals for the selected range. Both counting methods only add to them, so
     * setInitialize must zero them before each pass; otherwise switching ranges would stack the
     * old totals onto the new ones. The derived values averageRoomRate, totalCollectedByHotel,
     * payableByZaltanix and paymentDone are computed once, at the end of checkDataWithOTABookings.
     */
    int totalRoomNights = 0;
    double averageRoomRate = 0;
    double totalGrossRevenue = 0;
    double totalOtaCommission = 0;
    double netRevenue = 0;
    double prepaidBookingRevenue = 0;
    double payHotelRevenue = 0;
    double hotelCollected = 0;
    double totalCollectedByHotel = 0;
    double extraPaymentByOta = 0;
    double otaAdjustment = 0;
    double pendingOta = 0;
    double prepaidZaltanix = 0;
    double zaltanixCommission = 0;
    double bookingComCommission = 0;
    double payableByZaltanix = 0;
    double advancePayment = 0;
    double paymentDone = 0;

    /**
     * Shown only for one hard-coded user name, the same check that adds two extra columns to the
     * report in generateReport.
     */
    TextView otaNoRecon;
    TextView otaCommissionRecon;

    /**
     * Adds every OTA booking whose check-in falls inside [fromDate, toDate] to the running totals
     * and the row list. It then builds the list adapter and the summary object from the totals,
     * which include the room-booking amounts when checkDataWithRoomBookings called it. Both bounds
     * are parsed first, so an unparsable bound throws out of the method before any booking is
     * read.
     */
    private void checkDataWithOTABookings() throws ParseException {

        Date fromCheckInDate = isoDateFormat.parse(fromDate);
        Date toCheckInDate = isoDateFormat.parse(toDate);

        for (OTABookings otaBookings : otaBookingsArrayList) {

            try {
                // A booking is kept only when its own status is present and is neither cancelled
                // nor abandoned, its OTA status is absent or is likewise neither of those, and it
                // has a non-empty check-in date. All status matches ignore case.
                if (otaBookings != null && otaBookings.getBookingStatus() != null && !otaBookings.getBookingStatus().equalsIgnoreCase("cancelled")
                        && !otaBookings.getBookingStatus().equalsIgnoreCase("abandoned")
                        && (otaBookings.getOTAStatus() == null || (otaBookings.getOTAStatus() != null
                        && !otaBookings.getOTAStatus().equalsIgnoreCase("cancelled") && !otaBookings.getOTAStatus().equalsIgnoreCase("abandoned")))
                        && otaBookings.getCheckInDate() != null && !otaBookings.getCheckInDate().isEmpty()) {

                    // Only the date part is compared. A check-in on toDate itself still matches,
                    // because both values parse to midnight of that day.
                    Date checkInDate = isoDateFormat.parse(otaBookings.getCheckInDate());

                    if (checkInDate.getTime() >= fromCheckInDate.getTime() && checkInDate.getTime() <= toCheckInDate.getTime()) {

                        // A booking with any payment entry is settled from those entries. Only a
                        // booking with no entries counts its OTAToPayHotel as pending.
                        if (otaBookings.getPaymentForOTABooking() != null && otaBookings.getPaymentForOTABooking().size() != 0) {

                            for (int i = 0; i < otaBookings.getPaymentForOTABooking().size(); i++) {

                                // Each entry can match at most one of the three statuses. The
                                // literal is the receiver of equalsIgnoreCase, so a null status
                                // simply fails the first two checks; the third check tests for
                                // null explicitly.
                                if ("Payment Done By Zaltanix".equalsIgnoreCase(otaBookings.getPaymentForOTABooking().get(i).getPaymentStatus())) {
                                    advancePayment = advancePayment + otaBookings.getPaymentForOTABooking().get(i).getAmount();
                                }

                                if ("Zaltanix to pay Hotel".equalsIgnoreCase(otaBookings.getPaymentForOTABooking().get(i).getPaymentStatus())) {
                                    prepaidZaltanix = prepaidZaltanix + otaBookings.getPaymentForOTABooking().get(i).getAmount();
                                }

                                if (otaBookings.getPaymentForOTABooking().get(i).getPaymentStatus() != null &&
                                        otaBookings.getPaymentForOTABooking().get(i).getPaymentStatus().equalsIgnoreCase("Adjustment")) {
                                    otaAdjustment = otaAdjustment + otaBookings.getPaymentForOTABooking().get(i).getAmount();
                                }

                            }

                        } else {
                            pendingOta = pendingOta + otaBookings.getOTAToPayHotel();
                        }

                        // Room nights are the rooms summed over all room types, times the stay
                        // length from CommonAppMember.getDays cast to int, which drops any
                        // fraction. Example: room types with 1 and 2 rooms over a 3-day stay add 3
                        // * 3 = 9. A booking missing either date or having no room types counts as
                        // one room night.
                        if (otaBookings.getCheckInDate() != null && !otaBookings.getCheckInDate().isEmpty() && otaBookings.getCheckOutDate() != null
                                && !otaBookings.getCheckOutDate().isEmpty() && otaBookings.getOtaRoomType() != null && otaBookings.getOtaRoomType().size()
                                != 0) {

                            int totalNoOfRooms = 0;

                            for (OTARoomType otaRoomType : otaBookings.getOtaRoomType()) {
                                // A missing or non-numeric room count throws a
                                // NumberFormatException, which skips the rest of this booking;
                                // what it added above stays counted.
                                totalNoOfRooms = totalNoOfRooms + Integer.parseInt(otaRoomType.getNoOfRooms());
                            }

                            totalRoomNights = totalRoomNights + (totalNoOfRooms * (int) CommonAppMember.getDays(otaBookings.getCheckInDate(),
                                    otaBookings.getCheckOutDate()));


                        } else {
                            totalRoomNights = totalRoomNights + 1;
                        }

                        // The total amount is held as text and parsed here. A null or non-numeric
                        // value throws and skips the rest of this booking, after its room
                        // nights were added.
                        totalGrossRevenue = totalGrossRevenue + Double.parseDouble(otaBookings.getTotalAmount());
                        // OTA commission is counted for every kept booking. When the source is
                        // Booking.com, the same amount is also added to bookingComCommission, as a
                        // share of this total rather than a separate charge.
                        totalOtaCommission = totalOtaCommission + otaBookings.getOTACommissionAmount();

                        if (otaBookings.getBookingSource() != null && otaBookings.getBookingSource().equalsIgnoreCase("Booking.com")) {
                            bookingComCommission = bookingComCommission + otaBookings.getOTACommissionAmount();
                        }

                        // Net revenue is taken as stored on the OTA booking, whereas the
                        // room-booking pass derives it from the total and the commissions.
                        netRevenue = netRevenue + otaBookings.getNetAmount();

                        // The paid flag is text. "true" counts the full amount as prepaid; "false"
                        // counts it as pay-at-hotel and adds HotelToPayOTA; any other value,
                        // including null, falls through to the amount-to-be-collected rules below.
                        if (otaBookings.getPaid() != null && otaBookings.getPaid().equalsIgnoreCase("true")) {
                            prepaidBookingRevenue = prepaidBookingRevenue + Double.parseDouble(otaBookings.getTotalAmount());
                        } else if (otaBookings.getPaid() != null && otaBookings.getPaid().equalsIgnoreCase("false")) {

                            payHotelRevenue = payHotelRevenue + Double.parseDouble(otaBookings.getTotalAmount());
                            extraPaymentByOta = extraPaymentByOta + otaBookings.getHotelToPayOTA();

                        } else if (otaBookings.getAmountToBeCollected() != null && !otaBookings.getAmountToBeCollected().isEmpty()) {

                            // With no usable paid flag, a non-zero amount to be collected that is
                            // below the OTA commission adds the gap to extraPaymentByOta. Example:
                            // a commission of 800 with 500 to collect adds 300. Zero, or an amount
                            // at or above the commission, adds nothing.
                            double amountToBeCollected = Double.parseDouble(otaBookings.getAmountToBeCollected());

                            if (amountToBeCollected != 0.0) {

                                if (amountToBeCollected < otaBookings.getOTACommissionAmount()) {
                                    extraPaymentByOta = extraPaymentByOta + (otaBookings.getOTACommissionAmount() - amountToBeCollected);
                                }

                            }

                        } else {
                            // Reached when the paid flag is neither "true" nor "false" and there
                            // is no amount to be collected.
                            extraPaymentByOta = extraPaymentByOta + otaBookings.getHotelToPayOTA();
                        }

                        // Applied whatever the paid flag says: a non-zero amount to be collected
                        // adds the total minus that amount. Example: a total of 5000 with 1200 to
                        // collect adds 3800 to hotelCollected.
                        if (otaBookings.getAmountToBeCollected() != null && !otaBookings.getAmountToBeCollected().isEmpty()) {

                            double hotelCollect = Double.parseDouble(otaBookings.getAmountToBeCollected());

                            if (hotelCollect != 0.0) {

                                hotelCollected = hotelCollected + (Double.parseDouble(otaBookings.getTotalAmount()) - hotelCollect);

                            }

                        }


                        zaltanixCommission = zaltanixCommission + otaBookings.getZaltanixCommissionAmount();

                        // The row is added only after every total for this booking, so a booking
                        // that throws partway is left out of the list, even though some of its
                        // amounts may stay in the totals.
                        BookingTravellerAndOTABooking bookingTravellerAndOTABooking = new BookingTravellerAndOTABooking();
                        bookingTravellerAndOTABooking.setOtaBookings(otaBookings);
                        bookingTravellerAndOTABooking.setType("OTA");

                        bookingTravellerAndOTABookingArrayList.add(bookingTravellerAndOTABooking);
                    }

                }
            } catch (ParseException | NumberFormatException | NullPointerException e) {
                // Logged per booking, so one bad booking does not stop the loop over the rest.
                e.printStackTrace();
            }

        }

        // The adapter and summary are built only when the range has at least one row. Otherwise
        // the list stays empty and reconciliationSummary stays null, as setInitialize left it.
        if (bookingTravellerAndOTABookingArrayList != null && bookingTravellerAndOTABookingArrayList.size() != 0) {

            reconciliationList.removeAllViews();
            reconciliationAdapter = new BookingTravellerAndOTAReconciliationAdapter(this, bookingTravellerAndOTABookingArrayList,
                    roomCategoriesArrayList);
            reconciliationList.setAdapter(reconciliationAdapter);

            // This divides a double by an int. With zero room nights the result is Infinity, or
            // NaN when gross revenue is also zero, rather than an exception.
            averageRoomRate = totalGrossRevenue / totalRoomNights;
            totalCollectedByHotel = payHotelRevenue + hotelCollected;

            // Example: prepaid 10000, commission 1000, pending 500, adjustment 200 and extra 300
            // give a payable amount of 8000; with 3000 paid in advance, paymentDone is 5000.
            payableByZaltanix = prepaidBookingRevenue - zaltanixCommission - pendingOta - otaAdjustment - extraPaymentByOta;
            paymentDone = payableByZaltanix - advancePayment;

            reconciliationSummary = new ReconciliationTotalSummary();
            reconciliationSummary.setTotalRoomNights(totalRoomNights);
            reconciliationSummary.setArr(averageRoomRate);
            reconciliationSummary.setTotalGrossRevenue(totalGrossRevenue);
            reconciliationSummary.setTotalOtaCommission(totalOtaCommission);
            reconciliationSummary.setNetRevenue(netRevenue);
            reconciliationSummary.setPrepaidBookingRevenue(prepaidBookingRevenue);
            reconciliationSummary.setPayHotelRevenue(payHotelRevenue);
            reconciliationSummary.setHotelCollected(hotelCollected);
            reconciliationSummary.setTotalCollectedbyhotel(totalCollectedByHotel);
            // extraPaymentByOta is stored through setHotelPay.
            reconciliationSummary.setHotelPay(extraPaymentByOta);
            reconciliationSummary.setOtaAdjust(otaAdjustment);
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
     * Adds every room booking whose check-in falls inside [fromDate, toDate] to the running totals
     * and the row list. It then hands over to checkDataWithOTABookings when an OTA list exists, so
     * room rows come before OTA rows and the summary covers both. Unlike the OTA pass, the
     * per-booking catch here handles only ParseException; any other runtime exception leaves this
     * method, ends the loop, skips the OTA pass and is caught by setInitialize.
     */
    private void checkDataWithRoomBookings() throws ParseException {

        Date fromCheckInDate = isoDateFormat.parse(fromDate);
        Date toCheckInDate = isoDateFormat.parse(toDate);

        for (BookingAndTraveller bookingAndTraveller : bookingAndTravellerArrayList) {

            try {
                Bookings1 currentBooking = bookingAndTraveller.getRoomBooking();

                // Room bookings have no OTA-status filter. Only their own cancelled or abandoned
                // status, or a missing check-in, excludes them.
                if (currentBooking != null && currentBooking.getBookingStatus() != null
                        && !currentBooking.getBookingStatus().equalsIgnoreCase("cancelled")
                        && !currentBooking.getBookingStatus().equalsIgnoreCase("abandoned")
                        && currentBooking.getCheckInDate() != null && !currentBooking.getCheckInDate().isEmpty()) {

                    Date checkInDate;

                    // Check-in dates may be stored as yyyy-MM-dd or as MM/dd/yyyy; a hyphen
                    // selects the first format.
                    if (currentBooking.getCheckInDate().contains("-")) {
                        checkInDate = isoDateFormat.parse(currentBooking.getCheckInDate());
                    } else {
                        checkInDate = usDateFormat.parse(currentBooking.getCheckInDate());
                    }

                    if (checkInDate.getTime() >= fromCheckInDate.getTime() && checkInDate.getTime() <= toCheckInDate.getTime()) {

                        // Unlike the OTA pass, payment entries do not decide pending status here.
                        // That comes only from an OTA status of "Pending" below.
                        if (currentBooking.getPaymentList() != null && currentBooking.getPaymentList().size() != 0) {

                            for (int i = 0; i < currentBooking.getPaymentList().size(); i++) {

                                if ("Payment Done By Zaltanix".equalsIgnoreCase(currentBooking.getPaymentList().get(i).getPaymentStatus())) {
                                    advancePayment = advancePayment + currentBooking.getPaymentList().get(i).getAmount();
                                }

                                if ("Zaltanix to pay Hotel".equalsIgnoreCase(currentBooking.getPaymentList().get(i).getPaymentStatus())) {
                                    prepaidZaltanix = prepaidZaltanix + currentBooking.getPaymentList().get(i).getAmount();
                                }

                                if (currentBooking.getPaymentList().get(i).getPaymentStatus() != null &&
                                        currentBooking.getPaymentList().get(i).getPaymentStatus().equalsIgnoreCase("Adjustment")) {
                                    otaAdjustment = otaAdjustment + currentBooking.getPaymentList().get(i).getAmount();
                                }

                            }

                        }

                        if (currentBooking.getOTAStatus() != null && currentBooking.getOTAStatus().equalsIgnoreCase("Pending")) {
                            pendingOta = pendingOta + currentBooking.getOTAToPayHotel();
                        }


                        if (currentBooking.getCheckInDate() != null && !currentBooking.getCheckInDate().isEmpty() && currentBooking.getCheckOutDate() != null
                                && !currentBooking.getCheckOutDate().isEmpty()) {

                            // Example: 2 rooms over a 3-day stay add 6 room nights. A booking
                            // missing either date counts as one room night.
                            totalRoomNights = totalRoomNights + (currentBooking.getNoOfRooms() * (int) CommonAppMember.getDays(currentBooking.getCheckInDate(),
                                    currentBooking.getCheckOutDate()));


                        } else {
                            totalRoomNights = totalRoomNights + 1;
                        }

                        // The total amount is numeric here, so unlike the OTA pass there is no
                        // text to parse.
                        totalGrossRevenue = totalGrossRevenue + currentBooking.getTotalAmount();

                        // Commission is added to totalOtaCommission only when the source type is
                        // OTA, but the net revenue below subtracts it for every booking.
                        if (currentBooking.getBookingSourceType() != null && currentBooking.getBookingSourceType().equalsIgnoreCase("OTA")) {
                            totalOtaCommission = totalOtaCommission + currentBooking.getOTATotalCommissionAmount();

                            if (currentBooking.getBookingSource() != null && currentBooking.getBookingSource().equalsIgnoreCase("Booking.com")) {
                                bookingComCommission = bookingComCommission + currentBooking.getOTATotalCommissionAmount();
                            }

                        }

                        // Example: a total of 5000, getZaltanixCommision 300 and OTA commission
                        // 700 give 4000.
                        netRevenue = netRevenue + (currentBooking.getTotalAmount() - currentBooking.getZaltanixCommision() - currentBooking.getOTATotalCommissionAmount());


                        // A zero balance counts as fully prepaid. Any other balance, including a
                        // negative one, adds HotelToPayOTA and then splits on what the guest paid
                        // at the OTA.
                        if (currentBooking.getBalanceAmount() == 0) {
                            prepaidBookingRevenue = prepaidBookingRevenue + currentBooking.getTotalAmount();
                        } else {

                            extraPaymentByOta = extraPaymentByOta + currentBooking.getHotelToPayOTA();

                            if (currentBooking.getCustomerPaymentAtOTA() == 0.0) {

                                payHotelRevenue = payHotelRevenue + currentBooking.getTotalAmount();

                            } else {

                                // Example: a total of 5000, with 2000 paid at the OTA and 100 in
                                // service fees, adds 3100.
                                hotelCollected = hotelCollected + (currentBooking.getTotalAmount() - currentBooking.getCustomerPaymentAtOTA()
                                        + currentBooking.getOTAServiceFees());

                            }

                        }

                        zaltanixCommission = zaltanixCommission + currentBooking.getZaltanixCommision();

                        BookingTravellerAndOTABooking bookingTravellerAndOTABooking = new BookingTravellerAndOTABooking();
                        bookingTravellerAndOTABooking.setBookingAndTraveller(bookingAndTraveller);
                        bookingTravellerAndOTABooking.setType("RoomBookings");

                        bookingTravellerAndOTABookingArrayList.add(bookingTravellerAndOTABooking);

                    }

                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }

        // The OTA pass also runs when the OTA list is empty, and it still builds the adapter and
        // summary if room rows were found. With a null OTA list, neither is built for this range.
        if (otaBookingsArrayList != null) {
            checkDataWithOTABookings();
        }

    }

    /**
     * Writes the current rows and totals to an .xls workbook with jxl, using two sheets: a booking
     * list and a summary. It returns true only after write() finishes; any exception is logged and
     * gives false, and the finally block closes the workbook in both cases. It reads the total
     * fields directly, so it must run after setInitialize has filled them for the same range.
     */
    private boolean generateReport(ArrayList<BookingTravellerAndOTABooking> bookingTravellerAndOTABookingArrayList) {

        WritableWorkbook writableWorkbook = null;

        try {

            File sdCard = Environment.getExternalStorageDirectory();

            // The file name joins the range bounds and the hotel name from preferences.
            // reportFilePath is set before anything can fail, so after a false return it may name
            // a file that was never written.
            String fileName = fromDate + "_to_" + toDate + "_" + PreferenceHandler.getInstance(this).getHotelName() + ".xls";
            reportFilePath = sdCard.getAbsolutePath() + "/Guesto App/Recon Report/15days/" + fileName;

            File Folder = new File(sdCard.getAbsolutePath() + "/Guesto App/Recon Report/15days/");

            // mkdirs also creates any missing parent folders. Its result is not checked, so a
            // folder that cannot be made shows up later as an exception from createWorkbook, and
            // the method returns false.
            if (!Folder.exists() && !Folder.isDirectory()) {
                Folder.mkdirs();
            }

            File SaveFile = new File(Folder, fileName);

            WorkbookSettings wbSettings = new WorkbookSettings();
            wbSettings.setLocale(new Locale("en", "EN"));

            writableWorkbook = Workbook.createWorkbook(SaveFile, wbSettings);
            // jxl places sheets by index: 0 is the booking list and 1 is the summary.
            WritableSheet writableSheet = writableWorkbook.createSheet("Booking_List", 0);
            WritableSheet writableSheet1 = writableWorkbook.createSheet("Reconcilliation Summary", 1);

            // jxl addresses cells column first, then row, both counting from 0. mergeCells takes
            // the top-left and bottom-right corners, so the hotel name spans columns 5 to 10 of
            // the first row.
            writableSheet.addCell(new Label(5, 0, PreferenceHandler.getInstance(this).getHotelName()));
            writableSheet.mergeCells(5, 0, 10, 0);

            writableSheet.mergeCells(5, 1, 10, 1);

            writableSheet.addCell(new Label(3, 3, "Generated On " + dateTimeFormat.format(new Date())));
            writableSheet.mergeCells(3, 3, 6, 3);

            writableSheet.addCell(new Label(7, 3, "User : " + PreferenceHandler.getInstance(this).getUserFullName()));
            writableSheet.mergeCells(7, 3, 10, 3);

            // setColumnView widths are given in characters.
            writableSheet.setColumnView(0, 5);
            writableSheet.setColumnView(1, 10);
            writableSheet.setColumnView(2, 25);
            writableSheet.setColumnView(3, 12);
            writableSheet.setColumnView(4, 12);
            writableSheet.setColumnView(5, 12);
            writableSheet.setColumnView(6, 12);
            writableSheet.setColumnView(7, 15);
            writableSheet.setColumnView(8, 30);
            writableSheet.setColumnView(9, 15);
            writableSheet.setColumnView(10, 15);
            writableSheet.setColumnView(11, 20);
            writableSheet.setColumnView(12, 20);
            writableSheet.setColumnView(13, 20);
            writableSheet.setColumnView(14, 20);
            writableSheet.setColumnView(15, 20);
            writableSheet.setColumnView(16, 20);
            writableSheet.setColumnView(17, 20);
            writableSheet.setColumnView(18, 30);

            // Each format is built once and shared by every cell that uses it.
            WritableCellFormat centerAlign = new WritableCellFormat();
            centerAlign.setAlignment(Alignment.CENTRE);

            WritableCellFormat rightAlign = new WritableCellFormat();
            rightAlign.setAlignment(Alignment.RIGHT);

            WritableCellFormat leftAlign = new WritableCellFormat();
            leftAlign.setAlignment(Alignment.LEFT);

            /*Reconcillation Summary sheet code start*/

            writableSheet1.setColumnView(0, 5);
            // Summary layout: column 0 holds the item marker, column 1 the label and column 2 the
            // value. A label and its value share a row index, so moving a line means changing both
            // the Label and the Number below, and the column-0 marker where there is one.
            writableSheet1.setColumnView(1, 50);
            writableSheet1.setColumnView(2, 15);

            writableSheet1.addCell(new Label(0, 0, "S.No", centerAlign));
            writableSheet1.addCell(new Label(1, 0, "Total Summary", centerAlign));
            writableSheet1.mergeCells(1, 0, 2, 0);


            // Marker "1" sits on row 1 beside Total Room Nights, and row 2 carries the Particulars
            // and Rupees header. Rows without a marker, such as 24, are left blank in column 0.
            writableSheet1.addCell(new Label(0, 1, "1", centerAlign));
            writableSheet1.addCell(new Label(1, 2, "Particulars", centerAlign));
            writableSheet1.addCell(new Label(2, 2, "Rupees", centerAlign));

            writableSheet1.addCell(new Label(0, 3, "2", centerAlign));
            writableSheet1.addCell(new Label(0, 4, "3", centerAlign));
            writableSheet1.addCell(new Label(0, 5, "4", centerAlign));
            writableSheet1.addCell(new Label(0, 7, "5", centerAlign));
            writableSheet1.addCell(new Label(0, 9, "6", centerAlign));
            writableSheet1.addCell(new Label(0, 11, "A", centerAlign));
            writableSheet1.addCell(new Label(0, 12, "B", centerAlign));
            writableSheet1.addCell(new Label(0, 13, "(A+B)", centerAlign));
            writableSheet1.addCell(new Label(0, 15, "C", centerAlign));
            writableSheet1.addCell(new Label(0, 16, "D", centerAlign));
            writableSheet1.addCell(new Label(0, 17, "E", centerAlign));
            writableSheet1.addCell(new Label(0, 19, "F", centerAlign));
            writableSheet1.addCell(new Label(0, 21, "G", centerAlign));
            writableSheet1.addCell(new Label(0, 22, "H", centerAlign));
            writableSheet1.addCell(new Label(0, 25, "I", centerAlign));
            writableSheet1.addCell(new Label(0, 27, "J", centerAlign));

            writableSheet1.addCell(new Label(1, 1, "Total Room Nights", centerAlign));
            writableSheet1.addCell(new Label(1, 3, "ARR", centerAlign));
            writableSheet1.addCell(new Label(1, 4, "Total Gross Revenue", centerAlign));
            writableSheet1.addCell(new Label(1, 5, "Total OTA Commission(Incl OTA Gst)", centerAlign));
            writableSheet1.addCell(new Label(1, 7, "Total Net Revenue(2-4)", centerAlign));
            writableSheet1.addCell(new Label(1, 9, "Prepaid Booking", centerAlign));
            writableSheet1.addCell(new Label(1, 11, "Pay@Hotel Booking", centerAlign));
            writableSheet1.addCell(new Label(1, 12, "Prepaid Amount Collected by " + PreferenceHandler.getInstance(this).getHotelName(), centerAlign));
            writableSheet1.addCell(new Label(1, 13, "Total Amount Collected By Hotel", centerAlign));
            writableSheet1.addCell(new Label(1, 15, "Extra Payment By OTA(Hotel to Pay)", centerAlign));
            writableSheet1.addCell(new Label(1, 16, "OTA Adjusted Amount", centerAlign));
            writableSheet1.addCell(new Label(1, 17, "Pending Payment By OTA", centerAlign));
            writableSheet1.addCell(new Label(1, 19, "Prepaid Amount Collected by Northwind", centerAlign));
            writableSheet1.addCell(new Label(1, 21, "Northwind Commmission", centerAlign));
            writableSheet1.addCell(new Label(1, 22, "Booking.com Commission", centerAlign));
            writableSheet1.addCell(new Label(1, 24, "Payable Amount by Northwind", centerAlign));
            writableSheet1.addCell(new Label(1, 25, "Advance Payment Done by Northwind", centerAlign));
            writableSheet1.addCell(new Label(1, 27, "Payment to be Done", centerAlign));

            // Number cells store the totals as numeric values rather than text, so the spreadsheet
            // can use them in formulas. totalRoomNights is widened from int.
            writableSheet1.addCell(new Number(2, 1, totalRoomNights, rightAlign));
            writableSheet1.addCell(new Number(2, 3, averageRoomRate, rightAlign));
            writableSheet1.addCell(new Number(2, 4, totalGrossRevenue, rightAlign));
            writableSheet1.addCell(new Number(2, 5, totalOtaCommission, rightAlign));
            writableSheet1.addCell(new Number(2, 7, netRevenue, rightAlign));
            writableSheet1.addCell(new Number(2, 9, prepaidBookingRevenue, rightAlign));
            writableSheet1.addCell(new Number(2, 11, payHotelRevenue, rightAlign));
            writableSheet1.addCell(new Number(2, 12, hotelCollected, rightAlign));
            writableSheet1.addCell(new Number(2, 13, totalCollectedByHotel, rightAlign));
            writableSheet1.addCell(new Number(2, 15, extraPaymentByOta, rightAlign));
            writableSheet1.addCell(new Number(2, 16, otaAdjustment, rightAlign));
            writableSheet1.addCell(new Number(2, 17, pendingOta, rightAlign));
            writableSheet1.addCell(new Number(2, 19, prepaidZaltanix, rightAlign));
            writableSheet1.addCell(new Number(2, 21, zaltanixCommission, rightAlign));
            writableSheet1.addCell(new Number(2, 22, bookingComCommission, rightAlign));
            writableSheet1.addCell(new Number(2, 24, payableByZaltanix, rightAlign));
            writableSheet1.addCell(new Number(2, 25, advancePayment, rightAlign));
            writableSheet1.addCell(new Number(2, 27, paymentDone, rightAlign));

             /*Reconcillation Summary sheet code end*/

            writableSheet.addCell(new Label(0, 6, "S.No", centerAlign));
            // The booking list header is on row 6, in columns 0 to 16, while rows 0 to 3 hold the
            // title block.
            writableSheet.addCell(new Label(1, 6, "Booking Id", centerAlign));
            writableSheet.addCell(new Label(2, 6, "Guest Name", centerAlign));
            writableSheet.addCell(new Label(3, 6, "Check-In", centerAlign));
            writableSheet.addCell(new Label(4, 6, "CheckOut", centerAlign));
            writableSheet.addCell(new Label(5, 6, "Booked On", centerAlign));
            writableSheet.addCell(new Label(6, 6, "Total PAX", centerAlign));
            writableSheet.addCell(new Label(7, 6, "Booking Source", centerAlign));
            writableSheet.addCell(new Label(8, 6, "Room Category", centerAlign));
            writableSheet.addCell(new Label(9, 6, "No Of Rooms", centerAlign));
            writableSheet.addCell(new Label(10, 6, "Total Room Nights", centerAlign));
            writableSheet.addCell(new Label(11, 6, "Room Charge", centerAlign));
            writableSheet.addCell(new Label(12, 6, "Hotel Taxes", centerAlign));
            writableSheet.addCell(new Label(13, 6, "Gross Charges", centerAlign));
            writableSheet.addCell(new Label(14, 6, "Net Amount", centerAlign));
            writableSheet.addCell(new Label(15, 6, "Payment Mode", centerAlign));
            writableSheet.addCell(new Label(16, 6, "Customer PAH", centerAlign));
            String userName = PreferenceHandler.getInstance(this).getUserName();

            // Two extra columns get headers only for one hard-coded user name, the same check
            // onCreate uses for the on-screen columns.
            if (userName != null && !userName.isEmpty() && userName.equals("zaltanixMasterTest")) {
                writableSheet.addCell(new Label(17, 6, "OTA Booking No", centerAlign));
                writableSheet.addCell(new Label(18, 6, "OTA Commission", centerAlign));

            }


            // CommonAppMember.setExcelSheet is handed the sheet and the rows; the headers above
            // set the column order its cells must follow.
            CommonAppMember.setExcelSheet(this, bookingTravellerAndOTABookingArrayList, writableSheet);

            // write() serialises every sheet into the file; close() in the finally block then
            // releases it.
            writableWorkbook.write();

            return true;

        } catch (WriteException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (writableWorkbook != null) {
                try {
                    writableWorkbook.close();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (WriteException e) {
                    e.printStackTrace();
                }
            }
        }

        // Reached only after an exception has been caught.
        return false;

    }

    /**
     * Splits a month into half-month ranges, as [from, to] pairs of yyyy-M-dd strings: the 1st to
     * the 15th and the 16th to the last day. selectedMonth is 0-based, like Calendar.MONTH. For
     * the current month the last range ends today instead, and a current month that has not
     * reached the 16th yields only one range. The dates are parsed before anything is added, so a
     * parse failure is logged and returns an empty list.
     */
    private List<List<String>> get15DaysValue(int selectedYear, int selectedMonth) {

        List<List<String>> ranges = new ArrayList<>();

        Calendar calMonth = Calendar.getInstance();
        calMonth.set(Calendar.YEAR, selectedYear);
        calMonth.set(Calendar.MONTH, selectedMonth);
        // Day 1 is set before the month length is read. Left at today's day, a value such as 31 in
        // a 30-day month would roll the calendar into the next month, and getActualMaximum would
        // report that month's length.
        calMonth.set(Calendar.DATE, 1);
        int daysNumInMonth = calMonth.getActualMaximum(Calendar.DATE);

        // Months are not zero-padded, so the strings look like Y-2-01. Example: month index 1 in a
        // leap year gives daysNumInMonth 29, and the ranges [Y-2-01, Y-2-15] and [Y-2-16, Y-2-29].
        String firstDate = selectedYear + "-" + (selectedMonth + 1) + "-01";
        String firstFifteenDate = selectedYear + "-" + (selectedMonth + 1) + "-15";
        String firstSixteenDate = selectedYear + "-" + (selectedMonth + 1) + "-16";
        String lastDate = selectedYear + "-" + (selectedMonth + 1) + "-" + daysNumInMonth;

        try {

            Date firstFifteenDay = isoDateFormat.parse(firstFifteenDate);
            Date firstSixteenDay = isoDateFormat.parse(firstSixteenDate);
            Date lastDay = isoDateFormat.parse(lastDate);

            List<String> firstHalfDay = new ArrayList<>();
            firstHalfDay.add(firstDate);

            // Year and month are compared separately against a fresh Calendar, so the same month
            // of another year takes the full-month branch.
            if (selectedMonth == Calendar.getInstance().get(Calendar.MONTH) && selectedYear == Calendar.getInstance().get(Calendar.YEAR)) {

                // firstSixteenDay is midnight at the start of the 16th. Before that moment there
                // is one range running from the 1st to today; from then on there are two, and the
                // second one ends today.
                if (new Date().getTime() < firstSixteenDay.getTime()) {
                    firstHalfDay.add(isoDateFormat.format(new Date()));
                    ranges.add(firstHalfDay);
                } else if (new Date().getTime() >= firstSixteenDay.getTime()) {

                    firstHalfDay.add(firstFifteenDate);
                    ranges.add(firstHalfDay);

                    List<String> secondHalfDay = new ArrayList<>();
                    secondHalfDay.add(firstSixteenDate);
                    secondHalfDay.add(isoDateFormat.format(new Date()));
                    ranges.add(secondHalfDay);

                }

            } else {

                // Any month other than the current one gets both full halves.
                firstHalfDay.add(firstFifteenDate);
                ranges.add(firstHalfDay);

                List<String> secondHalfDay = new ArrayList<>();
                secondHalfDay.add(firstSixteenDate);
                secondHalfDay.add(lastDate);
                ranges.add(secondHalfDay);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return ranges;

    }

    /**
     * Rebuilds the grid from the new ranges and points fromDate and toDate at the last range, the
     * latest half, so the setInitialize call that follows counts that half. When no range comes
     * back, the grid and the bounds keep their old values.
     */
    private void get15days(int selectedYear, int selectedMonth) {

        dateRanges = get15DaysValue(selectedYear, selectedMonth);

        if (dateRanges != null && dateRanges.size() != 0) {

            WeekCustomGridAdapter weekCustomGridAdapter = new WeekCustomGridAdapter(this, dateRanges);
            halfMonthGrid.setAdapter(weekCustomGridAdapter);

            fromDate = dateRanges.get(dateRanges.size() - 1).get(0);
            toDate = dateRanges.get(dateRanges.size() - 1).get(1);

        }

    }

    /**
     * Builds a month picker preset to the current month and year. Its positive callback receives a
     * 1-based month, hence the -1 for the array index and for get15days.
     */
    private CustomMonthPicker monthYearPicker() {

        final Calendar c = Calendar.getInstance();
        int currentYear = c.get(Calendar.YEAR);
        int currentMonth = c.get(Calendar.MONTH);

        return new CustomMonthPicker(this)
                .setLocale(Locale.ENGLISH)
                .setSelectedMonth(currentMonth)
                .setSelectedYear(currentYear)
                .setPositiveButton((month, startDate, endDate, selectedYear, programId) -> {

                    String[] monthList = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};

                    // Example: month 3 with year Y shows "Mar Y".
                    String monthText = monthList[month - 1] + " " + selectedYear;

                    monthSelector.setText(monthText);

                    try {
                        // Picking a month rebuilds the grid, moves fromDate and toDate to its last
                        // range and recomputes the totals and list for that range.
                        get15days(selectedYear, month - 1);
                        setInitialize();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                })
                .setNegativeButton(Dialog::dismiss);

    }


    /**
     * Clears the list and the summary, zeroes every running total and replaces the row list, then
     * reruns the passes for fromDate and toDate. When room bookings are loaded, the room pass runs
     * and chains into the OTA pass; only when there are none does the OTA pass run alone. Every
     * exception from the passes is logged here, and the totals reached before it stay as they are.
     */
    private void setInitialize() {

        // Clearing the views and the adapter empties the list right away, so a range with no rows
        // shows nothing instead of the previous rows.
        reconciliationList.removeAllViews();
        reconciliationList.setAdapter(null);
        reconciliationSummary = null;

        totalRoomNights = 0;
        averageRoomRate = 0;
        totalGrossRevenue = 0;
        totalOtaCommission = 0;
        netRevenue = 0;
        prepaidBookingRevenue = 0;
        payHotelRevenue = 0;
        hotelCollected = 0;
        totalCollectedByHotel = 0;
        extraPaymentByOta = 0;
        otaAdjustment = 0;
        pendingOta = 0;
        prepaidZaltanix = 0;
        zaltanixCommission = 0;
        bookingComCommission = 0;
        payableByZaltanix = 0;
        advancePayment = 0;
        paymentDone = 0;

        bookingTravellerAndOTABookingArrayList = new ArrayList<>();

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {

            // The layout and action bar are set up first because everything below looks up views
            // in that layout. requireNonNull turns a missing action bar into an exception, which
            // the catch at the end of onCreate logs.
            setContentView(R.layout.activity_half_monthly_screen);
            Objects.requireNonNull(getSupportActionBar()).setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setTitle("15 Days  Reconciliation");
            hotelId = PreferenceHandler.getInstance(this).getHotelID();

            // Saved bookings and categories are read once, here. Later range changes recount from
            // these lists and do not reload them.
            bookingAndTravellerArrayList = CommonAppMember.parseCartJSONRoom(CommonAppMember.getSavedRoomBookings(this));
            otaBookingsArrayList = CommonAppMember.parseCartJSONOTA(CommonAppMember.getSavedOTABookings(this));
            roomCategoriesArrayList = CommonAppMember.parseCartCategories(CommonAppMember.getSavedCategories(this));

            monthSelector = findViewById(R.id.month_selector);
            filterIcon = findViewById(R.id.filter_icon);
            filterLayout = findViewById(R.id.filter_layout);
            halfMonthGrid = findViewById(R.id.half_month_grid);

            otaNoRecon = findViewById(R.id.ota_no_recon);
            otaCommissionRecon = findViewById(R.id.ota_commission_recon);

            // The two extra on-screen columns are visible only for one hard-coded user name and
            // hidden in every other case, including a null or empty name.
            String userName = PreferenceHandler.getInstance(this).getUserName();

            if (userName != null && !userName.isEmpty()) {

                if (userName.equals("zaltanixMasterTest")) {
                    otaNoRecon.setVisibility(View.VISIBLE);
                    otaCommissionRecon.setVisibility(View.VISIBLE);
                } else {
                    otaNoRecon.setVisibility(View.GONE);
                    otaCommissionRecon.setVisibility(View.GONE);
                }

            } else {
                otaNoRecon.setVisibility(View.GONE);
                otaCommissionRecon.setVisibility(View.GONE);
            }

            reconciliationList = findViewById(R.id.half_monthly_reconciliation_list);
            generateReportButton = findViewById(R.id.generate_report_recon);

            reconciliationList.setNestedScrollingEnabled(false);

            monthSelector.setOnClickListener(view -> {
                CustomMonthPicker customMonthPicker = monthYearPicker();
                customMonthPicker.show();
            });

            // Toggles the filter panel. A panel in the INVISIBLE state matches neither branch and
            // is left as it is.
            filterIcon.setOnClickListener(v1 -> {

                if (filterLayout.getVisibility() == View.VISIBLE) {
                    filterLayout.setVisibility(View.GONE);
                } else if (filterLayout.getVisibility() == View.GONE) {
                    filterLayout.setVisibility(View.VISIBLE);
                }

            });

            // Shows the month label in MMM yyyy form, the same form as the picker's monthText.
            SimpleDateFormat newDateFormat = new SimpleDateFormat("MMM yyyy", Locale.US);
            monthSelector.setText(newDateFormat.format(new Date()));

            Calendar cal = Calendar.getInstance();
            int selectedYear = cal.get(Calendar.YEAR);
            int selectedMonth = cal.get(Calendar.MONTH);
            // The first range shown is the latest half of the current month, set by get15days
            // before setInitialize counts it.
            get15days(selectedYear, selectedMonth);

            setInitialize();

            // Clicking a range greys its cell, turns the previously clicked cell white and
            // recounts for that range. Picking a new month does not reset selectedPosition, so the
            // next click whitens whatever cell now sits at that position.
            halfMonthGrid.setOnItemClickListener((parent, view, position, id) -> {

                if (selectedPosition != -1) {
                    // the grid may have fewer items after another month was picked
                    View previousView = halfMonthGrid.getChildAt(selectedPosition);
                    if (previousView != null) {
                        previousView.setBackgroundColor(Color.WHITE);
                    }
                }

                view.setBackgroundColor(Color.GRAY);
                selectedPosition = position;
                fromDate = dateRanges.get(position).get(0);
                toDate = dateRanges.get(position).get(1);
                setInitialize();
            });

            generateReportButton.setOnClickListener(v -> {

                // The row list is never null after setInitialize, so a report is attempted even
                // for a range with no rows.
                if (bookingTravellerAndOTABookingArrayList != null) {

                    boolean isReportGenerated = generateReport(bookingTravellerAndOTABookingArrayList);

                    if (isReportGenerated) {

                        Intent intent = new Intent(HalfInMonthBasedReconciliationScreen.this, TotalReconciliationSummary.class);
                        Bundle args = new Bundle();
                        // reconciliationSummary is null when the range has no rows, and that null
                        // is passed on as the Summary extra.
                        args.putSerializable("Summary", reconciliationSummary);
                        args.putString("FileName", reportFilePath);
                        args.putString("FromDate", fromDate);
                        args.putString("ToDate", toDate);
                        intent.putExtras(args);

                        startActivity(intent);

                    }

                }

            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's home arrow closes this activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
