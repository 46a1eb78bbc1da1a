/*
 * Opens VideoActivity against a FeedServer that answers languages, videos and categories. With two
 * languages and storage writing granted, it opens the language list once, remembers that it did,
 * and shows four titled pages. With one language and no permission, it hides the language menu and
 * goes to PermissionActivity.
 */
package com.bridavo.full.screen.video.whatsuppstatus.NewVideo_Digital10_Media.ui.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;
import androidx.viewpager.widget.ViewPager;

import com.bridavo.full.screen.video.whatsuppstatus.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.api.FeedServer;
import app.util.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VideoActivityTest {

    private FeedServer server;
    /**
     * Shared by the permission grants and the PrefsHelper reads, so both tests see the same
     * application state.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Two languages are what make the first test open the language list; the second test
        // replaces this answer with one language.
        server = new FeedServer()
                .json("/language/all/", "[{\"id\":1,\"language\":\"English\"},{\"id\":2,\"language\":\"Hindi\"}]")
                .json("/video/all/", "[" + FeedServer.video(1, "http://127.0.0.1:9/1.mp4") + "," + FeedServer.video(2, "http://127.0.0.1:9/2.mp4") + "]")
                .json("/category/all/", "[{\"id\":1,\"title\":\"Love\"},{\"id\":2,\"title\":\"Sad\"}]");
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void fourPagesUnderTheTabBarWithLanguageMenu() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        server.slow("/language/all/", 500);
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class).setup().get();
        // The language menu item shows once the two-language list has arrived, so its visibility
        // marks the end of that request.
        FeedServer.await(() -> activity.languageItem != null && activity.languageItem.isVisible());

        // more than one language: the list opens by itself, once
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LanguageActivity.class.getName(), next.getComponent().getClassName());
        // The flag saved here is what stops later launches from opening the list again.
        assertEquals("true", new PrefsHelper(app).getString("first_lang_set"));

        ViewPager pager = activity.findViewById(R.id.vp_horizontal_ntb);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("Latest", activity.getSupportActionBar().getTitle());
        // No language has been chosen yet, so the first page is requested without a language
        // parameter.
        FeedServer.await(() -> server.count("GET /video/all/?page=0&order=publishDateTime") == 1);
        String[] titles = {"Latest", "Popular", "Categories", "Liked videos"};
        // Going from 3 down to 0 makes every setCurrentItem an actual change. Page 0 is already
        // current at the start, so selecting it first would not test the title update.
        for (int page = 3; page >= 0; page--) {
            pager.setCurrentItem(page, false);
            assertEquals(titles[page], activity.getSupportActionBar().getTitle());
        }

        VideoActivity again = Robolectric.buildActivity(VideoActivity.class).setup().get();
        FeedServer.await(() -> again.languageItem != null && again.languageItem.isVisible());
        // With "first_lang_set" already "true", the second launch opens nothing.
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void oneLanguageHidesTheMenuAndNoPermissionOpensPermissionActivity() throws Exception {
        // Replaces setUp's answer with a single language. No storage permission is granted in this
        // test.
        server.json("/language/all/", "[{\"id\":1,\"language\":\"English\"}]");
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class).setup().get();
        FeedServer.await(() -> server.count("GET /language/all/") == 1 && activity.languageItem != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertFalse(activity.languageItem.isVisible());
        // With one language, the flag is never saved, so it reads back empty.
        assertEquals("", new PrefsHelper(app).getString("first_lang_set"));
    }
}
