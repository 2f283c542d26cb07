/*
 * Shows bookings as compact table rows of booking id, guest first name and check-in and check-out
 * dates, and opens the booking overview screen when a row that has a booking is tapped. Each row
 * is bound from one BookingAndTraveller pair. Views whose source data is missing are cleared, so
 * recycled rows do not show another booking's values. A null list is treated as empty.
 */
package app.zaltanix.com.hotelmanagement.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.CommonAppMember;
import app.zaltanix.com.hotelmanagement.model.BookingAndTraveller;
import app.zaltanix.com.hotelmanagement.model.Bookings1;
import app.zaltanix.com.hotelmanagement.model.Traveller;
import app.zaltanix.com.hotelmanagement.ui.bookingDetailsScreens.RoomBookingOverViewScreen;

import java.util.ArrayList;

public class RoomBookingsTableRecyclerAdapter extends RecyclerView.Adapter<RoomBookingsTableRecyclerAdapter.ViewHolder> {
    private Context context;
    /**
     * Shared with the caller; it may be null, in which case no rows are shown.
     */
    private ArrayList<BookingAndTraveller> bookingAndTravellerArrayList;

    public RoomBookingsTableRecyclerAdapter(Context context, ArrayList<BookingAndTraveller> bookingAndTravellerArrayList) {
        this.context = context;
        this.bookingAndTravellerArrayList = bookingAndTravellerArrayList;
    }

    @Override
    public int getItemCount() {
        return bookingAndTravellerArrayList == null ? 0 : bookingAndTravellerArrayList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Booking and traveller are handled separately, so a row may have a guest name but no
        // booking data, or the reverse.
        BookingAndTraveller bookingAndTraveller = bookingAndTravellerArrayList.get(position);
        Bookings1 bookings = bookingAndTraveller.getRoomBooking();
        Traveller traveller = bookingAndTraveller.getTravellers();
        String bookingId, checkIn, checkOut;
        if (bookings != null) {
            // Concatenation turns the numeric id into text.
            bookingId = "" + bookings.getBookingId();
            holder.booking_id.setText(bookingId);
            // Each date is formatted only when present and non-empty. Otherwise the view is
            // cleared.
            if (bookings.getCheckInDate() != null && !bookings.getCheckInDate().isEmpty()) {
                // CommonAppMember.getDisplayDateFormat does the conversion, so this row shows
                // dates in that helper's format rather than the list adapter's.
                checkIn = CommonAppMember.getDisplayDateFormat(bookings.getCheckInDate());
                holder.check_in_date.setText(checkIn);
            } else {
                holder.check_in_date.setText("");
            }
            if (bookings.getCheckOutDate() != null && !bookings.getCheckOutDate().isEmpty()) {
                checkOut = CommonAppMember.getDisplayDateFormat(bookings.getCheckOutDate());
                holder.check_out_date.setText(checkOut);
            } else {
                holder.check_out_date.setText("");
            }

            // The lambda reads the pair again by position when tapped and passes it as a
            // Serializable extra under RoomBookingAndTraveller.
            holder.table_adapter_lay.setOnClickListener(view -> {
                Bundle bundle = new Bundle();
                bundle.putSerializable("RoomBookingAndTraveller", bookingAndTravellerArrayList.get(position));
                Intent intent = new Intent(context, RoomBookingOverViewScreen.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            });

        } else {
            holder.booking_id.setText("");
            holder.check_in_date.setText("");
            holder.check_out_date.setText("");
            // Clearing the listener keeps a recycled row without a booking from opening the
            // booking it showed before.
            holder.table_adapter_lay.setOnClickListener(null);
        }
        String guestName;
        // Without a traveller, guest_name is cleared.
        if (traveller != null) {
            guestName = traveller.getFirstName();
            holder.guest_name.setText(guestName);
        } else {
            holder.guest_name.setText("");
        }


    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.bookings_table_adapter, parent, false);
        return new ViewHolder(v);


    }

    /**
     * Looks up the five row views once per holder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView booking_id,guest_name,check_in_date,check_out_date;
        private final LinearLayout table_adapter_lay;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            booking_id=itemView.findViewById(R.id.booking_id);
            guest_name=itemView.findViewById(R.id.guest_name);
            check_in_date=itemView.findViewById(R.id.check_in_date);
            check_out_date=itemView.findViewById(R.id.check_out_date);
            table_adapter_lay=itemView.findViewById(R.id.table_adapter_lay);

        }
    }
}
