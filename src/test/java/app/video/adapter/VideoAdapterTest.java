/*
 * Robolectric tests for VideoAdapter rows inside VideoActivity against a local FeedServer that
 * serves one video, its 40000-byte file, and the share report endpoint. setUp opens the activity
 * and waits for the feed page's single row. Each test then taps row controls and checks the
 * started intents, the file written under StatusVideos in external storage, and the requests the
 * server recorded. Other cases cover playing, sharing with a progress overlay, a download that
 * breaks off, a row that moves during its download, and falling back to a stored file.
 */
package app.video.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bridavo.full.screen.video.whatsuppstatus.NewVideo_Digital10_Media.ui.Activities.PlayerActivity;
import com.bridavo.full.screen.video.whatsuppstatus.NewVideo_Digital10_Media.ui.Activities.VideoActivity;
import com.bridavo.full.screen.video.whatsuppstatus.R;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import app.api.FeedServer;
import app.api.model.MediaItem;
import app.util.DownloadStore;
import app.util.FavoriteStore;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VideoAdapterTest {

    private FeedServer server;
    private VideoActivity activity;
    /**
     * The only row of the first page's list, captured once the feed has loaded.
     */
    private View row;

    @Before
    public void setUp() throws Exception {
        // FileProvider keeps each authority's roots in a static cache, which would outlive this
        // test's own storage folders.
        ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache")).clear();
        // Writing the download under external storage needs this permission in the shadow
        // application.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        server = new FeedServer();
        // The video's url points back at this same server, so every download is served locally;
        // the share report endpoint answers 9.
        server.json("/video/all/", "[" + FeedServer.video(1, server.url("/files/1.mp4")) + "]")
                .bytes("/files/1.mp4", new byte[40000])
                .json("/video/add/share/", "9");
        // setup() runs the activity through resume; pageFragments index 0 is the page holding the
        // feed list.
        activity = Robolectric.buildActivity(VideoActivity.class).setup().get();
        RecyclerView list = activity.pageFragments.get(0).getView().findViewById(R.id.recycler_view_status_fragment);
        FeedServer.await(() -> list.getChildCount() == 1);
        row = list.getChildAt(0);
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void aTapOnTheThumbnailOpensThePlayerThroughTheAdGateAndItPlays() throws Exception {
        row.findViewById(R.id.image_view_thumbnail_item_video).performClick();
        ShadowActivity shadow = shadowOf(activity);
        // The player starts after an asynchronous step, so the test waits rather than reading the
        // intent at once.
        FeedServer.await(() -> shadow.peekNextStartedActivity() != null);
        Intent intent = shadow.getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());
        // The user extra is the uploader name from the canned video.
        assertEquals("maker1", intent.getStringExtra("user"));

        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        assertEquals("Video 1", ((TextView) player.findViewById(R.id.text_view_player_title)).getText().toString());
        assertEquals("@maker1", ((TextView) player.findViewById(R.id.text_view_player_user)).getText().toString());
        VideoView video = player.findViewById(R.id.video_view_player);
        // The player streams the original server url rather than a downloaded copy, and playback
        // has already started.
        assertEquals(server.url("/files/1.mp4"), shadowOf(video).getVideoURIString());
        assertTrue(video.isPlaying());
    }

    @Test
    public void shareDownloadsWithProgressThenSharesAndIsReportedOnce() throws Exception {
        row.findViewById(R.id.image_view_share_item_video).performClick();
        ShadowActivity shadow = shadowOf(activity);
        View progress = row.findViewById(R.id.relative_layout_progress_item_video);
        // Accepts either condition because a fast download can finish before the progress overlay
        // is ever seen; the next wait then requires the chooser.
        FeedServer.await(() -> shadow.peekNextStartedActivity() != null || progress.getVisibility() == View.VISIBLE);
        FeedServer.await(() -> shadow.peekNextStartedActivity() != null);
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = shared.getParcelableExtra(Intent.EXTRA_STREAM);
        // A content uri means the file is shared through FileProvider rather than as a raw file
        // path.
        assertEquals("content", stream.getScheme());
        // The saved name is title, underscore, id and extension: "Video 1" and id 1 give "Video
        // 1_1.mp4", holding all 40000 bytes.
        File file = new File(Environment.getExternalStorageDirectory(), "StatusVideos/Video 1_1.mp4");
        assertEquals(40000, file.length());
        assertEquals(View.GONE, row.findViewById(R.id.relative_layout_progress_item_video).getVisibility());
        // The download is recorded in DownloadStore with its path as the source tag.
        assertEquals(file.getPath(), new DownloadStore(activity).getItems().get(0).getSourceTag());

        // The file already exists after the first share, so this share targets the messaging app
        // package directly.
        row.findViewById(R.id.image_view_whatsapp_item_video).performClick();
        FeedServer.await(() -> shadow.peekNextStartedActivity() != null);
        assertEquals("com.whatsapp", shadow.getNextStartedActivity().getPackage());
        // Two share actions on the same video produce a single POST to /video/add/share/.
        assertEquals(1, server.count("POST /video/add/share/"));
        // user=0 because no one is logged in during this test.
        assertTrue(server.requests.toString().contains("id=1&user=0&key="));
    }

    @Test
    public void aDownloadThatBreaksOffIsFetchedWholeOnTheNextShare() throws Exception {
        // broken cuts off the transfer of the 40000 bytes, so this share ends with the
        // download_failed toast.
        server.broken("/files/1.mp4", new byte[40000]);
        row.findViewById(R.id.image_view_share_item_video).performClick();
        FeedServer.await(() -> activity.getString(R.string.download_failed).equals(ShadowToast.getTextOfLatestToast()));

        // With the full body restored, the next share has to fetch the whole file again instead of
        // reusing or appending to the partial one, so the length comes out as exactly 40000.
        server.bytes("/files/1.mp4", new byte[40000]);
        row.findViewById(R.id.image_view_share_item_video).performClick();
        ShadowActivity shadow = shadowOf(activity);
        FeedServer.await(() -> shadow.peekNextStartedActivity() != null);
        assertEquals(40000, new File(Environment.getExternalStorageDirectory(), "StatusVideos/Video 1_1.mp4").length());
    }

    @Test
    public void aLikedVideoSharesItselfWhenARowAboveIsRemovedDuringItsDownload() throws Exception {
        // Only video 2's file is served; video 3 exists just to give the list a second row.
        server.bytes("/files/2.mp4", new byte[40000]);
        ArrayList<MediaItem> liked = new ArrayList<>();
        liked.add(new Gson().fromJson(FeedServer.video(2, server.url("/files/2.mp4")), MediaItem.class));
        liked.add(new Gson().fromJson(FeedServer.video(3, server.url("/files/3.mp4")), MediaItem.class));
        new FavoriteStore(activity).saveFavorites(liked);
        ((ViewPager) activity.findViewById(R.id.vp_horizontal_ntb)).setCurrentItem(3, false);
        RecyclerView list = activity.pageFragments.get(3).getView().findViewById(R.id.recycle_view_home_favorite);
        FeedServer.await(() -> list.getChildCount() == 2);

        // Starts sharing video 2 at position 1 and waits until its progress overlay is visible, so
        // the download is in flight.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.image_view_share_item_video).performClick();
        FeedServer.await(() -> list.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.relative_layout_progress_item_video).getVisibility() == View.VISIBLE);
        // Tapping the favorite icon on row 0 while the download runs removes video 3's row above,
        // so video 2 moves to position 0.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image_view_fav_item_video).performClick();
        ShadowActivity shadow = shadowOf(activity);
        FeedServer.await(() -> shadow.peekNextStartedActivity() != null);
        Intent shared = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The share must still carry video 2's own file; the space in its name is percent-encoded
        // in the uri.
        assertTrue(shared.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("Video%202_2.mp4"));
    }

    @Test
    public void aFailedDownloadInADeletableListSharesTheStoredFile() throws Exception {
        // A pre-existing 10-byte file stands in for an earlier saved download.
        File kept = new File(Environment.getExternalStorageDirectory(), "StatusVideos/kept.mp4");
        kept.getParentFile().mkdirs();
        java.nio.file.Files.write(kept.toPath(), new byte[10]);
        // /files/gone.mp4 has no route, so downloading this item fails.
        MediaItem stored = new Gson().fromJson(FeedServer.video(4, server.url("/files/gone.mp4")), MediaItem.class);
        stored.setSourceTag(kept.getPath());
        // Built directly rather than through a page, so its list holds only the stored item.
        VideoAdapter downloads = new VideoAdapter(new ArrayList<>(Collections.singletonList(stored)), null, activity, null, false, true, new ArrayList<>());
        // Parameters are the url, title, extension, position 0 in the adapter, and a target
        // package string; executeOnExecutor runs the task on the shared thread pool.
        downloads.new DownloadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                stored.getOriginal(), stored.getTitle(), stored.getExtension(), 0, "com.android.all");
        ShadowActivity shadow = shadowOf(activity);
        FeedServer.await(() -> shadow.peekNextStartedActivity() != null);
        Intent shared = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // After the failed download the share falls back to the stored file named in the item's
        // source tag.
        assertTrue(shared.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("kept.mp4"));
    }
}
