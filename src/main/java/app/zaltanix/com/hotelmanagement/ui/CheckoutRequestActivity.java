/*
 * Shows one incoming check-out request and lets staff accept or reject it. onCreate reads the
 * "Title" and "Message" extras, takes the message text as a booking id and calls getBookingById.
 * That Retrofit callback stores the booking, fills the booking number, guest count, dates and
 * amounts, and starts getTravellerDetails for the guest's first name. The booking, travellerId and
 * hotelId fields are set only by that response, so both buttons do nothing until it arrives.
 * Checkout opens BookedRoomActivity for the booking's room, asking for confirmation when the shown
 * balance is not zero; reject sends a notification through sendNotification, which then calls
 * CloseButton.closeButton with hotelId.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.CloseButton;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.BookingApi;
import app.zaltanix.com.hotelmanagement.WebApi.FireBaseApi;
import app.zaltanix.com.hotelmanagement.WebApi.TravellerApi;
import app.zaltanix.com.hotelmanagement.customviews.CustomFontTextView;
import app.zaltanix.com.hotelmanagement.model.Bookings1;
import app.zaltanix.com.hotelmanagement.model.FireBaseModel;
import app.zaltanix.com.hotelmanagement.model.Payment;
import app.zaltanix.com.hotelmanagement.model.Service;
import app.zaltanix.com.hotelmanagement.model.Traveller;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CheckoutRequestActivity extends AppCompatActivity {

    TextView titleMessage, bodyMessage;
    CustomFontTextView travellerName, paxDetails, bookingNumber, checkInDateView, checkOutDateView, totalAmountView, paidAmountView, balanceAmountView;
    Button rejectButton, checkoutButton;
    /**
     * The four check-in/check-out strings are copied from the fetched booking and read later by
     * duration(), so they are null until a booking arrives.
     */
    String titleText, messageText, checkInTime, checkOutTime, checkInDate, checkOutDate;
    /**
     * bookingId comes from the launching intent. travellerId addresses the rejection notification
     * and hotelId is passed to CloseButton after a successful send; both stay 0 until the booking
     * response is handled.
     */
    int bookingId, travellerId, hotelId;
    /**
     * Null until getBookingById receives a non-null body; both button handlers return early while
     * it is null.
     */
    Bookings1 booking;

    /**
     * Shows a non-cancelable progress dialog that stays up until either callback dismisses it, so
     * the screen is blocked for the whole request.
     */
    private void getBookingById(int bookingId) {
        final ProgressDialog progressDialog;
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loader_message));
        progressDialog.setCancelable(false);
        progressDialog.show();
        String tokenKey = Util.getToken(this);

        Call<Bookings1> bookingRequestCall = Util.getClient().create(BookingApi.class).getBookingById(tokenKey, bookingId);
        bookingRequestCall.enqueue(new Callback<Bookings1>() {
            @Override
            public void onResponse(Call<Bookings1> call, Response<Bookings1> response) {

                // Dismissed before the status check so the dialog closes on every response code,
                // not only on success.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                int statusCode = response.code();
                if (statusCode == 200) {
                    try {
                        // A 200 response can still have a null body; the whole fill-in block is
                        // then skipped and no message is shown.
                        booking = response.body();
                        if (booking != null) {
                            checkInTime = booking.getCheckInTime();
                            checkOutTime = booking.getCheckOutTime();
                            checkInDate = booking.getCheckInDate();
                            checkOutDate = booking.getCheckOutDate();

                            bookingNumber.setText("#" + booking.getBookingNumber());
                            paxDetails.setText(booking.getNoOfAdults() + " Adults, " + booking.getNoOfChild() + " Childs");

                            // Incoming dates come in one of two patterns (slashes or hyphens) and
                            // are always shown with the third pattern, a short month name followed
                            // by day and year.
                            SimpleDateFormat formatter1 = new SimpleDateFormat("MM/dd/yyyy");
                            SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd");
                            SimpleDateFormat formatter5 = new SimpleDateFormat("MMM dd yyyy");

                            travellerId = booking.getTravellerId();
                            hotelId = booking.getHotelId();
                            // A separate call that runs alongside the rest of this method; the
                            // name view is filled whenever that response arrives.
                            getTravellerDetails(travellerId);

                            if (checkInDate != null && checkOutDate != null) {
                                try {
                                    // duration() runs only when both times exist, because it
                                    // dereferences both time strings.
                                    if (checkInTime != null && checkOutTime != null) {
                                        duration();
                                    }
                                    Date inDate, outDate;


                                    // One format is chosen from the check-in date alone and used
                                    // for both dates, so they must share a pattern; otherwise
                                    // ParseException is caught here and the date views keep their
                                    // previous text.
                                    if (booking.getCheckInDate().contains("-")) {
                                        inDate = formatter2.parse(checkInDate);
                                        outDate = formatter2.parse(checkOutDate);
                                    } else {
                                        inDate = formatter1.parse(checkInDate);
                                        outDate = formatter1.parse(checkOutDate);
                                    }

                                    checkInDateView.setText(formatter5.format(inDate));
                                    checkOutDateView.setText(formatter5.format(outDate));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }

                            ArrayList<Payment> myBookedPaymentList = booking.getPaymentList();
                            ArrayList<Service> myBookedServiceList = booking.getServicesList();

                            int balanceAmount = booking.getBalanceAmount();

                            // Stays 0 when there are no payments, and is reused by the services
                            // section below.
                            int paidAmount = 0;
                            if (myBookedPaymentList != null && myBookedPaymentList.size() != 0) {
                                for (int i = 0; i < myBookedPaymentList.size(); i++) {
                                    paidAmount += myBookedPaymentList.get(i).getAmount();
                                }

                                // Example: total 5000 with payments of 1000 and 1500 gives paid
                                // 2500 and balance 2500.
                                totalAmountView.setText("₹ " + booking.getTotalAmount());

                                int i = booking.getTotalAmount() - paidAmount;

                                balanceAmountView.setText("₹ " + i);
                                paidAmountView.setText("₹ " + paidAmount);
                            } else {
                                totalAmountView.setText("₹ " + booking.getTotalAmount());

                                int i = booking.getTotalAmount() - 0;
                                balanceAmountView.setText("₹ " + i);
                                paidAmountView.setText("₹ " + 0);
                            }


                            // When services exist, this overwrites the three amounts set above.
                            // Every service amount is added to the total whatever its paid status,
                            // and the balance is that total minus the payments. Example: total
                            // 5000, services 300 and 200, paid 2500 gives total 5500 and balance
                            // 3000.
                            if (myBookedServiceList != null && myBookedServiceList.size() != 0) {
                                int p = 0, sr = 0;

                                for (int i = 0; i < myBookedServiceList.size(); i++) {
                                    p += myBookedServiceList.get(i).getAmount();

                                    // A service with a null paid status throws here and lands in
                                    // the outer catch, leaving the amounts from the payment
                                    // section on screen.
                                    if (myBookedServiceList.get(i).getPaidStatus().equalsIgnoreCase("Unpaid")) {
                                        sr = myBookedServiceList.get(i).getAmount();
                                    }
                                    if (myBookedServiceList.get(i).getPaidStatus().equalsIgnoreCase("Paid")) {
                                        sr = myBookedServiceList.get(i).getAmount();
                                    }
                                }

                                int i = p + booking.getTotalAmount();

                                totalAmountView.setText("₹ " + i);
                                balanceAmountView.setText("₹ " + (i - paidAmount));
                                paidAmountView.setText("₹ " + paidAmount);
                            } else {
                                totalAmountView.setText("₹ " + booking.getTotalAmount());
                                balanceAmountView.setText("₹ " + balanceAmount);
                                paidAmountView.setText("₹ " + paidAmount);
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    Toast.makeText(CheckoutRequestActivity.this, "Check your internet connection or please try after some time", Toast.LENGTH_LONG).show();

                }
            }

            @Override
            public void onFailure(Call<Bookings1> call, Throwable t) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(CheckoutRequestActivity.this, "Check your internet connection or please try after some time", Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * Fills only the traveller name. There is no progress dialog, and a failure or non-200 status
     * leaves the view's layout text unchanged.
     */
    private void getTravellerDetails(int travellerId) {

        String tokenKey = Util.getToken(this);
        TravellerApi travellerApi = Util.getClient().create(TravellerApi.class);
        final Call<Traveller> travellerCall = travellerApi.getTravellerDetails(tokenKey, travellerId);
        travellerCall.enqueue(new Callback<Traveller>() {
            @Override
            public void onResponse(Call<Traveller> call, Response<Traveller> response) {
                int statusCode = response.code();
                if (statusCode == 200) {
                    try {
                        Traveller traveller = response.body();
                        // A null body throws here and is caught, so the name simply stays unset.
                        travellerName.setText(traveller.getFirstName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<Traveller> call, Throwable t) {

            }
        });
    }

    /**
     * Turns the check-in and check-out date plus time into "date HH:mm:ss" strings, parses them,
     * and measures how long since check-in and how long until check-out as day, hour and minute
     * counts held in local strings. A time is either 24-hour "HH:mm" or 12-hour "h:mm am|pm", told
     * apart by the presence of a space.
     */
    public void duration() {
        Date inDate = null, outDate = null;
        String inputPattern = "MM/dd/yyyy HH:mm:ss";
        String inputPattern2 = "yyyy-MM-dd HH:mm:ss";
        String locTime1 = null, locTime2 = null;

        // Example: "12:30 am" becomes "<date> 00:30:00", while "9:15 am" keeps its digits as
        // "<date> 9:15:00".
        if (checkInTime.indexOf(" ") != -1) {
            String s_array[] = checkInTime.split(" ");
            if (s_array[1].equalsIgnoreCase("am")) {
                String am_time[] = s_array[0].split(":");
                if (am_time[0].equalsIgnoreCase("12")) {
                    locTime1 = checkInDate + " 00:" + am_time[1] + ":00";
                } else {
                    locTime1 = checkInDate + " " + s_array[0] + ":00";
                }
            } else if (s_array[1].equalsIgnoreCase("pm")) {
                String pm_hours[] = s_array[0].split(":");
                if (!pm_hours[0].equalsIgnoreCase("12")) {

                    // A non-numeric hour throws NumberFormatException outside the try below, so it
                    // reaches the caller's catch in getBookingById.
                    int time = Integer.parseInt(pm_hours[0]);
                    int new_time = time + 12;
                    locTime1 = checkInDate + " " + new_time + ":" + pm_hours[1] + ":00";
                } else {
                    locTime1 = checkInDate + " " + s_array[0] + ":00";
                }
            }
        } else {

            // A 24-hour time only gains seconds, e.g. "14:00" becomes "<date> 14:00:00". A suffix
            // other than am or pm leaves the string null, and the parse below fails into the
            // catch.
            locTime1 = checkInDate + " " + checkInTime + ":00";
        }

        if (checkOutTime.indexOf(" ") != -1) {
            String s_array[] = checkOutTime.split(" ");
            if (s_array[1].equalsIgnoreCase("am")) {
                String am_time[] = s_array[0].split(":");
                if (am_time[0].equalsIgnoreCase("12")) {
                    locTime2 = checkOutDate + " 00:" + am_time[1] + ":00";
                } else {
                    locTime2 = checkOutDate + " " + s_array[0] + ":00";
                }
            } else if (s_array[1].equalsIgnoreCase("pm")) {
                String pm_hours[] = s_array[0].split(":");
                if (!pm_hours[0].equalsIgnoreCase("12")) {

                    int time = Integer.parseInt(pm_hours[0]);
                    int new_time = time + 12;
                    locTime2 = checkOutDate + " " + new_time + ":" + pm_hours[1] + ":00";
                } else {
                    locTime2 = checkOutDate + " " + s_array[0] + ":00";
                }
            }
        } else {
            // When the check-out time has no space, both strings are built straight from the raw
            // times.
            locTime1 = checkInDate + " " + checkInTime + ":00";
            locTime2 = checkOutDate + " " + checkOutTime + ":00";
        }

        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat inputFormat2 = new SimpleDateFormat(inputPattern2);

        try {

            // As in getBookingById, the pattern is chosen from the check-in date and applied to
            // both strings.
            if (checkInDate.contains("-")) {
                inDate = inputFormat2.parse(locTime1);
                outDate = inputFormat2.parse(locTime2);

            } else {
                inDate = inputFormat.parse(locTime1);
                outDate = inputFormat.parse(locTime2);
            }

            Date currentDate = new Date();
            // diff is positive once check-in has passed and diff2 while check-out is still ahead;
            // otherwise they are negative, and because division truncates toward zero every
            // component then comes out zero or negative.
            long diff = currentDate.getTime() - inDate.getTime();
            long diff2 = outDate.getTime() - currentDate.getTime();

            // Example: diff 93,780,000 ms gives 93780 s, 1563 minutes mod 60 = 3, 26 hours mod 24
            // = 2 and 1 day, so "1 Days 2 Hours 3 Minutes".
            long seconds = diff / 1000;
            long minutes = seconds / 60;
            minutes = minutes % 60;
            long hours = seconds / 3600;
            hours = hours % 24;
            long days = seconds / 86400;
            String stayedDuration = days + " Days " + hours + " Hours " + minutes + " Minutes";

            long seconds2 = diff2 / 1000;
            long minutes2 = seconds2 / 60;
            minutes2 = minutes2 % 60;
            long hours2 = seconds2 / 3600;
            hours2 = hours2 % 24;
            long days2 = seconds2 / 86400;
            String remainingDuration = days2 + " Days " + hours2 + " Hours " + minutes2 + " Minutes";
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Everything runs inside one try, so a missing extras bundle or a bad id stops setup partway;
     * the buttons are then left without listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            setContentView(R.layout.activity_checkout_request);
            // Keeps the soft keyboard hidden when the screen opens.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            setTitle("Check-Out Request");

            titleText = getIntent().getExtras().getString("Title");
            messageText = getIntent().getExtras().getString("Message");

            rejectButton = findViewById(R.id.btnReject);
            checkoutButton = findViewById(R.id.btnCheckout);
            titleMessage = findViewById(R.id.title_message);
            bodyMessage = findViewById(R.id.body_message);
            paxDetails = findViewById(R.id.brief_detail_pax_details);
            travellerName = findViewById(R.id.brief_detail_traveller_name);
            bookingNumber = findViewById(R.id.brief_detail_booking_number);
            checkInDateView = findViewById(R.id.brief_detail_check_in_date);
            checkOutDateView = findViewById(R.id.brief_detail_check_out_date);
            totalAmountView = findViewById(R.id.total_amount_info);
            paidAmountView = findViewById(R.id.paid_amount_info);
            balanceAmountView = findViewById(R.id.balance_amount_info);

            titleMessage.setText(titleText);
            bodyMessage.setText("You got one new Check-out request");

            // The message extra must be a decimal integer; a non-numeric value throws and skips
            // the listener setup below. An id of 0 skips the fetch.
            if (messageText != null) {
                bookingId = Integer.parseInt(messageText);
                if (bookingId != 0) {
                    getBookingById(bookingId);
                }
            }

            checkoutButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (booking == null) {
                        return;
                    }
                    // Reads the balance back from its label, so it relies on the "₹ " + number
                    // text written by getBookingById; e.g. "₹ 3000" splits into "₹" and "3000".
                    int i = Integer.parseInt(balanceAmountView.getText().toString().split(" ")[1]);
                    // Any nonzero balance, negative included, asks for confirmation first.
                    if (i != 0) {
                        AlertDialog.Builder pdd = new AlertDialog.Builder(CheckoutRequestActivity.this);
                        pdd.setTitle("Guest has " + balanceAmountView.getText().toString() + " as Balance amount.Do you want to checkout?");
                        pdd.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Confirm opens the same screen with the same extras as the
                                // zero-balance path below. This activity is not finished, so it
                                // stays on the back stack.
                                Intent intent = new Intent(CheckoutRequestActivity.this, BookedRoomActivity.class);

                                Bundle bundle = new Bundle();
                                bundle.putInt("Room_ID", booking.getRoomId());
                                bundle.putString("Pending", "Pending");
                                bundle.putString("Notification", "Notification");
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        });
                        pdd.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                        AlertDialog alertDialog = pdd.create();
                        alertDialog.show();
                    } else {
                        Intent intent = new Intent(CheckoutRequestActivity.this, BookedRoomActivity.class);

                        Bundle bundle = new Bundle();
                        bundle.putInt("Room_ID", booking.getRoomId());
                        bundle.putString("Pending", "Pending");
                        bundle.putString("Notification", "Notification");
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            });

            // Rejection builds a message quoting the balance label and booking number and sends it
            // to the booking's traveller; nothing is sent before the booking has loaded.
            rejectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (booking == null) {
                        return;
                    }
                    String tittleMsg = "Checkout Rejected";
                    String messages = "Sorry! Your request was rejected. Because you have " + balanceAmountView.getText().toString() + " as balance amouont.\nBooking Number: " + booking.getBookingNumber();

                    FireBaseModel model = new FireBaseModel();
                    model.setSenderId("YOUR_SENDER_ID");
                    model.setServerId("YOUR_SERVER_KEY");
                    model.setTravellerId(travellerId);
                    model.setTitle(tittleMsg);
                    model.setMessage(messages);

                    sendNotification(model);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen, and the item is still passed on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Posts the notification model. A 200 response shows a toast and then calls
     * CloseButton.closeButton with the hotelId from the loaded booking. Other status codes show
     * the code in a toast, and a network failure is only logged.
     */
    public void sendNotification(FireBaseModel model) {

        final Call<ArrayList<String>> fireModelCall;
        String tokenKey = Util.getToken(this);
        FireBaseApi fireBaseApi = Util.getClient().create(FireBaseApi.class);
        fireModelCall = fireBaseApi.send(tokenKey, model);
        fireModelCall.enqueue(new Callback<ArrayList<String>>() {
            @Override
            public void onResponse(Call<ArrayList<String>> call, Response<ArrayList<String>> response) {
                int statusCode = response.code();
                if (statusCode == 200) {
                    try {
                        Toast.makeText(CheckoutRequestActivity.this, "Notification Send Successfully", Toast.LENGTH_SHORT).show();
                        // An inner try so that a failure in closeButton is printed without
                        // affecting the success toast already shown.
                        try {
                            CloseButton.closeButton(CheckoutRequestActivity.this, hotelId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(CheckoutRequestActivity.this, " failed due to status code:" + statusCode, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<String>> call, Throwable t) {
                // A network failure here shows nothing to the user; it only goes to the log under
                // the tag "TAG".
                Log.e("TAG", t.toString());
            }
        });
    }

}
