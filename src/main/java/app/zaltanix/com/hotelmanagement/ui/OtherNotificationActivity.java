/*
 * Fills the layout once in onCreate from the saved hotel name and the launching intent's extras.
 * Every way out (the OK button, system back and action-bar up) goes through goBack, which picks
 * the next screen from the backScreen field set in onCreate. All setup sits in one try block, so a
 * failure part-way leaves the remaining views as the layout defines them and only prints the stack
 * trace.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.ui.mainscreens.DashBoardForHotelScreen;

import java.util.Objects;

/**
 * Shows a general ("Dear !...=Title") message sent to the hotel: the extras "Title" and
 * "Message", and "Date" when the push carried one. With the "back" extra (opened from a
 * notification list) leaving returns to the notification centre; opened from the push itself, it
 * returns to the dashboard.
 */
public class OtherNotificationActivity extends AppCompatActivity {

    TextView hotelView, titleView, dateView, messageView;
    Button okButton;
    /**
     * Holds the "back" extra; it stays null when the intent carried no extras or no "back", which
     * goBack reads as opened from the push.
     */
    String backScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_other_notification);
            // requireNonNull throws when the theme gives no action bar; the catch below then skips
            // the rest of the setup.
            Objects.requireNonNull(getSupportActionBar()).setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setTitle("Notification");

            hotelView = findViewById(R.id.other_notification_hotel);
            titleView = findViewById(R.id.other_notification_title);
            dateView = findViewById(R.id.other_notification_date);
            messageView = findViewById(R.id.other_notification_message);
            okButton = findViewById(R.id.other_notification_ok);
            okButton.setOnClickListener(view -> goBack());

            hotelView.setText("Dear " + PreferenceHandler.getInstance(this).getHotelName() + ",");

            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                backScreen = extras.getString("back");
                String title = extras.getString("Title");
                String date = extras.getString("Date");
                String message = extras.getString("Message");
                // A missing title shows as empty text; the title is trimmed, but the message below
                // is shown untrimmed.
                titleView.setText(title != null ? title.trim() : "");
                // A blank or whitespace-only date hides the row with GONE, so it takes no space
                // instead of leaving an empty line.
                if (date != null && !date.trim().isEmpty()) {
                    dateView.setText(date.trim());
                } else {
                    dateView.setVisibility(View.GONE);
                }
                messageView.setText(message != null ? message : "");
            } else {
                // With no extras there is no date to show; the title and message keep the layout's
                // own text.
                dateView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void goBack() {
        Intent intent;
        // Any non-empty "back" value counts; its content is never compared.
        if (backScreen != null && !backScreen.isEmpty()) {
            // The list that opened this screen finished itself.
            intent = new Intent(this, NotificationOptionsActivity.class);
        } else {
            // Opened from the push with a cleared task: nothing is underneath.
            intent = new Intent(this, DashBoardForHotelScreen.class);
        }
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes this activity; goBack then starts the next screen and
        // calls finish again.
        super.onBackPressed();
        goBack();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            goBack();
        }
        // The up press is still passed on, and super's result is returned.
        return super.onOptionsItemSelected(item);
    }
}
