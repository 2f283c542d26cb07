/*
 * Adds a new hotel room or edits one passed in the launching intent under "roomupdate"; a non-null
 * roomToUpdate means edit mode, and every loader checks it to preselect stored values. Setup runs
 * a chain of network calls: room categories, then room views, then bed types. Each list fills a
 * spinner, and an empty category or view list sends the user to the screen that adds one. Edits to
 * the room number or floor re-check the number against the hotel's rooms and set roomCheck, which
 * submit reads along with ids the spinner listeners store. Submit saves the occupancy record first
 * and, only once that succeeds, adds or updates the room and opens the room list.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.Util.ThreadExecuter;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.ExtraBedApi;
import app.zaltanix.com.hotelmanagement.WebApi.RoomApi;
import app.zaltanix.com.hotelmanagement.WebApi.RoomOccupanciesApi;
import app.zaltanix.com.hotelmanagement.WebApi.RoomViewApi;
import app.zaltanix.com.hotelmanagement.adapter.BedTypeSpinnerAdapter;
import app.zaltanix.com.hotelmanagement.adapter.RoomCategorySpinnerAdapter;
import app.zaltanix.com.hotelmanagement.adapter.RoomViewSpinnerAdapter;
import app.zaltanix.com.hotelmanagement.login.IRegistrasionService;
import app.zaltanix.com.hotelmanagement.model.BedType;
import app.zaltanix.com.hotelmanagement.model.RoomCategories;
import app.zaltanix.com.hotelmanagement.model.RoomOccupancy;
import app.zaltanix.com.hotelmanagement.model.RoomView;
import app.zaltanix.com.hotelmanagement.model.Rooms;

import com.dd.processbutton.FlatButton;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddRoomsActivity extends AppCompatActivity {

    /**
     * Form inputs; mBaseAdults is not a room field but is saved as the occupancy record's adult
     * count.
     */
    private EditText mRoomNumber, mSellRate, mDescription, mBaseAdults, mDisplayRate, floor;
    private Spinner mRoomView, bed_type_spinner, room_category_spinner;
    /**
     * Filled by fillSpiiners; the room view spinner listener indexes it by position, so its order
     * must match the adapter built from it.
     */
    private ArrayList<RoomView> roomviews;
    /**
     * Filled by getBedType and indexed by spinner position the same way as roomviews.
     */
    private ArrayList<BedType> bedTypeList;
    private RoomCategories roomCategorie;
    private FlatButton submit;
    private RoomOccupancy roomOccupancy;
    /**
     * Ids of the chosen bed type and room view, written by the spinner listeners set in onResume;
     * both stay 0 until a selection is reported.
     */
    private int bedTypeId, roomViewId;
    private BedType bedType;
    private RoomView roomView;
    /**
     * Set from the intent extras in onCreate; null means a new room is being added.
     */
    Rooms roomToUpdate;
    /**
     * Shared by addRoom and getRooms, which each replace it with a new dialog, so each must
     * dismiss the instance it finds before creating another.
     */
    private ProgressDialog progressDialog;
    /**
     * Filled by loadRoomCategoriesSpinner; both the category spinner listener and validateFileds
     * look entries up by spinner position.
     */
    private ArrayList<RoomCategories> roomCategories;
    /**
     * Id of the selected category, written by the category spinner listener and copied into the
     * room on submit.
     */
    private int RoomCategoryId;
    /**
     * Result of the last duplicate lookup: getRooms sets it true when it starts and false when it
     * finds another room with the same number. validateFileds sends nothing while it is false.
     */
    public boolean roomCheck = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_rooms);
        // Any exception during setup is printed and swallowed, so the screen stays open with
        // whatever was set up before the failure.
        try {

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Add Room");
            // Keeps the soft keyboard closed when the form first appears.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            mRoomNumber = findViewById(R.id.add_room_number);
            mDescription = findViewById(R.id.description);
            mBaseAdults = findViewById(R.id.base_adults);
            mDisplayRate = findViewById(R.id.room_display_rate);
            mSellRate = findViewById(R.id.room_sell_rate);
            floor = findViewById(R.id.floor);
            mRoomView = findViewById(R.id.room_view_spinner);
            room_category_spinner = findViewById(R.id.room_category_spinner);
            bed_type_spinner = findViewById(R.id.bed_type_spinner);
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // The extra must be a serialized Rooms; the cast fails for any other type, and
                // that failure is caught by the surrounding try.
                roomToUpdate = (Rooms) bundle.getSerializable("roomupdate");

                if (roomToUpdate != null) {
                    getSupportActionBar().setTitle("Update Room");
                    // Prefills the text fields and starts the occupancy lookup that fills base
                    // adults.
                    fillFields(roomToUpdate);
                }
            }
            // The watcher is attached only after fillFields has run, so prefilling the floor in
            // update mode does not start a duplicate lookup. From here on, every edit to the floor
            // or the room number re-checks the room number against the hotel's rooms, and an
            // empty room number is flagged instead of looked up.
            TextWatcher duplicateWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {

                    // Each keystroke that leaves a non-empty number starts a new request for every
                    // room in the hotel.
                    if (mRoomNumber.getText().toString() != null && !mRoomNumber.getText().toString().isEmpty()) {
                        getRooms();
                    } else {
                        mRoomNumber.setError("Should not be Emmpty");
                        mRoomNumber.requestFocus();
                    }
                }
            };
            // The floor field shares the watcher, so changing only the floor repeats the lookup
            // for the current room number; the check never compares floors.
            floor.addTextChangedListener(duplicateWatcher);
            mRoomNumber.addTextChangedListener(duplicateWatcher);
            submit = findViewById(R.id.room_save_and_continue);
            // First link of the spinner chain; categories must load before views and bed types are
            // requested.
            loadRoomCategoriesSpinner();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the finished room with the stored token. It is called only from postRoomOccupency,
     * after the room has been given the new occupancy id. A 200 or 201 opens RoomListActivity and
     * closes this screen; any other status shows the code in a toast, and a network failure only
     * logs.
     */
    private void addRoom(final Rooms room) {
        // Replaces the shared field, so getRooms and this method both dismiss through it.
        progressDialog = new ProgressDialog(AddRoomsActivity.this);
        progressDialog.setTitle("please wait..");
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The Retrofit call is queued from the executor's runnable, and Retrofit on Android
        // delivers callbacks on the main thread, so the toasts and views in them run on the UI
        // thread.
        new ThreadExecuter().execute(new Runnable() {
            @Override
            public void run() {
                String token = Util.getToken(AddRoomsActivity.this);
                IRegistrasionService iRegistrasionService = Util.getClient().create(IRegistrasionService.class);
                iRegistrasionService.addRooms(token, room).enqueue(new Callback<Rooms>() {
                    @Override
                    public void onResponse(Call<Rooms> call, Response<Rooms> response) {
                        try {
                            int status_code = response.code();
                            if (status_code == 200 || status_code == 201) {
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                Toast.makeText(AddRoomsActivity.this, " Successful", Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(AddRoomsActivity.this, RoomListActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                Toast.makeText(AddRoomsActivity.this, " failed due to status code:" + status_code, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<Rooms> call, Throwable t) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        Log.e("TAG", t.toString());
                    }
                });

            }
        });

    }

    /**
     * Copies the stored room into the text fields for edit mode. Prefixing "" turns each value
     * into text, so a display rate of 2500 shows as "2500". The spinner fields are set later, when
     * their lists load.
     */
    private void fillFields(Rooms rooms) {

        mRoomNumber.setText("" + rooms.getRoomNo());
        mDescription.setText(rooms.getLongDescription());
        // Runs before the watcher is attached in onCreate, so this setText starts no duplicate
        // lookup.
        floor.setText(rooms.getFloor());
        mDisplayRate.setText("" + rooms.getDisplayRate());
        mSellRate.setText("" + rooms.getSellRate());
        // Base adults live on the occupancy record, so they are fetched by id and written into
        // mBaseAdults when the response arrives.
        getRoomOccupency(rooms.getRoomOccupancyId());

    }


    /**
     * Second link of the spinner chain, started only after categories load. A 200 with a non-empty
     * list fills the room view spinner, preselects the stored view in edit mode and then loads bed
     * types. An empty or null list opens ActivityAddRoomViews and closes this screen. Another
     * status only dismisses the loader.
     */
    private void fillSpiiners() {

        // Each loader in the chain is a separate local dialog, so one loader shows per step while
        // the steps run in turn.
        final ProgressDialog loader = new ProgressDialog(AddRoomsActivity.this);
        loader.setMessage(getResources().getString(R.string.loader_message));
        loader.setCancelable(false);
        loader.show();

        new ThreadExecuter().execute(new Runnable() {
            @Override
            public void run() {

                String token = Util.getToken(AddRoomsActivity.this);
                RoomViewApi roomViewApi = Util.getClient().create(RoomViewApi.class);
                Call<ArrayList<RoomView>> call = roomViewApi.getRoomViews(token);
                call.enqueue(new Callback<ArrayList<RoomView>>() {
                    @Override
                    public void onResponse(Call<ArrayList<RoomView>> call, Response<ArrayList<RoomView>> response) {
                        try {
                            if (loader != null) {
                                loader.dismiss();
                            }
                            int statusCode = response.code();
                            if (statusCode == 200) {
                                if (response.body() != null && response.body().size() != 0) {
                                    roomviews = response.body();
                                    RoomViewSpinnerAdapter roomViewSpinnerAdapter = new RoomViewSpinnerAdapter(AddRoomsActivity.this, roomviews);
                                    mRoomView.setAdapter(roomViewSpinnerAdapter);
                                    if (roomToUpdate != null) {
                                        // Selects the first view whose id matches the stored room;
                                        // with no match the spinner keeps its default first entry.
                                        for (int j = 0; j < roomviews.size(); j++) {
                                            if (roomviews.get(j).getRoomViewId() == roomToUpdate.getRoomViewId()) {
                                                mRoomView.setSelection(j);
                                                break;
                                            }
                                        }
                                    }
                                    // Bed types are requested only from here, so they load only
                                    // when room views came back non-empty with status 200.
                                    getBedType();
                                } else {
                                    Intent intent = new Intent(AddRoomsActivity.this, ActivityAddRoomViews.class);
                                    startActivity(intent);
                                    finish();
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<RoomView>> call, Throwable t) {
                        Toast.makeText(AddRoomsActivity.this, "Please check your Internet Connection try after sometime", Toast.LENGTH_SHORT).show();
                        if (loader != null) {
                            loader.dismiss();
                        }

                    }
                });
            }
        });

    }

    /**
     * Last link of the spinner chain. Unlike views and categories, an empty but non-null list
     * still sets an empty adapter and does not redirect anywhere.
     */
    private void getBedType() {
        final ProgressDialog loader = new ProgressDialog(AddRoomsActivity.this);
        loader.setMessage(getResources().getString(R.string.loader_message));
        loader.setCancelable(false);
        loader.show();
        new ThreadExecuter().execute(new Runnable() {
            @Override
            public void run() {
                String token = Util.getToken(AddRoomsActivity.this);
                ExtraBedApi bedtypeApi = Util.getClient().create(ExtraBedApi.class);

                retrofit2.Call<ArrayList<BedType>> call = bedtypeApi.getBedType(token);
                call.enqueue(new Callback<ArrayList<BedType>>() {
                    @Override
                    public void onResponse(Call<ArrayList<BedType>> call, Response<ArrayList<BedType>> response) {
                        try {
                            if (loader != null) {
                                loader.dismiss();
                            }
                            int statusCode = response.code();
                            if (statusCode == 200) {
                                if (response.body() != null) {
                                    bedTypeList = response.body();
                                    BedTypeSpinnerAdapter bedTypeSpinnerAdapter = new BedTypeSpinnerAdapter(AddRoomsActivity.this, bedTypeList);
                                    bed_type_spinner.setAdapter(bedTypeSpinnerAdapter);
                                    if (roomToUpdate != null) {
                                        // Same preselection as for views: first matching bed type
                                        // id wins, otherwise the spinner keeps its default
                                        // selection.
                                        for (int j = 0; j < bedTypeList.size(); j++) {
                                            if (bedTypeList.get(j).getBedTypeId() == roomToUpdate.getBedTypeId()) {
                                                bed_type_spinner.setSelection(j);
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<BedType>> call, Throwable t) {
                        Toast.makeText(AddRoomsActivity.this, "Please check your Internet Connection try after sometime", Toast.LENGTH_SHORT).show();
                        if (loader != null) {
                            loader.dismiss();
                        }

                    }
                });
            }
        });
    }


    /**
     * Used only in edit mode to fetch the room's occupancy record by id. On 200 with a body it
     * stores the record in roomOccupancy and shows its adult count; any other status or a network
     * failure shows a retry toast.
     */
    private void getRoomOccupency(final int roomOccupancyId) {

        final ProgressDialog loader = new ProgressDialog(AddRoomsActivity.this);
        // The loader message is set as the dialog title here, unlike the other loaders.
        loader.setTitle(getResources().getString(R.string.loader_message));
        loader.setCancelable(false);
        loader.show();
        new ThreadExecuter().execute(new Runnable() {
            @Override
            public void run() {


                String token = Util.getToken(AddRoomsActivity.this);
                RoomOccupanciesApi roomOccupanciesApi = Util.getClient().create(RoomOccupanciesApi.class);
                Call<RoomOccupancy> roomOccupanciesApiCall = roomOccupanciesApi.getRoomOccupancyById(token, roomOccupancyId);
                roomOccupanciesApiCall.enqueue(new Callback<RoomOccupancy>() {
                    @Override
                    public void onResponse(Call<RoomOccupancy> call, Response<RoomOccupancy> response) {
                        try {
                            if (loader != null) {
                                loader.dismiss();
                            }
                            int statuscode = response.code();
                            if (statuscode == 200) {
                                roomOccupancy = response.body();
                                if (roomOccupancy != null) {
                                    mBaseAdults.setText("" + roomOccupancy.getNoOfAdults());
                                }
                            } else {
                                Toast.makeText(AddRoomsActivity.this, "Please try after some time", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<RoomOccupancy> call, Throwable t) {
                        if (loader != null) {
                            loader.dismiss();
                        }
                        Toast.makeText(AddRoomsActivity.this, "Please try after some time", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

    }

    /**
     * Duplicate check for the typed room number. It asks for every room of the hotel whose id is
     * stored in preferences and compares room numbers on the client. roomCheck stays true if the
     * list is empty or null, if the status is not 200, or if the call fails.
     */
    private void getRooms() {

        // Typing starts this method repeatedly, so the previous dialog is dismissed before the
        // field is replaced; otherwise each keystroke would leave a non-cancellable dialog behind.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = new ProgressDialog(AddRoomsActivity.this);
        progressDialog.setTitle("please wait..");
        progressDialog.setCancelable(false);
        progressDialog.show();
        // Reset before the request, so a submit made while the lookup is pending is not blocked by
        // an earlier result.
        roomCheck = true;
        new ThreadExecuter().execute(new Runnable() {
            @Override
            public void run() {

                String token = Util.getToken(AddRoomsActivity.this);
                IRegistrasionService iRegistrasionService = Util.getClient().create(IRegistrasionService.class);
                Call<ArrayList<Rooms>> rooms = iRegistrasionService.getRoomsByHotelId(token, PreferenceHandler.getInstance(AddRoomsActivity.this).getHotelID());
                rooms.enqueue(new Callback<ArrayList<Rooms>>() {
                    @Override
                    public void onResponse(Call<ArrayList<Rooms>> call, Response<ArrayList<Rooms>> response) {
                        try {
                            int status_code = response.code();
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            if (status_code == 200) {
                                ArrayList<Rooms> rooms = response.body();
                                if (rooms != null && rooms.size() != 0) {
                                    for (int i = 0; i < rooms.size(); i++) {
                                        // Room numbers match case-insensitively, so "a101"
                                        // collides with "A101". The loop stops at the first match
                                        // with roomCheck false, and every non-matching entry
                                        // before it leaves the flag true. The room being edited
                                        // never counts as a match.
                                        if (mRoomNumber.getText().toString().equalsIgnoreCase(rooms.get(i).getRoomNo())
                                                && (roomToUpdate == null || !String.valueOf(rooms.get(i).getRoomId()).equals(String.valueOf(roomToUpdate.getRoomId())))) {
                                            mRoomNumber.setError("Already Exists");
                                            roomCheck = false;
                                            break;
                                        }
                                        roomCheck = true;
                                    }
                                }
                            } else {
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                // Only the status code is reported; the previous error on the room
                                // number field is left as it was.
                                Toast.makeText(AddRoomsActivity.this, " failed due to status code:" + status_code, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<Rooms>> call, Throwable t) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        Log.e("TAG", t.toString());
                    }
                });
            }
        });
    }


    /**
     * First step of adding a room: posts a new occupancy record, whose first constructor value is
     * the base adult count. On 200 with a body it copies the server's occupancy id onto the room
     * and passes the room to addRoom. Any other status or a failure shows a retry toast and adds
     * no room.
     */
    private void postRoomOccupency(final RoomOccupancy occupancyRequest, final Rooms rooms) {
        final ProgressDialog loader = new ProgressDialog(AddRoomsActivity.this);
        loader.setMessage("Please wait...");
        loader.setCancelable(false);
        loader.show();

        new ThreadExecuter().execute(new Runnable() {
            @Override
            public void run() {
                String token = Util.getToken(AddRoomsActivity.this);
                RoomOccupanciesApi api = Util.getClient().create(RoomOccupanciesApi.class);
                Call<RoomOccupancy> call = api.postRoomOccupency(token, occupancyRequest);
                call.enqueue(new Callback<RoomOccupancy>() {
                    @Override
                    public void onResponse(Call<RoomOccupancy> call, Response<RoomOccupancy> response) {
                        try {
                            RoomOccupancy roomOccupancy = response.body();
                            if (response.code() == 200 && roomOccupancy != null) {
                                if (rooms != null) {
                                    // The room is linked to the occupancy by the id the server
                                    // assigned, so the room cannot be posted before this response
                                    // arrives.
                                    rooms.setRoomOccupancyId(roomOccupancy.getRoomOccupancyId());
                                    addRoom(rooms);
                                }
                                Toast.makeText(AddRoomsActivity.this, "occupency added successfully", Toast.LENGTH_LONG).show();
                                // Dismissed after addRoom has started, and addRoom shows its own
                                // dialog for the room request.
                                if (loader != null && loader.isShowing()) {
                                    loader.dismiss();
                                }

                            } else {
                                Toast.makeText(AddRoomsActivity.this, "Please try after some time", Toast.LENGTH_SHORT).show();
                                if (loader != null && loader.isShowing()) {
                                    loader.dismiss();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<RoomOccupancy> call, Throwable t) {
                        Toast.makeText(AddRoomsActivity.this, "Please try after some time", Toast.LENGTH_SHORT).show();
                        if (loader != null && loader.isShowing()) {
                            loader.dismiss();
                        }
                    }
                });
            }
        });

    }


    /**
     * First step of editing a room: updates the existing occupancy record, with its id in both the
     * request path and the body. Only a 200 with a body goes on to updateRoomMethod; otherwise the
     * room itself is not updated.
     */
    private void postUpdateRoomOccupency(final RoomOccupancy occupancyRequest, final Rooms rooms) {
        final ProgressDialog loader = new ProgressDialog(AddRoomsActivity.this);
        loader.setMessage("Please wait...");
        loader.setCancelable(false);
        loader.show();

        new ThreadExecuter().execute(new Runnable() {
            @Override
            public void run() {
                String token = Util.getToken(AddRoomsActivity.this);
                RoomOccupanciesApi api = Util.getClient().create(RoomOccupanciesApi.class);
                Call<RoomOccupancy> call = api.updateRoomOccupency(token, occupancyRequest.getRoomOccupancyId(), occupancyRequest);
                call.enqueue(new Callback<RoomOccupancy>() {
                    @Override
                    public void onResponse(Call<RoomOccupancy> call, Response<RoomOccupancy> response) {
                        try {
                            RoomOccupancy roomOccupancy = response.body();
                            if (loader != null && loader.isShowing()) {
                                loader.dismiss();
                            }
                            if (response.code() == 200 && roomOccupancy != null) {
                                Toast.makeText(AddRoomsActivity.this, "occupency updated successfully", Toast.LENGTH_LONG).show();
                                updateRoomMethod(rooms);
                            } else {
                                Toast.makeText(AddRoomsActivity.this, "Please try after some time", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<RoomOccupancy> call, Throwable t) {
                        Toast.makeText(AddRoomsActivity.this, "Please try after some time", Toast.LENGTH_SHORT).show();
                        if (loader != null && loader.isShowing()) {
                            loader.dismiss();
                        }
                    }
                });
            }
        });

    }

    /**
     * Checks, in this order, room number, floor, base adults, sell rate and display rate. The
     * first empty field gets an error and the focus, and the rest are not checked. When all are
     * filled and roomCheck is true it builds the room and starts the occupancy step for edit or
     * add mode; when roomCheck is false nothing is sent and no new message is shown.
     */
    private void validateFileds() {

        String roomNum = mRoomNumber.getText().toString();
        String floorText = floor.getText().toString();
        String room_category = room_category_spinner.getSelectedItem().toString();
        String base_adults = mBaseAdults.getText().toString();
        String sell_rate = mSellRate.getText().toString();
        String displayRate = mDisplayRate.getText().toString();
        if (roomNum != null && !roomNum.isEmpty()) {
            if (floorText != null && !floorText.isEmpty()) {
                if (base_adults != null && !base_adults.isEmpty()) {
                    if (sell_rate != null && !sell_rate.isEmpty()) {
                        if (displayRate != null && !displayRate.isEmpty()) {
                            if (roomCheck) {
                                if (roomToUpdate != null) {
                                    Rooms updateRooms = new Rooms();
                                    RoomCategories rc = new RoomCategories();
                                    int hotelId = PreferenceHandler.getInstance(this).getHotelID();
                                    updateRooms.setRoomId(roomToUpdate.getRoomId());
                                    updateRooms.setHotelId(hotelId);
                                    // parseInt accepts only whole numbers, so text like "12.5"
                                    // throws here; the exception reaches the catch in the submit
                                    // click handler and nothing is sent.
                                    updateRooms.setSellRate(Integer.parseInt(sell_rate));
                                    updateRooms.setDisplayRate(Integer.parseInt(displayRate));
                                    // The category name is read by spinner position, which relies
                                    // on roomCategories being in the adapter's order.
                                    updateRooms.setRoomCat(roomCategories.get(room_category_spinner.getSelectedItemPosition()).getCategoryName());
                                    updateRooms.setRoomCategoryId(RoomCategoryId);
                                    // The blocking reason, room sizes and total rooms are sent as
                                    // empty strings on every save.
                                    updateRooms.setBlockingReason("");
                                    updateRooms.setBedTypeId(bedTypeId);
                                    updateRooms.setRoomViewId(roomViewId);
                                    // The display name is set from the room number text.
                                    updateRooms.setDisplayName(mRoomNumber.getText().toString());
                                    updateRooms.setLongDescription(mDescription.getText().toString());
                                    updateRooms.setRoomNo(mRoomNumber.getText().toString());
                                    updateRooms.setRoomSizeInLength("");
                                    updateRooms.setRoomSizeInBreadth("");
                                    updateRooms.setTotalRooms("");
                                    updateRooms.setFloor(floor.getText().toString());
                                    // Edit mode keeps the room's existing status and occupancy id,
                                    // so the occupancy record is updated in place.
                                    updateRooms.setStatus(roomToUpdate.getStatus());
                                    updateRooms.setRoomOccupancyId(roomToUpdate.getRoomOccupancyId());
                                    // Only the occupancy id and the adult count are set on this
                                    // update request.
                                    RoomOccupancy occupancy = new RoomOccupancy();
                                    occupancy.setRoomOccupancyId(roomToUpdate.getRoomOccupancyId());
                                    occupancy.setNoOfAdults(Integer.parseInt(base_adults));
                                    postUpdateRoomOccupency(occupancy, updateRooms);
                                } else {
                                    Rooms rooms = new Rooms();
                                    int hotelId = PreferenceHandler.getInstance(this).getHotelID();
                                    rooms.setHotelId(hotelId);
                                    rooms.setSellRate(Integer.parseInt(sell_rate));
                                    rooms.setDisplayRate(Integer.parseInt(displayRate));
                                    rooms.setRoomCategoryId(RoomCategoryId);
                                    rooms.setRoomCat(roomCategories.get(room_category_spinner.getSelectedItemPosition()).getCategoryName());
                                    rooms.setBedTypeId(bedTypeId);
                                    rooms.setRoomViewId(roomViewId);
                                    rooms.setBlockingReason("");
                                    rooms.setDisplayName(mRoomNumber.getText().toString());
                                    rooms.setLongDescription(mDescription.getText().toString());
                                    rooms.setRoomNo(mRoomNumber.getText().toString());
                                    rooms.setRoomSizeInLength("");
                                    rooms.setRoomSizeInBreadth("");
                                    rooms.setTotalRooms("");
                                    rooms.setFloor(floor.getText().toString());
                                    // New rooms always start with status "Available".
                                    rooms.setStatus("Available");
                                    // Base adults go in as the first constructor value; the other
                                    // five are passed as 0.
                                    RoomOccupancy occupancyRequest = new RoomOccupancy(Integer.parseInt(base_adults), 0, 0, 0, 0, 0);
                                    postRoomOccupency(occupancyRequest, rooms);
                                }
                            }
                        } else {
                            mDisplayRate.setError("Should not be empty");
                            mDisplayRate.requestFocus();
                        }
                    } else {
                        mSellRate.setError("Should not be empty");
                        mSellRate.requestFocus();
                    }
                } else {
                    mBaseAdults.setError("Should not be empty");
                    mBaseAdults.requestFocus();
                }
            } else {
                floor.setError("Should no be empty");
                floor.requestFocus();
            }
        } else {
            mRoomNumber.setError("Should no be empty");
            mRoomNumber.requestFocus();
        }

    }

    /**
     * First link of the spinner chain, called at the end of onCreate. A 200 with a non-empty list
     * fills the category spinner, preselects the stored category in edit mode and then loads room
     * views. An empty or null list opens AddRoomCategoryActivity and closes this screen. Another
     * status only dismisses the loader, so views and bed types are never requested.
     */
    public void loadRoomCategoriesSpinner() {
        final ProgressDialog loader = new ProgressDialog(AddRoomsActivity.this);
        loader.setMessage(getResources().getString(R.string.loader_message));
        loader.setCancelable(false);
        loader.show();
        new ThreadExecuter().execute(new Runnable() {
            @Override
            public void run() {
                IRegistrasionService iRegistrasionService = Util.getClient().create(IRegistrasionService.class);
                String token = Util.getToken(AddRoomsActivity.this);
                // The hotel id comes from preferences, the same source getRooms and validateFileds
                // use.
                int hotelId = PreferenceHandler.getInstance(AddRoomsActivity.this).getHotelID();
                Call<ArrayList<RoomCategories>> call = iRegistrasionService.fetchRoomCategoriesByHotelId(token, hotelId);
                call.enqueue(new Callback<ArrayList<RoomCategories>>() {
                    @Override
                    public void onResponse(Call<ArrayList<RoomCategories>> call, Response<ArrayList<RoomCategories>> response) {

                        try {
                            if (loader != null) {
                                loader.dismiss();
                            }
                            int statusCode = response.code();
                            if (statusCode == 200) {
                                if (response.body() != null && response.body().size() != 0) {
                                    roomCategories = response.body();
                                    RoomCategorySpinnerAdapter roomCategorySpinnerAdapter = new RoomCategorySpinnerAdapter(AddRoomsActivity.this, roomCategories);
                                    room_category_spinner.setAdapter(roomCategorySpinnerAdapter);
                                    if (roomToUpdate != null) {
                                        // Selects the first category whose id matches the stored
                                        // room; with no match the spinner keeps its default
                                        // selection.
                                        for (int j = 0; j < roomCategories.size(); j++) {
                                            if (roomCategories.get(j).getRoomCategoryId() == roomToUpdate.getRoomCategoryId()) {
                                                room_category_spinner.setSelection(j);
                                                break;
                                            }
                                        }
                                    }
                                    fillSpiiners();
                                } else {
                                    Intent intent = new Intent(AddRoomsActivity.this, AddRoomCategoryActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<RoomCategories>> call, Throwable t) {
                        Toast.makeText(AddRoomsActivity.this, "Please check your Internet Connection try after sometime", Toast.LENGTH_SHORT).show();
                        if (loader != null) {
                            loader.dismiss();
                        }

                    }
                });
            }
        });

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow closes the screen; the item is still passed on to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sets the click listener on the submit button and the selection listeners on the spinners.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {

            // setOnClickListener replaces the listener, so running again on each resume does not
            // stack handlers. Exceptions thrown while validating or building the request are
            // printed and swallowed.
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        validateFileds();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            room_category_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // The spinner reports a selection after its adapter is set, including a
                    // preselected position in edit mode, so RoomCategoryId follows the category
                    // shown. The lookup relies on roomCategories being stored before the adapter
                    // is set, as loadRoomCategoriesSpinner does.
                    roomCategorie = roomCategories.get(i);
                    RoomCategoryId = roomCategorie.getRoomCategoryId();

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            bed_type_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Indexes bedTypeList by the reported position, so the list must be the one
                    // the current adapter was built from.
                    bedType = bedTypeList.get(i);
                    bedTypeId = bedType.getBedTypeId();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            mRoomView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Keeps roomViewId in step with the room view spinner; the value is sent as-is
                    // by validateFileds.
                    roomView = roomviews.get(i);
                    roomViewId = roomView.getRoomViewId();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Last step of editing: updates the room by id after its occupancy has been updated. On 200 or
     * 201 with a non-null body it opens the room list and closes this screen. A successful status
     * with no body only dismisses the loader and stays here. Another status shows the code, and a
     * network failure only logs.
     */
    public void updateRoomMethod(final Rooms room) {

        final ProgressDialog loader = new ProgressDialog(AddRoomsActivity.this);
        loader.setMessage(getResources().getString(R.string.loader_message));
        loader.setCancelable(false);
        loader.show();

        new ThreadExecuter().execute(new Runnable() {
            @Override
            public void run() {
                String token = Util.getToken(AddRoomsActivity.this);
                RoomApi roomApi = Util.getClient().create(RoomApi.class);
                // The room id goes in the request path as well as in the body.
                Call<Rooms> call = roomApi.updateRoom(token, room.getRoomId(), room);
                call.enqueue(new Callback<Rooms>() {
                    @Override
                    public void onResponse(Call<Rooms> call, Response<Rooms> response) {

                        try {
                            int status_code = response.code();
                            if (status_code == 200 || status_code == 201) {
                                Rooms rooms = response.body();
                                if (loader != null) {
                                    loader.dismiss();
                                }
                                if (rooms != null) {
                                    Toast.makeText(AddRoomsActivity.this, " Room added Successful", Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent(AddRoomsActivity.this, RoomListActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            } else {
                                if (loader != null) {
                                    loader.dismiss();
                                }
                                Toast.makeText(AddRoomsActivity.this, " failed due to status code:" + status_code, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<Rooms> call, Throwable t) {
                        if (loader != null) {
                            loader.dismiss();
                        }
                        Log.e("TAG", t.toString());
                    }
                });
            }
        });

    }
}
