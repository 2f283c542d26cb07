/*
 * Adds a free amenity for the current hotel from a name and a description. Submit runs validate,
 * which marks the first empty field with an error and focuses it. Otherwise validate builds a
 * FreeAmenities object with the stored hotel id and passes it to addAmenity. addAmenity shows a
 * blocking progress dialog and posts the amenity; a 200 or 201 reply closes the screen, other
 * statuses show a toast with the code, and network failures are only logged.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.FreeAmenitiesApi;
import app.zaltanix.com.hotelmanagement.model.FreeAmenities;

import com.dd.processbutton.FlatButton;
import com.google.android.material.textfield.TextInputEditText;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddFreeAmenity extends AppCompatActivity {
    TextInputEditText nameEdit;
    TextInputEditText descriptionEdit;
    FlatButton submitButton;
    /**
     * Success depends only on the status code: the screen finishes on 200 or 201 even when the
     * reply has no body, and the dialog closes on every response and every failure.
     */
    private void addAmenity(final FreeAmenities freeAmenities) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("please wait..");
        progressDialog.setCancelable(false);
        progressDialog.show();
        String token = Util.getToken(this);
        FreeAmenitiesApi restApi = Util.getClient().create(FreeAmenitiesApi.class);
        Call<FreeAmenities> call = restApi.addAmenity(token, freeAmenities);
        // Retrofit runs this callback on the main thread on Android, so it can show toasts and
        // call finish directly.
        call.enqueue(new Callback<FreeAmenities>() {
            @Override
            public void onResponse(Call<FreeAmenities> call, Response<FreeAmenities> response) {
                try {
                    int statusCode = response.code();
                    if (statusCode == 200 || response.code() == 201) {
                        if (progressDialog!=null) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(AddFreeAmenity.this, "Amenity added Successful", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        if (progressDialog!=null) {
                            progressDialog.dismiss();

                        }
                        Toast.makeText(AddFreeAmenity.this, "Failed due to status code:" + statusCode, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<FreeAmenities> call, Throwable t) {
                if (progressDialog!=null) {
                    progressDialog.dismiss();
                }
                Log.e("TAG", t.toString());
            }
        });
    }

    private void validate() {
        String name=nameEdit.getText().toString();
        String description=descriptionEdit.getText().toString();
        View focusView=null;
        boolean cancel=false;
        // The description is checked only when a name is present, so at most one field gets an
        // error per press.
        if(name==null||name.isEmpty()){
            nameEdit.setError("Please Enter Amenity Name");
            focusView = nameEdit;
            cancel=true;
        }
        else {
            if(description==null||description.isEmpty()) {
                descriptionEdit.setError("Please Enter Amenity DEscription");
                focusView = descriptionEdit;
                cancel=true;
            }
        }
        // focusView is set in every branch that sets cancel, so requestFocus never runs on null.
        if (cancel) {
            focusView.requestFocus();
        } else {
            FreeAmenities freeAmenities=new FreeAmenities();
            freeAmenities.setAmenitiesName(name);
            freeAmenities.setDescription(description);
            // The hotel id comes from stored preferences.
            freeAmenities.setHotelId(PreferenceHandler.getInstance(this).getHotelID());
            addAmenity(freeAmenities);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_free_amenity);
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            setTitle("Add Amenities");
            nameEdit = findViewById(R.id.free_amenity__name);
            descriptionEdit = findViewById(R.id.free_amenity_description);
            submitButton = findViewById(R.id.add_free_amenity_submit);
            // Exceptions from validation, or from starting the request, are printed instead of
            // ending the app.
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        validate();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }catch ( Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes the screen; the item is still passed to the superclass, whose result is
        // returned.
        switch (item.getItemId()) {

            case android.R.id.home:
                finish();

                break;

        }
        return super.onOptionsItemSelected(item);
    }
}
