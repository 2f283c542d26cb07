/*
 * Drives the hotelier app's front-desk screens under Robolectric against the test server the base
 * class provides. Each test seeds rows such as a room, a guest, bookings, payments, services and
 * OTA records, then opens a screen through the dashboard, the menu, a push notification or a
 * hand-built Intent. It taps through the screen, then checks the text shown and the rows the app
 * wrote back. The private helpers build the seed rows and the paths between screens, and the tests
 * share them. Screens fill in from answers that arrive later, so steps wait with waitFor before
 * reading views, and some helpers repeat a tap until an activity starts.
 */
package app.zaltanix.com.hotelmanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.razorpay.Checkout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.Locale;

import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.model.Rooms;
import app.zaltanix.com.hotelmanagement.services.MyFirebaseMessagingService;
import app.zaltanix.com.hotelmanagement.ui.AddServicesActivity;
import app.zaltanix.com.hotelmanagement.ui.BookRoomActivity;
import app.zaltanix.com.hotelmanagement.ui.BookedEdit;
import app.zaltanix.com.hotelmanagement.ui.BookedRoomActivity;
import app.zaltanix.com.hotelmanagement.ui.CancelBookingActivity;
import app.zaltanix.com.hotelmanagement.ui.CheckoutRequestActivity;
import app.zaltanix.com.hotelmanagement.ui.CustomerFeedbackActivity;
import app.zaltanix.com.hotelmanagement.ui.DelayedBook;
import app.zaltanix.com.hotelmanagement.ui.ExpectedCheckInsOrCheckOutActivity;
import app.zaltanix.com.hotelmanagement.ui.ExtendActivity;
import app.zaltanix.com.hotelmanagement.ui.GuestBookingOverViewActivity;
import app.zaltanix.com.hotelmanagement.ui.HotelFeedBackActivity;
import app.zaltanix.com.hotelmanagement.ui.PaymentDetail;
import app.zaltanix.com.hotelmanagement.ui.PaymentForOTA;
import app.zaltanix.com.hotelmanagement.ui.PaymentShow;
import app.zaltanix.com.hotelmanagement.ui.PendingCheckOutActivities;
import app.zaltanix.com.hotelmanagement.ui.PendingServicesActivity;
import app.zaltanix.com.hotelmanagement.ui.RoomInfo;
import app.zaltanix.com.hotelmanagement.ui.RoomViewStayActivity;
import app.zaltanix.com.hotelmanagement.ui.SearchBookingActivity;
import app.zaltanix.com.hotelmanagement.ui.ServiceShow;
import app.zaltanix.com.hotelmanagement.ui.TravelerDocUpload;
import app.zaltanix.com.hotelmanagement.ui.UpdateBookingActivity;
import app.zaltanix.com.hotelmanagement.ui.UpdateOTABookings;
import app.zaltanix.com.hotelmanagement.ui.ViewPDF;
import app.zaltanix.com.hotelmanagement.ui.bookingDetailsScreens.RoomBookingOverViewScreen;
import app.zaltanix.com.hotelmanagement.ui.mainscreens.DashBoardForHotelScreen;

/**
 * The front desk after check-in: check out, no-show and cancel, extend a stay, edit a booking and
 * an OTA booking, a delayed booking, an occupied room's guest and bill, a guest's ID document,
 * overdue check-outs, payments, service charges, room-service requests, the invoice PDF and guest
 * feedback; then the rules they rest on.
 */
public class FrontDeskTest extends ServerTest {

    /**
     * MM/dd/yyyy is used to write a check-out date derived from due(), so it sits beside
     * bookingDay values in seeded rows and in the cancel screen's date range.
     */
    private static final SimpleDateFormat DAY = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);

    /** The guest of every booking below, and room 103 (id 5), taken by the guest's stay. */
    private void guest() {
        // The room starts as Booked, so tests that check out, cancel or mark a no-show can watch
        // it turn Available.
        JsonObject taken = new JsonObject();
        taken.addProperty("RoomId", 5);
        taken.addProperty("HotelId", 1);
        taken.addProperty("RoomNo", "103");
        taken.addProperty("Floor", "1");
        taken.addProperty("DisplayName", "Deluxe 103");
        taken.addProperty("RoomCategoryId", 1);
        taken.addProperty("Status", "Booked");
        server.addRow("Rooms", taken);
        // Traveller 1 is the id every row from booking() carries, so each stay seeded below
        // resolves to this guest.
        JsonObject guest = new JsonObject();
        guest.addProperty("TravellerId", 1);
        guest.addProperty("FirstName", "Ravi");
        guest.addProperty("LastName", "Kumar");
        guest.addProperty("PhoneNumber", "9123456780");
        guest.addProperty("Email", "ravi@guest.test");
        guest.addProperty("Gender", "Male");
        guest.addProperty("Dob", "01/02/1990");
        guest.addProperty("Address", "4 Hill Street");
        guest.addProperty("PinCode", "560002");
        server.addRow("Travellers", guest);
    }

    /** A walk-in booking of one room for the guest, total 5000, nothing paid. */
    private static JsonObject booking(int id, int roomId, String status, String checkIn, String checkOut, String checkOutTime) {
        JsonObject b = new JsonObject();
        b.addProperty("BookingId", id);
        b.addProperty("BookingNumber", "BK" + id);
        b.addProperty("HotelId", 1);
        b.addProperty("RoomId", roomId);
        b.addProperty("TravellerId", 1);
        b.addProperty("BookingStatus", status);
        b.addProperty("BookingDate", bookingDay(-5));
        b.addProperty("BookingTime", "10:30 AM");
        b.addProperty("CheckInDate", checkIn);
        b.addProperty("CheckOutDate", checkOut);
        b.addProperty("CheckInTime", "12:00 PM");
        b.addProperty("CheckOutTime", checkOutTime);
        b.addProperty("NoOfAdults", 2);
        b.addProperty("NoOfChild", 0);
        b.addProperty("NoOfRooms", 1);
        b.addProperty("RoomCategory", "Deluxe");
        // DeclaredRate is zeroed in the paid-invoice test to reach the invoice without a declared
        // rate; SellRate 2500 is the figure the invoice PDF test looks for.
        b.addProperty("DeclaredRate", 3000);
        b.addProperty("SellRate", 2500);
        b.addProperty("Gst", 12);
        // With no declared rate, the invoice splits this 300 into CGST 150 and SGST 150.
        b.addProperty("GstAmount", 300);
        b.addProperty("ExtraCharges", 0);
        b.addProperty("HourlyCharges", 100);
        b.addProperty("TotalAmount", 5000);
        // Equal to TotalAmount, so nothing is paid yet; tests that seed a payment lower it to
        // match, e.g. 5000 − 3000 = 2000 in the check-out test.
        b.addProperty("BalanceAmount", 5000);
        b.addProperty("BookingSourceType", "Offline");
        b.addProperty("BookingSource", "Walk-In");
        b.addProperty("BookingPlan", "EP");
        return b;
    }

    /**
     * Records a cash payment dated day(0) on the given booking; the booking row's BalanceAmount is
     * left as it is, so callers set it themselves where it matters.
     */
    private void payment(int bookingId, int amount) {
        JsonObject p = new JsonObject();
        p.addProperty("BookingId", bookingId);
        p.addProperty("Amount", amount);
        p.addProperty("PaymentName", "Room Prepaid Amount");
        p.addProperty("PaymentType", "Cash");
        p.addProperty("PaymentDate", day(0));
        server.addRow("Payments", p);
    }

    /**
     * Delivers a push message as the push service does, on a clear notification shade, and returns
     * the Intent of the notification it posts, which the hotelier taps.
     */
    private static Intent pushed(String title, String message) {
        // The shade is cleared first so that get(0) below is the notification this message posts,
        // not one left from an earlier step.
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // The Title decides which screen the notification opens here (check-out request or
        // room-service request); the tests pass "1" as the Message, the id of the only booking
        // they seed.
        service.onMessageReceived(new RemoteMessage.Builder("hotel@push").addData("Title", title).addData("Message", message).build());
        // contentIntent is a PendingIntent; its shadow yields the wrapped Intent, which the caller
        // launches as if the notification were tapped.
        return shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
    }

    /**
     * Adds a charge on the booking with quantity fixed at 2 and payment mode Pending. paidStatus
     * decides whether it still counts toward what is owed, and status decides whether it is listed
     * as a pending room-service request.
     */
    private void service(int bookingId, String name, int amount, String paidStatus, String status) {
        JsonObject v = new JsonObject();
        v.addProperty("BookingId", bookingId);
        v.addProperty("BookingNumber", "BK" + bookingId);
        v.addProperty("Service", name);
        v.addProperty("Amount", amount);
        v.addProperty("Quantity", 2);
        v.addProperty("PaidStatus", paidStatus);
        v.addProperty("PaymentMode", "Pending");
        v.addProperty("ServiceStatus", status);
        server.addRow("Services", v);
    }

    /** When an overdue booking was due out: 1 day 1 h 30 min ago (to the minute). */
    private static Calendar due() {
        // The clock is read afresh on each call.
        Calendar due = Calendar.getInstance();
        // 25 × 60 + 30 = 1530 minutes back, which the room info later shows as "-1 Days -1 Hours"
        // past due.
        due.add(Calendar.MINUTE, -(25 * 60 + 30));
        return due;
    }

    /** An active booking of the room whose check-out time has passed by more than 2 hours. */
    private static JsonObject overdueBooking(int id, int roomId) {
        // The date and the hh:mm a time both come from due(), so the booked check-out instant is
        // 25 h 30 min in the past, well over the 2-hour mark.
        return booking(id, roomId, "Active", bookingDay(-3), DAY.format(due().getTime()),
                new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(due().getTime()));
    }

    /**
     * Seeds the overdue booking unchanged; tests that need another balance build it with
     * overdueBooking and edit it before adding.
     */
    private void overdue(int id, int roomId) {
        server.addRow("RoomBookings", overdueBooking(id, roomId));
    }

    /** Menu, "Pending Checkout", then "View" on the only overdue room: its guest and bill. */
    private static RoomInfo overdueRoom() {
        // Pending Checkout is picked from the menu's items, and the screen it starts is launched.
        PendingCheckOutActivities pending = launch(choose(openMenu(), "Pending Checkout"));
        RecyclerView list = pending.findViewById(R.id.pending_booking_list);
        // The list fills from a later answer, so the adapter can still be null at first; exactly
        // one row is expected, so callers must seed only one overdue booking.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.pending_booking_view).performClick();
        RoomInfo info = launch(nextStarted(pending));
        // The full name shows that the booking has loaded, so the details button pressed by billOf
        // acts on it.
        waitFor(() -> "Ravi Kumar".equals(text(info, R.id.brief_detail_traveller_name)));
        return info;
    }

    /** The overdue room's bill screen, from its guest details' "view". */
    private static BookedRoomActivity overdueBill() {
        BookedRoomActivity bill = billOf(overdueRoom(), "Ravi");
        // billOf only checks that a room line appears; this waits for room 103 itself so the bill
        // is the overdue stay's.
        waitFor(() -> "Room No: 103".equals(text(bill, R.id.booked_room_number)));
        return bill;
    }

    /** Opens the room's bill from its details and waits for the guest's name and the room. */
    private static BookedRoomActivity billOf(RoomInfo info, String guest) {
        info.findViewById(R.id.brief_deails_view_btn).performClick();
        BookedRoomActivity bill = launch(nextStarted(info));
        // The guest and room lines arrive separately, so both are awaited; a prefix match lets
        // callers pass only a first name.
        waitFor(() -> text(bill, R.id.booked_room_guest_name).startsWith(guest)
                && text(bill, R.id.booked_room_number).startsWith("Room No:"));
        return bill;
    }

    /**
     * A Goibibo booking delivered by the channel manager (2 nights, room charges 5000 + 600
     * tax), checking out of room 102 today.
     */
    private void otaCheckOutToday() {
        // The total is 5600 with 600 of taxes, so room charges read 5000 on the OTA edit screen.
        JsonObject ota = new JsonObject();
        ota.addProperty("OTABookingDetailsId", 1);
        ota.addProperty("HotelId", 1);
        ota.addProperty("bookingNo", "GO-77");
        ota.addProperty("ota", "Goibibo");
        ota.addProperty("bookingSource", "Goibibo");
        ota.addProperty("OTAStatus", "Active");
        ota.addProperty("bookingStatus", "Confirmed");
        ota.addProperty("checkInDate", day(-2).substring(0, 10));
        ota.addProperty("checkOutDate", day(0).substring(0, 10));
        ota.addProperty("totalAmount", "5600");
        ota.addProperty("taxes", "600");
        ota.addProperty("children", "0");
        ota.addProperty("OTACommissionAmount", 500);
        ota.addProperty("ZaltanixCommissionAmount", 200);
        // One room type with one room and two adults; the OTA edit screen shows a row per entry,
        // which editTodaysOtaCheckOut waits for.
        JsonObject room = new JsonObject();
        room.addProperty("id", "1");
        room.addProperty("noOfRooms", "1");
        room.addProperty("totalAdults", "2");
        room.addProperty("ratePlanName", "EP");
        JsonArray rooms = new JsonArray();
        rooms.add(room);
        ota.add("otaRoomType", rooms);
        server.addRow("OTABookingDetails", ota);
        // The booking on room id 2 carries a deep copy of the OTA record, so the two JSON trees
        // stay independent. A booking with OTABookings is what makes the details screen's payment
        // button open PaymentForOTA.
        JsonObject booking = booking(1, 2, "Active", bookingDay(-2), bookingDay(0), "11:00 AM");
        booking.add("OTABookings", ota.deepCopy());
        server.addRow("RoomBookings", booking);
    }

    /** The list a dashboard card opens once the bookings have come, then its only booking's details. */
    private static GuestBookingOverViewActivity onlyBookingOf(int card) {
        DashBoardForHotelScreen home = openDashboard();
        // The card tap is repeated inside waitFor because nothing starts until the bookings have
        // arrived; peekNextStartedActivity leaves the Intent queued for nextStarted below.
        waitFor(() -> {
            home.findViewById(card).performClick();
            return shadowOf(home).peekNextStartedActivity() != null;
        });
        ExpectedCheckInsOrCheckOutActivity bookings = launch(nextStarted(home));
        RecyclerView list = bookings.findViewById(R.id.expected_bookings_list);
        // Callers seed exactly one booking that matches the card, so one row is awaited and
        // tapped.
        waitFor(() -> list.getChildCount() == 1);
        tapRow(list, 0);
        return launch(nextStarted(bookings));
    }

    /** The dashboard's expected check-outs, then the booking's details from its row. */
    private static GuestBookingOverViewActivity todaysCheckOut() {
        return onlyBookingOf(R.id.dash_check_outs_card);
    }

    /** The guest's stay in room 103, checking out today, and its booking details. */
    private GuestBookingOverViewActivity todaysStayDetails() {
        guest();
        // Check-out today at 11:00 AM puts this stay among the dashboard's expected check-outs.
        server.addRow("RoomBookings", booking(1, 5, "Active", bookingDay(-1), bookingDay(0), "11:00 AM"));
        return todaysCheckOut();
    }

    /** The payment screen the booking details' add-payment button opens. */
    private static <T extends Activity> T openPayment(GuestBookingOverViewActivity details) {
        // One button opens PaymentDetail for a walk-in booking and PaymentForOTA for one with an
        // OTA record, so the return type is taken from the caller's variable.
        details.findViewById(R.id.add_service_room_to_booking).performClick();
        return launch(nextStarted(details));
    }

    /** A guest's check-out request, the balance confirmed, the booking completed and the room freed. */
    @Test
    public void checkOutAsksAboutTheBalanceThenFreesTheRoom() {
        guest();
        // 5000 of which 3000 was paid (the balance left is 2000).
        JsonObject stay = booking(1, 5, "Active", bookingDay(-2), bookingDay(0), "11:00 AM");
        stay.addProperty("BalanceAmount", 2000);
        server.addRow("RoomBookings", stay);
        payment(1, 3000);
        openDashboard();
        // The push titled Checkout Request with message "1" opens the check-out request of booking
        // 1.
        CheckoutRequestActivity request = launch(pushed("Checkout Request", "1"));
        // ₹ 2000 is the seeded balance, 5000 − 3000.
        waitFor(() -> "₹ 2000".equals(text(request, R.id.balance_amount_info))
                && "Ravi".equals(text(request, R.id.brief_detail_traveller_name)));
        // The check-in two days back is shown as MMM dd yyyy in US English.
        assertEquals(LocalDate.now().minusDays(2).format(DateTimeFormatter.ofPattern("MMM dd yyyy", Locale.US)),
                text(request, R.id.brief_detail_check_in_date));
        // Check-out asks to confirm the outstanding balance; button1 accepts and opens the bill.
        request.findViewById(R.id.btnCheckout).performClick();
        press(android.R.id.button1);

        BookedRoomActivity bill = launch(nextStarted(request));
        // The bill shows 3000 paid and 2000 still owed, and the check-out below is confirmed
        // regardless.
        waitFor(() -> "2000".equals(text(bill, R.id.booked_room_balance_amount)));
        assertEquals("3000", text(bill, R.id.booked_room_paid_amount));
        waitFor(() -> text(bill, R.id.booked_room_number).startsWith("Room No:"));
        bill.findViewById(R.id.booked_room_check_out).performClick();
        press(android.R.id.button1);

        // Check-out leads to the guest feedback screen for booking 1 and writes Completed on the
        // booking and Available on room 5.
        Intent feedback = nextStarted(bill);
        assertEquals(CustomerFeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals(1, feedback.getIntExtra("BookingIdCustomerFeedBack", 0));
        assertEquals("Completed", row("RoomBookings", "BookingId", 1).get("BookingStatus").getAsString());
        assertEquals("Available", row("Rooms", "RoomId", 5).get("Status").getAsString());
    }

    /** Cancelling a stay with a charge, the refund of the rest and the room freed. */
    @Test
    public void cancellingWithAChargeRefundsTheRestAndFreesTheRoom() {
        guest();
        // 5000 of which 4000 was paid in advance (the balance left is 1000).
        JsonObject prepaid = overdueBooking(1, 5);
        prepaid.addProperty("BalanceAmount", 1000);
        server.addRow("RoomBookings", prepaid);
        BookedRoomActivity bill = overdueBill();
        // Cancel opens the same ExtendActivity an extension uses, here to enter a 500 cancel
        // charge paid in cash.
        bill.findViewById(R.id.booked_room_cancel).performClick();
        ExtendActivity cancel = launch(nextStarted(bill));
        type(cancel, R.id.extend_price, "500");
        select(cancel, R.id.extend_paid_status, "Paid");
        select(cancel, R.id.extend_payment_mode, "Cash");
        cancel.findViewById(R.id.extend_or_cancel_stay).performClick();

        CancelBookingActivity refund = launch(nextStarted(cancel));
        // The refund screen shows the stay as check-in "To" check-out, the latter being due()'s
        // date.
        assertEquals(bookingDay(-3) + " To " + DAY.format(due().getTime()), text(refund, R.id.cancel_booking_dates));
        assertEquals("Cancelled", row("RoomBookings", "BookingId", 1).get("BookingStatus").getAsString());
        assertEquals("Available", row("Rooms", "RoomId", 5).get("Status").getAsString());
        // The cancel charge is stored as a service row named Cancel Charges.
        assertEquals("Cancel Charges", row("Services", "BookingId", 1).get("Service").getAsString());
        assertEquals("₹ 3500", text(refund, R.id.cancel_booking_refund));
        // Picking a refund mode and finishing returns to the dashboard and stores both the mode
        // and the 3500 on the booking.
        select(refund, R.id.cancel_booking_refund_mode, "Card");
        refund.findViewById(R.id.cancel_booking_done).performClick();
        assertEquals(DashBoardForHotelScreen.class.getName(), nextStarted(refund).getComponent().getClassName());
        assertEquals("Card", row("RoomBookings", "BookingId", 1).get("RefundsMode").getAsString());
        assertEquals("3500", row("RoomBookings", "BookingId", 1).get("RefundAmount").getAsString());
    }

    /**
     * Books room 201 on the room board for 2 nights at 2000 (12 % GST: 4480, stored as the stay's
     * totals) and pays 1000 of it; returns the room's details, which the payment opens.
     */
    private static RoomInfo bookTwoNightsAndPay() {
        BookRoomActivity book = bookFromRoomBoard(2);
        type(book, R.id.book_room_phone, "9800000003");
        type(book, R.id.book_room_name, "Vikram");
        // A to-date two days on and a sell rate of 2000 give 2 × 2000 = 4000 plus 12 % GST of 480,
        // so the total reads ₹ 4480 before continuing.
        pickDate(book, R.id.book_room_to_date, 2);
        View room = ((LinearLayout) book.findViewById(R.id.book_room_rooms_layout)).getChildAt(0);
        ((EditText) room.findViewById(R.id.book_room_item_sell_rate)).setText("2000");
        assertEquals("\u20b9 4480", text(book, R.id.book_room_total));
        book.findViewById(R.id.book_room_continue).performClick();
        // 1000 is paid in cash, leaving 3480; saving opens the room's RoomInfo, which the
        // extension and edit tests start from.
        PaymentDetail pay = launch(confirmBooking(nextStarted(book)));
        select(pay, R.id.payment_spinner, "Room Prepaid Amount");
        select(pay, R.id.payment_mode, "Cash");
        type(pay, R.id.payment_amount, "1000");
        pay.findViewById(R.id.payment_save_btn).performClick();
        return launch(nextStarted(pay));
    }

    /** Opens the room's bill afresh and its extension, paid (button1) or free (button2), to a day from today. */
    private static ExtendActivity extend(RoomInfo info, int button, int toDay) {
        // A fresh bill each time, so a later extension starts from the check-out the previous one
        // saved.
        BookedRoomActivity bill = billOf(info, "Vikram");
        bill.findViewById(R.id.booked_room_extend).performClick();
        // The dialog's choice is carried on the Intent as ExtendStatus, PaidExtend for button1.
        press(button);
        ExtendActivity extend = launch(nextStarted(bill));
        pickDate(extend, R.id.book_extend_date, toDay);
        return extend;
    }

    /** Saves the extension and waits for the booking's check-out to move to the day. */
    private JsonObject save(ExtendActivity extend, int toDay) {
        extend.findViewById(R.id.extend_or_cancel_stay).performClick();
        // The room-board booking is the only RoomBookings row, so the first row's id is the stay
        // being extended.
        int id = server.rows("RoomBookings").get(0).getAsJsonObject().get("BookingId").getAsInt();
        // Finishing alone is not enough: the server row must show the new check-out day before the
        // next extension reads it.
        waitFor(() -> extend.isFinishing()
                && row("RoomBookings", "BookingId", id).get("CheckOutDate").getAsString().startsWith(bookingDay(toDay)));
        // The extension's charge is the newest Services row.
        JsonArray services = server.rows("Services");
        return services.get(services.size() - 1).getAsJsonObject();
    }

    /**
     * A paid extension of 27 hours is charged one of the booked nights and 3 hours and moves the
     * check-out; a second one of 24 hours is charged a booked night again, and a free one stays
     * at 0.
     */
    @Test
    public void paidExtensionChargesOneNightAndTheHoursPastIt() {
        RoomInfo info = bookTwoNightsAndPay();
        waitFor(() -> "Room No: 201".equals(text(info, R.id.brief_detail_room_number)));
        ExtendActivity extend = extend(info, android.R.id.button1, 3);
        assertEquals("PaidExtend", extend.getIntent().getStringExtra("ExtendStatus"));
        // The time picker is set to 14:00 on day 3.
        extend.findViewById(R.id.book_extend_time).performClick();
        TimePickerDialog clock = (TimePickerDialog) ShadowDialog.getLatestDialog();
        clock.updateTime(14, 0);
        clock.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
        type(extend, R.id.hourly_charges, "150");
        // From the booked check-out to day 3 at 14:00 is one day and three hours, 27 hours.
        extend.findViewById(R.id.calculate_extend_price).performClick();
        assertEquals("You have extended 27 Hours 0 Minutes", text(extend, R.id.hours_extended));
        // one night (4000 for the 2 nights) and 3 hours at 150
        assertEquals("2450", text(extend, R.id.extend_price));
        select(extend, R.id.extend_paid_status, "Paid");
        select(extend, R.id.extend_payment_mode, "Cash");
        assertEquals("Late check out charge", save(extend, 3).get("Service").getAsString());
        // Paying adds a second payment after the booking's 1000, for the full 2450.
        waitFor(() -> server.rows("Payments").size() == 2);
        assertEquals(2450, server.rows("Payments").get(1).getAsJsonObject().get("Amount").getAsInt());

        // From day 3 at 14:00 to day 4 is 24 hours, so the next paid extension is charged exactly
        // one night, 2000, and no hours.
        ExtendActivity again = extend(info, android.R.id.button1, 4);
        type(again, R.id.hourly_charges, "150");
        again.findViewById(R.id.calculate_extend_price).performClick();
        assertEquals("2000", text(again, R.id.extend_price));

        // A free extension hides the price calculation and saves a charge row of 0.
        ExtendActivity free = extend(info, android.R.id.button2, 4);
        assertEquals(View.GONE, free.findViewById(R.id.calculate_extend_price).getVisibility());
        assertEquals(0, save(free, 4).get("Amount").getAsInt());
    }

    /** The booking's details, from the dashboard's occupied rooms, and its edit screen. */
    private static UpdateBookingActivity editFromTheOccupiedRooms() {
        GuestBookingOverViewActivity details = onlyBookingOf(R.id.dash_occupied_card);
        // The update item is in the options menu; onlyTheOwnerMayEditABooking shows that it is
        // absent for a front-office role.
        shadowOf(details).clickMenuItem(R.id.action_update);
        UpdateBookingActivity edit = launch(nextStarted(details));
        // The loaded charges are totalled a second after they are shown, as they are on a phone.
        waitFor(() -> "Vikram".equals(text(edit, R.id.booked_edit_first_name_traveler))
                && (double) field(edit, "room_total") != 0);
        return edit;
    }

    /** Saves the edit once the screen has recomputed (500 ms after an edit) and returns the booking. */
    private JsonObject update(UpdateBookingActivity edit) {
        // 700 ms of wall-clock time leaves a margin over the 500 ms recompute delay, so the click
        // below saves recomputed totals.
        long typed = System.currentTimeMillis();
        waitFor(() -> System.currentTimeMillis() - typed > 700);
        edit.findViewById(R.id.update).performClick();
        // Saving leads to RoomViewStayActivity; the first RoomBookings row is the only one these
        // tests seed.
        assertEquals(RoomViewStayActivity.class.getName(), nextStarted(edit).getComponent().getClassName());
        return server.rows("RoomBookings").get(0).getAsJsonObject();
    }

    /**
     * The owner edits a 2-night booking made on the room board, with 1000 paid; the rates show per
     * night, the stay's totals are saved and the balance keeps what was paid.
     */
    @Test
    public void bookingEditIsSavedFromTheBookingDetails() {
        bookTwoNightsAndPay();
        UpdateBookingActivity edit = editFromTheOccupiedRooms();
        // The sell field shows the per-night 2000 though the booking stores 4000 for the stay.
        assertEquals("2000", text(edit, R.id.booked_edit_sell_amount));
        type(edit, R.id.booked_edit_adults, "3");
        type(edit, R.id.booked_edit_checkin_time, "01:00 PM");
        // The source name Corporate is set here; the second edit checks that it survives.
        select(edit, R.id.booked_edit_source_title, "B2B");
        select(edit, R.id.booked_edit_source_name, "Corporate");
        JsonObject saved = update(edit);
        assertEquals(3, saved.get("NoOfAdults").getAsInt());
        assertEquals("01:00 PM", saved.get("CheckInTime").getAsString());
        // Adults and check-in time leave the total at 4480 and the balance at 4480 − 1000 = 3480;
        // SellRate is saved as the stay's 2 × 2000.
        assertEquals(4480, saved.get("TotalAmount").getAsInt());
        assertEquals(3480, saved.get("BalanceAmount").getAsInt());
        assertEquals(4000, saved.get("SellRate").getAsInt());

        // A third night: 3 × (2000 + 240); the company the first edit named stays.
        UpdateBookingActivity longer = editFromTheOccupiedRooms();
        // The to-date moves to day 3, making three nights.
        pickDate(longer, R.id.booked_edit_book_to_date, 3);
        saved = update(longer);
        assertEquals(6720, saved.get("TotalAmount").getAsInt());
        // The 1000 paid stays off the new total: 6720 − 1000 = 5720.
        assertEquals(5720, saved.get("BalanceAmount").getAsInt());
        assertEquals(720, saved.get("GstAmount").getAsInt());
        assertEquals(3, saved.get("DurationOfStay").getAsInt());
        assertEquals("Corporate", saved.get("BookingSource").getAsString());
    }

    /** The edit of today's OTA check-out, once its room row shows. */
    private UpdateOTABookings editTodaysOtaCheckOut() {
        guest();
        otaCheckOutToday();
        GuestBookingOverViewActivity details = todaysCheckOut();
        shadowOf(details).clickMenuItem(R.id.action_update);
        UpdateOTABookings edit = launch(nextStarted(details));
        // One row per otaRoomType entry; the single entry seeded gives one.
        waitFor(() -> ((RecyclerView) edit.findViewById(R.id.ota_room_list)).getChildCount() == 1);
        return edit;
    }

    /** A new sell rate on an OTA booking recomputes its tax and total. */
    @Test
    public void otaBookingEditRecomputesTaxAndTotal() {
        UpdateOTABookings edit = editTodaysOtaCheckOut();
        RecyclerView list = edit.findViewById(R.id.ota_room_list);
        // Room charges start at 5600 − 600 = 5000.
        assertEquals("5000", text(edit, R.id.ota_room_charges));
        ((TextView) list.getChildAt(0).findViewById(R.id.ota_sell_rate)).setText("2000");
        // Typing a sell rate recomputes at once: two nights at 2000 is 4000, 12 % tax is 480,
        // gross 4480.
        assertEquals("480", text(edit, R.id.ota_taxes));
        assertEquals("4480", text(edit, R.id.ota_gross_charges));
        edit.findViewById(R.id.ota_update).performClick();
        // Saving leaves with TABNAME 2 on the Intent and writes the new totals to the OTA record.
        assertEquals(2, nextStarted(edit).getIntExtra("TABNAME", 0));
        JsonObject saved = row("OTABookingDetails", "OTABookingDetailsId", 1);
        assertEquals("4480", saved.get("totalAmount").getAsString());
        assertEquals("480", saved.get("taxes").getAsString());
    }

    /** A check-out moved before any rate is retyped keeps the booking's total. */
    @Test
    public void otaBookingDateMovedBeforeARateKeepsItsTotal() {
        UpdateOTABookings edit = editTodaysOtaCheckOut();
        // Moving the check-out a day later without retyping a rate leaves totalAmount at the
        // seeded 5600.
        pickDate(edit, R.id.ota_check_out, 1);
        edit.findViewById(R.id.ota_update).performClick();
        nextStarted(edit);
        assertEquals("5600", row("OTABookingDetails", "OTABookingDetailsId", 1).get("totalAmount").getAsString());
    }

    /** A delayed booking is checked in and its room taken. */
    @Test
    public void delayedBookingIsCheckedIn() {
        guest();
        // Status Delay on room id 2, from bookingDay(0) to bookingDay(2).
        server.addRow("RoomBookings", booking(1, 2, "Delay", bookingDay(0), bookingDay(2), "11:00 AM"));
        // The Intent the room board sends for a delayed (olive) room.
        openDashboard();
        // Gson maps the room's server row onto the Rooms model, which travels as the Rooms extra.
        Rooms room = new Gson().fromJson(row("Rooms", "RoomId", 2), Rooms.class);
        DelayedBook delayed = launch(new Intent(RuntimeEnvironment.getApplication(), DelayedBook.class).putExtra("Rooms", room));
        // 5000 is the untouched balance; the name shows the guest has loaded.
        waitFor(() -> "5000".equals(text(delayed, R.id.delay_total_balance_room_rent))
                && "Ravi".equals(text(delayed, R.id.delay_first_name_traveler)));
        // Confirming returns to the dashboard, turns the booking Active and marks room id 2
        // Booked.
        delayed.findViewById(R.id.delay_confirm).performClick();
        assertEquals(DashBoardForHotelScreen.class.getName(), nextStarted(delayed).getComponent().getClassName());
        assertEquals("Active", row("RoomBookings", "BookingId", 1).get("BookingStatus").getAsString());
        assertEquals("Booked", row("Rooms", "RoomId", 2).get("Status").getAsString());
    }

    /** An occupied room's guest, stay, bill and payments. */
    @Test
    public void occupiedRoomShowsItsGuestAndBill() {
        guest();
        overdue(1, 5);
        payment(1, 2000);
        // The unpaid laundry adds its 300 once despite quantity 2: total 5000 + 300 = 5300,
        // remaining 5300 − 2000 = 3300.
        service(1, "Laundry", 300, "Unpaid", "Accepted");
        RoomInfo info = overdueRoom();
        // The bill and the room come in answers of their own.
        waitFor(() -> "₹ 5300".equals(text(info, R.id.details_totalamount))
                && "Room No: 103".equals(text(info, R.id.brief_detail_room_number)));
        assertEquals("₹ 2000", text(info, R.id.details_paidamount));
        assertEquals("₹ 3300", text(info, R.id.details_remainingamount));
        // The check-out passed 25 h 30 min ago, so the time left reads negative.
        assertTrue(text(info, R.id.brief_detail_duration_left).startsWith("-1 Days -1 Hours"));
        assertEquals(1, ((RecyclerView) info.findViewById(R.id.services_recycler_view)).getAdapter().getItemCount());

        // This button asks which list to open; button1 opens payments here, and button2 opens
        // services in the service test.
        info.findViewById(R.id.show_service_room_of_booking).performClick();
        press(android.R.id.button1);
        PaymentShow payments = launch(nextStarted(info));
        RecyclerView list = payments.findViewById(R.id.payment_details);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("2000", text(list.getChildAt(0), R.id.payment_show_rate));
    }

    /** A guest's ID document, photo from the gallery, is uploaded from the booking edit. */
    @Test
    public void guestIdDocumentIsPhotographedAndUploaded() throws Exception {
        guest();
        overdue(1, 5);
        BookedRoomActivity bill = overdueBill();
        bill.findViewById(R.id.booked_room_edit).performClick();
        BookedEdit edit = launch(nextStarted(bill));
        waitFor(() -> "Ravi".equals(text(edit, R.id.booked_edit_first_name_traveler)));
        // The document link passes the guest's id 1 as Travellerid.
        edit.findViewById(R.id.booked_edit_document_id_traveler).performClick();
        Intent upload = nextStarted(edit);
        assertEquals(1, upload.getIntExtra("Travellerid", 0));
        TravelerDocUpload docs = launch(upload);

        // The upload dialog's item at position 1 opens the gallery, sent as a chooser started for
        // a result.
        docs.findViewById(R.id.upload_doc_td).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Intent chooser = shadowOf(docs).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // A 40×24 blue PNG is written to the cache directory and returned as the chooser's result
        // by its file Uri, as a gallery pick returns an image.
        File photo = new File(docs.getCacheDir(), "id.png");
        Bitmap card = Bitmap.createBitmap(40, 24, Bitmap.Config.ARGB_8888);
        card.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            card.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(docs).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // An Aadhar number of 12 digits is typed twice to pass the repeat check.
        select(docs, R.id.traveller_documents_spinner, "Aadhar Card");
        type(docs, R.id.doc_num_td, "123412341234");
        type(docs, R.id.doc_num_re_td, "123412341234");
        docs.findViewById(R.id.submit_td).performClick();
        waitFor(docs::isFinishing);
        JsonObject stored = row("TravellerDocuments", "TravellerId", 1);
        assertEquals("Aadhar Card", stored.get("DocumentName").getAsString());
        assertEquals("123412341234", stored.get("DocumentNumber").getAsString());
        // The image is stored Base64-encoded; decoding to at least one byte shows that the picked
        // photo was sent.
        assertTrue(Base64.decode(stored.get("Image").getAsString(), Base64.DEFAULT).length > 0);
    }

    /** Only overdue check-outs are listed; one leads to its room and bill. */
    @Test
    public void overdueCheckOutsAreListedAndOpenTheirRoom() {
        guest();
        // One guest is past the check-out time, another is due tomorrow.
        overdue(1, 5);
        // Booking 2 on room id 2 checks out tomorrow, so it is not overdue and must not be listed.
        server.addRow("RoomBookings", booking(2, 2, "Active", bookingDay(-1), bookingDay(1), "11:00 AM"));

        PendingCheckOutActivities pending = launch(choose(openMenu(), "Pending Checkout"));
        RecyclerView list = pending.findViewById(R.id.pending_booking_list);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == 1);
        // The room number fills in separately from the row itself.
        waitFor(() -> "103".equals(text(list.getChildAt(0), R.id.pending_booking_room_no)));
        list.getChildAt(0).findViewById(R.id.pending_booking_view).performClick();

        Intent room = nextStarted(pending);
        assertEquals(RoomInfo.class.getName(), room.getComponent().getClassName());
        // The View tap passes room id 5 as Room_ID.
        assertEquals(5, room.getIntExtra("Room_ID", 0));
        RoomInfo info = launch(room);
        waitFor(() -> "Ravi Kumar".equals(text(info, R.id.brief_detail_traveller_name)));
        info.findViewById(R.id.brief_deails_view_btn).performClick();
        Intent bill = nextStarted(info);
        assertEquals(BookedRoomActivity.class.getName(), bill.getComponent().getClassName());
        // A bill opened from an overdue room carries the Pending extra.
        assertEquals("Pending", bill.getStringExtra("Pending"));
    }

    /** A payment is taken from the booking details. */
    @Test
    public void paymentIsTakenFromTheBookingDetails() {
        GuestBookingOverViewActivity details = todaysStayDetails();
        PaymentDetail pay = openPayment(details);
        // 5000 is the full balance, since nothing was paid.
        assertEquals("5000", text(pay, R.id.payment_room_balance));
        select(pay, R.id.payment_spinner, "Room Prepaid Amount");
        select(pay, R.id.payment_mode, "Card");
        type(pay, R.id.payment_amount, "2000");
        pay.findViewById(R.id.payment_save_btn).performClick();
        waitFor(pay::isFinishing);
        JsonObject paid = row("Payments", "BookingId", 1);
        assertEquals(2000, paid.get("Amount").getAsInt());
        assertEquals("Card", paid.get("PaymentType").getAsString());
        assertEquals("Room Prepaid Amount", paid.get("PaymentName").getAsString());
        // The booking's balance drops by the payment: 5000 − 2000 = 3000.
        assertEquals(3000, row("RoomBookings", "BookingId", 1).get("BalanceAmount").getAsInt());
    }

    /** A paid service charge goes on the bill (and its payment), then is deleted. */
    @Test
    public void serviceChargeIsAddedToTheBillAndDeleted() {
        guest();
        overdue(1, 5);
        RoomInfo info = overdueRoom();
        // ₹ 5000 before the charge, the booking's total with no services.
        waitFor(() -> "₹ 5000".equals(text(info, R.id.details_totalamount)));
        info.findViewById(R.id.add_service_to_booking).performClick();
        AddServicesActivity add = launch(nextStarted(info));
        type(add, R.id.service_name, "Laundry");
        type(add, R.id.service_price, "300");
        select(add, R.id.service_paid_status, "Paid");
        select(add, R.id.service_payment_mode, "Cash");
        // A paid service is saved together with a payment row named Service Payment.
        add.findViewById(R.id.service_save_btn).performClick();
        waitFor(add::isFinishing);
        JsonObject charge = row("Services", "BookingId", 1);
        assertEquals("Laundry", charge.get("Service").getAsString());
        assertEquals("Paid", charge.get("PaidStatus").getAsString());
        assertEquals("Service Payment", row("Payments", "BookingId", 1).get("PaymentName").getAsString());

        // button2 of the same dialog opens the services list.
        info.findViewById(R.id.show_service_room_of_booking).performClick();
        press(android.R.id.button2);
        ServiceShow services = launch(nextStarted(info));
        RecyclerView list = services.findViewById(R.id.service_details);
        waitFor(() -> list.getChildCount() == 1);
        // Tapping a service row asks to delete it; button1 confirms, and the screen finishes once
        // it is gone.
        list.getChildAt(0).findViewById(R.id.service_description_parent_layout).performClick();
        press(android.R.id.button1);
        waitFor(services::isFinishing);
        assertEquals(0, server.rows("Services").size());
    }

    /** A room-service request pushed by the guest app is accepted and the guest told. */
    @Test
    public void roomServiceRequestIsAcceptedAndTheGuestTold() {
        guest();
        server.addRow("RoomBookings", booking(1, 5, "Active", bookingDay(-1), bookingDay(1), "11:00 AM"));
        // Only the Pending tea request is listed; the Accepted laundry is left out.
        service(1, "Masala tea", 80, "Unpaid", "Pending");
        service(1, "Laundry", 300, "Unpaid", "Accepted");
        openDashboard();
        PendingServicesActivity requests = launch(pushed("Room Service Request", "1"));
        RecyclerView list = requests.findViewById(R.id.service_pending_list);
        // The list and the room number arrive separately, so both are awaited.
        waitFor(() -> list.getChildCount() == 1 && "R No: 103".equals(text(requests, R.id.room_number)));
        assertEquals("Masala tea", text(list.getChildAt(0), R.id.service_name));
        list.getChildAt(0).findViewById(R.id.service_accept).performClick();
        // ServiceId 1 is the tea request, the only service not already Accepted before the tap.
        waitFor(() -> "Accepted".equals(row("Services", "ServiceId", 1).get("ServiceStatus").getAsString()));

        // The notify button writes a Notifications row for traveller 1 of Kind Traveller and
        // message "1", then returns to the dashboard.
        requests.findViewById(R.id.notification_button).performClick();
        assertEquals(DashBoardForHotelScreen.class.getName(), nextStarted(requests).getComponent().getClassName());
        JsonObject told = row("Notifications", "TargetId", 1);
        assertEquals("Traveller", told.get("Kind").getAsString());
        assertEquals("1", told.get("Message").getAsString());
    }

    /** The guest invoice PDF is written and offered to a mail app. */
    @Test
    public void invoicePdfIsMadeAndMailed() throws Exception {
        GuestBookingOverViewActivity details = todaysStayDetails();
        // The invoice header needs the hotel's GST number and contacts, which the screen loads
        // as it opens; wait for them, as the hotelier waits for the screen.
        waitFor(() -> field(details, "mGSTNumber") != null && field(details, "hotelEmail") != null);
        details.findViewById(R.id.send_pdf_report).performClick();
        Intent shown = nextStarted(details);
        File pdf = new File(shown.getStringExtra("PDF"));
        // Every PDF file begins with the five bytes %PDF-, so this shows a PDF was written and not
        // an empty or text file.
        byte[] head = new byte[5];
        try (FileInputStream in = new FileInputStream(pdf)) {
            assertEquals(5, in.read(head));
        }
        assertEquals("%PDF-", new String(head, "US-ASCII"));
        String invoice = PdfTextExtractor.getTextFromPage(new PdfReader(pdf.getAbsolutePath()), 1);
        // 2500 is the booking's SellRate.
        assertTrue(invoice, invoice.contains("Room Charges") && invoice.contains("2500"));

        ViewPDF viewer = launch(shown);
        viewer.findViewById(R.id.send_pdf).performClick();
        // Send wraps an ACTION_SEND in a chooser; the attachment is a content Uri from the app's
        // FileProvider authority that ends in the same file name.
        Intent chooser = nextStarted(viewer);
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("application/pdf", mail.getType());
        Uri attached = mail.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("app.zaltanix.com.hotelmanagement.fileprovider", attached.getAuthority());
        assertTrue(attached.getPath().endsWith(pdf.getName()));
    }

    /** Searches booking 1 by its number and opens its overview. */
    private static RoomBookingOverViewScreen overviewOfBookingOne() {
        // The search for "1" must find exactly one booking; tapping its row opens the booking
        // overview.
        SearchBookingActivity search = fromMenu(openSyncedDashboard(), "Search Booking");
        type(search, R.id.search_booking, "1");
        search.findViewById(R.id.search_booking_button).performClick();
        RecyclerView found = search.findViewById(R.id.searched_booking_list_room);
        waitFor(() -> found.getChildCount() == 1);
        found.getChildAt(0).findViewById(R.id.adapter_parent).performClick();
        return launch(nextStarted(search));
    }

    /** The guest invoice of a booking found by its number has its charge and tax rows. */
    @Test
    public void bookingOverviewInvoiceHasChargeAndTaxRows() throws Exception {
        guest();
        // Dates are written as MM/dd/yyyy directly, running from yesterday to tomorrow.
        DateTimeFormatter sent = DateTimeFormatter.ofPattern("MM/dd/yyyy");
        server.addRow("RoomBookings", booking(1, 5, "Active", LocalDate.now().minusDays(1).format(sent),
                LocalDate.now().plusDays(1).format(sent), "11:00 AM"));
        String invoice = guestInvoice(overviewOfBookingOne());
        assertTrue(invoice, invoice.contains("Room Charges") && invoice.contains("2.0*1.0") && invoice.contains("Hotel Taxes"));
    }

    /** Without a declared rate or discount the invoice splits the GST once; a paid stay owes nothing. */
    @Test
    public void paidInvoiceWithoutDeclaredRateSplitsTheBookingsGst() throws Exception {
        guest();
        JsonObject twoNights = booking(1, 5, "Active", bookingDay(-1), bookingDay(1), "11:00 AM");
        // With DeclaredRate 0 and a paid stay of 5000, the 300 GST shows once as CGST 150 and SGST
        // 150 over 2 nights, and Balance Due reads 0.
        twoNights.addProperty("DeclaredRate", 0);
        twoNights.addProperty("BalanceAmount", 0);
        server.addRow("RoomBookings", twoNights);
        payment(1, 5000);
        String invoice = guestInvoice(overviewOfBookingOne());
        assertTrue(invoice, invoice.contains("CGST 150 2 Night(s) 150") && invoice.contains("SGST 150 2 Night(s) 150"));
        assertTrue(invoice, invoice.contains("Amount Paid 5000") && invoice.contains("Balance Due 0"));
    }

    /** The guest invoice's first page, made once the hotel's GST lookup has answered. */
    private static String guestInvoice(RoomBookingOverViewScreen overview) throws IOException {
        // The tap is repeated until the PDF screen starts; peek leaves that Intent queued for
        // getNextStartedActivity below, which yields the PDF path.
        waitFor(() -> {
            overview.findViewById(R.id.send_pdf_report).performClick();
            return shadowOf(overview).peekNextStartedActivity() != null;
        });
        String pdf = shadowOf(overview).getNextStartedActivity().getStringExtra("PDF");
        return PdfTextExtractor.getTextFromPage(new PdfReader(pdf), 1);
    }

    /** The hotel voucher of an OTA booking with a balance left is a pay-at-hotel one. */
    @Test
    public void payAtHotelVoucherHasThePayAtHotelNotes() throws Exception {
        guest();
        JsonObject ota = booking(1, 5, "Active", bookingDay(-1), bookingDay(1), "11:00 AM");
        // An OTA source with the full 5000 still owed, which the overview marks P@H.
        ota.addProperty("BookingSourceType", "OTA");
        ota.addProperty("BookingSource", "Booking.com");
        server.addRow("RoomBookings", ota);
        RoomBookingOverViewScreen overview = overviewOfBookingOne();
        assertEquals("P@H", text(overview, R.id.details_booking_payment));
        overview.findViewById(R.id.send_pdf_report_hotelier).performClick();
        PdfReader pdf = new PdfReader(nextStarted(overview).getStringExtra("PDF"));
        StringBuilder voucher = new StringBuilder();
        // The text of every page is joined, so the notes are found on whichever page they land.
        for (int page = 1; page <= pdf.getNumberOfPages(); page++) {
            voucher.append(PdfTextExtractor.getTextFromPage(pdf, page));
        }
        // The pay-at-hotel wording is there and the prepaid voucher's wording is not.
        assertTrue(voucher.toString(), voucher.toString().contains("Since this is a Pay at Hotel booking"));
        assertFalse(voucher.toString(), voucher.toString().contains("Under no circumstances must you charge guest"));
    }

    /** The guest's and the hotel's feedback after a check-out; a star is required. */
    @Test
    public void guestAndHotelFeedbackAreSavedAfterCheckOut() {
        // The Intent the check-out of a pending booking sends.
        Intent afterCheckOut = new Intent(RuntimeEnvironment.getApplication(), CustomerFeedbackActivity.class)
                .putExtra("BookingIdCustomerFeedBack", 1).putExtra("Pending", "Pending");
        // Submitting with no star saves no CustomerFeedBacks row.
        openDashboard();
        CustomerFeedbackActivity guestSays = launch(afterCheckOut);
        guestSays.findViewById(R.id.submit_customer_feedback).performClick();
        assertEquals(0, server.rows("CustomerFeedBacks").size());
        ((RatingBar) guestSays.findViewById(R.id.customer_rating_bar)).setRating(4);
        // With 4 stars and a comment, submitting saves StarRating 4.0 and opens the hotel's
        // feedback.
        type(guestSays, R.id.customer_comments, "Quiet room");
        guestSays.findViewById(R.id.submit_customer_feedback).performClick();

        HotelFeedBackActivity hotelSays = launch(nextStarted(guestSays));
        assertEquals("4.0", server.rows("CustomerFeedBacks").get(0).getAsJsonObject().get("StarRating").getAsString());
        ((RatingBar) hotelSays.findViewById(R.id.hotel_rating_bar)).setRating(5);
        type(hotelSays, R.id.hotel_comments, "Polite guest");
        hotelSays.findViewById(R.id.submit_hotel_feedback).performClick();

        // The hotel's feedback is saved against booking 1 and returns to the pending check-out
        // list.
        assertEquals(PendingCheckOutActivities.class.getName(), nextStarted(hotelSays).getComponent().getClassName());
        JsonObject hotel = server.rows("HotelFeedbacks").get(0).getAsJsonObject();
        assertEquals(1, hotel.get("BookingId").getAsInt());
        assertEquals("Polite guest", hotel.get("Comment").getAsString());
    }

    /**
     * An online payment is stored only after the checkout reports success.
     */
    @Test
    public void onlinePaymentIsSavedOnlyWhenThePaymentServicePays() {
        GuestBookingOverViewActivity details = todaysStayDetails();
        PaymentDetail pay = openPayment(details);
        // With Select as the type, saving is refused with a toast and nothing is sent.
        select(pay, R.id.payment_spinner, "Select");
        type(pay, R.id.payment_amount, "1500");
        pay.findViewById(R.id.payment_save_btn).performClick();
        assertEquals("Select valid Payment Type", ShadowToast.getTextOfLatestToast());

        // With no result set for Checkout, the online payment fails; the main looper is run so the
        // failure toast shows, and no payment is stored.
        select(pay, R.id.payment_spinner, "Room Prepaid Amount");
        select(pay, R.id.payment_mode, "Online");
        pay.findViewById(R.id.payment_save_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Payment failed"));
        assertEquals(0, server.rows("Payments").size());

        // Once setNextPaymentResultForTest sets a payment id, the same save succeeds, the screen
        // finishes and the payment is stored as Online.
        Checkout.setNextPaymentResultForTest("pay_FD1");
        pay.findViewById(R.id.payment_save_btn).performClick();
        waitFor(pay::isFinishing);
        assertEquals("Online", row("Payments", "BookingId", 1).get("PaymentType").getAsString());
    }

    /**
     * Paying the whole balance, room plus unpaid services, marks those services Paid with the
     * payment's mode.
     */
    @Test
    public void payingTheWholeBalanceSettlesTheUnpaidServices() {
        // The laundry row needs only booking id 1, so it can be seeded before the guest and the
        // booking.
        service(1, "Laundry", 300, "Unpaid", "Accepted");
        GuestBookingOverViewActivity details = todaysStayDetails();
        PaymentDetail pay = openPayment(details);
        // The balance is the room's 5000 plus the unpaid 300.
        assertEquals("5300", text(pay, R.id.payment_room_balance));
        select(pay, R.id.payment_spinner, "Room Prepaid Amount");
        select(pay, R.id.payment_mode, "Cash");
        type(pay, R.id.payment_amount, "5300");
        pay.findViewById(R.id.payment_save_btn).performClick();
        waitFor(pay::isFinishing);
        JsonObject laundry = row("Services", "BookingId", 1);
        assertEquals("Paid", laundry.get("PaidStatus").getAsString());
        assertEquals("Cash", laundry.get("PaymentMode").getAsString());
        assertEquals(5300, row("Payments", "BookingId", 1).get("Amount").getAsInt());
    }

    /**
     * A payment on an OTA booking goes to PaymentsForOTABookings under its OTA record id and adds
     * nothing to Payments.
     */
    @Test
    public void otaBookingPaymentIsRecordedOnItsOtaRecord() {
        guest();
        otaCheckOutToday();
        GuestBookingOverViewActivity details = todaysCheckOut();
        PaymentForOTA pay = openPayment(details);
        // 5600 is the OTA record's totalAmount.
        assertEquals("5600", text(pay, R.id.payment_room_total));
        select(pay, R.id.payment_spinner, "Room Prepaid Amount");
        select(pay, R.id.payment_mode, "Cash");
        type(pay, R.id.payment_amount, "1000");
        pay.findViewById(R.id.payment_save_btn).performClick();
        waitFor(pay::isFinishing);
        JsonObject paid = row("PaymentsForOTABookings", "OTABookingDetailsId", 1);
        assertEquals(1000, paid.get("Amount").getAsInt());
        assertEquals(0, server.rows("Payments").size());
    }

    /**
     * No-show marks the booking Abandoned and frees its room.
     */
    @Test
    public void noShowFromTheBookingDetailsFreesTheRoom() {
        GuestBookingOverViewActivity details = todaysStayDetails();
        details.findViewById(R.id.update_no_show).performClick();
        // The room row is awaited because it is written after the tap returns.
        waitFor(() -> "Available".equals(row("Rooms", "RoomId", 5).get("Status").getAsString()));
        assertEquals("Abandoned", row("RoomBookings", "BookingId", 1).get("BookingStatus").getAsString());
    }

    /**
     * The update menu item shows for the default user and is gone once the role id names a
     * front-office user.
     */
    @Test
    public void onlyTheOwnerMayEditABooking() {
        GuestBookingOverViewActivity owner = todaysStayDetails();
        assertTrue(shadowOf(owner).getOptionsMenu().findItem(R.id.action_update) != null);
        // A second screen is built from the same Intent so its menu is made under the new role.
        PreferenceHandler.getInstance(owner).setUserRoleUniqueID("Luci-FrontOffice");
        GuestBookingOverViewActivity frontOffice = Robolectric.buildActivity(GuestBookingOverViewActivity.class, owner.getIntent()).setup().get();
        assertNull(shadowOf(frontOffice).getOptionsMenu().findItem(R.id.action_update));
    }

    /**
     * A document number is checked against its type's length and its repeat field before anything
     * is stored.
     */
    @Test
    public void documentNumberMustFitItsTypeAndItsRepeat() {
        guest();
        openDashboard();
        // The Intent the booking edit sends for the guest's document.
        TravelerDocUpload docs = launch(new Intent(RuntimeEnvironment.getApplication(), TravelerDocUpload.class).putExtra("Travellerid", 1));
        // Voter ID needs 10 characters; ABC123456 has 9, so the error lands on the number field.
        select(docs, R.id.traveller_documents_spinner, "Voter ID");
        type(docs, R.id.doc_num_td, "ABC123456");
        docs.findViewById(R.id.submit_td).performClick();
        assertEquals("Please Enter 10 Character Document Number", ((TextView) docs.findViewById(R.id.doc_num_td)).getError().toString());
        // Ten characters pass the length check, but the repeat differs in its last character.
        type(docs, R.id.doc_num_td, "ABC1234567");
        type(docs, R.id.doc_num_re_td, "ABC1234568");
        docs.findViewById(R.id.submit_td).performClick();
        assertEquals("Please Enter Same Document Number", ((TextView) docs.findViewById(R.id.doc_num_re_td)).getError().toString());
        // The looper is run so any queued upload would have gone out; none is stored.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, server.rows("TravellerDocuments").size());
    }

    /**
     * A document on file is loaded with Update shown in place of Submit, and saving replaces it.
     */
    @Test
    public void aGuestsDocumentOnFileIsUpdatedNotAddedAgain() {
        guest();
        JsonObject onFile = new JsonObject();
        onFile.addProperty("TravellerId", 1);
        onFile.addProperty("DocumentName", "Passport");
        onFile.addProperty("DocumentNumber", "P1234567");
        onFile.addProperty("Image", Base64.encodeToString(new byte[] {1, 2, 3}, Base64.NO_WRAP));
        server.addRow("TravellerDocuments", onFile);
        openDashboard();
        TravelerDocUpload docs = launch(new Intent(RuntimeEnvironment.getApplication(), TravelerDocUpload.class).putExtra("Travellerid", 1));
        waitFor(() -> "P1234567".equals(text(docs, R.id.doc_num_td)));
        assertEquals(View.VISIBLE, docs.findViewById(R.id.update_td).getVisibility());
        assertEquals(View.GONE, docs.findViewById(R.id.submit_td).getVisibility());
        type(docs, R.id.doc_num_td, "P7654321");
        type(docs, R.id.doc_num_re_td, "P7654321");
        docs.findViewById(R.id.update_td).performClick();
        waitFor(docs::isFinishing);
        // Still one row, now holding the new number.
        assertEquals(1, server.rows("TravellerDocuments").size());
        assertEquals("P7654321", row("TravellerDocuments", "TravellerId", 1).get("DocumentNumber").getAsString());
    }

    /**
     * Bookings whose check-out date cannot be read send the pending list to the dashboard once for
     * the whole list, not once per booking.
     */
    @Test
    public void unreadableCheckOutsOpenTheDashboardOnce() {
        guest();
        server.addRow("RoomBookings", booking(1, 5, "Active", bookingDay(-1), "unknown", "11:00 AM"));
        server.addRow("RoomBookings", booking(2, 2, "Active", bookingDay(-1), "unknown", "11:00 AM"));
        PendingCheckOutActivities pending = launch(choose(openMenu(), "Pending Checkout"));
        assertEquals(DashBoardForHotelScreen.class.getName(), nextStarted(pending).getComponent().getClassName());
        assertNull(shadowOf(pending).getNextStartedActivity());
    }

    @Test
    public void emptyPendingListStaysOnlyWhenOpenedFromTheMenu() {
        guest();
        server.addRow("RoomBookings", booking(1, 5, "Active", bookingDay(-1), bookingDay(1), "11:00 AM"));
        PendingCheckOutActivities fromMenu = launch(choose(openMenu(), "Pending Checkout"));
        // From the menu with nothing overdue, the empty text shows and no other screen starts.
        waitFor(() -> fromMenu.findViewById(R.id.over_text).getVisibility() == View.VISIBLE);
        assertNull(shadowOf(fromMenu).getNextStartedActivity());
        // After the last pending check-out's feedback the list opens without a caller name.
        PendingCheckOutActivities afterFeedback = Robolectric.buildActivity(PendingCheckOutActivities.class).setup().get();
        // Built with no caller name, the empty list forwards to the dashboard instead of staying.
        assertEquals(DashBoardForHotelScreen.class.getName(), nextStarted(afterFeedback).getComponent().getClassName());
    }
}
