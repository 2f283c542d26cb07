/*
 * Shows one room booking to hotel staff and lets them change its status or export it as a PDF.
 * onCreate reads the booking from intent extras and fills the screen through setUpFields for
 * direct bookings or setUpFieldsOTA for bookings with OTA details. Retrofit callbacks meanwhile
 * fill shared fields such as the GST number, hotel contact data, room number and the guest's
 * booking history. createPDF and createPdf read those fields and the text of the on-screen views,
 * so each PDF reflects whatever the views and responses held when the button was tapped. Status
 * buttons call updateBooking or updateBookings depending on whether otaBooking is set.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.Util.ThreadExecuter;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.BookingApi;
import app.zaltanix.com.hotelmanagement.WebApi.ContactOperations;
import app.zaltanix.com.hotelmanagement.WebApi.GST;
import app.zaltanix.com.hotelmanagement.WebApi.HotelOperations;
import app.zaltanix.com.hotelmanagement.WebApi.IBookings;
import app.zaltanix.com.hotelmanagement.WebApi.OTABookingAPI;
import app.zaltanix.com.hotelmanagement.WebApi.RoomApi;
import app.zaltanix.com.hotelmanagement.WebApi.TravellerApi;
import app.zaltanix.com.hotelmanagement.adapter.ServicesAdapter;
import app.zaltanix.com.hotelmanagement.customviews.CustomFontTextView;
import app.zaltanix.com.hotelmanagement.login.IRegistrasionService;
import app.zaltanix.com.hotelmanagement.model.BookingAndTraveller;
import app.zaltanix.com.hotelmanagement.model.Bookings1;
import app.zaltanix.com.hotelmanagement.model.ContactDetails;
import app.zaltanix.com.hotelmanagement.model.GSTDetails;
import app.zaltanix.com.hotelmanagement.model.HotelDetails;
import app.zaltanix.com.hotelmanagement.model.OTABookings;
import app.zaltanix.com.hotelmanagement.model.RoomCategories;
import app.zaltanix.com.hotelmanagement.model.Rooms;
import app.zaltanix.com.hotelmanagement.model.SearchBook;
import app.zaltanix.com.hotelmanagement.model.SearchBooking;
import app.zaltanix.com.hotelmanagement.model.Traveller;
import app.zaltanix.com.hotelmanagement.ui.mainscreens.DashBoardForHotelScreen;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Instance fields hold both the views and the booking state that the callbacks and the PDF
 * builders share. Retrofit on Android delivers enqueue callbacks on the main thread, which is why
 * those callbacks can write to views directly.
 */
public class GuestBookingOverViewActivity extends AppCompatActivity {

    /**
     * Static iText fonts for the flowing hotelier voucher built by createPdf. catFont is used for
     * the company heading, catFonts for the footer and catFontw for white header text on gray or
     * red cells. subFont, smallBold and small serve headings, labels and note text.
     */
    public static Font catFont = new Font(Font.FontFamily.TIMES_ROMAN, 18,Font.NORMAL, BaseColor.RED);
    public static  Font catFonts = new Font(Font.FontFamily.TIMES_ROMAN, 12,Font.NORMAL, BaseColor.RED);
    public static  Font catFontw = new Font(Font.FontFamily.TIMES_ROMAN, 12,Font.NORMAL, BaseColor.WHITE);
    private static Font subFont = new Font(Font.FontFamily.TIMES_ROMAN, 16,  Font.BOLD);
    private static Font smallBold = new Font(Font.FontFamily.TIMES_ROMAN, 12,  Font.BOLD);
    private static Font small = new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.NORMAL);

    /**
     * The detail views are filled by setUpFields or setUpFieldsOTA and later read back by the PDF
     * builders. Their text is therefore the data source for both documents, and changing what a
     * view shows changes the PDFs.
     */
    TextView otaIdView;
    TextView bookingIdView;
    TextView checkOutView;
    TextView guestCountView;
    TextView totalAmountView;
    TextView statusView;
    TextView bookingDateView;
    TextView basePriceView;
    TextView gstPriceView;
    LinearLayout serviceLayout;
    CustomFontTextView paidAmountView;
    CustomFontTextView totalPriceView;
    CustomFontTextView remainingAmountView;
    TextView bookingStatusView;

    /**
     * These hold the booking source, rate plan, payment mode, inclusions and the night and room
     * counts. nightsView and roomsCountView must hold plain numbers because generateDetail and
     * generateDetailZero parse them.
     */
    TextView grossTotalView;
    TextView roomTypeView;
    TextView shortNameView;
    TextView nightsView;
    TextView roomsCountView;
    TextView bookingSourceView;
    TextView ratePlanView;
    TextView paymentModeView;
    TextView inclusionView;
    TextView personNameView;
    TextView checkInView;

    /**
     * Guest contact views. guestNameView is only filled from the "Name" extra. The mobile view is
     * filled by setUpFields or setUpFieldsOTA and is hidden, together with the call layout, when
     * no number is known.
     */
    CustomFontTextView guestMobileView;
    CustomFontTextView guestMailView;
    CustomFontTextView guestNameView;
    Button checkOutButton;
    Button noShowButton;
    Button cancelButton;
    Button briefDetailsButton;
    Button sendPdfButton;
    Button sendPdfHotelierButton;
    Button roomAllocateButton;
    TextView showServiceRoomView;
    LinearLayout phoneCallLayout;
    LinearLayout updateButtonLayout;
    TextView addServiceRoomView;
    TextView addServiceView;



    /**
     * Booking history counters shown in the guest summary, written once the getBookings response
     * arrives.
     */
    CustomFontTextView completedCountView;
    CustomFontTextView cancelledCountView;
    CustomFontTextView upcomingCountView;
    CustomFontTextView totalBookingsCountView;
    /**
     * The charge breakdown views hold plain numbers with no currency prefix, because the payment
     * tables, generateDetail and generateHeader parse or print their text directly. The ₹ prefix
     * is only used on summary views such as totalAmountView.
     */
    CustomFontTextView roomChargeView;
    CustomFontTextView extraChargesView;
    CustomFontTextView hotelTaxesView;
    CustomFontTextView additionalChargesView;
    CustomFontTextView grossChargesView;
    CustomFontTextView otaCommissionView;
    CustomFontTextView platformCommissionView;
    CustomFontTextView otaToHotelView;
    CustomFontTextView hotelToOtaView;
    CustomFontTextView customerPayAtHotelView;
    CustomFontTextView hotelToPlatformView;
    CustomFontTextView netAmountView;
    CustomFontTextView netArrView;

    /**
     * The Bookings1 being shown. For OTA bookings it is the wrapper that carries getOTABookings(),
     * and generateDetailZero and generateHeader choose their branch from its booking id and OTA
     * details.
     */
    Bookings1 booking;
    /**
     * Non-null only after onCreate takes the OTA path. When set, the check-out, no-show and cancel
     * buttons call updateBookings instead of updateBooking, and setUpFieldsOTA reads its dates
     * from here.
     */
    OTABookings otaBooking;
    /**
     * Guest history from getBookings, passed as a serializable extra to
     * GuestPreviousBookingActivity.
     */
    ArrayList<Bookings1> bookingsList;
    /**
     * Read from the "TravelelrId" extra with a default of 0. onCreate only requests the booking
     * history when it is non-zero.
     */
    int travellerId;
    /**
     * Tallies of the history statuses. They start at 0 and are only incremented, inside the
     * getBookings response loop.
     */
    int completedBookings = 0;
    int cancelledBookings = 0;
    int upcomingBookings = 0;
    /**
     * Whole nights between check-in and check-out, set by duration. generateDetailZero multiplies
     * per-night rates by it.
     */
    private long diffDays;
    /**
     * Set to 1 when the history response holds at least one booking and to 0 when the body is
     * null. The brief details button only opens the history screen when it is non-zero.
     */
    int hasBookings = 0;
    /**
     * Stays null unless onCreate takes the pair path. setUpFields takes a parameter of the same
     * name, so listeners created there capture the pair passed in rather than this field.
     */
    BookingAndTraveller bookingAndTraveller;
    RecyclerView servicesRecyclerView;
    /**
     * Both PDF buttons refuse to build anything while this is null. It is set from the extras in
     * onCreate or from the response in getTravelerById.
     */
    Traveller traveller;
    String email;
    String phoneNumber;
    String guestName;
    /**
     * From the "adapter" extra. When true, a successful updateBooking on a booking without a room
     * also starts the dashboard before finishing.
     */
    boolean fromAdapter = false;
    /**
     * When true, the add-payment view and the update menu item open the OTA screens
     * (PaymentForOTA, UpdateOTABookings) instead of the direct-booking ones.
     */
    boolean isOtaBooking = false;
    /**
     * Holds the last entry of the getGSTNumber response, or "No GSTIN" for an empty list, and
     * stays null until a 200 response arrives. The invoice header prints an empty string while it
     * is null.
     */
    private String mGSTNumber;
    /**
     * Hotel details for the invoice header and the ViewPDF extras. Each stays null until its
     * response arrives, and joining a null one into a heading prints the word null.
     */
    String hotelAddress;
    String hotelMobile;
    String hotelPhone;
    String hotelEmail;
    String documentSubPath = "";
    /**
     * Room number from getRooms. The invoice header prints "No Room" while it is null or empty.
     */
    String roomNo;

    /**
     * Base fonts for the fixed-position invoice. initializeFonts must run before any createContent
     * or createHeadings call, which is why createPDF calls it first.
     */
    private BaseFont bf;
    private BaseFont bfBold;
    /**
     * printPageNumber prints pageNumber + 1 and then increments it. Nothing else in the class
     * resets it.
     */
    private int pageNumber = 0;
    /**
     * Night count as text, set by duration. generateDetailZero draws it as the quantity for the
     * room, CGST and SGST rows.
     */
    private String duration;
    /**
     * Written by generateHeader while it draws the paid row. Only its direct-booking branch
     * changes this field, because the OTA branch declares a local of the same name.
     */
    private double totalRoomPaid;

    /**
     * Name and full path of the last PDF written. createPDF and createPdf both set them, and the
     * buttons pass them to ViewPDF.
     */
    String pdfFileName;
    String pdfPath;
    /**
     * Body of the hotelier voucher. addParagraph creates it and the addChild helpers append to it,
     * so those helpers need addParagraph to have run first.
     */
    Paragraph pdfContent;
    /**
     * The voucher Document opened by createPdf. addParagraph adds pdfContent to it, so it must
     * still be open at that point.
     */
    Document pdfDocument;
    /**
     * Each blank line is a Paragraph holding a single space. A count of zero or less adds nothing.
     */
    private static void addEmptyLine(Paragraph paragraph, int number) {
        for (int i = 0; i < number; i++) {
            paragraph.add(new Paragraph(" "));
        }
    }


    /**
     * Writes fixed title, subject, keyword and author strings into the document information of the
     * hotelier voucher. createPdf calls it just after open().
     */
    private void addMetaData(Document document) {
        document.addTitle("Title");
        document.addSubject("Subject");
        document.addKeywords("Java, PDF, iText");
        document.addAuthor("Sample Author");
        document.addCreator("Sample Author");
    }



    /**
     * Regular 8-point text anchored at (x, y): ALIGN_LEFT starts the text there, ALIGN_CENTER
     * centres it on x, and ALIGN_RIGHT ends it at x. The text must not be null, since it is
     * trimmed.
     */
    private void createContent(PdfContentByte cb, float x, float y,
                               String text, int align) {

        // PDF text operators are only valid between beginText and endText. Each helper therefore
        // opens and closes its own text block around setting the font and showing the string.
        cb.beginText();

        cb.setFontAndSize(bf, 8);
        cb.showTextAligned(align, text.trim(), x, y, 0);

        cb.endText();

    }

    /**
     * Bold 8-point text written from (x, y) through the text matrix, so it is always left-aligned,
     * unlike createContent. The text is trimmed, so a null argument throws. Callers that join a
     * label with an unset field print "null" instead, and the GST heading passes an empty string
     * when mGSTNumber is null.
     */
    private void createHeadings(PdfContentByte cb, float x, float y,
                                String text) {

        cb.beginText();

        cb.setFontAndSize(bfBold, 8);
        cb.setTextMatrix(x, y);
        cb.showText(text.trim());

        cb.endText();

    }

    /**
     * Same as createHeadings at 15 points; used once, for the hotel name title.
     */
    private void createHeadingsTitle(PdfContentByte cb, float x, float y,
                                     String text) {

        cb.beginText();

        cb.setFontAndSize(bfBold, 15);
        cb.setTextMatrix(x, y);
        cb.showText(text.trim());

        cb.endText();

    }

    /**
     * Builds the guest invoice by drawing text at fixed coordinates, unlike createPdf, which flows
     * tables down the page. Fonts are created first because every drawing helper uses bf or
     * bfBold. Exceptions are printed and swallowed; pdfPath is left null when this method fails.
     */
    private void createPDF() {
        PdfWriter writer = null;
        Document document = new Document();
        initializeFonts();
        try {
            // The invoice goes under external storage, in Hotel App/Pdf/Checkout. The millisecond
            // timestamp in the name gives each invoice its own file.
            File sdcard = Environment.getExternalStorageDirectory();
            pdfFileName = System.currentTimeMillis() +
                    ".pdf";
            File dir = new File(sdcard.getAbsolutePath()
                    + "/Hotel App/Pdf/Checkout/");

            // mkdirs also creates any absent parent folders. If the folder still cannot be made,
            // opening the FileOutputStream throws and the catch clears pdfPath.
            if (!dir.exists()) {
                if (dir.isDirectory()) {
                    // do nothing
                } else {
                    dir.mkdirs();
                }
            }

            // pdfPath names the same file as output. It is assigned before any writing and is
            // cleared to null when a later step throws.
            pdfPath = sdcard.getAbsolutePath() + "/Hotel App/Pdf/Checkout/" +
                    pdfFileName;
            File output = new File(dir, pdfFileName);

            String fpath="docs/"+documentSubPath;


            // The writer has to be bound to the document before open(). The author, title and
            // creator set here, before open(), go into the PDF's document information.
            writer = PdfWriter.getInstance(document,
                    new FileOutputStream(output));
            document.addAuthor("Example Lodging Company");
            document.addCreationDate();
            document.addProducer();
            document.addCreator("acmestays.example");
            document.addTitle("Invoice");
            // The page size must be set before open() to apply to the first page. LETTER is 612 by
            // 792 points with the origin at the bottom left, and every hard-coded coordinate in
            // the drawing methods assumes it. For example, the title sits at y 750 and the
            // right-hand box ends at x 585, inside the 612 width.
            document.setPageSize(PageSize.LETTER);
            document.open();
            PdfContentByte cb = writer.getDirectContent();
            // The order sets the layering: generateLayout strokes the boxes and their labels,
            // generateHeader writes values into them, and the detail rows follow. Each of these
            // methods catches its own exceptions, so a failure in one still lets the next one
            // draw.
            generateLayout(cb);
            generateHeader(cb);
            // A booking with both discount and declared rate at 0 goes to generateDetailZero,
            // which splits direct and OTA bookings and shows CGST and SGST for direct ones. Any
            // other booking goes to generateDetail, which derives per-unit tariffs from the
            // displayed totals.
            if (booking.getDiscount() == 0 && booking.getDeclaredRate() == 0) {
                generateDetailZero(cb);
            } else {
                generateDetail(cb);
            }
            // Only one page is drawn, so this prints a single page number at the bottom right.
            printPageNumber(cb);
        } catch (DocumentException e) {
            e.printStackTrace();
            pdfPath = null;
        }
        catch (Exception e){
            e.printStackTrace();
            pdfPath = null;
        } finally {
            // Closing the document writes the page and finishes the file. This also runs after a
            // failure, so a file can remain on disk even though pdfPath has been cleared.
            if (document != null) {
                document.close();
            }
            if (writer != null) {
                writer.close();
            }


        }
    }

    /**
     * Builds the hotelier voucher as flowing content: a logo at a fixed spot, then the body
     * assembled by addParagraph. It returns false only when an exception reaches its own catch.
     * addParagraph catches its own exceptions, so a failure inside the tables still returns true.
     */
    private boolean createPdf() {
        // Reset first so that the finally block only closes a document created by this call.
        pdfDocument = null;
        try {
            File sdcard = Environment.getExternalStorageDirectory();
            pdfFileName = System.currentTimeMillis() +
                    ".pdf";
            File dir = new File(sdcard.getAbsolutePath()
                    + "/Hotel App/Pdf");

             // Unlike createPDF, this method does not clear pdfPath on failure. Callers rely on
             // the boolean result instead.
             pdfPath = sdcard.getAbsolutePath() + "/Hotel App/Pdf/" + pdfFileName;

            if(!dir.exists()&&!dir.isDirectory()){
                dir.mkdirs();
            }
            File pdfFile = new File(dir, pdfFileName);
            pdfDocument = new Document();
            // The writer returned here is not kept. Closing pdfDocument in the finally block also
            // closes the writer and its stream.
            PdfWriter.getInstance(pdfDocument, new FileOutputStream(pdfFile));
            pdfDocument.open();

            addMetaData(pdfDocument);

            //Inserting Image in PDF
            Bitmap bitmap = BitmapFactory.decodeStream(getAssets().open("logo.png"));
            // The logo comes from the app's assets folder. It is decoded and re-encoded as PNG
            // bytes because iText's Image.getInstance takes raw image bytes; the quality argument
            // is ignored for PNG.
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            Image myImg = Image.getInstance(stream.toByteArray());

            // new Document() uses iText's default A4 page (595 by 842 points), so (450, 780) puts
            // the logo's lower-left corner near the top right. scalePercent(25) draws it at a
            // quarter of its pixel size. An absolutely positioned image does not push the flowing
            // text down.
            myImg.setAbsolutePosition(450f, 780f);
            myImg.scalePercent(25f);
            pdfDocument.add(myImg);

            // addParagraph adds to pdfDocument, so it must run here, while the document is open.
            addParagraph();



        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }finally {
            if (pdfDocument != null){
                try {
                    pdfDocument.close();
                }catch (Exception e) {
                    e.printStackTrace();

                }
            }
        }

        return true;
    }


    // Now create All entry in Table
    private void createTables(Paragraph subParagraph) {

        // Two-column booking summary for the hotelier voucher: a gray header row with white text,
        // then label and value pairs read from the on-screen views. Cells are added in pairs so
        // that every row is complete, because iText does not draw a final row left incomplete.
        PdfPTable table = new PdfPTable(2);
        PdfPCell cell;
        cell = new PdfPCell(new Phrase("Description",catFontw));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setBackgroundColor(BaseColor.GRAY);
        table.addCell(cell);
        cell = new PdfPCell(new Phrase("Details",catFontw));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setBackgroundColor(BaseColor.GRAY);
        table.addCell(cell);

        // setHeaderRows(1) marks the first row as a header, which is repeated at the top of each
        // page if the table splits.
        table.setHeaderRows(1);
        table.addCell("BOOKING ID");
        String bookingSource = bookingSourceView.getText().toString();
        if (bookingSource.equalsIgnoreCase("ZALTANIX DIRECT")) {
            table.addCell(bookingIdView.getText().toString());

        } else {
            table.addCell(bookingIdView.getText().toString());
        }




        table.addCell("Booking Source");
        table.addCell(bookingSourceView.getText().toString());
        table.addCell("HOTEL NAME");
        // The hotel name comes from stored preferences, not from the gethotelDetails response.
        table.addCell(PreferenceHandler.getInstance(GuestBookingOverViewActivity.this).getHotelName());
        table.addCell("GUEST NAME");
        table.addCell(guestNameView.getText().toString());
        table.addCell("GUEST MOBILE");
        table.addCell(guestMobileView.getText().toString());
        table.addCell("BOOKING DATE");
        table.addCell(bookingDateView.getText().toString());
        table.addCell("CHECK-IN DATE");
        table.addCell(checkInView.getText().toString());
        table.addCell("CHECK-OUT DATE");
        table.addCell(checkOutView.getText().toString());
        table.addCell("NUMBER OF NIGHTS");
        table.addCell(nightsView.getText().toString());
        table.addCell("ROOM TYPE");
        table.addCell(roomTypeView.getText().toString());
        table.addCell("TOTAL ROOM(S)");
        table.addCell(roomsCountView.getText().toString());
        table.addCell("TOTAL GUEST(S)");
        table.addCell(guestCountView.getText().toString());
        table.addCell("RATE PLAN");
        table.addCell(ratePlanView.getText().toString());
        table.addCell("INCLUSION");
        table.addCell(inclusionView.getText().toString());

        subParagraph.add(table);
    }

    /**
     * Payment breakup used for prepaid OTA bookings. It lists room charges, optional extra
     * charges, taxes and the gross (A), less the OTA commission (B) and the amount the hotel pays
     * the platform (C), then the net amount and net ARR. Row (C) reads hotelToPlatformView, while
     * the direct and pay-at-hotel tables read platformCommissionView.
     */
    private void createTablesPayment(Paragraph subParagraph) {

        PdfPTable table = new PdfPTable(2);
        PdfPCell cell;
        cell = new PdfPCell(new Phrase("Description",catFontw));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setBackgroundColor(BaseColor.GRAY);
        table.addCell(cell);
        cell = new PdfPCell(new Phrase("Amount",catFontw));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setBackgroundColor(BaseColor.GRAY);
        table.addCell(cell);

        table.setHeaderRows(1);


        // The label embeds the room and night counts as the views show them, for example "2 Room,
        // 3 Night".
        table.addCell("(i) ROOM CHARGES"+"\n"+roomsCountView.getText().toString()+" Room, "+nightsView.getText().toString()+" Night");

        table.addCell("INR "+roomChargeView.getText().toString());

        String extraCharges = extraChargesView.getText().toString();
        // Extra charges get their own row only when the view text parses to a non-zero number, and
        // the tax row is then numbered (iii). Text such as "0.0" gives the shorter (i+ii) form.
        // Text that does not parse is caught here, so neither form is added and the table
        // continues with row (B).
        if(extraCharges != null&&!extraCharges.isEmpty())
        {
            try
            {
                if(Double.parseDouble(extraCharges)!=0)
                {
                    table.addCell("(ii)++++++++ EXTRA CHARGES");

                    table.addCell("INR "+ extraChargesView.getText().toString());
                    table.addCell("(iii) HOTEL TAXES");

                    table.addCell("INR "+hotelTaxesView.getText().toString());
                    table.addCell("(A) HOTEL GROSS CHARGES (i+ii+iii)");
                    table.addCell("INR "+grossChargesView.getText().toString());

                }
                else
                {
                    table.addCell("(ii) HOTEL TAXES");
                    table.addCell("INR "+hotelTaxesView.getText().toString());
                    table.addCell("(A) HOTEL GROSS CHARGES (i+ii)");
                    table.addCell("INR "+grossChargesView.getText().toString());
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            table.addCell("(ii) HOTEL TAXES");
            table.addCell("INR "+hotelTaxesView.getText().toString());
            table.addCell("(A) HOTEL GROSS CHARGES (i+ii)");
            table.addCell("INR "+grossChargesView.getText().toString());
        }


        table.addCell("(B) OTA COMMISSION");
        table.addCell("INR "+otaCommissionView.getText().toString());

        table.addCell("(C)Hotel to Pay Acme");
        table.addCell("INR "+hotelToPlatformView.getText().toString());

        table.addCell("NET AMOUNT (A-B-C)");
        table.addCell("INR "+netAmountView.getText().toString());

        table.addCell("NET ARR");
        table.addCell("INR "+netArrView.getText().toString());

        subParagraph.add(table);
    }

    /**
     * Payment breakup for bookings whose source type is not OTA. There is no OTA commission row,
     * so the only deduction is the platform commission and the net row is labelled (A-B).
     */
    private void createTablesPaymentDirect(Paragraph subParagraph) {

        PdfPTable table = new PdfPTable(2);
        PdfPCell cell;
        cell = new PdfPCell(new Phrase("Description",catFontw));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setBackgroundColor(BaseColor.GRAY);
        table.addCell(cell);
        cell = new PdfPCell(new Phrase("Amount",catFontw));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setBackgroundColor(BaseColor.GRAY);
        table.addCell(cell);
        table.setHeaderRows(1);

        table.addCell("(i) ROOM CHARGES" + "\n" + roomsCountView.getText().toString() + " Room, " + nightsView.getText().toString() + " Night");

        table.addCell("INR " + roomChargeView.getText().toString());

        // Same extra-charges rule as createTablesPayment: only a non-zero number adds the row, and
        // unparseable text drops the tax and gross rows.
        String extraCharges = extraChargesView.getText().toString();
        if (extraCharges != null && !extraCharges.isEmpty()) {
            try {
                if (Double.parseDouble(extraCharges) != 0) {
                    table.addCell("(ii) EXTRA CHARGES");

                    table.addCell("INR " + extraChargesView.getText().toString());
                    table.addCell("(iii) HOTEL TAXES");

                    table.addCell("INR " + hotelTaxesView.getText().toString());
                    table.addCell("(A) HOTEL GROSS CHARGES (i+ii+iii)");
                    table.addCell("INR " + grossChargesView.getText().toString());

                } else {
                    table.addCell("(ii) HOTEL TAXES");
                    table.addCell("INR " + hotelTaxesView.getText().toString());
                    table.addCell("(A) HOTEL GROSS CHARGES (i+ii)");
                    table.addCell("INR " + grossChargesView.getText().toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            table.addCell("(ii) HOTEL TAXES");
            table.addCell("INR " + hotelTaxesView.getText().toString());
            table.addCell("(A) HOTEL GROSS CHARGES (i+ii)");
            table.addCell("INR " + grossChargesView.getText().toString());
        }


        table.addCell("Hotel to Pay Acme");
        table.addCell("INR " + platformCommissionView.getText().toString());

        table.addCell("NET AMOUNT (A-B)");
        table.addCell("INR " + netAmountView.getText().toString());

        table.addCell("NET ARR");
        table.addCell("INR " + netArrView.getText().toString());

        subParagraph.add(table);
    }

    /**
     * Payment breakup for pay-at-hotel OTA bookings. It has the same rows as the prepaid table,
     * with the platform commission view as row (C) and an optional additional-charges row.
     */
    private void createTablesPaymentHotel(Paragraph subParagraph) {

        PdfPTable table = new PdfPTable(2);
        PdfPCell cell;
        cell = new PdfPCell(new Phrase("Description",catFontw));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setBackgroundColor(BaseColor.GRAY);
        table.addCell(cell);
        cell = new PdfPCell(new Phrase("Amount",catFontw));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setBackgroundColor(BaseColor.GRAY);
        table.addCell(cell);
        table.setHeaderRows(1);

        table.addCell("(i) ROOM CHARGES" + "\n" + roomsCountView.getText().toString() + " Room, " + nightsView.getText().toString() + " Night");

        table.addCell("INR " + roomChargeView.getText().toString());

        String extraCharges = extraChargesView.getText().toString();
        if (extraCharges != null && !extraCharges.isEmpty()) {
            try {
                if (Double.parseDouble(extraCharges) != 0) {
                    table.addCell("(ii) EXTRA CHARGES");

                    table.addCell("INR " + extraChargesView.getText().toString());
                    table.addCell("(iii) HOTEL TAXES");

                    table.addCell("INR " + hotelTaxesView.getText().toString());
                    table.addCell("(A) HOTEL GROSS CHARGES (i+ii+iii)");
                    table.addCell("INR " + grossChargesView.getText().toString());

                } else {
                    table.addCell("(ii) HOTEL TAXES");
                    table.addCell("INR " + hotelTaxesView.getText().toString());
                    table.addCell("(A) HOTEL GROSS CHARGES (i+ii)");
                    table.addCell("INR " + grossChargesView.getText().toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            table.addCell("(ii) HOTEL TAXES");
            table.addCell("INR " + hotelTaxesView.getText().toString());
            table.addCell("(A) HOTEL GROSS CHARGES (i+ii)");
            table.addCell("INR " + grossChargesView.getText().toString());
        }


        table.addCell("(B) OTA COMMISSION");
        table.addCell("INR " + otaCommissionView.getText().toString());

        // Only a non-zero number adds this row. Empty, zero or unparseable text leaves it out, and
        // the table continues with row (C).
        String additionalCharges = additionalChargesView.getText().toString();
        if (additionalCharges != null && !additionalCharges.isEmpty()) {
            try {
                if (Double.parseDouble(additionalCharges) != 0) {
                    table.addCell("(D) Additional Charges");
                    table.addCell("INR " + additionalChargesView.getText().toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        table.addCell("Hotel to Pay Acme(C)");
        table.addCell("INR " + platformCommissionView.getText().toString());

        table.addCell("NET AMOUNT (A-B-C)");
        table.addCell("INR " + netAmountView.getText().toString());

        table.addCell("NET ARR");
        table.addCell("INR " + netArrView.getText().toString());

        subParagraph.add(table);
    }


    /**
     * Payment status table. The exact text "Prepaid", in any letter case, gives a green header, a
     * "Completed" status and 0 to collect. Every other mode, including "Pay@Hotel", gives a red
     * header, "Pending" and the customer-pays-at-hotel amount.
     */
    private void createTablesPaymentStatus(Paragraph subParagraph) {

        PdfPTable table = new PdfPTable(2);
        PdfPCell cell;

        Font orderFont = FontFactory.getFont("Garamond", 12, Font.BOLD, BaseColor.GREEN);
        Font failedFont = FontFactory.getFont("Garamond", 12, Font.BOLD, BaseColor.RED);


        String paymentModeString = paymentModeView.getText().toString();
        if (paymentModeString!=null && paymentModeString.equalsIgnoreCase("Prepaid")) {
            cell = new PdfPCell(new Phrase("Description", small));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setBackgroundColor(BaseColor.GREEN);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase("Details", small));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setBackgroundColor(BaseColor.GREEN);
            table.addCell(cell);
        } else {
            cell = new PdfPCell(new Phrase("Description", catFontw));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setBackgroundColor(BaseColor.RED);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase("Details", catFontw));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setBackgroundColor(BaseColor.RED);
            table.addCell(cell);
        }

        table.setHeaderRows(1);
        table.addCell("Payment Mode");
        table.addCell("" + paymentModeView.getText().toString());


        table.addCell("Payment Status");
        PdfPCell c3;
        if(paymentModeString!=null&&paymentModeString.equalsIgnoreCase("Prepaid") ){
            c3 = new PdfPCell(new Phrase("Completed", smallBold));
            c3.setHorizontalAlignment(Element.ALIGN_CENTER);
            c3.setBackgroundColor(BaseColor.GREEN);
            table.addCell(c3);
        }else {
            c3 = new PdfPCell(new Phrase("Pending", smallBold));
            c3.setHorizontalAlignment(Element.ALIGN_CENTER);
            c3.setBackgroundColor(BaseColor.RED);
            table.addCell(c3);
        }


        // The amount to collect is fixed at 0 for prepaid bookings, whatever
        // customerPayAtHotelView shows.
        table.addCell("Customer To Pay@Hotel");
        if(paymentModeString!=null&&paymentModeString.equalsIgnoreCase("Prepaid")  ){
            table.addCell("INR" + " " + "0");
        }else {
            table.addCell("INR " +customerPayAtHotelView.getText().toString());
        }

        subParagraph.add(table);
    }

    /**
     * Detail rows for the invoice when the discount or the declared rate is non-zero. Per-unit
     * tariffs are the displayed totals divided by nights times rooms. With 2 nights, 2 rooms, a
     * room charge of 6000 and taxes of 720, the room row shows 1500.0 at quantity 2.0*2.0, and the
     * tax row shows 180 through the "#.##" pattern. All four views are parsed before anything is
     * drawn, so non-numeric text skips the whole block.
     */
    private void generateDetail(PdfContentByte cb) {
        double Result = 0;
        try {
            double rooms = Double.parseDouble(roomsCountView.getText().toString());
            double nights = Double.parseDouble(nightsView.getText().toString());
            double roomChargesTab = Double.parseDouble(roomChargeView.getText().toString());
            double gst = Double.parseDouble(hotelTaxesView.getText().toString());
            // Detail rows place particulars left-aligned at x 135, tariff left-aligned at 300,
            // quantity centred at 380, and amount right-aligned at 500. Right alignment makes the
            // figures end just inside the border at 505.
            createContent(cb, 135.0f, 525.0f, "Room Charges", PdfContentByte.ALIGN_LEFT);
            // Double division does not throw on zero: 0 nights or rooms gives Infinity or NaN,
            // which is drawn as text.
            double totalNightsRooms = (nights * rooms);
            Result = roomChargesTab / totalNightsRooms;
            createContent(cb, 300.0f, 525.0f,  Result + "", PdfContentByte.ALIGN_LEFT);
            createContent(cb, 380.0f, 525.0f, nights + "*" + rooms, PdfContentByte.ALIGN_CENTER);
            createContent(cb, 500.0f, 525.0f,  roomChargesTab + "", PdfContentByte.ALIGN_RIGHT);
            // Extra charges are always drawn as 0 in this form. The y positions 525, 510 and 485
            // keep the rows inside the table, below its header band at 540 to 560.
            createContent(cb, 135.0f, 510.0f, "Extra Charges", PdfContentByte.ALIGN_LEFT);
            createContent(cb, 300.0f, 510.0f, "0", PdfContentByte.ALIGN_LEFT);
            createContent(cb, 380.0f, 510.0f, "-", PdfContentByte.ALIGN_CENTER);
            createContent(cb, 500.0f, 510.0f, "0", PdfContentByte.ALIGN_RIGHT);
            createContent(cb, 135.0f, 485.0f, "Hotel Taxes", PdfContentByte.ALIGN_LEFT);
            double result2;
            result2 = gst / totalNightsRooms;
            DecimalFormat gstInBill = new DecimalFormat("#.##");
            createContent(cb, 300.0f, 485.0f,  gstInBill.format(result2), PdfContentByte.ALIGN_LEFT);
            createContent(cb, 380.0f, 485.0f, nights + "*" + rooms, PdfContentByte.ALIGN_CENTER);
            createContent(cb, 500.0f, 485.0f,  gst + "", PdfContentByte.ALIGN_RIGHT);
            createContent(cb, 135.0f, 480.0f, "", PdfContentByte.ALIGN_LEFT);
            createContent(cb, 300.0f, 480.0f, "", PdfContentByte.ALIGN_LEFT);
            createContent(cb, 380.0f, 480.0f, "", PdfContentByte.ALIGN_CENTER);
            createContent(cb, 500.0f, 480.0f, "", PdfContentByte.ALIGN_RIGHT);
            createContent(cb, 135.0f, 400.0f, "", PdfContentByte.ALIGN_LEFT);
            createContent(cb, 300.0f, 400.0f, "", PdfContentByte.ALIGN_LEFT);
            createContent(cb, 380.0f, 400.0f, "", PdfContentByte.ALIGN_CENTER);
            createContent(cb, 500.0f, 400.0f, "", PdfContentByte.ALIGN_RIGHT);
            // The total sits at y 355, just above the table's bottom edge at 340. The notes at x
            // 48 fall below the table, to the left of the totals box.
            createContent(cb, 135.0f, 355.0f, "Total Amount", PdfContentByte.ALIGN_LEFT);
            createContent(cb, 300.0f, 355.0f,  grossChargesView.getText().toString(), PdfContentByte.ALIGN_LEFT);
            createContent(cb, 380.0f, 355.0f, "-", PdfContentByte.ALIGN_CENTER);
            createContent(cb, 500.0f, 355.0f, grossChargesView.getText().toString(), PdfContentByte.ALIGN_RIGHT);
            createContent(cb, 48.0f, 240.0f, "Additional Notes", PdfContentByte.ALIGN_LEFT);
            createContent(cb, 48.0f, 220.0f, "This is computer generated Invoice.", PdfContentByte.ALIGN_LEFT);
            createContent(cb, 48.0f, 200.0f, "All rights reserved by " + PreferenceHandler.getInstance(GuestBookingOverViewActivity.this).getHotelName(), PdfContentByte.ALIGN_LEFT);
            createContent(cb, 48.0f, 180.0f, "This Hotel is powered by AcmeStays.", PdfContentByte.ALIGN_LEFT);


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Detail rows when both discount and declared rate are 0. A direct booking (non-zero booking
     * id, no OTA details) uses the booking's own rates and night count. An OTA booking (id 0 with
     * OTA details) uses the displayed views, as generateDetail does. Any other combination draws
     * no detail rows.
     */
    private void generateDetailZero(PdfContentByte cb) {
        // Up to three decimals, none when the value is whole: 270.0 prints as 270 and 270.125 as
        // 270.125.
        DecimalFormat df = new DecimalFormat("##.###");
        try {
            if(booking.getBookingId()!= 0 && booking.getOTABookings()== null) {
                createContent(cb, 135.0f, 525.0f, "Room Charges", PdfContentByte.ALIGN_LEFT);
                createContent(cb, 300.0f, 525.0f, booking.getSellRate() + "", PdfContentByte.ALIGN_LEFT);
                createContent(cb, 380.0f, 525.0f, duration , PdfContentByte.ALIGN_CENTER);
                // The amount column is the night count times the sell rate, so a 1500 rate over 3
                // nights draws 4500. The room count plays no part in this branch.
                createContent(cb, 500.0f, 525.0f, (diffDays*booking.getSellRate()) + "", PdfContentByte.ALIGN_RIGHT);
                createContent(cb, 135.0f, 510.0f, "Extra Charges", PdfContentByte.ALIGN_LEFT);
                createContent(cb, 300.0f, 510.0f, booking.getExtraCharges() + "", PdfContentByte.ALIGN_LEFT);
                createContent(cb, 380.0f, 510.0f, "-", PdfContentByte.ALIGN_CENTER);
                createContent(cb, 500.0f, 510.0f, booking.getExtraCharges()+"", PdfContentByte.ALIGN_RIGHT);
                createContent(cb, 135.0f, 480.0f, "", PdfContentByte.ALIGN_LEFT);
                createContent(cb, 300.0f, 480.0f, "", PdfContentByte.ALIGN_LEFT);
                createContent(cb, 380.0f, 480.0f, "", PdfContentByte.ALIGN_CENTER);
                createContent(cb, 500.0f, 480.0f, "", PdfContentByte.ALIGN_RIGHT);

                createContent(cb, 135.0f, 465.0f, "GST Percentage", PdfContentByte.ALIGN_LEFT);
                createContent(cb, 300.0f, 465.0f, booking.getGst()+"", PdfContentByte.ALIGN_LEFT);
                createContent(cb, 380.0f, 465.0f, "-", PdfContentByte.ALIGN_CENTER);
                createContent(cb, 500.0f, 465.0f, "", PdfContentByte.ALIGN_RIGHT);

                // The booking's GST amount is split evenly into CGST and SGST, and each half is
                // multiplied by the night count. A GST amount of 540 over 3 nights gives 270 per
                // night and 810 for each half.
                double cgstIn = Double.parseDouble(booking.getGstAmount()+"")/2;
                createContent(cb, 135.0f, 430.0f, "CGST", PdfContentByte.ALIGN_LEFT);
                createContent(cb, 300.0f, 430.0f, df.format(cgstIn), PdfContentByte.ALIGN_LEFT);
                createContent(cb, 380.0f, 430.0f, duration, PdfContentByte.ALIGN_CENTER);
                createContent(cb, 500.0f, 430.0f, df.format(diffDays*cgstIn), PdfContentByte.ALIGN_RIGHT);

                double sgstIn = Double.parseDouble(booking.getGstAmount()+"")/2;
                createContent(cb, 135.0f, 415.0f, "SGST", PdfContentByte.ALIGN_LEFT);
                createContent(cb, 300.0f, 415.0f, df.format(sgstIn), PdfContentByte.ALIGN_LEFT);
                createContent(cb, 380.0f, 415.0f, duration, PdfContentByte.ALIGN_CENTER);
                createContent(cb, 500.0f, 415.0f, df.format(diffDays*sgstIn), PdfContentByte.ALIGN_RIGHT);
                createContent(cb, 135.0f, 400.0f, "", PdfContentByte.ALIGN_LEFT);
                createContent(cb, 300.0f, 400.0f, "", PdfContentByte.ALIGN_LEFT);
                createContent(cb, 380.0f, 400.0f, "", PdfContentByte.ALIGN_CENTER);
                createContent(cb, 500.0f, 400.0f, "", PdfContentByte.ALIGN_RIGHT);
                double serviceAmount = 0;
                // Service amounts are summed as stored; the label marks them as including GST. An
                // empty or missing list prints 0.0.
                if(booking.getServicesList() != null && booking.getServicesList().size()!= 0) {
                    for (int i = 0; i < booking.getServicesList().size(); i++) {
                        serviceAmount = serviceAmount + booking.getServicesList().get(i).getAmount();
                    }
                }

                createContent(cb, 135.0f, 385.0f, "Service Amount(Inc.GST)", PdfContentByte.ALIGN_LEFT);
                createContent(cb, 300.0f, 385.0f, serviceAmount+"", PdfContentByte.ALIGN_LEFT);
                createContent(cb, 380.0f, 385.0f, "-", PdfContentByte.ALIGN_CENTER);
                createContent(cb, 500.0f, 385.0f, serviceAmount+"", PdfContentByte.ALIGN_RIGHT);
                createContent(cb, 135.0f, 370.0f, "", PdfContentByte.ALIGN_LEFT);
                createContent(cb, 300.0f, 370.0f, "", PdfContentByte.ALIGN_LEFT);
                createContent(cb, 380.0f, 370.0f, "", PdfContentByte.ALIGN_CENTER);
                createContent(cb, 500.0f, 370.0f, "", PdfContentByte.ALIGN_RIGHT);

                // The total comes from totalAmountView, which setUpFields fills with the currency
                // prefix, and it is drawn as that text.
                createContent(cb, 135.0f, 355.0f, "Total Amount", PdfContentByte.ALIGN_LEFT);
                createContent(cb, 300.0f, 355.0f,  totalAmountView.getText().toString(), PdfContentByte.ALIGN_LEFT);
                createContent(cb, 380.0f, 355.0f, "-", PdfContentByte.ALIGN_CENTER);
                createContent(cb, 500.0f, 355.0f, totalAmountView.getText().toString(), PdfContentByte.ALIGN_RIGHT);
                createContent(cb, 48.0f, 240.0f, "Additional Notes", PdfContentByte.ALIGN_LEFT);
                createContent(cb, 48.0f, 220.0f, "This is computer generated Invoice.", PdfContentByte.ALIGN_LEFT);
                createContent(cb, 48.0f, 200.0f, "All rights reserved by " + PreferenceHandler.getInstance(GuestBookingOverViewActivity.this).getHotelName(), PdfContentByte.ALIGN_LEFT);
                createContent(cb, 48.0f, 180.0f, "This Hotel is powered by AcmeStays.", PdfContentByte.ALIGN_LEFT);

            }else if(booking.getBookingId() == 0 && booking.getOTABookings() != null){
                double rooms = Double.parseDouble(roomsCountView.getText().toString());
                double nights = Double.parseDouble(nightsView.getText().toString());
                double roomChargesTab = Double.parseDouble(roomChargeView.getText().toString());
                double gst = Double.parseDouble(hotelTaxesView.getText().toString());
                // Same derivation as generateDetail, except that the tariff uses "##.##" and the
                // quantity shows the raw view text. 2 nights and 1 room therefore print as 2*1
                // rather than 2.0*1.0.
                double totalNightsRooms = (nights * rooms);
                DecimalFormat df1 = new DecimalFormat("##.##");

                String resultOutput = df1.format(roomChargesTab / totalNightsRooms);

                    createContent(cb, 135.0f, 525.0f, "Room Charges", PdfContentByte.ALIGN_LEFT);
                    createContent(cb, 300.0f, 525.0f,  resultOutput + "", PdfContentByte.ALIGN_LEFT);
                    createContent(cb, 380.0f, 525.0f, nightsView.getText().toString() + "*" + roomsCountView.getText().toString(), PdfContentByte.ALIGN_CENTER);
                    createContent(cb, 500.0f, 525.0f,  roomChargesTab + "", PdfContentByte.ALIGN_RIGHT);
                    createContent(cb, 135.0f, 510.0f, "Extra Charges", PdfContentByte.ALIGN_LEFT);
                    createContent(cb, 300.0f, 510.0f, "0", PdfContentByte.ALIGN_LEFT);
                    createContent(cb, 380.0f, 510.0f, "-", PdfContentByte.ALIGN_CENTER);
                    createContent(cb, 500.0f, 510.0f, "0", PdfContentByte.ALIGN_RIGHT);
                    createContent(cb, 135.0f, 485.0f, "Hotel Taxes", PdfContentByte.ALIGN_LEFT);
                    double result2;
                    result2 = gst / totalNightsRooms;
                    DecimalFormat gstInBill = new DecimalFormat("#.##");
                    createContent(cb, 300.0f, 485.0f,  gstInBill.format(result2), PdfContentByte.ALIGN_LEFT);
                    createContent(cb, 380.0f, 485.0f, nightsView.getText().toString() + "*" + roomsCountView.getText().toString(), PdfContentByte.ALIGN_CENTER);
                    createContent(cb, 500.0f, 485.0f, gst + "", PdfContentByte.ALIGN_RIGHT);
                    createContent(cb, 135.0f, 480.0f, "", PdfContentByte.ALIGN_LEFT);
                    createContent(cb, 300.0f, 480.0f, "", PdfContentByte.ALIGN_LEFT);
                    createContent(cb, 380.0f, 480.0f, "", PdfContentByte.ALIGN_CENTER);
                    createContent(cb, 500.0f, 480.0f, "", PdfContentByte.ALIGN_RIGHT);
                    createContent(cb, 135.0f, 400.0f, "", PdfContentByte.ALIGN_LEFT);
                    createContent(cb, 300.0f, 400.0f, "", PdfContentByte.ALIGN_LEFT);
                    createContent(cb, 380.0f, 400.0f, "", PdfContentByte.ALIGN_CENTER);
                    createContent(cb, 500.0f, 400.0f, "", PdfContentByte.ALIGN_RIGHT);
                    createContent(cb, 135.0f, 355.0f, "Total Amount", PdfContentByte.ALIGN_LEFT);
                    createContent(cb, 300.0f, 355.0f,  grossChargesView.getText().toString(), PdfContentByte.ALIGN_LEFT);
                    createContent(cb, 380.0f, 355.0f, "-", PdfContentByte.ALIGN_CENTER);
                    createContent(cb, 500.0f, 355.0f, grossChargesView.getText().toString(), PdfContentByte.ALIGN_RIGHT);
                    createContent(cb, 48.0f, 240.0f, "Additional Notes", PdfContentByte.ALIGN_LEFT);
                    createContent(cb, 48.0f, 220.0f, "This is computer generated Invoice.", PdfContentByte.ALIGN_LEFT);
                    createContent(cb, 48.0f, 200.0f, "All rights reserved by " + PreferenceHandler.getInstance(GuestBookingOverViewActivity.this).getHotelName(), PdfContentByte.ALIGN_LEFT);
                createContent(cb, 48.0f, 180.0f, "This Hotel is powered by AcmeStays.", PdfContentByte.ALIGN_LEFT);

            }



        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the hotel block, the values for the right-hand box, the guest block and the totals
     * box. Values in the right-hand box go at x 482, just right of the divider at 480, and each
     * sits 3 points above a grid line; for example, the GST number at y 743 sits over the line at
     * 740. Exceptions are caught, so a parse failure in the totals leaves the rows after it empty.
     */
    private void generateHeader(PdfContentByte cb) {
        try {

            createHeadingsTitle(cb, 200.0F, 750.0F, PreferenceHandler.getInstance(GuestBookingOverViewActivity.this).getHotelName() + " Invoice");
            createHeadings(cb, 100.0F, 730.0F, "Hotel Inforamation");
            createHeadings(cb, 100.0F, 715.0F, "Hotel Name: " + PreferenceHandler.getInstance(GuestBookingOverViewActivity.this).getHotelName());
            createHeadings(cb, 100.0F, 700.0F, "Hotel E-mail: " + hotelEmail);
            createHeadings(cb, 100.0F, 685.0F, "Hotel Phone Number: " + hotelPhone + " | " + hotelMobile);
            createHeadings(cb, 100.0F, 670.0F, "Address " + hotelAddress);
            createHeadings(cb, 482.0F, 743.0F,  mGSTNumber != null ? mGSTNumber : "");
            createHeadings(cb, 100.0F, 640.0F, "Guest Inforamation");

            createHeadings(cb, 482.0F, 663.0F, "hello@acmestays.example");
            if (roomNo == null || roomNo.isEmpty()) {
                createHeadings(cb, 482.0F, 723.0F, "No Room");
            } else {
                createHeadings(cb, 482.0F, 723.0F, roomNo);
            }


            createHeadings(cb, 100.0F, 625.0F, "Guest Name: " + guestNameView.getText().toString());
            createHeadings(cb, 100.0F, 595.0F, "Phone Number: " + guestMobileView.getText().toString());
            createHeadings(cb, 100.0F, 580.0F, "Booking Number: " + bookingIdView.getText().toString());
            // The invoice number is the displayed booking id with "BN" appended, for example
            // 1024BN.
            createHeadings(cb, 402.0F, 580.0F, "Invoice Number: " + bookingIdView.getText().toString()+"BN");
            long date1 = System.currentTimeMillis();
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
            String dateString = sdf.format(date1);
            createHeadings(cb, 482.0F, 703.0F, checkInView.getText().toString());
            createHeadings(cb, 482.0F, 683.0F, checkOutView.getText().toString());

            // The total comes from grossChargesView. The paid and balance rows below depend on the
            // kind of booking. Neither row is drawn when the booking is neither direct (non-zero
            // id, no OTA details) nor OTA (id 0 with OTA details).
            createHeadings(cb, 482.0F, 300.0F, grossChargesView.getText().toString() + "");
            if (booking.getBookingId() != 0 && booking.getOTABookings() == null) {
                // Paid is the sum of recorded payments, and the balance is the booking total minus
                // that sum. Payments of 2000 and 1000 against a total of 5000 draw 3000.0 paid
                // (plain double text) and 2000 due (through "#.##").
                if (booking.getPaymentList() != null && booking.getPaymentList().size() != 0) {
                    totalRoomPaid = 0;
                    for (int i = 0; i < booking.getPaymentList().size(); i++) {
                        totalRoomPaid = totalRoomPaid + booking.getPaymentList().get(i).getAmount();
                    }

                } else {
                    totalRoomPaid = 0;
                }
                DecimalFormat df = new DecimalFormat("#.##");

                createHeadings(cb, 482.0F, 280.0F, totalRoomPaid + "");
                double dueLeft = booking.getTotalAmount() - totalRoomPaid;
                createHeadings(cb, 482.0F, 260.0F, df.format(dueLeft) + "");
            }else if(booking.getBookingId() == 0 && booking.getOTABookings() != null){
                // OTA booking: paid amount and balance come from recorded payments, the amount to collect or the paid flag
                double totalRoomPaid = 0;
                // The local totalRoomPaid declared above hides the field, so this branch leaves
                // the field unchanged. Both views parsed here must hold plain numbers; text that
                // does not parse jumps to the catch before the paid and balance rows are drawn.
                double totalAmount = Double.parseDouble(grossChargesView.getText().toString());
                double hotelPaid = Double.parseDouble(customerPayAtHotelView.getText().toString());
                DecimalFormat df = new DecimalFormat("#.##");
                // Recorded payments take priority and are subtracted from the OTA total string.
                // Otherwise, a non-zero amount to collect means paid equals the gross minus that
                // amount: 4000 gross with 1500 to collect draws 2500 paid and 1500 due. That case
                // also rewrites remainingAmountView on screen.
                if(booking.getOTABookings().getPaymentForOTABooking() != null&&booking.getOTABookings().getPaymentForOTABooking().size()!= 0){
                    double totalOTA = Double.parseDouble(booking.getOTABookings().getTotalAmount());
                    for (int i = 0; i < booking.getOTABookings().getPaymentForOTABooking().size(); i++) {
                        totalRoomPaid = totalRoomPaid + booking.getOTABookings().getPaymentForOTABooking().get(i).getAmount();
                    }
                    createHeadings(cb, 482.0F, 280.0F, totalRoomPaid + "");
                    double dueLeft = totalOTA - totalRoomPaid;
                    createHeadings(cb, 482.0F, 260.0F, df.format(dueLeft) + "");


                }
                else if(booking.getOTABookings().getAmountToBeCollected() != null&&!booking.getOTABookings().getAmountToBeCollected().isEmpty()){
                    double toBePaidOTA = Double.parseDouble(booking.getOTABookings().getAmountToBeCollected());
                    if(toBePaidOTA!= 0){
                        remainingAmountView.setText("₹ " + new DecimalFormat("#.##").format(toBePaidOTA));
                        totalRoomPaid = totalAmount - toBePaidOTA;
                        createHeadings(cb, 482.0F, 280.0F, df.format(totalRoomPaid) + "");
                        double dueLeft = toBePaidOTA;
                        createHeadings(cb, 482.0F, 260.0F, df.format(dueLeft) + "");

                    }else {
                        // When the amount to collect is zero, the paid flag decides. "true" means
                        // fully paid with 0 due, and any other text means nothing paid. A null or
                        // empty flag draws neither row.
                        if(booking.getOTABookings().getPaid() != null&&!booking.getOTABookings().getPaid().isEmpty()){
                            if(booking.getOTABookings().getPaid().equalsIgnoreCase("true")){
                                totalRoomPaid = totalAmount;
                                createHeadings(cb, 482.0F, 280.0F, df.format(totalRoomPaid) + "");
                                createHeadings(cb, 482.0F, 260.0F, "0");
                            }else if(booking.getOTABookings().getPaid().equalsIgnoreCase("false")){
                                createHeadings(cb, 482.0F, 280.0F, "0");
                                double dueLeft = totalAmount;
                                createHeadings(cb, 482.0F, 260.0F, df.format(dueLeft) + "");
                            }else {
                                createHeadings(cb, 482.0F, 280.0F, "0");
                                double dueLeft = totalAmount;
                                createHeadings(cb, 482.0F, 260.0F, df.format(dueLeft) + "");
                            }
                        }
                    }
                }else {
                    // When there is no amount to collect at all, the same paid-flag rule applies
                    // to the OTA total rather than to the displayed gross.
                    double totalOTA = Double.parseDouble(booking.getOTABookings().getTotalAmount());
                    if(booking.getOTABookings().getPaid() != null&&!booking.getOTABookings().getPaid().isEmpty()){
                        if(booking.getOTABookings().getPaid().equalsIgnoreCase("true")){
                            totalRoomPaid = totalOTA;
                            createHeadings(cb, 482.0F, 280.0F, df.format(totalRoomPaid) + "");
                            createHeadings(cb, 482.0F, 260.0F, "0");
                        }else if(booking.getOTABookings().getPaid().equalsIgnoreCase("false")){
                            createHeadings(cb, 482.0F, 280.0F, "0");
                            double dueLeft = totalOTA;
                            createHeadings(cb, 482.0F, 260.0F, df.format(dueLeft) + "");
                        }else {
                            createHeadings(cb, 482.0F, 280.0F, "0");
                            double dueLeft = totalOTA;
                            createHeadings(cb, 482.0F, 260.0F, df.format(dueLeft) + "");
                        }
                    }
                }

            }



        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Strokes the three grids and their fixed labels, and generateHeader and the detail methods
     * then write values into these positions. Each rectangle and line is only added to the current
     * path until stroke() draws it.
     */
    private void generateLayout(PdfContentByte cb) {

        try {
            cb.setLineWidth(1f);
            // Right-hand box: x 400 to 585, y 660 to 760. Lines at 680, 700, 720 and 740 make five
            // 20-point rows, and the line at x 480 splits labels from values.
            cb.rectangle(400.0f, 660.0f, 185.0f, 100.0f);
            cb.moveTo(400.0f, 680.0f);
            cb.lineTo(585.0f, 680.0f);
            cb.moveTo(400.0f, 720.0f);
            cb.lineTo(585.0f, 720.0f);
            cb.moveTo(400.0f, 740.0f);
            cb.lineTo(585.0f, 740.0f);
            cb.moveTo(400.0f, 700.0f);
            cb.lineTo(585.0f, 700.0f);
            cb.moveTo(480.0f, 660.0f);
            cb.lineTo(480.0f, 760.0f);
            cb.stroke();

            // Labels for the right-hand box sit at x 402, each 3 points above its row's lower
            // line. generateHeader writes the matching values at x 482.
            createHeadings(cb, 402.0F, 743.0F,  "GST#");
            createHeadings(cb, 402.0F, 723.0F, "Room No");
            createHeadings(cb, 402.0F, 703.0F, "CheckIn Date");
            createHeadings(cb, 402.0F, 683.0F, "CheckOut Date");
            createHeadings(cb, 402.0F, 663.0F, "Customer Support");

            createHeadings(cb, 422.0F, 300.0F, "Total");
            createHeadings(cb, 422.0F, 280.0F, "Amount Paid");
            createHeadings(cb, 422.0F, 260.0F, "Balance Due");

            //Quantity Rate Amount Table
            cb.rectangle(110.0F, 340.0F, 395.0F, 200.0F);
            // The rectangle spans y 340 to 540. The top line at 560 and the verticals drawn up to
            // 560 add a 20-point header band above it. Column edges at 110, 240, 340, 430 and 505
            // form the Particulars, Tariff, Quantity and Amount columns.
            cb.moveTo(110.0F, 560.0F);
            cb.lineTo(505.0F, 560.0F);
            cb.moveTo(110.0F, 340.0F);
            cb.lineTo(110.0F, 560.0F);
            cb.moveTo(240.0F, 340.0F);
            cb.lineTo(240.0F, 560.0F);
            cb.moveTo(340.0F, 340.0F);
            cb.lineTo(340.0F, 560.0F);
            cb.moveTo(430.0F, 340.0F);
            cb.lineTo(430.0F, 560.0F);

            cb.moveTo(505.0F, 340.0F);
            cb.lineTo(505.0F, 560.0F);
            cb.stroke();

            // Column headings sit at y 543, inside the header band.
            createHeadings(cb, 135.0F, 543.0F, "Particulars");

            createHeadings(cb, 270.0F, 543.0F, "Tariff");
            createHeadings(cb, 370.0F, 543.0F, "Quantity");
            createHeadings(cb, 460.0F, 543.0F, "Amount");

            //Grand Totals Table
            cb.rectangle(420.0F, 256.0F, 150.0F, 60.0F);
            // The totals rectangle spans y 256 to 316. Lines at 276 and 296 make three rows for
            // Total, Amount Paid and Balance Due, whose labels sit at 300, 280 and 260. The line
            // at x 480 separates the labels from the values written at x 482.
            cb.moveTo(420.0F, 276.0F);
            cb.lineTo(570.0F, 276.0F);
            cb.moveTo(420.0F, 296.0F);
            cb.lineTo(570.0F, 296.0F);
            cb.moveTo(480.0F, 256.0F);
            cb.lineTo(480.0F, 316.0F);
            cb.stroke();


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Uses the standard Helvetica fonts with the Cp1252 encoding, not embedded. If creation
     * throws, the exception is printed and bf and bfBold keep their earlier values, which are null
     * on the first call.
     */
    private void initializeFonts() {
        try {
            bfBold = BaseFont.createFont("Helvetica-Bold", "Cp1252", false);
            bf = BaseFont.createFont("Helvetica", "Cp1252", false);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Right-aligned so that the text ends at x 570, 10 points above the bottom edge.
     */
    private void printPageNumber(PdfContentByte cb) {
        cb.beginText();
        cb.setFontAndSize(bfBold, 8);
        cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, "Page No. " + (pageNumber + 1), 570, 10, 0);
        cb.endText();
        pageNumber++;
    }

    /**
     * Centres the paragraph and appends it to pdfContent, which addParagraph must already have
     * created.
     */
    public void addChild(Paragraph childParagraph) {
        childParagraph.setAlignment(Element.ALIGN_CENTER);
        pdfContent.add(childParagraph);
    }

    /**
     * Same as addChild but left-aligned; used for the note heading and the bullet text.
     */
    public void addChildLeft(Paragraph childParagraph) {
        childParagraph.setAlignment(Element.ALIGN_LEFT);
        pdfContent.add(childParagraph);
    }

    /**
     * Appended in flow order like the others, so the footer follows directly after the preceding
     * content rather than being pinned to a fixed position.
     */
    public void addFooter(Paragraph childParagraph) {
        childParagraph.setAlignment(Element.ALIGN_BOTTOM);
        pdfContent.add(childParagraph);
    }

    /**
     * Builds the whole voucher body in pdfContent and adds it to pdfDocument in one add at the
     * end. Any exception before that final add is caught and printed, leaving the document with
     * only the logo.
     */
    public void addParagraph() {
        try {
            pdfContent = new Paragraph();
            addChild(new Paragraph("Example Lodging Company", catFont));
            addChild(new Paragraph("Mob: +91- 0000 000 000", subFont));
            addChild(new Paragraph("Email- bookings@acmestays.example", subFont));
            addEmptyLine(pdfContent, 1);
            pdfContent.add(new Paragraph("Dear Hotel Partner,\n", smallBold));
            Font greenFont = FontFactory.getFont("Garamond", 12, Font.BOLD, BaseColor.GREEN);
            Font redFont = FontFactory.getFont("Garamond", 12, Font.BOLD, BaseColor.RED);
            Font yellowFont = FontFactory.getFont("Garamond", 12, BaseColor.YELLOW);
            Font blackFont = FontFactory.getFont("Garamond", 12, BaseColor.BLACK);
            // The comparison ignores case, so "Pay@Hotel" as written by setUpFields and
            // setUpFieldsOTA matches. "Prepaid" matches the second branch, and any other mode adds
            // no sentence.
            if (paymentModeView.getText().toString().equalsIgnoreCase("PaY@HOTEL")) {
                pdfContent.add(new Chunk("This is a ", blackFont));
                pdfContent.add(new Chunk("PaY@HOTEL ", redFont));
                pdfContent.add(new Chunk("booking.Please collect ", blackFont));
                pdfContent.add(new Chunk("Rs " + customerPayAtHotelView.getText().toString(), redFont));
                pdfContent.add(new Chunk(" from the Guest", blackFont));
            } else if (paymentModeView.getText().toString().equalsIgnoreCase("PREPAID")) {
                pdfContent.add(new Chunk("This is a ", blackFont));
                pdfContent.add(new Chunk("PREPAID/ONLINE ", greenFont));
                pdfContent.add(new Chunk("booking.Please collect ", blackFont));
                pdfContent.add(new Chunk("Rs 0", greenFont));
                pdfContent.add(new Chunk(" from the Guest", blackFont));
            }
            createTables(pdfContent);
            pdfContent.add(new Paragraph("Payment Breakup", smallBold));
            addEmptyLine(pdfContent, 1);
            // Choosing the breakup table: OTA details force the type to "OTA", and a non-null type
            // other than OTA gets the direct table. Otherwise the payment mode picks the
            // pay-at-hotel table (Pay@Hotel or B2C POSTPAID) or the prepaid one (Prepaid or B2C
            // PREPAID). Any other mode leaves only the heading.
            String bookingSourceType = booking.getBookingSourceType();
            if (booking.getOTABookings() != null) {
                bookingSourceType = "OTA";
            }
            if (bookingSourceType != null && !bookingSourceType.equalsIgnoreCase("OTA")) {
                createTablesPaymentDirect(pdfContent);
            } else if (paymentModeView.getText().toString().equalsIgnoreCase("PaY@HOTEL")
                    || paymentModeView.getText().toString().equalsIgnoreCase("B2C POSTPAID")) {
                createTablesPaymentHotel(pdfContent);
            } else if (paymentModeView.getText().toString().equalsIgnoreCase("PREPAID")
                    || paymentModeView.getText().toString().equalsIgnoreCase("B2C PREPAID")) {
                createTablesPayment(pdfContent);
            }
            pdfContent.add(new Paragraph("Payment Status", smallBold));
            createTablesPaymentStatus(pdfContent);
            addEmptyLine(pdfContent, 1);
            addChildLeft(new Paragraph("IMPORTANT NOTE:", subFont));
            // Pay-at-hotel vouchers carry the longer note about no-shows and deposits, and every
            // other mode gets the short note.
            if (paymentModeView.getText().toString().equalsIgnoreCase("PaY@HOTEL")) {
                addChildLeft(new Paragraph("\u2022 If the booking is cancelled or changed by guest at a later stage, you will be notified. In such a case, this confirmation email & OTA Booking ID will be null and void.\n\u2022 Since this is a Pay at Hotel booking, OTA will not pay any retention charge in case the booking is changed or cancelled or there is a no-show.\n\u2022 As this is pay at check-out booking, you may ask for a security deposit as per hotel policy at the time of check-in\n\u2022 If the customer does not show up by 5:00 pm on the day of check-in and does not intimate the same in advance, you may release the room.\n\u2022 Within a day of the customer's check-in, OTA will send you an automated email asking if the customer checked-in or there was a no-show. Please mark the appropriate response.\n\u2022 In case there is any discrepancy in the voucher related to payment , we request you to let the guest check-in and send us your issue to bookings@acmestays.example. Our team will assist you regarding the payments and settlements.\n",
                        small));
            } else {
                addChildLeft(new Paragraph("\u2022 Under no circumstances must you charge guest for services listed on this voucher!\n\u2022 Only payments for extra services are to be collected from clients\n\u2022 Hotel shall issue invoice to the customer/guests, as and when required by the customer/Guest",
                        small));
            }
            addEmptyLine(pdfContent, 2);
            addFooter(new Paragraph("                                                                         acmestays.example\n#1, Example Street, Example City-000000\n                                                                        www.acmestays.example",
                    catFonts));
            pdfDocument.add(pdfContent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the guest's bookings by traveller id and fills the history counts and bookingsList.
     */
    private void getBookings(int id) {
        SearchBooking searchBooking = new SearchBooking();
        searchBooking.setHotelId(PreferenceHandler.getInstance(GuestBookingOverViewActivity.this).getHotelID());
        searchBooking.setMobile(phoneNumber);
        searchBooking.setFromdate("");
        searchBooking.setToDate("");
        String token = Util.getToken(GuestBookingOverViewActivity.this);
        TravellerApi apiInterface = Util.getClient().create(TravellerApi.class);
        Call<ArrayList<Bookings1>> call = apiInterface.getBookingsByTravellerId(token, id);
        call.enqueue(new Callback<ArrayList<Bookings1>>() {
            @Override
            public void onResponse(Call<ArrayList<Bookings1>> call, Response<ArrayList<Bookings1>> response) {
                // Only a 200 response is handled. Other codes leave the counts and hasBookings
                // untouched.
                if (response.code() == 200) {
                    try {
                        SearchBook body123;
                        body123 = new SearchBook();
                        if (response.body() != null) {
                            bookingsList = response.body();
                            if (response.body().size() != 0) {
                                hasBookings = 1;
                            }
                            // Statuses are tallied ignoring case: Completed, Cancelled, and Delay
                            // or Quick as upcoming; any other status only counts toward the total.
                            // Five bookings with two Completed, one Cancelled, one Quick and one
                            // Active show 2, 1, 1 and 5. A null status throws, the catch stops the
                            // loop, and the count views are not written.
                            for (int z = 0; z < response.body().size(); z++) {
                                if (response.body().get(z).getBookingStatus().equalsIgnoreCase("Completed")) {
                                    completedBookings = completedBookings + 1;
                                } else if (response.body().get(z).getBookingStatus().equalsIgnoreCase("Cancelled")) {
                                    cancelledBookings = cancelledBookings + 1;
                                } else if (response.body().get(z).getBookingStatus().equalsIgnoreCase("Delay") || response.body().get(z).getBookingStatus().equalsIgnoreCase("Quick")) {
                                    upcomingBookings = upcomingBookings + 1;
                                }
                            }
                            completedCountView.setText(completedBookings + "");
                            cancelledCountView.setText(cancelledBookings + "");
                            upcomingCountView.setText(upcomingBookings + "");
                            totalBookingsCountView.setText(response.body().size() + "");
                        } else {
                            // A null body means no history. hasBookings goes back to 0, so the
                            // brief details button shows its toast.
                            Toast.makeText(GuestBookingOverViewActivity.this, "There is no booking for this traveller", Toast.LENGTH_SHORT).show();
                            hasBookings = 0;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Bookings1>> call, Throwable t) {
                Toast.makeText(GuestBookingOverViewActivity.this, "Fail", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Fetches a room and hands it to updateRoom with the new status; this is the second step of
     * the room change that updateBooking starts. Non-200 codes, empty bodies and failures change
     * nothing.
     */
    private void getRoom(int id, String status) {
        String token = Util.getToken(getBaseContext());
        RoomApi apiInterface = app.zaltanix.com.hotelmanagement.Util.Util.getClient().create(RoomApi.class);
        Call<Rooms> roomCall = apiInterface.getRoom(token, id);
        roomCall.enqueue(new Callback<Rooms>() {
            @Override
            public void onResponse(Call<Rooms> call, Response<Rooms> response) {
                if (response.code() == 200) {
                    try {
                        Rooms responseData = null;
                        if (response.body() != null) {
                            responseData = response.body();
                            updateRoom(responseData, status);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<Rooms> call, Throwable t) {

            }
        });

    }

    /**
     * Builds hotelAddress as locality, city and state joined by commas, for example
     * "Locality,City,State". A null body throws inside the try and leaves hotelAddress null. Any
     * non-200 code shows the server message in a toast.
     */
    private void gethotelDetails() {
        String token = Util.getToken(GuestBookingOverViewActivity.this);
        HotelOperations apiInterface = app.zaltanix.com.hotelmanagement.Util.Util.getClient().create(HotelOperations.class);
        Call<HotelDetails> hotelDetailsCall = apiInterface.getHotelByHotelId(token, PreferenceHandler.getInstance(GuestBookingOverViewActivity.this).getHotelID());
        hotelDetailsCall.enqueue(new Callback<HotelDetails>() {
            @Override
            public void onResponse(Call<HotelDetails> call, Response<HotelDetails> response) {
                if (response.code() == 200) {
                    try {
                        hotelAddress=response.body().getLocalty()+","+response.body().getCity()+","+
                                response.body().getState();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(GuestBookingOverViewActivity.this, "Login failed due to status code: " + response.message(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<HotelDetails> call, Throwable t) {
                Log.e("TAG", t.toString());
            }
        });
    }

    /**
     * Shows a non-cancelable progress dialog until the response or failure. It then takes the
     * hotel's mobile, phone and email from the last contact in the list. An empty list, a null
     * body or a non-200 code sets "No Mobile", "No Phone" and "No Email" instead, and a network
     * failure leaves all three null.
     */
    public void getContactByHotelId() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loader_message));
        progressDialog.setCancelable(false);
        progressDialog.show();
        String token = Util.getToken(GuestBookingOverViewActivity.this);
        ContactOperations apiInterface = app.zaltanix.com.hotelmanagement.Util.Util.getClient().create(ContactOperations.class);
        Call<ArrayList<ContactDetails>> call = apiInterface.getContactByHotelId(token, PreferenceHandler.getInstance(GuestBookingOverViewActivity.this).getHotelID());
        call.enqueue(new Callback<ArrayList<ContactDetails>>() {
            @Override
            public void onResponse(Call<ArrayList<ContactDetails>> call, Response<ArrayList<ContactDetails>> response) {
                ArrayList<ContactDetails> contactDetailsList = null;
                try {
                    contactDetailsList = response.body();
                    // The dialog is dismissed before the body is examined, so a later exception
                    // cannot leave it on screen.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    if (response.code() == 200 && contactDetailsList != null && contactDetailsList.size() != 0) {
                        ContactDetails contactDetailsPrevious = contactDetailsList.get(contactDetailsList.size() - 1);
                        hotelMobile = contactDetailsPrevious.getHotelMobile();
                        hotelPhone = contactDetailsPrevious.getHotelPhone();
                        hotelEmail = contactDetailsPrevious.getHotelEmail();
                    } else {
                        hotelMobile = "No Mobile";
                        hotelPhone = "No Phone";
                        hotelEmail = "No Email";
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<ContactDetails>> call, Throwable t) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }


    /**
     * Takes the GST number from the last entry in the list, or "No GSTIN" for an empty list. A
     * null body throws and is caught, and non-200 codes change nothing, so mGSTNumber stays null
     * in both cases. A failure shows a connectivity toast.
     */
    public void getGSTNumber() {
        String token = Util.getToken(GuestBookingOverViewActivity.this);
        GST apiInterface = app.zaltanix.com.hotelmanagement.Util.Util.getClient().create(GST.class);
        Call<ArrayList<GSTDetails>> call = apiInterface.fetchGST(token, PreferenceHandler.getInstance(GuestBookingOverViewActivity.this).getHotelID());
        call.enqueue(new Callback<ArrayList<GSTDetails>>() {
            @Override
            public void onResponse(Call<ArrayList<GSTDetails>> call, Response<ArrayList<GSTDetails>> response) {
                ArrayList<GSTDetails> gstDetails = null;
                try {
                    if (response.code() == 200) {
                        gstDetails = response.body();
                        if (gstDetails.size() == 0) {
                            mGSTNumber = "No GSTIN";
                        } else {
                            mGSTNumber = response.body().get(gstDetails.size() - 1).getGSTNumber();
                        }
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<GSTDetails>> call, Throwable t2) {
                Toast.makeText(GuestBookingOverViewActivity.this, "Please check your Internet Connection try after sometime", Toast.LENGTH_SHORT).show();
            }
        });

    }


    @Override
    public void onBackPressed() {

        finish();
        super.onBackPressed();
    }

    /**
     * Binds every view, reads the booking from the extras and wires the buttons. The outer try
     * means any exception stops the rest of the setup, leaving later listeners unset.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_guest_booking_over_view);
            // getSupportActionBar() returns null under a theme without an action bar. The
            // resulting exception would be caught by the outer try before any view is bound.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            setTitle("Guest OverView");
            phoneCallLayout = findViewById(R.id.booking_call_layout);
            serviceLayout = findViewById(R.id.service_lay);
            guestNameView = findViewById(R.id.brief_detail_traveller_name);
            guestMailView = findViewById(R.id.brief_detail_traveller_mail);
            guestMobileView = findViewById(R.id.brief_detail_traveller_mobile);
            completedCountView = findViewById(R.id.total_confirm_booking);
            cancelledCountView = findViewById(R.id.total_cancel_booking);
            upcomingCountView = findViewById(R.id.total_upcoming_booking);
            totalBookingsCountView = findViewById(R.id.total_bookings);
            briefDetailsButton = findViewById(R.id.brief_deails_view_btn);
            roomAllocateButton = findViewById(R.id.room_allocate);
            // The CM plan hides room allocation from the start. The status branches below apply
            // this check again because setUpFields shows the button without looking at the plan.
            if (PreferenceHandler.getInstance(GuestBookingOverViewActivity.this).getUserPlans().equalsIgnoreCase("CM")) {
                roomAllocateButton.setVisibility(View.GONE);
            }
            shortNameView = findViewById(R.id.details_short_name);
            personNameView = findViewById(R.id.details_person_name);
            bookingStatusView = findViewById(R.id.booking_details_booking_status);
            bookingIdView = findViewById(R.id.details_booking_id);
            otaIdView = findViewById(R.id.details_booking_ota_id);
            checkInView = findViewById(R.id.details_check_in);
            checkOutView = findViewById(R.id.details_check_out);
            roomTypeView = findViewById(R.id.details_room_type);
            guestCountView = findViewById(R.id.details_guest_count);
            totalAmountView = findViewById(R.id.details_total_amount);
            statusView = findViewById(R.id.details_booking_status);
            bookingDateView = findViewById(R.id.details_booking_date);
            basePriceView = findViewById(R.id.details_base_price);
            gstPriceView = findViewById(R.id.details_gst_price);
            sendPdfButton = findViewById(R.id.send_pdf_report);
            sendPdfHotelierButton = findViewById(R.id.send_pdf_report_hotelier);
            checkOutButton = findViewById(R.id.update_check_out);
            noShowButton = findViewById(R.id.update_no_show);
            cancelButton = findViewById(R.id.update_cancel);
            updateButtonLayout = findViewById(R.id.update_button_parent);
            servicesRecyclerView = findViewById(R.id.services_recycler_view);
            addServiceRoomView = findViewById(R.id.add_service_room_to_booking);
            showServiceRoomView = findViewById(R.id.show_service_room_of_booking);
            addServiceView = findViewById(R.id.add_service_to_booking);

            paidAmountView = findViewById(R.id.details_paidamount);
            // Same id as totalAmountView, so both fields hold the one view and the last write
            // through either wins. In setUpFields, the services block writes it after
            // totalAmountView.
            grossTotalView = findViewById(R.id.details_total_amount);
            remainingAmountView = findViewById(R.id.details_remainingamount);
            totalPriceView = findViewById(R.id.details_totalamount);

            bookingSourceView = findViewById(R.id.details_booking_source);
            nightsView = findViewById(R.id.details_booking_nights);
            roomsCountView = findViewById(R.id.details_booking_rooms);
            ratePlanView = findViewById(R.id.details_booking_rate_plan);
            paymentModeView = findViewById(R.id.details_booking_payment);
            inclusionView = findViewById(R.id.details_booking_inclusion);
            roomChargeView = findViewById(R.id.details_room_charge);
            extraChargesView = findViewById(R.id.details_extra_charges);
            hotelTaxesView = findViewById(R.id.details_hote_taxes);
            grossChargesView = findViewById(R.id.details_gross_charges);
            otaCommissionView = findViewById(R.id.details_ota_commsion);
            platformCommissionView = findViewById(R.id.details_zaltanix_commission);
            additionalChargesView = findViewById(R.id.details_add_charges);
            otaToHotelView = findViewById(R.id.details_ota_hotel);
            hotelToOtaView = findViewById(R.id.details_hotel_ota);
            customerPayAtHotelView = findViewById(R.id.details_customer_pah);
            hotelToPlatformView = findViewById(R.id.details_hotel_zaltanix);
            netAmountView = findViewById(R.id.details_net_amount);
            netArrView = findViewById(R.id.details_net_arr);

            // ACTION_DIAL only opens the dialer with the number filled in, so no call permission
            // is needed. Uri.encode escapes characters such as + and # in the trimmed number.
            phoneCallLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                    String phoneNumber = guestMobileView.getText().toString();
                    callIntent.setData(Uri.parse("tel:" + Uri.encode(phoneNumber.trim())));
                    callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(callIntent);
                }
            });

            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // The extra keys must match the sender exactly, including "TravelelrId". An absent
                // int gives 0 and an absent boolean gives false.
                travellerId = extras.getInt("TravelelrId", 0);
                phoneNumber = extras.getString("PhoneNumber");
                email = extras.getString("Email");
                guestName = extras.getString("Name");
                fromAdapter = extras.getBoolean("adapter");
                // There are three ways in. The first is a BookingAndTraveller pair. The second is
                // a traveller and booking sent separately, split into OTA and direct by
                // getOTABookings(). The third is a booking alone, whose traveller is then fetched.
                // A traveller without a booking, or neither, leaves the details empty.
                bookingAndTraveller = (BookingAndTraveller) extras.getSerializable("BookingDetails");
                Traveller traveller = (Traveller) extras.getSerializable("ExpectedCheckInsOrCheckOutActivityTraveller");
                booking = (Bookings1) extras.getSerializable("ExpectedCheckInsOrCheckOutActivityBooking");
                // a failure while filling in the booking still leaves the rest of the screen set up
                try {
                    if (bookingAndTraveller != null) {
                        setUpFields(bookingAndTraveller);
                        this.traveller = bookingAndTraveller.getTravellers();
                        this.booking = bookingAndTraveller.getRoomBooking();
                        // These status checks run after setUpFields because setUpFields sets the
                        // allocate button's visibility from the room id alone, and this step also
                        // applies the CM plan rule. Quick and Delay relabel the main button Check
                        // In, and Active relabels it Check out.
                        if (booking.getBookingStatus().equalsIgnoreCase("Quick") || booking.getBookingStatus().equalsIgnoreCase("Delay")) {
                            checkOutButton.setText("Check In");
                            if (bookingAndTraveller.getRoomBooking().getRoomId() != 0) {
                                roomAllocateButton.setVisibility(View.GONE);
                            } else {
                                if (PreferenceHandler.getInstance(GuestBookingOverViewActivity.this).getUserPlans().equalsIgnoreCase("CM")) {
                                    roomAllocateButton.setVisibility(View.GONE);
                                } else {
                                    roomAllocateButton.setVisibility(View.VISIBLE);
                                }
                            }
                        } else if (booking.getBookingStatus().equalsIgnoreCase("Active")) {
                            checkOutButton.setText("Check out");
                            if (bookingAndTraveller.getRoomBooking().getRoomId() != 0) {
                                roomAllocateButton.setVisibility(View.GONE);
                            } else {
                                if (PreferenceHandler.getInstance(GuestBookingOverViewActivity.this).getUserPlans().equalsIgnoreCase("CM")) {
                                    roomAllocateButton.setVisibility(View.GONE);
                                } else {
                                    roomAllocateButton.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    } else {
                        if (traveller != null && booking != null) {
                            this.traveller = traveller;
                            if (booking.getOTABookings() != null) {
                                // otaBooking has to be assigned before setUpFieldsOTA, which reads
                                // its check-in and check-out dates from this field.
                                isOtaBooking = true;
                                serviceLayout.setVisibility(View.GONE);
                                otaBooking = booking.getOTABookings();
                                updateButtonLayout.setVisibility(View.VISIBLE);
                                showServiceRoomView.setVisibility(View.GONE);
                                setUpFieldsOTA(booking.getOTABookings());
                            } else {
                                updateButtonLayout.setVisibility(View.VISIBLE);
                                this.traveller = traveller;
                                setUpFields(new BookingAndTraveller(booking, traveller));
                                if (booking.getBookingStatus().equalsIgnoreCase("Quick") || booking.getBookingStatus().equalsIgnoreCase("Delay")) {
                                    checkOutButton.setText("Check In");
                                    if (booking.getRoomId() != 0) {
                                        roomAllocateButton.setVisibility(View.GONE);
                                    } else {
                                        if (PreferenceHandler.getInstance(GuestBookingOverViewActivity.this).getUserPlans().equalsIgnoreCase("CM")) {
                                            roomAllocateButton.setVisibility(View.GONE);
                                        } else {
                                            roomAllocateButton.setVisibility(View.VISIBLE);
                                        }
                                    }
                                } else if (booking.getBookingStatus().equalsIgnoreCase("Active")) {
                                    checkOutButton.setText("Check out");
                                    if (booking.getRoomId() != 0) {
                                        roomAllocateButton.setVisibility(View.GONE);
                                    } else {
                                        if (PreferenceHandler.getInstance(GuestBookingOverViewActivity.this).getUserPlans().equalsIgnoreCase("CM")) {
                                            roomAllocateButton.setVisibility(View.GONE);
                                        } else {
                                            roomAllocateButton.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            }

                        } else if (traveller == null && booking != null) {
                            // The traveller arrives asynchronously. Until it does, traveller stays
                            // null and both PDF buttons only show a toast.
                            getTravelerById(booking);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // guestNameView only gets its text here, from the "Name" extra. Without that extra the
            // view is hidden, and the PDFs read whatever text it holds from the layout.
            if (guestName != null && !guestName.isEmpty()) {
                guestNameView.setText(guestName);
            } else {
                guestNameView.setVisibility(View.GONE);
            }

            if (email != null && !email.isEmpty()) {
                guestMailView.setText(email);
            } else {
                guestMailView.setVisibility(View.GONE);
            }

            // History is only requested for a known traveller id.
            if (travellerId != 0) {
                getBookings(travellerId);
            }


            briefDetailsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // hasBookings is set by the asynchronous history response, so a tap before it
                    // arrives shows the toast.
                    if (hasBookings != 0) {
                        Bundle bundle = new Bundle();
                        bundle.putString("Name", guestNameView.getText().toString());
                        bundle.putSerializable("Bookings", bookingsList);
                        Intent previousBookings = new Intent(GuestBookingOverViewActivity.this, GuestPreviousBookingActivity.class);
                        previousBookings.putExtras(bundle);
                        startActivity(previousBookings);
                    } else {
                        Toast.makeText(GuestBookingOverViewActivity.this, "There is no booking for guest", Toast.LENGTH_SHORT).show();
                    }

                }
            });

            checkOutButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // For direct bookings, Active or Completed move to Completed and any other
                    // status moves to Active, which is the check-in. OTA bookings use the OTA
                    // status instead: Active moves to Completed, and anything else, including
                    // null, moves to Active.
                    if (booking != null && otaBooking == null) {
                        if ("Active".equalsIgnoreCase(booking.getBookingStatus()) || "Completed".equalsIgnoreCase(booking.getBookingStatus())) {
                            updateBooking(booking, "Completed");
                        } else {
                            updateBooking(booking, "Active");
                        }
                    } else if (otaBooking != null) {
                        if (otaBooking != null && otaBooking.getOTAStatus() != null) {
                            if (otaBooking.getOTAStatus().equalsIgnoreCase("Active")) {
                                updateBookings(otaBooking, "Completed");
                            } else {
                                updateBookings(otaBooking, "Active");
                            }


                        } else if (otaBooking != null && otaBooking.getOTAStatus() == null) {
                            updateBookings(otaBooking, "Active");
                        }

                    }

                }
            });
            addServiceRoomView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {

                        // OTA bookings open PaymentForOTA with the wrapper booking. Direct
                        // bookings open PaymentDetail with the traveller and the booking.
                        if (isOtaBooking) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("Booking", booking);
                            Intent goBookings = new Intent(GuestBookingOverViewActivity.this, PaymentForOTA.class);
                            goBookings.putExtras(bundle);
                            startActivity(goBookings);
                        } else {
                            Bundle bundle = new Bundle();
                            // The screen's own booking and guest: bookingAndTraveller is only set
                            // from a "BookingDetails" extra, which no caller sends.
                            bundle.putSerializable("TRAVELLER", traveller);
                            bundle.putSerializable("BOOKINGS", booking);
                            Intent goBookings = new Intent(GuestBookingOverViewActivity.this, PaymentDetail.class);
                            goBookings.putExtras(bundle);
                            startActivity(goBookings);

                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            noShowButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A no-show is stored as the status "Abandoned", which setUpFields displays as
                    // No Show.
                    if (booking != null && otaBooking == null) {
                        updateBooking(booking, "Abandoned");
                    } else if (otaBooking != null) {
                        updateBookings(otaBooking, "Abandoned");
                    }

                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (booking != null && otaBooking == null) {
                        updateBooking(booking, "Cancelled");
                    } else if (otaBooking != null) {
                        // For OTA bookings, cancelling also sets the booking status, which
                        // setUpFieldsOTA checks to hide the buttons, while updateBookings sets the
                        // OTA status.
                        otaBooking.setBookingStatus("Cancelled");
                        updateBookings(otaBooking, "Cancelled");
                    }
                }
            });

            // Replaces the "Guest OverView" title set at the start.
            setTitle("Booking Details");

            // Three independent requests fill mGSTNumber, hotelAddress and the contact fields for
            // the invoice. A PDF made before they finish prints "No Mobile"-style text or null for
            // those parts.
            getGSTNumber();
            gethotelDetails();
            getContactByHotelId();


            sendPdfButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (booking != null && traveller != null) {
                            // createPDF reports failure only by leaving pdfPath null, so pdfPath
                            // is checked before the viewer is opened.
                            createPDF();
                            if (pdfPath == null) {
                                return;
                            }

                            Bundle bundle = new Bundle();
                            bundle.putString("PDF", pdfPath);
                            bundle.putString("FILE", pdfFileName);
                            bundle.putString("EMAIL", "");
                            bundle.putString("Name", "Sir/Madam");
                            bundle.putString("Address", hotelAddress);
                            bundle.putInt("BookingIdCustomerFeedBack", 0);
                            Intent goToNextActivity = new Intent(GuestBookingOverViewActivity.this, ViewPDF.class);
                            goToNextActivity.putExtras(bundle);
                            startActivity(goToNextActivity);

                        } else {
                            Toast.makeText(GuestBookingOverViewActivity.this, "Some details are not there, Please generate manual vouchers", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            sendPdfHotelierButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (booking != null && traveller != null) {
                            // The hotelier voucher sends the same extras as the invoice, plus
                            // "Value" set to "Hotel".
                            if (createPdf()) {

                                Bundle bundle = new Bundle();
                                bundle.putString("PDF", pdfPath);
                                bundle.putString("FILE", pdfFileName);
                                bundle.putString("EMAIL", "");
                                bundle.putString("Name", "Sir/Madam");
                                bundle.putString("Address", hotelAddress);
                                bundle.putInt("BookingIdCustomerFeedBack", 0);
                                bundle.putString("Value", "Hotel");
                                Intent goToNextActivity = new Intent(GuestBookingOverViewActivity.this, ViewPDF.class);
                                goToNextActivity.putExtras(bundle);
                                startActivity(goToNextActivity);
                            }
                        } else {
                            Toast.makeText(GuestBookingOverViewActivity.this, "Some details are not there, Please generate manual vouchers", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Fills the detail views for a direct booking and wires the add-service and room-allocation
     * listeners. Everything depends on getRoomBooking(); a null booking only shows a toast. An
     * exception partway through, such as from a null date, stops the remaining fields and
     * propagates to the caller.
     */
    private void setUpFields(BookingAndTraveller bookingAndTraveller) {
        if (bookingAndTraveller.getRoomBooking() != null) {
            // The initials are the first letters of the first and last names, or of the first name
            // alone. With no first name, the name views are left unchanged.
            if (bookingAndTraveller.getTravellers() != null && bookingAndTraveller.getTravellers().getFirstName() != null
                    && !bookingAndTraveller.getTravellers().getFirstName().isEmpty()) {
                if (bookingAndTraveller.getTravellers().getLastName() != null && !bookingAndTraveller.getTravellers().getLastName().isEmpty()) {
                    shortNameView.setText(bookingAndTraveller.getTravellers().getFirstName().charAt(0) + "" +
                            bookingAndTraveller.getTravellers().getLastName().charAt(0));
                    personNameView.setText(bookingAndTraveller.getTravellers().getFirstName() + " " + bookingAndTraveller.getTravellers().getLastName());
                } else {
                    shortNameView.setText(bookingAndTraveller.getTravellers().getFirstName().charAt(0) + "");
                    personNameView.setText(bookingAndTraveller.getTravellers().getFirstName());
                }
            }

            // Stored status to label: Active, Cancelled and Completed show as stored, Delay as
            // Upcoming, Quick as Advance and Abandoned as No Show. For Active, Delay and Quick,
            // the allocate button is shown only when no room id is set. Other statuses leave its
            // visibility as it was.
            if (bookingAndTraveller.getRoomBooking().getBookingStatus() != null&&bookingAndTraveller.getRoomBooking().getBookingStatus().equalsIgnoreCase("Active")) {
                bookingStatusView.setText(bookingAndTraveller.getRoomBooking().getBookingStatus());
                if (bookingAndTraveller.getRoomBooking().getRoomId() != 0) {
                    roomAllocateButton.setVisibility(View.GONE);
                } else {
                    roomAllocateButton.setVisibility(View.VISIBLE);
                }
            } else if (bookingAndTraveller.getRoomBooking().getBookingStatus() != null&&bookingAndTraveller.getRoomBooking().getBookingStatus().equalsIgnoreCase("Delay")) {
                bookingStatusView.setText("Upcoming");
                if (bookingAndTraveller.getRoomBooking().getRoomId() != 0) {
                    roomAllocateButton.setVisibility(View.GONE);
                } else {
                    roomAllocateButton.setVisibility(View.VISIBLE);
                }
            } else if (bookingAndTraveller.getRoomBooking().getBookingStatus() != null&&bookingAndTraveller.getRoomBooking().getBookingStatus().equalsIgnoreCase("Quick")) {
                bookingStatusView.setText("Advance");
                if (bookingAndTraveller.getRoomBooking().getRoomId() != 0) {
                    roomAllocateButton.setVisibility(View.GONE);
                } else {
                    roomAllocateButton.setVisibility(View.VISIBLE);
                }

            } else if (bookingAndTraveller.getRoomBooking().getBookingStatus() != null&&bookingAndTraveller.getRoomBooking().getBookingStatus().equalsIgnoreCase("Cancelled")) {
                bookingStatusView.setText(bookingAndTraveller.getRoomBooking().getBookingStatus());
            } else if (bookingAndTraveller.getRoomBooking().getBookingStatus() != null&&bookingAndTraveller.getRoomBooking().getBookingStatus().equalsIgnoreCase("Abandoned")) {
                bookingStatusView.setText("No Show");
            }  else if (bookingAndTraveller.getRoomBooking().getBookingStatus() != null&&bookingAndTraveller.getRoomBooking().getBookingStatus().equalsIgnoreCase("Completed")) {
                bookingStatusView.setText(bookingAndTraveller.getRoomBooking().getBookingStatus());
            }

            if (bookingAndTraveller.getRoomBooking().getBookingSource() != null && !bookingAndTraveller.getRoomBooking().getBookingSource().isEmpty()) {
                bookingSourceView.setText(bookingAndTraveller.getRoomBooking().getBookingSource());
            }
            if (bookingAndTraveller.getRoomBooking().getBookingPlan() != null && !bookingAndTraveller.getRoomBooking().getBookingPlan().isEmpty()) {
                ratePlanView.setText(bookingAndTraveller.getRoomBooking().getBookingPlan());
                // Plan codes map to inclusion text: EP is room only, CP adds breakfast and WiFi,
                // AP covers all meals, and MAP gives breakfast plus one meal. Any other code
                // leaves the inclusion view unchanged.
                if (bookingAndTraveller.getRoomBooking().getBookingPlan().equalsIgnoreCase("EP")) {
                    inclusionView.setText("Room Only,Taxes");
                } else

                if (bookingAndTraveller.getRoomBooking().getBookingPlan().equalsIgnoreCase("CP")) {
                    inclusionView.setText("Breakfast,WiFi,Taxes");
                } else

                if (bookingAndTraveller.getRoomBooking().getBookingPlan().equalsIgnoreCase("AP")) {
                    inclusionView.setText("Breakfast,Lunch,Dinner,Taxes");
                } else

                if (bookingAndTraveller.getRoomBooking().getBookingPlan().equalsIgnoreCase("MAP")) {
                    inclusionView.setText("Breakfast,Lunch/Dinner,Taxes");
                }
            }

            // duration sets diffDays, the duration text, the nights view and the net amount and
            // net ARR views. generateDetailZero and the PDF tables depend on these.
            duration(bookingAndTraveller.getRoomBooking().getCheckInDate(), bookingAndTraveller.getRoomBooking().getCheckOutDate(), bookingAndTraveller);
            // A non-zero balance means Pay@Hotel and zero means Prepaid. These exact words steer
            // the voucher's sentence, its tables and the payment status.
            if (bookingAndTraveller.getRoomBooking().getBalanceAmount() != 0) {
                paymentModeView.setText("Pay@Hotel");
            } else {
                paymentModeView.setText("Prepaid");
            }


            if (bookingAndTraveller.getTravellers() != null && bookingAndTraveller.getTravellers().getPhoneNumber() != null && !bookingAndTraveller.getTravellers().getPhoneNumber().isEmpty()) {
                guestMobileView.setText(bookingAndTraveller.getTravellers().getPhoneNumber() + "");
                guestMobileView.setVisibility(View.VISIBLE);
                phoneCallLayout.setVisibility(View.VISIBLE);
            } else {
                guestMobileView.setVisibility(View.GONE);
                phoneCallLayout.setVisibility(View.GONE);
            }
            // These are written as plain numbers, with no currency prefix, because the PDF code
            // parses these views.
            roomChargeView.setText(bookingAndTraveller.getRoomBooking().getSellRate() + "");
            extraChargesView.setText(bookingAndTraveller.getRoomBooking().getExtraCharges() + "");
            hotelTaxesView.setText(bookingAndTraveller.getRoomBooking().getGstAmount() + "");
            grossChargesView.setText(bookingAndTraveller.getRoomBooking().getTotalAmount() + "");
            otaCommissionView.setText(bookingAndTraveller.getRoomBooking().getOTATotalCommissionAmount() + "");
            platformCommissionView.setText(bookingAndTraveller.getRoomBooking().getZaltanixCommision() + "");
            additionalChargesView.setText(bookingAndTraveller.getRoomBooking().getAdditionalCharges() + "");
            // Negative settlement amounts are shown as 0, and others go through "#.##", so
            // 1234.567 becomes 1234.57.
            if (bookingAndTraveller.getRoomBooking().getOTAToPayHotel() < 0) {
                otaToHotelView.setText("0");
            } else {
                DecimalFormat df = new DecimalFormat("#.##");
                otaToHotelView.setText(df.format(bookingAndTraveller.getRoomBooking().getOTAToPayHotel()) + "");
            }

            if (bookingAndTraveller.getRoomBooking().getHotelToPayOTA() < 0) {
                hotelToOtaView.setText("0");
            } else {
                DecimalFormat df = new DecimalFormat("#.##");
                hotelToOtaView.setText(df.format(bookingAndTraveller.getRoomBooking().getHotelToPayOTA()) + "");
            }
            // The amount the customer pays at the hotel is the total minus the amount paid at the
            // OTA, with the OTA amount truncated to int. A total of 5000 with 1999.6 paid at the
            // OTA gives 3001. When nothing was paid at the OTA, the whole total is shown.
            if (bookingAndTraveller.getRoomBooking().getCustomerPaymentAtOTA() != 0) {

                int amountPAH = bookingAndTraveller.getRoomBooking().getTotalAmount() - (int) bookingAndTraveller.getRoomBooking().getCustomerPaymentAtOTA();
                customerPayAtHotelView.setText(amountPAH + "");
            } else {
                customerPayAtHotelView.setText(bookingAndTraveller.getRoomBooking().getTotalAmount() + "");
            }
            hotelToPlatformView.setText(bookingAndTraveller.getRoomBooking().getHotelToZaltanix() + "");

            // Only bookings with a room get the room number lookup. The invoice prints "No Room"
            // until roomNo arrives.
            if (bookingAndTraveller.getRoomBooking().getRoomId() != 0) {
                getRooms(bookingAndTraveller.getRoomBooking().getRoomId());
            }
            bookingIdView.setText(bookingAndTraveller.getRoomBooking().getBookingId() + "");

            if (bookingAndTraveller.getRoomBooking().getOTABookingID() != null && !bookingAndTraveller.getRoomBooking().getOTABookingID().isEmpty()) {
                otaIdView.setText(bookingAndTraveller.getRoomBooking().getOTABookingID() + "");

            } else {
                otaIdView.setText("NA");
            }


            // A count of 0 is shown as 1, so the per-unit tariffs in generateDetail are not
            // divided by zero rooms.
            if(bookingAndTraveller.getRoomBooking().getNoOfRooms() != 0) {
                roomsCountView.setText(bookingAndTraveller.getRoomBooking().getNoOfRooms() + "");
            }else {
                roomsCountView.setText("1");
            }


            statusView.setText(bookingAndTraveller.getRoomBooking().getBookingStatus());
            // Dates with slashes are read as MM/dd/yyyy and dates with hyphens as yyyy-MM-dd, and
            // both are shown as dd MMM yyyy. A string with neither leaves the view unchanged. One
            // that fails to parse yields null, which TextView shows as empty.
            if (bookingAndTraveller.getRoomBooking().getCheckInDate().contains("/")) {
                checkInView.setText(getBookingDateFormate(bookingAndTraveller.getRoomBooking().getCheckInDate()));

            } else if (bookingAndTraveller.getRoomBooking().getCheckInDate().contains("-")) {
                checkInView.setText(getBookedFormate(bookingAndTraveller.getRoomBooking().getCheckInDate()));
            }
            if (bookingAndTraveller.getRoomBooking().getCheckOutDate().contains("/")) {
                checkOutView.setText(getBookingDateFormate(bookingAndTraveller.getRoomBooking().getCheckOutDate()));

            } else if (bookingAndTraveller.getRoomBooking().getCheckOutDate().contains("-")) {
                checkOutView.setText(getBookedFormate(bookingAndTraveller.getRoomBooking().getCheckOutDate()));
            }

            if (bookingAndTraveller.getRoomBooking().getBookingDate().contains("/")) {
                bookingDateView.setText(getBookingDateFormate(bookingAndTraveller.getRoomBooking().getBookingDate()));
            } else if (bookingAndTraveller.getRoomBooking().getBookingDate().contains("-")) {
                bookingDateView.setText(getBookedFormate(bookingAndTraveller.getRoomBooking().getBookingDate()));
            }
            guestCountView.setText(bookingAndTraveller.getRoomBooking().getNoOfAdults() + "");
            roomTypeView.setText(bookingAndTraveller.getRoomBooking().getRoomCategory());
            totalAmountView.setText("₹ " + bookingAndTraveller.getRoomBooking().getTotalAmount());


            basePriceView.setText("₹ " + bookingAndTraveller.getRoomBooking().getSellRate());
            gstPriceView.setText("₹ " + bookingAndTraveller.getRoomBooking().getGstAmount());
            int remAmount = bookingAndTraveller.getRoomBooking().getBalanceAmount();
            int totalPaidAmount = 0;
            // Paid is the sum of recorded payments, and remaining is the stored balance minus that
            // sum.
            if (bookingAndTraveller.getRoomBooking().getPaymentList() != null && bookingAndTraveller.getRoomBooking().getPaymentList().size() != 0) {
                for (int z = 0; z < bookingAndTraveller.getRoomBooking().getPaymentList().size(); z++) {
                    totalPaidAmount = totalPaidAmount + bookingAndTraveller.getRoomBooking().getPaymentList().get(z).getAmount();
                }
                paidAmountView.setText("₹ " + totalPaidAmount);
                int remAmountt = bookingAndTraveller.getRoomBooking().getBalanceAmount() - totalPaidAmount;
                remainingAmountView.setText("₹ " + remAmountt);
                totalPriceView.setText("₹ " + bookingAndTraveller.getRoomBooking().getTotalAmount());

            }else {
                remainingAmountView.setText("₹ " + bookingAndTraveller.getRoomBooking().getBalanceAmount());
                totalPriceView.setText("₹ " + bookingAndTraveller.getRoomBooking().getTotalAmount());

            }

            // Whichever branch runs below overwrites the remainingAmountView, totalPriceView and
            // paidAmountView values set above, so these are the values the screen keeps.
            int serviceTotal = 0;
            int pendingServiceTotal = 0;
            int paidServiceTotal = 0;
            if(bookingAndTraveller.getRoomBooking().getServicesList() != null&&bookingAndTraveller.getRoomBooking().getServicesList().size() != 0) {
                ServicesAdapter servicesAdapter = new ServicesAdapter(GuestBookingOverViewActivity.this, bookingAndTraveller.getRoomBooking().getServicesList());
                servicesRecyclerView.setAdapter(servicesAdapter);
                // Every service adds to the gross. Services marked Paid also add to the paid
                // total, and Unpaid ones only to the gross. A total of 5000 with 2000 paid, a Paid
                // service of 300 and an Unpaid one of 200 shows a gross of 5500, paid 2300 and
                // remaining 3200. A service with a null paid status throws here.
                for (int i = 0; i < bookingAndTraveller.getRoomBooking().getServicesList().size(); i++) {
                    serviceTotal = serviceTotal + bookingAndTraveller.getRoomBooking().getServicesList().get(i).getAmount();

                    if(bookingAndTraveller.getRoomBooking().getServicesList().get(i).getPaidStatus().equalsIgnoreCase("Unpaid")){
                        pendingServiceTotal = pendingServiceTotal + bookingAndTraveller.getRoomBooking().getServicesList().get(i).getAmount();
                    }

                    if(bookingAndTraveller.getRoomBooking().getServicesList().get(i).getPaidStatus().equalsIgnoreCase("Paid")){
                        paidServiceTotal = paidServiceTotal + bookingAndTraveller.getRoomBooking().getServicesList().get(i).getAmount();
                    }
                }
                int grossTotal = serviceTotal + bookingAndTraveller.getRoomBooking().getTotalAmount();
                int paidTotal = totalPaidAmount + paidServiceTotal;
                grossTotalView.setText("₹ " + grossTotal);
                remainingAmountView.setText("₹ " +(grossTotal - paidTotal));
                totalPriceView.setText("₹ " + paidTotal);
                paidAmountView.setText("₹ " + paidTotal);
                remainingAmountView.setText("₹ " + (grossTotal - paidTotal));
            }else {
                grossTotalView.setText("₹ " + bookingAndTraveller.getRoomBooking().getTotalAmount());
                remainingAmountView.setText("₹ " + (bookingAndTraveller.getRoomBooking().getTotalAmount() - totalPaidAmount));
                totalPriceView.setText("₹ " + totalPaidAmount);
                remainingAmountView.setText("₹ " + (bookingAndTraveller.getRoomBooking().getTotalAmount() - totalPaidAmount));
                paidAmountView.setText("₹ " + totalPaidAmount);
            }

            // The listener captures this method's parameter, so it sends the pair that was
            // displayed.
            addServiceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("ServiceBooking",bookingAndTraveller.getRoomBooking());
                        bundle.putSerializable("ServiceTraveller",bookingAndTraveller.getTravellers());
                        Intent addServiceIntent = new Intent(GuestBookingOverViewActivity.this,AddServicesActivity.class);
                        addServiceIntent.putExtras(bundle);
                        startActivity(addServiceIntent);

                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            });
            // Passes the booking number and the fixed "Quick" booking name to AvailableRoom.
            roomAllocateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent availableRoomScreen = new Intent(GuestBookingOverViewActivity.this, AvailableRoom.class);
                    availableRoomScreen.putExtra("BookingNumber", bookingAndTraveller.getRoomBooking().getBookingNumber());
                    availableRoomScreen.putExtra("BookingName", "Quick");
                    startActivity(availableRoomScreen);
                }
            });

        } else {
            Toast.makeText(GuestBookingOverViewActivity.this, "Sorry, some data is missing", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fills the detail views from OTA booking data and wires room allocation for OTA bookings.
     * Inside this method, the parameter named booking hides the Bookings1 field, so booking here
     * means the OTABookings. The dates are read from the otaBooking field, so onCreate assigns
     * that field first; if it is null, the try stops all setup after the guest details.
     */
    private void setUpFieldsOTA(OTABookings booking) {
        if (booking != null) {

            // The id view shows the booking number whether or not a source reference id is
            // present. With neither, it keeps its layout text.
            if (booking.getBookingSourceRefId() != null&&!booking.getBookingSourceRefId().isEmpty()) {
                otaIdView.setText("" + booking.getBookingNo());
            } else {
                if (booking.getBookingNo() != null&&!booking.getBookingNo().isEmpty()) {
                    otaIdView.setText("" + booking.getBookingNo());
                }
            }

            // Only the first guest entry is shown.
            if(booking.getOTAGuestDetails() != null && booking.getOTAGuestDetails().size() != 0) {

                if (booking.getOTAGuestDetails().get(0).getGuestName() != null
                        && !booking.getOTAGuestDetails().get(0).getGuestName().isEmpty()) {
                    shortNameView.setText(booking.getOTAGuestDetails().get(0).getGuestName().charAt(0) + "");
                    personNameView.setText(booking.getOTAGuestDetails().get(0).getGuestName());
                }
                if (booking.getOTAGuestDetails().get(0).getMobileNo()!= null && !booking.getOTAGuestDetails().get(0).getMobileNo().isEmpty()) {
                    guestMobileView.setText(booking.getOTAGuestDetails().get(0).getMobileNo());
                    guestMobileView.setVisibility(View.VISIBLE);
                    phoneCallLayout.setVisibility(View.VISIBLE);
                } else {
                    guestMobileView.setVisibility(View.GONE);
                    phoneCallLayout.setVisibility(View.GONE);
                }
            }

            // Today's date is formatted and parsed back so that it compares as a midnight date
            // against the check-out date.
            SimpleDateFormat sdftoday = new SimpleDateFormat("yyyy-MM-dd");
            Date dateSelected = new Date();
            final String timeForBooking = sdftoday.format(dateSelected);
            bookingStatusView.setText("Confirmed");
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date checkIn = sdf.parse(otaBooking.getCheckInDate());
                Date checkOut = sdf.parse(otaBooking.getCheckOutDate());
                Date todayDate = sdf.parse(timeForBooking);
                Calendar c = Calendar.getInstance();
                // The update buttons are hidden from three days after check-out onward, so a stay
                // ending on day D keeps its buttons through day D+2.
                c.setTime(new SimpleDateFormat ("yyyy-MM-dd" ).parse (otaBooking.getCheckOutDate()));
                c.add(Calendar.DATE, 3);
                Date dateAfterCheckOut = sdf.parse(sdf.format(c.getTime()));

                if (todayDate.getTime() >= dateAfterCheckOut.getTime()) {
                    updateButtonLayout.setVisibility(View.GONE);
                } else {
                    // Cancelled bookings show their status and hide the buttons. Otherwise the OTA
                    // status decides: Quick or Delay relabels the main button Check In, Active
                    // relabels it Check out, and completed hides the buttons. A null status
                    // displays Quick with Check In. The allocate button is shown for Quick, Delay
                    // and Active unless the plan is CM.
                    if (!booking.getBookingStatus().equalsIgnoreCase("Cancelled")) {
                        if (booking.getOTAStatus() != null) {
                            if (booking.getOTAStatus().equalsIgnoreCase("Quick") || booking.getOTAStatus().equalsIgnoreCase("Delay")) {
                                checkOutButton.setText("Check In");
                                if (!PreferenceHandler.getInstance(GuestBookingOverViewActivity.this).getUserPlans().equalsIgnoreCase("CM")) {
                                    roomAllocateButton.setVisibility(View.VISIBLE);
                                } else {
                                    roomAllocateButton.setVisibility(View.GONE);
                                }
                            } else if (booking.getOTAStatus().equalsIgnoreCase("Active")) {
                                checkOutButton.setText("Check out");
                                if (!PreferenceHandler.getInstance(GuestBookingOverViewActivity.this).getUserPlans().equalsIgnoreCase("CM")) {
                                    roomAllocateButton.setVisibility(View.VISIBLE);
                                } else {
                                    roomAllocateButton.setVisibility(View.GONE);
                                }
                            }   else if (booking.getOTAStatus().equalsIgnoreCase("completed")) {
                                updateButtonLayout.setVisibility(View.GONE);
                            }
                        }
                        else {
                            bookingStatusView.setText("Quick");
                            checkOutButton.setText("Check In");
                        }
                    } else {
                        bookingStatusView.setText(booking.getBookingStatus());
                        updateButtonLayout.setVisibility(View.GONE);
                    }
                }

                if (booking.getBookingSource() != null && !booking.getBookingSource().isEmpty()) {
                    bookingSourceView.setText(booking.getBookingSource());
                }
                if (booking.getOtaRoomType() != null && booking.getOtaRoomType().size() != 0) {
                    ratePlanView.setText(booking.getOtaRoomType().get(0).getRatePlanName());
                    if (booking.getOtaRoomType().get(0).getRatePlanName().equalsIgnoreCase("EP")) {
                        inclusionView.setText("Room Only,Taxes");
                    } else

                    if (booking.getOtaRoomType().get(0).getRatePlanName().equalsIgnoreCase("CP")) {
                        inclusionView.setText("Breakfast,WiFi,Taxes");
                    } else

                    if (booking.getOtaRoomType().get(0).getRatePlanName().equalsIgnoreCase("AP")) {
                        inclusionView.setText("Breakfast,Lunch,Dinner,Taxes");
                    } else

                    if (booking.getOtaRoomType().get(0).getRatePlanName().equalsIgnoreCase("MAP")) {
                        inclusionView.setText("Breakfast,Lunch/Dinner,Taxes");
                    }
                }


                durationOTA(booking.getCheckInDate(), booking.getCheckOutDate(), booking);

                // Only a paid flag of "true", in any case, counts as Prepaid. Null, empty or any
                // other text gives Pay@Hotel.
                if (booking.getPaid() != null&&booking.getPaid().equalsIgnoreCase("true")) {
                    paymentModeView.setText("Prepaid");
                } else {
                    paymentModeView.setText("Pay@Hotel");

                }



                // Absent amounts count as 0. The room charge is the total minus taxes, and the OTA
                // commission is the total minus the supplier amount: a total of 5600 with taxes of
                // 600 and a supplier amount of 4800 gives 5000 and 800. Gross and taxes are
                // written as double text, such as 5600.0.
                double totalAmount = 0;
                double totalOTAAmount = 0;
                double totalTaxes = 0;
                DecimalFormat df = new DecimalFormat("#.##");
                if (booking.getTotalAmount() != null && !booking.getTotalAmount().isEmpty()) {
                    totalAmount = Double.parseDouble(booking.getTotalAmount());
                }

                if (booking.getSupplierAmount() != null && !booking.getSupplierAmount().isEmpty()) {
                    totalOTAAmount = Double.parseDouble(booking.getSupplierAmount());
                }
                if (booking.getTaxes() != null && !booking.getTaxes().isEmpty()) {
                    totalTaxes = Double.parseDouble(booking.getTaxes());
                }

                roomChargeView.setText(df.format(totalAmount - totalTaxes) + "");
                extraChargesView.setText("0");
                hotelTaxesView.setText(totalTaxes + "");
                grossChargesView.setText(totalAmount + "");
                otaCommissionView.setText(df.format(totalAmount - totalOTAAmount) + "");
                platformCommissionView.setText(booking.getZaltanixCommissionAmount() + "");

                additionalChargesView.setText("0");
                otaToHotelView.setText(booking.getOTAToPayHotel() + "");
                hotelToOtaView.setText(booking.getHotelToPayOTA() + "");

                // A non-zero amount to collect is shown as it is. With zero, a paid flag of "true"
                // gives 0, other text gives the total, and a null or empty flag leaves the view
                // unchanged. With no amount to collect, the total is parsed again, so an empty
                // total throws and ends the setup.
                if (booking.getAmountToBeCollected() != null&&!booking.getAmountToBeCollected().isEmpty()) {
                    double amountToBeCollectedByHotel = Double.parseDouble(booking.getAmountToBeCollected());
                    if(amountToBeCollectedByHotel!= 0) {
                        DecimalFormat df1 = new DecimalFormat("#.##");
                        customerPayAtHotelView.setText(df1.format(amountToBeCollectedByHotel) + "");
                    }else {
                        if (booking.getPaid() != null && !booking.getPaid().isEmpty()) {
                            if (booking.getPaid().equalsIgnoreCase("true")) {
                                customerPayAtHotelView.setText("0");
                            }else if(booking.getPaid().equalsIgnoreCase("false")){
                                DecimalFormat df1 = new DecimalFormat("#.##");
                                customerPayAtHotelView.setText("" + df1.format(totalAmount));
                            }else {
                                DecimalFormat df1 = new DecimalFormat("#.##");
                                customerPayAtHotelView.setText("" + df1.format(totalAmount));
                            }
                        }
                    }


                } else {
                    totalAmount = Double.parseDouble(booking.getTotalAmount());

                    if (booking.getPaid() != null && !booking.getPaid().isEmpty()) {
                        if (booking.getPaid().equalsIgnoreCase("true")) {
                            customerPayAtHotelView.setText("0");
                        } else if(booking.getPaid().equalsIgnoreCase("false")){
                            DecimalFormat df1 = new DecimalFormat("#.##");
                            customerPayAtHotelView.setText("" + df1.format(totalAmount));
                        }else {
                            DecimalFormat df1 = new DecimalFormat("#.##");
                            customerPayAtHotelView.setText("" + df1.format(totalAmount));
                        }
                    }
                }



                // The remaining amount follows the same order: recorded payments first, subtracted
                // from the total; then a non-zero amount to collect; then the paid flag.
                totalPriceView.setText("₹ " + booking.getTotalAmount());
                if(booking.getPaymentForOTABooking() != null&&booking.getPaymentForOTABooking().size() != 0){
                    double totalOTABooking = Double.parseDouble(booking.getTotalAmount());


                    double totalPaidAmount = 0;
                    for (int z = 0; z < booking.getPaymentForOTABooking().size(); z++) {
                        totalPaidAmount = totalPaidAmount + booking.getPaymentForOTABooking().get(z).getAmount();
                    }
                    paidAmountView.setText("₹ " + totalPaidAmount);
                    double remAmount = totalOTABooking - totalPaidAmount;
                    DecimalFormat df1 = new DecimalFormat("#.##");
                    remainingAmountView.setText("₹ " + df1.format(remAmount));
                }else {

                    if(booking.getAmountToBeCollected() != null&&!booking.getAmountToBeCollected().isEmpty()){
                        double remAmount = Double.parseDouble(booking.getAmountToBeCollected());
                        if(remAmount!= 0) {
                            DecimalFormat df1 = new DecimalFormat("#.##");
                            remainingAmountView.setText("₹ " + df1.format(remAmount));
                        }else {
                            if (booking.getPaid() != null && !booking.getPaid().isEmpty()) {
                                if (booking.getPaid().equalsIgnoreCase("true")) {
                                    remainingAmountView.setText("₹ 0");
                                }else if(booking.getPaid().equalsIgnoreCase("false")){
                                    DecimalFormat df1 = new DecimalFormat("#.##");
                                    remainingAmountView.setText("₹ " + df1.format(totalAmount));
                                }else {
                                    DecimalFormat df1 = new DecimalFormat("#.##");
                                    remainingAmountView.setText("₹ " + df1.format(totalAmount));
                                }
                            }
                        }
                    } else {
                        double remAmount = Double.parseDouble(booking.getTotalAmount());

                        if (booking.getPaid() != null && !booking.getPaid().isEmpty()) {
                            if (booking.getPaid().equalsIgnoreCase("true")) {
                                remainingAmountView.setText("₹ 0");
                            } else if(booking.getPaid().equalsIgnoreCase("false")){
                                DecimalFormat df1 = new DecimalFormat("#.##");
                                remainingAmountView.setText("₹ " + df1.format(remAmount));
                            }else {
                                DecimalFormat df1 = new DecimalFormat("#.##");
                                remainingAmountView.setText("₹ " + df1.format(remAmount));
                            }
                        }
                    }




                }

                // The net amount and net ARR come from the OTA record as stored, unlike direct
                // bookings, where duration computes them.
                hotelToPlatformView.setText("" + booking.getZaltanixCommissionAmount());
                DecimalFormat df1 = new DecimalFormat("#.##");
                netAmountView.setText("" + df1.format(booking.getNetAmount()));
                netArrView.setText("" + df1.format(booking.getNetARR()));

                // The booking id view, and so the invoice number, shows the OTA details id.
                bookingIdView.setText("" + booking.getOTABookingDetailsId());

                int roomCount = 0;
                if (booking.getOtaRoomType() != null&&booking.getOtaRoomType().size() != 0) {
                    // The room category is fetched for the first room type's id, which must be
                    // numeric. Room counts are summed over all room types, and a sum of 0 is shown
                    // as 1.
                    getRoomCategories(Integer.parseInt(booking.getOtaRoomType().get(0).getId()));
                    for (int i = 0; i < booking.getOtaRoomType().size(); i++) {
                        int otaroomCount = Integer.parseInt(booking.getOtaRoomType().get(i).getNoOfRooms());
                        roomCount = roomCount + otaroomCount;
                    }
                }

                if (roomCount == 0) {
                    roomCount = 1;
                }
                roomsCountView.setText(roomCount + "");
                statusView.setText(booking.getBookingStatus());
                if (booking.getCheckInDate().contains("/")) {
                    checkInView.setText(getBookingDateFormate(booking.getCheckInDate()));

                } else if (booking.getCheckInDate().contains("-")) {
                    checkInView.setText(getBookedFormate(booking.getCheckInDate()));
                }
                if (booking.getCheckOutDate().contains("/")) {
                    checkOutView.setText(getBookingDateFormate(booking.getCheckOutDate()));

                } else if (booking.getCheckOutDate().contains("-")) {
                    checkOutView.setText(getBookedFormate(booking.getCheckOutDate()));
                }
                // Only the date part before "T" is used, shown as MMM dd,yyyy. A timestamp without
                // "T" leaves the view unchanged.
                String timeOfBooking = booking.getBookingDateTime();
                if(timeOfBooking != null&&timeOfBooking.contains("T")) {
                    String[] dateTimneSpaceSeperated = timeOfBooking.split("T");
                    try {
                        Date bookingDate = new SimpleDateFormat ("yyyy-MM-dd").parse(dateTimneSpaceSeperated[0]);
                        String BDate = new SimpleDateFormat("MMM dd,yyyy").format(bookingDate);
                        bookingDateView.setText(BDate);
                    }catch (ParseException e){
                        e.printStackTrace();
                    }
                }

                guestCountView.setText(booking.getTotalPax() + "");
                totalAmountView.setText("₹ " + booking.getTotalAmount());

                // Builds a Bookings1 for AvailableRoom from the OTA record. It uses the OTA
                // details id as the booking number, "OTASub" as the multiple profile id,
                // MM/dd/yyyy dates from the parsed check-in and check-out, the OTA name as the
                // source and the total truncated to int. The status is Cancelled for a cancelled
                // booking, otherwise the OTA status, or Quick when the OTA status is null.
                roomAllocateButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bookings1 booking_ = new Bookings1();
                        booking_.setBookingNumber("" + booking.getOTABookingDetailsId());
                        booking_.setMultipleProfileId("OTASub");
                        booking_.setCheckInDate(new SimpleDateFormat("MM/dd/yyyy").format(checkIn));
                        booking_.setCheckOutDate(new SimpleDateFormat("MM/dd/yyyy").format(checkOut));
                        booking_.setBookingSource(booking.getOta());
                        booking_.setTotalAmount((int) Double.parseDouble(booking.getTotalAmount()));


                        String timeOfBooking = booking.getBookingDateTime();
                        if(timeOfBooking != null&&timeOfBooking.contains("T")) {
                            String[] dateTimneSpaceSeperated = timeOfBooking.split("T");
                            try {
                                Date bookingDate = new SimpleDateFormat ("yyyy-MM-dd").parse(dateTimneSpaceSeperated[0]);
                                String BDate = new SimpleDateFormat("MM/dd/yyyy").format(bookingDate);
                                booking_.setBookingDate(BDate);
                            }catch (ParseException e){
                                e.printStackTrace();
                            }
                        }

                        if(booking.getBookingStatus().equalsIgnoreCase("Cancelled")){
                            booking_.setBookingStatus("Cancelled");
                        }else {
                            if (booking.getOTAStatus() != null) {
                                if (booking.getOTAStatus().equalsIgnoreCase("Quick") || booking.getOTAStatus().equalsIgnoreCase("Delay")) {
                                    booking_.setBookingStatus(booking.getOTAStatus());
                                } else if (booking.getOTAStatus().equalsIgnoreCase("Active")) {
                                    booking_.setBookingStatus(booking.getOTAStatus());
                                    checkOutButton.setText("Check out");
                                } else if (booking.getOTAStatus().equalsIgnoreCase("completed")) {
                                    booking_.setBookingStatus(booking.getOTAStatus());
                                }
                            } else {
                                booking_.setBookingStatus("Quick");
                            }
                        }


                        booking_.setRoomCategory(roomTypeView.getText().toString());
                        // Room id 0 and the signed-in hotel id are set before the screen is opened
                        // with the "OTA" flag.
                        booking_.setRoomId(0);
                        booking_.setHotelId(PreferenceHandler.getInstance(GuestBookingOverViewActivity.this).getHotelID());
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("OTABookings", booking_);
                        bundle.putBoolean("OTA", true);
                        Intent availableRoomScreen = new Intent(GuestBookingOverViewActivity.this, AvailableRoom.class);
                        availableRoomScreen.putExtras(bundle);
                        startActivity(availableRoomScreen);
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(GuestBookingOverViewActivity.this, "Sorry, some data is missing", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the traveller for a booking that arrived without one, then fills the details. On a
     * 200, 201, 203 or 204 with a body, setUpFields runs before traveller is assigned, and the
     * button label is taken from the booking field. Any other code fills the details without a
     * traveller, which leaves the name views unchanged and hides the mobile. A success code with
     * no body, or a network failure, changes nothing on screen.
     */
    private void getTravelerById(final Bookings1 booking) {
        String token = Util.getToken(GuestBookingOverViewActivity.this);
        IBookings apiInterface = Util.getClient().create(IBookings.class);
        Call<Traveller> travellerCall = apiInterface.fetchTravelerById(token, booking.getTravellerId());
        travellerCall.enqueue(new Callback<Traveller>() {
            @Override
            public void onResponse(Call<Traveller> call, Response<Traveller> response) {
                int statusCode = response.code();
                try {
                    if (statusCode == 200 || statusCode == 201 || 203 == statusCode || 204 == statusCode) {
                        Traveller fetchedTraveller = response.body();
                        if (fetchedTraveller != null) {
                            setUpFields(new BookingAndTraveller(booking, fetchedTraveller));
                            traveller = fetchedTraveller;
                            if (GuestBookingOverViewActivity.this.booking.getBookingStatus().equalsIgnoreCase("Quick") || GuestBookingOverViewActivity.this.booking.getBookingStatus().equalsIgnoreCase("Delay")) {
                                checkOutButton.setText("Check In");
                            } else if (GuestBookingOverViewActivity.this.booking.getBookingStatus().equalsIgnoreCase("Active")) {
                                checkOutButton.setText("Check out");
                            }
                        }
                    } else {
                        setUpFields(new BookingAndTraveller(booking, null));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Traveller> call, Throwable t2) {
                Log.e("TAG", t2.toString());

            }
        });
    }

    /**
     * The status is written into the booking object before the request, and restored if the
     * server rejects it or the call fails. Only 204 counts as success.
     */
    private void updateBooking(final Bookings1 bookings, final String status) {
        // The dialog cannot be cancelled by the user and is dismissed in both callbacks.
        final ProgressDialog progressDialog = new ProgressDialog(GuestBookingOverViewActivity.this);
        progressDialog.setTitle(getResources().getString(R.string.loader_message));
        progressDialog.setCancelable(false);
        progressDialog.show();
        BookingApi apiInterface = Util.getClient().create(BookingApi.class);
        String token = Util.getToken(GuestBookingOverViewActivity.this);
        // The booking is changed in place, so anything reading booking sees the new status while
        // the request runs.
        final String previousStatus = bookings.getBookingStatus();
        bookings.setBookingStatus(status);
        Call<String> updateCall = apiInterface.updateBookingStatus(token, bookings.getBookingId(), bookings);
        updateCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (response.code() == 204) {
                    Toast.makeText(GuestBookingOverViewActivity.this, "Booking is updated successfully", Toast.LENGTH_SHORT).show();
                    // With a room, the room follows the booking: Active marks it Booked, every
                    // other new status marks it Available, and the screen stays open. Without a
                    // room the activity finishes, first opening the dashboard's tab 2 when it was
                    // opened with the adapter flag.
                    if (bookings.getRoomId() != 0) {
                        if (status.equalsIgnoreCase("Active")) {
                            getRoom(bookings.getRoomId(), "Booked");
                        } else {
                            getRoom(bookings.getRoomId(), "Available");
                        }

                    } else {
                        if(fromAdapter){
                            Intent dashBoardScreen = new Intent(GuestBookingOverViewActivity.this, DashBoardForHotelScreen.class);
                            dashBoardScreen.putExtra("TABNAME", 2);
                            startActivity(dashBoardScreen);
                        }
                        finish();
                    }

                } else {
                    bookings.setBookingStatus(previousStatus);
                    Toast.makeText(GuestBookingOverViewActivity.this, "Please try after some time", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                bookings.setBookingStatus(previousStatus);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });

    }

    /**
     * Sets the status on the fetched room and sends it back under its own room id. Nothing on
     * screen changes with the response, and failures are silent.
     */
    private void updateRoom(Rooms rooms, String status) {
        String token = Util.getToken(getBaseContext());
        RoomApi apiInterface = app.zaltanix.com.hotelmanagement.Util.Util.getClient().create(RoomApi.class);
        rooms.setStatus(status);
        Call<Rooms> updateRoomCall = apiInterface.updateRoom(token, rooms.getRoomId(), rooms);
        updateRoomCall.enqueue(new Callback<Rooms>() {
            @Override
            public void onResponse(Call<Rooms> call, Response<Rooms> response) {
                if (response.code() == 200) {
                    try {
                        Rooms responseData = null;
                        if (response.body() != null) {
                            responseData = response.body();

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<Rooms> call, Throwable t) {

            }
        });

    }

    /**
     * Fetches the room so that the invoice header can show its number. The enqueue call is made
     * from a Runnable handed to ThreadExecuter, but the callbacks still come through Retrofit,
     * whose Android callbacks run on the main thread, so the toasts there can be shown. A null
     * body throws and leaves roomNo unchanged.
     */
    private void getRooms(int id) {
        ThreadExecuter executer = new ThreadExecuter();
        executer.execute(new Runnable() {
            @Override
            public void run() {
                String token = Util.getToken(GuestBookingOverViewActivity.this);
                RoomApi apiInterface = Util.getClient().create(RoomApi.class);
                Call<Rooms> roomCall = apiInterface.getRoom(token, id);
                roomCall.enqueue(new Callback<Rooms>() {
                    @Override
                    public void onResponse(Call<Rooms> call, Response<Rooms> response) {
                        try {
                            int statusCode = response.code();
                            if (statusCode == 200) {
                                Rooms room = response.body();
                                roomNo = room.getRoomNo();
                            } else {

                                Toast.makeText(GuestBookingOverViewActivity.this, " failed due to status code:" + statusCode,

                                        Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(Call<Rooms> call, Throwable t) {
                        Log.e("TAG", t.toString());
                        Toast.makeText(GuestBookingOverViewActivity.this, "Please check your Internet Connection try after sometime", Toast.LENGTH_SHORT).show();

                    }
                });
            }
        });


    }

    /**
     * Replaces the room type view with the category name from the server. 200, 201, 203 and 204
     * count as success, and the progress dialog is dismissed on every path.
     */
    private void getRoomCategories(int id) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Please wait..");
        progressDialog.setCancelable(false);
        progressDialog.show();
        String token = Util.getToken(this);
        IRegistrasionService apiInterface = Util.getClient().create(IRegistrasionService.class);
        Call<RoomCategories> call = apiInterface.getRoomCategoryById(token, id);
        call.enqueue(new Callback<RoomCategories>() {
            @Override
            public void onResponse(Call<RoomCategories> call, Response<RoomCategories> response) {
                int statusCode = response.code();
                if (statusCode == 200 || statusCode == 201 ||
                        statusCode == 203
                        || statusCode == 204) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    RoomCategories responseData = response.body();
                    if (responseData != null) {
                        roomTypeView.setText(responseData.getCategoryName());
                    }
                } else {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<RoomCategories> call, Throwable authenticationFailure) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Log.e("TAG", authenticationFailure.toString());
            }
        });
    }

    /**
     * Counts nights and works out the net amount and net ARR for a direct booking.
     */
    public void duration(String in, String out, BookingAndTraveller bookingAndTraveller) {
        in = in + " 00:00:00";
        // Midnight is appended to both strings so they match the date-time patterns. The pattern
        // is chosen by whether check-in contains a hyphen, and check-out must share that form.
        out = out + " 00:00:00";
        long days;
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date startDate;
            Date endDate;
            if (in.contains("-")) {
                startDate = sdf1.parse(in);
                endDate = sdf1.parse(out);
            } else {
                startDate = sdf.parse(in);
                endDate = sdf.parse(out);
            }

            // in milliseconds
            long diff = endDate.getTime() - startDate.getTime();

            // Whole days, truncated: two midnights 172,800,000 ms apart give 2.
            days = (diff / (1000 * 60 * 60 * 24));

            diffDays = days;
            duration = String.valueOf(days);



            // The net amount is the total less the OTA commission, platform commission, TCS and
            // OTA service fees, and net ARR divides that by nights times rooms. A total of 6000
            // with 600, 300, 0 and 100 deducted leaves 5000, and 2 nights in 1 room give 2500.
            // Zero nights or rooms give an infinite or NaN value, which DecimalFormat prints as
            // its infinity or NaN symbol.
            double totalRoom = bookingAndTraveller.getRoomBooking().getTotalAmount() - bookingAndTraveller.getRoomBooking().getOTATotalCommissionAmount() - bookingAndTraveller.getRoomBooking().getZaltanixCommision() - bookingAndTraveller.getRoomBooking().getTCS() - bookingAndTraveller.getRoomBooking().getOTAServiceFees();
            int noOfDays = (int) days;
            double Result = 0;
            double totalRemittance = totalRoom;
            double totalRooms = noOfDays * bookingAndTraveller.getRoomBooking().getNoOfRooms();
            Result = totalRemittance / totalRooms;
            double netAmount = totalRoom;
            nightsView.setText(days + "");
            DecimalFormat df1 = new DecimalFormat("#.##");
            netAmountView.setText("" + df1.format(netAmount));
            netArrView.setText("" + df1.format(Result));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Counts nights for an OTA booking and writes them to the nights view. The supplier amount and
     * every room type's count are parsed before that write, so a null, empty or non-numeric value
     * among them throws and leaves the nights view as it was.
     */
    public void durationOTA(String in, String out,  OTABookings bookings) {
        in = in + " 00:00:00";
        out = out + " 00:00:00";
        long days;
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date startDate;
            Date endDate;
            if (in.contains("-")) {
                startDate = sdf1.parse(in);
                endDate = sdf1.parse(out);
            } else {
                startDate = sdf.parse(in);
                endDate = sdf.parse(out);
            }
            // in milliseconds
            long diff = endDate.getTime() - startDate.getTime();
            days = (diff / (1000 * 60 * 60 * 24));
            String bookingDate = String.valueOf(days);
            double amount = Double.parseDouble(bookings.getSupplierAmount());
            double offered = bookings.getZaltanixCommissionAmount();
            int rooms = 0;
            if (bookings.getOtaRoomType() != null&&bookings.getOtaRoomType().size() != 0){
                for (int i = 0; i < bookings.getOtaRoomType().size(); i++) {

                    rooms = rooms + Integer.parseInt(bookings.getOtaRoomType().get(i).getNoOfRooms());
                }
            }
            nightsView.setText(bookingDate + "");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts yyyy-MM-dd to dd MMM yyyy, with month names from the default locale. parse reads
     * from the start and ignores trailing text, so a value with a time after the date also
     * converts. Returns null when parsing fails.
     */
    public String getBookedFormate(String formateGet) {
        try {
            String outFormat = "";
            SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
            Date dt1 = null;

            dt1 = format1.parse(formateGet);
            SimpleDateFormat format2 = new SimpleDateFormat("dd MMM yyyy");
            outFormat = format2.format(dt1);

            return outFormat;

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Same conversion from MM/dd/yyyy input; returns null when parsing fails.
     */
    public String getBookingDateFormate(String formateGet) {
        try {
            String outFormat = "";
            SimpleDateFormat format1 = new SimpleDateFormat("MM/dd/yyyy");
            Date dt1 = null;

            dt1 = format1.parse(formateGet);
            SimpleDateFormat format2 = new SimpleDateFormat("dd MMM yyyy");
            outFormat = format2.format(dt1);

            return outFormat;

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The update menu is only inflated when the signed-in user's role id equals the role string
     * shown, ignoring case. Other users get no menu items from this screen.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        if (PreferenceHandler.getInstance(GuestBookingOverViewActivity.this).getUserRoleUniqueID().equalsIgnoreCase("Luci-Owner") ||
                PreferenceHandler.getInstance(GuestBookingOverViewActivity.this).getUserRoleUniqueID().equalsIgnoreCase("Luci-Owner")) {
            menuInflater.inflate(R.menu.update_booking_menu, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The update item opens the OTA or direct update screen with the booking, and the home arrow
     * finishes the activity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_update:

                if(isOtaBooking) {

                    Intent updateBookings = new Intent(GuestBookingOverViewActivity.this, UpdateOTABookings.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("Booking", booking);
                    updateBookings.putExtras(bundle);
                    startActivity(updateBookings);
                }else {
                    Intent updateBookings = new Intent(GuestBookingOverViewActivity.this, UpdateBookingActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("Booking", booking);
                    updateBookings.putExtras(bundle);
                    startActivity(updateBookings);
                }
                break;

            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    /**
     * Sets the OTA status on the record and sends it under its OTA details id. Unlike
     * updateBooking, there is no progress dialog, and the new status is kept even when the request
     * fails. 200, 201 and 204 count as success and lead to the dashboard; other codes do nothing.
     */
    public void updateBookings(final OTABookings bookings, String updateFor) {

        bookings.setOTAStatus(updateFor);
        app.zaltanix.com.hotelmanagement.Util.Util.getClient().create(OTABookingAPI.class).updateOTABookings(app.zaltanix.com.hotelmanagement.Util.Util.getToken(GuestBookingOverViewActivity.this), bookings.getOTABookingDetailsId(), bookings).enqueue(new Callback<OTABookings>() {
            @Override
            public void onFailure(Call<OTABookings> call, Throwable t) {

                Toast.makeText(GuestBookingOverViewActivity.this, "Please check your Internet Connection try after sometime", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<OTABookings> call, Response<OTABookings> response) {

                if (response.code() == 200 || response.code() == 204 || response.code() == 201) {

                    try {
                        Toast.makeText(GuestBookingOverViewActivity.this, "Booking Updated Successfully", Toast.LENGTH_SHORT).show();
                        goBack();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }
        });
    }

    /**
     * Opens the dashboard on tab 2; this method does not call finish().
     */
    private void goBack() {
        Intent dashBoardScreen = new Intent(GuestBookingOverViewActivity.this, DashBoardForHotelScreen.class);
        dashBoardScreen.putExtra("TABNAME", 2);
        startActivity(dashBoardScreen);

    }
}
