/*
 * Checks EndlessScrollListener with a RecyclerView of 100-pixel rows in a list 1000 pixels high,
 * recording each page that onLoadMore asks for. With 30 rows the list can scroll 2000 pixels, and
 * reaching its end asks for page 2 just once. A second call comes only after the adapter grows to
 * 60 rows and the new end is reached, which asks for page 3.
 */
package com.bridavo.full.screen.video.whatsuppstatus.Video_Status.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EndlessScrollListenerTest {

    /**
     * getItemCount reads this field, so raising it and notifying the adapter acts like a page of
     * 30 more items arriving.
     */
    private int items = 30;

    @Test
    public void loadsTheNextPageOnceAtTheEndUntilMoreItemsCome() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        LinearLayoutManager layout = new LinearLayoutManager(activity);
        list.setLayoutManager(layout);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                TextView row = new TextView(parent.getContext());
                // A fixed height of 100 pixels puts 10 rows in view at a time in the 1000-pixel
                // list.
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return items;
            }
        };
        list.setAdapter(adapter);
        List<Integer> pages = new ArrayList<>();
        list.addOnScrollListener(new EndlessScrollListener(layout) {
            @Override
            public void onLoadMore(int page) {
                pages.add(page);
            }
        });
        activity.setContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1000));
        // Draining the looper lays the list out before any scroll is made.
        shadowOf(Looper.getMainLooper()).idle();

        list.scrollBy(0, 500);
        assertEquals(List.of(), pages);
        // The scroll stops at the end of the 3000 pixels of rows, with row 29 in view; the first
        // request is page 2.
        list.scrollBy(0, 2000);
        assertEquals(List.of(2), pages);
        list.scrollBy(0, -100);
        // Moving away from the end and back with no new items must not ask again.
        list.scrollBy(0, 100);
        assertEquals(List.of(2), pages);

        items = 60;
        adapter.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        // With 60 rows, 10 pixels is far from the new end, so no page is asked for.
        list.scrollBy(0, 10);
        assertEquals(List.of(2), pages);
        // 4000 pixels more reaches the end of the 6000 pixels of rows and asks for page 3.
        list.scrollBy(0, 4000);
        assertEquals(List.of(2, 3), pages);
    }
}
