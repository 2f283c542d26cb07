/*
 * Lists pending service requests with name and quantity and lets the user accept or reject each
 * one. Each button sets the status on that row's Service object and passes it to updateService,
 * which shows a blocking progress dialog, then through ThreadExecuter builds and enqueues a
 * ServiceApi update call. Every reply shows a toast and closes the dialog, whether it succeeds,
 * returns an error code or fails. The list itself is not changed after the update.
 */
package app.zaltanix.com.hotelmanagement.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.ThreadExecuter;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.ServiceApi;
import app.zaltanix.com.hotelmanagement.model.Service;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PendingServiceAdapter extends RecyclerView.Adapter<PendingServiceAdapter.ViewHolder> {

    private ArrayList<Service> serviceArrayList;
    private Context context;

    public PendingServiceAdapter(Context context, ArrayList<Service> serviceArrayList, int tab){
        this.context = context;
        this.serviceArrayList = serviceArrayList;
        setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        return serviceArrayList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Declared final so the two click listeners below can capture it.
        final Service service = serviceArrayList.get(position);
        if (service != null) {
            holder.serviceName.setText(service.getService());
            holder.quantity.setText(service.getQuantity()+"");
        }

        holder.acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status is set on the shared list object before the request, so it stays
                // changed locally even when the server call fails.
                service.setServiceStatus("Accepted");
                updateService(service);
            }
        });

        holder.rejectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                service.setServiceStatus("Rejected");
                updateService(service);
            }
        });
    }

    /**
     * Runs from the click handlers on the main thread, which creating and showing the
     * ProgressDialog needs.
     */
    private void updateService(final Service serviceToUpdate){
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        // Not cancelable, so back cannot close it; only the callbacks below dismiss it.
        progressDialog.setCancelable(false);
        progressDialog.show();

        // Only building and enqueueing the call goes through ThreadExecuter; enqueue is
        // asynchronous, so the reply arrives in the callbacks.
        new ThreadExecuter().execute(new Runnable() {
            @Override
            public void run() {
                String authorization = Util.getToken(context);
                Call<Service> serviceCall = Util.getClient().create(ServiceApi.class)
                        .updateService(authorization, serviceToUpdate.getServiceId(), serviceToUpdate);
                serviceCall.enqueue(new Callback<Service>() {
                    @Override
                    public void onResponse(Call<Service> call, Response<Service> response) {
                        Service service = response.body();
                        // Success needs both a 200 code and a parsed body; any other code or an
                        // empty body takes the retry-later branch.
                        if (response.code() == 200 && service != null) {
                            Toast.makeText(context, "Service updated successfully", Toast.LENGTH_LONG).show();
                            // Each outcome checks that the dialog is still showing before
                            // dismissing it.
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        } else {
                            Toast.makeText(context, "Please try after some time", Toast.LENGTH_SHORT).show();
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Service> call, Throwable t) {
                        Toast.makeText(context, "Please try after some time", Toast.LENGTH_SHORT).show();
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type, so the recycled-view pool never hands one
        // position's holder to another and onCreateViewHolder runs for each new position.
        return position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_pending_service, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }



    /**
     * Holds the name and quantity views and the accept and reject buttons of one row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView serviceName,quantity;
        Button acceptButton,rejectButton;

        public ViewHolder(View itemView) {
            super(itemView);

            serviceName = itemView.findViewById(R.id.service_name);
            quantity = itemView.findViewById(R.id.service_quantity);

            acceptButton = itemView.findViewById(R.id.service_accept);
            rejectButton = itemView.findViewById(R.id.service_reject);
        }
    }
}
