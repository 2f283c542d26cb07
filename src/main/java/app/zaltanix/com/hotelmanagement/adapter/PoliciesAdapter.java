/*
 * Shows a fixed list of rows, each inflated from the cnacellation_charge_row layout with its root
 * view made clickable; the constructor stores neither argument and binding sets nothing, so every
 * row shows only the layout's own content.
 */
package app.zaltanix.com.hotelmanagement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.model.Policy;

import java.util.ArrayList;

public class PoliciesAdapter extends RecyclerView.Adapter<PoliciesAdapter.ViewHolder> {

    public PoliciesAdapter(Context context, ArrayList<Policy> tripsArrayList) {

    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cnacellation_charge_row, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // The count is fixed at two rows whatever list was passed to the constructor.
        return 2;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {

            super(itemView);

            itemView.setClickable(true);


        }
    }
}
