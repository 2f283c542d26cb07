/*
 * Shows bookings as rows with the guest's first name, adult count and a formatted stay range, each
 * with a button that opens AvailableRoom for that booking. The guest name is not stored on the
 * booking: each bind sends a traveller request from a ThreadExecuter task and writes the first
 * name into the row when a reply arrives. Every position is its own view type, so each row keeps a
 * holder of its own rather than one recycled from another position.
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
import app.zaltanix.com.hotelmanagement.Util.ThreadExecuter;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.TravellerApi;
import app.zaltanix.com.hotelmanagement.model.Bookings1;
import app.zaltanix.com.hotelmanagement.model.Traveller;
import app.zaltanix.com.hotelmanagement.ui.AvailableRoom;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RoomStayAdapter extends RecyclerView.Adapter<RoomStayAdapter.ViewHolder> {
    private Context context;
    private ArrayList<Bookings1> bookingArrayList;

    public RoomStayAdapter(Context context, ArrayList<Bookings1> bookingArrayList) {
        this.context = context;
        this.bookingArrayList = bookingArrayList;
        setHasStableIds(true);
    }

    /**
     * Reads both dates as yyyy-MM-dd when the start contains a dash, otherwise both as MM/dd/yyyy,
     * and returns them as MMM dd,yyyy joined by to. A parse failure or a null date is caught and
     * yields null.
     */
    private String formatStayDates(String startDate, String endDate){
        SimpleDateFormat newFormat = new SimpleDateFormat("MM/dd/yyyy");
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf_sv=new SimpleDateFormat("MMM dd,yyyy");
        Date startDateParse = null;
        Date endDateParse = null;
        try {
            // Only the start date decides which pattern parses both dates.
            if(startDate.contains("-")){
                startDateParse=simpleDateFormat.parse(startDate);
                endDateParse=simpleDateFormat.parse(endDate);
            }else {
                startDateParse = newFormat.parse(startDate);
                endDateParse=newFormat.parse(endDate);
            }
            return sdf_sv.format(startDateParse)+" to "+sdf_sv.format(endDateParse);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Fetches the traveller for the booking's traveller id using the saved token and sets the
     * first name on the given view; the request is queued from a ThreadExecuter task and failures
     * are ignored, so the view keeps its earlier text.
     */
    private void getTraveller(Bookings1 bookings,TextView textView){
        new ThreadExecuter().execute(new Runnable() {
            @Override
            public void run() {
                Util.getClient(). create(TravellerApi.class).getTravellerDetails(Util.getToken(context),bookings.getTravellerId()).enqueue(new Callback<Traveller>() {
                    @Override
                    public void onFailure(Call<Traveller> call, Throwable t) {
                    }

                    @Override
                    public void onResponse(Call<Traveller> call, Response<Traveller> response) {
                        // A 204 reply carries no body, so in practice only a 200 or 201 with a
                        // profile changes the text.
                        if (response.code() == 200 ||response.code()==201 || response.code() ==204){
                            Traveller profile=response.body();
                            if(profile!=null){
                                textView.setText(profile.getFirstName());
                            }
                        }
                    }
                });
            }
        });

    }

    @Override
    public int getItemCount() {
        return bookingArrayList.size();
    }

    @Override
    public int getItemViewType(int position){
        return position;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Bookings1 bookings=bookingArrayList.get(position);
        if(bookings!=null){
            // The name request is sent again on every bind, and its reply writes into this
            // holder's name view whenever it lands.
            getTraveller(bookings,holder.guestName);
            // Only adults are counted in the guest figure.
            holder.guestCount.setText("No of Guest : "+bookings.getNoOfAdults());
            // A null from formatStayDates shows as empty text.
            holder.stayDate.setText(formatStayDates(bookings.getCheckInDate(),bookings.getCheckOutDate()));
            holder.allocateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle=new Bundle();
                    // AvailableRoom receives the booking number plus fixed values: Quick for
                    // BookingName and RoomStay for Context.
                    bundle.putString("BookingNumber", bookings.getBookingNumber());
                    bundle.putString("BookingName", "Quick");
                    bundle.putString("Context", "RoomStay");
                    Intent intent=new Intent(context, AvailableRoom.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });

        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.room_allocated_room_stay_adapter, parent, false);
        return new ViewHolder(itemView);
    }

    public  class ViewHolder extends RecyclerView.ViewHolder {
        TextView guestName,stayDate,guestCount;
        TextView allocateButton;
        /**
         * Looks up the guest name, stay date, guest count and allocate button views from
         * room_allocated_room_stay_adapter once per holder.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            // If a view has another type, the rest of the fields stay null.
            try{
                guestName= itemView.findViewById(R.id.allocated_booking_guest);
                stayDate= itemView.findViewById(R.id.stay_date);
                guestCount= itemView.findViewById(R.id.guest_count);
                allocateButton= itemView.findViewById(R.id.allocate_room_stay_btn);
            }catch (Exception e){
e.printStackTrace();
            }

        }
    }



}
