/*
 * Shows the hotel's reconciliation reports, taken from the inventory notification log. getLogs
 * shows the progress dialog, fetches every log entry for the saved hotel ID, and keeps only the
 * entries titled as reconciliation reports, in reversed order. Every outcome toggles between the
 * recycler list and a no-result image, so exactly one of the two is visible afterwards.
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
import app.zaltanix.com.hotelmanagement.adapter.ReconReportAdapter;
import app.zaltanix.com.hotelmanagement.model.InventoryNotificationMangaers;

import java.util.ArrayList;
import java.util.Collections;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReconReportScreen extends AppCompatActivity {
    RecyclerView logList;
    /**
     * Rebuilt on every successful response with a non-empty body. It holds only the filtered,
     * reversed entries given to the adapter.
     */
    ArrayList<InventoryNotificationMangaers> reconLogs;
    ProgressDialog progressDialog;
    ImageView noResultImage;

    public void getLogs() {
        startLoadData();
        new ThreadExecuter().execute(new Runnable() {
            @Override
            public void run() {
                String token = Util.getToken(ReconReportScreen.this);
                InventoryNotificationAPI apiService = Util.getClient().create(InventoryNotificationAPI.class);
                Call<ArrayList<InventoryNotificationMangaers>> logResponse = apiService.fetchLogs(token, PreferenceHandler.getInstance(ReconReportScreen.this).getHotelID());
                logResponse.enqueue(new Callback<ArrayList<InventoryNotificationMangaers>>() {
                    @Override
                    public void onResponse(Call<ArrayList<InventoryNotificationMangaers>> call, Response<ArrayList<InventoryNotificationMangaers>> response) {
                        ArrayList<InventoryNotificationMangaers> notificationMangaers = response.body();
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // A 204 response has no body, so it reaches the null check below and shows
                        // the no-result image instead of an error toast.
                        if (response.code() == 200 || response.code() == 201 || response.code() == 204) {
                            try {
                                if (notificationMangaers == null || notificationMangaers.size() == 0) {
                                    noResultImage.setVisibility(View.VISIBLE);
                                    logList.setVisibility(View.GONE);


                                } else {
                                    ArrayList<InventoryNotificationMangaers> notificationMangaerslist = response.body();
                                    reconLogs = new ArrayList<>();
                                    for (InventoryNotificationMangaers notificationMangaers2 : notificationMangaerslist) {
                                        if (notificationMangaers2.getTitle() != null) {
                                            // Entries with a null title are skipped. Others are
                                            // kept only if their title equals "Reconciliation
                                            // reports", ignoring case.
                                            if (notificationMangaers2.getTitle().equalsIgnoreCase("Reconciliation reports")) {
                                                reconLogs.add(notificationMangaers2);
                                            }

                                        }
                                    }

                                    if (reconLogs != null && reconLogs.size() != 0) {
                                        // Flips the server's order. For example, if the filter
                                        // keeps [A, C] from a response of A, B, C, the adapter
                                        // receives [C, A].
                                        Collections.reverse(reconLogs);
                                        noResultImage.setVisibility(View.GONE);
                                        logList.setVisibility(View.VISIBLE);
                                        ReconReportAdapter adapter = new ReconReportAdapter(ReconReportScreen.this, reconLogs);
                                        logList.setAdapter(adapter);

                                    } else {
                                        noResultImage.setVisibility(View.VISIBLE);
                                        logList.setVisibility(View.GONE);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            // Statuses such as 401 or 500 show the server's HTTP reason message
                            // and fall back to the no-result image.
                            Toast.makeText(ReconReportScreen.this, "Error: due to " + response.message(), Toast.LENGTH_LONG).show();
                            noResultImage.setVisibility(View.VISIBLE);
                            logList.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<InventoryNotificationMangaers>> call, Throwable t) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        noResultImage.setVisibility(View.VISIBLE);
                        logList.setVisibility(View.GONE);
                        Toast.makeText(ReconReportScreen.this, "Please check your Internet Connection try after sometime", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_recon_report_screen);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            this.setTitle("Reconcilation Report");
            // The dialog must exist before getLogs runs, because startLoadData dereferences the
            // field without a null check.
            progressDialog = new ProgressDialog(this);
            logList = findViewById(R.id.recon_log_list);
            noResultImage = findViewById(R.id.notification_no_result_image);
            getLogs();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The dialog cannot be cancelled, so the screen stays blocked until a response or failure
     * callback dismisses it.
     */
    public void startLoadData() {
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Fetching Details..");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }
}
