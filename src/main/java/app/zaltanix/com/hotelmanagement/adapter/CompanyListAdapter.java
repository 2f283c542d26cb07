/*
 * Shows a list of Company records in a RecyclerView, one row per company, using the rooms_row
 * layout. The list passed to the constructor is kept by reference and read on every count and
 * bind, so later changes the caller makes to it appear after a notify call on this adapter.
 */
package app.zaltanix.com.hotelmanagement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.customviews.CustomFontTextView;
import app.zaltanix.com.hotelmanagement.model.Company;

import java.util.ArrayList;

public class CompanyListAdapter extends RecyclerView.Adapter<CompanyListAdapter.ViewHolder> {

    private ArrayList<Company> list;

    public CompanyListAdapter(Context context, ArrayList<Company> list) {
        this.list=list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // The rooms_row views are reused for company data: the name goes into display_name, the
        // email into room_num and the phone number into long_description.
        final Company company=list.get(position);

        holder.display_name.setText(company.getCompanyName());
        holder.room_num.setText(String.valueOf(company.getEmail()));
        holder.long_description.setText(company.getPhoneNumber());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rooms_row, parent, false);
        return new ViewHolder(itemView);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public CustomFontTextView display_name, room_num, long_description;
        /**
         * Each row is made clickable, and its three text views are looked up once here so that
         * every later bind only sets text.
         */
        public ViewHolder(View view) {
            super(view);
            view.setClickable(true);
            display_name = view.findViewById(R.id.display_name);
            room_num = view.findViewById(R.id.room_num);
            long_description = view.findViewById(R.id.long_description);
        }
    }
}
