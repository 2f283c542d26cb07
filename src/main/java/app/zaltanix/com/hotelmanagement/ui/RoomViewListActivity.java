/*
 * Lists the hotel's room views in a RecyclerView, fetched from the server through RoomViewApi, and
 * lets the user add, edit or delete one. onResume calls getRoomView every time the screen is
 * shown, so the list reloads after coming back from ActivityAddRoomViews. A tap on a row opens
 * showAlertBox with that row's position, which indexes into the roomViews field that getRoomView
 * last filled. Update passes that RoomView to ActivityAddRoomViews, and Delete hands it to
 * deleteRoomView, which reloads the list once the server answers 200. Each network method shows a
 * non-cancelable progress dialog that its own callbacks dismiss.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.RecyclerToutchListener;
import app.zaltanix.com.hotelmanagement.Util.ThreadExecuter;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.RoomViewApi;
import app.zaltanix.com.hotelmanagement.adapter.RoomViewListAdapter;
import app.zaltanix.com.hotelmanagement.model.RoomView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RoomViewListActivity extends AppCompatActivity {
    RecyclerView roomViewList;
    FloatingActionButton addRoomViewButton;
    /**
     * Holds the list from the last 200 response with a body, and is null before that. The adapter
     * is built on this same list, so tap positions from the touch listener index the rows as they
     * appear on screen.
     */
    ArrayList<RoomView> roomViews;

    /**
     * Runs only after the Delete choice in showAlertBox. After a 200 the list on screen is
     * fetched again by getRoomView.
     */
    private void deleteRoomView(final RoomView roomView) {

        // A separate dialog per request, captured by the callbacks below; setCancelable(false)
        // keeps back from closing it, so input is blocked until a callback dismisses it.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loader_message));
        progressDialog.setCancelable(false);
        progressDialog.show();

        new ThreadExecuter().execute(new Runnable() {
            @Override
            public void run() {
                // The token and a new Retrofit service are obtained for each request; authKey is
                // sent together with the id of the chosen room view.
                final String authKey = Util.getToken(RoomViewListActivity.this);

                RoomViewApi roomViewApi = Util.getClient().create(RoomViewApi.class);

                Call<RoomView> listCall = roomViewApi.deleteRoomView(authKey, roomView.getRoomViewId());

                //do the call asynchronously and get call backs on callbacks.
                listCall.enqueue(new Callback<RoomView>() {

                    @Override
                    public void onFailure(Call<RoomView> call, Throwable t) {
                        // The dialog is dismissed before the toast so it does not stay up after a
                        // network failure; isShowing avoids dismissing a dialog that is already
                        // closed.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(RoomViewListActivity.this, "Check your internet connection or please try after some time", Toast.LENGTH_LONG).show();

                    }

                    @Override
                    public void onResponse(Call<RoomView> call, final Response<RoomView> response) {
                        RoomView deletedRoomView = response.body();

                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        // Only status 200 counts as success; any other code shows only the HTTP
                        // reason phrase from response.message(). A 200 with an empty body skips
                        // the toast but still reloads the list.
                        if (response.code() == 200) {
                            try {
                                if (deletedRoomView != null) {
                                    Toast.makeText(RoomViewListActivity.this, "deleted successfully " + response.message(), Toast.LENGTH_LONG).show();
                                }
                                // The deleted row is not removed locally; reloading replaces the
                                // adapter with the server's current list, which no longer has it.
                                getRoomView();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(RoomViewListActivity.this, response.message(), Toast.LENGTH_LONG).show();

                        }
                    }
                });

            }
        });
    }

    /**
     * Fetches all room views using the stored token and binds them to roomViewList. It runs from
     * onResume and after a successful delete, and each run builds a new adapter instead of
     * updating the old one.
     */
    private void getRoomView() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loader_message));
        progressDialog.setCancelable(false);
        progressDialog.show();

        new ThreadExecuter().execute(new Runnable() {
            @Override
            public void run() {
                final String authKey = Util.getToken(RoomViewListActivity.this);

                RoomViewApi roomViewApi = Util.getClient().create(RoomViewApi.class);
                //create a call object
                Call<ArrayList<RoomView>> listCall = roomViewApi.getRoomViews(authKey);

                //do the call asynchronously and get call backs on callbacks.
                listCall.enqueue(new Callback<ArrayList<RoomView>>() {

                    @Override
                    public void onFailure(Call<ArrayList<RoomView>> call, Throwable t) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(RoomViewListActivity.this, "Check your internet connection or please try after some time", Toast.LENGTH_LONG).show();

                    }

                    @Override
                    public void onResponse(Call<ArrayList<RoomView>> call, final Response<ArrayList<RoomView>> response) {
                        ArrayList<RoomView> body = response.body();

                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        // On a 200 with a body, the field and the new adapter share one list. A
                        // 200 with a null body keeps the previous list and adapter on screen and
                        // only shows a toast.
                        if (response.code() == 200) {
                            try {
                                if (body != null) {
                                    roomViews = body;
                                    RoomViewListAdapter roomViewListAdapter = new RoomViewListAdapter(RoomViewListActivity.this, roomViews);
                                    roomViewList.setAdapter(roomViewListAdapter);
                                } else {
                                    Toast.makeText(RoomViewListActivity.this, "No views added " + response.message(), Toast.LENGTH_LONG).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(RoomViewListActivity.this, response.message(), Toast.LENGTH_LONG).show();
                        }
                    }
                });

            }
        });
    }

    /**
     * Both buttons call roomViews.get(position) only when pressed, so they read whatever list is
     * current at that moment rather than the list at the time of the tap.
     */
    private void showAlertBox(final int position) {
        try {

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setMessage("Do you want to update/delete");

            alertDialog.setPositiveButton("Update", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent updateActivity = new Intent(RoomViewListActivity.this, ActivityAddRoomViews.class);
                    Bundle bundle = new Bundle();
                    // The floating button opens the same activity with no extras; here the
                    // selected RoomView is added as a Serializable under the key room_view.
                    bundle.putSerializable("room_view", roomViews.get(position));
                    updateActivity.putExtras(bundle);
                    startActivity(updateActivity);
                }
            });

            // The negative button is labelled Delete, and pressing it calls deleteRoomView
            // straight away, with no second confirmation.
            alertDialog.setNegativeButton("Delete", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    RoomView roomView = roomViews.get(position);
                    deleteRoomView(roomView);

                }
            });

            AlertDialog alert = alertDialog.create();
            alert.show();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any exception during setup, such as a missing support action bar, is printed, and the
        // remaining views and listeners after that point are not set.
        try {
            setContentView(R.layout.activity_roomview_list_layout);
            roomViewList = findViewById(R.id.room_view_list);
            addRoomViewButton = findViewById(R.id.fab_add_room_view);

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);

            setTitle("Room View");

            addRoomViewButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent addRoom = new Intent(RoomViewListActivity.this, ActivityAddRoomViews.class);
                    startActivity(addRoom);
                }
            });
            // Long presses are ignored; only a single tap opens the update/delete dialog.
            roomViewList.addOnItemTouchListener(new RecyclerToutchListener(this, new RecyclerToutchListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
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
        // The action bar's Up arrow finishes this screen, and the call still continues to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on first show and on every return, so the list matches what the server holds
        // after the user comes back from ActivityAddRoomViews.
        getRoomView();
    }
}
