package com.bridavo.full.screen.video.whatsuppstatus.Model_cls;

import android.app.Application;

import com.bridavo.full.screen.video.whatsuppstatus.Video_Status.util.VideoType;

/**
 * The application: keeps the one instance so that code without a Context can reach it.
 */
public class AppController extends Application {

    private static AppController instance;

    /** Which family of status videos the lists load (CommonUtils and LanguageFragment read it). */
    public static VideoType videoType;

    public static synchronized AppController getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
