/*
 * Binds the entries of a MyApps response list to RecyclerView rows showing each app's image, name
 * and description. onCreateViewHolder inflates app_row, and each holder wires a click on its row
 * layout; onBindViewHolder fills the views from the entry at the given position. Clicks go to the
 * listener passed to the constructor, together with the row's adapter position.
 */
package com.bridavo.full.screen.video.whatsuppstatus.extra;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bridavo.full.screen.video.whatsuppstatus.Model_cls.ActivityHelper;
import com.bridavo.full.screen.video.whatsuppstatus.R;

public class AppsAdapter extends RecyclerView.Adapter<AppsAdapter.AppViewHolder> {

    Activity activity;

    MyApps apps;
    OnItemClickListener listener;

    public AppsAdapter(Activity activity, MyApps apps, OnItemClickListener listener) {
        new ActivityHelper(activity);
        this.activity = activity;
        this.apps = apps;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Reads the list on every call, so apps and its response list must be non-null once the
        // adapter is attached.
        return apps.getResponse().size();
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        // Glide crops the image to fill the view and shows app_placeholder if loading fails.
        Glide.with(activity).load(apps.getResponse().get(position).getApp_Image()).centerCrop().error(R.drawable.app_placeholder).into(holder.image);

        holder.name.setText(apps.getResponse().get(position).getApp_Name());
        holder.description.setText(apps.getResponse().get(position).getApp_Description());
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.app_row, viewGroup, false);
        return new AppViewHolder(view);
    }

    /**
     * An inner class, so each holder reaches the adapter's listener field directly.
     */
    public class AppViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout itemLayout;
        TextView name, description;
        ImageView image;

        public AppViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.app_row);
            description = itemView.findViewById(R.id.app_detail);
            name = itemView.findViewById(R.id.app_name);
            image = itemView.findViewById(R.id.app_img);

            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is
                    // being removed or before layout updates; the listener receives that value
                    // unchanged.
                    listener.onItemClick(view, getAdapterPosition());
                }
            });

        }
    }
}
