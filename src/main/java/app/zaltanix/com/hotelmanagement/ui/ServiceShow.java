/*
 * Lists the services recorded against one booking and lets the user delete one after confirming.
 * onCreate reads the booking number from the intent and finds the RecyclerView. onResume calls
 * getService each time the screen comes to the front; getService fetches the services for that
 * booking, stores them in the list field and attaches a fresh ServiceShowAdapters built on that
 * same list. Tapping a row opens showAlertBox with the row's position, and "Yes" passes that
 * position to deleteService. deleteService looks the service up in the list field and sends a
 * delete request. Both requests show a progress dialog that the user cannot cancel until the
 * response or failure callback dismisses it.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltanix.com.hotelmanagement.CustomInterfaces.RecyclerTouchListener;
import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.ThreadExecuter;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.ServiceApi;
import app.zaltanix.com.hotelmanagement.model.Service;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServiceShow extends AppCompatActivity {
    /**
     * Taken from the "BookingNumber" intent extra in onCreate and sent unchanged as the lookup key
     * in getService.
     */
    String bookingNumber;
    private RecyclerView service_details;
    /**
     * Holds the last 200 response from getService. The adapter is given this same object, so a row
     * position from the adapter indexes the same Service here.
     */
    private ArrayList<Service> list;
    private ServiceShowAdapters adapter;

    /**
     * The position comes from the row the user tapped. For example, tapping the third row passes
     * 2, and list.get(2).getServiceId() becomes the id sent in the delete request.
     */
    private void deleteService(final int position) {
        final ProgressDialog progressDialog = new ProgressDialog(ServiceShow.this);
        progressDialog.setMessage("Please wait...");
        // Not cancelable, so the user cannot act on the list while the request is running; both
        // callbacks dismiss it.
        progressDialog.setCancelable(false);
        progressDialog.show();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The token is read inside the runnable and passed as the first argument of each
                // API call.
                String token = Util.getToken(ServiceShow.this);
                final Service serviceDetails = list.get(position);
                ServiceApi mService = Util.getClient().create(ServiceApi.class);
                Call<Service> serviceCall = mService.deleteService(token, serviceDetails.getServiceId());
                serviceCall.enqueue(new Callback<Service>() {
                    @Override
                    public void onResponse(Call<Service> call, Response<Service> response) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        Service serviceModel = response.body();
                        int statusCode = response.code();

                        // Success needs both a 200 code and a parsed body. A 200 with an empty
                        // body still counts as a failure and shows the retry message.
                        if (statusCode == 200 && serviceModel != null) {
                            try {
                                Toast.makeText(ServiceShow.this, "Service deleted successfully", Toast.LENGTH_LONG).show();
                                // Closes the screen after a delete instead of removing the row
                                // locally; the list is next fetched when the previous screen's own
                                // logic reloads.
                                finish();
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }

                        } else {
                            Toast.makeText(ServiceShow.this, "Please try after some time", Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onFailure(Call<Service> call, Throwable t) {
                        Toast.makeText(ServiceShow.this, "Please try after some time", Toast.LENGTH_SHORT).show();
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                    }


                });
            }
        };

        ThreadExecuter executor = new ThreadExecuter();
        executor.execute(runnable);
    }

    private void getService() {
        // A fresh Service is stored in this one-slot array inside the runnable.
        final Service[] services = new Service[1];
        final ProgressDialog progressDialog = new ProgressDialog(ServiceShow.this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                String token = Util.getToken(ServiceShow.this);
                final Service servicesModel = new Service();
                services[0] = servicesModel;
                final ServiceApi mService = Util.getClient().create(ServiceApi.class);

                // Returns every service for bookingNumber as a list, which the response callback
                // turns into the shown rows.
                Call<ArrayList<Service>> call = mService.getServicesByBookingNum(token, bookingNumber);

                call.enqueue(new Callback<ArrayList<Service>>() {
                    @Override
                    public void onResponse(Call<ArrayList<Service>> call, Response<ArrayList<Service>> response) {
                        int statusCode = response.code();
                        if (progressDialog != null)
                            progressDialog.dismiss();
                        // On a 200, `list` is replaced by the body even when that body is null or
                        // empty. In that case the adapter already set, if any, is removed from the
                        // RecyclerView so no stale rows remain.
                        if (statusCode == 200) {
                            try {
                                list = response.body();
                                if (list != null && list.size() != 0) {
                                    adapter = new ServiceShowAdapters(ServiceShow.this, list);
                                    service_details.setAdapter(adapter);
                                } else {
                                    service_details.setAdapter(null);
                                    Toast.makeText(ServiceShow.this, "No services", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            // The code is appended to the message; a 404, for example, shows "
                            // failed due to status code:404".
                            Toast.makeText(ServiceShow.this, " failed due to status code:" + statusCode, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<Service>> call, Throwable t) {
                        Toast.makeText(ServiceShow.this, "Please try after some time", Toast.LENGTH_SHORT).show();
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();

                    }
                });
            }
        };

        ThreadExecuter executer = new ThreadExecuter();
        executer.execute(runnable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_service_show);
            Intent data = getIntent();
            // Read once here; getService, called from onResume, always runs after onCreate, so the
            // value is set before the first request.
            bookingNumber = data.getStringExtra("BookingNumber");
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            service_details = findViewById(R.id.service_details);
            // The click and long click handlers here do nothing. Row taps are handled by the
            // listener set in onBindViewHolder.
            service_details.addOnItemTouchListener(new RecyclerTouchListener(this, service_details, new RecyclerTouchListener.ClickListener() {
                @Override
                public void onClick(View view, int position) {

                }

                @Override
                public void onLongClick(View view, int position) {

                }
            }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs on first display and again whenever the user returns, for example from
     * AddServicesActivity, so the list is refetched from the server each time.
     */
    @Override
    public void onResume() {
        super.onResume();
        setTitle("Service List");
        getService();
    }

    /**
     * The position is copied into a final local so the dialog's anonymous listener can capture it.
     * "No" only closes the dialog.
     */
    public void showAlertBox(int position) {
        try {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(ServiceShow.this);
            alertDialog.setTitle("Are you sure you want delete this service");
            final int position1 = position;
            alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    deleteService(position1);
                }
            });

            alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialog.create().show();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * The adapter only displays the list it was given. Because it is an inner class, it calls the
     * activity's startActivity and showAlertBox directly.
     */
    public class ServiceShowAdapters extends RecyclerView.Adapter<ServiceShowAdapters.ViewHolder> {
        private Context context;
        private ArrayList<Service> servicelist;

        public ServiceShowAdapters(Context context, ArrayList<Service> servicelist) {
            this.context = context;
            this.servicelist = servicelist;

        }

        @Override
        public int getItemCount() {
            // Reads the list size on every call; getService only builds this adapter for a
            // non-null, non-empty list.
            return servicelist.size();
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            try {
                Service servicesModel = servicelist.get(position);
                String paid_status = servicesModel.getPaidStatus();
                String payment_mode = servicesModel.getPaymentMode();
                holder.service_show_name.setText(servicesModel.getService());
                // Concatenating with an empty string turns the amount into text for setText.
                holder.service_show_rate.setText(servicesModel.getAmount() + "");
                holder.service_paid_status.setText(servicesModel.getPaidStatus());
                holder.service_payment_mode.setText(servicesModel.getPaymentMode());

                // The edit control is always hidden, so its click listener below is attached but
                // cannot be triggered from this screen.
                holder.mEditService.setVisibility(View.GONE);
                holder.mEditService.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, AddServicesActivity.class);
                        Bundle bundle = new Bundle();
                        // Passes the Service at this row under "EditService" for
                        // AddServicesActivity to read.
                        bundle.putSerializable("EditService", servicelist.get(position));
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });

                holder.parentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is the one captured when this row was bound, and it goes
                        // unchanged to showAlertBox and then deleteService.
                        showAlertBox(position);

                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewHolder viewHolder = null;
            try {
                // Inflates with attachToRoot false, because RecyclerView adds the row view to the
                // parent itself.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.service_show_list, parent, false);
                viewHolder = new ViewHolder(view);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Stays null if inflation threw, since the exception is only printed.
            return viewHolder;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            public TextView service_show_name, service_show_rate,service_paid_status, service_payment_mode,mEditService;
            LinearLayout parentLayout;

            /**
             * Looks up every child view once, when the row is created, so onBindViewHolder can
             * reuse the references for each position it binds.
             */
            public ViewHolder(View itemview) {
                super(itemview);
                try {
                    // These ids must exist in service_show_list. The view at
                    // service_description_parent_layout must be a LinearLayout for the assignment
                    // to succeed.
                    service_show_name = itemview.findViewById(R.id.service_show_name);
                    service_show_rate = itemview.findViewById(R.id.service_show_rate);
                    service_paid_status = itemview.findViewById(R.id.list_service_paid_status);
                    service_payment_mode = itemview.findViewById(R.id.list_service_payment_mode);
                    mEditService = itemview.findViewById(R.id.edit_service_payment);
                    parentLayout = itemview.findViewById(R.id.service_description_parent_layout);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
