/*
 * Shows a hotel's rooms as a colour-coded grid for one chosen day and lets the user select rooms
 * to book or block, open occupied ones, unblock blocked ones and reset completed ones. onCreate
 * wires the views and calls getRooms. Its reply fills rooms and the grid list, then
 * getRoomBookings loads bookings, filterBookDetailsGuest sorts them into unallocated and
 * room-bound ones, and bookingDetails rebuilds the grid and sets the availability and occupancy
 * figures, either directly or through getRoomCategory and getOTAAvailabel when the CM preference
 * is on. The shown day lives in the dateStartView text and in the one-element lists apiDates and
 * isoDates. Selection lives in isSelected flags counted by selectedRoomCount, and each cell's
 * background colour is read back as that room's state.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltanix.com.hotelmanagement.ChannelManager.AxisRoom.CMUtils.CMUtil;
import app.zaltanix.com.hotelmanagement.ChannelManager.AxisRoom.Model.OTAInventoryAvailable;
import app.zaltanix.com.hotelmanagement.ChannelManager.StayFlexi.CMUtils.CMConstants;
import app.zaltanix.com.hotelmanagement.ChannelManager.StayFlexi.Model.RoomCount.RoomCount;
import app.zaltanix.com.hotelmanagement.ChannelManager.StayFlexi.WebAPI.InventoryAPI;
import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.BookingApi;
import app.zaltanix.com.hotelmanagement.WebApi.RoomApi;
import app.zaltanix.com.hotelmanagement.adapter.RoomStayAdapter;
import app.zaltanix.com.hotelmanagement.login.IRegistrasionService;
import app.zaltanix.com.hotelmanagement.model.Bookings1;
import app.zaltanix.com.hotelmanagement.model.RoomCategories;
import app.zaltanix.com.hotelmanagement.model.Rooms;
import app.zaltanix.com.hotelmanagement.model.SelectingRoomModel;
import app.zaltanix.com.hotelmanagement.ui.mainscreens.DashBoardForHotelScreen;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity holding the shown day, the room list, the selection and the in-flight block count as
 * fields that the Retrofit callbacks read and update on return.
 */
public class RoomViewStayActivity extends AppCompatActivity {

    /**
     * Shown in place of the grid by setGridViewAdapter when the room list is empty.
     */
    private LinearLayout mNoRoomsMatching;
    TextView dateStartView,availabilityView, newBookingButton, blockRoomButton,occupancyView, unallocatedRoomsText;
    ImageView previousButton, nextButton, showBookingsButton, hideBookingsButton;
    LinearLayout unallocatedBookingsLayout;
    RecyclerView nonAllocatedBookingsList;
    SimpleDateFormat apiDateFormat,isoDateFormat,displayDateFormat;
    /**
     * apiDates (MM/dd/yyyy) and isoDates (yyyy-MM-dd) each hold only the shown day; every day
     * change replaces both lists with a new single entry. roomStatuses is cleared by each new grid
     * adapter and appended as cells are painted.
     */
    ArrayList<String> apiDates, isoDates,roomStatuses;
    /**
     * Built by selectRoomAdapter in the same sorted order as rooms, so grid position i, this
     * list's index i and rooms.get(i) are the same room. Its isSelected flags are the selection
     * that New Booking and Block act on, and the whole list is handed to BookRoomActivity.
     */
    public ArrayList<SelectingRoomModel> roomNumberWithFloorsWithFaciltyList;
    /**
     * Sorted result of getRooms; its size is the total room count that setOccupencies divides by.
     */
    private ArrayList<Rooms> rooms;
    private GridView roomsGridView;
    ArrayList<Bookings1> unallocatedBookings;
    /**
     * Set only when New Booking is pressed: the shown day and the day after, both as MM/dd/yyyy.
     */
    String fromDate,toDate;
    /**
     * Number of cells toggled on through setImage. New Booking and Block both refuse to act while
     * it is 0, and a completed block resets it.
     */
    int selectedRoomCount = 0;
    int blockedRoomCount = 0;
    /**
     * Running total of free rooms summed over the per-category replies. getRoomCategory resets it
     * to 0 before it sends the requests for a day.
     */
    int otaAvailableCount =0;

    /** Blocking Job */

    private void blockRoom(Rooms room,int availableCount ) {
        // Sets the shared Rooms object itself to Blocked with an empty reason and sends it whole
        // to updateRoom. The Block dialog calls this once per selected room with availableCount 1,
        // and each call shows its own progress dialog, dismissed by that call's reply or failure.
        // Neither callback resets the status set here.
        ProgressDialog progressDialog= new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loader_message));
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The count goes up when the request is sent and comes down when its reply or failure
        // arrives, so it is back at 0 only once every request from the Block dialog is answered.
        blockedRoomCount += availableCount ;
        room.setStatus("Blocked");
        room.setBlockingReason("");
        String token= Util.getToken(this);
        RoomApi service = Util.getClient().create(RoomApi.class);
        Call<Rooms> call = service.updateRoom(token,room.getRoomId(),room);
        call.enqueue(new Callback<Rooms>() {
            @Override
            public void onResponse(Call<Rooms> call, Response<Rooms> response) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                try {
                    int statusCode = response.code();
                    blockedRoomCount -= availableCount;
                    // Only a 200, 201 or 204 reply that brings the count to 0 reloads. With two
                    // rooms the count goes 0, 1, 2 as the requests are sent; the first reply takes
                    // it to 1 and does nothing more, and only the second, at 0, reloads.
                    if (statusCode == 200 || statusCode == 201 || statusCode == 204) {
                        // The grid is rebuilt once blockedRoomCount is back at 0, when the last
                        // outstanding request has been answered.
                        if (blockedRoomCount == 0){
                        selectedRoomCount = 0;
                        // Starts from an empty list before getRooms; rooms only gets filled again
                        // when getRooms receives a non-empty 200 reply.
                        rooms = new ArrayList<>();
                        getRooms();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Rooms> call, Throwable t) {
                blockedRoomCount -= availableCount;
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });

    }

    /**
     * Adds the category's free rooms on the day shown to otaAvailableCount.
     */
    private void getOTAAvailabel(OTAInventoryAvailable inventoryAvailable) {
        InventoryAPI inventoryAPI = CMUtil.getClient().create(InventoryAPI.class);
        // The one day taken from the start date is sent as both the start and the end of the
        // query, so each request asks about the shown day only.
        String day = CMConstants.dateMonthYear(inventoryAvailable.getStartDate());
        // Hotel and category ids travel as strings in OTAInventoryAvailable and are parsed back to
        // int here; getRoomCategory builds them from ints, so they parse.
        Call<RoomCount> call = inventoryAPI.getAvailablity(CMConstants.PMS_ID,Integer.parseInt(inventoryAvailable.getHotelId()),
                Integer.parseInt(inventoryAvailable.getRoomId()), day, day,"YOUR_API_KEY");
        call.enqueue(new Callback<RoomCount>() {
            @Override
            public void onResponse(Call<RoomCount> call, Response<RoomCount> response) {
                    if (response.body() != null) {
                        RoomCount countOTARooms = response.body();

                        if (countOTARooms.isStatus() && countOTARooms.getMessage().equalsIgnoreCase("Success")) {
                            if (countOTARooms.getAvailability() != null && countOTARooms.getAvailability().size() != 0) {
                                // The availability map is read with the same day string that was
                                // sent. Each category's reply adds to the total and repaints at
                                // once: with two categories of 4 and 6 free rooms the screen first
                                // shows 4 and then 10, in whichever order the replies arrive.
                                otaAvailableCount += countOTARooms.getAvailability().get(day);
                                // true tells setOccupencies that the number is free rooms, not
                                // booked ones.
                                setOccupencies(otaAvailableCount, true);
                            }
                        } else if (countOTARooms.isStatus() && countOTARooms.getMessage().equalsIgnoreCase("Error")) {
                            if (countOTARooms.getMessage() != null) {
                                if (countOTARooms.getMessage().isEmpty()) {
                                }
                            }
                        }
                    }
            }
            @Override
            public void onFailure(Call<RoomCount> call, Throwable t) {
                // Runs once per failed category request, so several failures show several toasts.
                Log.e("Error", String.valueOf(t.getMessage()));
                Toast.makeText(RoomViewStayActivity.this,"Please check your Internet Connection try after sometime",Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getRoomBookings() {

        // Loads the bookings of the hotel stored in preferences, with no date in the request; the
        // day filter is applied afterwards by filterBookDetailsGuest. It runs after getRooms and
        // after every change of the shown day, which reloads bookings but not rooms.
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loader_message));
        progressDialog.setCancelable(false);
        progressDialog.show();

        String token = Util.getToken(this);
        int hotelId = PreferenceHandler.getInstance(this).getHotelID();

        BookingApi bookingApi = Util.getClient().create(BookingApi.class);
        Call<ArrayList<Bookings1>> call = bookingApi.getBookingsByHotelId(token, hotelId);
        call.enqueue(new Callback<ArrayList<Bookings1>>() {
            @Override
            public void onResponse(Call<ArrayList<Bookings1>> call, Response<ArrayList<Bookings1>> response) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                try {
                    int statusCode = response.code();

                    if (statusCode == 200) {

                        // An empty or missing list never reaches filterBookDetailsGuest, so the
                        // grid, the unallocated panel and the figures keep what they showed
                        // before.
                        if (response.body() != null && response.body().size() != 0) {
                            ArrayList<Bookings1> bookingsList = response.body();
                            filterBookDetailsGuest(bookingsList);

                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Bookings1>> call, Throwable t) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });


    }

    private void getRooms(){

        //progress bar
        ProgressDialog progressDialog = new ProgressDialog(this);
        // Fetches the hotel's rooms, sorts them, rebuilds the grid and its selection list from
        // them and then chains getRoomBookings. Called from onCreate and again after a block has
        // been answered.
        progressDialog.setTitle("please wait..");
        progressDialog.setCancelable(false);
        progressDialog.show();

        int HotelId = PreferenceHandler.getInstance(this).getHotelID();
        String authToken = Util.getToken(this);

        IRegistrasionService apiInterface = Util.getClient().create(IRegistrasionService.class);
        Call<ArrayList<Rooms>> call = apiInterface.getRoomsByHotelId(authToken , HotelId );
        call.enqueue(new Callback<ArrayList<Rooms>>() {
            @Override
            public void onResponse(Call<ArrayList<Rooms>> call, Response<ArrayList<Rooms>> response) {
                int statusCode = response.code();
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                try {

                    if (statusCode == 200) {
                        ArrayList<Rooms> roomsArrayList = response.body();

                        // An empty list leaves rooms, the grid and the figures unchanged and skips
                        // loading bookings.
                        if (roomsArrayList != null && roomsArrayList.size() != 0) {

                            /**
                             * sort the list by room no of each
                             */

                            Collections.sort(roomsArrayList, new SortRooms());

                            /**
                             * this list backs the room selection grid
                             */

                            rooms = roomsArrayList;
                            // Builds roomNumberWithFloorsWithFaciltyList in this sorted order; the
                            // grid click handlers use one position to index both that list and
                            // rooms, so the two must be built from the same list.
                            selectRoomAdapter(rooms);
                            // The day's bookings are read once the rooms they colour are known.
                            getRoomBookings();

                        }

                    } else {

                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        // Any code other than 200 only shows it in a toast; the grid keeps its
                        // previous contents.
                        Toast.makeText(RoomViewStayActivity.this, " failed due to status code:" + statusCode, Toast.LENGTH_SHORT).show();


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Rooms>> call, Throwable t) {
                //progress bar
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Log.e("TAG", t.toString());
            }
        });


    }

    /**
     * to sort the list based on room no
     */
    class SortRooms implements Comparator<Rooms> {

        @Override
        public int compare(Rooms rm1, Rooms rm2) {
            // Either argument being null returns -1 at once, without comparing room numbers.
            if (rm1 == null || rm2 == null) {
                    return -1;
            }
            // Otherwise the order is the natural compareTo of whatever getRoomNo returns.
            return rm1.getRoomNo().compareTo(rm2.getRoomNo());
        }

    }

    /**
     * Back button to Dashboard screen
     */
    private void goBack() {

        // Goes to the dashboard on tab 1 and finishes this screen; onBackPressed and the stay_view
        // menu item start the same intent.
        Intent roomViewStayIntent = new Intent(RoomViewStayActivity.this, DashBoardForHotelScreen.class);
        roomViewStayIntent.putExtra("TABNAME", 1);
        startActivity(roomViewStayIntent);
        finish();

    }

    public   void bookingDetails(ArrayList<Bookings1> bookingsList) {
        try {
            // Receives the room-bound bookings that filterBookDetailsGuest kept for the shown day
            // and builds two parallel lists, one status and one roomId per matching booking, which
            // SelectRoomGridViewAdapter pairs by index. It then sets a fresh grid adapter and
            // updates the figures, from allocatedRoomCount or through getRoomCategory.
            ArrayList<String> roomAvailabilityList = new ArrayList<>();
            ArrayList<Integer> selectedRoomIdsList = new ArrayList<>();
            ArrayList<Bookings1> availableOnlyBookings;
            availableOnlyBookings = new ArrayList<>();

            int allocatedRoomCount =0;
            if (bookingsList != null && bookingsList.size() != 0) {
                selectedRoomIdsList = new ArrayList<>();

                for (int i = 0; i < bookingsList.size(); i++) {

                    if (apiDates != null && apiDates.size() != 0) {


                        // apiDates holds only the shown day, so this loop runs once with j equal
                        // to 0.
                        for (int j = 0; j < apiDates.size(); j++) {
                            // Both ends are inclusive, so a booking is also shown on its
                            // check-out day.
                            if (getTime(apiDates.get(j)) >= getTime(bookingsList.get(i).getCheckInDate()) &&
                                    getTime(apiDates.get(j)) <= getTime(bookingsList.get(i).getCheckOutDate())) {
                                if (!bookingsList.get(i).getBookingStatus().equalsIgnoreCase("cancelled")) {
                                    // Only the first date in apiDates adds entries, so each
                                    // matching booking adds exactly one status and one roomId. A
                                    // stay from day 10 to day 12 viewed on day 12 passes the
                                    // inclusive range and adds its colour, but day 12 is not
                                    // before day 12, so its rooms are not counted.
                                    if (j == 0) {
                                        roomAvailabilityList.add(bookingsList.get(i).getBookingStatus());
                                        selectedRoomIdsList.add(bookingsList.get(i).getRoomId());
                                        // Allocation is counted in rooms per booking, not in
                                        // bookings, so one booking for 3 rooms adds 3. A booking
                                        // on its check-out day keeps its colour but no longer
                                        // holds its rooms, which a new guest may take that day.
                                        if (getTime(apiDates.get(j)) < getTime(bookingsList.get(i).getCheckOutDate())) {
                                            allocatedRoomCount += bookingsList.get(i).getNoOfRooms();
                                        }
                                    }
                                }
                            } else {
                                if (bookingsList.get(i).getBookingStatus().equalsIgnoreCase("cancelled")) {
                                }
                            }
                        }
                    }
                }

                SelectRoomGridViewAdapter selectRoomAdapter ;

                // Both lists grow together, so a non-empty status list means a non-empty id list
                // of the same length; otherwise the adapter gets nulls and paints by room status
                // alone.
                if (roomAvailabilityList.size() != 0) {
                    selectRoomAdapter = new SelectRoomGridViewAdapter(this, roomNumberWithFloorsWithFaciltyList, roomAvailabilityList, selectedRoomIdsList);
                    roomsGridView.setAdapter(selectRoomAdapter);
                }
                else {
                    selectRoomAdapter = new SelectRoomGridViewAdapter(this, roomNumberWithFloorsWithFaciltyList, null, null);
                    roomsGridView.setAdapter(selectRoomAdapter );
                }
                // With the CM preference on, allocatedRoomCount is ignored and the figures come
                // from the per-category replies; with it off, the count goes in as booked rooms.
                if (PreferenceHandler.getInstance(this).getCMEnabled()){
                    getRoomCategory();
                }
                else{
                    setOccupencies(allocatedRoomCount,false);
                }
            } else {
                // No bookings here leaves the count at 0, so with the CM preference off
                // availability equals the room total and occupancy shows 0.
                if (PreferenceHandler.getInstance(this).getCMEnabled()){
                    getRoomCategory();
                }
                else{
                    setOccupencies(allocatedRoomCount,false);
                }
                SelectRoomGridViewAdapter selectRoomAdapter = new SelectRoomGridViewAdapter(this, roomNumberWithFloorsWithFaciltyList, null, null);
                roomsGridView.setAdapter(selectRoomAdapter );
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Divides the day's bookings that are neither cancelled nor no-shows into those without a room
     * (roomId 0) and those with one. Only the room-bound ones go on to colour the grid.
     */
    public void filterBookDetailsGuest(ArrayList<Bookings1> bookingsList) {
        try {
            ArrayList<Bookings1> availableOnlyBookings = new ArrayList<>();
            // Replaced on every call, so the unallocated panel lists only the bookings found for
            // the current day.
            unallocatedBookings = new ArrayList<>();

            if (apiDates != null && apiDates.size() != 0) {
                for (Bookings1 bookings : bookingsList) {

                    // Bookings without either date are skipped here, before getTime would be given
                    // a null.
                    if (bookings != null && bookings.getCheckInDate() != null && bookings.getCheckOutDate() != null) {
                        if (!bookings.getBookingStatus().equalsIgnoreCase("cancelled") && !bookings.getBookingStatus().equalsIgnoreCase("Abandoned")) {
                            for (int i = 0; i < apiDates.size(); i++) {

                                if (getTime(apiDates.get(i)) >= getTime(bookings.getCheckInDate()) &&
                                        getTime(apiDates.get(i)) <= getTime(bookings.getCheckOutDate())) {
                                    if (bookings.getRoomId() == 0) {
                                        unallocatedBookings.add(bookings);
                                    } else {
                                        availableOnlyBookings.add(bookings);
                                    }
                                    // The break keeps a booking from being added more than once
                                    // when several entries of apiDates fall inside its stay.
                                    break;
                                }
                            }
                        }

                    }
                }

                // With 2 unallocated bookings the text begins "2 bookings do not have any rooms",
                // and their list goes into the RecyclerView, which the show and hide buttons
                // toggle.
                if (unallocatedBookings != null && unallocatedBookings.size() != 0) {
                    unallocatedBookingsLayout.setVisibility(View.VISIBLE);
                    unallocatedRoomsText.setText(unallocatedBookings.size() + " bookings do not have any rooms.So Please allocate rooms for that bookings");
                    RoomStayAdapter roomStayAdapter = new RoomStayAdapter(this, unallocatedBookings);
                    nonAllocatedBookingsList.setAdapter(roomStayAdapter);
                } else {
                    unallocatedBookingsLayout.setVisibility(View.GONE);
                }
                // Called even when no room-bound booking matched, so the grid and figures are
                // redrawn for every day that is loaded.
                bookingDetails(availableOnlyBookings);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setOccupencies(int availableRooms,boolean fromChannelManager) {
        // availableRooms means booked rooms when fromChannelManager is false and free rooms when
        // true. With 20 rooms: 5 booked gives availability 15 and occupancy 5/20*100 = 25; from
        // the channel manager, 8 free gives availability 8 and occupancy (20-8)/20*100 = 60.
        int totalRooms = rooms.size();
        int avRooms = totalRooms - availableRooms;
        double d = 1.0 *availableRooms / (1.0*rooms.size())* 100;
        if (fromChannelManager){
            d = 1.0 *(rooms.size()- availableRooms) / (1.0*rooms.size())* 100;
            avRooms = availableRooms;
        }
        availabilityView.setText(""+avRooms);
        // The pattern keeps at most one decimal, so 33.333 shows as 33.3 and 25.0 as 25.
        DecimalFormat format= new DecimalFormat("##.#");
        occupancyView.setText(""+format.format(d));
    }

    private void selectRoomAdapter(ArrayList<Rooms> list) {
        try {
            // A fresh list means every successful getRooms drops the previous selection flags;
            // each entry keeps its display name beside its Rooms object.
            roomNumberWithFloorsWithFaciltyList = new ArrayList<SelectingRoomModel>();
            SelectingRoomModel selectingRoomModel;

            for (Rooms rooms : list) {
                String room = rooms.getDisplayName();
                selectingRoomModel =new SelectingRoomModel(room,rooms);
                roomNumberWithFloorsWithFaciltyList.add(selectingRoomModel);
            }

            setGridViewAdapter(roomNumberWithFloorsWithFaciltyList);


        }
        catch (Exception e ){
            e.printStackTrace();
        }
    }

    private void setGridViewAdapter(ArrayList<SelectingRoomModel> roomViews) {

        try {
            // This first adapter has no booking lists, so cells show only Available, Selected or
            // Blocked until bookingDetails replaces it with one that has them.
            if (roomViews != null && roomViews.size() != 0) {
                mNoRoomsMatching.setVisibility(View.GONE);
                roomsGridView.setVisibility(View.VISIBLE);

                SelectRoomGridViewAdapter selectRoomAdapter = new SelectRoomGridViewAdapter(this, roomViews,null,null);
                roomsGridView.setAdapter(selectRoomAdapter);
            } else {
                mNoRoomsMatching.setVisibility(View.VISIBLE);
                roomsGridView.setVisibility(View.GONE);

            }

        }
        catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Paints each room cell from parallel booking lists; when either list is null or empty, every
     * cell shows as Available, Selected for a selected room, or Blocked for a blocked room.
     */
    class SelectRoomGridViewAdapter extends BaseAdapter {

        ArrayList<String> bookingStatuses;
        ArrayList<SelectingRoomModel> roomList;
        /**
         * Parallel to bookingStatuses: entry ai of both lists comes from the same booking.
         */
        ArrayList<Integer> bookedRoomIds;
        Context context;

        public SelectRoomGridViewAdapter(Context context, ArrayList<SelectingRoomModel> availableRooms, ArrayList<String> bookingStatuses, ArrayList<Integer> selectedRoomIds) {
            this.context = context;
            this.roomList = availableRooms;
            this.bookingStatuses = bookingStatuses;
            this.bookedRoomIds = selectedRoomIds;
            // Clears the activity's roomStatuses list, which getView then appends to as cells are
            // painted.
            roomStatuses = new ArrayList<>();
        }

        @Override
        public int getCount() {
            return roomList.size();
        }

        @Override
        public Object getItem(int i) {
            return roomList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            try {
                final LayoutInflater roomLayout;
                final View roomView;
                // Inflates a new cell only when the grid has no view to recycle; a recycled view
                // is repainted below.
                if (view == null) {
                    roomLayout = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    roomView = roomLayout.inflate(R.layout.pre_booking_gridview_layout, viewGroup, false);
                } else {
                    roomView = view;
                }
                TextView pre_booking_selected_room_number = roomView.findViewById(R.id.pre_booking_selected_room_number);
                LinearLayout room_layout = roomView.findViewById(R.id.room_layout);

                if (bookingStatuses != null && bookingStatuses.size() != 0 && bookedRoomIds != null && bookedRoomIds.size() != 0) {
                    for (int ai = 0; ai < bookedRoomIds.size(); ai++) {

                        // Walks every booking entry for every cell, so painting a cell costs one
                        // pass over the booking lists.
                        if (bookedRoomIds.get(ai) == roomList.get(i).getRooms().getRoomId()) {
                            // The first matching entry whose status is Active, Quick, Delay or
                            // Completed paints the cell in that status's colour, disables it and
                            // ends the loop.
                            if (bookingStatuses.get(ai).equalsIgnoreCase("Active")) {
                                room_layout.setBackgroundColor(Color.parseColor("#F44336"));
                                room_layout.setEnabled(false);
                                room_layout.setClickable(false);
                                roomStatuses.add("Active");
                                break;
                            } else if (bookingStatuses.get(ai).equalsIgnoreCase("Quick")) {
                                room_layout.setBackgroundColor(Color.parseColor("#C51162"));
                                room_layout.setEnabled(false);
                                room_layout.setClickable(false);
                                roomStatuses.add("Quick");
                                break;
                            } else if (bookingStatuses.get(ai).equalsIgnoreCase("Delay")) {
                                room_layout.setBackgroundColor(Color.parseColor("#AFB42B"));
                                room_layout.setEnabled(false);
                                room_layout.setClickable(false);
                                roomStatuses.add("Delay");
                                break;
                            } else if (bookingStatuses.get(ai).equalsIgnoreCase("Completed")) {
                                room_layout.setBackgroundColor(Color.parseColor("#FFEB3B"));
                                room_layout.setEnabled(false);
                                room_layout.setClickable(false);
                                roomStatuses.add("Completed");
                                break;
                            }
                            else if (roomList.get(i).getRooms().getStatus().equalsIgnoreCase("Blocked")) {
                                room_layout.setBackgroundColor(Color.parseColor("#000000"));
                                room_layout.setEnabled(false);
                                room_layout.setClickable(false);
                                roomStatuses.add("Blocked");
                            }
                            else {
                                room_layout.setBackgroundColor(Color.parseColor(roomList.get(i).getIsSelected() ? "#757575" : "#4CAF50"));
                                roomStatuses.add("Available");
                            }
                        } else {
                            // A non-matching entry repaints by room status, so the last entry
                            // examined decides the colour. A room matched as Active by entry 1 is
                            // first painted as free by entry 0 and then in the Active colour at
                            // entry 1, where the loop stops; a room matching no entry ends up as
                            // free or blocked.
                            if (roomList.get(i).getRooms().getStatus().equalsIgnoreCase("Blocked")) {
                                room_layout.setBackgroundColor(Color.parseColor("#000000"));
                                room_layout.setEnabled(false);
                                room_layout.setClickable(false);
                                roomStatuses.add("Blocked");
                            }
                            else {
                                room_layout.setBackgroundColor(Color.parseColor(roomList.get(i).getIsSelected() ? "#757575" : "#4CAF50"));
                                roomStatuses.add("Available");
                            }

                        }
                    }

                } else if ("Blocked".equalsIgnoreCase(roomList.get(i).getRooms().getStatus())) {
                    // With no booking on the day a blocked room still shows black, so it can be
                    // unblocked.
                    room_layout.setBackgroundColor(Color.parseColor("#000000"));
                    roomStatuses.add("Blocked");
                } else {
                    // Selected cells get #757575 and free ones #4CAF50; setImage and the grid
                    // click handler compare against these same two codes.
                    room_layout.setBackgroundColor(Color.parseColor(roomList.get(i).getIsSelected() ? "#757575" : "#4CAF50"));
                    roomStatuses.add("Available");
                }
                int size = roomList.size();

                String displayName = roomList.get(i).getSelectingRoom();
                // The cell shows only the text before the first "-", so a display name "101-2"
                // shows 101; setImage matches rooms by this same prefix.
                String[] displayNameSplit = displayName.split("-");
                pre_booking_selected_room_number.setText(displayNameSplit[0]);

                return roomView;
            }
            catch (Exception e){
                e.printStackTrace();
                return null;
            }
        }
    }


    public void getRoomCategory() {
        //progress bar
        ProgressDialog progressDialog = new ProgressDialog(this);
        // Loads the hotel's room categories and starts one availability request per category for
        // the shown day; their replies add up in otaAvailableCount and each one repaints the
        // figures.
        progressDialog.setMessage("Availablity Checking");
        progressDialog.setCancelable(false);
        progressDialog.show();

        String token = Util.getToken(this);
        int HotelId = PreferenceHandler.getInstance(this).getHotelID();

        IRegistrasionService apiInterface = Util.getClient().create(IRegistrasionService.class);
        Call<ArrayList<RoomCategories>> call = apiInterface.fetchRoomCategoriesByHotelId(token, HotelId);
        call.enqueue(new Callback<ArrayList<RoomCategories>>() {
            @Override
            public void onResponse(Call<ArrayList<RoomCategories>> call, Response<ArrayList<RoomCategories>> response) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                int statusCode = response.code();

                if (statusCode == 200) {

                    try {

                        if (response.body() != null && response.body().size() != 0) {
                            // Reset once before any request goes out, so totals from a previously
                            // shown day do not carry into the new sum.
                            otaAvailableCount = 0;
                            for (int i = 0; i < response.body().size(); i++) {

                                RoomCategories room = response.body().get(i);

                                // The preference is checked again for each category, although
                                // bookingDetails only calls this method when it is on.
                                if (PreferenceHandler.getInstance(RoomViewStayActivity.this).getCMEnabled()) {

                                    OTAInventoryAvailable ota = new OTAInventoryAvailable();
                                    ota.setAccessKey("YOUR_ACCESS_KEY");
                                    ota.setChannelId("179");
                                    ota.setOtaId("0");
                                    ota.setHotelId(PreferenceHandler.getInstance(RoomViewStayActivity.this).getHotelID() + "");
                                    ota.setRoomId(room.getRoomCategoryId() + "");
                                    // isoDates holds one entry, so the start and end dates are
                                    // both the shown day.
                                    ota.setStartDate(isoDates.get(0));
                                    ota.setEndDate(isoDates.get(isoDates.size() - 1));
                                    getOTAAvailabel(ota);
                                }

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(Call<ArrayList<RoomCategories>> call, Throwable t) {
                // The progress dialog is dismissed on failure as well, so it does not stay on
                // screen.
                Toast.makeText(RoomViewStayActivity.this,"Please check your Internet Connection try after sometime",Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Starts the dashboard on tab 1 and finishes, matching goBack.
        super.onBackPressed();
        Intent roomViewStayIntent = new Intent(RoomViewStayActivity.this, DashBoardForHotelScreen.class);
        roomViewStayIntent.putExtra("TABNAME", 1);
        startActivity(roomViewStayIntent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            setContentView(R.layout.activity_room_view_stay);

            Toolbar toolbar = findViewById(R.id.calendar_availablity_toolbar);
            setSupportActionBar(toolbar);
            setTitle("Room Stay View");

            previousButton = findViewById(R.id.previous);
            dateStartView = findViewById(R.id.dateStart);
            nextButton = findViewById(R.id.next);
            availabilityView = findViewById(R.id.availability_one);
            newBookingButton = findViewById(R.id.new_booking_room_stay);
            blockRoomButton = findViewById(R.id.block_room_stay);
            occupancyView = findViewById(R.id.occupency_one);
            roomsGridView = findViewById(R.id.pre_booking_room_grid_view);
            mNoRoomsMatching = findViewById(R.id.no_room_layout);
            unallocatedRoomsText = findViewById(R.id.unallocated_rooms);
            showBookingsButton = findViewById(R.id.show_bookings);
            hideBookingsButton = findViewById(R.id.hide_bookings);
            unallocatedBookingsLayout = findViewById(R.id.linear_unallocated_bookings);
            nonAllocatedBookingsList = findViewById(R.id.non_allocated_bookings_list);

            // dd/MM/yyyy is also the format the previous, next and New Booking handlers parse
            // back, so the text in dateStartView is what decides the shown day.
            displayDateFormat = new SimpleDateFormat("dd/MM/yyyy");
            dateStartView.setText(displayDateFormat.format(new Date()));

            // The screen opens on the current day in both date lists.
            apiDates = new ArrayList<>();
            isoDates = new ArrayList<>();
            apiDateFormat = new SimpleDateFormat("MM/dd/yyyy");
            isoDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            apiDates.add(apiDateFormat.format(new Date()));
            isoDates.add(isoDateFormat.format(new Date()));


            dateStartView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openDatePicker(dateStartView);
                }
            });


            // Parses the shown day, steps back one day and replaces both date lists before
            // reloading bookings; rooms are not fetched again. Calendar.add rolls over months and
            // years, so the first of a month goes to the last day of the month before.
            previousButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {
                        Date date = displayDateFormat.parse(dateStartView.getText().toString());
                        Calendar c = Calendar.getInstance();
                        c.setTime(date);
                        c.add(Calendar.DAY_OF_YEAR, -1);
                        Date dat = c.getTime();
                        dateStartView.setText(displayDateFormat.format(dat));
                        apiDates = new ArrayList<>();
                        isoDates = new ArrayList<>();
                        apiDateFormat = new SimpleDateFormat("MM/dd/yyyy");
                        apiDates.add(apiDateFormat.format(dat));
                        isoDates.add(isoDateFormat.format(dat));
                        getRoomBookings();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            // Same as the previous button, one day forward; the last day of a month goes to the
            // first of the next.
            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {

                        Date date = displayDateFormat.parse(dateStartView.getText().toString());
                        Calendar c = Calendar.getInstance();
                        c.setTime(date);
                        c.add(Calendar.DAY_OF_YEAR, 1);
                        Date dat = c.getTime();
                        dateStartView.setText(displayDateFormat.format(dat));
                        apiDates = new ArrayList<>();
                        isoDates = new ArrayList<>();
                        apiDateFormat = new SimpleDateFormat("MM/dd/yyyy");
                        apiDates.add(apiDateFormat.format(dat));
                        isoDates.add(isoDateFormat.format(dat));
                        getRoomBookings();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            // Decides what a tap does from the tapped cell's background colour, which getView and
            // setImage set from the booking and selection state.
            roomsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // child views are indexed from the first visible position
                    View view1 = roomsGridView.getChildAt(i - roomsGridView.getFirstVisiblePosition());

                    // The background is cast to ColorDrawable, which is what setBackgroundColor
                    // installs.
                    LinearLayout colorLayout= view1.findViewById(R.id.room_layout);
                    ColorDrawable cd = (ColorDrawable) colorLayout.getBackground();
                    int colorCode = cd.getColor();

                    // The Active colour opens RoomInfo for rooms.get(i), relying on grid position
                    // i matching the sorted rooms list.
                    if (colorCode == Color.parseColor("#F44336")){
                        Intent intent = new Intent(RoomViewStayActivity.this, RoomInfo.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("Rooms", rooms.get(i));
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                    else if (colorCode == Color.parseColor("#AFB42B")){
                        Intent intent = new Intent(RoomViewStayActivity.this, DelayedBook.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("Rooms", rooms.get(i));
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                    else if (colorCode == Color.parseColor("#C51162")){
                        Intent intent = new Intent(RoomViewStayActivity.this, DelayedBook.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("Rooms", rooms.get(i));
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                    else if (colorCode == Color.parseColor("#FFEB3B")) {
                        showAlertBox(i);
                    }
                    else if (colorCode == Color.parseColor("#000000")) {
                        /** unblocking a room */
                        AlertDialog.Builder builder = new AlertDialog.Builder(RoomViewStayActivity.this);
                        builder.setTitle("Do you want to Unblock this room ?");
                        builder.setPositiveButton("Unblock", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                unblockRoom(i);
                            }
                        });
                        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                dialogInterface.dismiss();
                            }
                        });

                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();

                    }
                    else {
                        // The remaining cases, #4CAF50 and #757575, toggle the room's selection in
                        // setImage; any other colour falls through there without effect.
                        setImage(roomNumberWithFloorsWithFaciltyList, i, colorCode);
                    }
                }
            });

            showBookingsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showBookingsButton.setVisibility(View.GONE);
                    hideBookingsButton.setVisibility(View.VISIBLE);
                    nonAllocatedBookingsList.setVisibility(View.VISIBLE);
                }
            });

            hideBookingsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hideBookingsButton.setVisibility(View.GONE);
                    showBookingsButton.setVisibility(View.VISIBLE);
                    nonAllocatedBookingsList.setVisibility(View.GONE);
                }
            });

            newBookingButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // A booking spans the shown day to the next, one night, both as
                        // MM/dd/yyyy. The whole room list goes to BookRoomActivity, and the chosen
                        // rooms are the entries whose isSelected flag is set.
                        if (selectedRoomCount != 0) {

                            SimpleDateFormat apidateFormat = new SimpleDateFormat("MM/dd/yyyy");
                            Date date = displayDateFormat.parse(dateStartView.getText().toString());
                            Calendar c = Calendar.getInstance();
                            c.setTime(date);
                            c.add(Calendar.DAY_OF_YEAR, 1);
                            Date enddate = c.getTime();
                            fromDate = apidateFormat.format(date);
                            toDate = apidateFormat.format(enddate);

                            Bundle bundle = new Bundle();
                            bundle.putSerializable("ROOM_LIST", roomNumberWithFloorsWithFaciltyList);
                            bundle.putString("FromDate",fromDate);
                            bundle.putString("ToDate",toDate);
                            Intent bookRoom = new Intent(RoomViewStayActivity.this, BookRoomActivity.class);
                            bookRoom.putExtras(bundle);
                            startActivity(bookRoom);
                        }
                        else{
                            Toast.makeText(RoomViewStayActivity.this,"Please Select Room",Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            blockRoomButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (selectedRoomCount != 0) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(RoomViewStayActivity.this);
                            builder.setTitle("Do you want to block this room ?");
                            builder.setPositiveButton("Block", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Calls blockRoom once per selected room. The loop runs on the
                                    // main thread, where Retrofit on Android delivers its
                                    // callbacks, so every increment of blockedRoomCount happens
                                    // before any reply is handled.
                                    for (SelectingRoomModel select : roomNumberWithFloorsWithFaciltyList) {
                                        if (select.getIsSelected()) {
                                            blockRoom(select.getRooms(), 1);
                                        }
                                    }
                                }
                            });
                            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            });

                            AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                        }
                        else{
                            Toast.makeText(RoomViewStayActivity.this,"Please Select Room",Toast.LENGTH_SHORT).show();

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // bookingDetails and setOccupencies read rooms, which is set only by getRooms, so
            // getRooms asks for the bookings once the rooms have arrived.
            getRooms();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates stay_view_menu, whose stay_view item is handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.stay_view_menu,menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // The toolbar home button and the stay_view item both return to dashboard tab 1 and finish
        // this screen.
        if (itemId == android.R.id.home) {
            goBack();
        } else if (itemId == R.id.stay_view) {
            Intent roomViewStayIntent = new Intent(RoomViewStayActivity.this, DashBoardForHotelScreen.class);
            roomViewStayIntent.putExtra("TABNAME", 1);
            startActivity(roomViewStayIntent);
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    public void openDatePicker(final TextView textView) {
        // The picker always opens on the current day, not on the day being shown.
        Calendar mcurrentDate = Calendar.getInstance();
        int mYear = mcurrentDate.get(Calendar.YEAR);
        int mMonth = mcurrentDate.get(Calendar.MONTH);
        int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog mDatePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int selectedyear, int selectedmonth, int selectedday) {
                try {

                    // DatePicker months start at 0, so one is added before the d/M/yyyy string is
                    // built.
                    selectedmonth = selectedmonth + 1;
                    Log.d("Date", "DATE SELECTED " + selectedday + "-" + selectedmonth + "-" + selectedyear);
                    Calendar cal = Calendar.getInstance();
                    cal.set(selectedyear, selectedmonth - 1, selectedday);
                    // Day 5 of month index 2 gives "5/3/" and the year; dd/MM/yyyy still parses
                    // the single digits, and formatting writes it back as 05/03 with the year.
                    String selectedDateString = selectedday + "/" + selectedmonth + "/" + selectedyear;
                    // Only dateStartView is handled; for any other TextView the picked date is
                    // only logged.
                    if (textView.equals(dateStartView)) {
                        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                        try {
                            Date date = sdf.parse(selectedDateString);
                            String finalDate = sdf.format(date);
                            textView.setText(finalDate);
                            apiDates = new ArrayList<>();
                            isoDates = new ArrayList<>();
                            apiDateFormat = new SimpleDateFormat("MM/dd/yyyy");
                            apiDates.add(apiDateFormat.format(date));
                            isoDates.add(isoDateFormat.format(date));
                            getRoomBookings();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, mYear, mMonth, mDay);
        mDatePicker.show();
    }

    public long getTime(String date) {
        /**
         * accepts MM/dd/yyyy or yyyy-MM-dd and returns the time in millis
         */
        try {

            // A string containing "-" is first parsed as yyyy-MM-dd and rewritten as MM/dd/yyyy,
            // so both formats end at local midnight of their day and compare by day. Only
            // ParseException is caught; an unparseable string returns 0.
            SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            if (date.contains("-")) {
                Date one = sdf.parse(date);
                date = format.format(one);
            }
            Date date2 = format.parse(date);
            return date2.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // 0 is the epoch, so an unparseable check-in date counts as earlier than any shown day.
        return 0;
    }

    public void setImage(ArrayList<SelectingRoomModel> roomList,int i,int code){

        try {

            // Acts only on the free and selected colours; any other colour code is ignored.
            if (code == Color.parseColor("#4CAF50") || code == Color.parseColor("#757575")) {
                String displayName = roomList.get(i).getSelectingRoom();
                String[] displayNameSplit = displayName.split("-");
                String currentRoomNumber = displayNameSplit[0];

                Boolean isSelect = roomList.get(i).getIsSelected();

                // Toggles by the tapped entry's flag: an unselected room becomes selected and the
                // count goes up, a selected one is cleared and the count goes down.
                if (!roomList.get(i).getIsSelected()) {
                    selectedRoomCount++;
                    SelectingRoomModel selectedRoomModel = roomList.get(i);
                    // The tapped cell is found by its offset from the first visible position, and
                    // its first child is the coloured layout repainted here without rebuilding the
                    // adapter; getView paints the same colour from isSelected when the cell is
                    // drawn again.
                    LinearLayout view1 = (LinearLayout) roomsGridView.getChildAt(i - roomsGridView.getFirstVisiblePosition());
                    LinearLayout room_layout = (LinearLayout) view1.getChildAt(0);
                    room_layout.setBackgroundColor(Color.parseColor("#757575"));

                    // Every entry whose display name has the same number before "-" is marked,
                    // while the count rises by one per tap.
                    for (int ai = 0; ai < roomNumberWithFloorsWithFaciltyList.size(); ai++) {
                        String roomNumber = roomNumberWithFloorsWithFaciltyList.get(ai).getSelectingRoom();
                            // Matching compares the room number prefix of each display name, so
                            // only entries with exactly the same number are marked.
                            if (roomNumber.split("-")[0].equals(currentRoomNumber)) {

                                Boolean selectedstatus= roomNumberWithFloorsWithFaciltyList.get(ai).getIsSelected();

                                if (!roomNumberWithFloorsWithFaciltyList.get(ai).getIsSelected()) {
                                    roomNumberWithFloorsWithFaciltyList.get(ai).isSelected = true;

                                    isSelect = roomNumberWithFloorsWithFaciltyList.get(ai).getIsSelected();

                                }
                            }

                    }

                } else {
                    // The mirror of selection: the count drops by one and every entry with the
                    // same number prefix is cleared.
                    selectedRoomCount--;
                    LinearLayout view1 = (LinearLayout) roomsGridView.getChildAt(i - roomsGridView.getFirstVisiblePosition());
                    LinearLayout room_layout = (LinearLayout) view1.getChildAt(0);
                    room_layout.setBackgroundColor(Color.parseColor("#4CAF50"));
                    for (int ai = 0; ai < roomNumberWithFloorsWithFaciltyList.size(); ai++) {
                        String roomNumber = roomNumberWithFloorsWithFaciltyList.get(ai).getSelectingRoom();
                        if (roomNumber.split("-")[0].equals(currentRoomNumber)) {

                            Boolean selectedstatus= roomNumberWithFloorsWithFaciltyList.get(ai).getIsSelected();
                            if (roomNumberWithFloorsWithFaciltyList.get(ai).getIsSelected()) {
                                roomNumberWithFloorsWithFaciltyList.get(ai).setIsSelected(false);
                            }
                        }
                    }

                }
            }
        }catch (Exception e ){
            e.printStackTrace();
        }

    }
    private void showAlertBox(int index){
        try {
            // index is the grid position, which points at the same room in rooms.
            Rooms roomInfo = rooms.get(index);
            AlertDialog.Builder mDialog = new AlertDialog.Builder(RoomViewStayActivity.this);
            mDialog.setTitle("Do you want to update this room ?");
            mDialog.setPositiveButton("Available", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Setting the room Available goes through updateRoom, the same request as
                    // unblocking.
                    updateRoom(index);
                }
            });
            mDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                }
            });
            mDialog.create().show();
        }catch (Exception e ){
            e.printStackTrace();
        }
    }

    /** unblocking the room status */

    private void unblockRoom(int index) {
        // Sets the shared Rooms object to Available and sends it whole to updateRoom. On a 200
        // reply with a body only the visible cell is repainted in the free colour; the grid is not
        // rebuilt and bookings are not reloaded.
        ProgressDialog progressDialog= new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loader_message));
        progressDialog.setCancelable(false);
        progressDialog.show();

        Rooms rms =rooms.get(index);
        rms.setStatus("Available");

        String token= Util.getToken(this);
        RoomApi service =Util.getClient().create(RoomApi.class);
        Call<Rooms> call =service.updateRoom(token,rms.getRoomId(),rms);
        call.enqueue(new Callback<Rooms>() {
            @Override
            public void onResponse(Call<Rooms> call, Response<Rooms> response) {
                if (progressDialog!=null){
                    progressDialog.dismiss();
                }
                try {
                    int statusCode =response.code();

                    if (statusCode==200){

                        Rooms updatedRoom = response.body();

                        if (updatedRoom!=null){
                            // Once repainted, the next tap on this cell goes to setImage and
                            // selects it like any free room.
                            LinearLayout view1 = (LinearLayout) roomsGridView.getChildAt(index - roomsGridView.getFirstVisiblePosition());
                            LinearLayout room_layout = (LinearLayout) view1.getChildAt(0);
                            room_layout.setBackgroundColor(Color.parseColor("#4CAF50"));
                        }

                    }

                }catch (Exception e ){
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<Rooms> call, Throwable t) {

                if (progressDialog!=null){
                    progressDialog.dismiss();
                }

            }
        });


    }

    private void updateRoom(int index) {
        // Sends the same Available update as unblockRoom and differs only by the success toast; it
        // is reached from the Completed colour through showAlertBox.
        ProgressDialog progressDialog= new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loader_message));
        progressDialog.setCancelable(false);
        progressDialog.show();

        Rooms rms =rooms.get(index);
        rms.setStatus("Available");

        String token= Util.getToken(this);
        RoomApi service =Util.getClient().create(RoomApi.class);
        Call<Rooms> call =service.updateRoom(token,rms.getRoomId(),rms);
        call.enqueue(new Callback<Rooms>() {
            @Override
            public void onResponse(Call<Rooms> call, Response<Rooms> response) {
                if (progressDialog!=null){
                    progressDialog.dismiss();
                }
                try {
                    int statusCode =response.code();

                    if (statusCode==200){

                        Rooms updatedRoom = response.body();

                        if (updatedRoom!=null){
                            // Only the visible cell changes; the grid and the figures keep their
                            // values until the next day change or room reload redraws them.
                            LinearLayout view1 = (LinearLayout) roomsGridView.getChildAt(index - roomsGridView.getFirstVisiblePosition());
                            LinearLayout room_layout = (LinearLayout) view1.getChildAt(0);
                            room_layout.setBackgroundColor(Color.parseColor("#4CAF50"));
                            Toast.makeText(RoomViewStayActivity.this,"Room Update successfully",Toast.LENGTH_SHORT).show();
                        }

                    }

                }catch (Exception e ){
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<Rooms> call, Throwable t) {

                if (progressDialog!=null){
                    progressDialog.dismiss();
                }

            }
        });


    }

}
