/*
 * Shows a room category passed in the launching intent and lets the user edit its description and
 * room count, then sends the edited object to the server. The category arrives as a Serializable
 * extra under "Category"; the button handler changes that same instance and passes it to
 * updateCategory(). The request is enqueued from a Runnable handed to ThreadExecuter, and a
 * progress dialog that cannot be cancelled stays up until a callback closes it.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.ThreadExecuter;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.login.IRegistrasionService;
import app.zaltanix.com.hotelmanagement.model.RoomCategories;

import com.dd.processbutton.FlatButton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateCategoryScreen extends AppCompatActivity {
    EditText categoryName;
    EditText description;
    EditText roomCount;
    FlatButton updateButton;
    /**
     * The instance taken from the intent; null when the bundle or extra is missing, in which case
     * setdata is skipped and the setter calls in the click handler throw into its catch.
     */
    RoomCategories category;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_update_category_screen);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            setTitle("Category Info");
            categoryName = findViewById(R.id.category_name);
            description = findViewById(R.id.description);
            roomCount = findViewById(R.id.room_count);
            updateButton = findViewById(R.id.upadate);
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                category = (RoomCategories) bundle.getSerializable("Category");
            }
            if (category != null) {
                setdata(category);
            }
            updateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String des = description.getText().toString();
                    String count = roomCount.getText().toString();
                    Toast toast = null;
                    // Both fields must be non-empty; text made only of spaces passes this check.
                    if (des.isEmpty() || count.isEmpty()) {
                        toast = Toast.makeText(UpdateCategoryScreen.this, "Field should not be empty", Toast.LENGTH_SHORT);
                        toast.show();

                    } else {
                        try {
                            // parseInt throws for text like "12a" or values outside the int range;
                            // the catch shows "Something went wrong" and nothing is sent.
                            int r_count = Integer.parseInt(count);
                            // The edits are applied to category before the request, so they stay
                            // on the object even if the update fails.
                            category.setDescription(des);
                            category.setNoOfRooms(r_count);
                            updateCategory(category);
                        } catch (Exception e) {
                            e.printStackTrace();
                            toast = Toast.makeText(UpdateCategoryScreen.this, "Something went wrong", Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Appending "" turns each value into text; a null name or description appears as the word
     * "null".
     */
    public void setdata(RoomCategories roomCategory) {
        roomCount.setText(roomCategory.getNoOfRooms() + "");
        categoryName.setText(roomCategory.getCategoryName() + "");
        description.setText(roomCategory.getDescription() + "");
    }

    private void updateCategory(final RoomCategories roomCategories) {
        // Created and shown on the calling thread before the work is handed off, and captured by
        // the callbacks below, which close it.
        final ProgressDialog progressDialog = new ProgressDialog(UpdateCategoryScreen.this);
        progressDialog.setTitle("please wait..");
        progressDialog.setCancelable(false);
        progressDialog.show();
        new ThreadExecuter().execute(new Runnable() {
            @Override
            public void run() {
                String token = Util.getToken(UpdateCategoryScreen.this);
                // Arguments go as token, body, then the category id; enqueue returns at once and
                // the callbacks below report the outcome.
                Util.getClient().create(IRegistrasionService.class).updateRoomCategory(token, roomCategories, roomCategories.getRoomCategoryId()).enqueue(new Callback<RoomCategories>() {
                    @Override
                    public void onResponse(Call<RoomCategories> call, Response<RoomCategories> response) {
                        int statusCode = response.code();
                        try {
                            // Only these codes count as success; the screen stays open afterwards,
                            // so the user can edit and send again.
                            if (statusCode == 200 || statusCode == 201 || statusCode == 203 || statusCode == 204) {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                Toast toast = Toast.makeText(UpdateCategoryScreen.this, "Updated Successfully", Toast.LENGTH_SHORT);
                                toast.show();
                            } else {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                Toast.makeText(UpdateCategoryScreen.this,
                                        "Failed due to : " + response.message(),
                                        Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<RoomCategories> call, Throwable t) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // Any transport failure gets this connectivity message, and the cause is
                        // logged.
                        Toast.makeText(UpdateCategoryScreen.this, "Please check your Internet Connection try after sometime",
                                Toast.LENGTH_SHORT).show();

                        Log.e("TAG", t.toString());
                    }
                });
            }
        });
    }
}
