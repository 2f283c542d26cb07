package app.zaltanix.com.hotelmanagement.recievers;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.legacy.content.WakefulBroadcastReceiver;

import app.zaltanix.com.hotelmanagement.services.AlaramService;

/**
 * Plays the default alarm tone, then redirects the same broadcast intent to AlaramService while a
 * wake lock covers the service launch.
 */
public class AlarmReceiver extends WakefulBroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {

        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        // Falls back to the notification tone when no alarm URI is returned.
        if(alarmSound == null){
            alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        }
        Ringtone ringtone = RingtoneManager.getRingtone(context, alarmSound);
        // getRingtone gives null when the tone cannot be played; the reminder still goes out.
        if (ringtone != null) {
            ringtone.play();
        }

        // Start the service, keeping the device awake while it is launching.
        startWakefulService(context, (intent.setComponent(new ComponentName(context.getPackageName(), AlaramService.class.getName()))));
        setResultCode(Activity.RESULT_OK);

    }
}
