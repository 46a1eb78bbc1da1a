/*
 * Shows, in a two-column grid, the videos posted by accounts the logged-in user follows. A
 * full-width header row lists those accounts and, when enabled, native ad rows are spaced through
 * the list. Loading starts the first time the fragment becomes visible: loadUsers fetches the
 * followed accounts and adds the header, then always hands off to loadFeed for the first page of
 * videos, and scrolling to the end calls loadMore for later pages. The items and users lists are
 * shared with the adapter and the span lookup, while page, adCounter and canLoadMore carry paging
 * state between calls and are reset by refresh and try again.
 */
package app.follow;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bridavo.full.screen.video.whatsuppstatus.NewVideo_Digital10_Media.ui.Activities.VideoActivity;
import com.bridavo.full.screen.video.whatsuppstatus.R;

import app.video.adapter.VideoAdapter;

import app.api.model.MediaItem;
import app.api.model.Tag;

import app.util.PrefsHelper;
import app.api.ApiClient;
import app.api.ApiService;

import app.ads.nativead.manager.AdView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.NavigableMap;
import java.util.TreeMap;

public class FollowFragment extends Fragment {
    private static final NavigableMap<Long, String> UNIT_SUFFIXES = new TreeMap<>();
    private PrefsHelper preferences;
    private String language;

    private RelativeLayout  contentLayout;
    public  SwipeRefreshLayout  swipeRefresh;
    public RecyclerView recyclerView;
    public LinearLayout  errorLayout;
    public RelativeLayout  loadMoreLayout;
    public VideoAdapter adapter;
    public GridLayoutManager layoutManager;
    /**
     * These three counts are refreshed on each downward scroll and feed only the end-of-list test.
     */
    public int              visibleItemCount;

    public int              totalItemCount;

    public int              firstVisibleItem;

    /**
     * Cleared as soon as a load-more starts and set again only when a page with items arrives, so
     * an empty page or a failed request stops paging until a refresh or retry.
     */
    public boolean          canLoadMore = true;

    /**
     * Backing list handed to the adapter; it holds videos plus header and ad placeholder entries,
     * so its indexes are the grid positions.
     */
    public List<MediaItem> items = new ArrayList<>();

    private Button tryAgainButton;

    private LinearLayout meLayout;

    private Button loginButton;

    /**
     * Index of the next page to request; it goes up only after a successful, non-empty page.
     */
    public Integer        page = 0;

    public  Boolean         dataLoaded = false;


    private AdView adView;

    /** The load-more request in flight, cancelled when the list starts again. */
    private Call<List<MediaItem>> moreRequest;

    /**
     * Counts videos added since the last ad. It is kept between pages so ad spacing carries across
     * page boundaries.
     */
    public Integer adCounter = 0;
    public Integer adInterval = 8;

    public Boolean adsEnabled = false;

    private Integer userId;

    /**
     * Followed accounts shown in the header; the span lookups read it to know whether position 0
     * is the header.
     */
    public List<Tag>    users = new ArrayList<>();


    static {
        UNIT_SUFFIXES.put(1_000L, "k");
        UNIT_SUFFIXES.put(1_000_000L, "M");
        UNIT_SUFFIXES.put(1_000_000_000L, "G");
        UNIT_SUFFIXES.put(1_000_000_000_000L, "T");
        UNIT_SUFFIXES.put(1_000_000_000_000_000L, "P");
        UNIT_SUFFIXES.put(1_000_000_000_000_000_000L, "E");
    }

    private View rootView;

    public FollowFragment(){

    }



    private void setupListeners() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can trigger paging.
                if (dy <= 0) return;

                visibleItemCount = layoutManager.getChildCount();

                totalItemCount = layoutManager.getItemCount();

                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                if (canLoadMore){
                    // For example, 6 children from position 14 with 20 items in total gives 20 >=
                    // 20, so the next page loads.
                    if ((visibleItemCount + firstVisibleItem) >= totalItemCount) {
                        // Cleared before the call so scroll events during the request cannot start
                        // a second one.
                        canLoadMore = false;
                        loadMore();
                    }
                }
            }
        });

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 0;
                adCounter = 0;
                canLoadMore = true;
                // Lists are emptied and the adapter notified together so the grid never points at
                // removed rows.
                items.clear();
                users.clear();
                adapter.notifyDataSetChanged();
                // Retrofit reports a cancelled call through onFailure, which hides the load-more
                // spinner, and its reply is not appended to the fresh list.
                if (moreRequest != null) moreRequest.cancel();
                // Starting from the users request rebuilds the header before any video, keeping it
                // at position 0.
                loadUsers();
            }
        });

        tryAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same reset as swipe refresh, for the error layout's button.
                page = 0;
                adCounter = 0;
                canLoadMore = true;
                items.clear();
                users.clear();
                adapter.notifyDataSetChanged();
                if (moreRequest != null) moreRequest.cancel();
                loadUsers();
            }
        });

        // The cast requires the hosting activity to be a VideoActivity.
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((VideoActivity)getActivity()).enableLanguageFlag();
            }
        });
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_follow, container, false);


        preferences = new PrefsHelper(getActivity().getApplicationContext());

        // Read once here; every video request sends this value.
        language = preferences.getString("LANGUAGE_DEFAULT");


        // Must run before setupListeners, which attaches to the views this finds.
        initViews();

        setupListeners();

        return rootView;
    }

    // Loads the first page the first time this fragment is shown
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);

        // dataLoaded is set right after starting, so showing the fragment again before the reply
        // does not start a second load.
        if (isVisibleToUser && !dataLoaded){
            page = 0;
            canLoadMore = true;
            items.clear();
            users.clear();

            loadUsers();

            dataLoaded = true;
        }
    }

    public ImageView emptyImage;

    public void initViews(){

        // The interval resource must hold a whole number, or parsing throws.
        if (getResources().getString(R.string.FACEBOOK_ADS_ENABLED_NATIVE).equals("true")){
            adsEnabled = true;
            adInterval = Integer.parseInt(getResources().getString(R.string.FACEBOOK_ADS_ITEM_BETWWEN_ADS));
        }

        PrefsHelper sharedPreferences = new PrefsHelper(getActivity().getApplicationContext());
        // Subscribers get no ads whatever the resource says; this must happen before the span
        // lookup is chosen below.
        if (sharedPreferences.getString("SUBSCRIBED").equals("TRUE")){
            adsEnabled = false;
        }

        emptyImage = rootView.findViewById(R.id.imageView_empty_follow);

        contentLayout = rootView.findViewById(R.id.relative_layout_follow_fragment);
        swipeRefresh = rootView.findViewById(R.id.swipe_refreshl_follow_fragment);
        recyclerView = rootView.findViewById(R.id.recycle_view_follow_fragment);
        loadMoreLayout = rootView.findViewById(R.id.relative_layout_load_more);
        meLayout = rootView.findViewById(R.id.linear_layout_follow_fragment_me);
        errorLayout = rootView.findViewById(R.id.linear_layout_page_error);
        tryAgainButton = rootView.findViewById(R.id.button_try_again);
        loginButton = rootView.findViewById(R.id.button_login_nav_follow_fragment);

        // Two columns: each video takes one span, while header and ad rows take both.
        layoutManager = new GridLayoutManager(getActivity().getApplicationContext(), 2, GridLayoutManager.VERTICAL, false);

        // The header at position 0, when users are followed, and every ad slot when ads are on
        // span the full width
        if (adsEnabled) {
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // With adInterval 8, positions 0, 9 and 18 span both columns. This matches a
                    // header at 0 followed by 8 items and an ad, repeated. Without the header the
                    // ads sit one position earlier, at 8 and 17.
                    return ((users.isEmpty() ? position + 1 : position) % (adInterval + 1) == 0 ? 2 : 1);
                }
            });
        }else{
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return ((position == 0 && !users.isEmpty()) ? 2 : 1);
                }
            });
        }

        // The ad view is bound to this recycler view and layout, then passed to the adapter to
        // fill ad rows.
        AdView.AdViewBuilder builder = new AdView.AdViewBuilder(getActivity());
        builder.setRecyclerView(recyclerView);
        builder.setLayout(R.layout.dialog_view);

        adView = builder.build();

        // The adapter gets the same items and users lists, so rows appear by adding to them and
        // notifying.
        adapter = new VideoAdapter(items, null, getActivity(), adView, false, false, users);

        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy <= 0) return;

                visibleItemCount = layoutManager.getChildCount();

                totalItemCount = layoutManager.getItemCount();

                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                if (canLoadMore){
                    if ((visibleItemCount + firstVisibleItem) >= totalItemCount) {
                        canLoadMore = false;
                        loadMore();
                    }
                }
            }
        });

        PrefsHelper sharedPrefs = new PrefsHelper(getActivity().getApplicationContext());

        // Only logged-in users get a userId and see the content; others see the prompt layout
        // instead.
        if (sharedPrefs.getString("LOGGED").equals("TRUE")){

            // The stored id must be a decimal string.
            userId = Integer.parseInt(sharedPrefs.getString("ID_USER"));

            meLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);

        }else{

            meLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        }
    }


    public void loadUsers(){
        ApiService service = ApiClient.getClient().create(ApiService.class);

        Call<List<Tag>> request = service.getFollowing(userId);

        request.enqueue(new Callback<List<Tag>>() {
            @Override
            public void onResponse(Call<List<Tag>> call, Response<List<Tag>> response) {
                if (response.isSuccessful()){

                    // The header is added before any feed item, which puts it at position 0 as the
                    // span lookups assume.
                    if (response.body().size() > 0){
                        // Header row that shows the followed users
                        MediaItem header = new MediaItem();
                        header.setViewType(7);
                        items.add(header);

                        for (int i = 0; i < response.body().size(); i++){
                            users.add(response.body().get(i));
                        }

                        adapter.notifyDataSetChanged();
                    }
                }

                // The feed loads after every users reply, even when no users are followed or the
                // status is an error. The header is then left out.
                loadFeed();
            }

            @Override
            public void onFailure(Call<List<Tag>> call, Throwable t) {
                // A failed users request still loads the feed, just without the header.
                loadFeed();
            }
        });

    }

    public void loadMore(){
        // The spinner stays up until a reply or failure arrives.
        loadMoreLayout.setVisibility(View.VISIBLE);

        ApiService service = ApiClient.getClient().create(ApiService.class);

        // Kept in moreRequest so refresh and retry can cancel it.
        Call<List<MediaItem>> request = service.getFollowingVideos(page, language, userId);
        moreRequest = request;

        request.enqueue(new Callback<List<MediaItem>>() {
            @Override
            public void onResponse(Call<List<MediaItem>> call, Response<List<MediaItem>> response) {
                if (response.isSuccessful()){

                    // With adInterval 8 and adCounter 5 from the previous page, a page of 10 adds
                    // an ad after its third video and leaves adCounter at 7.
                    if (response.body().size() != 0){
                        for (int i = 0; i < response.body().size(); i++){
                            items.add(response.body().get(i));
                            if (adsEnabled) {
                                adCounter++;
                                if (adCounter == adInterval) {
                                    adCounter = 0;
                                    // Native ad slot
                                    MediaItem adItem = new MediaItem();
                                    adItem.setViewType(6);
                                    items.add(adItem);
                                }
                            }
                        }

                        adapter.notifyDataSetChanged();

                        // Page is advanced and paging re-enabled only here; an empty reply leaves
                        // canLoadMore false.
                        page++;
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


    public void loadFeed(){
        // Clears any earlier error and shows the refresh spinner while the first page loads.
        errorLayout.setVisibility(View.GONE);
        swipeRefresh.setRefreshing(true);

        // Shows the list as it stands, possibly just the header, before the reply arrives.
        adapter.notifyDataSetChanged();

        ApiService service = ApiClient.getClient().create(ApiService.class);

        // page is 0 after any reset, so this fetches the first page; unlike loadMore, this call is
        // not stored for cancelling.
        Call<List<MediaItem>> request = service.getFollowingVideos(page, language, userId);

        request.enqueue(new Callback<List<MediaItem>>() {
            @Override
            public void onResponse(Call<List<MediaItem>> call, Response<List<MediaItem>> response) {
                if (response.isSuccessful()){

                    if (response.body().size() != 0){
                        for (int i = 0; i < response.body().size(); i++){
                            items.add(response.body().get(i));
                            if (adsEnabled) {
                                adCounter++;
                                if (adCounter == adInterval) {
                                    adCounter = 0;
                                    // Native ad slot
                                    MediaItem adItem = new MediaItem();
                                    adItem.setViewType(6);
                                    items.add(adItem);
                                }
                            }
                        }

                        adapter.notifyDataSetChanged();

                        page++;
                        // Marked here too, so a successful first page also keeps
                        // setUserVisibleHint from loading again.
                        dataLoaded = true;

                        recyclerView.setVisibility(View.VISIBLE);
                        errorLayout.setVisibility(View.GONE);

                        emptyImage.setVisibility(View.GONE);

                    }else{
                        // A successful but empty reply shows the empty image, not the error
                        // layout.
                        recyclerView.setVisibility(View.GONE);
                        errorLayout.setVisibility(View.GONE);

                        emptyImage.setVisibility(View.VISIBLE);
                    }
                }else{
                    // A non-success status shows the error layout, which holds the try again
                    // button.
                    recyclerView.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);

                    emptyImage.setVisibility(View.GONE);
                }

                // The spinner is stopped whichever branch ran above.
                swipeRefresh.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<List<MediaItem>> call, Throwable t) {
                // Network failure is shown like a bad status: error layout visible, list hidden.
                recyclerView.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);

                emptyImage.setVisibility(View.GONE);

                swipeRefresh.setRefreshing(false);
            }
        });
    }

}
