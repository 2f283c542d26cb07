/*
 * Loads a booking by the number carried in the push and lets the hotel accept or decline it.
 * onCreate reads the extras and picks one of three displays; only the request case calls
 * getBooking, which stores the first match in the booking field and passes control to showBooking.
 * accept and decline do nothing until that field is set, so the buttons act only once the booking
 * has loaded. decline changes the booking status on the server and then notifyAgent pushes the
 * outcome. Every way out of the screen goes through goToDashboard, which clears the task.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.BookingApi;
import app.zaltanix.com.hotelmanagement.WebApi.FireBaseApi;
import app.zaltanix.com.hotelmanagement.WebApi.TravellerApi;
import app.zaltanix.com.hotelmanagement.model.Bookings1;
import app.zaltanix.com.hotelmanagement.model.FireBaseModel;
import app.zaltanix.com.hotelmanagement.model.Traveller;
import app.zaltanix.com.hotelmanagement.ui.mainscreens.DashBoardForHotelScreen;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Opened from a push sent by a travel agent. "Title" is "Agent Booking Request" or "Bidding
 * Request Rejected" and "Message" carries the booking number of the agent's booking request (the
 * booking the agent posted, whose ProfileId is the agent). A request shows the guest, stay and
 * amount; Accept goes to AvailableRoom to allocate its rooms (BookingShow then tells the agent
 * "Room Allocated"), Decline cancels the request and tells the agent. A rejected bid is only
 * shown.
 */
public class AgentBookingRequestActivity extends AppCompatActivity {
    private TextView messageText, guestText, datesText, roomsText, amountText;
    private LinearLayout detailsLayout, buttonsLayout;
    private String title, bookingNumber;
    /**
     * Set from the first lookup result. It is null until then, and accept and decline return early
     * while it is.
     */
    private Bookings1 booking;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_agent_booking_request);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);

            messageText = findViewById(R.id.agent_request_message);
            guestText = findViewById(R.id.agent_request_guest);
            datesText = findViewById(R.id.agent_request_dates);
            roomsText = findViewById(R.id.agent_request_rooms);
            amountText = findViewById(R.id.agent_request_amount);
            detailsLayout = findViewById(R.id.agent_request_details);
            buttonsLayout = findViewById(R.id.agent_request_buttons);
            Button acceptButton = findViewById(R.id.agent_request_accept);
            Button declineButton = findViewById(R.id.agent_request_decline);
            Button closeButton = findViewById(R.id.agent_request_close);

            Bundle bundle = getIntent().getExtras();
            String message = null;
            if (bundle != null) {
                title = bundle.getString("Title");
                message = bundle.getString("Message");
            }
            // The whole message, trimmed, is used as the booking number; an absent message gives
            // null.
            bookingNumber = message == null ? null : message.trim();
            setTitle(title != null ? title : "Agent Booking Request");
            // Both sections stay hidden until showBooking has data, so nothing can be accepted or
            // declined before the booking loads.
            buttonsLayout.setVisibility(View.GONE);
            detailsLayout.setVisibility(View.GONE);

            // The title is compared ignoring case. A rejected bid only shows text and never loads
            // the booking, so its buttons stay hidden.
            if (title != null && title.equalsIgnoreCase("Bidding Request Rejected")) {
                messageText.setText("Your bidding was rejected for booking " + bookingNumber);
            } else if (bookingNumber != null && !bookingNumber.isEmpty()) {
                messageText.setText("You have a booking request " + bookingNumber);
                getBooking(bookingNumber);
            } else {
                messageText.setText("You have a booking request");
            }

            acceptButton.setOnClickListener(v -> accept());
            // Decline asks for confirmation first because it cancels the booking on the server;
            // Cancel only closes the dialog.
            declineButton.setOnClickListener(v -> new AlertDialog.Builder(this)
                    .setTitle("Decline this booking request?")
                    .setPositiveButton("Decline", (dialog, which) -> decline())
                    .setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss())
                    .show());
            closeButton.setOnClickListener(v -> goToDashboard());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true so the default up handling does not also run after the dashboard has been
        // started.
        if (item.getItemId() == android.R.id.home) {
            goToDashboard();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The push starts this screen in a new task, so back leads to the dashboard.
     */
    @Override
    public void onBackPressed() {
        goToDashboard();
    }

    private void goToDashboard() {
        Intent intent = new Intent(this, DashBoardForHotelScreen.class);
        // CLEAR_TASK together with NEW_TASK removes every screen in the task and starts the
        // dashboard as the only one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    private void getBooking(String number) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loader_message));
        progressDialog.setCancelable(false);
        progressDialog.show();
        BookingApi api = Util.getClient().create(BookingApi.class);
        // The lookup answers with a list, even though one booking number is expected.
        api.getBookingByNum(Util.getToken(this), number).enqueue(new Callback<ArrayList<Bookings1>>() {
            @Override
            public void onResponse(Call<ArrayList<Bookings1>> call, Response<ArrayList<Bookings1>> response) {
                progressDialog.dismiss();
                try {
                    // Only 200 counts. An empty list with 200 means the number was not found, and
                    // any other code shows the server's reason phrase.
                    if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                        // If several bookings share the number, only the first is used.
                        booking = response.body().get(0);
                        showBooking();
                    } else if (response.code() == 200) {
                        messageText.setText("Booking request " + bookingNumber + " was not found");
                    } else {
                        Toast.makeText(AgentBookingRequestActivity.this, "Failed due to " + response.message(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Bookings1>> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(AgentBookingRequestActivity.this, "Failed due to " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows the request; Accept and Decline only while it is still open (status Quick).
     */
    private void showBooking() {
        detailsLayout.setVisibility(View.VISIBLE);
        datesText.setText(booking.getCheckInDate() + " To " + booking.getCheckOutDate());
        // For example, 2 rooms of category Deluxe, 3 adults and 1 child give "2 Room(s) Deluxe, 3
        // Adult(s), 1 child(ren)"; a null category leaves "2 Room(s) , 3 Adult(s), ...".
        roomsText.setText(booking.getNoOfRooms() + " Room(s) " + (booking.getRoomCategory() == null ? "" : booking.getRoomCategory())
                + ", " + booking.getNoOfAdults() + " Adult(s), " + booking.getNoOfChild() + " child(ren)");
        // Shows the total with the rupee sign, followed by the booking status in brackets.
        amountText.setText("\u20b9 " + booking.getTotalAmount() + " (" + booking.getBookingStatus() + ")");
        // A null status also counts as open. Any other status, such as Cancelled, hides both
        // buttons, so a request that was already handled cannot be answered again.
        boolean open = booking.getBookingStatus() == null || booking.getBookingStatus().equalsIgnoreCase("Quick");
        buttonsLayout.setVisibility(open ? View.VISIBLE : View.GONE);
        // A traveller id of 0 means there is no guest to look up, so the guest line keeps the
        // layout's text.
        if (booking.getTravellerId() != 0) {
            TravellerApi api = Util.getClient().create(TravellerApi.class);
            api.getTravellerDetails(Util.getToken(this), booking.getTravellerId()).enqueue(new Callback<Traveller>() {
                @Override
                public void onResponse(Call<Traveller> call, Response<Traveller> response) {
                    if (response.code() == 200 && response.body() != null) {
                        Traveller traveller = response.body();
                        // The phone number is appended after two spaces only when it is present.
                        guestText.setText(traveller.getFirstName() + (traveller.getPhoneNumber() == null ? "" : "  " + traveller.getPhoneNumber()));
                    }
                }

                @Override
                public void onFailure(Call<Traveller> call, Throwable t) {
                }
            });
        }
    }

    /**
     * Rooms are chosen in AvailableRoom for the request's room count; the agent id goes along so
     * the booking is made for the agent.
     */
    private void accept() {
        if (booking == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // The screen stays open under AvailableRoom, so returning from there comes back to the
        // same request.
        bundle.putString("BookingNumber", booking.getBookingNumber());
        bundle.putString("BookingName", "Quick");
        // The booking's ProfileId is the agent, so AvailableRoom receives it as AgentId.
        bundle.putInt("AgentId", booking.getProfileId());
        Intent intent = new Intent(this, AvailableRoom.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Cancels the request (PUT RoomBookings/{id}, 204), then pushes "Booking Request Rejected" with
     * the booking number to the agent.
     */
    private void decline() {
        if (booking == null) {
            return;
        }
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loader_message));
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The old status is kept so the local object can be restored if the server does not accept
        // the change; the whole booking is sent with only its status changed.
        final String previousStatus = booking.getBookingStatus();
        booking.setBookingStatus("Cancelled");
        BookingApi api = Util.getClient().create(BookingApi.class);
        api.updateBookingStatus(Util.getToken(this), booking.getBookingId(), booking).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Only 204 counts as done, so the agent is notified only after the cancellation is
                // stored.
                if (response.code() == 204) {
                    FireBaseModel fireBaseModel = new FireBaseModel();
                    fireBaseModel.setSenderId("YOUR_AGENT_APP_SENDER_ID");
                    fireBaseModel.setServerId("YOUR_AGENT_APP_SERVER_KEY");
                    // The push is addressed by the agent's profile id, taken from the booking's
                    // ProfileId.
                    fireBaseModel.setTravellerAgentProfileId(booking.getProfileId());
                    fireBaseModel.setTitle("Booking Request Rejected");
                    // The message carries the booking number, in the same form as the push that
                    // opened this screen.
                    fireBaseModel.setMessage(booking.getBookingNumber());
                    // The same progress dialog is passed on so it stays up across both calls;
                    // notifyAgent dismisses it.
                    notifyAgent(fireBaseModel, progressDialog);
                } else {
                    progressDialog.dismiss();
                    // On any other status the local status goes back to its old value, so
                    // showBooking's open test and a retried Decline still see it as before.
                    booking.setBookingStatus(previousStatus);
                    Toast.makeText(AgentBookingRequestActivity.this, "Please try after some time", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressDialog.dismiss();
                booking.setBookingStatus(previousStatus);
                Toast.makeText(AgentBookingRequestActivity.this, "Please try after some time", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void notifyAgent(FireBaseModel fireBaseModel, final ProgressDialog progressDialog) {
        FireBaseApi api = Util.getClient().create(FireBaseApi.class);
        api.sendAgent(Util.getToken(this), fireBaseModel).enqueue(new Callback<ArrayList<String>>() {
            @Override
            public void onResponse(Call<ArrayList<String>> call, Response<ArrayList<String>> response) {
                // The booking is already cancelled at this point, so both outcomes leave for the
                // dashboard; the toast only tells whether the agent was reached.
                progressDialog.dismiss();
                if (response.code() == 200) {
                    Toast.makeText(AgentBookingRequestActivity.this, "Booking request declined", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(AgentBookingRequestActivity.this, "Request declined, the agent could not be notified", Toast.LENGTH_SHORT).show();
                }
                goToDashboard();
            }

            @Override
            public void onFailure(Call<ArrayList<String>> call, Throwable t) {
                // A failed push does not undo the cancellation; the user is told the agent was not
                // reached.
                progressDialog.dismiss();
                Toast.makeText(AgentBookingRequestActivity.this, "Request declined, the agent could not be notified", Toast.LENGTH_SHORT).show();
                goToDashboard();
            }
        });
    }
}
