/*
 * Binds a list of StatusVideo entries into category cells, each a square icon above a label. Every
 * position reports the same view type, so onCreateViewHolder always inflates the category layout
 * and onBindViewHolder always fills it. A tap on a cell reports the view and its bound position to
 * the OnCategoryClickListener given at construction.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bridavo.full.screen.video.whatsuppstatus.R;
import com.bridavo.full.screen.video.whatsuppstatus.Video_Status.VideoStatusRecords.StatusVideo;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private ArrayList<StatusVideo> categories;
    /**
     * Package-private and set only by the constructor; every cell click goes to it.
     */
    OnCategoryClickListener listener;
    /**
     * The only view type this adapter produces; getItemViewType returns it for every position.
     */
    private int viewType = 0;

    public interface OnCategoryClickListener {
        void onItemClick(View view, int position);
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout container = ((LinearLayout) this.itemView.findViewById(R.id.llMain));
        public TextView nameText = ((TextView) this.itemView.findViewById(R.id.tvName));
        public ImageView thumbnail = ((ImageView) this.itemView.findViewById(R.id.imgIcon));

        public CategoryViewHolder(View view) {
            super(view);
            int width = this.itemView.getResources().getDisplayMetrics().widthPixels;
            int height = this.itemView.getResources().getDisplayMetrics().heightPixels;
            // Icon is a square one sixth of the screen width.
            int size = (int) ((double) (width / 6));
            this.thumbnail.getLayoutParams().width = size;
            this.thumbnail.getLayoutParams().height = size;
        }
    }

    public CategoryAdapter(Activity activity, ArrayList<StatusVideo> list, OnCategoryClickListener onCategoryClickListener) {
        this.activity = activity;
        this.categories = list;
        this.listener = onCategoryClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i == this.viewType) {
            return new CategoryViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_category, viewGroup, false));
        }
        // Not reached, because getItemViewType returns nothing but viewType.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (getItemViewType(i) == this.viewType) {
            CategoryViewHolder categoryViewHolder = (CategoryViewHolder) viewHolder;
            StatusVideo statusVideo = this.categories.get(i);
            // The entry's name value is what Glide loads as the icon, with the default category
            // drawable as the thumbnail request shown while it loads.
            RequestBuilder<Drawable> iconRequest = Glide.with(this.activity).load(statusVideo.getName());
            iconRequest.thumbnail(Glide.with(this.activity).load(Integer.valueOf(R.drawable.icon_image__default_category)));
            iconRequest.into(categoryViewHolder.thumbnail);
            // The label comes from the entry's url value, with each %20 turned into a space.
            categoryViewHolder.nameText.setText(statusVideo.getUrl().replaceAll("%20", " "));
            categoryViewHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the position i captured when this cell was bound.
                    CategoryAdapter.this.listener.onItemClick(view, i);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The count follows the list handed to the constructor, which is held by reference.
        return this.categories.size();
    }

    @Override
    public int getItemViewType(int i) {
        return this.viewType;
    }
}
