/*
 * Shows travellers in a RecyclerView, each with a checkbox that is restored from and written back
 * to the Traveller's selected flag. Each click also appends the traveller's email to a ticked list
 * or an unticked list, and the screen reads these lists back through the two getters. Emails are
 * appended and never removed, so ticking and then unticking a row puts the same email in both
 * lists.
 */
package app.zaltanix.com.hotelmanagement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.model.Traveller;

import java.util.ArrayList;

public class SelectedListAdapter extends RecyclerView.Adapter<SelectedListAdapter.ViewHolder> {

    /**
     * Holds the very list passed in, not a copy, so the selected flags set on click change the
     * caller's Traveller objects.
     */
    private ArrayList<Traveller> docList;
    /**
     * Emails in the order their rows were ticked; ticking the same row twice adds its email twice.
     */
    private ArrayList<String> emailList = new ArrayList<>();
    /**
     * Emails in the order their rows were unticked; kept apart from emailList, which nothing here
     * prunes.
     */
    private ArrayList<String> removedemailList = new ArrayList<>();

    public SelectedListAdapter(Context context, ArrayList<Traveller> mDocList) {
        this.docList = mDocList;
    }

    /**
     * Caches the row views from select_traveller_adaper so binding does no lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView user_profile_name;
        public TextView email;
        public TextView phone;
        CheckBox guestCheck;

        public ViewHolder(View v) {
            super(v);
            v.setClickable(true);
            user_profile_name = v.findViewById(R.id.booked_person_name);
            email = v.findViewById(R.id.booked_person_email);
            phone = v.findViewById(R.id.booked_person_mobile);
            guestCheck = v.findViewById(R.id.guest_check);
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows docList, so a null list throws here.
        return docList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final Traveller traveller = docList.get(position);
        holder.user_profile_name.setText(traveller.getFirstName());
        holder.email.setText(traveller.getEmail());
        holder.phone.setText(traveller.getPhoneNumber());
        // A recycled holder keeps the previous row's tick, so the state is always reset from the
        // model.
        holder.guestCheck.setChecked(traveller.isSelected());
        holder.guestCheck.setTag(traveller);

        // A new listener is set on every bind so that it captures this row's traveller and holder.
        holder.guestCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checkbox has already toggled when onClick runs, so isChecked gives the new
                // state.
                if (holder.guestCheck.isChecked()) {
                    traveller.setSelected(true);
                    // String.valueOf stores a null email as the text "null".
                    emailList.add(String.valueOf(traveller.getEmail()));
                } else {
                    traveller.setSelected(false);
                    removedemailList.add(String.valueOf(traveller.getEmail()));
                }
                // Rebinds every row, which re-reads each selected flag.
                notifyDataSetChanged();
            }
        });

    }


    @Override
    public SelectedListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.select_traveller_adaper, null);
        SelectedListAdapter.ViewHolder vh = new SelectedListAdapter.ViewHolder(v);

        return vh;
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so it changes when rows move.
        return position;
    }


    /**
     * Returns the live list, so later unticks show up in a list already handed out.
     */
    public ArrayList<String> getRemovedEmail() {
        return removedemailList;
    }

    /**
     * Returns the live list, not a snapshot.
     */
    public ArrayList<String> getSelectedEmail() {
        return emailList;
    }
}
