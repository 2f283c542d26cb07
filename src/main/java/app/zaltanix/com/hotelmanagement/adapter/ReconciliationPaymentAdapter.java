/*
 * Lists reconciliation entries, each pairing a payment with its room booking, as RecyclerView
 * rows. Binding copies the payment's status, name and amount and the booking's status, total, id
 * and stay length into the row. It also reformats the check-in, check-out and payment dates and
 * starts an asynchronous Retrofit request for the guest's first name by traveller id. That request
 * carries the token from Util.getToken and is tagged onto the guest-name view, so a response is
 * only applied to the row that last asked for it.
 */
package app.zaltanix.com.hotelmanagement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.TravellerApi;
import app.zaltanix.com.hotelmanagement.model.PaymentAndBookings;
import app.zaltanix.com.hotelmanagement.model.Traveller;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReconciliationPaymentAdapter extends RecyclerView.Adapter<ReconciliationPaymentAdapter.ViewHolder> {
    private Context context;
    private ArrayList<PaymentAndBookings> bookingsArrayList;

    public ReconciliationPaymentAdapter(Context context, ArrayList<PaymentAndBookings> bookingsArrayList) {
        this.context = context;
        this.bookingsArrayList = bookingsArrayList;
    }

    @Override
    public int getItemCount() {
        return  bookingsArrayList.size();
    }
    /**
     * The call is asynchronous, so the name arrives after binding has returned. Only a 200
     * response with a body for the row's latest request sets the text. Any other response or a
     * failure leaves the view empty.
     */
    public void getTravellerName(int travellerId, final TextView textView){
        String auth_token= Util.getToken(context);
        TravellerApi travellerApi=Util.getClient().create(TravellerApi.class);

        final Call<Traveller> travellerCall=travellerApi.getTravellerDetails(auth_token,travellerId);
        // Clearing first keeps a recycled row from showing the previous guest's name while this
        // request is pending.
        textView.setText("");
        // The tag holds the newest call for this view, and a rebind replaces it, which is what the
        // identity check in onResponse compares against.
        textView.setTag(travellerCall);
        travellerCall.enqueue(new Callback<Traveller>() {
            @Override
            public void onResponse(Call<Traveller> call, Response<Traveller> response) {
                if (response.code()==200 && textView.getTag()==travellerCall){
                    if (response.body()!=null){
                        String name=response.body().getFirstName();
                        textView.setText(name);
                    }
                }
            }

            @Override
            public void onFailure(Call<Traveller> call, Throwable t) {

            }
        });
    }
    @Override
    public void onBindViewHolder( ViewHolder holder, int position) {
        PaymentAndBookings paymentAndBookings=bookingsArrayList.get(position);
        // A null entry leaves every view in the holder showing whatever it showed before.
        if (paymentAndBookings!=null){
            getTravellerName(paymentAndBookings.getRoomBooking().getTravellerId(),holder.guestName);
            // The empty-string prefix turns any value into text, and a null value becomes the word
            // "null".
            holder.paymentStatus.setText(""+ paymentAndBookings.getPayment().getPaymentStatus());
            holder.bookingStatus.setText(""+paymentAndBookings.getRoomBooking().getBookingStatus());
            holder.paymentName.setText(""+paymentAndBookings.getPayment().getPaymentName());
            holder.paymentAmount.setText("Rs "+paymentAndBookings.getPayment().getAmount());
            // Check-in and check-out arrive as month/day/year and are shown as two-digit day,
            // short month name and two-digit year. If one parse fails, the ParseException skips
            // the rest of this block, so the later date fields keep their earlier text, while the
            // totals after the catch are still set.
            try {
                SimpleDateFormat inSdf=new SimpleDateFormat("MM/dd/yyyy");
                SimpleDateFormat outSdf=new SimpleDateFormat("dd MMM yy");
                String checkInDate=outSdf.format(inSdf.parse(paymentAndBookings.getRoomBooking().getCheckInDate()));
                holder.checkInDate.setText(checkInDate);
                String checkOutDate=outSdf.format(inSdf.parse(paymentAndBookings.getRoomBooking().getCheckOutDate()));
                holder.checkOutDate.setText(checkOutDate);
                SimpleDateFormat sdf = new SimpleDateFormat("MMM dd,yyyy");
                // Only the part before the first "T" is kept, the calendar date of an ISO-style
                // timestamp, and it is printed as short month, day, comma and four-digit year.
                String[] strDate = paymentAndBookings.getPayment().getPaymentDate().split("T");
                Date tempDate = new SimpleDateFormat("yyyy-MM-dd").parse(strDate[0]);
                holder.bookingDate.setText(sdf.format(tempDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            holder.totalAmount.setText(""+paymentAndBookings.getRoomBooking().getTotalAmount());
            holder.bookingId.setText(""+paymentAndBookings.getRoomBooking().getBookingId());
            holder.nights.setText(""+paymentAndBookings.getRoomBooking().getDurationOfStay());

        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View v1 = null;

            try {
                v1 = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.adapter_reconciliation_payment, parent, false);

                // Passing view to ViewHolder
                ViewHolder vh = new ViewHolder(v1);
                return vh;
            } catch (Exception e) {
                e.printStackTrace();
            }
        // Returned only when inflation or holder construction throws.
        return null;
    }

    /**
     * Holds the row's eleven text views, looked up once per inflated layout so binding does no
     * view searches.
     */
    public  class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView paymentStatus,bookingStatus,paymentName,guestName,checkInDate,checkOutDate,bookingDate,
                totalAmount,bookingId,nights,paymentAmount;


        public ViewHolder(View itemView) {
            super(itemView);
            paymentStatus= itemView.findViewById(R.id.payment_status);
            bookingStatus= itemView.findViewById(R.id.booking_status);
            paymentName= itemView.findViewById(R.id.payment_name_reconciliation);
            guestName= itemView.findViewById(R.id.guest_name);
            checkInDate=(TextView) itemView.findViewById(R.id.brief_detail_check_in_date);
            checkOutDate=(TextView) itemView.findViewById(R.id.brief_detail_check_out_date);
            bookingDate= itemView.findViewById(R.id.booking_date);
            totalAmount= itemView.findViewById(R.id.total_amount_info);
            bookingId= itemView.findViewById(R.id.booking_id);
            nights= itemView.findViewById(R.id.nights);
            paymentAmount= itemView.findViewById(R.id.payment_amount);


        }

        @Override
        public void onClick(View v) {

        }
    }
}
