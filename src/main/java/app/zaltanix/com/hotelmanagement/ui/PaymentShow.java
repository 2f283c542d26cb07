/*
 * Fetches the payments recorded for one booking, whose number arrives as the "BookingNumber"
 * string extra, and lists them. onCreate wires the RecyclerView and calls getPayment. getPayment
 * shows a blocking progress dialog, requests the list through PaymentApi and, on a 200 response
 * with a non-empty body, installs a new PaymentShowAdapters over the returned list. The inner
 * adapter binds only the name, amount and type of each payment into the row views held by its
 * ViewHolder.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.app.ProgressDialog;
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

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentShow extends AppCompatActivity {
    private RecyclerView payment_details;
    /**
     * Null when the extra is missing, and it is then passed to the request as it is.
     */
    String bookingNumber;
    /**
     * Replaced with a new instance, not updated, each time getPayment succeeds.
     */
    private PaymentShowAdapters adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during setup, including a missing action bar, is printed and leaves the
        // screen partly built, possibly without the fetch having started.
        try {
            setContentView(R.layout.activity_payment_show);
            bookingNumber = getIntent().getStringExtra("BookingNumber");
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            payment_details = findViewById(R.id.payment_details);
            payment_details.addOnItemTouchListener(new RecyclerTouchListener(this, payment_details, new RecyclerTouchListener.ClickListener() {
                @Override
                public void onClick(View view, int position) {
                    payment_details.getId();
                }

                @Override
                public void onLongClick(View view, int position) {

                }
            }));
            // Called only from onCreate, so the list is fetched once per activity instance and not
            // on every resume.
            getPayment();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow closes the screen, and the event is still passed on to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home: {
                finish();
                break;
            }


        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set again on every resume, not only on creation.
        setTitle("Payment List");


    }


    /**
     * Requests the payments for bookingNumber asynchronously; Retrofit delivers the callbacks on
     * the main thread, so the toasts and the adapter change happen there.
     */
    private void getPayment() {

        final ProgressDialog progressDialog = new ProgressDialog(PaymentShow.this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        String token = Util.getToken(this);
        final Payment[] listdetails = new Payment[1];
        listdetails[0] = new Payment();

        Call<ArrayList<Payment>> call = Util.getClient().create(PaymentApi.class).getPaymentsByBookingNum(token, bookingNumber);
        call.enqueue(new Callback<ArrayList<Payment>>() {
            @Override
            public void onResponse(Call<ArrayList<Payment>> call, Response<ArrayList<Payment>> response) {

                // The dialog is closed before the status is checked, so every response path clears
                // it.
                int code = response.code();

                ArrayList<Payment> payments;

                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                if (code == 200) {
                    try {
                        payments = response.body();
                        // A 200 response with a null or empty body shows "No Payments" and sets no
                        // new adapter.
                        if ( payments != null && payments.size() != 0) {

                            adapter = new PaymentShowAdapters(payments);
                            //setting the adapter to RecyclerView
                            payment_details.setAdapter(adapter);


                        } else {
                            Toast.makeText(PaymentShow.this, "No Payments", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    // Any status other than 200 is reported with its code, and the list is left as
                    // it was.
                    Toast.makeText(PaymentShow.this, " failed due to status code:" + code, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Payment>> call, Throwable t) {
                // Network or conversion failures show a retry message and close the dialog if it
                // is still open.
                Toast.makeText(PaymentShow.this, "Please try after some time", Toast.LENGTH_SHORT).show();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Keeps the list it is given and reads from it directly, so the row count always equals the
     * list size.
     */
    public class PaymentShowAdapters extends RecyclerView.Adapter<PaymentShowAdapters.ViewHolder>
    {
        private ArrayList<Payment> paymentlist;

        public PaymentShowAdapters(ArrayList<Payment> paymentList) {

            this.paymentlist = paymentList;
        }

        @Override
        public int getItemCount() {
           return paymentlist.size();
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            try {
                Payment pay = paymentlist.get(position);

                holder.payment_show_name.setText(pay.getPaymentName());
                holder.payment_show_rate.setText("" + pay.getAmount());
                holder.payment_show_type.setText(pay.getPaymentType());
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            try {
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.payment_show_list, parent, false);

                return new ViewHolder(itemView);
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
            return null;
        }

        /**
         * View holder class, where all view components are defined
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            /**
             * Looked up once per holder so that binding does not repeat findViewById for every
             * row.
             */
            public TextView payment_show_name, payment_show_rate, payment_show_type;

            public ViewHolder(View itemView) {


                super(itemView);
               try {
                   payment_show_name = itemView.findViewById(R.id.payment_show_name);
                   payment_show_rate = itemView.findViewById(R.id.payment_show_rate);
                   payment_show_type = itemView.findViewById(R.id.payment_show_type);
               }
               catch (Exception ex)
               {
                   ex.printStackTrace();
               }

            }
        }
    }
}
