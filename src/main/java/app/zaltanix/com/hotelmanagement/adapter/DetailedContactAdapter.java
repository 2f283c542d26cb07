/*
 * Shows one expandable row per category name. Expanding a row lists the hotel's contacts in that
 * category in a nested RecyclerView backed by ContactDetailsAdapter. The constructor starts
 * fetching all detailed contacts for the hotel id held by PreferenceHandler and shows a
 * non-cancelable progress dialog until the call answers. The fetched list is kept in a field and
 * read only when a category is tapped, so rows can show before the data arrives and need no
 * refresh when it does.
 */
package app.zaltanix.com.hotelmanagement.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.Util.ThreadExecuter;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.IDetaildContacts;
import app.zaltanix.com.hotelmanagement.model.ContactInfo;
import app.zaltanix.com.hotelmanagement.ui.AddContactInfoActivity;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DetailedContactAdapter extends RecyclerView.Adapter<DetailedContactAdapter.ViewHolder> {

    Activity activity;
    /**
     * These are fixed category names; their count sets the row count, independent of the fetched
     * contacts.
     */
    String[] categories;
    /**
     * This stays null until a 200 or 201 response sets it, and it is also null if that response
     * had no body; each tap checks for null before filtering.
     */
    private   ArrayList<ContactInfo> list;
    private ProgressDialog progressDialog;

    public DetailedContactAdapter(Activity activity, String[] categories) {
        this.activity=activity;
        this.categories=categories;

        fetchContactDetails();
    }

    private void fetchContactDetails() {
        // The dialog is created and shown on the calling thread before the request is handed to
        // ThreadExecuter, and only the Retrofit callbacks dismiss it.
        progressDialog=new ProgressDialog(activity);
        progressDialog.setTitle("please wait..");
        progressDialog.setCancelable(false);
        progressDialog.show();

        new ThreadExecuter().execute(new Runnable() {
            @Override
            public void run() {
                String token= Util.getToken(activity);



                Call<ArrayList<ContactInfo>> contactsCall= Util.getClient().create(IDetaildContacts.class).
                        fetchDetailedContact(token, PreferenceHandler.getInstance(activity).getHotelID());
                contactsCall.enqueue(new Callback<ArrayList<ContactInfo>>() {
                    @Override
                    public void onResponse(Call<ArrayList<ContactInfo>> call, Response<ArrayList<ContactInfo>> response) {

                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        int statusCode = response.code();
                        // Both 200 and 201 count as success. Any other code shows the status in a
                        // toast and leaves list unchanged.
                        switch (statusCode) {

                            case HttpURLConnection.HTTP_OK:
                            case HttpURLConnection.HTTP_CREATED:

                                list=response.body();
                                break;

                            default:
                                Toast.makeText(activity, " failed due to status code:" + statusCode, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<ContactInfo>> call, Throwable t) {

                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        // A failed call is only logged and leaves list as it was, so if nothing
                        // loaded earlier, later taps have no contacts to show.
                        Log.e("TAG",t.toString());

                    }
                });


            }
        });


    }

    @Override
    public int getItemCount() {
        return categories.length;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each row gets its own view type, so a holder and its expanded section stay tied to one
        // category instead of being reused for another.
        return  position;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final String  category=categories[position];
        holder.categoryName.setText(category);

        // Binding clears the selected flag on the name. This flag, not the layout's visibility,
        // decides whether the next tap opens or closes the section.
        holder.categoryName.setSelected(false);

        holder.categoryName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh filtered list is built on every tap. A contact is included when its
                // category value contains this row's name, so one contact may appear under several
                // categories.
                ArrayList<ContactInfo> list= new ArrayList<>();
                if(DetailedContactAdapter.this.list!=null)
                {
                    for (ContactInfo info:DetailedContactAdapter.this.list)
                    {
                        if (info.getCategory().contains(category))
                        {
                            list.add(info);
                        }
                    }
                    // Each tap replaces any earlier adapter with a new one, so contacts that
                    // loaded after a previous expansion show the next time the row is tapped.
                    ContactDetailsAdapter adapter=new ContactDetailsAdapter(activity,list);
                    holder.detailsList.setAdapter(adapter);

                }

                // toggle the details section of this category
                if (!holder.categoryName.isSelected())
                {
                    // A selected name marks the section as open: the first tap shows it, and the
                    // next hides it with GONE so it takes no space.
                    holder.categoryName.setSelected(true);
                    holder.detailsLayout.requestFocus();
                    holder.detailsLayout.setVisibility(View.VISIBLE);
                }

                else {
                    holder.categoryName.setSelected(false);
                    holder.detailsLayout.setVisibility(View.GONE);
                }

            }
        });
        holder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens the add screen with no extras, unlike the edit path in
                // ContactDetailsAdapter, which passes the contact under INFO.
                Intent intent=new Intent(activity, AddContactInfoActivity.class);
                activity.startActivity(intent);
            }
        });

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.detailed_contact_recyclerview_layout, parent, false);
        return new ViewHolder(v);
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView categoryName;
         LinearLayout detailsLayout;
         Button addButton;
         RecyclerView detailsList;
        public ViewHolder(View v){
            super(v);

            categoryName=v.findViewById(R.id.contact_category_name);
            detailsLayout=v.findViewById(R.id.category_wise_contact_details);
            addButton=v.findViewById(R.id.add_contact_info);
            detailsList=v.findViewById(R.id.contact_details);

        }
    }
}
