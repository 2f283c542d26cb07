/*
 * Supplies the four occupancy report pages of a ViewPager, named Daily, Weekly, Monthly and Custom
 * Report. Each position maps to one fragment class, and the titles come from the titles array.
 */
package app.zaltanix.com.hotelmanagement.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.zaltanix.com.hotelmanagement.ui.reports.occupancy.CustomBookReportFragment;
import app.zaltanix.com.hotelmanagement.ui.reports.occupancy.DailyBookReportFragment;
import app.zaltanix.com.hotelmanagement.ui.reports.occupancy.MonthlyBookReportFragment;
import app.zaltanix.com.hotelmanagement.ui.reports.occupancy.WeeklyBookReportFragment;

public class BookReportAdapter extends FragmentStatePagerAdapter {

    /**
     * Its length sets the page count, and its order must match the switch in getItem, since both
     * are indexed by the same position.
     */
    String titles[] = {"Daily", "Weekly", "Monthly", "Custom Report"};

    public BookReportAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        // Creates a new fragment on each call; FragmentStatePagerAdapter calls this only when it
        // holds no live fragment for the position. Positions outside 0-3 return null.
        switch (position) {
            case 0:
                return new DailyBookReportFragment();

            case 1:
                return new WeeklyBookReportFragment();

            case 2:
                return new MonthlyBookReportFragment();

            case 3:
                return new CustomBookReportFragment();

            default:
                return null;
        }

    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
