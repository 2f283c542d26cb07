/*
 * Exercises the Menu tab on top of the shared server fixture: the header's hotel switch, the
 * change-password form, log-out, the FAQ price screen and which menu entries a given plan, role
 * and approval produce. Each test opens the menu through the inherited helpers, acts on a view and
 * then checks the next started activity, the stored preferences or the server's tables.
 */
package app.zaltanix.com.hotelmanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.model.NavBarItems;
import app.zaltanix.com.hotelmanagement.ui.ChangePassword;
import app.zaltanix.com.hotelmanagement.ui.LandingActivity;
import app.zaltanix.com.hotelmanagement.ui.landingScreens.GuestoFeatureSliderScreen;
import app.zaltanix.com.hotelmanagement.ui.mainscreens.DashBoardForHotelScreen;
import app.zaltanix.com.hotelmanagement.ui.mainscreens.NavBarListActivity;
import app.zaltanix.com.hotelmanagement.ui.profilesBasedScreens.HotelListActivity;

/** From the Menu tab: switch hotel, change password, log out, FAQ; the plan gates. */
public class MenuTest extends ServerTest {

    private static List<String> titles(NavBarListActivity menu) {
        ListView list = menu.findViewById(R.id.navbar_list);
        List<String> titles = new ArrayList<>();
        // Titles are read in adapter order; with no adapter set the loop never runs and an empty
        // list comes back, which the Trial-plan check relies on.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            titles.add(((NavBarItems) list.getAdapter().getItem(i)).getTitle());
        }
        return titles;
    }

    @Test
    public void headerSwitchesHotel() {
        NavBarListActivity menu = openMenu();
        assertEquals("Lakeview Residency", ((TextView) menu.findViewById(R.id.main_hotel_name)).getText().toString());
        menu.findViewById(R.id.go_to_hotel_list).performClick();
        assertEquals(HotelListActivity.class.getName(), nextStarted(menu).getComponent().getClassName());
        // Tapping the header clears the chosen hotel, so its stored id reads 0 until another one
        // is picked.
        assertEquals(0, PreferenceHandler.getInstance(menu).getHotelID());
    }

    @Test
    public void changePasswordChecksTheOldOne() {
        ChangePassword change = launch(choose(openMenu(), "Change Password"));
        // Waits until the most recent dialog is no longer showing before typing into the form.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        type(change, R.id.old_pwd_text, "nope");
        type(change, R.id.new_pwd_text, "better1");
        type(change, R.id.confirm_pwd_text, "better1");
        change.findViewById(R.id.button_save_pwd).performClick();
        assertEquals("Old Password is incorrect",
                ((TextView) change.findViewById(R.id.old_pwd_text)).getError().toString());

        // Only the old-password field changes here; both new-password fields still hold "better1",
        // so a successful save sends the user back to the launcher and stores that password on the
        // profile row.
        type(change, R.id.old_pwd_text, "owner123");
        change.findViewById(R.id.button_save_pwd).performClick();
        assertEquals(GuestoFeatureSliderScreen.class.getName(), nextStarted(change).getComponent().getClassName());
        assertEquals("better1", row("Profiles", "ProfileId", 1).get("Password").getAsString());
    }

    @Test
    public void logoutForgetsTheDeviceAndTheUser() {
        NavBarListActivity menu = openMenu();
        // The device mapping is written once the menu is open; waiting for it means the later
        // count of 0 shows that log-out removed it.
        waitFor(() -> server.rows("HotelDeviceMappings").size() == 1);
        choose(menu, "Logout");
        press(android.R.id.button1);
        assertEquals(GuestoFeatureSliderScreen.class.getName(), nextStarted(menu).getComponent().getClassName());
        assertEquals(0, server.rows("HotelDeviceMappings").size());
        assertEquals(0, PreferenceHandler.getInstance(menu).getUserId());
        // Log-out also cancels every alarm the app had scheduled.
        assertEquals(0, shadowOf((AlarmManager) menu.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size());
    }

    @Test
    public void faqShowsThePriceOfEachCityTier() {
        LandingActivity faq = launch(choose(openMenu(), "FAQ"));
        Spinner tiers = faq.findViewById(R.id.location_spinner);
        // Choosing the second city tier changes the rate text, which may arrive later, so the
        // check waits for it.
        tiers.setSelection(1);
        waitFor(() -> "Rs. 85,000".equals(((TextView) faq.findViewById(R.id.rate_based_on_city)).getText().toString()));
        faq.findViewById(R.id.get_set_go_btn).performClick();
        assertEquals(DashBoardForHotelScreen.class.getName(), nextStarted(faq).getComponent().getClassName());
    }

    @Test
    public void menuFollowsPlanRoleAndApproval() {
        NavBarListActivity menu = openMenu();
        assertTrue(titles(menu).contains("Accounting"));
        PreferenceHandler prefs = PreferenceHandler.getInstance(menu);

        // Preference changes accumulate: the unapproved check below still runs with this role, and
        // the Trial check keeps this role too. A new menu screen is built after each change so its
        // list comes from the current preferences.
        prefs.setUserRoleUniqueID("Luci-FrontOffice");
        assertTrue(!titles(Robolectric.buildActivity(NavBarListActivity.class).setup().get()).contains("Property"));

        prefs.setHotelApproved(false);
        List<String> pending = titles(Robolectric.buildActivity(NavBarListActivity.class).setup().get());
        assertTrue(pending.contains("Property") && !pending.contains("Report"));

        prefs.setHotelApproved(true);
        prefs.setUserPlans("Trial");
        assertTrue(titles(Robolectric.buildActivity(NavBarListActivity.class).setup().get()).isEmpty());
    }
}
