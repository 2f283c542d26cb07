/*
 * Lets staff edit an OTA booking passed in through the intent: guest details, stay dates and one
 * row per room type are shown, and changing a row's sell rate or the dates reprices the rows and
 * the screen totals. setDataField fills the form once at start and sets two shared values from the
 * loaded booking: the OTA commission, and the Zaltanix commission per room per night. Row edits
 * run the row maths in the adapter's text watcher and then totalCalculation, while date changes
 * run datePriceCalculation over all rows. validate reads the form back into the booking,
 * recomputes commission, net amount and per-room rate, and passes it to updateBookings.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.ThreadExecuter;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.OTABookingAPI;
import app.zaltanix.com.hotelmanagement.login.IRegistrasionService;
import app.zaltanix.com.hotelmanagement.model.Bookings1;
import app.zaltanix.com.hotelmanagement.model.OTABookings;
import app.zaltanix.com.hotelmanagement.model.OTARoomType;
import app.zaltanix.com.hotelmanagement.model.RoomCategories;
import app.zaltanix.com.hotelmanagement.ui.mainscreens.DashBoardForHotelScreen;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateOTABookings extends AppCompatActivity {

    TextView checkInView, checkOutView;
    EditText guestNameField, guestMobileField, guestEmailField, roomChargesField, taxesField,
            grossChargesField, bookingSourceField;

    RecyclerView roomListView;
    Button updateButton;

    /**
     * Booking from the "Booking" intent extra, or null when the extra is missing. validate edits
     * its OTABookings object in place and sends that same object.
     */
    Bookings1 bookingData;

    /**
     * Set from the booking's children value in setDataField and added to the adults from the rows
     * to give the total pax in validate.
     */
    int childrenCount = 0;
    /**
     * Both are set in setDataField. The OTA commission is kept as loaded, while the Zaltanix
     * amount is stored per room per night so validate can scale it to the edited nights and rooms.
     */
    double otaCommissionAmount = 0.0, zaltanixCommissionAmount = 0.0;

    /**
     * Created only when the booking has at least one room type, and null until then.
     */
    RoomAdapter adapter;
    /**
     * Scratch holder reused by the loops in totalCalculation, datePriceCalculation and validate.
     * No value in it is carried from one call to the next.
     */
    RoomAdapter.ViewHolder selectedRoomHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // All setup runs inside one try, so a failure at any step is only printed and the screen
        // may stay partly built.
        try {
            setContentView(R.layout.activity_update_otabookings);

            // Shows an up arrow in the action bar, whose tap is handled in onOptionsItemSelected.
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setTitle("Update Bookings");

            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                bookingData = (Bookings1) extras.getSerializable("Booking");
            }

            checkInView = findViewById(R.id.ota_check_in);
            checkOutView = findViewById(R.id.ota_check_out);
            guestNameField = findViewById(R.id.ota_guest_name);
            guestMobileField = findViewById(R.id.ota_guest_mobile);
            guestEmailField = findViewById(R.id.ota_guest_email);
            roomChargesField = findViewById(R.id.ota_room_charges);
            taxesField = findViewById(R.id.ota_taxes);
            grossChargesField = findViewById(R.id.ota_gross_charges);
            bookingSourceField = findViewById(R.id.ota_booking_source);
            updateButton = findViewById(R.id.ota_update);

            roomListView = findViewById(R.id.ota_room_list);

            // Must run after every view above has been looked up, because setDataField writes into
            // them and attaches the room adapter.
            if (bookingData != null) {
                setDataField(bookingData);
            }

            checkInView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openDatePicker(checkInView);
                }
            });

            checkOutView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openDatePicker(checkOutView);
                }
            });

            // Saving goes through validate, which builds the updated booking before anything is
            // sent.
            updateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   validate();
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        //noinspection SimplifiableIfStatement
        if (item.getItemId() == android.R.id.home) {
            // Closes the screen for the up arrow, and the item is still passed on to the
            // superclass.
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens a date dialog preset to today's date rather than the date already in dateView, then
     * writes the chosen day back in yyyy-MM-dd form.
     */
    public void openDatePicker(final TextView dateView) {
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);        // current year
        int mMonth = c.get(Calendar.MONTH);      // current month
        int mDay = c.get(Calendar.DAY_OF_MONTH); // current day

        // date picker dialog
        DatePickerDialog picker = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        // set day of month , month and year value in the edit text
                        try {
                            Calendar calUpdated = Calendar.getInstance();
                            calUpdated.set(year, month, day);

                            // The listener's month is zero-based, so one is added. Month 2 and day
                            // 5 give "year-3-5", which the parse and format below turn into the
                            // zero-padded form.
                            String selectDate = year + "-" + (month + 1) + "-" + (day);

                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                            // Choosing a check-in also moves check-out to the following day, so
                            // the stay becomes one night before the rows are repriced.
                            if (dateView.equals(checkInView)) {
                                Date fdate = null;
                                try {

                                    fdate = sdf.parse(selectDate);
                                    String strDate = sdf.format(fdate);

                                    Calendar cal = Calendar.getInstance();
                                    cal.setTime(fdate);
                                    cal.add(Calendar.DATE, 1); // add for exact next day
                                    dateView.setText(strDate);


                                    checkOutView.setText(sdf.format(cal.getTime()));
                                    // Reprices every row that has a sell rate for the new
                                    // one-night stay.
                                    datePriceCalculation();
                                } catch (ParseException pe) {
                                    pe.printStackTrace();
                                }
                            } else if (dateView.equals(checkOutView)) {
                                Date chkOut_date = null;
                                Date checktin_date = null;
                                try {
                                    chkOut_date = sdf.parse(selectDate);
                                    checktin_date = sdf.parse(checkInView.getText().toString());
                                } catch (ParseException pe) {
                                    pe.printStackTrace();
                                }
                                // Check-out is accepted only when it is strictly after check-in. A
                                // same-day or earlier choice clears the field, shows a toast and
                                // skips repricing.
                                if (checktin_date.compareTo(chkOut_date) < 0) {
                                    try {
                                        Date fdate = sdf.parse(selectDate);
                                        String strDate = sdf.format(fdate);
                                        dateView.setText(strDate);
                                        datePriceCalculation();
                                    } catch (ParseException pe) {
                                        pe.printStackTrace();
                                    }
                                }else{
                                    Toast.makeText(getApplicationContext(), "Check out date should not be before to Check in date", Toast.LENGTH_LONG).show();
                                    dateView.setText("");
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }, mYear, mMonth, mDay);

        picker.show();
    }

    /**
     * Fills the form from the loaded booking and sets the shared commission values. Guest name,
     * mobile and email come from the first guest only, and only when the guest list is non-empty.
     */
    public void setDataField(Bookings1 bookings) {

        // Basic details
        if (bookings.getOTABookings() != null && bookings.getOTABookings().getOTAGuestDetails() != null &&
                bookings.getOTABookings().getOTAGuestDetails().size() != 0) {
            guestNameField.setText(bookings.getOTABookings().getOTAGuestDetails().get(0).getGuestName() + "");
            guestMobileField.setText(bookings.getOTABookings().getOTAGuestDetails().get(0).getMobileNo() + "");
            guestEmailField.setText(bookings.getOTABookings().getOTAGuestDetails().get(0).getEmailId() + "");
        }
        bookingSourceField.setText(bookings.getOTABookings().getOta() + "");
        checkInView.setText(bookings.getOTABookings().getCheckInDate() + "");
        checkOutView.setText(bookings.getOTABookings().getCheckOutDate() + "");

        // Room data
        int rooms = 0;
        // The room count is the sum of each type's rooms, for example 2 + 1 = 3. It stays 0 when
        // there are no room types, and then no adapter is set.
        if (bookings.getOTABookings().getOtaRoomType() != null && bookings.getOTABookings().getOtaRoomType().size() != 0) {
            adapter = new RoomAdapter(bookings.getOTABookings().getOtaRoomType());
            roomListView.setAdapter(adapter);

            for (OTARoomType type : bookings.getOTABookings().getOtaRoomType()) {
                rooms = rooms + Integer.parseInt(type.getNoOfRooms());
            }
        }

        String taxes = bookings.getOTABookings().getTaxes();
        String grossCharges = bookings.getOTABookings().getTotalAmount();
        String children = bookings.getOTABookings().getChildren();

        if (children != null && !children.isEmpty())
            childrenCount = Integer.parseInt(children);

        double taxesCharge = 0.0, grossCharge = 0.0;
        if (taxes != null && !taxes.isEmpty())
            taxesCharge = Double.parseDouble(taxes);

        if (grossCharges != null && !grossCharges.isEmpty())
            grossCharge = Double.parseDouble(grossCharges);

        // Room charges are shown as gross minus taxes rather than read from the booking, for
        // example 13440 − 1440 = 12000.
        double roomCharges = grossCharge - taxesCharge;
        otaCommissionAmount = bookings.getOTABookings().getOTACommissionAmount();

        // Updating the view
        roomChargesField.setText(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(roomCharges) + "");
        // The "#.##" pattern with US symbols keeps at most two decimals, drops trailing zeros and
        // always uses a dot, so 1440.0 shows as 1440 and 12000.456 as 12000.46.
        taxesField.setText(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(taxesCharge) + "");
        grossChargesField.setText(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format((grossCharge)) + "");

        // Calculation of per room commission
        double totalZaltanixCommission = bookings.getOTABookings().getZaltanixCommissionAmount();
        String checkInDate = bookings.getOTABookings().getCheckInDate();
        String checkOutDate = bookings.getOTABookings().getCheckOutDate();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        try {
            Date fdate = sdf.parse(checkInDate);
            Date tdate = sdf.parse(checkOutDate);

            long diff = tdate.getTime() - fdate.getTime();
            // Whole nights are the millisecond gap divided by one day and truncated, so a
            // check-out two days after check-in gives 2.
            long diffDay = diff / (24 * 60 * 60 * 1000);

            // Splits the booking's total Zaltanix commission into a per-room, per-night amount. For
            // example, 1200 over 2 nights and 3 rooms gives 200. validate multiplies it back by
            // the edited nights and rooms.
            zaltanixCommissionAmount = totalZaltanixCommission / (diffDay * rooms);

            Toast.makeText(this, zaltanixCommissionAmount + "", Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows one row per OTA room type. The list given to the constructor is kept by reference and
     * read by position when rows are bound.
     */
    public class RoomAdapter extends RecyclerView.Adapter<RoomAdapter.ViewHolder> {

        private ArrayList<OTARoomType> list;

        public RoomAdapter(ArrayList<OTARoomType> list) {
            this.list = list;
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int pos) {

            final OTARoomType model = list.get(pos);

            if (model != null) {
                try {
                    viewHolder.mealPlanField.setText(model.getRatePlanName() + "");
                    // The room type name is not part of the row data. It is fetched by the type's
                    // id and written into the field when the response arrives.
                    getRoomCategories(Integer.parseInt(model.getId()), viewHolder.roomTypeField);
                    viewHolder.noOfRoomsField.setText(model.getNoOfRooms() + "");
                    viewHolder.noOfAdultsField.setText(model.getTotalAdults() + "");

                    // A new watcher is added each time a row is bound. On every change to the sell
                    // rate it recomputes the row from the current dates and from the model's room
                    // count, not from the edited rooms field.
                    viewHolder.sellRateField.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                            int noOfRooms = Integer.parseInt(model.getNoOfRooms());
                            double totalRoomCharge = 0.0, sellingRate = 0.0, roomCharge = 0.0, gstAmount = 0.0, gstPercentage = 0.0;
                            String checkInDate = checkInView.getText().toString();
                            String checkOutDate = checkOutView.getText().toString();
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                            String sellRate = viewHolder.sellRateField.getText().toString();

                            try {
                                // An empty sell rate leaves sellingRate at 0, so the row shows
                                // zero charges and no GST.
                                if (sellRate != null && !viewHolder.sellRateField.getText().toString().isEmpty())
                                    sellingRate = Double.parseDouble(viewHolder.sellRateField.getText().toString());

                                DecimalFormat decimalFormat = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));

                                Date fdate = sdf.parse(checkInDate);
                                Date tdate = sdf.parse(checkOutDate);
                                long diff = tdate.getTime() - fdate.getTime();
                                long diffDay = diff / (24 * 60 * 60 * 1000);

                                // Room charge is rate × nights × rooms. For example, a rate of
                                // 3000 for 2 nights and 1 room gives 6000.
                                roomCharge = sellingRate * diffDay * noOfRooms;
                                viewHolder.roomChargeField.setText(decimalFormat.format(roomCharge) + "");

                                // The GST percentage depends on the per-night sell rate: below
                                // 1000 there is none, from 1000 up to 2500 it is 12%, from 2500 up
                                // to 7500 it is 18%, and 7500 or more is 28%. A negative rate
                                // matches no branch and leaves both values at 0.
                                if (sellingRate >= 0 && sellingRate < 1000) { // No tax
                                    gstPercentage = 0;
                                    gstAmount = 0;
                                } else if (sellingRate >= 1000 && sellingRate < 2500) { // 12%
                                    gstPercentage = 12;
                                    gstAmount = sellingRate * 0.12;
                                } else if (sellingRate >= 2500 && sellingRate < 7500) { // 18%
                                    gstPercentage = 18;
                                    gstAmount = sellingRate * 0.18;
                                } else if (sellingRate >= 7500) { // 28%
                                    gstPercentage = 28;
                                    gstAmount = sellingRate * 0.28;
                                }

                                // The slab is applied per night per room. A rate of 3000 gives 540
                                // × 2 nights × 1 room = 1080 of GST and a row total of 7080.
                                gstAmount = (gstAmount * diffDay * noOfRooms);

                                totalRoomCharge = roomCharge + gstAmount;

                                viewHolder.gstPercentageField.setText(gstPercentage + "");
                                viewHolder.gstAmountField.setText(decimalFormat.format(gstAmount) + "");
                                viewHolder.totalRoomChargeField.setText(decimalFormat.format(totalRoomCharge) + "");

                                // Once this row is written, the screen totals are rebuilt from all
                                // rows.
                                totalCalculation();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable editable) {

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

            View itemView = null;

            try {
                // If inflation fails, the error is printed and null is returned to the
                // RecyclerView.
                itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ota_room_adapter, viewGroup, false);
                return new ViewHolder(itemView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }


        /**
         * Holds one row's editable fields. totalCalculation, datePriceCalculation and validate
         * read them back through findViewHolderForAdapterPosition.
         */
        class ViewHolder extends RecyclerView.ViewHolder {

            EditText mealPlanField, roomTypeField, noOfRoomsField, noOfAdultsField, gstAmountField, gstPercentageField,
                    sellRateField, roomChargeField, totalRoomChargeField;

            public ViewHolder(View itemView) {
                super(itemView);
                itemView.setClickable(true);

                // Selected room details
                roomTypeField = itemView.findViewById(R.id.ota_room_type);
                mealPlanField = itemView.findViewById(R.id.ota_meal_plan);
                noOfRoomsField = itemView.findViewById(R.id.ota_no_of_rooms);
                noOfAdultsField = itemView.findViewById(R.id.ota_no_of_adults);
                sellRateField = itemView.findViewById(R.id.ota_sell_rate);
                gstPercentageField = itemView.findViewById(R.id.ota_gst_percentage);
                gstAmountField = itemView.findViewById(R.id.ota_gst_amount);
                roomChargeField = itemView.findViewById(R.id.ota_room_charge_adapter);
                totalRoomChargeField = itemView.findViewById(R.id.ota_total_room_charge_adapter);
            }
        }

        /**
         * Looks up one room category by id and writes its name into field. The request is started
         * inside a ThreadExecuter task, and its result arrives through a Retrofit callback.
         */
        private void getRoomCategories(final int categoryId, final EditText field) {
            ThreadExecuter thread = new ThreadExecuter();
            thread.execute(new Runnable() {
                @Override
                public void run() {
                    IRegistrasionService registrasionService = Util.getClient().create(IRegistrasionService.class);
                    Call<RoomCategories> categoryCall = registrasionService.getRoomCategoryById(Util.getToken(UpdateOTABookings.this), categoryId);

                    categoryCall.enqueue(new Callback<RoomCategories>() {

                        @Override
                        public void onFailure(Call<RoomCategories> call, Throwable t) {
                            // Failures are only logged, and the field keeps whatever text it
                            // already had.
                            Log.e("TAG", t.toString());
                        }

                        @Override
                        public void onResponse(Call<RoomCategories> call, Response<RoomCategories> response) {

                            // Only statuses 200, 201, 203 and 204 set the name, and any other
                            // status is ignored. A 204 carries no body, so body() is null and the
                            // field is left unchanged.
                            switch (response.code()) {

                                case 200:
                                case 201:
                                case 203:
                                case 204:

                                    RoomCategories categories = response.body();
                                    if (categories != null)
                                        field.setText(categories.getCategoryName());

                                    break;
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Sums room charge, GST and row total over every adapter position and shows them as the
     * booking's room charges, taxes and gross charges. For example, rows of 6000/1080/7080 and
     * 5000/0/5000 give 11000, 1080 and 12080.
     */
    public void totalCalculation() {

        double totalRoomCharge = 0, totalTaxes = 0, totalGrossCharges = 0;

        for (int i = 0; i < adapter.getItemCount(); i++) {
            selectedRoomHolder = (RoomAdapter.ViewHolder) roomListView.findViewHolderForAdapterPosition(i);
            EditText roomChargeField = selectedRoomHolder.roomChargeField;
            EditText gstAmount = selectedRoomHolder.gstAmountField;
            EditText totalRoomChargeField = selectedRoomHolder.totalRoomChargeField;

            // Each row's three fields are parsed as numbers, so every position needs a bound
            // holder whose fields already hold computed values.
            double getroomCharge = Double.parseDouble(roomChargeField.getText().toString());
            double getTaxes = Double.parseDouble(gstAmount.getText().toString());
            double totalCharge = Double.parseDouble(totalRoomChargeField.getText().toString());

            totalRoomCharge += getroomCharge;
            totalTaxes += getTaxes;
            totalGrossCharges += totalCharge;
        }

        DecimalFormat decimalFormat = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
        roomChargesField.setText(decimalFormat.format(totalRoomCharge) + "");
        taxesField.setText(decimalFormat.format(totalTaxes) + "");
        grossChargesField.setText(decimalFormat.format(totalGrossCharges) + "");

    }

    /**
     * Reprices every row after a date change, using the row's rooms field and sell rate with the
     * same GST slabs as the row watcher.
     */
    public void datePriceCalculation() {

        for (int i = 0; i < adapter.getItemCount(); i++) {
            selectedRoomHolder = (RoomAdapter.ViewHolder) roomListView.findViewHolderForAdapterPosition(i);
            EditText noOfRoomsField = selectedRoomHolder.noOfRoomsField;
            EditText sellRateField = selectedRoomHolder.sellRateField;
            EditText roomChargeField = selectedRoomHolder.roomChargeField;
            EditText gstPercentageField = selectedRoomHolder.gstPercentageField;
            EditText gstAmountField = selectedRoomHolder.gstAmountField;
            EditText totalRoomChargeField = selectedRoomHolder.totalRoomChargeField;

            // Here the room count comes from the row's edited field, not from the model as in the
            // watcher.
            int noOfRooms = Integer.parseInt(noOfRoomsField.getText().toString());
            String checkInDate = checkInView.getText().toString();
            String checkOutDate = checkOutView.getText().toString();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

            double totalRoomCharge = 0.0, sellingRate = 0.0, roomCharge = 0.0, gstAmount = 0.0, gstPercentage = 0.0;
            String sellRate = sellRateField.getText().toString();
            // Rows without a sell rate are skipped and keep their previous values.
            if (sellRate == null || sellRate.isEmpty())
                continue;
            sellingRate = Double.parseDouble(sellRate);

            try {
                DecimalFormat decimalFormat = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));

                Date fdate = sdf.parse(checkInDate);
                Date tdate = sdf.parse(checkOutDate);
                long diff = tdate.getTime() - fdate.getTime();
                long diffDay = diff / (24 * 60 * 60 * 1000);

                roomCharge = sellingRate * diffDay * noOfRooms;
                roomChargeField.setText(decimalFormat.format(roomCharge) + "");

                if (sellingRate >= 0 && sellingRate < 1000) { // No tax
                    gstPercentage = 0;
                    gstAmount = 0;
                } else if (sellingRate >= 1000 && sellingRate < 2500) { // 12%
                    gstPercentage = 12;
                    gstAmount = sellingRate * 0.12;
                } else if (sellingRate >= 2500 && sellingRate < 7500) { // 18%
                    gstPercentage = 18;
                    gstAmount = sellingRate * 0.18;
                } else if (sellingRate >= 7500) { // 28%
                    gstPercentage = 28;
                    gstAmount = sellingRate * 0.28;
                }

                gstAmount = (gstAmount * diffDay * noOfRooms);

                totalRoomCharge = roomCharge + gstAmount;

                gstPercentageField.setText(gstPercentage + "");
                gstAmountField.setText(decimalFormat.format(gstAmount) + "");
                totalRoomChargeField.setText(decimalFormat.format(totalRoomCharge) + "");

                // Totals are rebuilt after each repriced row, so the last call reflects all rows.
                totalCalculation();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the edited booking under its OTABookingDetailsId with the stored token. On 200, 201 or
     * 204 it shows a toast and opens the dashboard with TABNAME set to 2, while failures and other
     * statuses show nothing and leave this screen open.
     */
    public void updateBookings(OTABookings bookingData) {
        OTABookingAPI bookingsService = Util.getClient().create(OTABookingAPI.class);
        Call<OTABookings> otaBooking = bookingsService.updateOTABookings(Util.getToken(this),
                bookingData.getOTABookingDetailsId(), bookingData);

        otaBooking.enqueue(new Callback<OTABookings>() {

            @Override
            public void onFailure(Call<OTABookings> call, Throwable t) {

            }

            @Override
            public void onResponse(Call<OTABookings> call, Response<OTABookings> response) {
                switch (response.code()) {
                    case 200:
                    case 204:
                    case 201:

                        try {
                            Toast.makeText(UpdateOTABookings.this, "Booking Updated Successfully", Toast.LENGTH_SHORT).show();

                            Intent dashboardIntent = new Intent(UpdateOTABookings.this, DashBoardForHotelScreen.class);
                            dashboardIntent.putExtra("TABNAME", 2);
                            startActivity(dashboardIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        });
    }

    /**
     * Builds the update from the form: adults and rooms are summed over the rows, nights come from
     * the two dates, and commission, net amount and net ARR are recomputed before sending.
     */
    public void validate() {
        String checkInDate = checkInView.getText().toString();
        String checkOutDate = checkOutView.getText().toString();
        String taxes = taxesField.getText().toString();
        String grossCharges = grossChargesField.getText().toString();
        int adultCount = 0, noOfRooms = 0;

        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            selectedRoomHolder = (RoomAdapter.ViewHolder) roomListView.findViewHolderForAdapterPosition(i);
            EditText noOfAdultsField = selectedRoomHolder.noOfAdultsField;
            EditText noOfRoomsField = selectedRoomHolder.noOfRoomsField;

            // An empty adults or rooms field counts as 1. For example, rows with 2 adults and a
            // blank adults field give 3.
            if(noOfAdultsField.getText().toString() != null && !noOfAdultsField.getText().toString().isEmpty())
                adultCount = adultCount + Integer.parseInt(noOfAdultsField.getText().toString());
            else
                adultCount = adultCount + 1;

            if(noOfRoomsField.getText().toString() != null && !noOfRoomsField.getText().toString().isEmpty())
                noOfRooms = noOfRooms + Integer.parseInt(noOfRoomsField.getText().toString());
            else
                noOfRooms = noOfRooms + 1;
        }

        // With no rows the room count falls back to 1, so the products below use at least one
        // room.
        if(noOfRooms == 0)
            noOfRooms = 1;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        try {
            Date fdate = sdf.parse(checkInDate);
            Date tdate = sdf.parse(checkOutDate);
            long diffInMs = tdate.getTime() - fdate.getTime();
            long diff = diffInMs / (24 * 60 * 60 * 1000);

            // Rebuilds the total Zaltanix commission from the per-unit amount. For example, 200 × (2
            // nights × 3 rooms) = 1200.
            double totalCommission = zaltanixCommissionAmount * (diff * noOfRooms);

            // The loaded booking's object is edited in place and sent as it is, so any field not
            // set here keeps its loaded value.
            OTABookings modal = bookingData.getOTABookings();

            modal.setCheckInDate(checkInDate);
            modal.setCheckOutDate(checkOutDate);
            modal.setTaxes(taxes);
            modal.setTotalAmount(grossCharges);

            // Gross charges are taken from the form text. Non-numeric text throws here, and then
            // nothing is sent.
            double totalAmount = Double.parseDouble(grossCharges);
            double netAmount = 0.0;

            // When the total is zero, for example with zero nights, the per-unit amount itself is
            // stored as the commission and subtracted from the net.
            if(totalCommission != 0.0) {
                modal.setZaltanixCommissionAmount(totalCommission);
                modal.setHotelToZaltanix(totalCommission);
                // Net = gross − OTA commission − Zaltanix commission. For example, 13440 − 1000 −
                // 1200 = 11240.
                netAmount = (totalAmount - otaCommissionAmount - totalCommission);
            } else {
                modal.setZaltanixCommissionAmount(zaltanixCommissionAmount);
                modal.setHotelToZaltanix(zaltanixCommissionAmount);
                netAmount = (totalAmount - otaCommissionAmount - zaltanixCommissionAmount);
            }

            // Net ARR is the net amount per room per night, for example 11240 / (2 × 3) ≈ 1873.33.
            double perRoomRate = netAmount / (diff * noOfRooms);

            // Pax is the adults from the rows plus the loaded children count, for example 4 + 1
            // gives "5".
            modal.setTotalPax((adultCount + childrenCount) + "");
            modal.setNetAmount(netAmount);
            modal.setNetARR(perRoomRate);

            updateBookings(modal);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
