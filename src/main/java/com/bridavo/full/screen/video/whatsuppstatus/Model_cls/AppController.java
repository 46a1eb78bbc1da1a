package com.bridavo.full.screen.video.whatsuppstatus.Model_cls;

import android.app.Application;

/**
 * The application: keeps the one instance so that code without a Context can reach it.
 */
public class AppController extends Application {

    private static AppController instance;

    public static synchronized AppController getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
