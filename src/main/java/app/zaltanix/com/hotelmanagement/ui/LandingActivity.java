/*
 * Builds a sign-up screen titled "Join Us" that fills ten question lists from string-array
 * resources and two spinners from city and hotel-type arrays, and shows a tier description and
 * price for the chosen city entry. All setup happens once in onCreate, and the listeners it
 * attaches then drive the screen. Back and up navigation both go through goBack, whose target
 * depends on the "ReadMore" extra read during onCreate. The get-started button always opens the
 * dashboard, without a tab extra.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.adapter.GeneralAdapter;
import app.zaltanix.com.hotelmanagement.adapter.QuestionAdapter;
import app.zaltanix.com.hotelmanagement.ui.mainscreens.DashBoardForHotelScreen;

public class LandingActivity extends AppCompatActivity {

    private TextView mGetStarted ;
    private TextView mTierCities;
    private TextView mMothlyPotential;
    private TextView mMonthlyPotentialText;
    private TextView mPrice;
    private ListView questionone;
    private ListView questiontwo;
    private ListView questionthree;
    private ListView questionfour;
    private ListView questionfive;
    private ListView questionsix;
    private ListView questionseven;
    private ListView questioneight;
    private ListView questionnine;
    private ListView questionten;
    /**
     * Holds the "ReadMore" intent extra. Only whether it is null matters, because that is what
     * picks the back destination in goBack.
     */
    private String readMore;
    private Spinner mLocationSpinner;
    private Spinner mTypeSpinner;

    /**
     * Chooses where back and up lead: PropertyActivity when the screen was opened with a
     * "ReadMore" extra, otherwise the dashboard with TABNAME 4. Calling finish afterwards removes
     * this screen from the back stack, so leaving the target does not return here.
     */
    private void goBack()
    {
        Intent intent;
        if(readMore != null) {
             intent = new Intent(this, PropertyActivity.class);
        }
        else {
             intent = new Intent(this, DashBoardForHotelScreen.class);
            intent.putExtra("TABNAME", 4);
        }
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes this activity first; goBack then starts the chosen
        // screen.
        super.onBackPressed();
        goBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any exception during setup, for example from a null action bar when the theme has none,
        // is only printed. The steps after the failing one are skipped, so later adapters and
        // listeners would stay unset.
        try
        {
            setContentView(R.layout.activity_landing);


            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setTitle("Join Us");

            mLocationSpinner= findViewById(R.id.location_spinner);
            mTypeSpinner= findViewById(R.id.type_spinner);
            mTierCities = findViewById(R.id.tier_selected_cities);
            mPrice = findViewById(R.id.rate_based_on_city);
            mGetStarted = findViewById(R.id.get_set_go_btn);
            mMothlyPotential = findViewById(R.id.monthly_pontial);
            mMonthlyPotentialText = findViewById(R.id.monthly_pontial_text);
            questionone = findViewById(R.id.question_one_list);
            questiontwo = findViewById(R.id.question_two_list);
            questionthree = findViewById(R.id.question_three_list);
            questionfour = findViewById(R.id.question_four_list);
            questionfive = findViewById(R.id.question_five_list);
            questionsix = findViewById(R.id.question_six_list);
            questionseven = findViewById(R.id.question_seven_list);
            questioneight = findViewById(R.id.question_eight_list);
            questionnine = findViewById(R.id.question_nine_list);
            questionten = findViewById(R.id.question_ten_list);
            // Read during setup, before any listener can fire, so goBack already sees the extra
            // when back or up is pressed.
            readMore = getIntent().getStringExtra("ReadMore");


            // Opens the dashboard with no TABNAME extra, unlike goBack, and closes this screen.
            mGetStarted.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(LandingActivity.this, DashBoardForHotelScreen.class);
                    startActivity(intent);
                    finish();
                }
            });

            // Tapping the heading flips the detail text between VISIBLE and GONE. GONE, rather
            // than INVISIBLE, lets the layout reclaim the text's space while it is hidden.
            mMothlyPotential.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mMonthlyPotentialText.getVisibility() == View.VISIBLE)
                    {
                        mMonthlyPotentialText.setVisibility(View.GONE);
                    }
                    else
                    {
                        mMonthlyPotentialText.setVisibility(View.VISIBLE);
                    }
                }
            });


            // Each question list gets its own QuestionAdapter over the matching array, from
            // array_1 for question one through array_10 for question ten. Changing an array's
            // contents changes only the list it is paired with here.
            QuestionAdapter adapter1= new QuestionAdapter(LandingActivity.this,getResources().getStringArray(R.array.array_1));
            questionone.setAdapter(adapter1);

            QuestionAdapter adapter2= new QuestionAdapter(LandingActivity.this,getResources().getStringArray(R.array.array_2));
            questiontwo.setAdapter(adapter2);

            QuestionAdapter adapter3= new QuestionAdapter(LandingActivity.this,getResources().getStringArray(R.array.array_3));
            questionthree.setAdapter(adapter3);

            QuestionAdapter adapter4= new QuestionAdapter(LandingActivity.this,getResources().getStringArray(R.array.array_4));
            questionfour.setAdapter(adapter4);

            QuestionAdapter adapter5= new QuestionAdapter(LandingActivity.this,getResources().getStringArray(R.array.array_5));
            questionfive.setAdapter(adapter5);

            QuestionAdapter adapter6= new QuestionAdapter(LandingActivity.this,getResources().getStringArray(R.array.array_6));
            questionsix.setAdapter(adapter6);

            QuestionAdapter adapter7= new QuestionAdapter(LandingActivity.this,getResources().getStringArray(R.array.array_7));
            questionseven.setAdapter(adapter7);

            QuestionAdapter adapter8= new QuestionAdapter(LandingActivity.this,getResources().getStringArray(R.array.array_8));
            questioneight.setAdapter(adapter8);

            QuestionAdapter adapter9= new QuestionAdapter(LandingActivity.this,getResources().getStringArray(R.array.array_9));
            questionnine.setAdapter(adapter9);

            QuestionAdapter adapter10= new QuestionAdapter(LandingActivity.this,getResources().getStringArray(R.array.array_10));
            questionten.setAdapter(adapter10);


            // Declared final so the anonymous spinner listener can index into it. Its order must
            // match the spinner's positions, because the listener looks up locationCities[i] by
            // the selected position.
            final String[] locationCities=getResources().getStringArray(R.array.location_city_list);
            String[] hotelType=getResources().getStringArray(R.array.hotel_type);

            GeneralAdapter locationAdapter=new GeneralAdapter(this,locationCities);
            mLocationSpinner.setAdapter(locationAdapter);
            GeneralAdapter typeAdapter=new GeneralAdapter(this,hotelType);
            mTypeSpinner.setAdapter(typeAdapter);

            // Matches the selected entry, ignoring case, against "tier 1", "tier 2" and "tier 3",
            // and writes that tier's description and price. Choosing "Tier 2", for example, shows
            // the tier2 string and "Rs. 85,000". An entry that matches none of the three leaves
            // both texts as they were.
            mLocationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    if(locationCities[i].equalsIgnoreCase("tier 1"))
                    {
                        mTierCities.setText(getResources().getString(R.string.tier1));
                        mPrice.setText("Rs. 1,10,000");
                    }
                    else if(locationCities[i].equalsIgnoreCase("tier 2"))
                    {
                        mTierCities.setText(getResources().getString(R.string.tier2));
                        mPrice.setText("Rs. 85,000");

                    }
                    else if(locationCities[i].equalsIgnoreCase("tier 3"))
                    {
                        mTierCities.setText(getResources().getString(R.string.tier3));
                        mPrice.setText("Rs. 80,000");
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                    // When the selection is cleared, the tier1 description is shown together with
                    // the price text "Rs. 90000".
                    mTierCities.setText(getResources().getString(R.string.tier1));
                    mPrice.setText("Rs. 90000");
                }
            });

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

    }
    /**
     * The up arrow in the action bar reports android.R.id.home and takes the same route as back.
     * The call then still falls through to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            goBack();
        }
        return super.onOptionsItemSelected(item);
    }
}
