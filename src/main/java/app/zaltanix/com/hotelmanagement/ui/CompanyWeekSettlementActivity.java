/*
 * Lists the hotel's B2B bookings that had activity during roughly the last seven days. getAll
 * fetches every booking for the stored hotel ID with the saved token. It keeps each B2B booking
 * whose check-in, check-out, booking or chosen payment date lies strictly between midnight seven
 * days ago and the current instant. The result is shown through CompanySettlementAdapter. getAll
 * runs from onCreate, onResume and onRestart, so each visit fetches afresh; an empty result shows
 * a message and closes the screen.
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

public class CompanyWeekSettlementActivity extends AppCompatActivity
{
    RecyclerView recyclerView;
    CompanySettlementAdapter adapter;
/**
 * Opens SettlementType and closes this screen; used by the back key and the home arrow.
 */
public void back()
            {
                Intent intent=new Intent(this,SettlementType.class);
                startActivity(intent);
                finish();
            }
            public void getAll()
    {
        // Dismissed in both onResponse and onFailure, so it stays up until the request ends.
        ProgressDialog progressDialog = new ProgressDialog(CompanyWeekSettlementActivity.this);
        progressDialog.setTitle("Loading...");
        progressDialog.show();
        String token = Util.getToken(this);

        Retrofit retrofit = Util.getClient();
        final AccountApi accountApi =
                retrofit.create(AccountApi.class);

        // The full booking list is requested and the week window is applied on the device.
        Call<ArrayList<Bookings1>> hotelListCall = accountApi.
                getAllBookingByHotelId(token,PreferenceHandler.getInstance(this).getHotelID());

        hotelListCall.enqueue(new Callback<ArrayList<Bookings1>>() {
            @Override
            public void onResponse(Call<ArrayList<Bookings1>> call,
                                   Response<ArrayList<Bookings1>> response) {
                if (progressDialog != null)
                    progressDialog.dismiss();
                if (response.code() == 200) {
                    try {
                        // A null or empty body shows "There is no data" and keeps the current
                        // adapter.
                        if (response.body() != null && response.body().size() != 0) {
                            ArrayList bookings = response.body();
                            ArrayList filterBooking=new ArrayList();
                            // Keep B2B bookings with any date between a week ago and now
                            for(int  i=0;i<bookings.size();i++)  {
                                // A missing or unparseable date skips only this booking.
                                try {
                                    // Bookings with no source type, or one other than B2B in any
                                    // letter case, are never added.
                                    if(((Bookings1) bookings.get(i)).getBookingSourceType() != null
                                            && ((Bookings1) bookings.get(i)).getBookingSourceType().equalsIgnoreCase("B2B"))
                                    {
                                        Date checkoutDate,checkInDate, paymentDate,bookingDate;
                                        boolean isStayDateMatching = false;
                                        boolean isBookingDate = false;
                                        boolean ispaymentDateMatching = false;
                                        Date lastDate, currentDate;
                                        String currentDate1;
                                        DateFormat dateFormat=new SimpleDateFormat("MM/dd/yyyy");
                                        DateFormat dateFormat1=new SimpleDateFormat("yyyy-MM-dd");
                                        DateFormat dateFormat2=new SimpleDateFormat("yyyy-MM-dd");
                                        // The window is rebuilt for each booking from the clock:
                                        // cal holds now minus seven days.
                                        Calendar cal = Calendar.getInstance();
                                        cal.add(Calendar.DATE, -7);
                                        currentDate1=dateFormat.format(cal.getTime());
                                        // currentDate keeps the time of day, so the upper bound is
                                        // the current instant, not the end of today.
                                        currentDate =  new Date();
                                        // A dash means yyyy-MM-dd, otherwise MM/dd/yyyy; check-in
                                        // and check-out follow the same rule, and all three must
                                        // parse or the booking is skipped.
                                        if (((Bookings1)bookings.get(i)).getBookingDate().contains("-")) {
                                            bookingDate = new SimpleDateFormat("yyyy-MM-dd").parse(((Bookings1) bookings.get(i)).getBookingDate());
                                            currentDate1 = dateFormat2.format(cal.getTime());
                                        }
                                        else
                                        {
                                            bookingDate = new SimpleDateFormat("MM/dd/yyyy").parse(((Bookings1) bookings.get(i)).getBookingDate());
                                            currentDate1 = dateFormat.format(cal.getTime());
                                        }
                                        if (((Bookings1)bookings.get(i)).getCheckInDate().contains("-")) {
                                            checkInDate = new SimpleDateFormat("yyyy-MM-dd").parse(((Bookings1) bookings.get(i)).getCheckInDate());
                                            currentDate1 = dateFormat2.format(cal.getTime());
                                        }
                                        else
                                        {
                                            checkInDate = new SimpleDateFormat("MM/dd/yyyy").parse(((Bookings1) bookings.get(i)).getCheckInDate());
                                            currentDate1 = dateFormat.format(cal.getTime());
                                        }

                                       if (((Bookings1)bookings.get(i)).getCheckOutDate().contains("-")) {
                                            checkoutDate = new SimpleDateFormat("yyyy-MM-dd").parse(((Bookings1) bookings.get(i)).getCheckOutDate());
                                            // Formatting cal as day text and parsing it back drops
                                            // the time, so lastDate is midnight seven days ago.
                                            // The dash and slash branches give the same instant.
                                            lastDate = new SimpleDateFormat("yyyy-MM-dd").parse(dateFormat2.format(cal.getTime()));

                                        }
                                       else
                                       {
                                           checkoutDate = new SimpleDateFormat("MM/dd/yyyy").parse(((Bookings1) bookings.get(i)).getCheckOutDate());
                                           lastDate = new SimpleDateFormat("MM/dd/yyyy").parse(dateFormat.format(cal.getTime()));
                                       }
                                        if (((Bookings1)bookings.get(i)).getPaymentList() != null && ((Bookings1) bookings.get(i)).getPaymentList().size() != 0) {
                                            paymentDate = null;
                                            for (int j = 0; j < ((Bookings1)bookings.get(i)).getPaymentList().size(); j++) {
                                                // Only the day part before "T" is parsed. The loop
                                                // stops at the first payment inside the window tested
                                                // below; otherwise the last payment in the list is the
                                                // one tested.
                                                String[] paymentDateMainData = ((Bookings1) bookings.get(i)).getPaymentList().get(j).getPaymentDate().split("T");
                                                String paymentDateString = paymentDateMainData[0];
                                                paymentDate = new SimpleDateFormat("yyyy-MM-dd").parse(paymentDateString);
                                                // Recomputed on every pass with the same day-only
                                                // value as above.
                                                lastDate = new SimpleDateFormat("yyyy-MM-dd").parse(dateFormat1.format(cal.getTime()));
                                                if (lastDate.getTime() < paymentDate.getTime() && currentDate.getTime() > paymentDate.getTime()) {
                                                    break;
                                                }
                                            }
                                        } else {
                                            // With no payments the payment test uses the
                                            // 01/01/1970 day, which lies before lastDate on a
                                            // current clock, so only the stay and booking dates
                                            // can match.
                                            paymentDate = new SimpleDateFormat("MM/dd/yyyy").parse("01/01/1970");
                                            lastDate = new SimpleDateFormat("MM/dd/yyyy").parse(dateFormat.format(cal.getTime()));
                                        }
                                        // Both bounds are strict, and dates parse to midnight. A
                                        // date exactly seven days back equals lastDate and fails,
                                        // while six days back passes. Today passes once the clock
                                        // is past midnight, and any future date fails because it
                                        // is not before currentDate.
                                        if (lastDate.getTime() < checkoutDate.getTime() && currentDate.getTime() > checkoutDate.getTime()) {
                                            isStayDateMatching = true;
                                        }
                                        // Check-in sets the same flag; since the flags are only OR-ed
                                        // below, either date is enough.
                                        if (lastDate.getTime() < checkInDate.getTime() && currentDate.getTime() > checkInDate.getTime()) {
                                            isStayDateMatching = true;
                                        }
                                        if (lastDate.getTime() < bookingDate.getTime() && currentDate.getTime() > bookingDate.getTime()) {
                                            isBookingDate = true;
                                        }

                                        if (lastDate.getTime() < paymentDate.getTime() && currentDate.getTime() > paymentDate.getTime()) {
                                            ispaymentDateMatching = true;
                                        }

                                        // One matching flag is enough to keep the booking.
                                        if (isStayDateMatching || isBookingDate || ispaymentDateMatching) {
                                            filterBooking.add(bookings.get(i));
                                        }
                                    }
                                } catch (ParseException | NullPointerException e) {
                                    e.printStackTrace();
                                }
                            }
                            // Only a non-empty result replaces the adapter.
                            if(filterBooking.size()!=0)
                            {
                                adapter = new CompanySettlementAdapter(CompanyWeekSettlementActivity.this, filterBooking);
                                recyclerView.setAdapter(adapter);
                            }
                            else
                            {
                                Toast.makeText(CompanyWeekSettlementActivity.this,"No Bookings happened for a Week",Toast.LENGTH_LONG).show();
                                // finish() closes this screen without opening SettlementType,
                                // unlike back().
                                finish();
                            }

                        } else {
                            Toast.makeText(CompanyWeekSettlementActivity.this, "There is no data", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Any status other than 200 shows the response message and leaves the list
                    // unchanged.
                    Toast.makeText(CompanyWeekSettlementActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Bookings1>> call, Throwable t) {

                // A failed request only dismisses the dialog; no message is shown.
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
        try {
            setContentView(R.layout.activity_company_month_settlement);
            recyclerView= findViewById(R.id.settle_list_company);
            this.setTitle("Company Week Settlement");

            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            // onResume follows onCreate and also calls getAll, so a fresh launch sends two
            // requests. Each response with matches replaces the adapter on its own.
            getAll();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                back();
                break;

        }
        return super.onOptionsItemSelected(item);
    }
@Override
protected void onRestart() {
        super.onRestart();
        // onRestart is followed by onStart and onResume, so returning to the screen sends this
        // request and the one from onResume.
        getAll();
        }

@Override
protected void onResume() {
        super.onResume();
        getAll();
        }
}
