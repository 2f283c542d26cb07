/*
 * Feeds a Spinner from a list of BedType objects, writing each bed type's name into a
 * row_bed_type_spinner row. BaseAdapter uses the same getView for the closed spinner and its
 * drop-down.
 */
package app.zaltanix.com.hotelmanagement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.model.BedType;

import java.util.ArrayList;

/**
 * Spinner rows of bed types (AddRoomsActivity): each bed type's name. Positions follow the list, so the screen's listener reads the chosen bed type by position.
 */
public class BedTypeSpinnerAdapter extends BaseAdapter {
    Context context;
    ArrayList<BedType> bedTypes;

    public BedTypeSpinnerAdapter(Context context, ArrayList<BedType> bedTypes) {
        this.context = context;
        this.bedTypes = bedTypes;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the spinner shows no rows instead of failing.
        return bedTypes == null ? 0 : bedTypes.size();
    }

    /**
     * The BedType itself, so callers can read it back through getSelectedItem().
     */
    @Override
    public Object getItem(int position) {
        return bedTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so getSelectedItemId equals getSelectedItemPosition.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // convertView is a row the spinner reuses; inflating only when it is null avoids building
        // a new view for every row.
        if (row == null) {
            row = LayoutInflater.from(context).inflate(R.layout.row_bed_type_spinner, parent, false);
        }
        TextView nameText = row.findViewById(R.id.bed_type_name);
        String name = bedTypes.get(position).getBedTypeName();
        // A null name shows as an empty row.
        nameText.setText(name == null ? "" : name);
        return row;
    }
}
