/*
 * Feeds a grid of video cells with a native ad cell at every eleventh position, taking items from
 * a VideoItem list it shares with its caller. For entries whose url looks like a web address, each
 * cell gets a background image and an overlay image drawn from two shuffled lists of OneAct theme
 * URLs, read at the cell's own index; other entries load their url straight into the thumbnail.
 * The constructor fills those two lists once, so a caller that grows the shared list must call
 * fillThumbnails and fillLyrics again before the new positions are bound.
 */
package com.bridavo.full.screen.video.whatsuppstatus.Video_Status.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.NativeAdManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bridavo.full.screen.video.whatsuppstatus.All_activity.OneAct;
import com.bridavo.full.screen.video.whatsuppstatus.R;
import com.bridavo.full.screen.video.whatsuppstatus.Video_Status.VideoStatusRecords.VideoItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.regex.Pattern;

public class ShuffledVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type of the ad cell; videoType, 0, is the only other one.
     */
    private int adType = 1;
    private Activity activity;
    OnVideoClickListener listener;
    /**
     * lyricsList and thumbnailList are indexed in step with videoList, so the fill methods keep them
     * no shorter than it.
     */
    private ArrayList<String> lyricsList = new ArrayList<>();
    private int videoType = 0;
    /**
     * Held by reference, so growth made by the caller shows up in getItemCount without a copy.
     */
    private ArrayList<VideoItem> videoList;
    private ArrayList<String> thumbnailList = new ArrayList<>();

    public interface OnVideoClickListener {
        void onItemClick(View view, int position);
    }

    public class NativeAdViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout adContainer;

        NativeAdViewHolder(View view) {
            super(view);
            this.adContainer = view.findViewById(R.id.ad_view);
            // The NativeAdManager is created once per holder, here, not on each bind, so a
            // recycled ad cell is not given a new one.
            new NativeAdManager(ShuffledVideoAdapter.this.activity, this.adContainer);
        }
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout container = ((LinearLayout) this.itemView.findViewById(R.id.llMain));
        public ImageView lyricsImage = ((ImageView) this.itemView.findViewById(R.id.imgLyrics));
        public TextView lyricsText = ((TextView) this.itemView.findViewById(R.id.tvLyrics));
        public ImageView thumbnail = ((ImageView) this.itemView.findViewById(R.id.imgThumbnail));
        public TextView titleText = ((TextView) this.itemView.findViewById(R.id.tvTitle));

        public VideoViewHolder(View view) {
            super(view);
            int width = this.itemView.getResources().getDisplayMetrics().widthPixels;
            int height = this.itemView.getResources().getDisplayMetrics().heightPixels;
            int dimensionPixelSize = this.itemView.getResources().getDimensionPixelSize(R.dimen.dp1);
            // Each cell is sized from the screen: half of the width less dp1, and the height less
            // dp1 divided by 2.5. On a 1080 by 1920 screen with dp1 at 3 pixels that gives 538 by
            // 766.
            this.container.getLayoutParams().width = (width - dimensionPixelSize) / 2;
            this.container.getLayoutParams().height = (int) (((double) (height - dimensionPixelSize)) / 2.5d);
        }
    }

    public ShuffledVideoAdapter(Activity activity, ArrayList<VideoItem> videoList, OnVideoClickListener listener) {
        this.activity = activity;
        this.videoList = videoList;
        this.listener = listener;
        fillThumbnails();
        fillLyrics();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i == this.videoType) {
            return new VideoViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_particle_video, viewGroup, false));
        } else if (i == this.adType) {
            return new NativeAdViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.native_ad, viewGroup, false));
        }
        // Not reached, since getItemViewType returns only videoType or adType.
        return null;
    }

    @Override
    public int getItemViewType(int i) {
        // Every 11th position shows a native ad.
        if (i % 11 == 10) {
            // Positions 10, 21, 32 and so on show an ad, so the videoList item at such a position
            // is never displayed.
            return this.adType;
        }
        return this.videoType;
    }

    @Override
    public int getItemCount() {
        // Ad positions are counted here too, because ads take list slots rather than being added
        // beside them.
        return this.videoList.size();
    }

    /**
     * Rebuilds lyricsList from empty: OneAct.premiumThemeUrls is shuffled in place, which reorders
     * that shared static list for every reader, then whole copies are appended until lyricsList is
     * at least as long as videoList. With 25 videos and 10 URLs, three copies give 30 entries.
     */
    public void fillLyrics() {
        this.lyricsList.clear();
        Collections.shuffle(OneAct.premiumThemeUrls);
        while (this.videoList.size() > this.lyricsList.size()) {
            this.lyricsList.addAll(OneAct.premiumThemeUrls);
        }
    }

    /**
     * Same scheme as fillLyrics over OneAct.freeThemeUrls; with 40 videos and 12 URLs, four copies
     * give 48 entries, each copy in the same shuffled order.
     */
    public void fillThumbnails() {
        this.thumbnailList.clear();
        Collections.shuffle(OneAct.freeThemeUrls);
        while (this.videoList.size() > this.thumbnailList.size()) {
            this.thumbnailList.addAll(OneAct.freeThemeUrls);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (getItemViewType(i) == this.videoType) {
            final VideoViewHolder videoViewHolder = (VideoViewHolder) viewHolder;
            VideoItem videoItem = this.videoList.get(i);
            // A URL-like value gets a shuffled background and lyrics overlay; otherwise it is loaded directly.
            if (Pattern.compile("^((https?|ftp)://|(www|ftp)\\.)?[a-z0-9-]+(\\.[a-z0-9-]+)+([/?].*)?$").matcher(videoItem.getUrl()).find()) {
                // The background comes from thumbnailList at index i, not from the entry itself,
                // with the launcher icon as placeholder.
                RequestBuilder<Drawable> thumbnailRequest = Glide.with(this.activity).load(this.thumbnailList.get(i)).apply(((RequestOptions) new RequestOptions().centerCrop()).placeholder(R.mipmap.ic_launcher));
                thumbnailRequest.thumbnail(Glide.with(this.activity).load(Integer.valueOf(R.drawable.icon_image_loading_gif)));
                thumbnailRequest.into(videoViewHolder.thumbnail);
                // The overlay image comes from lyricsList at the same index i.
                RequestBuilder<Drawable> lyricsRequest = Glide.with(this.activity).load(this.lyricsList.get(i));
                lyricsRequest.thumbnail(Glide.with(this.activity).load(Integer.valueOf(R.drawable.ic_xml_data__box_transparent)));
                lyricsRequest.into(videoViewHolder.lyricsImage);
                // The title shows %20 as spaces; the overlay text also turns underscores into
                // spaces.
                String title = videoItem.getName().replaceAll("%20", " ");
                videoViewHolder.titleText.setText(title);
                videoViewHolder.lyricsText.setText(title.replaceAll("_", " "));
                // A recycled cell may have had them hidden for a direct load.
                videoViewHolder.lyricsImage.setVisibility(View.VISIBLE);
                videoViewHolder.lyricsText.setVisibility(View.VISIBLE);
            } else {
                RequestBuilder<Drawable> thumbnailRequest = Glide.with(this.activity).load(videoItem.getUrl()).apply(((RequestOptions) new RequestOptions().centerCrop()).placeholder(R.mipmap.ic_launcher));
                thumbnailRequest.thumbnail(Glide.with(this.activity).load(Integer.valueOf(R.drawable.icon_image_loading_gif)));
                thumbnailRequest.into(videoViewHolder.thumbnail);
                // The raw name is shown here, without the %20 replacement used in the other
                // branch.
                videoViewHolder.titleText.setText(videoItem.getName());
                videoViewHolder.lyricsImage.setVisibility(View.GONE);
                videoViewHolder.lyricsText.setVisibility(View.GONE);
            }
            videoViewHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition is read at click time, so the reported position follows
                    // the cell's current place rather than the i it was bound with.
                    ShuffledVideoAdapter.this.listener.onItemClick(view, videoViewHolder.getAdapterPosition());
                }
            });
        }
    }
}
