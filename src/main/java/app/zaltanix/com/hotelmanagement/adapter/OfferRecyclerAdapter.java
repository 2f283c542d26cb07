/*
 * Binds a list of offers to RecyclerView rows that each show an offer's title and image.
 * onCreateViewHolder inflates the offer slider layout, ViewHolder looks up the title and image
 * views, and onBindViewHolder writes the title and has Picasso load the offer image into the image
 * view. Exceptions during binding, inflation or view lookup are printed rather than thrown.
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
import app.zaltanix.com.hotelmanagement.model.Offers;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class OfferRecyclerAdapter extends RecyclerView.Adapter<OfferRecyclerAdapter.ViewHolder> {

    private Context context;
    private ArrayList<Offers> list;


    public OfferRecyclerAdapter(Context context, ArrayList<Offers> offerList) {
        this.context = context;
        this.list=offerList;
    }

    @Override
    public int getItemCount() {
        // The list must not be null; its size is the row count.
        return list.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Any exception while binding, such as an index outside the list, is printed and the row
        // keeps whatever it showed before.
        try
        {
            Offers offers=list.get(position);

            holder.mRestname.setText(offers.getTitle());
            // Picasso loads asynchronously; the no_media drawable shows while loading and again if
            // the load fails.
            Picasso.with(context)
                    .load(offers.getOfferImage())
                    .placeholder(R.drawable.no_media)
                    .error(R.drawable.no_media)
                    .into(holder.categoryImage);

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        try{
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.offer_slider_adapter, parent, false);
            OfferRecyclerAdapter.ViewHolder viewHolder = new OfferRecyclerAdapter.ViewHolder(v);
            return viewHolder;
        }
        catch (Exception e){
            e.printStackTrace();
        }

        return null;

    }

    /**
     * Holds the title and image views of one offer row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mRestname;
        ImageView categoryImage;

        public ViewHolder(View itemView) {
            super(itemView);
            // Marks the whole row as clickable so it takes touch events.
            itemView.setClickable(true);
            try{
                mRestname = itemView.findViewById(R.id.rest_name);
                categoryImage= itemView.findViewById(R.id.category_image);


            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }
    }
}
