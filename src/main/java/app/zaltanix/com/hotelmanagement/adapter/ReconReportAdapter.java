/*
 * Shows one card per reconciliation notification in a RecyclerView. Each bound card greets the
 * hotel by the name stored in PreferenceHandler and states the notification's date and time. It
 * also shows how long ago that was, computed by duration from the same date and time joined by a
 * space. Tapping a card opens ReconciliationDataActivity with the notification's title and message
 * and finishes the current screen, so the context given to the adapter has to be an Activity.
 */
package app.zaltanix.com.hotelmanagement.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.model.InventoryNotificationMangaers;
import app.zaltanix.com.hotelmanagement.ui.ReconciliationDataActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ReconReportAdapter extends RecyclerView.Adapter<ReconReportAdapter.ViewHolder> {

    private Context context;
    private ArrayList<InventoryNotificationMangaers> list;

    @Override
    public long getItemId(int position){
        return position;
    }

    @Override
    public int getItemViewType(int position){
        // Every position reports its own view type, so RecyclerView only gives a recycled holder
        // back to the same position and otherwise creates a new one through onCreateViewHolder,
        // which ignores the type and inflates the same layout each time.
        return position;
    }

    public ReconReportAdapter(Context context,ArrayList<InventoryNotificationMangaers> list ) {
        this.context=context;
        this.list=list;
    }



    class ViewHolder extends RecyclerView.ViewHolder {
        CardView notificationLayout;
        public TextView  mTitle , mMessage ,mDuration ;
        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setClickable(true);
            try {
                // findViewById returns null for an id the layout lacks rather than throwing, so a
                // null field only shows up later in onBindViewHolder, whose catch swallows the
                // failure.
                notificationLayout = itemView.findViewById(R.id.notification_layout);
                mTitle = itemView.findViewById(R.id.title);
                mMessage = itemView.findViewById(R.id.inventory_message);
                mDuration = itemView.findViewById(R.id.duration);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    @Override
    public ReconReportAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = null;

        try {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_inventory_notification_manager, parent, false);

            // Passing view to ViewHolder
            ReconReportAdapter.ViewHolder vh = new ReconReportAdapter.ViewHolder(v);
            return vh;

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when inflation or holder construction throws, and the caller then receives
        // null.
        return null;
    }

    /**
     * Turns text shaped like "MMM dd,yyyy hh:mm a", or the same without the comma, into the
     * largest whole unit elapsed until now. Both formatters use the default locale, so month and
     * AM/PM words must match it. For a gap of 90,061,000 ms days is 1 and the text is "1 day ago".
     * For 5,400,000 ms days is 0 and hours is 1, giving "1 hours ago". Under one full minute it
     * returns the empty string.
     */
    public String duration(String notification_date) {
        String d_duration = "";
        // Dates come either with or without a comma after the day
        SimpleDateFormat formatter = new SimpleDateFormat("MMM dd,yyyy hh:mm a");
        SimpleDateFormat f = new SimpleDateFormat("MMM dd yyyy hh:mm a");
        Date endDate = null, finalEndDate = null;
        try {
            if (notification_date.contains(",")) {
                endDate = formatter.parse(notification_date);
            } else {
                endDate = f.parse(notification_date);
            }
            finalEndDate = endDate;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        long diff = 0, minutes = 0, hours = 0, days = 0;

        Date d = new Date();

        try {
            // Throws when the date could not be parsed; everything then stays 0
            diff = d.getTime() - finalEndDate.getTime();
            // Integer division truncates each unit to a whole number, and hours and minutes are
            // remainders within the next larger unit, so the chain below shows only the largest
            // non-zero one.
            days = diff / (24 * 60 * 60 * 1000);
            hours = ((diff / (60 * 60 * 1000)) % 24);
            minutes = (diff / (60 * 1000)) % 60;

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (days != 0) {
            d_duration = days + " day ago";
        } else if (hours != 0) {
            d_duration = hours + " hours ago";
        } else if (minutes != 0) {
            d_duration = minutes + " mins ago";
        } else {
            return "";
        }
        return d_duration;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The whole bind is wrapped, so a failed lookup or a null field leaves the holder partly
        // filled instead of throwing.
        try {
            final InventoryNotificationMangaers notification = list.get(position);


            holder.mTitle.setText("Dear "+PreferenceHandler.getInstance(context).getHotelName()+",");
            holder.mMessage.setText("Reconciliation Report for "+notification.getNotificationDate()+" "+notification.getNotificationTime());
            holder.mDuration.setText(duration(notification.getNotificationDate() + " " + notification.getNotificationTime()));
            holder.notificationLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Finishing right after starting removes this screen from the back stack, and
                    // the next activity receives the "back" extra under that same key.
                    Intent reconciliationData=new Intent(context, ReconciliationDataActivity.class);
                    reconciliationData.putExtra("Title",notification.getTitle());
                    reconciliationData.putExtra("Message",notification.getMessage());
                    reconciliationData.putExtra("back","back");
                    context.startActivity(reconciliationData);
                    ((Activity) context).finish();
                }
            });
        } catch (Exception e) {

        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }


}
