/*
 * Shows the hotel's weekly takings for each payment mode, and lets the user export them as a
 * spreadsheet and share it. onCreateView binds the amount and label views and changes the labels
 * or hides rows for the "Normal" plan. It then starts two separate asynchronous requests: one
 * fills the amount views, and the other stores the hotel details in a field. Tapping the report
 * button builds an .xls file from the texts shown on screen plus those hotel details. If the write
 * succeeded, it offers the file through a send chooser. The export uses whatever the views and the
 * field hold at the moment of the tap.
 */
package app.zaltanix.com.hotelmanagement.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.Util.ThreadExecuter;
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

public class WeeklyCashierReport extends Fragment {
    /**
     * Amount views, filled by getDashBoardDetails; saveExcelFile reads their text back as the
     * report's amount cells.
     */
    TextView weeklyCashPayment,weeklyOnlinePayment,weeklyCardPayment,weeklyBtcPrepaidPayment,weeklyBtcPostpaidPayment;
    /**
     * Label views whose text becomes the payment-mode column of the report; for the Normal plan
     * two of them are given other text below.
     */
    TextView cashLabel,onlineLabel,cardLabel,btcPostpaidLabel,btcPrepaidLabel;
    CardView weekCardParent;
    Button generateReportButton;
    /**
     * Set only by getHotel's callback, on a 200 response with a non-null body; until then it is
     * null, and saveExcelFile reads it for the header rows.
     */
    HotelDetails hotelDetails;

    public WeeklyCashierReport() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        try {
            // All setup runs inside one try, so any exception here makes the fragment return a
            // null view.
            View view = inflater.inflate(R.layout.fragment_weekly_cashier_report, container, false);

            weeklyCashPayment = view.findViewById(R.id.cashier_weekly_cash_payment);
            weeklyOnlinePayment = view.findViewById(R.id.cashier_weekly_online);
            weeklyCardPayment = view.findViewById(R.id.cashier_weekly_card_payment);
            weeklyBtcPostpaidPayment = view.findViewById(R.id.cashier_weekly_btc_postpaid);
            weeklyBtcPrepaidPayment = view.findViewById(R.id.cashier_weekly_btc_prepaid);

            cashLabel = view.findViewById(R.id.cashier_weekly_cash_txt);
            onlineLabel = view.findViewById(R.id.cashier_weekly_online_txt);
            cardLabel = view.findViewById(R.id.cashier_weekly_card_txt);
            btcPostpaidLabel = view.findViewById(R.id.cashier_weekly_btc_postpaid_txt);
            btcPrepaidLabel = view.findViewById(R.id.cashier_weekly_btc_prepaid_txt);

            generateReportButton = view.findViewById(R.id.generate_weekly_report_btn);
            weekCardParent = view.findViewById(R.id.week_card_parent);
            // Hide card if normal user
            if(PreferenceHandler.getInstance(getActivity()).getUserPlans().equalsIgnoreCase("Normal")){
                // The plan check ignores case. For "Normal", the cash and online rows get other
                // labels, and the card row and its container are hidden. saveExcelFile still
                // writes a card row from the text of these hidden views.
                cashLabel.setText("Pay@Hotel");
                onlineLabel.setText("Prepaid(Online)");
                weeklyCardPayment.setVisibility(View.GONE);
                cardLabel.setVisibility(View.GONE);
                weekCardParent.setVisibility(View.GONE);
            }
            generateReportButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   try{
                       // The share chooser opens only if the file was written; exceptions from
                       // either step are printed and swallowed.
                       if(saveExcelFile()){
                           sendEmailattache();
                       }
                   }catch (Exception e){
                       e.printStackTrace();
                   }
                }
            });

            // Both requests are enqueued here and may answer in either order; the export depends
            // on both having answered.
            getDashBoardDetails();
            getHotel();

            return view;
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }






    private void getDashBoardDetails() {

        // The dialog cannot be cancelled by the user, so it stays on screen until onResponse or
        // onFailure dismisses it.
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle(getResources().getString(R.string.loader_message));
        progressDialog.setCancelable(false);
        progressDialog.show();

        // create thread object for handling process
        ThreadExecuter threadExecuter = new ThreadExecuter();

        // run a background thread
        threadExecuter.execute(new Runnable() {
            @Override
            public void run() {

                try{
                    // Retrofit's enqueue returns at once, and on Android it delivers the callbacks
                    // on the main thread, so the callbacks may touch views.
                    DashBoardApi dashBoardApi = Util.getClient().create(DashBoardApi.class);
                    // call a method for get weekly statistics
                    dashBoardApi.getWeekStatistics(Util.getToken(getActivity()),PreferenceHandler.getInstance(getActivity()).getHotelID()).enqueue(new Callback<CurrentDateStastics>() {
                        @Override
                        public void onResponse(Call<CurrentDateStastics> call, Response<CurrentDateStastics> response) {

                            try{
                                //dismiss dialog
                                if(progressDialog != null){
                                    progressDialog.dismiss();
                                }

                                // success response code is 200
                                if(response.code() == 200){
                                    // Only a 200 with a non-null body updates the views; any other
                                    // code leaves the previous text, which then goes into the
                                    // report unchanged.
                                    CurrentDateStastics currentDateStastics = response.body();
                                    if(currentDateStastics != null){
                                        // Each amount gets a currency sign and a space in front,
                                        // and that prefixed text is what the report cells receive,
                                        // so the cells hold text rather than numbers.
                                        weeklyCashPayment.setText("\u20b9 "+currentDateStastics.getWeeklyCashPayment());
                                        weeklyOnlinePayment.setText("\u20b9 "+currentDateStastics.getWeeklyOnlinePayment());
                                        weeklyCardPayment.setText("\u20b9 "+currentDateStastics.getWeeklyCardPayment());
                                        weeklyBtcPrepaidPayment.setText("\u20b9 "+currentDateStastics.getWeeklyBTCPrePaidPayment());
                                        weeklyBtcPostpaidPayment.setText("\u20b9 "+currentDateStastics.getWeeklyBTCPostPaidPayment());
                                    }
                                }

                            }catch (Exception ex){
                                ex.printStackTrace();
                            }


                        }

                        // On failure the dialog is dismissed, but the amounts keep their old text
                        // and no message is shown.
                        @Override
                        public void onFailure(Call<CurrentDateStastics> call, Throwable t) {
                            //dismiss dialog
                            if(progressDialog != null){
                                progressDialog.dismiss();
                            }

                        }
                    });
                }catch (Exception ex){
                    ex.printStackTrace();
                }


            }
        });

    }

    private void getHotel(){
        String token = Util.getToken(getActivity());
        Call<HotelDetails> hotelDetailsCall = Util.getClient().create(HotelOperations.class).getHotelByHotelId(token, PreferenceHandler.getInstance(getActivity()).getHotelID());

        hotelDetailsCall.enqueue(new Callback<HotelDetails>() {
            @Override
            public void onResponse(Call<HotelDetails> call, Response<HotelDetails> response) {
                // The body is read before the code check; on a non-200 response only the toast is
                // shown and the field keeps its previous value.
                HotelDetails hotelDetails1 = response.body();
                try {

                    if (response.code() == 200) {
                        if (hotelDetails1 != null) {
                            hotelDetails = hotelDetails1;
                        }
                    }else{
                        Toast.makeText(getActivity(), "Check your internet connection or please try after some time", Toast.LENGTH_LONG).show();
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<HotelDetails> call, Throwable t) {
                // The fragment may no longer be attached when this callback arrives, so the toast
                // is shown only while an activity exists.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Check your internet connection or please try after some time", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Writes CashierReport/WeeklyCashierReport.xls under the external storage root, at the same
     * path each time. It returns true only after workbook.write() completes. jxl's Label(column,
     * row, text) and mergeCells(col1, row1, col2, row2) are zero-based, so Label(3, 7) is cell D8.
     * Header rows 0 to 3 sit above a two-column table in rows 6 to 11.
     */
    private boolean saveExcelFile() {
        boolean isCreated = false;
        WritableWorkbook workbook = null;
        try {
            WorkbookSettings wbSetting = new WorkbookSettings();
            wbSetting.setLocale(new Locale("en", "EN"));
            File sd = Environment.getExternalStorageDirectory();
            File dir = new File(sd.getAbsolutePath() + "/CashierReport");
            //create directory if not exist
            if (!dir.exists() && !dir.isDirectory()) {
                // If the directory cannot be made, createWorkbook fails with an IOException, which
                // is caught below, and the method returns false.
                dir.mkdirs();
            }
            // create excel file
            File file = new File(dir, "WeeklyCashierReport.xls");
            workbook = Workbook.createWorkbook(file, wbSetting);
            //create a sheet
            WritableSheet sheet = workbook.createSheet("Sheet1", 0);
            // hotelDetails is filled only by getHotel's callback; if it is still null, the
            // exception is caught by the general catch, and false is returned without sharing.
            sheet.addCell(new Label(5,0, hotelDetails.getHotelDisplayName()));
            // Columns 5 to 10 on row 0 merge into one cell (F1 to K1), so the hotel name spans six
            // columns.
            sheet.mergeCells(5,0,10,0);
            sheet.addCell(new Label(5,1,hotelDetails.getHotelStreetAddress() + ", " + ", "+hotelDetails.getLocalty()+", "+hotelDetails.getCity()+", "+hotelDetails.getState()+" - "+hotelDetails.getPincode()));
            sheet.mergeCells(5,1,10,1);
            // The date uses month/day/year in the device's default locale; the "Generated On" line
            // below adds a 12-hour time with an AM/PM marker.
            sheet.addCell(new Label(5,2,"Chart As On "+new SimpleDateFormat("MM/dd/yyyy").format(new Date())));
            sheet.mergeCells(5,2,8,2);
            sheet.addCell(new Label(3,3,"Generated On "+new SimpleDateFormat("MM/dd/yyyy, hh:mm aa").format(new Date())));
            sheet.mergeCells(3,3,6,3);
            sheet.addCell(new Label(7,3,"User : " + PreferenceHandler.getInstance(getActivity()).getUserFullName()));
            sheet.mergeCells(7,3,10,3);

            sheet.addCell(new Label(3, 6, "Payment Mode"));
            sheet.addCell(new Label(4, 6, "Amount"));

            // Rows 7 to 11 each pair a label's text with the matching amount text, copied exactly
            // as displayed.
            sheet.addCell(new Label(3, 7, cashLabel.getText().toString()));
            sheet.addCell(new Label(4,  7,  weeklyCashPayment.getText().toString()));

            sheet.addCell(new Label(3, 8, onlineLabel.getText().toString()));
            sheet.addCell(new Label(4, 8, weeklyOnlinePayment.getText().toString()));

            sheet.addCell(new Label(3, 9, cardLabel.getText().toString()));
            sheet.addCell(new Label(4, 9, weeklyCardPayment.getText().toString()));

            sheet.addCell(new Label(3, 10, btcPostpaidLabel.getText().toString()));
            sheet.addCell(new Label(4, 10, weeklyBtcPostpaidPayment.getText().toString()));

            sheet.addCell(new Label(3, 11, btcPrepaidLabel.getText().toString()));
            sheet.addCell(new Label(4, 11, weeklyBtcPrepaidPayment.getText().toString()));

            // write workbook
            workbook.write();
            // Reached only when every addCell and the write succeeded; the toast shows the full
            // path of the file.
            isCreated = true;
            Toast.makeText(getActivity(), "Your file is stored in "+file.toString(), Toast.LENGTH_LONG).show();
        } catch (WriteException e) {
            e.printStackTrace();
            isCreated = false;
        } catch (IOException e) {
            e.printStackTrace();
            isCreated = false;
        }catch (Exception e){
            e.printStackTrace();
            isCreated = false;
        }
        finally {
            // close runs in finally, so the file is released whether or not writing succeeded;
            // close errors are only printed and do not change the result.
            if (workbook != null) {
                try {
                    workbook.close();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (WriteException e) {
                    e.printStackTrace();
                }
            }
        }
        return isCreated;
    }

    /**
     * Rebuilds the same path saveExcelFile writes to, so the two must change together. The file is
     * shared as a FileProvider content URI under the given authority. That authority must match a
     * provider declared in the manifest, whose paths must cover this directory. If the file is
     * missing or unreadable, nothing happens.
     */
    private void sendEmailattache() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        File sd = Environment.getExternalStorageDirectory();
        File file = new File(sd, "/CashierReport/WeeklyCashierReport.xls");
        if (file.exists() && file.canRead()) {
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getActivity(), "app.zaltanix.com.hotelmanagement.fileprovider", file));
            startActivity(Intent.createChooser(intent, "Pick an Email provider"));
        }
    }
}
