/*
 * Shows a form that asks the hotel for a count per room category, then sends those counts as a
 * push message and saves a matching notification record. onCreate reads an optional "Message"
 * extra split on dashes into hotelId, profileId, recipient name and date. Without it, onCreate
 * uses the stored hotel name and the current time. It then loads the categories into the nested
 * adapter, whose per-row text watchers write into the adapter's categoryCounts array. The send
 * button joins that array with commas and calls sendNotification. Only a 200 response there
 * triggers savenotification, and that save's success runs CloseButton.closeButton with hotelId.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.CloseButton;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.Util.ThreadExecuter;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.FireBaseApi;
import app.zaltanix.com.hotelmanagement.WebApi.NotificationManagerApi;
import app.zaltanix.com.hotelmanagement.login.IRegistrasionService;
import app.zaltanix.com.hotelmanagement.model.FireBaseModel;
import app.zaltanix.com.hotelmanagement.model.NotificationManager;
import app.zaltanix.com.hotelmanagement.model.RoomCategories;
import app.zaltanix.com.hotelmanagement.ui.mainscreens.DashBoardForHotelScreen;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InventoryRequestActivity extends AppCompatActivity {
    RecyclerView categoryRecycler;
    /**
     * Set only when the category request returns a non-empty list; until then the send button
     * returns without doing anything.
     */
    ArrayList<RoomCategories> roomCategories;
    /**
     * Comma-joined counts built by the send button and placed between the hotel id and the date in
     * the outgoing message.
     */
    String countList="";
    private InventoryCategoryAdapter adapter;
    Button sendButton,closeButton;
    TextView titleView,messageView;
    /**
     * Filled only from a well-formed "Message" extra; hotelId stays 0 otherwise, and 0 makes
     * categoryList, the message text and the saved record fall back to the stored hotel id.
     */
    private int hotelId,profileId;
    /**
     * date comes from the extra or from the current time; recipientName is only ever set from the
     * extra.
     */
    String message,date,recipientName;
    /**
     * Any non-null "back" extra sends the user to InvetoryNotificationList instead of the
     * dashboard.
     */
    private String back;

    /**
     * Starts the chosen destination and then finishes this screen, so it is not left on the back
     * stack.
     */
    private void goBack() {
        Intent intent;
        if(back != null) {
            intent = new Intent(this, InvetoryNotificationList.class);
        }
        else {
            intent = new Intent(this, DashBoardForHotelScreen.class);
            intent.putExtra("TABNAME", 4);
        }
        startActivity(intent);
        finish();
    }

    /**
     * Posts the record through NotificationManagerApi with the stored token as header; enqueue is
     * asynchronous, and Retrofit on Android delivers the callbacks on the main thread, so the
     * Toast calls run there.
     */
    private void savenotification(NotificationManager notification) {

        ThreadExecuter executer = new ThreadExecuter();

        executer.execute(new Runnable() {
            @Override
            public void run() {


                String headerKey = Util.getToken(InventoryRequestActivity.this);

                Util.getClient().create(NotificationManagerApi.class)
                        .saveNotification(headerKey, notification).enqueue(new Callback<NotificationManager>() {
                    @Override
                    public void onResponse(Call<NotificationManager> call, Response<NotificationManager> response) {

                        // Success needs one of the three status codes and a non-null body; any
                        // other response is ignored without a message.
                        if ((response.code() == 200 || response.code()== 201|| response.code()== 204)
                                && response.body() != null) {
                            try {


                                Toast.makeText(InventoryRequestActivity.this, "Notification Send Successfully", Toast.LENGTH_SHORT).show();

                                try {
                                    // Closing runs only after the success toast, and any exception
                                    // from it is just printed.
                                    CloseButton.closeButton(InventoryRequestActivity.this, hotelId);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<NotificationManager> call, Throwable t) {
                        // String.valueOf turns a null failure message into the text "null" instead
                        // of passing null to the logger.
                        Log.e("Error", String.valueOf(t.getMessage()));

                        Toast.makeText(InventoryRequestActivity.this, "Please check your Internet Connection try after sometime", Toast.LENGTH_SHORT).show();
                    }
                });

            }
        });


    }

    @Override
    public void onBackPressed() {
        // goBack runs after the default back handling, so the chosen screen is still started.
        super.onBackPressed();
        try {
            goBack();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Everything in setup shares this try, so an exception at any step skips all later steps,
        // including the button listeners.
        try {
            setContentView(R.layout.activity_inventory_request);

            categoryRecycler = findViewById(R.id.category_inventory_list);
            titleView = findViewById(R.id.title_message);
            messageView = findViewById(R.id.message_body);
            sendButton = findViewById(R.id.btnSend);
            closeButton = findViewById(R.id.btnClose);
            Bundle bundle = getIntent().getExtras();
            back = getIntent().getStringExtra("back");

            if (bundle != null) {
                message = bundle.getString("Message");

                if(message != null){
                    // Example: "5-9-Manager-Tomorrow" gives hotelId 5, profileId 9, recipient
                    // "Manager" and date "Tomorrow"; a dash inside the name or date yields more
                    // than four parts, and the extra is then ignored.
                    if(message.contains("-")){
                        // Message format: hotelId-profileId-recipientName-date
                        String[] parts = message.split("-");
                        if(parts.length == 4) {
                            String hotelid = parts[0];
                            String profileId = parts[1];
                            recipientName = parts[2];
                            date = parts[3];

                            titleView.setText("Dear" + " " + recipientName + "," );
                            messageView.setText("Please update Inventory for" +" " +  date );
                            // A non-numeric id makes parseInt throw, which lands in the outer
                            // catch and skips the rest of setup.
                            this.hotelId = Integer.parseInt(hotelid);
                            this.profileId = Integer.parseInt(profileId);
                        }

                    }
                }
            }
            // date is still null when the extra is missing or did not split into exactly four
            // parts, so the screen addresses the stored hotel and uses the current time.
            if (date == null) {
                titleView.setText("Dear " + PreferenceHandler.getInstance(this).getHotelName() + ",");
                messageView.setText("Inventory for " + new SimpleDateFormat("MMM dd,yyyy hh:mm a").format(new Date()));
                date = new SimpleDateFormat("MMM dd,yyyy hh:mm a").format(new Date());
                profileId = 107;
            }

            // Uses the id from the extra when one was parsed, otherwise the stored hotel id.
            categoryList(this.hotelId != 0 ? this.hotelId : PreferenceHandler.getInstance(this).getHotelID());

            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Passes the field value, which is 0 when no id came from the extra.
                        CloseButton.closeButton(InventoryRequestActivity.this, hotelId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping before the categories have loaded does nothing.
                    if (roomCategories == null || adapter == null) {
                        return;
                    }
                    boolean isEnable = true;
                    // Rows are checked in order and the first empty one stops with a toast; for
                    // counts {"3","0",""}, countList reaches "3,0" and nothing is sent, while
                    // {"3","0","2"} gives "3,0,2".
                    for (int i = 0; i < roomCategories.size(); i++) {
                        if (adapter.categoryCounts[i] != null && !adapter.categoryCounts[i].isEmpty()) {
                            // Because the loop breaks at the first empty entry, appends at later
                            // indexes only happen after index 0 has reassigned countList, so each
                            // complete pass rebuilds the string from the start.
                            if(i==0){
                                countList=adapter.categoryCounts[i];
                            }else{
                                countList=countList+","+adapter.categoryCounts[i];
                            }
                        }

                        if (adapter.categoryCounts[i] == null || adapter.categoryCounts[i].isEmpty()) {
                            Toast.makeText(InventoryRequestActivity.this, "You missed one field, Please add atleast zero", Toast.LENGTH_LONG).show();
                            isEnable = false;
                            break;
                        }

                    }

                    if(isEnable) {
                        if (countList != null || !countList.isEmpty()) {


                            FireBaseModel fireBaseModel = new FireBaseModel();
                            fireBaseModel.setSenderId("YOUR_FCM_SENDER_ID");
                            fireBaseModel.setServerId("YOUR_FCM_SERVER_KEY");

                            // With an id from the extra, the profile and recipient come from it;
                            // otherwise the stored hotel id and hotel name fill the message, e.g.
                            // "5-3,0,2-Tomorrow-Manager".
                            if(hotelId != 0) {
                                fireBaseModel.setProfileId(profileId);
                                fireBaseModel.setTitle("Inventory Update");
                                fireBaseModel.setMessage(hotelId + "-" + countList + "-" + date + "-" + recipientName);
                            }
                            else {
                                fireBaseModel.setProfileId(107);
                                fireBaseModel.setTitle("Inventory Update");
                                fireBaseModel.setMessage(PreferenceHandler.getInstance(InventoryRequestActivity.this).getHotelID() + "-"  + countList + "-" + date + "-" + PreferenceHandler.getInstance(InventoryRequestActivity.this).getHotelName());
                            }
                            // The counts use commas, so the dashes still separate hotel id,
                            // counts, date and name.
                            sendNotification(fireBaseModel);
                        }
                    }

                }
            });

        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Home/Up button goes back the same way as the back key, and the item still reaches
        // the default handling afterwards.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                goBack();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Shows a non-cancelable progress dialog that both callbacks dismiss. Only a 200 response
     * builds the notification record and hands it to savenotification.
     */
    public void sendNotification(final FireBaseModel fireBaseModel) {

        final ProgressDialog progressdailog;
        progressdailog = new ProgressDialog(InventoryRequestActivity.this);
        progressdailog.setMessage(getResources().getString(R.string.loader_message));
        progressdailog.setCancelable(false);
        progressdailog.show();

        ThreadExecuter executer = new ThreadExecuter();

        executer.execute(new Runnable() {
            @Override
            public void run() {


                String headerKey = Util.getToken(InventoryRequestActivity.this);

                Util.getClient().create(FireBaseApi.class).sendProfile(headerKey, fireBaseModel).enqueue(new Callback<ArrayList<String>>() {
                    @Override
                    public void onResponse(Call<ArrayList<String>> call, Response<ArrayList<String>> response) {
                        try {
                            if (progressdailog != null) {
                                progressdailog.dismiss();
                            }
                            if (response.code() == 200) {
                                NotificationManager notificationModel = new NotificationManager();
                                // The title becomes the notification text and the full
                                // dash-separated message becomes its target field.
                                notificationModel.setNotificationText(fireBaseModel.getTitle());
                                notificationModel.setNotificationFor(fireBaseModel.getMessage());
                                notificationModel.setProfileId(fireBaseModel.getProfileId());
                                // Uses the same hotel id fallback as categoryList, so the record
                                // matches the hotel whose categories were shown.
                                notificationModel.setHotelId(hotelId != 0 ? hotelId : PreferenceHandler.getInstance(InventoryRequestActivity.this).getHotelID());

                                savenotification(notificationModel);

                            } else {
                                // Any status other than 200 shows the code and saves nothing.
                                Toast.makeText(InventoryRequestActivity.this, " failed due to status code:" + response.code(), Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<String>> call, Throwable t) {
                        if (progressdailog != null) {
                            progressdailog.dismiss();
                        }
                        // A failure is only logged and the user sees no message.
                        Log.e("TAG", t.toString());
                    }
                });
            }
        });

    }

    /**
     * Holds one count string per category in categoryCounts, indexed like the list, so typed
     * values survive view recycling and rows are rebound from the array.
     */
    public 	class InventoryCategoryAdapter extends RecyclerView.Adapter<InventoryCategoryAdapter.ViewHolder> {

        private ArrayList<RoomCategories> list;
        String[] categoryCounts;

        public InventoryCategoryAdapter(ArrayList<RoomCategories> list) {
            this.list = list;
            // Slots start as null; the send button treats null and empty alike as missing.
            this.categoryCounts = new String[list.size()];
        }


        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            final RoomCategories categories = list.get(position);
            holder.category_name.setText("" + categories.getCategoryName());

            // The watcher position must be updated before setText, because setText fires
            // onTextChanged. Otherwise a recycled holder would write this row's text into the slot
            // of the row it showed before.
            holder.watcher.updatePosition(holder.getAdapterPosition());
            // For an untouched slot this shows empty text, and the watcher then stores "" there,
            // which still counts as missing.
            holder.countInput.setText(categoryCounts[position]);

        }

        @Override
        public InventoryCategoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View categoryView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_inventory_category_list, parent, false);
            // Each holder gets its own watcher, which is attached once and then repointed on every
            // bind.
            return new ViewHolder(categoryView, new InventoryTextWatcher());
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            public TextView category_name;
            EditText countInput;
            InventoryTextWatcher watcher;

            public ViewHolder(View view, InventoryTextWatcher watcher) {
                super(view);
                view.setClickable(true);
                category_name = (TextView) view
                        .findViewById(R.id.category_name);
                countInput = (EditText) view
                        .findViewById(R.id.category_count);
                this.watcher = watcher;
                countInput.addTextChangedListener(watcher);


            }
        }

        private class InventoryTextWatcher implements TextWatcher {

            /**
             * Index into categoryCounts for the row this watcher's holder is currently showing.
             */
            private int mposition;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Stores the raw text on every change; nothing checks that it is a number, so any
                // non-empty text counts as filled.
                categoryCounts[mposition] = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

            public void updatePosition(int position) {
                mposition = position;
            }
        }


    }

    //category function
    public void categoryList(final int hotelId) {
        // Fetches the categories for the given hotel behind a non-cancelable dialog that both
        // callbacks dismiss.
        final ProgressDialog progressdailog;
        progressdailog = new ProgressDialog(InventoryRequestActivity.this);
        progressdailog.setMessage(getResources().getString(R.string.loader_message));
        progressdailog.setCancelable(false);
        progressdailog.show();
        final ThreadExecuter executer = new ThreadExecuter();
        executer.execute(new Runnable() {
            @Override
            public void run() {
                String headerKey =Util.getToken(InventoryRequestActivity.this);
                Util.getClient().create(IRegistrasionService.class).fetchRoomCategoriesByHotelId(headerKey,hotelId).enqueue(new Callback<ArrayList<RoomCategories>>() {
                    @Override
                    public void onResponse(Call<ArrayList<RoomCategories>> call, Response<ArrayList<RoomCategories>> response) {
                        try {
                            if(progressdailog != null){
                                progressdailog.dismiss();
                            }

                            if(response.code() == 200) {
                                // A 200 response with no categories opens AddRoomCategoryActivity
                                // without finishing this screen; non-200 codes only close the
                                // dialog.
                                if(response.body() == null || response.body().size() == 0 ) {
                                    Intent intent = new Intent(InventoryRequestActivity.this, AddRoomCategoryActivity.class);
                                    startActivity(intent);
                                } else {
                                    // roomCategories and the adapter share the same list, so the
                                    // send loop's indexes line up with categoryCounts.
                                    roomCategories=response.body();
                                    adapter=new InventoryCategoryAdapter(response.body());
                                    categoryRecycler.setAdapter(adapter);
                                }
                            }
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<RoomCategories>> call, Throwable t) {
                        if(progressdailog != null){
                            progressdailog.dismiss();
                        }

                        // On network failure the list stays empty and roomCategories stays null,
                        // so the send button does nothing.
                        Toast.makeText(InventoryRequestActivity.this, "Please check your Internet Connection try after sometime", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    
}
