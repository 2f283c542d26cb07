/*
 * Shows each RoomCategories' name in a row_room_type row for a Spinner. getItem returns the
 * category object and each id is its position, so the position, the id and the selected item all
 * refer to the same list entry. The drop-down uses the same getView. RoomCategorySpinnerAdapter
 * inherits all of this.
 */
package app.zaltanix.com.hotelmanagement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.model.RoomCategories;

import java.util.ArrayList;

/**
 * Spinner rows of room categories used as room types (NewQuickBooking, AddRatePlanActivity, ChannelRateUpdate, DynamicPriceDetails): each category's name, in list order.
 */
public class RoomTypeAdapter extends BaseAdapter {
    Context context;
    ArrayList<RoomCategories> roomCategories;

    public RoomTypeAdapter(Context context, ArrayList<RoomCategories> roomCategories) {
        this.context = context;
        this.roomCategories = roomCategories;
    }

    @Override
    public int getCount() {
        // A null list gives an empty Spinner instead of failing.
        return roomCategories == null ? 0 : roomCategories.size();
    }

    /**
     * The RoomCategories itself, so callers can read it back through getSelectedItem().
     */
    @Override
    public Object getItem(int position) {
        return roomCategories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(context).inflate(R.layout.row_room_type, parent, false);
        }
        TextView nameText = row.findViewById(R.id.row_room_type_name);
        // A null category name shows as empty text rather than "null".
        String name = roomCategories.get(position).getCategoryName();
        nameText.setText(name == null ? "" : name);
        return row;
    }
}
