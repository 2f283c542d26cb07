/*
 * Displays a list of rooms as rows, each showing the room's display name and long description in
 * custom-font text views.
 */
package app.zaltanix.com.hotelmanagement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.customviews.CustomFontTextView;
import app.zaltanix.com.hotelmanagement.model.Rooms;

import java.util.ArrayList;

public class RoomsAdapter extends RecyclerView.Adapter<RoomsAdapter.ViewHolder> {


    /**
     * The list is held by reference, so changes to it appear after the caller notifies the
     * adapter.
     */
    private ArrayList<Rooms> list;

    public RoomsAdapter(Context context,  ArrayList<Rooms> list) {
        this.list=list;
    }

    class  ViewHolder   extends RecyclerView.ViewHolder {

        public CustomFontTextView display_name;
        public CustomFontTextView long_description;

        public ViewHolder(View itemView) {
            super(itemView);
            // Rows are marked clickable so they take touches and pressed states; this class sets
            // no listener.
            itemView.setClickable(true);
            display_name = itemView.findViewById(R.id.display_name);
            long_description = itemView.findViewById(R.id.long_description);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // There is no null check, so every entry in the list must be non-null.
        Rooms rooms = list.get(position);
        holder.display_name.setText(rooms.getDisplayName());
        holder.long_description.setText(rooms.getLongDescription());

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rooms_row, parent, false);
        ViewHolder showViewHolder = new ViewHolder(v);
        return showViewHolder;
    }




}
