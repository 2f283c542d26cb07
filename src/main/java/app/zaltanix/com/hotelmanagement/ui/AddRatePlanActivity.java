/*
 * Lets a user define a room rate plan for a hotel and submit it to the server. onCreate binds the
 * form and starts getCategories, whose successful response fills the room category spinner and
 * then calls getCompanies to fill the company spinner. The fields roomCategories and companies
 * hold those response lists, and the save button reads spinner positions as indexes into them, so
 * the two loads must finish before a save can succeed. On save, getRate asks the server for rates
 * that already match the category, hotel, company and dates. The answer decides whether
 * updateRate, addRate or a confirmation dialog follows.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.Util.ThreadExecuter;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.CompanyApi;
import app.zaltanix.com.hotelmanagement.WebApi.RateApi;
import app.zaltanix.com.hotelmanagement.adapter.CompanySpinnerAdapter;
import app.zaltanix.com.hotelmanagement.adapter.RoomTypeAdapter;
import app.zaltanix.com.hotelmanagement.login.IRegistrasionService;
import app.zaltanix.com.hotelmanagement.model.Company;
import app.zaltanix.com.hotelmanagement.model.Rates;
import app.zaltanix.com.hotelmanagement.model.RoomCategories;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One form screen whose network calls all use the token from Util.getToken and the hotel id from
 * PreferenceHandler; every response is handled in a Retrofit callback that first dismisses its own
 * progress dialog.
 */
public class AddRatePlanActivity extends AppCompatActivity {

    Spinner roomCategorySpinner, companySpinner, mealPlanSpinner;
    EditText hourlyChargesInput, declaredRateSingleInput, sellRateSingleInput, declaredRateDoubleInput,
    sellRateDoubleInput, declaredRateTripleInput, sellRateTripleInput, sellRateExtraAdultInput;
    Button addRateButton;
    TextView fromDateView, toDateView;
    /**
     * Filled only by a 200 response in getCategories; the save handler reads it by the category
     * spinner's selected position, so it stays null until that response arrives.
     */
    ArrayList<RoomCategories> roomCategories;
    /**
     * Filled only by a 200 response in getCompanies, which runs only after categories load, and
     * indexed by the company spinner's position in the save handler.
     */
    ArrayList<Company> companies;
    /**
     * Set from today's date on each openDatePicker call and used only as the dialog's starting
     * selection.
     */
    int pickerDay, pickerYear, pickerMonth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception while building the screen is only printed, so a failed lookup here leaves
        // the listeners below unattached.
        try {
            setContentView(R.layout.activity_add_rate_plan);

            setTitle("Rate Plan");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);

            roomCategorySpinner = findViewById(R.id.hotel_category_list);
            companySpinner = findViewById(R.id.hotel_company_list);
            mealPlanSpinner = findViewById(R.id.meal_plan_name);

            hourlyChargesInput = findViewById(R.id.rateplan_hourly_charges);
            declaredRateSingleInput = findViewById(R.id.declared_rate_for_single);
            sellRateSingleInput = findViewById(R.id.sell_rate_for_single);
            declaredRateDoubleInput = findViewById(R.id.declared_rate_for_double);
            sellRateDoubleInput = findViewById(R.id.sell_rate_for_double);
            declaredRateTripleInput = findViewById(R.id.declared_rate_for_triple);
            sellRateTripleInput = findViewById(R.id.sell_rate_for_triple);
            sellRateExtraAdultInput = findViewById(R.id.sell_rate_for_extra_adult);

            fromDateView = findViewById(R.id.rate_from_date);
            toDateView = findViewById(R.id.rate_to_date);
            addRateButton = findViewById(R.id.add_rate_plan);

            // Starts the chain that fills both spinners; companies are requested only after
            // categories arrive.
            getCategories();

            // Passed unchanged to getRate, where the value "update", compared ignoring case, makes
            // an empty lookup ask for confirmation instead of adding directly.
            String displayType = getIntent().getStringExtra("Type");

            addRateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Spinner positions are used as list indexes below, so each spinner's
                        // adapter must be built from the same list object that the field holds.
                        int categoryPosition = roomCategorySpinner.getSelectedItemPosition();
                        int companyPosition = companySpinner.getSelectedItemPosition();
                        // getSelectedItem returns null when the spinner has no items, and toString
                        // then throws into the catch below, which shows the save-failed toast.
                        String mealPlan = mealPlanSpinner.getSelectedItem().toString();
                        String hourlyCharges = hourlyChargesInput.getText().toString();
                        String declaredRateSingle = declaredRateSingleInput.getText().toString();
                        String sellRateSingle = sellRateSingleInput.getText().toString();
                        String declaredRateDouble = declaredRateDoubleInput.getText().toString();
                        String sellRateDouble = sellRateDoubleInput.getText().toString();
                        String declaredRateTriple = declaredRateTripleInput.getText().toString();
                        String sellRateTriple = sellRateTripleInput.getText().toString();
                        String sellRateExtraAdult = sellRateExtraAdultInput.getText().toString();
                        String fromDate = fromDateView.getText().toString();
                        String toDate = toDateView.getText().toString();

                        // getText().toString() on a TextView never returns null, so only the empty
                        // check matters here; both dates stay empty until openDatePicker fills
                        // them.
                        if (fromDate == null || fromDate.isEmpty()) {
                            Toast.makeText(AddRatePlanActivity.this, "Please select from date", Toast.LENGTH_LONG).show();
                            fromDateView.requestFocus();
                            return;
                        }

                        if (toDate == null || toDate.isEmpty()) {
                            Toast.makeText(AddRatePlanActivity.this, "Please select to date", Toast.LENGTH_LONG).show();
                            toDateView.requestFocus();
                            return;
                        }

                        // Each rate field is checked in screen order and the first empty one stops
                        // the save, so the user sees one prompt at a time.
                        if (hourlyCharges == null || hourlyCharges.isEmpty()) {

                            // The prompt is written into the field itself, so clicking save again
                            // without editing passes the empty check and reaches Integer.parseInt
                            // on that text, which throws and lands in the catch below.
                            hourlyChargesInput.setText("Please Enter Atleast Zero");
                            hourlyChargesInput.requestFocus();
                            return;
                        }

                        if (declaredRateSingle == null || declaredRateSingle.isEmpty()) {
                            declaredRateSingleInput.setText("Please Enter Atleast Zero");
                            declaredRateSingleInput.requestFocus();
                            return;
                        }

                        if (sellRateSingle == null || sellRateSingle.isEmpty()) {
                            sellRateSingleInput.setText("Please Enter Atleast Zero");
                            sellRateSingleInput.requestFocus();
                            return;
                        }

                        if (declaredRateDouble == null || declaredRateDouble.isEmpty()) {
                            declaredRateDoubleInput.setText("Please Enter Atleast Zero");
                            declaredRateDoubleInput.requestFocus();
                            return;
                        }

                        if (sellRateDouble == null || sellRateDouble.isEmpty()) {
                            sellRateDoubleInput.setText("Please Enter Atleast Zero");
                            sellRateDoubleInput.requestFocus();
                            return;
                        }
                        if (declaredRateTriple == null || declaredRateTriple.isEmpty()) {
                            declaredRateTripleInput.setText("Please Enter Atleast Zero");
                            declaredRateTripleInput.requestFocus();
                            return;
                        }

                        if (sellRateTriple == null || sellRateTriple.isEmpty()) {
                            sellRateTripleInput.setText("Please Enter Atleast Zero");
                            sellRateTripleInput.requestFocus();
                            return;
                        }
                        if (sellRateExtraAdult == null || sellRateExtraAdult.isEmpty()) {
                            sellRateExtraAdultInput.setText("Please Enter Atleast Zero");
                            sellRateExtraAdultInput.requestFocus();
                            return;
                        }
                        // The Rates object is built only after every check passes, and a value
                        // that is not an integer makes parseInt throw, so nothing is sent.
                        Rates rates = new Rates();
                        // Throws if roomCategories is still null or the position is out of range,
                        // for example -1 when the spinner has no selection; the catch below then
                        // reports the failure.
                        RoomCategories roomCategory = roomCategories.get(categoryPosition);
                        Company company = companies.get(companyPosition);
                        rates.setRoomCategoryId(roomCategory.getRoomCategoryId());
                        rates.setCompanyId(company.getCompanyId());
                        rates.setFromDate(fromDate);
                        rates.setToDate(toDate);
                        rates.setMealPlanType(mealPlan);
                        // Values are parsed as int, so decimals such as 99.5 or numbers beyond the
                        // int range are rejected with the catch block's toast.
                        rates.setHourlyCharges(Integer.parseInt(hourlyCharges));
                        rates.setDeclaredRateForSingle(Integer.parseInt(declaredRateSingle));
                        rates.setSellRateForSingle(Integer.parseInt(sellRateSingle));
                        rates.setDeclaredRateForDouble(Integer.parseInt(declaredRateDouble));
                        rates.setSellRateForDouble(Integer.parseInt(sellRateDouble));
                        rates.setDeclaredRateForTriple(Integer.parseInt(declaredRateTriple));
                        rates.setSellRateForTriple(Integer.parseInt(sellRateTriple));
                        // Both extra adult values are taken from the single sell rate field, so a
                        // 500 entered there is sent as 500 for each.
                        rates.setDeclaredRateForExtraAdult(Integer.parseInt(sellRateExtraAdult));
                        rates.setSellRateForExtraAdult(Integer.parseInt(sellRateExtraAdult));
                        // The hotel id comes from stored preferences, the same source the category
                        // and company lookups use.
                        rates.setHotelId(PreferenceHandler.getInstance(AddRatePlanActivity.this).getHotelID());
                        // Dates still hold the on-screen dd/MM/yyyy text; getRate converts them
                        // before anything is sent.
                        getRate(rates, displayType);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Shown for any exception from reading, parsing or building the rate, so a
                        // bad number and a missing list give the same message.
                        Toast.makeText(AddRatePlanActivity.this, "Could not save rate plan. Please check the entered values", Toast.LENGTH_LONG).show();
                    }
                }
            });

            // Both date views open the same picker, and openDatePicker tells them apart by
            // comparing the passed view with the fields.
            fromDateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openDatePicker(fromDateView);
                }
            });
            toDateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openDatePicker(toDateView);
                }
            });

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home){
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows a date dialog that starts on today and writes the chosen date into dateView as
     * dd/MM/yyyy. The to date is set only once a from date exists.
     */
    public void openDatePicker(final TextView dateView) {
        final Calendar c = Calendar.getInstance();
        // Calendar.MONTH is zero based, which matches what DatePickerDialog expects, so no
        // adjustment is needed.
        pickerYear = c.get(Calendar.YEAR);
        pickerMonth = c.get(Calendar.MONTH);
        pickerDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                try {
                    // A fresh Calendar keeps the current time of day and replaces only the date;
                    // the time is dropped by the day-only format below.
                    Calendar calendar = Calendar.getInstance();
                    // The listener's month is also zero based, so the 5th of March arrives as
                    // month 2 and formats as 05/03 followed by the year.
                    calendar.set(year, month, dayOfMonth);
                    Date pickedDate = calendar.getTime();
                    SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("dd/MM/yyyy");
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
                    // View identity decides which rule applies; a view that is neither field gets
                    // no text.
                    if (dateView.equals(fromDateView)) {
                        Date todaysDate = new Date();
                        String date = simpleDateFormat1.format(todaysDate);
                        dateView.setText(simpleDateFormat.format(pickedDate));

                    } else if (dateView.equals(toDateView)) {
                        // Refuses to set a to date before a from date exists; the order of the two
                        // dates is not compared here.
                        if (fromDateView.getText().toString() == null || fromDateView.getText().toString().isEmpty()) {
                            Toast.makeText(AddRatePlanActivity.this, "Please select from date", Toast.LENGTH_LONG).show();
                            return;
                        }
                        dateView.setText(simpleDateFormat.format(pickedDate));
                    }
                } catch (Exception e) {
                    // A failure while formatting is only printed and leaves the view's text
                    // unchanged.
                    e.printStackTrace();
                }
            }
        }, pickerYear, pickerMonth, pickerDay);
        // The dialog returns at once; the date is written later from onDateSet.
        datePickerDialog.show();
    }

    /**
     * Loads the hotel's room categories, fills the category spinner and, only after a 200
     * response, starts getCompanies. Its progress dialog cannot be cancelled and is dismissed on
     * every response and failure path.
     */
    private void getCategories() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("please wait..");
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The request is built inside the Runnable passed to ThreadExecuter and queued with
        // enqueue, whose Callback methods perform the view updates.
        new ThreadExecuter().execute(new Runnable() {
            @Override
            public void run() {
                String basicAuth = Util.getToken(AddRatePlanActivity.this);
                Call<ArrayList<RoomCategories>> responseCall = Util.getClient().create(IRegistrasionService.class)
                        .fetchRoomCategoriesByHotelId(basicAuth, PreferenceHandler.getInstance(AddRatePlanActivity.this).getHotelID());
                // enqueue returns at once; onResponse or onFailure runs later with the result.
                responseCall.enqueue(new Callback<ArrayList<RoomCategories>>() {
                    @Override
                    public void onResponse(Call<ArrayList<RoomCategories>> call, Response<ArrayList<RoomCategories>> response) {
                        try {
                            int statusCode = response.code();
                            // Only exactly 200 counts as success; any other code, including other
                            // 2xx codes, ends in a toast with that code.
                            switch (statusCode) {
                                case 200:
                                    // The body can be null even on 200; the adapter is then built
                                    // from null, and any exception it causes is only printed by
                                    // the catch below.
                                    roomCategories = response.body();
                                    RoomTypeAdapter roomTypeSpinnerAdapter = new RoomTypeAdapter(AddRatePlanActivity.this, roomCategories);
                                    roomCategorySpinner.setAdapter(roomTypeSpinnerAdapter);
                                    // Chaining here keeps the two loads in order and means a
                                    // failed category load also leaves the company spinner empty.
                                    getCompanies();
                                    if (progressDialog != null) {
                                        progressDialog.dismiss();
                                    }
                                    break;
                                default:
                                    if (progressDialog != null) {
                                        progressDialog.dismiss();
                                    }
                                    Toast.makeText(AddRatePlanActivity.this, "Login failed due to status code:" + statusCode, Toast.LENGTH_SHORT).show();
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    // A network or conversion failure only dismisses the dialog and logs, so both
                    // spinners stay empty with no message to the user.
                    @Override
                    public void onFailure(Call<ArrayList<RoomCategories>> call, Throwable t) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        Log.e("TAG", t.toString());
                    }
                });
            }
        });
    }

    /**
     * Loads the hotel's companies into the company spinner, using the same token and hotel id as
     * the category request. Unlike getCategories, it builds and queues the call directly without
     * ThreadExecuter.
     */
    private void getCompanies() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("please wait..");
        progressDialog.setCancelable(false);
        progressDialog.show();

        String jwtToken = Util.getToken(AddRatePlanActivity.this);
        Call<ArrayList<Company>> responseCall = Util.getClient().create(CompanyApi.class)
                .getCompaniesByHotelId(jwtToken, PreferenceHandler.getInstance(AddRatePlanActivity.this).getHotelID());
        responseCall.enqueue(new Callback<ArrayList<Company>>() {
            @Override
            public void onResponse(Call<ArrayList<Company>> call, Response<ArrayList<Company>> response) {
                try {
                    // Dismissed before the status check so both branches leave no dialog on
                    // screen.
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // Only exactly 200 fills the spinner; companies keeps its earlier value, null
                    // at first, for any other code.
                    if (response.code() == 200) {
                        companies = response.body();
                        CompanySpinnerAdapter companiesSpinnerAdapter = new CompanySpinnerAdapter(AddRatePlanActivity.this, companies);
                        companySpinner.setAdapter(companiesSpinnerAdapter);
                    } else
                        Toast.makeText(AddRatePlanActivity.this, "Failed due to status code: " + response.code(), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Company>> call, Throwable t) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Log.e("TAG", t.toString());
            }
        });
    }

    /**
     * Looks up existing rates for the entered category, hotel, company and dates, then chooses the
     * next step: update when matches exist, add when none exist and displayType is not "update",
     * or ask for confirmation otherwise.
     */
    private void getRate(final Rates enteredRate, final String displayType) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("please wait..");
        progressDialog.setCancelable(false);
        progressDialog.show();


        // Parsing happens inside this try, so a date that is not in dd/MM/yyyy form throws here
        // and the lookup is never sent.
        try {

            // The lookup object carries only the category, hotel and company ids plus the
            // reformatted dates. addRate and updateRate instead get enteredRate, whose dates are
            // reformatted the same way below.
            Rates rateReqObj = new Rates();
            rateReqObj.setRoomCategoryId(enteredRate.getRoomCategoryId());
            rateReqObj.setHotelId(enteredRate.getHotelId());
            rateReqObj.setCompanyId(enteredRate.getCompanyId());

            SimpleDateFormat format1 = new SimpleDateFormat("dd/MM/yyyy");
            // The server side gets month first; the screen shows day first, so a date shown as
            // 05/03 with its year is sent as 03/05 with the same year.
            SimpleDateFormat format2 = new SimpleDateFormat("MM/dd/yyyy");
            Date selectedFromDate = format1.parse(enteredRate.getFromDate());
            Date selectedToDate = format1.parse(enteredRate.getToDate());

            rateReqObj.setFromDate(format2.format(selectedFromDate));
            rateReqObj.setToDate(format2.format(selectedToDate));
            // enteredRate is changed in place so addRate and updateRate receive the month first
            // dates without converting again.
            enteredRate.setFromDate(rateReqObj.getFromDate());
            enteredRate.setToDate(rateReqObj.getToDate());

            Call<ArrayList<Rates>> rateCall = Util.getClient().create(RateApi.class).getRates(Util.getToken(this), rateReqObj);
            rateCall.enqueue(new Callback<ArrayList<Rates>>() {
                @Override
                public void onResponse(Call<ArrayList<Rates>> call, Response<ArrayList<Rates>> response) {
                    try {
                        int statusCode = response.code();
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        // Both 200 and 201 are treated as a successful lookup.
                        switch (statusCode) {

                            case 200:
                            case 201:
                                // Any non-empty list, even a single match, sends the whole entered
                                // plan to updateRate.
                                if (response.body() != null && response.body().size() != 0) {
                                    updateRate(enteredRate);
                                } else {
                                    // displayType must not be null here; a null value throws
                                    // inside the try and is only printed, so neither addRate nor
                                    // the dialog runs.
                                    if (!displayType.equalsIgnoreCase("update")) {
                                        addRate(enteredRate);
                                    } else {
                                        showConfirmationAlert(enteredRate);
                                    }
                                }
                                break;
                            default:
                                // A failed lookup stops the flow: nothing is added or updated.
                                Toast.makeText(AddRatePlanActivity.this, " failed due to status code:" + statusCode, Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // On failure nothing is saved and only a log line is written.
                @Override
                public void onFailure(Call<ArrayList<Rates>> call, Throwable t) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    Log.e("TAG", t.toString());
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks before adding when no rates matched the lookup; only the Yes button calls addRate with
     * the already converted rate.
     */
    private void showConfirmationAlert(final Rates rateReqObj) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("There is no rates available for this date. Do you want to add rate?");
        alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                addRate(rateReqObj);
            }
        });

        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Closing the dialog leaves the form open and unsaved, so the user can change
                // values and save again.
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Posts the rate as a new entry and closes the screen when the server answers 200 or 201 with
     * a body; dates must already be in MM/dd/yyyy, which getRate ensures.
     */
    private void addRate(final Rates rates) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("please wait..");
        progressDialog.setCancelable(false);
        progressDialog.show();
        Call<ArrayList<Rates>> rateCall = Util.getClient().create(RateApi.class).postRate(Util.getToken(this), rates);
        rateCall.enqueue(new Callback<ArrayList<Rates>>() {
            @Override
            public void onResponse(Call<ArrayList<Rates>> call, Response<ArrayList<Rates>> response) {
                try {
                    int statusCode = response.code();
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    switch (statusCode) {
                        case 200:
                        case 201:
                            // A success code with a null body shows nothing and keeps the screen
                            // open.
                            if (response.body() != null) {
                                Toast.makeText(AddRatePlanActivity.this, "Rates added successfully", Toast.LENGTH_SHORT).show();
                                // Closing the screen is the only sign of a successful add;
                                // updateRate keeps the screen open instead.
                                finish();
                            }
                            break;
                        default:
                            Toast.makeText(AddRatePlanActivity.this, " failed due to status code:" + statusCode, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ArrayList<Rates>> call, Throwable t) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Log.e("TAG", t.toString());
            }
        });
    }

    /**
     * Sends the entered rate to updateRatesBetweenDates, using the dates that getRate converted,
     * and reports the result with a toast without closing the screen.
     */
    private void updateRate(final Rates rateReqObj) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("please wait..");
        progressDialog.setCancelable(false);
        progressDialog.show();


        // Like getCategories, the call is built inside a Runnable given to ThreadExecuter and its
        // result arrives through enqueue's callback.
        new ThreadExecuter().execute(new Runnable() {
            @Override
            public void run() {
                Call<ArrayList<Rates>> rateCall = Util.getClient().create(RateApi.class)
                        .updateRatesBetweenDates(Util.getToken(AddRatePlanActivity.this), rateReqObj);
                rateCall.enqueue(new Callback<ArrayList<Rates>>() {
                    @Override
                    public void onResponse(Call<ArrayList<Rates>> call, Response<ArrayList<Rates>> response) {
                        try {
                            int statusCode = response.code();
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            switch (statusCode) {
                                case 200:
                                case 201:
                                    // The success toast needs a non-null body; a 200 or 201
                                    // without one shows nothing.
                                    if (response.body() != null) {
                                        Toast.makeText(AddRatePlanActivity.this, "Rates updated successfully", Toast.LENGTH_SHORT).show();
                                    }
                                    break;
                                default:
                                    // Any other code only shows a toast; the form keeps its
                                    // values, so the user can try again.
                                    Toast.makeText(AddRatePlanActivity.this, " failed due to status code:" + statusCode, Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<Rates>> call, Throwable t) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        // Network failure during update only dismisses the dialog and logs, so the
                        // user gets no message.
                        Log.e("TAG", t.toString());
                    }
                });
            }
        });
    }
}
