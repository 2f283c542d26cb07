/*
 * Lists the bookings that are in house today from two sources, room bookings and OTA bookings,
 * both taken from the hosting BookingsListByDateScreen. onCreateView picks out the bookings active
 * today into filterRoomBookingsAndTraveller and filterOTABookings, and shows each set through a
 * new adapter. The date picker fills fromDateRB, toDateRB, fromDateOTA and toDateOTA. The search
 * button needs all four set before it narrows the active lists to that range. The report button
 * asks whichever adapters exist for getAllBookings.
 */
package app.zaltanix.com.hotelmanagement.ui.bookinglists;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.adapter.RoomBookingsListAdapter;
import app.zaltanix.com.hotelmanagement.adapter.stayflexiAdapter.StayFlexiBookingListRecyclerAdapter;
import app.zaltanix.com.hotelmanagement.model.BookingAndTraveller;
import app.zaltanix.com.hotelmanagement.model.Bookings1;
import app.zaltanix.com.hotelmanagement.model.OTABookingList.OTABookingList;
import app.zaltanix.com.hotelmanagement.ui.mainscreens.BookingsListByDateScreen;

import com.google.gson.Gson;
import com.shagi.materialdatepicker.date.DatePickerFragmentDialog;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class ActiveBookingListFragment extends Fragment {

    private ArrayList<BookingAndTraveller> bookingAndTravellerArrayList;
    private ArrayList<OTABookingList> otaBookingsArrayList;
    /**
     * All four hold dd-MM-yyyy strings and are set only from the picker callback. They stay null
     * until the user picks dates, even though the two date boxes start filled in.
     */
    private String fromDateRB, toDateRB, fromDateOTA, toDateOTA;
    private RecyclerView active_ota_booking_list_confirm, active_room_booking_list_confirm;
    /**
     * The bookings active today, rebuilt by the setActiveBooking methods and narrowed by the
     * setFilter methods without being changed by them.
     */
    private ArrayList<BookingAndTraveller> filterRoomBookingsAndTraveller = new ArrayList<BookingAndTraveller>();
    private ArrayList<OTABookingList> filterOTABookings = new ArrayList<OTABookingList>();
    private StayFlexiBookingListRecyclerAdapter otaBookingListRecyclerAdapter;
    private RoomBookingsListAdapter roomBookingsListAdapter;
    private RadioButton booking_date_active, checkin_date_active;
    private TextView active_from_date, active_book_to_date;
    private ProgressBar active_booking_main_progress;

    /**
     * Room booking dates arrive either as MM/dd/yyyy or as yyyy-MM-dd, while OTA dates and the
     * picker use dd-MM-yyyy. The US locale keeps parsing independent of the device language.
     */
    private SimpleDateFormat month_date_year = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    private SimpleDateFormat year_month_date = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private SimpleDateFormat stayflexi_date_month_year = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
    private View empty;

    /**
     * Opens a picker on today's date and stores the pick for the box that opened it. A from pick
     * sets both from fields. A to pick needs the from box to hold text, and it must fall after the
     * from date and within the day limit.
     */
    private void openDatePicker(TextView selectDateText) {
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        int monthOfYear = now.get(Calendar.MONTH);
        int dayOfMonth = now.get(Calendar.DAY_OF_MONTH);
        DatePickerFragmentDialog datePickerDialog = DatePickerFragmentDialog.newInstance((view, year1, monthOfYear1, dayOfMonth1) -> {
            DecimalFormat decimalFormat = new DecimalFormat("00");
            // Month is zero-based, so it gets one added, and both parts are zero-padded: day 5
            // with month index 2 becomes "05-03-" followed by the year.
            String date1 = decimalFormat.format(dayOfMonth1) + "-" + (decimalFormat.format(monthOfYear1 + 1)) + "-" + year1;
            // The box is compared by identity to tell which of the two opened the picker.
            if (selectDateText == active_from_date) {
                fromDateRB = date1;
                try {
                    // Parsing and formatting with the same pattern gives back the same string for
                    // a valid pick, so fromDateOTA equals fromDateRB.
                    Date dateObj = stayflexi_date_month_year.parse(date1);
                    fromDateOTA = stayflexi_date_month_year.format(dateObj);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                selectDateText.setText(date1);
            } else {
                // The from date is read from the box text, which starts as yesterday, so a to date
                // can be picked without opening the from picker first.
                String fromDateText = active_from_date.getText().toString();
                if (fromDateText.isEmpty()) {
                    Toast.makeText(getActivity(), "Please Select From date first.", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        Date fromDate = stayflexi_date_month_year.parse(fromDateText);
                        Date selectedDate = stayflexi_date_month_year.parse(date1);
                        toDateOTA = stayflexi_date_month_year.format(selectedDate);
                        toDateRB = date1;
                        selectDateText.setText(date1);
                        // A to date equal to or before the from date only shows a toast; the to
                        // fields and the box already hold it.
                        if (fromDate.getTime() >= selectedDate.getTime()) {
                            Toast.makeText(getActivity(), "Please Select greater date than From Date", Toast.LENGTH_SHORT).show();
                        } else {
                            // Ranges longer than 30 days are rejected
                            long diff = selectedDate.getTime() - fromDate.getTime();
                            // convert truncates to whole days. A 29-day span passes and covers 30
                            // calendar days counting both ends, while a 30-day span gives 30 and
                            // is rejected.
                            long max = 29;
                            long diffInDays = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
                            if (diffInDays > max) {
                                Toast.makeText(getActivity(), "Can't able to see more than 30 days data.", Toast.LENGTH_SHORT).show();
                                // Clearing the text empties the to box, so a later search stops at
                                // the "select to date" toast.
                                date1 = "";
                            } else {
                                toDateRB = date1;
                            }
                            selectDateText.setText(date1);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

            }

        }, year, monthOfYear, dayOfMonth);
        datePickerDialog.show(getFragmentManager(), null);
        // Dates after today cannot be picked, and the year list runs from 2000 to the current
        // year.
        datePickerDialog.setMaxDate(System.currentTimeMillis());
        datePickerDialog.setYearRange(2000, year);
        datePickerDialog.setCancelColor(getResources().getColor(R.color.colorPrimaryDark));
        datePickerDialog.setOkColor(getResources().getColor(R.color.colorPrimary));
        datePickerDialog.setAccentColor(getResources().getColor(R.color.colorAccent));
        datePickerDialog.setOkText(getResources().getString(R.string.ok_dob));
        datePickerDialog.setCancelText(getResources().getString(R.string.cancel_dob));
    }

    /**
     * Adds CONFIRMED OTA bookings whose stay covers today: check-in on or before today and
     * check-out after today. It rebuilds filterOTABookings from scratch.
     */
    private void setActiveBookingForOTABooking() throws ParseException {
        filterOTABookings.clear();
        // Formatting and then parsing with a pattern that has no time part cuts now down to local
        // midnight. A booking checking in today therefore compares equal and is kept.
        String currentDateString = stayflexi_date_month_year.format(new Date());
        Date currentDate = stayflexi_date_month_year.parse(currentDateString);
        for (OTABookingList otaBookingList : otaBookingsArrayList) {
            // The comparison ignores case, so "confirmed" also matches.
            if (otaBookingList.getBookingStatus().equalsIgnoreCase("CONFIRMED")) {
                if (otaBookingList.getBookingStatus().equalsIgnoreCase("CONFIRMED")) {
                    String checkInDate = otaBookingList.getCheckin();
                    String checkOutDate = otaBookingList.getCheckout();
                    Date checkInD = stayflexi_date_month_year.parse(checkInDate);
                    Date checkOutD = stayflexi_date_month_year.parse(checkOutDate);
                    if (checkInD.getTime() <= currentDate.getTime() && checkOutD.getTime() > currentDate.getTime()) {
                        filterOTABookings.add(otaBookingList);
                        String jsonList = new Gson().toJson(filterOTABookings);
                        System.out.println("Alex Active Bookings : " + jsonList);
                    }
                }
            }
        }
        // The adapter is replaced even when nothing matched, so an earlier list is cleared. In
        // that case the empty view and progress bar keep their current state.
        if (filterOTABookings.size() != 0) {
            empty.setVisibility(View.GONE);
            active_booking_main_progress.setVisibility(View.GONE);
            otaBookingListRecyclerAdapter = new StayFlexiBookingListRecyclerAdapter(getActivity(), filterOTABookings);
        } else {
            otaBookingListRecyclerAdapter = new StayFlexiBookingListRecyclerAdapter(getActivity(), filterOTABookings);
        }
        active_ota_booking_list_confirm.setAdapter(otaBookingListRecyclerAdapter);
    }

    /**
     * Keeps room bookings with a status other than Cancelled or Abandoned (case ignored), a
     * check-in strictly before today and a check-out strictly after today. Bookings with no status
     * are skipped. Here a check-in dated today is left out, while the OTA rule above keeps it.
     */
    private void setActiveBookingForRoomBooking() throws ParseException {
        filterRoomBookingsAndTraveller.clear();
        String currentDateString = month_date_year.format(new Date());
        Date currentDate = month_date_year.parse(currentDateString);
        for (BookingAndTraveller bookingAndTraveller : bookingAndTravellerArrayList) {
            Bookings1 booking = bookingAndTraveller.getRoomBooking();
            if (booking.getBookingStatus() == null) {
                continue;
            }
            if (booking.getBookingStatus().equalsIgnoreCase("Cancelled")) {
                continue;
            }
            if (booking.getBookingStatus().equalsIgnoreCase("Abandoned")) {
                continue;
            }
            String checkInString = booking.getCheckInDate();
            String checkOutString = booking.getCheckOutDate();
            // A string containing a dash is read as yyyy-MM-dd and any other as MM/dd/yyyy. Any
            // other shape throws ParseException, which ends the whole method.
            Date checkInD = checkInString.contains("-") ? year_month_date.parse(checkInString) : month_date_year.parse(checkInString);
            Date checkOutD = checkOutString.contains("-") ? year_month_date.parse(checkOutString) : month_date_year.parse(checkOutString);
            if (checkInD.getTime() < currentDate.getTime() && checkOutD.getTime() > currentDate.getTime()) {
                filterRoomBookingsAndTraveller.add(bookingAndTraveller);
            }
        }
        if (filterRoomBookingsAndTraveller.size() != 0) {
            empty.setVisibility(View.GONE);
            active_booking_main_progress.setVisibility(View.GONE);
            roomBookingsListAdapter = new RoomBookingsListAdapter(getActivity(), filterRoomBookingsAndTraveller);
        } else {
            roomBookingsListAdapter = new RoomBookingsListAdapter(getActivity(), filterRoomBookingsAndTraveller);
        }
        active_room_booking_list_confirm.setAdapter(roomBookingsListAdapter);
    }

    /**
     * Narrows today's active OTA bookings to those whose check-in falls from fromDateOTA through
     * toDateOTA, both ends inclusive. Either radio choice tests the check-in date. The source list
     * is left as it is, so each search starts again from all of today's active bookings.
     */
    private void setFilterOTABookings() throws ParseException {
        ArrayList<OTABookingList> filerOTABookingsNew = new ArrayList<OTABookingList>();
        for (OTABookingList otaBookingList : filterOTABookings) {
            String checkInStr = otaBookingList.getCheckin();
            Date checkInDate = stayflexi_date_month_year.parse(checkInStr);
            // Needs fromDateOTA and toDateOTA set; the search handler checks both before calling.
            Date fromDate = stayflexi_date_month_year.parse(fromDateOTA);
            Date toDate = stayflexi_date_month_year.parse(toDateOTA);
            boolean addToList = false;
            if (booking_date_active.isChecked()) {
                addToList = (checkInDate.getTime() >= fromDate.getTime() && checkInDate.getTime() <= toDate.getTime());
            } else {
                addToList = (checkInDate.getTime() >= fromDate.getTime() && checkInDate.getTime() <= toDate.getTime());
            }
            if (addToList) {
                filerOTABookingsNew.add(otaBookingList);
            }
        }
        // With no match, the list gets an empty adapter and the empty view shown by the search
        // handler stays visible.
        if (filerOTABookingsNew.size() != 0) {
            empty.setVisibility(View.GONE);
            active_booking_main_progress.setVisibility(View.GONE);
        }
        // The adapter is replaced even when the result is empty, so rows from an earlier search
        // disappear.
        otaBookingListRecyclerAdapter = new StayFlexiBookingListRecyclerAdapter(getActivity(), filerOTABookingsNew);
        active_ota_booking_list_confirm.setAdapter(otaBookingListRecyclerAdapter);
    }

    /**
     * Narrows the active room list by booking date when booking date is checked, and by check-in
     * date otherwise, both ends inclusive. Both dates must be MM/dd/yyyy or yyyy-MM-dd; any other
     * form throws ParseException and ends the whole filter.
     */
    private void setFilterRoomBookingsAndTraveller() throws ParseException {
        ArrayList<BookingAndTraveller> filterRoomBookingsAndTraveller1 = new ArrayList<>();
        for (BookingAndTraveller bookingAndTraveller : filterRoomBookingsAndTraveller) {
            Bookings1 booking = bookingAndTraveller.getRoomBooking();
            String checkInString = booking.getCheckInDate();
            String bookingInString = booking.getBookingDate();
            Date checkInDate = checkInString.contains("-") ? year_month_date.parse(checkInString) : month_date_year.parse(checkInString);
            Date bookingDate = bookingInString.contains("-") ? year_month_date.parse(bookingInString) : month_date_year.parse(bookingInString);
            // The picked range is stored in the picker's dd-MM-yyyy form
            Date formParsedDate = stayflexi_date_month_year.parse(fromDateRB);
            Date toParsedDate = stayflexi_date_month_year.parse(toDateRB);
            if (booking_date_active.isChecked()) {
                // Choosing booking date also clears the check-in radio each time a booking is
                // tested.
                checkin_date_active.setChecked(false);
                if (bookingDate.getTime() >= formParsedDate.getTime() && bookingDate.getTime() <= toParsedDate.getTime()) {
                    filterRoomBookingsAndTraveller1.add(bookingAndTraveller);
                }
            } else {

                if (checkInDate.getTime() >= formParsedDate.getTime() && checkInDate.getTime() <= toParsedDate.getTime()) {
                    filterRoomBookingsAndTraveller1.add(bookingAndTraveller);
                }
            }
        }
        // As with OTA, a match hides the empty view and progress bar, and an empty result leaves
        // the empty view shown by the search handler.
        if (filterRoomBookingsAndTraveller1.size() != 0) {
            empty.setVisibility(View.GONE);
            active_booking_main_progress.setVisibility(View.GONE);
        }
        roomBookingsListAdapter = new RoomBookingsListAdapter(getActivity(), filterRoomBookingsAndTraveller1);
        active_room_booking_list_confirm.setAdapter(roomBookingsListAdapter);
    }

    /**
     * Moves back one calendar day and keeps the time of day. Calendar carries across month and
     * year ends, so the first of a month gives the last day of the month before.
     */
    public Date getPreviousDate(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DATE, -1);
        return cal.getTime();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Binds the views, builds today's active lists and wires the date boxes, search and report
     * buttons. Any exception, including a failed cast when the host is not a
     * BookingsListByDateScreen, is printed and null is returned, so the fragment then has no view.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            View v = inflater.inflate(R.layout.fragment_active_booking_list, container, false);
            active_ota_booking_list_confirm = v.findViewById(R.id.active_ota_booking_list_confirm);
            active_room_booking_list_confirm = v.findViewById(R.id.active_room_booking_list_confirm);
            booking_date_active = v.findViewById(R.id.booking_date_active);
            checkin_date_active = v.findViewById(R.id.checkin_date_active);
            active_from_date = v.findViewById(R.id.active_from_date);
            active_book_to_date = v.findViewById(R.id.active_book_to_date);
            Button active_search_bookings = v.findViewById(R.id.active_search_bookings);
            active_booking_main_progress = v.findViewById(R.id.active_booking_main_progress);
            Button generate_activebooking_report_btn = v.findViewById(R.id.generate_activebooking_report_btn);
            empty = v.findViewById(R.id.empty);
            // The empty view stays shown until one of the lists finds a match.
            empty.setVisibility(View.VISIBLE);
            active_ota_booking_list_confirm.setNestedScrollingEnabled(false);
            active_room_booking_list_confirm.setNestedScrollingEnabled(false);

            // These are the activity's own list objects, not copies, and they are read only here
            // when the view is created.
            bookingAndTravellerArrayList = (((BookingsListByDateScreen) Objects.requireNonNull(getActivity())).bookingAndTravellerArrayList);
            otaBookingsArrayList = (((BookingsListByDateScreen) Objects.requireNonNull(getActivity())).otaBookingListArrayList);


            // A null or empty source skips its method. Its filter list stays empty and its adapter
            // stays null, so the report button skips that source.
            if (bookingAndTravellerArrayList != null && bookingAndTravellerArrayList.size() != 0) {
                setActiveBookingForRoomBooking();
            }
            if (otaBookingsArrayList != null && otaBookingsArrayList.size() != 0) {
                setActiveBookingForOTABooking();
            }


            // The boxes default to yesterday and today for display only; the range fields the
            // search needs are set only by the picker.
            String fromDateString = new SimpleDateFormat("dd-MM-yyyy").format(getPreviousDate(new Date()));
            active_from_date.setText(fromDateString);
            String toDateString = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
            active_book_to_date.setText(toDateString);

            active_from_date.setOnClickListener(view -> {
                openDatePicker(active_from_date);
            });

            active_book_to_date.setOnClickListener(view -> {
                openDatePicker(active_book_to_date);
            });
            // Shows the empty view and clears the rows, then checks both boxes and all four range
            // fields. After that it filters room bookings and then OTA bookings. Both calls share
            // one try, so an exception in the room filter skips the OTA filter.
            active_search_bookings.setOnClickListener(view -> {
                empty.setVisibility(View.VISIBLE);
                // Removes the current row views at once, before the filters set their new
                // adapters.
                active_room_booking_list_confirm.removeAllViewsInLayout();
                active_ota_booking_list_confirm.removeAllViewsInLayout();
                String fromD = active_from_date.getText().toString();
                String toD = active_book_to_date.getText().toString();
                if (fromD.isEmpty()) {
                    Toast.makeText(getActivity(), "Please select from date", Toast.LENGTH_SHORT).show();
                } else if (toD.isEmpty()) {
                    Toast.makeText(getActivity(), "Please select to date", Toast.LENGTH_SHORT).show();
                } else if (fromDateRB == null || fromDateRB.isEmpty() ||
                        toDateRB == null || toDateRB.isEmpty() || fromDateOTA == null || fromDateOTA.isEmpty() || toDateOTA == null || toDateOTA.isEmpty()) {
                    Toast.makeText(getActivity(), "Something went wrong..", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        setFilterRoomBookingsAndTraveller();
                        setFilterOTABookings();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Calls getAllBookings on each adapter the fragment currently holds, skipping any that
            // is null, and ignores its result.
            generate_activebooking_report_btn.setOnClickListener(view -> {
                if (roomBookingsListAdapter != null) {
                    roomBookingsListAdapter.getAllBookings();
                }
                if (otaBookingListRecyclerAdapter != null) {
                    otaBookingListRecyclerAdapter.getAllBookings();
                }
            });

            return v;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
