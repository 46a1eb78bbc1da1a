/*
 * Shows a two-column grid of videos with optional featured and category header rows and periodic
 * native-ad rows, loaded in pages over Retrofit. Loading runs as a chain: loadFeatured fills
 * featuredItems, its callback calls loadCategories, and that callback calls loadHomeFeed, so each
 * step still runs when the one before it fails. loadHomeFeed adds header marker rows, the first
 * page of videos and ad marker rows to feedItems, then picks a span lookup that matches how many
 * header rows exist. Scrolling to the end calls loadMoreFeed for later pages, and both feed
 * loaders share canLoadMore, pageIndex and videosSinceAd, so the ad spacing carries on across
 * pages.
 */
package app.follow;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bridavo.full.screen.video.whatsuppstatus.R;

import app.ads.nativead.manager.AdView;
import app.video.adapter.VideoAdapter;
import app.api.ApiClient;
import app.api.ApiService;
import app.api.model.Category;
import app.api.model.MediaItem;
import app.api.model.Post;
import app.util.PrefsHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment {

    private PrefsHelper prefs;
    private Button retryButton;
    private RecyclerView recyclerView;

    public VideoAdapter adapter;
    /**
     * Set true after loadHomeFeed adds a successful non-empty page; refresh and retry never reset
     * it.
     */
    public boolean hasNewItems;
    public SwipeRefreshLayout swipeRefresh;
    public GridLayoutManager layoutManager;
    private View rootView;
    /**
     * Holds at most ten categories, plus one trailing null when the server sends more than ten. It
     * is cleared and refilled but never reassigned, which keeps it the same object that setupViews
     * passes to VideoAdapter.
     */
    public List<Category> categories = new ArrayList<Category>();
    /**
     * Overwritten from the LANGUAGE_DEFAULT preference in onCreateView before any request is made,
     * then passed to every getMediaItems call.
     */
    private String language = "0";

    // INFINITE LOAD
    public RelativeLayout loadMoreLayout;
    /**
     * Gate for infinite scroll. The scroll listener sets it false before calling loadMoreFeed, and
     * only a non-empty page, a refresh or a retry sets it true again, so a failed or empty page
     * stops further paging.
     */
    public boolean canLoadMore = true;
    public int visibleItemCount, totalItemCount, firstVisibleItem;
    public List<MediaItem> feedItems = new ArrayList<MediaItem>();
    /**
     * Next page to request. It starts at 0 and grows by one only after a successful non-empty page
     * from either loader.
     */
    public Integer pageIndex = 0;
    private AdView nativeAdManager;
    /**
     * Counts videos added since the last ad row. When it equals adInterval it goes back to 0 and
     * an ad marker row follows, so with an interval of 8 the eighth video gets an ad row after it.
     */
    public Integer videosSinceAd = 0;
    /**
     * Default gap of 8 videos between ads. When native ads are enabled it is replaced by the
     * FACEBOOK_ADS_ITEM_BETWWEN_ADS string resource, and Integer.parseInt throws if that string is
     * not a whole number.
     */
    public Integer adInterval = 8;
    public Boolean adsEnabled = false;
    public List<Post> featuredItems = new ArrayList<Post>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home_new, container, false);
        prefs = new PrefsHelper(getActivity().getApplicationContext());
        language = prefs.getString("LANGUAGE_DEFAULT");
        setupViews();
        setupListeners();
        // Starts the featured, categories, feed chain. setupViews must run first, because
        // loadFeatured uses swipeRefresh and the later callbacks use adapter and layoutManager.
        loadFeatured();
        return rootView;
    }

    private void setupListeners() {
        // SWIPE TO REFRESH
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing all three lists lets the chain rebuild the feed from page 0 with the
                // header rows back at the top. The notify tells the RecyclerView the lists are
                // empty before the asynchronous requests refill them.
                categories.clear();
                feedItems.clear();
                featuredItems.clear();
                adapter.notifyDataSetChanged();
                // The span lookups in loadHomeFeed count ad positions from the first video, so
                // this counter must return to 0 together with the rows.
                videosSinceAd = 0;
                pageIndex = 0;
                canLoadMore = true;
                loadFeatured();
            }
        });

        // RETRY BUTTON
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same reset as swipe-to-refresh, so a retry rebuilds the whole feed through the
                // same chain.
                categories.clear();
                feedItems.clear();
                featuredItems.clear();
                adapter.notifyDataSetChanged();
                videosSinceAd = 0;
                pageIndex = 0;
                canLoadMore = true;
                loadFeatured();
            }
        });
    }

    private void setupViews() {

        // CHECK IF NATIVE ADS ARE ENABLED.
        if (getResources().getString(R.string.FACEBOOK_ADS_ENABLED_NATIVE).equals("true")){
            adsEnabled = true;
            adInterval = Integer.parseInt(getResources().getString(R.string.FACEBOOK_ADS_ITEM_BETWWEN_ADS));
        }

        if (new PrefsHelper(getActivity().getApplicationContext()).getString("SUBSCRIBED").equals("TRUE")) {
            adsEnabled = false;
        }
        loadMoreLayout = rootView.findViewById(R.id.relative_layout_load_more);
        retryButton = rootView.findViewById(R.id.button_try_again);
        swipeRefresh = rootView.findViewById(R.id.swipe_refreshl_status_fragment);
        LinearLayout errorLayout = rootView.findViewById(R.id.linear_layout_page_error);
        LinearLayout loadingLayout = rootView.findViewById(R.id.linear_layout_load_status_fragment);
        recyclerView = rootView.findViewById(R.id.recycler_view_status_fragment);
        // Two columns. Each row takes one column until loadHomeFeed installs a span lookup that
        // widens headers and ads.
        layoutManager = new GridLayoutManager(getActivity().getApplicationContext(), 2, GridLayoutManager.VERTICAL, false);
        // The ad manager is built from the same RecyclerView and then handed to the adapter, so it
        // is created before the adapter.
        AdView.AdViewBuilder adManagerBuilder = new AdView.AdViewBuilder(getActivity());
        adManagerBuilder.setRecyclerView(recyclerView);
        adManagerBuilder.setLayout(R.layout.dialog_view);
        nativeAdManager = adManagerBuilder.build();
        adapter = new VideoAdapter(feedItems, categories, getActivity(), nativeAdManager, featuredItems);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // check for scroll down
                if (dy > 0) {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                    if (canLoadMore) {
                        // Fires once the last child reaches the end of the list. With 4 children
                        // showing from position 16 and 20 items, 16 + 4 = 20 >= 20. Setting
                        // canLoadMore false first keeps later scroll events from starting a second
                        // request while this one is in flight.
                        if ((visibleItemCount + firstVisibleItem) >= totalItemCount) {
                            canLoadMore = false;
                            loadMoreFeed();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    /**
     * Second step of the chain. It replaces categories with the first ten from the server, so 15
     * categories give 10 entries plus a null and 10 give exactly 10. loadHomeFeed runs on both
     * success and failure, and a failed or empty call leaves categories unchanged.
     */
    public void loadCategories() {
        ApiClient.getClient().create(ApiService.class).getCategories().enqueue(new Callback<List<Category>>() {
            @Override
            public void onResponse(Call<List<Category>> call, Response<List<Category>> response) {
                if (response.isSuccessful() && response.body().size() != 0) {
                    categories.clear();
                    for (int i = 0; i < response.body().size(); i++) {
                        // i reaches 10 only when an eleventh category exists, so the null is added
                        // only when the server sent more than ten.
                        if (i >= 10) {
                            categories.add(null);
                            break;
                        } else {
                            categories.add(response.body().get(i));
                        }
                    }
                }
                loadHomeFeed();
            }

            @Override
            public void onFailure(Call<List<Category>> call, Throwable t) {
                loadHomeFeed();
            }
        });
    }

    /**
     * Fetches page pageIndex and appends only items whose kind is "video", adding an ad row after
     * every adInterval of them. The load-more layout shows for the length of the request and hides
     * on every outcome. canLoadMore comes back true only for a non-empty successful page.
     */
    public void loadMoreFeed() {
        loadMoreLayout.setVisibility(View.VISIBLE);

        ApiClient.getClient().create(ApiService.class).getMediaItems(pageIndex,"publishDateTime", language).enqueue(new Callback<List<MediaItem>>() {
            @Override
            public void onResponse(Call<List<MediaItem>> call, Response<List<MediaItem>> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null && response.body().size() != 0) {
                        for (int i = 0; i < response.body().size(); i++) {
                            if (response.body().get(i).getKind().equals("video")) {
                                feedItems.add(response.body().get(i));


                                // COUNT VIDEOS AND ADD AN AD
                                if (adsEnabled) {
                                    videosSinceAd = videosSinceAd + 1 ;
                                    // equals compares the boxed Integer values, whereas == on two
                                    // Integer objects could compare references.
                                    if (videosSinceAd.equals(adInterval)) {
                                        videosSinceAd = 0;
                                        MediaItem adItem = new MediaItem();
                                        adItem.setViewType(6);
                                        feedItems.add(adItem);
                                    }
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                        pageIndex = pageIndex + 1;
                        canLoadMore = true;
                    }
                }
                loadMoreLayout.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<List<MediaItem>> call, Throwable t) {
                loadMoreLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * First step of the chain. It shows the refresh spinner, appends every featured post, then
     * calls loadCategories whether the call succeeded or failed. Posts are appended rather than
     * replaced, so callers clear featuredItems first, as refresh and retry do.
     */
    public  void loadFeatured(){
        swipeRefresh.setRefreshing(true);
        ApiClient.getClient().create(ApiService.class).getFeatured().enqueue(new Callback<List<Post>>() {
            @Override
            public void onResponse(Call<List<Post>> call, Response<List<Post>> response) {
                ApiClient.checkResponse(HomeFragment.this.getActivity(), response);
                if (response.isSuccessful()) {
                    if (response.body() != null && response.body().size() != 0) {
                        for (int i = 0; i < response.body().size(); i++) {
                                featuredItems.add(response.body().get(i));
                        }

                    }
                }
                loadCategories();
            }

            @Override
            public void onFailure(Call<List<Post>> call, Throwable t) {
                loadCategories();
            }
        });
    }
    /**
     * Last step of the chain. It appends header marker rows, then the page at pageIndex with ad
     * rows, then picks a span lookup from the number of headers. It adds to feedItems without
     * clearing it, so callers clear the list first. The spinner started in loadFeatured is turned
     * off here on both success and failure.
     */
    public void loadHomeFeed() {

        // RELOAD FEED
        ApiClient.getClient().create(ApiService.class).getMediaItems(pageIndex,"publishDateTime", language).enqueue(new Callback<List<MediaItem>>() {
            @Override
            public void onResponse(Call<List<MediaItem>> call, Response<List<MediaItem>> response) {
                ApiClient.checkResponse(HomeFragment.this.getActivity(), response);

                // ROW FOR FEATURED ITEMS
                if (featuredItems.size()!=0) {
                    MediaItem featuredRow = new MediaItem();
                    featuredRow.setViewType(8);
                    feedItems.add(featuredRow);
                }

                // ROW FOR CATEGORIES
                if (categories.size()!=0){
                    MediaItem categoriesRow = new MediaItem();
                    categoriesRow.setViewType(1);
                    feedItems.add(categoriesRow);
                }

                if (response.isSuccessful() && response.body().size()!= 0) {
                    for (int i = 0; i < response.body().size(); i++) {
                        if (response.body().get(i).getKind().equals("video")){
                            feedItems.add(response.body().get(i));

                            // COUNT VIDEOS AND ADD AN AD
                            if (adsEnabled) {
                                videosSinceAd = videosSinceAd + 1 ;
                                if (videosSinceAd.equals(adInterval)) {
                                    videosSinceAd = 0;
                                    MediaItem adItem = new MediaItem();
                                    adItem.setViewType(6);
                                    feedItems.add(adItem);
                                }
                            }
                        }
                    }
                    pageIndex = pageIndex + 1;
                    hasNewItems = true;
                }

                // FULL-WIDTH SPAN FOR ADS ONLY
                if (categories.size()==0 && featuredItems.size()==0 && adsEnabled){
                    layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            return (position + 1) % (adInterval + 1) == 0 ? 2 : 1;
                        }
                    });
                } else if (categories.size()==0 && featuredItems.size()==0) {
                    // No header rows and no ads: every row takes one column.
                    layoutManager.setSpanSizeLookup(new GridLayoutManager.DefaultSpanSizeLookup());
                }

                // FULL-WIDTH SPAN FOR ADS + ONE HEADER ROW
                if ((categories.size()==0 && featuredItems.size()!=0) || (categories.size()!=0 && featuredItems.size()==0)){
                    if (adsEnabled){
                        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                            @Override
                            public int getSpanSize(int position) {
                                    return (position % (adInterval + 1) == 0 || position == 0)  ? 2 : 1;
                            }
                        });
                    } else {
                        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                            @Override
                            public int getSpanSize(int position) {
                                    return (position == 0)  ? 2 : 1;
                            }
                        });
                    }
                }

                // FULL-WIDTH SPAN FOR ADS + TWO HEADER ROWS
                if (categories.size()!=0 && featuredItems.size()!=0){
                    if (adsEnabled){
                        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                            @Override
                            public int getSpanSize(int position) {
                                return ((position - 1) % (adInterval + 1) == 0  || position == 0 || position == 1) ? 2 : 1;
                            }
                        });
                    } else {
                        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                            @Override
                            public int getSpanSize(int position) {
                                return ( position == 0 || position == 1) ? 2 : 1;
                            }
                        });
                    }
                } else if (categories.size()!=0) {
                    if (featuredItems.size()!=0){
                    }
                }
                // Runs after the span lookup is set, so the rebuilt rows are laid out with it.
                adapter.notifyDataSetChanged();
                swipeRefresh.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<List<MediaItem>> call, Throwable t) {
                swipeRefresh.setRefreshing(false);
            }
        });
    }
}
