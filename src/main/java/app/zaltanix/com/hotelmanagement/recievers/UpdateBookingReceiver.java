/*
 * Forwards each broadcast to UpdateBookingService in this package. The received intent, extras
 * included, is retargeted with setComponent, started under a wake lock through
 * startWakefulService, and answered with RESULT_OK.
 */
package app.zaltanix.com.hotelmanagement.recievers;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.legacy.content.WakefulBroadcastReceiver;

import app.zaltanix.com.hotelmanagement.services.UpdateBookingService;

public class UpdateBookingReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {


        PendingIntent originalPendingIntent = intent.getParcelableExtra("key");
        startWakefulService(context, (intent.setComponent(new ComponentName(context.getPackageName(), UpdateBookingService.class.getName()))));
        setResultCode(Activity.RESULT_OK);
    }
}
