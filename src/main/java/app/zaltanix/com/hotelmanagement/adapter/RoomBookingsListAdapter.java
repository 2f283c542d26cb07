/*
 * Binds a list of booking-and-traveller pairs to cards in a RecyclerView and lets the user change
 * a booking's status from each card. A confirmed dialog button first calls getSavedRoomBookings,
 * which reads this hotel's saved JSON booking list into bookingAndTravellerArrayList. It then
 * calls updateBookings, which writes the new status into the displayed booking object and sends it
 * through BookingApi. The network callback either restores the old status, or swaps the updated
 * entry into the saved list, passes that list to CommonAppMember.addBookingAndTravellersToJson and
 * rebinds the rows. The date helpers accept both yyyy-MM-dd and MM/dd/yyyy strings.
 */
package app.zaltanix.com.hotelmanagement.adapter;

import android.content.Context;
import android.content.Intent;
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
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.CommonAppMember;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.BookingApi;
import app.zaltanix.com.hotelmanagement.model.BookingAndTraveller;
import app.zaltanix.com.hotelmanagement.model.Bookings1;
import app.zaltanix.com.hotelmanagement.model.Traveller;
import app.zaltanix.com.hotelmanagement.ui.bookingDetailsScreens.RoomBookingOverViewScreen;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RoomBookingsListAdapter extends RecyclerView.Adapter<RoomBookingsListAdapter.ViewHolder> {

    private Context context;
    /**
     * The rows shown, in display order. getAllBookings hands out this same list, and
     * updateBookings changes the booking objects inside it.
     */
    private transient ArrayList<BookingAndTraveller> roomBookingsArrayList;
    /**
     * Parses only the slash-form bookingDate; the check-in and check-out helpers build their own
     * formats.
     */
    private transient SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    /**
     * Set by parseCartJSONRoom to the position of the tapped booking in the saved list.
     */
    private int indexValue;
    /**
     * Saved booking list read from the hotel's JSON file. It is loaded before each status request
     * and read again in that request's success callback, so a later load replaces what an earlier
     * pending callback will use.
     */
    private ArrayList<BookingAndTraveller> bookingAndTravellerArrayList;

    public RoomBookingsListAdapter(Context context, ArrayList<BookingAndTraveller> roomBookingsArrayList) {
        this.context = context;
        this.roomBookingsArrayList = roomBookingsArrayList;
        setHasStableIds(true);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the layout's own parameters apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_bookings_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type gives every row its own type, so RecyclerView only
        // reuses a holder for the same position.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        // Either part of the pair may be null. A missing traveller gets a fixed label, and a
        // missing booking leaves every other view unbound.
        Bookings1 roomBookings = roomBookingsArrayList.get(position).getRoomBooking();
        Traveller traveller = roomBookingsArrayList.get(position).getTravellers();

        if (traveller != null) {
            viewHolder.booked_person_name.setText(traveller.getFirstName());
        } else {
            viewHolder.booked_person_name.setText("Zaltanix Guest");
        }

        if (roomBookings != null) {
            // A nonzero balance shows one short payment label and a zero balance shows the other;
            // a negative balance also counts as nonzero.
            if (roomBookings.getBalanceAmount() != 0) {
                viewHolder.payment_short_name.setText("P@H");
            } else {
                viewHolder.payment_short_name.setText("Pre");
            }
            String bookingDate = roomBookings.getBookingDate();
            if (bookingDate != null) {
                // Only slash-form dates are parsed here, so a dash-form or unparsable bookingDate
                // leaves booked_date unchanged. A parsed value is shown as a three-letter month, a
                // two-digit day, a comma and a four-digit year, with no space after the comma.
                if (bookingDate.contains("/")) {
                    try {
                        Date parsedBookingDate = dateFormat.parse(bookingDate);
                        SimpleDateFormat displayFormat = new SimpleDateFormat("MMM dd,yyyy", Locale.US);
                        String dateString = "Booked On: " + displayFormat.format(parsedBookingDate);
                        viewHolder.booked_date.setText(dateString);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Prefixing a string turns the numeric id into text for setText.
            String idText = "#" + roomBookings.getBookingId();
            viewHolder.booking_id.setText(idText);

            // No space is added: 2 rooms gives "2Rooms", and with 3 nights the line reads "2Rooms
            // - 3 Night(s)".
            String roomCountText = roomBookings.getNoOfRooms() + "Rooms";
            String roomAndNights;
            // The date range and the night count need both dates. If either is missing, only the
            // room count is shown and booked_from_to_date keeps its earlier text.
            if (roomBookings.getCheckInDate() != null && !roomBookings.getCheckInDate().isEmpty() &&
                    roomBookings.getCheckOutDate() != null && !roomBookings.getCheckOutDate().isEmpty()) {
                // Each end is reduced to day and month, so a stay reads like "05 Mar To 08 Mar".
                String fromToDate = getBookingDateFormateOTA(roomBookings.getCheckInDate()) + " To" +
                        " " + getBookingDateFormateOTA(roomBookings.getCheckOutDate());
                viewHolder.booked_from_to_date.setText(fromToDate);
                roomAndNights = roomCountText + " - " +
                        getDays(roomBookings.getCheckInDate(), roomBookings.getCheckOutDate()) + " Night(s)";
            } else {
                roomAndNights = roomCountText;
            }
            viewHolder.booked_no_rooms_night.setText(roomAndNights);
            String amount = "Gross Amount: ₹ " + roomBookings.getTotalAmount();
            viewHolder.total_amount.setText(amount);
            // Subtracts both commission amounts from the gross total, and the (int) cast drops any
            // fraction: a result of 850.7 is shown as "Net Amount: ₹ 850".
            String netAmount = "Net Amount: ₹ " + (int) (roomBookings.getTotalAmount() - roomBookings
                    .getOTATotalCommissionAmount() - roomBookings.getZaltanixCommision());
            viewHolder.net_amount.setText(netAmount);

            if (roomBookings.getBookingSource() != null) {
                viewHolder.booking_source_type.setText(roomBookings.getBookingSource());
            }

            // An absent or empty OTA id still sets the bare label, so the view never keeps older
            // text.
            if (roomBookings.getOTABookingID() != null && !roomBookings.getOTABookingID().isEmpty()) {
                String otaBookId = "OTA ID  " + roomBookings.getOTABookingID();
                viewHolder.ota_booking_id.setText(otaBookId);
            } else {
                String otaBookId = "OTA ID  ";
                viewHolder.ota_booking_id.setText(otaBookId);
            }

            if (roomBookings.getBookingStatus() != null && !roomBookings.getBookingStatus().isEmpty()) {
                // Cancelled is matched in any letter case. It turns the status view red and hides
                // the row of action buttons.
                if (roomBookings.getBookingStatus().equalsIgnoreCase("cancelled")) {
                    viewHolder.booking_status.setText(roomBookings.getBookingStatus());
                    viewHolder.booking_status.setBackgroundColor(ContextCompat.getColor(context, R.color.red));
                    viewHolder.buttons_parent_view.setVisibility(View.GONE);
                } else {
                    viewHolder.booking_status.setText(roomBookings.getBookingStatus());
                }
            }
            String checkText;
            // An Active booking offers Check Out, and any other status (null included) offers
            // Check In. The click handler maps these to Completed and Active.
            if (roomBookings.getBookingStatus() != null && roomBookings.getBookingStatus().equalsIgnoreCase("Active")) {
                checkText = "Check Out";
            } else {
                checkText = "Check In";
            }
            viewHolder.recycler_update_checkin.setText(checkText);


            // The label is recomputed on click, because updateBookings can change the status on
            // this shared booking object after binding.
            viewHolder.recycler_update_checkin.setOnClickListener(view -> {
                String checkText1;
                if (roomBookings.getBookingStatus() != null && roomBookings.getBookingStatus().equalsIgnoreCase("Active")) {
                    checkText1 = "Check Out";
                } else {
                    checkText1 = "Check In";
                }
                AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                builder1.setTitle("Zaltanix Hotel");
                builder1.setMessage(context.getResources().getString(R.string.dialog_want))
                        .setCancelable(false)
                        .setPositiveButton(checkText1, (dialog, which) -> {
                            // This must run before updateBookings. It loads
                            // bookingAndTravellerArrayList, which the asynchronous success
                            // callback writes back.
                            getSavedRoomBookings(context, roomBookingsArrayList.get(position));
                            // Reads the status as it is when the user confirms: Active moves to
                            // Completed, and anything else moves to Active.
                            if (roomBookings.getBookingStatus() != null && roomBookings.getBookingStatus().equalsIgnoreCase("Active")) {
                                updateBookings(roomBookings, "Completed", roomBookingsArrayList
                                        .get(position));
                            } else {
                                updateBookings(roomBookings, "Active", roomBookingsArrayList
                                        .get(position));
                            }
                        })
                        .setNegativeButton("No", (dialog, id) -> dialog.cancel());
                AlertDialog alert11 = builder1.create();
                alert11.show();
            });
            // Same dialog flow as check-in, but it always sends Abandoned.
            viewHolder.recycler_update_noshow.setOnClickListener(view -> {
                AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                builder1.setTitle("Zaltanix Hotel");
                builder1.setMessage(context.getResources().getString(R.string.dialog_want))
                        .setCancelable(false)
                        .setPositiveButton("No Show", (dialog, which) -> {
                            getSavedRoomBookings(context, roomBookingsArrayList.get(position));
                            updateBookings(roomBookings, "Abandoned", roomBookingsArrayList
                                    .get(position));
                        })
                        .setNegativeButton("No", (dialog, id) -> dialog.cancel());
                AlertDialog alert11 = builder1.create();
                alert11.show();
            });
            // Same flow, sending Cancelled. Once the update succeeds, the rebind turns the status
            // red and hides these buttons.
            viewHolder.recycler_update_cancel.setOnClickListener(view -> {
                AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                builder1.setTitle("Zaltanix Hotel");
                builder1.setMessage(context.getResources().getString(R.string.dialog_want))
                        .setCancelable(false)
                        .setPositiveButton("Cancel", (dialog, which) -> {
                            getSavedRoomBookings(context, roomBookingsArrayList.get(position));
                            updateBookings(roomBookings, "Cancelled", roomBookingsArrayList
                                    .get(position));
                        })
                        .setNegativeButton("Dismiss", (dialog, id) -> dialog.cancel());
                AlertDialog alert11 = builder1.create();
                alert11.show();
            });
            // Tapping the card opens the overview screen, with the whole pair passed as a
            // Serializable extra under RoomBookingAndTraveller.
            viewHolder.adapter_parent.setOnClickListener(view -> {
                Bundle bundle = new Bundle();
                bundle.putSerializable("RoomBookingAndTraveller", roomBookingsArrayList.get(position));
                Intent intent = new Intent(context, RoomBookingOverViewScreen.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            });
        }
    }

    /**
     * Formats a check-in or check-out string as a two-digit day and a three-letter month. A string
     * containing a dash is read as yyyy-MM-dd and anything else as MM/dd/yyyy; for example, a
     * dash-form input for the 5th of March becomes "05 Mar". Returns null if parsing fails.
     */
    private String getBookingDateFormateOTA(String pickUpOutDate) {
        Date pickUpOutDateNew = null;
        try {
            SimpleDateFormat simpleDateFormat;
            if (pickUpOutDate.contains("-")) {
                simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                pickUpOutDateNew = simpleDateFormat.parse(pickUpOutDate);
                simpleDateFormat = new SimpleDateFormat("dd MMM",Locale.US);
            } else {
                simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
                pickUpOutDateNew = simpleDateFormat.parse(pickUpOutDate);
                simpleDateFormat = new SimpleDateFormat("dd MMM",Locale.US);
            }

            return simpleDateFormat.format(pickUpOutDateNew);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Counts nights as whole days between the two dates. The arrival string alone decides the
     * format, so both strings must use the same one. TimeUnit.DAYS.convert truncates, so a
     * departure two days after arrival gives 2. A parse error or a null input returns 0.
     */
    private long getDays(String arrivalDate, String departureDate) {
        SimpleDateFormat myFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        SimpleDateFormat myFormat1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Date date1, date2;
        long diff = 0;
        try {
            if (arrivalDate.contains("-")) {
                date1 = myFormat1.parse(arrivalDate);
                date2 = myFormat1.parse(departureDate);
            } else {
                date1 = myFormat.parse(arrivalDate);
                date2 = myFormat.parse(departureDate);
            }

            long difference = date2.getTime() - date1.getTime();
            difference = TimeUnit.DAYS.convert(difference, TimeUnit.MILLISECONDS);
            return difference;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return diff;
    }

    /**
     * Returns the adapter's own list, not a copy; callers that change it must notify the adapter.
     */
    public ArrayList<BookingAndTraveller> getAllBookings() {
        return roomBookingsArrayList;
    }

    @Override
    public int getItemCount() {
        return roomBookingsArrayList.size();
    }

    /**
     * Caches the card's views so that binding does not search the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private transient TextView payment_short_name;
        private transient TextView booked_person_name;
        private transient TextView ota_booking_id;
        private transient TextView booked_date;
        private transient TextView booked_from_to_date;
        private transient TextView booked_no_rooms_night;
        private transient TextView net_amount;
        private transient TextView total_amount;
        private transient TextView booking_status;
        private transient TextView booking_source_type;
        private transient TextView booking_id;
        private transient LinearLayout buttons_parent_view;
        private transient LinearLayout adapter_parent;
        private transient TextView recycler_update_cancel;
        private transient TextView recycler_update_noshow;
        private transient TextView recycler_update_checkin;

        public ViewHolder(View itemView) {
            super(itemView);
            payment_short_name = itemView.findViewById(R.id.payment_short_name);
            booked_person_name = itemView.findViewById(R.id.booked_person_name);
            ota_booking_id = itemView.findViewById(R.id.ota_booking_id);
            booked_date = itemView.findViewById(R.id.booked_date);
            booked_from_to_date = itemView.findViewById(R.id.booked_from_to_date);
            booked_no_rooms_night = itemView.findViewById(R.id.booked_no_rooms_night);
            net_amount = itemView.findViewById(R.id.net_amount);
            total_amount = itemView.findViewById(R.id.total_amount);
            booking_status = itemView.findViewById(R.id.booking_status);
            booking_source_type = itemView.findViewById(R.id.booking_source_type);
            booking_id = itemView.findViewById(R.id.booking_id);
            buttons_parent_view = itemView.findViewById(R.id.buttons_parent_view);
            adapter_parent = itemView.findViewById(R.id.adapter_parent);
            recycler_update_cancel = itemView.findViewById(R.id.recycler_update_cancel);
            recycler_update_noshow = itemView.findViewById(R.id.recycler_update_noshow);
            recycler_update_checkin = itemView.findViewById(R.id.recycler_update_checkin);
        }
    }

    /**
     * Loads this hotel's saved booking list from BookingList_<hotelId>.json in the app's files
     * directory and hands it to parseCartJSONRoom. If the file cannot be opened or read,
     * bookingAndTravellerArrayList keeps whatever it held before.
     */
    private void getSavedRoomBookings(Context cnt, BookingAndTraveller bookingAndTraveller) {
        String jsonString = null;
        int hotelId = PreferenceHandler.getInstance(cnt).getHotelID();
        try {
            File filePath = new File(cnt.getFilesDir().getPath() + "/BookingList_" + hotelId + ".json");
            FileInputStream stream = new FileInputStream(filePath);
            // available() serves as the file length, and one read fills the buffer before the
            // bytes are decoded as UTF-8.
            int size = stream.available();
            byte[] buffer = new byte[size];
            stream.read(buffer);
            stream.close();
            jsonString = new String(buffer, StandardCharsets.UTF_8);
            parseCartJSONRoom(jsonString, bookingAndTraveller);
        } catch (IOException e) {
            // A missing file is also reported here. No toast is shown, and the caller still sends
            // the status request.
            Log.e("TAG", "Error in Reading: " + e.getLocalizedMessage());
        }

    }

    /**
     * Replaces bookingAndTravellerArrayList with the list Gson builds from the JSON, then looks
     * for the entry whose booking id equals the tapped one.
     */
    private void parseCartJSONRoom(String jsonSaved, BookingAndTraveller bookingAndTraveller) {
        Gson gson = new Gson();
        // An anonymous TypeToken subclass keeps the List<BookingAndTraveller> element type, which
        // a plain class literal would lose.
        java.lang.reflect.Type type = new TypeToken<List<BookingAndTraveller>>() {
        }.getType();
        bookingAndTravellerArrayList = gson.fromJson(jsonSaved, type);
        // For an empty list, or if no booking ID matches, indexValue stays -1.
        indexValue = -1;
        if (bookingAndTravellerArrayList != null && bookingAndTravellerArrayList.size() != 0) {
            // remember where the selected booking sits in the saved list
            for (int i = 0; i < bookingAndTravellerArrayList.size(); i++) {
                // Each saved entry needs a room booking here, since getBookingId is called on it
                // directly.
                if (bookingAndTravellerArrayList.get(i).getRoomBooking().getBookingId() == bookingAndTraveller.getRoomBooking().getBookingId()) {
                    indexValue = i;
                    break;
                }
            }
        }
    }

    /**
     * Sends one status change for a booking. bookings is the room booking held inside
     * bookingAndTraveller, so the status set here already shows in the displayed row and in the
     * pair stored on success.
     */
    private void updateBookings(Bookings1 bookings, String status, BookingAndTraveller bookingAndTraveller) {
        // The status is set on the shared booking object before the request is sent. If the call
        // fails, the previous status is put back.
        String previousStatus = bookings.getBookingStatus();
        bookings.setBookingStatus(status);
        BookingApi bookingApi = Util.getClient().create(BookingApi.class);
        // The request is asynchronous: this method returns before either callback runs.
        bookingApi.updateBookings(Util.getToken(context), bookings.getBookingId(), bookings).enqueue(new Callback<Bookings1>() {
            @Override
            public void onFailure(@NonNull Call<Bookings1> call, @NonNull Throwable t) {
                bookings.setBookingStatus(previousStatus);
                Toast.makeText(context, "Failed due to " + t.getMessage(), Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onResponse(@NonNull Call<Bookings1> call, @NonNull Response<Bookings1> response) {
                // Only 200, 201 and 204 count as success; any other code restores the old status
                // in the else branch.
                if (response.code() == 200 || response.code() == 204 || response.code() == 201) {
                    try {
                        Toast.makeText(context, "Booking Updated Successfully", Toast.LENGTH_SHORT).show();
                        // Finds the saved entry by booking id, and the first match wins.
                        int matchIndex = -1;
                        if (bookingAndTravellerArrayList != null) {
                            for (int j = 0; j < bookingAndTravellerArrayList.size(); j++) {
                                if (bookingAndTravellerArrayList.get(j).getRoomBooking().getBookingId() == bookings.getBookingId()) {
                                    matchIndex = j;
                                    break;
                                }
                            }
                        }
                        if (matchIndex >= 0) {
                            // Replaces the entry with the same booking id and rewrites the whole
                            // list to JSON. If the saved list is null or empty, or no entry
                            // matched, nothing is stored or refreshed.
                            bookingAndTravellerArrayList.set(matchIndex, bookingAndTraveller);
                            CommonAppMember.addBookingAndTravellersToJson(context, bookingAndTravellerArrayList);
                            // Rebinds every row so the new status, label and colour show.
                            notifyDataSetChanged();
                            this.notifyAll();
                        }

                    } catch (Exception e) {
                        // Any exception while storing or refreshing is printed, and the success
                        // toast already shown stays.
                        e.printStackTrace();
                    }
                } else {
                    bookings.setBookingStatus(previousStatus);
                    Toast.makeText(context, "Failed due to " + response.message(), Toast.LENGTH_SHORT).show();
                }
            }
        });


    }
}
