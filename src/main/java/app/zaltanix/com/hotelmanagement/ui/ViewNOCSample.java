/*
 * Shows a sample NOC and, when the download button is tapped, writes the bundled sample image to
 * the root of external storage as Sample_Invoice.jpg. Progress is reported through toasts and
 * through a single notification slot, id 0, on a low-importance channel. An indeterminate progress
 * notice is posted first and then replaced by a completed notice, which opens the file through a
 * FileProvider URI when tapped. A failure cancels that notification and shows a toast.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import app.zaltanix.com.hotelmanagement.R;

import java.io.File;
import java.io.FileOutputStream;

public class ViewNOCSample extends AppCompatActivity {

    private FileOutputStream outStream;

    /**
     * Must match the authority of the FileProvider the app declares, otherwise getUriForFile
     * throws.
     */
    private static final String AUTHORITY = "app.zaltanix.com.hotelmanagement.fileprovider";

    /**
     * Channel id used by both notices. The channel is created on Android O and later before each
     * post.
     */
    private static final String CHANNEL_ID = "downloads";

    Button downloadButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            setContentView(R.layout.activity_view_nocsample);

            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setTitle("Sample NOC");

            downloadButton = findViewById(R.id.download);

            downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {
                        // Decodes the sample image bundled as a drawable into a bitmap, ready to
                        // be written to the file.
                        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.sample_noc);
                        String root = Environment.getExternalStorageDirectory().toString();
                        File myDir = new File(root);
                        File file = new File(myDir, "Sample_Invoice" + ".jpg");
                        showProgressNotification();

                        outStream = new FileOutputStream(file);

                        Toast.makeText(ViewNOCSample.this, "Downloading...", Toast.LENGTH_SHORT).show();

                        // Stores the bitmap as PNG data. The PNG format ignores the quality
                        // argument.
                        bm.compress(Bitmap.CompressFormat.PNG, 100, outStream);
                        outStream.flush();
                        outStream.close();

                        // Runs only after the stream is closed, so the file is complete when the
                        // completed notice checks for it.
                        hideProgressNotification();
                    } catch (Exception e) {
                        // Notification id 0 is cancelled so the progress notice does not remain
                        // after a failure.
                        e.printStackTrace();
                        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(0);
                        Toast.makeText(ViewNOCSample.this, "Download Failed", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideProgressNotification() {
        String ns = Context.NOTIFICATION_SERVICE;
        NotificationManager mNotifyMgr = (NotificationManager) getSystemService(ns);
        createChannel(mNotifyMgr);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID);

        Toast.makeText(ViewNOCSample.this, "Download Completed", Toast.LENGTH_SHORT).show();

        builder.setContentTitle("Download Completed")
                .setContentText("Sample_Invoice.jpg")
                .setSmallIcon(R.drawable.download_complete)
                .setAutoCancel(true);

        File storageDir = Environment.getExternalStorageDirectory();
        File file = new File(storageDir,"/Sample_Invoice.jpg");

        // The completed notice is posted only when the file exists and can be read.
        if(file.exists() && file.canRead()) {
            Uri fileUri = FileProvider.getUriForFile(ViewNOCSample.this, AUTHORITY, file);

            Intent intent = new Intent(Intent.ACTION_VIEW, fileUri);
            // Lets the app that handles ACTION_VIEW read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // FLAG_IMMUTABLE states that the receiver cannot change the pending intent, and recent
            // Android versions require this mutability to be declared.
            PendingIntent pIntent = PendingIntent.getActivity(this, 0,
                    intent, PendingIntent.FLAG_IMMUTABLE);

            //settign it to open the file on tap
            builder.setContentIntent(pIntent);

            // Uses the same id 0 as the progress notice, so this notice replaces it.
            mNotifyMgr.notify(0, builder.build());
        }
    }

    private void createChannel(NotificationManager mNotifyMgr) {
        // Notification channels exist only from Android O onward, and creating an existing channel
        // again with the same values has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNotifyMgr.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Downloads",
                    NotificationManager.IMPORTANCE_LOW));
        }
    }

    //to show the downlaod notification
    private void showProgressNotification() {
        String ns = Context.NOTIFICATION_SERVICE;
        NotificationManager mNotifyMgr = (NotificationManager) getSystemService(ns);
        createChannel(mNotifyMgr);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID);

        builder.setContentTitle("Downloding")
                .setContentText("Sample_Invoice.jpg")
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setTicker("")
                .setProgress(0, 0, true);

        // Posted under id 0, the slot later reused by the completed notice and cleared on failure.
        mNotifyMgr.notify(0, builder.build());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        //noinspection SimplifiableIfStatement
        if (item.getItemId() == android.R.id.home) {
            // Closes the screen for the up arrow, and the item is still passed on to the
            // superclass.
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
