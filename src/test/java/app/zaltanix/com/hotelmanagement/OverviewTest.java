/*
 * Robolectric tests that seed bookings, guests, rooms, rates and channel manager data into the
 * server object inherited from ServerTest. Each test then opens screens through the dashboard,
 * bottom bar and menus and checks the texts, colours, spreadsheet cells and started intents those
 * screens produce. Rows are always added before the first screen is opened. Because data reaches
 * the views after loading, every read of a list, grid or counter is preceded by a waitFor on the
 * condition it needs. The private helpers share this pattern: booking builds a booking with its
 * guest, openTab and openRoomBoard walk the navigation, and rows and roomGrid block until the
 * expected children are laid out and bound.
 */
package app.zaltanix.com.hotelmanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Locale;

import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.model.BookingAndTraveller;
import app.zaltanix.com.hotelmanagement.model.Bookings1;
import app.zaltanix.com.hotelmanagement.model.Rooms;
import app.zaltanix.com.hotelmanagement.ui.AvailableRoom;
import app.zaltanix.com.hotelmanagement.ui.CategoryBaseBookingsListActivity;
import app.zaltanix.com.hotelmanagement.ui.CategoryBasedInventoryActivity;
import app.zaltanix.com.hotelmanagement.ui.DelayedBook;
import app.zaltanix.com.hotelmanagement.ui.ExpectedCheckInsOrCheckOutActivity;
import app.zaltanix.com.hotelmanagement.ui.GuestBookingOverViewActivity;
import app.zaltanix.com.hotelmanagement.ui.NewQuickBookingActivity;
import app.zaltanix.com.hotelmanagement.ui.RoomInfo;
import app.zaltanix.com.hotelmanagement.ui.RoomViewStayActivity;
import app.zaltanix.com.hotelmanagement.ui.SearchBookingActivity;
import app.zaltanix.com.hotelmanagement.ui.bookingDetailsScreens.RoomBookingOverViewScreen;
import app.zaltanix.com.hotelmanagement.ui.mainscreens.BookingsListByDateScreen;
import app.zaltanix.com.hotelmanagement.ui.mainscreens.CalendarViewDashBoardScreen;
import app.zaltanix.com.hotelmanagement.ui.mainscreens.DashBoardForHotelScreen;
import app.zaltanix.com.hotelmanagement.ui.mainscreens.StayListByDateScreen;
import jxl.Sheet;
import jxl.Workbook;

/**
 * The overview of the day, the stays and the rooms: the expected check-ins, the stay view, the room
 * board, blocking and cleaning rooms, the month inventory calendar, the inventory per category, the
 * booking lists by status, the No Show list's Excel export and the booking search; then the plan,
 * role and input rules they rest on.
 */
public class OverviewTest extends ServerTest {

    /**
     * Background colours of room board cells, compared as exact ARGB ints through colour(); a
     * shade differing by one bit fails the comparison.
     */
    private static final int GREEN = Color.parseColor("#4CAF50");
    private static final int GREY = Color.parseColor("#757575");
    private static final int RED = Color.parseColor("#F44336");
    private static final int PINK = Color.parseColor("#C51162");
    private static final int YELLOW = Color.parseColor("#FFEB3B");
    private static final int BLACK = Color.parseColor("#000000");

    /** A one-room booking of guest "Guest {id}" (phone 98765000{10+id}), booked 3 days before check-in. */
    private void booking(int id, int roomId, String category, String status, int checkIn, int checkOut) {
        // checkIn and checkOut are day offsets passed to bookingDay;
        // expectedArrivalIsCheckedInFromItsList expects the booked date to be today minus 3 for a
        // check-in of 0, so the offsets count from today.
        JsonObject booking = new JsonObject();
        booking.addProperty("BookingId", id);
        booking.addProperty("BookingNumber", "BN" + id);
        booking.addProperty("HotelId", 1);
        // Tests pass a roomId of 0 for a booking without a room; such bookings show as "Allocate
        // Room" or appear in the unallocated lists.
        booking.addProperty("RoomId", roomId);
        booking.addProperty("TravellerId", id);
        booking.addProperty("RoomCategory", category);
        booking.addProperty("BookingStatus", status);
        booking.addProperty("BookingDate", bookingDay(checkIn - 3));
        booking.addProperty("CheckInDate", bookingDay(checkIn));
        booking.addProperty("CheckOutDate", bookingDay(checkOut));
        booking.addProperty("NoOfRooms", 1);
        booking.addProperty("NoOfAdults", 2);
        booking.addProperty("TotalAmount", 2800);
        booking.addProperty("BookingSource", "Walk-in");
        server.addRow("RoomBookings", booking);
        // The guest reuses the booking id as TravellerId, so booking n is always joined to guest
        // "Guest n".
        JsonObject guest = new JsonObject();
        guest.addProperty("TravellerId", id);
        guest.addProperty("FirstName", "Guest " + id);
        // Example: id 1 gives "9876500011" and id 2 gives "9876500012"; the search test types
        // "500011" so that only guest 1 matches.
        guest.addProperty("PhoneNumber", "98765000" + (10 + id));
        guest.addProperty("Email", "guest" + id + "@example.com");
        server.addRow("Travellers", guest);
    }

    /**
     * Reads the solid fill colour; a background that is not a ColorDrawable throws
     * ClassCastException rather than returning a value.
     */
    private static int colour(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }


    /** Opens a tab of the bottom bar. */
    private static <T extends Activity> T openTab(Activity screen, int item) {
        ((BottomNavigationView) screen.findViewById(R.id.navigation)).setSelectedItemId(item);
        // Selecting the item makes the bottom bar start the tab's activity; the intent it started
        // is then launched and returned, cast without a check to whatever T the caller expects.
        return launch(nextStarted(screen));
    }

    /** Stay view, then its "Room stay" menu entry. */
    private static RoomViewStayActivity openRoomBoard() {
        // The synced dashboard is used so the stay view has the server's bookings before its menu
        // is used.
        StayListByDateScreen stay = openTab(openSyncedDashboard(), R.id.navigation_stay_view);
        shadowOf(stay).clickMenuItem(R.id.room_stay);
        return launch(nextStarted(stay));
    }

    /** The room board's grid once it shows the given rooms with the day's bookings painted. */
    private static GridView roomGrid(RoomViewStayActivity board, int rooms, int firstColour) {
        GridView grid = board.findViewById(R.id.pre_booking_room_grid_view);
        // Checking the first cell's colour as well as the count makes sure the day's bookings have
        // been applied to the cells, not only the rooms laid out.
        waitFor(() -> grid.getChildCount() == rooms && colour(cell(grid, 0)) == firstColour);
        return grid;
    }

    private static View cell(GridView grid, int position) {
        // The colour sits on the inner room_layout view of each grid child, not on the child
        // itself.
        return grid.getChildAt(position).findViewById(R.id.room_layout);
    }

    private static void tapCell(GridView grid, int position) {
        // The position is also passed as the item id, so a listener reading either value gets the
        // same number.
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    /** The booking list, turned to one of its tabs (0 Active ... 5 All). */
    private static BookingsListByDateScreen openBookingList(int page) {
        BookingsListByDateScreen lists = openTab(openSyncedDashboard(), R.id.navigation_booking_list);
        ((ViewPager) lists.findViewById(R.id.booking_list_view_pager)).setCurrentItem(page, false);
        // Setting the page without smooth scrolling and idling the main looper lets the new page
        // attach, so its views can be found straight away.
        shadowOf(Looper.getMainLooper()).idle();
        return lists;
    }

    private static RecyclerView rows(Activity screen, int list, int count) {
        RecyclerView rows = screen.findViewById(list);
        // Waiting on both the adapter count and the child count ensures the rows are bound views,
        // so callers can use getChildAt without a null.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == count && rows.getChildCount() == count);
        return rows;
    }

    @Test
    public void expectedArrivalIsCheckedInFromItsList() {
        // Both bookings arrive today, which drives the dashboard's check-in counter to 2; booking
        // 2 has no room.
        booking(1, 1, "Deluxe", "Quick", 0, 2);
        booking(2, 0, "Deluxe", "Quick", 0, 1);
        DashBoardForHotelScreen home = openDashboard();
        waitFor(() -> "2".equals(text(home, R.id.dash_check_ins_count)));
        home.findViewById(R.id.dash_check_ins_card).performClick();
        ExpectedCheckInsOrCheckOutActivity arrivals = launch(shadowOf(home).getNextStartedActivity());
        assertEquals("Expected Check Ins", arrivals.getTitle().toString());
        RecyclerView list = rows(arrivals, R.id.expected_bookings_list, 2);

        // Position 1 is booking 2; with no room, its room number field becomes a button that
        // starts AvailableRoom with booking number BN2.
        View unallocated = list.getLayoutManager().findViewByPosition(1);
        assertEquals(" Allocate Room ", text(unallocated, R.id.call_booked_room_no));
        unallocated.findViewById(R.id.call_booked_room_no).performClick();
        Intent allocate = nextStarted(arrivals);
        assertEquals(AvailableRoom.class.getName(), allocate.getComponent().getClassName());
        assertEquals("BN2", allocate.getStringExtra("BookingNumber"));

        View arrival = list.getLayoutManager().findViewByPosition(0);
        // The booked date is the check-in offset 0 minus the 3 days set in booking(), formatted
        // like "05 Mar 2024" in the default locale.
        assertEquals("Booked On: " + LocalDate.now().minusDays(3).format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.getDefault())),
                text(arrival, R.id.booked_date));
        assertEquals("Check In", text(arrival, R.id.recycler_update_checkin));
        // Check In changes the status on the server from Quick to Active, and the same button then
        // relabels to Check Out.
        arrival.findViewById(R.id.recycler_update_checkin).performClick();
        waitFor(() -> "Booking is updated successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Active", row("RoomBookings", "BookingId", 1).get("BookingStatus").getAsString());
        waitFor(() -> "Check Out".equals(text(list.getLayoutManager().findViewByPosition(0), R.id.recycler_update_checkin)));

        // Tapping the row opens the guest overview with traveller id 1 under the extra key spelled
        // as shown.
        tapRow(list, 0);
        Intent details = nextStarted(arrivals);
        assertEquals(GuestBookingOverViewActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(1, details.getIntExtra("TravelelrId", 0));
    }

    @Test
    public void stayViewShowsEachStayOverFourDays() {
        // Guest 1 stays from yesterday until day 2, and Guest 2 from day 2 until day 5.
        booking(1, 1, "Deluxe", "Active", -1, 2);
        booking(2, 2, "Deluxe", "Quick", 2, 5);
        booking(3, 3, "Suite", "Cancelled", 0, 1);
        // Listed, but a no-show takes no room.
        booking(4, 4, "Suite", "Abandoned", 0, 1);
        StayListByDateScreen stay = openTab(openSyncedDashboard(), R.id.navigation_stay_view);
        // The date1 header holds today's day of the month padded to two digits.
        assertEquals(String.format("%02d", LocalDate.now().getDayOfMonth()), text(stay, R.id.date1));

        LinearLayout stays = stay.findViewById(R.id.room_booking_stay_parent);
        // Three of the four bookings get a row here.
        assertEquals(3, stays.getChildCount());
        View staying = stays.getChildAt(0);
        assertEquals("Guest 1", text(staying, R.id.guest_name));
        // view1 to view4 are today and the next three days: Guest 1, leaving on day 2, fills view3
        // but not view4, while Guest 2, arriving on day 2, has no view2 and a Quick-coloured
        // view3.
        int active = ContextCompat.getColor(stay, R.color.color_active);
        assertEquals(active, colour(staying.findViewById(R.id.view1)));
        assertEquals(View.VISIBLE, staying.findViewById(R.id.view3).getVisibility());
        assertEquals(View.GONE, staying.findViewById(R.id.view4).getVisibility());
        View arriving = stays.getChildAt(1);
        assertEquals(View.GONE, arriving.findViewById(R.id.view2).getVisibility());
        assertEquals(ContextCompat.getColor(stay, R.color.color_quick), colour(arriving.findViewById(R.id.view3)));
        // 4 rooms: one taken today, and one on the third day, when Guest 1 leaves as Guest 2 arrives
        assertEquals("3", text(stay, R.id.availability_one));
        // Occupancy is the share of the 4 rooms taken: 1/4 gives 25.
        assertEquals("25", text(stay, R.id.occupency_one));
        assertEquals("3", text(stay, R.id.availability_three));
        assertEquals("25", text(stay, R.id.occupency_three));

        // After Next, only Guest 2's stay falls in the shown days, and it ends before the third
        // column.
        stay.findViewById(R.id.next).performClick();
        assertEquals(1, stays.getChildCount());
        assertEquals("Guest 2", text(stays.getChildAt(0), R.id.guest_name));
        assertEquals(View.GONE, stays.getChildAt(0).findViewById(R.id.view3).getVisibility());
        // The row opens the booking overview and passes the serialized booking with its traveller;
        // the test checks the booking id 2 on it.
        stays.getChildAt(0).findViewById(R.id.parent_layout_child).performClick();
        Intent open = nextStarted(stay);
        assertEquals(RoomBookingOverViewScreen.class.getName(), open.getComponent().getClassName());
        assertEquals(2, ((BookingAndTraveller) open.getSerializableExtra("RoomBookingAndTraveller")).getRoomBooking().getBookingId());
    }

    @Test
    public void roomBoardColoursTodaysRooms() {
        // Expected result: room 1 is occupied (red), room 2 is free, room 3 is held by the Quick
        // booking 3 (pink) and room 4 is free because its booking was abandoned; booking 2 has no
        // room.
        booking(1, 1, "Deluxe", "Active", -1, 1);
        booking(2, 0, "Deluxe", "Quick", 0, 1);
        booking(3, 3, "Suite", "Quick", 0, 1);
        // Room 3's earlier guest leaves today and no longer holds it; room 4's guest did not come.
        booking(4, 3, "Suite", "Active", -2, 0);
        booking(5, 4, "Suite", "Abandoned", 0, 1);
        RoomViewStayActivity board = openRoomBoard();
        GridView grid = roomGrid(board, 4, RED);
        assertEquals("Deluxe 101", text(grid.getChildAt(0), R.id.pre_booking_selected_room_number));
        assertEquals(GREEN, colour(cell(grid, 1)));
        assertEquals(PINK, colour(cell(grid, 2)));
        assertEquals(GREEN, colour(cell(grid, 3)));
        // Two of the four rooms are held today, so 2 are available and occupancy is 2/4 = 50.
        assertEquals("2", text(board, R.id.availability_one));
        assertEquals("50", text(board, R.id.occupency_one));

        // An occupied cell opens RoomInfo with its Rooms object, whereas the Quick-booked cell 2
        // opens DelayedBook.
        tapCell(grid, 0);
        Intent info = nextStarted(board);
        assertEquals(RoomInfo.class.getName(), info.getComponent().getClassName());
        assertEquals("101", ((Rooms) info.getSerializableExtra("Rooms")).getRoomNo());
        tapCell(grid, 2);
        assertEquals(DelayedBook.class.getName(), nextStarted(board).getComponent().getClassName());

        // The unallocated bar is shown because booking 2 has room 0; Show Bookings lists it with a
        // button to allocate a room.
        assertEquals(View.VISIBLE, board.findViewById(R.id.linear_unallocated_bookings).getVisibility());
        board.findViewById(R.id.show_bookings).performClick();
        RecyclerView unallocated = rows(board, R.id.non_allocated_bookings_list, 1);
        waitFor(() -> "Guest 2".equals(text(unallocated.getChildAt(0), R.id.allocated_booking_guest)));
        unallocated.getChildAt(0).findViewById(R.id.allocate_room_stay_btn).performClick();
        Intent allocate = nextStarted(board);
        assertEquals(AvailableRoom.class.getName(), allocate.getComponent().getClassName());
        assertEquals("BN2", allocate.getStringExtra("BookingNumber"));
    }

    @Test
    public void roomBoardOfAChannelManagerHotelShowsItsFreeRooms() throws Exception {
        // A second hotel, id 2, whose three rooms 21 to 23 all belong to category 3; room 21 holds
        // an active stay.
        channelManagerHotel(true);
        for (int no = 1; no <= 3; no++) {
            JsonObject room = new JsonObject();
            room.addProperty("RoomId", 20 + no);
            room.addProperty("HotelId", 2);
            room.addProperty("RoomNo", "30" + no);
            room.addProperty("DisplayName", "Sea View 30" + no);
            room.addProperty("RoomCategoryId", 3);
            room.addProperty("Status", "Available");
            server.addRow("Rooms", room);
        }
        JsonObject stay = new JsonObject();
        stay.addProperty("BookingId", 1);
        stay.addProperty("HotelId", 2);
        stay.addProperty("RoomId", 21);
        stay.addProperty("BookingStatus", "Active");
        stay.addProperty("CheckInDate", bookingDay(-1));
        stay.addProperty("CheckOutDate", bookingDay(1));
        stay.addProperty("NoOfRooms", 1);
        server.addRow("RoomBookings", stay);
        // The channel manager holds 2 of the Sea View's 3 rooms free today.
        channelManager("daywiseInventory", "{\"accessKey\":\"key\",\"hotels\":[{\"hotelId\":\"2\",\"rooms\":[{\"roomId\":\"3\","
                + "\"availability\":[{\"date\":\"" + LocalDate.now() + "\",\"free\":2}]}]}]}");

        StayListByDateScreen stayView = openTab(openChannelManagerHotel(), R.id.navigation_stay_view);
        shadowOf(stayView).clickMenuItem(R.id.room_stay);
        RoomViewStayActivity board = launch(nextStarted(stayView));
        roomGrid(board, 3, RED);
        // Availability is filled after the grid, so it is awaited separately before being read.
        waitFor(() -> !text(board, R.id.availability_one).isEmpty());
        assertEquals("2", text(board, R.id.availability_one));
        // The channel reports 2 free, and 1 of the 3 rooms taken is shown to one decimal as 33.3.
        assertEquals("33.3", text(board, R.id.occupency_one));
    }

    @Test
    public void roomIsBlockedUnblockedAndMarkedClean() {
        // A fifth room whose status is Booked while its only booking, Completed, checks out today;
        // the board paints that cell yellow.
        JsonObject room = new JsonObject();
        room.addProperty("RoomId", 5);
        room.addProperty("HotelId", 1);
        room.addProperty("RoomNo", "203");
        room.addProperty("DisplayName", "Suite 203");
        room.addProperty("RoomCategoryId", 2);
        room.addProperty("Status", "Booked");
        server.addRow("Rooms", room);
        booking(1, 5, "Suite", "Completed", -2, 0);
        RoomViewStayActivity board = openRoomBoard();
        GridView grid = roomGrid(board, 5, GREEN);
        waitFor(() -> colour(cell(grid, 4)) == YELLOW);

        // Block without a selected cell only raises a toast; tapping a cell selects it (grey)
        // before Block asks for confirmation.
        board.findViewById(R.id.block_room_stay).performClick();
        assertEquals("Please Select Room", ShadowToast.getTextOfLatestToast());
        tapCell(grid, 0);
        assertEquals(GREY, colour(cell(grid, 0)));
        board.findViewById(R.id.block_room_stay).performClick();
        press(android.R.id.button1);
        // Once confirmed, the server row is Blocked and the cell black, while the yellow cell is
        // left alone.
        waitFor(() -> "Blocked".equals(row("Rooms", "RoomId", 1).get("Status").getAsString())
                && colour(cell(grid, 0)) == BLACK && colour(cell(grid, 4)) == YELLOW);

        // Tapping a blocked cell and confirming unblocks it, setting the status to Available and
        // the cell back to green.
        tapCell(grid, 0);
        press(android.R.id.button1);
        waitFor(() -> "Available".equals(row("Rooms", "RoomId", 1).get("Status").getAsString()) && colour(cell(grid, 0)) == GREEN);

        // Confirming on the yellow cell marks the room clean, which sets its status to Available.
        tapCell(grid, 4);
        press(android.R.id.button1);
        waitFor(() -> "Room Update successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Available", row("Rooms", "RoomId", 5).get("Status").getAsString());
    }

    @Test
    public void inventoryCalendarShowsTheMonthAndTheDaysCategories() {
        // A rate plan and a single rate for category 1 today, so the selected day's Deluxe row
        // lists exactly one plan price.
        JsonObject plan = new JsonObject();
        plan.addProperty("RatePlanId", 1);
        plan.addProperty("HotelId", 1);
        plan.addProperty("RatePlanName", "CP");
        server.addRow("RatePlans", plan);
        JsonObject rate = new JsonObject();
        rate.addProperty("RateId", 1);
        rate.addProperty("HotelId", 1);
        rate.addProperty("RoomCategoryId", 1);
        rate.addProperty("RatePlanId", 1);
        rate.addProperty("MealPlanType", "CP");
        rate.addProperty("CalendarDate", day(0));
        rate.addProperty("SellRateForSingle", 2500);
        server.addRow("Rates", rate);
        booking(1, 1, "Deluxe", "Active", -1, 1);
        booking(2, 0, "Deluxe", "Quick", 0, 2);
        booking(3, 3, "Suite", "Active", -2, 0);
        DashBoardForHotelScreen home = openSyncedDashboard();
        // The calendar is opened only once the synced dashboard has written both rate files for
        // hotel 1 into the files directory.
        waitFor(() -> new File(home.getFilesDir(), "RatesList_1.json").exists() && new File(home.getFilesDir(), "RatePlansList_1.json").exists());
        CalendarViewDashBoardScreen calendar = fromMenu(home, "Inventory Calendar");

        LocalDate today = LocalDate.now();
        assertEquals(today.format(DateTimeFormatter.ofPattern("MMM yyyy", Locale.US)), text(calendar, R.id.presentMonth));
        // Grid index = leading blanks (Monday = 0) + day - 1; for a month starting on Wednesday,
        // the 10th is at 2 + 9 = 11.
        int position = today.withDayOfMonth(1).getDayOfWeek().getValue() - 1 + today.getDayOfMonth() - 1;
        RecyclerView grid = calendar.findViewById(R.id.calendar_grid_inventory);
        // Scrolling first makes the RecyclerView create the cell, which may lie beyond the first
        // screen.
        grid.scrollToPosition(position);
        waitFor(() -> grid.getLayoutManager().findViewByPosition(position) != null);
        View cell = grid.getLayoutManager().findViewByPosition(position);
        assertEquals(String.format("%02d", today.getDayOfMonth()), text(cell, R.id.date_calendar));
        // One arrival (booking 2), one departure (booking 3) and one stay (booking 1) fall today.
        assertEquals("Arr 1", text(cell, R.id.arrival_calendar));
        assertEquals("Dep 1", text(cell, R.id.depature_calendar));
        assertEquals("Stay 1", text(cell, R.id.stay_calendar));
        // 4 rooms: one staying, one arriving; the departing one is free again.
        assertEquals("2", text(cell, R.id.available_calendar));

        // Tapping the day fills the selected date and the category list, and opens a dialog of
        // that day's bookings.
        tapRow(grid, position);
        assertEquals("Selected Date " + today, text(calendar, R.id.selected_date));
        RecyclerView categories = rows(calendar, R.id.selected_date_category, 2);
        View deluxe = categories.getChildAt(0);
        assertEquals("Deluxe", text(deluxe, R.id.category_name));
        // Deluxe counts bookings 1 and 2 against its 2 rooms, giving 100%; Suite shows 0 because
        // booking 3 departs today.
        assertEquals("2/2.0", text(deluxe, R.id.category_total_room));
        assertEquals("Occupancy - 100%", text(deluxe, R.id.occupancy_for_category));
        assertEquals(1, ((RecyclerView) deluxe.findViewById(R.id.rateplan_price_list)).getAdapter().getItemCount());
        assertEquals("0/2.0", text(categories.getChildAt(1), R.id.category_total_room));
        Dialog bookings = ShadowDialog.getLatestDialog();
        assertTrue(bookings.isShowing());
        assertEquals(View.VISIBLE, bookings.findViewById(R.id.arrival_table_lay).getVisibility());
        // Both tables are visible because the day has one arrival and one departure.
        assertEquals(View.VISIBLE, bookings.findViewById(R.id.depature_table_lay).getVisibility());

        calendar.findViewById(R.id.nextMonth).performClick();
        assertEquals(today.plusMonths(1).format(DateTimeFormatter.ofPattern("MMM yyyy", Locale.US)), text(calendar, R.id.presentMonth));
    }

    @Test
    public void categoryInventoryFollowsAQuickCheckIn() {
        booking(1, 1, "Deluxe", "Active", -1, 1);
        openDashboard();
        // Nothing in the app opens the quick booking yet; it is started as its missing caller would.
        NewQuickBookingActivity quick = launch(new Intent(RuntimeEnvironment.getApplication(), NewQuickBookingActivity.class));
        // The category spinner gets an adapter only after categories are loaded, so the form is
        // filled in after that.
        waitFor(() -> ((Spinner) quick.findViewById(R.id.quick_room_category)).getAdapter() != null);
        type(quick, R.id.quick_phone_traveler, "9800000001");
        type(quick, R.id.quick_first_name_traveler, "Asha");
        type(quick, R.id.quick_email_traveler, "asha@example.com");
        ((RadioButton) quick.findViewById(R.id.quick_female)).setChecked(true);
        type(quick, R.id.quick_adults, "2");
        type(quick, R.id.quick_child, "0");
        type(quick, R.id.quick_room_count, "1");
        type(quick, R.id.quick_sell_amount, "2000");
        // The total is the 2000 sell amount plus 12 %, giving 2240.0.
        waitFor(() -> "2240.0".equals(text(quick, R.id.quick_total)));
        quick.findViewById(R.id.quick_check).performClick();
        CategoryBasedInventoryActivity inventory = launch(nextStarted(quick));

        RecyclerView categories = rows(inventory, R.id.category_inventory_list, 2);
        // Today's arrival is the quick booking; 2 of the 4 rooms stay free.
        waitFor(() -> "1".equals(text(inventory, R.id.today_arrival)));
        assertEquals("2", text(inventory, R.id.available_room));
        View deluxe = categories.getChildAt(0);
        assertEquals("Deluxe", text(deluxe, R.id.category_name));
        // Deluxe: 2 rooms, 2 bookings (the stay and the quick booking without a room), 1
        // unallocated, 1 staying and 0 free.
        assertEquals("2", text(deluxe, R.id.category_total_room));
        assertEquals("2", text(deluxe, R.id.total_category_bookings));
        assertEquals("1", text(deluxe, R.id.non_allocated_category));
        assertEquals("1", text(deluxe, R.id.stay_category));
        assertEquals("0", text(deluxe, R.id.available_category));

        // The unallocated count opens the category list with type "NON", carrying the serialized
        // bookings; launching it shows one row.
        deluxe.findViewById(R.id.non_allocated_category).performClick();
        Intent unallocated = nextStarted(inventory);
        assertEquals(CategoryBaseBookingsListActivity.class.getName(), unallocated.getComponent().getClassName());
        assertEquals("NON", unallocated.getStringExtra("BookingType"));
        @SuppressWarnings("unchecked")
        ArrayList<Bookings1> list = (ArrayList<Bookings1>) unallocated.getSerializableExtra("CategoryBookings");
        assertEquals("Quick", list.get(0).getBookingStatus());
        rows(launch(unallocated), R.id.category_bookings_list, 1);

        deluxe.findViewById(R.id.total_category_bookings).performClick();
        CategoryBaseBookingsListActivity all = launch(nextStarted(inventory));
        RecyclerView guests = rows(all, R.id.category_bookings_list, 2);
        // Guest names are filled after the rows appear, so both are awaited before the View
        // Details loop.
        waitFor(() -> !text(guests.getChildAt(0), R.id.booked_person_name).isEmpty()
                && !text(guests.getChildAt(1), R.id.booked_person_name).isEmpty());
        // Each row's "View Details" opens its own guest.
        for (int i = 0; i < 2; i++) {
            guests.getChildAt(i).findViewById(R.id.viewDetails).performClick();
            assertEquals(text(guests.getChildAt(i), R.id.booked_person_name), nextStarted(all).getStringExtra("Name"));
        }
    }

    @Test
    public void bookingListsShowTheBookingsOfEachStatus() {
        booking(1, 1, "Deluxe", "Active", -1, 1);
        booking(2, 2, "Deluxe", "Cancelled", -2, 0);
        // Tab 0 lists the active booking as "#1" with its guest's name.
        BookingsListByDateScreen lists = openBookingList(0);
        RecyclerView active = rows(lists, R.id.active_room_booking_list_confirm, 1);
        assertEquals("#1", text(active.getChildAt(0), R.id.booking_id));
        assertEquals("Guest 1", text(active.getChildAt(0), R.id.booked_person_name));

        ((ViewPager) lists.findViewById(R.id.booking_list_view_pager)).setCurrentItem(4, false);
        shadowOf(Looper.getMainLooper()).idle();
        pickDate(lists, R.id.cancelled_from_date, -5);
        pickDate(lists, R.id.cancelled_book_to_date, 0);
        lists.findViewById(R.id.cancelled_search_bookings).performClick();
        RecyclerView cancelled = rows(lists, R.id.cancelled_room_booking_list_confirm, 1);
        assertEquals("#2", text(cancelled.getChildAt(0), R.id.booking_id));
        assertEquals("Cancelled", text(cancelled.getChildAt(0), R.id.booking_status));
    }

    @Test
    public void noShowListIsExportedToExcelForMail() throws Exception {
        // Only the abandoned booking 1 belongs in the No Show tab (page 3); the active one must be
        // left out.
        booking(1, 1, "Deluxe", "Abandoned", -2, -1);
        booking(2, 2, "Deluxe", "Active", -1, 1);
        BookingsListByDateScreen lists = openBookingList(3);
        pickDate(lists, R.id.no_show_from_date, -5);
        pickDate(lists, R.id.no_show_book_to_date, 0);
        lists.findViewById(R.id.no_show_search_bookings).performClick();
        rows(lists, R.id.no_show_room_booking_list_confirm, 1);

        // The report button writes the spreadsheet and starts a chooser around an ACTION_SEND
        // intent whose attachment URI comes from the app's file provider.
        lists.findViewById(R.id.generate_no_showbooking_report_btn).performClick();
        Intent chooser = nextStarted(lists);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        Uri attached = mail.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("app.zaltanix.com.hotelmanagement.fileprovider", attached.getAuthority());

        // The export is read back with jxl from external storage.
        Workbook book = Workbook.getWorkbook(new File(Environment.getExternalStorageDirectory(), "BookingReport/NoShowBookings.xls"));
        Sheet sheet = book.getSheet(0);
        // Rows 0 to 6 are the header, with the hotel name at column 5 of row 0; row 7 is the one
        // booking (id, name, status), and 8 rows in total means nothing follows it.
        assertEquals("Lakeview Residency", sheet.getCell(5, 0).getContents());
        assertEquals("1", sheet.getCell(0, 7).getContents());
        assertEquals("Guest 1", sheet.getCell(1, 7).getContents());
        assertEquals("Abandoned", sheet.getCell(2, 7).getContents());
        assertEquals(8, sheet.getRows());
        book.close();
    }

    @Test
    public void searchFindsABookingByIdOrGuestPhone() {
        booking(1, 1, "Deluxe", "Active", -1, 1);
        booking(2, 3, "Suite", "Quick", 1, 2);
        BookingsListByDateScreen lists = openBookingList(0);
        shadowOf(lists).clickMenuItem(R.id.search_booking_action);
        SearchBookingActivity search = launch(nextStarted(lists));

        // The default mode searches by booking id, so "2" finds booking #2.
        type(search, R.id.search_booking, "2");
        search.findViewById(R.id.search_booking_button).performClick();
        RecyclerView found = rows(search, R.id.searched_booking_list_room, 1);
        assertEquals("#2", text(found.getChildAt(0), R.id.booking_id));

        ((RadioButton) search.findViewById(R.id.search_by_traveller_no)).setChecked(true);
        type(search, R.id.search_booking, "500011");
        search.findViewById(R.id.search_booking_button).performClick();
        waitFor(() -> found.getChildCount() == 1 && "#1".equals(text(found.getChildAt(0), R.id.booking_id)));
        assertEquals(View.GONE, search.findViewById(R.id.no_result_image).getVisibility());

        // A number matching no guest shows the no-result image and hides the list.
        type(search, R.id.search_booking, "4444");
        search.findViewById(R.id.search_booking_button).performClick();
        assertEquals(View.VISIBLE, search.findViewById(R.id.no_result_image).getVisibility());
        assertEquals(View.GONE, found.getVisibility());
    }

    @Test
    public void cmPlanHidesTheRoomBoardAndAgentsAllocateNoRooms() {
        // An arriving booking without a room, seen with an agent role set after the dashboard
        // opens.
        booking(1, 0, "Deluxe", "Quick", 0, 1);
        DashBoardForHotelScreen home = openDashboard();
        PreferenceHandler prefs = PreferenceHandler.getInstance(home);
        prefs.setUserRoleUniqueID("Luci-Agent");
        waitFor(() -> "1".equals(text(home, R.id.dash_check_ins_count)));
        home.findViewById(R.id.dash_check_ins_card).performClick();
        ExpectedCheckInsOrCheckOutActivity arrivals = launch(shadowOf(home).getNextStartedActivity());
        RecyclerView list = rows(arrivals, R.id.expected_bookings_list, 1);
        // With that role, the room field shows the status "Quick" instead of an "Allocate Room"
        // button.
        assertEquals("Quick", text(list.getChildAt(0), R.id.call_booked_room_no));

        StayListByDateScreen stay = openTab(home, R.id.navigation_stay_view);
        Toolbar bar = stay.findViewById(R.id.calendar_availablity_toolbar);
        waitFor(() -> bar.getMenu().findItem(R.id.room_stay) != null);
        assertTrue(bar.getMenu().findItem(R.id.room_stay).isVisible());
        // A new stay view is built after the plan changes to "CM"; the one already open is not
        // rechecked.
        prefs.setUserPlans("CM");
        StayListByDateScreen cmStay = Robolectric.buildActivity(StayListByDateScreen.class).setup().get();
        Toolbar cmBar = cmStay.findViewById(R.id.calendar_availablity_toolbar);
        // The refresh item being present shows that the menu has been inflated before room_stay is
        // checked.
        waitFor(() -> cmBar.getMenu().findItem(R.id.refresh_booking_action) != null);
        assertFalse(cmBar.getMenu().findItem(R.id.room_stay).isVisible());
    }

    @Test
    public void listsAndSearchRefuseBadInput() {
        booking(1, 1, "Deluxe", "Active", -1, 1);
        BookingsListByDateScreen lists = openBookingList(0);
        // From -40 to 0 spans 40 days, above the 30-day limit, so a toast is shown and the to-date
        // is cleared.
        pickDate(lists, R.id.active_from_date, -40);
        pickDate(lists, R.id.active_book_to_date, 0);
        assertEquals("Can't able to see more than 30 days data.", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(lists, R.id.active_book_to_date));
        // Searching with the cleared to-date only asks for it.
        lists.findViewById(R.id.active_search_bookings).performClick();
        assertEquals("Please select to date", ShadowToast.getTextOfLatestToast());

        shadowOf(lists).clickMenuItem(R.id.search_booking_action);
        SearchBookingActivity search = launch(nextStarted(lists));
        // An empty search term is refused and the no-result image stays visible.
        search.findViewById(R.id.search_booking_button).performClick();
        assertEquals("Fields cannot be empty", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, search.findViewById(R.id.no_result_image).getVisibility());
    }
}
