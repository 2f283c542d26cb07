/*
 * Shows the inventory-update reminders for the hotel saved in preferences. getNotification fetches
 * all notifications with the saved token. It keeps only those for this hotel whose text is the
 * inventory reminder, reverses their order and gives them to InventoryNotificationManagerAdapter.
 * On failure, an error status or no entries at all, it shows the no-data image instead. Back and
 * the home button both open NotificationOptionsActivity and close this screen.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.Util.ThreadExecuter;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.NotificationManagerApi;
import app.zaltanix.com.hotelmanagement.adapter.InventoryNotificationManagerAdapter;
import app.zaltanix.com.hotelmanagement.model.NotificationManager;

import java.util.ArrayList;
import java.util.Collections;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InvetoryNotificationList extends AppCompatActivity {

    private InventoryNotificationManagerAdapter adapter;
    private RecyclerView notification_list;
    /**
     * Holds the whole server reply, not only the entries that are shown.
     */
    private ArrayList<NotificationManager> list;
    private  ImageView mNoData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_notification_list);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setTitle("Notifications");

            notification_list = findViewById(R.id.notification_list);
            mNoData = findViewById(R.id.notification_no_result_image);

            getNotification();

        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The superclass finishes this activity, and goBack then opens the options screen in its
        // place.
        super.onBackPressed();
        goBack();
    }

    private void goBack() {
        Intent intent = new Intent(this, NotificationOptionsActivity.class);
        startActivity(intent);
        finish();
    }

    private void getNotification() {

        final ProgressDialog progressDialog = new ProgressDialog(InvetoryNotificationList.this);
        progressDialog.setTitle("please wait..");
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The hotel ID is read once, before the request, and captured as final for use inside the
        // callback.
        final int hotelid = PreferenceHandler.getInstance(InvetoryNotificationList.this).getHotelID();

        // The Runnable only enqueues the call. On Android, Retrofit delivers the callbacks on the
        // main thread, where the views are updated.
        new ThreadExecuter().execute(new Runnable() {
            @Override
            public void run() {
                NotificationManagerApi fetchtoken = Util.getClient().create(NotificationManagerApi.class);
                Call<ArrayList<NotificationManager>> common = fetchtoken.getNotification(Util.getToken(InvetoryNotificationList.this));
                common.enqueue(new Callback<ArrayList<NotificationManager>>() {
                    @Override
                    public void onFailure(Call<ArrayList<NotificationManager>> call, Throwable t) {
                        // A network failure shows the no-data image rather than an empty list.
                        mNoData.setVisibility(View.VISIBLE);
                        notification_list.setVisibility(View.GONE);
                        if (progressDialog != null)
                            progressDialog.dismiss();
                        Log.e("TAG", t.toString());
                    }

                    @Override
                    public void onResponse(Call<ArrayList<NotificationManager>> call, Response<ArrayList<NotificationManager>> response) {
                        int statusCode = response.code();
                        if (progressDialog != null)
                            progressDialog.dismiss();
                        if (statusCode == 200) {
                            try {

                                list = response.body();
                                ArrayList<NotificationManager> inventoryList = new ArrayList<>();
                                // A missing or empty reply shows the no-data image and stops.
                                if(list ==null || list.size() ==0){
                                    mNoData.setVisibility(View.VISIBLE);
                                    notification_list.setVisibility(View.GONE);
                                    return;
                                }
                                for (int i =0 ; i<list.size(); i++){
                                    // An entry is kept only when its hotel ID matches and its text
                                    // equals the reminder phrase, ignoring case. A null text
                                    // throws, is caught below, and ends in the no-data image.
                                    if(list.get(i).getHotelId() == hotelid && list.get(i).getNotificationText().equalsIgnoreCase("Please Update Inventory")){
                                        inventoryList.add(list.get(i));
                                    }
                                }

                                if (inventoryList.size() != 0) {
                                    // Reversing the kept entries puts the last one in the reply at
                                    // the top.
                                    Collections.reverse(inventoryList);

                                    adapter = new InventoryNotificationManagerAdapter(InvetoryNotificationList.this, inventoryList);
                                    notification_list.setAdapter(adapter);
                                    mNoData.setVisibility(View.GONE);
                                    notification_list.setVisibility(View.VISIBLE);


                                }
                                // Returning here skips the no-data fallback. When nothing matched,
                                // the views keep whatever visibility they already had.
                                return;


                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Reached after a non-200 status or an exception while handling the reply.
                        mNoData.setVisibility(View.VISIBLE);
                        notification_list.setVisibility(View.GONE);
                    }
                });
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The home button goes to the options screen the same way Back does.
        switch (id) {
            case android.R.id.home:
                goBack();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
