/*
 * Builds a one-day occupancy and revenue report from booking lists held by the host activity,
 * shown as four counters, a pie chart of occupancy shares and one bar chart of revenue totals.
 * onCreateView sets up the pie chart and reads the lists. When room categories exist, it sums
 * their room counts and asks the channel-manager inventory service for today's free rooms in each
 * category that uses it. Those answers arrive asynchronously and raise categorySize, so a
 * one-second timer polls on the UI thread until every category is settled. setData then walks the
 * direct bookings and then the OTA bookings, both adding into the same counters, and setDataReport
 * turns the counters into text and charts.
 */
package app.zaltanix.com.hotelmanagement.ui.reports.occupancy;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.zaltanix.com.hotelmanagement.ChannelManager.StayFlexi.CMUtils.CMConstants;
import app.zaltanix.com.hotelmanagement.ChannelManager.StayFlexi.CMUtils.CMUtil;
import app.zaltanix.com.hotelmanagement.ChannelManager.StayFlexi.Model.RoomCount.RoomCount;
import app.zaltanix.com.hotelmanagement.ChannelManager.StayFlexi.WebAPI.InventoryAPI;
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
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The host activity must be a BookingReportOptionsScreen, because onCreateView casts to it to read
 * the booking, OTA booking and room category lists.
 */
public class DailyBookReportFragment extends Fragment {
    private TextView arrival_count,stay_count,depature_count,available_count;
    private ListView daily_report_chart_list;
    private PieChart pie_chart_daily;
    private ArrayList<BookingAndTraveller> bookingAndTravellerArrayList;
    private ArrayList<RoomCategories> roomCategoriesArrayList;
    private ArrayList<OTABookings> otaBookingsArrayList;
    private Timer mReportTimer;
    /**
     * The counters start at zero and are only ever added to. categorySize counts categories that
     * are settled: categories without channel-manager sync count at once, and the others count
     * when their availability request answers or fails.
     */
    private int availableRooms=0,arrival=0,depature=0,stay=0,totalRooms=0,todayRoom=0,categorySize=0;
    private double otaRevenue,taxes,offline,b2b,commission,netAmt;
    private double tRev=0,rev_room=0;
    /**
     * month_date_year and year_month_date match the two forms in which booking dates are stored
     * and compared. dashed_month_date_year only formats today's date for the request map.
     */
    private SimpleDateFormat month_date_year= new SimpleDateFormat("MM/dd/yyyy", Locale.US),
            year_month_date= new SimpleDateFormat("yyyy-MM-dd", Locale.US),
            dashed_month_date_year= new SimpleDateFormat("MM-dd-yyyy", Locale.US);
    private Typeface tf;
    /**
     * Chooses the source of the Available figure: the channel-manager room counts when set,
     * otherwise total rooms minus stays.
     */
    private boolean cm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Any exception during setup is printed and the method returns null, so the fragment then
        // has no view.
        try {
            View root = inflater.inflate(R.layout.fragment_daily_book_report, container, false);
            cm = PreferenceHandler.getInstance(getActivity()).getCMEnabled();
            arrival_count = root.findViewById(R.id.arrival_count);
            stay_count = root.findViewById(R.id.stay_count);
            depature_count = root.findViewById(R.id.depature_count);
            available_count = root.findViewById(R.id.available_count);
            daily_report_chart_list = root.findViewById(R.id.daily_report_chart_list);
            pie_chart_daily = root.findViewById(R.id.pie_chart_daily);

            pie_chart_daily.setUsePercentValues(true);
            pie_chart_daily.getDescription().setEnabled(false);
            pie_chart_daily.setExtraOffsets(5, 10, 5, 5);

            pie_chart_daily.setDragDecelerationFrictionCoef(0.95f);

            // requireNonNull throws if the fragment is not attached to an activity; that exception
            // ends in the catch below.
            tf = Typeface.createFromAsset(Objects.requireNonNull(getActivity()).getAssets(), "OpenSans-Regular.ttf");

            pie_chart_daily.setCenterTextTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular.ttf"));
            pie_chart_daily.setCenterText(CommonAppMember.generateCenterText("Occupancy Report\nfor\n" + PreferenceHandler.getInstance(getActivity()).getHotelName()));

            pie_chart_daily.setExtraOffsets(20.f, 0.f, 20.f, 0.f);

            pie_chart_daily.setDrawHoleEnabled(true);
            pie_chart_daily.setHoleColor(Color.WHITE);

            pie_chart_daily.setTransparentCircleColor(Color.WHITE);
            pie_chart_daily.setTransparentCircleAlpha(110);

            pie_chart_daily.setHoleRadius(58f);
            pie_chart_daily.setTransparentCircleRadius(61f);

            pie_chart_daily.setDrawCenterText(true);

            pie_chart_daily.setRotationAngle(0);

            pie_chart_daily.setRotationEnabled(true);
            pie_chart_daily.setHighlightPerTapEnabled(true);

            pie_chart_daily.animateY(1400, Easing.EaseInOutQuad);

            Legend l = pie_chart_daily.getLegend();
            l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
            l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
            l.setOrientation(Legend.LegendOrientation.VERTICAL);
            l.setDrawInside(false);
            l.setEnabled(false);

            bookingAndTravellerArrayList = ((BookingReportOptionsScreen) Objects.requireNonNull(getActivity())).bookingAndTravellerArrayList;
            otaBookingsArrayList = ((BookingReportOptionsScreen) Objects.requireNonNull(getActivity())).otaBookingsArrayList;
            roomCategoriesArrayList = ((BookingReportOptionsScreen) Objects.requireNonNull(getActivity())).roomCategories;
            // With no room categories, neither the availability requests nor setData run, so the
            // counters and charts are never filled.
            if(roomCategoriesArrayList!=null && roomCategoriesArrayList.size()!=0)
                checkOTAAvailableForCategory();

            return root;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Sums totalRooms over all categories and starts one asynchronous availability request for
     * each channel-manager category. It then builds the report at once, or hands off to the timer
     * if any request is still outstanding.
     */
    private void checkOTAAvailableForCategory(){
        for (RoomCategories vr : roomCategoriesArrayList) {
            totalRooms=totalRooms+vr.getNoOfRooms();
            if(vr.isCMEnabled()){
                HashMap<String, String> reviewsMap = new HashMap<String, String>();
                Date date= new Date();
                reviewsMap.put("startDate",dashed_month_date_year.format(date));
                reviewsMap.put("endDate", dashed_month_date_year.format(date));
                RoomCount roomCount=new RoomCount();
                // The IDs are kept as strings here and parsed back with Integer.parseInt in
                // getOTAAvailabel, so a non-numeric ID throws before the request is queued.
                roomCount.setHotelId(""+PreferenceHandler.getInstance(getActivity()).getHotelID());
                roomCount.setRoomTypeId(""+vr.getRoomCategoryId());
                getOTAAvailabel(roomCount);
            }else
                categorySize=categorySize+1;
        }

        // Poll until every channel-manager category has answered before building the report
        if(roomCategoriesArrayList.size()>categorySize){
            // The Timer runs on its own thread, first at once and then every 1000 ms. Each tick
            // only posts occupancyRunnable, which does the check and the drawing.
            mReportTimer = new Timer();
            mReportTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timerCheck();
                }
            }, 0, 1000);
        }else {
            try {
                setData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void timerCheck(){
        // The work is moved to the UI thread because setData ends in view and chart updates. A
        // tick that finds no attached activity does nothing.
        if(getActivity()!=null) getActivity().runOnUiThread(occupancyRunnable);
    }

    /**
     * Requests availability for one room type over a single day, today to today. The map in the
     * reply is read with the same date string, so the request and the lookup must use the same
     * format.
     */
    private void getOTAAvailabel(RoomCount roomCount) {
        String today = CMConstants.date_month_year.format(new Date());
        CMUtil.getClient().create(InventoryAPI.class).
                getAvailablity(CMConstants.PMS_ID, Integer.parseInt(roomCount.getHotelId()), Integer.parseInt(roomCount.getRoomTypeId()),
                        today, today,"YOUR_ACCESS_TOKEN").enqueue(new Callback<RoomCount>() {
            @Override
            public void onResponse(Call<RoomCount> call, Response<RoomCount> response) {
                if(response.body()!=null){
                    RoomCount roomCount1 = response.body();
                    if (roomCount1.isStatus() && roomCount1.getMessage().equalsIgnoreCase("Success")){
                        if (roomCount1.getAvailability() != null && roomCount1.getAvailability().size() != 0) {
                            int count = roomCount1.getAvailability().get(today);
                            // Adds each category's free rooms today; categories with 3 and 2 free
                            // rooms give availableRooms 5.
                            availableRooms = availableRooms + count;
                        }
                    }
                }
                // categorySize is raised whether or not the reply held usable data, so an empty or
                // unsuccessful reply still lets the poll finish.
                categorySize=categorySize+1;
            }
            @Override
            public void onFailure(Call<RoomCount> call, Throwable t) {
                Log.e("Error", String.valueOf(t.getMessage()));
                // A failed request also counts as settled, so the report is still built, without
                // that category's free rooms.
                categorySize=categorySize+1;
            }
        });
    }

    /**
     * Counts arrivals, stays and departures and sums revenue from the direct bookings, then passes
     * on to the OTA bookings or, when there are none, straight to drawing. A ParseException here
     * stops the pass before anything is drawn.
     */
    private void checkWithRoomBookingData() throws ParseException {
        String cDate= month_date_year.format(new Date());
        // Formatting and then parsing drops the time of day, so currentDate is midnight today and
        // can be compared with the date-only check-in and check-out values.
        Date currentDate= month_date_year.parse(cDate);
        String yDate= year_month_date.format(currentDate);
        for (BookingAndTraveller vr:bookingAndTravellerArrayList) {
            Bookings1 bookings=vr.getRoomBooking();
            if(bookings.getBookingStatus()!=null && !bookings.getBookingStatus().equalsIgnoreCase("cancelled") && !bookings.getBookingStatus().equalsIgnoreCase("Abandoned")){
                // Arrival and revenue use an exact string match, so check-in dates stored as
                // MM/dd/yyyy or yyyy-MM-dd count as today here.
                if(bookings.getCheckInDate().equalsIgnoreCase(cDate) || bookings.getCheckInDate().equalsIgnoreCase(yDate)) {
                    tRev=tRev+bookings.getTotalAmount();
                    // A booking that checks in today counts as a stay if its status is Active, and
                    // as an arrival otherwise.
                    if (bookings.getBookingStatus().equalsIgnoreCase("Active")) stay++;
                    else arrival++;
                    todayRoom = todayRoom + bookings.getNoOfRooms();

                    if ("OTA".equalsIgnoreCase(bookings.getBookingSourceType()))
                        otaRevenue = otaRevenue + bookings.getTotalAmount();
                    if ("B2B".equalsIgnoreCase(bookings.getBookingSourceType()))
                        b2b = b2b + bookings.getTotalAmount();
                    if ("Offline".equalsIgnoreCase(bookings.getBookingSourceType()))
                        offline = offline + bookings.getTotalAmount();

                    // The net amount is the total less both commissions. A booking of 1000 with
                    // commissions of 50 and 100 adds 850 to netAmt and 150 to commission.
                    netAmt=netAmt+(bookings.getTotalAmount() - bookings.getZaltanixCommision() - bookings.getOTATotalCommissionAmount());
                    taxes = taxes + bookings.getGstAmount();
                    commission = commission + (bookings.getOTATotalCommissionAmount() + bookings.getZaltanixCommision());
                }
                // Departures are counted for every booking that is not cancelled, whether or not
                // it arrived today.
                if(bookings.getCheckOutDate().equalsIgnoreCase(cDate) || bookings.getCheckOutDate().equalsIgnoreCase(yDate)) depature++;
                // The parse format is chosen by whether the stored date contains a dash: dashed
                // dates are read as yyyy-MM-dd, and all others as MM/dd/yyyy.
                Date check_in=bookings.getCheckInDate().contains("-") ? year_month_date.parse(bookings.getCheckInDate()) : month_date_year.parse(bookings.getCheckInDate());
                Date check_out=bookings.getCheckOutDate().contains("-") ? year_month_date.parse(bookings.getCheckOutDate()) : month_date_year.parse(bookings.getCheckOutDate());
                // Both comparisons are strict. A stay from two days ago to tomorrow counts here,
                // but a check-in today or a check-out today does not, so that booking is counted
                // only by the arrival or departure checks above.
                if(check_in.getTime() < currentDate.getTime() && check_out.getTime() > currentDate.getTime()) stay++;
            }
        }

        // The OTA pass runs after the direct pass so that both lists add into the same counters
        // before the single render.
        if(otaBookingsArrayList!=null && otaBookingsArrayList.size()!=0) checkWithOTABookingData();
        else setDataReport();
    }

    /**
     * Does the same counting for OTA bookings, whose dates are always compared and parsed as
     * yyyy-MM-dd. Their amounts and taxes are strings, so a non-numeric value throws
     * NumberFormatException, which ends the pass without drawing.
     */
    private void checkWithOTABookingData() throws ParseException {
        String cDate= year_month_date.format(new Date());
        Date currentDate= year_month_date.parse(cDate);
        for (OTABookings ob:otaBookingsArrayList) {
            // A booking is kept only when its own status is present and not cancelled, and its OTA
            // status is either absent or neither Abandoned nor Cancelled.
            if(ob.getBookingStatus() !=null && !ob.getBookingStatus().equalsIgnoreCase("cancelled") && (ob.getOTAStatus()==null || (ob.getOTAStatus()!=null && !ob.getOTAStatus().equalsIgnoreCase("Abandoned") && !ob.getOTAStatus().equalsIgnoreCase("Cancelled")))){
                if(ob.getCheckInDate().equalsIgnoreCase(cDate)) {
                    tRev=tRev+Double.parseDouble(ob.getTotalAmount());
                    if(ob.getOTAStatus()!=null && ob.getOTAStatus().equalsIgnoreCase("Active")) stay++;
                    else{
                        arrival++;
                        // Room numbers are added only for arrivals. A booking with no room type
                        // lines counts as one room, and one with lines of 2 and 1 adds 3.
                        if (ob.getOtaRoomType() != null && ob.getOtaRoomType().size() != 0) {
                            for (OTARoomType vr : ob.getOtaRoomType()) {
                                todayRoom = todayRoom + Integer.parseInt(vr.getNoOfRooms());
                            }
                        }else todayRoom =todayRoom+1;
                    }

                    // Every OTA booking that checks in today adds its whole amount to the OTA
                    // revenue.
                    otaRevenue=otaRevenue+Double.parseDouble(ob.getTotalAmount());
                    netAmt=netAmt+(Double.parseDouble(ob.getTotalAmount()) - ob.getZaltanixCommissionAmount() - ob.getOTACommissionAmount());
                    taxes = taxes + Double.parseDouble(ob.getTaxes());
                    commission = commission + (ob.getZaltanixCommissionAmount() + ob.getOTACommissionAmount());
                }
                if(ob.getCheckOutDate().equalsIgnoreCase(cDate)) depature++;

                Date check_in=year_month_date.parse(ob.getCheckInDate());
                Date check_out=year_month_date.parse(ob.getCheckOutDate());
                if(check_in.getTime() < currentDate.getTime() && check_out.getTime() > currentDate.getTime()) stay++;
            }
        }

        setDataReport();
    }

    /**
     * If both booking lists are null or empty, nothing is drawn and the counters keep their layout
     * text.
     */
    private void setData() throws ParseException {
        if(bookingAndTravellerArrayList!=null && bookingAndTravellerArrayList.size()!=0)
            checkWithRoomBookingData();
        else if(otaBookingsArrayList!=null && otaBookingsArrayList.size()!=0)
            checkWithOTABookingData();
    }

    /**
     * Turns the counters into shares of totalRooms and fills the text views, the bar list and the
     * pie chart. With totalRooms 0, the double division gives NaN or Infinity instead of throwing.
     */
    private void setDataReport(){
        double arrivalReport, stayReport, depatureReport,availableReport;

         // Example: with 20 rooms and 3 arrivals, arrivalReport is 3 / 20 * 100 = 15.0.
         arrivalReport = ((double) arrival / (double) totalRooms) * 100;
         depatureReport = ((double) depature / (double) totalRooms) * 100;
         stayReport = (((double) stay * 1) / (double) totalRooms) * 100;
         // Without channel-manager counts, free rooms are total minus stays: with 20 rooms and 5
         // stays this gives 75.0.
         if(cm) availableReport = ((double) availableRooms / (double) totalRooms) * 100;
         else availableReport = ((double) (totalRooms - stay) / (double) totalRooms) * 100;


        ArrayList<ChartItem> list = new ArrayList<>();
        list.add(new BarChartItem(generateDataBarReport(), Objects.requireNonNull(getActivity())));
        ChartDataAdapter cda = new ChartDataAdapter(getActivity(), list);
        daily_report_chart_list.setAdapter(cda);
        CommonAppMember.setListViewHeightBasedOnItems(daily_report_chart_list);

        String arr="Arrival - "+arrival;
        String stay_count="Stay - "+stay;
        String dep="Depature - "+depature;
        // Uses the same figure as the available slice of the pie.
        String avail="Available - "+(cm ? availableRooms : totalRooms - stay);

        arrival_count.setText(arr);
        this.stay_count.setText(stay_count);
        depature_count.setText(dep);
        available_count.setText(avail);

        final ArrayList<PieEntry> entries = new ArrayList<>();
        // The slices are added in the order arrival, stay, departure, available. Their labels are
        // empty, and the legend is turned off in onCreateView.
        entries.add(new PieEntry((float) arrivalReport, ""));
        entries.add(new PieEntry((float) stayReport, ""));
        entries.add(new PieEntry((float) depatureReport, ""));
        entries.add(new PieEntry((float) availableReport, ""));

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

        pie_chart_daily.setData(data);

        pie_chart_daily.highlightValues(null);

        pie_chart_daily.invalidate();
    }

    /**
     * Builds eight bars in a fixed order: total revenue, revenue per room, OTA, taxes, offline,
     * commission, net and B2B.
     */
    private BarData generateDataBarReport() {
        // Revenue per room divides total revenue by today's booked rooms: 10000 over 4 rooms gives
        // 2500. With no rooms it is 0, and a negative result is raised to 0.
        rev_room = todayRoom != 0 ? tRev/todayRoom : 0;
        if(rev_room<0) rev_room=0;

        ArrayList<BarEntry> entries = new ArrayList<>();

        // The cast to int cuts off fractions, so 2500.75 is drawn as 2500.
        entries.add(new BarEntry(0, (int)tRev));
        entries.add(new BarEntry(1, (int)rev_room));
        entries.add(new BarEntry(2, (int)otaRevenue));
        entries.add(new BarEntry(3, (int)taxes));
        entries.add(new BarEntry(4, (int)offline));
        entries.add(new BarEntry(5, (int)commission));
        entries.add(new BarEntry(6, (int)netAmt));
        entries.add(new BarEntry(7, (int)b2b));

        BarDataSet bardataset = new BarDataSet(entries, "Revenues");

        bardataset.setColors(ColorTemplate.MATERIAL_COLORS_CUSTOM);
        BarData barData=new BarData(bardataset);
        barData.setBarWidth(.9f);
        return barData;
    }

    /**
     * Runs on the UI thread for each timer tick. It builds the report once every category is
     * settled, then cancels the timer so that no further ticks follow.
     */
    private Runnable occupancyRunnable = () -> {
        if(roomCategoriesArrayList.size() <= categorySize) {
            try {
                setData();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // cancel stops future runs, and purge removes the cancelled task from the timer's
            // queue.
            if(mReportTimer!=null){ mReportTimer.cancel(); mReportTimer.purge(); }
        }
    };
}
