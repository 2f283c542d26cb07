/*
 * Shows one month of hotel inventory as a seven-column, Monday-first grid, and shows the rooms
 * taken per category when a day is tapped. onCreate loads the saved direct room bookings,
 * channel-manager bookings and categories. setInitialize then builds one CalendarInventoryObject
 * per cell, sorting each day's bookings into arrivals, departures and stays and working out free
 * rooms. The month header text is the shared state: the arrow buttons and the month picker parse
 * it, move it, write it back and rebuild the grid from it. getOTAs fills otaRefIds in the
 * background, and the tap handler passes whatever it holds at that moment to the category adapter.
 */
package app.zaltanix.com.hotelmanagement.ui.mainscreens;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltanix.com.hotelmanagement.ChannelManager.AxisRoom.CMUtils.CMUtil;
import app.zaltanix.com.hotelmanagement.ChannelManager.AxisRoom.Model.OTAInventoryAvailable;
import app.zaltanix.com.hotelmanagement.ChannelManager.StayFlexi.CMUtils.CMConstants;
import app.zaltanix.com.hotelmanagement.ChannelManager.StayFlexi.Model.RoomCount.RoomCount;
import app.zaltanix.com.hotelmanagement.ChannelManager.StayFlexi.WebAPI.InventoryAPI;
import app.zaltanix.com.hotelmanagement.CustomInterfaces.CustomCalendar.CustomMonthPicker;
import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.CommonAppMember;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.Util.RecyclerToutchListener;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.OTAListAPI;
import app.zaltanix.com.hotelmanagement.adapter.CalendarInventoryRecyclerAdapter;
import app.zaltanix.com.hotelmanagement.adapter.RoomCategoryAdapterForCalendar;
import app.zaltanix.com.hotelmanagement.adapter.stayflexiAdapter.StayFlexiBookingListRecyclerAdapter;
import app.zaltanix.com.hotelmanagement.model.BookingAndTraveller;
import app.zaltanix.com.hotelmanagement.model.Bookings1;
import app.zaltanix.com.hotelmanagement.model.CalendarInventoryArrival;
import app.zaltanix.com.hotelmanagement.model.CalendarInventoryDepature;
import app.zaltanix.com.hotelmanagement.model.CalendarInventoryObject;
import app.zaltanix.com.hotelmanagement.model.CalendarInventoryStay;
import app.zaltanix.com.hotelmanagement.model.OTABookingList.OTABookingList;
import app.zaltanix.com.hotelmanagement.model.OTABookings;
import app.zaltanix.com.hotelmanagement.model.OTAMapping;
import app.zaltanix.com.hotelmanagement.model.OTARoomType;
import app.zaltanix.com.hotelmanagement.model.RoomCategories;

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

public class CalendarViewDashBoardScreen extends AppCompatActivity {

    ImageView previousMonthButton, nextMonthButton;

    TextView presentMonthText, selectedDateText;
    RecyclerView calendarGrid, selectedDateCategoryList;

    /**
     * Loaded in onCreate and scanned by both setInitialize and the tap handler, so they must be
     * set before the first setInitialize call.
     */
    public ArrayList<BookingAndTraveller> bookingAndTravellerArrayList;
    public ArrayList<OTABookings> otaBookingsArrayList;
    /**
     * Assigned only in the grid tap handler, from the saved categories; until the first tap it is
     * null, so setInitialize sends no availability requests.
     */
    public ArrayList<RoomCategories> roomCategories;

    int daysInMonth;
    /**
     * Scratch lists replaced for every cell in setInitialize; each cell's inventory object keeps
     * the instances made for it.
     */
    ArrayList<BookingAndTraveller> arrivalTravellers, departureTravellers, stayTravellers;
    ArrayList<OTABookings> arrivalOtaBookings, departureOtaBookings, stayOtaBookings;

    int hotelId = 0;
    /**
     * yyyy-MM-dd: the form of OTA dates and of each cell's selected date, and the form tried first
     * for room bookings whose dates contain a hyphen.
     */
    SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    /**
     * MM/dd/yyyy: the form used to read room booking dates that have no hyphen.
     */
    SimpleDateFormat usDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    /**
     * Both writes and reads the month header, so the header text must stay in MMM yyyy with US
     * month names or the arrow buttons' parse throws.
     */
    SimpleDateFormat monthYearFormat = new SimpleDateFormat("MMM yyyy", Locale.US);

    ArrayList<String> dateLabels = new ArrayList<>();
    /**
     * One entry per grid cell in display order, padding cells first, so a tapped adapter position
     * indexes straight into it.
     */
    ArrayList<CalendarInventoryObject> inventoryObjects = new ArrayList<>();

    /**
     * Summed by the availability callbacks in setInitialize, and set to zero each time a day is
     * built while categories are loaded.
     */
    int availableCount = 0;

    /**
     * Reference ids from getOTAs; null until that request returns a non-empty list, and handed to
     * the category adapter on each tap.
     */
    int[] otaRefIds;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // One try covers the whole setup, so an exception anywhere (no action bar, unreadable
        // saved data) is printed and leaves the screen only partly set up.
        try {
            setContentView(R.layout.activity_calendar_view_dash_board_screen);

            Objects.requireNonNull(getSupportActionBar()).setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setTitle("Inventory");

            // These are the strings the last sync saved; categories stays as text here and is
            // parsed again on each tap.
            String otaBookingsString = CommonAppMember.getSavedOTABookings(CalendarViewDashBoardScreen.this);
            String roomBookingsString = CommonAppMember.getSavedRoomBookings(CalendarViewDashBoardScreen.this);
            String categories = CommonAppMember.getSavedCategories(CalendarViewDashBoardScreen.this);

            // The sync writes the channel manager's list; each booking is read as written and
            // taken in the shape the grid uses.
            otaBookingsArrayList = new ArrayList<>();
            for (OTABookingList otaBooking : CommonAppMember.parseCartJSONOTA2(otaBookingsString)) {
                otaBookingsArrayList.add(StayFlexiBookingListRecyclerAdapter.toOTABookings(this, otaBooking));
            }
            bookingAndTravellerArrayList = CommonAppMember.parseCartJSONRoom(roomBookingsString);

            hotelId = PreferenceHandler.getInstance(CalendarViewDashBoardScreen.this).getHotelID();

            previousMonthButton = findViewById(R.id.previousMonth);
            nextMonthButton = findViewById(R.id.nextMonth);
            presentMonthText = findViewById(R.id.presentMonth);
            selectedDateText = findViewById(R.id.selected_date);
            calendarGrid = findViewById(R.id.calendar_grid_inventory);
            selectedDateCategoryList = findViewById(R.id.selected_date_category);
            selectedDateCategoryList.setNestedScrollingEnabled(true);

            // Seven columns to match the Monday-to-Sunday padding in setInitialize.
            calendarGrid.setLayoutManager(new GridLayoutManager(this, 7));
            // The header starts at today's month; every later month change reads it back from this
            // text.
            presentMonthText.setText(monthYearFormat.format(new Date()));

            Calendar calendar = Calendar.getInstance();

            // getOTAs returns at once; otaRefIds is filled when the response arrives, which can be
            // after the first grid is built.
            getOTAs();
            // Builds the current month from the bookings loaded above.
            setInitialize(calendar);

            previousMonthButton.setOnClickListener(v -> {
                try {

                    // Parsing the MMM yyyy header gives the 1st of the shown month, and
                    // Calendar.add rolls the year over, so going back from Jan shows Dec of the
                    // year before.
                    Date date = monthYearFormat.parse(presentMonthText.getText().toString());
                    Calendar previousCalendar = Calendar.getInstance();
                    previousCalendar.setTime(Objects.requireNonNull(date));
                    previousCalendar.add(Calendar.MONTH, -1);
                    presentMonthText.setText(monthYearFormat.format(previousCalendar.getTime()));

                    setInitialize(previousCalendar);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            nextMonthButton.setOnClickListener(v -> {
                try {
                    // Same steps as the previous-month button, one month forward; Dec rolls into
                    // Jan of the next year.
                    Date date = monthYearFormat.parse(presentMonthText.getText().toString());
                    Calendar nextCalendar = Calendar.getInstance();
                    nextCalendar.setTime(Objects.requireNonNull(date));
                    nextCalendar.add(Calendar.MONTH, 1);
                    presentMonthText.setText(monthYearFormat.format(nextCalendar.getTime()));

                    setInitialize(nextCalendar);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            presentMonthText.setOnClickListener(view -> {
                // The picker opens on today's month, not on the month shown.
                monthYearPicker().show();
            });
            calendarGrid.addOnItemTouchListener(new RecyclerToutchListener(
                    CalendarViewDashBoardScreen.this,
                    new RecyclerToutchListener.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {

                            // Re-read from the saved JSON string on each tap, before the occupied
                            // counts below are added to it.
                            roomCategories = CommonAppMember.parseCartCategories(categories);
                            // Returns before the index lookup when no grid has been built.
                            if (inventoryObjects == null || inventoryObjects.size() == 0) {
                                return;
                            }
                            try {


                                // The position maps straight into inventoryObjects because the
                                // grid adapter was built from that same list.
                                CalendarInventoryObject clickedData = inventoryObjects.get(position);
                                String selectedDate = clickedData.getSelecteddate();
                                selectedDateText.setText("Selected Date " + selectedDate);
                                // Padding cells are never given a selected date; a tap on one ends
                                // here.
                                if (selectedDate == null || selectedDate.isEmpty()) {
                                    return;
                                }
                                if (bookingAndTravellerArrayList != null && bookingAndTravellerArrayList.size() != 0) {

                                    Date selectedDateObj = isoDateFormat.parse(selectedDate);
                                    for (BookingAndTraveller bookingAndTraveller : bookingAndTravellerArrayList) {

                                        Bookings1 booking = bookingAndTraveller.getRoomBooking();

                                        // Cancelled and abandoned bookings hold no rooms, and a
                                        // booking with no status is skipped as well.
                                        if (booking.getBookingStatus() == null ||
                                                booking.getBookingStatus().equalsIgnoreCase("cancelled") ||
                                                booking.getBookingStatus().equalsIgnoreCase("Abandoned")) {
                                            continue;
                                        }
                                        // Room booking dates come in two forms: a hyphen means
                                        // yyyy-MM-dd, and anything else is read as MM/dd/yyyy.
                                        Date fromDate = booking.getCheckInDate()
                                                .contains("-")
                                                ? isoDateFormat.parse(booking.getCheckInDate())
                                                : usDateFormat.parse(booking.getCheckInDate());
                                        Date toDate = booking.getCheckOutDate()
                                                .contains("-")
                                                ? isoDateFormat.parse(booking.getCheckOutDate())
                                                : usDateFormat.parse(booking.getCheckOutDate());

                                        // A booking holds rooms from check-in up to but not
                                        // including check-out. With check-in on the 10th and
                                        // check-out on the 12th, taps on the 10th and 11th count
                                        // it and a tap on the 12th does not.
                                        if (Objects.requireNonNull(fromDate).getTime() <= Objects.requireNonNull(selectedDateObj).getTime()
                                                && Objects.requireNonNull(toDate).getTime() > selectedDateObj.getTime()) {

                                            // A booking with no category name cannot be matched to
                                            // a category, so it adds nothing.
                                            if (booking.getRoomCategory() == null || booking.getRoomCategory().isEmpty()) {
                                                continue;
                                            }

                                            if (roomCategories == null || roomCategories.size() == 0) {
                                                continue;
                                            }

                                            // Matches by category name, ignoring case, and adds
                                            // the booking's room count to every category with that
                                            // name, because the loop does not stop at the first
                                            // match.
                                            for (int i = 0; i < roomCategories.size(); i++) {
                                                if (roomCategories.get(i).getCategoryName().equalsIgnoreCase(booking.getRoomCategory())) {
                                                    int occupiedRoom = roomCategories.get(i).getOccupiedRoom();
                                                    roomCategories.get(i).setOccupiedRoom(occupiedRoom + booking.getNoOfRooms());
                                                    roomCategories.set(i, roomCategories.get(i));
                                                }
                                            }
                                        }

                                    }
                                }

                                if (otaBookingsArrayList != null && otaBookingsArrayList.size() != 0) {

                                    Date selectedDateObj = isoDateFormat.parse(selectedDate);
                                    for (OTABookings booking : otaBookingsArrayList) {
                                        // An OTA booking is dropped for a cancelled booking
                                        // status, or for an abandoned or cancelled OTA status; a
                                        // null OTA status alone does not drop it.
                                        if (booking.getBookingStatus() == null ||
                                                booking.getBookingStatus().equalsIgnoreCase("cancelled") ||
                                                (booking.getOTAStatus() != null &&
                                                        (booking.getOTAStatus().equalsIgnoreCase("Abandoned") ||
                                                                booking.getOTAStatus().equalsIgnoreCase("Cancelled")))) {
                                            continue;
                                        }

                                        // OTA dates are read only as yyyy-MM-dd; any other form
                                        // throws, and the catch below ends the handler.
                                        Date fromDate = isoDateFormat.parse(booking.getCheckInDate());
                                        Date toDate = isoDateFormat.parse(booking.getCheckOutDate());

                                        // Same rule as for room bookings: check-in day included,
                                        // check-out day excluded.
                                        if (Objects.requireNonNull(fromDate).getTime() <= Objects.requireNonNull(selectedDateObj).getTime()
                                                && Objects.requireNonNull(toDate).getTime() > selectedDateObj.getTime()) {

                                            if (booking.getOtaRoomType() == null || booking.getOtaRoomType().size() == 0) {
                                                continue;
                                            }

                                            // Each room type's id is parsed as an integer and
                                            // matched to a category id; its room count goes only
                                            // to the first matching category.
                                            for (OTARoomType otaRoomType : booking.getOtaRoomType()) {
                                                for (int i = 0; i < roomCategories.size(); i++) {
                                                    if (roomCategories.get(i).getRoomCategoryId() == Integer.parseInt(otaRoomType.getId())) {
                                                        int occupiedRoom = roomCategories.get(i).getOccupiedRoom();
                                                        roomCategories.get(i).setOccupiedRoom(occupiedRoom + Integer.parseInt(otaRoomType.getNoOfRooms()));
                                                        roomCategories.set(i, roomCategories.get(i));
                                                        break;
                                                    }
                                                }
                                            }

                                        }
                                    }
                                }

                                // The adapter gets the counted categories, the tapped date and the
                                // OTA ids as they stand now, which may still be null.
                                if (roomCategories != null && roomCategories.size() != 0) {

                                    RoomCategoryAdapterForCalendar adapter = new RoomCategoryAdapterForCalendar(CalendarViewDashBoardScreen.this, roomCategories, selectedDate, otaRefIds);
                                    selectedDateCategoryList.setAdapter(adapter);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onLongClick(View view, int position) {

                        }
                    }
            ));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        // The action bar's up arrow closes the screen.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Fetches the hotel's OTA mappings with the saved token and hotel id and keeps their reference
     * ids in otaRefIds. The request runs in the background, and a failure is only logged.
     */
    private void getOTAs() {

        String token = Util.getToken(CalendarViewDashBoardScreen.this);
        Call<ArrayList<OTAMapping>> getOtas = Util.getClient().create(OTAListAPI.class).getOTAsByHotelId(token, PreferenceHandler.getInstance(CalendarViewDashBoardScreen.this).getHotelID());
        getOtas.enqueue(new Callback<ArrayList<OTAMapping>>() {
            @Override
            public void onFailure(@NonNull Call<ArrayList<OTAMapping>> call, @NonNull Throwable t) {
                Log.e("TAG", t.toString());
            }

            @Override
            public void onResponse(@NonNull Call<ArrayList<OTAMapping>> call, @NonNull Response<ArrayList<OTAMapping>> response) {

                try {
                    // Only a 200 with a non-empty list replaces otaRefIds; any other answer leaves
                    // it as it was.
                    if (response.code() == 200) {
                        if (response.body() != null && response.body().size() != 0) {

                            // One id per mapping, in the order the server returned them.
                            otaRefIds = new int[response.body().size()];
                            for (int i = 0; i < response.body().size(); i++) {
                                otaRefIds[i] = response.body().get(i).getOTARefId();
                            }

                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Rebuilds the grid for the month of the given calendar and changes that calendar's date in
     * place. It pads back to Monday, then makes one cell per day holding that day's arrivals,
     * departures, stays and free rooms, and sets a new adapter. It throws ParseException if a
     * booking date cannot be read.
     */
    public void setInitialize(Calendar calendar) throws ParseException {

        // New lists on each call, so cells from the month shown before do not carry over.
        dateLabels = new ArrayList<>();
        inventoryObjects = new ArrayList<>();

        // Only the month and year of the argument matter; the day is forced to the 1st before the
        // month's length is read.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Pad the grid with empty cells back to the Monday before the 1st
        while (calendar.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
            // If the 1st is a Wednesday, this loop runs twice (Tuesday, then Monday) and adds two
            // blank cells; if the 1st is a Monday, it adds none.
            calendar.add(Calendar.DAY_OF_MONTH, -1);

            // Padding cells still get empty arrival, departure and stay lists, plus a null date.
            CalendarInventoryObject calendarInventoryObject = new CalendarInventoryObject();
            CalendarInventoryArrival calendarInventoryArrival = new CalendarInventoryArrival();
            CalendarInventoryDepature calendarInventoryDepature = new CalendarInventoryDepature();
            CalendarInventoryStay calendarInventoryStay = new CalendarInventoryStay();

            arrivalTravellers = new ArrayList<>();
            departureTravellers = new ArrayList<>();
            stayTravellers = new ArrayList<>();
            arrivalOtaBookings = new ArrayList<>();
            departureOtaBookings = new ArrayList<>();
            stayOtaBookings = new ArrayList<>();

            calendarInventoryObject.setDate(null);
            calendarInventoryArrival.setArrivalbookingAndTravellerArrayList(arrivalTravellers);
            calendarInventoryArrival.setArrivalotaBookingsArrayList(arrivalOtaBookings);
            calendarInventoryObject.setCalendarInventoryArrival(calendarInventoryArrival);

            calendarInventoryDepature.setDepaturebookingAndTravellerArrayList(departureTravellers);
            calendarInventoryDepature.setDepatureotaBookingsArrayList(departureOtaBookings);
            calendarInventoryObject.setCalendarInventoryDepature(calendarInventoryDepature);

            calendarInventoryStay.setStaybookingAndTravellerArrayList(stayTravellers);
            calendarInventoryStay.setStayotaBookingsArrayList(stayOtaBookings);
            calendarInventoryObject.setCalendarInventoryStay(calendarInventoryStay);

            inventoryObjects.add(calendarInventoryObject);
            dateLabels.add("");
        }

        // Stepping back may have crossed into the previous month, or into the previous year in
        // January, so both are restored before the days are set.
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);

        for (int day = 1; day <= daysInMonth; day++) {
            // Setting only the day keeps the caller's time of day; the format-and-parse step below
            // is what drops it.
            calendar.set(Calendar.DAY_OF_MONTH, day);
            dateLabels.add(isoDateFormat.format(calendar.getTime()));

            CalendarInventoryObject calendarInventoryObject = new CalendarInventoryObject();
            CalendarInventoryArrival calendarInventoryArrival = new CalendarInventoryArrival();
            CalendarInventoryDepature calendarInventoryDepature = new CalendarInventoryDepature();
            CalendarInventoryStay calendarInventoryStay = new CalendarInventoryStay();

            arrivalTravellers = new ArrayList<>();
            departureTravellers = new ArrayList<>();
            stayTravellers = new ArrayList<>();
            arrivalOtaBookings = new ArrayList<>();
            departureOtaBookings = new ArrayList<>();
            stayOtaBookings = new ArrayList<>();

            if (bookingAndTravellerArrayList != null && bookingAndTravellerArrayList.size() != 0) {

                String dateString = usDateFormat.format(calendar.getTime());
                // Formatting and then parsing gives this day at midnight, the same time of day as
                // the parsed booking dates, so the comparisons below test whole days.
                Date currentDate = usDateFormat.parse(dateString);
                for (BookingAndTraveller bookingAndTraveller : bookingAndTravellerArrayList) {

                    Bookings1 booking = bookingAndTraveller.getRoomBooking();

                    if (booking.getBookingStatus() == null ||
                            booking.getBookingStatus().equalsIgnoreCase("cancelled") ||
                            booking.getBookingStatus().equalsIgnoreCase("Abandoned")) {
                        continue;
                    }

                    // Departures are matched by exact text against the MM/dd/yyyy or yyyy-MM-dd
                    // form of this day, independently of the arrival and stay checks below.
                    if (booking.getCheckOutDate().equalsIgnoreCase(dateString)
                            || booking.getCheckOutDate().equalsIgnoreCase(isoDateFormat.format(currentDate))) {
                        departureTravellers.add(bookingAndTraveller);
                    }

                    Date fromDate = booking.getCheckInDate().contains("-") ? isoDateFormat.parse(booking.getCheckInDate()) : usDateFormat.parse(booking.getCheckInDate());
                    Date toDate = booking.getCheckOutDate().contains("-") ? isoDateFormat.parse(booking.getCheckOutDate()) : usDateFormat.parse(booking.getCheckOutDate());

                    // Strict on both ends: a booking is a stay only on nights strictly between
                    // check-in and check-out. Check-in on the 10th and check-out on the 13th gives
                    // an arrival on the 10th, a stay on the 11th and 12th, and a departure on the
                    // 13th.
                    if (Objects.requireNonNull(fromDate).getTime() < Objects.requireNonNull(currentDate).getTime()
                            && Objects.requireNonNull(toDate).getTime() > currentDate.getTime()) {
                        stayTravellers.add(bookingAndTraveller);

                    } else if (booking.getCheckInDate().equalsIgnoreCase(dateString)
                            || booking.getCheckInDate().equalsIgnoreCase(isoDateFormat.format(currentDate))) {
                        arrivalTravellers.add(bookingAndTraveller);
                    }
                }
            }

            if (otaBookingsArrayList != null && otaBookingsArrayList.size() != 0) {

                // OTA bookings are compared in yyyy-MM-dd only, both as text and as parsed dates.
                String dateString = isoDateFormat.format(calendar.getTime());
                Date currentDate = isoDateFormat.parse(dateString);
                for (OTABookings booking : otaBookingsArrayList) {
                    if (booking.getBookingStatus() == null ||
                            booking.getBookingStatus().equalsIgnoreCase("cancelled") ||
                            (booking.getOTAStatus() != null &&
                                    (booking.getOTAStatus().equalsIgnoreCase("Abandoned") ||
                                            booking.getOTAStatus().equalsIgnoreCase("Cancelled")))) {
                        continue;
                    }

                    // A departure here needs the exact yyyy-MM-dd text of this day.
                    if (booking.getCheckOutDate().equalsIgnoreCase(dateString)) {
                        departureOtaBookings.add(booking);
                    }

                    Date fromDate = isoDateFormat.parse(booking.getCheckInDate());
                    Date toDate = isoDateFormat.parse(booking.getCheckOutDate());

                    if (Objects.requireNonNull(fromDate).getTime() < Objects.requireNonNull(currentDate).getTime()
                            && Objects.requireNonNull(toDate).getTime() > currentDate.getTime()) {
                        stayOtaBookings.add(booking);

                    } else if (booking.getCheckInDate().equalsIgnoreCase(dateString)) {
                        arrivalOtaBookings.add(booking);
                        int roomCount = 0;
                        if (booking.getOtaRoomType() != null && booking.getOtaRoomType().size() != 0) {
                            for (OTARoomType otaRoomType : booking.getOtaRoomType()) {
                                roomCount += Integer.parseInt(otaRoomType.getNoOfRooms());
                            }
                        }

                    }
                }
            }

            // Runs only after a tap has loaded roomCategories. It then sends one availability
            // request per channel-manager-enabled category for each day, so a 30-day month with 3
            // such categories sends 90 requests.
            if (roomCategories != null && roomCategories.size() != 0) {
                availableCount = 0;
                for (RoomCategories roomCategory : roomCategories) {
                    if (roomCategory.isCMEnabled()) {

                        OTAInventoryAvailable availability = new OTAInventoryAvailable();
                        availability.setAccessKey("YOUR_ACCESS_KEY");
                        availability.setChannelId("179");
                        availability.setOtaId("0");
                        availability.setHotelId(PreferenceHandler.getInstance(CalendarViewDashBoardScreen.this).getHotelID() + "");
                        availability.setRoomId(roomCategory.getRoomCategoryId() + "");
                        availability.setStartDate(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime()));
                        availability.setEndDate(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime()));

                        InventoryAPI inventoryAPI = CMUtil.getClient().create(InventoryAPI.class);
                        // Asks for this category's availability from this day to this same day,
                        // using the hotel id read back from the object built above.
                        inventoryAPI.getAvailablity(CMConstants.PMS_ID, Integer.parseInt(availability.getHotelId()), roomCategory.getRoomCategoryId(),
                                CMConstants.date_month_year.format(calendar.getTime()), CMConstants.date_month_year.format(calendar.getTime()), "YOUR_API_KEY").enqueue(new Callback<RoomCount>() {
                            @Override
                            public void onResponse(Call<RoomCount> call, Response<RoomCount> response) {

                                if (response.body() != null) {

                                    RoomCount roomCount = response.body();
                                    // Adds the number of entries in the returned availability
                                    // list, but only when the reply's status is true and its
                                    // message is Success, ignoring case.
                                    if (roomCount.isStatus() && roomCount.getMessage().equalsIgnoreCase("Success")) {
                                        if (roomCount.getAvailability() != null && roomCount.getAvailability().size() != 0) {
                                            availableCount += roomCount.getAvailability().size();
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<RoomCount> call, Throwable t) {
                                // A failed request is only logged; the count stays as it was.
                                Log.e("Error", String.valueOf(t.getMessage()));
                            }
                        });
                    }

                }
            }

            // Day cells carry a two-digit day label and the yyyy-MM-dd date that the tap handler
            // reads back.
            calendarInventoryObject.setDate(new SimpleDateFormat("dd", Locale.US).format(calendar.getTime()));
            calendarInventoryObject.setSelecteddate(isoDateFormat.format(calendar.getTime()));
            calendarInventoryArrival.setArrivalbookingAndTravellerArrayList(arrivalTravellers);
            calendarInventoryArrival.setArrivalotaBookingsArrayList(arrivalOtaBookings);
            calendarInventoryObject.setCalendarInventoryArrival(calendarInventoryArrival);

            calendarInventoryDepature.setDepaturebookingAndTravellerArrayList(departureTravellers);
            calendarInventoryDepature.setDepatureotaBookingsArrayList(departureOtaBookings);
            calendarInventoryObject.setCalendarInventoryDepature(calendarInventoryDepature);

            calendarInventoryStay.setStaybookingAndTravellerArrayList(stayTravellers);
            calendarInventoryStay.setStayotaBookingsArrayList(stayOtaBookings);
            calendarInventoryObject.setCalendarInventoryStay(calendarInventoryStay);

            // Free rooms: the hotel's rooms less the rooms of the day's arrivals and stays. The
            // channel manager's list gives no room counts, so OTA bookings take none here.
            int freeRooms = PreferenceHandler.getInstance(this).getHotelRooms();
            ArrayList<BookingAndTraveller> inHouse = new ArrayList<>(arrivalTravellers);
            inHouse.addAll(stayTravellers);
            // With 20 rooms, an arrival for 2 and a stay for 3 leave 15. Departures are not
            // subtracted, and the result goes below zero when bookings exceed the saved room
            // count.
            for (BookingAndTraveller bookingAndTraveller : inHouse) {
                freeRooms -= bookingAndTraveller.getRoomBooking().getNoOfRooms();
            }
            calendarInventoryObject.setAvailable(freeRooms);

            inventoryObjects.add(calendarInventoryObject);
        }

        if (inventoryObjects != null && inventoryObjects.size() != 0) {

            // A new adapter is made for each rebuilt month, holding this call's list.
            CalendarInventoryRecyclerAdapter adapter = new CalendarInventoryRecyclerAdapter(CalendarViewDashBoardScreen.this, inventoryObjects);
            calendarGrid.setAdapter(adapter);
        }
    }

    /**
     * Builds the month picker dialog: confirming writes the chosen month to the header and
     * rebuilds the grid from it, and cancelling just closes it.
     */
    private CustomMonthPicker monthYearPicker() {

        final Calendar calendar = Calendar.getInstance();

        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH);


        return new CustomMonthPicker(this)
                .setLocale(Locale.ENGLISH)
                .setSelectedMonth(currentMonth)
                .setSelectedYear(currentYear)
                .setPositiveButton((selectedMonth, selectedDay, selectedIndex, selectedYear, monthLabel) -> {

                    // selectedMonth is used as 1 to 12, so 3 picks months[2], Mar. The text built
                    // matches monthYearFormat and is parsed back to the 1st of that month for
                    // setInitialize.
                    String months[] = new String[]{"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
                    String monthYear = months[selectedMonth - 1] + " " + selectedYear;
                    presentMonthText.setText(monthYear);
                    dateLabels = new ArrayList<>();
                    inventoryObjects = new ArrayList<>();

                    try {

                        // The captured calendar is reset from the header text before setInitialize
                        // moves it in place.
                        calendar.setTime(Objects.requireNonNull(monthYearFormat.parse(presentMonthText.getText().toString())));
                        setInitialize(calendar);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                })
                .setNegativeButton(Dialog::dismiss);
    }

}
