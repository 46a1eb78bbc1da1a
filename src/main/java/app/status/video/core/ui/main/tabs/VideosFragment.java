/*
 * Lists the stored videos of one type, fixed at creation through the arguments bundle: a
 * two-column grid for the grid type, otherwise a vertical list. loadVideos seeds the repository
 * with its shipped data on first use, then refills the one list that the adapter and the tap
 * handler share. The two buttons launch SearchByValueActivity with a mode, a title and this type.
 * SavedFragment reuses playOnTap.
 */
package app.status.video.core.ui.main.tabs;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.full.screen.video.whatsuppstatus.LandScape_Video.Activity_l.SearchByValueActivity;
import com.bridavo.full.screen.video.whatsuppstatus.LandScape_Video.Activity_l.Video_Player;
import com.bridavo.full.screen.video.whatsuppstatus.LandScape_Video.Util_l.Constants;
import com.bridavo.full.screen.video.whatsuppstatus.R;

import app.video.status.full.screen.player.common.adapter.ResultAdapter;
import app.video.status.full.screen.player.common.api.VideoItem;
import app.video.status.full.screen.player.common.repository.VideoRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * A tab of the stored videos of one type. Search opens SearchByValueActivity to search them; All
 * lists every video of the type there under the sort filter (mode 12 for the grid type, 13 for the
 * list type).
 */
public class VideosFragment extends Fragment {

    private static final String ARG_TYPE = "video_type";
    /**
     * These modes are passed to SearchByValueActivity under "extra_identifyer". When All is
     * tapped, the grid or list mode is picked from the type.
     */
    static final int MODE_SEARCH = 10;
    static final int MODE_ALL_GRID = 12;
    static final int MODE_ALL_LIST = 13;

    private final ArrayList<VideoItem> videos = new ArrayList<>();
    private ResultAdapter adapter;
    private TextView emptyText;
    private int type;

    /**
     * The type goes in the arguments rather than a constructor parameter, because the arguments
     * survive the system re-creating the fragment.
     */
    public static VideosFragment newInstance(int type) {
        VideosFragment fragment = new VideosFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ls_fragment_videos, container, false);
        // Read before the layout manager and adapter are made, since both depend on it. A fragment
        // not made by newInstance has no arguments, and getArguments returns null here.
        type = getArguments().getInt(ARG_TYPE);
        emptyText = view.findViewById(R.id.txtEmpty);
        RecyclerView recycler = view.findViewById(R.id.recyclerVideos);
        recycler.setLayoutManager(type == Constants.GRID_VIDEO_TYPE
                ? new GridLayoutManager(getContext(), 2) : new LinearLayoutManager(getContext()));
        adapter = new ResultAdapter(type, getResources().getDisplayMetrics().widthPixels, getActivity(), videos, -1,
                playOnTap(this, videos));
        recycler.setAdapter(adapter);
        view.findViewById(R.id.btnSearch).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openSearch(MODE_SEARCH, getString(R.string.ls_search));
            }
        });
        view.findViewById(R.id.btnAll).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openSearch(type == Constants.GRID_VIDEO_TYPE ? MODE_ALL_GRID : MODE_ALL_LIST, getString(R.string.ls_all_videos));
            }
        });
        loadVideos(type);
        return view;
    }

    /** A row's tap plays its video in Video_Player; the pages load no more. */
    static ResultAdapter.ResultAdapterListener playOnTap(final Fragment fragment, final List<VideoItem> videos) {
        return new ResultAdapter.ResultAdapterListener() {
            @Override
            public void onItemClick(int position, boolean flg) {
                // position indexes the shared list, so it is right only while the list holds the
                // rows the adapter drew.
                VideoItem item = videos.get(position);
                Intent intent = new Intent(fragment.getActivity(), Video_Player.class);
                intent.putExtra("Video", item.getVideoUrl());
                intent.putExtra("Title", item.getTitle());
                intent.putExtra("Image", item.getImageUrl());
                fragment.startActivity(intent);
            }

            @Override
            public void onLoadMore() {
            }
        };
    }

    private void openSearch(int mode, String title) {
        Intent intent = new Intent(getActivity(), SearchByValueActivity.class);
        // SearchByValueActivity reads the mode, the title and the type under these three keys.
        intent.putExtra("extra_identifyer", mode);
        intent.putExtra("extra_searched_image_title", title);
        intent.putExtra("extra_video_indentifyer", type);
        startActivity(intent);
    }

    /** Shows the stored videos of the type, from the shipped data if nothing is stored yet. */
    public void loadVideos(int type) {
        VideoRepository repository = new VideoRepository(getActivity());
        // The hasData check means the shipped data is loaded only while the repository is empty,
        // not on every reload.
        if (!repository.hasData()) {
            repository.loadDefaultData();
        }
        videos.clear();
        // The type argument, not the field, chooses the videos, so TabPagerAdapter.refreshPage can
        // reload with the type it passes.
        videos.addAll(repository.getVideos(type));
        adapter.notifyDataSetChanged();
        emptyText.setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
