/*
 * Shows the entries of the contact_category string array in a RecyclerView under an "Add Contact"
 * title, with the soft keyboard kept hidden. The toolbar up arrow simply closes the screen.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.adapter.DetailedContactAdapter;

public class DetailedContactActivity extends AppCompatActivity {

    RecyclerView categoriesList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
            setContentView(R.layout.detailed_contact_layout);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Add Contact");
            // Keeps the soft keyboard hidden when the window gains focus, even if a field inside
            // the list would otherwise request it.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            Bundle bundle = getIntent().getExtras();

            categoriesList = findViewById(R.id.contact_details_categories);
            String[] categories = getResources().getStringArray(R.array.contact_category);
            for(int i = 0;i < categories.length;i++){

            }
            // The adapter receives the whole category array, and the list's rows come from it.
            DetailedContactAdapter adapter = new DetailedContactAdapter(this,categories);
            categoriesList.setAdapter(adapter);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
