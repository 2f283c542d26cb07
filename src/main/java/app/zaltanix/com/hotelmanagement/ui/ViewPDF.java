/*
 * Shows a PDF whose path comes in the launching intent's extras, lets the user step through its
 * pages, send it on, and open a feedback screen. onCreate copies every extra into fields, and the
 * click handlers and the sending methods read those fields later. display reloads the file at the
 * page held in page, and onPageChanged writes the library's current page back into that field. The
 * send button picks one of three routes from which extras were set. Back and the toolbar home
 * button both either open the dashboard or just finish, depending on the Activity extra.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.ui.mainscreens.DashBoardForHotelScreen;

import com.joanzapata.pdfview.PDFView;
import com.joanzapata.pdfview.listener.OnPageChangeListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

public class ViewPDF extends AppCompatActivity implements OnPageChangeListener {

    PDFView pdfView;
    String pdfPath,pending;
    int bookingId;
    /**
     * Shared by display, which adds the step to it, and onPageChanged, which overwrites it with
     * the page the viewer reports, so each step starts from the page actually shown.
     */
    Integer page = 1;
    Button sendPdfButton, feedbackButton;
    ImageView nextPageView, previousPageView;
    String email, guestName,address,service,room;
    String activity;
    String value;

    /**
     * Computes the target page and reloads the whole file opened at that page. On first launch the
     * page is reset to 1 and the previous button keeps its layout visibility. Otherwise direction
     * is added, for example page 2 with direction -1 gives 1, which hides the previous button. The
     * page is not bounded above here.
     */
    private void display(boolean isForFirstLaunch, int direction) {

        if (isForFirstLaunch) {
            page = 1;
        } else {
            page = page + direction;
            if(page == 1)
            {
                previousPageView.setVisibility(View.GONE);
            }
            else
            {
                previousPageView.setVisibility(View.VISIBLE);
            }
        }
        // A load failure is only printed, so the view keeps whatever it showed before.
        File file = new File(pdfPath);

        try {
            // Registering this activity as the page listener is what keeps the page field in step
            // with scrolling inside the viewer.
            pdfView.fromFile(file)
                    .defaultPage(page)
                    .onPageChange(this)
                    .load();
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Sends the single file at pdfPath as a PDF attachment, addressed to the EMAIL extra and with
     * a body built from the guest, hotel and address values. When the file is missing or
     * unreadable, no chooser opens and nothing is shown to the user.
     */
    private void sendEmailattache() {
        String[] TO = {email};

        // The hotel name comes from PreferenceHandler at send time. Any extra that was never set
        // prints as "null" through string concatenation.
        String message="Dear " + guestName + ",\n" +
                "Thank you for Staying with us at "+ PreferenceHandler.getInstance(ViewPDF.this).getHotelName()+","+address+".\n" +
                "Please find your Invoice attached to this email.\n\n" +
                "Wishing you a Happy Journey !\n\n\nThanks\n " +
                "All rights reserved by "+PreferenceHandler.getInstance(ViewPDF.this).getHotelName() +"\n "+
                "This is a Computer Generated Invoice."+"\n"+" This hotel is powered by Brightstay Hotels.";


        Intent emailIntent = new Intent(Intent.ACTION_SEND);

        emailIntent.setType("application/pdf");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Brightstay Invoice");
        emailIntent.putExtra(Intent.EXTRA_TEXT, message);

        File file = new File(pdfPath);
        if (file.exists() && file.canRead()) {
            Uri contentUri = null;
            // From API 24 up, a content URI comes from the FileProvider. Its authority string must
            // match the provider declared for the app, or getUriForFile throws. Below API 24 a
            // plain file URI is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // Android version 7.0
                contentUri = FileProvider.getUriForFile(ViewPDF.this, "app.zaltanix.com.hotelmanagement.fileprovider",file);

            } else {
                contentUri = Uri.fromFile(file);
            }
            if (contentUri != null) {

                emailIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            } else {
                Toast.makeText(this, "File cannot access", Toast.LENGTH_SHORT).show();
            }
            // createChooser makes the app picker appear on every send rather than reusing a
            // default app.
            startActivity(Intent.createChooser(emailIntent, "Pick an Email provider"));
        }
    }


    /**
     * Emails two invoices, the "SERVICE" and "ROOM" files, resolved under "/Hotel
     * App/Pdf/Checkout/" on external storage. Unlike sendEmailattache, the files are not checked
     * for existence. From API 24 up they are passed through the FileProvider, below as file URIs.
     */
    private void sendEmailattacheRoom() {
        String[] TO = {email};

        String message="Dear " + guestName + ",\n" +
                "Thank you for Staying with us at "+PreferenceHandler.getInstance(ViewPDF.this).getHotelName()+","+address+".\n" +
                "Please find your Invoice attached to this email.\n\n" +
                "Wishing you a Happy Journey !\n\n\nThanks\n " +
                "All rights reserved by "+PreferenceHandler.getInstance(ViewPDF.this).getHotelName() +"\n "+
                "This is a Computer Generated Invoice."+"\n"+" This hotel is powered by Brightstay Hotels.";


        Intent emailIntent = new Intent(Intent.ACTION_SEND);

        emailIntent.setType("application/pdf");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Brightstay Invoice");
        emailIntent.putExtra(Intent.EXTRA_TEXT, message);

        // Attach both the service and the room invoice
        File folder = Environment.getExternalStorageDirectory();
        // Filled with service first, then room, and passed as one list under EXTRA_STREAM.
        ArrayList<Uri> uris = new ArrayList<>();
        String[] invoicePaths = new String[]{
                "/Hotel App/Pdf/Checkout/" +service,
                "/Hotel App/Pdf/Checkout/" + room
        };
        for (String invoicePath : invoicePaths) {
            File fileIn = new File(folder, invoicePath);
            Uri u;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                u = FileProvider.getUriForFile(ViewPDF.this, "app.zaltanix.com.hotelmanagement.fileprovider", fileIn);
            } else {
                u = Uri.fromFile(fileIn);
            }
            uris.add(u);
        }
        // Lets the picked app read the content URIs that FileProvider hands out.
        emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        startActivity(Intent.createChooser(emailIntent, "Pick an Email provider"));
    }

    /**
     * The system back handling runs first. After that, a set Activity extra sends the user to the
     * dashboard with displayview 1. Without it the screen simply closes.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if(activity!=null){
            try{
                Intent intent = new Intent(ViewPDF.this, DashBoardForHotelScreen.class);
                Bundle bundle = new Bundle();
                bundle.putInt("displayview",1);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
        else {
            finish();
        }
    }

    /**
     * The whole setup sits in one try block. An exception at any step stops the rest, including
     * the button listeners, and is only printed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            setContentView(R.layout.activity_view_pdf);
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            setTitle("View PDF");
            pdfView = findViewById(R.id.viewPdf);
            sendPdfButton = findViewById(R.id.send_pdf);
            feedbackButton= findViewById(R.id.feedback);
            nextPageView = findViewById(R.id.next_page);
            previousPageView = findViewById(R.id.previous_page);
            // Every field that the click handlers and the sending methods read is filled here and
            // nowhere else. A launch without extras leaves them all null or 0.
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                pdfPath = bundle.getString("PDF");
                pending=bundle.getString("Pending");
                // getInt gives 0 when the key is absent, and 0 is what hides the feedback button
                // below.
                bookingId =bundle.getInt("BookingIdCustomerFeedBack");
                email = bundle.getString("EMAIL");
                address=bundle.getString("Address");
                service=bundle.getString("SERVICE");
                room=bundle.getString("ROOM");
                guestName=bundle.getString("Name");
                activity=bundle.getString("Activity");

                value = bundle.getString("Value");
            }
            // An empty or missing path skips loading. The page buttons make the same check before
            // calling display.
            if (pdfPath != null && !pdfPath.isEmpty()) {

                display(true, 0);
            }

            // The Activity check below runs afterwards and sets the same button again, so that
            // later check decides the visibility that is finally shown.
            if(bookingId == 0) {
                feedbackButton.setVisibility(View.GONE);
            } else {
                feedbackButton.setVisibility(View.VISIBLE);
            }




            if(activity!=null){
                feedbackButton.setVisibility(View.VISIBLE);
            }
            else {
                feedbackButton.setVisibility(View.GONE);
            }



            // Sending picks one route. When both SERVICE and ROOM are set, both invoices are
            // attached. Otherwise a Value extra selects the plain share, and without one the
            // single PDF is emailed.
            sendPdfButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (service != null && room != null) {
                        try {
                            sendEmailattacheRoom();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            if (value != null) {
                                onShareClick();
                            } else {
                                sendEmailattache();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            });

            // Passes the booking id on, and Pending only if it came in. It then closes this
            // screen, so back from the feedback screen does not return here.
            feedbackButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ViewPDF.this, CustomerFeedbackActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("BookingIdCustomerFeedBack", bookingId);
                    if(pending!=null){
                        bundle.putString("Pending",pending);
                    }
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();


                }
            });

            // Each tap moves one page forward by reloading the document.
            nextPageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pdfPath != null && !pdfPath.isEmpty()) {
                        try {
                            display(false, 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

            // Each tap moves one page back. display hides this button once page 1 is reached.
            previousPageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pdfPath != null && !pdfPath.isEmpty()) {
                        try {
                            display(false, -1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * The toolbar home button follows the same branch as back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if(activity!=null){
                try{
                    Intent intent1 = new Intent(ViewPDF.this, DashBoardForHotelScreen.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("displayview",1);
                    intent1.putExtras(bundle);
                    startActivity(intent1);
                    finish();
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }
            else {
                finish();
            }
        }
     return super.onOptionsItemSelected(item);
    }
    /**
     * Called by the viewer whenever its page changes, and it stores the page the viewer reports.
     */
    @Override
    public void onPageChanged(int page, int pageCount) {
        this.page = page;
        setTitle("View PDF");
    }
    /**
     * Shares pdfPath like sendEmailattache, but it is typed text/plain and carries no recipient,
     * subject or body. Every failure, including a URI failure, is only printed.
     */
    public void onShareClick() {
        try {


            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            File file = new File(pdfPath);

            if (file.exists() && file.canRead()) {
                Uri contentUri = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // Android version 7.0
                    contentUri = FileProvider.getUriForFile(ViewPDF.this, "app.zaltanix.com.hotelmanagement.fileprovider", file);

                } else {
                    contentUri = Uri.fromFile(file);
                }
                if (contentUri != null) {

                    intent.putExtra(Intent.EXTRA_STREAM, contentUri);
                } else {
                    Toast.makeText(this, "File cannot access", Toast.LENGTH_SHORT).show();

                }
                startActivity(Intent.createChooser(intent, "Pick an Email provider"));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
