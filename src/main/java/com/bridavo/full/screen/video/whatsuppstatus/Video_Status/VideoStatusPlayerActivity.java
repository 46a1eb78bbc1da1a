/*
 * Plays a remote video passed in the launching Intent, rewards the user with coins fifteen seconds
 * after the video is prepared, and lets the video be downloaded and then shared. onCreate wires
 * the views and shows either the download button or the share menu, depending on whether
 * downloadDir already holds fileName plus .mp4. Preparation starts playback and startCountdown,
 * whose finish stores the reward. A download click runs DownloadTask, which calls downloadFile,
 * whose callbacks swap the download panel for the share menu. Every share case of onClick points
 * at that same local file through a FileProvider URI.
 */
package com.bridavo.full.screen.video.whatsuppstatus.Video_Status;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.bridavo.full.screen.video.whatsuppstatus.Model_cls.ActivityHelper;
import com.bridavo.full.screen.video.whatsuppstatus.Model_cls.CircleProgressBar;
import com.bridavo.full.screen.video.whatsuppstatus.Model_cls.CoinStore;
import com.bridavo.full.screen.video.whatsuppstatus.R;
import com.bridavo.full.screen.video.whatsuppstatus.Video_Status.util.CommonUtils;

import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;

import java.io.File;

public class VideoStatusPlayerActivity extends AppCompatActivity implements View.OnClickListener {
    private VideoView videoView;
    private ImageView downloadButton;
    private RelativeLayout downloadLayout;
    private ProgressBar downloadProgress;
    /**
     * fileName is both the toolbar title and, with fileExtension, the name of the local copy.
     */
    private String videoUrl, fileName, fileExtension;
    private TextView percentageText;
    private Activity activity;

    /**
     * Holds the share buttons and is shown only once the local copy exists.
     */
    public FloatingActionMenu fabMenu;
    public FloatingActionButton whatsappButton, facebookButton, instagramButton, moreButton;
    /**
     * Sent as EXTRA_TEXT alongside the video in every share.
     */
    private String shareUrl = "https://play.google.com/store/apps/details?id=com.bridavo.full.screen.video.whatsuppstatus.Video_Status";
    private String shareSubject = "Video Status";


    /**
     * Filled from 0 to 100 by the countdown.
     */
    CircleProgressBar pointProgressBar;
    /**
     * Switched to the earned-coin icon when the countdown finishes.
     */
    FloatingActionButton coinButton;
    Boolean firstClick=false;

    ActivityHelper prefs;
    /**
     * Created in startCountdown and null until the video is first prepared, hence the null checks
     * in onBackPressed and onDestroy.
     */
    CountDownTimer countdownTimer;


    @Override
    public void onBackPressed() {
        try {
            // The countdown is cancelled only when videoView.isPlaying() holds and a timer was created in
            // onPrepared.
            if (videoView.isPlaying()) {
                if(countdownTimer!=null){
                    firstClick=true;
                    countdownTimer.cancel();
                    // Cancelling the timer and pausing here halts both the reward and playback
                    // before the activity closes.
                    videoView.pause();
                }
            }
            // Any exception in this block, including one from super, is printed and swallowed
            // rather than ending the activity.
            super.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_status_player);

        activity = VideoStatusPlayerActivity.this;

        // Preference store that the countdown reads reward_coins from and writes it back to.
        prefs = new ActivityHelper(this);

        pointProgressBar = findViewById(R.id.mPointProgreesbar);
        coinButton = findViewById(R.id.mFloatingAction);


        // getExtras() must be non-null, or this line throws NullPointerException.
        videoUrl = getIntent().getExtras().getString("videoUrl");
        fileName = getIntent().getExtras().getString("name");
        fileExtension = ".mp4";

        CommonUtils.setupToolbar(activity, fileName);

        RelativeLayout videoPlayerLayout = findViewById(R.id.rlVideoPlayer);
        videoView = findViewById(R.id.videoView);
        downloadButton = findViewById(R.id.imgDownload);
        downloadLayout = findViewById(R.id.rlDownload);
        downloadProgress = findViewById(R.id.pbDownload);
        percentageText = findViewById(R.id.tvPercentage);

        fabMenu = findViewById(R.id.fabMenu);
        whatsappButton = findViewById(R.id.fabWhatsapp);
        facebookButton = findViewById(R.id.fabFacebook);
        instagramButton = findViewById(R.id.fabInstagram);
        moreButton = findViewById(R.id.fabMore);

        downloadButton.setOnClickListener(this);
        whatsappButton.setOnClickListener(this);
        facebookButton.setOnClickListener(this);
        instagramButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);

        // Playback begins in onPrepared, not here, so the countdown starts only once the stream is
        // ready.
        videoView.setVideoURI(Uri.parse(videoUrl));
        videoView.setOnPreparedListener(new com.devbrackets.android.exomedia.listener.OnPreparedListener() {
            @Override
            public void onPrepared() {
                videoView.start();
                // Each preparation restarts the 15 second countdown from zero.
                startCountdown();
            }
        });

        videoView.setOnCompletionListener(new com.devbrackets.android.exomedia.listener.OnCompletionListener() {
            @Override
            public void onCompletion() {
                // Constructing the ad manager is the whole completion handling. The reference is
                // not kept.
                new app.ads.FullScreenAdManager(VideoStatusPlayerActivity.this, null);
            }
        });

        // Creates the download folder, with any missing parents, before the existence check below
        // and before downloads write into it.
        if (!CommonUtils.downloadDir.exists()) {
            CommonUtils.downloadDir.mkdirs();
        }

        // A copy already on disk makes sharing available at once. Otherwise only downloading is
        // offered, and the share menu appears after a download completes.
        if (new File(CommonUtils.downloadDir + "/" + fileName + fileExtension).exists()) {
            downloadButton.setVisibility(View.GONE);
            fabMenu.setVisibility(View.VISIBLE);
        } else {
            downloadButton.setVisibility(View.VISIBLE);
            fabMenu.setVisibility(View.GONE);
        }
    }

    /**
     * Reset by startCountdown, which also stops an earlier countdown, so only one runs.
     */
    int counter = 0;

    private void startCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        counter = 0;
        pointProgressBar.setProgress(0);
        /* Declare a count down timer that will render the progress bar */
        countdownTimer = new CountDownTimer(15000, 1000) {
            // Called about every 1000 ms over the 15000 ms run. The bar follows counter rather
            // than millisUntilFinished.
            public void onTick(long millisUntilFinished) {
                Log.v("Log_tag", "Tick of Progress" + counter + millisUntilFinished);
                counter++;
                // Integer math: counter 1 gives 100/15 = 6 and counter 7 gives 700/15 = 46.
                // onFinish then sets the full 100.
                pointProgressBar.setProgress((int) (counter * 100 / (15)));
            }

            @Override
            public void onFinish() {
                counter++;
                pointProgressBar.setProgress(100);
                Log.e("jshja", "CoinAdded: " );
                coinButton.setImageResource(R.drawable.iconcoin_true);
                coinButton.setPadding(15, 15, 15, 15);
                Toast.makeText(VideoStatusPlayerActivity.this, "You get 10 coins.", Toast.LENGTH_SHORT).show();

                // The reward is stored in two places: 10 more under reward_coins in prefs, and 10
                // more through CoinStore.
                prefs.putInt("reward_coins", prefs.getInt("reward_coins", 0) + 10);
                CoinStore.addCoins(10);

                // videoCount is kept as a string, so it is parsed, incremented and written back. A
                // value that is not an integer makes parseInt throw NumberFormatException.
                CoinStore.putString("videoCount", String.valueOf(Integer.parseInt(CoinStore.getVideoCount()) + 1));
            }
        };
        countdownTimer.start(); //This will start the progress bar
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling keeps onFinish from running after the activity is gone, where it would add
        // coins and touch this activity's views.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        // Paired with onStop: the same isPlaying() check decides start() here and pause() there.
        if (!videoView.isPlaying()) {
            videoView.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    public void onClick(View v) {
        Uri fileUri;
        // One ACTION_SEND intent serves every share case. The download case leaves it unused.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);

        switch (v.getId()) {
            case R.id.imgDownload:
                // The task calls downloadFile from its background thread. Progress arrives through
                // the downloader's listeners, not through the task.
                new DownloadTask().execute();
                break;
            case R.id.fabWhatsapp:
                // Each app-specific share is gated by isPackageInstalled, so startActivity is
                // reached only when the named package exists. Otherwise a toast asks the user to
                // install it.
                if (isPackageInstalled("com.whatsapp")) {
                    // getUriForFile turns the downloaded file into a content URI under this
                    // authority. The grant flag below lets the receiving app read it.
                    fileUri = FileProvider.getUriForFile(this, "com.bridavo.full.screen.video.whatsuppstatus.provider", new File(new File(CommonUtils.downloadDir + "/" + fileName + fileExtension).getAbsolutePath()));
                    intent.setType("video/*");
                    // setPackage sends the intent straight to that app instead of offering a
                    // chooser.
                    intent.setPackage("com.whatsapp");
                    intent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
                    intent.putExtra(Intent.EXTRA_TEXT, shareUrl);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(Intent.EXTRA_STREAM, fileUri);
                    activity.startActivity(intent);
                } else {
                    Toast.makeText(activity, "Please install Whatsapp.", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.fabFacebook:
                if (isPackageInstalled("com.facebook.katana")) {
                    fileUri = FileProvider.getUriForFile(this, "com.bridavo.full.screen.video.whatsuppstatus.provider", new File(new File(CommonUtils.downloadDir + "/" + fileName + fileExtension).getAbsolutePath()));
                    intent.setType("video/*");
                    intent.setPackage("com.facebook.katana");
                    intent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
                    intent.putExtra(Intent.EXTRA_TEXT, shareUrl);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(Intent.EXTRA_STREAM, fileUri);
                    activity.startActivity(intent);
                } else {
                    Toast.makeText(activity, "Please install Facebook.", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.fabInstagram:
                if (isPackageInstalled("com.instagram.android")) {
                    fileUri = FileProvider.getUriForFile(this, "com.bridavo.full.screen.video.whatsuppstatus.provider", new File(new File(CommonUtils.downloadDir + "/" + fileName + fileExtension).getAbsolutePath()));
                    intent.setType("video/*");
                    intent.setPackage("com.instagram.android");
                    intent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
                    intent.putExtra(Intent.EXTRA_TEXT, shareUrl);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(Intent.EXTRA_STREAM, fileUri);
                    activity.startActivity(intent);
                } else {
                    Toast.makeText(activity, "Please install Instagram.", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.fabMore:
                fileUri = FileProvider.getUriForFile(this, "com.bridavo.full.screen.video.whatsuppstatus.provider", new File(new File(CommonUtils.downloadDir + "/" + fileName + fileExtension).getAbsolutePath()));
                intent.setType("video/*");
                intent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
                intent.putExtra(Intent.EXTRA_TEXT, shareUrl);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(Intent.EXTRA_STREAM, fileUri);
                // createChooser lets the user pick the receiving app each time.
                activity.startActivity(Intent.createChooser(intent, "Share Video"));
                break;
        }
    }

    public void downloadFile(String url, final String fileName) {
        try {
            // The same URL goes first to the system DownloadManager, which shows a notification
            // when done, and then to PRDownloader, whose listeners drive the on-screen progress.
            DownloadManager mgr = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));

            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setVisibleInDownloadsUi(true);
            mgr.enqueue(request);

            // PRDownloader writes into downloadDir under the given name, the same path that
            // onCreate and onClick look for.
            final com.downloader.request.DownloadRequest task = PRDownloader.download(url, CommonUtils.downloadDir.getAbsolutePath(), fileName).build();

            task.setOnStartOrResumeListener(new OnStartOrResumeListener() {
                @Override
                public void onStartOrResume() {
                    // Swaps the download button for the progress panel and resets the bar to 0 of
                    // 100.
                    downloadButton.setVisibility(View.GONE);
                    downloadLayout.setVisibility(View.VISIBLE);
                    activity.getResources();
                    downloadProgress.setProgress((int) 0);
                    downloadProgress.setSecondaryProgress((int) 100);
                    downloadProgress.setMax((int) 100);
                }

            });

            task.setOnPauseListener(new com.downloader.OnPauseListener() {
                @Override
                public void onPause() {

                }
            });

            task.setOnCancelListener(new com.downloader.OnCancelListener() {
                @Override
                public void onCancel() {
                }
            });

            task.setOnProgressListener(new OnProgressListener() {
                @Override
                public void onProgress(com.downloader.Progress progress) {
                    // With currentBytes = 2500 and totalBytes = 10000 this gives 25. The 100L makes the multiply long.
                    int percent = (int) (progress.currentBytes * 100L / progress.totalBytes);
                    downloadProgress.setProgress(percent);
                    percentageText.setText(percent + "%");
                }
            });

            // Starts the download with completion and error callbacks
            task.start(new com.downloader.OnDownloadListener() {
                @Override
                public void onDownloadComplete() {
                    // A finished download replaces the panel with the share menu, which now has a
                    // file to point at.
                    downloadLayout.setVisibility(View.GONE);
                    fabMenu.setVisibility(View.VISIBLE);
                    Toast.makeText(activity, "Download Completed.", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onError(com.downloader.Error error) {
                    // The panel gives way to the download button again, so the user can retry.
                    downloadLayout.setVisibility(View.GONE);
                    downloadButton.setVisibility(View.VISIBLE);
                    Toast.makeText(activity, "Download Failed.", Toast.LENGTH_SHORT).show();
                }

            });
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    public boolean isPackageInstalled(String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is not installed, and
            // that maps to false.
            activity.getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Moves downloadFile off the main thread. It takes no parameters, returns null, and its other
     * hooks do nothing.
     */
    private class DownloadTask extends AsyncTask<String, Integer, Integer> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected Integer doInBackground(String... arg0) {
            // Builds the local name from fileName and .mp4, matching the path checked in onCreate.
            downloadFile(videoUrl, fileName + fileExtension);
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
        }

        @Override
        protected void onPostExecute(Integer result) {
        }
    }
}
