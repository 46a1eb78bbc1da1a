/*
 * Shows a paged list of videos fetched through VideoApi for a search term or category passed in
 * the launching Intent. The list is a two-column grid or a single column, depending on the video
 * type. onCreate reads the extras, syncs or seeds VideoRepository, builds the views in initViews
 * and calls loadVideos. loadVideos requests 24 results per page into the shared videos list that
 * ResultAdapter displays, and reaching the list's end requests the next page. For most identifiers
 * a MaterialSearchView offers repository suggestions and starts a new search on submit or
 * suggestion tap; identifiers 12 and 13 instead get a sort panel that slides down under the
 * toolbar, with a dimming overlay that closes whichever is open when tapped.
 */
package com.bridavo.full.screen.video.whatsuppstatus.LandScape_Video.Activity_l;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.bridavo.full.screen.video.whatsuppstatus.R;
import com.bridavo.full.screen.video.whatsuppstatus.LandScape_Video.Util_l.Constants;
import com.bridavo.full.screen.video.whatsuppstatus.LandScape_Video.Util_l.ViewUtils;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.wang.avi.AVLoadingIndicatorView;

import app.video.status.full.screen.player.common.adapter.ResultAdapter;
import app.video.status.full.screen.player.common.adapter.SuggestionAdapter;
import app.video.status.full.screen.player.common.api.VideoApi;
import app.video.status.full.screen.player.common.api.VideoItem;
import app.video.status.full.screen.player.common.api.VideoStore;
import app.video.status.full.screen.player.common.repository.VideoRepository;

import java.util.ArrayList;

/**
 * Keeps the paging, sorting and search state for one results screen; every callback runs on the
 * main thread and edits the same fields.
 */
public class SearchByValueActivity extends AppCompatActivity {
    private RecyclerView videoRecycler;
    protected VideoRepository videoRepository;
    /**
     * Backing list shared by reference with ResultAdapter and, after each page, handed to
     * VideoStore. It holds real results, inserted view-type-4 items and, while paging, the
     * loadingItem row, so every edit here is followed by an adapter notify call.
     */
    private ArrayList<VideoItem> videos = new ArrayList();
    private ArrayList<VideoItem> suggestions = new ArrayList<>();
    private ResultAdapter resultAdapter;
    private SuggestionAdapter suggestionAdapter;
    private MaterialSearchView searchView;
    /**
     * Comes from the extra, or -1 if absent, and is sent with every fetch. Values 12 and 13 get
     * the sort filter, and every other value gets the search box. A submitted query sets it to 10,
     * and a tapped suggestion sets it to 17.
     */
    private int identifier = -1;
    private boolean filterVisible = false;
    private String searchValue = null;
    private String imageTitle;
    private TextView titleText;
    private Toolbar toolbar;
    private ImageView imgToTop;
    private ConstraintLayout filterLayout;
    /**
     * Negated measured height of filterLayout, set once after the first layout. Used as
     * translationY, it moves the panel up by its full height. It stays 0 until that layout pass
     * has run.
     */
    private int filterHeight;
    private View viewMostPopular;
    private View viewNewToOld;
    private AppCompatRadioButton newToOldRadio;
    private AppCompatRadioButton mostPopularRadio;
    private AppBarLayout appBar;
    private boolean isLoading = false;
    /**
     * The same object is added and looked up each time, so the contains check keeps at most one
     * loading row in the list.
     */
    private VideoItem loadingItem = new VideoItem(5);
    /**
     * Sort key sent with every fetch; the filter switches it between created_at and downloads,
     * while sortOrder is never changed in this class.
     */
    private String sortBy = "created_at";
    private String sortOrder = "desc";
    /**
     * Running sum of vertical scroll deltas from onScrolled; a positive value means the list has
     * moved away from the top, which raises the app bar.
     */
    private int scrollOffset = 0;
    private TextView errorText;
    private AVLoadingIndicatorView loadingIndicator;
    /**
     * Last page requested, 0 before any request; because loadVideos raises it before fetching, a
     * list reset to 0 asks for page 1 first.
     */
    private int page = 0;
    /**
     * Starts at 1 so the end-of-list check passes before the first answer; afterwards onSuccess
     * sets it to ceil(total / 24).
     */
    private int totalPages = 1;
    /** Raised for each fresh list, so an answer for an earlier list is dropped. */
    private int listNumber = 0;
    private VideoItem footerItem = new VideoItem(16);
    /**
     * Latest suggestion lookup, kept so a newer keystroke can cancel it.
     */
    private AsyncTask searchTask;
    private int videoType = 0;
    private RecyclerView suggestionRecycler;
    private View viewSearchDisable;

    @Override
    public void onBackPressed() {
        // Back closes an open filter panel first and leaves the screen only when none is open.
        if (this.filterVisible) {
            hideFilter();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_by_value);
        // Without extras the defaults stay in place: identifier -1, searchValue and imageTitle
        // null, and videoType 0.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.identifier = extras.getInt("extra_identifyer", -1);
            this.searchValue = extras.getString("extra_search_value");
            this.imageTitle = extras.getString("extra_searched_image_title", null);
            this.videoType = extras.getInt("extra_video_indentifyer");
        }
        this.videoRepository = new VideoRepository(this);
        // With cached data, grid and list videos are each synced from their own last-updated mark;
        // otherwise default data is loaded into the repository that suggestion lookups search.
        if (this.videoRepository.hasData()) {
            new VideoApi().syncVideos(this.videoRepository, Constants.GRID_VIDEO_TYPE, this.videoRepository.getLastUpdated(Constants.GRID_VIDEO_TYPE));
            new VideoApi().syncVideos(this.videoRepository, Constants.LIST_VIDEO_TYPE, this.videoRepository.getLastUpdated(Constants.LIST_VIDEO_TYPE));
        } else {
            this.videoRepository.loadDefaultData();
        }
        // Must run before everything below, which uses the views and resultAdapter it creates.
        initViews();
        if (this.imageTitle != null && this.imageTitle.length() > 0) {
            this.titleText.setText(this.imageTitle);
        }
        // The panel's height is known only after layout, so it is read in a one-shot layout
        // listener that removes itself on the first call rather than rerunning on every layout.
        ViewTreeObserver observer = this.filterLayout.getViewTreeObserver();
        if (observer.isAlive()) {
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public void onGlobalLayout() {
                    SearchByValueActivity.this.filterLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    SearchByValueActivity.this.filterHeight = SearchByValueActivity.this.filterLayout.getMeasuredHeight() * -1;
                }
            });
        }
        // Acts only when switching to the unchecked option. Clearing videos and setting page to 0
        // before loadVideos(true) makes the fresh request fetch page 1 under the new sort key, and
        // the raised list number drops answers for the old list.
        this.viewNewToOld.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (!SearchByValueActivity.this.newToOldRadio.isChecked()) {
                    SearchByValueActivity.this.sortBy = "created_at";
                    SearchByValueActivity.this.videos.clear();
                    SearchByValueActivity.this.page = 0;
                    SearchByValueActivity.this.resultAdapter.notifyDataSetChanged();
                    SearchByValueActivity.this.loadVideos(true);
                    SearchByValueActivity.this.newToOldRadio.setChecked(true);
                    SearchByValueActivity.this.mostPopularRadio.setChecked(false);
                    SearchByValueActivity.this.hideFilter();
                }
            }
        });
        // Same steps as the other option, with downloads as the sort key.
        this.viewMostPopular.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (!SearchByValueActivity.this.mostPopularRadio.isChecked()) {
                    SearchByValueActivity.this.sortBy = "downloads";
                    SearchByValueActivity.this.videos.clear();
                    SearchByValueActivity.this.page = 0;
                    SearchByValueActivity.this.resultAdapter.notifyDataSetChanged();
                    SearchByValueActivity.this.loadVideos(true);
                    SearchByValueActivity.this.newToOldRadio.setChecked(false);
                    SearchByValueActivity.this.mostPopularRadio.setChecked(true);
                    SearchByValueActivity.this.hideFilter();
                }
            }
        });
        // Loads the next page when the list reaches its end
        this.videoRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrollStateChanged(RecyclerView recyclerView, int i) {
                super.onScrollStateChanged(recyclerView, i);
                // Checked on each scroll state change once the list cannot scroll further down.
                // isLoading blocks a second request while one is in flight, and totalPages > page
                // stops paging at the last page; for example, a total of 50 gives 3 pages, so
                // nothing more is requested once page reaches 3.
                if (!recyclerView.canScrollVertically(1) && !SearchByValueActivity.this.isLoading) {
                    if (SearchByValueActivity.this.totalPages > SearchByValueActivity.this.page) {
                        SearchByValueActivity.this.isLoading = true;
                        // The loading row is appended once and the list jumps to it so it shows
                        // while loadVideos(false) fetches; onSuccess or onError removes it again.
                        if (!SearchByValueActivity.this.videos.contains(SearchByValueActivity.this.loadingItem)) {
                            SearchByValueActivity.this.videos.add(SearchByValueActivity.this.loadingItem);
                            int indexOf = SearchByValueActivity.this.videos.indexOf(SearchByValueActivity.this.loadingItem);
                            SearchByValueActivity.this.resultAdapter.notifyItemInserted(indexOf);
                            SearchByValueActivity.this.resultAdapter.notifyItemRangeChanged(indexOf, SearchByValueActivity.this.videos.size());
                        }
                        recyclerView.scrollToPosition(SearchByValueActivity.this.resultAdapter.getItemCount() - 1);
                        SearchByValueActivity.this.loadVideos(false);
                    }
                }
            }
        });
        // One tap on the overlay closes the open search if there is one, otherwise the filter
        // panel, and the overlay is hidden in either case.
        this.viewSearchDisable.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (SearchByValueActivity.this.searchView == null || !SearchByValueActivity.this.searchView.isSearchOpen()) {
                    if (SearchByValueActivity.this.filterVisible) {
                        SearchByValueActivity.this.hideFilter();
                    }
                } else {
                    SearchByValueActivity.this.searchView.closeSearch();
                }
                SearchByValueActivity.this.viewSearchDisable.setVisibility(View.GONE);
            }
        });
        // Both branches load the first page, but only the default branch, where the search action
        // is shown, wires the query and search-view listeners.
        switch (this.identifier) {
            case 12:
            case 13:
                loadVideos(true);
                break;
            default:
                loadVideos(true);
                this.searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextChange(String query) {
                        try {
                            // Each text change starts a suggestion lookup; any exception is
                            // printed and the typing goes on.
                            SearchByValueActivity.this.searchSuggestions(query);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return false;
                    }

                    @Override
                    public boolean onQueryTextSubmit(String query) {
                    	// A submitted query replaces the list: the title shows the query,
                    	// identifier becomes 10, and page resets so the fresh load fetches page 1.
                    	SearchByValueActivity.this.videos.clear();
                        SearchByValueActivity.this.resultAdapter.notifyDataSetChanged();
                        SearchByValueActivity.this.searchValue = query;
                        SearchByValueActivity.this.imageTitle = null;
                        SearchByValueActivity.this.identifier = 10;
                        SearchByValueActivity.this.titleText.setText(SearchByValueActivity.this.searchValue);
                        SearchByValueActivity.this.page = 0;
                        SearchByValueActivity.this.loadVideos(true);
                        return false;
                    }
                });
                this.searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
                    @Override
                    public void onSearchViewShown() {
                        // The open search covers the toolbar, and the overlay turns white with the
                        // suggestion list shown above the results.
                        SearchByValueActivity.this.toolbar.setVisibility(View.INVISIBLE);
                        SearchByValueActivity.this.viewSearchDisable.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        SearchByValueActivity.this.viewSearchDisable.setVisibility(View.VISIBLE);
                        SearchByValueActivity.this.suggestionRecycler.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onSearchViewClosed() {
                        // Restores the toolbar and hides both the overlay and the suggestion list.
                        SearchByValueActivity.this.toolbar.setVisibility(View.VISIBLE);
                        SearchByValueActivity.this.viewSearchDisable.setVisibility(View.GONE);
                        SearchByValueActivity.this.suggestionRecycler.setVisibility(View.GONE);
                    }
                });
                break;
        }
        this.videoRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrollStateChanged(RecyclerView recyclerView, int i) {
                super.onScrollStateChanged(recyclerView, i);
            }

            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The cast works for both layouts because GridLayoutManager extends
                // LinearLayoutManager. The back-to-top button shows once the last visible item is
                // at position 20 or later and hides below that; -1, meaning nothing is visible,
                // leaves it as it was.
                int visiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                if (visiblePosition == -1 || visiblePosition < 20) {
                    if (visiblePosition != -1) {
                        SearchByValueActivity.this.imgToTop.setVisibility(View.GONE);
                    }
                } else {

                    SearchByValueActivity.this.imgToTop.setVisibility(View.VISIBLE);
                }
                // Summing dy tracks the distance from the top, so the app bar elevation follows
                // each scroll.
                SearchByValueActivity.this.scrollOffset += dy;
                SearchByValueActivity.this.updateElevation();
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // One scroller is reused for every tap on the back-to-top button, and each tap sets its
        // target back to position 0.
        final LinearSmoothScroller smoothScroller = new LinearSmoothScroller(this) {
        };
        this.imgToTop.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                smoothScroller.setTargetPosition(0);
                SearchByValueActivity.this.videoRecycler.getLayoutManager().startSmoothScroll(smoothScroller);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_list_menu, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        // Links the search view to the action item so that the item opens the search.
        this.searchView.setMenuItem(searchItem);
        MenuItem filterItem = menu.findItem(R.id.menu_filter);
        // Matches the switch in onCreate: 12 and 13 show only the filter action, and every other
        // identifier shows only the search action.
        switch (this.identifier) {
            case 12:
            case 13:
                searchItem.setVisible(false);
                filterItem.setVisible(true);
                break;
            default:
                searchItem.setVisible(true);
                filterItem.setVisible(false);
                break;
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The Up arrow enabled in initViews acts like Back, so an open filter closes first.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        if (menuItem.getItemId() == R.id.menu_filter) {
            // The filter action toggles the panel based on filterVisible.
            if (this.filterVisible) {
                hideFilter();
            } else {
                showFilter();
            }
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // videoRecycler is null only if initViews has not run; otherwise the elevation is matched
        // to the current scrollOffset.
        if (this.videoRecycler != null) {
            updateElevation();
        }
    }

    /**
     * Slides the panel from 0 up to filterHeight over 200 ms, leaving it VISIBLE but off-screen,
     * and fades the overlay out over 100 ms. The overlay is set GONE by a post delayed the same
     * 100 ms so the fade can finish first.
     */
    private void hideFilter() {
        this.filterVisible = false;
        ObjectAnimator translationY = ObjectAnimator.ofFloat(this.filterLayout, "translationY", 0.0f, (float) this.filterHeight);
        translationY.setDuration(200L);
        translationY.start();

        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setInterpolator(new AccelerateInterpolator());
        alphaAnimation.setDuration(100L);
        this.viewSearchDisable.setAnimation(alphaAnimation);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                SearchByValueActivity.this.viewSearchDisable.setVisibility(View.GONE);
            }
        }, 100);
    }

    private void initViews() {
        this.appBar = findViewById(R.id.appBar);
        if (Build.VERSION.SDK_INT >= 21) {
            this.appBar.setElevation(0.0f);
        }

        this.filterLayout = findViewById(R.id.clFillter);
        this.titleText = findViewById(R.id.txtTitle);
        this.searchView = findViewById(R.id.search_view);
        this.imgToTop = findViewById(R.id.imgTotheTop);
        this.videoRecycler = findViewById(R.id.recyclerSearchedVideo);

        // The grid has two columns; other video types use a single-column list.
        if (this.videoType == Constants.GRID_VIDEO_TYPE) {
            this.videoRecycler.setLayoutManager(new GridLayoutManager(this, 2));

            ((GridLayoutManager) this.videoRecycler.getLayoutManager()).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Reads the resultAdapter field each time a span is asked for, so it works
                    // even though the adapter is created further down. View types 1, 5 and 16 span
                    // both columns; 0, 2, 3, 4 and any other type take one.
                    int viewType = resultAdapter.getItemViewType(position);
                    switch (viewType) {
                        case 0:
                        case 2:
                        case 3:
                        default:
                            return 1;
                        case 1:
                            return 2;
                        case 4:
                            return 1;
                        case 5:
                            return 2;
                        case 16:
                            return 2;
                    }
                }
            });
        } else {
            this.videoRecycler.setLayoutManager(new LinearLayoutManager(this));
        }
        this.videoRecycler.setItemAnimator(new DefaultItemAnimator());
        // The screen width in pixels is passed to ResultAdapter.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // The adapter gets videos by reference, so edits to the list made in this class are what
        // it shows. identifier is passed as its current value, and later changes to the field are
        // not passed in here again.
        this.resultAdapter = new ResultAdapter(this.videoType, metrics.widthPixels, this, this.videos, this.identifier, new ResultAdapter.ResultAdapterListener() {
            @Override
            public void onItemClick(int position, boolean flg) {
                Intent intent = new Intent(SearchByValueActivity.this, Video_Player.class);
                // position indexes the same videos list the adapter shows, so inserted view-type-4
                // items count toward it.
                intent.putExtra("Video", SearchByValueActivity.this.videos.get(position).getVideoUrl());
                intent.putExtra("Title", SearchByValueActivity.this.videos.get(position).getTitle());
                intent.putExtra("Image", SearchByValueActivity.this.videos.get(position).getImageUrl());
                startActivity(intent);

            }

            @Override
            public void onLoadMore() {

            }
        });

        this.videoRecycler.setAdapter(this.resultAdapter);
        this.viewMostPopular = findViewById(R.id.viewMostPopular);
        this.viewNewToOld = findViewById(R.id.viewNewToOld);
        this.newToOldRadio = findViewById(R.id.rbNewToOld);
        this.mostPopularRadio = findViewById(R.id.rbMostPopular);
        this.toolbar = findViewById(R.id.toolbar);
        this.toolbar.bringToFront();
        // The toolbar serves as the action bar with an empty title, and titleText carries the
        // visible title. The Up arrow goes through onOptionsItemSelected.
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.loadingIndicator = findViewById(R.id.avLoadData);
        this.loadingIndicator.setVisibility(View.GONE);
        this.errorText = findViewById(R.id.txtError);
        this.viewSearchDisable = findViewById(R.id.viewSearchDisable);
        this.viewSearchDisable.setVisibility(View.GONE);
        this.suggestionRecycler = findViewById(R.id.recyclerSuggestion);
        this.suggestionRecycler.setLayoutManager(new LinearLayoutManager(this));
        this.suggestionRecycler.setItemAnimator(new DefaultItemAnimator());
        // The adapter shares the suggestions list, which searchSuggestions refills before
        // notifying it.
        this.suggestionAdapter = new SuggestionAdapter(this, this.suggestions, new SuggestionAdapter.SuggestionAdapterListener() {
            @Override
            public void onSuggestionClick(VideoItem videoItem) {
                // Same reset as a submitted query, but the search is closed first, searchValue
                // becomes the suggestion's title, and identifier becomes 17.
                SearchByValueActivity.this.videos.clear();
                SearchByValueActivity.this.resultAdapter.notifyDataSetChanged();
                SearchByValueActivity.this.searchView.closeSearch();
                SearchByValueActivity.this.searchValue = videoItem.getTitle();
                SearchByValueActivity.this.imageTitle = null;
                SearchByValueActivity.this.titleText.setText(SearchByValueActivity.this.searchValue);
                SearchByValueActivity.this.identifier = 17;
                SearchByValueActivity.this.page = 0;
                SearchByValueActivity.this.loadVideos(true);
            }
        });
        this.suggestionRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any scroll state change on the suggestion list hides the keyboard so the list
                // stays in view.
                ViewUtils.hideKeyboard(suggestionRecycler, SearchByValueActivity.this);
            }
        });
        this.suggestionRecycler.setAdapter(this.suggestionAdapter);
    }

    /**
     * Does nothing when the row is absent, so both callbacks can call it after fresh loads too.
     */
    private void removeLoadingItem() {
        if (this.videos.contains(this.loadingItem)) {
            // The index is read before removal so notifyItemRemoved names the slot the row held;
            // the range change then rebinds the items that follow it.
            int indexOf = this.videos.indexOf(this.loadingItem);
            this.videos.remove(this.loadingItem);
            this.resultAdapter.notifyItemRemoved(indexOf);
            this.resultAdapter.notifyItemRangeChanged(indexOf, this.videos.size());
        }
    }

    private void updateElevation() {
        // Elevation is 16 while scrolled and 0 at the top; setElevation needs API 21, so older
        // devices see no change.
        if (this.scrollOffset > 0) {
            if (Build.VERSION.SDK_INT >= 21) {
                this.appBar.setElevation(16.0f);
            }
        } else if (Build.VERSION.SDK_INT >= 21) {
            this.appBar.setElevation(0.0f);
        }
    }

    /**
     * Makes the panel visible and slides it from filterHeight down to 0 over 200 ms, then fades in
     * the overlay with a translucent dark background over 100 ms. If filterHeight is still 0, the
     * panel appears in place without sliding.
     */
    private void showFilter() {
        this.filterVisible = true;
        this.filterLayout.setVisibility(View.VISIBLE);
        ObjectAnimator translationY = ObjectAnimator.ofFloat(this.filterLayout, "translationY", (float) this.filterHeight, 0.0f);
        translationY.setDuration(200);
        translationY.start();

        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setInterpolator(new DecelerateInterpolator());
        alphaAnimation.setDuration(100);
        this.viewSearchDisable.setBackgroundColor(Color.parseColor("#88000000"));
        this.viewSearchDisable.setVisibility(View.VISIBLE);
        this.viewSearchDisable.setAnimation(alphaAnimation);
    }

    private void searchSuggestions(final String query) {
        // An empty query clears the suggestions and skips the lookup.
        if (TextUtils.isEmpty(query)) {
            this.suggestions.clear();
            this.suggestionAdapter.notifyDataSetChanged();
            return;
        }
        // The adapter gets the query before the results arrive.
        this.suggestionAdapter.setQuery(query);
        // Only the latest query's lookup is kept running
        if (this.searchTask != null && (this.searchTask.getStatus() == AsyncTask.Status.RUNNING || this.searchTask.getStatus() == AsyncTask.Status.PENDING)) {
            // AsyncTask calls onCancelled instead of onPostExecute for a cancelled task, so a
            // slower, older lookup cannot overwrite newer suggestions.
            this.searchTask.cancel(true);
        }
        this.searchTask = new AsyncTask<Void, Void, ArrayList<VideoItem>>() {
            @Override
            protected ArrayList<VideoItem> doInBackground(Void... voidArr) {
                try {
                    // Runs off the main thread and returns null on any failure.
                    return SearchByValueActivity.this.videoRepository.findSuggestions(query, SearchByValueActivity.this.videoType);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onPostExecute(ArrayList<VideoItem> arrayList) {
                super.onPostExecute(arrayList);
                // A null result keeps the previous suggestions on screen.
                if (arrayList != null) {
                    SearchByValueActivity.this.suggestions.clear();
                    SearchByValueActivity.this.suggestions.addAll(arrayList);
                    SearchByValueActivity.this.suggestionAdapter.notifyDataSetChanged();
                }
            }
        }.execute(new Void[0]);
    }


    /**
     * Fetches the next page of 24 results. Pass true for a fresh list to show the full-screen
     * indicator; paging passes false because the in-list loading row is already showing. The page
     * number is raised before the request and lowered again in onError, so a failed page is
     * requested again next time. An answer that comes after a fresh list was asked for is dropped.
     */
    private void loadVideos(boolean freshList) {
        if (freshList) {
            this.loadingIndicator.setVisibility(View.VISIBLE);
            this.listNumber++;
        }
        // Captured so that both callbacks can compare it with listNumber when the answer arrives.
        final int list = this.listNumber;
        this.errorText.setVisibility(View.GONE);
        this.page++;
        VideoApi.getInstance().fetchVideos(videoType, identifier, sortBy, sortOrder, searchValue, page, 24, new VideoApi.VideoApiCallback<VideoItem>() {
            @Override
            public void onSuccess(ArrayList<VideoItem> arrayList, int total) {
                // An answer for an earlier list is dropped before it touches the views or the
                // list.
                if (list != listNumber) {
                    return;
                }
                removeLoadingItem();
                // For example, a total of 50 gives 50 / 24.0 = 2.08, rounded up to 3 pages.
                SearchByValueActivity.this.totalPages = (int) Math.ceil(total / 24.0f);
                loadingIndicator.setVisibility(View.GONE);
                // Every fifth position gets an item of view type 4
                for (int index = 0; index < arrayList.size(); index++) {
                    // Each insert shifts later items and grows the size the loop checks. With 24
                    // results, items go in at 5, 10, 15, 20 and 25, giving 29 entries: five real
                    // results in the first block and four in each block after. Positions count
                    // within this page only.
                    if (index % 5 == 0 && index != 0) {
                        VideoItem videoItem = new VideoItem();
                        videoItem.setViewType(4);
                        arrayList.add(index, videoItem);
                    }
                }
                videos.addAll(arrayList);
                // The whole combined list, inserted items included, is handed to VideoStore after
                // each page.
                VideoStore.getInstance().setVideos(videos);
                resultAdapter.notifyDataSetChanged();
                // Clears the flag the end-of-list listener checks, so the next page can be
                // requested.
                isLoading = false;
            }

            @Override
            public void onError(String message) {
                // An error for an earlier list is dropped just like a stale success.
                if (list != listNumber) {
                    return;
                }
                removeLoadingItem();
                loadingIndicator.setVisibility(View.GONE);
                errorText.setVisibility(View.VISIBLE);
                errorText.setText(message);
                isLoading = false;
                page--;
            }

        });
    }

}
