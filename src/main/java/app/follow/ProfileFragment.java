/*
 * Shows a profile screen: the signed-in user's name and picture from stored preferences, counters
 * and a verified badge from the profile API, and a two-column grid of that user's media loaded
 * page by page, with full-width ad placeholders mixed in when ads are on. Signed-out users see a
 * login panel instead. onCreateView builds the views in initViews and then wires handlers in
 * setListeners, and data is first fetched when the fragment becomes visible. loadFirstPage and
 * loadMore share the items list, page, itemsSinceAd and canLoadMore, and refresh and retry reset
 * all four before fetching again.
 */
package app.follow;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bridavo.full.screen.video.whatsuppstatus.NewVideo_Digital10_Media.ui.Activities.EditActivity;
import com.bridavo.full.screen.video.whatsuppstatus.NewVideo_Digital10_Media.ui.Activities.VideoActivity;
import com.bridavo.full.screen.video.whatsuppstatus.R;

import app.statusvideo.full.screen.video.status.main.adapter.UserRowAdapter;
import app.video.adapter.VideoAdapter;
import app.api.ApiClient;
import app.api.ApiService;
import app.api.model.ApiResponse;
import app.api.model.MediaItem;
import app.api.model.Tag;
import app.util.PrefsHelper;

import app.ads.nativead.manager.AdView;

import com.squareup.picasso.Picasso;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.Objects;
import java.util.TreeMap;

/**
 * Fragment holding the profile view state; items is the list the adapter draws, so every append
 * must be followed by a notify call.
 */
public class ProfileFragment extends Fragment {

    /**
     * Preferences wrapper set in onCreateView; the edit button reads the user id, name and image
     * from it.
     */
    public PrefsHelper session;
    private Button editButton;
    private ImageView profileImage;
    public ImageView verifiedImage;
    private TextView nameText;
    public TextView followersCount;
    public TextView followingCount;
    public TextView statusCount;
    private RelativeLayout loggedInLayout;
    private LinearLayout meLayout;
    public LinearLayout errorLayout;
    private Button tryAgainButton;
    private Button loginButton;
    /**
     * Two-span grid; when ads are on, a span lookup makes ad rows take both spans.
     */
    public GridLayoutManager layoutManager;
    private LinearLayout followersLayout;
    private LinearLayout followingLayout;

    // Views
    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView recyclerView;
    public RelativeLayout loadMoreLayout;

    // Variables
    public Integer page = 0;
    private View rootView;
    /**
     * Shared list of media and ad placeholders, owned here and handed to the adapter, so it is
     * cleared in place rather than replaced.
     */
    public List<MediaItem> items = new ArrayList<>();
    public List<Tag> followers = new ArrayList<>();
    public VideoAdapter adapter;
    private Integer userId;

    public ProgressDialog progressDialog;

    public ImageView emptyImage;

    /**
     * Gate for infinite scroll: cleared before a load-more request and set again only when a
     * non-empty page arrives, so an empty or failed page stops further scroll-triggered loads
     * until a refresh.
     */
    public boolean canLoadMore = true;

    /**
     * Scratch values filled on each downward scroll to test whether the last item is on screen.
     */
    public int firstVisibleItem, visibleItemCount, totalItemCount;

    public AlertDialog.Builder followingsDialog;
    public AlertDialog.Builder followersDialog;

    /**
     * Set once a first load has started or succeeded, so later visibility changes do not fetch
     * again.
     */
    public Boolean dataLoaded = false;

    public Boolean adsEnabled = false;
    /**
     * Count of media items added since the last ad placeholder; it carries across pages so spacing
     * stays even over page boundaries.
     */
    public Integer itemsSinceAd = 0;
    /**
     * Media items between ad placeholders; this default is overwritten from resources when native
     * ads are on.
     */
    public Integer adInterval = 8;

    private AdView adView;

    /** The load-more request in flight, cancelled when the list starts again. */
    private Call<List<MediaItem>> moreRequest;

    /**
     * Sorted map of thresholds to suffixes, so floorEntry returns the largest threshold not above
     * a value.
     */
    private static final NavigableMap<Long, String> SUFFIXES = new TreeMap<> ();

    static {
        SUFFIXES.put(1_000L, "k");
        SUFFIXES.put(1_000_000L, "M");
        SUFFIXES.put(1_000_000_000L, "G");
        SUFFIXES.put(1_000_000_000_000L, "T");
        SUFFIXES.put(1_000_000_000_000_000L, "P");
        SUFFIXES.put(1_000_000_000_000_000_000L, "E");
    }

    // Constructor
    public ProfileFragment(){}

    /**
     * Attaches scroll, refresh, retry, login, follower, following and edit handlers; it needs the
     * views found by initViews first.
     */
    private void setListeners() {

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolling can reach the end of the list, so upward moves are
                // ignored.
                if (dy > 0)  {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                    // Fires when the last visible position reaches the item count, for example
                    // first 10 plus 8 visible against 18 items; clearing canLoadMore first stops
                    // repeat calls while the request is out.
                    if (canLoadMore && firstVisibleItem + visibleItemCount >= totalItemCount) {
                        canLoadMore = false;
                        loadMore();
                    }
                }
            }
        });

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Resets paging and ad spacing before reloading, so the first page is requested
                // again and ads restart their count.
                page = 0;
                itemsSinceAd = 0;
                canLoadMore = true;
                items.clear();
                followers.clear();
                // Cancels an unfinished next-page request so a late reply is not appended to the
                // list just cleared.
                if (moreRequest != null) moreRequest.cancel();
                loadProfile();
                loadFirstPage();
            }
        });

        // Same reset and reload as pull to refresh, used from the error panel.
        tryAgainButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                page = 0;
                itemsSinceAd = 0;
                canLoadMore = true;
                items.clear();
                followers.clear();
                if (moreRequest != null) moreRequest.cancel();
                loadProfile();
                loadFirstPage();
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ((VideoActivity) getActivity()).enableLanguageFlag();
            }
        });


        followersLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                showFollowers();
            }
        });

        followingLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                showFollowings();
            }
        });

        editButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), EditActivity.class);
                // The stored user id is parsed to an int, so EditActivity receives the "id" extra
                // as an integer along with the name and image strings.
                intent.putExtra("id", Integer.parseInt(session.getString("ID_USER")));
                intent.putExtra("name", session.getString("NAME_USER"));
                intent.putExtra("image", session.getString("IMAGE_USER"));
                startActivity(intent);
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated root is kept in a field because initViews looks up every child view through
        // it.
        rootView = inflater.inflate(R.layout.fragment_profile, container, false);

        session = new PrefsHelper(getActivity().getApplicationContext());
        session.getString("LANGUAGE_DEFAULT");

        // initViews must run before setListeners, which sets listeners on the views it finds.
        initViews();
        setListeners();

        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Loads only on the first time the fragment becomes visible; dataLoaded blocks later
        // reloads.
        if (isVisibleToUser && !dataLoaded) {
            try {
                PrefsHelper preference = new PrefsHelper(getActivity().getApplicationContext());

                // A signed-in user is one whose "LOGGED" preference equals "TRUE"; any other value
                // shows the login panel.
                if (preference.getString("LOGGED").equals("TRUE")) {
                    loggedInLayout.setVisibility(View.VISIBLE);
                    meLayout.setVisibility(View.GONE);

                    // The profile shown is the signed-in user's own id, used by every API call in
                    // this fragment.
                    userId = Integer.parseInt(preference.getString("ID_USER"));

                    itemsSinceAd = 0;
                    page = 0;
                    canLoadMore = true;
                    items.clear();
                    followers.clear();
                    // Set before the requests so a quick second visibility change does not start a
                    // duplicate load.
                    dataLoaded = true;
                    loadFirstPage();
                    loadProfile();
                } else {
                    loggedInLayout.setVisibility(View.GONE);
                    meLayout.setVisibility(View.VISIBLE);
                }
            } catch(NullPointerException e){
                startActivity(new Intent(getContext(), VideoActivity.class));
                getActivity().finish();
            }
        }
    }

    /**
     * Fills the header: name and picture straight from preferences, then counters and the badge
     * from the profile API once it replies.
     */
    public void loadProfile() {
        PrefsHelper preferences = new PrefsHelper(getActivity().getApplicationContext());
        // Viewer id sent with the request; it stays -1 when nobody is signed in.
        int idUser = -1;

        if (preferences.getString("LOGGED").equals("TRUE")) {
            idUser = Integer.parseInt(preferences.getString("ID_USER"));
        }

        nameText.setText(preferences.getString("NAME_USER"));


        // An empty stored image path loads the logo drawable instead of a URL; either way a failed
        // load shows the profile drawable.
        if (!preferences.getString("IMAGE_USER").isEmpty()) {
            Picasso.with(getActivity().getApplicationContext())
                    .load(preferences.getString("IMAGE_USER"))
                    .placeholder(R.drawable.logo_w)
                    .error(R.drawable.profile)
                    .into(profileImage);
        } else {
            Picasso.with(getActivity().getApplicationContext())
                    .load(R.drawable.logo_w)
                    .placeholder(R.drawable.logo_w)
                    .error(R.drawable.profile)
                    .into(profileImage);
        }

        ApiClient.getClient()
                .create(ApiService.class)
                .getProfile(userId , idUser)
                .enqueue(new Callback<ApiResponse>() {

                    @Override
                    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                        // The response goes through ApiClient.checkResponse before its body is
                        // read.
                        ApiClient.checkResponse(getActivity(), response);

                        if (response.isSuccessful()) {
                            if (response.body() != null) {

                                // The profile comes back as name and value pairs; each name is
                                // matched separately, and names not listed here are skipped.
                                for (int i = 0; i < response.body().getValues().size(); i++) {

                                    // Trusted content
                                    if (response.body().getValues().get(i).getName().equals("trusted")) {
                                        if (response.body().getValues().get(i).getValue().equals("true")) {
                                            verifiedImage.setVisibility(View.VISIBLE);
                                        } else {
                                            verifiedImage.setVisibility(View.GONE);
                                        }
                                    }

                                    // Followers
                                    if (response.body().getValues().get(i).getName().equals("followers")) {
                                        // Counts arrive as strings and are parsed, then shortened,
                                        // so "15600" shows as "15k".
                                        followersCount.setText(formatToString(Integer.parseInt(response.body().getValues().get(i).getValue())));
                                    }

                                    // Followings
                                    if (response.body().getValues().get(i).getName().equals("followings")) {
                                        followingCount.setText(formatToString(Integer.parseInt(response.body().getValues().get(i).getValue())));
                                    }

                                    // Status
                                    if (response.body().getValues().get(i).getName().equals("status")) {
                                        statusCount.setText(formatToString(Integer.parseInt(response.body().getValues().get(i).getValue())));
                                    }
                                }
                            }
                        }
                    }

                    // A failed profile request leaves the header counters as they were.
                    @Override
                    public void onFailure(Call<ApiResponse> call, Throwable t) {

                    }
                });

    }

    public void initViews() {

        // Ads are on only when the resource flag reads "true"; the spacing then comes from a
        // second resource.
        if (getResources().getString(R.string.FACEBOOK_ADS_ENABLED_NATIVE).equals("true")) {
            adsEnabled = true;
            adInterval = Integer.parseInt(getResources().getString(R.string.FACEBOOK_ADS_ITEM_BETWWEN_ADS));
        }

        // A subscribed user turns ads off even when the resource flag is on; this must be decided
        // before the span lookup below.
        if (new PrefsHelper(getActivity().getApplicationContext()).getString("SUBSCRIBED").equals("TRUE")) {
            adsEnabled = false;
        }

        // Find views
        editButton = rootView.findViewById(R.id.button_edit_user_activity);
        profileImage = rootView.findViewById(R.id.image_view_profile_user_activity);
        statusCount = rootView.findViewById(R.id.text_view_status_count_activity_user);
        verifiedImage = rootView.findViewById(R.id.image_view_status_verified);
        nameText = rootView.findViewById(R.id.text_view_profile_user_activity);
        followersCount = rootView.findViewById(R.id.text_view_followers_count_user_activity);
        followingCount = rootView.findViewById(R.id.text_view_following_count_activity_user);
        followersLayout = rootView.findViewById(R.id.linear_layout_followers);
        followingLayout = rootView.findViewById(R.id.linear_layout_following);
        emptyImage = rootView.findViewById(R.id.imageView_empty_profile);
        loggedInLayout = rootView.findViewById(R.id.relative_layout_profile_fragment);
        swipeRefresh = rootView.findViewById(R.id.swipe_refreshl_profile_fragment);
        recyclerView = rootView.findViewById(R.id.recycle_view_profile_fragment);
        loadMoreLayout = rootView.findViewById(R.id.relative_layout_load_more);
        meLayout = rootView.findViewById(R.id.linear_layout_profile_fragment_me);
        errorLayout = rootView.findViewById(R.id.linear_layout_page_error);
        tryAgainButton = rootView.findViewById(R.id.button_try_again);
        loginButton = rootView.findViewById(R.id.button_login_nav_profile_fragment);

        // Two columns, vertical, not reversed.
        layoutManager = new GridLayoutManager(getActivity().getApplicationContext(), 2, GridLayoutManager.VERTICAL, false);

        if (adsEnabled) {
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Matches the spacing used when filling items: with an interval of 8,
                    // positions 8, 17 and 26 are placeholders, since (8+1) % 9 == 0, and take both
                    // spans.
                    return (position + 1) % (adInterval + 1) == 0 ? 2 : 1;
                }
            });
        }

        // Init adapter
        AdView.AdViewBuilder adViewBuilder = new AdView.AdViewBuilder(getActivity());
        adViewBuilder.setRecyclerView(recyclerView);
        adViewBuilder.setLayout(R.layout.dialog_view);
        adView = adViewBuilder.build();

        // The adapter is given the shared items and followers lists, so later changes to them show
        // after a notify call.
        adapter = new VideoAdapter(this.items, null, getActivity(), adView, false, false, followers);
        // Stable ids let the RecyclerView keep item views across notifyDataSetChanged calls.
        adapter.setHasStableIds(true);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0)  {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                    if (canLoadMore && firstVisibleItem + visibleItemCount >= totalItemCount) {
                        canLoadMore = false;
                        loadMore();
                    }
                }
            }
        });

        // Sets userId and the panel visibility when views are built, so the layout matches the
        // sign-in state before any data loads.
        PrefsHelper preference = new PrefsHelper(getActivity().getApplicationContext());

        if (preference.getString("LOGGED").equals("TRUE")) {
            userId = Integer.parseInt(preference.getString("ID_USER"));
            meLayout.setVisibility(View.GONE);
            loggedInLayout.setVisibility(View.VISIBLE);
        } else {
            meLayout.setVisibility(View.VISIBLE);
            loggedInLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a blocking progress dialog, fetches the follower list and shows it in a dialog; the
     * progress dialog is dismissed on success, on an error code and on failure.
     */
    public void showFollowers() {
        progressDialog = ProgressDialog.show(getActivity(), null,
                getResources().getString(R.string.operation_progress), true);

        ApiClient.getClient()
                .create(ApiService.class)
                .getFollowers(userId)
                .enqueue(new Callback<List<Tag>>() {

                    @Override
                    public void onResponse(Call<List<Tag>> call, Response<List<Tag>> response) {
                        if (response.isSuccessful()) {
                            // The list dialog is built only for a successful reply; an error code
                            // just closes the progress dialog.
                            followersDialog = new AlertDialog.Builder(getActivity());
                            followersDialog.setIcon(R.drawable.ic_follow);
                            followersDialog.setTitle("Followers");

                            //set list to show
                            View view = getLayoutInflater().inflate(R.layout.user_row, null);
                            ListView usersList = view.findViewById(R.id.user_rows);
                            // The reply body goes straight to the row adapter as the list
                            // contents.
                            UserRowAdapter rowItemAdapter = new UserRowAdapter(response.body(), getActivity());
                            usersList.setAdapter(rowItemAdapter);

                            // Set view
                            followersDialog.setView(view);

                            // Close
                            followersDialog.setPositiveButton("Close", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });

                            followersDialog.show();
                        }

                        progressDialog.dismiss();
                    }

                    @Override
                    public void onFailure(Call<List<Tag>> call, Throwable t) {
                        progressDialog.dismiss();
                    }
                });
    }

    /**
     * Same flow as showFollowers for the users this profile follows; its dialog has no Close
     * button and is closed by touching outside it or by going back.
     */
    public void showFollowings() {
        progressDialog = ProgressDialog.show(getActivity(), null, getResources().getString(R.string.operation_progress),
                true);

        ApiClient.getClient()
                .create(ApiService.class)
                .getFollowings(userId)
                .enqueue(new Callback<List<Tag>>() {

                    @Override
                    public void onResponse(Call<List<Tag>> call, Response<List<Tag>> response) {
                        if (response.isSuccessful()) {
                            followingsDialog = new AlertDialog.Builder(getActivity());
                            followingsDialog.setIcon(R.drawable.ic_follow);
                            followingsDialog.setTitle("Followings");

                            //set list to show
                            View view = getLayoutInflater().inflate(R.layout.user_row, null);
                            ListView usersList = view.findViewById(R.id.user_rows);
                            UserRowAdapter rowItemAdapter = new UserRowAdapter(response.body(), getActivity());
                            usersList.setAdapter(rowItemAdapter);

                            // Set view
                            followingsDialog.setView(view);

                            followingsDialog.show();
                        }

                        progressDialog.dismiss();
                    }

                    @Override
                    public void onFailure(Call<List<Tag>> call, Throwable t) {
                        progressDialog.dismiss();
                    }
                });
    }

    /**
     * Requests the page at the current index and appends it, showing the footer spinner while the
     * call is in flight.
     */
    public void loadMore() {
        loadMoreLayout.setVisibility(View.VISIBLE);

        // The call is kept in moreRequest so a refresh or retry can cancel it.
        moreRequest = ApiClient.getClient()
                .create(ApiService.class)
                .getMediaByUser(page, userId);
        moreRequest
                .enqueue(new Callback<List<MediaItem>>() {
                    @Override
                    public void onResponse(Call<List<MediaItem>> call, Response<List<MediaItem>> response) {

                        if (response.isSuccessful()) {

                            // An empty page appends nothing and leaves canLoadMore false, which
                            // ends scroll-triggered paging.
                            if (response.body() != null && response.body().size() != 0) {
                                for (int i = 0; i < response.body().size(); i++) {
                                    items.add(response.body().get(i));
                                    if (adsEnabled) {
                                        itemsSinceAd++;


                                        // After every adInterval media items a placeholder item
                                        // with 6 columns is added; with an interval of 8 the ninth
                                        // entry is a placeholder.
                                        if (itemsSinceAd.equals(adInterval)) {
                                            itemsSinceAd = 0;

                                            MediaItem adItem = new MediaItem();
                                            adItem.setColumns(6);
                                            items.add(adItem);
                                        }
                                    }
                                }

                                adapter.notifyDataSetChanged();
                                // Advance the page only after a non-empty reply, so a failed
                                // request is retried with the same index.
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

    /**
     * Requests the current page, normally 0 after a reset, and switches between list, empty image
     * and error panel by the result; callers reset paging and clear the lists first.
     */
    public void loadFirstPage() {
        errorLayout.setVisibility(View.GONE);
        swipeRefresh.setRefreshing(true);

        // Redraws right away so the cleared list is shown while the request is out.
        adapter.notifyDataSetChanged();


        ApiClient.getClient()
                .create(ApiService.class)
                .getMediaByUser(page, userId)
                .enqueue(new Callback<List<MediaItem>>() {
                    @Override
                    public void onResponse(Call<List<MediaItem>> call, Response<List<MediaItem>> response) {

                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                // A successful reply with no items shows the empty image rather
                                // than the error panel; a null body leaves the views as they were.
                                if (response.body().size() != 0) {

                                    for (int i = 0; i < response.body().size(); i++) {
                                        items.add(response.body().get(i));
                                        if (adsEnabled) {
                                            itemsSinceAd++;


                                            // Same ad spacing as loadMore; Objects.equals compares
                                            // the boxed Integer values rather than their
                                            // references.
                                            if (Objects.equals(itemsSinceAd, adInterval)) {
                                                itemsSinceAd = 0;

                                                MediaItem adItem = new MediaItem();
                                                adItem.setColumns(6);
                                                items.add(adItem);
                                            }
                                        }
                                    }

                                    adapter.notifyDataSetChanged();
                                    page++;
                                    // Marks the first load as done, so becoming visible again does
                                    // not reload.
                                    dataLoaded = true;
                                    recyclerView.setVisibility(View.VISIBLE);
                                    errorLayout.setVisibility(View.GONE);
                                    emptyImage.setVisibility(View.GONE);
                                } else {
                                    recyclerView.setVisibility(View.GONE);
                                    errorLayout.setVisibility(View.GONE);
                                    emptyImage.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            recyclerView.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);
                            emptyImage.setVisibility(View.GONE);
                        }

                        // Stops the refresh spinner for every reply, whatever the outcome.
                        swipeRefresh.setRefreshing(false);
                    }

                    @Override
                    public void onFailure(Call<List<MediaItem>> call, Throwable t) {
                        recyclerView.setVisibility(View.GONE);
                        errorLayout.setVisibility(View.VISIBLE);
                        emptyImage.setVisibility(View.GONE);
                        swipeRefresh.setRefreshing(false);
                    }
                });
    }


    /**
     * Shortens a count with a suffix, keeping whole units only: 1234 gives "1k", 15600 gives
     * "15k", and values below 1000 come back unchanged.
     */
    public static String formatToString(long value) {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return formatToString(Long.MIN_VALUE + 1);
        // Negative values are formatted as their positive value with a leading minus, for example
        // -2500 gives "-2k".
        if (value < 0) return "-" + formatToString(-value);
        if (value < 1000) return Long.toString(value); //deal with easy case

        // The largest threshold not above the value picks the unit, for example 2_500_000 picks
        // 1_000_000 and "M".
        Map.Entry<Long, String> e = SUFFIXES.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        // Dividing by a tenth of the unit keeps one extra digit: 2_500_000 / 100_000 = 25, and 25
        // / 10 = 2 gives "2M".
        long truncated = value / (divideBy / 10); //the number part of the output times 10
        if (truncated < 100 && (truncated / 10d) != (truncated / 10)) {
            return (truncated / 10) + suffix;
        }
        return (truncated / 10) + suffix;
    }
}
