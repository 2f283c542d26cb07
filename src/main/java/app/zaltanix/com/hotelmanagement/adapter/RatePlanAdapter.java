/*
 * Adapts the hotel's RatePlans list into Spinner rows labelled with the plan name and the optional
 * meal plan. getItem returns the RatePlans itself and each id is its position. The same getView
 * also serves the drop-down, through BaseAdapter's getDropDownView.
 */
package app.zaltanix.com.hotelmanagement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.model.RatePlans;

import java.util.ArrayList;

/**
 * Spinner rows of the hotel's rate plans (ChannelRateUpdate, DynamicPriceDetails): each plan's name and
 * meal plan, in list order.
 */
public class RatePlanAdapter extends BaseAdapter {
    Context context;
    ArrayList<RatePlans> ratePlans;

    public RatePlanAdapter(Context context, ArrayList<RatePlans> ratePlans) {
        this.context = context;
        this.ratePlans = ratePlans;
    }

    @Override
    public int getCount() {
        // A null list gives an empty Spinner, so getView and getItem are never reached.
        return ratePlans == null ? 0 : ratePlans.size();
    }

    /**
     * The RatePlans itself, so callers can read it back through getSelectedItem().
     */
    @Override
    public Object getItem(int position) {
        return ratePlans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(context).inflate(R.layout.row_rate_plan, parent, false);
        }
        TextView nameText = row.findViewById(R.id.rate_plan_name);
        RatePlans ratePlan = ratePlans.get(position);
        // A null name starts from empty text, so a plan with only a meal plan shows " (CP)".
        String name = ratePlan.getRatePlanName() == null ? "" : ratePlan.getRatePlanName();
        // The meal plan follows the name when the plan has one, e.g. "Standard (CP)".
        if (ratePlan.getMealPlan() != null && !ratePlan.getMealPlan().isEmpty()) {
            name = name + " (" + ratePlan.getMealPlan() + ")";
        }
        nameText.setText(name);
        return row;
    }
}
