package com.bridavo.full.screen.video.whatsuppstatus.Video_Status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bridavo.full.screen.video.whatsuppstatus.Model_cls.ActivityHelper;
import com.bridavo.full.screen.video.whatsuppstatus.Model_cls.CoinStore;
import com.bridavo.full.screen.video.whatsuppstatus.R;
import com.bridavo.full.screen.video.whatsuppstatus.Video_Status.util.CommonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VideoStatusPlayerActivityTest {

    private final MockWebServer server = new MockWebServer();
    private File saved;

    @Before
    public void setUp() throws Exception {
        // FileProvider keeps each authority's roots in a static cache, which would outlive this
        // test's own storage folders.
        ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache")).clear();
        // Port 0 takes any free port; server.url gives the address that results.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        // As on a device, the public folders lie in external storage (the FileProvider's root);
        // and as in a fresh process, the folder lies in this test's storage.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        CommonUtils.downloadDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "VideoStatus");
        // The name extra plus .mp4, so start()'s "Sunset" is expected to save as Sunset.mp4.
        saved = new File(CommonUtils.downloadDir, "Sunset.mp4");
        saved.delete();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private VideoStatusPlayerActivity start() {
        Intent intent = new Intent().putExtra("videoUrl", server.url("/videos/sunset.mp4").toString()).putExtra("name", "Sunset");
        return Robolectric.buildActivity(VideoStatusPlayerActivity.class, intent).setup().get();
    }

    private static int ring(VideoStatusPlayerActivity activity) {
        // Reads the ring's private progress field by reflection, as a 0–100 value.
        return ReflectionHelpers.getField(activity.findViewById(R.id.mPointProgreesbar), "progress");
    }

    @Test
    public void playsThenRewardsTenCoinsOnceFifteenSecondsAfterPreparedAndBackPauses() throws Exception {
        VideoStatusPlayerActivity activity = start();
        assertEquals("Sunset", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        // The player view's first child is the Android VideoView whose shadow records the URI it
        // was given.
        android.widget.VideoView player = (android.widget.VideoView) ((android.view.ViewGroup) activity.findViewById(R.id.videoView)).getChildAt(0);
        assertEquals(server.url("/videos/sunset.mp4").toString(), shadowOf(player).getVideoURIString());

        // The test fires onPrepared itself; the wrapper's listener ignores the MediaPlayer
        // argument, so null is enough.
        shadowOf(player).getOnPreparedListener().onPrepared(null);
        assertTrue(player.isPlaying());
        // One tick at once, then one a second: 1, 2, 3 ticks of 15 make 6, 13, 20.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(20, ring(activity));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        // After 14 seconds, 15 ticks fill the ring to 100, yet no coins have been given so far.
        assertEquals(100, ring(activity));
        assertEquals("0", CoinStore.getCoins());

        // One more second gives the toast and the filled coin icon; after 30 more seconds the
        // coins still read "10", which a repeated reward would exceed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("You get 10 coins.", ShadowToast.getTextOfLatestToast());
        android.graphics.drawable.Drawable coin = ReflectionHelpers.callInstanceMethod(activity.findViewById(R.id.mFloatingAction), "getIconDrawable");
        assertEquals(R.drawable.iconcoin_true, shadowOf(coin).getCreatedFromResId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("10", CoinStore.getCoins());
        assertEquals("1", CoinStore.getVideoCount());
        assertEquals(10, new ActivityHelper(activity).getInt("reward_coins", 0));

        // Back both pauses the player and finishes the activity.
        activity.onBackPressed();
        assertFalse(player.isPlaying());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void downloadsIntoVideoStatusWithPercentageThenShares() throws Exception {
        // A 40000-byte body of zeros, whose length the saved file must match.
        server.enqueue(new MockResponse().setBody(new Buffer().write(new byte[40000])));
        VideoStatusPlayerActivity activity = start();
        View download = activity.findViewById(R.id.imgDownload);
        View menu = activity.findViewById(R.id.fabMenu);
        assertEquals(View.VISIBLE, download.getVisibility());
        assertEquals(View.GONE, menu.getVisibility());

        download.performClick();
        // Sleeps in real time and drains the main looper so that callbacks posted to it run; the
        // loop stops once the share menu shows or after 10 seconds.
        for (long end = System.currentTimeMillis() + 10000; menu.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("/videos/sunset.mp4", server.takeRequest().getPath());
        assertEquals(40000, saved.length());
        assertEquals("VideoStatus", saved.getParentFile().getName());
        assertEquals("100%", ((TextView) activity.findViewById(R.id.tvPercentage)).getText().toString());
        assertEquals(View.GONE, download.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rlDownload).getVisibility());
        assertEquals("Download Completed.", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.fabMore).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent, whose stream is a content URI from the app's provider
        // with read access granted.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.bridavo.full.screen.video.whatsuppstatus.provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/VideoStatus/Sunset.mp4"));
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        activity.findViewById(R.id.fabWhatsapp).performClick();
        // Without the com.whatsapp package only a toast comes; once it is installed, the intent
        // targets that package and carries the same stream.
        assertEquals("Please install Whatsapp.", ShadowToast.getTextOfLatestToast());
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(activity.getPackageManager()).installPackage(whatsapp);
        activity.findViewById(R.id.fabWhatsapp).performClick();
        Intent toWhatsapp = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp", toWhatsapp.getPackage());
        assertEquals(stream, toWhatsapp.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void aFailedDownloadSaysSoAndOffersTheButtonAgain() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));
        VideoStatusPlayerActivity activity = start();
        View download = activity.findViewById(R.id.imgDownload);
        download.performClick();
        // Waits for any toast; a 500 reply must give the failure toast, bring the button back,
        // hide the progress row and leave no file behind.
        FakeDatabase.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Download Failed.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, download.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rlDownload).getVisibility());
        assertFalse(saved.exists());
    }

    @Test
    public void savedFileShowsTheShareButtonsAtOnce() throws Exception {
        saved.getParentFile().mkdirs();
        // An empty file with the right name is enough for the screen to show the share menu
        // instead of the download button.
        assertTrue(saved.createNewFile());
        VideoStatusPlayerActivity activity = start();
        assertEquals(View.GONE, activity.findViewById(R.id.imgDownload).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fabMenu).getVisibility());
    }
}
