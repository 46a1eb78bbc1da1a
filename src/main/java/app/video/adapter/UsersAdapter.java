/*
 * Binds a list of Tag users to RecyclerView rows. onCreateViewHolder inflates item_user and keeps
 * its picture and name views in a UserHolder. onBindViewHolder then passes the user at that
 * position to bindUser, which sets the name and loads the picture with Picasso. The profile
 * drawable shows while the picture loads and if the load fails.
 */
package app.video.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.full.screen.video.whatsuppstatus.R;
import com.squareup.picasso.Picasso;

import java.util.List;

import app.api.model.Tag;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * A horizontal row of users (the users row of a feed): each one's picture and name.
 */
public class UsersAdapter extends RecyclerView.Adapter<UsersAdapter.UserHolder> {

    private final List<Tag> users;
    private final Activity activity;

    public UsersAdapter(List<Tag> users, Activity activity) {
        this.users = users;
        this.activity = activity;
    }

    @Override
    public UserHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user, parent, false));
    }

    @Override
    public void onBindViewHolder(UserHolder holder, int position) {
        bindUser(activity, users.get(position), holder);
    }

    /**
     * Static and package-visible, so it takes the activity and holder as arguments instead of
     * reading the adapter's fields; any code in the package can fill a UserHolder the same way.
     */
    static void bindUser(Activity activity, Tag user, UserHolder holder) {
        holder.name.setText(user.getName());
        Picasso.with(activity.getApplicationContext()).load(user.getImage())
                .placeholder(R.drawable.profile).error(R.drawable.profile).into(holder.image);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of a NullPointerException, so onBindViewHolder is
        // never asked to read from it.
        return users == null ? 0 : users.size();
    }

    static class UserHolder extends RecyclerView.ViewHolder {

        final CircleImageView image;
        final TextView name;

        UserHolder(View view) {
            super(view);
            image = view.findViewById(R.id.circle_image_view_item_user);
            name = view.findViewById(R.id.text_view_item_user_name);
        }
    }
}
