/*
 * Lists the hotel's bookings that have something dated today. getAll fetches every booking for the
 * hotel ID in PreferenceHandler and keeps one when its payment, check-in, checkout or booking date
 * falls on the current local day. The kept list goes to NightAuditAdapter on the RecyclerView, and
 * if none match the screen shows a toast and closes. Back and Up both open DashBoardForHotelScreen
 * with TABNAME 4.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.AccountApi;
import app.zaltanix.com.hotelmanagement.adapter.NightAuditAdapter;
import app.zaltanix.com.hotelmanagement.model.Bookings1;
import app.zaltanix.com.hotelmanagement.model.Payment;
import app.zaltanix.com.hotelmanagement.ui.mainscreens.DashBoardForHotelScreen;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NightAuditActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    NightAuditAdapter nightAuditAdapter;

    /**
     * Shared by the Back key and the Up button; unlike the quick-booking screen, it always passes
     * TABNAME 4 with no check on hotel approval.
     */
    private void goBack()
    {

        Intent intent1= new Intent(NightAuditActivity.this, DashBoardForHotelScreen.class);

        intent1.putExtra("TABNAME",4);
        startActivity(intent1);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The default handling finishes this activity before goBack starts the dashboard.
        super.onBackPressed();
        goBack();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setup errors, including a null action bar, are only printed, leaving the activity open.
        try {

            setContentView(R.layout.activity_night_audit);
            recyclerView=findViewById(R.id.settle_list);
            setTitle("Night Audit");
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            getAll();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }
    /**
     * Each call makes its own ProgressDialog, dismissed by that call's callback on response or
     * failure. Because onCreate is followed by onResume, a first launch sends two requests.
     */
    public void getAll()
    {
        final ProgressDialog progressDialog = new ProgressDialog(NightAuditActivity.this);
        progressDialog.setTitle("Loading...");
        progressDialog.show();
        String token=Util.getToken(NightAuditActivity.this);
        int hotelId = PreferenceHandler.getInstance(NightAuditActivity.this).getHotelID();
        Util.getClient().create(AccountApi.class).getAllBookingByHotelId(token,hotelId).enqueue(new Callback<ArrayList<Bookings1>>() {
            @Override
            public void onResponse(Call<ArrayList<Bookings1>> call, Response<ArrayList<Bookings1>> response) {
                if(progressDialog!=null)
                {
                    progressDialog.dismiss();
                }
                // A non-200 code shows the server's status message and a null or empty body shows
                // a short toast while keeping the screen. A transport failure only closes the
                // dialog.
                if(response.code()==200)
                {

                    try {
                       if(response.body()!=null&&response.body().size()!=0)
                       {
                           ArrayList<Bookings1> bookings = response.body();
                           ArrayList<Bookings1> array=new ArrayList<>();
                           for(int i=0;i<bookings.size();i++) {
                               // ParseException and NullPointerException are caught per booking,
                               // so an unparseable or missing date skips that booking alone.
                               try {
                                   // Rebuilt per booking. Adding 0 days leaves the calendar at the
                                   // current moment, which the format-and-parse steps below cut
                                   // down to local midnight today.
                                   SimpleDateFormat simpleDateFormat3=new SimpleDateFormat("MM/dd/yyyy");
                                   SimpleDateFormat simpleDateFormat4=new SimpleDateFormat("yyyy-MM-dd");
                                   Calendar calendar = Calendar.getInstance();
                                   calendar.add(Calendar.DATE, 0);
//-------------------------------------todays and booking date------------------------------------------------------------------------
                                   Date d1=null;
                                   SimpleDateFormat formatter;
                                   String bdt;
                                   // Any '-' selects yyyy-MM-dd, otherwise MM/dd/yyyy. parse stops
                                   // after the pattern, so a trailing time is ignored and d1 is
                                   // local midnight of its day.
                                   if(bookings.get(i).getBookingDate().contains("-"))
                                   {
                                        d1 = new SimpleDateFormat("yyyy-MM-dd").parse(bookings.get(i).getBookingDate());
                                       formatter = new SimpleDateFormat("yyyy-MM-dd");
                                       bdt = simpleDateFormat4.format(calendar.getTime());
                                   }
                                   else {
                                       d1 = new SimpleDateFormat("MM/dd/yyyy").parse(bookings.get(i).getBookingDate());
                                       formatter = new SimpleDateFormat("MM/dd/yyyy");
                                       bdt=simpleDateFormat3.format(calendar.getTime());
                                   }

                                    // convertedDate, c1, c3 and c4 all come out as local midnight
                                    // today. The chosen pattern only has to match the date being
                                    // compared; it does not change the value.
                                    Date convertedDate = formatter.parse(bdt);
//-------------------------------------todays and checkin------------------------------------------------------------------------
                                   Date d2=null;
                                   if(bookings.get(i).getCheckInDate().contains("-"))
                                   {
                                       d2 = new SimpleDateFormat("yyyy-MM-dd").parse(bookings.get(i).getCheckInDate());
                                       formatter = new SimpleDateFormat("yyyy-MM-dd");
                                       bdt = simpleDateFormat4.format(calendar.getTime());
                                   }
                                   else {
                                       d2 = new SimpleDateFormat("MM/dd/yyyy").parse(bookings.get(i).getCheckInDate());
                                       formatter = new SimpleDateFormat("MM/dd/yyyy");
                                       bdt=simpleDateFormat3.format(calendar.getTime());
                                   }

                                   Date c1=formatter.parse(bdt);

//----------------------------------------todays and checkout -----------------------------------------------------------------------
                                   Date d3=null;
                                   Date c3=null;
                                   if(bookings.get(i).getCheckOutDate().contains("-"))
                                   {
                                       d3 = new SimpleDateFormat("yyyy-MM-dd").parse(bookings.get(i).getCheckOutDate());
                                       c3= new SimpleDateFormat("yyyy-MM-dd").parse(simpleDateFormat4.format(calendar.getTime()));
                                   }
                                   else {
                                       d3 = new SimpleDateFormat("MM/dd/yyyy").parse(bookings.get(i).getCheckOutDate());
                                       c3= new SimpleDateFormat("MM/dd/yyyy").parse(simpleDateFormat3.format(calendar.getTime()));
                                   }
//------------------------------------------todays and payment------------------------------------------------------------------
                                   Date d4=null;
                                   Date c4=null;
                                   // Stops at the first payment dated today; otherwise d4 ends as
                                   // the last payment's date, which then fails the test below.
                                   // Only the text before 'T' is parsed, so a payment date in
                                   // slash form throws ParseException and skips the whole booking.
                                   if(bookings.get(i).getPaymentList()!=null&&bookings.get(i).getPaymentList().size()!=0)
                                   {
                                       for(int j=0;j<bookings.get(i).getPaymentList().size();j++)
                                       {
                                           Payment payment=bookings.get(i).getPaymentList().get(j);
                                           String paymenttka[]=payment.getPaymentDate().split("T");
                                           d4= new SimpleDateFormat("yyyy-MM-dd").parse(paymenttka[0]);
                                           c4=new SimpleDateFormat("yyyy-MM-dd").parse(simpleDateFormat4.format(calendar.getTime()));
                                           if(c4.getTime()==d4.getTime())
                                               break;
                                       }

                                   }
                                   else
                                   {
                                       // Without payments, d4 is a fixed early date that never
                                       // equals today, so only the other three dates can match.
                                       d4= new SimpleDateFormat("MM/dd/yyyy").parse("01/01/1970");
                                       c4=new SimpleDateFormat("MM/dd/yyyy").parse(simpleDateFormat3.format(calendar.getTime()));
                                   }

                                   // The test is exact equality of midnights. A check-in string
                                   // for today gives d2 equal to c1, so the booking is added, and
                                   // only once even if its checkout is also today. A booking whose
                                   // dates are all yesterday or tomorrow is left out.
                                   if(c4.getTime()==d4.getTime()||c1.getTime()==d2.getTime()||c3.getTime()==d3.getTime()||convertedDate.getTime()==d1.getTime())
                                   {
                                       array.add(bookings.get(i));
                                   }

                               }catch (ParseException | NullPointerException p){p.printStackTrace();}

                           }
                           // With no match, the screen shows the toast and finishes without
                           // goBack, so the dashboard is not started from here.
                           if(array.size()!=0)
                           {
                               nightAuditAdapter= new NightAuditAdapter(NightAuditActivity.this, array);
                               recyclerView.setAdapter(nightAuditAdapter);
                           }
                           else
                           {
                               Toast.makeText(NightAuditActivity.this, "No bookings for Today", Toast.LENGTH_LONG).show();
                               finish();
                           }
                       }
                       else
                       {
                           Toast.makeText(NightAuditActivity.this,"There is no data",Toast.LENGTH_SHORT).show();
                       }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                else
                {
                    Toast.makeText(NightAuditActivity.this,response.message(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Bookings1>> call, Throwable t) {
                if(progressDialog!=null)
                {
                    progressDialog.dismiss();
                }
            }
        });
    }
    /**
     * Up runs goBack, then the super call's result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            goBack();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * onResume always follows onRestart, so coming back to this screen runs getAll twice.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        getAll();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getAll();
    }
}
