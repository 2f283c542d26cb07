/*
 * Lets the user add a new room view or rename one passed in the launching intent under
 * "room_view". The save button calls validateField. It rejects an empty name, sends an update
 * straight away in edit mode, and otherwise runs getRoomviews to fetch the whole list first. A new
 * view is posted only when no existing name matches ignoring case. Each network step shows its own
 * non-cancelable progress dialog, runs asynchronously through Retrofit enqueue, and closes the
 * screen on a 200 response with a body. The nameInput and editingRoomView fields, set up in
 * onCreate, are shared by all steps.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.app.ProgressDialog;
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
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.RoomViewApi;
import app.zaltanix.com.hotelmanagement.model.RoomView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityAddRoomViews extends AppCompatActivity{

    /**
     * Read at click time and again inside the list callback, so the text compared and posted is
     * whatever the field holds when the response arrives.
     */
    EditText nameInput;
    Button saveButton;
    /**
     * Non-null only when the intent carried a "room_view" extra; it switches validateField into
     * update mode and supplies the id for the update call.
     */
    RoomView editingRoomView;

    /**
     * Duplicate check for add mode: downloads every room view and posts the typed name only if
     * none matches ignoring case, e.g. typing "Sea" when "SEA" exists sets an error on the field
     * and sends nothing.
     */
    private void getRoomviews() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("please wait..");
        progressDialog.setCancelable(false);
        progressDialog.show();

        String token = Util.getToken(this);

        Call<ArrayList<RoomView>> callforRoomViews = Util.getClient().create(RoomViewApi.class).getRoomViews(token);
        callforRoomViews.enqueue(new Callback<ArrayList<RoomView>>() {
            @Override
            public void onResponse(Call<ArrayList<RoomView>> call, Response<ArrayList<RoomView>> response) {

                try {
                    int statusCode = response.code();
                    // Only exactly 200 counts as success here; any other status dismisses the
                    // dialog and toasts the numeric code.
                    if (statusCode == 200 ) {
                        boolean isRoomViewExist = false;
                        ArrayList<RoomView> roomviews = response.body();
                        if (roomviews.size() != 0) {
                            // An empty list skips the loop, so any non-empty name goes on to be
                            // posted.
                            for(int i = 0 ; i < roomviews.size();i++) {
                                if (nameInput.getText().toString().equalsIgnoreCase(roomviews.get(i).getRoomViewName())) {
                                    isRoomViewExist = true;
                                    nameInput.setError("View already created");
                                    nameInput.requestFocus();
                                    // Stops at the first match, so only one error is set however
                                    // many names collide.
                                    break;
                                }
                            }
                        }

                        if(!isRoomViewExist) {
                            String name = nameInput.getText().toString();
                            RoomView roomView = new RoomView(name, name);
                            // The add request opens its own dialog; this fetch dialog is dismissed
                            // just after the post has been enqueued.
                            postAddRoomview(roomView);
                        }

                        if (progressDialog != null)
                            progressDialog.dismiss();
                    } else {
                        if (progressDialog != null)
                            progressDialog.dismiss();

                        Toast.makeText(ActivityAddRoomViews.this, "Failed due to status code:" +statusCode , Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<RoomView>> call, Throwable t) {
                if (progressDialog != null)
                    progressDialog.dismiss();

                Log.e("TAG", t.toString());
            }
        });
    }

    /**
     * Sends roomView to postRoomView. On 200 it toasts success and finishes only when the body is
     * non-null, staying open otherwise; other codes show the HTTP status message.
     */
    private void postAddRoomview(RoomView roomView) {

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loader_message));
        progressDialog.setCancelable(false);
        progressDialog.show();

        String token = Util.getToken(this);
        Call<RoomView> addroomviews = Util.getClient().create(RoomViewApi.class).postRoomView(token, roomView);

        addroomviews.enqueue(new Callback<RoomView>() {
            @Override
            public void onResponse(Call<RoomView> call, Response<RoomView> response) {
                try {
                    RoomView roomview = response.body();
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();

                    Toast toast;
                    if(response.code() == 200){
                        if(roomview != null){
                            toast = Toast.makeText(ActivityAddRoomViews.this, "Room view added successfully ",Toast.LENGTH_LONG);
                            toast.show();
                            finish();
                        } else{
                            toast = Toast.makeText(ActivityAddRoomViews.this, "Room view added successfully",Toast.LENGTH_LONG);
                            toast.show();
                        }
                    }else{
                        toast = Toast.makeText(ActivityAddRoomViews.this, response.message(),Toast.LENGTH_LONG);
                        toast.show();
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }

            // Retrofit calls this when no HTTP response was received, for example on a network
            // error, so the user gets a generic connectivity toast.
            @Override
            public void onFailure(Call<RoomView> call, Throwable t) {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();

                Toast toast = Toast.makeText(ActivityAddRoomViews.this, "Check your internet connection or please try after some time",Toast.LENGTH_LONG);
                toast.show();
            }
        });
    }

    /**
     * Sends the edited view to updateRoomView; the screen finishes only on 200 with a body, while
     * a 200 with no body dismisses the dialog and shows nothing.
     */
    private void postUpdateRoomView(RoomView roomView) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loader_message));
        progressDialog.setCancelable(false);
        progressDialog.show();

        String token = Util.getToken(this);
        // The id comes from roomView, which validateField builds from editingRoomView's id, so the
        // request targets the record being edited.
        Call<RoomView> addroomviews = Util.getClient().create(RoomViewApi.class).updateRoomView(token,roomView.getRoomViewId(),roomView);

        addroomviews.enqueue(new Callback<RoomView>() {
            @Override
            public void onResponse(Call<RoomView> call, Response<RoomView> response) {
                try {
                    RoomView roomview = response.body();
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();

                    if(response.code() == 200){
                        if(roomview != null){
                            Toast.makeText(ActivityAddRoomViews.this, "Updated successfully "+response.message(),Toast.LENGTH_LONG).show();
                            finish();
                        }
                    }else{
                        Toast.makeText(ActivityAddRoomViews.this, response.message(),Toast.LENGTH_LONG).show();
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<RoomView> call, Throwable t) {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();

                Toast toast = Toast.makeText(ActivityAddRoomViews.this, "Check your internet connection or please try after some time",Toast.LENGTH_LONG);
                toast.show();
            }
        });
    }

    /**
     * Edit mode skips the duplicate check entirely; only add mode fetches the list before posting.
     */
    private void validateField() {
        String nameInputStr = nameInput.getText().toString();
        if(nameInputStr == null || nameInputStr.isEmpty()){
            nameInput.setError("Please enter category");
            nameInput.requestFocus();
        } else{
            if(editingRoomView != null){
                // Keeps the original id but uses the new name for both text arguments, so the
                // update replaces the name of the same record.
                RoomView newRoomView = new RoomView(editingRoomView.getRoomViewId(),nameInputStr,nameInputStr);
                postUpdateRoomView(newRoomView);
            }else{
                getRoomviews();
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_room_view);

        try {
            // The Up button this enables is handled in onOptionsItemSelected, which closes the
            // screen without saving.
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setTitle("Room views");

            nameInput = findViewById(R.id.add_room_view_name);
            saveButton = findViewById(R.id.add_room_view_save_btn);

            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        validateField();
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            });

            // Read after the views are bound so the edit-mode name can be prefilled into
            // nameInput.
            Bundle bundle = getIntent().getExtras();
            if(bundle != null){
                // A serializable extra of another type throws ClassCastException here, which the
                // surrounding catch only prints.
                editingRoomView = (RoomView) bundle.getSerializable("room_view");
                if(editingRoomView != null){
                   nameInput.setText(editingRoomView.getRoomViewName());
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Up closes the screen; any unsaved text is dropped.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


}
