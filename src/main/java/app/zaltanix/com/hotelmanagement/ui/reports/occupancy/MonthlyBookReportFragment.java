/*
 * Builds a 30-day occupancy and revenue report: a pie chart of arrival, stay, departure and
 * availability shares, four count labels, and one bar chart of revenue totals. Booking lists and
 * room categories are read from the host activity when the view is created. Capacity is summed
 * over the categories, and then room bookings and OTA bookings are scanned in that order, each
 * adding to the same counter and amount fields. The scan chain ends in one setDataReport call,
 * which turns those fields into chart data. A Timer path can defer this work, posting to the UI
 * thread once per second until the category count catches up.
 */
package app.zaltanix.com.hotelmanagement.ui.reports.occupancy;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.zaltanix.com.hotelmanagement.Chart.animation.Easing;
import app.zaltanix.com.hotelmanagement.Chart.charts.PieChart;
import app.zaltanix.com.hotelmanagement.Chart.components.Legend;
import app.zaltanix.com.hotelmanagement.Chart.data.BarData;
import app.zaltanix.com.hotelmanagement.Chart.data.BarDataSet;
import app.zaltanix.com.hotelmanagement.Chart.data.BarEntry;
import app.zaltanix.com.hotelmanagement.Chart.data.ChartData;
import app.zaltanix.com.hotelmanagement.Chart.data.PieData;
import app.zaltanix.com.hotelmanagement.Chart.data.PieDataSet;
import app.zaltanix.com.hotelmanagement.Chart.data.PieEntry;
import app.zaltanix.com.hotelmanagement.Chart.formatter.PercentFormatter;
import app.zaltanix.com.hotelmanagement.Chart.interfaces.datasets.IPieDataSet;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Counters and totals are instance fields that start at zero and are only ever added to, so the
 * scans and the final drawing must run on the same instance.
 */
public class MonthlyBookReportFragment extends Fragment {
    private TextView arrival_count,stay_count,depature_count, available_count;
    /**
     * arrival counts in-window check-ins that are not active, and stay counts active ones plus
     * bookings spanning a window edge. depature counts in-window check-ins that check out before
     * today, and occupiedRooms counts every in-window check-in. totalRooms is the summed capacity,
     * and todayRoom is the room count used as the divisor for average revenue.
     */
    private int arrival = 0, depature = 0, stay = 0, occupiedRooms = 0, totalRooms = 0, todayRoom = 0;
    private double tRev = 0;
    /**
     * Both patterns are needed: OTA dates use yyyy-MM-dd, while room-booking dates may use either
     * pattern. Locale.US keeps parsing independent of the device locale.
     */
    private SimpleDateFormat month_date_year = new SimpleDateFormat("MM/dd/yyyy", Locale.US),
            year_month_date = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    /**
     * otaRevenue, b2b and offline split revenue by booking source. commission adds the platform
     * and OTA commissions, and netAmt is the total minus both.
     */
    private double otaRevenue, b2b, offline, commission, taxes, netAmt;
    private PieChart pie_chart_monthly;
    private ArrayList<RoomCategories> roomCategoriesArrayList;
    private ArrayList<BookingAndTraveller> bookingAndTravellerArrayList;
    private ArrayList<OTABookings> otaBookingsArrayList;
    private Typeface tf;
    private ListView monthly_report_chart_list;
    private int categorySize = 0;
    private Timer mReportTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Any exception during setup, including a host activity of another type, is printed and
        // null is returned, leaving the fragment without a view.
        try {
            View view = inflater.inflate(R.layout.fragment_monthly_book_report, container, false);
            arrival_count = view.findViewById(R.id.arrival_count);
            stay_count = view.findViewById(R.id.stay_count);
            depature_count = view.findViewById(R.id.depature_count);
            available_count = view.findViewById(R.id.available_count);
            monthly_report_chart_list = view.findViewById(R.id.monthly_report_chart_list);
            pie_chart_monthly = view.findViewById(R.id.pie_chart_monthly);
            pie_chart_monthly.setUsePercentValues(true);
            pie_chart_monthly.getDescription().setEnabled(false);
            pie_chart_monthly.setExtraOffsets(5, 10, 5, 5);

            pie_chart_monthly.setDragDecelerationFrictionCoef(0.95f);

            // Kept in a field because setDataReport uses it for the pie value labels.
            tf = Typeface.createFromAsset(Objects.requireNonNull(getActivity()).getAssets(),"OpenSans-Regular.ttf");

            pie_chart_monthly.setCenterTextTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular.ttf"));
            // The center text embeds the hotel name stored in preferences.
            pie_chart_monthly.setCenterText(CommonAppMember.generateCenterText("Occupancy Report\nfor\n"+ PreferenceHandler.getInstance(getActivity()).getHotelName()));

            pie_chart_monthly.setExtraOffsets(20.f, 0.f, 20.f, 0.f);

            pie_chart_monthly.setDrawHoleEnabled(true);
            pie_chart_monthly.setHoleColor(Color.WHITE);

            pie_chart_monthly.setTransparentCircleColor(Color.WHITE);
            pie_chart_monthly.setTransparentCircleAlpha(110);

            pie_chart_monthly.setHoleRadius(58f);
            pie_chart_monthly.setTransparentCircleRadius(61f);

            pie_chart_monthly.setDrawCenterText(true);

            pie_chart_monthly.setRotationAngle(0);

            pie_chart_monthly.setRotationEnabled(true);
            pie_chart_monthly.setHighlightPerTapEnabled(true);

            pie_chart_monthly.animateY(1400, Easing.EaseInOutQuad);

            Legend l = pie_chart_monthly.getLegend();
            l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
            l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
            l.setOrientation(Legend.LegendOrientation.VERTICAL);
            l.setDrawInside(false);
            // The legend is configured but then disabled; slices carry empty labels, and the
            // counts appear in the four text views instead.
            l.setEnabled(false);

            // The lists are the host activity's own fields, read once here, so the host must be a
            // BookingReportOptionsScreen.
            bookingAndTravellerArrayList = ((BookingReportOptionsScreen)Objects.requireNonNull(getActivity())).bookingAndTravellerArrayList;
            otaBookingsArrayList = ((BookingReportOptionsScreen)Objects.requireNonNull(getActivity())).otaBookingsArrayList;
            roomCategoriesArrayList = ((BookingReportOptionsScreen)Objects.requireNonNull(getActivity())).roomCategories;

            // With no categories nothing is counted or drawn.
            if (roomCategoriesArrayList!=null && roomCategoriesArrayList.size()!=0)
                checkOTAAvailableForCategory();

            return view;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sums every category's room count into totalRooms and counts categories into categorySize,
     * then either draws at once or starts the poller.
     */
    private void checkOTAAvailableForCategory() {
        for (RoomCategories roomCategories:roomCategoriesArrayList){
            totalRooms += roomCategories.getNoOfRooms();

            categorySize += 1;
        }
        // The timer runs only while the list holds more categories than have been counted; it
        // fires immediately and then every 1000 ms until occupancyRunnable sees the count reached.
        if (roomCategoriesArrayList.size()>categorySize){
            mReportTimer = new Timer();
            mReportTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timerCheck();
                }
            }, 0, 1000);
        }else{
            try {
                // A ParseException or runtime error from either scan is printed here, and the
                // report is left undrawn.
                setData();
            } catch (Exception e) {e.printStackTrace();}
        }

    }


    /**
     * Scans OTA bookings against the 30-day window, adding to the shared fields, then draws.
     */
    private void checkWithOTABookingData() throws ParseException {
        // Formatting today and parsing it back drops the time of day, so dateAfter is midnight
        // today and dateBefore is midnight 30 days earlier; both bounds are inclusive for
        // check-in.
        String str_date = year_month_date.format(new Date());
        Date dateAfter = year_month_date.parse(str_date);
        Calendar cal = Calendar.getInstance();
        cal.setTime(year_month_date.parse(str_date));
        cal.add(Calendar.DATE, -30);
        String d = year_month_date.format(cal.getTime());
        Date dateBefore = year_month_date.parse(d);

        for (OTABookings bookings : otaBookingsArrayList) {
            // A null booking status excludes the booking, while a null OTA status lets it through.
            if (bookings.getBookingStatus()!=null&&!bookings.getBookingStatus().equalsIgnoreCase("cancelled"))
                if (bookings.getOTAStatus()==null||bookings.getOTAStatus()!=null&&(!bookings.getOTAStatus().equalsIgnoreCase("Abandoned")&&!bookings.getOTAStatus().equalsIgnoreCase("Cancelled")))
                {
                    // Text not in yyyy-MM-dd form throws ParseException, which ends the whole scan
                    // before anything is drawn.
                    Date checkInDate = year_month_date.parse(bookings.getCheckInDate()), checkOutDate = year_month_date.parse(bookings.getCheckOutDate());

                    if (checkInDate.getTime() >= dateBefore.getTime() && checkInDate.getTime() <= dateAfter.getTime()) {
                        occupiedRooms += 1;
                        tRev += Double.parseDouble(bookings.getTotalAmount());

                        // An Active OTA status counts the booking as a stay rather than an
                        // arrival, and its rooms are not added to todayRoom.
                        if (bookings.getOTAStatus()!=null&&bookings.getOTAStatus().equalsIgnoreCase("Active"))
                            stay += 1;
                        else {
                            arrival += 1;
                            if (bookings.getOtaRoomType()!=null&&bookings.getOtaRoomType().size()!=0)
                                for (OTARoomType otaRoomType:bookings.getOtaRoomType()){
                                    // Each listed room type adds its room count; for example,
                                    // types with 2 and 1 rooms add 3. A booking with none listed
                                    // counts as one room. A non-numeric count throws
                                    // NumberFormatException, which ends the pass and is caught by
                                    // the caller.
                                    todayRoom += Integer.parseInt(otaRoomType.getNoOfRooms());
                                }
                            else
                                todayRoom += 1;
                        }

                        otaRevenue += Double.parseDouble(bookings.getTotalAmount());
                        // For example, a total of 5000 with commissions of 500 and 750 adds 3750.
                        netAmt += Double.parseDouble(bookings.getTotalAmount()) - bookings.getZaltanixCommissionAmount() - bookings.getOTACommissionAmount();
                        taxes += Double.parseDouble(bookings.getTaxes());
                        commission += bookings.getZaltanixCommissionAmount()+bookings.getOTACommissionAmount();

                        // The range is half-open, so a check-out dated today is not counted as a
                        // departure.
                        if (checkOutDate.getTime() >= dateBefore.getTime() && checkOutDate.getTime() < dateAfter.getTime()) {
                            depature += 1;
                        }
                    }
                    // A booking whose stay crosses the window start or today also counts as a
                    // stay, even if its check-in fell outside the window, unless it was already
                    // counted as one above.
                    if (!(checkInDate.getTime() >= dateBefore.getTime() && checkInDate.getTime() <= dateAfter.getTime()
                            && bookings.getOTAStatus()!=null&&bookings.getOTAStatus().equalsIgnoreCase("Active")) &&
                            (checkInDate.getTime() < dateBefore.getTime() && checkOutDate.getTime() > dateBefore.getTime() ||
                            checkInDate.getTime() < dateAfter.getTime() && checkOutDate.getTime() > dateAfter.getTime())) {
                        stay += 1;
                    }
                }

        }

        // Draws whether the OTA scan was called alone or after the room-booking scan.
        setDataReport();
    }


    /**
     * Builds the same midnight-based window as the OTA scan, but through the MM/dd/yyyy pattern.
     */
    private void checkWithRoomBookingData() throws ParseException {

        String str_date = month_date_year.format(new Date());
        Date dateAfter = month_date_year.parse(str_date);
        Calendar cal = Calendar.getInstance();
        cal.setTime(month_date_year.parse(str_date));
        cal.add(Calendar.DATE, -30);
        String d = month_date_year.format(cal.getTime());
        Date dateBefore = month_date_year.parse(d);

        for (BookingAndTraveller bookings : bookingAndTravellerArrayList) {
            Bookings1 booking = bookings.getRoomBooking();
            // Cancelled and abandoned bookings are skipped, and a null status excludes the
            // booking.
            if (booking.getBookingStatus() != null && !booking.getBookingStatus().equalsIgnoreCase("cancelled") && !booking.getBookingStatus().equalsIgnoreCase("Abandoned")) {

                // dates may come in either yyyy-MM-dd or MM/dd/yyyy form
                Date checkInDate, checkOutDate;
                // The pattern is chosen by whether the text contains a dash.
                if (booking.getCheckInDate().contains("-"))
                    checkInDate = year_month_date.parse(booking.getCheckInDate());
                else
                    checkInDate = month_date_year.parse(booking.getCheckInDate());


                if (booking.getCheckOutDate().contains("-"))
                    checkOutDate = year_month_date.parse(booking.getCheckOutDate());
                else
                    checkOutDate = month_date_year.parse(booking.getCheckOutDate());

                if (checkInDate.getTime() >= dateBefore.getTime() && checkInDate.getTime() <= dateAfter.getTime()) {
                    occupiedRooms += 1;
                    tRev += booking.getTotalAmount();

                    if (booking.getBookingStatus().equalsIgnoreCase("Active"))
                        stay += 1;
                    else
                        arrival += 1;


                    // Unlike the OTA scan, every in-window booking adds its rooms here, whether it
                    // is active or not.
                    todayRoom += booking.getNoOfRooms();

                    // Comparing from the constant means a null source type adds to none of the
                    // three. A type outside the three still counts toward tRev, netAmt, taxes and
                    // commission.
                    if ("OTA".equalsIgnoreCase(booking.getBookingSourceType()))
                        otaRevenue += booking.getTotalAmount();
                    if ("B2B".equalsIgnoreCase(booking.getBookingSourceType()))
                        b2b += booking.getTotalAmount();
                    if ("Offline".equalsIgnoreCase(booking.getBookingSourceType()))
                        offline += booking.getTotalAmount();

                    netAmt += booking.getTotalAmount() - booking.getZaltanixCommision() - booking.getOTATotalCommissionAmount();
                    taxes += booking.getGstAmount();
                    commission += booking.getOTATotalCommissionAmount()+booking.getZaltanixCommision();

                    if (checkOutDate.getTime() >= dateBefore.getTime() && checkOutDate.getTime() < dateAfter.getTime()) {
                        depature += 1;
                    }
                }
                // Applies the same spanning-stay rule as the OTA scan, with Active read from the
                // booking status.
                if (!(checkInDate.getTime() >= dateBefore.getTime() && checkInDate.getTime() <= dateAfter.getTime()
                        && booking.getBookingStatus().equalsIgnoreCase("Active")) &&
                        (checkInDate.getTime() < dateBefore.getTime() && checkOutDate.getTime() > dateBefore.getTime() ||
                        checkInDate.getTime() < dateAfter.getTime() && checkOutDate.getTime() > dateAfter.getTime())) {
                    stay += 1;
                }
            }

        }
        // When OTA bookings exist, that scan adds to the same fields and draws; otherwise the
        // report is drawn now, so it is drawn exactly once either way.
        if (otaBookingsArrayList==null||otaBookingsArrayList.size()==0)
            setDataReport();
        else
            checkWithOTABookingData();

    }

    /**
     * generates the revenue bar data (1 DataSet, 8 values)
     */
    private BarData generateDataBarReport() {

        // Average revenue per counted room; zero rooms gives 0 instead of dividing, and a negative
        // result is clamped to 0.
        double avgRev = todayRoom == 0 ? 0 : tRev/todayRoom;

        if (avgRev<0)
            avgRev = 0;

        ArrayList<BarEntry> entries = new ArrayList<>();

        // The int casts truncate, so 1234.99 becomes 1234. Bar positions 0 to 7 are total,
        // average, OTA, taxes, offline, commission, net and B2B revenue.
        entries.add(new BarEntry(0, (int) tRev));
        entries.add(new BarEntry(1, (int) avgRev));
        entries.add(new BarEntry(2, (int) otaRevenue));
        entries.add(new BarEntry(3, (int) taxes));
        entries.add(new BarEntry(4, (int) offline));
        entries.add(new BarEntry(5, (int)commission));
        entries.add(new BarEntry(6, (int) netAmt));
        entries.add(new BarEntry(7, (int) b2b));

        BarDataSet d = new BarDataSet(entries, "Revenues");
        d.setColors(ColorTemplate.MATERIAL_COLORS_CUSTOM);

        BarData cd = new BarData(d);
        // A width of 0.9 on the one-unit spacing leaves a small gap between bars.
        cd.setBarWidth(0.9f);
        return cd;
    }

    /**
     * Room bookings take precedence because that scan chains into the OTA scan. The OTA scan runs
     * alone only when there are no room bookings, and with both lists empty nothing is drawn.
     */
    private void setData() throws ParseException {

        if (bookingAndTravellerArrayList!=null&&bookingAndTravellerArrayList.size()!=0)
            checkWithRoomBookingData();
        else if (otaBookingsArrayList!=null&&otaBookingsArrayList.size()!=0)
            checkWithOTABookingData();

    }

    private void setDataReport(){

        // Capacity is in room-nights for the 30-day window. For example, 10 rooms give 300; 15
        // arrivals are then 5%, and 45 occupied leave 255 available, or 85%. The categories
        // overlap, so the four shares need not add up to 100.
        double total = (double) totalRooms*30;
            double arr = (arrival / total) * 100;
            double dep = (depature / total) * 100;
            double sta = ((double) stay * 1 / total) * 100;
            double ava = ((total - occupiedRooms) / total) * 100;


        ArrayList<ChartItem> list2 = new ArrayList<>();
        // The list holds a single bar chart item, and the new adapter replaces any earlier one.
        list2.add(new BarChartItem(generateDataBarReport(), Objects.requireNonNull(getActivity())));

        ChartDataAdapter cda2 = new ChartDataAdapter(getActivity(), list2);
        monthly_report_chart_list.setAdapter(cda2);
        // Resizes the list from its adapter's items, so it must follow setAdapter.
        CommonAppMember.setListViewHeightBasedOnItems(monthly_report_chart_list);

            // Available is capacity minus occupied check-ins, truncated to int.
            String arrCount = "Arrival - "+arrival, staCount ="Stay - "+stay, depCount ="Depature - "+depature, avaCount = "Available - "+(int) (total - occupiedRooms);

            arrival_count.setText(arrCount);
            stay_count.setText(staCount);
            depature_count.setText(depCount);
            available_count.setText(avaCount);

            ArrayList<PieEntry> entries = new ArrayList<>();
            // Slice order is arrival, stay, departure, available, and the colors are applied in
            // that order.
            entries.add(new PieEntry((float) arr,""));
            entries.add(new PieEntry((float) sta,""));
            entries.add(new PieEntry((float) dep,""));
            entries.add(new PieEntry((float) ava,""));

            PieDataSet dataSet = new PieDataSet(entries, "Occupancy");

            dataSet.setSliceSpace(3f);
            dataSet.setSelectionShift(5f);

            dataSet.setColors(ColorTemplate.MATERIAL_COLORS);

            dataSet.setValueLinePart1OffsetPercentage(80.f);
            dataSet.setValueLinePart1Length(0.2f);
            dataSet.setValueLinePart2Length(0.4f);
            dataSet.setYValuePosition( PieDataSet.ValuePosition.OUTSIDE_SLICE);

            ChartData<IPieDataSet> data = new PieData(dataSet);

            data.setValueFormatter(new PercentFormatter());
            data.setValueTextSize(11f);
            data.setValueTextColor(Color.BLACK);
            data.setValueTypeface(tf);
            // The new data is shown once the invalidate call below forces a redraw.
            pie_chart_monthly.setData(data);

        // undo all highlights
        pie_chart_monthly.highlightValues(null);

        pie_chart_monthly.invalidate();
    }

    /**
     * Runs on the Timer's background thread and posts to the UI thread, because building the
     * report touches views. It throws if the fragment no longer has an activity.
     */
    private void timerCheck(){
        Objects.requireNonNull(getActivity()).runOnUiThread(occupancyRunnable);
    }

    /**
     * Runs on the UI thread each tick; once all categories are counted it builds the report once,
     * then cancel stops further runs and purge drops the cancelled task from the timer's queue.
     */
    private Runnable occupancyRunnable = () -> {
        if (roomCategoriesArrayList.size()<=categorySize) {
            try {
                setData();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mReportTimer.cancel();
            mReportTimer.purge();
        }
    };


}
