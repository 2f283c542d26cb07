/*
 * Receives Firebase Cloud Messaging pushes, filters them by the stored user and hotel-approval
 * state, and turns each one into a high-priority full-screen notification whose tap opens a screen
 * chosen from the message title. onMessageReceived takes the title and body from the data payload
 * when there is one, and otherwise from the notification payload. It sends four special titles to
 * their own builders and everything else to sendPopNotification. The "Dynamic" title starts an
 * asynchronous chain: getRoomCategory fetches room categories, getOTAAvailabel asks for today's
 * availability of each category, and a Handler loop with a 2-second period calls
 * sendPopNotificationDynamic whenever a response has set roomAvailable; roomAvailable,
 * availableRoomId and pendingChecks are the state those callbacks and the loop share. onNewToken
 * stores the registration token that getDeviceToken reads back.
 */
package app.zaltanix.com.hotelmanagement.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import app.zaltanix.com.hotelmanagement.ChannelManager.AxisRoom.CMUtils.CMUtil;
import app.zaltanix.com.hotelmanagement.ChannelManager.AxisRoom.Model.OTAInventoryAvailable;
import app.zaltanix.com.hotelmanagement.ChannelManager.StayFlexi.CMUtils.CMConstants;
import app.zaltanix.com.hotelmanagement.ChannelManager.StayFlexi.Model.RoomCount.RoomCount;
import app.zaltanix.com.hotelmanagement.ChannelManager.StayFlexi.WebAPI.InventoryAPI;
import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.login.IRegistrasionService;
import app.zaltanix.com.hotelmanagement.model.RoomCategories;
import app.zaltanix.com.hotelmanagement.ui.AgentBookingRequestActivity;
import app.zaltanix.com.hotelmanagement.ui.ChangeRoomRequestActivity;
import app.zaltanix.com.hotelmanagement.ui.CheckoutRequestActivity;
import app.zaltanix.com.hotelmanagement.ui.CompetitiveAnalysisNotificationActivity;
import app.zaltanix.com.hotelmanagement.ui.DayWiseInventoryUpdate;
import app.zaltanix.com.hotelmanagement.ui.DynamicPriceDetails;
import app.zaltanix.com.hotelmanagement.ui.InventoryRequestActivity;
import app.zaltanix.com.hotelmanagement.ui.LastDayReconciliationScreen;
import app.zaltanix.com.hotelmanagement.ui.OtherNotificationActivity;
import app.zaltanix.com.hotelmanagement.ui.PendingServicesActivity;
import app.zaltanix.com.hotelmanagement.ui.RoomBookingNotifyActivity;
import app.zaltanix.com.hotelmanagement.ui.RoomRequestAcceptanceActivity;
import app.zaltanix.com.hotelmanagement.ui.accounting.reconciliation.MonthlyBasedReconciliationScreen;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Android creates this service itself, and its instance fields last only as long as that service
 * instance, so the availability state below starts fresh whenever the service is created again.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    /**
     * Reassigned by every pop-up method before use, so no builder settings carry over from one
     * notification to the next.
     */
    private NotificationCompat.Builder mBuilder;
    private NotificationManager mNotificationManager;
    /**
     * Set true by an availability response and cleared after sendPopNotificationDynamic posts, so
     * it means a room was found since the last dynamic-price notification.
     */
    boolean roomAvailable = false;
    /**
     * Room category id from the latest response that set roomAvailable; sent to
     * DynamicPriceDetails as the RoomCategoryId extra.
     */
    int availableRoomId = 0;
    /**
     * Handler of the current poll loop, kept together with pollTask so that a new loop can cancel
     * the pending run of the previous one.
     */
    Handler handler;
    Runnable pollTask;
    /**
     * Availability requests sent but not yet answered; it rises before each enqueue and falls in
     * both callbacks, so it returns to zero whether requests succeed or fail, and the poll loop
     * stops re-posting at zero.
     */
    int pendingChecks = 0;

    /**
     * Async availability lookup for today of its argument's hotel and room. A success response
     * with a non-empty availability list sets roomAvailable and availableRoomId; a failure only
     * logs.
     */
    private void getOTAAvailabel(OTAInventoryAvailable getOTAInventoryAvailable) {
        // The client comes from CMUtil, a different Retrofit setup from the Util client that
        // getRoomCategory uses for room categories.
        InventoryAPI inventoryAPI = CMUtil.getClient().create(InventoryAPI.class);
        Call<RoomCount> otaInventoryAvailableCall;
        // Only the hotel and room ids come from the argument, and both date bounds are today
        // formatted with CMConstants.date_month_year, so the query covers one day; a non-numeric
        // id makes parseInt throw before the request is counted or sent.
        otaInventoryAvailableCall = inventoryAPI.getAvailablity
                (CMConstants.PMS_ID
                        , Integer.parseInt(getOTAInventoryAvailable.getHotelId())
                        , Integer.parseInt(getOTAInventoryAvailable.getRoomId())
                        , CMConstants.date_month_year.format(new Date())
                        , CMConstants.date_month_year.format(new Date())
                        , "YOUR_INVENTORY_API_KEY");

        // Counted before enqueue so that the poll loop cannot see zero while this request is still
        // in flight.
        pendingChecks++;
        otaInventoryAvailableCall.enqueue(new Callback<RoomCount>() {
            @Override
            public void onFailure(Call<RoomCount> call, Throwable t) {
                // Lowered on failure too; without it one network error would keep the poll loop
                // re-posting for good.
                pendingChecks--;
                Log.e("Error", String.valueOf(t.getMessage()));
            }

            @Override
            public void onResponse(Call<RoomCount> call, Response<RoomCount> response) {
                pendingChecks--;
                // Only a body with status true, message "Success" in any case and at least one
                // availability entry marks a room; any other response leaves roomAvailable
                // unchanged, including an earlier true.
                if (response.body() != null) {
                    RoomCount otaCountRoom = response.body();
                    if (otaCountRoom.isStatus() && otaCountRoom.getMessage().equalsIgnoreCase("Success")) {
                        if (otaCountRoom.getAvailability() != null) {
                            if (otaCountRoom.getAvailability().size() != 0) {
                                if (otaCountRoom.getAvailability().size() != 0) {
                                    // Each later successful response overwrites availableRoomId,
                                    // so the notification carries the room from the last response
                                    // that arrived before the poll tick.
                                    roomAvailable = true;
                                    availableRoomId = Integer.parseInt(getOTAInventoryAvailable.getRoomId());
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Returns null until onNewToken has stored a token under this file and key.
     */
    public static String getDeviceToken(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("FCMSharedPref", Context.MODE_PRIVATE);
        return sharedPref.getString("tagtoken", null);
    }

    /**
     * Posts the monthly reconciliation pop-up, a full-screen notification on channel HOTEL45 that
     * stays after a tap and opens MonthlyBasedReconciliationScreen with the Firebase extra set to
     * true; only the title and message vary between calls.
     */
    private void sendPopMonthlyReconcil(String title, String message) {

        Intent intent = new Intent(this, MonthlyBasedReconciliationScreen.class);
        intent.putExtra("Firebase", true);

        // Seconds since the epoch, used as the request code
        int notificationId = (int) (new Date().getTime() / 1000L % Integer.MAX_VALUE);

        // NEW_TASK together with CLEAR_TASK starts the screen as the root of a fresh task,
        // removing any activities already in that task when the pending intent fires.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // Two pop-ups of this kind in the same second share a request code, and
        // FLAG_UPDATE_CURRENT then gives the earlier pending intent the later extras; apps
        // targeting Android 12 or later must state mutability, which FLAG_IMMUTABLE does.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        String CHANNEL_ID = "HOTEL45";  // The id of the channel.
        CharSequence name = "NOTIFICATION_CHANNEL_NAME";// The user-visible name of the channel.
        int importance = NotificationManager.IMPORTANCE_HIGH;
        mBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
        mBuilder.setSmallIcon(R.mipmap.ic_launcher);
        mBuilder.setContentTitle(title)
                .setContentText(message).setAutoCancel(false).setFullScreenIntent(pendingIntent, true).setContentIntent(pendingIntent);

        mNotificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Channels exist only from Android 8 (API 26), and creating one whose id already exists
        // keeps its original lights, vibration, sound and importance, so changes to these settings
        // only reach devices where that channel has not been created yet.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(true);
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            mBuilder.setChannelId(CHANNEL_ID);
            mNotificationManager.createNotificationChannel(mChannel);
        }

        // Id 0 is also used by the recon, inventory and dynamic-price pop-ups, so this
        // notification replaces whichever of them is still shown, unlike the per-second ids of
        // sendPopNotification.
        mNotificationManager.notify(0, mBuilder.build());

    }

    /**
     * Same pattern as the monthly pop-up, but on channel HOTEL35 and opening
     * LastDayReconciliationScreen.
     */
    private void sendPopNotificatioRecon(String title, String message) {
        Intent intent = new Intent(this, LastDayReconciliationScreen.class);
        intent.putExtra("Firebase", true);

        // Seconds since the epoch, used as the request code
        int notificationId = (int) (new Date().getTime() / 1000L % Integer.MAX_VALUE);

        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        String CHANNEL_ID = "HOTEL35";  // The id of the channel.
        CharSequence name = "NOTIFICATION_CHANNEL_NAME";// The user-visible name of the channel.
        int importance = NotificationManager.IMPORTANCE_HIGH;
        mBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
        mBuilder.setSmallIcon(R.mipmap.ic_launcher);
        mBuilder.setContentTitle(title)
                .setContentText(message).setFullScreenIntent(pendingIntent, true).setAutoCancel(false).setContentIntent(pendingIntent);
        mNotificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(true);
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            mBuilder.setChannelId(CHANNEL_ID);
            mNotificationManager.createNotificationChannel(mChannel);
        }

        mNotificationManager.notify(0, mBuilder.build());

    }

    /**
     * Routes a general push by its title: each recognised title picks the screen to open, the
     * tone, the channel and the shown text, and any other title is treated as a room booking. The
     * notification itself is silent, and the tone is played separately after posting.
     */
    private void sendPopNotification(String title, String message, Map<String, String> data) {
        // Default tone for every branch that doesn't replace it; only the agent, inventory and
        // booking branches choose other raw files.
        Uri alarmSound = Uri.parse("android.resource://" + getPackageName() + "/raw/generaltone");
        Intent intent = null;
        String NOTIFICATION_CHANNEL_NAME = "HOTEL_BOOKING";
        String NOTIFICATION_CHANNEL_ID = "HOTEL_GENERAL";
        // Filled only by the "Dear !" branch when the title holds "=", and added as the Date extra
        // only when non-empty.
        String Date = "";
        // Text shown in the notification; the original message still goes to the intent
        String contentText;

        // equalsIgnoreCase branches match the whole title in any case, while the
        // competitive-analysis and "Dear !" branches use case-sensitive contains; the first branch
        // in order that matches wins.
        if (title.equalsIgnoreCase("Agent Booking Request")) {
            alarmSound = Uri.parse("android.resource://" + getPackageName() + "/raw/agenttone");
            intent = new Intent(this, AgentBookingRequestActivity.class);
            contentText = "You have a booking request";
            NOTIFICATION_CHANNEL_NAME = "HOTEL_AGENT";
            NOTIFICATION_CHANNEL_ID = "HOTEL_AGENT";
        } else if (title.equalsIgnoreCase("Please Update Inventory")) {
            alarmSound = Uri.parse("android.resource://" + getPackageName() + "/raw/inventory");
            intent = new Intent(this, InventoryRequestActivity.class);
            contentText = "Dear Hotelier, Please Update your today Inventory";
            NOTIFICATION_CHANNEL_NAME = "HOTEL_INVENTORY";
            NOTIFICATION_CHANNEL_ID = "HOTEL_INVENTORY";
        }else if(title.contains("competative analysis report for the day")){
            // The incoming title becomes the body text and a fixed title replaces it, and the
            // channel id stays the default HOTEL_GENERAL.
            intent = new Intent(this, CompetitiveAnalysisNotificationActivity.class);
            NOTIFICATION_CHANNEL_NAME = "HOTEL_GENERAL";
            contentText = title;
            title =  "Competative Analysis Report";
        } else if (title.contains("Dear !")) {
            if (title.contains("=")) {
                // Example: "Dear !:X=Pool closed" splits into "Dear !:X" and "Pool closed"; the
                // second part becomes the title and "X", the text after the first ":" of the first
                // part, becomes Date. A first part with no ":" makes index [1] throw, which
                // onMessageReceived catches, so nothing is shown.
                String[] NotificationTitle_ = title.split("=");
                title = NotificationTitle_[1];
                Date = NotificationTitle_[0].split(":")[1];
                intent = new Intent(this, OtherNotificationActivity.class);
                contentText = message;
                NOTIFICATION_CHANNEL_NAME = "HOTEL_GENERAL";
            }else{
                NOTIFICATION_CHANNEL_NAME = "HOTEL_GENERAL";
                contentText = "";
                intent = null;
            }
        } else if (title.equalsIgnoreCase("Room Rejected") ||
                title.equalsIgnoreCase("Room Upgrade Suggession Rejected")) {
            // Both rejection titles share this text and screen; like the branches below it, this
            // one keeps the default HOTEL_GENERAL channel id and the general tone.
            contentText = "Sorry! Your suggested room rejected by user";
            intent = new Intent(this, RoomRequestAcceptanceActivity.class);
            NOTIFICATION_CHANNEL_NAME = "HOTEL_GENERAL";
        } else if (title.equalsIgnoreCase("Room Request") ||
                title.equalsIgnoreCase("Select Room Upgrade Request")) {
            intent = new Intent(this, RoomRequestAcceptanceActivity.class);
            contentText = "You got one new room request";
            NOTIFICATION_CHANNEL_NAME = "HOTEL_GENERAL";
        } else if (title.equalsIgnoreCase("Change Room Request") ||
                title.equalsIgnoreCase("Room Upgrade Suggestion Accepted")) {
            intent = new Intent(this, ChangeRoomRequestActivity.class);
            contentText = "You got one new Change Room request";
            NOTIFICATION_CHANNEL_NAME = "HOTEL_GENERAL";
        } else if (title.equalsIgnoreCase("Checkout Request")) {
            intent = new Intent(this, CheckoutRequestActivity.class);
            contentText = "You got one new Check-out request";
            NOTIFICATION_CHANNEL_NAME = "HOTEL_GENERAL";
        }  else if (title.equalsIgnoreCase("Room Service Request")) {
            intent = new Intent(this, PendingServicesActivity.class);
            contentText = "You got one new Room Service request";
            NOTIFICATION_CHANNEL_NAME = "HOTEL_GENERAL";
        } else if (title.equalsIgnoreCase("Bidding Request Rejected")) {
            // Opens the same screen as Agent Booking Request, but with the general tone and
            // channel.
            intent = new Intent(this, AgentBookingRequestActivity.class);
            contentText = "Your bidding was rejected";
            NOTIFICATION_CHANNEL_NAME = "HOTEL_GENERAL";
        } else {
            // Any unrecognised title lands here and is treated as a room booking.
            alarmSound = Uri.parse("android.resource://" + getPackageName() + "/raw/roombooking");
            intent = new Intent(this, RoomBookingNotifyActivity.class);
            // Keys are copied under the same names except travellerName, which becomes
            // TravellerName; a missing key gives a null extra, and on the notification-payload
            // path of onMessageReceived the map is empty.
            intent.putExtra("TravellerName", data.get("travellerName"));
            intent.putExtra("CheckInDate", data.get("CheckInDate"));
            intent.putExtra("CheckOutDate", data.get("CheckOutDate"));
            intent.putExtra("TotalAmount", data.get("TotalAmount"));
            intent.putExtra("CommissionAmount", data.get("CommissionAmount"));
            intent.putExtra("NetAmount", data.get("NetAmount"));
            intent.putExtra("NoOfGuest", data.get("NoOfGuest"));
            intent.putExtra("NotificationDate", data.get("NotificationDate"));
            intent.putExtra("NotificationTime", data.get("NotificationTime"));
            intent.putExtra("BookingDateTime", data.get("BookingDateTime"));
            intent.putExtra("CategoryId", data.get("CategoryId"));
            intent.putExtra("BookingType", data.get("BookingType"));
            intent.putExtra("Screen", "Firebase");
            // The channel name keeps its default HOTEL_BOOKING, matching this id.
            NOTIFICATION_CHANNEL_ID = "HOTEL_BOOKING";
            contentText = message;
        }

        // Set after the branches so that each branch's final title, including a rewritten one,
        // reaches the opened screen; Message is always the original message, even where
        // contentText differs.
        intent.putExtra("Title", title);
        if (Date != null && !Date.isEmpty())
            intent.putExtra("Date", Date);
        intent.putExtra("Message", message);

        // Seconds since the epoch, used as request code and notification id
        int notificationId = (int) (new Date().getTime() / 1000L % Integer.MAX_VALUE);


        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Here notificationId is also the notification id: for getTime() = 5,000,999 ms it is
        // 5000, so pushes in different seconds show separate entries, while two in the same second
        // replace each other.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        String CHANNEL_ID = NOTIFICATION_CHANNEL_ID;  // The id of the channel.

        CharSequence name = NOTIFICATION_CHANNEL_NAME;// The user-visible name of the channel.

        int importance = NotificationManager.IMPORTANCE_HIGH;

        mBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
        mBuilder.setSmallIcon(R.mipmap.ic_launcher);
        // setSound(null) and PRIORITY_HIGH act before Android 8, where the builder rather than the
        // channel decides sound and priority.
        mBuilder.setContentTitle(title)
                .setContentText(contentText).setPriority(Notification.PRIORITY_HIGH).setFullScreenIntent(pendingIntent, true).
                setAutoCancel(false).setSound(null).setContentIntent(pendingIntent);
        mNotificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);


        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(true);
            // Created silent so that the tone played below is the only sound; where this channel
            // id already exists with a sound, that sound stays.
            mChannel.setSound(null, null);
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            mBuilder.setChannelId(CHANNEL_ID);
            mNotificationManager.createNotificationChannel(mChannel);
        }

        // Pass the Notification to the NotificationManager:
        mNotificationManager.notify(notificationId, mBuilder.build());
        // Plays the chosen tone on the alarm stream, so the alarm volume sets its loudness rather
        // than the notification volume; prepare() loads the resource synchronously, and a failure
        // is only logged, after the notification is already posted.
        try {
            MediaPlayer mp = new MediaPlayer();
            mp.setAudioStreamType(AudioManager.STREAM_ALARM);
            mp.setDataSource(this, alarmSound);
            mp.prepare();
            mp.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Posts the dynamic-price pop-up on channel HOTEL4, opening DynamicPriceDetails with the room
     * category found by the availability checks; it is called only from the poll loop in
     * getRoomCategory, after a response has set roomAvailable.
     */
    private void sendPopNotificationDynamic(String title, String message) {
        Intent intent = new Intent(this, DynamicPriceDetails.class);
        intent.putExtra("Firebase", true);
        // Read at posting time, so it is the room from the most recent response that set
        // roomAvailable, not necessarily the first one found.
        intent.putExtra("RoomCategoryId", availableRoomId);

        // Seconds since the epoch, used as the request code
        int notificationId = (int) (new Date().getTime() / 1000L % Integer.MAX_VALUE);

        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        String CHANNEL_ID = "HOTEL4";  // The id of the channel.
        CharSequence name = "NOTIFICATION_CHANNEL_NAME";// The user-visible name of the channel.
        int importance = NotificationManager.IMPORTANCE_HIGH;
        mBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
        mBuilder.setSmallIcon(R.mipmap.ic_launcher);
        mBuilder.setContentTitle(title)
                .setContentText(message).setFullScreenIntent(pendingIntent, true).setAutoCancel(false)
                .setContentIntent(pendingIntent);

        mNotificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);


        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(true);
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            mBuilder.setChannelId(CHANNEL_ID);
            mNotificationManager.createNotificationChannel(mChannel);
        }

        mNotificationManager.notify(0, mBuilder.build());
        // Cleared after posting, so the loop shows no further pop-up unless a later response sets
        // the flag again; an exception above skips this line and leaves the flag set for the next
        // tick.
        roomAvailable = false;
    }

    /**
     * Inventory pop-up on channel HOTEL3 opening DayWiseInventoryUpdate; it carries no room data
     * and is posted straight from onMessageReceived.
     */
    private void sendPopNotificationDynamicInventory(String title, String message) {
        Intent intent = new Intent(this, DayWiseInventoryUpdate.class);
        intent.putExtra("Firebase", true);

        // Seconds since the epoch, used as the request code
        int notificationId = (int) (new Date().getTime() / 1000L % Integer.MAX_VALUE);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);


        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        String CHANNEL_ID = "HOTEL3";  // The id of the channel.
        CharSequence name = "NOTIFICATION_CHANNEL_NAME";// The user-visible name of the channel.
        int importance = NotificationManager.IMPORTANCE_HIGH;
        mBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
        mBuilder.setSmallIcon(R.mipmap.ic_launcher);
        mBuilder.setContentTitle(title)
                .setContentText(message).setFullScreenIntent(pendingIntent, true).setAutoCancel(false)
                .setContentIntent(pendingIntent);

        mNotificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(true);
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            mBuilder.setChannelId(CHANNEL_ID);
            mNotificationManager.createNotificationChannel(mChannel);
        }

        mNotificationManager.notify(0, mBuilder.build());

    }


    /**
     * Starts the dynamic-price flow: fetches this hotel's room categories, sends one availability
     * request per category while channel management is enabled, then starts a poll loop that turns
     * a positive answer into a notification. A non-200 response or a failure ends the flow with
     * nothing shown and leaves any earlier loop running.
     */
    public void getRoomCategory(String title, String message) {
        IRegistrasionService service = Util.getClient().create(IRegistrasionService.class);
        String TOKEN = Util.getToken(this);
        // The same stored hotel id becomes the HotelId of each availability request, so both calls
        // refer to one hotel.
        Call<ArrayList<RoomCategories>> call1 = service.fetchRoomCategoriesByHotelId(TOKEN, PreferenceHandler.getInstance(this).getHotelID());
        call1.enqueue(new Callback<ArrayList<RoomCategories>>() {
            @Override
            public void onResponse(Call<ArrayList<RoomCategories>> call, final Response<ArrayList<RoomCategories>> response) {
                if (response.code() == 200) {
                    try {
                        if (response.body() != null) {
                            if (response.body().size() != 0) {

                                for (int i = 0; i < response.body().size(); i++) {
                                    RoomCategories datum = response.body().get(i);
                                    // The break only sees results already recorded, including a
                                    // true left by an earlier flow; the requests sent in this loop
                                    // answer asynchronously, so the loop does not wait for them.
                                    if (roomAvailable) {
                                        break;
                                    } else {
                                        // Read again for each category; when it is false no
                                        // requests go out, pendingChecks keeps its old value, and
                                        // the poll below runs once unless older requests are still
                                        // outstanding.
                                        if (PreferenceHandler.getInstance(MyFirebaseMessagingService.this).getCMEnabled()) {
                                            OTAInventoryAvailable getOTAInventoryAvailable = new OTAInventoryAvailable();
                                            getOTAInventoryAvailable.setAccessKey("YOUR_OTA_ACCESS_KEY");
                                            getOTAInventoryAvailable.setChannelId("179");
                                            getOTAInventoryAvailable.setOtaId("0");
                                            getOTAInventoryAvailable.setHotelId("" + PreferenceHandler.getInstance(MyFirebaseMessagingService.this).getHotelID());
                                            getOTAInventoryAvailable.setRoomId("" + datum.getRoomCategoryId());
                                            final SimpleDateFormat currentdate
                                                    = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                                            getOTAInventoryAvailable.setStartDate(currentdate.format(new Date()));
                                            getOTAInventoryAvailable.setEndDate(currentdate.format(new Date()));
                                            // A non-numeric room id makes getOTAAvailabel throw,
                                            // and the catch below then skips the remaining
                                            // categories and the poll setup.
                                            getOTAAvailabel(getOTAInventoryAvailable);
                                        }
                                    }
                                }
                                // Poll every 2 seconds and notify once a room is reported available
                                if (handler != null) handler.removeCallbacks(pollTask);
                                // The no-argument Handler binds to the looper of the thread
                                // running this callback, and every poll tick runs there.
                                handler = new Handler();
                                // The task re-posts itself every 2000 ms while availability
                                // checks are still outstanding, and a new call cancels the
                                // previous loop.
                                // sendPopNotificationDynamic clears roomAvailable, so each later
                                // response that sets the flag gives one more notification within
                                // about 2 seconds.
                                handler.postDelayed(pollTask = () -> {
                                    // Example: three requests answered at 0.5 s, 1 s and 3 s, the
                                    // last one with availability; the tick at 2 s sees
                                    // pendingChecks 1 and re-posts, and the tick at 4 s finds
                                    // roomAvailable true, posts the notification, sees
                                    // pendingChecks 0 and stops.
                                    if (roomAvailable) {
                                        try {
                                            sendPopNotificationDynamic(title, message);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    if (pendingChecks > 0) handler.postDelayed(pollTask, 2000);
                                }, 2000);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<RoomCategories>> call, Throwable t) {

            }
        });
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {

        Log.d(TAG, "From: " + remoteMessage.getFrom());
        // Both preferences are read once per message, and each of the four special titles needs
        // the first to be false and the second true.
        boolean dynamicAlreadyInUser = PreferenceHandler.getInstance(MyFirebaseMessagingService.this).getEnabled();
        boolean cmEnabled = PreferenceHandler.getInstance(MyFirebaseMessagingService.this).getCMEnabled();
        // The message is dropped with no notification unless a non-zero user id is stored and the
        // hotel is approved.
        if (PreferenceHandler.getInstance(getBaseContext()).getUserId() != 0) {
            if (PreferenceHandler.getInstance(getBaseContext()).getHotelApproved()) {
                // Notification-payload messages arrive here only while the app is in the
                // foreground; in the background the system tray shows them without calling this
                // method, whereas data-only messages arrive here in both cases.
                RemoteMessage.Notification notification = remoteMessage.getNotification();
                Map<String, String> data = remoteMessage.getData();

                // Example: data {Title: "Recon Firebase", Message: "m"} with getEnabled false and
                // getCMEnabled true opens the reconciliation pop-up; with getCMEnabled false the
                // same message goes to sendPopNotification, which treats that title as a room
                // booking.
                if (remoteMessage.getData().size() > 0) {
                    try {
                        // A data payload takes precedence over the notification payload. A missing
                        // Title or Message makes requireNonNull throw, the catch swallows it, and
                        // nothing is shown. The four special titles get their own routing only
                        // while dynamicAlreadyInUser is false and cmEnabled is true; otherwise they
                        // fall through to sendPopNotification.
                        if (Objects.requireNonNull(data.get("Title")).equalsIgnoreCase("Dynamic")
                                && !dynamicAlreadyInUser && cmEnabled) {
                            getRoomCategory(Objects.requireNonNull(data.get("Title")),
                                    Objects.requireNonNull(data.get("Message")));
                        }else if(Objects.requireNonNull(data.get("Title")).equalsIgnoreCase("Inventory Firebase")
                                && !dynamicAlreadyInUser && cmEnabled){
                            sendPopNotificationDynamicInventory(Objects.requireNonNull(data.get("Title")),
                                    Objects.requireNonNull(data.get("Message")));
                        }else if (Objects.requireNonNull(data.get("Title")).equalsIgnoreCase("Recon Firebase")
                                && !dynamicAlreadyInUser && cmEnabled){
                            sendPopNotificatioRecon(Objects.requireNonNull(data.get("Title")),
                                    Objects.requireNonNull(data.get("Message")));
                        }else if (Objects.requireNonNull(data.get("Title")).equalsIgnoreCase("Monthly Firebase")
                                && !dynamicAlreadyInUser && cmEnabled){
                            sendPopMonthlyReconcil(Objects.requireNonNull(data.get("Title")),
                                    Objects.requireNonNull(data.get("Message")));
                        }

                        else {
                            sendPopNotification(Objects.requireNonNull(data.get("Title")),
                                    Objects.requireNonNull(data.get("Message")), data);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // With no data payload and no notification part there is nothing to show, so
                    // the message is ignored.
                    if (remoteMessage.getNotification() == null) {
                        return;
                    }
                    try {
                        // Only this first comparison guards against a null title: requireNonNull
                        // throws and the catch below drops the message, while a null body is
                        // passed on unchanged.
                        if (Objects.requireNonNull(notification.getTitle()).equalsIgnoreCase("Dynamic")
                                && !dynamicAlreadyInUser && cmEnabled) {
                            getRoomCategory(notification.getTitle(),
                                    notification.getBody());
                        }else if(notification.getTitle().equalsIgnoreCase("Inventory Firebase")
                                && !dynamicAlreadyInUser && cmEnabled){
                            sendPopNotificationDynamicInventory(notification.getTitle(),
                                    notification.getBody());
                        }else if (notification.getTitle().equalsIgnoreCase("Recon Firebase")
                                && !dynamicAlreadyInUser && cmEnabled){
                            sendPopNotificatioRecon(notification.getTitle(),
                                    notification.getBody());
                        }else if (notification.getTitle().equalsIgnoreCase("Monthly Firebase")
                                && !dynamicAlreadyInUser && cmEnabled){
                            sendPopMonthlyReconcil(notification.getTitle(),
                                    notification.getBody());
                        }
                        else {
                            // data is the empty map here, so a booking notification from this path
                            // carries null booking extras.
                            sendPopNotification(notification.getTitle(),
                                    notification.getBody(), data);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onNewToken(@NonNull String token) {
        Log.d(TAG, "Refreshed token: " + token);
        // Stored under the same file and key that getDeviceToken reads.
        SharedPreferences sharedPref = getSharedPreferences("FCMSharedPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("tagtoken", token);
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // getDeviceToken in this process sees the new token immediately.
        editor.apply();
    }
}
