/*
 * Feeds a ListView with chart items, letting each item build its own row view and report its own
 * view type.
 */
package app.zaltanix.com.hotelmanagement.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;

import app.zaltanix.com.hotelmanagement.Chart.listviewtems.ChartItem;

import java.util.List;
import java.util.Objects;

public class ChartDataAdapter extends ArrayAdapter<ChartItem>
{
    public ChartDataAdapter(Context context, List<ChartItem> objects) {
        // The layout resource is 0 because ArrayAdapter never inflates these rows; getView hands
        // that work to each item.
        super(context, 0, objects);
    }

    @Override
    public int getItemViewType(int position) {
        // return the views type
        ChartItem ci = getItem(position);
        // A missing item reports type 0. ListView requires every type to lie between 0 and
        // getViewTypeCount() minus one, so item types must stay within 0 to 2.
        return ci != null ? ci.getItemType() : 0;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent)  {
        // A null item throws NullPointerException here instead of returning a view.
        return Objects.requireNonNull(getItem(position)).getView(position, convertView, getContext());
    }

    @Override
    public int getViewTypeCount() {
        return 3; // we have 3 different item-types
    }
}
