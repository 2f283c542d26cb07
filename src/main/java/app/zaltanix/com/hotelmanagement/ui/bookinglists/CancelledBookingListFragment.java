/*
 * Shows only cancelled bookings. When the view is created, it copies the host activity's room and
 * OTA bookings whose status reads cancelled in any letter case into two prefilter lists and binds
 * empty adapters. Picking dates fills the from/to fields and the
 * fromDateRB/toDateRB/fromDateOTA/toDateOTA strings, allowing a to date 1 to 29 whole days after
 * the from date. The search button then narrows the prefiltered lists to that range, room bookings
 * before OTA bookings, and binds new adapters. The report button calls getAllBookings on each
 * adapter that is non-null.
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class CancelledBookingListFragment extends Fragment {

    private RecyclerView cancelled_ota_booking_list_confirm, cancelled_room_booking_list_confirm;
    private RadioButton booking_date_cancelled, checkin_date_cancelled;
    private TextView cancelled_from_date, cancelled_book_to_date;
    /**
     * Range bounds as dd-MM-yyyy strings. The RB pair holds the picker text, and the OTA pair
     * holds the same date parsed and formatted again. The search listener needs all four to be
     * non-null and non-empty.
     */
    private String fromDateRB, toDateRB, fromDateOTA, toDateOTA;
    private ProgressBar cancelled_booking_main_progress;
    private View empty;
    /**
     * These lists are created once per fragment instance, and every prefilter call clears them
     * before gathering.
     */
    private ArrayList<BookingAndTraveller> filterRoomBookingsAndTraveller = new ArrayList<>();
    private ArrayList<OTABookingList> filterOTABookings = new ArrayList<>();
    /**
     * The host activity's own list objects. Only the prefilter methods read them, and the search
     * filters work on the prefilter lists instead.
     */
    private ArrayList<BookingAndTraveller> bookingAndTravellerArrayList;
    private ArrayList<OTABookingList> otaBookingsArrayList;
    private RoomBookingsListAdapter roomBookingsListAdapter;
    private StayFlexiBookingListRecyclerAdapter otaBookingListRecyclerAdapter;
    /**
     * Room booking strings are parsed as MM/dd/yyyy. Picker output, the stored range and OTA
     * check-in strings use dd-MM-yyyy.
     */
    private SimpleDateFormat month_date_year = new SimpleDateFormat("MM/dd/yyyy", Locale.US), year_month_date = new SimpleDateFormat("yyyy-MM-dd", Locale.US),
            stayflexi_date_month_year = new SimpleDateFormat("dd-MM-yyyy", Locale.US);


    /**
     * Opens a date dialog on today. The confirmed pick goes to the from bound or, after range
     * checks, to the to bound, depending on which TextView was passed in.
     */
    private void openDatePicker(TextView edittext) {
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH);
        int day = now.get(Calendar.DAY_OF_MONTH);

        DatePickerFragmentDialog dpd = DatePickerFragmentDialog.newInstance((view, year1, monthOfYear, dayOfMonth) -> {
            DecimalFormat mFormat = new DecimalFormat("00");

            // The zero-based month gets +1 and both parts are padded to two digits. Day 9 of month
            // index 10 gives 09-11-<year>.
            String enterDate = mFormat.format(dayOfMonth) + "-" + mFormat.format((monthOfYear + 1)) + "-" + year1;

            // A reference comparison, so only cancelled_from_date sets the from bound and any
            // other view is handled as the to field.
            if (edittext == cancelled_from_date) {

                fromDateRB = enterDate;

                try {
                    Date date_ = stayflexi_date_month_year.parse(enterDate);
                    // For a valid pick the round trip stores the same text. If parsing fails,
                    // fromDateOTA keeps its earlier value while fromDateRB and the field change.
                    fromDateOTA = stayflexi_date_month_year.format(date_);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                edittext.setText(enterDate);
            } else {

                String date = cancelled_from_date.getText().toString();
                // The to date is checked against the text already in the from field, so the from
                // date has to be picked first.
                if (date.isEmpty()) {
                    Toast.makeText(getActivity(), "Please Select From date first.", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        Date fromDate = stayflexi_date_month_year.parse(date);
                        Date toDate = stayflexi_date_month_year.parse(enterDate);

                        // toDateOTA and toDateRB are set only on acceptance.

                        if (fromDate.getTime() >= toDate.getTime()) {
                            // A to date that is equal or earlier is refused and the to field is
                            // left as it was, so an accepted range covers at least one day.
                            Toast.makeText(getActivity(), "Please Select greater date than From Date", Toast.LENGTH_SHORT).show();
                        } else {

                            long diff = toDate.getTime() - fromDate.getTime();

                            // Truncating conversion. A pick 30 days later gives 30 and is refused,
                            // while 29 days later gives 29 and is accepted. A span a few hours
                            // short of 30 days, as across a clock change, also counts as 29.
                            long diffInDays = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);

                            if (diffInDays > 29) {

                                Toast.makeText(getActivity(), "Can't able to see more than 30 days data.", Toast.LENGTH_SHORT).show();
                                // The blanked text clears the to field below, so the next search
                                // stops at "select to date". The stored to bounds keep their
                                // earlier values.
                                enterDate = "";

                            } else {
                                // All days are allowed so setting the date
                                toDateRB = enterDate;
                                toDateOTA = stayflexi_date_month_year.format(toDate);
                            }
                            edittext.setText(enterDate);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }


        }, year, month, day);


        dpd.show(getFragmentManager(), null);
        dpd.setYearRange(2010, 2100);
        dpd.setCancelColor(getResources().getColor(R.color.colorPrimaryDark));
        dpd.setOkColor(getResources().getColor(R.color.colorPrimary));
        dpd.setAccentColor(getResources().getColor(R.color.colorAccent));
        dpd.setOkText(getResources().getString(R.string.ok_dob));
        dpd.setCancelText(getResources().getString(R.string.cancel_dob));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Any exception during setup, including a host that is not a BookingsListByDateScreen, is
        // printed and null is returned, leaving the fragment without a view.
        try {
            View root = inflater.inflate(R.layout.fragment_cancelled_booking_list, container, false);

            cancelled_ota_booking_list_confirm = root.findViewById(R.id.cancelled_ota_booking_list_confirm);
            cancelled_room_booking_list_confirm = root.findViewById(R.id.cancelled_room_booking_list_confirm);
            booking_date_cancelled = root.findViewById(R.id.booking_date_cancelled);
            checkin_date_cancelled = root.findViewById(R.id.checkin_date_cancelled);
            cancelled_from_date = root.findViewById(R.id.cancelled_from_date);
            cancelled_book_to_date = root.findViewById(R.id.cancelled_book_to_date);
            Button cancelled_search = root.findViewById(R.id.cancelled_search_bookings);
            cancelled_booking_main_progress = root.findViewById(R.id.cancelled_booking_main_progress);
            Button generate_pdf = root.findViewById(R.id.generate_cancelledbooking_report_btn);

            empty = root.findViewById(R.id.empty);
            empty.setVisibility(View.VISIBLE);

            cancelled_ota_booking_list_confirm.setNestedScrollingEnabled(false);
            cancelled_room_booking_list_confirm.setNestedScrollingEnabled(false);

            // requireNonNull throws when no activity is attached, and the cast throws for other
            // host types; both are caught below.
            bookingAndTravellerArrayList = ((BookingsListByDateScreen) Objects.requireNonNull(getActivity())).bookingAndTravellerArrayList;
            otaBookingsArrayList = ((BookingsListByDateScreen) Objects.requireNonNull(getActivity())).otaBookingListArrayList;

            // The prefilter runs only for a non-null, non-empty host list. Otherwise its prefilter
            // list stays empty, the adapter stays null until a search, and every search of that
            // kind finds nothing.
            if (bookingAndTravellerArrayList != null && bookingAndTravellerArrayList.size() != 0) {
                setCancelledBookingForRoomBooking();
            }

            if (otaBookingsArrayList != null && otaBookingsArrayList.size() != 0) {
                setCancelledBookingForOTABooking();
            }

            cancelled_from_date.setOnClickListener(v -> {
                openDatePicker(cancelled_from_date);
            });

            cancelled_book_to_date.setOnClickListener(v -> {
                openDatePicker(cancelled_book_to_date);
            });

            cancelled_search.setOnClickListener(v -> {

                // Each search makes the empty view visible again and drops the lists' child views
                // before the filters bind new adapters.
                empty.setVisibility(View.VISIBLE);
                cancelled_room_booking_list_confirm.removeAllViewsInLayout();
                cancelled_ota_booking_list_confirm.removeAllViewsInLayout();

                String from_date = cancelled_from_date.getText().toString();
                String to_date = cancelled_book_to_date.getText().toString();
                if (from_date.isEmpty()) {
                    Toast.makeText(getActivity(), "Please select from date", Toast.LENGTH_SHORT).show();
                } else if (to_date.isEmpty()) {
                    Toast.makeText(getActivity(), "Please select to date", Toast.LENGTH_SHORT).show();
                } else if (fromDateRB == null || fromDateRB.isEmpty() || toDateRB == null || toDateRB.isEmpty()
                        || fromDateOTA == null || fromDateOTA.isEmpty() || toDateOTA == null || toDateOTA.isEmpty()) {
                    // Reached when both fields show text but a bound string is unset, for example
                    // after a failed parse of the from date left fromDateOTA null.
                    Toast.makeText(getActivity(), "Something went wrong..", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        // Room filtering runs first. Any exception it throws lands in the catch
                        // below, and the OTA filter is then skipped for this search.
                        setFilterRoomBookingsAndTraveller();

                        setFilterOTABookings();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            });

            generate_pdf.setOnClickListener(v -> {

                // Both adapters are null only when the matching prefilter did not run and no
                // search has completed. After a completed search, each holds the latest results or
                // an empty list.
                if (roomBookingsListAdapter != null) {
                    roomBookingsListAdapter.getAllBookings();
                }
                if (otaBookingListRecyclerAdapter != null) {
                    otaBookingListRecyclerAdapter.getAllBookings();
                }
            });


            return root;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Collects OTA bookings whose status equals "Cancelled" ignoring case, skipping null statuses.
     * The collected list is not shown yet, because the bound adapter starts empty.
     */
    private void setCancelledBookingForOTABooking() {

        // Clearing first stops repeated calls, such as one per recreated view on the same fragment
        // instance, from adding duplicates.
        filterOTABookings.clear();
        for (OTABookingList otaBookingList : otaBookingsArrayList) {

            if (otaBookingList.getBookingStatus() != null) {
                if (otaBookingList.getBookingStatus().equalsIgnoreCase("Cancelled")) {
                    filterOTABookings.add(otaBookingList);
                }
            }
        }

        otaBookingListRecyclerAdapter = new StayFlexiBookingListRecyclerAdapter(getActivity(), new ArrayList<OTABookingList>());
        cancelled_ota_booking_list_confirm.setAdapter(otaBookingListRecyclerAdapter);
    }

    /**
     * Collects room bookings whose status equals "CANCELLED" ignoring case, so it accepts the same
     * spellings as the OTA check. The bound adapter starts empty until a search.
     */
    private void setCancelledBookingForRoomBooking() {

        filterRoomBookingsAndTraveller.clear();
        for (BookingAndTraveller bookingAndTraveller : bookingAndTravellerArrayList) {

            Bookings1 bookings = bookingAndTraveller.getRoomBooking();

            if (bookings.getBookingStatus() != null) {
                if (bookings.getBookingStatus().equalsIgnoreCase("CANCELLED")) {
                    filterRoomBookingsAndTraveller.add(bookingAndTraveller);
                }
            }
        }

        roomBookingsListAdapter = new RoomBookingsListAdapter(getActivity(), new ArrayList<BookingAndTraveller>());
        cancelled_room_booking_list_confirm.setAdapter(roomBookingsListAdapter);
    }

    /**
     * Narrows the cancelled OTA bookings to those whose dd-MM-yyyy check-in lies in the range,
     * inclusive at both ends. Both radio branches apply the same check-in test. A check-in or
     * range string that cannot be parsed throws to the search listener.
     */
    private void setFilterOTABookings() throws ParseException {

        ArrayList<OTABookingList> filter_OTA = new ArrayList<>();
        for (OTABookingList otaBookingList : filterOTABookings) {

            String checkIn = otaBookingList.getCheckin();
            Date checkinDate = stayflexi_date_month_year.parse(checkIn);
            // The range strings are parsed again each iteration. Midnight-based parsing means a
            // check-in on the to day equals to_date and is included.
            Date from_date = stayflexi_date_month_year.parse(fromDateOTA);
            Date to_date = stayflexi_date_month_year.parse(toDateOTA);

            if (booking_date_cancelled.isChecked()) {
                if (checkinDate.getTime() >= from_date.getTime() && checkinDate.getTime() <= to_date.getTime()) {
                    filter_OTA.add(otaBookingList);
                }
            } else {if (checkinDate.getTime() >= from_date.getTime() && checkinDate.getTime() <= to_date.getTime()) {
                    filter_OTA.add(otaBookingList);
                }
            }
        }

        // With no matches, an empty adapter is bound and the empty view stays visible.
        if (filter_OTA.size() != 0) {
            // Matches hide the empty view and the progress bar, which the room filter that ran
            // first may already have hidden.
            empty.setVisibility(View.GONE);
            cancelled_booking_main_progress.setVisibility(View.GONE);
            otaBookingListRecyclerAdapter = new StayFlexiBookingListRecyclerAdapter(getActivity(), filter_OTA);
            cancelled_ota_booking_list_confirm.setAdapter(otaBookingListRecyclerAdapter);
        } else {
            otaBookingListRecyclerAdapter = new StayFlexiBookingListRecyclerAdapter(getActivity(), new ArrayList<>());
            cancelled_ota_booking_list_confirm.setAdapter(otaBookingListRecyclerAdapter);
        }
    }

    /**
     * Narrows the cancelled room bookings by booking date when that radio is checked and by
     * check-in date otherwise, inclusive at both ends.
     */
    private void setFilterRoomBookingsAndTraveller() throws ParseException {

        ArrayList<BookingAndTraveller> filterBookingAndTraveller = new ArrayList<>();

        for (BookingAndTraveller bookingAndTraveller : filterRoomBookingsAndTraveller) {

            Bookings1 bookings = bookingAndTraveller.getRoomBooking();

            String checkIn = bookings.getCheckInDate();
            String bookingDate = bookings.getBookingDate();

            // The picked range is dd-MM-yyyy.
            Date checkin_date = month_date_year.parse(checkIn);
            // Both record dates are parsed before the radio choice. A record with either value
            // null or malformed therefore throws and ends this search before any adapter is set,
            // and the OTA filter does not run.
            Date bookingDate_date = month_date_year.parse(bookingDate);
            Date from_date = stayflexi_date_month_year.parse(fromDateRB);
            Date to_date = stayflexi_date_month_year.parse(toDateRB);

            if (booking_date_cancelled.isChecked()) {
                // Runs on every iteration while the booking-date radio is checked, and each time
                // unchecks the check-in radio.
                checkin_date_cancelled.setChecked(false);
                // MM/dd/yyyy gives midnight, so a booking dated on the to day equals to_date and
                // passes the inclusive test.
                if (bookingDate_date.getTime() >= from_date.getTime() && bookingDate_date.getTime() <= to_date.getTime()) {
                    filterBookingAndTraveller.add(bookingAndTraveller);
                }
            } else {
                if (checkin_date.getTime() >= from_date.getTime() && checkin_date.getTime() <= to_date.getTime()) {
                    filterBookingAndTraveller.add(bookingAndTraveller);
                }
            }

        }

        // With no matches, an empty adapter is bound and the empty view stays visible.
        if (filterBookingAndTraveller.size() != 0) {
            empty.setVisibility(View.GONE);
            cancelled_booking_main_progress.setVisibility(View.GONE);
            roomBookingsListAdapter = new RoomBookingsListAdapter(getActivity(), filterBookingAndTraveller);
            cancelled_room_booking_list_confirm.setAdapter(roomBookingsListAdapter);
        } else {
            // No matches still bind an empty adapter, so after a completed search the report
            // button has a room adapter to call.
            roomBookingsListAdapter = new RoomBookingsListAdapter(getActivity(), new ArrayList<>());
            cancelled_room_booking_list_confirm.setAdapter(roomBookingsListAdapter);
        }
    }

}
