/*
 * Reconciles one day's bookings entirely from data saved on the device, with no network call.
 * onCreate parses the saved room bookings, OTA bookings and room categories once, sets reconDay to
 * yesterday's midnight and runs reconcile. The arrows move reconDay by a day and run it again.
 * reconcile zeroes the running totals and passes every booking through addRoomBooking or
 * addOtaBooking, which filter by check-in day and add to the totals and the row list. It then
 * builds the summary and fills the views. The report button writes the workbook from those same
 * rows and summary and passes on its path.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import app.zaltanix.com.hotelmanagement.ui.accounting.reconciliation.TotalReconciliationSummary;
import app.zaltanix.com.hotelmanagement.ui.mainscreens.DashBoardForHotelScreen;

import java.io.File;
import java.text.DecimalFormat;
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

/**
 * Last-day reconciliation (the "Recon Firebase" push, extra "Firebase"): the saved room and OTA
 * bookings that checked in on one day, yesterday unless the user steps back, reconciled with the
 * same rules as the week, month and custom reconciliation screens. It lists them with their
 * totals and writes the .xls report that TotalReconciliationSummary shows and mails.
 */
public class LastDayReconciliationScreen extends AppCompatActivity {

    ImageView previousView, nextView;
    TextView dateView, bookingsView, roomNightsView, grossView, otaCommissionView, netView,
            collectedView, payableView, emptyView;
    RecyclerView reconciliationList;
    Button generateReportButton;

    /**
     * Parsed once in onCreate; stepping through days filters these lists again without rereading
     * the saved data.
     */
    ArrayList<BookingAndTraveller> bookingAndTravellerArrayList;
    ArrayList<OTABookings> otaBookingsArrayList;
    ArrayList<RoomCategories> roomCategoriesArrayList;
    /**
     * Rows for the list and the report, rebuilt by reconcile for each day.
     */
    ArrayList<BookingTravellerAndOTABooking> bookingTravellerAndOTABookingArrayList = new ArrayList<>();
    /**
     * Null when the day has no bookings; the report button checks this before writing.
     */
    ReconciliationTotalSummary summary;
    /**
     * True when opened with the "Firebase" extra; it decides whether leaving opens the dashboard.
     */
    boolean fromFirebase;
    /**
     * Set by generateReport and passed on as "FileName".
     */
    String reportFilePath;

    /** The reconciled day, at local midnight. */
    Calendar reconDay;

    /**
     * Fixed to Locale.US so that parsing and the day and month names in displayFormat do not
     * change with the device language.
     */
    SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    SimpleDateFormat usDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    SimpleDateFormat displayFormat = new SimpleDateFormat("EEE, dd MMM yyyy", Locale.US);
    SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
    /**
     * Up to two decimals with grouping: 12345.678 shows as 12,345.68 and 500.0 as 500.
     */
    DecimalFormat amountFormat = new DecimalFormat("#,##0.##");

    /**
     * Running totals for reconDay, zeroed at the start of every reconcile and added to by the two
     * add methods.
     */
    int totalRoomNights;
    double grossRevenue, otaCommission, netRevenue, prepaidBookingRevenue, payHotelRevenue,
            hotelCollected, hotelPay, otaAdjust, pendingOta, prepaidZaltanix, zaltanixCommission,
            bookingComCommission, advancePayment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_last_day_reconciliation);
            Objects.requireNonNull(getSupportActionBar()).setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setTitle("Last Day Reconciliation");

            fromFirebase = getIntent().getBooleanExtra("Firebase", false);

            previousView = findViewById(R.id.last_recon_previous);
            nextView = findViewById(R.id.last_recon_next);
            dateView = findViewById(R.id.last_recon_date);
            bookingsView = findViewById(R.id.last_recon_bookings);
            roomNightsView = findViewById(R.id.last_recon_room_nights);
            grossView = findViewById(R.id.last_recon_gross);
            otaCommissionView = findViewById(R.id.last_recon_ota_commission);
            netView = findViewById(R.id.last_recon_net);
            collectedView = findViewById(R.id.last_recon_collected);
            payableView = findViewById(R.id.last_recon_payable);
            emptyView = findViewById(R.id.last_recon_empty);
            reconciliationList = findViewById(R.id.last_recon_list);
            generateReportButton = findViewById(R.id.last_recon_generate);
            reconciliationList.setLayoutManager(new LinearLayoutManager(this));

            bookingAndTravellerArrayList = CommonAppMember.parseCartJSONRoom(CommonAppMember.getSavedRoomBookings(this));
            otaBookingsArrayList = CommonAppMember.parseCartJSONOTA(CommonAppMember.getSavedOTABookings(this));
            roomCategoriesArrayList = CommonAppMember.parseCartCategories(CommonAppMember.getSavedCategories(this));

            // Today's local midnight minus one day, so the first day shown is yesterday at 00:00,
            // which checkedInOnReconDay compares against exactly.
            reconDay = Calendar.getInstance();
            reconDay.set(Calendar.HOUR_OF_DAY, 0);
            reconDay.set(Calendar.MINUTE, 0);
            reconDay.set(Calendar.SECOND, 0);
            reconDay.set(Calendar.MILLISECOND, 0);
            reconDay.add(Calendar.DAY_OF_MONTH, -1);

            previousView.setOnClickListener(view -> {
                // There is no lower bound; each tap moves one more day back.
                reconDay.add(Calendar.DAY_OF_MONTH, -1);
                reconcile();
            });
            // The day in progress is not reconciled, so yesterday is the latest day.
            nextView.setOnClickListener(view -> {
                Calendar yesterday = Calendar.getInstance();
                yesterday.add(Calendar.DAY_OF_MONTH, -1);
                // A copy, so a refused step leaves reconDay unchanged.
                Calendar next = (Calendar) reconDay.clone();
                next.add(Calendar.DAY_OF_MONTH, 1);
                // Here yesterday is the current time minus one day, not midnight. Stepping from
                // yesterday gives today's midnight, which is after it and is refused. Stepping
                // from two days ago gives yesterday's midnight, which is before it and is allowed.
                if (next.after(yesterday)) {
                    Toast.makeText(this, "Reconciliation is available up to yesterday", Toast.LENGTH_SHORT).show();
                } else {
                    reconDay = next;
                    reconcile();
                }
            });
            generateReportButton.setOnClickListener(view -> {
                // A null summary means reconcile found no bookings for the day, so nothing is
                // written.
                if (summary == null) {
                    Toast.makeText(this, "There are no bookings to report for this day", Toast.LENGTH_SHORT).show();
                } else if (generateReport()) {
                    String day = isoDateFormat.format(reconDay.getTime());
                    Intent intent = new Intent(this, TotalReconciliationSummary.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("Summary", summary);
                    bundle.putString("FileName", reportFilePath);
                    // Only one day is reported, so the same date goes as both ends of the range.
                    bundle.putString("FromDate", day);
                    bundle.putString("ToDate", day);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Toast.makeText(this, "The report could not be written", Toast.LENGTH_SHORT).show();
                }
            });

            // First pass, for yesterday.
            reconcile();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Recomputes every total, the list and the summary for reconDay. */
    private void reconcile() {
        dateView.setText(displayFormat.format(reconDay.getTime()));
        totalRoomNights = 0;
        grossRevenue = otaCommission = netRevenue = prepaidBookingRevenue = payHotelRevenue = 0;
        hotelCollected = hotelPay = otaAdjust = pendingOta = prepaidZaltanix = zaltanixCommission = 0;
        bookingComCommission = advancePayment = 0;
        bookingTravellerAndOTABookingArrayList = new ArrayList<>();
        // Cleared so that a day without bookings never keeps the previous day's summary for the
        // report button.
        summary = null;

        // Each booking is added inside its own try. An exception from one, such as an unparsable
        // date or number, is printed and the loop goes on with the next.
        if (bookingAndTravellerArrayList != null) {
            for (BookingAndTraveller bookingAndTraveller : bookingAndTravellerArrayList) {
                try {
                    addRoomBooking(bookingAndTraveller);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (otaBookingsArrayList != null) {
            for (OTABookings otaBooking : otaBookingsArrayList) {
                try {
                    addOtaBooking(otaBooking);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        int count = bookingTravellerAndOTABookingArrayList.size();
        // Amounts collected by the hotel: pay-at-hotel revenue plus the prepaid part the hotel
        // collected (A+B in the report).
        double totalCollectedByHotel = payHotelRevenue + hotelCollected;
        // Prepaid 10000 minus commission 1000, pending OTA 500, adjustments 200 and hotel-to-pay
        // 300 gives 8000. With 3000 already paid in advance, paymentDone is 5000.
        double payableByZaltanix = prepaidBookingRevenue - zaltanixCommission - pendingOta - otaAdjust - hotelPay;
        double paymentDone = payableByZaltanix - advancePayment;
        // The summary exists whenever at least one booking matched, even if all its amounts are
        // zero.
        if (count != 0) {
            summary = new ReconciliationTotalSummary();
            summary.setTotalRoomNights(totalRoomNights);
            // Average rate per room night, guarded against division by zero: 9000 gross over 3
            // room nights gives 3000.
            summary.setArr(totalRoomNights == 0 ? 0 : grossRevenue / totalRoomNights);
            summary.setTotalGrossRevenue(grossRevenue);
            summary.setTotalOtaCommission(otaCommission);
            summary.setNetRevenue(netRevenue);
            summary.setPrepaidBookingRevenue(prepaidBookingRevenue);
            summary.setPayHotelRevenue(payHotelRevenue);
            summary.setHotelCollected(hotelCollected);
            summary.setTotalCollectedbyhotel(totalCollectedByHotel);
            summary.setHotelPay(hotelPay);
            summary.setOtaAdjust(otaAdjust);
            summary.setPendingOta(pendingOta);
            summary.setPrepaidZaltanix(prepaidZaltanix);
            summary.setZaltanixCommission(zaltanixCommission);
            summary.setBookingComCommission(bookingComCommission);
            summary.setPayableByZaltanix(payableByZaltanix);
            summary.setAdvancePayment(advancePayment);
            summary.setPaymentDone(paymentDone);
        }

        bookingsView.setText("" + count);
        roomNightsView.setText("" + totalRoomNights);
        grossView.setText("\u20B9 " + amountFormat.format(grossRevenue));
        otaCommissionView.setText("\u20B9 " + amountFormat.format(otaCommission));
        netView.setText("\u20B9 " + amountFormat.format(netRevenue));
        collectedView.setText("\u20B9 " + amountFormat.format(totalCollectedByHotel));
        // The payable view shows the amount still due after advances, not the payable total before
        // them.
        payableView.setText("\u20B9 " + amountFormat.format(paymentDone));
        emptyView.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
        reconciliationList.setAdapter(new BookingTravellerAndOTAReconciliationAdapter(this,
                bookingTravellerAndOTABookingArrayList, roomCategoriesArrayList));
    }

    /**
     * Parsing reads from the start of the text, so a time after the date is ignored and the result
     * is midnight in the device's time zone. Only an exact match with reconDay counts, and null or
     * empty text never matches.
     */
    private boolean checkedInOnReconDay(String checkInDate, SimpleDateFormat format) throws Exception {
        if (checkInDate == null || checkInDate.isEmpty()) {
            return false;
        }
        Date checkIn = format.parse(checkInDate);
        return checkIn != null && checkIn.getTime() == reconDay.getTimeInMillis();
    }

    /** Room-booking rules of the period reconciliation screens, for one day's check-ins. */
    private void addRoomBooking(BookingAndTraveller bookingAndTraveller) throws Exception {
        Bookings1 booking = bookingAndTraveller.getRoomBooking();
        // Statuses are compared case-insensitively. Bookings with a null status, cancelled or
        // abandoned bookings and other days' check-ins are left out. A check-in containing "-" is
        // read as yyyy-MM-dd, any other as MM/dd/yyyy.
        if (booking == null || booking.getBookingStatus() == null
                || booking.getBookingStatus().equalsIgnoreCase("cancelled")
                || booking.getBookingStatus().equalsIgnoreCase("abandoned")
                || booking.getCheckInDate() == null
                || !checkedInOnReconDay(booking.getCheckInDate(), booking.getCheckInDate().contains("-") ? isoDateFormat : usDateFormat)) {
            return;
        }
        if (booking.getPaymentList() != null) {
            for (Payment payment : booking.getPaymentList()) {
                // The fixed text is on the left, so a null payment status matches nothing instead
                // of throwing.
                if ("Payment Done By Zaltanix".equalsIgnoreCase(payment.getPaymentStatus()))
                    advancePayment = advancePayment + payment.getAmount();
                if ("Zaltanix to pay Hotel".equalsIgnoreCase(payment.getPaymentStatus()))
                    prepaidZaltanix = prepaidZaltanix + payment.getAmount();
                if ("Adjustment".equalsIgnoreCase(payment.getPaymentStatus()))
                    otaAdjust = otaAdjust + payment.getAmount();
            }
        }
        // A room booking adds its OTA-to-pay-hotel amount to pending only when its OTA status is
        // "Pending".
        if (booking.getOTAStatus() != null && booking.getOTAStatus().equalsIgnoreCase("Pending"))
            pendingOta = pendingOta + booking.getOTAToPayHotel();

        if (booking.getCheckOutDate() != null && !booking.getCheckOutDate().isEmpty()) {
            // Rooms times the days from CommonAppMember.getDays, cut to int: 2 rooms over 3 days
            // add 6. Without a check-out date the booking counts as 1 room night.
            totalRoomNights = totalRoomNights + booking.getNoOfRooms() * (int) CommonAppMember.getDays(booking.getCheckInDate(), booking.getCheckOutDate());
        } else {
            totalRoomNights = totalRoomNights + 1;
        }

        grossRevenue = grossRevenue + booking.getTotalAmount();
        // Only bookings with source type OTA add commission. Of those, the ones whose source
        // matches the string checked next also add to bookingComCommission.
        if (booking.getBookingSourceType() != null && booking.getBookingSourceType().equalsIgnoreCase("OTA")) {
            otaCommission = otaCommission + booking.getOTATotalCommissionAmount();
            if (booking.getBookingSource() != null && booking.getBookingSource().equalsIgnoreCase("Booking.com"))
                bookingComCommission = bookingComCommission + booking.getOTATotalCommissionAmount();
        }
        // Net is computed for every booking, whatever its source, as the total minus both
        // commissions.
        netRevenue = netRevenue + (booking.getTotalAmount() - booking.getZaltanixCommision() - booking.getOTATotalCommissionAmount());

        // A zero balance makes the booking prepaid. Otherwise hotel-to-pay-OTA is added, and the
        // total goes to pay-at-hotel when nothing was paid at the OTA. For example, a total of
        // 5000 with 2000 paid at the OTA and 100 in service fees adds 3100 to the hotel-collected
        // total.
        if (booking.getBalanceAmount() == 0) {
            prepaidBookingRevenue = prepaidBookingRevenue + booking.getTotalAmount();
        } else {
            hotelPay = hotelPay + booking.getHotelToPayOTA();
            if (booking.getCustomerPaymentAtOTA() == 0.0)
                payHotelRevenue = payHotelRevenue + booking.getTotalAmount();
            else
                hotelCollected = hotelCollected + (booking.getTotalAmount() - booking.getCustomerPaymentAtOTA() + booking.getOTAServiceFees());
        }
        zaltanixCommission = zaltanixCommission + booking.getZaltanixCommision();

        BookingTravellerAndOTABooking row = new BookingTravellerAndOTABooking();
        row.setBookingAndTraveller(bookingAndTraveller);
        // Marks the row as a room booking; only setBookingAndTraveller is filled.
        row.setType("RoomBookings");
        bookingTravellerAndOTABookingArrayList.add(row);
    }

    /** OTA-booking rules of the period reconciliation screens, for one day's check-ins. */
    private void addOtaBooking(OTABookings booking) throws Exception {
        // OTA bookings are also dropped when their OTA status is cancelled or abandoned, and their
        // check-in is always read as yyyy-MM-dd.
        if (booking == null || booking.getBookingStatus() == null
                || booking.getBookingStatus().equalsIgnoreCase("cancelled")
                || booking.getBookingStatus().equalsIgnoreCase("abandoned")
                || (booking.getOTAStatus() != null && (booking.getOTAStatus().equalsIgnoreCase("cancelled")
                || booking.getOTAStatus().equalsIgnoreCase("abandoned")))
                || !checkedInOnReconDay(booking.getCheckInDate(), isoDateFormat)) {
            return;
        }
        // Payments are added as for room bookings. Only a booking with no payments at all adds its
        // OTA-to-pay-hotel amount to pending.
        if (booking.getPaymentForOTABooking() != null && booking.getPaymentForOTABooking().size() != 0) {
            for (PaymentsForOTA payment : booking.getPaymentForOTABooking()) {
                if ("Payment Done By Zaltanix".equalsIgnoreCase(payment.getPaymentStatus()))
                    advancePayment = advancePayment + payment.getAmount();
                if ("Zaltanix to pay Hotel".equalsIgnoreCase(payment.getPaymentStatus()))
                    prepaidZaltanix = prepaidZaltanix + payment.getAmount();
                if ("Adjustment".equalsIgnoreCase(payment.getPaymentStatus()))
                    otaAdjust = otaAdjust + payment.getAmount();
            }
        } else {
            pendingOta = pendingOta + booking.getOTAToPayHotel();
        }

        if (booking.getCheckOutDate() != null && !booking.getCheckOutDate().isEmpty()
                && booking.getOtaRoomType() != null && booking.getOtaRoomType().size() != 0) {
            int rooms = 0;
            for (OTARoomType roomType : booking.getOtaRoomType()) {
                // Room counts are text and are summed over the room types: 1 and 2 rooms over 2
                // days add 6 room nights. A non-numeric count throws, and reconcile moves on to
                // the next booking.
                rooms = rooms + Integer.parseInt(roomType.getNoOfRooms());
            }
            totalRoomNights = totalRoomNights + rooms * (int) CommonAppMember.getDays(booking.getCheckInDate(), booking.getCheckOutDate());
        } else {
            totalRoomNights = totalRoomNights + 1;
        }

        // The total is also text; a value that does not parse throws before any revenue is added.
        double total = Double.parseDouble(booking.getTotalAmount());
        grossRevenue = grossRevenue + total;
        otaCommission = otaCommission + booking.getOTACommissionAmount();
        if (booking.getBookingSource() != null && booking.getBookingSource().equalsIgnoreCase("Booking.com"))
            bookingComCommission = bookingComCommission + booking.getOTACommissionAmount();
        // Net comes from the booking's own net amount, not from a subtraction as for room
        // bookings.
        netRevenue = netRevenue + booking.getNetAmount();

        boolean hasAmountToCollect = booking.getAmountToBeCollected() != null && !booking.getAmountToBeCollected().isEmpty();
        // Paid "true" counts as prepaid, and "false" as pay-at-hotel plus hotel-to-pay. Any other
        // value falls through to the amount-to-collect test.
        if (booking.getPaid() != null && booking.getPaid().equalsIgnoreCase("true")) {
            prepaidBookingRevenue = prepaidBookingRevenue + total;
        } else if (booking.getPaid() != null && booking.getPaid().equalsIgnoreCase("false")) {
            payHotelRevenue = payHotelRevenue + total;
            hotelPay = hotelPay + booking.getHotelToPayOTA();
        } else if (hasAmountToCollect) {
            double amountToBeCollected = Double.parseDouble(booking.getAmountToBeCollected());
            // Commission 800 with 500 to collect adds 300 to hotel-to-pay; an amount of zero, or
            // one at or above the commission, adds nothing.
            if (amountToBeCollected != 0.0 && amountToBeCollected < booking.getOTACommissionAmount())
                hotelPay = hotelPay + (booking.getOTACommissionAmount() - amountToBeCollected);
        } else {
            hotelPay = hotelPay + booking.getHotelToPayOTA();
        }
        // Runs whatever the paid value was: a total of 4000 with 1500 to collect adds 2500 to
        // hotel-collected.
        if (hasAmountToCollect) {
            double amountToBeCollected = Double.parseDouble(booking.getAmountToBeCollected());
            if (amountToBeCollected != 0.0)
                hotelCollected = hotelCollected + (total - amountToBeCollected);
        }
        zaltanixCommission = zaltanixCommission + booking.getZaltanixCommissionAmount();

        BookingTravellerAndOTABooking row = new BookingTravellerAndOTABooking();
        row.setOtaBookings(booking);
        // Marks the row as an OTA booking; only setOtaBookings is filled.
        row.setType("OTA");
        bookingTravellerAndOTABookingArrayList.add(row);
    }

    /**
     * Writes the booking list and the summary to "Recon Report/Last Day" in the same two-sheet
     * layout as the other reconciliation reports. Returns true once the workbook is written.
     */
    private boolean generateReport() {
        WritableWorkbook workbook = null;
        boolean written = false;
        try {
            String day = isoDateFormat.format(reconDay.getTime());
            String hotelName = PreferenceHandler.getInstance(this).getHotelName();
            // A folder that cannot be created is only printed; the attempt to write the workbook
            // still goes ahead.
            File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Guesto App/Recon Report/Last Day/");
            if (!folder.exists() && !folder.mkdirs()) {
                System.out.println("Report folder not created " + folder);
            }
            // The same day and hotel name always give the same path.
            File file = new File(folder, day + "_" + hotelName + ".xls");
            // Stored before writing; the caller passes it on only when this method returns true.
            reportFilePath = file.getAbsolutePath();

            WorkbookSettings settings = new WorkbookSettings();
            settings.setLocale(new Locale("en", "EN"));
            workbook = Workbook.createWorkbook(file, settings);
            WritableSheet bookingSheet = workbook.createSheet("Booking_List", 0);
            WritableSheet reconSheet = workbook.createSheet("Reconcilliation Summary", 1);
            WritableCellFormat center = new WritableCellFormat();
            center.setAlignment(Alignment.CENTRE);
            WritableCellFormat right = new WritableCellFormat();
            right.setAlignment(Alignment.RIGHT);

            // jxl cells are addressed column first, then row: the hotel name starts at column 5 of
            // row 0 and is merged across columns 5 to 10.
            bookingSheet.addCell(new Label(5, 0, hotelName));
            bookingSheet.mergeCells(5, 0, 10, 0);
            bookingSheet.addCell(new Label(3, 3, "Generated On " + dateTimeFormat.format(new Date())));
            bookingSheet.mergeCells(3, 3, 6, 3);
            bookingSheet.addCell(new Label(7, 3, "User : " + PreferenceHandler.getInstance(this).getUserFullName()));
            bookingSheet.mergeCells(7, 3, 10, 3);
            String[] headers = {"S.No", "Booking Id", "Guest Name", "Check-In", "CheckOut", "Booked On",
                    "Total PAX", "Booking Source", "Room Category", "No Of Rooms", "Total Room Nights",
                    "Room Charge", "Hotel Taxes", "Gross Charges", "Net Amount", "Payment Mode", "Customer PAH"};
            for (int column = 0; column < headers.length; column++) {
                // Column 8, the room category, is twice as wide as the others; the headers sit on
                // row 6.
                bookingSheet.setColumnView(column, column == 8 ? 30 : 15);
                bookingSheet.addCell(new Label(column, 6, headers[column], center));
            }
            // The same user-name test as the other reconciliation reports adds the OTA columns.
            if ("zaltanixMasterTest".equals(PreferenceHandler.getInstance(this).getUserName())) {
                bookingSheet.addCell(new Label(17, 6, "OTA Booking No", center));
                bookingSheet.addCell(new Label(18, 6, "OTA Commission", center));
            }
            // The booking rows themselves are written by CommonAppMember.setExcelSheet from the
            // same list the screen shows.
            CommonAppMember.setExcelSheet(this, bookingTravellerAndOTABookingArrayList, bookingSheet);

            reconSheet.setColumnView(0, 8);
            reconSheet.setColumnView(1, 50);
            reconSheet.setColumnView(2, 15);
            reconSheet.addCell(new Label(0, 0, "S.No", center));
            reconSheet.addCell(new Label(1, 0, "Total Summary " + day, center));
            reconSheet.mergeCells(1, 0, 2, 0);
            // Each entry holds the report code, the caption and the value. The room-night count is
            // cast to double so that every value boxes to Double for the cast in the loop below.
            Object[][] rows = {
                    {"1", "Total Room Nights", (double) summary.getTotalRoomNights()},
                    {"2", "ARR", summary.getArr()},
                    {"3", "Total Gross Revenue", summary.getTotalGrossRevenue()},
                    {"4", "Total OTA Commission(Incl OTA Gst)", summary.getTotalOtaCommission()},
                    {"5", "Total Net Revenue(3-4)", summary.getNetRevenue()},
                    {"6", "Prepaid Booking", summary.getPrepaidBookingRevenue()},
                    {"A", "Pay@Hotel Booking", summary.getPayHotelRevenue()},
                    {"B", "Prepaid Amount Collected by " + hotelName, summary.getHotelCollected()},
                    {"(A+B)", "Total Amount Collected By Hotel", summary.getTotalCollectedbyhotel()},
                    {"C", "Extra Payment By OTA(Hotel to Pay)", summary.getHotelPay()},
                    {"D", "OTA Adjusted Amount", summary.getOtaAdjust()},
                    {"E", "Pending Payment By OTA", summary.getPendingOta()},
                    {"F", "Prepaid Amount Collected by Zaltanix", summary.getPrepaidZaltanix()},
                    {"G", "Zaltanix Commmission", summary.getZaltanixCommission()},
                    {"H", "Booking.com Commission", summary.getBookingComCommission()},
                    {"", "Payable Amount by Zaltanix", summary.getPayableByZaltanix()},
                    {"I", "Advance Payment Done by Zaltanix", summary.getAdvancePayment()},
                    {"J", "Payment to be Done", summary.getPaymentDone()}};
            // Rows start at sheet row 2, leaving row 1 blank under the title.
            for (int i = 0; i < rows.length; i++) {
                reconSheet.addCell(new Label(0, i + 2, (String) rows[i][0], center));
                reconSheet.addCell(new Label(1, i + 2, (String) rows[i][1], center));
                reconSheet.addCell(new jxl.write.Number(2, i + 2, (Double) rows[i][2], right));
            }
            workbook.write();
            // Set only after write returns; any exception before it leaves the result false.
            written = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closed in every case; a failure on close is printed and does not change the result.
            if (workbook != null) {
                try {
                    workbook.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return written;
    }

    private void goBack() {
        // Opened from the push with a cleared task, nothing is underneath.
        if (fromFirebase) {
            startActivity(new Intent(this, DashBoardForHotelScreen.class));
        }
        // In both cases this screen finishes; without the flag, the user returns to the screen
        // that opened it.
        finish();
    }

    @Override
    public void onBackPressed() {
        // The default Back handling finishes this activity; goBack still opens the dashboard when
        // the push started it.
        super.onBackPressed();
        goBack();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up leaves the same way as Back.
            goBack();
        }
        return super.onOptionsItemSelected(item);
    }
}
