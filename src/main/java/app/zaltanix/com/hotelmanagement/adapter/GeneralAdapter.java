/*
 * Shows each string of items as one Spinner row and inflates row_general_adapter only when the
 * Spinner passes no recycled view. The same getView serves both the closed Spinner and its
 * drop-down, because BaseAdapter's getDropDownView falls back to getView. PaidStatusSpinnerAdapter
 * inherits all of this unchanged.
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
 * Rows of a plain string array for a Spinner (booking sources, rate plans, statuses, banks, document
 * names, cities, hotel types). Positions follow the array, so callers look values up in the same array.
 */
public class GeneralAdapter extends BaseAdapter {
    Context context;
    String[] items;

    public GeneralAdapter(Context context, String[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null array gives an empty Spinner instead of failing.
        return items == null ? 0 : items.length;
    }

    /**
     * The text itself, so getSelectedItem().toString() gives the chosen value.
     */
    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so the id passed to onItemSelected is also the index into items.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // A reused row comes from the same layout, so only its text needs to be reset.
        if (row == null) {
            row = LayoutInflater.from(context).inflate(R.layout.row_general_adapter, parent, false);
        }
        TextView itemText = row.findViewById(R.id.general_item_text);
        itemText.setText(items[position]);
        return row;
    }
}
