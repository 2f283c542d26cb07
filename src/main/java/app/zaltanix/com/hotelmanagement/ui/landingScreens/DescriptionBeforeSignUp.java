/*
 * Android sign-up info screen with an owner enquiry form. On create it opens a chain of two info
 * dialogs. The second dialog either sends the user to phone verification as an Owner, or sets
 * notOwner, shows the sign-up layout and hides the owner form. The form's submit button runs
 * validateData, which stops at the first missing or bad field, or else builds a plain-text message
 * and hands it to an email chooser. notOwner also changes what back does.
 */
package app.zaltanix.com.hotelmanagement.ui.landingScreens;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.zaltanix.com.hotelmanagement.R;

import java.util.Objects;

public class DescriptionBeforeSignUp extends AppCompatActivity {

    /**
     * Form inputs read as text by validateData; email, number of rooms and questions are optional,
     * and the rest are required.
     */
    public EditText mYourName, mYourPhone, mYourEmail, mQuestions, mYourProperyName, mCity, NoOfRooms;
    Button submitDemoButton, signUpButton;
    LinearLayout ownerLayout, signUpLayout;
    /**
     * Set to true only by the not-owner button in popupTwo; onBackPressed reads it.
     */
    boolean notOwner = false;

    /**
     * Wraps a text/plain ACTION_SEND with a fixed recipient and subject in a chooser, so the user
     * picks the mail app. finish() closes this form once the chooser starts; if startActivity
     * throws, finish() is skipped and the form stays open.
     */
    private void sendDataViaEmail(String data) {
        try {
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setType("text/plain");
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"requests@mail.example"});
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Example app call back request");
            emailIntent.putExtra(Intent.EXTRA_TEXT, data);
            startActivity(Intent.createChooser(emailIntent, "Pick an Email provider"));
            finish();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Checks fields in a fixed order (name, phone, phone length, property, city) and marks only
     * the first failure with an error and focus. For example, name "A" and phone "12345" fail on
     * length (5 ≠ 10), so an empty property name is not reported yet.
     */
    private void validateData(){
        try {
            String name = mYourName.getText().toString();
            String email = mYourEmail.getText().toString();
            String phone = mYourPhone.getText().toString();
            String propertyName = mYourProperyName.getText().toString();
            String rooms = NoOfRooms.getText().toString();
            String city = mCity.getText().toString();
            String questions = mQuestions.getText().toString();
            View focusView;
            if (name.isEmpty()) {
                mYourName.setError("Please provide your name");
                focusView = mYourName;
                focusView.requestFocus();
            } else if (phone.isEmpty()) {
                mYourPhone.setError("Please provide your mobile number");
                focusView = mYourPhone;
                focusView.requestFocus();
            } else if(phone.length()!=10){
                mYourPhone.setError("Please provide your valid mobile number");
                focusView = mYourPhone;
                focusView.requestFocus();
            }else if (propertyName.isEmpty()) {
                mYourProperyName.setError("Please provide your property name");
                focusView = mYourProperyName;
                focusView.requestFocus();
            } else if (city.isEmpty()) {
                mCity.setError("Please provide your city");
                focusView = mCity;
                focusView.requestFocus();
            } else {
                // The body has one "Label : value" line per field; the email, rooms and questions
                // lines are added only when those fields are non-empty.
                StringBuilder emailContent=new StringBuilder();
                emailContent.append("Dear Sir\n\n");
                emailContent.append("I want to know about your app and the company facilities. Below are my details.\n\n");
                emailContent.append("Name : ");
                emailContent.append(name);
                emailContent.append("\n");
                emailContent.append("Mobile No : ");
                emailContent.append(phone);
                emailContent.append("\n");
                if(!email.isEmpty()){
                    emailContent.append("Email Address: ");
                    emailContent.append(email);
                    emailContent.append("\n");
                }
                emailContent.append("Property Name : ");
                emailContent.append(propertyName);
                emailContent.append("\n");
                if(!rooms.isEmpty()){
                    emailContent.append("No of Rooms: ");
                    emailContent.append(rooms);
                    emailContent.append("\n");
                }
                // The city value is sent under the "Address" label.
                emailContent.append("Address : ");
                emailContent.append(city);
                emailContent.append("\n");
                if(!questions.isEmpty()){
                    emailContent.append("Questions : ");
                    emailContent.append(questions);
                    emailContent.append("\n");
                }
                sendDataViaEmail(emailContent.toString());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * super runs first and closes this screen as usual; when the user chose not-owner, the feature
     * slider is also started explicitly.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if(notOwner){
            startActivity(new Intent(this, GuestoFeatureSliderScreen.class));
            this.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_description_before_sign_up);
            setTitle("Sign up Info");

            // requireNonNull throws if the theme has no action bar; the catch below then skips the
            // rest of the setup.
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            signUpButton = findViewById(R.id.sign_up_completely);
            signUpLayout = findViewById(R.id.layout_signup);
            ownerLayout = findViewById(R.id.owner_layout);
            mYourName = findViewById(R.id.demo_your_name);
            mYourEmail = findViewById(R.id.demo_email_id);
            mYourPhone = findViewById(R.id.demo_your_phone_number);
            mYourProperyName = findViewById(R.id.demo_your_property_name);
            NoOfRooms = findViewById(R.id.demo_your_property_rooms);
            mCity = findViewById(R.id.demo_your_city);
            mQuestions = findViewById(R.id.demo_your_questions);
            submitDemoButton = findViewById(R.id.submit_demo_data);
            submitDemoButton.setOnClickListener(view -> validateData());
            // show() does not wait for a click, so notOwner is still false when the next check
            // runs and the owner form starts visible; popupTwo hides it later.
            popupOne();
            if(notOwner){
                ownerLayout.setVisibility(View.GONE);
            }else{
                ownerLayout.setVisibility(View.VISIBLE);
            }
            // Opens phone verification with the same extras as the owner button in popupTwo.
            signUpButton.setOnClickListener(v -> {
                Intent intent=new Intent(this, PhoneVerfication.class);
                intent.putExtra("Activity","signup");
                intent.putExtra("ProfileType","Owner");
                startActivity(intent);
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Up navigation starts the slider screen directly and closes this one, then still returns
        // the superclass result.
        if (id == android.R.id.home) {
            startActivity(new Intent(DescriptionBeforeSignUp.this,GuestoFeatureSliderScreen.class));
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Shows the first info dialog. Its button opens popupTwo before dismissing itself, so the
     * second dialog is created while the first is still showing.
     */
    public void popupOne() {
        try {
            AlertDialog.Builder dialogBuilder;
            dialogBuilder = new AlertDialog.Builder(this);
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.info_signup_one, null);
            dialogBuilder.setView(view);
            Button button = view.findViewById(R.id.retry_button);
            final AlertDialog alertDialog = dialogBuilder.create();
            alertDialog.show();
            // Only outside touches are blocked; the dialog's cancelable flag is left at its
            // default, so back can still cancel it and the chain stops there.
            alertDialog.setCanceledOnTouchOutside(false);
            button.setOnClickListener(v -> {
                popupTwo();
                alertDialog.dismiss();
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void popupTwo() {
        try {
            AlertDialog.Builder dialogBuilder;
            dialogBuilder = new AlertDialog.Builder(this);
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View view2 = inflater.inflate(R.layout.info_signup_two, null);
            dialogBuilder.setView(view2);
            Button button2 = view2.findViewById(R.id.retry_button);
            // retry_button continues as an Owner to phone verification; not_owner switches the
            // screen to the sign-up layout.
            Button button3 = view2.findViewById(R.id.not_owner);
            final AlertDialog alertDialog2 = dialogBuilder.create();
            alertDialog2.show();
            alertDialog2.setCanceledOnTouchOutside(false);
            button2.setOnClickListener(v -> {
                alertDialog2.dismiss();
                Intent intent=new Intent(this, PhoneVerfication.class);
                intent.putExtra("Activity","signup");
                intent.putExtra("ProfileType","Owner");
                startActivity(intent);
            });
            button3.setOnClickListener(v -> {
                alertDialog2.dismiss();
                // Set before the views change so a later back press returns to the slider screen.
                notOwner = true;
                signUpLayout.setVisibility(View.VISIBLE);
                ownerLayout.setVisibility(View.GONE);
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
