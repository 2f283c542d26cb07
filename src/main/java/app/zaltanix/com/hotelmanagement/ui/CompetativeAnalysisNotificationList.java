/*
 * Lists the signed-in hotel's daily competitive analysis notifications, newest first. onCreate
 * binds the list and the empty-state image, then getNotification fetches all notifications with
 * the stored token. It keeps only those whose hotel ID matches the stored one and whose text holds
 * the report phrase, and hands the reversed result to the adapter. An empty result, a non-200
 * status, a thrown exception or a network failure shows the image and hides the list instead. Both
 * the system back key and the toolbar up arrow go through goBack to the notification options
 * screen.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.NotificationManagerApi;
import app.zaltanix.com.hotelmanagement.adapter.InventoryNotificationManagerAdapter;
import app.zaltanix.com.hotelmanagement.model.NotificationManager;

import java.util.ArrayList;
import java.util.Collections;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CompetativeAnalysisNotificationList extends AppCompatActivity {
    private RecyclerView notification_list;
    private InventoryNotificationManagerAdapter adapter;
    private ImageView mNoData;
    /**
     * Raw server response from the last successful call; only the filtered copy is shown.
     */
    private ArrayList<NotificationManager> list;


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super has already begun finishing this screen; goBack then opens the options screen so
        // back lands there rather than on whatever lies below.
        goBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_competative_analysis_notification_list);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setTitle("Competative Notifications");
            notification_list = findViewById(R.id.notification_list);
            mNoData = findViewById(R.id.notification_no_result_image);
            // Runs only after both views are bound, because the callback toggles their visibility.
            getNotification();

        }catch (Exception r){
            r.printStackTrace();
        }
    }


    private void getNotification() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("please wait..");
        progressDialog.setCancelable(false);
        progressDialog.show();
        // Declared final so the anonymous callback can read it; every item is compared against
        // this one stored ID.
        final int hotelID = PreferenceHandler.getInstance(CompetativeAnalysisNotificationList.this).getHotelID();

        Call<ArrayList<NotificationManager>> call;
        NotificationManagerApi apiService = Util.getClient().create(NotificationManagerApi.class);
        // The request carries only the token, so filtering by hotel happens on the client below.
        call = apiService.getNotification(Util.getToken(this));

        call.enqueue(new Callback<ArrayList<NotificationManager>>() {
            @Override
            public void onResponse(@NonNull Call<ArrayList<NotificationManager>> call, Response<ArrayList<NotificationManager>> response) {

                int statusCode = response.code();
                // Dismissed first so the non-cancelable dialog closes on every status, including
                // the non-200 branch.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (statusCode == 200) {
                    try {
                        list = response.body();

                        ArrayList<NotificationManager> reverseList = new ArrayList<>();
                        if (list != null && list.size() != 0) {
                            for(int i =0; i < list.size();i++){
                                // Both conditions must hold: with stored hotel ID 5, an item for
                                // hotel 5 whose text lacks this exact lowercase phrase is dropped,
                                // as is any item for hotel 6. A null text throws here and is
                                // caught below, which hides the list.
                                if(list.get(i).getHotelId() == hotelID && list.get(i).getNotificationText().contains("competative analysis report for the day")){
                                    reverseList.add(list.get(i));
                                }
                            }
                            if (reverseList.size() != 0) {
                                // Reversed in place, so the items that came last from the server
                                // are shown first.
                                Collections.reverse(reverseList);
                                adapter = new InventoryNotificationManagerAdapter(CompetativeAnalysisNotificationList.this, reverseList);
                                notification_list.setAdapter(adapter);
                                mNoData.setVisibility(View.GONE);
                                notification_list.setVisibility(View.VISIBLE);
                            } else {
                                mNoData.setVisibility(View.VISIBLE);
                                notification_list.setVisibility(View.GONE);
                            }
                        } else {
                            mNoData.setVisibility(View.VISIBLE);
                            notification_list.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        // Any exception while filtering or binding falls back to the empty-state
                        // image.
                        e.printStackTrace();
                        mNoData.setVisibility(View.VISIBLE);
                        notification_list.setVisibility(View.GONE);
                    }

                } else {

                    mNoData.setVisibility(View.VISIBLE);
                    notification_list.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(@NonNull Call<ArrayList<NotificationManager>> call, @NonNull Throwable t) {
                // A network or conversion failure gets the same empty state as a non-200 response.
                mNoData.setVisibility(View.VISIBLE);
                notification_list.setVisibility(View.GONE);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Log.e("TAG", t.toString());
            }
        });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow behaves like back; the super call still runs afterwards and its result
            // is returned.
            goBack();
        }
        return super.onOptionsItemSelected(item);
    }
    private void goBack() {
            // A new options screen is started, and finish removes this list from the stack.
            Intent intent = new Intent(this, NotificationOptionsActivity.class);
            startActivity(intent);
            finish();
    }

}
