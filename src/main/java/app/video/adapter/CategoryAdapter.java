/*
 * Binds each category to an item_category row: the title as text and the picture through Picasso,
 * with a transparent placeholder and error image. The holder caches the two views so a rebind
 * skips the lookups.
 */
package app.video.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.full.screen.video.whatsuppstatus.R;
import com.squareup.picasso.Picasso;

import java.util.List;

import app.api.model.Category;

/**
 * The rows of the categories page: each category's picture and title.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryHolder> {

    private final List<Category> categories;
    private final Activity activity;

    public CategoryAdapter(List<Category> categories, Activity activity) {
        this.categories = categories;
        this.activity = activity;
    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false));
    }

    @Override
    public void onBindViewHolder(CategoryHolder holder, int position) {
        Category category = categories.get(position);
        holder.title.setText(category.getTitle());
        Picasso.with(activity.getApplicationContext()).load(category.getImage())
                .placeholder(R.drawable.bg_transparant).error(R.drawable.bg_transparant).into(holder.image);
    }

    @Override
    public int getItemCount() {
        // The list must not be null, and null entries are not supported here, unlike
        // CategoriesAdapter.
        return categories.size();
    }

    static class CategoryHolder extends RecyclerView.ViewHolder {

        final ImageView image;
        final TextView title;

        /**
         * Finds the image and title once per inflated row; both are reused on every rebind.
         */
        CategoryHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image_view_item_category);
            title = view.findViewById(R.id.text_view_item_category);
        }
    }
}
