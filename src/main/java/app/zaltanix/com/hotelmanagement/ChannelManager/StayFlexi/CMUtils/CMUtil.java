/*
 * Hands out one shared Retrofit instance for the StayFlexi base URL, with 100-second connect and
 * read timeouts and Gson for bodies; enqueue callbacks are posted to the main looper, so they may
 * touch views directly.
 */
package app.zaltanix.com.hotelmanagement.ChannelManager.StayFlexi.CMUtils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CMUtil {

    private static Retrofit retrofit;

    public static Retrofit getClient() {

        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(100, TimeUnit.SECONDS).readTimeout(100, TimeUnit.SECONDS).build();

        if (retrofit == null) {
            // Retrofit rejects a base URL not ending in "/", so an override of the property must
            // keep it.
            retrofit = new Retrofit.Builder().baseUrl(CMConstants.BASE_URL).client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post).build();
        }
        return retrofit;
    }



}
