/*
 * Shows the videos of one category in a two-column grid, with a full-width native ad cell at every
 * eleventh position. onCreate reads the category from the launching intent, finds the views and
 * calls loadVideos. loadVideos fills videoList item by item from CommonUtils callbacks and calls
 * setupRecyclerView only when loading completes. setupRecyclerView shuffles the list, wires the
 * span lookup, the scroll-to-top button and endless-scroll growth, and builds a VideoListAdapter
 * that holds this same videoList instance, so changes made here are seen by the adapter. Tapping a
 * video hands a player intent to FullScreenAdManager when a network is available.
 */
package com.bridavo.full.screen.video.whatsuppstatus.Video_Status.VidePackgData;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;

import app.ads.FullScreenAdManager;

import com.bridavo.full.screen.video.whatsuppstatus.R;
import com.bridavo.full.screen.video.whatsuppstatus.Video_Status.VideoStatusPlayerActivity;
import com.bridavo.full.screen.video.whatsuppstatus.Video_Status.VideoStatusRecords.VideoItem;
import com.bridavo.full.screen.video.whatsuppstatus.Video_Status.adapter.VideoListAdapter;
import com.bridavo.full.screen.video.whatsuppstatus.Video_Status.util.CommonUtils;
import com.bridavo.full.screen.video.whatsuppstatus.Video_Status.util.EndlessScrollListener;

import java.util.ArrayList;
import java.util.Collections;

public class CategoryVideoListActivity extends AppCompatActivity {
    /**
     * Holds this activity itself; onCreate sets it before any other method reads it.
     */
    private Activity activity;
    private VideoListAdapter adapter;
    private String category;
    private GridLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private ImageView topImage;
    /**
     * Shared by reference with the adapter: loadVideos appends to it, setupRecyclerView shuffles
     * it and onLoadMore doubles it.
     */
    private ArrayList<VideoItem> videoList = new ArrayList<>();

    /**
     * Called once from onCreate. Items are only appended, one per onItemLoaded call; the grid is
     * built only in onLoadComplete, after the progress dialog is dismissed.
     */
    public void loadVideos() {
        CommonUtils.showProgress(this.activity);
        CommonUtils.loadTwoParticleVideos(this.activity, this.category, new CommonUtils.LoadCallback() {
            @Override
            public void onItemLoaded(DataSnapshot snapshot) {
                VideoItem videoItem = new VideoItem();
                // Each snapshot needs both a name and a videoUrl child, since getValue() gives
                // null for an absent child and toString() on that throws, ending this callback.
                videoItem.setName(snapshot.child("name").getValue().toString());
                videoItem.setUrl(snapshot.child("videoUrl").getValue().toString());
                CategoryVideoListActivity.this.videoList.add(videoItem);
            }

            @Override
            public void onLoadComplete() {
                CommonUtils.dismissProgress();
                CategoryVideoListActivity.this.setupRecyclerView();
            }
        });
    }

    public void setupRecyclerView() {
        // Ten spans per row: a video cell takes five, so two sit side by side, and an ad cell
        // takes all ten.
        this.layoutManager = new GridLayoutManager(this.activity, 10);
        // Every 11th cell (the ad slot) spans the full row, videos take half.
        this.layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions 0 to 9 fill five rows of two, position 10 fills a row alone, then 11
                // to 20 and 21 repeat the pattern; this matches the ad positions in
                // VideoListAdapter.getItemViewType.
                return position % 11 == 10 ? 10 : 5;
            }
        });
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The top button is hidden while the first item is fully visible and shown otherwise.
                CategoryVideoListActivity.this.topImage.setVisibility(CategoryVideoListActivity.this.layoutManager.findFirstCompletelyVisibleItemPosition() != 0 ? View.VISIBLE : View.GONE);
            }
        });
        // Registered through setOnScrollListener, next to the listener added above;
        // EndlessScrollListener decides when onLoadMore runs and with which page.
        this.recyclerView.setOnScrollListener(new EndlessScrollListener(this.layoutManager) {
            @Override
            public void onLoadMore(int page) {
                // ArrayList.addAll on itself copies the contents before appending, so 20 items
                // become 40, repeating the same VideoItem objects in the same order. Any exception
                // is printed and the list is left as far as it got.
                try {
                    // The list is repeated to keep scrolling endless.
                    CategoryVideoListActivity.this.videoList.addAll(CategoryVideoListActivity.this.videoList);
                    CategoryVideoListActivity.this.adapter.notifyItemInserted(CategoryVideoListActivity.this.videoList.size());
                    // Refill after growing, because onBindViewHolder reads thumbnailList and
                    // lyricsList at the same index as videoList, so both must be at least as long.
                    CategoryVideoListActivity.this.adapter.fillThumbnails();
                    CategoryVideoListActivity.this.adapter.fillLyrics();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        });
        this.topImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Bringing position 0 fully into view lets onScrolled hide this button again.
                CategoryVideoListActivity.this.recyclerView.smoothScrollToPosition(0);
            }
        });
        // The list is shuffled before the adapter is built, so the adapter's first thumbnail and
        // lyrics fill already covers the final order.
        Collections.shuffle(this.videoList);
        this.adapter = new VideoListAdapter(this.activity, this.videoList, new VideoListAdapter.OnParticleClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // With no network the player is not opened; the no-internet dialog shows instead.
                if (CommonUtils.isNetworkAvailable()) {
                    // position comes from the adapter and indexes videoList directly; only video
                    // cells get click listeners, so ad positions never arrive here.
                    String videoName = CategoryVideoListActivity.this.videoList.get(position).getName();
                    Intent intent = new Intent(CategoryVideoListActivity.this.activity, VideoStatusPlayerActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("name", videoName);
                    intent.putExtra("videoUrl", CategoryVideoListActivity.this.videoList.get(position).getUrl());
                    // The intent is passed to FullScreenAdManager rather than started here, and
                    // the return skips the dialog below.
                    new FullScreenAdManager(CategoryVideoListActivity.this.activity, intent);
                    return;
                }
                CommonUtils.showNoInternetDialog(CategoryVideoListActivity.this.activity, false);
            }
        });
        this.recyclerView.setAdapter(this.adapter);
    }

    @Override
    public void onBackPressed() {
        // The ad manager sees the back press before the default handling finishes the activity.
        new FullScreenAdManager(this).handleBackPress();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_video_list);
        this.activity = this;
        // The launching intent must carry extras with a category string; it serves as the toolbar
        // title and as the key passed to CommonUtils.loadTwoParticleVideos.
        this.category = getIntent().getExtras().getString("category");
        CommonUtils.setupToolbar(this.activity, this.category);
        this.recyclerView = findViewById(R.id.rvVideoData);
        this.topImage = findViewById(R.id.imgTop);
        // Called last, after recyclerView and topImage are found, because setupRecyclerView uses
        // both once loading completes.
        loadVideos();
    }
}
