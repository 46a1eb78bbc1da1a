/*
 * Shows the saved videos in a vertical list and keeps them current. The view is built, a
 * local-broadcast receiver is registered, and loadVideos refills the list from VideoRepository on
 * creation and on every refresh broadcast. The list object is handed once to the adapter and to
 * the tap handler, so it is only ever cleared and refilled in place.
 */
package app.status.video.core.ui.main.tabs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.full.screen.video.whatsuppstatus.LandScape_Video.Util_l.Constants;
import com.bridavo.full.screen.video.whatsuppstatus.R;

import app.video.status.full.screen.player.common.adapter.ResultAdapter;
import app.video.status.full.screen.player.common.api.VideoItem;
import app.video.status.full.screen.player.common.repository.VideoRepository;

import java.util.ArrayList;

/** The last tab: the videos the user saved, reloaded on the broadcast "brodcast_refrash_saved_list". */
public class SavedFragment extends Fragment {

    private final ArrayList<VideoItem> videos = new ArrayList<>();
    private ResultAdapter adapter;
    private TextView emptyText;

    private final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadVideos();
        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ls_fragment_saved, container, false);
        emptyText = view.findViewById(R.id.txtEmpty);
        RecyclerView recycler = view.findViewById(R.id.recyclerVideos);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // Built before the receiver is registered, because a broadcast runs loadVideos, which
        // needs the adapter and the empty label.
        adapter = new ResultAdapter(Constants.LIST_VIDEO_TYPE, getResources().getDisplayMetrics().widthPixels,
                getActivity(), videos, -1, VideosFragment.playOnTap(this, videos));
        recycler.setAdapter(adapter);
        // Paired with the unregister in onDestroyView, so each view lifetime holds exactly one
        // registration; moving either end breaks the pairing.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(refreshReceiver,
                new IntentFilter("brodcast_refrash_saved_list"));
        loadVideos();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshReceiver);
    }

    public void loadVideos() {
        videos.clear();
        // A new repository is made on each load; the empty label shows when it returns no saved
        // videos.
        videos.addAll(new VideoRepository(getActivity()).getSavedVideos());
        adapter.notifyDataSetChanged();
        emptyText.setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
