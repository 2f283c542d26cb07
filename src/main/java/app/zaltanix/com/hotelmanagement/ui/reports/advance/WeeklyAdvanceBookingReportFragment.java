/*
 * Builds a one-chart report of non-cancelled bookings whose check-in falls after today and within
 * the next seven days. onCreateView reads the room-booking and OTA-booking lists from the host
 * activity and calls setData, which clears the shared totals. It then sums room bookings, then OTA
 * bookings when there are any, and the last pass always draws the chart through setDataReport. The
 * eight bars come straight from instance fields that both passes write into, so the call order
 * fixes their contents.
 */
package app.zaltanix.com.hotelmanagement.ui.reports.advance;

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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public class WeeklyAdvanceBookingReportFragment extends Fragment{

    /**
     * Holds the single chart row; its height is fitted to its items after the adapter is attached.
     */
    private ListView advance_weekly_report_chart_list;

    /**
     * These are the host activity's own list objects, taken in onCreateView; either can be null or
     * empty.
     */
    private ArrayList<BookingAndTraveller> bookingAndTravellerArrayList;
    private ArrayList<OTABookings> otaBookingsArrayList;
    /**
     * A room counter, not a booking counter: a two-room booking adds 2.
     */
    private int todayRoom = 0;
    /**
     * b2b and offline are filled only by room bookings; the other totals receive amounts from both
     * passes.
     */
    private double tRev = 0, otaRevenue , netAmt, b2b, taxes, commission, offline;
    /**
     * Room-booking check-ins may use either pattern, so both parsers exist; OTA check-ins use only
     * yyyy-MM-dd.
     */
    private SimpleDateFormat month_date_year = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    private SimpleDateFormat year_month_date = new SimpleDateFormat("yyyy-MM-dd", Locale.US);


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        try {

            View root = inflater.inflate(R.layout.fragment_weekly_advance_booking_report, container, false);

            advance_weekly_report_chart_list = root.findViewById(R.id.advance_weekly_report_chart_list);

            // Assumes the host is AdvanceBookingReportOptionsScreen; otherwise the cast throws and
            // the outer catch returns a null view.
            bookingAndTravellerArrayList = ((AdvanceBookingReportOptionsScreen) Objects.requireNonNull(getActivity())).bookingAndTravellerArrayList;
            otaBookingsArrayList = ((AdvanceBookingReportOptionsScreen) Objects.requireNonNull(getActivity())).otaBookingsArrayList;

            // Failures inside the totals are caught here so the layout still comes back, only
            // without a chart.
            try {
                setData();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return root;

        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Adds OTA bookings in the seven-day window to the totals and then draws the chart, either
     * after the room pass or alone.
     */
    private void checkWithOTABookingData() throws ParseException {

        // The format-then-parse round trip truncates the current time to local midnight, so
        // bookings checking in today fail the strict > test.
        String formattedDateTime = year_month_date.format(new Date());
        Date today_date = year_month_date.parse(formattedDateTime);


        Calendar calendar = Calendar.getInstance();
        calendar.setTime(year_month_date.parse(formattedDateTime));

        // A check-in exactly seven days ahead is included because the end test uses <=.
        calendar.add(Calendar.DAY_OF_MONTH, 7);
        String formattedDateTime1 = year_month_date.format(calendar.getTime());
        Date next_week_date = year_month_date.parse(formattedDateTime1);


        for (OTABookings d : otaBookingsArrayList){

            // Excludes entries with no booking status, a cancelled one, or an OTA status of
            // Abandoned or Cancelled, ignoring case.
            if(d.getBookingStatus() == null || d.getBookingStatus().equalsIgnoreCase("cancelled") || (d.getOTAStatus() != null && (d.getOTAStatus().equalsIgnoreCase("Abandoned") || d.getOTAStatus().equalsIgnoreCase("Cancelled") ))) {
                continue;
            }

            Date check_in_date = year_month_date.parse(d.getCheckInDate());
            if(check_in_date.getTime() > today_date.getTime() && check_in_date.getTime() <= next_week_date.getTime()){

                tRev = tRev + Double.parseDouble(d.getTotalAmount());

                // A booking with no room-type rows counts as one room; otherwise rows such as "1"
                // and "4" add 5.
                if(d.getOtaRoomType() == null || d.getOtaRoomType().size() == 0) {
                    todayRoom++;
                } else {
                    for (OTARoomType s : d.getOtaRoomType()) {
                        todayRoom += Integer.parseInt(s.getNoOfRooms());
                    }
                }
                otaRevenue = otaRevenue + Double.parseDouble(d.getTotalAmount());
                // Net subtracts both commissions, e.g. 600 - 30 - 90 = 480, and the 120 goes into
                // commission.
                netAmt = netAmt + (Double.parseDouble(d.getTotalAmount()) - d.getZaltanixCommissionAmount() - d.getOTACommissionAmount());
                taxes = taxes + Double.parseDouble(d.getTaxes());
                commission = commission + (d.getZaltanixCommissionAmount() + d.getOTACommissionAmount());
            }
        }

        setDataReport();
    }

    /**
     * Adds room bookings in the seven-day window, then hands over to the OTA pass or draws the
     * chart itself.
     */
    private void checkWithRoomBookingData() throws ParseException {

        String formattedDateTime = month_date_year.format(new Date());
        Date today_date = month_date_year.parse(formattedDateTime);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(month_date_year.parse(formattedDateTime));

        calendar.add(Calendar.DAY_OF_MONTH, 7);
        String formattedDateTime1 = month_date_year.format(calendar.getTime());
        Date next_week_date = month_date_year.parse(formattedDateTime1);


        for(BookingAndTraveller obj : bookingAndTravellerArrayList) {

            Bookings1 bookings = obj.getRoomBooking();

            // Here "Abandoned" is matched on the booking status, not on a separate OTA status.
            if(bookings.getBookingStatus() == null || bookings.getBookingStatus().equalsIgnoreCase("cancelled") || bookings.getBookingStatus().equalsIgnoreCase("Abandoned")) {
                continue;
            }

            SimpleDateFormat dates;
            // A dashed value is read as yyyy-MM-dd; any other value is read as MM/dd/yyyy.
            if (bookings.getCheckInDate().contains("-")) {
                dates = year_month_date;
            } else {
                dates = month_date_year;
            }

            Date check_in_date = dates.parse(bookings.getCheckInDate());

            if(check_in_date.getTime() > today_date.getTime() && check_in_date.getTime() <= next_week_date.getTime()){
                tRev = tRev + bookings.getTotalAmount();
                todayRoom += bookings.getNoOfRooms();
                // A source type other than OTA, B2B or Offline still counts in total, net, taxes
                // and commission, but feeds no per-source bar.
                if(bookings.getBookingSourceType().equalsIgnoreCase("OTA")){
                    otaRevenue = otaRevenue + bookings.getTotalAmount();
                }
                if(bookings.getBookingSourceType().equalsIgnoreCase("B2B")){
                    b2b = b2b + bookings.getTotalAmount();
                }
                if(bookings.getBookingSourceType().equalsIgnoreCase("Offline")){
                    offline = offline + bookings.getTotalAmount();
                }

                netAmt = netAmt + (bookings.getTotalAmount() - bookings.getZaltanixCommision() - bookings.getOTATotalCommissionAmount());
                taxes = taxes + bookings.getGstAmount();
                commission = commission + (bookings.getOTATotalCommissionAmount() + bookings.getZaltanixCommision());
            }
        }


        // Exactly one of these branches draws the chart, so it is drawn once per pass.
        if(otaBookingsArrayList != null && otaBookingsArrayList.size() != 0) {
            checkWithOTABookingData();
        } else {
            setDataReport();
        }

    }

    private BarData generateDataBarReport() {

        // Revenue per room, e.g. 4200 across 3 rooms gives 1400; a negative ratio is plotted as 0.
        double d = tRev / todayRoom;
        if(d < 0) {
            d = 0;
        }
        ArrayList<BarEntry> entries = new ArrayList<>();

        // Bars in order: total, per-room average, OTA, taxes, offline, commission, net, B2B; the
        // int cast drops decimals.
        entries.add(new BarEntry(0, (int) tRev));
        entries.add(new BarEntry(1, (int) d));
        entries.add(new BarEntry(2, (int) otaRevenue));
        entries.add(new BarEntry(3, (int) taxes));
        entries.add(new BarEntry(4, (int) offline));
        entries.add(new BarEntry(5, (int) commission));
        entries.add(new BarEntry(6, (int) netAmt));
        entries.add(new BarEntry(7, (int) b2b));


        BarDataSet d1 = new BarDataSet(entries, "Revenues");
        d1.setColors(ColorTemplate.MATERIAL_COLORS_CUSTOM);

        BarData cd = new BarData(d1);
        cd.setBarWidth(.9f);

        return cd;
    }

    /**
     * The totals are fields, so they must be zeroed first or a new run would add onto the previous
     * one.
     */
    private void setData() throws ParseException {
        todayRoom = 0;
        tRev = otaRevenue = netAmt = b2b = taxes = commission = offline = 0;

        // With both lists null or empty nothing is drawn and the list gets no adapter.
        if(bookingAndTravellerArrayList != null && bookingAndTravellerArrayList.size() != 0) {
            checkWithRoomBookingData();
        } else if(otaBookingsArrayList != null && otaBookingsArrayList.size() != 0) {
            checkWithOTABookingData();
        }
    }

    private void setDataReport() {
        ArrayList<ChartItem> list = new ArrayList<>();

        // Needs an attached activity; the exception it can throw is caught in onCreateView.
        list.add(new BarChartItem(generateDataBarReport(), Objects.requireNonNull(getActivity())));

        ChartDataAdapter cda = new ChartDataAdapter(getActivity(), list);
        advance_weekly_report_chart_list.setAdapter(cda);
        // Sets the ListView to the full height of its items so the chart row is not cut off.
        CommonAppMember.setListViewHeightBasedOnItems(advance_weekly_report_chart_list);
    }

}
