/*
 * Shows what can be done with the hotel's room categories and starts the chosen screen. The labels
 * come from a string array shown through an ArrayAdapter. A tap passes the label at that position
 * to displayview, which picks the add screen or the category list by exact text. Up closes this
 * screen and returns to the one beneath it.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import app.zaltanix.com.hotelmanagement.R;

import java.util.Objects;

/**
 * What to do with the hotel's room categories (from the App screen's room categories edit action
 * and from Rooms & Category): add a category or open the category list to update one. The labels
 * come from the room_option_category array.
 */
public class RoomOptionCategory extends AppCompatActivity {

    ListView optionList;
    String[] options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_room_option_category);
            // Without an action bar, requireNonNull throws, and the catch skips the rest of the
            // set-up, the list included.
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            setTitle("Room Category");

            optionList = findViewById(R.id.room_option_category_list);
            options = getResources().getStringArray(R.array.room_option_category);
            optionList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, options));
            // Position can index options directly because the adapter shows that same array in the
            // same order.
            optionList.setOnItemClickListener((parent, view, position, id) -> displayview(options[position]));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the screen for a label, matched by exact text against the array entries.
     */
    private void displayview(String item) {
        Intent intent;
        switch (item) {
            case "Add Category":
                intent = new Intent(this, AddRoomCategoryActivity.class);
                break;
            case "Update Category":
                intent = new Intent(this, RoomCategoryListScreen.class);
                break;
            // Any other text falls through here and opens nothing, even one that differs only in
            // letter case or spacing.
            default:
                return;
        }
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes the screen, and every item, Up included, still reaches the superclass
        // handler.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
