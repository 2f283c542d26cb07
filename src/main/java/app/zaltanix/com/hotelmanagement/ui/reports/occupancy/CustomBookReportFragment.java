/*
 * Builds an occupancy and revenue report for a date range the user picks, at most 30 days long.
 * The two date pickers store each end twice, as MM/dd/yyyy for room bookings and as yyyy-MM-dd for
 * OTA bookings. The search button resets every counter and sums room counts across categories;
 * setData then runs the room-booking pass, which chains into the OTA pass, and both add into the
 * same fields. setDataReport turns those shared totals into a bar chart of revenue figures and a
 * pie chart of arrival, stay, departure and available percentages of room-night capacity. The
 * booking and category lists come from the hosting BookingReportOptionsScreen, so the fragment
 * only works inside that activity.
 */
package app.zaltanix.com.hotelmanagement.ui.reports.occupancy;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.zaltanix.com.hotelmanagement.Chart.animation.Easing;
import app.zaltanix.com.hotelmanagement.Chart.charts.PieChart;
import app.zaltanix.com.hotelmanagement.Chart.components.Legend;
import app.zaltanix.com.hotelmanagement.Chart.data.BarData;
import app.zaltanix.com.hotelmanagement.Chart.data.BarDataSet;
import app.zaltanix.com.hotelmanagement.Chart.data.BarEntry;
import app.zaltanix.com.hotelmanagement.Chart.data.PieData;
import app.zaltanix.com.hotelmanagement.Chart.data.PieDataSet;
import app.zaltanix.com.hotelmanagement.Chart.data.PieEntry;
import app.zaltanix.com.hotelmanagement.Chart.formatter.PercentFormatter;
import app.zaltanix.com.hotelmanagement.Chart.listviewtems.BarChartItem;
import app.zaltanix.com.hotelmanagement.Chart.listviewtems.ChartItem;
import app.zaltanix.com.hotelmanagement.Chart.utils.ColorTemplate;
import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.CommonAppMember;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.adapter.ChartDataAdapter;
import app.zaltanix.com.hotelmanagement.model.BookingAndTraveller;
import app.zaltanix.com.hotelmanagement.model.Bookings1;
import app.zaltanix.com.hotelmanagement.model.OTABookings;
import app.zaltanix.com.hotelmanagement.model.OTARoomType;
import app.zaltanix.com.hotelmanagement.model.RoomCategories;

import com.shagi.materialdatepicker.date.DatePickerFragmentDialog;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class CustomBookReportFragment extends Fragment {

    /**
     * Shared references to the host activity's lists, taken in onCreateView; they are never copied
     * or changed here.
     */
    private ArrayList<BookingAndTraveller> bookingAndTravellerArrayList;
    private ArrayList<OTABookings> otaBookingsArrayList;
    private ArrayList<RoomCategories> roomCategoriesArrayList;

    private PieChart pie_chart_custom;
    private TextView arrival_count, stay_count, depature_count, available_count, custom_report_from_date, custom_report_to_date;
    private ListView custom_report_chart_list;
    /**
     * Set only by openDatePicker when a date is accepted; the RB pair is MM/dd/yyyy and the OTA
     * pair is yyyy-MM-dd, and a search needs all four non-empty.
     */
    private String fromDateRB, toDateRB, fromDateOTA, toDateOTA;
    /**
     * Accumulators shared by both booking passes; they only ever grow during a pass, so the search
     * handler must zero them first.
     */
    private int arrival = 0, depature = 0, stay = 0, occupiedRooms = 0, totalRooms = 0,
            todayRoom = 0;
    private double tRev = 0, otaRevenue, netAmt, offline, taxes, commission, b2b;
    /**
     * These two formats are shared by every parse and format call in the fragment, both for the
     * range ends and for booking dates.
     */
    private SimpleDateFormat month_date_year = new SimpleDateFormat("MM/dd/yyyy",
            Locale.US);
    private SimpleDateFormat year_month_date = new SimpleDateFormat("yyyy-MM-dd",
            Locale.US);
    private Typeface tf;
    /**
     * Counts categories summed into totalRooms; comparing it with the category list size decides
     * whether the report waits on the timer.
     */
    private int categorySize = 0;
    /**
     * Created only on the timer path of checkOTAAvailableForCategory, and cancelled by
     * occupancyRunnable once the report is built.
     */
    private Timer mReportTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            View root = inflater.inflate(R.layout.fragment_custom_book_report, container, false);

            custom_report_from_date = root.findViewById(R.id.custom_report_from_date);
            custom_report_to_date = root.findViewById(R.id.custom_report_to_date);
            Button custom_report_search = root.findViewById(R.id.custom_report_search);
            arrival_count = root.findViewById(R.id.arrival_count);
            stay_count = root.findViewById(R.id.stay_count);
            depature_count = root.findViewById(R.id.depature_count);
            available_count = root.findViewById(R.id.available_count);
            custom_report_chart_list = root.findViewById(R.id.custom_report_chart_list);

            pie_chart_custom = root.findViewById(R.id.pie_chart_custom);
            // Together with PercentFormatter in setDataReport, this makes the slice labels read as
            // percentages.
            pie_chart_custom.setUsePercentValues(true);
            pie_chart_custom.getDescription().setEnabled(false);
            pie_chart_custom.setExtraOffsets(5, 10, 5, 5);

            pie_chart_custom.setDragDecelerationFrictionCoef(0.95f);

            // If the fragment is detached, requireNonNull throws, the outer catch prints it and
            // onCreateView returns null.
            tf = Typeface.createFromAsset(Objects.requireNonNull(getActivity()).getAssets(), "OpenSans-Regular.ttf");

            pie_chart_custom.setCenterTextTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular.ttf"));
            pie_chart_custom.setCenterText(CommonAppMember.generateCenterText("Occupancy Report" +
                    "\nfor\n" + PreferenceHandler.getInstance(getActivity()).getHotelName()));

            // Replaces the offsets set a few lines above; only these values take effect.
            pie_chart_custom.setExtraOffsets(20.f, 0.f, 20.f, 0.f);

            pie_chart_custom.setDrawHoleEnabled(true);
            pie_chart_custom.setHoleColor(Color.WHITE);

            pie_chart_custom.setTransparentCircleColor(Color.WHITE);
            pie_chart_custom.setTransparentCircleAlpha(110);

            pie_chart_custom.setHoleRadius(58f);
            pie_chart_custom.setTransparentCircleRadius(61f);

            pie_chart_custom.setDrawCenterText(true);

            pie_chart_custom.setRotationAngle(0);
            // enable rotation of the chart by touch
            pie_chart_custom.setRotationEnabled(true);
            pie_chart_custom.setHighlightPerTapEnabled(true);

            pie_chart_custom.animateY(1400, Easing.EaseInOutQuad);

            Legend l = pie_chart_custom.getLegend();
            l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
            l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
            l.setOrientation(Legend.LegendOrientation.VERTICAL);
            l.setDrawInside(false);
            l.setEnabled(false);

            // The cast requires the host to be BookingReportOptionsScreen; any other host throws
            // ClassCastException, which the outer catch turns into a null view.
            bookingAndTravellerArrayList = (((BookingReportOptionsScreen) Objects.requireNonNull(
                    getActivity())).bookingAndTravellerArrayList);
            otaBookingsArrayList = (((BookingReportOptionsScreen) Objects.requireNonNull(
                    getActivity())).otaBookingsArrayList);
            roomCategoriesArrayList = (((BookingReportOptionsScreen) Objects.requireNonNull(
                    getActivity())).roomCategories);

            // Both date fields share one picker; openDatePicker tells them apart by comparing the
            // view's identity with custom_report_from_date.
            custom_report_from_date.setOnClickListener(v -> openDatePicker((TextView) v));
            custom_report_to_date.setOnClickListener(v -> openDatePicker((TextView) v));
            custom_report_search.setOnClickListener(v -> {
                String fromData = custom_report_from_date.getText().toString();
                String toDate = custom_report_to_date.getText().toString();
                // The field texts are checked first, then the stored strings, which are set only
                // when the picker converted the date; this catches a date shown in a field without
                // its stored forms.
                if (fromData.isEmpty()) {
                    Toast.makeText(getActivity(), "Please select from date",
                            Toast.LENGTH_SHORT).show();
                } else if (toDate.isEmpty()) {
                    Toast.makeText(getActivity(), "Please select to date",
                            Toast.LENGTH_SHORT).show();
                } else if (fromDateRB == null || fromDateRB.isEmpty() ||
                        toDateRB == null || toDateRB.isEmpty() ||
                        fromDateOTA == null || fromDateOTA.isEmpty() ||
                        toDateOTA == null || toDateOTA.isEmpty()) {
                    Toast.makeText(getActivity(), "Something went wrong..",
                            Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        // Every total is zeroed because the passes only add to them; without this
                        // a second search would pile onto the first one's numbers.
                        arrival = 0;
                        depature = 0;
                        stay = 0;
                        occupiedRooms = 0;
                        totalRooms = 0;
                        todayRoom = 0;
                        tRev = 0;
                        otaRevenue = 0;
                        netAmt = 0;
                        offline = 0;
                        taxes = 0;
                        commission = 0;
                        b2b = 0;
                        categorySize = 0;
                        // With a null or empty category list nothing is computed and the charts
                        // keep whatever they showed before.
                        if (roomCategoriesArrayList != null &&
                                roomCategoriesArrayList.size() != 0) {
                            checkOTAAvailableForCategory();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            return root;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Posted to the UI thread by timerCheck; it waits until every category has been counted, then
     * builds the report and stops the timer whether or not setData failed.
     */
    private Runnable occupancyRunnable = () -> {
        if (roomCategoriesArrayList.size() <= categorySize) {
            try {
                setData();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mReportTimer.cancel();
            mReportTimer.purge();
        }
    };

    /**
     * Adds each category's room count to totalRooms and counts the categories; for example,
     * categories of 10 and 5 rooms give totalRooms 15 and categorySize 2.
     */
    private void checkOTAAvailableForCategory() {
        for (RoomCategories roomcategories : roomCategoriesArrayList) {
            totalRooms += roomcategories.getNoOfRooms();
            categorySize++;
        }
        // If fewer categories were counted than the list holds, a timer fires timerCheck at once
        // and then every second; otherwise the report is built right away. A ParseException from
        // either pass is printed here and leaves the charts undrawn.
        if (roomCategoriesArrayList.size() > categorySize) {
            mReportTimer = new Timer();
            mReportTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timerCheck();
                }
            }, 0, 1000);
        } else {
            try {
                setData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Parses the range with yyyy-MM-dd and keeps only bookings whose booking status is present and
     * not cancelled, and whose OTA status is absent or neither Abandoned nor Cancelled.
     */
    private void checkWithOTABookingData() throws ParseException {
        Date fromDate = year_month_date.parse(fromDateOTA);
        Date toDate = year_month_date.parse(toDateOTA);
        for (OTABookings ota : otaBookingsArrayList) {
            if (ota.getBookingStatus() != null && !ota.getBookingStatus()
                    .equalsIgnoreCase("cancelled") &&
                    (ota.getOTAStatus() == null ||
                            (ota.getOTAStatus() != null && !ota.getOTAStatus()
                                    .equalsIgnoreCase("Abandoned") && !ota.getOTAStatus()
                                    .equalsIgnoreCase("Cancelled")))) {
                Date arrivalDate = year_month_date.parse(ota.getCheckInDate());
                Date depatureDate = year_month_date.parse(ota.getCheckOutDate());

                // Both range ends are inclusive for arrivals. An in-range booking with OTA status
                // Active counts as a stay; any other counts as an arrival and adds its rooms to
                // todayRoom, or one room when it lists no room types.
                if ((arrivalDate.getTime() >= fromDate.getTime()) &&
                        (arrivalDate.getTime() <= toDate.getTime())) {
                    occupiedRooms++;
                    // Amounts and taxes are strings here; a null or non-numeric value throws out
                    // of the pass, which the caller's catch only prints, leaving the counters
                    // partly filled and no report drawn.
                    tRev += Double.parseDouble(ota.getTotalAmount());
                    if (ota.getOTAStatus() != null && ota.getOTAStatus().equalsIgnoreCase("Active")) {
                        stay++;
                    } else {
                        arrival++;
                        if (ota.getOtaRoomType() == null || ota.getOtaRoomType().size() == 0) {
                            todayRoom += 1;
                        } else {
                            for (OTARoomType room : ota.getOtaRoomType()) {
                                todayRoom += Integer.parseInt(room.getNoOfRooms());
                            }
                        }
                    }
                    otaRevenue += Double.parseDouble(ota.getTotalAmount());
                    // Net is the total minus both commissions; for example, a total of 1000 with
                    // commissions of 100 and 150 adds 750.
                    netAmt += (Double.parseDouble(ota.getTotalAmount()) - ota.getZaltanixCommissionAmount() - ota.getOTACommissionAmount());
                    taxes += Double.parseDouble(ota.getTaxes());
                    commission += ota.getZaltanixCommissionAmount() + ota.getOTACommissionAmount();
                    // Departures count only for bookings that arrived in range and leave before
                    // the to date; the to date itself is excluded here, unlike the arrival check.
                    if (depatureDate.getTime() >= fromDate.getTime() &&
                            depatureDate.getTime() < toDate.getTime()) {
                        depature++;
                    }
                }
                // Bookings straddling either end of the range also count as stays, unless they
                // were already counted as in-range Active. With a range of days 1 to 10, a booking
                // from day 0 to day 3 counts here, and one arriving on day 5 and leaving on day 12
                // counts both as an arrival above and as a stay here.
                if (!(arrivalDate.getTime() >= fromDate.getTime() && arrivalDate.getTime() <= toDate.getTime()
                        && ota.getOTAStatus() != null && ota.getOTAStatus().equalsIgnoreCase("Active")) &&
                        ((arrivalDate.getTime() < fromDate.getTime() && depatureDate.getTime() > fromDate.getTime()) ||
                        (arrivalDate.getTime() < toDate.getTime() && depatureDate.getTime() > toDate.getTime()))) {
                    stay++;
                }
            }
        }
        // The OTA pass always ends the chain, so the report is drawn once, after both sources have
        // been added in.
        setDataReport();
    }

    /**
     * Parses the range with MM/dd/yyyy and skips bookings with a null, cancelled or Abandoned
     * status; a booking with no room-booking object throws.
     */
    private void checkWithRoomBookingData() throws ParseException {
        Date fromDate = month_date_year.parse(fromDateRB);
        Date toDate = month_date_year.parse(toDateRB);
        Date arrivalDate, depatureDate;
        for (BookingAndTraveller booking : bookingAndTravellerArrayList) {
            Bookings1 room_book = booking.getRoomBooking();
            if (room_book.getBookingStatus() != null && !room_book.getBookingStatus()
                    .equalsIgnoreCase("cancelled") && !room_book.getBookingStatus()
                    .equalsIgnoreCase("Abandoned")) {
                // Booking dates come in either format: one containing '-' is read as yyyy-MM-dd,
                // otherwise as MM/dd/yyyy.
                if (room_book.getCheckInDate().contains("-")) {
                    arrivalDate = year_month_date.parse(room_book.getCheckInDate());
                } else {
                    arrivalDate = month_date_year.parse(room_book.getCheckInDate());
                }
                if (room_book.getCheckOutDate().contains("-")) {
                    depatureDate = year_month_date.parse(room_book.getCheckOutDate());
                } else {
                    depatureDate = month_date_year.parse(room_book.getCheckOutDate());
                }
                if ((arrivalDate.getTime() >= fromDate.getTime()) &&
                        (arrivalDate.getTime() <= toDate.getTime())) {
                    occupiedRooms++;
                    tRev += room_book.getTotalAmount();
                    // Unlike the OTA pass, every in-range room booking adds its rooms to
                    // todayRoom, whether it counts as a stay or an arrival.
                    if (room_book.getBookingStatus().equalsIgnoreCase("Active")) {
                        stay++;
                    } else {
                        arrival++;
                    }
                    todayRoom += room_book.getNoOfRooms();
                    // The constant sits on the left so that a null source type matches none of the
                    // three buckets instead of throwing.
                    if ("OTA".equalsIgnoreCase(room_book.getBookingSourceType())) {
                        otaRevenue += room_book.getTotalAmount();
                    }
                    if ("B2B".equalsIgnoreCase(room_book.getBookingSourceType())) {
                        b2b += room_book.getTotalAmount();
                    }
                    if ("Offline".equalsIgnoreCase(room_book.getBookingSourceType())) {
                        offline += room_book.getTotalAmount();
                    }
                    netAmt += (room_book.getTotalAmount() - room_book.getZaltanixCommision() -
                            room_book.getOTATotalCommissionAmount());
                    taxes += room_book.getGstAmount();
                    commission += room_book.getOTATotalCommissionAmount() + room_book.getZaltanixCommision();
                    if (depatureDate.getTime() >= fromDate.getTime() &&
                            depatureDate.getTime() < toDate.getTime())
                        depature++;
                }
                if (!(arrivalDate.getTime() >= fromDate.getTime() && arrivalDate.getTime() <= toDate.getTime()
                        && room_book.getBookingStatus().equalsIgnoreCase("Active")) &&
                        ((arrivalDate.getTime() < fromDate.getTime() && depatureDate.getTime() > fromDate.getTime()) ||
                        (arrivalDate.getTime() < toDate.getTime() && depatureDate.getTime() > toDate.getTime()))) {
                    stay++;
                }
            }
        }
        // When OTA data exists, that pass runs next and draws the report itself; otherwise the
        // report is drawn here.
        if (otaBookingsArrayList == null || otaBookingsArrayList.size() == 0) {
            setDataReport();
        } else {
            checkWithOTABookingData();
        }
    }

    /**
     * The average is total revenue per counted room, or 0 when no rooms were counted; for example,
     * 5000 over 4 rooms gives 1250. Each bar is cast to int, dropping fractions, and the x
     * positions 0 to 7 hold total, average, OTA, taxes, offline, commission, net and B2B.
     */
    private BarData generateDataBarReport() {
        double avg = todayRoom == 0 ? 0 : tRev / todayRoom;

        if (avg < 0)
            avg = 0;
        ArrayList<BarEntry> entries = new ArrayList<>();
        entries.add(new BarEntry(0f, (int) tRev));
        entries.add(new BarEntry(1f, (int) avg));
        entries.add(new BarEntry(2f, (int) otaRevenue));
        entries.add(new BarEntry(3f, (int) taxes));
        entries.add(new BarEntry(4f, (int) offline));
        entries.add(new BarEntry(5f, (int) commission));
        entries.add(new BarEntry(6f, (int) netAmt));
        entries.add(new BarEntry(7f, (int) b2b));

        BarDataSet set1 = new BarDataSet(entries, "Revenues");

        set1.setColors(ColorTemplate.MATERIAL_COLORS_CUSTOM);

        BarData d = new BarData(set1);
        d.setBarWidth(0.9f);
        return d;
    }

    /**
     * The dialog opens on today's date, and the picked date is formatted as zero-padded MM/dd/yyyy
     * with the 0-based month raised by one; for example, month 0, day 5 becomes 01/05 followed by
     * the year.
     */
    private void openDatePicker(final TextView view) {
        Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DATE);

        DatePickerFragmentDialog datePickerDialog = DatePickerFragmentDialog.newInstance((view1, year, monthOfYear, dayOfMonth) -> {
            DecimalFormat mFormat = new DecimalFormat("00");
            String pickedDate = mFormat.format(monthOfYear + 1) + "/" + mFormat.format(dayOfMonth) + "/" + year;
            // The from date's text is shown even if converting it to the OTA format fails, in
            // which case fromDateOTA keeps its old value.
            if (view == custom_report_from_date) {
                fromDateRB = pickedDate;
                try {
                    Date formatDate = month_date_year.parse(fromDateRB);
                    fromDateOTA = year_month_date.format(formatDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                view.setText(pickedDate);
            } else {
                // A to date is accepted only after a from date is shown, because the span check
                // below needs both ends.
                String fromDate = custom_report_from_date.getText().toString();
                if (fromDate.isEmpty()) {
                    Toast.makeText(getActivity(), "Please Select From date first.", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        Date fromDateTime = month_date_year.parse(fromDate);
                        Date toDateTime = month_date_year.parse(pickedDate);
                        // The to date must fall strictly after the from date; an equal or earlier
                        // date is rejected with a toast and the field keeps its text.
                        if (fromDateTime.getTime() >= toDateTime.getTime()) {
                            Toast.makeText(getActivity(), "Please Select greater date than From Date", Toast.LENGTH_SHORT).show();
                        } else {
                            long difference = toDateTime.getTime() - fromDateTime.getTime();
                            // Converting milliseconds to milliseconds leaves the value unchanged,
                            // and DAYS.convert truncates, so a gap of 29 days and 23 hours counts
                            // as 29.
                            long diff = TimeUnit.MILLISECONDS.convert(difference, TimeUnit.MILLISECONDS);
                            long numOfDays = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
                            // A gap over 29 days clears the field but leaves the earlier stored to
                            // dates in place; the empty field then blocks the search.
                            if (numOfDays > 29) {
                                Toast.makeText(getActivity(), "Can't able to see more than 30 days data.", Toast.LENGTH_SHORT).show();
                                pickedDate = "";
                            } else {
                                toDateRB = pickedDate;
                                toDateOTA = year_month_date.format(toDateTime);
                            }
                            view.setText(pickedDate);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, mYear, mMonth, mDay);
        datePickerDialog.show(getFragmentManager(), null);
        datePickerDialog.setYearRange(2010, 2100);
        datePickerDialog.setCancelColor(getResources().getColor(R.color.colorPrimaryDark));
        datePickerDialog.setOkColor(getResources().getColor(R.color.colorPrimary));
        datePickerDialog.setAccentColor(getResources().getColor(R.color.colorAccent));
        datePickerDialog.setOkText(getResources().getString(R.string.ok_dob));
        datePickerDialog.setCancelText(getResources().getString(R.string.cancel_dob));
    }

    /**
     * Room bookings go first when present and chain into the OTA pass; with only OTA data that
     * pass runs alone, and with neither nothing is drawn.
     */
    private void setData() throws ParseException {
        if (bookingAndTravellerArrayList == null || bookingAndTravellerArrayList.size() == 0) {
            if (otaBookingsArrayList != null && otaBookingsArrayList.size() != 0) {
                checkWithOTABookingData();
            }
        } else {
            checkWithRoomBookingData();
        }
    }

    /**
     * rangeDays counts both ends: days 1 to 10 are 9 days apart, giving 10. Rounding absorbs an
     * hour lost or gained across a clock change, and 7 is used if either stored date fails to
     * parse.
     */
    private void setDataReport() {
        long rangeDays = 7;
        try {
            long rangeMillis = month_date_year.parse(toDateRB).getTime() - month_date_year.parse(fromDateRB).getTime();
            rangeDays = Math.round(rangeMillis / (double) TimeUnit.DAYS.toMillis(1)) + 1;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Capacity is rooms times days; for example, 15 rooms over 10 days give 150, so 6 arrivals
        // show as 4 percent. With totalRooms of 0 the divisions yield NaN or infinity.
        double roomNightCapacity = totalRooms * rangeDays;
        double arrivalPercent = (arrival / roomNightCapacity) * 100;
        double depaturePercent = (depature / roomNightCapacity) * 100;
        double stayPercent = (((double) stay) / roomNightCapacity) * 100;
        // occupiedRooms counts bookings rather than room-nights, so available is capacity minus
        // the number of in-range bookings.
        double tillPercent = ((roomNightCapacity - occupiedRooms) / roomNightCapacity) * 100;

        ArrayList<ChartItem> list = new ArrayList<>();

        list.add(new BarChartItem(generateDataBarReport(), Objects.requireNonNull(getActivity())));
        ChartDataAdapter cda = new ChartDataAdapter(getActivity(),
                list);
        custom_report_chart_list.setAdapter(cda);

        CommonAppMember.setListViewHeightBasedOnItems(custom_report_chart_list);

        // These labels show raw counts, while the pie slices below show the same figures as
        // percentages of capacity.
        String arrivalC = "Arrival - " + arrival;
        String stayC = "Stay - " + stay;
        String depatureC = "Depature - " + depature;
        String tillC = "Available - " + ((int) (roomNightCapacity - occupiedRooms));

        arrival_count.setText(arrivalC);
        stay_count.setText(stayC);
        depature_count.setText(depatureC);
        available_count.setText(tillC);

        ArrayList<PieEntry> entries = new ArrayList<>();
        // The slices stay in a fixed order with empty labels, so values can be told apart only by
        // colour and position.
        entries.add(new PieEntry((float) (arrivalPercent), ""));
        entries.add(new PieEntry((float) stayPercent, ""));
        entries.add(new PieEntry((float) depaturePercent, ""));
        entries.add(new PieEntry((float) tillPercent, ""));

        PieDataSet dataSet = new PieDataSet(entries, "Occupancy");

        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);
        dataSet.setColors(ColorTemplate.MATERIAL_COLORS);

        dataSet.setValueLinePart1OffsetPercentage(80.f);
        dataSet.setValueLinePart1Length(0.2f);
        dataSet.setValueLinePart2Length(0.4f);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        data.setValueTypeface(tf);
        pie_chart_custom.setData(data);

        // undo all highlights
        pie_chart_custom.highlightValues(null);

        pie_chart_custom.invalidate();
    }

    /**
     * Runs on the Timer's thread, so it hands the work to the UI thread where views may be
     * touched; if the fragment has been detached, requireNonNull throws on the timer thread.
     */
    private void timerCheck() {
        Objects.requireNonNull(getActivity()).runOnUiThread(occupancyRunnable);
    }
}
