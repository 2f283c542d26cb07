/*
 * Forwards each broadcast to UpdateAllBookingsService in this package. The incoming intent is
 * retargeted with setComponent, so its extras, including the "key" PendingIntent, reach the
 * service as they were sent. startWakefulService holds a wake lock while the service launches, and
 * RESULT_OK is reported back to the sender.
 */
package app.zaltanix.com.hotelmanagement.recievers;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.legacy.content.WakefulBroadcastReceiver;

import app.zaltanix.com.hotelmanagement.services.UpdateAllBookingsService;

public class UpdateAllBookingsReciever extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        PendingIntent originalPendingIntent = intent.getParcelableExtra("key");

        // Start the service, keeping the device awake while it is launching.
        startWakefulService(context, (intent.setComponent(new ComponentName(context.getPackageName(), UpdateAllBookingsService.class.getName()))));
        setResultCode(Activity.RESULT_OK);
    }
}
