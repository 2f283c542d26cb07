/*
 * Shows the signed-in profile's hotels and, when one is tapped, stores that hotel's details in
 * preferences, registers this device against it on the server and opens the hotel dashboard.
 * Loading starts at the end of onCreate with getTaggedHotels, which falls back to
 * getHotelsByProfileId when the profile has no tags. Both sort their result into
 * hotelDetailsArrayList, the list that the adapter and the click handler share by position.
 * Tapping a hotel runs addDeviceId, which goes on to getMappingId on a 404, and each path that
 * reaches the dashboard first starts the booking foreground service if it is not running. Logout
 * cancels alarms, deletes the stored device mapping when there is one, and then signout wipes
 * preferences and the local database.
 */
package app.zaltanix.com.hotelmanagement.ui.profilesBasedScreens;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltanix.com.hotelmanagement.AddHotelActivity;
import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.Constants;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.Util.RecyclerToutchListener;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.HotelMapApi;
import app.zaltanix.com.hotelmanagement.WebApi.HotelOperations;
import app.zaltanix.com.hotelmanagement.adapter.HotelListAdapter;
import app.zaltanix.com.hotelmanagement.model.HotelDetails;
import app.zaltanix.com.hotelmanagement.model.HotelMap;
import app.zaltanix.com.hotelmanagement.model.ProfileHotelTag;
import app.zaltanix.com.hotelmanagement.services.BookingCheckingForegroundService;
import app.zaltanix.com.hotelmanagement.services.SharedPrefManager;
import app.zaltanix.com.hotelmanagement.ui.landingScreens.GuestoFeatureSliderScreen;
import app.zaltanix.com.hotelmanagement.ui.mainscreens.DashBoardForHotelScreen;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * HotelListActivity - This class lists the hotels based on the assigned Profile
 */
public class HotelListActivity extends AppCompatActivity  {
    /**
     * Hotels behind the rows on screen, replaced by whichever loader answers last. It is sorted
     * with HotelDetails.hotelsComparator before it goes to the adapter, so a row position maps
     * straight to an index here. It stays null until a response arrives.
     */
    private ArrayList<HotelDetails> hotelDetailsArrayList;
    /**
     * Floating button that opens AddHotelActivity. getTaggedHotels calls show() on it once tagged
     * hotels are listed.
     */
    private FloatingActionButton mAddHotelFabBtn;
    /**
     * Greeting label whose text getTimeFromAndroid picks from the hour of day.
     */
    private TextView mWelComeMessage;
    /**
     * Shows the full name read from PreferenceHandler in onCreate.
     */
    private TextView mUserName;

    /**
     * Hotel rows; its touch listener in onCreate turns a tap into the hotel selection flow.
     */
    private RecyclerView mHotelList;
    //=====================================================================================================================

    /**
     * This method is called when the user press back button
     */
    @Override
    public void onBackPressed() {
      // Back does not simply close this screen: it asks for confirmation and then ends the whole
      // app.
      exit();
    }

/*=======================================================================================================================================*/
    /**
     * ' This method is to create this class and to initialise the ui componens and to set the functionalities of the ui elements
     * it calls getTaggedHotels() and getTimeFromAndroid() methods
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Every step below sits in one try block, so an exception at any point is printed and the
        // remaining setup is skipped, including the hotel fetch at the end.
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_hotel_list);
            // requireNonNull makes a missing action bar throw here, where the catch below handles
            // it, rather than at the next call. The Up button enabled here is routed to exit() in
            // onOptionsItemSelected.
            Objects.requireNonNull(getSupportActionBar()).setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setTitle("Hotels");
            mHotelList = findViewById(R.id.hotel_list);
            mWelComeMessage = findViewById(R.id.welcome_message);
            mUserName = findViewById(R.id.user_name);
            mAddHotelFabBtn = findViewById(R.id.add_hotel_fab_btn);
            // The view lookups above must run first, because mUserName is null until findViewById
            // has set it.
            mUserName.setText(PreferenceHandler.getInstance(this).getUserFullName());
            // This has to come after mWelComeMessage is bound, because the greeting is written
            // into that view.
            getTimeFromAndroid();
            // Resets the shared occupancy value and its set flag, so whichever hotel is chosen
            // next starts from zero and not from a previous hotel's figures.
            Constants.OCCU_PER = 0D;
            Constants.OCCU_PER_set = false;

            // The Firebase instance token comes back asynchronously. Passing the activity as the
            // first argument ties the listener to this activity's lifecycle.
            FirebaseInstanceId.getInstance().getInstanceId()
                    .addOnSuccessListener(this, instanceIdResult -> {
                        String mToken = instanceIdResult.getToken();
                        // getPreferences writes to this activity's own private preferences file
                        // under "tagtoken". It is a different store from the SharedPrefManager
                        // device token that the click handler reads.
                        getPreferences(MODE_PRIVATE).edit().putString("tagtoken",mToken).apply();
                    });

            // Taps are caught by a touch listener on the RecyclerView rather than by the adapter,
            // so the handler only receives the adapter position.
            mHotelList.addOnItemTouchListener(new RecyclerToutchListener(this, new RecyclerToutchListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, final int position) {
                    /**
                     * getting the device id and saving in db through api call and assigning hotel data to preferences using preference handler
                     */
                    String deviceId = SharedPrefManager.getInstance(HotelListActivity.this).getDeviceToken();
                    // The position indexes the same sorted list that was handed to the adapter, so
                    // row and hotel match as long as both come from one load.
                    HotelDetails hotelDetails = hotelDetailsArrayList.get(position);
                    if (hotelDetails != null) {
                        // Every later screen reads the selected hotel from PreferenceHandler, so
                        // all of these fields must be written before the dashboard is opened
                        // below.
                        PreferenceHandler.getInstance(HotelListActivity.this).setHotelId(hotelDetails.getHotelId());
                        PreferenceHandler.getInstance(HotelListActivity.this).setHotelName(hotelDetails.getHotelName());
                        PreferenceHandler.getInstance(HotelListActivity.this).setHotelCheckInTime(hotelDetails.getStandardCheckInTime());
                        PreferenceHandler.getInstance(HotelListActivity.this).setHotelCheckOutTime(hotelDetails.getStandardCheckOutTime());
                        PreferenceHandler.getInstance(HotelListActivity.this).setHotelPlace(hotelDetails.getCity());
                        try {
                            // A null or non-numeric room count throws NumberFormatException, which
                            // is caught here, so the hotel-rooms value is left as it was and the
                            // rest of the selection still goes ahead.
                            PreferenceHandler.getInstance(HotelListActivity.this).setHotelRooms(Integer.parseInt(hotelDetails.getNoOfRoomsInHotel()));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        PreferenceHandler.getInstance(HotelListActivity.this).setSignUpDate(hotelDetails.getVccCurrencyAccepted());
                        PreferenceHandler.getInstance(HotelListActivity.this).setHotelApproved(hotelDetails.getApproved());
                        PreferenceHandler.getInstance(HotelListActivity.this).setCMEnabled(hotelDetails.isChannelManagerEnable());
                        PreferenceHandler.getInstance(HotelListActivity.this).setHotelLogo(hotelDetails.getLogo());
                        String roomCount = hotelDetails.getNoOfRoomsInHotel();

                        // Room count is stored separately from hotel rooms. If a non-empty value
                        // fails to parse, it falls back to 5: for example, "12a" stores 5, while
                        // "" or null leaves the previous count in place.
                        if(roomCount != null && !roomCount.isEmpty()){
                            try {
                                PreferenceHandler.getInstance(HotelListActivity.this).setRoomCount(Integer.parseInt(hotelDetails.getNoOfRoomsInHotel()));
                            } catch (Exception e){
                                e.printStackTrace();
                                PreferenceHandler.getInstance(HotelListActivity.this).setRoomCount(5);
                            }
                        }

                        // With a device token, the hotel-device mapping is registered on the
                        // server first and addDeviceId opens the dashboard. Without one, that
                        // registration is skipped and the dashboard opens at once.
                        if (deviceId != null) {
                            HotelMap hotelMap = new HotelMap();
                            hotelMap.setHotelId(hotelDetails.getHotelId());
                            hotelMap.setDeviceId(deviceId);
                            addDeviceId(hotelMap, hotelDetails);
                        } else {
                            // The service check runs before every start, so a service that is
                            // already running is not started a second time.
                            if(isServiceNotRunning())
                                startService();
                            Intent intent = new Intent(HotelListActivity.this, DashBoardForHotelScreen.class);
                            // NEW_TASK together with CLEAR_TASK replaces the whole back stack with
                            // the dashboard, so Back from there cannot return to this list.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        Toast.makeText(HotelListActivity.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }
                }

                // A long press does nothing on this list.
                @Override
                public void onLongClick(View view, int position) {

                }
            }));

            // The "Activity" extra set to "HotelList" tells AddHotelActivity where it was opened
            // from. The empty-list path in getHotelsByProfileId opens the same screen without this
            // extra.
            mAddHotelFabBtn.setOnClickListener(view -> {
                Intent intent = new Intent(HotelListActivity.this, AddHotelActivity.class);
                intent.putExtra("Activity","HotelList");
                startActivity(intent);
            });

            // Started last so that all views and listeners exist before any response can fill the
            // list.
            getTaggedHotels();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Checks the running services for BookingCheckingForegroundService
     * @return true when the service is NOT running
     */
    private boolean isServiceNotRunning() {
        // Stays false unless some entry matches, so an empty list from the system reads as "not
        // running".
        boolean serviceRunning = false;
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first 50 running services are checked. On recent Android versions this call
        // returns just the caller's own services, and that is enough here because the service
        // being looked for belongs to this app.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(50)) {
            // The match is on the full class name as a string, so renaming or moving
            // BookingCheckingForegroundService would make this check always report it as not
            // running.
            if (service.service.getClassName().equals("app.zaltanix.com.hotelmanagement.services.BookingCheckingForegroundService")
            ) {
                serviceRunning = true;
            }
        }
        // Every caller reads true as "start it now", so the foreground service is started at most
        // once per launch of the dashboard.
        return !serviceRunning;
    }

    /**
     * This method is called on item click.
     * This method is used to add device id.
     * @param hotelMap the data for creating the hotel device mapping and add it in DB through api call
     * @param hotelDetails used to look up the existing device mapping id when the mapping already exists (404)
     */
    public void addDeviceId(HotelMap hotelMap, HotelDetails hotelDetails) {
        // The dialog cannot be cancelled, so the screen stays blocked until one of the callbacks
        // dismisses it.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loader_message));
        progressDialog.setCancelable(false);
        progressDialog.show();
        // Retrofit runs these callbacks on the Android main thread, which is why they can touch
        // dialogs, toasts and start activities directly.
        Util.getClient().create(HotelMapApi.class).addHotelMap(hotelMap).enqueue(new Callback<HotelMap>() {
            @Override
            public void onFailure(Call<HotelMap> call, Throwable t) {
                // The isShowing check avoids dismissing a dialog that has already been closed.
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                Toast.makeText(HotelListActivity.this,"Check your internet connection or please try after some time",Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(Call<HotelMap> call, Response<HotelMap> response) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                // Only 200, 201, 202 and 204 count as success. Anything else returns early and
                // leaves the user on the list.
                if (!(response.code() == 200 || response.code() == 201 || response.code() == 202 || response.code() == 204)) {
                    // A 404 is handled as "this device is already mapped", so the existing mapping
                    // id is looked up instead of showing an error.
                    if(response.code() == 404){
                      getMappingId(hotelDetails,hotelMap.getDeviceId());
                    } else {
                        Toast.makeText(HotelListActivity.this,"Check your internet connection or please try after some time",Toast.LENGTH_LONG).show();
                     }
                    return;
                }

                try {
                    HotelMap map = response.body();
                    // On a 2xx reply with an empty body, the dialog is gone but no mapping is
                    // stored and the list stays on screen.
                    if(map != null) {
                        // The stored mapping id is what logout later uses to decide whether the
                        // server-side mapping has to be deleted.
                        PreferenceHandler.getInstance(HotelListActivity.this).setMappingId(map.getHotelDeviceMappingId());
                        if(isServiceNotRunning())
                            startService();
                        Intent intent = new Intent(HotelListActivity.this, DashBoardForHotelScreen.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    }
                } catch (Exception e ) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Gets the device mapping id
     * @param hotelDetails the hotel whose device mappings are fetched
     * @param deviceId the device id to match
     */
    private void getMappingId(HotelDetails hotelDetails, String deviceId) {
        // There is no progress dialog here because addDeviceId has already dismissed its own. The
        // lookup is by hotel id only, and the device is matched on the client.
        Util.getClient().create(HotelMapApi.class).getMappingId(hotelDetails.getHotelId()).enqueue(new Callback<ArrayList<HotelMap>>() {
            @Override
            public void onResponse(Call<ArrayList<HotelMap>> call, Response<ArrayList<HotelMap>> response) {
                // Only 200, 201 and 204 are acted on. For any other code this callback does
                // nothing further.
                if(response.code() == 200 || response.code() == 201 || response.code() == 204){
                    // With no mappings returned, the dashboard still opens, but the mapping id
                    // kept in preferences is left unchanged.
                    if(response.body() == null || response.body().size() == 0){
                        if(isServiceNotRunning())
                            startService();
                        Intent intent = new Intent(HotelListActivity.this, DashBoardForHotelScreen.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    }
                    else {
                        try
                        {
                            // The first mapping whose device id matches, ignoring case, wins, and
                            // the loop stops there. If none match, no id is stored but navigation
                            // still goes ahead.
                            for (HotelMap map : response.body()) {
                                if(map.getDeviceId().equalsIgnoreCase(deviceId)) {
                                    PreferenceHandler.getInstance(HotelListActivity.this).setMappingId(map.getHotelDeviceMappingId());
                                    break;
                                }
                            }
                            if(isServiceNotRunning())
                                startService();
                            Intent intent = new Intent(HotelListActivity.this, DashBoardForHotelScreen.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<HotelMap>> call, Throwable t) {
                // A failed lookup does not block the user: the dashboard opens anyway, with
                // whatever mapping id was already stored.
                if(isServiceNotRunning())
                    startService();
                Intent intent = new Intent(HotelListActivity.this, DashBoardForHotelScreen.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * This method is called from logout.
     * This method is used to delete device id.
     */
    public void deleteDeviceID() {
        // Reached only from logout, when a non-zero mapping id is stored.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loader_message));
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The delete targets the mapping id saved by addDeviceId or getMappingId.
        Util.getClient().create(HotelMapApi.class).deleteHotelMap(PreferenceHandler.getInstance(HotelListActivity.this).getMappingId())
                .enqueue(new Callback<HotelMap>() {
            @Override
            public void onFailure(Call<HotelMap> call, Throwable t) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                // A failed network call still signs out, so logout never depends on the server
                // being reachable.
                signout();
            }

            @Override
            public void onResponse(Call<HotelMap> call, Response<HotelMap> response) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();

                // Whether the delete succeeded or not, the response ends in signout, so the
                // server's answer only affects what is cleaned up remotely.
                if (response.code() == 200 || response.code() == 201 || response.code() == 202 || response.code() == 204) {
                    try {
                        signout();
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                signout();
            }
        });
    }

    /**
     * exit method is used to exit from the application
     */
    public void exit() {
        try {
            // Any failure while building the dialog is printed and the screen simply stays open.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Are you sure you want to exit?");
            builder.setPositiveButton("Exit", (dialog, which) -> {
                // finishAffinity closes every activity of this task, and System.exit then ends the
                // process, so running services and in-memory state go with it.
                finishAffinity();
                System.exit(0);
            });
            builder.setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss());
            builder.create().show();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * This Method is for Sign out
     * When user clicks on signout dialog box is displayed
     */
    public void logout() {
        try {
            // Nothing is cleared until the user confirms. Cancel only closes the dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Do you want to Logout?");
            builder.setPositiveButton("Logout", (dialog, which) -> {
                // Alarms are cancelled before the session data that they may depend on is wiped.
                DashBoardForHotelScreen.cancelAlarms(this);
                // A mapping id of 0 means no device mapping was stored, so there is nothing to
                // delete on the server and signout runs directly.
                if(PreferenceHandler.getInstance(this).getMappingId() != 0)
                    deleteDeviceID();
                else
                    signout();
            });
            builder.setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss());
            builder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method is to create options menu
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Returns the superclass result after inflating, so the menu is shown as long as the
        // superclass allows it.
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Handles the logout action and the Home/Up button (which asks to exit)
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both handled ids return true so that the framework does no further handling for them.
        int id = item.getItemId();
        switch (id) {
            case R.id.action_logout:
                logout();
                return true;
            // android.R.id.home is the Up arrow enabled in onCreate. Here it behaves like Back and
            // asks before exiting.
            case android.R.id.home:
                exit();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Get the list of hotels which are created against the loggedin user profile.
     * But if list is empty, then user is redirected to new Hotel addition screen.
     */
    public void getHotelsByProfileId() {
        // Reached only from getTaggedHotels when the profile has no tags.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loader_message));
        progressDialog.setCancelable(false);
        progressDialog.show();
        // Unlike the mapping calls, this request carries the auth token together with the user id
        // taken from preferences.
        String authToken = Util.getToken(this);
        Util.getClient().create(HotelOperations.class).getHotelByProfileId(authToken, PreferenceHandler.getInstance(this).getUserId())
                .enqueue(new Callback<ArrayList<HotelDetails>>() {
                    @Override
                    public void onFailure(Call<ArrayList<HotelDetails>> call, Throwable t) {
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                        Toast.makeText(HotelListActivity.this,"Check your internet connection or please try after some time",Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onResponse(Call<ArrayList<HotelDetails>> call, Response<ArrayList<HotelDetails>> response) {
                        // The field is overwritten with the body before the status code is
                        // checked, so an error reply leaves it as whatever body Retrofit produced,
                        // often null.
                        hotelDetailsArrayList = response.body();
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();

                        // Only 200 is accepted here, a narrower check than the 200, 201 and 204
                        // accepted by getTaggedHotels.
                        if (response.code() == 200) {
                            try {
                                if (hotelDetailsArrayList != null && hotelDetailsArrayList.size() != 0) {
                                    // Sorting before the adapter is built keeps list indexes and
                                    // row positions the same for the click handler.
                                    Collections.sort(hotelDetailsArrayList, HotelDetails.hotelsComparator);
                                    HotelListAdapter adapter = new HotelListAdapter(HotelListActivity.this, hotelDetailsArrayList);
                                    mHotelList.setAdapter(adapter);
                                } else {
                                    Toast.makeText(HotelListActivity.this, getResources().getString(R.string.no_hotels_added), Toast.LENGTH_SHORT).show();
                                    // The empty case opens the add-hotel screen on top of this one
                                    // without finishing it, so Back returns to the empty list.
                                    Intent intent = new Intent(HotelListActivity.this, AddHotelActivity.class);
                                    startActivity(intent);
                                }
                            } catch (Exception e){
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(HotelListActivity.this,"Check your internet connection or please try after some time",Toast.LENGTH_LONG).show();
                         }
                    }
                });
    }

    /**
     * get the currenttime from Android phone and Displays the Welcome Message
     */
    private void getTimeFromAndroid() {
        // Uses the device clock and default time zone, so the greeting follows the phone's local
        // time.
        Date currentTime = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(currentTime);
        int timeOfDay = cal.get(Calendar.HOUR_OF_DAY);
        try {
            // The ranges overlap at their edges and the first match wins. Hour 12 gives Good
            // Morning, 16 gives Good Afternoon and 21 gives Good Evening, while 22 to 23 give Good
            // Night.
            if (timeOfDay >= 1 && timeOfDay <= 12) {
                mWelComeMessage.setText("Good Morning");
            } else if (timeOfDay >= 12 && timeOfDay <= 16) {
                mWelComeMessage.setText("Good Afternoon");
            } else if (timeOfDay >= 16 && timeOfDay <= 21) {
                mWelComeMessage.setText("Good Evening");
            } else if (timeOfDay >= 21 && timeOfDay <= 24) {
                mWelComeMessage.setText("Good Night");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only calls through to the superclass. The hotel list is fetched once in onCreate and is not
     * fetched again on resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Get the hotels from hotelProfileTags based on LoggedIn Profile ID.
     * But if list is empty, then the hotels created against the profile are loaded through getHotelsByProfileId().
     */
    public void getTaggedHotels() {
        // The dialog is dismissed in both callbacks before any fallback, so getHotelsByProfileId
        // can show its own dialog.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loader_message));
        progressDialog.setCancelable(false);
        progressDialog.show();
        String token = Util.getToken(this);
        Util.getClient().create(HotelOperations.class).getTaggedHotels(token, PreferenceHandler.getInstance(this).getUserId())
                .enqueue(new Callback<ArrayList<ProfileHotelTag>>() {
                    @Override
                    public void onFailure(Call<ArrayList<ProfileHotelTag>> call, Throwable t) {
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                        Toast.makeText(HotelListActivity.this,"Check your internet connection or please try after some time",Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onResponse(Call<ArrayList<ProfileHotelTag>> call, Response<ArrayList<ProfileHotelTag>> response) {
                        ArrayList<ProfileHotelTag> hotelTagList = response.body();
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();

                        // 200, 201 and 204 are accepted. Any other code shows the connection toast
                        // and loads nothing.
                        if (response.code() == 200 || response.code() == 201 || response.code() == 204) {
                            try {
                                // An empty or null tag list is what triggers the fallback to
                                // hotels owned by the profile.
                                if (hotelTagList != null && hotelTagList.size() != 0) {
                                    ArrayList<ProfileHotelTag> hotelTaggedObjcetList = response.body();
                                    // A fresh list replaces any earlier one. Tags whose hotel is
                                    // null are skipped, so for example three tags with one null
                                    // hotel give a two-item list.
                                    hotelDetailsArrayList = new ArrayList<>();
                                    for (int i = 0; i < Objects.requireNonNull(hotelTaggedObjcetList).size(); i++) {
                                        if (hotelTaggedObjcetList.get(i).getHotels() != null) {
                                            hotelDetailsArrayList.add(hotelTaggedObjcetList.get(i).getHotels());
                                        }
                                    }
                                    // The adapter and add button are updated only when at least
                                    // one tag carried a hotel. If every tag lacked one, the list
                                    // stays empty with no fallback.
                                    if (hotelDetailsArrayList != null && hotelDetailsArrayList.size() != 0) {
                                        Collections.sort(hotelDetailsArrayList, HotelDetails.hotelsComparator);
                                        HotelListAdapter adapter = new HotelListAdapter(HotelListActivity.this, hotelDetailsArrayList);
                                        mHotelList.setAdapter(adapter);
                                        // The add button is shown only after tagged hotels load.
                                        mAddHotelFabBtn.show();
                                    }
                                } else {
                                    // Reached only when the tag list is empty, never after a
                                    // failed tag request.
                                    getHotelsByProfileId();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(HotelListActivity.this,"Check your internet connection or please try after some time",Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * This method is for signout
     */
    public void signout() {

        // Clears the stored session, including the user, the selected hotel and the mapping id.
        PreferenceHandler.getInstance(this).clear();
        Toast.makeText(this, "Logout done successfully", Toast.LENGTH_SHORT).show();
        PreferenceHandler.getInstance(this).clear();
        // Deletes the local "HotelDB" database so that the next account starts with no stored
        // data.
        deleteDatabase("HotelDB");
        // The flags clear the whole task, so the landing slider becomes the only screen and Back
        // cannot reach the hotel screens.
        Intent i = new Intent(this, GuestoFeatureSliderScreen.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
        finish();
    }

    /**
     * Starts the background service
     */
    public void startService() {

        // The service class named here must match the class name string checked in
        // isServiceNotRunning.
        Intent serviceIntent = new Intent(this, BookingCheckingForegroundService.class);

        // The text is passed to the service under the "inputExtra" key.
        serviceIntent.putExtra("inputExtra", "Loading the booking data..Please wait");

        // On Android 8 and later, this starts the service as a foreground service, which must call
        // startForeground shortly after it starts or the system stops it.
        ContextCompat.startForegroundService(this, serviceIntent);
    }
}
