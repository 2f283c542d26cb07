/*
 * Lists pending bookings with a serial number, room number and check-in and check-out dates, and
 * opens RoomInfo for a tapped row. onBindViewHolder reformats both dates and then calls getRoomNo,
 * which fetches the room through RoomApi and fills the room number view when the reply arrives.
 * Tapping a row starts RoomInfo with the booking's room id and a Pending marker in the extras.
 * Each successful bind sends one room request.
 */
package app.zaltanix.com.hotelmanagement.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.RoomApi;
import app.zaltanix.com.hotelmanagement.model.Bookings1;
import app.zaltanix.com.hotelmanagement.model.Rooms;
import app.zaltanix.com.hotelmanagement.ui.RoomInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PendingBookingListAdapter extends RecyclerView.Adapter<PendingBookingListAdapter.ViewHolder> {

    private ArrayList<Bookings1> bookingsArrayList;
    private Context context;

    public PendingBookingListAdapter(Context context, ArrayList<Bookings1> bookingsArrayList){
        this.context=context;
        this.bookingsArrayList=bookingsArrayList;
    }

    @Override
    public int getItemCount() {
        return bookingsArrayList.size();
    }

    /**
     * Sends one asynchronous Retrofit request per call with the saved token; only a 200 response
     * with a body writes the room number, while other codes and failures leave the view as it was.
     * Retrofit on Android delivers these callbacks on the main thread, so setText is allowed
     * there.
     */
    public void getRoomNo(int id, TextView roomno){
        String authorization = Util.getToken(context);
        Call<Rooms> roomsCall = Util.getClient().create(RoomApi.class).getRoom(authorization,id);
        roomsCall.enqueue(new Callback<Rooms>() {
            @Override
            public void onResponse(Call<Rooms> call, Response<Rooms> response) {
                if (response.code() == 200 && response.body() != null){
                    roomno.setText(response.body().getRoomNo());
                }
            }

            @Override
            public void onFailure(Call<Rooms> call, Throwable t) {

            }
        });
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Bookings1 booking = bookingsArrayList.get(position);
        // Serial numbers start at 1, so position 0 shows 1 and position 4 shows 5; this is set
        // before the try, so it shows even if the dates fail.
        holder.serialNumber.setText((position+1)+"");

        try{
            String checkInDate = booking.getCheckInDate();
            String checkOutDate = booking.getCheckOutDate();
            SimpleDateFormat simpleDateFormat;
            SimpleDateFormat simpleDateFormat1;
            Date date;
            Date date1;
            String checkIndateString;
            String checkOutDateString;

            // A dash means the value is year-month-day; anything else is read as month/day/year.
            // Both are shown as two-digit day, short month name and two-digit year.
            if (checkInDate.contains("-")){
                simpleDateFormat = new SimpleDateFormat("dd MMM yy");
                date = new SimpleDateFormat("yyyy-MM-dd").parse(bookingsArrayList.get(position).getCheckInDate());
            }
            else {
                simpleDateFormat = new SimpleDateFormat("dd MMM yy");
                date = new SimpleDateFormat("MM/dd/yyyy").parse(bookingsArrayList.get(position).getCheckInDate());
            }

            checkIndateString = simpleDateFormat.format(date);

            // Check-out follows the same rule on its own, so the two dates may arrive in different
            // formats.
            if (checkOutDate.contains("-")){
                simpleDateFormat1 = new SimpleDateFormat("dd MMM yy");
                date1 = new SimpleDateFormat("yyyy-MM-dd").parse(bookingsArrayList.get(position).getCheckOutDate());
            }
            else {
                simpleDateFormat1 = new SimpleDateFormat("dd MMM yy");
                date1 = new SimpleDateFormat("MM/dd/yyyy").parse(bookingsArrayList.get(position).getCheckOutDate());
            }


            checkOutDateString = simpleDateFormat1.format(date1);

            holder.checkInDate.setText(checkIndateString);
            holder.checkOutDate.setText(checkOutDateString);
            // The room number appears only after the network reply, not during this bind.
            getRoomNo(bookingsArrayList.get(position).getRoomId(), holder.roomNo);

            // The listener is set inside the try, so a row whose dates fail to parse gets neither
            // a click action nor a room request.
            holder.bookingView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, RoomInfo.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("Room_ID",bookingsArrayList.get(position).getRoomId());
                    // Both extras share one Bundle: the room id as an int under Room_ID and the
                    // string Pending under the key Pending.
                    bundle.putString("Pending","Pending");
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
        }
        catch (ParseException e){
            e.printStackTrace();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.pending_booking_item_layout, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        /**
         * bookingView is a TextView that serves as the row's tap target.
         */
        TextView serialNumber, roomNo, checkInDate, checkOutDate, bookingView;

        public ViewHolder(View itemView) {
            super(itemView);

            serialNumber= itemView.findViewById(R.id.pending_serial_number);
            roomNo= itemView.findViewById(R.id.pending_booking_room_no);
            checkInDate=(TextView)itemView.findViewById(R.id.pending_booking_checkin_date);
            checkOutDate=(TextView)itemView.findViewById(R.id.pending_booking_checkout_date);
            bookingView= itemView.findViewById(R.id.pending_booking_view);
        }
    }
}
