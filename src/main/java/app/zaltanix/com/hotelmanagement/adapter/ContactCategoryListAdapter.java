/*
 * Shows contact categories as a list of check boxes. Each box's checked state mirrors its
 * ContactCategory's selected flag, so the caller can read the choices back from the same objects
 * it passed in.
 */
package app.zaltanix.com.hotelmanagement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.model.ContactCategory;

import java.util.ArrayList;

public class ContactCategoryListAdapter extends RecyclerView.Adapter<ContactCategoryListAdapter.ViewHolder> {

    private ArrayList<ContactCategory> list;

    public ContactCategoryListAdapter(Context context, ArrayList<ContactCategory> list) {
        this.list=list;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty and gives zero rows.
        return  (list==null?0:list.size());
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ContactCategory contactCategory=list.get(position);
        holder.checkBox.setText(contactCategory.getCategorName());
        // The checked state is restored from the model on every bind, so a recycled check box
        // never carries over another category's state.
        holder.checkBox.setChecked(contactCategory.isSelected());

        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // The tap has already toggled the check box itself; flipping the model's flag here
               // keeps the model and the view in step, since binding later reads only the flag.
               contactCategory.setSelected(!contactCategory.isSelected());

            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.contact_category_listview_layout, parent, false);
        return new ViewHolder(itemView);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;

        public ViewHolder(View view) {
            super(view);
            view.setClickable(true);
            checkBox = view.findViewById(R.id.contact_category_type);
        }
    }
}
