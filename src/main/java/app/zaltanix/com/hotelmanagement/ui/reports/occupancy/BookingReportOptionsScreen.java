/*
 * Loads saved OTA bookings, room bookings and room categories through CommonAppMember, parses them
 * into public lists, and hosts a four-tab ViewPager of occupancy report pages. The page fragments
 * read these lists straight from this activity, so they are filled before the adapter is attached
 * and the first pages are created. Any failure during setup is only printed, which can leave the
 * lists or the pager unset. Tapping up closes the screen.
 */
package app.zaltanix.com.hotelmanagement.ui.reports.occupancy;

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
import app.zaltanix.com.hotelmanagement.model.BookingAndTraveller;
import app.zaltanix.com.hotelmanagement.model.OTABookings;
import app.zaltanix.com.hotelmanagement.model.RoomCategories;

import java.util.ArrayList;
import java.util.Objects;

public class BookingReportOptionsScreen extends AppCompatActivity {
    ViewPager viewPager;
    BookingReportViewPagerAdapter viewPagerAdapter;
    /**
     * Kept public and unencapsulated because the report fragments cast their host to this class
     * and read these three lists directly.
     */
    public ArrayList<BookingAndTraveller> bookingAndTravellerArrayList;
    public ArrayList<OTABookings> otaBookingsArrayList;
    public ArrayList<RoomCategories> roomCategories;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_booking_report_options);
            // Throws if the theme has no action bar; the catch below prints it and every later
            // step, including the data parsing, is skipped.
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            setTitle("Occupancy Report");

            String otaBookingData = CommonAppMember.getSavedOTABookings(this);
            String roomBookingData = CommonAppMember.getSavedRoomBookings(this);
            String categories = CommonAppMember.getSavedCategories(this);

            // Parsing happens before setAdapter so that fragments created by the pager already
            // find the lists filled.
            otaBookingsArrayList = CommonAppMember.parseCartJSONOTA(otaBookingData);
            bookingAndTravellerArrayList = CommonAppMember.parseCartJSONRoom(roomBookingData);
            roomCategories = CommonAppMember.parseCartCategories(categories);

            viewPager = findViewById(R.id.booking_report_view_pager);
            viewPagerAdapter = new BookingReportViewPagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(viewPagerAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button finishes the activity, and the item is still handed to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The titles array alone decides the page count and the tab labels, so it must stay in step
     * with the cases in getItem.
     */
    public class BookingReportViewPagerAdapter extends FragmentStatePagerAdapter {

        String[] titles = new String[]{"Daily", "Weekly", "Monthly", "Custom Report"};

        BookingReportViewPagerAdapter(FragmentManager fm) {
            // With this behaviour only the page on screen is moved to the resumed state;
            // neighbouring pages stay merely started.
            super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new DailyBookReportFragment();
                case 1:
                    return new WeeklyBookReportFragment();
                case 2:
                    return new MonthlyBookReportFragment();
                case 3:
                    return new CustomBookReportFragment();
                // Any position outside 0 to 3 falls back to a daily page rather than failing.
                default:
                    return new DailyBookReportFragment();
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Indexes titles directly, so a position outside 0 to 3 throws
            // ArrayIndexOutOfBoundsException.
            return titles[position];
        }
    }
}
