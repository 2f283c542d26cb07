/*
 * Shows hotel-wide booking statistics and exports them as an Excel sheet to share by email.
 * onCreate binds the views and hides the declared-rate and discount cards for the Normal plan. It
 * then starts two independent Retrofit calls: one fills the statistic TextViews and the other
 * stores the hotel details. The report button works only after the hotel details have arrived. It
 * writes OverAllBookingReport.xls under external storage by reading the values back from the
 * TextViews, and on success offers the file through a FileProvider share chooser. Leaving by back
 * or up reopens the report options screen.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.DashBoardApi;
import app.zaltanix.com.hotelmanagement.WebApi.HotelOperations;
import app.zaltanix.com.hotelmanagement.model.HotelDetails;
import app.zaltanix.com.hotelmanagement.model.OverAllStastics;
import app.zaltanix.com.hotelmanagement.ui.mainscreens.ReportOptionsScreen;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BookingReportTillDateActivity extends AppCompatActivity {
    /**
     * Statistic views filled by getOverAllStastics. saveExcelFile later reads their displayed
     * text, so the sheet holds whatever is on screen at click time.
     */
    TextView totalBookings;
    TextView todayBookings;
    TextView sevenDayBookings;
    TextView declaredRate;
    TextView sellRate;
    TextView discountAmount;
    TextView extraCharges;
    TextView totalRevenue;
    Button createReportButton;
    /**
     * These cards are hidden for users on the Normal plan. Hiding changes only the screen, because
     * the export still reads the views inside them.
     */
    CardView declareRateParent;
    CardView discountParent;
    /**
     * Holds the last statistics response body that came back with code 200.
     */
    OverAllStastics overAllStatistics;
    /**
     * Stays null until getHotel receives a 200 response with a body. The report button checks it
     * because the sheet header reads the hotel's name and address from it.
     */
    HotelDetails hotelDetails;


    /**
     * Fetches the current hotel's details using the saved token and hotel id. A failed request or
     * a non-200 code shows a connection toast and leaves hotelDetails as it was.
     */
    private void getHotel()
    {
        String token= Util.getToken(BookingReportTillDateActivity.this);
        Util.getClient().create(HotelOperations.class).getHotelByHotelId(token,PreferenceHandler.getInstance(BookingReportTillDateActivity.this).getHotelID()).enqueue(new Callback<HotelDetails>() {
            @Override
            public void onFailure(Call<HotelDetails> call, Throwable t) {
                Toast.makeText(BookingReportTillDateActivity.this,"Check your internet connection or please try after some time",Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(Call<HotelDetails> call, Response<HotelDetails> response) {
                HotelDetails hotelDetails1=response.body();
                try {
                    if (response.code() == 200 ) {
                        if(hotelDetails1!=null){
                            hotelDetails=hotelDetails1;}

                    } else {
                        Toast.makeText(BookingReportTillDateActivity.this,"Check your internet connection or please try after some time",Toast.LENGTH_LONG).show();
                    }
                }
                catch (Exception ex){
                    ex.printStackTrace();

                }
            }
        });
    }
    /**
     * Shows a non-cancelable loader while the statistics request is in flight. Both callbacks
     * dismiss it, so the screen stays blocked until the call completes either way.
     */
    private void getOverAllStastics(int hotelID) {

        final ProgressDialog progressDialog =new ProgressDialog(this);
        progressDialog.setTitle(getResources().getString(R.string.loader_message));
        progressDialog.setCancelable(false);
        progressDialog.show();


        Util.getClient().create(DashBoardApi.class).getOverAllStatastics(Util.getToken(BookingReportTillDateActivity.this),hotelID).enqueue(
                new Callback<OverAllStastics>() {
                    @Override
                    public void onFailure(Call<OverAllStastics> call, Throwable t) {

                        // A network failure only dismisses the loader. The views keep their layout
                        // text and no message is shown.
                        if( progressDialog !=null) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onResponse(Call<OverAllStastics> call, Response<OverAllStastics> response) {
                        if( progressDialog !=null) {
                            progressDialog.dismiss();
                        }
                        try {
                            if (response.code() == 200) {
                                // Only a 200 response with a body updates the views; any other
                                // code leaves them unchanged.
                                overAllStatistics = response.body();
                                if (overAllStatistics != null) {

                                    totalBookings.setText(""+overAllStatistics.getTotalBookingTillDate());
                                    todayBookings.setText(""+overAllStatistics.getTodayBookingCount());
                                    sevenDayBookings.setText(""+overAllStatistics.getLastSevenDayBookingCount());
                                    declaredRate.setText(""+overAllStatistics.getDeclaredRate());
                                    sellRate.setText(""+overAllStatistics.getSellRate());
                                    discountAmount.setText(""+overAllStatistics.getDiscountAmount());
                                    extraCharges.setText(""+overAllStatistics.getExtraCharges());
                                    totalRevenue.setText(""+overAllStatistics.getTotalAmount());

                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }
                });

    }

    /**
     * Opens the report options screen explicitly and closes this one, so back and up both land
     * there however this screen was opened.
     */
    private void goBack() {
        startActivity(new Intent(BookingReportTillDateActivity.this, ReportOptionsScreen.class));
        finish();
    }

    /**
     * Builds a single-sheet workbook. It returns false only when jxl raises a write or I/O error.
     */
    private boolean saveExcelFile() {
        boolean success = true;

        WritableWorkbook workbook = null;

        try {


            // The folder path is built the same way in sendEmailattache, so both must change
            // together or the share step will not find the file.
            File root = Environment.getExternalStorageDirectory();
            File dir = new File(root.getAbsolutePath() + "/HotelReports/Booking");
            // mkdirs also creates missing parent folders. A folder that cannot be created surfaces
            // as an IOException when the workbook is created, and the method then returns false.
            if (!dir.exists() && !dir.isDirectory()) {
                dir.mkdirs();
            }

            File file = new File(dir,  "OverAllBookingReport.xls");

            WorkbookSettings wbSettings = new WorkbookSettings();
            wbSettings.setLocale(new Locale("en", "EN"));

             workbook = Workbook.createWorkbook(file, wbSettings);
            WritableSheet sheet = workbook.createSheet("DailyBooking", 0);

            // Header cells get blue Times 12 text on orange with thin borders. Body cells use
            // black Times 10, centred, with no border.
            WritableFont headerFont = new WritableFont(WritableFont.TIMES, 12);
            headerFont.setColour(Colour.BLUE);
            WritableCellFormat headerCellFormat = new WritableCellFormat(headerFont);
            headerCellFormat.setBackground(Colour.ORANGE);
            headerCellFormat.setBorder(Border.ALL, BorderLineStyle.THIN);
            headerCellFormat.setAlignment(Alignment.CENTRE);


            WritableFont cellFont = new WritableFont(WritableFont.TIMES, 10);
            cellFont.setColour(Colour.BLACK);
             WritableCellFormat cellFormat = new WritableCellFormat(cellFont);
             cellFormat.setAlignment(Alignment.CENTRE);


            sheet.setColumnView(0, 25);
            sheet.setColumnView(1, 15);
            // mergeCells takes start column, start row, end column, end row. The hotel name and
            // address span columns 5 to 10 in rows 0 and 1, and the chart date spans 5 to 8 in row
            // 2. Row 3 splits into the generation time over columns 3 to 6 and the user name over
            // 7 to 10.
            sheet.addCell(new Label(5, 0, hotelDetails.getHotelDisplayName()));
            sheet.mergeCells(5,0,10,0);
            sheet.addCell(new Label(5, 1, hotelDetails.getHotelStreetAddress()+", , "+hotelDetails.getLocalty()+", "+hotelDetails.getCity()+", "+hotelDetails.getState()+" - "+hotelDetails.getPincode()));
            sheet.mergeCells(5,1,10,1);
            sheet.addCell(new Label(5, 2, "Chart As On " + new SimpleDateFormat("MM/dd/yyyy").format(new Date())));
            sheet.mergeCells(5,2,8,2);
            sheet.addCell(new Label(3, 3, "Generated On " + new SimpleDateFormat("MM/dd/yyyy, hh:mm aa").format(new Date())));
            sheet.mergeCells(3,3,6,3);
            sheet.addCell(new Label(7, 3, "User : " +  PreferenceHandler.getInstance(BookingReportTillDateActivity.this).getUserFullName()));
            sheet.mergeCells(7,3,10,3);



            // The table starts at row 6 with headers in columns 3 and 4. Each row from 7 through
            // 14 pairs a label with the text currently shown in the matching view.
            sheet.addCell(new Label(3, 6,  "Details", headerCellFormat));
            sheet.addCell(new Label(4, 6, "Values", headerCellFormat));


            sheet.addCell(new Label(3, 7, "Total Bookings Till Date", cellFormat));
            sheet.addCell(new Label(4, 7, "" +  totalBookings.getText().toString(), cellFormat));

            sheet.addCell(new Label(3, 8, "Total Today's Bookings", cellFormat));
            sheet.addCell(new Label(4, 8, "" + todayBookings.getText().toString(), cellFormat));

            sheet.addCell(new Label(3, 9, "Total Seven Days Bookings", cellFormat));
            sheet.addCell(new Label(4, 9, "" + sevenDayBookings.getText().toString(), cellFormat));

            sheet.addCell(new Label(3, 10, "Declared Rate Till Date", cellFormat));
            sheet.addCell(new Label(4, 10, "" + declaredRate.getText().toString(), cellFormat));

            sheet.addCell(new Label(3, 11, "Sell Rate Till Date", cellFormat));
            sheet.addCell(new Label(4, 11, "" +  sellRate.getText().toString(), cellFormat));

            sheet.addCell(new Label(3, 12, "Discount Rate Till Date", cellFormat));
            sheet.addCell(new Label(4, 12, "" + discountAmount.getText().toString(), cellFormat));

            sheet.addCell(new Label(3, 13, "Extra Charges Till Date", cellFormat));
            sheet.addCell(new Label(4, 13, "" + extraCharges.getText().toString(), cellFormat));

            sheet.addCell(new Label(3, 14, "Total Revenue Till Date", cellFormat));
            sheet.addCell(new Label(4, 14, "" + totalRevenue.getText().toString(), cellFormat));


            // Cells are only buffered until write. The close in the finally block then finishes
            // the file and releases it, even when an exception was thrown.
            workbook.write();
        }
        catch (WriteException e) {
            success = false;
            e.printStackTrace();


        }
        catch (IOException e) {
            success = false;
            e.printStackTrace();
        }
        finally {

            // Errors while closing are only logged and do not change the returned flag.
            try {
                if(workbook!=null)
                    workbook.close();

            } catch (IOException e) {
                e.printStackTrace();
            }
            catch (WriteException e) {
                e.printStackTrace();
            }

        }


        return success;
    }
    /**
     * Shares the exported workbook through a chooser, and returns silently when the file is
     * missing or unreadable. The authority string must match the FileProvider declared for the
     * app; otherwise getUriForFile throws and the exception is only logged.
     */
    private void  sendEmailattache()
    {
        try {

            Intent email = new Intent(Intent.ACTION_SEND);
            email.setType("text/plain");

            File root = Environment.getExternalStorageDirectory();
            String fileNameAndPath = root + "/HotelReports/Booking/" + "OverAllBookingReport.xls";
            File fileLocation = new File(fileNameAndPath);
            if (!fileLocation.exists() || !fileLocation.canRead()) {
                return;
            }
            Uri path = FileProvider.getUriForFile(this, "app.zaltanix.com.hotelmanagement.fileprovider", fileLocation);
            email.putExtra(Intent.EXTRA_STREAM, path);

            startActivity(Intent.createChooser(email, "Pick an Email provider"));
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        goBack();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.fragment_booking_report_till_date);
            setTitle("Booking Report Till Date");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);

            totalBookings = findViewById(R.id.booking_report_till_date);
            todayBookings = findViewById(R.id.boking_report_today_bookings);
            sevenDayBookings = findViewById(R.id.booking_report_last_seven_day_booking_count);
            declaredRate = findViewById(R.id.booking_report_declared_rate_till_date);
            sellRate = findViewById(R.id.booking_report_sell_rate_till_date);
            discountAmount = findViewById(R.id.booking_report_discount_amount_till_date);
            extraCharges = findViewById(R.id.booking_report_extracharges_till_date);
            totalRevenue = findViewById(R.id.booking_report_total_revenue_till_date);
            createReportButton = findViewById(R.id.create_booking_report);
            declareRateParent = findViewById(R.id.booking_declarerate_parent);
            discountParent = findViewById(R.id.booking_discount_parent);

            // getUserPlans must not return null here, since equalsIgnoreCase is called on its
            // result.
            if (PreferenceHandler.getInstance(BookingReportTillDateActivity.this).getUserPlans().equalsIgnoreCase("Normal")) {
                declareRateParent.setVisibility(View.GONE);
                discountParent.setVisibility(View.GONE);
            }

            // Both requests start together and may finish in either order. The button handler
            // covers a hotel call that has not finished by doing nothing.
            getOverAllStastics(PreferenceHandler.getInstance(BookingReportTillDateActivity.this).getHotelID());
            getHotel();



            createReportButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    // Clicking before hotelDetails arrives does nothing and shows no message. The
                    // email step runs only when the workbook was written.
                    if(hotelDetails!=null) {

                        boolean attachement=saveExcelFile();
                        if(attachement==true)
                            sendEmailattache();

                    }
                }
            });

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }



    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow takes the same path as the back key and reopens the report options screen.
        if (item.getItemId() == android.R.id.home) {
            goBack();

        }
        return super.onOptionsItemSelected(item);
    }


}
