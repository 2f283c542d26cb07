/*
 * Shows each OTABookingList at its position and formats its dates through the shared
 * stayFlexiDateFormat field: getShortDate produces the short date range and getNights the night
 * count. A row tap starts an asynchronous fetch of the hotel's OTA bookings using the stored token
 * and hotel id. When the fetch answers, onResponse builds a fallback with toOTABookings, replaces
 * it with any hotel record whose bookingNo equals the channel booking id, and only then starts the
 * overview screen. A failed fetch shows a Toast and opens nothing. getShortDate and getNights
 * share one SimpleDateFormat, which is not thread-safe, so they must only be called on a single
 * thread, as they are now from onBindViewHolder.
 */
package app.zaltanix.com.hotelmanagement.adapter.stayflexiAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.OTABookingAPI;
import app.zaltanix.com.hotelmanagement.model.OTABookingList.OTABookingList;
import app.zaltanix.com.hotelmanagement.model.OTABookings;
import app.zaltanix.com.hotelmanagement.ui.bookingDetailsScreens.OTABookingOverViewScreen;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the StayFlexi channel manager's bookings (bookinglist, dates dd-MM-yyyy): booking id, OTA
 * reference, source, stay dates and nights, status. A tap opens OTABookingOverViewScreen with the
 * hotel's record of the booking (or the booking itself) as an OTABookings under "OTABookings", as
 * the other OTA lists do.
 */
public class StayFlexiBookingListRecyclerAdapter extends RecyclerView.Adapter<StayFlexiBookingListRecyclerAdapter.ViewHolder> {

    private transient Context context;
    private transient ArrayList<OTABookingList> otaBookingLists;
    /**
     * Parses the channel's dd-MM-yyyy dates. It is shared by getShortDate and getNights; the
     * static toOTABookings cannot reach it and uses its own copy.
     */
    private transient SimpleDateFormat stayFlexiDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

    /**
     * Keeps the caller's list rather than a copy. The list must not be null, because getItemCount
     * reads its size directly.
     */
    public StayFlexiBookingListRecyclerAdapter(Context context, ArrayList<OTABookingList> otaBookingLists) {
        this.context = context;
        this.otaBookingLists = otaBookingLists;
    }

    /**
     * Returns the adapter's own list, not a copy.
     */
    public ArrayList<OTABookingList> getAllBookings() {
        // Changes made through the returned list appear on screen only after the adapter is
        // notified.
        return this.otaBookingLists;
    }

    @Override
    public int getItemCount() {
        return otaBookingLists.size();
    }

    /**
     * "dd-MM-yyyy" to "dd MMM"; null when the date is missing or unreadable.
     */
    private String getShortDate(String date) {
        try {
            // The day and month are kept and the year is dropped. The month is written as an
            // English short name because of Locale.US, so day 05 of month 03 reads "05 Mar".
            return new SimpleDateFormat("dd MMM", Locale.US).format(stayFlexiDateFormat.parse(date));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Whole nights between check-in and check-out; 0 when either date is missing or unreadable.
     */
    private long getNights(String checkIn, String checkOut) {
        try {
            Date start = stayFlexiDateFormat.parse(checkIn);
            Date end = stayFlexiDateFormat.parse(checkOut);
            // The millisecond difference is converted down and any partial day is truncated. For
            // example, three days apart gives 259200000 ms, which is 3. A check-out before
            // check-in gives a negative count.
            return TimeUnit.DAYS.convert(end.getTime() - start.getTime(), TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            // As in getShortDate, a null or unreadable date lands here.
            return 0;
        }
    }

    /**
     * The booking in the shape OTABookingOverViewScreen reads. Dates become yyyy-MM-dd, the form
     * the hotel's own OTA bookings carry; the StayFlexi booking id goes to bookingSourceRefId and the
     * OTA's reference to bookingNo. It carries no OTABookingDetailsId: a tap hands on the hotel's
     * own record of the booking where there is one.
     */
    public static OTABookings toOTABookings(Context context, OTABookingList booking) {
        OTABookings otaBookings = new OTABookings();
        // The same stored hotel id that the tap's lookup sends.
        otaBookings.setHotelId(PreferenceHandler.getInstance(context).getHotelID());
        otaBookings.setBookingNo(booking.getChannelBookingId());
        otaBookings.setBookingSourceRefId(booking.getBookingId());
        otaBookings.setBookingSource(booking.getBookingSource());
        // The booking source is written to both bookingSource and ota.
        otaBookings.setOta(booking.getBookingSource());
        otaBookings.setBookingStatus(booking.getBookingStatus());
        SimpleDateFormat ymd = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // A local format is used here because this method is static and cannot reach the instance
        // field.
        SimpleDateFormat stayFlexiDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        try {
            otaBookings.setCheckInDate(ymd.format(stayFlexiDateFormat.parse(booking.getCheckin())));
            otaBookings.setCheckOutDate(ymd.format(stayFlexiDateFormat.parse(booking.getCheckout())));
        } catch (ParseException | NullPointerException e) {
            otaBookings.setCheckInDate(booking.getCheckin());
            otaBookings.setCheckOutDate(booking.getCheckout());
        }
        return otaBookings;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // final so that the click lambda and the callback capture this position's booking.
        final OTABookingList booking = otaBookingLists.get(position);
        if (booking == null) {
            return;
        }
        // The "#" and "OTA ID  " prefixes are added only when the value exists; otherwise the text
        // is blank.
        holder.bookingId.setText(booking.getBookingId() == null ? "" : "#" + booking.getBookingId());
        holder.otaBookingId.setText(booking.getChannelBookingId() == null ? "" : "OTA ID  " + booking.getChannelBookingId());
        holder.bookingSource.setText(booking.getBookingSource() == null ? "" : booking.getBookingSource());

        String checkIn = getShortDate(booking.getCheckin());
        String checkOut = getShortDate(booking.getCheckout());
        // The range is shown only when both dates can be read, so one bad date blanks the whole
        // range.
        holder.stayDates.setText(checkIn != null && checkOut != null ? checkIn + " To " + checkOut : "");
        // Missing or unreadable dates show "0 Night(s)", because getNights returns 0 for them.
        holder.nights.setText(getNights(booking.getCheckin(), booking.getCheckout()) + " Night(s)");

        String status = booking.getBookingStatus() == null ? "" : booking.getBookingStatus();
        holder.bookingStatus.setText(status);
        // Cancelled bookings are marked red, as in the other OTA list.
        holder.bookingStatus.setBackgroundColor(ContextCompat.getColor(context,
                status.equalsIgnoreCase("cancelled") ? R.color.red : R.color.colorPrimary));

        // The hotel's own record of the booking (the same OTA booking number) carries its
        // OTABookingDetailsId and amounts.
        holder.itemView.setOnClickListener(v -> Util.getClient().create(OTABookingAPI.class)
                .getOTABookingsByHotelId(Util.getToken(context), PreferenceHandler.getInstance(context).getHotelID())
                .enqueue(new Callback<ArrayList<OTABookings>>() {
                    @Override
                    public void onResponse(@NonNull Call<ArrayList<OTABookings>> call, @NonNull Response<ArrayList<OTABookings>> response) {
                        // The fallback is built first, so a non-200 response or an empty body
                        // still opens the screen with the converted booking.
                        OTABookings otaBookings = toOTABookings(context, booking);
                        if (response.code() == 200 && response.body() != null) {
                            for (OTABookings hotelRecord : response.body()) {
                                // The loop does not stop at a match, so if several records match
                                // the last one is used. A null channel booking id matches nothing,
                                // because equals(null) is false.
                                if (hotelRecord.getBookingNo() != null && hotelRecord.getBookingNo().equals(booking.getChannelBookingId())) {
                                    otaBookings = hotelRecord;
                                }
                            }
                        }
                        // The screen opens only once the response has arrived.
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("OTABookings", otaBookings);
                        Intent intent = new Intent(context, OTABookingOverViewScreen.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }

                    @Override
                    public void onFailure(@NonNull Call<ArrayList<OTABookings>> call, @NonNull Throwable t) {
                        // On a network failure nothing opens; only this Toast is shown.
                        Toast.makeText(context, "Check your internet connection or please try after some time", Toast.LENGTH_LONG).show();
                    }
                }));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_stay_flexi_booking_list, viewGroup, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private transient TextView bookingId, otaBookingId, bookingSource, stayDates, nights, bookingStatus;

        public ViewHolder(View itemView) {
            super(itemView);
            bookingId = itemView.findViewById(R.id.sf_booking_id);
            otaBookingId = itemView.findViewById(R.id.sf_ota_booking_id);
            bookingSource = itemView.findViewById(R.id.sf_booking_source);
            stayDates = itemView.findViewById(R.id.sf_stay_dates);
            nights = itemView.findViewById(R.id.sf_nights);
            bookingStatus = itemView.findViewById(R.id.sf_booking_status);
        }
    }
}
