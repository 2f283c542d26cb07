/*
 * Robolectric tests that drive the hotel app's report screens against the fake server inherited
 * from ServerTest. Each test first seeds server tables through the booking, payment and log
 * helpers. It then opens the dashboard, walks through the screens by clicking and launching the
 * activity each step starts, and waits for asynchronous loads before asserting. Chart values are
 * read back through the bars and slices helpers, and exported workbooks are reopened from external
 * storage with jxl, so file paths, sheet cells and view ids must match the screens exactly.
 */
package app.zaltanix.com.hotelmanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Iterator;
import java.util.List;

import app.zaltanix.com.hotelmanagement.Chart.charts.PieChart;
import app.zaltanix.com.hotelmanagement.Chart.data.BarData;
import app.zaltanix.com.hotelmanagement.Chart.data.BarEntry;
import app.zaltanix.com.hotelmanagement.Chart.data.PieEntry;
import app.zaltanix.com.hotelmanagement.Chart.listviewtems.ChartItem;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.fragments.MonthlyCashierReport;
import app.zaltanix.com.hotelmanagement.fragments.OneDayAdvanceBookingReportFragment;
import app.zaltanix.com.hotelmanagement.fragments.OneDayCashierReportFragment;
import app.zaltanix.com.hotelmanagement.graph.FullScreenActivity;
import app.zaltanix.com.hotelmanagement.ui.BookingReportTillDateActivity;
import app.zaltanix.com.hotelmanagement.ui.CashierReportActivity;
import app.zaltanix.com.hotelmanagement.ui.CompetativeAnalysisNotificationList;
import app.zaltanix.com.hotelmanagement.ui.CompetitiveAnalysisNotificationActivity;
import app.zaltanix.com.hotelmanagement.ui.LogReportScreen;
import app.zaltanix.com.hotelmanagement.ui.NotificationOptionsActivity;
import app.zaltanix.com.hotelmanagement.ui.ReconReportScreen;
import app.zaltanix.com.hotelmanagement.ui.ReconciliationDataActivity;
import app.zaltanix.com.hotelmanagement.ui.mainscreens.DashBoardForHotelScreen;
import app.zaltanix.com.hotelmanagement.ui.mainscreens.NavBarListActivity;
import app.zaltanix.com.hotelmanagement.ui.mainscreens.ReportOptionsScreen;
import app.zaltanix.com.hotelmanagement.ui.reports.advance.AdvanceBookingReportOptionsScreen;
import app.zaltanix.com.hotelmanagement.ui.reports.advance.WeeklyAdvanceBookingReportFragment;
import app.zaltanix.com.hotelmanagement.ui.reports.occupancy.BookingReportOptionsScreen;
import app.zaltanix.com.hotelmanagement.ui.reports.occupancy.DailyBookReportFragment;
import app.zaltanix.com.hotelmanagement.ui.reports.occupancy.WeeklyBookReportFragment;
import jxl.Sheet;
import jxl.Workbook;

/**
 * From the Report tab (and the notification centre for the last): occupancy and advance booking
 * charts from the synced booking cache, the cashier and till-date booking reports and their Excel
 * files, the update-log and reconciliation lists, the competitive analysis report and its graph;
 * then the plan gate and the empty and error paths of those screens.
 */
public class ReportsTest extends ServerTest {

    /**
     * Seeds one RoomBookings row and its Travellers row, using the id as booking, room and
     * traveller id so each booking has its own room and guest. The day arguments go through
     * bookingDay; the test comments treat 0 as today and -2 as two days ago. The price is split as
     * a fixed 600 GST plus the remainder: a total of 5600 gives a SellRate of 5000.
     */
    private void booking(int id, String status, String source, int checkIn, int checkOut, int total) {
        JsonObject booking = new JsonObject();
        booking.addProperty("BookingId", id);
        booking.addProperty("BookingNumber", "BK" + id);
        booking.addProperty("HotelId", 1);
        booking.addProperty("RoomId", id);
        booking.addProperty("TravellerId", id);
        booking.addProperty("BookingStatus", status);
        booking.addProperty("BookingSourceType", source);
        booking.addProperty("BookingDate", bookingDay(checkIn));
        booking.addProperty("CheckInDate", bookingDay(checkIn));
        booking.addProperty("CheckOutDate", bookingDay(checkOut));
        booking.addProperty("NoOfRooms", 1);
        // The till-date test relies on this split: totals 5600 and 3000 give sell rates 5000 and
        // 2400, summing to 7400 against a revenue of 8600.
        booking.addProperty("SellRate", total - 600);
        booking.addProperty("GstAmount", 600);
        booking.addProperty("TotalAmount", total);
        server.addRow("RoomBookings", booking);
        JsonObject guest = new JsonObject();
        guest.addProperty("TravellerId", id);
        guest.addProperty("FirstName", "Guest " + id);
        server.addRow("Travellers", guest);
    }

    /**
     * Adds one Payments row stamped with the current time, so it falls inside both the cashier
     * report's today tab and its month tab.
     */
    private void payment(int bookingId, String type, int amount) {
        JsonObject payment = new JsonObject();
        payment.addProperty("BookingId", bookingId);
        payment.addProperty("PaymentType", type);
        payment.addProperty("Amount", amount);
        // withNano(0) drops fractional seconds, so the ISO string has the whole-second form
        // yyyy-MM-ddTHH:mm:ss.
        payment.addProperty("PaymentDate", LocalDateTime.now().withNano(0).toString());
        server.addRow("Payments", payment);
    }

    /**
     * Adds an InventoryNotificationManagers row for hotel 1. The title decides which report list
     * shows it: the tests expect "Log reports" in the log list, "Reconciliation reports" in the
     * recon list, and any other title in neither.
     */
    private void log(String title, String message) {
        JsonObject log = new JsonObject();
        log.addProperty("HotelId", 1);
        log.addProperty("TravellerAgentId", 1);
        log.addProperty("Title", title);
        log.addProperty("Message", message);
        // Fixed display strings, so the listed date comes from the message text rather than from
        // these fields.
        log.addProperty("NotificationDate", "Dec 01,2025");
        log.addProperty("NotificationTime", "10:30 AM");
        server.addRow("InventoryNotificationManagers", log);
    }


    /**
     * Selects the Report tab on the dashboard's bottom navigation and launches the activity that
     * the selection started.
     */
    private static ReportOptionsScreen openReports(DashBoardForHotelScreen home) {
        ((BottomNavigationView) home.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_report);
        return launch(nextStarted(home));
    }

    /**
     * Clicks one button on the report options screen and launches the activity it started; the
     * caller's assignment fixes T, so a wrong button fails with a cast error.
     */
    private static <T extends Activity> T openReport(ReportOptionsScreen reports, int button) {
        reports.findViewById(button).performClick();
        return launch(nextStarted(reports));
    }

    /**
     * Returns the fragment of the given class once it exists and has a view, polling through
     * waitFor because the ViewPager attaches pages asynchronously.
     */
    @SuppressWarnings("unchecked")
    private static <F extends Fragment> F page(FragmentActivity screen, Class<F> type) {
        // A one-element array lets the lambda hand its result out, since a lambda cannot assign a
        // local variable; once set, it stays set across later polls.
        Object[] found = new Object[1];
        waitFor(() -> {
            // If several fragments match, the last one in the manager's list wins.
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    found[0] = f;
                }
            }
            return found[0] != null;
        });
        return (F) found[0];
    }

    /** The bar heights of the first chart row of a report's chart list. */
    private static float[] bars(ListView chartList) throws ReflectiveOperationException {
        // Waits for exactly one chart row, so a list still empty or holding more rows keeps the
        // condition false.
        waitFor(() -> chartList.getAdapter() != null && chartList.getAdapter().getCount() == 1);
        // The chart data of a ChartItem is private, so it is read by reflection; renaming
        // mChartData breaks every bar assertion.
        Field data = ChartItem.class.getDeclaredField("mChartData");
        data.setAccessible(true);
        // Only the first data set of the first row is read, and the returned heights follow its
        // entry order.
        List<BarEntry> entries = ((BarData) data.get(chartList.getAdapter().getItem(0))).getDataSets().get(0).getEntries();
        float[] heights = new float[entries.size()];
        for (int i = 0; i < heights.length; i++) {
            heights[i] = entries.get(i).getY();
        }
        return heights;
    }

    /**
     * Returns the values of the pie's first data set in entry order; unlike bars, it does not
     * wait, so callers reach it only after a bars call or text wait has let the fragment load.
     */
    private static float[] slices(PieChart pie) {
        List<PieEntry> entries = pie.getData().getDataSets().get(0).getEntries();
        float[] values = new float[entries.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = entries.get(i).getValue();
        }
        return values;
    }

    /** Waits until a report screen's hotel lookup (the Excel header) has answered. */
    private static void waitForHotel(Object screen) {
        // Export buttons need the hotel record for the sheet header (cell 5,0 holds the hotel
        // name), so tests wait for the screen's hotelDetails field before clicking.
        waitFor(() -> field(screen, "hotelDetails") != null);
    }

    /**
     * Resolves the path under external storage and asserts that the file exists, so a missing
     * export fails with the path in the message rather than as a jxl error.
     */
    private static Sheet sheet(String path, int index) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        assertTrue(path + " written", file.exists());
        return Workbook.getWorkbook(file).getSheet(index);
    }

    @Test
    public void occupancyReportChartsTodayAndTheWeek() throws Exception {
        // Only the non-cancelled bookings should count: the 9000 cancelled booking must not appear
        // in any checked bar.
        booking(1, "Quick", "Offline", 0, 2, 5600);
        booking(2, "Active", "OTA", -2, 3, 3000);
        booking(3, "Cancelled", "Offline", 0, 1, 9000);
        DashBoardForHotelScreen home = openSyncedDashboard();
        // The report reads the categories that the sync stores, in a call of their own.
        waitFor(() -> new File(home.getFilesDir(), "RoomCategories_1.json").exists());
        BookingReportOptionsScreen report = openReport(openReports(home), R.id.book_report);

        View daily = page(report, DailyBookReportFragment.class).getView();
        // The first and fifth bars both expect 5600, the total of the one booking arriving today.
        float[] revenue = bars(daily.findViewById(R.id.daily_report_chart_list));
        assertEquals(5600f, revenue[0], 0f);
        assertEquals(5600f, revenue[4], 0f);
        assertEquals("Arrival - 1", text(daily, R.id.arrival_count));
        assertEquals("Stay - 1", text(daily, R.id.stay_count));
        // Four rooms: one arriving, one staying, three free.
        float[] occupancy = slices(daily.findViewById(R.id.pie_chart_daily));
        // Each of the four rooms is 25 percent; the test checks slices 0, 1 and 3 and leaves slice
        // 2 unchecked.
        assertEquals(25f, occupancy[0], 0.01f);
        assertEquals(25f, occupancy[1], 0.01f);
        assertEquals(75f, occupancy[3], 0.01f);
        assertEquals("Available - 3", text(daily, R.id.available_count));

        ((ViewPager) report.findViewById(R.id.booking_report_view_pager)).setCurrentItem(1);
        View weekly = page(report, WeeklyBookReportFragment.class).getView();
        float[] week = bars(weekly.findViewById(R.id.weekly_report_chart_list));
        // The first weekly bar adds the two active bookings, 5600 + 3000 = 8600; the third expects
        // only the 3000 booking.
        assertEquals(8600f, week[0], 0f);
        assertEquals(3000f, week[2], 0f);
        assertEquals("Arrival - 1", text(weekly, R.id.arrival_count));
        // The guest in house since two days ago is one stay, not two.
        assertEquals("Stay - 1", text(weekly, R.id.stay_count));
    }

    @Test
    public void occupancyReportShowsTheChannelManagersFreeRoomsToday() throws Exception {
        // The channel-manager hotel is hotel 2, so this booking row and the cache files below
        // carry id 2, not 1.
        channelManagerHotel(true);
        JsonObject arrival = new JsonObject();
        arrival.addProperty("BookingId", 1);
        arrival.addProperty("HotelId", 2);
        arrival.addProperty("BookingStatus", "Quick");
        arrival.addProperty("BookingSourceType", "Offline");
        arrival.addProperty("CheckInDate", bookingDay(0));
        arrival.addProperty("CheckOutDate", bookingDay(1));
        arrival.addProperty("NoOfRooms", 1);
        arrival.addProperty("TotalAmount", 2000);
        server.addRow("RoomBookings", arrival);
        // The channel manager holds 2 of the Sea View's 3 rooms free today.
        channelManager("daywiseInventory", "{\"accessKey\":\"key\",\"hotels\":[{\"hotelId\":\"2\",\"rooms\":[{\"roomId\":\"3\","
                + "\"availability\":[{\"date\":\"" + LocalDate.now() + "\",\"free\":2}]}]}]}");
        DashBoardForHotelScreen home = openChannelManagerHotel();
        // The sync runs after the dashboard opens; the wait then needs both the booking and
        // category caches before the report is opened.
        runSync();
        waitFor(() -> new File(home.getFilesDir(), "BookingList_2.json").exists()
                && new File(home.getFilesDir(), "RoomCategories_2.json").exists());

        View daily = page(openReport(openReports(home), R.id.book_report), DailyBookReportFragment.class).getView();
        // The arrival text is the signal that the fragment has loaded its data, so the
        // availability assertion after it reads a settled value.
        waitFor(() -> "Arrival - 1".equals(text(daily, R.id.arrival_count)));
        assertEquals("Available - 2", text(daily, R.id.available_count));
    }

    @Test
    public void advanceReportSumsTomorrowsAndTheWeeksBookings() throws Exception {
        // Check-ins at day offsets 1, 4 and 0: the tomorrow chart should hold only the 4200
        // booking, and the weekly chart's first bar the 7000 booking that started today.
        booking(1, "Quick", "B2B", 1, 2, 4200);
        booking(2, "Quick", "Offline", 4, 6, 2800);
        booking(3, "Active", "Offline", 0, 2, 7000);
        AdvanceBookingReportOptionsScreen report = openReport(openReports(openSyncedDashboard()), R.id.advance_booking_report);

        float[] tomorrow = bars(page(report, OneDayAdvanceBookingReportFragment.class).getView()
                .findViewById(R.id.advance_daily_report_chart_list));
        assertEquals(4200f, tomorrow[0], 0f);
        // The first and eighth bars of the tomorrow chart both expect 4200.
        assertEquals(4200f, tomorrow[7], 0f);

        ((ViewPager) report.findViewById(R.id.advance_report_view_pager)).setCurrentItem(1);
        View weekly = page(report, WeeklyAdvanceBookingReportFragment.class).getView();
        assertEquals(7000f, bars(weekly.findViewById(R.id.advance_weekly_report_chart_list))[0], 0f);
    }

    @Test
    public void cashierReportExportsTodaysTakingsToExcel() throws Exception {
        booking(1, "Active", "Offline", 0, 2, 5600);
        // Two cash payments sum to 1500 + 200 = 1700, shown apart from the single 800 card
        // payment.
        payment(1, "Cash", 1500);
        payment(1, "Card", 800);
        payment(1, "Cash", 200);
        CashierReportActivity cashier = openReport(openReports(openDashboard()), R.id.cash_report);
        OneDayCashierReportFragment todayTab = page(cashier, OneDayCashierReportFragment.class);
        View today = todayTab.getView();
        // Waiting on the cash total makes sure the payments have loaded before the card total is
        // checked.
        waitFor(() -> text(today, R.id.one_day_cashier_cash_payment).equals("\u20B9 1700"));
        assertEquals("\u20B9 800", text(today, R.id.one_day_cashier_card_payment));
        waitForHotel(todayTab);

        today.findViewById(R.id.generate_daily_xls_btn).performClick();
        // Clicking the button writes the workbook; row 7 holds the cash line and row 9 the card
        // amount.
        Sheet sheet = sheet("CashierReport/OneDayCashierReport.xls", 0);
        assertEquals("Lakeview Residency", sheet.getCell(5, 0).getContents());
        assertEquals("Cash", sheet.getCell(3, 7).getContents());
        assertEquals("\u20B9 1700", sheet.getCell(4, 7).getContents());
        assertEquals("\u20B9 800", sheet.getCell(4, 9).getContents());
        // The export ends by starting a chooser intent to share the file.
        assertEquals(Intent.ACTION_CHOOSER, nextStarted(cashier).getAction());

        ((ViewPager) cashier.findViewById(R.id.cashier_report_pager)).setCurrentItem(2);
        MonthlyCashierReport monthTab = page(cashier, MonthlyCashierReport.class);
        waitFor(() -> text(monthTab.getView(), R.id.cashier_monthly_cash_payment).equals("\u20B9 1700"));
        waitForHotel(monthTab);
        monthTab.getView().findViewById(R.id.generate_monthly_report_btn).performClick();
        // Reads the workbook at the path the monthly tab writes, with its spelling as it stands.
        assertEquals("Lakeview Residency", sheet("CashierReport/MontlyCashierReport.xls", 0).getCell(5, 0).getContents());
    }

    @Test
    public void bookingReportTillDateExportsTheTotals() throws Exception {
        booking(1, "Active", "Offline", 0, 2, 5600);
        // One booking today and one completed booking in the past: till date 2, today 1, sell rate
        // 5000 + 2400 = 7400, revenue 5600 + 3000 = 8600.
        booking(2, "Completed", "Offline", -20, -18, 3000);
        BookingReportTillDateActivity report = openReport(openReports(openDashboard()), R.id.booking_report);
        // The till-date count is the load signal; the other totals are read only once it shows 2.
        waitFor(() -> "2".equals(text(report.getWindow().getDecorView(), R.id.booking_report_till_date)));
        assertEquals("1", text(report.getWindow().getDecorView(), R.id.boking_report_today_bookings));
        assertEquals("7400", text(report.getWindow().getDecorView(), R.id.booking_report_sell_rate_till_date));
        assertEquals("8600", text(report.getWindow().getDecorView(), R.id.booking_report_total_revenue_till_date));
        waitForHotel(report);

        report.findViewById(R.id.create_booking_report).performClick();
        // Row 7 carries the till-date count with its label, and row 14 the total revenue.
        Sheet sheet = sheet("HotelReports/Booking/OverAllBookingReport.xls", 0);
        assertEquals("Total Bookings Till Date", sheet.getCell(3, 7).getContents());
        assertEquals("2", sheet.getCell(4, 7).getContents());
        assertEquals("8600", sheet.getCell(4, 14).getContents());
        assertEquals(Intent.ACTION_CHOOSER, nextStarted(report).getAction());
    }

    @Test
    public void logAndReconciliationReportsListTheirOwnEntries() {
        // The log list shows the text before the slash as the from date.
        log("Log reports", "01 Dec 2025/05 Dec 2025");
        log("Reconciliation reports", "Week 1: payable 4200");
        log("Other", "not a report");
        ReportOptionsScreen reports = openReports(openDashboard());

        LogReportScreen logs = openReport(reports, R.id.log_report_button);
        RecyclerView logList = logs.findViewById(R.id.log_list);
        // Of the three seeded rows, exactly one must appear in each list, so the "Other" row and
        // the other report type are filtered out.
        waitFor(() -> logList.getAdapter() != null && logList.getChildCount() == 1);
        assertEquals("01 Dec 2025", text(logList.getChildAt(0), R.id.from_date_report));
        assertEquals("Inventory Report", text(logList.getChildAt(0), R.id.type_name));

        ReconReportScreen recon = openReport(reports, R.id.recon_report_button);
        RecyclerView reconList = recon.findViewById(R.id.recon_log_list);
        waitFor(() -> reconList.getAdapter() != null && reconList.getChildCount() == 1);
        // Clicking the row opens its detail screen, which shows the row's message unchanged.
        reconList.getChildAt(0).findViewById(R.id.notification_layout).performClick();
        ReconciliationDataActivity data = launch(nextStarted(recon));
        assertEquals("Week 1: payable 4200", text(data.getWindow().getDecorView(), R.id.recon_data_message));
    }

    /**
     * The assertions show how this string is read: the first pair is the own hotel and its price,
     * the next pairs are competitors, a market lowest price and demand follow, and the rate "so"
     * for Palms is plotted as 0.
     */
    private static final String ANALYSIS = "Lakeview,2500:Sea Breeze,2400:Hill Top,2600:Palms,so"
            + "=Rs. 2000,Rs. 3000,Rs. 2500,High,Dec 01 2025 10:30 AM=10,20,Low";

    @Test
    public void competitiveAnalysisComparesPricesAndDrawsThem() {
        // Two rows differing only in HotelId; the list must settle at one row, so the row for
        // hotel 2 has to be left out for hotel 1.
        JsonObject other = new JsonObject();
        other.addProperty("HotelId", 2);
        other.addProperty("NotificationText", "Dear owner, competative analysis report for the day");
        other.addProperty("NotificationFor", ANALYSIS);
        server.addRow("NotificationManagers", other);
        JsonObject own = other.deepCopy();
        own.addProperty("HotelId", 1);
        server.addRow("NotificationManagers", own);

        DashBoardForHotelScreen home = openDashboard();
        ((BottomNavigationView) home.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_menu);
        NavBarListActivity menu = launch(nextStarted(home));
        ListView items = menu.findViewById(R.id.navbar_list);
        // The Notifications entry is found by title rather than by position; the last match is
        // kept.
        int notifications = -1;
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if ("Notifications".equals(((app.zaltanix.com.hotelmanagement.model.NavBarItems) items.getAdapter().getItem(i)).getTitle())) {
                notifications = i;
            }
        }
        items.performItemClick(items.getChildAt(notifications), notifications, notifications);
        NotificationOptionsActivity options = launch(nextStarted(menu));
        ListView kinds = options.findViewById(R.id.notification_options_list);
        // The competitive analysis list is taken by position, as the third notification option.
        kinds.performItemClick(kinds.getChildAt(2), 2, 2);
        CompetativeAnalysisNotificationList list = launch(nextStarted(options));
        RecyclerView rows = list.findViewById(R.id.notification_list);
        waitFor(() -> rows.getAdapter() != null && rows.getChildCount() == 1);

        rows.getChildAt(0).findViewById(R.id.notification_layout).performClick();
        CompetitiveAnalysisNotificationActivity analysis = launch(nextStarted(list));
        View screen = analysis.getWindow().getDecorView();
        assertEquals("Dear Lakeview", text(screen, R.id.hotel_name));
        assertEquals("2500", text(screen, R.id.your_selling_price));
        assertEquals("Hill Top", text(screen, R.id.competition_name_2));
        assertEquals("2600", text(screen, R.id.rates_2));
        assertEquals("Rs. 2000", text(screen, R.id.market_lowest_selling_price));
        assertEquals("Low", text(screen, R.id.market_demand));

        shadowOf(analysis).clickMenuItem(R.id.graph_view);
        FullScreenActivity graph = launch(nextStarted(analysis));
        List<?> series = ((GraphView) graph.findViewById(R.id.graph)).getSeries();
        assertEquals(2, series.size());
        // The first series holds the competitor rates in order, 2400, 2600 and then 0 for the
        // sold-out hotel; the own hotel's 2500 is not in it.
        Iterator<DataPoint> market = ((LineGraphSeries<DataPoint>) series.get(0)).getValues(0, 10);
        assertEquals(2400.0, market.next().getY(), 0);
        assertEquals(2600.0, market.next().getY(), 0);
        assertEquals("sold out is drawn at 0", 0.0, market.next().getY(), 0);
        // The second series must peak at 2000.
        assertEquals(2000.0, ((LineGraphSeries<DataPoint>) series.get(1)).getHighestValueY(), 0);
    }

    @Test
    public void normalPlanRenamesTheCashierRowsAndHidesTheCardRow() {
        DashBoardForHotelScreen home = openDashboard();
        // The plan is stored before the report is opened, since the screens apply it when they are
        // built.
        PreferenceHandler.getInstance(home).setUserPlans("Normal");
        CashierReportActivity cashier = openReport(openReports(home), R.id.cash_report);
        View today = page(cashier, OneDayCashierReportFragment.class).getView();
        // Under this plan the cash row is relabelled and the card row removed.
        assertEquals("Pay@Hotel", text(today, R.id.one_day_cash_payment_mode));
        assertEquals(View.GONE, today.findViewById(R.id.day_card_parent).getVisibility());

        // Launched directly by intent to check that the till-date screen also hides its discount
        // row under this plan.
        BookingReportTillDateActivity report = launch(new Intent(home, BookingReportTillDateActivity.class));
        assertEquals(View.GONE, report.findViewById(R.id.booking_discount_parent).getVisibility());
    }

    @Test
    public void reportListsShowTheEmptyImageWhenNothingMatches() {
        // Only a non-report row exists, so the log list has nothing to show and is hidden in
        // favour of the empty image.
        log("Other", "not a report");
        ReportOptionsScreen reports = openReports(openDashboard());
        LogReportScreen logs = openReport(reports, R.id.log_report_button);
        waitFor(() -> logs.findViewById(R.id.log_list).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, logs.findViewById(R.id.notification_no_result_image).getVisibility());

        // The server is stopped only after the log screen has loaded, so the recon screen's fetch
        // fails and shows the connection toast and the same empty image.
        server.stop();
        ReconReportScreen recon = openReport(reports, R.id.recon_report_button);
        waitFor(() -> "Please check your Internet Connection try after sometime".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, recon.findViewById(R.id.notification_no_result_image).getVisibility());
    }
}
