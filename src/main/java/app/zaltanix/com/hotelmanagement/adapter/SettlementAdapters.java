/*
 * Lists bookings with their sell, GST, extra and total amounts beside the first audit settlement
 * entry, if any. Check-in and check-out dates are reformatted. Room number and guest name arrive
 * later through Retrofit calls authorised with the stored token. Each target TextView is tagged
 * with the id it waits for, so a reply that comes after the view was rebound to another row is
 * dropped. Tapping the audit-check view opens SettleAudit with the booking's id.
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
import app.zaltanix.com.hotelmanagement.WebApi.TravellerApi;
import app.zaltanix.com.hotelmanagement.model.Bookings1;
import app.zaltanix.com.hotelmanagement.model.Rooms;
import app.zaltanix.com.hotelmanagement.model.Traveller;
import app.zaltanix.com.hotelmanagement.ui.SettleAudit;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettlementAdapters extends RecyclerView.Adapter<SettlementAdapters.ViewHolder> {

    /**
     * Entries may be null; onBindViewHolder shows such rows blank.
     */
    private ArrayList<Bookings1> bookingsArrayList;
    /**
     * Used to read the auth token and to start SettleAudit.
     */
    private Context context;

    public SettlementAdapters(Context context, ArrayList<Bookings1> mBookings1ArrayList) {
        this.context = context;
        this.bookingsArrayList = mBookings1ArrayList;
    }

    @Override
    public int getItemCount() {
        return bookingsArrayList.size();
    }

    /**
     * Tags the view with roomId before enqueueing, then sets the room number only if the tag still
     * matches on reply. Example: a view bound to room 12 is rebound to room 7 before the reply
     * arrives; the reply for 12 sees tag 7 and is ignored.
     */
    public void getRoomNo(int roomId, TextView room) {
        String token = Util.getToken(context);
        Call<Rooms> call = Util.getClient().create(RoomApi.class).getRoom(token,roomId);
        room.setTag(roomId);
        call.enqueue(new Callback<Rooms>() {
            @Override
            public void onResponse(Call<Rooms> call, Response<Rooms> response) {
                // Non-200 replies and failures leave the view's text unchanged.
                if (response.code()==200) {
                    // setTag boxed the int, so equals compares values; a tag cleared to null never
                    // matches.
                    if (response.body()!= null && Integer.valueOf(roomId).equals(room.getTag())) {
                        room.setText(response.body().getRoomNo());
                    }
                }
            }
            @Override
            public void onFailure(Call<Rooms> call, Throwable t) {

            }
        });
    }


    /**
     * Same tag-and-check pattern as getRoomNo, writing the traveller's first name into the guest
     * view.
     */
    public void getTravellerName(int travellerId, TextView guest) {
        String token = Util.getToken(context);
        Call<Traveller> call = Util.getClient().create(TravellerApi.class).getTravellerDetails(token, travellerId);
        guest.setTag(travellerId);
        call.enqueue(new Callback<Traveller>() {
            @Override
            public void onResponse(Call<Traveller> call, Response<Traveller> response) {
                if (response.code()==200) {
                    if (response.body() !=null && Integer.valueOf(travellerId).equals(guest.getTag())) {
                        guest.setText(response.body().getFirstName());
                    }
                }
            }
            @Override
            public void onFailure(Call<Traveller> call, Throwable t) {

            }
        });
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        String date;
        String time;
        // The position argument is captured by the click listener below, so it must match this
        // booking.
        Bookings1 bookings = bookingsArrayList.get(position);


        // Rows with a null booking or a traveller id of 0 are shown blank, with no
        // click listener.
        if (bookings != null && bookings.getTravellerId() != 0) {

            // Serial numbers count from 1: position 0 shows "1".
            holder.serialNo.setText("" + (position+1));
            // "" + value turns numbers into text and a null into "null".
            holder.sellRate.setText("" + bookings.getSellRate());
            holder.gstAmount.setText("" + bookings.getGstAmount());
            holder.extraCharges.setText("" + bookings.getExtraCharges());
            holder.totalAmount.setText("" + bookings.getTotalAmount());
            // Only the first audit settlement entry is shown. With none, the audit fields are
            // cleared and the remark is set.
            if (bookings.getAuditSettlementList().size() != 0){
                holder.auditSellRate.setText("" + bookings.getAuditSettlementList().get(0).getAuditingSellRate());
                holder.auditGst.setText("" + bookings.getAuditSettlementList().get(0).getAuditingGST());
                holder.auditExtra.setText("" + bookings.getAuditSettlementList().get(0).getAuditingExtra());
                holder.differenceAmount.setText("" + bookings.getAuditSettlementList().get(0).getDifferenceAmount());
                holder.paymentMode.setText("" + bookings.getAuditSettlementList().get(0).getPaymentMode());
                holder.paymentStatus.setText("" + bookings.getAuditSettlementList().get(0).getPaymentStatus());
                // The settlement date must contain a 'T': the part before it becomes the date and
                // the part after it the time, and index 1 is read without a length check.
                String[] DateTime = bookings.getAuditSettlementList().get(0).getSettlementDate().split("T");
                date  = DateTime[0];
                time  = DateTime[1];
                holder.auditDate.setText("" + date);
                holder.auditTime.setText("" + time);
                holder.auditedBy.setText("" + bookings.getAuditSettlementList().get(0).getCreatedBy());
                holder.remark.setText("" + bookings.getAuditSettlementList().get(0).getRemark());
            }else {
                clearAudit(holder);
                holder.remark.setText("NA Pending");
            }
            // At click time the booking is read again from the list at the captured position, and
            // its id goes to SettleAudit as the "BookingId" extra.
            holder.auditCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, SettleAudit.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("BookingId",bookingsArrayList.get(position).getBookingId());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            // Dates come in as month/day/year and go out as day, short month name and two-digit
            // year, with month names in the device's default locale.
            try{
                SimpleDateFormat inputFormat1 = new SimpleDateFormat("MM/dd/yyyy");
                SimpleDateFormat outputFormat1 = new SimpleDateFormat("dd MMM yy");
                Date CIT = inputFormat1.parse(bookings.getCheckInDate());
                String outputText = outputFormat1.format(CIT);
                holder.checkIn.setText(outputText);

                SimpleDateFormat inputFormat2 = new SimpleDateFormat("MM/dd/yyyy");
                SimpleDateFormat outputFormat2 = new SimpleDateFormat("dd MMM yy");
                Date COT = inputFormat2.parse(bookings.getCheckOutDate());
                String outputText2 = outputFormat2.format(COT);
                holder.checkOut.setText(outputText2);
                // A room id of 0 shows "Quick"; clearing the tag makes any pending room reply from
                // an earlier binding of this view miss its check.
                if(bookings.getRoomId()==0){
                    holder.room.setTag(null);
                    holder.room.setText("Quick");
                }else {
                    getRoomNo(bookings.getRoomId(),holder.room);
                }
                // Only reached when both dates parsed, so a bad date also skips the room and guest
                // lookups.
                getTravellerName(bookings.getTravellerId(),holder.guest);
            }catch (ParseException pe){
                pe.printStackTrace();
            }
    } else {
            // Null tags make any pending room or guest replies for this view fail their id check,
            // and removing the listener stops a blank row from opening SettleAudit.
            clearAudit(holder);
            holder.serialNo.setText("");
            holder.room.setTag(null);
            holder.room.setText("");
            holder.checkIn.setText("");
            holder.checkOut.setText("");
            holder.guest.setTag(null);
            holder.guest.setText("");
            holder.sellRate.setText("");
            holder.extraCharges.setText("");
            holder.gstAmount.setText("");
            holder.totalAmount.setText("");
            holder.remark.setText("");
            holder.auditCheck.setOnClickListener(null);
    }

    }

    /**
     * Blanks only the audit columns; callers set remark themselves.
     */
    private void clearAudit(ViewHolder holder) {
        holder.auditSellRate.setText("");
        holder.auditGst.setText("");
        holder.auditExtra.setText("");
        holder.differenceAmount.setText("");
        holder.paymentMode.setText("");
        holder.paymentStatus.setText("");
        holder.auditDate.setText("");
        holder.auditTime.setText("");
        holder.auditedBy.setText("");
    }



    @Override
    public SettlementAdapters.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so RecyclerView adds the row.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.settle_detail_list, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Caches every column view of settle_detail_list; auditCheck is the one that gets a click
     * listener in onBindViewHolder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        TextView serialNo;
        TextView room;
        TextView checkIn;
        TextView checkOut;
        TextView guest;
        TextView sellRate;
        TextView extraCharges;
        TextView gstAmount;
        TextView totalAmount;
        TextView paymentMode;
        TextView paymentStatus;
        TextView auditSellRate;
        TextView auditGst;
        TextView auditExtra;
        TextView differenceAmount;
        TextView auditDate;
        TextView auditTime;
        TextView auditedBy;
        TextView remark;
        TextView auditCheck;


        public ViewHolder(View view) {
            super(view);

            serialNo = view.findViewById(R.id.settle_list_sno);
            room = view.findViewById(R.id.settle_list_room);
            checkIn = view.findViewById(R.id.settle_list_cit);
            checkOut = view.findViewById(R.id.settle_list_cot);
            guest = view.findViewById(R.id.settle_list_guest);
            sellRate = view.findViewById(R.id.settle_list_sell);
            extraCharges = view.findViewById(R.id.settle_list_extra);
            gstAmount = view.findViewById(R.id.settle_list_gst);
            totalAmount = view.findViewById(R.id.settle_list_total);
            paymentMode = view.findViewById(R.id.settle_list_mode);
            paymentStatus = view.findViewById(R.id.settle_list_status);
            auditSellRate = view.findViewById(R.id.settle_list_aSell);
            auditGst = view.findViewById(R.id.settle_list_aGst);
            auditExtra = view.findViewById(R.id.settle_list_aExtra);
            differenceAmount = view.findViewById(R.id.settle_list_aDiff);
            auditDate = view.findViewById(R.id.settle_list_aDate);
            auditTime = view.findViewById(R.id.settle_list_aTime);
            auditedBy = view.findViewById(R.id.settle_list_aBy);
            remark = view.findViewById(R.id.settle_list_aRemark);
            auditCheck = view.findViewById(R.id.settle_list_aCheck);
        }

        @Override
        public void onClick(View v) {

        }
    }
}
