/*
 * Lists payments for reconciliation, each row showing status, name, an amount prefixed with Rs,
 * and the payment date reformatted for display. onBindViewHolder reads the payment at the position
 * and fills the four views that ViewHolder looks up once. The context passed to the constructor is
 * not kept.
 */
package app.zaltanix.com.hotelmanagement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.model.Payment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PaymentReconciliationAdapter extends  RecyclerView.Adapter<PaymentReconciliationAdapter.ViewHolder>{

    private ArrayList<Payment> paymentArrayList;

    public PaymentReconciliationAdapter(Context context, ArrayList<Payment> paymentArrayList){
        this.paymentArrayList=paymentArrayList;
    }


    @Override
    public int getItemCount() {
        return paymentArrayList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Status, name and amount are set before the date is parsed, so a bad or null date only
        // skips the date text; the exception is printed.
        try{
            Payment payment = paymentArrayList.get(position);
            // Concatenating with an empty string always yields a String, so a null value shows as
            // the word null instead of throwing.
            holder.paymentStatus.setText(payment.getPaymentStatus()+"");
            holder.paymentName.setText(payment.getPaymentName()+"");
            holder.amount.setText("Rs "+payment.getAmount());
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM dd,yyyy");
            // Only the part before the first T is parsed, so a timestamp with a time portion still
            // reads as year-month-day; it is shown as short month name, day, a comma and the full
            // year.
            Date date1 = new SimpleDateFormat("yyyy-MM-dd").parse(payment.getPaymentDate().split("T")[0]);
            holder.date.setText(simpleDateFormat.format(date1)+"");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_payment_shown,parent,false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView paymentStatus,paymentName,amount,date;

        public ViewHolder(View itemView) {
            super(itemView);

            paymentStatus= itemView.findViewById(R.id.payment_status);
            paymentName= itemView.findViewById(R.id.payment_name);
            amount= itemView.findViewById(R.id.amount);
            date= itemView.findViewById(R.id.date);
        }
    }
}
