/*
 * Lets the user pick hotel guests and opens an email app addressed to them, with the subject and
 * body taken from an EmailData passed in the starting intent under the key EmailData. onCreate
 * starts getTravellerByHotelId, which fetches guests for the hotel id stored in PreferenceHandler,
 * binds them to SelectedListAdapter and copies each non-empty guest email into travelleremailList.
 * The select-all checkbox marks every guest selected or unselected and redraws the rows. The send
 * button builds a comma-joined address string, either from travelleremailList minus the adapter's
 * removed emails or from the adapter's selected emails, and opens a mail chooser. Send does
 * nothing until the guest list has loaded and EmailData is present.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.TravellerApi;
import app.zaltanix.com.hotelmanagement.adapter.SelectedListAdapter;
import app.zaltanix.com.hotelmanagement.model.EmailData;
import app.zaltanix.com.hotelmanagement.model.Traveller;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectTravellerList extends AppCompatActivity {
    private RecyclerView mTravellerList;
    private CheckBox chk_select_all;
    private Button mSend;
    /**
     * Set only by a 200 response with at least one guest, and null before that; the select-all
     * handler checks for that.
     */
    ArrayList<Traveller> travellers;

    private SelectedListAdapter adapter;

    /**
     * The non-empty emails of the loaded guests, filled on a successful fetch; with select-all
     * ticked it is the full set of addresses that send starts from.
     */
    private ArrayList<String> travelleremailList;
    /**
     * Shared by both click handlers; send replaces it with a list from the adapter, so its
     * contents depend on which handler ran last.
     */
    private ArrayList<String> emailList;
    /**
     * Stays null when the intent has no extras, and send then stops before building the mail
     * intent.
     */
    private EmailData emaildata;

    private void getTravellerByHotelId() {

        // Shown before the request and dismissed by whichever callback fires; a failure shows
        // nothing else, so the list simply stays empty.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loader_message));
        progressDialog.setCancelable(false);
        progressDialog.show();

        final String authKey = Util.getToken(this);

        TravellerApi travellerApi = Util.getClient().create(TravellerApi.class);

        //create a call object
        Call<ArrayList<Traveller>> listCall = travellerApi.getTravellerByHotelId(authKey, PreferenceHandler.getInstance(this).getHotelID());

        //do the call asynchronously and get call backs on callbacks.
        listCall.enqueue(new Callback<ArrayList<Traveller>>() {

            @Override
            public void onFailure(Call<ArrayList<Traveller>> call, Throwable t) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

            }

            @Override
            public void onResponse(Call<ArrayList<Traveller>> call, final Response<ArrayList<Traveller>> response) {


                try {

                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    // A non-200 response only closes the dialog. A 200 with a null or empty body
                    // shows the No traveller found toast and leaves adapter null, so send stays
                    // inert.
                    if (response.code() == 200) {
                        if (response.body() != null && response.body().size() != 0) {
                            travellers = response.body();
                            if (travellers != null && travellers.size() != 0) {

                                adapter = new SelectedListAdapter(SelectTravellerList.this, travellers);
                                mTravellerList.setAdapter(adapter);

                                // Guests with a null or empty email are skipped here, so
                                // travelleremailList can be shorter than travellers.
                                for(Traveller selectedTraveller : travellers){

                                    if(selectedTraveller.getEmail()!=null && !selectedTraveller.getEmail().isEmpty()){
                                        travelleremailList.add(selectedTraveller.getEmail());
                                    }
                                }
                            } else {
                                Toast.makeText(SelectTravellerList.this, "No traveller found", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(SelectTravellerList.this, "No traveller found", Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private void goBack() {
        this.finish();
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            setContentView(R.layout.activity_select_traveller_list);

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);

            setTitle("Guest List");

            mTravellerList = findViewById(R.id.traveller_list);
            chk_select_all = findViewById(R.id.chk_select_all);
            mSend = findViewById(R.id.upload_images_btn);

            emailList = new ArrayList<>();

            travelleremailList = new ArrayList<>();

            // Only starts the request; the response arrives later through the callbacks, so
            // adapter and travellers are still null while the rest of onCreate runs.
            getTravellerByHotelId();

            //Email subject and body passed by the caller
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // If the extras do not contain EmailData, getSerializable returns null and
                // emaildata stays null.
                emaildata = (EmailData) bundle.getSerializable("EmailData");
            }

            chk_select_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Ignored until guests have loaded, because travellers is null before that.
                    if (travellers != null && travellers.size() != 0) {
                        // Ticking marks every guest and appends each email to emailList;
                        // String.valueOf turns a null email into the text null. Unticking clears
                        // every flag and leaves emailList as a new empty list.
                        // notifyDataSetChanged then redraws the rows so their checkboxes follow
                        // the flags.
                        if (chk_select_all.isChecked()) {
                            for (Traveller traveller : travellers) {
                                traveller.setSelected(true);

                                emailList.add(String.valueOf(traveller.getEmail()));
                            }
                        } else {
                            for (Traveller traveller : travellers) {
                                traveller.setSelected(false);

                                emailList = new ArrayList<>();
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            });

            mSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    String emails = "";

                    // Until the guest list has loaded there is nothing to send to.
                    if (adapter == null) {
                        return;
                    }

                    // The select-all state decides which adapter list is used: when it is ticked,
                    // getRemovedEmail is treated as addresses to leave out of travelleremailList;
                    // otherwise getSelectedEmail gives the addresses directly.
                    if (chk_select_all.isChecked()) {
                        emailList = adapter.getRemovedEmail();
                        if (emailList != null && emailList.size() != 0) {
                            // all guests except the ones unticked after "select all"
                            for (String email : travelleremailList) {
                                if (!emailList.contains(email)) {
                                    // Each address is put in front of the text built so far: for a
                                    // then b the string goes from empty to a, and then to b,a, so
                                    // the order is reversed and a trailing comma remains.
                                    emails = email + "," + emails;
                                }
                            }

                        } else {

                            if (travelleremailList != null && travelleremailList.size() != 0) {

                                for (String email : travelleremailList) {

                                    emails = email + "," + emails;

                                }
                            } else {
                                // With select-all ticked but no guest emails loaded there is no
                                // recipient, so no intent is started.
                                return;
                            }
                        }
                    } else {
                        emailList = adapter.getSelectedEmail();
                        if (emailList == null || emailList.size() == 0) {
                            return;
                        } else {
                            for (String email : emailList) {
                                emails = email + "," + emails;
                            }
                        }
                    }

                    if (emaildata == null) {
                        return;
                    }

                    // ACTION_SENDTO with a mailto: URI limits the choice to apps that handle
                    // mailto links.
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO);

                    emailIntent.setType("message/rfc822");

                    //Sets the data for the intent to be a URI. The only schemes that should populate this are the ones that the
                    // registered apps to react to are registered for.
                    emailIntent.setData(Uri.parse("mailto:"));


                    //A string array of all the email addresses that will be populated in the To: field.
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{emails});

                    //A Constant String value representing the Subject: header field value.
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, emaildata.getSubject());

                    //The email body.
                    emailIntent.putExtra(Intent.EXTRA_TEXT, emaildata.getBody());

                    // createChooser always shows a picker. If no activity can take the intent, the
                    // ActivityNotFoundException is caught and a toast is shown instead.
                    try {
                        startActivity(Intent.createChooser(emailIntent, "Send mail..."));
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(SelectTravellerList.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the selectall menu into the action bar. onOptionsItemSelected handles only the
        // Up arrow, so items from this menu are passed on to the superclass.
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.selectall, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            goBack();
        }
        return super.onOptionsItemSelected(item);
    }

}
