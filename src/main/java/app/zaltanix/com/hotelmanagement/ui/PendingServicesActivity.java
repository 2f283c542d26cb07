/*
 * Shows the pending services of one booking and lets staff send the traveller a notification about
 * it. The booking id comes either from the "PendingServiceBookingId" extra or, when that is
 * absent, from a numeric "Message" extra. getBookings fetches the booking, stores it and its hotel
 * id, starts a separate room-number lookup and lists the services whose status is "Pending". The
 * notification button does nothing until the booking is loaded. It then builds a FireBaseModel
 * with the traveller id and booking id, and sendNotification posts it and, on success, calls
 * CloseButton.closeButton with the stored hotelId. Back and Up both open the dashboard.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.CloseButton;
import app.zaltanix.com.hotelmanagement.Util.ThreadExecuter;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.BookingApi;
import app.zaltanix.com.hotelmanagement.WebApi.FireBaseApi;
import app.zaltanix.com.hotelmanagement.WebApi.RoomApi;
import app.zaltanix.com.hotelmanagement.adapter.PendingServiceAdapter;
import app.zaltanix.com.hotelmanagement.model.Bookings1;
import app.zaltanix.com.hotelmanagement.model.FireBaseModel;
import app.zaltanix.com.hotelmanagement.model.Rooms;
import app.zaltanix.com.hotelmanagement.model.Service;
import app.zaltanix.com.hotelmanagement.ui.mainscreens.DashBoardForHotelScreen;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PendingServicesActivity extends AppCompatActivity {
    RecyclerView serviceList;
    TextView roomNumberText;
     Button notificationButton;
    /**
     * pendingServiceBookingId is 0 when its extra is absent. hotelId is copied from the loaded
     * booking and read only after a successful notification.
     */
    int pendingServiceBookingId,hotelId;
    String message;
    /**
     * Null until getBookings succeeds; the notification handler returns early while it is null.
     */
    Bookings1 booking;
    /**
     * Rebuilt as a new list on each successful booking fetch.
     */
    ArrayList<Service> pendingServices;
    private void goBack() {
        startActivity(new Intent(PendingServicesActivity.this, DashBoardForHotelScreen.class));
        finish();
    }

    /**
     * Non-200 responses are ignored without a message; only a network failure shows a toast.
     */
    public void getBookings(int bookingId) {
        Util.getClient().create(BookingApi.class).getBookingById(Util.getToken(PendingServicesActivity.this), bookingId).enqueue(new Callback<Bookings1>() {
            @Override
            public void onFailure(Call<Bookings1> call, Throwable t) {
                Toast.makeText(PendingServicesActivity.this, "Please check your Internet Connection try after sometime", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<Bookings1> call, Response<Bookings1> response) {
                if (response.code() == 200) {
                    try {

                        booking = response.body();
                        if (booking != null) {
                            hotelId=booking.getHotelId();
                            pendingServices=new ArrayList<>();
                            // The room lookup runs as its own request and fills the room text
                            // regardless of whether any service turns out to be pending.
                            getRoomNo(booking.getRoomId(),roomNumberText);
                            if (booking.getServicesList().size() != 0) {
                                for (int i = 0; i < booking.getServicesList().size(); i++) {
                                    // Services with a null status are skipped; "Pending" is
                                    // matched ignoring case.
                                    if (booking.getServicesList().get(i).getServiceStatus() != null && booking.getServicesList().get(i).getServiceStatus().equalsIgnoreCase("Pending"))
                                    {
                                        pendingServices.add(booking.getServicesList().get(i));
                                    }
                                }
                                // When nothing is pending no adapter is set, so the list shows
                                // nothing.
                                if (pendingServices.size() != 0)
                                {
                                    PendingServiceAdapter pendingServiceAdapter=new PendingServiceAdapter(PendingServicesActivity.this,pendingServices,booking.getTravellerId());
                                    serviceList.setAdapter(pendingServiceAdapter);
                                }
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    /**
     * Writes into whichever TextView is passed in, prefixing the number with "R No: ".
     */
    public void getRoomNo(int roomId, TextView roomNoText) {
        String token = Util.getToken(this);
            Util.getClient().create(RoomApi.class).getRoom(token, roomId).enqueue(new Callback<Rooms>() {
                @Override
                public void onFailure(Call<Rooms> call, Throwable t) {
                    Toast.makeText(PendingServicesActivity.this, "Please check your Internet Connection try after sometime", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(Call<Rooms> call, Response<Rooms> response) {
                    if (response.code() == 200) {
                        try {
                            if (response.body() != null) {
                                roomNoText.setText("R No: " + response.body().getRoomNo());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
    }
    @Override
    public void onBackPressed() {

        // super is not called, so back only goes through goBack, which starts the dashboard and
        // finishes this screen.
        goBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_pending_services);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            setTitle("Pending Service List");

            serviceList=findViewById(R.id.service_pending_list);
            roomNumberText=findViewById(R.id.room_number);
            notificationButton=findViewById(R.id.notification_button);
            pendingServiceBookingId=getIntent().getIntExtra("PendingServiceBookingId",0);
            message=getIntent().getStringExtra("Message");
            int bookingId;
            // Exactly one source must be present. An id extra without a message uses the id; a
            // message without an id is parsed as the id. If both or neither are present, nothing
            // loads and the button stays inert.
            if(pendingServiceBookingId!=0&&message==null)
            {
                bookingId=pendingServiceBookingId;
                getBookings(bookingId);
            }
            else if(pendingServiceBookingId==0&&message!=null)
            {
                // A non-numeric message throws and jumps to the outer catch. Because the click
                // listener is registered after this point, the button then never gets a listener.
                bookingId = Integer.parseInt(message);
                getBookings(bookingId);
            }
            notificationButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (booking == null) {
                        return;
                    }
                    FireBaseModel fireBaseModel = new FireBaseModel();
                    fireBaseModel.setSenderId("YOUR_FCM_SENDER_ID");
                    fireBaseModel.setServerId("YOUR_FCM_SERVER_KEY");
                    fireBaseModel.setTravellerId(booking.getTravellerId());
                    fireBaseModel.setTitle("Room Service ResponseModel");
                    // The booking id is sent as its decimal text in the message field.
                    fireBaseModel.setMessage(booking.getBookingId()+"");
                    sendNotification(fireBaseModel);
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            goBack();
        }

        return super.onOptionsItemSelected(item);
    }
    /**
     * The Runnable is run through ThreadExecuter, and the Retrofit call inside it is still
     * enqueued, so its callbacks arrive separately from that worker.
     */
    public void sendNotification(FireBaseModel fireBaseModel) {
        /**sends the notification on a background thread**/
        new ThreadExecuter().execute(new Runnable() {
            @Override
            public void run() {
                String token = Util.getToken(PendingServicesActivity.this);
                Util.getClient().create(FireBaseApi.class).send(token, fireBaseModel).enqueue(new Callback<ArrayList<String>>() {
                    @Override
                    public void onFailure(Call<ArrayList<String>> call, Throwable t) {
                        // A failed send is only logged; the user sees no message.
                        Log.e("TAG", t.toString());
                    }

                    @Override
                    public void onResponse(Call<ArrayList<String>> call, Response<ArrayList<String>> response) {
                        int rcode = response.code();

                        if (rcode == 200) {
                            try {
                                Toast.makeText(PendingServicesActivity.this, "Notification Send Successfully", Toast.LENGTH_SHORT).show();
                                try {
                                    // The inner try keeps an exception from closeButton from
                                    // escaping after the success toast has already been shown.
                                    CloseButton.closeButton(PendingServicesActivity.this,hotelId);
                                } catch (Exception e) {
                                    e.printStackTrace();

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Any non-200 status shows its code, and closeButton is not called.
                            Toast.makeText(PendingServicesActivity.this, " failed due to status code:" + rcode, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }
}
