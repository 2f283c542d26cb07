/*
 * Fetches the hotel's inventory notifications from a web API, keeps only those titled "Dynamic
 * reports" and shows them in a list, or shows a no-result image instead. onCreate binds the views
 * and creates the progress dialog, then calls getLogs. getLogs shows the dialog through
 * startLoadData and builds and enqueues a Retrofit call inside a ThreadExecuter task. The
 * callbacks dismiss the dialog and switch visibility between the list and the image.
 * dynamicReports is rebuilt from each successful, non-empty response and handed to DynamicAdapter
 * after being reversed.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.Util.ThreadExecuter;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.InventoryNotificationAPI;
import app.zaltanix.com.hotelmanagement.adapter.DynamicAdapter;
import app.zaltanix.com.hotelmanagement.model.InventoryNotificationMangaers;

import java.util.ArrayList;
import java.util.Collections;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DynamicPriceNotificationLIst extends AppCompatActivity {

    RecyclerView logList;
    ImageView noResultImage;
    ProgressDialog progressDialog;

    /**
     * Filtered subset of the last successful response; a new list is built on each non-empty
     * success rather than reusing the old one.
     */
    ArrayList<InventoryNotificationMangaers> dynamicReports;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setup is wrapped so that any exception, such as getSupportActionBar() returning null
        // when the theme has no action bar, is only printed and the activity stays open.
        try {
            setContentView(R.layout.activity_dynamic_price_notification_list);

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            setTitle("Dynamic Price Notifications");

            // Must exist before getLogs runs, because startLoadData calls methods on it without a
            // null check.
            progressDialog = new ProgressDialog(this);
            logList = findViewById(R.id.log_list);
            noResultImage= findViewById(R.id.notification_no_result_image);

            getLogs();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Loads the notification list once per call and fills the screen from the result; each call
     * shows the dialog again and replaces the adapter on success.
     */
    public void getLogs() {
        startLoadData();
        // The token lookup and call creation run in the ThreadExecuter task; enqueue then runs the
        // request asynchronously, and Retrofit on Android delivers the callbacks on the main
        // thread, which is why they touch views directly.
        new ThreadExecuter().execute(new Runnable() {
            public void run() {
                String token = Util.getToken(DynamicPriceNotificationLIst.this);
                // The token is passed as the first argument and the hotel ID from
                // PreferenceHandler as the second.
                Call<ArrayList<InventoryNotificationMangaers>> call = Util.getClient().create(InventoryNotificationAPI.class).fetchLogs(token, PreferenceHandler.getInstance(DynamicPriceNotificationLIst.this).getHotelID());

                call.enqueue(new Callback<ArrayList<InventoryNotificationMangaers>>() {
                    @Override
                    public void onFailure(Call<ArrayList<InventoryNotificationMangaers>> call, Throwable t) {
                        // The guard means dismiss is only called on a dialog that is still
                        // showing.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // Network errors and errors while converting the response land here, so
                        // the screen shows the no-result image and a connectivity toast rather
                        // than an empty list.
                        noResultImage.setVisibility(View.VISIBLE);
                        logList.setVisibility(View.GONE);
                        Toast.makeText(DynamicPriceNotificationLIst.this, "Please check your Internet Connection try after sometime", Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onResponse(Call<ArrayList<InventoryNotificationMangaers>> call, Response<ArrayList<InventoryNotificationMangaers>> response) {
                        // Read before the status check; for a non-2xx response Retrofit gives a
                        // null body.
                        ArrayList<InventoryNotificationMangaers> inventoryNotificationMangaers = response.body();


                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        // Only these three codes count as success; any other code, including
                        // another 2xx such as 202, goes to the error toast. A 204 has no body, so
                        // it reaches the no-result image without a toast.
                        if (response.code() == 200 || response.code() == 201 || response.code() == 204) {

                            try {

                                if (inventoryNotificationMangaers != null && inventoryNotificationMangaers.size() != 0) {
                                    inventoryNotificationMangaers = response.body();

                                    dynamicReports=new ArrayList<>();
                                    //Getting Only Dynamic reports

                                    for (InventoryNotificationMangaers inventoryNotificationMangaer : inventoryNotificationMangaers){

                                        // Match is case-insensitive and skips null titles:
                                        // "DYNAMIC REPORTS" is kept, "Dynamic report" is not.
                                        if (inventoryNotificationMangaer.getTitle() != null
                                                && inventoryNotificationMangaer.getTitle().equalsIgnoreCase("Dynamic reports")) {
                                            dynamicReports.add(inventoryNotificationMangaer);
                                        }

                                    }

                                    if (dynamicReports != null && dynamicReports.size() != 0) {

                                        noResultImage.setVisibility(View.GONE);
                                        logList.setVisibility(View.VISIBLE);
                                        // Reversed in place before being given to the adapter, so
                                        // the last item of the server's list is shown first.
                                        Collections.reverse(dynamicReports);
                                        DynamicAdapter dynamicAdapter = new DynamicAdapter(DynamicPriceNotificationLIst.this, dynamicReports);
                                        logList.setAdapter(dynamicAdapter);

                                    } else {
                                        // Notifications came back but none had the matching title.
                                        noResultImage.setVisibility(View.VISIBLE);
                                        logList.setVisibility(View.GONE);
                                    }

                                } else {
                                    noResultImage.setVisibility(View.VISIBLE);
                                    logList.setVisibility(View.GONE);
                                }
                            } catch (Exception ex) {
                                // An exception while filtering or binding is only printed; the
                                // dialog is already dismissed and the views keep their previous
                                // visibility.
                                ex.printStackTrace();
                            }
                        } else {

                            // response.message() is the HTTP reason phrase of the failed response.
                            Toast.makeText(DynamicPriceNotificationLIst.this, "Error: due to " + response.message(), Toast.LENGTH_LONG).show();
                            noResultImage.setVisibility(View.VISIBLE);
                            logList.setVisibility(View.GONE);

                        }

                    }
                });
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // The Up arrow just closes this screen and returns to whatever is below it on the back
            // stack.
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Non-cancelable, so the back key cannot close the spinner; it is only dismissed in the
     * request callbacks.
     */
    public void startLoadData() {
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Fetching Details..");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }
}
