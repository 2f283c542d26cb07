/*
 * Screen for entering three policy texts for the hotel whose id is stored in preferences. Each
 * onResume reads that id and fetches the hotel's policies. The first one found fills the inputs
 * and is kept in existingPolicy. On submit, the inputs are validated; with no existingPolicy a new
 * policy is posted, otherwise an update is sent after a confirmation dialog. A 200 reply with a
 * body closes the screen. Two level labels swap a hotel-level or a rate-plan-level fragment into
 * the same container.
 */
package app.zaltanix.com.hotelmanagement;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.PolicyOperations;
import app.zaltanix.com.hotelmanagement.customviews.CustomFontTextView;
import app.zaltanix.com.hotelmanagement.fragments.HotelLevelFragment;
import app.zaltanix.com.hotelmanagement.fragments.RatePlanLevelFragment;
import app.zaltanix.com.hotelmanagement.model.Policy;
import app.zaltanix.com.hotelmanagement.ui.PropertyActivity;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddPolicyActivity extends AppCompatActivity {
    /**
     * The three inputs whose text becomes the hotel policy, standard cancellation policy and hotel
     * services of the Policy sent to the server.
     */
    EditText hotelPoliciesInput, standardPoliciesInput, hotelServicesInput;
    Button submitButton;
    /**
     * Set only by getPolicyByHotelId. While it is null, submit creates a new policy; once set,
     * submit updates this policy's id instead.
     */
    Policy existingPolicy;
    /**
     * hotelId is reloaded from preferences on every onResume, and 0 blocks submission. policyId
     * starts at 0 and is overwritten with the id in a successful add or update reply.
     */
    int hotelId, policyId = 0;
    private CustomFontTextView level_hotel, level_booking;


    /**
     * Sends a new policy to the server with the stored token. On a 200 reply with a body, it
     * closes the screen; any other outcome shows a retry toast and keeps the user's input.
     */
    private void addPolicy(Policy policy) {

        final ProgressDialog progressDialog = new ProgressDialog(AddPolicyActivity.this);
        progressDialog.setMessage("Please wait...");
        // The dialog cannot be cancelled, so the user stays blocked until one of the callbacks
        // below dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();

        String token = Util.getToken(this);
        PolicyOperations policyOperationsService = Util.getClient().create(PolicyOperations.class);
        // enqueue returns at once, and Retrofit delivers the result later on the main thread, so
        // the toasts and finish() run on the UI thread.
        policyOperationsService.addPolicy(token, policy).enqueue(new Callback<Policy>() {
            @Override
            public void onFailure(Call<Policy> call, Throwable t) {
                Toast.makeText(AddPolicyActivity.this, "Please try after some time", Toast.LENGTH_SHORT).show();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onResponse(Call<Policy> call, Response<Policy> response) {
                try {
                    Policy result = response.body();
                    // Only status 200 counts as success. For example, a 201 reply with a body
                    // still takes the else branch and shows the retry toast.
                    if (response.code() == 200 && result != null) {
                        policyId = result.getPolicyId();
                        Toast.makeText(AddPolicyActivity.this, "Policy added successfully", Toast.LENGTH_LONG).show();

                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // Closing the screen returns to whatever activity lies beneath it; back()
                        // is not used here, so no new PropertyActivity is started.
                        finish();

                    } else {
                        Toast.makeText(AddPolicyActivity.this, "Please try after some time", Toast.LENGTH_SHORT).show();
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

            }
        });
    }

    /**
     * Asks for confirmation before an update. "Yes" sends the prepared policy, while "No" only
     * closes the dialog, leaving the edited fields in place for another try.
     */
    private void showAlertBox(final Policy policy) {

        AlertDialog.Builder alert = new AlertDialog.Builder(AddPolicyActivity.this);
        alert.setMessage(getResources().getString(R.string.update_alert_message) + " policy");
        alert.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                updatePolicy(policy);
            }
        });

        alert.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        alert.create().show();
    }

    private void updatePolicy(Policy policy) {

        final ProgressDialog progressDialog = new ProgressDialog(AddPolicyActivity.this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        String token = Util.getToken(this);
        PolicyOperations policyOperationsService = Util.getClient().create(PolicyOperations.class);
        // The path id and the body both come from the same Policy object, which validateFields
        // built with existingPolicy's id, so the fetched record is the one changed.
        policyOperationsService.updatePolicy(token, policy.getPolicyId(), policy).enqueue(new Callback<Policy>() {
            @Override
            public void onFailure(Call<Policy> call, Throwable t) {
                Toast.makeText(AddPolicyActivity.this, "Please try after some time", Toast.LENGTH_SHORT).show();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onResponse(Call<Policy> call, Response<Policy> response) {
                try {
                    Policy result = response.body();
                    if (response.code() == 200 && result != null) {
                        policyId = result.getPolicyId();
                        Toast.makeText(AddPolicyActivity.this, "Policy updated successfully", Toast.LENGTH_LONG).show();

                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        finish();

                    } else {
                        Toast.makeText(AddPolicyActivity.this, "Please try after some time", Toast.LENGTH_SHORT).show();
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
        });
    }

    /**
     * Checks the inputs in a fixed order and stops at the first failure, which gets an error mark
     * and focus. For example, if both the hotel policy and the services are empty, only the hotel
     * policy input is marked. When all inputs pass, it either adds a new policy or asks before
     * updating.
     */
    private void validateFields() {

        View focusView = null;

        String hotelPolicy = hotelPoliciesInput.getText().toString();
        String standardHotelPolicy = standardPoliciesInput.getText().toString();
        String hotelServices = hotelServicesInput.getText().toString();

        if (hotelPolicy.isEmpty() || hotelPolicy == null) {
            hotelPoliciesInput.setError("Please enter Hotel policy");
            focusView = hotelPoliciesInput;
            focusView.requestFocus();
        } else if (standardHotelPolicy.isEmpty() || standardHotelPolicy == null) {
            standardPoliciesInput.setError("Please enter standard Hotel policy");
            focusView = standardPoliciesInput;
            focusView.requestFocus();
        } else if (hotelServices == null || TextUtils.isEmpty(hotelServices)) {
            hotelServicesInput.setError("Please enter hotel services ");
            focusView = hotelServicesInput;
            focusView.requestFocus();

        } else if (hotelId == 0) {
            Toast.makeText(this, getResources().getString(R.string.no_hotel_added_message), Toast.LENGTH_SHORT).show();
        } else {

            if (existingPolicy == null) {
                // Id 0 marks a policy the server has not seen yet. The server's reply supplies the
                // real id.
                Policy policy = new Policy(0, hotelPolicy, standardHotelPolicy, hotelServices, hotelId, null);
                addPolicy(policy);
            } else {
                // This reuses the fetched policy's id so the update targets that record instead of
                // creating a second one.
                Policy updatePolicy = new Policy(existingPolicy.getPolicyId(), hotelPolicy, standardHotelPolicy, hotelServices, hotelId, null);
                showAlertBox(updatePolicy);
            }
        }
    }

    /**
     * Opens PropertyActivity and finishes this screen, so the policy screen is not left behind it.
     */
    public void back() {
        Intent intent = new Intent(this, PropertyActivity.class);
        startActivity(intent);
        AddPolicyActivity.this.finish();
    }

    @Override
    public void onBackPressed() {
        // The default handling runs first, and then back() still opens PropertyActivity and
        // finishes this screen.
        super.onBackPressed();
        back();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            setContentView(R.layout.activity_policy_layout);
            // Keeps the keyboard hidden when the screen opens, even though the first view is an
            // input.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            setTitle("Add Policy");

            hotelPoliciesInput = findViewById(R.id.hotel_policies);
            standardPoliciesInput = findViewById(R.id.hotel_std_policies);
            hotelServicesInput = findViewById(R.id.hotel_services);
            level_hotel = findViewById(R.id.level_hotel);
            level_booking = findViewById(R.id.level_booking);

            submitButton = findViewById(R.id.submit_policy_btn);
            // Errors thrown during validation or request setup are printed here instead of
            // propagating out of the click handler.
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        validateFields();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // The hotel-level fragment is shown first, matching the hotel label's initial
            // selection.
            displayView(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar up arrow behaves like back(): it opens PropertyActivity instead of
                // relying on the parent declared for this activity.
                back();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Puts the fragment for the chosen level into the container. Position 0 shows the hotel level
     * and position 1 shows the rate-plan level. Any other value returns without committing, so the
     * current fragment stays.
     */
    public void displayView(int position) {
        try {
            // update the main content by replacing fragments
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            switch (position) {
                case 0:
                    transaction.replace(R.id.cancellation_fragment, new HotelLevelFragment());
                    break;

                case 1:
                    transaction.replace(R.id.cancellation_fragment, new RatePlanLevelFragment());
                    // Only the rate-plan fragment is recorded on the back stack, under the name
                    // "rate_level"; the hotel-level replacement is not.
                    transaction.addToBackStack("rate_level");
                    break;

                default:
                    return;
            }
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Reading the id on each resume picks up a hotel chosen elsewhere before returning
            // here. A value of 0 skips the fetch, so the fields stay empty and existingPolicy
            // stays as it was.
            hotelId = PreferenceHandler.getInstance(this).getHotelID();
            if (hotelId != 0) {
                getPolicyByHotelId(hotelId);
            }

            // The listeners are set again on every resume, and each call replaces the previous
            // listener instead of adding another.
            level_booking.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The filled background and normal text color mark the selected label, while
                    // the other label gets a border and the primary color.
                    level_booking.setBackgroundResource(R.drawable.rectangle_colored);
                    level_hotel.setBackgroundResource(R.drawable.rectangle_border);
                    level_booking.setTextColor(getResources().getColor(R.color.normal));
                    level_hotel.setTextColor(getResources().getColor(R.color.colorPrimary));
                    displayView(1);
                }

            });

            level_hotel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    level_booking.setBackgroundResource(R.drawable.rectangle_border);
                    level_hotel.setBackgroundResource(R.drawable.rectangle_colored);
                    level_booking.setTextColor(getResources().getColor(R.color.colorPrimary));
                    level_hotel.setTextColor(getResources().getColor(R.color.normal));
                    displayView(0);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the hotel's policies into the form. On success, the first policy becomes
     * existingPolicy and its three texts replace the inputs; other outcomes only close the loader.
     */
    public void getPolicyByHotelId(final int hotelId) {

        final ProgressDialog progressDialog = new ProgressDialog(AddPolicyActivity.this);
        progressDialog.setMessage(getResources().getString(R.string.loader_message));
        progressDialog.setCancelable(false);
        progressDialog.show();

        String token = Util.getToken(this);
        PolicyOperations policyOperationsService = Util.getClient().create(PolicyOperations.class);
        policyOperationsService.getPolicyByHotelId(token, hotelId).enqueue(new Callback<ArrayList<Policy>>() {
            @Override
            public void onFailure(Call<ArrayList<Policy>> call, Throwable t) {

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

            }

            @Override
            public void onResponse(Call<ArrayList<Policy>> call, Response<ArrayList<Policy>> response) {
                try {
                    ArrayList<Policy> result = response.body();
                    // An empty list or a non-200 reply leaves existingPolicy unchanged. Only the
                    // first element is used, even if the server returns several policies.
                    if (response.code() == 200 && result != null && result.size() != 0) {
                        existingPolicy = result.get(0);
                        if (existingPolicy != null) {
                            // If any of the three values is null, toString throws. The catch below
                            // then dismisses the loader, and the inputs may be only partly filled.
                            hotelPoliciesInput.setText(existingPolicy.getHotelPolicy().toString());
                            standardPoliciesInput.setText(existingPolicy.getStandardCancellationPolicy().toString());
                            hotelServicesInput.setText(existingPolicy.getHotelServices().toString());
                        }

                    }

                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    return;
                }


            }
        });
    }

}
