/*
 * Shows one tile per string in tabNames, each a row_property_gridview holding the name. Each id is
 * its position and getItem returns the string, so the grid's position indexes tabNames directly. A
 * recycled tile only has its text replaced.
 */
package app.zaltanix.com.hotelmanagement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.zaltanix.com.hotelmanagement.R;

/**
 * Tiles of the property settings grid (PropertyActivity): one tile per tab name. The grid's item
 * listener opens the screen for the tab name at the clicked position.
 */
public class PropertyGridviewAdatper extends BaseAdapter {
    Context context;
    String[] tabNames;

    public PropertyGridviewAdatper(Context context, String[] tabNames) {
        this.context = context;
        this.tabNames = tabNames;
    }

    @Override
    public int getCount() {
        // A null array gives an empty grid instead of failing.
        return tabNames == null ? 0 : tabNames.length;
    }

    @Override
    public Object getItem(int position) {
        return tabNames[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View tile = convertView;
        // Tiles are inflated only when the grid has none to recycle. All tiles come from the same
        // layout.
        if (tile == null) {
            tile = LayoutInflater.from(context).inflate(R.layout.row_property_gridview, parent, false);
        }
        TextView tabText = tile.findViewById(R.id.property_tab_name);
        tabText.setText(tabNames[position]);
        return tile;
    }
}
