package app.zaltanix.com.hotelmanagement.Util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * A separate Retrofit client for the restaurant set-up calls. It talks to the same hotel API as
 * {@link Util#getClient()} (same "hotel.api.url" setting).
 */
public class RestoUtil {

    private static Retrofit retrofit;
    private static String retrofitBaseUrl;

    /**
     * Returns one shared instance, rebuilt only when the base URL setting has changed.
     */
    public static synchronized Retrofit getClient() {
        String baseUrl = System.getProperty("hotel.api.url", Util.DEFAULT_BASE_URL);
        if (retrofit == null || !baseUrl.equals(retrofitBaseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder().connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS).build();
            retrofit = new Retrofit.Builder().baseUrl(baseUrl).client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post).build();
            retrofitBaseUrl = baseUrl;
        }
        return retrofit;
    }
}
