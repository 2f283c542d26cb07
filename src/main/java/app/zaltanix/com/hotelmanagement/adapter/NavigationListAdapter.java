/*
 * Adapts a list of NavBarItems into ListView rows that each show an icon and a title. A recycled
 * row is reused when the ListView provides one, and a new one is inflated otherwise. getItem
 * returns the NavBarItems and each id is its position, so the list's item listener can index the
 * same list.
 */
package app.zaltanix.com.hotelmanagement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.model.NavBarItems;

import java.util.ArrayList;

/**
 * Rows of the menu tab (NavBarListActivity): each item's icon and title. Clicks are handled by the
 * list's item listener, which reads the title by position.
 */
public class NavigationListAdapter extends BaseAdapter {
    Context context;
    ArrayList<NavBarItems> navBarItems;

    public NavigationListAdapter(Context context, ArrayList<NavBarItems> navBarItems) {
        this.context = context;
        this.navBarItems = navBarItems;
    }

    @Override
    public int getCount() {
        // There is no null check here, so the list must exist before the ListView asks for the
        // count.
        return navBarItems.size();
    }

    @Override
    public Object getItem(int position) {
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
            row = LayoutInflater.from(context).inflate(R.layout.row_navigation_list, parent, false);
        }
        ImageView iconImage = row.findViewById(R.id.nav_item_icon);
        TextView titleText = row.findViewById(R.id.nav_item_title);

        NavBarItems item = navBarItems.get(position);
        titleText.setText(item.getTitle());
        // An icon array shorter than its title array gives -1 for the missing entries: no icon.
        if (item.getIcon() > 0) {
            iconImage.setImageResource(item.getIcon());
        } else {
            // The icon is cleared because a recycled row would otherwise keep the icon of the item
            // it showed before.
            iconImage.setImageDrawable(null);
        }
        return row;
    }
}
