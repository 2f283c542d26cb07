package app.zaltanix.com.hotelmanagement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.zaltanix.com.hotelmanagement.R;

/**
 * Spinner rows of a string array of payment choices (paid status, payment mode or type, booking source
 * and its titles, rate plans). Positions follow the array, so callers look values up in the same array.
 */
public class PaidStatusSpinnerAdapter extends BaseAdapter {
    Context context;
    String[] items;

    public PaidStatusSpinnerAdapter(Context context, String[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(context).inflate(R.layout.row_paid_status_spinner, parent, false);
        }
        TextView itemText = (TextView) row.findViewById(R.id.paid_status_text);
        itemText.setText(items[position]);
        return row;
    }
}
