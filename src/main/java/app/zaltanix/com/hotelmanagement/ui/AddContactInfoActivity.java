/*
 * Shows a form for one hotel contact and sends it to the server, either as a new contact or as an
 * update to a contact passed in. onCreate fills the spinners from string-array resources and
 * builds the category list with its first entry preselected. When the Intent carries a ContactInfo
 * under "INFO", onCreate splits its stored phone and category strings back into the fields. Submit
 * runs validateInputFields, which stops at the first bad field or packs the fields into the same
 * dash and comma formats. It then picks addContactDetails or editContactDetails, which share a
 * blocking progress dialog held in a field.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.Util.ThreadExecuter;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.IDetaildContacts;
import app.zaltanix.com.hotelmanagement.adapter.ContactCategoryListAdapter;
import app.zaltanix.com.hotelmanagement.model.ContactCategory;
import app.zaltanix.com.hotelmanagement.model.ContactInfo;

import java.util.ArrayList;
import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddContactInfoActivity extends AppCompatActivity {
    Spinner titleSpinner;
    Spinner mobileCountryCodeSpinner;
    EditText personNameEdit;
    EditText emailEdit;
    EditText mobileNumberEdit;
    EditText landlineCodeEdit;
    EditText landlineNumberEdit;
    Spinner landlineCountryCodeSpinner;
    Spinner designationSpinner;
    Button submitButton;
    RecyclerView categoryList;
    /**
     * Backs the category list; validateInputFields reads each entry's selected flag to build the
     * saved category string, and onCreate sets those flags from a loaded contact.
     */
    ArrayList<ContactCategory> categories;
    private ProgressDialog progressDialog;
    /**
     * Server id of the contact being edited, read from the passed ContactInfo; it stays 0 for a
     * new contact, and it is sent both inside the payload and as the id argument of the update
     * call.
     */
    private int contactId;
    int validationCount = 0;
    private int hotelId;
    /**
     * ContactInfo passed in under "INFO"; null means submit adds a new contact, and non-null means
     * submit updates this one.
     */
    private ContactInfo info;
    /**
     * Receives this.info on every valid submit, so a new-contact submit adds null.
     */
    ArrayList<ContactInfo> contactInfos;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enter_contact_details_layout);
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Contact Detail");
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            titleSpinner = findViewById(R.id.person_title);
            mobileCountryCodeSpinner = findViewById(R.id.mobile_number_contry_code);
            landlineCountryCodeSpinner = findViewById(R.id.landline_number_contry_code);
            designationSpinner = findViewById(R.id.person_designation);
            categoryList = findViewById(R.id.contact_category_list);
            personNameEdit = findViewById(R.id.contact_person_name);
            emailEdit = findViewById(R.id.contact_email);
            mobileNumberEdit = findViewById(R.id.contact_mobile_number);
            landlineCodeEdit = findViewById(R.id.contact_landline_code);
            landlineNumberEdit = findViewById(R.id.contact_landline_number);
            submitButton = findViewById(R.id.submit_contact_info_btn);

            // Caps the mobile field at 10 characters; validateInputFields rejects fewer than 10,
            // so only exactly 10 characters pass.
            mobileNumberEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            String[] titles = getResources().getStringArray(R.array.title_array);
            ArrayAdapter adapter = new ArrayAdapter(this,
                    android.R.layout.simple_list_item_1, titles);

            titleSpinner.setAdapter(adapter);
            String[] countryCodes = getResources().getStringArray(R.array.country_code_array);
            ArrayAdapter codesAdapter = new ArrayAdapter(this,
                    android.R.layout.simple_list_item_1, countryCodes);
            // One adapter serves both country-code spinners, so both list the same codes in the
            // same order, which the indexOf lookups below rely on.
            mobileCountryCodeSpinner.setAdapter(codesAdapter);
            landlineCountryCodeSpinner.setAdapter(codesAdapter);
            hotelId = PreferenceHandler.getInstance(this).getHotelID();

            String[] designations = getResources().getStringArray(R.array.designation_array);
            ArrayAdapter designationAdapter = new ArrayAdapter(this,
                    android.R.layout.simple_list_item_1, designations);
            designationSpinner.setAdapter(designationAdapter);

            String[] categoryNames = getResources().getStringArray(R.array.contact_category);
            categories = new ArrayList<>();
            contactInfos = new ArrayList<>();
            // Only the first category starts selected, as the default for a new contact; a later
            // name equal to the first would also be selected.
            for (String category : categoryNames) {

                ContactCategory categoryObj = new ContactCategory(category);
                if (category.equals(categoryNames[0])) {
                    categoryObj.setSelected(true);
                } else {
                    categoryObj.setSelected(false);
                }
                categories.add(categoryObj);
            }
            ContactCategoryListAdapter adapter1 = new ContactCategoryListAdapter(this, categories);
            categoryList.setAdapter(adapter1);
            adapter1.notifyDataSetChanged();
            // Any extras are treated as an edit: the "INFO" entry is read as the ContactInfo whose
            // values prefill the form.
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                info = (ContactInfo) extras.getSerializable("INFO");
                personNameEdit.setText(info.getName());
                emailEdit.setText(info.getEmail());
                contactId = info.getDetailedContactId();
                String designation = info.getDesignation();
                String category = info.getCategory();
                String title = info.getTitle();
                String landlineNumber = info.getLandlineNumber();
                String mobileNumber = info.getMobileNumber();
                try {
                    if (mobileNumber != null && !mobileNumber.isEmpty()) {
                        // Mobile numbers are stored as "<countryCode>-<number>", so "C-1234567890"
                        // gives ["C","1234567890"]; with no dash there is no second element, and
                        // the IndexOutOfBoundsException jumps to the catch below, skipping the
                        // landline and category steps.
                        String[] mobileNumberStrings = mobileNumber.split("-");
                        // indexOf returns -1 when the stored code is not in the resource list, and
                        // the spinner then keeps the entry it already shows.
                        int mobileCodeIndex = Arrays.asList(countryCodes).indexOf(mobileNumberStrings[0]);
                        if (mobileCodeIndex >= 0) {
                            mobileCountryCodeSpinner.setSelection(mobileCodeIndex);
                        }
                        mobileNumberEdit.setText(mobileNumberStrings[1]);
                    }
                    if (landlineNumber != null && !landlineNumber.isEmpty()) {
                        // Landlines are stored as "<countryCode>-<areaCode>-<number>". A contact
                        // saved with no landline is stored as "X--". The limit of -1 keeps
                        // trailing empty strings, giving ["X","",""].
                        String[] array = landlineNumber.split("-", -1);
                        // For example, "C-080-123456" gives ["C","080","123456"], and "C--" sets
                        // both landline fields to empty strings.
                        int landlineCodeIndex = Arrays.asList(countryCodes).indexOf(array[0]);
                        if (landlineCodeIndex >= 0) {
                            landlineCountryCodeSpinner.setSelection(landlineCodeIndex);
                        }
                        landlineCodeEdit.setText(array[1]);
                        landlineNumberEdit.setText(array[2]);
                    }
                    if (category != null && !category.isEmpty()) {
                        // Saved categories end with a comma, as in "A,B,"; split without a limit
                        // drops the trailing empty entry, giving ["A","B"].
                        String[] selectedArray = category.split(",");
                        // Clears the default first selection so that only categories named in the
                        // saved string end up selected; the first one is reselected if it is among
                        // them.
                        categories.get(0).setSelected(false);
                        for (int i = 0; i < categories.size(); i++) {
                            for (int j = 0; j < selectedArray.length; j++) {
                                if (categories.get(i).getCategorName().equals(selectedArray[j])) {
                                    categories.get(i).setSelected(true);
                                }
                            }
                        }
                        // A fresh adapter is attached so the list shows the restored selections.
                        ContactCategoryListAdapter adapters = new ContactCategoryListAdapter(this, categories);
                        categoryList.setAdapter(adapters);
                        adapters.notifyDataSetChanged();
                    }
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
                // Arrays.binarySearch returns the title's position only when titles is in
                // ascending order and contains it, and it returns a negative value when the title
                // is absent.
                int titleIndex = Arrays.binarySearch(titles, title);
                titleSpinner.setSelection(titleIndex);

                int position = Arrays.binarySearch(designations, designation);
                designationSpinner.setSelection(position);
            }
            // Exceptions from validation, or from starting a request, are printed instead of
            // ending the app.
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        validateInputFields();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation closes this screen; the item is still passed to the superclass, whose
        // result is returned.
        switch (item.getItemId()) {

            case android.R.id.home:

                finish();

                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public void validateInputFields() {
        validationCount++;
        String personName = personNameEdit.getText().toString();
        String email = emailEdit.getText().toString();
        String mobileNumber = mobileNumberEdit.getText().toString();
        String landlineCode = landlineCodeEdit.getText().toString();
        String landlineNumber = landlineNumberEdit.getText().toString();
        String selectedTitle = titleSpinner.getSelectedItem().toString();
        String mobileCountryCode = mobileCountryCodeSpinner.getSelectedItem().toString();
        String landlineCountryCode = landlineCountryCodeSpinner.getSelectedItem().toString();
        String designation = designationSpinner.getSelectedItem().toString();
        View focusView = null;
        // The checks form one else-if chain, so only the first failing field gets an error and
        // focus; a problem in a later field shows on a later press.
        boolean cancel = false;
        if (personName == null || personName.isEmpty()) {
            personNameEdit.setError("Please enter name of person");
            focusView = personNameEdit;
            cancel = true;
        } else if (personName.length() < 3) {
            personNameEdit.setError("Person name should be minimum of 3 characters");
            focusView = personNameEdit;
            cancel = true;
        } else if (email == null || email.isEmpty()) {
            emailEdit.setError("Please enter email id");
            focusView = emailEdit;
            cancel = true;

        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            emailEdit.setError("Please enter valid email id");
            focusView = emailEdit;
            cancel = true;

        } else if (mobileNumber == null || mobileNumber.isEmpty() || mobileNumber.length() < 10) {
            mobileNumberEdit.setError("Please enter 10 digit mobile number");
            focusView = mobileNumberEdit;
            cancel = true;

        } else if(landlineCode!=null && !landlineCode.isEmpty() && (landlineNumber == null || landlineNumber.isEmpty())) {
            landlineNumberEdit.setError("Please enter landline number");
            focusView = landlineNumberEdit;
            cancel = true;

        }
        else if((landlineNumber != null && !landlineNumber.isEmpty()) && (landlineCode == null || landlineCode.isEmpty()))
        {
            landlineCodeEdit.setError("Please enter landline number code");
            focusView=landlineCodeEdit;
            cancel = true;
        }

        // focusView is set in every branch that sets cancel, so requestFocus here never runs on
        // null.
        if (cancel) {
            focusView.requestFocus();
        }
        else {
            // Joins the selected category names, each followed by a comma; with A and C selected
            // this gives "A,C,", and with none selected it is empty. onCreate splits this format
            // back.
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < categories.size(); i++) {
                if (categories.get(i).isSelected()) {
                    stringBuilder.append(categories.get(i).getCategorName() + ",");
                }
            }

            // Phones are packed as "code-number" and "code-area-number"; an empty landline gives
            // "C--", which is the form the onCreate parsing handles. contactId is 0 for a new
            // contact.
            ContactInfo info = new ContactInfo(selectedTitle, personName, email, mobileCountryCode + "-" + mobileNumber,
                    landlineCountryCode + "-" + landlineCode + "-" + landlineNumber,
                    designation, stringBuilder.toString(), hotelId, contactId);
            // this.info is the contact passed in, not the local one just built.
            contactInfos.add(this.info);
            // The field, not the local variable that shadows it, decides between add and edit.
            if (this.info == null) {
                addContactDetails(info);
            } else {
                // Copies the loaded contact's id onto the payload; it matches contactId, which
                // onCreate read from the same object.
                info.setDetailedContactId(this.info.getDetailedContactId());
                editContactDetails(info);
            }

        }
    }

    private void addContactDetails(final ContactInfo contactInfo) {
        // Kept in a field so the callbacks can dismiss it; because it is not cancelable, the user
        // waits until a response or a failure arrives.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("please wait..");
        progressDialog.setCancelable(false);
        progressDialog.show();
        String token = Util.getToken(this);
        IDetaildContacts restApi = Util.getClient().create(IDetaildContacts.class);
        Call<ContactInfo> call = restApi.postDetailedContact(token, contactInfo);
        // enqueue sends the request asynchronously; on Android, Retrofit runs these callbacks on
        // the main thread, which lets them show toasts and call finish.
        call.enqueue(new Callback<ContactInfo>() {
            @Override
            public void onResponse(Call<ContactInfo> call, Response<ContactInfo> response) {
                try {
                    if (progressDialog != null) {
                        // Dismissed before the status check, so the dialog closes on every
                        // response, including errors.
                        progressDialog.dismiss();

                    }
                    int statusCode = response.code();
                    if (statusCode == 200 || response.code() == 201) {
                        ContactInfo savedContact = response.body();

                        // A 200 or 201 with a null body leaves the screen open and shows no
                        // message.
                        if (savedContact != null) {
                            Toast.makeText(AddContactInfoActivity.this, " details added Successfully", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    } else {
                        Toast.makeText(AddContactInfoActivity.this, " failed due to status code:" + statusCode, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ContactInfo> call, Throwable t) {
                if (progressDialog != null) {
                    progressDialog.dismiss();

                }
                // A network or conversion failure is only logged; the form stays filled, so the
                // user can submit again.
                Log.e("TAG", t.toString());
            }
        });

    }

    private void editContactDetails(final ContactInfo contactInfo) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("please wait..");
        progressDialog.setCancelable(false);
        progressDialog.show();
       // The call is built and enqueued inside the Runnable handed to ThreadExecuter, and the
       // result comes back through the enqueued callback.
       new ThreadExecuter().execute(new Runnable() {
           @Override
           public void run() {
               String token = Util.getToken(AddContactInfoActivity.this);
               IDetaildContacts restApi = Util.getClient().create(IDetaildContacts.class);
               // contactId identifies the record to update; it was read in onCreate from the
               // passed contact, and it is also inside the payload.
               Call<ContactInfo> call = restApi.updateContactDetails(token, contactId, contactInfo);
               call.enqueue(new Callback<ContactInfo>() {
                   @Override
                   public void onResponse(Call<ContactInfo> call, Response<ContactInfo> response) {
                       try {
                           int statusCode = response.code();
                           // 204 counts as success, but Retrofit returns a null body for 204, so
                           // that case only dismisses the dialog and keeps the screen open.
                           if (statusCode == 200 || response.code() == 201 || response.code() == 204) {
                               ContactInfo savedContact = response.body();
                               if (savedContact != null) {
                                   Toast.makeText(AddContactInfoActivity.this, " details added Successfully", Toast.LENGTH_SHORT).show();
                                   finish();
                               }
                               // Here the dialog is dismissed on every success status, whether or
                               // not a body came back.
                               if (progressDialog != null) {
                                   progressDialog.dismiss();
                               }
                           } else {
                               if (progressDialog != null) {
                                   progressDialog.dismiss();
                               }
                               Toast.makeText(AddContactInfoActivity.this, " failed due to status code:" + statusCode, Toast.LENGTH_SHORT).show();
                           }
                       } catch (Exception e) {
                           e.printStackTrace();
                       }
                   }

                   @Override
                   public void onFailure(Call<ContactInfo> call, Throwable t) {
                       if (progressDialog != null) {
                           progressDialog.dismiss();
                       }
                       Log.e("TAG", t.toString());
                   }
               });
           }
       });
    }
}
