/*
 * An Android screen that lists the restaurant sections a user can edit and opens the matching
 * screen when one is tapped. The list comes from one of two string-array resources, chosen by
 * whether the stored restaurant id is nonzero. A tapped label is turned into a section number by
 * its exact text, and that number is then turned into the activity to start. Labels that match no
 * case start nothing. The Up arrow in the action bar closes the screen.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;

import java.util.Arrays;
import java.util.List;

public class RestaurantEditScreen extends AppCompatActivity {
    ListView menuList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
        setContentView(R.layout.activity_restaurant_edit_screen);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            setTitle("Restaurant Screen");
            menuList = findViewById(R.id.resto_menu);
            // A nonzero stored restaurant id fills the list from resto_menu_items, and zero uses
            // resto_menu_items_no. The list is final so the click listener below can read it.
            final List<String> menuItems = Arrays.asList(PreferenceHandler.getInstance(RestaurantEditScreen.this).getRestaurantId() != 0 ? getResources().getStringArray(R.array.resto_menu_items) : getResources().getStringArray(R.array.resto_menu_items_no));
            RestoMenuAdapter restoMenuAdapter = new RestoMenuAdapter(RestaurantEditScreen.this, menuItems);

            menuList.setAdapter(restoMenuAdapter);

            menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The adapter is built from this same list, so the clicked position indexes
                    // the tapped label directly.
                    displayview(menuItems.get(position));
                }
            });

        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
    private void displayview(String s) {
        try {
            Intent i1 = null;
            int postion = -1;
            // Labels are compared as exact text. Any label not listed here leaves postion at -1.
            switch (s) {

                case "Basic Info":
                    postion = 0;
                    break;
                case "Images":
                    postion = 3;
                    break;
                case "Category":
                    postion = 1;
                    break;
                case "Sub Category":
                    postion = 2;
                    break;
                case "Food Menu":
                    postion = 4;
                    break;
                case "Map":
                    postion=5;
                    break;

            }

            // The number from the first switch picks the screen, so "Images" gives 3, which opens
            // RestaurantImageListActivity. A -1 reaches default and returns, so i1 is never null
            // at startActivity.
            switch (postion) {
                case 0:
                    i1 = new Intent(RestaurantEditScreen.this, AddRestaurantActivity.class);
                    break;
                case 1:
                    i1 = new Intent(RestaurantEditScreen.this, CategoryListActivity.class);
                    break;
                case 2:
                    i1 = new Intent(RestaurantEditScreen.this, SubCategoryListActivity.class);
                    break;
                case 3:
                    i1 = new Intent(RestaurantEditScreen.this, RestaurantImageListActivity.class);
                    break;
                case 4:
                    i1 = new Intent(RestaurantEditScreen.this, FoodListActivity.class);
                    break;
                case 5:
                    i1 = new Intent(RestaurantEditScreen.this, RestaurantMapActivity.class);
                    break;
                default:
                    return;
            }
            startActivity(i1);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow closes this screen, and the call then still passes to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
