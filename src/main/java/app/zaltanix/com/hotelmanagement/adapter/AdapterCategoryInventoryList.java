/*
 * Builds a per-category room inventory summary in a RecyclerView. For each room category, a row
 * counts that category's rooms from roomList. It then splits the matching bookings from
 * bookingList into unallocated ones (room id 0) and allocated ones. The row shows totals for
 * rooms, bookings, unallocated rooms, staying rooms and available rooms. Tapping the bookings,
 * unallocated or stay count opens CategoryBaseBookingsListActivity with the matching bookings
 * serialized into the intent and a label naming the list. Rooms are matched by category id but
 * bookings by category name, so both keys must agree for a category.
 */
package app.zaltanix.com.hotelmanagement.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.customviews.CustomFontTextView;
import app.zaltanix.com.hotelmanagement.model.Bookings1;
import app.zaltanix.com.hotelmanagement.model.RoomCategories;
import app.zaltanix.com.hotelmanagement.model.Rooms;
import app.zaltanix.com.hotelmanagement.ui.CategoryBaseBookingsListActivity;

import java.util.ArrayList;
import java.util.Random;

public class AdapterCategoryInventoryList extends RecyclerView.Adapter<AdapterCategoryInventoryList.ViewHolder> {

    private Context context;
    private ArrayList<RoomCategories> list;
    /**
     * Every room of every category. A row counts the entries whose category id equals its own, and
     * a null or empty list gives a total of 0.
     */
    private ArrayList<Rooms> roomList;
    /**
     * Bookings across all categories, matched to a row by its category name, ignoring case.
     */
    private ArrayList<Bookings1> bookingList;

    public AdapterCategoryInventoryList(Context context, ArrayList<RoomCategories> list, ArrayList<Rooms> roomList, ArrayList<Bookings1> bookingList) {
        this.context = context;
        this.list = list;
        this.roomList = roomList;
        this.bookingList = bookingList;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        // Defers to RecyclerView, which returns NO_ID unless stable ids are set up, so rows carry
        // no stable ids.
        return super.getItemId(position);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        try {
            final RoomCategories category = list.get(position);
            // These three lists are created fresh on each bind, so the click listeners below
            // capture only this row's bookings.
            final ArrayList<Bookings1> bookingsArrayList = new ArrayList<>();
            final ArrayList<Bookings1> nonAllocatedBookings = new ArrayList<>();
            final ArrayList<Bookings1> categoryBookings = new ArrayList<>();
            // A new random opaque color is picked on every bind, so a row can change color when it
            // scrolls back into view.
            Random rnd = new Random();
            int color = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
            holder.mView.setBackgroundColor(color);
            holder.category_name.setBackgroundColor(color);
            if (category != null) {

                holder.category_name.setText(category.getCategoryName());
                int totalCategoryRooms = 0;
                int stayOverCategoryRooms = 0;
                int nonAllocatedRooms = 0;
                int bookedRooms = 0;
                int availableRooms = 0;

                if (roomList != null && roomList.size() != 0) {
                    for (int i = 0; i < roomList.size(); i++) {

                        if (category.getRoomCategoryId() == roomList.get(i).getRoomCategoryId()) {
                            totalCategoryRooms++;
                        }
                    }
                }
                holder.mTotalRoom.setText(totalCategoryRooms + "");

                if (bookingList != null && bookingList.size() != 0) {
                    bookedRooms=0; //Bookings
                    stayOverCategoryRooms=0;//Stay
                    nonAllocatedRooms=0; //NA
                    for (int i = 0; i < bookingList.size(); i++) {
                        // A booking belongs to the category when its room category equals the
                        // category name, ignoring case. A null category name throws here, and the
                        // outer catch then stops binding the row.
                        if (category.getCategoryName().equalsIgnoreCase(bookingList.get(i).getRoomCategory())) {
                            // bookedRooms counts bookings, while the NA and Stay totals add each
                            // booking's number of rooms. So one booking for 3 rooms adds 1 here
                            // and 3 below.
                            bookedRooms++;
                            categoryBookings.add(bookingList.get(i));
                            // Room id 0 marks a booking with no room assigned yet; any other id
                            // counts toward Stay.
                            if (bookingList.get(i).getRoomId() == 0) {
                                nonAllocatedRooms += bookingList.get(i).getNoOfRooms();
                                nonAllocatedBookings.add(bookingList.get(i));
                            } else {
                                stayOverCategoryRooms += bookingList.get(i).getNoOfRooms();
                                bookingsArrayList.add(bookingList.get(i));
                            }
                        }

                    }
                }

                // Worked example: 10 rooms, one unassigned booking for 2 rooms and one assigned
                // booking for 3 rooms give Bookings 2, NA 2, Stay 3 and Available 10-(2+3)=5. The
                // value goes below zero when the booked rooms exceed the category's rooms.
                availableRooms = totalCategoryRooms - (nonAllocatedRooms + stayOverCategoryRooms);
                holder.mNARooms.setText(nonAllocatedRooms + "");
                holder.mBookings.setText(bookedRooms + "");
                holder.mStay.setText(stayOverCategoryRooms + "");
                holder.mAvailable.setText(availableRooms + "");

                holder.mBookings.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, CategoryBaseBookingsListActivity.class);
                        Bundle bundle = new Bundle();
                        // All three listeners use the bundle keys "CategoryBookings" and
                        // "BookingType". The type string tells which list is sent: "Bookings",
                        // "NON" or "Stay".
                        bundle.putSerializable("CategoryBookings", categoryBookings);
                        bundle.putString("BookingType", "Bookings");
                        intent.putExtras(bundle);
                        AdapterCategoryInventoryList.this.context.startActivity(intent);
                    }
                });

                holder.mNARooms.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, CategoryBaseBookingsListActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("CategoryBookings", nonAllocatedBookings);
                        bundle.putString("BookingType", "NON");
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });

                holder.mStay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, CategoryBaseBookingsListActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("CategoryBookings", bookingsArrayList);
                        bundle.putString("BookingType", "Stay");
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });

                holder.mAvailable.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
        } catch (Exception e) {
            // Any exception while binding is only printed, leaving the row with whatever was set
            // before it.
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        try {
            // inflate the item Layout
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_category_inventory_list, parent, false);
            ViewHolder vh = new ViewHolder(v); // pass the view to View Holder
            return vh;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when inflating or building the holder throws.
        return null;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView category_name, mTotalRoom;
        public CustomFontTextView mStay, mBookings, mAvailable, mNARooms;
        public View mView;

        public ViewHolder(View itemView) {
            super(itemView);
            // The whole row is made clickable, though only the count views get listeners in
            // onBindViewHolder.
            itemView.setClickable(true);
            // get the reference of item view's
            category_name = itemView.findViewById(R.id.category_name);
            mTotalRoom = itemView.findViewById(R.id.category_total_room);
            mBookings = itemView.findViewById(R.id.total_category_bookings);
            mNARooms = itemView.findViewById(R.id.non_allocated_category);
            mStay = itemView.findViewById(R.id.stay_category);
            mAvailable = itemView.findViewById(R.id.available_category);
            // mView gets the same random color as category_name on each bind.
            mView = itemView.findViewById(R.id.view_color);
        }

    }
}
