/*
 * Hands out the same shared Retrofit instance as Util, so restaurant calls use its base URL and
 * OkHttp client.
 */
package app.zaltanix.com.hotelmanagement.Util;

import retrofit2.Retrofit;

/**
 * The Retrofit client for the restaurant set-up calls. They go to the same hotel API, so this is
 * {@link Util#getClient()}.
 */
public class RestoUtil {

    public static Retrofit getClient() {
        return Util.getClient();
    }
}
