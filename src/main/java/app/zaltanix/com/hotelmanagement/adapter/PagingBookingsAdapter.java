/*
 * Shows a paged list of hotel bookings in a RecyclerView. Each row comes from a
 * BookingAndTraveller pair that holds either a direct booking or a booking wrapping OTA booking
 * details. Callers append pages with add or addAll, and toggle a flag with addLoadingFooter and
 * removeLoadingFooter that changes the view type reported for the last row. onBindViewHolder fills
 * a row and decides which action buttons appear from the status and a three-day window after
 * check-out. It wires clicks that confirm through a dialog and then call updateBooking or
 * updateBookings to send a new status to the server. Both update methods change the bound object
 * in place before the request and restore its old status on rejection or failure, while getRoomNo
 * fills the room label asynchronously and uses the view tag to drop responses for a row that has
 * since been rebound.
 */
package app.zaltanix.com.hotelmanagement.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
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

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.BookingApi;
import app.zaltanix.com.hotelmanagement.WebApi.OTABookingAPI;
import app.zaltanix.com.hotelmanagement.WebApi.RoomApi;
import app.zaltanix.com.hotelmanagement.model.BookingAndTraveller;
import app.zaltanix.com.hotelmanagement.model.Bookings1;
import app.zaltanix.com.hotelmanagement.model.OTABookings;
import app.zaltanix.com.hotelmanagement.model.OTAGuestDetails;
import app.zaltanix.com.hotelmanagement.model.Rooms;
import app.zaltanix.com.hotelmanagement.model.Traveller;
import app.zaltanix.com.hotelmanagement.ui.AvailableRoom;
import app.zaltanix.com.hotelmanagement.ui.GuestBookingOverViewActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Declared without a holder type parameter, so onBindViewHolder casts to BookingViewHolder for
 * ITEM rows; the cast holds because onCreateViewHolder builds that holder for ITEM.
 */
public class PagingBookingsAdapter extends RecyclerView.Adapter {

    /**
     * Backing list in display order, created empty in the constructor and grown here only through
     * add, so an index in it is the adapter position.
     */
    private ArrayList<BookingAndTraveller> list ;
    /**
     * Used for toasts, dialogs, colors, the API token and starting screens; the OTA details tap
     * casts it to Activity, so the adapter expects an Activity context.
     */
    Context context;
    /**
     * View type for a booking row inflated with the booking layout.
     */
    private static final int ITEM = 0;
    /**
     * View type for the progress row; getItemViewType gives it to the last position while the
     * footer flag is set.
     */
    private static final int LOADING = 1;
    /**
     * Footer flag; setting it adds no entry to list, it only changes the type reported for the
     * last existing position.
     */
    private boolean isLoadingAdded = false;

    public PagingBookingsAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    /**
     * Counts nights between two dates in the same format, chosen by the check-in string: one
     * containing a dash is read as yyyy-MM-dd for both dates, otherwise both are read as
     * MM/dd/yyyy. The millisecond difference is converted with TimeUnit, which truncates, so a
     * check-out two days after check-in gives 2 and a gap just short of a full day gives 0. A
     * parse error or a null check-in is caught and yields 0, and a check-out before check-in gives
     * a negative count.
     */
    private long getDays(String checkInDate, String checkOutDate) {

        SimpleDateFormat slashDateFormat = new SimpleDateFormat("MM/dd/yyyy");
        SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd");

        Date da1 = null, da2 = null;
        long days = 0;

        try {
            if (checkInDate.contains("-")) {
                da1 = isoDateFormat.parse(checkInDate);
                da2 = isoDateFormat.parse(checkOutDate);
            } else {
                da1 = slashDateFormat.parse(checkInDate);
                da2 = slashDateFormat.parse(checkOutDate);
            }
            long diffInMillisec = da2.getTime() - da1.getTime();

            days = TimeUnit.DAYS.convert(diffInMillisec, TimeUnit.MILLISECONDS);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return days;
    }

    /**
     * The status is written into the booking before the request, and restored if the server
     * rejects it or the call fails. Only 204 counts as success here. Every other code shows the
     * retry toast, and a network failure is silent.
     */
    final void updateBooking(final Bookings1 bookings, final String status) {
        BookingApi bookingApi = Util.getClient().create(BookingApi.class);
        // Captured before the overwrite so both the rejection path and the failure path can put
        // the booking back as it was.
        final String previousStatus = bookings.getBookingStatus();
        // The booking is the same object held in list, so the new status is both what the request
        // body carries and what the row would show if rebound while the request is pending.
        bookings.setBookingStatus(status);
        bookingApi.updateBookingStatus(
                Util.getToken(context)
                , bookings.getBookingId()
                , bookings).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Success rebinds every row, so the status label and the action buttons are
                // recomputed from the new status.
                if (response.code() == 204) {
                    Toast.makeText(context, "Booking is updated successfully", Toast.LENGTH_SHORT).show();
                    try {
                        notifyDataSetChanged();
                        notifyAll();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Restores the status so a later rebind shows the state the server kept, not
                    // the rejected one.
                    bookings.setBookingStatus(previousStatus);
                    Toast.makeText(context, "Please try after some time", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // The failure path restores the status with no toast and no rebind.
                bookings.setBookingStatus(previousStatus);
            }
        });
    }

    /**
     * Appends one row and notifies only its insertion at the end, so existing positions keep their
     * bindings.
     */
    public void add(BookingAndTraveller mc) {
        list.add(mc);
        notifyItemInserted(list.size() - 1);
    }

    /**
     * Adds one entry at a time, so a page of n bookings produces n separate insertion notices
     * rather than one range notice; an empty list adds nothing, and a null list throws
     * NullPointerException in the loop.
     */
    public void addAll(List<BookingAndTraveller> mcList) {
        for (BookingAndTraveller mc : mcList) {
            add(mc);
        }
    }

    /**
     * Sets the flag without any notify call, so the last row switches to the LOADING type only
     * when the RecyclerView next asks for its type.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
    }

    /**
     * Returns the live backing list, not a copy; changes made through it reach no notify call.
     */
    public ArrayList<BookingAndTraveller> getAllBookings() {
        return list;
    }

    /**
     * Turns an MM/dd/yyyy booking date into the dd MMM yyyy form: day, short month name and
     * four-digit year. Text that doesn't match returns null, and the caller concatenates that into
     * the Booked On label.
     */
    public String getBookedOnDateFormate(String inputdate) {
        Date date = null;
        try {
            date = new SimpleDateFormat("MM/dd/yyyy").parse(inputdate);
            SimpleDateFormat postFormat = new SimpleDateFormat("dd MMM yyyy");
            String newDateStr = postFormat.format(date);
            return newDateStr;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Accepts yyyy-MM-dd when the text contains a dash and MM/dd/yyyy otherwise, and outputs only
     * day and short month, so the from-to label built from it has no year. Returns null when
     * parsing fails.
     */
    public String getBookingDateFormate(String inputdate) {
        Date date = null;
        try {
            if(inputdate.contains("-")) {
                date = new SimpleDateFormat("yyyy-MM-dd").parse(inputdate);
                SimpleDateFormat postFormat = new SimpleDateFormat("dd MMM");
                String newDateStr = postFormat.format(date);
                return newDateStr;
            }
            date = new SimpleDateFormat("MM/dd/yyyy").parse(inputdate);
            SimpleDateFormat postFormat = new SimpleDateFormat("dd MMM");
            String newDateStr = postFormat.format(date);
            return newDateStr;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same input rule and output as getBookingDateFormate, applied to the OTA check-in and
     * check-out strings.
     */
    public String getBookingDateFormateOTA(String inputdate) {
        Date date = null;
        try {
            if(inputdate.contains("-")) {
                date = new SimpleDateFormat("yyyy-MM-dd").parse(inputdate);
                SimpleDateFormat postFormat = new SimpleDateFormat("dd MMM");
                String newDateStr = postFormat.format(date);
                return newDateStr;
            }
            date = new SimpleDateFormat("MM/dd/yyyy").parse(inputdate);
            SimpleDateFormat postFormat = new SimpleDateFormat("dd MMM");
            String newDateStr = postFormat.format(date);
            return newDateStr;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Like ArrayList.get, throws IndexOutOfBoundsException for a position outside list.
     */
    public BookingAndTraveller getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getItemCount() {
        // The count equals the list size; the loading footer adds no extra position.
        return list == null ? 0 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // While the flag is set, the last booking is reported as LOADING, so it is inflated with
        // the progress layout and onBindViewHolder binds nothing into it. With an empty list, size
        // minus one is -1, so no position matches.
        return (position == list.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    /**
     * Loads the room for id and writes "R No: " plus its number into view when the response
     * arrives. A fresh tag object goes on the view before the call; onBindViewHolder clears the
     * tag whenever it rebinds the row, and a later getRoomNo puts a new one, so a late response
     * from an earlier binding fails the identity check and is dropped.
     */
    public void getRoomNo(int id, TextView view) {
        String token = Util.getToken(context);
        RoomApi restClient = Util.getClient().create(RoomApi.class);
        final TextView roomNoView = view;
        final Object requestTag = new Object();
        roomNoView.setTag(requestTag);

        Call<Rooms> call = restClient.getRoom(token, id);
        call.enqueue(new Callback<Rooms>() {
            @Override
            public void onResponse(Call<Rooms> call, Response<Rooms> response) {
                // Only a 200 with the tag still matching and a body present changes the text;
                // other codes and failures leave the status text that onBindViewHolder put there.
                if (response.code() == 200 && roomNoView.getTag() == requestTag) {
                    if(response.body()!=null) {
                        Rooms roomValue = response.body();
                        roomNoView.setText("R No: " + roomValue.getRoomNo());
                    }
                }
            }

            @Override
            public void onFailure(Call<Rooms> call, Throwable t) {
            }
        });
    }

    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        // Inflated without attaching to parent, because RecyclerView attaches item views itself.
        View v1 = inflater.inflate(R.layout.fragment_booking_page_recyclerview_layout, parent, false);
        RecyclerView.ViewHolder viewHolder = new BookingViewHolder(v1);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Read before the type switch, so a LOADING position still fetches its entry even though
        // nothing is bound into it.
        BookingAndTraveller bookingAndTraveller = list.get(position);
        switch (getItemViewType(position)) {
            case ITEM:
                BookingViewHolder bookingViewHolder = (BookingViewHolder) holder;
                if (bookingAndTraveller != null) {
                    Bookings1 booking = bookingAndTraveller.getRoomBooking();
                    Traveller traveller = bookingAndTraveller.getTravellers();
                    if (booking != null) {
                        // Two row kinds: a direct booking has a nonzero id and no OTA details, and
                        // an OTA booking has id 0 and carries OTABookings. Any other combination
                        // binds nothing and leaves the row's views as they were.
                        if (booking.getBookingId() != 0 && booking.getOTABookings() == null) {
                            // Any nonzero balance, negative included, is labelled as paying at the
                            // hotel.
                            if (booking.getBalanceAmount() != 0)
                                bookingViewHolder.payAtHotel.setText("Pay@Hotel");
                            else
                                bookingViewHolder.payAtHotel.setText("Prepaid");

                            if (booking.getOTABookingID() != null) {
                                bookingViewHolder.bookedOtaId.setText("OTA ID " + booking.getOTABookingID());
                            } else {
                                // Cleared rather than left alone, because a recycled row may still
                                // show another booking's OTA ID.
                                bookingViewHolder.bookedOtaId.setText("");
                            }
                            bookingViewHolder.bookedDate.setText("Booked On: " + getBookedOnDateFormate(booking.getBookingDate()));
                            bookingViewHolder.bookedId.setText("Booked Id: " + booking.getBookingId());
                            // The from-to text is set only when both dates are present and
                            // non-empty; otherwise the view keeps its earlier text.
                            if (booking.getCheckInDate() != null && !booking.getCheckInDate().isEmpty() && booking.getCheckOutDate() != null && !booking.getCheckOutDate().isEmpty())
                                bookingViewHolder.bookedFromToDate.setText(getBookingDateFormate(booking.getCheckInDate()) + " To " + getBookingDateFormate(booking.getCheckOutDate()));
                            bookingViewHolder.netAmount.setText("Gross Amount: ₹ " + booking.getTotalAmount());
                            if (booking.getBookingSourceType() != null) {
                                bookingViewHolder.bookingSourceType.setText(booking.getBookingSourceType());
                            }
                            if (traveller != null) {
                                bookingViewHolder.bookedPersonName.setText(traveller.getFirstName());
                                // For a name with more than one word the initial is the first
                                // letter of the first word, and otherwise it is the first letter
                                // of the whole name; a null or empty name leaves the initial view
                                // unchanged.
                                if (traveller.getFirstName() != null && !traveller.getFirstName().isEmpty()) {
                                    String[] str = traveller.getFirstName().split(" ");
                                    if (str.length > 1 && str[0] != null && !str[0].isEmpty()) {
                                        bookingViewHolder.personShortName.setText("" + str[0].charAt(0));
                                    } else {
                                        bookingViewHolder.personShortName.setText("" + traveller.getFirstName().charAt(0));
                                    }
                                }
                            }

                            // Clearing the tag invalidates any room lookup started for this view
                            // by an earlier binding, so that response can't overwrite this row.
                            // The label starts out as the status text, which getRoomNo may later
                            // replace.
                            bookingViewHolder.bookedRoomNo.setTag(null);
                            bookingViewHolder.bookedRoomNo.setText(booking.getBookingStatus());
                            bookingViewHolder.bookedRoomNo.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                            bookingViewHolder.bookedRoomNo.setTextColor(context.getResources().getColor(R.color.default_textcolor));
                            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
                            // Today is formatted and then reparsed below so currentDate is at
                            // midnight, comparable with the parsed dates, which carry no time of
                            // day.
                            String strDate = sdf.format(new Date());

                            try {

                                SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
                                // Both dates must parse, otherwise the buttons are left untouched
                                dateFormat.parse(booking.getCheckInDate());
                                dateFormat.parse(booking.getCheckOutDate());
                                Date currentDate = dateFormat.parse(strDate);

                                // Buttons stay available until three days after check-out. With
                                // check-out on day D the sum gives D+3, so the buttons show on D+2
                                // and hide from D+3 on.
                                Calendar c = Calendar.getInstance();
                                SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyyy");
                                Date d = df.parse(booking.getCheckOutDate());
                                c.setTime(d);
                                c.add(Calendar.DATE, 3);
                                df = new SimpleDateFormat("MM/dd/yyyy");
                                String resultdate = df.format(c.getTime());
                                Date nextDate = dateFormat.parse(resultdate);
                                // Reset to visible before the checks, because a recycled row may
                                // have had its buttons hidden by an earlier binding.
                                bookingViewHolder.buttonsParentView.setVisibility(View.VISIBLE);


                                if (currentDate.getTime() >= nextDate.getTime()) {
                                    bookingViewHolder.buttonsParentView.setVisibility(View.GONE);
                                } else if (!booking.getBookingStatus().equalsIgnoreCase("Cancelled")) {

                                    if (booking.getBookingStatus() != null && (booking.getBookingStatus().equalsIgnoreCase("quick")
                                            || booking.getBookingStatus().equalsIgnoreCase("Delay"))) {
                                        bookingViewHolder.updateCheckIn.setText("Check In");
                                        bookingViewHolder.updateCheckIn.setBackgroundColor(Color.parseColor("#388E3C"));
                                        bookingViewHolder.updateNoShow.setText("No Show");
                                        bookingViewHolder.updateNoShow.setBackgroundColor(Color.parseColor("#b71c1c"));
                                    } else if (booking.getBookingStatus() != null && booking.getBookingStatus().equalsIgnoreCase("active")) {
                                        bookingViewHolder.updateCheckIn.setText("Check Out");
                                        bookingViewHolder.updateNoShow.setText("Cancel");
                                        bookingViewHolder.updateCheckIn.setBackgroundColor(Color.parseColor("#388E3C"));
                                        bookingViewHolder.updateNoShow.setBackgroundColor(Color.parseColor("#b71c1c"));
                                    } else {
                                        bookingViewHolder.buttonsParentView.setVisibility(View.GONE);
                                    }
                                } else {
                                    bookingViewHolder.buttonsParentView.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // A booking with an assigned room and a status other than quick gets
                            // its room number fetched and grey styling. A quick booking without a
                            // room gets an Allocate Room prompt, unless the user's role ID equals,
                            // ignoring case, the one compared below. Other combinations keep the
                            // status text.
                            if (booking.getRoomId() != 0 && booking.getBookingStatus() != null && !booking.getBookingStatus().equalsIgnoreCase("quick")) {
                                getRoomNo(booking.getRoomId(), bookingViewHolder.bookedRoomNo);
                                bookingViewHolder.bookedRoomNo.setBackgroundColor(context.getResources().getColor(R.color.default_textcolor));
                                bookingViewHolder.bookedRoomNo.setTextColor(Color.parseColor("#706f6f"));
                            } else if (booking.getRoomId() == 0 && booking.getBookingStatus() != null && booking.getBookingStatus().equalsIgnoreCase("quick")) {

                                if (!PreferenceHandler.getInstance(context).getUserRoleUniqueID().equalsIgnoreCase("Luci-Agent")) {
                                    bookingViewHolder.bookedRoomNo.setText(" Allocate Room ");
                                    bookingViewHolder.bookedRoomNo.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                                    bookingViewHolder.bookedRoomNo.setTextColor(context.getResources().getColor(R.color.default_textcolor));
                                }
                            }

                            // The condition is checked again at tap time, so the label only opens
                            // room allocation while the booking is still a roomless quick booking;
                            // otherwise the tap does nothing.
                            bookingViewHolder.bookedRoomNo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (booking.getRoomId() == 0 && booking.getBookingStatus() != null && booking.getBookingStatus().equalsIgnoreCase("quick")) {
                                        Intent intent4 = new Intent(context, AvailableRoom.class);
                                        intent4.putExtra("BookingNumber", booking.getBookingNumber());
                                        intent4.putExtra("BookingName", "Quick");
                                        context.startActivity(intent4);
                                    }
                                }
                            });

                            // The dialog's positive button reads Check Out for an active booking
                            // and Check In otherwise, and confirming sends Completed or Active.
                            // The status is read again when the user confirms, and nothing is sent
                            // when the row has no traveller.
                            bookingViewHolder.updateCheckIn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    String updateStatus = "Check In";
                                    if (booking != null && traveller != null && booking != null && booking.getBookingStatus().equalsIgnoreCase("Active")) {
                                        updateStatus = "Check Out";
                                    }
                                    final String finalUpdateStatus = updateStatus;
                                    // setCancelable(false) keeps a back press or an outside touch
                                    // from dismissing the dialog, so only its two buttons close
                                    // it.
                                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                    builder.setTitle("Lodging Desk");
                                    builder.setMessage("What do you want?")
                                            .setCancelable(false)
                                            .setPositiveButton(finalUpdateStatus, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int id) {
                                                    if (booking != null && traveller != null && booking != null && booking.getBookingStatus().equalsIgnoreCase("Active")) {
                                                        updateBooking(booking, "Completed");
                                                    } else if (booking != null && traveller != null && booking != null) {
                                                        updateBooking(booking, "Active");
                                                    }
                                                }
                                            })
                                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.cancel();
                                                }
                                            });
                                    AlertDialog alert = builder.create();
                                    alert.show();
                                }
                            });

                            // Any status other than quick or delay labels the button Cancel and
                            // sends Cancel; quick or delay labels it No Show and sends Abandoned.
                            // As with check-in, nothing is sent without a traveller.
                            bookingViewHolder.updateNoShow.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    String updateStatus = "No Show";

                                    if (booking != null && traveller != null && booking != null && !booking.getBookingStatus().equalsIgnoreCase("Quick") && !booking.getBookingStatus().equalsIgnoreCase("delay")) {
                                        updateStatus = "Cancel";
                                    }
                                    final String finalUpdateStatus1 = updateStatus;
                                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                    builder.setTitle("Lodging Desk");
                                    builder.setMessage("What do you want ?")
                                            .setCancelable(false)
                                            .setPositiveButton(finalUpdateStatus1, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int id) {
                                                    if (booking != null && traveller != null && booking != null && !booking.getBookingStatus().equalsIgnoreCase("Quick") && !booking.getBookingStatus().equalsIgnoreCase("delay")) {
                                                        updateBooking(booking, "Cancel");
                                                    } else if (booking != null && traveller != null && booking != null) {
                                                        updateBooking(booking, "Abandoned");
                                                    }
                                                }
                                            })
                                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.cancel();
                                                }
                                            });
                                    AlertDialog alert = builder.create();
                                    alert.show();
                                }
                            });

                            // Opens the guest overview with the traveller's id, phone, email and
                            // name as separate extras, plus the traveller and booking objects as
                            // Serializable extras and the adapter flag set to true. Rows without a
                            // traveller ignore the tap.
                            bookingViewHolder.userDetailsLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (traveller == null) {
                                        return;
                                    }
                                    Bundle b = new Bundle();
                                    b.putInt("TravelelrId", traveller.getTravellerId());
                                    b.putString("PhoneNUmber", traveller.getPhoneNumber());
                                    b.putString("Email", traveller.getEmail());
                                    b.putString("Name", traveller.getFirstName());
                                    b.putBoolean("adapter", true);
                                    b.putSerializable("ExpectedCheckInsOrCheckOutActivityTraveller", traveller);
                                    b.putSerializable("ExpectedCheckInsOrCheckOutActivityBooking", booking);
                                    Intent i = new Intent(context, GuestBookingOverViewActivity.class);
                                    i.putExtras(b);
                                    context.startActivity(i);
                                }
                            });

                            // Whole nights from getDays, which gives 0 when the dates can't be
                            // parsed.
                            bookingViewHolder.bookedNights.setText(getDays(booking.getCheckInDate(), booking.getCheckOutDate()) + " Night(s)");
                            // Shown by default and then hidden when there is no traveller or the
                            // phone is null or empty; resetting it matters because a recycled row
                            // may still have it hidden.
                            bookingViewHolder.callBookedPerson.setVisibility(View.VISIBLE);
                            if (list.get(position).getTravellers() != null) {
                                String phoneNumber = list.get(position).getTravellers().getPhoneNumber();
                                if (phoneNumber == null || phoneNumber.isEmpty()) {
                                    bookingViewHolder.callBookedPerson.setVisibility(View.GONE);
                                }
                            } else {
                                bookingViewHolder.callBookedPerson.setVisibility(View.GONE);
                            }

                            // The traveller is looked up through the bound position when tapped.
                            // ACTION_DIAL opens the dialer with the number filled in rather than
                            // placing the call.
                            bookingViewHolder.callBookedPerson.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if ( list.get(position).getTravellers() != null) {
                                        String phoneNumber = list.get(position).getTravellers().getPhoneNumber();
                                        if (phoneNumber != null && !phoneNumber.isEmpty() && !phoneNumber.equals("")) {
                                            Intent dial = new Intent();
                                            dial.setAction(Intent.ACTION_DIAL);
                                            dial.setData(Uri.parse("tel:" + phoneNumber));
                                            context.startActivity(dial);
                                        }
                                    }
                                }
                            });

                        } else if (booking.getBookingId() == 0 && booking.getOTABookings() != null) {
                            // The OTA branch both fills the row and copies OTA values into the
                            // Bookings1 object: balance, OTA ID, booking date, check-in and
                            // check-out, source, source type and status. The booking later passed
                            // to the overview screen therefore carries them.
                            OTABookings bookings = booking.getOTABookings();
                            // A paid value of true, in any case, means prepaid with balance 0.
                            // False means pay at hotel with the whole total as balance, and any
                            // other non-empty value shows Part Payment but still stores the whole
                            // total. The total string is parsed as a double and truncated, so
                            // 1499.75 becomes 1499. A null or empty paid value leaves the label
                            // and balance as they were.
                            if (bookings.getPaid() != null && !bookings.getPaid().isEmpty()) {
                                if (bookings.getPaid().equalsIgnoreCase("true")) {
                                    bookingViewHolder.payAtHotel.setText("Prepaid");
                                    booking.setBalanceAmount(0);
                                } else if (bookings.getPaid().equalsIgnoreCase("false")) {
                                    bookingViewHolder.payAtHotel.setText("Pay At Hotel");
                                    booking.setBalanceAmount((int) Double.parseDouble(bookings.getTotalAmount()));
                                } else {
                                    bookingViewHolder.payAtHotel.setText("Part Payment");
                                    booking.setBalanceAmount((int) Double.parseDouble(bookings.getTotalAmount()));
                                }
                            }

                            // The source reference ID is preferred, the booking number is the
                            // fallback, and with neither the label is cleared.
                            if (bookings.getBookingSourceRefId() != null && !bookings.getBookingSourceRefId().isEmpty()) {
                                bookingViewHolder.bookedOtaId.setText("OTA ID  " + bookings.getBookingSourceRefId());
                                booking.setOTABookingID("" + bookings.getBookingSourceRefId());
                            } else if (bookings.getBookingNo() != null && !bookings.getBookingNo().isEmpty()) {
                                bookingViewHolder.bookedOtaId.setText("OTA ID  " + bookings.getBookingNo());
                                booking.setOTABookingID("" + bookings.getBookingNo());
                            } else {
                                bookingViewHolder.bookedOtaId.setText("");
                            }

                            // Only the part before T is used. It is read as yyyy-MM-dd, stored
                            // back in MM/dd/yyyy and displayed as MMM dd,yyyy. A value without T
                            // leaves both the booked-on text and the booking date unchanged.
                            String bookingDate = bookings.getBookingDateTime();
                            if (bookingDate != null && bookingDate.contains("T")) {
                                String[] strBookingDate = bookingDate.split("T");
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                Date date = null;
                                try {
                                    date = sdf.parse(strBookingDate[0]);
                                    booking.setBookingDate("" + new SimpleDateFormat("MM/dd/yyyy").format(date));
                                    sdf = new SimpleDateFormat("MMM dd,yyyy");
                                    String bookedOnDate = sdf.format(date);
                                    bookingViewHolder.bookedDate.setText("Booked On: " + bookedOnDate);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }

                            // Shows the OTA detail id, since the booking id is 0 in this branch.
                            bookingViewHolder.bookedId.setText("Booked ID: " + bookings.getOTABookingDetailsId());
                            if (bookings.getCheckInDate() != null && !bookings.getCheckInDate().isEmpty() && bookings.getCheckOutDate() != null && !bookings.getCheckOutDate().isEmpty()) {
                                bookingViewHolder.bookedFromToDate.setText(getBookingDateFormateOTA(bookings.getCheckInDate()) + " To " + getBookingDateFormateOTA(bookings.getCheckOutDate()));
                                booking.setCheckInDate(bookings.getCheckInDate());
                                booking.setCheckOutDate(bookings.getCheckOutDate());
                            }
                            bookingViewHolder.netAmount.setText("Gross Amount: ₹ " + bookings.getTotalAmount());
                            if (bookings.getBookingSource() != null) {
                                bookingViewHolder.bookingSourceType.setText(bookings.getBookingSource());
                                booking.setBookingSource(bookings.getBookingSource());
                                booking.setBookingSourceType("OTA");
                            }
                            // Built fresh for each binding from the first guest only, with just
                            // name, email and phone set on it here; it is what the details tap
                            // passes on.
                            Traveller otaTraveller = new Traveller();
                            bookingViewHolder.callBookedPerson.setVisibility(View.VISIBLE);
                            // Hidden when the first guest has no mobile number. With no guest
                            // details at all it stays visible, but its tap handler checks again
                            // and then does nothing.
                            if (bookings.getOTAGuestDetails() != null && bookings.getOTAGuestDetails().size() != 0) {
                                if (bookings.getOTAGuestDetails().get(0).getMobileNo() == null || bookings.getOTAGuestDetails().get(0).getMobileNo().isEmpty()) {
                                    bookingViewHolder.callBookedPerson.setVisibility(View.GONE);
                                }
                                bookingViewHolder.bookedPersonName.setText(bookings.getOTAGuestDetails().get(0).getGuestName());
                                otaTraveller.setFirstName(bookings.getOTAGuestDetails().get(0).getGuestName());
                                otaTraveller.setEmail(bookings.getOTAGuestDetails().get(0).getEmailId());
                                otaTraveller.setPhoneNumber(bookings.getOTAGuestDetails().get(0).getMobileNo());
                                // The name is trimmed before splitting, so leading spaces don't
                                // become the initial; a single-word name gives its own first
                                // letter.
                                if (bookings.getOTAGuestDetails().get(0).getGuestName() != null && !bookings.getOTAGuestDetails().get(0).getGuestName().trim().isEmpty()) {
                                    String[] str = bookings.getOTAGuestDetails().get(0).getGuestName().trim().split(" ");
                                    if (str.length > 1) {
                                        bookingViewHolder.personShortName.setText("" + str[0].charAt(0));
                                    } else {
                                        bookingViewHolder.personShortName.setText("" + bookings.getOTAGuestDetails().get(0).getGuestName().trim().charAt(0));
                                    }
                                }
                            }

                            // Same tag reset as in the direct branch. No room lookup is started
                            // for OTA rows, so the label keeps the OTA booking status.
                            bookingViewHolder.bookedRoomNo.setTag(null);
                            bookingViewHolder.bookedRoomNo.setText(bookings.getBookingStatus());
                            bookingViewHolder.bookedRoomNo.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                            bookingViewHolder.bookedRoomNo.setTextColor(context.getResources().getColor(R.color.default_textcolor));
                            // Same three-day window as the direct branch, but in yyyy-MM-dd, the
                            // format the OTA check-in and check-out strings are parsed in.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            String strDate = sdf.format(new Date());

                            try {

                                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                // Both dates must parse, otherwise the buttons are left untouched
                                dateFormat.parse(bookings.getCheckInDate());
                                dateFormat.parse(bookings.getCheckOutDate());
                                Date currentDate = dateFormat.parse(strDate);

                                Calendar c = Calendar.getInstance();
                                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                                Date d = df.parse(bookings.getCheckOutDate());
                                c.setTime(d);
                                c.add(Calendar.DATE, 3);
                                df = new SimpleDateFormat("yyyy-MM-dd");
                                String resultdate = df.format(c.getTime());
                                Date nextDate = dateFormat.parse(resultdate);
                                bookingViewHolder.buttonsParentView.setVisibility(View.VISIBLE);

                                if (currentDate.getTime() >= nextDate.getTime()) {
                                    bookingViewHolder.buttonsParentView.setVisibility(View.GONE);
                                } else if (!bookings.getBookingStatus().equalsIgnoreCase("Cancelled")) {
                                    if (bookings.getOTAStatus() != null && (bookings.getOTAStatus().equalsIgnoreCase("quick") || bookings.getOTAStatus().equalsIgnoreCase("Delay"))) {
                                        booking.setBookingStatus(bookings.getOTAStatus());
                                        bookingViewHolder.updateCheckIn.setText("Check In");
                                        bookingViewHolder.updateCheckIn.setBackgroundColor(Color.parseColor("#388E3C"));
                                        bookingViewHolder.updateNoShow.setText("No Show");
                                        bookingViewHolder.updateNoShow.setBackgroundColor(Color.parseColor("#b71c1c"));
                                    } else if (bookings.getOTAStatus() != null && bookings.getOTAStatus().equalsIgnoreCase("active")) {
                                        booking.setBookingStatus(bookings.getOTAStatus());
                                        bookingViewHolder.updateCheckIn.setText("Check Out");
                                        bookingViewHolder.updateNoShow.setText("Cancel");
                                        bookingViewHolder.updateCheckIn.setBackgroundColor(Color.parseColor("#388E3C"));
                                        bookingViewHolder.updateNoShow.setBackgroundColor(Color.parseColor("#b71c1c"));
                                    } else if (bookings.getOTAStatus() != null && bookings.getOTAStatus().equalsIgnoreCase("Completed")) {
                                        bookingViewHolder.buttonsParentView.setVisibility(View.GONE);
                                    } else {
                                        booking.setBookingStatus("Quick");
                                        bookingViewHolder.updateCheckIn.setText("Check In");
                                        bookingViewHolder.updateCheckIn.setBackgroundColor(Color.parseColor("#388E3C"));
                                        bookingViewHolder.updateNoShow.setText("No Show");
                                        bookingViewHolder.updateNoShow.setBackgroundColor(Color.parseColor("#b71c1c"));
                                    }
                                } else {
                                    bookingViewHolder.buttonsParentView.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Unlike the direct branch, no traveller is required here. An Active
                            // OTAStatus leads to Check Out and sends Completed, and any other
                            // status sends Active, both through updateBookings on the OTA object.
                            bookingViewHolder.updateCheckIn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    if (booking != null) {
                                        String updateStatus = "Check In";
                                        if (booking.getOTABookings() != null && booking.getOTABookings().getOTAStatus() != null && booking.getOTABookings().getOTAStatus().equalsIgnoreCase("Active")) {
                                            updateStatus = "Check Out";
                                        }

                                        final String finalUpdateStatus = updateStatus;
                                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                        builder.setTitle("Lodging Desk");
                                        builder.setMessage("What do you want?")
                                                .setCancelable(false)
                                                .setPositiveButton(finalUpdateStatus, new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        if (booking.getOTABookings() != null && booking.getOTABookings().getOTAStatus() != null && booking.getOTABookings().getOTAStatus().equalsIgnoreCase("Active")) {
                                                            updateBookings(booking.getOTABookings(), "Completed");
                                                        } else if (booking.getOTABookings() != null) {
                                                            updateBookings(booking.getOTABookings(), "Active");
                                                        }
                                                    }
                                                })
                                                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        dialog.cancel();
                                                    }
                                                });
                                        AlertDialog alert = builder.create();
                                        alert.show();
                                    }
                                }
                            });

                            bookingViewHolder.updateNoShow.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // A non-null OTAStatus other than quick or delay gives Cancel
                                    // and sends Cancelled. Quick, delay or a null status give No
                                    // Show and send Abandoned.
                                    String updateStatus = "No Show";

                                    if (booking != null) {
                                        if (booking.getOTABookings() != null && booking.getOTABookings().getOTAStatus() != null && !booking.getOTABookings().getOTAStatus().equalsIgnoreCase("Quick") && !booking.getOTABookings().getOTAStatus().equalsIgnoreCase("delay")) {
                                            updateStatus = "Cancel";
                                        }
                                    }
                                    final String finalUpdateStatus1 = updateStatus;
                                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                    builder.setTitle("Lodging Desk");
                                    builder.setMessage("What do you want?")
                                            .setCancelable(false)
                                            .setPositiveButton(finalUpdateStatus1, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int id) {
                                                    if (booking != null) {
                                                        if (booking.getOTABookings() != null && booking.getOTABookings().getOTAStatus() != null && !booking.getOTABookings().getOTAStatus().equalsIgnoreCase("Quick") && !booking.getOTABookings().getOTAStatus().equalsIgnoreCase("delay")) {
                                                            // updateBookings rolls back only OTAStatus, so this
                                                            // lower-case booking status stays set whatever the
                                                            // server answers.
                                                            booking.getOTABookings().setBookingStatus("cancelled");
                                                            updateBookings(booking.getOTABookings(), "Cancelled");
                                                        } else if (booking.getOTABookings() != null) {
                                                            updateBookings(booking.getOTABookings(), "Abandoned");
                                                        }
                                                    }
                                                }
                                            })
                                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.cancel();
                                                }
                                            });
                                    AlertDialog alert = builder.create();
                                    alert.show();
                                }
                            });

                            // Passes the traveller built from the guest details and the booking
                            // filled in above. The cast below means the context must be an
                            // Activity, or the tap throws ClassCastException.
                            bookingViewHolder.userDetailsLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Bundle b = new Bundle();
                                    b.putInt("TravelelrId", otaTraveller.getTravellerId());
                                    b.putString("PhoneNUmber", otaTraveller.getPhoneNumber());
                                    b.putString("Email", otaTraveller.getEmail());
                                    b.putString("Name", otaTraveller.getFirstName());
                                    b.putBoolean("adapter", true);
                                    b.putSerializable("ExpectedCheckInsOrCheckOutActivityTraveller", otaTraveller);
                                    b.putSerializable("ExpectedCheckInsOrCheckOutActivityBooking", booking);
                                    Intent i = new Intent(context, GuestBookingOverViewActivity.class);
                                    i.putExtras(b);
                                    ((Activity) context).startActivity(i);
                                }
                            });

                            // Nights come from the OTA strings, whose dash selects the yyyy-MM-dd
                            // parse in getDays.
                            bookingViewHolder.bookedNights.setText(getDays(bookings.getCheckInDate(), bookings.getCheckOutDate()) + " Night(s)");

                            // Reads the guest list when tapped and dials only a non-empty
                            // first-guest mobile number.
                            bookingViewHolder.callBookedPerson.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (bookings.getOTAGuestDetails() != null && bookings.getOTAGuestDetails().size() != 0 && bookings.getOTAGuestDetails().get(0).getMobileNo() != null && !bookings.getOTAGuestDetails().get(0).getMobileNo().isEmpty()) {
                                        Intent dial = new Intent();
                                        dial.setAction(Intent.ACTION_DIAL);
                                        dial.setData(Uri.parse("tel:" + bookings.getOTAGuestDetails().get(0).getMobileNo()));
                                        context.startActivity(dial);
                                    }
                                }
                            });
                        }
                    }
                }
                break;

            // The progress row has nothing to fill.
            case LOADING:
                //  Do nothing
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // An unknown view type returns null; getItemViewType produces only ITEM and LOADING.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case ITEM:
                viewHolder = getViewHolder(parent, inflater);
                break;

            case LOADING:
                // The progress layout is wrapped in LoadingVH, which keeps no view references.
                View v2 = inflater.inflate(R.layout.item_progress, parent, false);
                viewHolder = new LoadingVH(v2);
                break;
        }

        return viewHolder;
    }

    /**
     * Clears the flag and asks for the last position to be rebound, so it is reported as ITEM
     * again and shows its booking; an empty list needs no notice.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;

        if (list != null && list.size() != 0) {
            int position = list.size() - 1;
            getItem(position);
            notifyItemChanged(position);
        }
    }


    /**
     * OTAStatus is set on the passed object before the request is sent, and restored if the
     * server rejects it or the call fails. Codes 200, 201 and 204 count as success. Other codes
     * and network failures show nothing.
     */
    public void updateBookings(OTABookings otaBookings, final String status) {

        // Saved so onResponse and onFailure can restore it on the same object.
        final String previousStatus = otaBookings.getOTAStatus();
        otaBookings.setOTAStatus(status);
        OTABookingAPI otaBookingAPI = Util.getClient().create(OTABookingAPI.class);
        // The OTA detail id is the path id and the whole object, with its new OTAStatus, is the
        // body; the returned body is not read.
        otaBookingAPI.updateOTABookings(Util.getToken(context), otaBookings.getOTABookingDetailsId(), otaBookings).enqueue(new Callback<OTABookings>() {
            @Override
            public void onResponse(Call<OTABookings> call, Response<OTABookings> response) {
                try {
                    if (response.code() == 200 || response.code() == 204 || response.code() == 201) {
                        Toast.makeText(context, "Booking Updated Successfully", Toast.LENGTH_SHORT).show();
                        // Success rebinds all rows, so the OTA branch reads the new OTAStatus and
                        // picks new buttons.
                        notifyDataSetChanged();
                        notifyAll();
                    } else {
                        // A rejection restores the status without a toast.
                        otaBookings.setOTAStatus(previousStatus);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<OTABookings> call, Throwable t) {
                otaBookings.setOTAStatus(previousStatus);
            }
        });

    }


    /**
     * Holder for the progress row; nothing is bound into it.
     */
    protected class LoadingVH extends RecyclerView.ViewHolder {

        public LoadingVH(View itemView) {
            super(itemView);
        }
    }


    /**
     * Looks up the row's views once per inflation, so binding doesn't search the layout each time.
     * bookedRoomNo serves as status label, room number and allocate prompt, and it carries
     * getRoomNo's request tag.
     */
    public class BookingViewHolder extends RecyclerView.ViewHolder {
        TextView bookedPersonName, bookedDate, bookedId, bookedFromToDate, bookedNights, bookedOtaId, bookingSourceType;
        TextView netAmount, personShortName;
        TextView callBookedPerson, payAtHotel;
        TextView updateCheckIn, updateNoShow;
        TextView bookedRoomNo;
        /**
         * buttonsParentView wraps both action buttons, so one visibility change shows or hides
         * them together; userDetailsLayout is the tap target that opens the overview screen.
         */
        LinearLayout userDetailsLayout, buttonsParentView;

        public BookingViewHolder(View itemView) {
            super(itemView);
            bookedPersonName = itemView.findViewById(R.id.booked_person_name);
            bookedOtaId = itemView.findViewById(R.id.booked_ota_id);
            bookedDate = itemView.findViewById(R.id.booked_date);
            bookedId = itemView.findViewById(R.id.booked_id);
            bookedFromToDate = itemView.findViewById(R.id.booked_from_to_date);
            bookedNights = itemView.findViewById(R.id.booked_no_rooms_night);
            netAmount = itemView.findViewById(R.id.net_amount);
            personShortName = itemView.findViewById(R.id.person_short_name);
            callBookedPerson = itemView.findViewById(R.id.call_booked_person);
            payAtHotel = itemView.findViewById(R.id.pay_at_hotel);
            updateCheckIn = itemView.findViewById(R.id.recycler_update_checkin);
            updateNoShow = itemView.findViewById(R.id.recycler_update_noshow);
            bookedRoomNo = itemView.findViewById(R.id.call_booked_room_no);
            userDetailsLayout = itemView.findViewById(R.id.parent_layout_for_user_details);
            buttonsParentView = itemView.findViewById(R.id.buttons_parent_view);
            bookingSourceType = itemView.findViewById(R.id.booking_source_type);
        }
    }
}
