/*
 * Shows the booking behind a tapped notification and can turn it into a PDF voucher for the hotel.
 * onCreate reads the notification extras and parses a booking id out of the message. The
 * BookingType extra, or a '-' in the message, decides the path: an OTA booking goes through
 * getOTABooking and then setUpFieldsOTA, and a room booking goes through getRoomBookings,
 * getTravelerByIdData and then setUpFields. Both setup methods fill the same detail views and
 * start getHotelDetails, which stores hotelDetails. The voucher builders read their values back
 * from those views, not from the model objects, so the PDF holds whatever the screen showed when
 * the button was tapped. Every network call is a Retrofit enqueue, so the callbacks arrive later
 * on the main thread, in no fixed order.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.CloseButton;
import app.zaltanix.com.hotelmanagement.Util.CommonAppMember;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.BookingApi;
import app.zaltanix.com.hotelmanagement.WebApi.HotelsDetailsAPI;
import app.zaltanix.com.hotelmanagement.WebApi.IBookings;
import app.zaltanix.com.hotelmanagement.WebApi.OTABookingAPI;
import app.zaltanix.com.hotelmanagement.WebApi.OTAListAPI;
import app.zaltanix.com.hotelmanagement.customviews.CustomFontTextView;
import app.zaltanix.com.hotelmanagement.model.BookingAndTraveller;
import app.zaltanix.com.hotelmanagement.model.Bookings1;
import app.zaltanix.com.hotelmanagement.model.HotelDetails;
import app.zaltanix.com.hotelmanagement.model.OTABookings;
import app.zaltanix.com.hotelmanagement.model.OTAMapping;
import app.zaltanix.com.hotelmanagement.model.Payment;
import app.zaltanix.com.hotelmanagement.model.PaymentsForOTA;
import app.zaltanix.com.hotelmanagement.model.RoomCategories;
import app.zaltanix.com.hotelmanagement.model.Service;
import app.zaltanix.com.hotelmanagement.model.ServicesForOTA;
import app.zaltanix.com.hotelmanagement.model.Traveller;
import app.zaltanix.com.hotelmanagement.ui.mainscreens.BookingsListByDateScreen;
import app.zaltanix.com.hotelmanagement.ui.mainscreens.DashBoardForHotelScreen;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Image;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;


public class RoomBookingNotifyActivity extends AppCompatActivity {

     /**
      * Header views. bodyView is written more than once in onCreate and ends up holding the full
      * notification message.
      */
     TextView titleView, bodyView;

     /**
      * Brief summary views. onCreate fills them straight from the intent extras, not from the
      * fetched booking, so they can show different figures from the detail section below.
      */
     CustomFontTextView travellerNameView, paxDetailsView,
             briefCheckInView, briefCheckOutView,
             totalAmountInfoView, paidAmountInfoView,
             balanceAmountInfoView, guestNameView, guestEmailView, guestMobileView;

     /**
      * updateCancelButton is only ever hidden here, and only for a cancelled OTA booking. The room
      * booking path leaves it as the layout sets it.
      */
     Button closeButton, voucherButton, listButton,updateCancelButton;

     /**
      * Raw notification extras, plus bookingIdText parsed from the message. bookingType is read
      * again by the voucher click, so the PDF builder always matches the fetch path chosen in
      * onCreate.
      */
     String notificationTitle, notificationMessage, sourceActivity, bookingIdText, bookingType;

     ScrollView notificationScrollView;

    /**
     * Set only by getOTABooking on a 200 response. createPdfForHotel dereferences it, so the OTA
     * voucher depends on that response having arrived and having had a body.
     */
    private OTABookings otaBookings;

    /**
     * These views and those in the next two declarations are filled by both setup paths. The PDF
     * table builders read them back as text, so changing what a view shows also changes the
     * voucher.
     */
    TextView paymentShortNameView, guestFullNameView;
    TextView bookingIdView, otaBookingIdView, bookingSourceView,
            bookingDateView, bookingStatusBadgeView, bookingStatusView, checkInView,
            checkOutView, nightsView, roomTypeView, roomsView, guestCountView,
            ratePlanView, paymentModeView, inclusionView;

    /**
     * Money views. Some are written as raw String.valueOf output and some through amountFormat, so
     * the same kind of figure can look different depending on which path filled it.
     */
    CustomFontTextView roomChargeView, extraChargesView, hotelTaxesView,
            grossChargesView, otaCommissionView, zaltanixCommissionView, additionalChargesView,
            otaToHotelView, hotelToOtaView, customerPayAtHotelView, hotelToZaltanixView,
            netAmountView, netArrView, totalAmountView, paidAmountView, remainingAmountView;
    /**
     * Rounds to at most two decimals and drops trailing zeros. For example, 4100.0 becomes "4100"
     * and 1234.567 becomes "1234.57".
     */
    DecimalFormat amountFormat =  new DecimalFormat("#.##");


    /**
     * Hotel id from preferences, set in onCreate and passed to the close button handler.
     */
    int hotelId;
    /**
     * Fetches the OTA mappings for the stored hotel and shows a progress dialog that the user
     * cannot cancel until the call answers or fails. On a 200 with a non-empty list, it copies
     * each mapping's OTARefId into otaRefIds in list order. A null or empty body leaves otaRefIds
     * as it was. The callback touches no detail view, so it is independent of the booking fetches.
     */
    private void getOTAs(){
        String token = Util.getToken(this);
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("please wait..");
        progressDialog.setCancelable(false);
        progressDialog.show();
        OTAListAPI otaListAPI = Util.getClient().create(OTAListAPI.class);

        Call<ArrayList<OTAMapping>> call = otaListAPI.getOTAsByHotelId(token, PreferenceHandler.getInstance(this).getHotelID());

        call.enqueue(new Callback<ArrayList<OTAMapping>>() {
            @Override
            public void onResponse(Call<ArrayList<OTAMapping>> call, Response<ArrayList<OTAMapping>> response) {
                try {
                    int statusCode = response.code();
                    // The dialog is dismissed before the status check, so both branches close it.
                    // The check inside the else branch then finds it already dismissed.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    if (statusCode == 200) {
                        if (response.body() != null && response.body().size()!= 0) {
                            // The array is sized to the list. Three mappings give indices 0 to 2,
                            // each holding that mapping's ref id.
                            otaRefIds = new int[response.body().size()];
                            for(int i=0;i<response.body().size();i++){
                                otaRefIds[i] = response.body().get(i).getOTARefId();
                            }
                        }

                    } else {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(RoomBookingNotifyActivity.this, "Login failed due to status code:" + statusCode, Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onFailure(Call<ArrayList<OTAMapping>> call, Throwable t) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Log.e("TAG", t.toString());
            }
        });

    }
    /**
     * Stays null until getOTAs gets a non-empty 200 response.
     */
    int[] otaRefIds= null;

    /**
     * Fetches one OTA booking by id with no progress dialog. On a 200 it stores the body and fills
     * the views. Any other status shows the server's message text in a toast, and a network
     * failure shows a connectivity toast.
     */
    public void getOTABooking(int id){
        String token = Util.getToken(this);
        OTABookingAPI otaBookingAPI = Util.getClient().create(OTABookingAPI.class);
        Call<OTABookings> call = otaBookingAPI.getOTABookingsById(token,id);
        call.enqueue(new Callback<OTABookings>() {
            @Override
            public void onResponse(Call<OTABookings> call, Response<OTABookings> response) {
                try {
                    int statusCode = response.code();

                    if (statusCode == 200) {
                        // The body is assigned before the null check, so a 200 with no body sets
                        // otaBookings to null and leaves every view unfilled.
                        otaBookings = response.body();
                        if (otaBookings != null){
                            setUpFieldsOTA();
                        }

                    } else {
                        Toast.makeText(RoomBookingNotifyActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onFailure(Call<OTABookings> call, Throwable t) {
                Toast.makeText(RoomBookingNotifyActivity.this, "Please check your Internet Connection try after sometime", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Built only once the traveller lookup answers. createPdfForHotelBT and addParagraphBT
     * dereference it, so the room voucher depends on both chained calls having completed.
     */
    private BookingAndTraveller bookingAndTraveller;
    /**
     * First of two chained calls for a room booking. The booking response only starts the
     * traveller lookup, and the views are filled after that second response.
     */
    public void getRoomBookings(int id){
        String token = Util.getToken(this);
        BookingApi bookingApi = Util.getClient().create(BookingApi.class);
        Call<Bookings1> call = bookingApi.getBookingById(token,id);
        call.enqueue(new Callback<Bookings1>() {
            @Override
            public void onResponse(Call<Bookings1> call, Response<Bookings1> response) {
                try {
                    int statusCode = response.code();

                    if (statusCode == 200) {
                        if (response.body() != null){
                            // A 200 with no body, or any other status, stops the chain here, and
                            // the room booking views stay empty.
                            getTravelerByIdData(response.body());
                        }

                    } else {
                        Toast.makeText(RoomBookingNotifyActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onFailure(Call<Bookings1> call, Throwable t) {
                Toast.makeText(RoomBookingNotifyActivity.this, "Please check your Internet Connection try after sometime", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Looks up the booking's traveller and then fills the views. The statuses 200, 201, 203 and
     * 204 count as success. A success with a null body returns without filling anything. Any other
     * status still fills the views, with a null traveller, so only the guest fields are skipped. A
     * network failure is only logged, and the booking is never shown.
     */
    private void getTravelerByIdData(final Bookings1 bookings) {
        String token = Util.getToken(this);
        IBookings iBookings = Util.getClient().create(IBookings.class);
        Call<Traveller> call = iBookings.fetchTravelerById(token, bookings.getTravellerId());
        call.enqueue(new Callback<Traveller>() {
            @Override
            public void onResponse(Call<Traveller> call, Response<Traveller> response) {
                int statusCode = response.code();
                try {
                    if (statusCode == 200 || statusCode == 201 ||statusCode == 203 || statusCode == 204) {
                        Traveller travellers = response.body();

                        if (travellers == null) {
                            return;
                        }
                        // Pairs the booking with its traveller and keeps the pair in the field the
                        // room voucher reads.
                        bookingAndTraveller = new BookingAndTraveller(bookings, travellers);
                        setUpFields(bookingAndTraveller);
                    } else {
                        bookingAndTraveller = new BookingAndTraveller(bookings, null);
                        setUpFields(bookingAndTraveller);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Traveller> call, Throwable e) {
                Log.e("TAG", e.toString());
            }

        });

    }

    /**
     * Stores the hotel record on a 200 and otherwise keeps the previous value. Both setup paths
     * start this call. Its result is read by createTables and by the voucher click, which fall
     * back to the stored hotel name and to an empty address while it is still null.
     */
    public void getHotelDetails(int hotelId){
        String token = Util.getToken(this);
        HotelsDetailsAPI iAddHotel = Util.getClient().create(HotelsDetailsAPI.class);
        Call<HotelDetails> call = iAddHotel.getHotelByHotelId(token,hotelId);
        call.enqueue(new Callback<HotelDetails>() {
            @Override
            public void onResponse(Call<HotelDetails> call, Response<HotelDetails> response) {
                try {
                    int statusCode = response.code();

                    if (statusCode == 200) {
                        hotelDetails =  response.body();
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onFailure(Call<HotelDetails> call, Throwable t) {
                Log.e("TAG", t.toString());
            }
        });
    }

    /**
     * Null until getHotelDetails gets a 200 response.
     */
    HotelDetails hotelDetails;
    /**
     * Fills every detail view from a room booking and its traveller, which may be null. It derives
     * the payment mode from the balance, maps the rate plan to an inclusion text, clamps the OTA
     * settlement amounts, and computes net, net per room-night and the total, paid and remaining
     * amounts. These totals add the booking's services and payments to the booking total.
     */
    private void setUpFields(BookingAndTraveller bookingAndTraveller){
        Bookings1 bookings = bookingAndTraveller.getRoomBooking();
        Traveller travellers = bookingAndTraveller.getTravellers();

        // A hotel id of 0 means there is nothing to look up, so the hotel name in the PDF falls
        // back to the stored preference.
        if (bookingAndTraveller.getRoomBooking().getHotelId() != 0){
            getHotelDetails(bookingAndTraveller.getRoomBooking().getHotelId());
        }

        if (travellers != null){
            // The traveller's first name fills both name views. The email and mobile views become
            // visible only when that value is present; otherwise they keep the layout's
            // visibility.
            guestNameView.setText(travellers.getFirstName());
            guestFullNameView.setText(travellers.getFirstName());
            if (travellers.getEmail() != null && !travellers.getEmail().isEmpty()){
                guestEmailView.setVisibility(View.VISIBLE);
                guestEmailView.setText(travellers.getEmail());
            }
            if (travellers.getPhoneNumber() != null && !travellers.getPhoneNumber().isEmpty()) {
                guestMobileView.setVisibility(View.VISIBLE);
                guestMobileView.setText(travellers.getPhoneNumber());
            }
        }
        String paymentType;
        // Any non-zero balance, positive or negative, gives "P@H", and a zero balance gives "Pre".
        // The voucher compares this text case-insensitively against "PRE" and "P@H" to pick its
        // wording and tables.
        if (bookings.getBalanceAmount() != 0){
            paymentType =  "P@H";
        }else{
            paymentType = "Pre";
        }
        paymentShortNameView.setText(paymentType);
        paymentModeView.setText(paymentType);
        // The booking id is shown with a '#' prefix, so 1234 becomes "#1234". The same text goes
        // into the PDF's BOOKING ID row.
        String id = "#"+bookings.getBookingId();
        bookingIdView.setText(id);
        if (bookings.getOTABookingID() != null && !bookings.getOTABookingID().isEmpty()) {
            String otaBookingId = ""+bookings.getOTABookingID();
            otaBookingIdView.setText(otaBookingId);
        }else{
            // The OTA id view is cleared when there is no OTA id, so it never shows leftover
            // layout text.
            otaBookingIdView.setText("");
        }
        if (bookings.getBookingSource() != null){
            bookingSourceView.setText(bookings.getBookingSource());
        }
        String bookingDate = bookings.getBookingDate();
        if (bookingDate != null && !bookingDate.isEmpty()){
            bookingDateView.setText(CommonAppMember.getDisplayDateFormat(bookingDate));
        }
        if (bookings.getBookingStatus()!=null && !bookings.getBookingStatus().isEmpty()){
            // Only a "cancelled" status, in any letter case, turns the badge red. Other statuses
            // keep the layout's badge colour.
            if (bookings.getBookingStatus().equalsIgnoreCase("cancelled")){
                bookingStatusView.setText(bookings.getBookingStatus());
                bookingStatusBadgeView.setText(bookings.getBookingStatus());
                bookingStatusBadgeView.setBackgroundColor(ContextCompat.getColor(this,R.color.red));
            }else{
                bookingStatusBadgeView.setText(bookings.getBookingStatus());
                bookingStatusView.setText(bookings.getBookingStatus());
            }
        }
        String checkInDate = bookings.getCheckInDate();
        if (checkInDate != null && !checkInDate.isEmpty()){
            checkInView.setText(CommonAppMember.getDisplayDateFormat(checkInDate));
        }
        String checkOutDate = bookings.getCheckOutDate();
        if (checkOutDate != null && !checkOutDate.isEmpty()){
            checkOutView.setText(CommonAppMember.getDisplayDateFormat(checkOutDate));
        }
        // days stays 0 unless both dates are present. It also feeds the net per room-night divisor
        // further down.
        int days = 0 ;
        if (checkInDate != null && !checkInDate.isEmpty() && checkOutDate != null && !checkOutDate.isEmpty()){
            // The day count from CommonAppMember.getDays is cast to int before display and
            // arithmetic.
            days = (int) CommonAppMember.getDays(checkInDate,checkOutDate);
            String text = days+" Night(s)";
            nightsView.setText(text);
        }
        String roomCategory = bookings.getRoomCategory();
        if (roomCategory != null && !roomCategory.isEmpty()) {
            roomTypeView.setText(roomCategory);
        }

        // The room count is shown as it is, including 0. The OTA path instead forces a minimum of
        // 1.
        int totalRooms = bookings.getNoOfRooms();
        roomsView.setText(String.valueOf(totalRooms));

        String guests = bookings.getNoOfAdults()+" Adult(s)," + bookings.getNoOfChild()+" child(ren)";
        guestCountView.setText(guests);

        // Rate plan to inclusion: "EP" and any unrecognised plan give "Room Only,Taxes", while CP,
        // AP and MAP get their own lists, matched in any letter case. With no plan, the rate plan
        // and inclusion views are left untouched.
        String ratePlanName = "" ;
        if (bookings.getBookingPlan() != null && !bookings.getBookingPlan().isEmpty()){
            ratePlanName = bookings.getBookingPlan();
            ratePlanView.setText(ratePlanName);
            String inclusion = "Room Only,Taxes";

            if (!bookings.getBookingPlan().equalsIgnoreCase("EP")){
                if (bookings.getBookingPlan().equalsIgnoreCase("CP")) {
                    inclusion = "Breakfast,WiFi,Taxes";
                } else if (bookings.getBookingPlan().equalsIgnoreCase("AP")) {
                    inclusion = "Breakfast,Lunch,Dinner,Taxes";
                } else if (bookings.getBookingPlan().equalsIgnoreCase("MAP")) {
                    inclusion = "Breakfast,Lunch/Dinner,Taxes";
                }
            }
            inclusionView.setText(inclusion);
        }

        // These charges are written with plain String.valueOf, not amountFormat. The PDF copies
        // the text exactly as shown here.
        roomChargeView.setText(String.valueOf(bookings.getSellRate()));
        extraChargesView.setText(String.valueOf(bookings.getExtraCharges()));
        hotelTaxesView.setText(String.valueOf(bookings.getGstAmount()));
        grossChargesView.setText(String.valueOf(bookings.getTotalAmount()));
        otaCommissionView.setText(String.valueOf(bookings.getOTATotalCommissionAmount()));
        zaltanixCommissionView.setText(String.valueOf(bookings.getZaltanixCommision()));
        additionalChargesView.setText(String.valueOf(bookings.getAdditionalCharges()));

        // Only for an OTA source type: a negative settlement amount is shown as "0". For any other
        // source type, the three settlement views below are left untouched.
        if (bookings.getBookingSourceType() != null && bookings.getBookingSourceType().equalsIgnoreCase("OTA")){
            if (bookings.getOTAToPayHotel() < 0){
                otaToHotelView.setText("0");
            }else{
                otaToHotelView.setText(String.valueOf(amountFormat.format(bookings.getOTAToPayHotel())));
            }
            if (bookings.getHotelToPayOTA() < 0){
                hotelToOtaView.setText("0");
            }else{
                hotelToOtaView.setText(String.valueOf(amountFormat.format(bookings.getHotelToPayOTA())));
            }
            if (bookings.getCustomerPaymentAtOTA() != 0){
                // The amount due at the hotel is the total minus what the customer paid the OTA,
                // and the cast drops any fraction first. For example, a total of 5000 and 3200.75
                // paid at the OTA give 5000 - 3200 = 1800.
                int customerPayAtHotel =  bookings.getTotalAmount()-(int) bookings.getCustomerPaymentAtOTA();
                customerPayAtHotelView.setText(String.valueOf(customerPayAtHotel));
            }else{
                // With nothing paid at the OTA, a non-zero balance means the whole total is due at
                // the hotel. A zero balance shows the OTA payment value, which is 0 on this
                // branch.
                if (bookings.getBalanceAmount() != 0){
                    customerPayAtHotelView.setText(String.valueOf(bookings.getTotalAmount()));
                }else{
                    customerPayAtHotelView.setText(String.valueOf(bookings.getCustomerPaymentAtOTA()));
                }
            }
        }
        hotelToZaltanixView.setText(String.valueOf(bookings.getHotelToZaltanix()));
        // The net amount is the booking total minus OTA commission, getZaltanixCommision, TCS and OTA
        // service fees. For example, 5000 - 750 - 100 - 50 - 0 = 4100.
        double netAmount = bookings.getTotalAmount() - bookings.getOTATotalCommissionAmount() - bookings.getZaltanixCommision() - bookings.getTCS() - bookings.getOTAServiceFees();
        // Net per room-night: a net of 4100 over 2 nights and 1 room gives 2050. The divisor is an
        // int product and netAmount is a double, so a divisor of 0 yields Infinity or NaN instead
        // of an exception.
        double netArr = netAmount /(days * bookings.getNoOfRooms());
        netAmountView.setText(String.valueOf(amountFormat.format(netAmount)));
        netArrView.setText(String.valueOf(amountFormat.format(netArr)));

        // Totals start from the booking total. Each service adds to the total, and paid services
        // plus each payment add to the paid sum. For example, a total of 5000, services of 300
        // (paid) and 200 (unpaid) and one payment of 1000 give total 5500, paid 1300 and remaining
        // 4200.
        int totalAmount = bookings.getTotalAmount(), paidAmount = 0;
        if (bookings.getServicesList() != null && bookings.getServicesList().size() != 0){
            for (Service service : bookings.getServicesList()){
                totalAmount = totalAmount + service.getAmount();
                if(service.getPaidStatus() != null && service.getPaidStatus().equalsIgnoreCase("Paid")){
                    paidAmount = paidAmount + service.getAmount();
                }
            }
        }
        if (bookings.getPaymentList() != null && bookings.getPaymentList().size() != 0){
            for (Payment payment : bookings.getPaymentList()){
                paidAmount = paidAmount + payment.getAmount();
            }
        }
        // A zero balance with no listed payments means the room total was settled before, as for
        // a prepaid booking, so it is added on top of the paid services. Listed payments already
        // take the balance to zero and are not counted twice.
        if (bookings.getBalanceAmount() == 0 && (bookings.getPaymentList() == null || bookings.getPaymentList().size() == 0)){
            paidAmount = paidAmount + bookings.getTotalAmount();
        }

        // The remaining amount is total minus paid and can be negative when payments exceed the
        // total.
        totalAmountView.setText(String.valueOf(amountFormat.format(totalAmount)));
        paidAmountView.setText(String.valueOf(amountFormat.format(paidAmount)));
        remainingAmountView.setText(String.valueOf(amountFormat.format((totalAmount - paidAmount))));

    }
    /**
     * Reads the cached room categories for the hotel id stored in preferences, from a file in the
     * app's files directory named after that id. For hotel 12 that is RoomCategories_12.json. The
     * whole file is read into one buffer sized by available() and decoded as UTF-8. A missing or
     * unreadable file only logs and leaves the room type view unchanged.
     */
    public void getSavedCategories(Context context, int id) {
        int hotelId = PreferenceHandler.getInstance(context).getHotelID();
        String text ;
        try {
            File file = new File(context.getFilesDir().getPath() + "/RoomCategories"+ "_"+ hotelId +".json");
            FileInputStream stream = new FileInputStream(file);
            byte[] bytes = new byte[stream.available()];
            stream.read(bytes);
            stream.close();
            text = new String(bytes, StandardCharsets.UTF_8);
            parseCartCategories(text,id);

        } catch (IOException e) {
            Log.e("TAG", "Error in Reading: " + e.getLocalizedMessage());
        }
    }
    /**
     * Parses the cached JSON into a category list and sets the room type from the first category
     * whose id matches. Gson returns null for empty input, which the guard covers, and builds an
     * ArrayList for a List type, which the ArrayList variable relies on. With no match, the view
     * keeps its previous text.
     */
    private void parseCartCategories(String text, int id) {
        Gson gson = new Gson();
        Type type = new TypeToken<List<RoomCategories>>() { }.getType();
        ArrayList<RoomCategories> roomCategories1 = gson.fromJson(text, type);
        if (roomCategories1 != null && roomCategories1.size() != 0) {
            for (RoomCategories categories:roomCategories1) {
                if (id == categories.getRoomCategoryId()) {
                    roomTypeView.setText(categories.getCategoryName());
                    break;
                }
            }
        }
    }

    /**
     * Fills the same detail views from the OTA booking. Unlike the room path, most amounts arrive
     * as strings and are parsed with Double.parseDouble. Net amount and net ARR come precomputed
     * from the booking, and the paid amount is derived from the amount to be collected and the
     * paid flag. A cancelled status also hides the update/cancel button.
     */
    private void setUpFieldsOTA(){
        if (otaBookings.getHotelId() != 0){
            getHotelDetails(otaBookings.getHotelId());
        }

        // Only the first guest in the list is shown. Email and mobile become visible only when
        // that guest has them.
        if (otaBookings.getOTAGuestDetails() != null && otaBookings.getOTAGuestDetails().size() != 0){
            guestNameView.setText(otaBookings.getOTAGuestDetails().get(0).getGuestName());
            guestFullNameView.setText(otaBookings.getOTAGuestDetails().get(0).getGuestName());
            if (otaBookings.getOTAGuestDetails().get(0).getEmailId() != null && !otaBookings.getOTAGuestDetails().get(0).getEmailId().isEmpty()){
                guestEmailView.setVisibility(View.VISIBLE);
                guestEmailView.setText(otaBookings.getOTAGuestDetails().get(0).getEmailId());
            }
            if (otaBookings.getOTAGuestDetails().get(0).getMobileNo() != null && !otaBookings.getOTAGuestDetails().get(0).getMobileNo().isEmpty()) {
                guestMobileView.setVisibility(View.VISIBLE);
                guestMobileView.setText(otaBookings.getOTAGuestDetails().get(0).getMobileNo());
            }
        }
        // The paid flag maps "true" to "Pre" and "false" to "P@H", and any other non-empty text to
        // "PP". "PP" matches neither voucher check, so the PDF uses pay-at-hotel wording and adds
        // no payment breakup table. A missing flag leaves both payment views as they were.
        String paymentType = null;
        if (otaBookings.getPaid() != null && !otaBookings.getPaid().isEmpty()){
            if (otaBookings.getPaid().equalsIgnoreCase("true")){
                paymentType =  "Pre";
            }else if (otaBookings.getPaid().equalsIgnoreCase("false")){
                paymentType =  "P@H";
            }else{
                paymentType =  "PP";
            }
            paymentShortNameView.setText(paymentType);
            paymentModeView.setText(paymentType);
        }

        // The displayed id is OTABookingDetailsId, and the OTA's own booking number goes to the
        // second id view only when present. Unlike the room path, that view is not cleared when
        // the number is missing.
        String id = "#"+otaBookings.getOTABookingDetailsId();
        bookingIdView.setText(id);
        if (otaBookings.getBookingNo() != null && !otaBookings.getBookingNo().isEmpty()) {
            String otaBookingId = ""+otaBookings.getBookingNo();
            otaBookingIdView.setText(otaBookingId);
        }
        if (otaBookings.getBookingSource() != null){
            bookingSourceView.setText(otaBookings.getBookingSource());
        }
        String bookingDate = otaBookings.getBookingDateTime();
        // Only the part before 'T' is passed to the date formatter. A value without 'T' leaves the
        // booking date view unset.
        if (bookingDate != null && bookingDate.contains("T")) {
            String[] bookingDates1 = bookingDate.split("T");
            bookingDateView.setText(CommonAppMember.getDisplayDateFormat(bookingDates1[0]));
        }
        if (otaBookings.getBookingStatus()!=null && !otaBookings.getBookingStatus().isEmpty()){
            bookingStatusView.setText(otaBookings.getBookingStatus());
            bookingStatusBadgeView.setText(otaBookings.getBookingStatus());
            // In any letter case, "cancelled" turns the badge red and hides the update/cancel
            // button. The status text itself is set for every status.
            if (otaBookings.getBookingStatus().equalsIgnoreCase("cancelled")){
                bookingStatusBadgeView.setBackgroundColor(ContextCompat.getColor(this, R.color.red));
                updateCancelButton.setVisibility(View.GONE);
            }
        }
        String checkInDate = otaBookings.getCheckInDate();
        if (checkInDate != null && !checkInDate.isEmpty()){
            checkInView.setText(CommonAppMember.getDisplayDateFormat(checkInDate));
        }
        String checkOutDate = otaBookings.getCheckOutDate();
        if (checkOutDate != null && !checkOutDate.isEmpty()){
            checkOutView.setText(CommonAppMember.getDisplayDateFormat(checkOutDate));
        }
        int days = 0 ;
        if (checkInDate != null && !checkInDate.isEmpty() && checkOutDate != null && !checkOutDate.isEmpty()){
            days = (int) CommonAppMember.getDays(checkInDate,checkOutDate);
            String text = days+" Night(s)";
            nightsView.setText(text);
        }
        // The first room type's id is parsed as an int to look up the category name in the cache,
        // and each type's room count is summed. For example, types with "1" and "2" rooms give 3.
        // ratePlanName ends up as the last type's plan. A non-numeric id or room count throws, and
        // getOTABooking's catch then ends the setup at this point.
        String ratePlanName = "",text;
        int totalRooms = 0;
        if (otaBookings.getOtaRoomType() != null && otaBookings.getOtaRoomType().size() != 0){
            getSavedCategories(RoomBookingNotifyActivity.this, Integer.parseInt(otaBookings.getOtaRoomType().get(0).getId()));
            for (int i=0;i<otaBookings.getOtaRoomType().size();i++){
                int rooms = Integer.parseInt(otaBookings.getOtaRoomType().get(i).getNoOfRooms());
                totalRooms = totalRooms + rooms;
                ratePlanName = otaBookings.getOtaRoomType().get(i).getRatePlanName();
            }
        }
        // When no room type is listed, or all counts are zero, 1 room is shown instead.
        if (totalRooms == 0){
            totalRooms = 1;
        }
        roomsView.setText(String.valueOf(totalRooms));


        // Guest count is the total pax followed by " Pax", so 3 becomes "3 Pax".
        text = otaBookings.getTotalPax()+" Pax";
        guestCountView.setText(text);

        // Same plan-to-inclusion mapping as the room path, applied to the last room type's plan
        // name.
        if (ratePlanName != null && !ratePlanName.isEmpty()){
            ratePlanView.setText(ratePlanName);
            String inclusion = "Room Only,Taxes";

            if (!ratePlanName.equalsIgnoreCase("EP")){
                if (ratePlanName.equalsIgnoreCase("CP")) {
                    inclusion = "Breakfast,WiFi,Taxes";
                } else if (ratePlanName.equalsIgnoreCase("AP")) {
                    inclusion = "Breakfast,Lunch,Dinner,Taxes";
                } else if (ratePlanName.equalsIgnoreCase("MAP")) {
                    inclusion = "Breakfast,Lunch/Dinner,Taxes";
                }
            }
            inclusionView.setText(inclusion);
        }
        // Missing totals, supplier amounts or taxes count as 0. The room charge is total minus
        // taxes, and the OTA commission is total minus supplier amount. For example, a total of
        // 5900, supplier amount 4720 and taxes 900 give room 5000, commission 1180 and gross 5900.
        double amount1 = 0.0;
        if (otaBookings.getTotalAmount() != null && !otaBookings.getTotalAmount().isEmpty()){
            amount1 = Double.parseDouble(otaBookings.getTotalAmount());
        }
        double amount2 = 0.0;
        if (otaBookings.getSupplierAmount() != null && !otaBookings.getSupplierAmount().isEmpty()){
            amount2 = Double.parseDouble(otaBookings.getSupplierAmount());
        }

        double taxes = 0.0;
        if (otaBookings.getTaxes() != null && !otaBookings.getTaxes().isEmpty()){
            taxes = Double.parseDouble(otaBookings.getTaxes());
        }
        roomChargeView.setText(String.valueOf(amountFormat.format(amount1 - taxes)));
        // Extra and additional charges are fixed at "0". The PDF tables therefore use the "(i+ii)"
        // layout and leave out the additional charges row for OTA bookings.
        extraChargesView.setText("0");
        hotelTaxesView.setText(String.valueOf(amountFormat.format(taxes)));
        grossChargesView.setText(String.valueOf(amountFormat.format(amount1)));
        otaCommissionView.setText(String.valueOf(amountFormat.format(amount1-amount2)));
        zaltanixCommissionView.setText(String.valueOf(amountFormat.format(otaBookings.getZaltanixCommissionAmount())));
        additionalChargesView.setText("0");

        // Settlement amounts are shown through amountFormat without the negative clamp used on the
        // room path.
        otaToHotelView.setText(String.valueOf(amountFormat.format(otaBookings.getOTAToPayHotel())));
        hotelToOtaView.setText(String.valueOf(amountFormat.format(otaBookings.getHotelToPayOTA())));
        // A non-zero amount to be collected is shown as the pay-at-hotel amount. With a zero
        // amount, the paid flag decides: "true" shows 0, any other flag text shows the full total,
        // and a missing flag leaves the view as it was. The else branch applies the same flag
        // rule, re-parsing the total into amount2.
        if (otaBookings.getAmountToBeCollected() != null && !otaBookings.getAmountToBeCollected().isEmpty()){
            double amount = Double.parseDouble(otaBookings.getAmountToBeCollected());
            if (amount != 0){
                customerPayAtHotelView.setText(String.valueOf(amountFormat.format(amount)));
            }else{
                if (otaBookings.getPaid() != null && !otaBookings.getPaid().isEmpty()){
                    if (otaBookings.getPaid().equalsIgnoreCase("true")){
                        customerPayAtHotelView.setText("0");
                    }else{
                        customerPayAtHotelView.setText(String.valueOf(amountFormat.format(amount1)));
                    }
                }
            }
        }else{
            amount2 = Double.parseDouble(otaBookings.getTotalAmount());
            if (otaBookings.getPaid() != null && !otaBookings.getPaid().isEmpty()){
                if (otaBookings.getPaid().equalsIgnoreCase("true")){
                    customerPayAtHotelView.setText("0");
                }else{
                    customerPayAtHotelView.setText(String.valueOf(amountFormat.format(amount2)));
                }
            }
        }
        // Written with plain String.valueOf, unlike the neighbouring views that go through
        // amountFormat.
        hotelToZaltanixView.setText(String.valueOf(otaBookings.getZaltanixCommissionAmount()));
        netAmountView.setText(String.valueOf(amountFormat.format(otaBookings.getNetAmount())));
        netArrView.setText(String.valueOf(amountFormat.format(otaBookings.getNetARR())));

        // The total is the booking total plus each service amount truncated by intValue. The paid
        // sum covers paid services, each payment and a share of the total: total minus the amount
        // to be collected when that amount is non-zero, the full total when the flag is "true",
        // and otherwise total minus total, which is 0. For example, a total of 5900 with 2000 to
        // collect gives paid 3900 and remaining 2000.
        double totalAmount = 0, paidAmount = 0;
        if (otaBookings.getTotalAmount() != null && !otaBookings.getTotalAmount().isEmpty()){
            totalAmount = Double.parseDouble(otaBookings.getTotalAmount());
        }
        if (otaBookings.getServicesForOTABooking() != null && otaBookings.getServicesForOTABooking().size() != 0){
            for (ServicesForOTA services : otaBookings.getServicesForOTABooking()){
                totalAmount = totalAmount + services.getAmount().intValue();
                if(services.getPaidStatus() != null && services.getPaidStatus().equalsIgnoreCase("Paid")){
                    paidAmount = paidAmount + services.getAmount().intValue();
                }
            }
        }
        if (otaBookings.getPaymentForOTABooking() != null && otaBookings.getPaymentForOTABooking().size() != 0){
            for (PaymentsForOTA payment : otaBookings.getPaymentForOTABooking()){
                paidAmount = paidAmount + payment.getAmount();
            }
        }
        if (otaBookings.getAmountToBeCollected() != null && !otaBookings.getAmountToBeCollected().isEmpty()){
            double amount = Double.parseDouble(otaBookings.getAmountToBeCollected());
            if (amount != 0){
                paidAmount = paidAmount + (Double.parseDouble(otaBookings.getTotalAmount())-amount);
            }else{
                if (otaBookings.getPaid() != null && !otaBookings.getPaid().isEmpty()){
                    if (otaBookings.getPaid().equalsIgnoreCase("true")){
                        paidAmount = paidAmount + (Double.parseDouble(otaBookings.getTotalAmount()));
                    }else{
                        paidAmount = paidAmount + (Double.parseDouble(otaBookings.getTotalAmount())-Double.parseDouble(otaBookings.getTotalAmount()));
                    }
                }
            }
        }else{
            if (otaBookings.getPaid() != null && !otaBookings.getPaid().isEmpty()){
                if (otaBookings.getPaid().equalsIgnoreCase("true")){
                    paidAmount = paidAmount + (Double.parseDouble(otaBookings.getTotalAmount()));
                }else{
                    paidAmount = paidAmount + (Double.parseDouble(otaBookings.getTotalAmount())-Double.parseDouble(otaBookings.getTotalAmount()));
                }
            }
        }

        totalAmountView.setText(String.valueOf(amountFormat.format(totalAmount)));
        paidAmountView.setText(String.valueOf(amountFormat.format(paidAmount)));
        remainingAmountView.setText(String.valueOf(amountFormat.format((totalAmount - paidAmount))));
        if (otaBookings.getBookingStatus() != null && !otaBookings.getBookingStatus().isEmpty()){
            if (otaBookings.getBookingStatus().equalsIgnoreCase("cancelled")){
                updateCancelButton.setVisibility(View.GONE);
                bookingStatusBadgeView.setBackgroundColor(ContextCompat.getColor(this, R.color.red));
            }
        }
    }


    /**
     * Shared static fonts. catFont is the red title, catFonts the red footer, and catFontw the
     * white text drawn on grey or red header cells.
     */
    public static Font catFont = new Font(Font.FontFamily.TIMES_ROMAN, 18, Font.NORMAL, BaseColor.RED);
    public static Font catFonts = new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.NORMAL, BaseColor.RED);
    public static Font catFontw = new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.NORMAL, BaseColor.WHITE);

    /**
     * The bold and plain 12-point fonts are used for section headings, body notes and the payment
     * status cells.
     */
    private static Font subFont = new Font(Font.FontFamily.TIMES_ROMAN, 16,
            Font.BOLD);

    private static Font smallBold = new Font(Font.FontFamily.TIMES_ROMAN, 12,
            Font.BOLD);
    private static Font small = new Font(Font.FontFamily.TIMES_ROMAN, 12,
            Font.NORMAL);

    /**
     * Writes the OTA voucher to a Pdf folder under external storage, named after the OTA booking
     * details id. It returns false if anything fails before the logo is placed, such as a null
     * otaBookings, a folder or file that cannot be created, or a missing logo asset. addParagraph
     * catches its own exceptions, so a failure while building the content still returns true and
     * leaves a PDF holding only the logo.
     */
    private boolean createPdfForHotel() {
        // document is cleared first, so the finally block never closes a previous run's document
        // after an early failure here.
        document = null;
        boolean success = false;

        try {
            File filePdf;
            File folder = Environment.getExternalStorageDirectory();

            pdfFileName = otaBookings.getOTABookingDetailsId() + "_guesto.pdf";

            File dir = new File(folder.getAbsolutePath()
                    + "/Guesto App/Pdf/");
            // The result of mkdirs is not checked. If the folder is missing, opening the output
            // stream below throws, and the method returns false.
            if (!dir.exists() && !dir.isDirectory()) {
                dir.mkdirs();
            }
            // The path and file name are kept in fields, because the voucher click passes them to
            // ViewPDF once this method returns true.
            pdfFilePath = folder.getAbsolutePath() + "/Guesto App/Pdf/" + pdfFileName;
            filePdf = new File(dir, pdfFileName);

            document = new Document();

            // The writer must be attached before open(), or nothing would be written to the file.
            PdfWriter.getInstance(document, new FileOutputStream(filePdf));

            document.open();

            AssetManager am = getAssets();
            // The logo asset is decoded and then re-encoded as PNG bytes for iText. It is placed
            // at an absolute position of 450,780 points from the bottom-left corner and scaled to
            // 25 percent.
            InputStream is = am.open("logo.png");
            Bitmap bmp = BitmapFactory.decodeStream(is);

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);

            Image image = Image.getInstance(stream.toByteArray());
            image.setAbsolutePosition(450f, 780f);
            image.scalePercent(25);
            document.add(image);

            success = true;

            addParagraph();

        } catch (Exception e) {
            e.printStackTrace();
            success = false;

        } finally {
            // Closing the document finishes writing the file. Without this, the PDF on disk would
            // be incomplete.
            if (document != null) {
                try {
                    document.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return success;
    }

    /**
     * Same steps as createPdfForHotel, but for a room booking: the file is named after the room
     * booking id and the content comes from addParagraphBT. It needs bookingAndTraveller, so it
     * returns false until both chained calls have answered.
     */
    private boolean createPdfForHotelBT() {
        document = null;
        boolean success = false;

        try {
            File filePdf;
            File folder = Environment.getExternalStorageDirectory();

            pdfFileName =
                    bookingAndTraveller.getRoomBooking().getBookingId()
                            + "_guesto.pdf";

            File dir = new File(folder.getAbsolutePath()
                    + "/Guesto App/Pdf/");
            if (!dir.exists() && !dir.isDirectory()) {
                dir.mkdirs();
            }
            pdfFilePath = folder.getAbsolutePath() + "/Guesto App/Pdf/" + pdfFileName;
            filePdf = new File(dir, pdfFileName);

            document = new Document();

            PdfWriter.getInstance(document, new FileOutputStream(filePdf));

            document.open();

            AssetManager am = getAssets();
            InputStream is = am.open("logo.png");
            Bitmap bmp = BitmapFactory.decodeStream(is);

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);

            Image image = Image.getInstance(stream.toByteArray());
            image.setAbsolutePosition(450f, 780f);
            image.scalePercent(25);
            document.add(image);

            success = true;

            addParagraphBT();

        } catch (Exception e) {
            e.printStackTrace();
            success = false;

        } finally {
            if (document != null) {
                try {
                    document.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return success;
    }
    /**
     * Shared by the PDF methods. addChild, addChildLeft and addFooter append to pdfContent, so
     * they are only valid after addParagraph or addParagraphBT has created a fresh Paragraph, and
     * document must already be open.
     */
    Document document;
    String pdfFilePath, pdfFileName;
    Paragraph pdfContent;

    /**
     * Builds the whole OTA voucher into one Paragraph, in this order: centred header, greeting,
     * amount-to-collect sentence, booking table, payment breakup, payment status, notes and
     * footer. The content is added to the document only at the end. An exception anywhere is
     * caught, and nothing from this method reaches the PDF.
     */
    public void addParagraph() {

        Paragraph p1;
        try {
            pdfContent = new Paragraph();
            p1 = new Paragraph("Acme Stays Inc", catFont);
            addChild(p1);

            p1 = new Paragraph("Mob: +91- 5550 100 100", subFont);
            addChild(p1);

            p1 = new Paragraph("Email- bookings@acme.example", subFont);
            addChild(p1);

            addEmptyLine(pdfContent, 1);

            p1 = new Paragraph("Dear Hotel Partner,\n", smallBold);
            pdfContent.add(p1);
            Font font1 = FontFactory.getFont("Garamond", 12, Font.BOLD, BaseColor.GREEN);
            Font font2 = FontFactory.getFont("Garamond", 12, Font.BOLD, BaseColor.RED);
            Font font3 = FontFactory.getFont("Garamond", 12, BaseColor.BLACK);

            // "Pre" matches "PRE" here because the check ignores case. Any other mode text,
            // including "P@H", "PP" or empty, gets the pay-at-hotel wording with the amount from
            // the customer-pay view.
            if (paymentModeView.getText().toString().equalsIgnoreCase("PRE")) {
                pdfContent.add(new Chunk("This is a ", font3));
                pdfContent.add(new Chunk("PREPAID/ONLINE ", font1));
                pdfContent.add(new Chunk("booking.Please collect ", font3));
                pdfContent.add(new Chunk("Rs 0", font1));
                pdfContent.add(new Chunk(" from the Guest", font3));
            } else {
                pdfContent.add(new Chunk("This is a ", font3));
                pdfContent.add(new Chunk("PaY@HOTEL ", font2));
                pdfContent.add(new Chunk("booking.Please collect ", font3));
                pdfContent.add(new Chunk("Rs " + customerPayAtHotelView.getText().toString(), font2));
                pdfContent.add(new Chunk(" from the Guest", font3));
            }

            createTables(pdfContent);
            p1 = new Paragraph("Payment Breakup", smallBold);
            pdfContent.add(p1);

            addEmptyLine(pdfContent, 1);

            // A breakup table is added only for "P@H" or "PRE". Any other mode leaves the heading
            // with no table under it.
            if (paymentModeView.getText().toString().equalsIgnoreCase("P@H")) {
                createTablesPaymentHotel(pdfContent);
            } else if (paymentModeView.getText().toString().equalsIgnoreCase("PRE")) {
                createTablesPayment(pdfContent);
            }

            p1 = new Paragraph("Payment Status", smallBold);
            pdfContent.add(p1);
            createTablesPaymentStatus(pdfContent);
            addEmptyLine(pdfContent, 1);

            p1 = new Paragraph("IMPORTANT NOTE:", subFont);
            addChildLeft(p1);
            // Only "P@H" gets the pay-at-hotel notes. Every other mode, including "Pre" and "PP",
            // gets the prepaid notes.
            if (paymentModeView.getText().toString().equalsIgnoreCase("P@H")) {
                p1 = new Paragraph(
                        "• If the booking is cancelled or changed by guest at a later stage, you will be notified. In such a case, this confirmation email & OTA Booking ID will be null and void.\n" +
                                "• Since this is a Pay at Hotel booking, OTA will not pay any retention charge in case the booking is changed or cancelled or there is a no-show.\n" +
                                "• As this is pay at check-out booking, you may ask for a security deposit as per hotel policy at the time of check-in\n" +
                                "• If the customer does not show up by 5:00 pm on the day of check-in and does not intimate the same in advance, you may release the room.\n" +
                                "• Within a day of the customer's check-in, OTA will send you an automated email asking if the customer checked-in or there was a no-show. Please mark the appropriate response.\n" +
                                "• In case there is any discrepancy in the voucher related to payment , we request you to let the guest check-in and send us your issue to bookings@acme.example. Our team will assist you regarding the payments and settlements.\n", small);
            } else {
                p1 = new Paragraph("• Under no circumstances must you charge guest for services listed on this voucher!\n" +
                        "• Only payments for extra services are to be collected from clients\n" +
                        "• Hotel shall issue invoice to the customer/guests, as and when required by the customer/Guest", small);
            }
            addChildLeft(p1);

            addEmptyLine(pdfContent, 2);

            p1 = new Paragraph("                                                                         acme.example\n" +
                    "#1, Example Road, Sample City-000000\n" +
                    "                                                                        www.acme.example", catFonts);
            addFooter(p1);

            // This single add puts all the built content into the open document. The caller's
            // finally block then closes it.
            document.add(pdfContent);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same voucher layout as addParagraph, built for a room booking. Only the breakup table choice
     * differs: it also considers the booking's source type.
     */
    public void addParagraphBT() {

        Paragraph p1;
        try {
            pdfContent = new Paragraph();
            p1 = new Paragraph("Acme Stays Inc", catFont);
            addChild(p1);

            p1 = new Paragraph("Mob: +91- 5550 100 100", subFont);
            addChild(p1);

            p1 = new Paragraph("Email- bookings@acme.example", subFont);
            addChild(p1);

            addEmptyLine(pdfContent, 1);

            p1 = new Paragraph("Dear Hotel Partner,\n", smallBold);
            pdfContent.add(p1);
            Font font1 = FontFactory.getFont("Garamond", 12, Font.BOLD, BaseColor.GREEN);
            Font font2 = FontFactory.getFont("Garamond", 12, Font.BOLD, BaseColor.RED);
            Font font3 = FontFactory.getFont("Garamond", 12, BaseColor.BLACK);

            if (paymentModeView.getText().toString().equalsIgnoreCase("PRE")) {
                pdfContent.add(new Chunk("This is a ", font3));
                pdfContent.add(new Chunk("PREPAID/ONLINE ", font1));
                pdfContent.add(new Chunk("booking.Please collect ", font3));
                pdfContent.add(new Chunk("Rs 0", font1));
                pdfContent.add(new Chunk(" from the Guest", font3));
            } else {
                pdfContent.add(new Chunk("This is a ", font3));
                pdfContent.add(new Chunk("PaY@HOTEL ", font2));
                pdfContent.add(new Chunk("booking.Please collect ", font3));
                pdfContent.add(new Chunk("Rs " + customerPayAtHotelView.getText().toString(), font2));
                pdfContent.add(new Chunk(" from the Guest", font3));
            }

            createTables(pdfContent);
            p1 = new Paragraph("Payment Breakup", smallBold);
            pdfContent.add(p1);

            addEmptyLine(pdfContent, 1);

            // A non-null source type other than "OTA" always uses the direct table, whatever the
            // mode. "OTA" or a null source type falls through to the mode checks. For example,
            // "Direct" with mode "P@H" still gets the direct table.
            String bookingSourceType = bookingAndTraveller.getRoomBooking().getBookingSourceType();
            if (bookingSourceType != null && !bookingSourceType.equalsIgnoreCase("OTA")){
                createTablesPaymentDirect(pdfContent);
            }else if (paymentModeView.getText().toString().equalsIgnoreCase("P@H")) {
                createTablesPaymentHotel(pdfContent);
            } else if (paymentModeView.getText().toString().equalsIgnoreCase("PRE")) {
                createTablesPayment(pdfContent);
            }

            p1 = new Paragraph("Payment Status", smallBold);
            pdfContent.add(p1);
            createTablesPaymentStatus(pdfContent);
            addEmptyLine(pdfContent, 1);

            p1 = new Paragraph("IMPORTANT NOTE:", subFont);
            addChildLeft(p1);
            if (paymentModeView.getText().toString().equalsIgnoreCase("P@H")) {
                p1 = new Paragraph(
                        "• If the booking is cancelled or changed by guest at a later stage, you will be notified. In such a case, this confirmation email & OTA Booking ID will be null and void.\n" +
                                "• Since this is a Pay at Hotel booking, OTA will not pay any retention charge in case the booking is changed or cancelled or there is a no-show.\n" +
                                "• As this is pay at check-out booking, you may ask for a security deposit as per hotel policy at the time of check-in\n" +
                                "• If the customer does not show up by 5:00 pm on the day of check-in and does not intimate the same in advance, you may release the room.\n" +
                                "• Within a day of the customer's check-in, OTA will send you an automated email asking if the customer checked-in or there was a no-show. Please mark the appropriate response.\n" +
                                "• In case there is any discrepancy in the voucher related to payment , we request you to let the guest check-in and send us your issue to bookings@acme.example. Our team will assist you regarding the payments and settlements.\n", small);
            } else {
                p1 = new Paragraph("• Under no circumstances must you charge guest for services listed on this voucher!\n" +
                        "• Only payments for extra services are to be collected from clients\n" +
                        "• Hotel shall issue invoice to the customer/guests, as and when required by the customer/Guest", small);
            }
            addChildLeft(p1);

            addEmptyLine(pdfContent, 2);

            p1 = new Paragraph("                                                                         acme.example\n" +
                    "#1, Example Road, Sample City-000000\n" +
                    "                                                                        www.acme.example", catFonts);
            addFooter(p1);

            document.add(pdfContent);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Appends i single-space paragraphs as blank lines. A value of 0 or less adds nothing.
     */
    private static void addEmptyLine(Paragraph paragraph, int i) {
        for (int a = 0; a < i; a++) {
            paragraph.add(new Paragraph(" "));
        }
    }

    /**
     * Centres the paragraph and appends it to the shared pdfContent, not directly to the document.
     */
    public void addChild(Paragraph p) {
        p.setAlignment(Element.ALIGN_CENTER);
        pdfContent.add(p);
    }
    public void addChildLeft(Paragraph p) {
        p.setAlignment(Element.ALIGN_LEFT);
        pdfContent.add(p);
    }
    public void addFooter(Paragraph p) {
        p.setAlignment(Element.ALIGN_BOTTOM);
        pdfContent.add(p);
    }
    /**
     * Two-column booking summary. setHeaderRows(1) repeats the grey header row on each page the
     * table spans. Each value is the current text of a detail view, so views the setup path never
     * filled show their layout text.
     */
    private void createTables(final Paragraph subCatPart) {

        PdfPTable table = new PdfPTable(2);

        String value;

        PdfPCell c1 = new PdfPCell(new Phrase("Description", catFontw));
        c1.setHorizontalAlignment(Element.ALIGN_CENTER);
        c1.setBackgroundColor(BaseColor.GRAY);
        table.addCell(c1);

        c1 = new PdfPCell(new Phrase("Details", catFontw));
        c1.setHorizontalAlignment(Element.ALIGN_CENTER);
        c1.setBackgroundColor(BaseColor.GRAY);
        table.addCell(c1);

        table.setHeaderRows(1);

        table.addCell("BOOKING ID");
        value = "" +bookingIdView.getText().toString();
        table.addCell(value);

        table.addCell("Booking Source");
        table.addCell(bookingSourceView.getText().toString());

        table.addCell("HOTEL NAME");
        // Uses the hotel name from preferences until the hotel details call has stored its result.
        value = hotelDetails != null ? hotelDetails.getHotelName() : PreferenceHandler.getInstance(this).getHotelName();
        table.addCell(value);

        table.addCell("GUEST NAME");
        table.addCell(guestFullNameView.getText().toString());

        table.addCell("GUEST MOBILE");
        table.addCell(guestMobileView.getText().toString());

        table.addCell("BOOKING DATE");
        table.addCell(bookingDateView.getText().toString());

        table.addCell("CHECK-IN DATE");
        table.addCell(checkInView.getText().toString());

        table.addCell("CHECK-OUT DATE");
        table.addCell(checkOutView.getText().toString());

        table.addCell("NUMBER OF NIGHTS");
        table.addCell(nightsView.getText().toString());

        table.addCell("ROOM TYPE");
        table.addCell(roomTypeView.getText().toString());

        table.addCell("TOTAL ROOM(S)");
        table.addCell(roomsView.getText().toString());

        table.addCell("TOTAL GUEST(S)");
        table.addCell(guestCountView.getText().toString());

        table.addCell("RATE PLAN");
        table.addCell(ratePlanView.getText().toString());

        table.addCell("INCLUSION");
        table.addCell(inclusionView.getText().toString());

        subCatPart.add(table);
    }

    /**
     * Prepaid breakup. The extra charges row appears only when its text parses to a non-zero
     * number, and the row numbering and gross label shift with it: "0" gives "(ii) HOTEL TAXES"
     * and "(i+ii)". Text that does not parse throws inside the try, so neither the taxes row nor
     * the gross row is added.
     */
    private void createTablesPayment(final Paragraph subCatPart) {

        PdfPTable table = new PdfPTable(2);

        PdfPCell c1 = new PdfPCell(new Phrase("Description", catFontw));
        c1.setHorizontalAlignment(Element.ALIGN_CENTER);
        c1.setBackgroundColor(BaseColor.GRAY);
        table.addCell(c1);

        c1 = new PdfPCell(new Phrase("Amount", catFontw));
        c1.setHorizontalAlignment(Element.ALIGN_CENTER);
        c1.setBackgroundColor(BaseColor.GRAY);
        table.addCell(c1);

        table.setHeaderRows(1);

        table.addCell("(i) ROOM CHARGES\n"+roomsView.getText().toString()+" Room, "+nightsView.getText().toString()+" Night");
        table.addCell("INR "+ roomChargeView.getText().toString());

        String extraCharges = extraChargesView.getText().toString();

        if (!extraCharges.isEmpty()){
            try {
                if (Double.parseDouble(extraCharges) != 0) {
                    table.addCell("(ii) EXTRA CHARGES");
                    table.addCell("INR " +extraChargesView.getText().toString());

                    table.addCell("(iii) HOTEL TAXES");
                    table.addCell("INR " + hotelTaxesView.getText().toString());

                    table.addCell("(A) HOTEL GROSS CHARGES (i+ii+iii)");
                    table.addCell("INR " + grossChargesView.getText().toString());
                } else {
                    table.addCell("(ii) HOTEL TAXES");
                    table.addCell("INR " + hotelTaxesView.getText().toString());

                    table.addCell("(A) HOTEL GROSS CHARGES (i+ii)");
                    table.addCell("INR " + grossChargesView.getText().toString());
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }else{
            table.addCell("(ii) HOTEL TAXES");
            table.addCell("INR "+hotelTaxesView.getText().toString());

            table.addCell("(A) HOTEL GROSS CHARGES (i+ii)");
            table.addCell("INR "+grossChargesView.getText().toString());
        }

        table.addCell("(B) OTA COMMISSION");
        table.addCell("INR "+otaCommissionView.getText().toString());

        // This table takes the hotel-to-pay amount from hotelToZaltanixView. The direct and
        // pay-at-hotel tables read zaltanixCommissionView instead.
        table.addCell("(C)Hotel to Pay Acme");
        table.addCell("INR "+hotelToZaltanixView.getText().toString());

        table.addCell("NET AMOUNT (A-B-C)");
        table.addCell("INR "+netAmountView.getText().toString());

        table.addCell("NET ARR");
        table.addCell("INR "+netArrView.getText().toString());

        subCatPart.add(table);
    }
    /**
     * Breakup for non-OTA room bookings. It has no OTA commission row, so the net line is labelled
     * A-B. The extra charges handling is the same as in the prepaid table.
     */
    private void createTablesPaymentDirect(final Paragraph subCatPart) {

        PdfPTable table = new PdfPTable(2);

        PdfPCell c1 = new PdfPCell(new Phrase("Description", catFontw));
        c1.setHorizontalAlignment(Element.ALIGN_CENTER);
        c1.setBackgroundColor(BaseColor.GRAY);
        table.addCell(c1);

        c1 = new PdfPCell(new Phrase("Amount", catFontw));
        c1.setHorizontalAlignment(Element.ALIGN_CENTER);
        c1.setBackgroundColor(BaseColor.GRAY);
        table.addCell(c1);

        table.setHeaderRows(1);

        table.addCell("(i) ROOM CHARGES\n"+roomsView.getText().toString()+" Room, "+nightsView.getText().toString()+" Night");
        table.addCell("INR "+ roomChargeView.getText().toString());

        String extraCharges = extraChargesView.getText().toString();

        if (!extraCharges.isEmpty()){
            try {
                if (Double.parseDouble(extraCharges) != 0) {
                    table.addCell("(ii) EXTRA CHARGES");
                    table.addCell("INR " +extraChargesView.getText().toString());

                    table.addCell("(iii) HOTEL TAXES");
                    table.addCell("INR " + hotelTaxesView.getText().toString());

                    table.addCell("(A) HOTEL GROSS CHARGES (i+ii+iii)");
                    table.addCell("INR " + grossChargesView.getText().toString());
                } else {
                    table.addCell("(ii) HOTEL TAXES");
                    table.addCell("INR " + hotelTaxesView.getText().toString());

                    table.addCell("(A) HOTEL GROSS CHARGES (i+ii)");
                    table.addCell("INR " + grossChargesView.getText().toString());
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }else{
            table.addCell("(ii) HOTEL TAXES");
            table.addCell("INR "+hotelTaxesView.getText().toString());

            table.addCell("(A) HOTEL GROSS CHARGES (i+ii)");
            table.addCell("INR "+grossChargesView.getText().toString());
        }

        table.addCell("Hotel to Pay Acme");
        table.addCell("INR "+zaltanixCommissionView.getText().toString());

        table.addCell("NET AMOUNT (A-B)");
        table.addCell("INR "+netAmountView.getText().toString());

        table.addCell("NET ARR");
        table.addCell("INR "+netArrView.getText().toString());

        subCatPart.add(table);
    }
    /**
     * Pay-at-hotel breakup. It follows the prepaid layout, plus an additional charges row that
     * appears only when that text parses to a non-zero number. A parse failure there skips only
     * that row, and the rows after it are still added.
     */
    private void createTablesPaymentHotel(final Paragraph subCatPart) {

        PdfPTable table = new PdfPTable(2);

        PdfPCell c1 = new PdfPCell(new Phrase("Description", catFontw));
        c1.setHorizontalAlignment(Element.ALIGN_CENTER);
        c1.setBackgroundColor(BaseColor.GRAY);
        table.addCell(c1);

        c1 = new PdfPCell(new Phrase("Amount", catFontw));
        c1.setHorizontalAlignment(Element.ALIGN_CENTER);
        c1.setBackgroundColor(BaseColor.GRAY);
        table.addCell(c1);

        table.setHeaderRows(1);

        table.addCell("(i) ROOM CHARGES\n"+roomsView.getText().toString()+" Room, "+nightsView.getText().toString()+" Night");
        table.addCell("INR "+ roomChargeView.getText().toString());

        String extraCharges = extraChargesView.getText().toString();

        if (!extraCharges.isEmpty()){
            try {
                if (Double.parseDouble(extraCharges) != 0) {
                    table.addCell("(ii) EXTRA CHARGES");
                    table.addCell("INR " +extraChargesView.getText().toString());

                    table.addCell("(iii) HOTEL TAXES");
                    table.addCell("INR " + hotelTaxesView.getText().toString());

                    table.addCell("(A) HOTEL GROSS CHARGES (i+ii+iii)");
                    table.addCell("INR " + grossChargesView.getText().toString());
                } else {
                    table.addCell("(ii) HOTEL TAXES");
                    table.addCell("INR " + hotelTaxesView.getText().toString());

                    table.addCell("(A) HOTEL GROSS CHARGES (i+ii)");
                    table.addCell("INR " + grossChargesView.getText().toString());
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }else{
            table.addCell("(ii) HOTEL TAXES");
            table.addCell("INR "+hotelTaxesView.getText().toString());

            table.addCell("(A) HOTEL GROSS CHARGES (i+ii)");
            table.addCell("INR "+grossChargesView.getText().toString());
        }

        table.addCell("(B) OTA COMMISSION");
        table.addCell("INR "+otaCommissionView.getText().toString());

        String additionalCharges =  additionalChargesView.getText().toString();
        try {
            if (!additionalCharges.isEmpty()){
                if (Double.parseDouble(additionalCharges)!=0){
                    table.addCell("(D) Additional Charges");
                    table.addCell("INR " + additionalChargesView.getText().toString());
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        table.addCell("Hotel to Pay Acme(C)");
        table.addCell("INR "+ zaltanixCommissionView.getText().toString());

        table.addCell("NET AMOUNT (A-B-C)");
        table.addCell("INR "+netAmountView.getText().toString());

        table.addCell("NET ARR");
        table.addCell("INR "+netArrView.getText().toString());

        subCatPart.add(table);
    }

    /**
     * Payment status table. The mode text decides everything: "Pre" in any letter case gives a
     * green header, "Completed" and INR 0 to collect. Any other mode gives a red header, "Pending"
     * and the amount from the customer-pay view. Header text is the plain black font on green and
     * white on red.
     */
    private void createTablesPaymentStatus(final Paragraph subCatPart) {

        PdfPTable table = new PdfPTable(2);

        PdfPCell c1;
        String value;

        value = paymentModeView.getText().toString();

        if (value.equalsIgnoreCase("Pre")) {
            c1 = new PdfPCell(new Phrase("Description", small));
            c1.setHorizontalAlignment(Element.ALIGN_CENTER);
            c1.setBackgroundColor(BaseColor.GREEN);
            table.addCell(c1);

            c1 = new PdfPCell(new Phrase("Details", small));
            c1.setHorizontalAlignment(Element.ALIGN_CENTER);
            c1.setBackgroundColor(BaseColor.GREEN);
            table.addCell(c1);
        } else {
            c1 = new PdfPCell(new Phrase("Description", catFontw));
            c1.setHorizontalAlignment(Element.ALIGN_CENTER);
            c1.setBackgroundColor(BaseColor.RED);
            table.addCell(c1);

            c1 = new PdfPCell(new Phrase("Details", catFontw));
            c1.setHorizontalAlignment(Element.ALIGN_CENTER);
            c1.setBackgroundColor(BaseColor.RED);
            table.addCell(c1);
        }

        table.setHeaderRows(1);

        table.addCell("Payment Mode");
        value = "" + paymentModeView.getText().toString();
        table.addCell(value);

        table.addCell("Payment Status");

        // The mode is read again because value was overwritten by the row text above. It is reused
        // once more for the amount row.
        value = paymentModeView.getText().toString();

        if (value.equalsIgnoreCase("Pre")) {
            c1 = new PdfPCell(new Phrase("Completed", smallBold));
            c1.setHorizontalAlignment(Element.ALIGN_CENTER);
            c1.setBackgroundColor(BaseColor.GREEN);
            table.addCell(c1);
        } else {
            c1 = new PdfPCell(new Phrase("Pending", smallBold));
            c1.setHorizontalAlignment(Element.ALIGN_CENTER);
            c1.setBackgroundColor(BaseColor.RED);
            table.addCell(c1);
        }

        table.addCell("Customer To Pay@Hotel");

        if (value.equalsIgnoreCase("Pre")) {
            value = "INR 0";
        } else {
            value = "INR " + customerPayAtHotelView.getText().toString();
        }
        table.addCell(value);

        subCatPart.add(table);
    }

    /**
     * The source screen comes from the "Activity" extra: "DashBoard" reopens the dashboard and
     * "Notification" reopens the notification list, in any letter case. Any other value, or none,
     * just finishes this screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (sourceActivity != null && sourceActivity.equalsIgnoreCase("DashBoard")) {
            Intent dashBoard = new Intent(this, DashBoardForHotelScreen.class);
            startActivity(dashBoard);
        } else if (sourceActivity != null && sourceActivity.equalsIgnoreCase("Notification")) {
            Intent notification = new Intent(this, NotificationListActivity.class);
            startActivity(notification);
        }
        finish();
    }

    /**
     * Everything runs inside one try. An exception at any step, such as missing extras or an id
     * that does not parse, is printed, and the remaining setup is skipped, including the button
     * listeners registered at the end.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {

            setContentView(R.layout.activity_room_booking_notify);
            // requireNonNull throws when the intent has no extras, which ends the setup. The later
            // getExtras calls rely on this check having passed.
            notificationTitle = Objects.requireNonNull(getIntent().getExtras()).getString("Title");
            notificationMessage = getIntent().getExtras().getString("Message");
            sourceActivity = getIntent().getExtras().getString("Activity");
            String travellerName = getIntent().getExtras().getString("TravellerName");
            String checkInDate = getIntent().getExtras().getString("CheckInDate");
            String checkOutDate = getIntent().getExtras().getString("CheckOutDate");
            String totalAmount = getIntent().getExtras().getString("TotalAmount");
            // The paid and balance summary views take the CommissionAmount and NetAmount extras,
            // read here.
            String paidAmount = getIntent().getExtras().getString("CommissionAmount");
            String remainingAmount = getIntent().getExtras().getString("NetAmount");
            String noOfGuest = getIntent().getExtras().getString("NoOfGuest");
            bookingType = getIntent().getExtras().getString("BookingType");

            closeButton = findViewById(R.id.btnClose);
            voucherButton = findViewById(R.id.btnVoucher);
            listButton = findViewById(R.id.btnList);

            titleView = findViewById(R.id.title_message);
            bodyView = findViewById(R.id.body_message);

            notificationScrollView = findViewById(R.id.scrool_notification);

            paxDetailsView = findViewById(R.id.brief_detail_pax_details);
            travellerNameView = findViewById(R.id.brief_detail_traveller_name);
            briefCheckInView = findViewById(R.id.brief_detail_check_in_date);
            briefCheckOutView = findViewById(R.id.brief_detail_check_out_date);
            totalAmountInfoView = findViewById(R.id.total_amount_info);
            paidAmountInfoView = findViewById(R.id.paid_amount_info);
            balanceAmountInfoView = findViewById(R.id.balance_amount_info);

            titleView.setText(notificationTitle);


            // getOTAs starts before the detail views are bound. This ordering works because its
            // callback touches only the dialog and otaRefIds.
            hotelId = PreferenceHandler.getInstance(this).getHotelID();
            getOTAs();

            guestNameView = findViewById(R.id.guest_name);
            guestEmailView = findViewById(R.id.guest_email);
            guestMobileView = findViewById(R.id.guest_mobile);
            paymentShortNameView = findViewById(R.id.payment_short_name);
            guestFullNameView = findViewById(R.id.guest_full_name);
            bookingStatusBadgeView = findViewById(R.id.booking_details_booking_status);

            bookingIdView = findViewById(R.id.details_booking_id);
            otaBookingIdView = findViewById(R.id.details_booking_ota_id);
            bookingSourceView = findViewById(R.id.details_booking_source);
            bookingDateView = findViewById(R.id.details_booking_date);
            bookingStatusView = findViewById(R.id.details_booking_status);
            checkInView = findViewById(R.id.details_check_in);
            checkOutView = findViewById(R.id.details_check_out);
            nightsView = findViewById(R.id.details_booking_nights);
            roomTypeView = findViewById(R.id.details_room_type);
            roomsView = findViewById(R.id.details_booking_rooms);
            guestCountView = findViewById(R.id.details_guest_count);
            ratePlanView = findViewById(R.id.details_booking_rate_plan);
            paymentModeView = findViewById(R.id.details_booking_payment);
            inclusionView = findViewById(R.id.details_booking_inclusion);
            roomChargeView = findViewById(R.id.details_room_charge);
            extraChargesView = findViewById(R.id.details_extra_charges);
            hotelTaxesView = findViewById(R.id.details_hotel_taxes);
            grossChargesView = findViewById(R.id.details_gross_charges);
            otaCommissionView = findViewById(R.id.details_ota_commision);
            zaltanixCommissionView = findViewById(R.id.details_zaltanix_commission);
            additionalChargesView = findViewById(R.id.details_additional_charges);
            otaToHotelView = findViewById(R.id.details_ota_hotel);
            hotelToOtaView = findViewById(R.id.details_hotel_ota);
            customerPayAtHotelView = findViewById(R.id.details_customer_pah);
            hotelToZaltanixView = findViewById(R.id.details_hotel_zaltanix);
            netAmountView = findViewById(R.id.details_net_amount);
            netArrView = findViewById(R.id.details_net_arr);
            totalAmountView = findViewById(R.id.details_totalamount);
            paidAmountView = findViewById(R.id.details_paidamount);
            remainingAmountView = findViewById(R.id.details_remainingamount);
            updateCancelButton = findViewById(R.id.update_cancel);

            // The booking id follows the ':' in the message, optionally followed by ',' and more text
            if (notificationMessage.contains(":")) {
                String[] temp = notificationMessage.split(":");

                // For "Booking:1234,Room", the split gives "1234,Room". The comma split then takes
                // "1234" as the id and shows "Booking1234" briefly. A message ending in ':' splits
                // into one element, so reading temp[1] throws and ends the setup.
                bookingIdText = temp[1];

                if (temp[1].contains(",")) {
                    temp = temp[1].split(",");
                    bookingIdText = temp[0];
                    String shortMessage = notificationMessage.split(":")[0] + temp[0];
                    bodyView.setText(shortMessage);
                } else {
                    bodyView.setText(notificationMessage);
                }


                // The OTA path is taken when the extra says "OTA" or when the message contains '-'
                // anywhere, including outside the id. parseInt accepts only digits with an
                // optional sign, so an id with spaces throws and leaves the screen without button
                // handlers.
                if (bookingIdText != null) {
                    if ((bookingType != null && !bookingType.isEmpty() && bookingType.equalsIgnoreCase("OTA")) || notificationMessage.contains("-")){
                        getOTABooking(Integer.parseInt(bookingIdText));
                    }else{
                        getRoomBookings(Integer.parseInt(bookingIdText));
                    }
                }

                travellerNameView.setText(travellerName);

                String noOfGuests = "No of Guest: " + noOfGuest;
                paxDetailsView.setText(noOfGuests);
                briefCheckInView.setText(checkInDate);
                briefCheckOutView.setText(checkOutDate);
                // Replaces the shortened message set above with the full notification text.
                bodyView.setText(notificationMessage);

                totalAmountInfoView.setText(totalAmount);
                paidAmountInfoView.setText(paidAmount);
                balanceAmountInfoView.setText(remainingAmount);
            } else {
                // A message without ':' carries no booking. The voucher button, the list button
                // and the detail section are hidden, and only the close button remains.
                voucherButton.setVisibility(View.GONE);
                listButton.setVisibility(View.GONE);
                notificationScrollView.setVisibility(View.GONE);
            }

            // Uses the same OTA-or-room test as onCreate, so the builder matches the booking that
            // was fetched. Only a successful write opens ViewPDF, with the file path, the file
            // name and fixed recipient values.
            voucherButton.setOnClickListener(view -> {
                try {
                    boolean created;
                    if ((bookingType != null && !bookingType.isEmpty() && bookingType.equalsIgnoreCase("OTA")) || notificationMessage.contains("-")) {
                        created = createPdfForHotel();
                    } else {
                        created = createPdfForHotelBT();
                    }

                    if (created) {
                        Bundle b = new Bundle();

                        b.putString("PDF", pdfFilePath);
                        b.putString("FILE", pdfFileName);
                        b.putString("EMAIL", "");
                        b.putString("Name", "Sir/Madam");
                        // The address needs hotelDetails, which arrives asynchronously. If it has
                        // not arrived, an empty address is passed and the PDF viewer still opens.
                        b.putString("Address", hotelDetails != null ? (hotelDetails.getLocalty()) +
                                "," + (hotelDetails.getCity()) + "," +
                                (hotelDetails.getState()) : "");

                        // Fixed values handed to ViewPDF: 0 for BookingIdCustomerFeedBack and
                        // "Hotel" for Value.
                        b.putInt("BookingIdCustomerFeedBack", 0);
                        b.putString("Value", "Hotel");

                        Intent i = new Intent(this, ViewPDF.class);
                        i.putExtras(b);
                        startActivity(i);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            // Opens the bookings-by-date list and finishes this screen, so back does not return
            // here.
            listButton.setOnClickListener(view -> {
                Intent bookingListByDate = new Intent(this, BookingsListByDateScreen.class);
                startActivity(bookingListByDate);
                finish();
            });

            // Closing is delegated to CloseButton along with the hotel id read in onCreate. Any
            // exception it throws is only printed.
            closeButton.setOnClickListener(view -> {
                try {
                    CloseButton.closeButton(this, hotelId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
