/*
 * Covers the Popular, Categories and Liked pages of VideoActivity with a FeedServer on which
 * Popular's first page and the category list fail with 500, while any other /video/all/ query gets
 * three videos. setUp starts the activity and waits for Latest's first request, so each test
 * begins with the pager on Latest. The tests then switch pages, replace answers, and press retry
 * or the heart buttons.
 */
package app.follow;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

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

import java.util.ArrayList;
import java.util.Collections;

import app.api.FeedServer;
import app.api.model.MediaItem;
import app.util.FavoriteStore;

/** The Popular, Categories and Liked videos pages of the video screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PagesTest {

    private FeedServer server;
    private VideoActivity activity;
    private ViewPager pager;

    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The bare /video/all/ entry answers every Latest page through the path fallback, and the
        // two exact entries take precedence for the queries they name.
        server = new FeedServer()
                .json("/video/all/", HomeFragmentTest.videos(1, 3, false))
                .status("/video/all/?page=0&order=downloads&language=", 500)
                .status("/category/all/", 500);
        activity = Robolectric.buildActivity(VideoActivity.class).setup().get();
        pager = activity.findViewById(R.id.vp_horizontal_ntb);
        // The prefix match also counts the language parameter that follows.
        FeedServer.await(() -> server.count("GET /video/all/?page=0&order=publishDateTime") == 1);
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    private View page(int index) {
        // Pages come from the activity's list of page fragments: index 0 is Latest, 1 Popular, 2
        // Categories and 3 Liked.
        return activity.pageFragments.get(index).getView();
    }

    @Test
    public void popularLoadsWhenShownAndRetryRecoversFromAnError() throws Exception {
        // Popular has asked for nothing while hidden and loads only once the pager shows it.
        assertEquals(0, server.count("GET /video/all/?page=0&order=downloads"));
        pager.setCurrentItem(1, false);
        FeedServer.await(() -> page(1).findViewById(R.id.linear_layout_page_error).getVisibility() == View.VISIBLE);
        // Overrides the 500 under the same key, so the retry gets ids 7 and 8.
        server.json("/video/all/?page=0&order=downloads&language=", HomeFragmentTest.videos(7, 2, false));
        page(1).findViewById(R.id.button_try_again).performClick();
        RecyclerView list = page(1).findViewById(R.id.recycler_view_popular_fragment);
        FeedServer.await(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, page(1).findViewById(R.id.linear_layout_page_error).getVisibility());
        // The first row holds Video 7, the first of the two.
        assertEquals("Video 7", ((PopularFragment) activity.pageFragments.get(1)).feedItems.get(0).getTitle());
    }

    @Test
    public void anErrorOnPopularsNextPageHidesTheIndicator() throws Exception {
        // Ten videos fill page 0 so that a scroll reaches the end, and page 1 then fails.
        server.json("/video/all/?page=0&order=downloads&language=", HomeFragmentTest.videos(1, 10, false))
                .status("/video/all/?page=1&order=downloads&language=", 500);
        pager.setCurrentItem(1, false);
        RecyclerView list = page(1).findViewById(R.id.recycler_view_popular_fragment);
        FeedServer.await(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() > 0);
        list.scrollBy(0, 10000);
        View more = page(1).findViewById(R.id.relative_layout_load_more);
        // After the failed next-page call the load-more indicator must be gone, not left showing.
        FeedServer.await(() -> server.count("GET /video/all/?page=1&order=downloads") == 1 && more.getVisibility() == View.GONE);
    }

    @Test
    public void pagesMarkedVisibleBeforeTheirViewsExistLoadOnceTheyDo() throws Exception {
        server.json("/category/all/", "[{\"id\":1,\"title\":\"Love\"}]");
        // One stored favourite, Video 5, for the Liked page to list.
        new FavoriteStore(activity).saveFavorites(new ArrayList<>(Collections.singletonList(
                new Gson().fromJson(FeedServer.video(5, "http://127.0.0.1:9/5.mp4"), MediaItem.class))));
        CategoriesFragment categories = new CategoriesFragment();
        FavoritesFragment favorites = new FavoritesFragment();
        PopularFragment popular = new PopularFragment();
        // The visible hint is set before the views exist. commitNow then creates them, and each
        // page must still load.
        categories.setUserVisibleHint(true);
        favorites.setUserVisibleHint(true);
        popular.setUserVisibleHint(true);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, categories)
                .add(android.R.id.content, favorites).add(android.R.id.content, popular).commitNow();
        // Categories gets its one entry, and Popular shows its error for the 500 on its first
        // page.
        FeedServer.await(() -> categories.categories.size() == 1 && popular.errorLayout.getVisibility() == View.VISIBLE);
        RecyclerView liked = favorites.getView().findViewById(R.id.recycle_view_home_favorite);
        assertEquals(1, liked.getAdapter().getItemCount());
    }

    @Test
    public void categoriesLoadWhenShownAndRetryRecoversFromAnError() throws Exception {
        // Categories start with a 500, so showing them ends on the error panel.
        pager.setCurrentItem(2, false);
        FeedServer.await(() -> page(2).findViewById(R.id.linear_layout_page_error).getVisibility() == View.VISIBLE);
        server.json("/category/all/", "[{\"id\":1,\"title\":\"Love\"},{\"id\":2,\"title\":\"Funny\"}]");
        page(2).findViewById(R.id.button_try_again).performClick();
        RecyclerView list = page(2).findViewById(R.id.recycler_view_categroies_fragment);
        // Two categories give two rows once the retry succeeds.
        FeedServer.await(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() == 2);
        assertEquals(View.GONE, page(2).findViewById(R.id.linear_layout_page_error).getVisibility());
    }

    @Test
    public void theHeartStoresVideosAndLikedVideosListsThemNewestFirst() throws Exception {
        RecyclerView latest = page(0).findViewById(R.id.recycler_view_status_fragment);
        // Waits until the third Latest row is laid out so its heart can be clicked.
        FeedServer.await(() -> latest.findViewHolderForAdapterPosition(2) != null);
        latest.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image_view_fav_item_video).performClick();
        // The hearts on rows 0 and 2 store Video 1 and then Video 3.
        latest.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.image_view_fav_item_video).performClick();
        FavoriteStore store = new FavoriteStore(activity);
        assertEquals(2, store.getFavorites().size());

        pager.setCurrentItem(3, false);
        // Runs the page switch so the Liked list is built.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView liked = page(3).findViewById(R.id.recycle_view_home_favorite);
        assertEquals(2, liked.getAdapter().getItemCount());
        RecyclerView.ViewHolder first = liked.findViewHolderForAdapterPosition(0);
        // The later-stored Video 3 comes first.
        assertEquals("Video 3", ((android.widget.TextView) first.itemView.findViewById(R.id.text_view_item_video_title)).getText().toString());

        // Pressing its heart here removes it, leaving only Video 1 in both the list and the store.
        first.itemView.findViewById(R.id.image_view_fav_item_video).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, liked.getAdapter().getItemCount());
        assertEquals(1, store.getFavorites().size());
        assertEquals("Video 1", store.getFavorites().get(0).getTitle());
    }
}
