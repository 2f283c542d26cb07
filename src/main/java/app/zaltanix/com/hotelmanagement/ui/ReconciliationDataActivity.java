/*
 * Fills the views once in onCreate from the saved hotel name and the intent's extras. Every exit
 * (system back and action-bar up) goes through goBack, which uses the backScreen field to decide
 * whether the report list is started again before this screen finishes.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;

import java.util.Objects;

/**
 * Shows one reconciliation report entry from the report list (ReconReportAdapter): the extras
 * "Title" and "Message". With the "back" extra, leaving reopens the report list, which closed
 * itself when it opened this screen.
 */
public class ReconciliationDataActivity extends AppCompatActivity {

    TextView hotelView, titleView, messageView;
    /**
     * Stays null when the intent has no extras or no "back"; goBack then only finishes.
     */
    String backScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_reconciliation_data);
            Objects.requireNonNull(getSupportActionBar()).setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setTitle("Reconciliation Report");

            hotelView = findViewById(R.id.recon_data_hotel);
            titleView = findViewById(R.id.recon_data_title);
            messageView = findViewById(R.id.recon_data_message);

            hotelView.setText("Dear " + PreferenceHandler.getInstance(this).getHotelName() + ",");
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                backScreen = extras.getString("back");
                String title = extras.getString("Title");
                String message = extras.getString("Message");
                // The title is shown as given; a missing one shows empty.
                titleView.setText(title != null ? title : "");
                // A null or empty message shows the fixed placeholder; whitespace-only text is
                // shown as it is.
                messageView.setText(message != null && !message.isEmpty() ? message : "No details in this report.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void goBack() {
        // Without "back" this screen only finishes, and whatever lies underneath shows again.
        if (backScreen != null && !backScreen.isEmpty()) {
            startActivity(new Intent(this, ReconReportScreen.class));
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes this activity; goBack may then start the list and
        // calls finish again.
        super.onBackPressed();
        goBack();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            goBack();
        }
        return super.onOptionsItemSelected(item);
    }
}
