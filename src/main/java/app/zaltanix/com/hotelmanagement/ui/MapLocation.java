/*
 * Lets the user choose a hotel's location on a map and saves it to the server. onCreate sets up
 * the Places SDK, the MapView and the listeners, then getMapDetails fetches any saved record while
 * getMapAsync waits for the map. The location, latitude and longitude fields can be filled in four
 * ways: from the saved record, from the GPS position, from a tap on the map or from a Places
 * autocomplete result. validateFields reads these fields and either updates the saved record or
 * creates a new one, depending on whether mapDetails was loaded. The map callback and the details
 * response can arrive in either order, so each one reads the mMap and mapDetails fields the other
 * sets.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.MapApi;
import app.zaltanix.com.hotelmanagement.model.Maps;
import app.zaltanix.com.hotelmanagement.services.TrackGPS;
import app.zaltanix.com.hotelmanagement.ui.mainscreens.DashBoardForHotelScreen;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MapLocation extends AppCompatActivity {

    /**
     * Sent with the autocomplete intent and matched in onActivityResult to recognise the returned
     * place.
     */
    public static final int PLACE_AUTOCOMPLETE_REQUEST_CODE = 22;
    TrackGPS gpsTracker;
    MapView mapView;
    private GoogleMap mMap;
    /**
     * Both stay 0.0 until the map callback reads a GPS fix.
     */
    double currentLatitude,currentLongitude;
    private TextView location;
    private EditText lat,lng;
    /**
     * The pattern allows up to ten fraction digits and forces no integer digit. So 0.5 formats as
     * ".5" and 12.3456 as "12.3456". The decimal separator is always a point.
     */
    DecimalFormat coordinateFormat = new DecimalFormat(".##########", DecimalFormatSymbols.getInstance(Locale.US));
    /**
     * Set only by an autocomplete result, so it is null when the location came from a map tap or
     * the saved record, and null is then sent on save.
     */
    public String placeId;
    String apiKey;
    Button saveButton;
    /**
     * Read in onResume, which runs after onCreate and before the user can press save.
     */
    int hotelId;
    /**
     * First record returned for this hotel; when it is non-null, saving updates that record by its
     * map ID instead of posting a new one.
     */
    Maps mapDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_map_location);
            // If there is no action bar, requireNonNull throws and the outer catch skips all
            // remaining setup, including the listeners and the fetch.
            Objects.requireNonNull(getSupportActionBar()).setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            apiKey = getResources().getString(R.string.api_key);

            // Initialize the SDK
            if (!Places.isInitialized()) {
                // Places must be initialised before the autocomplete intent is built; the guard
                // avoids doing it again when the activity is recreated.
                Places.initialize(getApplicationContext(), apiKey);
            }


            mapView = findViewById(R.id.google_map_view);
            location = findViewById(R.id.location_et);
            lat = findViewById(R.id.lat_et);
            lng = findViewById(R.id.lng_et);
            saveButton = findViewById(R.id.save_map);

            gpsTracker = new TrackGPS(this);

            // MapView needs the activity's onCreate forwarded with the saved state before
            // getMapAsync; the lifecycle methods below forward the other events.
            mapView.onCreate(savedInstanceState);

            try
            {
                MapsInitializer.initialize(this);
            }
            catch (Exception ex)
            {

                ex.printStackTrace();
            }

            // Opens autocomplete as an overlay limited to India. The ID and LAT_LNG fields are
            // requested because onActivityResult reads them to fill placeId and the coordinates.
            location.setOnClickListener(view -> {

                // Set the fields to specify which types of place data to
                // return after the user has made a selection.
                List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS,
                        Place.Field.PHOTO_METADATAS,  Place.Field.ADDRESS_COMPONENTS,Place.Field.LAT_LNG);

                // Start the autocomplete intent.
                Intent intent = new Autocomplete.IntentBuilder(
                        AutocompleteActivityMode.OVERLAY, fields).setCountry("IN")
                        .build(this);
                startActivityForResult(intent, PLACE_AUTOCOMPLETE_REQUEST_CODE);
            });

            mapView.getMapAsync(googleMap -> {

                mMap = googleMap;

                // If neither location permission is granted, the callback returns early, so the
                // camera is not moved, no saved marker is drawn and map taps are not handled; no
                // permission is requested here.
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }

                mMap.getUiSettings().setZoomControlsEnabled(true);
                mMap.setMyLocationEnabled(true);

                // Sets the map type to be "normal"
                mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

                // Without a GPS fix the coordinates keep their last values, which start at 0.0.
                // If no saved record was loaded, the map then centres on 0,0 and that point is
                // reverse-geocoded.
                if (gpsTracker.canGetLocation()) {

                    currentLatitude = gpsTracker.getLatitude();

                    currentLongitude = gpsTracker.getLongitude();

                }

                // If the saved record arrived before the map, it is drawn now; otherwise the map
                // centres on the GPS position and fills the fields with its address and
                // coordinates.
                if (mapDetails != null) {
                    showSavedLocation();
                } else {
                    LatLng latLng =  new LatLng(currentLatitude, currentLongitude);
                    String address = getAddress(latLng);
                    location.setText(address);

                    String lat_value= ""+coordinateFormat.format(currentLatitude);
                    String lng_value= ""+coordinateFormat.format(currentLongitude);

                    lat.setText(lat_value);
                    lng.setText(lng_value);

                    CameraPosition googlePlex = new CameraPosition.Builder()
                            .target(latLng)
                            .zoom(17)
                            .build();

                    mMap.animateCamera(CameraUpdateFactory.newCameraPosition(googlePlex));
                }

                // A tap fills all three fields from the tapped point and moves the camera there;
                // clear removes any earlier marker and no new one is added.
                mMap.setOnMapClickListener(latLng1 -> {

                    lat.setText("" + coordinateFormat.format(latLng1.latitude));
                    lng.setText("" + coordinateFormat.format(latLng1.longitude));

                    String addr = getAddress(latLng1);
                    location.setText(addr);

                    mMap.clear();

                    CameraPosition googlePlex1 = new CameraPosition.Builder()
                            .target(latLng1)
                            .zoom(17)
                            .build();

                   mMap.animateCamera(CameraUpdateFactory.newCameraPosition(googlePlex1));

                });

            });

            saveButton.setOnClickListener(v->validateFields());


            // Called after the map callback is registered, so the response may arrive before or
            // after the map is ready.
            getMapDetails();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId()==android.R.id.home){
            // Up opens the dashboard with the extra "Activity" set to "Property", instead of only
            // closing this screen.
            Intent intent = new Intent(this, DashBoardForHotelScreen.class);
            intent.putExtra("Activity","Property");
            startActivity(intent);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setTitle("Hotel Location");
        // Re-read on every resume, so a save uses the hotel ID currently stored in preferences.
        hotelId = PreferenceHandler.getInstance(MapLocation.this).getHotelID();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    protected void onPause() {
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

    /**
     * Draws the saved record's marker when the map becomes ready after the record has loaded.
     * Coordinates are parsed from strings, so a non-numeric value throws, is caught and leaves the
     * map unmoved.
     */
    private void showSavedLocation() {
        try {
            LatLng postion = new LatLng(Double.parseDouble(mapDetails.getLatitude()), Double.parseDouble(mapDetails.getLogitude()));
            mMap.clear();
            mMap.addMarker(new MarkerOptions().position(postion).title(mapDetails.getLocation())).showInfoWindow();
            mMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().zoom(17).target(postion).build()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If any of the three fields is empty, the error is shown on the location field and nothing is
     * sent. Otherwise a Maps object is built from the text as entered, with the loaded record's
     * map ID added when one exists.
     */
    public void validateFields(){

        try{

            String location_value = location.getText().toString();
            String lat_value = lat.getText().toString();
            String lng_value = lng.getText().toString();

            if(location_value.isEmpty()){
                location.setError("Should not be empty");
                location.requestFocus();
                return;
            }
            else if(lat_value.isEmpty()){
                location.setError("Should not be empty");
                location.requestFocus();
                return;
            }
            else if(lng_value.isEmpty()){
                location.setError("Should not be empty");
                location.requestFocus();
                return;
            }

            if (mapDetails!=null){

                Maps maps = new Maps();

                maps.setHotelId(hotelId);

                maps.setLatitude(lat_value);

                maps.setLogitude(lng_value);

                maps.setLocation(location_value);

                maps.setPlaceID(placeId);

                maps.setMapId(mapDetails.getMapId());

                updateMapDetails(maps);
            }
            else {
                Maps maps = new Maps();

                maps.setHotelId(hotelId);

                maps.setLatitude(lat_value);

                maps.setLogitude(lng_value);

                maps.setLocation(location_value);

                maps.setPlaceID(placeId);

                postMapDetails(maps);
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Creates a new record. Only a 200 reply with a body counts as success, and then the activity
     * closes; any other code shows the status message and leaves the screen open for another try.
     */
    public void postMapDetails(Maps maps){

        // A new dialog is made for each call and captured by the callback, so concurrent calls
        // each dismiss their own dialog.
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getResources().getString(R.string.loader_message));
        progressDialog.setCancelable(false);
        progressDialog.show();

        String token = Util.getToken(MapLocation.this);

        Call<Maps> map = Util.getClient().create(MapApi.class).addMapDetails(token,maps);
        map.enqueue(new Callback<Maps>() {
            @Override
            public void onResponse(Call<Maps> call, Response<Maps> response) {

                if(progressDialog.isShowing()){
                    progressDialog.dismiss();
                }

                if (response.code() == 200 && response.body() != null){

                    try{

                        Toast.makeText(MapLocation.this, "Map details saved successfully", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }

                else{

                    Toast.makeText(MapLocation.this, response.message(), Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<Maps> call, Throwable t) {

                if(progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                Toast.makeText(MapLocation.this, "Please check your Internet Connection try after sometime", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends the changed record to the server, with its map ID passed both in the call and inside
     * the object; success and failure are handled the same way as in postMapDetails.
     */
    private void updateMapDetails(Maps maps){

        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getResources().getString(R.string.loader_message));
        progressDialog.setCancelable(false);
        progressDialog.show();

        String token = Util.getToken(MapLocation.this);

        Call<Maps> map = Util.getClient().create(MapApi.class).updateMapDetails(token,maps.getMapId(),maps);
        map.enqueue(new Callback<Maps>() {
            @Override
            public void onResponse(Call<Maps> call, Response<Maps> response) {

                if(progressDialog.isShowing()){
                    progressDialog.dismiss();
                }

                if (response.code() == 200 && response.body() != null){

                    try{

                        Toast.makeText(MapLocation.this, "Map details updated successfully", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }

                else{

                    Toast.makeText(MapLocation.this, response.message(), Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<Maps> call, Throwable t) {

                if(progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                Toast.makeText(MapLocation.this, "Please check your Internet Connection try after sometime", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Loads the saved location for the hotel ID taken straight from preferences, so it does not
     * depend on onResume having set hotelId. Only the first record in the list is used.
     */
    public void getMapDetails(){

        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getResources().getString(R.string.loader_message));
        progressDialog.setCancelable(false);
        progressDialog.show();

        String token = Util.getToken(MapLocation.this);

        Call<ArrayList<Maps>> map = Util.getClient().create(MapApi.class).getMapDetails(token,PreferenceHandler.getInstance(this).getHotelID());
        map.enqueue(new Callback<ArrayList<Maps>>() {
            @Override
            public void onResponse(Call<ArrayList<Maps>> call, Response<ArrayList<Maps>> response) {

                if(progressDialog.isShowing()){
                    progressDialog.dismiss();
                }

                // A 200 reply with an empty list also goes to the else branch, so the toast shows
                // the status message even though nothing went wrong.
                if (response.code() == 200 && response.body() != null && response.body().size()!=0){

                    try{

                        // Stored before the map is drawn so that a later map callback or save can
                        // see the record even if the drawing below fails.
                        mapDetails = response.body().get(0);

                        location.setText(mapDetails.getLocation());
                        lat.setText(mapDetails.getLatitude());
                        lng.setText(mapDetails.getLogitude());

                        // mMap is null until the map callback runs; the exception is then caught
                        // after the text fields are filled, and showSavedLocation in the map
                        // callback draws the marker instead.
                        GoogleMap googleMap = mMap;
                        googleMap.clear();

                        LatLng postion = new LatLng(Double.parseDouble(mapDetails.getLatitude()),Double.parseDouble(mapDetails.getLogitude()));

                        CameraPosition googlePlex = new CameraPosition.Builder()
                                .zoom(17)
                                .target(postion)
                                .build();

                        googleMap.addMarker(new MarkerOptions()
                                .position(postion)
                                .title(mapDetails.getLocation())).showInfoWindow();
                        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(googlePlex));

                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }

                else{

                    Toast.makeText(MapLocation.this, response.message(), Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<ArrayList<Maps>> call, Throwable t) {

                if(progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                Toast.makeText(MapLocation.this, "Please check your Internet Connection try after sometime", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reverse-geocodes one result and returns its first address line, or an empty string when
     * there is no match or the Geocoder throws an IOException.
     */
    private String getAddress(LatLng latLng) {

        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        String result = "";
        try {
            List<Address> addressList = geocoder.getFromLocation(
                    latLng.latitude, latLng.longitude, 1);
            if (addressList != null && addressList.size() > 0) {
                Address address = addressList.get(0);
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < address.getMaxAddressLineIndex(); i++) {
                    sb.append(address.getAddressLine(i)).append(",");

                }
                result = address.getAddressLine(0);
            }
        } catch (IOException e) {
            Log.e("MapLocation", "Unable connect to Geocoder", e);
        }

        return result;
    }

    /**
     * Any result other than RESULT_OK, including the user cancelling autocomplete, shows
     * "Something went wrong"; an OK result is handled only for the autocomplete request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (resultCode == RESULT_OK) {
                switch (requestCode) {

                    case PLACE_AUTOCOMPLETE_REQUEST_CODE:
                        Place place = Autocomplete.getPlaceFromIntent(data);

                        // The field shows the place name and address joined by a comma, for
                        // example "name,address".
                        CharSequence Address = place.getName() + "," + place.getAddress();
                        location.setText(Address);

                        Object data_placeId = place.getId();
                        placeId = (String) data_placeId;
                        // requireNonNull fails fast if the place has no coordinates; the outer
                        // catch then leaves the fields that were already set and skips the rest.
                        LatLng latLng =  new LatLng(Objects.requireNonNull(place.getLatLng()).latitude, place.getLatLng().longitude);

                        String lat_value = "" + coordinateFormat.format(Objects.requireNonNull(place.getLatLng()).latitude);
                        String lng_value = "" + coordinateFormat.format(Objects.requireNonNull(place.getLatLng()).longitude);

                        lat.setText(lat_value);
                        lng.setText(lng_value);


                        // If the map is not ready yet, only the text fields change and no marker
                        // is drawn.
                        if(mMap!=null){
                            GoogleMap googleMap = mMap;
                            googleMap.clear();


                            CameraPosition googlePlex = new CameraPosition.Builder()
                                    .target(place.getLatLng())
                                    .zoom(17)
                                    .build();


                            googleMap.addMarker(new MarkerOptions()
                                    .position(latLng)
                                    .title(Address.toString())).showInfoWindow();
                            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(googlePlex));
                        }

                        break;
                }
            } else {
                Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
