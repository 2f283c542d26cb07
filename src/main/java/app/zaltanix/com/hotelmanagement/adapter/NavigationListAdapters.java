/*
 * Adapts a list of NavBarItemsH into ListView rows that show only a title, using
 * row_navigation_list_adapters. A recycled row is reused when one is provided. getItem returns the
 * NavBarItemsH at that position, and each id is its position.
 */
package app.zaltanix.com.hotelmanagement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.model.NavBarItemsH;

import java.util.ArrayList;

/**
 * Rows of the guest-app preview's drawer (HotelAppDesignScreen): each item's title. Clicks are
 * handled by the list's item listener, which reads the title by position.
 */
public class NavigationListAdapters extends BaseAdapter {
    Context context;
    ArrayList<NavBarItemsH> navBarItems;

    public NavigationListAdapters(Context context, ArrayList<NavBarItemsH> navBarItems) {
        this.context = context;
        this.navBarItems = navBarItems;
    }

    @Override
    public int getCount() {
        // The list must not be null, because its size is read directly.
        return navBarItems.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the element itself, so the listener can cast it back to NavBarItemsH.
        return navBarItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(context).inflate(R.layout.row_navigation_list_adapters, parent, false);
        }
        TextView titleText = row.findViewById(R.id.nav_h_item_title);
        // A recycled row needs only this one text reset. TextView shows a null title as empty
        // text.
        titleText.setText(navBarItems.get(position).getTitle());
        return row;
    }
}
