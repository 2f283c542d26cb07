/*
 * Builds a seven-day occupancy and revenue report from booking lists held by the hosting activity.
 * onCreateView sets up the pie chart and, when room categories exist, checkOTAAvailableForCategory
 * clears every counter, sums room capacity and calls setData. setData walks the direct room
 * bookings and then the OTA bookings, and both passes add into the same counter fields. Whichever
 * pass runs last calls setDataReport once, which turns the counters into a revenue bar chart, four
 * count labels and an occupancy pie. All report work runs on the UI thread; the polling timer
 * hands its work back through runOnUiThread.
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

 public class WeeklyBookReportFragment  extends Fragment {

    private TextView arrival_count,stay_count,depature_count,available_count;
    private ListView weekly_report_chart_list;
    private PieChart pie_chart_weekly;
    private Typeface typeface;
    /**
     * Counters filled by the booking passes. occupiedRooms counts bookings whose check-in lies in
     * the window, while todayRoom sums the rooms those bookings hold (in the OTA pass only for
     * non-active ones) and divides total revenue for the average.
     */
    private int arrival=0,depature=0,stay=0,occupiedRooms=0,totalRooms=0,todayRoom=0;
    /**
     * Money totals are kept as doubles and are cut to whole numbers only when charted.
     */
    private double tRev = 0,otaRevenue=0,taxes=0,offline=0,b2b=0,commission=0,netAmt=0;
    /**
     * Two formats are kept because room bookings may store dates either way; a value containing
     * "-" is read with the year-first format. SimpleDateFormat holds state between calls, and here
     * it is used only on the UI thread.
     */
    private SimpleDateFormat month_date_year = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    private SimpleDateFormat year_month_date = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private ArrayList<OTABookings> otaBookingsArrayList;
    private ArrayList<BookingAndTraveller> bookingAndTravellerArrayList;
    private ArrayList<RoomCategories> roomCategoriesArrayList;
    /**
     * Count of categories seen by the last summing loop, compared with the list size to choose
     * between reporting now and polling.
     */
    private int categorySize=0;

    private void checkOTAAvailableForCategory(){

        // Every counter is cleared first because both passes only add to them, so a second run
        // would otherwise double every figure.
        arrival=0;depature=0;stay=0;occupiedRooms=0;totalRooms=0;todayRoom=0;categorySize=0;
        tRev=0;otaRevenue=0;taxes=0;offline=0;b2b=0;commission=0;netAmt=0;
        for (RoomCategories categories:roomCategoriesArrayList) {
            // totalRooms is the nightly room count across categories; setDataReport multiplies it
            // by seven for the window's room-night capacity.
            totalRooms=totalRooms+categories.getNoOfRooms();
            categorySize=categorySize+1;
        }
        if (roomCategoriesArrayList.size()>categorySize){
            /*Poll every second until all categories are counted*/
            mReportTimer = new Timer();
            // The task runs at once and then every 1000 ms on the timer's own thread; timerCheck
            // moves the work to the UI thread, and the runnable stops the timer once the counts
            // match.
            mReportTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timerCheck();
                }
            },0,1000);
        }else {
            try {
                setData();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    private void checkWithOTABookingData() throws ParseException {
        // Formatting today and parsing it back drops the time of day, so the window edges fall at
        // midnight and compare cleanly with date-only check-in values.
        String curDate = year_month_date.format(new Date());
        Date currentDate  = year_month_date.parse(curDate);
        Calendar instance = Calendar.getInstance();
        instance.setTime(year_month_date.parse(curDate));
        // Going back six days gives a seven-day window that includes today: if today is the 10th,
        // the window runs from the 4th to the 10th.
        instance.add(Calendar.DAY_OF_MONTH, -6);
        String windowStartText = year_month_date.format(instance.getTime());
        Date last7dayDate  = year_month_date.parse(windowStartText);

        for (OTABookings bookings:otaBookingsArrayList) {

            // A null status is skipped along with cancelled ones, so the status checks below never
            // see null.
            if (bookings.getBookingStatus()==null || bookings.getBookingStatus().equalsIgnoreCase("cancelled")) {
                continue;
            }

            if (bookings.getOTAStatus()!=null && (bookings.getOTAStatus().equalsIgnoreCase("Abandoned") || bookings.getOTAStatus().equalsIgnoreCase("Cancelled"))){
                continue;
            }

            // A date not in year-month-day form throws ParseException, which ends the whole pass
            // and skips setDataReport.
            Date checkIn  = year_month_date.parse(bookings.getCheckInDate());
            Date checkOut  = year_month_date.parse(bookings.getCheckOutDate());

            // Both bounds are inclusive, so check-ins on the window's first day and on today both
            // count.
            if (checkIn.getTime()>=last7dayDate.getTime() && checkIn.getTime()<=currentDate.getTime()){
                occupiedRooms++;
                tRev = tRev + Double.parseDouble(bookings.getTotalAmount());
                /*Stay and Arrival*/
                if (bookings.getOTAStatus()!=null && bookings.getOTAStatus().equalsIgnoreCase("Active")) {
                    stay++;
                }else {
                    arrival++;
                    // Rooms are summed over the room types, e.g. types holding "2" and "1" add 3;
                    // a booking with no room types counts as one room.
                    if (bookings.getOtaRoomType()!=null && bookings.getOtaRoomType().size()!=0){
                        for (OTARoomType roomType:bookings.getOtaRoomType()) {
                            todayRoom=todayRoom+Integer.parseInt(roomType.getNoOfRooms());
                        }
                    }else {
                        todayRoom++;
                    }
                }
                otaRevenue = otaRevenue + Double.parseDouble(bookings.getTotalAmount()); // OTA Booking
                // Net is the amount less both commissions, e.g. 5000 less 400 and 600 adds 4000.
                netAmt = netAmt + Double.parseDouble(bookings.getTotalAmount()) - bookings.getZaltanixCommissionAmount()- bookings.getOTACommissionAmount(); //NET Amount
                /*gst amount*/
                taxes = taxes + Double.parseDouble(bookings.getTaxes());
                commission = commission + bookings.getZaltanixCommissionAmount()+ bookings.getOTACommissionAmount(); //Commission
                // A departure needs check-out before today, so a guest leaving today is not yet
                // counted.
                if (checkOut.getTime()>=last7dayDate.getTime() && checkOut.getTime()<currentDate.getTime()) {
                    depature++;
                }
            }
            /*Included for staying*/
            if (!(checkIn.getTime()>=last7dayDate.getTime() && checkIn.getTime()<=currentDate.getTime() && bookings.getOTAStatus()!=null && bookings.getOTAStatus().equalsIgnoreCase("Active"))
                    && ((checkIn.getTime()<last7dayDate.getTime() && checkOut.getTime()>last7dayDate.getTime()) || (checkIn.getTime()<currentDate.getTime() && checkOut.getTime()>currentDate.getTime()))) {
                // This runs for every non-cancelled booking, whether or not check-in was in the
                // window. It catches stays that span the window's first day or today, except a
                // booking already counted as an active stay above.
                stay++;
            }
        }
        // Reached alone from setData or after the room pass, whose totals are still in place, so
        // the two passes add together.
        setDataReport();
    }

    /**
     * Same seven-day window as the OTA pass, but built with the month-first format.
     */
    private void checkWithRoomBookingData() throws ParseException {
        String curDate = month_date_year.format(new Date());
        Date currentDate  = month_date_year.parse(curDate);
        Calendar instance = Calendar.getInstance();
        instance.setTime(month_date_year.parse(curDate));
        instance.add(Calendar.DAY_OF_MONTH, -6);
        String windowStartText = month_date_year.format(instance.getTime());
        Date last7dayDate  = month_date_year.parse(windowStartText);

        for (BookingAndTraveller bookingsDetails:bookingAndTravellerArrayList) {
            Bookings1 bookings=bookingsDetails.getRoomBooking();

            // Here Abandoned is read from the booking status, while the OTA pass reads it from the
            // OTA status.
            if (bookings.getBookingStatus()==null || bookings.getBookingStatus().equalsIgnoreCase("cancelled") || bookings.getBookingStatus().equalsIgnoreCase("Abandoned") ) {
                continue;
            }

            // The format is chosen per value; both parse to local midnight, so either kind
            // compares with the window edges.
            Date checkIn  = bookings.getCheckInDate().contains("-")?
                    year_month_date.parse(bookings.getCheckInDate()):
                    month_date_year.parse(bookings.getCheckInDate());
            Date checkOut  = bookings.getCheckOutDate().contains("-") ?
                    year_month_date.parse(bookings.getCheckOutDate()):
                    month_date_year.parse(bookings.getCheckOutDate());

            if (checkIn.getTime()>=last7dayDate.getTime() && checkIn.getTime()<=currentDate.getTime()) {

                occupiedRooms++;
                tRev = tRev + bookings.getTotalAmount();
                /*Stay and Arrival*/
                if (bookings.getBookingStatus().equalsIgnoreCase("Active")) {
                    stay++;
                }else {
                    arrival++;
                }
                // Unlike the OTA pass, rooms are added for active and inactive bookings alike.
                todayRoom=todayRoom+bookings.getNoOfRooms();
                // Putting the literal first keeps a null source type from throwing; a booking of
                // any other type adds to tRev but to none of the three source totals.
                if ("OTA".equalsIgnoreCase(bookings.getBookingSourceType()))
                    otaRevenue = otaRevenue + bookings.getTotalAmount(); // OTA Booking
                if ("B2B".equalsIgnoreCase(bookings.getBookingSourceType()))
                    b2b = b2b + bookings.getTotalAmount();
                if ("Offline".equalsIgnoreCase(bookings.getBookingSourceType()))
                    offline = offline + bookings.getTotalAmount();
                netAmt = netAmt + bookings.getTotalAmount() - bookings.getZaltanixCommision()- bookings.getOTATotalCommissionAmount(); //NET Amount
                taxes = taxes + bookings.getGstAmount();
                commission = commission + bookings.getOTATotalCommissionAmount()+bookings.getZaltanixCommision(); //Commission
                if (checkOut.getTime()>=last7dayDate.getTime() && checkOut.getTime()<currentDate.getTime()) {
                    depature++;
                }
            }

            /*Included for staying*/
            if (!(checkIn.getTime()>=last7dayDate.getTime() && checkIn.getTime()<=currentDate.getTime() && bookings.getBookingStatus().equalsIgnoreCase("Active"))
                    && ((checkIn.getTime()<last7dayDate.getTime() && checkOut.getTime()>last7dayDate.getTime()) || (checkIn.getTime()<currentDate.getTime() && checkOut.getTime()>currentDate.getTime()))) {
                stay++;
            }
        }

        // The OTA pass keeps adding to these totals and calls setDataReport itself, so the report
        // is drawn once either way.
        if (otaBookingsArrayList!=null && otaBookingsArrayList.size()!=0)
            checkWithOTABookingData();
        else
            setDataReport();
    }

    /**
     * Eight bars at x 0 to 7: total revenue, average per room, OTA, taxes, offline, commission,
     * net and B2B.
     */
    private BarData generateDataBarReport() {
        // Average is total revenue per booked room, zero when no rooms were counted; 12000 over 8
        // rooms gives 1500.
        double avgRev=todayRoom==0?0:tRev/todayRoom;
        // A negative total would give a negative average, so it is held at zero.
        if (avgRev<0){
            avgRev=0;
        }
        ArrayList<BarEntry> entries = new ArrayList<>();
        // The int cast drops the fraction, so 1500.75 is drawn as 1500.
        entries.add(new BarEntry(0, (int) tRev));
        entries.add(new BarEntry(1, (int) avgRev));
        entries.add(new BarEntry(2, (int) otaRevenue));
        entries.add(new BarEntry(3, (int) taxes));
        entries.add(new BarEntry(4, (int) offline));
        entries.add(new BarEntry(5, (int) commission));
        entries.add(new BarEntry(6, (int) netAmt));
        entries.add(new BarEntry(7, (int) b2b));

        BarDataSet d = new BarDataSet(entries, "Revenues");
        d.setColors(ColorTemplate.MATERIAL_COLORS_CUSTOM);
        BarData cd = new BarData(d);
        cd.setBarWidth(0.9f);
        return cd;
    }

    private void setData() throws ParseException {

        // Room bookings take priority and chain into the OTA pass; with both lists empty no report
        // is drawn and the views keep their layout content.
        if (bookingAndTravellerArrayList!=null && bookingAndTravellerArrayList.size()!=0){
            checkWithRoomBookingData();
        }else if (otaBookingsArrayList!=null && otaBookingsArrayList.size()!=0){
            checkWithOTABookingData();
        }
    }

    private void setDataReport() {

        // Capacity is rooms times seven nights, held as a double so the ratios below divide in
        // floating point: 10 rooms give 70.
        double roomNightCapacity = totalRooms*7;
        // With a capacity of 70, 7 arrivals give 10 percent; a capacity of zero makes these NaN or
        // infinite.
        double cal1 = arrival/roomNightCapacity*100;
        double cal2 = depature/roomNightCapacity*100;
        double cal3 = stay*1.0/roomNightCapacity*100;
        // Available share is capacity left after in-window bookings: 14 occupied of 70 leaves 56,
        // which is 80 percent.
        double cal4 = (roomNightCapacity-occupiedRooms)/roomNightCapacity*100;

        ArrayList<ChartItem> list = new ArrayList<ChartItem>();
        // requireNonNull throws if the fragment is no longer attached to an activity.
        list.add(new BarChartItem(generateDataBarReport(), Objects.requireNonNull(getActivity())));
        ChartDataAdapter cda = new ChartDataAdapter(getActivity(), list);
        weekly_report_chart_list.setAdapter(cda);
        CommonAppMember.setListViewHeightBasedOnItems(weekly_report_chart_list);

        String arrivalText = "Arrival - "+arrival;
        String stayText = "Stay - "+stay;
        String depatureText = "Depature - "+depature;
        // The cast drops any fraction of the available room-nights.
        String avail = "Available - "+(int) (roomNightCapacity-occupiedRooms);
        arrival_count.setText(arrivalText); stay_count.setText(stayText); depature_count.setText(depatureText); available_count.setText(avail);

        ArrayList<PieEntry> entries = new ArrayList<>();
        // Slices run in the order arrival, stay, departure, available, taking colours from
        // MATERIAL_COLORS in that order; labels are empty because the legend is hidden.
        entries.add(new PieEntry((float)cal1,""));
        entries.add(new PieEntry((float)cal3,""));
        entries.add(new PieEntry((float)cal2,""));
        entries.add(new PieEntry((float)cal4,""));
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
        data.setValueTypeface(typeface);
        pie_chart_weekly.setData(data);
        // Clears any slice highlighted from earlier data before the redraw.
        pie_chart_weekly.highlightValues(null);
        pie_chart_weekly.invalidate();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Declares that this fragment adds items to the options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Any setup failure, including a host that is not BookingReportOptionsScreen, is printed
        // and null is returned, so no view is shown.
        try {
            View root = inflater.inflate(R.layout.fragment_weekly_book_report, container, false);

            arrival_count = root.findViewById(R.id.arrival_count); stay_count = root.findViewById(R.id.stay_count);
            depature_count = root.findViewById(R.id.depature_count); available_count=root.findViewById(R.id.available_count);
            weekly_report_chart_list=root.findViewById(R.id.weekly_report_chart_list); pie_chart_weekly = root.findViewById(R.id.pie_chart_weekly);
            pie_chart_weekly.setUsePercentValues(true);
            pie_chart_weekly.getDescription().setEnabled(false);
            pie_chart_weekly.setExtraOffsets(5, 10, 5, 5);
            pie_chart_weekly.setDragDecelerationFrictionCoef(0.95f);
            // The typeface is loaded once here and applied to the pie's value labels in
            // setDataReport.
            typeface = Typeface.createFromAsset(Objects.requireNonNull(getActivity()).getAssets(), "OpenSans-Regular.ttf");
            pie_chart_weekly.setCenterTextTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular.ttf"));
            pie_chart_weekly.setCenterText(CommonAppMember.generateCenterText("Occupancy Report\nfor\n"+ PreferenceHandler.getInstance(getActivity()).getHotelName()));
            // This second call replaces the offsets set a few lines above.
            pie_chart_weekly.setExtraOffsets(20.f, 0.f, 20.f, 0.f);
            pie_chart_weekly.setDrawHoleEnabled(true);
            pie_chart_weekly.setHoleColor(Color.WHITE);
            pie_chart_weekly.setTransparentCircleColor(Color.WHITE);
            pie_chart_weekly.setTransparentCircleAlpha(110);
            pie_chart_weekly.setHoleRadius(58f);
            pie_chart_weekly.setTransparentCircleRadius(61f);
            pie_chart_weekly.setDrawCenterText(true);
            pie_chart_weekly.setRotationAngle(0);
            pie_chart_weekly.setRotationEnabled(true);
            pie_chart_weekly.setHighlightPerTapEnabled(true);
            pie_chart_weekly.animateY(1400, Easing.EaseInOutQuad);
            Legend l = pie_chart_weekly.getLegend();
            l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
            l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
            l.setOrientation(Legend.LegendOrientation.VERTICAL);
            l.setDrawInside(false);
            // The legend is set up but then hidden.
            l.setEnabled(false);

            // The lists are the activity's own objects, assigned by reference, so this fragment
            // reads whatever the activity holds.
            bookingAndTravellerArrayList = ((BookingReportOptionsScreen) Objects.requireNonNull(getActivity())).bookingAndTravellerArrayList;
            otaBookingsArrayList = ((BookingReportOptionsScreen) Objects.requireNonNull(getActivity())).otaBookingsArrayList;
            roomCategoriesArrayList = ((BookingReportOptionsScreen) Objects.requireNonNull(getActivity())).roomCategories;

            // Without room categories there is no capacity, so no report is built.
            if (roomCategoriesArrayList!=null && roomCategoriesArrayList.size()!=0){
                checkOTAAvailableForCategory();
            }

            return root;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Created only when checkOTAAvailableForCategory chooses to poll.
     */
    private Timer mReportTimer;
    /**
     * Runs on the UI thread at each tick and does nothing until the category count has caught up
     * with the list size; then it builds the report once and stops the timer.
     */
    private Runnable occupancyRunnable = () -> {
        if (roomCategoriesArrayList.size()<=categorySize){
            try {
                setData();
            }catch (Exception e){
                e.printStackTrace();
            }
            // cancel stops further ticks and purge drops the cancelled task from the timer's
            // queue.
            mReportTimer.cancel();
            mReportTimer.purge();
        }
    };
    private void timerCheck(){
        // Called on the timer's thread; requireNonNull throws there if the fragment has been
        // detached.
        Objects.requireNonNull(getActivity()).runOnUiThread(occupancyRunnable);
    }
}
