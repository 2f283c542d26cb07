/*
 * Shows one card per booking in a RecyclerView, pairing each booking with the traveller at the
 * same index of a second list. Binding fills in dates, amounts, guest name and initial, and picks
 * the status action buttons; it may also start an asynchronous room-number lookup that rewrites
 * the status label when it returns. The action buttons send a new booking status to the server
 * through updateBooking, which sets the status on the model object first and restores it if the
 * request is rejected or fails. Taps on other parts of the card open room allocation, the guest
 * overview screen or the phone dialer.
 */
package app.zaltanix.com.hotelmanagement.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.BookingApi;
import app.zaltanix.com.hotelmanagement.WebApi.RoomApi;
import app.zaltanix.com.hotelmanagement.model.Bookings1;
import app.zaltanix.com.hotelmanagement.model.Rooms;
import app.zaltanix.com.hotelmanagement.model.Traveller;
import app.zaltanix.com.hotelmanagement.ui.AvailableRoom;
import app.zaltanix.com.hotelmanagement.ui.GuestBookingOverViewActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BookingRecyclerViewAdapter extends RecyclerView.Adapter<BookingRecyclerViewAdapter.ViewHolder> {

    /**
     * Used for resources, toasts, progress dialogs and starting every activity the card opens, so
     * it must be able to show dialogs and start activities.
     */
    private Context context;
    private ArrayList<Bookings1> bookingArrayList;
    /**
     * Read by the same index as bookingArrayList, so it must be at least as long as that list or
     * binding throws; entries may be null.
     */
    ArrayList<Traveller> travellers;
    public BookingRecyclerViewAdapter(Context context, ArrayList<Bookings1> arrayList, ArrayList<Traveller> travellers) {
        this.context = context;
        this.bookingArrayList = arrayList;
        this.travellers = travellers;
        setHasStableIds(true);

    }

    /**
     * Returns whole nights between the two dates, or 0 if either string is null or unparsable,
     * because the broad catch also takes the NullPointerException from contains.
     */
    private long getDays(String checkIn, String checkout) {

        SimpleDateFormat sdf1 = new SimpleDateFormat("MM/dd/yyyy");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date d1;
            Date d2;
            String dateString = checkIn;
            // The format is chosen from checkIn alone, so both dates must use the same pattern: a
            // dash means yyyy-MM-dd, anything else MM/dd/yyyy.
            if (dateString.contains("-")) {
                 d1 = sdf2.parse(checkIn);
                 d2 = sdf2.parse(checkout);
            } else {
                 d1 = sdf1.parse(checkIn);
                 d2 = sdf1.parse(checkout);
            }

            //in milliseconds
            long diff = d2.getTime() - d1.getTime();

            // TimeUnit.convert truncates toward zero, so a gap of 36 hours gives 1, and a checkout
            // earlier than check-in gives a negative count.
            long diffDays = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);

            return diffDays;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
    /**
     * Sends the booking with its new status and shows a blocking, non-cancelable progress dialog
     * until a response or failure arrives; the three TextViews and the layout are passed in but
     * are not read here.
     */
    private void updateBooking(Bookings1 booking, String status, TextView roomNo,TextView noShow,TextView checkInTextView, LinearLayout linearLayout) {
        final ProgressDialog progressDialog;
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(context.getResources().getString(R.string.loader_message));
        progressDialog.setCancelable(false);
        progressDialog.show();
        BookingApi bookingApi = Util.getClient().create(BookingApi.class);
        // The old status is kept so the in-memory booking can be rolled back, because the status
        // is set before the request and the card reads it from this same object.
        final String previousStatus = booking.getBookingStatus();
        booking.setBookingStatus(status);
        Call<String> bookingUpdate = bookingApi.updateBookingStatus(Util.getToken(context),booking.getBookingId(),booking);
        bookingUpdate.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // Only 204 (No Content) counts as success; rebinding every row then redraws this
                // card's buttons and label from the new status.
                if (response.code() == 204) {

                    Toast.makeText(context, "Booking is updated successfully", Toast.LENGTH_SHORT).show();
                    notifyDataSetChanged();
                } else {
                    // Any other code leaves the list as it was before the tap, without a rebind.
                    booking.setBookingStatus(previousStatus);
                    Toast.makeText(context, "Please try after some time", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A network failure also rolls back, but it shows no message.
                booking.setBookingStatus(previousStatus);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
    }
    /**
     * Reformats a MM/dd/yyyy booking date as day, short month and year; any other layout gives a
     * ParseException and a null return, which the card shows as the text "null".
     */
    public String getBookedOnDateFormate(String date) {
        SimpleDateFormat formate = new SimpleDateFormat("MM/dd/yyyy");
        try {

            Date theDate = formate.parse(date);

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy");

            return simpleDateFormat.format(theDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Gives only day and short month, with no year, and accepts the same two input patterns as
     * getDays; callers must not pass null, since contains would throw outside the catch.
     */
    public String getBookingDateFormate(String date) {
        Date theDate=null;
        SimpleDateFormat simpleDateFormat =null;
        SimpleDateFormat formate=null;
        try {
            String dateString = date;
            if (dateString.contains("-")) {
                formate = new SimpleDateFormat("yyyy-MM-dd");
                theDate = formate.parse(date);

                simpleDateFormat = new SimpleDateFormat("dd MMM");

                return simpleDateFormat.format(theDate);
            } else {
                formate = new SimpleDateFormat("MM/dd/yyyy");
                theDate = formate.parse(date);

                simpleDateFormat = new SimpleDateFormat("dd MMM");

                return simpleDateFormat.format(theDate);
            }
        } catch(ParseException e){
            e.printStackTrace();
        }
        return null;
    }


    /**
     * The row count comes from the bookings list alone, which is why travellers must match it in
     * length.
     */
    @Override
    public int getItemCount() {
        return bookingArrayList.size();
    }

    /**
     * Making each position its own view type means a recycled holder only comes back to the same
     * position, so changes made in binding, such as hiding the buttons, never carry over to
     * another booking's card.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Holds the card's views, looked up once when the holder is made so binding does not search
     * the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView bookedPersonName, bookedDate, bookingId, fromToDate, nights, netAmount, personShortName, payAtHotel, roomNo, bookingSourceType, updateCheckIn, updateNoShow, callBookedPerson, otaId;
        LinearLayout userDetailsLayout, buttonsLayout;

        public ViewHolder(View v) {
            super(v);
            bookedPersonName = v.findViewById(R.id.booked_person_name);

            otaId = v.findViewById(R.id.booked_ota_id);
            bookedDate = v.findViewById(R.id.booked_date);
            bookingId = v.findViewById(R.id.booked_id);
            fromToDate = v.findViewById(R.id.booked_from_to_date);
            nights = v.findViewById(R.id.booked_no_rooms_night);
            netAmount = v.findViewById(R.id.net_amount);

            personShortName = v.findViewById(R.id.person_short_name);
            callBookedPerson = v.findViewById(R.id.call_booked_person);
            payAtHotel = v.findViewById(R.id.pay_at_hotel);

            bookingSourceType = v.findViewById(R.id.booking_source_type);
            updateCheckIn = v.findViewById(R.id.recycler_update_checkin);
            updateNoShow = v.findViewById(R.id.recycler_update_noshow);
            roomNo = v.findViewById(R.id.call_booked_room_no);
            userDetailsLayout = v.findViewById(R.id.parent_layout_for_user_details);
            buttonsLayout = v.findViewById(R.id.buttons_parent_view);

        }
    }

    /**
     * Looks up the room by id and, once a 200 response with a body arrives, replaces the label
     * text with "R No: " and the room number; other codes and failures leave the label unchanged.
     */
    public void getRoomNo(int id,TextView textView) {
        String authToken = Util.getToken(context);

        RoomApi roomApi = Util.getClient().create(RoomApi.class);
        Call<Rooms> roomCall = roomApi.getRoom(authToken, id);

        roomCall.enqueue(new Callback<Rooms>() {
            @Override
            public void onResponse(Call<Rooms> call, Response<Rooms> response) {
                int status = response.code();
                if (status == 200) {
                    Rooms rooms = response.body();
                    if (rooms != null) {

                        textView.setText("R No: "+rooms.getRoomNo());
                    }
                }
            }

            // Failure is ignored, so the label keeps the booking status set during binding.
            @Override
            public void onFailure(Call<Rooms> call, Throwable t) {
            }
        });
    }
    /**
     * The final locals let the click listeners below use this row's booking, traveller and holder
     * after binding returns.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position1) {

        final Bookings1 bookings1 = bookingArrayList.get(position1);
        final Traveller traveller = travellers.get(position1);
        if (bookings1 != null) {
            // Any nonzero balance, including a negative one, counts as pay at hotel; only exactly
            // zero is shown as prepaid.
            if (bookings1.getBalanceAmount() != 0) {
                holder.payAtHotel.setText("Pay@Hotel");
            } else {
                holder.payAtHotel.setText("Prepaid");
            }
            holder.bookedDate.setText("Booked On: " + getBookedOnDateFormate(bookings1.getBookingDate()));
            holder.bookingId.setText("Booked ID: " + bookings1.getBookingId());
            // Both dates must be non-empty before formatting, because getBookingDateFormate does
            // not handle null.
            if (bookings1.getCheckInDate() != null && !bookings1.getCheckInDate().isEmpty() && bookings1.getCheckOutDate() != null && !bookings1.getCheckOutDate().isEmpty()) {

                holder.fromToDate.setText(getBookingDateFormate(bookings1.getCheckInDate()) + " To " + getBookingDateFormate(bookings1.getCheckOutDate()));
            }
            holder.netAmount.setText("Gross Amount: ₹ " + bookings1.getTotalAmount());
            if(bookings1.getBookingSourceType()!=null){
                holder.bookingSourceType.setText(bookings1.getBookingSourceType());
            }
            if(bookings1.getOTABookingID()!=null){
                holder.otaId.setText("OTA ID "+bookings1.getOTABookingID());
            }
            if (traveller != null) {
                holder.bookedPersonName.setText(traveller.getFirstName());
                if (traveller.getFirstName() != null && !traveller.getFirstName().isEmpty()) {
                    // For a name with two or more space-separated words the initial is the first
                    // letter of the first word; for one word, or a name that starts with a space
                    // so the first piece is empty, the first character of the whole string is
                    // used, which may be that space.
                    String[] name = traveller.getFirstName().split(" ");
                    if (name.length > 1 && name[0] != null && !name[0].isEmpty()) {
                        holder.personShortName.setText("" + name[0].charAt(0));
                    } else {
                        holder.personShortName.setText("" + traveller.getFirstName().charAt(0));
                    }
                }

            }
            // The label first shows the raw status in primary colors; the two branches below may
            // turn it into a room number or an allocation prompt.
            holder.roomNo.setText(bookings1.getBookingStatus());
            holder.roomNo.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
            holder.roomNo.setTextColor(context.getResources().getColor(R.color.default_textcolor));
            // Status comparisons ignore case, so "Quick", "quick" and "QUICK" all get the Check In
            // and No Show pair.
            if (bookings1.getBookingStatus() != null && (bookings1.getBookingStatus().equalsIgnoreCase("quick") || bookings1.getBookingStatus().equalsIgnoreCase("Delay"))) {
                holder.updateCheckIn.setText("Check In");
                holder.updateCheckIn.setBackgroundColor(Color.parseColor("#388E3C"));
                holder.updateNoShow.setText("No Show");
                holder.updateNoShow.setBackgroundColor(Color.parseColor("#b71c1c"));
            } else {
                // Active bookings get Check Out and Cancel instead, and all other statuses,
                // including null, hide the whole button row.
                if (bookings1.getBookingStatus() != null && bookings1.getBookingStatus().equalsIgnoreCase("active")) {
                    holder.updateCheckIn.setText("Check Out");
                    holder.updateNoShow.setText("Cancel");
                    holder.updateCheckIn.setBackgroundColor(Color.parseColor("#388E3C"));
                    holder.updateNoShow.setBackgroundColor(Color.parseColor("#b71c1c"));
                }else{
                    holder.buttonsLayout.setVisibility(View.GONE);
                }
            }
            // With a room assigned and a status other than quick, the room number is fetched and
            // filled in later, and the label turns to a neutral style right away.
            if (bookings1.getRoomId() != 0 && bookings1.getBookingStatus() != null && !bookings1.getBookingStatus().equalsIgnoreCase("quick")) {
                getRoomNo(bookings1.getRoomId(),holder.roomNo);
                holder.roomNo.setBackgroundColor(context.getResources().getColor(R.color.default_textcolor));
                holder.roomNo.setTextColor(Color.parseColor("#706f6f"));
            } else {
                // A quick booking with no room gets the allocation prompt unless the stored role
                // id is "Luci-Agent", for whom the label keeps showing the status.
                if(bookings1.getRoomId() ==0 && bookings1.getBookingStatus() != null && bookings1.getBookingStatus().equalsIgnoreCase("quick")) {
                    if(!PreferenceHandler.getInstance(context).getUserRoleUniqueID().equalsIgnoreCase("Luci-Agent")) {
                        holder.roomNo.setText(" Allocate Room ");
                        holder.roomNo.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                        holder.roomNo.setTextColor(context.getResources().getColor(R.color.default_textcolor));
                    }
                }
            }
            // The tap acts only in the same no-room quick state, opening AvailableRoom with the
            // booking number and the name "Quick"; in any other state it does nothing.
            holder.roomNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (bookings1.getRoomId() == 0 && bookings1.getBookingStatus() != null && bookings1.getBookingStatus().equalsIgnoreCase("quick")) {
                        Intent availableRoom = new Intent(context, AvailableRoom.class);

                        availableRoom.putExtra("BookingNumber", bookings1.getBookingNumber());
                        availableRoom.putExtra("BookingName", "Quick");
                        context.startActivity(availableRoom);
                    }
                }
            });
            // The button is only visible for quick, delay or active statuses, so one tap moves
            // active to Completed and quick or delay to Active.
            holder.updateCheckIn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (bookings1 != null && traveller != null) {
                        if (bookings1 != null) {
                            if (bookings1.getBookingStatus().equalsIgnoreCase("Active")) {

                                updateBooking(bookings1, "Completed", holder.roomNo, holder.updateNoShow, holder.updateCheckIn, holder.buttonsLayout);

                            } else {

                                updateBooking(bookings1, "Active", holder.roomNo, holder.updateNoShow, holder.updateCheckIn, holder.buttonsLayout);

                            }
                        }
                    }
                }
            });
            // From quick or delay the second button marks the booking Abandoned, and from active
            // it marks it Cancelled.
            holder.updateNoShow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (bookings1 != null && traveller != null) {
                        if (bookings1 != null) {
                            if (bookings1.getBookingStatus().equalsIgnoreCase("Quick") || bookings1.getBookingStatus().equalsIgnoreCase("delay")) {
                                updateBooking(bookings1, "Abandoned", holder.roomNo, holder.updateNoShow, holder.updateCheckIn, holder.buttonsLayout);
                            } else {
                                updateBooking(bookings1, "Cancelled", holder.roomNo, holder.updateNoShow, holder.updateCheckIn, holder.buttonsLayout);
                            }
                        }
                    }
                }
            });
            // Passes the traveller's id, phone, email and name singly and also both whole objects
            // as Serializable extras, plus an "adapter" flag set to true, to the overview screen.
            holder.userDetailsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (traveller == null) return;
                    Bundle bundle = new Bundle();
                    bundle.putInt("TravelelrId", traveller.getTravellerId());
                    bundle.putString("PhoneNUmber", traveller.getPhoneNumber());
                    bundle.putString("Email", traveller.getEmail());
                    bundle.putString("Name", traveller.getFirstName());
                    bundle.putBoolean("adapter", true);
                    bundle.putSerializable("ExpectedCheckInsOrCheckOutActivityTraveller", traveller);
                    bundle.putSerializable("ExpectedCheckInsOrCheckOutActivityBooking", bookings1);
                    Intent intent = new Intent(context, GuestBookingOverViewActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            // Nights are computed on every bind even when the date range above was skipped, in
            // which case getDays yields 0.
            holder.nights.setText(getDays(bookings1.getCheckInDate(), bookings1.getCheckOutDate()) + " Night(s)");

            holder.callBookedPerson.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The traveller is read again from the list when tapped, so it reflects
                    // whatever is at this index then, not at bind time.
                    Traveller traveller = travellers.get(position1);
                    if (traveller != null) {
                        String mobileNumber = traveller.getPhoneNumber();
                        if (mobileNumber != null) {
                            if (!mobileNumber.isEmpty() && !mobileNumber.equals("")) {
                                // ACTION_DIAL only opens the dialer with the number filled in; it
                                // does not place the call.
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                intent.setData(Uri.parse("tel:" + mobileNumber));
                                context.startActivity(intent);
                            }
                        }
                    }

                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView attaches the view itself, while the
        // parent is still passed so the layout params from the XML apply.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_booking_page_recyclerview_layout, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }
}
