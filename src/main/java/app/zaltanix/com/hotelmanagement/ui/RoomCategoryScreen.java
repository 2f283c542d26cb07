/*
 * Shows the room categories of the hotel whose id is stored in PreferenceHandler, through
 * RoomCategoriesListAdapter, and offers an edit action that opens RoomOptionCategory. No progress
 * dialog is shown and no error reaches the user: a non-200 status, a null or empty body and a
 * network failure all leave the list as it was.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.Util.ThreadExecuter;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.HotelsDetailsAPI;
import app.zaltanix.com.hotelmanagement.adapter.RoomCategoriesListAdapter;
import app.zaltanix.com.hotelmanagement.model.RoomCategories;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RoomCategoryScreen extends AppCompatActivity {

    RecyclerView hotelCategoryList;
    /**
     * Sets the adapter only when the status is 200 and the body holds at least one category. In
     * this class the request is made from onCreate alone, so the list is not refreshed when the
     * user returns.
     */
    public void getRoomCategories(final int hotelId){
        ThreadExecuter executer = new ThreadExecuter();
        executer.execute(new Runnable() {
            @Override
            public void run() {

                final String token = Util.getToken(RoomCategoryScreen.this);
                Call<ArrayList<RoomCategories>> call = Util.getClient().create(HotelsDetailsAPI.class).getCategoriesByHotelId(token,hotelId);
                call.enqueue(new Callback<ArrayList<RoomCategories>>() {
                    @Override
                    public void onResponse(Call<ArrayList<RoomCategories>> call, Response<ArrayList<RoomCategories>> response) {
                        ArrayList<RoomCategories> categoryList = response.body();
                        // Retrofit calls back on the main thread, which lets the adapter be
                        // installed directly here.
                        if(response.code() == 200){
                            if(categoryList != null){
                                try{
                                    if(categoryList.size() != 0){

                                        RoomCategoriesListAdapter categoryAdapter = new RoomCategoriesListAdapter(RoomCategoryScreen.this,categoryList);
                                        hotelCategoryList.setAdapter(categoryAdapter);

                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    // Failures are ignored, so the list simply stays empty.
                    @Override
                    public void onFailure(Call<ArrayList<RoomCategories>> call, Throwable t) {

                    }
                });
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
            setContentView(R.layout.activity_room_category_screen);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            setTitle("Room Catetgory");

            hotelCategoryList = findViewById(R.id.hotel_category_list);

            // The hotel id is read from stored preferences rather than from the Intent.
            getRoomCategories(PreferenceHandler.getInstance(this).getHotelID());

        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_edit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                break;
            // The edit action opens RoomOptionCategory with no extras, and the Up arrow above
            // closes this screen.
            case R.id.action_edit:
                startActivity(new Intent(this,RoomOptionCategory.class));
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
