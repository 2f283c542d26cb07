/*
 * Searches bookings saved on the device, both room bookings and OTA bookings, by one of three keys
 * chosen with radio buttons. onCreate reads the two saved JSON strings through CommonAppMember
 * once and parses them into the roomBookings and otaBookings lists, so a search sees the data as
 * it stood when the screen opened. Each press of the search button filters both lists in memory
 * with the checked key. Each non-empty result goes into its own RecyclerView, and the no-result
 * image stays visible when both are empty. No network call is made.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.os.Bundle;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.CommonAppMember;
import app.zaltanix.com.hotelmanagement.adapter.OTABookingListRecyclerAdapter;
import app.zaltanix.com.hotelmanagement.adapter.RoomBookingsListAdapter;
import app.zaltanix.com.hotelmanagement.model.BookingAndTraveller;
import app.zaltanix.com.hotelmanagement.model.OTABookings;

import java.util.ArrayList;
import java.util.Objects;

public class SearchBookingActivity extends AppCompatActivity {
    RadioButton searchByBookingIdRadio, searchByTravellerNoRadio, searchByOtaBookingIdRadio;
    EditText searchEditText;
    Button searchButton;
    RecyclerView roomBookingsList, otaBookingsList;
    ImageView noResultImage;
    /**
     * Parsed once in onCreate and only read afterwards; the search checks each list for null as
     * well as for zero size before looping.
     */
    ArrayList<BookingAndTraveller> roomBookings;
    ArrayList<OTABookings> otaBookings;
    String screen;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            setContentView(R.layout.activity_search_booking);

            // If the theme gives no action bar, requireNonNull throws here and the catch below
            // ends setup; the next line relies on that check having passed.
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);

            setTitle("Search Bookings");

            searchByBookingIdRadio = findViewById(R.id.search_by_booking_id);
            searchByOtaBookingIdRadio = findViewById(R.id.search_by_ota_booking_id);
            searchByTravellerNoRadio = findViewById(R.id.search_by_traveller_no);
            searchEditText = findViewById(R.id.search_booking);
            searchButton = findViewById(R.id.search_booking_button);
            roomBookingsList = findViewById(R.id.searched_booking_list_room);
            otaBookingsList = findViewById(R.id.searched_booking_list_ota);
            noResultImage = findViewById(R.id.no_result_image);

            // Booking id is the default key. setChecked runs before the listeners below are
            // attached, so it does not change the input type; the field keeps the layout's type
            // until the user picks a radio.
            searchByBookingIdRadio.setChecked(true);

            screen = getIntent().getStringExtra("SCREEN");

            String allOTABookingsJsonString = CommonAppMember.getSavedOTABookings(this);
            String allRoomBookingsJsonString = CommonAppMember.getSavedRoomBookings(this);

            otaBookings = CommonAppMember.parseCartJSONOTA(allOTABookingsJsonString);
            roomBookings = CommonAppMember.parseCartJSONRoom(allRoomBookingsJsonString);

            // Each radio sets the keyboard: numbers for booking id and phone, text for OTA booking
            // id. Each listener acts only when its radio becomes checked, because the radio being
            // unchecked fires its listener too.
            searchByBookingIdRadio.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    searchEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            });

            searchByOtaBookingIdRadio.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    searchEditText.setInputType(InputType.TYPE_CLASS_TEXT);
                }
            });

            searchByTravellerNoRadio.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    searchEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            });

            searchButton.setOnClickListener(v -> {
                String searchText = searchEditText.getText().toString();
                ArrayList<BookingAndTraveller> roomBookingsFiltered;
                ArrayList<OTABookings> otaBookingsFiltered;

                // Every search first hides both lists and shows the no-result image. Later blocks
                // undo this only for a list that has matches, so an empty query or no matches
                // leaves the image showing.
                noResultImage.setVisibility(View.VISIBLE);
                otaBookingsList.setVisibility(View.GONE);
                roomBookingsList.setVisibility(View.GONE);

                // Only a zero-length query is rejected; spaces count as text and are matched as
                // typed.
                if (searchText.isEmpty()) {
                    Toast.makeText(SearchBookingActivity.this, "Fields cannot be empty", Toast.LENGTH_SHORT).show();
                } else {
                    roomBookingsFiltered = new ArrayList<>();
                    otaBookingsFiltered = new ArrayList<>();

                    if (roomBookings != null && roomBookings.size() != 0) {
                        for (BookingAndTraveller b : roomBookings) {

                            // The checked radio is read again for each booking. If more than one
                            // were checked, the else-if order would use booking id first.
                            if (searchByBookingIdRadio.isChecked()) {
                                // Concatenating with an empty string turns any id into text, and a
                                // null id becomes the text null, so the isEmpty check skips only
                                // an id whose text form is empty.
                                String searchBookingId = b.getRoomBooking().getBookingId() + "";

                                if (searchBookingId.isEmpty())
                                    continue;

                                // Ids must match in full, ignoring letter case: searching 12 finds
                                // booking 12 but not 123.
                                if (searchBookingId.equalsIgnoreCase(searchText))
                                    roomBookingsFiltered.add(b);

                            } else if (searchByOtaBookingIdRadio.isChecked()) {
                                String otaBookingId = b.getRoomBooking().getOTABookingID() + "";
                                if (otaBookingId.isEmpty())
                                    continue;

                                if (otaBookingId.equalsIgnoreCase(searchText))
                                    roomBookingsFiltered.add(b);
                            } else if (searchByTravellerNoRadio.isChecked()) {
                                String travellerNo = b.getTravellers().getPhoneNumber() + "";
                                if (travellerNo.isEmpty())
                                    continue;

                                // Phone numbers match on a substring: searching 98 finds any
                                // number containing 98 anywhere in it.
                                if (travellerNo.contains(searchText))
                                    roomBookingsFiltered.add(b);
                            }
                        }
                    }

                    if (otaBookings != null && otaBookings.size() != 0) {
                        for (OTABookings b : otaBookings) {

                            if (searchByBookingIdRadio.isChecked()) {
                                // For OTA bookings the booking-id key is tested against the OTA
                                // booking details id and the OTA-id key against the booking
                                // number, so a single query is tested against both kinds of
                                // booking.
                                String searchBookingId = b.getOTABookingDetailsId() + "";

                                if (searchBookingId.isEmpty())
                                    continue;

                                if (searchBookingId.equalsIgnoreCase(searchText))
                                    otaBookingsFiltered.add(b);

                            } else if (searchByOtaBookingIdRadio.isChecked()) {
                                String otaBookingId = b.getBookingNo() + "";
                                if (otaBookingId.isEmpty())
                                    continue;

                                if (otaBookingId.equalsIgnoreCase(searchText))
                                    otaBookingsFiltered.add(b);
                            } else if (searchByTravellerNoRadio.isChecked()) {
                                // Only the first guest's mobile number is checked, and an OTA
                                // booking with null or empty guest details never matches a phone
                                // search.
                                if (b.getOTAGuestDetails() != null && b.getOTAGuestDetails().size() != 0) {
                                    String travellerNo = b.getOTAGuestDetails().get(0).getMobileNo() + "";
                                    if (travellerNo.isEmpty())
                                        continue;

                                    if (travellerNo.contains(searchText))
                                        otaBookingsFiltered.add(b);
                                }
                            }
                        }
                    }

                    // Each search creates a new adapter, so results never carry over between
                    // searches; when room and OTA bookings both match, both lists are visible at
                    // once.
                    if (roomBookingsFiltered.size() != 0) {
                        noResultImage.setVisibility(View.GONE);
                        roomBookingsList.setVisibility(View.VISIBLE);

                        RecyclerView.Adapter mAdapter = new RoomBookingsListAdapter(this, roomBookingsFiltered);
                        roomBookingsList.setAdapter(mAdapter);

                        mAdapter.notifyDataSetChanged();
                    }

                    if (otaBookingsFiltered.size() != 0) {
                        noResultImage.setVisibility(View.GONE);
                        otaBookingsList.setVisibility(View.VISIBLE);

                        RecyclerView.Adapter mAdapter = new OTABookingListRecyclerAdapter(this, otaBookingsFiltered);
                        otaBookingsList.setAdapter(mAdapter);

                        mAdapter.notifyDataSetChanged();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's Up arrow finishes this screen, and the call still continues to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
