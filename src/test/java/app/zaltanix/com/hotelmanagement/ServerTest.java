package app.zaltanix.com.hotelmanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.zaltanix.com.hotelmanagement.model.NavBarItems;
import app.zaltanix.com.hotelmanagement.services.BookingCheckingForegroundService;
import app.zaltanix.com.hotelmanagement.services.MyFirebaseMessagingService;
import app.zaltanix.com.hotelmanagement.ui.BookRoomActivity;
import app.zaltanix.com.hotelmanagement.ui.BookingShow;
import app.zaltanix.com.hotelmanagement.ui.RoomViewStayActivity;
import app.zaltanix.com.hotelmanagement.ui.landingScreens.LoginActivity;
import app.zaltanix.com.hotelmanagement.ui.mainscreens.DashBoardForHotelScreen;
import app.zaltanix.com.hotelmanagement.ui.mainscreens.NavBarListActivity;
import app.zaltanix.com.hotelmanagement.ui.profilesBasedScreens.HotelListActivity;
import standin.StandInServer;
/**
 * Base of the job tests: a fresh stand-in server (its seed: owner/owner123, hotel 1) for each test,
 * the app pointed at it, and helpers to drive screens whose calls answer on the main looper. The
 * port stays the same for the whole run, since the channel-manager clients keep their first URL.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    protected StandInServer server;

    @Before
    public void startServer() throws IOException, ReflectiveOperationException {
        if (Integer.getInteger("standin.test.port") == null) {
            try (ServerSocket free = new ServerSocket(0)) {
                System.setProperty("standin.test.port", String.valueOf(free.getLocalPort()));
            }
        }
        server = StandInServer.start(Integer.getInteger("standin.test.port"));
        server.pointAppHere();
        // Android starts the manifest's content providers with the app; Robolectric leaves this one out.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "app.zaltanix.com.hotelmanagement.firebaseinitprovider");
        // The user has granted what the launcher asks for, and the push service has given this
        // device its token, as on a phone.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("device-token-1");
        // Each test is a new app process, with its own folders; FileProvider keeps the folders of
        // the first one it saw in a static cache, which a new process starts without.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (the server's answer has been handled). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A screen's field, for what it loads and keeps without showing it. */
    protected static Object field(Object screen, String name) {
        try {
            Field field = screen.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(screen);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the activity to start another one and returns that Intent. */
    protected static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The room board's "New booking" for the rooms in the given cells. */
    protected static BookRoomActivity bookFromRoomBoard(int... cells) {
        openDashboard();
        RoomViewStayActivity board = Robolectric.buildActivity(RoomViewStayActivity.class).setup().get();
        GridView grid = board.findViewById(R.id.pre_booking_room_grid_view);
        waitFor(() -> grid.getAdapter() != null && grid.getChildCount() == 4);
        for (int cell : cells) {
            grid.performItemClick(grid.getChildAt(cell), cell, cell);
        }
        board.findViewById(R.id.new_booking_room_stay).performClick();
        return launch(nextStarted(board));
    }

    /** Confirms the rooms on BookingShow once its guest has loaded; returns what it opens next. */
    protected static Intent confirmBooking(Intent show) {
        BookingShow confirm = launch(show);
        waitFor(() -> !text(confirm, R.id.phone_traveler_show).isEmpty());
        confirm.findViewById(R.id.pre_check_in_show).performClick();
        return nextStarted(confirm);
    }

    /** Starts the screen an Intent names, as Android would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T launch(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent);
            return controller.setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static String error(Activity activity, int id) {
        CharSequence error = ((EditText) activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    protected static int count(RecyclerView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    protected static void select(Activity screen, int spinnerId, String item) {
        Spinner spinner = screen.findViewById(spinnerId);
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (item.equals(spinner.getAdapter().getItem(i).toString())) {
                spinner.setSelection(i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no item " + item);
    }

    /** An ISO date-time, as the server sends a payment's or a rate's date, the given number of days from today. */
    protected static String day(int fromToday) {
        return LocalDate.now().plusDays(fromToday) + "T00:00:00";
    }

    /** Picks a day (counted from today) in the date picker a field opens. */
    protected static void pickDate(Activity screen, int field, int fromToday) {
        screen.findViewById(field).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate date = LocalDate.now().plusDays(fromToday);
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A room booking's date as the app sends it (MM/dd/yyyy), the given number of days from today. */
    protected static String bookingDay(int fromToday) {
        return LocalDate.now().plusDays(fromToday).format(DateTimeFormatter.ofPattern("MM/dd/yyyy"));
    }

    protected JsonObject row(String table, String key, int id) {
        for (int i = 0; i < server.rows(table).size(); i++) {
            JsonObject o = server.rows(table).get(i).getAsJsonObject();
            if (o.get(key).getAsInt() == id) {
                return o;
            }
        }
        return null;
    }

    /** A tap on a list row, as a finger gives it (the lists listen to touches, not clicks). */
    protected static void tapRow(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Logs in as the seed's owner and opens the hotel list that the login leads to. */
    protected static HotelListActivity loginToHotelList() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_user_name, "owner");
        type(login, R.id.login_password, "owner123");
        login.findViewById(R.id.login_submit).performClick();
        return launch(nextStarted(login));
    }

    /** The hotel list's list, once it shows the given number of hotels. */
    protected static RecyclerView hotels(HotelListActivity list, int count) {
        RecyclerView hotels = list.findViewById(R.id.hotel_list);
        waitFor(() -> hotels.getAdapter() != null && hotels.getAdapter().getItemCount() == count
                && hotels.getChildCount() == count);
        return hotels;
    }

    /** Logs in, picks the seed's hotel and opens the dashboard it leads to. */
    protected static DashBoardForHotelScreen openDashboard() {
        HotelListActivity list = loginToHotelList();
        tapRow(hotels(list, 1), 0);
        return launch(nextStarted(list));
    }

    /** The dashboard, once the sync service that the hotel pick starts has written the local caches. */
    protected static DashBoardForHotelScreen openSyncedDashboard() {
        DashBoardForHotelScreen home = openDashboard();
        Intent sync = null;
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (BookingCheckingForegroundService.class.getName().equals(started.getComponent().getClassName())) {
                sync = started;
            }
        }
        assertNotNull("the hotel pick starts the sync", sync);
        Robolectric.buildService(BookingCheckingForegroundService.class, sync).create().startCommand(0, 1);
        waitFor(() -> new File(home.getFilesDir(), "BookingList_1.json").exists());
        return home;
    }

    /** The channel manager's own API, as an OTA extranet uses it: POST path with a JSON body. */
    protected JsonObject channelManager(String path, String body) throws IOException {
        HttpURLConnection call = (HttpURLConnection) new URL(server.cmApiUrl() + path).openConnection();
        call.setRequestMethod("POST");
        call.setDoOutput(true);
        try (OutputStream out = call.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = call.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** The data sync the app asked Android to start last. */
    protected static Intent startedSync() {
        Intent started;
        do {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertNotNull("no sync started", started);
        } while (!started.getComponent().getClassName().equals(BookingCheckingForegroundService.class.getName()));
        return started;
    }

    /** Runs the data sync the hotel pick asked for, as Android runs a started service. */
    protected static void runSync() {
        Robolectric.buildService(BookingCheckingForegroundService.class, startedSync()).create().startCommand(0, 1);
    }

    /** Opens the Menu tab of a screen with the bottom navigation. */
    protected static NavBarListActivity openMenu(Activity screen) {
        ((BottomNavigationView) screen.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_menu);
        return launch(nextStarted(screen));
    }

    /** Logs in and opens the Menu tab of the seed hotel's dashboard. */
    protected static NavBarListActivity openMenu() {
        return openMenu(openDashboard());
    }

    /** Taps the Menu entry with that title; the screen it starts, or null when it asks first. */
    protected static Intent choose(NavBarListActivity menu, String title) {
        ListView list = menu.findViewById(R.id.navbar_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.equals(((NavBarItems) list.getAdapter().getItem(i)).getTitle())) {
                list.performItemClick(list.getChildAt(i), i, i);
                return shadowOf(menu).getNextStartedActivity();
            }
        }
        throw new AssertionError("no menu entry " + title);
    }

    /** Opens the Menu tab of the screen and the screen its entry with that title starts. */
    protected static <T extends Activity> T fromMenu(Activity screen, String title) {
        return launch(choose(openMenu(screen), title));
    }

    /** A second hotel of the owner, on the channel manager (its flag in the hotel record). */
    protected void secondHotel() {
        JsonObject hotel = new JsonObject();
        hotel.addProperty("HotelId", 2);
        hotel.addProperty("ProfileId", 1);
        hotel.addProperty("HotelName", "Seaside Inn");
        hotel.addProperty("HotelDisplayName", "Seaside Inn");
        hotel.addProperty("NoOfRoomsInHotel", "3");
        hotel.addProperty("Approved", true);
        hotel.addProperty("ChannelManagerEnable", true);
        server.addRow("Hotels", hotel);
        JsonObject tag = new JsonObject();
        tag.addProperty("ProfileId", 1);
        tag.addProperty("HotelId", 2);
        server.addRow("ProfileHotelMappings", tag);
    }

    /** The second hotel with one category of 3 rooms, connected to it or not, and the rate plan EP. */
    protected void channelManagerHotel(boolean categoryConnected) {
        secondHotel();
        JsonObject category = new JsonObject();
        category.addProperty("RoomCategoryId", 3);
        category.addProperty("CategoryName", "Sea View");
        category.addProperty("HotelsId", 2);
        category.addProperty("NoOfRooms", 3);
        category.addProperty("IsCMEnabled", categoryConnected);
        server.addRow("RoomCategories", category);
        ratePlan(2, "EP");
    }

    protected void ratePlan(int hotelId, String name) {
        JsonObject plan = new JsonObject();
        plan.addProperty("HotelId", hotelId);
        plan.addProperty("RatePlanName", name);
        plan.addProperty("MealPlan", name);
        server.addRow("RatePlans", plan);
    }

    /** Logs in and opens the channel-manager hotel, second of the list by name. */
    protected static DashBoardForHotelScreen openChannelManagerHotel() {
        HotelListActivity list = loginToHotelList();
        tapRow(hotels(list, 2), 1);
        return launch(nextStarted(list));
    }

    /** A small PNG picture. */
    protected static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    private static int pictures;

    /**
     * What the device's picture picker returns: a document address, which the documents provider
     * (the host's part) serves from a file the test writes.
     */
    protected static Intent picture(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), PNG);
        Uri uri = Uri.parse("content://com.android.providers.media.documents/document/image%3A" + ++pictures);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(uri, () -> {
            try {
                return new FileInputStream(file);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        return new Intent().setData(uri);
    }

    /** Answers the picker the screen has just started with the picked pictures. */
    protected static void pick(Activity activity, Intent result) {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).getNextStartedActivity(); // the same start, also in the plain list
        Intent picker = request.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", picker.getType());
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result);
    }

    /** The bytes the server serves at an address it gave for an upload. */
    protected static byte[] served(String address) throws IOException {
        try (InputStream in = new URL(address).openStream()) {
            return in.readAllBytes();
        }
    }

    /** Waits until no screen shows its loading dialog any more. */
    protected static void settle() {
        waitFor(() -> ShadowDialog.getShownDialogs().stream()
                .noneMatch(dialog -> dialog instanceof ProgressDialog && dialog.isShowing()));
    }

    /** Presses a button of the newest dialog that shows one (not a loading dialog). */
    protected static void press(int button) {
        Dialog[] found = new Dialog[1];
        waitFor(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && !(dialog instanceof ProgressDialog) && dialog.findViewById(button) != null) {
                    found[0] = dialog;
                }
            }
            return found[0] != null;
        });
        found[0].findViewById(button).performClick();
    }
}
