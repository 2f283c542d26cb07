/*
 * Exercises push handling, the notification centre and the background services against the test
 * server of ServerTest, with Robolectric shadows in place of Android. Pushes go straight to
 * MyFirebaseMessagingService and are judged by the single notification they post and the Intent
 * its tap would open. Alarms are looked up in the shadow AlarmManager and fired, and the service
 * the app then asks for is taken from the recorded start requests and built and started by hand,
 * because Robolectric does not run started services. Static values in Constants and the stored
 * preferences outlive a test, so they are reset wherever a wait depends on seeing them change.
 */
package app.zaltanix.com.hotelmanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalTime;
import java.util.List;

import app.zaltanix.com.hotelmanagement.Util.CommonAppMember;
import app.zaltanix.com.hotelmanagement.Util.Constants;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.recievers.AlarmReceiver;
import app.zaltanix.com.hotelmanagement.recievers.UpdateAllBookingsReciever;
import app.zaltanix.com.hotelmanagement.recievers.UpdateBookingReceiver;
import app.zaltanix.com.hotelmanagement.services.AlaramService;
import app.zaltanix.com.hotelmanagement.services.BookingCheckingForegroundService;
import app.zaltanix.com.hotelmanagement.services.MyFirebaseMessagingService;
import app.zaltanix.com.hotelmanagement.services.UpdateAllBookingsService;
import app.zaltanix.com.hotelmanagement.services.UpdateBookingService;
import app.zaltanix.com.hotelmanagement.ui.DayWiseInventoryUpdate;
import app.zaltanix.com.hotelmanagement.ui.DynamicPriceDetails;
import app.zaltanix.com.hotelmanagement.ui.InventoryRequestActivity;
import app.zaltanix.com.hotelmanagement.ui.InvetoryNotificationList;
import app.zaltanix.com.hotelmanagement.ui.NightAuditActivity;
import app.zaltanix.com.hotelmanagement.ui.NotificationListActivity;
import app.zaltanix.com.hotelmanagement.ui.NotificationOptionsActivity;
import app.zaltanix.com.hotelmanagement.ui.RoomBookingNotifyActivity;
import app.zaltanix.com.hotelmanagement.ui.mainscreens.DashBoardForHotelScreen;
import app.zaltanix.com.hotelmanagement.ui.profilesBasedScreens.HotelListActivity;

/**
 * Push messages routed to their screens, the notification centre, the data sync when a hotel is
 * opened, bookings moved to Active / Completed by the clock and the night-audit reminder; then the
 * rules they rest on: who receives pushes, the channel-manager-only pushes and the account checks
 * of the sync.
 */
public class NotificationsTest extends ServerTest {

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Lists the alarms the shadow AlarmManager holds; fire searches them and
     * openingAHotelRefreshesItsCaches counts them.
     */
    private static List<ShadowAlarmManager.ScheduledAlarm> alarms() {
        return shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    /** Fires, as Android would, the alarm set for the receiver; the alarm carries itself in "key". */
    private static void fire(Class<?> receiver) {
        // Only the first alarm whose saved Intent targets the receiver is fired; with no match the
        // test fails naming the receiver.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (receiver.getName().equals(intent.getComponent().getClassName())) {
                assertEquals(alarm.operation, intent.getParcelableExtra("key"));
                // After firing, the tests look for the service the receiver requested with started
                // and run it themselves.
                shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).fireAlarm(alarm);
                return;
            }
        }
        throw new AssertionError("no alarm set for " + receiver.getSimpleName());
    }

    private static NotificationManager notificationManager() {
        return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Delivers a push with a data payload as the push service does, on a clear notification shade. */
    private static void receive(String title, String message) {
        // Clearing the shade first lets tapped wait for exactly one notification and know it came
        // from this push.
        notificationManager().cancelAll();
        // The travellerName entry is the one the booking case of pushOpensTheScreenItsTitleNames
        // expects back as the TravellerName extra.
        RemoteMessage push = new RemoteMessage.Builder("hotel-app@fcm.example").addData("Title", title)
                .addData("Message", message).addData("travellerName", "Meera").build();
        // onMessageReceived is called directly on a set-up service, so no push transport is
        // involved.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(push);
    }

    private static List<Notification> shown() {
        return shadowOf(notificationManager()).getAllNotifications();
    }

    /** The screen a tap on the only notification shown opens. */
    private static Intent tapped() {
        // Waiting for exactly one notification makes a second, unexpected one fail the wait
        // instead of being ignored.
        waitFor(() -> shown().size() == 1);
        PendingIntent tap = shown().get(0).contentIntent;
        return shadowOf(tap).getSavedIntent();
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /** Waits for the app to ask Android to start a service of that class; returns that Intent. */
    private static Intent started(Class<? extends Service> type) {
        // A one-slot array holds the match because the lambda cannot assign a local variable.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent intent;
            // Each call takes the next recorded start request off the queue, so requests for other
            // classes are used up and skipped; when the queue is empty the lambda returns false
            // and waitFor polls again.
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                if (intent.getComponent().getClassName().equals(type.getName())) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /**
     * Adds a one-room Deluxe booking for hotel 1 and traveller 1 to the server's RoomBookings
     * table, with the status and date strings the caller gives.
     */
    private void booking(int roomId, String status, String checkIn, String checkOut) {
        JsonObject booking = new JsonObject();
        booking.addProperty("HotelId", 1);
        booking.addProperty("RoomId", roomId);
        booking.addProperty("TravellerId", 1);
        booking.addProperty("BookingStatus", status);
        booking.addProperty("RoomCategory", "Deluxe");
        booking.addProperty("NoOfRooms", 1);
        booking.addProperty("CheckInDate", checkIn);
        booking.addProperty("CheckOutDate", checkOut);
        server.addRow("RoomBookings", booking);
    }

    @Test
    public void pushOpensTheScreenItsTitleNames() {
        openDashboard();
        // The dash-separated message supplies the addressee and the date shown on
        // InventoryRequestActivity, as the two asserts below read it.
        receive("Please Update Inventory", "1-107-Admin-Mar 05,2030 10:00 AM");
        Intent request = tapped();
        assertEquals(InventoryRequestActivity.class.getName(), screen(request));
        assertEquals("Dear Hotelier, Please Update your today Inventory",
                shown().get(0).extras.getString(Notification.EXTRA_TEXT));
        InventoryRequestActivity inventory = launch(request);
        assertEquals("Dear Admin,", text(inventory, R.id.title_message));
        assertEquals("Please update Inventory for Mar 05,2030 10:00 AM", text(inventory, R.id.message_body));

        // A title in this form is split: the part between the colon and the equals sign arrives as
        // the Date extra, the rest as the Title extra.
        receive("Dear !:Mar 05,2030=Water supply", "No water from 2 to 4 pm");
        Intent other = tapped();
        assertEquals("Water supply", other.getStringExtra("Title"));
        assertEquals("Mar 05,2030", other.getStringExtra("Date"));

        // Any other title is a booking.
        receive("New Booking", "Booking number:7");
        Intent booking = tapped();
        assertEquals(RoomBookingNotifyActivity.class.getName(), screen(booking));
        assertEquals("Meera", booking.getStringExtra("TravellerName"));
    }

    @Test
    public void pushesNeedALoggedInUserOfAnApprovedHotel() {
        // No user is logged in yet, so the push posts nothing.
        receive("Room Service Request", "Room 101");
        assertEquals(0, shown().size());

        DashBoardForHotelScreen home = openDashboard();
        // A logged-in user of a hotel that is not approved also gets nothing; approval is restored
        // before the last push.
        PreferenceHandler.getInstance(home).setHotelApproved(false);
        receive("Room Service Request", "Room 101");
        assertEquals(0, shown().size());

        PreferenceHandler.getInstance(home).setHotelApproved(true);
        // Without the channel manager its pushes are read as bookings.
        receive("Inventory Firebase", "Update today's inventory");
        assertEquals(RoomBookingNotifyActivity.class.getName(), screen(tapped()));
    }

    @Test
    public void channelManagerPushesOpenItsScreens() throws IOException {
        // This test's hotel is the channel-manager one, so the same title that opened a booking in
        // the previous test now opens the inventory screen.
        channelManagerHotel(true);
        openChannelManagerHotel();

        receive("Inventory Firebase", "Update today's inventory");
        Intent inventory = tapped();
        assertEquals(DayWiseInventoryUpdate.class.getName(), screen(inventory));
        // The default false passed here makes a missing Firebase extra fail the assert.
        assertTrue(inventory.getBooleanExtra("Firebase", false));

        // "Dynamic" waits until the channel manager reports free rooms today, then offers the
        // dynamic price screen for that category.
        receive("Dynamic", "Occupancy changed");
        waitFor(() -> server.requests().stream().anyMatch(r -> r.contains("getroomcount")));
        // Three seconds of main-looper time let delayed work run; nothing may be shown, since no
        // free rooms have been reported yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0, shown().size());
        // The test posts day-wise inventory to the channel-manager API of the test server itself,
        // reporting 2 free rooms today for room 3 of hotel 2, so the next Dynamic push finds free
        // rooms.
        HttpURLConnection call = (HttpURLConnection) new URL(server.cmApiUrl() + "daywiseInventory").openConnection();
        call.setRequestMethod("POST");
        call.setDoOutput(true);
        try (OutputStream out = call.getOutputStream()) {
            out.write(("{\"accessKey\":\"key\",\"hotels\":[{\"hotelId\":\"2\",\"rooms\":[{\"roomId\":\"3\","
                    + "\"availability\":[{\"date\":\"" + day(0).substring(0, 10) + "\",\"free\":2}]}]}]}")
                    .getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, call.getResponseCode());
        receive("Dynamic", "Occupancy changed");
        Intent dynamic = tapped();
        assertEquals(DynamicPriceDetails.class.getName(), screen(dynamic));
        // The expected category id matches the roomId 3 posted above.
        assertEquals(3, dynamic.getIntExtra("RoomCategoryId", 0));
    }

    @Test
    public void notificationCentreOpensTheHotelsNotices() {
        JsonObject bookingNotice = new JsonObject();
        bookingNotice.addProperty("HotelId", 1);
        bookingNotice.addProperty("Title", "New Booking");
        bookingNotice.addProperty("Message", "Walk-in booking");
        bookingNotice.addProperty("Booking", "Quick");
        bookingNotice.addProperty("TravellerName", "Meera");
        server.addRow("BookingsNotificationManagers", bookingNotice);
        // One reminder is for hotel 1 and one for hotel 9; the list below must show exactly one
        // row, so the other hotel's reminder is left out.
        for (int hotelId : new int[]{1, 9}) {
            JsonObject reminder = new JsonObject();
            reminder.addProperty("HotelId", hotelId);
            reminder.addProperty("NotificationText", "Please Update Inventory");
            reminder.addProperty("NotificationFor", hotelId + "-107-Admin-Mar 05,2030 10:00 AM");
            server.addRow("NotificationManagers", reminder);
        }
        NotificationOptionsActivity options = launch(choose(openMenu(openDashboard()), "Notifications"));
        ListView choices = options.findViewById(R.id.notification_options_list);

        // Option 0 opens the booking notices and option 1 the inventory reminders, as the screens
        // they start show.
        choices.performItemClick(choices.getChildAt(0), 0, 0);
        NotificationListActivity bookings = launch(nextStarted(options));
        RecyclerView bookingRows = bookings.findViewById(R.id.booking_notification_list);
        waitFor(() -> bookingRows.getChildCount() == 1);
        assertEquals("Meera", ((TextView) bookingRows.getChildAt(0).findViewById(R.id.brief_detail_traveller_name))
                .getText().toString());

        choices.performItemClick(choices.getChildAt(1), 1, 1);
        InvetoryNotificationList reminders = launch(nextStarted(options));
        RecyclerView reminderRows = reminders.findViewById(R.id.notification_list);
        waitFor(() -> reminderRows.getChildCount() == 1);
        assertEquals("Please update Inventory for Mar 05,2030 10:00 AM",
                ((TextView) reminderRows.getChildAt(0).findViewById(R.id.inventory_message)).getText().toString());
        // Tapping the row passes its NotificationFor text unchanged as the Message extra.
        reminderRows.getChildAt(0).findViewById(R.id.notification_layout).performClick();
        Intent answer = nextStarted(reminders);
        assertEquals(InventoryRequestActivity.class.getName(), screen(answer));
        assertEquals("1-107-Admin-Mar 05,2030 10:00 AM", answer.getStringExtra("Message"));
    }

    @Test
    public void openingAHotelRefreshesItsCaches() {
        JsonObject plan = new JsonObject();
        plan.addProperty("HotelId", 1);
        plan.addProperty("RatePlanName", "EP");
        server.addRow("RatePlans", plan);
        JsonObject rate = new JsonObject();
        rate.addProperty("HotelId", 1);
        rate.addProperty("RoomCategoryId", 1);
        rate.addProperty("MealPlanType", "EP");
        rate.addProperty("CalendarDate", day(0));
        rate.addProperty("SellRateForSingle", 2500);
        server.addRow("Rates", rate);
        booking(1, "Active", bookingDay(0), bookingDay(2));

        HotelListActivity list = loginToHotelList();
        tapRow(hotels(list, 1), 0);
        Context context = launch(nextStarted(list));
        // The flags are read again from the hotel record.
        PreferenceHandler.getInstance(context).setCMEnabled(true);
        // Cleared for the same reason: the wait has to see the sync set it again.
        Constants.OCCU_PER_set = false;
        Robolectric.buildService(BookingCheckingForegroundService.class, started(BookingCheckingForegroundService.class))
                .create().startCommand(0, 1);
        waitFor(() -> Constants.OCCU_PER_set && !PreferenceHandler.getInstance(context).getCMEnabled()
                && CommonAppMember.getSavedRatePlans(context).contains("EP"));
        // The cached rows come from the server: the Suite category, the single booking added above
        // and its 2500 single rate.
        assertTrue(CommonAppMember.getSavedCategories(context).contains("Suite"));
        assertEquals(1, CommonAppMember.parseCartJSONRoom(CommonAppMember.getSavedRoomBookings(context)).size());
        assertEquals(2500, CommonAppMember.parseRates(CommonAppMember.getSavedRates(context)).get(0).getSellRateForSingle());
        // The hotel's alarms are set; the hourly refresh brings in a booking made elsewhere.
        assertEquals(3, alarms().size());
        // Added after the first sync cached the bookings, so only the refresh fired below can
        // bring booking 2 into the cache.
        booking(2, "Quick", bookingDay(1), bookingDay(2));
        fire(UpdateAllBookingsReciever.class);
        Robolectric.buildService(UpdateAllBookingsService.class, started(UpdateAllBookingsService.class)).create().startCommand(0, 1);
        waitFor(() -> CommonAppMember.getSavedRoomBookings(context).contains("\"BookingId\":2"));
        // Only the channel manager's own front-desk users get its OTA bookings.
        assertTrue(server.requests().stream().noneMatch(r -> r.contains("bookinglist")));
    }

    @Test
    public void syncMarksAnAccountWithAnotherPhoneDisabled() {
        DashBoardForHotelScreen home = openDashboard();
        // PROFILE_STATUS is static, so it is cleared before the wait and again in finally, keeping
        // a Disabled value from reaching later tests in the same run.
        Constants.PROFILE_STATUS = null;
        try {
            // The account's phone number was changed on the server side since this login.
            PreferenceHandler.getInstance(home).setPhoneNumber("9000000000");
            Robolectric.buildService(BookingCheckingForegroundService.class, started(BookingCheckingForegroundService.class))
                    .create().startCommand(0, 1);
            // Passes once the sync, run with the changed phone number, has set PROFILE_STATUS to
            // Disabled.
            waitFor(() -> "Disabled".equals(Constants.PROFILE_STATUS));
        } finally {
            Constants.PROFILE_STATUS = null;
        }
    }

    @Test
    public void bookingsMoveToActiveAndCompletedByTheClock() {
        // Booking 1 checked in yesterday but is still Quick, so the update must make it Active and
        // mark room 1 Booked.
        booking(1, "Quick", bookingDay(-1), bookingDay(2));
        // Booking 2 checked out yesterday, so it must become Completed and room 2 Available.
        booking(2, "Active", bookingDay(-3), bookingDay(-1));
        // Booking 3 is mid-stay and must stay Active.
        booking(3, "Active", bookingDay(-1), bookingDay(1));
        // Checking in today at a 12-hour time still ahead (read on the 24-hour clock it would have passed).
        JsonObject later = new JsonObject();
        later.addProperty("HotelId", 1);
        later.addProperty("RoomId", 4);
        later.addProperty("BookingStatus", "Quick");
        later.addProperty("CheckInDate", bookingDay(0));
        // At 10:30, for instance, the hour is 10, so check-in is 01:00 PM, still to come; read as
        // 01:00 on the 24-hour clock it would already have passed and the booking would turn
        // Active, where it must stay Quick. From 13:00 on, 11:59 PM is used.
        later.addProperty("CheckInTime", LocalTime.now().getHour() < 13 ? "01:00 PM" : "11:59 PM");
        later.addProperty("CheckOutDate", bookingDay(1));
        server.addRow("RoomBookings", later);
        openDashboard();
        fire(UpdateBookingReceiver.class);
        Robolectric.buildService(UpdateBookingService.class, started(UpdateBookingService.class)).create().startCommand(0, 1);
        // The two changes are polled because the service updates the server in the background; the
        // remaining statuses are asserted once they appear.
        waitFor(() -> "Booked".equals(row("Rooms", "RoomId", 1).get("Status").getAsString())
                && "Completed".equals(row("RoomBookings", "BookingId", 2).get("BookingStatus").getAsString()));
        assertEquals("Active", row("RoomBookings", "BookingId", 1).get("BookingStatus").getAsString());
        assertEquals("Active", row("RoomBookings", "BookingId", 3).get("BookingStatus").getAsString());
        assertEquals("Available", row("Rooms", "RoomId", 2).get("Status").getAsString());
        assertEquals("Quick", row("RoomBookings", "BookingId", 4).get("BookingStatus").getAsString());
    }

    @Test
    public void nightAuditReminderOpensTheAudit() {
        openDashboard();
        // The fired receiver asks for AlaramService, which is run by hand and posts the single
        // reminder that tapped then reads.
        fire(AlarmReceiver.class);
        Robolectric.buildService(AlaramService.class, started(AlaramService.class)).create().startCommand(0, 1);
        Intent audit = tapped();
        assertEquals(NightAuditActivity.class.getName(), screen(audit));
        assertEquals("Time for Night Audit", shown().get(0).extras.getString(Notification.EXTRA_TEXT));
        // Launching the audit Intent checks that NightAuditActivity opens from it without failing.
        launch(audit);
    }
}
