/*
 * Shows a guest's past bookings, which arrive through the launching Intent, and opens a details
 * screen when a row is tapped. onCreate reads the "Name" string and the "Bookings" serializable
 * list from the extras. It hands the list to the inner adapter and registers a touch listener that
 * forwards the tapped booking's id. The adapter reads the activity's guestName field while
 * binding, so every row shows the same name. Pressing the action bar's home arrow finishes the
 * activity.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.RecyclerToutchListener;
import app.zaltanix.com.hotelmanagement.model.Bookings1;

import java.util.ArrayList;

public class GuestPreviousBookingActivity extends AppCompatActivity {

    private RecyclerView booking_list;
    String guestName;
    ArrayList<Bookings1> bookings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_guest_previous_booking);
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
            );
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setTitle("Guest Bookings");

            booking_list = findViewById(R.id.guest_previous_booking);
            Bundle extra = getIntent().getExtras();
            if (extra != null) {
                guestName = extra.getString("Name");
                // The cast is unchecked. If the Intent carries no extras, both guestName and
                // bookings stay null.
                bookings = (ArrayList<Bookings1>) extra.getSerializable("Bookings");
            }

            // An adapter is attached only for a non-empty list. A null or empty list leaves the
            // RecyclerView with no adapter, so it draws nothing.
            if (bookings != null && bookings.size() != 0) {
                SearchBookingAdapter adapter = new SearchBookingAdapter(bookings);
                booking_list.setAdapter(adapter);
            }
            // The listener is added even when no adapter was set. Rows, and so clicks, only exist
            // after the adapter was attached, so position indexes the same bookings list the
            // adapter displays.
            booking_list.addOnItemTouchListener(new RecyclerToutchListener(this, new RecyclerToutchListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {

                    Intent intent = new Intent(GuestPreviousBookingActivity.this, GuestBookingDetailsActivity.class);
                    Bundle extra = new Bundle();
                    // Only the integer booking id is passed on, under the key "BookingDetails",
                    // not the Bookings1 object itself.
                    extra.putInt("BookingDetails", bookings.get(position).getBookingId());
                    intent.putExtras(extra);
                    startActivity(intent);
                }

                @Override
                public void onLongClick(View view, int position) {
                }
            }));
        } catch (Exception e) {
            // Any exception during setup is only printed, so the screen can remain partly
            // initialised rather than closing.
            e.printStackTrace();
        }
    }

    public class SearchBookingAdapter extends RecyclerView.Adapter<SearchBookingAdapter.ViewHolder> {

        private ArrayList<Bookings1> bookingArrayList;

        public SearchBookingAdapter(ArrayList<Bookings1> bookingArrayList) {
            this.bookingArrayList = bookingArrayList;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView bookingNumberText;
            TextView checkInText;
            TextView checkOutText;
            TextView statusText;
            TextView guestNameText;
            TextView roomText;

            public ViewHolder(View view) {
                super(view);
                try {
                    guestNameText = view.findViewById(R.id.booked_person_name_s);
                    bookingNumberText = view.findViewById(R.id.booked_number);
                    checkInText = view.findViewById(R.id.booked_from);
                    checkOutText = view.findViewById(R.id.booked_to);
                    roomText = view.findViewById(R.id.booked_room);
                    statusText = view.findViewById(R.id.booked_status);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }
        @Override
        public int getItemCount() {
            // The constructor is only called from onCreate with a non-null, non-empty list, so
            // this size is at least 1.
            return bookingArrayList.size();
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            try {
                Bookings1 bookings =bookingArrayList.get(position);
                if (bookings != null){
                    // guestName belongs to the outer activity, not to the booking, so each row
                    // repeats the name from the Intent.
                    holder.guestNameText.setText(guestName);
                    holder.bookingNumberText.setText(bookings.getBookingNumber());
                    holder.checkInText.setText(bookings.getCheckInDate());
                    holder.checkOutText.setText(bookings.getCheckOutDate());
                    holder.statusText.setText(bookings.getBookingStatus());
                    // Status matching ignores case, so "active" and "ACTIVE" both turn green. Any
                    // text not listed here falls through to gray.
                    if(bookings.getBookingStatus().equalsIgnoreCase("Completed")){
                        holder.statusText.setTextColor(Color.MAGENTA);
                    }else if(bookings.getBookingStatus().equalsIgnoreCase("Active")){
                        holder.statusText.setTextColor(Color.GREEN);
                    }else if(bookings.getBookingStatus().equalsIgnoreCase("Delay")){
                        holder.statusText.setTextColor(Color.CYAN);
                    }else if(bookings.getBookingStatus().equalsIgnoreCase("Quick")){
                        holder.statusText.setTextColor(Color.BLUE);
                    }else if(bookings.getBookingStatus().equalsIgnoreCase("Cancelled")){
                        holder.statusText.setTextColor(Color.RED);
                    }else{
                        // Every branch sets a color. A recycled holder therefore never keeps the
                        // previous row's status color.
                        holder.statusText.setTextColor(Color.GRAY);
                    }
                    // The room field is hidden on every row, so this list never shows a room.
                    holder.roomText.setVisibility(View.GONE);
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            try {
                // attachToRoot is false because the RecyclerView adds the row view itself once the
                // holder is returned.
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.guest_previous_list, viewGroup, false);
                return new ViewHolder(view);
            }catch (Exception e){
                e.printStackTrace();
            }
            return null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled in onCreate. Finishing returns to the previous
        // screen, and the superclass still receives the event afterwards.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
