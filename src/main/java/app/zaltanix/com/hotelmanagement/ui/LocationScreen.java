/*
 * Shows the hotel's location on an embedded Google map. onCreate sets up the MapView, and once the
 * map is ready getHotelMaps requests the hotel's saved locations and animates the camera to the
 * last one at zoom 14. The activity forwards its lifecycle callbacks to the MapView, and its edit
 * menu item opens MapLocation.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.HotelsDetailsAPI;
import app.zaltanix.com.hotelmanagement.model.Maps;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LocationScreen extends AppCompatActivity  {

    /**
     * Set in onCreate. The lifecycle methods test it for null because an exception during onCreate
     * could leave it unset.
     */
    MapView mapView;

    /**
     * Assigned only in onMapReady. getHotelMaps is called from there, so the response handler can
     * use it.
     */
    private GoogleMap mMap;

    /**
     * Fetches the saved map entries for the stored hotel id. The map stays unchanged on a failed
     * call, on any status other than 200, or on an empty list. A latitude or longitude that is not
     * a number throws NumberFormatException, which is caught and printed.
     */
    public void getHotelMaps()
    {

            String token = Util.getToken(LocationScreen.this);
            Call<ArrayList<Maps>> call = Util.getClient().create(HotelsDetailsAPI.class).getHotelMapByHotelId(token, PreferenceHandler.getInstance(LocationScreen.this).getHotelID());
            call.enqueue(new Callback<ArrayList<Maps>>() {
                @Override
                public void onFailure(Call<ArrayList<Maps>> call, Throwable t) {
                }
                @Override
                public void onResponse(Call<ArrayList<Maps>> call, Response<ArrayList<Maps>> response) {
                    ArrayList<Maps> mapsList = response.body();
                    try {
                        if (response.code() == 200) {
                            if (mapsList != null && mapsList.size()!= 0) {

                                // Centre the map on the most recently saved location
                                mMap.clear();
                                LatLng latLng = new LatLng(Double.parseDouble(mapsList.get(mapsList.size()-1).getLatitude()), Double.parseDouble(mapsList.get(mapsList.size()-1).getLogitude()));
                                // animateCamera moves the view to the new position in an
                                // animation, rather than jumping there directly.
                                CameraPosition cameraPosition = new CameraPosition.Builder().zoom(14).target(latLng).build();
                                mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();

                    }


                }
            });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

         try
         {
             setContentView(R.layout.activity_location_screen);


             getSupportActionBar().setDisplayHomeAsUpEnabled(true);
             getSupportActionBar().setHomeButtonEnabled(true);
             setTitle("Location");
             mapView=findViewById(R.id.hotel_location_map_view);
             // MapView needs the activity lifecycle forwarded. onCreate takes the saved state and
             // drawing starts and stops with the activity's onResume and onPause.
             mapView.onCreate(savedInstanceState);
             try {
                 // An initialisation failure is printed and setup continues, so getMapAsync still
                 // runs.
                 MapsInitializer.initialize(this);
             } catch (Exception e) {
                 e.printStackTrace();
             }


             // The map arrives asynchronously, so all map work waits for this callback.
             mapView.getMapAsync(new OnMapReadyCallback() {
                 @Override
                 public void onMapReady(GoogleMap googleMap) {
                     mMap = googleMap;

                     mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                     mMap.getProjection().getVisibleRegion().latLngBounds.getCenter();
                     try {
                         getHotelMaps();
                     } catch (Exception e) {
                         e.printStackTrace();
                     }

                 }
             });


         }
         catch (Exception ex)
         {
             ex.printStackTrace();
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
        if (mapView != null) {
            mapView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mapView != null) {
            // The MapView also needs onDestroy forwarded. It is called before super.onDestroy, in
            // the same order as in onPause.
            mapView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The edit item comes from menu_edit, and returning true makes the menu appear.
        getMenuInflater().inflate(R.menu.menu_edit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        // Edit opens MapLocation without finishing this screen, so pressing back there returns
        // here. onCreate does not run again in that case, so the map request is not repeated.
        if (id == R.id.action_edit) {
            Intent intent=new Intent(LocationScreen.this,MapLocation.class);
            startActivity(intent);

        }else if(id == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }
}
