/*
 * Shows a list of restaurant categories, one row each with the category's name and description,
 * drawn from a list held by reference. Failures while inflating, finding views or binding are
 * caught and printed instead of stopping the list.
 */
package app.zaltanix.com.hotelmanagement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.model.RestaurantCategories;

import java.util.ArrayList;

/**
 * Used to inflate the {@link RestaurantCategories} UI
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {
    /**
     * Holds the rows in display order; its size is the item count, so it must not be null.
     */
    private ArrayList<RestaurantCategories> list;

    /**
     * The context argument is not stored, because rows get their inflater from the parent view.
     */
    public CategoryAdapter(Context context, ArrayList<RestaurantCategories> list) {
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_category_list, parent, false);
            return new ViewHolder(view);
        } catch (Exception ex) {
            ex.printStackTrace();
            // On failure this hands null back to RecyclerView.
            return null;
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            final RestaurantCategories categories = list.get(position);
            holder.display_name.setText(categories.getCategoriesName());
            holder.long_description.setText(categories.getDescription());
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView display_name;
        public TextView long_description;

        public ViewHolder(View itemView) {
            super(itemView);
            // Item views are made clickable here, but this adapter attaches no click listener to
            // them.
            itemView.setClickable(true);
            try{
                display_name = itemView.findViewById(R.id.category_name);
                long_description = itemView.findViewById(R.id.description);
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }

}
