/*
 * Fills a grid with one cell per week. Each cell shows a numbered image for the first six
 * positions plus the start and end dates with their short weekday names. Each entry of datesValues
 * is a list whose index 0 is the start date and index 1 is the end date, both as yyyy-MM-dd text.
 * Cells are reused through convertView, and every call sets their content again.
 */
package app.zaltanix.com.hotelmanagement.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.zaltanix.com.hotelmanagement.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WeekCustomGridAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Outer list gives the cell count; each inner list needs at least two date strings.
     */
    private final List<List<String>> datesValues;

    public WeekCustomGridAdapter(Context context, List<List<String>> datesValues) {
        this.mContext = context;
        this.datesValues = datesValues;
    }

    public int getCount() {
        return datesValues.size();
    }

    /**
     * No item object or stable id is offered; the grid relies only on getCount and getView.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    /**
     * The lint check about inflating without a parent root is suppressed because the cell is
     * inflated with a null root.
     */
    @SuppressLint("InflateParams")
    public  View getView(final int position, View convertView, ViewGroup parent) {
        View grid;
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A new view is inflated only when no convertView is passed in. Content is set either way.
        if (convertView == null) {
            grid = inflater.inflate(R.layout.week_custom_grid, null);
        } else {
            grid = convertView;
        }

            TextView weekStartText = grid.findViewById(R.id.week_start);
            TextView weekEndText = grid.findViewById(R.id.week_end);
            ImageView weekNumber = grid.findViewById(R.id.week_number_image);

            // Positions 0 to 5 map to drawables one to six; position 6 or above clears the image
            // so a reused cell drops its old number.
            if (position == 0) {
                weekNumber.setImageResource(R.drawable.one);
            } else if (position == 1) {
                weekNumber.setImageResource(R.drawable.two);
            } else if (position == 2) {
                weekNumber.setImageResource(R.drawable.three);
            } else if (position == 3) {
                weekNumber.setImageResource(R.drawable.four);
            } else if (position == 4) {
                weekNumber.setImageResource(R.drawable.five);
            } else if (position == 5) {
                weekNumber.setImageResource(R.drawable.six);
            } else {
                weekNumber.setImageDrawable(null);
            }

            // Locale.US keeps the parsing fixed and the weekday names in English whatever the
            // device locale, so a start date that falls on a Monday shows as the original text
            // followed by "(Mon)".
            try {

                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                SimpleDateFormat dayFormat = new SimpleDateFormat("EEE",Locale.US);

                // Parsing is only used to find the weekday; the text shown is the original string,
                // not reformatted.
                Date startDate = dateFormat.parse(datesValues.get(position).get(0));
                Date endDate = dateFormat.parse(datesValues.get(position).get(1));

                String startDate1 = datesValues.get(position).get(0)+"("+dayFormat.format(startDate)+")";
                String endDate1 = datesValues.get(position).get(1)+"("+dayFormat.format(endDate)+")";
                weekStartText.setText(startDate1);
                weekEndText.setText(endDate1);
            } catch (Exception e) {
                e.printStackTrace();
            }

        // The same view object is returned whether inflated or reused.
        return grid;
    }



}
