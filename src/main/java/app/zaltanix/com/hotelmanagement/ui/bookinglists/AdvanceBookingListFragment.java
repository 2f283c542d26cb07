/*
 * Lists upcoming room bookings and OTA bookings taken from the hosting BookingsListByDateScreen.
 * When the view is created, each source list is narrowed once to bookings that check in after
 * today, and each RecyclerView gets an empty adapter. The two date pickers fill dd-MM-yyyy range
 * strings. The search button filters both narrowed lists by that inclusive range and binds new
 * adapters with the matches. The report button calls getAllBookings on whichever adapters exist.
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

public class AdvanceBookingListFragment extends Fragment {

    /**
     * The first view shows OTA results and the second shows room-booking results; each holds an
     * empty adapter until a search finds matches for it.
     */
    private RecyclerView advance_ota_booking_list_confirm, advance_room_booking_list_confirm;

    private ArrayList<BookingAndTraveller> bookingAndTravellerArrayList;

    private ArrayList<OTABookingList> otaBookingsArrayList;

    /**
     * Input for the room search: bookings with a non-null status other than Cancelled or Abandoned
     * and a non-empty check-in date after today. It is cleared and rebuilt by
     * setAdvanceBookingForRoomBooking.
     */
    private ArrayList<BookingAndTraveller> filterRoomBookingsAndTraveller = new ArrayList<>();

    /**
     * Input for the OTA search: CONFIRMED bookings that check in after today.
     * setAdvanceBookingForOTABooking only adds to it and never clears it.
     */
    private ArrayList<OTABookingList> filterOTABookings = new ArrayList<>();

    /**
     * Room check-in and booking dates use MM/dd/yyyy, and room check-ins containing a dash use
     * yyyy-MM-dd. OTA check-ins and every picked date use dd-MM-yyyy. Locale.US keeps parsing and
     * formatting independent of the device locale.
     */
    private SimpleDateFormat month_date_year = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    private SimpleDateFormat year_month_date = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private SimpleDateFormat stayflexi_date_month_year = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
    private RadioButton booking_date_advance, checkin_date_advance;
    private TextView advance_from_date, advance_book_to_date;
    private ProgressBar advance_booking_main_progress;
    private View empty;
    private RoomBookingsListAdapter roomBookingsListAdapter;
    private StayFlexiBookingListRecyclerAdapter otaBookingListRecyclerAdapter;
    /**
     * Written by the date picker callback and read by the search filters: the RB pair feeds the
     * room filter and the OTA pair feeds the OTA filter. If a To date is rejected, the earlier To
     * values stay in place, but the cleared To text still blocks the search.
     */
    private String fromDateOTA, toDateOTA, fromDateRB, toDateRB;

    public AdvanceBookingListFragment() {
    }

    /**
     * Opens a picker that starts at today's date and writes the picked date both to the given
     * TextView and to the matching range fields. The To date is checked against the From text
     * already shown.
     */
    private void openDatePicker(final TextView dateView) {
        // Get Current Date
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);

        final DatePickerFragmentDialog datePickerDialog = DatePickerFragmentDialog.newInstance((view1, year1, monthOfYear, dayOfMonth) -> {
            DecimalFormat mFormat = new DecimalFormat("00");

            // Builds dd-MM-yyyy with zero padding, and adds one because monthOfYear is zero-based.
            // For example, day 5 with monthOfYear 2 gives "05-03-" followed by the year.
            String pickedDate = mFormat.format(dayOfMonth) + "-" + mFormat.format(monthOfYear + 1) + "-" + year1;
            if (dateView == advance_from_date) {
                fromDateRB = pickedDate;
                try {
                    Date date1 = stayflexi_date_month_year.parse(pickedDate);
                    // The parse and format round trip uses the same pattern, so fromDateOTA ends
                    // up with the same text as fromDateRB.
                    fromDateOTA = stayflexi_date_month_year.format(date1);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                dateView.setText(pickedDate);

            } else {

                // The To date is validated against the From text on screen, so a From date must be
                // picked first. Changing From later does not recheck an existing To.
                String from_date = advance_from_date.getText().toString();

                if (from_date.isEmpty()) {

                    Toast.makeText(getActivity(), "Please Select From date first.", Toast.LENGTH_SHORT).show();

                } else {
                    try {


                        Date date2 = stayflexi_date_month_year.parse(from_date);

                        Date date1 = stayflexi_date_month_year.parse(pickedDate);

                        // The From date must be strictly earlier, so a To date equal to From is
                        // rejected with a toast and the To text is left unchanged.
                        if (date2.getTime() >= date1.getTime()) {

                            Toast.makeText(getActivity(), "Please Select greater date than From Date", Toast.LENGTH_SHORT).show();

                        } else {
                            long diff1 = date1.getTime() - date2.getTime();
                            // The difference is truncated to whole days. If To is 29 days after
                            // From, days is 29 and the date is accepted. If it is 30 days after,
                            // days is 30 and the date is rejected. A range therefore spans at most
                            // 30 calendar days, counting both ends.
                            long days = TimeUnit.DAYS.convert(diff1, TimeUnit.MILLISECONDS);

                            if (days > 29) {
                                Toast.makeText(getActivity(), "Can't able to see more than 30 days data.", Toast.LENGTH_SHORT).show();
                                // Clearing pickedDate makes the next setText blank the To field.
                                // The search button then stops at its "select to date" check.
                                pickedDate = "";
                            } else {
                                toDateRB = pickedDate;
                                toDateOTA = stayflexi_date_month_year.format(date1);
                            }

                            dateView.setText(pickedDate);
                        }

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

            }
        }, mYear, mMonth, mDay);
        // The dialog is shown before it is configured. The minimum date is set just past the
        // current time, and the year range runs from the current year to 2100.
        datePickerDialog.show(getFragmentManager(), null);

        datePickerDialog.setMinDate(System.currentTimeMillis() + 1000);
        datePickerDialog.setYearRange(mYear, 2100);
        datePickerDialog.setCancelColor(getResources().getColor(R.color.colorPrimaryDark));
        datePickerDialog.setOkColor(getResources().getColor(R.color.colorPrimary));
        datePickerDialog.setAccentColor(getResources().getColor(R.color.colorAccent));
        datePickerDialog.setOkText(getResources().getString(R.string.ok_dob));
        datePickerDialog.setCancelText(getResources().getString(R.string.cancel_dob));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        try {
            final View view = inflater.inflate(R.layout.fragment_advance_booking_list_screen, container, false);
            advance_ota_booking_list_confirm = view.findViewById(R.id.advance_ota_booking_list_confirm);
            advance_room_booking_list_confirm = view.findViewById(R.id.advance_room_booking_list_confirm);
            booking_date_advance = view.findViewById(R.id.booking_date_advance);
            checkin_date_advance = view.findViewById(R.id.checkin_date_advance);

            advance_from_date = view.findViewById(R.id.advance_from_date);

            advance_book_to_date = view.findViewById(R.id.advance_book_to_date);

            final Button advance_search_bookings = view.findViewById(R.id.advance_search_bookings);

            advance_booking_main_progress = view.findViewById(R.id.advance_booking_main_progress);

            final Button generate_advancebooking_report_btn = view.findViewById(R.id.generate_advancebooking_report_btn);

            empty = view.findViewById(R.id.empty);

            empty.setVisibility(View.VISIBLE);

            advance_ota_booking_list_confirm.setNestedScrollingEnabled(false);
            advance_room_booking_list_confirm.setNestedScrollingEnabled(false);

            // requireNonNull throws when the fragment is not attached, and so does the cast if the
            // host is another activity. The outer catch then makes this method return null.
            final BookingsListByDateScreen activity = (BookingsListByDateScreen) Objects.requireNonNull(getActivity());

            // The fragment reads the activity's own list objects.
            bookingAndTravellerArrayList = activity.bookingAndTravellerArrayList;

            otaBookingsArrayList = activity.otaBookingListArrayList;

            // Both lists are narrowed only when they are present and non-empty. If a list is
            // missing, its adapter stays null and the report button skips it.
            if (bookingAndTravellerArrayList != null && bookingAndTravellerArrayList.size() != 0) {
                setAdvanceBookingForRoomBooking();
            }

            if (otaBookingsArrayList != null && otaBookingsArrayList.size() != 0) {
                setAdvanceBookingForOTABooking();
            }

            advance_from_date.setOnClickListener(v -> openDatePicker(advance_from_date));

            advance_book_to_date.setOnClickListener(v -> openDatePicker(advance_book_to_date));
            advance_search_bookings.setOnClickListener(v -> {

                // Each search starts with the empty view shown. It is hidden only when either
                // filter finds at least one match, so it stays visible only when both results are
                // empty.
                empty.setVisibility(View.VISIBLE);

                // Clears the old rows before the filters bind new adapters.
                advance_room_booking_list_confirm.removeAllViewsInLayout();

                advance_ota_booking_list_confirm.removeAllViewsInLayout();

                String from_date = advance_from_date.getText().toString();

                String to_date = advance_book_to_date.getText().toString();

                // The checks run in order: From text, To text, then all four range fields. The
                // same toast appears if any range field was never set.
                if (from_date.isEmpty()) {
                    Toast.makeText(getActivity(), "Please select from date", Toast.LENGTH_SHORT).show();
                } else if (to_date.isEmpty()) {
                    Toast.makeText(getActivity(), "Please select to date", Toast.LENGTH_SHORT).show();
                } else if (fromDateRB == null || fromDateRB.isEmpty() ||
                        toDateRB == null || toDateRB.isEmpty() ||
                        fromDateOTA == null || fromDateOTA.isEmpty() ||
                        toDateOTA == null || toDateOTA.isEmpty()) {
                    Toast.makeText(getActivity(), "Something went wrong..", Toast.LENGTH_SHORT).show();
                } else {

                    // The room filter runs first. A ParseException there skips the OTA filter
                    // because both calls share this try block.
                    try {
                        setFilterRoomBookingsAndTraveller();

                        setFilterOTABookings();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            });

            generate_advancebooking_report_btn.setOnClickListener(v -> {

                // Adapters exist only when the matching booking list was loaded
                if (roomBookingsListAdapter != null) {
                    roomBookingsListAdapter.getAllBookings();
                }

                if (otaBookingListRecyclerAdapter != null) {
                    otaBookingListRecyclerAdapter.getAllBookings();
                }

            });

            return view;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void setAdvanceBookingForOTABooking() throws ParseException {

        // The format and parse round trip drops the time of day and leaves midnight today, so a
        // check-in on today's date is not counted as after today.
        Date date = stayflexi_date_month_year.parse(stayflexi_date_month_year.format(new Date()));
        for (OTABookingList otaBookingList : otaBookingsArrayList) {

            // getBookingStatus is dereferenced with no null check, unlike the room status. The
            // comparison ignores case.
            if (otaBookingList.getBookingStatus().equalsIgnoreCase("CONFIRMED")) {

                String checkIn_date = otaBookingList.getCheckin();
                Date date1 = stayflexi_date_month_year.parse(checkIn_date);
                System.out.println("Arlo Date : " + date1);

                // Strictly later than midnight today, so only check-ins from tomorrow onward are
                // kept.
                if (date1.getTime() > date.getTime()) {

                    filterOTABookings.add(otaBookingList);

                    // Logs the whole filtered list as JSON after each addition, so every log line
                    // repeats all matches found so far.
                    String jsonList = new Gson().toJson(filterOTABookings);
                    System.out.println("Arlo Advanced Bookings : " + jsonList);
                }
            }

        }

        // The adapter starts empty, so nothing is listed until a search is run. Because it is
        // non-null, the report button calls it anyway.
        otaBookingListRecyclerAdapter = new StayFlexiBookingListRecyclerAdapter(getActivity(), new ArrayList<>());
        advance_ota_booking_list_confirm.setAdapter(otaBookingListRecyclerAdapter);
    }

    private void setAdvanceBookingForRoomBooking() throws ParseException {

        /*Note : Here we filter the main booking list based on the Current Day filtering.*/

        filterRoomBookingsAndTraveller.clear();
        // Midnight today in the room date pattern, produced by the same round trip as in the OTA
        // method.
        String format = month_date_year.format(new Date());
        Date date = month_date_year.parse(format);

        for (BookingAndTraveller bookingAndTraveller : bookingAndTravellerArrayList) {
            Bookings1 bookings1 = bookingAndTraveller.getRoomBooking();
            String checkin_date = null;

            // A null status, Cancelled or Abandoned, in any letter case, excludes the booking. A
            // null or empty check-in also excludes it.
            if (bookings1.getBookingStatus() != null && !bookings1.getBookingStatus().equalsIgnoreCase("Cancelled") && !bookings1.getBookingStatus().equalsIgnoreCase("Abandoned")) {
                checkin_date = bookings1.getCheckInDate();
                if (checkin_date != null && !checkin_date.isEmpty()) {
                    SimpleDateFormat dateFormat = month_date_year;
                    // A check-in containing a dash is read as yyyy-MM-dd; any other is read as
                    // MM/dd/yyyy.
                    if (checkin_date.contains("-")) {
                        dateFormat = year_month_date;
                    }

                    Date date1 = dateFormat.parse(checkin_date);
                    // Only check-ins strictly after midnight today, that is tomorrow or later, are
                    // kept.
                    if (date1.getTime() > date.getTime()) {

                        filterRoomBookingsAndTraveller.add(bookingAndTraveller);

                    }
                }
            }
        }

        // Bound empty, as in the OTA method, until a search replaces it.
        roomBookingsListAdapter = new RoomBookingsListAdapter(getActivity(), new ArrayList<>());
        advance_room_booking_list_confirm.setAdapter(roomBookingsListAdapter);
    }

    private void setFilterOTABookings() throws ParseException {

        ArrayList<OTABookingList> filteredOtaBookings = new ArrayList<>();

        // Searches only the list narrowed when the view was created, not the full list from the
        // activity.
        for (OTABookingList otaBookingList : filterOTABookings) {

            String checkin_date = otaBookingList.getCheckin();

            Date date = stayflexi_date_month_year.parse(checkin_date);

            // Both range ends are parsed on every iteration, so an unparsable range string fails
            // on the first booking.
            Date singleDate_From = stayflexi_date_month_year.parse(fromDateOTA);
            Date singleDate_To = stayflexi_date_month_year.parse(toDateOTA);

            // Both branches compare the check-in date, so the booking-date option does not change
            // the OTA result.
            if (booking_date_advance.isChecked()) {

                // Both ends are inclusive, and every date is at midnight. A check-in on the From
                // date or on the To date matches.
                if (date.getTime() >= singleDate_From.getTime() && date.getTime() <= singleDate_To.getTime()) {

                    filteredOtaBookings.add(otaBookingList);
                }
            } else {
                if (date.getTime() >= singleDate_From.getTime() && date.getTime() <= singleDate_To.getTime()) {

                    filteredOtaBookings.add(otaBookingList);
                }
            }
        }

        // With no matches, an empty adapter is bound and the empty view stays visible.
        if (filteredOtaBookings.size() != 0) {
            empty.setVisibility(View.GONE);
            advance_booking_main_progress.setVisibility(View.GONE);
            otaBookingListRecyclerAdapter = new StayFlexiBookingListRecyclerAdapter(getActivity(), filteredOtaBookings);
            advance_ota_booking_list_confirm.setAdapter(otaBookingListRecyclerAdapter);

        } else {
            otaBookingListRecyclerAdapter = new StayFlexiBookingListRecyclerAdapter(getActivity(), new ArrayList<>());
            advance_ota_booking_list_confirm.setAdapter(otaBookingListRecyclerAdapter);
        }
    }

    private void setFilterRoomBookingsAndTraveller() throws ParseException {

        ArrayList<BookingAndTraveller> bookingAndTravellers1 = new ArrayList<>();

        // The prefilter ensured that every entry has a non-empty check-in date, so the dash check
        // below is applied to a real string.
        for (BookingAndTraveller bookingAndTraveller : filterRoomBookingsAndTraveller) {

            Bookings1 bookings1 = bookingAndTraveller.getRoomBooking();

            String checkin_date = bookings1.getCheckInDate();
            String booking_date = bookings1.getBookingDate();
            // The booking date is read only as MM/dd/yyyy here, while the check-in date uses the
            // same dash check as when the list was first filtered. The picked range is dd-MM-yyyy.
            Date date5 = (checkin_date.contains("-") ? year_month_date : month_date_year).parse(checkin_date);
            // The booking date is parsed even when only check-in matters, so an unparsable booking
            // date throws in either mode.
            Date date2 = month_date_year.parse(booking_date);
            Date singleDate_From = stayflexi_date_month_year.parse(fromDateRB);
            Date singleDate_To = stayflexi_date_month_year.parse(toDateRB);

            // Booking-date mode compares the booking date with the picked range, and it also
            // unchecks the check-in option on every iteration.
            if (booking_date_advance.isChecked()) {
                checkin_date_advance.setChecked(false);
                if (date2.getTime() >= singleDate_From.getTime() && date2.getTime() <= singleDate_To.getTime()) {

                    bookingAndTravellers1.add(bookingAndTraveller);

                }
            } else {

                // Check-in mode applies the same inclusive range to the check-in date parsed
                // above.
                if (date5.getTime() >= singleDate_From.getTime() && date5.getTime() <= singleDate_To.getTime()) {

                    bookingAndTravellers1.add(bookingAndTraveller);

                }
            }
        }

        // A non-empty result hides the empty and progress views; an empty one binds an empty
        // adapter.
        if (bookingAndTravellers1.size() != 0) {
            empty.setVisibility(View.GONE);
            advance_booking_main_progress.setVisibility(View.GONE);
            // The new adapter receives only the matching bookings. The report button later calls
            // getAllBookings on it.
            roomBookingsListAdapter = new RoomBookingsListAdapter(getActivity(), bookingAndTravellers1);
            advance_room_booking_list_confirm.setAdapter(roomBookingsListAdapter);

        } else {
            roomBookingsListAdapter = new RoomBookingsListAdapter(getActivity(), new ArrayList<>());
            advance_room_booking_list_confirm.setAdapter(roomBookingsListAdapter);
        }
    }

}
