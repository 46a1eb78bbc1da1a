/*
 * Shows each featured post as a page of a ViewPager and drives the pager's auto-advance.
 * instantiateItem inflates the page, wires its tap to open and remembers the container as the
 * pager; startAutoScroll then posts a repeating timer on the main thread that reads that pager.
 * The timer stops itself once the pager is detached or has too few pages, and only another
 * startAutoScroll call restarts it.
 */
package app.video.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bridavo.full.screen.video.whatsuppstatus.NewVideo_Digital10_Media.ui.Activities.PlayerActivity;
import com.bridavo.full.screen.video.whatsuppstatus.R;
import com.squareup.picasso.Picasso;

import java.util.List;

import app.api.model.MediaItem;
import app.api.model.Post;

/**
 * The featured posts of the latest feed, one page each: a post holding a video opens it in the
 * player, a post with a link opens the link. startAutoScroll moves to the next page every few
 * seconds while the pager is on screen.
 */
public class SlideAdapter extends PagerAdapter {

    /**
     * In milliseconds, used both before the first move and between moves.
     */
    private static final long AUTO_SCROLL_DELAY = 5000;

    private final Activity activity;
    private final List<Post> slides;
    /**
     * Bound to the main looper so the timer's runnable may touch the pager.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Null until the first page is instantiated; it is taken from the container that pages are
     * added to.
     */
    private ViewPager pager;

    public SlideAdapter(Activity activity, List<Post> slides) {
        this.activity = activity;
        this.slides = slides;
    }

    @Override
    public int getCount() {
        return slides.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view is itself the key that instantiateItem returns, so identity is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (container instanceof ViewPager) {
            pager = (ViewPager) container;
        }
        final Post slide = slides.get(position);
        View view = LayoutInflater.from(activity).inflate(R.layout.item_slide_page, container, false);
        ((TextView) view.findViewById(R.id.text_view_item_slide_title)).setText(slide.getTitle());
        Picasso.with(activity.getApplicationContext()).load(slide.getImage())
                .placeholder(R.drawable.bg_transparant).error(R.drawable.bg_transparant)
                .into((ImageView) view.findViewById(R.id.image_view_item_slide));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(slide);
            }
        });
        // The adapter adds the page itself, as PagerAdapter expects, and destroyItem removes the
        // same view.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    private void open(Post slide) {
        MediaItem status = slide.getStatus();
        // A post holding a video wins over its link, and a post with neither does nothing on tap.
        if (status != null) {
            Intent intent = new Intent(activity, PlayerActivity.class);
            intent.putExtra("id", status.getId());
            intent.putExtra("title", status.getTitle());
            intent.putExtra("user", status.getUser());
            intent.putExtra("userimage", status.getUserImage());
            intent.putExtra("thumbnail", status.getThumbnail());
            intent.putExtra("original", status.getOriginal());
            intent.putExtra("type", status.getType());
            activity.startActivity(intent);
        } else if (slide.getUrl() != null && !slide.getUrl().isEmpty()) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(slide.getUrl())));
        }
    }

    public void startAutoScroll() {
        // Clears any pending run first, so repeated calls reset the timer instead of stacking
        // loops that would advance several pages at once.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Returning without reposting ends the loop; with fewer than two pages there is
                // nothing to move to.
                if (pager == null || !pager.isAttachedToWindow() || getCount() < 2) {
                    return;
                }
                // Wraps to the first page: with three pages, from index 2 it goes to (2 + 1) % 3 =
                // 0.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % getCount());
                handler.postDelayed(this, AUTO_SCROLL_DELAY);
            }
        }, AUTO_SCROLL_DELAY);
    }
}
