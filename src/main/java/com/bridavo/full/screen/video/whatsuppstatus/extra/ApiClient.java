package com.bridavo.full.screen.video.whatsuppstatus.extra;

import i.s;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class ApiClient {
    private static s retrofit;

    /**
     * Every call builds a new client and instance and overwrites the static field. BODY logging
     * records full request and response bodies.
     */
    public static s buildService() {

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient httpClient = new OkHttpClient.Builder().addInterceptor(logging).build();
        s.b builder = new s.b();
        builder.a("https://apps.example/Digital_Money/Web-services/");
        builder.a(i.x.a.a.a());
        builder.a(httpClient);
        retrofit = builder.a();
        return retrofit;
    }
}
