/*
 * Checks a phone number for sign-up or a forgotten password. validateFields checks the number and,
 * for sign-up, the extra fields. It then passes a Profile1 holding only the number to
 * findProfiles, which looks up the profiles that use it. The result sets the path: for sign-up, no
 * match leads to addProfile; for a forgotten password, a match leads to ChangePassword with the
 * first profile's id. Each network step shows a dialog that cannot be cancelled and is dismissed
 * in both callbacks.
 */
package app.zaltanix.com.hotelmanagement.ui.landingScreens;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.login.IRegistrasionService;
import app.zaltanix.com.hotelmanagement.model.Profile1;
import app.zaltanix.com.hotelmanagement.ui.ChangePassword;

import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The phone-number step of sign-up and of a forgotten password, chosen by the extra "Activity".
 * forgot: the number must belong to a profile, whose id goes on to ChangePassword (Activity=forgot,
 * UserId). signup: the number must be new; the profile is then added with the extra "ProfileType"
 * and no plan or status: those the back office sets, and until then the app's plan and status
 * checks keep the account out.
 */
public class PhoneVerfication extends AppCompatActivity {

    TextInputEditText phoneText, nameText, emailText, userNameText, passwordText;
    LinearLayout signUpFields;
    Button submitButton;
    /**
     * Any Activity value other than "signup", null included, is handled as a forgotten password,
     * both in onCreate and in validateFields.
     */
    String sourceActivity, profileType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_phone_verfication);
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            sourceActivity = getIntent().getStringExtra("Activity");
            profileType = getIntent().getStringExtra("ProfileType");
            phoneText = findViewById(R.id.verify_phone_number);
            nameText = findViewById(R.id.signup_name);
            emailText = findViewById(R.id.signup_email);
            userNameText = findViewById(R.id.signup_user_name);
            passwordText = findViewById(R.id.signup_password);
            signUpFields = findViewById(R.id.signup_fields);
            submitButton = findViewById(R.id.verify_submit);
            if ("signup".equalsIgnoreCase(sourceActivity)) {
                setTitle("Sign up");
                signUpFields.setVisibility(View.VISIBLE);
            } else {
                setTitle("Forgot Password");
                signUpFields.setVisibility(View.GONE);
            }
            submitButton.setOnClickListener(v -> validateFields());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Every field is trimmed before use. requireNonNull throws if the field returns null text.
     */
    private String text(TextInputEditText field) {
        return Objects.requireNonNull(field.getText()).toString().trim();
    }

    private void validateFields() {
        boolean signUp = "signup".equalsIgnoreCase(sourceActivity);
        // Only the length of the trimmed number is checked, and it must be exactly 10 characters.
        if (text(phoneText).length() != 10) {
            phoneText.setError("Please provide your valid mobile number");
            phoneText.requestFocus();
        } else if (signUp && text(nameText).isEmpty()) {
            nameText.setError("Please provide your name");
            nameText.requestFocus();
        } else if (signUp && text(userNameText).isEmpty()) {
            userNameText.setError("Please Enter User Name");
            userNameText.requestFocus();
        } else if (signUp && text(passwordText).isEmpty()) {
            passwordText.setError("Please Enter Password");
            passwordText.requestFocus();
        } else {
            Util.hideKeyboard(this);
            Profile1 byPhone = new Profile1();
            byPhone.setPhoneNumber(text(phoneText));
            findProfiles(byPhone, signUp);
        }
    }

    private void findProfiles(Profile1 byPhone, boolean signUp) {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loader_message));
        progressDialog.setCancelable(false);
        progressDialog.show();
        Util.getClient().create(IRegistrasionService.class).getProfileByPhone(null, byPhone)
                .enqueue(new Callback<ArrayList<Profile1>>() {
                    @Override
                    public void onResponse(Call<ArrayList<Profile1>> call, Response<ArrayList<Profile1>> response) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // A non-200 code or a null body shows the status code, which is 200 when
                        // only the body is missing.
                        if (response.code() != 200 || response.body() == null) {
                            Toast.makeText(PhoneVerfication.this, " Failed due to status code:" + response.code(), Toast.LENGTH_SHORT).show();
                        } else if (signUp && response.body().size() != 0) {
                            phoneText.setError("This mobile number is already registered");
                            phoneText.requestFocus();
                        } else if (signUp) {
                            addProfile();
                        } else if (response.body().size() == 0) {
                            phoneText.setError("No account uses this mobile number");
                            phoneText.requestFocus();
                        } else {
                            Intent intent = new Intent(PhoneVerfication.this, ChangePassword.class);
                            intent.putExtra("Activity", "forgot");
                            // When several profiles share the number, the first profile's id is
                            // passed on.
                            intent.putExtra("UserId", response.body().get(0).getProfileId());
                            startActivity(intent);
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<Profile1>> call, Throwable t) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(PhoneVerfication.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * The values are read from the fields when the lookup succeeds. The non-cancelable dialog is
     * showing until then, so they are the values that were validated.
     */
    private void addProfile() {
        Profile1 profile = new Profile1();
        profile.setFirstName(text(nameText));
        profile.setPhoneNumber(text(phoneText));
        profile.setEmail(text(emailText));
        profile.setUserName(text(userNameText));
        profile.setPassword(text(passwordText));
        // Null when the caller passed no "ProfileType" extra.
        profile.setProfileType(profileType);
        // The owner chose this password, so the first login does not ask for a new one.
        profile.setBasicInfo("signed");
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loader_message));
        progressDialog.setCancelable(false);
        progressDialog.show();
        Util.getClient().create(IRegistrasionService.class).addProfile(null, profile).enqueue(new Callback<Profile1>() {
            @Override
            public void onResponse(Call<Profile1> call, Response<Profile1> response) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Only a 200 with a body counts as created; any other code, 201 included, shows
                // the code in a toast.
                if (response.code() == 200 && response.body() != null) {
                    Toast.makeText(PhoneVerfication.this, "Your account is created. Please log in.", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(PhoneVerfication.this, GuestoFeatureSliderScreen.class);
                    // Clearing the task means Back cannot return to the sign-up steps.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(PhoneVerfication.this, " Failed due to status code:" + response.code(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Profile1> call, Throwable t) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(PhoneVerfication.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
