/*
 * Lets the user pick a from/to date range and filters the host activity's room bookings and OTA
 * bookings to it, showing each result in its own RecyclerView. openDatePicker writes each pick
 * into a text field and into the fromDateRB/toDateRB/fromDateOTA/toDateOTA strings. It accepts a
 * to date only if it is 1 to 29 whole days after the from date. The search button needs both
 * fields and all four strings set, then runs the room filter before the OTA filter. Both filters
 * read lists owned by the host activity, so the activity must fill them before a search. The
 * report button calls getAllBookings on whichever adapters the last search left non-null.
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

public class AllBookingListFragment extends Fragment {

    private RecyclerView all_ota_booking_list_confirm, all_room_booking_list_confirm;
    private RadioButton booking_date_all, checkin_date_all;
    private TextView all_from_date, all_book_to_date;
    private RoomBookingsListAdapter roomBookingsListAdapter;
    private StayFlexiBookingListRecyclerAdapter otaBookingListRecyclerAdapter;
    /**
     * Range bounds as dd-MM-yyyy strings. The RB pair holds the raw picker text, and the OTA pair
     * holds the same date parsed and formatted again. The search listener will not filter unless
     * all four are non-null and non-empty.
     */
    private String fromDateRB, toDateRB, fromDateOTA, toDateOTA;
    /**
     * Assigned in onCreateView from fields of the host BookingsListByDateScreen, so they are the
     * activity's own list objects. The filters only read them and copy matches into new lists.
     */
    private ArrayList<BookingAndTraveller> bookingAndTravellerArrayList;
    private ArrayList<OTABookingList> otaBookingsArrayList;
    private View empty;
    private ProgressBar all_booking_main_progress;
    /**
     * Room booking strings are parsed as MM/dd/yyyy. Picker output, the stored range and OTA
     * check-in strings all use dd-MM-yyyy.
     */
    private SimpleDateFormat month_date_year = new SimpleDateFormat("MM/dd/yyyy", Locale.US), year_month_date = new SimpleDateFormat("yyyy-MM-dd", Locale.US),
            stayflexi_date_month_year = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

    /**
     * Shows a date dialog that opens on today. On confirmation it formats the pick as dd-MM-yyyy
     * and uses the edittext reference to decide whether to set the from bound or to check and set
     * the to bound.
     */
    private void openDatePicker(TextView edittext) {
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH);
        int day = now.get(Calendar.DAY_OF_MONTH);

        DatePickerFragmentDialog dpd = DatePickerFragmentDialog.newInstance((view, year1, monthOfYear, dayOfMonth) -> {
            DecimalFormat mFormat = new DecimalFormat("00");

            // The picker's month is zero-based, hence the +1, and the 00 pattern pads both parts.
            // Day 5 of month index 2 becomes 05-03-<year>.
            String enterDate = mFormat.format(dayOfMonth) + "-" + mFormat.format((monthOfYear + 1)) + "-" + year1;

            // The views are compared by reference, so only all_from_date takes this branch and any
            // other view is handled as the to field.
            if (edittext == all_from_date) {

                fromDateRB = enterDate;

                try {
                    Date date_ = stayflexi_date_month_year.parse(enterDate);
                    // For a valid pick, the parse-and-format round trip stores the same dd-MM-yyyy
                    // text. If parsing fails, fromDateOTA keeps its earlier value, while
                    // fromDateRB and the field still take the new text.
                    fromDateOTA = stayflexi_date_month_year.format(date_);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                edittext.setText(enterDate);
            } else {

                String date = all_from_date.getText().toString();
                // A to date can only be checked against a from date that is already shown in the
                // field, so the from date must be picked first.
                if (date.isEmpty()) {
                    Toast.makeText(getActivity(), "Please Select From date first.", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        Date fromDate = stayflexi_date_month_year.parse(date);
                        Date toDate = stayflexi_date_month_year.parse(enterDate);
                        // toDateOTA and toDateRB change only when the range is accepted.

                        if (fromDate.getTime() >= toDate.getTime()) {
                            // A to date equal to or earlier than the from date is refused and the
                            // to field keeps its earlier text. An accepted range therefore spans
                            // at least one day.
                            Toast.makeText(getActivity(), "Please Select greater date than From Date", Toast.LENGTH_SHORT).show();
                        } else {

                            long diff = toDate.getTime() - fromDate.getTime();

                            // convert truncates toward zero. A pick 30 days after the from date
                            // gives 30 and is refused below, while 29 days gives 29 and is
                            // accepted. A span a little under 30 days, such as one that crosses a
                            // clock change, also counts as 29.
                            long diffInDays = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);

                            if (diffInDays > 29) {

                                Toast.makeText(getActivity(), "Can't able to see more than 30 days data.", Toast.LENGTH_SHORT).show();
                                // Clearing enterDate blanks the to field below, so the search
                                // listener stops at its "select to date" check. toDateRB and
                                // toDateOTA keep whatever they held before.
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
        // printed. The method then returns null and the fragment gets no view.
        try {
            View root = inflater.inflate(R.layout.fragment_all_booking_list, container, false);

            all_ota_booking_list_confirm = root.findViewById(R.id.all_ota_booking_list_confirm);
            all_room_booking_list_confirm = root.findViewById(R.id.all_room_booking_list_confirm);
            booking_date_all = root.findViewById(R.id.booking_date_all);
            checkin_date_all = root.findViewById(R.id.checkin_date_all);
            all_from_date = root.findViewById(R.id.all_from_date);
            all_book_to_date = root.findViewById(R.id.all_book_to_date);
            Button all_search = root.findViewById(R.id.all_search_bookings);
            all_booking_main_progress = root.findViewById(R.id.all_booking_main_progress);
            Button generate_pdf = root.findViewById(R.id.generate_allbooking_report_btn);

            empty = root.findViewById(R.id.empty);
            // The empty view starts visible and is hidden only by a filter that finds matches.
            empty.setVisibility(View.VISIBLE);

            all_ota_booking_list_confirm.setNestedScrollingEnabled(false);
            all_room_booking_list_confirm.setNestedScrollingEnabled(false);

            // requireNonNull throws when the fragment has no activity, and the cast throws for any
            // other host type; both end in the catch below.
            bookingAndTravellerArrayList = ((BookingsListByDateScreen) Objects.requireNonNull(getActivity())).bookingAndTravellerArrayList;
            otaBookingsArrayList = ((BookingsListByDateScreen) Objects.requireNonNull(getActivity())).otaBookingListArrayList;

            all_from_date.setOnClickListener(v -> {
                openDatePicker(all_from_date);
            });

            all_book_to_date.setOnClickListener(v -> {
                openDatePicker(all_book_to_date);
            });

            all_search.setOnClickListener(v -> {

                // Each search first makes the empty view visible again and drops the lists' child
                // views. The filters then replace the adapters.
                empty.setVisibility(View.VISIBLE);
                all_room_booking_list_confirm.removeAllViewsInLayout();
                all_ota_booking_list_confirm.removeAllViewsInLayout();

                String from_date = all_from_date.getText().toString();
                String to_date = all_book_to_date.getText().toString();
                if (from_date.isEmpty()) {
                    Toast.makeText(getActivity(), "Please select from date", Toast.LENGTH_SHORT).show();
                } else if (to_date.isEmpty()) {
                    Toast.makeText(getActivity(), "Please select to date", Toast.LENGTH_SHORT).show();
                } else if (fromDateRB == null || fromDateRB.isEmpty() || toDateRB == null || toDateRB.isEmpty()
                        || fromDateOTA == null || fromDateOTA.isEmpty() || toDateOTA == null || toDateOTA.isEmpty()) {
                    // Reached when both fields show text but a bound string is unset, for example
                    // when parsing the from date failed so fromDateOTA was never set.
                    Toast.makeText(getActivity(), "Something went wrong..", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        // Room filtering runs first. A ParseException from it goes to the catch
                        // below, and the OTA filter is skipped for this search.
                        setFilterRoomBookingsAndTraveller();

                        setFilterOTABookings();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            });

            generate_pdf.setOnClickListener(v -> {

                // roomBookingsListAdapter is null before any search and after a search with no
                // room matches. The OTA adapter is null only before the first completed OTA
                // filter.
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
     * Keeps OTA bookings whose dd-MM-yyyy check-in falls in the picked range, inclusive at both
     * ends. Whichever radio button is checked, the check-in date is the field compared. A string
     * that cannot be parsed throws to the caller before any adapter is changed.
     */
    private void setFilterOTABookings() throws ParseException {

        ArrayList<OTABookingList> filter_OTA = new ArrayList<>();
        for (OTABookingList otaBookingList : otaBookingsArrayList) {

            String checkIn = otaBookingList.getCheckin();
            Date checkinDate = stayflexi_date_month_year.parse(checkIn);
            // The range strings are parsed again on every iteration. Each parse gives midnight of
            // its day, so a check-in on the to day equals to_date and is kept.
            Date from_date = stayflexi_date_month_year.parse(fromDateOTA);
            Date to_date = stayflexi_date_month_year.parse(toDateOTA);

            if (booking_date_all.isChecked()) {
                if (checkinDate.getTime() >= from_date.getTime() && checkinDate.getTime() <= to_date.getTime()) {
                    filter_OTA.add(otaBookingList);
                }
            } else {
                if (checkIn != null && !checkIn.isEmpty()) {
                    if (checkinDate.getTime() >= from_date.getTime() && checkinDate.getTime() <= to_date.getTime()) {
                        filter_OTA.add(otaBookingList);
                    }
                }
            }
        }

        // With no matches, an empty adapter is bound, the progress bar is left as it was and the
        // empty view stays visible.
        if (filter_OTA.size() != 0) {
            // Matches hide both the empty view and the progress bar. The room filter that ran
            // first may already have hidden them.
            empty.setVisibility(View.GONE);
            all_booking_main_progress.setVisibility(View.GONE);
            otaBookingListRecyclerAdapter = new StayFlexiBookingListRecyclerAdapter(getActivity(), filter_OTA);
            all_ota_booking_list_confirm.setAdapter(otaBookingListRecyclerAdapter);
        } else {
            otaBookingListRecyclerAdapter = new StayFlexiBookingListRecyclerAdapter(getActivity(), new ArrayList<>());
            all_ota_booking_list_confirm.setAdapter(otaBookingListRecyclerAdapter);
        }
    }

    /**
     * Keeps room bookings whose booking date (when the booking-date radio is checked) or check-in
     * date (otherwise) lies in the picked range, inclusive. Records with a null or empty value for
     * the chosen field are skipped without parsing.
     */
    private void setFilterRoomBookingsAndTraveller() throws ParseException {

        ArrayList<BookingAndTraveller> filterBookingAndTraveller = new ArrayList<>();

        for (BookingAndTraveller bookingAndTraveller : bookingAndTravellerArrayList) {

            Bookings1 bookings = bookingAndTraveller.getRoomBooking();

            String checkIn = bookings.getCheckInDate();
            String bookingDate = bookings.getBookingDate();

            // The picked range is dd-MM-yyyy.
            Date from_date = stayflexi_date_month_year.parse(fromDateRB);
            Date to_date = stayflexi_date_month_year.parse(toDateRB);

            if (booking_date_all.isChecked()) {
                // Runs on every iteration while the booking-date radio is checked, and each time
                // unchecks the check-in radio.
                checkin_date_all.setChecked(false);
                if (bookingDate != null) {
                    if (!bookingDate.isEmpty()) {
                        // MM/dd/yyyy parses to midnight, so a booking dated on the to day compares
                        // equal to to_date and is included.
                        Date bookingDate_date = month_date_year.parse(bookingDate);
                        if (bookingDate_date.getTime() >= from_date.getTime() && bookingDate_date.getTime() <= to_date.getTime()) {
                            filterBookingAndTraveller.add(bookingAndTraveller);
                        }
                    }
                }
            } else {
                if (checkIn != null) {
                    if (!checkIn.isEmpty()) {
                        Date checkin_date = month_date_year.parse(checkIn);

                        if (checkin_date.getTime() >= from_date.getTime() && checkin_date.getTime() <= to_date.getTime()) {
                            filterBookingAndTraveller.add(bookingAndTraveller);
                        }
                    }
                }
            }
        }

        // With no matches, the list is cleared and the empty view stays visible.
        if (filterBookingAndTraveller.size() != 0) {
            empty.setVisibility(View.GONE);
            all_booking_main_progress.setVisibility(View.GONE);
            roomBookingsListAdapter = new RoomBookingsListAdapter(getActivity(), filterBookingAndTraveller);
            all_room_booking_list_confirm.setAdapter(roomBookingsListAdapter);
        } else {
            // Unlike the OTA list, no room matches leave no adapter at all, so the report button
            // then skips room bookings.
            roomBookingsListAdapter = null;
            all_room_booking_list_confirm.setAdapter(null);
        }
    }
}
