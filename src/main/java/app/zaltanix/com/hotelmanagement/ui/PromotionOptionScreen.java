/*
 * Shows a fixed list of promotion actions read from a string-array resource and opens a matching
 * screen when one is tapped. onCreate builds the list and its click listener, and displayview maps
 * the tapped label to a screen by comparing exact strings.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import app.zaltanix.com.hotelmanagement.R;

import java.util.Arrays;
import java.util.List;

public class PromotionOptionScreen extends AppCompatActivity {
ListView menuList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
            setContentView(R.layout.activity_promotion_option_screen);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            this.setTitle("Promotion");

            menuList= findViewById(R.id.resto_menu);

            // The labels come from the promo_option_screen array. The click handler captures this
            // same list, so each row position maps to its own label.
            List<String> options= Arrays.asList(getResources().getStringArray(R.array.promo_option_screen));
            RestoMenuAdapter restoMenu_adapter = new RestoMenuAdapter(this, options);
            menuList.setAdapter(restoMenu_adapter);

            menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The tapped position is turned back into its label. Routing then depends only
                    // on the label text, not on the row's place in the list.
                    displayview(options.get(position));
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The action-bar home arrow closes this screen instead of using parent navigation. The
        // call still falls through to the superclass, which returns the final result.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }


    private  void  displayview(String item){

        try{
            Intent intent;


            // Matching is exact and case-sensitive. A label in the resource array that matches
            // none of these three cases is ignored, so the tap does nothing.
            switch (item) {
                case "Add Traveller":
                    intent = new Intent(PromotionOptionScreen.this, AddCustomerScreen.class);
                    startActivity(intent);
                    break;
                case "View Traveller":
                    intent = new Intent(PromotionOptionScreen.this, HotelTravellerList.class);
                    startActivity(intent);
                    break;

                case "Send Email":
                    intent = new Intent(PromotionOptionScreen.this, SendEmailScreen.class);
                    startActivity(intent);
                    break;

            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
