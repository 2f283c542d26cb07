/*
 * Shows a hotel's room inventory: how many rooms arrived yesterday and today, the percentage
 * change between the two, how many rooms are free, and a list by room category. Loading runs as a
 * chain of three network calls: rooms, then bookings, then room categories. Each call is started
 * from the callback of the one before, so later steps see what earlier ones stored. The rooms list
 * is kept in a field and read by the bookings handler. That handler tallies arrivals and in-house
 * rooms, fills the labels, and hands the in-house bookings and the rooms to the category adapter.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.Util.ThreadExecuter;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.BookingApi;
import app.zaltanix.com.hotelmanagement.adapter.AdapterCategoryInventoryList;
import app.zaltanix.com.hotelmanagement.customviews.CustomFontTextView;
import app.zaltanix.com.hotelmanagement.login.IRegistrasionService;
import app.zaltanix.com.hotelmanagement.model.Bookings1;
import app.zaltanix.com.hotelmanagement.model.RoomCategories;
import app.zaltanix.com.hotelmanagement.model.Rooms;

import com.john.waveview.WaveView;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoryBasedInventoryActivity extends AppCompatActivity {
    /**
     * Animated wave whose progress is set to a fixed 70 in onCreate and not changed anywhere else
     * in this class.
     */
    WaveView waveView;
    RecyclerView categoryInventoryList;
    /**
     * Labels filled by the bookings handler. Each one keeps its layout text when its matching
     * booking set is empty.
     */
    CustomFontTextView availableRoom, yesterdayArrival, todayArrival, percentageArrival;
    ImageView backButton;
    /**
     * Rooms of the hotel, set only when the rooms call returns 200 with a non-empty list, and null
     * until then. Its size is the total used for the available-room count.
     */
    private ArrayList<Rooms> rooms;
    SimpleDateFormat dateFormat;
    ArrayList<String> dates;
     @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_category_based_inventory);
            waveView = findViewById(R.id.waveView);
            waveView.setProgress(70);
            categoryInventoryList = findViewById(R.id.category_inventory_list);
            availableRoom = findViewById(R.id.available_room);
            yesterdayArrival = findViewById(R.id.yesterday_arrival);
            todayArrival = findViewById(R.id.today_arrival);
            percentageArrival = findViewById(R.id.percentage_arrival);
            backButton = findViewById(R.id.backBtn);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Back opens RoomViewStayActivity and finishes this screen, so it is not left
                    // on the back stack.
                    Intent intent = new Intent(CategoryBasedInventoryActivity.this, RoomViewStayActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
            dates = new ArrayList<>();
            dateFormat = new SimpleDateFormat("MM/dd/yyyy");
            dates.add(dateFormat.format(new Date()));
            // The bookings handler reads the rooms field when it runs, so getRooms asks for the
            // bookings once its answer has come. If rooms could not be had, the available count
            // is skipped and null rooms are passed to the category list.
            getRooms();
        } catch (Exception e) {
            // A failure while binding views or starting the load is only printed. The screen keeps
            // whatever was set up before the exception.
            e.printStackTrace();
        }
    }

    /**
     * Fetches every booking for the hotel id in preferences and turns them into the arrival,
     * available and percentage labels, then starts the category load. A non-cancelable progress
     * dialog covers the screen until a response, failure or error path dismisses it.
     */
    private void getRoomBookings() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loader_message));
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The request is built inside the executor's Runnable. Retrofit's enqueue then runs it
        // asynchronously and reports to the callback below.
        new ThreadExecuter().execute(new Runnable() {
            @Override
            public void run() {
                Util.getClient().create(BookingApi.class)
                        .getBookingsByHotelId(Util.getToken(CategoryBasedInventoryActivity.this),
                                PreferenceHandler.getInstance(CategoryBasedInventoryActivity.this)
                                        .getHotelID()).enqueue(new Callback<ArrayList<Bookings1>>() {
                    @Override
                    public void onResponse(Call<ArrayList<Bookings1>> call, Response<ArrayList<Bookings1>> response) {
                        int statusCode = response.code();
                        // Only a 200 is processed. Any other status just dismisses the dialog and
                        // leaves the labels untouched.
                        if (statusCode == 200) {
                            ArrayList<Bookings1> bookingstoday = new ArrayList<>();
                            ArrayList<Bookings1> bookingsyesterday = new ArrayList<>();
                            ArrayList<Bookings1> bookingsinhouse = new ArrayList<>();
                            ArrayList<Bookings1> bookingLists = response.body();
                            // Counts are sums of each booking's number of rooms, not the number of
                            // bookings. For example, two arrivals today of 2 and 3 rooms give 5.
                            int yesterdayArrivalRooms = 0;
                            int todayArrivalRooms = 0;
                            int inHousebookingcount = 0;
                            try {
                                // A null or empty body skips the tally and the category load; only
                                // the dialog is dismissed.
                                if (response.body() != null && response.body().size() != 0) {
                                    for (int i = 0; i < bookingLists.size(); i++) {
                                        try {
                                            SimpleDateFormat dateFormat =
                                                    new SimpleDateFormat("MM/dd/yyyy");
                                            SimpleDateFormat dateFormat1 =
                                                    new SimpleDateFormat("yyyy-MM-dd");
                                            Calendar c = Calendar.getInstance();
                                            // Moves the calendar back one day from now; its time
                                            // is used to derive yesterday's date.
                                            c.add(Calendar.DATE, -1);
                                            Date checkInDate;
                                            Date checkOutDate;
                                            Date yesterdayDate;
                                            Date todayDate;
                                            // Each date string is parsed in the format it appears
                                            // in: a dash means yyyy-MM-dd, otherwise MM/dd/yyyy.
                                            // Yesterday and today are formatted and parsed back
                                            // with the same pattern. This drops the time of day,
                                            // so they equal the midnight value a check-in on that
                                            // day parses to, and the getTime comparisons below can
                                            // test exact equality.
                                            if (bookingLists.get(i).getCheckInDate().contains("-")) {
                                                checkInDate = new SimpleDateFormat("yyyy-MM-dd").parse(bookingLists.get(i).getCheckInDate());
                                                yesterdayDate = new SimpleDateFormat("yyyy-MM-dd").parse(dateFormat1.format(c.getTime()));
                                                todayDate = new SimpleDateFormat("yyyy-MM-dd").parse(dateFormat1.format(new Date().getTime()));
                                            } else {
                                                checkInDate = new SimpleDateFormat("MM/dd/yyyy").parse(bookingLists.get(i).getCheckInDate());
                                                yesterdayDate = new SimpleDateFormat("MM/dd/yyyy").parse(dateFormat.format(c.getTime()));
                                                todayDate = new SimpleDateFormat("MM/dd/yyyy").parse(dateFormat.format(new Date().getTime()));
                                            }
                                            // todayDate is rebuilt in the check-out string's
                                            // pattern. Both patterns parse today's date to the
                                            // same local midnight, so its value does not change.
                                            if (bookingLists.get(i).getCheckOutDate().contains("-")) {
                                                checkOutDate = new SimpleDateFormat("yyyy-MM-dd").parse(bookingLists.get(i).getCheckOutDate());
                                                todayDate = new SimpleDateFormat("yyyy-MM-dd").parse(dateFormat1.format(new Date().getTime()));
                                            } else {
                                                checkOutDate = new SimpleDateFormat("MM/dd/yyyy").parse(bookingLists.get(i).getCheckOutDate());
                                                todayDate = new SimpleDateFormat("MM/dd/yyyy").parse(dateFormat.format(new Date().getTime()));
                                            }
                                            // Yesterday's arrivals are bookings whose check-in is
                                            // exactly yesterday and whose status, compared
                                            // case-insensitively, is not Cancelled, Abandoned or
                                            // Completed. The same three statuses are excluded for
                                            // today's arrivals and for in-house bookings.
                                            if (yesterdayDate.getTime() == checkInDate.getTime() && (!bookingLists.get(i).getBookingStatus().equalsIgnoreCase("Cancelled")) &&
                                                    (!bookingLists.get(i).getBookingStatus().equalsIgnoreCase("Abandoned")) &&
                                                    (!bookingLists.get(i).getBookingStatus().equalsIgnoreCase("Completed"))) {
                                                bookingsyesterday.add(bookingLists.get(i));
                                                yesterdayArrivalRooms = yesterdayArrivalRooms + bookingLists.get(i).getNoOfRooms();
                                            }

                                            if (todayDate.getTime() == checkInDate.getTime() && (!bookingLists.get(i).getBookingStatus().equalsIgnoreCase("Cancelled")) &&
                                                    (!bookingLists.get(i).getBookingStatus().equalsIgnoreCase("Abandoned")) &&
                                                    (!bookingLists.get(i).getBookingStatus().equalsIgnoreCase("Completed"))) {
                                                bookingstoday.add(bookingLists.get(i));
                                                todayArrivalRooms = todayArrivalRooms + bookingLists.get(i).getNoOfRooms();
                                            }

                                            // In-house means today lies between check-in and
                                            // check-out, both ends inclusive. A booking that
                                            // checks out today still counts, and so does one
                                            // arriving today.
                                            if ((todayDate.getTime() >= checkInDate.getTime() && todayDate.getTime() <= checkOutDate.getTime())) {
                                                if (!bookingLists.get(i).getBookingStatus().equalsIgnoreCase("Cancelled") &&
                                                        (!bookingLists.get(i).getBookingStatus().equalsIgnoreCase("Abandoned")) &&
                                                        (!bookingLists.get(i).getBookingStatus().equalsIgnoreCase("Completed"))) {
                                                    bookingsinhouse.add(bookingLists.get(i));
                                                    inHousebookingcount = inHousebookingcount + bookingLists.get(i).getNoOfRooms();
                                                }
                                            }

                                            // This runs for each booking processed, so the dialog
                                            // closes after the first one, before the labels are
                                            // set.
                                            if (progressDialog != null) {
                                                progressDialog.dismiss();
                                            }

                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                            if (progressDialog != null) {
                                                progressDialog.dismiss();
                                            }
                                        }
                                    }
                                    // A label is set only when its booking set is non-empty, so a
                                    // zero count leaves the earlier text rather than showing 0.
                                    if (bookingsyesterday.size() != 0) {
                                        yesterdayArrival.setText("" + yesterdayArrivalRooms);
                                    }
                                    if (bookingsinhouse.size() != 0 && rooms != null && rooms.size() != 0) {
                                        // Free rooms are total rooms minus rooms booked in-house.
                                        // For example, 20 rooms with in-house bookings of 3 and 2
                                        // rooms shows 15. This needs at least one in-house booking
                                        // and a loaded rooms list.
                                        int availableRoomSet = rooms.size() - inHousebookingcount;
                                        availableRoom.setText("" + availableRoomSet);
                                    }
                                    if (bookingstoday.size() != 0) {
                                        todayArrival.setText("" + todayArrivalRooms);
                                        // Up to two fraction digits with no forced zeros: 33.333
                                        // becomes 33.33 and 50.0 becomes 50.
                                        DecimalFormat decimalFormat = new DecimalFormat("##.##");
                                        int yesterdayAndToday = yesterdayArrivalRooms - todayArrivalRooms;
                                        // The change is measured against yesterday's count. With 4
                                        // yesterday and 6 today the difference is -2, and the
                                        // label reads 50 % in green. With 5 yesterday and 3 today
                                        // it is 2, giving 40 % in yellow. Equal counts show 0 % in
                                        // cyan.
                                        double percentage = (Math.abs(yesterdayAndToday) * 1.0 / (yesterdayArrivalRooms * 1.0)) * 100;
                                        if (yesterdayAndToday > 0) {
                                            percentageArrival.setText(decimalFormat.format(percentage) + " %");
                                            percentageArrival.setTextColor(Color.YELLOW);
                                        } else if (yesterdayAndToday < 0) {
                                            percentageArrival.setText(decimalFormat.format(percentage) + " %");
                                            percentageArrival.setTextColor(Color.GREEN);
                                        } else if (yesterdayAndToday == 0) {
                                            percentageArrival.setText("0 %");
                                            percentageArrival.setTextColor(Color.CYAN);
                                        }
                                    }
                                    // Only the in-house bookings are handed to the category
                                    // adapter, not yesterday's or today's arrivals.
                                    categoryList(PreferenceHandler.getInstance(CategoryBasedInventoryActivity.this)
                                            .getHotelID(), bookingsinhouse, rooms);
                                } else {
                                    if (progressDialog != null) {
                                        progressDialog.dismiss();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                            }
                        } else {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                        }
                    }
                    // A network failure only closes the dialog. No message is shown and the
                    // category load does not start.
                    @Override
                    public void onFailure(Call<ArrayList<Bookings1>> call, Throwable t) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }

                    }
                });
            }
        });
    }


    /**
     * Loads the hotel's rooms into the rooms field, then moves on to getRoomBookings from each
     * callback path. It does so on success, on another status, on an empty list, on an exception
     * while reading, and on failure.
     */
    private void getRooms() {

        PreferenceHandler
                .getInstance(this)
                .getHotelID();
        new ThreadExecuter().execute(new Runnable() {
            @Override
            public void run() {
                Util.getClient().create(IRegistrasionService.class)
                        .getRoomsByHotelId(Util.getToken(CategoryBasedInventoryActivity.this),
                                PreferenceHandler.getInstance(CategoryBasedInventoryActivity.this).getHotelID()).enqueue(new Callback<ArrayList<Rooms>>() {
                    @Override
                    public void onResponse(Call<ArrayList<Rooms>> call, Response<ArrayList<Rooms>> response) {
                        int statuscode = response.code();
                        try {
                            if (statuscode == 200) {
                                ArrayList<Rooms> response1 = response.body();
                                // A null or empty list leaves rooms as it was, which is null on
                                // the first load.
                                if (response1 != null && response1.size() != 0) {
                                    rooms = response1;
                                }
                            } else {
                                // A non-200 answer is reported in a toast, but the bookings step
                                // below still runs.
                                Toast.makeText(CategoryBasedInventoryActivity.this, " failed due to status code:" + statuscode, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        getRoomBookings();
                    }

                    @Override
                    public void onFailure(Call<ArrayList<Rooms>> call, Throwable t) {
                        Log.e("TAG", t.toString());
                        getRoomBookings();
                    }
                });
            }
        });
    }


    /**
     * Loads the hotel's room categories and shows them with the given rooms and in-house bookings,
     * which the adapter receives exactly as passed. With no categories it opens
     * AddRoomCategoryActivity on top of this screen without finishing it. A non-200 answer does
     * nothing.
     */
    public void categoryList(final int hotelId, final ArrayList<Bookings1> bookings, final ArrayList<Rooms> rooms) {
        new ThreadExecuter().execute(new Runnable() {
            @Override
            public void run() {
                Util.getClient().create(IRegistrasionService.class)
                        .fetchRoomCategoriesByHotelId(Util.getToken(CategoryBasedInventoryActivity.this),
                                hotelId).enqueue(new Callback<ArrayList<RoomCategories>>() {
                    @Override
                    public void onResponse(Call<ArrayList<RoomCategories>>
                                                   call, Response<ArrayList<RoomCategories>> response) {
                        try {
                            int statusCode = response.code();
                            if (statusCode == 200) {
                                if(response.body()!=null && response.body().size()!=0) {
                                    AdapterCategoryInventoryList adapterCategoryInventoryList = new AdapterCategoryInventoryList(CategoryBasedInventoryActivity.this, response.body(), rooms, bookings);
                                    categoryInventoryList.setAdapter(adapterCategoryInventoryList);
                                }
                                else {
                                    Intent category = new Intent(CategoryBasedInventoryActivity.this,
                                            AddRoomCategoryActivity.class);
                                    startActivity(category);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<RoomCategories>> call, Throwable t) {
                        // A failure shows the throwable's message in a toast; the list stays
                        // without an adapter.
                        Toast.makeText(CategoryBasedInventoryActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
}
