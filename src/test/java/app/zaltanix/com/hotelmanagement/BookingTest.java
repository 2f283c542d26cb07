/*
 * Robolectric tests that drive the front-desk booking screens by clicks, typing and pushed
 * messages, then read the server's tables (RoomBookings, Travellers, Rooms, Notifications,
 * BookingRefDatas) to check what the app stored and sent. Quick bookings build up in three steps:
 * openQuickBooking opens the form, fillQuickly fills it, and bookQuickly adds the press of "Book
 * now". guestBooking seeds a guest and booking for the pushed-request tests. push runs a data
 * message through the messaging service and returns the Intent the tap on its notification would
 * open. sentPushes lists what the app asked the server to push, and settleCalls waits out network
 * calls before a step that needs their answers.
 */
package app.zaltanix.com.hotelmanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.IBookings;
import app.zaltanix.com.hotelmanagement.WebApi.RoomApi;
import app.zaltanix.com.hotelmanagement.model.Rooms;
import app.zaltanix.com.hotelmanagement.services.MyFirebaseMessagingService;
import app.zaltanix.com.hotelmanagement.ui.AgentBookingRequestActivity;
import app.zaltanix.com.hotelmanagement.ui.AvailableRoom;
import app.zaltanix.com.hotelmanagement.ui.BookRoomActivity;
import app.zaltanix.com.hotelmanagement.ui.BookingShow;
import app.zaltanix.com.hotelmanagement.ui.CategoryBasedInventoryActivity;
import app.zaltanix.com.hotelmanagement.ui.ChangeRoomRequestActivity;
import app.zaltanix.com.hotelmanagement.ui.ExpectedCheckInsOrCheckOutActivity;
import app.zaltanix.com.hotelmanagement.ui.GuestBookingDetailsActivity;
import app.zaltanix.com.hotelmanagement.ui.GuestBookingOverViewActivity;
import app.zaltanix.com.hotelmanagement.ui.GuestPreviousBookingActivity;
import app.zaltanix.com.hotelmanagement.ui.NewQuickBookingActivity;
import app.zaltanix.com.hotelmanagement.ui.PaymentDetail;
import app.zaltanix.com.hotelmanagement.ui.RoomBookingNotifyActivity;
import app.zaltanix.com.hotelmanagement.ui.RoomRequestAcceptanceActivity;
import app.zaltanix.com.hotelmanagement.ui.RoomViewStayActivity;
import app.zaltanix.com.hotelmanagement.ui.SearchBookingActivity;
import app.zaltanix.com.hotelmanagement.ui.ViewPDF;
import app.zaltanix.com.hotelmanagement.ui.mainscreens.BookingsListByDateScreen;
import app.zaltanix.com.hotelmanagement.ui.mainscreens.DashBoardForHotelScreen;
import app.zaltanix.com.hotelmanagement.ui.mainscreens.StayListByDateScreen;

/**
 * Bookings at the front desk: quick booking, giving rooms to a quick booking, booking selected
 * rooms, a guest's room request and change-room request, an agent's booking request, the
 * new-booking notification and its voucher, a booking's details, a guest's earlier stays and
 * checking a guest in; then the rules they rest on.
 */
public class BookingTest extends ServerTest {

    /** The dashboard's quick-booking button opens it. */
    private static NewQuickBookingActivity openQuickBooking() {
        // The quick-booking button is only on the dashboard, so the dashboard is opened and logged
        // in first. The Intent that the click starts is then launched as the screen under test.
        DashBoardForHotelScreen home = openDashboard();
        home.findViewById(R.id.dash_quick_booking).performClick();
        return launch(nextStarted(home));
    }

    /** Fills the quick booking for a new guest (today to tomorrow), presses "Book now" and returns what it opens. */
    private static Intent bookQuickly(NewQuickBookingActivity quick, String phone, int rooms, String sellRate, String total) {
        // Reuses fillQuickly, so the expected total must match what the form computes or the wait
        // never ends.
        fillQuickly(quick, phone, rooms, sellRate, total);
        quick.findViewById(R.id.quick_book_now).performClick();
        // The Intent that "Book now" starts, for callers to check its target and extras.
        return nextStarted(quick);
    }

    /** Fills the quick booking for a new guest (today to tomorrow) until it shows the total. */
    private static void fillQuickly(NewQuickBookingActivity quick, String phone, int rooms, String sellRate, String total) {
        // The category spinner gets an adapter only once its categories have loaded. Typing before
        // that point could race the form's setup.
        waitFor(() -> ((Spinner) quick.findViewById(R.id.quick_room_category)).getAdapter() != null);
        type(quick, R.id.quick_phone_traveler, phone);
        type(quick, R.id.quick_first_name_traveler, "Asha");
        type(quick, R.id.quick_email_traveler, "asha@example.com");
        ((RadioButton) quick.findViewById(R.id.quick_female)).setChecked(true);
        type(quick, R.id.quick_adults, "2");
        type(quick, R.id.quick_child, "0");
        type(quick, R.id.quick_room_count, String.valueOf(rooms));
        type(quick, R.id.quick_sell_amount, sellRate);
        // The total is recomputed from room count and sell rate. For example, 2 rooms at 2000 give
        // 4000, plus 12% tax of 480, which shows as "4480.0".
        waitFor(() -> total.equals(text(quick, R.id.quick_total)));
    }

    @Test
    public void quickBookingIsSavedAndOpensRoomAllocation() {
        NewQuickBookingActivity quick = openQuickBooking();
        // Two rooms at 2000 each, so the expected total is 4000 plus 480 tax = 4480.0.
        Intent next = bookQuickly(quick, "9800000001", 2, "2000", "4480.0");
        // A sell rate of 2000 falls in the 12% band. The tax-band test shows 999 in the 0% band
        // and 7500 in the 18% band.
        assertEquals("12%", text(quick, R.id.quick_gst_percentage));
        assertEquals(AvailableRoom.class.getName(), next.getComponent().getClassName());
        assertEquals("Quick", next.getStringExtra("BookingName"));
        // The quick booking is one row for all its rooms, with NoOfRooms 2 and status "Quick", not
        // one row per room.
        JsonObject booking = server.rows("RoomBookings").get(0).getAsJsonObject();
        assertEquals(next.getStringExtra("BookingNumber"), booking.get("BookingNumber").getAsString());
        assertEquals("Quick", booking.get("BookingStatus").getAsString());
        assertEquals(2, booking.get("NoOfRooms").getAsInt());
        // No category is ever picked, so "Deluxe" is what the spinner starts on.
        assertEquals("Deluxe", booking.get("RoomCategory").getAsString());
        assertEquals(4480, booking.get("TotalAmount").getAsInt());
        JsonObject guest = server.rows("Travellers").get(0).getAsJsonObject();
        assertEquals("Asha", guest.get("FirstName").getAsString());
        // The booking points at the traveller row that the same save created.
        assertEquals(guest.get("TravellerId").getAsInt(), booking.get("TravellerId").getAsInt());
    }

    @Test
    public void quickBookingIsPricedForTheDatesPickedAfterTheRate() {
        NewQuickBookingActivity quick = openQuickBooking();
        fillQuickly(quick, "9800000001", 2, "2000", "4480.0");
        // The to-date is moved 3 days on after the form already shows 4480.0, so this checks that
        // the saved price follows the later dates. Sell rate is 2000 × 2 rooms × 3 nights = 12000,
        // and with 12% tax the total is 13440.
        pickDate(quick, R.id.quick_to_date, 3);
        quick.findViewById(R.id.quick_book_now).performClick();
        // By the time "Book now" has started the next screen, the booking row is on the server.
        nextStarted(quick);
        JsonObject booking = server.rows("RoomBookings").get(0).getAsJsonObject();
        assertEquals(3, booking.get("DurationOfStay").getAsInt());
        assertEquals(13440, booking.get("TotalAmount").getAsInt());
        assertEquals(12000, booking.get("SellRate").getAsInt());
    }

    /** The grid of available rooms, once it shows them and the booking they are for has loaded. */
    private static GridView roomGrid(AvailableRoom available, int rooms) {
        GridView grid = available.findViewById(R.id.available_room_grid_view);
        // getChildCount counts only laid-out cells, so matching it to rooms waits until every room
        // is on screen. settle and settleCalls then let the booking fetch land before any tap.
        waitFor(() -> grid.getAdapter() != null && grid.getChildCount() == rooms);
        settle();
        settleCalls();
        return grid;
    }

    private static void tapRoom(GridView grid, int position) {
        // The position doubles as the item id. In these tests grid position n is room id n + 1:
        // positions 0 and 1 book rooms 1 and 2, position 2 is room 3, and position 3 is room 4.
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    @Test
    public void quickBookingGetsItsRoomsFromTheAllocateTab() {
        NewQuickBookingActivity quick = openQuickBooking();
        bookQuickly(quick, "9800000002", 2, "2000", "4480.0");
        // Only one booking row exists here, so row 0 is the quick booking just made.
        String number = server.rows("RoomBookings").get(0).getAsJsonObject().get("BookingNumber").getAsString();

        ((TabLayout) quick.findViewById(R.id.gsttab)).getTabAt(1).select();
        type(quick, R.id.search_mobile, "9800000002");
        quick.findViewById(R.id.all_search_bookings).performClick();
        RecyclerView found = quick.findViewById(R.id.all_bookings_list);
        // Exactly one match, the booking made above, identified by its number on the row.
        waitFor(() -> found.getChildCount() == 1);
        assertEquals(number, ((TextView) found.getChildAt(0).findViewById(R.id.booked_number)).getText().toString());
        // Each found row's edit button opens room allocation for that booking.
        found.getChildAt(0).findViewById(R.id.edit).performClick();
        AvailableRoom available = launch(nextStarted(quick));

        // The server holds four rooms, so the grid is ready once four cells show.
        GridView grid = roomGrid(available, 4);
        tapRoom(grid, 0);
        available.findViewById(R.id.unsoldroom_book_btn).performClick();
        // The quick booking wants 2 rooms. With 1 tapped, the toast asks for the difference and no
        // screen is started, so a second tap is needed before Book proceeds.
        assertEquals("Need to select 1 more Rooms", ShadowToast.getTextOfLatestToast());
        tapRoom(grid, 1);
        available.findViewById(R.id.unsoldroom_book_btn).performClick();
        // With both rooms tapped, Book moves on to the booking form for them.
        BookRoomActivity book = launch(nextStarted(available));

        // The form is prefilled from the quick booking: the guest's phone, and each room's sell
        // rate of 2000 per room.
        waitFor(() -> "9800000002".equals(text(book, R.id.book_room_phone)));
        assertEquals("2000", ((TextView) ((LinearLayout) book.findViewById(R.id.book_room_rooms_layout)).getChildAt(0)
                .findViewById(R.id.book_room_item_sell_rate)).getText().toString());
        book.findViewById(R.id.book_room_continue).performClick();
        Intent next = confirmBooking(nextStarted(book));

        // A booking that came from the quick flow returns to the dashboard after confirming, while
        // a walk-in goes to payment.
        assertEquals(DashBoardForHotelScreen.class.getName(), next.getComponent().getClassName());
        // Confirming turns the single "Quick" row into two rows, one per room. The size of exactly
        // 2 shows the quick row is not kept beside them, and both rooms turn "Booked".
        waitFor(() -> server.rows("RoomBookings").size() == 2 && "Booked".equals(row("Rooms", "RoomId", 2).get("Status").getAsString())
                && "Booked".equals(row("Rooms", "RoomId", 1).get("Status").getAsString()));
        // Both rows carry the quick booking's number and "Active" status. Their room ids must be
        // exactly {1, 2}, the two cells tapped, in either order.
        Set<Integer> rooms = new HashSet<>();
        for (int i = 0; i < 2; i++) {
            JsonObject booking = server.rows("RoomBookings").get(i).getAsJsonObject();
            assertEquals(number, booking.get("BookingNumber").getAsString());
            assertEquals("Active", booking.get("BookingStatus").getAsString());
            rooms.add(booking.get("RoomId").getAsInt());
        }
        assertEquals(new HashSet<>(Arrays.asList(1, 2)), rooms);
        // One reference row is posted for the whole booking number, not one per room.
        waitFor(() -> server.rows("BookingRefDatas").size() == 1);
        assertEquals(number, server.rows("BookingRefDatas").get(0).getAsJsonObject().get("BookingNumber").getAsString());

        // The stay view and the booking list read the booking cache; "Refresh booking" brings the booking in.
        StayListByDateScreen stay = refreshed(Robolectric.buildActivity(StayListByDateScreen.class).setup().get());
        // Two stay rows, one for each booked room, both showing the guest.
        LinearLayout stays = stay.findViewById(R.id.room_booking_stay_parent);
        assertEquals(2, stays.getChildCount());
        assertEquals("Asha", text(stays.getChildAt(0), R.id.guest_name));
        BookingsListByDateScreen lists = refreshed(Robolectric.buildActivity(BookingsListByDateScreen.class).setup().get());
        ((ViewPager) lists.findViewById(R.id.booking_list_view_pager)).setCurrentItem(5, false);
        shadowOf(Looper.getMainLooper()).idle();
        // From today to tomorrow covers the booking's dates.
        pickDate(lists, R.id.all_from_date, 0);
        pickDate(lists, R.id.all_book_to_date, 1);
        lists.findViewById(R.id.all_search_bookings).performClick();
        RecyclerView all = lists.findViewById(R.id.all_room_booking_list_confirm);
        // Both per-room rows are listed for the range.
        waitFor(() -> all.getAdapter() != null && all.getAdapter().getItemCount() == 2);
        // The search menu item on the list screen opens the booking search.
        shadowOf(lists).clickMenuItem(R.id.search_booking_action);
        SearchBookingActivity search = launch(nextStarted(lists));
        ((RadioButton) search.findViewById(R.id.search_by_traveller_no)).setChecked(true);
        type(search, R.id.search_booking, "9800000002");
        search.findViewById(R.id.search_booking_button).performClick();
        RecyclerView results = search.findViewById(R.id.searched_booking_list_room);
        waitFor(() -> results.getAdapter() != null && results.getAdapter().getItemCount() == 2);
    }

    /** Taps the screen's "Refresh booking" and returns the tab the dashboard opens again. */
    private static <T extends Activity> T refreshed(Activity tab) {
        // "Refresh booking" takes two hops. The menu item starts the dashboard, and the dashboard
        // then starts the tab again; each hop is launched so its start runs.
        shadowOf(tab).clickMenuItem(R.id.refresh_booking_action);
        DashBoardForHotelScreen refreshing = launch(nextStarted(tab));
        return launch(nextStarted(refreshing));
    }

    @Test
    public void walkInGuestBooksTheRoomChosenOnTheRoomBoard() {
        // Grid position 2, which the asserts below show is room id 3, titled "Room 201 - Suite".
        BookRoomActivity book = bookFromRoomBoard(2);

        type(book, R.id.book_room_phone, "9800000003");
        type(book, R.id.book_room_name, "Vikram");
        View room = ((LinearLayout) book.findViewById(R.id.book_room_rooms_layout)).getChildAt(0);
        assertEquals("Room 201 - Suite", ((TextView) room.findViewById(R.id.book_room_item_title)).getText().toString());
        ((EditText) room.findViewById(R.id.book_room_item_display_rate)).setText("5000");
        ((EditText) room.findViewById(R.id.book_room_item_sell_rate)).setText("4500");
        // A sell rate of 4500 plus 12% tax of 540 gives 5040, shown with the rupee sign.
        assertEquals("\u20b9 5040", text(book, R.id.book_room_total));
        book.findViewById(R.id.book_room_continue).performClick();
        Intent next = confirmBooking(nextStarted(book));

        assertEquals(PaymentDetail.class.getName(), next.getComponent().getClassName());
        // A walk-in is no agent's booking: no agent is notified on the way to payment.
        assertEquals(0, server.rows("Notifications").size());
        JsonObject guest = server.rows("Travellers").get(0).getAsJsonObject();
        assertEquals("Vikram", guest.get("FirstName").getAsString());
        JsonObject booking = server.rows("RoomBookings").get(0).getAsJsonObject();
        // The payment screen is told which booking to take payment for, and it is the id of the
        // saved row.
        assertEquals(next.getIntExtra("BookingId", 0), booking.get("BookingId").getAsInt());
        assertEquals("Active", booking.get("BookingStatus").getAsString());
        // One room was chosen, so the booking is a single row holding room 3, and that room turns
        // "Booked".
        assertEquals(3, booking.get("RoomId").getAsInt());
        assertEquals(guest.get("TravellerId").getAsInt(), booking.get("TravellerId").getAsInt());
        assertEquals(5040, booking.get("TotalAmount").getAsInt());
        // 540 is 12% of the 4500 sell rate.
        assertEquals(540, booking.get("GstAmount").getAsInt());
        assertEquals("Booked", row("Rooms", "RoomId", 3).get("Status").getAsString());
        // The booking's reference is posted beside the booking, and nothing waits for it.
        waitFor(() -> server.rows("BookingRefDatas").size() == 1);
        assertEquals(5040, server.rows("BookingRefDatas").get(0).getAsJsonObject().get("TotalAmount").getAsInt());
    }

    /** "Delay": each room chosen on the room board is held as a booking of one room. */
    @Test
    public void delayedBookingHoldsEachRoomAsOneRoom() {
        // Two rooms, at grid positions 0 and 2, so the form shows two room rows to fill.
        BookRoomActivity book = bookFromRoomBoard(0, 2);
        type(book, R.id.book_room_phone, "9800000004");
        type(book, R.id.book_room_name, "Kiran");
        LinearLayout rooms = book.findViewById(R.id.book_room_rooms_layout);
        for (int i = 0; i < 2; i++) {
            ((EditText) rooms.getChildAt(i).findViewById(R.id.book_room_item_display_rate)).setText("3000");
            ((EditText) rooms.getChildAt(i).findViewById(R.id.book_room_item_sell_rate)).setText("2500");
        }
        book.findViewById(R.id.book_room_continue).performClick();
        BookingShow confirm = launch(nextStarted(book));
        // Waits until the confirmation has the guest's phone, meaning its data is in place before
        // "Delay" is pressed.
        waitFor(() -> !text(confirm, R.id.phone_traveler_show).isEmpty());
        confirm.findViewById(R.id.pre_delay_show).performClick();

        // Two rooms chosen give two rows, each held with status "Delay" and NoOfRooms 1.
        waitFor(() -> server.rows("RoomBookings").size() == 2);
        for (int i = 0; i < 2; i++) {
            JsonObject booking = server.rows("RoomBookings").get(i).getAsJsonObject();
            assertEquals("Delay", booking.get("BookingStatus").getAsString());
            assertEquals(1, booking.get("NoOfRooms").getAsInt());
        }
    }

    /** A booking of hotel 1 for today to tomorrow and its guest (traveller id = booking id). */
    private JsonObject guestBooking(int id, String number, String status, int roomId, int rooms) {
        // Profile id 0 marks a booking made by no agent.
        return guestBooking(id, number, status, roomId, rooms, 0);
    }

    /** The same, made by the given profile (a travel agent's booking request). */
    private JsonObject guestBooking(int id, String number, String status, int roomId, int rooms, int profileId) {
        JsonObject guest = new JsonObject();
        guest.addProperty("TravellerId", id);
        guest.addProperty("FirstName", "Meera");
        // Phone is "98000000" followed by id + 10: id 7 gives 9800000017 and id 11 gives
        // 9800000021. Ids from 0 to 89 keep it at ten digits.
        guest.addProperty("PhoneNumber", "98000000" + (10 + id));
        guest.addProperty("Email", "meera@example.com");
        guest.addProperty("Gender", "Female");
        server.addRow("Travellers", guest);
        JsonObject booking = new JsonObject();
        booking.addProperty("BookingId", id);
        booking.addProperty("BookingNumber", number);
        booking.addProperty("HotelId", 1);
        booking.addProperty("TravellerId", id);
        // A room id of 0 leaves the booking without a room, as a request not yet given one would
        // be.
        booking.addProperty("RoomId", roomId);
        booking.addProperty("BookingStatus", status);
        booking.addProperty("NoOfRooms", rooms);
        booking.addProperty("NoOfAdults", 2);
        booking.addProperty("RoomCategory", "Deluxe");
        // Stay from today to tomorrow (one night), booked three days earlier, so these bookings
        // count as today's arrivals.
        booking.addProperty("CheckInDate", bookingDay(0));
        booking.addProperty("CheckOutDate", bookingDay(1));
        booking.addProperty("BookingDate", bookingDay(-3));
        booking.addProperty("CheckInTime", "12:00 PM");
        booking.addProperty("CheckOutTime", "11:00 AM");
        booking.addProperty("BookingSourceType", "Offline");
        booking.addProperty("BookingSource", "Phone");
        booking.addProperty("BookingPlan", "CP");
        // Amounts scale with rooms: per room 2500 plus 300 tax gives 2800. The balance equals the
        // total, so nothing is paid yet.
        booking.addProperty("SellRate", 2500 * rooms);
        booking.addProperty("GstAmount", 300 * rooms);
        booking.addProperty("TotalAmount", 2800 * rooms);
        booking.addProperty("BalanceAmount", 2800 * rooms);
        // In the agent test this is 40, which comes back as the AgentId extra and as the target of
        // the rejection push.
        booking.addProperty("ProfileId", profileId);
        // Returns the row as stored, for later reads.
        return server.addRow("RoomBookings", booking);
    }

    /**
     * Delivers a data message as the push service would, on a clear notification shade, and returns
     * the Intent of the notification it raises (null when none), which the user then opens.
     */
    private static Intent push(String title, String message) {
        Map<String, String> data = new HashMap<>();
        // The service reads the "Title" to choose which screen the notification opens, and the
        // "Message" for what that screen loads.
        data.put("Title", title);
        data.put("Message", message);
        RemoteMessage remote = new RemoteMessage.Builder("hotel@fcm.googleapis.com").setData(data).build();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Clearing the shade first makes the first notification listed below the one this message
        // raised. Otherwise an earlier push's notification could be returned.
        manager.cancelAll();
        // setupService creates the service through its lifecycle, and onMessageReceived is called
        // directly, as the platform would on delivery.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(remote);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // contentIntent is a PendingIntent, and its shadow gives back the Intent it wraps, so
        // tests can launch what a tap would open.
        return shown.isEmpty() ? null : shadowOf(shown.get(0).contentIntent).getSavedIntent();
    }

    /** The pushes the app asked the server to send, as "Kind TargetId Title Message". */
    private List<String> sentPushes() {
        List<String> sent = new ArrayList<>();
        // Each row becomes one string, for example "Traveller 7 Room Acceptance 1", so tests can
        // compare whole pushes with equals or contains.
        server.rows("Notifications").forEach(n -> sent.add(n.getAsJsonObject().get("Kind").getAsString() + " "
                + n.getAsJsonObject().get("TargetId").getAsInt() + " " + n.getAsJsonObject().get("Title").getAsString()
                + " " + n.getAsJsonObject().get("Message").getAsString()));
        return sent;
    }

    /** Waits until no call to the server is running and the app has handled every answer. */
    private static void settleCalls() {
        // The client's call factory is cast to OkHttpClient to reach its dispatcher, which counts
        // the calls still in flight.
        Dispatcher calls = ((OkHttpClient) Util.getClient().callFactory()).dispatcher();
        // Both checks are needed. A finished call may still have its callback queued on the main
        // looper, and an idle looper may still await a call.
        waitFor(() -> calls.runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    @Test
    public void guestsRoomRequestIsAcceptedAndBooked() {
        // Pushes raise nothing until someone is logged in, so the dashboard is opened first.
        openDashboard();
        // Booking G100 for guest 7, status "Quick", with no room yet.
        guestBooking(7, "G100", "Quick", 0, 1);
        // The asserts below show this message opens the request for booking G100 with room id 3,
        // shown as "201,".
        Intent opened = push("Room Request", "3 G100");
        assertEquals(RoomRequestAcceptanceActivity.class.getName(), opened.getComponent().getClassName());
        RoomRequestAcceptanceActivity request = launch(opened);
        waitFor(() -> "Meera".equals(text(request, R.id.brief_detail_traveller_name))
                && "201,".equals(text(request, R.id.selected_room)));
        // Read from the seeded booking's NoOfAdults of 2.
        assertEquals("No of Guest: 2", text(request, R.id.brief_detail_pax_details));

        request.findViewById(R.id.btnaccept).performClick();
        Intent bookRoom = nextStarted(request);
        // The "Notification" extra marks this booking form as coming from a guest's request.
        assertEquals("Notification", bookRoom.getStringExtra("Notification"));
        BookRoomActivity book = launch(bookRoom);
        // Guest 7's seeded phone, 9800000017, prefilled on the form.
        waitFor(() -> "9800000017".equals(text(book, R.id.book_room_phone)));
        book.findViewById(R.id.book_room_continue).performClick();
        Intent next = confirmBooking(nextStarted(book));

        assertEquals(DashBoardForHotelScreen.class.getName(), next.getComponent().getClassName());
        JsonObject booked = server.rows("RoomBookings").get(0).getAsJsonObject();
        assertEquals("G100", booked.get("BookingNumber").getAsString());
        assertEquals("Active", booked.get("BookingStatus").getAsString());
        // Accepting updates the request's row in place: still one row, now "Active" with room 3.
        assertEquals(3, booked.get("RoomId").getAsInt());
        assertEquals(1, server.rows("RoomBookings").size());
        // The guest is told of the acceptance with the booking id as the message.
        assertTrue(sentPushes().contains("Traveller 7 Room Acceptance " + booked.get("BookingId").getAsInt()));
    }

    @Test
    public void changeRoomRequestMovesTheGuest() throws IOException {
        openDashboard();
        guestBooking(8, "G200", "Active", 1, 1);
        // The room is read, set to "Booked" and written back through the API, with a synchronous
        // call, so guest 8 occupies room 1 before asking to move.
        Rooms occupied = new Gson().fromJson(row("Rooms", "RoomId", 1), Rooms.class);
        occupied.setStatus("Booked");
        Util.getClient().create(RoomApi.class).updateRoom(Util.getToken(RuntimeEnvironment.getApplication()), 1, occupied).execute();
        // The asserts show this message asks to move booking G200 (id 8) to room id 2, shown as
        // "102".
        ChangeRoomRequestActivity request = launch(push("Change Room Request", "2 G200 8"));
        waitFor(() -> "Meera".equals(text(request, R.id.brief_detail_traveller_name))
                && "102".equals(text(request, R.id.selected_room)));
        assertEquals("Booked", row("Rooms", "RoomId", 1).get("Status").getAsString());
        // Lets the screen's loading calls finish, so the accept acts on a fully loaded request.
        settleCalls();

        request.findViewById(R.id.btnaccept).performClick();
        assertEquals(DashBoardForHotelScreen.class.getName(), nextStarted(request).getComponent().getClassName());
        // The move updates three rows: the booking now holds room 2, room 2 turns "Booked" and
        // room 1 is freed to "Available".
        assertEquals(2, row("RoomBookings", "BookingId", 8).get("RoomId").getAsInt());
        assertEquals("Booked", row("Rooms", "RoomId", 2).get("Status").getAsString());
        assertEquals("Available", row("Rooms", "RoomId", 1).get("Status").getAsString());
        assertEquals(Arrays.asList("Traveller 8 Room Changed 8"), sentPushes());
    }

    @Test
    public void agentBookingRequestIsShownAndDeclined() {
        openDashboard();
        // Agent profile 40 asks for 2 rooms.
        guestBooking(9, "AG300", "Quick", 0, 2, 40);
        AgentBookingRequestActivity agent = launch(push("Agent Booking Request", "AG300"));
        waitFor(() -> text(agent, R.id.agent_request_guest).startsWith("Meera"));
        // Built from NoOfRooms 2, the category, NoOfAdults 2 and 0 children, since the seed sets
        // no child count.
        assertEquals("2 Room(s) Deluxe, 2 Adult(s), 0 child(ren)", text(agent, R.id.agent_request_rooms));

        agent.findViewById(R.id.agent_request_accept).performClick();
        // The started Intent is only read, not launched, so the same request screen stays open for
        // the decline below.
        Intent allocate = shadowOf(agent).getNextStartedActivity();
        assertEquals(AvailableRoom.class.getName(), allocate.getComponent().getClassName());
        assertEquals("AG300", allocate.getStringExtra("BookingNumber"));
        // The agent id comes from the booking's ProfileId of 40.
        assertEquals(40, allocate.getIntExtra("AgentId", 0));

        agent.findViewById(R.id.agent_request_decline).performClick();
        // button1 is the dialog's positive button, confirming the decline.
        press(android.R.id.button1);
        assertEquals(DashBoardForHotelScreen.class.getName(), nextStarted(agent).getComponent().getClassName());
        // Declining cancels the booking and pushes one rejection to agent 40.
        assertEquals("Cancelled", row("RoomBookings", "BookingId", 9).get("BookingStatus").getAsString());
        assertEquals(Arrays.asList("TravellerAgent 40 Booking Request Rejected AG300"), sentPushes());
    }

    @Test
    public void newBookingNotificationMakesTheVoucher() {
        openDashboard();
        // Booking 10 for today, status "Delay", in room 2.
        guestBooking(10, "B400", "Delay", 2, 1);
        Intent opened = push("New Booking", "New booking:10,Meera");
        assertEquals(RoomBookingNotifyActivity.class.getName(), opened.getComponent().getClassName());
        RoomBookingNotifyActivity notice = launch(opened);
        // The id is taken from the message "New booking:10,Meera", along with the guest's name.
        waitFor(() -> "#10".equals(text(notice, R.id.details_booking_id)) && "Meera".equals(text(notice, R.id.guest_name)));
        // Today to tomorrow is one night.
        assertEquals("1 Night(s)", text(notice, R.id.details_booking_nights));
        // The seeded BalanceAmount of 2800, since nothing was paid.
        assertEquals("2800", text(notice, R.id.details_remainingamount));
        // The voucher is built from the loaded booking, so its calls must finish first.
        settleCalls();

        notice.findViewById(R.id.btnVoucher).performClick();
        Intent pdf = nextStarted(notice);
        assertEquals(ViewPDF.class.getName(), pdf.getComponent().getClassName());
        // The PDF extra is a file path, and a non-empty file shows the voucher was written.
        assertTrue(new File(pdf.getStringExtra("PDF")).length() > 0);
        // The hotel's address comes from the server's hotel data and is handed to the viewer.
        assertEquals("Ulsoor,Bengaluru,Karnataka", pdf.getStringExtra("Address"));

        notice.findViewById(R.id.btnList).performClick();
        // The list button leads to the bookings-by-date screen.
        assertEquals(BookingsListByDateScreen.class.getName(), nextStarted(notice).getComponent().getClassName());

        // A booking paid in full at the desk owes nothing, its payment counted once.
        JsonObject paid = new JsonObject();
        paid.addProperty("BookingId", 13);
        paid.addProperty("HotelId", 1);
        paid.addProperty("TravellerId", 10);
        paid.addProperty("BookingStatus", "Active");
        paid.addProperty("CheckInDate", bookingDay(0));
        paid.addProperty("CheckOutDate", bookingDay(1));
        paid.addProperty("TotalAmount", 2800);
        // Total 2800 with a recorded payment of 2800 and balance 0. The check expects 0 owed;
        // subtracting the payment from the already-zero balance would show -2800.
        paid.addProperty("BalanceAmount", 0);
        server.addRow("RoomBookings", paid);
        JsonObject payment = new JsonObject();
        payment.addProperty("BookingId", 13);
        payment.addProperty("Amount", 2800);
        server.addRow("Payments", payment);
        RoomBookingNotifyActivity paidNotice = launch(push("New Booking", "New booking:13,Meera"));
        waitFor(() -> "#13".equals(text(paidNotice, R.id.details_booking_id)));
        assertEquals("0", text(paidNotice, R.id.details_remainingamount));
    }

    /**
     * Guest 11's booking for today (Delay, room 102) with a cash payment and an unpaid service, and
     * an earlier completed stay with feedback; opened from the dashboard's expected check-ins.
     */
    private GuestBookingOverViewActivity openTodaysArrival() {
        // Today's booking B500 for guest 11: status "Delay", room 2, total 2800.
        guestBooking(11, "B500", "Delay", 2, 1);
        JsonObject payment = new JsonObject();
        payment.addProperty("BookingId", 11);
        payment.addProperty("Amount", 1000);
        payment.addProperty("PaymentType", "Cash");
        // A cash payment of 1000 against the booking.
        server.addRow("Payments", payment);
        JsonObject service = new JsonObject();
        service.addProperty("BookingId", 11);
        service.addProperty("ServiceName", "Laundry");
        service.addProperty("Amount", 200);
        // An unpaid laundry service of 200, which adds to the bill: 2800 + 200 = 3000.
        service.addProperty("PaidStatus", "Unpaid");
        server.addRow("Services", service);
        JsonObject earlier = new JsonObject();
        earlier.addProperty("BookingId", 12);
        earlier.addProperty("BookingNumber", "B120");
        earlier.addProperty("HotelId", 1);
        earlier.addProperty("TravellerId", 11);
        // The earlier stay, 40 to 38 days ago, belongs to the same traveller, so the guest's
        // booking count is 2.
        earlier.addProperty("BookingStatus", "Completed");
        earlier.addProperty("CheckInDate", bookingDay(-40));
        earlier.addProperty("CheckOutDate", bookingDay(-38));
        earlier.addProperty("TotalAmount", 5600);
        server.addRow("RoomBookings", earlier);
        JsonObject feedback = new JsonObject();
        feedback.addProperty("BookingId", 12);
        feedback.addProperty("StarRating", 4);
        feedback.addProperty("Comment", "Quiet room, kind staff");
        server.addRow("CustomerFeedBacks", feedback);

        DashBoardForHotelScreen home = openDashboard();
        // Only booking 11 checks in today, since booking 12 lies in the past, so the count reads
        // "1".
        waitFor(() -> "1".equals(text(home, R.id.dash_check_ins_count)));
        home.findViewById(R.id.dash_check_ins_card).performClick();
        // The list is launched from the card's Intent without nextStarted.
        ExpectedCheckInsOrCheckOutActivity arrivals = launch(shadowOf(home).getNextStartedActivity());
        RecyclerView list = arrivals.findViewById(R.id.expected_bookings_list);
        waitFor(() -> list.getChildCount() == 1);
        // Tapping the one arrival opens its booking overview.
        tapRow(list, 0);
        return launch(nextStarted(arrivals));
    }

    @Test
    public void bookingDetailsShowTheBillAndCallTheGuest() {
        GuestBookingOverViewActivity details = openTodaysArrival();
        assertEquals("Meera", text(details, R.id.details_person_name));
        // A "Delay" booking that has not checked in shows as "Upcoming".
        assertEquals("Upcoming", text(details, R.id.booking_details_booking_status));
        // Total 3000 is 2800 for the room plus 200 unpaid laundry. Paid is the 1000 cash, leaving
        // 3000 − 1000 = 2000.
        assertEquals("\u20b9 3000", text(details, R.id.details_total_amount));
        assertEquals("\u20b9 1000", text(details, R.id.details_paidamount));
        assertEquals("\u20b9 2000", text(details, R.id.details_remainingamount));
        // The same view acts as check-in or check-out; for an arrival it reads "Check In".
        assertEquals("Check In", text(details, R.id.update_check_out));

        details.findViewById(R.id.booking_call_layout).performClick();
        Intent call = shadowOf(details).getNextStartedActivity();
        // The call layout opens the dialer (ACTION_DIAL) with the guest's number, 9800000021 for
        // id 11, rather than calling directly.
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:9800000021", call.getDataString());
    }

    @Test
    public void guestsEarlierStayShowsItsFeedback() {
        GuestBookingOverViewActivity details = openTodaysArrival();
        // Two bookings for this guest: today's B500 and the earlier B120.
        waitFor(() -> "2".equals(text(details, R.id.total_bookings)));
        details.findViewById(R.id.brief_deails_view_btn).performClick();
        GuestPreviousBookingActivity stays = launch(nextStarted(details));
        RecyclerView list = stays.findViewById(R.id.guest_previous_booking);
        waitFor(() -> list.getChildCount() == 2);
        // Row 0 holds today's booking, so the earlier stay B120 is row 1.
        assertEquals("B120", ((TextView) list.getChildAt(1).findViewById(R.id.booked_number)).getText().toString());

        tapRow(list, 1);
        GuestBookingDetailsActivity stay = launch(nextStarted(stays));
        // The feedback text, rating and status come from the CustomerFeedBacks row and the
        // completed booking.
        waitFor(() -> "Quiet room, kind staff".equals(text(stay, R.id.bre_details_feedback)));
        assertEquals("B120", text(stay, R.id.bre_details_booking_id));
        assertEquals("Completed", text(stay, R.id.bre_details_booking_status));
        assertEquals("4", text(stay, R.id.bre_details_star_rating));
    }

    @Test
    public void checkingInMakesTheBookingActiveAndTheRoomBooked() {
        GuestBookingOverViewActivity details = openTodaysArrival();
        // Checking in books room 2 and makes booking 11 "Active", then confirms with a toast.
        details.findViewById(R.id.update_check_out).performClick();
        waitFor(() -> "Booked".equals(row("Rooms", "RoomId", 2).get("Status").getAsString()));
        assertEquals("Active", row("RoomBookings", "BookingId", 11).get("BookingStatus").getAsString());
        assertEquals("Booking is updated successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void quickBookingChecksTheGuestAndPicksTheTaxBand() {
        NewQuickBookingActivity quick = openQuickBooking();
        waitFor(() -> ((Spinner) quick.findViewById(R.id.quick_room_category)).getAdapter() != null);
        // Each press stops at the first failing check, in order: gender, then first name, then
        // email. Each field is fixed in turn to reach the next.
        quick.findViewById(R.id.quick_book_now).performClick();
        assertEquals("Please select gender", ShadowToast.getTextOfLatestToast());
        ((RadioButton) quick.findViewById(R.id.quick_male)).setChecked(true);
        quick.findViewById(R.id.quick_book_now).performClick();
        assertEquals("Should not be empty", ((EditText) quick.findViewById(R.id.quick_first_name_traveler)).getError().toString());
        type(quick, R.id.quick_first_name_traveler, "Ravi");
        quick.findViewById(R.id.quick_book_now).performClick();
        assertEquals("Enter valid email id", ((EditText) quick.findViewById(R.id.quick_email_traveler)).getError().toString());

        // Tax bands by sell rate: 999 pays 0%, giving 999.0, while 7500 pays 18% (1350), giving
        // 8850.0.
        type(quick, R.id.quick_room_count, "1");
        type(quick, R.id.quick_sell_amount, "999");
        waitFor(() -> "999.0".equals(text(quick, R.id.quick_total)));
        assertEquals("0%", text(quick, R.id.quick_gst_percentage));
        type(quick, R.id.quick_sell_amount, "7500");
        waitFor(() -> "8850.0".equals(text(quick, R.id.quick_total)));
        assertEquals("18%", text(quick, R.id.quick_gst_percentage));
        // The refused presses saved neither a guest nor a booking.
        assertEquals(0, server.rows("Travellers").size() + server.rows("RoomBookings").size());

        type(quick, R.id.quick_email_traveler, "ravi@example.com");
        type(quick, R.id.quick_phone_traveler, "9800000005");
        type(quick, R.id.quick_adults, "1");
        type(quick, R.id.quick_child, "0");
        // The check button saves the booking and moves to the category inventory, closing the
        // quick form behind it.
        quick.findViewById(R.id.quick_check).performClick();
        assertEquals(CategoryBasedInventoryActivity.class.getName(), nextStarted(quick).getComponent().getClassName());
        assertTrue(quick.isFinishing());
        JsonObject booking = server.rows("RoomBookings").get(0).getAsJsonObject();
        // The saved booking keeps the band's rate of 18, the tax of 1350 (18% of 7500) and the
        // total of 8850.
        assertEquals(18, booking.get("Gst").getAsInt());
        assertEquals(1350, booking.get("GstAmount").getAsInt());
        assertEquals(8850, booking.get("TotalAmount").getAsInt());
    }

    @Test
    public void bookingRoomsNeedsAPhoneANameAndASellRate() {
        openDashboard();
        // The room board is built directly once openDashboard has logged in.
        RoomViewStayActivity board = Robolectric.buildActivity(RoomViewStayActivity.class).setup().get();
        board.findViewById(R.id.new_booking_room_stay).performClick();
        // With no room tapped, new booking only shows a toast.
        assertEquals("Please Select Room", ShadowToast.getTextOfLatestToast());
        GridView grid = board.findViewById(R.id.pre_booking_room_grid_view);
        waitFor(() -> grid.getChildCount() == 4);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        board.findViewById(R.id.new_booking_room_stay).performClick();
        BookRoomActivity book = launch(nextStarted(board));

        // Each press stops at the first missing field, in order: phone (10 digits), guest name,
        // then each room's sell rate.
        book.findViewById(R.id.book_room_continue).performClick();
        assertEquals("Please enter a 10 digit phone number", ((EditText) book.findViewById(R.id.book_room_phone)).getError().toString());
        type(book, R.id.book_room_phone, "9800000004");
        book.findViewById(R.id.book_room_continue).performClick();
        assertEquals("Please enter the guest name", ((EditText) book.findViewById(R.id.book_room_name)).getError().toString());
        type(book, R.id.book_room_name, "Kiran");
        book.findViewById(R.id.book_room_continue).performClick();
        EditText sell = ((LinearLayout) book.findViewById(R.id.book_room_rooms_layout)).getChildAt(0).findViewById(R.id.book_room_item_sell_rate);
        assertEquals("Please enter the sell rate", sell.getError().toString());
        // The refused presses started no screen and saved no guest.
        assertNull(shadowOf(book).getNextStartedActivity());
        assertEquals(0, server.rows("Travellers").size());
    }

    @Test
    public void pushesNeedALoggedInUserAndAnApprovedHotel() {
        // With nobody logged in, the message raises no notification.
        assertNull("nobody logged in", push("Room Request", "3 G100"));
        openDashboard();
        // A logged-in user at an unapproved hotel still gets none. After approval the same message
        // opens the request screen, with no seeded booking needed to raise it.
        PreferenceHandler.getInstance(RuntimeEnvironment.getApplication()).setHotelApproved(false);
        assertNull("hotel not approved", push("Room Request", "3 G100"));
        PreferenceHandler.getInstance(RuntimeEnvironment.getApplication()).setHotelApproved(true);
        assertEquals(RoomRequestAcceptanceActivity.class.getName(), push("Room Request", "3 G100").getComponent().getClassName());
    }

    @Test
    public void rejectionsAreSentAndShown() {
        openDashboard();
        guestBooking(7, "G100", "Quick", 0, 1);
        RoomRequestAcceptanceActivity request = launch(push("Room Request", "3 G100"));
        waitFor(() -> "Meera".equals(text(request, R.id.brief_detail_traveller_name)));
        // Rejecting returns to the dashboard and pushes a fixed apology to traveller 7.
        request.findViewById(R.id.btnReject).performClick();
        assertEquals(DashBoardForHotelScreen.class.getName(), nextStarted(request).getComponent().getClassName());
        assertEquals(Arrays.asList("Traveller 7 Room Rejected Sorry! Your request was rejected"), sentPushes());

        // A "Room Rejected" title opens the same request screen in its rejected mode: the rejected
        // room is shown and the accept and reject buttons are hidden.
        RoomRequestAcceptanceActivity rejected = launch(push("Room Rejected", "3 G100"));
        waitFor(() -> "201,".equals(text(rejected, R.id.rejected_room)));
        assertEquals(View.VISIBLE, rejected.findViewById(R.id.rejected_layout).getVisibility());
        assertEquals(View.GONE, rejected.findViewById(R.id.buttons).getVisibility());

        // A rejected bid opens the agent screen with only the message, and no buttons.
        AgentBookingRequestActivity bid = launch(push("Bidding Request Rejected", "AG300"));
        assertEquals("Your bidding was rejected for booking AG300", text(bid, R.id.agent_request_message));
        assertEquals(View.GONE, bid.findViewById(R.id.agent_request_buttons).getVisibility());
    }

    @Test
    public void suggestedRoomsArePushedToTheGuest() {
        openDashboard();
        guestBooking(7, "G100", "Quick", 0, 1);
        RoomRequestAcceptanceActivity request = launch(push("Room Request", "3 G100"));
        waitFor(() -> "201,".equals(text(request, R.id.selected_room)));
        // Suggest opens room allocation, carrying the guest's requested room.
        request.findViewById(R.id.btnSuggest).performClick();
        AvailableRoom suggest = launch(nextStarted(request));
        assertEquals("201,", text(suggest, R.id.selected_room));
        GridView grid = roomGrid(suggest, 4);
        // Position 3 is room id 4, so the guest is pushed "Room Suggested" with room 4, the
        // booking number and a count of 1.
        tapRoom(grid, 3);
        suggest.findViewById(R.id.unsoldroom_book_btn).performClick();
        assertEquals(DashBoardForHotelScreen.class.getName(), nextStarted(suggest).getComponent().getClassName());
        assertEquals(Arrays.asList("Traveller 7 Room Suggested 4, G100 1"), sentPushes());

        guestBooking(8, "G200", "Active", 1, 1);
        ChangeRoomRequestActivity change = launch(push("Change Room Request", "2 G200 8"));
        waitFor(() -> "102".equals(text(change, R.id.selected_room)));
        change.findViewById(R.id.btnSuggest).performClick();
        AvailableRoom upgrade = launch(nextStarted(change));
        grid = roomGrid(upgrade, 4);
        // A change request allows one room, so the second tap is refused with a toast and room id
        // 3, from position 2, is the one suggested.
        tapRoom(grid, 2);
        tapRoom(grid, 3);
        assertEquals("You can not select more than one room", ShadowToast.getTextOfLatestToast());
        upgrade.findViewById(R.id.unsoldroom_book_btn).performClick();
        assertEquals(DashBoardForHotelScreen.class.getName(), nextStarted(upgrade).getComponent().getClassName());
        // Entry 0 is the earlier suggestion, so the upgrade is entry 1, naming room 3, booking
        // G200 and booking id 8.
        assertEquals("Traveller 8 Room Upgrade Suggested 3, G200 8 1", sentPushes().get(1));
    }

    @Test
    public void checkInTheServerRefusesChangesNothing() throws IOException {
        GuestBookingOverViewActivity details = openTodaysArrival();
        JsonObject stored = row("RoomBookings", "BookingId", 11);
        // Deleting booking 11 on the server makes the check-in update fail while the screen still
        // shows it.
        Util.getClient().create(IBookings.class).deleteBooking(Util.getToken(details), 11).execute();
        details.findViewById(R.id.update_check_out).performClick();
        // The failure shows a retry toast and leaves room 2 "Available".
        waitFor(() -> "Please try after some time".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Available", row("Rooms", "RoomId", 2).get("Status").getAsString());
        // Tapped again once the booking is back, it is still a check-in.
        server.addRow("RoomBookings", stored);
        // A second tap, with the booking back, checks in as normal: room 2 "Booked" and the
        // booking "Active".
        details.findViewById(R.id.update_check_out).performClick();
        waitFor(() -> "Booked".equals(row("Rooms", "RoomId", 2).get("Status").getAsString()));
        assertEquals("Active", row("RoomBookings", "BookingId", 11).get("BookingStatus").getAsString());
    }
}
