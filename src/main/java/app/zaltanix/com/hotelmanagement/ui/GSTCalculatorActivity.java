/*
 * Hosts the GST calculator as two swipeable tabs: a TabLayout tied to a ViewPager whose adapter
 * creates one calculator fragment per page, with both the page count and the tab labels taken from
 * one titles array.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.fragments.ExGstFragment;
import app.zaltanix.com.hotelmanagement.fragments.IncluGSTFragment;

import com.google.android.material.tabs.TabLayout;

import java.util.Objects;

/**
 * GST calculator (menu "GST Calculator"): two tabs, one adding GST to a sell amount
 * (ExGstFragment) and one splitting a GST-inclusive total (IncluGSTFragment). Both apply the
 * app's 0 / 12 / 18 % room-tariff slabs on the device; nothing is sent to the server.
 */
public class GSTCalculatorActivity extends AppCompatActivity {

    TabLayout tabLayout;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_gst_calculator_tabs);
            // requireNonNull throws without an action bar, and the catch below then skips the
            // pager and tab setup.
            Objects.requireNonNull(getSupportActionBar()).setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setTitle("GST Calculator");

            tabLayout = findViewById(R.id.gsttab);
            viewPager = findViewById(R.id.gst_pager);
            viewPager.setAdapter(new GstPagerAdapter(getSupportFragmentManager()));
            // setupWithViewPager builds one tab per page and labels it from getPageTitle, so the
            // tabs follow the adapter.
            tabLayout.setupWithViewPager(viewPager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Up returns to the menu the calculator was opened from.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Page 0 adds GST on top of an amount, page 1 takes it out of a total.
     */
    public class GstPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * The array length sets the page count, and its order must match getItem, which makes
         * position 1 the inclusive page.
         */
        String[] titles = new String[]{"Exclusive GST", "Inclusive GST"};

        GstPagerAdapter(FragmentManager fm) {
            // With this behaviour only the visible page's fragment is resumed; the other stays at
            // most started, and the state adapter may destroy and recreate pages with their saved
            // state.
            super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Every position other than 1 yields the exclusive page, so position 0 and any
            // unexpected index give ExGstFragment.
            if (position == 1) {
                return new IncluGSTFragment();
            }
            return new ExGstFragment();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
