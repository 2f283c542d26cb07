/*
 * Gives the guest app's preview pages a shared edit menu: subclasses supply editScreen, and this
 * class inflates the menu and routes its taps.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import app.zaltanix.com.hotelmanagement.R;

/**
 * The frame of the guest app's preview pages (gallery, amenities, contact): an edit action that
 * opens the page's edit screen, and Up closing the page.
 */
public abstract class AppPreviewScreen extends AppCompatActivity {

    /**
     * The screen the edit action opens.
     */
    protected abstract Class<?> editScreen();

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_app_preview_edit, menu);
        // Returning true makes the menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_edit) {
            // The preview stays on the back stack, so its onResume runs again when the edit screen
            // closes.
            startActivity(new Intent(this, editScreen()));
        } else if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
