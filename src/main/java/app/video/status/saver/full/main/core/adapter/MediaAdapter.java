/*
 * Lists FileRequest entries as rows with a Glide-loaded, centre-cropped preview of the file, its
 * name and a coloured label that tells videos from images. The adapter holds its owner's list by
 * reference and never changes it. After the owner clears and refills that list it calls refresh,
 * which redraws every row.
 */
package app.video.status.saver.full.main.core.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.full.screen.video.whatsuppstatus.R;
import com.bumptech.glide.Glide;

import app.api.model.FileRequest;

import java.util.ArrayList;

/**
 * Rows of the status files: a thumbnail, the file name and a VIDEO or IMAGE mark (type 0 is a
 * video, as WhatsAppActivity files them). The list is the activity's own, refilled in place.
 */
public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.MediaHolder> {

    private final ArrayList<FileRequest> items;
    private final Activity activity;

    public MediaAdapter(ArrayList<FileRequest> items, Activity activity) {
        this.items = items;
        this.activity = activity;
    }

    /** Shows the list again after its owner refilled it. */
    public void refresh() {
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MediaHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MediaHolder(LayoutInflater.from(activity).inflate(R.layout.item_media, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MediaHolder holder, int position) {
        FileRequest item = items.get(position);
        // Only type 0 counts as a video; every other type gets the image label and colour.
        boolean video = item.getType() == 0;
        holder.name.setText(item.getFile().getName());
        holder.type.setText(video ? R.string.media_video : R.string.media_image);
        // The label's background is a colour resource, so videos and images differ in colour as
        // well as text.
        holder.type.setBackgroundResource(video ? R.color.media_video : R.color.media_image);
        // Glide loads straight from the File; centerCrop fills the view and cuts off whatever does
        // not fit, and logo_w shows until the load ends.
        Glide.with(activity).load(item.getFile()).centerCrop().placeholder(R.drawable.logo_w).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class MediaHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;
        final TextView type;

        MediaHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image_view_media);
            name = view.findViewById(R.id.text_view_media_name);
            type = view.findViewById(R.id.text_view_media_type);
        }
    }
}
