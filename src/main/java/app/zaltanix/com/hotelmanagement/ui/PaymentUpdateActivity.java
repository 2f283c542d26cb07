/*
 * Loads one payment from the server by the id passed in the intent, shows its name, amount and
 * mode, and on save sends the edited amount and mode back, closing the screen once the server
 * accepts them. The `payment` field is shared by the whole flow. `getPayment` fills it, the save
 * handler refuses to send while it is null, and the update edits that same object in place before
 * sending it. `paymentModes` is read from resources before the fetch is enqueued, so the mode
 * lookup in the response callback can find a spinner position. Each network call shows a
 * non-cancelable progress dialog that its callbacks dismiss.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.PaymentApi;
import app.zaltanix.com.hotelmanagement.adapter.PaidStatusSpinnerAdapter;
import app.zaltanix.com.hotelmanagement.model.Payment;

import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentUpdateActivity extends AppCompatActivity {
    EditText amountInput,paymentNameInput;
    Spinner paymentModeSpinner;
    Button saveButton;
    /**
     * Filled by getPayment's success and replaced by updatePayment's response body; the save
     * handler uses it both as its guard and as the object it sends.
     */
    Payment payment;
    /**
     * The same array backs the spinner adapter and the index lookup, so spinner position i always
     * corresponds to paymentModes[i].
     */
    String[] paymentModes;
    /**
     * Stays 0 when the intent has no "PaymentId" extra; in that case nothing is fetched and
     * payment stays null.
     */
    int paymentId;

    /**
     * Fetches the payment using the stored token and, only on status 200 with a non-null body,
     * copies it into the field and the input views.
     */
    private void getPayment(int paymentId) {
        ProgressDialog progressDialog=new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        // Non-cancelable, so the user cannot dismiss it or interact with the form until one of the
        // callbacks closes it.
        progressDialog.setCancelable(false);
        progressDialog.show();
        String token= Util.getToken(this);
        Util.getClient().create(PaymentApi.class).getPayment(token,paymentId).enqueue(new Callback<Payment>() {
            @Override
            public void onFailure(Call<Payment> call, Throwable t) {
                Toast.makeText(PaymentUpdateActivity.this, "Please try after some time", Toast.LENGTH_SHORT).show();
                if(progressDialog!=null)
                {
                    if(progressDialog.isShowing())
                        progressDialog.dismiss();
                }
            }

            @Override
            public void onResponse(Call<Payment> call, Response<Payment> response) {
                int rcode=response.code();
                if(progressDialog!=null)
                    progressDialog.dismiss();
                if(rcode==200) {

                    try {
                        payment= response.body();

                        if(payment!=null)
                        {
                            // Appending an empty string turns the value into text whatever its
                            // type, so a numeric amount shows as its decimal form.
                            paymentNameInput.setText(payment.getPaymentName()+"" );
                            amountInput.setText(payment.getAmount()+"" );
                            String paymentMode =payment.getPaymentType();
                            // The server's mode string must equal an array entry exactly, case
                            // included; its list position is the spinner position, so a match on
                            // the second entry selects position 1.
                            int index=Arrays.asList(paymentModes).indexOf(paymentMode);
                            paymentModeSpinner.setSelection(index);

                            }

                         else
                            {
                                Toast.makeText(PaymentUpdateActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // For any non-200 code the fields keep whatever they showed before and the
                    // code is shown to the user.
                    Toast.makeText(PaymentUpdateActivity.this, " failed due to status code:" + rcode, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Sends the edited payment for the given id; only status 200 with a non-null body closes the
     * screen, other outcomes leave the form open for another try.
     */
    private void updatePayment(int paymentId, Payment data)
    {
        ProgressDialog progressDialog=new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        String token= Util.getToken(this);
        Util.getClient().create(PaymentApi.class).updatePayment(token,paymentId,data).enqueue(new Callback<Payment>() {
            @Override
            public void onFailure(Call<Payment> call, Throwable t) {
                Toast.makeText(PaymentUpdateActivity.this, "Please try after some time", Toast.LENGTH_SHORT).show();
                if(progressDialog!=null)
                {
                    if(progressDialog.isShowing())
                        progressDialog.dismiss();
                }
            }

            @Override
            public void onResponse(Call<Payment> call, Response<Payment> response) {
                int rcode=response.code();
                if(progressDialog!=null)
                    progressDialog.dismiss();
                if(rcode==200) {

                    try {
                        // The server's returned copy replaces the local object, so payment matches
                        // what was saved.
                        payment= response.body();

                        if(payment!=null)
                        {
                            // Returns to the previous screen; this is the only exit that follows a
                            // save.
                            finish();
                        }

                        else
                        {
                            Toast.makeText(PaymentUpdateActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(PaymentUpdateActivity.this, " failed due to status code:" + rcode, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_payment_update);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setTitle("Payment Detail");
            paymentNameInput = findViewById(R.id.payment_name);
            amountInput = findViewById(R.id.payment_amount);
            paymentModeSpinner=findViewById(R.id.payment_mode);
            saveButton=findViewById(R.id.payment_save_btn);

            // Must be assigned before getPayment is called, because the response callback looks
            // the mode up in this array.
            paymentModes = getResources().getStringArray(R.array.payments_mode_array);
            PaidStatusSpinnerAdapter customAdapter = new PaidStatusSpinnerAdapter(PaymentUpdateActivity.this, paymentModes);
            paymentModeSpinner.setAdapter(customAdapter);

            // A missing extra gives 0, which skips the fetch; saving then shows "Something went
            // wrong" because payment is still null.
            paymentId = getIntent().getIntExtra("PaymentId", 0);
            if (paymentId != 0) {
                getPayment(paymentId);
            }

            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String amount = amountInput.getText().toString();
                    String paymentMode = paymentModeSpinner.getSelectedItem().toString();

                    // The checks run in order: empty amount first, then an unloaded payment, then
                    // whether the amount parses as a number.
                    if (amount == null || amount.isEmpty()) {
                        amountInput.setError("Should not be Empty");
                        amountInput.requestFocus();
                    } else if (payment == null) {
                        Toast.makeText(PaymentUpdateActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    } else {
                        // data refers to the same object as payment, not a copy, so the new amount
                        // and mode are written into payment even if the request later fails.
                        Payment data = payment;
                        int parsedAmount;
                        try {
                            // parseInt accepts only an optional sign and digits within int range.
                            // "1500" gives 1500, while "12.50" or "3000000000" throw and are
                            // handled by the catch.
                            parsedAmount = Integer.parseInt(amount);
                        } catch (NumberFormatException e) {
                            amountInput.setError("Enter a whole number");
                            amountInput.requestFocus();
                            return;
                        }
                        data.setAmount(parsedAmount);
                        data.setPaymentType(paymentMode);
                        // The id is taken from the loaded record, not from the intent's paymentId
                        // field.
                        updatePayment(payment.getPaymentId(), data);
                    }
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow in the action bar closes this screen; the event still goes on to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

}
