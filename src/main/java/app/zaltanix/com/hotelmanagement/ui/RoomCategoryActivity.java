/*
 * Lists the room set-up options and opens the screen for the one tapped. onCreate loads the labels
 * from a string array into a simple ArrayAdapter. The click listener passes the tapped label to
 * displayview, which maps the exact text to an activity. Up in the action bar closes this screen
 * and leaves the one beneath it.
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
 * The Property tab "Rooms & Category": a list of the room set-up screens (rooms, room categories,
 * room views), built from the room_category_options array. Back and Up return to the Property grid.
 */
public class RoomCategoryActivity extends AppCompatActivity {

    ListView optionList;
    String[] options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_room_category);
            // If the theme gives no action bar, requireNonNull throws, the catch below takes the
            // exception, and the list is never filled or wired.
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            setTitle("Rooms & Category");

            optionList = findViewById(R.id.room_category_option_list);
            options = getResources().getStringArray(R.array.room_category_options);
            optionList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, options));
            // The listener indexes the same array the adapter was built from, so a row's position
            // always gives that row's own label.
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
            case "Rooms":
                intent = new Intent(this, RoomListActivity.class);
                break;
            case "Room Category":
                intent = new Intent(this, RoomOptionCategory.class);
                break;
            case "Room View":
                intent = new Intent(this, RoomViewListActivity.class);
                break;
            // A label without a case here, including one that differs only in spelling or letter
            // case, is ignored and nothing opens.
            default:
                return;
        }
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only Up closes the screen; every item still goes on to the superclass handler.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
