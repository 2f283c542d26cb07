/*
 * Shows a hotel-staff screen for a traveller's change-room request that arrives as a notification,
 * and lets staff accept it, reject it or suggest another room. onCreate splits the notification
 * message into a room token, a booking number and a booking id, then starts independent network
 * lookups. getRoomDetails stores the requested room in newRoom, while getDetails loads the
 * booking, which in turn fetches the current room into oldRoom and shows the traveller's name.
 * Accepting runs a chain where each step starts from the previous step's success callback: update
 * the booking with the new room id, mark the new room Booked, mark the old room Available, then
 * notify the traveller. Rejecting and the end of the accept chain both go through
 * sendNotification, which opens the hotel dashboard when the send succeeds.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.CloseButton;
import app.zaltanix.com.hotelmanagement.Util.ThreadExecuter;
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

public class ChangeRoomRequestActivity extends AppCompatActivity{

    TextView titleMessageView;
    TextView bodyMessageView;
    /**
     * Notification title from the intent; getRoomDetails also checks it before writing the room
     * number into selectedRoomView.
     */
    String titleExtra;
    String messageExtra;
    Button closeButton;
    CustomFontTextView selectedRoomView,paxDetailsView,travellerNameView,checkInDateView,checkOutDateView,totalRoomsView;
    Button suggestButton,rejectButton,acceptButton;
       /**
        * Both ids stay 0 until getDetails receives the booking, so the close and reject buttons
        * use 0 if tapped before then.
        */
       private int hotelId,travellerId;
    /**
     * oldRoomId comes from the booking as loaded; newRoomId is filled only when changeRoom runs
     * and is the id sent in updateRoom.
     */
    int oldRoomId,newRoomId;
    public ArrayList<SelectingRoomModel> roomNumberWithFloorsWithFaciltyList;
    private ArrayList<Rooms>rooms;
    /**
     * Shared booking object; changeRoom overwrites its room id in place before sending it, so
     * after an accept it no longer holds the original room.
     */
    Bookings1 booking;
    /**
     * Taken from the second and third space-separated tokens of the message; both stay null when
     * the message is missing or has no space.
     */
    String bookingId,bookingNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during setup is printed and the remaining steps are skipped, which can
        // leave later button listeners unregistered.
        try{
            setContentView(R.layout.activity_change_room_request);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setTitle("Change Room Request");

            roomNumberWithFloorsWithFaciltyList=new ArrayList<>();
            rooms=new ArrayList<>();

            // getting the title and message of the notification
            titleExtra = getIntent().getExtras().getString("Title");
            // If the intent carries no extras, getExtras() returns null, and the exception lands
            // in the outer catch before any view is bound.
            messageExtra =getIntent().getExtras().getString("Message");

            titleMessageView = findViewById(R.id.title_message);
            selectedRoomView = findViewById(R.id.selected_room);

            bodyMessageView = findViewById(R.id.body_message);
            closeButton = findViewById(R.id.btnClose);
            acceptButton = findViewById(R.id.btnaccept);
            rejectButton = findViewById(R.id.btnReject);
            suggestButton = findViewById(R.id.btnSuggest);
            paxDetailsView = findViewById(R.id.brief_detail_pax_details);
            totalRoomsView = findViewById(R.id.total_rooms);
            travellerNameView = findViewById(R.id.brief_detail_traveller_name);
            checkInDateView = findViewById(R.id.brief_detail_check_in_date);
            checkOutDateView = findViewById(R.id.brief_detail_check_out_date);

            titleMessageView.setText(titleExtra);

            // The message must hold at least three space-separated tokens: for "12,15 BK7 57",
            // parts[0] is "12,15", bookingNumber is "BK7" and bookingId is "57". With fewer
            // tokens, the array access throws and the outer catch skips the listeners below.
            if(messageExtra != null && messageExtra.contains(" ")) {
                String[] parts = messageExtra.split(" ");  // split by space .
                bookingNumber = parts[1];
                bookingId = parts[2];
                String roomNumber = parts[0];

                if(bookingId != null) {
                    // A non-numeric bookingId throws NumberFormatException here, which also lands
                    // in the outer catch.
                    getDetails(Integer.parseInt(bookingId));
                    bodyMessageView.setText("You got one new change room request");
                }
                if (roomNumber != null) {
                    // Only the first comma-separated value is used as the room id, so "12,15"
                    // fetches room 12. That single fetch is why the total shows 1 whatever the
                    // list length.
                    String[] room = roomNumber.split(",");  // split by comma(,).
                    totalRoomsView.setText("1");
                    getRoomDetails(Integer.parseInt(room[0]));
                }
            }

            // changeRoom needs both newRoom and booking to have arrived; a tap before that only
            // shows a retry toast.
            acceptButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(ChangeRoomRequestActivity.this, "Accept", Toast.LENGTH_SHORT).show();
                    changeRoom();

                }
            });

            //close launcher page
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        CloseButton.closeButton(ChangeRoomRequestActivity.this,hotelId);
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            });

            rejectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The rejection goes to travellerId taken from the loaded booking; on a
                    // successful send, sendNotification moves to the dashboard.
                    FireBaseModel notification=new FireBaseModel();
                    notification.setSenderId("YOUR_FCM_SENDER_ID");
                    notification.setServerId("YOUR_FCM_SERVER_KEY");
                    notification.setTravellerId(travellerId);
                    notification.setTitle("Room Upgrade Rejected");
                    notification.setMessage("Sorry! Your request was rejected");
                    sendNotification(notification);
                }
            });

            // Hands the booking number, the booking id and the currently shown room text to
            // AvailableRoom so another room can be picked.
            suggestButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("BookingNumber",bookingNumber);
                    bundle.putString("Notification","Notification");
                    // bookingId is never set from the message when the message is null or has no
                    // space; the tap is then ignored.
                    if (bookingId == null) {
                        return;
                    }
                    bundle.putInt("Bookingid",Integer.parseInt(bookingId));
                    bundle.putString("BookingName","ChangeNotification");
                    bundle.putString("RoomRequest",selectedRoomView.getText().toString());
                    Intent intent = new Intent(ChangeRoomRequestActivity.this,AvailableRoom.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Each successful getRoomDetails appends the room number here with no separator; onCreate
     * makes only one such call.
     */
    String roomNumbers = "";
    /**
     * Fetches one room by id. On HTTP 200 with a body, it sets newRoom, which accept depends on,
     * and records the room in both lists as selected. Other status codes are ignored without a
     * message; only a transport failure shows a toast.
     */
    public void getRoomDetails(int id) {
        String Token= Util.getToken(this);
        Call<Rooms> call = Util.getClient().create(RoomApi.class).getRoom(Token,id);
        call.enqueue(new Callback<Rooms>() {
            @Override
            public void onResponse(Call<Rooms> call, Response<Rooms> response) {
                if(response.code() == 200) {
                    try {
                        if (response.body() != null) {
                            newRoom = response.body();
                            rooms.add(response.body());
                                roomNumbers = roomNumbers + response.body().getRoomNo();
                            // The room number is displayed only when a title arrived with the
                            // notification.
                            if(titleExtra != null)
                                selectedRoomView.setText(roomNumbers);

                            SelectingRoomModel parent = new SelectingRoomModel(response.body().getDisplayName(),response.body());
                            parent.setIsSelected(true);
                            roomNumberWithFloorsWithFaciltyList.add(parent);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<Rooms> call, Throwable e) {
                Toast.makeText(ChangeRoomRequestActivity.this, "Please check your Internet Connection try after sometime", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Loads the booking by id from a ThreadExecuter task and fills the brief-detail views. From
     * the same callback it starts the old-room and traveller lookups, so those only begin after
     * the booking arrives.
     */
    public void getDetails(final int id){
        new ThreadExecuter().execute(new Runnable() {
            @Override
            public void run() {
                String Token = Util.getToken(ChangeRoomRequestActivity.this);

                Call<Bookings1>call = Util.getClient().create(BookingApi.class).getBookingById(Token,id);
                call.enqueue(new Callback<Bookings1>() {
                    @Override
                    public void onResponse(Call<Bookings1> call, Response<Bookings1> response) {
                        if(response.code() == 200){
                            try {
                                booking = response.body();
                                // Captured before changeRoom can alter the booking, so it still
                                // names the room to be released later by updateOldRoom.
                                oldRoomId=booking.getRoomId();
                                getOLDRoomDetails(oldRoomId);
                                // Shows only the adult count as the guest number.
                                paxDetailsView.setText("No of Guest: "+booking.getNoOfAdults());
                                String ci = booking.getCheckInDate();
                                String co = booking.getCheckOutDate();
                                // Dates containing "-" are read as yyyy-MM-dd and anything else as
                                // MM/dd/yyyy; both are displayed in the "MMM dd yyyy" pattern.
                                SimpleDateFormat deploy = new SimpleDateFormat("MMM dd yyyy");
                                SimpleDateFormat dev = new SimpleDateFormat("MM/dd/yyyy");
                                SimpleDateFormat uat = new SimpleDateFormat("yyyy-MM-dd");
                                hotelId = response.body().getHotelId();
                                // If either date is missing or fails to parse, neither date view
                                // is changed, because both setText calls come after both parses.
                                if (ci != null && co != null) {
                                    try {
                                        Date checkin;
                                        Date checkout;
                                        if (ci.contains("-")) {
                                            checkin = uat.parse(ci);
                                            checkout = uat.parse(co);
                                        } else {
                                            checkin = dev.parse(ci);
                                            checkout = dev.parse(co);
                                        }
                                        checkInDateView.setText(deploy.format(checkin));
                                        checkOutDateView.setText(deploy.format(checkout));
                                    } catch (ParseException pe) {
                                        pe.printStackTrace();
                                    }
                                }

                                // travellerId is assigned right after this lookup is started; the
                                // reject button and the final change notification read it.
                                getTravellerDetails(booking.getTravellerId());
                                travellerId=booking.getTravellerId();

                            }catch(Exception e){
                                e.printStackTrace();
                            }
                        }else {
                            // For non-200 responses, the HTTP reason phrase is shown as the toast
                            // text.
                            Toast.makeText(ChangeRoomRequestActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<Bookings1> call, Throwable e) {
                        Toast.makeText(ChangeRoomRequestActivity.this, "Please check your Internet Connection try after sometime", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
    /**
     * Fetches the room the booking currently holds and stores it in oldRoom for updateOldRoom. On
     * a non-200 status or an empty body, oldRoom stays null.
     */
    public void getOLDRoomDetails(int id) {
        String Token = Util.getToken(this);
        Call<Rooms> call = Util.getClient().create(RoomApi.class).getRoom(Token, id);
        call.enqueue(new Callback<Rooms>() {
            @Override
            public void onResponse(Call<Rooms> call, Response<Rooms> response) {
                if (response.code() == 200) {
                    try {
                        if (response.body() != null) {
                            oldRoom =response.body();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<Rooms> call, Throwable e) {
                Toast.makeText(ChangeRoomRequestActivity.this, "Please check your Internet Connection try after sometime", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * newRoom is filled by getRoomDetails and oldRoom by getOLDRoomDetails; the accept chain reads
     * and mutates both.
     */
    Rooms newRoom,oldRoom;
    //Update booking with new Room
    private void changeRoom(){
        if (newRoom == null || booking == null) {
            Toast.makeText(ChangeRoomRequestActivity.this, "Please try after some time", Toast.LENGTH_SHORT).show();
            return;
        }
        newRoomId=newRoom.getRoomId();
        // This is the same object as booking, not a copy, so setRoomId changes the shared field
        // too.
        final Bookings1 bookingToUpdate = booking;
        bookingToUpdate.setRoomId(newRoomId);
        new ThreadExecuter().execute(new Runnable() {
            @Override
            public void run() {
                String Token = Util.getToken(ChangeRoomRequestActivity.this);
                // The path id comes from the booking itself and the body is the modified booking.
                Call<String> call = Util.getClient().create(BookingApi.class).updateBookingStatus(Token,booking.getBookingId(),bookingToUpdate);
                call.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // Success here is 204 No Content; any other code, including 200, shows the
                        // retry toast and stops the chain.
                        if(response.code()==204){
                            try {
                                updateRoom();
                                Toast.makeText(ChangeRoomRequestActivity.this, "Success Room has been changed", Toast.LENGTH_SHORT).show();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else {
                            Toast.makeText(ChangeRoomRequestActivity.this,"Please try after some time",Toast.LENGTH_SHORT).show();
                        }
                    }
                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        Toast.makeText(ChangeRoomRequestActivity.this, "Failed" , Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * Marks the requested room Booked by setting the status on the shared newRoom object and
     * sending it under newRoomId. The old room is released only after a 200 reply with a non-null
     * body.
     */
    private void updateRoom(){
        new ThreadExecuter().execute(new Runnable() {
            @Override
            public void run() {
                String Token = Util.getToken(ChangeRoomRequestActivity.this);
                Rooms  room = newRoom;
                room.setStatus("Booked");
                Call<Rooms> call = Util.getClient().create(RoomApi.class).updateRoom(Token,newRoomId,room);
                call.enqueue(new Callback<Rooms>() {
                    @Override
                    public void onResponse(Call<Rooms> call, Response<Rooms> response) {
                        if(response.code() == 200){
                            try{
                                if(response.body() != null){
                                    updateOldRoom();
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else{
                            Toast.makeText(ChangeRoomRequestActivity.this, "Please try after some time", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<Rooms> call, Throwable e) {
                        Toast.makeText(ChangeRoomRequestActivity.this, "Fail", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

    }
    /**
     * Marks the previous room Available and sends it under oldRoomId. When oldRoom never loaded,
     * the status step is skipped and the request still goes out with a null body. A 200 reply with
     * a body triggers the traveller notification, the last step of the chain.
     */
    private void updateOldRoom(){
        new ThreadExecuter().execute(new Runnable() {
            @Override
            public void run() {
                String Token = Util.getToken(ChangeRoomRequestActivity.this);

                Rooms room = oldRoom;
                if (room != null) {
                    room.setStatus("Available");
                }
                Call<Rooms> call = Util.getClient().create(RoomApi.class).updateRoom(Token,oldRoomId,room);
                call.enqueue(new Callback<Rooms>() {
                    @Override
                    public void onResponse(Call<Rooms> call, Response<Rooms> response) {
                        if(response.code() == 200){
                            try{
                                if(response.body() != null){
                                    FireBaseModel notification=new FireBaseModel();
                                    notification.setSenderId("YOUR_FCM_SENDER_ID");
                                    notification.setServerId("YOUR_FCM_SERVER_KEY");
                                    notification.setTravellerId(travellerId);
                                    notification.setTitle("Room Changed");
                                    // The message carries only the booking id, as text, rather
                                    // than a sentence.
                                    notification.setMessage(""+booking.getBookingId());
                                    sendNotification(notification);
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else{
                            Toast.makeText(ChangeRoomRequestActivity.this, "Please try after some time", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<Rooms> call, Throwable t) {
                        Toast.makeText(ChangeRoomRequestActivity.this, "Fail", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

    }

    /**
     * Shows the traveller's first name. A non-200 status or a transport failure leaves the name
     * view unchanged without any message, and a null body is caught as an exception.
     */
    private void getTravellerDetails(final int id) {
        new ThreadExecuter().execute(new Runnable() {
            @Override
            public void run() {
                String Token = Util.getToken(ChangeRoomRequestActivity.this);

                Call<Traveller> call = Util.getClient().create(TravellerApi.class).getTravellerDetails(Token,id);
                call.enqueue(new Callback<Traveller>() {
                    @Override
                    public void onResponse(Call<Traveller> call, Response<Traveller> response) {
                        if (response.code() == 200) {
                            try {
                                travellerNameView.setText(response.body().getFirstName());

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<Traveller> call, Throwable e) {

                    }
                });
            }
        });
    }


    /**
     * The up arrow enabled in onCreate finishes this screen; the result still comes from the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Posts the notification model, which is shared by reject and by the end of the accept chain.
     * On 200 it shows a toast and opens DashBoardForHotelScreen without finishing this activity,
     * so this screen stays on the back stack. Other codes show the status, and transport failures
     * are only logged.
     */
    public void sendNotification(final FireBaseModel notification){
        new ThreadExecuter().execute(new Runnable() {
            @Override
            public void run() {
                String Token = Util.getToken(ChangeRoomRequestActivity.this);
                Call<ArrayList<String>> call = Util.getClient().create(FireBaseApi.class).send(Token,notification);
                call.enqueue(new Callback<ArrayList<String>>() {
                    @Override
                    public void onResponse(Call<ArrayList<String>> call, Response<ArrayList<String>> response) {
                        int sc = response.code();
                        if (sc == 200) {
                            try {
                                Toast.makeText(ChangeRoomRequestActivity.this,"Notification Send Successfully",Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(ChangeRoomRequestActivity.this, DashBoardForHotelScreen.class);
                                startActivity(intent);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        } else {
                            Toast.makeText(ChangeRoomRequestActivity.this," failed due to status code:"+ sc,Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<String>> call, Throwable t) {
                        Log.e("TAG", t.toString());
                    }
                });
            }
        });
    }
}
