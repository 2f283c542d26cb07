/*
 * Shows the current hotel's rooms sorted by room number and lets the user add, edit or delete
 * them. getRoomsList fetches the rooms with the stored token and hotel id, then either binds a new
 * adapter or, when the hotel has no rooms, hands over to AddRoomsActivity. Tapping a row opens a
 * dialog whose position indexes the shared list field. Update passes that room to
 * AddRoomsActivity. Delete chains deleteRoom, then deleteOcucpency, then getRoomsList. onCreate
 * loads once and sets a flag so the first onResume skips a second load; later resumes reload.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltanix.com.hotelmanagement.CustomInterfaces.RecyclerTouchListener;
import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.RoomApi;
import app.zaltanix.com.hotelmanagement.WebApi.RoomOccupanciesApi;
import app.zaltanix.com.hotelmanagement.adapter.RoomsAdapter;
import app.zaltanix.com.hotelmanagement.login.IRegistrasionService;
import app.zaltanix.com.hotelmanagement.model.RoomOccupancy;
import app.zaltanix.com.hotelmanagement.model.Rooms;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RoomListActivity extends AppCompatActivity {

    private RecyclerView room_list;
    private RoomsAdapter adapter;
    private FloatingActionButton add_rooms;
    private ArrayList<Rooms> list;
    /**
     * Room limit for the hotel, read from preferences in onCreate and again on each onResume;
     * every successful load compares the list size against it to show or hide the add button.
     */
    int  maxRooms;
    /**
     * Shared by deleteRoom and deleteOcucpency; each call replaces it, so callbacks dismiss
     * whichever dialog was created last.
     */
    private ProgressDialog progressDialog;
    /** Set when onCreate has just loaded the list, so the first onResume does not load it again. */
    private boolean listLoadedInCreate;


    /**
     * Loads the rooms asynchronously. A 200 with rooms sorts them and binds a fresh adapter. A 200
     * with a null or empty body leaves for AddRoomsActivity. Any other status only shows a toast
     * and keeps the previous list on screen. It is called from onCreate, from onResume after the
     * first, and after an occupancy delete succeeds.
     */
    private void getRoomsList() {
        final ProgressDialog loadingDialog = new ProgressDialog(this);
        loadingDialog.setTitle("please wait..");
        // Not cancelable, so the screen stays blocked until one of the callbacks dismisses the
        // dialog.
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        int hotel_id = PreferenceHandler.getInstance(this).getHotelID();


        String token = Util.getToken(RoomListActivity.this);
        IRegistrasionService service = Util.getClient().create(IRegistrasionService.class);
        Call<ArrayList<Rooms>> runner = service.getRoomsByHotelId(token, hotel_id);
        runner.enqueue(new Callback<ArrayList<Rooms>>() {
            @Override
            public void onResponse(Call<ArrayList<Rooms>> call, Response<ArrayList<Rooms>> response) {
                int status_code = response.code();
                // Dismissed before the status check so the dialog closes on success and error
                // alike.
                if (loadingDialog != null)
                    loadingDialog.dismiss();
                if (status_code == 200) {

                    try {
                        // Replaces the shared list. showAlertBox indexes into this field by
                        // adapter position, so the list and the adapter bound below must stay the
                        // same object.
                        list = response.body();
                        if (list != null && list.size() != 0) {
                            // Orders by the natural compareTo of the room number. A room with a
                            // null number throws here; the catch below swallows it and the adapter
                            // is not rebound.
                            Collections.sort(list, new Comparator<Rooms>() {
                                @Override
                                public int compare(Rooms t1, Rooms t2) {
                                    return  t1.getRoomNo().compareTo(t2.getRoomNo());
                                }
                            });
                            adapter = new RoomsAdapter(RoomListActivity.this, list);
                            // A new adapter is built on every load, so a reload after a delete
                            // shows the server's current rooms. Example: with maxRooms 10, ten
                            // rooms hide the add button and nine show it.
                            room_list.setAdapter(adapter);
                            // Hide the add button once the hotel's room limit is reached
                            if(list.size()>=maxRooms)
                                add_rooms.setVisibility(View.GONE);
                            else
                                add_rooms.setVisibility(View.VISIBLE);

                        } else{
                            // A hotel with no rooms goes straight to adding one. finish removes
                            // this screen so Back does not return to an empty list.
                            Intent intent=new Intent(RoomListActivity.this,AddRoomsActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } else {
                    Toast.makeText(RoomListActivity.this, " failed due to status code:" + status_code, Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void onFailure(Call<ArrayList<Rooms>> call, Throwable t) {
                if (loadingDialog != null)
                    loadingDialog.dismiss();
                // Network failures are only logged; the user sees the dialog close with no message
                // and the old list stays.
                Log.e("TAG", t.toString());

            }
        });
    }

    /**
     * position comes from the touch listener and is used as an index into list. Both dialog
     * actions read the room at tap time.
     */
    private void showAlertBox(final int position) {
        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle("Do you want to update room");
            alertDialogBuilder.setPositiveButton("Update",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                        Intent intent=new Intent(RoomListActivity.this,AddRoomsActivity.class);
                        Bundle bundle=new Bundle();
                        // The whole room travels as a Serializable extra under "roomupdate".
                        // finish drops this screen, so the list is rebuilt by a new instance
                        // later.
                        bundle.putSerializable("roomupdate",list.get(position));
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();
                        }
                    });
            alertDialogBuilder.setNegativeButton("Delete",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // Starts the delete chain: the room first, then its occupancy, then a
                            // list reload.
                            deleteRoom(list.get(position));
                        }
                    });
            final AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Deletes the room by id. Only a 200 with a non-null body goes on to delete the occupancy. A
     * 200 with an empty body shows nothing and reloads nothing.
     */
    private void deleteRoom(final Rooms room){
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("please wait..");
        progressDialog.setCancelable(false);
        progressDialog.show();
        String token = Util.getToken(RoomListActivity.this);
        RoomApi service = Util.getClient().create(RoomApi.class);
        Call<Rooms> runner = service.deleteRoom(token, room.getRoomId());
        runner.enqueue(new Callback<Rooms>() {
            @Override
            public void onResponse(Call<Rooms> call, Response<Rooms> response) {
                int status_code = response.code();
                if (progressDialog != null)
                progressDialog.dismiss();
                if (status_code == 200) {
                    try {
                        if(response.body()!=null){
                            Toast.makeText(RoomListActivity.this, "Deleted successfully ", Toast.LENGTH_SHORT).show();
                            // Remove the room's occupancy record as well
                            deleteOcucpency(room);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } else {
                    Toast.makeText(RoomListActivity.this, " failed due to status code:" + status_code, Toast.LENGTH_SHORT).show();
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

    private void deleteOcucpency(final Rooms room){
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("please wait..");
        progressDialog.setCancelable(false);
        progressDialog.show();
        String token = Util.getToken(RoomListActivity.this);
        RoomOccupanciesApi service = Util.getClient().create(RoomOccupanciesApi.class);
        // Uses the occupancy id held on the already deleted room object, which is the one taken
        // from list at tap time.
        Call<RoomOccupancy> runner = service.deleteRoomOccupency(token, room.getRoomOccupancyId());
        runner.enqueue(new Callback<RoomOccupancy>() {
            @Override
            public void onResponse(Call<RoomOccupancy> call, Response<RoomOccupancy> response) {
                int status_code = response.code();
                if (progressDialog != null)
                progressDialog.dismiss();
                if (status_code == 200) {
                    try {
                        if(response.body()!=null){
                            // The list reloads only after the occupancy delete succeeds. If that
                            // call fails, the deleted room stays visible until the next onResume
                            // load.
                            getRoomsList();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } else {
                    Toast.makeText(RoomListActivity.this, " failed due to status code:" + status_code, Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void onFailure(Call<RoomOccupancy> call, Throwable t) {
                if (progressDialog != null)
                progressDialog.dismiss();
                Log.e("TAG", t.toString());
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.fragment_rooms);

            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            room_list = findViewById(R.id.room_list);
            add_rooms = findViewById(R.id.add_rooms);
            // Read before getRoomsList so its callback compares against the current limit.
            maxRooms=PreferenceHandler.getInstance(this).getHotelRooms();
            getRoomsList();
            // onResume runs right after onCreate; without this flag it would start a second,
            // overlapping load.
            listLoadedInCreate = true;

            // A tap opens the update/delete dialog for that row; long presses are ignored.
            room_list.addOnItemTouchListener(new RecyclerTouchListener(RoomListActivity.this, room_list, new RecyclerTouchListener.ClickListener() {
                @Override
                public void onClick(View view, final int position) {
                    showAlertBox(position);

                }

                @Override
                public void onLongClick(View view, int position) {

                }


            }));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
        {
            // The action bar's up arrow closes this screen.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle("Rooms");
        // Re-read on each resume so a changed stored limit applies to the next load's button
        // decision.
        maxRooms=PreferenceHandler.getInstance(this).getHotelRooms();
        // The first resume after creation only clears the flag. Later resumes, such as returning
        // from another activity, reload the rooms.
        if (listLoadedInCreate)
            listLoadedInCreate = false;
        else
            getRoomsList();
        try {
            // Set on each resume, replacing the earlier listener; add_rooms comes from onCreate,
            // so it is null if the layout setup there failed.
            add_rooms.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent=new Intent(RoomListActivity.this,AddRoomsActivity.class);
                    startActivity(intent);
                    // finish makes AddRoomsActivity replace this screen rather than stack on top
                    // of it.
                    finish();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
