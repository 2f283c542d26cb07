/*
 * Shows a four-day stay grid for the hotel: a header of day names and numbers, one row for each
 * room booking and each OTA booking whose stay touches those days, and per-day availability and
 * occupancy figures. onCreate loads saved room bookings, OTA bookings and room categories from
 * JSON. getNextDate then builds the window from a dd/MM/yyyy start date and fills usDates and
 * isoDates, which every later step reads. setRoomBookings and setOTABookings filter bookings to
 * the window and pass them to bookingDetails and otabookingDetails, which mark the covered days
 * and inflate rows through the addView methods. The start-date text, the arrow buttons and the
 * date picker all redraw by calling getNextDate again.
 */
package app.zaltanix.com.hotelmanagement.ui.mainscreens;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import app.zaltanix.com.hotelmanagement.ChannelManager.AxisRoom.CMUtils.CMUtil;
import app.zaltanix.com.hotelmanagement.ChannelManager.AxisRoom.Model.OTAInventoryAvailable;
import app.zaltanix.com.hotelmanagement.ChannelManager.StayFlexi.CMUtils.CMConstants;
import app.zaltanix.com.hotelmanagement.ChannelManager.StayFlexi.Model.RoomCount.RoomCount;
import app.zaltanix.com.hotelmanagement.ChannelManager.StayFlexi.WebAPI.InventoryAPI;
import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.CommonAppMember;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.model.BookingAndTraveller;
import app.zaltanix.com.hotelmanagement.model.Bookings1;
import app.zaltanix.com.hotelmanagement.model.OTABookings;
import app.zaltanix.com.hotelmanagement.model.RoomCategories;
import app.zaltanix.com.hotelmanagement.model.Traveller;
import app.zaltanix.com.hotelmanagement.ui.RoomViewStayActivity;
import app.zaltanix.com.hotelmanagement.ui.bookingDetailsScreens.OTABookingOverViewScreen;
import app.zaltanix.com.hotelmanagement.ui.bookingDetailsScreens.RoomBookingOverViewScreen;

import com.shagi.materialdatepicker.date.DatePickerFragmentDialog;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StayListByDateScreen extends MainBottomNavigationScreen {

    /**
     * Saved OTA bookings parsed once in onCreate; setOTABookings filters this full list again for
     * every window.
     */
    public ArrayList<OTABookings> otaBookingsArrayList;
    /**
     * Saved room bookings parsed once in onCreate; setRoomBookings filters this full list again
     * for every window.
     */
    public ArrayList<BookingAndTraveller> bookingAndTravellerArrayList;
    /**
     * Saved room categories; their CM flag decides which availability requests
     * setOccupancyPercentage sends.
     */
    public ArrayList<RoomCategories> roomCategories;
    ImageView previousButton,nextButton;
    LinearLayout roomBookingParent,otaStayParent;
    TextView dateStartView,dayOneView,dayTwoView,dayThreeView,dayFourView,dateOneView,dateTwoView,dateThreeView,dateFourView;
    TextView availabilityOneView,availabilityTwoView,availabilityThreeView,availabilityFourView;
    TextView occupancyOneView,occupancyTwoView,occupancyThreeView,occupancyFourView;

    /**
     * Reset to zero at the start of each setOccupancyPercentage call.
     */
    int occupancyCountOne,occupancyCountTwo,occupancyCountThree,occupancyCountFour;

    /**
     * dayOfMonthFormat and dayNameFormat give the two header lines of each column; dateFormat is
     * the dd/MM/yyyy form of the start-date text, used both to parse it and to write it.
     */
    SimpleDateFormat dayOfMonthFormat,dayNameFormat,dateFormat;
    /**
     * The four window days, with index 0 being the start date: usDates in MM/dd/yyyy for room
     * bookings, isoDates in yyyy-MM-dd for OTA bookings. getNextDate replaces both, so it must run
     * before any filtering or marking method reads them.
     */
    ArrayList<String> usDates,isoDates;

    /**
     * Builds the screen once: reads saved data, binds views and formats, shows today's window,
     * then wires the start-date text and the arrow buttons. Everything runs inside one try block,
     * so an exception midway is only logged and leaves the later listeners unset.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try{

            Toolbar calendarAvailablityToolbar = findViewById(R.id.calendar_availablity_toolbar);
            setSupportActionBar(calendarAvailablityToolbar);
            setTitle("Stay View");

            // The three saved JSON strings are parsed only here; later windows reuse these lists
            // rather than reading storage again.
            String strOTAJSONArray = CommonAppMember.getSavedOTABookings(StayListByDateScreen.this);
            String strRoomJSONArray = CommonAppMember.getSavedRoomBookings(StayListByDateScreen.this);
            String strCategoriesJSON = CommonAppMember.getSavedCategories(StayListByDateScreen.this);
            otaBookingsArrayList = CommonAppMember.parseCartJSONOTA(strOTAJSONArray);
            bookingAndTravellerArrayList =  CommonAppMember.parseCartJSONRoom(strRoomJSONArray);
            roomCategories = CommonAppMember.parseCartCategories(strCategoriesJSON);


            previousButton = findViewById(R.id.previous);
            dateStartView = findViewById(R.id.dateStart);
            nextButton = findViewById(R.id.next);

            dayOneView = findViewById(R.id.day1);
            dayTwoView = findViewById(R.id.day2);
            dayThreeView = findViewById(R.id.day3);
            dayFourView = findViewById(R.id.day4);

            dateOneView = findViewById(R.id.date1);
            dateTwoView = findViewById(R.id.date2);
            dateThreeView = findViewById(R.id.date3);
            dateFourView = findViewById(R.id.date4);


            availabilityOneView = findViewById(R.id.availability_one);
            availabilityTwoView = findViewById(R.id.availability_two);
            availabilityThreeView = findViewById(R.id.availability_three);
            availabilityFourView = findViewById(R.id.availability_four);

            occupancyOneView = findViewById(R.id.occupency_one);
            occupancyTwoView = findViewById(R.id.occupency_two);
            occupancyThreeView = findViewById(R.id.occupency_three);
            occupancyFourView = findViewById(R.id.occupency_four);


            // Room-booking rows and OTA rows go into these two containers, which are cleared
            // whenever the window changes.
            roomBookingParent = findViewById(R.id.room_booking_stay_parent);
            otaStayParent = findViewById(R.id.ota_stay_parent);

            // Locale.US keeps day names and digits fixed whatever the device language is.
            dayOfMonthFormat = new SimpleDateFormat("dd",Locale.US);
            dayNameFormat  = new SimpleDateFormat("EEE",Locale.US);
            dateFormat = new SimpleDateFormat("dd/MM/yyyy",Locale.US);

            // Starts from today in dd/MM/yyyy, the form that getNextDate and the arrow handlers
            // parse back.
            dateStartView.setText(dateFormat.format(new Date()));

            if (!dateStartView.getText().toString().isEmpty()){
                getNextDate(dateStartView.getText().toString());
            }else{
                Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }

            // Tapping the start date opens the picker, which writes the chosen date back into this
            // same view.
            dateStartView.setOnClickListener(v -> openDatePicker(dateStartView));

            // Moves the window back by its full width: with start day D the new start is D-4, so
            // the columns show D-4 to D-1 with no overlap. Calendar.add rolls across month and
            // year ends.
            previousButton.setOnClickListener(v -> {

                try{
                    Date date = dateFormat.parse(dateStartView.getText().toString());
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    calendar.add(Calendar.DAY_OF_YEAR, -4);
                    Date date1=calendar.getTime();
                    dateStartView.setText(dateFormat.format(date1));
                    getNextDate(dateFormat.format(date1));

                }catch (Exception exception){
                    exception.printStackTrace();
                }
            });

            // Same as the previous button but forward: start day D becomes D+4, so the next four
            // days follow on directly.
            nextButton.setOnClickListener(v -> {

                try{
                    Date date = dateFormat.parse(dateStartView.getText().toString());
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    calendar.add(Calendar.DAY_OF_YEAR, 4);
                    Date date1=calendar.getTime();
                    dateStartView.setText(dateFormat.format(date1));
                    getNextDate(dateFormat.format(date1));

                }catch (Exception exception){
                    exception.printStackTrace();
                }
            });


         }catch (Exception e){
            e.printStackTrace();
         }
    }

    /**
     * Layout resource handed to the base navigation screen.
     */
    @Override
    int getLayoutId() {
        return R.layout.activity_stay_list_by_date_screen;
    }

    /**
     * Identifies the stay-view item of the bottom navigation run by the base screen.
     */
    @Override
    int getNavigationItemId() {
        return R.id.navigation_stay_view;
    }

    /**
     * For each room booking, records which of the four window days its stay covers, adds one row
     * for it, and sums the rooms held on each day for the occupancy figures. It relies on
     * setRoomBookings having removed cancelled bookings and bookings with no room booking. That
     * way each booking appends exactly one entry to each day list, and the entry at index i
     * belongs to booking i.
     */
    public void bookingDetails(ArrayList<BookingAndTraveller> bookingAndTravellerList){


        // Clearing first stops rows from an earlier window from piling up under the new ones.
        roomBookingParent.removeAllViews();
        try {

            ArrayList<Integer> dayOne = new ArrayList<>();
            ArrayList<Integer> dayTwo = new ArrayList<>();
            ArrayList<Integer> dayThree = new ArrayList<>();
            ArrayList<Integer> dayFour = new ArrayList<>();


            if (bookingAndTravellerList != null && bookingAndTravellerList.size() != 0) {

                // Per-day room totals, weighted by each booking's room count rather than counting
                // bookings.
                int dayOneOccupancy = 0,dayTwoOccupancy=0,dayThreeOccupancy = 0,dayFourOccupancy = 0;

                for (int i = 0; i < bookingAndTravellerList.size(); i++) {

                    BookingAndTraveller bookingAndTraveller = bookingAndTravellerList.get(i);
                    Bookings1 roomBooking = bookingAndTraveller.getRoomBooking();

                    // Without a full four-day window, no day entries are made.
                    if (usDates != null && usDates.size() ==4){

                        for (int y=0; y < usDates.size(); y++) {

                            if (roomBooking != null) {

                                // The range includes both check-in and check-out days, compared as
                                // local-midnight millis through getTime. Example: check-in on
                                // start day D, check-out on D+2, two rooms. Columns D, D+1 and D+2
                                // are marked 1 and D+3 gets 0, while occupancy gains 2 on D and
                                // D+1 only.
                                if (getTime(usDates.get(y)) >= getTime(roomBooking.getCheckInDate()) && getTime(usDates.get(y)) <= getTime(roomBooking.getCheckOutDate())) {

                                    // A cancelled booking adds no entry; setRoomBookings has
                                    // already excluded such bookings.
                                    if (!roomBooking.getBookingStatus().equalsIgnoreCase("cancelled")){

                                        // On its check-out day the booking is marked but no longer
                                        // holds its rooms; a no-show never holds them.
                                        int heldRooms = getTime(usDates.get(y)) < getTime(roomBooking.getCheckOutDate())
                                                && !roomBooking.getBookingStatus().equalsIgnoreCase("Abandoned") ? roomBooking.getNoOfRooms() : 0;
                                        if (y == 0) {
                                            dayOne.add(1);
                                            dayOneOccupancy = dayOneOccupancy + heldRooms;

                                        } else if (y == 1) {
                                            dayTwo.add(1);
                                            dayTwoOccupancy = dayTwoOccupancy + heldRooms;
                                        } else if (y == 2) {
                                            dayThree.add(1);
                                            dayThreeOccupancy = dayThreeOccupancy + heldRooms;
                                        } else if (y == 3 ) {
                                            dayFour.add(1);
                                            dayFourOccupancy = dayFourOccupancy + heldRooms;
                                        }
                                    }

                                } else {
                                    // A day outside the stay records 0, so each day list still
                                    // holds one entry per booking.
                                    if (y == 0) {
                                        dayOne.add(0);
                                    } else if (y == 1) {
                                        dayTwo.add(0);
                                    } else if (y == 2) {
                                        dayThree.add(0);
                                    } else if (y == 3 ) {
                                        dayFour.add(0);
                                    }
                                }
                            }
                        }
                    }

                    // Reads this booking's entry from each day list by the loop index.
                    addViewToRoomBookings(bookingAndTraveller,dayOne.get(i),dayTwo.get(i),dayThree.get(i),dayFour.get(i));

                }

                // With the channel manager on, this count is not shown; occupancy is left to
                // setOccupancyPercentage.
                if (!PreferenceHandler.getInstance(this).getCMEnabled()) {
                    setOccupencies(dayOneOccupancy, dayTwoOccupancy, dayThreeOccupancy, dayFourOccupancy, false);
                }
            }


        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * OTA counterpart of bookingDetails: marks which window days each OTA booking covers,
     * comparing against isoDates, and adds one row per booking. It computes no room totals; when
     * the channel manager is on, it ends by calling setOccupancyPercentage. Alignment between
     * bookings and day entries depends on setOTABookings having dropped cancelled and status-less
     * bookings.
     */
    public void otabookingDetails(ArrayList<OTABookings> otaBookingsArrayList){

        otaStayParent.removeAllViews();
        try {

            ArrayList<Integer> dayOne = new ArrayList<>();
            ArrayList<Integer> dayTwo = new ArrayList<>();
            ArrayList<Integer> dayThree = new ArrayList<>();
            ArrayList<Integer> dayFour = new ArrayList<>();

            if (otaBookingsArrayList != null && otaBookingsArrayList.size() != 0) {

                for (int i = 0; i < otaBookingsArrayList.size(); i++) {

                    OTABookings otaBookings = otaBookingsArrayList.get(i);

                    // The size check reads usDates while the comparison reads isoDates;
                    // getNextDate fills both together with four entries each.
                    if (usDates != null && usDates.size() ==4){

                        for (int y=0; y < usDates.size(); y++) {

                            if (otaBookings != null) {
                                if (getTime(isoDates.get(y)) >= getTime(otaBookings.getCheckInDate()) && getTime(isoDates.get(y)) <= getTime(otaBookings.getCheckOutDate())) {

                                    // Inside the stay, a cancelled booking would add no entry; the
                                    // caller's filter keeps such bookings out.
                                    if (!otaBookings.getBookingStatus().equalsIgnoreCase("cancelled")){

                                        if (y == 0) {
                                            dayOne.add(1);
                                        } else if (y == 1) {
                                            dayTwo.add(1);
                                        } else if (y == 2) {
                                            dayThree.add(1);
                                        } else if (y == 3) {
                                            dayFour.add(1);
                                        }
                                    }
                                } else {

                                    // An uncovered day records 0, keeping one entry per booking in
                                    // every day list.
                                    if (!otaBookings.getBookingStatus().equalsIgnoreCase("cancelled")){
                                        if (y == 0) {
                                            dayOne.add(0);
                                        } else if (y == 1) {
                                            dayTwo.add(0);
                                        } else if (y == 2) {
                                            dayThree.add(0);
                                        } else if (y == 3) {
                                            dayFour.add(0);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    addViewToOTABookings(otaBookings,dayOne.get(i),dayTwo.get(i),dayThree.get(i),dayFour.get(i));
                }

            }

            // In CM mode a pass that completes ends by requesting availability; an exception in
            // the loop skips the request through the catch.
            if (PreferenceHandler.getInstance(this).getCMEnabled()) {
                setOccupancyPercentage();
            }


        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //Adds one stay row for a room booking to the room bookings layout.
    public void addViewToRoomBookings(BookingAndTraveller bookingAndTraveller,final int dayOne, int dayTwo, int dayThree, int dayFour){

        // Inflates a row and labels it with the stay as "MMM dd - MMM dd". It picks one colour
        // from where the stay lies relative to today and shows each day bar only when its flag is
        // nonzero. Dates are parsed as MM/dd/yyyy; a date in another form throws, and the catch
        // drops the row before it is added.
        LayoutInflater vi = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        try{

            final View roomStayChildView = vi.inflate(R.layout.room_stay_child, null);

            TextView roomNumber = roomStayChildView.findViewById(R.id.room_number);
            TextView guestName = roomStayChildView.findViewById(R.id.guest_name);
            LinearLayout parentLayout = roomStayChildView.findViewById(R.id.parent_layout_child);


            View view1 = roomStayChildView.findViewById(R.id.view1);
            View view2 = roomStayChildView.findViewById(R.id.view2);
            View view3 = roomStayChildView.findViewById(R.id.view3);
            View view4 = roomStayChildView.findViewById(R.id.view4);


            if (bookingAndTraveller != null) {

                Bookings1 roomBooking = bookingAndTraveller.getRoomBooking();
                Traveller travellers = bookingAndTraveller.getTravellers();

                if (roomBooking != null) {

                    SimpleDateFormat displayFormat = new SimpleDateFormat("MM/dd/yyyy",Locale.US);
                    SimpleDateFormat monthFormat = new SimpleDateFormat("MMM dd",Locale.US);

                    Date checkInDate = displayFormat.parse(roomBooking.getCheckInDate());
                    String check_in_date = monthFormat.format(checkInDate);

                    Date outdate = displayFormat.parse(roomBooking.getCheckOutDate());
                    String check_out_date = monthFormat.format(outdate);


                    // Formatting today and parsing it back drops the time of day, so comparisons
                    // are made against today's midnight, the same as the booking dates.
                    Date systemDate = displayFormat.parse(displayFormat.format(new Date()));

                    int color = getResources().getColor(R.color.color_completed);

                    if (!check_in_date.isEmpty() && !check_out_date.isEmpty()) {

                        roomNumber.setText(check_in_date + " - " + check_out_date);


                        // A stay that began before today and ends after today is active. One that
                        // ended before today is completed, and one starting today or later is
                        // quick. A stay that began earlier and checks out today matches none of
                        // these and keeps the completed default.
                        if (checkInDate.getTime() < Objects.requireNonNull(systemDate).getTime() && outdate.getTime() > systemDate.getTime()) {
                            color = getResources().getColor(R.color.color_active);
                        } else if (outdate.getTime() < systemDate.getTime()) {
                            color = getResources().getColor(R.color.color_completed);
                        } else if (checkInDate.getTime() >= systemDate.getTime()) {
                            color = getResources().getColor(R.color.color_quick);
                        }
                    }


                    // A null traveller throws here, before addView, so the catch leaves that
                    // booking without a row.
                    guestName.setText(travellers.getFirstName());

                    // A 0 flag removes the bar from the layout with GONE; any other value shows it
                    // in the status colour.
                    if (dayOne == 0) {
                        view1.setVisibility(View.GONE);
                    } else {
                        view1.setVisibility(View.VISIBLE);
                        view1.setBackgroundColor(color);
                    }

                    if (dayTwo == 0) {
                        view2.setVisibility(View.GONE);
                    } else {
                        view2.setVisibility(View.VISIBLE);
                        view2.setBackgroundColor(color);
                    }

                    if (dayThree == 0) {
                        view3.setVisibility(View.GONE);
                    } else {
                        view3.setVisibility(View.VISIBLE);
                        view3.setBackgroundColor(color);
                    }

                    if (dayFour == 0) {
                        view4.setVisibility(View.GONE);
                    } else {
                        view4.setVisibility(View.VISIBLE);
                        view4.setBackgroundColor(color);
                    }

                    // The row is added before its click listener is set; the listener captures
                    // this booking for the detail screen.
                    roomBookingParent.addView(roomStayChildView);

                    // Passes the whole booking as a Serializable extra under
                    // "RoomBookingAndTraveller" to the room booking overview.
                    parentLayout.setOnClickListener(view -> {

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("RoomBookingAndTraveller", bookingAndTraveller);

                        Intent intent = new Intent(StayListByDateScreen.this, RoomBookingOverViewScreen.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    });
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    //Adds one stay row for an OTA booking to the OTA bookings layout.
    public void addViewToOTABookings(OTABookings otaBookings,final int dayOne, int dayTwo, int dayThree, int dayFour){

        // Builds an OTA row the same way as a room row, with three differences. Dates are parsed
        // as yyyy-MM-dd, the guest name comes from the first guest detail, and a stay in progress
        // whose OTA status is Abandoned is shown as completed. A parse failure is caught and the
        // row is not added.
        LayoutInflater vi = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        try{

                    final View roomStayChildView = vi.inflate(R.layout.room_stay_child, null);

                    TextView roomNumber = roomStayChildView.findViewById(R.id.room_number);
                    TextView guestName = roomStayChildView.findViewById(R.id.guest_name);
                    LinearLayout parentLayout = roomStayChildView.findViewById(R.id.parent_layout_child);


                    View view1 = roomStayChildView.findViewById(R.id.view1);
                    View view2 = roomStayChildView.findViewById(R.id.view2);
                    View view3 = roomStayChildView.findViewById(R.id.view3);
                    View view4 = roomStayChildView.findViewById(R.id.view4);


                    if (otaBookings != null) {

                        SimpleDateFormat displayFormat = new SimpleDateFormat("yyyy-MM-dd",Locale.US);
                        SimpleDateFormat monthFormat = new SimpleDateFormat("MMM dd",Locale.US);

                        Date checkInDate = displayFormat.parse(otaBookings.getCheckInDate());
                        String check_in_date = monthFormat.format(checkInDate);

                        Date outdate = displayFormat.parse(otaBookings.getCheckOutDate());
                        String check_out_date = monthFormat.format(outdate);


                        Date systemDate = displayFormat.parse(displayFormat.format(new Date()));

                        int color = getResources().getColor(R.color.color_completed);

                        if (!check_in_date.isEmpty() && !check_out_date.isEmpty()) {
                            roomNumber.setText(check_in_date + " - " + check_out_date);

                            // For a stay in progress the colour is active, unless the OTA status
                            // equals Abandoned, ignoring case.
                            if (checkInDate.getTime() < Objects.requireNonNull(systemDate).getTime() && outdate.getTime() > systemDate.getTime()) {

                                if (otaBookings.getOTAStatus() == null){
                                    color = getResources().getColor(R.color.color_active);
                                }else{

                                    if (otaBookings.getOTAStatus() != null && otaBookings.getOTAStatus().equalsIgnoreCase("Abandoned")){

                                        color = getResources().getColor(R.color.color_completed);
                                    }else{
                                        color = getResources().getColor(R.color.color_active);

                                    }

                                }

                            } else if (outdate.getTime() < systemDate.getTime()) {

                                // A stay that ended before today gets the completed colour
                                // whatever its OTA status.
                                if (otaBookings.getOTAStatus() == null){
                                    color = getResources().getColor(R.color.color_completed);
                                }else{

                                    if (otaBookings.getOTAStatus() != null && otaBookings.getOTAStatus().equalsIgnoreCase("Abandoned")){

                                        color = getResources().getColor(R.color.color_completed);
                                    }else{
                                        color = getResources().getColor(R.color.color_completed);

                                    }

                                }

                            } else if (checkInDate.getTime() >= systemDate.getTime()) {
                                // A stay with check-in today or later is shown as upcoming, as for
                                // room bookings.
                                color = getResources().getColor(R.color.color_quick);
                            }
                        }


                        // With no guest details, the name text keeps whatever the inflated layout
                        // holds.
                        if (otaBookings.getOTAGuestDetails() != null && otaBookings.getOTAGuestDetails().size() != 0){

                            guestName.setText(String.valueOf(otaBookings.getOTAGuestDetails().get(0).getGuestName()));
                        }


                        if (dayOne == 0) {
                            view1.setVisibility(View.GONE);
                        } else {
                            view1.setVisibility(View.VISIBLE);
                            view1.setBackgroundColor(color);
                        }

                        if (dayTwo == 0) {
                            view2.setVisibility(View.GONE);
                        } else {
                            view2.setVisibility(View.VISIBLE);
                            view2.setBackgroundColor(color);
                        }

                        if (dayThree == 0) {
                            view3.setVisibility(View.GONE);
                        } else {
                            view3.setVisibility(View.VISIBLE);
                            view3.setBackgroundColor(color);
                        }

                        if (dayFour == 0) {
                            view4.setVisibility(View.GONE);
                        } else {
                            view4.setVisibility(View.VISIBLE);
                            view4.setBackgroundColor(color);
                        }

                        otaStayParent.addView(roomStayChildView);

                        // Opens the OTA overview with the booking as a Serializable extra under
                        // "OTABookings".
                        parentLayout.setOnClickListener(view -> {

                            Bundle bundle = new Bundle();
                            bundle.putSerializable("OTABookings", otaBookings);

                            Intent intent = new Intent(StayListByDateScreen.this, OTABookingOverViewScreen.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        });
                    }

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Rebuilds the four-day window from a start date in dd/MM/yyyy. It fills usDates and isoDates,
     * writes day numbers and short day names to the header, then filters room bookings before OTA
     * bookings. The date lists are replaced before parsing, so a bad date leaves them empty, skips
     * both filters and keeps the old header text.
     */
    public void getNextDate(String date){

        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy",Locale.US);
        SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd",Locale.US);

        ArrayList<String> dayNameArrayList = new ArrayList<>();
        ArrayList<String> dayNumberArrayList = new ArrayList<>();
        usDates = new ArrayList<>();
        isoDates = new ArrayList<>();


        try {
            Date date1 = dateFormat.parse(date);
            Calendar calendar = Calendar.getInstance();

            for(int i=0;i<4;i++) {
                // Resetting to the start date on each pass makes day i exactly the start plus i,
                // so day 0 is the start date itself.
                calendar.setTime(date1);   // assigns calendar to given date
                calendar.add(Calendar.DAY_OF_YEAR, i);



                Date date2 = calendar.getTime();
                // Both forms are kept so each booking type can be compared in its own date format.
                usDates.add(format.format(date2));
                isoDates.add(format2.format(date2));

                String day = dayOfMonthFormat.format(date2);
                String name = dayNameFormat.format(date2);

                dayNumberArrayList.add(day);
                dayNameArrayList.add(name);
                // Clearing here removes the old rows even when filtering then finds no bookings.
                roomBookingParent.removeAllViews();
                otaStayParent.removeAllViews();
            }

            if (dayNameArrayList.size() != 0 && dayNumberArrayList.size() != 0){

                if (dayNameArrayList.size() ==4 && dayNumberArrayList.size() ==4) {
                    dateOneView.setText(dayNumberArrayList.get(0));
                    dayOneView.setText(dayNameArrayList.get(0));

                    dateTwoView.setText(dayNumberArrayList.get(1));
                    dayTwoView.setText(dayNameArrayList.get(1));

                    dateThreeView.setText(dayNumberArrayList.get(2));
                    dayThreeView.setText(dayNameArrayList.get(2));

                    dateFourView.setText(dayNumberArrayList.get(3));
                    dayFourView.setText(dayNameArrayList.get(3));

                    // Room bookings go first, so with the channel manager off, the occupancy
                    // figures written during the room pass are not overwritten by the OTA pass.
                    setRoomBookings();
                    setOTABookings();
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Turns a booking date or window date into epoch millis at local midnight, so dates in either
     * format compare as numbers. A string containing '-' is read as yyyy-MM-dd and rewritten as
     * MM/dd/yyyy first; any other string is parsed as MM/dd/yyyy directly. A parse failure is
     * logged and returns 0, which compares as earlier than any recent date.
     */
    public long getTime(String date){
        long time = 0;
        try {
            SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy",Locale.US);
            SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd",Locale.US);

            if (date.contains("-")){
                Date dd = format2.parse(date);
                date = format.format(dd);
            }

            time = format.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return time;
    }

    /**
     * Shows a date dialog that opens on today. When a date is chosen, it writes that day into the
     * given view as dd/MM/yyyy and redraws the window from it.
     */
    private void openDatePicker(final TextView textView) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerFragmentDialog datePickerFragmentDialog = DatePickerFragmentDialog.newInstance((view, year1, month1, dayOfMonth1) -> {
            try {
                // The picker reports months from 0, so one is added for the text date; an unpadded
                // day or month still parses, and dateFormat writes it back with two digits.
                month1 = month1 + 1;
                Log.d("Date", "DATE SELECTED " + dayOfMonth1 + "-" + month1 + "-" + year1);
                Calendar calendar1 = Calendar.getInstance();
                calendar1.set(year1, month1 - 1, dayOfMonth1);
                String strView = dayOfMonth1 + "/" + month1 + "/" + year1;
                try {
                    Date strDate = dateFormat.parse(strView);
                    String dateStr = dateFormat.format(strDate);
                    textView.setText(dateStr);
                    getNextDate(dateStr);


                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, year, month, dayOfMonth);

        datePickerFragmentDialog.show(getSupportFragmentManager(), null);
        // Year range, colours and button labels are applied right after show, on the same dialog
        // instance.
        datePickerFragmentDialog.setYearRange(2010, 2100);
        datePickerFragmentDialog.setCancelColor(getResources().getColor(R.color.colorPrimaryDark));
        datePickerFragmentDialog.setOkColor(getResources().getColor(R.color.colorPrimary));
        datePickerFragmentDialog.setAccentColor(getResources().getColor(R.color.colorAccent));
        datePickerFragmentDialog.setOkText(getResources().getString(R.string.ok_dob));
        datePickerFragmentDialog.setCancelText(getResources().getString(R.string.cancel_dob));
    }

    /**
     * Runs the default back handling, then goBack also opens the dashboard.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        goBack();
    }

    /**
     * Starts the dashboard as the root of a fresh task: NEW_TASK with CLEAR_TASK removes the
     * task's other activities, and finish ends this one too.
     */
    private void goBack(){
        Intent intent = new Intent(StayListByDateScreen.this, DashBoardForHotelScreen.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Hides the room-view menu item when the user plan equals "CM", ignoring case.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.room_stay_menu, menu);
        if (PreferenceHandler.getInstance(this).getUserPlans().equalsIgnoreCase("CM")){
            MenuItem roomView = menu.findItem(R.id.room_stay);
            if (roomView != null){
                roomView.setVisible(false);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Home returns to the dashboard in the same way as back. room_stay opens the room-by-room stay
     * view. refresh opens the dashboard with TABNAME 1, without clearing the task.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        int id = item.getItemId();
        if (id == android.R.id.home) {
            goBack();
        }else if (id == R.id.room_stay){

            Intent intent = new Intent(StayListByDateScreen.this, RoomViewStayActivity.class);
            startActivity(intent);

        }else if (id == R.id.refresh_booking_action){

            Intent intent = new Intent(StayListByDateScreen.this, DashBoardForHotelScreen.class);
            intent.putExtra("TABNAME",1);
            startActivity(intent);
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Writes per-day available counts and occupancy percentages based on the hotel's room total
     * from preferences. With isAvailable false, as in every call shown, each argument is the
     * number of rooms occupied: 20 hotel rooms with 5 occupied give 15 available and 25 percent.
     * With isAvailable true, each argument is rooms free, and the percentage is still the occupied
     * share. Zero hotel rooms gives NaN or infinity from the double division rather than an
     * exception.
     */
    private void setOccupencies(int a,int b,int c,int d,boolean isAvailable){

        int hotelRooms = PreferenceHandler.getInstance(this).getHotelRooms();
        double percentageA = 0,percentageB = 0,percentageC = 0,percentageD = 0;
        int countA =0, countB = 0,countC =0,countD = 0;


        if (isAvailable){

            percentageA = (1.0*(hotelRooms - a) / hotelRooms)*100;
            percentageB = (1.0*(hotelRooms - b) / hotelRooms)*100;
            percentageC = (1.0*(hotelRooms - c) / hotelRooms)*100;
            percentageD = (1.0*(hotelRooms - d) / hotelRooms)*100;


            countA = a;
            countB = b;
            countC = c;
            countD = d;

        }else{

            percentageA = (1.0*a / hotelRooms)*100;
            percentageB = (1.0*b / hotelRooms)*100;
            percentageC = (1.0*c / hotelRooms)*100;
            percentageD = (1.0*d / hotelRooms)*100;

            countA = hotelRooms-a;
            countB = hotelRooms-b;
            countC = hotelRooms-c;
            countD = hotelRooms-d;
        }


        String availableA = countA+"";
        String availableB= countB+"";
        String availableC= countC+"";
        String availableD= countD+"";

        availabilityOneView.setText(availableA);
        availabilityTwoView.setText(availableB);
        availabilityThreeView.setText(availableC);
        availabilityFourView.setText(availableD);


        // The pattern drops trailing zeros and keeps at most one decimal: 25.0 shows as "25" and
        // 33.33 as "33.3".
        DecimalFormat decimalFormat = new DecimalFormat("##.#");

        occupancyOneView.setText(decimalFormat.format(percentageA));
        occupancyTwoView.setText(decimalFormat.format(percentageB));
        occupancyThreeView.setText(decimalFormat.format(percentageC));
        occupancyFourView.setText(decimalFormat.format(percentageD));
    }


    /**
     * Selects from the saved room bookings those that have both dates, are not cancelled, cover at
     * least one window day and are not OTA sub-bookings, and hands them to bookingDetails. If none
     * qualify and the channel manager is off, zeros are passed, so the figures show every room
     * available at zero percent.
     */
    public void setRoomBookings(){
        ArrayList<BookingAndTraveller> bookingAndTravellerArrayList1 = new ArrayList<>();

        if (bookingAndTravellerArrayList != null && bookingAndTravellerArrayList.size()!= 0){

            for (BookingAndTraveller bookingAndTraveller: bookingAndTravellerArrayList){

                Bookings1 roomBooking = bookingAndTraveller.getRoomBooking();

                if (roomBooking != null && roomBooking.getCheckInDate() != null && roomBooking.getCheckOutDate() != null) {

                    if (!roomBooking.getBookingStatus().equalsIgnoreCase("cancelled")) {

                        // Stopping at the first covered day adds a booking only once, however many
                        // window days it spans.
                        for (int i = 0; i < usDates.size(); i++) {

                            if (getTime(usDates.get(i)) >= getTime(roomBooking.getCheckInDate()) && getTime(usDates.get(i)) <= getTime(roomBooking.getCheckOutDate())) {
                                // Sub-bookings of OTA bookings are shown with the OTA bookings
                                if (roomBooking.getMultipleProfileId() == null || !roomBooking.getMultipleProfileId().equalsIgnoreCase("OTASub")) {
                                    bookingAndTravellerArrayList1.add(bookingAndTraveller);
                                }
                                break;
                            }
                        }
                    }
                }
            }
        }


        if (bookingAndTravellerArrayList1.size() != 0) {
            bookingDetails(bookingAndTravellerArrayList1);

        }else{
            if (!PreferenceHandler.getInstance(this).getCMEnabled()) {
                setOccupencies(0, 0, 0, 0, false);
            }
        }


    }

    /**
     * Sends one availability request for each room category with CM enabled, covering the window
     * from its first ISO date to its last. Categories with the flag off are skipped, and no
     * request is sent when no categories were saved.
     */
    public void setOccupancyPercentage(){

        occupancyCountOne = 0;
        occupancyCountTwo = 0;
        occupancyCountThree = 0;
        occupancyCountFour = 0;

        if (roomCategories != null && roomCategories.size() != 0){

            for (RoomCategories roomCategory: roomCategories){

                if (roomCategory.isCMEnabled()) {

                    OTAInventoryAvailable otaInventoryAvailable = new OTAInventoryAvailable();
                    otaInventoryAvailable.setAccessKey("YOUR_ACCESS_KEY");
                    otaInventoryAvailable.setChannelId("179");
                    otaInventoryAvailable.setOtaId("0");
                    otaInventoryAvailable.setHotelId(PreferenceHandler.getInstance(this).getHotelID() + "");
                    otaInventoryAvailable.setRoomId(roomCategory.getRoomCategoryId() + "");
                    otaInventoryAvailable.setStartDate(isoDates.get(0));
                    otaInventoryAvailable.setEndDate(isoDates.get(isoDates.size() - 1));

                    getOTAAvailabel(otaInventoryAvailable);
                }
            }
        }

    }


    /**
     * OTA counterpart of setRoomBookings: keeps bookings that have a status other than cancelled,
     * both dates set and at least one window day covered, then hands them to otabookingDetails.
     * With no saved OTA bookings nothing runs, not even the CM occupancy request. With saved
     * bookings but none in the window, CM mode still calls setOccupancyPercentage.
     */
    public void setOTABookings() {

        if (otaBookingsArrayList != null && otaBookingsArrayList.size()!= 0) {

            ArrayList<OTABookings> otaBookingsArrayList1 = new ArrayList<>();

            for (OTABookings otaBookings : otaBookingsArrayList) {
                if (otaBookings.getBookingStatus() != null && !otaBookings.getBookingStatus().equalsIgnoreCase("cancelled")){
                    if (otaBookings.getCheckInDate() != null && otaBookings.getCheckOutDate() != null) {
                        for (int i = 0; i < isoDates.size(); i++) {

                            // isoDates and OTA booking dates share the yyyy-MM-dd form, and
                            // getTime brings both to midnight millis before comparing.
                            if (getTime(isoDates.get(i)) >= getTime(otaBookings.getCheckInDate()) && getTime(isoDates.get(i)) <= getTime(otaBookings.getCheckOutDate())) {
                                otaBookingsArrayList1.add(otaBookings);
                                break;
                            }
                        }

                    }
                }
            }

            if (otaBookingsArrayList1.size() != 0) {
                otabookingDetails(otaBookingsArrayList1);
            }else{
                if (PreferenceHandler.getInstance(this).getCMEnabled()) {
                    setOccupancyPercentage();

                }
            }
        }
    }

    /**
     * Queues an asynchronous Retrofit call for one category's availability between the request's
     * start and end dates, turning the hotel and room ids back into ints. enqueue returns at once,
     * so the requests from one setOccupancyPercentage call can all be in flight together.
     */
    private void getOTAAvailabel(OTAInventoryAvailable otaInventoryAvailable) {

        Call<RoomCount> call = null;

        call = CMUtil.getClient()
                    .create(InventoryAPI.class)
                    .getAvailablity(CMConstants.PMS_ID, Integer.parseInt(otaInventoryAvailable.getHotelId()),
                            Integer.parseInt(otaInventoryAvailable.getRoomId()),
                            CMConstants.dateMonthYear(otaInventoryAvailable.getStartDate()),
                            CMConstants.dateMonthYear(otaInventoryAvailable.getEndDate()), "YOUR_API_KEY");

        call.enqueue(new Callback<RoomCount>() {
            @Override
            public void onResponse(@NonNull Call<RoomCount> call, @NonNull Response<RoomCount> response) {


                // Retrofit gives a body only for successful HTTP responses; the result then has to
                // carry a true status and the message "Success", ignoring case.
                if (response.body() != null) {

                    RoomCount roomCount = response.body();
                    if (roomCount.isStatus() && roomCount.getMessage().equalsIgnoreCase("Success")
                            && roomCount.getAvailability() != null && roomCount.getAvailability().size() != 0) {
                        roomCount.getAvailability().size();
                    }
                }
            }

            // Each failed request logs and shows its own toast, so several failing categories
            // produce several toasts.
            @Override
            public void onFailure(@NonNull Call<RoomCount> call, @NonNull Throwable t) {
                Log.e("Error", String.valueOf(t.getMessage()));
                Toast.makeText(StayListByDateScreen.this, "Please check your Internet Connection try after sometime", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
