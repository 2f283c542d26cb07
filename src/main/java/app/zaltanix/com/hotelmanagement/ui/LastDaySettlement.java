/*
 * Lists the hotel's bookings that touched yesterday, for settlement. onCreate binds the
 * RecyclerView and starts two requests. getAll fetches every booking for the hotel id kept in
 * PreferenceHandler and keeps those whose booking, check-in, check-out or payment date equals
 * yesterday, then hands them to SettlementAdapters. getHotel fetches the hotel details and reports
 * only errors. Retrofit on Android delivers callbacks on the main thread, so both update views
 * directly, and back and up both lead to SettlementType with SettleType "Normal".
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
import app.zaltanix.com.hotelmanagement.WebApi.HotelOperations;
import app.zaltanix.com.hotelmanagement.adapter.SettlementAdapters;
import app.zaltanix.com.hotelmanagement.model.Bookings1;
import app.zaltanix.com.hotelmanagement.model.HotelDetails;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LastDaySettlement extends AppCompatActivity {


    /**
     * Bound in onCreate before getAll starts, so it exists when the booking callback sets the
     * adapter.
     */
    RecyclerView settleList;
    /**
     * Created only when at least one booking matches; otherwise it stays null.
     */
    SettlementAdapters adapter;

    /**
     * Requests the hotel record with the stored token and hotel id. A transport failure and any
     * status other than 200 show the same connection message, while a 200 response produces no
     * visible change.
     */
    private void getHotel()
    {
        new ThreadExecuter().execute(new Runnable() {
            @Override
            public void run() {
                String token = Util.getToken(LastDaySettlement.this);
                Call<HotelDetails> call = Util.getClient().create(HotelOperations.class).getHotelByHotelId(token, PreferenceHandler.getInstance(LastDaySettlement.this).getHotelID());
                call.enqueue(new Callback<HotelDetails>() {
                    @Override
                    public void onFailure(Call<HotelDetails> call, Throwable t) {
                        Toast.makeText(LastDaySettlement.this, "Check your internet connection or please try after some time", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onResponse(Call<HotelDetails> call, Response<HotelDetails> response) {
                        try
                        {
                            if(response.code() != 200)
                            {
                                Toast.makeText(LastDaySettlement.this, "Check your internet connection or please try after some time", Toast.LENGTH_LONG).show();
                            }
                        }
                        catch (Exception ex)
                        {
                            ex.printStackTrace();
                        }
                    }
                });}});
    }

    /**
     * Returns to SettlementType with the extra SettleType set to "Normal" and closes this screen.
     * Both the hardware back key and the up arrow use it.
     */
    public void back()
    {
        Intent intent=new Intent(LastDaySettlement.this, SettlementType.class);
        intent.putExtra("SettleType","Normal");
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes this activity; back() then starts SettlementType.
        super.onBackPressed();
        back();
    }
    public void getAll(){
        // The dialog is dismissed in whichever callback runs, success or failure, before any
        // result handling.
        final ProgressDialog progressDialog = new ProgressDialog(LastDaySettlement.this);
        progressDialog.setTitle("Loading...");
        progressDialog.show();
        new ThreadExecuter().execute(new Runnable() {
            @Override
            public void run() {
                String token= Util.getToken(LastDaySettlement.this);
                // Fetches every booking for the hotel; all date filtering below happens on the
                // device.
                Call<ArrayList<Bookings1>> call= Util.getClient().create(AccountApi.class).getAllBookingByHotelId(token, PreferenceHandler.getInstance(LastDaySettlement.this).getHotelID());
                call.enqueue(new Callback<ArrayList<Bookings1>>() {
                    @Override
                    public void onFailure(Call<ArrayList<Bookings1>> call, Throwable t) {
                        if (progressDialog != null)
                        {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onResponse(Call<ArrayList<Bookings1>> call, Response<ArrayList<Bookings1>> response) {

                        if (progressDialog != null)
                        {
                            progressDialog.dismiss();
                        }
                        // Any answer other than 200 skips the filtering and shows the HTTP status
                        // message instead.
                        if(response.code() == 200)
                        {
                            try
                            {
                                // A null or empty list shows "There is no data" and keeps the
                                // screen open. This differs from the case where bookings exist but
                                // none match, which closes the screen.
                                if(response.body() != null && response.body().size() != 0)
                                {
                                    ArrayList<Bookings1> body= response.body();
                                    ArrayList< Bookings1> matchingBookings =new ArrayList<>();

                                    for(int i=0;i<body.size();i++)
                                    {
                                        try {
                                            // Two patterns are kept because booking dates may come
                                            // as yyyy-MM-dd or as MM/dd/yyyy; a dash in the string
                                            // selects the first pattern.
                                            DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
                                            DateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
                                            // calendar holds the current moment minus one day.
                                            // Formatting it and parsing it back drops the time of
                                            // day. At 10:30 now, calendar reads 10:30 yesterday,
                                            // and yesterdayDate becomes 00:00 yesterday, which can
                                            // equal a date-only field parsed the same way.
                                            Calendar calendar = Calendar.getInstance();
                                            calendar.add(Calendar.DATE, -1);



                                            Date booking_date;
                                            java.util.Date yesterdayDate;
                                            // yesterdayDate is re-derived in the same pattern as
                                            // each field. Every branch yields the same midnight
                                            // instant, so the getTime() comparisons agree.
                                            if(body.get(i).getBookingDate().contains("-"))
                                            {
                                                 booking_date = new SimpleDateFormat("yyyy-MM-dd").parse(body.get(i).getBookingDate());
                                                 yesterdayDate = new SimpleDateFormat("yyyy-MM-dd").parse(dateFormat1.format(calendar.getTime()));
                                            }
                                            else
                                            {
                                                 booking_date = new SimpleDateFormat("MM/dd/yyyy").parse(body.get(i).getBookingDate());
                                                 yesterdayDate = new SimpleDateFormat("MM/dd/yyyy").parse(dateFormat.format(calendar.getTime()));
                                            }

                                            Date checkIndate;
                                            // Check-in and check-out each get their own dash test,
                                            // so each field may use a different format from the
                                            // others.
                                            if(body.get(i).getCheckInDate().contains("-"))
                                            {
                                                 checkIndate = new SimpleDateFormat("yyyy-MM-dd").parse(body.get(i).getCheckInDate());
                                                 yesterdayDate = new SimpleDateFormat("yyyy-MM-dd").parse(dateFormat1.format(calendar.getTime()));
                                            }
                                            else
                                            {
                                                 checkIndate = new SimpleDateFormat("MM/dd/yyyy").parse(body.get(i).getCheckInDate());
                                                 yesterdayDate = new SimpleDateFormat("MM/dd/yyyy").parse(dateFormat.format(calendar.getTime()));
                                            }


                                            Date checkOutdate;
                                            if(body.get(i).getCheckOutDate().contains("-"))
                                            {
                                                 checkOutdate = new SimpleDateFormat("yyyy-MM-dd").parse(body.get(i).getCheckOutDate());
                                                 yesterdayDate = new SimpleDateFormat("yyyy-MM-dd").parse(dateFormat1.format(calendar.getTime()));
                                            }
                                            else
                                            {
                                                 checkOutdate = new SimpleDateFormat("MM/dd/yyyy").parse(body.get(i).getCheckOutDate());
                                                 yesterdayDate = new SimpleDateFormat("MM/dd/yyyy").parse(dateFormat.format(calendar.getTime()));
                                            }

                                            // paymentDate starts null and is assigned by one of
                                            // the two branches below before the final comparison
                                            // reads it.
                                            Date paymentDate=null;
                                            if(body.get(i).getPaymentList() != null && body.get(i).getPaymentList().size() != 0)
                                            {
                                                // Scans the payments in order and stops at the first
                                                // one dated yesterday. If none is, paymentDate ends
                                                // as the last payment's date. Splitting on "T" keeps
                                                // only the date part of a timestamp such as
                                                // yyyy-MM-ddTHH:mm:ss, so date[0] is the day alone.
                                                for(int m=0;m<body.get(i).getPaymentList().size();m++)
                                                {
                                                    String[] date =  body.get(i).getPaymentList().get(m).getPaymentDate().split("T");
                                                    paymentDate = new SimpleDateFormat("yyyy-MM-dd").parse(date[0]);
                                                    String x=  new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
                                                      yesterdayDate = new SimpleDateFormat("yyyy-MM-dd").parse(x);
                                                    if(yesterdayDate.getTime() == paymentDate.getTime())
                                                    {
                                                        break;
                                                    }
                                                }
                                            }
                                            else
                                            {
                                                // Without payments, paymentDate is set to
                                                // 01/01/1970, leaving the booking, check-in and
                                                // check-out dates as the ones that can match
                                                // yesterday.
                                                paymentDate = new SimpleDateFormat("MM/dd/yyyy").parse("01/01/1970");
                                                yesterdayDate = new SimpleDateFormat("MM/dd/yyyy").parse(dateFormat.format(calendar.getTime()));
                                            }


                                            // One matching date is enough to include the booking.
                                            // An unparseable or missing date skips only this
                                            // booking.
                                            if (yesterdayDate.getTime() == booking_date.getTime() || yesterdayDate.getTime() == checkIndate.getTime() || yesterdayDate.getTime() == checkOutdate.getTime() || yesterdayDate.getTime() == paymentDate.getTime()) {
                                                matchingBookings.add(body.get(i));
                                            }

                                        } catch (ParseException | NullPointerException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    // Matches are shown through a new SettlementAdapters. If none
                                    // matched, a toast explains it and finish closes the screen
                                    // without opening SettlementType, unlike back().
                                    if(matchingBookings.size()!=0) {
                                        adapter = new SettlementAdapters(LastDaySettlement.this, matchingBookings);
                                        settleList.setAdapter(adapter);
                                    }
                                    else {
                                        Toast.makeText(LastDaySettlement.this, "Yesterday no checkout happened", Toast.LENGTH_LONG).show();
                                        finish();
                                    }

                                }
                                else
                                {
                                    Toast.makeText(LastDaySettlement.this, "There is no data", Toast.LENGTH_SHORT).show();
                                }
                            }
                            catch (Exception ex)
                            {
                                // Exceptions raised outside the per-booking catch, such as while
                                // building the adapter, are printed, and the list stays as it was.
                                ex.printStackTrace();
                            }


                        }
                        else
                        {
                            Toast.makeText(LastDaySettlement.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every step after setContentView depends on the layout. An exception at any step, such as
        // from a null action bar, is printed, and the later steps, including both requests, are
        // skipped.
        try {
        setContentView(R.layout.activity_last_day_settlement);
        settleList=findViewById(R.id.settle_list);
        setTitle("Last Day Settlement");
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // getAll and getHotel run independently, and neither waits for the other's result.
            getAll();
            getHotel();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }


    }
    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    /**
     * The up arrow follows the same route as back; the superclass call still runs afterwards.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            back();
        }
        return super.onOptionsItemSelected(item);
    }

}
