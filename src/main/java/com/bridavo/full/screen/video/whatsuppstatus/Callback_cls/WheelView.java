/*
 * Draws a vertical wheel of items from an ItemAdapter, with the current item in the middle and its
 * neighbours above and below. The item views live in an unattached vertical LinearLayout.
 * layoutItems rebuilds it around the current item, handing views out of range to WheelRecycler and
 * taking cached ones back. Touches go to GestureScroller, which calls back through scrollCallback:
 * doScroll moves the column and moves currentItem along, and when scrolling stops any leftover
 * offset is scrolled away. Change and scroll listeners hear from setCurrentItem and from scroll
 * start and end.
 */
package com.bridavo.full.screen.video.whatsuppstatus.Callback_cls;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.bridavo.full.screen.video.whatsuppstatus.Model_cls.WheelItemFilter;

import java.util.LinkedList;
import java.util.List;

/**
 * A vertical reel. Lays out the items around the current one from its adapter in a column,
 * recycles the ones that leave the range through WheelRecycler, scrolls through GestureScroller
 * (drag, fling or scroll(items, time)) and always stops on a whole item.
 */
public class WheelView extends View {
    private ItemAdapter viewAdapter;
    private int currentItem;
    /**
     * How many item heights the wheel asks for when its height is not given exactly; 5 by default.
     */
    private int visibleItems = 5;
    private boolean cyclic;
    private int itemHeight;
    /** Pixels the column is moved from the current item's resting place; within half an item. */
    private int scrollingOffset;
    /**
     * Set when a scroll starts and cleared when it ends, so listeners hear of a finish only after
     * they heard of a start.
     */
    private boolean scrollingPerformed;
    /** The item views, from item firstItem on; drawn, not attached. */
    private final LinearLayout itemsLayout;
    private int firstItem;
    private final WheelRecycler recycler = new WheelRecycler(this);
    private final GestureScroller scroller;
    private final List<OnWheelChangedListener> changingListeners = new LinkedList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new LinkedList<>();

    private final GestureScroller.ScrollCallback scrollCallback = new GestureScroller.ScrollCallback() {
        @Override
        public void onScrollBy(int delta) {
            doScroll(delta);
        }

        @Override
        public void onScrollEnd() {
            if (scrollingPerformed) {
                scrollingPerformed = false;
                for (OnWheelScrollListener listener : scrollingListeners) {
                    listener.onScrollingFinished(WheelView.this);
                }
            }
            // The offset is zeroed at the end of every scroll, so the next draw puts the current
            // item exactly in the middle.
            scrollingOffset = 0;
            invalidate();
        }

        @Override
        public void onScrollStart() {
            scrollingPerformed = true;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingStarted(WheelView.this);
            }
        }

        @Override
        public void onScrollStopped() {
            // Settle on the nearest whole item.
            if (scrollingOffset != 0) {
                // Runs only when the wheel is not already resting on a whole item.
                scroller.smoothScrollBy(scrollingOffset, 0);
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        scroller = new GestureScroller(context, scrollCallback);
    }

    /**
     * Replacing the adapter drops all built and cached views and restarts the range at item 0, so
     * no view of the old adapter is reused; currentItem itself is kept.
     */
    public void setViewAdapter(ItemAdapter adapter) {
        viewAdapter = adapter;
        recycler.clearAll();
        itemsLayout.removeAllViews();
        firstItem = 0;
        requestLayout();
        invalidate();
    }

    public ItemAdapter getViewAdapter() {
        return viewAdapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** An index outside the items is wrapped on a cyclic wheel and ignored on another. */
    public void setCurrentItem(int index) {
        int count = itemCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            // The double modulo wraps negative indices too: with 10 items, -1 becomes ((-1 % 10) +
            // 10) % 10 = 9, and 12 becomes 2.
            index = ((index % count) + count) % count;
        }
        // Listeners hear only real changes; setting the current index again does nothing.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, index);
            }
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    /** How many items are laid out around the current one. */
    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    /** Scrolls by whole items (a negative count goes back) in time milliseconds. */
    public void scroll(int itemsToScroll, int time) {
        // The current offset is subtracted so the wheel ends on a whole item: with items 100 px
        // high, 2 items and an offset of 30 ask for 200 - 30 = 170 px.
        scroller.smoothScrollBy(itemsToScroll * getItemHeight() - scrollingOffset, time);
    }

    private int itemCount() {
        return viewAdapter == null ? 0 : viewAdapter.getCount();
    }

    /** Moves the column by delta pixels (positive: down, toward earlier items). */
    private void doScroll(int delta) {
        int height = getItemHeight();
        int count = itemCount();
        // With no items, or before any layout gave a height, there is nothing to move, and the
        // division below would divide by zero.
        if (height == 0 || count == 0) {
            return;
        }
        scrollingOffset += delta;
        // Rounding moves to the next item once the offset passes half an item, which keeps the
        // offset within half an item. Example: items 100 px high, current item 5, offset 0, delta
        // 160 give offset 160, steps round(1.6) = 2 and target 3, and the offset becomes 160 - 200
        // = -40.
        int steps = Math.round((float) scrollingOffset / height);
        int target = currentItem - steps;
        if (!cyclic) {
            // Without wrapping, the target is clamped to the ends, so offset can be left over: at
            // item 1 with the same delta, target -1 becomes 0, the offset becomes 160 - 100 = 60,
            // and the next step cuts it to 50.
            target = Math.max(0, Math.min(count - 1, target));
        }
        scrollingOffset -= (currentItem - target) * height;
        if (!cyclic) {
            // At either end the column moves at most half an item further.
            scrollingOffset = Math.max(-height / 2, Math.min(height / 2, scrollingOffset));
        }
        // On a cyclic wheel a target past either end is wrapped by setCurrentItem.
        setCurrentItem(target);
        invalidate();
    }

    private int getItemHeight() {
        // The height is learned lazily: when no layout has run yet, items are built at the current
        // width to measure it.
        if (itemHeight == 0 && itemCount() > 0) {
            layoutItems(getWidth() - getPaddingLeft() - getPaddingRight());
        }
        return itemHeight;
    }

    /** Builds the item views of the range around the current item and measures them. */
    private void layoutItems(int width) {
        int count = itemCount();
        if (count == 0) {
            return;
        }
        // One extra item is built beyond each half of the visible count, so an item scrolling in
        // is already there: with 5 visible and current item 10, items 7 to 13.
        int first = currentItem - visibleItems / 2 - 1;
        int last = currentItem + visibleItems / 2 + 1;
        // On a cyclic wheel the range may pass either end; itemView wraps those indices.
        if (!cyclic) {
            first = Math.max(0, first);
            last = Math.min(count - 1, last);
        }
        // The recycler takes the views outside first..last, and the value it returns becomes
        // firstItem; when no view was kept the range restarts at first.
        firstItem = recycler.recycleItems(itemsLayout, firstItem, new WheelItemFilter(first, last - first + 1));
        if (itemsLayout.getChildCount() == 0) {
            firstItem = first;
        }
        // Missing items are added in front one at a time, then after the kept ones up to last, so
        // the layout holds first..last in order.
        while (firstItem > first) {
            firstItem--;
            itemsLayout.addView(itemView(firstItem), 0);
        }
        for (int i = firstItem + itemsLayout.getChildCount(); i <= last; i++) {
            itemsLayout.addView(itemView(i));
        }
        // Without a known width the items are measured at their own width, which onMeasure then
        // uses for the view.
        int widthSpec = width > 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        itemsLayout.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        itemsLayout.layout(0, 0, itemsLayout.getMeasuredWidth(), itemsLayout.getMeasuredHeight());
        // The current item's height stands for every item's height; drawing and scrolling both
        // assume all items are equally tall.
        itemHeight = itemsLayout.getChildAt(currentItem - firstItem).getMeasuredHeight();
    }

    private View itemView(int index) {
        int count = itemCount();
        // The adapter gets the wrapped index and a view from the recycler's cache to reuse.
        return viewAdapter.getView(((index % count) + count) % count, recycler.getCachedView(), itemsLayout);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int padX = getPaddingLeft() + getPaddingRight();
        // Only an exact width is passed down; otherwise the items are measured without a limit and
        // their width decides the view's.
        layoutItems(widthMode == MeasureSpec.EXACTLY ? width - padX : 0);
        if (widthMode != MeasureSpec.EXACTLY) {
            int wanted = itemsLayout.getMeasuredWidth() + padX;
            width = widthMode == MeasureSpec.AT_MOST ? Math.min(width, wanted) : wanted;
        }
        if (heightMode != MeasureSpec.EXACTLY) {
            // Example: 5 visible items of 40 px with 8 px of padding at top and bottom want 216
            // px, capped by an AT_MOST limit.
            int wanted = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
            height = heightMode == MeasureSpec.AT_MOST ? Math.min(height, wanted) : wanted;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (itemCount() == 0) {
            return;
        }
        // Rebuilt on every draw because currentItem may have changed since the last layout.
        layoutItems(getWidth() - getPaddingLeft() - getPaddingRight());
        // The current item sits in the middle, moved by the scrolling offset.
        int middle = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - itemHeight) / 2;
        // Earlier items sit above the current one: with middle 80, items 40 px high, current item
        // 10 and firstItem 7, the layout's top is 80 - 120 = -40, plus the offset.
        int top = middle - (currentItem - firstItem) * itemHeight + scrollingOffset;
        canvas.save();
        // Clipping to the padded area hides the extra items built beyond the visible ones.
        canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        canvas.translate(getPaddingLeft(), top);
        itemsLayout.draw(canvas);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled or empty wheel leaves touches to the default View handling.
        if (!isEnabled() || itemCount() == 0) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE && getParent() != null) {
            // Once a drag moves, the parents are told not to intercept the gesture, so a vertical
            // drag turns the wheel instead of scrolling an enclosing view.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return scroller.handleTouch(event);
    }
}
