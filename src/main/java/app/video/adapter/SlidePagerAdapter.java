/*
 * Maps a list of slide numbers to full-page pictures for a ViewPager. Each page inflates
 * item_onboarding_slide, whose root must be an ImageView, and sets the picture its number selects.
 */
package app.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bridavo.full.screen.video.whatsuppstatus.R;

import java.util.List;

/**
 * The onboarding slides: page n (1 to 7) of the list shows the picture slide_n.
 */
public class SlidePagerAdapter extends PagerAdapter {

    /**
     * Indexed from 0, while page values count from 1.
     */
    private static final int[] SLIDES = {R.drawable.slide_1, R.drawable.slide_2, R.drawable.slide_3,
            R.drawable.slide_4, R.drawable.slide_5, R.drawable.slide_6, R.drawable.slide_7};

    private final Context context;
    private final List<Integer> pages;

    public SlidePagerAdapter(Context context, List<Integer> pages) {
        this.context = context;
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView view = (ImageView) LayoutInflater.from(context).inflate(R.layout.item_onboarding_slide, container, false);
        // Values must be 1 or more, and the remainder wraps larger values: 8 gives index 0 and
        // shows slide_1, while 3 gives index 2 and slide_3.
        view.setImageResource(SLIDES[(pages.get(position) - 1) % SLIDES.length]);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Each page view is its own key.
        return view == object;
    }
}
