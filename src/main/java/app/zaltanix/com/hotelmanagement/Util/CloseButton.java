/*
 * Sends the user from a request screen to the screen that fits the login state and the request's
 * hotel, reading the ids from PreferenceHandler. It replaces the whole back stack with that
 * screen.
 */
package app.zaltanix.com.hotelmanagement.Util;

import android.app.Activity;
import android.content.Intent;

import app.zaltanix.com.hotelmanagement.ui.landingScreens.GuestoFeatureSliderScreen;
import app.zaltanix.com.hotelmanagement.ui.mainscreens.DashBoardForHotelScreen;
import app.zaltanix.com.hotelmanagement.ui.profilesBasedScreens.HotelListActivity;

/**
 * The "Close" action of the request screens opened from a push notification: it leaves the screen
 * for the dashboard of the hotel the request was about.
 */
public class CloseButton {

    /**
     * Opens the dashboard when hotelId is the chosen hotel (or 0, unknown); when it is another
     * hotel, the hotel list so the user can pick it; with no one logged in, the start screen. The
     * new screen starts a fresh task and the given activity finishes.
     */
    public static void closeButton(Activity activity, int hotelId) {
        PreferenceHandler prefs = PreferenceHandler.getInstance(activity);
        Class<?> target;
        // A UserId of 0 is PreferenceHandler's default, so nothing is stored. Otherwise, with
        // hotel 5 chosen, hotelId 5 or 0 opens the dashboard and hotelId 7 opens the hotel list.
        if (prefs.getUserId() == 0) {
            target = GuestoFeatureSliderScreen.class;
        } else if (prefs.getHotelID() != 0 && (hotelId == 0 || hotelId == prefs.getHotelID())) {
            target = DashBoardForHotelScreen.class;
        } else {
            target = HotelListActivity.class;
        }
        Intent intent = new Intent(activity, target);
        // NEW_TASK with CLEAR_TASK removes every screen below the new one, so Back from it does
        // not return to the request screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
