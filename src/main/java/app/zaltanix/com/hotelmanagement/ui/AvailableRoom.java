/*
 * Lists the hotel's rooms whose status is "Available" in a grid and lets staff allocate one to a
 * booking, pick rooms to pass on to BookRoomActivity, or push a room suggestion to the traveller.
 * onCreate reads optional intent extras, then loads the booking: an OTA booking is posted to the
 * server, otherwise an existing one is fetched by number. It also starts loading the room grid and
 * the room being replaced. A tap either opens an allocation dialog or toggles selection, depending
 * on the OTA flag and the "BookingName" extra. Allocation runs as a chain of Retrofit calls,
 * getCate, changeRoom, updateRoom and updateOldRoom, each started from the previous one's success
 * and ending on the dashboard.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.Util.ThreadExecuter;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.BookingApi;
import app.zaltanix.com.hotelmanagement.WebApi.FireBaseApi;
import app.zaltanix.com.hotelmanagement.WebApi.RoomApi;
import app.zaltanix.com.hotelmanagement.adapter.BlockRoomAdapter;
import app.zaltanix.com.hotelmanagement.customviews.CustomFontTextView;
import app.zaltanix.com.hotelmanagement.login.IRegistrasionService;
import app.zaltanix.com.hotelmanagement.model.Bookings1;
import app.zaltanix.com.hotelmanagement.model.FireBaseModel;
import app.zaltanix.com.hotelmanagement.model.RoomCategories;
import app.zaltanix.com.hotelmanagement.model.Rooms;
import app.zaltanix.com.hotelmanagement.model.SelectingRoomModel;
import app.zaltanix.com.hotelmanagement.ui.mainscreens.DashBoardForHotelScreen;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Most fields are filled from intent extras in onCreate or from Retrofit callbacks, and keep Java
 * defaults (0, null, false) until then; the tap and button handlers read whatever value is present
 * at the moment of the tap.
 */
public class AvailableRoom extends AppCompatActivity {
    private GridView roomsGridView;
    /**
     * Rooms whose status is "Available", in server order; index i matches grid position i, which
     * showAlertBox and getCate rely on.
     */
    private ArrayList<Rooms> rooms;
    private String roomType;
    /**
     * roomID is the newly chosen room's id, set in changeRoom and reused by updateRoom; roomOID is
     * the old room's id from the "RoomId" extra, 0 when absent, used by getRoomDetails and
     * updateOldRoom.
     */
    private int roomID,roomOID;
    private int bookingid;
    /**
     * Rooms the booking needs: 1 after addBookings, the booking's own room count after getDetails,
     * else 0, which makes the book button refuse.
     */
    int roomCount;
    int travellerId;
    /**
     * Room picked in the allocation dialog; getCate sets it before any request so changeRoom and
     * updateRoom can read it later.
     */
    Rooms selectedRoom;
    Button bookButton;
    private LinearLayout mNoRoomsMatching;
    /**
     * First booking returned by addBookings or getDetails; its traveller id addresses
     * notifications and, in OTA mode, it becomes the booking changed by changeRoom.
     */
    Bookings1 booking;
    private ProgressDialog progressDialog;
    /**
     * Grid wrappers, one per entry of rooms in the same order; their selected flags are what the
     * book button reads and what BookRoomActivity receives.
     */
    public ArrayList<SelectingRoomModel> roomNumberWithFloorsWithFaciltyList;
    int agentId;
    /**
     * Booking edited in place by changeRoom; it comes from the "BOOKINGS" extra, or from booking
     * when an OTA tap happens.
     */
    Bookings1 bookingToChange;
    /**
     * Room released by updateOldRoom: first the "CHANGE" extra, then replaced by getRoomDetails
     * when that lookup returns a body.
     */
    Rooms oldRoom;
    ArrayList<Bookings1> bookingList;
    String bookingName;
    String bookingNumber;
    String roomRequest;
    /**
     * Changed only by toggleRoomSelection, +1 per select and -1 per deselect. The book button needs
     * it to equal roomCount.
     */
    int selectedCount=0;
    /**
     * A non-null value switches the book button from booking to sending a push suggestion.
     */
    String notification;
    LinearLayout notificationLayout;
    CustomFontTextView selectedRoomText;
    /**
     * When true together with an "OTABookings" extra, onCreate posts that booking first, and every
     * grid tap goes straight to the allocation dialog.
     */
    boolean ota=false;
    Bookings1 otaBooking;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_available_room);
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            setTitle("Available Rooms");

            // Every extra is optional; missing ints read as 0, missing strings and serializables
            // as null, and a missing "OTA" as false.
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {

                bookingToChange = (Bookings1) bundle.getSerializable("BOOKINGS");
                oldRoom = (Rooms) bundle.getSerializable("CHANGE");
                bookingid = bundle.getInt("Bookingid", 0);
                roomOID = bundle.getInt("RoomId", 0);
                bookingName = bundle.getString("BookingName");
                bookingNumber = bundle.getString("BookingNumber");
                notification = bundle.getString("Notification");
                roomRequest = bundle.getString("RoomRequest");
                agentId = bundle.getInt("AgentId",0);
                ota = bundle.getBoolean("OTA");
                otaBooking = (Bookings1) bundle.getSerializable("OTABookings");

            }

            // Only one loader runs: the OTA booking is posted, or else an existing booking is
            // fetched by number; with neither, booking stays null and roomCount stays 0.
            if(ota && otaBooking!=null)
            {
                addBookings(otaBooking);
            }
            else if(bookingName!=null && bookingNumber!=null) {
                getDetails(bookingNumber);
            }

            roomsGridView = findViewById(R.id.available_room_grid_view);
            mNoRoomsMatching = findViewById(R.id.available_no_room_layout);
            bookButton = findViewById(R.id.unsoldroom_book_btn);
            notificationLayout = findViewById(R.id.notification_layout);
            selectedRoomText = findViewById(R.id.selected_room);

            // The requested room text is shown in a banner only when the extra is present;
            // otherwise the banner keeps its layout-file visibility.
            if(roomRequest!=null)
            {
                notificationLayout.setVisibility(View.VISIBLE);
                selectedRoomText.setText(roomRequest);

            }

            // getRooms and getRoomDetails both run asynchronously, so their results may land in
            // either order and after the user can already see the screen.
            getRooms();
            getRoomDetails();


            bookButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    try {
                        // With a "Notification" extra the button sends a push suggestion instead
                        // of booking; selection counts are not checked on this path.
                        if (notification != null) {

                            String selectedRooms = "";
                            // Collects the ids of flagged entries, each followed by a comma; ids
                            // 12 and 15 give "12,15,".
                            if (roomNumberWithFloorsWithFaciltyList != null && roomNumberWithFloorsWithFaciltyList.size() > 0) {

                                for (int i = 0; i < roomNumberWithFloorsWithFaciltyList.size(); i++) {
                                    if (roomNumberWithFloorsWithFaciltyList.get(i).getIsSelected()) {
                                        selectedRooms = selectedRooms + roomNumberWithFloorsWithFaciltyList.get(i).getRooms().getRoomId() + ",";
                                    }
                                }

                            }

                            // The change variant also needs the booking id, where 0 means no
                            // "Bookingid" extra, and adds it to the message; with bookingNumber
                            // "B9", bookingid 7 and hotel id 3 the message is "12,15, B9 7 3".
                            if (bookingName != null && bookingName.equalsIgnoreCase("ChangeNotification")) {

                                if (bookingid != 0) {

                                    FireBaseModel fireBaseModel = new FireBaseModel();
                                    fireBaseModel.setSenderId("YOUR_FCM_SENDER_ID");
                                    fireBaseModel.setServerId("YOUR_FCM_SERVER_KEY");
                                    fireBaseModel.setTravellerId(travellerId);
                                    fireBaseModel.setTitle("Room Upgrade Suggested");
                                    fireBaseModel.setMessage(selectedRooms + " " + bookingNumber + " " + bookingid + " " + PreferenceHandler.getInstance(AvailableRoom.this).getHotelID());
                                    sendNotification(fireBaseModel);
                                } else {
                                    Toast.makeText(AvailableRoom.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                // Any other name sends the plain suggestion, the same message
                                // without the booking id, for example "12,15, B9 3".
                                FireBaseModel fireBaseModel = new FireBaseModel();
                                fireBaseModel.setSenderId("YOUR_FCM_SENDER_ID");
                                fireBaseModel.setServerId("YOUR_FCM_SERVER_KEY");
                                fireBaseModel.setTravellerId(travellerId);
                                fireBaseModel.setTitle("Room Suggested");
                                fireBaseModel.setMessage(selectedRooms + " " + bookingNumber + " " + PreferenceHandler.getInstance(AvailableRoom.this).getHotelID());
                                sendNotification(fireBaseModel);
                            }

                        } else {

                            // roomCount 0 means no booking was loaded or the booking asked for no
                            // rooms, so booking is refused.
                            if(roomCount!=0) {
                                // An exact match is required; with roomCount 2 and one room
                                // selected, the toast asks for 1 more. The whole wrapper list,
                                // selected and unselected, is passed along, so the receiving
                                // screen reads the flags itself.
                                if (roomCount == selectedCount) {

                                    Bundle bundle = new Bundle();
                                    bundle.putString("BookingNumber", bookingNumber);
                                    bundle.putInt("AgentId", agentId);
                                    bundle.putSerializable("ROOM_LIST", roomNumberWithFloorsWithFaciltyList);
                                    Intent intent = new Intent(AvailableRoom.this, BookRoomActivity.class);
                                    intent.putExtras(bundle);
                                    startActivity(intent);

                                } else if (roomCount > selectedCount) {
                                    Toast.makeText(AvailableRoom.this, "Need to select " + (roomCount - selectedCount) + " more Rooms", Toast.LENGTH_SHORT).show();
                                } else if (roomCount < selectedCount) {
                                    Toast.makeText(AvailableRoom.this, "You select more than " + roomCount + " Rooms", Toast.LENGTH_SHORT).show();
                                }
                            }
                            else
                            {
                                Toast.makeText(AvailableRoom.this, "Sorry you can not allocate room as no of rooms is zero", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });


            roomsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    try {

                        // An OTA tap takes whatever booking addBookings has stored so far as the
                        // one to change.
                        if(ota)
                        {
                            bookingToChange=booking;
                            showAlertBox(position);
                        }
                        else if (bookingName != null && (!bookingName.isEmpty() || ota)) {
                            // Quick and ChangeNotification collect selections for the book button;
                            // any other name allocates a single room at once through the dialog.
                            if (bookingName.equalsIgnoreCase("Quick") || bookingName != null && bookingName.equalsIgnoreCase("ChangeNotification")) {
                                toggleRoomSelection(roomNumberWithFloorsWithFaciltyList, position);
                            } else {
                                showAlertBox(position);
                            }
                        } else {
                            showAlertBox(position);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Shows a non-cancelable progress dialog, requests all rooms of the hotel stored in
     * preferences, keeps those whose status equals "Available" ignoring case, and builds the grid
     * from them.
     */
    private void getRooms() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("please wait..");
        progressDialog.setCancelable(false);
        progressDialog.show();

        int mId =  PreferenceHandler.getInstance(AvailableRoom.this).getHotelID();

        new ThreadExecuter().execute(new Runnable() {
            @Override
            public void run() {
                Call<ArrayList<Rooms>> call = Util.getClient().create(IRegistrasionService.class)
                        .getRoomsByHotelId(Util.getToken(AvailableRoom.this),mId);

                // Retrofit on Android delivers enqueue callbacks on the main thread, so the dialog
                // dismissal, toasts and view updates inside run there.
                call.enqueue(new Callback<ArrayList<Rooms>>() {
                    @Override
                    public void onFailure(Call<ArrayList<Rooms>> call, Throwable t) {
                        if(progressDialog!=null){
                            progressDialog.dismiss();
                        }
                        Log.e("TAG", t.toString());
                    }

                    @Override
                    public void onResponse(Call<ArrayList<Rooms>> call, final Response<ArrayList<Rooms>> response) {
                        try {


                            int statusCode = response.code();
                            if(progressDialog!=null){
                                progressDialog.dismiss();
                            }

                            // Only 200 counts as success; any other code is reported in a toast.
                            if (statusCode == 200) {
                                ArrayList<Rooms> roomsAll = response.body();
                                rooms = new ArrayList<>();
                                // An empty or null body leaves rooms empty and skips
                                // selectRoomAdapter, so the grid and the no-rooms layout keep
                                // their layout-file visibility.
                                if (roomsAll == null || roomsAll.size() == 0) {

                                } else {


                                    for (int i = 0; i < roomsAll.size(); i++) {

                                        // A room whose status is null throws here; the catch below
                                        // logs it and no grid is built.
                                        if (roomsAll.get(i).getStatus().equalsIgnoreCase("Available")) {

                                            rooms.add(roomsAll.get(i));
                                        }

                                    }

                                    selectRoomAdapter();
                                }

                            } else {
                                if(progressDialog!=null){
                                    progressDialog.dismiss();
                                }
                                Toast.makeText(AvailableRoom.this, " failed due to status code:" + statusCode, Toast.LENGTH_SHORT).show();
                            }

                        }catch (Exception e){
                            e.printStackTrace();
                        }


                    }
                });
            }
        });


    }


    /**
     * Wraps each available room with its display name; the wrappers carry the selection flag,
     * while rooms keeps the plain objects at the same index.
     */
    private void selectRoomAdapter(){

        roomNumberWithFloorsWithFaciltyList  = new ArrayList<>();
        for(Rooms room:rooms){

            String roomName = room.getDisplayName();
            SelectingRoomModel selectingRoomModel = new SelectingRoomModel(roomName,room);
            roomNumberWithFloorsWithFaciltyList.add(selectingRoomModel);

        }

        setGridViewAdapter(roomNumberWithFloorsWithFaciltyList);


    }


    private void setGridViewAdapter(ArrayList<SelectingRoomModel> roomNumberWithFloorList){

        // An empty list shows the no-rooms layout and hides the grid; otherwise the reverse, with
        // a fresh adapter over the list.
        if (roomNumberWithFloorList == null || roomNumberWithFloorList.size() == 0) {
            mNoRoomsMatching.setVisibility(View.VISIBLE);
            roomsGridView.setVisibility(View.GONE);
        } else {
            mNoRoomsMatching.setVisibility(View.GONE);
            roomsGridView.setVisibility(View.VISIBLE);

            BlockRoomAdapter blockRoomAdapter = new BlockRoomAdapter(this, roomNumberWithFloorList);
            roomsGridView.setAdapter(blockRoomAdapter);
        }

    }
    /**
     * Asks for confirmation before allocating; only the positive button moves on, into getCate,
     * which starts the update chain.
     */
    private void showAlertBox(final int position) {

        Rooms room = rooms.get(position);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Do you want to allocate the Room?");
        builder.setPositiveButton("allocate", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                getCate(position);
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                dialogInterface.dismiss();

            }
        });

        AlertDialog alert = builder.create();
        alert.show();


    }
    /**
     * Looks up the tapped room's category so that the booking can carry the category name along
     * with the new room id.
     */
    private void getCate(int position) {
        selectedRoom = rooms.get(position);
        new ThreadExecuter().execute(new Runnable() {
            @Override
            public void run() {
                Call<RoomCategories> call = Util.getClient().create(IRegistrasionService.class)
                        .getRoomCategoresById(Util.getToken(AvailableRoom.this),selectedRoom.getRoomCategoryId());

                call.enqueue(new Callback<RoomCategories>() {
                    @Override
                    public void onFailure(Call<RoomCategories> call, Throwable t) {

                        Log.e("TAG", t.toString());
                    }

                    @Override
                    public void onResponse(Call<RoomCategories> call, final Response<RoomCategories> response) {

                        try {


                            int statusCode = response.code();
                            // A 200 with a null body throws on getCategoryName and is logged by
                            // the catch, which stops the chain; a network failure is only logged.
                            if (statusCode == 200) {

                                RoomCategories roomCategory = response.body();
                                roomType = roomCategory.getCategoryName();
                                changeRoom();
                            } else {

                                Toast.makeText(getApplicationContext(), " failed due to status code:" + statusCode, Toast.LENGTH_SHORT).show();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }


                });


            }
        });


    }
    /**
     * Writes the new room id and category name into bookingToChange itself, since the assignment
     * copies no object, then sends the whole booking to the booking update endpoint under its own
     * id.
     */
    private void changeRoom() {

        roomID = selectedRoom.getRoomId();
        Bookings1 bookings1 = bookingToChange;
        bookings1.setRoomId(roomID);
        bookings1.setRoomCategory(roomType);

        new ThreadExecuter().execute(
                new Runnable() {
                    @Override
                    public void run() {
                        String token = Util.getToken(AvailableRoom.this);
                        BookingApi bookingApi = Util.getClient().create(BookingApi.class);
                        Call call = bookingApi.updateBookingStatus(
                                token, bookings1.getBookingId(), bookings1);
                        call.enqueue(new Callback<String>() {
                            @Override
                            public void onResponse(Call<String> call, Response<String> response) {

                                try {
                                    Toast toast;
                                    // Only 204 counts as success. The success toast is shown as
                                    // soon as updateRoom is started, before the room update has
                                    // answered.
                                    if (response.code() == 204) {
                                        updateRoom();



                                        toast = Toast.makeText(AvailableRoom.this, "Success"+" Room has been changed", Toast.LENGTH_SHORT);
                                    } else {
                                        toast = Toast.makeText(AvailableRoom.this, "Please try after some time", Toast.LENGTH_SHORT);
                                    }
                                    toast.show();
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(Call<String> call, Throwable t) {
                                Toast.makeText(AvailableRoom.this, "Failed", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
        );


    }

    /**
     * Marks selectedRoom "Booked" locally and sends it to the room update endpoint under roomID; a
     * 200 with a body moves on to releasing the old room, while a 200 without a body stops with no
     * message.
     */
    private void updateRoom(){

        new ThreadExecuter().execute(
                new Runnable() {
                    @Override
                    public void run() {
                        String token = Util.getToken(AvailableRoom.this);
                        RoomApi roomApi = Util.getClient().create(RoomApi.class);

                        selectedRoom.setStatus("Booked");
                        Call<Rooms> call = roomApi.updateRoom(token, roomID, selectedRoom);
                        call.enqueue(new Callback<Rooms>() {
                            @Override
                            public void onResponse(Call<Rooms> call, Response<Rooms> response) {

                                try {
                                    if (response.code() == 200) {
                                        if (response.body() != null) {
                                            updateOldRoom();
                                        }
                                    } else {
                                        Toast.makeText(AvailableRoom.this, "Please try after some time", Toast.LENGTH_SHORT).show();
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(Call<Rooms> call, Throwable t) {
                                Toast.makeText(AvailableRoom.this, "Fail", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
        );



    }

    private void updateOldRoom(){

        // Without an old room there is nothing to release, so the flow ends on the dashboard right
        // away.
        if (oldRoom == null) {
            Intent intent = new Intent(getApplicationContext(), DashBoardForHotelScreen.class);
            startActivity(intent);
            finish();
            return;
        }

        new ThreadExecuter().execute(
                new Runnable() {
                    @Override
                    public void run() {
                        String token = Util.getToken(AvailableRoom.this);
                        RoomApi roomApi = Util.getClient().create(RoomApi.class);
                        // roomObj is oldRoom, so setting "Available" also changes the field. The
                        // request is sent under roomOID, the "RoomId" extra, not under an id read
                        // from oldRoom.
                        Rooms roomObj = oldRoom;
                        if (roomObj != null)
                            roomObj.setStatus("Available");
                        else
                            roomObj = null;

                        Call<Rooms> call = roomApi.updateRoom(token, roomOID, roomObj);
                        call.enqueue(new Callback<Rooms>() {
                            @Override
                            public void onResponse(Call<Rooms> call, Response<Rooms> response) {
                                try {
                                    // Only a 200 with a body leads to the dashboard and finishes
                                    // this screen; other codes show a toast and stay here.
                                    if (response.code() == 200) {
                                        if (response.body() != null) {
                                            Intent intent = new Intent(getApplicationContext(), DashBoardForHotelScreen.class);
                                            startActivity(intent);
                                            finish();
                                        }
                                    } else {
                                        Toast.makeText(AvailableRoom.this, "Please try after some time", Toast.LENGTH_SHORT).show();
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(Call<Rooms> call, Throwable t) {
                                Toast.makeText(AvailableRoom.this, "Fail", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
        );
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen; the call to super still runs afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Posts the model to the notification endpoint; on 200 it shows a toast, opens the dashboard
     * and finishes, otherwise it shows the status code and stays, so the user can press the button
     * again.
     */
    public  void sendNotification(final FireBaseModel fireBaseModel){

        new ThreadExecuter().execute(new Runnable() {
            @Override
            public void run() {
                String token = Util.getToken(AvailableRoom.this);
                Call<ArrayList<String>> sendCall= Util.getClient().create(FireBaseApi.class)
                        .send(token,fireBaseModel);
                sendCall.enqueue(new Callback<ArrayList<String>>() {
                    @Override
                    public void onFailure(Call<ArrayList<String>> call, Throwable t) {

                        Log.e("TAG", t.toString());

                    }

                    @Override
                    public void onResponse(Call<ArrayList<String>> call, final Response<ArrayList<String>> response) {

                        try {
                            int statusCode = response.code();

                            if (statusCode == 200) {



                                Toast.makeText(AvailableRoom.this, "Notification for room suggession Send Successfully", Toast.LENGTH_SHORT).show();

                                Intent intent = new Intent(AvailableRoom.this, DashBoardForHotelScreen.class);
                                startActivity(intent);
                                finish();
                            } else {

                                Toast.makeText(AvailableRoom.this, " failed due to status code:" + statusCode, Toast.LENGTH_SHORT).show();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
            }
        });


    }

    /**
     * Loads the old room by roomOID, calling enqueue directly rather than through ThreadExecuter;
     * a 200 with a body replaces oldRoom, and any other outcome keeps the value from the extra.
     */
    public void getRoomDetails()
    {

        final String token = Util.getToken(AvailableRoom.this);
        Call<Rooms> roomCall = Util.getClient().create(RoomApi.class)
                .getRoom(token,roomOID);

        roomCall.enqueue(new Callback<Rooms>() {
            @Override
            public void onFailure(Call<Rooms> call, Throwable t) {
                Toast.makeText(AvailableRoom.this, "Please check your Internet Connection try after sometime" , Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<Rooms> call, final Response<Rooms> response) {
                try {

                    if (response.code() == 200) {
                        if (response.body() != null) {
                            oldRoom = response.body();
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Creates the OTA booking on the server behind a blocking loader; 200, 201 and 204 all count
     * as success.
     */
    public void addBookings(Bookings1 bookings1) {


        final ProgressDialog loader = new ProgressDialog(this);
        loader.setMessage(getResources().getString(R.string.loader_message));
        loader.setCancelable(false);
        loader.show();

        new ThreadExecuter().execute(new Runnable() {
            @Override
            public void run() {


                final String token = Util.getToken(AvailableRoom.this);

                Call<Bookings1> addbooking = Util.getClient().create(BookingApi.class)
                        .addRoomBookings(token,bookings1);
                addbooking.enqueue(new Callback<Bookings1>() {
                    @Override
                    public void onResponse(Call<Bookings1> call, Response<Bookings1> response) {

                        try {
                            int statusCode = response.code();
                            if(loader!=null)
                                loader.dismiss();

                            if (statusCode == 200 || statusCode == 201 || statusCode == 204) {
                                // The list is built from the body and always holds exactly one
                                // element, so the empty test never matches; a null body gives a
                                // null booking and leaves travellerId and roomCount as they were.
                                bookingList =new ArrayList<Bookings1>();
                                bookingList.add( response.body());
                                if (bookingList == null || bookingList.size() == 0) {

                                } else {
                                    booking = bookingList.get(0);
                                    if (booking != null) {
                                        travellerId = booking.getTravellerId();
                                        // An OTA booking is treated as exactly one room here,
                                        // whatever it contains.
                                        roomCount = 1;

                                    }

                                }

                            } else {
                                Toast.makeText(AvailableRoom.this, response.message(), Toast.LENGTH_SHORT).show();

                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<Bookings1> call, Throwable t) {
                        if(loader!=null){
                            loader.dismiss();
                        }
                        Toast.makeText(AvailableRoom.this, "Please check your Internet Connection try after sometime", Toast.LENGTH_SHORT).show();


                    }
                });
            }
        });

    }

    /**
     * Fetches the bookings matching the number behind a blocking loader; only the first result is
     * used, and its room count becomes the target that the book button checks.
     */
    public void getDetails(final String bookingNum) {


        final ProgressDialog loader = new ProgressDialog(this);
        loader.setMessage(getResources().getString(R.string.loader_message));
        loader.setCancelable(false);
        loader.show();

        new ThreadExecuter().execute(new Runnable() {
            @Override
            public void run() {


                final String token = Util.getToken(AvailableRoom.this);

                Call<ArrayList<Bookings1>> getbooking = Util.getClient().create(BookingApi.class)
                        .getBookingByNum(token, bookingNum);
                getbooking.enqueue(new Callback<ArrayList<Bookings1>>() {
                    @Override
                    public void onResponse(Call<ArrayList<Bookings1>> call, Response<ArrayList<Bookings1>> response) {

                        try {
                            int statusCode = response.code();
                            if(loader!=null)
                                loader.dismiss();

                            if (statusCode == 200) {

                                bookingList = response.body();
                                // A null or empty result leaves booking, travellerId and roomCount
                                // unchanged, so roomCount stays 0 and the book button refuses.
                                if (bookingList == null || bookingList.size() == 0) {

                                } else {
                                    booking = bookingList.get(0);
                                    if (booking != null) {
                                        travellerId = booking.getTravellerId();
                                        roomCount = booking.getNoOfRooms();

                                    }

                                }

                            } else {
                                Toast.makeText(AvailableRoom.this, response.message(), Toast.LENGTH_SHORT).show();

                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<Bookings1>> call, Throwable t) {
                        if(loader!=null){
                            loader.dismiss();
                        }
                        Toast.makeText(AvailableRoom.this, "Please check your Internet Connection try after sometime", Toast.LENGTH_SHORT).show();

                    }
                });
            }
        });

    }

    /**
     * Flips the selection of the tapped entry and of every entry sharing its name prefix,
     * recolours the tapped cell, and keeps selectedCount in step at one per tap. In the code
     * shown, only the grid tap calls it, for the Quick and ChangeNotification names.
     */
    public void toggleRoomSelection(ArrayList<SelectingRoomModel> roomNumberWithFloorList, int pos) {

        String selectingroomNumberWithFloor = roomNumberWithFloorList.get(pos).getSelectingRoom();

        // The prefix is the text before the first "-", or the whole name if it has none; "101-A"
        // and "101-B" both have the prefix "101".
        String[] mySplit = selectingroomNumberWithFloor.split("-");
        String mRoomNumberWithFloor = mySplit[0];

        if (!roomNumberWithFloorList.get(pos).getIsSelected()) {
            selectedCount = selectedCount + 1;

            // ChangeNotification allows one selected room at a time: a second selection is undone
            // and rejected until the first is deselected.
            if (bookingName != null && bookingName.equalsIgnoreCase("ChangeNotification")) {

                if (selectedCount > 1) {
                        // The rejected room is not selected, so it must not be counted
                        selectedCount = selectedCount - 1;
                        Toast.makeText(AvailableRoom.this, "You can not select more than one room", Toast.LENGTH_SHORT).show();

                } else {
                    SelectingRoomModel roomNumber = roomNumberWithFloorList.get(pos);

                    // GridView keeps child views only for visible cells, so the adapter position
                    // is shifted by the first visible position, and the cell's first child is the
                    // layout that gets coloured. Only the tapped cell is recoloured, not the other
                    // cells that share its prefix.
                    LinearLayout gridChildAtPosition = (LinearLayout) roomsGridView.getChildAt(pos - roomsGridView.getFirstVisiblePosition());
                    LinearLayout linearLayout = (LinearLayout) gridChildAtPosition.getChildAt(0);
                    linearLayout.setBackgroundColor(Color.parseColor("#757575"));

                    for (int i = 0; i < roomNumberWithFloorsWithFaciltyList.size(); i++) {
                        // Entries whose name prefix equals the tapped prefix are flagged along
                        // with the tapped one. selectedCount still rises by one.
                        if (roomNumberWithFloorsWithFaciltyList.get(i).getSelectingRoom().split("-")[0].equals(mRoomNumberWithFloor)) {
                            if (!roomNumberWithFloorsWithFaciltyList.get(i).getIsSelected()) {
                                roomNumberWithFloorsWithFaciltyList.get(i).isSelected = true;
                            }

                        }
                    }
                }
            }
            else if(bookingName!=null && bookingName.equalsIgnoreCase("Quick")){


                    // Quick has no limit, so the count may exceed roomCount, which the book button
                    // then reports.
                    SelectingRoomModel roomNumber = roomNumberWithFloorList.get(pos);


                    LinearLayout gridChildAtPosition = (LinearLayout) roomsGridView.getChildAt(pos - roomsGridView.getFirstVisiblePosition());
                    LinearLayout linearLayout = (LinearLayout) gridChildAtPosition.getChildAt(0);
                    linearLayout.setBackgroundColor(Color.parseColor("#757575"));

                    for (int i = 0; i < roomNumberWithFloorsWithFaciltyList.size(); i++) {
                        if (roomNumberWithFloorsWithFaciltyList.get(i).getSelectingRoom().split("-")[0].equals(mRoomNumberWithFloor)) {
                            if (!roomNumberWithFloorsWithFaciltyList.get(i).getIsSelected()) {
                                roomNumberWithFloorsWithFaciltyList.get(i).isSelected = true;
                            }

                        }
                    }


            }

        } else {


                // Deselecting clears the flag on every entry whose prefix matches and restores
                // the green background.
                selectedCount = selectedCount - 1;

                // Uses the same visible-position offset as the select path, so only the tapped
                // cell turns back to green.
                LinearLayout gridChildAtPosition = (LinearLayout) roomsGridView.getChildAt(pos - roomsGridView.getFirstVisiblePosition());
                LinearLayout linearLayout = (LinearLayout) gridChildAtPosition.getChildAt(0);
                linearLayout.setBackgroundColor(Color.parseColor("#4CAF50")); // Green

                for (int i = 0; i < roomNumberWithFloorsWithFaciltyList.size(); i++) {
                    if (roomNumberWithFloorsWithFaciltyList.get(i).getSelectingRoom().split("-")[0].equals(mRoomNumberWithFloor)) {
                        roomNumberWithFloorsWithFaciltyList.get(i).setIsSelected(false);
                    }

                }


        }
    }
}
