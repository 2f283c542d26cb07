/*
 * Shows one OTA booking and lets staff move it through its stay; the booking read from the intent
 * is the single piece of state every method reads and changes. onCreate binds the views, draws the
 * booking with setBookingDetails and wires three buttons, each of which asks through confirm
 * before calling updateBooking. updateBooking sets the new status on the booking first, because
 * that same object is the request body, and puts the old statuses back if the call fails or
 * returns another code. On success it rewrites the cached list and calls setBookingDetails again,
 * which also decides which buttons remain visible, so a closed booking loses its buttons at once.
 */
package app.zaltanix.com.hotelmanagement.ui.bookingDetailsScreens;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.CommonAppMember;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.OTABookingAPI;
import app.zaltanix.com.hotelmanagement.model.OTABookings;
import app.zaltanix.com.hotelmanagement.model.OTAGuestDetails;
import app.zaltanix.com.hotelmanagement.model.OTARoomType;
import app.zaltanix.com.hotelmanagement.model.PaymentsForOTA;
import app.zaltanix.com.hotelmanagement.model.ServicesForOTA;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Details of one booking that came in through a channel manager (OTA), passed as the
 * "OTABookings" extra: guest, stay, room types, rate plan, amounts and what is still to be
 * collected. Like RoomBookingOverViewScreen for the hotel's own bookings, it checks the guest in
 * or out, marks a no-show or cancels; the new status is saved on the server and in the cached OTA
 * list the booking lists are drawn from.
 */
public class OTABookingOverViewScreen extends AppCompatActivity {
    /**
     * Null until onCreate reads the extra; when it is missing, onCreate returns before any
     * listener is set, so no button can act on a null booking.
     */
    private OTABookings booking;
    private TextView guestName, guestEmail, guestMobile, statusLabel, bookingId, otaBookingId,
            bookingSource, bookingDate, bookingStatus, checkIn, checkOut, nights, roomType, rooms,
            guestCount, ratePlan, inclusion, paymentMode, grossCharges, hotelTaxes, otaCommission,
            netAmount, totalAmount, paidAmount, remainingAmount, specialRequest;
    private Button checkInOutButton, noShowButton, cancelButton;
    /**
     * Up to two decimals with no trailing zeros: 1500.0 is shown as "1500" and 1234.567 as
     * "1234.57".
     */
    private final DecimalFormat decimalFormat = new DecimalFormat("#.##");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during setup, such as getSupportActionBar returning null when the theme
        // has no action bar, is only printed; the steps after it are skipped, and the screen may
        // be left without data or button listeners.
        try {
            setContentView(R.layout.activity_ota_booking_over_view_screen);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            setTitle("OTA Booking Over View");

            guestName = findViewById(R.id.guest_name);
            guestEmail = findViewById(R.id.guest_email);
            guestMobile = findViewById(R.id.guest_mobile);
            statusLabel = findViewById(R.id.booking_details_booking_status);
            bookingId = findViewById(R.id.details_booking_id);
            otaBookingId = findViewById(R.id.details_booking_ota_id);
            bookingSource = findViewById(R.id.details_booking_source);
            bookingDate = findViewById(R.id.details_booking_date);
            bookingStatus = findViewById(R.id.details_booking_status);
            checkIn = findViewById(R.id.details_check_in);
            checkOut = findViewById(R.id.details_check_out);
            nights = findViewById(R.id.details_booking_nights);
            roomType = findViewById(R.id.details_room_type);
            rooms = findViewById(R.id.details_booking_rooms);
            guestCount = findViewById(R.id.details_guest_count);
            ratePlan = findViewById(R.id.details_booking_rate_plan);
            inclusion = findViewById(R.id.details_booking_inclusion);
            paymentMode = findViewById(R.id.details_booking_payment);
            grossCharges = findViewById(R.id.details_gross_charges);
            hotelTaxes = findViewById(R.id.details_hotel_taxes);
            otaCommission = findViewById(R.id.details_ota_commision);
            netAmount = findViewById(R.id.details_net_amount);
            totalAmount = findViewById(R.id.details_totalamount);
            paidAmount = findViewById(R.id.details_paidamount);
            remainingAmount = findViewById(R.id.details_remainingamount);
            specialRequest = findViewById(R.id.details_special_request);
            checkInOutButton = findViewById(R.id.update_check_out);
            noShowButton = findViewById(R.id.update_no_show);
            cancelButton = findViewById(R.id.update_cancel);

            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // A missing key gives null, which the check below handles; an extra of another
                // type makes the cast throw, and the catch at the end of onCreate takes it.
                booking = (OTABookings) extras.getSerializable("OTABookings");
            }
            // With no booking, the views keep their layout text and the buttons get no listeners.
            if (booking == null) {
                Toast.makeText(this, "Sorry, some data is missing", Toast.LENGTH_SHORT).show();
                return;
            }
            setBookingDetails();

            // Active moves to Completed; any other status, including none, moves to Active.
            checkInOutButton.setOnClickListener(v -> confirm(checkInOutButton.getText().toString(), () -> {
                // The status is read when the dialog is confirmed, not when the listener is
                // attached, so after a successful check-in the same button checks out. Its current
                // label ("Check In" or "Check Out", set by setBookingDetails) becomes the dialog
                // title.
                if (booking.getOTAStatus() != null && booking.getOTAStatus().equalsIgnoreCase("Active")) {
                    updateBooking("Completed");
                } else {
                    updateBooking("Active");
                }
            }));
            // No Show saves the status "Abandoned"; setBookingDetails hides this button for that
            // status, for Active and for closed bookings.
            noShowButton.setOnClickListener(v -> confirm("No Show", () -> updateBooking("Abandoned")));
            cancelButton.setOnClickListener(v -> confirm("Cancel", () -> updateBooking("Cancelled")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The action is the title and the positive button label, and it appears lower-cased in the
     * message: "No Show" gives "Do you want to no show this booking?". The dialog is not
     * cancelable, so only its two buttons close it, and onConfirm runs only on the positive one.
     */
    private void confirm(String action, Runnable onConfirm) {
        new AlertDialog.Builder(this)
                .setTitle(action)
                .setMessage("Do you want to " + action.toLowerCase(Locale.US) + " this booking?")
                .setCancelable(false)
                .setPositiveButton(action, (dialog, id) -> onConfirm.run())
                .setNegativeButton("No", (dialog, id) -> dialog.cancel())
                .show();
    }

    /**
     * Null throws NullPointerException and non-numeric text throws NumberFormatException, and both
     * give 0: "1200.50" gives 1200.5, while "abc" or a missing amount counts as zero in every sum
     * below.
     */
    private static double parse(String value) {
        try {
            return Double.parseDouble(value);
        } catch (Exception e) {
            return 0;
        }
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /**
     * "yyyy-MM-dd[THH:mm:ss]" or "MM/dd/yyyy" shown as "dd MMM yyyy"; anything else as given.
     */
    private static String displayDate(String date) {
        // An empty or null date shows as blank. The pattern is chosen only by whether the text
        // contains "-", and the time after "T" is dropped before parsing. Any parse failure
        // returns the input unchanged.
        if (isEmpty(date)) {
            return "";
        }
        try {
            Date parsed = date.contains("-")
                    ? new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date.split("T")[0])
                    : new SimpleDateFormat("MM/dd/yyyy", Locale.US).parse(date);
            return new SimpleDateFormat("dd MMM yyyy", Locale.US).format(parsed);
        } catch (Exception e) {
            return date;
        }
    }

    /**
     * Fills every view from the booking and sets the buttons for its status.
     */
    private void setBookingDetails() {
        // Only the first guest is shown. Email and mobile are hidden when empty. With no guest
        // list, the guest views keep whatever text they already had.
        ArrayList<OTAGuestDetails> guests = booking.getOTAGuestDetails();
        if (guests != null && !guests.isEmpty()) {
            OTAGuestDetails guest = guests.get(0);
            guestName.setText(guest.getGuestName());
            guestEmail.setVisibility(isEmpty(guest.getEmailId()) ? View.GONE : View.VISIBLE);
            guestEmail.setText(guest.getEmailId());
            guestMobile.setVisibility(isEmpty(guest.getMobileNo()) ? View.GONE : View.VISIBLE);
            guestMobile.setText(guest.getMobileNo());
        }
        bookingId.setText("#" + booking.getOTABookingDetailsId());
        otaBookingId.setText(isEmpty(booking.getBookingNo()) ? "" : booking.getBookingNo());
        // Falls back to the OTA name when the booking source is empty.
        bookingSource.setText(isEmpty(booking.getBookingSource()) ? booking.getOta() : booking.getBookingSource());
        bookingDate.setText(displayDate(booking.getBookingDateTime()));

        // An empty booking status is treated as "Confirmed"; that default also feeds the closed
        // check near the end of this method.
        String status = isEmpty(booking.getBookingStatus()) ? "Confirmed" : booking.getBookingStatus();
        statusLabel.setText(status);
        // Both statuses appear when the OTA status is set, for example "Confirmed / Active".
        bookingStatus.setText(isEmpty(booking.getOTAStatus()) ? status : status + " / " + booking.getOTAStatus());
        // The red background is only ever set, never reset, so it appears on the redraw after a
        // cancellation is saved.
        if (status.equalsIgnoreCase("Cancelled")) {
            statusLabel.setBackgroundColor(ContextCompat.getColor(this, R.color.red));
        }

        checkIn.setText(displayDate(booking.getCheckInDate()));
        checkOut.setText(displayDate(booking.getCheckOutDate()));
        // Stays 0 when either date is missing. Only the date part before "T" is passed to
        // CommonAppMember.getDays.
        long nightCount = 0;
        if (!isEmpty(booking.getCheckInDate()) && !isEmpty(booking.getCheckOutDate())) {
            nightCount = CommonAppMember.getDays(booking.getCheckInDate().split("T")[0], booking.getCheckOutDate().split("T")[0]);
        }
        nights.setText(nightCount + " Night(s)");

        // Room types and counts add up over the booking's room-type lines.
        int roomCount = 0;
        // Separate lines with "2" and "1" rooms give 3; a fractional count is truncated ("1.5"
        // gives 1), and a missing one adds 0. Category names are joined with ", ", and empty names
        // are skipped.
        StringBuilder types = new StringBuilder();
        ArrayList<OTARoomType> roomTypes = booking.getOtaRoomType();
        if (roomTypes != null) {
            for (OTARoomType type : roomTypes) {
                roomCount += (int) parse(type.getNoOfRooms());
                if (!isEmpty(type.getRoomCategoryName())) {
                    if (types.length() != 0) {
                        types.append(", ");
                    }
                    types.append(type.getRoomCategoryName());
                }
            }
            // The rate plan comes from the first room-type line only. CP, AP and MAP have fixed
            // inclusion text, and any other plan name shows as room only. When the first line has
            // no plan name, both views keep their earlier text.
            if (!roomTypes.isEmpty() && !isEmpty(roomTypes.get(0).getRatePlanName())) {
                String plan = roomTypes.get(0).getRatePlanName();
                ratePlan.setText(plan);
                if (plan.equalsIgnoreCase("CP")) {
                    inclusion.setText("Breakfast,WiFi,Taxes");
                } else if (plan.equalsIgnoreCase("AP")) {
                    inclusion.setText("Breakfast,Lunch,Dinner,Taxes");
                } else if (plan.equalsIgnoreCase("MAP")) {
                    inclusion.setText("Breakfast,Lunch/Dinner,Taxes");
                } else {
                    inclusion.setText("Room Only,Taxes");
                }
            }
        }
        roomType.setText(types.toString());
        rooms.setText(String.valueOf(roomCount));
        // A missing adult or child count is shown as "0".
        String pax = isEmpty(booking.getTotalPax()) ? "0" : booking.getTotalPax();
        guestCount.setText(pax + " Guest(s), " + (isEmpty(booking.getChildren()) ? "0" : booking.getChildren()) + " child(ren)");
        specialRequest.setText(isEmpty(booking.getSpecialRequest()) ? "-" : booking.getSpecialRequest());

        // "true" = prepaid at the OTA, "false" = pay at hotel.
        paymentMode.setText("true".equalsIgnoreCase(booking.getPaid()) ? "Pre" : "P@H");
        // Gross is parsed from the string total, so an unreadable total counts as 0 here and in
        // the paid and remaining sums.
        double gross = parse(booking.getTotalAmount());
        grossCharges.setText(decimalFormat.format(gross));
        // Taxes are shown as the raw string, without the two-decimal formatting the other amounts
        // get.
        hotelTaxes.setText(isEmpty(booking.getTaxes()) ? "0" : booking.getTaxes());
        otaCommission.setText(decimalFormat.format(booking.getOTACommissionAmount()));
        netAmount.setText(decimalFormat.format(booking.getNetAmount()));

        // Paid follows the same order as the OTA payment screen: recorded payments first, then
        // the amount still to be collected, then the paid flag. Services add to the total, and
        // those marked Paid to the paid amount.
        double paid;
        // Worked cases with a gross of 5000: recorded payments of 1000 and 500 give a paid amount
        // of 1500, whatever the amount to be collected. With no payments and 2000 to be collected,
        // paid is 3000. With neither and the paid flag "true", paid is 5000.
        ArrayList<PaymentsForOTA> payments = booking.getPaymentForOTABooking();
        double toCollect = parse(booking.getAmountToBeCollected());
        if (payments != null && !payments.isEmpty()) {
            paid = 0;
            for (PaymentsForOTA payment : payments) {
                paid += payment.getAmount();
            }
        } else if (toCollect != 0) {
            paid = gross - toCollect;
        } else if ("true".equalsIgnoreCase(booking.getPaid())) {
            paid = gross;
        } else {
            paid = 0;
        }
        double total = gross;
        ArrayList<ServicesForOTA> services = booking.getServicesForOTABooking();
        if (services != null) {
            for (ServicesForOTA service : services) {
                // A null service amount counts as 0. For example, a gross of 5000 with 3000 paid,
                // plus services of 500 (Paid) and 300 (unpaid), gives a total of 5800, paid 3500
                // and remaining 2300.
                int amount = service.getAmount() == null ? 0 : service.getAmount();
                total += amount;
                if ("Paid".equalsIgnoreCase(service.getPaidStatus())) {
                    paid += amount;
                }
            }
        }
        totalAmount.setText(decimalFormat.format(total));
        paidAmount.setText(decimalFormat.format(paid));
        remainingAmount.setText(decimalFormat.format(total - paid));

        // With the OTA status Active, the button reads Check Out and No Show is hidden. A
        // cancelled booking status, or an OTA status of Completed or Cancelled, hides all three
        // buttons. With Abandoned, Check In and Cancel stay visible.
        boolean active = booking.getOTAStatus() != null && booking.getOTAStatus().equalsIgnoreCase("Active");
        checkInOutButton.setText(active ? "Check Out" : "Check In");
        boolean closed = status.equalsIgnoreCase("Cancelled")
                || (booking.getOTAStatus() != null && (booking.getOTAStatus().equalsIgnoreCase("Completed")
                || booking.getOTAStatus().equalsIgnoreCase("Cancelled")));
        checkInOutButton.setVisibility(closed ? View.GONE : View.VISIBLE);
        cancelButton.setVisibility(closed ? View.GONE : View.VISIBLE);
        noShowButton.setVisibility(closed || active
                || "Abandoned".equalsIgnoreCase(booking.getOTAStatus()) ? View.GONE : View.VISIBLE);
    }

    /**
     * Saves the new OTA status (PUT OTABookingDetails/{id}); on 200, 201 or 204 it also replaces
     * the booking in the cached OTA list and redraws the screen.
     */
    private void updateBooking(String otaStatus) {
        // Both statuses are kept so that either failure path can restore them; the booking is
        // changed before the call because it is sent as the body.
        final String previousStatus = booking.getOTAStatus();
        final String previousBookingStatus = booking.getBookingStatus();
        booking.setOTAStatus(otaStatus);
        // The comparison is case-sensitive, which works because the only callers pass fixed
        // strings.
        if (otaStatus.equals("Cancelled")) {
            // A cancellation also sets the booking status, as the booking details screen does.
            booking.setBookingStatus("Cancelled");
        }
        OTABookingAPI api = Util.getClient().create(OTABookingAPI.class);
        api.updateOTABookings(Util.getToken(this), booking.getOTABookingDetailsId(), booking).enqueue(new Callback<OTABookings>() {
            @Override
            public void onResponse(@NonNull Call<OTABookings> call, @NonNull Response<OTABookings> response) {
                // Any other code, including other 2xx codes, takes the rollback branch.
                if (response.code() == 200 || response.code() == 201 || response.code() == 204) {
                    try {
                        Toast.makeText(OTABookingOverViewScreen.this, "Booking Updated Successfully", Toast.LENGTH_SHORT).show();
                        // The cache is updated before the redraw. An exception in either step is
                        // only printed, and the booking keeps its new status in memory.
                        updateCachedList();
                        setBookingDetails();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Only the model is restored; the screen was not redrawn before the call, so
                    // it still shows the old values.
                    booking.setOTAStatus(previousStatus);
                    booking.setBookingStatus(previousBookingStatus);
                    Toast.makeText(OTABookingOverViewScreen.this, "Failed due to " + response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<OTABookings> call, @NonNull Throwable t) {
                // A network error or an unreadable response rolls back in the same way.
                booking.setOTAStatus(previousStatus);
                booking.setBookingStatus(previousBookingStatus);
                Toast.makeText(OTABookingOverViewScreen.this, "Failed due to " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Replaces this booking, matched by OTABookingDetailsId, in OTAList_<hotelId>.json.
     */
    private void updateCachedList() {
        // A missing or empty cache leaves the file alone. When no entry matches, nothing is
        // written. Only the first match is replaced, and the whole list is then saved.
        ArrayList<OTABookings> cached = CommonAppMember.parseCartJSONOTA(CommonAppMember.getSavedOTABookings(this));
        if (cached == null || cached.isEmpty()) {
            return;
        }
        for (int i = 0; i < cached.size(); i++) {
            if (cached.get(i).getOTABookingDetailsId() == booking.getOTABookingDetailsId()) {
                cached.set(i, booking);
                CommonAppMember.addOTABookingsToJson(this, cached);
                return;
            }
        }
    }
}
