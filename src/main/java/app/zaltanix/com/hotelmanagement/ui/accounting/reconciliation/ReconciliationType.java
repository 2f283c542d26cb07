/*
 * Shows a menu of four reconciliation periods, weekly, half-monthly, monthly and custom dates, and
 * opens the matching reconciliation screen when its button is tapped. The action bar's up arrow
 * closes the menu.
 */
package app.zaltanix.com.hotelmanagement.ui.accounting.reconciliation;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import app.zaltanix.com.hotelmanagement.R;

import java.util.Objects;

public class ReconciliationType extends AppCompatActivity {

    Button weeklyButton, monthlyButton, customButton, halfMonthlyButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireNonNull throws if the theme gives no action bar; that exception, like any other
        // during setup, is caught below, so the screen can open with its buttons unwired.
        try {
            setContentView(R.layout.activity_reconciliation_type);
            Objects.requireNonNull(getSupportActionBar()).setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setTitle("Reconciliation Type");

            weeklyButton = findViewById(R.id.weekly);
            monthlyButton = findViewById(R.id.monthly);
            halfMonthlyButton = findViewById(R.id.half_monthly);
            customButton = findViewById(R.id.custom);

            // Each button starts its screen on top of this one without finishing it, so pressing
            // back returns to this menu.
            weeklyButton.setOnClickListener(view -> {
                startActivity(new Intent(ReconciliationType.this, WeekBasedReconciliationScreen.class));
            });

            halfMonthlyButton.setOnClickListener(view -> {
                startActivity(new Intent(ReconciliationType.this, HalfInMonthBasedReconciliationScreen.class));
            });

            monthlyButton.setOnClickListener(view -> {
                startActivity(new Intent(ReconciliationType.this, MonthlyBasedReconciliationScreen.class));
            });

            customButton.setOnClickListener(view -> {
                startActivity(new Intent(ReconciliationType.this, CustomDateReconciliationScreen.class));
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes this activity, and the call still falls through to the superclass result.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
