/*
 * Shows a list of VideoItem rows in which each item's own view type picks the row. getItemViewType
 * returns that type, onCreateViewHolder inflates an ad, status or video layout for it, and
 * onBindViewHolder fills the holder according to its class. Video rows get a title and a Glide
 * thumbnail; status rows show a spinner with loading text or the end-of-list text; ad rows hand
 * their container to a new NativeAdManager. The list is held by reference, so its owner must
 * notify the adapter after changing it.
 */
package app.video.status.full.screen.player.common.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.full.screen.video.whatsuppstatus.LandScape_Video.Util_l.Constants;
import com.bridavo.full.screen.video.whatsuppstatus.R;
import com.bumptech.glide.Glide;

import app.ads.NativeAdManager;
import app.video.status.full.screen.player.common.api.VideoItem;

import java.util.ArrayList;

/**
 * Rows of videos, two to a row for the grid type and one to a row otherwise, with thumbnails
 * sized 16:9 from the screen width. Rows of view type 4 hold a native ad, 5 the loading row and
 * 16 the end of the list.
 */
public class ResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The screen that hosts the list implements this; in this class onItemClick is always called
     * with false as flg, and onLoadMore is not called at all.
     */
    public interface ResultAdapterListener {
        void onItemClick(int position, boolean flg);

        void onLoadMore();
    }

    /**
     * These must match the view types set on the marker VideoItems; any other value, including a
     * video's 0, falls to the default branch and gets a video layout.
     */
    static final int TYPE_AD = 4;
    static final int TYPE_LOADING = 5;
    static final int TYPE_FOOTER = 16;

    private final int videoType;
    private final int screenWidth;
    private final Context context;
    private final ArrayList<VideoItem> videos;
    private final ResultAdapterListener listener;

    public ResultAdapter(int videoType, int screenWidth, Context context, ArrayList<VideoItem> videos, int identifier,
                         ResultAdapterListener listener) {
        this.videoType = videoType;
        this.screenWidth = screenWidth;
        this.context = context;
        this.videos = videos;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the data, not from the position, so ad and status rows can sit
        // anywhere in the list.
        return videos.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        switch (viewType) {
            case TYPE_AD:
                return new AdHolder(inflater.inflate(R.layout.ls_item_result_ad, parent, false));
            case TYPE_LOADING:
            case TYPE_FOOTER:
                return new StatusHolder(inflater.inflate(R.layout.ls_item_result_status, parent, false));
            default:
                // videoType is fixed per adapter, so every video row of one list uses the same
                // grid or list layout.
                boolean grid = videoType == Constants.GRID_VIDEO_TYPE;
                return new VideoHolder(inflater.inflate(grid ? R.layout.ls_item_video_grid : R.layout.ls_item_video_list, parent, false), grid);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VideoItem item = videos.get(position);
        // Branches on the holder's class rather than the view type; for a status row the item's
        // view type then picks between the loading text and the end text.
        if (holder instanceof VideoHolder) {
            VideoHolder videoHolder = (VideoHolder) holder;
            videoHolder.title.setText(item.getTitle());
            Glide.with(context).load(item.getImageUrl()).placeholder(R.drawable.ls_thumb_placeholder)
                    .error(R.drawable.ls_thumb_placeholder).into(videoHolder.thumb);
        } else if (holder instanceof StatusHolder) {
            StatusHolder statusHolder = (StatusHolder) holder;
            boolean loading = item.getViewType() == TYPE_LOADING;
            statusHolder.progress.setVisibility(loading ? View.VISIBLE : View.GONE);
            statusHolder.text.setText(loading ? R.string.ls_loading : R.string.ls_end_of_list);
        } else if (holder instanceof AdHolder && context instanceof Activity) {
            AdHolder adHolder = (AdHolder) holder;
            adHolder.adContainer.removeAllViews();
            new NativeAdManager((Activity) context, adHolder.adContainer);
        }
    }

    /**
     * An inner class, not a static one, because it reads screenWidth and listener from the
     * adapter.
     */
    class VideoHolder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final TextView title;

        VideoHolder(View view, boolean grid) {
            super(view);
            thumb = view.findViewById(R.id.imgThumb);
            title = view.findViewById(R.id.txtVideoTitle);
            if (grid) {
                // Two grid columns each take half the screen width, and the thumbnail is 9/16 of
                // that: 1080 / 2 = 540, 540 * 9 = 4860, 4860 / 16 = 303 with integer division.
                // List thumbnails keep their layout height.
                thumb.getLayoutParams().height = screenWidth / 2 * 9 / 16;
            }
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The position is read when the tap happens, not captured at bind, so it stays
                    // right after inserts or removals; NO_POSITION means the row is leaving or the
                    // data changed since the last layout, and the tap is dropped.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        listener.onItemClick(position, false);
                    }
                }
            });
        }
    }

    static class StatusHolder extends RecyclerView.ViewHolder {
        final ProgressBar progress;
        final TextView text;

        StatusHolder(View view) {
            super(view);
            progress = view.findViewById(R.id.progressLoading);
            text = view.findViewById(R.id.txtStatus);
        }
    }

    static class AdHolder extends RecyclerView.ViewHolder {
        final LinearLayout adContainer;

        AdHolder(View view) {
            super(view);
            adContainer = view.findViewById(R.id.adContainer);
        }
    }
}
