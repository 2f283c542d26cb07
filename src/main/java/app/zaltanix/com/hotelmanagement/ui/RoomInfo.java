/*
 * Shows one hotel room's current guest, booking, stay timing and money summary, and lets staff
 * jump from it to payment, service and booking screens. onCreate reads either a serialized room,
 * or a room id plus a booking status, from the intent, wires the buttons and starts the loads, and
 * onResume starts the same loads again. Each booking load fetches a list, keeps its last entry in
 * shared fields and fills the labels. It then chains a traveller lookup and the duration
 * calculation. The room object, taken from the intent or fetched by id, is what updateRoom sends
 * back as Available when the booking list comes back empty. All network work is asynchronous
 * Retrofit callbacks that write straight into the views and fields.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.BookingApi;
import app.zaltanix.com.hotelmanagement.WebApi.RoomApi;
import app.zaltanix.com.hotelmanagement.WebApi.TravellerApi;
import app.zaltanix.com.hotelmanagement.adapter.ServicesAdapter;
import app.zaltanix.com.hotelmanagement.customviews.CustomFontTextView;
import app.zaltanix.com.hotelmanagement.model.Bookings1;
import app.zaltanix.com.hotelmanagement.model.Payment;
import app.zaltanix.com.hotelmanagement.model.Rooms;
import app.zaltanix.com.hotelmanagement.model.Service;
import app.zaltanix.com.hotelmanagement.model.Traveller;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity whose fields are shared by all the load callbacks, so whichever response arrives last
 * decides what the labels and the booking, traveller and room fields hold.
 */
public class RoomInfo extends AppCompatActivity {
    /**
     * Summary labels looked up in onCreate; each successful booking load overwrites them, and the
     * amount labels are set several times within one load, with the last write winning.
     */
    CustomFontTextView travellerName;
    CustomFontTextView bookingNumber;
    CustomFontTextView roomNumber;
    CustomFontTextView checkInDate;
    CustomFontTextView checkOutDate;
    CustomFontTextView durationOfStay;
    CustomFontTextView durationLeft;
    CustomFontTextView checkInTime;
    CustomFontTextView checkOutTime;
    CustomFontTextView paxDetails;
    CustomFontTextView totalAmount;
    CustomFontTextView paidAmount;
    CustomFontTextView remainingAmount;
    /**
     * The three "Info" labels carry the same total, balance and paid figures that the main amount
     * labels end up showing.
     */
    CustomFontTextView totalAmountInfo;
    CustomFontTextView balanceAmountInfo;
    CustomFontTextView paidAmountInfo;
    /**
     * Raw check-in/out time and date strings copied from the selected booking; duration() reads
     * only these fields, so a load must set them before calling it.
     */
    String checkInTimeStr;
    String checkOutTimeStr;
    String checkInDateStr;
    String checkOutDateStr;
    /**
     * Recreated on every successful load; the shown code puts one list in each, under the keys
     * "Payments" and "services".
     */
    HashMap<String, ArrayList<Payment>> paymentsMap;
    HashMap<String, ArrayList<Service>> servicesMap;
    Button viewButton;
    /**
     * Room passed in the intent under "Rooms"; when non-null it selects getDetails() over the
     * id-based loads and is the room updateRoom resets first.
     */
    Rooms passedRoom;
    /**
     * Intent value compared without case against "Delay" to pick the delay endpoint and the
     * DelayedBook screen; it is null when the extra is absent.
     */
    String bookingStatus;
    RecyclerView servicesRecyclerView;
    TextView addServiceRoomToBooking, showServiceRoomOfBooking,addServiceToBooking;
    /**
     * Filled by getTravellerDetails and forwarded to the payment and add-service screens; it stays
     * null until that request succeeds.
     */
    Traveller traveller;
    /**
     * Last entry of the most recent booking list; the detail dialog, the button handlers and the
     * non-"No data" path of updateRoom all read it, so they depend on a load having finished.
     */
    Bookings1 booking;
    /**
     * Room id from the "Room_ID" extra; Bundle.getInt returns 0 for a missing key, and 0 is
     * treated as no id, so no id-based load runs.
     */
    int roomId;
    ArrayList<Bookings1> bookingsList;
    /**
     * Value of the "Pending" extra; the view button only checks that it is present, while
     * updateRoom forwards the value itself to the feedback screen.
     */
    String pendingExtra;
    /**
     * Room fetched by getRoomDetails and used by updateRoom as the fallback when no room came in
     * the intent; it stays null until that request succeeds.
     */
    private Rooms pendingroom;

    /**
     * Offers two actions, and each passes the current booking's number and id to a detail screen.
     * If no booking has loaded yet, reading it throws, the catch prints the trace and nothing
     * opens.
     */
    private void alertShow() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(RoomInfo.this);
        dialog.setMessage("Select Option");
        dialog.setPositiveButton("Payment Details", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                try {
                    Intent intent = new Intent(getApplicationContext(), PaymentShow.class);
                    intent.putExtra("BookingNumber", booking.getBookingNumber());
                    intent.putExtra("BookingID", booking.getBookingId());
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The negative button serves as the second action rather than as a cancel.
        dialog.setNegativeButton("Service Details", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                try {
                    Intent intent = new Intent(getApplicationContext(), ServiceShow.class);
                    intent.putExtra("BookingNumber", booking.getBookingNumber());
                    intent.putExtra("BookingID", booking.getBookingId());
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        dialog.create().show();
    }

    /**
     * Loads a traveller by id and writes the joined name into travellerName. The id is saved in
     * preferences before the request is queued, so it is stored even when the request fails. The
     * loader cannot be cancelled, so the user waits until one of the callbacks dismisses it.
     */
    final void getTravellerDetails(int id) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getResources().getString(R.string.loader_message));
        progressDialog.setCancelable(false);
        progressDialog.show();
        PreferenceHandler.getInstance(RoomInfo.this).setTravelerId(id);
        String userToken = Util.getToken(this);
        TravellerApi api = Util.getClient().create(TravellerApi.class);
        Call<Traveller> call = api.getTravellerDetails(userToken, id);
        call.enqueue(new Callback<Traveller>() {
            @Override
            public void onFailure(Call<Traveller> call, Throwable t) {
                // Failure only removes the loader; the name label keeps whatever text it had.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onResponse(Call<Traveller> call, Response<Traveller> response) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // Any status other than 200 is ignored silently, leaving the label unchanged.
                if (response.code() == 200) {
                    try {
                        traveller = response.body();
                        if (traveller != null) {
                            // Joins only the parts that are present, separated by single spaces;
                            // for example first "X", middle null and last "Z" gives "X Z". When
                            // the first name is null no branch matches and the label keeps its
                            // previous text.
                            if ((traveller.getFirstName() != null) && traveller.getMiddleName() != null && traveller.getLastName() != null)
                                travellerName.setText(traveller.getFirstName() + " " + traveller.getMiddleName() + " " + traveller.getLastName());
                            else if ((traveller.getFirstName() != null) && traveller.getMiddleName() == null && traveller.getLastName() == null)
                                travellerName.setText(traveller.getFirstName());
                            else if (traveller.getFirstName() != null && traveller.getMiddleName() != null && traveller.getLastName() == null)
                                travellerName.setText(traveller.getFirstName() + " " + traveller.getMiddleName());
                            else if (traveller.getFirstName() != null && traveller.getLastName() != null && traveller.getMiddleName() == null)
                                travellerName.setText(traveller.getFirstName() + " " + traveller.getLastName());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Makes RoomViewStayActivity the root of a fresh task. NEW_TASK combined with CLEAR_TASK
     * removes every activity in the current task, this one included, so no finish() call is
     * needed.
     */
    private void goback() {
        Intent intent = new Intent(RoomInfo.this, RoomViewStayActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Marks the room "Available" on the server. If neither passedRoom nor pendingroom is set, it
     * shows a retry message and sends nothing. The message "No data" (any case)
     * means a plain reset that closes this screen. Any other message is treated as a checkout and
     * opens the feedback screen.
     */
    final void updateRoom(final String message, final Dialog progressDialog) {
        String userToken = Util.getToken(RoomInfo.this);
        RoomApi api = Util.getClient().create(RoomApi.class);
        Rooms room = null;
        // The chosen room object is changed in place, so its status reads "Available" locally even
        // if the request below fails.
        if (passedRoom != null) {
            room = passedRoom;
            room.setStatus("Available");
        } else if (pendingroom != null) {
            room = pendingroom;
            room.setStatus("Available");
        }
        if (room == null) {
            Toast.makeText(RoomInfo.this, "Please try after some time", Toast.LENGTH_SHORT).show();
            return;
        }
        // passedRoom wins over pendingroom when both are set.
        Call<Rooms> call = api.updateRoom(userToken, room.getRoomId(), room);
        // Both callbacks dismiss the dialog handed in by the caller; the shown callers pass a
        // loader that was already dismissed, so this request runs without a visible loader.
        call.enqueue(new Callback<Rooms>() {
            @Override
            public void onFailure(Call<Rooms> call, Throwable t) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Toast.makeText(RoomInfo.this, "Please try after some time", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<Rooms> call, Response<Rooms> response) {
                // A 200 with a null body only dismisses the loader and shows nothing else.
                if (response.code() == 200) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    try {
                        if (response.body() != null) {
                            // Within the shown code the only caller passes "No data", from the
                            // empty-list dialogs of getDelayBoking and getDetails().
                            if(message.equalsIgnoreCase("No data")) {
                                Toast.makeText(RoomInfo.this, "Room Update Successfully", Toast.LENGTH_SHORT).show();
                                finish();
                            }
                            else {
                                Toast.makeText(RoomInfo.this, "Checkout is successfull", Toast.LENGTH_SHORT).show();
                                Toast.makeText(RoomInfo.this, message, Toast.LENGTH_SHORT).show();
                                // booking must already be loaded here; if it is null, the
                                // exception is thrown after the two toasts, the catch prints it
                                // and the feedback screen does not open.
                                Intent intent = new Intent(RoomInfo.this, CustomerFeedbackActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("BookingIdCustomerFeedBack", booking.getBookingId());
                                // The pending value is added to the bundle only when the intent
                                // carried one.
                                if (pendingExtra != null) {
                                    bundle.putString("Pending", pendingExtra);
                                }
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // Non-200 responses get the same retry message as a network failure.
                    Toast.makeText(RoomInfo.this, "Please try after some time", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    // Converts the 12-hour check-in/out times to 24-hour date-times and shows elapsed and remaining stay.
    public void duration() {
        // Both strings end up in the form "<date> HH:mm:ss", with the date half left in whatever
        // form checkInDateStr and checkOutDateStr use, ready for one of the two parsers below.
        String inTime = null, outTime = null;
        // A missing check-in time defaults to 12:00:00, and a missing check-out time below
        // defaults to 11:00:00.
        if (checkInTimeStr == null) {
            inTime = checkInDateStr + " " + "12:00:00";
        } else {
            // A space marks a 12-hour value such as "hh:mm AM"; without one the string is taken as
            // already 24-hour and only ":00" seconds are appended.
            if (checkInTimeStr.indexOf(" ") != -1) {

                String inTimeSplit[] = checkInTimeStr.split(" ");
                if (inTimeSplit[1].equalsIgnoreCase("am")) {
                    String split[] = inTimeSplit[0].split(":");
                    // 12 AM maps to hour 00, so "12:15 AM" becomes "00:15:00"; other AM hours keep
                    // their text, so "09:45 AM" becomes "09:45:00".
                    if (split[0].equalsIgnoreCase("12"))
                        inTime = checkInDateStr + " " + "00" + ":" + split[1] + ":" + "00";
                    else
                        inTime = checkInDateStr + " " + inTimeSplit[0] + ":" + "00";
                } else if (inTimeSplit[1].equalsIgnoreCase("pm")) {
                    String split[] = inTimeSplit[0].split(":");
                    // 12 PM keeps hour 12, so "12:30 PM" becomes "12:30:00"; other PM hours add
                    // 12, so "02:30 PM" gives 2 + 12 = 14 and "14:30:00".
                    if (split[0].equalsIgnoreCase("12"))
                        inTime = checkInDateStr + " " + inTimeSplit[0] + ":" + "00";
                    else {
                        // A non-numeric hour makes parseInt throw here, before the try below, so
                        // the exception leaves duration() and reaches the caller's outer catch.
                        int time = Integer.parseInt(split[0]);
                        time = time + 12;
                        inTime = checkInDateStr + " " + time + ":" + split[1] + ":" + "00";
                    }
                }
            } else {
                // A suffix other than AM or PM leaves the string null; parsing it then throws
                // inside the try, and both duration labels keep their old text.
                inTime = checkInDateStr + " " + checkInTimeStr + ":" + "00";
            }
        }

        // Check-out follows the same conversion rules as check-in, with an 11:00:00 default.
        if (checkOutTimeStr == null) {
            outTime = checkOutDateStr + " " + "11:00:00";
        } else {
            if (checkOutTimeStr.indexOf(" ") != -1) {
                String outTimeSplit[] = checkOutTimeStr.split(" ");
                if (outTimeSplit[1].equalsIgnoreCase("am")) {
                    String split[] = outTimeSplit[0].split(":");
                    if (split[0].equalsIgnoreCase("12"))
                        outTime = checkOutDateStr + " " + "00" + ":" + split[1] + ":" + "00";
                    else
                        outTime = checkOutDateStr + " " + outTimeSplit[0] + ":" + "00";
                } else if (outTimeSplit[1].equalsIgnoreCase("pm")) {
                    String[] split = outTimeSplit[0].split(":");
                    if (split[0].equalsIgnoreCase("12"))
                        outTime = checkOutDateStr + " " + outTimeSplit[0] + ":" + "00";
                    else {
                        int time = Integer.parseInt(split[0]);
                        time = time + 12;
                        outTime = checkOutDateStr + " " + time + ":" + split[1] + ":" + "00";
                    }
                }
            } else {
                // When the check-out time has no space, both strings are rebuilt from their raw
                // values, so the check-in string produced above is replaced by the raw check-in
                // time plus seconds.
                inTime = checkInDateStr + " " + checkInTimeStr + ":" + "00";
                outTime = checkOutDateStr + " " + checkOutTimeStr + ":" + "00";
            }
        }


        // The date half decides the parser: a "-" in checkInDateStr selects yyyy-MM-dd, otherwise
        // MM/dd/yyyy, and check-out is parsed with the same one. Both formats use the device's
        // default locale and time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date checkIn = null, checkOut = null;

        try {
            if (checkInDateStr.contains("-")) {
                checkIn = dateFormat1.parse(inTime);
                checkOut = dateFormat1.parse(outTime);
            } else {
                checkIn = dateFormat.parse(inTime);
                checkOut = dateFormat.parse(outTime);
            }

            Date currentDate = new Date();

            // diff is the time elapsed since check-in and differnce is the time left until
            // check-out, both in milliseconds and measured against the device clock.
            long diff = currentDate.getTime() - checkIn.getTime();
            long differnce = checkOut.getTime() - currentDate.getTime();

            // Each span is split into whole days, hours within the day and minutes within the
            // hour. For example, 93,780,000 ms gives 93,780,000 / 86,400,000 = 1 day, 26 hours %
            // 24 = 2 hours and 1,563 minutes % 60 = 3 minutes.
            long diffMinutes = diff / (60 * 1000) % 60;
            long diffHours = diff / (60 * 60 * 1000) % 24;
            long diffDays = diff / (24 * 60 * 60 * 1000);

            String duration = diffDays + " Days " + diffHours + " Hours " + diffMinutes + " Minutes";

            durationOfStay.setText(duration);

            // After check-out has passed, differnce is negative, and Java's truncating division
            // and remainder give negative parts; for example -5,400,000 ms shows "0 Days -1 Hours
            // -30 Minutes".
            long diffMinutes1 = differnce / (60 * 1000) % 60;
            long diffHours1 = differnce / (60 * 60 * 1000) % 24;
            long diffDays1 = differnce / (24 * 60 * 60 * 1000);

            String duration1 = diffDays1 + " Days " + diffHours1 + " Hours " + diffMinutes1 + " Minutes";

            durationLeft.setText(duration1);


        } catch (Exception e) {
            // Any parse failure leaves both duration labels with their previous text.
            e.printStackTrace();
        }


    }

    /**
     * Fills the screen from the delay endpoint for the given room id, using the hotel id stored in
     * preferences. It differs from getDetails() in one rule: services marked Paid are added to the
     * paid amount.
     */
    public void getDelayBoking(final int roomId) {
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getResources().getString(R.string.loader_message));
        dialog.setCancelable(false);
        dialog.show();
        final String userToken = Util.getToken(this);
        BookingApi api = Util.getClient().create(BookingApi.class);
        Call<ArrayList<Bookings1>> call = api.getDelayByHotelRoomId(userToken, PreferenceHandler.getInstance(this).getHotelID(),roomId);
        call.enqueue(new Callback<ArrayList<Bookings1>>() {
            @Override
            public void onFailure(Call<ArrayList<Bookings1>> call, Throwable t) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                try {
                    android.app.AlertDialog.Builder dialogDrop = new android.app.AlertDialog.Builder(RoomInfo.this);
                    // The failure dialog's title embeds the throwable's message, and the toast
                    // below repeats it.
                    dialogDrop.setTitle("Due to " + t.getMessage() + " no data is showing.Do you want to refresh?");
                    dialogDrop.setPositiveButton("Refresh", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Refresh repeats the choice onCreate makes. The field is read through
                            // RoomInfo.this because the roomId parameter shadows it.
                            if (passedRoom != null) {
                                getDetails();
                            } else {
                                if (RoomInfo.this.roomId != 0) {
                                    if (bookingStatus.equalsIgnoreCase("Delay")) {
                                        getDelayBoking(RoomInfo.this.roomId);
                                    } else {
                                        getDetails(RoomInfo.this.roomId);
                                    }
                                    getRoomDetails(RoomInfo.this.roomId);
                                }
                            }
                        }
                    });
                    dialogDrop.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    dialogDrop.create().show();
                    Toast.makeText(RoomInfo.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResponse(Call<ArrayList<Bookings1>> call, Response<ArrayList<Bookings1>> response) {
                int code = response.code();
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (code == 200) {
                    try {
                        // The whole list is kept in bookingsList, but only its last entry is
                        // shown, so the order the server returns decides which booking appears.
                        bookingsList = response.body();
                        if (bookingsList != null && bookingsList.size() != 0) {
                            booking = bookingsList.get(bookingsList.size() - 1);
                            if (booking != null) {
                                checkInTimeStr = booking.getCheckInTime();
                                checkOutTimeStr = booking.getCheckOutTime();
                                checkInDateStr = booking.getCheckInDate();
                                checkOutDateStr = booking.getCheckOutDate();
                                paxDetails.setText(booking.getNoOfAdults() + " Adults, " + booking.getNoOfChild() + " Childs");
                                // Starts a separate request; the traveller name fills in later,
                                // independently of the rest of this callback.
                                getTravellerDetails(booking.getTravellerId());
                                // The label named bookingNumber is given the booking id here,
                                // while the detail dialog sends getBookingNumber() and
                                // getBookingId() separately.
                                bookingNumber.setText(booking.getBookingId() + "");
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy");
                                SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
                                SimpleDateFormat format = new SimpleDateFormat("MMM dd yyyy");
                                // New maps on every load discard whatever the previous load
                                // stored.
                                paymentsMap = new HashMap<>();
                                servicesMap = new HashMap<>();
                                totalAmount.setText("\u20b9 " + booking.getTotalAmount());
                                int total = booking.getTotalAmount();
                                int balance = booking.getBalanceAmount();
                                remainingAmount.setText("\u20b9 " + booking.getBalanceAmount());
                                ArrayList<Payment> payments = booking.getPaymentList();
                                ArrayList<Service> services = booking.getServicesList();
                                int balanceAmount = booking.getBalanceAmount();
                                int amount = 0;
                                // The paid amount sums every recorded payment. Remaining is first
                                // shown as the server balance minus that sum, but the totals block
                                // below always overwrites it with total minus paid.
                                if (payments != null && payments.size() != 0) {
                                    for (int i = 0; i < payments.size(); i++)
                                        amount = amount + payments.get(i).getAmount();
                                    paidAmount.setText("\u20b9 " + amount);
                                    int number = booking.getBalanceAmount() - amount;
                                    remainingAmount.setText("\u20b9 " + number);
                                    paidAmountInfo.setText("\u20b9 " + amount);
                                } else {
                                    remainingAmount.setText("\u20b9 " + booking.getBalanceAmount());
                                    paidAmountInfo.setText("\u20b9 " + 0);
                                }

                                // Services raise the total. For example, total 2000, payments 500
                                // and 300, and services 200 Paid and 100 Unpaid give serviceAmount
                                // = 300 + 2000 = 2300, amount = 800 + 200 = 1000 and a balance
                                // shown of 1300.
                                if (services != null && services.size() != 0) {

                                    int serviceAmount = 0;
                                    int paidServiceAmount = 0;
                                    for (int i = 0; i < services.size(); i++) {
                                        serviceAmount = serviceAmount + services.get(i).getAmount();
                                        // getPaidStatus() is dereferenced for each service, so a
                                        // null status throws and the outer catch skips every later
                                        // label, adapter and date update of this load.
                                        if (services.get(i).getPaidStatus().equalsIgnoreCase("Unpaid")) {
                                            services.get(i).getAmount();
                                        }
                                        if (services.get(i).getPaidStatus().equalsIgnoreCase("Paid")) {
                                            paidServiceAmount = paidServiceAmount + services.get(i).getAmount();
                                        }
                                    }
                                    serviceAmount = serviceAmount + booking.getTotalAmount();
                                    amount = amount + paidServiceAmount;
                                    totalAmountInfo.setText("\u20b9 " + serviceAmount);
                                    balanceAmountInfo.setText("\u20b9 " + (serviceAmount - amount));
                                    paidAmountInfo.setText("\u20b9 " + amount);

                                    totalAmount.setText("\u20b9 " + serviceAmount);
                                    paidAmount.setText("\u20b9 " + amount);
                                    remainingAmount.setText("\u20b9 " + (serviceAmount - amount));
                                } else {
                                    totalAmountInfo.setText("\u20b9 " + booking.getTotalAmount());
                                    balanceAmountInfo.setText("\u20b9 " + (booking.getTotalAmount() - amount));
                                    paidAmountInfo.setText("\u20b9 " + amount);

                                    totalAmount.setText("\u20b9 " + booking.getTotalAmount());
                                    remainingAmount.setText("\u20b9 " + (booking.getTotalAmount() - amount));
                                    paidAmount.setText("\u20b9 " + amount);
                                }

                                paymentsMap.put("Payments", booking.getPaymentList());
                                servicesMap.put("services", booking.getServicesList());
                                // The adapter gets the booking's own service list, replacing any
                                // adapter set by an earlier load.
                                ServicesAdapter adapter = new ServicesAdapter(RoomInfo.this, booking.getServicesList());
                                servicesRecyclerView.setAdapter(adapter);

                                // Dates are formatted only when both are present. duration() runs
                                // first and handles its own parse errors, while a ParseException
                                // here leaves the date and time labels unset.
                                if (checkInDateStr != null && checkOutDateStr != null) {
                                    try {
                                        duration();
                                        Date checkInDateObj, checkOutDateObj;
                                        // The check-in date's form again picks one parser for both
                                        // dates, and the labels show them as "MMM dd yyyy".
                                        if (booking.getCheckInDate().contains("-")) {
                                            checkInDateObj = simpleDateFormat1.parse(checkInDateStr);
                                            checkOutDateObj = simpleDateFormat1.parse(checkOutDateStr);
                                        } else {
                                            checkInDateObj = simpleDateFormat.parse(checkInDateStr);
                                            checkOutDateObj = simpleDateFormat.parse(checkOutDateStr);
                                        }
                                        String dateOfCheckIn = format.format(checkInDateObj);
                                        String dateOfCheckOut = format.format(checkOutDateObj);
                                        checkInDate.setText(dateOfCheckIn);
                                        checkOutDate.setText(dateOfCheckOut);

                                        // A missing time is shown as a fixed default label rather
                                        // than left blank.
                                        checkInTime.setText(((booking.getCheckInTime() == null) ? "12:00 AM" : booking.getCheckInTime()));
                                        checkOutTime.setText(((booking.getCheckOutTime() == null) ? "11:00 AM" : booking.getCheckOutTime()));

                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else {
                            // A null or empty list offers to mark the room Available. The loader
                            // handed to updateRoom was already dismissed when this response
                            // arrived.
                            Toast.makeText(RoomInfo.this, "No data available", Toast.LENGTH_LONG).show();
                            android.app.AlertDialog.Builder noDataDialog = new android.app.AlertDialog.Builder(RoomInfo.this);
                            noDataDialog.setTitle("No data available for this room.Do you want to update this room as Available?");
                            noDataDialog.setPositiveButton("Update", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    updateRoom("No data", dialog);
                                }
                            });
                            noDataDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            });
                            noDataDialog.create().show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // A non-200 response only shows the HTTP reason phrase, and the labels keep
                    // their previous values.
                    Toast.makeText(RoomInfo.this, response.message(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Loads bookings for passedRoom, so passedRoom must be non-null when this is called. Here only
     * recorded payments count as paid. A service's paid status never changes the paid amount.
     */
    public void getDetails() {
        // The loader cannot be cancelled and is dismissed by whichever callback runs.
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getResources().getString(R.string.loader_message));
        dialog.setCancelable(false);
        dialog.show();
        final String userToken = Util.getToken(this);
        BookingApi api = Util.getClient().create(BookingApi.class);
        // passedRoom.getRoomId() is read here, before the request is queued.
        Call<ArrayList<Bookings1>> call = api.getDetailsByHotelRoomId(userToken, PreferenceHandler.getInstance(this).getHotelID(), passedRoom.getRoomId());

        call.enqueue(new Callback<ArrayList<Bookings1>>() {
            @Override
            public void onFailure(Call<ArrayList<Bookings1>> call, Throwable t) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                try {
                    android.app.AlertDialog.Builder dialogDrop = new android.app.AlertDialog.Builder(RoomInfo.this);
                    dialogDrop.setTitle("Due to " + t.getMessage() + " no data is showing.Do you want to refresh?");
                    dialogDrop.setPositiveButton("Refresh", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Here plain roomId is the field, because this method has no parameter
                            // of that name.
                            if (passedRoom != null) {
                                getDetails();
                            } else {
                                if (roomId != 0) {
                                    if (bookingStatus.equalsIgnoreCase("Delay")) {
                                        getDelayBoking(roomId);
                                    } else {
                                        getDetails(roomId);
                                    }
                                    getRoomDetails(roomId);
                                }
                            }
                        }
                    });
                    dialogDrop.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    dialogDrop.create().show();
                    Toast.makeText(RoomInfo.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResponse(Call<ArrayList<Bookings1>> call, Response<ArrayList<Bookings1>> response) {
                int code = response.code();
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (code == 200) {
                    try {
                        bookingsList = response.body();
                        if (bookingsList != null && bookingsList.size() != 0) {
                            // The same rule as in getDelayBoking applies: only the last booking in
                            // the returned list is displayed.
                            booking = bookingsList.get(bookingsList.size() - 1);
                            if (booking != null) {
                                checkInTimeStr = booking.getCheckInTime();
                                checkOutTimeStr = booking.getCheckOutTime();
                                checkInDateStr = booking.getCheckInDate();
                                checkOutDateStr = booking.getCheckOutDate();
                                paxDetails.setText(booking.getNoOfAdults() + " Adults, " + booking.getNoOfChild() + " Childs");

                                getTravellerDetails(booking.getTravellerId());
                                bookingNumber.setText(booking.getBookingId() + "");
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy");
                                SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
                                SimpleDateFormat format = new SimpleDateFormat("MMM dd yyyy");
                                paymentsMap = new HashMap<>();
                                servicesMap = new HashMap<>();
                                totalAmount.setText("\u20b9 " + booking.getTotalAmount());
                                int total = booking.getTotalAmount();
                                int balance = booking.getBalanceAmount();
                                remainingAmount.setText("\u20b9 " + booking.getBalanceAmount());
                                ArrayList<Payment> payments = booking.getPaymentList();
                                ArrayList<Service> services = booking.getServicesList();
                                int balanceAmount = booking.getBalanceAmount();
                                int amount = 0;
                                // Remaining set here is again temporary; the totals block below
                                // replaces it with total minus paid.
                                if (payments != null && payments.size() != 0) {
                                    for (int i = 0; i < payments.size(); i++)
                                        amount = amount + payments.get(i).getAmount();
                                    paidAmount.setText("\u20b9 " + amount);
                                    int number = booking.getBalanceAmount() - amount;
                                    remainingAmount.setText("\u20b9 " + number);
                                    paidAmountInfo.setText("\u20b9 " + amount);
                                } else {

                                    remainingAmount.setText("\u20b9 " + booking.getBalanceAmount());
                                    paidAmountInfo.setText("\u20b9 " + 0);
                                }

                                // Services raise the total but never the paid amount. For example,
                                // total 2000, payments 500 and 300, and services 200 Paid and 100
                                // Unpaid give a total of 2300, paid 800 and a balance of 1500.
                                if (services != null && services.size() != 0) {
                                    int serviceAmount = 0;
                                    for (int i = 0; i < services.size(); i++) {
                                        serviceAmount = serviceAmount + services.get(i).getAmount();
                                        // Each service's paid status is still dereferenced, so a
                                        // null status throws and the outer catch skips the rest of
                                        // the fill.
                                        if (services.get(i).getPaidStatus().equalsIgnoreCase("Unpaid")) {
                                            services.get(i).getAmount();
                                        }
                                        if (services.get(i).getPaidStatus().equalsIgnoreCase("Paid")) {
                                            services.get(i).getAmount();
                                        }

                                    }
                                    serviceAmount = serviceAmount + booking.getTotalAmount();
                                    totalAmountInfo.setText("\u20b9 " + serviceAmount);
                                    balanceAmountInfo.setText("\u20b9 " + (serviceAmount - amount));
                                    paidAmountInfo.setText("\u20b9 " + amount);

                                    totalAmountInfo.setText("\u20b9 " + serviceAmount);
                                    balanceAmountInfo.setText("\u20b9 " + (serviceAmount - amount));
                                    paidAmountInfo.setText("\u20b9 " + amount);

                                    totalAmount.setText("\u20b9 " + serviceAmount);
                                    paidAmount.setText("\u20b9 " + amount);
                                    remainingAmount.setText("\u20b9 " + (serviceAmount - amount));
                                } else {
                                    totalAmountInfo.setText("\u20b9 " + booking.getTotalAmount());
                                    balanceAmountInfo.setText("\u20b9 " + (booking.getTotalAmount() - amount));
                                    paidAmountInfo.setText("\u20b9 " + amount);

                                    totalAmountInfo.setText("\u20b9 " + booking.getTotalAmount());
                                    balanceAmountInfo.setText("\u20b9 " + (booking.getTotalAmount() - amount));
                                    paidAmountInfo.setText("\u20b9 " + amount);

                                    totalAmount.setText("\u20b9 " + booking.getTotalAmount());
                                    remainingAmount.setText("\u20b9 " + (booking.getTotalAmount() - amount));
                                    paidAmount.setText("\u20b9 " + amount);
                                }

                                paymentsMap.put("Payments", booking.getPaymentList());
                                servicesMap.put("services", booking.getServicesList());
                                ServicesAdapter adapter = new ServicesAdapter(RoomInfo.this, booking.getServicesList());
                                servicesRecyclerView.setAdapter(adapter);

                                if (checkInDateStr != null && checkOutDateStr != null) {
                                    try {
                                        duration();
                                        Date checkInDateObj, checkOutDateObj;
                                        if (booking.getCheckInDate().contains("-")) {
                                            checkInDateObj = simpleDateFormat1.parse(checkInDateStr);
                                            checkOutDateObj = simpleDateFormat1.parse(checkOutDateStr);
                                        } else {
                                            checkInDateObj = simpleDateFormat.parse(checkInDateStr);
                                            checkOutDateObj = simpleDateFormat.parse(checkOutDateStr);
                                        }
                                        String dateOfCheckIn = format.format(checkInDateObj);
                                        String dateOfCheckOut = format.format(checkOutDateObj);
                                        checkInDate.setText(dateOfCheckIn);
                                        checkOutDate.setText(dateOfCheckOut);

                                        checkInTime.setText(((booking.getCheckInTime() == null) ? "12:00 AM" : booking.getCheckInTime()));
                                        checkOutTime.setText(((booking.getCheckOutTime() == null) ? "11:00 AM" : booking.getCheckOutTime()));

                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else {
                            Toast.makeText(RoomInfo.this, "No data available", Toast.LENGTH_LONG).show();
                            android.app.AlertDialog.Builder noDataDialog = new android.app.AlertDialog.Builder(RoomInfo.this);
                            noDataDialog.setTitle("No data available for this room.Do you want to update this room as Available?");
                            noDataDialog.setPositiveButton("Update", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // The loader passed here was dismissed when the response
                                    // arrived.
                                    updateRoom("No data", dialog);
                                }
                            });
                            noDataDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            });
                            noDataDialog.create().show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(RoomInfo.this, response.message(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Loads bookings for an explicit room id. It differs from the other two loads in several ways:
     * a failure only toasts, with no refresh dialog. An empty list closes the screen instead of
     * offering to free the room, and a null body does nothing.
     */
    public void getDetails(final int roomId) {
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getResources().getString(R.string.loader_message));
        dialog.setCancelable(false);
        dialog.show();
        final String userToken = Util.getToken(this);
        BookingApi api = Util.getClient().create(BookingApi.class);
        // The hotel id comes from preferences, as in the other booking loads.
        Call<ArrayList<Bookings1>> call = api.getDetailsByHotelRoomId(userToken, PreferenceHandler.getInstance(this).getHotelID(), roomId);

        call.enqueue(new Callback<ArrayList<Bookings1>>() {
            @Override
            public void onFailure(Call<ArrayList<Bookings1>> call, Throwable t) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                Toast.makeText(RoomInfo.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<ArrayList<Bookings1>> call, Response<ArrayList<Bookings1>> response) {
                int code = response.code();
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (code == 200) {
                    try {
                        bookingsList = response.body();
                        // A null body skips the whole fill silently, with no toast and no
                        // finish().
                        if (bookingsList != null) {
                            if (bookingsList.size() != 0) {
                                booking = bookingsList.get(bookingsList.size() - 1);
                                if (booking != null) {
                                    checkInTimeStr = booking.getCheckInTime();
                                    checkOutTimeStr = booking.getCheckOutTime();
                                    checkInDateStr = booking.getCheckInDate();
                                    checkOutDateStr = booking.getCheckOutDate();
                                    paxDetails.setText(booking.getNoOfAdults() + " Adults, " + booking.getNoOfChild() + " Childs");

                                    getTravellerDetails(booking.getTravellerId());
                                    bookingNumber.setText(booking.getBookingId() + "");
                                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy");
                                    SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
                                    SimpleDateFormat format = new SimpleDateFormat("MMM dd yyyy");
                                    paymentsMap = new HashMap<>();
                                    servicesMap = new HashMap<>();
                                    totalAmount.setText("\u20b9 " + booking.getTotalAmount());
                                    int total = booking.getTotalAmount();
                                    int balance = booking.getBalanceAmount();
                                    remainingAmount.setText("\u20b9 " + booking.getBalanceAmount());
                                    ArrayList<Payment> payments = booking.getPaymentList();
                                    ArrayList<Service> services = booking.getServicesList();
                                    int balanceAmount = booking.getBalanceAmount();
                                    int amount = 0;
                                    if (payments != null && payments.size() != 0) {
                                        for (int i = 0; i < payments.size(); i++)
                                            amount = amount + payments.get(i).getAmount();
                                        paidAmount.setText("\u20b9 " + amount);
                                        int number = booking.getBalanceAmount() - amount;
                                        remainingAmount.setText("\u20b9 " + number);
                                        paidAmountInfo.setText("\u20b9 " + amount);
                                    } else {
                                        remainingAmount.setText("\u20b9 " + booking.getBalanceAmount());
                                        paidAmountInfo.setText("\u20b9 " + 0);
                                    }

                                    // Totals follow the getDetails() rule: services raise the
                                    // total, and only recorded payments count as paid.
                                    if (services != null && services.size() != 0) {

                                        int serviceAmount = 0;
                                        for (int i = 0; i < services.size(); i++) {
                                            serviceAmount = serviceAmount + services.get(i).getAmount();
                                            if (services.get(i).getPaidStatus().equalsIgnoreCase("Unpaid")) {
                                                services.get(i).getAmount();
                                            }
                                            if (services.get(i).getPaidStatus().equalsIgnoreCase("Paid")) {
                                                services.get(i).getAmount();
                                            }

                                        }
                                        serviceAmount = serviceAmount + booking.getTotalAmount();

                                        totalAmountInfo.setText("\u20b9 " + serviceAmount);
                                        balanceAmountInfo.setText("\u20b9 " + (serviceAmount - amount));
                                        paidAmountInfo.setText("\u20b9 " + amount);

                                        totalAmountInfo.setText("\u20b9 " + serviceAmount);
                                        balanceAmountInfo.setText("\u20b9 " + (serviceAmount - amount));
                                        paidAmountInfo.setText("\u20b9 " + amount);

                                        totalAmount.setText("\u20b9 " + serviceAmount);
                                        paidAmount.setText("\u20b9 " + amount);
                                        remainingAmount.setText("\u20b9 " + (serviceAmount - amount));
                                    } else {
                                        totalAmountInfo.setText("\u20b9 " + booking.getTotalAmount());
                                        balanceAmountInfo.setText("\u20b9 " + (booking.getTotalAmount() - amount));
                                        paidAmountInfo.setText("\u20b9 " + amount);

                                        totalAmountInfo.setText("\u20b9 " + booking.getTotalAmount());
                                        balanceAmountInfo.setText("\u20b9 " + (booking.getTotalAmount() - amount));
                                        paidAmountInfo.setText("\u20b9 " + amount);

                                        totalAmount.setText("\u20b9 " + booking.getTotalAmount());
                                        remainingAmount.setText("\u20b9 " + (booking.getTotalAmount() - amount));
                                        paidAmount.setText("\u20b9 " + amount);
                                    }

                                    paymentsMap.put("Payments", booking.getPaymentList());
                                    servicesMap.put("services", booking.getServicesList());
                                    ServicesAdapter adapter = new ServicesAdapter(RoomInfo.this, booking.getServicesList());
                                    servicesRecyclerView.setAdapter(adapter);

                                    // Date and time labels are filled the same way as in the other
                                    // two loads.
                                    if (checkInDateStr != null && checkOutDateStr != null) {
                                        try {
                                            duration();
                                            Date checkInDateObj, checkOutDateObj;
                                            if (booking.getCheckInDate().contains("-")) {
                                                checkInDateObj = simpleDateFormat1.parse(checkInDateStr);
                                                checkOutDateObj = simpleDateFormat1.parse(checkOutDateStr);
                                            } else {
                                                checkInDateObj = simpleDateFormat.parse(checkInDateStr);
                                                checkOutDateObj = simpleDateFormat.parse(checkOutDateStr);
                                            }
                                            String dateOfCheckIn = format.format(checkInDateObj);
                                            String dateOfCheckOut = format.format(checkOutDateObj);
                                            checkInDate.setText(dateOfCheckIn);
                                            checkOutDate.setText(dateOfCheckOut);

                                            checkInTime.setText(((booking.getCheckInTime() == null) ? "12:00 AM" : booking.getCheckInTime()));
                                            checkOutTime.setText(((booking.getCheckOutTime() == null) ? "11:00 AM" : booking.getCheckOutTime()));

                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else {
                                    // An empty list toasts and closes this screen, returning to
                                    // whatever started it.
                                    Toast.makeText(RoomInfo.this, "No data available", Toast.LENGTH_LONG).show();
                                    finish();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // A non-200 response shows only the reason phrase and keeps the screen open.
                    Toast.makeText(RoomInfo.this, response.message(), Toast.LENGTH_SHORT).show();
                }
            }


        });
    }

    /**
     * Fetches the room by id to show its number and to keep it as pendingroom for updateRoom.
     * Failures and non-200 responses are silent, so the room label can stay empty and updateRoom
     * then has no room to send.
     */
    public void getRoomDetails(int id) {
        String userToken = Util.getToken(RoomInfo.this);
        RoomApi api = Util.getClient().create(RoomApi.class);
        Call<Rooms> call = api.getRoom(userToken, id);
        call.enqueue(new Callback<Rooms>() {
            @Override
            public void onFailure(Call<Rooms> call, Throwable t) {
            }

            @Override
            public void onResponse(Call<Rooms> call, Response<Rooms> response) {
                if (response.code() == 200) {
                    if (response.body() != null) {
                        try {
                            // Stored before the label is updated, so pendingroom is set even if
                            // setting the text throws.
                            pendingroom = response.body();
                            roomNumber.setText("Room No: " + response.body().getRoomNo());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() finishes this activity first, then goback() opens the room list in
        // a cleared task.
        super.onBackPressed();
        goback();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Everything below runs inside one try, so a failure at any step, such as a missing action
        // bar, skips the remaining wiring and loads.
        try {
            setContentView(R.layout.activity_room_info);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            setTitle("Guest Details");
            travellerName = findViewById(R.id.brief_detail_traveller_name);
            bookingNumber = findViewById(R.id.brief_detail_booking_number);
            roomNumber = findViewById(R.id.brief_detail_room_number);
            checkInDate = findViewById(R.id.brief_detail_check_in_date);
            checkOutDate = findViewById(R.id.brief_detail_check_out_date);
            checkInTime = findViewById(R.id.brief_detail_check_in_time);
            checkOutTime = findViewById(R.id.brief_detail_check_out_time);
            durationOfStay = findViewById(R.id.brief_detail_duration_of_stay);
            durationLeft = findViewById(R.id.brief_detail_duration_left);
            paxDetails = findViewById(R.id.brief_detail_pax_details);
            totalAmount = findViewById(R.id.details_totalamount);
            paidAmount = findViewById(R.id.details_paidamount);
            totalAmountInfo = findViewById(R.id.total_amount_info);
            balanceAmountInfo = findViewById(R.id.balance_amount_info);
            paidAmountInfo = findViewById(R.id.paid_amount_info);
            remainingAmount = findViewById(R.id.details_remainingamount);
            viewButton = findViewById(R.id.brief_deails_view_btn);
            servicesRecyclerView = findViewById(R.id.services_recycler_view);
            addServiceRoomToBooking = findViewById(R.id.add_service_room_to_booking);
            showServiceRoomOfBooking = findViewById(R.id.show_service_room_of_booking);
            addServiceToBooking = findViewById(R.id.add_service_to_booking);
            // Extras choose the flow: a serialized room under "Rooms", or a room id under
            // "Room_ID" with a "BookingStatus". A missing bundle leaves all of these null or 0,
            // and no load starts.
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                passedRoom = (Rooms) bundle.getSerializable("Rooms");
                roomId = bundle.getInt("Room_ID");
                bookingStatus = bundle.getString("BookingStatus");
                pendingExtra = bundle.getString("Pending");
                if (passedRoom != null) {
                    // In the room flow the number is known at once; in the id flow it arrives
                    // later from getRoomDetails.
                    roomNumber.setText("Room No: " + passedRoom.getRoomNo());
                }
            }

            viewButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent;
                    Bundle bundle = new Bundle();
                    // Delayed bookings open DelayedBook and others open BookedRoomActivity. Both
                    // receive passedRoom, which is null in the id flow, plus the room id.
                    if (bookingStatus != null && bookingStatus.equalsIgnoreCase("delay")) {
                        intent = new Intent(RoomInfo.this, DelayedBook.class);
                        bundle.putSerializable("Rooms", passedRoom);
                    } else {
                        intent = new Intent(RoomInfo.this, BookedRoomActivity.class);
                        bundle.putSerializable("Rooms", passedRoom);
                        if (pendingExtra != null) {
                            // Only the presence of the pending extra matters here; the value sent
                            // is always the literal "Pending".
                            bundle.putString("Pending", "Pending");
                        }
                    }
                    bundle.putInt("Room_ID", roomId);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });

            // passedRoom takes priority: when both a room and an id are present, only getDetails()
            // runs and getRoomDetails is skipped.
            if (passedRoom != null) {
                getDetails();
            } else if (roomId != 0) {
                // The null check lets a missing status fall through to the normal bookings
                // endpoint.
                if (bookingStatus != null && bookingStatus.equalsIgnoreCase("Delay")) {
                    getDelayBoking(roomId);
                } else {
                    getDetails(roomId);
                }
                // The room fetch is queued alongside whichever booking load was chosen, and the
                // two complete in either order.
                getRoomDetails(roomId);
            }

            addServiceRoomToBooking.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Bundle bundle = new Bundle();
                        // traveller and booking are read at tap time, so a tap before the loads
                        // finish sends nulls to PaymentDetail.
                        bundle.putSerializable("TRAVELLER", traveller);
                        bundle.putSerializable("BOOKINGS", booking);
                        Intent intent = new Intent(RoomInfo.this, PaymentDetail.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            addServiceToBooking.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Bundle bundle = new Bundle();
                        // The same timing applies: the add-service screen gets whatever booking
                        // and traveller have loaded so far.
                        bundle.putSerializable("ServiceBooking", booking);
                        bundle.putSerializable("ServiceTraveller", traveller);
                        Intent intent = new Intent(RoomInfo.this, AddServicesActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            showServiceRoomOfBooking.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the choice between the payment and service detail screens for the
                    // current booking.
                    alertShow();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home arrow is handled; if goback() throws, control leaves the switch and
        // reaches the superclass handler.
        switch (item.getItemId()) {
            case android.R.id.home:
                try {
                    goback();
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Android calls onResume right after onCreate, so the first open queues every load twice. This
     * path uses the delay endpoint when BookingStatus is "Delay", like onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Repeats the selection made at the end of onCreate, so returning from a child screen
            // reloads the booking and room data.
            if (passedRoom != null) {
                getDetails();
            } else if (roomId != 0) {
                if (bookingStatus != null && bookingStatus.equalsIgnoreCase("Delay")) {
                    getDelayBoking(roomId);
                } else {
                    getDetails(roomId);
                }
                getRoomDetails(roomId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
