/*
 * Shows a horizontal strip of categories above a shuffled grid holding the first category's
 * videos. On its first creation it reads the category list from the "TwoParticleNew/Categ"
 * database node into the shared OneAct.statusVideos, and sets OneAct.isLoading so that later views
 * reuse that list without fetching it again. Once the categories are in place, setupCategoryList
 * binds them and calls loadCategoryVideos, whose finished read passes the collected videos to
 * showVideos. Tapping a category opens CategoryVideoListActivity. Tapping a video, when a network
 * is up, passes a player intent to FullScreenAdManager.
 */
package com.bridavo.full.screen.video.whatsuppstatus.Video_Status.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;

import com.bridavo.full.screen.video.whatsuppstatus.All_activity.OneAct;
import com.bridavo.full.screen.video.whatsuppstatus.R;
import com.bridavo.full.screen.video.whatsuppstatus.Video_Status.VidePackgData.CategoryVideoListActivity;
import com.bridavo.full.screen.video.whatsuppstatus.Video_Status.VideoStatusPlayerActivity;
import com.bridavo.full.screen.video.whatsuppstatus.Video_Status.adapter.CategoryAdapter;
import com.bridavo.full.screen.video.whatsuppstatus.Video_Status.adapter.VideoListAdapter;
import com.bridavo.full.screen.video.whatsuppstatus.Video_Status.VideoStatusRecords.StatusVideo;
import com.bridavo.full.screen.video.whatsuppstatus.Video_Status.VideoStatusRecords.VideoItem;
import com.bridavo.full.screen.video.whatsuppstatus.Video_Status.util.CommonUtils;
import com.bridavo.full.screen.video.whatsuppstatus.Video_Status.util.EndlessScrollListener;

import app.ads.FullScreenAdManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class CategoryFragment extends Fragment {

    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    private RecyclerView categoryRecycler, videoRecycler;
    private CategoryAdapter categoryAdapter;
    private VideoListAdapter videoAdapter;
    /**
     * Collects the videos as they arrive. It is passed to the video adapter, and the click handler
     * reads names and URLs from it by position, so its order must match what the grid shows.
     */
    private ArrayList<VideoItem> videoList = new ArrayList<>();
    /**
     * Captured in onCreateView and used afterwards for the dialogs, the intents and the adapters.
     */
    private Activity activity;
    private ImageView topImage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_category_video, container, false);
        activity = getActivity();
        categoryRecycler = v.findViewById(R.id.rvCategory);
        videoRecycler = v.findViewById(R.id.rvVideoData);
        topImage = v.findViewById(R.id.imgTop);
        // OneAct.isLoading is a static flag shared by every instance. True means the category read
        // has already started, so the list already in OneAct.statusVideos is reused. It is set
        // before the read begins, so a view recreated while that read is still in flight finds the
        // list empty.
        if (OneAct.isLoading) {
            setupCategoryList();
        } else {
            OneAct.isLoading = true;
            CommonUtils.showProgress(activity);
            CommonUtils.loadTwoParticleVideos(activity, "Categ", new CommonUtils.LoadCallback() {
                @Override
                public void onItemLoaded(DataSnapshot dataSnapshot) {
                    // Each child node becomes one StatusVideo. Its "name" value goes into url,
                    // which the click handler and loadCategoryVideos read as the category key, and
                    // its "icon" value goes into name. A missing child gives getValue() null, and
                    // toString() then throws a NullPointerException.
                    StatusVideo statusVideo = new StatusVideo();
                    statusVideo.setUrl(dataSnapshot.child("name").getValue().toString());
                    statusVideo.setName(dataSnapshot.child("icon").getValue().toString());
                    OneAct.statusVideos.add(statusVideo);
                }

                @Override
                public void onLoadComplete() {
                    // The dialog closes first. Building the strip then starts the video load,
                    // which opens its own dialog.
                    CommonUtils.dismissProgress();
                    setupCategoryList();
                }
            });
        }

        return v;

    }


    public void setupCategoryList() {
        linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        categoryRecycler.setLayoutManager(linearLayoutManager);
        categoryAdapter = new CategoryAdapter(activity, OneAct.statusVideos, new CategoryAdapter.OnCategoryClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                // url holds the category key. "%20" becomes a space, so "Love%20Songs" is sent as
                // "Love Songs".
                String category = OneAct.statusVideos.get(pos).getUrl();
                category = category.replaceAll("%20", " ");
                Intent in = new Intent(activity, CategoryVideoListActivity.class);
                in.putExtra("category", category);
                startActivity(in);
            }
        });
        categoryRecycler.setAdapter(categoryAdapter);
        // Runs after every bind, so each new view loads its videos again.
        loadCategoryVideos();
    }

    public void loadCategoryVideos() {
        // With no category yet (the first request still in flight, or none came) there is
        // nothing to load. Only the first category's videos load on this screen.
        if (OneAct.statusVideos.isEmpty()) {
            return;
        }
        CommonUtils.showProgress(activity);
        // A view made again loads the videos afresh.
        videoList.clear();
        String category = OneAct.statusVideos.get(0).getUrl();
        category = category.replaceAll("%20", " ");
        // The decoded name is used as a child key under TwoParticleNew, the same node that holds
        // "Categ".
        CommonUtils.loadTwoParticleVideos(activity, category, new CommonUtils.LoadCallback() {
            @Override
            public void onItemLoaded(DataSnapshot dataSnapshot) {
                VideoItem videoItem = new VideoItem();
                // Each child supplies a display name from "name" and a playable address from
                // "videoUrl".
                videoItem.setName(dataSnapshot.child("name").getValue().toString());
                videoItem.setUrl(dataSnapshot.child("videoUrl").getValue().toString());
                videoList.add(videoItem);
            }

            @Override
            public void onLoadComplete() {
                CommonUtils.dismissProgress();
                // Passes videoList itself, so showVideos and its paging work on this same list.
                showVideos(videoList);

            }
        });
    }


    public void showVideos(final Collection<? extends VideoItem> videoItems) {
        // The grid has ten spans. Most items take five of them, two per row, but every eleventh
        // item takes all ten. Positions 0 to 9 fill five rows of two, position 10 fills a full
        // row, positions 11 to 20 pair up again, and position 21 is full width.
        gridLayoutManager = new GridLayoutManager(activity, 10);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position % 11 != 10 ? 5 : 10;
            }
        });
        videoRecycler.setLayoutManager(gridLayoutManager);
        videoRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @SuppressLint("WrongConstant")
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // The scroll-to-top button shows whenever item 0 is not fully visible. When no
                // item is fully visible the call returns NO_POSITION (-1), which also shows it.
                if (gridLayoutManager.findFirstCompletelyVisibleItemPosition() != 0) {
                    topImage.setVisibility(View.VISIBLE);
                } else {
                    topImage.setVisibility(View.GONE);
                }
            }
        });

        // setOnScrollListener fills a single listener slot that is kept apart from the listeners
        // added with addOnScrollListener, so the listener above and this one both run.
        videoRecycler.setOnScrollListener(new EndlessScrollListener(gridLayoutManager) {
            @Override
            public void onLoadMore(int page) {
                try {
                    // videoItems is the same list as videoList when the call comes from
                    // loadCategoryVideos. Each page therefore appends a copy of the whole current
                    // list, so 12 items become 24, then 48.
                    videoList.addAll(videoItems);
                    videoAdapter.notifyItemInserted(videoList.size());
                    videoAdapter.fillThumbnails();
                    videoAdapter.fillLyrics();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        topImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once the list reaches the top, onScrolled sees item 0 fully visible and hides
                // the button again.
                videoRecycler.smoothScrollToPosition(0);
            }
        });
        // Shuffling before the adapter is built gives a fresh random order every time showVideos
        // runs.
        Collections.shuffle(videoList);
        videoAdapter = new VideoListAdapter(activity, videoList, new VideoListAdapter.OnParticleClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                // The check runs at tap time, and only a connected Wi-Fi or mobile network passes
                // it.
                if (CommonUtils.isNetworkAvailable()) {

                    final String name = videoList.get(pos).getName();
                    Intent in = new Intent(activity, VideoStatusPlayerActivity.class);
                    in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    in.putExtra("name", name);
                    in.putExtra("videoUrl", videoList.get(pos).getUrl());
                    // Constructing the manager with the intent is the whole call; the player
                    // extras are already set.
                    new FullScreenAdManager(activity, in);

                } else {
                    // Passing false leaves this activity open after OK is pressed.
                    CommonUtils.showNoInternetDialog(activity, false);
                }
            }
        });
        videoRecycler.setAdapter(videoAdapter);
    }
}
