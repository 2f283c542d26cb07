/*
 * Lets a user read and push room rates for one hotel to a channel-manager service, either for a
 * single date or for a from/to date range. On start it makes three independent asynchronous loads
 * (room categories, OTA mappings, rate plans) that fill the two spinners and the otaIds array. In
 * single-date mode, changing the category, the rate plan or the date fetches the stored price and
 * fills the rate and net-rate fields. The Add button runs checkcondition, then validate builds a
 * nested BulkPrice request and a notification log and calls updateRates, which posts the log only
 * after a Success status. Net rates shown beside each rate are the rate minus its truncated 30%.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.zaltanix.com.hotelmanagement.ChannelManager.AxisRoom.CMUtils.CMUtil;
import app.zaltanix.com.hotelmanagement.ChannelManager.AxisRoom.Model.BulkPrice;
import app.zaltanix.com.hotelmanagement.ChannelManager.AxisRoom.Model.HotelBulkPrice;
import app.zaltanix.com.hotelmanagement.ChannelManager.AxisRoom.Model.OTAPriceDetails;
import app.zaltanix.com.hotelmanagement.ChannelManager.AxisRoom.Model.Price;
import app.zaltanix.com.hotelmanagement.ChannelManager.AxisRoom.Model.PriceDetails;
import app.zaltanix.com.hotelmanagement.ChannelManager.AxisRoom.Model.RatePlan;
import app.zaltanix.com.hotelmanagement.ChannelManager.AxisRoom.Model.ResponseFetchPrice;
import app.zaltanix.com.hotelmanagement.ChannelManager.AxisRoom.Model.ResponseModel;
import app.zaltanix.com.hotelmanagement.ChannelManager.AxisRoom.Model.RoomBulkPrice;
import app.zaltanix.com.hotelmanagement.ChannelManager.AxisRoom.WebAPI.CMRatesAP;
import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.Util.ThreadExecuter;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.InventoryNotificationAPI;
import app.zaltanix.com.hotelmanagement.WebApi.OTAListAPI;
import app.zaltanix.com.hotelmanagement.adapter.RatePlanAdapter;
import app.zaltanix.com.hotelmanagement.adapter.RoomTypeAdapter;
import app.zaltanix.com.hotelmanagement.login.IRegistrasionService;
import app.zaltanix.com.hotelmanagement.model.CategoryInventory;
import app.zaltanix.com.hotelmanagement.model.InventoryNotificationMangaers;
import app.zaltanix.com.hotelmanagement.model.OTAMapping;
import app.zaltanix.com.hotelmanagement.model.RatePlans;
import app.zaltanix.com.hotelmanagement.model.RoomCategories;
import app.zaltanix.com.hotelmanagement.ui.mainscreens.DashBoardForHotelScreen;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChannelRateUpdate extends AppCompatActivity {
    /**
     * categorySpinner positions are used directly as indexes into roomCategories and
     * mealPlanSpinner positions into ratePlans (in rateFetch and validate), so each spinner's
     * adapter must list the same items in the same order as its list.
     */
    Spinner categorySpinner, mealPlanSpinner;
    /**
     * Inputs for the date-range mode; validate parses them with Integer.parseInt only when
     * particularRadio is not checked.
     */
    EditText sellRateSingle, sellRateDouble, sellRateTriple, sellRateExtraBed, sellRateExtraChild, sellRateExtraAdult;
    /**
     * Each view holds a yyyy-MM-dd string; the range fields and the single date are sent as that
     * text, and validate parses them back only to build the log message.
     */
    TextView fromDateView, toDateView, particularDateView;
    Button addRatePlanButton;
    RadioButton bulkRadio, particularRadio;
    ArrayList<RoomCategories> roomCategories;
    ArrayList<RatePlans> ratePlans;
    LinearLayout betweenDateLayout, betweenDatesLayout, particularDatesLayout, selectDateLayout;
    /**
     * In this class these fields are only written, by getOTAPrice; the values sent in single-date
     * mode come from the normalRate fields instead.
     */
    EditText particularRateSingle, particularRateDouble, particularRateTriple, particularRateExtraBed, particularRateExtraChild, particularRateExtraAdult;
    /**
     * Editable single-date rates; each has a TextWatcher that rewrites its normalNetRate partner,
     * and validate sends these values when particularRadio is checked.
     */
    EditText normalRateSingle, normalRateDouble, normalRateTriple, normalRateExtraBed, normalRateExtraChild, normalRateExtraAdult;
    /**
     * Display-only net values filled from fetched prices by getOTAPrice; nothing reads them back.
     */
    EditText particularNetRateSingle, particularNetRateDouble, particularNetRateTriple, particularNetRateExtraBed, particularNetRateExtraChild, particularNetRateExtraAdult;
    /**
     * Net values kept in step with the normalRate fields by netCalculation and overwritten by
     * getOTAPrice after a fetch.
     */
    EditText normalNetRateSingle, normalNetRateDouble, normalNetRateTriple, normalNetRateExtraBed, normalNetRateExtraChild, normalNetRateExtraAdult;
    /**
     * Overwritten with today's date on every openDatePicker call, so the dialog always opens on
     * today rather than on the date already shown.
     */
    int pickerYear, pickerMonth, pickerDay;
    /**
     * One OTARefId per mapping from getOTAs, in response order; null until a 200 response with a
     * non-empty list arrives, in which case validate sends {1} instead.
     */
    int[] otaIds;
    /**
     * Rebuilt by validate just before each updateRates call and posted by updateRates only when
     * the rate update reports Success.
     */
    InventoryNotificationMangaers inventoryLog;
    /**
     * Starts true, so fetches are allowed before the bulk radio is ever toggled; only bulkRadio's
     * listener changes it, and it gates every price fetch.
     */
    boolean isParticularMode = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All setup shares one try, so an exception at any step is only printed and every listener
        // registered after that step is left out.
        try {
            setContentView(R.layout.activity_channel_rate_update);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            setTitle("Rates");
            categorySpinner = findViewById(R.id.hotel_category_list);
            mealPlanSpinner = findViewById(R.id.meal_plan_name);
            sellRateSingle = findViewById(R.id.sell_rate_for_single);
            sellRateDouble = findViewById(R.id.sell_rate_for_double);
            sellRateTriple = findViewById(R.id.sell_rate_for_triple);
            sellRateExtraBed = findViewById(R.id.sell_rate_for_extra_bed);
            sellRateExtraChild = findViewById(R.id.sell_rate_for_extra_child);
            sellRateExtraAdult = findViewById(R.id.sell_rate_for_extra_adult);
            fromDateView = findViewById(R.id.rate_from_date);
            toDateView = findViewById(R.id.rate_to_date);
            addRatePlanButton = findViewById(R.id.add_rate_plan);

            bulkRadio = findViewById(R.id.bulk_radio);
            particularRadio = findViewById(R.id.particular_radio);

            betweenDatesLayout = findViewById(R.id.between_dates);
            particularDatesLayout = findViewById(R.id.particular_dates);
            betweenDateLayout = findViewById(R.id.betwee_date);
            selectDateLayout = findViewById(R.id.select_date_lay);

            particularDateView = findViewById(R.id.particular_date);

            particularRateSingle = findViewById(R.id.p_rate_single);
            particularRateDouble = findViewById(R.id.p_rate_double);
            particularRateTriple = findViewById(R.id.p_rate_triple);
            particularRateExtraBed = findViewById(R.id.p_rate_extra_bed);
            particularRateExtraChild = findViewById(R.id.p_rate_extra_child);
            particularRateExtraAdult = findViewById(R.id.p_rate_extra_adult);

            normalRateSingle = findViewById(R.id.n_rate_single);
            normalRateDouble = findViewById(R.id.n_rate_double);
            normalRateTriple = findViewById(R.id.n_rate_triple);
            normalRateExtraBed = findViewById(R.id.n_rate_extra_bed);
            normalRateExtraChild = findViewById(R.id.n_rate_extra_child);
            normalRateExtraAdult = findViewById(R.id.n_rate_extra_adult);

            particularNetRateSingle = findViewById(R.id.pn_rate_single);
            particularNetRateDouble = findViewById(R.id.pn_rate_double);
            particularNetRateTriple = findViewById(R.id.pn_rate_triple);
            particularNetRateExtraBed = findViewById(R.id.pn_rate_extra_bed);
            particularNetRateExtraChild = findViewById(R.id.pn_rate_extra_child);
            particularNetRateExtraAdult = findViewById(R.id.pn_rate_extra_adult);

            normalNetRateSingle = findViewById(R.id.nn_rate_single);
            normalNetRateDouble = findViewById(R.id.nn_rate_double);
            normalNetRateTriple = findViewById(R.id.nn_rate_triple);
            normalNetRateExtraBed = findViewById(R.id.nn_rate_extra_bed);
            normalNetRateExtraChild = findViewById(R.id.nn_rate_extra_child);
            normalNetRateExtraAdult = findViewById(R.id.nn_rate_extra_adult);


            // The three loads run at once and may answer in any order; each shows and dismisses
            // its own non-cancelable progress dialog. The listeners below check for loaded lists
            // because a spinner can report a selection once its adapter is set, possibly before
            // the other list has arrived.
            getCategories();

            getOTAs();

            getRatePlan();

            // The range defaults to today through tomorrow; Calendar.add rolls the month and year,
            // so the last day of a month moves to the first of the next.
            final Calendar c = Calendar.getInstance();
            c.setTime(new Date());
            c.add(Calendar.DATE, 1); // number of days to add
            Date tomorrow = c.getTime();
            String to = (new SimpleDateFormat("yyyy-MM-dd").format(tomorrow));
            // The single date defaults to today in the same yyyy-MM-dd format the pickers write.
            particularDateView.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            fromDateView.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            toDateView.setText(to);

            // Date choices go through openDatePicker, which also enforces the rule that the to
            // date is not before the from date.
            fromDateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openDatePicker(fromDateView);
                }
            });

            toDateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openDatePicker(toDateView);
                }
            });


            // The else branch runs whenever bulkRadio becomes unchecked, which is how single-date
            // mode and its fetches come back.
            bulkRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Range mode shows both range layouts and hides the single-date layouts, then
                    // disables fetching by clearing isParticularMode.
                    if (b) {
                        betweenDatesLayout.setVisibility(View.VISIBLE);
                        betweenDateLayout.setVisibility(View.VISIBLE);
                        selectDateLayout.setVisibility(View.GONE);
                        particularDatesLayout.setVisibility(View.GONE);
                        isParticularMode = false;
                    } else {
                        betweenDatesLayout.setVisibility(View.GONE);
                        betweenDateLayout.setVisibility(View.GONE);
                        selectDateLayout.setVisibility(View.VISIBLE);
                        particularDatesLayout.setVisibility(View.VISIBLE);
                        isParticularMode = true;
                    }
                }
            });

            categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // A fetch needs a non-empty single date, since that text becomes both the
                    // start and end date of the request.
                    if (particularDateView.getText().toString() != null && !particularDateView.getText().toString().isEmpty()) {
                        // Fetched prices fill only the single-date fields, so selection changes in
                        // bulk mode fetch nothing. As in the meal plan listener, both lists must
                        // have loaded (they answer in either order).
                        if (isParticularMode && roomCategories != null && roomCategories.size() != 0
                                && ratePlans != null && ratePlans.size() != 0) {
                            // rateFetch reads both spinners' current positions, so the newly
                            // chosen category is used together with whatever rate plan is
                            // selected.
                            rateFetch(particularDateView.getText().toString());
                        }
                    }


                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            // Only roomCategories is checked here: this spinner gets its adapter only in
            // getRatePlan, right after ratePlans is assigned, so any selection here comes after
            // the rate plans are stored.
            mealPlanSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    if (particularDateView.getText().toString() != null && !particularDateView.getText().toString().isEmpty()) {
                        if (isParticularMode) {
                            // roomCategories is created empty at the start of getCategories, so
                            // the size test is what holds fetches back until CM-enabled categories
                            // have arrived.
                            if (roomCategories != null && roomCategories.size() != 0) {
                                rateFetch(particularDateView.getText().toString());
                            }
                        }
                    }


                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            // Picking a single date also triggers a fetch for it in single-date mode (see
            // openDatePicker).
            particularDateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openDatePicker(particularDateView);
                }
            });

            // All checks, request building and sending start from this one click.
            addRatePlanButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    validate();

                }
            });

            // Runs on every edit, including the setText calls in getOTAPrice, which therefore
            // recompute the same net values that method has just written.
            normalRateSingle.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int i1, int i2) {

                    // For example typing 1000 gives 1000 - 300 = 700 in the net field.
                    netCalculation(normalRateSingle, normalNetRateSingle);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            normalRateDouble.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int i1, int i2) {

                    netCalculation(normalRateDouble, normalNetRateDouble);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            normalRateTriple.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int i1, int i2) {

                    netCalculation(normalRateTriple, normalNetRateTriple);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            normalRateExtraBed.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int i1, int i2) {

                    netCalculation(normalRateExtraBed, normalNetRateExtraBed);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            normalRateExtraChild.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int i1, int i2) {

                    netCalculation(normalRateExtraChild, normalNetRateExtraChild);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            normalRateExtraAdult.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int i1, int i2) {

                    // Routed through a private helper of the watcher, with the same effect as the
                    // other fields' direct calls.
                    netCalalculationGuard();
                }

                private void netCalalculationGuard() {
                    netCalculation(normalRateExtraAdult, normalNetRateExtraAdult);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

        } catch (Exception e) {
            // A failure here leaves the screen partly wired, with no message to the user.
            e.printStackTrace();
        }

    }

    /**
     * Loads the hotel's categories using the stored token and hotel id and keeps only the
     * CM-enabled ones in roomCategories, which then backs categorySpinner. The request goes out
     * through Retrofit's enqueue and the dialog is closed in either callback.
     */
    private void getCategories() {
        // Replaced before the request, so the callback below always appends to a fresh, empty
        // list.
        roomCategories = new ArrayList<>();
        final ProgressDialog progressDialog = new ProgressDialog(ChannelRateUpdate.this);
        progressDialog.setTitle("please wait..");
        progressDialog.setCancelable(false);
        progressDialog.show();
        // Only the request is started from this runnable; the UI work happens in the Retrofit
        // callbacks.
        new ThreadExecuter().execute(new Runnable() {
            @Override
            public void run() {
                String token = Util.getToken(ChannelRateUpdate.this);
                IRegistrasionService service = Util.getClient().create(IRegistrasionService.class);
                int hotelId = PreferenceHandler.getInstance(ChannelRateUpdate.this).getHotelID();
                service.fetchRoomCategoriesByHotelId(token, hotelId).enqueue(new Callback<ArrayList<RoomCategories>>() {
                    @Override
                    public void onFailure(Call<ArrayList<RoomCategories>> call, Throwable t) {
                        // On a network failure the dialog closes and the error is only logged, so
                        // the spinner stays empty and the category-based fetches never run.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Log.e("TAG", t.toString());
                    }

                    @Override
                    public void onResponse(Call<ArrayList<RoomCategories>> call, Response<ArrayList<RoomCategories>> response) {
                        try {
                            int code = response.code();

                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            // Codes 200, 201 and 204 count as success only with a non-empty body;
                            // Retrofit gives a null body for 204, so that case falls to the else
                            // branch.
                            if ((code == 200 || response.code() == 201 || response.code() == 204)
                                    && response.body() != null && response.body().size() != 0) {
                                for (RoomCategories roomCategory : response.body()) {
                                    // Categories without CM enabled are dropped, so spinner
                                    // positions count CM-enabled categories only.
                                    if (roomCategory.isCMEnabled()) {
                                        roomCategories.add(roomCategory);
                                    }
                                }


                                RoomTypeAdapter adapter = null;
                                // roomCategories is never null at this point, so only its size
                                // decides which adapter is set.
                                if (roomCategories != null && roomCategories.size() != 0) {
                                    adapter = new RoomTypeAdapter(ChannelRateUpdate.this, roomCategories);
                                    categorySpinner.setAdapter(adapter);
                                } else {
                                    Toast.makeText(ChannelRateUpdate.this, "Your room categories are not connected to Channel Manager", Toast.LENGTH_SHORT).show();
                                    adapter = new RoomTypeAdapter(ChannelRateUpdate.this, response.body());
                                    categorySpinner.setAdapter(adapter);
                                }

                            } else {
                                // The dialog is already closed above, so this second check finds
                                // it not showing.
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                // Any other status only shows a toast with the code; the spinner
                                // keeps no adapter.
                                Toast.makeText(ChannelRateUpdate.this, "Login failed due to status code:" + code, Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });


            }
        });
    }

    /**
     * Fills both the particular and the normal fields from the first price-details entry; other
     * entries are ignored. Status is compared ignoring case, and any status other than Success or
     * Error leaves the fields unchanged.
     */
    private void getOTAPrice(OTAPriceDetails priceDetail) {
        // The same dialog pattern as the loads, but with the app's loader message; it is closed in
        // both callbacks.
        final ProgressDialog progressDialog = new ProgressDialog(ChannelRateUpdate.this);
        progressDialog.setMessage(getResources().getString(R.string.loader_message));
        progressDialog.setCancelable(false);
        progressDialog.show();
        new ThreadExecuter().execute(new Runnable() {
            @Override
            public void run() {

                // Price requests go through the client from CMUtil, not the hotel client from
                // Util.getClient, and carry no token; the request object holds its own access
                // fields.
                CMRatesAP service = CMUtil.getClient().create(CMRatesAP.class);
                service.getPrices(priceDetail).enqueue(new Callback<ResponseFetchPrice>() {
                    @Override
                    public void onFailure(Call<ResponseFetchPrice> call, Throwable t) {
                        // On a network failure the fields keep whatever they showed before and a
                        // connectivity toast is shown.
                        Log.e("Error", String.valueOf(t.getMessage()));
                        Toast.makeText(ChannelRateUpdate.this, "Please check your Internet Connection try after sometime", Toast.LENGTH_SHORT).show();
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onResponse(Call<ResponseFetchPrice> call, retrofit2.Response<ResponseFetchPrice> response) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // A null body, such as Retrofit returns for an unsuccessful HTTP code,
                        // closes the dialog and changes nothing.
                        if (response.body() != null) {
                            ResponseFetchPrice responseModel = response.body();
                            if (responseModel.getStatus() != null && responseModel.getStatus().equalsIgnoreCase("Success")) {
                                ArrayList<PriceDetails> priceDetailsArrayList = responseModel.getPriceDetails();
                                // An empty or missing price list leaves every field untouched, so
                                // rates from an earlier fetch stay on screen.
                                if (priceDetailsArrayList != null && priceDetailsArrayList.size() != 0) {
                                    // Writing the normal fields below also fires their
                                    // TextWatchers, which recompute the net values already written
                                    // here.
                                    particularRateSingle.setText(String.valueOf(priceDetailsArrayList.get(0).getPrice().getSingle()));
                                    particularRateDouble.setText(String.valueOf(priceDetailsArrayList.get(0).getPrice().getDouble()));
                                    particularRateTriple.setText(String.valueOf(priceDetailsArrayList.get(0).getPrice().getTriple()));
                                    particularRateExtraBed.setText(String.valueOf(priceDetailsArrayList.get(0).getPrice().getExtraBed()));
                                    particularRateExtraChild.setText(String.valueOf(priceDetailsArrayList.get(0).getPrice().getExtraChild()));
                                    particularRateExtraAdult.setText(String.valueOf(priceDetailsArrayList.get(0).getPrice().getExtraAdult()));
                                    // Same rule as netCalculation: the price minus 30% of it
                                    // truncated toward zero, e.g. 1999 gives 1999 - 599 = 1400.
                                    int singleNetRate = priceDetailsArrayList.get(0).getPrice().getSingle() - ((int) (priceDetailsArrayList.get(0).getPrice().getSingle() * 0.3));
                                    int doubleNetRate = priceDetailsArrayList.get(0).getPrice().getDouble() - ((int) (priceDetailsArrayList.get(0).getPrice().getDouble() * 0.3));
                                    int tripleNetRate = priceDetailsArrayList.get(0).getPrice().getTriple() - ((int) (priceDetailsArrayList.get(0).getPrice().getTriple() * 0.3));
                                    int bedNetRate = priceDetailsArrayList.get(0).getPrice().getExtraBed() - ((int) (priceDetailsArrayList.get(0).getPrice().getExtraBed() * 0.3));
                                    int childNetRate = priceDetailsArrayList.get(0).getPrice().getExtraChild() - ((int) (priceDetailsArrayList.get(0).getPrice().getExtraChild() * 0.3));
                                    int adultNetRate = priceDetailsArrayList.get(0).getPrice().getExtraAdult() - ((int) (priceDetailsArrayList.get(0).getPrice().getExtraAdult() * 0.3));

                                    // Both net groups get the same computed values, one beside the
                                    // particular fields and one beside the normal fields.
                                    particularNetRateSingle.setText(singleNetRate + "");
                                    particularNetRateDouble.setText(doubleNetRate + "");
                                    particularNetRateTriple.setText(tripleNetRate + "");
                                    particularNetRateExtraBed.setText(bedNetRate + "");
                                    particularNetRateExtraChild.setText(childNetRate + "");
                                    particularNetRateExtraAdult.setText(adultNetRate + "");

                                    // The normal fields are the ones validate sends in single-date
                                    // mode, so a fetched price can be resubmitted unchanged or
                                    // edited first.
                                    normalRateSingle.setText(String.valueOf( priceDetailsArrayList.get(0).getPrice().getSingle()));
                                    normalRateDouble.setText(String.valueOf(priceDetailsArrayList.get(0).getPrice().getDouble()));
                                    normalRateTriple.setText(String.valueOf(priceDetailsArrayList.get(0).getPrice().getTriple()));
                                    normalRateExtraBed.setText(String.valueOf(priceDetailsArrayList.get(0).getPrice().getExtraBed()));
                                    normalRateExtraChild.setText(String.valueOf(priceDetailsArrayList.get(0).getPrice().getExtraChild()));
                                    normalRateExtraAdult.setText(String.valueOf(priceDetailsArrayList.get(0).getPrice().getExtraAdult()));

                                    normalNetRateSingle.setText(singleNetRate + "");
                                    normalNetRateDouble.setText(doubleNetRate + "");
                                    normalNetRateTriple.setText(tripleNetRate + "");
                                    normalNetRateExtraBed.setText(bedNetRate + "");
                                    normalNetRateExtraChild.setText(childNetRate + "");
                                    normalNetRateExtraAdult.setText(adultNetRate + "");
                                }


                            } else if (responseModel.getStatus() != null && responseModel.getStatus().equalsIgnoreCase("Error")) {
                                // An Error status with an empty or missing message closes the
                                // dialog with no feedback.
                                if (responseModel.getMessage() != null && !responseModel.getMessage().isEmpty()) {
                                    Toast.makeText(ChannelRateUpdate.this, responseModel.getMessage() + "", Toast.LENGTH_SHORT).show();
                                }

                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Fills otaIds from the hotel's OTA mappings; the array is later attached to every rate plan
     * sent by validate.
     */
    private void getOTAs() {
        final ProgressDialog progressDialog = new ProgressDialog(ChannelRateUpdate.this);
        progressDialog.setTitle("please wait..");
        progressDialog.setCancelable(false);
        progressDialog.show();
        new ThreadExecuter().execute(new Runnable() {
            @Override
            public void run() {
                String token = Util.getToken(ChannelRateUpdate.this);
                OTAListAPI service = Util.getClient().create(OTAListAPI.class);
                int hotelId = PreferenceHandler.getInstance(ChannelRateUpdate.this).getHotelID();
                service.getOTAsByHotelId(token, hotelId).enqueue(new Callback<ArrayList<OTAMapping>>() {
                    @Override
                    public void onFailure(Call<ArrayList<OTAMapping>> call, Throwable t) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Log.e("TAG", t.toString());
                    }

                    @Override
                    public void onResponse(Call<ArrayList<OTAMapping>> call, Response<ArrayList<OTAMapping>> response) {
                        try {
                            int code = response.code();

                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            // Only 200 is accepted here, unlike getCategories which also accepts
                            // 201 and 204.
                            if (code == 200) {
                                // An empty or null body leaves otaIds as it was, so the fallback
                                // in validate applies.
                                if (response.body() != null && response.body().size() != 0) {
                                    // Sized to the body, one slot per mapping, filled in response
                                    // order.
                                    otaIds = new int[response.body().size()];
                                    for (int i = 0; i < response.body().size(); i++) {
                                        otaIds[i] = response.body().get(i).getOTARefId();
                                    }
                                }

                            } else {
                                // The dialog is already closed above, so this check finds it not
                                // showing.
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                Toast.makeText(ChannelRateUpdate.this, "Login failed due to status code:" + code, Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });


            }
        });
    }

    /**
     * Stores the hotel's rate plans in ratePlans exactly as received and shows them in
     * mealPlanSpinner, so spinner positions match list indexes.
     */
    private void getRatePlan() {
        final ProgressDialog progressDialog = new ProgressDialog(ChannelRateUpdate.this);
        progressDialog.setTitle("please wait..");
        progressDialog.setCancelable(false);
        progressDialog.show();
        new ThreadExecuter().execute(new Runnable() {
            @Override
            public void run() {
                String token = Util.getToken(ChannelRateUpdate.this);
                IRegistrasionService service = Util.getClient().create(IRegistrasionService.class);
                int hotelId = PreferenceHandler.getInstance(ChannelRateUpdate.this).getHotelID();
                service.getRatePlanByHotelId(token, hotelId).enqueue(new Callback<ArrayList<RatePlans>>() {
                    @Override
                    public void onFailure(Call<ArrayList<RatePlans>> call, Throwable t) {
                        // On failure ratePlans keeps its earlier value (null on first load) and
                        // the meal plan spinner gets no adapter.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Log.e("TAG", t.toString());
                    }

                    @Override
                    public void onResponse(Call<ArrayList<RatePlans>> call, Response<ArrayList<RatePlans>> response) {
                        try {
                            int code = response.code();

                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            if (code == 200) {
                                // No filtering is done, unlike categories, so every returned plan
                                // can be chosen.
                                ratePlans = response.body();
                                RatePlanAdapter adapter = new RatePlanAdapter(ChannelRateUpdate.this, ratePlans);
                                // Setting the adapter can report a first selection, which starts a
                                // fetch if categories are already loaded.
                                mealPlanSpinner.setAdapter(adapter);


                            } else {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                // Any non-200 status leaves ratePlans unchanged and only shows the
                                // code.
                                Toast.makeText(ChannelRateUpdate.this, "Login failed due to status code:" + code, Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });


            }
        });
    }


    /**
     * Posts one BulkPrice to the channel-manager client, then on Success posts the log that
     * validate prepared for this same submission.
     */
    private void updateRates(BulkPrice priceDetails) {
        Gson gsonData = new Gson();
        String jsonDatas = gsonData.toJson(priceDetails);
        final ProgressDialog progressDialog = new ProgressDialog(ChannelRateUpdate.this);
        progressDialog.setMessage(getResources().getString(R.string.loader_message));
        progressDialog.setCancelable(false);
        progressDialog.show();
        new ThreadExecuter().execute(new Runnable() {
            @Override
            public void run() {

                // Uses the CMUtil client, as getOTAPrice does; no token is passed, unlike the
                // hotel-side calls.
                CMRatesAP service = CMUtil.getClient().create(CMRatesAP.class);


                service.postbulkPriceUpdate(priceDetails).enqueue(new Callback<ResponseModel>() {
                    @Override
                    public void onFailure(Call<ResponseModel> call, Throwable t) {
                        Log.e("Error", String.valueOf(t.getMessage()));
                        // On network failure the log is not posted, so the log is only ever posted
                        // after a confirmed update.
                        Toast.makeText(ChannelRateUpdate.this, "Please check your Internet Connection try after sometime", Toast.LENGTH_SHORT).show();
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onResponse(Call<ResponseModel> call, retrofit2.Response<ResponseModel> response) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // A null body closes the dialog without any message.
                        if (response.body() != null) {
                            ResponseModel responseModel = response.body();
                            if (responseModel.getStatus() != null && responseModel.getStatus().equalsIgnoreCase("Success")) {
                                Toast.makeText(ChannelRateUpdate.this, "Rates Updated Successfully", Toast.LENGTH_SHORT).show();
                                // inventoryLog is assigned in validate right before updateRates,
                                // so this posts the summary of the rates just sent.
                                if (inventoryLog != null) {
                                    postLogs(inventoryLog);
                                }

                            } else if (responseModel.getStatus() != null && responseModel.getStatus().equalsIgnoreCase("Error")) {
                                // Error statuses with an empty message close silently; any other
                                // status text is ignored.
                                if (responseModel.getMessage() != null && !responseModel.getMessage().isEmpty()) {
                                    Toast.makeText(ChannelRateUpdate.this, responseModel.getMessage() + "", Toast.LENGTH_SHORT).show();
                                }

                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Checks the inputs of the mode shown by the radios, testing particularRadio first; in each
     * mode only the first empty field gets an error and focus. Only emptiness is checked, so text
     * that parseInt rejects passes here and fails later inside validate's try. With neither radio
     * checked the result is false.
     */
    public boolean checkcondition() {
        if (particularRadio.isChecked()) {
            String normalRateSingleString = normalRateSingle.getText().toString();
            String normalRateDoubleString = normalRateDouble.getText().toString();
            String normalRateTripleString = normalRateTriple.getText().toString();
            String normalRateExtraBedString = normalRateExtraBed.getText().toString();
            String normalRateExtraChildString = normalRateExtraChild.getText().toString();
            String normalRateExtraAdultString = normalRateExtraAdult.getText().toString();


            // The date comes first, so a missing date is reported even when rate fields are also
            // empty.
            if (particularDateView.getText().toString() == null || particularDateView.getText().toString().isEmpty()) {
                Toast.makeText(this, "Please select Date", Toast.LENGTH_SHORT).show();
                return false;
            } else if (normalRateSingleString == null || normalRateSingleString.isEmpty()) {
                normalRateSingle.setError("Please Enter Atleast Zero");
                normalRateSingle.requestFocus();
                return false;
            } else if (normalRateDoubleString == null || normalRateDoubleString.isEmpty()) {
                normalRateDouble.setError("Please Enter Atleast Zero");
                normalRateDouble.requestFocus();
                return false;
            } else if (normalRateTripleString == null || normalRateTripleString.isEmpty()) {
                normalRateTriple.setError("Please Enter Atleast Zero");
                normalRateTriple.requestFocus();
                return false;
            } else if (normalRateExtraBedString == null || normalRateExtraBedString.isEmpty()) {
                normalRateExtraBed.setError("Please Enter Atleast Zero");
                normalRateExtraBed.requestFocus();
                return false;
            } else if (normalRateExtraChildString == null || normalRateExtraChildString.isEmpty()) {
                normalRateExtraChild.setError("Please Enter Atleast Zero");
                normalRateExtraChild.requestFocus();
                return false;
            } else if (normalRateExtraAdultString == null || normalRateExtraAdultString.isEmpty()) {
                normalRateExtraAdult.setError("Please Enter Atleast Zero");
                normalRateExtraAdult.requestFocus();
                return false;
            } else {
                return true;
            }
        } else if (bulkRadio.isChecked()) {
            String sellRateSingleString = sellRateSingle.getText().toString();
            String sellRateDoubleString = sellRateDouble.getText().toString();
            String sellRateTripleString = sellRateTriple.getText().toString();
            String sellRateExtraBedString = sellRateExtraBed.getText().toString();
            String sellRateExtraChildString = sellRateExtraChild.getText().toString();
            String sellRateExtraAdultString = sellRateExtraAdult.getText().toString();

            // Only presence of the dates is checked here; their order is enforced when the to date
            // is picked.
            if (fromDateView.getText().toString() == null || fromDateView.getText().toString().isEmpty()) {
                Toast.makeText(this, "Please select From date", Toast.LENGTH_SHORT).show();
            } else if (toDateView.getText().toString() == null || toDateView.getText().toString().isEmpty()) {
                Toast.makeText(this, "Please select To Date", Toast.LENGTH_SHORT).show();
            } else if (sellRateSingleString == null || sellRateSingleString.isEmpty()) {
                sellRateSingle.setError("Please Enter Atleast Zero");
                sellRateSingle.requestFocus();
            } else if (sellRateDoubleString == null || sellRateDoubleString.isEmpty()) {
                sellRateDouble.setError("Please Enter Atleast Zero");
                sellRateDouble.requestFocus();
            } else if (sellRateTripleString == null || sellRateTripleString.isEmpty()) {
                sellRateTriple.setError("Please Enter Atleast Zero");
                sellRateTriple.requestFocus();
            } else if (sellRateExtraBedString == null || sellRateExtraBedString.isEmpty()) {
                sellRateExtraBed.setError("Please Enter Atleast Zero");
                sellRateExtraBed.requestFocus();
            } else if (sellRateExtraChildString == null || sellRateExtraChildString.isEmpty()) {
                sellRateExtraChild.setError("Please Enter Atleast Zero");
                sellRateExtraChild.requestFocus();
            } else if (sellRateExtraAdultString == null || sellRateExtraAdultString.isEmpty()) {
                sellRateExtraAdult.setError("Please Enter Atleast Zero");
                sellRateExtraAdult.requestFocus();
            } else {
                return true;
            }

        }
        // Reached when neither radio is checked or when any range-mode check fails.
        return false;
    }

    /**
     * Opens the dashboard on the tab given by the TABNAME extra; used by both the system back
     * action and the toolbar home button.
     */
    public void goback() {
        Intent intent = new Intent(ChannelRateUpdate.this, DashBoardForHotelScreen.class);
        intent.putExtra("TABNAME", 4);
        startActivity(intent);
    }

    /**
     * Expects text that Integer.parseInt accepts. This runs from TextWatcher callbacks, outside
     * the try in onCreate, so a rate beyond int range is caught here and leaves the net as it was.
     */
    public void netCalculation(EditText rateEditText, EditText netrateEditText) {
        // The net is recalculated from the current text on each call, so it never depends on the
        // previous net value.
        String rate = rateEditText.getText().toString();
        if (rate == null || rate.isEmpty()) {
            // An empty rate shows a net of 0 rather than clearing the field.
            netrateEditText.setText("0");
        } else {
            // net rate is the rate minus a 30% commission
            try {
                // Worked case: 1234 gives 1234 * 0.3 = 370.2, truncated to 370, so the net is 864;
                // a negative rate such as -10 gives -10 - (-3) = -7.
                netrateEditText.setText(Integer.parseInt(rate) - ((int) (Integer.parseInt(rate) * 0.3)) + "");
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * super.onBackPressed finishes this activity by default, and the dashboard is then started on
     * top of the back stack.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        goback();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home case has no break, but no other case follows, so the call still falls to super
        // and returns its result.
        switch (item.getItemId()) {
            case android.R.id.home:
                goback();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens a date dialog for the given view. The from date and single date accept any day, and
     * the single date also triggers a fetch in single-date mode. The to date is accepted only when
     * a from date is set and the picked day is not before it.
     */
    public void openDatePicker(final TextView dateView) {
        final Calendar c = Calendar.getInstance();
        pickerYear = c.get(Calendar.YEAR);
        pickerMonth = c.get(Calendar.MONTH);
        pickerDay = c.get(Calendar.DAY_OF_MONTH);

        // The listener compares the passed view by identity with the three date fields to decide
        // which rule applies.
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        try {
                            Calendar cal = Calendar.getInstance();
                            // Calendar.set changes only year, month and day, so pickedDate keeps
                            // the current time of day.
                            cal.set(year, monthOfYear, dayOfMonth);
                            Date pickedDate = cal.getTime();
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                            SimpleDateFormat dateformate = new SimpleDateFormat("yyyy-MM-dd");
                            // Both branches write the same yyyy-MM-dd text that validate and
                            // rateFetch send.
                            if (dateView.equals(fromDateView) || (dateView.equals(particularDateView))) {

                                String presentDate = formatter.format(new Date());
                                String selectedDate = formatter.format(pickedDate);

                                dateView.setText(selectedDate);

                                if (dateView.equals(particularDateView)) {
                                    if (isParticularMode) {
                                        // rateFetch also indexes ratePlans, which is not checked
                                        // here; if it throws, the catch below absorbs it and the
                                        // date stays set.
                                        if (roomCategories != null && roomCategories.size() != 0) {
                                            rateFetch(selectedDate);
                                        }
                                    }

                                }

                            } else if (dateView.equals(toDateView)) {
                                // With an empty from date the pick is refused and a long toast is
                                // shown instead.
                                if (fromDateView.getText().toString() != null && !fromDateView.getText().toString().isEmpty()) {
                                    String fromDate = fromDateView.getText().toString();
                                    String selectedDate = formatter.format(pickedDate);
                                    // The from date parses to midnight, while pickedDate keeps
                                    // the current time of day. Picking the same day as the from
                                    // date therefore passes this check, and only an earlier day is
                                    // rejected.
                                    if (dateformate.parse(fromDate).getTime() <= pickedDate.getTime()) {
                                        dateView.setText(selectedDate);
                                    } else {
                                        Toast.makeText(ChannelRateUpdate.this, "Please select after From date", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(ChannelRateUpdate.this, "Please select from date", Toast.LENGTH_LONG).show();

                                }
                            }
                        } catch (Exception e) {
                            // A parse failure of the from text lands here, leaving the to date
                            // unchanged without a message.
                            e.printStackTrace();
                        }
                    }
                }, pickerYear, pickerMonth, pickerDay);

        datePickerDialog.show();
    }

    /**
     * Sends the notification log with the stored token as a fire-and-forget call: 200, 201 and 204
     * are silent, other codes show the server's message, and a network failure shows a
     * connectivity toast.
     */
    public void postLogs(InventoryNotificationMangaers logs) {
        new ThreadExecuter().execute(new Runnable() {
            @Override
            public void run() {
                String token = Util.getToken(ChannelRateUpdate.this);
                InventoryNotificationAPI service = Util.getClient().create(InventoryNotificationAPI.class);
                service.postLogs(token, logs).enqueue(new Callback<InventoryNotificationMangaers>() {
                    @Override
                    public void onFailure(Call<InventoryNotificationMangaers> call, Throwable t) {
                        Toast.makeText(ChannelRateUpdate.this, "Please check your Internet Connection try after sometime", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Call<InventoryNotificationMangaers> call, Response<InventoryNotificationMangaers> response) {
                        if (response.code() != 200 && response.code() != 201 && response.code() != 204) {
                            Toast.makeText(ChannelRateUpdate.this, "Error: due to " + response.message(), Toast.LENGTH_LONG).show();
                        }
                    }
                });

            }
        });
    }

    public void rateFetch(String rateDate) {

        // Spinner positions are used as list indexes with no bound check, so callers must first
        // make sure the lists are loaded.
        int roomPosition = categorySpinner.getSelectedItemPosition();
        int mealPosition = mealPlanSpinner.getSelectedItemPosition();
        // The local names shadow the fields; the this-qualified reads below go to the lists loaded
        // at startup.
        RoomCategories roomCategories = this.roomCategories.get(roomPosition);
        RatePlans ratePlans = this.ratePlans.get(mealPosition);
        final OTAPriceDetails priceDetails = new OTAPriceDetails();
        // These three fixed request values are also used by validate for the bulk update.
        priceDetails.setAccessKey("YOUR_ACCESS_KEY");
        priceDetails.setChannelId("179");
        priceDetails.setOtaId("0");
        // Ids are sent as strings, so each numeric id is joined with an empty string.
        priceDetails.setHotelId(PreferenceHandler.getInstance(ChannelRateUpdate.this).getHotelID() + "");
        priceDetails.setRoomId(roomCategories.getRoomCategoryId() + "");
        priceDetails.setRateplanId(ratePlans.getRatePlanId() + "");
        // The same date is sent as start and end, so one day is requested and getOTAPrice reads
        // only the first returned entry.
        priceDetails.setStartDate(rateDate);
        priceDetails.setEndDate(rateDate);
        getOTAPrice(priceDetails);
    }

    /**
     * Builds and sends one rate update for the selected category and rate plan, using the
     * single-date fields or the range fields depending on particularRadio, and prepares the
     * notification log that updateRates posts after Success. Any exception inside, from parsing or
     * list lookups, is printed and nothing is sent.
     */
    public void validate() {
        try {
            if (checkcondition()) {
                // Positions index the loaded lists, as in rateFetch.
                int roomPosition = categorySpinner.getSelectedItemPosition();
                int mealPosition = mealPlanSpinner.getSelectedItemPosition();
                mealPlanSpinner.getSelectedItem().toString();
                // Both field groups are read regardless of mode; only the group matching the radio
                // is parsed below.
                String sellRateSingleString = sellRateSingle.getText().toString();
                String sellRateDoubleString = sellRateDouble.getText().toString();
                String sellRateTripleString = sellRateTriple.getText().toString();
                String sellRateExtraBedString = sellRateExtraBed.getText().toString();
                String sellRateExtraChildString = sellRateExtraChild.getText().toString();
                String sellRateExtraAdultString = sellRateExtraAdult.getText().toString();

                String normalRateSingleString = normalRateSingle.getText().toString();
                String normalRateDoubleString = normalRateDouble.getText().toString();
                String normalRateTripleString = normalRateTriple.getText().toString();
                String normalRateExtraBedString = normalRateExtraBed.getText().toString();
                String normalRateExtraChildString = normalRateExtraChild.getText().toString();
                String normalRateExtraAdultString = normalRateExtraAdult.getText().toString();

                String fromDate = fromDateView.getText().toString();
                String toDate = toDateView.getText().toString();
                String particularDate = particularDateView.getText().toString();

                // With an empty roomCategories list this lookup throws, ending the method in the
                // catch before anything is sent.
                RoomCategories roomCategories = this.roomCategories.get(roomPosition);
                RatePlans ratePlans = this.ratePlans.get(mealPosition);
                // The request uses the same fixed access values as rateFetch.
                final BulkPrice bulkPrice = new BulkPrice();
                bulkPrice.setAccessKey("YOUR_ACCESS_KEY");
                bulkPrice.setChannelId("179");

                ArrayList<HotelBulkPrice> hotelBulkPriceList = new ArrayList<HotelBulkPrice>();
                ArrayList<RoomBulkPrice> roomBulkPriceList = new ArrayList<RoomBulkPrice>();
                ArrayList<RatePlan> ratePlanArrayList = new ArrayList<RatePlan>();
                ArrayList<PriceDetails> priceDetailsArrayList = new ArrayList<>();

                // The request nests one hotel containing one room containing one rate plan
                // containing one price entry.
                HotelBulkPrice hotelBulkPrice = new HotelBulkPrice();
                hotelBulkPrice.setHotelId(PreferenceHandler.getInstance(ChannelRateUpdate.this).getHotelID() + "");
                RoomBulkPrice roomBulkPrice = new RoomBulkPrice();
                roomBulkPrice.setRoomId(roomCategories.getRoomCategoryId() + "");
                RatePlan ratePlan = new RatePlan();
                ratePlan.setRateplanId(ratePlans.getRatePlanId() + "");
                // An empty or missing otaIds array is replaced by a one-element array holding 1.
                if (otaIds != null && otaIds.length != 0) {
                    ratePlan.setOtaIds(otaIds);
                } else {
                    ratePlan.setOtaIds(new int[]{1});
                }
                PriceDetails priceDetails = new PriceDetails();
                Price price = new Price();

                // Short rate summary written into the log entry's count field below.
                String bulkDetails="";
                // The mode comes from particularRadio, as in checkcondition, rather than from
                // isParticularMode.
                if (particularRadio.isChecked()) {
                    // A single date is sent as both start and end of the price entry.
                    priceDetails.setStartDate(particularDate);
                    priceDetails.setEndDate(particularDate);
                    // checkcondition has already rejected empty text, but non-numeric or
                    // out-of-range text throws here, and the catch at the end absorbs it.
                    price.setSingle(Integer.parseInt(normalRateSingleString));
                    price.setDouble(Integer.parseInt(normalRateDoubleString));
                    price.setTriple(Integer.parseInt(normalRateTripleString));
                    price.setExtraBed(Integer.parseInt(normalRateExtraBedString));
                    price.setExtraChild(Integer.parseInt(normalRateExtraChildString));
                    price.setExtraAdult(Integer.parseInt(normalRateExtraAdultString));

                    // Built by plain concatenation of labels and the raw field text, e.g. rates
                    // 1000, 1500, 1800, 300, 200 and 400 give "Single: 1000 Double: 1500Triple:
                    // 1800 Extra Bed: 300Extra Child: 200 Extra Adult: 400".
                    bulkDetails="Single: "+normalRateSingleString+" Double: "+normalRateDoubleString+
                            "Triple: "+normalRateTripleString+" Extra Bed: "+normalRateExtraBedString+
                            "Extra Child: "+normalRateExtraChildString+" Extra Adult: "+normalRateExtraAdultString;


                } else {
                    // Range mode sends the from and to text exactly as the pickers wrote it.
                    priceDetails.setStartDate(fromDate);
                    priceDetails.setEndDate(toDate);
                    // Range rates are parsed the same way, with the same catch for bad text.
                    price.setSingle(Integer.parseInt(sellRateSingleString));
                    price.setDouble(Integer.parseInt(sellRateDoubleString));
                    price.setTriple(Integer.parseInt(sellRateTripleString));
                    price.setExtraBed(Integer.parseInt(sellRateExtraBedString));
                    price.setExtraChild(Integer.parseInt(sellRateExtraChildString));
                    price.setExtraAdult(Integer.parseInt(sellRateExtraAdultString));

                    bulkDetails="Single: "+sellRateSingleString+" Double: "+sellRateDoubleString+
                            "Triple: "+sellRateTripleString+" Extra Bed: "+sellRateExtraBedString+
                            "Extra Child: "+sellRateExtraChildString+" Extra Adult: "+sellRateExtraAdultString;
                }
                // The lists are assembled from the inside out, each holding exactly one element.
                priceDetails.setPrice(price);
                priceDetailsArrayList.add(priceDetails);

                ratePlan.setPriceDetails(priceDetailsArrayList);
                ratePlanArrayList.add(ratePlan);
                roomBulkPrice.setRateplans(ratePlanArrayList);
                roomBulkPriceList.add(roomBulkPrice);
                hotelBulkPrice.setRoomsBulk(roomBulkPriceList);
                hotelBulkPriceList.add(hotelBulkPrice);
                bulkPrice.setHotels(hotelBulkPriceList);

                // A new log replaces the previous one each time, so updateRates always posts the
                // summary of the current submission.
                inventoryLog = new InventoryNotificationMangaers();

                // Turns the sent yyyy-MM-dd dates into a month-abbreviation, day and year form for
                // the log message.
                SimpleDateFormat formatter = new SimpleDateFormat("MMM dd,yyyy");
                inventoryLog.setHotelId(PreferenceHandler.getInstance(ChannelRateUpdate.this).getHotelID());
                // Date and time of the log come from the device clock; hh:mm a is a 12-hour time
                // with an AM/PM marker.
                inventoryLog.setNotificationDate(new SimpleDateFormat("MMM dd,yyyy").format(new Date()));
                inventoryLog.setNotificationTime(new SimpleDateFormat("hh:mm a").format(new Date()));
                inventoryLog.setTitle("Log reports");
                // Both ids are set to 0 for these log entries.
                inventoryLog.setProfileId(0);
                inventoryLog.setTravellerAgentId(0);
                // The log message shows the dates the rates were sent for: the single date twice,
                // or the from/to fields. A parse failure throws before updateRates, the catch at
                // the end absorbs it, and nothing is sent.
                inventoryLog.setMessage(formatter.format(new SimpleDateFormat("yyyy-MM-dd").parse(particularRadio.isChecked() ? particularDate : fromDate)) + "/" + formatter.format(new SimpleDateFormat("yyyy-MM-dd").parse(particularRadio.isChecked() ? particularDate : toDate)));


                ArrayList<CategoryInventory> categoryInventoryList = new ArrayList<>();
                CategoryInventory categoryInventory = new CategoryInventory();
                // The log's category label joins the room category name and rate plan name with "
                // - ".
                categoryInventory.setCategoryName(roomCategories.getCategoryName() + " - " + ratePlans.getRatePlanName());

                // The count field carries the rate summary text, not a number.
                categoryInventory.setCategoryCount(bulkDetails );
                categoryInventoryList.add(categoryInventory);

                inventoryLog.setCategoryInventoryList(categoryInventoryList);

                // Sending happens only after the log is complete, so a failure anywhere above
                // sends neither the rates nor the log.
                updateRates(bulkPrice);
            } else {
                // This toast follows any field error that checkcondition has already shown.
                Toast.makeText(this, "Please enter all fields", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Exceptions from parsing, list lookups or the spinner call are only printed; the user
            // gets no message.
            e.printStackTrace();
        }
    }
}
