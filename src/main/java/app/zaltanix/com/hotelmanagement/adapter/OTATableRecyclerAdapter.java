/*
 * Shows OTA bookings as table rows and opens a detail screen when a row is tapped. The adapter
 * keeps the caller's list and context. onCreateViewHolder inflates a row layout whose views
 * ViewHolder looks up once, and onBindViewHolder fills them from the booking at that position.
 * Tapping a row packs that booking into an Intent as a Serializable extra and starts
 * OTABookingOverViewScreen from the stored context.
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
import app.zaltanix.com.hotelmanagement.model.OTABookings;
import app.zaltanix.com.hotelmanagement.ui.bookingDetailsScreens.OTABookingOverViewScreen;

import java.util.ArrayList;

public class OTATableRecyclerAdapter extends RecyclerView.Adapter<OTATableRecyclerAdapter.ViewHolder> {

    /**
     * Held by reference, so later changes the caller makes to this list show up here after the
     * adapter is notified.
     */
    private ArrayList<OTABookings> otaBookingsArrayList;
    private Context context;

    public OTATableRecyclerAdapter(Context context, ArrayList<OTABookings> otaBookingsArrayList)
    {
        this.context=context;
        this.otaBookingsArrayList=otaBookingsArrayList;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the view shows no rows instead of throwing.
        return otaBookingsArrayList == null ? 0 : otaBookingsArrayList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        OTABookings otaBookings = otaBookingsArrayList.get(position);
        // A null entry gets no text and no click listener.
        if (otaBookings != null) {
            // Concatenating with an empty string turns the id into text whatever numeric type the
            // getter returns; setText with a bare int would be read as a resource id.
            String otaBookingDetailsId = otaBookings.getOTABookingDetailsId() + "";
            holder.booking_id.setText(otaBookingDetailsId);
            // Only the first guest's name is shown; a null or empty guest list leaves the name
            // view untouched.
            if(otaBookings.getOTAGuestDetails()!=null && otaBookings.getOTAGuestDetails().size()!=0){
                String guestName = otaBookings.getOTAGuestDetails().get(0).getGuestName();
                holder.guest_name.setText(guestName);
            }

            // Dates are converted only when present, so CommonAppMember.getDisplayDateFormat never
            // receives null or an empty string.
            if(otaBookings.getCheckInDate() != null && !otaBookings.getCheckInDate().isEmpty()){
                String checkInDate = CommonAppMember.getDisplayDateFormat(otaBookings.getCheckInDate());
                holder.check_in_date.setText(checkInDate);
            }

            if(otaBookings.getCheckOutDate() != null && !otaBookings.getCheckOutDate().isEmpty()){
                String checkOutDate = CommonAppMember.getDisplayDateFormat(otaBookings.getCheckOutDate());
                holder.check_out_date.setText(checkOutDate);
            }

            // The listener reads the list again at click time using the bound position, so it
            // sends whatever item sits at that index when tapped.
            holder.table_adapter_lay.setOnClickListener((pos) -> {
                Bundle b = new Bundle();
                // The booking travels to the next screen under the key OTABookings.
                b.putSerializable("OTABookings", otaBookingsArrayList.get(position));
                Intent intent = new Intent(context, OTABookingOverViewScreen.class);
                intent.putExtras(b);
                context.startActivity(intent);
            });
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the layout's parameters apply.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.bookings_table_adapter, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    /**
     * Caches the row's views so each bind skips findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView booking_id;
        private final TextView guest_name;
        private final TextView check_in_date;
        private final TextView check_out_date;
        private final LinearLayout table_adapter_lay;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            booking_id = itemView.findViewById(R.id.booking_id);
            guest_name = itemView.findViewById(R.id.guest_name);
            check_in_date = itemView.findViewById(R.id.check_in_date);
            check_out_date = itemView.findViewById(R.id.check_out_date);
            table_adapter_lay = itemView.findViewById(R.id.table_adapter_lay);
        }
    }
}
