/*
 * Logs in by user name and password. validateFields checks the two fields and builds a Profile1
 * that carries only the credentials. login sends it behind a progress dialog and routes on the
 * first profile returned. The token and Constants.profileObject are set before the branch, so both
 * ChangePassword and the hotel list can use them. saveProfile writes the stored preferences, and
 * it runs only on the hotel-list path.
 */
package app.zaltanix.com.hotelmanagement.ui.landingScreens;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.Constants;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.login.IRegistrasionService;
import app.zaltanix.com.hotelmanagement.model.Profile1;
import app.zaltanix.com.hotelmanagement.ui.ChangePassword;
import app.zaltanix.com.hotelmanagement.ui.profilesBasedScreens.HotelListActivity;

import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Log in by user name and password. The server answers with the matching profiles and a token in
 * the "Token" header. A profile that has not set its own password yet ("BasicInfo" not "signed")
 * goes to ChangePassword with Activity=login, which stores it; any other is stored here and goes
 * to the hotel list. "Forgot password" starts PhoneVerfication with Activity=forgot.
 */
public class LoginActivity extends AppCompatActivity {

    TextInputEditText userNameText, passwordText;
    Button loginButton;
    TextView forgotPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_login);
            setTitle("Login");
            // requireNonNull throws when the theme has no action bar; the catch below then skips
            // the rest of the setup, so the buttons get no listeners.
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            userNameText = findViewById(R.id.login_user_name);
            passwordText = findViewById(R.id.login_password);
            loginButton = findViewById(R.id.login_submit);
            forgotPassword = findViewById(R.id.forgot_password);
            loginButton.setOnClickListener(v -> validateFields());
            forgotPassword.setOnClickListener(v -> {
                Intent intent = new Intent(this, PhoneVerfication.class);
                intent.putExtra("Activity", "forgot");
                startActivity(intent);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Finishes the screen and still returns whatever the superclass returns.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void validateFields() {
        // The user name is trimmed but the password is not, so the password is sent exactly as
        // typed.
        String userName = Objects.requireNonNull(userNameText.getText()).toString().trim();
        String password = Objects.requireNonNull(passwordText.getText()).toString();
        // Only the first empty field is flagged; the request goes out only when both fields are
        // filled.
        if (userName.isEmpty()) {
            userNameText.setError("Please Enter User Name");
            userNameText.requestFocus();
        } else if (password.isEmpty()) {
            passwordText.setError("Please Enter Password");
            passwordText.requestFocus();
        } else {
            Util.hideKeyboard(this);
            Profile1 credentials = new Profile1();
            credentials.setUserName(userName);
            credentials.setPassword(password);
            login(credentials);
        }
    }

    private void login(Profile1 credentials) {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loader_message));
        progressDialog.setCancelable(false);
        // The dialog cannot be cancelled, so it stays up until one of the two callbacks dismisses
        // it.
        progressDialog.show();
        Util.getClient().create(IRegistrasionService.class).loginApiByUsernamePassword(null, credentials)
                .enqueue(new Callback<ArrayList<Profile1>>() {
                    @Override
                    public void onResponse(Call<ArrayList<Profile1>> call, Response<ArrayList<Profile1>> response) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // A 200 with a non-empty list logs in. A 200 with a null or empty list
                        // means the credentials matched nothing. Any other code is shown as a
                        // number.
                        if (response.code() == 200 && response.body() != null && response.body().size() != 0) {
                            // When several profiles come back, only the first one is used.
                            Profile1 profile = response.body().get(0);
                            Util.setToken(LoginActivity.this, response.headers().get("Token"));
                            Constants.profileObject = profile;
                            if ("signed".equalsIgnoreCase(profile.getBasicInfo())) {
                                saveProfile(profile);
                                Toast.makeText(LoginActivity.this, "Login Successful", Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(LoginActivity.this, HotelListActivity.class);
                                // Clearing the task means Back cannot return to the login steps.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intent.putExtra("Main", "owner_main");
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(LoginActivity.this, ChangePassword.class);
                                intent.putExtra("Activity", "login");
                                startActivity(intent);
                            }
                            // Runs on both branches, so login is not left behind ChangePassword
                            // either.
                            finish();
                        } else if (response.code() == 200) {
                            Toast.makeText(LoginActivity.this, "Invalid user name or password", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(LoginActivity.this, " Failed due to status code:" + response.code(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<Profile1>> call, Throwable t) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(LoginActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * The same profile values ChangePassword stores after a first login.
     */
    private void saveProfile(Profile1 profile) {
        // The user-role id is written only when the profile has a role; otherwise that setter is
        // not called.
        PreferenceHandler prefs = PreferenceHandler.getInstance(this);
        prefs.setUserId(profile.getProfileId());
        prefs.setUserFullName(profile.getFirstName());
        prefs.setCommissionAmount(profile.getCommissionAmount());
        prefs.setCommissionPercentage(profile.getCommissionPercentage());
        prefs.setReferalAmount(profile.getReferralAmountForOtherProfile());
        prefs.setReferedAmount(profile.getWalletBalance());
        prefs.setPhoneNumber(profile.getPhoneNumber());
        prefs.setUserName(profile.getUserName());
        prefs.setUserPlans(profile.getPlans());
        prefs.setUserStatus(profile.getStatus());
        if (profile.get_userRole() != null) {
            prefs.setUserRoleUniqueID(profile.get_userRole().getUserRoleUniqueId());
        }
    }
}
