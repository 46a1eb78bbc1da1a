/*
 * Shows a horizontal strip of languages above a shuffled grid holding the first language's videos.
 * On its first creation it reads the language list from the LanguageList node under MasterParticle
 * into the shared OneAct.savedVideos, and sets OneAct.isRefreshing so that later views reuse that
 * list. setupLanguageList binds the strip and calls loadLanguageVideos, whose finished read passes
 * the collected videos to showVideos. Tapping a video, when a network is up, passes a player
 * intent to FullScreenAdManager.
 */
package com.bridavo.full.screen.video.whatsuppstatus.Video_Status.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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

public class LanguageFragment extends Fragment {

    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    private RecyclerView categoryRecycler, videoRecycler;
    private CategoryAdapter categoryAdapter;
    private VideoListAdapter videoAdapter;
    /**
     * Collects the videos as they arrive. The click handler reads names and URLs from it by
     * position, so its order must match the grid.
     */
    private ArrayList<VideoItem> videoList = new ArrayList<>();
    private Activity activity;
    private ImageView topImage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_language_video, container, false);
        activity = getActivity();
        categoryRecycler = v.findViewById(R.id.rvCategory);
        videoRecycler = v.findViewById(R.id.rvVideoData);
        topImage = v.findViewById(R.id.imgTop);
        // OneAct.isRefreshing is a static flag shared by every instance. True means the language
        // read has already started, so OneAct.savedVideos is reused. It is set before the read, so
        // a view recreated during that read finds the list empty.
        if (OneAct.isRefreshing) {
            Log.d("Langauge", "yes");
            setupLanguageList();
        } else {
            Log.d("Langauge", "No");
            OneAct.isRefreshing = true;
            CommonUtils.showProgress(activity);
            // The branch under MasterParticle depends on AppController.videoType, so the list
            // comes from VideoSpectrum or from VideoLyrical.
            CommonUtils.loadMasterParticleVideos(activity, "LanguageList", new CommonUtils.LoadCallback() {
                @Override
                public void onItemLoaded(DataSnapshot dataSnapshot) {
                    // Each child node becomes one StatusVideo, with its "name" value in url (later
                    // read as the language key) and its "icon" value in name. A missing child
                    // makes toString() throw a NullPointerException.
                    StatusVideo statusVideo = new StatusVideo();
                    statusVideo.setUrl(dataSnapshot.child("name").getValue().toString());
                    statusVideo.setName(dataSnapshot.child("icon").getValue().toString());
                    OneAct.savedVideos.add(statusVideo);
                }

                @Override
                public void onLoadComplete() {
                    // The dialog closes before the strip is bound. Binding then starts the video
                    // load, which opens its own dialog.
                    CommonUtils.dismissProgress();
                    setupLanguageList();
                }
            });
        }

        return v;

    }

    @SuppressLint("WrongConstant")
    public void setupLanguageList() {
        linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        categoryRecycler.setLayoutManager(linearLayoutManager);
        categoryAdapter = new CategoryAdapter(activity, OneAct.savedVideos, new CategoryAdapter.OnCategoryClickListener() {
            @Override
            public void onItemClick(View v, int pos) {

            }
        });
        categoryRecycler.setAdapter(categoryAdapter);
        // Runs after every bind, so each new view loads its videos again.
        loadLanguageVideos();
    }

    public void loadLanguageVideos() {
        // With no language yet (the first request still in flight, or none came) there is
        // nothing to load.
        if (OneAct.savedVideos.isEmpty()) {
            return;
        }
        CommonUtils.showProgress(activity);
        // A view made again loads the videos afresh.
        videoList.clear();
        // "%20" becomes a space, e.g. "Top%20Hits" becomes "Top Hits".
        String category = OneAct.savedVideos.get(0).getUrl();
        category = category.replaceAll("%20", " ");
        // The decoded key is read under the same MasterParticle branch that held LanguageList.
        CommonUtils.loadMasterParticleVideos(activity, category, new CommonUtils.LoadCallback() {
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
        // The grid has ten spans. Most items take five, two per row, and every eleventh item takes
        // all ten. Positions 0 to 9 fill five rows, position 10 spans a full row, and position 21
        // is the next full-width item.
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

                // The button shows unless item 0 is fully visible. NO_POSITION (-1), returned when
                // no item is fully visible, also shows it.
                if (gridLayoutManager.findFirstCompletelyVisibleItemPosition() != 0) {
                    topImage.setVisibility(View.VISIBLE);
                } else {
                    topImage.setVisibility(View.GONE);
                }
            }
        });

        // This listener fills the single setOnScrollListener slot, apart from the one added above,
        // so both run on every scroll.
        videoRecycler.setOnScrollListener(new EndlessScrollListener(gridLayoutManager) {
            @Override
            public void onLoadMore(int page) {
                try {
                    // Here videoItems is videoList itself, so each page appends a copy of the
                    // whole list, and 20 items become 40, then 80.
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
                // On reaching the top, onScrolled sees item 0 fully visible and hides the button
                // again.
                videoRecycler.smoothScrollToPosition(0);
            }
        });
        // Shuffling before the adapter is built gives a new random order on every call.
        Collections.shuffle(videoList);
        videoAdapter = new VideoListAdapter(activity, videoList, new VideoListAdapter.OnParticleClickListener() {
            @SuppressLint("WrongConstant")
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
                    // Constructing the manager with the intent is the whole call; the extras are
                    // already in place.
                    new FullScreenAdManager(activity, in);

                } else {
                    // Passing false keeps this activity open after OK is pressed.
                    CommonUtils.showNoInternetDialog(activity, false);
                }
            }
        });
        videoRecycler.setAdapter(videoAdapter);
    }
}
