/*
 * Shows a shuffled grid of videos fetched through CommonUtils, two to a row with every eleventh
 * item alone. onCreateView finds the views and calls loadVideos, whose callback fills the shared
 * videos list and then calls setupRecyclerView to attach the layout manager, scroll listeners and
 * adapter. When the endless-scroll listener asks for more, the list is doubled with its own items.
 * A tap opens VideoStatusPlayerActivity through FullScreenAdManager when the network is up, or
 * shows a no-internet dialog otherwise.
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
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;

import app.ads.FullScreenAdManager;

import com.bridavo.full.screen.video.whatsuppstatus.R;
import com.bridavo.full.screen.video.whatsuppstatus.Video_Status.VideoStatusPlayerActivity;
import com.bridavo.full.screen.video.whatsuppstatus.Video_Status.VideoStatusRecords.VideoItem;
import com.bridavo.full.screen.video.whatsuppstatus.Video_Status.adapter.ShuffledVideoAdapter;
import com.bridavo.full.screen.video.whatsuppstatus.Video_Status.util.CommonUtils;
import com.bridavo.full.screen.video.whatsuppstatus.Video_Status.util.EndlessScrollListener;

import java.util.ArrayList;
import java.util.Collections;

public class TrendingVideoFragment extends Fragment {

    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    private ShuffledVideoAdapter videoAdapter;
    private ImageView scrollTopButton;
    private Activity activity;
    /**
     * Shared by the load callback, the adapter, the endless-scroll handler and the click handler;
     * all of them read or grow this same list.
     */
    private ArrayList<VideoItem> videos = new ArrayList<>();

    public TrendingVideoFragment() {

    }

    public void loadVideos() {
        // The progress shown here is dismissed only in onLoadComplete.
        CommonUtils.showProgress(activity);
        // A view made again loads the videos afresh.
        videos.clear();
        CommonUtils.loadTwoParticleVideos(activity, "Love", new CommonUtils.LoadCallback() {

            @Override
            public void onItemLoaded(DataSnapshot snapshot) {
                // Called once per loaded child; each becomes one VideoItem built from its name and
                // videoUrl children.
                VideoItem videoItem = new VideoItem();
                videoItem.setName(snapshot.child("name").getValue().toString());
                videoItem.setUrl(snapshot.child("videoUrl").getValue().toString());
                videos.add(videoItem);
            }

            @Override
            public void onLoadComplete() {


                CommonUtils.dismissProgress();
                // The grid is built only after every item has arrived, so the shuffle and the
                // adapter see the full list.
                setupRecyclerView();
            }
        });
    }

    public void setupRecyclerView() {
        // Ten spans per row: with the lookup below, positions 0 to 9 fill five rows of two,
        // position 10 fills a row by itself, and 11 to 20 pair up again.
        layoutManager = new GridLayoutManager(activity, 10);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // every eleventh item takes the full row, the others half of it
                return position % 11 == 10 ? 10 : 5;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @SuppressLint("WrongConstant")
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The button shows whenever the first item is not fully in view;
                // findFirstCompletelyVisibleItemPosition returns -1 when no item is fully visible,
                // which also shows it.
                scrollTopButton.setVisibility(layoutManager.findFirstCompletelyVisibleItemPosition() != 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        recyclerView.setOnScrollListener(new EndlessScrollListener(layoutManager) {

            @Override
            public void onLoadMore(int page) {
                try {
                    // repeat the loaded videos so the list keeps going
                    videos.addAll(videos);
                    videoAdapter.notifyItemInserted(videos.size());
                    videoAdapter.fillThumbnails();
                    videoAdapter.fillLyrics();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        scrollTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerView.smoothScrollToPosition(0);
            }
        });


        // Shuffled once per load, before the adapter gets the list, so each fresh load shows a new
        // order.
        Collections.shuffle(videos);
        videoAdapter = new ShuffledVideoAdapter(activity, videos, new ShuffledVideoAdapter.OnVideoClickListener() {

            @SuppressLint("WrongConstant")
            @Override
            public void onItemClick(View view, int position) {
              if (CommonUtils.isNetworkAvailable()) {
                  // Name and URL come from the fragment's own list at the tapped position.
                  String name = videos.get(position).getName();
                  Intent intent = new Intent(activity, VideoStatusPlayerActivity.class);
                  intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                  intent.putExtra("name", name);
                  intent.putExtra("videoUrl", videos.get(position).getUrl());
                  // The player intent is handed to FullScreenAdManager instead of being started
                  // here.
                  new FullScreenAdManager(activity, intent);
              } else {

                  CommonUtils.showNoInternetDialog(activity, false);
              }




            }
        });
        recyclerView.setAdapter(videoAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trending_video, container, false);
        // activity, recyclerView and scrollTopButton are set before loadVideos because its
        // callback uses all three.
        activity = getActivity();
        recyclerView = view.findViewById(R.id.rvVideoData);
        scrollTopButton = view.findViewById(R.id.imgTop);

        loadVideos();

        return view;
    }
}
