/*
 * Hosts the quick-booking screen: a TabLayout tied to a ViewPager whose pages come from
 * QuickBookAdapter, built with the from, to and type strings read from the launching intent. Back
 * and Up both return to DashBoardForHotelScreen.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.adapter.QuickBookAdapter;
import app.zaltanix.com.hotelmanagement.ui.mainscreens.DashBoardForHotelScreen;

import com.google.android.material.tabs.TabLayout;

public class NewQuickBookingActivity extends AppCompatActivity implements TabLayout.OnTabSelectedListener {

    TabLayout tabLayout;
    ViewPager viewPager;
    /**
     * These stay null when the intent has no extras or lacks a key, and are passed to the adapter
     * as they are.
     */
    String bookingFrom,bookingTo,bookingType;


    /**
     * Both branches open DashBoardForHotelScreen; only an approved hotel also sends TABNAME 4, and
     * an unapproved one is opened without that extra.
     */
    private void goBack()
    {

        Intent intent1;
        if(PreferenceHandler.getInstance(this).getHotelApproved())
        {
            intent1 = new Intent(NewQuickBookingActivity.this, DashBoardForHotelScreen.class);
            intent1.putExtra("TABNAME", 4);
        }
        else {
            intent1 = new Intent(NewQuickBookingActivity.this, DashBoardForHotelScreen.class);

        }

        startActivity(intent1);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The default handling finishes this activity; goBack then opens the dashboard as well.
        super.onBackPressed();
        goBack();
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_quick_booking);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Quick Booking");
        tabLayout=findViewById(R.id.gsttab);
        tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
        viewPager=findViewById(R.id.gst_pager);

        Bundle extras = getIntent().getExtras();
        if(extras != null) {

            bookingFrom = extras.getString("from");
            bookingTo = extras.getString("to");
            bookingType = extras.getString("type");

        }

        // The adapter is built after the extras are read so it receives them; setupWithViewPager
        // then creates the tabs from the adapter's pages.
        QuickBookAdapter quickBookAdapter = new QuickBookAdapter(getSupportFragmentManager(),bookingFrom, bookingTo,bookingType);
        viewPager.setAdapter(quickBookAdapter);
        tabLayout.setOnTabSelectedListener(this);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            goBack();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Moves the pager to the tapped tab's position; any exception is only printed.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        try {
            viewPager.setCurrentItem(tab.getPosition());
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
