/*
 * Shows the chosen hotel's figures for today and also acts as the router for the bottom-navigation
 * tabs. onCreate always renews the alarms, then goes one of two ways. On the tab path it only
 * fetches the bookings and hands off to the tab screen. On the Home path it wires the cards and
 * starts two independent requests: getDashboardDetails fills the room and payment figures, and
 * getBookings refreshes the shared booking cache and sorts bookings into the three lists the cards
 * open. A disabled profile skips both requests and gets a logout dialog instead.
 */
package app.zaltanix.com.hotelmanagement.ui.mainscreens;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.CommonAppMember;
import app.zaltanix.com.hotelmanagement.Util.Constants;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.BookingApi;
import app.zaltanix.com.hotelmanagement.WebApi.DashBoardApi;
import app.zaltanix.com.hotelmanagement.model.BookingAndTraveller;
import app.zaltanix.com.hotelmanagement.model.Bookings1;
import app.zaltanix.com.hotelmanagement.model.CurrentDateStastics;
import app.zaltanix.com.hotelmanagement.model.Traveller;
import app.zaltanix.com.hotelmanagement.recievers.AlarmReceiver;
import app.zaltanix.com.hotelmanagement.recievers.UpdateAllBookingsReciever;
import app.zaltanix.com.hotelmanagement.recievers.UpdateBookingReceiver;
import app.zaltanix.com.hotelmanagement.ui.ExpectedCheckInsOrCheckOutActivity;
import app.zaltanix.com.hotelmanagement.ui.NewQuickBookingActivity;
import app.zaltanix.com.hotelmanagement.ui.landingScreens.GuestoFeatureSliderScreen;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The Home tab: today's figures of the chosen hotel (expected check-ins and check-outs, occupied
 * and free rooms, occupancy, today's payments), the lists behind the first three and the quick
 * booking. The extra
 * "TABNAME" opens another tab instead: 1 stay view, 2 booking list, 4 menu (0 or none: home).
 * A profile the background check found disabled is logged out here. Opening it sets the app's alarms.
 */
public class DashBoardForHotelScreen extends MainBottomNavigationScreen {

    /**
     * Looked up only on the Home path; on the tab path onCreate returns first, so these stay null
     * there and nothing on that path writes to them.
     */
    TextView checkInsCount, checkOutsCount, occupiedCount, freeRoomsCount, occupancyText, paymentsText;
    /**
     * Filled by getBookings and sent whole to ExpectedCheckInsOrCheckOutActivity; each list is
     * index-aligned with the traveller list of the same role below.
     */
    ArrayList<Bookings1> checkIns = new ArrayList<>(), checkOuts = new ArrayList<>(), occupied = new ArrayList<>();
    /** The tab the extra "TABNAME" asks for, or null for the Home tab. */
    Class<?> tabScreen;
    /**
     * Travellers added in the same step as their booking, so entry i here belongs to entry i of
     * the matching booking list.
     */
    ArrayList<Traveller> checkInTravellers = new ArrayList<>(), checkOutTravellers = new ArrayList<>(),
            occupiedTravellers = new ArrayList<>();

    @Override
    int getLayoutId() {
        return R.layout.activity_dash_board_for_hotel_screen;
    }

    @Override
    int getNavigationItemId() {
        return R.id.navigation_home;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Runs before the tab check, so the alarms are renewed on every route through this
            // screen, tab hand-offs included.
            setAlarms(this);
            // Example: TABNAME 2 gives BookingsListByDateScreen; 3, 5 or any other unlisted value
            // leaves tabScreen null and shows Home.
            int tab = getIntent().getIntExtra("TABNAME", 0);
            tabScreen = tab == 1 ? StayListByDateScreen.class : tab == 2 ? BookingsListByDateScreen.class
                    : tab == 4 ? NavBarListActivity.class : null;
            if (tabScreen != null) {
                // The tabs read the booking cache, so the tab opens once getBookings has refreshed it.
                getBookings();
                // Returning here skips the view lookups, which is why getBookings must not touch
                // the count views while tabScreen is set.
                return;
            }
            setTitle(PreferenceHandler.getInstance(this).getHotelName());
            checkInsCount = findViewById(R.id.dash_check_ins_count);
            checkOutsCount = findViewById(R.id.dash_check_outs_count);
            occupiedCount = findViewById(R.id.dash_occupied_count);
            freeRoomsCount = findViewById(R.id.dash_free_rooms_count);
            occupancyText = findViewById(R.id.dash_occupancy);
            paymentsText = findViewById(R.id.dash_today_payments);
            // Each listener holds the list object itself, so a tap sees whatever getBookings has
            // added by then; before the response arrives the list is empty and openList only shows
            // a toast.
            findViewById(R.id.dash_check_ins_card).setOnClickListener(v -> openList("CHECK_INS", checkIns, checkInTravellers));
            findViewById(R.id.dash_check_outs_card).setOnClickListener(v -> openList("CHECK_OUTS", checkOuts, checkOutTravellers));
            findViewById(R.id.dash_occupied_card).setOnClickListener(v -> openList("Occupied", occupied, occupiedTravellers));
            findViewById(R.id.dash_quick_booking).setOnClickListener(v ->
                    startActivity(new Intent(this, NewQuickBookingActivity.class)));
            // A null PROFILE_STATUS counts as not disabled, because equalsIgnoreCase called on the
            // literal returns false for null.
            if ("Disabled".equalsIgnoreCase(Constants.PROFILE_STATUS)) {
                // Neither request is sent for a disabled profile, and the dialog cannot be
                // cancelled, so its OK button is the only way out.
                accountDisabled();
            } else {
                getDashboardDetails();
                getBookings();
            }
        } catch (Exception e) {
            // Any exception during setup is only printed, and the screen stays in whatever state
            // it had reached.
            e.printStackTrace();
        }
    }

    private void accountDisabled() {
        new AlertDialog.Builder(this)
                .setTitle("Account disabled")
                .setMessage("Your account is disabled. Please contact us to enable it.")
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.ok_dob), (dialog, which) -> {
                    // The logout undoes each piece of local state in turn: the alarms, the stored
                    // preferences and the HotelDB database.
                    cancelAlarms(this);
                    PreferenceHandler.getInstance(this).clear();
                    deleteDatabase("HotelDB");
                    Intent intent = new Intent(this, GuestoFeatureSliderScreen.class);
                    // NEW_TASK with CLEAR_TASK drops every activity of the old task, so Back
                    // cannot return to a screen of the logged-out profile.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                }).show();
    }

    private void openList(String type, ArrayList<Bookings1> bookings, ArrayList<Traveller> travellers) {
        // The list is also empty when the card is tapped before getBookings has answered or after
        // it failed, so the toast covers all of these cases.
        if (bookings.isEmpty()) {
            Toast.makeText(this, "No bookings", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, ExpectedCheckInsOrCheckOutActivity.class);
        intent.putExtra("expectedBookings", type);
        // The ArrayList goes through the Serializable overload of putExtra, so its elements travel
        // in serialized form with it.
        intent.putExtra("expectedBookings_list", bookings);
        intent.putExtra("expectedBookings_traveller_list", travellers);
        startActivity(intent);
    }

    /**
     * Runs only on the Home path, where the four figure views exist; it uses the stored token and
     * hotel id.
     */
    private void getDashboardDetails() {
        Util.getClient().create(DashBoardApi.class).getDashBoardDetails(Util.getToken(this),
                PreferenceHandler.getInstance(this).getHotelID()).enqueue(new Callback<CurrentDateStastics>() {
            @Override
            public void onResponse(Call<CurrentDateStastics> call, Response<CurrentDateStastics> response) {
                CurrentDateStastics stats = response.body();
                // Any status other than 200, or an empty body, shows the code and leaves the
                // figures as the layout sets them.
                if (response.code() == 200 && stats != null) {
                    occupiedCount.setText(String.valueOf(stats.getTotalNoOfOccupiedRooms()));
                    freeRoomsCount.setText(String.valueOf(stats.getTotalNoOfUnSoldRooms()));
                    // %.0f rounds to a whole number and %% prints a literal percent sign, so 66.7
                    // shows as "67 %"; Locale.ENGLISH keeps ASCII digits on any device.
                    occupancyText.setText(String.format(Locale.ENGLISH, "%.0f %%", stats.getOccupancyPercentage()));
                    // The total adds all six payment kinds, and both BTC kinds are folded into
                    // "others" so the four parts sum to the total. Example: cash 1000, card 500,
                    // online 0, others 100, BTC prepaid 200 and postpaid 300 show "Rs 2100 (cash
                    // 1000, card 500, online 0, others 600)". %d needs integral values; a floating
                    // type would make format throw.
                    paymentsText.setText(String.format(Locale.ENGLISH, "Rs %d (cash %d, card %d, online %d, others %d)",
                            stats.getDailyCashPayment() + stats.getDailyCardPayment() + stats.getDailyOnlinePayment()
                                    + stats.getDailyOthersPayment() + stats.getDailyBTCPrePaidPayment()
                                    + stats.getDailyBTCPostPaidPayment(),
                            stats.getDailyCashPayment(), stats.getDailyCardPayment(), stats.getDailyOnlinePayment(),
                            stats.getDailyOthersPayment() + stats.getDailyBTCPrePaidPayment() + stats.getDailyBTCPostPaidPayment()));
                } else {
                    Toast.makeText(DashBoardForHotelScreen.this, " Failed due to status code:" + response.code(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CurrentDateStastics> call, Throwable t) {
                // On a network failure only the exception message is shown, and the figures keep
                // their layout values.
                Toast.makeText(DashBoardForHotelScreen.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Refreshes the booking cache the other tabs read (as UpdateAllBookingsService does), then
     * opens the tab asked for or sorts the hotel's bookings into today's lists: still to arrive
     * with check-in today, staying with check-out today, and staying.
     */
    private void getBookings() {
        // The dialog cannot be cancelled, so the screen stays blocked until one of the two
        // callbacks dismisses it.
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loader_message));
        progressDialog.setCancelable(false);
        progressDialog.show();
        Util.getClient().create(BookingApi.class).getAllBooking(Util.getToken(this),
                PreferenceHandler.getInstance(this).getHotelID()).enqueue(new Callback<ArrayList<BookingAndTraveller>>() {
            @Override
            public void onResponse(Call<ArrayList<BookingAndTraveller>> call, Response<ArrayList<BookingAndTraveller>> response) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Only a non-empty 200 body overwrites the cache; an empty list or an error keeps
                // the previously saved bookings.
                if (response.code() == 200 && response.body() != null && response.body().size() != 0) {
                    CommonAppMember.addBookingAndTravellersToJson(DashBoardForHotelScreen.this, response.body());
                }
                // The tab opens whatever the status, and only after the cache write above, so it
                // reads the newest data that could be had.
                if (tabScreen != null) {
                    openTab();
                } else if (response.code() == 200 && response.body() != null) {
                    // Today in the same yyyy-MM-dd form that day() returns, so the date checks
                    // below are plain string equality.
                    String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
                    for (BookingAndTraveller row : response.body()) {
                        Bookings1 booking = row.getRoomBooking();
                        // A null status becomes "", which is neither staying nor closed, so such a
                        // booking can still count as an expected check-in.
                        String status = booking.getBookingStatus() == null ? "" : booking.getBookingStatus();
                        boolean staying = status.equalsIgnoreCase("Active");
                        // Every other status, blank included, is still open: with today's check-in
                        // date it lands in checkIns.
                        boolean closed = staying || status.equalsIgnoreCase("Completed")
                                || status.equalsIgnoreCase("Cancelled") || status.equalsIgnoreCase("Abandoned");
                        if (!closed && today.equals(day(booking.getCheckInDate()))) {
                            checkIns.add(booking);
                            checkInTravellers.add(row.getTravellers());
                        }
                        // Expected check-outs are a subset of occupied: an Active booking due out
                        // today goes into both lists.
                        if (staying && today.equals(day(booking.getCheckOutDate()))) {
                            checkOuts.add(booking);
                            checkOutTravellers.add(row.getTravellers());
                        }
                        if (staying) {
                            occupied.add(booking);
                            occupiedTravellers.add(row.getTravellers());
                        }
                    }
                    // Only these two counts come from the lists; the occupied count view is filled
                    // by getDashboardDetails from the server's figure, not from occupied.size().
                    checkInsCount.setText(String.valueOf(checkIns.size()));
                    checkOutsCount.setText(String.valueOf(checkOuts.size()));
                } else {
                    Toast.makeText(DashBoardForHotelScreen.this, " Failed due to status code:" + response.code(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<BookingAndTraveller>> call, Throwable t) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(DashBoardForHotelScreen.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                // On failure the tab still opens, reading the cache as it was before this request.
                if (tabScreen != null) {
                    openTab();
                }
            }
        });
    }

    private void openTab() {
        startActivity(new Intent(this, tabScreen));
        // finish() takes this screen off the back stack, so on the tab path it serves only as a
        // router.
        finish();
    }

    /**
     * Sets the app's repeating alarms: the night-audit reminder (AlarmReceiver) daily at 23:00, and
     * hourly the booking status update (UpdateBookingReceiver) and the booking cache refresh
     * (UpdateAllBookingsReciever). Setting them again replaces them.
     */
    static void setAlarms(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Targets the next 23:00:00: today's if it is still ahead, otherwise tomorrow's. Example:
        // opened at 22:30 it first fires at 23:00 the same day; opened at 23:15 it first fires at
        // 23:00 the next day.
        Calendar evening = Calendar.getInstance();
        evening.set(Calendar.HOUR_OF_DAY, 23);
        evening.set(Calendar.MINUTE, 0);
        evening.set(Calendar.SECOND, 0);
        if (evening.before(Calendar.getInstance())) {
            evening.add(Calendar.DATE, 1);
        }
        // From API 19 setRepeating alarms are inexact, so the system may shift their delivery.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, evening.getTimeInMillis(), AlarmManager.INTERVAL_DAY,
                alarm(context, AlarmReceiver.class));
        // Both hourly alarms start one hour from now, not on the hour, and they share that start
        // time.
        long nextHour = System.currentTimeMillis() + AlarmManager.INTERVAL_HOUR;
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, nextHour, AlarmManager.INTERVAL_HOUR, alarm(context, UpdateBookingReceiver.class));
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, nextHour, AlarmManager.INTERVAL_HOUR, alarm(context, UpdateAllBookingsReciever.class));
    }

    /** Cancels the alarms setAlarms sets; logging out calls it. */
    public static void cancelAlarms(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        for (Class<?> receiver : new Class<?>[]{AlarmReceiver.class, UpdateBookingReceiver.class, UpdateAllBookingsReciever.class}) {
            // alarm() rebuilds an intent that matches the one setAlarms registered, so the cancel
            // hits that alarm; cancelling the PendingIntent too voids it for anyone still holding
            // it.
            PendingIntent alarm = alarm(context, receiver);
            alarmManager.cancel(alarm);
            alarm.cancel();
        }
    }

    /** The receiver's alarm, which carries itself in the extra "key", where the receivers read it. */
    private static PendingIntent alarm(Context context, Class<?> receiver) {
        Intent intent = new Intent(context, receiver);
        // Intent.filterEquals ignores extras, so this call and the next, both with request code 0
        // and the same component, resolve to one PendingIntent; FLAG_UPDATE_CURRENT then writes
        // the "key" extra into it, and "key" therefore points to the very alarm returned.
        intent.putExtra("key", PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE));
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * The yyyy-MM-dd day of a date the server sends as yyyy-MM-ddTHH:mm:ss or MM/dd/yyyy.
     */
    static String day(String date) {
        // Null gives "", which never equals today, so a booking without that date joins no
        // date-based list.
        if (date == null) {
            return "";
        }
        // A hyphenated value keeps the part before T; one without a T comes back whole.
        if (date.contains("-")) {
            return date.split("T")[0];
        }
        // For MM/dd/yyyy the time after the first space is cut off, then the three slash parts are
        // reordered to yyyy-MM-dd.
        String[] parts = date.split(" ")[0].split("/");
        // Anything that does not split into three parts comes back unchanged and so matches no
        // day.
        return parts.length == 3 ? parts[2] + "-" + parts[0] + "-" + parts[1] : date;
    }
}
