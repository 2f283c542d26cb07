/*
 * Shows a menu of settlement periods and opens the matching settlement screen when one is picked.
 * onCreate reads the "SettleType" intent extra once, and every click listener routes on it. A
 * value of "Normal", compared without case, opens the standard screens. Any other value, or none
 * at all, opens the company screens and also shows the company pending button. The system back key
 * and the toolbar up arrow both go through back(), which returns to the accounts type screen.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.ui.accounting.AccountsTypeActivity;

public class SettlementType extends AppCompatActivity {

    /**
     * One button per settlement period plus the company pending one; all are looked up in onCreate
     * after the layout is set.
     */
    Button settleLastDayButton;
    Button settleWeekButton;
    Button monthSettlementButton;
    Button tillDateSettlementButton;
    Button companyPendingSettlementButton;


    /**
     * Starts the accounts type screen as a new activity and finishes this one so it is not left
     * beneath it on the back stack.
     */
    public void back(){
        Intent backIntent=new Intent(SettlementType.this, AccountsTypeActivity.class);
        startActivity(backIntent);
        finish();
    }

    /**
     * Runs the default back handling first and then back(), so pressing back lands on the accounts
     * type screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        back();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
            setContentView(R.layout.activity_settlement_type);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            setTitle("Account Settlement");


            // Null counts as company mode, both in the visibility check and in the listeners, for
            // example "normal" opens standard screens while "Company" or a missing extra opens
            // company screens.
            String settleType=getIntent().getStringExtra("SettleType");
            settleLastDayButton= findViewById(R.id.settle_last_day);
            settleWeekButton= findViewById(R.id.settle_week);
            monthSettlementButton = findViewById(R.id.month_settlement);
            tillDateSettlementButton = findViewById(R.id.till_date_settlement);
            companyPendingSettlementButton = findViewById(R.id.company_pending_settlement);

            // Written as a constant-first comparison so a null settleType shows the button; GONE
            // also removes the space the button would take in the layout.
            if(!"Normal".equalsIgnoreCase(settleType)){
                companyPendingSettlementButton.setVisibility(View.VISIBLE);
            }
            else{
                companyPendingSettlementButton.setVisibility(View.GONE);
            }

            // Each period listener reads the captured settleType at click time with the same
            // null-guarded "Normal" rule and opens the company variant otherwise.
            settleLastDayButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent settleIntent=null;

                    if(settleType!=null && settleType.equalsIgnoreCase("Normal")){
                        settleIntent=new Intent(SettlementType.this, LastDaySettlement.class);
                    }
                    else{
                        settleIntent=new Intent(SettlementType.this, CompanyLastDaySettlementActivity.class);
                    }
                    startActivity(settleIntent);
                }
            });

            settleWeekButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent settleIntent=null;
                    if(settleType!=null && settleType.equalsIgnoreCase("Normal")){
                        settleIntent=new Intent(SettlementType.this, WeekSettlement.class);
                    }
                    else{
                        settleIntent=new Intent(SettlementType.this, CompanyWeekSettlementActivity.class);
                    }
                    startActivity(settleIntent);                }
            });

            monthSettlementButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent settleIntent;
                    if(settleType!=null && settleType.equalsIgnoreCase("Normal")){
                        settleIntent=new Intent(SettlementType.this, MonthSettlement.class);
                    }
                    else{
                        settleIntent=new Intent(SettlementType.this, CompanyMonthSettlementActivity.class);
                    }
                    startActivity(settleIntent);                }
            });

            tillDateSettlementButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent settleIntent;
                    if(settleType!=null && settleType.equalsIgnoreCase("Normal")){
                        settleIntent=new Intent(SettlementType.this, TillDateSettlement.class);
                    }
                    else{
                        settleIntent=new Intent(SettlementType.this, CompanyTillDateSettlement.class);
                    }
                    startActivity(settleIntent);                }
            });

            // Has no standard branch because the button is only visible in company mode.
            companyPendingSettlementButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent settleIntent=new Intent(SettlementType.this, CompanyPendingSettlement.class);
                    startActivity(settleIntent);
                }
            });

        }catch (Exception e){
            // Setup failures are printed, not rethrown, so steps after the failing one are
            // skipped, such as attaching the later listeners, while the activity stays open.
            e.printStackTrace();
        }
    }
    /**
     * The up arrow is handled by back(), and the item is then still passed to the superclass,
     * whose result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            back();
        }

        return super.onOptionsItemSelected(item);
    }
}
