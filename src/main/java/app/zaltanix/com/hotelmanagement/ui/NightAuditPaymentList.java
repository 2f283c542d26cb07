/*
 * Lists the payments for the booking number passed in the intent. getPayment fetches every payment
 * for that booking; when the ACTIVITY extra equals Settle, ignoring case, all of them are kept,
 * otherwise only those dated today. Tapping a row opens PaymentUpdateActivity for that payment,
 * using the same payments list that the adapter shows, so positions line up.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltanix.com.hotelmanagement.CustomInterfaces.RecyclerTouchListener;
import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.PaymentApi;
import app.zaltanix.com.hotelmanagement.model.Payment;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NightAuditPaymentList extends AppCompatActivity{
    private RecyclerView payment_details;
    private NightAuditPaymentListAdapters adapter;
    /**
     * Rebuilt on each 200 response and shared with the adapter, so a tapped row's position indexes
     * the same entry; it is null until the first such response arrives.
     */
    ArrayList<Payment> payments;
    /**
     * Both are read from the intent in onCreate; activityName selects between settle mode and
     * today-only mode.
     */
    String bookingNumber,activityName;

    private void getPayment() {
        Payment[] paymentArray = new Payment[1];
        final ProgressDialog progress;
        progress = new ProgressDialog(this);
        progress.setMessage("Please wait...");
        progress.setCancelable(false);
        progress.show();

        String g = Util.getToken(this);
        paymentArray[0] = new Payment();

        PaymentApi paymentById = Util.getClient().create(PaymentApi.class);
        Call<java.util.ArrayList<Payment>> call = paymentById.getPaymentsByBookingNum(g,bookingNumber);
        call.enqueue(new Callback<ArrayList<Payment>>() {
            @Override
            public void onFailure(Call<ArrayList<Payment>> call, Throwable t) {
                Toast.makeText(NightAuditPaymentList.this, "Please try after some time", Toast.LENGTH_SHORT).show();
                if (progress != null && progress.isShowing()) {
                    progress.dismiss();
                }
            }

            @Override
            public void onResponse(Call<ArrayList<Payment>> call, Response<ArrayList<Payment>> response) {
                int statusCode = response.code();
                // The dialog is dismissed before the status is checked, so every response closes
                // it, whatever the code.
                if (progress != null) {
                    progress.dismiss();
                }
                if (statusCode == 200) {
                    try {
                        ArrayList<Payment> paymentResponse = response.body();
                        payments = new ArrayList<>();
                        if (paymentResponse != null&&paymentResponse.size()!= 0) {

                            DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                            for (int i=0;i < paymentResponse.size();i++) {
                                // In settle mode every payment is listed, whatever its date.
                                if (activityName != null && activityName.equalsIgnoreCase("Settle")) {
                                    payments.add(paymentResponse.get(i));
                                } else {
                                    Payment pay = paymentResponse.get(i);
                                    // Otherwise the part of the payment date before T is compared
                                    // with today's date, both taken at local midnight, and only
                                    // payments from the same day are kept.
                                    String paymentDateParts[] = pay.getPaymentDate().split("T");
                                    Date payDate = null;
                                    Date todayDate = null;

                                    try {
                                        payDate = new SimpleDateFormat("yyyy-MM-dd").parse(paymentDateParts[0]);
                                        todayDate = new SimpleDateFormat("yyyy-MM-dd").parse(sdf.format(System.currentTimeMillis()));
                                    } catch (ParseException e1) {
                                        e1.printStackTrace();
                                    }
                                    if (todayDate.getTime() == payDate.getTime()) {
                                        payments.add(paymentResponse.get(i));
                                    }
                                }
                            }

                            // If no payment matches, a toast explains why and no adapter is set,
                            // so the list stays empty.
                            if(payments.size() != 0) {
                                adapter = new NightAuditPaymentListAdapters(payments);
                                payment_details.setAdapter(adapter);
                            }else{
                                Toast.makeText(NightAuditPaymentList.this, "Today,There is no transaction happened for this booking", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // Reached when the body is null or the booking has no payments at all.
                            Toast.makeText(NightAuditPaymentList.this, "No Payments", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } else {
                    Toast.makeText(NightAuditPaymentList.this, " failed due to status code:" + statusCode, Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            setContentView(R.layout.activity_night_audit_payment_list);

            Intent intent = getIntent();
            bookingNumber = intent.getStringExtra("BookingNumber");
            activityName = intent.getStringExtra("ACTIVITY");

            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            payment_details = findViewById(R.id.payment_details);

            // A tap passes the row position, which indexes payments to get the PaymentId extra for
            // the update screen.
            payment_details.addOnItemTouchListener(new RecyclerTouchListener(this, payment_details, new RecyclerTouchListener.ClickListener() {
                @Override
                public void onClick(View view, int position) {
                    int rId = payment_details.getId();

                    Intent i = new Intent(NightAuditPaymentList.this, PaymentUpdateActivity.class);
                    i.putExtra("PaymentId", payments.get(position).getPaymentId());
                    startActivity(i);

                }

                @Override
                public void onLongClick(View view, int position) {

                }
            }));

            // Payments are fetched once, at creation; returning from the update screen does not
            // reload them.
            getPayment();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set again each time the screen resumes.
        setTitle("Payment List");
    }

    /**
     * Shows the list it is given without copying it. Each row shows the payment name, the amount
     * as text and the payment type.
     */
    public class NightAuditPaymentListAdapters extends RecyclerView.Adapter<NightAuditPaymentListAdapters.ViewHolder> {
        private ArrayList<Payment> paymentlist;

        public NightAuditPaymentListAdapters(ArrayList<Payment> list) {
            this.paymentlist = list;
        }

        @Override
        public int getItemCount() {
            return paymentlist.size();
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            try {
                Payment paymentShow = paymentlist.get(position);
                holder.payment_show_name.setText(paymentShow.getPaymentName());
                holder.payment_show_rate.setText("" + paymentShow.getAmount());
                holder.payment_show_type.setText(paymentShow.getPaymentType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            try {
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.payment_show_list, parent, false);
                return new NightAuditPaymentListAdapters.ViewHolder(v);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * Holds the three text views of a payment_show_list row, looked up once when the row is
         * created.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            public TextView payment_show_name, payment_show_rate, payment_show_type;

            public ViewHolder(View v) {
                super(v);
                try {
                    payment_show_name = v.findViewById(R.id.payment_show_name);
                    payment_show_rate = v.findViewById(R.id.payment_show_rate);
                    payment_show_type = v.findViewById(R.id.payment_show_type);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
