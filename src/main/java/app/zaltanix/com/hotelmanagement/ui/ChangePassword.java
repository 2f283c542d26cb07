/*
 * Lets a user set a new password in one of three modes chosen by the "Activity" intent extra:
 * "forgot" takes the id from the "UserId" extra, "login" takes it from Constants.profileObject,
 * and any other value or no value uses the stored user id and asks for the old password. onCreate
 * resolves the id and calls getProfile, which fetches the profile in the background and caches it
 * and its password in fields. The save button runs validateFields, which works only after that
 * fetch has filled profile, then edits the profile and hands it to updateProfile. On HTTP 204
 * updateProfile leaves the screen by mode, and in login mode it first stores the signed-in profile
 * in shared preferences.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.Constants;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.login.IRegistrasionService;
import app.zaltanix.com.hotelmanagement.model.Profile1;
import app.zaltanix.com.hotelmanagement.model.UserRole;
import app.zaltanix.com.hotelmanagement.ui.landingScreens.GuestoFeatureSliderScreen;
import app.zaltanix.com.hotelmanagement.ui.profilesBasedScreens.HotelListActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePassword extends AppCompatActivity {

    TextInputLayout oldPasswordLayout, newPasswordLayout, confirmPasswordLayout;
    TextInputEditText oldPasswordText, newPasswordText, confirmPasswordText;
    Button saveButton;

    /**
     * Set in onCreate, then replaced by the fetched profile's id, and used as the path id in
     * updateProfile; 0 means no id was found.
     */
    int userId;
    /**
     * Stays null until getProfile gets a 200 with a body; while it is null, saving only shows
     * "Authentication failed".
     */
    Profile1 profile;
    /**
     * Mode string compared case-insensitively, so "FORGOT" and "forgot" choose the same branch;
     * null counts as the in-app mode.
     */
    String sourceActivity;
    /**
     * Password taken from the fetched profile and compared by plain string equality with the typed
     * old password.
     */
    String password;


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        back();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_change_password);
            // If there is no action bar this throws, and the catch below skips the rest of the
            // setup, so no views are bound.
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            this.getSupportActionBar().setHomeButtonEnabled(true);

            oldPasswordLayout = findViewById(R.id.old_pwd_lay);
            newPasswordLayout = findViewById(R.id.new_pwd_lay);
            confirmPasswordLayout = findViewById(R.id.confirm_pwd_lay);

            oldPasswordText = findViewById(R.id.old_pwd_text);
            newPasswordText = findViewById(R.id.new_pwd_text);
            confirmPasswordText = findViewById(R.id.confirm_pwd_text);

            saveButton = findViewById(R.id.button_save_pwd);
            // Nothing is sent to the server from this screen except through this validation path.
            saveButton.setOnClickListener(v -> validateFields());

            this.setTitle("Reset Password");
            sourceActivity = getIntent().getStringExtra("Activity");
            if (sourceActivity != null && sourceActivity.equalsIgnoreCase("forgot")) {
                //From forgot screen
                userId = getIntent().getIntExtra("UserId", 0);
                // Forgot and login modes never check the old password in validateFields, so its
                // field is hidden.
                oldPasswordLayout.setVisibility(View.GONE);
            } else if (sourceActivity != null && sourceActivity.equalsIgnoreCase("login")) {
                //From login screen
                userId = Constants.profileObject.getProfileId();
                oldPasswordLayout.setVisibility(View.GONE);
            } else {
                //From Within App
                userId = PreferenceHandler.getInstance(this).getUserId();
            }
            // With id 0 no fetch happens, profile stays null and every save attempt ends in the
            // "Authentication failed" toast.
            if (userId != 0) {
                getProfile(userId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow closes the screen and still falls through to the superclass handler.
        if (item.getItemId() == android.R.id.home) {
            back();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which gets an error and focus:
     * new password empty, confirm empty, then mismatch; for example new "abc" and confirm "abd"
     * marks the confirm field. The old password is checked last and only in the in-app mode.
     */
    private void validateFields() {
        try {
            // A null Editable throws here; the catch at the end swallows it, so the click does
            // nothing.
            String oldPwd = Objects.requireNonNull(oldPasswordText.getText()).toString();
            String newPwd = Objects.requireNonNull(newPasswordText.getText()).toString();
            String confirmPwd = Objects.requireNonNull(confirmPasswordText.getText()).toString();

            if (newPwd.isEmpty()) {
                newPasswordText.setError("Please Enter New Password");
                newPasswordText.requestFocus();
            } else if (confirmPwd.isEmpty()) {
                confirmPasswordText.setError("Please Enter Confirm Password");
                confirmPasswordText.requestFocus();
            } else if (!newPwd.equals(confirmPwd)) {
                confirmPasswordText.setError("Password and Confirm Password Should be same");
                confirmPasswordText.requestFocus();
            } else {
                if (profile != null) {
                    // Same mode test as onCreate: anything other than "forgot" or "login",
                    // including null, requires the old password.
                    if (sourceActivity == null || (!sourceActivity.equalsIgnoreCase("forgot") && !sourceActivity.equalsIgnoreCase("login"))) {
                        if (oldPwd.isEmpty()) {
                            oldPasswordText.setError("Please Enter Old Password");
                            oldPasswordText.requestFocus();
                        } else if (oldPwd.equals(password)) {
                            profile.setPassword(newPwd);
                            updateProfile(profile);
                        } else {
                            oldPasswordText.setError("Old Password is incorrect");
                            oldPasswordText.requestFocus();
                        }
                    } else {
                        profile.setPassword(newPwd);
                        if (sourceActivity != null && sourceActivity.equalsIgnoreCase("login")) {
                            // Only the login mode sets this marker; the forgot mode sends the
                            // profile without it.
                            profile.setBasicInfo("signed");
                        }
                        // In forgot and login modes the nested role, profile list and city are
                        // cleared before upload; the in-app mode sends them as fetched.
                        profile.set_userRole(null);
                        profile.setProfileList(null);
                        profile.set_city(null);
                        updateProfile(profile);
                    }
                } else {
                    Toast.makeText(this, "Authentication failed", Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog cannot be cancelled, so the screen stays blocked until either callback dismisses
     * it.
     */
    private void getProfile(int profileId) {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loader_message));
        progressDialog.setCancelable(false);
        progressDialog.show();
        IRegistrasionService regService = Util.getClient().create(IRegistrasionService.class);
        Call<Profile1> call = regService.getProfile(Util.getToken(this), profileId);
        call.enqueue(new Callback<Profile1>() {
            @Override
            public void onResponse(Call<Profile1> call, Response<Profile1> response) {
                // Only 200 is accepted; any other code shows a toast with the code and leaves
                // profile null.
                int statusCode = response.code();
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (statusCode == 200) {
                    try {
                        profile = response.body();
                        if (profile != null) {
                            // The id from the response replaces the one found in onCreate and is
                            // the id updateProfile sends to.
                            userId = profile.getProfileId();
                            password = profile.getPassword();
                        } else {
                            Toast.makeText(ChangePassword.this, "Something went wrong.There is no data", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), " Failed due to status code:" + statusCode, Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<Profile1> call, Throwable t) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // A transport failure is only logged, so the user sees no message and profile
                // stays null.
                Log.e("TAG", t.toString());
            }
        });
    }

    /**
     * Sends the whole profile to the userId field rather than to the profile's own id, behind a
     * blocking dialog.
     */
    public void updateProfile(Profile1 profile1) {
        final ProgressDialog progressDialog = new ProgressDialog(ChangePassword.this);
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Updating...");
        progressDialog.show();
        IRegistrasionService regService = Util.getClient().create(IRegistrasionService.class);
        Call<Profile1> reg = regService.updateProfile(Util.getToken(this), userId, profile1);
        reg.enqueue(new Callback<Profile1>() {
            @Override
            public void onResponse(Call<Profile1> call, Response<Profile1> response) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                int statusCode = response.code();
                // Only 204 counts as success; even a 200 goes to the else branch and shows the
                // response message.
                if (statusCode == 204) {
                    try {
                        // Forgot mode clears the task, so back navigation cannot return to the
                        // forgot flow, and opens the feature slider screen.
                        if (sourceActivity != null && sourceActivity.equalsIgnoreCase("forgot")) {
                            Toast.makeText(ChangePassword.this, "Your Password Reset Successfully", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(ChangePassword.this, GuestoFeatureSliderScreen.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();

                        } else if (sourceActivity != null && sourceActivity.equalsIgnoreCase("login")) {
                            // Login mode stores Constants.profileObject, the profile loaded at
                            // login, not the profile1 that was just sent, so the values saved are
                            // the ones from before this update.
                            Profile1 mProfile = Constants.profileObject;
                            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ChangePassword.this);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putInt("user_id", mProfile.getProfileId());
                            // The same profile is written both through PreferenceHandler and into
                            // the default SharedPreferences editor committed below.
                            PreferenceHandler.getInstance(ChangePassword.this).setUserId(mProfile.getProfileId());
                            PreferenceHandler.getInstance(ChangePassword.this).setUserFullName(mProfile.getFirstName());
                            PreferenceHandler.getInstance(ChangePassword.this).setCommissionAmount(mProfile.getCommissionAmount());
                            PreferenceHandler.getInstance(ChangePassword.this).setCommissionAmount(mProfile.getCommissionAmount());
                            PreferenceHandler.getInstance(ChangePassword.this).setCommissionPercentage(mProfile.getCommissionPercentage());
                            PreferenceHandler.getInstance(ChangePassword.this).setReferalAmount(mProfile.getReferralAmountForOtherProfile());
                            PreferenceHandler.getInstance(ChangePassword.this).setReferedAmount(mProfile.getWalletBalance());
                            PreferenceHandler.getInstance(ChangePassword.this).setPhoneNumber(mProfile.getPhoneNumber());
                            PreferenceHandler.getInstance(ChangePassword.this).setUserName(mProfile.getUserName());
                            PreferenceHandler.getInstance(ChangePassword.this).setUserPlans(mProfile.getPlans());
                            PreferenceHandler.getInstance(ChangePassword.this).setUserStatus(mProfile.getStatus());
                            editor.putString("FirstName", mProfile.getFirstName());
                            editor.putString("MiddleName", mProfile.getMiddleName());
                            editor.putString("LastName", mProfile.getLastName());
                            editor.putString("UserName", mProfile.getUserName());
                            // Drops any password saved under this key in the default preferences.
                            editor.remove("Password");
                            editor.putString("UniqueId", mProfile.getUniqueId());
                            editor.putInt("CityId", mProfile.getCityId());
                            editor.putString("PlaceName", mProfile.getPlaceName());
                            editor.putString("Email", mProfile.getEmail());
                            editor.putString("PhoneNumber", mProfile.getPhoneNumber());
                            editor.putString("Address", mProfile.getAddress());
                            editor.putString("PinCode", mProfile.getPinCode());
                            editor.putInt("UserRoleId", mProfile.getUserRoleId());
                            // apply writes in the background; PreferenceHandler values above are
                            // set by separate calls.
                            editor.apply();
                            UserRole role = mProfile.get_userRole();

                            // A profile without a role keeps whatever role unique id
                            // PreferenceHandler already held.
                            if (role != null) {
                                PreferenceHandler.getInstance(ChangePassword.this).setUserRoleUniqueID(role.getUserRoleUniqueId());
                            }
                            Toast.makeText(ChangePassword.this, "Login Successful", Toast.LENGTH_SHORT).show();
                            Toast.makeText(ChangePassword.this, "Login Successful", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(ChangePassword.this, HotelListActivity.class);
                            // NEW_TASK with CLEAR_TASK makes the hotel list the only activity in
                            // the task; the "Main" extra is set to "owner_main".
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.putExtra("Main", "owner_main");
                            startActivity(intent);
                            finish();
                        } else {
                            Toast.makeText(ChangePassword.this, "Your Password Reset Successfully", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(ChangePassword.this, GuestoFeatureSliderScreen.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // On non-204 the screen stays open with the entered values, so the user can
                    // try again.
                    Toast.makeText(ChangePassword.this, response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Profile1> call, Throwable t) {

                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Shows the exception message; the profile keeps the new password set in
                // validateFields.
                Toast.makeText(ChangePassword.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Used by both the back key and the home arrow; it just closes this activity.
     */
    public void back() {
        ChangePassword.this.finish();
    }
}
