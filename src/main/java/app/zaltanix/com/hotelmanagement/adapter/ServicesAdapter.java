/*
 * Fills a RecyclerView with Service rows: the service name, the amount behind a rupee sign, and
 * the paid status. It writes to views by what each setText does, not by field names: the view held
 * in paymentStatus gets the amount and the view held in price gets the paid status.
 */
package app.zaltanix.com.hotelmanagement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.model.Service;

import java.util.ArrayList;

public class ServicesAdapter extends RecyclerView.Adapter<ServicesAdapter.ViewHolder> {
    /**
     * Row data; the reference passed in is kept and the row count follows its size.
     */
    private ArrayList<Service> paymentArrayList;

    public ServicesAdapter(Context context, ArrayList<Service> mPaymentArrayList) {
        this.paymentArrayList = mPaymentArrayList;

    }

    /**
     * Inner (non-static) holder that caches the three row views.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView serviceName;
        TextView paymentStatus;
        TextView price;

        public ViewHolder(View view){
            super(view);

            serviceName = view.findViewById(R.id.services_detailed_payment_name);
            paymentStatus = view.findViewById(R.id.services_detailed_payment_status);
            price = view.findViewById(R.id.services_detailed_payment_price);

        }
    }

    @Override
    public int getItemCount() {
        return paymentArrayList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.serviceName.setText(paymentArrayList.get(position).getService());
        // The view held in paymentStatus shows the amount after the ₹ sign and a space, so an
        // amount of 250 shows as "₹ 250".
        holder.paymentStatus.setText("\u20b9 "+paymentArrayList.get(position).getAmount());
        // The view held in price shows the paid status; the "" + concatenation turns a null into
        // "null".
        holder.price.setText(""+paymentArrayList.get(position).getPaidStatus());

    }

    @Override
    public ServicesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false resolves the row's layout params while
        // leaving the attaching to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.services_list_adapter_layout, parent,false);
        return new ViewHolder(view);
    }
}
