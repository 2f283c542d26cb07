/*
 * Drives the hotel list through the login helpers of ServerTest and checks what picking or adding
 * a hotel leaves behind: the screen started next, the stored preferences, the started sync service
 * and the rows on the test server. Picking a hotel both opens the dashboard and asks for
 * BookingCheckingForegroundService, which the second test builds and runs by hand until it stops.
 * Adding a hotel goes through the form's validation errors before a valid save returns to the
 * list.
 */
package app.zaltanix.com.hotelmanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.services.BookingCheckingForegroundService;
import app.zaltanix.com.hotelmanagement.ui.mainscreens.DashBoardForHotelScreen;
import app.zaltanix.com.hotelmanagement.ui.profilesBasedScreens.HotelListActivity;

/** Pick the hotel to work on; add a hotel. */
public class HotelTest extends ServerTest {

    @Test
    public void pickingAHotelStoresItAndOpensTheDashboard() {
        HotelListActivity list = loginToHotelList();
        // The count given to hotels is the number of hotels the test expects; with one, row 0 is
        // the only choice.
        tapRow(hotels(list, 1), 0);
        Intent next = nextStarted(list);
        assertEquals(DashBoardForHotelScreen.class.getName(), next.getComponent().getClassName());

        PreferenceHandler prefs = PreferenceHandler.getInstance(list);
        assertEquals(1, prefs.getHotelID());
        assertEquals("Lakeview Residency", prefs.getHotelName());
        assertTrue(prefs.getHotelApproved());
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(BookingCheckingForegroundService.class.getName(), service.getComponent().getClassName());
        // The device mapping row is polled rather than asserted at once, since it need not exist
        // when the dashboard Intent is seen.
        waitFor(() -> server.rows("HotelDeviceMappings").size() == 1);
    }

    /** A hotel with no room categories yet still has its bookings loaded, and the sync ends. */
    @Test
    public void syncOfAHotelWithoutCategoriesEnds() {
        secondHotel();
        HotelListActivity list = loginToHotelList();
        // secondHotel adds a hotel, so two are expected and row 1 picks the added one, the hotel
        // without room categories.
        tapRow(hotels(list, 2), 1);
        nextStarted(list);
        // Robolectric only records start requests, so the service is built and started here with
        // flags 0 and start id 1; the wait below treats the service stopping itself as the end of
        // the sync.
        BookingCheckingForegroundService sync = Robolectric.buildService(BookingCheckingForegroundService.class, startedSync())
                .create().startCommand(0, 1).get();
        waitFor(() -> shadowOf(sync).isStoppedBySelf());
    }

    @Test
    public void addedHotelAppearsInTheList() {
        HotelListActivity list = loginToHotelList();
        hotels(list, 1);
        list.findViewById(R.id.add_hotel_fab_btn).performClick();
        AddHotelActivity add = launch(nextStarted(list));

        // Saving the empty form first checks the required-name error before any field is filled.
        add.findViewById(R.id.add_hotel_save_btn).performClick();
        assertEquals(add.getString(R.string.add_hotel_required),
                ((EditText) add.findViewById(R.id.add_hotel_name_text)).getError().toString());

        type(add, R.id.add_hotel_name_text, "Hill Top Inn");
        type(add, R.id.add_hotel_address_text, "3 Ridge Road");
        type(add, R.id.add_hotel_locality_text, "Upper Town");
        type(add, R.id.add_hotel_city_text, "Bengaluru");
        // The city's label sits above its text, as the other fields' labels do.
        assertEquals(add.findViewById(R.id.add_hotel_state_text).getPaddingTop(),
                add.findViewById(R.id.add_hotel_city_text).getPaddingTop());
        type(add, R.id.add_hotel_state_text, "Karnataka");
        type(add, R.id.add_hotel_pincode_text, "560002");
        // Zero rooms must be refused with the rooms error, after which the same form is saved
        // again with 6.
        type(add, R.id.add_hotel_rooms_text, "0");
        type(add, R.id.add_hotel_check_in_text, "12:00 PM");
        type(add, R.id.add_hotel_check_out_text, "11:00 AM");
        add.findViewById(R.id.add_hotel_save_btn).performClick();
        assertEquals(add.getString(R.string.add_hotel_rooms_error),
                ((EditText) add.findViewById(R.id.add_hotel_rooms_text)).getError().toString());

        type(add, R.id.add_hotel_rooms_text, "6");
        add.findViewById(R.id.add_hotel_save_btn).performClick();
        // A valid save starts the hotel list again, now with two hotels, the added one second in
        // the server's Hotels table.
        HotelListActivity again = launch(nextStarted(add));
        hotels(again, 2);
        assertEquals("Hill Top Inn", server.rows("Hotels").get(1).getAsJsonObject().get("HotelName").getAsString());
    }
}
