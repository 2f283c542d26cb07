/*
 * Lists the room categories of the hotel whose id is stored in PreferenceHandler, using
 * RoomCategoryListAdapter. The request runs when the screen is created and again in onRestart, so
 * coming back to this screen reloads the list. A non-cancelable progress dialog covers each
 * request. An empty list, a non-200 status and a network failure are each reported in a Toast.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.Util.ThreadExecuter;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.HotelsDetailsAPI;
import app.zaltanix.com.hotelmanagement.adapter.RoomCategoryListAdapter;
import app.zaltanix.com.hotelmanagement.model.RoomCategories;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RoomCategoryListScreen extends AppCompatActivity {

    RecyclerView hotelCategoryList;
    /**
     * Only 200 counts as success here; a null body and an empty list both get the same support
     * message. Retrofit calls back on the main thread, so the adapter and Toasts are set directly.
     */
    public void getRoomCategories(final int hotelId) {

        final ProgressDialog progressDialog = new ProgressDialog(RoomCategoryListScreen.this);
        progressDialog.setTitle("Please wait..");
        progressDialog.setCancelable(false);
        progressDialog.show();
        ThreadExecuter executer = new ThreadExecuter();
        executer.execute(new Runnable() {
            @Override
            public void run() {

                final String token = Util.getToken(RoomCategoryListScreen.this);
                final Call<ArrayList<RoomCategories>> call = Util.getClient().create(HotelsDetailsAPI.class).getCategoriesByHotelId(token, hotelId);
                call.enqueue(new Callback<ArrayList<RoomCategories>>() {
                    @Override
                    public void onResponse(Call<ArrayList<RoomCategories>> call, Response<ArrayList<RoomCategories>> response) {
                        final ArrayList<RoomCategories> categoryList = response.body();

                        // The dialog is closed before the status is checked, so it never outlives
                        // the response; isShowing skips a dialog that is already gone.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        if (response.code() == 200) {
                            try {
                                if (categoryList == null || categoryList.size() == 0) {
                                    Toast.makeText(RoomCategoryListScreen.this, "There is no Room category in your hotel.Please contact our support team", Toast.LENGTH_SHORT).show();
                                } else {

                                    RoomCategoryListAdapter categoryAdapter = new RoomCategoryListAdapter(RoomCategoryListScreen.this, categoryList);
                                    hotelCategoryList.setAdapter(categoryAdapter);

                                }
                            } catch (Exception e) {
                                // An exception while building or installing the adapter is only
                                // printed, and the list keeps its previous contents.
                                e.printStackTrace();
                            }
                        } else {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            // For any status other than 200, the HTTP status message is shown
                            // rather than the numeric code.
                            Toast.makeText(RoomCategoryListScreen.this, "Failed due to " + response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<RoomCategories>> call, Throwable t) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(RoomCategoryListScreen.this, "Failed due to " + t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
            setContentView(R.layout.activity_room_category_list_screen);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            setTitle("Categories");

            hotelCategoryList = findViewById(R.id.hotel_category_list);

            // The hotel id comes from stored preferences, not from the Intent.
            getRoomCategories(PreferenceHandler.getInstance(this).getHotelID());

        }catch(Exception e){
            e.printStackTrace();
        }
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        getRoomCategories(PreferenceHandler.getInstance(this).getHotelID());
    }
}
