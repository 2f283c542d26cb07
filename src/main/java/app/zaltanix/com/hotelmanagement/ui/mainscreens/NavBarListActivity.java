/*
 * Menu tab of the bottom navigation. It shows the current hotel's name, place, logo, rating and a
 * greeting based on the time of day, above a list of feature entries chosen by the stored approval
 * flag, plan and user role. onCreate reads these values from PreferenceHandler, fills the header,
 * builds the list through setUpNavbarBasedOnPlan, and wires a click handler that passes the tapped
 * title to displayViewBasedOnPlan, which maps it to a screen or dialog. The Logout entry confirms
 * through logout, which cancels the dashboard alarms and calls deleteDeviceID. That method sends
 * the deleteHotelMap request for the stored mapping id and then, depending on its Source argument,
 * either returns to the hotel list or clears preferences and the local database.
 */
package app.zaltanix.com.hotelmanagement.ui.mainscreens;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.HotelMapApi;
import app.zaltanix.com.hotelmanagement.adapter.NavigationListAdapter;
import app.zaltanix.com.hotelmanagement.model.HotelMap;
import app.zaltanix.com.hotelmanagement.model.NavBarItems;
import app.zaltanix.com.hotelmanagement.ui.AddRatePlanActivity;
import app.zaltanix.com.hotelmanagement.ui.CalendarAvailablityActivity;
import app.zaltanix.com.hotelmanagement.ui.ChangePassword;
import app.zaltanix.com.hotelmanagement.ui.DayWiseInventoryUpdate;
import app.zaltanix.com.hotelmanagement.ui.DynamicPriceDetails;
import app.zaltanix.com.hotelmanagement.ui.GSTCalculatorActivity;
import app.zaltanix.com.hotelmanagement.ui.HotelAppDesignScreen;
import app.zaltanix.com.hotelmanagement.ui.InventoryRequestActivity;
import app.zaltanix.com.hotelmanagement.ui.LandingActivity;
import app.zaltanix.com.hotelmanagement.ui.NotificationOptionsActivity;
import app.zaltanix.com.hotelmanagement.ui.PendingCheckOutActivities;
import app.zaltanix.com.hotelmanagement.ui.PromotionOptionScreen;
import app.zaltanix.com.hotelmanagement.ui.PropertyActivity;
import app.zaltanix.com.hotelmanagement.ui.SearchBookingActivity;
import app.zaltanix.com.hotelmanagement.ui.accounting.AccountsTypeActivity;
import app.zaltanix.com.hotelmanagement.ui.landingScreens.GuestoFeatureSliderScreen;
import app.zaltanix.com.hotelmanagement.ui.profilesBasedScreens.HotelListActivity;

import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NavBarListActivity extends MainBottomNavigationScreen {
    /**
     * Icon resources for the menu rows, paired by index with navbarItemTitles. Both stay null when
     * the stored plan matches no branch in setUpNavbarBasedOnPlan.
     */
    TypedArray navbarIcons = null;
    ImageView logoImage;
    TextView greetingText,hotelNameText,hotelPlaceText,hotelRatingText;
    LinearLayout hotelListLayout;
    ListView navbarList;
    /**
     * The list click listener also reads this array to turn a tapped position back into a title,
     * so its order must match the adapter's rows.
     */
    String[] navbarItemTitles = null;


    /**
     * Picks a greeting from the device's current hour of the day and writes it into the header.
     */
    private void getTimeFromAndroid() {
        //Getting instance of Calendar set With current Time
        Date c = new Date();
        Calendar calendar =  Calendar.getInstance();
        calendar.setTime(c);
        //Getting current hour of the day
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        String wishMsgBasedOnTime = "Good Day";
        // Branches are tested in order, so a boundary hour goes to the earlier one: 12 gives Good
        // Morning, 16 gives Good Afternoon and 20 gives Good Evening. Hour 0 matches no branch and
        // keeps Good Day, and 24 is never returned.
        if (hour >= 1 && hour <= 12) {
            wishMsgBasedOnTime = "Good Morning";
        } else if (hour >= 12 && hour <= 16) {
            wishMsgBasedOnTime = "Good Afternoon";
        } else if (hour >= 16 && hour <= 20) {
            wishMsgBasedOnTime = "Good Evening";
        } else if (hour >= 20 && hour <= 24) {
            wishMsgBasedOnTime = "Good Night";
        }
        greetingText.setText(wishMsgBasedOnTime);
    }

    /**
     * Chooses a pair of resource arrays, one for icons and one for titles, from the stored
     * approval flag, plan name and role, then builds the list adapter from them.
     */
    private void setUpNavbarBasedOnPlan() {
        // When the hotel is not approved, the plan and role are ignored and the non-approved
        // arrays are used.
        if (PreferenceHandler.getInstance(this).getHotelApproved()) {
            // Plan names are compared without regard to case, so "basic" and "BASIC" both select
            // the Basic arrays. The Basic and App plans have no role split.
            if (PreferenceHandler.getInstance(this).getUserPlans().equalsIgnoreCase("Basic")) {
                navbarIcons = getResources().obtainTypedArray(R.array.navnar_item_images_basic);
                navbarItemTitles = getResources().getStringArray(R.array.basic_plan);
            }else if (PreferenceHandler.getInstance(this).getUserPlans().equalsIgnoreCase("Standard")) {
                // Within most plans, the Luci-FrontOffice role gets its own front arrays. For
                // example, a Standard plan with that role loads navnar_item_images_std_front and
                // standard_plan_front, and any other role loads the plain Standard arrays.
                if (PreferenceHandler.getInstance(this).getUserRoleUniqueID().equalsIgnoreCase("Luci-FrontOffice")) {
                    navbarIcons = getResources().obtainTypedArray(R.array.navnar_item_images_std_front);
                    navbarItemTitles = getResources().getStringArray(R.array.standard_plan_front);
                } else {
                    navbarIcons = getResources().obtainTypedArray(R.array.navnar_item_images_std);
                    navbarItemTitles = getResources().getStringArray(R.array.standard_plan);
                }
            } else if (PreferenceHandler.getInstance(this).getUserPlans().equalsIgnoreCase("CM")) {
                // For CM, both role branches load the same channel_manager arrays.
                if (PreferenceHandler.getInstance(this).getUserRoleUniqueID().equalsIgnoreCase("Luci-FrontOffice")) {
                    navbarIcons = getResources().obtainTypedArray(R.array.navnar_item_images_cm);
                    navbarItemTitles = getResources().getStringArray(R.array.channel_manager);
                } else {
                    navbarIcons = getResources().obtainTypedArray(R.array.navnar_item_images_cm);
                    navbarItemTitles = getResources().getStringArray(R.array.channel_manager);
                }
            } else if (PreferenceHandler.getInstance(this).getUserPlans().equalsIgnoreCase("Premium")) {
                if (PreferenceHandler.getInstance(this).getUserRoleUniqueID().equalsIgnoreCase("Luci-FrontOffice")) {
                    navbarIcons = getResources().obtainTypedArray(R.array.navnar_item_images_premium_front);
                    navbarItemTitles = getResources().getStringArray(R.array.premium_plan_front);
                } else {
                    navbarIcons = getResources().obtainTypedArray(R.array.navnar_item_images_premium);
                    navbarItemTitles = getResources().getStringArray(R.array.premium_plan);
                }
            } else if (PreferenceHandler.getInstance(this).getUserPlans().equalsIgnoreCase("Normal")) {
                if (PreferenceHandler.getInstance(this).getUserRoleUniqueID().equalsIgnoreCase("Luci-FrontOffice")) {
                    navbarIcons = getResources().obtainTypedArray(R.array.navnar_item_images_normal_front);
                    navbarItemTitles = getResources().getStringArray(R.array.normal_plan_front);
                } else {
                    navbarIcons = getResources().obtainTypedArray(R.array.navnar_item_images_normal);
                    navbarItemTitles = getResources().getStringArray(R.array.normal_plan);
                }
            } else if (PreferenceHandler.getInstance(this).getUserPlans().equalsIgnoreCase("Accounting")) {
                if (PreferenceHandler.getInstance(this).getUserRoleUniqueID().equalsIgnoreCase("Luci-FrontOffice")) {
                    navbarIcons = getResources().obtainTypedArray(R.array.navnar_item_images_accounting_front);
                    navbarItemTitles = getResources().getStringArray(R.array.accounting_plan_front);
                } else {
                    navbarIcons = getResources().obtainTypedArray(R.array.navnar_item_images_accounting);
                    navbarItemTitles = getResources().getStringArray(R.array.accounting_plan);
                }
            } else if (PreferenceHandler.getInstance(this).getUserPlans().equalsIgnoreCase("App")) {
                navbarIcons = getResources().obtainTypedArray(R.array.navnar_item_images_app);
                navbarItemTitles = getResources().getStringArray(R.array.app_plan);
            }
        }else{
                navbarIcons = getResources().obtainTypedArray(R.array.navnar_item_images_non_approved);
                navbarItemTitles = getResources().getStringArray(R.array.non_approved);
        }
        // This guard leaves the list without an adapter when no branch set both arrays, for
        // example for an unrecognised plan name.
        if (navbarIcons != null && navbarItemTitles != null) {
            ArrayList<NavBarItems> navBarItems = new ArrayList<NavBarItems>();
            // The title array sets the row count. If the icon array is shorter, getResourceId
            // returns the default -1 for each missing index.
            for (int index = 0; index < navbarItemTitles.length; index++) {
                navBarItems.add(new NavBarItems(navbarItemTitles[index], navbarIcons.getResourceId(index, -1)));
            }
            // The application context is passed, so the adapter is not tied to this activity's
            // context.
            NavigationListAdapter navigationListAdapter = new NavigationListAdapter(getApplicationContext(), navBarItems);
            navbarList.setAdapter(navigationListAdapter);
        }

    }

    @Override
    int getLayoutId() {
        return R.layout.activity_nav_bar_list;
    }

    @Override
    int getNavigationItemId() {
        // Makes the base class check the menu tab whenever this screen starts.
        return R.id.navigation_menu;
    }

    /**
     * Sends the deleteHotelMap request for the stored mapping id and finishes after the
     * asynchronous response. A Source of "HotelList" with a success code only resets the hotel
     * fields. Every other outcome, including other codes and network failure, clears preferences,
     * deletes the HotelDB database and restarts at GuestoFeatureSliderScreen.
     */
    public void deleteDeviceID(final String Source){
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getResources().getString(R.string.loader_message));
        // The dialog cannot be cancelled, so the user waits until onResponse or onFailure
        // dismisses it.
        dialog.setCancelable(false);
        dialog.show();

        HotelMapApi hotelMapApi = Util.getClient().create(HotelMapApi.class);

    // The mapping id is read before any preference is cleared, because the logout branches below
    // erase it.
    Call<HotelMap> deleteMappingCall = hotelMapApi.deleteHotelMap(PreferenceHandler.getInstance(NavBarListActivity.this).getMappingId());
    deleteMappingCall.enqueue(new Callback<HotelMap>() {
        @Override
        public void onResponse(Call<HotelMap> call, Response<HotelMap> response) {

            if (dialog.isShowing())
                dialog.dismiss();

            int statusCode = response.code();
            // Only 200, 201, 202 and 204 count as success. A 404 or 500, for example, falls to the
            // else branch and logs out anyway.
            if (statusCode == 200 || statusCode == 201 || statusCode == 202 || statusCode == 204) {
                try {
                    // Source is compared without regard to case. logout passes "Logout", so a
                    // logout tap always takes the else branch.
                    if (Source.equalsIgnoreCase("HotelList")) {
                        PreferenceHandler.getInstance(NavBarListActivity.this).setHotelId(0);
                        PreferenceHandler.getInstance(NavBarListActivity.this).setHotelName("");
                        PreferenceHandler.getInstance(NavBarListActivity.this).setHotelPlace("");
                        // Hotel id and mapping id are reset to 0, and name and place to empty
                        // strings, so the hotel list starts with no selected hotel.
                        PreferenceHandler.getInstance(NavBarListActivity.this).setMappingId(0);
                        PreferenceHandler.getInstance(NavBarListActivity.this).setHotelApproved(false);
                        Intent intent = new Intent(NavBarListActivity.this, HotelListActivity.class);
                        // CLEAR_TASK with NEW_TASK removes every activity in the task, so back
                        // from the hotel list cannot return to this hotel's screens.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    } else {
                        // Stored preferences are wiped and the local HotelDB database is deleted
                        // before the start screen opens, so nothing of the previous session
                        // remains on the device.
                        PreferenceHandler.getInstance(NavBarListActivity.this).clear();
                        //clearing all database tables
                        deleteDatabase("HotelDB");
                        Intent intent;
                        Toast.makeText(NavBarListActivity.this, "Logout done successfully", Toast.LENGTH_SHORT).show();
                        PreferenceHandler.getInstance(NavBarListActivity.this).clear();
                        intent = new Intent(NavBarListActivity.this, GuestoFeatureSliderScreen.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    PreferenceHandler.getInstance(NavBarListActivity.this).clear();
                    //clearing all database tables
                    deleteDatabase("HotelDB");
                    Intent intent;
                    Toast.makeText(NavBarListActivity.this, "Logout done successfully", Toast.LENGTH_SHORT).show();
                    PreferenceHandler.getInstance(NavBarListActivity.this).clear();
                    intent = new Intent(NavBarListActivity.this, GuestoFeatureSliderScreen.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                }
            } else {
                PreferenceHandler.getInstance(NavBarListActivity.this).clear();
                //clearing all database tables
                deleteDatabase("HotelDB");
                Intent intent;
                Toast.makeText(NavBarListActivity.this, "Logout done successfully", Toast.LENGTH_SHORT).show();
                PreferenceHandler.getInstance(NavBarListActivity.this).clear();
                intent = new Intent(NavBarListActivity.this, GuestoFeatureSliderScreen.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        }

        @Override
        public void onFailure(Call<HotelMap> call, Throwable t) {
            if (dialog.isShowing())
                dialog.dismiss();
            PreferenceHandler.getInstance(NavBarListActivity.this).clear();
            //clearing all database tables
            deleteDatabase("HotelDB");
            Intent intent;
            Toast.makeText(NavBarListActivity.this, "Logout done successfully", Toast.LENGTH_SHORT).show();
            PreferenceHandler.getInstance(NavBarListActivity.this).clear();
            intent = new Intent(NavBarListActivity.this, GuestoFeatureSliderScreen.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }
    });

}

    /**
     * Maps a menu title to an action in two steps. The first switch turns the title string into a
     * number, and the second switch opens the screen or dialog for that number.
     */
    public void displayViewBasedOnPlan(String titleOfScreen){
        int displayScreen = -1;
        //Pending Checkout, Inventory, Dynamic Rate, Calendar Inventory,
        //Stay View, Notification, Accounting, Night Audit, Search, Property, App, FAQs
        switch (titleOfScreen){
            case "Pending Checkout":
                displayScreen = 0;
                break;
            case "Inventory Update":
                displayScreen = 1;
                break;
            case "Dynamic Rates":
                displayScreen = 2;
                break;
            case "Inventory Calendar":
                displayScreen = 3;
                break;
            case "Stay View":
                displayScreen = 4;
                break;
            case "Notifications":
                displayScreen = 5;
                break;
            case "Accounting":
                displayScreen = 6;
                break;
            case "Night Audit":
                displayScreen = 7;
                break;
            case "Search Booking":
                displayScreen = 8;
                break;
            case "Property":
                displayScreen = 9;
                break;

            case "Report":
                displayScreen = 13;
                break;
            case "GST Calculator":
                displayScreen = 12;
                break;
            case "App":
                displayScreen = 11;
                break;
            case "Promotion":
                displayScreen = 10;
                break;
            case "Change Password":
                displayScreen = 14;
                break;
            case "FAQ":
                displayScreen = 15;
                break;
            case "Logout":
                displayScreen = 16;
                break;
        }
        Intent openIntent = null;
        switch (displayScreen){
            case 0:
                openIntent = new Intent(NavBarListActivity.this, PendingCheckOutActivities.class);
                // The CallingScreenName extra tells PendingCheckOutActivities which screen opened
                // it.
                openIntent.putExtra("CallingScreenName","MainActivity");
                startActivity(openIntent);
                break;
            case 1:
                // The channel-manager flag decides the target: when it is set, inventory is edited
                // day by day, and otherwise an inventory request screen opens.
                if (PreferenceHandler.getInstance(this).getCMEnabled()) {
                    openIntent = new Intent(NavBarListActivity.this, DayWiseInventoryUpdate.class);
                } else {
                    openIntent = new Intent(NavBarListActivity.this, InventoryRequestActivity.class);
                }
                startActivity(openIntent);
                break;
            case 2:
                if (PreferenceHandler.getInstance(this).getCMEnabled()) {
                    openIntent = new Intent(NavBarListActivity.this, DynamicPriceDetails.class);
                    startActivity(openIntent);
                }else {
                    // Without the channel manager, the user chooses between adding and updating a
                    // rate. Both buttons open AddRatePlanActivity and differ only in the Type
                    // extra, "Add" or "Update".
                    AlertDialog.Builder addRateBuilder = new AlertDialog.Builder(this);
                    addRateBuilder.setTitle("Do you want to add or update rate?");
                    addRateBuilder.setPositiveButton("Add", (dialog, which) -> {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        Intent intent = new Intent(NavBarListActivity.this, AddRatePlanActivity.class);
                        intent.putExtra("Type", "Add");
                        startActivity(intent);
                    });
                    addRateBuilder.setNegativeButton("Update", (dialog, which) -> {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        Intent intent = new Intent(NavBarListActivity.this, AddRatePlanActivity.class);
                        intent.putExtra("Type", "Update");
                        startActivity(intent);
                    });
                    AlertDialog addRateAlert = addRateBuilder.create();
                    addRateAlert.show();
                }
                break;
            case 3:
                openIntent = new Intent(NavBarListActivity.this, CalendarViewDashBoardScreen.class);
                startActivity(openIntent);
                break;
            case 4:
                openIntent = new Intent(NavBarListActivity.this, CalendarAvailablityActivity.class);
                startActivity(openIntent);
                break;
            case 5:
                openIntent = new Intent(NavBarListActivity.this, NotificationOptionsActivity.class);
                startActivity(openIntent);
                break;
            case 6:
                openIntent = new Intent(NavBarListActivity.this, AccountsTypeActivity.class);
                startActivity(openIntent);
                break;
            case 7:
                break;
            case 8:
                openIntent = new Intent(NavBarListActivity.this, SearchBookingActivity.class);
                startActivity(openIntent);
                break;
            case 9:
                openIntent = new Intent(NavBarListActivity.this, PropertyActivity.class);
                startActivity(openIntent);
                break;
            case 10:
                openIntent = new Intent(NavBarListActivity.this, PromotionOptionScreen.class);
                startActivity(openIntent);
                break;
            case 11:
                openIntent = new Intent(NavBarListActivity.this, HotelAppDesignScreen.class);
                startActivity(openIntent);
                break;
            case 12:
                openIntent = new Intent(NavBarListActivity.this, GSTCalculatorActivity.class);
                startActivity(openIntent);
                break;
            case 13:
                openIntent = new Intent(NavBarListActivity.this, ReportOptionsScreen.class);
                startActivity(openIntent);
                break;
            case 14:
                openIntent = new Intent(NavBarListActivity.this, ChangePassword.class);
                // The Activity extra tells ChangePassword which flow to run.
                openIntent.putExtra("Activity","ChangePassword");
                startActivity(openIntent);
                break;
            case 15:
                openIntent = new Intent(NavBarListActivity.this, LandingActivity.class);
                startActivity(openIntent);
                break;
            case 16:
                // Logout first asks for confirmation in a dialog and does not sign out directly.
                logout();
                break;
        }

    }

    /**
     * Shows a confirmation dialog. Only the Logout button starts the sign-out; Cancel just closes
     * the dialog.
     */
    public void logout() {
        try {
            AlertDialog.Builder logout = new AlertDialog.Builder(this);
            logout.setTitle("Do you want to Logout?");
            logout.setPositiveButton("Logout", (dialog, which) -> {
                // The dashboard's alarms are cancelled before the request is sent, so none remain
                // scheduled after the preferences are cleared.
                DashBoardForHotelScreen.cancelAlarms(this);
                deleteDeviceID("Logout");
            });
            logout.setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss());
            AlertDialog alert = logout.create();
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then the dashboard opens as a fresh task entry and
        // this screen finishes.
        super.onBackPressed();
        Intent intent = new Intent(this,DashBoardForHotelScreen.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run first, because it inflates the layout that the findViewById
        // calls below depend on.
        super.onCreate(savedInstanceState);
        try {
            logoImage = findViewById(R.id.image_logo);
            greetingText = findViewById(R.id.main_wish_to_hotel_name);
            hotelNameText = findViewById(R.id.main_hotel_name);
            hotelPlaceText = findViewById(R.id.main_hotel_place);
            hotelRatingText = findViewById(R.id.main_hotel_star_rating);
            hotelListLayout = findViewById(R.id.go_to_hotel_list);
            navbarList = findViewById(R.id.navbar_list);
            hotelNameText.setText(PreferenceHandler.getInstance(this).getHotelName());
            hotelPlaceText.setText(PreferenceHandler.getInstance(this).getHotelPlace());
            String rating = PreferenceHandler.getInstance(this).getHotelRating();
            String Image = PreferenceHandler.getInstance(this).getHotelLogo();

            // The logo is loaded only when a URL is stored. Picasso shows the app logo while
            // loading and the no_media image if the load fails.
            if(Image != null && !Image.isEmpty())
                Picasso.with(this).load(Image).
                        placeholder(R.drawable.guesto_logo).
                        error(R.drawable.no_media).
                    into(logoImage);

            // The rating is formatted with at most two decimals. For example, "4.567" shows as
            // "4.57 *" and "4.0" as "4 *". A non-numeric value throws here, and the outer catch
            // then skips the listeners and list setup below.
            if(rating != null && !rating.isEmpty()){
                DecimalFormat df = new DecimalFormat("##.##");
                double rate = Double.parseDouble(PreferenceHandler.getInstance(this).getHotelRating());
                String hotelRating = df.format(rate) + " *";
                hotelRatingText.setText(hotelRating);
            }

            // Choosing another hotel clears the current hotel's id, name, place and approval flag,
            // then restarts the task at the hotel list.
            hotelListLayout.setOnClickListener(unused -> {
                PreferenceHandler.getInstance(this).setHotelId(0);
                PreferenceHandler.getInstance(this).setHotelName("");
                PreferenceHandler.getInstance(this).setHotelPlace("");
                PreferenceHandler.getInstance(this).setHotelApproved(false);
                Intent intent = new Intent(NavBarListActivity.this, HotelListActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            });
            navbarList.setOnItemClickListener((adapterView, view, positionOfItemCicked, l) -> {
                try {
                    // The position indexes the title array that built the adapter, so it gives the
                    // row's title. Any exception in the lookup or navigation is caught and only
                    // logged.
                    String screenName = navbarItemTitles[positionOfItemCicked];
                    displayViewBasedOnPlan(screenName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            // The list is built after its click listener is attached. The greeting is set last,
            // after the header views have been found.
            setUpNavbarBasedOnPlan();
            getTimeFromAndroid();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
