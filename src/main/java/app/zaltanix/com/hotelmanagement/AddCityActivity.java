/*
 * Lets the user enter a city's name, state and country, either blank to add a new city or
 * prefilled from a City passed under the "UpdateCity" extra to edit it. Tapping the name field
 * opens the place autocomplete overlay, and the picked place's coordinates are reverse-geocoded to
 * fill state and country. Submit runs validateFields, which calls updateCity when updatingCity is
 * set and otherwise addCityIfAbsent. addCityIfAbsent asks WebService.getCity whether the name
 * already exists and only then calls addCity. The shared progressDialog field is created in
 * addCityIfAbsent and dismissed by whichever step ends that flow, and a successful add or update
 * finishes the activity.
 */
package app.zaltanix.com.hotelmanagement;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.Util.WebService;
import app.zaltanix.com.hotelmanagement.WebApi.CityOperations;
import app.zaltanix.com.hotelmanagement.model.City;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.snackbar.Snackbar;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddCityActivity extends AppCompatActivity {

    EditText cityNameInput;
    EditText cityStateInput;
    EditText cityCountryInput;
    Button submitButton;
    /**
     * Request code for the autocomplete screen; onActivityResult compares against it to recognise
     * that result.
     */
    int placePickerRequestCode = 1;

    /**
     * Null in add mode; in edit mode its id and profile id are copied into the City sent by
     * updateCity.
     */
    City updatingCity;
    /**
     * Shared between addCityIfAbsent and addCity's callbacks, which is why every dismissal checks
     * for null and isShowing first.
     */
    ProgressDialog progressDialog;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_city_fragment);
        try
        {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            cityNameInput = findViewById(R.id.add_city_name);
            cityStateInput = findViewById(R.id.add_city_state);
            cityCountryInput = findViewById(R.id.add_city_country);
            submitButton = findViewById(R.id.submit_city_btn);
            // Any non-null extras bundle switches the screen to edit mode: the City stored under
            // "UpdateCity" prefills all three fields and the button label changes.
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                updatingCity = (City) extras.getSerializable("UpdateCity");

                cityNameInput.setText(updatingCity.getCityName().toString());
                cityStateInput.setText(updatingCity.getState().toString());
                cityCountryInput.setText(updatingCity.getCityCountry().toString());
                submitButton.setText("Update City");
            }


            // Clicking the name field starts the autocomplete overlay, whose result returns to
            // onActivityResult under placePickerRequestCode; if Play services is missing or needs
            // repair the exception is only printed and nothing opens.
            cityNameInput.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent =
                                new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_OVERLAY)
                                        .build(AddCityActivity.this);
                        AddCityActivity.this.startActivityForResult(intent, placePickerRequestCode);

                    } catch (GooglePlayServicesRepairableException e) {
                        e.printStackTrace();
                    } catch (GooglePlayServicesNotAvailableException e) {
                        e.printStackTrace();
                    }

                }
            });
            // All validation and saving starts from this click; any exception thrown along the way
            // is printed and the screen stays as it is.
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        validateFields();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow just finishes this screen, returning to whatever started it.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try
        {
            // Only a RESULT_OK reply to the autocomplete request fills the fields; on RESULT_ERROR
            // the status is read but not used, and a cancel changes nothing.
            if (requestCode == placePickerRequestCode) {
                if (resultCode == RESULT_OK) {
                    Place place = PlaceAutocomplete.getPlace(this, data);
                    LatLng latLng = place.getLatLng();
                    double lat = latLng.latitude;
                    double lng = latLng.longitude;

                    try {
                        Geocoder geocoder = new Geocoder(AddCityActivity.this);
                        // Asks for at most one address at the picked coordinates; state comes from
                        // its admin area and country from its country name.
                        List<Address> addresses = geocoder.getFromLocation(lat, lng, 1);
                        // The name is set before the address is read, so if the geocoder returns
                        // an empty list, get(0) throws and only the name field is updated.
                        cityNameInput.setText(place.getName());
                        String state = addresses.get(0).getAdminArea();
                        cityStateInput.setText(state);
                        String country = addresses.get(0).getCountryName();
                        cityCountryInput.setText(country);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (resultCode == PlaceAutocomplete.RESULT_ERROR) {
                    PlaceAutocomplete.getStatus(this, data);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Checks name, then state, then country for being non-empty, in that order; the first empty
     * one gets a toast and a field error, and nothing is sent.
     */
    private void validateFields()
    {
        String cityName = cityNameInput.getText().toString();
        String cityCountry = cityCountryInput.getText().toString();
        String cityState = cityStateInput.getText().toString();


        if(cityName != null && !cityName.isEmpty())
        {
            if(cityState != null && !cityState.isEmpty())
            {
                if(cityCountry != null && !cityCountry.isEmpty())
                {

                    if(updatingCity != null)
                    {
                        // Edit mode keeps the existing city id and profile id and replaces the
                        // three text values.
                        City city = new City(updatingCity.getCityId(), cityName, cityState, cityCountry,updatingCity.getProfileId());
                        updateCity(city);
                    }
                    else
                    {
                        // A new city is sent with id 0 and profile id 0.
                        City city = new City(0, cityName, cityState, cityCountry,0);
                        addCityIfAbsent(city);
                    }

                }
                else
                {
                    Toast.makeText(AddCityActivity.this, getResources().getString(R.string.city_country_error), Toast.LENGTH_SHORT).show();
                    cityCountryInput.setError(getResources().getString(R.string.city_country_error));
                }
            }
            else
            {
                Toast.makeText(AddCityActivity.this, getResources().getString(R.string.city_state_error), Toast.LENGTH_SHORT).show();
                cityStateInput.setError(getResources().getString(R.string.city_state_error));
            }
        }
        else
        {
            Toast.makeText(AddCityActivity.this, getResources().getString(R.string.city_name_error), Toast.LENGTH_SHORT).show();
            cityNameInput.setError(getResources().getString(R.string.city_name_error));
        }
    }

    /**
     * When the network is available, shows the progress dialog, asks the web service whether a
     * city with this name exists, and hands off to addCity only when the reply says it does not.
     * Without a network, only a snackbar is shown.
     */
    public void addCityIfAbsent(final City city)
    {
        try
        {
            if(Util.isNetworkAvailable(AddCityActivity.this)) {
                // Called from the submit click, this already runs on the UI thread, so the dialog
                // exists before the lookup below reads progressDialog.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog = new ProgressDialog(AddCityActivity.this);
                        progressDialog.setMessage("Adding city...");
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                    }
                });
                try {
                    String isCityRes = WebService.getCity(city.getCityName());
                    if (isCityRes != null && !isCityRes.isEmpty()) {
                        // Strips one leading and one trailing double quote, so a reply of "\"City
                        // Not Found\"" becomes City Not Found before the comparison.
                        isCityRes = isCityRes.replaceAll("^\"|\"$", "");
                        // Only this exact text counts as absent; any other non-empty reply is
                        // treated as an existing city and ends with the snackbar.
                        if(isCityRes.equals("City Not Found"))
                        {
                            addCity(city);
                        } else {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            Snackbar.make(findViewById(android.R.id.content), getResources().getString(R.string.city_already_present_message), Snackbar.LENGTH_SHORT).show();
                        }
                    } else if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            else{
                Snackbar.make(findViewById(android.R.id.content), "Please check your internet connection", Snackbar.LENGTH_SHORT).show();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Sends the city with the stored token through Retrofit's asynchronous enqueue. Only a 200
     * with a body counts as success: dismiss, toast, finish. Any other code just closes the
     * dialog, and a transport failure closes it and shows the failure toast.
     */
    public void addCity(final City city)
    {
        Util.getClient().create(CityOperations.class)
                .addCityApi(Util.getToken(AddCityActivity.this),city).enqueue(new Callback<City>() {
            @Override
            public void onResponse(Call<City> call, Response<City> response) {
                try
                {
                    City cityRes = response.body();
                    if(response.code()==200&&cityRes !=null)
                    {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(AddCityActivity.this, getResources().getString(R.string.city_added_successful_message), Toast.LENGTH_SHORT).show();
                        finish();
                    } else if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<City> call, Throwable t) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(AddCityActivity.this, getResources().getString(R.string.add_city_failure_message), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends the edited city to the update call by its id; only a 204 reply counts as success,
     * showing a toast and finishing. Other codes and failures leave the screen open with no
     * message.
     */
    public void updateCity(City city)
    {
        try
        {
            Util.getClient().create(CityOperations.class)
                    .updateCityById(Util.getToken(AddCityActivity.this),city.getCityId(),city).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try
                    {
                        if (response.code() == 204) {
                            Toast.makeText(AddCityActivity.this, getResources().getString(R.string.city_update_successful_message), Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }
}
