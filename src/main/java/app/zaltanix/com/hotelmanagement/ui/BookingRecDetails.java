/*
 * Shows one booking record passed as the serializable "BookingDetails" extra, a
 * BookingAndTraveller that pairs a room booking with its traveller. onCreate looks up every
 * TextView first, then setUpFields copies the name, id, status, dates, guest count, room type and
 * amounts into them. Views keep their layout text when the record or one of its parts is absent.
 * Dates arrive as either slash- or dash-separated strings, and getBookingDateFormate or
 * getBookedFormate reformats them for display. The up arrow simply finishes the activity.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.model.BookingAndTraveller;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BookingRecDetails extends AppCompatActivity {

    TextView shortName,personName,bookingId,checkIn,
            checkOut,roomType,guestCount,totalAmount;
    TextView bookingStatus,bookingDate;


    TextView basePrice,gstPrice;

    BookingAndTraveller booking=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_rec_details);
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);


            shortName= findViewById(R.id.bre_details_short_name);
            personName= findViewById(R.id.bre_details_person_name);
            bookingId= findViewById(R.id.bre_details_booking_id);
            checkIn= findViewById(R.id.bre_details_check_in);
            checkOut= findViewById(R.id.bre_details_check_out);
            roomType= findViewById(R.id.bre_details_room_type);
            guestCount= findViewById(R.id.bre_details_guest_count);
            totalAmount= findViewById(R.id.bre_details_total_amount);
            bookingStatus= findViewById(R.id.bre_details_booking_status);
            bookingDate= findViewById(R.id.bre_details_booking_date);

            basePrice= findViewById(R.id.bre_details_base_price);
            gstPrice= findViewById(R.id.bre_details_gst_price);

            Bundle bundle=getIntent().getExtras();
            if(bundle!=null)
            {
                booking=(BookingAndTraveller)bundle.getSerializable("BookingDetails");

                if(booking!=null)
                {
                    setUpFields(booking);
                }
            }
            // The title is set whether or not a record was found.
            setTitle("Reconciliation Details");
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    private void setUpFields(BookingAndTraveller booking){
        // Both parts are required; if either is null, a short toast is shown and no view is
        // filled.
        if(booking.getRoomBooking()==null || booking.getTravellers()==null){
            Toast.makeText(this,"Sorry, some data is missing",Toast.LENGTH_SHORT).show();
        }else {
            if(booking.getTravellers()!=null){
                // Only a non-empty first name fills the name views. The initial view gets its
                // first character, so a name starting with "K" shows "K", and the name view gets
                // the first name alone, whichever way the last-name check goes.
                if(booking.getTravellers().getFirstName()!=null&&!booking.getTravellers().getFirstName().isEmpty()){
                    if(booking.getTravellers().getLastName()!=null&&!booking.getTravellers().getLastName().isEmpty()) {
                        shortName.setText(booking.getTravellers().getFirstName().charAt(0)+"");
                        personName.setText(booking.getTravellers().getFirstName() + "");
                    }else {
                        shortName.setText(booking.getTravellers().getFirstName().charAt(0)+"");
                        personName.setText(booking.getTravellers().getFirstName() + "");
                    }

                }

            }

            if(booking.getRoomBooking()!=null){
                bookingId.setText(booking.getRoomBooking().getBookingId()+"");
                bookingStatus.setText(booking.getRoomBooking().getBookingStatus());

                // The separator picks the parser. A string with "/" is read as month/day/year and
                // shown as day and short month without the year, while one with "-" is read as
                // year-month-day and shown with the year. A string with neither leaves the view
                // unchanged, and a null date throws into onCreate's catch, which stops the
                // remaining fields.
                if(booking.getRoomBooking().getCheckInDate().contains("/")){
                    checkIn.setText(getBookingDateFormate(booking.getRoomBooking().getCheckInDate()));
                }else if (booking.getRoomBooking().getCheckInDate().contains("-")){
                    checkIn.setText(getBookedFormate(booking.getRoomBooking().getCheckInDate()));
                }

                if(booking.getRoomBooking().getCheckOutDate().contains("/")){
                    checkOut.setText(getBookingDateFormate(booking.getRoomBooking().getCheckOutDate()));

                }else if (booking.getRoomBooking().getCheckOutDate().contains("-")){
                    checkOut.setText(getBookedFormate(booking.getRoomBooking().getCheckOutDate()));
                }

                if(booking.getRoomBooking().getBookingDate().contains("/")){
                    bookingDate.setText(getBookingDateFormate(booking.getRoomBooking().getBookingDate()));

                }else if (booking.getRoomBooking().getBookingDate().contains("-")){
                    bookingDate.setText(getBookedFormate(booking.getRoomBooking().getBookingDate()));
                }

                // Only the adult count is shown as the guest count.
                guestCount.setText(booking.getRoomBooking().getNoOfAdults()+"");
                roomType.setText(booking.getRoomBooking().getRoomCategory());

                // Amounts are shown as given, prefixed with the rupee sign, with no rounding or
                // formatting.
                totalAmount.setText("₹ "+booking.getRoomBooking().getTotalAmount());
                basePrice.setText("₹ "+booking.getRoomBooking().getSellRate());
                gstPrice.setText("₹ "+booking.getRoomBooking().getGstAmount());
            }
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Parses yyyy-MM-dd and reformats it as dd MMM yyyy, with the month abbreviation in the
     * device's default locale. Parsing reads from the start of the string, so trailing text such
     * as a time part is ignored; a failed parse is logged and returns null.
     */
    public String getBookedFormate(String dpbookedDate){

        try{
            Date newDate = new SimpleDateFormat("yyyy-MM-dd").parse(dpbookedDate);
            return new SimpleDateFormat("dd MMM yyyy").format(newDate);
        }catch (ParseException e){
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Works the same way for MM/dd/yyyy input, so month 04, day 09 becomes "09 Apr", but the dd
     * MMM output drops the year. On a parse failure it logs and returns null, which the caller
     * passes straight to setText.
     */
    public String getBookingDateFormate(String dpbookedDate) {

        SimpleDateFormat spf = new SimpleDateFormat("MM/dd/yyyy");

        Date newDate = null;
        try{
            newDate = spf.parse(dpbookedDate);
            spf = new SimpleDateFormat("dd MMM");
            String date = spf.format(newDate);
            return date;
        }catch (ParseException e){
            e.printStackTrace();
        }

        return null;
    }

}
