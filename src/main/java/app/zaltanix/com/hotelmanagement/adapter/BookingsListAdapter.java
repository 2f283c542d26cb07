/*
 * Binds a list of Bookings1 records to booking cards in a RecyclerView, taking one of two paths
 * per row: a direct booking, or a booking that carries an OTABookings object. Binding formats
 * dates, counts nights, fills amounts and status, and sends Retrofit calls for the traveller name
 * and room number, whose replies are written into the card's views when they arrive. The action
 * buttons open confirmation dialogs that send a status change through updateBooking or
 * updateBookings; both set the new status before the request, restore it on failure, and call
 * notifyDataSetChanged on success so every card is bound again with the new state. On the OTA
 * path, binding also copies OTA fields into the Bookings1 object, so the record handed to the
 * overview screen carries them.
 */
package app.zaltanix.com.hotelmanagement.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.BookingApi;
import app.zaltanix.com.hotelmanagement.WebApi.IBookings;
import app.zaltanix.com.hotelmanagement.WebApi.OTABookingAPI;
import app.zaltanix.com.hotelmanagement.WebApi.RoomApi;
import app.zaltanix.com.hotelmanagement.WebApi.TravellerApi;
import app.zaltanix.com.hotelmanagement.model.Bookings1;
import app.zaltanix.com.hotelmanagement.model.OTABookings;
import app.zaltanix.com.hotelmanagement.model.Rooms;
import app.zaltanix.com.hotelmanagement.model.Traveller;
import app.zaltanix.com.hotelmanagement.ui.AvailableRoom;
import app.zaltanix.com.hotelmanagement.ui.GuestBookingOverViewActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adapter for booking cards; all network replies land on Retrofit callbacks and update views or
 * the shared booking objects directly.
 */
public class BookingsListAdapter extends RecyclerView.Adapter<BookingsListAdapter.ViewHolder> {
    /**
     * Held by reference from the constructor and never copied, so edits made by the caller show up
     * on the next bind, and getItemCount reads its current size each time.
     */
    private ArrayList<Bookings1> bookingArrayList;
     /**
      * Used for dialogs, toasts, resources and the auth token; the overview launches cast it to
      * Activity, so it must be an Activity for those taps to work.
      */
     Context context;

    public BookingsListAdapter(Context context,ArrayList<Bookings1> bookings1){
        this.context = context;
        this.bookingArrayList = bookings1;

        setHasStableIds(true);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the card itself; the parent is
        // passed only so the layout params resolve.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_booking_page_recyclerview_layout, parent, false);
        return new ViewHolder(view);

    }
    /**
     * Returns the whole days between two dates, picking the pattern from the start date: a '-'
     * means yyyy-MM-dd, otherwise MM/dd/yyyy. Dates three days apart give a difference of
     * 259,200,000 ms, which converts to 3. Any exception, including a null or unparsable date, is
     * printed and the result is 0.
     */
    private long getDays(String sDate, String eDate) {
        SimpleDateFormat MM_dd_yyyy = new SimpleDateFormat("MM/dd/yyyy");
        SimpleDateFormat yyyy_MM_dd = new SimpleDateFormat("yyyy-MM-dd");
        try {

            Date date1;
            Date date2;

            // Only the start date picks the pattern, so both dates must use the same one or the
            // end date fails to parse and the method falls back to 0.
            if (sDate.contains("-")) {
               date1 = yyyy_MM_dd.parse(sDate);
               date2 = yyyy_MM_dd.parse(eDate);
            } else {
               date1 = MM_dd_yyyy.parse(sDate);
               date2 = MM_dd_yyyy.parse(eDate);
            }

            long diff = date2.getTime() - date1.getTime();
            // TimeUnit.convert drops any part of a day, and an end date before the start gives a
            // negative count.
            return TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
        } catch (Exception exception) {
            exception.printStackTrace();

        }
        return 0;
    }


    /**
     * Fetches the traveller by id and, when a body arrives, opens the guest overview screen with
     * the traveller and this booking in the extras. Network failures are only logged, and any
     * other status code does nothing.
     */
    private void getTraveler(int travelerId,Bookings1 bookings) {
        String token = Util.getToken(context);

        Util.getClient().create(IBookings.class).fetchTravelerById(token, travelerId).enqueue(new Callback<Traveller>() {
            @Override
            public void onResponse(Call<Traveller> call, Response<Traveller> response) {
                int statusCode = response.code();
                // 204 counts as success here, but a 204 reply carries no body, so in that case the
                // null check below stops the launch.
                if (statusCode == 200 || statusCode == 201 || statusCode == 203 || statusCode == 204) {
                    try{
                        Traveller traveller = response.body();
                        if(traveller  != null){
                            Bundle bundle = new Bundle();
                            bundle.putInt("TravelelrId", traveller.getTravellerId());
                            bundle.putString("PhoneNUmber", traveller.getPhoneNumber());
                            bundle.putString("Email", traveller.getEmail());
                            bundle.putString("Name", traveller.getFirstName());
                            bundle.putBoolean("adapter",true);
                            // The full traveller and booking objects go in as Serializable extras,
                            // next to the separate id, phone, email and name values.
                            bundle.putSerializable("ExpectedCheckInsOrCheckOutActivityTraveller", traveller);
                            bundle.putSerializable("ExpectedCheckInsOrCheckOutActivityBooking",bookings);
                            Intent intent = new Intent(context, GuestBookingOverViewActivity.class);
                             intent.putExtras(bundle);
                            ((Activity) context).startActivity(intent);
                        }
                    }catch (Exception exception){
                        exception.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(Call<Traveller> call, Throwable t) {
                Log.e("TAG", t.toString());
            }
        });
    }

    /**
     * Fetches the traveller at tap time and opens the dialer prefilled with their phone number.
     * ACTION_DIAL only shows the number and does not place the call. Nothing happens when the
     * phone is missing or empty, or when the reply is not a success.
     */
    private void getTravelerCall(int travelerId,TextView callBooked) {
        String token = Util.getToken(context);
          Util.getClient().create(IBookings.class).fetchTravelerById(token, travelerId).enqueue(new Callback<Traveller>() {
            @Override
            public void onResponse(Call<Traveller> call, Response<Traveller> response) {
                int statusCode = response.code();
                if (statusCode == 200 || statusCode == 201 || statusCode == 203 || statusCode == 204) {
                    try{
                        Traveller traveller = response.body();
                        if(traveller  != null){
                            String phone = traveller.getPhoneNumber();
                            if(phone != null && !phone.isEmpty() && !phone.equals("")) {
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                intent.setData(Uri.parse("tel:" + phone));

                                context.startActivity(intent);
                            }

                        }
                    }catch (Exception exception){
                        exception.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(Call<Traveller> call, Throwable t) {
                Log.e("TAG", t.toString());
            }
        });
    }


    /**
     * Loads the traveller through TravellerApi for a direct booking and writes the first name, the
     * call button visibility and the one-letter avatar into the given views once the reply
     * arrives. Failures and codes other than 200, 201 and 204 leave the views untouched.
     */
    private void getTraveller(Bookings1 bookings,TextView bookedPersonNamr, TextView personShortNAme,TextView callBooked) {
        String token = Util.getToken(context);
        Call<Traveller> result = Util.getClient().create(TravellerApi.class).getTravellerDetails(token,bookings.getTravellerId());
        result.enqueue(new Callback<Traveller>() {
                  @Override
                  public void onFailure(Call<Traveller> call, Throwable t) {
                  }

                  @Override
                  public void onResponse(Call<Traveller> call, Response<Traveller> response) {
                      if (response.code() == 200 || response.code() == 201 || response.code() == 204) {
                          Traveller traveller = response.body();
                          if(traveller != null) {

                              // Set before the name is checked, so a null first name passes null
                              // to setText.
                              bookedPersonNamr.setText(traveller.getFirstName());
                              String phone = "";
                              if(traveller != null){
                                  phone = traveller.getPhoneNumber();
                                  // The call button is only hidden here, never shown again, when
                                  // the traveller has no phone number.
                                  if(phone == null  || phone.isEmpty()){
                                      callBooked.setVisibility(View.GONE);
                                  }

                              }
                              // Builds the avatar letter from the trimmed name. A multi-word name
                              // takes the first letter of its first word, and a one-word name
                              // takes its own first letter. Both branches give the same character,
                              // because the trimmed name starts with its first word. A blank or
                              // null name leaves the previous text in place.
                              if(traveller.getFirstName() != null && !traveller.getFirstName().trim().isEmpty()){
                                  String[] strings= traveller.getFirstName().trim().split(" ");
                                  if(strings.length > 1){
                                      personShortNAme.setText(strings[0].charAt(0)+"");
                                  }else{
                                      personShortNAme.setText(traveller.getFirstName().trim().charAt(0)+"");
                                  }
                              }
                          }
                      }
                  }

              }
        );
    }

     /**
      * Changes the status on the shared Bookings1 before the request, and restores it if the
      * server rejects it or the call fails. Only a 204 reply is reported as success.
      */
     final void updateBooking(Bookings1   bookings, String bookingStatus,TextView callBookedRoomNo,TextView updateNoShow,TextView updateCheckIn,LinearLayout buttonsLayout) {
        // The progress dialog cannot be cancelled, so the screen is blocked until one of the
        // callbacks dismisses it.
        final ProgressDialog progressDialog = new ProgressDialog(context);
         progressDialog.setTitle(context.getResources().getString(R.string.loader_message));
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The old status is saved before the mutation so both the rejection and the failure path
        // can put it back on the same shared object.
        final String previousStatus = bookings.getBookingStatus();
        bookings.setBookingStatus(bookingStatus);
        // The request body is the whole Bookings1 object, already carrying the new status, sent
        // with its booking id.
        Call<String> result = Util.getClient().create(BookingApi.class).updateBookingStatus(Util.getToken(context), bookings.getBookingId(), bookings);
        result.enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                bookings.setBookingStatus(previousStatus);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (response.code() == 204) {
                    Toast.makeText(context, "Booking is updated successfully", Toast.LENGTH_SHORT).show();
                    // Rebinding every card picks up the new status, which changes the button
                    // labels or hides the buttons.
                    notifyDataSetChanged();
                } else {
                    bookings.setBookingStatus(previousStatus);
                    Toast.makeText(context, "Please try after some time" , Toast.LENGTH_SHORT).show();
                }
            }

        });
    }

    /**
     * Turns an MM/dd/yyyy booking date into a two-digit day, short month name and four-digit year.
     * A parse failure is printed and null is returned, which the caller joins straight into its
     * label.
     */
    public String getBookedOnDateFormate(String str){
        SimpleDateFormat sfd1 = new SimpleDateFormat("MM/dd/yyyy");
        Date date = null;
        try {
            date = sfd1.parse(str);

            SimpleDateFormat sfd2 = new SimpleDateFormat("dd MMM yyyy");

            return sfd2.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;

    }public String getBookingDateFormate(String str){
        // Turns a check-in or check-out date into day and short month with no year. Input with a
        // '-' is read as yyyy-MM-dd, anything else as MM/dd/yyyy, and a parse failure returns
        // null.
        Date date = null;
        SimpleDateFormat sfd1 = new SimpleDateFormat("MM/dd/yyyy");
        SimpleDateFormat sfd2 = new SimpleDateFormat("dd MMM");
        if(str.contains("-")) {
            sfd1 = new SimpleDateFormat("yyyy-MM-dd");

        }
        try {
            date = sfd1.parse(str);




            return sfd2.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;

    }public String getBookingDateFormateOTA(String str){
        // Uses the same input and output patterns as getBookingDateFormate, so both give the same
        // text for the same input. The OTA path calls this one.
        Date date = null;
        SimpleDateFormat sfd1 = new SimpleDateFormat("MM/dd/yyyy");
        SimpleDateFormat sfd2 = new SimpleDateFormat("dd MMM");
        if(str.contains("-")) {
            sfd1 = new SimpleDateFormat("yyyy-MM-dd");
            sfd2 = new SimpleDateFormat("dd MMM");

        }
        try {
            date = sfd1.parse(str);




            return sfd2.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * The count follows the shared list, so rows added or removed by the caller need a notify call
     * before they appear.
     */
    @Override
    public int getItemCount() {
        return bookingArrayList.size();
    }

    /**
     * Each position is its own view type, so the recycler pool only hands a card back to the
     * position it was built for. Visibility changes made while binding one row therefore stay with
     * that row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }





    /**
     * Holds the card's views, looked up once when the card is created, so binding does no
     * findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView bookedPersonName;
        TextView otaId;
        TextView bookedDate;
        TextView bookedId;
        TextView bookedFromToDate;
        TextView noOfRoomsNights;
        TextView netAmount;
        TextView personShortName;
        TextView callBookedPerson;
        TextView payAtHotel;
        TextView updateCheckIn;
        TextView updateNoShow;
        TextView callBookedRoomNo;
        LinearLayout userDetailsLayout,buttonsLayout;
        TextView bookingSourceType;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            bookedPersonName = itemView.findViewById(R.id.booked_person_name);
            otaId = itemView.findViewById(R.id.booked_ota_id);
            bookedDate = itemView.findViewById(R.id.booked_date);
            bookedId = itemView.findViewById(R.id.booked_id);
            bookedFromToDate = itemView.findViewById(R.id.booked_from_to_date);
            noOfRoomsNights = itemView.findViewById(R.id.booked_no_rooms_night);
            netAmount = itemView.findViewById(R.id.net_amount);
            personShortName = itemView.findViewById(R.id.person_short_name);
            callBookedPerson = itemView.findViewById(R.id.call_booked_person);
            payAtHotel = itemView.findViewById(R.id.pay_at_hotel);
            updateCheckIn = itemView.findViewById(R.id.recycler_update_checkin);
            updateNoShow = itemView.findViewById(R.id.recycler_update_noshow);
            callBookedRoomNo = itemView.findViewById(R.id.call_booked_room_no);
            userDetailsLayout = itemView.findViewById(R.id.parent_layout_for_user_details);
            buttonsLayout = itemView.findViewById(R.id.buttons_parent_view);
            bookingSourceType = itemView.findViewById(R.id.booking_source_type);


        }
    }

    /**
     * Fetches the room by id and replaces the status text in the given view with the room number
     * label. Only a 200 reply with a body changes the view; a failure or any other code leaves the
     * status text set during binding.
     */
    public void getRoomNo(int roomId, TextView callBookedRoomNo){
        String token = Util.getToken(context);
        RoomApi roomApi = Util.getClient().create(RoomApi.class);
        roomApi.getRoom(token,roomId).enqueue(new Callback<Rooms>() {
            @Override
            public void onResponse(Call<Rooms> call, Response<Rooms> response) {
                if(response.code() == 200) {
                    if(response.body() != null) {

                        callBookedRoomNo.setText("R No: " + response.body().getRoomNo());
                    }
                }
            }

            @Override
            public void onFailure(Call<Rooms> call, Throwable t) {

            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // The booking object is shared with the list, so the setters called below on the OTA path
        // change the caller's data too.
        final Bookings1 bookings = bookingArrayList.get(position);
        if (bookings != null) {
            // A null OTABookings marks a direct booking; its traveller comes from the server
            // instead of from the booking itself.
            if(bookings.getOTABookings() == null){

                getTraveller(bookings,holder.bookedPersonName,holder.personShortName,holder.callBookedPerson);
                // A balance of exactly 0 counts as prepaid; any other value, even a negative one,
                // shows the pay-at-hotel label.
                holder.payAtHotel.setText(bookings.getBalanceAmount() == 0 ? "Prepaid" : "Pay@Hotel");
                holder.bookedDate.setText("Booked On: " + getBookedOnDateFormate(bookings.getBookingDate()));
                holder.bookedId.setText("Booked ID: " + bookings.getBookingId());
                 // The date range is only written when both dates are present; otherwise the card
                 // keeps its previous text.
                 if(bookings.getCheckInDate() != null && !bookings.getCheckInDate().isEmpty() && bookings.getCheckOutDate() != null && !bookings.getCheckOutDate().isEmpty()) {
                     holder.bookedFromToDate.setText(getBookingDateFormate(bookings.getCheckInDate()) + " To " + getBookingDateFormate(bookings.getCheckOutDate()));
                }
                holder.netAmount.setText("Gross Amount: \u20b9 " + bookings.getTotalAmount());
                if (bookings.getBookingSourceType() != null) {
                    holder.bookingSourceType.setText(bookings.getBookingSourceType());

                }
                if (bookings.getOTABookingID() != null) {
                    holder.otaId.setText("OTA ID " + bookings.getOTABookingID());
                }
                // The status goes into the room box first and may be replaced below by a room
                // number or an allocate label.
                holder.callBookedRoomNo.setText(bookings.getBookingStatus());
                holder.callBookedRoomNo.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                holder.callBookedRoomNo.setTextColor(context.getResources().getColor(R.color.default_textcolor));
                // The next steps decide whether the action buttons stay visible. Today is
                // formatted and parsed back to drop the time of day, and the checkout date plus
                // three days is treated the same way. The buttons are hidden from that day on:
                // with checkout on day D, they still show on D+2 and are gone on D+3.
                Date d = new Date();
                String currentDate = new SimpleDateFormat("MM/dd/yyyy").format(d);
                // Any failure in this block, such as a missing or unparsable checkout date, is
                // only printed and leaves button visibility and labels as they were.
                try {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
                    Date d1 = new Date();
                    d = dateFormat.parse(currentDate);
                    Calendar calendar = Calendar.getInstance();

                    SimpleDateFormat dateFormatter = new SimpleDateFormat("MM/dd/yyyyy");
                    Date date = dateFormatter.parse(bookings.getCheckOutDate());
                    calendar.setTime(date);
                    // Calendar.add rolls past month and year ends, so a checkout on the last day
                    // of a month moves into the next month.
                    calendar.add(Calendar.DATE, 3);
                    currentDate = dateFormat.format(calendar.getTime());


                    d1 = dateFormat.parse(currentDate);

                    if (d.getTime()  >= d1.getTime()) {
                        holder.buttonsLayout.setVisibility(View.GONE);

                    }else if(bookings.getBookingStatus().equalsIgnoreCase("Cancelled" )){
                        holder.buttonsLayout.setVisibility(View.GONE);

                    }
                    else{

                        // Quick and Delay bookings offer check-in and no-show, Active bookings
                        // offer check-out and cancel, and every other status hides the buttons.
                        // Matching ignores case.
                        if (bookings.getBookingStatus() != null && (bookings.getBookingStatus().equalsIgnoreCase("quick") || bookings.getBookingStatus().equalsIgnoreCase("Delay"))) {
                            holder.updateCheckIn.setText("Check In");
                            holder.updateCheckIn.setBackgroundColor(Color.parseColor("#388E3C"));
                            holder.updateNoShow.setText("No Show");
                            holder.updateNoShow.setBackgroundColor(Color.parseColor("#b71c1c"));
                        } else if (bookings.getBookingStatus() != null && bookings.getBookingStatus().equalsIgnoreCase("active")) {
                            holder.updateCheckIn.setText("Check Out");
                            holder.updateNoShow.setText("Cancel");
                            holder.updateCheckIn.setBackgroundColor(Color.parseColor("#388E3C"));
                            holder.updateNoShow.setBackgroundColor(Color.parseColor("#b71c1c"));

                        }
                        else{
                            holder.buttonsLayout.setVisibility(View.GONE);

                        }

                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                // A room number is fetched only when a room is set and the booking is not Quick;
                // the room box then switches to a muted style until the number arrives.
                if(bookings.getRoomId() != 0 && bookings.getBookingStatus() != null && ! bookings.getBookingStatus().equalsIgnoreCase("quick")) {

                    getRoomNo(bookings.getRoomId(), holder.callBookedRoomNo);
                    holder.callBookedRoomNo.setBackgroundColor(context.getResources().getColor(R.color.default_textcolor));
                    holder.callBookedRoomNo.setTextColor(Color.parseColor("#706f6f"));

                }else if(bookings.getRoomId() == 0 && bookings.getBookingStatus() != null && bookings.getBookingStatus().equalsIgnoreCase("quick") && !PreferenceHandler.getInstance(context).getUserRoleUniqueID().equalsIgnoreCase("Luci-Agent")) {
                    holder.callBookedRoomNo.setText(" Allocate Room ");
                    holder.callBookedRoomNo.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                    holder.callBookedRoomNo.setTextColor(context.getResources().getColor(R.color.default_textcolor));

                }
                holder.callBookedRoomNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {




                        // The click checks the booking state again at tap time, so the allocation
                        // screen only opens for a Quick booking that still has no room. It
                        // receives the booking number and a fixed name.
                        if (bookings.getRoomId() == 0 && bookings.getBookingStatus() != null && bookings.getBookingStatus().equalsIgnoreCase("quick")) {
                            Intent activeIntent = new Intent(context, AvailableRoom.class);
                            activeIntent.putExtra("BookingNumber",bookings.getBookingNumber());
                            activeIntent.putExtra("BookingName", "Quick");
                            context.startActivity(activeIntent);
                        }
                    }
                });

                // The confirm label comes from the booking status at tap time. Confirming moves
                // Active to Completed, and any other status, such as Quick or Delay, to Active.
                holder.updateCheckIn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final String text;
                        if (bookings != null) {

                            if (bookings != null && "Active".equalsIgnoreCase(bookings.getBookingStatus())) {
                                text = "Check Out";

                            } else {
                                text = "Check In";
                            }
                        }else{
                            text = "Check In";
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle("Acme Lodging");
                        builder.setMessage("What do you want?").setCancelable(false)
                                .setPositiveButton(text, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        if (bookings != null) {
                                            if (bookings != null) {

                                                if ("Active".equalsIgnoreCase(bookings.getBookingStatus())) {
                                                    updateBooking(bookings, "Completed", holder.callBookedRoomNo,holder.updateNoShow,holder.updateCheckIn,holder.buttonsLayout);

                                                } else {
                                                    updateBooking(bookings, "Active", holder.callBookedRoomNo,holder.updateNoShow,holder.updateCheckIn,holder.buttonsLayout);
                                                }
                                            }
                                        }
                                    }
                                })
                                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                });
                // Confirming moves Quick or Delay bookings to Abandoned and every other status to
                // Cancelled; the label shown follows the same test.
                holder.updateNoShow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final String text;
                        if (bookings != null) {

                            if (bookings != null && !"Quick".equalsIgnoreCase(bookings.getBookingStatus()) && !"delay".equalsIgnoreCase(bookings.getBookingStatus())) {
                                text = "Cancel";

                            } else {
                                text = "No Show";
                            }
                        }else{
                            text = "No Show";
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle("Acme Lodging");
                        builder.setMessage("What do you want?").setCancelable(false)
                                .setPositiveButton(text, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        if (bookings != null) {
                                            if (bookings != null ) {

                                                if ("Quick".equalsIgnoreCase(bookings.getBookingStatus()) || "delay".equalsIgnoreCase(bookings.getBookingStatus())) {
                                                    updateBooking(bookings, "Abandoned", holder.callBookedRoomNo,holder.updateNoShow,holder.updateCheckIn,holder.buttonsLayout);

                                                } else {
                                                    updateBooking(bookings, "Cancelled", holder.callBookedRoomNo,holder.updateNoShow,holder.updateCheckIn,holder.buttonsLayout);


                                                }

                                            }
                                        }
                                    }
                                })
                                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                });
                // Tapping the guest details fetches the traveller by id before the overview opens,
                // so nothing opens when that call fails.
                holder.userDetailsLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getTraveler(bookings.getTravellerId(),bookings);
                    }
                });
                // Missing or unparsable dates give 0 nights instead of an error.
                long nightsDays = getDays(bookings.getCheckInDate(), bookings.getCheckOutDate());
                holder.noOfRoomsNights.setText(nightsDays + " Night(s)" );
                // The phone number is fetched again on each tap instead of reusing the one loaded
                // during binding.
                holder.callBookedPerson.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getTravelerCall(bookings.getTravellerId(),holder.callBookedPerson);
                    }
                });

            }else if(bookings.getOTABookings() != null){


                    // On the OTA path no traveller is fetched. A Traveller is built locally from
                    // the first guest entry and handed to the overview screen; its id is never set
                    // here.
                    final OTABookings otaBookings = bookings.getOTABookings();
                    final Traveller traveller = new Traveller();


                        // Only the first guest entry is read; with no guest entries the call
                        // button is hidden and the name and avatar keep their previous text.
                        if(otaBookings.getOTAGuestDetails() != null && otaBookings.getOTAGuestDetails().size() != 0){

                            if (otaBookings.getOTAGuestDetails().get(0).getMobileNo() == null || otaBookings.getOTAGuestDetails().get(0).getMobileNo().isEmpty() ) {
                                 holder.callBookedPerson.setVisibility(View.GONE);
                            }
                            holder.bookedPersonName.setText(otaBookings.getOTAGuestDetails().get(0).getGuestName());
                             traveller.setFirstName(otaBookings.getOTAGuestDetails().get(0).getGuestName());
                             traveller.setEmail(otaBookings.getOTAGuestDetails().get(0).getEmailId());
                             traveller.setPhoneNumber(otaBookings.getOTAGuestDetails().get(0).getMobileNo());
                            // Same avatar rule as on the direct path: both branches give the first
                            // character of the trimmed guest name.
                            if(otaBookings.getOTAGuestDetails().get(0).getGuestName() != null && !otaBookings.getOTAGuestDetails().get(0).getGuestName().trim().isEmpty()){
                                String[] strings= otaBookings.getOTAGuestDetails().get(0).getGuestName().trim().split(" ");
                                if(strings.length > 1){
                                    holder.personShortName.setText(strings[0].charAt(0)+"");
                                }else{
                                    holder.personShortName.setText(otaBookings.getOTAGuestDetails().get(0).getGuestName().trim().charAt(0)+"");
                                }
                            }
                        }else{
                            holder.callBookedPerson.setVisibility(View.GONE);
                        }

                        // A paid value of "true" means prepaid with a balance of 0, and "false"
                        // means pay at hotel. Any other non-empty value means part payment. The
                        // last two set the balance to the whole total with its fraction cut off,
                        // so a total of "1499.75" becomes 1499. A null or empty value changes
                        // nothing.
                        if(otaBookings.getPaid() != null && !otaBookings.getPaid().isEmpty()) {
                            if (otaBookings.getPaid().equalsIgnoreCase("true")) {
                                holder.payAtHotel.setText("Prepaid");
                                bookings.setBalanceAmount(0);
                            } else if (otaBookings.getPaid().equalsIgnoreCase("false")) {
                                holder.payAtHotel.setText("Pay At Hotel");
                                double net = Double.parseDouble(otaBookings.getTotalAmount());
                                bookings.setBalanceAmount((int) net);

                            } else  {
                                holder.payAtHotel.setText("Part Payment");
                                double net = Double.parseDouble(otaBookings.getTotalAmount());
                                bookings.setBalanceAmount((int) net);

                            }
                        }

                        // The booking time is expected as date, 'T', time. Its date part is stored
                        // back into the booking as MM/dd/yyyy, the pattern getBookedOnDateFormate
                        // reads, and shown on the card as short month, day and year.
                        String bookedOnDate = otaBookings.getBookingDateTime();

                if(bookedOnDate != null && bookedOnDate.contains("T")){


                        String[] bookedDate = bookedOnDate.split("T");

                        try {
                            Date date1 = new SimpleDateFormat("yyyy-MM-dd").parse(bookedDate[0]);
                            SimpleDateFormat sdf2 = new SimpleDateFormat("MM/dd/yyyy");
                            bookings.setBookingDate(""+ sdf2.format(date1));
                            sdf2 = new SimpleDateFormat("MMM dd,yyyy");
                            holder.bookedDate.setText("Booked On: " + ""+sdf2.format(date1));
                        } catch (ParseException e1) {
                            e1.printStackTrace();
                        }

                }

                            holder.bookedId.setText("Booked ID: " +otaBookings.getOTABookingDetailsId());
                             // The OTA dates are copied into the booking only when both are
                             // present, so the overview screen sees the same range the card shows.
                             if(otaBookings.getCheckInDate() != null && !otaBookings.getCheckInDate().isEmpty()&& otaBookings.getCheckOutDate() != null && !otaBookings.getCheckOutDate().isEmpty()) {
                                 holder.bookedFromToDate.setText(getBookingDateFormateOTA(otaBookings.getCheckInDate()) + " To " + getBookingDateFormateOTA(otaBookings.getCheckOutDate()));
                                 bookings.setCheckInDate(otaBookings.getCheckInDate());
                                 bookings.setCheckOutDate(otaBookings.getCheckOutDate());
                             }
                            holder.netAmount.setText("Gross Amount: \u20b9 " + otaBookings.getTotalAmount());
                            // A non-null source is copied into the booking and its source type is
                            // set to "OTA".
                            if (otaBookings.getBookingSource() != null) {
                                holder.bookingSourceType.setText(otaBookings.getBookingSource());
                                bookings.setBookingSource(otaBookings.getBookingSource());
                                bookings.setBookingSourceType("OTA");

                            }
                            if (otaBookings.getBookingNo() != null && !otaBookings.getBookingNo().isEmpty()) {
                                holder.otaId.setText("OTA ID  " + otaBookings.getBookingNo());
                                bookings.setOTABookingID(otaBookings.getBookingNo()+"");
                            }
                            // The room count adds up every room type entry, so entries of "1" and
                            // "2" make 3; the rate plan comes from the first entry only. With no
                            // entries the count stays 0.
                            int noOfRooms = 0;
                            if(otaBookings.getOtaRoomType() != null && otaBookings.getOtaRoomType().size() != 0){

                                bookings.setBookingPlan(otaBookings.getOtaRoomType().get(0).getRatePlanName());
                                for(int i=0;i<otaBookings.getOtaRoomType().size();i++){
                                    noOfRooms += Integer.parseInt(otaBookings.getOtaRoomType().get(i).getNoOfRooms());

                                }

                            }
                            bookings.setNoOfRooms(noOfRooms);
                            // The total guest count is stored as the adult count.
                            int noOfAduls = Integer.parseInt(otaBookings.getTotalPax());
                            bookings.setNoOfAdults(noOfAduls);


                            holder.callBookedRoomNo.setText(otaBookings.getBookingStatus());
                            holder.callBookedRoomNo.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                            holder.callBookedRoomNo.setTextColor(context.getResources().getColor(R.color.default_textcolor));
                            // Same three-day cutoff as the direct path, but both today and the OTA
                            // checkout date use yyyy-MM-dd here.
                            Date d = new Date();
                            String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(d);
                            try {
                                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                Date d1 = new Date();
                                d = dateFormat.parse(currentDate);
                                Calendar calendar = Calendar.getInstance();

                                SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
                                Date date = dateFormatter.parse(otaBookings.getCheckOutDate());
                                calendar.setTime(date);
                                calendar.add(Calendar.DATE, 3);
                                currentDate = dateFormat.format(calendar.getTime());


                                d1 = dateFormat.parse(currentDate);

                                // The Cancelled test reads the OTA booking status, while the
                                // button choice below reads the separate OTA status field.
                                if (d.getTime() >= d1.getTime()) {
                                    holder.buttonsLayout.setVisibility(View.GONE);

                                } else if(otaBookings.getBookingStatus().equalsIgnoreCase("Cancelled")){
                                    holder.buttonsLayout.setVisibility(View.GONE);


                                }
                                else {

                                    // Each branch that keeps the buttons also copies the status
                                    // into the booking, so the overview sees it. Quick or Delay
                                    // gives check-in and no-show, and Active gives check-out and
                                    // cancel. Completed hides the buttons, and a null or unknown
                                    // status is stored as Quick and offers check-in and no-show.
                                    if (otaBookings.getOTAStatus() != null && (otaBookings.getOTAStatus().equalsIgnoreCase("quick") || otaBookings.getOTAStatus().equalsIgnoreCase("Delay"))) {
                                      bookings.setBookingStatus("" + otaBookings.getOTAStatus());
                                        holder.updateCheckIn.setText("Check In");
                                        holder.updateCheckIn.setBackgroundColor(Color.parseColor("#388E3C"));
                                        holder.updateNoShow.setText("No Show");
                                        holder.updateNoShow.setBackgroundColor(Color.parseColor("#b71c1c"));
                                    } else if (otaBookings.getOTAStatus() != null && otaBookings.getOTAStatus().equalsIgnoreCase("active")) {
                                        bookings.setBookingStatus("" + otaBookings.getOTAStatus());
                                        holder.updateCheckIn.setText("Check Out");
                                        holder.updateNoShow.setText("Cancel");
                                        holder.updateCheckIn.setBackgroundColor(Color.parseColor("#388E3C"));
                                        holder.updateNoShow.setBackgroundColor(Color.parseColor("#b71c1c"));

                                    } else if (otaBookings.getOTAStatus() != null && otaBookings.getOTAStatus().equalsIgnoreCase("Completed")) {
                                        holder.buttonsLayout.setVisibility(View.GONE);
                                    }else {
                                        bookings.setBookingStatus("Quick");
                                        holder.updateCheckIn.setText("Check In");
                                        holder.updateCheckIn.setBackgroundColor(Color.parseColor("#388E3C"));
                                        holder.updateNoShow.setText("No Show");
                                        holder.updateNoShow.setBackgroundColor(Color.parseColor("#b71c1c"));

                                    }

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The label and target status come from the OTA status at tap time.
                            // Active moves to Completed; any other value, or null, moves to
                            // Active.
                            holder.updateCheckIn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    final String text;
                                    if (bookings != null) {
                                        if (bookings.getOTABookings() != null && bookings.getOTABookings().getOTAStatus() != null) {
                                            if (bookings.getOTABookings().getOTAStatus().equalsIgnoreCase("Active")) {
                                                text = "Check Out";

                                            } else {
                                                text = "Check In";
                                            }
                                        } else if (bookings.getOTABookings() != null && bookings.getOTABookings().getOTAStatus() == null ) {
                                            text = "Check In";
                                        } else {
                                            text = "Check In";
                                        }
                                    } else {
                                        text = "Check In";
                                    }

                                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                    builder.setTitle("Acme Lodging");
                                    builder.setMessage("What do you want?").setCancelable(false)
                                            .setPositiveButton(text, new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {

                                                    if (bookings != null) {
                                                        if (bookings != null && bookings.getOTABookings() != null) {
                                                            if (bookings.getOTABookings().getOTAStatus() != null) {
                                                                if (bookings.getOTABookings().getOTAStatus().equalsIgnoreCase("Active")) {
                                                                    updateBookings(bookings.getOTABookings(),"Completed");

                                                                } else {
                                                                    updateBookings(bookings.getOTABookings(),"Active");

                                                                }
                                                            } else if (bookings.getOTABookings() != null && bookings.getOTABookings().getOTAStatus() == null ) {

                                                                updateBookings(bookings.getOTABookings(),"Active");

                                                            }

                                                        }

                                                    }
                                                }
                                            })
                                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.cancel();
                                                }
                                            });
                                    AlertDialog alert = builder.create();
                                    alert.show();
                                }
                            });
                            // Quick, delay or a null OTA status leads to Abandoned; any other
                            // status leads to Cancelled.
                            holder.updateNoShow.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    final String text;
                                    if (bookings != null) {
                                        if (bookings.getOTABookings() != null && bookings.getOTABookings().getOTAStatus() != null) {
                                            if (!bookings.getOTABookings().getOTAStatus().equalsIgnoreCase("Quick")&& !bookings.getOTABookings().getOTAStatus().equalsIgnoreCase("delay"))  {
                                                text = "Cancel";

                                            } else {
                                                text = "No Show";
                                            }
                                        } else if (bookings.getOTABookings() != null && bookings.getOTABookings().getOTAStatus() == null ) {
                                            text = "No Show";
                                        } else {
                                            text = "No Show";
                                        }
                                    } else {
                                        text = "No Show";
                                    }

                                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                    builder.setTitle("Acme Lodging");
                                    builder.setMessage("What do you want?").setCancelable(false)
                                            .setPositiveButton(text, new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {

                                                    if (bookings != null) {
                                                        if (bookings != null && bookings.getOTABookings() != null) {
                                                            if (bookings.getOTABookings().getOTAStatus() != null) {
                                                                if (bookings.getOTABookings().getOTAStatus().equalsIgnoreCase("Quick") || bookings.getOTABookings().getOTAStatus().equalsIgnoreCase("delay"))  {

                                                                    updateBookings(bookings.getOTABookings(),"Abandoned");

                                                                } else {

                                                                    // The OTA booking status is set to lowercase
                                                                    // cancelled before the request, next to the OTA
                                                                    // status. updateBookings saves and restores only the
                                                                    // OTA status.
                                                                    bookings.getOTABookings().setBookingStatus("cancelled");
                                                                    updateBookings(bookings.getOTABookings(),"Cancelled");


                                                                }
                                                            } else if (bookings.getOTABookings() != null && bookings.getOTABookings().getOTAStatus() == null ) {

                                                                updateBookings(bookings.getOTABookings(),"Abandoned");

                                                            }

                                                        }

                                                    }
                                                }
                                            })
                                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.cancel();
                                                }
                                            });
                                    AlertDialog alert = builder.create();
                                    alert.show();
                                }
                            });
                            // Opens the overview from data already on hand, with the locally built
                            // traveller and the booking updated during binding, so no request is
                            // made.
                            holder.userDetailsLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    Bundle bundle = new Bundle();
                                    bundle.putInt("TravelelrId", traveller.getTravellerId());
                                    bundle.putString("PhoneNUmber", traveller.getPhoneNumber());
                                    bundle.putString("Email", traveller.getEmail());
                                    bundle.putString("Name", traveller.getFirstName());
                                    bundle.putBoolean("adapter",true);
                                    bundle.putSerializable("ExpectedCheckInsOrCheckOutActivityTraveller", traveller);
                                    bundle.putSerializable("ExpectedCheckInsOrCheckOutActivityBooking",bookings);

                                    Intent intent = new Intent(context, GuestBookingOverViewActivity.class);
                                    intent.putExtras(bundle);
                                    ((Activity) context).startActivity(intent);
                                }
                            });
                            // OTA dates are in yyyy-MM-dd, so getDays reads them with that
                            // pattern; missing dates give 0 nights.
                            String inDate = otaBookings.getCheckInDate();
                            String outDate = otaBookings.getCheckOutDate();

                long nightsDays = getDays(inDate, outDate);
                holder.noOfRoomsNights.setText(nightsDays+ " Night(s)");
                holder.callBookedPerson.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            // The number is read again from the first guest entry at tap time, and
                            // the dialer only opens when it is not empty.
                            if(otaBookings.getOTAGuestDetails() != null && otaBookings.getOTAGuestDetails().size() != 0){
                                if(otaBookings.getOTAGuestDetails().get(0).getMobileNo() != null && !otaBookings.getOTAGuestDetails().get(0).getMobileNo().isEmpty()) {

                                    Intent intent = new Intent(Intent.ACTION_DIAL);
                                    intent.setData(Uri.parse("tel:" + otaBookings.getOTAGuestDetails().get(0).getMobileNo()));
                                    context.startActivity(intent);
                                }
                            }

                    }
                });
            }
        }

    }

    /**
     * Sets the OTA status on the passed object before the request is sent, and restores it when
     * the server rejects it or the call fails. Replies 200, 201 and 204 count as success and
     * trigger a rebind.
     */
    public void updateBookings(OTABookings bookings,String st) {


        // The old OTA status is kept so either failure path can restore it on this object, which
        // is shared with the list.
        final String previousStatus = bookings.getOTAStatus();
        bookings.setOTAStatus(st);
        // The whole OTABookings object, already holding the new status, is sent with its details
        // id.
        Util.getClient().create(OTABookingAPI.class)
                .updateOTABookings(Util.getToken(context),
                        bookings.getOTABookingDetailsId(),
                        bookings)
                .enqueue(new Callback<OTABookings>() {

                    @Override
                    public void onResponse(Call<OTABookings> call,
                                           Response<OTABookings> response) {
                        int statusCode = response.code();

                        // On success the toast and the rebind run inside a try block; any
                        // exception there is only printed.
                        if (statusCode == 200 || statusCode == 204 || statusCode == 201) {
                            try {
                                Toast.makeText(context,"Booking Updated Successfully", Toast.LENGTH_SHORT).show();
                                // Rebinding every row refreshes the cards from the new OTA status,
                                // which changes the labels or hides the buttons.
                                notifyDataSetChanged();
                                notifyAll();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return;

                        } else {
                            // Any code other than 200, 201 or 204 restores the previous OTA status
                            // and shows no message.
                            bookings.setOTAStatus(previousStatus);
                            return;
                        }
                    }

                    @Override
                    public void onFailure(Call<OTABookings> call, Throwable t) {
                        // A network failure restores the previous status the same way and shows no
                        // message.
                        bookings.setOTAStatus(previousStatus);
                    }
                });
    }


}
