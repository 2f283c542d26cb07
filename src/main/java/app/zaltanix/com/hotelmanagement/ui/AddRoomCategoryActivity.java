/*
 * Lets the user add a room category to the current hotel, given a name and a description. Pressing
 * submit (wired in onResume) first checks that both fields have text. getCategories then downloads
 * the hotel's existing categories and compares names case-insensitively. Only when no name matches
 * does addRoomCategory post the new category, and a 200 or 201 reply closes the screen. Both
 * requests send the token from Util.getToken and the hotel id stored in PreferenceHandler, and
 * each shows a non-cancelable progress dialog while it runs.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.login.IRegistrasionService;
import app.zaltanix.com.hotelmanagement.model.RoomCategories;

import com.dd.processbutton.FlatButton;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddRoomCategoryActivity extends AppCompatActivity {

    /**
     * Form inputs read inside both network callbacks; they are assigned in onCreate.
     */
    private EditText category_name,description;
    private FlatButton submit;
    /**
     * Dialog for addRoomCategory, kept in a field so its callbacks can dismiss it; getCategories
     * uses a local dialog instead.
     */
    private ProgressDialog progressDialog;

    /**
     * Returns true for any non-null, non-empty string. TextUtils.isEmpty treats both null and
     * length zero as empty, so a value made only of spaces still passes.
     */
    public static final boolean isValid(String str) {
        return !TextUtils.isEmpty(str);
    }

    /**
     * Duplicate check that runs before any add. For example, an existing "Deluxe" blocks an entry
     * of "deluxe": the name field gets an error and focus, and nothing is posted.
     */
    private void getCategories() {
        final ProgressDialog progDailog = new ProgressDialog(this);
        progDailog.setTitle("please wait..");
        progDailog.setCancelable(false);
        progDailog.show();
        String token = Util.getToken(this);
        IRegistrasionService regService = Util.getClient().create(IRegistrasionService.class);

        Call<ArrayList<RoomCategories>> call = regService.fetchRoomCategoriesByHotelId
                (token, PreferenceHandler.getInstance(this).getHotelID());
        call.enqueue(new Callback<ArrayList<RoomCategories>>() {
            @Override
            public void onResponse(Call<ArrayList<RoomCategories>> call, Response<ArrayList<RoomCategories>> response) {
                try {
                    int statusCode = response.code();
                    // Only 200 counts as a usable list. Any other code dismisses the dialog and
                    // shows the status in a toast without adding anything.
                    if (statusCode == 200) {
                        boolean isExist = false;
                        ArrayList<RoomCategories> list = response.body();
                        // An empty list skips the scan, so isExist stays false and the category is
                        // added.
                        if (list.size() != 0) {
                            for (int i = 0; i < list.size(); i++) {
                                // Names that differ only in letter case count as duplicates, and
                                // the loop stops at the first match.
                                if (category_name.getText().toString().equalsIgnoreCase
                                        (list.get(i).getCategoryName())) {
                                    category_name.setError("Category already created");
                                    category_name.requestFocus();
                                    isExist = true;
                                    break;
                                }
                            }
                        }
                        // addRoomCategory shows its own dialog before this one is dismissed, so a
                        // progress indicator stays on screen across both requests.
                        if (!isExist) {
                            addRoomCategory();
                        }
                        if (progDailog != null) {
                            progDailog.dismiss();
                        }
                    }  else {
                        if (progDailog != null) {
                            progDailog.dismiss();
                        }
                        Toast.makeText(AddRoomCategoryActivity.this,
                                "Login failed due to status code:"+statusCode, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(Call<ArrayList<RoomCategories>> call, Throwable t) {
                if (progDailog != null) {
                    progDailog.dismiss();
                }
                // On a network or conversion failure the dialog closes and the error is only
                // logged, so the user sees no message.
                Log.e("TAG", t.toString());
            }
        });
    }

    /**
     * Builds a RoomCategories from the current field text and the stored hotel id, then posts it.
     * It is called only from getCategories, once no duplicate name was found.
     */
    private void addRoomCategory() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("please wait..");
        progressDialog.setCancelable(false);
        progressDialog.show();
        String token = Util.getToken(this);
        RoomCategories roomCategories = new RoomCategories();
        roomCategories.setCategoryName(category_name.getText().toString());
        roomCategories.setDescription(description.getText().toString());
        roomCategories.setHotelsId(PreferenceHandler.getInstance(this).getHotelID());

        IRegistrasionService regService = Util.getClient().create(IRegistrasionService.class);
        Call<Object> call = regService.addRoomCategory(token, roomCategories);

        call.enqueue(new Callback<Object>() {

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Log.e("TAG", t.toString());
            }
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                try {
                    int statusCode = response.code();
                    // Both 200 and 201 count as success, and finish() returns to the previous
                    // screen. Other codes leave the form open and show the status.
                    if (statusCode == 200 || statusCode == 201)
                    {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(AddRoomCategoryActivity.this, "Category " +
                                " added successful", Toast.LENGTH_SHORT).show();
                        finish();
                    }else{
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(AddRoomCategoryActivity.this, "Registration failed due to status code:"+statusCode,Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });



    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_room_category);

        try {
            // Any exception in this block is caught and printed, which also skips the findViewById
            // calls that follow it.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Add Room Category");
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            category_name = findViewById(R.id.category_name);
            description = findViewById(R.id.description);
            submit = findViewById(R.id.submit);

        } catch(Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try{
            // The listener is attached on every resume. setOnClickListener replaces the previous
            // listener, so one click still starts only one check.
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // If either field is empty, nothing happens and no error is shown. The
                        // duplicate check and the add run only when both fields have text.
                        if(isValid(category_name.getText().toString()) && isValid(description.getText().toString())){
                            getCategories();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch(Exception e){
            e.printStackTrace();
        }
    }
}
