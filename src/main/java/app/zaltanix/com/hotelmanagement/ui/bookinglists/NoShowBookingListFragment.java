/*
 * Shows no-show bookings, meaning entries marked "Abandoned", for a user-chosen date range, split
 * into a room-booking list and an OTA-booking list. When the view is created it takes both full
 * lists from the host BookingsListByDateScreen and keeps only the no-show candidates, but binds
 * empty adapters, so nothing shows until a search. The date picker fills the from/to fields and
 * stores each chosen date twice, as MM/dd/yyyy for room bookings and as yyyy-MM-dd for OTA
 * bookings. The search button narrows the candidates by booking date or check-in date. The report
 * button passes whatever the adapters hold to the activity's generateReport and sendEmailattache.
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
import app.zaltanix.com.hotelmanagement.adapter.OTABookingListRecyclerAdapter;
import app.zaltanix.com.hotelmanagement.adapter.RoomBookingsListAdapter;
import app.zaltanix.com.hotelmanagement.model.BookingAndTraveller;
import app.zaltanix.com.hotelmanagement.model.Bookings1;
import app.zaltanix.com.hotelmanagement.model.OTABookings;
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

public class NoShowBookingListFragment extends Fragment {
    private RecyclerView no_show_ota_booking_list_confirm, no_show_room_booking_list_confirm;
    private ArrayList<BookingAndTraveller> bookingAndTravellerArrayList;

    private OTABookingListRecyclerAdapter otaBookingListRecyclerAdapter;
    private ArrayList<OTABookings> otaBookingsArrayList;

    private RadioButton booking_date_no_show, checkin_date_no_show;
    private TextView no_show_from_date, no_show_book_to_date;

    private RoomBookingsListAdapter roomBookingsListAdapter;
    /**
     * Candidate no-show room bookings collected once in onCreateView; each search filters this
     * list, not the activity's full list.
     */
    private ArrayList<BookingAndTraveller> filterRoomBookingsAndTraveller = new ArrayList<>();
    private ArrayList<OTABookings> filterOTABookings = new ArrayList<>();
    /**
     * Set only by the date-picker callback and holding the last accepted picks; the RB pair is
     * MM/dd/yyyy and the OTA pair is yyyy-MM-dd, matching how each booking type stores its dates.
     */
    private String fromDateRB, toDateRB, fromDateOTA, toDateOTA;

    /**
     * Both formats use Locale.US so digits are written and parsed the same way whatever the device
     * locale.
     */
    private SimpleDateFormat month_date_year = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    private SimpleDateFormat year_month_date = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    private View empty;
    private ProgressBar no_show_booking_main_progress;


    public NoShowBookingListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // Any exception during setup, including a host activity that is not a
        // BookingsListByDateScreen, is printed and the method returns null instead of a view.
        try {

            View view = inflater.inflate(R.layout.fragment_no_show_booking_list, container, false);

            // Booking lists
            no_show_ota_booking_list_confirm = view.findViewById(R.id.no_show_ota_booking_list_confirm);
            no_show_room_booking_list_confirm = view.findViewById(R.id.no_show_room_booking_list_confirm);

            booking_date_no_show = view.findViewById(R.id.booking_date_no_show);
            checkin_date_no_show = view.findViewById(R.id.checkin_date_no_show);
            no_show_from_date = view.findViewById(R.id.no_show_from_date);
            no_show_book_to_date = view.findViewById(R.id.no_show_book_to_date);
            Button no_show_search_bookings = view.findViewById(R.id.no_show_search_bookings);
            no_show_booking_main_progress = view.findViewById(R.id.no_show_booking_main_progress);
            Button generate_no_showbooking_report_btn = view.findViewById(R.id.generate_no_showbooking_report_btn);
            empty = view.findViewById(R.id.empty);

            // Starts visible because only empty adapters are bound at first; a filter hides it
            // only when it finds matches.
            empty.setVisibility(View.VISIBLE);

            no_show_ota_booking_list_confirm.setNestedScrollingEnabled(false);
            no_show_room_booking_list_confirm.setNestedScrollingEnabled(false);
            bookingAndTravellerArrayList = ((BookingsListByDateScreen) Objects.requireNonNull(getActivity())).bookingAndTravellerArrayList;
            otaBookingsArrayList = ((BookingsListByDateScreen) Objects.requireNonNull(getActivity())).otaBookingsArrayList;

            // With a null or empty source list the matching adapter stays null and no adapter is
            // set on that RecyclerView; the report button treats a null adapter as having no
            // bookings.
            if (bookingAndTravellerArrayList != null && bookingAndTravellerArrayList.size() != 0) {
                setNoShowBookingForRoomBooking();
            }

            if (otaBookingsArrayList != null && otaBookingsArrayList.size() != 0) {
                setNoShowBookingForOTABooking();
            }

            no_show_from_date.setOnClickListener(v -> openDatePicker(no_show_from_date));
            no_show_book_to_date.setOnClickListener(v -> openDatePicker(no_show_book_to_date));

            no_show_search_bookings.setOnClickListener(view1 -> {
                // Each search first resets to the empty state, so a search with no matches leaves
                // the empty view showing.
                empty.setVisibility(View.VISIBLE);
                no_show_room_booking_list_confirm.removeAllViewsInLayout();
                no_show_ota_booking_list_confirm.removeAllViewsInLayout();

                String from_date = no_show_from_date.getText().toString();
                String to_date = no_show_book_to_date.getText().toString();
                if (from_date.isEmpty()) {
                    Toast.makeText(getActivity(), "Please select from date", Toast.LENGTH_SHORT).show();
                } else if (to_date.isEmpty()) {
                    Toast.makeText(getActivity(), "Please select to date", Toast.LENGTH_SHORT).show();
                } else if (fromDateRB != null
                        && !fromDateRB.isEmpty() && toDateRB != null && !toDateRB.isEmpty()
                        && fromDateOTA != null && !fromDateOTA.isEmpty() && toDateOTA != null &&
                        !toDateOTA.isEmpty()) {
                    // Both filters share one try, so a parse failure in the room filter also skips
                    // the OTA filter for that search.
                    try {
                        setFilterRoomBookingsAndTraveller();
                        setFilterOTABookings();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(getActivity(), "Something went wrong..", Toast.LENGTH_SHORT).show();
                }
            });

            generate_no_showbooking_report_btn.setOnClickListener(v -> {
                // A null adapter means that list was never built because its source was empty or
                // missing.
                ArrayList<BookingAndTraveller> bookingAndTravellers
                        = roomBookingsListAdapter != null ? roomBookingsListAdapter.getAllBookings() : null;
                ArrayList<OTABookings> otaBookings
                        = otaBookingListRecyclerAdapter != null ? otaBookingListRecyclerAdapter.getAllBookings() : null;

                // A report is made if at least one list exists; generateReport receives null for
                // the other, and the email is sent only when generateReport returns true, under
                // the same "NoShowBookings" name.
                if (bookingAndTravellers != null || otaBookings != null) {
                    if (((BookingsListByDateScreen) Objects.requireNonNull(getActivity())).generateReport(bookingAndTravellers, otaBookings, "NoShowBookings")) {
                        ((BookingsListByDateScreen) Objects.requireNonNull(getActivity())).sendEmailattache("NoShowBookings");
                    }
                }
            });
            return view;


        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only after a setup failure.
        return null;
    }

    private void openDatePicker(TextView view) {
        // The dialog opens on today; later lines cap the selectable date at the current time and
        // the years at 2010 through the current year.
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH);
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerFragmentDialog datePickerFragmentDialog = DatePickerFragmentDialog.
                newInstance((view1, year, monthOfYear, dayOfMonth) -> {


                    // monthOfYear is zero-based, so it is raised by one, and each part is padded
                    // to two digits: monthOfYear 2 and dayOfMonth 5 give "03/05/" followed by the
                    // year.
                    NumberFormat numberFormat = new DecimalFormat("00");
                    String pickedDate = numberFormat.format((monthOfYear + 1)) + "/"
                            + numberFormat.format(dayOfMonth) + "/" + year;

                    // Each picker instance knows which field opened it, so the same callback
                    // serves both fields by comparing the TextView reference.
                    if (view == no_show_from_date) {
                        fromDateRB = pickedDate;
                        Date date;
                        try {
                            // The OTA form is derived by parsing the MM/dd/yyyy string and
                            // reformatting it; if parsing failed, fromDateOTA would keep its
                            // previous value while the field shows the new date.
                            date = month_date_year.parse(pickedDate);
                            fromDateOTA = year_month_date.format(date);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        view.setText(pickedDate);
                    } else {
                        // A to-date is accepted only after a from-date is chosen, since the range
                        // check below needs both.
                        String from = no_show_from_date.getText().toString();
                        if (from.isEmpty()) {
                            Toast.makeText(getActivity(), "Please Select From date first.",
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            try {
                                Date DATE_FROM = month_date_year.parse(from);
                                Date DATE_TO = month_date_year.parse(pickedDate);
                                String date = year_month_date.format(DATE_TO);

                                // The to-date must be strictly after the from-date; an equal or
                                // earlier pick shows a message and leaves the field text and
                                // stored values unchanged.
                                if (DATE_FROM.getTime() >= DATE_TO.getTime()) {
                                    Toast.makeText(getActivity(), "Please Select greater date than From Date",
                                            Toast.LENGTH_SHORT).show();
                                } else {
                                    final long diff = DATE_TO.getTime() - DATE_FROM.getTime();
                                    // TimeUnit.convert truncates, and both dates are midnight, so
                                    // days counts whole days between them. From the 1st to the
                                    // 30th gives 29 and is accepted; to the 31st gives 30 and is
                                    // rejected, which limits the range to 30 calendar days
                                    // including both ends.
                                    final long days = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
                                    if (days > 29) {
                                        Toast.makeText(getActivity(), "Can't able to see more than 30 days data.",
                                                Toast.LENGTH_SHORT).show();
                                        // A rejected pick clears the to-date text, so the next
                                        // search asks for a to-date, while toDateRB/toDateOTA keep
                                        // whatever they held before.
                                        pickedDate = "";
                                    } else {
                                        toDateRB = pickedDate;
                                        toDateOTA = date;
                                    }
                                    view.setText(pickedDate);
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, currentYear, currentMonth, currentDay);
        datePickerFragmentDialog.show(getFragmentManager(), null);
        datePickerFragmentDialog.setMaxDate(System.currentTimeMillis());
        datePickerFragmentDialog.setYearRange(2010, currentYear);
        datePickerFragmentDialog.setCancelColor(getResources().getColor(R.color.colorPrimaryDark));
        datePickerFragmentDialog.setOkColor(getResources().getColor(R.color.colorPrimary));
        datePickerFragmentDialog.setAccentColor(getResources().getColor(R.color.colorAccent));
        datePickerFragmentDialog.setOkText(getResources().getString(R.string.ok_dob));
        datePickerFragmentDialog.setCancelText(getResources().getString(R.string.cancel_dob));
    }

    private void setFilterOTABookings() throws ParseException {
        // Scans only the OTA candidates gathered by setNoShowBookingForOTABooking, so a search
        // before that ran finds nothing.
        ArrayList<OTABookings> filterBookings = new ArrayList<>();
        for (OTABookings otaBookings : filterOTABookings) {
            String checkInDate = otaBookings.getCheckInDate();
            String bookingDate = otaBookings.getBookingDateTime();
            // OTA booking times can carry a time part after "T"; only the date before it is kept
            // so it parses as yyyy-MM-dd.
            if (bookingDate.contains("T")) {
                bookingDate = bookingDate.split("T")[0];
            }

            Date checkIn = year_month_date.parse(checkInDate);
            Date bookedOn = year_month_date.parse(bookingDate);
            // The range bounds are parsed again on every pass; a ParseException or a null date on
            // any booking aborts the whole filter and leaves the previous OTA adapter bound.
            Date fromDate = year_month_date.parse(fromDateOTA);
            Date toDate = year_month_date.parse(toDateOTA);
            // Both bounds are inclusive and every value is a midnight Date, so a booking dated on
            // the to-date is included.
            if (booking_date_no_show.isChecked()) {
                if (bookedOn.getTime() >= fromDate.getTime()
                        && bookedOn.getTime() <= toDate.getTime()) {
                    filterBookings.add(otaBookings);
                }
            } else {
                if (checkIn.getTime() >= fromDate.getTime()
                        && checkIn.getTime() <= toDate.getTime()) {
                    filterBookings.add(otaBookings);
                }
            }
        }

        // When nothing matches, an empty adapter is bound and the empty view set by the search
        // click stays visible.
        if (filterBookings.size() != 0) {
            // The progress bar is hidden only when there are matches.
            empty.setVisibility(View.GONE);
            no_show_booking_main_progress.setVisibility(View.GONE);
            otaBookingListRecyclerAdapter = new OTABookingListRecyclerAdapter(getActivity(),
                    filterBookings);
            no_show_ota_booking_list_confirm.setAdapter(otaBookingListRecyclerAdapter);
        } else {
            otaBookingListRecyclerAdapter = new OTABookingListRecyclerAdapter(getActivity(), new ArrayList<>());
            no_show_ota_booking_list_confirm.setAdapter(otaBookingListRecyclerAdapter);
        }
    }

    private void setFilterRoomBookingsAndTraveller() throws ParseException {
        // Same inclusive range test as the OTA filter, but on MM/dd/yyyy strings compared with
        // fromDateRB/toDateRB.
        ArrayList<BookingAndTraveller> filterBookings = new ArrayList<>();
        for (BookingAndTraveller bookingAndTraveller : filterRoomBookingsAndTraveller) {
            Bookings1 bookings = bookingAndTraveller.getRoomBooking();
            String checkInDate = bookings.getCheckInDate();
            String bookingDate = bookings.getBookingDate();

            Date checkInDate1 = month_date_year.parse(checkInDate);
            Date bookingDate1 = month_date_year.parse(bookingDate);
            Date fromDate = month_date_year.parse(fromDateRB);
            Date toDate = month_date_year.parse(toDateRB);

            if (booking_date_no_show.isChecked()) {
                // Runs once per candidate and only when there is at least one; it unchecks the
                // check-in option whenever booking-date mode is selected.
                checkin_date_no_show.setChecked(false);
                if (bookingDate1.getTime() >= fromDate.getTime()
                        && bookingDate1.getTime() <= toDate.getTime()) {
                    filterBookings.add(bookingAndTraveller);
                }
            } else {
                // Any state other than a checked booking-date button, including neither button
                // checked, filters by check-in date.
                if (checkInDate1.getTime() >= fromDate.getTime()
                        && checkInDate1.getTime() <= toDate.getTime()) {
                    filterBookings.add(bookingAndTraveller);
                }
            }
        }

        // Same rule as the OTA filter: with no match, an empty adapter is bound.
        if (filterBookings.size() != 0) {
            empty.setVisibility(View.GONE);
            no_show_booking_main_progress.setVisibility(View.GONE);
            roomBookingsListAdapter = new RoomBookingsListAdapter(getActivity(),
                    filterBookings);
            no_show_room_booking_list_confirm.setAdapter(roomBookingsListAdapter);
        } else {
            roomBookingsListAdapter = new RoomBookingsListAdapter(getActivity(), new ArrayList<>());
            no_show_room_booking_list_confirm.setAdapter(roomBookingsListAdapter);
        }
    }

    private void setNoShowBookingForOTABooking() {
        // An OTA booking counts as a no-show when its booking status is present and not
        // "Cancelled" and its OTA status is "Abandoned", with case ignored in both tests; entries
        // with a null booking status are skipped.
        for (OTABookings otabooking : otaBookingsArrayList) {
            if (otabooking.getBookingStatus() != null) {
                if (!otabooking.getBookingStatus().equalsIgnoreCase("Cancelled")) {
                    if (otabooking.getOTAStatus() != null && otabooking.getOTAStatus().
                            equalsIgnoreCase("Abandoned")) {
                        filterOTABookings.add(otabooking);
                    }
                }
            }
        }

        // An empty adapter is bound so the list shows nothing until a search; the candidates stay
        // in filterOTABookings.
        otaBookingListRecyclerAdapter = new OTABookingListRecyclerAdapter(getActivity(),
                new ArrayList<>());
        no_show_ota_booking_list_confirm.setAdapter(otaBookingListRecyclerAdapter);
    }

    private void setNoShowBookingForRoomBooking() {
        // A room booking counts as a no-show only when its own booking status is "Abandoned", with
        // case ignored; getRoomBooking is dereferenced without a null check, and a failure here is
        // caught by onCreateView.
        for (BookingAndTraveller bookingAndTravellerList : bookingAndTravellerArrayList) {
            Bookings1 bookings = bookingAndTravellerList.getRoomBooking();
            if (bookings.getBookingStatus() != null) {
                if (bookings.getBookingStatus().equalsIgnoreCase("Abandoned")) {
                    filterRoomBookingsAndTraveller.add(bookingAndTravellerList);
                }
            }
        }

        // As with the OTA list, the candidates are held back and an empty adapter is shown until
        // the first search.
        roomBookingsListAdapter = new RoomBookingsListAdapter(getActivity(),
                new ArrayList<>());
        no_show_room_booking_list_confirm.setAdapter(roomBookingsListAdapter);
    }
}
