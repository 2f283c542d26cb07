/*
 * Adds or edits an extra service charged to a booking, and can collect the payment online through
 * Razorpay Checkout. onCreate reads the booking, the traveller and, when editing, the existing
 * service from the intent extras, then fills the form. On save, validateFieled takes one of two
 * paths. For online mode it opens the checkout, and onPaymentSuccess builds the service
 * afterwards; for any other mode it builds the service at once. addService or updateServiceinfo
 * then sends the service, and when it is marked Paid, addPayment records a matching payment before
 * the screen closes. editedService decides throughout whether records are created or updated.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.PaymentApi;
import app.zaltanix.com.hotelmanagement.WebApi.ServiceApi;
import app.zaltanix.com.hotelmanagement.adapter.PaidStatusSpinnerAdapter;
import app.zaltanix.com.hotelmanagement.model.Bookings1;
import app.zaltanix.com.hotelmanagement.model.Payment;
import app.zaltanix.com.hotelmanagement.model.Service;
import app.zaltanix.com.hotelmanagement.model.Traveller;

import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddServicesActivity extends AppCompatActivity implements PaymentResultListener {

    EditText serviceNameField;
    EditText servicePriceField;
    Spinner paidStatusSpinner;
    Spinner paymentModeSpinner;
    Button saveButton;
    /**
     * Booking the service is charged to. It must be set when creating, since its number and id are
     * copied onto the new service.
     */
    Bookings1 booking;
    /**
     * Traveller whose email and phone prefill the online checkout; startPayment reads it.
     */
    Traveller traveller;
    /**
     * Non-null only when the screen was opened with an "EditService" extra. It switches saving
     * from add to update.
     */
    Service editedService;
    /**
     * Arrays backing the two spinners. Spinner positions index into them, for example in
     * setUpFeilds.
     */
    String[] paidStatusOptions;
    String[] paymentModeOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_service_popup_layout);
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            setTitle("Add services");
            serviceNameField = findViewById(R.id.service_name);
            servicePriceField = findViewById(R.id.service_price);
            paidStatusSpinner = findViewById(R.id.service_paid_status);
            paymentModeSpinner = findViewById(R.id.service_payment_mode);
            saveButton = findViewById(R.id.service_save_btn);
            // Loads the checkout ahead of time so that a later startPayment opens faster.
            Checkout.preload(AddServicesActivity.this);

            paidStatusOptions = getResources().getStringArray(R.array.paid_status_array);
            PaidStatusSpinnerAdapter paidStatusSpinnerAdapter = new PaidStatusSpinnerAdapter(this, paidStatusOptions);
            paidStatusSpinner.setAdapter(paidStatusSpinnerAdapter);

            paymentModeOptions = getResources().getStringArray(R.array.payments_mode_array);
            PaidStatusSpinnerAdapter paymentModeSpinnerAdapter = new PaidStatusSpinnerAdapter(this, paymentModeOptions);
            paymentModeSpinner.setAdapter(paymentModeSpinnerAdapter);


            // Changing the paid status swaps the payment-mode list. "Unpaid" uses the
            // payments_mode_arrays resource, and any other status uses payments_mode_array.
            // Setting a new adapter resets the mode spinner, so the else branch selects an edited
            // service's stored mode again.
            paidStatusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    if(paidStatusOptions[position].equals("Unpaid")){

                        // paymentModeOptions is not reassigned here, so it still holds the
                        // payments_mode_array values.
                        String[] optionsArray = getResources().getStringArray(R.array.payments_mode_arrays);
                        PaidStatusSpinnerAdapter adapter = new PaidStatusSpinnerAdapter(AddServicesActivity.this, optionsArray);
                        paymentModeSpinner.setAdapter(adapter);
                    }
                    else{
                        paymentModeOptions = getResources().getStringArray(R.array.payments_mode_array);
                        PaidStatusSpinnerAdapter adapter = new PaidStatusSpinnerAdapter(AddServicesActivity.this, paymentModeOptions);
                        paymentModeSpinner.setAdapter(adapter);
                        if (editedService != null) {
                            // indexOf returns -1 when the stored mode is not in the list.
                            paymentModeSpinner.setSelection(Arrays.asList(paymentModeOptions).indexOf(editedService.getPaymentMode()));
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // The extras are optional as a whole. Without them the form starts empty, and booking
            // and traveller stay null.
            Bundle b = getIntent().getExtras();
            if (b != null) {
                booking = (Bookings1) b.getSerializable("ServiceBooking");
                traveller = (Traveller) b.getSerializable("ServiceTraveller");
                editedService = (Service) b.getSerializable("EditService");
                // This runs after both adapters are set, because setUpFeilds selects positions
                // within them.
                if(editedService!=null){
                    setTitle("Update services");
                    setUpFeilds(editedService);
                }
            }
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        validateFieled();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Handles save. Both spinner values are read before the text checks, so each spinner needs a
     * selected item. The name and the price must be non-empty; the first empty one gets an error
     * and the method returns.
     */
    public void validateFieled() {
        String serviceName = serviceNameField.getText().toString();
        String servicePrice = servicePriceField.getText().toString();
        String paidStatus = paidStatusSpinner.getSelectedItem().toString();
        String paymentMode = paymentModeSpinner.getSelectedItem().toString();
        if (serviceName == null || serviceName.isEmpty()) {
            serviceNameField.setError("Should not be empty");
            return;
        }
        if (servicePrice == null || servicePrice.isEmpty()) {
            servicePriceField.setError("Should not be empty");
            return;
        }

        // Online mode stops here. The service is built only after Checkout reports success in
        // onPaymentSuccess, so a payment error saves nothing.
        if (paymentMode.equalsIgnoreCase("Online")){
            startPayment();
            return;
        }else{
            if (editedService == null){
                Service service = new Service();
                service.setService(serviceName);
                // parseInt throws on a non-numeric or out-of-range price. The click handler's
                // catch absorbs it, and nothing is sent.
                service.setAmount(Integer.parseInt(servicePrice));
                service.setPaidStatus(paidStatus);
                service.setPaymentMode(paymentMode);
                // New services are stamped with today's date in MM/dd/yyyy form.
                String stringDate = new SimpleDateFormat("MM/dd/yyyy").format(new Date());
                service.setPaymentDate(stringDate);
                service.setBookingNumber(booking.getBookingNumber());
                service.setBookingId(booking.getBookingId());
                addService(service);
            } else {
                Service service = new Service();
                // An update keeps the original id, payment date and booking references from
                // editedService. Only the name, amount, status and mode come from the form.
                service.setServiceId(editedService.getServiceId());
                service.setService(serviceName);
                service.setAmount(Integer.parseInt(servicePrice));
                service.setPaidStatus(paidStatus);
                service.setPaymentMode(paymentMode);
                service.setPaymentDate(editedService.getPaymentDate());
                service.setBookingNumber(editedService.getBookingNumber());
                service.setBookingId(editedService.getBookingId());
                updateServiceinfo(service);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Posts a new service. After a 200 reply with a body, a Paid service goes on to addPayment
     * with the same amount, date, mode and booking id, and the screen closes only when that call
     * succeeds. An unpaid service closes the screen right away.
     */
    private void addService(Service service) {
        ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        String token = Util.getToken(this);
        ServiceApi serviceApi = Util.getClient().create(ServiceApi.class);
        Call<Service> call = serviceApi.addService(token, service);
        call.enqueue(new Callback<Service>() {
            @Override
            public void onFailure(Call<Service> call, Throwable t) {
                Toast.makeText(AddServicesActivity.this, "Please try after some time", Toast.LENGTH_SHORT).show();
                // The isShowing check avoids dismissing a dialog that is already gone.
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            }

            @Override
            public void onResponse(Call<Service> call, Response<Service> response) {
                try {
                    if (pDialog != null && pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    Service response1 = response.body();
                    // A 200 reply with an empty body counts as failure, and the form stays open
                    // for another try.
                    if (response.code() == 200 && response1 != null) {
                        if (service.getPaidStatus().equalsIgnoreCase("Paid")) {
                            Payment payment = new Payment();
                            payment.setPaymentDate(service.getPaymentDate());
                            payment.setAmount(service.getAmount());
                            payment.setPaymentName("Service Payment");
                            payment.setPaymentType(service.getPaymentMode());
                            payment.setBookingId(service.getBookingId());
                            addPayment(payment);
                        } else {
                            Toast.makeText(AddServicesActivity.this, "Service added successfully", Toast.LENGTH_LONG).show();
                            finish();
                        }
                    } else {
                        Toast.makeText(AddServicesActivity.this, "Please try after some time", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Fills the form from an existing service. The amount becomes text through string
     * concatenation, so 500 turns into "500". A status or mode string that is not in the arrays
     * gives index -1.
     */
    private void setUpFeilds(Service service) {
        serviceNameField.setText(service.getService());
        servicePriceField.setText(service.getAmount() + "");
        int position = Arrays.asList(paidStatusOptions).indexOf(service.getPaidStatus());
        paidStatusSpinner.setSelection(position);
        int position1 = Arrays.asList(paymentModeOptions).indexOf(service.getPaymentMode());
        paymentModeSpinner.setSelection(position1);
    }

    /**
     * Same flow as addService, except that the service id goes into the updateService call. A Paid
     * result also posts a new payment record through addPayment.
     */
    private void updateServiceinfo(Service service) {
        ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        String token = Util.getToken(this);
        ServiceApi serviceApi = Util.getClient().create(ServiceApi.class);
        Call<Service> call = serviceApi.updateService(token, service.getServiceId(), service);
        call.enqueue(new Callback<Service>() {
            @Override
            public void onFailure(Call<Service> call, Throwable t) {
                Toast.makeText(AddServicesActivity.this, "Please try after some time", Toast.LENGTH_SHORT).show();
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            }

            @Override
            public void onResponse(Call<Service> call, Response<Service> response) {
                try {
                    if (pDialog != null && pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    Service response1 = response.body();
                    if (response.code() == 200 && response1 != null) {
                        if (service.getPaidStatus().equalsIgnoreCase("Paid")) {
                            Payment payment = new Payment();
                            payment.setPaymentDate(service.getPaymentDate());
                            payment.setAmount(service.getAmount());
                            payment.setPaymentName("Service Payment");
                            payment.setPaymentType(service.getPaymentMode());
                            payment.setBookingId(service.getBookingId());
                            addPayment(payment);
                        } else {
                            Toast.makeText(AddServicesActivity.this, "Service updated successfully", Toast.LENGTH_LONG).show();
                            finish();
                        }
                    } else {
                        Toast.makeText(AddServicesActivity.this, "Please try after some time", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Records a payment for the service that was just saved. A 200 reply with a body closes the
     * screen with a toast. Any other result keeps the screen open, although the service itself is
     * already stored by then.
     */
    private void addPayment(final Payment payment) {
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        String token = Util.getToken(this);
        PaymentApi paymentApi = Util.getClient().create(PaymentApi.class);
        Call<Payment> call = paymentApi.addPayment(token, payment);
        call.enqueue(new Callback<Payment>() {
            @Override
            public void onResponse(Call<Payment> call, Response<Payment> response) {
                try {
                    if (pDialog != null && pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    Payment response1 = response.body();
                    if (response.code() == 200 && response1 != null) {
                        if (response1 != null) {
                            Toast.makeText(AddServicesActivity.this, "Service added successfully", Toast.LENGTH_LONG).show();
                        }
                        finish();
                    } else {
                        Toast.makeText(AddServicesActivity.this, "Please try after some time", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Payment> call, Throwable t) {
                Toast.makeText(AddServicesActivity.this, "Please try after some time", Toast.LENGTH_SHORT).show();
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            }
        });

    }

    /**
     * Called by Checkout after an online payment succeeds. It rebuilds the service from the
     * current form text, with status Paid and mode Online, and saves it through addService or
     * updateServiceinfo. Because the status is Paid, those methods then add the payment record.
     */
    @Override
    public void onPaymentSuccess(String s) {
        try {
            if(editedService==null){
                Service service = new Service();
                service.setService(serviceNameField.getText().toString());
                service.setAmount(Integer.parseInt(servicePriceField.getText().toString()));
                service.setPaidStatus("Paid");
                String stringDate = new SimpleDateFormat("MM/dd/yyyy").format(new Date());
                service.setPaymentDate(stringDate);
                service.setPaymentMode("Online");
                service.setBookingNumber(booking.getBookingNumber());
                service.setBookingId(booking.getBookingId());
                addService(service);
            }else{
                Service service = new Service();
                service.setServiceId(editedService.getServiceId());
                service.setService(serviceNameField.getText().toString());
                service.setAmount(Integer.parseInt(servicePriceField.getText().toString()));
                service.setPaidStatus("Paid");
                service.setPaymentMode("Online");
                String stringDate = new SimpleDateFormat("MM/dd/yyyy").format(new Date());
                service.setPaymentDate(stringDate);
                // This later call wins, so an edited service keeps its original payment date
                // rather than today's.
                service.setPaymentDate(editedService.getPaymentDate());
                service.setBookingNumber(editedService.getBookingNumber());
                service.setBookingId(editedService.getBookingId());
                updateServiceinfo(service);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onPaymentError(int i, String s) {

    }

    /**
     * Opens the checkout for the entered price. The amount is sent in paise, the smallest INR
     * unit, so a price of 250 becomes 25000. The hotel name from PreferenceHandler is shown as the
     * payee, and the traveller's email and phone prefill the checkout form.
     */
    public void startPayment() {
        final Checkout co = new Checkout();
        try {
            JSONObject options = new JSONObject();
            int amount = (Integer.parseInt(servicePriceField.getText().toString()));
            String paymentName  = PreferenceHandler.getInstance(this).getHotelName();
            options.put("name",paymentName);
            options.put("description", "For  " + serviceNameField.getText().toString());
            options.put("currency", "INR");
            options.put("amount", amount * 100);

            JSONObject preFill = new JSONObject();
            preFill.put("email", traveller.getEmail());
            preFill.put("contact", traveller.getPhoneNumber());
            options.put("prefill", preFill);
            // The result comes back through this activity's PaymentResultListener methods.
            co.open(AddServicesActivity.this, options);
        } catch (Exception e) {
            // A non-numeric price, a null traveller or a checkout error ends up here and is shown
            // in a toast.
            Toast.makeText(AddServicesActivity.this, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT)
                    .show();
            e.printStackTrace();
        }
    }
}
