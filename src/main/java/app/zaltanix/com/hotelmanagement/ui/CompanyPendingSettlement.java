/*
 * Lists the current hotel's B2B bookings whose settlement is still pending and lets the user
 * narrow them to a date range. getAllBookings fetches all of the hotel's bookings, keeps the
 * pending B2B ones in the bookings field and shows them. Tapping either date view opens a picker
 * that writes a MM/dd/yyyy string into that view. The search button reads both views and calls
 * filter, which shows the bookings with a check-out, check-in, booking or payment date inside the
 * inclusive range. filter never changes the cached bookings, so each search starts from the full
 * pending list, and after a search onRestart reuses that list instead of fetching again.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.AccountApi;
import app.zaltanix.com.hotelmanagement.adapter.CompanySettlementAdapter;
import app.zaltanix.com.hotelmanagement.model.Bookings1;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CompanyPendingSettlement extends AppCompatActivity {
    /**
     * Holds the full pending list after a load and the filtered list after a search.
     */
    RecyclerView settleListView;
    CompanySettlementAdapter settlementAdapter;
    TextView fromDateView , toDateView;
    Button searchButton;
    /**
     * fromDateText and toDateText stay null until the search button is first pressed, and
     * onRestart uses that to choose between filtering and fetching. pickedFromDate and
     * pickedToDate keep the last picked values, but the search reads the views' text instead.
     */
    String pickedToDate = null , pickedFromDate = null , fromDateText , toDateText;
    /**
     * Pending B2B bookings from the last successful load. It is null before the first one and is
     * only read by filter.
     */
    ArrayList<Bookings1> bookings;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        back();
    }

    /**
     * Starts SettlementType and finishes, so the back key and the home arrow both land on that
     * screen.
     */
    public void back(){
        Intent intent = new Intent(this,SettlementType.class);
        startActivity(intent);
        finish();
    }

    /**
     * Opens a date picker that starts at today and, when confirmed, writes the chosen day into
     * whichever of the two date views was passed in.
     */
    public void openDatePicker (final TextView textView){
        Calendar cal = Calendar.getInstance();

        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int y, int m, int d) {
                // DatePicker months are zero-based, so one is added for the text form.
                m = m + 1;
                Log.d("Date","DATE SELECTED "+ d+"-"+m+"-"+y);
                Calendar c = Calendar.getInstance();
                c.set(y,m - 1,d);

                // Example: the 5th day of the third month gives "3/5/" plus the year. Parsing that
                // with MM/dd/yyyy and formatting it again pads it to "03/05/" plus the year, the
                // form filter parses.
                String date = m + "/" + d + "/" +y;
                SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
                try {
                    // The passed view is matched against the two fields to decide which value to
                    // store. Any other view is ignored.
                    if(textView.equals(fromDateView)){

                        Date fromDate = format.parse(date);
                        pickedFromDate = format.format(fromDate);
                        textView.setText(pickedFromDate);

                    }else if(textView.equals(toDateView)){

                        Date toDate = format.parse(date);
                        pickedToDate = format.format(toDate);
                        textView.setText(pickedToDate);

                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        }, year,month,day);

        datePicker.show();
    }

    /**
     * Builds a new list from the cached bookings and puts it on the RecyclerView. Both bounds
     * parse to midnight of their day and are compared with <= and >=, so a date equal to either
     * end counts. When the from date is after the to date, nothing can match.
     */
    public void filter(String fromDate,String toDate){
        try{
            if(bookings != null && bookings.size() != 0){
                // This is the same list object as the field, not a copy, and it is only read here.
                ArrayList<Bookings1> bookings1 = bookings;
                ArrayList<Bookings1> selectedBooking = new ArrayList<>();

                for(int i=0;i<bookings1.size();i++){
                    // keep B2B bookings with a check-out, check-in, booking or payment date inside the selected range
                    try{
                        // Only B2B bookings are checked, ignoring case. A null source type skips
                        // the booking.
                        if(bookings1.get(i).getBookingSourceType() != null && bookings1.get(i).getBookingSourceType().equalsIgnoreCase("B2B") ){
                            Date checkoutDate;
                            Date checkinDate;
                            Date bookingDate;
                            Date paymentDate;
                            Date fromDateNew;
                            Date toDateNew;

                            // Each booking field picks its pattern by whether it contains '-'. The
                            // range bounds are always parsed month-first with slashes, since they
                            // come from the picker.
                            if(bookings1.get(i).getCheckOutDate().contains("-")){
                                checkoutDate = new SimpleDateFormat("yyyy-MM-dd").parse(bookings1.get(i).getCheckOutDate());
                                fromDateNew = new SimpleDateFormat("MM/dd/yyyy").parse(fromDate);
                                toDateNew = new SimpleDateFormat("MM/dd/yyyy").parse(toDate);
                            }else{
                                checkoutDate = new SimpleDateFormat("MM/dd/yyyy").parse(bookings1.get(i).getCheckOutDate());
                                fromDateNew = new SimpleDateFormat("MM/dd/yyyy").parse(fromDate);
                                toDateNew = new SimpleDateFormat("MM/dd/yyyy").parse(toDate);

                            }

                            if(bookings1.get(i).getCheckInDate().contains("-")){
                                checkinDate = new SimpleDateFormat("yyyy-MM-dd").parse(bookings1.get(i).getCheckInDate());
                                fromDateNew = new SimpleDateFormat("MM/dd/yyyy").parse(fromDate);
                                toDateNew = new SimpleDateFormat("MM/dd/yyyy").parse(toDate);

                            }else{
                                checkinDate = new SimpleDateFormat("MM/dd/yyyy").parse(bookings1.get(i).getCheckInDate());
                                fromDateNew = new SimpleDateFormat("MM/dd/yyyy").parse(fromDate);
                                toDateNew = new SimpleDateFormat("MM/dd/yyyy").parse(toDate);
                            }

                            if(bookings1.get(i).getBookingDate().contains("-")){
                                bookingDate = new SimpleDateFormat("yyyy-MM-dd").parse(bookings1.get(i).getBookingDate());
                                fromDateNew = new SimpleDateFormat("MM/dd/yyyy").parse(fromDate);
                                toDateNew = new SimpleDateFormat("MM/dd/yyyy").parse(toDate);

                            }else{
                                bookingDate = new SimpleDateFormat("MM/dd/yyyy").parse(bookings1.get(i).getBookingDate());
                                fromDateNew = new SimpleDateFormat("MM/dd/yyyy").parse(fromDate);
                                toDateNew = new SimpleDateFormat("MM/dd/yyyy").parse(toDate);
                            }

                            // Only the day part before "T" is used. The loop stops at the first
                            // payment dated inside the range. Otherwise the last
                            // payment's date is kept.
                            if(bookings1.get(i).getPaymentList() != null && bookings1.get(i).getPaymentList().size() != 0){
                                paymentDate = null;
                                for(int j=0;j<bookings1.get(i).getPaymentList().size();j++){
                                    String PopString = bookings1.get(i).getPaymentList().get(j).getPaymentDate();
                                    String popArray[] = PopString.split("T");
                                    // A null payment date string throws on the split above, and
                                    // the catch below drops the booking.
                                    paymentDate = new SimpleDateFormat("yyyy-MM-dd").parse(popArray[0]);
                                    fromDateNew = new SimpleDateFormat("MM/dd/yyyy").parse(fromDate);
                                    toDateNew = new SimpleDateFormat("MM/dd/yyyy").parse(toDate);
                                    if(fromDateNew.getTime() <= paymentDate.getTime() && toDateNew.getTime() >= paymentDate.getTime()){
                                        break;
                                    }
                                }
                            }else{
                                // With no payments, the date is a fixed early day. The payment
                                // clause then matches only if the picked range reaches back to
                                // that day.
                                paymentDate = new SimpleDateFormat("MM/dd/yyyy").parse("01/01/1970");
                                fromDateNew = new SimpleDateFormat("MM/dd/yyyy").parse(fromDate);
                                toDateNew = new SimpleDateFormat("MM/dd/yyyy").parse(toDate);
                            }




                            // Worked example: for a range from the first to the last day of a
                            // month, a check-in on the last day parses to the same midnight as
                            // toDateNew and is kept. A check-in on the next month's first day is
                            // not.
                            if( (fromDateNew.getTime() <= checkoutDate.getTime() && toDateNew.getTime() >= checkoutDate.getTime())
                                    || (fromDateNew.getTime() <= checkinDate.getTime() && toDateNew.getTime() >= checkinDate.getTime())
                                    || (fromDateNew.getTime() <= bookingDate.getTime() && toDateNew.getTime() >= bookingDate.getTime() )
                                    || (fromDateNew.getTime() <= paymentDate.getTime() && toDateNew.getTime() >= paymentDate.getTime())
                            ){
                                selectedBooking.add(bookings1.get(i));
                            }
                        }
                    }catch(ParseException | NullPointerException ex){
                        // A date that is missing or fails to parse drops only this booking.
                        ex.printStackTrace();
                    }
                }

                // No match shows a toast and finishes without starting SettlementType, so the user
                // leaves the pending list too.
                if(selectedBooking.size() != 0){
                    settlementAdapter = new CompanySettlementAdapter(CompanyPendingSettlement.this,selectedBooking);
                    settleListView.setAdapter(settlementAdapter);
                }else{
                    Toast.makeText(CompanyPendingSettlement.this, "Till that date no checkout happened", Toast.LENGTH_LONG).show();
                    finish();
                }
            }else{
                // Reached only when bookings is null or empty, which the search button already
                // checks before calling filter.
                Toast.makeText(CompanyPendingSettlement.this, "There is no data", Toast.LENGTH_SHORT).show();
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try{
            // A failure while building the screen, such as a null action bar, is printed, and the
            // listeners below are then not attached.
            setContentView(R.layout.activity_company_pending_settlement);

            settleListView = findViewById(R.id.settle_list_company);

            fromDateView = findViewById(R.id.all_book_from_date);
            toDateView = findViewById(R.id.all_book_to_date);
            searchButton = findViewById(R.id.all_search_bookings);

            setTitle("Pending Settlement");
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            // The load starts before the listeners are set, and its result arrives later in the
            // callback.
            getAllBookings();

            fromDateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openDatePicker(fromDateView);
                }
            });

            toDateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openDatePicker(toDateView);
                }
            });

            searchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // The values come from the text the views show. A view that was never picked
                    // has empty text, so the search stops with a prompt.
                    fromDateText = fromDateView.getText().toString();
                    toDateText = toDateView.getText().toString();

                    if(fromDateText == null || fromDateText.isEmpty()){
                        Toast.makeText(CompanyPendingSettlement.this, "Please select from date", Toast.LENGTH_SHORT).show();
                        fromDateView.requestFocus();
                        return;
                    }else if(toDateText == null || toDateText.isEmpty()){
                        Toast.makeText(CompanyPendingSettlement.this, "Please select to date", Toast.LENGTH_SHORT).show();
                        toDateView.requestFocus();
                        return;
                    }

                    // Searching before a load has succeeded, or when no booking is pending, stops
                    // here without calling filter.
                    if(bookings == null || bookings.size() == 0){
                        Toast.makeText(CompanyPendingSettlement.this, "No Pending Settlement", Toast.LENGTH_SHORT).show();
                        return;
                    }else{
                        filter(fromDateText,toDateText);
                    }

                }
            });

        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                back();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Once the search button has been pressed, returning to this screen applies those texts
        // again to the cached list. Otherwise the list is fetched again.
        if(fromDateText != null && toDateText != null){
            filter(fromDateText, toDateText);
        } else
        {
            getAllBookings();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    public void getAllBookings(){
        // The dialog is dismissed in both callbacks. A failed request shows no message.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Loading...");
        progressDialog.show();


        String token = Util.getToken(this);
        // This request is made directly from the activity, not through ThreadExecuter as on the
        // month screen.
        Util.getClient().create(AccountApi.class).getAllBookingByHotelId(token , PreferenceHandler.getInstance(CompanyPendingSettlement.this).getHotelID()).enqueue(new Callback<ArrayList<Bookings1>>() {
            @Override
            public void onFailure(Call<ArrayList<Bookings1>> call, Throwable t) {
                if(progressDialog != null){
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onResponse(Call<ArrayList<Bookings1>> call, Response<ArrayList<Bookings1>> response) {
                if(progressDialog != null){
                    progressDialog.dismiss();
                }
                if(response.code() == 200){
                    try{
                        if (response.body() != null && response.body().size() != 0) {
                            ArrayList<Bookings1> bookings1 = response.body();
                            // The field is replaced only on a 200 response with a non-empty body.
                            // Every other outcome keeps the previous list.
                            bookings = new ArrayList<>();
                            for(int i=0;i<bookings1.size();i++){
                                try{
                                    if(bookings1.get(i).getBookingSourceType() != null && bookings1.get(i).getBookingSourceType().equalsIgnoreCase("B2B")){

                                        // A booking counts as pending when it has no audit
                                        // settlement entries, or when the first entry's payment
                                        // status is "Pending", ignoring case. Later entries are
                                        // not checked. A null list or status throws, and the catch
                                        // skips just that booking.
                                        if(bookings1.get(i).getAuditSettlementList().size() == 0){
                                            bookings.add(bookings1.get(i));

                                        }else if(bookings1.get(i).getAuditSettlementList().get(0).getPaymentStatus().equalsIgnoreCase("Pending")){
                                            bookings.add(bookings1.get(i));

                                        }

                                    }
                                }catch(Exception e){
                                    e.printStackTrace();
                                }
                            }

                            // If no pending booking remains, a toast is shown and the activity
                            // finishes.
                            if(bookings.size() != 0){
                                settlementAdapter = new CompanySettlementAdapter(CompanyPendingSettlement.this, bookings);
                                settleListView.setAdapter(settlementAdapter);
                            }else {
                                Toast.makeText(CompanyPendingSettlement.this, "No Pending Bookings Settlement", Toast.LENGTH_LONG).show();
                                finish();
                            }
                        }else{
                            // A null or empty body only shows a toast, and the bookings field
                            // keeps its previous value.
                            Toast.makeText(CompanyPendingSettlement.this, "There is no data", Toast.LENGTH_SHORT).show();
                        }
                    }catch(Exception ex){
                        ex.printStackTrace();
                    }

                }else{
                   // For any non-200 code the server's status message is shown, and the cached
                   // list is left unchanged.
                   Toast.makeText(CompanyPendingSettlement.this, response.message(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}
