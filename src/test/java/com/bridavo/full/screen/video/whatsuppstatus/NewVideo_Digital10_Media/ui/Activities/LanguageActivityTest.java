/*
 * Follows the language change end to end. With two languages on the feed server, VideoActivity
 * opens the language list by itself, and the test captures that intent. Picking the second row
 * saves its id and closes the list. When VideoActivity comes back, it launches a fresh copy of
 * itself and finishes, and the new copy asks for videos in the chosen language.
 */
package com.bridavo.full.screen.video.whatsuppstatus.NewVideo_Digital10_Media.ui.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.full.screen.video.whatsuppstatus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.api.FeedServer;
import app.util.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LanguageActivityTest {

    @Test
    public void aChosenLanguageIsSavedAndTheVideoPagesReloadInIt() throws Exception {
        // Without storage writing, VideoActivity goes to the permission screen instead, as
        // VideoActivityTest shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        try (FeedServer server = new FeedServer()) {
            server.json("/language/all/", "[{\"id\":1,\"language\":\"English\"},{\"id\":2,\"language\":\"Hindi\"}]")
                    .json("/video/all/", "[]");
            ActivityController<VideoActivity> videos = Robolectric.buildActivity(VideoActivity.class).setup();
            // The language list arrives from the server asynchronously, so the test waits for the
            // activity it triggers.
            FeedServer.await(() -> shadowOf(videos.get()).peekNextStartedActivity() != null);
            Intent open = shadowOf(videos.get()).getNextStartedActivity();
            // Takes VideoActivity into the background, as the language screen covering it would,
            // so that the later restart() runs the return path.
            videos.pause().stop();

            LanguageActivity languages = Robolectric.buildActivity(LanguageActivity.class, open).setup().get();
            RecyclerView list = languages.findViewById(R.id.recycler_view_language);
            FeedServer.await(() -> list.getChildCount() == 2);
            // Child 1 is the second language, the one with id 2, which is why "2" is expected as
            // the saved default.
            list.getChildAt(1).performClick();
            assertEquals("2", new PrefsHelper(languages).getString("LANGUAGE_DEFAULT"));
            assertTrue(languages.isFinishing());

            // Coming back to the foreground is what makes VideoActivity reload itself in the new
            // language.
            videos.restart().start().resume();
            Intent reload = shadowOf(videos.get()).getNextStartedActivity();
            assertEquals(VideoActivity.class.getName(), reload.getComponent().getClassName());
            assertTrue(videos.get().isFinishing());

            Robolectric.buildActivity(VideoActivity.class, reload).setup();
            // Exactly one first-page request must carry language=2.
            FeedServer.await(() -> server.count("GET /video/all/?page=0&order=publishDateTime&language=2") == 1);
        }
    }
}
