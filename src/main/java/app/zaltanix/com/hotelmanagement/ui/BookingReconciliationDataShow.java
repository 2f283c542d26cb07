/*
 * Shows one booking's reconciliation details that arrive through the launching Intent. onCreate
 * reads the serialized Bookings1, the guest name and the status extras, and binds every TextView
 * and the payment RecyclerView. It then fills the header from the name and status, and passes the
 * booking to setBookingsData for dates, amounts and payments. Nothing is fetched here: the screen
 * only renders what the caller put in the Intent. The views must be bound before setBookingsData
 * runs, because it writes straight into them.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.adapter.PaymentReconciliationAdapter;
import app.zaltanix.com.hotelmanagement.model.Bookings1;

import java.text.SimpleDateFormat;

public class BookingReconciliationDataShow extends AppCompatActivity {

    /**
     * Each field is bound in onCreate from the reconciliation layout, and setBookingsData writes
     * the booking's values into them as text.
     */
    TextView  shortName,personName,brecStatus,bookingId, bookingDate, bookingStatus, checkIn,
            checkOut, guestCount, roomCharge,
            extraCharge, hotelTaxes, propertyAmount, bookingComAmount,
            bookingComGst, bookingCom, bookingComService, customerPay, additionalCharge,
            otaToHotel, hotelToOta, zaltanixCommission,otaPaymentStatus;

    RecyclerView paymentList;

    /**
     * Filled from the Intent extras "Bookings", "GuestName" and "Status". Each stays null when the
     * extras bundle is absent or lacks its key, and each is null-checked before use.
     */
    Bookings1 bookings;
    String guestName,status;



    /**
     * The back key and the action-bar up arrow both end here, which closes this screen and returns
     * to whatever launched it.
     */
    private void goBack() {
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        goBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_booking_reconciliation_data_show);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setTitle("Booking Update");

            // These keys must match what the launching screen puts in the Intent. A missing bundle
            // leaves all three fields null, so the bound views show only their layout text.
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {

                bookings = (Bookings1) bundle.getSerializable("Bookings");
                guestName = bundle.getString("GuestName");
                status = bundle.getString("Status");


            }
            shortName= findViewById(R.id.bre_details_short_name);
            personName= findViewById(R.id.bre_details_person_name);
            brecStatus= findViewById(R.id.bre_booking_details_brec_status);
            bookingId = findViewById(R.id.bre_details_booking_id);
            bookingDate = findViewById(R.id.bre_details_booking_date);
            bookingStatus = findViewById(R.id.bre_details_booking_status);
            checkIn = findViewById(R.id.bre_details_check_in);
            checkOut = findViewById(R.id.bre_details_check_out);
            guestCount = findViewById(R.id.bre_details_guest_count);
            roomCharge = findViewById(R.id.bill_room_charge);
            extraCharge = findViewById(R.id.bill_extra_charge);
            hotelTaxes = findViewById(R.id.bill_hotel_taxes);
            propertyAmount = findViewById(R.id.bill_property_amount);
            bookingComAmount = findViewById(R.id.bill_booking_com_amount);
            bookingComGst = findViewById(R.id.bill_booking_com_gst);
            bookingCom = findViewById(R.id.bill_booking_com);
            bookingComService = findViewById(R.id.bill_booking_com_service);
            customerPay = findViewById(R.id.bill_customer_pay);
            additionalCharge = findViewById(R.id.bill_additional_charge);
            otaToHotel = findViewById(R.id.ota_to_hotel);
            hotelToOta = findViewById(R.id.hotel_to_ota);
            zaltanixCommission = findViewById(R.id.zaltanix_commission);
            paymentList= findViewById(R.id.payment_list);
            otaPaymentStatus= findViewById(R.id.ota_payment_status);
            // The avatar letter is the first character of the first word. "Guest Name" splits into
            // two parts and shows "G", and a single word like "Guest" goes to the else branch and
            // also shows "G". A name that starts with a space splits into an empty first part, so
            // the else branch shows that space.
            if(guestName!=null && !guestName.isEmpty())
            {
                personName.setText(""+guestName);

                String[] val=guestName.split(" ");
                if(val.length>1 && (val[0]!=null && !val[0].isEmpty()))
                    shortName.setText(""+val[0].charAt(0));
                else {
                    shortName.setText("" + guestName.charAt(0));
                }

            }
                // Status strings are matched ignoring case. "Abandoned" is shown as No Show on
                // cyan, "Cancelled" on red, and any other non-empty value as Confirmed on green. A
                // null or empty status leaves the badge as the layout defines it.
                if(status!=null && !status.isEmpty()){
                    if(status.equalsIgnoreCase("Abandoned")) {
                        brecStatus.setBackgroundColor(Color.CYAN);
                        brecStatus.setText("No Show");
                    }
                    else if(status.equalsIgnoreCase("Cancelled")) {
                        brecStatus.setBackgroundColor(Color.RED);
                        brecStatus.setText("Cancelled");
                    }
                    else
                    {
                        brecStatus.setBackgroundColor(Color.GREEN);
                        brecStatus.setText("Confirmed");
                    }

                }


            if (bookings != null) {

                setBookingsData(bookings);
            }


        } catch (Exception e) {

            // Any exception during setup, such as a null action bar, is only logged, so the screen
            // stays open with whatever views were filled before it.
            e.printStackTrace();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            goBack();

        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Writes every booking field into the bound views, so onCreate must have bound them first.
     */
    public void setBookingsData(Bookings1 bookings) {

        try {

            // Incoming dates are parsed as month/day/year and reformatted with the short month
            // name. A value with month 03 and day 15 therefore reads "Mar 15," followed directly
            // by the year, with no space.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
            SimpleDateFormat sdf1 = new SimpleDateFormat("MMM dd,yyyy");


            // Each value is appended to an empty string, so a getter that returns a null object
            // shows the text "null".
            bookingId.setText("" + bookings.getOTABookingID());
            // A date string that does not match MM/dd/yyyy throws ParseException here. Control
            // then jumps to the catch below, and every later field keeps its layout text.
            bookingDate.setText("" + sdf1.format(sdf.parse(bookings.getBookingDate())));
            bookingStatus.setText("" + bookings.getBookingStatus());
            checkIn.setText("" + sdf1.format(sdf.parse(bookings.getCheckInDate())));
            checkOut.setText("" + sdf1.format(sdf.parse(bookings.getCheckOutDate())));
            guestCount.setText("" + bookings.getNoOfAdults());
            roomCharge.setText("" + bookings.getSellRate());
            extraCharge.setText("" + bookings.getExtraCharges());
            hotelTaxes.setText("" + bookings.getGstAmount());
            propertyAmount.setText("" + bookings.getTotalAmount());
            bookingComAmount.setText("" + bookings.getOTACommissionAmount());
            bookingComGst.setText("" + bookings.getOTACommissionGSTAmount());
            bookingCom.setText("" + bookings.getOTATotalCommissionAmount());
            bookingComService.setText("" + bookings.getOTAServiceFees());
            customerPay.setText("" + bookings.getCustomerPaymentAtOTA());
            additionalCharge.setText("" + bookings.getAdditionalCharges());
            otaToHotel.setText("" + bookings.getOTAToPayHotel());
            hotelToOta.setText("" +bookings.getHotelToPayOTA());
            // An absent or empty OTA status is shown as "Pending" instead of blank.
            if(bookings.getOTAStatus()!=null && !bookings.getOTAStatus().isEmpty()) {
                otaPaymentStatus.setText("" + bookings.getOTAStatus());
            }
            else {
                otaPaymentStatus.setText("Pending");
            }


            zaltanixCommission.setText("" + bookings.getZaltanixCommision());


            // The adapter is attached only when the booking carries at least one payment.
            // Otherwise the list has no adapter and shows nothing.
            if(bookings.getPaymentList()!=null && bookings.getPaymentList().size()!=0) {
                PaymentReconciliationAdapter adapter = new PaymentReconciliationAdapter(this,bookings.getPaymentList());
                paymentList.setAdapter(adapter);
            }



        } catch (Exception e) {

            e.printStackTrace();
        }



    }


}
