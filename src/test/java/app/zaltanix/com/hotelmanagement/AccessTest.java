/*
 * Drives the sign-in screens through Robolectric against the server of ServerTest. Tests seed rows
 * with server.addRow, then read back stored rows, the request log, toasts, dialogs and field
 * errors. Each test starts from a screen and clicks through using the shared helpers openLogin,
 * submitLogin and setNewPassword. It checks the Intent of the activity started next before
 * launching it. Checks on what the server returns go through waitFor rather than asserting at
 * once, since the screens fill in after their requests complete.
 */
package app.zaltanix.com.hotelmanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.ui.ChangePassword;
import app.zaltanix.com.hotelmanagement.ui.landingScreens.DescriptionBeforeSignUp;
import app.zaltanix.com.hotelmanagement.ui.landingScreens.GuestoFeatureSliderScreen;
import app.zaltanix.com.hotelmanagement.ui.landingScreens.LoginActivity;
import app.zaltanix.com.hotelmanagement.ui.landingScreens.PhoneVerfication;
import app.zaltanix.com.hotelmanagement.ui.profilesBasedScreens.HotelListActivity;

/** New-version prompt, log in, first-login password, forgotten password, owner sign-up, call-back request. */
public class AccessTest extends ServerTest {

    /** The launcher prompts only when the store page shows another version than the installed one. */
    @Test
    public void launcherPromptsForNewStoreVersion() {
        // First launch, with no AppReleases row. Waiting for its store-page request makes sure
        // this launch's check has had its reply before the row is added.
        Robolectric.buildActivity(GuestoFeatureSliderScreen.class).setup();
        waitFor(() -> server.requests().contains("GET /store/apps/details -> 200"));
        JsonObject release = new JsonObject();
        release.addProperty("PackageName", "app.zaltanix.com.hotelmanagement");
        release.addProperty("Version", "1.8.08");
        // From here on the store page reports version 1.8.08, so only the second launch sees a
        // version that differs.
        server.addRow("AppReleases", release);
        Robolectric.buildActivity(GuestoFeatureSliderScreen.class).setup();
        // The checks run one after the other: once the second prompts, the first (same version) has answered.
        waitFor(() -> updatePrompts() > 0);
        // Exactly one: a prompt from the first launch would make the count 2.
        assertEquals(1, updatePrompts());
    }

    /**
     * Counts dialogs still showing whose AppCompat alert title reads the update text. The null
     * check skips dialogs without a title view before any text is read, and isShowing drops
     * dismissed prompts.
     */
    private static long updatePrompts() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing()
                && d.findViewById(androidx.appcompat.R.id.alertTitle) != null
                && "A New Update is Available on Play Store".equals(
                        text(d.getWindow().getDecorView(), androidx.appcompat.R.id.alertTitle))).count();
    }

    /**
     * Reaches LoginActivity the way a user does, through the slider's login button, then launches
     * the Intent that the click started.
     */
    private LoginActivity openLogin() {
        GuestoFeatureSliderScreen slider = Robolectric.buildActivity(GuestoFeatureSliderScreen.class).setup().get();
        slider.findViewById(R.id.login_button).performClick();
        return launch(nextStarted(slider));
    }

    /**
     * Returns the started Intent without launching it, so a test can check its target and its
     * extras.
     */
    private static Intent submitLogin(LoginActivity login, String user, String password) {
        type(login, R.id.login_user_name, user);
        type(login, R.id.login_password, password);
        login.findViewById(R.id.login_submit).performClick();
        return nextStarted(login);
    }

    /** ChangePassword loads the profile first; then the new password is typed and saved. */
    private static Intent setNewPassword(ChangePassword screen, String password) {
        // Typing waits until the latest dialog, the one covering the profile load, is hidden.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        type(screen, R.id.new_pwd_text, password);
        type(screen, R.id.confirm_pwd_text, password);
        screen.findViewById(R.id.button_save_pwd).performClick();
        return nextStarted(screen);
    }

    @Test
    public void logInStoresProfileAndOpensHotelList() {
        LoginActivity login = openLogin();
        // owner/owner123 is the profile the server holds before any test adds rows. The asserts
        // below show it has UserId 1, the Premium plan and the Luci-Owner role id.
        Intent next = submitLogin(login, "owner", "owner123");
        assertEquals(HotelListActivity.class.getName(), next.getComponent().getClassName());
        PreferenceHandler prefs = PreferenceHandler.getInstance(login);
        assertEquals(1, prefs.getUserId());
        assertEquals("Premium", prefs.getUserPlans());
        assertEquals("Luci-Owner", prefs.getUserRoleUniqueID());
        // A token is stored only when login succeeds; the wrong-password test checks that it stays
        // null.
        assertNotNull(Util.getToken(login));
    }

    @Test
    public void emptyFieldsAndWrongPasswordAreRefused() {
        LoginActivity login = openLogin();
        // The user-name check runs before the password check, so an empty form shows only the
        // user-name error.
        login.findViewById(R.id.login_submit).performClick();
        assertEquals("Please Enter User Name", error(login, R.id.login_user_name));
        type(login, R.id.login_user_name, "owner");
        login.findViewById(R.id.login_submit).performClick();
        assertEquals("Please Enter Password", error(login, R.id.login_password));

        type(login, R.id.login_password, "wrong");
        login.findViewById(R.id.login_submit).performClick();
        waitFor(() -> "Invalid user name or password".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login stays on its screen: no activity is started and no token is saved.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(Util.getToken(login));
    }

    @Test
    public void firstLoginSetsOwnPassword() {
        // Profile 2 is added without a BasicInfo value. After the password change its row carries
        // BasicInfo "signed".
        JsonObject desk = new JsonObject();
        desk.addProperty("ProfileId", 2);
        desk.addProperty("UserName", "desk");
        desk.addProperty("Password", "given1");
        desk.addProperty("PhoneNumber", "9000000002");
        desk.addProperty("Status", "Enabled");
        desk.addProperty("Plans", "Premium");
        server.addRow("Profiles", desk);

        Intent next = submitLogin(openLogin(), "desk", "given1");
        assertEquals(ChangePassword.class.getName(), next.getComponent().getClassName());
        // The "login" extra tells ChangePassword where it came from. After saving, it goes on to
        // the hotel list, whereas the "forgot" path below returns to the slider.
        assertEquals("login", next.getStringExtra("Activity"));

        next = setNewPassword(launch(next), "mine22");
        assertEquals(HotelListActivity.class.getName(), next.getComponent().getClassName());
        JsonObject saved = row("Profiles", "ProfileId", 2);
        assertEquals("mine22", saved.get("Password").getAsString());
        assertEquals("signed", saved.get("BasicInfo").getAsString());
        // No password, old or new, is kept in plain text on the device.
        assertNull(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("Password", null));
    }

    @Test
    public void forgottenPasswordIsResetByPhone() {
        LoginActivity login = openLogin();
        login.findViewById(R.id.forgot_password).performClick();
        PhoneVerfication phone = launch(nextStarted(login));

        // 9111111111 matches no profile, so the phone field gets an error and nothing is started.
        type(phone, R.id.verify_phone_number, "9111111111");
        phone.findViewById(R.id.verify_submit).performClick();
        waitFor(() -> "No account uses this mobile number".equals(error(phone, R.id.verify_phone_number)));

        type(phone, R.id.verify_phone_number, "9876543210");
        phone.findViewById(R.id.verify_submit).performClick();
        Intent next = nextStarted(phone);
        assertEquals("forgot", next.getStringExtra("Activity"));
        // 9876543210 belongs to profile 1, and that id travels to ChangePassword together with the
        // "forgot" extra.
        assertEquals(1, next.getIntExtra("UserId", 0));

        next = setNewPassword(launch(next), "fresh99");
        assertEquals(GuestoFeatureSliderScreen.class.getName(), next.getComponent().getClassName());
        // Logging in again with fresh99 shows that the reset reached the server row.
        assertEquals(HotelListActivity.class.getName(),
                submitLogin(openLogin(), "owner", "fresh99").getComponent().getClassName());
    }

    /**
     * Acts on whichever dialog was shown last, so repeated calls reach dialogs in the order they
     * appear.
     */
    private static Dialog clickInLatestDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        return dialog;
    }

    @Test
    public void ownerSignsUpWithANewPhoneNumber() {
        DescriptionBeforeSignUp info = Robolectric.buildActivity(DescriptionBeforeSignUp.class).setup().get();
        // The screen opens with a dialog. retry_button is clicked in it and then in the next
        // latest dialog before the sign-up Intent, carrying ProfileType Owner, is started.
        clickInLatestDialog(R.id.retry_button);
        clickInLatestDialog(R.id.retry_button);
        Intent next = shadowOf(info).getNextStartedActivity();
        assertEquals("Owner", next.getStringExtra("ProfileType"));
        PhoneVerfication phone = launch(next);

        type(phone, R.id.verify_phone_number, "9876543210");
        type(phone, R.id.signup_name, "Ravi");
        type(phone, R.id.signup_user_name, "ravi");
        type(phone, R.id.signup_password, "ravi123");
        phone.findViewById(R.id.verify_submit).performClick();
        // The owner's number is already registered, so sign-up is refused with an error on the
        // phone field.
        waitFor(() -> "This mobile number is already registered".equals(error(phone, R.id.verify_phone_number)));

        type(phone, R.id.verify_phone_number, "9222222222");
        phone.findViewById(R.id.verify_submit).performClick();
        assertEquals(GuestoFeatureSliderScreen.class.getName(), nextStarted(phone).getComponent().getClassName());
        // Index 1: the new profile comes after the owner's row at index 0.
        JsonObject added = server.rows("Profiles").get(1).getAsJsonObject();
        assertEquals("ravi", added.get("UserName").getAsString());
        assertEquals("Owner", added.get("ProfileType").getAsString());
        assertFalse("the app sets no status", added.has("Status"));
    }

    @Test
    public void notOwnerSendsCallBackRequestByMail() {
        DescriptionBeforeSignUp info = Robolectric.buildActivity(DescriptionBeforeSignUp.class).setup().get();
        clickInLatestDialog(R.id.retry_button);
        // not_owner in the second dialog reveals the call-back form on this same screen.
        clickInLatestDialog(R.id.not_owner);
        assertEquals(View.VISIBLE, info.findViewById(R.id.layout_signup).getVisibility());

        type(info, R.id.demo_your_name, "Meena");
        type(info, R.id.demo_your_phone_number, "98765");
        info.findViewById(R.id.submit_demo_data).performClick();
        // A five-digit number fails the phone check, while the ten-digit one below passes.
        assertEquals("Please provide your valid mobile number", error(info, R.id.demo_your_phone_number));

        type(info, R.id.demo_your_phone_number, "9876500000");
        type(info, R.id.demo_your_property_name, "Sea Breeze");
        type(info, R.id.demo_your_city, "Goa");
        info.findViewById(R.id.submit_demo_data).performClick();
        // The mail comes wrapped in a chooser, so the ACTION_SEND Intent is read from the
        // chooser's EXTRA_INTENT.
        Intent chooser = shadowOf(info).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Sea Breeze"));
    }
}
