/*
 * Fills a grid with one cell per room, coloring each cell by the room's status and showing the
 * room number. Rooms whose status is Booked, Blocked, Delay or Unclean, compared ignoring case,
 * each get a fixed color and have their cell disabled and made non-clickable. Any other status
 * gets one further color.
 */
package app.zaltanix.com.hotelmanagement.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.model.SelectingRoomModel;

import java.util.ArrayList;

public class BlockRoomAdapter extends BaseAdapter {
    /**
     * Each entry pairs a room object, whose status picks the color, with a selecting-room label
     * that supplies the shown number.
     */
    ArrayList<SelectingRoomModel> selectingRooms;
    Context context;

    public BlockRoomAdapter(Context context, ArrayList<SelectingRoomModel> selectingRooms) {
        this.context = context;
        this.selectingRooms = selectingRooms;
    }

    @Override
    public int getCount() {
        return selectingRooms.size();
    }

    @Override
    public Object getItem(int position) {
        return selectingRooms.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused, and only the color, state and text set below change.
        View view = convertView;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.pre_booking_gridview_layout, parent, false);
        }

        TextView selectingRoomText = view.findViewById(R.id.pre_booking_selected_room_number);
        LinearLayout roomLayout = view.findViewById(R.id.room_layout);
        // The status is fetched again for each test. A null room or status throws here, since
        // nothing in getView catches it.
        if (selectingRooms.get(position).getRooms().getStatus().equalsIgnoreCase("Booked")) {
            //status booked
            roomLayout.setBackgroundColor(Color.parseColor("#F44336"));
            roomLayout.setEnabled(false);
            roomLayout.setClickable(false);
        } else if (selectingRooms.get(position).getRooms().getStatus().equalsIgnoreCase("Blocked")){
            //status blocked
            roomLayout.setBackgroundColor(Color.parseColor("#000000"));
            roomLayout.setEnabled(false);
            roomLayout.setClickable(false);

        } else if (selectingRooms.get(position).getRooms().getStatus().equalsIgnoreCase("Delay")){

            roomLayout.setBackgroundColor(Color.parseColor("#AFB42B"));
            roomLayout.setEnabled(false);
            roomLayout.setClickable(false);
        }else if (selectingRooms.get(position).getRooms().getStatus().equalsIgnoreCase("Unclean")){

            roomLayout.setBackgroundColor(Color.parseColor("#FFEB3B"));
            roomLayout.setEnabled(false);
            roomLayout.setClickable(false);
        }

        else {

            roomLayout.setBackgroundColor(Color.parseColor("#4CAF50"));
        }

        if (selectingRooms.size() < 2) {
        }

        // Shows the label up to its first hyphen, so "101-2" gives "101"; a label without a hyphen
        // is shown whole.
        selectingRoomText.setText(selectingRooms.get(position).getSelectingRoom().split("-")[0]);

        return view;
    }
}
