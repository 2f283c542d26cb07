/*
 * Shows bookings in six tabbed lists, exports room and OTA bookings to an .xls sheet and shares
 * that sheet through an email chooser. onCreate reads four saved JSON strings through
 * CommonAppMember and parses them into the public list fields, then attaches the tab adapter to
 * the pager. generateReport writes one "Stay List" sheet: report header rows first, then one row
 * per room booking, then one row per OTA booking, using roomCategories to name OTA room types.
 * sendEmailattache rebuilds the same BookingReport/<name>.xls path, so it finds a file only after
 * generateReport has run with the same file name.
 */
package app.zaltanix.com.hotelmanagement.ui.mainscreens;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.CommonAppMember;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.model.BookingAndTraveller;
import app.zaltanix.com.hotelmanagement.model.Bookings1;
import app.zaltanix.com.hotelmanagement.model.OTABookingList.OTABookingList;
import app.zaltanix.com.hotelmanagement.model.OTABookings;
import app.zaltanix.com.hotelmanagement.model.OTARoomType;
import app.zaltanix.com.hotelmanagement.model.RoomCategories;
import app.zaltanix.com.hotelmanagement.model.Traveller;
import app.zaltanix.com.hotelmanagement.ui.SearchBookingActivity;
import app.zaltanix.com.hotelmanagement.ui.bookinglists.ActiveBookingListFragment;
import app.zaltanix.com.hotelmanagement.ui.bookinglists.AdvanceBookingListFragment;
import app.zaltanix.com.hotelmanagement.ui.bookinglists.AllBookingListFragment;
import app.zaltanix.com.hotelmanagement.ui.bookinglists.CancelledBookingListFragment;
import app.zaltanix.com.hotelmanagement.ui.bookinglists.NoShowBookingListFragment;
import app.zaltanix.com.hotelmanagement.ui.bookinglists.PastBookingListFragment;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.format.Alignment;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

/**
 * The base screen gets this screen's layout and bottom-navigation item from the two overrides
 * below; the rest is tab setup, menu handling and report export.
 */
public class BookingsListByDateScreen extends MainBottomNavigationScreen {

    /**
     * Date strings without a hyphen are parsed with this pattern; both formats are shared by every
     * row that generateReport writes.
     */
    private SimpleDateFormat month_date_year = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    /**
     * Date strings containing a hyphen are parsed with this pattern, so each value picks its
     * format by that one character.
     */
    private SimpleDateFormat year_month_date = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    /**
     * Filled in onCreate from saved JSON; stays null if an earlier step in onCreate throws, since
     * the catch there only prints the trace.
     */
    public ArrayList<OTABookings> otaBookingsArrayList;
    public ArrayList<OTABookingList> otaBookingListArrayList;
    /**
     * Read by generateReport to turn each OTA room type id into a category name; a null or empty
     * list makes every room type contribute only a comma.
     */
    public ArrayList<RoomCategories> roomCategories;
    public ArrayList<BookingAndTraveller> bookingAndTravellerArrayList;

    /**
     * Layout resource handed to the base screen.
     */
    @Override
    int getLayoutId() {
        return R.layout.activity_bookings_list_by_date_screen;
    }

    /**
     * Bottom-navigation item id this screen reports to the base screen.
     */
    @Override
    int getNavigationItemId() {
        return R.id.navigation_booking_list;
    }

    /**
     * Assigned in onCreate; left null if setup throws before the lookup.
     */
    ViewPager viewPager;
    BookingListViewPagerAdapter viewPagerAdapter;

    /**
     * Returns false only for a WriteException or IOException while building or writing the
     * workbook; other exceptions, such as a NumberFormatException from an OTA amount or room
     * count, are not caught here and reach the caller, though the finally block still closes the
     * workbook.
     */
    public boolean generateReport(ArrayList<BookingAndTraveller> findBookingArraylist, ArrayList<OTABookings> findOTABookingArraylist, String fileName) {
        File file = null;
        //Saving file in external storage
        File sdCard = Environment.getExternalStorageDirectory();
        // The caller passes the name without extension, so "report" becomes "report.xls".
        String fieldname = fileName + ".xls";
        String directory_path = sdCard.getAbsolutePath() + "/BookingReport";
        file = new File(directory_path);
        // Creates the BookingReport folder and any missing parents only when nothing exists at
        // that path.
        if (!file.exists() && !file.isDirectory()) {
            file.mkdirs();
        }

        // Final path is <external storage>/BookingReport/<fileName>.xls, the same path
        // sendEmailattache rebuilds.
        file = new File(file, fieldname);

        WorkbookSettings wbSettings = new WorkbookSettings();
        // Locale handed to the workbook settings before the workbook is created.
        wbSettings.setLocale(new Locale("en", "EN"));
        WritableWorkbook workbook = null;
        try {
            workbook = Workbook.createWorkbook(file, wbSettings);
            //Excel sheet name. 0 represents first sheet
            WritableSheet sheet = workbook.createSheet("Stay List", 0);
            //column and row
            sheet.addCell(new Label(5, 0, PreferenceHandler.getInstance(this).getHotelName()));
            // The hotel name in column 5 of row 0 spans columns 5 to 10; rows 1 and 2 are merged
            // into blocks that receive no text.
            sheet.mergeCells(5, 0, 10, 0);
            sheet.mergeCells(5, 1, 10, 1);
            sheet.mergeCells(5, 2, 8, 2);

            // Timestamp uses a 12-hour clock with an AM/PM marker.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy, hh:mm aa",Locale.US);
            // Row 3 holds two merged blocks: the generation time over columns 3 to 6 and the
            // user's full name over columns 7 to 10.
            sheet.addCell(new Label(3, 3, "Report Generated On " + simpleDateFormat.format(new Date())));
            sheet.mergeCells(3, 3, 6, 3);
            sheet.addCell(new Label(7, 3, "Generated By  : " + PreferenceHandler.getInstance(this).getUserFullName()));
            sheet.mergeCells(7, 3, 10, 3);

            // Widths are in characters; column 17, the room category list, gets the widest column
            // at 30.
            sheet.setColumnView(0, 20);
            sheet.setColumnView(1, 20);
            sheet.setColumnView(2, 10);
            sheet.setColumnView(3, 20);
            sheet.setColumnView(4, 15);
            sheet.setColumnView(5, 15);
            sheet.setColumnView(6, 15);
            sheet.setColumnView(7, 15);
            sheet.setColumnView(8, 15);
            sheet.setColumnView(9, 15);
            sheet.setColumnView(10, 15);
            sheet.setColumnView(11, 15);
            sheet.setColumnView(12, 15);
            sheet.setColumnView(13, 15);
            sheet.setColumnView(14, 15);
            sheet.setColumnView(15, 15);
            sheet.setColumnView(16, 15);
            sheet.setColumnView(17, 30);
            // One centred format is shared by the header row and every data cell.
            WritableCellFormat format = new WritableCellFormat();
            format.setAlignment(Alignment.CENTRE);
            // Headers sit in row 6, so data starts at row 7 and list item i goes to row i + 7.
            Label label = new Label(0, 6, "Booking Id", format);
            sheet.addCell(label);
            label = new Label(1, 6, "Guest Name", format);
            sheet.addCell(label);
            label = new Label(2, 6, "Status", format);
            sheet.addCell(label);
            label = new Label(3, 6, "Rate Plan", format);
            sheet.addCell(label);
            label = new Label(4, 6, "Booking Date", format);
            sheet.addCell(label);
            label = new Label(5, 6, "CheckIn Date", format);
            sheet.addCell(label);
            label = new Label(6, 6, "CheckOut Date", format);
            sheet.addCell(label);
            label = new Label(7, 6, "Total PAX", format);
            sheet.addCell(label);
            label = new Label(8, 6, "No of Rooms", format);
            sheet.addCell(label);
            label = new Label(9, 6, "Total Nights", format);
            sheet.addCell(label);
            label = new Label(10, 6, "Booking Source", format);
            sheet.addCell(label);
            label = new Label(11, 6, "Sell Rate", format);
            sheet.addCell(label);
            label = new Label(12, 6, "Hotel Taxes", format);
            sheet.addCell(label);
            label = new Label(13, 6, "Gross Charges", format);
            sheet.addCell(label);
            label = new Label(14, 6, "Customer PAH", format);
            sheet.addCell(label);
            label = new Label(15, 6, "Net Amount", format);
            sheet.addCell(label);
            label = new Label(16, 6, "Payment Mode", format);
            sheet.addCell(label);
            label = new Label(17, 6, "Room Category", format);
            sheet.addCell(label);

            // Room bookings fill rows from 7 onward; a null or empty list writes no rows and the
            // OTA rows then start at row 7.
            if (findBookingArraylist != null) {
                if (findBookingArraylist.size() != 0)
                    for (int i = 0; i < findBookingArraylist.size(); i++) {
                        // Each element pairs a booking with its traveller; the booking itself is
                        // used without a null check.
                        Bookings1 roomBooking = findBookingArraylist.get(i).getRoomBooking();
                        Traveller travellers = findBookingArraylist.get(i).getTravellers();
                        Label al = new Label(0, i + 7, "" + roomBooking.getBookingId(), format);
                        sheet.addCell(al);
                        // The guest name cell stays empty when the booking has no traveller.
                        if (travellers != null) {
                            Label ar;
                            ar = new Label(1, i + 7, travellers.getFirstName(), format);
                            sheet.addCell(ar);
                        }
                        Label mob = new Label(2, i + 7, roomBooking.getBookingStatus(), format);
                        sheet.addCell(mob);
                        Label emailid = new Label(3, i + 7, roomBooking.getBookingPlan(), format);
                        sheet.addCell(emailid);


                        // The three dates are parsed in one try, so when one fails, for example a
                        // null string throwing inside contains, any date after it in this block is
                        // also left unparsed and written as received.
                        String chkindate = roomBooking.getCheckInDate();
                        String chkoutdate = roomBooking.getCheckOutDate();
                        String BookingDate = roomBooking.getBookingDate();
                        Date mCheckinDate = null;
                        Date mCheckoutDate = null;
                        Date mBookingDate = null;

                        try {
                            mCheckinDate = (chkindate.contains("-") ? year_month_date : month_date_year).parse(chkindate);
                            mCheckoutDate = (chkoutdate.contains("-") ? year_month_date : month_date_year).parse(chkoutdate);
                            mBookingDate = (BookingDate.contains("-") ? year_month_date : month_date_year).parse(BookingDate);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Parsed dates are written as dd-MM-yyyy text, whatever format they
                        // came in; a date that failed to parse is written as received.
                        SimpleDateFormat checkindatearray = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                        Label dob = new Label(4, i + 7, mBookingDate == null ? BookingDate : checkindatearray.format(mBookingDate), format);
                        sheet.addCell(dob);
                        dob = new Label(5, i + 7, mCheckinDate == null ? chkindate : checkindatearray.format(mCheckinDate), format);
                        sheet.addCell(dob);
                        dob = new Label(6, i + 7, mCheckoutDate == null ? chkoutdate : checkindatearray.format(mCheckoutDate), format);
                        sheet.addCell(dob);
                        // Total PAX is adults plus children, for example 2 + 1 gives "3".
                        Label addar = new Label(7, i + 7, "" + (roomBooking.getNoOfAdults() + roomBooking.getNoOfChild()), format);
                        sheet.addCell(addar);
                        addar = new Label(8, i + 7, "" + roomBooking.getNoOfRooms(), format);
                        sheet.addCell(addar);
                        // With either date unparsed the difference is 0, so zero nights are
                        // written.
                        long diff = (mCheckoutDate == null || mCheckinDate == null) ? 0 : mCheckoutDate.getTime() - mCheckinDate.getTime();
                        // Milliseconds divided by 86,400,000 and truncated to whole days.
                        int TotalNights = (int) (diff / (1000 * 60 * 60 * 24));
                        // Column 9 holds room-nights: 3 nights with 2 rooms writes "6".
                        addar = new Label(9, i + 7, "" + TotalNights * roomBooking.getNoOfRooms(), format);
                        sheet.addCell(addar);
                        Label addar1 = new Label(10, i + 7, roomBooking.getBookingSource(), format);
                        sheet.addCell(addar1);
                        addar1 = new Label(11, i + 7, "" + roomBooking.getSellRate(), format);
                        sheet.addCell(addar1);
                        addar1 = new Label(12, i + 7, "" + roomBooking.getGstAmount(), format);
                        sheet.addCell(addar1);
                        addar1 = new Label(13, i + 7, "" + roomBooking.getTotalAmount(), format);
                        sheet.addCell(addar1);
                        // Net amount is the total minus the two commission amounts, for example
                        // 1000 - 150 - 50 gives "800".
                        addar1 = new Label(15, i + 7, "" + (roomBooking.getTotalAmount() - roomBooking.getOTATotalCommissionAmount() - roomBooking.getZaltanixCommision()), format);
                        sheet.addCell(addar1);
                        // A zero balance marks the booking Prepaid with 0 collected at the hotel;
                        // any other balance marks it Pay@Hotel.
                        if (roomBooking.getBalanceAmount() == 0) {
                            addar1 = new Label(16, i + 7, "Prepaid", format);
                            sheet.addCell(addar1);
                            addar1 = new Label(14, i + 7, "" + 0, format);
                            sheet.addCell(addar1);
                        } else {
                            addar1 = new Label(16, i + 7, "Pay@Hotel", format);
                            sheet.addCell(addar1);
                            // Customer PAH is the total minus what the customer paid at the OTA
                            // plus the OTA service fee, so 1000 - 400 + 20 gives 620; this one
                            // cell is numeric while the rest of the row is text.
                            sheet.addCell(new jxl.write.Number(14, i + 7, (roomBooking.getTotalAmount() - roomBooking.getCustomerPaymentAtOTA() + roomBooking.getOTAServiceFees()), format));
                        }

                        // Concatenating with "" writes "null" when the category is null.
                        addar1 = new   Label(17, i + 7, "" + roomBooking.getRoomCategory(), format);
                        sheet.addCell(addar1);

                    }
            }
            // OTA rows are placed after the room-booking rows, so they start below the last
            // room-booking row.
            int otaRowOffset = findBookingArraylist != null ? findBookingArraylist.size() : 0;
            // OTA rows continue directly under the room-booking rows.
            if (findOTABookingArraylist != null) {
                if (findOTABookingArraylist.size() != 0)
                    for (int i = otaRowOffset; i < otaRowOffset + findOTABookingArraylist.size(); i++) {
                        // Subtracting the offset maps the row counter back to the list: with 5
                        // room bookings, i = 5 reads OTA item 0 and writes row 12.
                        OTABookings otaBookings = findOTABookingArraylist.get(i - otaRowOffset);

                        // The booking id column holds the OTA booking details id for these rows.
                        Label al = new Label(0, i + 7, "" + otaBookings.getOTABookingDetailsId(), format);
                        sheet.addCell(al);
                        // Only the first guest's name is written; with no guest entries the cell
                        // stays empty.
                        if (otaBookings.getOTAGuestDetails() != null) {
                            if (otaBookings.getOTAGuestDetails().size() != 0) {
                                Label ar;
                                ar = new Label(1, i + 7, otaBookings.getOTAGuestDetails().get(0).getGuestName(), format);
                                sheet.addCell(ar);
                            }
                        }
                        // The booking status is read without a null check and wins when it is
                        // Cancelled or Abandoned; otherwise the OTA status decides: quick, delay
                        // or active give Confirmed, cancelled and abandoned map to themselves, and
                        // anything else, including null, gives Confirmed.
                        if (otaBookings.getBookingStatus().equalsIgnoreCase("Cancelled")) {
                            label = new Label(2, i + 7, "Cancelled", format);
                        } else if (otaBookings.getBookingStatus().equalsIgnoreCase("Abandoned")) {
                            label = new Label(2, i + 7, "Abandoned", format);
                        } else {
                            String status = otaBookings.getOTAStatus();
                            if (status != null && (otaBookings.getOTAStatus().equalsIgnoreCase("quick") || otaBookings.getOTAStatus().equalsIgnoreCase("Delay")))
                                label = new Label(2, i + 7, "Confirmed", format);
                            else if ((otaBookings.getOTAStatus() != null) && (otaBookings.getOTAStatus().equalsIgnoreCase("active"))) {
                                label = new Label(2, i + 7, "Confirmed", format);
                            } else if ((otaBookings.getOTAStatus() != null) && (otaBookings.getOTAStatus().equalsIgnoreCase("cancelled"))) {
                                label = new Label(2, i + 7, "Cancelled", format);
                            } else if ((otaBookings.getOTAStatus() != null) && (otaBookings.getOTAStatus().equalsIgnoreCase("Abandoned"))) {
                                label = new Label(2, i + 7, "Abandoned", format);
                            } else {
                                label = new Label(2, i + 7, "Confirmed", format);
                            }

                        }

                        // The header-row label variable is reused here; every branch above assigns
                        // it, so this cell always gets one of the three statuses.
                        sheet.addCell(label);
                        // Total rooms across all room types; it stays 0 when there are no room
                        // types, which also leaves the rate plan and category cells empty and
                        // writes 0 rooms and 0 room-nights.
                        int rumCount = 0;
                        if (otaBookings.getOtaRoomType() == null || otaBookings.getOtaRoomType().size() == 0) {

                        } else {
                            // The rate plan comes from the first room type only.
                            sheet.addCell(new Label(3, i + 7, otaBookings.getOtaRoomType().get(0).getRatePlanName(), format));
                            StringBuilder roomCategoryBuilder = new StringBuilder();
                            for (OTARoomType otaRoomType : otaBookings.getOtaRoomType()) {
                                // Room counts arrive as strings; a non-numeric value throws
                                // NumberFormatException, which is not caught in this method.
                                rumCount += Integer.parseInt(otaRoomType.getNoOfRooms());
                                // Stays null when categories are known but none matches; nothing is added then
                                String at = null;
                                // Without any loaded categories, each room type adds just a comma,
                                // so two room types give ",,".
                                if (roomCategories == null || roomCategories.size() == 0) {
                                    at = ",";
                                } else {
                                    for (RoomCategories roomCategory : roomCategories) {
                                        // The room type id string is parsed and compared with each
                                        // category id; the first match wins.
                                        if (roomCategory.getRoomCategoryId() == Integer.parseInt(otaRoomType.getId())) {
                                            at = roomCategory.getCategoryName() + ",";
                                            break;
                                        }
                                    }
                                }
                                if (at != null) {
                                    // Inserting at the front lists categories in reverse order of
                                    // the room types, each followed by a comma: types A then B
                                    // give "B,A,".
                                    roomCategoryBuilder.insert(0, at);
                                }
                            }
                            Label addar1 = new Label(17, i + 7, "" + roomCategoryBuilder, format);
                            sheet.addCell(addar1);
                        }

                        String checkinDate = otaBookings.getCheckInDate();
                        String checkOutDate = otaBookings.getCheckOutDate();
                        String bookingDate = otaBookings.getBookingDateTime();
                        // A date-time such as yyyy-MM-ddTHH:mm:ss is cut at the T so that only the
                        // date part is parsed.
                        if (bookingDate.contains("T")) {
                            String newBookingDate = bookingDate.split("T")[0];
                            bookingDate = newBookingDate;
                        }
                        Date mCheckinDate = null;
                        Date mCheckoutDate = null;
                        Date mBookingDate = null;

                        // Same rule as for room bookings: one failed parse leaves the later dates
                        // in this block unparsed and written as received.
                        try {
                            mCheckinDate = (checkinDate.contains("-") ? year_month_date : month_date_year).parse(checkinDate);
                            mCheckoutDate = (checkOutDate.contains("-") ? year_month_date : month_date_year).parse(checkOutDate);
                            mBookingDate = (bookingDate.contains("-") ? year_month_date : month_date_year).parse(bookingDate);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        SimpleDateFormat checkindatearray = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                        Label dob = new Label(4, i + 7, mBookingDate == null ? bookingDate : checkindatearray.format(mBookingDate), format);
                        sheet.addCell(dob);
                        dob = new Label(5, i + 7, mCheckinDate == null ? checkinDate : checkindatearray.format(mCheckinDate), format);
                        sheet.addCell(dob);
                        dob = new Label(6, i + 7, mCheckoutDate == null ? checkOutDate : checkindatearray.format(mCheckoutDate), format);
                        sheet.addCell(dob);
                        // Pax comes straight from the OTA total.
                        Label addar = new Label(7, i + 7, "" + otaBookings.getTotalPax(), format);
                        sheet.addCell(addar);
                        addar = new Label(8, i + 7, "" + rumCount, format);
                        sheet.addCell(addar);
                        // Room-nights use the room total summed above, so 2 nights with 3 rooms
                        // writes "6".
                        long diff = (mCheckoutDate == null || mCheckinDate == null) ? 0 : mCheckoutDate.getTime() - mCheckinDate.getTime();
                        int TotalNights = (int) (diff / (1000 * 60 * 60 * 24));
                        addar = new Label(9, i + 7, "" + TotalNights * rumCount, format);
                        sheet.addCell(addar);
                        Label addar1 = new Label(10, i + 7, otaBookings.getOta(), format);
                        sheet.addCell(addar1);
                        // Amounts arrive as strings; a null or non-numeric total or tax value
                        // throws and is not caught here.
                        double totalamount = Double.parseDouble(otaBookings.getTotalAmount());
                        double taxes = Double.parseDouble(otaBookings.getTaxes());
                        // Sell rate is the total less taxes: 1180 with 180 taxes gives "1000",
                        // since the "#.##" pattern keeps at most two decimals and drops trailing
                        // zeros.
                        double sellRate = (totalamount - taxes);
                        double gst = (taxes);
                        addar1 = new Label(11, i + 7, "" + new DecimalFormat("#.##").format(sellRate), format);
                        sheet.addCell(addar1);
                        addar1 = new Label(12, i + 7, "" + new DecimalFormat("#.##").format(gst), format);
                        sheet.addCell(addar1);
                        // Gross charges are written as the received string, without the
                        // two-decimal formatting used in the other money cells.
                        addar1 = new Label(13, i + 7, "" + otaBookings.getTotalAmount(), format);
                        sheet.addCell(addar1);
                        // Net amount is formatted with the same at-most-two-decimals pattern.
                        addar1 = new Label(15, i + 7, "" + new DecimalFormat("#.##").format(otaBookings.getNetAmount()), format);
                        sheet.addCell(addar1);
                        // Prepaid only when the paid flag equals "true" ignoring case; null or any
                        // other value gives Pay@Hotel.
                        String paid = otaBookings.getPaid();
                        if (paid != null && (otaBookings.getPaid().equalsIgnoreCase("true"))) {
                            addar1 = new Label(16, i + 7, "Prepaid", format);
                            sheet.addCell(addar1);
                        } else {
                            addar1 = new Label(16, i + 7, "Pay@Hotel", format);
                            sheet.addCell(addar1);
                        }
                        // A missing, empty or zero amount-to-collect falls back to the paid flag:
                        // "true" writes 0, any other non-empty flag writes the total, and a null
                        // or empty flag writes no Customer PAH cell at all.
                        String customerPaymentAtHotel = otaBookings.getAmountToBeCollected();
                        if (customerPaymentAtHotel == null || otaBookings.getAmountToBeCollected().isEmpty()) {
                            double totalAmount = Double.parseDouble(otaBookings.getTotalAmount());
                            if (otaBookings.getPaid() != null && !otaBookings.getPaid().isEmpty()) {
                                if (otaBookings.getPaid().equalsIgnoreCase("true") && !otaBookings.getPaid().isEmpty()) {
                                    addar1 = new Label(14, i + 7, "0", format);
                                    sheet.addCell(addar1);
                                } else if (otaBookings.getPaid().equalsIgnoreCase("false") && !otaBookings.getPaid().isEmpty()) {
                                    addar1 = new Label(14, i + 7, "" + new DecimalFormat("#.##").format(totalAmount), format);
                                    sheet.addCell(addar1);
                                } else {
                                    addar1 = new Label(14, i + 7, "" + new DecimalFormat("#.##").format(totalAmount), format);
                                    sheet.addCell(addar1);
                                }
                            }

                        } else {
                            // A non-zero amount is written as given, for example "250.5" stays
                            // "250.5".
                            double amountToBeCollected = Double.parseDouble(otaBookings.getAmountToBeCollected());
                            if (amountToBeCollected != 0.0) {
                                addar1 = new Label(14, i + 7, "" + new DecimalFormat("#.##").format(amountToBeCollected), format);
                                sheet.addCell(addar1);
                            } else {
                                // Same fallback as above, for an amount-to-collect that parses to
                                // exactly zero: with paid "false" and total 1180, the cell reads
                                // "1180".
                                double totalAmount = Double.parseDouble(otaBookings.getTotalAmount());
                                if (otaBookings.getPaid() != null && !otaBookings.getPaid().isEmpty()) {
                                    if (otaBookings.getPaid().equalsIgnoreCase("true") && !otaBookings.getPaid().isEmpty()) {
                                        addar1 = new Label(14, i + 7, "0", format);
                                        sheet.addCell(addar1);
                                    } else if (otaBookings.getPaid().equalsIgnoreCase("false") && !otaBookings.getPaid().isEmpty()) {
                                        addar1 = new Label(14, i + 7, "" + new DecimalFormat("#.##").format(totalAmount), format);
                                        sheet.addCell(addar1);
                                    } else {
                                        addar1 = new Label(14, i + 7, "" + new DecimalFormat("#.##").format(totalAmount), format);
                                        sheet.addCell(addar1);
                                    }
                                }
                            }
                        }
                    }
            }
            // All cells are held in memory until this single write.
            workbook.write();
        } catch (WriteException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // The workbook is closed on every path; a failure while closing is only printed and
            // does not change the return value.
            if (workbook != null) {
                try {
                    workbook.close();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (WriteException e) {
                    e.printStackTrace();
                }
            }
        }

        // Reached after a successful write or after a close failure.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before any view lookup in this method.
        super.onCreate(savedInstanceState);
        // Setup is wrapped in one try: an exception leaves the remaining fields null and the pager
        // without an adapter, with only a printed trace.
        try {

            Toolbar bookingListToolbar = findViewById(R.id.booking_list_toolbar);
            setSupportActionBar(bookingListToolbar);
            setTitle("Booking List");
            // Each saved JSON string is read through CommonAppMember and parsed into the matching
            // public list field below.
            String otaBookingsJson = CommonAppMember.getSavedOTABookings(this);
            String ota_booking_list = CommonAppMember.getSavedOTABookings2(this);
            String room_bookingsdata = CommonAppMember.getSavedRoomBookings(this);
            String cartitem_room_categories = CommonAppMember.getSavedCategories(this);

            otaBookingsArrayList = CommonAppMember.parseCartJSONOTA(otaBookingsJson);
            otaBookingListArrayList = CommonAppMember.parseCartJSONOTA2(ota_booking_list);
            bookingAndTravellerArrayList = CommonAppMember.parseCartJSONRoom(room_bookingsdata);
            roomCategories = CommonAppMember.parseCartCategories(cartitem_room_categories);

            // The pager is wired after all four lists are parsed.
            viewPager = findViewById(R.id.booking_list_view_pager);
            viewPagerAdapter = new BookingListViewPagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(viewPagerAdapter);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Adds the search and refresh actions handled in onOptionsItemSelected.
        inflater.inflate(R.menu.search_menu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Search opens SearchBookingActivity, refresh starts the dashboard screen with an extra,
        // and home closes this screen; every item, handled or not, is then passed to the
        // superclass, whose result is returned.
        switch (item.getItemId()) {
            case R.id.search_booking_action:
                Intent searchBooking = new Intent(this, SearchBookingActivity.class);
                startActivity(searchBooking);
                break;
            case R.id.refresh_booking_action:
                Intent bookingListbyDate = new Intent(this, DashBoardForHotelScreen.class);
                // The dashboard screen receives the integer 2 under the key "TABNAME".
                bookingListbyDate.putExtra("TABNAME", 2);
                startActivity(bookingListbyDate);
                break;
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shares BookingReport/<fileName>.xls from external storage; any exception is printed and
     * nothing else happens.
     */
    public void sendEmailattache(String fileName) {
        try {
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setType("text/plain");
            File root = Environment.getExternalStorageDirectory();
            String pathToMyAttachedFile = "/BookingReport/" + fileName + ".xls";
            File file = new File(root, pathToMyAttachedFile);
            // Returns without any message when the file is missing or unreadable, so no chooser
            // opens.
            if (!file.exists() || !file.canRead()) {
                return;
            }
            Uri uri = null;

            // From API 24 the file is shared through FileProvider. The authority string must match
            // the provider declared in the manifest.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The file is shared through a FileProvider URI on API 24 and above.
                uri = FileProvider.getUriForFile(this, "app.zaltanix.com.hotelmanagement.fileprovider", file);
            } else {
                // Older versions share a plain file URI.
                uri = Uri.fromFile(file);
            }
            // With a null URI a toast is shown, but the chooser below still opens, with no
            // attachment.
            if (uri != null) {
                emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
            } else {
                Toast.makeText(this, "File cannot access", Toast.LENGTH_SHORT).show();
            }
            // The chooser lets the user pick the email app; the intent type is plain text even
            // when an .xls file is attached.
            startActivity(Intent.createChooser(emailIntent, "Pick an Email provider"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tab titles and the getItem switch share one order, so adding or moving a tab means changing
     * both.
     */
    public class BookingListViewPagerAdapter extends FragmentStatePagerAdapter {

        String[] titles = {"Active", "Advance", "Past", "No Show", "Cancelled", "All"};

        BookingListViewPagerAdapter(FragmentManager fm) {
            // Only the visible tab's fragment is moved to the resumed state; the others stop at
            // started.
            super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public int getCount() {
            // The tab count comes from the titles array.
            return titles.length;
        }

        @NonNull
        @Override
        public Fragment getItem(int i) {
            // A new fragment is built each time the adapter asks for one; an index outside 0 to 5
            // falls back to the Active list.
            switch (i) {
                case 0:
                    return new ActiveBookingListFragment();
                case 1:
                    return new AdvanceBookingListFragment();
                case 2:
                    return new PastBookingListFragment();
                case 3:
                    return new NoShowBookingListFragment();
                case 4:
                    return new CancelledBookingListFragment();
                case 5:
                    return new AllBookingListFragment();
                default:
                    return new ActiveBookingListFragment();
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The position indexes the titles array directly, so it must stay below getCount.
            return titles[position];
        }
    }
}
