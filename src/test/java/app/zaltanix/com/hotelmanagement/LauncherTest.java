/*
 * Starts the launcher slider in Robolectric and checks, in order, the notification permission
 * request it fires on start, the four pages of its view pager, and the screens its log-in and
 * sign-up buttons open. Started activities are read one at a time from the shadow's queue, so each
 * assertion takes the intent produced by the step just before it.
 */
package app.zaltanix.com.hotelmanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.zaltanix.com.hotelmanagement.ui.landingScreens.DescriptionBeforeSignUp;
import app.zaltanix.com.hotelmanagement.ui.landingScreens.GuestoFeatureSliderScreen;
import app.zaltanix.com.hotelmanagement.ui.landingScreens.LoginActivity;

/** The launcher shows the four slides and its buttons open log-in and sign-up. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void slidesThenLoginAndSignUp() {
        GuestoFeatureSliderScreen screen = Robolectric.buildActivity(GuestoFeatureSliderScreen.class).setup().get();
        // The permission request is the first intent queued at setup, and reading it here keeps
        // the later reads after each button click from returning it.
        Intent request = shadowOf(screen).getNextStartedActivity();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", request.getAction());
        // Android 13 and later show the app's notifications only with this permission.
        assertTrue(Arrays.asList(request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"))
                .contains(Manifest.permission.POST_NOTIFICATIONS));
        ViewPager pager = screen.findViewById(R.id.intro_view_pager);
        assertEquals(4, pager.getAdapter().getCount());

        screen.findViewById(R.id.login_button).performClick();
        Intent login = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        screen.findViewById(R.id.sign_up_button).performClick();
        Intent signUp = shadowOf(screen).getNextStartedActivity();
        assertEquals(DescriptionBeforeSignUp.class.getName(), signUp.getComponent().getClassName());
    }
}
