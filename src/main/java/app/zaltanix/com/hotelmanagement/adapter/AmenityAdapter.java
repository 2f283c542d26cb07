/*
 * Lists paid amenities in a classic AdapterView, each item showing the amenity text, its image and
 * one button. The button opens a dialog: Update starts AddPaidAmenitiesActivity with the amenity
 * serialized into the intent, and Delete calls deletePaidAmenity. Deletion blocks the screen with
 * a non-cancelable progress dialog and sends a delete request through Retrofit. On success it
 * removes the amenity from the shared list and refreshes the view, so mList is the single source
 * for both display and removal.
 */
package app.zaltanix.com.hotelmanagement.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.ThreadExecuter;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.PaidAmenitiesOperations;
import app.zaltanix.com.hotelmanagement.model.PaidAmenities;
import app.zaltanix.com.hotelmanagement.ui.AddPaidAmenitiesActivity;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AmenityAdapter extends BaseAdapter {

    /**
     * The constructor replaces this with the caller's list, so the adapter works on that list and
     * removals after a delete show up in it too.
     */
    private ArrayList<PaidAmenities> mList=new ArrayList<>();
    private Context context;

    public AmenityAdapter(Context context, ArrayList<PaidAmenities> mList) {
        this.context = context;
        this.mList=mList;

    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position itself as the id, so ids shift when an item is removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        try {
            // A recycled row is reused as is; the lookups and text below overwrite its previous
            // item's content.
            View view = convertView;
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.adapter_amenities, parent, false);
            }

            TextView description = view.findViewById(R.id.description);
            ImageView mImage = view.findViewById(R.id.category_image);
            Button mUpdateDelete = view.findViewById(R.id.book_category);
            if(mList.get(position)!=null){
                // Appending "" turns a null text into the string "null" instead of throwing.
                description.setText(mList.get(position).getText() + "");

                if (mList.get(position).getImage() != null) {

                    // Picasso loads the image into the row, showing no_image while loading and on
                    // failure.
                    Picasso.with(context).load(mList.get(position).getImage()).placeholder(R.drawable.no_image).error(R.drawable.no_image).into(mImage);
                }

                // The listener captures position, and the dialog buttons read mList.get(position)
                // only when pressed, so the item at that index at press time is the one acted on.
                mUpdateDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try{
                            AlertDialog.Builder builder= new AlertDialog.Builder(context);
                            builder.setMessage("Do you want to update/delete paid amenities");
                            builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    /*Update selected Amenity start new activity*/
                                    Intent intent=new Intent(context, AddPaidAmenitiesActivity.class);
                                    Bundle bundle=new Bundle();
                                    // Update needs context to be an Activity, because the start
                                    // call casts it.
                                    bundle.putSerializable("PaidAmenity",mList.get(position));
                                    intent.putExtras(bundle);
                                    ((Activity)context).startActivity(intent);
                                }
                            });
                            builder.setNegativeButton("Delete", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    /*Delete selected Amenity*/
                                    deletePaidAmenity(mList.get(position));
                                }
                            });
                            builder.create().show();
                        }catch (Exception e){
                            e.printStackTrace();
                            // Any failure while building or showing the dialog ends in a short
                            // generic toast.
                            Toast.makeText(context,"Something went wrong",Toast.LENGTH_SHORT).show();
                        }

                    }
                });
            }
            return view;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returned only when building the row throws.
        return null;
    }

    /**
     * Shows a blocking progress dialog, then builds and enqueues the delete call from a
     * ThreadExecuter task. Each callback dismisses the dialog before reporting the result.
     */
    private void deletePaidAmenity(final PaidAmenities amenity) {
        final ProgressDialog progressDialog=new ProgressDialog(context);
        progressDialog.setMessage(context.getString(R.string.loader_message));
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The call is only enqueued here, so the request runs on Retrofit's own thread. Its
        // callbacks return on the main thread on Android, which allows the toasts and list changes
        // below.
        new ThreadExecuter().execute(new Runnable() {
            @Override
            public void run() {
                String token = Util.getToken(context);
                PaidAmenitiesOperations serviceOperations = Util.getClient().create(PaidAmenitiesOperations.class);
                Call<PaidAmenities> deleteCall = serviceOperations.deletePaidAmenity(token, amenity.getPaidAmenityId());


                deleteCall.enqueue(new Callback<PaidAmenities>() {

                    @Override
                    public void onFailure(Call<PaidAmenities> call, Throwable t) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(context, "Check your internet connection or please try after some time", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onResponse(Call<PaidAmenities> call, final Response<PaidAmenities> response) {
                        // The body is read before the dialog closes. A 200 with an empty body
                        // counts as a failure and shows the server's message.
                        PaidAmenities serviceResponse = response.body();
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        if (response.code() == 200) {
                            try {
                                Toast toast;
                                if (serviceResponse != null) {
                                    toast = Toast.makeText(context, "Deleted successfully", Toast.LENGTH_SHORT);
                                    // Removes the first element equal to amenity and redraws the
                                    // list; this is the only place the list shrinks.
                                    mList.remove(amenity);
                                    notifyDataSetChanged();
                                } else {
                                    toast = Toast.makeText(context, response.message(), Toast.LENGTH_SHORT);
                                }
                                toast.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Any non-200 code only shows the message and leaves the list
                            // unchanged.
                            Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                        }

                    }

                });
            }
        });

    }
}
