/*
 * Lists payments with their name, an amount with a rupee sign and the payment type, reusing the
 * services list row layout. onBindViewHolder fills three views that ViewHolder looks up once; the
 * constructor's context is not stored.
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

import java.util.ArrayList;

public class PaymentsAdapter extends RecyclerView.Adapter<PaymentsAdapter.ViewHolder> {

    private ArrayList<Payment> paymentArrayList;

    public PaymentsAdapter(Context context, ArrayList<Payment> paymentArrayList){
        this.paymentArrayList=paymentArrayList;
    }

    @Override
    public int getItemCount() {
        // A null list throws here, so the caller must always pass a list.
        return paymentArrayList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.paymentName.setText(paymentArrayList.get(position).getPaymentName());
        // The view held in paymentStatus shows the amount, prefixed by the rupee sign (U+20B9) and
        // a space.
        holder.paymentStatus.setText("\u20B9"+" "+paymentArrayList.get(position).getAmount());
        // The payment type goes into the view whose id names a price; the empty-string prefix
        // makes a String so a numeric type is not taken as a resource id.
        holder.paymentType.setText(""+paymentArrayList.get(position).getPaymentType());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.services_list_adapter_layout,parent,false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView paymentName,paymentStatus,paymentType;
        public ViewHolder(View itemView) {
            super(itemView);

            paymentName = itemView.findViewById(R.id.services_detailed_payment_name);
            paymentStatus = itemView.findViewById(R.id.services_detailed_payment_status);
            paymentType = itemView.findViewById(R.id.services_detailed_payment_price);
        }
    }
}
