/*
 * Accounting menu screen: it opens guest or company settlement, or reconciliation, and shows how
 * many bookings are pending for each kind. onCreate wires the three buttons and then starts
 * getPendingSettlements. That call fetches every booking of the hotel saved in preferences,
 * filters them with isPending, and splits them into B2B and other counts. Both settlement buttons
 * pass a SettleType extra and close this screen. The reconciliation button leaves it open.
 */
package app.zaltanix.com.hotelmanagement.ui.accounting;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.AccountApi;
import app.zaltanix.com.hotelmanagement.model.Bookings1;
import app.zaltanix.com.hotelmanagement.ui.SettlementType;
import app.zaltanix.com.hotelmanagement.ui.accounting.reconciliation.ReconciliationType;

import java.util.ArrayList;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Accounting menu (menu "Accounting", and Up from SettlementType): guest settlement, company
 * (B2B) settlement and reconciliation. Under each settlement button it shows how many of the
 * hotel's bookings still await settlement, counted from the accounting booking list.
 */
public class AccountsTypeActivity extends AppCompatActivity {

    Button guestSettlementButton, companySettlementButton, reconciliationButton;
    TextView guestPendingView, companyPendingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_accounts_type);
            Objects.requireNonNull(getSupportActionBar()).setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setTitle("Accounting");

            guestSettlementButton = findViewById(R.id.accounts_guest_settlement);
            companySettlementButton = findViewById(R.id.accounts_company_settlement);
            reconciliationButton = findViewById(R.id.accounts_reconciliation);
            guestPendingView = findViewById(R.id.accounts_guest_pending);
            companyPendingView = findViewById(R.id.accounts_company_pending);

            // SettlementType reopens this screen on Back and Up, so this one closes behind it.
            guestSettlementButton.setOnClickListener(view -> openSettlement("Normal"));
            companySettlementButton.setOnClickListener(view -> openSettlement("Company"));
            // ReconciliationType only finishes, so this screen stays underneath it.
            reconciliationButton.setOnClickListener(view ->
                    startActivity(new Intent(AccountsTypeActivity.this, ReconciliationType.class)));

            // The counts are fetched once in onCreate. They are not refreshed when the screen
            // comes back into view, so they show the numbers from when it was created.
            getPendingSettlements();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts SettlementType with the settle type and then finishes this activity, so Back from
     * there does not land on this instance.
     */
    private void openSettlement(String settleType) {
        Intent intent = new Intent(AccountsTypeActivity.this, SettlementType.class);
        intent.putExtra("SettleType", settleType);
        startActivity(intent);
        finish();
    }

    /**
     * A booking awaits settlement when it has no audit settlement yet or its first one is still
     * "Pending", the rule the company pending list uses. B2B bookings count for companies, all
     * others for guests; cancelled and no-show bookings are not counted.
     */
    private void getPendingSettlements() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loader_message));
        progressDialog.setCancelable(false);
        progressDialog.show();

        Util.getClient().create(AccountApi.class).getAllBookingByHotelId(Util.getToken(this),
                PreferenceHandler.getInstance(this).getHotelID()).enqueue(new Callback<ArrayList<Bookings1>>() {
            @Override
            public void onResponse(Call<ArrayList<Bookings1>> call, Response<ArrayList<Bookings1>> response) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // On a non-200 answer the server's message is shown and both count texts keep what
                // they had before.
                if (response.code() != 200) {
                    Toast.makeText(AccountsTypeActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    int guestPending = 0;
                    int companyPending = 0;
                    ArrayList<Bookings1> bookings = response.body();
                    // A null body gives zero for both counts, and null entries in the list are
                    // skipped.
                    if (bookings != null) {
                        for (Bookings1 booking : bookings) {
                            if (booking == null || !isPending(booking)) {
                                continue;
                            }
                            // The source type is compared to "B2B" without regard to case. A null
                            // or any other source type counts as a guest booking.
                            if (booking.getBookingSourceType() != null && booking.getBookingSourceType().equalsIgnoreCase("B2B")) {
                                companyPending++;
                            } else {
                                guestPending++;
                            }
                        }
                    }
                    // Example: of five bookings, two B2B and three others, one B2B and one other
                    // already settled as "Paid", the guest line shows 2 and the company line shows
                    // 1.
                    guestPendingView.setText(guestPending + " booking(s) awaiting settlement");
                    companyPendingView.setText(companyPending + " booking(s) awaiting settlement");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Bookings1>> call, Throwable t) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(AccountsTypeActivity.this, "Please check your Internet Connection try after sometime", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Bookings whose status is "Cancelled" or "Abandoned", in any letter case, are never pending.
     * A booking with no settlement list, or an empty one, is pending. Otherwise only the first
     * settlement's payment status decides, and it must equal "Pending" ignoring case.
     */
    private boolean isPending(Bookings1 booking) {
        String status = booking.getBookingStatus();
        if (status != null && (status.equalsIgnoreCase("Cancelled") || status.equalsIgnoreCase("Abandoned"))) {
            return false;
        }
        if (booking.getAuditSettlementList() == null || booking.getAuditSettlementList().size() == 0) {
            return true;
        }
        String paymentStatus = booking.getAuditSettlementList().get(0).getPaymentStatus();
        // A null payment status on the first settlement counts as not pending. Later settlements
        // are never looked at, so a first one marked "Paid" followed by a "Pending" one is not
        // counted.
        return paymentStatus != null && paymentStatus.equalsIgnoreCase("Pending");
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Up closes the menu, and the item still goes to the superclass handler.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
