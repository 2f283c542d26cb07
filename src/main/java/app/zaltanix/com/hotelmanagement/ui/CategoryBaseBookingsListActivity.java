/*
 * Fills a list with the bookings passed in, titled by the kind of count that was tapped, or shows
 * an empty message instead.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.adapter.CategoryBookingListAdapter;
import app.zaltanix.com.hotelmanagement.model.Bookings1;

import java.util.ArrayList;

/**
 * Bookings of one room category from the category inventory. "CategoryBookings" holds the list
 * and "BookingType" says which count was tapped: "Bookings" (all), "NON" (no room allocated yet)
 * or "Stay" (rooms allocated). Each row offers room allocation while it has no room, and the
 * booking's details.
 */
public class CategoryBaseBookingsListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_category_base_bookings_list);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);

            RecyclerView bookingsList = findViewById(R.id.category_bookings_list);
            TextView emptyText = findViewById(R.id.category_bookings_empty);

            // Both stay null when the screen is opened without extras; the checks below handle
            // that.
            ArrayList<Bookings1> bookings = null;
            String bookingType = null;
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // Unchecked cast of the serialized list; it is null when the extra is missing.
                bookings = (ArrayList<Bookings1>) bundle.getSerializable("CategoryBookings");
                bookingType = bundle.getString("BookingType");
            }
            // Calling equals on the constant lets a null or unknown type fall through to the plain
            // "Bookings" title.
            if ("NON".equals(bookingType)) {
                setTitle("Non-Allocated Bookings");
            } else if ("Stay".equals(bookingType)) {
                setTitle("Stay Bookings");
            } else {
                setTitle("Bookings");
            }

            // A missing list is treated like an empty one, so the list view is never given a null
            // adapter list.
            if (bookings == null || bookings.isEmpty()) {
                emptyText.setVisibility(View.VISIBLE);
                bookingsList.setVisibility(View.GONE);
            } else {
                emptyText.setVisibility(View.GONE);
                // The layout manager is only needed when rows will be shown, so it is set here and
                // not for the empty case.
                bookingsList.setLayoutManager(new LinearLayoutManager(this));
                bookingsList.setAdapter(new CategoryBookingListAdapter(this, bookings));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up only finishes, returning to the category inventory underneath.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
