/*
 * Shows a room request that arrived as a notification and lets hotel staff accept it, suggest
 * other rooms or reject it. The Message extra is split at spaces: the first token is a
 * comma-separated list of room ids and the second is a booking number. The booking lookup fills
 * the guest count, the dates, the hotel id and the traveller id, and then starts the
 * traveller-name lookup. Each room lookup appends the room number to a display string and adds a
 * preselected entry to the shared list. All requests are enqueued asynchronously, so the fields
 * and lists fill as responses arrive, in no fixed order.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.CloseButton;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.BookingApi;
import app.zaltanix.com.hotelmanagement.WebApi.FireBaseApi;
import app.zaltanix.com.hotelmanagement.WebApi.RoomApi;
import app.zaltanix.com.hotelmanagement.WebApi.TravellerApi;
import app.zaltanix.com.hotelmanagement.customviews.CustomFontTextView;
import app.zaltanix.com.hotelmanagement.model.Bookings1;
import app.zaltanix.com.hotelmanagement.model.FireBaseModel;
import app.zaltanix.com.hotelmanagement.model.Rooms;
import app.zaltanix.com.hotelmanagement.model.SelectingRoomModel;
import app.zaltanix.com.hotelmanagement.model.Traveller;
import app.zaltanix.com.hotelmanagement.ui.mainscreens.DashBoardForHotelScreen;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RoomRequestAcceptanceActivity extends AppCompatActivity {
    Button acceptButton, rejectButton, suggestButton, closeButton;
    TextView bodyMessageText;
    CustomFontTextView paxDetailsText, totalRoomsText, travellerNameText,
    checkInDateText, checkOutDateText, selectedRoomText, rejectedRoomText;
    /**
     * Holds one entry per room whose lookup succeeded, appended in getRoomDetails; the accept
     * button passes the whole list as ROOM_LIST, so it holds only the rooms fetched by the time of
     * the click.
     */
    public ArrayList<SelectingRoomModel> roomNumberWithFloorsWithFaciltyList;
    /**
     * Receives the raw Rooms body for each successful room lookup, in step with the list above.
     */
    private ArrayList<Rooms> rooms;
    /**
     * selectedRoomNumbers starts empty so that each room response can append "roomNo,"; for
     * example, rooms 101 and 102 give "101,102,", in the order the responses arrive.
     */
    String requestTitle, requestMessage, selectedRoomNumbers = "", bookingNumber;
    LinearLayout buttonsLayout, rejectedLayout,selectRoomLayout;
    /**
     * Both stay 0 until the booking response sets them; the close button uses hotelId and the
     * reject notification uses travellerId.
     */
    private int hotelId, travellerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_room_request_acceptance);
            //Top bar creation
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setTitle("Room Request");
            roomNumberWithFloorsWithFaciltyList = new ArrayList<>();
            rooms = new ArrayList<>();
            // The Title and Message extras are read here, and every view below is looked up before
            // the title decides which layouts are visible.
            Bundle bundle = getIntent().getExtras();
            requestTitle = bundle.getString("Title");
            requestMessage = bundle.getString("Message");

            selectedRoomText = findViewById(R.id.selected_room);
            rejectedRoomText = findViewById(R.id.rejected_room);

            buttonsLayout = findViewById(R.id.buttons);
            rejectedLayout = findViewById(R.id.rejected_layout);
            selectRoomLayout=findViewById(R.id.select_room_lay);

            bodyMessageText = findViewById(R.id.body_message);

            closeButton = findViewById(R.id.btnClose);
            acceptButton = findViewById(R.id.btnaccept);
            rejectButton = findViewById(R.id.btnReject);
            suggestButton = findViewById(R.id.btnSuggest);

            paxDetailsText = findViewById(R.id.brief_detail_pax_details);
            totalRoomsText = findViewById(R.id.total_rooms);
            travellerNameText = findViewById(R.id.brief_detail_traveller_name);
            checkInDateText = findViewById(R.id.brief_detail_check_in_date);
            checkOutDateText = findViewById(R.id.brief_detail_check_out_date);

            // A rejection title shows the rejected layout and hides the action buttons and the
            // room selection, so this screen becomes view-only.
            if (requestTitle != null && (requestTitle.equalsIgnoreCase("Room Rejected") ||
                    requestTitle.equalsIgnoreCase("Room Upgrade Suggession Rejected"))) {
                rejectedLayout.setVisibility(View.VISIBLE);
                buttonsLayout.setVisibility(View.GONE);
                selectRoomLayout.setVisibility(View.GONE);
            }

            // The expected message is "<roomIds> <bookingNumber>"; for example, "12,15 4021" gives
            // roomString "12,15" and bookingNumber "4021", and any tokens after the second are
            // ignored.
            if (requestMessage != null && requestMessage.contains(" ")) {
                String[] string = requestMessage.split(" ");
                bookingNumber = string[1];
                String roomString = string[0];

                if (bookingNumber != null) {
                    // Starts the booking lookup, which also triggers the traveller lookup once its
                    // response arrives.
                    getDetails(bookingNumber);
                    bodyMessageText.setText("You got one new room request");
                }

                if (roomString != null) {
                    //Splitting the received room ids with the comma
                    String[] splitedString = roomString.split(",");

                    //setting Total Room Requested
                    totalRoomsText.setText("" + splitedString.length);

                    // Sends one room request per id. A non-numeric id makes parseInt throw, and
                    // the outer catch then ends onCreate before the button listeners below are
                    // set.
                    for (int i = 0; i < splitedString.length; i++) {
                        getRoomDetails(Integer.parseInt(splitedString[i]));
                    }
                }
            }
            // Accept hands the booking number, a fixed Notification extra and the preselected room
            // list to BookRoomActivity; this screen stays on the back stack.
            acceptButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(RoomRequestAcceptanceActivity.this, "Accept", Toast.LENGTH_SHORT).show();
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("BookingNumber", bookingNumber);
                    bundle1.putString("Notification", "Notification");
                    bundle1.putSerializable("ROOM_LIST", roomNumberWithFloorsWithFaciltyList);
                    Intent intent = new Intent(RoomRequestAcceptanceActivity.this, BookRoomActivity.class);
                    intent.putExtras(bundle1);
                    startActivity(intent);
                }

            });

            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {
                        // Passes hotelId, which is still 0 if the booking response has not arrived
                        // yet.
                        CloseButton.closeButton(RoomRequestAcceptanceActivity.this, hotelId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            rejectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Builds the rejection payload for the traveller taken from the booking
                    // response; on a 200 reply, sendNotification opens the dashboard and finishes
                    // this screen.
                    FireBaseModel fireBaseModel=new FireBaseModel();
                    fireBaseModel.setSenderId("YOUR_SENDER_ID");
                    fireBaseModel.setServerId("YOUR_SERVER_KEY");
                    fireBaseModel.setTravellerId(travellerId);
                    fireBaseModel.setTitle("Room Rejected");
                    fireBaseModel.setMessage("Sorry! Your request was rejected");

                    sendNotification(fireBaseModel);

                }
            });

            suggestButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Suggest passes the room numbers currently shown in selectedRoomText,
                    // including the trailing comma, together with the booking number, to
                    // AvailableRoom.
                    Bundle bundle = new Bundle();
                    bundle.putString("BookingNumber", bookingNumber);
                    bundle.putString("BookingName", "Quick");
                    bundle.putString("Notification", "Notification");
                    bundle.putString("RoomRequest", selectedRoomText.getText().toString());
                    Intent intent = new Intent(RoomRequestAcceptanceActivity.this, AvailableRoom.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Fetches bookings by number and uses only the first element of the returned list. A non-200
     * reply shows the server message, and a network failure shows the exception message.
     */
    public void getDetails(String bookingNumber) {
        String token = Util.getToken(this);
        Call<ArrayList<Bookings1>> call = Util.getClient().create(BookingApi.class).getBookingByNum(token, bookingNumber);
        call.enqueue(new Callback<ArrayList<Bookings1>>() {
            @Override
            public void onResponse(Call<ArrayList<Bookings1>> call, Response<ArrayList<Bookings1>> response) {
                if (response.code() == 200) {
                    try {
                        // An empty body list makes get(0) throw; the catch below then leaves every
                        // remaining field, and both ids, unset.
                        paxDetailsText.setText("No of Guest: " + response.body().get(0).getNoOfAdults());

                        String checkin = response.body().get(0).getCheckInDate();
                        String checkout = response.body().get(0).getCheckOutDate();

                        // Dates can arrive as yyyy-MM-dd or MM/dd/yyyy. Whether the check-in
                        // string contains '-' picks the parser for both dates, and both are shown
                        // as "MMM dd yyyy".
                        SimpleDateFormat outputformat = new SimpleDateFormat("MMM dd yyyy");
                        SimpleDateFormat inputformat = new SimpleDateFormat("MM/dd/yyyy");
                        SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd");
                        // hotelId is set before the dates are parsed, so a date that fails to
                        // parse does not stop the close button from receiving it.
                        hotelId = response.body().get(0).getHotelId();

                        if (checkin != null && checkout != null) {
                            try {
                                Date cin, cout;

                                if (checkin.contains("-")) {
                                    cin = input.parse(checkin);
                                    cout = input.parse(checkout);
                                } else {
                                    cin = inputformat.parse(checkin);
                                    cout = inputformat.parse(checkout);
                                }

                                checkInDateText.setText(outputformat.format(cin));
                                checkOutDateText.setText(outputformat.format(cout));

                            } catch (ParseException e) {
                                // A parse failure leaves both date views unchanged, but the
                                // traveller lookup below still runs.
                                e.printStackTrace();
                            }

                        }
                        // The traveller lookup is started with the same id that is stored in
                        // travellerId on the next line.
                        getTravellerDetails(response.body().get(0).getTravellerId());
                        travellerId=response.body().get(0).getTravellerId();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    Toast.makeText(RoomRequestAcceptanceActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Bookings1>> call, Throwable t) {
                Toast.makeText(RoomRequestAcceptanceActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Shows only the traveller's first name. Non-200 replies and network failures leave the name
     * view unchanged without any message.
     */
    private void getTravellerDetails(int travellerId) {

        String token = Util.getToken(this);
        Call<Traveller> call = Util.getClient().create(TravellerApi.class).getTravellerDetails(token, travellerId);
        call.enqueue(new Callback<Traveller>() {
            @Override
            public void onResponse(Call<Traveller> call, Response<Traveller> response) {
                if (response.code() == 200) {
                    try {
                        travellerNameText.setText(response.body().getFirstName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<Traveller> call, Throwable t) {

            }
        });

    }

    /**
     * Fetches one room and records it in both lists and in the room-number string. Null bodies,
     * non-200 replies and failures are ignored, so that room is simply left out.
     */
    public void getRoomDetails(int roomId) {
        String token = Util.getToken(this);
        Call<Rooms> call = Util.getClient().create(RoomApi.class).getRoom(token, roomId);
        call.enqueue(new Callback<Rooms>() {
            @Override
            public void onResponse(Call<Rooms> call, Response<Rooms> response) {
                if (response.code() == 200) {
                    try {

                        if (response.body() != null) {
                            rooms.add(response.body());
                            selectedRoomNumbers = selectedRoomNumbers + response.body().getRoomNo() + ",";
                            // The title "Room Rejected" writes the numbers to the rejected view,
                            // and any other non-null title writes them to the selected view. A
                            // null title updates neither view, but the room is still added to the
                            // lists.
                            if (requestTitle != null) {
                                if (requestTitle.equalsIgnoreCase("Room Rejected"))
                                    rejectedRoomText.setText(selectedRoomNumbers);
                                else
                                    selectedRoomText.setText(selectedRoomNumbers);
                            }
                            SelectingRoomModel availableRoomModel = new SelectingRoomModel(response.body().getDisplayName(), response.body());
                            // Each fetched room is marked selected before it is added, so the list
                            // passed on accept has all of its entries preselected.
                            availableRoomModel.setIsSelected(true);
                            roomNumberWithFloorsWithFaciltyList.add(availableRoomModel);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<Rooms> call, Throwable t) {
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow finishes this screen; the result still comes from the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Posts the notification model. A 200 reply shows a toast, opens the dashboard and finishes
     * this screen; other status codes show the code, and a network failure is only logged.
     */
    public void sendNotification(FireBaseModel model) {

        String token = Util.getToken(this);
        Call<ArrayList<String>> call = Util.getClient().create(FireBaseApi.class).send(token, model);
        call.enqueue(new Callback<ArrayList<String>>() {
            @Override
            public void onResponse(Call<ArrayList<String>> call, Response<ArrayList<String>> response) {
                int statusCode = response.code();
                if (statusCode == 200) {
                    try {
                        Toast.makeText(RoomRequestAcceptanceActivity.this, "Notification Send Successfully", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(RoomRequestAcceptanceActivity.this, DashBoardForHotelScreen.class);
                        startActivity(intent);
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(RoomRequestAcceptanceActivity.this, " failed due to status code:" + statusCode, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<String>> call, Throwable t) {
                Log.e("TAG", t.toString());
            }
        });

    }

}
