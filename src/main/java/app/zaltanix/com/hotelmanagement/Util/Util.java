/*
 * Holds the process-wide Retrofit client, built lazily from a base URL read on every call, and the
 * login token kept beside PreferenceHandler's values, which the API interfaces take as their
 * Authorization header. It also has two small device checks for screens. getClient is
 * synchronized, so concurrent first calls build only one client.
 */
package app.zaltanix.com.hotelmanagement.Util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Shared helpers for the screens: the Retrofit client of the hotel API, the login token sent as
 * the Authorization header, and small device checks.
 */
public class Util {

    /**
     * The hotel API's base URL. The system property "hotel.api.url" overrides it (the start and the
     * tests point it at the stand-in server); it must end in "/".
     */
    public static final String DEFAULT_BASE_URL = "https://hotelapi.example/api/";

    /**
     * Same preferences file as PreferenceHandler, so its clear() at logout also forgets the token.
     */
    private static final String PREFS_NAME = "HotelManagementPrefs";
    /**
     * Key of the token inside the shared file; PreferenceHandler has no accessor for it.
     */
    private static final String TOKEN_KEY = "Token";

    private static Retrofit retrofit;
    /**
     * The URL that retrofit was built with, compared on every getClient call to notice a changed
     * property.
     */
    private static String retrofitBaseUrl;

    /**
     * Returns one shared Retrofit instance (Gson converter, OkHttp with 60-second timeouts, callbacks
     * on the main thread as on a device). It is rebuilt only when the base URL setting has changed
     * since the last call.
     */
    public static synchronized Retrofit getClient() {
        String baseUrl = System.getProperty("hotel.api.url", DEFAULT_BASE_URL);
        // For example, setting hotel.api.url to another server makes the next call build a new
        // client. Callers still holding the old Retrofit keep using the old URL.
        if (retrofit == null || !baseUrl.equals(retrofitBaseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder().connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS).build();
            // The callback executor posts each onResponse and onFailure to the main looper, so
            // those callbacks may update views directly.
            retrofit = new Retrofit.Builder().baseUrl(baseUrl).client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post).build();
            retrofitBaseUrl = baseUrl;
        }
        return retrofit;
    }

    /**
     * The token the login stored, sent verbatim as the Authorization header; null when no one is
     * logged in (Retrofit then leaves the header out).
     */
    public static String getToken(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(TOKEN_KEY, null);
    }

    /**
     * Stores the token the server returned at login; null removes it.
     */
    public static void setToken(Context context, String token) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(TOKEN_KEY, token).apply();
    }

    /**
     * True when the active network is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no network at all, for example in
        // airplane mode, which gives false.
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    /**
     * Hides the soft keyboard from the focused view of the activity, if it is showing.
     */
    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // Without a focused view the decor view's window token is used, so the keyboard still
            // closes.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
