/*
 * Shows today's takings per payment mode from a dashboard statistics call, loads the hotel's
 * details, and on a button press exports both into a spreadsheet and offers it through a share
 * chooser. onCreateView binds the views, relabels them for the Normal plan, and starts
 * getDashBoardDetails and getHotel, each enqueuing a Retrofit request from a ThreadExecuter task.
 * The statistics response writes amounts into the amount views and getHotel stores hotelDetails;
 * saveExcelFile reads those same views and that field, so its output depends on both responses
 * having arrived. sendEmailattache runs only after saveExcelFile returns true and shares the file
 * just written.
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

/**
 * A simple {@link Fragment} subclass.
 */
public class OneDayCashierReportFragment extends Fragment {


     /**
      * Amount views filled by the statistics response; their displayed text, currency sign
      * included, is what the export copies.
      */
     TextView cashPaymentView,cardPaymentView,btcPostpaidView,btcPrepaidView,onlinePaymentView;
     /**
      * Label views for each payment mode; their text becomes the first column of the export table.
      */
     TextView cashPaymentModeView,cardPaymentModeView,btcPostpaidPaymentModeView,btcPrepaidPaymentModeView,onlinePaymentModeView;


     CardView dayCardParent;
     Button generateXlsButton;
     /**
      * Stays null until getHotel gets a 200 with a body; saveExcelFile refuses to write while it
      * is null.
      */
     HotelDetails hotelDetails=null;

    public OneDayCashierReportFragment() {
        // Required empty public constructor
    }

    private void getDashBoardDetails() {
        // The dialog cannot be cancelled, so it stays until a callback dismisses it; both
        // callbacks do so before anything else, including on non-200 responses.
        final ProgressDialog progressDialog=new ProgressDialog(getActivity());
        progressDialog.setTitle(getResources().getString(R.string.loader_message));
        progressDialog.setCancelable(false);
        progressDialog.show();

        new ThreadExecuter().execute(new Runnable() {
            @Override
            public void run() {

                // Token and hotel ID are read through getActivity when the task runs; the hotel ID
                // selects whose daily totals come back.
                Util.getClient().create(DashBoardApi.class).getStatistics(Util.getToken(getActivity()), PreferenceHandler.getInstance(getActivity()).getHotelID()).enqueue(new Callback<CurrentDateStastics>() {
                    @Override
                    public void onFailure(Call<CurrentDateStastics> call, Throwable t) {
                        if(progressDialog!=null)
                            progressDialog.dismiss();
                    }

                    @Override
                    public void onResponse(Call<CurrentDateStastics> call, Response<CurrentDateStastics> response) {
                        if(progressDialog!=null)
                            progressDialog.dismiss();

                        try {
                            // Only a 200 with a body updates the views; otherwise the layout's own
                            // text remains and is what gets exported.
                            if (response.code() == 200) {
                                CurrentDateStastics currentDateStastics = response.body();
                                if (currentDateStastics != null) {
                                    // Each amount is shown after the rupee sign and a space.
                                    cashPaymentView.setText("\u20B9 " + currentDateStastics.getDailyCashPayment());
                                    onlinePaymentView.setText("\u20B9 " +currentDateStastics.getDailyOnlinePayment());
                                    cardPaymentView.setText("\u20B9 " + currentDateStastics.getDailyCardPayment());
                                    btcPrepaidView.setText("\u20B9 " + currentDateStastics.getDailyBTCPrePaidPayment());
                                    btcPostpaidView.setText("\u20B9 " + currentDateStastics.getDailyBTCPostPaidPayment());
                                }
                            }
                        }catch (Exception ex){
                            // Any exception while filling the views is only logged.
                            ex.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    private void getHotel() {
        new ThreadExecuter().execute(new Runnable() {
            @Override
            public void run() {
                String token = Util.getToken(getActivity());
                Util.getClient().create(HotelOperations.class).getHotelByHotelId(token,
                        PreferenceHandler.getInstance(getActivity()).getHotelID()).enqueue(new Callback<HotelDetails>() {
                    @Override
                    public void onFailure(Call<HotelDetails> call, Throwable t) {
                        // Failure only warns the user; hotelDetails stays null, so exports keep
                        // being refused.
                        if (getActivity() != null) Toast.makeText(getActivity(), "Check your internet connection or please try" +
                                " after some time", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onResponse(Call<HotelDetails> call, Response<HotelDetails> response) {
                        HotelDetails hotelObj = response.body();
                        try {
                            // A 200 with a null body leaves hotelDetails unchanged and shows no
                            // message.
                            if (response.code() == 200) {
                                if (hotelObj!=null){
                                    hotelDetails=hotelObj;
                                }
                            } else {
                                Toast.makeText(getActivity(), "Check your internet connection or please try after some time", Toast.LENGTH_LONG).show();
                            }

                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    private boolean saveExcelFile() {

        WritableWorkbook workbook = null;

        if (hotelDetails == null) {
            Toast.makeText(getActivity(), "Hotel details are not loaded yet, please try after some time", Toast.LENGTH_LONG).show();
            return false;
        }

        try {

            // Writes to a CashierReport folder at the root of external storage; mkdirs runs only
            // when that folder is missing.
            File root = Environment.getExternalStorageDirectory();
            File Dir = new File(root.getAbsolutePath()+"/CashierReport");
            if(!Dir.exists()&&!Dir.isDirectory()) {
                Dir.mkdirs();
            }
            // The file name is fixed, so each export replaces the last, and sendEmailattache
            // rebuilds the same path to find it.
            File file = new File(Dir, "OneDayCashierReport.xls");
            WorkbookSettings wbSettings = new WorkbookSettings();

            wbSettings.setLocale(new Locale("en", "EN"));

            workbook = Workbook.createWorkbook(file, wbSettings);

            WritableSheet sheet1 = workbook.createSheet("userList", 0);

            // Header block: hotel name across columns 5 to 10 of row 0, address on row 1, report
            // date on row 2, generation time and user name side by side on row 3; mergeCells takes
            // first column, first row, last column, last row.
            sheet1.addCell(new Label(5, 0, hotelDetails.getHotelDisplayName() )); // columnIndex, rowIndex,
            sheet1.mergeCells(5, 0, 10, 0); //columnMergedFirst,rowMergedFirst,columnMergedLast,rowMergedLast.
            sheet1.addCell(new Label(5, 1, hotelDetails.getHotelStreetAddress()+", "+", "+hotelDetails.getLocalty()+", "+hotelDetails.getCity()+", "+hotelDetails.getState()+" - "+hotelDetails.getPincode() ));
            sheet1.mergeCells(5, 1, 10, 1);
            sheet1.addCell(new Label(5, 2, "Chart As On "+new SimpleDateFormat("MM/dd/yyyy").format(new Date())));
            sheet1.mergeCells(5, 2, 8, 2);
            sheet1.addCell(new Label(3, 3, "Generated On "+new SimpleDateFormat("MM/dd/yyyy, hh:mm aa").format(new Date()) ));

            sheet1.mergeCells(3, 3, 6, 3);
            sheet1.addCell(new Label(7, 3, "User : "+PreferenceHandler.getInstance(getActivity()).getUserFullName() ));

            sheet1.mergeCells(7, 3, 10, 3);

            // The table starts at row 6 with headers in columns 3 and 4, then one row per mode
            // from 7 to 11: cash, online, card, BTC postpaid, BTC prepaid.
            sheet1.addCell(new Label(3, 6, "Payment Mode"+"" ));
            sheet1.addCell(new Label(4, 6, "Amount"+"" ));

            sheet1.addCell(new Label(3, 7, cashPaymentModeView.getText().toString()+"" ));
            sheet1.addCell(new Label(4, 7, cashPaymentView.getText().toString() ));

            sheet1.addCell(new Label(3, 8, onlinePaymentModeView.getText().toString()+"" ));
            sheet1.addCell(new Label(4, 8, onlinePaymentView.getText().toString() ));

            // The card row is written even for the Normal plan, whose card views are hidden but
            // still hold text.
            sheet1.addCell(new Label(3, 9, cardPaymentModeView.getText().toString()+"" ));
            sheet1.addCell(new Label(4, 9, cardPaymentView.getText().toString() ));

            sheet1.addCell(new Label(3, 10, btcPostpaidPaymentModeView.getText().toString() ));
            sheet1.addCell(new Label(4, 10,btcPostpaidView.getText().toString()));

            sheet1.addCell(new Label(3, 11, btcPrepaidPaymentModeView.getText().toString() ));
            sheet1.addCell(new Label(4, 11,btcPrepaidView.getText().toString()));

            // write must come before close; the finally block closes the workbook whether or not
            // writing succeeded.
            workbook.write();

            // True is returned only when no WriteException or IOException was thrown before this
            // point; an error while closing in finally is logged but does not change the result.
            Toast.makeText(getActivity(), "Your file is stored in "+file.toString(), Toast.LENGTH_LONG).show();

        } catch (WriteException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {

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
        return true;
    }

    private void sendEmailattache() {
        try {

            Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
            emailIntent.setType("text/plain");

            File root = Environment.getExternalStorageDirectory();
            File file = new File(root, "/CashierReport/OneDayCashierReport.xls");

            // A missing or unreadable file ends silently with no chooser.
            if (!file.exists() || !file.canRead()) {
                return;
            }
            // The authority must match a FileProvider declared in the manifest whose paths cover
            // this folder; otherwise getUriForFile throws and the catch only logs it.
            Uri uri = FileProvider.getUriForFile(getActivity(), "app.zaltanix.com.hotelmanagement.fileprovider", file);
            emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
            // No recipient or subject is set; the chooser lists apps that handle ACTION_SEND for
            // this type.
            startActivity(Intent.createChooser(emailIntent, "Pick an Email provider"));

        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try{
        View rootView= inflater.inflate(R.layout.fragment_one_day_cashier_report, container, false);
        cashPaymentView= rootView.findViewById(R.id.one_day_cashier_cash_payment);
        onlinePaymentView= rootView.findViewById(R.id.one_day_cashier_online);
        cardPaymentView= rootView.findViewById(R.id.one_day_cashier_card_payment);
        btcPostpaidView= rootView.findViewById(R.id.one_day_cashier_btc_postpaid);
        btcPrepaidView= rootView.findViewById(R.id.one_day_cashier_btc_prepaid);

        cashPaymentModeView= rootView.findViewById(R.id.one_day_cash_payment_mode);
        onlinePaymentModeView= rootView.findViewById(R.id.one_day_online_payment_mode);
        cardPaymentModeView= rootView.findViewById(R.id.one_day_card_payment_mode);
        btcPostpaidPaymentModeView= rootView.findViewById(R.id.one_day_btc_postpaid_payment_mode);
        btcPrepaidPaymentModeView= rootView.findViewById(R.id.one_day_btc_prepaid_payment_mode);
        generateXlsButton= rootView.findViewById(R.id.generate_daily_xls_btn);
        dayCardParent= rootView.findViewById(R.id.day_card_parent);

        // For the Normal plan the cash and online rows are relabelled and the card row and day
        // card are hidden; other plans keep the layout's labels.
        if(PreferenceHandler.getInstance(getActivity()).getUserPlans().equalsIgnoreCase("Normal")){

            cashPaymentModeView.setText("Pay@Hotel");
            onlinePaymentModeView.setText("Prepaid(Online)");
            cardPaymentView.setVisibility(View.GONE);
            cardPaymentModeView.setVisibility(View.GONE);
            dayCardParent.setVisibility(View.GONE);

        }

        generateXlsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sharing is attempted only after a successful write, so a file from an earlier
                // export is not shared when this write fails.
                if (saveExcelFile()==true)
                    sendEmailattache();
            }
        });

        // Both requests start on every view creation and run independently, so the export button
        // can be pressed before either returns.
        getDashBoardDetails();
        getHotel();
        return rootView;
        }catch (Exception ex){
            ex.printStackTrace();
        }
        // Reached only when setup threw; the fragment then has no view.
        return null;
    }

      @Override
    public void onDetach() {
        super.onDetach();
    }

}
