/*
 * Shows the current hotel's log entries in a list. onCreate wires the views and calls getLogs at
 * once. getLogs shows a blocking spinner and requests the hotel's notifications with the stored
 * token and hotel ID. The response callback keeps only entries titled "Log reports", puts them in
 * reverse order and shows them in the RecyclerView; an empty, failed or non-success response shows
 * the no-result image instead. The progressDialog field must be created before getLogs runs,
 * because startLoadData shows it and both callbacks dismiss it.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.InventoryNotificationAPI;
import app.zaltanix.com.hotelmanagement.adapter.LogReportAdapter;
import app.zaltanix.com.hotelmanagement.model.InventoryNotificationMangaers;

import java.util.ArrayList;
import java.util.Collections;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LogReportScreen extends AppCompatActivity {

    RecyclerView logRecyclerView;
    /**
     * Rebuilt from scratch on each successful non-empty response, so entries from an earlier load
     * never pile up; it stays null until such a response arrives.
     */
    ArrayList<InventoryNotificationMangaers> logReports;
    ImageView noResultImage;
    ProgressDialog progressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
            setContentView(R.layout.activity_log_report_screen);

            // Methods calling
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            setTitle("Logs");

            // Initialization
            progressDialog = new ProgressDialog(LogReportScreen.this);
            logRecyclerView = findViewById(R.id.log_list);
            noResultImage = findViewById(R.id.notification_no_result_image);

            //Methods call

            getLogs();
        }
        catch (Exception e)
        {
            // Any exception above, such as a missing action bar, is only printed, so the screen
            // can stay without its views wired or without the log request being sent.
            e.printStackTrace();
        }

    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId()==android.R.id.home){
            // finish closes this screen and returns to whatever started it; the item is still
            // passed on to super afterwards.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Not cancelable, so the user cannot close the spinner while the request runs; only the two
     * callbacks in getLogs dismiss it.
     */
    public void startLoadData(){

        progressDialog.setCancelable(false); // set cancelable to false

        progressDialog.setMessage("Fetching Details.."); // set message

        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        progressDialog.show(); // show progress dialog

    }

    public void getLogs(){

        // The spinner must be showing before the request is queued, so the isShowing check in the
        // callbacks finds it and closes it.
        startLoadData();
        String token = Util.getToken(LogReportScreen.this);

        // Method call for fetching logs report
        Call<ArrayList<InventoryNotificationMangaers>> call = Util.getClient().
                create(InventoryNotificationAPI.class).fetchLogs(token,
                PreferenceHandler.getInstance(LogReportScreen.this).getHotelID());
        call.enqueue(new Callback<ArrayList<InventoryNotificationMangaers>>() {
            @Override
            public void onResponse(Call<ArrayList<InventoryNotificationMangaers>> call,
                                   Response<ArrayList<InventoryNotificationMangaers>> response) {

                // Retrofit gives a null body for unsuccessful codes and also for 204, so a 204
                // reply ends in the no-result branch below.
                ArrayList<InventoryNotificationMangaers> inventoryNotificationMangaers = response.body();

                // set progress dialog dismiss
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                // Only 200, 201 and 204 count as success; any other code, including other 2xx
                // codes, shows a toast with the server's status message and the empty state.
                if (response.code() == 200  || response.code() == 201  || response.code() == 204 ) {

                    try {

                        // check inventory notification manager is null or not
                        if (inventoryNotificationMangaers != null && inventoryNotificationMangaers.size() != 0) {

                            ArrayList<InventoryNotificationMangaers> inventoryNotificationMangaersFetchedList = response.body();

                            //initialization
                            logReports = new ArrayList<>();

                            // fetch log reports
                            for (InventoryNotificationMangaers logEntry : inventoryNotificationMangaersFetchedList) {
                                // The title match ignores case and null titles are skipped: "LOG
                                // REPORTS" and "Log reports" are kept, while an entry with another
                                // title or no title is dropped.
                                if (logEntry.getTitle() != null && logEntry.getTitle().equalsIgnoreCase("Log reports")) {
                                    logReports.add(logEntry);
                                }
                            }

                            // logReports containing list of logs
                            if (logReports != null && logReports.size() != 0) {

                                // Reverses the server's order, so a filtered list a, b, c is
                                // displayed as c, b, a.
                                Collections.reverse(logReports);

                                noResultImage.setVisibility(View.GONE);
                                logRecyclerView.setVisibility(View.VISIBLE);
                                // A new adapter is built for every response rather than refreshing
                                // an existing one.
                                LogReportAdapter adapter = new LogReportAdapter(LogReportScreen.this, logReports);
                                logRecyclerView.setAdapter(adapter);
                            } else {
                                noResultImage.setVisibility(View.VISIBLE);
                                logRecyclerView.setVisibility(View.GONE);
                            }

                        } else {
                            noResultImage.setVisibility(View.VISIBLE);
                            logRecyclerView.setVisibility(View.GONE);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(LogReportScreen.this, "Error: due to " + response.message(), Toast.LENGTH_LONG).show();
                    noResultImage.setVisibility(View.VISIBLE);
                    logRecyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<InventoryNotificationMangaers>> call, Throwable t) {
                // set progress dialog dismiss
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                noResultImage.setVisibility(View.VISIBLE);
                logRecyclerView.setVisibility(View.GONE);
                // Runs on network errors and on failures to read the response, and shows the same
                // empty state as a bad status code.
                Toast.makeText(LogReportScreen.this, "Please check your Internet Connection try after sometime", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
