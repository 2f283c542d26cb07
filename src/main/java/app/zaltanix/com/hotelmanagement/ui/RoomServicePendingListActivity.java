/*
 * Lists the current hotel's bookings with status "Active" that have at least one service marked
 * Pending. activeService shows a blocking loader, requests the bookings using the hotel id stored
 * in preferences, and filters the reply into two lists that stay aligned index by index for
 * ActiveServiceListAdapter. Both the back key and the Up arrow reopen the dashboard with a TABNAME
 * extra of 4.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.Util.RecyclerToutchListener;
import app.zaltanix.com.hotelmanagement.Util.ThreadExecuter;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.BookingApi;
import app.zaltanix.com.hotelmanagement.adapter.ActiveServiceListAdapter;
import app.zaltanix.com.hotelmanagement.model.BookingAndTraveller;
import app.zaltanix.com.hotelmanagement.model.Bookings1;
import app.zaltanix.com.hotelmanagement.model.Traveller;
import app.zaltanix.com.hotelmanagement.ui.mainscreens.DashBoardForHotelScreen;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RoomServicePendingListActivity extends AppCompatActivity {

    RecyclerView activeBookingServiceList;
    /**
     * Holds the raw reply; bookings and travellers below are filled from it in pairs, so index i
     * of each comes from the same reply entry.
     */
    ArrayList<BookingAndTraveller> bookingAndTravellers;
    ArrayList<Bookings1> bookings;
    ArrayList<Traveller> travellers;
    TextView noServicesText;

    /**
     * Opens the dashboard with TABNAME set to 4 and finishes this screen.
     */
    private void goBack() {
        Intent backIntent = new Intent(RoomServicePendingListActivity.this, DashBoardForHotelScreen.class);
        backIntent.putExtra("TABNAME",4);
        startActivity(backIntent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The superclass call finishes this screen first, and goBack then starts the dashboard.
        super.onBackPressed();
        goBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_room_service_pending_list);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            this.setTitle("Pending services Booing");

            activeBookingServiceList= findViewById(R.id.active_booking_service_list);
            noServicesText= findViewById(R.id.no_services);

            activeBookingServiceList.addOnItemTouchListener(
                    new RecyclerToutchListener(this, new RecyclerToutchListener.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {

                        }

                        @Override
                        public void onLongClick(View view, int position) {
                        }
                    }));
            activeService();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void activeService() {
        //Loader
        final ProgressDialog loaderDialog = new ProgressDialog(this);
        loaderDialog.setTitle(R.string.loader_message);
        loaderDialog.setCancelable(false);
        loaderDialog.show();

        ThreadExecuter executer = new ThreadExecuter();
        executer.execute(new Runnable() {
            @Override
            public void run() {
                // Asks for the bookings whose status is "Active" for the hotel id saved in
                // PreferenceHandler.
                Call<ArrayList<BookingAndTraveller>> call = Util.getClient().create(BookingApi.class).getBookingByStatus(Util.getToken(RoomServicePendingListActivity.this), PreferenceHandler.getInstance(RoomServicePendingListActivity.this).getHotelID(), "Active");
                call.enqueue(new Callback<ArrayList<BookingAndTraveller>>() {
                    @Override
                    public void onResponse(Call<ArrayList<BookingAndTraveller>> call, Response<ArrayList<BookingAndTraveller>> response) {
                        if (loaderDialog != null)
                            loaderDialog.dismiss();
                        // A non-200 reply or a null body only shows the server message, and the
                        // list keeps whatever adapter it already had.
                        if (response.code() == 200 && response.body() != null) {
                            try {
                                if (response.body().size() != 0) {
                                    bookingAndTravellers = response.body();
                                    travellers = new ArrayList<>();
                                    bookings = new ArrayList<>();

                                    for (int i = 0; i < response.body().size(); i++) {
                                        // Bookings with no services are skipped. Otherwise the
                                        // services are scanned for the first one whose status
                                        // equals "Pending", ignoring case and skipping null
                                        // statuses, and the break adds the booking only once; for
                                        // example, statuses [Done, Pending, Pending] add it once,
                                        // at the second service.
                                        if (bookingAndTravellers.get(i).getRoomBooking().getServicesList().size() != 0) {
                                            for (int j = 0; j < bookingAndTravellers.get(i).getRoomBooking().getServicesList().size(); j++) {
                                                if (bookingAndTravellers.get(i).getRoomBooking().getServicesList().get(j).getServiceStatus() != null
                                                        && bookingAndTravellers.get(i).getRoomBooking().getServicesList().get(j).getServiceStatus().equalsIgnoreCase("Pending")) {
                                                    bookings.add(response.body().get(i).getRoomBooking());
                                                    travellers.add(response.body().get(i).getTravellers());
                                                    break;
                                                }

                                            }
                                        }
                                    }
                                    // Both lists always grow together, so this check passes
                                    // exactly when at least one booking had a pending service.
                                    if (bookings.size() != 0 && travellers.size() != 0) {
                                        ActiveServiceListAdapter adapter = new ActiveServiceListAdapter(RoomServicePendingListActivity.this, bookings, travellers);
                                        activeBookingServiceList.setAdapter(adapter);
                                        noServicesText.setVisibility(View.GONE);
                                    }else{
                                        Toast.makeText(RoomServicePendingListActivity.this, "There is no pending services for any booking", Toast.LENGTH_SHORT).show();
                                        noServicesText.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    // An empty reply shows only a toast and leaves the visibility
                                    // of the no-services text unchanged.
                                    Toast.makeText(RoomServicePendingListActivity.this, "No Bookings Found", Toast.LENGTH_SHORT).show();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(RoomServicePendingListActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onFailure(Call<ArrayList<BookingAndTraveller>> call, Throwable t) {
                        // A network failure dismisses the loader without any message, and the list
                        // stays empty.
                        if (loaderDialog != null)
                            loaderDialog.dismiss();
                    }
                });
            }
        });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow behaves like the back key by returning to the dashboard tab; the result
        // still comes from the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                goBack();
        }
        return super.onOptionsItemSelected(item);
    }

}
