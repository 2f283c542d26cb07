/*
 * Shows past bookings from two lists held by the host BookingsListByDateScreen activity: room
 * bookings and OTA bookings. When the view is created, bookings whose checkout falls before today,
 * and that pass a status check, are copied once into filter lists, and empty adapters are bound.
 * The user picks from and to dates through the picker, which stores them in shared string fields.
 * The search button then reads those fields and filters the saved past lists into fresh adapters.
 * The report button acts on whichever adapters are currently bound.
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

import com.shagi.materialdatepicker.date.DatePickerFragmentDialog;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class PastBookingListFragment extends Fragment {


    /**
     * Room and OTA results are shown in separate lists; nested scrolling is turned off for both in
     * onCreateView.
     */
    private RecyclerView past_ota_booking_list_confirm, past_room_booking_list_confirm;
    private RadioButton booking_date_past, checkin_date_past;
    private TextView past_from_date, past_book_to_date;
    private ProgressBar past_booking_main_progress;


    /**
     * The first list is the activity's own list, assigned in onCreateView; the filter list holds
     * the past subset, filled once and then searched on every click.
     */
    private ArrayList<BookingAndTraveller> bookingAndTravellerArrayList, filterRoomBookingsAndTraveller = new ArrayList<>();
    /**
     * Same split as above for OTA bookings: the activity list, then the past subset that search
     * reads from.
     */
    private ArrayList<OTABookingList> otaBookingListArrayList, filterOTABookingList = new ArrayList<>();
    private StayFlexiBookingListRecyclerAdapter otaBookingListRecyclerAdapter;
    private RoomBookingsListAdapter roomBookingsListAdapter;

    /**
     * Room check-out and check-in strings come either as MM/dd/yyyy or as yyyy-MM-dd; the booking
     * date is always read as MM/dd/yyyy.
     */
    private SimpleDateFormat month_date_year = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    private SimpleDateFormat year_month_date = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    /**
     * The picker output and OTA checkout strings both use dd-MM-yyyy.
     */
    private SimpleDateFormat stayflexi_date_month_year = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

    /**
     * Written only by the date picker callback and read by search; the RB and OTA pairs hold the
     * same dd-MM-yyyy text.
     */
    private String fromDateRB, fromDateOTA, toDateRB, toDateOTA;
    private View empty;

    /**
     * Opens a date picker for either date field and checks the choice before storing it. The to
     * date is accepted only after a from date exists, if it is later than that date, and if it is
     * at most 29 whole days after it.
     */
    private void openDatePicker(TextView view) {

        Calendar mcurrentTime = Calendar.getInstance();
        int year = mcurrentTime.get(Calendar.YEAR);
        int month = mcurrentTime.get(Calendar.MONTH);
        int day = mcurrentTime.get(Calendar.DAY_OF_MONTH);

        DatePickerFragmentDialog datePickerDialog = DatePickerFragmentDialog.newInstance((view14, year_, monthOfYear, dayOfMonth) -> {
            NumberFormat format = new DecimalFormat("00");
            // Builds dd-MM-yyyy with zero padding; monthOfYear is zero-based, so day 5 with
            // monthOfYear 0 gives "05-01-" followed by the year.
            String pickedDate = format.format(dayOfMonth) + "-" + format.format(monthOfYear + 1) + "-" + year_;

            if (view == past_from_date) { //from date
                fromDateRB = pickedDate;
                try {
                    Date date = stayflexi_date_month_year.parse(pickedDate);
                    // Parsing and formatting with the same pattern passes the picked string
                    // through that pattern before it is stored for OTA filtering.
                    fromDateOTA = stayflexi_date_month_year.format(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                view.setText(pickedDate);
            } else {//to date
                // The from value is read from the field text, not from fromDateRB, so it reflects
                // whatever the field currently shows.
                String from_date = past_from_date.getText().toString();
                if (from_date.isEmpty()) {
                    Toast.makeText(getActivity(), "Please Select From date first.", Toast.LENGTH_SHORT).show();
                } else {

                    try {
                        Date fDate = stayflexi_date_month_year.parse(from_date);
                        Date tDate = stayflexi_date_month_year.parse(pickedDate);

                        // An equal or earlier to date is refused and the field is left as it was,
                        // so a single-day range cannot be chosen.
                        if (fDate.getTime() >= tDate.getTime()) {
                            Toast.makeText(getActivity(), "Please Select greater date than From Date", Toast.LENGTH_SHORT).show();
                        } else {
                            long diffInMilliseconds = tDate.getTime() - fDate.getTime();
                            // The conversion truncates to whole days. From day 1 to day 30 of a
                            // month is 29 days and is accepted; from day 1 to day 31 is 30 and is
                            // refused.
                            long disparityInDays = TimeUnit.DAYS.convert(diffInMilliseconds, TimeUnit.MILLISECONDS);
                            if (disparityInDays > 29) {
                                Toast.makeText(getActivity(), "Can't able to see more than 30 days data.", Toast.LENGTH_SHORT).show();
                                // The empty string is then written to the field. The search click
                                // sees an empty to date and asks for one, while toDateRB and
                                // toDateOTA keep their previous values.
                                pickedDate = "";
                            } else {
                                toDateRB = pickedDate;
                                toDateOTA = stayflexi_date_month_year.format(tDate);
                            }
                            view.setText(pickedDate);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, year, month, day);
        datePickerDialog.show(getFragmentManager(), null);
        // Limits the picker to dates up to now and years from 2010 to the current one, which
        // matches this screen showing only past bookings.
        datePickerDialog.setMaxDate(System.currentTimeMillis());
        datePickerDialog.setYearRange(2010, year);
        datePickerDialog.setCancelColor(getResources().getColor(R.color.colorPrimaryDark));
        datePickerDialog.setOkColor(getResources().getColor(R.color.colorPrimary));
        datePickerDialog.setAccentColor(getResources().getColor(R.color.colorAccent));
        datePickerDialog.setOkText(getResources().getString(R.string.ok_dob));
        datePickerDialog.setCancelText(getResources().getString(R.string.cancel_dob));
    }


    /**
     * Keeps past OTA bookings whose checkout date lies in the picked range, inclusive at both
     * ends. Both radio branches apply the same checkout test. A parse failure stops the loop and
     * reaches the search click's catch.
     */
    private void setFilterOTABookingList() throws ParseException {
        ArrayList<OTABookingList> bookingFilterList = new ArrayList<>();
        Date fromDate, toDate, checkOutDate;
        for (OTABookingList otaBookingList11 : filterOTABookingList) {

            String dbCheckOutDate = otaBookingList11.getCheckout();
            checkOutDate = stayflexi_date_month_year.parse(dbCheckOutDate);
            // All values are parsed to midnight, so a checkout that falls exactly on the to date
            // still counts.
            fromDate = stayflexi_date_month_year.parse(fromDateOTA);
            toDate = stayflexi_date_month_year.parse(toDateOTA);

            if (booking_date_past.isChecked()) {
                if (checkOutDate.getTime() >= fromDate.getTime() && checkOutDate.getTime() <= toDate.getTime()) {
                    bookingFilterList.add(otaBookingList11);
                }
            } else {
                if (checkOutDate.getTime() >= fromDate.getTime() && checkOutDate.getTime() <= toDate.getTime()) {
                    bookingFilterList.add(otaBookingList11);
                }
            }
        }
        // When nothing matches, an empty adapter is bound. The search click has already
        // cleared the rows and shown the empty view.
        if (bookingFilterList.size() != 0) {
            empty.setVisibility(View.GONE);
            past_booking_main_progress.setVisibility(View.GONE);

            otaBookingListRecyclerAdapter = new StayFlexiBookingListRecyclerAdapter(getActivity(), bookingFilterList);
            past_ota_booking_list_confirm.setAdapter(otaBookingListRecyclerAdapter);
        } else {
            otaBookingListRecyclerAdapter = new StayFlexiBookingListRecyclerAdapter(getActivity(), new ArrayList<>());
            past_ota_booking_list_confirm.setAdapter(otaBookingListRecyclerAdapter);
        }
    }

    /**
     * Keeps past room bookings in the picked range, using the booking date when the booking-date
     * radio is checked and the check-in date otherwise. Bounds are inclusive.
     */
    private void setFilterRoomBookingsAndTraveller() throws ParseException {
        ArrayList<BookingAndTraveller> bookingFilterList = new ArrayList<>();
        Date fromDate, toDate, checkInDate, bookingDate;
        for (BookingAndTraveller travellerList : filterRoomBookingsAndTraveller) {

            Bookings1 bookings = travellerList.getRoomBooking();

            // A check-in string containing "-" is read as yyyy-MM-dd and any other as MM/dd/yyyy;
            // the booking date uses only MM/dd/yyyy.
            String dbCheckInDate = bookings.getCheckInDate();
            String dbBookingDate = bookings.getBookingDate();

            // The picked range is dd-MM-yyyy.
            checkInDate = (dbCheckInDate.contains("-") ? year_month_date : month_date_year).parse(dbCheckInDate);
            bookingDate = month_date_year.parse(dbBookingDate);
            fromDate = stayflexi_date_month_year.parse(fromDateRB);
            toDate = stayflexi_date_month_year.parse(toDateRB);

            if (booking_date_past.isChecked()) {
                // Clears the check-in radio on each pass while the booking-date radio is checked;
                // with an empty past list, this line never runs.
                checkin_date_past.setChecked(false);
                if (bookingDate.getTime() >= fromDate.getTime() && bookingDate.getTime() <= toDate.getTime()) {
                    bookingFilterList.add(travellerList);
                }
            } else {
                if (checkInDate.getTime() >= fromDate.getTime() && checkInDate.getTime() <= toDate.getTime()) {
                    bookingFilterList.add(travellerList);
                }
            }
        }
        if (bookingFilterList.size() != 0) {
            empty.setVisibility(View.GONE);
            // The progress bar and the empty view are hidden only when at least one booking
            // matches.
            past_booking_main_progress.setVisibility(View.GONE);
            roomBookingsListAdapter = new RoomBookingsListAdapter(getActivity(), bookingFilterList);
            past_room_booking_list_confirm.setAdapter(roomBookingsListAdapter);
        } else {
            roomBookingsListAdapter = new RoomBookingsListAdapter(getActivity(), new ArrayList<>());
            past_room_booking_list_confirm.setAdapter(roomBookingsListAdapter);
        }
    }

    /**
     * Collects OTA bookings with status CONFIRMED, ignoring case, whose checkout is strictly
     * before today, so a checkout of today is not past. Matches are appended to
     * filterOTABookingList.
     */
    private void setPastBookingForOTABooking() throws ParseException {
        Date parse;
        // Formatting and reparsing the current time drops the time of day and leaves today at
        // midnight, comparable with the parsed checkout dates.
        Date parse2 = year_month_date.parse(year_month_date.format(new Date()));

        for (OTABookingList otaBookingList1 : otaBookingListArrayList) {
            if (otaBookingList1.getBookingStatus().equalsIgnoreCase("CONFIRMED")) {
                if (!otaBookingList1.getBookingStatus().equalsIgnoreCase("CANCELLED")) {

                    String otaBooking = otaBookingList1.getCheckout();
                    parse = stayflexi_date_month_year.parse(otaBooking);
                    if (parse.getTime() < parse2.getTime()) {
                        filterOTABookingList.add(otaBookingList1);
                    }
                }
            }
        }

        // Binds an empty adapter so no rows appear until a search is made, and so the report
        // button finds an adapter.
        otaBookingListRecyclerAdapter = new StayFlexiBookingListRecyclerAdapter(getActivity(), new ArrayList<>());
        past_ota_booking_list_confirm.setAdapter(otaBookingListRecyclerAdapter);

    }

    /**
     * Collects room bookings with a non-null status other than Cancelled or Abandoned and a
     * checkout strictly before today. Null or empty checkout strings are skipped. Matches are
     * appended to filterRoomBookingsAndTraveller.
     */
    private void setPastBookingForRoomBooking() throws ParseException {

        String bookingDate;
        Date checkOutDate11;
        SimpleDateFormat date1;
        // Today at midnight; the parsed checkout dates are also at midnight, so the comparison
        // below is by calendar day.
        Date date2 = month_date_year.parse(month_date_year.format(new Date()));
        for (BookingAndTraveller bookingsTraveller : bookingAndTravellerArrayList) {
            if (bookingsTraveller.getRoomBooking().getBookingStatus() != null) {
                if (!bookingsTraveller.getRoomBooking().getBookingStatus().equalsIgnoreCase("Cancelled")) {
                    if (!bookingsTraveller.getRoomBooking().getBookingStatus().equalsIgnoreCase("Abandoned")) {

                        bookingDate = bookingsTraveller.getRoomBooking().getCheckOutDate();
                        if (bookingDate != null && !bookingDate.isEmpty()) {
                            // The check-out format is chosen per record by the same "-" test used
                            // for check-in dates.
                            if (bookingDate.contains("-")) {
                                date1 = year_month_date;
                            } else {
                                date1 = month_date_year;
                            }
                            checkOutDate11 = date1.parse(bookingDate);
                            if (checkOutDate11.getTime() < date2.getTime()) {
                                filterRoomBookingsAndTraveller.add(bookingsTraveller);
                            }
                        }
                    }
                }
            }
        }

        roomBookingsListAdapter = new RoomBookingsListAdapter(getActivity(), new ArrayList<>());
        past_room_booking_list_confirm.setAdapter(roomBookingsListAdapter);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        try {
            View view = inflater.inflate(R.layout.fragment_past_booking_list, container, false);
            past_ota_booking_list_confirm = view.findViewById(R.id.past_ota_booking_list_confirm);
            past_room_booking_list_confirm = view.findViewById(R.id.past_room_booking_list_confirm);
            booking_date_past = view.findViewById(R.id.booking_date_past);
            checkin_date_past = view.findViewById(R.id.checkin_date_past);
            past_from_date = view.findViewById(R.id.past_from_date);
            past_book_to_date = view.findViewById(R.id.past_book_to_date);
            Button past_search_bookings = view.findViewById(R.id.past_search_bookings);
            past_booking_main_progress = view.findViewById(R.id.past_booking_main_progress);
            Button generate_pastbooking_report_btn = view.findViewById(R.id.generate_pastbooking_report_btn);


            empty = view.findViewById(R.id.empty);
            // Starts visible because both lists begin with empty adapters.
            empty.setVisibility(View.VISIBLE);
            past_ota_booking_list_confirm.setNestedScrollingEnabled(false);
            past_room_booking_list_confirm.setNestedScrollingEnabled(false);

            // The host must be BookingsListByDateScreen. The lists are taken from its fields, and
            // a cast failure or detached fragment lands in the outer catch.
            bookingAndTravellerArrayList = ((BookingsListByDateScreen) Objects.requireNonNull(getActivity())).bookingAndTravellerArrayList;
            otaBookingListArrayList = ((BookingsListByDateScreen) Objects.requireNonNull(getActivity())).otaBookingListArrayList;

            // The past subsets are built only when the source list has entries; otherwise no
            // adapter is bound until a search.
            if (bookingAndTravellerArrayList != null && bookingAndTravellerArrayList.size() != 0) {
                setPastBookingForRoomBooking();
            }
            if (otaBookingListArrayList != null && otaBookingListArrayList.size() != 0) {
                setPastBookingForOTABooking();
            }

            past_from_date.setOnClickListener(view1 -> openDatePicker(past_from_date));
            past_book_to_date.setOnClickListener(view12 -> openDatePicker(past_book_to_date));


            // Each search first shows the empty view and drops the current rows, then checks that
            // both fields and all four stored date strings are present before filtering.
            past_search_bookings.setOnClickListener(view13 -> {
                empty.setVisibility(View.VISIBLE);
                past_room_booking_list_confirm.removeAllViewsInLayout();
                past_ota_booking_list_confirm.removeAllViewsInLayout();
                String dateFrom = past_from_date.getText().toString();
                String dateTo = past_book_to_date.getText().toString();
                if (dateFrom.isEmpty()) {
                    Toast.makeText(getActivity(), "Please select from date", Toast.LENGTH_SHORT).show();
                } else if (dateTo.isEmpty()) {
                    Toast.makeText(getActivity(), "Please select to date", Toast.LENGTH_SHORT).show();
                } else if (fromDateRB == null || fromDateRB.isEmpty() || toDateRB == null || toDateRB.isEmpty() || fromDateOTA == null || fromDateOTA.isEmpty() || toDateOTA == null || toDateOTA.isEmpty()) {
                    Toast.makeText(getActivity(), "Something went wrong..", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        // Room filtering runs first; if it throws, OTA filtering is skipped for
                        // this click.
                        setFilterRoomBookingsAndTraveller();
                        setFilterOTABookingList();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Calls getAllBookings on whichever adapters are currently bound, which after a search
            // hold the filtered results.
            generate_pastbooking_report_btn.setOnClickListener(view14 -> {
                // Adapters only exist when the matching booking list had data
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
}
