/*
 * Seeds the server with bookings, travellers and payments dated relative to today, then walks the
 * accounting screens with Robolectric. It reads list rows, field texts, toasts and the rows the
 * server stored. booking() and payment() build the data, and tap() clicks a button and launches
 * what it started. list() waits until a RecyclerView holds a given number of rows, so its first
 * child can be read. Which lists a booking appears in follows from day offsets: check-in -3 and
 * check-out -1 mean three days ago to yesterday.
 */
package app.zaltanix.com.hotelmanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import app.zaltanix.com.hotelmanagement.services.AlaramService;
import app.zaltanix.com.hotelmanagement.ui.GSTCalculatorActivity;
import app.zaltanix.com.hotelmanagement.ui.LastDaySettlement;
import app.zaltanix.com.hotelmanagement.ui.NightAuditActivity;
import app.zaltanix.com.hotelmanagement.ui.NightAuditCheckActivity;
import app.zaltanix.com.hotelmanagement.ui.NightAuditPaymentList;
import app.zaltanix.com.hotelmanagement.ui.PaymentUpdateActivity;
import app.zaltanix.com.hotelmanagement.ui.SettleAudit;
import app.zaltanix.com.hotelmanagement.ui.SettlementType;
import app.zaltanix.com.hotelmanagement.ui.TillDateSettlement;
import app.zaltanix.com.hotelmanagement.ui.accounting.AccountsTypeActivity;
import app.zaltanix.com.hotelmanagement.ui.accounting.reconciliation.ReconciliationType;
import app.zaltanix.com.hotelmanagement.ui.accounting.reconciliation.TotalReconciliationSummary;
import app.zaltanix.com.hotelmanagement.ui.accounting.reconciliation.WeekBasedReconciliationScreen;
import app.zaltanix.com.hotelmanagement.ui.mainscreens.DashBoardForHotelScreen;
import jxl.Sheet;
import jxl.Workbook;

/**
 * The night audit from its reminder, settling yesterday's bookings from the Accounting menu, the
 * weekly reconciliation with its Excel file, and the GST calculator; then the rules they rest on:
 * an existing settlement is updated rather than duplicated, the audited amounts are required, guest
 * and company (B2B) settlements are kept apart, and GST slabs reject a total between them.
 */
public class AccountingTest extends ServerTest {

    /**
     * Same as the overload below, with nothing left to pay.
     */
    private void booking(int id, String source, int checkIn, int checkOut) {
        booking(id, source, checkIn, checkOut, 0);
    }

    /**
     * Adds one RoomBookings row and its Travellers row under the same id, so booking 3 gets room
     * 3, traveller 3 and the guest name "Guest 3".
     */
    private void booking(int id, String source, int checkIn, int checkOut, int balance) {
        JsonObject booking = new JsonObject();
        booking.addProperty("BookingId", id);
        booking.addProperty("BookingNumber", "BK" + id);
        booking.addProperty("HotelId", 1);
        booking.addProperty("RoomId", id);
        booking.addProperty("TravellerId", id);
        // A negative check-out means the stay is over: booking(2, ..., -10, -8) is Completed. A
        // check-out of 0 (today) or later stays Active.
        booking.addProperty("BookingStatus", checkOut < 0 ? "Completed" : "Active");
        booking.addProperty("BookingSourceType", source);
        booking.addProperty("BookingDate", bookingDay(checkIn));
        booking.addProperty("CheckInDate", bookingDay(checkIn));
        booking.addProperty("CheckOutDate", bookingDay(checkOut));
        booking.addProperty("NoOfRooms", 1);
        // The amounts are fixed: 5000 sell plus 600 GST gives a TotalAmount of 5600, the total the
        // settlement lists show.
        booking.addProperty("SellRate", 5000);
        booking.addProperty("GstAmount", 600);
        booking.addProperty("ExtraCharges", 0);
        booking.addProperty("TotalAmount", 5600);
        booking.addProperty("BalanceAmount", balance);
        server.addRow("RoomBookings", booking);
        JsonObject guest = new JsonObject();
        guest.addProperty("TravellerId", id);
        guest.addProperty("FirstName", "Guest " + id);
        server.addRow("Travellers", guest);
    }

    /**
     * Adds one Cash payment named Advance, dated daysAgo days back at the current time of day.
     */
    private void payment(int bookingId, int amount, int daysAgo) {
        JsonObject payment = new JsonObject();
        payment.addProperty("BookingId", bookingId);
        payment.addProperty("PaymentName", "Advance");
        payment.addProperty("PaymentType", "Cash");
        payment.addProperty("Amount", amount);
        // withNano(0) keeps fractions of a second out of the ISO text the server stores.
        payment.addProperty("PaymentDate", LocalDateTime.now().minusDays(daysAgo).withNano(0).toString());
        server.addRow("Payments", payment);
    }

    private static RecyclerView list(Activity screen, int id, int rows) {
        RecyclerView list = screen.findViewById(id);
        // Waits for exactly the expected row count and at least one laid-out child, so
        // getChildAt(0) on the result is not null.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows && list.getChildCount() > 0);
        return list;
    }

    /**
     * The caller's variable fixes T. If another screen was started, the assignment at the call
     * site fails with a ClassCastException.
     */
    private static <T extends Activity> T tap(Activity screen, int button) {
        screen.findViewById(button).performClick();
        return launch(nextStarted(screen));
    }

    @Test
    public void nightAuditSettlesTodaysBookingAndCorrectsItsPayment() {
        // Booking 1 runs from yesterday to tomorrow with 3400 due and two payments: 1500 today and
        // 700 three days ago. Booking 2 ended long before, so the audit leaves it out.
        booking(1, "Offline", -1, 1, 3400);
        payment(1, 1500, 0);
        payment(1, 700, 3);
        booking(2, "Offline", -10, -8);
        DashBoardForHotelScreen home = openDashboard();

        // The night-audit reminder's notification opens the audit.
        AlaramService alarm = Robolectric.buildIntentService(AlaramService.class).create().get();
        // Calling onHandleIntent directly posts the reminder, which is then read back as
        // notification id 1.
        alarm.onHandleIntent(new Intent());
        Notification reminder = shadowOf((NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        NightAuditActivity audit = launch(shadowOf(reminder.contentIntent).getSavedIntent());
        View row = list(audit, R.id.settle_list, 1).getChildAt(0);
        // Only today's 1500 counts as today's payment; the 700 from three days ago is left out.
        assertEquals("1500.0", text(row, R.id.settle_list_today_payment));
        assertEquals("NA Pending", text(row, R.id.settle_list_audit_status));

        row.findViewById(R.id.settle_list_aCheck).performClick();
        NightAuditCheckActivity check = launch(nextStarted(audit));
        // Waits on two fields, so the checks run only once both are filled.
        waitFor(() -> "1500.0".equals(text(check, R.id.audit_settle_today)) && "101".equals(text(check, R.id.audit_settle_room)));
        assertEquals("BK1", text(check, R.id.audit_settle_bNum));

        check.findViewById(R.id.transaction).performClick();
        NightAuditPaymentList payments = launch(nextStarted(check));
        // The payments screen lists one row here, and tapping it opens the correction form.
        tapRow(list(payments, R.id.payment_details, 1), 0);
        PaymentUpdateActivity correction = launch(nextStarted(payments));
        waitFor(() -> "Advance".equals(text(correction, R.id.payment_name)));
        type(correction, R.id.payment_amount, "1200");
        ((Spinner) correction.findViewById(R.id.payment_mode)).setSelection(1);
        // Mode index 1 is saved as Card, as the row read back below shows.
        correction.findViewById(R.id.payment_save_btn).performClick();
        waitFor(correction::isFinishing);
        // PaymentId 1 is the first payment added, the 1500 one, now 1200. The balance moves by the
        // same amount: 3400 + (1500 − 1200) = 3700.
        JsonObject corrected = row("Payments", "PaymentId", 1);
        assertEquals(1200, corrected.get("Amount").getAsInt());
        assertEquals("Card", corrected.get("PaymentType").getAsString());
        // 300 less was paid, so 300 more is owed.
        assertEquals(3700, row("RoomBookings", "BookingId", 1).get("BalanceAmount").getAsInt());

        // Saving without edits records the audit with Remark "NA DONE" while PaymentStatus stays
        // Pending.
        check.findViewById(R.id.audit_settle_update).performClick();
        waitFor(check::isFinishing);
        JsonObject settlement = server.rows("AuditSettlements").get(0).getAsJsonObject();
        assertEquals(1, settlement.get("BookingId").getAsInt());
        assertEquals("NA DONE", settlement.get("Remark").getAsString());
        assertEquals("Pending", settlement.get("PaymentStatus").getAsString());
    }

    @Test
    public void settlesYesterdaysCheckoutFromTheAccountingMenu() {
        // Booking 1 checked out yesterday and booking 2 eight days ago. Both are unsettled, so the
        // guest pending text starts with "2 ".
        booking(1, "Offline", -3, -1);
        booking(2, "Offline", -10, -8);
        AccountsTypeActivity accounts = fromMenu(openDashboard(), "Accounting");
        waitFor(() -> text(accounts, R.id.accounts_guest_pending).startsWith("2 "));

        SettlementType periods = tap(accounts, R.id.accounts_guest_settlement);
        // The guest path hides the company-only pending search.
        assertEquals(View.GONE, periods.findViewById(R.id.company_pending_settlement).getVisibility());
        LastDaySettlement yesterday = tap(periods, R.id.settle_last_day);
        View row = list(yesterday, R.id.settle_list, 1).getChildAt(0);
        // Only yesterday's check-out is listed, with the 5600 total from booking().
        assertEquals("5600", text(row, R.id.settle_list_total));

        row.findViewById(R.id.settle_list_aCheck).performClick();
        SettleAudit settle = launch(nextStarted(yesterday));
        waitFor(() -> "5000".equals(((EditText) settle.findViewById(R.id.settle_audit_sell_input)).getText().toString()));
        type(settle, R.id.settle_audit_extra_input, "300");
        // The difference follows the extra typed: 300 extra over the loaded amounts gives 300.
        assertEquals("300", text(settle, R.id.settle_audit_difference));
        ((Spinner) settle.findViewById(R.id.settle_audit_status)).setSelection(0);
        type(settle, R.id.settle_audit_remark, "Minibar");
        // Status index 0 is stored as Settled.
        settle.findViewById(R.id.settle_audit_save).performClick();
        waitFor(settle::isFinishing);

        JsonObject settlement = server.rows("AuditSettlements").get(0).getAsJsonObject();
        assertEquals(1, settlement.get("BookingId").getAsInt());
        assertEquals(300, settlement.get("AuditingExtra").getAsInt());
        assertEquals(300, settlement.get("DifferenceAmount").getAsInt());
        assertEquals("Settled", settlement.get("PaymentStatus").getAsString());
        assertEquals("Minibar", settlement.get("Remark").getAsString());

        AccountsTypeActivity again = Robolectric.buildActivity(AccountsTypeActivity.class).setup().get();
        // A fresh screen recounts, and only booking 2 is still pending.
        waitFor(() -> text(again, R.id.accounts_guest_pending).startsWith("1 "));

        // The saved settlement shows, dated today, in the week, month and till-date lists.
        String today = LocalDate.now().toString();
        // periods stays open, so it is tapped once for each period. The week list has only the
        // settled booking. The month list has two rows, with the settled one first.
        assertEquals(today, text(list(tap(periods, R.id.settle_week), R.id.settle_list, 1).getChildAt(0), R.id.settle_list_aDate));
        assertEquals(today, text(list(tap(periods, R.id.month_settlement), R.id.settle_list, 2).getChildAt(0), R.id.settle_list_aDate));
        TillDateSettlement tillDate = tap(periods, R.id.till_date_settlement);
        tillDate.findViewById(R.id.all_search_bookings).performClick();
        // Searching without a from date stops at a toast.
        assertEquals("Please select from date", ShadowToast.getTextOfLatestToast());
        pickDate(tillDate, R.id.all_book_from_date, -5);
        pickDate(tillDate, R.id.all_book_to_date, 0);
        tillDate.findViewById(R.id.all_search_bookings).performClick();
        // From five days back to today, the till-date list holds just the settled booking.
        assertEquals(today, text(list(tillDate, R.id.settle_list, 1).getChildAt(0), R.id.settle_list_aDate));
    }


    @Test
    public void tillDateListsABookingWithAPaymentInTheRange() {
        // The stay runs from 30 to 20 days back, outside the range searched below. Only the
        // payment from three days ago falls inside that range; the one from 25 days back does not.
        booking(1, "Offline", -30, -20);
        payment(1, 1000, 3);
        payment(1, 500, 25);
        SettlementType periods = tap(fromMenu(openDashboard(), "Accounting"), R.id.accounts_guest_settlement);
        TillDateSettlement tillDate = tap(periods, R.id.till_date_settlement);
        pickDate(tillDate, R.id.all_book_from_date, -5);
        pickDate(tillDate, R.id.all_book_to_date, 0);
        tillDate.findViewById(R.id.all_search_bookings).performClick();
        // The booking is listed because of that payment, and it shows its full 5600 total.
        assertEquals("5600", text(list(tillDate, R.id.settle_list, 1).getChildAt(0), R.id.settle_list_total));
    }

    @Test
    public void weeklyReconciliationSummarisesAndMailsTheExcelFile() throws Exception {
        // Saved first, a booking whose check-in cannot be read is left out; the rest still count.
        JsonObject unreadable = new JsonObject();
        unreadable.addProperty("BookingId", 3);
        unreadable.addProperty("HotelId", 1);
        unreadable.addProperty("BookingStatus", "Active");
        unreadable.addProperty("CheckInDate", "unknown");
        server.addRow("RoomBookings", unreadable);
        // Both stays start today: booking 1 for two nights, and booking 2 for one night with 2000
        // due.
        booking(1, "Offline", 0, 2);
        booking(2, "Offline", 0, 1, 2000);
        DashBoardForHotelScreen home = openSyncedDashboard();

        AccountsTypeActivity accounts = fromMenu(home, "Accounting");
        ReconciliationType types = tap(accounts, R.id.accounts_reconciliation);
        Activity custom = tap(types, R.id.custom);
        // The custom range also asks for a from date first.
        custom.findViewById(R.id.custom_reconcilition).performClick();
        assertEquals("Please select from date", ShadowToast.getTextOfLatestToast());
        // The monthly and weekly lists each show the two readable bookings; the unreadable one
        // adds no row.
        list(tap(types, R.id.monthly), R.id.monthly_reconciliation_list, 2);
        WeekBasedReconciliationScreen week = tap(types, R.id.weekly);
        list(week, R.id.weekly_reconciliation_list, 2);

        TotalReconciliationSummary summary = tap(week, R.id.generate_report_recon);
        // Nights: 2 + 1 = 3. Gross: 5600 + 5600 = 11200, split into 5600 prepaid and 5600 paid at
        // the hotel.
        assertEquals("3", text(summary, R.id.total_night));
        assertEquals("\u20B9 11200", text(summary, R.id.total_gross_revenue));
        assertEquals("\u20B9 5600", text(summary, R.id.total_prepaid_rev));
        assertEquals("\u20B9 5600", text(summary, R.id.total_pah_reve));

        // The summary screen receives the Excel file's path in its FileName extra.
        String path = summary.getIntent().getStringExtra("FileName");
        Workbook workbook = Workbook.getWorkbook(new File(path));
        Sheet totals = workbook.getSheet(1);
        // jxl's getCell takes the column first, then the row. Column 2, row 4 of the second sheet
        // holds the gross total as a number cell.
        assertEquals(11200.0, ((jxl.NumberCell) totals.getCell(2, 4)).getValue(), 0);
        Sheet bookings = workbook.getSheet(0);
        // In the bookings sheet, row 7 holds the first booking: the guest name in column 2 and the
        // check-in date in column 3, written as dd MMM yyyy with English month names.
        assertEquals("Guest 1", bookings.getCell(2, 7).getContents());
        assertEquals(LocalDate.now().format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.US)), bookings.getCell(3, 7).getContents());

        // The report is sent through a chooser around a send Intent. Its stream is a content Uri
        // from the app's FileProvider authority.
        summary.findViewById(R.id.generate_report).performClick();
        Intent mail = nextStarted(summary);
        assertEquals(Intent.ACTION_CHOOSER, mail.getAction());
        Uri attached = ((Intent) mail.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("app.zaltanix.com.hotelmanagement.fileprovider", attached.getAuthority());
    }

    @Test
    public void gstCalculatorAddsAndSplitsOutGst() {
        GSTCalculatorActivity gst = fromMenu(openDashboard(), "GST Calculator");
        // A pre-tax 2000 falls in the 12% slab: 2000 × 0.12 = 240, giving a total of 2,240, shown
        // with a thousands separator.
        type(gst, R.id.gst_sell, "2000");
        waitFor(() -> "2,240".equals(text(gst, R.id.gst_total)));
        assertEquals("12%", text(gst, R.id.gst_percentage_cal));
        assertEquals("240", text(gst, R.id.gst_amount_cal));

        ((ViewPager) gst.findViewById(R.id.gst_pager)).setCurrentItem(1);
        waitFor(() -> gst.findViewById(R.id.gst_in_total) != null);
        // On the tax-inclusive side, 11800 / 1.18 = 10,000 before tax. That is the 18% slab, with
        // 1,800 GST.
        type(gst, R.id.gst_in_total, "11800");
        waitFor(() -> "10,000".equals(text(gst, R.id.gst_in_sell)));
        assertEquals("18%", text(gst, R.id.gst_in_percentage_cal));
        assertEquals("1,800", text(gst, R.id.gst_in_amount_cal));
    }

    @Test
    public void anExistingSettlementIsUpdatedNotDuplicated() {
        // Booking 1 already has a Pending settlement row, which the server numbers as
        // AuditSettlementId 1.
        booking(1, "Offline", -1, 1);
        JsonObject audit = new JsonObject();
        audit.addProperty("BookingId", 1);
        audit.addProperty("PaymentStatus", "Pending");
        audit.addProperty("Remark", "Late checkout");
        server.addRow("AuditSettlements", audit);
        openDashboard();

        // Opened straight from an Intent carrying BookingId 1, without going through the audit
        // list.
        NightAuditCheckActivity check = launch(new Intent(RuntimeEnvironment.getApplication(), NightAuditCheckActivity.class)
                .putExtra("BookingId", 1));
        waitFor(() -> "BK1".equals(text(check, R.id.audit_settle_bNum)));
        check.findViewById(R.id.audit_settle_update).performClick();
        waitFor(check::isFinishing);
        assertEquals(1, server.rows("AuditSettlements").size());
        assertEquals("NA DONE", row("AuditSettlements", "AuditSettlementId", 1).get("Remark").getAsString());
        // The save goes out as a PUT to the existing row, so the count stays 1 and the remark is
        // replaced.
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("PUT") && r.contains("AuditSettlements/1")));
    }

    @Test
    public void settlementNeedsTheAuditedAmounts() {
        booking(1, "Offline", -3, -1);
        openDashboard();
        SettleAudit settle = launch(new Intent(RuntimeEnvironment.getApplication(), SettleAudit.class).putExtra("BookingId", 1));
        waitFor(() -> "5600".equals(text(settle, R.id.settle_audit_total)));
        // With the GST field cleared, save sets an error on that field and sends nothing.
        type(settle, R.id.settle_audit_gst_input, "");
        settle.findViewById(R.id.settle_audit_save).performClick();
        assertNotNull(((EditText) settle.findViewById(R.id.settle_audit_gst_input)).getError());
        assertEquals(0, server.rows("AuditSettlements").size());
    }

    @Test
    public void companySettlementCountsOnlyB2BBookings() {
        // Bookings 1 and 3 are B2B and booking 2 is Offline, so company pending shows 2 and guest
        // pending shows 1.
        booking(1, "B2B", -3, -1);
        booking(2, "Offline", -3, -1);
        booking(3, "B2B", -5, -4);
        AccountsTypeActivity accounts = fromMenu(openDashboard(), "Accounting");
        waitFor(() -> text(accounts, R.id.accounts_company_pending).startsWith("2 "));
        assertTrue(text(accounts, R.id.accounts_guest_pending).startsWith("1 "));
        SettlementType periods = tap(accounts, R.id.accounts_company_settlement);
        // Unlike the guest path, the company path shows the pending search.
        assertEquals(View.VISIBLE, periods.findViewById(R.id.company_pending_settlement).getVisibility());
        // The date searches ask for their dates first.
        for (int button : new int[] {R.id.till_date_settlement, R.id.company_pending_settlement}) {
            Activity dates = tap(periods, button);
            dates.findViewById(R.id.all_search_bookings).performClick();
            assertEquals("Please select from date", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void weekSettlementsSkipOnlyABookingWithoutADate() {
        // Bookings 1 and 2 come from booking(), with full dates and amounts.
        booking(1, "Offline", -3, -1);
        booking(2, "B2B", -3, -1);
        // Two B2B bookings the week lists cannot date: one without check-out, one with an undated payment.
        JsonObject noCheckOut = new JsonObject();
        noCheckOut.addProperty("BookingId", 3);
        noCheckOut.addProperty("HotelId", 1);
        noCheckOut.addProperty("BookingSourceType", "B2B");
        // This row has a check-in but no CheckOutDate, status or amounts.
        noCheckOut.addProperty("BookingDate", bookingDay(-2));
        noCheckOut.addProperty("CheckInDate", bookingDay(-2));
        server.addRow("RoomBookings", noCheckOut);
        booking(4, "B2B", -2, -1);
        JsonObject undatedPayment = new JsonObject();
        undatedPayment.addProperty("BookingId", 4);
        undatedPayment.addProperty("Amount", 100);
        // Booking 4's second payment has no PaymentDate, name or type.
        server.addRow("Payments", undatedPayment);
        AccountsTypeActivity accounts = fromMenu(openDashboard(), "Accounting");

        Activity guestWeek = tap(tap(accounts, R.id.accounts_guest_settlement), R.id.settle_week);
        settle();
        // The guest week list shows two rows.
        assertEquals(2, count(guestWeek.findViewById(R.id.settle_list)));
        Activity companyWeek = tap(tap(accounts, R.id.accounts_company_settlement), R.id.settle_week);
        settle();
        // The company week list shows one row, drawn from B2B bookings 2, 3 and 4.
        assertEquals(1, count(companyWeek.findViewById(R.id.settle_list_company)));
    }

    @Test
    public void inclusiveGstRejectsATotalBetweenTheSlabs() {
        GSTCalculatorActivity gst = Robolectric.buildActivity(GSTCalculatorActivity.class).setup().get();
        ((ViewPager) gst.findViewById(R.id.gst_pager)).setCurrentItem(1);
        waitFor(() -> gst.findViewById(R.id.gst_in_total) != null);
        // 8399.995 is refused with a toast, which leaves the before-tax field at 0.
        type(gst, R.id.gst_in_total, "8399.995");
        waitFor(() -> "This value can't accept as per GST Rules".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", text(gst, R.id.gst_in_sell));
        // Totals whose pre-tax amount is under a slab's start (1000 at 12%, 7500 at 18%) are refused too.
        for (String total : new String[] {"1050", "8500"}) {
            // Typing 2240 first (2000 at 12%) makes the field read 2,000. The wait below then sees
            // the change to 0, instead of passing on the 0 left by the previous refusal.
            type(gst, R.id.gst_in_total, "2240");
            waitFor(() -> "2,000".equals(text(gst, R.id.gst_in_sell)));
            type(gst, R.id.gst_in_total, total);
            waitFor(() -> !"2,000".equals(text(gst, R.id.gst_in_sell)));
            // 1050 / 1.12 = 937.5, under 1000, and 8500 / 1.18 ≈ 7203, under 7500. Both end at 0
            // with the toast.
            assertEquals(total, "0", text(gst, R.id.gst_in_sell));
            assertEquals("This value can't accept as per GST Rules", ShadowToast.getTextOfLatestToast());
        }
    }
}
