package com.cymetec.utils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for the next page when the list is scrolled to within a few items of its end, once each
 * time the list has grown since the last request, and again when the user scrolls on towards the
 * end (the callers ignore a request while their own is pending, and ask again after a failed one).
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    private static final int VISIBLE_THRESHOLD = 5;
    private final LinearLayoutManager layoutManager;
    private int page;
    private int previousTotal;
    // True from a request until its items arrive or the user scrolls on (and before the first page).
    private boolean loading = true;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int total = layoutManager.getItemCount();
        if (total < previousTotal) {
            // The list was cleared for a fresh load: start over.
            page = 0;
            previousTotal = 0;
            loading = true;
        }
        if (loading && (total > previousTotal || dy > 0)) {
            loading = false;
            previousTotal = total;
        }
        if (!loading && layoutManager.findLastVisibleItemPosition() + VISIBLE_THRESHOLD >= total) {
            loading = true;
            onLoadMore(++page, total);
        }
    }

    public abstract void onLoadMore(int page, int totalItemsCount);
}
