/*
 * Shows restaurants as RecyclerView cards with the restaurant name and the first of its hotel
 * images. Binding first cancels any Picasso load still aimed at the holder's image view and resets
 * that view to no_image. It then starts a new load only when a first image with a non-empty URL
 * exists.
 */
package app.zaltanix.com.hotelmanagement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.model.Restaurants;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class RestRecyclerAdapter extends RecyclerView.Adapter<RestRecyclerAdapter.ViewHolder> {

    private Context context;
    private ArrayList<Restaurants> list;

    public RestRecyclerAdapter(Context context, ArrayList<Restaurants> list ) {
        this.context=context;
        this.list=list;
   }

    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView  mRestname ;
        ImageView categoryImage;

        /**
         * Marking the item clickable lets it take touch feedback, though no listener is attached
         * in this adapter.
         */
        public ViewHolder(View v) {
            super(v);
            v.setClickable(true);
            try {
                mRestname = v.findViewById(R.id.rest_name);
                categoryImage= v.findViewById(R.id.category_image);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    @Override
    public RestRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = null;

        try {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.offer_slider_adapter, parent, false);
            RestRecyclerAdapter.ViewHolder vh = new RestRecyclerAdapter.ViewHolder(v);
            return vh;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returned only when inflation or holder construction throws.
        return null;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            final Restaurants restaurant = list.get(position);
            holder.mRestname.setText(restaurant.getRestaurantName());
            // A recycled holder may still have a request in flight for an earlier restaurant, and
            // cancelling it keeps that image from landing in this row.
            Picasso.with(context).cancelRequest(holder.categoryImage);
            holder.categoryImage.setImageResource(R.drawable.no_image);
            // Only index 0 of the image list is used, and a null or empty list leaves the no_image
            // drawable set just above.
            if (restaurant.getHotelImage()!=null && restaurant.getHotelImage().size()!=0){
                // An exception here is absorbed by the catch below, leaving the name set but no
                // image requested.
                String imageUrl=restaurant.getHotelImage().get(0).getImages();
                if (imageUrl != null && !imageUrl.isEmpty()) {
                    Picasso.with(context).load(imageUrl)
                            .placeholder(R.drawable.no_image)
                            .error(R.drawable.no_image)
                            .into(holder.categoryImage);
                }
            }

        } catch (Exception e) {
          e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
