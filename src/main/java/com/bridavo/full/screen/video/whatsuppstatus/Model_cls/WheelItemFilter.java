/*
 * A half-open index window from first up to, but not including, first plus count.
 */
package com.bridavo.full.screen.video.whatsuppstatus.Model_cls;

/**
 * The range of item indexes a wheel keeps laid out: count items from first on. WheelRecycler
 * recycles the item views it rejects.
 */
public class WheelItemFilter {
    private final int first;
    private final int count;

    public WheelItemFilter(int first, int count) {
        this.first = first;
        this.count = count;
    }

    public boolean accepts(int index) {
        // For example, first 3 and count 4 accepts 3 to 6 and rejects 7. A count of 0 accepts
        // nothing.
        return index >= first && index < first + count;
    }
}
