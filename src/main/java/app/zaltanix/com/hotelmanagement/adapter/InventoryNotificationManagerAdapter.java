/*
 * Lists notifications in a RecyclerView and routes a tap on each card to a matching detail screen.
 * onBindViewHolder sorts each NotificationManager into one of three kinds by its notification
 * text: an inventory-update request, a text containing "Dear !", or anything else, treated as a
 * competitive-analysis report. For each kind it pulls a date or title out of delimited strings,
 * fills the title, message and elapsed-time views via duration, and attaches a click listener that
 * starts the matching activity and finishes the current one.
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
import app.zaltanix.com.hotelmanagement.Util.ThreadExecuter;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.TravellerApi;
import app.zaltanix.com.hotelmanagement.model.NotificationManager;
import app.zaltanix.com.hotelmanagement.model.Traveller;
import app.zaltanix.com.hotelmanagement.ui.CompetitiveAnalysisNotificationActivity;
import app.zaltanix.com.hotelmanagement.ui.InventoryRequestActivity;
import app.zaltanix.com.hotelmanagement.ui.OtherNotificationActivity;

import java.net.HttpURLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InventoryNotificationManagerAdapter extends RecyclerView.Adapter<InventoryNotificationManagerAdapter.ViewHolder> {
    private ArrayList<NotificationManager> list;
    private Context context;

    public InventoryNotificationManagerAdapter(Context context, ArrayList<NotificationManager> list) {
        this.context = context;
        this.list = list;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Runs the request setup through ThreadExecuter, reads the auth token via Util.getToken, and
     * queues a Retrofit call for the traveller with this id; only a 200 response writes the first
     * name into textView.
     */
    private void getTravellerDetails(final int id , final TextView textView ) {
        ThreadExecuter executer = new ThreadExecuter();
        executer.execute(new Runnable() {
            @Override
            public void run() {
                String authToken = Util.getToken(context);
                Util.getClient().create(TravellerApi.class)
                        .getTravellerDetails(authToken , id)
                        .enqueue(new Callback<Traveller>() {
                            @Override
                            public void onResponse(Call<Traveller> call, Response<Traveller> response) {
                                if (response.code() == HttpURLConnection.HTTP_OK) {
                                    // A null body or any error while setting the text is
                                    // swallowed, leaving textView unchanged.
                                    try {
                                        Traveller traveller = response.body();
                                        textView.setText(""+traveller.getFirstName());
                                    }catch (Exception e ){}
                                }

                            }

                            // Network failures are ignored; the text view keeps whatever it showed
                            // before.
                            @Override
                            public void onFailure(Call<Traveller> call, Throwable t) {
                            }
                        });
            }
        });

    }

    class ViewHolder extends RecyclerView.ViewHolder {

        CardView cardLayout;
        public TextView  mTitle , mDuration,mMessage;

        public ViewHolder(View view) {
            super(view);

            // The root is made clickable, but tap handling is attached to cardLayout in
            // onBindViewHolder.
            view.setClickable(true);

            try {
                cardLayout = view.findViewById(R.id.notification_layout);
                mTitle = view.findViewById(R.id.title);
                mMessage= view.findViewById(R.id.inventory_message);


                mDuration =view.findViewById(R.id.duration);
            }catch (Exception e){e.printStackTrace();}

        }

    }

    /**
     * Parses the timestamp with the comma pattern when the input has a comma and the
     * space-separated pattern otherwise, then reports the largest non-zero unit among whole days,
     * leftover hours and leftover minutes.
     */
    public String duration(String date) {

        SimpleDateFormat sdf1 = new SimpleDateFormat("MMM dd,yyyy hh:mm a");
        SimpleDateFormat sdf2 = new SimpleDateFormat("MMM dd yyyy hh:mm a");
        Date dateCreated = null;

        try {
            if (date.contains(",")) {
                dateCreated = sdf1.parse(date);
            } else {
                dateCreated = sdf2.parse(date);
            }
        } catch (ParseException e1) {
            e1.printStackTrace();
        }

        long diff = 0 ; long diffMinutes = 0 ; long diffHours = 0;
        try {
            // If parsing failed, dateCreated is null, the subtraction throws, and all three values
            // stay 0, so the method returns an empty label.
            diff = new Date().getTime() - dateCreated.getTime();
            // Example: 90 minutes ago is 5,400,000 ms, giving minutes 90 % 60 = 30, hours 1 and
            // days 0, so the label is "1 hours ago"; 25 hours gives days 1 and "1 day ago".
            diffMinutes = diff / (60 * 1000) % 60;
            diffHours = diff / (60 * 60 * 1000) % 24;
            diff = diff / (24 * 60 * 60 * 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }

       // Returned unchanged when every unit is 0, for example for anything under one minute old.
       String timeDuration= "";
        if (diff != 0) {
            timeDuration = diff + " day ago";

        } else if (diffHours != 0) {
            timeDuration = diffHours + " hours ago";

        }   else if (diffMinutes != 0) {
            timeDuration = diffMinutes + " mins ago";
        }
        return timeDuration;
    }
    /**
     * Each position gets its own view type, so a recycled holder is only rebound to the same
     * position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public InventoryNotificationManagerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_inventory_notification_manager, parent, false);
            return new InventoryNotificationManagerAdapter.ViewHolder(view);
        }catch (Exception e){
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void onBindViewHolder(final InventoryNotificationManagerAdapter.ViewHolder holder, int position) {

        // Any exception while binding, such as a missing index after a split or a null
        // notification text, is swallowed and ends binding for this row, including setting its
        // click listener.
        try {
            final NotificationManager notification = list.get(position);

            // Inventory requests: the title greets the hotel name from PreferenceHandler, and
            // notificationFor must split on "-" into exactly four parts, the fourth being the date
            // shown and passed to duration.
            if(notification.getNotificationText().equalsIgnoreCase("Please Update Inventory")){

                holder.mTitle.setText("Dear "+ PreferenceHandler.getInstance(context).getHotelName() +",");
                String notificationFor = notification.getNotificationFor();

                if(notificationFor != null && notificationFor.contains("-")){
                    String[] details = notificationFor.split("-");

                    if(details.length  == 4){
                         String date = details[3];
                         holder.mMessage.setText("Please update Inventory for "+date );
                        holder.mDuration.setText(duration(date));


                    }

                }

            }


            else  if(notification.getNotificationText().contains("Dear !")){

                // The text is read as a prefix with "!" before the first "=" and a title after it:
                // "Dear !X=Y" gives title "Y" and time text "X", taken from the part after "!".
                if(notification.getNotificationText().contains("=")){
                    String[] titleMessage = notification.getNotificationText().split("=");
                    String title = titleMessage[1];
                    String duration = titleMessage[0];
                    String[] durationCheck = duration.split("!");
                    String durationTime = durationCheck[1];
                    holder.mDuration.setText(duration(durationTime));
                    holder.mTitle.setText(title);

                    String message =notification.getNotificationFor();
                    holder.mMessage.setText(message+"");

                }
            }

            else {
                // Competitive-analysis report: notificationFor must split on "=" into at most
                // three parts, and the second part must split on "," into exactly five, the fifth
                // being the date.
                holder.mTitle.setText("Dear "+ PreferenceHandler.getInstance(context).getHotelName() +",");
                String notificationFor = notification.getNotificationFor();
                if(notificationFor != null && notificationFor.contains("=")){
                    String[] details = notificationFor.split("=");
                    if(details.length <= 3){
                        String agentDetails = details[1];
                             if(agentDetails.contains(",")){
                                 String[] agentDetailsSplit = agentDetails.split(",");
                                 if(agentDetailsSplit.length  == 5){
                                     // Because the date came out of a comma split it holds no
                                     // comma, so duration parses it with the space-separated
                                     // pattern.
                                     String date = agentDetailsSplit[4];
                                     holder.mMessage.setText("Competative Analysis report for "+date );
                                     holder.mDuration.setText(duration(date));

                                 }
                             }


                    }
                }
            }


            // The listener choice repeats the same three text tests as the display code above, so
            // each kind of row opens its own screen.
            if(notification.getNotificationText().equalsIgnoreCase("Please Update Inventory")){

                holder.cardLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intent = new Intent(context, InventoryRequestActivity.class);
                        intent.putExtra("Title", notification.getNotificationText());
                        intent.putExtra("Message", notification.getNotificationFor());
                        intent.putExtra("back", "back");
                        // The current screen is finished right after starting the next one, which
                        // needs context to be an Activity; each listener passes "back" as an extra
                        // alongside Title and Message.
                        context.startActivity(intent);
                        ((Activity) context).finish();

                    }
                });
            }
            else  if(notification.getNotificationText().contains("Dear !")){

                holder.cardLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Without "=" in the text the tap does nothing; with it, the title after
                        // "=" is passed instead of the raw text.
                        if(notification.getNotificationText().contains("=")){
                            String[] titleMessage = notification.getNotificationText().split("=");
                            final String title = titleMessage[1];
                            String duration = titleMessage[0];
                            String[] durationCheck = duration.split(":");


                            Intent intent = new Intent(context, OtherNotificationActivity.class);
                            intent.putExtra("Title", title);
                            intent.putExtra("Message", notification.getNotificationFor());
                            intent.putExtra("back", "back");
                            context.startActivity(intent);
                            ((Activity) context).finish();

                        }

                    }
                });

            }

            else{
                holder.cardLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intent = new Intent(context, CompetitiveAnalysisNotificationActivity.class);
                        intent.putExtra("Title", notification.getNotificationText());
                        intent.putExtra("Message", notification.getNotificationFor());
                        intent.putExtra("back", "back");
                        context.startActivity(intent);
                        ((Activity) context).finish();

                    }
                });

            }


        } catch (Exception e) {
        }


    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
