/*
 * Collects a company's details in a form and sends them to the server, either as a new record or
 * as an edit of one passed in through the intent. onCreate binds the views, fills the type
 * spinners and wires their listeners, then prefills the form when the extras carry a company under
 * "companyupdate". The add button runs validateFileds, which stops at the first invalid input or
 * builds a Company and hands it to addCompany or updateCompany. Both requests show a blocking
 * progress dialog and close the screen only on a success code with a body. Dates are kept in the
 * fields as MM/dd/yyyy text.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.Util.ThreadExecuter;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.CompanyApi;
import app.zaltanix.com.hotelmanagement.adapter.PaidStatusSpinnerAdapter;
import app.zaltanix.com.hotelmanagement.model.Company;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddCompanyActivity extends AppCompatActivity {
    Spinner companyTypeSpinner;
    Spinner paymentTypeSpinner;
    Spinner priorityTypeSpinner;
    /**
     * Loaded from resources in onCreate, in the same order as the company-type spinner positions,
     * so the company-type listener indexes it by position and setFields looks up a stored type's
     * index here.
     */
    String[] companyTypes;
    /**
     * The general payment-type list, shown in the payment spinner only when the company type is
     * "Other"; setFields also searches it for the stored payment type.
     */
    String[] paymentTypes;
    TextInputEditText companyNameField,emailField,mobileField,startDateField,endDateField;
    TextInputEditText duePeriodField,preferencesField,commissionAmountField,commissionPercentageField;
    /**
     * Wraps duePeriodField; it starts hidden and is shown only for the payment types "Later" or
     * "BTC(Postpaid)". Hiding it does not clear the field, so validateFileds still reads whatever
     * it holds.
     */
    TextInputLayout duePeriodLayout;
    Button addCompanyButton;
    /**
     * Null in add mode and set from the intent extras in edit mode. When it is set, validateFileds
     * calls updateCompany instead of addCompany, and the company-type listener re-selects the
     * stored payment type.
     */
    Company existingCompany;


    /**
     * Posts a new company and waits for the asynchronous Retrofit callback. The user cannot cancel
     * the dialog, so it stays up until one of the two callbacks dismisses it.
     */
    private void addCompany(Company company){
        final ProgressDialog progressDialog=new ProgressDialog(this);
        progressDialog.setTitle("please wait..");
        progressDialog.setCancelable(false);
        progressDialog.show();

        Call<Company> call= Util.getClient().create(CompanyApi.class).postCompany(Util.getToken(this),company);
        call.enqueue(new Callback<Company>() {
            @Override
            public void onResponse(Call<Company> call, Response<Company> response) {
                try{
                    int statuscode=response.code();
                    if (progressDialog != null)
                        progressDialog.dismiss();
                    // Only 200 or 201 count as success, and the screen closes only if a body came
                    // back; a success code with an empty body dismisses the dialog and leaves the
                    // form open without a message.
                    if(statuscode ==200 || statuscode ==201){
                        if(response.body()!=null)
                        {
                            Toast.makeText(AddCompanyActivity.this, "Company added successfully", Toast.LENGTH_SHORT).show();
                            finish();

                        }
                    } else{
                        // Any other status keeps the form open with the entered values, so the
                        // user can submit again.
                        Toast.makeText(AddCompanyActivity.this, " failed due to status code:"+statuscode, Toast.LENGTH_SHORT).show();

                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Company> call, Throwable t) {
                if (progressDialog != null)
                    progressDialog.dismiss();
                // A network or conversion failure is only logged; the user sees the dialog close
                // with no message.
                Log.e("TAG",t.toString());
            }
        });

    }
    /**
     * Null and empty input return false through TextUtils.isEmpty before the pattern runs;
     * otherwise the whole text must match Patterns.EMAIL_ADDRESS, not just part of it.
     */
    public static final boolean isValidEmail(CharSequence target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }
    /**
     * Prefills the form from the company being edited. indexOf returns -1 for a value not in the
     * resource array, so a stored type missing from the list has no matching position.
     */
    private void setFields(Company company){
        try {
            int companyindex= Arrays.asList(companyTypes).indexOf(company.getCompanyType());
            companyTypeSpinner.setSelection(companyindex);

            // This selection uses the general list; the company-type listener then installs the
            // list for the selected type and re-selects the stored payment type within it.
            int paymentypeidx=Arrays.asList(paymentTypes).indexOf(company.getPaymentType());
            paymentTypeSpinner.setSelection(paymentypeidx);

            String[] priorityTypes=getResources().getStringArray(R.array.PriorityType);
            int priorytypeidx= Arrays.asList(priorityTypes).indexOf(company.getPriorityType());
            priorityTypeSpinner.setSelection(priorytypeidx);

            companyNameField.setText(company.getCompanyName());
            emailField.setText(company.getEmail());
            mobileField.setText(company.getPhoneNumber());

            preferencesField.setText(company.getPreferences());
            duePeriodField.setText(company.getDuePeriod()+"");
            // The amount wins when both are set: a nonzero amount is shown and the percentage
            // field disabled, and the percentage is used only when the amount is zero. The fields
            // are disabled directly here because the TextWatchers are attached after this call.
            if(company.getCommissionAmount()!=0){
                commissionAmountField.setText(company.getCommissionAmount()+"");
                commissionPercentageField.setEnabled(false);
            }else if(company.getCommisionPercentage()!=0){
                commissionPercentageField.setText(company.getCommisionPercentage()+"");
                commissionAmountField.setEnabled(false);
            }if(getFormatedDate(company.getValidFromDate())!=null) {
            startDateField.setText(getFormatedDate(company.getValidFromDate()));
    }
            if(getFormatedDate(company.getValidToDate())!=null) {
                endDateField.setText(getFormatedDate(company.getValidToDate()));
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Sends the edited company under its id. The Retrofit call is built and enqueued inside the
     * runnable given to ThreadExecuter; enqueue returns at once and the result arrives in the
     * callback.
     */
    private void updateCompany(final Company company ){
        final ProgressDialog progressDialog=new ProgressDialog(this);
        progressDialog.setTitle("please wait..");
        progressDialog.setCancelable(false);
        progressDialog.show();
        ThreadExecuter threadExecuter=new ThreadExecuter();
        threadExecuter.execute(new Runnable() {
            @Override
            public void run() {
                Call<String> call= Util.getClient().create(CompanyApi.class).updateCompany(Util.getToken(AddCompanyActivity.this),company.getCompanyId(),company);
                call.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        try{
                            int statuscode=response.code();
                            if (progressDialog != null)
                                progressDialog.dismiss();
                            // 204 is accepted as a status, but Retrofit gives a null body for 204,
                            // so the body check below lets only 200 or 201 with content show the
                            // toast and close the screen.
                            if(statuscode ==200 || statuscode ==201 || statuscode ==204){
                                if(response.body()!=null)
                                {
                                    Toast.makeText(AddCompanyActivity.this, "Company updated successfully", Toast.LENGTH_SHORT).show();
                                    finish();

                                }
                            } else{
                                // Failure codes keep the activity open with the edited values.
                                Toast.makeText(AddCompanyActivity.this, " failed due to status code:"+statuscode, Toast.LENGTH_SHORT).show();

                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        if (progressDialog != null)
                            progressDialog.dismiss();
                        // As in addCompany, a transport failure is only logged and the form stays
                        // open.
                        Log.e("TAG",t.toString());
                    }
                });
            }
        });

    }
    /**
     * Checks the inputs in a fixed order and stops at the first failure, keeping that view in
     * focusedView: name, email, a ten-character mobile, at least one commission value, then both
     * dates. Due period and preferences are optional. When every check passes, it builds a Company
     * and sends it.
     */
    private void validateFileds(){
        //get values
        String companytype=companyTypeSpinner.getSelectedItem().toString();
        String paymentType=paymentTypeSpinner.getSelectedItem().toString();
        String priorityType=priorityTypeSpinner.getSelectedItem().toString();
        String companyName=companyNameField.getText().toString();
        String email=emailField.getText().toString();
        String mobile=mobileField.getText().toString();
        String preferences=preferencesField.getText().toString();
        String duePeriod=duePeriodField.getText().toString();
        String amount=commissionAmountField.getText().toString();
        String percentage=commissionPercentageField.getText().toString();
        String fromdate=startDateField.getText().toString();
        String todate=endDateField.getText().toString();
        // Stays null only when every check passes, which is why that branch returns before
        // requestFocus is reached.
        View focusedView=null;
        //validate
        //check companyname
        if(companyName==null || companyName.isEmpty() ){
            companyNameField.setError("Please Enter Company Name");
            focusedView=companyNameField;
        } else if(email==null ||email.isEmpty() ||!isValidEmail(email)){
            emailField.setError("Please Enter Company Valid Email");
            focusedView=emailField;
        }else if(mobile==null || mobile.isEmpty()||mobile.length()!=10){
            mobileField.setError("Please Enter Company Valid Mobile Number");
            focusedView=mobileField;
        }else if (amount.isEmpty() && percentage.isEmpty()){
            Toast.makeText(AddCompanyActivity.this,"Please Enter Either Commission Amount or Commission Percentage",Toast.LENGTH_SHORT).show();
            focusedView=commissionAmountField;
        }else if(fromdate==null || fromdate.isEmpty()){
            Toast.makeText(AddCompanyActivity.this,"Please Select Valid From Date",Toast.LENGTH_SHORT).show();
            focusedView=startDateField;
        }
        else if(todate==null || todate.isEmpty()){
            Toast.makeText(AddCompanyActivity.this,"Please Select Valid To Date",Toast.LENGTH_SHORT).show();
            focusedView=endDateField;
        }
        else{
            Company company=new Company();
            company.setCompanyType(companytype);
            company.setPaymentType(paymentType);
            company.setCompanyName(companyName);
            company.setEmail(email);
            company.setPhoneNumber(mobile);
            company.setPriorityType(priorityType);

            company.setPreferences(preferences);
            // Integer.parseInt throws NumberFormatException on text that is not a whole number,
            // here and for the commission values. The exception leaves this method and is caught
            // by the button's click handler, so no request is sent.
            if(!duePeriod.isEmpty())
                company.setDuePeriod(Integer.parseInt(duePeriod));
            // Same precedence as setFields: when both are filled, the amount is sent and the
            // percentage ignored. The TextWatchers normally let the user fill only one of them.
            if(!amount.isEmpty()) {
                company.setCommissionAmount(Integer.parseInt(amount));
            }else if(!percentage.isEmpty())
                company.setCommisionPercentage(Integer.parseInt(percentage));


            // Dates are sent as the MM/dd/yyyy text the fields hold.
            company.setValidFromDate(fromdate);
            company.setValidToDate(todate);

            // The hotel id is read from PreferenceHandler on every save, whether adding or
            // updating.
            company.setHotelId(PreferenceHandler.getInstance(this).getHotelID());
            // Edit mode copies the original id so the update targets the same record; apart from
            // the id and hotel id, the new Company carries only what the form shows.
            if(existingCompany!=null) {
                company.setCompanyId(existingCompany.getCompanyId());
                updateCompany(company);
            }
            else {
                addCompany(company);
            }
            return;
        }
        //focus on particular field
        focusedView.requestFocus();
    }

    /**
     * Converts a yyyy-MM-dd string to MM/dd/yyyy; any string without a dash, such as one already
     * in MM/dd/yyyy, is returned unchanged. DateFormat.parse(String) reads only the leading text,
     * so a date followed by a time part still converts. Unparsable dashed text throws
     * ParseException and null input throws NullPointerException, both left to the caller.
     */
    public String getFormatedDate(String dateobj) throws ParseException {
        String formatedDate=null;
        SimpleDateFormat fromUser = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat myFormat = new SimpleDateFormat("MM/dd/yyyy");

        if(dateobj.contains("-")) {
            formatedDate = myFormat.format(fromUser.parse(dateobj));
            return formatedDate;
        }
        else
            return dateobj;

    }

    /**
     * Sets up the screen in a required order: views and arrays first, then spinner adapters and
     * listeners, then the prefill from the intent, then the commission TextWatchers. Everything
     * runs inside one try, so an exception stops the remaining setup without crashing the
     * activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_company);
        try {
             setTitle("Add Company");
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            companyTypeSpinner = findViewById(R.id.company_type);
            paymentTypeSpinner = findViewById(R.id.payment_type);
            priorityTypeSpinner = findViewById(R.id.priority_type);

            companyNameField = findViewById(R.id.company_name);
            emailField = findViewById(R.id.company_mail);
            mobileField = findViewById(R.id.company_mobile);
            // Limits typing to ten characters, which pairs with the exact-length check in
            // validateFileds.
            mobileField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            duePeriodField = findViewById(R.id.due_priod);
            preferencesField = findViewById(R.id.company_preferences);

            commissionAmountField = findViewById(R.id.company_commision_amount);
            commissionPercentageField = findViewById(R.id.company_commision_percentage);

            startDateField = findViewById(R.id.start_date);
            endDateField = findViewById(R.id.end_date);

            duePeriodLayout = findViewById(R.id.due_period_parent);
            // Starts hidden; the payment-type listener shows it only for the two payment types it
            // checks.
            duePeriodLayout.setVisibility(View.GONE);

            addCompanyButton = findViewById(R.id.add_company);

            startDateField.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openDatePicker(startDateField);
                }
            });
            endDateField.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openDatePicker(endDateField);
                }
            });

            // Must be loaded before setFields runs, since setFields looks up indexes in both
            // arrays.
            companyTypes = getResources().getStringArray(R.array.company_type);
            paymentTypes = getResources().getStringArray(R.array.payment_type_rate);

            ArrayAdapter<String> typeAdapter = new ArrayAdapter<>(this,
                    android.R.layout.simple_list_item_1, android.R.id.text1, companyTypes);
            companyTypeSpinner.setAdapter(typeAdapter);

            // Picks the payment list by the selected company-type label. A label outside the four
            // handled ones leaves the payment adapter unchanged and shownPaymentTypes null, so
            // nothing is re-selected. Every handled selection installs a new adapter, which resets
            // the payment choice.
            companyTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    PaidStatusSpinnerAdapter paidStatusSpinnerAdapter;
                    String[] shownPaymentTypes = null;

                    if (companyTypes[position].equals("Company")) {
                        String[] paymentTypesCompany = getResources().getStringArray(R.array.payment_type_company);
                        shownPaymentTypes = paymentTypesCompany;

                        paidStatusSpinnerAdapter = new PaidStatusSpinnerAdapter(
                                AddCompanyActivity.this, paymentTypesCompany);
                        paymentTypeSpinner.setAdapter(paidStatusSpinnerAdapter);

                    } else if (companyTypes[position].equals("VIP")) {
                        String[] paymentTypesVip = getResources().getStringArray(R.array.payment_type_vip);
                        shownPaymentTypes = paymentTypesVip;

                        paidStatusSpinnerAdapter = new PaidStatusSpinnerAdapter(
                                AddCompanyActivity.this, paymentTypesVip);
                        paymentTypeSpinner.setAdapter(paidStatusSpinnerAdapter);
                    } else if (companyTypes[position].equals("Travel Agent")) {
                        String[] paymentTypesAgent = getResources().getStringArray(R.array.payment_type_agent);
                        shownPaymentTypes = paymentTypesAgent;

                        paidStatusSpinnerAdapter = new PaidStatusSpinnerAdapter(
                                AddCompanyActivity.this, paymentTypesAgent);
                        paymentTypeSpinner.setAdapter(paidStatusSpinnerAdapter);
                    } else if (companyTypes[position].equals("Other")) {
                        PaidStatusSpinnerAdapter paidStatusSpinnerAdapterOther = new PaidStatusSpinnerAdapter(
                                AddCompanyActivity.this, paymentTypes);
                        paymentTypeSpinner.setAdapter(paidStatusSpinnerAdapterOther);
                        shownPaymentTypes = paymentTypes;
                    }
                    // In edit mode the stored payment type is selected again whenever it appears
                    // in the newly shown list. When it is absent, indexOf gives -1 and the
                    // adapter's default selection stays.
                    if (existingCompany != null && shownPaymentTypes != null) {
                        int paymentypeidx = Arrays.asList(shownPaymentTypes).indexOf(existingCompany.getPaymentType());
                        if (paymentypeidx >= 0)
                            paymentTypeSpinner.setSelection(paymentypeidx);
                    }
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            // Compares the displayed label ignoring case, so the due-period box follows whichever
            // payment label is chosen.
            paymentTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    if(paymentTypeSpinner.getSelectedItem().toString().equalsIgnoreCase("Later")
                            || paymentTypeSpinner.getSelectedItem().toString().equalsIgnoreCase("BTC(Postpaid)")) {

                        duePeriodLayout.setVisibility(View.VISIBLE);
                    }else{

                        duePeriodLayout.setVisibility(View.GONE);
                    }

                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            // The try keeps a NumberFormatException from the numeric fields, or any other
            // exception during validation, from crashing the screen; the error is only printed.
            addCompanyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        validateFileds();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            // Edit mode starts only when the extras hold a Company under "companyupdate".
            // setFields runs after the listeners are attached, so the company-type listener reacts
            // to the selection it makes.
            Bundle bundle=getIntent().getExtras();
            if(bundle!=null){
                existingCompany= (Company) bundle.getSerializable("companyupdate");
                if (existingCompany!=null){
                    setTitle("Update Company");
                    setFields(existingCompany);
                }
            }
            // Registered after setFields so prefilled values do not pass through it. Non-empty
            // amount text disables the percentage field and clearing the amount enables it again,
            // so the user fills one commission field at a time.
            commissionAmountField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // Empty text before the change means the field was blank, so the percentage
                    // field is enabled; onTextChanged disables it again if the change added text.
                    if(s.toString().equals("")){
                        commissionPercentageField.setEnabled(true);
                    }
                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(!s.toString().equals("")){
                    commissionPercentageField.setEnabled(false);
                }
                }
                @Override
                public void afterTextChanged(Editable s) {
                if(s.toString().equals("")){
                    commissionPercentageField.setEnabled(true);
                }
                }
            });

            // Mirror of the amount watcher: the percentage text enables or disables the amount
            // field by the same rules.
            commissionPercentageField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    if(s.toString().equals("")){
                        commissionAmountField.setEnabled(true);
                    }
                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(!s.toString().equals("")){
                    commissionAmountField.setEnabled(false);
                 }
                }
                @Override
                public void afterTextChanged(Editable s) {
                if(s.toString().equals("")){
                    commissionAmountField.setEnabled(true);
                }
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * The action bar's up arrow, enabled in onCreate, closes the screen; other items go to the
     * default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

   /**
    * Opens a date picker that starts at today's date and writes the chosen date into edtDate as
    * MM/dd/yyyy. A start date is written as chosen; an end date is written only if it falls
    * strictly after the date in the start field.
    */
   public void openDatePicker(final TextView edtDate) {

        // Get Current Date
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                        Log.d("Date","DATE SELECTED "+ dayOfMonth+"-"+ (monthOfYear + 1)+"-"+ year);

                        try {
                            Calendar cal = Calendar.getInstance();
                            cal.set(year, monthOfYear, dayOfMonth);
                            // monthOfYear is zero-based, hence the +1. The text is not
                            // zero-padded: month index 2 and day 5 give "3/5/" plus the year,
                            // which the parse and format below turn into "03/05/" plus the year.
                            String dateformet = (monthOfYear+1) + "/" + dayOfMonth
                                    + "/" + year;
                            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
                            Date enddateobj ,startdateobj,currentdateobj;

                            // View does not override equals, so this compares identity to tell
                            // which field opened the picker.
                            if (edtDate.equals(startDateField)) {
                                SimpleDateFormat sdfs = new SimpleDateFormat("MM/dd/yyyy");
                                try {
                                    // The end field is left as it is when the start date changes;
                                    // the order check runs only when an end date is picked.
                                    startdateobj =sdfs.parse(dateformet);
                                    String datestring = (sdfs.format(startdateobj));
                                    edtDate.setText(datestring);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                            } else if (edtDate.equals(endDateField)) {
                                enddateobj =null;
                                startdateobj =null;
                                currentdateobj =null;

                                try {

                                    enddateobj = sdf.parse((monthOfYear+1) + "/"+ dayOfMonth + "/" + year);
                                    String currentdate =sdf.format(new Date());
                                    currentdateobj =sdf.parse(currentdate);

                                    // The start field must already hold MM/dd/yyyy text. When it
                                    // is empty, parse throws, startdateobj stays null and the
                                    // toast below is shown instead of writing the end date.
                                    String sdateString = startDateField.getText().toString();
                                    startdateobj = sdf.parse(sdateString);

                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                                if(startdateobj ==null || enddateobj ==null){
                                    Toast.makeText(getApplicationContext(), "Something went Wrong", Toast.LENGTH_LONG).show();
                                    return;
                                }else if(startdateobj.compareTo(enddateobj)<0) {

                                    SimpleDateFormat sdfs = new SimpleDateFormat("MM/dd/yyyy");
                                    try {
                                        startdateobj = sdfs.parse(dateformet);
                                        String datestring = (sdfs.format(startdateobj));

                                        edtDate.setText(datestring);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                }else{
                                    Toast.makeText(getApplicationContext(), "End date should not be before to Start date", Toast.LENGTH_LONG).show();
                                    edtDate.setText("");
                                    return;
                                }
                            }
                          } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

}
