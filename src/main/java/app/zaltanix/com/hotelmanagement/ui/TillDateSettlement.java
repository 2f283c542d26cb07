/*
 * Filters a hotel's bookings to those that touch a chosen date range and shows them for
 * settlement. openDatePicker writes the from and to dates into the two text views as MM/dd/yyyy.
 * The search button reads those views back and calls getAll. getAll fetches every booking for the
 * hotel id from PreferenceHandler and keeps each one whose check-out, check-in, booking or
 * selected payment date falls inclusively within the range, then gives the result to a
 * SettlementAdapters. Leaving by the back key or Up goes through back(), which opens
 * SettlementType with SettleType set to Normal.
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
import app.zaltanix.com.hotelmanagement.WebApi.HotelOperations;
import app.zaltanix.com.hotelmanagement.adapter.SettlementAdapters;
import app.zaltanix.com.hotelmanagement.model.Bookings1;
import app.zaltanix.com.hotelmanagement.model.HotelDetails;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TillDateSettlement extends AppCompatActivity {

    RecyclerView settleList;
    SettlementAdapters adapter;
    Button searchButton;
    /**
     * Tapping either view opens a date picker. Their text is where the search reads the range
     * from.
     */
    TextView fromDateView,toDateView;
    /**
     * Last formatted picks, written by openDatePicker; the search reads the views rather than
     * these.
     */
    String fromDateValue,toDateValue;
    /**
     * Snapshot of the two views, taken on each search press.
     */
    String fromDateText,toDateText;



    /**
     * Requests the hotel by the stored id, but only the status is examined: any code other than
     * 200, or a failure, shows the connection toast.
     */
    private void getHotel(){
        String token = Util.getToken(TillDateSettlement.this);
        Util.getClient().create(HotelOperations.class).getHotelByHotelId(token, PreferenceHandler.getInstance(TillDateSettlement.this).getHotelID()).enqueue(new Callback<HotelDetails>() {
            @Override
            public void onResponse(Call<HotelDetails> call, Response<HotelDetails> response) {
                try {

                    if(response.code()!=200){
                        Toast.makeText(TillDateSettlement.this,"Check your internet connection or please try after some time",Toast.LENGTH_LONG).show();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<HotelDetails> call, Throwable t) {
                Toast.makeText(TillDateSettlement.this,"Check your internet connection or please try after some time",Toast.LENGTH_LONG).show();

            }
        });
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity first; back() then starts SettlementType and calls finish
        // again.
        super.onBackPressed();
        back();
    }

    /**
     * Shared exit for the back key and the Up button.
     */
    public void back(){
        Intent intent = new Intent(TillDateSettlement.this, SettlementType.class);
        intent.putExtra("SettleType","Normal");
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            setContentView(R.layout.activity_till_date_settlement);

            settleList = findViewById(R.id.settle_list);
            fromDateView = findViewById(R.id.all_book_from_date);
            toDateView = findViewById(R.id.all_book_to_date);
            searchButton = findViewById(R.id.all_search_bookings);

            setTitle("Till Date Settlement");
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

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

            searchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // TextView text converted with toString is not null, so the empty check is
                    // what catches a date that was never picked. The from date is checked before
                    // the to date.
                    fromDateText = fromDateView.getText().toString();
                    toDateText = toDateView.getText().toString();

                    if(fromDateText == null || fromDateText.isEmpty()){
                        Toast.makeText(TillDateSettlement.this,"Please select from date",Toast.LENGTH_SHORT).show();
                        fromDateView.requestFocus();
                        return;
                    }
                    else if(toDateText == null || toDateText.isEmpty()){
                        Toast.makeText(TillDateSettlement.this,"Please select to date",Toast.LENGTH_SHORT).show();
                        toDateView.requestFocus();
                        return;
                    }
                    else {
                        // Nothing compares the two dates. With from after to, no date can meet
                        // both bounds, so resultList stays empty and the screen closes with the
                        // no-checkin toast.
                        getAll(fromDateText,toDateText);
                    }
                }
            });


            // Runs once when the screen is created, independently of any search.
            getHotel();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * fromDate and toDate must be in MM/dd/yyyy form, as openDatePicker writes them. Otherwise
     * every parse throws and every booking is skipped. The dialog is not set non-cancelable, so a
     * user can dismiss it before the reply arrives.
     */
    public void getAll(final String fromDate, final String toDate){
        final ProgressDialog progressDialog = new ProgressDialog(TillDateSettlement.this);
        progressDialog.setTitle("Loading...");
        progressDialog.show();
        String authtoken = Util.getToken(TillDateSettlement.this);
        Util.getClient().create(AccountApi.class).getAllBookingByHotelId(authtoken, PreferenceHandler.getInstance(TillDateSettlement.this).getHotelID()).enqueue(new Callback<ArrayList<Bookings1>>() {
            @Override
            public void onResponse(Call<ArrayList<Bookings1>> call, Response<ArrayList<Bookings1>> response) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // Only 200 counts as success here; any other code shows the HTTP reason phrase
                // from response.message().
                if (response.code() == 200) {

                    try {
                        if (response.body() != null && response.body().size() != 0) {
                            final ArrayList<Bookings1> tempTotalList = response.body();
                            final ArrayList<Bookings1> resultList = new ArrayList<>();

                            for (int i = 0; i < tempTotalList.size(); i++) {
                                // An unparseable or missing date skips only this booking.
                                try{
                                    Date checkOutTime;
                                    Date checkInTime;
                                    Date bookingDate;
                                    // A hyphen selects the yyyy-MM-dd pattern, otherwise
                                    // MM/dd/yyyy is used; the same choice is repeated for the
                                    // check-in and booking dates. A null date string throws
                                    // NullPointerException, which the catch below handles.
                                    if(tempTotalList.get(i).getCheckOutDate().contains("-")){
                                        checkOutTime = new SimpleDateFormat("yyyy-MM-dd").parse(tempTotalList.get(i).getCheckOutDate());
                                        new SimpleDateFormat("MM/dd/yyyy").parse(fromDate);
                                        new SimpleDateFormat("MM/dd/yyyy").parse(toDate);
                                    }
                                    else{
                                        checkOutTime = new SimpleDateFormat("MM/dd/yyyy").parse(tempTotalList.get(i).getCheckOutDate());
                                        new SimpleDateFormat("MM/dd/yyyy").parse(fromDate);
                                        new SimpleDateFormat("MM/dd/yyyy").parse(toDate);
                                    }

                                    if(tempTotalList.get(i).getCheckInDate().contains("-")){
                                        checkInTime = new SimpleDateFormat("yyyy-MM-dd").parse(tempTotalList.get(i).getCheckInDate());
                                        new SimpleDateFormat("MM/dd/yyyy").parse(fromDate);
                                        new SimpleDateFormat("MM/dd/yyyy").parse(toDate);
                                    }
                                    else{
                                        checkInTime = new SimpleDateFormat("MM/dd/yyyy").parse(tempTotalList.get(i).getCheckInDate());
                                        new SimpleDateFormat("MM/dd/yyyy").parse(fromDate);
                                        new SimpleDateFormat("MM/dd/yyyy").parse(toDate);
                                    }

                                    if(tempTotalList.get(i).getBookingDate().contains("-")){
                                        bookingDate = new SimpleDateFormat("yyyy-MM-dd").parse(tempTotalList.get(i).getBookingDate());
                                    }
                                    else{
                                        bookingDate = new SimpleDateFormat("MM/dd/yyyy").parse(tempTotalList.get(i).getBookingDate());
                                    }

                                    // Both bounds parse to midnight, and DateFormat.parse(String)
                                    // stops at the end of the pattern and ignores any trailing
                                    // time text. So every comparison works on whole days and
                                    // includes both ends.
                                    Date fromTime = new SimpleDateFormat("MM/dd/yyyy").parse(fromDate);
                                    Date toTime = new SimpleDateFormat("MM/dd/yyyy").parse(toDate);

                                    Date paymentDate;

                                    // paymentDate ends as the first payment dated within the
                                    // range, otherwise as the last payment's date. Only
                                    // that one value enters the range test below.
                                    if(tempTotalList.get(i).getPaymentList() != null && tempTotalList.get(i).getPaymentList().size() != 0){
                                        paymentDate = null;
                                        for(int pay=0;pay<tempTotalList.get(i).getPaymentList().size();pay++){
                                           // Only the part before T is parsed, so a timestamp of
                                           // the form yyyy-MM-ddThh:mm:ss becomes midnight of that
                                           // day. The bounds are parsed again on each pass and
                                           // give the same values.
                                           String date[] = tempTotalList.get(i).getPaymentList().get(pay).getPaymentDate().split("T");
                                            paymentDate = new SimpleDateFormat("yyyy-MM-dd").parse(date[0]);
                                            fromTime = new SimpleDateFormat("MM/dd/yyyy").parse(fromDate);
                                            toTime = new SimpleDateFormat("MM/dd/yyyy").parse(toDate);
                                            // Example for a range of day 1 to day 10: payments on
                                            // day 12 then day 5 stop the loop at day 5, which
                                            // passes the test below. Payments on days 12 and 15
                                            // leave paymentDate at day 15, which fails it.
                                            if(fromTime.getTime() <= paymentDate.getTime() && toTime.getTime() >= paymentDate.getTime()){
                                                break;
                                            }
                                        }
                                    }
                                    else{
                                        // No payments: fall back to the epoch so the payment check never matches a normal range
                                        paymentDate = new SimpleDateFormat("MM/dd/yyyy").parse("01/01/1970");
                                        fromTime = new SimpleDateFormat("MM/dd/yyyy").parse(fromDate);
                                        toTime = new SimpleDateFormat("MM/dd/yyyy").parse(toDate);
                                    }

                                    // A booking is kept if any of the four dates lies inclusively
                                    // in the range. For example, with a range of day 3 to day 5, a
                                    // booking made on day 1 that checks out on day 4 qualifies
                                    // through its check-out date alone.
                                    if((fromTime.getTime() <= checkOutTime.getTime() && toTime.getTime() >= checkOutTime.getTime())
                                            || (fromTime.getTime() <= checkInTime.getTime() && toTime.getTime() >= checkInTime.getTime())
                                            || (fromTime.getTime() <= bookingDate.getTime() && toTime.getTime() >= bookingDate.getTime())
                                            || (fromTime.getTime() <= paymentDate.getTime() && toTime.getTime() >= paymentDate.getTime())){
                                        resultList.add(tempTotalList.get(i));
                                    }
                                }
                                catch (ParseException | NullPointerException e) {
                                    e.printStackTrace();
                                }
                            }

                            // Only a non-empty result replaces the adapter. An empty one shows the
                            // toast and closes the screen instead of leaving an empty list.
                            if(resultList.size() != 0){
                                adapter = new SettlementAdapters(TillDateSettlement.this, resultList);
                                settleList.setAdapter(adapter);
                            }
                            else{
                                Toast.makeText(TillDateSettlement.this, "Till that date no checkin happened", Toast.LENGTH_LONG).show();
                                finish();
                            }
                        } else {
                            // A 200 with a null or empty body only shows a toast; the screen stays
                            // open.
                            Toast.makeText(TillDateSettlement.this, "There is no data", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    Toast.makeText(TillDateSettlement.this, response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Bookings1>> call, Throwable t) {
                // A failure only dismisses the dialog, with no message shown.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up goes through back(), the same as the back key, and then still falls through
                // to super.
                back();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Opens a picker starting at today's date and writes the chosen day into view as zero-padded
     * MM/dd/yyyy.
     */
    public void openDatePicker(final TextView view){
        Calendar cal = Calendar.getInstance();
        final int year=cal.get(Calendar.YEAR);
        final int month=cal.get(Calendar.MONTH);
        final int day=cal.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dialog = new DatePickerDialog(TillDateSettlement.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker picker, int myear, int mMonth, int dayOfMonth) {
                // DatePicker months are zero-based; for example, picking the third month passes 2,
                // which gives mmonth 3.
                int mmonth=mMonth+1;
                Log.d("Date","DATE SELECTED "+dayOfMonth+"-"+mmonth+"-"+myear);

                Calendar newDate=Calendar.getInstance();
                newDate.set(myear, mMonth, dayOfMonth);

                // Built without padding, such as 3/7/ followed by the year. Parsing and formatting
                // it again below pads it to 03/07/ plus the year, the form getAll parses.
                String date = mmonth+"/"+dayOfMonth+"/"+myear;

                SimpleDateFormat dateParser = new SimpleDateFormat("MM/dd/yyyy");
                Date d;

                // view is matched by equals against the two fields to decide which value to store
                // and display; any other view is left unchanged.
                if(view.equals(fromDateView)){
                    try {
                        d = dateParser.parse(date);
                        fromDateValue = dateParser.format(d);
                        view.setText(fromDateValue);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                else if(view.equals(toDateView)){
                    try {
                        d = dateParser.parse(date);
                        toDateValue = dateParser.format(d);
                        view.setText(toDateValue);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        },year,month,day);
        dialog.show();
    }
}
