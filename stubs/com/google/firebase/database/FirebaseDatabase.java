// Stand-in for the Firebase Realtime Database client (com.google.firebase:firebase-database), which is
// not served here. It reads the database over its REST protocol: GET <database url>/<path>.json.
package com.google.firebase.database;

import android.content.Context;

/**
 * The database at the address of the string resource "firebase_database_url" (where Firebase
 * keeps it), or of the system property "firebase.database.url" when that is set.
 */
public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    final String url;

    private FirebaseDatabase(String url) {
        this.url = url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    public static synchronized FirebaseDatabase getInstance() {
        String url = System.getProperty("firebase.database.url");
        if (url == null) {
            Context context = application();
            url = context.getString(context.getResources().getIdentifier("firebase_database_url", "string", context.getPackageName()));
        }
        if (instance == null || !instance.url.equals(url)) {
            instance = new FirebaseDatabase(url);
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    private static Context application() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("FirebaseDatabase needs a running application", e);
        }
    }
}
