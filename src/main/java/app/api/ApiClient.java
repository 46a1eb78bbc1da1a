/*
 * Hands out one shared Retrofit instance for the feed's server, built with an OkHttp client and a
 * Gson converter. It is rebuilt whenever the address setting has changed since the last build, and
 * checkResponse lets a caller log a refused reply.
 */
package app.api;

import android.app.Activity;
import android.util.Log;

import okhttp3.OkHttpClient;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client of the video feed's server. The address is the setting
 * "video.server.url" (a system property), so a run or a test can point it at this machine.
 */
public class ApiClient {

    public static final String BASE_URL = "https://video.example/api/";

    private static Retrofit retrofit;
    private static String retrofitUrl;

    public static Retrofit getClient() {
        String url = System.getProperty("video.server.url", BASE_URL);
        // The cache is keyed on the address. With no property set, every call returns the same
        // instance; setting the property to another address makes the next call build a fresh one.
        // Retrofit refuses a base address that does not end in a slash.
        if (retrofit == null || !url.equals(retrofitUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(new OkHttpClient.Builder().build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            retrofitUrl = url;
        }
        return retrofit;
    }

    /**
     * Logs a reply the server refused (any status outside 2xx) with its code, for the screen that
     * asked; the caller still handles the reply itself.
     */
    public static void checkResponse(Activity activity, Response<?> response) {
        if (!response.isSuccessful()) {
            // With no activity the message carries only the status, e.g. "server answered 404".
            Log.w("ApiClient", (activity == null ? "" : activity.getLocalClassName() + ": ")
                    + "server answered " + response.code());
        }
    }
}
