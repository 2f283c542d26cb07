/*
 * Lets staff set per-category room availability for the hotel saved in preferences and push it to
 * a channel manager, either for one date or for a date range. onCreate loads the room categories
 * into a RecyclerView whose rows each hold a count field. It wires the radio buttons to swap the
 * two date layouts and attaches date pickers that keep From no later than To. On Update,
 * checkcondition validates the dates first. The click handler then reads each row on screen and
 * builds either an InventoryAndRate request, sent through InventoryAsynTask, or an
 * InventoryAndRateBulk request, posted by updateDayInventoryBulk. No row can be read until the
 * category fetch has set the adapter.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltanix.com.hotelmanagement.ChannelManager.AxisRoom.CMUtils.CMUtil;
import app.zaltanix.com.hotelmanagement.ChannelManager.AxisRoom.InventoryAsynTask;
import app.zaltanix.com.hotelmanagement.ChannelManager.AxisRoom.Model.Availablity;
import app.zaltanix.com.hotelmanagement.ChannelManager.AxisRoom.Model.HotelBulkInventory;
import app.zaltanix.com.hotelmanagement.ChannelManager.AxisRoom.Model.Hotels;
import app.zaltanix.com.hotelmanagement.ChannelManager.AxisRoom.Model.InventoryAndRate;
import app.zaltanix.com.hotelmanagement.ChannelManager.AxisRoom.Model.InventoryAndRateBulk;
import app.zaltanix.com.hotelmanagement.ChannelManager.AxisRoom.Model.ResponseModel;
import app.zaltanix.com.hotelmanagement.ChannelManager.AxisRoom.Model.RoomBullkInventory;
import app.zaltanix.com.hotelmanagement.ChannelManager.AxisRoom.Model.Rooms;
import app.zaltanix.com.hotelmanagement.ChannelManager.AxisRoom.WebAPI.InventoryAPI;
import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.login.IRegistrasionService;
import app.zaltanix.com.hotelmanagement.model.RoomCategories;

import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InventoryUpdateForChannelManager extends AppCompatActivity {
    RecyclerView inventoryList;
    Button updateButton;
    InventoryCategoryAdapter categoryAdapter;
    /**
     * Reassigned for each row during the update loop, so after a click it points at the last row
     * that was on screen.
     */
    InventoryCategoryAdapter.ViewHolder selectedHolder;
    RadioButton bulkRadio,particularRadio;
    LinearLayout bulkDateLayout,particularDateLayout;
    TextView particularDateView,bulkFromDateView,bulkToDateView;
    /**
     * Filled by the getcategoryList response and passed to the adapter, which keeps a reference to
     * this same list.
     */
    ArrayList<RoomCategories> roomCategories;

    /**
     * Binds each category's name and numeric ID into a row. The ID text is read back later as the
     * room ID in the request. The count EditText is never set here, so what the user types lives
     * only in the row view.
     */
    public class InventoryCategoryAdapter extends RecyclerView.Adapter<InventoryCategoryAdapter.ViewHolder> {

        private ArrayList<RoomCategories> list;

        public InventoryCategoryAdapter(ArrayList<RoomCategories> list) {
            this.list = list;

        }

        @Override
        public InventoryCategoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_inventory_category_list, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final InventoryCategoryAdapter.ViewHolder holder, int position) {
            RoomCategories data = list.get(position);
            // The empty-string concatenation turns the values into text, so a null name shows as
            // "null" and the ID shows as its number.
            holder.category_name.setText(""+data.getCategoryName());
            holder.category_id.setText(""+data.getRoomCategoryId());
        }


        @Override
        public int getItemCount() {
            return list.size();
        }


        class ViewHolder extends RecyclerView.ViewHolder {
            public TextView category_name,category_id;
            EditText categoryCountInput;

            public ViewHolder(final View view) {
                super(view);
                view.setClickable(true);
                category_name = view.findViewById(R.id.category_name);
                category_id = view.findViewById(R.id.category_id);
                categoryCountInput = view.findViewById(R.id.category_count);

            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during setup is only printed, which leaves the screen partly wired.
        try {
            setContentView(R.layout.activity_inventory_update_for_channel_manager);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setTitle("Inventory Update");
            inventoryList= findViewById(R.id.category_inventory_list);
            updateButton= findViewById(R.id.btnUpdate);
            bulkRadio = findViewById(R.id.bulk_radio);
            particularRadio = findViewById(R.id.particular_radio);

            bulkDateLayout = findViewById(R.id.bulk_date);
            particularDateLayout = findViewById(R.id.particular_date_lay);

            particularDateView = findViewById(R.id.particular_date);
            bulkFromDateView = findViewById(R.id.bulk_from);
            bulkToDateView = findViewById(R.id.bulk_to);





            // The categories arrive asynchronously, so the list stays empty and the adapter null
            // until the response is handled.
            int hotel_id = PreferenceHandler.getInstance(InventoryUpdateForChannelManager.this).getHotelID();
            getcategoryList(hotel_id);


        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Nothing is built or sent unless the selected mode has its dates filled in.
                if(checkcondition()) {
                    // Both request kinds are built on every click with the same access key and
                    // channel ID, but only the one for the checked mode is sent.
                    InventoryAndRate inventory = new InventoryAndRate();
                    inventory.setAccessKey("YOUR_ACCESS_KEY");
                    inventory.setChannelId("179");

                    InventoryAndRateBulk inventoryBulk = new InventoryAndRateBulk();
                    inventoryBulk.setAccessKey("YOUR_ACCESS_KEY");
                    inventoryBulk.setChannelId("179");

                    ArrayList<Hotels> hotels_List = new ArrayList<Hotels>();
                    ArrayList<HotelBulkInventory> hotels_List_Bulk = new ArrayList<HotelBulkInventory>();

                    ArrayList<Rooms> rooms_list = new ArrayList<Rooms>();
                    ArrayList<RoomBullkInventory> rooms_list_bulk = new ArrayList<RoomBullkInventory>();


                    Hotels hotel = new Hotels();
                    HotelBulkInventory hotelbulk = new HotelBulkInventory();
                    // Appending an empty string turns the numeric hotel ID from preferences into
                    // the string the model expects.
                    hotel.setHotelId(PreferenceHandler.getInstance(InventoryUpdateForChannelManager.this).getHotelID() + "");
                    hotelbulk.setHotelId(PreferenceHandler.getInstance(InventoryUpdateForChannelManager.this).getHotelID() + "");


                    // The null check stops the loop before categories have loaded.
                    // findViewHolderForAdapterPosition returns null for rows that are not
                    // currently laid out, so those categories are skipped and left out of the
                    // request.
                    for (int i = 0; categoryAdapter != null && i < categoryAdapter.getItemCount(); i++) {
                        selectedHolder = (InventoryCategoryAdapter.ViewHolder) inventoryList.findViewHolderForAdapterPosition(i);
                        if (selectedHolder == null) {
                            continue;
                        }
                        EditText count = selectedHolder.categoryCountInput;
                        TextView id = selectedHolder.category_id;
                        // An empty count flags the field and skips that row only. The loop goes on
                        // and the request is still sent with the other rows. For example, rows
                        // holding 4, empty and 2 send two rooms.
                        if (count.getText().toString() == null || count.getText().toString().isEmpty()) {
                            count.setError("Enter  atleast 0");
                            count.requestFocus();
                        } else {

                            // Single-date mode gives each room one availability entry that pairs
                            // the picked date with the typed free count.
                            if (particularRadio.isChecked()) {


                                Rooms rooms = new Rooms();
                                rooms.setRoomId(id.getText().toString() + "");

                                ArrayList<Availablity> availabllity_list = new ArrayList<>();
                                Availablity availablity = new Availablity();
                                availablity.setDate(particularDateView.getText().toString());
                                // The typed text is parsed as a whole number of free rooms.
                                availablity.setFree(Integer.parseInt(count.getText().toString()));
                                availabllity_list.add(availablity);

                                rooms.setAvailability(availabllity_list);
                                rooms_list.add(rooms);
                            } else {

                                // Range mode gives each room one entry that carries the From and
                                // To strings and a single availability count.
                                RoomBullkInventory roombulk = new RoomBullkInventory();

                                roombulk.setRoomId(id.getText().toString() + "");

                                roombulk.setStartDate(bulkFromDateView.getText().toString());
                                roombulk.setEndDate(bulkToDateView.getText().toString());
                                roombulk.setAvailability(Integer.parseInt(count.getText().toString()));

                                rooms_list_bulk.add(roombulk);

                            }
                        }

                    }

                    // checkcondition only passes when one radio is checked, so reaching the else
                    // branch means bulk mode.
                    if (particularRadio.isChecked()) {

                        hotel.setRooms(rooms_list);
                        hotels_List.add(hotel);
                        inventory.setHotels(hotels_List);

                        Gson g = new Gson();
                        String request = g.toJson(inventory);



                        // The single-date request is handed, together with this activity, to
                        // InventoryAsynTask, which does the sending.
                        new InventoryAsynTask(inventory, InventoryUpdateForChannelManager.this).execute();

                    } else {


                        hotelbulk.setRoomsBulk(rooms_list_bulk);

                        hotels_List_Bulk.add(hotelbulk);
                        inventoryBulk.setHotels(hotels_List_Bulk);

                        // Range requests are posted directly over Retrofit instead.
                        updateDayInventoryBulk(inventoryBulk);


                    }
                }

            }
        });

        // Checking bulk shows the range layout and hides the single date. Unchecking it does the
        // reverse.
        bulkRadio.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        if (isChecked) {
                            bulkDateLayout.setVisibility(View.VISIBLE);
                            particularDateLayout.setVisibility(View.GONE);
                        }
                        else {
                            bulkDateLayout.setVisibility(View.GONE);
                            particularDateLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
            // Each date view opens the picker with itself as the target, and openDatePicker
            // chooses the validation rule from which view it was given.
            bulkFromDateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openDatePicker(bulkFromDateView);
                }
            });

            bulkToDateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openDatePicker(bulkToDateView);
                }
            });
            particularDateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openDatePicker(particularDateView);
                }
            });
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Returns true only when the checked mode has every date it needs. A toast names the first
     * missing date, and From is checked before To. When neither radio is checked it returns false
     * with no message.
     */
    public boolean checkcondition(){
        String Message="";
        if(particularRadio.isChecked()){
            if(particularDateView.getText().toString() != null && !particularDateView.getText().toString().isEmpty()){
                return true;
            }else{
                Message = "Please select Date";
                Toast.makeText(this, ""+Message, Toast.LENGTH_SHORT).show();
                return false;
            }
        }else if(bulkRadio.isChecked()){

            if(bulkFromDateView.getText().toString() != null && !bulkFromDateView.getText().toString().isEmpty()){

                if(bulkToDateView.getText().toString() != null && !bulkToDateView.getText().toString().isEmpty()) {
                    return true;
                }else {
                    Message = "Please select To Date";
                    Toast.makeText(this, ""+Message, Toast.LENGTH_SHORT).show();
                    return false;
                }
            }else{
                Message = "Please select From date";
                Toast.makeText(this, ""+Message, Toast.LENGTH_SHORT).show();
                return false;
            }
        }else{
            return false;
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.calender_menu, menu);
        return true;
    }

    /**
     * Fetches the room categories for the given hotel with the saved token, behind a
     * non-cancelable progress dialog, and installs the adapter once the reply arrives.
     */
    public void getcategoryList(int hotelid){
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loader_message));
        progressDialog.setCancelable(false);
        progressDialog.show();
        IRegistrasionService fetchtoken = Util.getClient().create(IRegistrasionService.class);
        Call<ArrayList<RoomCategories>> common = fetchtoken.fetchRoomCategoriesByHotelId(Util.getToken(this),hotelid);
        common.enqueue(new Callback<ArrayList<RoomCategories>>() {
            @Override
            public void onResponse(Call<ArrayList<RoomCategories>> call, Response<ArrayList<RoomCategories>> response) {
                try {
                    // The dialog is closed before the status is checked, so any reply ends the
                    // wait. A status other than 200 then shows no message.
                    if (progressDialog != null)
                        progressDialog.dismiss();
                    if(response.code()==200){
                        if(response.body()!=null && response.body().size() != 0){
                            roomCategories = new ArrayList<>();
                            for(RoomCategories data: response.body()){
                                // Categories with ID 60 or 56 are never offered for inventory
                                // entry.
                                if(data.getRoomCategoryId()!=60 && data.getRoomCategoryId()!=56){
                                    roomCategories.add(data);
                                }
                            }
                            // If every category was filtered out, no adapter is set and no message
                            // is shown, so the list stays blank.
                            if(roomCategories!=null && roomCategories.size()!=0) {
                                categoryAdapter = new InventoryCategoryAdapter(roomCategories);
                                inventoryList.setAdapter(categoryAdapter);
                            }

                        }else{
                            // Only an empty or missing body leads to this prompt.
                            Toast.makeText(InventoryUpdateForChannelManager.this, "No Categories for this hotel.Please add Category in Property Section", Toast.LENGTH_LONG).show();
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ArrayList<RoomCategories>> call, Throwable t) {
                if (progressDialog != null)
                    progressDialog.dismiss();
                Toast.makeText(InventoryUpdateForChannelManager.this, "Please check your Internet Connection try after sometime", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The info item opens the day-wise inventory screen and the home item closes this one.
        // Both still pass through to the superclass.
        switch(item.getItemId()){
            case R.id.inventory_info:
                startActivity(new Intent(InventoryUpdateForChannelManager.this,DayWiseInventoryUpdate.class));
                break;
            case android.R.id.home:
                this.finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens a date picker that starts on today and writes the chosen date into the given view as
     * yyyy-MM-dd, subject to the From/To ordering rules.
     */
    public void openDatePicker(final TextView textView) {

        final Calendar mcurrentDate = Calendar.getInstance();
        int mYear = mcurrentDate.get(Calendar.YEAR);
        int mMonth = mcurrentDate.get(Calendar.MONTH);
        int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
                try {
                    // Calendar months start at 0, hence the +1 for display.
                    Log.d("Date", "DATE SELECTED " + selectedDay + "-" + (selectedMonth + 1) + "-" + selectedYear);

                    Calendar myCal = Calendar.getInstance();
                    myCal.set(selectedYear, selectedMonth, selectedDay);


                    // The string is built without padding and then parsed and re-formatted to get
                    // two-digit fields. For example, day 5 of month index 2 is built as Y-3-5 and
                    // stored as Y-03-05.
                    String selectedDate = selectedYear + "-" + (selectedMonth + 1) + "-" + selectedDay;
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                    try {
                        Date date = formatter.parse(selectedDate);
                        String newDateStr = formatter.format(date);

                        if (textView.equals(particularDateView)) {
                            textView.setText("" + newDateStr);
                        } else if (textView.equals(bulkFromDateView)) {
                            // A From date is accepted when no To date exists yet, or when it is
                            // not later than the To date.
                            String todate = bulkToDateView.getText().toString();
                            if(todate == null || todate.isEmpty()) {
                                textView.setText("" + newDateStr);
                            }else{
                                // To text without a hyphen cannot have been produced by this
                                // picker, so the pick is dropped without a message.
                                if(todate.contains("-") == false){
                                    return;
                                }
                                Date date2 = formatter.parse(todate);
                                // Dates are compared as epoch milliseconds. A From equal to To is
                                // accepted, since only a strictly later From is refused.
                                if(date.getTime()>date2.getTime()) {
                                    Toast.makeText(InventoryUpdateForChannelManager.this, "From date should not be greater than To date", Toast.LENGTH_LONG).show();
                                }else{
                                    textView.setText("" + newDateStr);
                                }
                            }

                        } else if (textView.equals(bulkToDateView)) {
                            // A To date can only be picked once a From date exists.
                            String fromdate = bulkFromDateView.getText().toString();
                            if(fromdate == null || fromdate.isEmpty()) {
                                Toast.makeText(InventoryUpdateForChannelManager.this, "Please Select From date first", Toast.LENGTH_LONG).show();
                            }else{
                                if(fromdate.contains("-") == false){
                                    return;
                                }
                                Date date2 = formatter.parse(fromdate);
                                // A To date is accepted only when it is strictly later than From.
                                // Picking the same day as From shows the toast and leaves the
                                // field unchanged.
                                if(date.getTime()>date2.getTime()) {
                                    textView.setText("" + newDateStr);
                                }else{
                                    Toast.makeText(InventoryUpdateForChannelManager.this, "To date should not be lesser than From date", Toast.LENGTH_LONG).show();
                                }
                            }
                        }

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    /**
     * Posts the range request to the channel manager through CMUtil's Retrofit client behind a
     * non-cancelable progress dialog, then reports the returned status in a toast.
     */
    private void updateDayInventoryBulk(InventoryAndRateBulk inventoryBulk) {

        final ProgressDialog progressDialog = new ProgressDialog(InventoryUpdateForChannelManager.this);
        progressDialog.setMessage(getResources().getString(R.string.loader_message));
        progressDialog.setCancelable(false);
        progressDialog.show();

        InventoryAPI inventoryAPI = CMUtil.getClient().create(InventoryAPI.class);

        Call<ResponseModel> common = inventoryAPI.postinventory(inventoryBulk);

        common.enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {

                // The dialog is closed before the body is read, so it goes away on every HTTP
                // reply.
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();

                // Retrofit gives a null body for unsuccessful HTTP codes, and in that case no
                // toast is shown.
                if (response.body() != null) {

                    ResponseModel updateRoomsCount = response.body();
                    // A status of "Success", ignoring case, is reported as such. An "Error" status
                    // shows its message, and any other reply shows nothing.
                    if ("Success".equalsIgnoreCase(updateRoomsCount.getStatus())) {
                        Toast.makeText(InventoryUpdateForChannelManager.this, "Inventory Updated Successfully", Toast.LENGTH_SHORT).show();
                    } else if ("Error".equalsIgnoreCase(updateRoomsCount.getStatus())
                            && updateRoomsCount.getMessage() != null && !updateRoomsCount.getMessage().isEmpty()) {
                        Toast.makeText(InventoryUpdateForChannelManager.this, "" + updateRoomsCount.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t) {
                // String.valueOf keeps a null failure message loggable as text.
                Log.e("Error", String.valueOf(t.getMessage()));
                Toast.makeText(InventoryUpdateForChannelManager.this, "Please check your Internet Connection try after sometime", Toast.LENGTH_SHORT).show();
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        });
    }
}
