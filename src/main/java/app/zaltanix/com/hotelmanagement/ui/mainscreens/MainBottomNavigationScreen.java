/*
 * Base activity for screens that share a bottom navigation bar. Each subclass supplies its layout
 * and the menu item id it owns. onCreate inflates the layout, finds the bar and registers this
 * class as its listener. onStart marks the subclass's item as checked, and tapping an item starts
 * the matching screen and finishes the current one.
 */
package app.zaltanix.com.hotelmanagement.ui.mainscreens;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.zaltanix.com.hotelmanagement.R;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public abstract class MainBottomNavigationScreen extends AppCompatActivity implements BottomNavigationView.OnNavigationItemSelectedListener {

    /**
     * Assigned in onCreate; onStart and item selection both dereference it.
     */
    protected BottomNavigationView navigationView;

    private void updateNavigationBarState() {
        int actionId = getNavigationItemId();
        setCheckedNavigationItem(actionId);
    }

    abstract int getLayoutId();

    /**
     * The id must exist in the bar's menu, because findItem returns null for an unknown id and
     * setChecked would then throw.
     */
    void setCheckedNavigationItem(int actionId) {
        Menu menu = navigationView.getMenu();
        MenuItem menuItem = menu.findItem(actionId);
        menuItem.setChecked(true);
    }

    abstract int getNavigationItemId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The layout must contain a view with id navigation. Subclasses call super.onCreate
            // first so their own findViewById calls run against this layout.
            setContentView(getLayoutId());
            navigationView = findViewById(R.id.navigation);
            navigationView.setOnNavigationItemSelectedListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        final int itemId = item.getItemId();
        // Posting the switch lets the listener return first, so the bar can show the new selection
        // before this screen closes. finish() runs for any id, including one that matches no
        // branch.
        navigationView.postDelayed(() -> {
            Intent intent;
            if (itemId == R.id.navigation_home) {
                intent = new Intent(this, DashBoardForHotelScreen.class);
                startActivity(intent);
            } else if (itemId == R.id.navigation_stay_view) {
                intent = new Intent(this, StayListByDateScreen.class);
                startActivity(intent);
            } else if (itemId == R.id.navigation_booking_list) {
                intent = new Intent(this, BookingsListByDateScreen.class);
                startActivity(intent);
            } else if (itemId == R.id.navigation_report) {
                intent = new Intent(this, ReportOptionsScreen.class);
                startActivity(intent);
            } else if (itemId == R.id.navigation_menu) {
                intent = new Intent(this, NavBarListActivity.class);
                startActivity(intent);
            }
            finish();
        }, 0);

        // Returning true tells the bar to display the tapped item as selected.
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passing zero for both animations turns off the transition, so switching tabs looks like
        // a swap in place.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs on every start, including a return to this screen, so the bar shows this
        // subclass's item again rather than the last one tapped.
        updateNavigationBarState();
    }
}
