/*
 * Hub screen for a hotel's property settings, made of a grid of setting tabs and three FAQ lists.
 * setUpGridview picks the tab labels by the user's plan and stores them in tabNames, and the
 * grid's click listener passes the tapped label to displayview. For most tabs, displayview first
 * checks the stored hotel ID: zero sends the user to add a hotel, otherwise the matching editor
 * opens. The Rates tab branches on the channel-manager flag and may show an Add/Update dialog.
 * Back and the home arrow both return to the dashboard's property tab and close this screen.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.zaltanix.com.hotelmanagement.AddHotelActivity;
import app.zaltanix.com.hotelmanagement.AddPolicyActivity;
import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.adapter.PropertyGridviewAdatper;
import app.zaltanix.com.hotelmanagement.adapter.QuestionAdapter;
import app.zaltanix.com.hotelmanagement.ui.mainscreens.DashBoardForHotelScreen;

import java.util.Objects;

public class PropertyActivity extends AppCompatActivity {

    GridView menuGrid;
    Button readMoreButton;
    ListView questionOneList;
    ListView questionTwoList;
    ListView questionThreeList;
    /**
     * Shared by setUpGridview and the grid's click listener. The listener reads it when a tap
     * happens, so a tap always maps through the labels from the latest setUpGridview call.
     */
    String[] tabNames;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
            setContentView(R.layout.property_tabs_layout);
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            this.setTitle("Property");

            menuGrid= findViewById(R.id.property_menu);
            questionOneList= findViewById(R.id.property_question_one_list);
            questionTwoList= findViewById(R.id.property_question_two_list);
            questionThreeList= findViewById(R.id.property_question_three_list);
            readMoreButton= findViewById(R.id.property_read_more_faq);
            // Opens the landing screen with a ReadMore extra so that screen can tell it was
            // reached from the FAQ section.
            readMoreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(PropertyActivity.this, LandingActivity.class);
                    intent.putExtra("ReadMore","READ_MORE");
                    startActivity(intent);
                }
            });
            // Also called from onResume. On first launch the grid adapter is therefore set twice:
            // once here and again when the activity resumes.
            setUpGridview();

            // Each of the three FAQ lists gets its own question adapter, filled from array_1,
            // array_2 and array_3 in order.
            QuestionAdapter questionAdapter1 =new QuestionAdapter(this,getResources().getStringArray(R.array.array_1));
            questionOneList.setAdapter(questionAdapter1);
            QuestionAdapter questionAdapter2 =new QuestionAdapter(this,getResources().getStringArray(R.array.array_2));
            questionTwoList.setAdapter(questionAdapter2);
            QuestionAdapter questionAdapter3 =new QuestionAdapter(this,getResources().getStringArray(R.array.array_3));
            questionThreeList.setAdapter(questionAdapter3);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private  void  displayview(String item){
        try{
            Intent intent;

            switch (item) {

                // Basic Info is one of the tabs that skips the hotel-ID check. It always opens the
                // add-hotel form with Activity=Property, which the form can use to tell where it
                // was opened from.
                case "Basic Info":
                    intent = new Intent(PropertyActivity.this, AddHotelActivity.class);
                    intent.putExtra("Activity","Property");
                    startActivity(intent);
                    break;
                case "GST Details":
                    // A hotel ID of 0 from preferences means no hotel has been set up yet. The
                    // user sees a toast and is sent to the add-hotel form instead of the GST
                    // screen. Most tabs below repeat this check-and-redirect.
                    if (PreferenceHandler.getInstance(this).getHotelID()==0){
                        Toast.makeText(PropertyActivity.this, getResources().getString(R.string.no_hotels_added), Toast.LENGTH_SHORT).show();
                        intent = new Intent(PropertyActivity.this, AddHotelActivity.class);
                    }else {
                        intent = new Intent(PropertyActivity.this, FillGSTActivity.class);
                    }
                    startActivity(intent);
                    break;
                case "Amenities":
                    if (PreferenceHandler.getInstance(this).getHotelID()==0){
                        Toast.makeText(PropertyActivity.this, getResources().getString(R.string.no_hotels_added), Toast.LENGTH_SHORT).show();
                        intent = new Intent(PropertyActivity.this, AddHotelActivity.class);
                        intent.putExtra("Activity","Property");
                    }else {
                        intent = new Intent(PropertyActivity.this, AmenitiesButtonActivity.class);
                    }
                    startActivity(intent);
                    break;
                case "Hotel Images":
                    if (PreferenceHandler.getInstance(this).getHotelID()==0){
                        Toast.makeText(PropertyActivity.this, getResources().getString(R.string.no_hotels_added), Toast.LENGTH_SHORT).show();
                        intent = new Intent(PropertyActivity.this, AddHotelActivity.class);
                        intent.putExtra("Activity","Property");
                    }else {
                        intent = new Intent(PropertyActivity.this, HotelImagesList.class);
                    }
                    startActivity(intent);
                    break;

                case "Policy":
                    if (PreferenceHandler.getInstance(this).getHotelID()==0){
                        Toast.makeText(PropertyActivity.this, getResources().getString(R.string.no_hotels_added), Toast.LENGTH_SHORT).show();
                        intent = new Intent(PropertyActivity.this, AddHotelActivity.class);
                        intent.putExtra("Activity","Property");
                    }else {
                        intent = new Intent(PropertyActivity.this, AddPolicyActivity.class);
                    }
                    startActivity(intent);
                    break;

                case "Rooms & Category":
                    if (PreferenceHandler.getInstance(this).getHotelID()==0){
                        Toast.makeText(PropertyActivity.this, getResources().getString(R.string.no_hotels_added), Toast.LENGTH_SHORT).show();
                        intent = new Intent(PropertyActivity.this, AddHotelActivity.class);
                        intent.putExtra("Activity","Property");
                    }else {
                        intent = new Intent(PropertyActivity.this, RoomCategoryActivity.class);
                    }
                    startActivity(intent);
                    break;

                case "Detailed Contact":
                    if (PreferenceHandler.getInstance(this).getHotelID()==0){
                        Toast.makeText(PropertyActivity.this, getResources().getString(R.string.no_hotels_added), Toast.LENGTH_SHORT).show();
                        intent = new Intent(PropertyActivity.this, AddHotelActivity.class);
                        intent.putExtra("Activity","Property");
                    }else {
                        intent = new Intent(PropertyActivity.this, DetailedContactActivity.class);
                    }
                    startActivity(intent);
                    break;

                case "Bank Details":
                    if (PreferenceHandler.getInstance(this).getHotelID()==0){
                        Toast.makeText(PropertyActivity.this, getResources().getString(R.string.no_hotels_added), Toast.LENGTH_SHORT).show();
                        intent = new Intent(PropertyActivity.this, AddHotelActivity.class);
                        intent.putExtra("Activity","Property");
                    }else {
                        intent = new Intent(PropertyActivity.this, AddBankDetailsActivity.class);
                    }
                    startActivity(intent);
                    break;
                case "Map":{
                    if (PreferenceHandler.getInstance(this).getHotelID()==0){
                        Toast.makeText(PropertyActivity.this, getResources().getString(R.string.no_hotels_added), Toast.LENGTH_SHORT).show();
                        intent = new Intent(PropertyActivity.this, AddHotelActivity.class);
                        intent.putExtra("Activity","Property");
                    }else {
                        intent=new Intent(PropertyActivity.this, MapLocation.class);
                    }

                    startActivity(intent);
                    break;
                }
                case "Hotel Documents":{
                    if (PreferenceHandler.getInstance(this).getHotelID()==0){
                        Toast.makeText(PropertyActivity.this, getResources().getString(R.string.no_hotels_added), Toast.LENGTH_SHORT).show();
                        intent = new Intent(PropertyActivity.this, AddHotelActivity.class);
                        intent.putExtra("Activity","Property");
                    }else {
                        intent=new Intent(PropertyActivity.this, DocumentListActivity.class);
                    }
                    startActivity(intent);
                    break;
                }
                // Company opens the company list without checking the hotel ID, so it works even
                // before a hotel is added.
                case "Company":{
                    intent=new Intent(PropertyActivity.this, CompanyListActivity.class);
                    startActivity(intent);
                    break;
                }
                case "Rates":{
                    // If the channel-manager flag is set, rates are edited on the channel rate
                    // screen. Otherwise the user first picks Add or Update in a dialog, and no
                    // screen opens until a button is pressed.
                    if (PreferenceHandler.getInstance(this).getCMEnabled()) {
                        intent=new Intent(PropertyActivity.this, ChannelRateUpdate.class);
                        startActivity(intent);
                        break;
                    }else
                    {
                        showalertbox();
                        break;
                    }

                }

            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        // Back is overridden so it always returns to the dashboard rather than to whichever screen
        // is below this one on the stack.
        goBack();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                goBack();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Starts the dashboard with TABNAME 4 so it opens on that tab, then finishes this activity so
     * it does not stay on the back stack behind the dashboard.
     */
    private void goBack()
    {
        Intent mainintent = new Intent(PropertyActivity.this, DashBoardForHotelScreen.class);
        mainintent.putExtra("TABNAME", 4);

        startActivity(mainintent);
        finish();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Re-reading the user's plan on each resume lets the grid show the approved tabs after the
        // plan changes on another screen.
        setUpGridview();
    }

    public void setUpGridview(){

        try{
            // Any plan value other than "Normal" (compared ignoring case), such as an approved
            // plan, gets the longer approved tab list. If getUserPlans returns null, the call
            // throws; the catch below prints it and the grid keeps whatever adapter it had before.
            if(PreferenceHandler.getInstance(this).getUserPlans().equalsIgnoreCase("Normal")){
                tabNames= getResources().getStringArray(R.array.property_tabs_normal);
            }
            else {
                tabNames= getResources().getStringArray(R.array.property_tabs_approved);
            }

            PropertyGridviewAdatper propertyGridviewAdatper=new PropertyGridviewAdatper(this,tabNames);

            menuGrid.setAdapter(propertyGridviewAdatper);

            menuGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    view.setSelected(true);
                    // The row is marked selected before navigating. The label is looked up in the
                    // current tabNames, so the plan-based array decides which screen a position
                    // opens.
                    displayview(tabNames[position]);
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Both buttons open the same rate-plan screen and differ only in the Type extra, Add or
     * Update. Each dismisses the dialog first so it does not stay visible behind the new screen.
     */
    public void showalertbox()
    {
        androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(PropertyActivity.this);

        alertDialogBuilder.setTitle("Do you want to add or update rate?");
        alertDialogBuilder.setPositiveButton("Add",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(dialog!=null)
                            dialog.dismiss();

                        Intent intent=new Intent(PropertyActivity.this, AddRatePlanActivity.class);
                        intent.putExtra("Type","Add");
                        startActivity(intent);
                    }
                });

        alertDialogBuilder.setNegativeButton("Update",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(dialog!=null)
                    dialog.dismiss();

                Intent intent = new Intent(PropertyActivity.this, AddRatePlanActivity.class);
                intent.putExtra("Type", "Update");
                startActivity(intent);

            }
        });


        androidx.appcompat.app.AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
}
