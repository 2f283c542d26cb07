/*
 * Lists the hotel's bookings that had activity in the past seven days, for settlement. getAll
 * fetches all bookings for the hotel id stored in PreferenceHandler through AccountApi. It keeps
 * those whose booking, check-in, check-out or payment date falls between midnight seven days ago
 * and now, and gives the result to SettlementAdapters on the RecyclerView. getHotel requests the
 * hotel details only to warn when that call fails. Back and home both reopen SettlementType with
 * SettleType "Normal".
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WeekSettlement extends AppCompatActivity {
    RecyclerView recyclerView;
    /**
     * Replaced with a new adapter on each successful load that has matches, and left unchanged
     * otherwise.
     */
    SettlementAdapters adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{

        setContentView(R.layout.activity_week_settlement);
        recyclerView = findViewById(R.id.settle_list);
            WeekSettlement.this.setTitle("Week Settlement");
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getAll();
            getHotel();}
        catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * onCreate already calls getAll, and onResume follows it on first launch, so the list is
     * requested twice then.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getAll();
    }

    /**
     * onRestart is followed by onResume, so coming back to this screen also fetches twice.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        getAll();
    }

    /**
     * The returned hotel details are not read. Only a non-200 code or a failed call shows the
     * connection toast.
     */
    private void getHotel() {

        new ThreadExecuter().execute(new Runnable() {
            @Override
            public void run() {
                String token = Util.getToken(WeekSettlement.this);
                Util.getClient().create(HotelOperations.class).getHotelByHotelId(token,PreferenceHandler.getInstance(WeekSettlement.this).getHotelID()).enqueue(new Callback<HotelDetails>() {
                    @Override
                    public void onResponse(Call<HotelDetails> call, Response<HotelDetails> response) {
                        try {
                            if(response.code() != 200) {
                                Toast.makeText(WeekSettlement.this, "Check your internet connection or please try after some time", Toast.LENGTH_LONG).show();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<HotelDetails> call, Throwable t) {
                        Toast.makeText(WeekSettlement.this, "Check your internet connection or please try after some time", Toast.LENGTH_LONG).show();
                    }
                });
            }
        });

    }

    /**
     * The system back handling runs first, then back opens the settlement type screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        back();

    }

    /**
     * Shared by back and the home button. It opens SettlementType in its "Normal" mode and closes
     * this screen.
     */
    public void back() {
        Intent intent = new Intent(WeekSettlement.this,SettlementType.class);
        intent.putExtra("SettleType","Normal");
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            back();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Shows a progress dialog that both callbacks dismiss, then fetches every booking and filters
     * them on the response. A non-200 reply toasts the server message, and an empty body toasts
     * that there is no data. When no booking passes the filter, the screen toasts and closes
     * itself.
     */
    public void getAll() {


        ProgressDialog progressDialog = new ProgressDialog(WeekSettlement.this);
        progressDialog.setTitle("Loading...");
        progressDialog.show();
        new ThreadExecuter().execute(new Runnable() {
            @Override
            public void run() {
                String token = Util.getToken(WeekSettlement.this);
                Util.getClient().create(AccountApi.class).getAllBookingByHotelId(token,PreferenceHandler.getInstance(WeekSettlement.this).getHotelID()).enqueue(new Callback<ArrayList<Bookings1>>() {
                    @Override
                    public void onResponse(Call<ArrayList<Bookings1>> call, Response<ArrayList<Bookings1>> response) {
                        if (progressDialog != null)
                            progressDialog.dismiss();
                        if (response.code() == 200) {
                            if (response.body() != null && response.body().size() != 0) {
                                try{
                                ArrayList<Bookings1> bookings=new ArrayList<Bookings1>();
                                ArrayList<Bookings1> bookings1=new ArrayList<Bookings1>();
                                    bookings = (response.body());

                                    for (int i=0;i<bookings.size();i++){

                                        // A missing or unparseable date skips only this booking.
                                        try {
                                            // Both formats are kept because the dates arrive
                                            // either as MM/dd/yyyy or as yyyy-MM-dd.
                                            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
                                            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                                            // Now minus seven days, still holding the current time
                                            // of day.
                                            final Calendar calendar = Calendar.getInstance();
                                            calendar.add(Calendar.DATE, -7);
                                            Date date = null;
                                            Date dateBefore = null;

                                            // A '-' in the string means yyyy-MM-dd, otherwise
                                            // MM/dd/yyyy.
                                            if(bookings.get(i).getBookingDate().contains("-")) {
                                                date = new SimpleDateFormat("yyyy-MM-dd").parse(bookings.get(i).getBookingDate());
                                                // Formatting then parsing drops the time, so the
                                                // bound is midnight. For example, day D at 14:30
                                                // gives day D−7 at 00:00.
                                                dateBefore = new SimpleDateFormat("yyyy-MM-dd").parse(sdf1.format(calendar.getTime()));
                                            }
                                            else{
                                                date = new SimpleDateFormat("MM/dd/yyyy").parse(bookings.get(i). getBookingDate());
                                                dateBefore = new SimpleDateFormat("MM/dd/yyyy").parse(sdf.format(calendar.getTime()));
                                            }
                                            Date checkInDate = null;
                                            Date dateBefore1 = null;
                                            if(bookings.get(i).getCheckInDate().contains("-")) {
                                                checkInDate = new SimpleDateFormat("yyyy-MM-dd").parse(bookings.get(i).getCheckInDate());
                                                dateBefore1 = new SimpleDateFormat("yyyy-MM-dd").parse(sdf1.format(calendar.getTime()));
                                            }
                                            else{
                                                checkInDate = new SimpleDateFormat("MM/dd/yyyy").parse(bookings.get(i).getCheckInDate());
                                                dateBefore1 = new SimpleDateFormat("MM/dd/yyyy").parse(sdf.format(calendar.getTime()));
                                            }
                                            Date out = null;
                                            Date dateBefore2 = null;

                                            // The check-out branch sets dateBefore2, which is the
                                            // only bound the final test below reads.
                                            if(bookings.get(i).getCheckOutDate().contains("-")) {
                                                out = new SimpleDateFormat("yyyy-MM-dd").parse(bookings.get(i).getCheckOutDate());
                                                dateBefore2 = new SimpleDateFormat("yyyy-MM-dd").parse(sdf1.format(calendar.getTime()));
                                            }
                                            else{
                                                out = new SimpleDateFormat("MM/dd/yyyy").parse(bookings.get(i).getCheckOutDate());
                                                dateBefore2 = new SimpleDateFormat("MM/dd/yyyy").parse(sdf.format(calendar.getTime()));
                                            }

                                            Date payDate = null;

                                            // Each payment date keeps only the part before 'T', so
                                            // yyyy-MM-ddTHH:mm:ss becomes yyyy-MM-dd. The loop stops
                                            // at the first payment dated within the last week. Otherwise
                                            // payDate ends as the last payment's date.
                                            if(bookings.get(i).getPaymentList() != null && bookings.get(i).getPaymentList().size() != 0) {
                                                for(int j=0;j<bookings.get(i).getPaymentList().size();j++) {
                                                    String[] string = (bookings.get(i).getPaymentList().get(j).getPaymentDate()).split("T");
                                                    payDate = new SimpleDateFormat("yyyy-MM-dd").parse(string[0]);
                                                    // Recomputes the same midnight bound in the payment
                                                    // date's own format.
                                                    dateBefore2 = new SimpleDateFormat("yyyy-MM-dd").parse(sdf1.format(calendar.getTime()));
                                                    // Both comparisons are strict, so a date that falls
                                                    // on the bound itself, parsed as midnight of day
                                                    // D−7, does not count. A date of today, parsed as
                                                    // midnight, is earlier than now and does count.
                                                    if (dateBefore2.getTime() < payDate.getTime() && new Date().getTime() > payDate.getTime()) {
                                                        break;
                                                    }
                                                }
                                            }
                                            else {
                                                // With no payments, the epoch date is used, which is
                                                // always earlier than the bound, so payments never
                                                // qualify the booking.
                                                payDate = new SimpleDateFormat("MM/dd/yyyy").parse("01/01/1970");
                                                dateBefore2 = new SimpleDateFormat("MM/dd/yyyy").parse(sdf.format(calendar.getTime()));
                                            }
                                            // Keep bookings with a check-out, check-in, booking or payment date between a week ago and now
                                            if((dateBefore2.getTime() < out.getTime() && new Date().getTime() > out.getTime()) || (dateBefore2.getTime() < checkInDate.getTime() && new Date().getTime() > checkInDate.getTime()) ||
                                                    (dateBefore2.getTime() < date.getTime() && new Date().getTime() > date.getTime()) ||  ((dateBefore2.getTime() < payDate.getTime() && new Date().getTime() > payDate.getTime()))){
                                                // Added at most once, since the conditions are
                                                // joined in a single test with one add.
                                                bookings1.add(bookings.get(i));
                                            }
                                        } catch (ParseException | NullPointerException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                    // A non-empty result replaces the adapter. An empty one toasts
                                    // and finishes the activity.
                                    if(bookings1.size() != 0) {
                                        adapter = new SettlementAdapters(WeekSettlement.this, bookings1);
                                        recyclerView.setAdapter(adapter);
                                    }
                                    else{
                                        Toast.makeText(WeekSettlement.this, "Last week no checkout happened", Toast.LENGTH_LONG).show();
                                        finish();
                                    }
                                }
                                catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                             else {
                                Toast.makeText(WeekSettlement.this, "There is no data", Toast.LENGTH_SHORT).show();
                            }
                        }
                         else {
                            Toast.makeText(WeekSettlement.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    // The failure only dismisses the dialog, so the user sees no message and the
                    // list keeps its previous contents.
                    @Override
                    public void onFailure(Call<ArrayList<Bookings1>> call, Throwable t) {
                        if (progressDialog != null)
                            progressDialog.dismiss();

                    }

                });
            }
        });
    }

}
