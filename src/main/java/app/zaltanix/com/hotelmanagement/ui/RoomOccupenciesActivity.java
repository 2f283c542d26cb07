/*
 * Edits the six occupancy limits of a room, saves them as an occupancy record, then creates or
 * updates the room linked to that record. The screen is opened with a "room" extra for a new room
 * or an "UpdateRoom" extra for an existing one. In the second case onCreate loads the current
 * occupancy into the fields. Saving runs validateFields. It creates an occupancy when none was
 * loaded, otherwise it updates it. The success callback writes the occupancy id onto the room and
 * calls addRoom or updateRoomMethod. On success those reopen RoomListActivity and close this
 * screen. The room fields, occupancy and progressDialog are shared across these callbacks.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.ThreadExecuter;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.RoomApi;
import app.zaltanix.com.hotelmanagement.WebApi.RoomOccupanciesApi;
import app.zaltanix.com.hotelmanagement.login.IRegistrasionService;
import app.zaltanix.com.hotelmanagement.model.RoomOccupancy;
import app.zaltanix.com.hotelmanagement.model.Rooms;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RoomOccupenciesActivity extends AppCompatActivity {
    /**
     * The two base inputs map to the occupancy's number of adults and children; the other four map
     * to its maximum adults, children, infants and guests, in that order in the RoomOccupancy
     * constructors.
     */
    EditText baseAdultsInput,baseChildInput,adultsInput,childInput,infantInput,guestInput;
    Button saveButton;
    /**
     * room holds the "room" extra for a new room and updateRoom the "UpdateRoom" extra for an
     * edit. If both are present, postRoomOccupency uses room.
     */
    Rooms room,updateRoom;
    /**
     * Shared by postRoomOccupency, addRoom and updateRoomMethod. Each reassigns it, and the
     * occupancy callback dismisses its own dialog before the room call creates the next one.
     */
    ProgressDialog progressDialog;
    /**
     * Set only by getRoomOccupency. When it is non-null, saving updates this record instead of
     * creating a new one.
     */
    RoomOccupancy occupancy;

    /**
     * Fetches the occupancy by id, fills the six fields and stores it in occupancy. On a non-200
     * status or a failure it only toasts, and occupancy stays null. A later save then creates a
     * new occupancy for the room being updated.
     */
    private void getRoomOccupency(final int id) {
        final ProgressDialog loadingDialog = new ProgressDialog(this);
        loadingDialog.setTitle(getResources().getString(R.string.loader_message));
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        new ThreadExecuter().execute(new Runnable() {
            @Override
            public void run() {
                String token = Util.getToken(RoomOccupenciesActivity.this);
                RoomOccupanciesApi service = Util.getClient().create(RoomOccupanciesApi.class);
                Call<RoomOccupancy> runner = service.getRoomOccupancyById(token, id);
                runner.enqueue(new Callback<RoomOccupancy>() {
                    @Override
                    public void onResponse(Call<RoomOccupancy> call, Response<RoomOccupancy> response) {
                        int status_code = response.code();
                        if (loadingDialog != null)
                            loadingDialog.dismiss();
                        if (status_code == 200) {

                            try {
                                occupancy = response.body();
                                if(occupancy!=null){
                                    // Appending "" turns the count into text. Passing the number
                                    // alone would select the setText overload that takes a
                                    // resource id.
                                    baseAdultsInput.setText(occupancy.getNoOfAdults()+"");
                                    baseChildInput.setText(occupancy.getNoOfChild()+"");
                                    adultsInput.setText(occupancy.getMaximumNoOfAdultAllowed()+"");
                                    childInput.setText(occupancy.getMaximumNoOfChildAllowed()+"");
                                    infantInput.setText(occupancy.getMaximumNoOfInfantAllowed()+"");
                                    guestInput.setText(occupancy.getMaximumNoOfGuestAllowed()+"");
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        } else {
                            Toast.makeText(RoomOccupenciesActivity.this, "Please try after some time", Toast.LENGTH_SHORT).show();
                        }


                    }

                    @Override
                    public void onFailure(Call<RoomOccupancy> call, Throwable t) {
                        if (loadingDialog != null)
                            loadingDialog.dismiss();
                        Toast.makeText(RoomOccupenciesActivity.this, "Please try after some time", Toast.LENGTH_SHORT).show();
                    }
                });

            }
        });
    }

    /**
     * Creates a new occupancy, then chains into creating or updating the room with the returned
     * occupancy id.
     */
    private void postRoomOccupency(final RoomOccupancy occupency) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        new ThreadExecuter().execute(new Runnable() {
            @Override
            public void run() {
                String token = Util.getToken(RoomOccupenciesActivity.this);
                RoomOccupanciesApi service = Util.getClient().create(RoomOccupanciesApi.class);
                Call<RoomOccupancy> runner = service.postRoomOccupency(token,occupency);
                runner.enqueue(new Callback<RoomOccupancy>() {
                    @Override
                    public void onResponse(Call<RoomOccupancy> call, Response<RoomOccupancy> response) {
                        // This local shadows the occupancy field, so creating a record never sets
                        // the field.
                        RoomOccupancy occupancy=response.body();
                        int status_code = response.code();
                        // Needs both status 200 and a body. Any other status, including 201, shows
                        // the retry toast, unlike addRoom, which also accepts 201.
                        if (status_code == 200 && occupancy != null) {
                            if(progressDialog!=null && progressDialog.isShowing()){
                                progressDialog.dismiss();
                            }
                            try {
                                // Without a "room" or "UpdateRoom" extra the occupancy is still
                                // created, but no room is added or updated and the screen stays open.
                                if(room!=null){
                                    // Link the new occupancy to the room, then create the room
                                    room.setRoomOccupancyId(occupancy.getRoomOccupancyId());
                                    // addRoom shows its own dialog and, on success, leaves for the
                                    // room list.
                                    addRoom(room);
                                } else if(updateRoom!=null){
                                    // Link the new occupancy to the edited room, then update it
                                    updateRoom.setRoomOccupancyId(occupancy.getRoomOccupancyId());
                                    updateRoomMethod(updateRoom);
                                }
                                // Shown even when neither room extra was supplied, so the toast
                                // alone does not mean a room was saved.
                                Toast.makeText(RoomOccupenciesActivity.this, "occupency added successfully", Toast.LENGTH_LONG)
                                        .show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        } else {
                            Toast.makeText(RoomOccupenciesActivity.this, "Please try after some time", Toast.LENGTH_SHORT).show();
                            if(progressDialog!=null && progressDialog.isShowing()){
                                progressDialog.dismiss();
                            }
                        }


                    }

                    @Override
                    public void onFailure(Call<RoomOccupancy> call, Throwable t) {
                        Toast.makeText(RoomOccupenciesActivity.this, "Please try after some time", Toast.LENGTH_SHORT).show();
                        if(progressDialog!=null && progressDialog.isShowing()){
                            progressDialog.dismiss();
                        }

                    }
                });

            }
        });
    }
    /**
     * Sends the edited values under the loaded occupancy id. This path is reached only when
     * occupancy was loaded, which onCreate starts only for a non-null updateRoom, so updateRoom is
     * set when the callback uses it.
     */
    private void postUpdateRoomOccupency(final RoomOccupancy occupency) {
        final ProgressDialog loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("Please wait...");
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        new ThreadExecuter().execute(new Runnable() {
            @Override
            public void run() {
                String token = Util.getToken(RoomOccupenciesActivity.this);
                RoomOccupanciesApi service = Util.getClient().create(RoomOccupanciesApi.class);
                Call<RoomOccupancy> runner = service.updateRoomOccupency(token,occupency.getRoomOccupancyId(),occupency);
                runner.enqueue(new Callback<RoomOccupancy>() {
                    @Override
                    public void onResponse(Call<RoomOccupancy> call, Response<RoomOccupancy> response) {
                        RoomOccupancy occupancy=response.body();
                        int status_code = response.code();
                        if (status_code == 200 && occupancy != null) {
                            if(loadingDialog!=null && loadingDialog.isShowing()){
                                loadingDialog.dismiss();
                            }
                            try {
                                // Copies the id from the response onto the room before sending the
                                // room update.
                                updateRoom.setRoomOccupancyId(occupancy.getRoomOccupancyId());
                                updateRoomMethod(updateRoom);
                                Toast.makeText(RoomOccupenciesActivity.this, "occupency updated successfully", Toast.LENGTH_LONG)
                                        .show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        } else {
                            Toast.makeText(RoomOccupenciesActivity.this, "Please try after some time", Toast.LENGTH_SHORT).show();
                            if(loadingDialog!=null && loadingDialog.isShowing()){
                                loadingDialog.dismiss();
                            }
                        }


                    }

                    @Override
                    public void onFailure(Call<RoomOccupancy> call, Throwable t) {
                        Toast.makeText(RoomOccupenciesActivity.this, "Please try after some time", Toast.LENGTH_SHORT).show();
                        if(loadingDialog!=null && loadingDialog.isShowing()){
                            loadingDialog.dismiss();
                        }

                    }
                });

            }
        });
    }

    /**
     * Checks the six fields in screen order and stops at the first empty one, setting an error and
     * focus on it. Example: base adults "2" with base child empty marks only the base child field
     * and sends nothing. With all six filled, the values are parsed and the create or update call
     * is chosen.
     */
    private void validateFields() {
        try {
            String baseAdultsTxt = baseAdultsInput.getText().toString();
            String baseChildTxt = baseChildInput.getText().toString();
            String adultsTxt = adultsInput.getText().toString();
            String childTxt = childInput.getText().toString();
            String infantTxt = infantInput.getText().toString();
            String guestTxt = guestInput.getText().toString();

            // Only emptiness is checked. Text such as "abc" or "3000000000" makes Integer.parseInt
            // throw, the catch below swallows it, and nothing is sent or shown.
            if (baseAdultsTxt != null && !baseAdultsTxt.isEmpty()) {
                if (baseChildTxt != null && !baseChildTxt.isEmpty()) {
                    if (adultsTxt != null && !adultsTxt.isEmpty()) {
                        if (childTxt != null && !childTxt.isEmpty()) {
                            if (infantTxt != null && !infantTxt.isEmpty()) {
                                if (guestTxt != null && !guestTxt.isEmpty()) {

                                    // No loaded occupancy means a new one is created, otherwise it is updated
                                    if(occupancy==null)
                                        postRoomOccupency(new RoomOccupancy(Integer.parseInt(baseAdultsTxt),Integer.parseInt(baseChildTxt),Integer.parseInt(adultsTxt),Integer.parseInt(childTxt),Integer.parseInt(infantTxt),Integer.parseInt(guestTxt)));
                                    else
                                        postUpdateRoomOccupency(new RoomOccupancy(occupancy.getRoomOccupancyId(),Integer.parseInt(baseAdultsTxt),Integer.parseInt(baseChildTxt),Integer.parseInt(adultsTxt),Integer.parseInt(childTxt),Integer.parseInt(infantTxt),Integer.parseInt(guestTxt)));

                                } else {
                                    guestInput.setError("Should not be empty");
                                    guestInput.requestFocus();
                                }

                            } else {
                                infantInput.setError("Should not be empty");
                                infantInput.requestFocus();
                            }

                        } else {
                            childInput.setError("Should not be empty");
                            childInput.requestFocus();
                        }

                    } else {
                        adultsInput.setError("Should not be empty");
                        adultsInput.requestFocus();
                    }

                } else {
                    baseChildInput.setError("Should not be empty");
                    baseChildInput.requestFocus();
                }
            } else {
                baseAdultsInput.setError("Should not be empty");
                baseAdultsInput.requestFocus();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the room, which already carries the new occupancy id. A 200 or 201 with a body
     * toasts, opens a new RoomListActivity and finishes. A success status with no body only closes
     * the dialog, so the screen stays open. Other statuses toast the code, and failures are only
     * logged.
     */
    public void addRoom(final Rooms room) {

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loader_message));
        progressDialog.setCancelable(false);
        progressDialog.show();

        new ThreadExecuter().execute(new Runnable() {
            @Override
            public void run() {
                IRegistrasionService service = Util.getClient().create(IRegistrasionService.class);
                String token = Util.getToken(RoomOccupenciesActivity.this);
                Call<Rooms> runner = service.addRooms(token, room);
                runner.enqueue(new Callback<Rooms>() {
                    @Override
                    public void onResponse(Call<Rooms> call, Response<Rooms> response) {
                        int status_code = response.code();
                        if (status_code == 200 || status_code == 201) {

                            // This local shadows the room field; only the response body is checked
                            // here.
                            Rooms room = response.body();

                            if (progressDialog != null)
                                progressDialog.dismiss();
                            if (room != null) {
                                try {
                                    Toast.makeText(RoomOccupenciesActivity.this, " Room added Successful", Toast.LENGTH_SHORT).show();
                                    // A new room list instance loads its rooms in its own
                                    // onCreate.
                                    Intent intent=new Intent(RoomOccupenciesActivity.this,RoomListActivity.class);
                                    startActivity(intent);
                                    finish();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        } else {
                            if (progressDialog != null)
                                progressDialog.dismiss();
                            Toast.makeText(RoomOccupenciesActivity.this, " failed due to status code:" + status_code, Toast.LENGTH_SHORT).show();
                        }


                    }

                    @Override
                    public void onFailure(Call<Rooms> call, Throwable t) {
                        if (progressDialog != null)
                            progressDialog.dismiss();
                        Log.e("TAG", t.toString());
                    }
                });

            }
        });

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            setContentView(R.layout.activity_room_occupencies);
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            this.getSupportActionBar().setHomeButtonEnabled(true);
            setTitle("Room Occupencies");
            baseAdultsInput = findViewById(R.id.maximum_base_adults_allowed);
            baseChildInput = findViewById(R.id.maximum_base_child_allowed);
            adultsInput = findViewById(R.id.maximum_adults_allowed);
            childInput = findViewById(R.id.maximum_child_allowed);
            infantInput = findViewById(R.id.maximum_infant_allowed);
            guestInput = findViewById(R.id.maximum_guest_allowed);
            saveButton = findViewById(R.id.save_room_occupency);

            // Both keys are read from the same extras; a key that is absent leaves its field null.
            if (getIntent().getExtras() != null) {
                Bundle extras = getIntent().getExtras();
                room = (Rooms) extras.getSerializable("room");
            }
            if (getIntent().getExtras() != null) {
                Bundle extras = getIntent().getExtras();
                updateRoom = (Rooms) extras.getSerializable("UpdateRoom");
                if(updateRoom!=null){
                    // Only the edit path prefills the fields. The load is asynchronous, so a save
                    // made before it returns still sees a null occupancy and creates a new record.
                    getRoomOccupency(updateRoom.getRoomOccupancyId());
                }
            }
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // All saving goes through validation; nothing is sent until all six fields are
                    // filled.
                    validateFields();

                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }



    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
        {
            // The up arrow closes the screen without saving.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends the room under its own room id, carrying the occupancy id set just before. Success and
     * error handling, including the "Room added Successful" text, mirror addRoom.
     */
    public void updateRoomMethod(final Rooms updatedRoom){
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loader_message));
        progressDialog.setCancelable(false);
        progressDialog.show();
        new ThreadExecuter().execute(new Runnable() {
            @Override
            public void run() {
                String token = Util.getToken(RoomOccupenciesActivity.this);
                RoomApi service = Util.getClient().create(RoomApi.class);
                Call<Rooms> runner = service.updateRoom(token,updatedRoom.getRoomId(),updatedRoom);
                runner.enqueue(new Callback<Rooms>() {
                    @Override
                    public void onResponse(Call<Rooms> call, Response<Rooms> response) {
                        int status_code = response.code();
                        if (status_code == 200 || status_code == 201) {

                            Rooms room = response.body();

                            if (progressDialog != null)
                                progressDialog.dismiss();
                            if (room != null) {
                                try {
                                    Toast.makeText(RoomOccupenciesActivity.this, " Room added Successful", Toast.LENGTH_SHORT).show();
                                    // Like addRoom, it returns to a freshly created room list
                                    // instead of an existing one.
                                    Intent intent=new Intent(RoomOccupenciesActivity.this,RoomListActivity.class);
                                    startActivity(intent);
                                    finish();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        } else {
                            if (progressDialog != null)
                                progressDialog.dismiss();
                            Toast.makeText(RoomOccupenciesActivity.this, " failed due to status code:" + status_code, Toast.LENGTH_SHORT).show();
                        }


                    }

                    @Override
                    public void onFailure(Call<Rooms> call, Throwable t) {
                        if (progressDialog != null)
                            progressDialog.dismiss();
                        // Failures are only logged after the dialog closes; the user gets no
                        // message and the fields keep their values.
                        Log.e("TAG", t.toString());
                    }
                });

            }
        });
    }
}
