/*
 * Shows one row per booking in a RecyclerView, pairing each booking with the traveller at the same
 * index of a parallel list. Binding fills in the guest's name, initial and booking number. It then
 * starts an asynchronous room lookup through RoomApi that writes "R No: ..." into the row when the
 * server answers. It also wires two buttons: one opens the phone dialer for the traveller and the
 * other opens PendingServicesActivity for the booking. Both lists are read by position, so they
 * must stay index-aligned.
 */
package app.zaltanix.com.hotelmanagement.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.RoomApi;
import app.zaltanix.com.hotelmanagement.model.Bookings1;
import app.zaltanix.com.hotelmanagement.model.Rooms;
import app.zaltanix.com.hotelmanagement.model.Traveller;
import app.zaltanix.com.hotelmanagement.ui.PendingServicesActivity;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActiveServiceListAdapter extends RecyclerView.Adapter<ActiveServiceListAdapter.ViewHolder> {

    private Context context;
    private ArrayList<Bookings1> bookingArrayList;
    /**
     * Read with the same index as bookingArrayList, so it must hold at least as many entries as
     * there are bookings; otherwise binding the last rows throws IndexOutOfBoundsException.
     */
    ArrayList<Traveller> travellers;

    public ActiveServiceListAdapter(Context context, ArrayList<Bookings1> bookingArrayList, ArrayList<Traveller> travellers) {
        this.context = context;
        this.bookingArrayList = bookingArrayList;
        this.travellers = travellers;
    }

    @Override
    public int getItemCount() {
        // The row count comes only from the bookings list, so the size of travellers is never
        // checked here.
        return bookingArrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type, so RecyclerView only reuses a holder for that
        // same position. The room number that getRoomNo writes later therefore lands on the row
        // that asked for it.
        return position;
    }

    /**
     * Fetches the room by id with the stored auth token and fills mRoomNumber once the response
     * arrives. The method returns at once. The text stays as it was on a non-200 code, an empty
     * body or a network failure.
     */
    public void getRoomNo(int mRoomIds, final TextView mRoomNumber) {
        String token = Util.getToken(context);
        RoomApi roomOperations = Util.getClient().create(RoomApi.class);
        Call<Rooms> roomCall = roomOperations.getRoom(token, mRoomIds);

        roomCall.enqueue(new Callback<app.zaltanix.com.hotelmanagement.model.Rooms>() {
            @Override
            public void onResponse(Call<app.zaltanix.com.hotelmanagement.model.Rooms> call, Response<app.zaltanix.com.hotelmanagement.model.Rooms> response) {

                if (response.code() == 200) {
                    if (response.body() != null) {
                        mRoomNumber.setText("R No: " + response.body().getRoomNo());
                    }
                }
            }

            @Override
            public void onFailure(Call<app.zaltanix.com.hotelmanagement.model.Rooms> call, Throwable t) {

            }
        });
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // inflate the item Layout
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_active_service_list, parent, false);
        ViewHolder vh = new ViewHolder(v); // pass the view to View Holder
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // set the data in items
        final Bookings1 bookings = bookingArrayList.get(position);
        // The traveller is taken from the same position as the booking. A null entry in either
        // list leaves the row's views as inflated or as last bound.
        final Traveller traveller = travellers.get(position);

        if (bookings != null) {
            if (traveller != null) {

                holder.mBookedPersonName.setText(traveller.getFirstName());
                holder.mBookingNumber.setText("#"+bookings.getBookingNumber());
                // A room number is requested only once a room is assigned (id not 0) and the
                // booking has a status; otherwise the room view keeps its layout text and colors.
                if (bookings.getRoomId() != 0 && bookings.getBookingStatus() != null) {
                    getRoomNo(bookings.getRoomId(), holder.mRoomNumber);
                    holder.mRoomNumber.setBackgroundColor(context.getResources().getColor(R.color.default_textcolor));
                    holder.mRoomNumber.setTextColor(Color.parseColor("#706f6f"));

                }

                if (traveller.getFirstName() != null && !traveller.getFirstName().trim().isEmpty()) {
                    // The initial is the first character of the first space-separated word after
                    // trimming, so "Guest Name" and "Guest" both give "G".
                    String[] splitedName=traveller.getFirstName().trim().split(" ");
                    if(splitedName.length>1){
                        holder.mShortName.setText(splitedName[0].charAt(0)+"");
                    }else{
                        holder.mShortName.setText(splitedName[0].charAt(0)+"");
                    }
                }

                holder.mCall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The phone number is read from the list at click time, not from the
                        // traveller captured at bind. The dialer opens only for a non-empty
                        // number, and ACTION_DIAL shows the number without placing the call.
                        if (travellers.get(position) != null) {
                            String phoneNumber = travellers.get(position).getPhoneNumber();
                            if (phoneNumber != null && !phoneNumber.isEmpty() && !phoneNumber.equals("")) {
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                intent.setData(Uri.parse("tel:" + phoneNumber));
                                context.startActivity(intent);
                            }
                        }
                    }
                });

                holder.mServiceStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The booking id travels under the extra key "PendingServiceBookingId".
                        Intent intent = new Intent(context, PendingServicesActivity.class);
                        intent.putExtra("PendingServiceBookingId", bookings.getBookingId());
                        context.startActivity(intent);
                    }
                });
            }
        }

    }

    /**
     * Holds the row's six text views, looked up once when the holder is created, so binding does
     * not search the layout again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        // init the item view's
        public TextView mBookedPersonName, mCall, mRoomNumber, mBookingNumber, mShortName,mServiceStatus;

        public ViewHolder(View itemView) {
            super(itemView);

            // get the reference of item view's
            mBookedPersonName = itemView.findViewById(R.id.booked_person_name);
            mShortName = itemView.findViewById(R.id.person_short_name);
            mCall = itemView.findViewById(R.id.call_booked_person);
            mRoomNumber = itemView.findViewById(R.id.call_booked_room_no);
            mServiceStatus = itemView.findViewById(R.id.service_status);
            mBookingNumber = itemView.findViewById(R.id.booking_number);
        }
    }




}
