/*
 * Lists ContactInfo entries showing name, designation, email, mobile and landline. Each row has an
 * edit button that opens AddContactInfoActivity with that contact. DetailedContactAdapter builds
 * one of these adapters for each category from the contacts it has filtered.
 */
package app.zaltanix.com.hotelmanagement.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.model.ContactInfo;
import app.zaltanix.com.hotelmanagement.ui.AddContactInfoActivity;

import java.util.ArrayList;

public class ContactDetailsAdapter extends RecyclerView.Adapter<ContactDetailsAdapter.ViewHolder> {

    Context context;
    ArrayList<ContactInfo> contacts;

    public ContactDetailsAdapter(Context context, ArrayList<ContactInfo> contacts) {
        this.context=context;
        this.contacts=contacts;
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    @Override
    public long getItemId(int position) {
        // Item ids are just positions, so an id names a slot in the list rather than a particular
        // contact.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type gives every row its own type, so RecyclerView never
        // hands a holder made for one position to another. onCreateViewHolder ignores the type and
        // inflates the same layout each time.
        return  position;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final  ContactInfo contactInfo=contacts.get(position);
        holder.name.setText(contactInfo.getName());
        holder.designation.setText(contactInfo.getDesignation());
        holder.emailId.setText(contactInfo.getEmail());
        holder.mobile.setText(contactInfo.getMobileNumber());
        holder.landline.setText(contactInfo.getLandlineNumber());
        // The edit button is made visible on every bind, whatever its visibility in the layout.
        holder.editButton.setVisibility(View.VISIBLE);

        // The ContactInfo captured at bind time is passed whole as a Serializable extra under the
        // key INFO.
        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent=new Intent(context, AddContactInfoActivity.class);
                Bundle bundle=new Bundle();
                bundle.putSerializable("INFO",contactInfo);

                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.contact_details_recyclerview_layout, parent, false);
        return new ViewHolder(v);
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView name,emailId,mobile,designation,landline;
        Button editButton;
        public ViewHolder(View v){
            super(v);

            name=v.findViewById(R.id.contact_name);
            emailId=v.findViewById(R.id.contact_email_id);
            mobile=v.findViewById(R.id.contact_mobile);
            designation=v.findViewById(R.id.contact_designation);
            landline=v.findViewById(R.id.contact_landline);
            editButton=v.findViewById(R.id.edit_contact_details_btn);
        }
    }
}
