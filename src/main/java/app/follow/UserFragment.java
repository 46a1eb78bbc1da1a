/*
 * Lists one user's videos in a two-column grid, loading pages from the API with Retrofit and
 * appending them to items as the user scrolls. onCreateView reads the arguments and prefs, then
 * setupViews builds the grid, adapter and ad settings. Next, setupListeners wires refresh, retry
 * and scroll, and loadVideos fetches the first page. When ads are enabled, a placeholder item is
 * inserted after every adInterval videos, and the grid's span lookup makes those positions full
 * width. The fields adCounter, page and canLoadMore are shared between the first load, load-more
 * and the reset paths.
 */
package app.follow;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.video.adapter.VideoAdapter;
import app.api.ApiClient;
import app.api.ApiService;
import app.api.model.MediaItem;
import app.util.PrefsHelper;
import app.ads.nativead.manager.AdView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

public class UserFragment extends Fragment {

    public List<MediaItem> items = new ArrayList<>();
    public VideoAdapter adapter;
    public GridLayoutManager layoutManager;
    public RecyclerView recyclerView;

    public int firstVisibleItem, visibleItemCount, totalItemCount;
    /**
     * Page number sent with the next request. It advances only after a non-empty page, so an empty
     * or failed page is requested again next time.
     */
    public Integer page = 0;
    /**
     * The scroll listener clears this before a load-more request, and only a non-empty page sets
     * it back. That keeps one load-more in flight and stops paging after an empty page until
     * refresh or retry.
     */
    public boolean canLoadMore = true;
    public SwipeRefreshLayout swipeRefresh;

    public LinearLayout errorLayout, loadingLayout;
    private Button tryAgainButton;

    private Integer userId;
    private AdView adsLoader;
    /**
     * Counts the videos appended since the last ad placeholder. It is carried across pages so the
     * spacing stays even at page boundaries.
     */
    public Integer adCounter = 0;
    /**
     * Default spacing, replaced by the FACEBOOK_ADS_ITEM_BETWWEN_ADS resource when native ads are
     * enabled.
     */
    public Integer adInterval = 8;
    public Boolean adsEnabled = false;

    private View rootView;
    private PrefsHelper prefs;
    private String languageCode;
    private int currentUserId;

    public UserFragment() {
        // Required empty public constructor
    }

    /**
     * Reads the "user" value and the signed-in id before setupViews and loadVideos run, because
     * both depend on them. languageCode is used only by the other-user request.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        prefs = new PrefsHelper(getActivity().getApplicationContext());
        
        // Bundle.getInt gives 0 when the key is absent.
        userId = getArguments().getInt("user");
        getArguments().getString("type");
        
        try {
            // Any failure here, such as a missing or non-numeric pref, leaves -1. loadVideos then
            // takes getUserVideos unless the "user" value is also -1.
            currentUserId = Integer.parseInt(prefs.getString("ID_USER"));
        } catch (Exception e) {
            currentUserId = -1;
        }
        
        languageCode = prefs.getString("LANGUAGE_DEFAULT");
        
        rootView = inflater.inflate(com.bridavo.full.screen.video.whatsuppstatus.R.layout.fragment_user, container, false);
        setupViews(rootView);
        setupListeners();
        loadVideos();
        return rootView;
    }

    /**
     * initialize views
     */
    public void setupViews(View rootView ) {
        if (getResources().getString(com.bridavo.full.screen.video.whatsuppstatus.R.string.FACEBOOK_ADS_ENABLED_NATIVE).equals("true") ) {
            adsEnabled = true;
            // The resource must hold an integer string, or parseInt throws here.
            adInterval = Integer.parseInt(getResources().getString(com.bridavo.full.screen.video.whatsuppstatus.R.string.FACEBOOK_ADS_ITEM_BETWWEN_ADS));
        }
        
        PrefsHelper localPrefs = new PrefsHelper(getActivity().getApplicationContext());
        // A subscribed user gets no ads even when the resource turns them on. This check comes
        // after the one above, so it wins.
        if (localPrefs.getString("SUBSCRIBED").equals("TRUE") ) {
            adsEnabled = false;
        }
        
        RelativeLayout loadMoreLayout = rootView.findViewById(com.bridavo.full.screen.video.whatsuppstatus.R.id.relative_layout_load_more);
        tryAgainButton = rootView.findViewById(com.bridavo.full.screen.video.whatsuppstatus.R.id.button_try_again);
        swipeRefresh = rootView.findViewById(com.bridavo.full.screen.video.whatsuppstatus.R.id.swipe_refreshl_search_fragment);
        errorLayout = rootView.findViewById(com.bridavo.full.screen.video.whatsuppstatus.R.id.linear_layout_page_error);
        loadingLayout = rootView.findViewById(com.bridavo.full.screen.video.whatsuppstatus.R.id.linear_layout_load_search_fragment);
        recyclerView = rootView.findViewById(com.bridavo.full.screen.video.whatsuppstatus.R.id.recycler_view_search_fragment);
        layoutManager = new GridLayoutManager(getActivity().getApplicationContext(), 2, RecyclerView.VERTICAL, false);

        // Add Span only if Ads are Enabled
        if (adsEnabled) {
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Ad placeholders sit at every (adInterval+1)th position. With adInterval 8,
                    // positions 8, 17 and 26 (0-based) take both columns and all others take one.
                    // This holds only while items was filled starting with adCounter at 0, which
                    // is why refresh and retry reset both.
                    if ((position + 1) % (adInterval + 1) == 0) {
                        return 2;
                    }
                    return 1;
                }
            });
        }

        AdView.AdViewBuilder builder = new AdView.AdViewBuilder(getActivity());
        builder.setRecyclerView(recyclerView);
        builder.setLayout(com.bridavo.full.screen.video.whatsuppstatus.R.layout.dialog_view);

        adsLoader = builder.build();

        adapter = new VideoAdapter(items, null, getActivity(), adsLoader, true);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        // The fragment starts in the loading state, and loadVideos's callbacks switch to the list
        // or the error layout.
        recyclerView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        swipeRefresh.setRefreshing(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void loadVideos() {
        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        Call<List<MediaItem>> request;

        // The signed-in user's own list uses the request without sort order and language
        if (userId == currentUserId) {
            request = apiService.getMyVideos(page, userId);
        } else {
            request = apiService.getUserVideos("created", languageCode, userId, page);
        }

        swipeRefresh.setRefreshing(true);
        request.enqueue(new Callback<List<MediaItem>>() {
            @Override
            public void onResponse(Call<List<MediaItem>> call, Response<List<MediaItem>> response) {
                if (response.isSuccessful()) {
                    // An empty page leaves page and canLoadMore unchanged but still shows the
                    // list.
                    if (response.body().size() != 0) {
                        for (int position = 0; position < response.body().size(); position++) {
                            items.add(response.body().get(position));
                            if (adsEnabled) {
                                adCounter += 1;
                                // Worked through with adInterval 8: videos go to indexes 0 to 7,
                                // the eighth one resets the counter and adds a placeholder at
                                // index 8, matching the span lookup.
                                if (adCounter == adInterval) {
                                    adCounter = 0;
                                    MediaItem adItem = new MediaItem();
                                    // The placeholder carries view type 6 and no other data set
                                    // here.
                                    adItem.setViewType(6);
                                    items.add(adItem);
                                }
                            }
                        }

                        adapter.notifyDataSetChanged();

                        // Advanced only after items arrive, so the next request asks for the
                        // following page.
                        page += 1;
                        canLoadMore = true;
                    }

                    recyclerView.setVisibility(View.VISIBLE);
                    loadingLayout.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.GONE);
                } else {
                    // An unsuccessful HTTP status hides the list and shows the error layout with
                    // its try-again button.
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

    public void loadMoreVideos() {
        // Uses loadingLayout as the footer indicator here instead of the swipe spinner. Unlike
        // loadVideos, it leaves the list visible on failure.
        loadingLayout.setVisibility(View.VISIBLE);

        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        Call<List<MediaItem>> request;

        // The signed-in user's own list uses the request without sort order and language
        if (userId == currentUserId) {
            request = apiService.getMyVideos(page, userId);
        } else {
            request = apiService.getUserVideos("created", languageCode, userId, page);
        }

        request.enqueue(new Callback<List<MediaItem>>() {
            @Override
            public void onResponse(Call<List<MediaItem>> call, Response<List<MediaItem>> response) {
                if (response.isSuccessful()) {
                    if (response.body().size() != 0) {
                        for (int position = 0; position < response.body().size(); position++) {
                            items.add(response.body().get(position));
                            if (adsEnabled) {
                                adCounter += 1;
                                if (adCounter == adInterval) {
                                    adCounter = 0;
                                    MediaItem adItem = new MediaItem();
                                    adItem.setViewType(6);
                                    items.add(adItem);
                                }
                            }
                        }

                        adapter.notifyDataSetChanged();
                        page += 1;
                        canLoadMore = true;
                    }
                }

                // Only the footer indicator is reset here, and on failure the list already shown
                // is kept as it is.
                loadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<List<MediaItem>> call, Throwable t) {
                loadingLayout.setVisibility(View.GONE);
            }
        });
    }

    public void setupListeners() {
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh starts over. Clearing items and resetting page, adCounter and
                // canLoadMore together keeps the ad placeholders aligned with the span lookup.
                items.clear();
                adapter.notifyDataSetChanged();
                page = 0;
                adCounter = 0;
                canLoadMore = true;
                loadVideos();
            }
        });

        tryAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same reset as pull-to-refresh, used from the error layout.
                items.clear();
                adapter.notifyDataSetChanged();
                page = 0;
                adCounter = 0;
                canLoadMore = true;
                loadVideos();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can trigger paging.
                if (dy > 0) {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                    // Fires when the last visible row reaches the end. For example, 20 items with
                    // first visible 14 and 6 visible gives 20 >= 20, which loads more.
                    if (canLoadMore && (firstVisibleItem + visibleItemCount) >= totalItemCount) {
                        // Cleared before the call so further scroll events do not send duplicate
                        // requests while this one is pending.
                        canLoadMore = false;
                        loadMoreVideos();
                    }
                }
            }
        });
    }
}
