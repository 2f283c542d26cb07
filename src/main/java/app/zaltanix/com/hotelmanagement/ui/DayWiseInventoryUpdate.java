/*
 * getCategories keeps only the channel-manager categories. Setting the spinner adapter selects the
 * first one, which triggers showDays. showDays checks the date range and rebuilds the rows,
 * replacing shownCategory, shownDates and countInputs together as parallel lists; getCurrentCounts
 * then fills those rows from the channel manager. updateInventory reads the same lists, checks
 * every count and sends them as one hotel with one room, either through InventoryAsynTask or not
 * at all. Picking dates alone does not rebuild anything, so Update sends the days last built by
 * Show or by a category change.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.zaltanix.com.hotelmanagement.ChannelManager.AxisRoom.Model.Availablity;
import app.zaltanix.com.hotelmanagement.ChannelManager.AxisRoom.Model.Hotels;
import app.zaltanix.com.hotelmanagement.ChannelManager.AxisRoom.Model.InventoryAndRate;
import app.zaltanix.com.hotelmanagement.ChannelManager.AxisRoom.Model.Rooms;
import app.zaltanix.com.hotelmanagement.ChannelManager.StayFlexi.CMUtils.CMConstants;
import app.zaltanix.com.hotelmanagement.ChannelManager.StayFlexi.CMUtils.CMUtil;
import app.zaltanix.com.hotelmanagement.ChannelManager.StayFlexi.InventoryAsynTask;
import app.zaltanix.com.hotelmanagement.ChannelManager.StayFlexi.Model.RoomCount.RoomCount;
import app.zaltanix.com.hotelmanagement.ChannelManager.StayFlexi.WebAPI.InventoryAPI;
import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.login.IRegistrasionService;
import app.zaltanix.com.hotelmanagement.model.RoomCategories;
import app.zaltanix.com.hotelmanagement.ui.mainscreens.DashBoardForHotelScreen;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Day-wise channel-manager inventory (menu "Inventory Update" with the channel manager on, and the
 * "Inventory Firebase" push, extra "Firebase"): for one channel-manager room category and a date
 * range it shows one free-room count per day, filled from the channel manager's current room
 * count, and pushes the edited counts as the category's day-wise availability. A successful push
 * returns to the dashboard.
 */
public class DayWiseInventoryUpdate extends AppCompatActivity {

    /** Longest range pushed at once. */
    static final int MAX_DAYS = 31;

    Spinner categorySpinner;
    TextView fromDateView, toDateView;
    Button showButton, updateButton;
    LinearLayout rowsLayout;

    /**
     * Spinner position i is index i here, because the spinner names are built from this list in
     * the same order.
     */
    ArrayList<RoomCategories> cmCategories = new ArrayList<>();
    /** Category and days the rows were built for; the update sends exactly these. */
    RoomCategories shownCategory;
    /**
     * Index i holds the yyyy-MM-dd of the row whose input is countInputs.get(i); both lists are
     * always rebuilt together.
     */
    ArrayList<String> shownDates = new ArrayList<>();
    ArrayList<EditText> countInputs = new ArrayList<>();
    /**
     * True when opened from the push; goBack then opens the dashboard before closing.
     */
    boolean fromFirebase;

    /** The channel manager's day-wise inventory takes yyyy-MM-dd; its room count uses dd-MM-yyyy. */
    SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    SimpleDateFormat cmDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
    /**
     * Used only for the row labels and never parsed back.
     */
    SimpleDateFormat rowDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy", Locale.US);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_day_wise_inventory_update);
            Objects.requireNonNull(getSupportActionBar()).setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setTitle("Day Wise Inventory");

            // Defaults to false when the extra is absent, as it is when the screen is opened from
            // the menu.
            fromFirebase = getIntent().getBooleanExtra("Firebase", false);

            categorySpinner = findViewById(R.id.daywise_category_spinner);
            fromDateView = findViewById(R.id.daywise_from_date);
            toDateView = findViewById(R.id.daywise_to_date);
            showButton = findViewById(R.id.daywise_show);
            updateButton = findViewById(R.id.daywise_update);
            rowsLayout = findViewById(R.id.daywise_rows);

            // The first week from today is offered until other dates are picked.
            Calendar calendar = Calendar.getInstance();
            // The default range is today to today plus six, which is seven rows counted
            // inclusively.
            fromDateView.setText(isoDateFormat.format(calendar.getTime()));
            calendar.add(Calendar.DAY_OF_MONTH, 6);
            toDateView.setText(isoDateFormat.format(calendar.getTime()));

            fromDateView.setOnClickListener(view -> openDatePicker(fromDateView));
            toDateView.setOnClickListener(view -> openDatePicker(toDateView));
            // Show is what applies newly picked dates; the date pickers only change the text.
            showButton.setOnClickListener(view -> showDays());
            updateButton.setOnClickListener(view -> updateInventory());
            categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Also runs on the automatic selection that setting the adapter causes, so the
                    // first category's rows appear without a tap.
                    showDays();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            // Called last, after the listeners are set, so that the automatic first selection
            // reaches onItemSelected.
            getCategories();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only categories connected to the channel manager (IsCMEnabled) get a day-wise inventory.
     */
    private void getCategories() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loader_message));
        progressDialog.setCancelable(false);
        progressDialog.show();

        Util.getClient().create(IRegistrasionService.class).fetchRoomCategoriesByHotelId(Util.getToken(this),
                PreferenceHandler.getInstance(this).getHotelID()).enqueue(new Callback<ArrayList<RoomCategories>>() {
            @Override
            public void onResponse(Call<ArrayList<RoomCategories>> call, Response<ArrayList<RoomCategories>> response) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                try {
                    if (response.code() != 200) {
                        Toast.makeText(DayWiseInventoryUpdate.this, response.message(), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The list is replaced rather than added to, so a repeated load cannot
                    // duplicate categories.
                    cmCategories = new ArrayList<>();
                    if (response.body() != null) {
                        for (RoomCategories category : response.body()) {
                            if (category.isCMEnabled()) {
                                cmCategories.add(category);
                            }
                        }
                    }
                    // With no adapter set, showDays returns at its position check and Update
                    // reports that no category was chosen.
                    if (cmCategories.size() == 0) {
                        Toast.makeText(DayWiseInventoryUpdate.this, "No room category is connected to the channel manager. Please enable it in the Property section", Toast.LENGTH_LONG).show();
                        return;
                    }
                    ArrayList<String> names = new ArrayList<>();
                    for (RoomCategories category : cmCategories) {
                        names.add(category.getCategoryName());
                    }
                    // Setting the adapter selects the first category, which builds its rows.
                    categorySpinner.setAdapter(new ArrayAdapter<>(DayWiseInventoryUpdate.this,
                            android.R.layout.simple_spinner_dropdown_item, names));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<RoomCategories>> call, Throwable t) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(DayWiseInventoryUpdate.this, "Please check your Internet Connection try after sometime", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds one row per day of the range for the selected category, then asks the channel
     * manager for the counts it holds for those days.
     */
    private void showDays() {
        int position = categorySpinner.getSelectedItemPosition();
        // The position is -1 while nothing is selected; the upper bound also covers a spinner that
        // is out of step with cmCategories.
        if (position < 0 || position >= cmCategories.size()) {
            return;
        }
        Date from;
        Date to;
        try {
            // An empty or unreadable field stops here and leaves the existing rows as they are.
            from = isoDateFormat.parse(fromDateView.getText().toString());
            to = isoDateFormat.parse(toDateView.getText().toString());
        } catch (ParseException e) {
            Toast.makeText(this, "Please select From and To date", Toast.LENGTH_SHORT).show();
            return;
        }
        // Equal dates are allowed and give a single row.
        if (Objects.requireNonNull(from).after(to)) {
            Toast.makeText(this, "From date should not be greater than To date", Toast.LENGTH_LONG).show();
            return;
        }

        // All three are replaced before any row is added, so an early exit from the loop still
        // leaves them the same length.
        shownCategory = cmCategories.get(position);
        shownDates = new ArrayList<>();
        countInputs = new ArrayList<>();
        rowsLayout.removeAllViews();

        Calendar day = Calendar.getInstance();
        day.setTime(from);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inclusive of the To date: both dates parse to midnight, so the loop advances one
        // calendar day at a time up to and including To.
        while (!day.getTime().after(to)) {
            // A longer range is cut to its first MAX_DAYS days, e.g. a 40-day range gives 31 rows
            // and the toast.
            if (shownDates.size() == MAX_DAYS) {
                Toast.makeText(this, "Only " + MAX_DAYS + " days can be updated at once", Toast.LENGTH_LONG).show();
                break;
            }
            View row = inflater.inflate(R.layout.row_day_wise_inventory, rowsLayout, false);
            ((TextView) row.findViewById(R.id.daywise_row_date)).setText(rowDateFormat.format(day.getTime()));
            countInputs.add(row.findViewById(R.id.daywise_row_count));
            shownDates.add(isoDateFormat.format(day.getTime()));
            rowsLayout.addView(row);
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        // day is now the first day without a row (To plus one, or day 32 after a cut), which is
        // why getCurrentCounts steps back one day.
        getCurrentCounts(shownCategory, from, day.getTime());
    }

    /**
     * Fills each row with the channel manager's current count for that day, when it has one. The
     * last day asked for is the one before {@code end}.
     */
    private void getCurrentCounts(final RoomCategories category, Date from, Date end) {
        // Steps end back one day to get the last built row, e.g. with rows for the 1st to the 7th,
        // end is the 8th and the query ends on the 7th.
        Calendar last = Calendar.getInstance();
        last.setTime(end);
        last.add(Calendar.DAY_OF_MONTH, -1);

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loader_message));
        progressDialog.setCancelable(false);
        progressDialog.show();

        // The room count is asked by hotel id and category id with dd-MM-yyyy dates, and its reply
        // keys come back in that same format.
        CMUtil.getClient().create(InventoryAPI.class).getAvailablity(CMConstants.PMS_ID,
                PreferenceHandler.getInstance(this).getHotelID(), category.getRoomCategoryId(),
                cmDateFormat.format(from), cmDateFormat.format(last.getTime()), CMConstants.TEST_ACCESS_KEY)
                .enqueue(new Callback<RoomCount>() {
                    @Override
                    public void onResponse(Call<RoomCount> call, Response<RoomCount> response) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        RoomCount roomCount = response.body();
                        // The rows may already belong to another category or range.
                        if (roomCount == null || !roomCount.isStatus() || roomCount.getAvailability() == null
                                || category != shownCategory) {
                            return;
                        }
                        for (Map.Entry<String, Integer> entry : roomCount.getAvailability().entrySet()) {
                            try {
                                // Each dd-MM-yyyy key is turned into yyyy-MM-dd to find its row;
                                // keys outside the shown days give -1 and are skipped.
                                int index = shownDates.indexOf(isoDateFormat.format(Objects.requireNonNull(cmDateFormat.parse(entry.getKey()))));
                                // Days with no entry or a null count stay empty, and Update
                                // refuses to send until they are filled.
                                if (index >= 0 && entry.getValue() != null) {
                                    countInputs.get(index).setText("" + entry.getValue());
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<RoomCount> call, Throwable t) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(DayWiseInventoryUpdate.this, "Could not read the channel manager inventory", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Every shown day needs a count from 0 up to the category's number of rooms. The counts go to
     * the channel manager as one room (the category) with one availability entry per day.
     */
    private void updateInventory() {
        // Nothing is sent until showDays has built at least one row.
        if (shownCategory == null || shownDates.size() == 0) {
            Toast.makeText(this, "Please select a category and the days first", Toast.LENGTH_SHORT).show();
            return;
        }
        ArrayList<Availablity> availabilities = new ArrayList<>();
        // The first bad row stops the whole update with its error shown and focus on it, so a
        // partial set of days is never sent.
        for (int i = 0; i < shownDates.size(); i++) {
            EditText input = countInputs.get(i);
            String text = input.getText().toString().trim();
            int count;
            try {
                count = Integer.parseInt(text);
            } catch (NumberFormatException e) {
                input.setError("Enter atleast 0");
                input.requestFocus();
                return;
            }
            if (count < 0) {
                input.setError("Enter atleast 0");
                input.requestFocus();
                return;
            }
            // A room count of 0 or less turns off the upper bound; with 10 rooms, 0 to 10 pass and
            // 11 is refused.
            if (shownCategory.getNoOfRooms() > 0 && count > shownCategory.getNoOfRooms()) {
                input.setError("This category has only " + shownCategory.getNoOfRooms() + " rooms");
                input.requestFocus();
                return;
            }
            Availablity availablity = new Availablity();
            availablity.setDate(shownDates.get(i));
            availablity.setFree(count);
            availabilities.add(availablity);
        }

        Rooms room = new Rooms();
        // The category id is sent as the room id, as a string.
        room.setRoomId("" + shownCategory.getRoomCategoryId());
        room.setAvailability(availabilities);
        ArrayList<Rooms> rooms = new ArrayList<>();
        rooms.add(room);

        Hotels hotel = new Hotels();
        hotel.setHotelId("" + PreferenceHandler.getInstance(this).getHotelID());
        hotel.setRooms(rooms);
        ArrayList<Hotels> hotels = new ArrayList<>();
        hotels.add(hotel);

        InventoryAndRate inventory = new InventoryAndRate();
        // Uses the same access key constant as the room-count read in getCurrentCounts.
        inventory.setAccessKey(CMConstants.TEST_ACCESS_KEY);
        inventory.setChannelId(CMConstants.TEST_CHANNEL_ID);
        inventory.setHotels(hotels);

        // The dialog cannot be cancelled, so Update cannot be tapped again while the push is in
        // flight.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loader_message));
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The task opens the dashboard when the channel manager answers with a JSON object.
        new InventoryAsynTask(inventory, this) {
            @Override
            protected void onPostExecute(String s) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // The superclass runs after the dialog is closed, since it may open the dashboard;
                // a null result additionally shows the connection toast.
                super.onPostExecute(s);
                if (s == null) {
                    Toast.makeText(DayWiseInventoryUpdate.this, "Please check your Internet Connection try after sometime", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

    /**
     * Fills the given view with the picked day as yyyy-MM-dd. Past days are not offered.
     */
    private void openDatePicker(final TextView dateView) {
        Calendar current = Calendar.getInstance();
        try {
            // The picker opens on the date already in the field.
            current.setTime(Objects.requireNonNull(isoDateFormat.parse(dateView.getText().toString())));
        } catch (Exception e) {
            // An empty or unreadable field starts the picker at today.
        }
        DatePickerDialog dialog = new DatePickerDialog(this, (picker, year, month, day) -> {
            Calendar picked = Calendar.getInstance();
            // clear() drops the current time of day, so the stored value is just the picked date.
            picked.clear();
            picked.set(year, month, day);
            dateView.setText(isoDateFormat.format(picked.getTime()));
        }, current.get(Calendar.YEAR), current.get(Calendar.MONTH), current.get(Calendar.DAY_OF_MONTH));
        Calendar today = Calendar.getInstance();
        // The minimum is today at midnight, so today itself can still be picked while earlier days
        // cannot; typed or default text is not checked against it.
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        dialog.getDatePicker().setMinDate(today.getTimeInMillis());
        dialog.show();
    }

    private void goBack() {
        // Opened from the push with a cleared task, nothing is underneath.
        if (fromFirebase) {
            // Without this, closing the screen opened from the push would leave no screen in the
            // task.
            startActivity(new Intent(this, DashBoardForHotelScreen.class));
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // The superclass already finishes the activity; goBack still opens the dashboard for the
        // push case, and its second finish has no further effect.
        super.onBackPressed();
        goBack();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            goBack();
        }
        // Up is not reported as handled; goBack has already finished the activity before the
        // superclass is called.
        return super.onOptionsItemSelected(item);
    }
}
