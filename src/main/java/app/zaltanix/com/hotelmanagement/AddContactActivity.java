/*
 * Edits a hotel's contact details: phone, mobile, email and three free-text list fields. On every
 * resume it reads the current hotel id from PreferenceHandler and, if it is non-zero, loads that
 * hotel's contacts; the first one becomes contactDetails and prefills the form. Submit validates
 * the fields in a fixed order, then sends an add request when no contact was loaded, or an update
 * that uses the loaded contact's id. Each network call shows its own non-cancelable progress
 * dialog, which both of that call's callbacks dismiss. Both Up and Back lead to PropertyActivity.
 */
package app.zaltanix.com.hotelmanagement;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.ContactOperations;
import app.zaltanix.com.hotelmanagement.model.ContactDetails;
import app.zaltanix.com.hotelmanagement.ui.PropertyActivity;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddContactActivity extends AppCompatActivity
{
    EditText  phoneInput, mobileInput, emailInput, phoneListInput, emailListInput, websiteListInput;
    Button submitButton;
    /**
     * Holds the last list returned by getContactByHotelId; only its first element is used.
     */
    ArrayList<ContactDetails> contactList;
    /**
     * Null until a load finds a contact; this decides add versus update in validateFields, and
     * updateContact takes the contact id from here.
     */
    ContactDetails contactDetails;
    /**
     * Set in onResume from preferences; validateFields reads the hotel id again itself instead of
     * using this field.
     */
    int hotelId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try
        {
            setContentView(R.layout.hotel_contact_layout);
            // Keeps the soft keyboard hidden when the form opens.
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            setTitle("Add Contact");
            phoneInput = findViewById(R.id.hotel_phone);
            mobileInput = findViewById(R.id.hotel_mobile_number);
            emailInput = findViewById(R.id.hotel_email);
            phoneListInput = findViewById(R.id.hotel_phone_list);
            emailListInput = findViewById(R.id.hotel_email_list);
            websiteListInput = findViewById(R.id.hotel_website_list);
            submitButton = findViewById(R.id.submit_contact_btn);

            // Input filters cap typing at 10 characters for mobile and 15 for phone, the same
            // limits validateFields checks.
            mobileInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});

            submitButton.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    validateFields();
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Up goes through back(); super still handles the item afterwards.
        if (menuItem.getItemId() == android.R.id.home) {
            back();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Opens PropertyActivity as a new activity and finishes this one, rather than simply popping
     * back.
     */
    public void back()
    {
        Intent backIntent = new Intent(this, PropertyActivity.class);
        startActivity(backIntent);
        finish();
    }
    /**
     * Checks in order: phone non-empty and at most 15 characters, mobile exactly 10 digits, email
     * non-empty and matching Patterns.EMAIL_ADDRESS, hotel id non-zero. The first failure sets an
     * error on that field and focuses it, or shows a toast when the hotel id is missing.
     */
    private void validateFields() {
        try
        {
            String phone = phoneInput.getText().toString();
            String mobile_number = mobileInput.getText().toString();
            String email = emailInput.getText().toString();
            int hotelID = PreferenceHandler.getInstance(this).getHotelID();
            if(phone != null && !phone.isEmpty())
            {
                if (((phone.length()<=15)))
                {
                    if(mobile_number != null && !mobile_number.isEmpty()) {
                        // Needs exactly ten characters that are all digits; for example "98765
                        // 4321" fails because of the space, and a nine-digit number fails on
                        // length.
                        if (TextUtils.isDigitsOnly(mobile_number) && (mobile_number.length() == 10)) {
                            // An empty email gets the same message as a badly formed one.
                            if (email == null || TextUtils.isEmpty(email)) {
                                emailInput.setError("Please enter valid email id");
                                emailInput.requestFocus();
                            } else if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                                // A hotel id of 0 means no hotel is stored, so nothing is sent and
                                // a toast explains why.
                                if(hotelID != 0)
                                {
                                    // The list fields are read from the three list inputs.
                                    String phoneList = phoneListInput.getText().toString();
                                    String emailList = emailListInput.getText().toString();
                                    String websiteList = websiteListInput.getText().toString();
                                    if(contactDetails == null)
                                    {
                                        // A new contact is sent with id 0 and null as the last
                                        // argument; the list fields go through as typed, even if
                                        // empty.
                                        ContactDetails contactDetailsObj = new ContactDetails(0, phone, mobile_number, email,phoneList, emailList, websiteList, hotelID, null);
                                        addContact(contactDetailsObj);
                                    }
                                    else
                                    {
                                        int contactId = contactDetails.getContactId();
                                        ContactDetails contactDetailsObj = new ContactDetails(contactId, phone, mobile_number, email,phoneList, emailList, websiteList, hotelID, null);
                                        updateContact(contactDetailsObj);
                                    }
                                }
                                else
                                    Toast.makeText(AddContactActivity.this, getResources().getString(R.string.no_hotel_added_message), Toast.LENGTH_SHORT).show();
                            } else {
                                emailInput.setError("Please enter valid email id");
                                emailInput.requestFocus();
                            }
                        } else {
                            mobileInput.setError("Please enter valid mobile number");
                            mobileInput.requestFocus();
                        }
                    } else {
                        mobileInput.setError("Please enter mobile number");
                        mobileInput.requestFocus();
                    }
                } else {
                    phoneInput.setError("Phone number length should be less than 15 ");
                    phoneInput.requestFocus();
                }
            } else {
                phoneInput.setError("Please enter phone number");
                phoneInput.requestFocus();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Shows a dialog, then posts the contact with the stored token. A 200 reply with a body shows
     * a success toast, closes the dialog and finishes; any other code or a failure shows a retry
     * toast and closes the dialog.
     */
    private void addContact(ContactDetails contactDetails)
    {
        final ProgressDialog pd = new ProgressDialog(AddContactActivity.this);
        pd.setMessage("Please wait...");
        pd.setCancelable(false);
        pd.show();

        Util.getClient().create(ContactOperations.class).addContact(Util.getToken(AddContactActivity.this),contactDetails).enqueue(new Callback<ContactDetails>() {
            @Override
            public void onResponse(Call<ContactDetails> call, Response<ContactDetails> response) {
                ContactDetails contact = response.body();
                if(response.code() == 200 && contact!=null)
                {
                    try
                    {
                        Toast.makeText(AddContactActivity.this,"Contact added successfully",Toast.LENGTH_LONG).show();
                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();
                        }
                        finish(); // return back

                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                else{
                    Toast.makeText(AddContactActivity.this,"Please try after some time",Toast.LENGTH_SHORT).show();
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<ContactDetails> call, Throwable t) {
                Toast.makeText(AddContactActivity.this,"Please try after some time",Toast.LENGTH_SHORT).show();
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
            }
        });

    }
    /**
     * The path id comes from the loaded this.contactDetails, while the body is the new object
     * built from the form. On success the screen stays open, unlike addContact.
     */
    private void updateContact(ContactDetails contactDetails)
    {
        final ProgressDialog pd = new ProgressDialog(AddContactActivity.this);
        pd.setMessage("Please wait...");
        pd.setCancelable(false);
        pd.show();

        Util.getClient().create(ContactOperations.class).updateContact(Util.getToken(AddContactActivity.this),this.contactDetails.getContactId(),contactDetails).enqueue(new Callback<ContactDetails>() {
            @Override
            public void onResponse(Call<ContactDetails> call, Response<ContactDetails> response) {
                ContactDetails contact = response.body();
                if(response.code() == 200 && contact!=null)
                {
                    try
                    {
                        Toast.makeText(AddContactActivity.this,"Contact updated successfully",Toast.LENGTH_LONG).show();
                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                else{
                    Toast.makeText(AddContactActivity.this,"Please try after some time",Toast.LENGTH_SHORT).show();
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<ContactDetails> call, Throwable t) {
                Toast.makeText(AddContactActivity.this,"Please try after some time",Toast.LENGTH_SHORT).show();
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
            }
        });

    }

    /**
     * super finishes this activity, then back() starts PropertyActivity as well.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        back();
    }
    /**
     * Loads the hotel's contacts with the stored token; the dialog is closed as soon as a reply or
     * failure arrives, before the body is checked.
     */
    public void getContactByHotelId(int hotelId)
    {
        final ProgressDialog pushPD = new ProgressDialog(AddContactActivity.this);
        pushPD.setMessage(getResources().getString(R.string.loader_message));
        pushPD.setCancelable(false);
        pushPD.show();

        Util.getClient().create(ContactOperations.class).getContactByHotelId(Util.getToken(AddContactActivity.this), hotelId).enqueue(new Callback<ArrayList<ContactDetails>>() {
            @Override
            public void onResponse(Call<ArrayList<ContactDetails>> call, Response<ArrayList<ContactDetails>> response) {
                contactList = response.body();
                if (pushPD != null && pushPD.isShowing()) {
                    pushPD.dismiss();
                }
                // An error code or an empty list leaves the form as it is and keeps any earlier
                // contactDetails, so the next submit still uses the earlier add or update choice.
                if(response.code() ==200&& contactList!=null && contactList.size()!=0)
                {
                    try
                    {
                        contactDetails  = contactList.get(0);
                        // Each field is overwritten only when the server value is non-null; null
                        // values leave whatever the input already holds.
                        if(contactDetails.getHotelPhone() != null)
                            phoneInput.setText(contactDetails.getHotelPhone().toString());
                        if(contactDetails.getHotelMobile() != null)
                            mobileInput.setText(contactDetails.getHotelMobile().toString());
                        if(contactDetails.getHotelEmail() != null)
                            emailInput.setText(contactDetails.getHotelEmail().toString());
                        if(contactDetails.getPhoneList() != null)
                            phoneListInput.setText(contactDetails.getPhoneList().toString());
                        if(contactDetails.getEmailList() != null)
                            emailListInput.setText(contactDetails.getEmailList().toString());
                        if(contactDetails.getWebsiteList() != null)
                            websiteListInput.setText(contactDetails.getWebsiteList().toString());

                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<ContactDetails>> call, Throwable t) {
                if (pushPD != null && pushPD.isShowing()) {
                    pushPD.dismiss();
                }
            }
        });

    }

    /**
     * Runs on every return to this screen, so when a contact exists, text typed before leaving is
     * replaced with the server's values.
     */
    @Override
    protected void onResume() {
        super.onResume();
        hotelId = PreferenceHandler.getInstance(this).getHotelID();
        if(hotelId != 0)
            getContactByHotelId(hotelId);
    }
}
