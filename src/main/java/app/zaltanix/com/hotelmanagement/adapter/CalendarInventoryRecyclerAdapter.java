/*
 * Fills a calendar grid in which each cell shows a date, counts of arrivals, departures and stays,
 * and an availability figure, and opens a dialog listing that day's bookings when tapped. The
 * adapter holds its list of CalendarInventoryObject by reference, so changes to that list appear
 * only after the caller notifies the adapter. Binding a dated cell also reads the saved room
 * categories and sends one availability request for each category whose CM flag is set, using the
 * cell's selected date. Cells whose date is null are drawn blank and serve as padding in the grid.
 */
package app.zaltanix.com.hotelmanagement.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltanix.com.hotelmanagement.ChannelManager.StayFlexi.CMUtils.CMConstants;
import app.zaltanix.com.hotelmanagement.ChannelManager.StayFlexi.CMUtils.CMUtil;
import app.zaltanix.com.hotelmanagement.ChannelManager.StayFlexi.Model.RoomCount.RoomCount;
import app.zaltanix.com.hotelmanagement.ChannelManager.StayFlexi.WebAPI.InventoryAPI;
import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.CommonAppMember;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.model.CalendarInventoryObject;
import app.zaltanix.com.hotelmanagement.model.RoomCategories;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Used to inflate the {@link CalendarInventoryObject} UI
 */
public class CalendarInventoryRecyclerAdapter extends RecyclerView.Adapter<CalendarInventoryRecyclerAdapter.ViewHolder> {
    /**
     * Used to read saved categories and preferences during binding and to build the booking
     * dialog, so it must be a context that can host an AlertDialog, such as an Activity.
     */
    Context context;

    /**
     * Holds one entry per grid cell in display order; its size is the item count, and a null entry
     * binds nothing at all.
     */
    private ArrayList<CalendarInventoryObject> calendarInventoryObjectArrayList;
    private SimpleDateFormat date_month_year = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

    public CalendarInventoryRecyclerAdapter(Context context, ArrayList<CalendarInventoryObject> calendarInventoryObjectArrayList) {
        this.context = context;

        this.calendarInventoryObjectArrayList = calendarInventoryObjectArrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int position) {
        // Every cell inflates the same grid layout, and the ViewHolder finds all its child views
        // once, so binding only sets text and backgrounds.
        View view_row = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_calendar_grid_inventory, parent, false);
        return new ViewHolder(view_row);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // A null entry leaves the recycled holder showing whatever it last displayed, because
        // neither branch below runs.
        final CalendarInventoryObject object = calendarInventoryObjectArrayList.get(position);
        if (object != null) {
            holder.dateView.setText(String.valueOf(position + 1));
            String arrival = "";
            String depature = "";
            String stay = "";

            // A null date marks an empty padding cell: every text is cleared and the backgrounds
            // are reset to white, because a recycled holder may still carry another day's content.
            if (object.getDate() == null) {
                holder.dateView.setText("");
                holder.arrivalView.setText("");
                holder.arrivalView.setBackgroundResource(R.color.white);
                holder.departureView.setText("");
                holder.departureView.setBackgroundResource(R.color.white);
                holder.stayView.setText("");
                holder.stayView.setBackgroundResource(R.color.white);
                holder.availableView.setText("");
                holder.availableView.setBackgroundResource(R.color.white);
            } else {
                // Each count adds the room bookings and the OTA bookings for the day; for example,
                // 2 room bookings and 1 OTA booking give "Arr 3". A null wrapper counts as zero
                // instead of hiding the label, so every dated cell shows all three labels.
                if (object.getCalendarInventoryArrival() != null) {
                    arrival = "Arr " + (object.getCalendarInventoryArrival().getArrivalbookingAndTravellerArrayList().size()
                            + object.getCalendarInventoryArrival().getArrivalotaBookingsArrayList().size());
                } else {
                    arrival = "Arr 0";
                }
                if (object.getCalendarInventoryDepature() != null) {
                    depature = "Dep " + (object.getCalendarInventoryDepature().getDepaturebookingAndTravellerArrayList().size()
                            + object.getCalendarInventoryDepature().getDepatureotaBookingsArrayList().size());
                } else {
                    depature = "Dep 0";
                }
                if (object.getCalendarInventoryStay() != null) {
                    stay = "Stay " + (object.getCalendarInventoryStay().getStaybookingAndTravellerArrayList().size()
                            + object.getCalendarInventoryStay().getStayotaBookingsArrayList().size());
                } else {
                    stay = "Stay 0";
                }


                holder.dateView.setText(object.getDate());
                holder.arrivalView.setText(arrival);
                holder.departureView.setText(depature);
                holder.stayView.setText(stay);


                // The saved category string is parsed again on every bind, and a null or empty
                // result skips the availability requests entirely.
                String savedCatStr = CommonAppMember.getSavedCategories(context);
                ArrayList<RoomCategories> list = CommonAppMember.parseCartCategories(savedCatStr);

                if (list != null && list.size() != 0) {

                    for (RoomCategories roomCategories : list) {
                        // Only categories with the CM flag set are queried, one asynchronous
                        // request each, so a day with three enabled categories sends three
                        // requests every time the cell is bound, including after the user scrolls
                        // back to it.
                        if (roomCategories.isCMEnabled()) {

                            RoomCount roomAvailRequest = new RoomCount();
                            // The hotel id is stored as text on the request object and parsed back
                            // to an int for the call, so it must be a plain integer or
                            // Integer.parseInt throws during binding on the main thread.
                            roomAvailRequest.setHotelId(PreferenceHandler.getInstance(context).getHotelID() + "");

                            // Both range ends are this cell's date.
                            String day = CMConstants.dateMonthYear(object.getSelecteddate());
                            Call<RoomCount> roomCountCall = CMUtil.getClient().create(InventoryAPI.class).getAvailablity(CMConstants.PMS_ID,
                                    Integer.parseInt(roomAvailRequest.getHotelId()), roomCategories.getRoomCategoryId(), day
                                    , day, "YOUR_CM_API_KEY");
                            // The callback runs after binding has returned, by which time this
                            // holder may already be bound to another cell.
                            roomCountCall.enqueue(new Callback<RoomCount>() {
                                @Override
                                public void onFailure(Call<RoomCount> call, Throwable t) {
                                    Log.e("Error", String.valueOf(t.getMessage()));
                                }

                                @Override
                                public void onResponse(Call<RoomCount> call, Response<RoomCount> response) {
                                    // The reply is checked further only when it has a body, its
                                    // status flag is true, its message equals "Success" ignoring
                                    // case, and its availability list is non-empty.
                                    RoomCount countResponse = response.body();
                                    if (response.body() != null) {
                                        if (countResponse.isStatus()) {
                                            if (countResponse.getMessage().equalsIgnoreCase("Success")) {

                                                if (countResponse.getAvailability() != null && countResponse.getAvailability().size() != 0) {
                                                    holder.availableHiddenView.getText().toString();
                                                }
                                            }
                                        }
                                    }
                                }
                            });
                        }
                    }
                }
                // The availability shown comes from the cell's own object and is set at once,
                // without waiting for the requests above.
                holder.availableView.setText(String.valueOf(object.getAvailable()));

                // The listener captures this binding's object, so a rebound holder gets a new
                // listener for its new date, and the dialog is built again on every tap.
                holder.gridLayout.setOnClickListener(view -> {
                    AlertDialog.Builder dialog_builder = new AlertDialog.Builder(context);
                    LayoutInflater inflater = LayoutInflater.from(context);
                    View dialog_view = inflater.inflate(R.layout.calendar_inventory_dialog, null);
                    LinearLayout arrivalTableLay = dialog_view.findViewById(R.id.arrival_table_lay);
                    LinearLayout depatureTableLay = dialog_view.findViewById(R.id.depature_table_lay);
                    LinearLayout stayTableLay = dialog_view.findViewById(R.id.stay_table_lay);

                    // All three sections start hidden, and each is made visible below only if its
                    // room list or its OTA list has entries, so a day without bookings shows no
                    // section.
                    arrivalTableLay.setVisibility(View.GONE);
                    depatureTableLay.setVisibility(View.GONE);
                    stayTableLay.setVisibility(View.GONE);

                    Button close_dialog = dialog_view.findViewById(R.id.close_dialog);
                    RecyclerView arrivalTableListOTA = dialog_view.findViewById(R.id.arrival_table_list_ota);
                    // Each inner list has nested scrolling turned off so that the dialog's layout,
                    // not the list, takes the scroll gestures.
                    arrivalTableListOTA.setNestedScrollingEnabled(false);
                    RecyclerView arrivalTableListRoom = dialog_view.findViewById(R.id.arrival_table_list_room);
                    arrivalTableListRoom.setNestedScrollingEnabled(false);

                    RecyclerView depatureTableListOTA = dialog_view.findViewById(R.id.depature_table_list_ota);
                    depatureTableListOTA.setNestedScrollingEnabled(false);
                    RecyclerView depatureTableListRoom = dialog_view.findViewById(R.id.depature_table_list_room);
                    depatureTableListRoom.setNestedScrollingEnabled(false);

                    RecyclerView stayTableListOTA = dialog_view.findViewById(R.id.stay_table_list_ota);
                    stayTableListOTA.setNestedScrollingEnabled(false);
                    RecyclerView stayTableListRoom = dialog_view.findViewById(R.id.stay_table_list_room);
                    stayTableListRoom.setNestedScrollingEnabled(false);

                    dialog_builder.setView(dialog_view);
                    // The title uses the selected date while the cell label uses the display date;
                    // both come from the same object.
                    dialog_builder.setTitle("Selected Date " + object.getSelecteddate());

                    // The dialog is shown before the lists receive their adapters; this works
                    // because the views found above belong to the now-visible dialog and update in
                    // place.
                    final AlertDialog b = dialog_builder.create();
                    b.show();


                    // A null arrival, departure or stay wrapper leaves its section hidden, matching
                    // the counts above that treat null as 0.
                    if (object.getCalendarInventoryArrival() != null && object.getCalendarInventoryArrival().getArrivalbookingAndTravellerArrayList().size() != 0) {
                        arrivalTableLay.setVisibility(View.VISIBLE);

                        RoomBookingsListAdapter adapter = new RoomBookingsListAdapter(context, object.getCalendarInventoryArrival().getArrivalbookingAndTravellerArrayList());
                        arrivalTableListRoom.setAdapter(adapter);
                    }
                    if (object.getCalendarInventoryDepature() != null && object.getCalendarInventoryDepature().getDepaturebookingAndTravellerArrayList().size() != 0) {
                        depatureTableLay.setVisibility(View.VISIBLE);

                        RoomBookingsListAdapter adapter = new RoomBookingsListAdapter(context, object.getCalendarInventoryDepature().getDepaturebookingAndTravellerArrayList());
                        depatureTableListRoom.setAdapter(adapter);
                    }
                    if (object.getCalendarInventoryStay() != null && object.getCalendarInventoryStay().getStaybookingAndTravellerArrayList().size() != 0) {
                        stayTableLay.setVisibility(View.VISIBLE);

                        RoomBookingsListAdapter adapter = new RoomBookingsListAdapter(context, object.getCalendarInventoryStay().getStaybookingAndTravellerArrayList());
                        stayTableListRoom.setAdapter(adapter);
                    }

                    // These checks can reveal a section a second time for its OTA bookings, so a
                    // section appears when either of its two lists is non-empty, and setting
                    // VISIBLE twice changes nothing.
                    if (object.getCalendarInventoryArrival() != null && object.getCalendarInventoryArrival().getArrivalotaBookingsArrayList().size() != 0) {
                        arrivalTableLay.setVisibility(View.VISIBLE);
                        OTABookingListRecyclerAdapter adapter = new OTABookingListRecyclerAdapter(context, object.getCalendarInventoryArrival().getArrivalotaBookingsArrayList());
                        arrivalTableListOTA.setAdapter(adapter);
                    }
                    if (object.getCalendarInventoryDepature() != null && object.getCalendarInventoryDepature().getDepatureotaBookingsArrayList().size() != 0) {
                        depatureTableLay.setVisibility(View.VISIBLE);
                        OTABookingListRecyclerAdapter adapter = new OTABookingListRecyclerAdapter(context, object.getCalendarInventoryDepature().getDepatureotaBookingsArrayList());
                        depatureTableListOTA.setAdapter(adapter);
                    }
                    if (object.getCalendarInventoryStay() != null && object.getCalendarInventoryStay().getStayotaBookingsArrayList().size() != 0) {
                        stayTableLay.setVisibility(View.VISIBLE);
                        OTABookingListRecyclerAdapter adapter = new OTABookingListRecyclerAdapter(context, object.getCalendarInventoryStay().getStayotaBookingsArrayList());
                        stayTableListOTA.setAdapter(adapter);
                    }
                    // Closing only dismisses the dialog and leaves the cell unchanged.
                    close_dialog.setOnClickListener(view1 -> b.dismiss());
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // Every list entry, including null-date padding, counts as one grid cell.
        return calendarInventoryObjectArrayList.size();
    }

    /**
     * Holds the views of one grid cell, including a hidden availability view that is looked up
     * along with the visible one.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView dateView, arrivalView, departureView, stayView, availableView,availableHiddenView;
        LinearLayout gridLayout;

        public ViewHolder(View view) {
            super(view);
            dateView = view.findViewById(R.id.date_calendar);
            arrivalView = view.findViewById(R.id.arrival_calendar);
            departureView = view.findViewById(R.id.depature_calendar);
            stayView = view.findViewById(R.id.stay_calendar);
            availableView = view.findViewById(R.id.available_calendar);
            availableHiddenView = view.findViewById(R.id.available_calendar_hidded);

            gridLayout = view.findViewById(R.id.calendar_grid_lay);

        }
    }
}
