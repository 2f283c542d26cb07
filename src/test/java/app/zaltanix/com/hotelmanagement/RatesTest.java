/*
 * Robolectric tests that drive the hotel app's rate and inventory screens against the server
 * inherited from ServerTest. Each test seeds rows with server.addRow, opens a screen through the
 * menu or launcher helpers, fills widgets and clicks buttons, then polls with waitFor until the
 * asynchronous work lands. Assertions read back server rows, logged request lines, toasts, cache
 * files in the app's files directory and on-screen text. The static helpers (rateForm, pickDate,
 * rates, asks, entries, showToday) and stayFlexiDesk carry the steps several tests repeat, so a
 * change to a screen's layout ids usually needs changing in only one place.
 */
package app.zaltanix.com.hotelmanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.Util.WebService;
import app.zaltanix.com.hotelmanagement.WebApi.RoomCategoryAPI;
import app.zaltanix.com.hotelmanagement.model.ManageRatesInventoriesDTO1;
import app.zaltanix.com.hotelmanagement.model.RoomCategories;
import app.zaltanix.com.hotelmanagement.ui.AddRatePlanActivity;
import app.zaltanix.com.hotelmanagement.ui.ChannelRateUpdate;
import app.zaltanix.com.hotelmanagement.ui.DayWiseInventoryUpdate;
import app.zaltanix.com.hotelmanagement.ui.DynamicPriceDetails;
import app.zaltanix.com.hotelmanagement.ui.InventoryRequestActivity;
import app.zaltanix.com.hotelmanagement.ui.PropertyActivity;
import app.zaltanix.com.hotelmanagement.ui.bookingDetailsScreens.OTABookingOverViewScreen;
import app.zaltanix.com.hotelmanagement.ui.landingScreens.LoginActivity;
import app.zaltanix.com.hotelmanagement.ui.mainscreens.BookingsListByDateScreen;
import app.zaltanix.com.hotelmanagement.ui.mainscreens.CalendarViewDashBoardScreen;
import app.zaltanix.com.hotelmanagement.ui.mainscreens.DashBoardForHotelScreen;
import app.zaltanix.com.hotelmanagement.ui.mainscreens.NavBarListActivity;
import app.zaltanix.com.hotelmanagement.ui.profilesBasedScreens.HotelListActivity;

/**
 * Rates for a date range without the channel manager, one day's rate changed from the inventory
 * calendar, rates pushed to the OTAs through AxisRoom, today's OTA rates moved by a percentage,
 * day-wise inventory pushed to the channel manager, today's room counts sent without one and OTA
 * bookings received from StayFlexi; then the rules they rest on: the add-or-update choice,
 * connected categories and the inventory forms' checks.
 */
public class RatesTest extends ServerTest {

    /**
     * Computed once when the class loads, with the JVM's default time zone, in the same yyyy-MM-dd
     * form the server's CalendarDate values start with, so tests can build "TODAY + T00:00:00" and
     * compare strings directly.
     */
    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());

    /** Menu "Dynamic Rates" without a channel manager, answered "Add" (button1) or "Update" (button2). */
    private static AddRatePlanActivity rateForm(NavBarListActivity menu, int answer) {
        // A null result asserts that picking the item started no screen by itself; the
        // Add-or-Update question has to be answered first, and only that answer starts the form.
        assertNull(choose(menu, "Dynamic Rates"));
        // The question is the most recent dialog, so this must run before anything else opens a
        // dialog.
        ShadowDialog.getLatestDialog().findViewById(answer).performClick();
        // The intent the menu started after the answer is turned into a running form, which every
        // later step of the caller acts on.
        return launch(nextStarted(menu));
    }

    private static void pickDate(Activity screen, int id, int year, int month, int day) {
        // Clicking the date field is expected to open a DatePickerDialog; the cast fails the test
        // at once if it opens anything else.
        screen.findViewById(id).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month follows java.util.Calendar numbering, which starts at zero, so callers pass
        // Calendar.MARCH and not 3.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waiting until the picker closes lets the screen write the chosen date into its field
        // before the caller picks the next date or submits.
        waitFor(() -> !picker.isShowing());
    }

    /** Fills the rate form: hourly, then declared and sell rate for single, double, triple, then extra adult. */
    private static void rates(Activity form, String... values) {
        // The order of ids is the order callers give values in; values needs at least eight
        // entries, or indexing values[i] throws ArrayIndexOutOfBoundsException.
        int[] ids = {R.id.rateplan_hourly_charges, R.id.declared_rate_for_single, R.id.sell_rate_for_single,
                R.id.declared_rate_for_double, R.id.sell_rate_for_double, R.id.declared_rate_for_triple,
                R.id.sell_rate_for_triple, R.id.sell_rate_for_extra_adult};
        for (int i = 0; i < ids.length; i++) {
            type(form, ids[i], values[i]);
        }
    }

    /** True while the screen shows a question (a dialog that is no picker and no progress). */
    private static boolean asks() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Progress and date-picker dialogs are left out so a wait on asks does not end on a
        // loading spinner or on a picker still closing; it ends only when a real question is
        // showing.
        return dialog.isShowing() && !(dialog instanceof ProgressDialog) && !(dialog instanceof DatePickerDialog);
    }

    private static int entries(Spinner spinner) {
        // A spinner with no adapter yet counts as empty, so waits can poll before the screen has
        // loaded its lists without throwing.
        return spinner.getAdapter() == null ? 0 : spinner.getAdapter().getCount();
    }

    /** The single-occupancy price the OTAs hold for the Seaside Inn's category and plan on a day. */
    private int otaSingle(String day) throws IOException {
        // Start and end are the same day, so the answer holds exactly one price entry and reading
        // entry 0 below gives that day's price.
        JsonObject prices = channelManager("otaRates", "{\"accessKey\":\"key\",\"hotelId\":\"2\",\"roomId\":\"3\","
                + "\"rateplanId\":\"1\",\"startDate\":\"" + day + "\",\"endDate\":\"" + day + "\"}");
        // Reads priceDetails[0].price.Single as an int; a missing entry or key throws and fails
        // the calling test.
        return prices.getAsJsonArray("priceDetails").get(0).getAsJsonObject().getAsJsonObject("price").get("Single").getAsInt();
    }

    /**
     * Covers three passes over one form: a three-day add, a one-day update inside that range, and
     * an add of a second meal plan on the updated day.
     */
    @Test
    public void addsThenUpdatesRatesForADateRange() {
        JsonObject company = new JsonObject();
        company.addProperty("CompanyName", "Walk-in guests");
        company.addProperty("HotelId", 1);
        // One company row makes the company spinner fill with exactly one entry, which the waits
        // below use as the sign that the form has finished loading.
        server.addRow("Companies", company);
        NavBarListActivity menu = openMenu(openDashboard());

        AddRatePlanActivity add = rateForm(menu, android.R.id.button1);
        // Selecting spinner positions before their adapters are filled would be lost, so the wait
        // comes first.
        waitFor(() -> entries(add.findViewById(R.id.hotel_company_list)) == 1);
        ((Spinner) add.findViewById(R.id.hotel_category_list)).setSelection(1);
        ((Spinner) add.findViewById(R.id.meal_plan_name)).setSelection(1);
        // March 5 to March 7 inclusive is three days, which is why three Rates rows are expected
        // after the add.
        pickDate(add, R.id.rate_from_date, 2030, Calendar.MARCH, 5);
        pickDate(add, R.id.rate_to_date, 2030, Calendar.MARCH, 7);
        rates(add, "0", "5000", "4500", "5500", "5000", "6000", "5500", "800");
        add.findViewById(R.id.add_rate_plan).performClick();
        // The form closes itself after a successful save, so isFinishing marks the point where all
        // rows are stored.
        waitFor(add::isFinishing);
        assertEquals(3, server.rows("Rates").size());
        // RateIds follow date order here: RateId 1 is March 5 and RateId 3 is March 7.
        JsonObject first = row("Rates", "RateId", 1);
        assertEquals("2030-03-05T00:00:00", first.get("CalendarDate").getAsString());
        assertEquals("2030-03-07T00:00:00", row("Rates", "RateId", 3).get("CalendarDate").getAsString());
        // Position 1 of the category and meal plan spinners gives category 2 and meal plan CP, as
        // these assertions fix.
        assertEquals(2, first.get("RoomCategoryId").getAsInt());
        assertEquals("CP", first.get("MealPlanType").getAsString());
        assertEquals(4500, first.get("SellRateForSingle").getAsInt());

        // An update of one day of the range changes that day's rate only.
        AddRatePlanActivity update = rateForm(menu, android.R.id.button2);
        // The update form reloads the same company list, so the same one-entry wait applies before
        // choosing category and plan.
        waitFor(() -> entries(update.findViewById(R.id.hotel_company_list)) == 1);
        ((Spinner) update.findViewById(R.id.hotel_category_list)).setSelection(1);
        ((Spinner) update.findViewById(R.id.meal_plan_name)).setSelection(1);
        pickDate(update, R.id.rate_from_date, 2030, Calendar.MARCH, 6);
        pickDate(update, R.id.rate_to_date, 2030, Calendar.MARCH, 6);
        rates(update, "0", "5000", "4800", "5500", "5000", "6000", "5500", "800");
        update.findViewById(R.id.add_rate_plan).performClick();
        // RateId 2 is March 6, the only day in the update range; waiting on its new single sell
        // rate of 4800 confirms the update landed.
        waitFor(() -> row("Rates", "RateId", 2).get("SellRateForSingle").getAsInt() == 4800);
        // March 5 keeps 4500 and the count stays at 3, so the update changed an existing row and
        // added none.
        assertEquals(4500, row("Rates", "RateId", 1).get("SellRateForSingle").getAsInt());
        assertEquals(3, server.rows("Rates").size());

        // Adding EP for that day stores an EP rate and leaves its CP rate as it is.
        AddRatePlanActivity ep = rateForm(menu, android.R.id.button1);
        // The meal plan spinner is left at its default here, and the row stored below is EP, so
        // the default stores EP while the category is still chosen explicitly.
        waitFor(() -> entries(ep.findViewById(R.id.hotel_company_list)) == 1);
        ((Spinner) ep.findViewById(R.id.hotel_category_list)).setSelection(1);
        pickDate(ep, R.id.rate_from_date, 2030, Calendar.MARCH, 6);
        pickDate(ep, R.id.rate_to_date, 2030, Calendar.MARCH, 6);
        rates(ep, "0", "5000", "3900", "5500", "5000", "6000", "5500", "800");
        ep.findViewById(R.id.add_rate_plan).performClick();
        // The wait ends once two successful UpdateRatesBetweenTheDates calls appear in the request
        // log, which means this second add has answered.
        waitFor(() -> server.requests().stream().filter(r -> r.contains("UpdateRatesBetweenTheDates -> 200")).count() == 2);
        // The CP row of March 6 still holds the 4800 written by the update; the EP add created
        // RateId 4 for the same day next to it.
        assertEquals("CP", row("Rates", "RateId", 2).get("MealPlanType").getAsString());
        assertEquals(4800, row("Rates", "RateId", 2).get("SellRateForSingle").getAsInt());
        JsonObject added = row("Rates", "RateId", 4);
        assertEquals("EP", added.get("MealPlanType").getAsString());
        assertEquals("2030-03-06T00:00:00", added.get("CalendarDate").getAsString());
        assertEquals(3900, added.get("SellRateForSingle").getAsInt());
    }

    /**
     * The update path with no stored rates asks whether to add them; declining stores nothing and
     * accepting stores one row per day.
     */
    @Test
    public void updateWithoutRatesAsksBeforeAdding() {
        JsonObject company = new JsonObject();
        company.addProperty("CompanyName", "Walk-in guests");
        company.addProperty("HotelId", 1);
        server.addRow("Companies", company);
        AddRatePlanActivity update = rateForm(openMenu(openDashboard()), android.R.id.button2);
        waitFor(() -> entries(update.findViewById(R.id.hotel_company_list)) == 1);
        // With no dates chosen the form stops at its first check and shows a toast, before any
        // request or question.
        update.findViewById(R.id.add_rate_plan).performClick();
        assertEquals("Please select from date", ShadowToast.getTextOfLatestToast());
        pickDate(update, R.id.rate_from_date, 2030, Calendar.APRIL, 1);
        // April 1 to April 2 is two days, so accepting the question later must create two rows.
        pickDate(update, R.id.rate_to_date, 2030, Calendar.APRIL, 2);
        rates(update, "0", "5000", "4500", "5500", "5000", "6000", "5500", "800");
        update.findViewById(R.id.add_rate_plan).performClick();
        waitFor(RatesTest::asks);
        Dialog question = ShadowDialog.getLatestDialog();
        // button2 declines the question; the dialog is kept in a local so the wait can watch this
        // exact dialog close.
        question.findViewById(android.R.id.button2).performClick();
        waitFor(() -> !question.isShowing());
        // Declining must leave the Rates table empty.
        assertEquals(0, server.rows("Rates").size());

        // The form keeps its filled fields, so a second submit asks again without re-entering
        // anything.
        update.findViewById(R.id.add_rate_plan).performClick();
        waitFor(RatesTest::asks);
        press(android.R.id.button1);
        // Accepting adds both days, 1 and 2 April, as new rows.
        waitFor(() -> server.rows("Rates").size() == 2);
    }

    /**
     * Seeds one EP rate for today, opens it from the inventory calendar, edits the single net rate
     * and checks which fields the save rewrites.
     */
    @Test
    public void changesOneDaysRateFromTheCalendar() {
        // The plan as the rate plan screen saves it: a name and no meal plan.
        JsonObject plan = new JsonObject();
        plan.addProperty("HotelId", 1);
        plan.addProperty("RatePlanName", "EP");
        // The plan row carries only a hotel and a name, matching the rate's MealPlanType of EP.
        server.addRow("RatePlans", plan);
        JsonObject rate = new JsonObject();
        rate.addProperty("HotelId", 1);
        rate.addProperty("RoomCategoryId", 1);
        rate.addProperty("CompanyId", 1);
        rate.addProperty("MealPlanType", "EP");
        rate.addProperty("CalendarDate", TODAY + "T00:00:00");
        rate.addProperty("SellRateForSingle", 2500);
        rate.addProperty("SellRateForDouble", 3000);
        rate.addProperty("SellRateForTriple", 3500);
        server.addRow("Rates", rate);
        // The sync reads rates only for a hotel that has bookings.
        JsonObject booking = new JsonObject();
        booking.addProperty("HotelId", 1);
        booking.addProperty("RoomId", 1);
        booking.addProperty("TravellerId", 1);
        booking.addProperty("BookingStatus", "Active");
        booking.addProperty("RoomCategory", "Deluxe");
        booking.addProperty("NoOfRooms", 1);
        booking.addProperty("CheckInDate", bookingDay(0));
        // A far-off checkout keeps the booking active for any day the test runs on.
        booking.addProperty("CheckOutDate", "01/01/2099");
        server.addRow("RoomBookings", booking);

        DashBoardForHotelScreen home = openDashboard();
        runSync();
        // The sync writes these two cache files; the calendar screen opened next shows nothing to
        // check until both exist.
        waitFor(() -> new File(home.getFilesDir(), "RatesList_1.json").exists()
                && new File(home.getFilesDir(), "RatePlansList_1.json").exists());
        CalendarViewDashBoardScreen calendar = launch(choose(openMenu(home), "Inventory Calendar"));
        RecyclerView grid = calendar.findViewById(R.id.calendar_grid_inventory);
        // today is the grid position of today's cell; tapping it loads that date's categories
        // below the grid.
        int today = showToday(grid);
        tapRow(grid, today);
        RecyclerView categories = calendar.findViewById(R.id.selected_date_category);
        waitFor(() -> categories.getChildCount() > 0);
        RecyclerView plans = categories.getChildAt(0).findViewById(R.id.rateplan_price_list);
        // Exactly one plan row is expected, the EP rate seeded above, showing its single rate of
        // 2500.
        waitFor(() -> plans.getChildCount() == 1);
        assertEquals("2500", ((TextView) plans.getChildAt(0).findViewById(R.id.price_for_single)).getText().toString());

        plans.getChildAt(0).findViewById(R.id.edit_rates).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.net_rate_single)).setText("2700");
        edit.findViewById(R.id.rates_update).performClick();
        waitFor(() -> !edit.isShowing());
        assertEquals("Rates updated successfully", ShadowToast.getTextOfLatestToast());
        JsonObject saved = row("Rates", "RateId", 1);
        // The single sell rate takes the typed net value of 2700.
        assertEquals(2700, saved.get("SellRateForSingle").getAsInt());
        // The declared rate is the net price grossed up for taxes and season: 2700 x 2.0145.
        assertEquals(5439, saved.get("DeclaredRateForSingle").getAsInt());
        // Fields not edited keep their seeded values: double stays 3000, and the meal plan and
        // date are unchanged.
        assertEquals(3000, saved.get("SellRateForDouble").getAsInt());
        assertEquals("EP", saved.get("MealPlanType").getAsString());
        assertEquals(TODAY + "T00:00:00", saved.get("CalendarDate").getAsString());
        // The caches are loaded again with the new rate.
        startedSync();
    }

    @Test
    public void pushesRatesToTheOtasForADateRange() throws IOException {
        // The true argument sets up a hotel whose categories are connected;
        // channelManagerScreensNeedConnectedCategories passes false and gets the not-connected
        // toasts instead.
        channelManagerHotel(true);
        openChannelManagerHotel();
        PropertyActivity property = Robolectric.buildActivity(PropertyActivity.class).setup().get();
        GridView tabs = property.findViewById(R.id.property_menu);
        // The tab is found by its label in the approved-tabs array, so the test follows the grid's
        // order if that array is reordered; if the label is absent, indexOf returns -1 and the
        // click fails.
        int ratesTab = Arrays.asList(property.getResources().getStringArray(R.array.property_tabs_approved)).indexOf("Rates");
        // performItemClick needs a real item view, so the adapter builds the view for that
        // position before it is clicked.
        tabs.performItemClick(tabs.getAdapter().getView(ratesTab, null, tabs), ratesTab, ratesTab);
        ChannelRateUpdate screen = launch(nextStarted(property));
        // Both spinners have to be loaded before the fields are filled, or the send would go out
        // without a category or plan.
        waitFor(() -> entries(screen.findViewById(R.id.hotel_category_list)) == 1
                && entries(screen.findViewById(R.id.meal_plan_name)) == 1);
        // The bulk radio switches the screen to a date range; the from and to fields keep the
        // dates the screen filled in, which are read back below.
        screen.findViewById(R.id.bulk_radio).performClick();
        int[] ids = {R.id.sell_rate_for_single, R.id.sell_rate_for_double, R.id.sell_rate_for_triple,
                R.id.sell_rate_for_extra_bed, R.id.sell_rate_for_extra_child, R.id.sell_rate_for_extra_adult};
        String[] prices = {"4000", "4500", "5000", "800", "500", "700"};
        // ids and prices are matched by index, so both arrays must stay the same length and order.
        for (int i = 0; i < ids.length; i++) {
            type(screen, ids[i], prices[i]);
        }
        screen.findViewById(R.id.add_rate_plan).performClick();
        // Both the log row and the toast are awaited, so the send and the screen's own success
        // handling have both finished.
        waitFor(() -> server.rows("InventoryNotificationManagers").size() == 1
                && ShadowToast.showedToast("Rates Updated Successfully"));
        JsonObject log = server.rows("InventoryNotificationManagers").get(0).getAsJsonObject();
        assertEquals("Log reports", log.get("Title").getAsString());
        assertEquals(2, log.get("HotelId").getAsInt());
        // The logged category name joins the category and plan as "Sea View - EP".
        assertEquals("Sea View - EP", log.getAsJsonArray("categoryInventoryList").get(0).getAsJsonObject()
                .get("CategoryName").getAsString());
        String from = text(screen, R.id.rate_from_date);
        String to = text(screen, R.id.rate_to_date);
        // Both ends of the range are checked, showing the price reached the OTAs for the whole
        // span.
        assertEquals(4000, otaSingle(from));
        assertEquals(4000, otaSingle(to));

        // For one date the screen shows what the OTAs now hold, and its net after commission.
        tabs.performItemClick(tabs.getAdapter().getView(ratesTab, null, tabs), ratesTab, ratesTab);
        ChannelRateUpdate again = launch(nextStarted(property));
        waitFor(() -> "4000".equals(text(again, R.id.n_rate_single)));
        // The net after commission is 70% of the OTA price here: 4000 x 0.7 = 2800.
        assertEquals("2800", text(again, R.id.pn_rate_single));
        // The extra-adult field shows the 700 sent in the bulk update.
        assertEquals("700", text(again, R.id.p_rate_extra_adult));
        // Rates sent for one date are logged for that date.
        pickDate(again, R.id.particular_date, 5);
        int[] single = {R.id.n_rate_single, R.id.n_rate_double, R.id.n_rate_triple,
                R.id.n_rate_extra_bed, R.id.n_rate_extra_child, R.id.n_rate_extra_adult};
        // The one-date fields are the n_rate ids, matched by index to the same prices array used
        // for the bulk send.
        for (int i = 0; i < single.length; i++) {
            type(again, single[i], prices[i]);
        }
        again.findViewById(R.id.add_rate_plan).performClick();
        waitFor(() -> server.rows("InventoryNotificationManagers").size() == 2);
        // The expected date is today plus five, matching the offset 5 passed to pickDate above, in
        // the log's MMM dd,yyyy form.
        String day = LocalDate.now().plusDays(5).format(DateTimeFormatter.ofPattern("MMM dd,yyyy", Locale.US));
        // A one-date send logs the same day as both ends, joined by a slash.
        assertEquals(day + "/" + day, server.rows("InventoryNotificationManagers").get(1).getAsJsonObject().get("Message").getAsString());
        // A rate beyond int range leaves its net as it was instead of stopping the screen.
        String net = text(again, R.id.nn_rate_single);
        // 30000000000 is larger than Integer.MAX_VALUE (2147483647), so it cannot be parsed as an
        // int.
        type(again, R.id.n_rate_single, "30000000000");
        assertEquals(net, text(again, R.id.nn_rate_single));
    }

    @Test
    public void raisesTodaysOtaRatesByAPercentage() throws IOException {
        channelManagerHotel(true);
        // Seeds today's OTA prices, single 4000, so the dynamic screen has a base price to scale.
        channelManager("bulkPriceUpdate", "{\"accessKey\":\"key\",\"hotels\":[{\"hotelId\":\"2\",\"rooms\":[{\"roomId\":\"3\","
                + "\"rateplans\":[{\"rateplanId\":\"1\",\"priceDetails\":[{\"startDate\":\"" + TODAY + "\",\"endDate\":\"" + TODAY
                + "\",\"price\":{\"Single\":4000,\"Double\":4500,\"Triple\":5000,\"Extra Bed\":800,\"Extra Child\":500,"
                + "\"Extra Adult\":700}}]}]}]}]}");
        DynamicPriceDetails dynamic = launch(choose(openMenu(openChannelManagerHotel()), "Dynamic Rates"));
        // The single price of 4000 appears once the screen has loaded the OTA prices and the
        // selected category.
        waitFor(() -> "4000".equals(text(dynamic, R.id.p_rate_single)));
        assertEquals("Sea View", text(dynamic, R.id.cate_selected));

        type(dynamic, R.id.price_percentage, "10");
        // Raising by 10% gives 4000 x 1.10 = 4400.
        assertEquals("4400", text(dynamic, R.id.n_rate_single));
        // The net is 70% of the new price: 4400 x 0.7 = 3080.
        assertEquals("3080", text(dynamic, R.id.nn_rate_single));
        dynamic.findViewById(R.id.decrease_radio).performClick();
        // The decrease radio applies the same 10% downward: 4000 x 0.90 = 3600.
        assertEquals("3600", text(dynamic, R.id.n_rate_single));
        dynamic.findViewById(R.id.add_rate_plan).performClick();
        waitFor(() -> server.rows("InventoryNotificationManagers").size() == 1);
        // The sent price reaches the OTAs: today's single is 3600.
        assertEquals(3600, otaSingle(TODAY));
        JsonObject log = server.rows("InventoryNotificationManagers").get(0).getAsJsonObject();
        // The log lists the new prices by occupancy; double is 4500 x 0.90 = 4050.
        assertTrue(log.getAsJsonArray("categoryInventoryList").get(0).getAsJsonObject().get("CategoryCount")
                .getAsString().startsWith("Single: 3600 Double: 4050"));
    }

    @Test
    public void readsTheCategorysFreeRoomsFromTheChannelManager() throws IOException {
        channelManagerHotel(true);
        LocalDate today = LocalDate.now();
        // The second date stays in the current month: day 1 uses tomorrow and any other day uses
        // yesterday, so the grid offset below is a plain day difference.
        LocalDate other = today.getDayOfMonth() == 1 ? today.plusDays(1) : today.minusDays(1);
        channelManager("daywiseInventory", "{\"accessKey\":\"key\",\"hotels\":[{\"hotelId\":\"2\",\"rooms\":[{\"roomId\":\"3\","
                + "\"availability\":[{\"date\":\"" + today + "\",\"free\":2},{\"date\":\"" + other + "\",\"free\":1}]}]}]}");
        DashBoardForHotelScreen home = openChannelManagerHotel();
        runSync();
        waitFor(() -> new File(home.getFilesDir(), "RoomCategories_2.json").exists());
        NavBarListActivity menu = openMenu(home);

        // The calendar row of the category shows the free rooms of the tapped date.
        CalendarViewDashBoardScreen calendar = launch(choose(menu, "Inventory Calendar"));
        RecyclerView grid = calendar.findViewById(R.id.calendar_grid_inventory);
        // Cells of one month are consecutive, so the other date's cell is today's position plus
        // the day difference; on the 1st that is today's position plus 1.
        int cell = showToday(grid) + other.getDayOfMonth() - today.getDayOfMonth();
        grid.scrollToPosition(cell);
        // A cell that is not laid out has no view to tap, so the wait follows the scroll.
        waitFor(() -> grid.getLayoutManager().findViewByPosition(cell) != null);
        tapRow(grid, cell);
        RecyclerView categories = calendar.findViewById(R.id.selected_date_category);
        waitFor(() -> categories.getChildCount() == 1 && !text(categories.getChildAt(0), R.id.category_total_room).isEmpty());
        // The row shows the other date's 1 free room out of the category's 3.
        assertEquals("1/3", text(categories.getChildAt(0), R.id.category_total_room));

        // Dynamic Rates counts today's 2 free rooms of the hotel's 3; every occupancy it shows is kept.
        ActivityController<DynamicPriceDetails> opening = Robolectric.buildActivity(DynamicPriceDetails.class,
                choose(menu, "Dynamic Rates")).create();
        List<String> shown = new ArrayList<>();
        ((TextView) opening.get().findViewById(R.id.occupancy_percentage_text)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every text the field takes is kept in order, including values that a later
                // answer overwrites.
                shown.add(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The rest of the lifecycle runs after the watcher is attached; this begins the loading
        // the recorded texts come from.
        opening.start().postCreate(null).resume().visible();
        waitFor(() -> !shown.isEmpty());
        // Answers still on their way for an earlier selection of the category change nothing.
        long settled = System.currentTimeMillis() + 1000;
        // A full second past the first text gives late answers time to arrive and be recorded.
        waitFor(() -> System.currentTimeMillis() > settled);
        for (String occupancy : shown) {
            // One of 3 rooms taken (3 minus 2 free) is 33%, so any other figure means a late
            // answer for another date changed the text.
            assertTrue(occupancy, occupancy.startsWith("Your hotel is having 33% of Occupancy on "));
        }
    }

    @Test
    public void postsARateInventoryAndReadsAHotelsCategories() throws IOException {
        DashBoardForHotelScreen home = openDashboard();
        // Calls the categories endpoint straight through the Retrofit client with the stored token
        // and hotel id 1, bypassing any screen.
        ArrayList<RoomCategories> categories = Util.getClient().create(RoomCategoryAPI.class)
                .getCategories(Util.getToken(home), 1).execute().body();
        assertEquals(2, categories.size());
        assertEquals("Suite", categories.get(1).getCategoryName());

        ManageRatesInventoriesDTO1 rate = new ManageRatesInventoriesDTO1();
        rate.setHotelId(1);
        rate.setRoomType("Deluxe");
        rate.setStartDate("2030-03-05");
        rate.setSellRateForSingle(4500);
        // The row is read right after the call with no wait, so the call has to finish storing
        // before it returns.
        WebService.addInventory(rate);
        JsonObject sent = server.rows("ManageRateInventories").get(0).getAsJsonObject();
        assertEquals(1, sent.get("HotelId").getAsInt());
        assertEquals("Deluxe", sent.get("RoomType").getAsString());
        assertEquals(4500, sent.get("SellRateForSingle").getAsInt());
    }

    @Test
    public void pushesDayWiseInventoryToTheChannelManager() {
        channelManagerHotel(true);
        NavBarListActivity menu = openMenu(openChannelManagerHotel());
        DayWiseInventoryUpdate daywise = launch(choose(menu, "Inventory Update"));
        LinearLayout rows = daywise.findViewById(R.id.daywise_rows);
        // The screen builds seven rows once loading finishes; filling them earlier would hit
        // missing children.
        waitFor(() -> rows.getChildCount() == 7);
        for (int i = 0; i < 7; i++) {
            ((EditText) rows.getChildAt(i).findViewById(R.id.daywise_row_count)).setText(String.valueOf(i % 4));
        }
        daywise.findViewById(R.id.daywise_update).performClick();
        // A successful send returns to the dashboard.
        assertEquals(DashBoardForHotelScreen.class.getName(), nextStarted(daywise).getComponent().getClassName());

        // Opened again, the screen reads the counts back from the channel manager.
        DayWiseInventoryUpdate again = launch(choose(menu, "Inventory Update"));
        LinearLayout shown = again.findViewById(R.id.daywise_rows);
        waitFor(() -> shown.getChildCount() == 7
                && "3".equals(((EditText) shown.getChildAt(3).findViewById(R.id.daywise_row_count)).getText().toString()));
        assertEquals("0", ((EditText) shown.getChildAt(4).findViewById(R.id.daywise_row_count)).getText().toString());
    }

    @Test
    public void dayWiseCountsStayWithinTheCategoryRooms() {
        channelManagerHotel(true);
        DayWiseInventoryUpdate daywise = launch(choose(openMenu(openChannelManagerHotel()), "Inventory Update"));
        LinearLayout rows = daywise.findViewById(R.id.daywise_rows);
        waitFor(() -> rows.getChildCount() == 7);
        for (int i = 0; i < 7; i++) {
            ((EditText) rows.getChildAt(i).findViewById(R.id.daywise_row_count)).setText(i == 2 ? "4" : "1");
        }
        daywise.findViewById(R.id.daywise_update).performClick();
        EditText tooMany = rows.getChildAt(2).findViewById(R.id.daywise_row_count);
        // The count above the room total is flagged on its own field, not with a toast.
        assertEquals("This category has only 3 rooms", tooMany.getError().toString());
        tooMany.setText("");
        daywise.findViewById(R.id.daywise_update).performClick();
        // An empty field is flagged as well, so both the range check and the empty check run
        // before any send.
        assertEquals("Enter atleast 0", tooMany.getError().toString());
        // No daywise request was made for either bad input.
        assertTrue(server.requests().stream().noneMatch(r -> r.contains("daywiseInventory")));
    }

    @Test
    public void channelManagerScreensNeedConnectedCategories() {
        // With false, the hotel's categories are left unconnected, which both screens below refuse
        // to work with.
        channelManagerHotel(false);
        NavBarListActivity menu = openMenu(openChannelManagerHotel());
        launch(choose(menu, "Inventory Update"));
        // The day-wise screen reports the missing connection in a toast; only its start is
        // checked.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith("No room category is connected"));

        PropertyActivity property = Robolectric.buildActivity(PropertyActivity.class).setup().get();
        GridView tabs = property.findViewById(R.id.property_menu);
        int ratesTab = Arrays.asList(property.getResources().getStringArray(R.array.property_tabs_approved)).indexOf("Rates");
        tabs.performItemClick(tabs.getAdapter().getView(ratesTab, null, tabs), ratesTab, ratesTab);
        ChannelRateUpdate rates = launch(nextStarted(property));
        waitFor(() -> "Your room categories are not connected to Channel Manager".equals(ShadowToast.getTextOfLatestToast())
                && entries(rates.findViewById(R.id.meal_plan_name)) == 1);
        rates.findViewById(R.id.add_rate_plan).performClick();
        // No channel-manager path was called, so the submit stopped before sending.
        assertTrue(server.requests().stream().noneMatch(r -> r.contains("/cm/")));
    }

    @Test
    public void sendsTodaysRoomCountsWithoutAChannelManager() {
        // Without a channel manager, Inventory Update opens the request screen, which lists the
        // hotel's two categories.
        InventoryRequestActivity request = launch(choose(openMenu(openDashboard()), "Inventory Update"));
        RecyclerView list = request.findViewById(R.id.category_inventory_list);
        waitFor(() -> list.getChildCount() == 2);
        ((EditText) list.getChildAt(0).findViewById(R.id.category_count)).setText("1");
        request.findViewById(R.id.btnSend).performClick();
        assertEquals("You missed one field, Please add atleast zero", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests().stream().noneMatch(r -> r.contains("SendNotification")));

        ((EditText) list.getChildAt(1).findViewById(R.id.category_count)).setText("2");
        request.findViewById(R.id.btnSend).performClick();
        assertEquals(DashBoardForHotelScreen.class.getName(), nextStarted(request).getComponent().getClassName());
        JsonObject push = server.rows("Notifications").get(0).getAsJsonObject();
        assertEquals("Profile", push.get("Kind").getAsString());
        // The notification goes to the profile with id 107.
        assertEquals(107, push.get("TargetId").getAsInt());
        assertEquals("Inventory Update", push.get("Title").getAsString());
        String message = push.get("Message").getAsString();
        // Only the start and end of the message are fixed; the text in between is not checked.
        assertTrue(message, message.startsWith("1-1,2-") && message.endsWith("-Lakeview Residency"));
        JsonObject saved = server.rows("NotificationManagers").get(0).getAsJsonObject();
        // The stored notification record holds the same message text that was pushed.
        assertEquals(message, saved.get("NotificationFor").getAsString());
        assertEquals(1, saved.get("HotelId").getAsInt());
    }

    /** Scrolls the inventory calendar's grid to today's cell and returns its position. */
    private static int showToday(RecyclerView grid) {
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // The grid's weeks start on Monday: (DAY_OF_WEEK + 5) % 7 is 0 for Monday and 6 for
        // Sunday, giving the blank cells before day 1. For a month starting on a Wednesday (4)
        // there are (4 + 5) % 7 = 2 blanks, so day 10 is at position 2 + 10 - 1 = 11.
        int today = (first.get(Calendar.DAY_OF_WEEK) + 5) % 7 + Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1;
        grid.scrollToPosition(today);
        // The caller taps or reads this cell next, so it has to be laid out first.
        waitFor(() -> grid.getLayoutManager().findViewByPosition(today) != null);
        return today;
    }

    /**
     * Logs in as desk33, one of the users whose sync also fetches StayFlexi's bookings, picks the
     * seed hotel and runs the sync until the bookings are stored.
     */
    private DashBoardForHotelScreen stayFlexiDesk() {
        JsonObject desk = new JsonObject();
        desk.addProperty("ProfileId", 33);
        desk.addProperty("FirstName", "Ravi");
        desk.addProperty("UserName", "desk33");
        desk.addProperty("Password", "desk123");
        desk.addProperty("UserRoleId", 1);
        desk.addProperty("Status", "Enabled");
        desk.addProperty("Plans", "Premium");
        desk.addProperty("BasicInfo", "signed");
        // The profile is enabled and on the Premium plan, so login accepts it and leads on to the
        // hotel list.
        server.addRow("Profiles", desk);
        JsonObject tag = new JsonObject();
        tag.addProperty("ProfileId", 33);
        tag.addProperty("HotelId", 1);
        // The mapping ties profile 33 to hotel 1, the hotel picked from the list below.
        server.addRow("ProfileHotelMappings", tag);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_user_name, "desk33");
        type(login, R.id.login_password, "desk123");
        login.findViewById(R.id.login_submit).performClick();
        HotelListActivity list = launch(nextStarted(login));
        // Row 0 is the first hotel listed, hotel 1, which the OTA cache file name below ends with.
        tapRow(hotels(list, 1), 0);
        DashBoardForHotelScreen home = launch(nextStarted(list));
        runSync();
        // Both the booking list request and the cache file are awaited, so callers can open
        // screens that read the stored list at once.
        waitFor(() -> server.requests().contains("GET /cm/bookinglist -> 200")
                && new File(home.getFilesDir(), "OTAList_1.json").exists());
        return home;
    }

    @Test
    public void receivesStayFlexiBookingsForItsUsers() {
        JsonObject otaBooking = new JsonObject();
        otaBooking.addProperty("hotelId", 21990);
        otaBooking.addProperty("bookingId", "SF-1001");
        otaBooking.addProperty("channelBookingId", "BDC-55");
        otaBooking.addProperty("bookingSource", "Booking.com");
        otaBooking.addProperty("bookingStatus", "CONFIRMED");
        // Check-in today, in the dd-MM-yyyy form the seeded booking dates use, places the arrival
        // in today's calendar cell.
        otaBooking.addProperty("checkin", new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date()));
        otaBooking.addProperty("checkout", "01-01-2099");
        server.addRow("ChannelBookings", otaBooking);
        // The hotel's own record of the same booking.
        JsonObject hotelRecord = new JsonObject();
        hotelRecord.addProperty("OTABookingDetailsId", 7);
        hotelRecord.addProperty("HotelId", 1);
        // bookingNo matches the OTA booking's channelBookingId, BDC-55, which is how the row below
        // opens this record.
        hotelRecord.addProperty("bookingNo", "BDC-55");
        hotelRecord.addProperty("bookingStatus", "Confirmed");
        hotelRecord.addProperty("totalAmount", "5600");
        hotelRecord.addProperty("taxes", "600");
        server.addRow("OTABookingDetails", hotelRecord);

        DashBoardForHotelScreen home = stayFlexiDesk();

        ((BottomNavigationView) home.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_booking_list);
        BookingsListByDateScreen bookings = launch(nextStarted(home));
        // The list built from the OTA bookings holds the one seeded booking.
        assertEquals(1, bookings.otaBookingListArrayList.size());
        assertEquals("SF-1001", bookings.otaBookingListArrayList.get(0).getBookingId());

        // Its row opens the hotel's record of the booking, which the desk checks in.
        RecyclerView otaRows = bookings.findViewById(R.id.active_ota_booking_list_confirm);
        waitFor(() -> otaRows.getChildCount() == 1);
        // The row shows the channel's booking id, not StayFlexi's own id.
        assertEquals("OTA ID  BDC-55", text(otaRows.getChildAt(0), R.id.sf_ota_booking_id));
        otaRows.getChildAt(0).performClick();
        OTABookingOverViewScreen overview = launch(nextStarted(bookings));
        // The overview shows the hotel record's id 7 and its taxes, so the row opened the record
        // matched by BDC-55.
        assertEquals("#7", text(overview, R.id.details_booking_id));
        assertEquals("600", text(overview, R.id.details_hotel_taxes));
        overview.findViewById(R.id.update_check_out).performClick();
        // button1 confirms the status change on the record.
        press(android.R.id.button1);
        // OTAStatus is absent on the seeded record, so its appearance marks that the change was
        // stored.
        waitFor(() -> row("OTABookingDetails", "OTABookingDetailsId", 7).has("OTAStatus"));
        assertEquals("Active", row("OTABookingDetails", "OTABookingDetailsId", 7).get("OTAStatus").getAsString());

        // The inventory calendar reads the same list: today's cell counts the booking's arrival.
        CalendarViewDashBoardScreen calendar = launch(choose(openMenu(home), "Inventory Calendar"));
        RecyclerView grid = calendar.findViewById(R.id.calendar_grid_inventory);
        // Today's cell counts one arrival, the booking checking in today.
        assertEquals("Arr 1", text(grid.getLayoutManager().findViewByPosition(showToday(grid)), R.id.arrival_calendar));
    }

    @Test
    public void pastListHoldsOnlyStayFlexiBookingsCheckedOutBeforeToday() {
        DateTimeFormatter stayFlexiDay = DateTimeFormatter.ofPattern("dd-MM-yyyy");
        // Two guests in since three days ago: BDC-56 left yesterday, BDC-55 leaves today.
        for (int left = -1; left <= 0; left++) {
            JsonObject otaBooking = new JsonObject();
            otaBooking.addProperty("hotelId", 21990);
            otaBooking.addProperty("bookingId", "SF-" + (1001 - left));
            otaBooking.addProperty("channelBookingId", "BDC-" + (55 - left));
            otaBooking.addProperty("bookingStatus", "CONFIRMED");
            otaBooking.addProperty("checkin", LocalDate.now().minusDays(3).format(stayFlexiDay));
            otaBooking.addProperty("checkout", LocalDate.now().plusDays(left).format(stayFlexiDay));
            server.addRow("ChannelBookings", otaBooking);
        }
        DashBoardForHotelScreen home = stayFlexiDesk();
        ((BottomNavigationView) home.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_booking_list);
        BookingsListByDateScreen bookings = launch(nextStarted(home));
        ((ViewPager) bookings.findViewById(R.id.booking_list_view_pager)).setCurrentItem(2, false);
        // Idling the main looper lets the page lay out before its date fields are clicked.
        shadowOf(Looper.getMainLooper()).idle();
        // The range runs from five days back to today, covering both checkouts.
        pickDate(bookings, R.id.past_from_date, -5);
        pickDate(bookings, R.id.past_book_to_date, 0);
        bookings.findViewById(R.id.past_search_bookings).performClick();

        // The guest who left yesterday is listed; the one leaving today is not yet past.
        RecyclerView past = bookings.findViewById(R.id.past_ota_booking_list_confirm);
        // The adapter count is checked before waiting for rows, so the one-item result is fixed by
        // the search alone, whatever has been drawn.
        assertEquals(1, past.getAdapter().getItemCount());
        waitFor(() -> past.getChildCount() == 1);
        // The listed row is BDC-56, the guest who left yesterday.
        assertEquals("OTA ID  BDC-56", text(past.getChildAt(0), R.id.sf_ota_booking_id));
    }
}
