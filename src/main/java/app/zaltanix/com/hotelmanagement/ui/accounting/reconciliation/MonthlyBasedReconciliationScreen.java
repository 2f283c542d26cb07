/*
 * Builds a monthly reconciliation for the hotel. It filters saved room bookings and OTA bookings
 * by check-in date into the chosen month, sums money totals over them, lists the matches in a
 * RecyclerView, and can write them to an .xls workbook through the jxl library. The chosen range
 * is held in fromDate and toDate; the arrows, the month label and the picker each rewrite these
 * and then call setInitialize. setInitialize zeroes every total and the row list, then runs the
 * room-booking pass, which chains into the OTA pass; only the OTA pass binds the adapter and
 * builds the summary object. The report button writes the workbook from the current rows and
 * totals, then opens TotalReconciliationSummary with that summary, the file path and the range.
 */
package app.zaltanix.com.hotelmanagement.ui.accounting.reconciliation;

import android.app.Dialog;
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
import androidx.recyclerview.widget.RecyclerView;

import app.zaltanix.com.hotelmanagement.CustomInterfaces.CustomCalendar.CustomMonthPicker;
import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.CommonAppMember;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.adapter.BookingTravellerAndOTAReconciliationAdapter;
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
 * The fields below are per-screen state reused across month changes. The totals and the row list
 * are only valid between one setInitialize call and the next, because each pass adds to them
 * rather than assigning them.
 */
public class MonthlyBasedReconciliationScreen extends AppCompatActivity {
    /**
     * Rows for the range being shown, each tagged "RoomBookings" or "OTA". setInitialize replaces
     * this with a new list rather than clearing it, so the adapter built at the end of the OTA
     * pass keeps the list that was current when it was built.
     */
    public ArrayList<BookingTravellerAndOTABooking> bookingTravellerAndOTABookingArrayList = new ArrayList<>();
    /**
     * The three source lists are loaded once in onCreate from saved JSON. Month changes only
     * filter them again and never reload them here.
     */
    public ArrayList<OTABookings> otaBookingsArrayList;
    public ArrayList<RoomCategories> roomCategoriesArrayList;
    public ArrayList<BookingAndTraveller> bookingAndTravellerArrayList;
    /**
     * Built again at the end of each OTA pass from the totals and handed to the summary screen. It
     * stays null until a pass first reaches that point.
     */
    ReconciliationTotalSummary summary;
    ImageView previousMonthView;
    ImageView nextMonthView;
    TextView presentMonthView;

    /**
     * These two views appear only for one fixed user name, and the same check adds two matching
     * columns to the report.
     */
    TextView otaNoView,otaCommissionView;
    RecyclerView reconciliationList;
    Button generateReportButton;

    /**
     * The month is 1-based (January is 1), unlike Calendar.MONTH, which is why every place that
     * sets it adds 1.
     */
    int selectedMonth = 0;
    int selectedYear = 0;
    /**
     * The last day counted in the range: today's day of month for the current month, otherwise the
     * month's final day.
     */
    int lastDayOfMonth = 0;

    /**
     * Parses fromDate, toDate and dash-form check-in dates. When parsing numbers, SimpleDateFormat
     * ignores the pattern's letter count, so toDate's unpadded month such as "-3-" still reads
     * correctly.
     */
    SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    /**
     * Used only for the "Generated On" timestamp in the report header.
     */
    SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
    /**
     * Reads slash-form check-in dates, and only in the room-booking pass.
     */
    SimpleDateFormat usDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    /**
     * Formats and parses the visible month label. The arrows read the month back from that label,
     * so the label drives navigation, and parsing it yields the first day of that month at
     * midnight.
     */
    SimpleDateFormat monthYearFormat = new SimpleDateFormat("MMM yyyy", Locale.US);

    /**
     * These hold the range bounds as text. For month 3 with 31 days, fromDate ends "-03-01" and
     * toDate ends "-3-31". They also name the report file and are passed on to the summary screen.
     */
    String fromDate = "";
    String toDate = "";

    int hotelId = 0;
    BookingTravellerAndOTAReconciliationAdapter adapter;

    /**
     * Both passes add to these sums, and setInitialize zeroes all of them before each run. arr,
     * totalCollectedByHotel, payableByZaltanix and paymentDone are not summed but derived from the
     * others at the end of the OTA pass.
     */
    int totalRoomNights = 0;
    double arr = 0;
    double grossRevenue = 0;
    double otaCommission = 0;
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
     * Set by generateReport before the file is created, so it holds a path even when writing
     * fails. It is only passed on after a successful write.
     */
    String reportFilePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A single try covers all setup, so an exception anywhere is printed and every later step
        // is skipped, including the click listeners. An example is requireNonNull on a missing
        // action bar in the next lines.
        try {
            setContentView(R.layout.activity_monthly_reconciliation_screen);

            Objects.requireNonNull(getSupportActionBar()).setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setTitle("Monthly  Reconciliation");

            hotelId = PreferenceHandler.getInstance(MonthlyBasedReconciliationScreen.this).getHotelID();

            previousMonthView = findViewById(R.id.previousMonth);
            nextMonthView = findViewById(R.id.nextMonth);
            presentMonthView = findViewById(R.id.presentMonth);
            reconciliationList = findViewById(R.id.monthly_reconciliation_list);
            generateReportButton = findViewById(R.id.generate_report_recon);
            otaNoView = findViewById(R.id.ota_no_recon);
            otaCommissionView = findViewById(R.id.ota_commission_recon);

            String userName = PreferenceHandler.getInstance(MonthlyBasedReconciliationScreen.this).getUserName();
            // A null or empty user name hides the two OTA views just as any other name does; only
            // the one fixed name shows them.
            if (userName != null && !userName.isEmpty()) {
                if (userName.equals("zaltanixMasterTest")) {
                    otaNoView.setVisibility(View.VISIBLE);
                    otaCommissionView.setVisibility(View.VISIBLE);
                } else {
                    otaNoView.setVisibility(View.GONE);
                    otaCommissionView.setVisibility(View.GONE);
                }
            } else {
                otaNoView.setVisibility(View.GONE);
                otaCommissionView.setVisibility(View.GONE);
            }


            // Saved JSON is parsed into the three source lists. The passes iterate the booking
            // lists, and only the adapter reads the categories.
            bookingAndTravellerArrayList = CommonAppMember.parseCartJSONRoom(CommonAppMember.getSavedRoomBookings(MonthlyBasedReconciliationScreen.this));
            otaBookingsArrayList = CommonAppMember.parseCartJSONOTA(CommonAppMember.getSavedOTABookings(MonthlyBasedReconciliationScreen.this));
            roomCategoriesArrayList = CommonAppMember.parseCartCategories(CommonAppMember.getSavedCategories(MonthlyBasedReconciliationScreen.this));

            presentMonthView.setText(monthYearFormat.format(new Date()));

            // The default range runs from the first of the current month to today. Opened on the
            // 15th, it covers days 01 to 15.
            Calendar calendar = Calendar.getInstance();
            selectedMonth = calendar.get(Calendar.MONTH) + 1;
            selectedYear = calendar.get(Calendar.YEAR);
            lastDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

            // Only fromDate zero-pads the month, because toDate appends selectedMonth as a plain
            // int.
            fromDate = selectedYear + "-" + String.format(Locale.US, "%02d", selectedMonth) + "-01";
            toDate = selectedYear + "-" + selectedMonth + "-" + String.format(Locale.US, "%02d", lastDayOfMonth);

            // Runs the first filter for the default range.
            setInitialize();

            // Reads the shown month from the label, steps back one month and takes that month's
            // full length, because a past month is complete. From a March label in a leap year,
            // the range becomes "-02-01" to "-2-29".
            previousMonthView.setOnClickListener(view -> {
                try {
                    Date prv = monthYearFormat.parse(presentMonthView.getText().toString());
                    Calendar calendar1 = Calendar.getInstance();
                    calendar1.setTime(Objects.requireNonNull(prv));
                    calendar1.add(Calendar.MONTH, -1);
                    presentMonthView.setText(monthYearFormat.format(calendar1.getTime()));
                    selectedMonth = calendar1.get(Calendar.MONTH) + 1;
                    selectedYear = calendar1.get(Calendar.YEAR);
                    lastDayOfMonth = calendar1.getActualMaximum(Calendar.DAY_OF_MONTH);

                    fromDate = selectedYear + "-" + String.format(Locale.US, "%02d", selectedMonth) + "-01";
                    toDate = selectedYear + "-" + selectedMonth + "-" + String.format(Locale.US, "%02d", lastDayOfMonth);

                    setInitialize();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            // The shown month and the current month are both parsed from the label format, so each
            // becomes the first day at midnight and they compare as whole months. If the shown
            // month is already the current month or later, only a toast appears.
            nextMonthView.setOnClickListener(view -> {
                try {
                    Date nxt = monthYearFormat.parse(presentMonthView.getText().toString());
                    String currMonth = monthYearFormat.format(new Date());
                    Date current = monthYearFormat.parse(currMonth);
                    if (Objects.requireNonNull(current).getTime() <= Objects.requireNonNull(nxt).getTime()) {
                        Toast.makeText(MonthlyBasedReconciliationScreen.this, "Data will not available for future date", Toast.LENGTH_SHORT).show();
                    } else {
                        Calendar calendar1 = Calendar.getInstance();
                        calendar1.setTime(nxt);
                        calendar1.add(Calendar.MONTH, 1);
                        presentMonthView.setText(monthYearFormat.format(calendar1.getTime()));
                        selectedMonth = calendar1.get(Calendar.MONTH) + 1;
                        selectedYear = calendar1.get(Calendar.YEAR);
                        // When the step forward lands on the current month, the range ends today;
                        // otherwise it ends on the month's last day. If today is the 15th and the
                        // label showed last month, lastDayOfMonth becomes 15.
                        lastDayOfMonth = current.getTime() == calendar1.getTimeInMillis() ? Calendar.getInstance().get(Calendar.DAY_OF_MONTH) : calendar1.getActualMaximum(Calendar.DAY_OF_MONTH);

                        fromDate = selectedYear + "-" + String.format(Locale.US, "%02d", selectedMonth) + "-01";
                        toDate = selectedYear + "-" + selectedMonth + "-" + String.format(Locale.US, "%02d", lastDayOfMonth);

                        setInitialize();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            // Tapping the label opens the picker, which sets the range the same way the arrows do.
            presentMonthView.setOnClickListener(view -> monthYearPicker().show());

            // When generateReport returns false nothing happens. The summary screen opens only
            // after the file was written, and it receives the summary from the latest OTA pass.
            generateReportButton.setOnClickListener(view -> {
                if (bookingTravellerAndOTABookingArrayList != null) {
                    boolean isSuccess = generateReport(bookingTravellerAndOTABookingArrayList);
                    if (isSuccess) {
                        Intent intent = new Intent(MonthlyBasedReconciliationScreen.this, TotalReconciliationSummary.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("Summary", summary);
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

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The up arrow closes this screen, and every item is still passed to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return super.onOptionsItemSelected(item);
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Writes an .xls with two sheets. Booking_List gets its header rows and column titles here,
     * while CommonAppMember.setExcelSheet fills its booking rows; the summary sheet holds labels
     * next to the current totals. Returns true only when wwb.write() completes; any exception is
     * printed and yields false. It reads the fields as they stand, so a filter pass must have run
     * first.
     */
    private boolean generateReport(ArrayList<BookingTravellerAndOTABooking> bookingsArray) {
        WorkbookSettings ws;
        WritableWorkbook wwb = null;
        try {
            File storageDir = Environment.getExternalStorageDirectory();
            // For month 3 with 31 days, the name is the year plus "-03-01_to_", the year plus
            // "-3-31_", then the hotel name and ".xls". Two reports for the same range and hotel
            // therefore get the same name.
            String fileName = fromDate + "_to_" + toDate + "_" + PreferenceHandler.getInstance(this).getHotelName() + ".xls";
            reportFilePath = storageDir.getAbsolutePath() + "/Guesto App/Recon Report/Month/" + fileName;
            File file = new File(storageDir.getAbsolutePath() + "/Guesto App/Recon Report/Month/");
            // mkdirs also creates missing parent folders. Its result is only printed, so a failure
            // to create the folder surfaces when the workbook is created, and the catch handles
            // it.
            if (!file.exists() && !file.isDirectory()) {
                boolean statuss = file.mkdirs();
                System.out.println("File Created " + statuss);
            }
            file = new File(file, fileName);
            ws = new WorkbookSettings();
            ws.setLocale(new Locale("en", "EN"));

            wwb = Workbook.createWorkbook(file, ws);

            WritableSheet s1 = wwb.createSheet("Booking_List", 0);
            WritableSheet s2 = wwb.createSheet("Reconcilliation Summary", 1);

            // jxl addresses cells by column first, then row. This places the hotel name in column
            // 5 of row 0 and merges it across columns 5 to 10, and row 1 is merged over the same
            // span with no text.
            s1.addCell(new Label(5, 0, PreferenceHandler.getInstance(MonthlyBasedReconciliationScreen.this).getHotelName()));
            s1.mergeCells(5, 0, 10, 0);
            s1.mergeCells(5, 1, 10, 1);
            s1.addCell(new Label(3, 3, "Generated On " + dateTimeFormat.format(new Date())));
            s1.mergeCells(3, 3, 6, 3);
            s1.addCell(new Label(7, 3, "User : " + PreferenceHandler.getInstance(MonthlyBasedReconciliationScreen.this).getUserFullName()));
            s1.mergeCells(7, 3, 10, 3);

            // Column widths are given in characters; columns 8 and 18 are the widest.
            s1.setColumnView(0, 5);
            s1.setColumnView(1, 10);
            s1.setColumnView(2, 25);
            s1.setColumnView(3, 12);
            s1.setColumnView(4, 12);
            s1.setColumnView(5, 12);
            s1.setColumnView(6, 12);
            s1.setColumnView(7, 15);
            s1.setColumnView(8, 30);
            s1.setColumnView(9, 15);
            s1.setColumnView(10, 15);
            s1.setColumnView(11, 20);
            s1.setColumnView(12, 20);
            s1.setColumnView(13, 20);
            s1.setColumnView(14, 20);
            s1.setColumnView(15, 20);
            s1.setColumnView(16, 20);
            s1.setColumnView(17, 20);
            s1.setColumnView(18, 30);

            WritableCellFormat cf = new WritableCellFormat();
            cf.setAlignment(Alignment.CENTRE);

            WritableCellFormat cfRight = new WritableCellFormat();
            cfRight.setAlignment(Alignment.RIGHT);

            WritableCellFormat cfLeft = new WritableCellFormat();
            cfLeft.setAlignment(Alignment.LEFT);

            s2.setColumnView(0, 5);
            s2.setColumnView(1, 50);
            s2.setColumnView(2, 15);

            // The summary sheet uses column 0 for the serial or letter, column 1 for the label and
            // column 2 for the value. Each kind is written by row number, so a label, its marker
            // and its value must share a row.
            s2.addCell(new Label(0, 0, "S.No", cf));
            s2.addCell(new Label(1, 0, "Total Summary", cf));
            s2.mergeCells(1, 0, 2, 0);

            // Serial "1" sits on row 1 beside Total Room Nights, while row 2 holds the Particulars
            // and Rupees headings.
            s2.addCell(new Label(0, 1, "1", cf));
            s2.addCell(new Label(1, 2, "Particulars", cf));
            s2.addCell(new Label(2, 2, "Rupees", cf));

            s2.addCell(new Label(0, 3, "2", cf));
            s2.addCell(new Label(0, 4, "3", cf));
            s2.addCell(new Label(0, 5, "4", cf));
            s2.addCell(new Label(0, 7, "5", cf));
            s2.addCell(new Label(0, 9, "6", cf));

            s2.addCell(new Label(0, 11, "A", cf));
            s2.addCell(new Label(0, 12, "B", cf));
            s2.addCell(new Label(0, 13, "(A+B)", cf));

            s2.addCell(new Label(0, 15, "C", cf));
            s2.addCell(new Label(0, 16, "D", cf));
            s2.addCell(new Label(0, 17, "E", cf));

            s2.addCell(new Label(0, 19, "F", cf));

            s2.addCell(new Label(0, 21, "G", cf));
            s2.addCell(new Label(0, 22, "H", cf));

            s2.addCell(new Label(0, 25, "I", cf));

            s2.addCell(new Label(0, 27, "J", cf));

            s2.addCell(new Label(1, 1, "Total Room Nights", cf));

            s2.addCell(new Label(1, 3, "ARR", cf));
            s2.addCell(new Label(1, 4, "Total Gross Revenue", cf));
            s2.addCell(new Label(1, 5, "Total OTA Commission(Incl OTA Gst)", cf));
            s2.addCell(new Label(1, 7, "Total Net Revenue(2-4)", cf));
            s2.addCell(new Label(1, 9, "Prepaid Booking", cf));
            s2.addCell(new Label(1, 11, "Pay@Hotel Booking", cf));
            s2.addCell(new Label(1, 12, "Prepaid Amount Collected by " + PreferenceHandler.getInstance(MonthlyBasedReconciliationScreen.this).getHotelName(), cf));
            s2.addCell(new Label(1, 13, "Total Amount Collected By Hotel", cf));
            s2.addCell(new Label(1, 15, "Extra Payment By OTA(Hotel to Pay)", cf));
            s2.addCell(new Label(1, 16, "OTA Adjusted Amount", cf));
            s2.addCell(new Label(1, 17, "Pending Payment By OTA", cf));
            s2.addCell(new Label(1, 19, "Prepaid Amount Collected by Hostly", cf));
            s2.addCell(new Label(1, 21, "Hostly Commmission", cf));
            s2.addCell(new Label(1, 22, "Booking.com Commission", cf));
            s2.addCell(new Label(1, 24, "Payable Amount by Hostly", cf));
            s2.addCell(new Label(1, 25, "Advance Payment Done by Hostly", cf));
            s2.addCell(new Label(1, 27, "Payment to be Done", cf));

            // Each value goes in column 2 on the same row as its label above, as a Number cell so
            // the totals stay numeric. Moving a label's row means moving its value's row too.
            s2.addCell(new jxl.write.Number(2, 1, totalRoomNights, cfRight));
            s2.addCell(new jxl.write.Number(2, 3, arr, cfRight));
            s2.addCell(new jxl.write.Number(2, 4, grossRevenue, cfRight));
            s2.addCell(new jxl.write.Number(2, 5, otaCommission, cfRight));
            s2.addCell(new jxl.write.Number(2, 7, netRevenue, cfRight));
            s2.addCell(new jxl.write.Number(2, 9, prepaidBookingRevenue, cfRight));
            s2.addCell(new jxl.write.Number(2, 11, payHotelRevenue, cfRight));
            s2.addCell(new jxl.write.Number(2, 12, hotelCollected, cfRight));
            s2.addCell(new jxl.write.Number(2, 13, totalCollectedByHotel, cfRight));
            s2.addCell(new jxl.write.Number(2, 15, hotelPay, cfRight));
            s2.addCell(new jxl.write.Number(2, 16, otaAdjust, cfRight));
            s2.addCell(new jxl.write.Number(2, 17, pendingOta, cfRight));
            s2.addCell(new jxl.write.Number(2, 19, prepaidZaltanix, cfRight));
            s2.addCell(new jxl.write.Number(2, 21, zaltanixCommission, cfRight));
            s2.addCell(new jxl.write.Number(2, 22, bookingComCommission, cfRight));
            s2.addCell(new jxl.write.Number(2, 24, payableByZaltanix, cfRight));
            s2.addCell(new jxl.write.Number(2, 25, advancePayment, cfRight));
            s2.addCell(new jxl.write.Number(2, 27, paymentDone, cfRight));

            // Booking_List column titles sit on row 6, below the header rows 0 to 3.
            s1.addCell(new Label(0, 6, "S.No", cf));
            s1.addCell(new Label(1, 6, "Booking Id", cf));
            s1.addCell(new Label(2, 6, "Guest Name", cf));
            s1.addCell(new Label(3, 6, "Check-In", cf));
            s1.addCell(new Label(4, 6, "CheckOut", cf));
            s1.addCell(new Label(5, 6, "Booked On", cf));
            s1.addCell(new Label(6, 6, "Total PAX", cf));
            s1.addCell(new Label(7, 6, "Booking Source", cf));

            s1.addCell(new Label(8, 6, "Room Category", cf));
            s1.addCell(new Label(9, 6, "No Of Rooms", cf));
            s1.addCell(new Label(10, 6, "Total Room Nights", cf));
            s1.addCell(new Label(11, 6, "Room Charge", cf));
            s1.addCell(new Label(12, 6, "Hotel Taxes", cf));
            s1.addCell(new Label(13, 6, "Gross Charges", cf));


            s1.addCell(new Label(14, 6, "Net Amount", cf));
            s1.addCell(new Label(15, 6, "Payment Mode", cf));
            s1.addCell(new Label(16, 6, "Customer PAH", cf));
            // Columns 17 and 18 get titles only for the same fixed user name that onCreate checks.
            String userName = PreferenceHandler.getInstance(MonthlyBasedReconciliationScreen.this).getUserName();
            if (userName != null && !userName.isEmpty()) {
                if (userName.equals("zaltanixMasterTest")) {
                    s1.addCell(new Label(17, 6, "OTA Booking No", cf));
                    s1.addCell(new Label(18, 6, "OTA Commission", cf));
                }
            }

            // Writes the booking rows from the given list into the first sheet; the rows and
            // columns it fills are chosen by setExcelSheet.
            CommonAppMember.setExcelSheet(MonthlyBasedReconciliationScreen.this, bookingsArray, s1);
            // write() must come before close(). The return below runs first, but the finally block
            // still closes the workbook afterward.
            wwb.write();

            return true;

        } catch (WriteException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The workbook is closed on success and on failure alike. Exceptions from close are
            // only printed, so they never change the value already being returned.
            if (wwb != null) {
                try {
                    wwb.close();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (WriteException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after one of the catches above.
        return false;
    }

    /**
     * Builds a month picker that opens on the current month, where Calendar.MONTH is 0-based. It
     * applies the chosen month on OK and just dismisses on cancel. The callback's selectedMonth is
     * 1-based, as the monthNames index shows, and its parameters shadow the fields, so the
     * assignments need this.
     */
    private CustomMonthPicker monthYearPicker() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        return new CustomMonthPicker(MonthlyBasedReconciliationScreen.this)
                .setLocale(Locale.ENGLISH)
                .setSelectedMonth(month)
                .setSelectedYear(year)
                .setPositiveButton((selectedMonth, startDate, endDate, selectedYear, color) -> {
                    String[] monthNames = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
                    // For selectedMonth 3 the label reads "Mar" plus the year. That matches
                    // monthYearFormat, so the arrows can parse the label later.
                    String monthYear = monthNames[selectedMonth - 1] + " " + selectedYear;
                    presentMonthView.setText(monthYear);
                    this.selectedMonth = selectedMonth;
                    this.selectedYear = selectedYear;

                    try {
                        // Parsing the new label back gives the first of the chosen month, so it
                        // compares exactly with the current month parsed the same way.
                        Date selDate = monthYearFormat.parse(presentMonthView.getText().toString());
                        String currMonth = monthYearFormat.format(new Date());
                        Date current = monthYearFormat.parse(currMonth);
                        // calendar here is the picker's creation-time "now", not the chosen month.
                        // The current month ends at today's day; any other month ends at its own
                        // last day.
                        Calendar selCalendar = Calendar.getInstance();
                        selCalendar.setTime(Objects.requireNonNull(selDate));
                        lastDayOfMonth = Objects.requireNonNull(current).getTime() == selDate.getTime() ? calendar.get(Calendar.DAY_OF_MONTH) : selCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);

                        // The range strings are built the same way as in onCreate and the arrow
                        // handlers.
                        fromDate = this.selectedYear + "-" + String.format(Locale.US, "%02d", this.selectedMonth) + "-01";
                        toDate = this.selectedYear + "-" + this.selectedMonth + "-" + String.format(Locale.US, "%02d", lastDayOfMonth);

                        setInitialize();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                })
                .setNegativeButton(Dialog::dismiss);
    }

    /**
     * Adds each room booking whose check-in falls in the range to the totals and the row list. A
     * booking counts when its status is set and is neither cancelled nor abandoned, in any case,
     * and its check-in date is not empty. Only ParseException is caught per booking. Any other
     * exception leaves the loop and reaches setInitialize's catch, which skips the OTA pass and
     * the summary for that run.
     */
    private void checkDataWithRoomBookings() throws ParseException {
        // Both bounds parse to midnight, so a check-in on the last day, also parsed to midnight,
        // still passes the inclusive <= test. These parses sit outside the loop's catch.
        Date fd = isoDateFormat.parse(fromDate);
        Date td = isoDateFormat.parse(toDate);
        Date bd;

        for (BookingAndTraveller booking : bookingAndTravellerArrayList) {

            try {
                Bookings1 roomBooking = booking.getRoomBooking();

                if (roomBooking != null) {
                    // A null booking status excludes the booking, just as cancelled or abandoned
                    // does.
                    if (roomBooking.getBookingStatus() != null
                            && !roomBooking.getBookingStatus().equalsIgnoreCase("cancelled")
                            && !roomBooking.getBookingStatus().equalsIgnoreCase("abandoned")) {
                        if (roomBooking.getCheckInDate() != null && !roomBooking.getCheckInDate().isEmpty()) {
                            // Check-in dates come in two shapes. A dash means "yyyy-MM-dd";
                            // anything else is read as "MM/dd/yyyy". A ParseException skips only
                            // this booking.
                            if (roomBooking.getCheckInDate().contains("-")) {
                                bd = isoDateFormat.parse(roomBooking.getCheckInDate());
                            } else {
                                bd = usDateFormat.parse(roomBooking.getCheckInDate());
                            }
                            if (Objects.requireNonNull(bd).getTime() >= fd.getTime() && bd.getTime() <= td.getTime()) {
                                // Each payment entry is sorted by its status text,
                                // case-insensitively. The two fixed phrases add to advancePayment
                                // and prepaidZaltanix, and "Adjustment" adds to otaAdjust. Entries
                                // with any other status add nothing, and a null status matches
                                // none of the three checks.
                                if (roomBooking.getPaymentList() != null && roomBooking.getPaymentList().size() != 0) {
                                    for (int k = 0; k < roomBooking.getPaymentList().size(); k++) {

                                        if ("Payment Done By Zaltanix".equalsIgnoreCase(roomBooking.getPaymentList().get(k).getPaymentStatus())) {
                                            advancePayment = advancePayment + roomBooking.getPaymentList().get(k).getAmount();
                                        }

                                        if ("Zaltanix to pay Hotel".equalsIgnoreCase(roomBooking.getPaymentList().get(k).getPaymentStatus())) {
                                            prepaidZaltanix = prepaidZaltanix + roomBooking.getPaymentList().get(k).getAmount();
                                        }

                                        if (roomBooking.getPaymentList().get(k).getPaymentStatus() != null
                                                && roomBooking.getPaymentList().get(k).getPaymentStatus().equalsIgnoreCase("Adjustment")) {
                                            otaAdjust = otaAdjust + roomBooking.getPaymentList().get(k).getAmount();
                                        }
                                    }
                                }

                                // Only an OTA status of "Pending" adds the amount the OTA owes the
                                // hotel to pendingOta.
                                if (roomBooking.getOTAStatus() != null
                                        && roomBooking.getOTAStatus().equalsIgnoreCase("Pending")) {
                                    pendingOta = pendingOta + roomBooking.getOTAToPayHotel();
                                }

                                // Room nights are nights times rooms: if getDays returns 3 for a
                                // 2-room booking, 6 is added. Check-in was already checked as
                                // non-empty, so the fallback of one night applies only when the
                                // check-out date is missing.
                                int days = 0;
                                if (roomBooking.getCheckInDate() != null && !roomBooking.getCheckInDate().isEmpty()
                                        && roomBooking.getCheckOutDate() != null && !roomBooking.getCheckOutDate().isEmpty()) {
                                    days = (int) CommonAppMember.getDays(roomBooking.getCheckInDate(), roomBooking.getCheckOutDate());
                                    days = roomBooking.getNoOfRooms() * days;
                                    days = totalRoomNights + days;
                                } else {
                                    days = totalRoomNights + 1;
                                }
                                totalRoomNights = days;

                                // Gross revenue counts every matched booking. OTA commission is
                                // added only when the source type is "OTA", and the named source's
                                // share is also tracked separately.
                                grossRevenue = grossRevenue + roomBooking.getTotalAmount();

                                if (roomBooking.getBookingSourceType() != null && roomBooking.getBookingSourceType().equalsIgnoreCase("OTA")) {
                                    otaCommission = otaCommission + roomBooking.getOTATotalCommissionAmount();
                                    if (roomBooking.getBookingSource() != null && roomBooking.getBookingSource().equalsIgnoreCase("Booking.com")) {
                                        bookingComCommission = bookingComCommission + roomBooking.getOTATotalCommissionAmount();
                                    }
                                }

                                // Net revenue subtracts both commission getters for every matched
                                // booking, whatever its source type.
                                netRevenue = netRevenue + (roomBooking.getTotalAmount() - roomBooking.getZaltanixCommision() - roomBooking.getOTATotalCommissionAmount());

                                // A zero balance marks a prepaid booking, whose whole total goes
                                // to prepaid revenue. Otherwise hotelPay grows by what the hotel
                                // owes the OTA, and the total is split by what the guest paid at
                                // the OTA.
                                if (roomBooking.getBalanceAmount() == 0) // Prepaid Booking
                                {
                                    prepaidBookingRevenue = prepaidBookingRevenue + roomBooking.getTotalAmount();
                                } else // Pay@Hotel Booking
                                {
                                    hotelPay = hotelPay + roomBooking.getHotelToPayOTA();

                                    // If the guest paid nothing at the OTA, the whole total counts
                                    // as pay-at-hotel revenue. Otherwise hotelCollected gets total
                                    // minus the OTA payment plus OTA service fees: a total of 5000
                                    // with 3000 paid at the OTA and fees of 100 adds 2100.
                                    if (roomBooking.getCustomerPaymentAtOTA() == 0) {
                                        payHotelRevenue = payHotelRevenue + roomBooking.getTotalAmount();
                                    } else {
                                        hotelCollected = hotelCollected + (roomBooking.getTotalAmount() - roomBooking.getCustomerPaymentAtOTA() + roomBooking.getOTAServiceFees());
                                    }
                                }

                                zaltanixCommission = zaltanixCommission + roomBooking.getZaltanixCommision();

                                // The type string records which of the two setters holds this
                                // row's data.
                                BookingTravellerAndOTABooking bookingTravellerOTA = new BookingTravellerAndOTABooking();
                                bookingTravellerOTA.setBookingAndTraveller(booking);
                                bookingTravellerOTA.setType("RoomBookings");
                                bookingTravellerAndOTABookingArrayList.add(bookingTravellerOTA);
                            }
                        }
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // The OTA pass is also where the adapter and the summary are built, so with a null OTA
        // list this run builds neither.
        if (otaBookingsArrayList != null) {
            checkDataWithOTABookings();
        }
    }

    /**
     * Adds matching OTA bookings to the same totals. This method alone builds the adapter and the
     * derived summary, so the room pass always ends by calling it, even with no OTA bookings.
     */
    private void checkDataWithOTABookings() throws ParseException {

        // These two parses sit outside the per-booking catch, so a range that fails to parse
        // throws out to setInitialize and nothing is built.
        Date fd = isoDateFormat.parse(fromDate);
        Date td = isoDateFormat.parse(toDate);
        Date cid;

        for (OTABookings otaBookings : otaBookingsArrayList) {

            try {
                // An OTA booking counts only if its booking status is set and is neither cancelled
                // nor abandoned, and its OTA status, when set, is also neither of those.
                if (otaBookings != null) {
                    if (otaBookings.getBookingStatus() != null
                            && !otaBookings.getBookingStatus().equalsIgnoreCase("cancelled")
                            && !otaBookings.getBookingStatus().equalsIgnoreCase("abandoned")) {
                        if (otaBookings.getOTAStatus() == null
                                || (otaBookings.getOTAStatus() != null
                                && !otaBookings.getOTAStatus().equalsIgnoreCase("cancelled")
                                && !otaBookings.getOTAStatus().equalsIgnoreCase("abandoned"))) {
                            if (otaBookings.getCheckInDate() != null && !otaBookings.getCheckInDate().isEmpty()) {
                                // Only the dash form is read here, so a slash-form check-in throws
                                // ParseException and skips this booking.
                                cid = isoDateFormat.parse(otaBookings.getCheckInDate());
                                if (Objects.requireNonNull(cid).getTime() >= Objects.requireNonNull(fd).getTime() && cid.getTime() <= Objects.requireNonNull(td).getTime()) {

                                    // Payments go into the same three buckets as in the room pass.
                                    // Unlike the room pass, pendingOta grows here when the booking
                                    // has no payments at all, regardless of its OTA status.
                                    if (otaBookings.getPaymentForOTABooking() != null && otaBookings.getPaymentForOTABooking().size() != 0) {
                                        for (int k = 0; k < otaBookings.getPaymentForOTABooking().size(); k++) {

                                            if ("Payment Done By Zaltanix".equalsIgnoreCase(otaBookings.getPaymentForOTABooking().get(k).getPaymentStatus())) {
                                                advancePayment = advancePayment + otaBookings.getPaymentForOTABooking().get(k).getAmount();
                                            }

                                            if ("Zaltanix to pay Hotel".equalsIgnoreCase(otaBookings.getPaymentForOTABooking().get(k).getPaymentStatus())) {
                                                prepaidZaltanix = prepaidZaltanix + otaBookings.getPaymentForOTABooking().get(k).getAmount();
                                            }

                                            if (otaBookings.getPaymentForOTABooking().get(k).getPaymentStatus() != null
                                                    && otaBookings.getPaymentForOTABooking().get(k).getPaymentStatus().equalsIgnoreCase("Adjustment")) {
                                                otaAdjust = otaAdjust + otaBookings.getPaymentForOTABooking().get(k).getAmount();
                                            }
                                        }
                                    } else {
                                        pendingOta = pendingOta + otaBookings.getOTAToPayHotel();
                                    }

                                    // Rooms are summed over all room types before multiplying:
                                    // types with "1" and "2" rooms and a getDays of 2 give 6
                                    // nights. A booking with no room types, or no check-out date,
                                    // counts as one night.
                                    int days = 0;
                                    if (otaBookings.getCheckInDate() != null && !otaBookings.getCheckInDate().isEmpty()
                                            && otaBookings.getCheckOutDate() != null && !otaBookings.getCheckOutDate().isEmpty()
                                            && otaBookings.getOtaRoomType() != null && otaBookings.getOtaRoomType().size() != 0) {
                                        int roomCount = 0;
                                        for (OTARoomType type : otaBookings.getOtaRoomType()) {
                                            // The room counts are strings. A non-numeric one
                                            // throws NumberFormatException, which skips the rest
                                            // of this booking; what it added above stays counted.
                                            roomCount = roomCount + Integer.parseInt(type.getNoOfRooms());
                                        }
                                        days = (int) CommonAppMember.getDays(otaBookings.getCheckInDate(), otaBookings.getCheckOutDate());
                                        days = roomCount * days;
                                        days = totalRoomNights + days;
                                    } else {
                                        days = totalRoomNights + 1;
                                    }
                                    totalRoomNights = days;

                                    // getTotalAmount is a string and must parse as a double. Null
                                    // or malformed text throws and skips the rest of this booking
                                    // in the same way, after its room nights were added.
                                    grossRevenue = grossRevenue + Double.parseDouble(otaBookings.getTotalAmount());
                                    // Here OTA commission is added for every matched booking with
                                    // no source-type check, and net revenue takes getNetAmount as
                                    // given rather than deriving it.
                                    otaCommission = otaCommission + otaBookings.getOTACommissionAmount();

                                    if (otaBookings.getBookingSource() != null && otaBookings.getBookingSource().equalsIgnoreCase("Booking.com")) {
                                        bookingComCommission = bookingComCommission + otaBookings.getOTACommissionAmount();
                                    }

                                    netRevenue = netRevenue + otaBookings.getNetAmount();

                                    // getPaid is text. "true" marks a prepaid booking, and "false"
                                    // marks pay-at-hotel, with hotelPay taking getHotelToPayOTA.
                                    // Any other value, null included, falls to the last branch.
                                    if (otaBookings.getPaid() != null && otaBookings.getPaid().equalsIgnoreCase("true")) {
                                        prepaidBookingRevenue = prepaidBookingRevenue + Double.parseDouble(otaBookings.getTotalAmount());
                                    } else if (otaBookings.getPaid() != null && otaBookings.getPaid().equalsIgnoreCase("false")) {
                                        payHotelRevenue = payHotelRevenue + Double.parseDouble(otaBookings.getTotalAmount());
                                        hotelPay = hotelPay + otaBookings.getHotelToPayOTA();
                                    } else {
                                        // With a non-zero amount to collect below the commission,
                                        // the difference goes to hotelPay: a commission of 800 and
                                        // an amount of 300 add 500. A zero amount, or one at or
                                        // above the commission, adds nothing. With no amount text,
                                        // getHotelToPayOTA is added instead.
                                        if (otaBookings.getAmountToBeCollected() != null && !otaBookings.getAmountToBeCollected().isEmpty()) {
                                            double amt = Double.parseDouble(otaBookings.getAmountToBeCollected());
                                            if (amt != 0 && amt < otaBookings.getOTACommissionAmount()) {
                                                hotelPay = hotelPay + (otaBookings.getOTACommissionAmount() - amt);
                                            }
                                        } else {
                                            hotelPay = hotelPay + otaBookings.getHotelToPayOTA();
                                        }
                                    }

                                    // This runs whatever getPaid holds. A non-zero amount to
                                    // collect adds total minus that amount: a total of 4000 with
                                    // 1500 to collect adds 2500.
                                    if (otaBookings.getAmountToBeCollected() != null && !otaBookings.getAmountToBeCollected().isEmpty()) {
                                        double amt = Double.parseDouble(otaBookings.getAmountToBeCollected());
                                        if (amt != 0) {
                                            hotelCollected = hotelCollected + (Double.parseDouble(otaBookings.getTotalAmount()) - amt);
                                        }
                                    }

                                    zaltanixCommission = zaltanixCommission + otaBookings.getZaltanixCommissionAmount();

                                    // The OTA row is appended after the room rows, so the list
                                    // shows room bookings first.
                                    BookingTravellerAndOTABooking bookingTravellerOTA = new BookingTravellerAndOTABooking();
                                    bookingTravellerOTA.setOtaBookings(otaBookings);
                                    bookingTravellerOTA.setType("OTA");

                                    bookingTravellerAndOTABookingArrayList.add(bookingTravellerOTA);
                                }
                            }
                        }
                    }
                }
            } catch (ParseException | NumberFormatException | NullPointerException e) {
                e.printStackTrace();
            }
        }

        // An empty list and zero totals are shown when no booking of either kind matched the range.
        if (bookingTravellerAndOTABookingArrayList != null) {
            // A new adapter is bound on every run, so the list always shows the rows from this
            // run.
            reconciliationList.removeAllViews();
            adapter = new BookingTravellerAndOTAReconciliationAdapter(MonthlyBasedReconciliationScreen.this, bookingTravellerAndOTABookingArrayList, roomCategoriesArrayList);
            reconciliationList.setAdapter(adapter);

            // arr is gross revenue per room night, or 0 when no nights were counted, which avoids
            // dividing by zero. For example, 30000 over 12 nights gives 2500.
            arr = totalRoomNights != 0 ? grossRevenue / totalRoomNights : 0;
            totalCollectedByHotel = payHotelRevenue + hotelCollected;
            // With prepaid revenue of 50000, commission of 5000, pending of 2000, adjustment of
            // 1000 and hotelPay of 3000, the payable amount is 39000. With 10000 already paid in
            // advance, paymentDone is 29000.
            payableByZaltanix = prepaidBookingRevenue - zaltanixCommission - pendingOta - otaAdjust - hotelPay;
            paymentDone = payableByZaltanix - advancePayment;

            // A new summary object is created each run, so the report button passes on only the
            // figures from the latest pass.
            summary = new ReconciliationTotalSummary();
            summary.setTotalRoomNights(totalRoomNights);
            summary.setArr(arr);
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
    }

    /**
     * Recomputes everything for the current fromDate and toDate, so those must be set before
     * calling it. It zeroes every total and swaps in a new row list first because both passes only
     * add; without the reset, coming back to a month would count its bookings twice.
     */
    private void setInitialize() {

        reconciliationList.removeAllViews();

        totalRoomNights = 0;
        arr = 0;
        grossRevenue = 0;
        otaCommission = 0;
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
        bookingTravellerAndOTABookingArrayList = new ArrayList<>();

        try {
            // With room bookings present, the room pass runs and chains into the OTA pass;
            // otherwise the OTA pass runs alone. With both lists empty, neither runs, so no new
            // adapter or summary is made and the previous summary object stays in place.
            if (bookingAndTravellerArrayList != null && bookingAndTravellerArrayList.size() != 0) {
                checkDataWithRoomBookings();
            } else {
                if (otaBookingsArrayList != null && otaBookingsArrayList.size() != 0) {
                    checkDataWithOTABookings();
                }
            }
        } catch (Exception e) {
            // Any exception that escapes a pass is only printed, leaving the totals at whatever
            // they reached before it.
            e.printStackTrace();
        }

    }

}
