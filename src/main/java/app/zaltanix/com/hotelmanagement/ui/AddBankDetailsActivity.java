/*
 * Shows the current hotel's bank account or lets the user add one. Each onResume reads the hotel
 * id from preferences and fetches the hotel's details. If the hotel already has an account, the
 * first one fills the form, every input is disabled and submit is hidden. Otherwise submit checks
 * the fields in a fixed order and posts a BankDetails built from them with the hotel id. The fetch
 * and the add both store their dialog in the one progressDialog field. Hardware back and Up both
 * lead to PropertyActivity.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.Util.ThreadExecuter;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.HotelOperations;
import app.zaltanix.com.hotelmanagement.adapter.GeneralAdapter;
import app.zaltanix.com.hotelmanagement.login.IRegistrasionService;
import app.zaltanix.com.hotelmanagement.model.BankDetails;
import app.zaltanix.com.hotelmanagement.model.HotelDetails;

import com.dd.processbutton.FlatButton;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddBankDetailsActivity extends AppCompatActivity {
    private TextInputEditText ac_no,name,branch_name,ifsc;
    private Spinner bank_name;
    private FlatButton submit;
    /**
     * Reassigned by every request; each callback dismisses whatever dialog the field holds when it
     * runs, so a newer request replaces the reference an older callback would dismiss.
     */
    private ProgressDialog progressDialog;
    /**
     * Set from PreferenceHandler on each resume; submit treats 0 as "no hotel added" and refuses
     * to post.
     */
    private int hotelId;
    /**
     * Loaded once in onCreate and used both as spinner items and as the lookup table when showing
     * an existing account.
     */
    private String[] banknamedetails;

    /**
     * Accounts from the last fetched hotel; only the first entry is ever displayed.
     */
    private ArrayList<BankDetails> list;
    private BankDetails hotelBankDetails;


    /**
     * Builds the request purely from current field text and the spinner selection, so it relies on
     * the submit listener having validated the fields first.
     */
    private void addBankDetails() {
        progressDialog = new ProgressDialog(AddBankDetailsActivity.this);
        progressDialog.setTitle("please wait..");
        progressDialog.setCancelable(false);
        progressDialog.show();

        BankDetails bankDetails = new BankDetails();
        bankDetails.setAccountNo(ac_no.getText().toString());
        bankDetails.setAccountHolderName(name.getText().toString());
        bankDetails.setBranchName(branch_name.getText().toString());
        bankDetails.setIFSCCode(ifsc.getText().toString());
        bankDetails.setBankName(bank_name.getSelectedItem().toString());
        bankDetails.setHotelId(hotelId);

        Call<BankDetails> addBankdetailscall = Util.getClient().create(IRegistrasionService.class).addBankDetails(Util.getToken(AddBankDetailsActivity.this), bankDetails);
        addBankdetailscall.enqueue(new Callback<BankDetails>() {
            @Override
            public void onResponse(Call<BankDetails> call, Response<BankDetails> response) {
                try {
                    int code = response.code();

                    // Both 200 and 201 count as success; the screen closes only when the body is
                    // non-null, and the dialog is dismissed either way.
                    if (code == 200 || code == 201) {
                        BankDetails addedDetails = response.body();

                        if (addedDetails != null) {
                            Toast.makeText(AddBankDetailsActivity.this, "Bank details added Successfully", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                        if (progressDialog != null)
                            progressDialog.dismiss();
                    } else {
                        if (progressDialog != null)
                            progressDialog.dismiss();

                        Toast.makeText(AddBankDetailsActivity.this, "Registration failed due to status code:" + code, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<BankDetails> call, Throwable t) {
                if (progressDialog != null)
                    progressDialog.dismiss();

                Log.e("TAG", t.toString());
            }
        });
    }

    /**
     * The Retrofit call is created and enqueued inside a Runnable given to ThreadExecuter; the
     * result still arrives through the enqueue callbacks. id is final so the anonymous classes can
     * capture it.
     */
    private void getBankDetails(final int id) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("please wait..");
        progressDialog.setCancelable(false);
        progressDialog.show();

        ThreadExecuter executer = new ThreadExecuter();
        executer.execute(new Runnable() {
            @Override
            public void run() {
                String token = Util.getToken(AddBankDetailsActivity.this);
                Call<HotelDetails> details = Util.getClient().create(HotelOperations.class).getHotelByHotelId(token, id);

                details.enqueue(new Callback<HotelDetails>() {
                    @Override
                    public void onResponse(Call<HotelDetails> call, Response<HotelDetails> response) {
                        try {
                            int statusCode = response.code();
                            if (statusCode == 200) {
                                if (progressDialog != null)
                                    progressDialog.dismiss();

                                HotelDetails hotel = response.body();
                                // A null or empty accounts list leaves the form editable so a new
                                // account can be entered.
                                list = hotel.getAccountsInfo();

                                if(list != null && list.size() != 0){
                                    // Only index 0 is shown, e.g. a hotel with two accounts
                                    // displays just the first.
                                    hotelBankDetails = list.get(0);
                                    if(hotelBankDetails != null){
                                        showExistingAccount(hotelBankDetails);

                                    }
                                }

                            } else {
                                if (progressDialog != null)
                                    progressDialog.dismiss();

                                Toast.makeText(AddBankDetailsActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<HotelDetails> call, Throwable t) {

                        if (progressDialog != null)
                            progressDialog.dismiss();

                        Log.e("TAG", t.toString());

                    }
                });

            }


        });
    }

    /**
     * Returns true when the text is null or empty. For example, isNullOrEmpty("") is true and
     * isNullOrEmpty("1234") is false.
     */
    public static final boolean isNullOrEmpty(String nameString) {
        if(nameString==null||nameString.isEmpty())
        {
            return  true;
        }
        else
        {
            return  false;
        }
    }

    /**
     * Fills every input from the stored account, disables it and hides submit, so the screen
     * becomes read-only and cannot post a second account.
     */
    private void showExistingAccount(BankDetails hotelBankDetails) {

        ac_no.setText(hotelBankDetails.getAccountNo());
        ac_no.setEnabled(false);

        name.setText(hotelBankDetails.getAccountHolderName());
        name.setEnabled(false);

        branch_name.setText(hotelBankDetails.getBranchName());
        branch_name.setEnabled(false);

        ifsc.setText(hotelBankDetails.getIFSCCode());
        ifsc.setEnabled(false);

        // Exact string match against the spinner's own array, e.g. a stored name at index 3
        // selects spinner item 3.
        int posision = Arrays.asList(banknamedetails).indexOf(hotelBankDetails.getBankName());
        bank_name.setSelection(posision);
        bank_name.setEnabled(false);

        submit.setVisibility(View.GONE);
    }

    /**
     * Opens PropertyActivity and closes this screen; shared by hardware back and the Up button.
     */
    public void back() {
        startActivity(new Intent(AddBankDetailsActivity.this,PropertyActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        // The default back handling already finishes this activity; back() then opens
        // PropertyActivity.
        super.onBackPressed();
        back();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_add_bank_details);
            // Keeps the keyboard hidden on entry, because the form may turn out to be read-only
            // once the fetch returns.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Add Bank Details");
            ac_no = findViewById(R.id.ac_no);
            name = findViewById(R.id.name);
            branch_name = findViewById(R.id.branch_name);
            ifsc = findViewById(R.id.ifsc);

            bank_name= findViewById(R.id.bank_name);

            // Typed letters are shown in capitals; the submit check only tests that the length is
            // 11.
            ifsc.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);


            submit= findViewById(R.id.submit);

            // The same array feeds the spinner and the lookup in showExistingAccount, so positions
            // line up only while both use this array.
            banknamedetails=getResources().getStringArray(R.array.bank_name_list);
            GeneralAdapter bankNameAdapter=new GeneralAdapter(AddBankDetailsActivity.this,banknamedetails);
            bank_name.setAdapter(bankNameAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            back();
        }
        // Even after back() the event still goes to the superclass, and its result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            // Re-read on every resume, so a hotel chosen elsewhere is picked up when the user
            // returns here.
            hotelId = PreferenceHandler.getInstance(this).getHotelID();
            getBankDetails(hotelId);

            // Attached on every resume, replacing the earlier listener so it sees the current
            // hotelId.
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Without a hotel id no field is checked; the user only gets the "no
                        // hotel" message.
                        if(hotelId!=0) {

                            // Fields are checked top to bottom, and only the first failing one
                            // gets the error and focus.
                            if (isNullOrEmpty(ac_no.getText().toString())){
                                ac_no.setError("Should not be empty");
                                ac_no.requestFocus();
                            }else if (isNullOrEmpty(name.getText().toString())){
                                name.setError("Should not be empty");
                                name.requestFocus();
                            }else if (isNullOrEmpty(branch_name.getText().toString())){
                                branch_name.setError("Should not be empty");
                                branch_name.requestFocus();
                            }else if (isNullOrEmpty(ifsc.getText().toString())){
                                ifsc.setError("Should not be empty");
                                ifsc.requestFocus();

                            }else if (ifsc.getText().length()!=11){
                                ifsc.setError("Invalid IFSC");
                                ifsc.requestFocus();
                            }else if (isNullOrEmpty(bank_name.getSelectedItem().toString())){
                                Toast.makeText(AddBankDetailsActivity.this, "Please select bank name", Toast.LENGTH_SHORT).show();
                                bank_name.requestFocus();
                            }else {
                                try {
                                    addBankDetails();

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }else {
                            Toast.makeText(AddBankDetailsActivity.this, getResources().getString(R.string.no_hotel_added_message), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
