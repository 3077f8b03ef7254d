/*
 * Wraps a RecyclerView in pull-to-refresh and drives paging with three flags. currentPage is the
 * page last asked for, loadingMore blocks further requests while one is running, and lastPage
 * stops requests after the final page. A pull resets these and calls onRefreshData; a downward
 * scroll that hits the end advances currentPage and calls onLoadPage. After every refresh or load
 * the caller must call finishLoadMore, or cancelLoadMore on failure, because until then the
 * spinner keeps showing or loadingMore stays set and no further page is asked for.
 */
package com.braranix.library_base.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * A list that refreshes on a pull down and loads the next page on reaching its end: a
 * SwipeRefreshLayout holding a RecyclerView. Pages count from 1; a refresh (or resetPage) goes back to
 * page 1 and each load-more advances the page, until a page is reported as the last one.
 */
public class PullRecyclerView extends SwipeRefreshLayout {

    private final RecyclerView recyclerView;
    private int currentPage = 1;
    private boolean loadingMore;
    private boolean lastPage;
    private OnRefreshAndLoadMoreListener listener;

    public PullRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public PullRecyclerView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        // This default LinearLayoutManager can be replaced through setLayoutManager.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setOnRefreshListener(() -> {
            // Resetting before calling the listener drops any load-more started earlier and puts
            // the page back at 1 before page 1 is reloaded.
            resetPage();
            if (listener != null) {
                listener.onRefreshData();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                // Scrolled down to the end with no load running and more pages to come.
                if (dy > 0 && !view.canScrollVertically(1) && !loadingMore && !lastPage && !isRefreshing()) {
                    // Set before the listener runs, so further onScrolled calls while the page
                    // loads do nothing. Example: after page 1, the first scroll to the end asks
                    // for page 2, and nothing more is asked until finishLoadMore or
                    // cancelLoadMore.
                    loadingMore = true;
                    currentPage++;
                    if (listener != null) {
                        listener.onLoadPage(currentPage);
                    }
                }
            }
        });
    }

    public void setOnRefreshAndLoadMoreListener(OnRefreshAndLoadMoreListener listener) {
        this.listener = listener;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    /**
     * Told of a pull down (reload page 1) and of reaching the end (load the given page).
     */
    public interface OnRefreshAndLoadMoreListener {
        void onRefreshData();

        void onLoadPage(int page);
    }

    /**
     * Ends the running refresh or load-more. With isLastPage true no further page is loaded until
     * the next refresh.
     */
    public void finishLoadMore(boolean isLastPage) {
        // Also stops the refresh spinner, so the same call ends a pull refresh.
        setRefreshing(false);
        loadingMore = false;
        lastPage = isLastPage;
    }

    /**
     * Starts the page count again at page 1, for a reload of page 1 that is not a pull down.
     */
    public void resetPage() {
        currentPage = 1;
        loadingMore = false;
        lastPage = false;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * Takes back the page that a failed load-more advanced to, so the next load-more asks for it
     * again. Returns false on page 1, where there is no load-more to take back.
     */
    public boolean cancelLoadMore() {
        setRefreshing(false);
        loadingMore = false;
        // Example: a failed load of page 3 steps back to 2, and the next scroll to the end asks
        // for page 3 again.
        if (currentPage > 1) {
            currentPage--;
            return true;
        }
        return false;
    }
}
