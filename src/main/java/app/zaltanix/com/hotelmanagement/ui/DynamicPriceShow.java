/*
 * Shows the dynamic price details of one notification passed in the intent: an occupancy sentence
 * taken from its message and, for its first category, six rates alongside the same rates reduced
 * by 30 percent. The "Firebase" and "Dynamic" extras are read before the views are bound. When the
 * flag is set, the six n-rate fields are hidden. All parsing happens inside one try block, so a
 * malformed value stops the remaining fields from being filled and the exception is only printed.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.model.InventoryNotificationMangaers;

public class DynamicPriceShow extends AppCompatActivity {

    TextView occupancyPercentageText;
    TextView categorySelectedText;

    /**
     * Each group of six follows the same order as the comma-separated category count: single,
     * double, triple, extra bed, extra child, extra adult. The p fields receive the values as
     * sent.
     */
    EditText pRateSingle;
    EditText pRateDouble;
    EditText pRateTriple;
    EditText pRateExtraBed;
    EditText pRateExtraChild;
    EditText pRateExtraAdult;

    /**
     * Only their visibility is changed in this class; they are hidden when the Firebase flag is
     * set.
     */
    EditText nRateSingle;
    EditText nRateDouble;
    EditText nRateTriple;
    EditText nRateExtraBed;
    EditText nRateExtraChild;
    EditText nRateExtraAdult;

    /**
     * Receive each p value reduced by 30 percent, computed in onCreate.
     */
    EditText pnRateSingle;
    EditText pnRateDouble;
    EditText pnRateTriple;
    EditText pnRateExtraBed;
    EditText pnRateExtraChild;
    EditText pnRateExtraAdult;

    InventoryNotificationMangaers notification;
    /**
     * Stays false when the extra is absent, so the n fields remain visible by default.
     */
    boolean fromFirebase = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_dynamic_price_show);

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            setTitle("Dynamic Price");

            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // getBoolean returns false if the key is missing.
                fromFirebase=extras.getBoolean("Firebase");
                // Stays null if the "Dynamic" extra is missing; all filling below is skipped in
                // that case.
                notification = (InventoryNotificationMangaers) extras.getSerializable("Dynamic");
            }

            categorySelectedText = findViewById(R.id.cate_selected);
            occupancyPercentageText = findViewById(R.id.occupancy_percentage_text);

            pRateSingle = findViewById(R.id.p_rate_single);
            pRateDouble = findViewById(R.id.p_rate_double);
            pRateTriple = findViewById(R.id.p_rate_triple);
            pRateExtraBed = findViewById(R.id.p_rate_extra_bed);
            pRateExtraChild = findViewById(R.id.p_rate_extra_child);
            pRateExtraAdult = findViewById(R.id.p_rate_extra_adult);

            pnRateSingle = findViewById(R.id.pn_rate_single);
            pnRateDouble = findViewById(R.id.pn_rate_double);
            pnRateTriple = findViewById(R.id.pn_rate_triple);
            pnRateExtraBed = findViewById(R.id.pn_rate_extra_bed);
            pnRateExtraChild = findViewById(R.id.pn_rate_extra_child);
            pnRateExtraAdult = findViewById(R.id.pn_rate_extra_adult);

            nRateSingle = findViewById(R.id.n_rate_single);
            nRateDouble = findViewById(R.id.n_rate_double);
            nRateTriple = findViewById(R.id.n_rate_triple);
            nRateExtraBed = findViewById(R.id.n_rate_extra_bed);
            nRateExtraChild = findViewById(R.id.n_rate_extra_child);
            nRateExtraAdult = findViewById(R.id.n_rate_extra_adult);

            if (fromFirebase){
                nRateSingle.setVisibility(View.GONE);
                nRateDouble.setVisibility(View.GONE);
                nRateTriple.setVisibility(View.GONE);
                nRateExtraBed.setVisibility(View.GONE);
                nRateExtraChild.setVisibility(View.GONE);
                nRateExtraAdult.setVisibility(View.GONE);
            }


            if (notification!=null){

                String message=notification.getMessage();

                //getting percentage
                if (message!=null && message.contains("/")) {

                    // The text before the first slash is used as the occupancy percentage: a
                    // message "75/..." becomes "Your hotel had 75 % on <date> at <time>".
                    String[] occupancyPercentage = message.split("/");
                    String desc="Your hotel had "+occupancyPercentage[0] +" % on " + notification.getNotificationDate() + " at " + notification.getNotificationTime();
                    occupancyPercentageText.setText(desc);
                }

                // Only the first category in the list is shown; any others are ignored.
                if (notification.getCategoryInventoryList() != null && notification.getCategoryInventoryList().size() != 0) {

                    categorySelectedText.setText(notification.getCategoryInventoryList().get(0).getCategoryName());

                    if (notification.getCategoryInventoryList().get(0).getCategoryCount()!=null
                            && notification.getCategoryInventoryList().get(0).getCategoryCount().contains(",")){

                        // At least six comma-separated parts are needed. With fewer parts, for
                        // example "100,200", single and double are filled and then items[2]
                        // throws, which is caught below and leaves the rest empty.
                        String [] items=notification.getCategoryInventoryList().get(0).getCategoryCount().split(",");

                        pRateSingle.setText(items[0]+"");
                        pRateDouble.setText(items[1]+"");
                        pRateTriple.setText(items[2]+"");
                        pRateExtraBed.setText(items[3]+"");
                        pRateExtraChild.setText(items[4]+"");
                        pRateExtraAdult.setText(items[5]+"");

                        // The discount is 30 percent truncated toward zero by the int cast: 1000
                        // gives 300, and 1234 gives 370 (from 370.2). A part that is not a plain
                        // integer, such as " 200" with a space, makes parseInt throw after the p
                        // fields are already set, so the pn fields stay empty.
                        int discSingle = (int) (Integer.parseInt(items[0]) * .3);
                        int discDouble = (int) (Integer.parseInt(items[1]) * .3);
                        int discTriple = (int) (Integer.parseInt(items[2]) * .3);
                        int discbed = (int) (Integer.parseInt(items[3]) * .3);
                        int discChild = (int) (Integer.parseInt(items[4]) * .3);
                        int discAdult = (int) (Integer.parseInt(items[5]) * .3);

                        // The reduced rate is the original minus the truncated discount, so 1234
                        // shows as 864 and 999 shows as 700 (discount 299).
                        pnRateSingle.setText((Integer.parseInt(items[0]) - discSingle) + "");
                        pnRateDouble.setText((Integer.parseInt(items[1]) - discDouble) + "");
                        pnRateTriple.setText((Integer.parseInt(items[2]) - discTriple) + "");
                        pnRateExtraBed.setText((Integer.parseInt(items[3]) - discbed) + "");
                        pnRateExtraChild.setText((Integer.parseInt(items[4]) - discChild) + "");
                        pnRateExtraAdult.setText((Integer.parseInt(items[5]) - discAdult) + "");

                    }


                }



            }

        } catch (Exception ex) {
            // Parsing or layout failures are only printed, and the screen stays open with whatever
            // fields were filled so far.
            ex.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // The Up arrow just closes this screen.
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
