/*
 * onCreate starts two independent asynchronous steps, the network load of the saved record and the
 * map's getMapAsync, and either may finish first. Both end in showMarker, which draws from
 * whatever the lat and lng fields hold, so the marker appears once the map and the numbers are
 * both present. The text fields are the one source of the point: taps, the device position and the
 * loaded record all write into them, and validateFields reads them back. Whether saving updates or
 * creates depends on the load having set restaurantMap. The MapView's lifecycle is forwarded in
 * onResume, onPause and onDestroy.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.MapApi;
import app.zaltanix.com.hotelmanagement.model.RestaurantMaps;
import app.zaltanix.com.hotelmanagement.services.TrackGPS;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Views and saves the stored restaurant's map location (RestaurantMaps): an address text and its
 * latitude and longitude, typed or taken from a tap on the map (or the device's position when
 * nothing is saved yet). Saving updates the restaurant's record when one exists, otherwise creates
 * it, and closes the screen.
 */
public class RestaurantMapActivity extends AppCompatActivity {

    MapView mapView;
    GoogleMap googleMap;
    EditText location, lat, lng;
    Button saveButton;
    /**
     * US symbols keep a dot as the decimal separator, so Double.parseDouble can read the text
     * back. At most ten fraction digits are kept and trailing zeros are dropped: 12.50 shows as
     * "12.5".
     */
    DecimalFormat coordinateFormat = new DecimalFormat("0.##########", DecimalFormatSymbols.getInstance(Locale.US));
    /**
     * The restaurant's saved record; null until one is loaded.
     */
    RestaurantMaps restaurantMap;
    /**
     * Read once in onCreate and used by both the load and the save.
     */
    int restaurantId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_restaurant_map);
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            setTitle("Restaurant Location");

            mapView = findViewById(R.id.restaurant_map_view);
            location = findViewById(R.id.restaurant_map_location_text);
            lat = findViewById(R.id.restaurant_map_lat_text);
            lng = findViewById(R.id.restaurant_map_lng_text);
            saveButton = findViewById(R.id.restaurant_map_save_btn);

            restaurantId = PreferenceHandler.getInstance(this).getRestaurantId();
            saveButton.setOnClickListener(v -> validateFields());

            // Started before the map is set up; its answer may land before or after getMapAsync's
            // callback.
            getRestaurantMap();

            // The MapView must get onCreate before getMapAsync.
            mapView.onCreate(savedInstanceState);
            try {
                // An initialize error is only printed; the map is still requested.
                MapsInitializer.initialize(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mapView.getMapAsync(map -> {
                googleMap = map;
                googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                googleMap.getUiSettings().setZoomControlsEnabled(true);
                // setMyLocationEnabled needs one of the two location permissions. This screen
                // never asks for them, so without them neither the device's own location layer nor
                // the start from its position is used.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    googleMap.setMyLocationEnabled(true);
                    // Nothing saved or typed yet: start from the device's position.
                    TrackGPS gps = new TrackGPS(this);
                    // A record loaded earlier, or text already in lat, prevents the device
                    // position from overwriting it; a load that finishes later still overwrites
                    // these fields.
                    if (restaurantMap == null && lat.getText().toString().isEmpty() && gps.canGetLocation()) {
                        setPoint(new LatLng(gps.getLatitude(), gps.getLongitude()));
                    }
                }
                // Draws whatever the fields already hold, e.g. values loaded before the map was
                // ready.
                showMarker();
                // Each tap replaces the point in the fields and looks up its address.
                googleMap.setOnMapClickListener(this::setPoint);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        // Forwarded before super in onPause and onDestroy, and after super in onResume.
        if (mapView != null) {
            mapView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mapView != null) {
            mapView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Writes the point into the fields, and its address (first line), when one is found, into the
     * location.
     */
    private void setPoint(LatLng point) {
        // Written through coordinateFormat, so the text parses back in showMarker and
        // validateFields.
        lat.setText(coordinateFormat.format(point.latitude));
        lng.setText(coordinateFormat.format(point.longitude));
        String address = getAddress(point);
        // When no address is found, the location text is left unchanged for the user to type.
        if (!address.isEmpty()) {
            location.setText(address);
        }
        showMarker();
    }

    /**
     * Marks the point in the fields on the map, when the map is ready and the fields hold numbers.
     */
    private void showMarker() {
        if (googleMap == null) {
            return;
        }
        try {
            // Empty or non-numeric fields throw here, before clear, so an earlier marker stays and
            // the error is only logged.
            LatLng point = new LatLng(Double.parseDouble(lat.getText().toString()), Double.parseDouble(lng.getText().toString()));
            // Removes the previous marker so only one point shows.
            googleMap.clear();
            googleMap.addMarker(new MarkerOptions().position(point).title(location.getText().toString()));
            // Zoom level 17 shows the close surroundings of the point.
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(point, 17));
        } catch (Exception e) {
            Log.e("RestaurantMapActivity", "No point to show: " + e.getMessage());
        }
    }

    private String getAddress(LatLng point) {
        try {
            // Asks for one result; any Geocoder error, such as no service or no network, leads to
            // the empty string below.
            List<Address> addresses = new Geocoder(this, Locale.getDefault()).getFromLocation(point.latitude, point.longitude, 1);
            if (addresses != null && !addresses.isEmpty() && addresses.get(0).getAddressLine(0) != null) {
                return addresses.get(0).getAddressLine(0);
            }
        } catch (Exception e) {
            Log.e("RestaurantMapActivity", "Unable connect to Geocoder", e);
        }
        return "";
    }

    private void validateFields() {
        String locationValue = location.getText().toString().trim();
        String latValue = lat.getText().toString().trim();
        String lngValue = lng.getText().toString().trim();
        // Checks run in field order, and only the first failing field gets the error and focus.
        if (locationValue.isEmpty()) {
            location.setError("Should not be empty");
            location.requestFocus();
            return;
        }
        // The bounds are inclusive: "-90" passes and "91" fails.
        if (!isCoordinate(latValue, 90)) {
            lat.setError("Enter a latitude between -90 and 90");
            lat.requestFocus();
            return;
        }
        if (!isCoordinate(lngValue, 180)) {
            lng.setError("Enter a longitude between -180 and 180");
            lng.requestFocus();
            return;
        }
        // Reusing the loaded record keeps its map id for the update; only these four fields are
        // overwritten.
        RestaurantMaps map = restaurantMap != null ? restaurantMap : new RestaurantMaps();
        map.setRestaurantId(restaurantId);
        map.setLocation(locationValue);
        // The trimmed text is saved, not the parsed number.
        map.setLatitude(latValue);
        map.setLogitude(lngValue);
        saveRestaurantMap(map);
    }

    private boolean isCoordinate(String value, double limit) {
        try {
            double number = Double.parseDouble(value);
            // "NaN" parses but fails both comparisons, so it is rejected; "Infinity" is rejected
            // by the bound.
            return number >= -limit && number <= limit;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Loads all restaurant maps and keeps the stored restaurant's (the route takes no filter).
     */
    private void getRestaurantMap() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loader_message));
        progressDialog.setCancelable(false);
        progressDialog.show();
        Util.getClient().create(MapApi.class).getRestaurantMaps(Util.getToken(this))
                .enqueue(new Callback<ArrayList<RestaurantMaps>>() {
                    @Override
                    public void onResponse(Call<ArrayList<RestaurantMaps>> call, Response<ArrayList<RestaurantMaps>> response) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        int statusCode = response.code();
                        // 404 counts as "no record yet"; with a null body the fields stay as they
                        // are and restaurantMap stays null.
                        if (statusCode == 200 || statusCode == 201 || statusCode == 204 || statusCode == 404) {
                            if (response.body() == null) {
                                return;
                            }
                            // The first entry whose restaurant id matches wins; with no match
                            // restaurantMap stays null, so saving posts a new record.
                            for (RestaurantMaps map : response.body()) {
                                if (map.getRestaurantId() == restaurantId) {
                                    restaurantMap = map;
                                    location.setText(map.getLocation());
                                    lat.setText(map.getLatitude());
                                    lng.setText(map.getLogitude());
                                    // If the map is not ready yet, showMarker returns at once and
                                    // the map callback draws the point later.
                                    showMarker();
                                    return;
                                }
                            }
                        } else {
                            Toast.makeText(RestaurantMapActivity.this, " failed due to status code:" + statusCode, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<RestaurantMaps>> call, Throwable t) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(RestaurantMapActivity.this, "Please check your Internet Connection try after sometime", Toast.LENGTH_SHORT).show();
                        Log.e("TAG", t.toString());
                    }
                });
    }

    /**
     * Puts the loaded record under its map id, or posts a new one; closes the screen on success.
     */
    private void saveRestaurantMap(RestaurantMaps map) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loader_message));
        progressDialog.setCancelable(false);
        progressDialog.show();
        // Captured for the toast, since the choice between update and create is made only here.
        final boolean update = restaurantMap != null;
        MapApi api = Util.getClient().create(MapApi.class);
        // An update is sent under the loaded record's map id; a create posts without one.
        Call<RestaurantMaps> call = update
                ? api.updateRestaurantMap(Util.getToken(this), map.getMapId(), map)
                : api.postRestaurantMap(Util.getToken(this), map);
        call.enqueue(new Callback<RestaurantMaps>() {
            @Override
            public void onResponse(Call<RestaurantMaps> call, Response<RestaurantMaps> response) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                int statusCode = response.code();
                // Only these codes close the screen; on any other answer the screen stays open
                // with the fields kept for another try.
                if (statusCode == 200 || statusCode == 201 || statusCode == 204) {
                    Toast.makeText(RestaurantMapActivity.this, update ? "Map details updated successfully"
                            : "Map details saved successfully", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(RestaurantMapActivity.this, " failed due to status code:" + statusCode, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<RestaurantMaps> call, Throwable t) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(RestaurantMapActivity.this, "Please check your Internet Connection try after sometime", Toast.LENGTH_SHORT).show();
                Log.e("TAG", t.toString());
            }
        });
    }
}
