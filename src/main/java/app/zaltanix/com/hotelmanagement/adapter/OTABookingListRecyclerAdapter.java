/*
 * Shows OTA bookings as cards and lets staff change a booking's OTA status from each card.
 * onBindViewHolder formats the guest, payment type, dates, amounts and room/night counts. It also
 * wires three confirm dialogs (check in or out, no show, cancel) and a card tap that opens
 * OTABookingOverViewScreen with the booking serialized. Confirming a dialog first loads the
 * hotel's cached booking list from a JSON file into otaBookingsAllArrayList, then updateBookings
 * sends the new status. On success the matching cached entry is replaced and the file rewritten;
 * on a rejection or failure the old status is put back.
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
import app.zaltanix.com.hotelmanagement.WebApi.OTABookingAPI;
import app.zaltanix.com.hotelmanagement.model.OTABookings;
import app.zaltanix.com.hotelmanagement.ui.bookingDetailsScreens.OTABookingOverViewScreen;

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

public class OTABookingListRecyclerAdapter extends RecyclerView.Adapter<OTABookingListRecyclerAdapter.ViewHolder> {

    private transient Context context;
    /**
     * The first list is the one displayed. The second is the full cached list read from the JSON
     * file, null after a read error and only loaded when a dialog is confirmed.
     */
    private transient ArrayList<OTABookings> otaBookingsArrayList,otaBookingsAllArrayList;
    /**
     * Parses the date part of BookingDateTime; Locale.US keeps parsing independent of the device
     * language.
     */
    private transient SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    /**
     * Position of the booking last found in the cached list; left unchanged when no entry matches.
     */
    private int indexValue;

    public OTABookingListRecyclerAdapter(Context context, ArrayList<OTABookings> otaBookingsArrayList) {
        this.context=context;
        this.otaBookingsArrayList=otaBookingsArrayList;
        setHasStableIds(true);
    }

    /**
     * Returns the displayed list itself, so changes by the caller show up in the adapter.
     */
    public ArrayList<OTABookings> getAllBookings(){
        return this.otaBookingsArrayList;
    }

    @Override
    public int getItemCount() {
        return otaBookingsArrayList.size();
    }

    /**
     * Returning the position makes every position its own view type, so a holder is reused only
     * for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * A '-' in the string selects yyyy-MM-dd, otherwise MM/dd/yyyy is assumed. Either way the
     * output is a two-digit day and short US month name. A parse failure returns null, which the
     * caller concatenates as the text "null".
     */
    private String getBookingDateFormateOTA(String dateTime) {
        String formatedDate=null;
        Date date1=null;
        SimpleDateFormat format;
        try {
            if (dateTime.contains("-")) {
                date1 = new SimpleDateFormat("yyyy-MM-dd",Locale.US).parse(dateTime);
                format = new SimpleDateFormat("dd MMM",Locale.US);
                formatedDate = format.format(date1);
            } else {
                date1 = new SimpleDateFormat("MM/dd/yyyy",Locale.US).parse(dateTime);
                format = new SimpleDateFormat("dd MMM",Locale.US);
                formatedDate = format.format(date1);
            }
        }catch (ParseException e){
            e.printStackTrace();
        }
        return formatedDate;
    }

    /**
     * Only the start string decides which pattern parses both dates. The millisecond gap is
     * truncated to whole days: two midnights three days apart give 259,200,000 ms, which is 3. Any
     * exception, including a null string, yields 0.
     */
    private long getDays(String startDateString, String endDateString) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy",Locale.US);
        SimpleDateFormat ymdFormate=new SimpleDateFormat("yyyy-MM-dd",Locale.US);
        Date startDate = null, endDate = null;
        try {
            if (startDateString.contains("-")) {
                startDate = ymdFormate.parse(startDateString);
                endDate = ymdFormate.parse(endDateString);
            }else {
                startDate = sdf.parse(startDateString);
                endDate = sdf.parse(endDateString);
            }
            long diffInMillisec = endDate.getTime() - startDate.getTime();
            long dayCount = TimeUnit.DAYS.convert(diffInMillisec, TimeUnit.MILLISECONDS);
            return dayCount;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Loads the cached list from "OTAList_<hotelId>.json" in the app's files directory and records
     * where this booking sits in it. On an IOException the cached list is cleared.
     */
    private void getSavedOTABookings(Context context, OTABookings otaBookings) {
        String str;
        int hId= PreferenceHandler.getInstance(context).getHotelID();

        try {
            File file =new File(context.getFilesDir().getPath() + "/OTAList_"+hId+".json");
            FileInputStream is = new FileInputStream(file);

            // available() sizes the buffer, and the single read fills it with the file's bytes
            // before they are decoded as UTF-8.
            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();
            str = new String(buffer, StandardCharsets.UTF_8);
            parseCartJSONOTA(str,otaBookings);

        } catch (IOException e) {
            otaBookingsAllArrayList=null;
            Log.e("TAG", "Error in Reading: " + e.getLocalizedMessage());
        }
    }

    private void parseCartJSONOTA(String str, OTABookings otaBookings) {

        // The TypeToken keeps the List<OTABookings> element type for Gson. Empty or "null" JSON
        // gives null or an empty list, and then no index is recorded.
        otaBookingsAllArrayList=new Gson().fromJson(str,new TypeToken<List<OTABookings>>(){}.getType());
        if (otaBookingsAllArrayList!=null && otaBookingsAllArrayList.size()!=0){
            for(int i=0;i<otaBookingsAllArrayList.size();i++){
                // The first entry with the same OTABookingDetailsId wins.
                if (otaBookingsAllArrayList.get(i).getOTABookingDetailsId()==otaBookings.getOTABookingDetailsId()){
                   indexValue=i;
                   break;
                }
            }
        }
    }

    /**
     * The status is set on the passed object before the request. If the server rejects it or the
     * request fails, the previous status is restored.
     */
    private void updateBookings(OTABookings otaBookings,String otaStatus) {
        // Captured before the change so the callbacks can restore it; the local object is mutated
        // even if the request later fails.
        final String previousStatus = otaBookings.getOTAStatus();
        otaBookings.setOTAStatus(otaStatus);
        // The whole booking, already carrying the new status, is sent as the body with its id in
        // the path.
        Call<OTABookings> bookingsCall = Util.getClient().create(OTABookingAPI.class).updateOTABookings(Util.getToken(context), otaBookings.getOTABookingDetailsId(), otaBookings);
        bookingsCall.enqueue(new Callback<OTABookings>() {
            @Override
            public void onResponse(@NonNull Call<OTABookings> call, @NonNull Response<OTABookings> response) {
                // 200, 201 and 204 all count as success; the response body is not read, so the
                // locally changed object is what gets cached.
                if (response.code() == 200 || response.code() == 204 || response.code() == 201) {
                    try {
                        Toast.makeText(context, "Booking Updated Successfully", Toast.LENGTH_SHORT).show();
                        // The cached list is searched again by booking id. -1 means it was not
                        // loaded or has no such entry, and then neither the file nor the list view
                        // is refreshed.
                        int matchIndex = -1;
                        if (otaBookingsAllArrayList!=null){
                            for (int j=0;j<otaBookingsAllArrayList.size();j++){
                                if (otaBookingsAllArrayList.get(j).getOTABookingDetailsId()==otaBookings.getOTABookingDetailsId()){
                                    matchIndex=j;
                                    break;
                                }
                            }
                        }
                        if (matchIndex!=-1){
                            // Replaces the cached entry with the same booking id, then rewrites
                            // the whole cache file.
                            otaBookingsAllArrayList.set(matchIndex,otaBookings);
                            CommonAppMember.addOTABookingsToJson(context,otaBookingsAllArrayList);
                            // Rebinding every row lets the check-in button label follow the new
                            // status.
                            notifyDataSetChanged();
                            notifyAll();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // A non-success code puts back the old status and shows the server's message.
                    otaBookings.setOTAStatus(previousStatus);
                    Toast.makeText(context, "Failed due to " + response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<OTABookings> call, @NonNull Throwable t) {
                otaBookings.setOTAStatus(previousStatus);
                Toast.makeText(context, "Failed due to " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        OTABookings otaBookings=otaBookingsArrayList.get(i);
        if (otaBookings!=null) {
            // Shows the first guest's name, or a fixed fallback when the guest list is missing or
            // empty.
            if (otaBookings.getOTAGuestDetails() != null && otaBookings.getOTAGuestDetails().size() != 0)
                holder.booked_person_name.setText(otaBookings.getOTAGuestDetails().get(0).getGuestName());
            else
                holder.booked_person_name.setText("Harborview Guest");

            // "true" shows "Pre" and "false" shows "P@H", compared case-insensitively; any other
            // non-empty value shows "PP". A null or empty value leaves the view untouched.
            if (otaBookings.getPaid() != null && !otaBookings.getPaid().isEmpty()) {
                //true = pre paid else false = payment @hotel
                if (otaBookings.getPaid().equalsIgnoreCase("true"))
                    holder.payment_short_name.setText("Pre");
                else if (otaBookings.getPaid().equalsIgnoreCase("false"))
                    holder.payment_short_name.setText("P@H");
                else
                    holder.payment_short_name.setText("PP");
            }

            //set order placed Date
            String orderPlaced = otaBookings.getBookingDateTime();

            // Only a value containing 'T' is shown; its date part is reformatted as "MMM dd,yyyy"
            // after "Booked On: ". A ParseException leaves the view unchanged.
            if (orderPlaced != null && orderPlaced.contains("T")) {
                String[] covertedDate = orderPlaced.split("T");
                try {
                    Date date = dateFormat.parse(covertedDate[0]);
                    orderPlaced = new SimpleDateFormat("MMM dd,yyyy",Locale.US).format(date);
                    orderPlaced = "Booked On: " + orderPlaced;
                    holder.booked_date.setText(orderPlaced);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            //BookingID
            String bK = "#" + otaBookings.getOTABookingDetailsId();
            holder.booking_id.setText(bK);

            //check-InOut
            if (otaBookings.getCheckInDate() != null && !otaBookings.getCheckInDate().isEmpty() && otaBookings.getCheckOutDate() != null && !otaBookings.getCheckOutDate().isEmpty()) {
                String checkDate = getBookingDateFormateOTA(otaBookings.getCheckInDate()) + " To " + getBookingDateFormateOTA(otaBookings.getCheckOutDate());
                holder.booked_from_to_date.setText(checkDate);
            }

            //price
            String gross = "Gross Amount: \u20B9 " + otaBookings.getTotalAmount();
            holder.total_amount.setText(gross);
            // The cast truncates, so a net amount of 1234.75 shows "1234", while the gross amount
            // is shown unrounded.
            String netAmount = "Net Amount: \u20B9 " + (int) otaBookings.getNetAmount();
            holder.net_amount.setText(netAmount);

            //BookingSource
            if (otaBookings.getBookingSource() != null)
                holder.booking_source_type.setText(otaBookings.getBookingSource());

            //bookingNo
            if (otaBookings.getBookingNo() != null && !otaBookings.getBookingNo().isEmpty()) {
                String bookingNo = "OTA ID  " + otaBookings.getBookingNo();
                holder.ota_booking_id.setText(bookingNo);

            }

            //rooms
            int totalRooms = 0;
            // Room counts are summed across room types from their string values; for example "2"
            // and "1" give 3. A non-numeric count throws NumberFormatException here.
            if (otaBookings.getOtaRoomType() != null && otaBookings.getOtaRoomType().size() != 0) {
                for (int loop = 0; loop < otaBookings.getOtaRoomType().size(); loop++) {
                    totalRooms = totalRooms + Integer.parseInt(otaBookings.getOtaRoomType().get(loop).getNoOfRooms());
                }
            }

            //status
            if (otaBookings.getBookingStatus() != null && !otaBookings.getBookingStatus().isEmpty()) {
                // Cancelled (any case) turns the status red and hides the action buttons. Other
                // statuses only set the text, leaving background and button visibility as they
                // were.
                if (otaBookings.getBookingStatus().equalsIgnoreCase("cancelled")) {
                    holder.booking_status.setText(otaBookings.getBookingStatus());
                    holder.booking_status.setBackgroundColor(ContextCompat.getColor(context, R.color.red));
                    holder.buttons_parent_view.setVisibility(View.GONE);
                } else
                    holder.booking_status.setText(otaBookings.getBookingStatus());
            }
            String checkInTextOTA;

            // An Active booking offers Check Out; any other or null status offers Check In.
            if (otaBookings.getOTAStatus() != null && otaBookings.getOTAStatus().equalsIgnoreCase("Active")) {
                checkInTextOTA = "Check Out";

            } else
                checkInTextOTA = "Check In";
            holder.recycler_update_checkin.setText(checkInTextOTA);
            holder.recycler_update_checkin.setOnClickListener(v -> {
                String checkInText;
                // The status is read again at click time because an earlier update may have
                // changed it since binding.
                if (otaBookings.getOTAStatus() != null && otaBookings.getOTAStatus().equalsIgnoreCase("Active")) {
                    checkInText = "Check Out";

                } else
                    checkInText = "Check In";
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Harborview Lodging");
                builder.setMessage(context.getResources().getString(R.string.dialog_want))
                        .setCancelable(false)
                        .setPositiveButton(checkInText, (dialog, id) -> {
                            // The cache is loaded first; the update response finds this
                            // booking in it by its id.
                            getSavedOTABookings(context,otaBookingsArrayList.get(i));
                            // Active becomes Completed; anything else becomes Active.
                            if (otaBookings.getOTAStatus()!=null&&otaBookings.getOTAStatus().equalsIgnoreCase("Active")) {
                                updateBookings(otaBookings, "Completed");
                            } else
                                updateBookings(otaBookings, "Active");
                        })
                        .setNegativeButton("No", (dialog, id) -> dialog.cancel());
                AlertDialog alert = builder.create();
                alert.show();
            });

            holder.recycler_update_noshow.setOnClickListener(v -> {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Harborview Lodging");
                builder.setMessage(context.getResources().getString(R.string.dialog_want))
                        .setCancelable(false)
                        .setPositiveButton("No Show", (dialog, id) -> {
                            // No Show sends the status "Abandoned".
                            getSavedOTABookings(context,otaBookingsArrayList.get(i));
                                updateBookings(otaBookings, "Abandoned");
                        })
                        .setNegativeButton("No", (dialog, id) -> dialog.cancel());
                AlertDialog alert = builder.create();
                alert.show();
            });

            holder.recycler_update_cancel.setOnClickListener(v -> {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Harborview Lodging");
                builder.setMessage(context.getResources().getString(R.string.dialog_want))
                        .setCancelable(false)
                        .setPositiveButton("Cancel", (dialog, id) -> {
                            // Cancel sends the status "Cancelled"; the negative button only closes
                            // the dialog.
                            getSavedOTABookings(context,otaBookingsArrayList.get(i));
                                updateBookings(otaBookings, "Cancelled");
                        })
                        .setNegativeButton("Dismiss", (dialog, id) -> dialog.cancel());

                AlertDialog alert = builder.create();
                alert.show();
            });

            // For 3 rooms and 2 nights this reads "3Rooms - 2 Night(s)", with no space between the
            // count and "Rooms".
            String bookedRoomNoNight = totalRooms + "Rooms - " + getDays(otaBookings.getCheckInDate(), otaBookings.getCheckOutDate()) + " Night(s)";
            holder.booked_no_rooms_night.setText(bookedRoomNoNight);

            //view details screen
            holder.adapter_parent.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                // putSerializable requires OTABookings to be Serializable; the booking is taken
                // from the list at the position bound.
                bundle.putSerializable("OTABookings", otaBookingsArrayList.get(i));
                Intent intent = new Intent(context, OTABookingOverViewScreen.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            });

        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflates the card without attaching it, since RecyclerView adds the view itself.
        View view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_bookings_list,viewGroup,false);
        return new ViewHolder(view);
    }

    /**
     * Caches the card's views, including the three action buttons and the button row that is
     * hidden for cancelled bookings.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        private transient TextView  payment_short_name,booked_person_name,ota_booking_id,booked_date,booked_from_to_date,booked_no_rooms_night,
                net_amount,total_amount,booking_status,booking_source_type,booking_id,recycler_update_cancel,recycler_update_noshow,recycler_update_checkin;
        private transient LinearLayout buttons_parent_view,adapter_parent;


        public ViewHolder(View itemView) {
            super(itemView);
            payment_short_name=itemView.findViewById(R.id.payment_short_name);
            booked_person_name=itemView.findViewById(R.id.booked_person_name);
            ota_booking_id=itemView.findViewById(R.id.ota_booking_id);
            booked_date=itemView.findViewById(R.id.booked_date);
            booked_from_to_date=itemView.findViewById(R.id.booked_from_to_date);
            booked_no_rooms_night=itemView.findViewById(R.id.booked_no_rooms_night);
            net_amount=itemView.findViewById(R.id.net_amount);
            total_amount=itemView.findViewById(R.id.total_amount);
            booking_status=itemView.findViewById(R.id.booking_status);
            booking_source_type=itemView.findViewById(R.id.booking_source_type);
            booking_id=itemView.findViewById(R.id.booking_id);
            buttons_parent_view=itemView.findViewById(R.id.buttons_parent_view);
            adapter_parent=itemView.findViewById(R.id.adapter_parent);
            recycler_update_cancel=itemView.findViewById(R.id.recycler_update_cancel);
            recycler_update_noshow=itemView.findViewById(R.id.recycler_update_noshow);
            recycler_update_checkin=itemView.findViewById(R.id.recycler_update_checkin);
        }
    }
}
