/*
 * Report tab of the bottom navigation. It shows a toolbar and a set of buttons, each of which
 * opens a report screen. onCreate relies on the base class having inflated
 * activity_report_options_screen, then finds each button and attaches a listener that starts its
 * report activity. The property report button is hidden. Both the toolbar home button and the back
 * key return to the dashboard through goBack.
 */
package app.zaltanix.com.hotelmanagement.ui.mainscreens;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.ui.BookingReportTillDateActivity;
import app.zaltanix.com.hotelmanagement.ui.CashierReportActivity;
import app.zaltanix.com.hotelmanagement.ui.LogReportScreen;
import app.zaltanix.com.hotelmanagement.ui.ReconReportScreen;
import app.zaltanix.com.hotelmanagement.ui.reports.advance.AdvanceBookingReportOptionsScreen;
import app.zaltanix.com.hotelmanagement.ui.reports.occupancy.BookingReportOptionsScreen;

public class ReportOptionsScreen extends MainBottomNavigationScreen {
    /**
     * Each field is bound in onCreate. propertyReportButton is looked up only so that it can be
     * hidden.
     */
    Button  bookReportButton, cashReportButton, propertyReportButton, bookingReportButton, logReportButton, reconReportButton, advanceBookingReportButton;

    private void goBack(){
        // The dashboard receives 0 under TABNAME. This screen finishes so that it does not stay
        // beneath the dashboard.
        Intent intent = new Intent(ReportOptionsScreen.this, DashBoardForHotelScreen.class);
        intent.putExtra("TABNAME", 0);
        startActivity(intent);
        finish();
    }

    @Override
    int getLayoutId() {
        return R.layout.activity_report_options_screen;
    }

    @Override
    int getNavigationItemId() {
        // Makes the base class check the Report tab whenever this screen starts.
        return R.id.navigation_report;
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then goBack opens the dashboard in its place.
        super.onBackPressed();
        goBack();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If any button id is missing from the layout, the lookup throws and the catch leaves the
        // remaining buttons without listeners.
        try {
            Toolbar toolbar = findViewById(R.id.calendar_availablity_toolbar);
            // The toolbar is installed as the action bar, so its home button is delivered to
            // onOptionsItemSelected.
            setSupportActionBar(toolbar);
            setTitle("Report");
            bookReportButton = findViewById(R.id.book_report);
            cashReportButton = findViewById(R.id.cash_report);
            propertyReportButton = findViewById(R.id.property_report);
            // GONE hides the button and also removes its space from the layout.
            propertyReportButton.setVisibility(View.GONE);
            bookingReportButton = findViewById(R.id.booking_report);
            advanceBookingReportButton = findViewById(R.id.advance_booking_report);
            logReportButton = findViewById(R.id.log_report_button);
            reconReportButton = findViewById(R.id.recon_report_button);
            bookReportButton.setOnClickListener(view -> {
                Intent intent = new Intent(ReportOptionsScreen.this, BookingReportOptionsScreen.class);
                startActivity(intent);
            });
            advanceBookingReportButton.setOnClickListener(view -> {
                Intent intent = new Intent(ReportOptionsScreen.this, AdvanceBookingReportOptionsScreen.class);
                startActivity(intent);
            });
            logReportButton.setOnClickListener(v -> {
                Intent intent = new Intent(ReportOptionsScreen.this, LogReportScreen.class);
                startActivity(intent);
            });
            reconReportButton.setOnClickListener(v -> {
                Intent intent = new Intent(ReportOptionsScreen.this, ReconReportScreen.class);
                startActivity(intent);
            });
            cashReportButton.setOnClickListener(view -> {
                Intent intent = new Intent(ReportOptionsScreen.this, CashierReportActivity.class);
                startActivity(intent);
            });
            propertyReportButton.setOnClickListener(view -> {

            });
            bookingReportButton.setOnClickListener(view -> {
                Intent intent = new Intent(ReportOptionsScreen.this, BookingReportTillDateActivity.class);
                startActivity(intent);
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int itemId = item.getItemId();
        // android.R.id.home is the action bar's up button. After goBack runs, the call still falls
        // through to the superclass, and its result is returned.
        if (itemId == android.R.id.home) {
            goBack();
        }
        return super.onOptionsItemSelected(item);
    }
}
