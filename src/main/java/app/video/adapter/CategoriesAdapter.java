/*
 * Binds a list of categories to small tiles: each real entry shows its title and picture, and a
 * null entry becomes a fixed "more" tile. The more tile's tap finds the hosting activity's pager
 * by id and switches it to index 2, so the activity must host that pager for the tap to act.
 */
package app.video.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bridavo.full.screen.video.whatsuppstatus.R;
import com.squareup.picasso.Picasso;

import java.util.List;

import app.api.model.Category;

/**
 * The categories row of the latest feed. A null entry stands for "more categories than shown":
 * its tile opens the Categories page (the third page of the video screen).
 */
public class CategoriesAdapter extends RecyclerView.Adapter<CategoriesAdapter.TileHolder> {

    /**
     * Zero-based, so 2 is the third page.
     */
    private static final int CATEGORIES_PAGE = 2;

    private final List<Category> categories;
    private final Activity activity;

    public CategoriesAdapter(List<Category> categories, Activity activity) {
        this.categories = categories;
        this.activity = activity;
    }

    @Override
    public TileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TileHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_mini, parent, false));
    }

    @Override
    public void onBindViewHolder(TileHolder holder, int position) {
        Category category = categories.get(position);
        // Null entries may sit anywhere in the list, not only last; each becomes a more tile.
        if (category == null) {
            holder.title.setText(R.string.more_categories);
            holder.image.setImageResource(R.drawable.ic_categories);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewPager pager = activity.findViewById(R.id.vp_horizontal_ntb);
                    // Without a pager of that id in the activity, the tap does nothing.
                    if (pager != null) {
                        pager.setCurrentItem(CATEGORIES_PAGE);
                    }
                }
            });
        } else {
            holder.title.setText(category.getTitle());
            Picasso.with(activity.getApplicationContext()).load(category.getImage())
                    .placeholder(R.drawable.bg_transparant).error(R.drawable.bg_transparant).into(holder.image);
            // Holders are recycled, so a real tile must drop any click listener a more tile left
            // on it. Without this, a category tile could open the categories page.
            holder.itemView.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no tiles instead of failing.
        return categories == null ? 0 : categories.size();
    }

    static class TileHolder extends RecyclerView.ViewHolder {

        final ImageView image;
        final TextView title;

        TileHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image_view_item_category_mini);
            title = view.findViewById(R.id.text_view_item_category_mini);
        }
    }
}
