/*
 * Shows booking notifications as cards in a RecyclerView and opens RoomBookingNotifyActivity when
 * a card is tapped. onBindViewHolder fills each card from a BookingNotificationManager item and
 * takes a booking number from the message text. The booking type then decides whether the room
 * count is fetched from the OTA or the regular booking web API, and the reply fills the card's
 * rooms field later. Two duration overloads turn date strings into "time ago" and "nights" labels.
 * The context and list given to the constructor are used by binding, by the click handler and for
 * the API token.
 */
package app.zaltanix.com.hotelmanagement.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.ThreadExecuter;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.BookingApi;
import app.zaltanix.com.hotelmanagement.WebApi.OTABookingAPI;
import app.zaltanix.com.hotelmanagement.model.BookingNotificationManager;
import app.zaltanix.com.hotelmanagement.model.Bookings1;
import app.zaltanix.com.hotelmanagement.model.OTABookings;
import app.zaltanix.com.hotelmanagement.model.OTARoomType;
import app.zaltanix.com.hotelmanagement.ui.RoomBookingNotifyActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Binds notification items to the adapter_notification_manager layout. Only the rooms field is
 * filled asynchronously; every other field is set during binding.
 */
public class BookingNotificationManagerAdapter extends RecyclerView.Adapter<BookingNotificationManagerAdapter.ViewHolder> {

    private ArrayList<BookingNotificationManager> list;
    private Context context;
    /**
     * Passed unchanged to the detail screen as the "Activity" extra, so that screen can tell which
     * list opened it.
     */
    String activityName;

    public BookingNotificationManagerAdapter(Context context, ArrayList<BookingNotificationManager> list, String activity) {
        this.context = context;
        this.list = list;
        this.activityName = activity;
    }

    /**
     * Each position is its own view type, so a holder is only reused for the same position and
     * never for another item.
     */
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * If inflation throws, the exception is logged and null is returned as the holder.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_notification_manager, parent, false);
            ViewHolder viewHolder = new ViewHolder(v);
            return viewHolder;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Any exception here, such as a message whose booking number is not numeric, goes to the empty
     * outer catch. Binding stops at that point and the click listener is not attached.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            final BookingNotificationManager notification = list.get(position);
            holder.mTitle.setText("" + notification.getTitle());
                // Every card hides the room and time sections and shows the amount section.
                holder.roomLayout.setVisibility(View.GONE);
                holder.timeLayout.setVisibility(View.GONE);
                holder.amountLayout.setVisibility(View.VISIBLE);
                String bMessage = notification.getMessage();
                String bType = notification.getBookingType();
                // The booking number follows the first ':' in the message, up to an optional ','
                if (bMessage.contains(":")) {
                    // Only the first piece after the first ':' is used. For a message "x:12,y" the
                    // booking number is "12". Without a ',' the whole rest of the string after the
                    // first ':' is used.
                    String[] bNo = bMessage.split(":");
                    String bookingNo;
                    if (bNo[1].contains(",")) {
                        String[] bId = bNo[1].split(",");
                        bookingNo = bId[0];
                    } else {
                        bookingNo = bNo[1];
                    }

                    if (bookingNo != null) {
                        holder.mBookingNumber.setText("" + bookingNo);
                    }

                    // A missing or empty booking type is treated like a non-OTA booking, so both
                    // cases call setFieldsRoomBooking.
                    if (bType != null && !bType.isEmpty()) {

                        if (bType.equalsIgnoreCase("OTA")) {
                            setFieldsOTABooking(Integer.parseInt(bookingNo), holder.mNoRooms);
                        } else {
                            setFieldsRoomBooking(Integer.parseInt(bookingNo), holder.mNoRooms);
                        }
                    } else {

                        setFieldsRoomBooking(Integer.parseInt(bookingNo), holder.mNoRooms);
                    }


                }
                // The status label's background depends on the status text, compared
                // case-insensitively. "Active", "Quick" and "Completed" each have their own
                // colour, and any other value gets the fallback colour.
                if (notification.getBooking().equalsIgnoreCase("Active")) {
                    holder.mBookingStatus.setBackgroundColor(Color.parseColor("#4CAF50"));
                } else if (notification.getBooking().equalsIgnoreCase("Quick")) {
                    holder.mBookingStatus.setBackgroundColor(Color.parseColor("#FBC02D"));
                } else if (notification.getBooking().equalsIgnoreCase("Completed")) {
                    holder.mBookingStatus.setBackgroundColor(Color.parseColor("#FF69B4"));
                } else {
                    holder.mBookingStatus.setBackgroundColor(Color.parseColor("#F44336"));
                }
                holder.mBookingStatus.setText("" + notification.getBooking());
                holder.mGuestName.setText("" + notification.getTravellerName());
                holder.mBookDate.setText("" + notification.getBookingDateTime());
                holder.mCID.setText("" + notification.getCheckInDate());
                holder.mCOD.setText("" + notification.getCheckOutDate());
                holder.mTotal.setText("" + notification.getTotalAmount());
                // Shows how long ago the notification came, for example "3 day ago". The label is
                // empty when the date cannot be parsed or is under a minute old.
                holder.mDuration.setText("" + duration(notification.getNotificationDate()));
                // Shows the stay length worked out from the check-in and check-out strings.
                holder.mNights.setText("" + duration(notification.getCheckInDate(), notification.getCheckOutDate()));

            // The listener captures this item's notification, so a tap always opens the details of
            // the item bound here. The extra keys are the names the detail screen reads.
            holder.notificationCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, RoomBookingNotifyActivity.class);
                    intent.putExtra("Activity", activityName);
                    intent.putExtra("Title", notification.getTitle());
                    intent.putExtra("Message", notification.getMessage());
                    intent.putExtra("TravellerName", notification.getTravellerName());
                    intent.putExtra("CheckInDate", notification.getCheckInDate());
                    intent.putExtra("CheckOutDate", notification.getCheckOutDate());
                    intent.putExtra("TotalAmount", notification.getTotalAmount());
                    intent.putExtra("CommissionAmount", notification.getCommissionAmount());
                    intent.putExtra("NetAmount", notification.getNetAmount());
                    intent.putExtra("NoOfGuest", notification.getNoOfGuest());
                    intent.putExtra("NotificationDate", notification.getNotificationDate());
                    intent.putExtra("NotificationTime", notification.getNotificationTime());
                    intent.putExtra("BookingDateTime", notification.getBookingDateTime());
                    intent.putExtra("CategoryId", notification.getCategoryId());
                    intent.putExtra("BookingType", notification.getBookingType());
                    // A constant marker extra; its value does not depend on the item.
                    intent.putExtra("Screen", "Screen");
                    context.startActivity(intent);
                }
            });
        } catch (Exception e) {

        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The item id equals the adapter position.
     */
    public long getItemId(int position) {
        return position;
    }


    /**
     * Holds the card's views. It looks them up once, so binding only sets their text, visibility
     * and colours.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView mTitle, mGuestName, mBookingStatus, mBookDate, mCID, mCOD, mTotal, mBookingNumber, mDuration, mNoRooms, mNights;
        LinearLayout timeLayout,roomLayout,amountLayout;
        CardView notificationCard;

        public ViewHolder(View itemView) {
            super(itemView);
            // Makes the whole row clickable; the tap handler itself is set on the card in
            // onBindViewHolder.
            itemView.setClickable(true);

            // If a lookup throws, the exception is logged and the views after it stay null.
            // Binding those views then fails in onBindViewHolder's catch.
            try {

                notificationCard = itemView.findViewById(R.id.notification_layout);
                mTitle = itemView.findViewById(R.id.title);

                mGuestName = itemView.findViewById(R.id.brief_detail_traveller_name);
                mBookingStatus = itemView.findViewById(R.id.status);
                mBookDate = itemView.findViewById(R.id.booking_date);
                mCID = itemView.findViewById(R.id.brief_detail_check_in_date);
                mCOD = itemView.findViewById(R.id.brief_detail_check_out_date);
                mNights = itemView.findViewById(R.id.nights);
                mTotal = itemView.findViewById(R.id.total_amount_info);
                mBookingNumber = itemView.findViewById(R.id.booking_number);
                mDuration = itemView.findViewById(R.id.duration);
                mNoRooms = itemView.findViewById(R.id.rooms);
                timeLayout = itemView.findViewById(R.id.time);
                roomLayout = itemView.findViewById(R.id.layout_room);
                amountLayout = itemView.findViewById(R.id.layout_amount);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Returns a rough age of the notification, measured against the device's current time. It
     * gives whole days if there are any, else hours, else minutes.
     */
    public String duration(String notificationDate) {

        String diffInDates = "";
        // Two formats cover two input styles. A ", " in the string selects "MMM dd yyyy, hh:mm a",
        // and otherwise the comma-only form "MMM dd,yyyy,hh:mm a" is used. Both are parsed with US
        // month names.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM dd yyyy, hh:mm a", Locale.US);
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("MMM dd,yyyy,hh:mm a", Locale.US);
        Date dateObj1 = null;

        try {
            if (notificationDate != null && !notificationDate.isEmpty()) {
                if (notificationDate.contains(", "))
                    dateObj1 = simpleDateFormat.parse(notificationDate);
                else
                    dateObj1 = simpleDateFormat1.parse(notificationDate);
            }
        } catch (java.text.ParseException e) {
            e.printStackTrace();
        }


        long diffInMillisec;
        long diffInMin;
        long diffInHrs = 0;
        long diffInDays;

        if (dateObj1 != null) {
            try {
                Date currentDate = new Date();
                diffInMillisec = currentDate.getTime() - dateObj1.getTime();
                // Minutes and hours are remainders, so only the largest non-zero unit is reported.
                // For 90 minutes: 5,400,000 ms gives 90 % 60 = 30 min, 1 % 24 = 1 h and 0 days, so
                // the result is "1 hours ago".
                diffInMin = (diffInMillisec / (60 * 1000)) % 60;
                diffInHrs = (diffInMillisec / (60 * 60 * 1000)) % 24;
                diffInDays = (diffInMillisec / (24 * 60 * 60 * 1000));


                if (diffInDays != 0) {
                    return diffInDays + " day ago";
                } else if (diffInHrs != 0) {
                    return diffInHrs + " hours ago";
                } else if (diffInMin != 0) {
                    return diffInMin + " mins ago";
                }


            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Reached on a null, empty or unparsable date, or when every unit is zero; the result is
        // then an empty string.
        return diffInDates;
    }

    /**
     * Returns the stay length between the two dates, in nights, hours or minutes, using the
     * largest non-zero unit. Dates are parsed as "MMM dd,yyyy" in the default locale.
     */
    public String duration(String checkInDate, String checkOutDate) {

        String duration = "";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM dd,yyyy");

        Date orderDate1 = null;
        Date orderDate2 = null;

        try {

            // If check-in parses and check-out fails, orderDate2 stays null. The subtraction below
            // then throws, the exception is caught and logged, and the result is an empty string.
            orderDate1 = simpleDateFormat.parse(checkInDate);
            orderDate2 = simpleDateFormat.parse(checkOutDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }


        long diffInMillisec = 0;
        long diffInMin = 0;
        long diffInHrs = 0;
        long diffInDays = 0;
        if (orderDate1 != null) {

            try {

                diffInMillisec = orderDate2.getTime() - orderDate1.getTime();
                diffInMin = (diffInMillisec / (60 * 1000)) % 60;
                diffInHrs = (diffInMillisec / (60 * 60 * 1000)) % 24;
                // With day-only dates the difference is normally whole days. A check-out three
                // days after check-in gives 259,200,000 ms, which is "3 nights". Equal dates give
                // zero in every unit, so the result is empty.
                diffInDays = (diffInMillisec / (24 * 60 * 60 * 1000));


                if (diffInDays != 0) {
                    return diffInDays + " nights";
                } else if (diffInHrs != 0) {
                    return diffInHrs + " hours ";
                } else if (diffInMin != 0) {
                    return diffInMin + " mins ";
                }


            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return duration;
    }

    /**
     * Fetches the OTA booking by id and writes its total room count into textView once the reply
     * arrives. The ThreadExecuter runs the Runnable, and the Runnable enqueues the Retrofit call.
     * Non-200 replies and failures leave the field as the layout had it.
     */
    private void setFieldsOTABooking(final int bookingId, final TextView textView) {
        ThreadExecuter executer = new ThreadExecuter();

        executer.execute(new Runnable() {
            @Override
            public void run() {


                OTABookingAPI apiService = Util.getClient().create(OTABookingAPI.class);
                Call<OTABookings
                        > call = apiService.getOTABookingsById(Util.getToken(context), bookingId);
                call.enqueue(new Callback<OTABookings
                        >() {
                    @Override
                    public void onResponse(Call<OTABookings> call, Response<OTABookings> response) {
                        if (response.code() == 200) {
                            try {
                                // The count defaults to 1 when the booking has no room types.
                                // Otherwise it is the sum of each room type's NoOfRooms string;
                                // for example, types with "2" and "1" give 3.
                                int no = 1;
                                OTABookings s = response.body();
                                if (s != null) {
                                    if (s.getOtaRoomType() != null && s.getOtaRoomType().size() != 0) {
                                        int rooms = 0;
                                        for (OTARoomType room : s.getOtaRoomType()) {
                                            // A non-numeric NoOfRooms throws here. The catch below
                                            // logs it, and the text view is not updated.
                                            rooms = rooms + Integer.parseInt(room.getNoOfRooms());
                                        }
                                        no = rooms;
                                    }
                                    // The view is made visible only once a body is received.
                                    textView.setVisibility(View.VISIBLE);
                                    textView.setText("" + no);

                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<OTABookings> call, Throwable t) {
                    }
                });

            }
        });


    }

    /**
     * Same flow as the OTA version, but it calls getBookingById on BookingApi and shows the
     * booking's NoOfRooms as it is, with no summing.
     */
    private void setFieldsRoomBooking(final int bookingId, final TextView textView) {
        ThreadExecuter executer = new ThreadExecuter();

        executer.execute(new Runnable() {
            @Override
            public void run() {


                BookingApi apiService = Util.getClient().create(BookingApi.class);
                Call<Bookings1
                        > call = apiService.getBookingById(Util.getToken(context), bookingId);
                call.enqueue(new Callback<Bookings1
                        >() {
                    @Override
                    public void onResponse(Call<Bookings1> call, Response<Bookings1> response) {
                        // Only a 200 reply with a body updates the view. Other codes and onFailure
                        // leave it unchanged.
                        if (response.code() == 200) {
                            try {
                                Bookings1 s = response.body();
                                if (s != null) {
                                    textView.setVisibility(View.VISIBLE);
                                    textView.setText("" + s.getNoOfRooms());

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Bookings1> call, Throwable t) {
                    }
                });

            }
        });


    }
}
