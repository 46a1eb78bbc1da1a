/*
 * Static helpers shared by the video screens: one app-wide progress dialog, a connectivity check,
 * a no-internet dialog, toolbar setup and one-shot Firebase Realtime Database reads. Each read
 * method fetches a node once and reports its direct children one by one through
 * LoadCallback.onItemLoaded, followed by a single onLoadComplete. Callers pair showProgress before
 * a read with dismissProgress in onLoadComplete. Because progressDialog is a single static field,
 * a later showProgress replaces and closes the dialog from an earlier one.
 */
package com.bridavo.full.screen.video.whatsuppstatus.Video_Status.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.bridavo.full.screen.video.whatsuppstatus.Model_cls.AppController;
import com.bridavo.full.screen.video.whatsuppstatus.R;

import java.io.File;
import java.util.Iterator;

public class CommonUtils {

    /**
     * Holds the dialog that showProgress created last. It stays null until the first showProgress
     * call.
     */
    static ProgressDialog progressDialog;

    public static int requestCode = 222;

    /**
     * Resolved once, when the class loads, to a VideoStatus folder inside the public Downloads
     * directory.
     */
    public static File downloadDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "VideoStatus");

    public CommonUtils(Activity activity) {
    }


    public static boolean isNetworkAvailable() {
        ConnectivityManager conMgr = (ConnectivityManager) AppController.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
        // The false branch of the ternary is null != null, which is false. isConnected therefore
        // equals activeNetwork != null && activeNetwork.isConnected().
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected() ? true : null != null;

        if (isConnected) {
            // Only Wi-Fi and mobile count as available, so a connected Ethernet network returns
            // false.
            return activeNetwork.getType() == ConnectivityManager.TYPE_WIFI
                    || activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE;

        } else
            return false;
    }

    public static void dismissProgress() {
        try {
            // If showProgress never ran, progressDialog is null and this throws a
            // NullPointerException, which is caught and printed.
            progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadTwoParticleVideos(Activity activity, String categ, final LoadCallback callback) {
        try {
            // Reads TwoParticleNew/<categ> a single time. The listener is removed after it fires,
            // so later changes to the database are not delivered.
            FirebaseDatabase.getInstance().getReference("TwoParticleNew").child(categ).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    Iterator iterator = dataSnapshot.getChildren().iterator();

                    while (iterator.hasNext()) {
                        DataSnapshot snapshot = (DataSnapshot) iterator.next();
                        // Children are delivered in the snapshot's order. onLoadComplete still
                        // runs once when the node has no children, so callers close their dialog.
                        callback.onItemLoaded(snapshot);
                    }
                    callback.onLoadComplete();

                }


                // On failure neither callback method runs; the caller's progress dialog is
                // closed, so the screen does not stay in its loading state.
                @Override
                public void onCancelled(DatabaseError error) {
                    dismissProgress();
                }
            });
        } catch (Exception e) {
            // This is reached, for example, when categ holds characters that Firebase keys forbid.
            // In that case no callback method runs.
            e.printStackTrace();
        }
    }

    public static void showNoInternetDialog(final Activity activity, boolean finish) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater layoutInflaterAndroid = activity.getLayoutInflater();
        builder.setView(layoutInflaterAndroid.inflate(R.layout.dialog_no_internet, null));
        // Back presses and taps outside do nothing, so only the OK button closes the dialog.
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();
        dialog.getWindow().getAttributes().windowAnimations = R.style.MyDialogTheme;
        // A transparent window background lets the inflated layout's own shape show, and the open
        // and close animation comes from MyDialogTheme.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.show();

        // The lookups come after show(), because the dialog's content views exist only once it has
        // been created.
        TextView tvDescription = dialog.findViewById(R.id.tvDescription);
        Button btnOk = dialog.findViewById(R.id.btnOk);
        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        tvTitle.setText("Ooops!");
        tvDescription.setText("No internet connection available.");
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // With finish set to true, OK also closes the calling activity.
                if (finish)
                    activity.finish();
            }
        });
    }

    public static void setupToolbar(final Activity activity, String title) {
        // The cast throws unless the activity is an AppCompatActivity. The layout must contain R.id.toolbar with
        // a tvTitle inside it.
        AppCompatActivity appcompatActivity = (AppCompatActivity) activity;
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        TextView tvTitle = toolbar.findViewById(R.id.tvTitle);
        tvTitle.setText(title);
        // Makes the toolbar the action bar and turns on its up arrow.
        appcompatActivity.setSupportActionBar(toolbar);
        appcompatActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        appcompatActivity.getSupportActionBar().setDisplayShowHomeEnabled(true);
        // tvTitle carries the title; the bar's own would repeat the app's label beside it.
        appcompatActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The up arrow acts the same as the back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
    }

    public static void showProgress(Activity activity) {
        try {
            // Only one dialog is tracked, so one that is still showing is closed before the field
            // is replaced.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // The subclass swaps the stock spinner for a custom layout stretched to fill the
            // screen once the dialog creates itself.
            progressDialog = new ProgressDialog(activity, R.style.MyProgressDialog) {
                @Override
                protected void onCreate(Bundle savedInstanceState) {
                    super.onCreate(savedInstanceState);
                    setContentView(R.layout.dilog_progress_dialog);
                    getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                }
            };

            // Back closes the dialog, but the read it covers carries on.
            progressDialog.setCancelable(true);
            progressDialog.show();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadMasterParticleVideos(Activity activity, String categ, final LoadCallback callback) {
        try {
            String key;
            // Only SPECTRUM selects VideoSpectrum; LYRICAL and PARTICLE_NEW both read
            // VideoLyrical.
            if (AppController.videoType == VideoType.SPECTRUM) {
                key = "VideoSpectrum";
            } else {
                key = "VideoLyrical";
            }
            // Reads MasterParticle/<key>/<categ> a single time, for example
            // MasterParticle/VideoLyrical/LanguageList when the type is not SPECTRUM.
            FirebaseDatabase.getInstance().getReference("MasterParticle").child(key).child(categ).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    Iterator iterator = dataSnapshot.getChildren().iterator();

                    while (iterator.hasNext()) {
                        DataSnapshot snapshot = (DataSnapshot) iterator.next();
                        callback.onItemLoaded(snapshot);
                    }
                    // Runs once after all children, and also when there are none.
                    callback.onLoadComplete();

                }


                @Override
                public void onCancelled(DatabaseError error) {
                    // On failure the dialog closes and neither callback method runs.
                    dismissProgress();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the children under the top-level key, delivered like loadTwoParticleVideos.
     */
    public static void loadItems(Activity activity, String key, final LoadCallback callback) {
        try {
            FirebaseDatabase.getInstance().getReference(key).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // Delivers each direct child of the top-level node, then finishes with a
                    // single onLoadComplete.
                    for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                        callback.onItemLoaded(snapshot);
                    }
                    callback.onLoadComplete();
                }

                @Override
                public void onCancelled(DatabaseError error) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callers implement this to receive a read: onItemLoaded once per direct child, then
     * onLoadComplete. Neither runs if the read is cancelled or the reference cannot be built.
     */
    public interface LoadCallback {
        void onItemLoaded(DataSnapshot dataSnapshot);

        void onLoadComplete();
    }

}
