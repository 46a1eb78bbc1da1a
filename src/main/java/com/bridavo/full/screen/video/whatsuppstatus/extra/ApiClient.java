/*
 * Builds a Retrofit instance with Gson conversion and an OkHttp client that logs full request and
 * response bodies.
 */
package com.bridavo.full.screen.video.whatsuppstatus.extra;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class ApiClient {
    private static Retrofit retrofit;

    /**
     * Each call builds a new client and Retrofit and overwrites the static field, so earlier
     * instances are not reused.
     */
    public static Retrofit buildService() {

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient httpClient = new OkHttpClient.Builder().addInterceptor(logging).build();
        Retrofit.Builder builder = new Retrofit.Builder();
        // The base URL comes from the apps.server.url system property, falling back to the default
        // when unset; Retrofit rejects a base URL that does not end in a slash.
        builder.baseUrl(System.getProperty("apps.server.url", "https://apps.example/Digital_Money/Web-services/"));
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.client(httpClient);
        retrofit = builder.build();
        return retrofit;
    }
}
