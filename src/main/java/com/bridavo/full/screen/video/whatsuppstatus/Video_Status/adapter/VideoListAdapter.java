/*
 * Supplies the grid in CategoryVideoListActivity: video cells from a VideoItem list shared with
 * the activity, and a native ad cell at every eleventh position, matching the activity's span
 * lookup. Entries whose url looks like a web address are drawn with a background and an overlay
 * image taken, by the cell's index, from two shuffled lists built from OneAct theme URLs; other
 * entries load their url directly into the thumbnail. The constructor builds both lists, and the
 * activity's onLoadMore calls fillThumbnails and fillLyrics again after doubling videoList, so
 * every new index has an image.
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

public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type of the ad cell; videoType, 0, is the only other one.
     */
    private int adType = 1;
    private Activity activity;
    OnParticleClickListener listener;
    /**
     * thumbnailList and lyricsList are read by the same index as videoList, so the fill methods keep
     * them at least as long.
     */
    private ArrayList<String> lyricsList = new ArrayList<>();
    private int videoType = 0;
    /**
     * The activity's own list, held by reference; its doubling in onLoadMore is seen here without
     * any copy.
     */
    private ArrayList<VideoItem> videoList;
    private ArrayList<String> thumbnailList = new ArrayList<>();

    public interface OnParticleClickListener {
        void onItemClick(View view, int position);
    }

    public class AdViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout adContainer;

        AdViewHolder(View view) {
            super(view);
            this.adContainer = view.findViewById(R.id.ad_view);
            // One NativeAdManager per holder, made at creation rather than on bind, so a recycled
            // ad cell keeps the one it got.
            new NativeAdManager(VideoListAdapter.this.activity, this.adContainer);
        }
    }

    public class ParticleViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout container = ((LinearLayout) this.itemView.findViewById(R.id.llMain));
        public ImageView lyricsImage = ((ImageView) this.itemView.findViewById(R.id.imgLyrics));
        public TextView lyricsText = ((TextView) this.itemView.findViewById(R.id.tvLyrics));
        public ImageView thumbnail = ((ImageView) this.itemView.findViewById(R.id.imgThumbnail));
        public TextView titleText = ((TextView) this.itemView.findViewById(R.id.tvTitle));

        public ParticleViewHolder(View view) {
            super(view);
            int width = this.itemView.getResources().getDisplayMetrics().widthPixels;
            int height = this.itemView.getResources().getDisplayMetrics().heightPixels;
            int dimensionPixelSize = this.itemView.getResources().getDimensionPixelSize(R.dimen.dp1);
            // Width is half the screen less dp1 and height is the screen height less dp1 over 2.5;
            // for 1080 by 1920 with dp1 at 3 pixels that is 538 by 766, so two cells share a row
            // as the activity's five-of-ten spans expect.
            this.container.getLayoutParams().width = (width - dimensionPixelSize) / 2;
            this.container.getLayoutParams().height = (int) (((double) (height - dimensionPixelSize)) / 2.5d);
        }
    }

    public VideoListAdapter(Activity activity, ArrayList<VideoItem> videoList, OnParticleClickListener listener) {
        this.activity = activity;
        this.videoList = videoList;
        this.listener = listener;
        fillThumbnails();
        fillLyrics();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i == this.videoType) {
            return new ParticleViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_particle_video, viewGroup, false));
        } else if (i == this.adType) {
            return new AdViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.native_ad, viewGroup, false));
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
        // Ad slots are counted as list items, so a list of 22 yields 20 video cells and 2 ads.
        return this.videoList.size();
    }

    /**
     * Clears lyricsList, shuffles OneAct.premiumThemeUrls in place, which also reorders that
     * shared static list, and appends whole copies until lyricsList is no shorter than videoList;
     * 25 videos over 10 URLs end at 30 entries.
     */
    public void fillLyrics() {
        this.lyricsList.clear();
        Collections.shuffle(OneAct.premiumThemeUrls);
        while (this.videoList.size() > this.lyricsList.size()) {
            this.lyricsList.addAll(OneAct.premiumThemeUrls);
        }
    }

    /**
     * Same scheme over OneAct.freeThemeUrls: after onLoadMore doubles 20 videos to 40, 12 URLs are
     * appended four times for 48 entries, each copy in the same shuffled order.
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
            final ParticleViewHolder particleViewHolder = (ParticleViewHolder) viewHolder;
            VideoItem videoItem = this.videoList.get(i);
            // A URL-like value gets a shuffled background and lyrics overlay; otherwise it is loaded directly.
            if (Pattern.compile("^((https?|ftp)://|(www|ftp)\\.)?[a-z0-9-]+(\\.[a-z0-9-]+)+([/?].*)?$").matcher(videoItem.getUrl()).find()) {
                // The background is thumbnailList at index i rather than the entry's own url, with
                // the launcher icon as placeholder.
                RequestBuilder<Drawable> thumbnailRequest = Glide.with(this.activity).load(this.thumbnailList.get(i)).apply(((RequestOptions) new RequestOptions().centerCrop()).placeholder(R.mipmap.ic_launcher));
                thumbnailRequest.thumbnail(Glide.with(this.activity).load(Integer.valueOf(R.drawable.icon_image_loading_gif)));
                thumbnailRequest.into(particleViewHolder.thumbnail);
                // The overlay image comes from lyricsList at the same index i.
                RequestBuilder<Drawable> lyricsRequest = Glide.with(this.activity).load(this.lyricsList.get(i));
                lyricsRequest.thumbnail(Glide.with(this.activity).load(Integer.valueOf(R.drawable.ic_xml_data__box_transparent)));
                lyricsRequest.into(particleViewHolder.lyricsImage);
                // %20 becomes a space in the title, and the overlay text also turns underscores
                // into spaces.
                String title = videoItem.getName().replaceAll("%20", " ");
                particleViewHolder.titleText.setText(title);
                particleViewHolder.lyricsText.setText(title.replaceAll("_", " "));
                // A recycled cell may have had them hidden for a direct load.
                particleViewHolder.lyricsImage.setVisibility(View.VISIBLE);
                particleViewHolder.lyricsText.setVisibility(View.VISIBLE);
            } else {
                RequestBuilder<Drawable> thumbnailRequest = Glide.with(this.activity).load(videoItem.getUrl()).apply(((RequestOptions) new RequestOptions().centerCrop()).placeholder(R.mipmap.ic_launcher));
                thumbnailRequest.thumbnail(Glide.with(this.activity).load(Integer.valueOf(R.drawable.icon_image_loading_gif)));
                thumbnailRequest.into(particleViewHolder.thumbnail);
                // The raw name is shown here, without the %20 replacement done in the other
                // branch.
                particleViewHolder.titleText.setText(videoItem.getName());
                particleViewHolder.lyricsImage.setVisibility(View.GONE);
                particleViewHolder.lyricsText.setVisibility(View.GONE);
            }
            particleViewHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read when the click happens, not taken from i, so it tracks
                    // where the cell is now; the activity uses it to index videoList.
                    VideoListAdapter.this.listener.onItemClick(view, particleViewHolder.getAdapterPosition());
                }
            });
        }
    }
}
