/*
 * Lets a hotel view or enter its GST registration. On creation it shows a fixed list of price
 * bands with their percentages in a web view, then fetches any saved record for the hotel id held
 * in preferences. If a record comes back, its values fill the form, every field is disabled and
 * the submit button is hidden. Otherwise the submit listener set in onResume checks the input and
 * posts a new record, closing the screen on a 200 or 201 reply. Both requests share the
 * progressDialog field, and each replaces it with a new dialog before showing it.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.Util.ThreadExecuter;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.GST;
import app.zaltanix.com.hotelmanagement.model.GSTDetails;

import com.dd.processbutton.FlatButton;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FillGSTActivity extends AppCompatActivity {

    /**
     * Form fields: filled and locked by getGSTDetails when a record exists, and read by
     * addGSTDetails when posting.
     */
    TextInputEditText gstNumberInput,nameInput, addressInput, stateInput,pinCodeInput;
    private CheckBox add_extra_guest_check;
    /**
     * Shared by both requests. Each of addGSTDetails and getGSTDetails assigns a new dialog here,
     * so a callback dismisses whichever dialog was created last.
     */
    private ProgressDialog progressDialog;

    private FlatButton submit_gst_btn;

    private WebView mWebView;

@Override
protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during setup, such as a missing action bar, is printed, and the screen
        // keeps whatever was set up before it.
        try {
                setContentView(R.layout.activity_fill_gst);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setTitle("GST info");
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                gstNumberInput = findViewById(R.id.gst_num);
                nameInput = findViewById(R.id.name);
                addressInput = findViewById(R.id.address);
                stateInput = findViewById(R.id.state);
                pinCodeInput = findViewById(R.id.pin_code);

                mWebView = findViewById(R.id.webView1);
                add_extra_guest_check = findViewById(R.id.add_extra_guest_check);

                // Asks the keyboard to capitalise every character typed into the GST number.
                gstNumberInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

                submit_gst_btn = findViewById(R.id.submit_gst_btn);

                // A bulleted list of four price bands, each with its percentage, justified in the
                // web view.
                String HtmlText = "<html><body style=\"text-align:justify\">"
                + "<ul> <li>Greater than or equal to 0 and less than or equal to 999.99 : 0 % </li></br> <li>Greater than or equal to 1000 and less than or equal to 2499.99 : 12 %  </li></br> <li>Greater than or equal to 2500 and less than or equal to 7499.99 : 18 % </li></br> <li>Greater than or equal to 7500 : 28 %</li> </br></ul>"
                + " </body></Html>";
                mWebView.loadData(String.format(" %s ", HtmlText), "text/html", "utf-8");


                // Runs last, so every view it may fill is already bound.
                getGSTDetails();
                } catch (Exception e) {
                e.printStackTrace();
                }
                }

@Override
public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
        finish();
        }
        return super.onOptionsItemSelected(item);
        }

@Override
protected void onResume() {
        super.onResume();
        try {

                // Setting the listener on each resume replaces the previous one, so one click runs
                // one check.
                submit_gst_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                // The length must be exactly 15. A 14-character entry sets the error and focuses
                // the field. A 15-character entry goes on only if both GST number and state are
                // non-empty, and an empty state returns with no message.
                if (gstNumberInput.getText().length() != 15) {
                gstNumberInput.setError("Invalid GST Number");
                gstNumberInput.requestFocus();
                } else if (isValid(gstNumberInput.getText().toString()) &&
                isValid(stateInput.getText().toString()))
                {
                addGSTDetails();
                }
                }
                });

                } catch (Exception e) {
                e.printStackTrace();
                }
                }

/**
 * Copies the form into a GSTDetails before the request runnable is built, so later edits do not
 * change what is posted.
 */
private void addGSTDetails() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("please wait..");
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The hotel id comes from preferences, so the record is posted for the hotel stored there.
        int hotelId = PreferenceHandler.getInstance(this).getHotelID();
        final GSTDetails gstDetails = new GSTDetails();
        gstDetails.setHotelId(hotelId);
        gstDetails.setGSTNumber(gstNumberInput.getText().toString());
        gstDetails.setName(nameInput.getText().toString());
        gstDetails.setAddress(addressInput.getText().toString());
        gstDetails.setIsExtraGuestChargesToDeclaredRates(add_extra_guest_check.isChecked());
        gstDetails.setPinCode(pinCodeInput.getText().toString());
        gstDetails.setState(stateInput.getText().toString());

        final Runnable r = new Runnable() {
@Override
public void run() {
final String token = Util.getToken(FillGSTActivity.this);
final retrofit2.Call<GSTDetails> call = Util.getClient().create(GST.class).postGST(token,gstDetails);
        call.enqueue(new Callback<GSTDetails>() {
@Override
public void onFailure(Call<GSTDetails> call, Throwable e) {
        // Network failures are only logged, and no message reaches the user.
        if (progressDialog != null)
        progressDialog.dismiss();
        Log.e("TAG",e.toString());
        }
@Override
public void onResponse(Call<GSTDetails> call, Response<GSTDetails> response) {
        int code = response.code();

        // Only 200 and 201 count as success and close the screen. Any other code dismisses the
        // dialog and shows the code in a toast.
        if(code == 200 || code == 201)
        {
        try {

        if (progressDialog != null)
        progressDialog.dismiss();

        Toast.makeText(FillGSTActivity.this, " Successful", Toast.LENGTH_SHORT).show();
        finish();

        } catch (Exception e) {
        e.printStackTrace();
        }
        }
        else {
        if (progressDialog != null)
        progressDialog.dismiss();
        Toast.makeText(FillGSTActivity.this, " failed due to status code:"+code, Toast.LENGTH_SHORT).show();
        }
        }
        });
        }
        };

        new ThreadExecuter().execute(r);
        }

/**
 * Loads the hotel's saved GST records. Only the first entry of the returned list is used.
 */
private void getGSTDetails() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("please wait..");
        progressDialog.setCancelable(false);
        progressDialog.show();
        final int hotelId = PreferenceHandler.getInstance(this).getHotelID();

        final Runnable r = new Runnable() {
@Override
public void run() {
final String token = Util.getToken(FillGSTActivity.this);
final retrofit2.Call<ArrayList<GSTDetails>> call = Util.getClient().create(GST.class).fetchGST(token,hotelId);
        call.enqueue(new Callback<ArrayList<GSTDetails>>() {
@Override
public void onFailure(Call<ArrayList<GSTDetails>> call, Throwable e) {
        if (progressDialog != null)
        progressDialog.dismiss();
        Log.e("TAG",e.toString());
        }
@Override
public void onResponse(Call<ArrayList<GSTDetails>> call, Response<ArrayList<GSTDetails>> response) {
        int code = response.code();

        if(code == 200 || code == 201)
        {
        try {
        ArrayList<GSTDetails> gstDetails = response.body();
        // A null or empty list leaves the form editable with the submit button visible, yet the
        // success toast below still shows.
        if(gstDetails !=null && gstDetails.size()>0)
        {
        GSTDetails gstDetail =gstDetails.get(0);
        gstNumberInput.setText(gstDetail.getGSTNumber());
        gstNumberInput.setEnabled(false);
        addressInput.setText(gstDetail.getAddress());
        addressInput.setEnabled(false);
        nameInput.setText(gstDetail.getName());
        nameInput.setEnabled(false);
        pinCodeInput.setText(gstDetail.getPinCode());
        pinCodeInput.setEnabled(false);
        stateInput.setText(gstDetail.getState());
        stateInput.setEnabled(false);
        add_extra_guest_check.setChecked(gstDetail.getIsExtraGuestChargesToDeclaredRates());
        add_extra_guest_check.setEnabled(false);
        // With the button gone, the filled form can only be viewed.
        submit_gst_btn.setVisibility(View.GONE);
        }
        if (progressDialog != null)
        progressDialog.dismiss();

        Toast.makeText(FillGSTActivity.this, " Successful", Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
        e.printStackTrace();
        }
        }
        else {
        if (progressDialog != null)
        progressDialog.dismiss();
        Toast.makeText(FillGSTActivity.this, " failed due to status code:"+code, Toast.LENGTH_SHORT).show();
        }
        }
        });
        }
        };

        new ThreadExecuter().execute(r);
        }

/**
 * True for any non-null string with at least one character, so a single space passes.
 * TextUtils.isEmpty treats null and zero length alike.
 */
public static final boolean isValid(String string) {
        return !TextUtils.isEmpty(string);
        }
}
