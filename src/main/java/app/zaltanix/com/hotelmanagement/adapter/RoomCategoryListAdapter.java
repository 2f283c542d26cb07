/*
 * Lists room categories with their name and room count and opens UpdateCategoryScreen for the
 * tapped one. Each bind attaches a click listener to the row's card that puts the category into
 * the intent extras as a Serializable under the key Category.
 */
package app.zaltanix.com.hotelmanagement.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.model.RoomCategories;
import app.zaltanix.com.hotelmanagement.ui.UpdateCategoryScreen;

import java.util.ArrayList;

public class RoomCategoryListAdapter extends RecyclerView.Adapter<RoomCategoryListAdapter.ViewHolder>{
    ArrayList<RoomCategories> roomCategories;
    Context context;
    public RoomCategoryListAdapter(Context context,ArrayList<RoomCategories> roomCategories){
        this.context=context;
        this.roomCategories=roomCategories;
    }
    @Override
    public int getItemCount() {
        return roomCategories.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final RoomCategories categories=roomCategories.get(position);
        // A null entry leaves the row's previous text and listener in place.
        if(categories!=null){
            holder.categoryName.setText(roomCategories.get(position).getCategoryName());
            // The room count is turned into a string first; passing the int straight to setText
            // would make Android read it as a string resource id.
            holder.roomCount.setText(""+roomCategories.get(position).getNoOfRooms());
            holder.categoryCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The context is cast to Activity when starting, so this adapter must be built
                    // with an Activity context.
                    Intent intent=new Intent(context, UpdateCategoryScreen.class);
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("Category",categories);
                    intent.putExtras(bundle);
                    ((Activity)context).startActivity(intent);
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.room_category_list_screen_adapter, parent, false);
        return new ViewHolder(itemView);
    }

    public  class ViewHolder extends RecyclerView.ViewHolder {
        TextView categoryName,roomCount;
        /**
         * The whole card is the click target for opening the edit screen.
         */
        CardView categoryCard;
        public ViewHolder(View itemView) {
            super(itemView);
            categoryName= itemView.findViewById(R.id.category_name);
            roomCount= itemView.findViewById(R.id.room_count);
            categoryCard= itemView.findViewById(R.id.category);
        }
    }
}
