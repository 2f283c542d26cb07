/*
 * Gives read access to the device token kept in a private SharedPreferences file. A caller gets an
 * instance for a Context and asks for the token, which comes back null until the key has been
 * written.
 */
package app.zaltanix.com.hotelmanagement.services;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads the Firebase device token that MyFirebaseMessagingService.onNewToken stores, so a chosen
 * hotel can be mapped to this device for push notifications.
 */
public class SharedPrefManager {

    /** The file and key MyFirebaseMessagingService.onNewToken writes. */
    private static final String SHARED_PREF_NAME = "FCMSharedPref";
    /**
     * The key the token string is stored under inside that file.
     */
    private static final String TAG_TOKEN = "tagtoken";

    private final Context context;

    private SharedPrefManager(Context context) {
        // Keeps the application context so no Activity is held by this object.
        this.context = context.getApplicationContext();
    }

    public static SharedPrefManager getInstance(Context context) {
        // Returns a new instance on every call, not a shared one; that costs little, since it
        // holds only a context.
        return new SharedPrefManager(context);
    }

    /**
     * The device token, or null until Firebase has issued one.
     */
    public String getDeviceToken() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(TAG_TOKEN, null);
    }
}
