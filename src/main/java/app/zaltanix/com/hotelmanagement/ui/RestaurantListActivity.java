/*
 * The list is fetched in onResume, so it reloads each time the screen comes back to the
 * foreground, such as on return from RestaurantScreen. Each fetch replaces the restaurants field
 * and sets a new RestRecyclerAdapter over it. The touch listener is registered once in onCreate
 * and reads positions from that same field, so taps index the latest list. openRestaurant writes
 * the restaurant's id, name, approval and locality to PreferenceHandler before starting
 * RestaurantScreen, so screens opened afterwards work on this restaurant.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltanix.com.hotelmanagement.CustomInterfaces.RecyclerTouchListener;
import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.RestaurantAPI;
import app.zaltanix.com.hotelmanagement.adapter.RestRecyclerAdapter;
import app.zaltanix.com.hotelmanagement.model.Restaurants;

import java.util.ArrayList;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The hotel's restaurants (from the App screen's restaurant slider). Tapping one makes it the
 * stored restaurant, the one the edit screens work on, and opens RestaurantScreen with it in the
 * Serializable extra "Resto".
 */
public class RestaurantListActivity extends AppCompatActivity {

    RecyclerView restaurantList;
    TextView emptyView;
    /**
     * Replaced as a whole by each load, never appended to; it starts empty before the first answer
     * arrives.
     */
    ArrayList<Restaurants> restaurants = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_restaurant_list);
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            setTitle("Restaurants");

            restaurantList = findViewById(R.id.restaurant_list_recycler);
            emptyView = findViewById(R.id.restaurant_list_empty);
            restaurantList.setLayoutManager(new LinearLayoutManager(this));
            // RecyclerTouchListener turns taps into adapter positions; a long press does nothing.
            restaurantList.addOnItemTouchListener(new RecyclerTouchListener(this, restaurantList,
                    new RecyclerTouchListener.ClickListener() {
                        @Override
                        public void onClick(View view, int position) {
                            // The position indexes the restaurants field, which always backs the
                            // current adapter.
                            openRestaurant(restaurants.get(position));
                        }

                        @Override
                        public void onLongClick(View view, int position) {

                        }
                    }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        // Loading here rather than in onCreate covers the first show and every return to the
        // screen.
        super.onResume();
        getRestaurants();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Stores the restaurant as AddRestaurantActivity does for a new one, then shows it.
     */
    private void openRestaurant(Restaurants restaurant) {
        PreferenceHandler preferences = PreferenceHandler.getInstance(this);
        // Overwrites any previously stored restaurant; the image and map screens read
        // getRestaurantId from here.
        preferences.setRestaurantId(restaurant.getRestaurantId());
        preferences.setRestaurantName(restaurant.getRestaurantName());
        preferences.setRestaurantApproved(restaurant.getApproved());
        preferences.setRestaurantLocality(restaurant.getLocalty());

        Intent intent = new Intent(this, RestaurantScreen.class);
        Bundle bundle = new Bundle();
        // RestaurantScreen gets the whole restaurant object, not only its id.
        bundle.putSerializable("Resto", restaurant);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void getRestaurants() {
        // Each load creates its own non-cancelable dialog, which both callbacks dismiss.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loader_message));
        progressDialog.setCancelable(false);
        progressDialog.show();
        // Fetches the restaurants for the saved hotel id, sending the saved token.
        Util.getClient().create(RestaurantAPI.class).getRestaurantByHotelId(Util.getToken(this),
                PreferenceHandler.getInstance(this).getHotelID())
                .enqueue(new Callback<ArrayList<Restaurants>>() {
                    @Override
                    public void onResponse(Call<ArrayList<Restaurants>> call, Response<ArrayList<Restaurants>> response) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        int statusCode = response.code();
                        // 404 is treated as an empty result, not as an error.
                        if (statusCode == 200 || statusCode == 201 || statusCode == 204 || statusCode == 404) {
                            // A null body, such as on 204 or 404, becomes an empty list, which
                            // shows the empty text.
                            restaurants = response.body() != null ? response.body() : new ArrayList<>();
                            restaurantList.setAdapter(new RestRecyclerAdapter(RestaurantListActivity.this, restaurants));
                            emptyView.setVisibility(restaurants.isEmpty() ? View.VISIBLE : View.GONE);
                            restaurantList.setVisibility(restaurants.isEmpty() ? View.GONE : View.VISIBLE);
                        } else {
                            // On other codes the previous list and adapter stay as they were.
                            Toast.makeText(RestaurantListActivity.this, " failed due to status code:" + statusCode, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<Restaurants>> call, Throwable t) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(RestaurantListActivity.this, "Please check your Internet Connection try after sometime", Toast.LENGTH_SHORT).show();
                        Log.e("TAG", t.toString());
                    }
                });
    }
}
