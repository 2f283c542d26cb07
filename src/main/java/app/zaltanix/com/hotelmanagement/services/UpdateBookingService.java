/*
 * Moves hotel bookings through their status lifecycle when the service is started: onHandleIntent
 * calls getAllBookings, which fetches the hotel's bookings and calls updateBooking for each one
 * whose time has passed. Bookings marked Quick or Delay become Active once now is past check-in,
 * and Active ones become Completed once now is past check-out. After the server accepts a booking
 * change, getRoom fetches the booking's room and updateRoom writes it back with status Booked or
 * Available. Every network step is queued through a ThreadExecuter and a Retrofit callback, so
 * each method returns before its request finishes, and a failed request ends its chain with no
 * retry. getDate turns the booking's date and time strings into the millisecond values that are
 * compared with the current minute.
 */
package app.zaltanix.com.hotelmanagement.services;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.Util.ThreadExecuter;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.BookingApi;
import app.zaltanix.com.hotelmanagement.WebApi.DashBoardApi;
import app.zaltanix.com.hotelmanagement.WebApi.RoomApi;
import app.zaltanix.com.hotelmanagement.model.Bookings1;
import app.zaltanix.com.hotelmanagement.model.CurrentDateStastics;
import app.zaltanix.com.hotelmanagement.model.OverAllStastics;
import app.zaltanix.com.hotelmanagement.model.Rooms;
import app.zaltanix.com.hotelmanagement.ui.NightAuditActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Runs as an IntentService, so each start intent is handled on the service's own worker thread
 * through onHandleIntent.
 */
public class UpdateBookingService extends IntentService {
    /**
     * Looked up again on each sendNotification call and used only for that call's notify.
     */
    private NotificationManager alarmNotificationManager;
    /**
     * Five percent of a daily rent, computed in double so fractions survive: for 150, 1.00*150*5
     * gives 750.0, and dividing by 100 gives 7.5 rather than the integer 7.
     */
    private double getCommission(int per_day_rent)
    {
        return (1.00*per_day_rent*5)/100;
    }
    /**
     * Android creates services through a public no-argument constructor, which passes the worker
     * thread name on to IntentService.
     */
    public UpdateBookingService() {
        super("UpdateBookingService");
    }

    /**
     * Requests today's statistics for hotelID with the stored session token; the body is read only
     * on HTTP 200, and other codes and network failures are dropped without any message.
     */
    private void getDashBoardDetails(final int hotelID)
    {
        try {
            new ThreadExecuter().execute(new Runnable() {
                @Override
                public void run() {
                    DashBoardApi dashboardApi =  Util.getClient().create(DashBoardApi.class);
                    dashboardApi.getStatistics(Util.getToken(getBaseContext()),hotelID).enqueue(new Callback<CurrentDateStastics>() {
                        @Override
                        public void onResponse(Call<CurrentDateStastics> call, Response<CurrentDateStastics> response) {
                            try {
                                if(response.code() == 200)
                                {
                                    CurrentDateStastics stastics = response.body();

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Call<CurrentDateStastics> call, Throwable t) {

                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Follows the same pattern as getDashBoardDetails, but for the hotel's overall statistics.
     */
    private void getOverAllStastics(final int hotelID)
    {
        try {
            new ThreadExecuter().execute(new Runnable() {
                @Override
                public void run() {
                    DashBoardApi dashboardApi =  Util.getClient().create(DashBoardApi.class);
                    dashboardApi.getOverAllStatastics(Util.getToken(getBaseContext()),hotelID).enqueue(new Callback<OverAllStastics>() {
                        @Override
                        public void onResponse(Call<OverAllStastics> call, Response<OverAllStastics> response) {
                            try {
                                if(response.code() == 200)
                                {
                                    OverAllStastics stastics = response.body();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Call<OverAllStastics> call, Throwable t) {
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Fetches room id so that updateRoom can send the whole room object back with only its status
     * changed; nothing happens if the reply is not 200 or has no body.
     */
    final void getRoom(final int id,final String status)
    {
        new ThreadExecuter().execute(new Runnable() {
            @Override
            public void run() {
                String sessionId = Util.getToken(getBaseContext());
                Util.getClient().create(RoomApi.class).getRoom(sessionId,id).enqueue(new Callback<Rooms>() {
                    @Override
                    public void onResponse(Call<Rooms> call, Response<Rooms> response) {
                            if (response.code() == 200) {
                                try {
                                    if(response.body()!= null) {
                                       updateRoom(response.body(),status);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                    }

                    @Override
                    public void onFailure(Call<Rooms> call, Throwable t) {

                    }
                });
            }
        });
    }


    /**
     * Shows a notification that opens NightAuditActivity when tapped, with msg as the expanded
     * text and the stored user id as the short text.
     */
    private void sendNotification(String msg) {
        Log.d("AlarmService", "Preparing to send notification...: " + msg);
        alarmNotificationManager = (NotificationManager) this
                .getSystemService(Context.NOTIFICATION_SERVICE);

        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, NightAuditActivity.class), 0);

        NotificationCompat.Builder alamNotificationBuilder = new NotificationCompat.Builder(
                this).setContentTitle("Alarm").setSmallIcon(R.drawable.app_logo)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
                .setContentText("User id = "+ PreferenceHandler.getInstance(getBaseContext()).getUserId());

        alamNotificationBuilder.setContentIntent(contentIntent);
        // The fixed id 1 means each call replaces the previous notification instead of adding
        // another.
        alarmNotificationManager.notify(1, alamNotificationBuilder.build());
        Log.d("AlarmService", "Notification sent.");
    }

    /**
     * Sets the booking's status to bookingStr and sends it to the server; the room is moved along
     * only when the server answers 200, 201 or 204, so a rejected change leaves the room status
     * untouched.
     */
    private void updateBooking(final Bookings1 booking, final String bookingStr)
    {
        new ThreadExecuter().execute(new Runnable() {
            @Override
            public void run() {
                BookingApi bookingApi = Util.getClient().create(BookingApi.class);
                // booking1 is the same object as booking, so the status and profile changes below
                // also alter the element in the caller's list.
                final Bookings1 booking1 = booking;
                // For the Luci-Agent role, the booking's profile is set to the current user's id
                // before saving.
                if(PreferenceHandler.getInstance(getBaseContext()).getUserRoleUniqueID().equalsIgnoreCase("Luci-Agent"))
                    booking1.setProfileId(PreferenceHandler.getInstance(getBaseContext()).getUserId());
                booking1.setBookingStatus(bookingStr);
                String sessionId = Util.getToken(getBaseContext());
                bookingApi.updateBookingStatus(sessionId, booking.getBookingId(), booking1).enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if(response.code() == 204 || response.code() == 200 || response.code() == 201) {
                            // A room id of 0 gets no room update, and any status other than Active
                            // or Completed skips it too.
                            if(booking.getRoomId() !=0)
                            {
                                if(bookingStr.equalsIgnoreCase("Active"))
                                    getRoom(booking.getRoomId(),"Booked");
                                else if(bookingStr.equalsIgnoreCase("Completed"))
                                    getRoom(booking.getRoomId(),"Available");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {

                    }
                });
            }
        });
    }

    /**
     * Overwrites the room's status in place and sends the room under its id; the reply body is
     * read only on 200, and errors are not reported.
     */
    private void updateRoom(final Rooms room, final String status)
    {
        new ThreadExecuter().execute(new Runnable() {
            @Override
            public void run() {
                final String sessionId = Util.getToken(getBaseContext());
                RoomApi roomApi = Util.getClient().create(RoomApi.class);
                room.setStatus(status);
                roomApi.updateRoom(sessionId, room.getRoomId(), room).enqueue(new Callback<Rooms>() {
                    @Override
                    public void onResponse(Call<Rooms> call, Response<Rooms> response) {
                        if (response.code() == 200) {
                            try {
                                if(response.body()!= null) {
                                    Rooms acc = response.body();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Rooms> call, Throwable t) {

                    }
                });
            }
        });
    }

    /**
     * Lets a caller choose the name of the worker thread.
     */
    public UpdateBookingService(String name) {
        super(name);
    }

    /**
     * Loads every booking for the hotel id held in preferences and applies the time-based status
     * rules to each one; a non-200 reply shows a short toast with the HTTP message, while a failed
     * request shows nothing.
     */
    public void getAllBookings()
    {
        new ThreadExecuter().execute(new Runnable() {
            @Override
            public void run() {
                BookingApi bookingApi = Util.getClient().create(BookingApi.class);
                String sessionId = Util.getToken(getBaseContext());
                bookingApi.getBookingsByHotelId(sessionId, PreferenceHandler.getInstance(getBaseContext()).getHotelID()).enqueue(new Callback<ArrayList<Bookings1>>() {
                    @Override
                    public void onResponse(Call<ArrayList<Bookings1>> call, Response<ArrayList<Bookings1>> response) {
                        if(response.code() == 200) {
                            // A null or empty list ends here without any update.
                            if((response.body() != null) && (response.body().size() != 0))
                            {
                                ArrayList<Bookings1> bookings = response.body();
                                for(int i=0;i<bookings.size();i++) {
                                    // Each booking has its own try, so a booking that throws is
                                    // skipped and the loop goes on to the next one.
                                    try {
                                        long checkIn,checkOut;
                                        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm");

                                        // Formatting now and parsing it back drops seconds and
                                        // milliseconds, so curr is the start of the current
                                        // minute: at 14:37:52 it holds the millis of 14:37:00.
                                        String currentTime = sdf.format(new Date());
                                        Date current = null;
                                        current = sdf.parse(currentTime);
                                        long curr = current.getTime();
                                        // A missing time falls back to 12:00, which getDate's
                                        // 24-hour pattern reads as noon.
                                        if(bookings.get(i).getCheckInTime() != null)
                                            checkIn = getDate(bookings.get(i).getCheckInDate() + " " + bookings.get(i).getCheckInTime());
                                        else
                                            checkIn = getDate(bookings.get(i).getCheckInDate() + " 12:00");

                                        if(bookings.get(i).getCheckOutTime() != null)
                                        checkOut = getDate(bookings.get(i).getCheckOutDate() + " " + bookings.get(i).getCheckOutTime());
                                        else
                                            checkOut = getDate(bookings.get(i).getCheckOutDate() + " 12:00");
                                        // Quick or Delay bookings move to Active only once curr is
                                        // strictly past check-in: with check-in at 14:00, a run at
                                        // 14:00 leaves the booking as it is, and a run at 14:01 or
                                        // later moves it. An unparsable check-in comes back as
                                        // Long.MAX_VALUE and never triggers the change.
                                        if((bookings.get(i).getBookingStatus() != null) && (bookings.get(i).getBookingStatus().equalsIgnoreCase("Quick") || bookings.get(i).getBookingStatus().equalsIgnoreCase("Delay"))) {
                                            if (curr > checkIn) {
                                                updateBooking(bookings.get(i), "Active");
                                            }
                                        }else if((bookings.get(i).getBookingStatus() != null) && (bookings.get(i).getBookingStatus().equalsIgnoreCase("Active"))) {
                                            // Active bookings become Completed once curr is
                                            // strictly past check-out; a null status and any other
                                            // status are left as they are.
                                            if (curr > checkOut) {
                                                updateBooking(bookings.get(i),"Completed");
                                            }
                                        }
                                    }catch (Exception e)
                                    {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }else
                        {
                            // Shows the HTTP status message of a non-200 reply.
                            Toast.makeText(getBaseContext(),response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<Bookings1>> call, Throwable t) {

                    }
                });
            }
        });
    }
    /**
     * Applies the same rules as getAllBookings to a list the caller supplies, running the checks
     * on the caller's thread; only the updateBooking calls are queued. Null or empty input does
     * nothing.
     */
    public void getAllBookingsFromLocal(ArrayList<Bookings1> bookings)
    {

                            if((bookings != null) && (bookings.size() != 0))
                            {
                                for(int i=0;i<bookings.size();i++) {
                                    try {
                                        long checkIn,checkOut;
                                        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm");

                                        String currentTime = sdf.format(new Date());
                                        Date current = null;
                                        current = sdf.parse(currentTime);
                                        long curr = current.getTime();
                                        if(bookings.get(i).getCheckInTime() != null)
                                            checkIn = getDate(bookings.get(i).getCheckInDate() + " " + bookings.get(i).getCheckInTime());
                                        else
                                            checkIn = getDate(bookings.get(i).getCheckInDate() + " 12:00");

                                        if(bookings.get(i).getCheckOutTime() != null)
                                            checkOut = getDate(bookings.get(i).getCheckOutDate() + " " + bookings.get(i).getCheckOutTime());
                                        else
                                            checkOut = getDate(bookings.get(i).getCheckOutDate() + " 12:00");
                                        // Status changes go through updateBooking, which also
                                        // changes each matching element of the caller's list.
                                        if((bookings.get(i).getBookingStatus() != null) && (bookings.get(i).getBookingStatus().equalsIgnoreCase("Quick") || bookings.get(i).getBookingStatus().equalsIgnoreCase("Delay"))) {
                                            if (curr > checkIn) {
                                                updateBooking(bookings.get(i), "Active");
                                            }
                                        }else if((bookings.get(i).getBookingStatus() != null) && (bookings.get(i).getBookingStatus().equalsIgnoreCase("Active"))) {
                                            if (curr > checkOut) {
                                                updateBooking(bookings.get(i),"Completed");
                                            }
                                        }
                                    }catch (Exception e)
                                    {
                                        e.printStackTrace();
                                    }
                                }
                            }

    }

    /**
     * Returns epoch millis for a "MM/dd/yyyy HH:mm" or "MM/dd/yyyy hh:mm a" string (the app's
     * 12-hour times, read on the 12-hour clock), or Long.MAX_VALUE if parsing fails for any
     * reason, including a null input. A caller comparing "now > getDate(...)" therefore treats
     * an unparsable date as not yet reached.
     */
    public long getDate(String input){

        try {
            // A trailing space followed by AM or PM, in any case, selects the 12-hour pattern, so
            // 09:15 PM uses hh:mm a and 21:15 uses HH:mm.
            String time = input.toUpperCase().matches(".* [AP]M") ? "hh:mm a" : "HH:mm";
            // Locale.US keeps the AM and PM markers parseable whatever the device locale is.
            SimpleDateFormat formatoutput1 = new SimpleDateFormat("MM/dd/yyyy " + time, Locale.US);
            SimpleDateFormat formatoutput = new SimpleDateFormat("yyyy-MM-dd " + time, Locale.US);
            // Any input containing '-' is taken as "yyyy-MM-dd" with the same time and rewritten
            // into the slash form first. Both patterns are parsed by the same formatter, so the
            // two forms give equal millis for the same minute.
            if(input.contains("-"))
                input = formatoutput1.format(formatoutput.parse(input));

            // SimpleDateFormat is lenient by default, so out-of-range fields such as month 13 roll
            // over rather than fail.
            return formatoutput1.parse(input).getTime();
        } catch (Exception e) {
            return Long.MAX_VALUE;
        }

    }
    /**
     * Handles each start intent by queuing the booking fetch; the call returns once the request is
     * queued, and the results are handled in its callbacks, not here.
     */
    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        getAllBookings();
    }
}
