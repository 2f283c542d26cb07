/*
 * Lists company bookings with their audit settlement details, one row per Bookings1 entry, and
 * opens SettleAudit for a row when its check button is tapped. Binding fills the amounts and dates
 * straight from the booking and its first audit settlement entry. It then starts two Retrofit
 * calls whose callbacks write the room number and the traveller's first name into that row's views
 * once they arrive. Both lookups read the auth token through Util with the constructor's context,
 * which is also used to start the activity.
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

import retrofit2.Callback;
import retrofit2.Response;

public class CompanySettlementAdapter extends RecyclerView.Adapter<CompanySettlementAdapter.ViewHolder> {
    /**
     * Used both to read the auth token for the lookups and to launch SettleAudit from a row.
     */
    private Context context;
    private ArrayList<Bookings1> bookingsArrayList;



    public CompanySettlementAdapter(Context context,ArrayList<Bookings1> bookingsArrayList){
        this.context=context;
        this.bookingsArrayList=bookingsArrayList;
    }

    @Override
    public int getItemCount() {
        return bookingsArrayList.size();
    }

    /**
     * Fetches one room by id asynchronously and sets its room number on roomView only on HTTP 200
     * with a non-null body. Any other status or a network failure leaves the view's text as it
     * was. The method returns before the text is set, so callers cannot read the room number from
     * roomView right after calling it.
     */
    public  void getRoomNo(int roomId , final TextView roomView ) {

        String token = Util.getToken(context);

        retrofit2.Call<Rooms> roomsCall = Util.getClient().create(RoomApi.class).getRoom(token , roomId);

        roomsCall.enqueue(new Callback<Rooms>() {
            @Override
            public void onResponse(retrofit2.Call<Rooms> call, Response<Rooms> response) {
                if(response.code()==200 && response.body()!=null){
                    roomView.setText(response.body().getRoomNo());
                }
            }
            @Override
            public void onFailure(retrofit2.Call<Rooms> call, Throwable t) {
            }
        });
    }

    /**
     * Follows the same pattern as getRoomNo for a traveller: the first name is written to
     * travellerView only on HTTP 200 with a non-null body, and failures change nothing.
     */
    public  void getTravellerName(int travellerId , final TextView travellerView) {

        String token = Util.getToken(context);
        retrofit2.Call<Traveller> travellerCall = Util.getClient().create(TravellerApi.class).getTravellerDetails(token, travellerId);
        travellerCall.enqueue(new Callback<Traveller>() {
            @Override
            public void onResponse(retrofit2.Call<Traveller> call, Response<Traveller> response) {
                if(response.code()==200 && response.body()!=null){
                    travellerView.setText(response.body().getFirstName());
                }
            }
            @Override
            public void onFailure(retrofit2.Call<Traveller> call, Throwable t) {
            }
        });

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Bookings1 bookings = bookingsArrayList.get(position);

        // A row whose booking is null or has traveller id 0 gets nothing set, so it keeps whatever
        // its view holder last showed.
        if(bookings!=null && bookings.getTravellerId()!=0){
            // The serial number is one-based: position 0 shows 1 and position 4 shows 5.
            holder.serialNumber.setText("" + (position + 1));
            holder.sellRate.setText("" + bookings.getSellRate());
            holder.gstAmount.setText("" + bookings.getGstAmount());
            holder.extraCharges.setText("" + bookings.getExtraCharges());
            holder.totalAmount.setText(""+bookings.getTotalAmount());

            // The booking source is written only when it is present and non-empty; otherwise the
            // view keeps its layout text or earlier text.
            if (bookings.getBookingSource()!=null && !bookings.getBookingSource().isEmpty()) {

                holder.bookingSource.setText("" + bookings.getBookingSource());
            }

            // Only the first audit settlement entry is shown. An empty list marks the booking as
            // not yet audited with the NA Pending remark and leaves the other audit views
            // untouched.
            if(bookings.getAuditSettlementList().size()!=0){


                holder.auditSellRate.setText("" + bookings.getAuditSettlementList().get(0).getAuditingSellRate());
                holder.auditGstAmount.setText("" + bookings.getAuditSettlementList().get(0).getAuditingGST());
                holder.auditExtraCharges.setText("" + bookings.getAuditSettlementList().get(0).getAuditingExtra());
                holder.differenceAmount.setText("" + bookings.getAuditSettlementList().get(0).getDifferenceAmount());
                holder.paymentMode.setText("" +  bookings.getAuditSettlementList().get(0).getPaymentMode());
                holder.paymentStatus.setText("" +  bookings.getAuditSettlementList().get(0).getPaymentStatus());

                // settlement date comes as "<date>T<time>"
                String date = bookings.getAuditSettlementList().get(0).getSettlementDate();
                // split takes a regex, but "T" has no special meaning, so it splits on each
                // literal T. temp[0] becomes the audit date and temp[1] the audit time.
                String[] temp = date.split("T");

                holder.auditDate.setText("" +  temp[0]);
                holder.auditTime.setText("" +  temp[1]);


                holder.auditedBy.setText("" + bookings.getAuditSettlementList().get(0).getCreatedBy());
                holder.remark.setText("" + bookings.getAuditSettlementList().get(0).getRemark());
            }
            else{
                holder.remark.setText("NA Pending");
            }

            // At click time the listener reads the booking again from the list using the bound
            // position. It passes only that booking's id, under the key BookingId, to SettleAudit.
            holder.checkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(context, SettleAudit.class);

                    Bundle bundle = new Bundle();
                    bundle.putInt("BookingId", bookingsArrayList.get(position).getBookingId());
                    intent.putExtras(bundle);
                    context.startActivity(intent);

                }
            });


            // Both date parses come before the room and traveller lookups. If either date fails to
            // parse, the room number and guest name are not requested for this bind. A check-in
            // date that parsed before the failure is still shown.
            try {

                // Turns the stored month/day/four-digit-year text into day, short month name and
                // two-digit year; the month name follows the device's default locale.
                SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yy");
                SimpleDateFormat inputSdf = new SimpleDateFormat("MM/dd/yyyy");
                String strDate = sdf.format(inputSdf.parse(bookings.getCheckInDate()));
                holder.checkInDate.setText(strDate);

                String strOutDate = sdf.format(inputSdf.parse(bookings.getCheckOutDate()));
                holder.checkOutDate.setText(strOutDate);

                getRoomNo(bookings.getRoomId(),holder.roomNumber);
                getTravellerName(bookings.getTravellerId(),holder.guestName);

            } catch (ParseException e) {
                e.printStackTrace();
            }


        }


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row inflates adapter_company_setrtlement, and the holder below resolves all of its
        // views once.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_company_setrtlement, parent, false);
        return new ViewHolder(itemView);

    }

    public class ViewHolder extends RecyclerView.ViewHolder implements  View.OnClickListener
    {

        TextView serialNumber, roomNumber, checkInDate, checkOutDate;
        TextView guestName, sellRate, extraCharges;
        TextView gstAmount, bookingSource, totalAmount;
        TextView paymentMode, paymentStatus;
        TextView auditSellRate, auditGstAmount, auditExtraCharges,
                differenceAmount;
        TextView auditDate, auditTime, auditedBy, remark;
        TextView checkButton;

        /**
         * Every view that onBindViewHolder writes to is resolved here, including checkButton,
         * which is a TextView that takes the row's click listener.
         */
        public ViewHolder(View v){
            super(v);
            serialNumber = v.findViewById(R.id.settle_list_sno_comapny);
            roomNumber = v.findViewById(R.id.settle_list_room_comapny);
            checkInDate = v.findViewById(R.id.settle_list_cit_comapny);
            checkOutDate = v.findViewById(R.id.settle_list_cot_comapny);
            guestName = v.findViewById(R.id.settle_list_guest_comapny);
            sellRate = v.findViewById(R.id.settle_list_sell_comapny);
            extraCharges = v.findViewById(R.id.settle_list_extra_comapny);
            gstAmount = v.findViewById(R.id.settle_list_gst_comapny);
            totalAmount = v.findViewById(R.id.settle_list_total_comapny);
            bookingSource = v.findViewById(R.id.settle_list_name_comapny_comapny);
            paymentMode = v.findViewById(R.id.settle_list_mode_comapny);
            paymentStatus = v.findViewById(R.id.settle_list_status_comapny);
            auditSellRate = v.findViewById(R.id.settle_list_aSell_comapny);
            auditGstAmount = v.findViewById(R.id.settle_list_aGst_comapny);
            auditExtraCharges = v.findViewById(R.id.settle_list_aExtra_comapny);
            differenceAmount = v.findViewById(R.id.settle_list_aDiff_comapny);
            auditDate = v.findViewById(R.id.settle_list_aDate_comapny);
            auditTime = v.findViewById(R.id.settle_list_aTime_comapny);
            auditedBy = v.findViewById(R.id.settle_list_aBy_comapny);
            remark = v.findViewById(R.id.settle_list_aRemark_comapny);
            checkButton = v.findViewById(R.id.settle_list_aCheck_comapny);

        }

        @Override
        public void onClick(View view) {

        }
    }

}
