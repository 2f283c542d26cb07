/*
 * Shows bookings as rows of a night-audit table, and lets staff open a per-booking audit check
 * from each row. onCreateViewHolder inflates the row and ViewHolder caches its text views.
 * onBindViewHolder fills amounts, the audit remark and a sum of today's payments straight from the
 * Bookings1 record, then formats the stay dates. It then starts two asynchronous Retrofit requests
 * that write the room number and guest first name into the row when they answer. Tapping the
 * audit-check view opens NightAuditCheckActivity with the booking id.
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
import app.zaltanix.com.hotelmanagement.ui.NightAuditCheckActivity;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NightAuditAdapter extends RecyclerView.Adapter<NightAuditAdapter.ViewHolder> {

    /**
     * Used both to read the auth token for the lookups and to start the audit-check activity.
     */
    private Context context;
    /**
     * Held by reference, so the row count follows whatever list the caller passed in.
     */
    private ArrayList<Bookings1> bookingsArrayList;


    public NightAuditAdapter(Context context, ArrayList<Bookings1> bookingArray) {
        this.context = context;
        this.bookingsArrayList = bookingArray;
    }


    @Override
    public int getItemCount() {
        return bookingsArrayList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * One text view per column of the adapter_night_audit row layout.
         */
        TextView serialNumber, roomNumber, checkInDate, checkOutDate, guestName, sellRate, extraCharges, gstAmount, totalAmount, todayPayment, auditStatus, auditCheck;

        public ViewHolder(View itemView) {
            super(itemView);

            serialNumber = itemView.findViewById(R.id.settle_list_sno);
            roomNumber = itemView.findViewById(R.id.settle_list_room);
            checkInDate = itemView.findViewById(R.id.settle_list_cit);
            checkOutDate = itemView.findViewById(R.id.settle_list_cot);
            guestName = itemView.findViewById(R.id.settle_list_guest);
            sellRate = itemView.findViewById(R.id.settle_list_sell);
            extraCharges = itemView.findViewById(R.id.settle_list_extra);
            gstAmount = itemView.findViewById(R.id.settle_list_gst);
            totalAmount = itemView.findViewById(R.id.settle_list_total);
            auditStatus = itemView.findViewById(R.id.settle_list_audit_status);
            todayPayment = itemView.findViewById(R.id.settle_list_today_payment);
            auditCheck = itemView.findViewById(R.id.settle_list_aCheck);


        }

        @Override
        public void onClick(View v) {

        }
    }


    @Override
    public NightAuditAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row view to itself.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_night_audit, viewGroup, false);
        return new ViewHolder(itemView);
    }

    /**
     * Looks up the room by id with the stored token and writes its room number into the given
     * view. Only a 200 response with a body changes the text; other codes and failures leave it as
     * it was.
     */
    public void getRoomNo(int roomID, final TextView roomOfText) {
        String token = Util.getToken(context);
        Call<Rooms> call = Util.getClient().create(RoomApi.class).getRoom(token, roomID);
        call.enqueue(new Callback<Rooms>() {
            @Override
            public void onResponse(Call<Rooms> call, Response<Rooms> response) {
                if (response.code() == 200) {
                    if (response.body() != null) {
                        Rooms rooms = response.body();
                        roomOfText.setText(rooms.getRoomNo());
                    }
                }
            }

            @Override
            public void onFailure(Call<Rooms> call, Throwable t) {
            }
        });

    }

    /**
     * Same pattern as getRoomNo, but it writes the traveller's first name into the given view.
     */
    public void getTravellerName(int travellerID, final TextView guestNameText) {
        String token = Util.getToken(context);
        Call<Traveller> call = Util.getClient().create(TravellerApi.class).getTravellerDetails(token, travellerID);
        call.enqueue(new Callback<Traveller>() {
            @Override
            public void onResponse(Call<Traveller> call, Response<Traveller> response) {
                if (response.code() == 200) {
                    if (response.body() != null) {
                        Traveller traveller = response.body();
                        guestNameText.setText(traveller.getFirstName());
                    }
                }
            }

            @Override
            public void onFailure(Call<Traveller> call, Throwable t) {
            }
        });

    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        Bookings1 bookings1 = bookingsArrayList.get(position);


        if (bookings1 != null) {
            // Only bookings with a traveller id get their columns written; for id 0 nothing in the
            // holder is set.
            if (bookings1.getTravellerId() != 0) {

                // The serial number is 1-based, so position 0 shows "1".
                holder.serialNumber.setText("" + (position + 1));
                holder.sellRate.setText("" + bookings1.getSellRate());
                holder.gstAmount.setText("" + bookings1.getGstAmount());
                holder.extraCharges.setText("" + bookings1.getExtraCharges());
                holder.totalAmount.setText("" + bookings1.getTotalAmount());
                // Shows the remark of the first settlement entry; an empty settlement list shows
                // "NA Pending".
                if (bookings1.getAuditSettlementList().size() != 0) {
                    holder.auditStatus.setText("" + bookings1.getAuditSettlementList().get(0).getRemark());
                } else {
                    holder.auditStatus.setText("NA Pending");
                }
                if (bookings1.getPaymentList().size() != 0) {
                    double totalPresentPayment = 0.0;
                    Date startDate = null;

                    // Today's date is reduced to a yyyy-MM-dd string so it can be compared by
                    // calendar day.
                    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    //get current date
                    long currentTime = new Date().getTime();
                    String currentDate = dateFormat.format(currentTime);
                    // sum only the payments made today
                    for (int k = 0; k < bookings1.getPaymentList().size(); k++) {
                        // The payment date carries a 'T' between date and time; index 0 of the
                        // split is the yyyy-MM-dd part.
                        String dateCeck[] = bookings1.getPaymentList().get(k).getPaymentDate().split("T");
                        Date startDate1 = null;
                        Date endDate1 = null;
                        try {
                            String endDateFormat = "yyyy-MM-dd";
                            SimpleDateFormat sdf = new SimpleDateFormat(endDateFormat);

                            // Both the payment day and today's string are parsed through the same
                            // pattern, so each becomes midnight of its day in the default zone.
                            // Equal getTime values then mean the same calendar day.
                            startDate = sdf.parse(dateCeck[0]);
                            String endDate = dateFormat.format(startDate);
                            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                            startDate1 = sdf1.parse(currentDate);
                            endDate1 = sdf1.parse(endDate);

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // Example: payments of 500.0 today and 300.0 on an earlier day add up to
                        // 500.0 here, shown as "500.0".
                        if (startDate1.getTime() == endDate1.getTime()) {
                            totalPresentPayment = totalPresentPayment + bookings1.getPaymentList().get(k).getAmount();
                        }
                    }
                    holder.todayPayment.setText("" + totalPresentPayment);

                } else {
                    // A booking with no payments shows "0.0" for today.
                    holder.todayPayment.setText("" + 0.0);

                }

                holder.auditCheck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent orderListIntent = new Intent(context, NightAuditCheckActivity.class);
                        Bundle mBundle = new Bundle();
                        // Reads the booking at the position captured when this row was bound and
                        // passes its id under "BookingId".
                        mBundle.putInt("BookingId",bookingsArrayList.get(position).getBookingId());
                        orderListIntent.putExtras(mBundle);
                        context.startActivity(orderListIntent);
                    }

                });


                try {
                    // Check-in and check-out are stored as MM/dd/yyyy and shown as "dd MMM yy".
                    SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
                    Date date = dateFormat.parse(bookings1.getCheckInDate());

                    SimpleDateFormat formater = new SimpleDateFormat("dd MMM yy");
                    String dateString = formater.format(date);
                    holder.checkInDate.setText(dateString);
                    Date date1 = dateFormat.parse(bookings1.getCheckOutDate());
                    SimpleDateFormat formater1 = new SimpleDateFormat("dd MMM yy");
                    String dateString1 = formater1.format(date1);
                    holder.checkOutDate.setText(dateString1);
                    // The room and guest lookups run only after both dates parse; a ParseException
                    // skips them and leaves those two columns unset.
                    getRoomNo(bookings1.getRoomId(), holder.roomNumber);
                    getTravellerName(bookings1.getTravellerId(), holder.guestName);

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }


        }

    }
}
