package com.bridavo.full.screen.video.whatsuppstatus.Video_Status.util;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    int totalItemCount;
    int visibleItemCount;
    int firstVisibleItem;
    /**
     * Page 1 counts as already shown, so the first onLoadMore call receives 2.
     */
    private int currentPage = 1;
    // True if we are still waiting for the last set of data to load.
    private boolean loading = true;
    private int previousTotal = 0;
    private int visibleThreshold = 1;

    private LinearLayoutManager layoutManager;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Any exception from the layout manager calls is printed, and that scroll event is
        // ignored.
        try {
        super.onScrolled(recyclerView, dx, dy);
        visibleItemCount = recyclerView.getChildCount();
        totalItemCount = layoutManager.getItemCount();
        firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        // With no child views, tracking restarts from zero and waits in the loading state.
        if (visibleItemCount == 0) {
            previousTotal = 0;
            loading = true;
        }
        // Loading ends once the item count passes previousTotal + 1. For example,
        // previousTotal 0 and an item count of 2 clears it and records 2.
        if (loading && totalItemCount > previousTotal + 1) {
            loading = false;
            previousTotal = totalItemCount;
        }
        if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
            currentPage++;
            onLoadMore(currentPage);
            loading = true;
        }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public abstract void onLoadMore(int page);
}
