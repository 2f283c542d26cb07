/*
 * Shows the hotel home screen: a navigation drawer built from the hotel_menu string array, six
 * tinted shortcut icons that open the gallery, amenities, rooms, location, booking and contact
 * screens, and three pagers filled from web calls that advance on their own. onCreate binds the
 * views and wires the drawer and click listeners. It then starts the hotel-image request through
 * init and calls the restaurant and offer requests directly. Each request shows a progress dialog
 * and dismisses it in its callback; when it gets data it sets a pager adapter and schedules a
 * Timer whose task posts a step runnable to the main thread. The three step runnables read and
 * write the same slidePosition, slideDirection and slideWrapped fields. Every Timer is kept in
 * slideTimers so onDestroy can cancel it, and both back and the toolbar home item return to the
 * dashboard.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.Util.ThreadExecuter;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.OfferAPI;
import app.zaltanix.com.hotelmanagement.WebApi.RestaurantAPI;
import app.zaltanix.com.hotelmanagement.WebApi.UploadHotelImagesApi;
import app.zaltanix.com.hotelmanagement.adapter.AutoScrollImageAdapter;
import app.zaltanix.com.hotelmanagement.adapter.HotelImageAdapter;
import app.zaltanix.com.hotelmanagement.adapter.NavigationListAdapters;
import app.zaltanix.com.hotelmanagement.adapter.OfferSliderAdapter;
import app.zaltanix.com.hotelmanagement.adapter.RestSlideAdapter;
import app.zaltanix.com.hotelmanagement.customviews.TextViewSFProDisplayRegular;
import app.zaltanix.com.hotelmanagement.model.HotelImage;
import app.zaltanix.com.hotelmanagement.model.NavBarItemsH;
import app.zaltanix.com.hotelmanagement.model.Offers;
import app.zaltanix.com.hotelmanagement.model.Restaurants;
import app.zaltanix.com.hotelmanagement.ui.mainscreens.DashBoardForHotelScreen;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HotelAppDesignScreen extends AppCompatActivity {
    /**
     * Opens the dashboard with the TABNAME extra set to 4, then finishes this activity so it does
     * not stay on the back stack; onBackPressed and the toolbar home item both route here.
     */
    private void goBack() {
        Intent backIntent=new Intent(this, DashBoardForHotelScreen.class);
        backIntent.putExtra("TABNAME",4);
        startActivity(backIntent);
        finish();

    }
    /**
     * Holds the latest Snackbar shown by the loaders or by init, so init can dismiss a "No
     * Connection" bar before it loads again.
     */
    Snackbar snackbar;
    /**
     * Refers only to the most recently scheduled Timer; earlier ones can be reached only through
     * slideTimers.
     */
    Timer slideTimer;
    /**
     * Every Timer created by the image, offer and restaurant loaders is added here, so onDestroy
     * can cancel all of them and not only the one the field refers to.
     */
    final ArrayList<Timer> slideTimers = new ArrayList<>();
    /**
     * With these two values each pager makes its first step 2 seconds after its data arrives, then
     * one step every 7 seconds.
     */
    final long DELAY_MS = 2000;
    final long PERIOD_MS = 7000;
    /**
     * Page index passed to setCurrentItem on each step; it rises from 0 to the list size and falls
     * back again, and all three step runnables share it.
     */
    int slidePosition = 0;

    /**
     * 0 while stepping forward, 1 while stepping back.
     */
    int slideDirection = 0;

    /**
     * Set to 1 when a backward sweep finishes at 0 and cleared when a forward sweep reaches the
     * list size; the backward branches run only while it is 0.
     */
    int slideWrapped = 0;
    AutoScrollImageAdapter hotelImagesScroller ;
    /**
     * Hidden and replaced by the matching "add" text when their list comes back null or empty.
     */
    ViewPager offerPager,restaurantPager;

    ImageView contactImage, galleryImage, amenityImage, roomImage, locationImage, bookImage;

    DrawerLayout drawerLayout;
    ListView navbarList;
    Toolbar toolbar;

    /**
     * Filled from R.array.hotel_menu in onCreate; a row's position in the drawer list is its index
     * here.
     */
    String[] menuTitles = null;

    RecyclerView hotelNameList;
    TextViewSFProDisplayRegular hotelNameText;



    /**
     * Shown in place of the restaurant or offer pager when that list is empty; tapping one opens
     * the matching add screen.
     */
    TextView addRestaurantText,addOffersText;
    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * Builds one NavBarItemsH per title, in array order, so that a tapped row position equals its
     * index in menuTitles, which the item click listener in onCreate relies on. A null or empty
     * array leaves the list without an adapter.
     */
    private void setUpNavbar() {
        if (menuTitles != null && menuTitles.length != 0) {
            ArrayList<NavBarItemsH> navBarItems = new ArrayList<>();
            for (int i = 0; i < menuTitles.length; i++) {

                navBarItems.add(new NavBarItemsH(menuTitles[i]));
            }

            NavigationListAdapters nav_adp = new NavigationListAdapters(getApplicationContext(), navBarItems);
            navbarList.setAdapter(nav_adp);
        }
    }


    /**
     * Closes the drawer first, then matches the title exactly against the switch cases to pick a
     * target activity. "Home" and any title with no case return before startActivity, so no
     * activity is started with a null intent and this screen stays shown. A title whose spelling,
     * case or spacing differs from a case falls into default and does nothing.
     */
    public void displayMenu(String option) {

        if (drawerLayout != null) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Intent intent=null;
        switch (option) {

            case "Gallery":
                intent=new Intent(HotelAppDesignScreen.this,GallerActivityScreen.class);
                break;
            case "Amenities":
                intent=new Intent(HotelAppDesignScreen.this,AmenitiesScreen.class);
                break;

            case "Rooms":
                intent=new Intent(HotelAppDesignScreen.this,RoomCategoryScreen.class);
                break;

            case "Location":
                intent=new Intent(HotelAppDesignScreen.this,LocationScreen.class);
                break;

            case "Book Now":
                intent=new Intent(HotelAppDesignScreen.this,InventoryRequestActivity.class);
                break;
            case "Contact Us":
                intent=new Intent(HotelAppDesignScreen.this,ContactActivityScreen.class);
                break;

            case "Home":
            default:
                return;
        }
        startActivity(intent );
    }

    /**
     * Requests the hotel's images using the stored token and hotel ID. On success it sorts them,
     * fills the top scroller and starts its step timer. The dialog is dismissed first in both
     * callbacks, so it closes whatever the outcome.
     */
    public void getHotelImages() {
        final ProgressDialog progressDialogg = new ProgressDialog(this);
        progressDialogg.setMessage(getResources().getString(R.string.loader_message));

        progressDialogg.show();

        UploadHotelImagesApi uploadImagesApi = Util.getClient().create(UploadHotelImagesApi.class);


        Call<ArrayList<HotelImage>> call = uploadImagesApi.getHotelImages(Util.getToken(HotelAppDesignScreen.this), PreferenceHandler.getInstance(HotelAppDesignScreen.this).getHotelID());
        call.enqueue(new Callback<ArrayList<HotelImage>>() {
            @Override
            public void onResponse(Call<ArrayList<HotelImage>> call, Response<ArrayList<HotelImage>> response) {

                if (progressDialogg != null) {
                    progressDialogg.dismiss();
                }

                // Both 200 and 201 count as success here, while the offer and restaurant loaders
                // accept only 200.
                if (response.code() == 200 || response.code() == 201) {
                    try {
                        if (response.body() != null && response.body().size() != 0) {
                            // Sorts the response list in place with
                            // HotelImage.compareHotelImageByOrder, so pager order follows that
                            // comparator before the filter below runs.
                            Collections.sort(response.body(), HotelImage.compareHotelImageByOrder);

                            ArrayList hotelImages = new ArrayList<>();
                            for (int k = 0; k < response.body().size(); k++) {
                                // Only entries whose getImage() returns null are kept, and for
                                // each of them its getImages() value goes to the adapter; for
                                // example, with three sorted entries where only the second has a
                                // null getImage(), the pager gets a single page.
                                if (response.body().get(k).getImage() == null) {
                                    hotelImages.add(response.body().get(k).getImages());
                                }
                            }
                            // If the filter kept nothing, no adapter or timer is set and no
                            // snackbar appears, unlike the empty-body branch below.
                            if(hotelImages.size()!=0) {
                                final HotelImageAdapter roomImagesAdapter = new HotelImageAdapter(HotelAppDesignScreen.this, hotelImages);
                                hotelImagesScroller.setAdapter(roomImagesAdapter);
                                // A Handler built without arguments binds to the looper of the
                                // thread running onResponse, which Retrofit on Android delivers on
                                // the main thread; posting Update through it moves each pager
                                // change off the Timer thread and onto the UI thread.
                                final Handler handler = new Handler();

                                final ArrayList finalUploadImagesArrayList = hotelImages;
                                // Slides forward to the end, then back to the start, and repeats
                                final Runnable Update = new Runnable() {
                                    // Trace with three images and all fields at 0: successive
                                    // ticks set the position to 1, 2 and 3, then 2, 1 and 0, then
                                    // 0 again while the direction flips, then 1, 2, 3 once more.
                                    // The highest value reached equals the list size itself.
                                    public void run() {
                                        // Reaching the size while moving forward turns the sweep
                                        // around and also steps back one page on the same tick.
                                        if (slidePosition == finalUploadImagesArrayList.size() && slideDirection == 0) {
                                            slidePosition--;
                                            slideDirection = 1;
                                            slideWrapped = 0;
                                        } else if (slidePosition < finalUploadImagesArrayList.size() && slidePosition != 0 && slideWrapped == 0 && slideDirection == 1) {
                                            slidePosition--;
                                        } else if (slidePosition == 0 && slideWrapped == 0 && slideDirection == 1) {
                                            // At 0 after a backward sweep, the position stays
                                            // where it is for this tick and only the flags change,
                                            // so the first page is shown for two periods in a row.
                                            slidePosition = 0;
                                            slideWrapped = 1;
                                            slideDirection = 0;
                                        } else if (slidePosition <= finalUploadImagesArrayList.size() && slideDirection == 0) {
                                            // Forward branch; it also covers position 0 with
                                            // direction 0, so the branch after it is reached only
                                            // in states this chain does not produce.
                                            slidePosition++;
                                        } else if (slidePosition == 0 && slideDirection == 0) {
                                            slidePosition++;
                                        }
                                        // The second argument asks the pager to animate the move,
                                        // not jump to the page.
                                        hotelImagesScroller.setCurrentItem(slidePosition, true);
                                    }

                                };

                                // Each successful load makes a fresh Timer, and adding it to the
                                // list keeps it cancellable after the field is overwritten by
                                // another loader.
                                slideTimer = new Timer();
                                slideTimers.add(slideTimer);
                                // The TimerTask runs on the Timer's own background thread, so it
                                // only posts Update to the handler and never touches the view
                                // itself.
                                slideTimer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        handler.post(Update);
                                    }
                                }, DELAY_MS, PERIOD_MS);
                            }

                        }
                        else {
                            // Reached when the body is null or has no entries; the bar is anchored
                            // to the drawer layout.
                            snackbar = Snackbar.make(drawerLayout, "No Images", Snackbar.LENGTH_LONG);
                            snackbar.show();
                        }
                    } catch (Exception e) {
                        // Any exception while building the pager is printed and otherwise ignored,
                        // and the scroller stays as it was.
                        e.printStackTrace();
                    }
                } else {
                    // Covers every status other than 200 and 201.
                    snackbar = Snackbar.make(drawerLayout, "Something went wrong", Snackbar.LENGTH_LONG);
                    snackbar.show();
                }

            }

            @Override
            public void onFailure(Call<ArrayList<HotelImage>> call, Throwable t) {
                // Retrofit calls onFailure when no usable response was obtained, such as on a
                // network error; the user then gets both a toast and a snackbar.
                if (progressDialogg != null) {
                    progressDialogg.dismiss();
                }

                Toast.makeText(HotelAppDesignScreen.this, "Please check your Internet Connection try after sometime", Toast.LENGTH_SHORT).show();
                snackbar = Snackbar.make(drawerLayout, "Network Error", Snackbar.LENGTH_LONG);
                snackbar.show();
            }
        });


    }

    /**
     * Follows the same flow as getHotelImages but for offers: it shows a dialog the user cannot
     * cancel, accepts only status 200, and then either shows a pager with its own step timer or
     * shows the "add offers" text when the list is null or empty.
     */
    public void getOffersByHotelId() {

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        String token = Util.getToken(this);
        OfferAPI service = Util.getClient().create(OfferAPI.class);
        Call<ArrayList<Offers>> call = service.getOffersByHotelId(token, PreferenceHandler.getInstance(this).getHotelID() );
        call.enqueue(new Callback<ArrayList<Offers>>() {
            @Override
            public void onResponse(Call<ArrayList<Offers>> call, Response<ArrayList<Offers>> response) {
                // The body is read before the status check, but it is used only on the 200 path.
                final ArrayList<Offers> offers = response.body() ;
                // The isShowing check skips dismissing a dialog that is no longer on screen.
                if (progressDialog != null&&progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                if (response.code() == 200 ) {
                    try {
                        if ( offers != null && offers.size() != 0) {
                            addOffersText.setVisibility(View.GONE);
                            offerPager.setVisibility(View.VISIBLE);

                            OfferSliderAdapter offerSliderAdapter = new OfferSliderAdapter(HotelAppDesignScreen.this,offers);
                            offerPager.setAdapter(offerSliderAdapter);

                            // With clipping off and 60 px of padding on each side, the
                            // neighbouring offer pages show at both edges, with a 10 px gap
                            // between pages.
                            offerPager.setClipToPadding(false);
                            offerPager.setPageMargin(10);
                            offerPager.setPadding(60, 0, 60, 0);

                            final Handler handler = new Handler();

                            // Same back-and-forth stepping as the image scroller, bounded by
                            // offers.size() and driving the same shared fields.
                            final Runnable Update = new Runnable() {
                                public void run() {
                                    if (slidePosition == offers.size() && slideDirection == 0) {
                                        slidePosition--;
                                        slideDirection = 1;
                                        slideWrapped = 0;
                                    } else if (slidePosition < offers.size() && slidePosition != 0 && slideWrapped == 0 && slideDirection == 1) {
                                        slidePosition--;
                                    } else if (slidePosition == 0 && slideWrapped == 0 && slideDirection == 1) {
                                        slidePosition = 0;
                                        slideWrapped = 1;
                                        slideDirection = 0;
                                    } else if (slidePosition <= offers.size() && slideDirection == 0) {
                                        slidePosition++;
                                    } else if (slidePosition == 0 && slideDirection == 0) {
                                        slidePosition++;
                                    }
                                    offerPager.setCurrentItem(slidePosition, true);
                                }

                            };

                            // A separate Timer for the offer pager, also recorded so onDestroy can
                            // cancel it.
                            slideTimer = new Timer();
                            slideTimers.add(slideTimer);
                            slideTimer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    handler.post(Update);
                                }
                            }, DELAY_MS, PERIOD_MS);
                        } else {
                            // A null or empty list hides the pager and shows the prompt to add an
                            // offer.
                            offerPager.setVisibility(View.GONE);
                            addOffersText.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Any non-200 status ends here with a toast; the pager and the prompt keep
                    // their layout visibility.
                    Toast.makeText(HotelAppDesignScreen.this, "Check your internet connection or please try after some time", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Offers>> call, Throwable throwable) {
                if (progressDialog != null&&progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(HotelAppDesignScreen.this, "Please Check your internet connection or please try after some time", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Same flow as getOffersByHotelId, for restaurants. The dialog is shown on the calling thread,
     * while the token lookup, client creation and enqueue happen inside a Runnable handed to
     * ThreadExecuter.
     */
    public void getRestaurantsByHotelId() {

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        ThreadExecuter threadExecuter=new ThreadExecuter();
        threadExecuter.execute(new Runnable() {
            @Override
            public void run() {
                String authToken = Util.getToken(HotelAppDesignScreen.this);
                RestaurantAPI restManagProfileAPI = Util.getClient().create(RestaurantAPI.class);
                Call<ArrayList<Restaurants>> call = restManagProfileAPI.getRestaurantByHotelId(authToken, PreferenceHandler.getInstance(HotelAppDesignScreen.this).getHotelID() );
                call.enqueue(new Callback<ArrayList<Restaurants>>() {
                    @Override
                    public void onResponse(Call<ArrayList<Restaurants>> call, Response<ArrayList<Restaurants>> response) {
                        final ArrayList<Restaurants> restaurants = response.body();
                        if (progressDialog != null&&progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        if (response.code() == 200) {
                            try {
                                // A non-empty list swaps the "add restaurant" prompt for the
                                // pager.
                                if ( restaurants != null && restaurants.size() != 0) {
                                    addRestaurantText.setVisibility(View.GONE);
                                    restaurantPager.setVisibility(View.VISIBLE);

                                    RestSlideAdapter restSlideAdapter = new RestSlideAdapter(HotelAppDesignScreen.this,restaurants);

                                    restaurantPager.setAdapter(restSlideAdapter);
                                    // Unlike the offer pager, no side padding or page margin is
                                    // set here, so only clipping is turned off.
                                    restaurantPager.setClipToPadding(false);
                                    final Handler handler = new Handler();

                                    // Back-and-forth stepping bounded by restaurants.size(),
                                    // sharing its position and direction fields with the other two
                                    // sliders.
                                    final Runnable Update = new Runnable() {
                                        public void run() {
                                            if (slidePosition == restaurants.size() && slideDirection == 0) {
                                                slidePosition--;
                                                slideDirection = 1;
                                                slideWrapped = 0;
                                            } else if (slidePosition < restaurants.size() && slidePosition != 0 && slideWrapped == 0 && slideDirection == 1) {
                                                slidePosition--;
                                            } else if (slidePosition == 0 && slideWrapped == 0 && slideDirection == 1) {
                                                slidePosition = 0;
                                                slideWrapped = 1;
                                                slideDirection = 0;
                                            } else if (slidePosition <= restaurants.size() && slideDirection == 0) {
                                                slidePosition++;
                                            } else if (slidePosition == 0 && slideDirection == 0) {
                                                slidePosition++;
                                            }
                                            restaurantPager.setCurrentItem(slidePosition, true);
                                        }

                                    };

                                    // The restaurant pager's own Timer, added to slideTimers like
                                    // the others.
                                    slideTimer = new Timer();
                                    slideTimers.add(slideTimer);
                                    slideTimer.schedule(new TimerTask() {
                                        @Override
                                        public void run() {
                                            handler.post(Update);
                                        }
                                    }, DELAY_MS, PERIOD_MS);
                                } else {
                                    // A null or empty list hides the pager and offers the
                                    // add-restaurant prompt.
                                    restaurantPager.setVisibility(View.GONE);
                                    addRestaurantText.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Any non-200 status gets a toast and leaves both views as the layout
                            // set them.
                            Toast.makeText(HotelAppDesignScreen.this, "Check your internet connection or please try after some time", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<Restaurants>> call, Throwable throwable) {
                        // Dismisses the dialog on a failed call as well, so it never stays on
                        // screen after the request ends.
                        if (progressDialog != null&&progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(HotelAppDesignScreen.this, "Please Check your internet connection or please try after some time", Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
    }
    /**
     * Views are looked up before init() because the image loader needs hotelImagesScroller for its
     * adapter and drawerLayout for its snackbars. All setup runs in one try, so an exception at
     * any step is printed and every step after it is skipped.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.hotel_app_same_design);

            drawerLayout = findViewById(R.id.base_layout);
            toolbar = findViewById(R.id.toolbar);
            navbarList = findViewById(R.id.navbar_list);
            hotelNameText =  findViewById(R.id.hotel_name_list);
            hotelNameList =  findViewById(R.id.hotel_name);
            hotelNameList.setVisibility(View.GONE);

            // The toggle links the drawer to the toolbar's navigation icon, and syncState makes
            // the icon match the drawer's current open or closed state.
            ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

            drawerLayout.setDrawerListener(mDrawerToggle);
            mDrawerToggle.syncState();

            // Titles must be loaded before setUpNavbar, which does nothing while the array is
            // null.
            menuTitles = getResources().getStringArray(R.array.hotel_menu);

            setUpNavbar();

            // Position i indexes menuTitles directly, matching the order setUpNavbar used to build
            // the rows.
            navbarList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
                    try {
                        displayMenu(menuTitles[i]);
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            });

            // The stored hotel name is shown only when it is non-null and non-empty; otherwise the
            // layout's own text stays.
            if(PreferenceHandler.getInstance(this).getHotelName()!=null&&!PreferenceHandler.getInstance(this).getHotelName().isEmpty()) {
                hotelNameText.setText("" + PreferenceHandler.getInstance(this).getHotelName());
            }
            hotelImagesScroller = findViewById(R.id.hotel_images_scroller);
            hotelImagesScroller.setStopScrollWhenTouch(true);
            hotelImagesScroller.setClipToPadding(false);
            // An 18-pixel gap between image pages, with clipping off so pages next to the current
            // one can be drawn inside the padding.
            hotelImagesScroller.setPageMargin(18);

            offerPager = findViewById(R.id.offer_image_scroller);
            restaurantPager = findViewById(R.id.restaurants_pager);
            contactImage = findViewById(R.id.hotel_contact_image);
            galleryImage = findViewById(R.id.hotel_gallery_image);
            amenityImage = findViewById(R.id.hotel_amenity_image);
            roomImage = findViewById(R.id.hotel_room_image);
            locationImage = findViewById(R.id.hotel_location_image);
            bookImage = findViewById(R.id.hotel_book_image);

            addRestaurantText = findViewById(R.id.add_restaurant);
            addOffersText = findViewById(R.id.add_offers);

            // Tints each shortcut icon's drawable with colorPrimary.
            DrawableCompat.setTint(contactImage.getDrawable(), ContextCompat.getColor(this, R.color.colorPrimary));
            DrawableCompat.setTint(galleryImage.getDrawable(), ContextCompat.getColor(this, R.color.colorPrimary));
            DrawableCompat.setTint(amenityImage.getDrawable(), ContextCompat.getColor(this, R.color.colorPrimary));
            DrawableCompat.setTint(roomImage.getDrawable(), ContextCompat.getColor(this, R.color.colorPrimary));
            DrawableCompat.setTint(locationImage.getDrawable(), ContextCompat.getColor(this, R.color.colorPrimary));
            DrawableCompat.setTint(bookImage.getDrawable(), ContextCompat.getColor(this, R.color.colorPrimary));


            // Only the image request passes through the network check in init.
            init();


            // Each shortcut opens the same screen as its drawer title in displayMenu and leaves
            // this activity on the back stack.
            contactImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent=new Intent(HotelAppDesignScreen.this,ContactActivityScreen.class);
                    startActivity(intent);
                }
            });
            galleryImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent=new Intent(HotelAppDesignScreen.this,GallerActivityScreen.class);
                    startActivity(intent);
                }
            });
            amenityImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent=new Intent(HotelAppDesignScreen.this,AmenitiesScreen.class);
                    startActivity(intent);
                }
            });
            roomImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent=new Intent(HotelAppDesignScreen.this,RoomCategoryScreen.class);
                    startActivity(intent);
                }
            });
            locationImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent=new Intent(HotelAppDesignScreen.this,LocationScreen.class);
                    startActivity(intent);
                }
            });
            bookImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent=new Intent(HotelAppDesignScreen.this,InventoryRequestActivity.class);
                    startActivity(intent);
                }
            });


            // The prompts open the add screens, and this activity stays open underneath.
            addRestaurantText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(HotelAppDesignScreen.this, AddRestaurantActivity.class);
                    startActivity(intent);
                }
            });

            addOffersText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(HotelAppDesignScreen.this, AddOfferScreen.class);
                    startActivity(intent);
                }
            });

            // The restaurant and offer requests start here whatever the connectivity; if they
            // fail, their onFailure toasts report it.
            getRestaurantsByHotelId();
            getOffersByHotelId();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * When a connection is available it dismisses any current snackbar and loads the images.
     * Otherwise it shows a "No Connection" bar that stays until dismissed, whose Retry action
     * calls init again, so each tap repeats the check until it passes.
     */
    public void init(){
        if(Util.isNetworkAvailable(this)) {
            if(snackbar!=null) {
                snackbar.dismiss();
            }
            getHotelImages();
        }else {

            snackbar = Snackbar.make(drawerLayout, "No Connection", Snackbar.LENGTH_INDEFINITE)
                    .setAction("Retry", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            init();

                        }
                    });
            snackbar.show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home item returns to the dashboard through goBack; the superclass result is
        // still returned for every item.
        if (item.getItemId() == android.R.id.home) {
            goBack();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Cancels every timer created by the three loaders so no further steps are posted, then
        // empties the list.
        for (Timer timer : slideTimers) {
            timer.cancel();
        }
        slideTimers.clear();
        super.onDestroy();
    }
}
