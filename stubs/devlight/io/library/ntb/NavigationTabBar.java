// Stand-in for devlight's NavigationTabBar (not served here): a row of tab icons bound to a
// ViewPager. Only the members the app calls.
package devlight.io.library.ntb;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class NavigationTabBar extends LinearLayout {

    private static final int SELECTED_BACKGROUND = Color.parseColor("#FFE0B2");

    private final List<Model> models = new ArrayList<>();
    private ViewPager viewPager;
    private OnTabBarSelectedIndexListener indexListener;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private int selected;

    public NavigationTabBar(Context context) {
        this(context, null);
    }

    public NavigationTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setModels(List<Model> models) {
        this.models.clear();
        this.models.addAll(models);
        removeAllViews();
        for (int i = 0; i < models.size(); i++) {
            final int index = i;
            ImageView tab = new ImageView(getContext());
            tab.setImageDrawable(models.get(i).icon);
            tab.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            int pad = (int) (12 * getResources().getDisplayMetrics().density);
            tab.setPadding(pad, pad, pad, pad);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        mark(selected);
    }

    public void setViewPager(ViewPager pager, int index) {
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                mark(position);
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
        pager.setCurrentItem(index);
        mark(index);
    }

    public void setBehaviorEnabled(boolean enabled) {
    }

    public void setOnTabBarSelectedIndexListener(OnTabBarSelectedIndexListener listener) {
        indexListener = listener;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    private void select(int index) {
        if (indexListener != null) {
            indexListener.onStartTabSelected(models.get(index), index);
        }
        if (viewPager != null) {
            viewPager.setCurrentItem(index);
        }
        mark(index);
        if (indexListener != null) {
            indexListener.onEndTabSelected(models.get(index), index);
        }
    }

    private void mark(int index) {
        selected = index;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setBackgroundColor(i == index ? SELECTED_BACKGROUND : models.get(i).color);
            getChildAt(i).setAlpha(i == index ? 1f : 0.45f);
            getChildAt(i).setSelected(i == index);
        }
    }

    public interface OnTabBarSelectedIndexListener {
        void onStartTabSelected(Model model, int index);

        void onEndTabSelected(Model model, int index);
    }

    public static class Model {

        final Drawable icon;
        final int color;
        private boolean badgeShown;

        Model(Builder builder) {
            icon = builder.icon;
            color = builder.color;
        }

        public void hideBadge() {
            badgeShown = false;
        }

        public static class Builder {

            private final Drawable icon;
            private final int color;

            public Builder(Drawable icon, int color) {
                this.icon = icon;
                this.color = color;
            }

            public Model build() {
                return new Model(this);
            }
        }
    }
}
