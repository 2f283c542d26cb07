/*
 * Shows the hotel's bookings with source type "B2B" that touched yesterday, fetched from the
 * server and filtered on the device. Whenever the screen is created, restarted or resumed, getAll
 * shows a progress dialog and sends the bookings request through ThreadExecuter and Retrofit. The
 * response callback keeps each such booking whose booking, check-in, check-out or payment date
 * falls on yesterday, then hands the result to CompanySettlementAdapter on settleList. When
 * nothing matches, the screen shows a message and closes itself.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.app.ProgressDialog;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CompanyLastDaySettlementActivity extends AppCompatActivity
{
    /**
     * Looked up in onCreate and filled only from getAll's response callback.
     */
    RecyclerView settleList;
    /**
     * Replaced with a new adapter over the filtered list on each successful load rather than
     * updated in place.
     */
    CompanySettlementAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        try
        {
            setContentView(R.layout.activity_company_month_settlement);
            settleList= findViewById(R.id.settle_list_company);
            setTitle("Company Last Day Settlement");
            // Enables the up arrow, whose press onOptionsItemSelected turns into finish.
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // Starts the first load once the list view has been looked up.
            getAll();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Loads every booking of the hotel whose ID PreferenceHandler holds and fills settleList with
     * yesterday's B2B bookings. The progress dialog is a local captured by the callback, so each
     * call dismisses its own dialog on success and failure alike.
     */
    public void getAll() {
        ProgressDialog progressDialog = new ProgressDialog(CompanyLastDaySettlementActivity.this);
        progressDialog.setTitle("Loading...");
        progressDialog.show();
        ThreadExecuter executer = new ThreadExecuter();
        // The request is built inside the Runnable handed to ThreadExecuter; Retrofit on Android
        // delivers onResponse and onFailure on the main thread, which is what lets them set the
        // adapter and show toasts.
        executer.execute(new Runnable() {
            @Override
            public void run() {
                String token= Util.getToken(CompanyLastDaySettlementActivity.this);
                AccountApi apiInterface = Util.getClient().create(AccountApi.class);
                Call<ArrayList<Bookings1>> registerCall = apiInterface.getAllBookingByHotelId(token, PreferenceHandler.getInstance(CompanyLastDaySettlementActivity.this).getHotelID());

                registerCall.enqueue(new Callback<ArrayList<Bookings1>>() {
                    @Override
                    public void onResponse(Call<ArrayList<Bookings1>> call, Response<ArrayList<Bookings1>> response) {

                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        // Only HTTP 200 counts as success; any other code shows the server's
                        // reason phrase from response.message().
                        int code = response.code();
                        if (code == 200) {
                            try {
                                // A null or empty body shows "There is no data" and leaves
                                // whatever adapter was set before.
                                if (response.body() != null && response.body().size() != 0) {
                                    ArrayList<Bookings1> list = response.body();

                                    ArrayList<Bookings1> finallist = new ArrayList<>();

                                    for (int i = 0; i < list.size(); i++) {

                                        try {
                                            // Bookings with a null source type, or one other than
                                            // "B2B" in any letter case, are skipped without
                                            // parsing their dates.
                                            if (list.get(i).getBookingSourceType() != null && list.get(i).getBookingSourceType().equalsIgnoreCase("B2B")) {
                                                Date bookingDate = null, checkInDate = null, CheckOutDate = null, lastPaymentDate = null, yesterdayDate = null;
                                                DateFormat dateFormat1 = new SimpleDateFormat("MM/dd/yyyy");
                                                DateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
                                                // yesterday's date
                                                Calendar c = Calendar.getInstance();
                                                // Moves the current local time back one day;
                                                // Calendar rolls over month and year borders, so on
                                                // the first of a month this lands on the last day of
                                                // the previous month.
                                                c.add(Calendar.DATE, -1);
                                                // Yesterday is kept as text in both patterns so it
                                                // can be parsed back with the same pattern as each
                                                // booking field; parsing drops the time of day and
                                                // yields local midnight, which makes the getTime
                                                // equality checks below same-day tests.
                                                String yesterdayText = dateFormat1.format(c.getTime());
                                                String yesterdayIsoText = dateFormat2.format(c.getTime());

                                                // A "-" in the text selects yyyy-MM-dd, anything
                                                // else MM/dd/yyyy. yesterdayDate is reparsed in each
                                                // branch, but both patterns give the same local
                                                // midnight, so its value does not change. A null
                                                // date string throws here and the catch below drops
                                                // the booking.
                                                if (list.get(i).getBookingDate().contains("-")) {
                                                    bookingDate = new SimpleDateFormat("yyyy-MM-dd").parse(list.get(i).getBookingDate());
                                                    yesterdayDate = new SimpleDateFormat("yyyy-MM-dd").parse(yesterdayIsoText);
                                                } else {
                                                    bookingDate = new SimpleDateFormat("MM/dd/yyyy").parse(list.get(i).getBookingDate());
                                                    yesterdayDate = new SimpleDateFormat("MM/dd/yyyy").parse(yesterdayText);
                                                }

                                                if (list.get(i).getCheckInDate().contains("-")) {
                                                    checkInDate = new SimpleDateFormat("yyyy-MM-dd").parse(list.get(i).getCheckInDate());
                                                    yesterdayDate = new SimpleDateFormat("yyyy-MM-dd").parse(yesterdayIsoText);
                                                } else {
                                                    checkInDate = new SimpleDateFormat("MM/dd/yyyy").parse(list.get(i).getCheckInDate());
                                                    yesterdayDate = new SimpleDateFormat("MM/dd/yyyy").parse(yesterdayText);
                                                }

                                                if (list.get(i).getCheckOutDate().contains("-")) {
                                                    CheckOutDate = new SimpleDateFormat("yyyy-MM-dd").parse(list.get(i).getCheckOutDate());
                                                    yesterdayDate = new SimpleDateFormat("yyyy-MM-dd").parse(yesterdayIsoText);
                                                } else {
                                                    CheckOutDate = new SimpleDateFormat("MM/dd/yyyy").parse(list.get(i).getCheckOutDate());
                                                    yesterdayDate = new SimpleDateFormat("MM/dd/yyyy").parse(yesterdayText);
                                                }

                                                // Walks the payments in list order and stops at the
                                                // first whose date part equals yesterday; if none
                                                // does, lastPaymentDate holds the last payment's
                                                // date, which then fails the final comparison.
                                                if (list.get(i).getPaymentList() != null && list.get(i).getPaymentList().size() != 0) {
                                                    for (int j = 0; j < list.get(i).getPaymentList().size(); j++) {

                                                        // The payment date carries a time after "T"; only
                                                        // index 0 of the split, the date part, is parsed.
                                                        // For example a value shaped yyyy-MM-ddTHH:mm:ss
                                                        // splits into yyyy-MM-dd and HH:mm:ss.
                                                        String l[] = list.get(i).getPaymentList().get(j).getPaymentDate().split("T");
                                                        lastPaymentDate = new SimpleDateFormat("yyyy-MM-dd").parse(l[0]);
                                                        yesterdayDate = new SimpleDateFormat("yyyy-MM-dd").parse(yesterdayIsoText);
                                                        if (yesterdayDate.getTime() == lastPaymentDate.getTime()) {
                                                            break;
                                                        }
                                                    }

                                                } else {
                                                    // Without payments, lastPaymentDate becomes a day in
                                                    // 1970, which cannot equal yesterday, so only the
                                                    // booking, check-in and check-out dates can select
                                                    // the booking.
                                                    lastPaymentDate = new SimpleDateFormat("MM/dd/yyyy").parse("01/01/1970");
                                                    yesterdayDate = new SimpleDateFormat("MM/dd/yyyy").parse(yesterdayText);

                                                }


                                                // The else-if chain adds a booking at most once, at
                                                // the first of the four dates that equals yesterday,
                                                // so a booking matching several dates appears a
                                                // single time.
                                                if (yesterdayDate.getTime() == bookingDate.getTime()) {

                                                    finallist.add(list.get(i));
                                                } else if (yesterdayDate.getTime() == checkInDate.getTime()) {
                                                    finallist.add(list.get(i));
                                                } else if (yesterdayDate.getTime() == CheckOutDate.getTime()) {
                                                    finallist.add(list.get(i));
                                                } else if (yesterdayDate.getTime() == lastPaymentDate.getTime()) {
                                                    finallist.add(list.get(i));
                                                }
                                            }
                                        }
                                        catch (Exception e) {
                                            e.printStackTrace();
                                        }


                                    }
                                    // An empty result after filtering means no B2B activity
                                    // yesterday: the user is told so and the activity finishes.
                                    if (finallist.size() != 0) {
                                        adapter = new CompanySettlementAdapter(CompanyLastDaySettlementActivity.this, finallist);
                                        settleList.setAdapter(adapter);
                                    }
                                    else {
                                        Toast.makeText(CompanyLastDaySettlementActivity.this, "Yesterday No Bookings happened", Toast.LENGTH_LONG).show();
                                        finish();
                                    }
                                } else {
                                    Toast.makeText(CompanyLastDaySettlementActivity.this, "There is no data", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(CompanyLastDaySettlementActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<Bookings1>> call, Throwable t) {
                        // A network failure only dismisses the dialog; no message is shown and the
                        // list keeps what it showed before.
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                });
            }
        });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The up arrow closes the screen; the item still goes on to the superclass handler.
        if(item.getItemId()==android.R.id.home)
            this.finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
        // Coming back from the background reloads the list, so it reflects bookings changed
        // meanwhile.
        getAll();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, including right after onCreate, so the bookings
        // are fetched anew each time.
        getAll();
    }
}
