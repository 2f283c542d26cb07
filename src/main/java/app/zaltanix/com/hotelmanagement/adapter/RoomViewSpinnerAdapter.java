/*
 * Shows each RoomView's name in a row_room_view_spinner row for a Spinner. getItem returns the
 * RoomView and each id is its position, so the selection maps straight back to the list entry. The
 * drop-down reuses the same getView.
 */
package app.zaltanix.com.hotelmanagement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.model.RoomView;

import java.util.ArrayList;

/**
 * Spinner rows of room views (AddRoomsActivity): each view's name, in list order.
 */
public class RoomViewSpinnerAdapter extends BaseAdapter {
    Context context;
    ArrayList<RoomView> roomViews;

    public RoomViewSpinnerAdapter(Context context, ArrayList<RoomView> roomViews) {
        this.context = context;
        this.roomViews = roomViews;
    }

    @Override
    public int getCount() {
        // A null list gives an empty Spinner instead of failing.
        return roomViews == null ? 0 : roomViews.size();
    }

    /**
     * The RoomView itself, so callers can read it back through getSelectedItem().
     */
    @Override
    public Object getItem(int position) {
        return roomViews.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(context).inflate(R.layout.row_room_view_spinner, parent, false);
        }
        TextView nameText = row.findViewById(R.id.room_view_name);
        // A null view name shows as empty text rather than "null".
        String name = roomViews.get(position).getRoomViewName();
        nameText.setText(name == null ? "" : name);
        return row;
    }
}
