/*
 * Shows the current hotel's B2B bookings that had some activity in the last 30 days. getAll runs
 * from onCreate and again from onRestart: it shows a progress dialog, fetches every booking for
 * the hotel ID held by PreferenceHandler using the token from Util, and filters the list inside
 * the Retrofit callback. A booking stays when its booking, check-in or check-out date, or one
 * chosen payment date, falls after the cutoff day and before the current moment. The remaining
 * bookings go to a CompanySettlementAdapter on the RecyclerView. Back and the home button both
 * open SettlementType and finish this screen.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.Util.ThreadExecuter;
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

public class CompanyMonthSettlementActivity extends AppCompatActivity {
    /**
     * Looked up in onCreate before getAll runs, so the response callback can attach an adapter to
     * it.
     */
    RecyclerView settleListView;
    /**
     * Replaced by a new adapter on each successful load that finds at least one match.
     */
    CompanySettlementAdapter settlementAdapter;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        back();
    }

    /**
     * Starts SettlementType explicitly and then finishes, so leaving by the back key or the home
     * arrow lands on SettlementType.
     */
    public void back(){
        Intent intent = new Intent(this,SettlementType.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any failure while building the screen, such as a null action bar, is only printed, and
        // getAll is then not reached.
        try{
            setContentView(R.layout.activity_company_month_settlement);

            settleListView = findViewById(R.id.settle_list_company);

            setTitle("Company Month Settlement");
            // Shows the up arrow, whose press arrives in onOptionsItemSelected as
            // android.R.id.home.
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            getAll();
        }catch(Exception ex){
            ex.printStackTrace();
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home calls back() and still returns the superclass result.
        switch (item.getItemId()) {
            case android.R.id.home:
                back();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onRestart() {
        // Returning to this screen after it was stopped fetches and filters again, so the list
        // follows the server's current data.
        super.onRestart();
        getAll();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    public void getAll(){
        // The dialog is dismissed in both callbacks. On failure nothing else happens, so the user
        // sees no message.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Loading...");
        progressDialog.show();

        new ThreadExecuter().execute(new Runnable() {
            @Override
            public void run() {
                String token = Util.getToken(CompanyMonthSettlementActivity.this);

                // Only a 200 response is filtered. Any other code shows the response message, and
                // a null or empty body shows "There is no data".
                Util.getClient().create(AccountApi.class).getAllBookingByHotelId(token, PreferenceHandler.getInstance(CompanyMonthSettlementActivity.this).getHotelID()).enqueue(new Callback<ArrayList<Bookings1>>() {
                    @Override
                    public void onFailure(Call<ArrayList<Bookings1>> call, Throwable t) {
                        if(progressDialog != null){
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onResponse(Call<ArrayList<Bookings1>> call, Response<ArrayList<Bookings1>> response) {
                        if(progressDialog != null){
                            progressDialog.dismiss();
                        }

                        if(response.code() == 200){
                            try{
                                if (response.body() != null && response.body().size() != 0) {
                                    ArrayList<Bookings1> bookings = response.body();
                                    ArrayList<Bookings1> selectedBooking = new ArrayList<>();

                                    for(int i=0;i<bookings.size();i++){
                                        // keep B2B bookings with a booking, check-in, check-out or payment date in the last 30 days
                                        try{
                                            // The source type is compared ignoring case, and a
                                            // null type skips the booking without raising an
                                            // exception.
                                            if(bookings.get(i).getBookingSourceType() != null && bookings.get(i).getBookingSourceType().equalsIgnoreCase("B2B") ){
                                                Date checkoutDate;
                                                Date checkinDate;
                                                Date bookingDate;
                                                Date paymentDate;
                                                Date todayDate;
                                                SimpleDateFormat sdf;

                                                // Date strings arrive either dash-separated
                                                // year-first or slash-separated month-first. Whether
                                                // the string contains '-' picks the pattern for each
                                                // field separately, so one booking may mix both
                                                // forms.
                                                DateFormat dateformat = new SimpleDateFormat("MM/dd/yyyy");
                                                DateFormat dateformat2 = new SimpleDateFormat("yyyy-MM-dd");
                                                Calendar calendar = Calendar.getInstance();
                                                // Worked example: at 15:00 the calendar holds 15:00
                                                // thirty days earlier. Formatting it to a day string
                                                // and parsing that back drops the time, so the
                                                // cutoff becomes midnight at the start of that day.
                                                calendar.add(Calendar.DATE, -30);

                                                String cutoffText = dateformat.format(calendar.getTime());

                                                if(bookings.get(i).getBookingDate().contains("-")){
                                                    bookingDate = new SimpleDateFormat("yyyy-MM-dd").parse(bookings.get(i).getBookingDate());
                                                    sdf = new SimpleDateFormat("yyyy-MM-dd");
                                                    cutoffText = dateformat2.format(calendar.getTime());
                                                }else{
                                                    bookingDate = new SimpleDateFormat("MM/dd/yyyy").parse(bookings.get(i).getBookingDate());
                                                    sdf = new SimpleDateFormat("MM/dd/yyyy");
                                                    cutoffText = dateformat.format(calendar.getTime());
                                                }
                                                // Both pattern branches parse to the same instant.
                                                // cutoffDate is set again in the payment step below,
                                                // and that later value is the one the final test
                                                // uses.
                                                Date cutoffDate = sdf.parse(cutoffText);

                                                if(bookings.get(i).getCheckInDate().contains("-")){
                                                    checkinDate = new SimpleDateFormat("yyyy-MM-dd").parse(bookings.get(i).getCheckInDate());
                                                    sdf = new SimpleDateFormat("yyyy-MM-dd");
                                                    cutoffText = dateformat2.format(calendar.getTime());
                                                }else{
                                                    checkinDate = new SimpleDateFormat("MM/dd/yyyy").parse(bookings.get(i).getCheckInDate());
                                                    sdf = new SimpleDateFormat("MM/dd/yyyy");
                                                    cutoffText = dateformat.format(calendar.getTime());
                                                }
                                                Date cutoffDateCheckIn = sdf.parse(cutoffText);



                                                if(bookings.get(i).getCheckOutDate().contains("-")){
                                                    checkoutDate = new SimpleDateFormat("yyyy-MM-dd").parse(bookings.get(i).getCheckOutDate());
                                                    sdf = new SimpleDateFormat("yyyy-MM-dd");
                                                    cutoffText = dateformat2.format(calendar.getTime());
                                                }else{
                                                    checkoutDate = new SimpleDateFormat("MM/dd/yyyy").parse(bookings.get(i).getCheckOutDate());
                                                    sdf = new SimpleDateFormat("MM/dd/yyyy");
                                                    cutoffText = dateformat.format(calendar.getTime());
                                                }
                                                Date cutoffDateCheckOut = sdf.parse(cutoffText);





                                                // Each payment date is cut at "T" and only the day
                                                // part is parsed as yyyy-MM-dd. The loop stops at
                                                // the first payment inside the 30-day window below.
                                                // Otherwise the last payment's date is kept.
                                                if(bookings.get(i).getPaymentList() != null && bookings.get(i).getPaymentList().size() != 0){
                                                    paymentDate = null;
                                                    for(int j=0;j<bookings.get(i).getPaymentList().size();j++){
                                                        String PopString = bookings.get(i).getPaymentList().get(j).getPaymentDate();
                                                        String popArray[] = PopString.split("T");
                                                        // A null payment date string throws
                                                        // NullPointerException on the split above, and the
                                                        // catch below drops the whole booking.
                                                        paymentDate = new SimpleDateFormat("yyyy-MM-dd").parse(popArray[0]);
                                                        sdf = new SimpleDateFormat("yyyy-MM-dd");
                                                        cutoffText = dateformat2.format(calendar.getTime());
                                                        cutoffDate = sdf.parse(cutoffText);
                                                        // The comparisons are strict. A date on the cutoff
                                                        // day parses to exactly the cutoff midnight and is
                                                        // left out. A date on today parses to today's
                                                        // midnight and is kept, since the current time is
                                                        // later.
                                                        if(cutoffDate.getTime() < paymentDate.getTime() && new Date().getTime() > paymentDate.getTime()){
                                                            break;
                                                        }
                                                    }
                                                }else{
                                                    // With no payments, the payment date is a fixed
                                                    // early day that lies before any 30-day cutoff, so
                                                    // the payment clause below cannot match.
                                                    paymentDate = new SimpleDateFormat("MM/dd/yyyy").parse("01/01/1970");
                                                    sdf = new SimpleDateFormat("MM/dd/yyyy");
                                                    cutoffText = dateformat.format(calendar.getTime());
                                                    cutoffDate = sdf.parse(cutoffText);
                                                }

                                                todayDate = new Date();

                                                // Any one of the four dates inside the window keeps
                                                // the booking. A future check-in or check-out fails
                                                // its clause because it is later than now.
                                                if( (cutoffDate.getTime() < checkoutDate.getTime() && todayDate.getTime() > checkoutDate.getTime())
                                                        || (cutoffDate.getTime() < checkinDate.getTime() && todayDate.getTime() > checkinDate.getTime())
                                                        || (cutoffDate.getTime() < bookingDate.getTime() && todayDate.getTime() > bookingDate.getTime())
                                                        || (cutoffDate.getTime() < paymentDate.getTime() && todayDate.getTime() > paymentDate.getTime())
                                                ){
                                                    selectedBooking.add(bookings.get(i));
                                                }
                                            }

                                        }catch(ParseException | NullPointerException ex){
                                            // A date string that is missing or does not parse skips
                                            // only this booking. The rest are still checked.
                                            ex.printStackTrace();
                                        }
                                    }

                                    // With nothing matching, a toast is shown and the activity
                                    // finishes without going through back(), so SettlementType is
                                    // not started from here.
                                    if(selectedBooking.size() != 0){
                                        settlementAdapter = new CompanySettlementAdapter(CompanyMonthSettlementActivity.this,selectedBooking);
                                        settleListView.setAdapter(settlementAdapter);
                                    }else {
                                        Toast.makeText(CompanyMonthSettlementActivity.this, "No Bookings happened for a Month", Toast.LENGTH_LONG).show();
                                        finish();
                                    }
                                }else{
                                    // An empty body only shows a toast. Unlike the no-match case,
                                    // the screen stays open with no adapter set.
                                    Toast.makeText(CompanyMonthSettlementActivity.this, "There is no data", Toast.LENGTH_SHORT).show();
                                }
                            }catch(Exception ex){
                                ex.printStackTrace();
                            }

                        }else{
                            // For any non-200 code the server's status message is shown as is, and
                            // no list is built.
                            Toast.makeText(CompanyMonthSettlementActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

}
