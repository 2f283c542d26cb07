/*
 * Shows hotels in a RecyclerView, one row per HotelDetails, putting the display name and locality
 * into the two text views of each row. The list passed in is held by reference, so getItemCount
 * and binding read its current contents.
 */
package app.zaltanix.com.hotelmanagement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.model.HotelDetails;

import java.util.ArrayList;

public class HotelListAdapter extends RecyclerView.Adapter<HotelListAdapter.ViewHolder> {

    ArrayList<HotelDetails> hotels ;

    public HotelListAdapter(Context context, ArrayList<HotelDetails> hotels) {
      // The context argument is not stored; rows take their inflater from the parent view's
      // context.
      this.hotels = hotels;
    }


    @Override
    public HotelListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hotel_list_item_layout, parent, false);
        return new HotelListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final HotelListAdapter.ViewHolder viewHolder, final int i) {

        viewHolder.nameText.setText(hotels.get(i).getHotelDisplayName());
        viewHolder.placeText.setText(hotels.get(i).getLocalty());
    }

    @Override
    public int getItemCount() {
        return hotels.size();
    }

    /**
     * Looks up the two text views once per row view, so binding only sets text.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameText,placeText;
        public ViewHolder(View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.hotel_name);
            placeText = itemView.findViewById(R.id.hotel_place);
        }
    }


}
