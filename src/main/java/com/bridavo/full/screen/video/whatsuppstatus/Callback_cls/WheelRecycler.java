/*
 * Pools item views taken out of a wheel's LinearLayout for reuse. recycleItems removes children
 * whose item index the filter rejects and files each one as a cached view or an empty view, based
 * on the wheel adapter's count and the wheel's cyclic flag. getCachedView and getEmptyView return
 * views in the order they were stored, and clearAll empties both pools.
 */
package com.bridavo.full.screen.video.whatsuppstatus.Callback_cls;

import android.view.View;
import android.widget.LinearLayout;

import com.bridavo.full.screen.video.whatsuppstatus.Model_cls.WheelItemFilter;

import java.util.LinkedList;
import java.util.List;

public class WheelRecycler {
    private List<View> cachedViews;
    private List<View> emptyViews;
    private WheelView wheel;

    public WheelRecycler(WheelView wheel) {
        this.wheel = wheel;
    }

    // Removes children the filter rejects and returns the adjusted first item index
    public int recycleItems(LinearLayout layout, int firstItem, WheelItemFilter filter) {
        int index = 0;
        int itemIndex = firstItem;
        // Children map to consecutive item indexes from firstItem; after a removal, index stays
        // put because the next child shifts into that slot. Example: children for items 5, 6 and 7
        // with only 6 and 7 accepted remove the first child, raise firstItem to 6 and return 6.
        while (index < layout.getChildCount()) {
            if (filter.accepts(itemIndex)) {
                index++;
            } else {
                recycleView(layout.getChildAt(index), itemIndex);
                layout.removeViewAt(index);
                // Only removals at the head move the first item; a rejected child after an
                // accepted one leaves firstItem unchanged.
                if (index == 0) {
                    firstItem++;
                }
            }
            itemIndex++;
        }
        return firstItem;
    }

    public View getEmptyView() {
        return pollView(this.emptyViews);
    }

    public View getCachedView() {
        return pollView(this.cachedViews);
    }

    public void clearAll() {
        List list = this.cachedViews;
        if (list != null) {
            list.clear();
        }
        list = this.emptyViews;
        if (list != null) {
            list.clear();
        }
    }

    /**
     * Creates the list on first use and returns it, so callers must store the result back into the
     * field.
     */
    private List<View> addViewToList(View view, List<View> list) {
        if (list == null) {
            list = new LinkedList();
        }
        list.add(view);
        return list;
    }

    private void recycleView(View view, int index) {
        int count = this.wheel.getViewAdapter().getCount();
        // An index within the adapter's range, or any index on a cyclic wheel, goes to
        // cachedViews; every other index goes to emptyViews.
        if ((index >= 0 && index < count) || this.wheel.isCyclic()) {
            while (index < 0) {
                index += count;
            }
            count = index % count;
            this.cachedViews = addViewToList(view, this.cachedViews);
            return;
        }
        this.emptyViews = addViewToList(view, this.emptyViews);
    }

    private View pollView(List<View> list) {
        if (list == null || list.size() <= 0) {
            return null;
        }
        // Takes the oldest stored view first.
        View view = list.get(0);
        list.remove(0);
        return view;
    }
}
