/*
 * Shows one competitive analysis report by parsing the text passed in the "Message" extra into
 * about thirty text views. The text is cut at '=' into up to three parts. The first part is
 * ':'-separated comma pairs: the hotel name and its selling price, then up to ten competitor name
 * and rate pairs. The second part holds five comma fields for market low, high, average, demand
 * and a time label, and the optional third holds three comma fields. Views whose part is missing
 * or malformed keep their layout text, and the options menu passes the same raw message on to a
 * graph screen.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.graph.FullScreenActivity;
import app.zaltanix.com.hotelmanagement.graph.FullscreenExample;
import app.zaltanix.com.hotelmanagement.ui.mainscreens.DashBoardForHotelScreen;

public class CompetitiveAnalysisNotificationActivity extends AppCompatActivity {

    TextView hotelName;
    TextView dateTime;
    TextView yourSellingPrice;
    /**
     * Ten name and rate pairs, filled by index from the ':' segments that follow the hotel's own
     * segment; unused pairs stay as laid out.
     */
    TextView competitionName1;
    TextView rates1;
    TextView competitionName2;
    TextView rates2;
    TextView competitionName3;
    TextView rates3;
    TextView competitionName4;
    TextView rates4;
    TextView competitionName5;
    TextView rates5;
    TextView competitionName6;
    TextView rates6;
    TextView competitionName7;
    TextView rates7;
    TextView competitionName8;
    TextView rates8;
    TextView competitionName9;
    TextView rates9;
    TextView competitionName10;
    TextView rates10;
    TextView marketLowestSellingPrice;
    TextView marketHighestSellingPrice;
    TextView averageMarketSellingPrice;
    TextView marketDemand;
    TextView marketDemandSpinner;
    TextView higherThan;
    TextView lowerThan;
    Button backButton;
    /**
     * Non-empty when back should reopen the notification list rather than only close this screen.
     */
    String backScreen;
    /**
     * Raw report text, kept so the graph screen receives exactly what this screen parsed.
     */
    String message;
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // With no "back" extra, back only closes this screen.
        if(backScreen != null && !backScreen.isEmpty()) {
            Intent intent = new Intent(this, CompetativeAnalysisNotificationList.class);
            startActivity(intent);
        }
        // finish runs on both paths.
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_competitive_analysis_notification);
            // getExtras returns null when the intent carries no extras, so the call throws and the
            // outer catch leaves every view unfilled.
            message = getIntent().getExtras().getString("Message");
            backScreen = getIntent().getExtras().getString("back");
            hotelName = findViewById(R.id.hotel_name);
            dateTime = findViewById(R.id.date_time);
            yourSellingPrice = findViewById(R.id.your_selling_price);
            competitionName1 = findViewById(R.id.competition_name_1);
            competitionName2 = findViewById(R.id.competition_name_2);
            competitionName3 = findViewById(R.id.competition_name_3);
            competitionName4 = findViewById(R.id.competition_name_4);
            competitionName5 = findViewById(R.id.competition_name_5);
            competitionName6 = findViewById(R.id.competition_name_6);
            competitionName7 = findViewById(R.id.competition_name_7);
            competitionName8 = findViewById(R.id.competition_name_8);
            competitionName9 = findViewById(R.id.competition_name_9);
            competitionName10 = findViewById(R.id.competition_name_10);
            rates1 = findViewById(R.id.rates_1);
            rates2 = findViewById(R.id.rates_2);
            rates3 = findViewById(R.id.rates_3);
            rates4 = findViewById(R.id.rates_4);
            rates5 = findViewById(R.id.rates_5);
            rates6 = findViewById(R.id.rates_6);
            rates7 = findViewById(R.id.rates_7);
            rates8 = findViewById(R.id.rates_8);
            rates9 = findViewById(R.id.rates_9);
            rates10 = findViewById(R.id.rates_10);
            higherThan = findViewById(R.id.higher_than);
            lowerThan = findViewById(R.id.lower_than);
            marketDemand = findViewById(R.id.market_demand);
            marketLowestSellingPrice = findViewById(R.id.market_lowest_selling_price);
            marketHighestSellingPrice = findViewById(R.id.market_highest_selling_price);
            averageMarketSellingPrice = findViewById(R.id.average_market_selling_price);
            marketDemandSpinner = findViewById(R.id.market_demand_spinner);
            backButton = findViewById(R.id.btnBack);
            // Goes to the hotel dashboard, unlike the system back key, which follows the "back"
            // extra.
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(CompetitiveAnalysisNotificationActivity.this, DashBoardForHotelScreen.class);
                        startActivity(intent);
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Worked example: "Grand,100:Alpha,90:Beta,110=80,120,100,High,T1=2,1,Medium" splits
            // into three parts. The third part gives higherThan 2, lowerThan 1 and marketDemand
            // Medium. The second gives low 80, high 120, average 100, demand High and time T1. The
            // first gives "Dear Grand" with price 100, then Alpha 90 and Beta 110 as the first two
            // competitors.
            if (message != null && message.contains("=")) {
                String[] split = message.split("=");
                String split2 = "";
                if (split != null) {
                    // More than three '=' parts leaves the whole screen unfilled, because this
                    // return exits onCreate before any view is set.
                    if (split.length > 3) {// allow this(3) number
                       return;
                    } else {
                        // split[1] must exist. Text such as "x=" splits to one element because
                        // trailing empty strings are dropped, and the index error is caught by the
                        // outer handler before any view is set.
                        split2 = split[0];
                        String split3 = split[1];
                        // The third part is optional; with exactly two parts these three views
                        // keep their layout text.
                        if(split.length == 3) {
                            String marketDemandPrice = split[2];

                            if (marketDemandPrice.contains(","))
                            {
                                String [] s = marketDemandPrice.split(",");
                                // Exactly three fields are required; any other count leaves all
                                // three views unchanged rather than filling some of them.
                                if(s.length == 3) {
                                    higherThan.setText(""+s[0]);
                                    lowerThan.setText(""+s[1]);
                                    marketDemand.setText(""+s[2]);
                                }
                            }
                        }

                        if (split3.contains(",")) {
                            String[] split4 = split3.split(",");
                            if (split4 != null) {
                                // All five fields or none: a second part with four fields fills no
                                // view, including the time label.
                                if (split4.length == 5) {

                                    marketLowestSellingPrice.setText(""+split4[0]);
                                    marketHighestSellingPrice.setText(""+split4[1]);
                                    averageMarketSellingPrice.setText(""+split4[2]);
                                    marketDemandSpinner.setText(""+split4[3]);
                                    dateTime.setText(""+split4[4]);
                                }
                            }
                        }
                    }
                }
                if (split2.contains(":")) {
                    String[] split5 = split2.split(":");
                    if (split5 != null) {
                        // Eleven segments at most, the hotel segment plus ten competitors. A
                        // twelfth segment discards the whole first part, while the market views
                        // set above stay filled.
                        if (split5.length > 11) {
                            return;
                        } else {// allow this(11) number
                            try {
                                int arrayLenth = split5.length;
                                // Segment index maps directly to views: index 0 is the hotel, and
                                // index n from 1 to 10 fills competitionName n and rates n.
                                for (int i = 0; i < split5.length; i++) {
                                    if (i == 0) {
                                        String hotelNamePrice = split5[i];
                                        if (hotelNamePrice.contains(",")) {
                                            String[] split6 = hotelNamePrice.split(",");
                                            // The hotel segment needs exactly two fields;
                                            // otherwise the greeting and price are left as laid
                                            // out.
                                            if (split6.length == 2) {
                                                hotelName.setText("Dear "+split6[0]);
                                                yourSellingPrice.setText(""+split6[1]);
                                            }
                                        }
                                    } else if (i == 1) {
                                        String competition1 = split5[i];
                                        // A segment with no comma is skipped and its slot stays as
                                        // laid out; the next segment still fills the slot for its
                                        // own index, not the next free one.
                                        if (competition1.contains(",")) {
                                            String[] split6 = competition1.split(",");
                                            // A competitor segment with two or three fields shows
                                            // only its first two. Four or more fields skip that
                                            // competitor, but later ones still fill. A segment
                                            // such as "Alpha," splits to one field, so its name is
                                            // set, reading the rate throws, and the catch below
                                            // ends the loop with later competitors unfilled.
                                            if (split6.length > 3) {
                                                continue;
                                            } else {
                                                competitionName1.setText(""+split6[0]);
                                                rates1.setText(""+split6[1]);
                                            }
                                        }

                                    } else if (i == 2) {
                                        String competition2 = split5[i];
                                        if (competition2.contains(",")) {
                                            String[] split6 = competition2.split(",");
                                            if (split6.length > 3) {
                                                continue;
                                            } else {
                                                competitionName2.setText(""+split6[0]);
                                                rates2.setText(""+split6[1]);
                                            }
                                        }

                                    } else if (i == 3) {
                                        String competition3 = split5[i];
                                        if (competition3.contains(",")) {
                                            String[] split6 = competition3.split(",");
                                            if (split6.length > 3) {
                                                continue;
                                            } else {
                                                competitionName3.setText(""+split6[0]);
                                                rates3.setText(""+split6[1]);
                                            }
                                        }

                                    } else if (i == 4) {
                                        String competition4 = split5[i];
                                        if (competition4.contains(",")) {
                                            String[] split6 = competition4.split(",");
                                            if (split6.length > 3) {
                                                continue;
                                            } else {
                                                competitionName4.setText(""+split6[0]);
                                                rates4.setText(""+split6[1]);
                                            }
                                        }

                                    } else if (i == 5) {
                                        String competition5 = split5[i];
                                        if (competition5.contains(",")) {
                                            String[] split6 = competition5.split(",");
                                            if (split6.length > 3) {
                                                continue;
                                            } else {
                                                competitionName5.setText(""+split6[0]);
                                                rates5.setText(""+split6[1]);
                                            }
                                        }

                                    } else if (i == 6) {
                                        String competition6 = split5[i];
                                        if (competition6.contains(",")) {
                                            String[] split6 = competition6.split(",");
                                            if (split6.length > 3) {
                                                continue;
                                            } else {
                                                competitionName6.setText(""+split6[0]);
                                                rates6.setText(""+split6[1]);
                                            }
                                        }

                                    } else if (i == 7) {
                                        String competition7 = split5[i];
                                        if (competition7.contains(",")) {
                                            String[] split6 = competition7.split(",");
                                            if (split6.length > 3) {
                                                continue;
                                            } else {
                                                competitionName7.setText(""+split6[0]);
                                                rates7.setText(""+split6[1]);
                                            }
                                        }

                                    } else if (i == 8) {
                                        String competition8 = split5[i];
                                        if (competition8.contains(",")) {
                                            String[] split6 = competition8.split(",");
                                            if (split6.length > 3) {
                                                continue;
                                            } else {
                                                competitionName8.setText(""+split6[0]);
                                                rates8.setText(""+split6[1]);
                                            }
                                        }

                                    } else if (i == 9) {
                                        String competition9 = split5[i];
                                        if (competition9.contains(",")) {
                                            String[] split6 = competition9.split(",");
                                            if (split6.length > 3) {
                                                continue;
                                            } else {
                                                competitionName9.setText(""+split6[0]);
                                                rates9.setText(""+split6[1]);
                                            }
                                        }

                                    } else if (i == 10) {
                                        String competition10 = split5[i];
                                        if (competition10.contains(",")) {
                                            String[] split6 = competition10.split(",");
                                            if (split6.length > 3) {
                                                continue;
                                            } else {
                                                competitionName10.setText(""+split6[0]);
                                                rates10.setText(""+split6[1]);
                                            }
                                        }

                                    }
                                }
                            } catch (Exception e) {
                                // Limits a parsing error in the competitor loop to the views not
                                // yet filled; the market values already set remain.
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }catch (Exception e){
            // Catches any failure in view lookup or parsing so the screen still opens, showing
            // whatever was filled before the error.
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Inflates the graph menu; returning true makes it visible.
        inflater.inflate(R.menu.graph_menu, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Sends the unparsed message together with the STATIC_LABELS enum name under "FEID". This
        // screen is not finished, so it stays beneath the graph screen.
        if (id == R.id.graph_view) {
            Intent intent = new Intent(this, FullScreenActivity.class);
            intent.putExtra("FEID", FullscreenExample.STATIC_LABELS.name());
            intent.putExtra("Message", message);
            startActivity(intent);
        }

        return super.onOptionsItemSelected(item);
    }
}
