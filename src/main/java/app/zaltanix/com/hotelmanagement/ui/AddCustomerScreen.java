/*
 * Collects a guest's name, email and phone, requires each to be non-empty, and posts them as a
 * Traveller for the current hotel. A click on the save view runs validate, which shows a toast
 * naming the first empty field or else builds the Traveller and calls addTraveler. addTraveler
 * shows a blocking progress dialog and enqueues the request. A success status with a returned
 * guest opens the hotel dashboard on tab 4, and any other status shows the HTTP reason phrase.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.IBookings;
import app.zaltanix.com.hotelmanagement.model.Traveller;
import app.zaltanix.com.hotelmanagement.ui.mainscreens.DashBoardForHotelScreen;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddCustomerScreen extends AppCompatActivity {
    EditText fullNameEdit;
    EditText emailEdit;
    EditText phoneEdit;
    TextView saveGuestView;

    private void addTraveler(final Traveller traveler) {
        // Local and final so the anonymous callback can dismiss it; it is not cancelable, so it
        // stays up until a response or a failure.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("please wait..");
        progressDialog.setCancelable(false);
        progressDialog.show();
        String token = Util.getToken(this);
        IBookings restApi = Util.getClient().create(IBookings.class);
        Call<Traveller> call = restApi.addTraveler(token, traveler);
        call.enqueue(new Callback<Traveller>() {
            @Override
            public void onResponse(Call<Traveller> call, Response<Traveller> response) {
                try {
                    int statusCode = response.code();
                    // Statuses 200, 201, 203 and 204 count as success; a success with a null body,
                    // which Retrofit gives for 204, only closes the dialog.
                    if (statusCode == 200 || response.code() == 201 || response.code() == 203 || response.code() == 204) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        Traveller addedTraveller = response.body();

                        if (addedTraveller != null) {
                            Toast.makeText(AddCustomerScreen.this, "Guest added successfully", Toast.LENGTH_SHORT).show();
                            // The dashboard opens with TABNAME 4; this screen does not call finish
                            // here.
                            Intent intent = new Intent(AddCustomerScreen.this, DashBoardForHotelScreen.class);
                            intent.putExtra("TABNAME", 4);
                            startActivity(intent);
                        }
                    } else {
                        if (progressDialog != null) {
                            progressDialog.dismiss();

                        }
                        // The toast shows the HTTP reason phrase, not the numeric status code.
                        Toast.makeText(AddCustomerScreen.this, " failed due to : " + response.message(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Traveller> call, Throwable t) {
                if (progressDialog != null) {
                    progressDialog.dismiss();

                }
                // Failures are only logged, and the form stays filled for another attempt.
                Log.e("TAG", t.toString());
            }
        });
    }

    private void goBack() {
        finish();
    }
    /**
     * Back closes the screen through goBack without calling super, the same path as the Up button.
     */
    @Override
    public void onBackPressed() {

        goBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_add_customer_screen);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            setTitle("Add Guest");
            fullNameEdit = findViewById(R.id.fullname);
            emailEdit = findViewById(R.id.email);
            phoneEdit = findViewById(R.id.phone);
            saveGuestView = findViewById(R.id.save_guest);
            saveGuestView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    validate();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                goBack();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The checks run as an else-if chain, so only the first empty field is reported in the toast.
     */
    public void validate() {
        String fullName = fullNameEdit.getText().toString();
        String error = "";
        String email = emailEdit.getText().toString();
        String phone = phoneEdit.getText().toString();
        if (fullName == null || fullName.isEmpty()) {
            error = "name is required";
        } else if (email == null || email.isEmpty()) {
            error = "email is required";

        } else if (phone == null || phone.isEmpty()) {
            error = "phone is required";

        } else {
            Traveller traveller = new Traveller();
            // The whole name goes into the first-name field.
            traveller.setFirstName("" + fullName);
            traveller.setPhoneNumber("" + phone);
            traveller.setEmail("" + email);
            // The hotel id comes from stored preferences, which ties the guest to the current
            // hotel.
            traveller.setHotelId(PreferenceHandler.getInstance(AddCustomerScreen.this).getHotelID());
            addTraveler(traveller);
            // The return skips the error toast below, which runs only when a field was empty.
            return;
        }
        Toast.makeText(AddCustomerScreen.this, error, Toast.LENGTH_SHORT).show();
    }

}
