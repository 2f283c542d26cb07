/*
 * Builds a read-only grid of free rooms per category for a seven-night window and lets the user
 * page through it. onCreate loads the three saved lists once, sets startDate to today, and wires
 * the previous, next and date-picker controls. Each control changes startDate and then calls
 * showAvailability, which throws away and rebuilds the whole table. For every category and night,
 * showAvailability asks occupiedRooms for a count, and occupiedRooms turns booking date strings
 * into midnights through parse and tests them with holds. The lists are never reloaded, so
 * bookings changed elsewhere only appear once the screen is created again.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.app.DatePickerDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.CommonAppMember;
import app.zaltanix.com.hotelmanagement.model.BookingAndTraveller;
import app.zaltanix.com.hotelmanagement.model.Bookings1;
import app.zaltanix.com.hotelmanagement.model.OTABookings;
import app.zaltanix.com.hotelmanagement.model.OTARoomType;
import app.zaltanix.com.hotelmanagement.model.RoomCategories;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

/**
 * Stay view as an availability calendar (menu "Stay View"): for seven nights from a chosen date,
 * the free rooms of every room category, then the hotel's free rooms and occupancy per night.
 * Like the other stay screens it works on the saved room bookings, OTA bookings and categories.
 * A booking holds its category's rooms from the check-in night up to the night before check-out;
 * room bookings are matched to a category by name and OTA room types by category id.
 */
public class CalendarAvailablityActivity extends AppCompatActivity {

    /**
     * Sets both the number of night columns and the step of the previous and next buttons, so one
     * page moves exactly one table width.
     */
    static final int DAYS = 7;

    ImageView previousButton, nextButton;
    TextView startDateView, emptyView;
    TableLayout availabilityTable;

    ArrayList<BookingAndTraveller> bookingAndTravellerArrayList;
    ArrayList<OTABookings> otaBookingsArrayList;
    ArrayList<RoomCategories> roomCategories;

    /** First night shown, at local midnight. */
    Calendar startDate;

    SimpleDateFormat headerFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
    SimpleDateFormat dayNameFormat = new SimpleDateFormat("EEE", Locale.US);
    SimpleDateFormat dayFormat = new SimpleDateFormat("dd MMM", Locale.US);
    /**
     * DateFormat.parse(String) reads only from the start of the text and ignores whatever follows,
     * which is why a date with a trailing time still parses here. These formats are lenient by
     * default, so an out-of-range field rolls over instead of failing.
     */
    SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    SimpleDateFormat usDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_calendar_availablity);
            // Without an action bar this throws, and the catch below then leaves the screen with
            // no listeners and an empty table.
            Objects.requireNonNull(getSupportActionBar()).setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setTitle("Stay View");

            previousButton = findViewById(R.id.stay_cal_previous);
            nextButton = findViewById(R.id.stay_cal_next);
            startDateView = findViewById(R.id.stay_cal_start_date);
            emptyView = findViewById(R.id.stay_cal_empty);
            availabilityTable = findViewById(R.id.stay_cal_table);

            // Any of these lists may end up null; showAvailability and occupiedRooms check for
            // that instead of failing.
            bookingAndTravellerArrayList = CommonAppMember.parseCartJSONRoom(CommonAppMember.getSavedRoomBookings(this));
            otaBookingsArrayList = CommonAppMember.parseCartJSONOTA(CommonAppMember.getSavedOTABookings(this));
            roomCategories = CommonAppMember.parseCartCategories(CommonAppMember.getSavedCategories(this));

            // Nights must be at midnight because holds compares raw milliseconds against booking
            // dates that parse also yields at midnight.
            startDate = midnight(Calendar.getInstance());

            previousButton.setOnClickListener(view -> {
                // Adding days through DAY_OF_MONTH carries across month and year ends. For
                // example, the 3rd minus 7 days becomes the 27th of the previous month.
                startDate.add(Calendar.DAY_OF_MONTH, -DAYS);
                showAvailability();
            });
            nextButton.setOnClickListener(view -> {
                startDate.add(Calendar.DAY_OF_MONTH, DAYS);
                showAvailability();
            });
            startDateView.setOnClickListener(view -> new DatePickerDialog(this, (picker, year, month, day) -> {
                // set(year, month, day) keeps the old time fields, so midnight normalizes the
                // result again. The picker's month is zero-based, the same as Calendar's.
                startDate.set(year, month, day);
                startDate = midnight(startDate);
                showAvailability();
            }, startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DAY_OF_MONTH)).show());

            showAvailability();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * clear() zeroes the hour, minute, second and millisecond fields, so only the date survives,
     * in the default time zone. The result is a new Calendar, and the argument is left unchanged.
     */
    private static Calendar midnight(Calendar calendar) {
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        return day;
    }

    /** Rebuilds the table for the seven nights from startDate. */
    private void showAvailability() {
        startDateView.setText(headerFormat.format(startDate.getTime()));
        // Without this, each page or date change would add a second header and more rows below the
        // old ones.
        availabilityTable.removeAllViews();
        if (roomCategories == null || roomCategories.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        emptyView.setVisibility(View.GONE);

        Date[] nights = new Date[DAYS];
        // A clone is walked here so that stepping through the nights leaves startDate where it is.
        Calendar day = (Calendar) startDate.clone();
        TableRow header = new TableRow(this);
        header.addView(cell("Category", true, R.color.default_textcolor));
        for (int i = 0; i < DAYS; i++) {
            // These seven midnights are reused by every category row, so all rows and the totals
            // refer to the same nights.
            nights[i] = day.getTime();
            header.addView(cell(dayNameFormat.format(nights[i]) + "\n" + dayFormat.format(nights[i]), true, R.color.default_textcolor));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        availabilityTable.addView(header);

        int totalRooms = 0;
        int[] totalFree = new int[DAYS];
        for (RoomCategories category : roomCategories) {
            TableRow row = new TableRow(this);
            row.addView(cell(category.getCategoryName() + " (" + category.getNoOfRooms() + ")", false, R.color.default_textcolor));
            totalRooms = totalRooms + category.getNoOfRooms();
            for (int i = 0; i < DAYS; i++) {
                // An overbooked category shows 0 rather than a negative number. For example, 5
                // rooms with 7 held gives 0, and that 0 is what goes into totalFree.
                int free = Math.max(0, category.getNoOfRooms() - occupiedRooms(category, nights[i]));
                totalFree[i] = totalFree[i] + free;
                row.addView(cell("" + free, false, free == 0 ? R.color.red : R.color.default_textcolor));
            }
            availabilityTable.addView(row);
        }

        TableRow freeRow = new TableRow(this);
        TableRow occupancyRow = new TableRow(this);
        freeRow.addView(cell("Free rooms (" + totalRooms + ")", true, R.color.colorPrimaryDark));
        occupancyRow.addView(cell("Occupancy", true, R.color.colorPrimaryDark));
        for (int i = 0; i < DAYS; i++) {
            freeRow.addView(cell("" + totalFree[i], true, R.color.colorPrimaryDark));
            // The 100f forces float division. For example, 20 rooms with 5 free gives 15 * 100 /
            // 20 = 75%. The zero check covers a hotel whose categories all report no rooms.
            int occupancy = totalRooms == 0 ? 0 : Math.round((totalRooms - totalFree[i]) * 100f / totalRooms);
            occupancyRow.addView(cell(occupancy + "%", true, R.color.colorPrimaryDark));
        }
        availabilityTable.addView(freeRow);
        availabilityTable.addView(occupancyRow);
    }

    private TextView cell(String text, boolean bold, int colorId) {
        TextView view = new TextView(this);
        view.setText(text);
        // The padding is in raw pixels, so cells look smaller on denser screens.
        view.setPadding(16, 12, 16, 12);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(ContextCompat.getColor(this, colorId));
        if (bold) {
            view.setTypeface(Typeface.DEFAULT_BOLD);
        }
        return view;
    }

    /** Rooms of the category held on the given night by room and OTA bookings. */
    private int occupiedRooms(RoomCategories category, Date night) {
        int occupied = 0;
        if (bookingAndTravellerArrayList != null) {
            for (BookingAndTraveller bookingAndTraveller : bookingAndTravellerArrayList) {
                Bookings1 booking = bookingAndTraveller.getRoomBooking();
                // Room bookings are matched to the category by name, ignoring case. A booking
                // whose status is missing, "Cancelled" or "Abandoned" never counts.
                if (booking == null || booking.getBookingStatus() == null
                        || booking.getBookingStatus().equalsIgnoreCase("Cancelled")
                        || booking.getBookingStatus().equalsIgnoreCase("Abandoned")
                        || booking.getRoomCategory() == null
                        || !booking.getRoomCategory().equalsIgnoreCase(category.getCategoryName())) {
                    continue;
                }
                if (holds(parse(booking.getCheckInDate()), parse(booking.getCheckOutDate()), night)) {
                    // A booking made for one room may carry no room count.
                    occupied = occupied + Math.max(1, booking.getNoOfRooms());
                }
            }
        }
        if (otaBookingsArrayList != null) {
            for (OTABookings booking : otaBookingsArrayList) {
                // For OTA bookings, the booking status only excludes "Cancelled". The OTA status
                // excludes "Cancelled" and "Abandoned", and a missing OTA status excludes nothing.
                if (booking == null || booking.getBookingStatus() == null
                        || booking.getBookingStatus().equalsIgnoreCase("Cancelled")
                        || (booking.getOTAStatus() != null && (booking.getOTAStatus().equalsIgnoreCase("Cancelled")
                        || booking.getOTAStatus().equalsIgnoreCase("Abandoned")))
                        || booking.getOtaRoomType() == null) {
                    continue;
                }
                // The dates are tested once per booking, before its room types are examined.
                if (!holds(parse(booking.getCheckInDate()), parse(booking.getCheckOutDate()), night)) {
                    continue;
                }
                // If several room types in one booking carry this category's id, each one adds its
                // own count.
                for (OTARoomType roomType : booking.getOtaRoomType()) {
                    try {
                        if (roomType.getId() != null && Integer.parseInt(roomType.getId().trim()) == category.getRoomCategoryId()) {
                            occupied = occupied + Integer.parseInt(roomType.getNoOfRooms().trim());
                        }
                    } catch (Exception e) {
                        // A room type without a numeric id or count holds no room of this category.
                    }
                }
            }
        }
        return occupied;
    }

    /**
     * The interval is half-open. Check-in on night 10 and check-out on night 12 holds nights 10
     * and 11 but not 12. Equal dates hold no night, and an unparsable date never holds.
     */
    private static boolean holds(Date checkIn, Date checkOut, Date night) {
        return checkIn != null && checkOut != null
                && checkIn.getTime() <= night.getTime() && checkOut.getTime() > night.getTime();
    }

    /** Dates come as yyyy-MM-dd (possibly followed by a time) or MM/dd/yyyy. */
    private Date parse(String date) {
        // A missing or blank date gives null, so holds rejects the booking instead of counting it.
        if (date == null || date.trim().isEmpty()) {
            return null;
        }
        try {
            // Any dash selects the ISO pattern; everything else is read as MM/dd/yyyy. Text that
            // fits neither pattern returns null.
            return date.contains("-") ? isoDateFormat.parse(date.trim()) : usDateFormat.parse(date.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Closes the screen on the up arrow. The item is still passed to super either way.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
