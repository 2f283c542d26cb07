/*
 * Lets the user pick a from date and a to date, then lists the hotel's B2B bookings that have any
 * activity inside that inclusive range. openDatePicker writes each picked day into its field as
 * zero-padded MM/dd/yyyy text. The search button copies both texts into fromDateText and
 * toDateText and calls getAll. getAll fetches every booking for the stored hotel ID with the saved
 * token and filters them on the device. Matches replace the RecyclerView adapter, and no match
 * closes the screen. onRestart repeats the last search, and the back key or home arrow opens
 * SettlementType.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.AccountApi;
import app.zaltanix.com.hotelmanagement.adapter.CompanySettlementAdapter;
import app.zaltanix.com.hotelmanagement.model.Bookings1;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class CompanyTillDateSettlement extends AppCompatActivity
{
    RecyclerView recyclerView;
    CompanySettlementAdapter adapter;
 TextView fromDateView;
    TextView toDateView;
    Button searchButton;
    /**
     * Picked dates as zero-padded MM/dd/yyyy text, written only by the date picker listener after
     * a successful round-trip through the formatter.
     */
    String formattedFromDate,formattedToDate;
    /**
     * Texts taken by the last search click; onRestart reruns getAll only once both are set, so
     * nothing is fetched before the first search.
     */
    String fromDateText, toDateText;
/**
 * Opens SettlementType and closes this screen; the back key and the action bar home arrow both end
 * here.
 */
public void back()
            {
                Intent intent=new Intent(this,SettlementType.class);
                startActivity(intent);
                finish();
            }
            /**
             * fromDate and toDate are MM/dd/yyyy text. Every booking of the hotel stored in
             * preferences is fetched, and the date range is applied on the device.
             */
            public void getAll(final String fromDate, final String toDate)
    {
        // The dialog is dismissed in both onResponse and onFailure, so it stays up until the
        // request ends either way.
        ProgressDialog progressDialog = new ProgressDialog(CompanyTillDateSettlement.this);
        progressDialog.setTitle("Loading...");
        progressDialog.show();
        // The token and the stored hotel ID are read on every call, so a change to either shows up
        // in the next search.
        String token = Util.getToken(this);

        Retrofit retrofit = Util.getClient();
        final AccountApi accountApi =
                retrofit.create(AccountApi.class);

        // The full booking list is requested; no date goes to the server, so every filter below
        // runs on the device.
        Call<ArrayList<Bookings1>> hotelListCall = accountApi.
                getAllBookingByHotelId(token,PreferenceHandler.getInstance(this).getHotelID());

        hotelListCall.enqueue(new Callback<ArrayList<Bookings1>>() {
            @Override
            public void onResponse(Call<ArrayList<Bookings1>> call,
                                   Response<ArrayList<Bookings1>> response) {
                if (progressDialog != null)
                    progressDialog.dismiss();
                // Any status other than 200 shows the response message instead and leaves the list
                // unchanged.
                if (response.code() == 200) {
                    try {
                        // A null or empty body shows "There is no data" and keeps the current
                        // adapter.
                        if (response.body() != null && response.body().size() != 0) {
                            // Raw lists are used, so each element is cast to Bookings1 wherever it
                            // is read.
                            ArrayList bookings = response.body();
                            ArrayList filterBooking=new ArrayList();
                            // Keep B2B bookings with a check-out, check-in, booking or payment date inside the selected range
                            for(int  bookingCount = 0; bookingCount < bookings.size(); bookingCount++)
                            {
                                try {
                                    // Bookings with no source type, or one other than B2B in any
                                    // letter case, are never added.
                                    if (((Bookings1) bookings.get(bookingCount)).getBookingSourceType() != null
                                            && ((Bookings1) bookings.get(bookingCount)).getBookingSourceType().equalsIgnoreCase("B2B")) {
                                        Date checkoutDate, checkInDate, bookingDate, paymentDate;
                                        Date rangeStart;
                                        Date rangeEnd;
                                        // Text containing a dash is read as yyyy-MM-dd, any other
                                        // as MM/dd/yyyy; check-in and booking date follow the same
                                        // rule. All three of these dates must parse, so one bad
                                        // date drops the booking even when another date lies
                                        // inside the range. Every branch gives rangeStart and
                                        // rangeEnd the same values.
                                        if (((Bookings1) bookings.get(bookingCount)).getCheckOutDate().contains("-")) {
                                            checkoutDate = new SimpleDateFormat("yyyy-MM-dd").parse(((Bookings1) bookings.get(bookingCount)).getCheckOutDate());
                                            // Both bounds parse to midnight at the start of their
                                            // day, so rangeEnd is the first instant of the to
                                            // date. Because booking dates also parse without a
                                            // time, a date equal to the to date still passes the
                                            // <= test.
                                            rangeStart = new SimpleDateFormat("MM/dd/yyyy").parse(fromDate);
                                            rangeEnd = new SimpleDateFormat("MM/dd/yyyy").parse(toDate);
                                        } else {
                                            checkoutDate = new SimpleDateFormat("MM/dd/yyyy").parse(((Bookings1) bookings.get(bookingCount)).getCheckOutDate());
                                            rangeStart = new SimpleDateFormat("MM/dd/yyyy").parse(fromDate);
                                            rangeEnd = new SimpleDateFormat("MM/dd/yyyy").parse(toDate);
                                        }
                                        if (((Bookings1) bookings.get(bookingCount)).getCheckInDate().contains("-")) {
                                            checkInDate = new SimpleDateFormat("yyyy-MM-dd").parse(((Bookings1) bookings.get(bookingCount)).getCheckInDate());
                                            rangeStart = new SimpleDateFormat("MM/dd/yyyy").parse(fromDate);
                                            rangeEnd = new SimpleDateFormat("MM/dd/yyyy").parse(toDate);
                                        } else {
                                            checkInDate = new SimpleDateFormat("MM/dd/yyyy").parse(((Bookings1) bookings.get(bookingCount)).getCheckInDate());
                                            rangeStart = new SimpleDateFormat("MM/dd/yyyy").parse(fromDate);
                                            rangeEnd = new SimpleDateFormat("MM/dd/yyyy").parse(toDate);
                                        }
                                        if (((Bookings1) bookings.get(bookingCount)).getBookingDate().contains("-")) {
                                            bookingDate = new SimpleDateFormat("yyyy-MM-dd").parse(((Bookings1) bookings.get(bookingCount)).getBookingDate());
                                            rangeStart = new SimpleDateFormat("MM/dd/yyyy").parse(fromDate);
                                            rangeEnd = new SimpleDateFormat("MM/dd/yyyy").parse(toDate);
                                        } else {
                                            bookingDate = new SimpleDateFormat("MM/dd/yyyy").parse(((Bookings1) bookings.get(bookingCount)).getBookingDate());
                                            rangeStart = new SimpleDateFormat("MM/dd/yyyy").parse(fromDate);
                                            rangeEnd = new SimpleDateFormat("MM/dd/yyyy").parse(toDate);
                                        }
                                        if (((Bookings1) bookings.get(bookingCount)).getPaymentList() != null && ((Bookings1) bookings.get(bookingCount)).getPaymentList().size() != 0) {
                                            paymentDate = null;
                                            for (int j = 0; j < ((Bookings1) bookings.get(bookingCount)).getPaymentList().size(); j++) {
                                                // Payment dates carry a time after "T", and only the
                                                // day part is parsed. The loop stops at the first
                                                // payment dated inside the range, bounds included.
                                                // Otherwise the last payment in the list is the one
                                                // tested below.
                                                String[] paymentDateMainData = ((Bookings1) bookings.get(bookingCount)).getPaymentList().get(j).getPaymentDate().split("T");
                                                String paymentDateString = paymentDateMainData[0];
                                                paymentDate = new SimpleDateFormat("yyyy-MM-dd").parse(paymentDateString);
                                                rangeStart = new SimpleDateFormat("MM/dd/yyyy").parse(fromDate);
                                                rangeEnd = new SimpleDateFormat("MM/dd/yyyy").parse(toDate);
                                                if (rangeStart.getTime() <= paymentDate.getTime() && rangeEnd.getTime() >= paymentDate.getTime()) {
                                                    break;
                                                }
                                            }
                                        } else {
                                            // With no payments the payment test uses the
                                            // 01/01/1970 day, which matches only a range that
                                            // covers that day, so the other three dates decide.
                                            paymentDate = new SimpleDateFormat("MM/dd/yyyy").parse("01/01/1970");
                                            rangeStart = new SimpleDateFormat("MM/dd/yyyy").parse(fromDate);
                                            rangeEnd = new SimpleDateFormat("MM/dd/yyyy").parse(toDate);

                                        }

                                        // && binds tighter than ||, so this is four inclusive
                                        // range tests and one is enough. If the from date is after
                                        // the to date no test can pass, the list ends empty and
                                        // the screen closes.
                                        if (rangeStart.getTime() <= checkoutDate.getTime() && rangeEnd.getTime()>= checkoutDate.getTime()
                                                || rangeStart.getTime() <= checkInDate.getTime()&& rangeEnd.getTime()>= checkInDate.getTime()
                                                || rangeStart.getTime() <= bookingDate.getTime()&& rangeEnd.getTime()>= bookingDate.getTime()
                                                || rangeStart.getTime() <= paymentDate.getTime()&& rangeEnd.getTime()>= paymentDate.getTime())
                                        {
                                            filterBooking.add(bookings.get(bookingCount));
                                        }

                                    }


                                }
                                catch (ParseException | NullPointerException e)
                                {
                                    // A booking whose date text is missing or cannot be parsed is
                                    // skipped, and the remaining bookings are still checked.
                                    e.printStackTrace();
                                }
                            }

                            // Only a non-empty result replaces the adapter.
                            if(filterBooking.size()!=0)
                            {
                                adapter = new CompanySettlementAdapter(CompanyTillDateSettlement.this, filterBooking);
                                recyclerView.setAdapter(adapter);
                            }
                            else
                            {
                                Toast.makeText(CompanyTillDateSettlement.this,"Till that date No Bookings happened",Toast.LENGTH_LONG).show();
                                // finish() closes this screen without opening SettlementType,
                                // unlike back().
                                finish();
                            }
                        } else {
                            Toast.makeText(CompanyTillDateSettlement.this, "There is no data", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        // Any other exception ends the whole filtering pass. The list then keeps
                        // whatever adapter it had before.
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(CompanyTillDateSettlement.this, response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Bookings1>> call, Throwable t) {

                // A failed request only dismisses the dialog; no message is shown and the list
                // stays as it was.
                if (progressDialog != null)
                    progressDialog.dismiss();
            }


        });

    }

    @Override
    public void onBackPressed()
    {
        // The default back handling runs first, then back() opens SettlementType.
        super.onBackPressed();
        back();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception while setting up the screen is printed, and the screen keeps whatever was
        // set up before it.
        try {
            setContentView(R.layout.activity_company_till_date_settlement);
            recyclerView= findViewById(R.id.settle_list_company);
            fromDateView = findViewById(R.id.all_book_from_date);
            toDateView = findViewById(R.id.all_book_to_date);
            searchButton = findViewById(R.id.all_search_bookings);
            this.setTitle("Till Date Settlement");

            // Enables the up arrow, whose clicks reach onOptionsItemSelected as android.R.id.home.
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            fromDateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    openDatePicker(fromDateView);
                }
            });

            toDateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openDatePicker(toDateView);
                }
            });
            searchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fromDateText = fromDateView.getText().toString();
                    toDateText = toDateView.getText().toString();
                    // The from date is checked first, so with both fields empty only the from-date
                    // prompt appears. The texts are only checked for being non-empty; their format
                    // comes from openDatePicker.
                    if (fromDateText != null && !fromDateText.isEmpty()) {
                        if (toDateText != null && !toDateText.isEmpty()) {
                            getAll(fromDateText, toDateText);
                        } else {
                            Toast.makeText(CompanyTillDateSettlement.this, "Please select to date", Toast.LENGTH_SHORT).show();
                            toDateView.requestFocus();
                        }
                    } else {
                        Toast.makeText(CompanyTillDateSettlement.this, "Please select from date", Toast.LENGTH_SHORT).show();
                        fromDateView.requestFocus();

                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // Home runs back(), and the call still goes on to the default handling below.
            case android.R.id.home:
                back();
                break;

        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // Repeats the last search when the user returns to this screen, so the list shows current
        // server data.
        if (fromDateText != null && toDateText != null) {
            getAll(fromDateText, toDateText);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Opens a picker starting on today and writes the chosen day into the given field. Only
     * fromDateView and toDateView are handled; any other view gets no text.
     */
    public void openDatePicker(final TextView textView)
    {
        Calendar calendar = Calendar.getInstance();
        int mYear, mMonth, mDay = 0;
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        mDay = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(CompanyTillDateSettlement.this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // DatePicker months start at 0, so 1 is added for the text.
                        int selectedMonth = monthOfYear + 1;
                        Log.d("Date", "DATE SELECTED " + dayOfMonth + "-" + selectedMonth + "-" + year);
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(year, monthOfYear, dayOfMonth);
                        // Month and day are joined without padding, so month 3 and day 5 give 3/5
                        // before the year. Parsing and formatting with MM/dd/yyyy turns that into
                        // 03/05, the form getAll expects.
                        String pickedDateText = selectedMonth + "/" + dayOfMonth + "/" + year;
                        DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
                        // The field passed in decides which member, formattedFromDate or
                        // formattedToDate, is updated.
                        if(textView.equals(fromDateView)) {
                            try {
                                Date date = dateFormat.parse(pickedDateText);
                                formattedFromDate = dateFormat.format(date);
                                textView.setText(formattedFromDate);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                        else if (textView.equals(toDateView))
                        {
                            try {
                                Date date = dateFormat.parse(pickedDateText);
                               formattedToDate  = dateFormat.format(date);
                                textView.setText(formattedToDate);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }
}
