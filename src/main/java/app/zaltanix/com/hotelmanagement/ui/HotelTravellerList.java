/*
 * Loads the hotel's travellers from the server on each resume and shows them in a RecyclerView, or
 * a "no data" text when there are none. getTravellers opens a blocking dialog and asks
 * TravellerApi for the list, using the hotel id stored in PreferenceHandler. Its callback then
 * swaps in a new TravellerListAdapter or switches to the empty state.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.TravellerApi;
import app.zaltanix.com.hotelmanagement.adapter.TravellerListAdapter;
import app.zaltanix.com.hotelmanagement.model.Traveller;

import java.util.ArrayList;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Promotion "View Traveller": the guests stored for the hotel (name, e-mail, phone). The list is
 * read again on every resume, so guests added meanwhile show up.
 */
public class HotelTravellerList extends AppCompatActivity {

    RecyclerView travellerList;
    TextView noDataText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_hotel_traveller_list);
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            setTitle("Travellers");

            travellerList = findViewById(R.id.hotel_traveller_recycler);
            noDataText = findViewById(R.id.hotel_traveller_no_data);
            // The layout manager is set once here; each load only replaces the adapter.
            travellerList.setLayoutManager(new LinearLayoutManager(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because onResume also follows onCreate, this covers the first display as well as every
        // return to the screen.
        getTravellers();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up closes this screen and returns to the one underneath.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void getTravellers() {
        // Not cancelable, so the user waits for one of the callbacks to dismiss it.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loader_message));
        progressDialog.setCancelable(false);
        progressDialog.show();
        TravellerApi travellerApi = Util.getClient().create(TravellerApi.class);
        Call<ArrayList<Traveller>> call = travellerApi.getTravellerByHotelId(Util.getToken(this),
                PreferenceHandler.getInstance(this).getHotelID());
        call.enqueue(new Callback<ArrayList<Traveller>>() {
            @Override
            public void onResponse(Call<ArrayList<Traveller>> call, Response<ArrayList<Traveller>> response) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // The body may be null; it is used only after the status check.
                ArrayList<Traveller> travellers = response.body();
                if (response.code() == 200) {
                    // A null or empty list on a 200 switches to the no-data text; any earlier
                    // adapter stays attached but hidden.
                    if (travellers != null && travellers.size() != 0) {
                        travellerList.setAdapter(new TravellerListAdapter(HotelTravellerList.this, travellers));
                        travellerList.setVisibility(View.VISIBLE);
                        noDataText.setVisibility(View.GONE);
                    } else {
                        travellerList.setVisibility(View.GONE);
                        noDataText.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Any other code only shows a toast, leaving the list and the text as they
                    // were before this load.
                    Toast.makeText(HotelTravellerList.this, "Failed due to status code:" + response.code(),
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Traveller>> call, Throwable t) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // A network failure also leaves the previous list in place.
                Toast.makeText(HotelTravellerList.this, "Please check your Internet Connection try after sometime",
                        Toast.LENGTH_SHORT).show();
                Log.e("TAG", t.toString());
            }
        });
    }
}
