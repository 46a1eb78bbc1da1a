/*
 * Adapts a list of followed users to a RecyclerView while borrowing UsersAdapter's holder and its
 * static bindUser. These rows therefore use the item_user layout and binding of the users row and
 * stay in step with it.
 */
package app.video.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.full.screen.video.whatsuppstatus.R;

import java.util.List;

import app.api.model.Tag;

/**
 * The row of followed accounts at the top of the following feed, shown like the users row.
 */
public class FollowAdapter extends RecyclerView.Adapter<UsersAdapter.UserHolder> {

    private final List<Tag> users;
    private final Activity activity;

    public FollowAdapter(List<Tag> users, Activity activity) {
        this.users = users;
        this.activity = activity;
    }

    @Override
    public UsersAdapter.UserHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UsersAdapter.UserHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user, parent, false));
    }

    @Override
    public void onBindViewHolder(UsersAdapter.UserHolder holder, int position) {
        UsersAdapter.bindUser(activity, users.get(position), holder);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the row can be attached before the users arrive.
        return users == null ? 0 : users.size();
    }
}
