/*
 * Binds each RoomCategories to a read-only RecyclerView row. ViewHolder looks up the three
 * TextViews once when the row is created, and onBindViewHolder fills them for each position. No
 * click listener is set here, so taps on rows do nothing in this adapter. The caller's list is
 * held by reference, so changes to it show only after the adapter is notified.
 */
package app.zaltanix.com.hotelmanagement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.model.RoomCategories;

import java.util.ArrayList;

/**
 * The room categories as the guest app shows them (RoomCategoryScreen, from HotelAppDesignScreen):
 * name, description and number of rooms. Rows are read-only; editing goes through the screen's
 * edit action.
 */
public class RoomCategoriesListAdapter extends RecyclerView.Adapter<RoomCategoriesListAdapter.ViewHolder> {
    Context context;
    ArrayList<RoomCategories> roomCategories;

    public RoomCategoriesListAdapter(Context context, ArrayList<RoomCategories> roomCategories) {
        this.context = context;
        this.roomCategories = roomCategories;
    }

    @Override
    public int getItemCount() {
        // The list must not be null, because its size is read directly.
        return roomCategories.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RoomCategories category = roomCategories.get(position);
        // A null entry sets nothing on the holder.
        if (category != null) {
            // A null name or description shows as empty text. The room count reads, for example,
            // "12 Rooms" for 12.
            holder.categoryName.setText(category.getCategoryName() == null ? "" : category.getCategoryName());
            holder.categoryDescription.setText(category.getDescription() == null ? "" : category.getDescription());
            // The "" prefix keeps setText from reading the int as a string resource id.
            holder.roomCount.setText("" + category.getNoOfRooms() + " Rooms");
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_room_categories_list, parent, false);
        return new ViewHolder(itemView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView categoryName, categoryDescription, roomCount;

        public ViewHolder(View itemView) {
            super(itemView);
            categoryName = itemView.findViewById(R.id.room_categories_list_name);
            categoryDescription = itemView.findViewById(R.id.room_categories_list_description);
            roomCount = itemView.findViewById(R.id.room_categories_list_count);
        }
    }
}
