/*
 * Shows the notification screen titles from a string array in a plain ListView and opens the
 * matching screen when a row is tapped, chosen by its position. openOption maps each position to
 * one activity and closes this screen for only two of them. The Up arrow simply finishes it.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.zaltanix.com.hotelmanagement.R;

import java.util.Objects;

/**
 * Notification centre (menu "Notifications"): lists the notification screens, booking
 * notifications, inventory reminders, competitive analysis reports and dynamic price logs, and
 * opens the one tapped.
 */
public class NotificationOptionsActivity extends AppCompatActivity {

    ListView optionsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_notification_options);
            // Throws at once if the theme gives no action bar; the exception is caught below and
            // only printed.
            Objects.requireNonNull(getSupportActionBar()).setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setTitle("Notifications");

            optionsList = findViewById(R.id.notification_options_list);
            // The order of this array must match the cases in openOption, since only the position
            // links a title to its screen.
            String[] titles = getResources().getStringArray(R.array.notif_opt_titles);
            optionsList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
            // The position reported by the ListView is passed straight through; the row id is
            // ignored.
            optionsList.setOnItemClickListener((parent, view, position, id) -> openOption(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Positions follow R.array.notif_opt_titles. The inventory and competitive lists reopen this
     * screen on Back, so this one closes when it opens them; the others return here by finishing.
     */
    private void openOption(int position) {
        switch (position) {
            // This screen is not finished here, so it stays on the stack under the booking list.
            case 0:
                startActivity(new Intent(this, NotificationListActivity.class));
                break;
            case 1:
                startActivity(new Intent(this, InvetoryNotificationList.class));
                finish();
                break;
            case 2:
                startActivity(new Intent(this, CompetativeAnalysisNotificationList.class));
                finish();
                break;
            case 3:
                startActivity(new Intent(this, DynamicPriceNotificationLIst.class));
                break;
            // Positions past 3, such as a fifth title added to the array, open nothing.
            default:
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Up finishes to whatever screen lies below; other menu items get the default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
