/*
 * Form for creating a rate plan for the current hotel. onCreate loads the hotel's room categories
 * from the server into a spinner, with a blocking progress dialog shown while the request runs. On
 * submit, validateFields reads the selections into a RatePlans object and addRatePlane posts it
 * with the saved token, showing its own progress dialog. Both requests share the progressDialog
 * field and dismiss it in every response and failure path. A successful post with a response body
 * closes the screen.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.Util.ThreadExecuter;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.RatePlaneApi;
import app.zaltanix.com.hotelmanagement.adapter.RoomCategorySpinnerAdapter;
import app.zaltanix.com.hotelmanagement.login.IRegistrasionService;
import app.zaltanix.com.hotelmanagement.model.RatePlans;
import app.zaltanix.com.hotelmanagement.model.RoomCategories;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RatePlaneActivity extends AppCompatActivity {

    Spinner ratePlanSpinner;
    Spinner mealPlanSpinner;
    Spinner roomCategorySpinner;
    CheckBox activeCheckBox;
    EditText paymentModeField;
    Button submitButton;
    ProgressDialog progressDialog;
    /**
     * Filled by the room-category response and used as the spinner's data. It stays null if the
     * request fails or returns no body.
     */
    ArrayList<RoomCategories> roomCategories;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
            setContentView(R.layout.activity_rate_plan_layout);
            setTitle("Rate Plane");
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            ratePlanSpinner= findViewById(R.id.room_rateplan_spinner);
            mealPlanSpinner= findViewById(R.id.room_rateplan_meal_plan_spinner);
            roomCategorySpinner= findViewById(R.id.room_rateplan_room_category_spinner);
            paymentModeField= findViewById(R.id.rate_plan_payment_mode);
            // Disabled so the user cannot type in it. Whatever text it holds is still sent as the
            // payment mode.
            paymentModeField.setEnabled(false);

            submitButton = findViewById(R.id.submit_rate_plane);
            activeCheckBox = findViewById(R.id.rate_plane_active);

            // Called before the submit listener is attached. The spinner is empty until the
            // response arrives, and the non-cancelable dialog blocks input until then.
            getRoomCategories();
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    validateFields();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    private void validateFields(){
        try{
            // getSelectedItem returns null when a spinner has no items. toString then throws, the
            // catch below prints the exception, and nothing is submitted.
            String ratePlanName = ratePlanSpinner.getSelectedItem().toString();
            String mealPlanName = mealPlanSpinner.getSelectedItem().toString();
            RoomCategories roomCategory = (RoomCategories) roomCategorySpinner.getSelectedItem();
            boolean isActive = activeCheckBox.isChecked();
            String paymentNote = paymentModeField.getText().toString();

            RatePlans ratePlan = new RatePlans();
            // The request object is filled from the meal-plan text, the stored hotel ID, the
            // checkbox state and the payment field, then handed to addRatePlane.
            ratePlan.setRatePlanName(mealPlanName);
            ratePlan.setHotelId(PreferenceHandler.getInstance(RatePlaneActivity.this).getHotelID());
            ratePlan.setActivationFlag(isActive);
            ratePlan.setPaymentMode(paymentNote);
            addRatePlane(ratePlan);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void addRatePlane(RatePlans ratePlan){

        // Replaces the dialog field, so the callbacks below dismiss this new dialog. The field is
        // shared with the category load.
        progressDialog = new ProgressDialog(RatePlaneActivity.this);
        progressDialog.setTitle("please wait..");
        progressDialog.setCancelable(false);
        progressDialog.show();

        new ThreadExecuter().execute(new Runnable() {
            @Override
            public void run() {
                String key= Util.getToken(RatePlaneActivity.this);
                RatePlaneApi api= Util.getClient().create(RatePlaneApi.class);

                Call<RatePlans> resp=api.addRatePlane(key,ratePlan);
                // Retrofit's enqueue on Android runs these callbacks on the main thread, which is
                // why they can show toasts, dismiss the dialog and finish directly.
                resp.enqueue(new Callback<RatePlans>() {
                    @Override
                    public void onResponse(Call<RatePlans> call, Response<RatePlans> response) {

                        if (response.code() == 200 || response.code() == 201) {
                            if(progressDialog!=null){
                                progressDialog.dismiss();
                            }

                            try {
                                RatePlans ratePlan = response.body();
                                // A 200 or 201 response with a null body dismisses the dialog but
                                // leaves the form open, with no message.
                                if (ratePlan != null) {

                                    Toast.makeText(RatePlaneActivity.this,"Successful",Toast.LENGTH_SHORT).show();

                                    finish();

                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }else {
                            if(progressDialog!=null){
                                progressDialog.dismiss();
                            }

                            Toast.makeText(RatePlaneActivity.this, "Registration failed due to status code:"+response.code(), Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onFailure(Call<RatePlans> call, Throwable t) {
                        if(progressDialog!=null){
                            progressDialog.dismiss();
                        }

                        Log.e("TAG",t.toString());

                    }
                });

            }
        });
    }

    private void getRoomCategories(){

        progressDialog = new ProgressDialog(RatePlaneActivity.this);
        progressDialog.setTitle("please wait..");
        progressDialog.setCancelable(false);
        progressDialog.show();

        new ThreadExecuter().execute(new Runnable() {
            @Override
            public void run() {
                String key= Util.getToken(RatePlaneActivity.this);
                IRegistrasionService api= Util.getClient().create(IRegistrasionService.class);

                Call<ArrayList<RoomCategories>> resp=api.getRoomCategores(key);
                resp.enqueue(new Callback<ArrayList<RoomCategories>>() {
                    @Override
                    public void onResponse(Call<ArrayList<RoomCategories>> call, Response<ArrayList<RoomCategories>> response) {

                        if (response.code() == 200 || response.code() == 201) {


                            try {
                                // A non-null body becomes the spinner's data through
                                // RoomCategorySpinnerAdapter. The dialog is dismissed after the
                                // adapter is set, so the form unblocks with categories already in
                                // place.
                                roomCategories = response.body();
                                if (roomCategories != null) {
                                    RoomCategorySpinnerAdapter roomCategoryAdapter = new RoomCategorySpinnerAdapter(RatePlaneActivity.this,roomCategories);
                                    roomCategorySpinner.setAdapter(roomCategoryAdapter);

                                }
                                if(progressDialog!=null){
                                    progressDialog.dismiss();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }else {
                            if(progressDialog!=null){
                                progressDialog.dismiss();
                            }

                            Toast.makeText(RatePlaneActivity.this, "Registration failed due to status code:"+response.code(), Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onFailure(Call<ArrayList<RoomCategories>> call, Throwable t) {
                        if(progressDialog!=null){
                            progressDialog.dismiss();
                        }

                        Log.e("TAG",t.toString());

                    }
                });

            }
        });
    }

}
