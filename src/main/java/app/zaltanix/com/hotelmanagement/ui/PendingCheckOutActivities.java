/*
 * Lists the hotel's active bookings whose checkout moment is more than two hours and one minute in
 * the past. onCreate calls getActive only when a non-zero hotel id is stored and the hotel is
 * approved; otherwise it opens the dashboard straight away. getActive fetches active bookings and
 * skips those with status "Quick". For each of the rest it builds a date-time from the checkout
 * date and a checkout time that may be in 12-hour form, measures how long ago that was and keeps
 * the overdue ones for the list adapter. When nothing qualifies or the call fails, the empty-state
 * views are shown, and the screen replaces itself with the dashboard unless the caller passed
 * "MainActivity" as CallingScreenName. Back and Up both leave through goBack.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.BookingApi;
import app.zaltanix.com.hotelmanagement.adapter.PendingBookingListAdapter;
import app.zaltanix.com.hotelmanagement.model.Bookings1;
import app.zaltanix.com.hotelmanagement.ui.mainscreens.DashBoardForHotelScreen;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PendingCheckOutActivities extends AppCompatActivity {
    RecyclerView bookingList;
    LinearLayout dataLayout;
    ImageView noResultImage;
    TextView overText;
    /**
     * Read from the "CallingScreenName" extra; a case-insensitive "MainActivity" keeps this screen
     * open on its empty state instead of jumping to the dashboard.
     */
    String callingScreenName;

    /**
     * Opens the dashboard with TABNAME 4 and finishes this screen so it is removed from the back
     * stack.
     */
    private void goBack()
    {
        Intent intent=new Intent(PendingCheckOutActivities.this, DashBoardForHotelScreen.class);
        intent.putExtra("TABNAME", 4);
        startActivity(intent);
        finish();

    }
    /**
     * Uses the stored token and the hotel id from PreferenceHandler; all filtering and view
     * switching happen inside the response callback.
     */
    public  void getActive() {
        /**making progress dialog for getting active bookings**/
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Loading...");
        progressDialog.show();
        String token = Util.getToken(this);

        Util.getClient().create(BookingApi.class).getActiveBookingsByHotelId(token, PreferenceHandler.getInstance(PendingCheckOutActivities.this).getHotelID()).enqueue(new Callback<ArrayList<Bookings1>>() {
            @Override
            public void onFailure(Call<ArrayList<Bookings1>> call, Throwable t) {
                // A network failure only dismisses the dialog; no message is shown and no views
                // change.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onResponse(Call<ArrayList<Bookings1>> call, Response<ArrayList<Bookings1>> response) {
                try {
                    if (progressDialog != null) {
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                    }
                    if (response.code() == 200) {
                        // A null or empty list goes to the empty-state branch further down.
                        if (response.body() != null && response.body().size() != 0) {
                            ArrayList<Bookings1> bookingArrayList = response.body();

                            ArrayList<Bookings1> bookings1ArrayList = new ArrayList<>();

                            for (int i = 0; i < bookingArrayList.size(); i++) {
                                // Bookings whose status is "Quick", in any letter case, are never
                                // listed.
                                if (!response.body().get(i).getBookingStatus().equalsIgnoreCase("Quick")) {
                                    String checkOutTime = bookingArrayList.get(i).getCheckOutTime();
                                    // Starts as the raw string, so a time with no space, such as
                                    // "14:30", is taken as already in 24-hour form.
                                    String timeofTime = checkOutTime;
                                    // convert a 12-hour time such as "2:30 PM" to 24-hour form
                                    if (checkOutTime.contains(" ")) {

                                        String[] strArray2 = checkOutTime.split(" ");

                                        // AM times keep their hour except 12, which becomes 00:
                                        // "12:15 AM" gives "00:15", and "9:05 AM" gives "9:05".
                                        if (strArray2[1].equalsIgnoreCase("AM")) {

                                            String[] strArray22 = strArray2[0].split(":");

                                            if (strArray22[0].equalsIgnoreCase("12")) {
                                                timeofTime = "00:" + strArray22[1];
                                            } else {
                                                timeofTime = strArray2[0];
                                            }
                                        } else if (strArray2[1].equalsIgnoreCase("PM")) {
                                            String[] strArray22 = strArray2[0].split(":");
                                            if (strArray22[0].equalsIgnoreCase("12")) {
                                                timeofTime = strArray2[0];
                                            } else {
                                                // PM hours other than 12 get 12 added: "2:30 PM"
                                                // gives 2 + 12 = 14, so "14:30". "12:10 PM" stays
                                                // "12:10".
                                                int extra = Integer.parseInt(strArray22[0]) + 12;
                                                timeofTime = extra + ":" + strArray22[1];
                                            }
                                        } else {
                                            // Any suffix other than AM or PM gives null, and the
                                            // checkout time then defaults to midnight below.
                                            timeofTime = null;
                                        }
                                    }
                                    SimpleDateFormat sourceFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                                    // The variable is reused to build the full date-time string,
                                    // starting from the booking's checkout date.
                                    checkOutTime = bookingArrayList.get(i).getCheckOutDate();
                                    String checkOut = "";
                                    // Appending ":00" supplies seconds, so a time of "14:30"
                                    // becomes "<date> 14:30:00" to match the HH:mm:ss part of both
                                    // formats.
                                    if (timeofTime != null)
                                        checkOutTime = checkOutTime + " " + timeofTime + ":00";

                                    else
                                        checkOutTime = checkOutTime + " " + "00:00:00";

                                    SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                                    try {
                                        Date d;
                                        // The parser is chosen by whether the combined string
                                        // holds a hyphen: hyphenated dates are read as yyyy-MM-dd
                                        // and all others as MM/dd/yyyy.
                                        if (checkOutTime.contains("-"))
                                            d = sourceFormat2.parse(checkOutTime);
                                        else
                                            d = sdf.parse(checkOutTime);
                                        Date date2 = new Date();
                                        // Milliseconds from checkout until now; a checkout still
                                        // in the future gives a negative value, which fails the
                                        // overdue test.
                                        long different = date2.getTime() - d.getTime();

                                        long secondsInMilli = 1000;
                                        long minutesInMilli = secondsInMilli * 60;
                                        long hoursInMilli = minutesInMilli * 60;
                                        long daysInMilli = hoursInMilli * 24;

                                        // The difference is split into whole days, then hours and
                                        // minutes of the remainder, dropping seconds. For example,
                                        // 93,900,000 ms gives 1 day (86,400,000), then 7,500,000
                                        // left gives 2 hours (7,200,000), then 300,000 left gives
                                        // 5 minutes.
                                        long elapsedDays = different / daysInMilli;
                                        different = different % daysInMilli;

                                        long elapsedHours = different / hoursInMilli;
                                        different = different % hoursInMilli;

                                        long elapsedMinutes = different / minutesInMilli;

                                        checkOut = elapsedDays + " Days " + elapsedHours + " Hours " + elapsedMinutes + " Minutes";
                                        // The whole time overdue is tested: more than 2 h 1 min
                                        // qualifies, so 2 h 5 min and 1 day 1 h 30 min do.
                                        if ((elapsedDays * 24 + elapsedHours) * 60 + elapsedMinutes > 2 * 60 + 1) {
                                            bookings1ArrayList.add(bookingArrayList.get(i));
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                        // One unparseable booking opens the dashboard once and
                                        // finishes this screen; the remaining bookings are not
                                        // looked at.
                                        Intent in = new Intent(PendingCheckOutActivities.this, DashBoardForHotelScreen.class);
                                        startActivity(in);
                                        finish();
                                        return;
                                    }
                                }
                            }
                            // Only a non-empty filtered list gets an adapter; the list and the
                            // empty-state views are toggled so that just one of them is visible.
                            if (bookings1ArrayList.size() != 0) {
                                PendingBookingListAdapter pendingBookingListAdapter = new PendingBookingListAdapter(PendingCheckOutActivities.this, bookings1ArrayList);
                                bookingList.setAdapter(pendingBookingListAdapter);
                                noResultImage.setVisibility(View.GONE);
                                overText.setVisibility(View.GONE);
                                dataLayout.setVisibility(View.VISIBLE);
                            } else {
                                noResultImage.setVisibility(View.VISIBLE);
                                overText.setVisibility(View.VISIBLE);
                                dataLayout.setVisibility(View.GONE);
                                // For the "MainActivity" caller this branch does nothing, leaving
                                // the empty state on screen.
                                if (callingScreenName != null && callingScreenName.equalsIgnoreCase("MainActivity")) {

                                } else {
                                    Intent intent = new Intent(PendingCheckOutActivities.this, DashBoardForHotelScreen.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                    finish();
                                }
                            }
                        } else {
                            noResultImage.setVisibility(View.VISIBLE);
                            overText.setVisibility(View.VISIBLE);
                            dataLayout.setVisibility(View.GONE);

                            if (callingScreenName != null && callingScreenName.equalsIgnoreCase("MainActivity")) {

                            } else {
                                Intent intent = new Intent(PendingCheckOutActivities.this, DashBoardForHotelScreen.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

                                startActivity(intent);
                                finish();
                            }
                        }
                    } else {
                        // Any non-200 status shows the HTTP reason phrase and opens the dashboard
                        // without flags.
                        try {
                            Toast.makeText(PendingCheckOutActivities.this, response.message(), Toast.LENGTH_SHORT).show();

                            Intent in = new Intent(PendingCheckOutActivities.this, DashBoardForHotelScreen.class);
                            startActivity(in);
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    noResultImage.setVisibility(View.VISIBLE);
                    overText.setVisibility(View.VISIBLE);
                    dataLayout.setVisibility(View.GONE);
                    if (callingScreenName != null && callingScreenName.equalsIgnoreCase("MainActivity")) {
                    } else {
                        Intent intent = new Intent(PendingCheckOutActivities.this, DashBoardForHotelScreen.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then goBack opens the dashboard on tab 4.
        super.onBackPressed();
    goBack();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_pending_check_out_activities);
            bookingList=findViewById(R.id.pending_booking_list);
            dataLayout=findViewById(R.id.data_parent);
            noResultImage=findViewById(R.id.no_result_image);
            overText=findViewById(R.id.over_text);
            setTitle("Pending Checkouts");

            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            callingScreenName = getIntent().getStringExtra("CallingScreenName");
            // Both conditions are required: a non-zero stored hotel id and the approved flag.
            if(PreferenceHandler.getInstance(this).getHotelID()!=0&&PreferenceHandler.getInstance(this).getHotelApproved())
                getActive();
            else
            {
                startActivity(new Intent(this,DashBoardForHotelScreen.class));
                finish();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The braceless if governs the whole try. Only Up returns true; if goBack throws, the
        // event falls through to the superclass.
        if(item.getItemId()==android.R.id.home)
        try{goBack();
            return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return super.onOptionsItemSelected(item);
    }
}
