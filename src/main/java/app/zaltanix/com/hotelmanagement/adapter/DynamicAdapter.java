/*
 * Binds each InventoryNotificationMangaers log in dynamicReports to a row of three texts and makes
 * the row open that log's detail screen. onCreateViewHolder inflates row_dynamic_adapter, and
 * ViewHolder looks up the three TextViews once per row. onBindViewHolder then fills them from the
 * log at that position and writes an empty string for any missing part, so "null" is never shown.
 * The adapter holds the caller's list itself, so a caller that changes the list must notify the
 * adapter before the rows change.
 */
package app.zaltanix.com.hotelmanagement.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.model.InventoryNotificationMangaers;
import app.zaltanix.com.hotelmanagement.ui.DynamicPriceShow;

import java.util.ArrayList;

/**
 * Rows of the "Dynamic reports" logs (DynamicPriceNotificationLIst): the occupancy the price change
 * was based on, the room category and when it was logged. A tap opens DynamicPriceShow with the
 * whole log under "Dynamic".
 */
public class DynamicAdapter extends RecyclerView.Adapter<DynamicAdapter.ViewHolder> {
    Context context;
    ArrayList<InventoryNotificationMangaers> dynamicReports;

    /**
     * The list must not be null, because getItemCount reads its size directly on every layout
     * pass.
     */
    public DynamicAdapter(Context context, ArrayList<InventoryNotificationMangaers> dynamicReports) {
        this.context = context;
        this.dynamicReports = dynamicReports;
    }

    @Override
    public int getItemCount() {
        return dynamicReports.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final InventoryNotificationMangaers report = dynamicReports.get(position);
        // A null entry is skipped before any view is touched, so nothing is set on the holder for
        // that position.
        if (report == null) {
            return;
        }
        // The message is "<occupancy>/<date>", as DynamicPriceDetails logs it; the part before the
        // first "/" is the occupancy percentage.
        String message = report.getMessage();
        if (message != null && message.contains("/")) {
            // Only the text before the first "/" is used. For example, a message "75/x" shows
            // "Occupancy 75 %".
            holder.occupancyText.setText("Occupancy " + message.split("/")[0] + " %");
        } else {
            // A message without "/" is shown whole, and a null message shows as empty text.
            holder.occupancyText.setText(message == null ? "" : message);
        }
        // Only the first category of the log is shown. A null or empty list, or a null name,
        // leaves the text blank.
        if (report.getCategoryInventoryList() != null && report.getCategoryInventoryList().size() != 0
                && report.getCategoryInventoryList().get(0).getCategoryName() != null) {
            holder.categoryText.setText(report.getCategoryInventoryList().get(0).getCategoryName());
        } else {
            holder.categoryText.setText("");
        }
        String date = report.getNotificationDate() == null ? "" : report.getNotificationDate();
        String time = report.getNotificationTime() == null ? "" : report.getNotificationTime();
        // trim removes the joining space when either part is missing, so a date without a time
        // shows only the date.
        holder.dateText.setText((date + " " + time).trim());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DynamicPriceShow.class);
                Bundle bundle = new Bundle();
                // The whole log goes in as a Serializable under "Dynamic". report is final so that
                // the click listener can capture this position's log.
                bundle.putSerializable("Dynamic", report);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_dynamic_adapter, parent, false);
        return new ViewHolder(itemView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView occupancyText, categoryText, dateText;

        public ViewHolder(View itemView) {
            super(itemView);
            occupancyText = itemView.findViewById(R.id.dynamic_occupancy);
            categoryText = itemView.findViewById(R.id.dynamic_category);
            dateText = itemView.findViewById(R.id.dynamic_date);
        }
    }
}
