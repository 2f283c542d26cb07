/*
 * Hosts the three-tab advance booking report in a ViewPager linked to a TabLayout. onCreate loads
 * the saved room and OTA bookings through CommonAppMember into public fields, then attaches the
 * adapter, which builds a daily, weekly or monthly fragment for each page position.
 */
package app.zaltanix.com.hotelmanagement.ui.reports.advance;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.CommonAppMember;
import app.zaltanix.com.hotelmanagement.fragments.OneDayAdvanceBookingReportFragment;
import app.zaltanix.com.hotelmanagement.model.BookingAndTraveller;
import app.zaltanix.com.hotelmanagement.model.OTABookings;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Advance booking report (Report tab "advance booking report"): daily, weekly and monthly tabs of
 * future bookings. The saved room and OTA bookings are read once here; the tab fragments take
 * them from the two public lists.
 */
public class AdvanceBookingReportOptionsScreen extends AppCompatActivity {
    TabLayout tabLayout;
    ViewPager viewPager;
    /**
     * Assigned once in onCreate; stays null if an exception is thrown earlier, because the catch
     * keeps the screen open.
     */
    public ArrayList<BookingAndTraveller> bookingAndTravellerArrayList;
    public ArrayList<OTABookings> otaBookingsArrayList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_advance_booking_report_options);
            // requireNonNull throws when the theme gives no action bar; the catch below then
            // leaves the layout without lists or pager.
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            setTitle("Advance Booking Report");

            // Read before the pager is set, because the fragments copy the lists in onCreateView.
            bookingAndTravellerArrayList = CommonAppMember.parseCartJSONRoom(CommonAppMember.getSavedRoomBookings(this));
            otaBookingsArrayList = CommonAppMember.parseCartJSONOTA(CommonAppMember.getSavedOTABookings(this));

            tabLayout = findViewById(R.id.advance_report_tabs);
            viewPager = findViewById(R.id.advance_report_view_pager);
            // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the visible page; the
            // neighbouring fragments go no further than STARTED.
            viewPager.setAdapter(new AdvanceReportPagerAdapter(getSupportFragmentManager()));
            tabLayout.setupWithViewPager(viewPager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The Up arrow just finishes this screen, and the call still falls through to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public class AdvanceReportPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * getCount comes from this array, so a new title needs a matching case in getItem, or its
         * page gets the daily fragment.
         */
        String[] titles = new String[]{"Daily", "Weekly", "Monthly"};

        AdvanceReportPagerAdapter(FragmentManager fm) {
            super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Every position other than 1 and 2, including 0, gives the daily fragment.
            switch (position) {
                case 1:
                    return new WeeklyAdvanceBookingReportFragment();
                case 2:
                    return new MonthlyAdvanceBookingReportFragment();
                default:
                    return new OneDayAdvanceBookingReportFragment();
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
