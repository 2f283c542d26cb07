/*
 * Renders one reconciliation row per item in the booking list and fills the row's text fields from
 * either a room booking or an OTA booking. The item's type string picks the branch. Each branch
 * turns raw booking fields into display values: formatted dates, pax, rooms, room nights, amounts,
 * payment mode and amount due. The details button opens an overview screen and passes it the
 * booking object. The room category list is used only on the OTA branch, to turn room type ids
 * into names. The stored user name decides whether the OTA booking id and commission columns are
 * shown.
 */
package app.zaltanix.com.hotelmanagement.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.CommonAppMember;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.model.BookingAndTraveller;
import app.zaltanix.com.hotelmanagement.model.BookingTravellerAndOTABooking;
import app.zaltanix.com.hotelmanagement.model.Bookings1;
import app.zaltanix.com.hotelmanagement.model.OTABookings;
import app.zaltanix.com.hotelmanagement.model.OTARoomType;
import app.zaltanix.com.hotelmanagement.model.RoomCategories;
import app.zaltanix.com.hotelmanagement.model.Traveller;
import app.zaltanix.com.hotelmanagement.ui.bookingDetailsScreens.OTABookingOverViewScreen;
import app.zaltanix.com.hotelmanagement.ui.bookingDetailsScreens.RoomBookingOverViewScreen;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class BookingTravellerAndOTAReconciliationAdapter extends RecyclerView.Adapter<BookingTravellerAndOTAReconciliationAdapter.ViewHolder> {

    private Context context;
    /**
     * Read only in the OTA branch, where each OTA room type id is matched against a category id to
     * get a display name.
     */
    private ArrayList<RoomCategories> roomCategoriesArrayList;
    private ArrayList<BookingTravellerAndOTABooking> bookingTravellerAndOTABookingArrayList;


    /**
     * Stores the given list references as they are, so getItemCount reads the caller's booking
     * list directly and that list must not be null.
     */
    public BookingTravellerAndOTAReconciliationAdapter(Context context, ArrayList<BookingTravellerAndOTABooking> bookingTravellerAndOTABookingArrayList,
                                                       ArrayList<RoomCategories> roomCategoriesArrayList) {
        this.context = context;
        this.bookingTravellerAndOTABookingArrayList = bookingTravellerAndOTABookingArrayList;
        this.roomCategoriesArrayList = roomCategoriesArrayList;
    }

    @Override
    public int getItemCount() {
        return bookingTravellerAndOTABookingArrayList.size();
    }

    /**
     * Uses the adapter position as the id, so an id names a row slot rather than a particular
     * booking.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning the position makes every row its own view type, so RecyclerView only reuses a
     * holder for the same position; onCreateViewHolder ignores the type and inflates the same
     * layout each time.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // All display values start empty or zero; room nights start at 1, which is shown whenever
        // the dates needed to compute it are missing.
        String  strBookingID = "", strBookingNo = "", strCheckInDate ="", strCheckOutDate="",
                strBookingDate="",strBookingSource ="" ,strPaymentType="",strGustName="";
        StringBuilder  strCategoryName = new StringBuilder();

        int iPax=0,iNoOfRooms=0,iNoOfRoomNights =1;

        double dGstAmount=0,dTotalAmount=0,dNetAmount=0,dSellRate=0,
                dOTATotalCommissionAmount=0,dAmountDue=0;

        // Both the room-booking wrapper and the OTA booking are read here, but only the one
        // matching the item's type is used below.
        BookingTravellerAndOTABooking bookingTravellerAndOTABooking    = bookingTravellerAndOTABookingArrayList.get(position);

        BookingAndTraveller bookingAndTraveller                 =
                bookingTravellerAndOTABooking.getBookingAndTraveller();
        OTABookings         otaBookings                         =
                bookingTravellerAndOTABooking.getOtaBookings();

        String strType = bookingTravellerAndOTABooking.getType();


        // The type is compared ignoring case; a null or unrecognised type falls through to the
        // final branch, which shows empty values.
        if(strType !=null && strType.equalsIgnoreCase("RoomBookings")) {

            Bookings1              bookings = bookingAndTraveller.getRoomBooking();
            Traveller              primaryGuestDetails =
                    bookingAndTraveller.getTravellers();

            if(bookings !=null){


                // Appending an empty string turns the numeric booking id into its text form.
                strBookingID         = bookings.getBookingId()+"";



                if(bookings.getOTABookingID() != null && !bookings.getOTABookingID().isEmpty()){
                    strBookingNo = bookings.getOTABookingID()+"";
                } else {
                    strBookingNo         = "";
                }

                // A date is formatted through CommonAppMember only when it is present and
                // non-empty; otherwise the column shows an empty string.
                if(bookings.getCheckInDate() != null && !bookings.getCheckInDate().isEmpty()){
                    strCheckInDate       = CommonAppMember.getDisplayDateFormat(bookings.getCheckInDate()) ;
                } else {
                    strCheckInDate ="";
                }

                if(bookings.getCheckOutDate() != null && !bookings.getCheckOutDate().isEmpty()){
                    strCheckOutDate      = CommonAppMember.getDisplayDateFormat(bookings.getCheckOutDate()) ;
                } else {
                    strCheckOutDate ="";
                }

                if(bookings.getBookingDate() != null && !bookings.getBookingDate().isEmpty()){
                    strBookingDate       =  CommonAppMember.getDisplayDateFormat(bookings.getBookingDate());
                } else {
                    strBookingDate ="";
                }

                // Pax counts adults plus children, for example 2 adults and 1 child gives 3.
                iPax                 = (bookings.getNoOfAdults() + bookings.getNoOfChild());

                if (bookings.getRoomCategory() != null && !bookings.getRoomCategory().isEmpty()) {
                    // Inserting at the front with a trailing comma gives a value such as "Deluxe,"
                    // in the category column.
                    strCategoryName.insert(0, bookings.getRoomCategory() + ",");
                }

                // Defaults to Pay@Hotel; the check on the balance amount below switches it to
                // Prepaid when nothing is outstanding.
                strPaymentType         = "Pay@Hotel";
                strBookingSource         = bookings.getBookingSource();
                iNoOfRooms =  (bookings.getNoOfRooms() !=0 ) ? bookings.getNoOfRooms() : 0;


                if (bookings.getCheckInDate()  != null && !bookings.getCheckInDate().isEmpty()  &&
                        bookings.getCheckOutDate()!= null && !bookings.getCheckOutDate().isEmpty()) {

                    String date = bookings.getCheckInDate();
                    // The cast applies to the day count before the multiplication, so 3 days
                    // between check-in and check-out with 2 rooms gives 6 room nights; 0 rooms
                    // gives 0.
                    iNoOfRoomNights = (int) CommonAppMember.getDays(date, bookings.getCheckOutDate()) * iNoOfRooms;
                }else{
                    iNoOfRoomNights = 1;
                }
                dSellRate            = bookings.getSellRate();
                dGstAmount           = bookings.getGstAmount();
                dTotalAmount         = bookings.getTotalAmount();
                dOTATotalCommissionAmount   = bookings.getOTATotalCommissionAmount();
                // Net is the total less both commissions, for example 5000 minus 250 from
                // getZaltanixCommision minus 750 OTA commission gives 4000.
                dNetAmount = (dTotalAmount - bookings.getZaltanixCommision()-bookings.getOTATotalCommissionAmount());

                if(bookings.getBalanceAmount() == 0){
                    strPaymentType = "Prepaid";
                }

                // For an OTA source type, the amount due is the total plus OTA service fees minus
                // what the customer paid at the OTA, for example 5000 + 100 − 5100 = 0; for other
                // sources it is the booking's balance amount.
                if(bookings.getBookingSourceType() != null && bookings.getBookingSourceType().equalsIgnoreCase("OTA")){
                    dAmountDue  =   (bookings.getTotalAmount() + bookings.getOTAServiceFees())
                            - bookings.getCustomerPaymentAtOTA();
                } else {
                    dAmountDue = bookings.getBalanceAmount();
                }

                // The click handler is set only when a room booking exists; it sends the whole
                // booking-and-traveller object under the key "RoomBookingAndTraveller" to the room
                // booking overview screen.
                holder.viewDetails.setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("RoomBookingAndTraveller", bookingAndTraveller);

                    Intent intent = new Intent(context, RoomBookingOverViewScreen.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);

                });




            }

            // The guest name comes from the traveller's first name and is read even when the room
            // booking itself is null.
            if(primaryGuestDetails!= null ) {
                strGustName = primaryGuestDetails.getFirstName();
            }

        } else if(strType !=null && strType.equalsIgnoreCase("OTA")){


            if(otaBookings!= null){

                // The OTA booking details id becomes the row's booking id, and the OTA's own
                // booking number fills the OTA booking id column.
                strBookingID = otaBookings.getOTABookingDetailsId()+"";

                if(otaBookings.getBookingNo() != null && !otaBookings.getBookingNo().isEmpty()){
                    strBookingNo = otaBookings.getBookingNo();
                } else {
                    strBookingNo         = "";
                }

                if(otaBookings.getCheckInDate() != null && !otaBookings.getCheckInDate().isEmpty()){
                    strCheckInDate       = CommonAppMember.getDisplayDateFormat(otaBookings.getCheckInDate());
                } else {
                    strCheckInDate ="";
                }

                if(otaBookings.getCheckOutDate() != null && !otaBookings.getCheckOutDate().isEmpty()){
                    strCheckOutDate      = CommonAppMember.getDisplayDateFormat(otaBookings.getCheckOutDate());
                } else {
                    strCheckOutDate ="";
                }

                if(otaBookings.getBookingDateTime() != null && !otaBookings.getBookingDateTime().isEmpty()){
                    // Only the text before the first "T" of the booking date-time is formatted, so
                    // the time part is dropped.
                    strBookingDate = CommonAppMember.getDisplayDateFormat(otaBookings.getBookingDateTime().split("T")[0]);

                } else {
                    strBookingDate ="";
                }
                // Only the first guest in the OTA guest list is shown.
                if (otaBookings.getOTAGuestDetails() != null && otaBookings.getOTAGuestDetails().size() != 0){
                    strGustName = otaBookings.getOTAGuestDetails().get(0).getGuestName();
                } else {
                    strGustName = "";
                }

                // The total pax is stored as text and must hold a plain integer, because
                // Integer.parseInt throws NumberFormatException on anything else.
                iPax    = Integer.parseInt(otaBookings.getTotalPax());
                strBookingSource = otaBookings.getOta();

                // Rooms are summed over all room types, so types with "1" and "2" rooms give 3;
                // with no room types the count falls back to 1.
                if (otaBookings.getOtaRoomType()!= null && otaBookings.getOtaRoomType().size() != 0){
                    for (OTARoomType otaRoomType:otaBookings.getOtaRoomType()){
                        iNoOfRooms += Integer.parseInt(
                                otaRoomType.getNoOfRooms());
                        // Each room type takes the name of the first category whose id matches its
                        // parsed id. Inserting at the front reverses the order, so types A then B
                        // read "B,A,". A type with no match adds nothing, and an empty or null
                        // category list adds a bare comma per room type.
                        if(roomCategoriesArrayList != null && roomCategoriesArrayList.size() != 0) {
                            for (RoomCategories roomCategories:roomCategoriesArrayList) {
                                if (roomCategories.getRoomCategoryId() == Integer.parseInt(otaRoomType.getId())) {
                                    strCategoryName.insert(0, roomCategories.getCategoryName() + ",");
                                    break;
                                }
                            }
                        } else {
                            strCategoryName.insert(0,  ",");
                        }
                    }
                } else {
                    iNoOfRooms = 1;
                }


                if (otaBookings.getCheckInDate()  != null && !otaBookings.getCheckInDate().isEmpty()  &&
                        otaBookings.getCheckOutDate()!= null && !otaBookings.getCheckOutDate().isEmpty()) {

                    String date = otaBookings.getCheckInDate();
                    // Same room-night rule as the room branch: the day count times the summed room
                    // count, or 1 when either date is missing.
                    iNoOfRoomNights = (int) CommonAppMember.getDays(date, otaBookings.getCheckOutDate()) * iNoOfRooms;
                }else{
                    iNoOfRoomNights = 1;
                }


                // Taxes and total arrive as numeric strings; the sell rate is derived from them,
                // so a total of 1180 with taxes of 180 gives 1000, while net is taken directly
                // from the OTA's net amount.
                dGstAmount        = Double.parseDouble(otaBookings.getTaxes());
                dTotalAmount           = Double.parseDouble(otaBookings.getTotalAmount());
                dOTATotalCommissionAmount   =otaBookings.getOTACommissionAmount();
                dSellRate = (dTotalAmount-dGstAmount);
                dNetAmount = otaBookings.getNetAmount();

                // "true" maps to Prepaid and "false" to Pay@Hotel, both ignoring case; any other
                // non-empty value counts as Part Payment, and a missing value leaves the column
                // empty.
                if (otaBookings.getPaid()!= null && !otaBookings.getPaid().isEmpty()){
                    if (otaBookings.getPaid().equalsIgnoreCase("true")){
                        strPaymentType = "Prepaid";
                    } else if (otaBookings.getPaid().equalsIgnoreCase("false")){
                        strPaymentType = "Pay@Hotel";
                    } else {
                        strPaymentType = "Part Payment";
                    }
                }


                // A non-zero amount to be collected is shown as the amount due. Otherwise, a paid
                // flag that is present and not "true" makes the whole total due. For example, an
                // amount to be collected of "0" with paid "false" and a total of 1180 gives 1180;
                // in every other case the amount due stays 0.
                if (otaBookings.getAmountToBeCollected()!= null && !otaBookings.getAmountToBeCollected().isEmpty()){
                    double balance = Double.parseDouble(otaBookings.getAmountToBeCollected());
                    if (balance != 0.0){
                        dAmountDue = balance ;
                    } else if (otaBookings.getPaid()!= null && !otaBookings.getPaid().isEmpty()
                            && ! otaBookings.getPaid().equalsIgnoreCase("true")){
                        dAmountDue = dTotalAmount ;
                    }
                } else if (otaBookings.getPaid()!= null && !otaBookings.getPaid().isEmpty()
                        && ! otaBookings.getPaid().equalsIgnoreCase("true")){
                    dAmountDue = dTotalAmount ;
                }


                // Sends the OTA booking under the key "OTABookings" to the OTA booking overview
                // screen.
                holder.viewDetails.setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("OTABookings", otaBookings);
                    Intent intent = new Intent(context, OTABookingOverViewScreen.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                });

            }

        } else {
            // Unknown or missing types reset every column to empty or zero; the sell rate and tax
            // keep their initial 0.
            strBookingID         = "" ;
            strBookingNo         = "" ;
            strCheckInDate       = "" ;
            strCheckOutDate      = "" ;
            strBookingDate       = "" ;
            iPax                 = 0  ;
            strCategoryName.append("");
            strBookingSource     = "" ;
                    iNoOfRooms         = 0  ;
            iNoOfRoomNights      = 1  ;
            dOTATotalCommissionAmount = 0;
            dNetAmount           = 0  ;
            dTotalAmount         = 0  ;
            dAmountDue           = 0  ;
            strPaymentType       = ""     ;
            strGustName          = ""     ;
        }
        // The serial number is 1-based, so position 0 shows "1".
        holder.sNo.setText(String.valueOf(position + 1));

        holder.bookingId.setText(strBookingID);
        holder.otaBookingId.setText(strBookingNo);
        holder.checkIn.setText(strCheckInDate);
        holder.checkOut.setText(strCheckOutDate);
        holder.bookedOn.setText(strBookingDate);
        holder.guestName.setText(strGustName);
        holder.pax.setText(String.valueOf(iPax));
        holder.source.setText(strBookingSource);
        holder.category.setText(strCategoryName);
        holder.rooms.setText(String.valueOf(iNoOfRooms));
        holder.roomNight.setText(String.valueOf(iNoOfRoomNights));
        // The pattern prints at most two decimals and drops trailing zeros, so 1000.50 shows
        // "1000.5" and 1000.0 shows "1000"; DecimalFormat rounds half-even by default.
        DecimalFormat decimalFormat  = new DecimalFormat("#.##");
        holder.roomCharge.setText(String.valueOf(decimalFormat.format(dSellRate)));
        holder.hotelTax.setText(String.valueOf(decimalFormat.format(dGstAmount)));
        holder.hotelGrossCharges.setText(String.valueOf(decimalFormat.format(dTotalAmount)));
        holder.otaCommission.setText(String.valueOf(decimalFormat.format(dOTATotalCommissionAmount)));
        holder.net.setText(String.valueOf(decimalFormat.format(dNetAmount)));
        holder.paymentMode.setText(strPaymentType);
        holder.customerHotel.setText(String.valueOf(decimalFormat.format(dAmountDue)));

        // The OTA booking id and commission columns are visible only when the stored user name is
        // exactly "demoRootUser". Both branches set the visibility so that a rebound row never
        // keeps an old state.
        String strUserName = PreferenceHandler.getInstance(context).getUserName();
        if ((strUserName != null && !strUserName.isEmpty()) && strUserName.equals("demoRootUser")){
            holder.otaBookingId.setVisibility(View.VISIBLE);
            holder.otaCommission.setVisibility(View.VISIBLE);
        } else {
            holder.otaBookingId.setVisibility(View.GONE);
            holder.otaCommission.setVisibility(View.GONE);
        }


    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false for attachToRoot leaves attaching the row to RecyclerView, while the
        // parent still supplies the layout parameters.
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.adapter_reconciliation_common,
                        parent, false);
        return new ViewHolder(view);
    }

    /**
     * Caches the row's text views, looked up once by id when the holder is created; viewDetails is
     * also a TextView and serves as the click target for the overview screens.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView sNo, bookingId, otaBookingId, checkIn, checkOut, bookedOn, guestName, pax, source, category,
                rooms, roomNight, roomCharge, hotelTax, hotelGrossCharges, otaCommission, net, paymentMode, customerHotel, viewDetails;

        public ViewHolder(View itemView) {
            super(itemView);
            sNo = itemView.findViewById(R.id.br_list_sno);
            bookingId = itemView.findViewById(R.id.br_list_booking_id);
            otaBookingId = itemView.findViewById(R.id.br_list_ota_booking_id);
            checkIn = itemView.findViewById(R.id.br_list_cin);
            checkOut = itemView.findViewById(R.id.br_list_cot);
            bookedOn = itemView.findViewById(R.id.br_list_bookedon);
            guestName = itemView.findViewById(R.id.br_list_guest_name);
            pax = itemView.findViewById(R.id.br_list_pax);
            source = itemView.findViewById(R.id.br_list_source);
            category = itemView.findViewById(R.id.br_list_category);
            rooms = itemView.findViewById(R.id.br_list_rooms);
            roomNight = itemView.findViewById(R.id.br_list_room_night);
            roomCharge = itemView.findViewById(R.id.br_list_room_charge);
            hotelTax = itemView.findViewById(R.id.br_list_hotel_tax);
            hotelGrossCharges = itemView.findViewById(R.id.br_list_hotel_gross_charges);
            otaCommission = itemView.findViewById(R.id.br_list_ota_commision);
            net = itemView.findViewById(R.id.br_list_net);
            paymentMode = itemView.findViewById(R.id.br_list_payment_mode);
            customerHotel = itemView.findViewById(R.id.br_list_customer_hotel);
            viewDetails = itemView.findViewById(R.id.br_list_view);
        }
    }
}
