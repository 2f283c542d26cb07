/*
 * Feeds a two-page pager. Page 0 is a NewQuickBooking fragment that gets the constructor's from,
 * to and type strings as arguments under those same keys; page 1 is a QuickBookRoom fragment with
 * no arguments. The page count comes from pageTitles, so that array, getPageTitle and the switch
 * in getItem must stay the same length.
 */
package app.zaltanix.com.hotelmanagement.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.zaltanix.com.hotelmanagement.fragments.NewQuickBooking;
import app.zaltanix.com.hotelmanagement.fragments.QuickBookRoom;

public class QuickBookAdapter extends FragmentStatePagerAdapter {
    String[] pageTitles = {"New Quick Booking", "Allocate Room"};
    String from,to,type;

    public QuickBookAdapter(FragmentManager supportFragmentManager, String from, String to, String type) {
    super(supportFragmentManager);
    this.from = from;
    this.to = to;
    this.type = type;
    }

    public int getCount() {
        return pageTitles.length;
    }

    public Fragment getItem(int position) {
        switch (position)
        {
          case 0:

          Fragment fragment = new NewQuickBooking();
          // A fresh fragment and Bundle are built on every call; the arguments are the only way
          // the three strings reach the fragment.
          Bundle args = new Bundle();
          args.putString("from",from);
          args.putString("to",to);
          args.putString("type",type);
          fragment.setArguments(args);
          return fragment;

          case 1:
              return new QuickBookRoom();
        }

        // Reached only for a position other than 0 or 1, which a pager bounded by getCount does
        // not request.
        return null;
    }

    public CharSequence getPageTitle(int position)
    {
        // position must be 0 or 1, or the array index throws.
        return this.pageTitles[position];
    }

}
