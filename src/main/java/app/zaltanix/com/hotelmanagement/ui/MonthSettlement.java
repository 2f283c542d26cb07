/*
 * Shows the hotel's bookings that had activity in roughly the last 30 days. getAll fetches every
 * booking for the hotel ID stored in PreferenceHandler. It keeps a booking when its checkout,
 * check-in, booking date or a payment date lies strictly after local midnight 30 days back and
 * before the current moment. The kept list goes to SettlementAdapters on the RecyclerView.
 * getHotel runs alongside and only reports a failed or non-200 hotel lookup, while Back and Up
 * both lead to SettlementType.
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
import app.zaltanix.com.hotelmanagement.WebApi.HotelOperations;
import app.zaltanix.com.hotelmanagement.adapter.SettlementAdapters;
import app.zaltanix.com.hotelmanagement.model.Bookings1;
import app.zaltanix.com.hotelmanagement.model.HotelDetails;
import app.zaltanix.com.hotelmanagement.model.Payment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MonthSettlement extends AppCompatActivity {
    RecyclerView recyclerView;
    SettlementAdapters settlementAdapter;
    /**
     * Requests the hotel record for the stored hotel ID. The only visible outcome is the
     * connection toast, shown for either a non-200 code or a transport failure.
     */
    private void getHotel()
    {
        String token=Util.getToken(MonthSettlement.this);
        Util.getClient().create(HotelOperations.class).getHotelByHotelId(token, PreferenceHandler.getInstance(MonthSettlement.this).getHotelID()).enqueue(new Callback<HotelDetails>() {
            @Override
            public void onResponse(Call<HotelDetails> call, Response<HotelDetails> response) {
                try {
                    if (response.code() != 200) {
                        Toast.makeText(MonthSettlement.this, "Check your internet connection or please try after some time", Toast.LENGTH_LONG).show();
                    }
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<HotelDetails> call, Throwable t) {
                Toast.makeText(MonthSettlement.this, "Check your internet connection or please try after some time", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Shared by the system Back key and the action bar Up button; opens SettlementType with
     * SettleType set to Normal and closes this screen.
     */
    public void back()
    {
        Intent intnet=new Intent(MonthSettlement.this,SettlementType.class);
        intnet.putExtra("SettleType","Normal");
        startActivity(intnet);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The default handling finishes this activity; back() then opens SettlementType as well.
        super.onBackPressed();
        back();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setup is wrapped so that any exception is only printed and the activity stays open. This
        // includes getSupportActionBar returning null under a theme without an action bar.
        try {

            setContentView(R.layout.activity_month_settlement);
            recyclerView=findViewById(R.id.settle_list);
            setTitle("Month Settlement");
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            // Both requests start here without waiting for each other, so their callbacks may
            // arrive in either order.
            getAll();
            getHotel();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }
    /**
     * Each call creates its own ProgressDialog, which that call's callback dismisses on either
     * response or failure. When onCreate and onResume both call this, each request shows and
     * closes its own dialog.
     */
    public void getAll()
    {
        final ProgressDialog progressDialog = new ProgressDialog(MonthSettlement.this);
        progressDialog.setTitle("Loading...");
        progressDialog.show();
        String token=Util.getToken(MonthSettlement.this);
        int hotelId = PreferenceHandler.getInstance(MonthSettlement.this).getHotelID();
        Util.getClient().create(AccountApi.class).getAllBookingByHotelId(token,hotelId).enqueue(new Callback<ArrayList<Bookings1>>() {
            @Override
            public void onResponse(Call<ArrayList<Bookings1>> call, Response<ArrayList<Bookings1>> response) {
                if(progressDialog!=null)
                {
                    progressDialog.dismiss();
                }
                // A non-200 response shows the server's status message, while onFailure below only
                // closes the dialog and shows nothing.
                if(response.code()==200)
                {

                    try {
                       // A null or empty body only shows a short toast and keeps the screen open.
                       // An empty filter result below closes it instead.
                       if(response.body()!=null&&response.body().size()!=0)
                       {
                           ArrayList<Bookings1> bookings = response.body();
                           ArrayList<Bookings1> array=new ArrayList<>();
                           for(int i=0;i<bookings.size();i++) {
                               // ParseException and NullPointerException are caught per booking,
                               // so one unparseable or missing date skips just that booking.
                               try {
                                   // Formatters and the calendar are rebuilt for every booking;
                                   // the calendar is now minus 30 days, still carrying the current
                                   // time of day.
                                   SimpleDateFormat simpleDateFormat3=new SimpleDateFormat("MM/dd/yyyy");
                                   SimpleDateFormat simpleDateFormat4=new SimpleDateFormat("yyyy-MM-dd");
                                   Calendar calendar = Calendar.getInstance();
                                   calendar.add(Calendar.DATE, -30);
//-------------------------------------thirty days ago and booking ------------------------------------------------------------------------
                                   Date d1=null;
                                   SimpleDateFormat formatter;
                                   String bdt;
                                   // Any '-' in the string picks yyyy-MM-dd, otherwise MM/dd/yyyy.
                                   // parse reads only as much text as the pattern needs, so a time
                                   // after the day is ignored and d1 is local midnight of that
                                   // day.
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

                                   // Formatting the cutoff and parsing it back drops the time of
                                   // day, so convertedDate is local midnight 30 days ago.
                                   // Whichever pattern was chosen, this is the same instant, and
                                   // c1, c3 and c4 below come out equal to it too.
                                   Date convertedDate = formatter.parse(bdt);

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

                                   // formatter and bdt now follow the check-in date's pattern, but
                                   // c1 still equals convertedDate.
                                   Date c1=formatter.parse(bdt);

//----------------------------------------thirty days ago and checkout -----------------------------------------------------------------------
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
//------------------------------------------thirty days ago and payment------------------------------------------------------------------
                                   Date d4=null;
                                   Date c4=null;
                                   // Stops at the first payment inside the window tested below;
                                   // otherwise d4 is left as the last payment's date. Only
                                   // the text before "T" is parsed, so a value shaped like
                                   // yyyy-MM-ddTHH:mm:ss yields just its day.
                                   if(bookings.get(i).getPaymentList()!=null&&bookings.get(i).getPaymentList().size()!=0)
                                   {
                                       for(int j=0;j<bookings.get(i).getPaymentList().size();j++)
                                       {
                                           Payment payment=bookings.get(i).getPaymentList().get(j);
                                           // A payment date without 'T' is parsed whole, and a
                                           // null one throws NullPointerException. A payment date
                                           // in MM/dd/yyyy form throws ParseException here. Either
                                           // exception skips the entire booking, not just that
                                           // payment.
                                           String paymenttka[]=payment.getPaymentDate().split("T");
                                            d4= new SimpleDateFormat("yyyy-MM-dd").parse(paymenttka[0]);
                                            c4=new SimpleDateFormat("yyyy-MM-dd").parse(simpleDateFormat4.format(calendar.getTime()));
                                            if(c4.getTime()<d4.getTime()&&new Date().getTime()>d4.getTime())
                                                break;
                                       }

                                   }
                                   else
                                   {
                                              // With no payments, d4 is a fixed early date that
                                              // always precedes the cutoff, so the payment test
                                              // below cannot pass.
                                              d4= new SimpleDateFormat("MM/dd/yyyy").parse("01/01/1970");
                                               c4=new SimpleDateFormat("MM/dd/yyyy").parse(simpleDateFormat3.format(calendar.getTime()));
                                   }

                                      //........................month settlement
                                   if(c3.getTime()<d3.getTime()&&new Date().getTime()>d3.getTime())
                                   {
                                       array.add(bookings.get(i));
                                   }
                                  else if(c1.getTime()<d2.getTime()&&new Date().getTime()>d2.getTime())
                                   {
                                       array.add(bookings.get(i));
                                   }
                                   else if(convertedDate.getTime()<d1.getTime()&&new Date().getTime()>d1.getTime())
                                   {
                                       array.add(bookings.get(i));
                                   }
                                   else if(c4.getTime()<d4.getTime()&&new Date().getTime()>d4.getTime())
                                   {
                                       array.add(bookings.get(i));
                                   }
                                                                      }catch (ParseException | NullPointerException p){p.printStackTrace();}

                           }
                           // The toast below appears when no booking passed any of the four tests.
                           // finish() then closes the screen without calling back(), so
                           // SettlementType is not opened from here.
                           if(array.size()!=0)
                           {
                               settlementAdapter= new SettlementAdapters(MonthSettlement.this, array);
                               recyclerView.setAdapter(settlementAdapter);
                           }
                           else
                           {
                               Toast.makeText(MonthSettlement.this, "Last Month no checkout happened", Toast.LENGTH_LONG).show();
                               finish();
                           }
                       }
                       else
                       {
                           Toast.makeText(MonthSettlement.this,"There is no data",Toast.LENGTH_SHORT).show();
                       }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                else
                {
                    Toast.makeText(MonthSettlement.this,response.message(),Toast.LENGTH_SHORT).show();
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
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Up follows the same path as Back; super is still called and its return value passed
        // through.
        if (item.getItemId() == android.R.id.home) {
            back();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * onRestart is always followed by onResume, so returning to this screen runs getAll twice.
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
