/*
 * Shows this month's takings per payment mode for the current hotel and exports them to a
 * spreadsheet that can then be shared. onCreateView binds the views and adjusts labels for users
 * on the "Normal" plan. It then starts two independent network calls: one fills the amount views,
 * the other stores the hotel details used in the sheet header. The generate button writes the
 * sheet from whatever the views show at that moment and, only if writing succeeds, opens a share
 * chooser for the saved file.
 */
package app.zaltanix.com.hotelmanagement.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.DashBoardApi;
import app.zaltanix.com.hotelmanagement.WebApi.HotelOperations;
import app.zaltanix.com.hotelmanagement.model.CurrentDateStastics;
import app.zaltanix.com.hotelmanagement.model.HotelDetails;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MonthlyCashierReport extends Fragment {

    /**
     * Null until getHotel's response arrives with status 200 and a body. saveExcelFile refuses to
     * export while it is null.
     */
    HotelDetails hotelDetails;

    Button generateButton;
    /**
     * Each amount view matches the label view of the same payment mode on the next line.
     * saveExcelFile writes every such pair side by side in one sheet row.
     */
    TextView cashPaymentView, onlinePaymentView, cardPaymentView, btcPrepaidView, btcPostpaidView;
    TextView cashLabel, onlineLabel, cardLabel, btcPostpaidLabel, btcPrepaidLabel;
    CardView monthCard;

    private void getDashBoardDetails() {

        // Not cancelable, so the screen is blocked until the call answers. Both callbacks dismiss
        // it.
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle(getResources().getString(R.string.loader_message));
        progressDialog.setCancelable(false);
        progressDialog.show();
        DashBoardApi dashBoardApi = Util.getClient().create(DashBoardApi.class);
        // Monthly figures are requested with the token from Util.getToken and the hotel id from
        // PreferenceHandler. Retrofit's enqueue runs the call off the main thread and delivers the
        // callbacks back on it.
        retrofit2.Call<CurrentDateStastics> getDashBoardDetailsCall = dashBoardApi.getMonthStatistics(Util.getToken(getActivity()), PreferenceHandler.getInstance(getActivity()).getHotelID());

        getDashBoardDetailsCall.enqueue(new Callback<CurrentDateStastics>() {
            @Override
            public void onFailure(retrofit2.Call<CurrentDateStastics> call, Throwable t) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onResponse(retrofit2.Call<CurrentDateStastics> call, Response<CurrentDateStastics> response) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                try {
                    // Only status 200 with a non-null body updates the views. Any other outcome
                    // leaves the layout's initial text, which is then what an export would
                    // contain.
                    if (response.code() == 200) {
                        CurrentDateStastics currentDateStastics = response.body();
                        if (currentDateStastics != null) {
                            // Each amount is shown after a currency symbol and a space, and
                            // saveExcelFile copies this text into the sheet exactly as displayed.
                            cashPaymentView.setText("\u20B9 " + currentDateStastics.getMonthlyCashPayment());
                            onlinePaymentView.setText("\u20B9 " + currentDateStastics.getMonthlyOnlinePayment());
                            cardPaymentView.setText("\u20B9 " + currentDateStastics.getMonthlyCardPayment());
                            btcPrepaidView.setText("\u20B9 " + currentDateStastics.getMonthlyBTCPrePaidPayment());
                            btcPostpaidView.setText("\u20B9 " + currentDateStastics.getMonthlyBTCPostPaidPayment());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /** Loads the hotel whose name and address head the exported sheet. */
    private void getHotel(){
        Util.getClient().create(HotelOperations.class).getHotelByHotelId(Util.getToken(getActivity()),
                PreferenceHandler.getInstance(getActivity()).getHotelID()).enqueue(new Callback<HotelDetails>() {
            @Override
            public void onResponse(Call<HotelDetails> call, Response<HotelDetails> response) {
                // A non-200 response and a failure both only show a toast, and only while still
                // attached. hotelDetails keeps its previous value, null on first load, which
                // blocks the export.
                if (response.code() != 200) {
                    if (getActivity() != null) Toast.makeText(getActivity(), "Check your internet connection or please try after some time", Toast.LENGTH_LONG).show();
                } else if (response.body() != null) {
                    hotelDetails = response.body();
                }
            }

            @Override
            public void onFailure(Call<HotelDetails> call, Throwable t) {
                if (getActivity() != null) Toast.makeText(getActivity(), "Check your internet connection or please try after some time", Toast.LENGTH_LONG).show();
            }
        });
    }

    private boolean saveExcelFile() {
        WorkbookSettings wbSettings = null;
        WritableWorkbook workbook = null;
        // Exporting before getHotel has answered ends here with a toast and false, so no file is
        // written or shared.
        if (hotelDetails == null) {
            Toast.makeText(getActivity(), "Check your internet connection or please try after some time", Toast.LENGTH_LONG).show();
            return false;
        }
        try {
            // The sheet goes to a CashierReport folder at the external storage root, created when
            // missing. The fixed file name means every export writes to the same path that
            // sendEmailattache looks for.
            File sdCard = Environment.getExternalStorageDirectory();
            File dir = new File(sdCard.getAbsolutePath() + "/CashierReport");
            if(!dir.exists() && !dir.isDirectory()) {
                dir.mkdirs();
            }

            //create a standard java.io.File object for the Workbook to use
            File wbFile = new File(dir, "MontlyCashierReport.xls");
            //get a WritableWorkbook
            wbSettings = new WorkbookSettings();
            // The workbook is written with an English locale regardless of the device setting.
            wbSettings.setLocale(new Locale("en", "EN"));


            workbook = Workbook.createWorkbook(wbFile, wbSettings);
            //create a sheet with an index position of 0 and a name of userList
            WritableSheet sheet = workbook.createSheet("userList", 0);

            // jxl addresses cells as column then row, both counted from 0. The hotel name sits in
            // column 5 of row 0 and is merged across columns 5 to 10, and the address fills row 1
            // the same way.
            sheet.addCell(new Label(5, 0, hotelDetails.getHotelDisplayName()));
            sheet.mergeCells(5, 0, 10, 0);
            sheet.addCell(new Label(5, 1, hotelDetails.getHotelStreetAddress() + ", , "+hotelDetails.getLocalty() +", "+hotelDetails.getCity()+", "+hotelDetails.getState()+" - "+hotelDetails.getPincode()));
            sheet.mergeCells(5, 1, 10, 1);
            SimpleDateFormat simpledateformat = new SimpleDateFormat("MM/dd/yyyy");
            Date date = new Date();
            // Rows 2 and 3 hold the chart date, the generation time with hours and AM/PM, and the
            // user's full name from preferences. Each is merged over its own span of columns.
            sheet.addCell(new Label(5, 2, "Chart As On " + simpledateformat.format(date)));
            sheet.mergeCells(5, 2,8, 2);
           sheet.addCell(new Label(3, 3, "Generated On " + new SimpleDateFormat("MM/dd/yyyy, hh:mm aa").format(new Date())));
            sheet.mergeCells(3, 3,6, 3);
            sheet.addCell(new Label(7, 3, "User : " + PreferenceHandler.getInstance(getActivity()).getUserFullName()));
            sheet.mergeCells(7, 3,10, 3);
            // The payment table starts at row 6, with its header in columns 3 and 4. Rows 7 to 11
            // copy each label and amount as displayed, so the card views hidden on the "Normal"
            // plan still contribute a row.
            sheet.addCell(new Label(3, 6, "Payment Mode"));
            sheet.addCell(new Label(4, 6, "Amount"));
            sheet.addCell(new Label(3, 7, cashLabel.getText().toString()));
            sheet.addCell(new Label(4, 7, cashPaymentView.getText().toString()));
            sheet.addCell(new Label(3, 8, onlineLabel.getText().toString()));
            sheet.addCell(new Label(4, 8, onlinePaymentView.getText().toString()));
            sheet.addCell(new Label(3, 9, cardLabel.getText().toString()));
            sheet.addCell(new Label(4, 9, cardPaymentView.getText().toString()));
            sheet.addCell(new Label(3, 10, btcPostpaidLabel.getText().toString()));
            sheet.addCell(new Label(4, 10, btcPostpaidView.getText().toString()));
            sheet.addCell(new Label(3, 11, btcPrepaidLabel.getText().toString()));
            sheet.addCell(new Label(4, 11, btcPrepaidView.getText().toString()));

            //write the workbook and close it
            workbook.write();
            Toast.makeText(getActivity(), "Your file is stored in " + wbFile.toString(), Toast.LENGTH_LONG).show();
        } catch (WriteException we) {
            we.printStackTrace();
            return false;
        } catch (IOException ex) {
            ex.printStackTrace();
            return false;
        } finally {
            try {
                if (workbook != null) {
                    // Closing runs on every path once the workbook exists. Errors while closing
                    // are only printed and do not change the result.
                    workbook.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (WriteException e) {
                e.printStackTrace();
            }
        }
        // Reached only when no WriteException or IOException occurred above, which lets the click
        // handler go on to sharing.
        return true;
    }


    private void sendEmailattache() {
        try {
            // The file is attached as the EXTRA_STREAM of an ACTION_SEND intent typed text/plain.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            File sdCard = Environment.getExternalStorageDirectory();
            // This path must match the folder and file name used by saveExcelFile. If the file is
            // missing or unreadable, nothing is shared and no message is shown.
            File myFile = new File(sdCard, "/CashierReport/MontlyCashierReport.xls");
            if (myFile.exists() && myFile.canRead()) {
                // The authority string has to match a FileProvider declared for the app. Otherwise
                // getUriForFile throws, and the exception is only printed.
                Uri uri = FileProvider.getUriForFile(getActivity(), "app.zaltanix.com.hotelmanagement.fileprovider", myFile);
                intent.putExtra(Intent.EXTRA_STREAM, uri);

                startActivity(Intent.createChooser(intent, "Pick an Email provider"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            View rootView = inflater.inflate(R.layout.fragment_monthly_cashier_report, container, false);

            cashPaymentView = rootView.findViewById(R.id.cashier_monthly_cash_payment);
            onlinePaymentView = rootView.findViewById(R.id.cashier_monthly_online);
            cardPaymentView = rootView.findViewById(R.id.cashier_monthly_card_payment);
            btcPostpaidView = rootView.findViewById(R.id.cashier_monthly_btc_postpaid);
            btcPrepaidView = rootView.findViewById(R.id.cashier_monthly_btc_prepaid);

            cashLabel = rootView.findViewById(R.id.cashier_monthly_cash_txt);
            onlineLabel = rootView.findViewById(R.id.cashier_monthly_online_txt);
            cardLabel = rootView.findViewById(R.id.cashier_monthly_card_txt);
            btcPostpaidLabel = rootView.findViewById(R.id.cashier_monthly_btc_postpaid_txt);
            btcPrepaidLabel = rootView.findViewById(R.id.cashier_monthly_btc_prepaid_txt);
            monthCard = rootView.findViewById(R.id.month_card_parent);

            // For the "Normal" plan, compared ignoring case, cash and online are relabelled and
            // the card row and monthCard are hidden. The export copies the relabelled text.
            if (PreferenceHandler.getInstance(getActivity()).getUserPlans().equalsIgnoreCase("Normal")) {
                cashLabel.setText("Pay@Hotel");
                onlineLabel.setText("Prepaid(Online)");
                cardPaymentView.setVisibility(View.GONE);
                cardLabel.setVisibility(View.GONE);
                monthCard.setVisibility(View.GONE);
            }

            generateButton = rootView.findViewById(R.id.generate_monthly_report_btn);
            generateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sharing is attempted only after saveExcelFile returned true.
                    if(saveExcelFile()) {
                        sendEmailattache();
                    }
                }
            });
            // Both calls start together and may finish in either order. An export tapped before
            // they return either uses the layout's initial amounts or is refused for missing hotel
            // details.
            getDashBoardDetails();
            getHotel();
            return rootView;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }
}
