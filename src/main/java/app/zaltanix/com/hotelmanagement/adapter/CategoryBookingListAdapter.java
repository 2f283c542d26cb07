/*
 * Lists bookings as cards that show the booking id, stay dates, gross amount, rooms and nights, a
 * source icon, and the guest's name, which is fetched separately by traveller id. Binding starts
 * that fetch, and the fetch stores the guest on the row's holder; the details button reads the
 * guest from there, so it opens only after the fetch has answered with a guest. The allocate
 * button opens the room allocation screen for bookings that have no room and is hidden for the
 * rest. Each position reports its own view type, so a holder is reused only for the same position
 * and its stored guest stays with that booking.
 */
package app.zaltanix.com.hotelmanagement.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.ThreadExecuter;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.TravellerApi;
import app.zaltanix.com.hotelmanagement.model.Bookings1;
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

public class CategoryBookingListAdapter extends RecyclerView.Adapter<CategoryBookingListAdapter.ViewHolder> {

    private Context context;
    /**
     * Holds the bookings in display order by reference; its size is the item count.
     */
    private ArrayList<Bookings1> bookingArrayList;


    public CategoryBookingListAdapter(Context context, ArrayList<Bookings1> bookingArrayList) {
        this.context = context;
        this.bookingArrayList = bookingArrayList;
        setHasStableIds(true);
    }

    @Override
    public CategoryBookingListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_category_booking_list, parent, false);
        return new CategoryBookingListAdapter.ViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so RecyclerView never hands
        // one booking's holder to another booking. This keeps the asynchronously stored guest and
        // the icon tied to the right row, at the cost of inflating one holder per position.
        return position;
    }

    @Override
    public int getItemCount() {
        return bookingArrayList.size();
    }

    /**
     * Counts whole nights by subtracting the two times and converting milliseconds to days, which
     * truncates: a check-out exactly two days after check-in gives 2, and a gap one hour shorter
     * gives 1. Check-in alone picks the format, "yyyy-MM-dd" when it contains a dash and
     * "MM/dd/yyyy" otherwise, so check-out must use the same one. Any exception, including one
     * from null or unparsable input, yields 0.
     */
    private long getDays(String checkIn, String checkOut) {
        long diff = 0;
        SimpleDateFormat dates = new SimpleDateFormat("MM/dd/yyyy");
        SimpleDateFormat datess = new SimpleDateFormat("yyyy-MM-dd");

        try {
            //Dates to compare
            Date CheckInDate;
            Date CheckOutDate;

            if (checkIn.contains("-")) {
                CheckInDate = datess.parse(checkIn);
                CheckOutDate = datess.parse(checkOut);
            } else {
                CheckInDate = dates.parse(checkIn);
                CheckOutDate = dates.parse(checkOut);
            }

            long difference = CheckOutDate.getTime() - CheckInDate.getTime();
            diff = TimeUnit.DAYS.convert(difference, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            e.printStackTrace();
            diff = 0;
        }
        return diff;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // A null booking leaves the holder as it was last bound.
        final Bookings1 booking = bookingArrayList.get(position);

        if (booking != null) {


            holder.bookingId.setText("Booking Id: " + booking.getBookingId());

            // The date range is written only when both dates are present, because
            // getBookingDateFormate cannot take null; otherwise the layout's text stays.
            if (booking.getCheckInDate()!= null && !booking.getCheckInDate().isEmpty()
            && booking.getCheckOutDate()!= null && !booking.getCheckOutDate().isEmpty()) {
                holder.fromToDate.setText(getBookingDateFormate(booking.getCheckInDate()) + " To " + getBookingDateFormate(booking.getCheckOutDate()));
            }

            holder.netAmount.setText("Gross Amount: " + "\u20B9 " + booking.getTotalAmount());


            // Sources are compared ignoring case, and several have both a long and a short
            // spelling. A source outside these keeps the layout's icon, while its text is still
            // shown.
            if (booking.getBookingSource() != null) {
                holder.sourceType.setText(booking.getBookingSource());

                if (booking.getBookingSource().equalsIgnoreCase("GOIBIBO")) {
                    holder.sourceIcon.setImageResource(R.drawable.goibibo_icon);
                } else if (booking.getBookingSource().equalsIgnoreCase("MAKEMY TRIP") ||
                        booking.getBookingSource().equalsIgnoreCase("MMT")) {
                    holder.sourceIcon.setImageResource(R.drawable.makemytrip_icon);
                } else if (booking.getBookingSource().equalsIgnoreCase("BOOKING.COM") ||
                        booking.getBookingSource().equalsIgnoreCase("BOK")) {
                    holder.sourceIcon.setImageResource(R.drawable.bookingcom_icon);
                } else if (booking.getBookingSource().equalsIgnoreCase("EXPEDIA") ||
                        booking.getBookingSource().equalsIgnoreCase("EXP")) {
                    holder.sourceIcon.setImageResource(R.drawable.expedia_icon);
                } else if (booking.getBookingSource().equalsIgnoreCase("YATRA/TG") ||
                        booking.getBookingSource().equalsIgnoreCase("YATRA/TG") ||
                        booking.getBookingSource().equalsIgnoreCase("YAT")) {
                    holder.sourceIcon.setImageResource(R.drawable.yatra_icon);
                } else if (booking.getBookingSource().equalsIgnoreCase("AGODA")) {
                    holder.sourceIcon.setImageResource(R.drawable.agoda_icon);
                } else if (booking.getBookingSource().equalsIgnoreCase("VIA")) {
                    holder.sourceIcon.setImageResource(R.drawable.via_icon);
                }

            }



            // A traveller id of 0 means there is no guest to fetch, so the name fields and the
            // stored guest stay empty and the details button does nothing.
            if (booking.getTravellerId() != 0) {
                getTraveller(booking, holder);
            }

            holder.allocateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The allocation screen receives the booking number and the fixed name
                    // "Quick".
                    Intent allocateIntent = new Intent(context, AvailableRoom.class);
                    allocateIntent.putExtra("BookingNumber", booking.getBookingNumber());
                    allocateIntent.putExtra("BookingName", "Quick");
                    context.startActivity(allocateIntent);
                }
            });

            holder.viewDetailsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This reads the row's own traveller, so it depends on its fetch having
                    // completed. Key spellings such as "TravelelrId" and "PhoneNUmber" must match
                    // the receiving activity exactly.
                    if (holder.traveller == null) {
                        return;
                    }
                    Bundle stateBundle = new Bundle();
                    stateBundle.putString("Email", holder.traveller.getEmail());
                    stateBundle.putString("Name", holder.traveller.getFirstName());

                    stateBundle.putSerializable("ExpectedCheckInsOrCheckOutActivityTraveller", holder.traveller);
                    stateBundle.putSerializable("ExpectedCheckInsOrCheckOutActivityBooking", booking);

                    stateBundle.putInt("TravelelrId", holder.traveller.getTravellerId());
                    stateBundle.putString("PhoneNUmber", holder.traveller.getPhoneNumber());

                    Intent checkInBookingDetailsIntent = new Intent(context, GuestBookingOverViewActivity.class);
                    checkInBookingDetailsIntent.putExtras(stateBundle);
                    context.startActivity(checkInBookingDetailsIntent);
                }
            });

            // Nights come from getDays, so missing or unreadable dates show "0 Night(s)"; for
            // example, 2 rooms over a three-day gap read "2 Room(s) - 3 Night(s)".
            holder.roomsNights.setText(booking.getNoOfRooms() + " Room(s)" + " - " + getDays(booking.getCheckInDate(), booking.getCheckOutDate()) + " Night(s)");

            /*Hiding the Allocate Button: In case if The Booking has Already Been Allocated*/
            if (booking.getRoomId() == 0) {
                holder.allocateButton.setVisibility(View.VISIBLE);
            } else {
                holder.allocateButton.setVisibility(View.GONE);
            }

        }
    }


    /**
     * Enqueues the traveller request from inside a runnable given to ThreadExecuter. Retrofit's
     * enqueue is itself asynchronous, and on Android its callbacks run on the main thread, which
     * lets them set text directly. The name views are taken from the holder before the request
     * starts.
     */
    private void getTraveller(final Bookings1 bookings1, final ViewHolder holder) {
        final TextView name = holder.personName, shortName = holder.personShortName;

        new ThreadExecuter().execute(new Runnable() {
            @Override
            public void run() {

                final TravellerApi apiService = Util.getClient().create(TravellerApi.class);
                final Call<Traveller> getTraveller = apiService.getTravellerDetails(Util.getToken(context), bookings1.getTravellerId());
                getTraveller.enqueue(new Callback<Traveller>() {
                    @Override
                    public void onResponse(Call<Traveller> call, final Response<Traveller> response) {

                        // Codes 200, 201 and 204 count as success and store the body on the holder
                        // even when it is null, as it is for 204, which carries no body; any other
                        // code clears the stored guest.
                        if (response.code() == 200 || response.code() == 201 || response.code() == 204) {
                            Traveller traveller1 = response.body();

                            holder.traveller = response.body();

                            if (traveller1 != null) {
                                name.setText(traveller1.getFirstName());

                                // The initial is the first character of the trimmed first name,
                                // taken from its first word when there are several; for example,
                                // "Guest Name" gives "G". A null or blank name leaves the initial
                                // as it was.
                                if (traveller1.getFirstName() != null && !traveller1.getFirstName().trim().isEmpty()) {
                                    String nameSpace[] = traveller1.getFirstName().trim().split(" ");
                                    if (nameSpace.length > 1) {
                                        shortName.setText(nameSpace[0].charAt(0) + "");

                                    } else {
                                        shortName.setText(traveller1.getFirstName().trim().charAt(0) + "");
                                    }

                                }

                            }

                        } else {
                            //failure
                            holder.traveller = null;

                        }
                    }

                    // Network failures are ignored: the name fields stay as they were and the
                    // row's traveller is unchanged.
                    @Override
                    public void onFailure(Call<Traveller> call, Throwable t) {
                    }
                });
            }
        });

    }

    /*method to change the Date formate of Depart and Arrive Date*/
    public String getBookingDateFormate(String bookingDate) {
        // Chooses "yyyy-MM-dd" or "MM/dd/yyyy" by whether the text contains a dash, and turns the
        // date into a two-digit day and an abbreviated month name in the device's default locale.
        // Unparsable text returns null, and null input is not caught here, so callers must check
        // for null first.
        try {
            Date dateBooking = null;
            String assignDate = "";
            if (bookingDate.contains("-")) {
                dateBooking = new SimpleDateFormat("yyyy-MM-dd").parse(bookingDate);
                assignDate = new SimpleDateFormat("dd MMM").format(dateBooking);
            } else {
                dateBooking = new SimpleDateFormat("MM/dd/yyyy").parse(bookingDate);
                assignDate = new SimpleDateFormat("dd MMM").format(dateBooking);
            }

            return assignDate;

        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Holds the views of one booking card plus the guest fetched for it; the network callback
     * writes the guest and the details button reads it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView personName;
        TextView bookingId;
        TextView fromToDate;
        TextView roomsNights;
        TextView netAmount;
        TextView personShortName;
        TextView sourceType;
        TextView allocateButton;
        TextView viewDetailsButton;


        ImageView sourceIcon;
        /** This row's guest, once its fetch has answered. */
        Traveller traveller;

        public ViewHolder(View view) {
            super(view);

            personName = view.findViewById(R.id.booked_person_name);
            bookingId = view.findViewById(R.id.booked_id);
            fromToDate = view.findViewById(R.id.booked_from_to_date);
            roomsNights = view.findViewById(R.id.booked_no_rooms_night);
            netAmount = view.findViewById(R.id.net_amount);
            personShortName = view.findViewById(R.id.person_short_name);
            sourceType = view.findViewById(R.id.booking_source_type);
            allocateButton = view.findViewById(R.id.allocate_category);
            viewDetailsButton = view.findViewById(R.id.viewDetails);

            sourceIcon = view.findViewById(R.id.booking_source_icon);
        }
    }


}
