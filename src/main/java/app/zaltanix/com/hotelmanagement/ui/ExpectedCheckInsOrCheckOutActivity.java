/*
 * Lists bookings with their travellers for one of three modes chosen by the "expectedBookings"
 * extra (CHECK_INS, CHECK_OUTS or Occupied), and opens a guest overview for the tapped row.
 * onCreate registers the touch listener first. It then reads two parallel lists from the extras
 * into the field pair for that mode and passes them to BookingRecyclerViewAdapter. Since only one
 * pair is filled per instance, the click handler tells the mode by which pair is non-empty. Back
 * press and the Up button both go through back(), which starts DashBoardForHotelScreen and
 * finishes.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.RecyclerToutchListener;
import app.zaltanix.com.hotelmanagement.adapter.BookingRecyclerViewAdapter;
import app.zaltanix.com.hotelmanagement.model.Bookings1;
import app.zaltanix.com.hotelmanagement.model.Traveller;
import app.zaltanix.com.hotelmanagement.ui.mainscreens.DashBoardForHotelScreen;

import java.util.ArrayList;

public class ExpectedCheckInsOrCheckOutActivity extends AppCompatActivity {
    RecyclerView expectedBookingsList;

    String bookingType;

    /**
     * Each mode keeps a booking list and a traveller list read side by side; the click handler
     * indexes both with the same position, so the booking at index i is paired with the traveller
     * at index i.
     */
    ArrayList<Bookings1> checkInBookings;
    ArrayList<Traveller> checkInTravellers;
    ArrayList<Bookings1> checkOutBookings;
    ArrayList<Traveller> checkOutTravellers;
    ArrayList<Bookings1> occupiedBookings;
    ArrayList<Traveller> occupiedTravellers;

    /**
     * Starts the dashboard explicitly instead of relying on the back stack, then finishes this
     * screen.
     */
    public void back() {
        startActivity(new Intent(ExpectedCheckInsOrCheckOutActivity.this, DashBoardForHotelScreen.class));

        finish();
    }

    @Override
    public void onBackPressed() {
        // Default back handling runs first, then back() also launches the dashboard.
        super.onBackPressed();

        back();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_expected_check_ins_or_check_out);


            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            expectedBookingsList = findViewById(R.id.expected_bookings_list);

            // Registered before any data is loaded; the tapped position is used directly as an
            // index into the mode's lists.
            expectedBookingsList.addOnItemTouchListener(new RecyclerToutchListener(this,
                    new RecyclerToutchListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {

                    Bundle bundle = null;
                    Intent intent = null;
                    // Mode is detected in the order check-ins, check-outs, occupied, using the
                    // first pair whose two lists are both non-null and non-empty.
                    if (checkInBookings != null && checkInBookings.size() != 0 && checkInTravellers != null && checkInTravellers.size() != 0) {
                        Traveller traveller = checkInTravellers.get(position);
                        // A null traveller entry makes the tap do nothing.
                        if (traveller == null) return;
                        Bookings1 bookings = checkInBookings.get(position);

                        intent = new Intent(ExpectedCheckInsOrCheckOutActivity.this, BookingDetailsActivity.class);
                        bundle = new Bundle();
                        // The same six extras are put in each branch: email, first name, the
                        // traveller and booking as serialized objects, the traveller id and the
                        // phone number, under these exact key spellings.
                        bundle.putString("Email", traveller.getEmail());
                        bundle.putString("Name", traveller.getFirstName());
                        bundle.putSerializable("ExpectedCheckInsOrCheckOutActivityTraveller", traveller);
                        bundle.putSerializable("ExpectedCheckInsOrCheckOutActivityBooking", bookings);
                        bundle.putInt("TravelelrId",traveller.getTravellerId());
                        bundle.putString("PhoneNUmber",traveller.getPhoneNumber());
                        // This assignment replaces the one above, so every branch opens
                        // GuestBookingOverViewActivity.
                        intent = new Intent(ExpectedCheckInsOrCheckOutActivity.this, GuestBookingOverViewActivity.class);

                    } else if (checkOutBookings != null && checkOutBookings.size() != 0 && checkOutTravellers != null && checkOutTravellers.size() != 0) {
                        Traveller traveller = checkOutTravellers.get(position);
                        if (traveller == null) return;
                        Bookings1 bookings = checkOutBookings.get(position);

                        bundle = new Bundle();
                        bundle.putString("Email", traveller.getEmail());
                        bundle.putString("Name", traveller.getFirstName());
                        bundle.putSerializable("ExpectedCheckInsOrCheckOutActivityTraveller", traveller);
                        bundle.putSerializable("ExpectedCheckInsOrCheckOutActivityBooking", bookings);
                        bundle.putInt("TravelelrId",traveller.getTravellerId());
                        bundle.putString("PhoneNUmber",traveller.getPhoneNumber());

                        intent = new Intent(ExpectedCheckInsOrCheckOutActivity.this, GuestBookingOverViewActivity.class);


                    } else if (occupiedBookings != null && occupiedBookings.size() != 0 && occupiedTravellers != null && occupiedTravellers.size() != 0) {
                        Traveller traveller = occupiedTravellers.get(position);
                        if (traveller == null) return;
                        Bookings1 bookings = occupiedBookings.get(position);

                        bundle = new Bundle();
                        bundle.putString("Email", traveller.getEmail());
                        bundle.putString("Name", traveller.getFirstName());
                        bundle.putSerializable("ExpectedCheckInsOrCheckOutActivityTraveller", traveller);
                        bundle.putSerializable("ExpectedCheckInsOrCheckOutActivityBooking", bookings);
                        bundle.putInt("TravelelrId",traveller.getTravellerId());
                        bundle.putString("PhoneNUmber",traveller.getPhoneNumber());
                        intent = new Intent(ExpectedCheckInsOrCheckOutActivity.this, GuestBookingOverViewActivity.class);
                    } else {
                        // With no loaded pair, for example when the mode extra was missing or
                        // unknown, the tap is ignored; this also keeps intent and bundle non-null
                        // for the lines below.
                        return;
                    }
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

                @Override
                public void onLongClick(View view, int position) {

                }
            }));

            Bundle bundle = getIntent().getExtras();

            if (bundle != null) {
                // Matched case-insensitively, so "check_ins" works too; an unknown or missing
                // value leaves the default title and no adapter.
                bookingType = bundle.getString("expectedBookings");

                if (bookingType != null && bookingType.equalsIgnoreCase("CHECK_INS")) {
                    setTitle("Expected Check Ins");

                    // Unchecked casts: the extras must hold ArrayLists of these types. All three
                    // modes use the same two keys, and only the mode string decides which pair
                    // they fill.
                    checkInBookings = (ArrayList<Bookings1>) bundle.getSerializable("expectedBookings_list");
                    checkInTravellers = (ArrayList<Traveller>) bundle.getSerializable("expectedBookings_traveller_list");

                    // The adapter is only set when both lists arrived; otherwise the list stays
                    // empty and taps fall through to the final return.
                    if (checkInBookings != null && checkInTravellers != null) {

                        BookingRecyclerViewAdapter checkInsAdapter = new BookingRecyclerViewAdapter(this, checkInBookings, checkInTravellers);
                        expectedBookingsList.setAdapter(checkInsAdapter);
                    }

                } else if (bookingType != null && bookingType.equalsIgnoreCase("CHECK_OUTS")) {
                    setTitle("Expected Check Outs");

                    checkOutBookings = (ArrayList<Bookings1>) bundle.getSerializable("expectedBookings_list");
                    checkOutTravellers = (ArrayList<Traveller>) bundle.getSerializable("expectedBookings_traveller_list");
                    if (checkOutBookings != null && checkOutTravellers != null) {

                        BookingRecyclerViewAdapter checkOutsAdapter = new BookingRecyclerViewAdapter(this, checkOutBookings, checkOutTravellers);
                        expectedBookingsList.setAdapter(checkOutsAdapter);
                    }

                } else if (bookingType != null && bookingType.equalsIgnoreCase("Occupied")) {

                    // The "Occupied" mode is shown under the title "Active Bookings".
                    setTitle("Active Bookings");

                    occupiedBookings = (ArrayList<Bookings1>) bundle.getSerializable("expectedBookings_list");
                    occupiedTravellers = (ArrayList<Traveller>) bundle.getSerializable("expectedBookings_traveller_list");

                    if (occupiedBookings != null && occupiedTravellers != null) {
                         BookingRecyclerViewAdapter activeBookingsAdapter = new BookingRecyclerViewAdapter(this, occupiedBookings, occupiedTravellers);
                        expectedBookingsList.setAdapter(activeBookingsAdapter);
                    }
                }
            }

        } catch (Exception ex) {
            // Any exception during setup, including a null action bar or a bad cast, is only
            // printed.
            ex.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // The Up arrow also goes to the dashboard through back(), and the superclass result is
            // still returned.
            back();
        }
        return super.onOptionsItemSelected(item);
    }
}
