/*
 * Binds a list of booking-and-traveller records to the rows of a reconciliation table in a
 * RecyclerView, one row per record. For each row, onBindViewHolder picks one of two paths. If the
 * room booking has no OTA booking attached, the row is built from the room booking's own amounts,
 * dates and payment list. If it has one, dates, guest, rooms, status and amounts come from that
 * OTA booking, and many of those values are parsed from strings. Both paths derive room nights,
 * net revenue, payment mode, who collected payment and the customer-to-hotel amount, and both make
 * the view control open GuestBookingOverViewActivity with the traveller and room booking.
 * getDaysDifference supplies the night count on the OTA path.
 */
package app.zaltanix.com.hotelmanagement.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.model.BookingAndTraveller;
import app.zaltanix.com.hotelmanagement.model.Traveller;
import app.zaltanix.com.hotelmanagement.ui.GuestBookingOverViewActivity;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class BookingReconcilationAdapter extends RecyclerView.Adapter<BookingReconcilationAdapter.ViewHolder> {
    /**
     * Used for the hotel name lookup and to start the detail screen. Each row's click handler
     * casts it to Activity, so it must be an Activity for a tap to work.
     */
    private Context context;

    /**
     * Held by reference, so changes made to the list elsewhere show up here only after the adapter
     * is notified.
     */
    private ArrayList<BookingAndTraveller> bookingsArrayList;

    /**
     * Stores both arguments as given and does no validation, so a null list fails later in
     * getItemCount or onBindViewHolder.
     */
    public BookingReconcilationAdapter(Context context, ArrayList<BookingAndTraveller> bookingsArrayList) {
        this.context = context;
        this.bookingsArrayList = bookingsArrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        try {
            // Inflates the row layout into the parent with attachToRoot false, as RecyclerView
            // requires; the holder then resolves all its TextViews once.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_booking_reconciliation_list, parent, false);
            ViewHolder viewHolder = new ViewHolder(v);
            return viewHolder;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }


    }

    @Override
    public long getItemId(int position) {
        // Uses the position as a stable id, so an item's id changes whenever items before it are
        // inserted or removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type. RecyclerView only reuses a holder for the same
        // view type, so a recycled row is only rebound at the position it was first built for.
        return position;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Rows whose room booking is null match neither branch below and are left with whatever
        // the layout or a previous bind put in them.
        final BookingAndTraveller bookings = bookingsArrayList.get(position);

        String checkInDate, checkOutdate;

        int DateDifference = 0;

        double totalRoomCharge, netRevenue;

        Date checkin, checkout;

        double otatotal, platformCommission;
        Traveller travellers;

        // This branch covers bookings made in the system itself, that is, those without an
        // attached OTA booking record.
        if (bookings.getRoomBooking() != null && bookings.getRoomBooking().getOTABookings() == null) {
            travellers = bookings.getTravellers();

            if (bookings.getTravellers() != null && bookings.getTravellers().getFirstName() != null) {
                // The guest name is only set when a traveller with a first name exists; otherwise
                // the view keeps its current text.
                holder.guestName.setText("" + bookings.getTravellers().getFirstName());
            }

            double hotelToPayOta = 0;
            double otaTotalCommission;
            boolean Adjustment = false;

            if (bookings.getRoomBooking().getPaymentList() != null &&
                    bookings.getRoomBooking().getPaymentList().size() != 0) {
                // Marks the booking as adjusted if any payment's status equals "Adjustment",
                // ignoring case. That flag later overrides the "payment collected by" label on
                // both payment modes.
                for (int i = 0; i < bookings.getRoomBooking().getPaymentList().size(); i++) {
                    if (bookings.getRoomBooking().getPaymentList().get(i).getPaymentStatus() != null &&
                            bookings.getRoomBooking().getPaymentList().get(i).getPaymentStatus().equalsIgnoreCase("Adjustment")) {
                        Adjustment = true;
                    }
                }
            }

            double customerPay = 0;
            if (bookings.getRoomBooking().getOTAStatus() != null && bookings.getRoomBooking().getOTAStatus().equalsIgnoreCase("Pending")) {
                customerPay = bookings.getRoomBooking().getOTAToPayHotel();
            }

            int totalnights = 0;

            // Room nights are rooms times stay length; for example, 2 rooms for 3 nights gives 6.
            totalnights = totalnights + (bookings.getRoomBooking().getNoOfRooms() * bookings.getRoomBooking().getDurationOfStay());

            otatotal = 0;
            otatotal = otatotal + bookings.getRoomBooking().getTotalAmount();

            otaTotalCommission = 0.0;

            // Every source branch adds the same booking-level commission. The commission is
            // therefore that amount whenever a source is set, and stays 0 when the source is null.
            if (bookings.getRoomBooking().getBookingSource() != null) {
                if (bookings.getRoomBooking().getBookingSource().equalsIgnoreCase("MAKEMY TRIP")) {
                    otaTotalCommission = otaTotalCommission + bookings.getRoomBooking().getOTATotalCommissionAmount();

                } else if (bookings.getRoomBooking().getBookingSource().equalsIgnoreCase("GOIBIBO")) {
                    otaTotalCommission = otaTotalCommission + bookings.getRoomBooking().getOTATotalCommissionAmount();

                } else if (bookings.getRoomBooking().getBookingSource().equalsIgnoreCase("BOOKING.COM")) {
                    otaTotalCommission = otaTotalCommission + bookings.getRoomBooking().getOTATotalCommissionAmount();

                } else {
                    otaTotalCommission = otaTotalCommission + bookings.getRoomBooking().getOTATotalCommissionAmount();
                }

            }
            platformCommission = 0;

            // The platform commission is taken from the room booking and shown in its own column;
            // it is also subtracted for the net figure.
            platformCommission = platformCommission + bookings.getRoomBooking().getZaltanixCommision();

            double customerhotelPay = 0;
            if ((bookings.getRoomBooking().getTotalAmount() == bookings.getRoomBooking().getBalanceAmount()) || bookings.getRoomBooking().getBalanceAmount() != 0) {
                customerhotelPay = bookings.getRoomBooking().getTotalAmount() - bookings.getRoomBooking().getOTATotalCommissionAmount() + bookings.getRoomBooking().getOTAToPayHotel();
                if (bookings.getRoomBooking().getBookingSource() != null && (bookings.getRoomBooking().getBookingSource().equalsIgnoreCase("DIRECT") ||
                        bookings.getRoomBooking().getBookingSource().equalsIgnoreCase("Zaltanix Direct"))) {
                    customerhotelPay = bookings.getRoomBooking().getTotalAmount() - bookings.getRoomBooking().getZaltanixCommision();
                }
            }

            customerhotelPay = 0;
            hotelToPayOta = bookings.getRoomBooking().getOTAToPayHotel();

            hotelToPayOta = bookings.getRoomBooking().getHotelToPayOTA();

            // Net revenue is gross minus OTA commission minus platform commission; for example,
            // 5000 - 750 - 100 gives 4150.
            double Net = otatotal - otaTotalCommission - platformCommission;
            holder.serialNumber.setText("" + (position + 1));
            holder.bookingId.setText("" + bookings.getRoomBooking().getBookingId());

            // All three dates arrive as MM/dd/yyyy and are shown as dd MMM yy. They share one try
            // block, so a parse failure on an earlier date leaves the later date views unset.
            try {
                SimpleDateFormat spf = new SimpleDateFormat("dd MMM yy");
                String cinReformattedStr = "";
                SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");

                Date date = sdf.parse(bookings.getRoomBooking().getCheckInDate());
                cinReformattedStr = spf.format(date);
                holder.checkIn.setText(cinReformattedStr);
                String coutReformattedStr = "";
                sdf = new SimpleDateFormat("MM/dd/yyyy");
                date = sdf.parse(bookings.getRoomBooking().getCheckOutDate());
                coutReformattedStr = spf.format(date);
                holder.checkOut.setText(coutReformattedStr);

                String borReformattedStr = "";
                sdf = new SimpleDateFormat("MM/dd/yyyy");
                date = sdf.parse(bookings.getRoomBooking().getBookingDate());
                borReformattedStr = spf.format(date);
                holder.bookedOn.setText(borReformattedStr);


            } catch (ParseException e1) {
                e1.printStackTrace();
            }

            // "#.##" keeps at most two decimals and drops trailing zeros, so 1234.5678 shows as
            // 1234.57 and 1200.0 shows as 1200.
            DecimalFormat format = new DecimalFormat("#.##");
            holder.status.setText("" + bookings.getRoomBooking().getBookingStatus());
            holder.source.setText("" + bookings.getRoomBooking().getBookingSource());
            holder.rooms.setText("" + bookings.getRoomBooking().getNoOfRooms());
            holder.nights.setText("" + bookings.getRoomBooking().getDurationOfStay());
            holder.roomNights.setText("" + totalnights);

            holder.roomCharge.setText("" + bookings.getRoomBooking().getSellRate());
            holder.extraCharge.setText("" + bookings.getRoomBooking().getExtraCharges());
            holder.hotelTax.setText("" + bookings.getRoomBooking().getGstAmount());
            holder.grossCharges.setText("" + bookings.getRoomBooking().getTotalAmount());

            holder.totalCommission.setText("" + format.format(bookings.getRoomBooking().getOTATotalCommissionAmount()));
            holder.net.setText("" + format.format(Net));
            // The row counts as prepaid only when the balance is 0 and differs from the total. For
            // example, total 3000 and balance 0 gives Prepaid; balance 3000, or total and balance
            // both 0, falls to Pay@Hotel.
            if (bookings.getRoomBooking().getTotalAmount() != bookings.getRoomBooking().getBalanceAmount() && bookings.getRoomBooking().getBalanceAmount() == 0) {
                holder.paymentMode.setText("Prepaid");
                holder.customerToHotel.setText("0");
                holder.hotelToOta.setText("" + format.format(bookings.getRoomBooking().getHotelToPayOTA()));

                // Without an adjustment, a Pending, null or empty OTA status shows "Pending" and
                // any other status shows a fixed collector label. With an adjustment, "Adjustment"
                // is shown.
                if (Adjustment == false) {

                    if (bookings.getRoomBooking().getOTAStatus() != null && !bookings.getRoomBooking().getOTAStatus().isEmpty()) {
                        if (bookings.getRoomBooking().getOTAStatus().equalsIgnoreCase("Pending"))
                            holder.paymentCollectedBy.setText("Pending");
                        else
                            holder.paymentCollectedBy.setText("Acme");
                    } else {
                        holder.paymentCollectedBy.setText("Pending");
                    }
                } else {
                    holder.paymentCollectedBy.setText("Adjustment");
                }

            } else {
                holder.paymentMode.setText("Pay@Hotel");
                // The amount the guest owes the hotel is the total minus what was paid at the OTA
                // plus the OTA service fee. For example, 3000 - 1000 + 50 gives 2050.
                holder.customerToHotel.setText("" + format.format(bookings.getRoomBooking().getTotalAmount() - bookings.getRoomBooking().getCustomerPaymentAtOTA() + bookings.getRoomBooking().getOTAServiceFees()));

                // Direct sources show the platform commission as the hotel-to-OTA amount, and all
                // other sources show the booking's own hotel-to-OTA figure. A null source leaves
                // this view unset.
                if (bookings.getRoomBooking().getBookingSource() != null) {
                    if (bookings.getRoomBooking().getBookingSource().equalsIgnoreCase("DIRECT") ||
                            bookings.getRoomBooking().getBookingSource().equalsIgnoreCase("Zaltanix Direct")) {
                        holder.hotelToOta.setText("" + format.format(bookings.getRoomBooking().getZaltanixCommision()));
                    } else
                        holder.hotelToOta.setText("" + format.format(bookings.getRoomBooking().getHotelToPayOTA()));

                }
                if (Adjustment == false) {
                    if (bookings.getRoomBooking().getOTAStatus() != null && !bookings.getRoomBooking().getOTAStatus().isEmpty()) {
                        if (bookings.getRoomBooking().getOTAStatus().equalsIgnoreCase("Pending"))
                            holder.paymentCollectedBy.setText("Pending");
                        else
                            holder.paymentCollectedBy.setText("" + PreferenceHandler.getInstance(context).getHotelName());
                    } else {
                        holder.paymentCollectedBy.setText("Pending");

                    }

                } else {
                    holder.paymentCollectedBy.setText("Adjustment");

                }
            }


            holder.otaToHotel.setText("" + format.format(bookings.getRoomBooking().getOTAToPayHotel()));
            holder.platformCommission.setText("" + format.format(platformCommission));

            // The listener captures this row's traveller and booking. Tapping does nothing when
            // the booking had no traveller.
            holder.viewDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (travellers == null)
                        return;
                    Bundle bundle = new Bundle();
                    // These Bundle keys are spelled exactly as written; the receiving screen must
                    // look them up by the same strings.
                    bundle.putInt("TravelelrId", travellers.getTravellerId());
                    bundle.putString("PhoneNUmber", travellers.getPhoneNumber());
                    bundle.putString("Email", travellers.getEmail());
                    bundle.putString("Name", travellers.getFirstName());
                    bundle.putBoolean("adapter", true);
                    bundle.putSerializable("ExpectedCheckInsOrCheckOutActivityTraveller", travellers);
                    bundle.putSerializable("ExpectedCheckInsOrCheckOutActivityBooking", bookings.getRoomBooking());

                    Intent gotoGuestBookingOverViewActivity = new Intent(context, GuestBookingOverViewActivity.class);
                    gotoGuestBookingOverViewActivity.putExtras(bundle);
                    ((Activity) context).startActivity(gotoGuestBookingOverViewActivity);
                }
            });


        } else if (bookings.getRoomBooking() != null && bookings.getRoomBooking().getOTABookings() != null) {
            // OTA bookings have no stored traveller, so a fresh Traveller is filled from the first
            // guest detail and passed to the detail screen. Its id keeps whatever default the
            // class gives it.
            travellers = new Traveller();
            try {
                checkInDate = bookings.getRoomBooking().getOTABookings().getCheckInDate();
                checkOutdate = bookings.getRoomBooking().getOTABookings().getCheckOutDate();

                // OTA dates arrive as yyyy-MM-dd and are shown as MMM dd,yyyy. A parse failure is
                // caught, and the check-in and check-out views are left unset.
                SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date checkin1 = myFormat.parse(checkInDate);
                Date checkOut = myFormat.parse(checkOutdate);
                String cinstr = new SimpleDateFormat("MMM dd,yyyy").format(checkin1);
                holder.checkIn.setText(cinstr);
                String coutstr = new SimpleDateFormat("MMM dd,yyyy").format(checkOut);
                holder.checkOut.setText(coutstr);

            } catch (Exception e) {
                e.printStackTrace();
            }

            holder.serialNumber.setText("" + (position + 1));
            holder.bookingId.setText("" + bookings.getRoomBooking().getOTABookings().getOTABookingDetailsId());

            if (bookings.getRoomBooking().getOTABookings().getOTAGuestDetails() != null && bookings.getRoomBooking().getOTABookings().getOTAGuestDetails().size() != 0) {
                // Only the first guest detail is used for both the row's name and the synthetic
                // traveller.
                holder.guestName.setText("" + bookings.getRoomBooking().getOTABookings().getOTAGuestDetails().get(0).getGuestName());

                travellers.setFirstName("" + bookings.getRoomBooking().getOTABookings().getOTAGuestDetails().get(0).getGuestName());
                travellers.setEmail("" + bookings.getRoomBooking().getOTABookings().getOTAGuestDetails().get(0).getEmailId());
                travellers.setPhoneNumber("" + bookings.getRoomBooking().getOTABookings().getOTAGuestDetails().get(0).getMobileNo());

            }

            // Starts at "Confirmed", which stays in place if the OTA status is set but matches
            // none of the known values below.
            String bookingStatus = "Confirmed";
            // A null booking status, or one of Cancelled or Abandoned, makes the row "Cancelled".
            // Otherwise a set OTA status picks the label, and when it is null the label is derived
            // from the dates.
            if (bookings.getRoomBooking().getOTABookings().getBookingStatus() != null
                    && !bookings.getRoomBooking().getOTABookings().getBookingStatus().equalsIgnoreCase("Cancelled")
                    && !bookings.getRoomBooking().getOTABookings().getBookingStatus().equalsIgnoreCase("Abandoned")) {
                if (bookings.getRoomBooking().getOTABookings().getOTAStatus() != null) {
                    if (bookings.getRoomBooking().getOTABookings().getOTAStatus().equalsIgnoreCase("Abandoned"))
                        bookingStatus = "Abandoned";

                    else if (bookings.getRoomBooking().getOTABookings().getOTAStatus().equalsIgnoreCase("Cancelled"))
                        bookingStatus = "Cancelled";

                    else if (bookings.getRoomBooking().getOTABookings().getOTAStatus().equalsIgnoreCase("Quick"))
                        bookingStatus = "Quick";

                    else if (bookings.getRoomBooking().getOTABookings().getOTAStatus().equalsIgnoreCase("Delay"))
                        bookingStatus = "Delay";

                    else if (bookings.getRoomBooking().getOTABookings().getOTAStatus().equalsIgnoreCase("Completed"))
                        bookingStatus = "Completed";

                    else if (bookings.getRoomBooking().getOTABookings().getOTAStatus().equalsIgnoreCase("Active"))
                        bookingStatus = "Active";

                } else {
                    try {
                        checkInDate = bookings.getRoomBooking().getOTABookings().getCheckInDate();
                        String checkOutDate = bookings.getRoomBooking().getOTABookings().getCheckOutDate();
                        // Today is formatted and reparsed so it becomes midnight, like the parsed
                        // check-in and check-out, so the equality test below can match a same-day
                        // check-in.
                        String todayDateString = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                        Date checkIn = new SimpleDateFormat("yyyy-MM-dd").parse(checkInDate);
                        Date checkOut = new SimpleDateFormat("yyyy-MM-dd").parse(checkOutDate);
                        Date Today = new SimpleDateFormat("yyyy-MM-dd").parse(todayDateString);
                        // A future check-in gives Quick, a check-in today gives Active, a past
                        // check-out gives Completed, and a stay in progress gives Active. A parse
                        // failure is caught and leaves "Confirmed".
                        if (checkIn.getTime() > Today.getTime())
                            bookingStatus = "Quick";

                        else if (checkIn.getTime() == Today.getTime())
                            bookingStatus = "Active";

                        else if (checkOut.getTime() < Today.getTime())
                            bookingStatus = "Completed";

                        else
                            bookingStatus = "Active";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            } else {
                bookingStatus = "Cancelled";
            }

            holder.status.setText("" + bookingStatus);

            String bookingDateTime = bookings.getRoomBooking().getOTABookings().getBookingDateTime();

            // The booking timestamp is split at "T" and only the date part is parsed. A value
            // without "T" leaves the booked-on view unset.
            if (bookingDateTime != null && bookingDateTime.contains("T")) {
                String bookingDate[] = bookingDateTime.split("T");

                try {
                    Date bookDate = new SimpleDateFormat("yyyy-MM-dd").parse(bookingDate[0]);
                    String bookingDateNow = new SimpleDateFormat("MMM dd,yyyy").format(bookDate);
                    holder.bookedOn.setText(bookingDateNow);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }

            holder.source.setText("" + bookings.getRoomBooking().getOTABookings().getBookingSource());

            int rooms = 0;
            // Sums the room count across all OTA room types; each count is a string and must parse
            // as an integer. The view is rewritten on each pass, so after the loop it shows the
            // full sum.
            if (bookings.getRoomBooking().getOTABookings().getOtaRoomType() != null && bookings.getRoomBooking().getOTABookings().getOtaRoomType().size() != 0) {
                for (int k = 0; k < bookings.getRoomBooking().getOTABookings().getOtaRoomType().size(); k++) {
                    rooms = rooms + Integer.parseInt(bookings.getRoomBooking().getOTABookings().getOtaRoomType().get(k).getNoOfRooms());
                    holder.rooms.setText("" + rooms);

                }
            }

            try {
                checkInDate = bookings.getRoomBooking().getOTABookings().getCheckInDate();
                checkOutdate = bookings.getRoomBooking().getOTABookings().getCheckOutDate();

                SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd");
                checkin = myFormat.parse(checkInDate);
                checkout = myFormat.parse(checkOutdate);
                // Nights come from the whole-day gap between check-in and check-out, and room
                // nights from rooms times that gap.
                DateDifference = getDaysDifference(checkin, checkout);
                holder.nights.setText("" + DateDifference);
                holder.roomNights.setText("" + (rooms * DateDifference));

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Taxes and total come as strings and must parse as numbers. The room charge is the
            // total minus taxes; for example, "5900" and "900" give 5000.
            double taxes = Double.parseDouble(bookings.getRoomBooking().getOTABookings().getTaxes());
            double ota_amount = Double.parseDouble(bookings.getRoomBooking().getOTABookings().getTotalAmount());

            totalRoomCharge = 0.0;

            totalRoomCharge = ota_amount - taxes;
            DecimalFormat df = new DecimalFormat("#.##");

            String roomcharge = df.format(totalRoomCharge);

            holder.roomCharge.setText("" + roomcharge);
            holder.extraCharge.setText("0");
            holder.hotelTax.setText("" + bookings.getRoomBooking().getOTABookings().getTaxes());
            holder.grossCharges.setText("" + bookings.getRoomBooking().getOTABookings().getTotalAmount());
            // Unlike the other path, this commission and the OTA-side amounts below are shown
            // without the two-decimal format.
            holder.totalCommission.setText("" + bookings.getRoomBooking().getOTATotalCommissionAmount());

            // On this path net revenue is taken directly from the OTA booking instead of being
            // computed.
            netRevenue = bookings.getRoomBooking().getOTABookings().getNetAmount();

            DecimalFormat df2 = new DecimalFormat("#.##");

            String nr = df2.format(netRevenue);

            holder.net.setText("" + nr);

            // "true" means Prepaid and "false" means pay at hotel; any other non-empty value is
            // shown as Part Payment. A null or empty flag leaves both views unset.
            if (bookings.getRoomBooking().getOTABookings().getPaid() != null && !bookings.getRoomBooking().getOTABookings().getPaid().isEmpty()) {
                if (bookings.getRoomBooking().getOTABookings().getPaid().equalsIgnoreCase("true")) {
                    holder.paymentMode.setText("Prepaid");
                    holder.paymentCollectedBy.setText("Acme");
                } else if (bookings.getRoomBooking().getOTABookings().getPaid().equalsIgnoreCase("false")) {
                    holder.paymentMode.setText("Pay At Hotel");
                    holder.paymentCollectedBy.setText("By " + PreferenceHandler.getInstance(context).getHotelName());
                } else {
                    holder.paymentMode.setText("Part Payment");
                    holder.paymentCollectedBy.setText("By " + PreferenceHandler.getInstance(context).getHotelName());
                }
            }

            // A non-zero amount to collect is shown as is. When it is zero or absent, a paid flag
            // of "true" shows 0 and any other non-empty flag shows the full OTA total.
            if (bookings.getRoomBooking().getOTABookings().getAmountToBeCollected() != null && !bookings.getRoomBooking().getOTABookings().getAmountToBeCollected().isEmpty()) {
                double amt = Double.parseDouble(bookings.getRoomBooking().getOTABookings().getAmountToBeCollected());

                if (amt != 0) {
                    holder.customerToHotel.setText("" + new DecimalFormat("#.##").format(amt));
                } else {
                    if (bookings.getRoomBooking().getOTABookings().getPaid() != null && !bookings.getRoomBooking().getOTABookings().getPaid().isEmpty()) {
                        if (bookings.getRoomBooking().getOTABookings().getPaid().equalsIgnoreCase("true")) {
                            holder.customerToHotel.setText("0");

                        } else if (bookings.getRoomBooking().getOTABookings().getPaid().equalsIgnoreCase("false")) {
                            holder.customerToHotel.setText("" + new DecimalFormat("#.##").format(ota_amount));
                        } else {
                            holder.customerToHotel.setText("" + new DecimalFormat("#.##").format(ota_amount));

                        }
                    }
                }
            } else {
                // Without an amount to collect, the OTA total is reparsed and used as the guest's
                // full balance for unpaid or part-paid bookings.
                double amt = Double.parseDouble(bookings.getRoomBooking().getOTABookings().getTotalAmount());

                if (bookings.getRoomBooking().getOTABookings().getPaid() != null && !bookings.getRoomBooking().getOTABookings().getPaid().isEmpty()) {
                    if (bookings.getRoomBooking().getOTABookings().getPaid().equalsIgnoreCase("true")) {
                        holder.customerToHotel.setText("0");

                    } else if (bookings.getRoomBooking().getOTABookings().getPaid().equalsIgnoreCase("false")) {
                        holder.customerToHotel.setText("" + new DecimalFormat("#.##").format(amt));
                    } else {
                        holder.customerToHotel.setText("" + new DecimalFormat("#.##").format(amt));

                    }
                }
            }

            holder.otaToHotel.setText("" + bookings.getRoomBooking().getOTABookings().getOTAToPayHotel());
            holder.hotelToOta.setText("" + bookings.getRoomBooking().getOTABookings().getHotelToPayOTA());
            holder.platformCommission.setText("" + bookings.getRoomBooking().getOTABookings().getZaltanixCommissionAmount());

            // Unlike the other path, this listener has no null check, because the traveller here
            // is always the synthetic one built above.
            holder.viewDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("TravelelrId", travellers.getTravellerId());
                    bundle.putString("PhoneNUmber", travellers.getPhoneNumber());
                    bundle.putString("Email", travellers.getEmail());
                    bundle.putString("Name", travellers.getFirstName());
                    bundle.putBoolean("adapter", true);
                    bundle.putSerializable("ExpectedCheckInsOrCheckOutActivityTraveller", travellers);
                    bundle.putSerializable("ExpectedCheckInsOrCheckOutActivityBooking", bookings.getRoomBooking());

                    Intent gotoGuestBookingOverViewActivity = new Intent(context, GuestBookingOverViewActivity.class);
                    gotoGuestBookingOverViewActivity.putExtras(bundle);
                    ((Activity) context).startActivity(gotoGuestBookingOverViewActivity);
                }
            });


        }
    }

    @Override
    public int getItemCount() {
        // The row count is the list size, including records that onBindViewHolder leaves unbound.
        return bookingsArrayList.size();
    }

    /**
     * Resolves every TextView of the row once, so binding never has to search the view tree again.
     * Field names match the table's columns.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView serialNumber, bookingId, checkIn, checkOut, bookedOn, guestName, status, source, rooms, nights, roomNights, roomCharge, extraCharge, hotelTax, grossCharges, totalCommission, net, paymentMode, customerToHotel, otaToHotel, hotelToOta, paymentCollectedBy, platformCommission, viewDetails;

        public ViewHolder(View itemView) {
            super(itemView);
            serialNumber = itemView.findViewById(R.id.settle_list_sno);
            bookingId = itemView.findViewById(R.id.settle_list_booking_id);
            checkIn = (TextView) itemView.findViewById(R.id.settle_list_cin);
            checkOut = (TextView) itemView.findViewById(R.id.settle_list_cot);
            bookedOn = itemView.findViewById(R.id.settle_list_bookedon);
            guestName = itemView.findViewById(R.id.settle_list_guest_name);
            status = itemView.findViewById(R.id.settle_list_status);
            source = itemView.findViewById(R.id.settle_list_source);
            rooms = itemView.findViewById(R.id.settle_list_rooms);
            nights = itemView.findViewById(R.id.settle_list_nights);
            roomNights = itemView.findViewById(R.id.settle_list_room_night);
            roomCharge = itemView.findViewById(R.id.settle_list_room_charge);
            extraCharge = itemView.findViewById(R.id.settle_list_extra_charge);
            hotelTax = itemView.findViewById(R.id.settle_list_hotel_tax);
            grossCharges = itemView.findViewById(R.id.settle_list_hotel_gross_charges);
            totalCommission = itemView.findViewById(R.id.settle_list_total_commission);
            net = itemView.findViewById(R.id.settle_list_net);
            paymentMode = itemView.findViewById(R.id.settle_list_payment_mode);
            customerToHotel = itemView.findViewById(R.id.settle_list_customer_hotel);
            otaToHotel = itemView.findViewById(R.id.settle_list_ota_hotel);
            hotelToOta = itemView.findViewById(R.id.settle_list_hotel_ota);
            paymentCollectedBy = itemView.findViewById(R.id.settle_list_payment_collected_by);
            platformCommission = itemView.findViewById(R.id.settle_list_zaltanix_commission);
            viewDetails = itemView.findViewById(R.id.settle_list_view);

        }
    }

    //method to return days between two dates
    public static int getDaysDifference(Date fromDate, Date toDate) {
        // A null date gives 0 nights instead of throwing.
        if (fromDate == null || toDate == null)
            return 0;

        // The millisecond gap is divided by the 86,400,000 ms in a day, and the integer division
        // drops partial days. For example, 172,800,000 ms gives 2, and a check-out before check-in
        // gives a negative count.
        return (int) ((toDate.getTime() - fromDate.getTime()) / (1000 * 60 * 60 * 24));
    }
}
