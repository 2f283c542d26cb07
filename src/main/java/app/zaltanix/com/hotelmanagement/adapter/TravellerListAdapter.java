/*
 * Lists travellers in a RecyclerView with name, email, phone and a one-letter badge taken from the
 * first name. Binding only copies fields from the Traveller at each position into the cached views
 * of hotel_traveller_list.
 */
package app.zaltanix.com.hotelmanagement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.model.Traveller;

import java.util.ArrayList;

public class TravellerListAdapter extends RecyclerView.Adapter<TravellerListAdapter.ViewHolder> {

    /**
     * Kept by reference; the row count follows its size.
     */
    private ArrayList<Traveller> docList;

    public TravellerListAdapter(Context context, ArrayList<Traveller> mDocList) {
        this.docList = mDocList;
    }

    /**
     * Caches the four row views, including the initial badge.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView user_profile_name;
        public TextView email;
        public TextView phone;
        public TextView shortName;

        public ViewHolder(View v) {
            super(v);
            v.setClickable(true);
            user_profile_name = v.findViewById(R.id.booked_person_name);
            email = v.findViewById(R.id.booked_person_email);
            phone = v.findViewById(R.id.booked_person_mobile);
            shortName = v.findViewById(R.id.person_short_name);
        }
    }

    @Override
    public int getItemCount() {
        return docList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Traveller traveller = docList.get(position);
        holder.user_profile_name.setText(traveller.getFirstName());

        holder.email.setText(traveller.getEmail());
        holder.phone.setText(traveller.getPhoneNumber());
        // The check keeps charAt(0) from failing on a null or empty first name; in that case the
        // badge is not set.
        if(traveller.getFirstName()!=null && !traveller.getFirstName().isEmpty()) {
            // The "" + makes a String: passing the char alone would widen to int and pick
            // setText(int), which takes a resource id.
            String str = "" + traveller.getFirstName().charAt(0);
            holder.shortName.setText(str);
        }
    }

    @Override
    public TravellerListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.hotel_traveller_list, parent, false);
        TravellerListAdapter.ViewHolder vh = new TravellerListAdapter.ViewHolder(v);
        return vh;
    }

}
