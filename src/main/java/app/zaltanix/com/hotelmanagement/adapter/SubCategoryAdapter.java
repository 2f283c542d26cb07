/*
 * Shows restaurant sub-categories in a RecyclerView as a name with a description under it. Each
 * step is wrapped in try/catch that only prints the stack trace, so a failure while binding leaves
 * that row's views as they were. A failure while creating a holder makes onCreateViewHolder return
 * null.
 */
package app.zaltanix.com.hotelmanagement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.model.RestaurantSubCategories;

import java.util.ArrayList;

public class SubCategoryAdapter extends RecyclerView.Adapter<SubCategoryAdapter.ViewHolder> {
    /**
     * The list passed in, kept by reference; the row count follows its size.
     */
    private ArrayList<RestaurantSubCategories> list;

    public SubCategoryAdapter(Context context, ArrayList<RestaurantSubCategories> mList) {
        this.list = mList;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView display_name;
        public TextView long_description;


        public ViewHolder(View v) {
            super(v);
            v.setClickable(true);
            // findViewById returns null rather than throwing when an id is missing, so such a
            // problem surfaces later as a caught exception in onBindViewHolder.
            try {
                display_name = v.findViewById(R.id.category_name);
                long_description = v.findViewById(R.id.description);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list throws here, outside any catch.
        return list.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // A null entry, a bad index or a missing view throws inside this block and is only logged.
        try {
            final RestaurantSubCategories details = list.get(position);
            holder.display_name.setText(details.getSubCategoriesName());
            holder.long_description.setText(details.getDescription());

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    // Create new views (invoked by the layout manager)
    @Override
    public SubCategoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                    int viewType) {
        // create a new view
        try {

            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_category_list, parent, false);

            ViewHolder vh = new ViewHolder(v);

            return vh;
        } catch (Exception e) {
            e.printStackTrace();
            // Null is returned only when inflation or holder creation threw.
            return null;
        }

    }
}
