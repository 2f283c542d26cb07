/*
 * Runs as a foreground service that refreshes this hotel's cached data from the web APIs and saves
 * it as JSON files in app storage. onStartCommand posts an ongoing notification and then, when
 * online, fires independent Retrofit calls: a profile check that can set Constants.PROFILE_STATUS
 * to "Disabled", a hotel-details fetch that updates preferences, a channel-manager bookings fetch
 * for certain user ids, a rate-plan fetch, and a room-category fetch. Only the room-category call
 * starts the chain of categories, then all bookings, then rates, and the end of that chain calls
 * stopSelf; no network or a 401 on the profile also stops it. The callbacks share the list fields
 * and the occupiedRooms counter.
 */
package app.zaltanix.com.hotelmanagement.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import app.zaltanix.com.hotelmanagement.ChannelManager.AxisRoom.Model.OTAInventoryAvailable;
import app.zaltanix.com.hotelmanagement.ChannelManager.StayFlexi.CMUtils.CMConstants;
import app.zaltanix.com.hotelmanagement.ChannelManager.StayFlexi.CMUtils.CMUtil;
import app.zaltanix.com.hotelmanagement.ChannelManager.StayFlexi.Model.RoomCount.RoomCount;
import app.zaltanix.com.hotelmanagement.ChannelManager.StayFlexi.WebAPI.InventoryAPI;
import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.Constants;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.BookingApi;
import app.zaltanix.com.hotelmanagement.WebApi.HotelsDetailsAPI;
import app.zaltanix.com.hotelmanagement.WebApi.ProfileApi;
import app.zaltanix.com.hotelmanagement.WebApi.RateApi;
import app.zaltanix.com.hotelmanagement.login.IRegistrasionService;
import app.zaltanix.com.hotelmanagement.model.BookingAndTraveller;
import app.zaltanix.com.hotelmanagement.model.HotelDetails;
import app.zaltanix.com.hotelmanagement.model.HotelRates;
import app.zaltanix.com.hotelmanagement.model.OTABookingList.OTABookingList;
import app.zaltanix.com.hotelmanagement.model.Profile1;
import app.zaltanix.com.hotelmanagement.model.RatePlans;
import app.zaltanix.com.hotelmanagement.model.RoomCategories;
import app.zaltanix.com.hotelmanagement.ui.mainscreens.DashBoardForHotelScreen;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;

import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Started with an intent whose "inputExtra" string becomes the notification text. onBind returns
 * null, so clients cannot bind to it.
 */
public class BookingCheckingForegroundService extends Service {
    /**
     * Serves both as the notification channel id and as its user-visible name.
     */
    private static final String CHANNEL_ID = "BookingCheckingForegroundService";


    /**
     * Both are set in onStartCommand, and this builder's notification is the one startForeground
     * shows under id 1.
     */
    NotificationCompat.Builder notificationBuilder;
    NotificationManager notificationManager;
    /**
     * Each successful response replaces the previous contents.
     */
    ArrayList<OTABookingList> otaBookingList = new ArrayList<>();
    /**
     * Holds the last non-empty booking list returned to getAllBookings, which is then written to
     * file.
     */
    ArrayList<BookingAndTraveller> bookingList = new ArrayList<>();
    /**
     * Replaced by each non-empty rates response before that response is written.
     */
    ArrayList<HotelRates> hotelRatesList = new ArrayList<>();
    private SimpleDateFormat date_month_year = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
    /**
     * Running total of availability entries, summed across every per-category availability
     * callback. getRoomCategory resets it to 0 before those queries start, so totals from an
     * earlier run of the same instance do not carry over.
     */
    int occupiedRooms = 0;

    /**
     * Serializes the bookings with Gson into BookingList_<hotelId>.json under the app's files
     * directory, replacing any earlier file, and then moves the chain on to the rates step. A
     * write failure is only logged, so the rates step still runs.
     */
    private void addBookingAndTravellersToJson(Context context, ArrayList<BookingAndTraveller> Bookingslist) {

        Gson gson = new GsonBuilder().create();

        JsonArray myCustomArray = gson.toJsonTree(Bookingslist).getAsJsonArray();

        int hotelId = PreferenceHandler.getInstance(this).getHotelID();

        // Example: hotel id 12 gives <filesDir>/BookingList_12.json. The id comes from
        // preferences, not from the list.
        String path = context.getFilesDir().getPath() + "/BookingList_" + hotelId + ".json";

        FileWriter writer;

        try {
            writer = new FileWriter(path);

            writer.write(myCustomArray.toString());
            writer.flush();
            writer.close();

        } catch (IOException e) {
            Log.e("TAG", "Error in Writing: " + e.getLocalizedMessage());
        }
        getRatesByHotelId(PreferenceHandler.getInstance(this).getHotelID());
    }

    /**
     * Writes the channel-manager bookings to OTAList_<hotelId>.json, replacing earlier contents.
     * Unlike the chain writers, it ends there and starts no further request.
     */
    private void addOTABookingsToJson(Context context, ArrayList<OTABookingList> Otalist) {

        Gson gson = new GsonBuilder().create();

        JsonArray myCustomArray = gson.toJsonTree(Otalist).getAsJsonArray();

        int hotelId = PreferenceHandler.getInstance(this).getHotelID();

        String path = context.getFilesDir().getPath() + "/OTAList_" + hotelId + ".json";

        FileWriter writer;

        try {
            writer = new FileWriter(path);
            writer.write(myCustomArray.toString());
            writer.flush();
            writer.close();

        } catch (IOException e) {
            Log.e("TAG", "Error in Writing: " + e.getLocalizedMessage());
        }
    }

    /**
     * Writes the rate plans, already sorted by the caller, to RatePlansList_<hotelId>.json.
     * Nothing follows this write, so it plays no part in stopping the service.
     */
    private void addRatePlanJSON(Context context, ArrayList<RatePlans> ratePlansList) {

        Gson gson = new GsonBuilder().create();

        JsonArray myCustomArray = gson.toJsonTree(ratePlansList).getAsJsonArray();

        int hotelId = PreferenceHandler.getInstance(this).getHotelID();

        String path = context.getFilesDir().getPath() + "/RatePlansList_" + hotelId + ".json";

        FileWriter writer;

        try {
            writer = new FileWriter(path);
            writer.write(myCustomArray.toString());
            writer.flush();
            writer.close();

        } catch (IOException e) {
            Log.e("TAG", "Error in Writing: " + e.getLocalizedMessage());
        }
    }

    /**
     * Last link of the refresh chain: saves the rates to RatesList_<hotelId>.json, then flags the
     * data as ready and stops the service.
     */
    private void addRatesJSON(Context context, ArrayList<HotelRates> ratesList) {

        Gson gson = new GsonBuilder().create();

        JsonArray myCustomArray = gson.toJsonTree(ratesList).getAsJsonArray();

        int hotelId = PreferenceHandler.getInstance(this).getHotelID();

        String path = context.getFilesDir().getPath() + "/RatesList_" + hotelId + ".json";

        FileWriter writer;

        try {
            writer = new FileWriter(path);
            writer.write(myCustomArray.toString());
            writer.flush();
            writer.close();

        } catch (IOException e) {
            Log.e("TAG", "Error in Writing: " + e.getLocalizedMessage());
        }
        // Set even when the write failed, because the catch block only logs.
        Constants.OCCU_PER_set = true;
        // Ends the service whether or not the rate-plan, channel-manager and availability calls
        // started in parallel have answered yet.
        stopSelf();

    }

    /**
     * Saves the room categories to RoomCategories_<hotelId>.json and then starts the bookings
     * step. A failed write is logged and the chain still goes on.
     */
    private void addRoomCategoryJSON(Context context, ArrayList<RoomCategories> roomCategoriesList) {

        Gson gson = new GsonBuilder().create();

        JsonArray myCustomArray = gson.toJsonTree(roomCategoriesList).getAsJsonArray();

        int hotelId = PreferenceHandler.getInstance(this).getHotelID();

        String path = context.getFilesDir().getPath() + "/RoomCategories_" + hotelId + ".json";

        FileWriter writer;

        try {
            writer = new FileWriter(path);
            writer.write(myCustomArray.toString());
            writer.flush();
            writer.close();

        } catch (IOException e) {
            Log.e("TAG", "Error in Writing: " + e.getLocalizedMessage());
        }
        getAllBookings(PreferenceHandler.getInstance(this).getHotelID());

    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Text shown as the notification's content. START_NOT_STICKY, returned below, means the
        // system does not recreate the service with a null intent after killing it.
        String input = intent.getStringExtra("inputExtra");
        // On Android 8 and later the channel has to exist before startForeground posts the
        // notification below.
        createNotificationChannel();
        Intent notificationIntent = new Intent(this, DashBoardForHotelScreen.class);

        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);


        notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
        notificationBuilder.setContentTitle("Booking Service Running...")
                .setOngoing(true).setSound(null)
                .setContentText(input)
                .setSmallIcon(R.mipmap.ic_launcher_foreground)
                .setContentIntent(pendingIntent);
        // Id 1 is reused on every start, so repeated starts update one notification rather than
        // adding more.
        startForeground(1, notificationBuilder.build());

        // When offline, the service stops at once and nothing is fetched or written.
        if (isNetworkConnected()) {

            // With user id 0 the profile check is skipped, but the other requests below still run.
            if (PreferenceHandler.getInstance(this).getUserId() != 0) {
                ProfileApi profileApi = Util.getClient().create(ProfileApi.class);
                String data = Util.getToken(this);


                profileApi.getAllProfile(PreferenceHandler.getInstance(this).getUserId(), data).enqueue(new Callback<Profile1>() {
                    @Override
                    public void onFailure(Call<Profile1> call, Throwable t) {
                    }

                    @Override
                    public void onResponse(Call<Profile1> call, Response<Profile1> response) {
                        // Only 401, 200 and 201/203/204 are handled. Any other code, or a network
                        // failure, leaves PROFILE_STATUS as it was, and nothing here sets it back
                        // to enabled.
                        switch (response.code()) {
                            // A 401 marks the profile disabled and stops the service at once,
                            // while the other requests started in onStartCommand may still be
                            // pending.
                            case 401:
                                Constants.PROFILE_STATUS = "Disabled";
                                stopSelf();
                                break;
                            case 200: {
                                if (response.body() != null) {

                                    // The profile is disabled when the status is missing or is
                                    // anything other than "enabled", ignoring case. For example,
                                    // "ENABLED" passes and "suspended" fails.
                                    if (response.body().getStatus() == null ||
                                            response.body().getStatus() != null && !response.body().getStatus().equalsIgnoreCase("enabled")) {
                                        Constants.PROFILE_STATUS = "Disabled";
                                    }
                                    String phoneNumber = PreferenceHandler.getInstance(BookingCheckingForegroundService.this).getPhoneNumber();
                                    // The phone check runs only when both the server number and
                                    // the stored number are non-empty. It then disables the
                                    // profile on any case-insensitive mismatch, and an empty
                                    // stored number skips it.
                                    if(response.body().getPhoneNumber()!= null
                                            && !response.body().getPhoneNumber().isEmpty()
                                            && phoneNumber != null
                                            && !phoneNumber.isEmpty()
                                            && !response.body().getPhoneNumber().equalsIgnoreCase(phoneNumber))
                                    {
                                        Constants.PROFILE_STATUS = "Disabled";
                                    }

                                }
                                break;
                            }
                            // The same two checks as for 200, applied to these other success
                            // codes.
                            case 201:
                            case 203:
                            case 204: {
                                if (response.body() != null) {

                                    if (response.body().getStatus() == null ||
                                            response.body().getStatus() != null && !response.body().getStatus().equalsIgnoreCase("enabled")) {
                                        Constants.PROFILE_STATUS = "Disabled";
                                    }
                                    String phoneNumber = PreferenceHandler.getInstance(BookingCheckingForegroundService.this).getPhoneNumber();
                                    if(response.body().getPhoneNumber()!= null
                                            && !response.body().getPhoneNumber().isEmpty()
                                            && phoneNumber != null
                                            && !phoneNumber.isEmpty()
                                            && !response.body().getPhoneNumber().equalsIgnoreCase(phoneNumber))
                                    {
                                        Constants.PROFILE_STATUS = "Disabled";
                                    }
                                }
                                break;
                            }

                        }


                    }
                });
            }
            String authToken = Util.getToken(this);
            HotelsDetailsAPI hotelsDetailsAPI = Util.getClient().create(HotelsDetailsAPI.class);

            hotelsDetailsAPI.getHotelByHotelId(authToken, PreferenceHandler.getInstance(this).getHotelID()).enqueue(new Callback<HotelDetails>() {
                @Override
                public void onFailure(Call<HotelDetails> call, Throwable t) {
                    Log.e("TAG", t.toString());
                }

                @Override
                public void onResponse(Call<HotelDetails> call, Response<HotelDetails> response) {
                    // Only a 200 with a body updates the stored approval and channel-manager
                    // flags. Other codes keep the old values, and failures are only logged.
                    switch (response.code()) {
                        case 200: {
                            HotelDetails hotel = response.body();
                            if(hotel!=null){
                                PreferenceHandler.getInstance(BookingCheckingForegroundService.this).setHotelApproved(hotel.getApproved());
                                PreferenceHandler.getInstance(BookingCheckingForegroundService.this).setCMEnabled(hotel.isChannelManagerEnable());
                            }
                            break;
                        }

                    }
                }
            });

            // Only the listed user ids pick a channel-manager hotel id from CMConstants and fetch
            // its bookings; every other user skips this step.
            int stayFlexiHotelId;
            if (PreferenceHandler.getInstance(this).getUserId() == 33 || PreferenceHandler.getInstance(this).getUserId() == 34) {
                stayFlexiHotelId = CMConstants.HOTEL_ID;
                getStayFlexiBookings(stayFlexiHotelId);
            } else if (PreferenceHandler.getInstance(this).getUserId() == 35 || PreferenceHandler.getInstance(this).getUserId() == 36) {
                stayFlexiHotelId = CMConstants.GATEWAY_SUITES_HOTEL_ID;
                getStayFlexiBookings(stayFlexiHotelId);
            }
            // Rate plans and room categories are requested in parallel. Only the room-category
            // request leads on to bookings, rates and finally stopSelf.
            getRatePlanByHotelId(PreferenceHandler.getInstance(this).getHotelID());
            getRoomCategory(PreferenceHandler.getInstance(this).getHotelID());
        } else {
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    /**
     * Asks the channel-manager inventory API for one room category's availability, with today's
     * date in CMConstants' format as both start and end. Only obj's hotel and room ids are read
     * here, parsed back to int from the strings getRoomCategory set. Each answer adds to
     * occupiedRooms and rewrites Constants.OCCU_PER, so the last callback to arrive decides the
     * value.
     */
    private void getOTAAvailabel(OTAInventoryAvailable obj) {

        CMUtil.getClient().create(InventoryAPI.class)
                .getAvailablity(CMConstants.PMS_ID, Integer.parseInt(obj.getHotelId()), Integer.parseInt(obj.getRoomId()),
                        CMConstants.date_month_year.format(new Date()),
                        CMConstants.date_month_year.format(new Date()),
                        "YOUR_STAYFLEXI_API_KEY")
                .enqueue(new Callback<RoomCount>() {
                    @Override
                    public void onFailure(Call<RoomCount> call, Throwable t) {
                        Log.e("Error", String.valueOf(t.getMessage()));
                    }

                    @Override
                    public void onResponse(Call<RoomCount> call, Response<RoomCount> responseBody) {
                        if (responseBody.body() != null) {
                            RoomCount roomCount = responseBody.body();
                            // A response counts only when its status is true, its message is
                            // "Success" in any case, and its availability list is non-empty.
                            if (roomCount.isStatus() &&
                                    roomCount.getMessage().equalsIgnoreCase("Success") &&
                                    roomCount.getAvailability() != null
                                    && roomCount.getAvailability().size() != 0) {

                                // Adds the number of availability entries, not a room count read
                                // from inside them.
                                occupiedRooms += roomCount.getAvailability().size();
                                int rooms = PreferenceHandler.getInstance(BookingCheckingForegroundService.this).getHotelRooms();
                                // Gives the share of rooms not counted in occupiedRooms, as a
                                // percentage. For example, with 20 rooms and occupiedRooms at 5,
                                // (20 - 5) / 20 * 100 = 75.0.
                                double occupancyPercentage = ((rooms - occupiedRooms) * 1.0 / (rooms * 1.0)) * 100;
                                // Capped at 100; a NaN result (no rooms) also becomes 100
                                Constants.OCCU_PER = occupancyPercentage <= 100 ? occupancyPercentage : 100;
                            }

                        }
                    }
                });
    }

    /**
     * Fetches channel-manager bookings for the given hotel id and saves them through
     * addOTABookingsToJson. It is not part of the chain that stops the service.
     */
    private void getStayFlexiBookings(int hotel_id) {

        CMUtil.getClient().create(InventoryAPI.class)
                .getOTABookingsByHotelId(CMConstants.PMS_ID, hotel_id, "YOUR_STAYFLEXI_API_KEY")
                .enqueue(new Callback<ArrayList<OTABookingList>>() {
                    @Override
                    public void onResponse(@NonNull Call<ArrayList<OTABookingList>> call, @NonNull Response<ArrayList<OTABookingList>> response) {

                        switch (response.code()) {
                            case 201:
                            case 200:
                            case 204:
                            case 203: {
                                // Replaces the field with the response body exactly as returned.
                                otaBookingList = response.body();
                                addOTABookingsToJson(BookingCheckingForegroundService.this, otaBookingList);
                                break;

                            }
                            default: {
                                // Any other status is shown as a short toast with the code;
                                // network failures are only logged.
                                Toast.makeText(BookingCheckingForegroundService.this, "Failed due to : " + response.code(), Toast.LENGTH_SHORT).show();
                                break;
                            }
                        }


                    }

                    @Override
                    public void onFailure(@NonNull Call<ArrayList<OTABookingList>> call, @NonNull Throwable t) {
                        Log.e("TAG", t.toString());
                    }
                });


    }

    /**
     * Creates a silent, default-importance channel on Android 8 and later. Creating a channel that
     * already exists leaves its settings as they are, so calling this on every start changes
     * nothing.
     */
    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel serviceChannel = new NotificationChannel(
                    CHANNEL_ID,
                    "BookingCheckingForegroundService",
                    NotificationManager.IMPORTANCE_DEFAULT
            );
            serviceChannel.setSound(null, null);
            NotificationManager manager = getSystemService(NotificationManager.class);
            if (manager != null) {
                manager.createNotificationChannel(serviceChannel);
            }
        }
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns false when there is no ConnectivityManager, no active network, or the active
        // network is not connected.
        return cm != null && cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }

    /**
     * Second link of the refresh chain. Whatever the outcome, the rates step follows, either after
     * the bookings are written or straight away.
     */
    public void getAllBookings(final int hotel_id) {
        String data = Util.getToken(getBaseContext());
        Util.getClient().create(BookingApi.class).getAllBooking(data, hotel_id).enqueue(new Callback<ArrayList<BookingAndTraveller>>() {


            @Override
            public void onResponse(@NonNull Call<ArrayList<BookingAndTraveller>> call, @NonNull Response<ArrayList<BookingAndTraveller>> response) {

                // Only a non-empty body from 200, 201 or 204 is written. An empty list, another
                // code or a null body skips the write but still goes on to rates.
                if ((response.code() == 200 || response.code() == 201 || response.code() == 204) && response.body() != null && response.body().size() != 0) {
                    // Replaced, so entries from an earlier run of this instance are not written again.
                    bookingList = response.body();
                    addBookingAndTravellersToJson(BookingCheckingForegroundService.this, bookingList);
                } else {
                    getRatesByHotelId(PreferenceHandler.getInstance(BookingCheckingForegroundService.this).getHotelID());
                }
            }

            @Override
            public void onFailure(@NonNull Call<ArrayList<BookingAndTraveller>> call, @NonNull Throwable t) {
                getRatesByHotelId(PreferenceHandler.getInstance(BookingCheckingForegroundService.this).getHotelID());
            }
        });
    }

    /**
     * Refreshes rate plans on their own. Only a non-empty 200 is sorted with
     * RatePlans.ratePlansComparator and written; other codes do nothing and failures are only
     * logged. Exceptions thrown while sorting or writing are caught and printed.
     */
    public void getRatePlanByHotelId(int Hotelid) {
        String data = Util.getToken(getBaseContext());

        Util.getClient().create(IRegistrasionService.class).getRatePlanByHotelId(data, Hotelid).enqueue(new Callback<ArrayList<RatePlans>>() {
            @Override
            public void onResponse(Call<ArrayList<RatePlans>> call, Response<ArrayList<RatePlans>> response) {

                try {
                    if (response.code() == 200) {
                        ArrayList<RatePlans> ratePlansList = response.body();
                        if (ratePlansList != null && ratePlansList.size() != 0) {
                            Collections.sort(ratePlansList, RatePlans.ratePlansComparator);
                            addRatePlanJSON(getBaseContext(), ratePlansList);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<RatePlans>> call, Throwable t) {
                Log.e("TAG", t.toString());
            }
        });
    }

    /**
     * Reaches addRatesJSON, and through it stopSelf, only with a non-empty 200/201/204 body. Any
     * other response, or a network failure, stops the service directly.
     */
    public void getRatesByHotelId(final int Hotelid) {
        String data = Util.getToken(getBaseContext());

        Util.getClient().create(RateApi.class).getRatesByHotelId(data, Hotelid).enqueue(new Callback<ArrayList<HotelRates>>() {
            @Override
            public void onResponse(@NonNull Call<ArrayList<HotelRates>> call, @NonNull Response<ArrayList<HotelRates>> response) {


                if ((response.code() == 200 || response.code() == 201 || response.code() == 204) && response.body() != null && response.body().size() != 0) {
                    hotelRatesList = response.body();
                    addRatesJSON(BookingCheckingForegroundService.this, hotelRatesList);
                } else {
                    stopSelf();
                }

            }

            @Override
            public void onFailure(@NonNull Call<ArrayList<HotelRates>> call, @NonNull Throwable t) {
                stopSelf();
            }
        });
    }

    /**
     * On a non-empty 200 it resets the counter, writes the categories file, which starts the
     * bookings step, and then queries availability for each CM-enabled category. An empty list,
     * another status or a network failure goes straight to bookings.
     */
    public void getRoomCategory(int Hotelid) {
        String data = Util.getToken(this);
        Util.getClient().create(IRegistrasionService.class).fetchRoomCategoriesByHotelId(data, Hotelid).enqueue(new Callback<ArrayList<RoomCategories>>() {
            @Override
            public void onResponse(Call<ArrayList<RoomCategories>> call, Response<ArrayList<RoomCategories>> response) {
                if (response.code() == 200) {

                    try {
                        if (response.body() != null && response.body().size() != 0) {
                            occupiedRooms = 0;
                            ArrayList<RoomCategories> RoomCategoriesList = response.body();
                            // Called before the loop, so the bookings request is already under way
                            // when the availability queries go out.
                            addRoomCategoryJSON(BookingCheckingForegroundService.this, RoomCategoriesList);

                            for (RoomCategories roomCategories : response.body()) {
                                if (roomCategories.isCMEnabled()) {
                                    OTAInventoryAvailable obj = new OTAInventoryAvailable();
                                    obj.setAccessKey("YOUR_AXISROOM_ACCESS_KEY");
                                    obj.setChannelId("179");
                                    obj.setOtaId("0");
                                    obj.setHotelId(String.valueOf(Hotelid));
                                    obj.setRoomId(roomCategories.getRoomCategoryId() + "");
                                    obj.setStartDate(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
                                    obj.setEndDate(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
                                    getOTAAvailabel(obj);

                                }
                            }
                        } else {
                            getAllBookings(Hotelid);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } else {
                    getAllBookings(Hotelid);
                }

            }

            @Override
            public void onFailure(Call<ArrayList<RoomCategories>> call, Throwable t) {
                // Uses the stored hotel id rather than the Hotelid argument; onStartCommand passes
                // that same stored id.
                getAllBookings(PreferenceHandler.getInstance(BookingCheckingForegroundService.this).getHotelID());
            }
        });
    }
}
