/*
 * Lists inventory and price update log entries in a RecyclerView, one row per
 * InventoryNotificationMangaers record. onBindViewHolder fills the update time, the from and to
 * dates split out of the message, a report type chosen by the traveller agent id, a fixed source
 * label, an elapsed-time label from duration, and a multi-line summary of category counts.
 */
package app.zaltanix.com.hotelmanagement.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.model.CategoryInventory;
import app.zaltanix.com.hotelmanagement.model.InventoryNotificationMangaers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class LogReportAdapter extends RecyclerView.Adapter<LogReportAdapter.ViewHolder> {
    private ArrayList<InventoryNotificationMangaers> list;

    /**
     * Only the list is kept; the activity argument is not stored.
     */
    public LogReportAdapter(Activity activity, ArrayList<InventoryNotificationMangaers> list) {
        this.list = list;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView  durationText , typeText, updatedFromText, updatedTimeText, fromDateText, toDateText, detailText;

        public ViewHolder(View view) {
            super(view);

            view.setClickable(true);

            try {

                durationText =view.findViewById(R.id.duration);
                typeText =view.findViewById(R.id.type_name);
                updatedFromText =view.findViewById(R.id.updated_from);
                updatedTimeText =view.findViewById(R.id.updated_time);
                fromDateText =view.findViewById(R.id.from_date_report);
                toDateText =view.findViewById(R.id.to_date_report);
                detailText =view.findViewById(R.id.detail_report);
            }catch (Exception e){e.printStackTrace();}

        }

    }

    /**
     * Unlike the notification adapter's version, only the comma pattern is tried, so date plus
     * time must match "MMM dd,yyyy hh:mm a" or the label comes back empty.
     */
    public String duration(String date) {

        SimpleDateFormat sdf1 = new SimpleDateFormat("MMM dd,yyyy hh:mm a");
        Date dateCreated = null;

        try {

                dateCreated = sdf1.parse(date);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }

        long diff = 0 ; long diffMinutes = 0 ; long diffHours = 0;
        try {
            // A failed parse leaves dateCreated null; the resulting exception is caught and all
            // units stay 0.
            diff = new Date().getTime() - dateCreated.getTime();
            // Days, leftover hours and leftover minutes: 3,000,000 ms (50 minutes) gives 0, 0 and
            // 50, so the label is "50 mins ago".
            diffMinutes = diff / (60 * 1000) % 60;
            diffHours = diff / (60 * 60 * 1000) % 24;
            diff = diff / (24 * 60 * 60 * 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String timeDuration= "";
        // The first non-zero unit wins, so 26 hours reads "1 day ago" and drops the 2 hours.
        if (diff != 0) {
            timeDuration = diff + " day ago";

        } else if (diffHours != 0) {
            timeDuration = diffHours + " hours ago";

        }   else if (diffMinutes != 0) {
            timeDuration = diffMinutes + " mins ago";
        }
        return timeDuration;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Using the position as view type keeps each row's holder separate, so a recycled holder only
     * comes back to the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public LogReportAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.log_report_adapter, parent, false);
            return new LogReportAdapter.ViewHolder(view);
        }catch (Exception e){
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void onBindViewHolder(final LogReportAdapter.ViewHolder holder, int position) {

        try {
            InventoryNotificationMangaers inventoryNotificationMangaers = list.get(position);
            if(inventoryNotificationMangaers != null) {
                // This is the same date, space, time string that duration parses below.
                holder.updatedTimeText.setText(inventoryNotificationMangaers.getNotificationDate() + " " + inventoryNotificationMangaers.getNotificationTime());

                String message = inventoryNotificationMangaers.getMessage();
                // A message such as "A/B" puts A in the from field and B in the to field; one with
                // nothing after the slash splits into one part, and the index error ends binding
                // for the row.
                if(message != null && message.contains("/")){
                    String[] dateMessage = message.split("/");
                    holder.fromDateText.setText(dateMessage[0]+"");
                    holder.toDateText.setText(dateMessage[1]+"");
                }

                holder.updatedFromText.setText("HOTEL PMS - MOBILE");

                // Agent id 1 marks an inventory report; every other value is labelled a price
                // report.
                if(inventoryNotificationMangaers.getTravellerAgentId() == 1){
                    holder.typeText.setText("Inventory Report");
                }else {
                    holder.typeText.setText("Price Report");
                }


                holder.durationText.setText(""+duration(inventoryNotificationMangaers.getNotificationDate() + " " + inventoryNotificationMangaers.getNotificationTime()));


                ArrayList<CategoryInventory> categoryInventories = inventoryNotificationMangaers.getCategoryInventoryList();
                // Rows with a null or empty category list leave the detail text unset.
                if(categoryInventories != null && categoryInventories.size() != 0){
                    String details ="";
                    for(CategoryInventory categoryInventory:categoryInventories)
                    {
                         String detail = categoryInventory.getCategoryName()+" : "+categoryInventory.getCategoryCount();
                         // Each entry is prefixed with a newline, so categories A with 3 and B
                         // with 5 yield "\nA : 3\nB : 5", starting with a blank line.
                         details= details+"\n"+detail;
                    }

                    holder.detailText.setText(""+details);

                }

            }

        }catch (Exception e){}

    }


    @Override
    public int getItemCount() {
        return list.size();
    }
}
