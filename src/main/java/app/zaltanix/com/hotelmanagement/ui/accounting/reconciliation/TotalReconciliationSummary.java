/*
 * Shows reconciliation totals passed in the launching intent and lets the user email a report
 * file. onCreate binds every view, then reads four extras: the serialized summary, a file name and
 * a from and to date. Only after that does it call setData, which writes each summary figure into
 * its view. The report button is hidden unless a non-empty file name arrived, and tapping it hands
 * that name to CommonAppMember.sendEmailattache.
 */
package app.zaltanix.com.hotelmanagement.ui.accounting.reconciliation;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.CommonAppMember;
import app.zaltanix.com.hotelmanagement.model.ReconciliationTotalSummary;

import java.text.DecimalFormat;
import java.util.Objects;

public class TotalReconciliationSummary extends AppCompatActivity {

    /**
     * One view per summary figure, all filled by setData; they must be bound before setData runs.
     */
    TextView titleSummary, totalNights, totalArr, totalGrossRevenue, totalOtaCommission, totalNetRevenue, totalPrepaidRevenue, totalPayHotelRevenue, totalCollectedPreHotel, totalCollectedHotel;
    TextView totalExtraPayment, totalOtaAdjust, totalPendingOta, totalPrepaidZaltanix, totalZaltanixCommission, totalBookingComCommission, totalPayableZaltanix, totalAdvance, totalPayZaltanix;
    Button generateReportButton;
    ReconciliationTotalSummary summary;
    /**
     * All three come from intent extras and stay null when the intent has no extras or lacks that
     * key.
     */
    String fileName, fromDate, toDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_total_reconciliation_summary);
            setTitle("Reconciliation Summary");
            Objects.requireNonNull(getSupportActionBar()).setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            titleSummary = findViewById(R.id.title_summary);
            totalNights = findViewById(R.id.total_night);
            totalArr = findViewById(R.id.total_arr);
            totalGrossRevenue = findViewById(R.id.total_gross_revenue);
            totalOtaCommission = findViewById(R.id.total_ota_commission);
            totalNetRevenue = findViewById(R.id.total_net_rev);
            totalPrepaidRevenue = findViewById(R.id.total_prepaid_rev);
            totalPayHotelRevenue = findViewById(R.id.total_pah_reve);
            totalCollectedPreHotel = findViewById(R.id.total_collected_pre_hotel);
            totalCollectedHotel = findViewById(R.id.total_collected_hotel);
            totalExtraPayment = findViewById(R.id.total_extra_payment);
            totalOtaAdjust = findViewById(R.id.total_ota_adjust);
            totalPendingOta = findViewById(R.id.total_pending_ota);
            totalPrepaidZaltanix = findViewById(R.id.total_pre_zaltanix);
            totalZaltanixCommission = findViewById(R.id.total_zaltanix_commision);
            totalBookingComCommission = findViewById(R.id.total_booking_com_commission);
            totalPayableZaltanix = findViewById(R.id.total_payable_zaltanix);
            totalAdvance = findViewById(R.id.total_advance);
            totalPayZaltanix = findViewById(R.id.total_pay_zaltanix);
            generateReportButton = findViewById(R.id.generate_report);

            // With no extras at all, summary stays null and setData is skipped, so the views keep
            // their layout text.
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                summary = (ReconciliationTotalSummary) extras.getSerializable("Summary");
                fileName = extras.getString("FileName");
                fromDate = extras.getString("FromDate");
                toDate = extras.getString("ToDate");
            }

            // setData reads summary without a null check, so it is only called once a summary has
            // been passed.
            if (summary != null) {
                setData();
            }

            // A null or empty name hides the button, so the click handler below normally only runs
            // with a usable file name.
            if (fileName == null || fileName.isEmpty()) {
                generateReportButton.setVisibility(View.GONE);
            }

            generateReportButton.setOnClickListener(view -> {
                try {
                    // The name is checked again here and a toast is shown instead when it is
                    // missing; any exception from sending is printed and the screen stays open.
                    if (fileName != null && !fileName.isEmpty())
                        CommonAppMember.sendEmailattache(TotalReconciliationSummary.this, fileName);
                    else
                        Toast.makeText(this, "Something went Wrong", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Writes the summary into the views. It needs onCreate to have bound them and set a non-null
     * summary. The title shows both dates through CommonAppMember.getDisplayDateFormat only when
     * both are present, and reads "Total Summary" otherwise.
     */
    public void setData() {

        // The pattern keeps at most two decimals, drops trailing zeros and adds no grouping:
        // 1234.567 shows as "1234.57", 1234.5 as "1234.5" and 1200.0 as "1200".
        DecimalFormat dfs = new DecimalFormat("#.##");
        try {
            if (fromDate != null && toDate != null) {
                String title = CommonAppMember.getDisplayDateFormat(fromDate) + " to " + CommonAppMember.getDisplayDateFormat(toDate);
                titleSummary.setText(title);
            } else {
                titleSummary.setText("Total Summary");
            }
            // Room nights are a count, shown with no currency sign or formatting.
            totalNights.setText(String.valueOf(summary.getTotalRoomNights()));
            // Every amount from here down gets the rupee sign and a space in front of the
            // formatted value.
            totalArr.setText("₹ " + dfs.format(summary.getArr()));
            totalGrossRevenue.setText("₹ " + dfs.format(summary.getTotalGrossRevenue()));
            totalOtaCommission.setText("₹ " + dfs.format(summary.getTotalOtaCommission()));
            totalNetRevenue.setText("₹ " + dfs.format(summary.getNetRevenue()));
            totalPrepaidRevenue.setText("₹ " + dfs.format(summary.getPrepaidBookingRevenue()));
            totalPayHotelRevenue.setText("₹ " + dfs.format(summary.getPayHotelRevenue()));
            totalCollectedPreHotel.setText("₹ " + dfs.format(summary.getHotelCollected()));
            totalCollectedHotel.setText("₹ " + dfs.format(summary.getTotalCollectedbyhotel()));
            totalExtraPayment.setText("₹ " + dfs.format(summary.getHotelPay()));
            totalOtaAdjust.setText("₹ " + dfs.format(summary.getOtaAdjust()));
            totalPendingOta.setText("₹ " + dfs.format(summary.getPendingOta()));
            totalPrepaidZaltanix.setText("₹ " + dfs.format(summary.getPrepaidZaltanix()));
            totalZaltanixCommission.setText("₹ " + dfs.format(summary.getZaltanixCommission()));
            totalBookingComCommission.setText("₹ " + dfs.format(summary.getBookingComCommission()));
            totalPayableZaltanix.setText("₹ " + dfs.format(summary.getPayableByZaltanix()));
            totalAdvance.setText("₹ " + dfs.format(summary.getAdvancePayment()));
            totalPayZaltanix.setText("₹ " + dfs.format(summary.getPaymentDone()));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
