/*
 * Screen for creating or editing a restaurant's basic details. On start, a nonzero restaurant id
 * in preferences makes it fetch that record and fill the form, which switches the submit path to
 * an update; with no stored id the form starts empty and submit creates a new record. Tapping the
 * city field opens a place-autocomplete overlay whose result, through reverse geocoding, fills
 * city, state and country, while the check-in and check-out fields open a 12-hour time picker.
 * Submit runs validateFields, which either updates the fetched record and closes the screen, or
 * posts a new one, stores its id and related values in preferences and then creates two default
 * departments whose ids are stored as well. Each network call shows a non-cancelable progress
 * dialog that its own callback dismisses.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.Util.RestoUtil;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.DepartmentApi;
import app.zaltanix.com.hotelmanagement.WebApi.RestaurantAPI;
import app.zaltanix.com.hotelmanagement.model.Departments;
import app.zaltanix.com.hotelmanagement.model.Restaurants;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.google.android.material.textfield.TextInputEditText;

import java.io.IOException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddRestaurantActivity extends AppCompatActivity {

    /**
     * Form inputs; city, state and country are normally filled from the place picker result in
     * onActivityResult, and the two time fields from openTimePicker.
     */
    TextInputEditText hotelName, streetAddress, locality, state, country, pinCode, starRating, builtYear, checkInTime, checkOutTime, city;
    Button submitButton;
    String apiKey;
    /**
     * A plain EditText, so validateFields reads its text without the null check used for the other
     * inputs.
     */
    EditText displayName;
    /**
     * Record being edited, set only by setFields after getRestaurant succeeds; it stays null in
     * create mode and while the fetch is still running, and validateFields refuses to update while
     * it is null.
     */
    Restaurants restaurant;
    /**
     * Tags the autocomplete launch so onActivityResult can tell its result apart from other
     * activity results.
     */
    public static final int PLACE_AUTOCOMPLETE_REQUEST_CODE = 22;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            setContentView(R.layout.activity_add_restaurant);
            setTitle("Basic Info");

            getWindow().setSoftInputMode(163);
            // Resize mode lets the form shrink above the on-screen keyboard so lower fields stay
            // reachable; as the later of the two calls, this is the mode that stays in effect.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);

            // The Places SDK must be initialized before the autocomplete intent in the city
            // listener is built.
            apiKey = getResources().getString(R.string.api_key);


            // Guarded because the SDK stays initialized for the whole process, so reopening this
            // screen skips the second initialize.
            if (!Places.isInitialized()) {
                Places.initialize(getApplicationContext(), apiKey);
            }

            hotelName = findViewById(R.id.add_hotel_name);
            displayName = findViewById(R.id.add_hotel_display_name);
            starRating = findViewById(R.id.add_hotel_star_rating);
            // Length filters cap star rating at one character and built year at four; they do not
            // restrict the characters themselves.
            starRating.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            builtYear = findViewById(R.id.add_hotel_built_year);
            builtYear.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
            streetAddress = findViewById(R.id.add_hotel_street_address);
            pinCode = findViewById(R.id.add_hotel_pin_code);
            locality = findViewById(R.id.add_hotel_locality);
            state = findViewById(R.id.add_hotel_state);
            country = findViewById(R.id.add_hotel_country);
            submitButton = findViewById(R.id.submit_hotel_btn);
            city = findViewById(R.id.add_hotel_city);
            checkInTime = findViewById(R.id.add_hotel_check_in);
            checkOutTime = findViewById(R.id.add_hotel_check_out);

            // A nonzero stored id means a restaurant already exists for this account, so its data
            // is loaded for editing; zero means none has been created yet.
            if (PreferenceHandler.getInstance(this).getRestaurantId()!=0) {
                getRestaurant(PreferenceHandler.getInstance(this).getRestaurantId());
            }

            city.setOnClickListener(view -> {
                try {
                    // Only the place name and coordinates are read back in onActivityResult.
                    List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.PHOTO_METADATAS, Place.Field.ADDRESS_COMPONENTS, Place.Field.LAT_LNG);
                    // Overlay mode shows suggestions over this screen, limited to India through
                    // the country code.
                    Intent intent = new Autocomplete.IntentBuilder(
                            AutocompleteActivityMode.OVERLAY, fields)
                            .setCountry("IN")
                            .build(this);
                    startActivityForResult(intent, PLACE_AUTOCOMPLETE_REQUEST_CODE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            // Both time fields share openTimePicker, which writes the picked time back into the
            // field it receives.
            checkInTime.setOnClickListener(view -> {
                Objects.requireNonNull(checkInTime.getText());
                openTimePicker(checkInTime);
            });

            checkOutTime.setOnClickListener(view -> {
                Objects.requireNonNull(checkInTime.getText());
                openTimePicker(checkOutTime);
            });

            // validateFields does both the checks and the save, so any exception it throws is only
            // logged and the screen stays open.
            submitButton.setOnClickListener(view -> {
                try {
                    validateFields();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            });


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home id is the action-bar up arrow enabled in onCreate; it closes the screen without
        // saving anything.
        int id = item.getItemId();
        //respond to menu item selection
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens a time picker preset to the current time in 12-hour mode (the false argument) and
     * writes the chosen time, formatted with AM or PM, into whichever of the two time fields was
     * passed.
     */
    public void openTimePicker(TextInputEditText textInputEditText) {
        final Calendar c = Calendar.getInstance();
        int mHour = c.get(Calendar.HOUR_OF_DAY);
        int mMinute = c.get(Calendar.MINUTE);


        TimePickerDialog timePickerDialog = new TimePickerDialog(AddRestaurantActivity.this,
                (view, hour, minute) -> {
                    try {
                        // Shows the picked time in 12-hour format with AM/PM
                        if (textInputEditText.equals(checkInTime)) {
                            // The picker reports 0 to 23; 0 becomes 12 AM, 12 stays 12 PM, and
                            // other hours take the remainder of division by 12, so 15:05 is shown
                            // as "03:05 PM " with a trailing space.
                            int mornEve = (hour >= 12) ? 1 : 0,
                                    hour12 = hour = (hour == 0 || hour == 12) ? 12 : (hour % 12);
                            checkInTime.setText(String.format(Locale.US, "%02d:%02d %s ", hour12, minute, (mornEve == 0 ? "AM" : "PM")));
                        }
                        else if (textInputEditText.equals(checkOutTime)) {
                            int mornEve = (hour >= 12) ? 1 : 0,
                                    hour12 = hour = (hour == 0 || hour == 12) ? 12 : (hour % 12);
                            checkOutTime.setText(String.format(Locale.US, "%02d:%02d %s ", hour12, minute, (mornEve == 0 ? "AM" : "PM")));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, mHour, mMinute, false);
        timePickerDialog.show();

    }

    /**
     * Reads every field, then checks them in a fixed order and stops at the first failure, which
     * gets an inline error (a toast for city) and focus, so only one problem is reported per tap.
     */
    public void validateFields() {
        String hotelName_str = Objects.requireNonNull(hotelName.getText()).toString();
        String displayName_str = displayName.getText().toString();
        String starRating_str = Objects.requireNonNull(starRating.getText()).toString();
        String builtYear_str = Objects.requireNonNull(builtYear.getText()).toString();
        String streetAddress_Str = Objects.requireNonNull(streetAddress.getText()).toString();
        String pinCode_str = Objects.requireNonNull(pinCode.getText()).toString();
        String locality_str = Objects.requireNonNull(locality.getText()).toString();
        String state_str = Objects.requireNonNull(state.getText()).toString();
        String country_str = Objects.requireNonNull(country.getText()).toString();
        String checkInTime_str = Objects.requireNonNull(checkInTime.getText()).toString();
        String checkOutTime_str = Objects.requireNonNull(checkOutTime.getText()).toString();

        String city_str = Objects.requireNonNull(city.getText()).toString();

        View view;


        // Empty means zero characters; a name of only spaces passes this check.
        if (hotelName_str.isEmpty()) {
            hotelName.setError("Hotel name Should not be empty");
            view = hotelName;
        } else if (!hotelName_str.matches("[A-Za-z &][^*!#%:;<>.,/0-9]*")) {
            hotelName.setError("Hotel name Should not contain numbers or special characters " +
                    "except &");
            view = hotelName;
        } else if (displayName_str.isEmpty()) {
            displayName.setError("Hotel diaplay name Should not be empty");
            view = displayName;
        } else if (starRating_str.isEmpty()) {
            starRating.setError("Star rating should not be empty");
            view = starRating;
        } else if (builtYear_str.isEmpty()) {
            builtYear.setError("Buit year should not be empty");
            view = builtYear;
        } else if (checkInTime_str.isEmpty()) {
            checkInTime.setError("Buit year should not be empty");
            view = checkInTime;
        } else if (checkOutTime_str.isEmpty()) {
            checkOutTime.setError("Buit year should not be empty");
            view = checkOutTime;
        } else if (streetAddress_Str.isEmpty()) {
            streetAddress.setError("Street address should not be empty");
            view = streetAddress;
        } else if (locality_str.isEmpty()) {
            locality.setError("Locality should not be empty");
            view = locality;
        } else if (state_str.isEmpty()) {
            state.setError("State should not be empty");
            view = state;
        } else if (country_str.isEmpty()) {
            country.setError("Country should not be empty");
            view = country;
        } else if (city_str.isEmpty()) {
            Toast.makeText(this, "Please select city", Toast.LENGTH_SHORT).show();
            view = city;
        } else if (pinCode_str.isEmpty()) {
            pinCode.setError("Please enter pin code");
            view = pinCode;
        } else if (pinCode_str.length() != 6) {
            pinCode.setError("Pin code should of 6 digits");
            view = pinCode;
        } else {
            // A stored id means edit mode, which updates the fetched record instead of creating a
            // new one.
            if (PreferenceHandler.getInstance(this).getRestaurantId() != 0) {
                // Null means the fetch started in onCreate has not finished or did not succeed, so
                // there is nothing to update yet.
                if (restaurant == null) {
                    Toast.makeText(this, "Please try after some time", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Id and approval flag come from the fetched record so an edit keeps them;
                // everything else is overwritten from the form, and the hotel id from preferences.
                int restaurantId = restaurant.getRestaurantId();
                boolean approved = restaurant.getApproved();

                restaurant.setRestaurantId(restaurantId);
                restaurant.setApproved(approved);
                restaurant.setRestaurantName(hotelName_str);
                restaurant.setDisplayName(displayName_str);
                restaurant.setBuiltYear(builtYear_str);
                restaurant.setStarRating(starRating_str);
                restaurant.setStartTime(checkInTime_str);
                restaurant.setEndTime(checkOutTime_str);
                restaurant.setPlaceName(streetAddress_Str);
                restaurant.setLocalty(locality_str);
                restaurant.setHotelId(PreferenceHandler.getInstance(this).getHotelID());
                restaurant.setRestaurantProfileId(1);
                restaurant.setCity(city_str);
                restaurant.setState(state_str);
                restaurant.setCountry(country_str);
                restaurant.setPinCode(pinCode_str);
                updateRestaurant(restaurant);

                return;
            }

            // New restaurants are sent already marked approved, and addRestaurant saves that flag
            // into preferences once the server accepts the record.
            Restaurants restaurants = new Restaurants();
            restaurants.setApproved(true);
            restaurants.setRestaurantName(hotelName_str);
            restaurants.setDisplayName(displayName_str);
            restaurants.setBuiltYear(builtYear_str);
            restaurants.setStarRating(starRating_str);
            restaurants.setStartTime(checkInTime_str);
            restaurants.setEndTime(checkOutTime_str);
            restaurants.setPlaceName(streetAddress_Str);
            restaurants.setLocalty(locality_str);
            restaurants.setCity(city_str);
            restaurants.setState(state_str);
            restaurants.setCountry(country_str);
            restaurants.setHotelId(PreferenceHandler.getInstance(this).getHotelID());
            restaurants.setPinCode(pinCode_str);
            restaurants.setRestaurantProfileId(1);
            addRestaurant(restaurants);
            return;

        }
        // Reached only when a check failed, because both save branches return before this point.
        view.requestFocus();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker or any other request code leaves the fields untouched.
        if (resultCode == RESULT_OK && requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE) {
            Place place = Autocomplete.getPlaceFromIntent(data);

            LatLng latLng = place.getLatLng();
            double lat = latLng.latitude;
            double lon = latLng.longitude;
            // Reverse geocodes the chosen place's coordinates, asking for at most one address, to
            // fill state and country.
            Geocoder geo = new Geocoder(this);
            try {
                List<Address> addresses;
                // If this lookup throws, the catch below is reached before city is set, so none of
                // the three fields change.
                addresses = geo.getFromLocation(lat, lon, 1);

                city.setText(place.getName());
                // City comes from the place name even when geocoding finds no address, in which
                // case state and country keep their previous text.
                if (addresses != null && !addresses.isEmpty()) {
                    state.setText(addresses.get(0).getAdminArea());
                    country.setText(addresses.get(0).getCountryName());
                }

            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Posts a new restaurant; on success it records the server's id, name and locality plus the
     * request's approval flag in preferences, so the next opening of this screen runs in edit
     * mode, and then creates default departments.
     */
    private void addRestaurant(Restaurants restaurants) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loader_message));
        progressDialog.setCancelable(false);
        progressDialog.show();

        try {
            RestaurantAPI api = Util.getClient().create(RestaurantAPI.class);
            api.postRestaurant(Util.getToken(this), restaurants).enqueue(new Callback<Restaurants>() {
                @Override
                public void onResponse(Call<Restaurants> call, Response<Restaurants> response) {
                    try {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        Log.e("Erro", response.code() + " , " + response.body());

                        // 200, 201 and 204 count as success, but a body is still required;
                        // Retrofit gives a null body for a 204, so that code ends in the retry
                        // toast.
                        if (response.code() == 200 || response.code() == 201 ||
                                response.code() == 204) {
                            if (response.body() != null) {

                                PreferenceHandler.getInstance(AddRestaurantActivity.this).setRestaurantId(response.body().getRestaurantId());
                                PreferenceHandler.getInstance(AddRestaurantActivity.this).setRestaurantName(response.body().getRestaurantName());
                                // Approval is taken from the request object rather than the
                                // response, so it is the true value set in validateFields.
                                PreferenceHandler.getInstance(AddRestaurantActivity.this).setRestaurantApproved(restaurants.getApproved());
                                PreferenceHandler.getInstance(AddRestaurantActivity.this).setRestaurantLocality(response.body().getLocalty());

                                Toast.makeText(AddRestaurantActivity.this, "Restaurant " +
                                        "created successfully", Toast.LENGTH_SHORT).show();

                                // Default departments for a new restaurant
                                String[] depts = {"Kitchen", "Table Service"};
                                // Paired with depts by index, so both arrays must keep the same
                                // length and order.
                                String[] comment = {"Cooking Team", "Food Service"};

                                // Each department is posted separately with its own dialog and
                                // callback; the two calls run independently, so their responses
                                // may arrive in either order.
                                for (int i = 0; i < depts.length; i++) {
                                    Departments departments = new Departments();
                                    departments.setDepartmentName(depts[i]);
                                    departments.setComment(comment[i]);
                                    // Departments are linked by the id the server just assigned,
                                    // which is why this runs only after creation succeeds.
                                    departments.setRestaurantId(response.body().getRestaurantId());
                                    addDepartment(departments);
                                }

                            } else {
                                Toast.makeText(AddRestaurantActivity.this, "Please try after some time", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(AddRestaurantActivity.this, "Please try after some time", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }

                @Override
                public void onFailure(Call<Restaurants> call, Throwable t) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(AddRestaurantActivity.this, "Please check your " +
                            "Internet Connection try after sometime", Toast.LENGTH_SHORT).show();
                    Log.e("Erro", String.valueOf(t.getMessage()));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Loads one restaurant by id and hands it to setFields, which both fills the form and sets the
     * restaurant field that the edit path in validateFields depends on.
     */
    private void getRestaurant(int restId) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loader_message));
        progressDialog.setCancelable(false);
        progressDialog.show();

        try {
            RestaurantAPI api = Util.getClient().create(RestaurantAPI.class);
            api.getRestaurant(Util.getToken(this), restId).enqueue(new Callback<Restaurants>() {
                @Override
                public void onResponse(Call<Restaurants> call, Response<Restaurants> response) {
                    try {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        Log.e("Erro", response.code() + " , " + response.body());

                        // Any other status, or a missing body, leaves restaurant null, so a later
                        // submit shows the retry toast instead of creating a duplicate.
                        if (response.code() == 200 || response.code() == 201 ||
                                response.code() == 204) {
                            if (response.body() != null) {

                                setFields(response.body());

                            } else {
                                Toast.makeText(AddRestaurantActivity.this, "Please try after some time", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(AddRestaurantActivity.this, "Please try after some time", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }

                @Override
                public void onFailure(Call<Restaurants> call, Throwable t) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(AddRestaurantActivity.this, "Please check your " +
                            "Internet Connection try after sometime", Toast.LENGTH_SHORT).show();
                    Log.e("Erro", String.valueOf(t.getMessage()));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the server object itself as restaurant, so validateFields later changes and sends this
     * same instance.
     */
    private void setFields(Restaurants response) {
        restaurant = response;
        hotelName.setText(response.getRestaurantName());
        displayName.setText(response.getDisplayName());
        builtYear.setText(response.getBuiltYear());
        starRating.setText(response.getStarRating());
        checkInTime.setText(response.getStartTime());
        checkOutTime.setText(response.getEndTime());
        streetAddress.setText(response.getPlaceName());
        locality.setText(response.getLocalty());
        city.setText(response.getCity());
        state.setText(response.getState());
        country.setText(response.getCountry());
        pinCode.setText(response.getPinCode());
    }

    /**
     * Sends the edited record under its own id; on a success status it closes the screen, and
     * otherwise the form stays open with its current input for another try.
     */
    private void updateRestaurant(Restaurants restaurants) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loader_message));
        progressDialog.setCancelable(false);
        progressDialog.show();

        try {
            RestaurantAPI api = Util.getClient().create(RestaurantAPI.class);
            api.updateRestaurant(Util.getToken(this), restaurants.getRestaurantId(), restaurants).enqueue(new Callback<Restaurants>() {
                @Override
                public void onResponse(Call<Restaurants> call, Response<Restaurants> response) {
                    try {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        Log.e("Erro", response.code() + " , " + response.body());

                        if (response.code() == 200 || response.code() == 201 ||
                                response.code() == 204) {
                            Toast.makeText(AddRestaurantActivity.this, "Restaurant " +
                                    "updated successfully", Toast.LENGTH_SHORT).show();

                            finish();

                        } else {
                            Toast.makeText(AddRestaurantActivity.this, "Please try after some time", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }

                @Override
                public void onFailure(Call<Restaurants> call, Throwable t) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(AddRestaurantActivity.this, "Please check your " +
                            "Internet Connection try after sometime", Toast.LENGTH_SHORT).show();
                    Log.e("Erro", String.valueOf(t.getMessage()));
                }
            });

        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Posts one department and, when the response body names it "Kitchen" or "Table Service"
     * (ignoring case), stores its id in the matching preference; other names and failed responses
     * store nothing.
     */
    public void addDepartment(Departments departments) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("please wait..");
        progressDialog.setCancelable(false);
        progressDialog.show();
        // Built from RestoUtil's client, while the restaurant calls above use Util's client; the
        // token still comes from Util.
        DepartmentApi api = RestoUtil.getClient().create(DepartmentApi.class);
        Call<Departments> call = api.addDepartment(Util.getToken(this), departments);


        call.enqueue(new Callback<Departments>() {
            @Override
            public void onResponse(Call<Departments> call, Response<Departments> response) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                try {
                    if (response.code() == 200 || response.code() == 201 ||
                            response.code() == 204) {
                        Departments departments = response.body();
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        if (departments != null) {
                            // Matching uses the name returned by the server, not the request, so
                            // the stored id follows what the server saved.
                            if (departments.getDepartmentName().equalsIgnoreCase("Kitchen")) {
                                PreferenceHandler.getInstance(AddRestaurantActivity.this).setKitchenDepartmentId((departments.getRestaurantDepartmentId()));
                            } else if (departments.getDepartmentName().equalsIgnoreCase("Table Service")) {
                                PreferenceHandler.getInstance(AddRestaurantActivity.this).setServiceDepartmentId((departments.getRestaurantDepartmentId()));
                            }
                        }

                    } else {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Departments> call, Throwable t) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Log.e("TAG", t.toString());
            }
        });
    }


}
