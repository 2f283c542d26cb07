/*
 * Binds each RoomView to a RecyclerView row showing its name and description. ViewHolder looks up
 * the TextViews once, and onBindViewHolder fills them for each position. No listener is set here.
 * Because taps are resolved by adapter position, the rows must stay in the same order as the
 * caller's list, which the adapter holds by reference.
 */
package app.zaltanix.com.hotelmanagement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.model.RoomView;

import java.util.ArrayList;

/**
 * Lists room views with their descriptions (RoomViewListActivity). Taps are handled by the list's
 * touch listener, which reads the view by adapter position.
 */
public class RoomViewListAdapter extends RecyclerView.Adapter<RoomViewListAdapter.ViewHolder> {
    Context context;
    ArrayList<RoomView> roomViews;

    public RoomViewListAdapter(Context context, ArrayList<RoomView> roomViews) {
        this.context = context;
        this.roomViews = roomViews;
    }

    @Override
    public int getItemCount() {
        // The list must not be null, because its size is read directly.
        return roomViews.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RoomView roomView = roomViews.get(position);
        // A null entry sets nothing on the holder.
        if (roomView != null) {
            // A null name or description shows as empty text.
            holder.roomViewName.setText(roomView.getRoomViewName() == null ? "" : roomView.getRoomViewName());
            holder.roomViewDescription.setText(roomView.getDescription() == null ? "" : roomView.getDescription());
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_room_view_list, parent, false);
        return new ViewHolder(itemView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView roomViewName, roomViewDescription;

        public ViewHolder(View itemView) {
            super(itemView);
            roomViewName = itemView.findViewById(R.id.room_view_list_name);
            roomViewDescription = itemView.findViewById(R.id.room_view_list_description);
        }
    }
}
