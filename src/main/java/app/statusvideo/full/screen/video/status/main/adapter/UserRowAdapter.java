/*
 * Feeds a list widget with one row per user. getView reuses a recycled row when one is offered,
 * else inflates item_user_row, then sets the name and starts a Picasso image load. The list is
 * held by reference, so a caller that changes it must call notifyDataSetChanged.
 */
package app.statusvideo.full.screen.video.status.main.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridavo.full.screen.video.whatsuppstatus.R;
import com.squareup.picasso.Picasso;

import app.api.model.Tag;

import java.util.List;

/**
 * Rows of users (a followers or followings list): the user's image and name.
 */
public class UserRowAdapter extends BaseAdapter {

    private final List<Tag> users;
    private final Activity activity;

    public UserRowAdapter(List<Tag> users, Activity activity) {
        this.users = users;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Tag getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : activity.getLayoutInflater().inflate(R.layout.item_user_row, parent, false);
        // Text and image are set on every call, so a recycled row never keeps the previous user's
        // content.
        Tag user = users.get(position);
        ((TextView) view.findViewById(R.id.text_view_user_row_name)).setText(user.getName());
        ImageView image = view.findViewById(R.id.image_view_user_row);
        String url = user.getImage();
        // Picasso rejects an empty path but treats null as no request and shows the placeholder,
        // hence the mapping of empty to null.
        Picasso.with(activity)
                .load(url == null || url.isEmpty() ? null : url)
                .placeholder(R.drawable.profile)
                .error(R.drawable.profile)
                .into(image);
        return view;
    }
}
