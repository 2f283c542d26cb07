/*
 * Dashboard tests on the test server's tables: each test seeds rows, opens the hotel dashboard and
 * checks what it shows or which screen it starts next. The booking helper fills RoomBookings and
 * Travellers together. The figures load in the background, so the counts are polled, while the
 * other two tests check routing from an Intent extra and from a static profile status.
 */
package app.zaltanix.com.hotelmanagement;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.zaltanix.com.hotelmanagement.Util.Constants;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.ui.ExpectedCheckInsOrCheckOutActivity;
import app.zaltanix.com.hotelmanagement.ui.landingScreens.GuestoFeatureSliderScreen;
import app.zaltanix.com.hotelmanagement.ui.mainscreens.DashBoardForHotelScreen;
import app.zaltanix.com.hotelmanagement.ui.mainscreens.NavBarListActivity;

/** Today's dashboard, its lists, the tab routing and the disabled-account gate. */
public class DashboardTest extends ServerTest {

    /**
     * Adds a booking of hotel 1 and its guest, reusing the booking id as the traveller id so each
     * booking has its own guest row; the booking date is the check-in date.
     */
    private void booking(int id, int roomId, String status, String checkIn, String checkOut) {
        JsonObject booking = new JsonObject();
        booking.addProperty("BookingId", id);
        booking.addProperty("HotelId", 1);
        booking.addProperty("RoomId", roomId);
        booking.addProperty("TravellerId", id);
        booking.addProperty("BookingStatus", status);
        booking.addProperty("BookingDate", checkIn);
        booking.addProperty("CheckInDate", checkIn);
        booking.addProperty("CheckOutDate", checkOut);
        server.addRow("RoomBookings", booking);
        JsonObject guest = new JsonObject();
        guest.addProperty("TravellerId", id);
        guest.addProperty("FirstName", "Guest " + id);
        server.addRow("Travellers", guest);
    }

    @Test
    public void showsTodaysFiguresAndOpensTheLists() {
        // bookingDay(0) gives today's date in the stored form, so booking 1 checks out today and
        // bookings 2 and 3 check in today.
        String today = bookingDay(0);
        booking(1, 1, "Active", "01/01/2026", today);
        booking(2, 2, "Active", today, "01/02/2099");
        booking(3, 3, "Quick", today, "01/02/2099");
        // A stay not yet given a room holds none, and a blocked room is neither free nor counted.
        booking(4, 0, "Active", "01/01/2026", "01/02/2099");
        JsonObject blocked = new JsonObject();
        blocked.addProperty("RoomId", 5);
        blocked.addProperty("HotelId", 1);
        blocked.addProperty("RoomNo", "203");
        blocked.addProperty("RoomCategoryId", 2);
        blocked.addProperty("Status", "Blocked");
        server.addRow("Rooms", blocked);
        DashBoardForHotelScreen home = openDashboard();
        // The figures and the bookings that the day's counts come from are two calls.
        waitFor(() -> "2".equals(text(home, R.id.dash_occupied_count)) && "2".equals(text(home, R.id.dash_free_rooms_count))
                && "1".equals(text(home, R.id.dash_check_outs_count)));
        // Two stays start today but only one is counted, so the check-in count depends on the
        // status as well as the date.
        assertEquals("1", text(home, R.id.dash_check_ins_count));
        // 50 % matches the 2 occupied rooms out of the 4 counted as occupied or free.
        assertEquals("50 %", text(home, R.id.dash_occupancy));

        // The check-outs card starts the expected-bookings list with "CHECK_OUTS"; launching it
        // checks that the list opens with that extra.
        home.findViewById(R.id.dash_check_outs_card).performClick();
        Intent list = shadowOf(home).getNextStartedActivity();
        assertEquals(ExpectedCheckInsOrCheckOutActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("CHECK_OUTS", list.getStringExtra("expectedBookings"));
        launch(list);
    }

    @Test
    public void tabNameOpensThatTab() {
        // TABNAME 4 makes the dashboard hand on to the navigation list as soon as setup runs, with
        // no click.
        Intent menu = new Intent(RuntimeEnvironment.getApplication(), DashBoardForHotelScreen.class).putExtra("TABNAME", 4);
        DashBoardForHotelScreen home = Robolectric.buildActivity(DashBoardForHotelScreen.class, menu).setup().get();
        assertEquals(NavBarListActivity.class.getName(), nextStarted(home).getComponent().getClassName());
    }

    @Test
    public void disabledAccountIsLoggedOut() {
        // PROFILE_STATUS is static, so it is set before the dashboard opens and reset in finally,
        // keeping later tests from starting disabled.
        Constants.PROFILE_STATUS = "Disabled";
        try {
            DashBoardForHotelScreen home = openDashboard();
            // button1 confirms the dialog; afterwards the stored hotel id reads 0.
            press(android.R.id.button1);
            assertEquals(GuestoFeatureSliderScreen.class.getName(), nextStarted(home).getComponent().getClassName());
            assertEquals(0, PreferenceHandler.getInstance(home).getHotelID());
        } finally {
            Constants.PROFILE_STATUS = null;
        }
    }
}
