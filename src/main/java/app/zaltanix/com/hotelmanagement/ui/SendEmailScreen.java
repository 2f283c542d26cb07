/*
 * Collects an email subject and body from two text fields and passes them on to the traveller
 * selection screen. When the save button is tapped, the subject is checked first and then the
 * body; only when both are non-empty are they packed into an EmailData sent as a serializable
 * extra under the key "EmailData". Setup errors in onCreate are caught and only printed.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.model.EmailData;

public class SendEmailScreen extends AppCompatActivity {

    EditText subjectInput,emailInput;
    TextView saveButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_send_email_screen);
            // Shows the up arrow in the action bar; tapping it arrives as android.R.id.home in
            // onOptionsItemSelected, which finishes this screen.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            setTitle("Send Email");

            subjectInput = findViewById(R.id.subject);
            emailInput = findViewById(R.id.email);
            saveButton = findViewById(R.id.save_guest);

            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    String mSubject = subjectInput.getText().toString();
                    String mEmail = emailInput.getText().toString();

                    // The subject is checked before the body, so when both fields are empty only
                    // the subject message is shown.
                    if (mSubject != null && !mSubject.isEmpty()) {
                        if (mEmail != null && !mEmail.isEmpty()) {

                            EmailData emailData = new EmailData();
                            // The text from the field named email becomes the message body, not a
                            // recipient address.
                            emailData.setBody(mEmail);
                            emailData.setSubject(mSubject);

                            Bundle bundle = new Bundle();
                            // putSerializable requires EmailData to be Serializable; the receiving
                            // screen must read it back under the same "EmailData" key.
                            bundle.putSerializable("EmailData", emailData);

                            Intent intent = new Intent(SendEmailScreen.this, SelectTravellerList.class);
                            intent.putExtras(bundle);
                            // This screen stays on the back stack, so returning from the traveller
                            // list shows the typed subject and body again.
                            startActivity(intent);

                        } else {
                            Toast.makeText(SendEmailScreen.this, "Email content should not be empty", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(SendEmailScreen.this, "Subject should not be empty", Toast.LENGTH_SHORT).show();
                    }

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handles only the action bar home item, then still lets the superclass process every
        // item.
        if(item.getItemId()==android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }
}
