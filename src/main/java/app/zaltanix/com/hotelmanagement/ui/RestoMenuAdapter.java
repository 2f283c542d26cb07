/*
 * Turns a list of strings into a ListView's rows, one label per row in list order. The adapter
 * keeps the list it was given and reads it on every call, so the count and labels follow that
 * list. Each row's item id is its position.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.zaltanix.com.hotelmanagement.R;

import java.util.List;

/**
 * Rows of a plain text menu (the restaurant edit sections, the promotion options): one label per
 * row, in the order given. The screens read the tapped label back from their own list.
 */
public class RestoMenuAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> items;

    public RestoMenuAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(context).inflate(R.layout.row_resto_menu, parent, false);
        }
        TextView title = row.findViewById(R.id.resto_menu_row_title);
        title.setText(items.get(position));
        return row;
    }
}
