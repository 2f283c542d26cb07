/*
 * Shows two lists of bookings handed over in the launching intent. A serializable "OTABookings"
 * list is bound to one RecyclerView through StayFlexiBookingListRecyclerAdapter, and a
 * "RoomBookings" list to another through RoomBookingsListAdapter, each only when it holds at least
 * one item. An optional "Title" extra replaces the screen title. Both the system back button and
 * the action-bar up arrow go through back(), which opens DashBoardForHotelScreen and finishes this
 * activity.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.adapter.RoomBookingsListAdapter;
import app.zaltanix.com.hotelmanagement.adapter.stayflexiAdapter.StayFlexiBookingListRecyclerAdapter;
import app.zaltanix.com.hotelmanagement.model.BookingAndTraveller;
import app.zaltanix.com.hotelmanagement.model.OTABookingList.OTABookingList;
import app.zaltanix.com.hotelmanagement.ui.mainscreens.DashBoardForHotelScreen;

import java.util.ArrayList;
import java.util.Objects;

public class BookingListActivity
        extends AppCompatActivity {
     StayFlexiBookingListRecyclerAdapter stayFlexiBookingsAdapter;
     RoomBookingsListAdapter roomBookingsAdapter;
     RecyclerView otaBookingList;
     ArrayList<OTABookingList> otaBookings;
     RecyclerView roomBookingList;
     ArrayList<BookingAndTraveller> roomBookings;

    protected void onPause() {
        super.onPause();
    }

    protected void onResume() {
        super.onResume();
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        try {
            setContentView(R.layout.activity_booking_list);
            // Throws if the theme supplies no action bar; the catch below then skips all later
            // setup, which leaves both lists empty.
            Objects.requireNonNull(getSupportActionBar()).setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            this.otaBookingList = (RecyclerView) findViewById(R.id.ota_booking_list_confirm);
            this.roomBookingList = (RecyclerView) findViewById(R.id.room_booking_list_confirm);
            this.otaBookingList.setNestedScrollingEnabled(false);
            this.roomBookingList.setNestedScrollingEnabled(false);
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                String string = extras.getString("Title");
                if (string != null) {
                    setTitle(string);
                }
                // These are unchecked casts; a missing key yields null, which the checks below
                // treat the same as an empty list.
                this.otaBookings = (ArrayList) extras.getSerializable("OTABookings");
                this.roomBookings = (ArrayList) extras.getSerializable("RoomBookings");
            }
            // A null or empty list leaves its RecyclerView without an adapter, so that section
            // shows no rows.
            if (!(this.roomBookings == null || this.roomBookings.size() == 0)) {
                this.roomBookingsAdapter = new RoomBookingsListAdapter(this, this.roomBookings);
                this.roomBookingList.setAdapter(this.roomBookingsAdapter);
                this.roomBookingsAdapter.notifyDataSetChanged();
            }
            if (this.otaBookings != null && this.otaBookings.size() != 0) {
                this.stayFlexiBookingsAdapter = new StayFlexiBookingListRecyclerAdapter(this, this.otaBookings);
                this.otaBookingList.setAdapter(this.stayFlexiBookingsAdapter);
                this.stayFlexiBookingsAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            // Any failure during setup is only logged; the screen stays open with whatever was
            // bound before it.
            e.printStackTrace();
        }
    }

    public void onBackPressed() {
        super.onBackPressed();
        back();
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The up arrow runs the same navigation as back, then still falls through to the default
        // handling.
        if (menuItem.getItemId() == android.R.id.home) {
            back();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Starts the dashboard as a new activity instead of relying on the back stack, and finishes
     * this one.
     */
    public void back() {
            startActivity(new Intent(BookingListActivity.this, DashBoardForHotelScreen.class));
            finish();
    }
}
