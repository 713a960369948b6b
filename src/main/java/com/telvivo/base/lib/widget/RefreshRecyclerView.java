/*
 * Creates its own RecyclerView inside a SwipeRefreshLayout and turns two gestures into page
 * requests through two Action callbacks. A pull asks for page 1; reaching the bottom asks for
 * mNextPage. The caller drives the paging state: after each page arrives it calls endPage, then
 * either showNextMore with the page it just got or showNoMore.
 */
package com.telvivo.base.lib.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * A RecyclerView under pull-to-refresh, with paging: pulling asks for page 1, scrolling to the end
 * asks for the page after the last one shown (while showNextMore allows it).
 */
public class RefreshRecyclerView extends SwipeRefreshLayout {

    private final RecyclerView mRecyclerView;
    private Action mRefreshAction;
    private Action mLoadMoreAction;
    /**
     * Starts false, so reaching the bottom requests nothing until showNextMore has been called.
     */
    private boolean mHasMore;
    /**
     * Set when a load-more request goes out and cleared only by endPage. This makes repeated
     * scroll callbacks at the bottom send a single request per page.
     */
    private boolean mLoadingMore;
    /**
     * Page number sent by the next load-more; showNextMore(3) makes it 4.
     */
    private int mNextPage = 2;

    public RefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        addView(mRecyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mRefreshAction != null) {
                    mRefreshAction.onAction(1);
                }
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (mHasMore && !mLoadingMore && mLoadMoreAction != null
                        && !recyclerView.canScrollVertically(1)) {
                    mLoadingMore = true;
                    mLoadMoreAction.onAction(mNextPage);
                }
            }
        });
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setRefreshAction(Action action) {
        mRefreshAction = action;
    }

    public void setLoadMoreAction(Action action) {
        mLoadMoreAction = action;
    }

    /**
     * Shows the spinner and starts the refresh (page 1).
     */
    public void showSwipeRefresh() {
        // Calling setRefreshing(true) from code does not fire the OnRefreshListener, so the action
        // is called here directly.
        setRefreshing(true);
        if (mRefreshAction != null) {
            mRefreshAction.onAction(1);
        }
    }

    /**
     * A page arrived: stops the refresh and load-more indicators.
     */
    public void endPage() {
        setRefreshing(false);
        // Clearing this lets the next scroll to the bottom send another request; without endPage,
        // load-more stays blocked.
        mLoadingMore = false;
    }

    public void showNextMore(int currentPage) {
        mNextPage = currentPage + 1;
        mHasMore = true;
    }

    public void showNoMore() {
        mHasMore = false;
    }

    public interface Action {
        void onAction(int page);
    }
}
