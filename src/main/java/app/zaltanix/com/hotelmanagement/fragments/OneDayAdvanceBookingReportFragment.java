/*
 * Builds a chart summarising bookings whose check-in falls on tomorrow's date, from the
 * room-booking and OTA-booking lists held by the host report activity. onCreateView copies both
 * lists and calls setData, which zeroes the shared totals and then runs the room-booking pass, the
 * OTA pass, or both in that order, skipping a null or empty list. Both passes add into the same
 * instance fields, and whichever pass runs last calls setDataReport once, which turns the totals
 * into eight bars and binds them to the list view. When both lists are empty nothing is bound.
 */
package app.zaltanix.com.hotelmanagement.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.zaltanix.com.hotelmanagement.Chart.data.BarData;
import app.zaltanix.com.hotelmanagement.Chart.data.BarDataSet;
import app.zaltanix.com.hotelmanagement.Chart.data.BarEntry;
import app.zaltanix.com.hotelmanagement.Chart.listviewtems.BarChartItem;
import app.zaltanix.com.hotelmanagement.Chart.listviewtems.ChartItem;
import app.zaltanix.com.hotelmanagement.Chart.utils.ColorTemplate;
import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.CommonAppMember;
import app.zaltanix.com.hotelmanagement.adapter.ChartDataAdapter;
import app.zaltanix.com.hotelmanagement.model.BookingAndTraveller;
import app.zaltanix.com.hotelmanagement.model.Bookings1;
import app.zaltanix.com.hotelmanagement.model.OTABookings;
import app.zaltanix.com.hotelmanagement.model.OTARoomType;
import app.zaltanix.com.hotelmanagement.ui.reports.advance.AdvanceBookingReportOptionsScreen;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public class OneDayAdvanceBookingReportFragment extends Fragment {
    private ArrayList<BookingAndTraveller> bookingAndTravellerArrayList;
    private ArrayList<OTABookings> otaBookingsArrayList;
    /**
     * Running totals shared by both passes; todayRoom counts rooms, not nights.
     */
    private int todayRoom = 0;
    private double tRev = 0;
    private double netAmt, taxes, otaRevenue, commission, b2b, offline;
    /**
     * Room-booking check-in dates may arrive in either pattern; OTA check-ins are parsed only with
     * year_month_date.
     */
    private SimpleDateFormat month_date_year = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    private SimpleDateFormat year_month_date = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private ListView advance_daily_report_chart_list;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

    }

    private void checkWithOTABookingData() throws ParseException {

        // Formatting and re-parsing drops the time of day, so dateToday is midnight today and
        // dateTomorrow midnight tomorrow; the window test below excludes today and includes
        // tomorrow, so only a check-in dated tomorrow passes.
        String todayString = year_month_date.format(new Date());
        Date dateToday = year_month_date.parse(todayString);
        Calendar cal = Calendar.getInstance();
        cal.setTime(year_month_date.parse(todayString));
        cal.add(Calendar.DATE, 1);
        String tomorrow = year_month_date.format(cal.getTime());
        Date dateTomorrow = year_month_date.parse(tomorrow);


        for (OTABookings otaBookings : otaBookingsArrayList) {

            // Skips a null or cancelled booking status and, when an OTA status is present, one
            // marked Abandoned or Cancelled in any letter case; a null OTA status is kept.
            if (otaBookings.getBookingStatus() != null && !otaBookings.getBookingStatus().equalsIgnoreCase("cancelled")) {
                if (otaBookings.getOTAStatus() == null) {

                } else {
                    if (otaBookings.getOTAStatus() != null && (otaBookings.getOTAStatus().equalsIgnoreCase("Abandoned") || otaBookings.getOTAStatus().equalsIgnoreCase("Cancelled")))
                        continue;
                }
            } else {
                continue;
            }


            Date date;
            // A check-in not in yyyy-MM-dd form throws ParseException, which ends the pass before
            // setDataReport is reached.
            date = year_month_date.parse(otaBookings.getCheckInDate());

            if (date.getTime() > dateToday.getTime() && date.getTime() <= dateTomorrow.getTime()) {

                // Amounts are strings here, so a non-numeric total throws NumberFormatException
                // with the same effect as a bad date.
                tRev += Double.parseDouble(otaBookings.getTotalAmount());

                // RoomBook here mean how many room booked not day.
                if (otaBookings.getOtaRoomType() != null && otaBookings.getOtaRoomType().size() != 0) {
                    // Example: room types with 2 and 1 rooms add 3; a booking with no room-type
                    // list counts as one room.
                    for (OTARoomType otaRoomType : otaBookings.getOtaRoomType()) {
                        todayRoom += Integer.parseInt(otaRoomType.getNoOfRooms());
                    }
                } else {
                    todayRoom++;
                }

                otaRevenue += Double.parseDouble(otaBookings.getTotalAmount());
                // Net excludes both commissions: a total of 1000 with commissions of 100 and 50
                // adds 850 to netAmt and 150 to commission.
                netAmt += Double.parseDouble(otaBookings.getTotalAmount()) - otaBookings.getZaltanixCommissionAmount() - otaBookings.getOTACommissionAmount();
                taxes+= Double.parseDouble(otaBookings.getTaxes());
                commission+= otaBookings.getZaltanixCommissionAmount() + otaBookings.getOTACommissionAmount();
            }
        }
        // Reached whether this pass runs alone or after the room-booking pass, so the chart shows
        // combined totals.
        setDataReport();
    }

    private void checkWithRoomBookingData() throws ParseException {

        String todayString = month_date_year.format(new Date());
        Date dateToday = month_date_year.parse(todayString);
        Calendar cal = Calendar.getInstance();
        cal.setTime(month_date_year.parse(todayString));
        cal.add(Calendar.DATE, 1);
        String tomorrow = month_date_year.format(cal.getTime());
        Date dateTomorrow = month_date_year.parse(tomorrow);


        for (BookingAndTraveller bookingAndTraveller : bookingAndTravellerArrayList) {

            Bookings1 booking = bookingAndTraveller.getRoomBooking();

            // Null, cancelled and abandoned statuses are skipped; there is no separate OTA status
            // check here.
            if (booking.getBookingStatus() != null && !booking.getBookingStatus().equalsIgnoreCase("cancelled")) {
                if (booking.getBookingStatus().equalsIgnoreCase("Abandoned"))
                    continue;
            } else
                continue;


            Date checked;
            // A check-in containing a hyphen is read as year-month-day, otherwise as
            // month/day/year.
            SimpleDateFormat df = booking.getCheckInDate().contains("-") ? year_month_date : month_date_year;
            checked = df.parse(booking.getCheckInDate());

            if (checked.getTime() > dateToday.getTime() && checked.getTime() <= dateTomorrow.getTime()) {

                tRev += booking.getTotalAmount();
                todayRoom += booking.getNoOfRooms();

                // Each source type feeds at most one of these three buckets; any other type counts
                // only toward total, net, taxes and commission.
                if (booking.getBookingSourceType().equalsIgnoreCase("OTA")) {
                    otaRevenue += booking.getTotalAmount();
                }
                if (booking.getBookingSourceType().equalsIgnoreCase("B2B")) {
                    b2b += booking.getTotalAmount();
                }
                if (booking.getBookingSourceType().equalsIgnoreCase("Offline")) {
                    offline += booking.getTotalAmount();
                }
                netAmt += booking.getTotalAmount() - booking.getZaltanixCommision() - booking.getOTATotalCommissionAmount();
                taxes+=booking.getGstAmount();
                commission+=booking.getOTATotalCommissionAmount()+booking.getZaltanixCommision();
            }

        }
        // The OTA pass adds onto these totals and draws the chart itself; only when there are no
        // OTA bookings is the chart drawn from here.
        if (otaBookingsArrayList != null && otaBookingsArrayList.size() != 0) {
            checkWithOTABookingData();
        } else {
            setDataReport();
        }
    }

    private BarData generateDataBarReport() {


        // Example: 5000 over 2 rooms gives 2500.
        double avgRoomRevenue = tRev / todayRoom;
        if (avgRoomRevenue < 0)
            avgRoomRevenue = 0;
        ArrayList<BarEntry> entries = new ArrayList<>();
        // Bar order is fixed: x 0 to 7 are total, average per room, OTA, taxes, offline,
        // commission, net and B2B; the cast truncates, so 1234.9 plots as 1234.
        entries.add(new BarEntry(0, (int) tRev));
        entries.add(new BarEntry(1, (int) avgRoomRevenue));
        entries.add(new BarEntry(2, (int) otaRevenue));
        entries.add(new BarEntry(3, (int) taxes));
        entries.add(new BarEntry(4, (int) offline));
        entries.add(new BarEntry(5, (int) commission));
        entries.add(new BarEntry(6, (int) netAmt));
        entries.add(new BarEntry(7, (int) b2b));

        BarDataSet set1 = new BarDataSet(entries, "Revenues");
        set1.setColors(ColorTemplate.MATERIAL_COLORS_CUSTOM);
        BarData d = new BarData(set1);
        d.setBarWidth(0.9f);
        return d;
    }

    /**
     * Totals are instance fields that are reset at the start of each call, so each call starts
     * from zero.
     */
    private void setData() throws ParseException {
        todayRoom = 0;
        tRev = netAmt = taxes = otaRevenue = commission = b2b = offline = 0;

        // Room bookings go first because their pass chains into the OTA pass; the OTA pass runs
        // directly only when there are no room bookings.
        if (bookingAndTravellerArrayList != null && bookingAndTravellerArrayList.size() != 0) {
            checkWithRoomBookingData();
        } else if (otaBookingsArrayList != null && otaBookingsArrayList.size() != 0) {
            checkWithOTABookingData();
        }
    }

    private void setDataReport() {

        ArrayList<ChartItem> list = new ArrayList<>();
        // requireNonNull throws if the fragment has no activity, since the chart item and adapter
        // are built with it.
        BarChartItem barChartItem = new BarChartItem(generateDataBarReport(), Objects.requireNonNull(getActivity()));
        list.add(barChartItem);

        ChartDataAdapter cda = new ChartDataAdapter(getActivity(), list);
        advance_daily_report_chart_list.setAdapter(cda);
        CommonAppMember.setListViewHeightBasedOnItems(advance_daily_report_chart_list);

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            View rootView = inflater.inflate(R.layout.fragment_one_day_advance_booking_report, container, false);
            advance_daily_report_chart_list = rootView.findViewById(R.id.advance_daily_report_chart_list);

            // The cast requires AdvanceBookingReportOptionsScreen as host; any other host throws
            // here, the outer catch logs it and no view is returned.
            bookingAndTravellerArrayList = ((AdvanceBookingReportOptionsScreen) Objects.requireNonNull(getActivity())).bookingAndTravellerArrayList;
            otaBookingsArrayList = ((AdvanceBookingReportOptionsScreen) Objects.requireNonNull(getActivity())).otaBookingsArrayList;

            try {
                // Parse or number errors from the passes are only logged, and the inflated view is
                // still returned without a chart.
                setData();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return rootView;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
