/*
 * Shows a two-column grid of media items requested with the "downloads" argument, with a native-ad
 * row after every adInterval items and infinite scroll for later pages. The first load waits until
 * the page is both visible and has a view: setUserVisibleHint and onCreateView each check for the
 * other, and isLoaded keeps that load to one call. reloadFeed switches between the list, loading
 * and error layouts and, on success, replaces feedItems with page pageIndex; loadMoreFeed appends
 * the pages after it. There are no header rows, so the span lookup fixed in setupViews keeps ads
 * full width on every page.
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
import app.api.model.MediaItem;
import app.util.PrefsHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

public class PopularFragment extends Fragment {

    private PrefsHelper prefs;
    public RecyclerView recyclerView;
    private Button retryButton;
    public VideoAdapter adapter;
    public SwipeRefreshLayout swipeRefresh;
    private View rootView;
    public LinearLayout loadingLayout;
    public LinearLayout errorLayout;
    public GridLayoutManager layoutManager;
    /**
     * Overwritten from the LANGUAGE_DEFAULT preference in onCreateView before any request, then
     * passed to every getMediaItems call.
     */
    private String language= "0";
    /**
     * Guards the one-time load on first showing. It is set before the response arrives, so a
     * failed first load is retried only by swipe or the retry button.
     */
    public boolean isLoaded = false;

    // INFINITE LOAD
    public boolean canLoadMore = true;
    /**
     * Refreshed on each downward scroll and used only for the end-of-list test.
     */
    public int visibleItemCount,totalItemCount,firstVisibleItem;
    public List<MediaItem> feedItems = new ArrayList<MediaItem>();
    /**
     * Next page to request. Refresh and retry reset it to 0 before reloadFeed, and it grows by one
     * after each successful non-empty page.
     */
    public Integer pageIndex = 0;
    private AdView nativeAdManager;
    public RelativeLayout loadMoreLayout;
    /**
     * Counts items since the last ad row. It is reset together with pageIndex, so a reloaded list
     * places ads where the span lookup expects them.
     */
    public Integer videosSinceAd = 0;
    public Integer adInterval = 8;
    public Boolean adsEnabled = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_popular, container, false);
        prefs = new PrefsHelper(getActivity().getApplicationContext());
        language = prefs.getString("LANGUAGE_DEFAULT");
        setupViews();
        setupListeners();
        // A pager may have marked this page visible before its view existed.
        if (getUserVisibleHint() && !isLoaded) {
            reloadFeed();
            isLoaded = true;
        }
        return rootView;
    }

    private void setupListeners() {
        // SWIPE TO REFRESH
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // feedItems is not cleared here; reloadFeed clears it only once a successful
                // response arrives.
                pageIndex = 0;
                canLoadMore = true;
                videosSinceAd = 0;
                reloadFeed();
            }
        });

        // RETRY BUTTON
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageIndex = 0;
                videosSinceAd = 0;
                canLoadMore = true;
                reloadFeed();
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
        swipeRefresh = rootView.findViewById(R.id.swipe_refreshl_popular_fragment);
        errorLayout = rootView.findViewById(R.id.linear_layout_page_error);
        loadingLayout = rootView.findViewById(R.id.linear_layout_load_popular_fragment);
        recyclerView = rootView.findViewById(R.id.recycler_view_popular_fragment);
        layoutManager = new GridLayoutManager(getActivity().getApplicationContext(), 2, GridLayoutManager.VERTICAL, false);
        // Every item is counted and there are no headers, so with adInterval 8 the items take 0 to
        // 7 and the ad sits at 8, where (8 + 1) % 9 == 0 gives it both columns. Without ads, each
        // row keeps the default single column.
        if (adsEnabled){
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return (position + 1) % (adInterval + 1) == 0 ? 2 : 1;
                }
            });
        }
        AdView.AdViewBuilder adManagerBuilder = new AdView.AdViewBuilder(getActivity());
        adManagerBuilder.setRecyclerView(recyclerView);
        adManagerBuilder.setLayout(R.layout.dialog_view);
        nativeAdManager = adManagerBuilder.build();
        adapter = new VideoAdapter(feedItems, null, getActivity(), nativeAdManager, true);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // check for scroll down
                if (dy > 0)
                {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                    if (canLoadMore) {
                        // Same end-of-list test as the home feed: canLoadMore false blocks repeat
                        // requests until a non-empty page sets it back to true.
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
        if (isVisibleToUser) {
            // Loads only once the view exists. Before onCreateView, rootView is null and
            // onCreateView does the first load instead.
            if (!isLoaded && rootView != null) {
                reloadFeed();
                isLoaded = true;
            }
        }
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
     * Appends page pageIndex and counts every item toward the ad interval, where the home feed
     * keeps only videos. A failed or empty page leaves canLoadMore false, so paging stops until a
     * refresh or retry.
     */
    public void loadMoreFeed() {
        loadMoreLayout.setVisibility(View.VISIBLE);

        ApiClient.getClient().create(ApiService.class).getMediaItems(pageIndex,"downloads", language).enqueue(new Callback<List<MediaItem>>() {
            @Override
            public void onResponse(Call<List<MediaItem>> call, Response<List<MediaItem>> response) {

                if (response.isSuccessful()) {
                    if (response.body() != null && response.body().size() != 0) {
                        for (int i = 0; i < response.body().size(); i++) {
                            feedItems.add(response.body().get(i));

                            // COUNT ITEMS AND ADD AN AD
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
     * Shows only the loading layout and the spinner, then requests page pageIndex. A successful
     * status clears and refills feedItems and shows the list even when the page is empty, while an
     * error status or a network failure shows the error layout with its retry button.
     */
    public void reloadFeed() {
        recyclerView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        swipeRefresh.setRefreshing(true);

        // RELOAD FEED
        ApiClient.getClient().create(ApiService.class).getMediaItems(pageIndex,"downloads", language).enqueue(new Callback<List<MediaItem>>() {
            @Override
            public void onResponse(Call<List<MediaItem>> call, Response<List<MediaItem>> response) {
                ApiClient.checkResponse(PopularFragment.this.getActivity(), response);
                if (response.isSuccessful()) {
                    feedItems.clear();
                    // Notifies right after clearing, so the adapter sees the empty list before
                    // items are added back.
                    adapter.notifyDataSetChanged();
                    if (response.body() != null && response.body().size() != 0) {
                        for (int i = 0; i < response.body().size(); i++) {
                            feedItems.add(response.body().get(i));

                            // COUNT ITEMS AND ADD AN AD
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
                        adapter.notifyDataSetChanged();
                        pageIndex = pageIndex + 1;
                        // The first-show paths have already set this; setting it here also covers
                        // reloads started by swipe or retry.
                        isLoaded = true;
                    }
                    recyclerView.setVisibility(View.VISIBLE);
                    loadingLayout.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                }
                swipeRefresh.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<List<MediaItem>> call, Throwable t) {
                recyclerView.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                swipeRefresh.setRefreshing(false);
            }
        });
    }

}
