/*
 * Lets staff manage the hotel's paid amenities: onCreate binds the views and points the two add
 * buttons at their screens, and onResume fetches the paid amenities for the hotel id held in
 * PreferenceHandler. The result is bound through a fresh AmenityAdapter, and the list view and the
 * no-data text are switched so that exactly one of them shows. A failed request or a non-200
 * status only shows a toast and leaves whatever list was bound before in place.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.PaidAmenitiesOperations;
import app.zaltanix.com.hotelmanagement.adapter.AmenityAdapter;
import app.zaltanix.com.hotelmanagement.model.PaidAmenities;

import java.util.ArrayList;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The Property tab "Amenities" (also the App screen's amenities edit action): buttons to add a
 * free amenity (AddFreeAmenity) or a paid one (AddPaidAmenitiesActivity), and the hotel's paid
 * amenities, each with its update/delete button. The list is read again on every resume.
 */
public class AmenitiesButtonActivity extends AppCompatActivity {

    Button addFreeButton, addPaidButton;
    /**
     * Shown only when the last successful load returned at least one amenity; noPaidAmenitiesText
     * takes its place otherwise.
     */
    ListView paidAmenityList;
    TextView noPaidAmenitiesText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception in setup is printed and the activity stays open; the lines after the
        // failing one are skipped.
        try {
            setContentView(R.layout.activity_amenities_button);
            // requireNonNull throws when the theme gives no action bar, and that exception lands
            // in the catch below.
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            setTitle("Amenities");

            addFreeButton = findViewById(R.id.add_free_amenity_btn);
            addPaidButton = findViewById(R.id.add_paid_amenity_btn);
            paidAmenityList = findViewById(R.id.paid_amenity_list);
            noPaidAmenitiesText = findViewById(R.id.paid_amenity_no_data);

            // Neither screen returns a result; the list is refreshed by onResume when the user
            // comes back.
            addFreeButton.setOnClickListener(v -> startActivity(new Intent(this, AddFreeAmenity.class)));
            addPaidButton.setOnClickListener(v -> startActivity(new Intent(this, AddPaidAmenitiesActivity.class)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onCreate, so the first load and every reload both go through here.
        getPaidAmenities();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes the screen, and the item still goes on to the superclass, whose result is
        // returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void getPaidAmenities() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loader_message));
        // Not cancelable, so the user waits until one of the two callbacks dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();
        Call<ArrayList<PaidAmenities>> call = Util.getClient().create(PaidAmenitiesOperations.class)
                .getPaidAmenitiesByHotelId(Util.getToken(this), PreferenceHandler.getInstance(this).getHotelID());
        call.enqueue(new Callback<ArrayList<PaidAmenities>>() {
            @Override
            public void onResponse(Call<ArrayList<PaidAmenities>> call, Response<ArrayList<PaidAmenities>> response) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Only exactly 200 counts as success; any other code goes to the toast.
                if (response.code() == 200) {
                    // A 200 with no body is treated as an empty list, so the no-data text shows.
                    ArrayList<PaidAmenities> amenities = response.body() != null ? response.body() : new ArrayList<>();
                    paidAmenityList.setAdapter(new AmenityAdapter(AmenitiesButtonActivity.this, amenities));
                    paidAmenityList.setVisibility(amenities.isEmpty() ? View.GONE : View.VISIBLE);
                    noPaidAmenitiesText.setVisibility(amenities.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    Toast.makeText(AmenitiesButtonActivity.this, "Failed due to status code:" + response.code(),
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<PaidAmenities>> call, Throwable t) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(AmenitiesButtonActivity.this, "Please check your Internet Connection try after sometime",
                        Toast.LENGTH_SHORT).show();
                Log.e("TAG", t.toString());
            }
        });
    }
}
