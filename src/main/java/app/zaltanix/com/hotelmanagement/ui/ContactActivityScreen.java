/*
 * onCreate only binds the views. onResume fetches the hotel's contact records for the stored hotel
 * id each time the screen comes to the front, so a return from the edit screen reads them again.
 * Each response decides whether the details block or the no-data text is visible. editScreen
 * supplies the edit target that AppPreviewScreen uses.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.zaltanix.com.hotelmanagement.AddContactActivity;
import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.ContactOperations;
import app.zaltanix.com.hotelmanagement.model.ContactDetails;

import java.util.ArrayList;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The guest app's "Contact Us" page (from the App screen): the hotel's phone, mobile, e-mail and
 * website from its first contact record. The edit action opens AddContactActivity, which edits
 * that record; the page is read again on return.
 */
public class ContactActivityScreen extends AppPreviewScreen {

    /**
     * contactLayout and noDataText are alternatives: after each successful or unsuccessful
     * response exactly one of them is visible.
     */
    LinearLayout contactLayout;
    TextView phoneText, mobileText, emailText, websiteText, noDataText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_contact_screen);
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            setTitle("Contact Us");

            contactLayout = findViewById(R.id.contact_screen_details);
            phoneText = findViewById(R.id.contact_screen_phone);
            mobileText = findViewById(R.id.contact_screen_mobile);
            emailText = findViewById(R.id.contact_screen_email);
            websiteText = findViewById(R.id.contact_screen_website);
            noDataText = findViewById(R.id.contact_screen_no_data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate makes both the first visit and every return from
        // AddContactActivity fetch the record again.
        getContacts();
    }

    @Override
    protected Class<?> editScreen() {
        return AddContactActivity.class;
    }

    private void getContacts() {
        // A new dialog is shown on every onResume; it cannot be cancelled, so the page stays
        // blocked until the call ends.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loader_message));
        progressDialog.setCancelable(false);
        progressDialog.show();
        Call<ArrayList<ContactDetails>> call = Util.getClient().create(ContactOperations.class)
                .getContactByHotelId(Util.getToken(this), PreferenceHandler.getInstance(this).getHotelID());
        call.enqueue(new Callback<ArrayList<ContactDetails>>() {
            @Override
            public void onResponse(Call<ArrayList<ContactDetails>> call, Response<ArrayList<ContactDetails>> response) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                ArrayList<ContactDetails> contacts = response.body();
                // Success needs a 200 and at least one record; a 200 with an empty or missing list
                // falls to the no-data branch.
                if (response.code() == 200 && contacts != null && contacts.size() != 0) {
                    // AddContactActivity edits the first record, so that one is shown.
                    ContactDetails contact = contacts.get(0);
                    show(phoneText, contact.getHotelPhone());
                    show(mobileText, contact.getHotelMobile());
                    show(emailText, contact.getHotelEmail());
                    // The website line shows getWebsiteList as a single string, unchanged.
                    show(websiteText, contact.getWebsiteList());
                    contactLayout.setVisibility(View.VISIBLE);
                    noDataText.setVisibility(View.GONE);
                } else {
                    contactLayout.setVisibility(View.GONE);
                    noDataText.setVisibility(View.VISIBLE);
                    // Only a non-200 code adds a toast, so a hotel with no record just sees the
                    // no-data text.
                    if (response.code() != 200) {
                        Toast.makeText(ContactActivityScreen.this, "Failed due to status code:" + response.code(),
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<ContactDetails>> call, Throwable t) {
                // On a network failure the views keep whatever they showed before, which on the
                // first load is the layout's own state.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(ContactActivityScreen.this, "Please check your Internet Connection try after sometime",
                        Toast.LENGTH_SHORT).show();
                Log.e("TAG", t.toString());
            }
        });
    }

    /**
     * Shows a value, or "-" when it is missing.
     */
    private void show(TextView view, String value) {
        // null and "" both show "-"; whitespace-only values are shown as they are.
        view.setText(value != null && !value.isEmpty() ? value : "-");
    }
}
