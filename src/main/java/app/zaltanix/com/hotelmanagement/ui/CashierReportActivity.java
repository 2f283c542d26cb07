/*
 * Shows the cashier report as three swipeable tabs. The pager adapter creates the fragment for
 * each position and supplies the matching tab label, and TabLayout takes both from it. This
 * activity holds no report data itself.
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
import app.zaltanix.com.hotelmanagement.fragments.MonthlyCashierReport;
import app.zaltanix.com.hotelmanagement.fragments.OneDayCashierReportFragment;
import app.zaltanix.com.hotelmanagement.fragments.WeeklyCashierReport;

import com.google.android.material.tabs.TabLayout;

import java.util.Objects;

/**
 * Cashier report (Report tab "cash report"): today's, this week's and this month's takings per
 * payment mode, one tab each. Every tab loads its own statistics and writes its own Excel sheet.
 */
public class CashierReportActivity extends AppCompatActivity {

    TabLayout tabLayout;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_cashier_report);
            // requireNonNull throws when the theme gives no action bar; the catch below then
            // leaves the screen without tabs.
            Objects.requireNonNull(getSupportActionBar()).setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setTitle("Cashier Report");

            tabLayout = findViewById(R.id.cashier_report_tabs);
            viewPager = findViewById(R.id.cashier_report_pager);
            viewPager.setAdapter(new CashierReportPagerAdapter(getSupportFragmentManager()));
            // Must follow setAdapter: the tabs are built from the adapter's count and page titles.
            tabLayout.setupWithViewPager(viewPager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Up returns to the report options the screen was opened from.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Up is not reported as handled; it falls through to the superclass after finish.
        return super.onOptionsItemSelected(item);
    }

    /**
     * titles sets both the page count and the tab labels, so getItem must return a fragment for
     * every index of titles.
     */
    public class CashierReportPagerAdapter extends FragmentStatePagerAdapter {

        String[] titles = new String[]{"Today", "Weekly", "Monthly"};

        CashierReportPagerAdapter(FragmentManager fm) {
            // With this behaviour only the visible page reaches RESUMED, and pages the pager keeps
            // beside it stay STARTED; pages that leave may be destroyed with their state saved.
            super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Position 0, and any position not listed, gives today's report.
            switch (position) {
                case 1:
                    return new WeeklyCashierReport();
                case 2:
                    return new MonthlyCashierReport();
                default:
                    return new OneDayCashierReportFragment();
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
