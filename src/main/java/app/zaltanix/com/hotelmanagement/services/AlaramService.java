/*
 * Posts the night audit reminder. This IntentService handles each delivered intent on its worker
 * thread by building one high-importance "Alarm" notification that says it is time for night audit
 * and opens NightAuditActivity when tapped. The intent's contents are never read, so every trigger
 * produces the same notification.
 */
package app.zaltanix.com.hotelmanagement.services;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.ui.NightAuditActivity;

public class AlaramService extends IntentService {

    private NotificationManager alarmNotificationManager;

    public AlaramService() {
        // The string names the worker thread that IntentService creates to run onHandleIntent.
        super("AlarmService");
    }


    private void sendNotification(String msg) {
        Log.d("AlarmService", "Preparing to send notification...: " + msg);
        alarmNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        // Request code 0 and only the immutability flag Android 12 requires, so every alarm reuses
        // the same PendingIntent that opens NightAuditActivity.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, NightAuditActivity.class), PendingIntent.FLAG_IMMUTABLE);

        // From Android 8 a notification shows only in a channel.
        String CHANNEL_ID = "HOTEL_NIGHT_AUDIT";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // High importance lets the reminder appear as a heads-up notification. Creating a
            // channel that already exists leaves its settings unchanged, so repeating this on
            // every alarm has no further effect.
            alarmNotificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "NIGHT_AUDIT", NotificationManager.IMPORTANCE_HIGH));
        }
        NotificationCompat.Builder alamNotificationBuilder = new NotificationCompat.Builder(
                this, CHANNEL_ID).setContentTitle("Alarm").setSmallIcon(R.drawable.app_logo)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
                .setContentText(msg);

        alamNotificationBuilder.setContentIntent(contentIntent);
        // The fixed id 1 means a later alarm replaces a notification still showing from an earlier
        // one instead of adding a second.
        alarmNotificationManager.notify(1, alamNotificationBuilder.build());

        Log.d("AlarmService", "Notification sent.");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        sendNotification("Time for Night Audit");
    }
}
